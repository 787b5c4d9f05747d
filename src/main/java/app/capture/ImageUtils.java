/*
 * Writes bitmaps to disk as PNG. ensureFile makes sure the target exists, creating an empty file
 * if needed, and saveBitmapWithQuality then streams the compressed image into it, returning false
 * instead of throwing when an I/O error occurs.
 */
package app.capture;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
	
	public static boolean ensureFile(String pathName) {
		if (TextUtils.isEmpty(pathName)) {
			return false;
		}
		
		File f = new File(pathName);
		if (f.exists()) {
			return true;
		}

		// Stays false when createNewFile throws or reports that it created nothing.
		boolean isOK = false;
		try {
			isOK = f.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return isOK;
	}	
	
	public static boolean saveBitmap(Bitmap bitmap, String path) {
		return saveBitmapWithQuality(bitmap, path, 100);
	}
	
	public static boolean saveBitmapWithQuality(Bitmap bitmap, String path, int quality) {
		if (!ensureFile(path)) {
			return false;
		}

		BufferedOutputStream bos = null;
		try {
			File f = new File(path);
			FileOutputStream fos = new FileOutputStream(f);
			bos = new BufferedOutputStream(fos);
			// PNG is lossless, so the quality argument does not change the bytes written.
			bitmap.compress(Bitmap.CompressFormat.PNG, quality, bos);	
			bos.flush();
			bos.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException ignored) {
				}
			}
		}
	}	
	
	
}
