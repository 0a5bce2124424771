package code;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Sources.GameMain;
import Sources.SurfaceBasic;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import code.System.SaveGame;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

/**
 * Hosts the game as Start does: activityMain built by Robolectric, its loop thread running. A test
 * may then hold the loop (the activity is paused) and step frames itself through GameMain.onDraw.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHost
{
	/** The engine stand-in's text of the frame last drawn. */
	protected static final Path SCREEN = Path.of(System.getenv("JALDALIO_SCREEN"));
	protected static final byte kNORMAL = 1, kNEXT_SURFACE = 2, kREADY_GO2 = 4, kGAME_OVER = 8, kPAUSE = 9;

	protected ActivityController<activityMain> controller;
	protected activityMain activity;
	private boolean mIsHeld;

	@Before
	public void resetSave()
	{
		// The saved values are static and outlive an activity; each test starts from the defaults.
		SaveGame.SoundValue = 5;
		SaveGame.Best = 0;
		SaveGame.IsMusic = true;
		SaveGame.IsHaveScore = false;
		SaveGame.IsTutorials = true;
		SaveGame.IsRemoveAds = false;
	}

	@After
	public void close()
	{
		if (controller != null)
		{
			if (!mIsHeld) controller.pause();
			controller.stop().destroy();
			controller = null;
		}
	}

	protected void launch()
	{
		controller = Robolectric.buildActivity(activityMain.class).setup();
		activity = controller.get();
		mIsHeld = false;
	}

	/** Launches, lets the loop thread reach the title, then holds the loop. */
	protected void toTitle()
	{
		launch();
		waitFor(() -> surface() instanceof SurfaceTitle && status() == kNORMAL);
		hold();
	}

	/** From the title with the tutorial already seen: Start, then frames until the round runs. */
	protected void toRound()
	{
		SaveGame.IsTutorials = false;
		toTitle();
		tap(480, 420);
		stepUntil(() -> surface() instanceof SurfacePlay && status() == kNORMAL);
	}

	/** Pauses the activity, which holds the loop, and runs the frame that reads the pause. */
	protected void hold()
	{
		controller.pause();
		mIsHeld = true;
		step(1);
	}

	protected void resume()
	{
		controller.resume();
		mIsHeld = false;
	}

	protected void waitFor(BooleanSupplier condition)
	{
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean())
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle();
			try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
		}
		idle();
	}

	protected void step(int frames)
	{
		for (int i = 0; i < frames; i++)
		{
			GameMain.onDraw();
			idle();
		}
	}

	protected void stepUntil(BooleanSupplier condition)
	{
		for (int i = 0; !condition.getAsBoolean(); i++)
		{
			assertTrue("not reached in 10000 frames", i < 10000);
			step(1);
		}
	}

	protected void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A tap at device pixels, down and up before the next frame, which then runs. */
	protected void tap(float x, float y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		step(1);
	}

	/** A tap on a point of the virtual screen (centre origin, y up). */
	protected void tapAt(float x, float y)
	{
		tap(x + 480, 320 - y);
	}

	protected void touch(int action, float x, float y)
	{
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.onTouchEvent(event);
		event.recycle();
	}

	/** A key down and up through the activity, then a frame. Answers whether the down was consumed. */
	protected boolean key(int code)
	{
		boolean consumed = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		step(1);
		return consumed;
	}

	protected static SurfaceBasic surface()
	{
		return (SurfaceBasic)field(null, GameMain.class, "Local_mSurfaceBasic");
	}

	protected static byte status()
	{
		return (Byte)field(surface(), surface().getClass(), "mMainStatus");
	}

	/** A private field of the game's code, read for checks. */
	protected static Object field(Object object, Class<?> type, String name)
	{
		try
		{
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(object);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	/** The frame last drawn, a line a visible layer; empty before the first. */
	protected static String screen()
	{
		try { return Files.exists(SCREEN) ? Files.readString(SCREEN) : ""; }
		catch (IOException e) { throw new AssertionError(e); }
	}

	/** A package on the device, as the game looks it up by name. */
	protected static void install(String name)
	{
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = name;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	protected static Object field(Object object, String name)
	{
		return field(object, object.getClass(), name);
	}
}
