/*
 * Static hub between the Android activity and the current SurfaceBasic screen. GameInit stores the
 * context and touch mode, SetCurrentSurface swaps the screen, and CreateScreen initialises it, so
 * both must run before CreateScreen has any effect. onTouchEvent writes MotionEvents into
 * ht2Game's touch state, and onDraw reads that state back each frame and dispatches it to the
 * screen before calling Work. Key events are forwarded, and recycle frees the screen.
 */
package Sources;

import JaldaLio.ht2Game;
import JaldaLio.ht2UnixTime;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class GameMain {
	
	/**
	 * Passed to Init_Resources and cast to Activity in finish, so it must be an Activity for
	 * finish to work.
	 */
	private static Context Local_mContext = null;           
	private static SurfaceBasic Local_mSurfaceBasic = null;

	/**
	 * Selects the branch taken in both onDraw and onTouchEvent.
	 */
	private static boolean Local_mIsSingleTouch = false;
	
	public static void GameInit(Context context, boolean IsSingleTouch){
		
		Local_mContext = context;
		Local_mIsSingleTouch = IsSingleTouch;
		
		ht2UnixTime.HT_UT_InitSeedRandom();                  
		ht2UnixTime.InitAvailMemory(context);
	}
	
	public static void FreeInit(){
		
		
	}
	
	public static Context GetContext() {
		
		return Local_mContext;
	}
	
	public static void SetCurrentSurface(SurfaceBasic surfaceBasic) {
		
		// The old screen is only dropped and a GC is requested; its Free_Resources is not called
		// here, only recycle does that.
		if(Local_mSurfaceBasic != null) {
			
			Local_mSurfaceBasic = null;
			System.gc();
		}
		
		Local_mSurfaceBasic = surfaceBasic;
	}
	
	public static void SetIsSingleTouch(boolean is) {
		
		// The three touch queries run with their results discarded, then multi-touch entries are
		// cleared, so whatever state these calls consume or reset in ht2Game is gone before the
		// new mode takes effect.
		ht2Game.HT_TouchHit();
		ht2Game.HT_TouchMove();
		ht2Game.HT_TouchUp();
        ht2Game.HT_CleanAllMultiTouch();
        
        Local_mIsSingleTouch = is;
	}
	
	public static void CreateScreen() {
		
		if(Local_mSurfaceBasic != null){
			
			// Resources are loaded before CreateScreen, using the context stored by GameInit.
			Local_mSurfaceBasic.Init_Resources(Local_mContext);
			Local_mSurfaceBasic.CreateScreen();
		}
	}
	
	public static void onBefore(){

	}
	
	public static void onDraw(){
			
		boolean isHit,isMove,isUp,isPause;
		float x,y;
		
		if(Local_mIsSingleTouch){
			
			// Flags are read before Update, and Work runs last, so the screen updates, reacts to
			// input, then draws by default.
			isHit = ht2Game.HT_TouchHit();
			isMove = ht2Game.HT_TouchMove();
			isUp = ht2Game.HT_TouchUp();
			isPause = ht2Game.HT_OnPause();
					
			x = ht2Game.HT_GetTouchX();
			y = ht2Game.HT_GetTouchY();

			if(Local_mSurfaceBasic != null) {

				Local_mSurfaceBasic.Update();
				Local_mSurfaceBasic.SingleControl(x, y, isHit, isMove, isUp, isPause);
				Local_mSurfaceBasic.Work();
			}
		} 
		else{
			
			// Multi-touch mode refreshes touch state first and calls HT_Touch at the end, even
			// when no screen is set.
			ht2Game.HT_Touch_Update();
			
			isHit = ht2Game.HT_TouchHit();
			isMove = ht2Game.HT_TouchMove();
			isUp = ht2Game.HT_TouchUp();
			
			if(Local_mSurfaceBasic != null) {

				Local_mSurfaceBasic.Update();
				// Resets the cursor to the first entry; HT_NextMultiTouch below must run every
				// pass or the loop never reaches EOF.
				ht2Game.HT_ResetMultiTouch();
		        while (!ht2Game.HT_MultiTouchIsEOF()) {
		        	
		        	// touch phase: 1 down, 2 move, 0 and 3 up
		        	switch(ht2Game.HT_GetMultiTouchPhase()) {
		        	case 0:
		        	case 3:
		        		
		        		// Each handler gets the frame-wide flag (isUp, isHit or isMove) together
		        		// with this pointer's own position and index.
		        		Local_mSurfaceBasic.MultiTouchUp(isUp, 
		        										 ht2Game.HT_GetMultiTouchX(),
		        										 ht2Game.HT_GetMultiTouchY(),
		        										 ht2Game.HT_GetMultiTouchIndex());
		        		break;
		        		
		        	case 1:
		        		
		        		Local_mSurfaceBasic.MultiTouchDown(isHit, 
		        									  ht2Game.HT_GetMultiTouchX(),
		        									  ht2Game.HT_GetMultiTouchY(),
		        									  ht2Game.HT_GetMultiTouchIndex());
		        		
		        		break;
		        		
		        	case 2:
		        	
		        		Local_mSurfaceBasic.MultiTouchMove(isMove, 
														   ht2Game.HT_GetMultiTouchX(),
														   ht2Game.HT_GetMultiTouchY(),
														   ht2Game.HT_GetMultiTouchIndex());
		        		break;
		        		
		        	default:
		          	  break;
		          }
		          
		        	// Sits outside the switch, so the cursor also advances past entries with an
		        	// unknown phase.
		        	ht2Game.HT_NextMultiTouch();
		        } 
				Local_mSurfaceBasic.Work();	
			}
			ht2Game.HT_Touch();
		}
	}
	
	public static void onAfter() {
		
	}
	
	public static void onTouchEvent(MotionEvent event){
		
		int nAction = event.getAction();
		
		if(Local_mIsSingleTouch)  {
			
	        // The raw action is compared, so a second finger's ACTION_POINTER_DOWN or
	        // ACTION_POINTER_UP carries index bits, matches no case, and is ignored in
	        // single-touch mode.
	        switch(nAction)
	        {	            
	        case MotionEvent.ACTION_DOWN:
	        	
	        	ht2Game.HT_coorTransfer(event.getX(),event.getY());
	        	ht2Game.HT_UpdateTouchDown();
	            break;
	        case MotionEvent.ACTION_UP:
	        // A cancelled gesture is handled exactly like a lift.
	        case MotionEvent.ACTION_CANCEL:
	        	
	        	ht2Game.HT_coorTransfer(event.getX(),event.getY());
	        	ht2Game.HT_UpdateTouchUp();
	        	break;
	        case MotionEvent.ACTION_MOVE:
	        	
	        	ht2Game.HT_coorTransfer(event.getX(),event.getY());
	        	ht2Game.HT_UpdateTouchMove();
		        break;
	        }
		}
		else {
			
			long Pointer = 0;
	        // ACTION_MASK strips the pointer index bits so that pointer-down and pointer-up events
	        // match the cases below.
	        switch(nAction & MotionEvent.ACTION_MASK)
	        {	            
	        case MotionEvent.ACTION_DOWN:
	        case MotionEvent.ACTION_POINTER_DOWN:
	        	
	        	// An unseen pointer id gets a new entry; a known id has its existing entry reused
	        	// and set to phase 1.
	        	if(ht2Game.HT_MultiTouchPointerIsNULL(event.getPointerId(event.getActionIndex()))) {
	        		
	        		ht2Game.HT_AddMultiTouch(event.getX(event.getActionIndex()), 
	        								 event.getY(event.getActionIndex()), 
	        								 event.getPointerId(event.getActionIndex()));
	        	}
	        	else {
	        		
	        		Pointer = ht2Game.HT_GetMultiTouchPointer(event.getPointerId(event.getActionIndex()));
	        		ht2Game.HT_SetMultiTouchXYFrom(event.getX(event.getActionIndex()), 
	        				   					   event.getY(event.getActionIndex()), 
	        				   					   (byte) 1,
	        				   					   Pointer);
	        	}
	        	ht2Game.HT_UpdateTouchDown();
	            break;
	        case MotionEvent.ACTION_UP:
	        case MotionEvent.ACTION_POINTER_UP:	
	        	
	        	Pointer = ht2Game.HT_GetMultiTouchPointer(event.getPointerId(event.getActionIndex()));
	        	
	        	// Only entries whose phase is not 0 are moved to phase 3; entries already at phase
	        	// 0 are left untouched.
	        	if(ht2Game.HT_GetMultiTouchPhaseFrom(Pointer) != 0) {
	        		
	        		ht2Game.HT_SetMultiTouchXYFrom(event.getX(event.getActionIndex()), 
	        				   					   event.getY(event.getActionIndex()), 
	        				   					   (byte) 3,
	        				   					   Pointer);
	        	}
	    
	        	ht2Game.HT_UpdateTouchUp();
	        	break;
	        case MotionEvent.ACTION_MOVE:
	        	
	        	// One ACTION_MOVE batches every pointer, so each one is read by loop index i
	        	// rather than by getActionIndex, and active entries are set to phase 2.
	        	for (int i = 0; i < event.getPointerCount(); i++) {
	        		
	        		Pointer = ht2Game.HT_GetMultiTouchPointer(event.getPointerId(i));
	        		
	        		if(ht2Game.HT_GetMultiTouchPhaseFrom(Pointer) != 0) {
	        			
	        			ht2Game.HT_SetMultiTouchXYFrom(event.getX(i), 
	        								 		   event.getY(i), 
	        								 		   (byte) 2,
	        								 		   Pointer);
	        		}
	        	}
	        	ht2Game.HT_UpdateTouchMove();
		        break;
	        }
		}
	}
	
	public static boolean onKeyDown(int keyCode, KeyEvent event){
		
		if(Local_mSurfaceBasic != null) {
			
			// Returns false when no screen is set, so Android applies its default key handling.
			return Local_mSurfaceBasic.onKeyDown(keyCode, event);
		}
		
		return false;
	}
	
	public static boolean onKeyUp(int keyCode, KeyEvent event){
		
		if(Local_mSurfaceBasic != null) {
			
			return Local_mSurfaceBasic.onKeyUp(keyCode, event);
		}
				
		return false;
	}
	
	/**
	 * Throws ClassCastException if the stored context is not an Activity.
	 */
	public static void finish(){

		((Activity)Local_mContext).finish(); 
	}
	
	public static void recycle() {
		
		// The null check makes a second recycle call do nothing.
		if(Local_mSurfaceBasic != null) {
			
			Local_mSurfaceBasic.Free_Resources();
			
			Local_mSurfaceBasic = null;
		}
	}
}
