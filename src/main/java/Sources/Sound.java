/*
 * Static wrapper over one SoundPool. Init must run before any other call, and recycle ends use
 * until Init runs again. loadSound returns sound IDs, and Play returns stream IDs, which are kept
 * in a list capped at kMAX so that allStop can stop them. One clamped volume applies to later Play
 * calls.
 */
package Sources;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Sound {

    private static SoundPool mSoundPool;
    private static float mVolume = 1f;
    private static List<Integer> mList = null;

    /**
     * Serves as both the pool's simultaneous stream limit and the cap on tracked stream IDs.
     */
    private final static int kMAX = 10;
    
    public static void Init(Context context) {

        mSoundPool = new SoundPool(kMAX, AudioManager.STREAM_MUSIC, 0);
        mList = new ArrayList<Integer>();
    }

    public static int loadSound(AssetManager assetManager, String Path, String files) {

    	int soundID = 0;

        try {
        	
            AssetFileDescriptor mAssetFileDescriptor = assetManager.openFd(Path + files);
            // soundID stays 0 if the asset can't be opened.
            soundID = mSoundPool.load(mAssetFileDescriptor, 1);
            mAssetFileDescriptor.close();
            
        } catch (IOException e) {
        	
            e.printStackTrace();
        }

        return soundID;
    }

    public static int Play(int soundID, boolean IsLoop) {
    	
    	int streamID = 0;
    	int loop = 0;
    	
    	if(IsLoop) {
    		
    		// A loop value of -1 makes SoundPool repeat the stream until it is stopped.
    		loop = -1;
    	}
    	
    	streamID = mSoundPool.play(soundID, mVolume, mVolume, 1, loop, 1f);
    	mList.add(streamID);
    	
    	// One ID is added per call, so at most one removal is needed. Example: with 11 entries, i
    	// = 0 < 1 removes the oldest and the list is back to 10.
    	for(int i = 0; i < mList.size() - kMAX; ++i) {

    		mList.remove(0);
    	}

    	return streamID;
    }
    
    public static int Play(int soundID, boolean IsLoop, float volume) {
    	
    	int streamID = 0;
    	int loop = 0;
    	
    	if(IsLoop) {
    		
    		loop = -1;
    	}
    	
    	// This volume applies to this stream only and leaves mVolume unchanged.
    	streamID = mSoundPool.play(soundID, volume, volume, 1, loop, 1f);
    	mList.add(streamID);
    	
    	for(int i = 0; i < mList.size() - kMAX; ++i) {

    		mList.remove(0);
    	}

    	return streamID;
    }

    public static void Pause(int streamID) {

        mSoundPool.pause(streamID);
    }

    public static void Resume(int streamID) {

        mSoundPool.resume(streamID);
    }

    public static void Stop(int streamID) {

        mSoundPool.stop(streamID);
    }

    public static void SetVolume(float volume) {

        mVolume = volume;

        // Clamped to the range 0 to 1; only streams started later use the new value.
        if (mVolume > 1)  mVolume = 1;
        if (mVolume < 0)  mVolume = 0;
    }

    public static float GetVolume() {

        return mVolume;
    }
    
    public static void allPause(){
        
        mSoundPool.autoPause();
    }
    
    public static void allResume(){
    
    	mSoundPool.autoResume();
    } 

    public static void allStop() {

        // Only the last kMAX tracked streams are stopped.
        for(int i = 0; i < mList.size(); ++i) {
        
    		mSoundPool.stop(mList.get(i).intValue());
    	}
    	
        mList.clear();
    }
    
    public static void Free(int soundID) {
    	
    	mSoundPool.unload(soundID);
    }

    public static void recycle() {
    	
        mSoundPool.release();
        mSoundPool = null;
        
        mList.clear();
        mList = null;
    }
}
