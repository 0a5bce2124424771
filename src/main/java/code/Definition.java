/*
 * Holds game-wide static settings: language codes, the frame rate with speed factors derived from
 * it, and the sound handles that SurfaceWelcome fills in after loading.
 */
package code;

public class Definition
{
	public static final byte kLANGUAGE_ENGLISH=0;
	public static final byte kLANGUAGE_CHINESE=1;
	
	public static float FPS=60;
	
	/**
	 * Evaluated once at class initialisation; at an FPS of 30, DOUBLE is 2 and HALVE 0.5, so
	 * kANIMATION_SPEED_1 truncates to 0.
	 */
	public static float kSPEED_DOUBLE=60/FPS;
	public static float kSPEED_HALVE=FPS/60;
	public static int kANIMATION_SPEED_1=(int)(1*kSPEED_HALVE);
	public static int kANIMATION_SPEED_10=(int)(10*kSPEED_HALVE);		
	
	public static int pSoundCat1=0;
	public static int pSoundCat2=0;	
	public static int pSoundCountdown1=0;
	public static int pSoundCountdown2=0;
	public static int pSoundDialog=0;
	public static int pSoundNew=0;
	public static int pSoundPause=0;
	public static int pSoundScore=0;
	public static int pSoundSelect1=0;
	public static int pSoundSelect2=0;
	public static int pSoundToggle=0;
	public static int pSoundTouch=0;
	
	public static int Language=0;
}
