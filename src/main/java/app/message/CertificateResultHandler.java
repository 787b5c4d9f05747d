/*
 * Converts a decoded CertificateNewToOldObj into a CertigicateResultBean, dispatches it under key
 * "43", and logs the received object only after dispatching.
 */
package app.message;

import android.content.Context;
import android.text.TextUtils;

import com.brirovan.remoterecordersdk.bean.MessageData;
import com.garnonia.base.bean.CertigicateResultBean;
import com.garnonia.base.bean.Command;
import com.garnonia.base.log.PaLogger;

import app.message.callback.MessageCallback2;

/**
 * 类描述：数字证书结果
 */
public class CertificateResultHandler {
    public void handle(MessageData data, Command command, Context context, MessageCallback2 messageCallback) {
        MessageData.CertificateNewToOldObj contentObj = (MessageData.CertificateNewToOldObj) data.getDecodeContent(data.getContent());
        CertigicateResultBean certigicateResultBean = new CertigicateResultBean();
        certigicateResultBean.setResultCode(contentObj.getARS());
        CertigicateResultBean.Data dataResult = new CertigicateResultBean.Data();
        // ARS is copied unconditionally, but VRS, FR and FT are set only when non-empty, so a null
        // or empty field leaves the Data default in place. The Data object is attached even when
        // all three are empty.
        if (!TextUtils.isEmpty(contentObj.getVRS())) {
            dataResult.setVerifyResult(contentObj.getVRS());
        }
        if (!TextUtils.isEmpty(contentObj.getFR())) {
            dataResult.setFailedReason(contentObj.getFR());
        }
        if (!TextUtils.isEmpty(contentObj.getFT())) {
            dataResult.setFailedType(contentObj.getFT());
        }
        certigicateResultBean.setData(dataResult);
        messageCallback.dispatch("43", certigicateResultBean);
        PaLogger.d("对端回来的数据 :" + contentObj.toString());
    }

}
