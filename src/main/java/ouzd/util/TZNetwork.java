package ouzd.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garnonia.base.utils.AppUtil;

/**
 * 网络状态
 */
public class TZNetwork {

    /**
     * The active network of the SDK's application context, or null when there is none or the
     * context is not set yet.
     */
    public static NetworkInfo getActiveNetworkInfo() {
        if (AppUtil.mContext == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) AppUtil.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
