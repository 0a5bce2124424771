package Sources;

import android.media.MediaPlayer;

/**
 * The background music's MediaPlayer, all static like Sound. GetActive answers 1 while it plays
 * and 2 while it is paused.
 */
public class Music {

    private static MediaPlayer mMediaPlayer = null;
    private static byte mActive = 0;

    public static boolean IsMediaPlayerNull() {

        return mMediaPlayer == null;
    }

    public static byte GetActive() {

        return mActive;
    }

    public static void Pause() {

        mMediaPlayer.pause();
        mActive = 2;
    }

    public static void Resume() {

        mMediaPlayer.start();
        mActive = 1;
    }

    public static void recycle() {

        if (mMediaPlayer != null) {

            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mActive = 0;
    }
}
