/*
 * Builds and drives a game-over panel on a canvas. Init_Resources cuts frames from two textures
 * into static handles that every instance shares, so it must run before any instance is built, and
 * Free_Resources releases them. Each instance makes its own layers from those frames. ShowDialog
 * fades in the panel and the best score. Each call to Work then counts the shown score up by one
 * step until nothing is left. At that point it reveals a rating image, a cat face frame and four
 * buttons, which the IsTouch methods hit-test.
 */
package code.Sources;

import JaldaLio.ht2Arithmetic;
import JaldaLio.ht2Game;

import Sources.Sound;

import code.Definition;

public class GameOverDialog
{
	//---------------------------------------------------------
	private static long Local_pFrame_CatFace = 0;
	private static long Local_pFrame_Dialog = 0;
	private static long Local_pFrame_Unbelievable = 0;
	private static long Local_pFrame_Bad = 0;
	private static long Local_pFrame_Good = 0;
	private static long Local_pFrame_Excellent = 0;
	private static long Local_pFrame_New = 0;
	private static long Local_pFrame_Score = 0;
	private static long Local_pFrame_Best = 0;
	private static long Local_pFrame_Score_Num = 0;
	private static long Local_pFrame_Best_Num = 0;
	private static long Local_pFrame_ButtonGoBack = 0;
	private static long Local_pFrame_ButtonShare = 0;
	private static long Local_pFrame_ButtonGameCenter = 0;
	private static long Local_pFrame_ButtonGO = 0;
	//---------------------------------------------------------
	private long pCanvas;
	private long pLayer_CatFace;
	private long pLayer_Dialog;
	private long pLayer_Unbelievable;
	private long pLayer_Bad;
	private long pLayer_Good;
	private long pLayer_Excellent;
	private long pLayer_New;
	private long pLayer_Score;
	private long pLayer_Best;
	private long pLayer_Score_Num;
	private long pLayer_Best_Num;
	private long pLayer_ButtonGoBack;
	private long pLayer_ButtonShare;
	private long pLayer_ButtonGameCenter;
	private long pLayer_ButtonGO;
	//---------------------------------------------------------
	private int mCurrentScore;
	/**
	 * Part of the score not yet counted up. Work and TouchScore move amounts from here into
	 * mCurrentScore, so their sum stays equal to the score passed to ShowDialog.
	 */
	private int mScore;
	/**
	 * Chosen in ShowDialog and read only by __ShowButton, which decides whether the New image
	 * fades in.
	 */
	private boolean mIsNew;
	//---------------------------------------------------------
	public static void Init_Resources( long pTextureTXT, long pTexture01 )
	{
		/*猫*/
		float[] rect_CatFace = new float[]
			{
			    0,330, 100,100,
			    102,330, 100,100,
			    204,330, 100,100,
			    306,330, 100,100,
			    408,330, 100,100,
			};
		// Each frame takes four floats from the rect array, as position then size, so 20 floats
		// give the 5 cat face frames; ShowDialog picks frame 0 and __ShowButton picks frames 1 to
		// 4 by rating.
		Local_pFrame_CatFace = ht2Game.HT_CreateFrame3( pTexture01, rect_CatFace, 5 );

		/*基本框*/
		float[] rect_Dialog = new float[]	{	0,378, 632,424	};
		Local_pFrame_Dialog = ht2Game.HT_CreateFrame3( pTextureTXT, rect_Dialog, 1 );

		/*评级*/
		float[] rect_Unbelievable = new float[]	{	408,66, 508,76	};
		float[] rect_Bad = new float[]	{	722,143, 136,76	};
		float[] rect_Good = new float[]	{	226,0, 180,76	};
		float[] rect_Excellent = new float[]	{	336,144, 384,72	};
		Local_pFrame_Unbelievable = ht2Game.HT_CreateFrame3( pTextureTXT, rect_Unbelievable, 1 );
		Local_pFrame_Bad = ht2Game.HT_CreateFrame3( pTextureTXT, rect_Bad, 1 );
		Local_pFrame_Good = ht2Game.HT_CreateFrame3( pTextureTXT, rect_Good, 1 );
		Local_pFrame_Excellent = ht2Game.HT_CreateFrame3( pTextureTXT, rect_Excellent, 1 );

		/*新*/
		float[] rect_New = new float[]	{	408,0, 236,64	};
		Local_pFrame_New = ht2Game.HT_CreateFrame3( pTextureTXT, rect_New, 1 );

		/*最好*/
		float[] rect_Best = new float[]	{	226,78, 152,40	};
		Local_pFrame_Best = ht2Game.HT_CreateFrame3( pTextureTXT, rect_Best, 1 );

		/*分数*/
		float[] rect_Score = new float[]	{	646,0, 232,48	};
		Local_pFrame_Score = ht2Game.HT_CreateFrame3( pTextureTXT, rect_Score, 1 );

		/*最好数字*/
		float[] rect_Best_Num = new float[]
			{
				634,464, 32,40,
				668,464, 32,40,
				702,464, 32,40,
				736,464, 32,40,
				770,464, 32,40,
				804,464, 32,40,
				838,464, 32,40,
				872,464, 32,40,
				906,464, 32,40,
				940,464, 32,40
			};
		// Ten 32 by 40 cells, each 34 units to the right of the last, in the same order as the
		// digits of the font string that the constructor passes with this frame.
		Local_pFrame_Best_Num = ht2Game.HT_CreateFrame3( pTextureTXT, rect_Best_Num, 10 );

		/*分数数字*/
		float[] rect_Score_Num = new float[]
			{
				426,222, 40,48,
				468,222, 40,48,
				510,222, 40,48,
				552,222, 40,48,
				594,222, 40,48,
				636,222, 40,48,
				678,222, 40,48,
				720,222, 40,48,
				762,222, 40,48,
				804,222, 40,48
			};
		// Ten 40 by 48 digit cells spaced 42 units apart, for the larger counting score.
		Local_pFrame_Score_Num = ht2Game.HT_CreateFrame3( pTextureTXT, rect_Score_Num, 10 );

		/*按钮*/
		float[] rect_GoBack = new float[]	{	952,210, 68,68	};
		float[] rect_Share = new float[]	{	952,140, 68,68	};
		float[] rect_GameCenter = new float[]	{	952,70, 68,68	};
		float[] rect_GO = new float[]	{	226,120, 108,108	};
		Local_pFrame_ButtonGoBack = ht2Game.HT_CreateFrame3( pTextureTXT, rect_GoBack, 1 );
		Local_pFrame_ButtonShare = ht2Game.HT_CreateFrame3( pTextureTXT, rect_Share, 1 );
		Local_pFrame_ButtonGameCenter = ht2Game.HT_CreateFrame3( pTextureTXT, rect_GameCenter, 1 );
		Local_pFrame_ButtonGO = ht2Game.HT_CreateFrame3( pTextureTXT, rect_GO, 1 );
	}
	//---------------------------------------------------------
	public static void Free_Resources()
	{
		// Each handle is set back to 0 after it is freed, so a later Init_Resources call starts
		// again from empty handles.
		ht2Game.HT_RemoveAndFreeFrame( Local_pFrame_CatFace );	Local_pFrame_CatFace = 0;
		ht2Game.HT_RemoveAndFreeFrame( Local_pFrame_Dialog );	Local_pFrame_Dialog = 0;
		ht2Game.HT_RemoveAndFreeFrame( Local_pFrame_Unbelievable );
		ht2Game.HT_RemoveAndFreeFrame( Local_pFrame_Bad );
		ht2Game.HT_RemoveAndFreeFrame( Local_pFrame_Good );
		ht2Game.HT_RemoveAndFreeFrame( Local_pFrame_Excellent );
		Local_pFrame_Unbelievable = 0;
		Local_pFrame_Bad = 0;
		Local_pFrame_Good = 0;
		Local_pFrame_Excellent = 0;
		ht2Game.HT_RemoveAndFreeFrame( Local_pFrame_New );		Local_pFrame_New = 0;
		ht2Game.HT_RemoveAndFreeFrame( Local_pFrame_Score );
		ht2Game.HT_RemoveAndFreeFrame( Local_pFrame_Best );
		Local_pFrame_Score = 0;
		Local_pFrame_Best = 0;
		ht2Game.HT_RemoveAndFreeFrame( Local_pFrame_Score_Num );
		ht2Game.HT_RemoveAndFreeFrame( Local_pFrame_Best_Num );
		Local_pFrame_Score_Num = 0;
		Local_pFrame_Best_Num = 0;
		ht2Game.HT_RemoveAndFreeFrame( Local_pFrame_ButtonGoBack );
		ht2Game.HT_RemoveAndFreeFrame( Local_pFrame_ButtonShare );
		ht2Game.HT_RemoveAndFreeFrame( Local_pFrame_ButtonGameCenter );
		ht2Game.HT_RemoveAndFreeFrame( Local_pFrame_ButtonGO );
		Local_pFrame_ButtonGoBack = 0;
		Local_pFrame_ButtonShare = 0;
		Local_pFrame_ButtonGameCenter = 0;
		Local_pFrame_ButtonGO = 0;
	}
	//---------------------------------------------------------
	//x, y: 对话框位置
	//---------------------------------------------------------
	public GameOverDialog( long Canvas, int x, int y )
	{
		// Lists the ten digits in the same order as the ten frames of each digit frame set, for
		// the two string layers below.
		String font = "0123456789";
		pCanvas = Canvas;
		// Every position is an offset from the dialog origin x, y. For example, the cat face sits
		// 370 right and 182 below in y value, and the four buttons share y - 190 at x - 170, x -
		// 70, x + 30 and x + 150.
		pLayer_CatFace = ht2Game.HT_CreateImageLayer( Canvas, x + 370, y - 182, 100,100, Local_pFrame_CatFace, (byte)1 );
		pLayer_Dialog = ht2Game.HT_CreateImageLayer( Canvas, x, y, 632,424, Local_pFrame_Dialog, (byte)1 );
		// The four rating images share one position, y + 140; __ShowButton makes only one of them
		// visible.
		pLayer_Unbelievable = ht2Game.HT_CreateImageLayer( Canvas, x, y + 140, 508,76, Local_pFrame_Unbelievable, (byte)1 );
		pLayer_Bad = ht2Game.HT_CreateImageLayer( Canvas, x, y + 140, 136,76, Local_pFrame_Bad, (byte)1 );
		pLayer_Good = ht2Game.HT_CreateImageLayer( Canvas, x, y + 140, 180,76, Local_pFrame_Good, (byte)1 );
		pLayer_Excellent = ht2Game.HT_CreateImageLayer( Canvas, x, y + 140, 384,72, Local_pFrame_Excellent, (byte)1 );
		pLayer_New = ht2Game.HT_CreateImageLayer( Canvas, x, y + 60, 236,64, Local_pFrame_New, (byte)1 );
		pLayer_Score = ht2Game.HT_CreateImageLayer( Canvas, x - 110, y - 20, 232,48, Local_pFrame_Score, (byte)1 );
		pLayer_Best = ht2Game.HT_CreateImageLayer( Canvas, x - 92, y - 90, 152,40, Local_pFrame_Best, (byte)1 );
		pLayer_Score_Num = ht2Game.HT_CreateStrLayer( Canvas, x + 30, y - 20, 40,48, (byte)1, Local_pFrame_Score_Num, font, (byte)1 );
		pLayer_Best_Num = ht2Game.HT_CreateStrLayer( Canvas, x + 10, y - 90, 32,40, (byte)1, Local_pFrame_Best_Num, font, (byte)1 );
		// A spacing of 5 with 40 wide digits puts each score digit 45 units after the last.
		ht2Game.HT_SetCharSpacing( pLayer_Score_Num, 5 );
		ht2Game.HT_SetCharSpacing( pLayer_Best_Num, 5 );
		// Both numbers start at 0, always with the same 4 passed as the unit argument.
		ht2Game.HT_SetTextFromNumWithUnit( pLayer_Score_Num, 0, 4 );
		ht2Game.HT_SetTextFromNumWithUnit( pLayer_Best_Num, 0, 4 );
		pLayer_ButtonGoBack = ht2Game.HT_CreateImageLayer( Canvas, x - 150 - 20, y - 190, 68,68, Local_pFrame_ButtonGoBack, (byte)1 );
		pLayer_ButtonShare = ht2Game.HT_CreateImageLayer( Canvas, x - 50 - 20, y - 190, 68,68, Local_pFrame_ButtonShare, (byte)1 );
		pLayer_ButtonGameCenter = ht2Game.HT_CreateImageLayer( Canvas, x + 50 - 20, y - 190, 68,68, Local_pFrame_ButtonGameCenter, (byte)1 );
		pLayer_ButtonGO = ht2Game.HT_CreateImageLayer( Canvas, x + 150, y - 190, 108,108, Local_pFrame_ButtonGO, (byte)1 );
	}
	//---------------------------------------------------------
	public void dealloc()
	{
		// Frees the layers but not the shared frames; Free_Resources releases those separately.
		ht2Game.HT_RemoveAndFreeLayer( pCanvas, pLayer_CatFace );
		ht2Game.HT_RemoveAndFreeLayer( pCanvas, pLayer_Dialog );
		ht2Game.HT_RemoveAndFreeLayer( pCanvas, pLayer_Unbelievable );
		ht2Game.HT_RemoveAndFreeLayer( pCanvas, pLayer_Bad );
		ht2Game.HT_RemoveAndFreeLayer( pCanvas, pLayer_Good );
		ht2Game.HT_RemoveAndFreeLayer( pCanvas, pLayer_Excellent );
		ht2Game.HT_RemoveAndFreeLayer( pCanvas, pLayer_New );
		ht2Game.HT_RemoveAndFreeLayer( pCanvas, pLayer_Best );
		ht2Game.HT_RemoveAndFreeLayer( pCanvas, pLayer_Score );
		ht2Game.HT_RemoveAndFreeLayer( pCanvas, pLayer_Best_Num );
		ht2Game.HT_RemoveAndFreeLayer( pCanvas, pLayer_Score_Num );
		ht2Game.HT_RemoveAndFreeLayer( pCanvas, pLayer_ButtonGoBack );
		ht2Game.HT_RemoveAndFreeLayer( pCanvas, pLayer_ButtonShare );
		ht2Game.HT_RemoveAndFreeLayer( pCanvas, pLayer_ButtonGameCenter );
		ht2Game.HT_RemoveAndFreeLayer( pCanvas, pLayer_ButtonGO );
	}
	//---------------------------------------------------------
	public void SetVisible( boolean IsVisible )
	{
		ht2Game.HT_SetVisible( pLayer_CatFace, IsVisible );
		ht2Game.HT_SetVisible( pLayer_Dialog, IsVisible );
		ht2Game.HT_SetVisible( pLayer_Unbelievable, IsVisible );
		ht2Game.HT_SetVisible( pLayer_Bad, IsVisible );
		ht2Game.HT_SetVisible( pLayer_Good, IsVisible );
		ht2Game.HT_SetVisible( pLayer_Excellent, IsVisible );
		ht2Game.HT_SetVisible( pLayer_New, IsVisible );
		ht2Game.HT_SetVisible( pLayer_Best, IsVisible );
		ht2Game.HT_SetVisible( pLayer_Score, IsVisible );
		ht2Game.HT_SetVisible( pLayer_Best_Num, IsVisible );
		ht2Game.HT_SetVisible( pLayer_Score_Num, IsVisible );
		ht2Game.HT_SetVisible( pLayer_ButtonGoBack, IsVisible );
		ht2Game.HT_SetVisible( pLayer_ButtonShare, IsVisible );
		ht2Game.HT_SetVisible( pLayer_ButtonGameCenter, IsVisible );
		ht2Game.HT_SetVisible( pLayer_ButtonGO, IsVisible );
	}
	//---------------------------------------------------------
	public void ShowDialog( int score, int best, boolean IsNew )
	{
		// The panel layers start at alpha 0 and fade to 1 with the same 12 and speed arguments, so
		// they appear together.
		ht2Game.HT_SetVisible( pLayer_Dialog, true );
		ht2Game.HT_SetAlpha( pLayer_Dialog, 0.0f );
		ht2Game.HT_AnimateAlpha( pLayer_Dialog, 0.0f, 1.0f, 12, Definition.kANIMATION_SPEED_1, 0 );
		ht2Game.HT_SetVisible( pLayer_CatFace, true );
		ht2Game.HT_SetAlpha( pLayer_CatFace, 0.0f );
		// Frame 0 is the cat face used while counting; __ShowButton later moves to frames 1 to 4.
		ht2Game.HT_SetCurrentFrame( pLayer_CatFace, 0 );
		ht2Game.HT_AnimateAlpha( pLayer_CatFace, 0.0f, 1.0f, 12, Definition.kANIMATION_SPEED_1, 0 );
		ht2Game.HT_SetVisible( pLayer_Score, true );
		ht2Game.HT_SetVisible( pLayer_Best, true );
		ht2Game.HT_SetVisible( pLayer_Score_Num, true );
		ht2Game.HT_SetVisible( pLayer_Best_Num, true );
		ht2Game.HT_SetAlpha( pLayer_Score, 0.0f );
		ht2Game.HT_SetAlpha( pLayer_Best, 0.0f );
		ht2Game.HT_SetAlpha( pLayer_Score_Num, 0.0f );
		ht2Game.HT_SetAlpha( pLayer_Best_Num, 0.0f );
		ht2Game.HT_AnimateAlpha( pLayer_Score, 0.0f, 1.0f, 12, Definition.kANIMATION_SPEED_1, 0 );
		ht2Game.HT_AnimateAlpha( pLayer_Best, 0.0f, 1.0f, 12, Definition.kANIMATION_SPEED_1, 0 );
		ht2Game.HT_AnimateAlpha( pLayer_Score_Num, 0.0f, 1.0f, 12, Definition.kANIMATION_SPEED_1, 0 );
		ht2Game.HT_AnimateAlpha( pLayer_Best_Num, 0.0f, 1.0f, 12, Definition.kANIMATION_SPEED_1, 0 );
		// The score digits restart at 0 while best is drawn at once; the full score is kept in
		// mScore for Work to count up.
		ht2Game.HT_SetTextFromNumWithUnit( pLayer_Score_Num, 0, 4 );
		ht2Game.HT_SetTextFromNumWithUnit( pLayer_Best_Num, best, 4 );
		mCurrentScore = 0;
		mScore = score;
		mIsNew = IsNew;
		Sound.Play( Definition.pSoundDialog, false );
	}
	//---------------------------------------------------------
	public boolean IsStop()
	{
		return ht2Game.HT_GetAnimAlphaActive( pLayer_Dialog ) == 2
			&& ht2Game.HT_GetAnimAlphaActive( pLayer_New ) == 2
			&& ht2Game.HT_GetAnimAlphaActive( pLayer_ButtonGO ) == 2;
	}
	//---------------------------------------------------------
	public boolean Work()
	{
		if ( mScore > 0 )
		{
			// The step is 10 raised to Unit - 2, and 1 when Unit is 2 or less. For example, Unit 4
			// gives a step of 100, so a remaining 1234 becomes 1134 while the shown score gains
			// 100.
			int Unit = ht2Arithmetic.HT_AC_NumberUnit( mScore, 0 );
			long Score = 1;
			// Score is a long so the repeated multiply by 10 is not done in int; the result is
			// cast back when applied.
			for ( int i=0; i<Unit-2; i++ ) Score = Score * 10;
			mScore = (int)(mScore - Score);
			mCurrentScore = (int)(mCurrentScore + Score);
			ht2Game.HT_SetTextFromNumWithUnit( pLayer_Score_Num, mCurrentScore, 4 );
			// The tick sound plays once per step, so a score that needs many steps plays it many
			// times.
			Sound.Play( Definition.pSoundScore, false );
			return false;
		}
		else
		{
			// Reached only with nothing left to count, either after the last step or after
			// TouchScore moved everything at once.
			__ShowButton();
			return true;
		}
	}
	//---------------------------------------------------------
	public void TouchScore()
	{
		if ( mScore > 0 )
		{
			mCurrentScore += mScore;
			mScore = 0;
			ht2Game.HT_SetTextFromNumWithUnit( pLayer_Score_Num, mCurrentScore, 4 );
		}
	}
	//---------------------------------------------------------
	private void __ShowButton()
	{
		// Called from Work once counting ends, so mCurrentScore here equals the full score given
		// to ShowDialog.
		if ( mIsNew )
		{
			ht2Game.HT_SetVisible( pLayer_New, true );
			ht2Game.HT_SetAlpha( pLayer_New, 0.0f );
			ht2Game.HT_AnimateAlpha( pLayer_New, 0.0f, 1.0f, 12, Definition.kANIMATION_SPEED_1, 0 );
			Sound.Play( Definition.pSoundNew, false );
		}

		// Ratings by final score: up to 100 gives Bad with cat frame 1, 101 to 300 Good with frame
		// 2, 301 to 500 Excellent with frame 3, and above 500 the fourth rating with frame 4. For
		// example, 250 fails the first test and takes the Good branch.
		if ( mCurrentScore <= 100 )
		{
			ht2Game.HT_SetVisible( pLayer_Bad, true );
			ht2Game.HT_SetAlpha( pLayer_Bad, 0.0f );
			ht2Game.HT_AnimateAlpha( pLayer_Bad, 0.0f, 1.0f, 12, Definition.kANIMATION_SPEED_1, 0 );
			ht2Game.HT_SetCurrentFrame( pLayer_CatFace, 1 );
			// The two lower ratings play one cat sound and the two higher ratings play the other.
			Sound.Play( Definition.pSoundCat2, false );
		}
		else if ( mCurrentScore > 100 && mCurrentScore <= 300 )
		{
			ht2Game.HT_SetVisible( pLayer_Good, true );
			ht2Game.HT_SetAlpha( pLayer_Good, 0.0f );
			ht2Game.HT_AnimateAlpha( pLayer_Good, 0.0f, 1.0f, 12, Definition.kANIMATION_SPEED_1, 0 );
			ht2Game.HT_SetCurrentFrame( pLayer_CatFace, 2 );
			Sound.Play( Definition.pSoundCat2, false );
		}
		else if ( mCurrentScore > 300 && mCurrentScore <= 500 )
		{
			ht2Game.HT_SetVisible( pLayer_Excellent, true );
			ht2Game.HT_SetAlpha( pLayer_Excellent, 0.0f );
			ht2Game.HT_AnimateAlpha( pLayer_Excellent, 0.0f, 1.0f, 12, Definition.kANIMATION_SPEED_1, 0 );
			ht2Game.HT_SetCurrentFrame( pLayer_CatFace, 3 );
			Sound.Play( Definition.pSoundCat1, false );
		}
		else if ( mCurrentScore > 500 )
		{
			ht2Game.HT_SetVisible( pLayer_Unbelievable, true );
			ht2Game.HT_SetAlpha( pLayer_Unbelievable, 0.0f );
			ht2Game.HT_AnimateAlpha( pLayer_Unbelievable, 0.0f, 1.0f, 12, Definition.kANIMATION_SPEED_1, 0 );
			ht2Game.HT_SetCurrentFrame( pLayer_CatFace, 4 );
			Sound.Play( Definition.pSoundCat1, false );
		}

		// All four buttons fade in whatever the rating, after the rating image is started.
		ht2Game.HT_SetVisible( pLayer_ButtonGoBack, true );
		ht2Game.HT_SetVisible( pLayer_ButtonShare, true );
		ht2Game.HT_SetVisible( pLayer_ButtonGameCenter, true );
		ht2Game.HT_SetVisible( pLayer_ButtonGO, true );
		ht2Game.HT_SetAlpha( pLayer_ButtonGoBack, 0.0f );
		ht2Game.HT_SetAlpha( pLayer_ButtonShare, 0.0f );
		ht2Game.HT_SetAlpha( pLayer_ButtonGameCenter, 0.0f );
		ht2Game.HT_SetAlpha( pLayer_ButtonGO, 0.0f );
		ht2Game.HT_AnimateAlpha( pLayer_ButtonGoBack, 0.0f, 1.0f, 12, Definition.kANIMATION_SPEED_1, 0 );
		ht2Game.HT_AnimateAlpha( pLayer_ButtonShare, 0.0f, 1.0f, 12, Definition.kANIMATION_SPEED_1, 0 );
		ht2Game.HT_AnimateAlpha( pLayer_ButtonGameCenter, 0.0f, 1.0f, 12, Definition.kANIMATION_SPEED_1, 0 );
		ht2Game.HT_AnimateAlpha( pLayer_ButtonGO, 0.0f, 1.0f, 12, Definition.kANIMATION_SPEED_1, 0 );
	}
	//---------------------------------------------------------
	public boolean IsTouchGoBack( int x, int y )
	{
		// Tests a fixed 100 by 100 box placed at the layer position, which is larger than the 68
		// by 68 button layer. The Share and GameCenter tests below do the same.
		return ht2Arithmetic.HT_AC_RectHitsPoint( ht2Game.HT_GetX( pLayer_ButtonGoBack ), ht2Game.HT_GetY( pLayer_ButtonGoBack ), 100.0f, 100.0f, x, y );
	}
	//---------------------------------------------------------
	public boolean IsTouchShare( int x, int y )
	{
		return ht2Arithmetic.HT_AC_RectHitsPoint( ht2Game.HT_GetX( pLayer_ButtonShare ), ht2Game.HT_GetY( pLayer_ButtonShare ), 100.0f, 100.0f, x, y );
	}
	//---------------------------------------------------------
	public boolean IsTouchGameCenter( int x, int y )
	{
		return ht2Arithmetic.HT_AC_RectHitsPoint( ht2Game.HT_GetX( pLayer_ButtonGameCenter ), ht2Game.HT_GetY( pLayer_ButtonGameCenter ), 100.0f, 100.0f, x, y );
	}
	//---------------------------------------------------------
	public boolean IsTouchGO( int x, int y )
	{
		// Unlike the other three, uses the GO layer's own width and height, 108 by 108 as built in
		// the constructor.
		return ht2Arithmetic.HT_AC_RectHitsPoint( ht2Game.HT_GetX( pLayer_ButtonGO ), ht2Game.HT_GetY( pLayer_ButtonGO ), ht2Game.HT_GetWidth( pLayer_ButtonGO ), ht2Game.HT_GetHeight( pLayer_ButtonGO ), x, y );
	}
	//---------------------------------------------------------
}
