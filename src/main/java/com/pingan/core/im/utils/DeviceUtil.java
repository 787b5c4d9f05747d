/*
 * Reads app, device, screen and network facts on Android and derives a persistent device
 * identifier. getDeviceId is the main path: it returns a cached id, or else tries a MAC address
 * (from WifiManager below Android M, from sysfs on M and later), then the IMEI, then a random
 * UUID. It hashes the first non-empty value with SHA-1 behind a prefix naming its source and
 * caches the result. The IMEI has its own cache in a separate preferences file, so clearing one
 * cache leaves the other. Most getters catch their exceptions and return null, 0 or "unknown"
 * instead of throwing.
 */
package com.pingan.core.im.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.pingan.core.im.log.PALog;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.util.UUID;

/**
 * <b>Descripation:</b> <br>
 * 设备相关信息工具类
 */
public class DeviceUtil {

	public static final String TAG = "DeviceUtil";
	public static final String DEVICE_ID = "device_id";
	/**
	 * Twenty seconds, in milliseconds.
	 */
	public static final int GET_IMEI_TIMEOUT = 1000 * 20;// 获取imei超时时间（毫秒）

	/**
	 * 
	 * <p>
	 * Descripation:获取程序的名称
	 * </p>
	 * 
	 * @param context
	 * @return
	 */
	public static String getAppName(Context context) {
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			// A labelRes of 0 means the label was given as literal text rather than as a string
			// resource, so it is loaded directly instead of being looked up.
			int labelRes = packageInfo.applicationInfo.labelRes;
			if (labelRes == 0) {
				return packageInfo.applicationInfo.loadLabel(packageManager).toString();
			}
			return context.getResources().getString(labelRes);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		// Reached only when the package lookup fails.
		return null;
	}

	/**
	 * 
	 * <p>
	 * Descripation:获取当前版本code
	 * </p>
	 * 
	 * @param context
	 * @return
	 */
	public static int getCurrAppVersionCode(Context context) {
		// Stays 0 when the package lookup fails, so callers see 0 rather than an exception.
		int versionCode = 0;
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (NameNotFoundException e) {
			PALog.d(TAG, e.toString());
		}
		return versionCode;
	}

	/**
	 * 
	 * <p>
	 * Descripation:获取设备唯一标识
	 * </p>
	 * 
	 * @param context
	 * @return
	 */
	public static String getDeviceId(Context context) {
		// 从缓存中获取
		String deviceId = (String) SharedPreferencesUtil.getValue(context, "device", "deviceId-1", "");
		// A cached id wins, so once stored the id stays fixed even if the MAC, IMEI or network
		// state later changes.
		if (!TextUtils.isEmpty(deviceId)) {
			PALog.i(TAG, "deviceid get cache:" + deviceId);
			return deviceId;
		}
		// deviceId注册流程（1，Mac地址 2，imei 3，UUID）
		// 重新生成
		// 获取mac地址，格式@"AMAC_" +sha1（Mac地址）
		if (TextUtils.isEmpty(deviceId)) {
			String mac = "";
			// For littler OS, se Build.VERSION Docs protocol.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				mac = getLocalMacAddress(context);
			} else {
				mac = DeviceUtil.getMacForM();
			}
			if (mac != null && !"".equals(mac)) {
				PALog.i(TAG, "OS VERSION:" + Build.VERSION.SDK_INT+"  getDeviceId mac:" + mac);
				// The raw MAC is never stored, only the prefix plus its SHA-1 hash, so equal MAC
				// strings always give equal ids.
				deviceId = "AMAC_" + PASHA1.sha1Hash(mac);
			}
		}

		// mac算不到的方法
		if (TextUtils.isEmpty(deviceId)) {
			// 获取mac地址失败后，获取imei格式@"AIMEI_" +sha1（imei）
			String imei = getIMEI(context);
			if (imei != null && !"".equals(imei)) {
				PALog.i(TAG, "TAG==getDeviceId==imei===" + imei);
				deviceId = "AIMEI_" + PASHA1.sha1Hash(imei);
			}
		}

		// imei取不到的方法
		if (TextUtils.isEmpty(deviceId)) {
			// 最后取生成唯一标识uuid；格式@"AUUID_" +sha1（uuid）
			String uuid = getUUID();
			if (uuid != null && !"".equals(uuid)) {
				PALog.i(TAG, "TAG==getDeviceId==uuid===" + uuid);
				// getUUID always returns 32 characters, so this last step yields an id whenever
				// the MAC and IMEI steps both fail.
				deviceId = "AUUID_" + PASHA1.sha1Hash(uuid);
			}
		}
		// Stored in the "device" preferences, separate from the "preference" file that getIMEI
		// uses.
		SharedPreferencesUtil.setValue(context, "device", "deviceId-1", deviceId);
		PALog.i(TAG, "deviceId generate:" + deviceId);
		return deviceId;
	}

	/**
	 * 读取IMEI：
	 * 1.先去读本地缓存，如果有直接返回。 2.没有再调用系统获取并写本地缓存，最后返回imei。
	 * 3.如果获取失败，返回null。
	 * 
	 * @return
	 */
	public static String getIMEI(Context context) {
		// 获取缓存。先读本地文件
		SharedPreferences settings = getSharedPreferences(context);
		String imei = settings.getString("imei", null);
		// Empty and missing cached values are both treated as absent and trigger a fresh read.
		if (!TextUtils.isEmpty(imei)) {
			PALog.i(TAG, "imei get cache:" + imei);
			return imei;
		}
		// 没有就去获取并写入本地文件中
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Any failure here, such as a SecurityException when the phone-state permission is
			// missing, is caught below and gives null.
			imei = telephonyManager.getDeviceId();
			// commit writes synchronously, so the value is on disk before the method returns.
			settings.edit().putString("imei", imei).commit();
			PALog.i(TAG, "imei generate:" + imei);
			return imei;
		} catch (Exception e) {
			PALog.e(TAG, e.toString());
		}
		return null;
	}

	/**
	 * <p>
	 * Descripation:获取wifi Mac 地址
	 * </P>
	 * 
	 * @param context
	 * @return
	 */
	public static String getLocalMacAddress(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			// Used only below Android M by getDeviceId; a missing Wi-Fi service or connection info
			// throws here and ends in null.
			return info.getMacAddress();
		} catch (Exception e) {
			PALog.e(TAG, e.toString());
		}
		return null;
	}

	/**
	 * Android 6.0 及以上获取Mac地址：先读取/sys/class/net/wlan0/address，
	 * 读取不到再读取/sys/class/net/eth0/address。
	 * 
	 * @return
	 */
	public static String getMacForM() {
		String mac = "";
		try {
			// ### 1.根据/sys/class/net/wlan0/address获取 ###
			Process pp = null;
			try {
				// Reads the wlan0 address through a shell cat process; only the first output line
				// is kept, trimmed.
				pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
				InputStreamReader ir = new InputStreamReader(pp.getInputStream());
				LineNumberReader input = new LineNumberReader(ir);
				String line = "";
				while (line != null) {
					line = input.readLine();
					if (line != null) {
						mac = line.trim();
						break;
					}
				}
				input.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (pp != null) {
					// The process is destroyed whether or not the read succeeded.
					pp.destroy();
				}
			}

			// ### 2.根据/sys/class/net/eth0/address获取 ###
			if (mac == null || "".equals(mac)) {
				// Fallback for an empty wlan0 result: the eth0 address is upper-cased and cut to
				// 17 characters, the length of six two-digit hex groups joined by colons. A
				// missing file or a shorter value throws, is caught below, and leaves mac empty.
				// The wlan0 path does not upper-case, so the two sources can differ in letter
				// case.
				mac = loadFileAsString("/sys/class/net/eth0/address").toUpperCase().substring(0, 17);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mac;
	}

	/**
	 * <p>
	 * Descripation:获取设备的品牌
	 * </p>
	 * 
	 * @return
	 */
	public static String getManufacturer() {
		String manufacturer = Build.MANUFACTURER;
		if (manufacturer == null || manufacturer.equals("")) {
			// Null or empty build values become "unknown", so callers always get text.
			return "unknown";
		}
		return manufacturer;
	}

	/**
	 * <p>
	 * Descripation:获取设备型号
	 * </p>
	 * 
	 * @return
	 */
	public static String getModel() {
		try {
			String model = Build.MODEL;
			if (model == null || model.equals("")) {
				return "unknown";
			}
			return model;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * <p>
	 * Descripation:获取Android系统版本号
	 * </p>
	 * 
	 * @return
	 */
	public static String getOSVersion() {
		try {
			String os = Build.VERSION.RELEASE;
			if (os == null || os.equals("")) {
				return "unknown";
			}
			return os;
		} catch (Exception e) {
			PALog.e(TAG, e.toString());
		}
		return null;
	}

	/**
	 * <p>
	 * Descripation:获取屏幕分辩率高
	 * </p>
	 * 
	 * @param context
	 * @return
	 */
	public static int getResolutionHeight(Activity context) {
		Display display = context.getWindowManager().getDefaultDisplay();
		// Width and height come from the default display of the given Activity's window.
		return display.getHeight();
	}

	/**
	 * <p>
	 * Descripation:获取屏幕分辩率宽度
	 * </p>
	 * 
	 * @param context
	 * @return
	 */
	public static int getResolutionWidth(Activity context) {
		Display display = context.getWindowManager().getDefaultDisplay();
		return display.getWidth();
	}

	public static int getScreenDensity(Activity context) {
		Display dis = context.getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		dis.getMetrics(outMetrics);
		// The float density is truncated, so 2.625 gives 2 and 0.75 gives 0.
		return (int) outMetrics.density;
	}

	public static int getScreenDensityDPI(Activity context) {
		Display dis = context.getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		dis.getMetrics(outMetrics);
		return outMetrics.densityDpi;
	}

	/**
	 * <p>
	 * Descripation:获取分辩率大小
	 * </p>
	 * 
	 * @param context
	 * @return
	 */
	public static String getScreenResolution(Context context) {
		try {
			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			int screenWidth = display.getWidth();
			int screenHeight = display.getHeight();

			String os = screenWidth + "x" + screenHeight;
			// The concatenation can never be null, empty or "x", so only a 0 by 0 display reaches
			// "unknown"; for example, 1080 by 1920 gives "1080x1920".
			if (os == null || os.equals("") || os.equals("x") || os.equals("0x0")) {
				return "unknown";
			}
			return os;
		} catch (Exception e) {
			PALog.e(TAG, e.toString());
		}
		return null;
	}

	private static SharedPreferences getSharedPreferences(Context context) {
		// A MODE_PRIVATE file that, within this class, only getIMEI reads and writes.
		return context.getSharedPreferences("preference", Context.MODE_PRIVATE);
	}

	/**
	 * 生成去掉"-"的随机UUID字符串
	 */
	private static String getUUID() {
		String uuid = UUID.randomUUID().toString();
		// Drops the hyphens at indexes 8, 13, 18 and 23 of the 36-character form, leaving 32 hex
		// characters.
		uuid = uuid.substring(0, 8) + uuid.substring(9, 13) + uuid.substring(14, 18) + uuid.substring(19, 23)
				+ uuid.substring(24);
		return uuid;
	}

	public static String getVersionName(Context context) {
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionName;
		} catch (NameNotFoundException e) {
			PALog.d(TAG, e.toString());
		}
		return null;
	}

	public static boolean isExistsSDCard() {
		// True only for the mounted state; read-only mounts and every other state give false.
		return Environment.getExternalStorageState()
				.equals(android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * 
	 * <p>
	 * Descripation:魅族flyme系统
	 * </p>
	 * Build.BRAND 为 Meizu 时视为魅族设备。
	 * 
	 * @return
	 */
	public static boolean isFlymeOS() {
		if ("Meizu".equals(Build.BRAND)) {
			return true;
		}
		return false;
	}

	/**
	 * <p>
	 * Descripation:判断网络是否可用
	 * </p>
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetWorkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isAvailable()) {
			// Requires the active network to be available, connected and in the CONNECTED state;
			// no active network gives false.
			return networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED;
		}
		return false;
	}

	public static String loadFileAsString(String filepath) throws Exception {
		FileReader fr = new FileReader(filepath);
		String result = loadReaderAsString(fr);
		fr.close();
		return result;
	}

	public static String loadReaderAsString(Reader reader) throws Exception {
		StringBuilder result = new StringBuilder();
		char[] tmp = new char[4096];
		// read returns -1 at the end of input, which ends the loop; each pass appends only the l
		// characters actually read, up to 4096.
		int l = reader.read(tmp);
		while (l >= 0) {
			result.append(tmp, 0, l);
			l = reader.read(tmp);
		}
		return result.toString();
	}
	
	public  static String getOSType() {
		return "Android";
	}
}
