/*
 * Runs the title screen. Init_Resources cuts frames from the TXT, 01 and Share textures.
 * CreateScreen builds two canvases: a background with a band (pLayer_See) that bobs up and down,
 * and a front with buttons, a black cover and a share dialog. Work advances a small state machine
 * each frame: mMainStatus starts at kMAIN_NULL, becomes kMAIN_NORMAL on the first call, and moves
 * to kMAIN_SHARE while the dialog is open or to kMAIN_NEXT_SURFACE after Start. Touches enter
 * through SingleControl and keys through onKeyDown, and both change the same status and cover
 * visibility. When the cover animation ends, Work frees everything and switches to SurfacePlay.
 */
package code;

import JaldaLio.ht2Arithmetic;
import JaldaLio.ht2Game;
import JaldaLio.ht2UnixTime;

import Sources.GameMain;
import Sources.Sound;
import Sources.SurfaceBasic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import code.Advertisement.Chartboost_Manager;
import code.Objects.objFishShadow;
import code.Objects.objSee;
import code.Share.ShareDialog;
import code.Share.ShareMessage;
import code.System.GameCenter;

public class SurfaceTitle extends SurfaceBasic
{
	private final byte kMAIN_NULL=0;
	private final byte kMAIN_NORMAL=1;
	private final byte kMAIN_NEXT_SURFACE=2;
	private final byte kMAIN_SHARE=3;

	private long pCanvas_Background;					//背景画布
	private long pCanvas_Front;							//前景画布
	
	private long pFrame_ralrevex;			
	private long pFrame_Name;
	private long pFrame_Cloud;
	private long pFrame_Button_Start;
	private long pFrame_Button_Rate;
	private long pFrame_Button_GameCenter;
	private long pFrame_Button_Share;
	
	private long pLayer_ralrevex;
	private long pLayer_See;
	private long pLayer_Cover;
	private long pLayer_Button_Start;
	private long pLayer_Button_Rate;
	private long pLayer_Button_GameCenter;
	private long pLayer_Button_Share;
	
	/**
	 * Current state; it starts at kMAIN_NULL, so input is dropped until Work has run once.
	 */
	private byte mMainStatus;
	/**
	 * mIsSeeMoveUp gives the bob direction and mSeeMoveY the distance left in the current 40-unit
	 * leg; mNewFishTime counts frames until the next fish shadow spawns.
	 */
	private boolean mIsSeeMoveUp;
	private float mSeeMoveY;
	private int mNewFishTime;
	
	private ShareDialog pShareDialog;
	
	@Override
	public void Init_Resources(Context View_Context)
	{	
		mMainStatus=kMAIN_NULL;
		
		pCanvas_Background=ht2Game.HT_CreateCanvas();
		pCanvas_Front=ht2Game.HT_CreateCanvas();		
		
		// Textures are looked up by name, so SurfaceWelcome must have created 01.png, TXT.png and
		// Share.png before this surface is initialised.
		long pTexture_01 = ht2Game.HT_GetTextureFromName("01.png");
		long pTexture_TXT = ht2Game.HT_GetTextureFromName("TXT.png");
		long pTexture_Share = ht2Game.HT_GetTextureFromName("Share.png");
		
		// Each rect marks a region of its texture; the last two values match the layer sizes used
		// in CreateScreen, e.g. 68 by 68 for the small buttons.
		float[] rect_Name=new float[] {0.0f,0.0f,224.0f,172.0f};
		float[] rect_Cloud=new float[] {0.0f,0.0f,950.0f,328.0f};
		float[] rect_ralrevex=new float[] {0.0f,432.0f,260.0f,20.0f};
		float[] rect_Button_Start=new float[] {0.0f,174.0f,212.0f,116.0f};
		float[] rect_Button_Rate=new float[] {952.0f,0.0f,68.0f,68.0f};
		float[] rect_Button_GameCenter=new float[] {952.0f,70.0f,68.0f,68.0f};
		float[] rect_Button_Share=new float[] {952.0f,140.0f,68.0f,68.0f};
		
		pFrame_Name=ht2Game.HT_CreateFrame3(pTexture_TXT,rect_Name,1);
		pFrame_Cloud=ht2Game.HT_CreateFrame3(pTexture_01,rect_Cloud,1);
		pFrame_ralrevex=ht2Game.HT_CreateFrame3(pTexture_01,rect_ralrevex,1);
		pFrame_Button_Start=ht2Game.HT_CreateFrame3(pTexture_TXT,rect_Button_Start,1);
		pFrame_Button_Rate=ht2Game.HT_CreateFrame3(pTexture_TXT,rect_Button_Rate,1);
		pFrame_Button_GameCenter=ht2Game.HT_CreateFrame3(pTexture_TXT,rect_Button_GameCenter,1);
		pFrame_Button_Share=ht2Game.HT_CreateFrame3(pTexture_TXT,rect_Button_Share,1);
		
		// The object helpers take their textures here and are cleared and freed again in
		// Free_Resources.
		objFishShadow.Init_Resources(pTexture_01);
		objSee.Init_Resources(pTexture_TXT);
		ShareDialog.Init_Resources(pTexture_Share);
	}
	
	@Override
	public void Free_Resources()
	{		
		// Object instances are cleared, and the dialog built on pCanvas_Front is released, before
		// the canvases are freed.
		objFishShadow.Clear();
		objSee.Clear();
		
		pShareDialog.dealloc();
		pShareDialog=null;
		
		ht2Game.HT_RemoveAndFreeCanvas(pCanvas_Background);
		ht2Game.HT_RemoveAndFreeCanvas(pCanvas_Front);		
		pCanvas_Background=-1;
		pCanvas_Front=-1;

		ht2Game.HT_RemoveAndFreeFrame(pFrame_Name);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Cloud);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_ralrevex);
		pFrame_Name=0;
		pFrame_Cloud=0;
		pFrame_ralrevex=0;
		
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Button_Start);		
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Button_Rate);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Button_GameCenter);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Button_Share);
		pFrame_Button_Start=0;
		pFrame_Button_Rate=0;
		pFrame_Button_GameCenter=0;
		pFrame_Button_Share=0;
		
		objFishShadow.Free_Resources();
		objSee.Free_Resources();
		ShareDialog.Free_Resources();
				
		ht2Game.HT_ResetCurrentTexture();
	}
	
	@Override
	public void CreateScreen()
	{	
		ht2Game.HT_SetRGB(ht2Game.HT_CreateShapeLayer(pCanvas_Background, 0, 0
			, ht2Game.HT_ScreenWidth(), ht2Game.HT_ScreenHeight()
			, (byte)0
			, (byte)1)
			,(byte)0xCD ,(byte)0xF0 ,(byte)0xF4);
		ht2Game.HT_CreateImageLayer(pCanvas_Background, 0, (450+ht2Game.HT_ScreenBottom()), 950, 328, pFrame_Cloud, (byte)1);
		// The band starts 40 below its upper rest position of 148 above the screen bottom,
		// matching __Init's upward direction and mSeeMoveY of 40.
		pLayer_See=ht2Game.HT_CreateShapeLayer(pCanvas_Background, 0, (148-(40)+ht2Game.HT_ScreenBottom())
			, ht2Game.HT_ScreenWidth(), 300
			, (byte)0
			, (byte)1);
		ht2Game.HT_SetRGB(pLayer_See,(byte)0x70 ,(byte)0xB9 ,(byte)0xC0);
		
		pLayer_Button_Start=ht2Game.HT_CreateImageLayer(pCanvas_Front, 0, -100, 212, 116, pFrame_Button_Start, (byte)1);
		// The three small buttons share one x and sit 100 apart vertically.
		pLayer_Button_Rate=ht2Game.HT_CreateImageLayer(pCanvas_Front, ht2Game.HT_ScreenLeft()+70, -30, 68, 68, pFrame_Button_Rate, (byte)1);
		pLayer_Button_GameCenter=ht2Game.HT_CreateImageLayer(pCanvas_Front, ht2Game.HT_ScreenLeft()+70, -130, 68, 68, pFrame_Button_GameCenter, (byte)1);
		pLayer_Button_Share=ht2Game.HT_CreateImageLayer(pCanvas_Front, ht2Game.HT_ScreenLeft()+70, -230, 68, 68, pFrame_Button_Share, (byte)1);
		pLayer_ralrevex=ht2Game.HT_CreateImageLayer(pCanvas_Front, 0, 50+ht2Game.HT_ScreenBottom(), 260, 20, pFrame_ralrevex, (byte)1);
		
		ht2Game.HT_CreateImageLayer(pCanvas_Front,0,150,224,172,pFrame_Name, (byte)1);
		
		// One tile per 239 of width, stepped 239 apart; a width of 960 gives 5 tiles at offsets 0,
		// 239, 478, 717 and 956, plus 120.
		int FillUp=(int)Math.ceil(ht2Game.HT_ScreenWidth()/239.0f);
		for(int i=0,x;i<FillUp;i++)
		{
			x=i*239;
			// Tiles start at y 298 above the bottom, the lower rest position Work snaps them to
			// when a downward leg ends; the upper one is 338.
			objSee.Add(pCanvas_Background, 120+x+ht2Game.HT_ScreenLeft(),298+(40)-(40)+ht2Game.HT_ScreenBottom());
		}	
		
		// Full-screen black cover; __Init makes it 80% opaque and hidden, it is shown while the
		// share dialog is open, and it is animated when Start is pressed.
		pLayer_Cover=ht2Game.HT_CreateShapeLayer(pCanvas_Front, 0, 0, ht2Game.HT_ScreenWidth(), ht2Game.HT_ScreenHeight(), (byte)0, (byte)1);
		ht2Game.HT_SetRGB(pLayer_Cover,(byte)0,(byte)0,(byte)0);
		
		pShareDialog=new ShareDialog(pCanvas_Front,0,0);
		
		// __Init uses the cover and the dialog, so it must run after both are created.
		__Init();
	}
	
	@Override
	public void Update()
	{
		Chartboost_Manager.Work();
	}
	
	@Override
	public void SingleControl(float x,float y,boolean isHit,boolean isMove,boolean isUp,boolean isPause)
	{
		// Nothing is handled in kMAIN_NULL. Move and up events are forwarded only after a hit on
		// this surface, so a release without a matching press is dropped.
		if(mMainStatus!=kMAIN_NULL)
		{
			if(isHit)
			{
				mIsTouchDown=true;				
				
				TouchHit(x,y);
			}
			
			if(isMove&&mIsTouchDown)
			{
				TouchMove(x,y);
			}
			
			if(isUp&&mIsTouchDown)
			{
				mIsTouchDown=false;
					
				TouchUp(x,y);
			}
		}
	}
	
	private void TouchHit(float x, float y)
	{
		if(mMainStatus==kMAIN_NORMAL)
		{
			// Start is tested on its own rather than in the else-if chain below; a hit animates
			// the cover and waits in kMAIN_NEXT_SURFACE for Work to switch surfaces.
			if(ht2Arithmetic.HT_AC_RectHitsPoint(ht2Game.HT_GetX(pLayer_Button_Start),ht2Game.HT_GetY(pLayer_Button_Start)
				,ht2Game.HT_GetWidth(pLayer_Button_Start),ht2Game.HT_GetHeight(pLayer_Button_Start)
				,x,y))
			{
				Sound.Play(Definition.pSoundToggle,false);
				
				ht2Game.HT_SetVisible(pLayer_Cover, true);
				ht2Game.HT_AnimateAlpha(pLayer_Cover,0,1,5,Definition.kANIMATION_SPEED_1,0);
				
				mMainStatus=kMAIN_NEXT_SURFACE;
			}
			
			// Share, Game Center and Rate are hit-tested as 100 by 100 squares from each layer's
			// position, larger than their 68 by 68 layers, and only the first match in the chain
			// acts.
			if(ht2Arithmetic.HT_AC_RectHitsPoint(ht2Game.HT_GetX(pLayer_Button_Share),ht2Game.HT_GetY(pLayer_Button_Share)
				,100,100
				,x,y))
			{
				Sound.Play(Definition.pSoundTouch,false);
				
				ht2Game.HT_SetVisible(pLayer_Cover, true);
				pShareDialog.SetVisible(true);
				mMainStatus=kMAIN_SHARE;
			}
			else if(ht2Arithmetic.HT_AC_RectHitsPoint(ht2Game.HT_GetX(pLayer_Button_GameCenter),ht2Game.HT_GetY(pLayer_Button_GameCenter)
				,100,100
				,x,y))
			{
				Sound.Play(Definition.pSoundTouch,false);
				
				GameCenter.ShowLeaderboard(GameCenter.kGC_BEST);
			}
			else if(ht2Arithmetic.HT_AC_RectHitsPoint(ht2Game.HT_GetX(pLayer_Button_Rate),ht2Game.HT_GetY(pLayer_Button_Rate)
				,100,100
				,x,y))
			{	
				ShareMessage.Review();
			}			
			else if(ht2Arithmetic.HT_AC_RectHitsPoint(ht2Game.HT_GetX(pLayer_ralrevex),ht2Game.HT_GetY(pLayer_ralrevex)
				,ht2Game.HT_GetWidth(pLayer_ralrevex),50
				,x,y))
			{
				Sound.Play(Definition.pSoundTouch,false);
				
				GameMain.GetContext().startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.gamestudio.example")));
			}
		}
		else if(mMainStatus==kMAIN_SHARE)
		{
			// While sharing, a tap the dialog does not claim closes it and hides the cover again.
			if(!pShareDialog.TouchHit(x,y))
			{
				Sound.Play(Definition.pSoundTouch,false);
				
				ht2Game.HT_SetVisible(pLayer_Cover, false);
				pShareDialog.SetVisible(false);
				mMainStatus=kMAIN_NORMAL;
			}
		}
	}
	
	private void TouchMove(float x, float y)
	{
		if(mMainStatus==kMAIN_SHARE)
		{
			pShareDialog.TouchMove(x,y);
		}
	}

	private void TouchUp(float x, float y)
	{
		if(mMainStatus==kMAIN_SHARE)
		{
			// A non-zero id from the dialog on release is passed to Share; 0 triggers nothing.
			byte id=pShareDialog.TouchUp(x, y);
			if(id!=0)
			{
				pShareDialog.Share(id);
			}
		}
	}	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Repeat events from a held key are ignored. MENU toggles the share dialog, BACK exits
		// from the normal state or closes the dialog, and nothing happens in the other states;
		// false is always returned.
		if (event.getRepeatCount() == 0)
		{
			switch (keyCode)
			{
			case KeyEvent.KEYCODE_MENU:
				if(mMainStatus==kMAIN_NORMAL)
				{
					Sound.Play(Definition.pSoundTouch,false);
					
					ht2Game.HT_SetVisible(pLayer_Cover, true);
					pShareDialog.SetVisible(true);
					mMainStatus=kMAIN_SHARE;
				}
				else if(mMainStatus==kMAIN_SHARE)
				{
					Sound.Play(Definition.pSoundTouch,false);
					
					ht2Game.HT_SetVisible(pLayer_Cover, false);
					pShareDialog.SetVisible(false);
					mMainStatus=kMAIN_NORMAL;
				}
				break;			
			case KeyEvent.KEYCODE_BACK:
				if(mMainStatus==kMAIN_NORMAL)
				{
					Exit.exit();
				}
				else if(mMainStatus==kMAIN_SHARE)
				{
					Sound.Play(Definition.pSoundTouch,false);
					
					ht2Game.HT_SetVisible(pLayer_Cover, false);
					pShareDialog.SetVisible(false);
					mMainStatus=kMAIN_NORMAL;
				}
				break;
				default:
			}
		}
		return false;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void Work()
	{
		switch (mMainStatus)
		{
		case kMAIN_NULL:
		{
			// The first frame only enables input.
			mMainStatus=kMAIN_NORMAL;
		}
			break;
		case kMAIN_NORMAL:
		{
			// Counts frames to the next fish; the Random(50,100) reset is scaled by kSPEED_HALVE,
			// so it is 50 to 100 frames at 60 FPS and 25 to 50 at 30 FPS.
			mNewFishTime--;
			if(mNewFishTime<=0)
			{
				mNewFishTime=(int)(ht2UnixTime.HT_UT_Random(50,100)*Definition.kSPEED_HALVE);
				__NewFish();
			}
			objFishShadow.Work();
			
			// Each frame moves the band and tiles by 0.3 times kSPEED_DOUBLE and subtracts that
			// from mSeeMoveY; at 60 FPS a 40-unit leg takes about 134 frames. The end position is
			// then snapped to its exact rest value, so float drift cannot build up, and the
			// direction flips.
			if(mIsSeeMoveUp)
			{
				float MoveY=0.3f*Definition.kSPEED_DOUBLE;
				ht2Game.HT_SetMoveXY(pLayer_See, 0, MoveY);
				objSee.SetMoveXY(0,MoveY);
				mSeeMoveY-=MoveY;
				if(mSeeMoveY<=0)
				{
					ht2Game.HT_SetPosition(pLayer_See,ht2Game.HT_GetX(pLayer_See),(148+ht2Game.HT_ScreenBottom()));
					objSee.SetPositionY((298+(40)+ht2Game.HT_ScreenBottom()));
					mSeeMoveY=40;
					mIsSeeMoveUp=false;
				}
			}
			else
			{
				// MoveY is negative here, so adding it still shrinks mSeeMoveY; this leg ends with
				// the band at 108 above the bottom and the tiles at 298.
				float MoveY=-0.3f*Definition.kSPEED_DOUBLE;
				ht2Game.HT_SetMoveXY(pLayer_See, 0, MoveY);
				objSee.SetMoveXY(0,MoveY);
				mSeeMoveY+=MoveY;
				if(mSeeMoveY<=0)
				{
					ht2Game.HT_SetPosition(pLayer_See,ht2Game.HT_GetX(pLayer_See),(148-(40)+ht2Game.HT_ScreenBottom()));
					objSee.SetPositionY((298+(40)-(40)+ht2Game.HT_ScreenBottom()));
					mSeeMoveY=40;
					mIsSeeMoveUp=true;
				}
			}
		}
			break;
		case kMAIN_NEXT_SURFACE:
		{
			// Waits until the cover's alpha animation reports 2 before flagging the switch.
			if(ht2Game.HT_GetAnimAlphaActive(pLayer_Cover)==2)
			{
				mIsChangeSurface=true;
			}
		}
			break;
			default:
		}
		
		ht2Game.HT_Draw();
		
		// The switch happens after this frame is drawn, and resources are freed before SurfacePlay
		// is set and its screen created.
		if(mIsChangeSurface)
		{
			Free_Resources();
			
			GameMain.SetCurrentSurface(new SurfacePlay());
			GameMain.CreateScreen();
		}
	}
	
	private void __Init()
	{
		ht2Game.HT_SetAlpha(pLayer_Cover, 0.8f);
		ht2Game.HT_SetVisible(pLayer_Cover, false);
		
		pShareDialog.ResetShareImage();
		pShareDialog.SetVisible(false);
		
		// The first leg goes up from the lower position CreateScreen used. A timer of 0 spawns a
		// fish on the first normal frame, since the decrement makes it -1.
		mIsSeeMoveUp=true;
		mSeeMoveY=40;
		mNewFishTime=0;
		
		Chartboost_Manager.Show();
	}
	
	private void __NewFish()
	{
		// Scale is Random(7,12) tenths, e.g. 10 gives 1.0. Fish y falls between Top and Bottom,
		// inset by 40 times Scale from 298 and 0 above the screen bottom: with Scale 1.0 and a
		// bottom of 0, Top is 258, Bottom is 40, and a random 100 gives y 158.
		float Scale=ht2UnixTime.HT_UT_Random(7,12)*0.1f;
		boolean flip=ht2UnixTime.HT_UT_Random(0,1)>0;
		float Top=298f-(40*Scale)+ht2Game.HT_ScreenBottom();
		float Bottom=(40*Scale)+ht2Game.HT_ScreenBottom();
		float y=Top-ht2UnixTime.HT_UT_Random(0, (int)(Top-Bottom));
		
		// The step is scaled by kSPEED_DOUBLE, so it doubles per frame at 30 FPS.
		float MoveX=ht2UnixTime.HT_UT_Random(2,6)*Definition.kSPEED_DOUBLE;
		objFishShadow.Add(pCanvas_Background,y,Scale,flip,MoveX);
	}
}
