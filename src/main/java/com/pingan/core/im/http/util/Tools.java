package com.pingan.core.im.http.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.pingan.core.im.http.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Helpers of the IM SDK's HTTP layer: empty and equality checks, stream reading, process checks.
 */
public class Tools {
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** Null-safe equality; byte arrays compare by content. */
	public static boolean equals(Object a, Object b) {
		if (a == b) {
			return true;
		}
		if (a == null || b == null) {
			return false;
		}
		if (a instanceof byte[] && b instanceof byte[]) {
			return Arrays.equals((byte[]) a, (byte[]) b);
		}
		return a.equals(b);
	}

	/** The log file an HTTP request's lines also go to: one per request class. */
	public static String getHttpFileLogName(HttpRequest request) {
		return request == null ? "txt_http" : "txt_http_" + request.getClass().getSimpleName();
	}

	public static String getDateToString(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	public static byte[] inputStream2ByteArrary(InputStream is) throws IOException {
		if (is == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int len;
		while ((len = is.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
		return out.toByteArray();
	}

	public static String inputStream2String(InputStream is) throws IOException {
		byte[] data = inputStream2ByteArrary(is);
		return data == null ? null : new String(data, "UTF-8");
	}

	/** Whether a service whose class name contains serviceName is running. */
	public static boolean isServiceRunning(Context context, String serviceName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
		if (services == null) {
			return false;
		}
		for (ActivityManager.RunningServiceInfo info : services) {
			if (info.service != null && info.service.getClassName().contains(serviceName)) {
				return true;
			}
		}
		return false;
	}

	/** Whether this process is the app's main process (named like the package). */
	public static boolean isCurrentAppProcess(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		int pid = Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : processes) {
			if (info.pid == pid) {
				return context.getPackageName().equals(info.processName);
			}
		}
		return false;
	}
}
