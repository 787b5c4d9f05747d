package com.pingan.core.im.http.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File helpers of the IM SDK's HTTP layer: names, free space, saving bitmaps and downloads.
 */
public class FileUtil {
	/** The folder temporary files go to; set by initTempRootPath. */
	public static String ROOT_PATH = null;

	public static void initTempRootPath(Context context) {
		if (context == null) {
			return;
		}
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		dir = new File(dir, "paim_temp");
		dir.mkdirs();
		ROOT_PATH = dir.getAbsolutePath();
	}

	public static boolean isFile(String path) {
		return !TextUtils.isEmpty(path) && new File(path).isFile();
	}

	/** The part after the last dot of the file name, without the dot; "" when there is none. */
	public static String getExtensionName(String fileName) {
		if (fileName == null) {
			return "";
		}
		int slash = fileName.lastIndexOf('/');
		int dot = fileName.lastIndexOf('.');
		if (dot > -1 && dot > slash && dot < fileName.length() - 1) {
			return fileName.substring(dot + 1);
		}
		return "";
	}

	public static String getExtensionName(File file) {
		return file == null ? "" : getExtensionName(file.getName());
	}

	public static boolean deleteFile(String path) {
		return !TextUtils.isEmpty(path) && deleteFile(new File(path));
	}

	/** Deletes the file, or when isTemp the file only if it lies in the temporary folder. */
	public static boolean deleteFile(String path, boolean isTemp) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		if (isTemp && (ROOT_PATH == null || !path.startsWith(ROOT_PATH))) {
			return false;
		}
		return deleteFile(path);
	}

	public static boolean deleteFile(File file) {
		return file != null && file.isFile() && file.delete();
	}

	/** A name from the current time, to the millisecond. */
	public static String getTimeMillisFileName() {
		return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
	}

	/** Free bytes on the volume holding path (its nearest existing folder); 0 when unknown. */
	public static long getSDFreeSize(String path) {
		if (TextUtils.isEmpty(path)) {
			return 0;
		}
		File file = new File(path);
		while (file != null && !file.exists()) {
			file = file.getParentFile();
		}
		if (file == null) {
			return 0;
		}
		try {
			return new StatFs(file.getAbsolutePath()).getAvailableBytes();
		} catch (Exception e) {
			return file.getUsableSpace();
		}
	}

	public static long getBitmapLength(Bitmap bitmap) {
		return bitmap == null ? 0 : bitmap.getByteCount();
	}

	private static Bitmap.CompressFormat formatOf(String suffix) {
		return "png".equalsIgnoreCase(suffix) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
	}

	/** Writes the bitmap as folder/TIME.suffix; the path, or null when it fails. */
	public static String saveBitmap(String folder, Bitmap bitmap, Bitmap.CompressFormat format, String suffix) {
		if (bitmap == null || TextUtils.isEmpty(folder)) {
			return null;
		}
		File dir = new File(folder);
		dir.mkdirs();
		File file;
		try {
			file = newTimeFile(dir, suffix);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		try (OutputStream out = new FileOutputStream(file)) {
			if (bitmap.compress(format, 90, out)) {
				return file.getAbsolutePath();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		file.delete();
		return null;
	}

	/** Writes the bitmap compressed as folder/TIME.suffix; its path. */
	public static String compressImagePath(Bitmap bitmap, String folder, String suffix) throws IOException {
		File dir = new File(folder);
		dir.mkdirs();
		File file = newTimeFile(dir, suffix);
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(formatOf(suffix), 90, out);
		}
		return file.getAbsolutePath();
	}

	public static byte[] compressImageByte(Bitmap bitmap, String suffix) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(formatOf(suffix), 90, out);
		return out.toByteArray();
	}

	/** Writes data as folder/TIME.extension; the path, or null when it fails. */
	public static String saveFile(String folder, String extension, byte[] data) {
		if (TextUtils.isEmpty(folder) || data == null) {
			return null;
		}
		File dir = new File(folder);
		dir.mkdirs();
		File file;
		try {
			file = newTimeFile(dir, extension);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(data);
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
			return null;
		}
	}

	/** Creates a new empty file named from the current time in dir, adding _n when the name is taken. */
	public static File newTimeFile(File dir, String extension) throws IOException {
		String name = getTimeMillisFileName();
		String ext = TextUtils.isEmpty(extension) ? "" : "." + extension;
		File file = new File(dir, name + ext);
		for (int i = 1; !file.createNewFile(); i++) {
			file = new File(dir, name + "_" + i + ext);
		}
		return file;
	}
}
