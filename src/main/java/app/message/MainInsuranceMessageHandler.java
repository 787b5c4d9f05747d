/*
 * Writes the main and secondary insured face results from a message into the AiSettings held by
 * RecordConfigHolder, then reports the overall outcome through the callback. typeFace decides
 * whether both results go into the face-detect fields or the recognize fields. The result field
 * decides the dispatch type.
 */
package app.message;

import android.content.Context;

import com.brirovan.remoterecordersdk.bean.MessageData;
import com.garnonia.base.bean.Command;
import com.pingan.airequest.recorder.bean.AiSettings;

import app.facecompare.RecordConfigHolder;
import app.message.callback.MessageCallback2;
import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchProxy;

public class MainInsuranceMessageHandler {
    public static PatchChange patchChange;

    public void handleMainInsurance(final MessageData data, final Command command, final Context context, final MessageCallback2 callback) {
        if (PatchProxy.proxy(new Object[]{data, command, context, callback}, this, patchChange, false, 2322, new Class[]{MessageData.class, Command.class, Context.class, MessageCallback2.class}, Void.TYPE).isSupported) {
            return;
        }
        MessageData.MainInsuranFacResObj mainInsuranFacResObj = (MessageData.MainInsuranFacResObj) data.getDecodeContent(data.getContent());

        AiSettings settings = RecordConfigHolder.getInstance().getAiSettings();
        // When typeFace is "1", the main and secondary results are stored as face-detect results.
        // Otherwise they are stored as recognize results.
        if ("1".equals(mainInsuranFacResObj.getTypeFace())) {
            settings.getMainInsuran().setFaceDetectResult(mainInsuranFacResObj.getMainInsuranResult());
            settings.getSecondInsuran().setFaceDetectResult(mainInsuranFacResObj.getSecInsResult());
        } else {
            settings.getMainInsuran().setRegonizeResult(mainInsuranFacResObj.getMainInsuranResult());
            settings.getSecondInsuran().setRegonizeResult(mainInsuranFacResObj.getSecInsResult());
        }

        // A result of "1" dispatches type "9" with no payload. Any other value, null included,
        // dispatches "10" carrying typeFace, the same flag that chose the fields above.
        if ("1".equals(mainInsuranFacResObj.getResult())) {
            callback.dispatch("9",null);
        } else {
            callback.dispatch("10",mainInsuranFacResObj.getTypeFace());
        }
    }
}
