/*
 * Handles OPPO data messages for the compatible callback service: it passes the application
 * context, not the given one, to the superclass, then writes a debug log of any non-null message.
 */
package com.pingan.papush.oppopush;

import android.content.Context;

import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;
import com.pingan.papush.base.PushLog;

import com.heytap.msp.push.mode.DataMessage;

/**
 * 处理 oppo sdk的 message 回调
 */
public class OppoPushMessageService extends CompatibleDataMessageCallbackService {
    @Override
    public void processMessage(Context context, DataMessage message) {
        super.processMessage(context.getApplicationContext(), message);

        if (null != message) {
            PushLog.debug("PAPush.OppoPushMessageService", "processMessage  message" + message.toString());
        }
    }




}
