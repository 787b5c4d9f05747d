/*
 * Receives HMS push callbacks. For a data message it parses the payload as JSON, tags it with
 * "from" = "hw" and rebroadcasts it inside the app through
 * PushBroadcastUtils.sendMessageBroadcast. New tokens go to the HmsPushChannel singleton's
 * refreshToken. Token errors are only logged.
 */
package com.pingan.papush.hms;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.pingan.papush.base.PushBroadcastUtils;
import com.pingan.papush.base.PushLog;

import org.json.JSONObject;

public class HmsMsgService extends HmsMessageService {
    private static final String TAG = "PAPush.Hms";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        try {
            PushLog.info(TAG, "getCollapseKey: " + message.getCollapseKey() +
                    "\n getData: " + message.getData() + "\n getTtl: " + message.getTtl());
            String data = message.getData();
            PushLog.info(TAG, "onMessageReceived ： " + data);
            // A payload that is not a JSON object throws here, is caught below, and no broadcast
            // is sent.
            JSONObject obj = new JSONObject(data);
            // putOpt overwrites any "from" key that was already in the payload.
            obj.putOpt("from", "hw");
            PushLog.info(TAG, "result=" + obj.toString());
            PushBroadcastUtils.sendMessageBroadcast(this, obj.toString());
        } catch (Exception e) {
            PushLog.error(TAG, "onPushMsg error=" + e.getMessage());
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        PushLog.info(TAG, "onNewToken called, token:" + s);
        // If startService has not yet set a token store on the singleton, refreshToken ignores
        // this token.
        HmsPushChannel.getInstance().refreshToken(s);
    }

    @Override
    public void onTokenError(Exception e) {
        super.onTokenError(e);
        PushLog.info(TAG, "onTokenError :" + e.getMessage());
    }
}
