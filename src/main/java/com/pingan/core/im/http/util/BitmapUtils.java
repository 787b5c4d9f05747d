/*
 * Decodes, resizes, crops, rotates and re-encodes Android bitmaps from file paths, byte arrays,
 * resources or Base64 text. Most decode paths take two passes: a bounds-only decode feeds a
 * sample-size calculation, then a real decode produces a smaller bitmap, which changeBitmapSize
 * either fits inside a maximum box or center-crops to it. The EXIF orientation is read separately
 * and applied by rotating. The compress and Base64 entry points run on new threads and report
 * through callbacks. File-based getBitmap calls are serialized on a shared lock.
 */
package com.pingan.core.im.http.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Base64;

import com.pingan.core.im.log.PALog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class BitmapUtils {

	/**
	 * Compared case-insensitively (together with "jpeg") in compressBitmap to pick JPEG output;
	 * every other extension is saved as PNG.
	 */
	public static final String EXTENSION_IMG_JPEG = "jpg";
	public static final String EXTENSION_IMG_PNG = "png";

	private static final String TAG = "BitmapUtils";

	/**
	 * Returns null when the bytes decode but are not a recognizable image; Base64.decode throws
	 * IllegalArgumentException on malformed input.
	 */
	public static Bitmap base64ToBitmap(String base64) {
		byte[] decode = Base64.decode(base64, Base64.DEFAULT);
		Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
		return bitmap;
	}

	/**
	 * Returns null for an empty path or an undecodable image. With positive width and height the
	 * image is sampled and fit into that box; otherwise the full file is decoded. It is then
	 * rotated per EXIF and encoded as JPEG at maxBitmapQuality.
	 */
	private static String bitmapToBase64(String imagePath, int width, int height, int maxBitmapQuality) {
		ByteArrayOutputStream baos = null;
		String base64 = null;
		if (!TextUtils.isEmpty(imagePath)) {
			Bitmap bitmap = null;
			if (imagePath != null) {
				if (width > 0 && height > 0) {
					bitmap = BitmapUtils.getBitmap(imagePath, width, height, false);
				} else {
					bitmap = BitmapFactory.decodeFile(imagePath);
				}
			}
			if (bitmap != null && !bitmap.isRecycled()) {
				int degree = BitmapUtils.readPictureDegree(imagePath);
				if (degree > 0) {
					bitmap = BitmapUtils.rotaingImageView(degree, bitmap);
				}
			}
			try {
				if (bitmap != null) {
					baos = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, maxBitmapQuality, baos);
					byte[] appicon = baos.toByteArray();
					base64 = Base64.encodeToString(appicon, Base64.DEFAULT);
					// Base64.DEFAULT wraps output with newlines, so they are stripped to give one
					// continuous string.
					base64 = base64.replaceAll("\n", "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (baos != null) {
					try {
						baos.flush();
						baos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return base64;
	}

	/**
	 * Uses only the longer side: 2000x3000 with reqHeight 800 gives round(3000/800)=round(3.75)=4.
	 * A small image can yield 0, which the decoder treats like 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// 真实的图片宽高
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		// 根据真实的宽高和需要的宽高获得比例
		int heightRatio = 0;
		int widthRatio = 0;
		// 根据长和宽中较大的一个来压缩
		if (height >= width) {
			heightRatio = Math.round((float) height / (float) reqHeight);
			inSampleSize = heightRatio;
		} else {
			widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = widthRatio;
		}
		return inSampleSize;
	}

	/**
	 * Never crops; fits the bitmap inside width x height, keeping its aspect ratio.
	 */
	public static Bitmap changeBitmapSize(int width, int height, Bitmap bitmap) {
		return changeBitmapSize(width, height, false, bitmap);
	}

	/**
	 * 变为固定大小
	 */
	private static Bitmap changeBitmapSizeFixed(float newWidth, float newHeight,
			Bitmap bitmap) {
		// Does not recycle the source; the result may be the same object as the input.
		if (bitmap != null && !bitmap.isRecycled()) {
			float w = bitmap.getWidth();
			float h = bitmap.getHeight();
			// Only when both sides are strictly smaller than the target is the bitmap kept as is;
			// otherwise it is scaled, which can enlarge one side.
			if (w< newWidth && newHeight >h) {
				return bitmap;
			}
			bitmap = Bitmap.createScaledBitmap(bitmap, (int) newWidth, (int)newHeight, true);
		} else {
			PALog.e (TAG, "httpFrame 不能改变一个已经被释放的图片的大小");
			return null;
		}
		
		return bitmap;
	}

	/**
	 * 裁剪
	 * 
	 * @param newWidth
	 * @param newHeight
	 * @param bitmap
	 * @return
	 */
	public static Bitmap changeBitmapSizeForClip(float newWidth, float newHeight, Bitmap bitmap) {
		// Center crop: scale so both sides cover the target, then cut the middle. Example: 400x200
		// to 100x100 scales to 200x100, and leftX=(200-100)/2=50, leftY=0, so the crop is at
		// (50,0).
		float bitmapWidth = bitmap.getWidth();
		float bitmapHeight = bitmap.getHeight();
		float scaleBitmapWidth = bitmapWidth;
		float scaleBitmapHeight = bitmapHeight;
		if (newHeight >= newWidth) {
			scaleBitmapWidth = (newHeight * bitmapWidth) / bitmapHeight;
			scaleBitmapHeight = newHeight;
		} else {
			scaleBitmapWidth = newWidth;
			scaleBitmapHeight = (newWidth * bitmapHeight) / bitmapWidth;
		}
		// These two checks fix the case where scaling by the first chosen side left the other side
		// short of the target.
		if (scaleBitmapWidth < newWidth) {
			scaleBitmapWidth = newWidth;
			scaleBitmapHeight = (newWidth * bitmapHeight) / bitmapWidth;
		}
		if (scaleBitmapHeight < newHeight) {
			scaleBitmapHeight = newHeight;
			scaleBitmapWidth = (newHeight * bitmapWidth) / bitmapHeight;
		}

		float leftX = Math.abs(newWidth - scaleBitmapWidth) / 2;
		float leftY = Math.abs(newHeight - scaleBitmapHeight) / 2;
		Bitmap sBitbmap = Bitmap.createScaledBitmap(bitmap, (int) scaleBitmapWidth, (int) scaleBitmapHeight, true);
		return Bitmap.createBitmap(sBitbmap, (int) leftX, (int) leftY, (int) newWidth, (int) newHeight, null, false);
	}

	/**
	 * Reads from a file path; the extension of that path decides JPEG or PNG output.
	 */
	public static void compressBitmap(final String compressPath, String imagePath, final int maxBitmapWidth,
			final int maxBitmapHeight, final CompressBitmapCallback run) {
		compressBitmap(compressPath, null, imagePath, maxBitmapWidth, maxBitmapHeight, run);
	}

	private static Bitmap cutBitmapSizeFixed(int startX, int startY, int newWidth, int newHeight,
			Bitmap bitmap) {
		// Returns the input unchanged when the size already matches; otherwise the input is
		// recycled, so the caller must use only the returned bitmap.
		if (bitmap != null && !bitmap.isRecycled()) {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			if (w ==newWidth && newHeight == h) {
				return bitmap;
			}
			Bitmap ret = Bitmap.createBitmap(bitmap, startX, startY, newWidth, newHeight);
			bitmap.recycle();
			System.gc();
			return ret;
		} else {
			PALog.e (TAG, "httpFrame 不能改变一个已经被释放的图片的大小");
			return null;
		}
		
	}

	public static Bitmap getBitmap(String path, int width, int height, boolean isScain) {
		return getBitmap(path, width, height, isScain, null);
	}

	/**
	 * Uses a 600x800 box and JPEG quality 100.
	 */
	public static void getBitmapBase64(String path, CompressBase64Callback callback) {
		getBitmapBase64(new String[] { path }, callback, 600, 800, 100);
	}

	private static Bitmap getBitmapBySampleSize(String imgPath, int dstWidth, int dstHeight, BitmapFactory.Options options) {
		// First decode with inJustDecodeBounds=true to check dimensions
		BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
		// The first decode only fills outWidth/outHeight, without allocating pixels.
		boundsOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imgPath, boundsOptions);
		int sampleSize = BitmapUtils.calculateInSampleSize(boundsOptions, dstWidth, dstHeight);
		
		// A caller-supplied options object is reused, but its inSampleSize and inJustDecodeBounds
		// are overwritten.
		if (options == null) {
			options = boundsOptions;
		}
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(imgPath, options);
		
	}

	/**
	 * 根据最大宽高计算裁剪后的图片宽高<br>
	 * 裁剪 高度大于 maxHeight 保留 maxHeight <br>
	 * 裁剪 宽度大于 maxWidth 保留 maxWidth 
	 * 
	 * @param width
	 * @param height
	 * @param maxWidth
	 * @param maxHeight
	 * @return
	 */
	public static int[] getBitmapCutSize(int width, int height, int maxWidth, int maxHeight) {
		// Clamps each side independently, without keeping the ratio: 1000x5000 with max 300x400
		// gives 300x400.
		int newHeight = height;
		int newWidth = width;
		if (height > maxHeight) {
			newHeight = maxHeight;
		}
		if (width > maxWidth) {
			newWidth = maxWidth;
		}
		PALog.i (TAG, "getBitmapCutSize 计算后的宽高:" + newWidth + ":" + newHeight);
		return new int[] { newWidth, newHeight };
	}

	public static int[] getBitmapSize(String path) {
		// If the file cannot be decoded, BitmapFactory leaves outWidth and outHeight at -1.
		int[] widthAndHeight = new int[2];
		BitmapFactory.Options options = new BitmapFactory.Options();
		// First decode with inJustDecodeBounds=true to check dimensions
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		widthAndHeight[0] = options.outWidth;// 图片实际宽度
		widthAndHeight[1] = options.outHeight;// 图片实际高度
		return widthAndHeight;
	}

	public static int[] getBitmapZoomSize(int width, int height, int maxWidth, int maxHeight) {
		// Aspect fit into maxWidth x maxHeight. Example: 1000x2000 into 300x400 gives height 400
		// and width 1000*400/2000=200, so 200x400.
		if (height == 0 || width == 0) {
			return null;
		}
		float bWidth = 0;
		float bHeight = 0;
		// 按比例,
		if (height >= width) {
			bHeight = maxHeight;
			// The division is integer, so fractions are dropped before the float cast.
			bWidth = (float) ((width * maxHeight) / height);
			PALog.i ("tempBitmap height >= width", "bWidth:" + bWidth + "--height" + maxHeight);
		} else {
			bWidth = maxWidth;
			bHeight = (float) ((height * maxWidth) / width);
		}

		// The first pass sized from the longer side; these clamps rescale from the other side if
		// it still overflows its maximum.
		if (bWidth > maxWidth) {
			bHeight = (float) ((height * maxWidth) / width);
			bWidth = maxWidth;
		}
		if (bHeight > maxHeight) {
			bWidth = (float) ((width * maxHeight) / height);
			bHeight = maxHeight;
		}
		return new int[] { (int) bWidth, (int) bHeight };
	}

	/**
	 * @param url
	 * @param maxWidth
	 * @param maxHeight
	 * @return
	 */
	public static BitmapSize getSmallBitmapSize(String url, int maxWidth, int maxHeight) {
		// Predicts the display size without decoding pixels. Returns null for non-positive
		// maximums, and returns the maximum box (not cut) for a null url.
		PALog.i (TAG, "getSmallBitmapSize 图片url:" + url);
		if (maxWidth <= 0 || maxHeight <= 0) {
			return null;
		}
		BitmapSize bitmapSize = new BitmapSize();
		if (url == null) {
			bitmapSize.setWidth(maxWidth);
			bitmapSize.setHeight(maxHeight);
			bitmapSize.setCut(false);
			return bitmapSize;
		}
		boolean isNativeImg = false;
		int width = 0;
		int height = 0;
		if (new File(url).exists()) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(url, options);
			width = options.outWidth;
			height = options.outHeight;
			int degree = readPictureDegree(url);
			// A 90 or 270 degree EXIF rotation swaps the displayed width and height.
			if (degree == 90 || degree == 270) {
				width = options.outHeight;
				height = options.outWidth;
			}
			isNativeImg = true;
		} else {
			width = maxWidth;
			height = maxHeight;
			try {
				String match = "_";
				int lastIndexOf = url.lastIndexOf(match);
				int lastIndexOfFile = url.lastIndexOf(".");
				String sizeStr = null;
				// For a remote url the size is taken after the last "_": "x_160x240" yields 160
				// and 240. When a "." follows the underscore, the text up to the dot is used, and
				// "x_7234.png" yields one part, so the maximums stay.
				if (lastIndexOfFile > lastIndexOf) {
					// http://img.example/feedback/misc/guide_7234.png 格式
					sizeStr = url.substring(lastIndexOf + match.length(), lastIndexOfFile);
				} else {
					// http://img.example/feedback/misc/resize_guide_7234_160x240 格式
					sizeStr = url.substring(lastIndexOf + match.length(), url.length());
				}
				String split = "x";
				String[] split2 = sizeStr.split(split);
				if (split2.length >= 2) {
					width = Integer.valueOf(split2[0]);
					height = Integer.valueOf(split2[1]);
				} else {
					PALog.i (TAG, "getSmallBitmapSize 图片url宽高格式不对，图片url:" + url);
				}
			} catch (Exception e) {
				width = maxWidth;
				height = maxHeight;
			}
		}
		// Extreme aspect ratios are clamped by getBitmapCutSize; the others are fit proportionally
		// by getBitmapZoomSize.
		if (isOutSize(width, height)) {
			bitmapSize.setCut(true);
		} else {
			bitmapSize.setCut(false);
		}
		PALog.i (TAG, "getSmallBitmapSize 获取到的图片宽高:width:" + width + " height:" + height);
		if (isNativeImg) {
			// Only local files are reduced by the sample size that the decoder would use.
			int sampleSize = calculateInSampleSize(width, height, maxWidth, maxHeight);
			height = height / sampleSize;
			width = width / sampleSize;
		}
		int[] size = null;
		if (bitmapSize.isCut()) {
			size = getBitmapCutSize(width, height, maxWidth, maxHeight);
		} else {
			size = getBitmapZoomSize(width, height, maxWidth, maxHeight);
		}
		bitmapSize.setWidth(size[0]);
		bitmapSize.setHeight(size[1]);
		return bitmapSize;
	}

	public static boolean isFile(String url) {
		boolean isExist = false;
		try {
			// Exceptions such as a null path are swallowed and give false.
			isExist = new File(url).isFile();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isExist;
	}

	/**
	 * 长宽比超过 8 认为大小异常
	 * 
	 * @param bitmapWidth 图片实际宽度
	 * @param bitmapHeight 图片实际高度
	 * @return
	 */
	public static boolean isOutSize(int bitmapWidth, int bitmapHeight) {
		// Integer ratios: 100x900 gives 9 and 100x850 gives 8 (both true), while 100x799 gives 7
		// (false).
		if(bitmapWidth <=0 || bitmapHeight <= 0) {
			return false;
		}
		int ratio = bitmapHeight / bitmapWidth;
		int ratio2 = bitmapWidth / bitmapHeight;
		if (ratio >= 8 || ratio2 >= 8) {
			return true;
		}
		return false;
	}

	/**
	 * 读取图片属性：旋转的角度
	 * 
	 * @param absolutePath 图片绝对路径
	 * @return degree旋转的角度
	 */
	public static int readPictureDegree(String absolutePath) {
		int degree = 0;
		// Returns 0 for an empty path, a path that is not a file, or an EXIF read failure.
		if (Tools.isEmpty(absolutePath) || !isFile(absolutePath)) {
			return degree;
		}
		try {
			ExifInterface exifInterface = new ExifInterface(absolutePath);
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Flip, transpose and unknown orientations fall through and give 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		// 旋转图片 动作
		Matrix matrix = new Matrix();
		// The rotation matrix is applied by createBitmap, which allocates a new bitmap sized to
		// the rotated image.
		matrix.postRotate(angle);
		// 创建新的图片
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		// The input is recycled, so callers must replace their reference with the returned bitmap.
		bitmap.recycle();
		return resizedBitmap;
	}

	public static Bitmap changeBitmapSize(int width, int height, boolean clip, Bitmap bitmap) {
		Bitmap tempBitmap = null;
		// Returns null for a null or recycled input. The source is never recycled here, and the
		// result may be the same object.
		if (bitmap != null && !bitmap.isRecycled()) {
			if (clip) {
				int[] cutSize = getBitmapCutSize(bitmap.getWidth(), bitmap.getHeight(), width, height);
				tempBitmap = BitmapUtils.changeBitmapSizeForClip(cutSize[0], cutSize[1], bitmap);
			} else {
				// 获取要缩放到的尺寸
				int[] size = getBitmapZoomSize(bitmap.getWidth(), bitmap.getHeight(), width, height);
				if (size != null) {
					// 缩放
					tempBitmap = changeBitmapSizeFixed(size[0], size[1], bitmap);
				} else {
					// getBitmapZoomSize returns null for a zero width or height, so such a bitmap
					// is passed through.
					tempBitmap = bitmap;
				}
			}
		} else {
			PALog.e (TAG, "httpFrame 不能改变一个已经被释放的图片的大小");
			return null;
		}
		return tempBitmap;
	}

	/**
	 * 压缩图片
	 * 
	 * @param compressPath 压缩后保存的路径
	 * @param bitmap
	 * @param maxBitmapWidth
	 * @param maxBitmapHeight
	 * @param callback
	 */
	public static void compressBitmap(final String compressPath, final Bitmap bitmap, final int maxBitmapWidth,
			final int maxBitmapHeight, final CompressBitmapCallback callback) {
		compressBitmap(compressPath, bitmap, null, maxBitmapWidth, maxBitmapHeight, callback);
	}

	private static void compressBitmap(final String compressPath, final Bitmap bitmap, final String imagePath,
			final int maxBitmapWidth, final int maxBitmapHeight, final CompressBitmapCallback callback) {
		// The work and the callback run on this new thread, not the caller's, so a UI caller must
		// post results back itself.
		new Thread() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(imagePath) && bitmap == null) {
					callback.compress(null);
					return;
				}
				Bitmap tempBitmap = null;
				if (imagePath != null) {
					if (maxBitmapWidth > 0 && maxBitmapHeight > 0) {
						tempBitmap = BitmapUtils.getBitmap(imagePath, maxBitmapWidth, maxBitmapHeight, false);
					} else {
						tempBitmap = BitmapFactory.decodeFile(imagePath);
					}
				} else {
					if (bitmap != null && !bitmap.isRecycled()) {
						tempBitmap = BitmapUtils.changeBitmapSize(maxBitmapWidth, maxBitmapHeight, bitmap);
					} else {
						callback.compress(null);
						return;
					}
				}
				if (tempBitmap != null && !tempBitmap.isRecycled()) {
					int degree = BitmapUtils.readPictureDegree(imagePath);
					if (degree > 0) {
						tempBitmap = BitmapUtils.rotaingImageView(degree, tempBitmap);
					}
					// A Bitmap-only input has no path, so it is saved as PNG.
					String extensionName = imagePath != null ? FileUtil.getExtensionName(imagePath) : EXTENSION_IMG_PNG;
					Bitmap.CompressFormat toFormat = Bitmap.CompressFormat.PNG;
					if (EXTENSION_IMG_JPEG.equalsIgnoreCase(extensionName) || "jpeg".equalsIgnoreCase(extensionName)) {
						toFormat = Bitmap.CompressFormat.JPEG;
					}
					String compressImgPath = FileUtil.saveBitmap(compressPath, tempBitmap, toFormat, extensionName);
					callback.compress(compressImgPath);
				} else {
					callback.compress(null);
				}
				// The caller's bitmap is never recycled, because changeBitmapSize may return that
				// same object.
				if (tempBitmap != null && tempBitmap != bitmap) {
					tempBitmap.recycle();
				}
			}
		}.start();
	}

	public static Bitmap getBitmap(String path, int width, int height, boolean isScain,
			BitmapFactory.Options options) {
		Bitmap tempBitmap = null;
		// Serializes file decodes across threads; the byte-array and resource variants do not take
		// this lock.
		synchronized (OBJECT_LOCKED) {
			tempBitmap = getBitmapBySampleSize(path, width, height, options);
			System.gc();
			tempBitmap = changeBitmapSize(width, height, isScain,  tempBitmap);
		}

		return tempBitmap;
	}

	/**
	 * 计算宽高都超过最大值时的采样率
	 */
	public static int calculateInSampleSize(int width, int height, int maxWidth, int maxHeight) {
		// Works in powers of two and only when both sides exceed the maximum. Example: 4000x3000
		// into 800x600 doubles to 8 (375 rows), steps back to 4 because 375<600, then
		// 12,000,000/16=750,000 pixels is under the 960,000 cap, so 4 is returned.
		int inSampleSize = 1;
		if (height > maxHeight && width > maxWidth) {
			while (true) {
				int sampledHeight = height / inSampleSize;
				int sampledWidth = width / inSampleSize;
				if (sampledHeight <= maxHeight) {
					if (sampledHeight < maxHeight && inSampleSize != 1) {
						inSampleSize /= 2;
					}
					break;
				}
				if (sampledWidth > maxWidth) {
					inSampleSize *= 2;
					continue;
				}
				if (sampledWidth < maxWidth && inSampleSize != 1) {
					inSampleSize /= 2;
				}
				break;
			}
			// Keeps doubling until the decoded pixel count is at most twice the target area; each
			// doubling quarters the pixels.
			long totalPixels = (long) width * height / ((long) inSampleSize * inSampleSize);
			long totalReqPixelsCap = (long) maxWidth * maxHeight * 2;
			while (totalPixels > totalReqPixelsCap) {
				inSampleSize *= 2;
				totalPixels /= 4;
			}
		}
		return inSampleSize;
	}

	public static float getHeightByNewWidth(float bitmapHeight, float bitmapWidth, float newWidth) {
		// Keeps the aspect ratio: height 200, width 100 and new width 50 give 100.
		return bitmapHeight * (newWidth / bitmapWidth);
	}

	public static float getWidthByNewHeight(float bitmapWidth, float bitmapHeight, float newHeight) {
		return bitmapWidth * (newHeight / bitmapHeight);
	}

	/**
	 * Receives one entry per input path in the same order; an entry is null where the image could
	 * not be read.
	 */
	public static interface CompressBase64Callback {

		public void finish(String[] base64Strings);
	}

	/**
	 * Receives the saved file path, or null on any failure.
	 */
	public static interface CompressBitmapCallback {

		public void compress(String imagePath);
	}

	/**
	 * @param imgaePathArrary
	 * @param callback
	 * @param width
	 * @param height
	 * @param maxBitmapQuality 0--100
	 */
	public static String getBitmapBase64(final String[] imgaePathArrary, final CompressBase64Callback callback,
			final int width, final int height, final int maxBitmapQuality) {
		// The encoding runs on a new thread and the method always returns null at once; results
		// arrive through finish on that thread, and a null or empty array gives finish(null).
		new Thread() {
			@Override
			public void run() {
				if (imgaePathArrary != null && imgaePathArrary.length > 0) {
					String[] base64Arrary = new String[imgaePathArrary.length];
					for (int k = 0, len = imgaePathArrary.length; k < len; k++) {
						base64Arrary[k] = bitmapToBase64(imgaePathArrary[k], width, height, maxBitmapQuality);
					}
					callback.finish(base64Arrary);
				} else {
					callback.finish(null);
				}
			}
		}.start();
		return null;
	}


	/**
	 * Shared monitor used only by the file-path getBitmap.
	 */
	private final static Object OBJECT_LOCKED = new Object(); 
	public static Bitmap getBitmap(byte[] datta, int width, int height, boolean isScain) {
		return getBitmap(datta, width, height, isScain, null);
	}

	/**
	 * Same two-pass decode as the file variant, over the whole array.
	 */
	private static Bitmap getBitmapBySampleSize(byte[] datta, int dstWidth, int dstHeight, BitmapFactory.Options options) {
		// First decode with inJustDecodeBounds=true to check dimensions
		BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
		boundsOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(datta, 0, datta.length, boundsOptions);
		int sampleSize = BitmapUtils.calculateInSampleSize(boundsOptions, dstWidth, dstHeight);
		if (options == null) {
			options = boundsOptions;
		}
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(datta, 0, datta.length, options);
	}

	public static Bitmap getBitmap(byte[] datta, int width, int height, boolean isScain, BitmapFactory.Options options) {
		Bitmap tempBitmap = null;
		// No lock is taken here, unlike the file-path overload.
		tempBitmap = getBitmapBySampleSize(datta, width, height, options);
		return changeBitmapSize(width, height, isScain,  tempBitmap);
	}
	
	public static Bitmap getBitmap(int resId, Context context, int width, int height, boolean isScain, BitmapFactory.Options options) {
		Bitmap tempBitmap = null;
		// Decodes a drawable resource, sampled to the box, then fits or crops it.
		tempBitmap = getBitmapBySampleSize(context, resId, width, height, options);
		return changeBitmapSize(width, height, isScain,  tempBitmap);
	}

	private static Bitmap getBitmapBySampleSize(Context context, int resId, int dstWidth, int dstHeight, BitmapFactory.Options options) {
		// First decode with inJustDecodeBounds=true to check dimensions
		BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
		boundsOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), resId, boundsOptions);
		int sampleSize = BitmapUtils.calculateInSampleSize(boundsOptions, dstWidth, dstHeight);
		if (options == null) {
			options = boundsOptions;
		}
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(context.getResources(), resId, options);
	}


}
