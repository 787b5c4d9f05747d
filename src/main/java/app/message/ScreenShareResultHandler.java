/*
 * Handles a screen-share reply. It acts only for the default user type and an isAuthorize value of
 * "2", showing a toast that names the refusing party and then dispatching key "2" with no payload.
 */
package app.message;

import android.content.Context;

import com.brirovan.remoterecordersdk.bean.MessageData;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.bean.Command;
import com.garnonia.base.utils.CommonConstants;

import app.recording.location.RecordUserRole;
import app.message.callback.MessageCallback2;

/**
 * 类描述：屏幕共享返回类事件 ，涉及到弹窗提示
 */
public class ScreenShareResultHandler {
    public void handle(MessageData data, Command command, Context context, MessageCallback2 messageCallback) {
        String GetScreenResult = data.getContent();
        String destId = data.getDstUserId();
        MessageData.GetScreenResultObj contentObj = (MessageData.GetScreenResultObj) data.getDecodeContent(GetScreenResult);
        if (RecordUserRole.getInstance().isDefaultUserType()) {
            if ("2".equals(contentObj.getIsAuthorize())) { //拒绝了屏幕分享
                // The destination id is matched by substring, applicant first. An id containing
                // the applicant user id gets that toast even if it also contains the insured id,
                // and an id containing neither gets no toast but still triggers the dispatch.
                if (destId.contains(CommonConstants.APPLICANT_USER_ID)) {
                    PAFFToast.showBottom("投保人拒绝了共享屏幕");
                } else if (destId.contains(CommonConstants.INSURED_USER_ID)) {
                    PAFFToast.showBottom("被保人拒绝了共享屏幕");
                }
                messageCallback.dispatch("2", null);
            }
        }
    }
}
