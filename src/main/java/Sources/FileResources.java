/*
 * Loads images and model files from the app's assets and passes their bytes to ht2Game, returning
 * the long value ht2Game gives back. Texture paths go asset path, then Bitmap via LoadFile, then
 * raw pixel bytes, then HT_CreateTexture. The model path skips decoding and sends the file bytes
 * unchanged.
 */
package Sources;

import JaldaLio.ht2Game;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

public class FileResources {
	
	public static long CreateTexture(AssetManager assetManager, String Path, String filename, String type, int texWidth, int texHeight) {
			
		String Name = filename + "." + type;
		// The registered name defaults to "filename.type", which is the same string the file path
		// ends with.
		return FileResources.CreateTexture(assetManager, Path, filename, type, texWidth, texHeight, Name);
	}
	
	public static long CreateTexture(AssetManager assetManager, String Path, String filename, String type, int texWidth, int texHeight, String Name) {
		
		String FilePath = Path + filename + "." + type;
		
		Bitmap bitmap = LoadFile.getFileToBitmap(assetManager, FilePath);
		byte[] file_byte = LoadFile.BitmapToByte(bitmap);
		// The pixels are already copied into file_byte, so the decoded bitmap is freed before the
		// texture call.
		bitmap.recycle();
		
		return ht2Game.HT_CreateTexture(texWidth, texHeight, file_byte, Name, 1);
	}
	
	/**
	 * The caller keeps ownership of bitmap; it is not recycled here.
	 */
	public static long CreateTexture(Bitmap bitmap, int texWidth, int texHeight, String filename) {
		
		byte[] file_byte = LoadFile.BitmapToByte(bitmap);
		
		return ht2Game.HT_CreateTexture(texWidth, texHeight, file_byte, filename, 1);
	}
	
	public static long CreateTexture(byte[] file_byte, int texWidth, int texHeight, String filename) {
		
		return ht2Game.HT_CreateTexture(texWidth, texHeight, file_byte, filename, 1);
	}
	
	public static long CreateMD2Model(AssetManager assetManager, String Path, String filename, String type) {
		
		String Name = filename + "." + type;
		String FilePath = Path + Name;
		
		// Raw file bytes with no decoding; getFile returns null when the asset can't be read.
		byte[] file_byte = LoadFile.getFile(assetManager, FilePath);
		return ht2Game.HT_CreateMD2Model(file_byte, Name);
	}

}
