/*
 * Manages plain fish shadow sprites that swim across the canvas like the numbered fish, but with
 * one layer each and no selection. Init_Resources builds two single-frame shapes and the shared
 * list, Add randomly picks one shape and starts it 110 units past one screen edge, and repeated
 * Work calls step every shadow by its signed speed and free it once it passes the far edge.
 */
package code.Objects;

import JaldaLio.Sources.HTObject;
import JaldaLio.ht2Game;
import JaldaLio.ht2UnixTime;

public class objFishShadow extends HTObject {

    private static long Local_pFrame_Fish_1 = 0;
    private static long Local_pFrame_Fish_2 = 0;
    /**
     * Shared list of live shadows; null before Init_Resources and after Free_Resources, so Add,
     * Work and GetHead need it built.
     */
    private static HTList Local_pList = null;
    private boolean mIsMoveToRight;
    private float mMoveX;
    private long pCanvas;
    private long pLayer;

    @Override
    public void dealloc() {
        ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer);
    }

    public static void Init_Resources(long pTexture) {
        Local_pFrame_Fish_1 = ht2Game.HT_CreateFrame3(pTexture, new float[]{
                910, 330, 68, 48
        }, 1);
        Local_pFrame_Fish_2 = ht2Game.HT_CreateFrame3(pTexture, new float[]{
                910, 380, 88, 60
        }, 1);
        Local_pList = new HTList();
    }

    public static void Free_Resources() {
        ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_Fish_1);
        ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_Fish_2);
        Local_pFrame_Fish_1 = 0;
        Local_pFrame_Fish_2 = 0;
        Local_pList = null;
    }

    public static objFishShadow Add(long Canvas, float y, float Scale, boolean IsMoveToRight, float MoveX) {
        // Add a new objFishShadow to the List.
        objFishShadow pFishShadow = new objFishShadow();
        pFishShadow.pCanvas = Canvas;
        pFishShadow.mIsMoveToRight = IsMoveToRight;
        // A random result above 0 picks the smaller 68 by 48 shape, otherwise the 88 by 60 one;
        // each layer is sized to match its frame.
        if (ht2UnixTime.HT_UT_Random(0,1) > 0) {
            pFishShadow.pLayer = ht2Game.HT_CreateImageLayer(Canvas, 0, y, 68, 48, Local_pFrame_Fish_1, (byte)0x01);
        } else {
            pFishShadow.pLayer = ht2Game.HT_CreateImageLayer(Canvas, 0, y, 88, 60, Local_pFrame_Fish_2, (byte)0x01);
        }
        ht2Game.HT_SetScale(pFishShadow.pLayer, Scale, Scale);
        // Right-movers start at ScreenLeft - 110 with positive speed; left-movers are mirrored,
        // start at ScreenRight + 110 and use -MoveX, so MoveX 2 gives -2 per Work call.
        if (IsMoveToRight) {
            ht2Game.HT_SetPosition(pFishShadow.pLayer, ht2Game.HT_ScreenLeft() - 110, ht2Game.HT_GetY(pFishShadow.pLayer));
            pFishShadow.mMoveX = MoveX;
        } else {
            ht2Game.HT_SetMirror(pFishShadow.pLayer, (byte)0x01);
            ht2Game.HT_SetPosition(pFishShadow.pLayer, ht2Game.HT_ScreenRight() + 110, ht2Game.HT_GetY(pFishShadow.pLayer));
            pFishShadow.mMoveX = - MoveX;
        }
        HTObject.AddToList(pFishShadow, Local_pList);
        return pFishShadow;
    }

    public static void RemoveAndFree(objFishShadow pFishShadow) {
        // Remove the pFishShadow from the List, and Free.
        HTObject.RemoveFromList(pFishShadow, Local_pList);
        pFishShadow.dealloc();
    }

    public static void Clear() {
        // Clear all nodes in the List
        HTObject.Clear(Local_pList);
    }

    public static HTObject GetHead() {
        return Local_pList.pHead;
    }

    public static void Work() {
        HTObject pObj;
        objFishShadow pFishShadow;
        // Move the FishShadows;
        pObj = Local_pList.pHead;
        while (pObj != null) {
            pFishShadow = (objFishShadow)pObj;
            // Save the pFishShadow->next first, in case pFishShadow will be removed.
            pObj = pObj.next;
            // Shadows have no selected state, so every one moves on every call before the edge
            // test.
            ht2Game.HT_SetMoveXY(pFishShadow.pLayer, pFishShadow.mMoveX, 0);
            // The removal edge is opposite the start edge from Add, so a shadow crosses the screen
            // width plus 220 before it is freed.
            if (pFishShadow.mIsMoveToRight) {
                // Move to Right
                if (ht2Game.HT_GetX(pFishShadow.pLayer) >= ht2Game.HT_ScreenRight() + 110) {
                    // Remove from List and Free pFishShadow.
                    objFishShadow.RemoveAndFree(pFishShadow);
                }
            } else {
                // Move to Left
                if (ht2Game.HT_GetX(pFishShadow.pLayer) <= ht2Game.HT_ScreenLeft() - 110) {
                    // Remove from List and Free pFishShadow.
                    objFishShadow.RemoveAndFree(pFishShadow);
                }
            }
        }
    }
}
