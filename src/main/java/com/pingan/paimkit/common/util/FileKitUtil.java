package com.pingan.paimkit.common.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import java.io.File;

/**
 * Where the IM kit keeps its files: an app folder (ROOT_PATH) and, once a user logs in, that
 * user's image, record and video caches under it.
 */
public class FileKitUtil {
	public static String ROOT_PATH;
	public static String RESOURCE_USER_IMAGE_CACHE_PATH;
	public static String RESOURCE_USER_RECORD_CACHE_PATH;
	public static String RESOURCE_USER_VIDEO_CACHE_PATH;

	/** The app's IM folder: on external storage when there is some, else in internal files. */
	public static String getAppStorageDir(Context context) {
		File base = context.getExternalFilesDir(null);
		if (base == null) {
			base = context.getFilesDir();
		}
		File dir = new File(base, "paimkit");
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	public static void initAppStoragePath(Context context) {
		ROOT_PATH = getAppStorageDir(context);
	}

	/** Makes the logged-in user's cache folders under ROOT_PATH. */
	public static void initLoginStoragePath(String username) {
		String userRoot = ROOT_PATH + File.separator + username;
		RESOURCE_USER_IMAGE_CACHE_PATH = mkdirs(userRoot + File.separator + "image");
		RESOURCE_USER_RECORD_CACHE_PATH = mkdirs(userRoot + File.separator + "record");
		RESOURCE_USER_VIDEO_CACHE_PATH = mkdirs(userRoot + File.separator + "video");
	}

	private static String mkdirs(String path) {
		new File(path).mkdirs();
		return path;
	}

	/** The video file's size in bytes. */
	public static int getVideoSize(String path) {
		return (int) new File(path).length();
	}

	/** The video's length in seconds; 0 when it cannot be read. */
	public static int getVideoDuration(String path) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
			String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			return ms == null ? 0 : (int) (Long.parseLong(ms) / 1000);
		} catch (Exception e) {
			return 0;
		} finally {
			try {
				retriever.release();
			} catch (Exception ignored) {
			}
		}
	}
}
