/*
 * Calls the engine's helpers directly once the title is up, and checks what they hand back.
 * Textures and a model must give non-zero handles, and textures must be found again by name. Text
 * drawing must return bitmaps of the asked size, and sounds must play at the clamped volume and
 * loop. Multi-touch must reach the surface finger by finger in virtual coordinates. Tests that
 * change static game state (the volume, the touch mode, the current surface) put it back in a
 * finally block, so later tests start from the same state.
 */
package code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import JaldaLio.ht2Game;
import Sources.FileResources;
import Sources.GameMain;
import Sources.LoadFile;
import Sources.Sound;
import Sources.SurfaceBasic;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.ArrayList;
import java.util.List;

/** The library calls of Sources and JaldaLio, once the engine and GameMain are set up. */
public class LibraryTest extends GameHost
{
	@Test
	public void texturesAndModelsAnswerHandlesFoundByName()
	{
		toTitle();
		AssetManager assets = activity.getAssets();
		// With no name given, the texture is registered under its file name and extension, so the
		// lookup below asks for Share.png; the overload with a last name argument registers that
		// name instead.
		long shared = FileResources.CreateTexture(assets, "Images/", "Share", "png", 512, 512);
		long named = FileResources.CreateTexture(assets, "Images/", "help", "png", 1024, 1024, "LibHelp");
		Bitmap bitmap = Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888);
		long fromBitmap = FileResources.CreateTexture(bitmap, 16, 8, "LibBitmap");
		// The same bitmap goes through its byte form, so both the Bitmap and the byte[] overloads
		// are checked to give a handle that name lookup finds.
		long fromBytes = FileResources.CreateTexture(LoadFile.BitmapToByte(bitmap), 16, 8, "LibBytes");
		long model = FileResources.CreateMD2Model(assets, "Images/", "Share", "png");

		assertNotEquals(0, shared);
		assertEquals(shared, ht2Game.HT_GetTextureFromName("Share.png"));
		assertNotEquals(0, named);
		assertEquals(named, ht2Game.HT_GetTextureFromName("LibHelp"));
		assertNotEquals(0, fromBitmap);
		assertEquals(fromBitmap, ht2Game.HT_GetTextureFromName("LibBitmap"));
		assertNotEquals(0, fromBytes);
		assertEquals(fromBytes, ht2Game.HT_GetTextureFromName("LibBytes"));
		assertNotEquals(0, model);
	}

	@Test
	public void textIsDrawnIntoNewBitmapsOfTheAskedSize()
	{
		// Robolectric's legacy graphics, which hosts the engine, paints no glyphs and measures text
		// as 0 wide, so only the bitmaps handed back can be checked here.
		toTitle();
		// Asked for 200 by 60, the bitmap handed back must be exactly that size and not recycled.
		Bitmap text = LoadFile.FontsToBitmap(200, 60, "BEST 1234", 0, 0, 0, 40);
		assertEquals(200, text.getWidth());
		assertEquals(60, text.getHeight());
		assertFalse(text.isRecycled());

		Bitmap added = LoadFile.BitmapAddFont2(Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888),
			"Fish that sum to ten", 0, 0, 100, 20, 255, 255, 255);
		assertEquals(120, added.getWidth());
		assertEquals(90, added.getHeight());

		// The width checked is 200, the second size argument here, not the 300 before it.
		Bitmap rows = LoadFile.FontsToBitmap3("Fish that sum to ten leave the sea", 300, 200, 30, 0, 0, 0);
		assertEquals(200, rows.getWidth());
		assertFalse(rows.isRecycled());
	}

	@Test
	public void soundPlaysALoadedEffectAtTheClampedVolume()
	{
		toTitle();
		// The effect is loaded by path into the game's own pool: the host's SoundPool tells the
		// plays of a path-loaded sound.
		SoundPool pool = (SoundPool)field(null, Sound.class, "mSoundPool");
		// The load takes a path, not a resource id, so the shadow pool records plays under
		// Sounds/Touch.wav for the check at the end.
		int sound = pool.load("Sounds/Touch.wav", 1);
		float volume = Sound.GetVolume();
		try
		{
			// Out-of-range volumes are set on purpose: the expected playbacks show 1.5 played at 1
			// and -0.5 at 0.
			Sound.SetVolume(1.5f);
			assertNotEquals(0, Sound.Play(sound, true));
			Sound.SetVolume(-0.5f);
			assertNotEquals(0, Sound.Play(sound, false));
		}
		finally
		{
			// The volume is static game state, so it is restored even when a play fails.
			Sound.SetVolume(volume);
		}
		// Each Playback lists sound, left and right volume, priority, loop and rate: the looping
		// play (true) is recorded with loop -1, the single one with 0.
		assertEquals(List.of(new ShadowSoundPool.Playback(sound, 1, 1, 1, -1, 1), new ShadowSoundPool.Playback(sound, 0, 0, 1, 0, 1)),
			shadowOf(pool).getPathPlaybacks("Sounds/Touch.wav"));
	}

	private void touches(int action, float... xy)
	{
		// Coordinates come as x,y pairs, so n fingers need 2n values; an odd trailing value is
		// dropped by the division.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++)
		{
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[i * 2];
			at[i].y = xy[i * 2 + 1];
		}
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
		activity.onTouchEvent(event);
		event.recycle();
	}

	@Test
	public void multiTouchModeDispatchesEachFingerInVirtualCoordinates()
	{
		toTitle();
		List<String> calls = new ArrayList<>();
		SurfaceBasic title = surface();
		GameMain.SetCurrentSurface(new SurfaceBasic()
		{
			@Override
			public void MultiTouchDown(boolean isHit, float x, float y, long index) { calls.add("down " + isHit + " " + x + "," + y + " #" + index); }

			@Override
			public void MultiTouchMove(boolean isMove, float x, float y, long index) { calls.add("move " + isMove + " " + x + "," + y + " #" + index); }

			@Override
			public void MultiTouchUp(boolean isUp, float x, float y, long index) { calls.add("up " + isUp + " " + x + "," + y + " #" + index); }
		});
		GameMain.SetIsSingleTouch(false);
		try
		{
			touches(MotionEvent.ACTION_DOWN, 580, 270);
			// Pointer index 1 goes down while finger 0 stays; the expected points follow x - 480
			// and 320 - y, so 580,270 gives 100,50 and 380,420 gives -100,-100.
			touches(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 580, 270, 380, 420);
			step(1);
			assertEquals(List.of("down true 100.0,50.0 #0", "down true -100.0,-100.0 #1"), calls);

			calls.clear();
			touches(MotionEvent.ACTION_MOVE, 600, 260, 360, 440);
			step(1);
			assertEquals(List.of("move true 120.0,60.0 #0", "move true -120.0,-120.0 #1"), calls);

			calls.clear();
			touches(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 600, 260, 360, 440);
			touches(MotionEvent.ACTION_UP, 600, 260);
			step(2);
			assertEquals(List.of("up true 120.0,60.0 #0", "up true -120.0,-120.0 #1"), calls);
		}
		finally
		{
			// Single touch and the title surface are both static and shared with later tests, so
			// they are put back here.
			GameMain.SetIsSingleTouch(true);
			GameMain.SetCurrentSurface(title);
		}
	}
}
