/*
 * Declares the Java side of a native engine's touch, accelerometer, canvas, texture, frame, layer,
 * animation, collision, drawing and screen calls. Each method is static native, so every call
 * crosses JNI, and this class keeps no Java state of its own. The signatures pass native objects
 * as long values. HT_CreateCanvas, HT_CreateTexture, HT_CreateFrame5, the layer creators and
 * HT_CreateMD2Model all return long. Later methods take long parameters named canvas, texture,
 * frame, layer or model. Calling any method before its native library is bound to the process
 * throws UnsatisfiedLinkError.
 */
package JaldaLio;

/**
 * Has no fields and no constructor other than the implicit one, so all use goes through the static
 * methods.
 */
public class ht2Game
{
	/**
	 * The touch methods take no arguments. Any current-touch or pause state they report must
	 * therefore be kept on the native side between calls, including the state behind the boolean
	 * queries below.
	 */
	public static native void HT_Touch_Update();

	public static native void HT_Touch();

	public static native boolean HT_TouchHit();

	public static native boolean HT_TouchMove();

	public static native boolean HT_TouchUp();

	public static native void HT_UpdateTouchDown();

	public static native void HT_UpdateTouchMove();

	public static native void HT_UpdateTouchUp();

	public static native void HT_UpdateOnPause();

	public static native void HT_UpdateOnResume();

	public static native boolean HT_OnPause();

	public static native boolean HT_OnResume();

	public static native void HT_Free();

	/**
	 * The multi-touch getters without a parameter, such as HT_GetMultiTouchX and
	 * HT_GetMultiTouchPhase, do not say which touch they read. Which one they read depends on
	 * state set by earlier calls like HT_ResetMultiTouch, HT_NextMultiTouch or HT_FindMultiTouch.
	 * The "Find" getters further down likewise take no handle, so their result depends on what an
	 * earlier HT_FindMultiTouch call recorded natively.
	 */
	public static native void HT_NextMultiTouch();

	public static native void HT_ResetMultiTouch();

	public static native void HT_FindMultiTouch( long p );

	public static native long HT_GetMultiTouchIndex();

	public static native boolean HT_MultiTouchPointerIsNULL( long ptr );

	public static native long HT_GetMultiTouchPointer( long ptr );

	public static native boolean HT_MultiTouchIsEOF();

	public static native byte HT_GetMultiTouchPhase();

	public static native byte HT_GetMultiTouchPhaseFrom( long ptr );

	public static native float HT_GetMultiTouchX();

	public static native float HT_GetOldMultiTouchX();

	/**
	 * Touch phase crosses the boundary as a Java byte, which is signed (-128..127), both here and
	 * in the phase getters.
	 */
	public static native void HT_SetMultiTouchXYFrom( float x, float y, byte phase, long p );

	public static native void HT_AddMultiTouch( float x, float y, long sPtr );

	public static native void HT_CleanAllMultiTouch();

	public static native float HT_GetMultiTouchY();

	public static native float HT_GetOldMultiTouchY();

	public static native byte HT_GetFindMultiTouchPhase();

	public static native float HT_GetFindMultiTouchX();

	public static native float HT_GetFindOldMultiTouchX();

	public static native float HT_GetFindMultiTouchY();

	public static native float HT_GetFindOldMultiTouchY();

	public static native float HT_GetTouchX();

	public static native float HT_GetTouchY();

	/**
	 * Takes three-axis input as floats. The getters below read back per-axis values with no
	 * handle, so the values live in native state.
	 */
	public static native void HT_Acceleration( float x, float y, float z );

	public static native float HT_GetAccelerationX(); // 获取设备振动时返回振动在x轴上与 设备水平放置时x轴夹角变化的单位 （float）

	public static native float HT_GetAccelerationY(); // 获取设备振动时返回振动在y轴上与 设备水平放置时y轴夹角变化的单位 （float）

	public static native float HT_GetAccelerationZ(); // 获取设备振动时返回振动在z轴上与 设备水平放置时z轴夹角变化的单位 （float）

	/************************************************** canvas ***************************************************/

	public static native long HT_CreateCanvas();

	/**
	 * Position is float, but width and height are int. A float size must be cast, which truncates
	 * toward zero, so 99.9f becomes 99.
	 */
	public static native void HT_SetCanvasClip( long canvas, float x, float y, int width, int height );

	/**
	 * Line and point drawing take colour as four floats, while the immediate draw calls further
	 * down use int r, g, b with a float alpha.
	 */
	public static native void HT_AddDrawLine(long canvas, float x1, float y1, float x2, float y2, float size,
			float r, float g, float b, float a );

	public static native void HT_AddDrawPoint(long canvas, float x, float y, float size, float r, float g,
			float b, float a );

	public static native void HT_ClearCanvas( long canvas );

	/************************************************* texture *****************************************************/

	public static native long HT_CreateTexture( int width, int height, byte[] array, String name, int isGroup );

	public static native void HT_ReplaceTexture( long texture, byte[] array );

	public static native void HT_ResetCurrentTexture();

	public static native void HT_RemoveAndFreeTexture( long texture );

	public static native long HT_GetTextureFromName( String name );

	/**************************************************** frame ******************************************************/

	public static native float[] HT_CreateFrameArray( float width, float height, int num_w, int num_h, int left,
			int top );

	public static native long HT_CreateFrame5( long texture, int left, int top, int width, int height );

	public static native long HT_CreateFrame3( long data, float[] array, int width );

	public static native long HT_ConcatenateFrame( long f1, long f2 );

	public static native void HT_SetFrameClipTop( long frame, float top );

	public static native void HT_SetFrameClipLeft( long frame, float left );

	public static native void HT_SetFrameClipRight( long frame, float b );

	public static native void HT_SetFrameClipBottom( long frame, float b );

	public static native void HT_RemoveAndFreeFrame( long frame );

	/****************************************************** layer ****************************************************/

	public static native void HT_RemoveLayer( long canvas, long layer );

	public static native void HT_RemoveAndFreeCanvas( long canvas );

	public static native void HT_RemoveAndFreeLayer( long canvas, long layer );

	/**
	 * Visibility is passed as a byte in every layer creator, while HT_SetVisible and HT_GetVisible
	 * use boolean.
	 */
	public static native long HT_CreateStrLayer( long canvas, float x, float y, int width, int height, byte alignment,
			long font, String text, byte visible );

	public static native long HT_CreateImageLayer( long frame, float x, float y, int width, int height, long canvas,
			byte visible );

	public static native long HT_CreateShapeCircleLayer( long canvas, float x, float y, int raduis, byte visible );

	public static native long HT_CreateShapeLayer( long canvas, float x, float y, int width, int height,
			byte shapeType, byte visible );

	public static native void HT_SetText( long layer, String buffer );

	/************************************************** layer **********************************/

	public static native void HT_SetVisible( long layer, boolean visible );

	public static native boolean HT_GetVisible( long layer );

	public static native void HT_SetPosition( long layer, float x, float y );

	/**
	 * Java bytes are signed, so a colour component above 127 must be cast. For example, (byte)200
	 * is passed as -56, and the native side sees the same bit pattern.
	 */
	public static native void HT_SetRGB( long layer, byte r, byte g, byte b );

	public static native void HT_SetHeight( long layer, float height );

	public static native float HT_GetHeight( long layer );

	public static native void HT_SetWidth( long layer, float width );

	public static native float HT_GetWidth( long layer );

	public static native void HT_SetMoveXY( long layer, float x, float y );

	public static native void HT_SetRotate( long layer, float rotate );

	public static native void HT_SetAlpha( long layer, float alpha );

	public static native void HT_SetMirror( long layer, byte type );

	public static native void HT_SetScale( long layer, float ScaleX, float ScaleY );

	public static native void HT_SetCharSpacing( long layer, int charSpacing );

	public static native void HT_SetRotate4( long layer, float angle, float xx, float yy );

	/**
	 * Same byte colour parameters as HT_SetRGB, plus a boolean flag.
	 */
	public static native void HT_SetRGBF( long layer, byte r, byte g, byte b, boolean isChangedByMusic );

	/******************************************************** get *********************************/

	public static native float HT_GetX( long layer );

	public static native float HT_GetY( long layer );

	public static native float HT_GetOriginalX( long layer );

	public static native float HT_GetOriginalY( long layer );

	public static native float HT_GetScaleX( long layer );

	public static native float HT_GetScaleY( long layer );

	public static native float HT_GetRotate( long layer );

	public static native float HT_GetRotateX( long layer );

	public static native float HT_GetRotateY( long layer );

	public static native float HT_GetAlpha( long layer );

	public static native int HT_GetMirror( long layer );

	public static native int HT_GetBrightness( long layer ); // 获取layer的亮度

	public static native int HT_GetFramesCount( long layer ); // 获取layer的当前动画总帧数

	public static native int HT_GetCurrentFrame( long layer ); // 获取layer的当前动画播放的帧数位置

	public static native void HT_SetCurrentFrame( long layer, int currentFrame ); // 设置layer当前动画播放的帧数位置

	public static native void HT_SetBrightness( long layer, int brightness ); // 设置layer的亮度

	/************************************************** animate ******************************************************/

	public static native void HT_AnimateMove( long layer, float DestinationX, float DestinationY, float DestinationMinX,
			float DestinationMinY, int type, int delay, int loop );

	public static native void HT_AnimateMoveTo( long layer, float destinationX, float destinationY, int type,
			int timeInMills, int loop );

	public static native void HT_AnimateScale( long layer, float destinationMaxScaleX, float destinationMaxScaleY,
			float destinationMinScaleX, float destinationMinScaleY, int type, int timeInMills, int loop );

	public static native void HT_AnimateAlpha( long layer, float destination, float destinationMin, int type,
			int timeinMills, int loop );

	public static native void HT_AnimateRotate( long layer, int destination, int destinationMin, int type,
			int timeInMills, byte isAlwaysLoop, int loop );

	public static native void HT_AnimateFrame( long layer, int framesCount, int framesCountMin, int interval,
			byte isAlwaysLoop, int type, int loop );

	/**
	 * Each animation kind has its own on/off flag passed and returned as a byte rather than a
	 * boolean, so callers compare against numeric values.
	 */
	public static native void HT_SetAnimMoveActive( long layer, byte i );

	public static native byte HT_GetAnimMoveActive( long layer ); // 获取layer的移动动画是否处于活动状态

	public static native void HT_SetAnimFrameSpeed( long layer, int i ); // 设置layer的动画速度

	public static native int HT_GetAnimFrameSpeed( long layer ); // 获取layer的动画速度

	public static native void HT_SetAnimAlphaActive( long layer, byte i );// 设置layer的透明度变化动画是否处于活动状态

	public static native void HT_SetAnimRotateActive( long layer, byte isStop );// 设置layer的旋转动画是否处于活动状态

	public static native void HT_SetAnimFrameActive( long layer, byte isStop );// 设置layer的动画是否处于活动状态

	public static native byte HT_GetAnimAlphaActive( long layer );// 获取layer的透明度变化动画是否处于活动状态

	public static native byte HT_GetAnimFrameActive( long layer );// 获取layer的动画是否处于活动状态

	public static native byte HT_GetAnimRotateActive( long layer );// 获取layer的旋转动画是否处于活动状态

	public static native void HT_SetAnimScaleActive( long layer, byte isAnimScale );// 设置layer的缩放动画是否处于活动状态

	public static native byte HT_GetAnimScaleActive( long layer );// 获取layer的缩放动画是否处于活动状态

	/**
	 * Both draw entry points take no arguments, so what they render comes entirely from native
	 * state built by the calls above.
	 */
	public static native void HT_Draw();

	public static native void HT_AllDraw();

	/************************************************* media **********************************/

	public static native long HT_CreateMD2Model( byte[] data, String name );

	public static native long HT_CreateMD2Layer( long model, float x, float y, long texture, long frame, byte visible );

	public static native void HT_RemoveAndFreeMD2Model( long model );

	public static native long HT_GetMD2ModelFromName( String name );

	/****************************************************** layer order ********************************************/

	public static native int HT_GetLayerOrder( long canvas, long layer );

	/**
	 * Ordering calls take the canvas handle first, then one or two layer handles.
	 */
	public static native void HT_SwapLayerOrder( long canvas, long infront, long behind );

	public static native void HT_LayerToFront( long canvas, long layer );

	public static native void HT_LayerToBack( long canvas, long layer );

	public static native void HT_LayerAddToCanvas( long layer, long canvas );

	public static native void HT_LayerInsertToBack( long canvas, long frontLayer, long currentLayer );

	public static native void HT_LayerInsertToFront( long canvas, long frontLayer, long currentLayer );

	// collison

	public static native boolean HT_ObjectHitsObject( long spirit1, long spirit2 );

	public static native boolean HT_ObjectHitsPoint( long spirit, float x, float y );

	public static native boolean HT_ObjectHitsLine( long spirit, float x, float y, float MaxWidth, float MaxHeight );

	public static native boolean HT_ObjectHitsRect( long spirit, float x, float y, float MaxWidth, float MaxHeight );

	/**
	 * Per-object and whole-screen rumble take matching float offsets and int time, times and delay
	 * values. Their active flags are passed as bytes.
	 */
	public static native void HT_Rumble( long spirit, float x, float y, int time, int times, int delay );

	public static native void HT_SetRumbleActive( long sprit, byte isLockRumble );

	public static native byte HT_GetRumbleActive( long layer ); // 获取layer是否处于震动状态

	public static native void HT_ScreenRumble( float x, float y, int time, int times, int delay );// 设置屏幕整体震动

	public static native void HT_SetScreenRumbleActive( byte isLockRumble );// 设置屏幕整体震动是否处于活动状态

	public static native byte HT_GetScreenRumbleActive();// 获取屏幕整体震动是否处于活动状态

	/************************************************** draw ******************************************/

	public static native void HT_DrawRect2( float x, float y, float width, float height, float scaleX, float scaleY,
			float rotate, float centerX, float centerY, float lineWidth, int r, int g, int b, float a,
			boolean rotateOnByCenter );

	public static native void HT_DrawCircle( float x, float y, float raduis, float startAngle, float endAngle, int r,
			int g, int b, float lineWidth, boolean rotateOnByCenter ); // 绘制圆圈

	public static native void HT_DrawCircle2( float x, float y, float xRaduis, float yRaduis, float startAngle,
			float endAngle, float lineWidth, float rotate, int r, int g, int b, float a,
			boolean rotateOnByCenter );

	public static native void HT_DrawRect(float x, float y, float width, float height, float scaleX,
			float scaleY, float rotate, int r, int g, int b, float a, boolean rotateOnByCenter); 	// 绘制矩形

	/**
	 * Vertices are passed as one float array. HT_DrawPolygon2 takes only the array plus rotate,
	 * scale and offset, while this variant also takes a centre and a rotation origin.
	 */
	public static native void HT_DrawPolygon(float cx, float cy, float[] Vertex, float sa, float st,
			float xRotation, float centerX, float centerY, float rotate, float offset, int r, int g, int b,
			float a, boolean rotateOnByCenter); // 绘制多边形

	public static native void HT_DrawPolygon2(float[] vertex, float rotate, float scale, float offset, int r, int g,
											  int b, float a, boolean rotateOnByCenter); // 绘制多边形

	/**************************************************** screen ***********************************************/

	public static native void HT_CreateScreen( int canvasWidth, int canvasHeight, int width, int height, int left,
			int top );

	public static native int HT_VirtualWidth();

	public static native int HT_VirtualHeight();

	public static native int HT_ScreenWidth();

	public static native int HT_ScreenHeight();

	public static native int HT_ScreenLeft();

	public static native int HT_ScreenTop();

	public static native int HT_ScreenBottom();

	public static native int HT_ScreenRight();

	public static native float HT_ScreenWidthScale();

	public static native float HT_ScreenHeightScale();

	/**
	 * Returns nothing, so any converted coordinate must be read back through other native state.
	 */
	public static native void HT_coorTransfer( float x, float y );// 坐标转换

	public static native void HT_SetScreenExtra( float x, float y, float width, float height );// 设置虚拟屏幕的额外扩充区域

	public static native int HT_DeviceWidth();// 获取手机屏幕的宽度

	public static native int HT_DeviceHeight();// 获取手机屏幕的高度

	/**
	 * Sets a layer's text from a double. The unit variant instead takes a long handle and an int
	 * precision.
	 */
	public static native void HT_SetTextFromNum( long layer, double num );

	public static native void HT_SetTextFromNumWithUnit( long layer, long unit, int precision );

}
