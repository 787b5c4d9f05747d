package com.pingan.papush.push.entity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Where the push SDK's server settings come from: the manifest meta-data PAPUSH_ENV (the push
 * gateway's URL) and PAPUSH_SIGN_KEY (the gateway's hidden public key, for a gateway that is not
 * one of the known environments); the known environments carry their own key.
 */
public class ServerAddress {

    /** The hidden public key that pushed messages are verified with, null when there is none. */
    public static String getServerUrl(Context context) {
        String key = getMetaData(context, "PAPUSH_SIGN_KEY");
        return key != null ? key : EnvironmentValue.getValue(context);
    }

    /** The push gateway's base URL. */
    public static String getGatewayUrl(Context context) {
        return getMetaData(context, "PAPUSH_ENV");
    }

    public static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? null : metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
