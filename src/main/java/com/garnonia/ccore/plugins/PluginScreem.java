/*
 * Captures the host activity's window as an image for JavaScript. execute reads quality,
 * destination type, encoding, width, height and an album flag from args into fields. It then grabs
 * the decor view's drawing cache and hands the bitmap to processPicture, which compresses it and
 * returns Base64 text. The fields and the stored callback are shared between the two methods, so
 * processPicture relies on execute having set them first.
 */
package com.garnonia.ccore.plugins;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class PluginScreem extends CordovaPlugin {
	public static final String TAG = "PluginScreem";
	private static final int JPEG = 0; // Take a picture of type JPEG
	private static final int PNG = 1; // Take a picture of type PNG
	/**
	 * FILE_URI and BASE64_URL share values with PNG and JPEG but apply to destType, and only
	 * destType 0 is handled by processPicture.
	 */
	private static final int FILE_URI = 1; // Return file uri
	private static final int BASE64_URL = 0;

	private Uri imageUri;

	private int mQuality; // Compression quality hint (0-100: 0=low quality & high
							// compression, 100=compress of max quality)
	private int destType; // Destination type: base64 data or file uri
	private int targetHeight; // desired height of pic
	private int targetWidth; // desired width of pic
	private int encodingType; // Type of encoding to use

	private Handler handler = new Handler();
	
	private boolean saveToPhotoAlbum; // Should pictures also be saved to device's
										// photo album

	private CallbackContext callbackContext;

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		this.callbackContext = callbackContext;
		if ("screenShot".equals(action)) {
			String message = "exec:" + action + " args:" + args;
			// These defaults are all overwritten below, except encodingType, which stays JPEG when
			// args[2] is neither "JPEG" nor "PNG", for example "webp".
			mQuality = 80;
			destType = BASE64_URL;
			targetHeight = 0;
			targetWidth = 0;
			encodingType = JPEG;
			saveToPhotoAlbum = false;

			// args needs six entries in this order, and a missing or mistyped one makes getInt or
			// getBoolean throw JSONException.
			mQuality = args.getInt(0);
			destType = args.getInt(1);
			String encodingTypeOptions = args.getString(2);
			if ("JPEG".equalsIgnoreCase(encodingTypeOptions)) {
				encodingType = JPEG;
			} else if ("PNG".equalsIgnoreCase(encodingTypeOptions)) {
				encodingType = PNG;
			}
			targetWidth = args.getInt(3);
			targetHeight = args.getInt(4);
			saveToPhotoAlbum = args.getBoolean(5);
			
			// Any size below 1 is normalized to -1, so 0 becomes -1.
			if (targetWidth < 1) {
				targetWidth = -1;
			}

			if (targetHeight < 1) {
				targetHeight = -1;
			}
			View decorView = cordova.getActivity().getWindow().getDecorView();
			// Enabling the cache first lets getDrawingCache render the current view hierarchy into
			// a bitmap.
			decorView.setDrawingCacheEnabled(true);
			Bitmap bmp = decorView.getDrawingCache();
			processPicture(bmp);
			return true;
		} else {
			return super.execute(action, args, callbackContext);
		}
	}

	public void failPicture(String err) {
		callbackContext.error(err);
	}

	/**
	 * Compresses the bitmap into memory with the chosen format and quality, then sends the Base64
	 * text of those bytes to the stored callback.
	 */
	public void processPicture(Bitmap bitmap) {
		if (destType == BASE64_URL) {
			ByteArrayOutputStream jpeg_data = new ByteArrayOutputStream();
			try {
				boolean isCompress = false;
				if (encodingType == JPEG) {
					// PNG is lossless, so Bitmap.compress ignores the quality value for it.
					isCompress = bitmap.compress(Bitmap.CompressFormat.JPEG, mQuality, jpeg_data);
				} else if (encodingType == PNG) {
					isCompress = bitmap.compress(Bitmap.CompressFormat.PNG, mQuality, jpeg_data);
				}
				if (isCompress) {
					byte[] code = jpeg_data.toByteArray();
					// Base64.DEFAULT wraps its output with line breaks, so the returned string
					// contains newlines.
					byte[] output = Base64.encode(code, Base64.DEFAULT);
					String js_out = new String(output);
					callbackContext.success(js_out);
				}
			} catch (Exception e) {
				// Any exception during compression or encoding is reported as a compression error.
				failPicture("Error compressing image.");
			}
		}
	}
}
