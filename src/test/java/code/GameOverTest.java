/*
 * Plays rounds to their end on the hosted game and checks the game-over flow through the surface's
 * private fields and the frame text in SCREEN. catchTen places fish through objFishNum.Add and
 * taps them, so the score is known; two calls reach 20. The first test follows the score count-up,
 * the best-score save, the reported score and the ads, then restarts. The second starts with a
 * higher best and checks the share panel's open and close paths, then the way back to the title.
 */
package code;

import static JaldaLio.ht2Game.HT_GetX;
import static JaldaLio.ht2Game.HT_GetY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;

import code.Advertisement.Admob_Banner;
import code.Objects.objFishNum;
import code.System.SaveGame;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;


public class GameOverTest extends GameHost
{
	/**
	 * Values of the surface's mMainStatus that GameHost does not declare.
	 */
	private static final byte kREADY_OVER2 = 6, kREADY_OVER3 = 7, kOVER_SHARE = 0x0B;
	/**
	 * Each string matches one visible layer's line in the frame text: its texture and source cell.
	 */
	private static final String DIALOG = "tex=TXT.png cell=0,378,632,424", BAD = "tex=TXT.png cell=722,143,136,76",
		NEW = "tex=TXT.png cell=408,0,236,64", BAD_FACE = "tex=01.png cell=102,330,100,100";

	@Test
	public void roundEndsInGameOverThatCountsRatesSavesTheBestReportsAndShowsTheAd()
	{
		// With Play services present but signed out, the reported score is kept for the next sign-in.
		install("com.google.android.gms");
		toRound();
		catchTen();
		catchTen();
		assertEquals(20, field(surface(), "mScore"));

		stepUntil(() -> status() == kREADY_OVER2);
		assertTrue(screen().contains(DIALOG));
		// In kREADY_OVER2 the dialog is drawn but not yet at full alpha.
		assertFalse(screen().contains("alpha=1.00 " + DIALOG));
		Object dialog = field(surface(), "pGameOverDialog");
		// The score counts up over frames. The tap at 0,0 jumps it to the full 20 and moves on to
		// kREADY_OVER3.
		stepUntil(() -> (int)field(dialog, "mCurrentScore") > 0);
		assertTrue((int)field(dialog, "mCurrentScore") < 20);
		tapAt(0, 0);
		assertEquals(20, field(dialog, "mCurrentScore"));
		assertEquals(kREADY_OVER3, status());

		stepUntil(() -> status() == kGAME_OVER);
		String screen = screen();
		assertTrue(screen.contains("alpha=1.00 " + DIALOG));
		assertTrue(screen.contains(BAD));
		assertTrue(screen.contains(BAD_FACE));
		assertTrue(screen.contains(NEW));
		assertTrue(screen.contains("text=0020"));
		// The best and the pending report are written to the activity's own preferences.
		SharedPreferences saved = activity.getPreferences(Context.MODE_PRIVATE);
		assertEquals(20, SaveGame.Best);
		assertEquals(20, saved.getInt("Best", 0));
		assertTrue(saved.getBoolean("GCIsReport", false));
		assertEquals(20, saved.getLong("GCScore", 0));
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").stream().anyMatch(l -> l.msg.startsWith("show")));
		assertEquals(View.VISIBLE, Admob_Banner.GetAdView().getVisibility());

		// This button restarts the round: status goes to kREADY_GO2 and the score resets to 0.
		tapAt(150, -190);
		assertEquals(kREADY_GO2, status());
		assertEquals(0, field(surface(), "mScore"));
	}

	@Test
	public void gameOverWithoutANewBestSharesFromButtonAndMenuThenGoesBack()
	{
		// This round catches nothing, so its score stays under 50; NEW must not show and the best
		// is left alone.
		SaveGame.Best = 50;
		toRound();
		stepUntil(() -> status() == kGAME_OVER);
		assertFalse(screen().contains(NEW));
		assertEquals(50, SaveGame.Best);

		// The share button opens kOVER_SHARE. MENU toggles the panel and BACK closes it.
		tapAt(-70, -190);
		assertEquals(kOVER_SHARE, status());
		key(KeyEvent.KEYCODE_MENU);
		assertEquals(kGAME_OVER, status());
		key(KeyEvent.KEYCODE_MENU);
		assertEquals(kOVER_SHARE, status());
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(kGAME_OVER, status());

		// This button leaves through kNEXT_SURFACE, which goes on to the title.
		tapAt(-170, -190);
		assertEquals(kNEXT_SURFACE, status());
		stepUntil(() -> surface() instanceof SurfaceTitle);
	}

	/** Right after a fish is born (the next comes 40 * kSPEED_HALVE frames later), a 3 and a 7 swim in. */
	private void catchTen()
	{
		stepUntil(() -> (int)field(surface(), "mNewFishTime") == (int)(40 * Definition.kSPEED_HALVE));
		long canvas = (long)field(surface(), "pCanvas_Fish");
		objFishNum three = objFishNum.Add(canvas, 100, 3, 1.0f, true, 24f);
		objFishNum seven = objFishNum.Add(canvas, -100, 7, 1.0f, true, 24f);
		// Waits until the three's layer has swum in far enough to be tapped on screen.
		stepUntil(() -> HT_GetX(three.pLayer_Fish) > -400);
		tapAt(HT_GetX(three.pLayer_Fish), HT_GetY(three.pLayer_Fish));
		// The first tap selects the three; the tap on the seven then completes the catch.
		assertTrue(three.mIsSelect);
		tapAt(HT_GetX(seven.pLayer_Fish), HT_GetY(seven.pLayer_Fish));
	}
}
