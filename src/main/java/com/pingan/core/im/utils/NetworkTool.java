/*
 * Reports the state and kind of the active Android network and builds a proxy address from JVM
 * system properties. isConnected and isNetworkAvailable take a Context from the caller. netType
 * gets its Context from PAIMApi, falling back to AppGlobal, and maps the active network's type
 * name and mobile extra info onto NetType. It returns UNKNOWN when no mapping applies or any step
 * throws.
 */
package com.pingan.core.im.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pingan.core.im.AppGlobal;
import com.pingan.core.im.client.app.PAIMApi;
import com.pingan.core.im.log.PALog;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

/**
 * 网络状态工具类
 */
public class NetworkTool {

	private static final String TAG = "NetworkTool";

	/**
	 * net type.
	 */
	public enum NetType {
		/** WIFI网络 */
		WIFI,
		/** WAP网络 */
		CMWAP,
		/** CMNET网络 */
		CMNET,
		/** CTWAP网络 */
		CTWAP,
		/** CTNET网络 */
		CTNET,
		/** 3G_WAP网络 */
		WAP_3G,
		/** 3G_NET网络 */
		NET_3G,
		/** UNIWAP网络 */
		UNIWAP,
		/** UNINET网络 */
		UNINET,
		/** 网络类型未知 */
		UNKNOWN;
	}

	/**
	 * <br> 方法描述: 是否连接
	 * <br> 
	 * <br> 参数：@param context
	 * <br> 参数：@return
	 * <br> 返回类型boolean
	 * @param context
	 * @return
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connManager == null) {
			return false;
		}
		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
		// Stricter than isNetworkAvailable: a network that is still connecting gives false here.
		return (networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED);
	}

	/**
	 * Is the network available?
	 * 
	 * @return true if available.
	 * */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connManager == null) {
			return false;
		}
		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
		if (networkInfo != null) {
			// True as soon as a network is connecting, before it can carry traffic.
			return networkInfo.isConnectedOrConnecting();
		}
		return false;
	}

	/**
	 * <br> 方法描述:  Get current NetWork type.
	 * <br> 
	 * <br> 参数：@return
	 * <br> 返回类型NetType
	 * @return
	 */
	public static NetType netType() {
		try {

			Context context = PAIMApi.getInstance().getApplicationContext();
			if (context == null) {
				// Falls back to the global context when PAIMApi has none; if both are null, the
				// call below throws and the method returns UNKNOWN.
				context = AppGlobal.getInstance().getApplicationContext();
			}
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			// With no active network this is null, the call throws, and the catch below turns that
			// into UNKNOWN.
			String typeName = activeNetworkInfo.getTypeName().toLowerCase();
			PALog.i(TAG, "nettype typeName:" + typeName);
			if (typeName.equals("wifi")) {
				return NetType.WIFI;
			} else if (typeName.equals("mobile")) {
				// For mobile networks the extra info is compared in lower case against the known
				// names; a null extra info throws and gives UNKNOWN, and an unlisted name falls
				// through to UNKNOWN.
				String extraname = activeNetworkInfo.getExtraInfo().toLowerCase();
				PALog.i(TAG, "nettype extrainfo:" + extraname);
				if (extraname.equals("3gnet")) {
					return NetType.NET_3G;
				} else if (extraname.equals("3gwap")) {
					return NetType.WAP_3G;
				} else if (extraname.equals("uninet")) {
					return NetType.UNINET;
				} else if (extraname.equals("uniwap")) {
					return NetType.UNIWAP;
				} else if (extraname.equals("cmnet")) {
					return NetType.CMNET;
				} else if (extraname.equals("cmwap")) {
					return NetType.CMWAP;
				} else if (extraname.equals("ctnet")) {
					return NetType.CTNET;
				} else if (extraname.equals("ctwap")) {
					return NetType.CTWAP;
				}
			}
		} catch (Exception e) {
			PALog.d(TAG, "nettype:" + e.getMessage());
		}
		// Also reached for any type name other than wifi or mobile.
		return NetType.UNKNOWN;
	}


	/**
	 * 根据系统属性http.proxyHost/http.proxyPort生成代理地址，未设置时返回null。
	 * 
	 * @return
	 */
	public static SocketAddress newProxy() {
		String host = System.getProperty("http.proxyHost");
		String port = System.getProperty("http.proxyPort");
		PALog.i(TAG, " proxy [" + host + ":" + port + "]");
		// Both properties must be set; a port that is not a number makes parseInt throw
		// NumberFormatException to the caller.
		if (host != null && port != null) {
			return new InetSocketAddress(host, Integer.parseInt(port));
		}
		return null;
	}
}
