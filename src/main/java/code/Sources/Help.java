/*
 * Plays a two-page help sequence made of image layers that slide across the screen. Init_Resources
 * cuts both 444x392 pages from one texture and must run before any Help is constructed, since each
 * instance makes one layer per page from those frames. Show slides page 1 in from the right, and
 * Next1, Next2 and Next3 move page 1 off to the left, bring page 2 in and move it off. IsStop
 * reports when both layers' move state is 2.
 */
package code.Sources;

import JaldaLio.ht2Game;

import code.Definition;

public class Help
{
    private static long Local_pFrame1 = 0;
    private static long Local_pFrame2 = 0;

    private long pCanvas;
    private long pLayer1;
    private long pLayer2;

    public static void Init_Resources(long pTexture1)
    {
        Local_pFrame1 = ht2Game.HT_CreateFrame3(pTexture1, new float[]{ 0, 0, 444, 392 }, 1);
        // Page 2 starts at x 446, two pixels past page 1's right edge at 444.
        Local_pFrame2 = ht2Game.HT_CreateFrame3(pTexture1, new float[]{ 446, 0, 444, 392 }, 1);
    }

    public static void Free_Resources()
    {
        ht2Game.HT_RemoveAndFreeFrame(Local_pFrame1);
        ht2Game.HT_RemoveAndFreeFrame(Local_pFrame2);
        Local_pFrame1 = 0;
        Local_pFrame2 = 0;
    }

    public Help(long Canvas)
    {
        pCanvas = Canvas;
        pLayer1 = ht2Game.HT_CreateImageLayer(Canvas, 0, 0, 444, 392, Local_pFrame1, (byte)1);
        pLayer2 = ht2Game.HT_CreateImageLayer(Canvas, 0, 0, 444, 392, Local_pFrame2, (byte)1);
    }

    public void dealloc()
    {
        ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer1);
        ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer2);
    }

    public void Hide()
    {
        // Writing 2 to the move state, the value IsStop tests for, lets IsStop report true right
        // after Hide.
        ht2Game.HT_SetAnimMoveActive(pLayer1, (byte) 2);
        ht2Game.HT_SetAnimMoveActive(pLayer2, (byte) 2);
        ht2Game.HT_SetVisible(pLayer1, false);
        ht2Game.HT_SetVisible(pLayer2, false);
    }

    public void Show()
    {
        ht2Game.HT_SetVisible(pLayer1, true);
        ht2Game.HT_SetVisible(pLayer2, true);
        // Both pages are parked 250 past the right edge, keeping their y; only page 1 animates in,
        // and page 2 waits there for Next2.
        ht2Game.HT_SetPosition( pLayer1, ht2Game.HT_ScreenRight()+250, ht2Game.HT_GetY(pLayer1) );
        ht2Game.HT_SetPosition( pLayer2, ht2Game.HT_ScreenRight()+250, ht2Game.HT_GetY(pLayer2) );
        ht2Game.HT_AnimateMoveTo( pLayer1, 0, ht2Game.HT_GetY(pLayer1), 5, Definition.kANIMATION_SPEED_1, 0 );
    }

    public void Next1()
    {
        ht2Game.HT_AnimateMoveTo( pLayer1, ht2Game.HT_ScreenLeft()-250, ht2Game.HT_GetY(pLayer1), 5, Definition.kANIMATION_SPEED_1, 0 );
    }

    public void Next2()
    {
        ht2Game.HT_AnimateMoveTo( pLayer2, 0, ht2Game.HT_GetY(pLayer2), 5, Definition.kANIMATION_SPEED_1, 0 );
    }

    public void Next3()
    {
        ht2Game.HT_AnimateMoveTo( pLayer2, ht2Game.HT_ScreenLeft()-250, ht2Game.HT_GetY(pLayer2), 5, Definition.kANIMATION_SPEED_1, 0 );
    }

    public boolean IsStop()
    {
        return ( ht2Game.HT_GetAnimMoveActive(pLayer1) == 2 && ht2Game.HT_GetAnimMoveActive(pLayer2) == 2 );
    }

}
