/*
 * Shows a timer bar whose visible width is proportional to the remaining count. Init_Resources
 * must create the shared frame before the constructor builds the layer. Reset sets the total and
 * remaining counts and draws the bar. Each Countdown call then removes one unit and redraws,
 * clipping the frame and repositioning the layer.
 */
package code.Sources;

import JaldaLio.ht2Game;

public class Time {

	private static long Local_pFrame = 0;

	private long pCanvas;
	private long pLayer;

	/**
	 * Holds the total and remaining counts. Their ratio is the fraction of the 210-pixel frame
	 * left visible.
	 */
	private int mWaitTime;
	private int mCurrentTime;
	/**
	 * The original position, kept because __SetClipRight repositions the layer relative to it on
	 * every redraw.
	 */
	private int mX;
	private int mY;

	public static void Init_Resources(long pTexture) {
		float[] rect = { 214f, 230f, 210f, 48f };
		Local_pFrame = ht2Game.HT_CreateFrame3(pTexture, rect,
				1);

	}

	public static void Free_Resources() {
		ht2Game.HT_RemoveAndFreeFrame(Local_pFrame);
		Local_pFrame = 0;
	}

	public Time(long Canvas, int x, int y) {
		pCanvas = Canvas;

		pLayer = ht2Game.HT_CreateImageLayer(pCanvas, x, y, 210, 48,
				Local_pFrame, (byte) 1);

		mX = x;
		mY = y;
	}

	public void dealloc() {
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer);
	}

	public void Reset(int WaitTime, int CurrentTime) {
		mWaitTime = WaitTime;
		mCurrentTime = CurrentTime;

		float Percentage = (float) mCurrentTime / (float) mWaitTime;

		__SetClipRight(pLayer, mX, mY, 210, Percentage);
	}

	public boolean Countdown() {
		boolean End;

		// Returns true without decrementing once the count reaches 0. For example, after Reset(10,
		// 3), three calls return false and leave the bar at 2/10, 1/10 and 0 of full width; the
		// fourth call returns true.
		if (mCurrentTime <= 0) {
			End = true;
		} else {
			mCurrentTime--;
			float Percentage = (float) mCurrentTime / (float) mWaitTime;

			__SetClipRight(pLayer, mX, mY, 210, Percentage);

			End = false;
		}

		return End;
	}

	// Clip Right
	// -------------------------------------------------------------------------------------------
	private void __SetClipRight(long Layer, float x, float y, int width,
			float Percentage) {
		// For width 210 and Percentage 0.5, rounding gives 105, which the step below makes 106.
		// OffsetX is then (210 - 106) * 0.5 = 52, so the layer moves 52 to the left of x. Keeping
		// curWidth even makes OffsetX a whole number whenever width is even.
		int curWidth = Math.round(width * Percentage);

		if (curWidth % 2 != 0) {
			// 奇数の場合、偶数にする
			curWidth++;
		}

		ht2Game.HT_SetFrameClipRight(Layer, curWidth);
		ht2Game.HT_SetWidth(Layer, curWidth);

		float OffsetX = (width - curWidth) * 0.5f;

		ht2Game.HT_SetPosition(Layer, x - OffsetX, y);
	}

	public void SetVisible(boolean IsVisible) {
		ht2Game.HT_SetVisible(pLayer, IsVisible);
	}
}
