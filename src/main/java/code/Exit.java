package code;

import Sources.GameMain;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

/**
 * Asks before the game is left. exit() may be called from the game thread: the dialog is posted
 * to the handler made in Init_Resources, on the UI thread.
 */
public class Exit implements Handler.Callback
{
	private static Exit mLOCAL_Exit = null;

	private static final byte kEXIT = 1;

	private Handler mHandler = new Handler(this);

	public static void Init_Resources()
	{
		mLOCAL_Exit = new Exit();
	}

	public static void Free_Resources()
	{
		mLOCAL_Exit.mHandler = null;
		mLOCAL_Exit = null;
	}

	public static void exit()
	{
		Message msg = new Message();
		msg.what = kEXIT;
		mLOCAL_Exit.mHandler.sendMessage(msg);
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		if (msg.what == kEXIT)
		{
			new AlertDialog.Builder(GameMain.GetContext())
			.setTitle("Exit")
			.setMessage("Leave the game?")
			.setPositiveButton("OK", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					GameMain.finish();
				}
			})
			.setNegativeButton("Cancel", null)
			.show();
		}
		return false;
	}
}
