/*
 * Sends every call to logcat through one shared method. In debug builds it also appends a
 * timestamped line to each named file under the folder set by initLog. File output needs IS_DEBUG
 * true and an earlier initLog with a context; until then only logcat gets the line.
 */
package com.pingan.core.im.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * IM SDK log: every line goes to logcat; in a debug build (IS_DEBUG), once initLog has been given
 * a context, a line that names log files is also appended to each of them (files/palog/NAME.txt).
 */
public class PALog {
	public static boolean IS_DEBUG = false;

	public static final String FILE_NAME_DEFAULT = "txt_default";
	public static final String FILE_NAME_SOCKET_AND_DEFAULT = "txt_socket";
	public static final String FILE_NAME_SESSION_AND_DEFAULT = "txt_session";

	private static File sLogDir;

	/**
	 * A null context leaves any earlier folder in place; the folder itself is created on the first
	 * file write.
	 */
	public static void initLog(Context context) {
		if (context != null) {
			sLogDir = new File(context.getFilesDir(), "palog");
		}
	}

	public static void v(String tag, String msg, String... fileNames) {
		log(Log.VERBOSE, tag, msg, fileNames);
	}

	public static void d(String tag, String msg, String... fileNames) {
		log(Log.DEBUG, tag, msg, fileNames);
	}

	public static void i(String tag, String msg, String... fileNames) {
		log(Log.INFO, tag, msg, fileNames);
	}

	public static void w(String tag, String msg, String... fileNames) {
		log(Log.WARN, tag, msg, fileNames);
	}

	public static void e(String tag, String msg, String... fileNames) {
		log(Log.ERROR, tag, msg, fileNames);
	}

	public static String getExceptionAllinformation(Throwable e) {
		if (e == null) {
			return "";
		}
		StringWriter sw = new StringWriter();
		e.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}

	private static void log(int priority, String tag, String msg, String[] fileNames) {
		// A null tag becomes "PALog" and a null message the text "null", for logcat only.
		Log.println(priority, tag == null ? "PALog" : tag, String.valueOf(msg));
		if (!IS_DEBUG || sLogDir == null || fileNames == null) {
			return;
		}
		// The timestamped line is built only once file output is known to be needed.
		String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
				+ " " + tag + ": " + msg + "\n";
		// Locking on the class keeps lines from concurrent threads from interleaving within a
		// file.
		synchronized (PALog.class) {
			sLogDir.mkdirs();
			for (String name : fileNames) {
				if (name == null) {
					continue;
				}
				// Each file is opened in append mode and closed after the line. A failing file is
				// skipped without affecting the others.
				try (FileWriter writer = new FileWriter(new File(sLogDir, name + ".txt"), true)) {
					writer.write(line);
				} catch (Exception ignored) {
				}
			}
		}
	}
}
