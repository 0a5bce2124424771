/*
 * Base screen with empty hooks that GameMain calls during init, each frame, on input and on
 * teardown. Subclasses override only what they need.
 */
package Sources;

import JaldaLio.ht2Game;

import android.content.Context;
import android.view.KeyEvent;

public class SurfaceBasic
{
	public boolean mIsTouchDown = false;
	
	public boolean mIsChangeSurface = false;
	
	public void Init_Resources(Context context) {}
	
	public void Free_Resources() {}
	
	public void CreateScreen() {}
	
	public void Update() {}
	
	public void SingleControl(float x, float y, boolean isHit, boolean isMove, boolean isUp, boolean isPause) {}
	
	public void MultiTouchDown(boolean isHit, float x, float y, long Index) {}
	
	public void MultiTouchMove(boolean isMove, float x, float y, long Index) {}

	public void MultiTouchUp(boolean isUp, float x, float y, long Index) {}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		return false;
	}
	
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		return false;
	}
	
	public void Work() {
		
        // Overriding Work without calling super skips this frame draw.
        ht2Game.HT_Draw();
	}
}
