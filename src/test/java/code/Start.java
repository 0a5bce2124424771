package code;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

/**
 * The start: Robolectric hosts activityMain and its own loop thread runs the game. It plays the
 * script named by -Dplay (one command a line: tap X Y, key NAME, wait MS, ok, screen); without one
 * it waits a few seconds and prints the screen. Run it as the README says; plain `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	private activityMain mActivity;
	private AlertDialog mLastDialog;

	@Test
	public void play() throws Exception
	{
		ActivityController<activityMain> controller = Robolectric.buildActivity(activityMain.class).setup();
		mActivity = controller.get();
		String script = System.getProperty("play");
		List<String> lines = (script == null || script.isEmpty()) ? List.of("wait 3000", "screen") : Files.readAllLines(Paths.get(script));

		for (String line : lines)
		{
			String[] word = line.trim().split("\\s+");
			if (word[0].isEmpty() || word[0].startsWith("#")) continue;
			System.out.println("> " + line.trim());
			switch (word[0])
			{
			case "tap":
				touch(MotionEvent.ACTION_DOWN, word);
				touch(MotionEvent.ACTION_UP, word);
				break;
			case "key":
				int code = KeyEvent.keyCodeFromString("KEYCODE_" + word[1]);
				mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
				mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
				break;
			case "wait":
				long end = System.currentTimeMillis() + Long.parseLong(word[1]);
				while (System.currentTimeMillis() < end)
				{
					report();
					Thread.sleep(10);
				}
				break;
			case "ok":
				if (mLastDialog != null && mLastDialog.isShowing())
					mLastDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				else
					System.out.println("no dialog on screen");
				break;
			case "screen":
				System.out.println(new String(Files.readAllBytes(Path.of(System.getenv("JALDALIO_SCREEN")))));
				break;
			default:
				System.out.println("unknown command: " + word[0]);
			}
			report();
		}
		if (!mActivity.isFinishing()) controller.pause();
		controller.stop().destroy();
		report();
		System.out.println(mActivity.isFinishing() ? "the game has finished" : "the game was closed");
	}

	private void touch(int action, String[] word)
	{
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, Float.parseFloat(word[1]), Float.parseFloat(word[2]), 0);
		mActivity.onTouchEvent(event);
		event.recycle();
	}

	// Runs what the game posted to the UI thread, and prints the activities and dialogs it opened.
	private void report()
	{
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent;
		while ((intent = shadowOf(mActivity).getNextStartedActivity()) != null)
			System.out.println("activity started: action=" + intent.getAction() + " data=" + intent.getData() + " package=" + intent.getPackage());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog != mLastDialog)
		{
			mLastDialog = dialog;
			System.out.println("dialog shown: title=" + shadowOf(dialog).getTitle() + " message=" + shadowOf(dialog).getMessage());
		}
	}
}
