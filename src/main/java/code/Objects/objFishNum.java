/*
 * Manages numbered fish sprites that swim across the canvas, each built from three layers: a fish
 * image, a digit from a strip of number frames, and a selection overlay. Init_Resources must run
 * first, since it builds the frames and the list that every instance shares through static fields;
 * Add then creates a fish just past one screen edge and links it into that list. Work, called
 * repeatedly, steps each unselected fish by its signed speed and frees any fish that has passed
 * the far edge. After Free_Resources drops the frames and list, no static method may run until
 * Init_Resources runs again.
 */
package code.Objects;

import JaldaLio.Sources.HTObject;
import JaldaLio.ht2Game;

import code.Definition;

public class objFishNum extends HTObject {

    /**
     * Two-frame animation handles for fish 1 to 9, shared by all instances; Add picks one by the
     * fish's number, and zero means not yet created or already freed.
     */
    private static long Local_pFrame_Fish_1 = 0;
    private static long Local_pFrame_Fish_2 = 0;
    private static long Local_pFrame_Fish_3 = 0;
    private static long Local_pFrame_Fish_4 = 0;
    private static long Local_pFrame_Fish_5 = 0;
    private static long Local_pFrame_Fish_6 = 0;
    private static long Local_pFrame_Fish_7 = 0;
    private static long Local_pFrame_Fish_8 = 0;
    private static long Local_pFrame_Fish_9 = 0;
    private static long Local_pFrame_Num = 0;
    private static long Local_pFrame_Select = 0;
    /**
     * Shared list of all live fish; it is null before Init_Resources and after Free_Resources, so
     * every static method that walks or appends to it needs it built.
     */
    private static HTList Local_pList = null;
    /**
     * Fixed at Add time; it decides the start edge, the mirroring, the sign of mMoveX and the edge
     * at which Work removes the fish.
     */
    private boolean mIsMoveToRight;
    /**
     * Signed horizontal step applied by Work: positive for a right-moving fish, negated for a
     * left-moving one.
     */
    private float mMoveX;
    public int mNum;
    /**
     * While true, Work leaves all three layers in place, so a selected fish stops; change it
     * through SetSelect, which also shows or hides the overlay.
     */
    public boolean mIsSelect;
    private long pCanvas;
    public long pLayer_Fish;
    private long pLayer_Num;
    private long pLayer_Select;

    @Override
    public void dealloc() {
        ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Fish);
        ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Num);
        ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Select);
    }

    /**
     * Builds every shared frame; each group of four numbers in a rect array describes one frame,
     * and the count argument equals the number of groups, so adding a frame means growing both.
     */
    public static void Init_Resources(long pTexture01, long pTextureTXT) {
        float[] rect_1 = new float[]{
                0, 476, 176, 128,
                0, 606, 176, 128
        };
        Local_pFrame_Fish_1 = ht2Game.HT_CreateFrame3(pTexture01, rect_1, 2);
        float[] rect_2 = new float[]{
                178, 476, 176, 128,
                178, 606, 176, 128
        };
        Local_pFrame_Fish_2 = ht2Game.HT_CreateFrame3(pTexture01, rect_2, 2);
        float[] rect_3 = new float[]{
                356, 476, 176, 128,
                356, 606, 176, 128
        };
        Local_pFrame_Fish_3 = ht2Game.HT_CreateFrame3(pTexture01, rect_3, 2);
        float[] rect_4 = new float[]{
                534, 476, 176, 128,
                534, 606, 176, 128
        };
        Local_pFrame_Fish_4 = ht2Game.HT_CreateFrame3(pTexture01, rect_4, 2);
        float[] rect_5 = new float[]{
                712, 476, 176, 128,
                712, 606, 176, 128
        };
        Local_pFrame_Fish_5 = ht2Game.HT_CreateFrame3(pTexture01, rect_5, 2);
        float[] rect_6 = new float[]{
                0, 736, 176, 128,
                0, 866, 176, 128
        };
        Local_pFrame_Fish_6 = ht2Game.HT_CreateFrame3(pTexture01, rect_6, 2);
        float[] rect_7 = new float[]{
                178, 736, 176, 128,
                178, 866, 176, 128
        };
        Local_pFrame_Fish_7 = ht2Game.HT_CreateFrame3(pTexture01, rect_7, 2);
        float[] rect_8 = new float[]{
                356, 736, 176, 128,
                356, 866, 176, 128
        };
        Local_pFrame_Fish_8 = ht2Game.HT_CreateFrame3(pTexture01, rect_8, 2);
        float[] rect_9 = new float[]{
                534, 736, 176, 128,
                534, 866, 176, 128
        };
        Local_pFrame_Fish_9 = ht2Game.HT_CreateFrame3(pTexture01, rect_9, 2);
        float[] rect_Num = new float[]{
                52, 804, 50, 60,
                104, 804, 50, 60,
                156, 804, 50, 60,
                208, 804, 50, 60,
                260, 804, 50, 60,
                312, 804, 50, 60,
                364, 804, 50, 60,
                416, 804, 50, 60,
                468, 804, 50, 60
        };
        Local_pFrame_Num = ht2Game.HT_CreateFrame3(pTextureTXT, rect_Num, 9);
        float[] rect_Select = new float[]{
                712, 736, 176, 128,
                712, 866, 176, 128
        };
        Local_pFrame_Select = ht2Game.HT_CreateFrame3(pTexture01, rect_Select, 2);
        Local_pList = new HTList();
    }

    /**
     * Frees only the shared frames and drops the list; this method frees no fish layers itself,
     * since dealloc runs through RemoveAndFree.
     */
    public static void Free_Resources() {
        ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_Fish_1);
        ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_Fish_2);
        ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_Fish_3);
        ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_Fish_4);
        ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_Fish_5);
        ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_Fish_6);
        ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_Fish_7);
        ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_Fish_8);
        ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_Fish_9);
        Local_pFrame_Fish_1 = 0;
        Local_pFrame_Fish_2 = 0;
        Local_pFrame_Fish_3 = 0;
        Local_pFrame_Fish_4 = 0;
        Local_pFrame_Fish_5 = 0;
        Local_pFrame_Fish_6 = 0;
        Local_pFrame_Fish_7 = 0;
        Local_pFrame_Fish_8 = 0;
        Local_pFrame_Fish_9 = 0;
        ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_Num);
        Local_pFrame_Num = 0;
        ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_Select);
        Local_pFrame_Select = 0;
        Local_pList = null;
    }

    /**
     * Creates one fish for digit Num, expected 1 to 9, sized by Scale and moving MoveX per Work
     * call in the given direction, then appends it to the shared list. A Num outside 1 to 9
     * matches no case, leaving pLayer_Fish at 0 while the digit and overlay layers are still
     * created.
     */
    public static objFishNum Add(long Canvas, float y, int Num, float Scale, boolean IsMoveToRight, float MoveX) {
        // Add a new objFishNum to the List.
        objFishNum pFishNum = new objFishNum();
        pFishNum.pCanvas = Canvas;
        pFishNum.mNum = Num;
        pFishNum.mIsMoveToRight = IsMoveToRight;
        switch(Num) {
            case 1 :
                pFishNum.pLayer_Fish = ht2Game.HT_CreateImageLayer(Canvas, 0, y, 176, 128, Local_pFrame_Fish_1, (byte)0x01);
                break;
            case 2 :
                pFishNum.pLayer_Fish = ht2Game.HT_CreateImageLayer(Canvas, 0, y, 176, 128, Local_pFrame_Fish_2, (byte)0x01);
                break;
            case 3 :
                pFishNum.pLayer_Fish = ht2Game.HT_CreateImageLayer(Canvas, 0, y, 176, 128, Local_pFrame_Fish_3, (byte)0x01);
                break;
            case 4 :
                pFishNum.pLayer_Fish = ht2Game.HT_CreateImageLayer(Canvas, 0, y, 176, 128, Local_pFrame_Fish_4, (byte)0x01);
                break;
            case 5 :
                pFishNum.pLayer_Fish = ht2Game.HT_CreateImageLayer(Canvas, 0, y, 176, 128, Local_pFrame_Fish_5, (byte)0x01);
                break;
            case 6 :
                pFishNum.pLayer_Fish = ht2Game.HT_CreateImageLayer(Canvas, 0, y, 176, 128, Local_pFrame_Fish_6, (byte)0x01);
                break;
            case 7 :
                pFishNum.pLayer_Fish = ht2Game.HT_CreateImageLayer(Canvas, 0, y, 176, 128, Local_pFrame_Fish_7, (byte)0x01);
                break;
            case 8 :
                pFishNum.pLayer_Fish = ht2Game.HT_CreateImageLayer(Canvas, 0, y, 176, 128, Local_pFrame_Fish_8, (byte)0x01);
                break;
            case 9 :
                pFishNum.pLayer_Fish = ht2Game.HT_CreateImageLayer(Canvas, 0, y, 176, 128, Local_pFrame_Fish_9, (byte)0x01);
                break;
        }
        // The nine characters pair in order with the nine frames of Local_pFrame_Num, so the text
        // set from Num maps onto those frames.
        String font = "123456789";
        pFishNum.pLayer_Num = ht2Game.HT_CreateStrLayer(Canvas, 0, y, 50, 60, (byte)0x00, Local_pFrame_Num, font, (byte)0x01);
        ht2Game.HT_SetTextFromNum(pFishNum.pLayer_Num, Num);
        pFishNum.pLayer_Select = ht2Game.HT_CreateImageLayer(Canvas, 0, y, 176, 128, Local_pFrame_Select, (byte)0x01);
        ht2Game.HT_SetScale(pFishNum.pLayer_Fish, Scale, Scale);
        ht2Game.HT_SetScale(pFishNum.pLayer_Num, Scale, Scale);
        ht2Game.HT_SetScale(pFishNum.pLayer_Select, Scale, Scale);
        ht2Game.HT_AnimateFrame(pFishNum.pLayer_Fish, 0, 1, Definition.kANIMATION_SPEED_10, (byte)0x00, 0, 0);
        ht2Game.HT_AnimateFrame(pFishNum.pLayer_Select, 0, 1, Definition.kANIMATION_SPEED_10, (byte)0x00, 0, 0);
        // Starts unselected, so the overlay is hidden and Work moves the fish.
        pFishNum.SetSelect(false);
        if (IsMoveToRight) {
            // Starts 110 left of the screen, the same margin Work uses past the right edge for
            // removal, so each fish travels the screen width plus 220.
            ht2Game.HT_SetPosition(pFishNum.pLayer_Fish, ht2Game.HT_ScreenLeft() - 110, ht2Game.HT_GetY(pFishNum.pLayer_Fish));
            // The digit sits 16 units per unit of scale right of the fish x; with Scale 1.5 that
            // is 24.
            ht2Game.HT_SetPosition(pFishNum.pLayer_Num, ht2Game.HT_GetX(pFishNum.pLayer_Fish) + 16.0F * Scale, ht2Game.HT_GetY(pFishNum.pLayer_Fish));
            ht2Game.HT_SetPosition(pFishNum.pLayer_Select, ht2Game.HT_GetX(pFishNum.pLayer_Fish), ht2Game.HT_GetY(pFishNum.pLayer_Fish));
            pFishNum.mMoveX = MoveX;
        } else {
            // A left-moving fish and its overlay are mirrored and start 110 right of the screen,
            // and the digit is offset 16 times Scale to the left instead; the digit layer is not
            // mirrored.
            ht2Game.HT_SetMirror(pFishNum.pLayer_Fish, (byte)0x01);
            ht2Game.HT_SetMirror(pFishNum.pLayer_Select, (byte)0x01);
            ht2Game.HT_SetPosition(pFishNum.pLayer_Fish, ht2Game.HT_ScreenRight() + 110, ht2Game.HT_GetY(pFishNum.pLayer_Fish));
            ht2Game.HT_SetPosition(pFishNum.pLayer_Num, ht2Game.HT_GetX(pFishNum.pLayer_Fish) - 16.0F * Scale, ht2Game.HT_GetY(pFishNum.pLayer_Fish));
            ht2Game.HT_SetPosition(pFishNum.pLayer_Select, ht2Game.HT_GetX(pFishNum.pLayer_Fish), ht2Game.HT_GetY(pFishNum.pLayer_Fish));
            // Negating makes the same MoveX move left; MoveX 3 gives a step of -3 per Work call.
            pFishNum.mMoveX = - MoveX;
        }
        HTObject.AddToList(pFishNum, Local_pList);
        return pFishNum;
    }

    /**
     * Unlinks first and then frees all three layers; the fish must not be used after this call.
     */
    public static void RemoveAndFree(objFishNum pFishNum) {
        // Remove the pFishNum from the List, and Free.
        HTObject.RemoveFromList(pFishNum, Local_pList);
        pFishNum.dealloc();
    }

    public static void Clear() {
        // Clear all nodes in the List
        HTObject.Clear(Local_pList);
    }

    public static HTObject GetHead() {
        return Local_pList.pHead;
    }

    public static HTObject GetTail() {
        return Local_pList.pTail;
    }

    public static void Work() {
        HTObject pObj;
        objFishNum pFishNum;
        // Move the Fishs;
        pObj = Local_pList.pHead;
        while (pObj != null) {
            pFishNum = (objFishNum)pObj;
            // Save the pFishNum->next first, in case pFishNum will be removed.
            pObj = pObj.next;
            // Selected fish are held still but are still tested against the edges below.
            if (!pFishNum.mIsSelect) {
                ht2Game.HT_SetMoveXY(pFishNum.pLayer_Fish, pFishNum.mMoveX, 0);
                ht2Game.HT_SetMoveXY(pFishNum.pLayer_Num, pFishNum.mMoveX, 0);
                ht2Game.HT_SetMoveXY(pFishNum.pLayer_Select, pFishNum.mMoveX, 0);
            }
            // A fish that moves right from ScreenLeft - 110 is freed once its x reaches
            // ScreenRight + 110; the left-moving case mirrors this.
            if (pFishNum.mIsMoveToRight) {
                // Move to Right
                if (ht2Game.HT_GetX(pFishNum.pLayer_Fish) >= ht2Game.HT_ScreenRight() + 110) {
                    // Remove from List and Free pFishNum.
                    objFishNum.RemoveAndFree(pFishNum);
                }
            } else {
                // Move to Left
                if (ht2Game.HT_GetX(pFishNum.pLayer_Fish) <= ht2Game.HT_ScreenLeft() - 110) {
                    // Remove from List and Free pFishNum.
                    objFishNum.RemoveAndFree(pFishNum);
                }
            }
        }
    }

    public static void SetVisible(boolean IsVisible) {
        HTObject pObj;
        objFishNum pFishNum;
        // SetVisible all nodes in the List
        pObj = Local_pList.pHead;
        while (pObj != null) {
            pFishNum = (objFishNum)pObj;
            pObj = pObj.next;
            ht2Game.HT_SetVisible(pFishNum.pLayer_Fish, IsVisible);
            ht2Game.HT_SetVisible(pFishNum.pLayer_Num, IsVisible);
            ht2Game.HT_SetVisible(pFishNum.pLayer_Select, IsVisible);
            // Making the overlays visible above shows them on every fish, so reapplying each
            // fish's own flag hides the overlay again on unselected fish.
            if (IsVisible) pFishNum.SetSelect(pFishNum.mIsSelect);
        }
    }

    /**
     * Keeps the flag and the overlay's visibility in step; the flag alone decides whether Work
     * moves the fish.
     */
    public void SetSelect(boolean IsSelect) {
        mIsSelect = IsSelect;
        ht2Game.HT_SetVisible(pLayer_Select, IsSelect);
    }
}
