package code;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * The host's part of SoundPool: its load from an asset descriptor, as Sound.loadSound calls it, is
 * native and answers 0 under Robolectric; here each load gets an id. Set for every run in
 * robolectric.properties, so all tests keep one Robolectric configuration.
 */
@Implements(SoundPool.class)
public class HostSoundPool extends ShadowSoundPool
{
	private int mIds;

	@Implementation
	protected int load(AssetFileDescriptor file, int priority)
	{
		return ++mIds;
	}
}
