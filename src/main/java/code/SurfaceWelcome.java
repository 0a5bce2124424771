/*
 * Shows a logo on a black canvas for 80 frames while sampling the frame rate. It then picks a
 * frame rate, frees the logo, loads the textures and sounds the later screens use, and switches to
 * SurfaceTitle. CreateScreen builds the layers and sets the counters. Work counts mDelay_Time down
 * each frame, sums positive HT_UT_FPS readings once the count reaches 60, and does all the loading
 * in the frame where it hits 0.
 */
package code;

import JaldaLio.ht2Game;
import JaldaLio.ht2UnixTime;

import Sources.FileResources;
import Sources.GameMain;
import Sources.Sound;
import Sources.SurfaceBasic;

import android.content.Context;
import android.content.res.AssetManager;

public class SurfaceWelcome extends SurfaceBasic
{
	/**
	 * Number of identical logo layers CreateScreen stacks at the origin.
	 */
	private static final int kFRAME_TIMER_MAX=12;
	
	private long pCanvas;
	private long pTexture_logo;
	private long pFrame_Logo;

	private byte mDelay_Time;
	private int mFPS;
	private int mFPS_Time;
	
	@Override
	public void Init_Resources(Context View_Context)
	{
		pCanvas=ht2Game.HT_CreateCanvas();
		pTexture_logo=FileResources.CreateTexture(View_Context.getAssets(), "Images/", "ralrevex", "png", 512, 128);
		
		float[] rect_logo=new float[] {0.0f,0.0f,512.0f,128.0f};
		pFrame_Logo=ht2Game.HT_CreateFrame3(pTexture_logo,rect_logo,1);
	}

	@Override
	public void Free_Resources()
	{
		ht2Game.HT_RemoveAndFreeCanvas(pCanvas);
		pCanvas=0;
		
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Logo);
		pFrame_Logo=0;
		ht2Game.HT_RemoveAndFreeTexture(pTexture_logo);
		pTexture_logo=0;
	}

	@Override
	public void CreateScreen()
	{		
		ht2Game.HT_SetRGB(ht2Game.HT_CreateShapeLayer(pCanvas, 0, 0
			, ht2Game.HT_ScreenWidth(), ht2Game.HT_ScreenHeight()
			, (byte)0
			, (byte)1)
			,(byte)0 ,(byte)0 ,(byte)0);
		
		for(int i=0;i<kFRAME_TIMER_MAX;i++)
		{
			ht2Game.HT_CreateImageLayer(pCanvas, 0, 0, 512, 128, pFrame_Logo, (byte)1);
		}

		mDelay_Time=80;
		mFPS=0;
		mFPS_Time=0;
		
		ht2Game.HT_Draw();
	}

	@Override
	public void Update()
	{
		super.Update();
	}

	@Override
	public void Work()
	{
		ht2Game.HT_Draw();
		
		mDelay_Time--;
		if(mDelay_Time<=0)
		{
			mDelay_Time=0;
			
			// The average uses integer division, and with no positive sample mFPS_Time stays 0, so
			// the check avoids dividing by zero. For example, 60 samples totalling 2700 give 45,
			// which is passed to ResetFPS; an average of 25 becomes 30, and 55 or more makes no
			// call.
			if(mFPS_Time>0)
			{
				int newFPS=mFPS/mFPS_Time;
				if(30<newFPS && newFPS<55)
				{
					((activityMain)GameMain.GetContext()).ResetFPS(newFPS);
				}
				else if(newFPS<=30)
				{
					((activityMain)GameMain.GetContext()).ResetFPS(30);
				}
			}
			
			// The logo texture is freed before the game textures are created.
			Free_Resources();
			
			AssetManager assetManager=GameMain.GetContext().getAssets();
			
			if(Definition.Language==Definition.kLANGUAGE_ENGLISH)
			{
				FileResources.CreateTexture(assetManager, "Images/", "TXT", "png", 1024, 1024);
			}
			else
			{
				// Other languages load TXTc and pass TXT.png as an extra argument, the same name
				// SurfaceTitle looks up.
				FileResources.CreateTexture(assetManager, "Images/", "TXTc", "png", 1024, 1024,"TXT.png");
			}
			FileResources.CreateTexture(assetManager, "Images/", "01", "png", 1024, 1024);
			FileResources.CreateTexture(assetManager, "Images/", "help", "png", 1024, 512);
			FileResources.CreateTexture(assetManager, "Images/", "Share", "png", 512, 256);
			
			// Sound handles are stored in Definition so the other surfaces can play them.
			Definition.pSoundCat1=Sound.loadSound(assetManager, "Sounds/", "Cat1.wav");
			Definition.pSoundCat2=Sound.loadSound(assetManager, "Sounds/", "Cat2.wav");
			Definition.pSoundCountdown1=Sound.loadSound(assetManager, "Sounds/", "Countdown1.wav");
			Definition.pSoundCountdown2=Sound.loadSound(assetManager, "Sounds/", "Countdown2.wav");
			Definition.pSoundDialog=Sound.loadSound(assetManager, "Sounds/", "Dialog.wav");
			Definition.pSoundNew=Sound.loadSound(assetManager, "Sounds/", "New.wav");
			Definition.pSoundPause=Sound.loadSound(assetManager, "Sounds/", "Pause.wav");
			Definition.pSoundScore=Sound.loadSound(assetManager, "Sounds/", "Score.wav");
			Definition.pSoundSelect1=Sound.loadSound(assetManager, "Sounds/", "Select1.wav");
			Definition.pSoundSelect2=Sound.loadSound(assetManager, "Sounds/", "Select2.wav");
			Definition.pSoundToggle=Sound.loadSound(assetManager, "Sounds/", "Toggle.wav");
			Definition.pSoundTouch=Sound.loadSound(assetManager, "Sounds/", "Touch.wav");
			
			GameMain.SetCurrentSurface(new SurfaceTitle());
			GameMain.CreateScreen();
		}
		else
		{
			int sampleFPS=ht2UnixTime.HT_UT_FPS();
			// Samples are taken while mDelay_Time runs from 60 down to 1, so there are at most 60
			// of them; readings of zero or below are skipped.
			if(mDelay_Time<=60 && sampleFPS>0)
			{
				mFPS+=sampleFPS;
				mFPS_Time++;
			}
		}
	}

}
