/*
 * Checks the title screen with the SDK classes logging their calls and with Robolectric shadows.
 * It covers the interstitial shown on entry and cached again, the moving fish shadows and bobbing
 * sea, and sharing to an installed client or an alert when none is installed. It also covers the
 * games leaderboard with a score kept while signed out, the store and website links, the exit
 * question on Back, and the volume keys. Apps are made to seem installed through the shadow
 * package manager, and results are read from started intents, the latest alert dialog and exactly
 * matched log lines.
 */
package code;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import JaldaLio.Sources.HTObject;
import JaldaLio.ht2Game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.view.KeyEvent;

import code.Advertisement.Chartboost_Manager;
import code.Objects.objFishShadow;
import code.System.GameCenter;
import code.System.SaveGame;

import com.chartboost.sdk.ChartboostDelegate;
import com.ralrevex.tenfish.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

public class TitleTest extends GameHost
{
	/**
	 * Status of the title while the share dialog is open.
	 */
	private static final byte kSHARE = 3;

	@Test
	public void titleMovesFishShadowsBobsTheSeaAndShowsTheCachedInterstitial()
	{
		toTitle();
		// Chartboost here only logs its calls, so the log is the trace that the interstitial was
		// shown.
		assertTrue(logged("Chartboost", "showInterstitial Default"));

		// A shadow well inside the screen cannot leave it in one frame, so it must have moved.
		HTObject[] fish = new HTObject[1];
		stepUntil(() -> (fish[0] = objFishShadow.GetHead()) != null && Math.abs(x(fish[0])) < 400);
		float x0 = x(fish[0]);
		step(1);
		assertNotEquals(x0, x(fish[0]), 0.01f);

		// Over a whole bob (about 2 x 134 frames at 60 FPS) the sea reaches both rest positions.
		long see = (long)field(surface(), "pLayer_See");
		float top = -1000, bottom = 1000;
		// The extremes are tracked frame by frame; both must land within 0.01 of 148 and 108 over
		// the screen bottom.
		for (int i = 0; i < 5 * Definition.FPS; i++)
		{
			step(1);
			top = Math.max(top, ht2Game.HT_GetY(see));
			bottom = Math.min(bottom, ht2Game.HT_GetY(see));
		}
		assertEquals(148 + ht2Game.HT_ScreenBottom(), top, 0.01f);
		assertEquals(108 + ht2Game.HT_ScreenBottom(), bottom, 0.01f);

		// The shown ad was dismissed, so a minute on the next one is cached for the next title.
		step((int)(60 * Definition.FPS));
		assertEquals(2, ShadowLog.getLogsForTag("Chartboost").stream().filter(log -> log.msg.equals("cacheInterstitial Default")).count());
	}

	@Test
	public void shareSendsTextAndImageToAnInstalledClientOrAlertsWhenNoneIs() throws Exception
	{
		// The best score is set first so the shared text can be checked to contain 120.
		SaveGame.Best = 120;
		// Only this client accepts ACTION_SEND with an image, so the -180,0 button later finds
		// none and alerts.
		addShareClient("com.twitter.android");
		toTitle();
		tapAt(-410, -230);
		assertEquals(kSHARE, status());

		// -60,0 sends to the com.twitter.android client, with the text and an image file attached.
		tapAt(-60, 0);
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.twitter.android", sent.getPackage());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("120"));
		File image = new File(((Uri)sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		// The first four bytes must be the PNG signature, so the file holds PNG data.
		byte[] head = Arrays.copyOf(Files.readAllBytes(image.toPath()), 4);
		assertArrayEquals(new byte[]{ (byte)0x89, 'P', 'N', 'G' }, head);

		// With no client for this button, an alert titled Facebook is shown and no activity is
		// started.
		tapAt(-180, 0);
		assertAlert("Facebook", activity.getString(R.string.Share_Message));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void weChatSharesThroughItsSdkOnlyWhenTheAppIsInstalled()
	{
		toTitle();
		tapAt(-410, -230);
		// Before com.tencent.mm is installed this button starts nothing and shows an alert
		// instead.
		tapAt(180, 0);
		assertAlert("WeChat", activity.getString(R.string.Share_Message));
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Once the package is installed, the same tap, with the dialog still open, starts an
		// activity in it.
		install("com.tencent.mm");
		tapAt(180, 0);
		assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getPackage());
	}

	@Test
	public void shareDialogClosesOnATapOutsideMenuAndBack()
	{
		toTitle();
		tapAt(-410, -230);
		assertEquals(kSHARE, status());
		// 0,200 lies outside the dialog, so the tap closes it.
		tapAt(0, 200);
		assertEquals(kNORMAL, status());

		key(KeyEvent.KEYCODE_MENU);
		assertEquals(kSHARE, status());
		key(KeyEvent.KEYCODE_MENU);
		assertEquals(kNORMAL, status());

		key(KeyEvent.KEYCODE_MENU);
		// Menu opens the dialog and Back closes it, leaving the title in normal state.
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(kNORMAL, status());
		// Back only closed the dialog: no exit question.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void leaderboardSignsInOpensTheBoardAndSubmitsTheScoreKeptWhileSignedOut()
	{
		install("com.google.android.gms");
		toTitle();
		// Reported while signed out, the score is kept in the preferences GCIsReport and GCScore.
		GameCenter.ReportScore(250);
		SharedPreferences prefs = activity.getPreferences(Activity.MODE_PRIVATE);
		assertTrue(prefs.getBoolean("GCIsReport", false));
		assertEquals(250, prefs.getLong("GCScore", 0));

		// The leaderboard button opens the board with request code 1, submits the kept score and
		// clears both preferences.
		tapAt(-410, -130);
		ShadowActivity.IntentForResult board = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1, board.requestCode);
		assertEquals("com.google.android.gms.games.SHOW_LEADERBOARD", board.intent.getAction());
		assertTrue(logged("Games", "submitScore LEADERBOARD_BEST_ID 250"));
		assertFalse(prefs.getBoolean("GCIsReport", true));
		assertEquals(0, prefs.getLong("GCScore", -1));
	}

	@Test
	public void leaderboardWithoutPlayServicesAlertsUnavailable()
	{
		toTitle();
		// Without the services package installed, the button shows an Unavailable alert and starts
		// nothing.
		tapAt(-410, -130);
		assertEquals("Unavailable", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void rateOpensTheStorePage()
	{
		toTitle();
		// -410,-30 is the rate button: a market view intent for the game's package.
		tapAt(-410, -30);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("market://details?id=com.ralrevex.tenfish", view.getDataString());
	}

	@Test
	public void studioLinkOpensTheWebsite()
	{
		toTitle();
		tapAt(0, -270);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(view.getDataString().startsWith("http"));
	}

	@Test
	public void backOnTheTitleAsksAndOkFinishesTheActivity()
	{
		toTitle();
		key(KeyEvent.KEYCODE_BACK);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit", shadowOf(ask).getTitle().toString());
		assertFalse(activity.isFinishing());
		// Only the positive button finishes the activity; until it is clicked the activity stays
		// open.
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backWhileAnInterstitialIsOpenGoesOnToChartboost()
	{
		toTitle();
		((ChartboostDelegate)field(null, Chartboost_Manager.class, "delegate")).shouldDisplayInterstitial("Default");
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(logged("Chartboost", "onBackPressed nothing open"));
	}

	@Test
	public void volumeKeysAreConsumedAndChangeTheMusicVolume()
	{
		toTitle();
		AudioManager audio = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
		// Starting from 5, one up gives 6 and two downs give 4: each key moves the music stream by
		// one and reports the event handled.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		assertTrue(key(KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(key(KeyEvent.KEYCODE_VOLUME_DOWN));
		assertTrue(key(KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	private static float x(HTObject fish)
	{
		return ht2Game.HT_GetX((long)field(fish, "pLayer"));
	}

	private static boolean logged(String tag, String message)
	{
		// Messages must match in full, not as substrings.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
	}

	private static void assertAlert(String title, String message)
	{
		// Only the latest dialog is read, so this checks the alert raised by the last tap.
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(alert).getTitle().toString());
		assertEquals(message, shadowOf(alert).getMessage().toString());
	}

	private static ShadowPackageManager packages()
	{
		return shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
	}

	/** A client that takes images sent with ACTION_SEND, as the share looks them up. */
	private static void addShareClient(String name)
	{
		ComponentName share = new ComponentName(name, name + ".Share");
		packages().addActivityIfNotPresent(share);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// The type is a fixed literal, so a malformed-type error is turned into an AssertionError
		// instead of a checked exception.
		try { filter.addDataType("image/*"); } catch (IntentFilter.MalformedMimeTypeException e) { throw new AssertionError(e); }
		packages().addIntentFilterForActivity(share, filter);
	}
}
