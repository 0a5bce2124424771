/*
 * Asset and bitmap helpers. Assets are read fully into byte arrays, optionally decoded to a
 * Bitmap, and on IOException the stack trace is printed and null is returned. Text is drawn onto a
 * copy of a bitmap, wrapped either by a fixed character count or by measured pixel width. Bitmaps
 * are flattened into raw pixel bytes for ht2Game.
 */
package Sources;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class LoadFile {
	
	/**
	 * 读取assets下的文件
	 */
	public static byte[] getFile(AssetManager assetManager, String files) {
		// Stays null if the asset can't be opened or read, and that null is what gets returned.
		byte[] imgdata = null;
		try
		{
			InputStream in;
			
			in = assetManager.open(files);
			ByteArrayOutputStream bytestream = new ByteArrayOutputStream();   
			
			int ch;  
			
			// read() returns one byte as 0 to 255, or -1 at end of stream.
			while ((ch = in.read()) != -1) {  
				bytestream.write(ch); 
			}  
			imgdata= bytestream.toByteArray();  
			in.close();  
			bytestream.close(); 
		}  
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return imgdata;
	}
	
	public static Bitmap getFileToBitmap(AssetManager assetManager, String files) {
		Bitmap bitmap=null;
		try
		{
			InputStream in;
			
			in = assetManager.open(files);
			ByteArrayOutputStream bytestream = new ByteArrayOutputStream();   
			
			int ch;  
			
			while ((ch = in.read()) != -1) {  
				bytestream.write(ch); 
			}  
			
			byte[] imgdata  = bytestream.toByteArray();  
			in.close();  
			bytestream.close(); 
			
			// decodeByteArray returns null if the bytes are not a decodable image.
			bitmap = BitmapFactory.decodeByteArray(imgdata,0,imgdata.length);
		}  
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return bitmap;
	}
	
	public static Bitmap BitmapAddFont(Bitmap bitmap, String str, int x, int y, int line, int FontSize) {
		
		// Defaults the text colour to opaque black.
		return BitmapAddFont(bitmap, str, x, y, line, FontSize, 0, 0, 0);
	}
	
	public static Bitmap BitmapAddFont(Bitmap bitmap, String str, int x, int y, int line, int FontSize, int R, int G ,int B) {
		
		Bitmap bt;
		// Draws onto a new ARGB_8888 copy of the same size; the source bitmap is left unchanged,
		// and the caller owns both.
		bt=Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint mFontPaint = new Paint();
        
        mFontPaint.setFakeBoldText(true);
        mFontPaint.setAntiAlias(true);
        mFontPaint.setTextSize(FontSize);
        mFontPaint.setARGB(255, R, G, B);
        Canvas canvas = new Canvas(bt);
		
		Paint.FontMetrics fm = mFontPaint.getFontMetrics();
		// ascent is negative, so -ascent + y places the top of the text at y. For example, ascent
		// -20 and descent 5 give a line height of 25 and tempY = y + 20.
		int height = (int) Math.ceil(fm.descent - fm.ascent);
		float tempY = -fm.ascent + y;
		
        canvas.drawBitmap(bitmap, 0, 0, null); 
        
        if(line > 0 && str.length() > line) {
        	
        	for(int i = 0; i < Math.ceil(str.length() * 1.0 / line); ++i) {
            	
        		if(str.length() > (i + 1) * line) {
        			
        			canvas.drawText(str.substring(line * i, (i + 1) * line), x, height * i + tempY, mFontPaint);
        		}
        		else {
        			
        			canvas.drawText(str.substring(line * i), x, height * i + tempY, mFontPaint);
        		}
        		
        	}
        	
        	return bt;
        }
        
        canvas.drawText(str, x, tempY, mFontPaint);
		
        return bt;
	}
	
	public static Bitmap BitmapAddFont2(Bitmap bitmap, String str, int x, int y, int lineWidth, int FontSize, int R, int G ,int B) {
		
		Bitmap bt;
		bt=Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint mFontPaint = new Paint();
        
        mFontPaint.setFakeBoldText(true);
        mFontPaint.setAntiAlias(true);
        mFontPaint.setTextSize(FontSize);
        mFontPaint.setARGB(255, R, G, B);
        Canvas canvas = new Canvas(bt);
		
		Paint.FontMetrics fm = mFontPaint.getFontMetrics();
		int height = (int) Math.ceil(fm.descent - fm.ascent);
		float tempY = -fm.ascent + y;
		
        canvas.drawBitmap(bitmap, 0, 0, null); 
        Rect rect = new Rect();
        mFontPaint.getTextBounds(str, 0, str.length(), rect);
        
        // Wraps by measured pixel width, and only when the whole string is wider than lineWidth.
        if(lineWidth > 0 && rect.width() > lineWidth) {
        	
        	int lineBegin = 0;
        	int lineEnd = 1;
        	int i = 0;
			
        	// grow the line one character at a time until it exceeds lineWidth
        	while(lineBegin < str.length()) {
				
				// Once lineEnd passes the end, the remainder is drawn and lineBegin is set to the
				// end to stop the loop.
				if(lineEnd > str.length()) {
					
					canvas.drawText(str.substring(lineBegin), x, height * i + tempY, mFontPaint);
					lineBegin = str.length();
				}
				else {
					
					mFontPaint.getTextBounds(str, lineBegin, lineEnd, rect);
					
					if(rect.width() > lineWidth) {
						
						// Steps back one character so the row fits. A single character wider than
						// lineWidth is still drawn alone, so each pass makes progress.
						if(lineEnd - lineBegin > 1) {
							--lineEnd;
						}
						
						canvas.drawText(str.substring(lineBegin, lineEnd), x, height * i + tempY, mFontPaint);
						lineBegin = lineEnd;
						// The next row starts as one character, lineEnd = lineBegin + 1.
						lineEnd += 1;
						
						++i;
					}
					else {
						++lineEnd;
					}
				}
			}
        	
        	return bt;
        }
        
        canvas.drawText(str, x, tempY, mFontPaint);
        
        return bt;
	}
	
	public static Bitmap FontsToBitmap(int width, int height,String str,int x,int y, int line,int FontSize) {
		Bitmap bt;
		bt=Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
		
		Bitmap result = BitmapAddFont(bt, str, x, y, line, FontSize);
		// BitmapAddFont returns a new bitmap, so the blank source is freed here.
		bt.recycle();
		
		return result;
	}
	
	public static Bitmap FontsToBitmap(int width, int height, String str, int x, int y, int line, int FontSize, int R, int G ,int B) {
		Bitmap bt;
		bt=Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
		
		Bitmap result = BitmapAddFont(bt, str, x, y, line, FontSize, R, G, B);
		bt.recycle();
		
		return result;
	}
	
	public static Bitmap FontsToBitmap2(int width, int height, String str, int x, int y, int lineWidth, int FontSize, int R, int G ,int B) {
		Bitmap bt;
		bt=Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
		
		Bitmap result = BitmapAddFont2(bt, str, x, y, lineWidth, FontSize, R, G, B);
		bt.recycle();
		
		return result;
	}
	
	public static Bitmap FontsToBitmap3(String str, int width, int lineWidth, int FontSize, int R, int G ,int B) {
		Bitmap bt;
		
		int Lines = 0;
		
		Paint mFontPaint = new Paint();
        
        mFontPaint.setFakeBoldText(true);
        mFontPaint.setAntiAlias(true);
        mFontPaint.setTextSize(FontSize);
        
		Paint.FontMetrics fm = mFontPaint.getFontMetrics();
		int height = (int) Math.ceil(fm.descent - fm.ascent);
        
        Rect rect = new Rect();
        mFontPaint.getTextBounds(str, 0, str.length(), rect);
        
        // Estimates the row count from the full text width. Example: text 250 px wide with
        // lineWidth 100 gives 3 rows, and with a row height of 25 the bitmap is 100 by 95 pixels,
        // including the 20-pixel margin.
        Lines = (int)Math.ceil(rect.width() * 1.0f / lineWidth);
		
		bt=Bitmap.createBitmap(lineWidth, height * Lines + 20, Bitmap.Config.ARGB_8888);
		
		// The text is drawn at x 3 and y 10 inside the estimated bitmap.
		Bitmap result = BitmapAddFont2(bt, str, 3, 10, lineWidth, FontSize, R, G, B);
		bt.recycle();
		
		return result;
	}
	
	public static byte[] BitmapToByte(Bitmap bitmap) {
		
		byte[] bs = null;
		
		if(bitmap != null) {
		     
			// Four bytes per pixel matches ARGB_8888 bitmaps like those made here. A null bitmap
			// yields null.
			int bytes = bitmap.getWidth() * bitmap.getHeight() * 4; //calculate how many bytes our image consists of.
		       
		    ByteBuffer buffer = ByteBuffer.allocate(bytes); //Create a new buffer
	
		    bitmap.copyPixelsToBuffer(buffer); //Move the byte data to the buffer
	
		    bs = buffer.array(); //Get the underlying array containing the data.
		}
		
		return bs;
	}
}
