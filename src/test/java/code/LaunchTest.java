/*
 * Checks start-up and the activity lifecycle on the game hosted by GameHost. Launch runs to the
 * title; the test then checks the loaded textures, the sound ids and the saved values read on
 * start. The services' calls are read from Robolectric's log under their tags through logs and
 * last. Sound ids are read through reflection from every public pSound field of Definition.
 */
package code;

import static JaldaLio.ht2Game.HT_GetTextureFromName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import Sources.Sound;

import android.content.Context;

import code.System.SaveGame;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

public class LaunchTest extends GameHost
{
	@Test
	public void launchShowsTheLogoThenLoadsTexturesAndSoundsAndOpensTheTitle() throws Exception
	{
		// Deleting SCREEN stops the logo wait from passing on a frame left by an earlier test.
		Files.deleteIfExists(SCREEN);
		// Zeroing the sound ids first means any non-zero id afterwards comes from this launch.
		// HostSoundPool gives each load a new id, so 12 distinct values means 12 separate loads.
		for (Field sound : soundFields()) sound.setInt(null, 0);
		launch();
		assertTrue(surface() instanceof SurfaceWelcome);
		waitFor(() -> screen().contains("tex=ralrevex.png"));
		waitFor(() -> surface() instanceof SurfaceTitle && status() == kNORMAL);
		// A name with no loaded texture answers 0, which the destroy test also relies on.
		for (String name : new String[] { "TXT.png", "01.png", "help.png", "Share.png" })
			assertNotEquals(name, 0, HT_GetTextureFromName(name));
		Set<Integer> sounds = new HashSet<>();
		for (Field sound : soundFields()) sounds.add(sound.getInt(null));
		assertFalse(sounds.contains(0));
		assertEquals(12, sounds.size());
	}

	@Test
	public void savedValuesLoadOnTheNextStartAndBestIsCapped()
	{
		// Activity.getPreferences names the file after the local class name, here the full one.
		RuntimeEnvironment.getApplication().getSharedPreferences(activityMain.class.getName(), Context.MODE_PRIVATE).edit()
			.putBoolean("IsHaveSave", true).putInt("SoundValue", 7).putInt("Best", 12345).putBoolean("IsMusic", false)
			.putBoolean("IsHaveScore", true).putBoolean("IsTutorials", false).putBoolean("IsRemoveAds", true).commit();
		launch();
		assertEquals(7, SaveGame.SoundValue);
		// The saved 12345 loads as 9999, so Best is capped at four digits.
		assertEquals(9999, SaveGame.Best);
		assertFalse(SaveGame.IsMusic);
		assertTrue(SaveGame.IsHaveScore);
		assertFalse(SaveGame.IsTutorials);
		assertTrue(SaveGame.IsRemoveAds);
		// SoundValue 7 gives a volume of 0.7.
		assertEquals(0.7f, Sound.GetVolume(), 1e-6f);
	}

	@Test
	public void chineseLocaleLoadsTheChineseTextUnderTheNameTheScreensUse()
	{
		Locale locale = Locale.getDefault();
		try
		{
			// The default locale and Definition.Language are static and outlive the test, so both
			// are restored in finally.
			Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
			launch();
			waitFor(() -> surface() instanceof SurfaceTitle);
			assertEquals(1, Definition.Language);
			assertNotEquals(0, HT_GetTextureFromName("TXT.png"));
			// The Chinese text is loaded under the name TXT.png, the name the screens look up, and
			// not under TXTc.png.
			assertEquals(0, HT_GetTextureFromName("TXTc.png"));
		}
		finally
		{
			Locale.setDefault(locale);
			Definition.Language = 0;
		}
	}

	@Test
	public void lifecycleHoldsAndResumesTheLoopForwardsToTheServicesAndDestroyFreesAll()
	{
		launch();
		waitFor(() -> surface() instanceof SurfaceTitle && status() == kNORMAL);
		assertTrue(logs("GameHelper").stream().anyMatch(m -> m.startsWith("onStart")));
		assertTrue(logs("EasyTracker").contains("activityStart activityMain"));

		controller.pause();
		assertEquals("pause", last("AdView"));
		assertEquals("onPause", last("Chartboost"));
		float sea = seaMove();
		sleep(300);
		// An unchanged sea offset after 300 ms shows that the loop thread is held while the
		// activity is paused.
		assertEquals(sea, seaMove(), 0f);

		controller.resume();
		assertEquals("resume", last("AdView"));
		assertEquals("onResume", last("Chartboost"));
		waitFor(() -> seaMove() != sea);

		controller.pause().stop();
		assertEquals("onStop", last("GameHelper"));
		assertEquals("activityStop activityMain", last("EasyTracker"));
		assertEquals("onStop", last("Chartboost"));

		controller.destroy();
		// Nulling the controller stops GameHost.close from pausing and destroying it again.
		controller = null;
		assertEquals("onDestroy", last("Chartboost"));
		assertEquals("destroy", last("AdView"));
		// No thread named GameLoop is left, so destroy waited for the loop to end.
		assertTrue(Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("GameLoop")));
		assertEquals(0, HT_GetTextureFromName("TXT.png"));
	}

	private float seaMove()
	{
		return (Float)field(surface(), "mSeeMoveY");
	}

	private static List<Field> soundFields()
	{
		return Arrays.stream(Definition.class.getFields())
			.filter(f -> f.getName().startsWith("pSound")).collect(Collectors.toList());
	}

	private static List<String> logs(String tag)
	{
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
	}

	private static String last(String tag)
	{
		List<String> messages = logs(tag);
		// Throws when the tag has no log at all, since get(-1) is out of range.
		return messages.get(messages.size() - 1);
	}

	private static void sleep(long ms)
	{
		try { Thread.sleep(ms); } catch (InterruptedException e) { throw new AssertionError(e); }
	}
}
