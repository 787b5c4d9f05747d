/*
 * Receives vivo push SDK callbacks. A tapped notification is turned into a JSON string by
 * VivoPushManager.buildMessageJson and sent on as a click broadcast, and a new registration id is
 * handed to VivoPushManager.refreshToken.
 */
package com.pingan.papush.vivopush;

import android.content.Context;

import com.pingan.papush.base.PushBroadcastUtils;
import com.pingan.papush.base.PushLog;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

/**
 * 接收透传，通知栏事件
 */
public class MyVivoReceiver  extends OpenClientPushMessageReceiver {

    private static final String TAG = "PAPush.MyVV";

    /**
     * 1.通知栏事件的回调方法
     */
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {

        //1.获取消息 解析数据
        String msgJsonStr = VivoPushManager.getInstance().buildMessageJson(msg);

        PushLog.info(TAG, "onNotificationMessageClicked: " + msgJsonStr);

        //2.发送点击的广播
        PushBroadcastUtils.sendClickBroadcast(context, msgJsonStr);
    }


    /**
     * 2.获取客户端向服务器发送自己的regId的回调方法
     */
    @Override
    public void onReceiveRegId(Context context, String regId) {

        PushLog.info(TAG, "onReceiveRegId: " + regId);
        VivoPushManager.getInstance().refreshToken(regId);
    }


}
