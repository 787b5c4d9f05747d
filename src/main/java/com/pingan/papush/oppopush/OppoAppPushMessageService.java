/*
 * Handles data messages for OPPO's DataMessageCallbackService: it lets the superclass process each
 * message and then writes a debug log of any non-null message.
 */
package com.pingan.papush.oppopush;

import android.content.Context;

import com.heytap.msp.push.service.DataMessageCallbackService;
import com.pingan.papush.base.PushLog;

import com.heytap.msp.push.mode.DataMessage;

/**
 * 接收OPPO推送平台回调的数据消息并记录日志
 */
public class OppoAppPushMessageService extends DataMessageCallbackService {

    @Override
    public void processMessage(Context context, DataMessage message) {
        super.processMessage(context, message);

        if (null != message) {
            PushLog.debug("PAPush.OppoAppPushMessageService", "processMessage  message" + message.toString());
        }
    }


}
