/*
 * Keeps a list of identical 240 by 84 image layers cut from one shared frame and moves them as a
 * group: SetPositionY puts every layer at one y while keeping its x, and SetMoveXY applies one
 * offset to all. Init_Resources must run before Add, and the class has no per-object removal, so
 * layers leave the list only through Clear.
 */
package code.Objects;

import JaldaLio.Sources.HTObject;
import JaldaLio.ht2Game;

public class objSee extends HTObject {

    private static long Local_pFrame = 0;
    private static HTList Local_pList = null;
    private long pCanvas;
    private long pLayer;

    @Override
    public void dealloc() {
        ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer);
    }

    public static void Init_Resources(long pTexture) {
        float[] rect = new float[]{
                634, 378, 240, 84
        };
        Local_pFrame = ht2Game.HT_CreateFrame3(pTexture, rect, 1);
        Local_pList = new HTList();
    }

    public static void Free_Resources() {
        ht2Game.HT_RemoveAndFreeFrame(Local_pFrame);
        Local_pFrame = 0;
        Local_pList = null;
    }

    /**
     * x and y are placed directly; unlike the fish classes, no scale, mirroring or off-screen
     * start is applied.
     */
    public static objSee Add(long Canvas, int x, int y) {
        // Add a new objSee to the List.
        objSee pSee = new objSee();
        pSee.pCanvas = Canvas;
        pSee.pLayer = ht2Game.HT_CreateImageLayer(Canvas, x, y, 240, 84, Local_pFrame, (byte)0x01);
        HTObject.AddToList(pSee, Local_pList);
        return pSee;
    }

    public static void Clear() {
        // Clear all nodes in the List
        HTObject.Clear(Local_pList);
    }

    public static HTObject GetHead() {
        return Local_pList.pHead;
    }

    /**
     * Walks the shared list, so Init_Resources must have run; an empty list makes this do nothing.
     */
    public static void SetPositionY(float y) {
        HTObject pObj;
        objSee pSee;
        // SetPositionY to all nodes in the List
        pObj = Local_pList.pHead;
        while (pObj != null) {
            pSee = (objSee)pObj;
            pObj = pObj.next;
            ht2Game.HT_SetPosition(pSee.pLayer, ht2Game.HT_GetX(pSee.pLayer), y);
        }
    }

    public static void SetMoveXY(float x, float y) {
        HTObject pObj;
        objSee pSee;
        // SetMoveXY to all nodes in the List
        pObj = Local_pList.pHead;
        while (pObj != null) {
            pSee = (objSee)pObj;
            pObj = pObj.next;
            ht2Game.HT_SetMoveXY(pSee.pLayer, x, y);
        }
    }
}
