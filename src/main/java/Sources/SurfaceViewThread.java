package Sources;

import JaldaLio.ht2Game;

import android.content.Context;
import android.view.SurfaceView;

/**
 * The game's view and its loop thread. The thread builds the current surface's screen once, then
 * runs GameMain's frame (onBefore, onDraw, onAfter) every frame interval, in real time.
 */
public class SurfaceViewThread extends SurfaceView
{
	private Thread mThread = null;
	private volatile boolean mIsRunning = false;
	private volatile float mFrameTime;
	/**
	 * A frame runs while holding this lock, so onPause returns only once no frame is running.
	 */
	private final Object mLock = new Object();
	private boolean mIsPause = false;

	/**
	 * ipType 2, the one used, fills the device and keeps the canvas's aspect: the extra area of the
	 * device is shown around the canvas. frameTime is the frame interval in milliseconds.
	 */
	public SurfaceViewThread(Context context, byte ipType, int width, int height, int canvasWidth, int canvasHeight,
			float frameTime, boolean IsSingleTouch)
	{
		super(context);

		GameMain.GameInit(context, IsSingleTouch);
		ht2Game.HT_CreateScreen(canvasWidth, canvasHeight, width, height, 0, 0);

		mFrameTime = frameTime;
	}

	public void StartThread()
	{
		mIsRunning = true;
		mThread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				synchronized(mLock)
				{
					GameMain.CreateScreen();
				}

				while(mIsRunning)
				{
					long start = System.nanoTime();

					synchronized(mLock)
					{
						while(mIsPause && mIsRunning)
						{
							try { mLock.wait(); } catch (InterruptedException e) { return; }
						}
						if(!mIsRunning) break;

						GameMain.onBefore();
						GameMain.onDraw();
						GameMain.onAfter();
					}

					long rest = (long)(mFrameTime * 1000000.0f) - (System.nanoTime() - start);
					if(rest > 0)
					{
						try { Thread.sleep(rest / 1000000, (int)(rest % 1000000)); } catch (InterruptedException e) { return; }
					}
				}
			}
		}, "GameLoop");
		mThread.start();
	}

	/**
	 * The pause is latched for the game, which reads it on the first frame after onResume.
	 */
	public void onPause()
	{
		ht2Game.HT_UpdateOnPause();
		synchronized(mLock)
		{
			mIsPause = true;
		}
	}

	public void onResume()
	{
		ht2Game.HT_UpdateOnResume();
		synchronized(mLock)
		{
			mIsPause = false;
			mLock.notifyAll();
		}
	}

	public void ResetGameLoop(float frameTime)
	{
		mFrameTime = frameTime;
	}

	/**
	 * Ends the thread and waits for it, then frees the surface and the engine.
	 */
	public void recycle()
	{
		synchronized(mLock)
		{
			mIsRunning = false;
			mLock.notifyAll();
		}
		if(mThread != null && mThread != Thread.currentThread())
		{
			try { mThread.join(); } catch (InterruptedException e) { e.printStackTrace(); }
		}
		mThread = null;

		GameMain.recycle();
		ht2Game.HT_Free();
		GameMain.FreeInit();
	}
}
