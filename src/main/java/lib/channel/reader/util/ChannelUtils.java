package lib.channel.reader.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.config.ServerConfig;

/**
 * The distribution channel this build came through: the one key.conf names (ServerConfig
 * channelId), else the manifest's CHANNEL meta-data, else "".
 */
public final class ChannelUtils {

    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(ServerConfig.channelId)) {
            return ServerConfig.channelId;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData.getString("CHANNEL", "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
