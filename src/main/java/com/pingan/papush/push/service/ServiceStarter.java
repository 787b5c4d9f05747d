/*
 * Builds an explicit Intent for PushService with the pull type, device id, heartbeat flag and
 * storage flag taken from PushUtils, adds an optional command, and starts the service; any
 * Throwable is logged instead of thrown.
 */
package com.pingan.papush.push.service;

import android.content.Context;
import android.content.Intent;

import com.pingan.papush.base.PushLog;
import com.pingan.papush.base.StringUtil;
import com.pingan.papush.push.util.PushUtils;

/**
 * 启动推送服务的工具类
 */
public class ServiceStarter {

    private static String TAG = "PAPush.ServiceUtil";

    /**
     * 启动推送服务
     *
     * @param context
     * @param cmd
     */
    public static void startService(Context context,String cmd) {
        PushLog.debug(TAG, "ServiceUtil.start() is executed... ");
        try {
            Intent intent = new Intent(context, PushService.class);
            // 获取并传递长连接的类型
            intent.putExtra("PullType", PushUtils.getPullType());
            intent.putExtra("deviceID", PushUtils.getDeviceId(context));
            intent.putExtra("HeartbeatEnable", PushUtils.isHeartbeatEnabled());

            intent.putExtra("NewDevStorage", PushUtils.isNewDevStorage());

            // Without a command the service still starts and receives only the connection
            // settings, with no "service-cmd" extra.
            if (!StringUtil.isEmpty(cmd)) {
                intent.putExtra("service-cmd", cmd);
            }
            context.startService(intent);
        } catch (Throwable e) {
            PushLog.error(TAG, "start service err:" + e.toString());
        }
    }
}
