package com.pingan.core.im.http.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * Remembers which local file holds the download of a URL (or cache key), and whether it is
 * whole (100) or was cut off midway (300) and can be resumed.
 */
public class DownloadFileSaveUtil {
	private static final String PREFS_NAME = "paim_download_files";

	/** The local file of one download: its path, the bytes on disk and the size on the server. */
	public static class DownloadFileSave {
		public static final int STATUS_COMPLETE = 100;
		public static final int STATUS_PART = 300;

		public String mFilePath;
		public long mFileLength;
		public long mNetworkFileLength;

		/** A file saved whole. */
		public DownloadFileSave(String filePath) {
			this(filePath, -1);
		}

		/** A file of which networkFileLength bytes exist on the server (-1: the file is whole). */
		public DownloadFileSave(String filePath, long networkFileLength) {
			mFilePath = filePath;
			File file = filePath == null ? null : new File(filePath);
			mFileLength = file != null && file.isFile() ? file.length() : 0;
			mNetworkFileLength = networkFileLength < 0 ? mFileLength : networkFileLength;
		}

		public String getFilePath() {
			return mFilePath;
		}

		/** 100: whole; 300: partly downloaded; 0: the file is gone. */
		public int getDownloaStatus() {
			if (mFilePath == null || !new File(mFilePath).isFile()) {
				return 0;
			}
			return mFileLength >= mNetworkFileLength ? STATUS_COMPLETE : STATUS_PART;
		}
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void saveFile(Context context, String key, DownloadFileSave save) {
		if (context == null || key == null || save == null || save.mFilePath == null) {
			return;
		}
		prefs(context).edit().putString(key, save.mFilePath + "\n" + save.mNetworkFileLength).apply();
	}

	/** What is saved for key, with the file's present length; null when nothing is. */
	public static DownloadFileSave getFile(Context context, String key) {
		if (context == null || key == null) {
			return null;
		}
		String value = prefs(context).getString(key, null);
		if (value == null) {
			return null;
		}
		String[] parts = value.split("\n", 2);
		long networkLength = -1;
		try {
			networkLength = Long.parseLong(parts[1]);
		} catch (Exception ignored) {
		}
		return new DownloadFileSave(parts[0], networkLength);
	}

	/** The path of key's file when it is whole on disk, else null. */
	public static String getUsableCachePath(Context context, String key) {
		DownloadFileSave save = getFile(context, key);
		if (save != null && save.getDownloaStatus() == DownloadFileSave.STATUS_COMPLETE) {
			return save.getFilePath();
		}
		return null;
	}
}
