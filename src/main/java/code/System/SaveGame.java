/*
 * Keeps the game's settings, best score and flags in public static fields and stores each under
 * its own key in the main activity's private preferences. LoadSystem reads them back only if an
 * earlier SaveSystem wrote the IsHaveSave marker. On a first run it instead writes the current
 * static values as the initial save. Callers change the fields directly and then call SaveSystem
 * to persist them.
 */
package code.System;

import Sources.GameMain;

import android.app.Activity;
import android.content.SharedPreferences;

//セーブデータシスコン
public class SaveGame {


	/**
	 * Applied only when loading; SaveSystem writes Best as it is.
	 */
	public static final int kSCORE_LIMIT = 9999;

	//環境音、ハイスコア、音楽設定、初回スコアー認証指導、チュートリアル、有料アプリ管理
	public static int SoundValue = 5, Best = 0;
	/**
	 * These initializers are the first-run values, and the getter defaults in LoadSystem repeat
	 * them.
	 */
	public static boolean IsMusic = true, IsHaveScore = false, IsTutorials = true, IsRemoveAds = false;

	//-------------------------------------------------------------------------
	public static void LoadSystem()	{
		SharedPreferences settings = ((Activity) GameMain.GetContext()).getPreferences(Activity.MODE_PRIVATE);

	    boolean IsHaveSave = settings.getBoolean("IsHaveSave", false);

	    // Without the marker, every field keeps its current value, and those values become the
	    // first save.
	    if (IsHaveSave)	{
	    	SoundValue = settings.getInt("SoundValue", 5);
		    Best = settings.getInt("Best", 0);
		    // A stored 12000 loads as 9999.
		    if (Best>kSCORE_LIMIT)	Best = kSCORE_LIMIT;
		    IsMusic = settings.getBoolean("IsMusic", true);
		    IsHaveScore = settings.getBoolean("IsHaveScore", false);
		    IsTutorials = settings.getBoolean("IsTutorials", true);
		    IsRemoveAds = settings.getBoolean("IsRemoveAds", false);
	    }

	    //セーブデータを作成
	    else
	    	SaveSystem();
	}
	//-------------------------------------------------------------------------

	//-------------------------------------------------------------------------
	public static void SaveSystem()	{
		SharedPreferences settings = ((Activity) GameMain.GetContext()).getPreferences(Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("IsHaveSave", true);
		editor.putInt("SoundValue", SoundValue);
		editor.putInt("Best", Best);
		editor.putBoolean("IsMusic", IsMusic);
		editor.putBoolean("IsHaveScore", IsHaveScore);
		editor.putBoolean("IsTutorials", IsTutorials);
		editor.putBoolean("IsRemoveAds", IsRemoveAds);
		// commit writes synchronously; its boolean result is ignored.
		editor.commit();
	}
	//-------------------------------------------------------------------------
}
