/*
 * Plays a countdown overlay. A translucent black full-screen shape dims the scene. A Ready image
 * and then a GO image each pop in by scaling, hold, and then grow while fading, each with its own
 * sound. The shape then fades away. The shared frames are made once by Init_Resources and must
 * exist before any instance is built, because the constructor binds its image layers to them.
 * Start arms the sequence, and Work must then be called repeatedly: each call either advances one
 * state or counts down one wait step. IsEnd reports when the sequence is back in its idle state.
 */
package code.Sources;

import JaldaLio.ht2Game;

import Sources.Sound;

import code.Definition;

public class ReadyGo {

	/**
	 * These frames are shared by every instance. The constructor reads them, so Init_Resources
	 * must run first. Free_Resources resets them to 0.
	 */
	private static long Local_pFrame_Ready = 0;
	private static long Local_pFrame_GO = 0;

	/**
	 * Counts the Work calls spent in a hold state. It is decremented once per call, and only while
	 * that state's polling condition holds.
	 */
	private int mWaitTime;

	/**
	 * Work steps through these status values in declaration order. NULL is both the state before
	 * Start and the state after the sequence ends.
	 */
	private final byte kSTATUS_NULL = 0;
	private final byte kSTATUS_START = 1;
	private final byte kSTATUS_SHOW_READY1 = 2;
	private final byte kSTATUS_SHOW_READY2 = 3;
	private final byte kSTATUS_SHOW_READY3 = 4;
	private final byte kSTATUS_SHOW_GO1 = 6;
	private final byte kSTATUS_SHOW_GO2 = 7;
	private final byte kSTATUS_SHOW_GO3 = 8;
	private final byte kSTATUS_SHOW_GO4 = 9;
	private final byte kSTATUS_END = 10;

	private long pCanvas;
	private long pLayer_Shape_Black;
	private long pLayer_Ready;
	private long pLayer_GO;
	private byte mStatus;

	public static void Init_Resources(long pTexture) {
		// The last two rectangle values match the 240 by 88 size of the Ready layer created in the
		// constructor. Likewise, the GO rectangle ends in 104 by 76.
		Local_pFrame_Ready = ht2Game.HT_CreateFrame3(
				pTexture,
				new float[] { 634f, 506f, 240f, 88f },
				1);

		Local_pFrame_GO = ht2Game.HT_CreateFrame3(
				pTexture,
				new float[] { 792f, 292f, 104f, 76f },
				1);

	}

	public static void Free_Resources() {
		ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_Ready);
		ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_GO);
		Local_pFrame_Ready = 0;
		Local_pFrame_GO = 0;
	}

	public ReadyGo(long Canvas, int x, int y) {
		pCanvas = Canvas;

		pLayer_Shape_Black = ht2Game.HT_CreateShapeLayer(Canvas, x, y,
				ht2Game.HT_ScreenWidth(), ht2Game.HT_ScreenHeight(),
				(byte) 0, (byte) 1);
		ht2Game.HT_SetAlpha(pLayer_Shape_Black, 0.7f);

		pLayer_Ready = ht2Game.HT_CreateImageLayer(Canvas, x, y,
				240, 88, Local_pFrame_Ready,
				(byte) 1);

		pLayer_GO = ht2Game.HT_CreateImageLayer(Canvas, x, y,
				104, 76, Local_pFrame_GO,
				(byte) 1);

		// Starting at NULL makes IsEnd true and leaves Work doing nothing until Start is called.
		mStatus = kSTATUS_NULL;
	}

	public void dealloc() {
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Shape_Black);
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Ready);
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_GO);
	}

	public void Hide() {
		// Sets every animation flag of all three layers to 2 before hiding them. This is the same
		// value that Work's polling checks compare against.
		ht2Game.HT_SetAnimAlphaActive(pLayer_Shape_Black,
				(byte) 2);

		ht2Game.HT_SetAnimMoveActive(pLayer_Ready,
				(byte) 2);
		ht2Game.HT_SetAnimAlphaActive(pLayer_Ready,
				(byte) 2);
		ht2Game.HT_SetAnimScaleActive(pLayer_Ready,
				(byte) 2);

		ht2Game.HT_SetAnimMoveActive(pLayer_GO,
				(byte) 2);
		ht2Game.HT_SetAnimAlphaActive(pLayer_GO,
				(byte) 2);
		ht2Game.HT_SetAnimScaleActive(pLayer_GO,
				(byte) 2);

		SetVisible(false);
	}

	public void Start() {
		ht2Game.HT_SetVisible(pLayer_Shape_Black, true);
		ht2Game.HT_SetAlpha(pLayer_Shape_Black, 0f);
		// Fades the shape in from 0 to 0.5. The constructor's 0.7 alpha is replaced by the 0 set
		// just above.
		ht2Game.HT_AnimateAlpha(pLayer_Shape_Black, 0f, 0.5f, 3,
				Definition.kANIMATION_SPEED_1,
				0);

		// Sets both images' animation flags to 2, the value Work polls for, and then hides both
		// images. Only the overlay is left visible.
		ht2Game.HT_SetAnimMoveActive(pLayer_Ready,
				(byte) 2);
		ht2Game.HT_SetAnimAlphaActive(pLayer_Ready,
				(byte) 2);
		ht2Game.HT_SetAnimScaleActive(pLayer_Ready,
				(byte) 2);

		ht2Game.HT_SetAnimMoveActive(pLayer_GO,
				(byte) 2);
		ht2Game.HT_SetAnimAlphaActive(pLayer_GO,
				(byte) 2);
		ht2Game.HT_SetAnimScaleActive(pLayer_GO,
				(byte) 2);

		ht2Game.HT_SetVisible(pLayer_Ready, false);
		ht2Game.HT_SetVisible(pLayer_GO, false);

		// The hold before Ready appears is 10 steps scaled by Definition.kSPEED_HALVE and
		// truncated to int. The later holds use 20.
		mWaitTime = (int) (10f * Definition.kSPEED_HALVE);

		mStatus = kSTATUS_START;
	}

	public void Work() {
		switch (mStatus) {
		case kSTATUS_START: {
			// The countdown starts only once the overlay's alpha animation reports 2, so this wait
			// comes after the fade-in rather than overlapping it.
			if (ht2Game.HT_GetAnimAlphaActive(pLayer_Shape_Black) == 2) {
				if (mWaitTime <= 0) {
					ht2Game.HT_SetVisible(pLayer_Ready, true);

					ht2Game.HT_SetScale(pLayer_Ready, 0, 0);
					ht2Game.HT_SetAlpha(pLayer_Ready, 1f);

					// Ready grows from nothing to 1.5 times its size, an overshoot that READY1
					// then settles back to 1.
					ht2Game.HT_AnimateScale(pLayer_Ready, 0, 0, 1.5f, 1.5f, 5,
							Definition.kANIMATION_SPEED_1,
							0);

					Sound.Play(Definition.pSoundCountdown1, false);

					mStatus = kSTATUS_SHOW_READY1;

				} else {
					mWaitTime--;
				}
			}
		}
			break;
		case kSTATUS_SHOW_READY1: {
			if (ht2Game.HT_GetAnimScaleActive(pLayer_Ready) == 2) {
				// Shrinks Ready to normal size, starting from whatever scale the grow ended at,
				// read back from the layer. Also sets the hold length used by READY2.
				ht2Game.HT_AnimateScale(
						pLayer_Ready,
						ht2Game.HT_GetScaleX(pLayer_Ready),
						ht2Game.HT_GetScaleY(pLayer_Ready),
						1f, 1f, 5,
						Definition.kANIMATION_SPEED_1,
						0);

				mWaitTime = (int) (20f * Definition.kSPEED_HALVE);

				mStatus = kSTATUS_SHOW_READY2;
			}
		}
			break;
		case kSTATUS_SHOW_READY2: {

			// Holds Ready at full size until mWaitTime runs out. It then grows Ready back to 1.5
			// while fading alpha from 1 to 0 over the same 5 steps.
			if (ht2Game.HT_GetAnimScaleActive(pLayer_Ready) == 2) {
				if (mWaitTime <= 0) {
					ht2Game.HT_AnimateScale(
							pLayer_Ready,
							ht2Game.HT_GetScaleX(pLayer_Ready),
							ht2Game.HT_GetScaleY(pLayer_Ready),
							1.5f, 1.5f, 5,
							Definition.kANIMATION_SPEED_1,
							0);

					ht2Game.HT_AnimateAlpha(pLayer_Ready, 1f, 0f, 5,
							Definition.kANIMATION_SPEED_1,
							0);

					mStatus = kSTATUS_SHOW_READY3;

				} else {
					mWaitTime--;
				}
			}
		}
			break;
		case kSTATUS_SHOW_READY3: {
			// Only the scale animation is polled here. The alpha fade was started with the same
			// length alongside it.
			if (ht2Game.HT_GetAnimScaleActive(pLayer_Ready) == 2) {
				ht2Game.HT_SetVisible(pLayer_Ready, false);

				mWaitTime = (int) (20f * Definition.kSPEED_HALVE);
				mStatus = kSTATUS_SHOW_GO1;
			}
		}
			break;

		case kSTATUS_SHOW_GO1: {
			// This hold polls no animation. It begins on the call after Ready is hidden and counts
			// down from 20 scaled steps.
			if (mWaitTime <= 0) {
				ht2Game.HT_SetVisible(pLayer_GO, true);

				ht2Game.HT_SetScale(pLayer_GO, 0, 0);
				ht2Game.HT_SetAlpha(pLayer_GO, 1f);

				ht2Game.HT_AnimateScale(pLayer_GO, 0, 0, 1.5f, 1.5f, 5,
						Definition.kANIMATION_SPEED_1,
						0);

				Sound.Play(Definition.pSoundCountdown2, false);

				mStatus = kSTATUS_SHOW_GO2;

			} else {
				mWaitTime--;
			}
		}
			break;
		case kSTATUS_SHOW_GO2: {
			if (ht2Game.HT_GetAnimScaleActive(pLayer_GO) == 2) {
				ht2Game.HT_AnimateScale(
						pLayer_GO,
						ht2Game.HT_GetScaleX(pLayer_GO),
						ht2Game.HT_GetScaleY(pLayer_GO),
						1f, 1f, 5,
						Definition.kANIMATION_SPEED_1,
						0);

				mWaitTime = (int) (20f * Definition.kSPEED_HALVE);

				mStatus = kSTATUS_SHOW_GO3;
			}
		}
			break;
		case kSTATUS_SHOW_GO3: {
			if (ht2Game.HT_GetAnimScaleActive(pLayer_GO) == 2) {
				if (mWaitTime <= 0) {
					// GO ends larger than Ready, at 1.8 instead of 1.5, while it fades out.
					ht2Game.HT_AnimateScale(pLayer_GO,
							ht2Game.HT_GetScaleX(pLayer_GO),
							ht2Game.HT_GetScaleY(pLayer_GO), 1.8f, 1.8f, 5,
							Definition.kANIMATION_SPEED_1,
							0);

					ht2Game.HT_AnimateAlpha(pLayer_GO, 1f, 0f, 5,
							Definition.kANIMATION_SPEED_1,
							0);

					mStatus = kSTATUS_SHOW_GO4;

				} else {
					mWaitTime--;
				}
			}
		}
			break;
		case kSTATUS_SHOW_GO4: {
			if (ht2Game.HT_GetAnimScaleActive(pLayer_GO) == 2) {

				ht2Game.HT_SetVisible(pLayer_GO, false);

				// Fades the overlay out starting from its current alpha, read back from the layer.
				// Unlike every other animation call here, it passes 1 as the last argument.
				ht2Game.HT_AnimateAlpha(pLayer_Shape_Black,
						ht2Game.HT_GetAlpha(pLayer_Shape_Black), 0f, 5,
						Definition.kANIMATION_SPEED_1,
						1);
				mStatus = kSTATUS_END;
			}

		}
			break;
		case kSTATUS_END: {
			// The overlay is hidden and the state returned to NULL only after its fade-out reports
			// 2. NULL is the state IsEnd checks.
			if (ht2Game.HT_GetAnimAlphaActive(pLayer_Shape_Black) == 2) {
				ht2Game.HT_SetVisible(pLayer_Shape_Black, false);
				mStatus = kSTATUS_NULL;
			}
		}
			break;

		}
	}

	public boolean IsEnd() {
		return (mStatus == kSTATUS_NULL);
	}

	/**
	 * Toggles all three layers together without changing mStatus, so Work keeps advancing even
	 * while they are hidden.
	 */
	public void SetVisible(boolean IsVisible) {
		ht2Game.HT_SetVisible(pLayer_Shape_Black, IsVisible);
		ht2Game.HT_SetVisible(pLayer_Ready, IsVisible);
		ht2Game.HT_SetVisible(pLayer_GO, IsVisible);
	}

}
