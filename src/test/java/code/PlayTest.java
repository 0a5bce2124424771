/*
 * Plays rounds through the shared touch, key and frame helpers and checks the play screen's
 * states. These cover the first-play help pages and their saved flag, scoring when two tapped fish
 * sum to ten, and pausing by button, Back, Menu or the activity pausing. They also cover the pause
 * menu's reset, help and back-to-title choices and the ad banner shown only while paused. tap
 * takes screen pixels, tapAt takes virtual points centred on the screen, and what was drawn is
 * checked by matching the last frame's lines with regular expressions.
 */
package code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import JaldaLio.ht2Game;

import Sources.GameMain;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import code.Advertisement.Admob_Banner;
import code.Objects.objFishNum;
import code.Sources.Time;
import code.System.SaveGame;

import org.junit.Test;

import java.util.regex.Pattern;

public class PlayTest extends GameHost
{
	/**
	 * Status values the play screen is compared against; kNORMAL and the others come from
	 * GameHost.
	 */
	private static final byte kPAUSE_HELP1_TOUCH = 0x0D, kPAUSE_HELP2_TOUCH = 0x0F,
			kREADY_HELP1_TOUCH = 0x30, kREADY_HELP2_TOUCH = 0x50;
	/** The help pages in the middle of the screen file. */
	private static final String kPAGE1 = "x=0\\.0 y=0\\.0 w=444 .*cell=0,0,", kPAGE2 = "x=0\\.0 y=0\\.0 w=444 .*cell=446,0,";

	@Test
	public void startOpensThePlayScreen()
	{
		// With tutorials off, Start goes from the surface change to normal play with no help
		// pages.
		SaveGame.IsTutorials = false;
		toTitle();
		tap(480, 420);
		assertEquals(kNEXT_SURFACE, status());
		stepUntil(() -> surface() instanceof SurfacePlay);
		stepUntil(() -> status() == kNORMAL);
	}

	@Test
	public void firstPlayShowsBothHelpPagesOnceThenReadyGo()
	{
		toTitle();
		tap(480, 420);
		// With tutorials on, each help page waits for a tap at the screen centre, pixel 480,320.
		stepUntil(() -> status() == kREADY_HELP1_TOUCH);
		assertTrue(onScreen(kPAGE1));
		tap(480, 320);
		stepUntil(() -> status() == kREADY_HELP2_TOUCH);
		stepUntil(() -> onScreen(kPAGE2));
		tap(480, 320);
		stepUntil(() -> status() == kREADY_GO2);
		stepUntil(() -> status() == kNORMAL);
		// Finishing both pages saves IsTutorials as false, so the default true passed here must
		// not come back.
		assertFalse(activity.getPreferences(Activity.MODE_PRIVATE).getBoolean("IsTutorials", true));

		// Pause, then the menu's back-to-title choice, then Start again: the second round skips
		// the help and its image.
		tapAt(-418, 275);
		tapAt(-180, 20);
		stepUntil(() -> surface() instanceof SurfaceTitle && status() == kNORMAL);
		tap(480, 420);
		stepUntil(() -> surface() instanceof SurfacePlay);
		step(2);
		assertEquals(kREADY_GO2, status());
		assertFalse(onScreen("help\\.png"));
	}

	@Test
	public void tappedFishSummingToTenScoreAndOverTenFrowns()
	{
		toStillRound();
		objFishNum three = fish(3, 100), seven = fish(7, -100);
		tapOn(three);
		assertTrue(three.mIsSelect);
		assertTrue(onScreen("cell=712,(736|866),"));
		tapOn(three);
		assertFalse(three.mIsSelect);
		assertFalse(onScreen("cell=712,(736|866),"));
		tapOn(three);
		tapOn(seven);
		assertNull(objFishNum.GetHead());
		// 3 + 7 = 10 removes both fish, leaving the list empty, and adds the sum to the score
		// drawn as 0010.
		assertEquals(10, field(surface(), "mScore"));
		assertTrue(onScreen("text=0010"));
		assertTrue(onScreen("cell=408,330,"));

		objFishNum nine = fish(9, 100), five = fish(5, -100);
		tapOn(nine);
		tapOn(five);
		// 9 + 5 = 14 is over ten: both are deselected but stay in the list, in the order added,
		// and the score stays 10.
		assertFalse(nine.mIsSelect || five.mIsSelect);
		assertSame(nine, objFishNum.GetHead());
		assertSame(five, nine.next);
		assertEquals(10, field(surface(), "mScore"));
		assertTrue(onScreen("cell=204,330,"));

		// The time bar is a layer whose width shrinks as time runs; three seconds of frames must
		// narrow it.
		long bar = (Long)field(field(surface(), "pTime"), Time.class, "pLayer");
		float width = ht2Game.HT_GetWidth(bar);
		step((int)Definition.FPS * 3);
		assertTrue(ht2Game.HT_GetWidth(bar) < width);
	}

	@Test
	public void pauseButtonBackMenuAndBackgroundStopTheRound()
	{
		toRound();
		step(2);
		tapAt(-418, 275);
		assertEquals(kPAUSE, status());
		Object time = timeLeft();
		objFishNum fish = (objFishNum)objFishNum.GetHead();
		float x = ht2Game.HT_GetX(fish.pLayer_Fish);
		step(10);
		assertEquals(time, timeLeft());
		assertEquals(x, ht2Game.HT_GetX(fish.pLayer_Fish), 0);
		tapAt(0, -120);
		assertEquals(kNORMAL, status());

		key(KeyEvent.KEYCODE_BACK);
		assertEquals(kPAUSE, status());
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(kNORMAL, status());
		key(KeyEvent.KEYCODE_MENU);
		assertEquals(kPAUSE, status());
		key(KeyEvent.KEYCODE_MENU);
		assertEquals(kNORMAL, status());

		// From here the game runs after resume(), so the checks wait instead of stepping frames;
		// an activity pause and resume must leave the round paused.
		int running = timeLeft();
		resume();
		waitFor(() -> timeLeft() < running);
		controller.pause();
		controller.resume();
		waitFor(() -> status() == kPAUSE);
	}

	@Test
	public void pauseMenuResetsShowsHelpAndGoesBack()
	{
		toStillRound();
		tapOn(fish(4, 100));
		tapOn(fish(6, -100));
		step(10);
		tapAt(-418, 275);
		// 180,20 in the pause menu resets the round: score 0, the full 60 seconds, and the
		// ready-go state again.
		tapAt(180, 20);
		assertEquals(kREADY_GO2, status());
		assertEquals(0, field(surface(), "mScore"));
		// The time left counts frames, so 60 seconds is FPS * 60.
		assertEquals((int)Definition.FPS * 60, timeLeft());

		stepUntil(() -> status() == kNORMAL);
		tapAt(-418, 275);
		// 0,150 opens help from the pause menu; after both pages the round returns to pause, not
		// play.
		tapAt(0, 150);
		stepUntil(() -> status() == kPAUSE_HELP1_TOUCH);
		assertTrue(onScreen(kPAGE1));
		tap(480, 320);
		stepUntil(() -> status() == kPAUSE_HELP2_TOUCH);
		stepUntil(() -> onScreen(kPAGE2));
		tap(480, 320);
		stepUntil(() -> status() == kPAUSE);

		tapAt(-180, 20);
		assertEquals(kNEXT_SURFACE, status());
		stepUntil(() -> surface() instanceof SurfaceTitle);
	}

	@Test
	public void adBannerSitsTopCentreHiddenInPlayAndSlidesInOnPause()
	{
		toRound();
		View ad = Admob_Banner.GetAdView();
		int[] rules = ((RelativeLayout.LayoutParams)ad.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
		assertEquals(View.INVISIBLE, ad.getVisibility());
		// The pause button, then the frame; the banner's message is run alone so its slide is seen.
		touch(MotionEvent.ACTION_DOWN, 62, 45);
		// Pixel 62,45 maps to virtual -418,275 (x - 480, 320 - y), the pause button tapped
		// elsewhere.
		touch(MotionEvent.ACTION_UP, 62, 45);
		GameMain.onDraw();
		for (int i = 0; i < 50 && ad.getVisibility() != View.VISIBLE; i++) shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertTrue(ad.getAnimation() instanceof TranslateAnimation);
		tapAt(0, -120);
		assertEquals(View.INVISIBLE, ad.getVisibility());
		// Back pauses and resumes too, and the banner follows.
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(View.VISIBLE, ad.getVisibility());
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(View.INVISIBLE, ad.getVisibility());
	}

	/** A running round whose first fish, just come, is taken away: the next comes in 40 * kSPEED_HALVE frames. */
	private void toStillRound()
	{
		toRound();
		step(1);
		objFishNum.Clear();
	}

	/** A fish standing still just off the left edge, as SurfacePlay.__NewFish adds them. */
	private objFishNum fish(int num, float y)
	{
		return objFishNum.Add((Long)field(surface(), "pCanvas_Fish"), y, num, 1.0f, true, 0f);
	}

	private void tapOn(objFishNum fish)
	{
		// Taps at the fish layer's position, in the virtual points tapAt takes.
		tapAt(ht2Game.HT_GetX(fish.pLayer_Fish), ht2Game.HT_GetY(fish.pLayer_Fish));
	}

	private static int timeLeft()
	{
		// The round's remaining time, in frames, read from its Time object.
		return (Integer)field(field(surface(), "pTime"), Time.class, "mCurrentTime");
	}

	/** Whether a line of the frame last drawn (the engine stand-in's screen file) matches. */
	private static boolean onScreen(String regex)
	{
		return Pattern.compile(regex).matcher(screen()).find();
	}
}
