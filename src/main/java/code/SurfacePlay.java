/*
 * Runs the play screen of a number game: fish carrying digits move across their own canvas, and
 * the player taps them to select until the selected digits total exactly ten, which removes them
 * and adds ten points. One byte field, mMainStatus, drives the whole screen. Work advances the
 * timed phases on each call: tutorial help pages, the ready-go intro, play, the game-over dialog
 * and the fade-out. SingleControl and onKeyDown react to taps and to the Back and Menu keys
 * according to that same state. CreateScreen builds layers from the frames and textures set up in
 * Init_Resources and finishes with __Init; Free_Resources releases everything, and Work calls it
 * before switching to the title surface.
 */
package code;

import JaldaLio.Sources.HTObject;
import JaldaLio.ht2Arithmetic;
import JaldaLio.ht2Game;
import JaldaLio.ht2UnixTime;

import Sources.GameMain;
import Sources.Sound;
import Sources.SurfaceBasic;

import android.content.Context;
import android.view.KeyEvent;

import code.Advertisement.Admob_Banner;
import code.Advertisement.Admob_Interstitial;
import code.Advertisement.Chartboost_Manager;
import code.Objects.objFishNum;
import code.Objects.objSee;
import code.Share.ShareDialog;
import code.Sources.GameOverDialog;
import code.Sources.Help;
import code.Sources.PauseDialog;
import code.Sources.ReadyGo;
import code.Sources.Time;
import code.System.GameCenter;
import code.System.SaveGame;

public class SurfacePlay extends SurfaceBasic {
	
	/**
	 * The background canvas holds the sky, sea, tiles and score bar, the fish canvas holds every
	 * objFishNum, and the front canvas holds the dialogs, the cover and the help pages.
	 */
	private long pCanvas_Background, pCanvas_Fish, pCanvas_Front;
	
	private long pLayer_CatFace;
	private long pLayer_Menu;
	private long pLayer_Score_Num;
	
	/**
	 * Full-screen black layer on the front canvas, shown at 0.8 alpha behind the share dialog and
	 * faded from 0 to 1 when leaving for the title surface.
	 */
	private long pLayer_Cover;
	
	private long pFrame_Menu;
	private long pFrame_Score_Num;
	private long pFrame_CatFace;
	
	/**
	 * mScore grows in steps of 10 up to SaveGame.kSCORE_LIMIT. mNewFishTime counts down
	 * NORMAL-state Work calls until the next fish is spawned.
	 */
	private int mScore, mNewFishTime;
	private Time pTime;
	private ShareDialog pShareDialog;
	private PauseDialog pPauseDialog;
	private GameOverDialog pGameOverDialog;
	private ReadyGo pReadyGo;
	private Help pHelp;
	
	/**
	 * Starts at kMAIN_NULL, which also makes SingleControl ignore all input until the first Work
	 * call picks the opening phase.
	 */
	private byte mMainStatus;
	
	/**
	 * Each state is a distinct byte compared with == in the input handlers and used as a case
	 * label in Work, so new states need a value not already listed.
	 */
	private final byte kMAIN_NULL                    = 0x00;
	private final byte kMAIN_NORMAL				     = 0x01;
	private final byte kMAIN_NEXT_SURFACE            = 0x02;
	private final byte kMAIN_READY_GO1               = 0x03;
	private final byte kMAIN_READY_GO2               = 0x04;
	private final byte kMAIN_READY_OVER1             = 0x05;
	private final byte kMAIN_READY_OVER2             = 0x06;
	private final byte kMAIN_READY_OVER3             = 0x07;
	private final byte kMAIN_GAME_OVER               = 0x08;
	private final byte kMAIN_PAUSE                   = 0x09;
	private final byte kMAIN_PAUSE_SHARE             = 0x0A;
	private final byte kMAIN_OVER_SHARE              = 0x0B;
	private final byte kMAIN_PAUSE_HELP1             = 0x0C;
	private final byte kMAIN_PAUSE_HELP1_TOUCH       = 0x0D;
	private final byte kMAIN_PAUSE_HELP2             = 0x0E;
	private final byte kMAIN_PAUSE_HELP2_TOUCH       = 0x0F;
	private final byte kMAIN_PAUSE_HELP3             = 0x10;
	private final byte kMAIN_READY_HELP1             = 0x20;
	private final byte kMAIN_READY_HELP1_TOUCH       = 0x30;
	private final byte kMAIN_READY_HELP2             = 0x40;
	private final byte kMAIN_READY_HELP2_TOUCH       = 0x50;
	private final byte kMAIN_READY_HELP3             = 0x60;
	
	/**
	 * Frame indexes into the three cat faces built from rect_CatFace, in the order normal, bad,
	 * good.
	 */
	private final byte kEXPRESSION_NORMAL = 0x00;
	private final byte kEXPRESSION_BAD    = 0x01;
	private final byte kEXPRESSION_GOOD   = 0x02;

	@Override
	public void Init_Resources(Context context) {
		this.mMainStatus = kMAIN_NULL;
		
		this.pCanvas_Background = ht2Game.HT_CreateCanvas();
		this.pCanvas_Fish       = ht2Game.HT_CreateCanvas();
		this.pCanvas_Front      = ht2Game.HT_CreateCanvas();

		long pTexture_01       = ht2Game.HT_GetTextureFromName("01.png");
		long pTexture_TXT      = ht2Game.HT_GetTextureFromName("TXT.png");
		long pTexture_Help     = ht2Game.HT_GetTextureFromName("help.png");
		long pTexture_Share    = ht2Game.HT_GetTextureFromName("Share.png");
		
		// Each group of four numbers describes one frame, and the count passed to HT_CreateFrame3
		// matches the number of groups: here 1, below 10 and 3.
		float rect_Menu[] = {0, 292, 790, 84};
		this.pFrame_Menu = ht2Game.HT_CreateFrame3(pTexture_TXT, rect_Menu, 1);
		
		// Ten 40 by 48 digit cells, 42 px apart, listed in the same order as the characters of the
		// font string passed to HT_CreateStrLayer in CreateScreen.
		float rect_Score_Num[] = {
				426, 222, 40, 48,
				468, 222, 40, 48,
				510, 222, 40, 48,
				552, 222, 40, 48,
				594, 222, 40, 48,
				636, 222, 40, 48,
				678, 222, 40, 48,
				720, 222, 40, 48,
				762, 222, 40, 48,
				804, 222, 40, 48,
		};
		this.pFrame_Score_Num = ht2Game.HT_CreateFrame3(pTexture_TXT, rect_Score_Num, 10);
		
		float rect_CatFace[] ={
				   0, 330, 100, 100,
				 204, 330, 100, 100,
				 408, 330, 100, 100,
		};
		this.pFrame_CatFace = ht2Game.HT_CreateFrame3(pTexture_01, rect_CatFace, 3);
		
		// Hands the shared textures to each helper class's static setup; these are undone by the
		// matching static Free_Resources calls at the end of Free_Resources.
		objSee.Init_Resources(pTexture_TXT);
		objFishNum.Init_Resources(pTexture_01, pTexture_TXT);
		Time.Init_Resources(pTexture_TXT);
		ShareDialog.Init_Resources(pTexture_Share);
		PauseDialog.Init_Resources(pTexture_TXT, pTexture_01);
		GameOverDialog.Init_Resources(pTexture_TXT, pTexture_01);
		ReadyGo.Init_Resources(pTexture_TXT);
		Help.Init_Resources(pTexture_Help);
	}

	@Override
	public void Free_Resources() {
		// Releases in this order: the object lists, then the per-screen instances, then canvases
		// and frames, then each helper's static resources, and finally the texture binding. Each
		// handle is zeroed or nulled once it is freed.
		objSee.Clear();
		objFishNum.Clear();
		
		this.pTime.dealloc();
		this.pShareDialog.dealloc();
		this.pPauseDialog.dealloc();
		this.pGameOverDialog.dealloc();
		this.pReadyGo.dealloc();
		this.pHelp.dealloc();
		
		this.pTime           = null;
		this.pShareDialog    = null;
		this.pPauseDialog    = null;
		this.pGameOverDialog = null;
		this.pReadyGo        = null;
		this.pHelp           = null;

		ht2Game.HT_RemoveAndFreeCanvas(this.pCanvas_Background);
		ht2Game.HT_RemoveAndFreeCanvas(this.pCanvas_Fish);
		ht2Game.HT_RemoveAndFreeCanvas(this.pCanvas_Front);

		this.pCanvas_Background  = 0;
		this.pCanvas_Fish        = 0;
		this.pCanvas_Front       = 0;

		ht2Game.HT_RemoveAndFreeFrame(this.pFrame_Menu);
		ht2Game.HT_RemoveAndFreeFrame(this.pFrame_Score_Num);
		ht2Game.HT_RemoveAndFreeFrame(this.pFrame_CatFace);

		this.pFrame_Menu         = 0;
		this.pFrame_Score_Num    = 0;
		this.pFrame_CatFace      = 0;
		
		objSee.Free_Resources();
		objFishNum.Free_Resources();
		Time.Free_Resources();
		ShareDialog.Free_Resources();
		PauseDialog.Free_Resources();
		GameOverDialog.Free_Resources();
		ReadyGo.Free_Resources();
		Help.Free_Resources();
		
		ht2Game.HT_ResetCurrentTexture();
	}

	@Override
	public void CreateScreen() {
		long pLayer_Sky = ht2Game.HT_CreateShapeLayer(this.pCanvas_Background, 0, 0, 
			ht2Game.HT_ScreenWidth(), ht2Game.HT_ScreenHeight(), 
			(byte)0, (byte)1);
		ht2Game.HT_SetRGB(pLayer_Sky, (byte)205, (byte)240, (byte)244);
		
		// Example with top 360 and bottom -360: SeeHeight is 610 and the sea layer's y is 360 -
		// 150 - 305 = -95. Subtracting half the height matches the centring used for the menu bar,
		// which is placed at left + 395 + 20 with a width of 790.
		int SeeHeight = ht2Game.HT_ScreenTop() - 110 - ht2Game.HT_ScreenBottom();
		long pLayer_See = ht2Game.HT_CreateShapeLayer(this.pCanvas_Background, 0, ht2Game.HT_ScreenTop() - 110 - 40 - SeeHeight * 0.5f, 
				ht2Game.HT_ScreenWidth(), SeeHeight, 
				(byte)0, (byte)1);
		ht2Game.HT_SetRGB(pLayer_See, (byte)112, (byte)185, (byte)192);
		
		// Tiles are 240 px wide but placed 239 apart, so neighbours overlap by 1 px. For example,
		// a 1280 px screen gives ceil(5.36) = 6 tiles.
		int FillUp = (int) Math.ceil(ht2Game.HT_ScreenWidth() / 239.0f);
		// Places tile centres at left + 120, left + 359, left + 598 and so on, along the row at
		// top - 110.
		for (int i = 0; i < FillUp; i++) {
			objSee.Add(pCanvas_Background, 
			    ht2Game.HT_ScreenLeft() + 120 + i * 239, ht2Game.HT_ScreenTop() - 110);
		}
		
		// A single layer whose frame __Expression switches between the three cat faces.
		this.pLayer_CatFace = ht2Game.HT_CreateImageLayer(this.pCanvas_Background, 
				ht2Game.HT_ScreenLeft() + 860, ht2Game.HT_ScreenTop() - 55, 
				100, 100, pFrame_CatFace, (byte)1);

		this.pLayer_Menu = ht2Game.HT_CreateImageLayer(this.pCanvas_Background, 
				ht2Game.HT_ScreenLeft() + 395 + 20, ht2Game.HT_ScreenTop() - 45, 
				790, 84, this.pFrame_Menu, (byte)1);
		
		// The timer and score text are placed relative to the menu layer's position, so the menu
		// layer must exist before they are created.
		this.pTime = new Time(this.pCanvas_Background, 
				(int)(ht2Game.HT_GetX(this.pLayer_Menu) - 64), 
				(int)(ht2Game.HT_GetY(this.pLayer_Menu) - 2));
		
		String font = "0123456789";
		this.pLayer_Score_Num = ht2Game.HT_CreateStrLayer(this.pCanvas_Background, 
				ht2Game.HT_GetX(this.pLayer_Menu) + 265, ht2Game.HT_GetY(this.pLayer_Menu) - 5, 40, 48, 
				(byte)0, pFrame_Score_Num, font, (byte)1);
		ht2Game.HT_SetCharSpacing(this.pLayer_Score_Num, 4);
		
		// The game-over, pause and ready-go dialogs are created before the cover, and the share
		// dialog and help after it. __Init then hides the cover and the dialogs.
		this.pGameOverDialog = new GameOverDialog(pCanvas_Front, 0, 0);
		this.pPauseDialog    = new PauseDialog(pCanvas_Front, 0, 0);
		this.pReadyGo        = new ReadyGo(pCanvas_Front, 0, 0);
		
		this.pLayer_Cover = ht2Game.HT_CreateShapeLayer(this.pCanvas_Front, 0, 0, 
				ht2Game.HT_ScreenWidth(), ht2Game.HT_ScreenHeight(), 
				(byte)0, (byte)1);
		ht2Game.HT_SetRGB(this.pLayer_Cover, (byte)0x00, (byte)0x00, (byte)0x00);
		
		this.pShareDialog = new ShareDialog(pCanvas_Front, 0, 0);
		
		this.pHelp = new Help(pCanvas_Front);
		
		// Must run last, because it touches the cover, the dialogs, the timer and the score layer
		// created above.
		this.__Init();
	}

	/**
	 * Only pumps the interstitial and Chartboost managers. Gameplay and state changes all happen
	 * in Work.
	 */
	@Override
	public void Update() {
		Admob_Interstitial.Work();
		Chartboost_Manager.Work();
	}

	@Override
	public void SingleControl(float x, float y, boolean isHit, boolean isMove,
			boolean isUp, boolean isPause) {
		// Input is dropped until Work has left the initial state.
		if (this.mMainStatus == kMAIN_NULL) return;
		
		// The pause flag is checked on every event. mIsTouchDown gates move and up, so a move or
		// release without a preceding hit on this surface is ignored.
		this.TouchPause(isPause);
		if (isHit) {
			this.mIsTouchDown = true;
			this.TouchHit(x, y);
		}
		if (isMove && this.mIsTouchDown) {
			this.TouchMove(x, y);
		}
		if (isUp && this.mIsTouchDown) {
			this.mIsTouchDown = false;
			this.TouchUp(x, y);
		}
	}
	
	/**
	 * A system pause only takes effect during play and, unlike the on-screen button, plays no
	 * sound.
	 */
	private void TouchPause(boolean isPause) {
		if (isPause && this.mMainStatus == kMAIN_NORMAL) {
			this.__Pause();
			Admob_Banner.SetStatus(Admob_Banner.kADMOB_SLIDE_TOP);
		}
	}
	
	private void TouchHit(float x, float y) {
		if (this.mMainStatus == kMAIN_NORMAL) {
			// The pause button is an 80 by 80 area at left + 62, top - 45. Any other tap during
			// play goes to fish selection.
			if (ht2Arithmetic.HT_AC_RectHitsPoint(
					ht2Game.HT_ScreenLeft() + 62, ht2Game.HT_ScreenTop() - 45, 80, 80, x, y)) {
				Sound.Play(Definition.pSoundPause, false);
				this.__Pause();
				Admob_Banner.SetStatus(Admob_Banner.kADMOB_SLIDE_TOP);
			} else {
				this.__TouchBlock(x, y);
			}
		} else if (this.mMainStatus == kMAIN_PAUSE) {
			if (this.pPauseDialog.IsTouchGO((int)x, (int)y)) {
				Sound.Play(Definition.pSoundTouch, false);
				this.__Resume();
				Admob_Banner.SetStatus(Admob_Banner.kADMOB_HIDE);
			} else if (this.pPauseDialog.IsTouchReset((int)x, (int)y)) {
				Sound.Play(Definition.pSoundTouch, false);
				// __Resume restores the HUD and hides the pause dialog, __Reset clears the round,
				// and the assignment then overrides the NORMAL state set by __Resume so the
				// ready-go intro plays again.
				this.__Resume();
				this.__Reset();
				this.mMainStatus = kMAIN_READY_GO1;
			} else if (this.pPauseDialog.IsTouchGoBack((int)x, (int)y)) {
				Sound.Play(Definition.pSoundToggle, false);
				// cover
				ht2Game.HT_SetVisible(this.pLayer_Cover, true);
				// Work waits for this alpha animation to finish before it frees this surface and
				// opens the title.
				ht2Game.HT_AnimateAlpha(this.pLayer_Cover, 0, 1, 5, Definition.kANIMATION_SPEED_1, 0);
				this.mMainStatus = kMAIN_NEXT_SURFACE;
			} else if (this.pPauseDialog.IsTouchHelp((int)x, (int)y)) {
				// Pause help sequence: HELP1 waits for Help to stop, HELP1_TOUCH waits for a tap
				// that calls Next1, HELP2 waits and calls Next2, HELP2_TOUCH waits for a tap that
				// calls Next3, and HELP3 waits, hides Help and returns to PAUSE.
				this.pPauseDialog.SetVisible(false);
				this.pHelp.Show();
				Sound.Play(Definition.pSoundTouch, false);
				this.mMainStatus = kMAIN_PAUSE_HELP1;
			} else if (this.pPauseDialog.IsTouchShare((int)x, (int)y)) {
				Sound.Play(Definition.pSoundTouch, false);
				ht2Game.HT_SetVisible(this.pLayer_Cover, true);
				this.pShareDialog.SetVisible(true);
				this.mMainStatus = kMAIN_PAUSE_SHARE;
			} else if (this.pPauseDialog.IsTouchGameCenter((int)x, (int)y)) {
				Sound.Play(Definition.pSoundTouch, false);
				GameCenter.ShowLeaderboard(GameCenter.kGC_BEST);
			}
		} else if (this.mMainStatus == kMAIN_READY_HELP1_TOUCH) {
			Sound.Play(Definition.pSoundTouch, false);
			this.pHelp.Next1();
			this.mMainStatus = kMAIN_READY_HELP2;
		}  else if (this.mMainStatus == kMAIN_READY_HELP2_TOUCH) {
			Sound.Play(Definition.pSoundTouch, false);
			this.pHelp.Next3();
			this.mMainStatus = kMAIN_READY_HELP3;
		} else if (this.mMainStatus == kMAIN_PAUSE_HELP1_TOUCH) {
			Sound.Play(Definition.pSoundTouch, false);
			this.pHelp.Next1();
			this.mMainStatus = kMAIN_PAUSE_HELP2;
		} else if (this.mMainStatus == kMAIN_PAUSE_HELP2_TOUCH) {
			Sound.Play(Definition.pSoundTouch, false);
			this.pHelp.Next3();
			this.mMainStatus = kMAIN_PAUSE_HELP3;
		} else if (this.mMainStatus == kMAIN_READY_OVER2) {
			// While the game-over dialog is still animating in, a tap after it stops calls
			// TouchScore; Work then decides when to move on to GAME_OVER.
			if (this.pGameOverDialog.IsStop()) {
				this.pGameOverDialog.TouchScore();
			}
		} else if (this.mMainStatus == kMAIN_GAME_OVER) {
			if (this.pGameOverDialog.IsTouchGoBack((int)x, (int)y)) {
				Sound.Play(Definition.pSoundToggle, false);
				// cover
				ht2Game.HT_SetVisible(this.pLayer_Cover, true);
				ht2Game.HT_AnimateAlpha(this.pLayer_Cover, 0, 1, 5, Definition.kANIMATION_SPEED_1, 0);
				this.mMainStatus = kMAIN_NEXT_SURFACE;
			} else if (this.pGameOverDialog.IsTouchGO((int)x, (int)y)) {
				Sound.Play(Definition.pSoundTouch, false);
				// Game over hid the score bar, score, face and timer, so they are shown again here
				// before __Reset. Unlike the pause reset, __Resume is not called.
				ht2Game.HT_SetVisible(this.pLayer_Menu, true);
				ht2Game.HT_SetVisible(this.pLayer_Score_Num, true);
				ht2Game.HT_SetVisible(this.pLayer_CatFace, true);
				this.pTime.SetVisible(true);
				this.__Reset();
				this.mMainStatus = kMAIN_READY_GO1;
			} else if (this.pGameOverDialog.IsTouchShare((int)x, (int)y)) {
				ht2Game.HT_SetVisible(this.pLayer_Cover, true);
				this.pShareDialog.SetVisible(true);
				Sound.Play(Definition.pSoundTouch, false);
				this.mMainStatus = kMAIN_OVER_SHARE;
			} else if (this.pGameOverDialog.IsTouchGameCenter((int)x, (int)y)) {
				Sound.Play(Definition.pSoundTouch, false);
				GameCenter.ShowLeaderboard(GameCenter.kGC_BEST);
			}
		} else if (this.mMainStatus == kMAIN_PAUSE_SHARE) {	
			if (!this.pShareDialog.TouchHit(x, y)) {
				Sound.Play(Definition.pSoundTouch, false);
				ht2Game.HT_SetVisible(this.pLayer_Cover, false);
				this.pShareDialog.SetVisible(false);
				this.mMainStatus = kMAIN_PAUSE;
			}
		} else if (this.mMainStatus == kMAIN_OVER_SHARE) {
			if (!this.pShareDialog.TouchHit(x, y)) {
				Sound.Play(Definition.pSoundTouch, false);
				ht2Game.HT_SetVisible(this.pLayer_Cover, false);
				this.pShareDialog.SetVisible(false);
				this.mMainStatus = kMAIN_GAME_OVER;
			}
		}	
	}
	
	/**
	 * Drags are forwarded only while a share dialog is open.
	 */
	private void TouchMove(float x, float y) {
		if (this.mMainStatus == kMAIN_PAUSE_SHARE 
	        || this.mMainStatus == kMAIN_OVER_SHARE) {
			this.pShareDialog.TouchMove(x, y);
		}
	}
		
	private void TouchUp(float x, float y) {
		if (this.mMainStatus == kMAIN_PAUSE_SHARE 
	        || this.mMainStatus == kMAIN_OVER_SHARE) {
			// Releases are forwarded only while a share dialog is open.
			byte type = this.pShareDialog.TouchUp(x, y);
			// 0 means no share target was picked
			if (type != 0) {
				this.pShareDialog.Share(type);
			}
		}
	}
	
	/**
	 * Walks from the tail toward the head, toggles only the first fish whose layer rectangle
	 * contains the point, then stops, so overlapping fish never toggle together. The next
	 * reference is read before the fish is changed.
	 */
	private void __SelectBlock(float x, float y) {
		HTObject object = objFishNum.GetTail();
		while (object != null) {
			objFishNum pFishNum = (objFishNum)object;
			object = object.prior;
			
			if (ht2Arithmetic.HT_AC_RectHitsPoint(ht2Game.HT_GetX(pFishNum.pLayer_Fish),
                ht2Game.HT_GetY(pFishNum.pLayer_Fish), 
                ht2Game.HT_GetWidth(pFishNum.pLayer_Fish),
                ht2Game.HT_GetHeight(pFishNum.pLayer_Fish), x, y)) {
				if (pFishNum.mIsSelect) {
					Sound.Play(Definition.pSoundSelect2, false);
					pFishNum.SetSelect(false);
				} else {
					Sound.Play(Definition.pSoundSelect1, false);
					pFishNum.SetSelect(true);
				}
				
				break;
			}
		}
	}
	
	/**
	 * After the toggle, sums mNum over all selected fish. Selecting 3, 4 and 3 gives 10: all three
	 * are removed, 10 points are added and the face turns good. Selecting 7 and 5 gives 12: all
	 * are deselected and the face turns bad. A sum below 10, including 0 after a miss, only
	 * restores the normal face.
	 */
	private void __TouchBlock(float x, float y) {
		this.__SelectBlock(x, y);
		
		int Sum = 0;
		HTObject object = objFishNum.GetHead();
		while (object != null) {
			objFishNum pFishNum = (objFishNum)object;
			object = object.next;
			
			if (pFishNum.mIsSelect) { Sum += pFishNum.mNum; }
		}
		
		if (Sum == 10) {
			object = objFishNum.GetHead();
			// The next link is read before RemoveAndFree, so removing the current fish does not
			// break the walk.
			while (object != null) {
				objFishNum pFishNum = (objFishNum)object;
				object = object.next;
				
				if (pFishNum.mIsSelect) {
					objFishNum.RemoveAndFree(pFishNum);
				}
			}
			
			this.__SetScore(10);
			
			// Picks one of two cat sounds at random.
			if (ht2UnixTime.HT_UT_Random(0, 1) == 0){
				Sound.Play(Definition.pSoundCat1, false);
			} else {
				Sound.Play(Definition.pSoundCat2, false);
			}
			
			this.__Expression(kEXPRESSION_GOOD);
		} else if (Sum > 10) {
			object = objFishNum.GetHead();
			while (object != null) {
				objFishNum pFishNum = (objFishNum)object;
				object = object.next;
				
				if (pFishNum.mIsSelect) { pFishNum.SetSelect(false); }
			}
			
			Sound.Play(Definition.pSoundSelect2, false);
			this.__Expression(kEXPRESSION_BAD);
		} else if (Sum < 10) {
			this.__Expression(kEXPRESSION_NORMAL);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a press is handled. Back and Menu behave the same except at
		// game over, where Back fades out to the title and Menu opens sharing. The method returns
		// false whether or not the key was used.
		if (event.getRepeatCount() == 0) {
			switch (keyCode) {
    	    case KeyEvent.KEYCODE_BACK:
    	    	if (this.mMainStatus == kMAIN_NORMAL) {
    	    		Sound.Play(Definition.pSoundPause, false);
    	    		this.__Pause();
    	    		Admob_Banner.SetStatus(Admob_Banner.kADMOB_SLIDE_TOP);
    	    	} else if (this.mMainStatus == kMAIN_PAUSE) {
    	    		Sound.Play(Definition.pSoundTouch, false);
    	    		this.__Resume();
    	    		Admob_Banner.SetStatus(Admob_Banner.kADMOB_HIDE);
    	    	} else if (this.mMainStatus == kMAIN_PAUSE_SHARE) {
    				Sound.Play(Definition.pSoundTouch, false);
    				ht2Game.HT_SetVisible(this.pLayer_Cover, false);
    				this.pShareDialog.SetVisible(false);
    				this.mMainStatus = kMAIN_PAUSE;
    			} else if (this.mMainStatus == kMAIN_GAME_OVER) {
    				Sound.Play(Definition.pSoundToggle, false);
    				// cover
    				ht2Game.HT_SetVisible(this.pLayer_Cover, true);
    				ht2Game.HT_AnimateAlpha(this.pLayer_Cover, 0, 1, 5, Definition.kANIMATION_SPEED_1, 0);
    				this.mMainStatus = kMAIN_NEXT_SURFACE;
    			} else if (this.mMainStatus == kMAIN_OVER_SHARE) {
    				Sound.Play(Definition.pSoundTouch, false);
    				ht2Game.HT_SetVisible(this.pLayer_Cover, false);
    				this.pShareDialog.SetVisible(false);
    				this.mMainStatus = kMAIN_GAME_OVER;
    			}
    	        break;
    	    case KeyEvent.KEYCODE_MENU:
    	    	if (this.mMainStatus == kMAIN_NORMAL) {
    	    		Sound.Play(Definition.pSoundPause, false);
    	    		this.__Pause();
    	    		Admob_Banner.SetStatus(Admob_Banner.kADMOB_SLIDE_TOP);
    	    	} else if (this.mMainStatus == kMAIN_PAUSE) {
    	    		Sound.Play(Definition.pSoundTouch, false);
    	    		this.__Resume();
    	    		Admob_Banner.SetStatus(Admob_Banner.kADMOB_HIDE);
    	    	} else if (this.mMainStatus == kMAIN_PAUSE_SHARE) {
    				Sound.Play(Definition.pSoundTouch, false);
    				ht2Game.HT_SetVisible(this.pLayer_Cover, false);
    				this.pShareDialog.SetVisible(false);
    				this.mMainStatus = kMAIN_PAUSE;
    			} else if (this.mMainStatus == kMAIN_GAME_OVER) {
    				Sound.Play(Definition.pSoundTouch, false);
    				ht2Game.HT_SetVisible(this.pLayer_Cover, true);
    				this.pShareDialog.SetVisible(true);
    				this.mMainStatus = kMAIN_OVER_SHARE;
    			} else if (this.mMainStatus == kMAIN_OVER_SHARE) {
    				Sound.Play(Definition.pSoundTouch, false);
    				ht2Game.HT_SetVisible(this.pLayer_Cover, false);
    				this.pShareDialog.SetVisible(false);
    				this.mMainStatus = kMAIN_GAME_OVER;
    			}
    	        break;
			}
		}
		
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {return super.onKeyUp(keyCode, event);}

	@Override
	public void Work() {
		// Each call advances at most one state step, then draws the scene, and only after drawing
		// handles a pending surface change.
		switch(this.mMainStatus) {
		case kMAIN_NULL:
			// In tutorial mode, __Pause hides the HUD and sets PAUSE, but the pause dialog is
			// hidden again and the state is replaced by the tutorial help sequence.
			if (SaveGame.IsTutorials) {
				this.__Pause();
				this.pPauseDialog.SetVisible(false);
				this.pHelp.Show();
				
				this.mMainStatus = kMAIN_READY_HELP1;	
			} else {
				this.mMainStatus = kMAIN_READY_GO1;	
			}
			
			break;
		case kMAIN_NORMAL:
			// __Reset sets mNewFishTime to 0, so the first play call spawns a fish at once and
			// later spawns come every 40 * kSPEED_HALVE calls.
			this.mNewFishTime--;
			if (this.mNewFishTime <= 0) {
				this.mNewFishTime = (int)(40 * Definition.kSPEED_HALVE);
				this.__NewFish();
			}
			
			objFishNum.Work();
			
			// Once the timer reports it has run out, the round ends: the HUD is hidden, all fish
			// are cleared and the game-over steps begin.
			if (this.pTime.Countdown()) {
				ht2Game.HT_SetVisible(this.pLayer_Menu, false);
				ht2Game.HT_SetVisible(this.pLayer_Score_Num, false);
				ht2Game.HT_SetVisible(this.pLayer_CatFace, false);
				objFishNum.Clear();
				this.pTime.SetVisible(false);
		
				this.mMainStatus = kMAIN_READY_OVER1;
			}
			break;
		case kMAIN_NEXT_SURFACE:
			// Waits until the cover's alpha animation status reads 2; the flag set here is acted
			// on after HT_Draw below.
			if (ht2Game.HT_GetAnimAlphaActive(this.pLayer_Cover) == 2) {
				this.mIsChangeSurface = true;
			}
			break;
		case kMAIN_READY_GO1:
			this.pReadyGo.Start();
			this.mMainStatus = kMAIN_READY_GO2;	
			break;
		case kMAIN_READY_GO2:
			this.pReadyGo.Work();
			if (this.pReadyGo.IsEnd()) {
				this.mMainStatus = kMAIN_NORMAL;
			}
			break;
		case kMAIN_READY_OVER1:
			// The new-best check uses the stored best before it is updated, so the dialog receives
			// the previous best. Only a new best is saved and resets the share image. Every
			// finished game reports its score.
			boolean isNewBest = this.mScore > SaveGame.Best;
			this.pGameOverDialog.ShowDialog(this.mScore, SaveGame.Best, isNewBest);
			
			if (this.mScore > SaveGame.Best) { 
			    SaveGame.Best = this.mScore;
			    SaveGame.SaveSystem();
			    this.pShareDialog.ResetShareImage();
			}
			GameCenter.ReportScore(this.mScore);
			
			Admob_Banner.SetStatus(Admob_Banner.kADMOB_SLIDE_TOP);
			this.mMainStatus = kMAIN_READY_OVER2;
			break;
		case kMAIN_READY_OVER2:
			// The && short-circuits, so the game-over dialog's Work runs only while IsStop is
			// true.
			if (this.pGameOverDialog.IsStop() && this.pGameOverDialog.Work()) {
				this.mMainStatus = kMAIN_READY_OVER3;
			}
			break;
		case kMAIN_READY_OVER3:
			// The interstitial is shown once for each game over, on entry into GAME_OVER.
			if (this.pGameOverDialog.IsStop()) {
				Admob_Interstitial.Show();
				this.mMainStatus = kMAIN_GAME_OVER;
			}
			break;
		case kMAIN_GAME_OVER:
			break;
		case kMAIN_PAUSE_HELP1:
			if (this.pHelp.IsStop()) {
				this.mMainStatus = kMAIN_PAUSE_HELP1_TOUCH;
			}
			break;
		case kMAIN_PAUSE_HELP2:
			if (this.pHelp.IsStop()) {
				this.pHelp.Next2();
				this.mMainStatus = kMAIN_PAUSE_HELP2_TOUCH;
			}
			break;
		case kMAIN_PAUSE_HELP3:
			if (this.pHelp.IsStop()) {
				this.pHelp.Hide();
				this.pPauseDialog.SetVisible(true);
				this.mMainStatus = kMAIN_PAUSE;
			}
			break;
		case kMAIN_READY_HELP1:
			if (this.pHelp.IsStop()) {
				this.mMainStatus = kMAIN_READY_HELP1_TOUCH;
			}
			break;
		case kMAIN_READY_HELP2:
			if (this.pHelp.IsStop()) {
				this.pHelp.Next2();
				this.mMainStatus = kMAIN_READY_HELP2_TOUCH;
			}
			break;
		case kMAIN_READY_HELP3:
			if (this.pHelp.IsStop()) {
				this.pHelp.Hide();
				this.__Resume();
				this.mMainStatus = kMAIN_READY_GO1;

				// The tutorial flag is cleared and saved after the first full tutorial, so later
				// starts go straight to the ready-go intro.
				if (SaveGame.IsTutorials) {
					SaveGame.IsTutorials = false;
					SaveGame.SaveSystem();
				}
			}
			break;
		}

		ht2Game.HT_Draw();
		// Resources are freed after the final draw, and a new title surface replaces this one.
		if (this.mIsChangeSurface) {
			this.Free_Resources();
			
			Admob_Banner.SetStatus(Admob_Banner.kADMOB_HIDE);
			GameMain.SetCurrentSurface(new SurfaceTitle());
			GameMain.CreateScreen();
		}
	}
	
	/**
	 * Sets up the front-canvas overlays in their hidden default state, then starts a fresh round
	 * through __Reset.
	 */
	private void __Init() {
		ht2Game.HT_SetAlpha(this.pLayer_Cover, 0.8f);
		ht2Game.HT_SetVisible(this.pLayer_Cover, false);
		this.pPauseDialog.SetVisible(false);
		
		this.pShareDialog.ResetShareImage();
		this.pShareDialog.SetVisible(false);
		
		this.__Reset();
	}
	
	/**
	 * Starts a new round. Both timer arguments are FPS * 60 calls; with an FPS of 30, that is
	 * 1800.
	 */
	private void __Reset() {
		this.mScore        = 0;
		this.mNewFishTime  = 0;

		ht2Game.HT_SetTextFromNumWithUnit(this.pLayer_Score_Num, this.mScore, 4);
		
		objFishNum.Clear();
		
		this.pTime.Reset((int)Definition.FPS * 60, (int)Definition.FPS * 60);
		this.pGameOverDialog.SetVisible(false);
		this.pReadyGo.Hide();
		this.pHelp.Hide();
		
		this.__Expression(kEXPRESSION_NORMAL);
		
		Admob_Banner.SetStatus(Admob_Banner.kADMOB_HIDE);
	}
	
	/**
	 * Every call in this class passes 10. The score text is refreshed with 4 digits each time.
	 */
	private void __SetScore(int Score) {
		this.mScore += Score;
		// Capped at the score limit, the largest value with the 4 digits passed to the score text.
		if (this.mScore > SaveGame.kSCORE_LIMIT) { this.mScore = SaveGame.kSCORE_LIMIT; }
		
		ht2Game.HT_SetTextFromNumWithUnit(this.pLayer_Score_Num, this.mScore, 4);
	}
	
	/**
	 * Scale is a tenth of a random value between 7 and 12. A result above 0 from Random(0, 2)
	 * gives a digit from 1 to 4, and 0 gives one from 5 to 9. With Scale 1.0, top 360 and bottom
	 * -360, Top is 185, Bottom is -285, and y is 185 minus a random value between 0 and 470.
	 */
	private void __NewFish() {
		float Scale = ht2UnixTime.HT_UT_Random(7, 12) * 0.1f;
		
		int Num = 0;
		if (ht2UnixTime.HT_UT_Random(0, 2) > 0) {
			Num = ht2UnixTime.HT_UT_Random(1, 4);
		} else {
			Num = ht2UnixTime.HT_UT_Random(5, 9);
		}
		
		boolean isReversed = ht2UnixTime.HT_UT_Random(0, 1) > 0;
		
		float Top     = ht2Game.HT_ScreenTop() - 100 - 75 * Scale;
		float Bottom  = ht2Game.HT_ScreenBottom() + 75 * Scale;
		float y = Top - ht2UnixTime.HT_UT_Random(0, (int)(Top - Bottom));
		float MoveX = ht2UnixTime.HT_UT_Random(2, 5) * Definition.kSPEED_DOUBLE;
		
		objFishNum.Add(this.pCanvas_Fish, y, Num, Scale, isReversed, MoveX);
	}
	
	/**
	 * frame must be one of the kEXPRESSION values, which index the cat face frames.
	 */
	private void __Expression(int frame) {
		ht2Game.HT_SetCurrentFrame(this.pLayer_CatFace, frame);
	}
	
	/**
	 * Sets the state to PAUSE itself, so callers that need another state must assign it
	 * afterwards, as Work does for the tutorial.
	 */
	private void __Pause() {
		ht2Game.HT_SetVisible(this.pLayer_Menu, false);
		ht2Game.HT_SetVisible(this.pLayer_Score_Num, false);
		ht2Game.HT_SetVisible(this.pLayer_CatFace, false);
		objFishNum.SetVisible(false);
		this.pTime.SetVisible(false);
		
		this.pPauseDialog.SetVisible(true);
		this.mMainStatus = kMAIN_PAUSE;
	}
	
	/**
	 * Sets the state to NORMAL. The reset and tutorial paths then overwrite it with READY_GO1.
	 */
	private void __Resume() {
		ht2Game.HT_SetVisible(this.pLayer_Menu, true);
		ht2Game.HT_SetVisible(this.pLayer_Score_Num, true);
		ht2Game.HT_SetVisible(this.pLayer_CatFace, true);
		objFishNum.SetVisible(true);
		this.pTime.SetVisible(true);
		
		this.pPauseDialog.SetVisible(false);
		this.mMainStatus = kMAIN_NORMAL;
	}

}
