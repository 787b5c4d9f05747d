/*
 * Reads connectivity state. Two checks test the active network for connection and for WiFi.
 * getNetworkType maps the active network to a coarse label. getLocalIpAddress finds a non-loopback
 * IPv4 address and caches it in a static field.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 网络相关
 */
public final class NetworkUtils {

    /** Whether there is an active network that is connected. */
    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected(Context context) {
        // A missing ConnectivityManager is treated like having no active network, and both give
        // false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether the active network is a connected WiFi. */
    @SuppressLint("MissingPermission")
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Requires both a connected active network and the WIFI type; a connected mobile network
        // gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 获取当前网络
     *
     * @param context 上下文
     * @return 网络类型
     */
    @SuppressLint("MissingPermission")
    public static String getNetworkType(Context context) {
        // Returns "" when there is no active network, and also for any type other than WiFi or
        // mobile.
        String netType = "";
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = "WIFI";
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = networkInfo.getSubtype();
            // Without a TelephonyManager, any mobile network is reported as "2G".
            TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (mTelephony != null) {
                boolean isNetworkRoaming = mTelephony.isNetworkRoaming();
                // LTE counts as 4G only when not roaming. EVDO_0 counts as 3G only when not
                // roaming. Any subtype not listed, including LTE or EVDO_0 while roaming, falls
                // through to "2G".
                if (nSubType == TelephonyManager.NETWORK_TYPE_LTE && !isNetworkRoaming) {
                    netType = "4G";
                } else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                        || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                        || (nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0 && !isNetworkRoaming)
                ) {
                    netType = "3G";
                } else if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                        || nSubType == TelephonyManager.NETWORK_TYPE_EDGE
                        || (nSubType == TelephonyManager.NETWORK_TYPE_CDMA && isNetworkRoaming)) {
                    netType = "2G";
                } else {
                    netType = "2G";
                }
            } else {
                netType = "2G";
            }
        }
        return netType;
    }

    /**
     * Once a scan sets this, later calls return it without rescanning, so a changed address is not
     * seen unless the field is reset.
     */
    public static String localIp;

    /**
     * 获取本机ip
     *
     * @return ip
     */
    public static String getLocalIpAddress() {
        if (localIp != null) {
            return localIp;
        }

        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress instanceof Inet6Address) {
                        continue;
                    }
                    if (!"127.0.0.1".equals(inetAddress.getHostAddress())) {
                        localIp = inetAddress.getHostAddress();
                        // break leaves only the inner loop, so scanning continues and each later
                        // interface with a qualifying address overwrites localIp; the result comes
                        // from the last such interface.
                        break;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Null when no address qualified or enumeration failed, in which case the next call scans
        // again.
        return localIp;
    }

}
