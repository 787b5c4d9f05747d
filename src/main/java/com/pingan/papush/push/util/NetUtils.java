/*
 * Reports connectivity from ConnectivityManager's active NetworkInfo. It gives a label naming
 * Wi-Fi or the mobile subtype, whether a network is connected or connecting, and whether the
 * active network is Wi-Fi. The methods share no state. getNetworkType and isNetworkConnected catch
 * exceptions and fall back to "no_network" or false, while isWifiConnected lets exceptions
 * propagate.
 */
package com.pingan.papush.push.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.pingan.papush.base.PushLog;

public class NetUtils {

    /**
     * @return 网络类型
     */
    public static String getNetworkType(Context context) {
        // The label stays "no_network" when there is no active network or when any step throws,
        // such as with a null context.
        String network = "no_network";
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo connInfo = connMgr.getActiveNetworkInfo();
            if (null == connInfo) {
                // This early return skips the debug log at the end.
                return network;
            }

            int type = connInfo.getType();

            // Every type other than TYPE_WIFI, including non-mobile types, is classified by its
            // subtype, so an unlisted subtype falls to the default label.
            if (type == ConnectivityManager.TYPE_WIFI) {
                network = "wifi";
            } else {
                int subType = connInfo.getSubtype();
                // Maps the telephony subtype to a fixed label. For example, subtype 13 yields
                // "LTE" and NETWORK_TYPE_UNKNOWN yields "UNKNOWN".
                switch (subType) {
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        network = "UNKNOWN";
                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        network = "CDMA";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        network = "EDGE";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        network = "EVDO_0";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        network = "EVDO_A";
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        network = "GPRS";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        network = "HSDPA";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        network = "HSPA";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        network = "HSUPA";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        network = "UMTS";
                        break;
                    case 14:
                        /**
                         * TelephonyManager.NETWORK_TYPE_EHRPD:
                         */
                        network = "EHRPD";
                        break;
                    case 13:
                        /**
                         * TelephonyManager.NETWORK_TYPE_LTE:
                         */
                        network = "LTE";
                        break;
                    case 12:
                        /**
                         * TelephonyManager.NETWORK_TYPE_EVDO_B:
                         */
                        network = "EVDO_B";
                        break;
                    case 11:
                        /**
                         * TelephonyManager.NETWORK_TYPE_IDEN:
                         */
                        network = "IDEN";
                        break;
                    case 15:
                        /**
                         * TelephonyManager.NETWORK_TYPE_HSPAP:
                         */
                        network = "HSPAP";
                        break;
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        network = "1xRTT";
                        break;
                    case 20:
                        /**
                         * TelephonyManager
                         * .NETWORK_TYPE_NR:
                         */
                        network = "NR";
                        break;
                    // An unlisted subtype is reported as "UNKNOWN" since a network is active.
                    default:
                        network = "UNKNOWN";
                        break;
                }
            }
        } catch (Exception e) {
            PushLog.error("PAPush.NetUtil", e.getMessage());
        }
        PushLog.debug("PAPush.NetUtil", "network type = " + network);
        return network;
    }

    /**
     * 网络描述信息，当前固定返回空字符串
     */
    public static String getNetworkDescription(Context context) {
        // Callers get an empty string for any context, including null.
        return "";
    }


    /**
     * 检测网络是否可用
     */
    public static boolean isNetworkConnected(Context context) {
        try {

            // Reads through the application context. A null context or a missing service is caught
            // and gives false.
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getApplicationContext().getSystemService(
                            Context.CONNECTIVITY_SERVICE);
            // 获取当前活动网络信息
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                // The log records the full NetworkInfo state before the check.
                PushLog.debug("PAPush.NetUtil", "netWork check." + info.toString());
                // A network that is still connecting counts as connected here.
                return info.isConnectedOrConnecting();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // No active network, or a caught exception, gives false.
        return false;
    }

    public static boolean isWifiConnected(Context context) {
        // There is no exception handling here, so a null context or a null service throws to the
        // caller.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // All three must hold: there is an active network, it is reported available, and its type
        // name equals "wifi" ignoring case.
        if (networkInfo != null && networkInfo.isAvailable()
                && networkInfo.getTypeName().equalsIgnoreCase("wifi")) {
            return true;
        }
        return false;
    }
}
