/*
 * Stores face results from the message into the shared AiSettings held by RecordConfigHolder, then
 * dispatches success or failure.
 */
package app.message;

import android.content.Context;

import com.brirovan.remoterecordersdk.bean.MessageData;
import com.garnonia.base.bean.Command;
import com.pingan.airequest.recorder.bean.AiSettings;

import app.facecompare.RecordConfigHolder;
import app.message.callback.MessageCallback2;

/**
 * 类描述：人脸识别结果
 */
public class FaceRegResultHandler {
    public void handle(MessageData data, Command command, Context context, MessageCallback2 messageCallback) {
        MessageData.FaceRegResObj contentObj = (MessageData.FaceRegResObj) data.getDecodeContent(data.getContent());

        AiSettings params = RecordConfigHolder.getInstance().getAiSettings();

        // typeFace "1" writes the app and emp results as face detection results; any other value,
        // null included, writes them as recognition results.
        if ("1".equals(contentObj.getTypeFace())) {
            params.getApp().setFaceDetectResult(contentObj.getAppResult());
            params.getEmp().setFaceDetectResult(contentObj.getEmpResult());
        } else {
            params.getApp().setRegonizeResult(contentObj.getAppResult());
            params.getEmp().setRegonizeResult(contentObj.getEmpResult());
        }

        // Settings are updated before dispatching. On success, key "9" carries null; otherwise key
        // "10" carries the typeFace value.
        if ("1".equals(contentObj.getResult())) { //SUCCESS
            messageCallback.dispatch("9", null);
        } else {
            messageCallback.dispatch("10", contentObj.getTypeFace());
        }
    }
}
