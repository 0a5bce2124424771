package code.Share;

import JaldaLio.ht2Arithmetic;
import JaldaLio.ht2Game;

import Sources.GameMain;
import Sources.LoadFile;

import android.graphics.Bitmap;

import code.System.SaveGame;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Share panel with four buttons: Facebook 1, Twitter 2, Weibo 3, WeChat 4. Frames come from
 * Share.png and are shared by every instance, so Init_Resources must run before one is built.
 */
public class ShareDialog
{
	private static final String kSHARE_IMAGE = "share.png";

	private static long Local_pFrame_Dialog = 0;
	/**
	 * One frame a button, in id order; cell 0 is the button, cell 1 the button pressed.
	 */
	private static long[] Local_pFrame_Button = new long[4];

	private long pCanvas;
	private long pLayer_Dialog;
	private long[] pLayer_Button = new long[4];
	private byte mPressed;

	public static void Init_Resources(long pTexture)
	{
		Local_pFrame_Dialog = ht2Game.HT_CreateFrame3(pTexture, new float[]{ 0, 0, 512, 128 }, 1);

		// The buttons are 64x64 cells in one row at y 128, the pressed ones 256 further right.
		for (int i = 0; i < 4; i++)
		{
			Local_pFrame_Button[i] = ht2Game.HT_CreateFrame3(pTexture, new float[]{
					i * 64, 128, 64, 64,
					256 + i * 64, 128, 64, 64 }, 2);
		}
	}

	public static void Free_Resources()
	{
		ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_Dialog);
		Local_pFrame_Dialog = 0;
		for (int i = 0; i < 4; i++)
		{
			ht2Game.HT_RemoveAndFreeFrame(Local_pFrame_Button[i]);
			Local_pFrame_Button[i] = 0;
		}
	}

	/**
	 * The panel is centred at x, y; the buttons sit in its row 120 apart.
	 */
	public ShareDialog(long Canvas, int x, int y)
	{
		pCanvas = Canvas;
		pLayer_Dialog = ht2Game.HT_CreateImageLayer(Canvas, x, y, 512, 128, Local_pFrame_Dialog, (byte)1);
		for (int i = 0; i < 4; i++)
		{
			pLayer_Button[i] = ht2Game.HT_CreateImageLayer(Canvas, x - 180 + i * 120, y, 96, 96, Local_pFrame_Button[i], (byte)1);
		}
		mPressed = 0;
	}

	public void dealloc()
	{
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Dialog);
		for (int i = 0; i < 4; i++)
		{
			ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Button[i]);
		}
	}

	public void SetVisible(boolean IsVisible)
	{
		__Release();
		ht2Game.HT_SetVisible(pLayer_Dialog, IsVisible);
		for (int i = 0; i < 4; i++)
		{
			ht2Game.HT_SetVisible(pLayer_Button[i], IsVisible);
		}
	}

	/**
	 * False when the touch is off the panel, which makes the caller close the dialog; on the panel
	 * the button under the touch, if any, is pressed.
	 */
	public boolean TouchHit(float x, float y)
	{
		if (!__IsTouch(pLayer_Dialog, x, y))
			return false;

		__Release();
		for (byte id = 1; id <= 4; id++)
		{
			if (__IsTouch(pLayer_Button[id - 1], x, y))
			{
				mPressed = id;
				ht2Game.HT_SetCurrentFrame(pLayer_Button[id - 1], 1);
				break;
			}
		}
		return true;
	}

	/**
	 * The press is dropped once the finger leaves its button.
	 */
	public void TouchMove(float x, float y)
	{
		if (mPressed != 0 && !__IsTouch(pLayer_Button[mPressed - 1], x, y))
		{
			__Release();
		}
	}

	/**
	 * The pressed button's id when the finger is still on it, else 0; the press is released.
	 */
	public byte TouchUp(float x, float y)
	{
		byte id = 0;
		if (mPressed != 0 && __IsTouch(pLayer_Button[mPressed - 1], x, y))
		{
			id = mPressed;
		}
		__Release();
		return id;
	}

	/**
	 * Sends the best score's text and image to the chosen client.
	 */
	public void Share(byte id)
	{
		File pFile = new File(GameMain.GetContext().getFilesDir(), kSHARE_IMAGE);
		String StrShare = "My best score is " + SaveGame.Best + " fish points! Can you beat it?";

		switch (id)
		{
		case 1:
			ShareMessage.Facebook(pFile, StrShare);
			break;
		case 2:
			ShareMessage.Twitter(pFile, StrShare);
			break;
		case 3:
			ShareMessage.Weibo(pFile, StrShare);
			break;
		case 4:
			ShareMessage.WeChat(pFile, StrShare);
			break;
		}
	}

	/**
	 * Writes the share image, the best score on a plain card, as a PNG in the app's files folder.
	 */
	public void ResetShareImage()
	{
		Bitmap card = Bitmap.createBitmap(512, 256, Bitmap.Config.ARGB_8888);
		card.eraseColor(0xFF70B9C0);
		Bitmap image = LoadFile.BitmapAddFont(card, "BEST " + SaveGame.Best, 40, 80, 0, 80, 255, 255, 255);
		card.recycle();

		try
		{
			FileOutputStream out = new FileOutputStream(new File(GameMain.GetContext().getFilesDir(), kSHARE_IMAGE));
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		image.recycle();
	}

	private void __Release()
	{
		if (mPressed != 0)
		{
			ht2Game.HT_SetCurrentFrame(pLayer_Button[mPressed - 1], 0);
			mPressed = 0;
		}
	}

	private boolean __IsTouch(long Layer, float x, float y)
	{
		return ht2Arithmetic.HT_AC_RectHitsPoint(ht2Game.HT_GetX(Layer), ht2Game.HT_GetY(Layer),
				ht2Game.HT_GetWidth(Layer), ht2Game.HT_GetHeight(Layer), x, y);
	}
}
