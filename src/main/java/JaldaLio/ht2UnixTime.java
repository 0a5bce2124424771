package JaldaLio;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Random;

/**
 * Time, random numbers and memory of the engine's Java side.
 */
public class ht2UnixTime
{
	private static Random mRandom = new Random();
	private static long mLastFrameTime = 0;
	private static long mAvailMemory = 0;

	public static void HT_UT_InitSeedRandom()
	{
		mRandom = new Random(System.nanoTime());
	}

	/**
	 * Reads the device's available memory once, at start.
	 */
	public static void InitAvailMemory(Context context)
	{
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
		mAvailMemory = info.availMem;
	}

	/**
	 * Inclusive at both ends: (0, 1) answers 0 or 1.
	 */
	public static int HT_UT_Random(int min, int max)
	{
		return min + mRandom.nextInt(max - min + 1);
	}

	/**
	 * Frames per second from the real time since the previous call, made once a frame; 0 on the
	 * first call.
	 */
	public static int HT_UT_FPS()
	{
		long now = System.nanoTime();
		long last = mLastFrameTime;
		mLastFrameTime = now;

		if (last == 0 || now <= last)
			return 0;

		return (int)Math.round(1000000000.0 / (now - last));
	}
}
