/*
 * Builds and hit-tests a pause dialog made of a panel, a face image above it and six buttons.
 * Init_Resources cuts the shared frames from two textures and must precede construction, since the
 * constructor places one layer per frame at offsets from the given x, y. SetVisible toggles all
 * layers together, and the IsTouch methods test a point against a button layer's current position.
 * dealloc releases an instance's layers and Free_Resources releases the shared frames.
 */
package code.Sources;

import JaldaLio.ht2Arithmetic;
import JaldaLio.ht2Game;

public class PauseDialog
{
    /**
     * Frame handles shared by all instances; 0 means not created or already freed.
     */
    private static long Local_pFrame_CatFace = 0;
    private static long Local_pFrame_Dialog = 0;
    private static long Local_pFrame_ButtonHelp = 0;
    private static long Local_pFrame_ButtonGoBack = 0;
    private static long Local_pFrame_ButtonShare = 0;
    private static long Local_pFrame_ButtonGameCenter = 0;
    private static long Local_pFrame_ButtonReset = 0;
    private static long Local_pFrame_ButtonGO = 0;

    public static void Init_Resources(long pTextureTXT, long pTexture01)
    {
        // Only the face comes from pTexture01; the panel and buttons come from pTextureTXT.
        Local_pFrame_CatFace = ht2Game.HT_CreateFrame3(pTexture01, new float[]{ 408, 330, 100, 100 }, 1);

        Local_pFrame_Dialog = ht2Game.HT_CreateFrame3(pTextureTXT, new float[]{ 0, 378, 632, 424 }, 1);

        // The five 68x68 small-button images sit in a column at x 952 of the text texture, 70
        // pixels apart from y 70 to 350.
        Local_pFrame_ButtonHelp = ht2Game.HT_CreateFrame3(pTextureTXT, new float[]{ 952, 350, 68, 68 }, 1);

        Local_pFrame_ButtonGoBack = ht2Game.HT_CreateFrame3(pTextureTXT, new float[]{ 952, 210, 68, 68 }, 1);

        Local_pFrame_ButtonShare = ht2Game.HT_CreateFrame3(pTextureTXT, new float[]{ 952, 140, 68, 68 }, 1);

        Local_pFrame_ButtonGameCenter = ht2Game.HT_CreateFrame3(pTextureTXT, new float[]{ 952, 70, 68, 68 }, 1);

        Local_pFrame_ButtonReset = ht2Game.HT_CreateFrame3(pTextureTXT, new float[]{ 952, 280, 68, 68 }, 1);

        Local_pFrame_ButtonGO = ht2Game.HT_CreateFrame3(pTextureTXT, new float[]{ 226, 120, 108, 108 }, 1);
    }

    public static void Free_Resources()
    {
        ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_CatFace);
        Local_pFrame_CatFace = 0;
        ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_Dialog);
        Local_pFrame_Dialog = 0;
        ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_ButtonHelp);
        ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_ButtonGoBack);
        ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_ButtonShare);
        ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_ButtonGameCenter);
        ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_ButtonReset);
        ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_ButtonGO);
        Local_pFrame_ButtonHelp = 0;
        Local_pFrame_ButtonGoBack = 0;
        Local_pFrame_ButtonShare = 0;
        Local_pFrame_ButtonGameCenter = 0;
        Local_pFrame_ButtonReset = 0;
        Local_pFrame_ButtonGO = 0;
    }

    private long pCanvas;
    private long pLayer_CatFace;
    private long pLayer_Dialog;
    private long pLayer_ButtonHelp;
    private long pLayer_ButtonGoBack;
    private long pLayer_ButtonShare;
    private long pLayer_ButtonGameCenter;
    private long pLayer_ButtonReset;
    private long pLayer_ButtonGO;

    public PauseDialog(long Canvas, int x, int y)
    {
        pCanvas = Canvas;
        // Offsets are relative to the panel's position: with x = 400, y = 300, the face sits at
        // (770, 118), GO at (400, 180) and Help at (400, 450).
        pLayer_CatFace = ht2Game.HT_CreateImageLayer(Canvas, x + 370, y - 182, 100, 100, Local_pFrame_CatFace, (byte) 1);
        pLayer_Dialog = ht2Game.HT_CreateImageLayer(Canvas, x, y, 632, 424, Local_pFrame_Dialog, (byte) 1);
        pLayer_ButtonHelp = ht2Game.HT_CreateImageLayer(Canvas, x, y + 150, 68, 68, Local_pFrame_ButtonHelp, (byte) 1);
        // The four middle buttons form a row at y + 20 spaced 120 apart: with x = 400 they sit at
        // 220, 340, 460 and 580.
        pLayer_ButtonGoBack = ht2Game.HT_CreateImageLayer(Canvas, x - 180, y + 20, 68, 68, Local_pFrame_ButtonGoBack, (byte) 1);
        pLayer_ButtonShare = ht2Game.HT_CreateImageLayer(Canvas, x - 60, y + 20, 68, 68, Local_pFrame_ButtonShare, (byte) 1);
        pLayer_ButtonGameCenter = ht2Game.HT_CreateImageLayer(Canvas, x + 60, y + 20, 68, 68, Local_pFrame_ButtonGameCenter, (byte) 1);
        pLayer_ButtonReset = ht2Game.HT_CreateImageLayer(Canvas, x + 180, y + 20, 68, 68, Local_pFrame_ButtonReset, (byte) 1);
        pLayer_ButtonGO = ht2Game.HT_CreateImageLayer(Canvas, x, y - 120, 108, 108, Local_pFrame_ButtonGO, (byte) 1);
    }

    /**
     * Layers are freed on pCanvas, the canvas they were created on, while the frames stay alive
     * for other instances until Free_Resources.
     */
    public void dealloc()
    {
        ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_CatFace);
        ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Dialog);
        ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_ButtonHelp);
        ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_ButtonGoBack);
        ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_ButtonShare);
        ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_ButtonGameCenter);
        ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_ButtonReset);
        ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_ButtonGO);
    }

    /**
     * One flag drives all eight layers, so this method shows or hides the dialog as a whole.
     */
    public void SetVisible(boolean IsVisible)
    {
        ht2Game.HT_SetVisible(pLayer_CatFace, IsVisible);
        ht2Game.HT_SetVisible(pLayer_Dialog, IsVisible);
        ht2Game.HT_SetVisible(pLayer_ButtonHelp, IsVisible);
        ht2Game.HT_SetVisible(pLayer_ButtonGoBack, IsVisible);
        ht2Game.HT_SetVisible(pLayer_ButtonShare, IsVisible);
        ht2Game.HT_SetVisible(pLayer_ButtonGameCenter, IsVisible);
        ht2Game.HT_SetVisible(pLayer_ButtonReset, IsVisible);
        ht2Game.HT_SetVisible(pLayer_ButtonGO, IsVisible);
    }

    /**
     * Uses a fixed 100x100 box at the layer's position rather than the layer's 68x68 size, so the
     * touch box is larger than the drawn image; the other small buttons follow the same rule.
     */
    public boolean IsTouchHelp(int x, int y)
    {
        float x1 = ht2Game.HT_GetX(pLayer_ButtonHelp);
        float y1 = ht2Game.HT_GetY(pLayer_ButtonHelp);
        return ht2Arithmetic.HT_AC_RectHitsPoint(x1, y1, 100, 100, x, y);
    }

    public boolean IsTouchGoBack(int x, int y)
    {
        float x1 = ht2Game.HT_GetX(pLayer_ButtonGoBack);
        float y1 = ht2Game.HT_GetY(pLayer_ButtonGoBack);
        return ht2Arithmetic.HT_AC_RectHitsPoint(x1, y1, 100, 100, x, y);
    }

    public boolean IsTouchShare(int x, int y)
    {
        float x1 = ht2Game.HT_GetX(pLayer_ButtonShare);
        float y1 = ht2Game.HT_GetY(pLayer_ButtonShare);
        return ht2Arithmetic.HT_AC_RectHitsPoint(x1, y1, 100, 100, x, y);
    }

    public boolean IsTouchGameCenter(int x, int y)
    {
        float x1 = ht2Game.HT_GetX(pLayer_ButtonGameCenter);
        float y1 = ht2Game.HT_GetY(pLayer_ButtonGameCenter);
        return ht2Arithmetic.HT_AC_RectHitsPoint(x1, y1, 100, 100, x, y);
    }

    public boolean IsTouchReset(int x, int y)
    {
        float x1 = ht2Game.HT_GetX(pLayer_ButtonReset);
        float y1 = ht2Game.HT_GetY(pLayer_ButtonReset);
        return ht2Arithmetic.HT_AC_RectHitsPoint(x1, y1, 100, 100, x, y);
    }

    /**
     * Unlike the small buttons, GO reads its box size from the layer itself, 108x108 as created.
     */
    public boolean IsTouchGO(int x, int y)
    {
        float x1 = ht2Game.HT_GetX(pLayer_ButtonGO);
        float y1 = ht2Game.HT_GetY(pLayer_ButtonGO);
        float width = ht2Game.HT_GetWidth(pLayer_ButtonGO);
        float height = ht2Game.HT_GetHeight(pLayer_ButtonGO);
        return ht2Arithmetic.HT_AC_RectHitsPoint(x1, y1, width, height, x, y);
    }
}
