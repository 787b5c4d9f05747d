package com.garnonia.recorder.logic;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.bean.PaRecoredRecorderRuleRemind;
import com.garnonia.base.bean.QualitySettings;
import com.garnonia.base.bean.UnSupportCommandInfo;
import com.garnonia.base.http.CommonHttpRequestList;
import com.garnonia.base.http.impl.ICommonHttpRequest;
import com.garnonia.base.http.impl.ICommonHttpResponse;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.logframework.LogFileUtil;
import com.garnonia.base.manager.impl.QualityControlCallback;
import com.garnonia.base.result.CertificationResult;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.DeviceUtil;
import com.garnonia.base.utils.TimeUtil;
import com.garnonia.recorder.bean.AccountCache;
import com.garnonia.recorder.util.OcftCommonUtil;
import com.garnonia.recorder.util.PaRecordedSPUtils;
import com.pingan.aicertification.control.CertificationControl;

import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchRedirect;
import app.recording.location.CertificationListener;
import app.recording.location.RecordFlowHelper;
import app.facecompare.RecordConfigHolder;
import jalnoza.command.RecordFlow;
import java.util.HashMap;
import java.util.Map;

/**
 * Drives the start of a recording session: checks the device, registers the shared HTTP requests,
 * fills the caller's params map and picks the multi-record, certification or share-page path.
 * Every method first offers the call to the patch redirect and returns at once when the redirect
 * handles it.
 */
public class QualityControl {

    public static PatchRedirect changeQuickRedirect;
    /**
     * Last no-voice value reported for each business number; a later completion for the same
     * business number overwrites it.
     */
    public Map<String,Float> mNoVoiceMap = new HashMap<>();
    private QualitySettings mQualitySettings;

    /**
     * Static, so it outlives the instance and keeps the last non-empty "recordMode" seen. The path
     * choice below reads params directly, not this field.
     */
    private static String mRecordMode = "1";

    private void startMultiRecord(final Activity context,final QualitySettings qualitySettings,
                                  final PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData recorderRuleRemind,
                                  final QualityControlCallback qualityControlCallback, final Map<String, String> params,
                                  String currentServiceTime) {
        if (PatchProxy.proxy(new Object[]{context, qualitySettings, recorderRuleRemind, qualityControlCallback, params, currentServiceTime}, this, changeQuickRedirect, false, 5393, new Class[]{Activity.class, QualitySettings.class, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class, QualityControlCallback.class, Map.class, String.class}, Void.TYPE).isSupport) {
            return;
        }
        RecordFlowHelper.startRecordFlow((Activity) context,params, new CertificationListener() {
            public static PatchRedirect changeQuickRedirect;

            @Override
            public void onCertificationComplete(Context context, CertificationResult result, String certificationTag,
                                                float noVoice) {
                if (PatchProxy.proxy(new Object[]{context, result, certificationTag, new Float(noVoice)}, this, changeQuickRedirect, false, 5421, new Class[]{Context.class, CertificationResult.class, String.class, Float.TYPE}, Void.TYPE).isSupport) {
                    return;
                }
                // The result check runs before the no-voice value is stored and before the
                // multi-record handler sees the result.
                QualityControl.this.checkRecordResult(qualitySettings,recorderRuleRemind,result,certificationTag);
                String businessNo = qualitySettings.getBusinessNo();
                mNoVoiceMap.put(businessNo,noVoice);
                // Persisted under the business number plus "no_voice", so business "B1" is stored
                // as "B1no_voice". The value is kept beyond this in-memory map.
                PaRecordedSPUtils.putFloat(DrManager.getInstance().getAppContext(), businessNo+"no_voice",noVoice);
                RecordFlow.getInstance().recognizeCurrent();
                QualityControl.this.handleMultipleRecordResult(context, qualitySettings, recorderRuleRemind,
                        result, qualityControlCallback, certificationTag);
            }

            @Override
            public void onCertificationError(Context context, int errorCode) {
                if (PatchProxy.proxy(new Object[]{context, new Integer(errorCode)}, this, changeQuickRedirect, false, 5422, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupport) {
                    return;
                }
                // Any certification error reaches the caller as code 2 with a null message; the
                // engine's errorCode is not passed on.
                qualityControlCallback.onError(context, 2, null);
            }

        } ,currentServiceTime);
    }

    private void startQualityControlToNext(
            Context context,
            QualitySettings qualitySettings,
            PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData recorderRuleRemind,
            QualityControlCallback qualityControlCallback,boolean jumpSuccessAndFinishActivity, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{context, qualitySettings, recorderRuleRemind, qualityControlCallback, new Byte(jumpSuccessAndFinishActivity ? (byte) 1 : (byte) 0), params}, this, changeQuickRedirect, false, 5390, new Class[]{Context.class, QualitySettings.class, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class, QualityControlCallback.class, Boolean.TYPE, Map.class}, Void.TYPE).isSupport) {
            return;
        }

        // Logs are uploaded before any check, so this runs even when the callback is null.
        OcftLogHttpUtil.getInstance().uploadLogData();
        /**
         * 校验参数
         */
        if (qualityControlCallback == null) {
            // A null callback is a caller bug and throws. The other failures below report through
            // the callback and return.
            throw new IllegalArgumentException("qualityControlCallback must not null");
        }
        if (!isSupportDoubleRecord()) {
            qualityControlCallback.onError(context, 3,
                    "\u5b89\u5353\u8981\u6c424.3\u4ee5\u4e0a\u7cfb\u7edf\u7248\u672c\uff0c\u60a8\u7684\u624b\u673a\u4e0d\u7b26\u5408\u8981\u6c42\uff0c\u8bf7\u7528\u5176\u4ed6\u624b\u673a\u8fdb\u884c\u89c6\u9891\u5f55\u5236");
            return;
        }
        if (!DeviceUtil.sdAvailible()) {
            qualityControlCallback
                    .onError(context, 0, "\u8bf7\u63d2\u5165SD\u5361\u5e76\u91cd\u8bd5");
            return;
        }

        PaLogger.d("startQualityControl: " + qualitySettings.toString());
        DrLogger.d("COMMON", params.toString());
        // Offset between server and device time, built from the rule data's service time and
        // stored globally for later timestamps.
        long serverTimeOffset = getTimeOffset(TimeUtil.getTime(recorderRuleRemind.getCurrentServiceTime()));
        CommonConstants.setmServerTimeOffset(serverTimeOffset);

        mQualitySettings = qualitySettings;

        // The share-page path later fetches request "9" from this registry. These registrations
        // must stay ahead of startShareH5.
        CommonHttpRequestList.getInstance().addCommonHttpRequest("0", new GetDocumentFileRequest());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("1", new GetProductInfoRequest());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("2", new HeartbeatRequest());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("3", new GetDocumentIsSignRequest());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("4", new GetRoomNoRequest());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("5", new OperateRoomLog());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("7", new GetConfigInfoRequest());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("8", new UpdateWaitSignRequest());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("9", new GetServiceTimeRequest());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("10", new GetLocationInfoRequest());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("11", new GetLocationControlRequest());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("12", new SignComplete());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("13", new GetIdentifyVerification());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("19", new GetLicensedVerification());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("14", new GetIdentifyVerificationControl());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("15", new GetFaceCollectRequest());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("16", new FaceComparisonRequest());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("17", new PornographicAndViolenceDetectRequest());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("18", new AddOrUpdateWitnessCallRecordRequest());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("20", new GetFaceDetectionControl());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("21", new SetFaceAndSpeechRequest());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("23", new SetSpeechRequest());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("25", new GetIsSupportContinue());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("26", new GetRejectConfigDetail());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("27", new GetSiteIcsSignResult());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("28", new GetDocumentFileAndRuleRequest());
        // "Y" when the batch number is empty or not positive: "" or "0" gives "Y", "3" gives "N".
        // A non-numeric batch number makes parseInt throw.
        final String firstRecord = (TextUtils.isEmpty(qualitySettings.getBatchNo())
                || Integer.parseInt(qualitySettings.getBatchNo()) <= 0) ? "Y" : "N";
        // User type "1" keeps logs under the employee number. Any other type uses the type value
        // itself as the folder name.
        String historyDir = "1".equals(CommonConstants.USER_TYPE)
                ? AccountCache.getInstance().getEmpNo() : CommonConstants.USER_TYPE;
        CommonConstants.riskAsrPath = LogFileUtil.getUserLogDir(context.getApplicationContext(), historyDir).getAbsolutePath();
        CertificationControl.setBitRate(recorderRuleRemind.getCompressionRatio());
        // Only a non-empty mode replaces the stored one, so an absent key keeps the previous or
        // default mode.
        if (!TextUtils.isEmpty(params.get("recordMode"))) {
            mRecordMode = params.get("recordMode");
        }
        // These puts change the caller's map, which is then handed on to every later step.
        params.put("productInfoUrl", DrApiManager.getProductInfo());
        params.put("documentFileUrl", DrApiManager.getDocumentFile());
        params.put("empName", mQualitySettings.getEmpName());
        params.put("sceKey", mQualitySettings.getSceKey());
        params.put("orgCode", qualitySettings.getOrgCode());
        // Joins rule names with commas and no trailing separator: A, B, C gives "A,B,C". An empty
        // list gives "".
        StringBuilder ruleName = new StringBuilder();
        for (int i = 0; i < recorderRuleRemind.getRuleList().size(); i++) {
            ruleName.append(recorderRuleRemind.getRuleList().get(i).getRuleName());
            if (i != recorderRuleRemind.getRuleList().size()-1) {
                ruleName.append(",");
            }
        }
        params.put("ruleName", ruleName.toString());
        // Mode "4" is the multi-record flow. It takes extra keys as strings, for example a true
        // jump flag as "1".
        if ("4".equals(params.get("recordMode"))) {
            params.put("firstRecord", firstRecord);
            params.put("timeOffset", serverTimeOffset + "");
            params.put("jumpSuccessAndFinishActivity", jumpSuccessAndFinishActivity ? "1" : "0");
            UnSupportCommandInfo commandInfo = RecordFlowHelper.buildUnSupportInfo(qualitySettings,
                    recorderRuleRemind, params, buildAiSetting(RecordConfigHolder.getInstance().getAiSettings(),
                            qualitySettings, recorderRuleRemind, params));
            // An unsupported setup only shows a toast and returns; the callback is not called.
            if (!commandInfo.isSupport()) {
                PAFFToast.showBottom(commandInfo.getUnSupportTip());
                return;
            }
            if (CommonConstants.getVerifyCheck(params)) {
                params.put("identifyVerification", "Y");
            } else {
                params.put("identifyVerification", "N");
            }

            // In mode "4" the share page is used only when sharing is on and the host type is 0.
            boolean startH5 = "1".equals(CommonConstants.SHOULD_SHARE_INSURANCE_SCRIPT)
                    && CommonConstants.HOST_TYPE == 0;
            if (startH5) {
                startShareH5(context, firstRecord, recorderRuleRemind, serverTimeOffset, qualitySettings, params,
                        qualityControlCallback, jumpSuccessAndFinishActivity, params.get("recordMode"));
            } else {
                startMultiRecord((Activity) context, qualitySettings, recorderRuleRemind, qualityControlCallback, params,
                        "");
            }
        } else {
            // Mode "2" is matched without regard to case and is passed on as the inform flag.
            boolean inform = "2".equalsIgnoreCase(params.get("recordMode"));
            UnSupportCommandInfo commandInfo = initAISettings(qualitySettings, recorderRuleRemind, inform, params);
            if (!commandInfo.isSupport()) {
                PAFFToast.showBottom(commandInfo.getUnSupportTip());
                return;
            }
            if (CommonConstants.getVerifyCheck(params)) {
                params.put("identifyVerification", "Y");
            } else {
                params.put("identifyVerification", "N");
            }
            // Inform mode never goes through the share page, whatever the share setting.
            boolean startH5 = !inform && "1".equals(CommonConstants.SHOULD_SHARE_INSURANCE_SCRIPT);
            if (startH5) {
                startShareH5(context, firstRecord, recorderRuleRemind, serverTimeOffset, qualitySettings, params,
                        qualityControlCallback, jumpSuccessAndFinishActivity, params.get("recordMode"));
            } else {
                startCertifucation(context, firstRecord, recorderRuleRemind, serverTimeOffset, qualitySettings, params,
                        qualityControlCallback, jumpSuccessAndFinishActivity, "");
            }
        }
    }
    /**
     * Fetches the server time before starting recording. Success and failure both go on with the
     * same path, so a failed fetch only leaves the service time empty. The mode argument picks
     * multi-record ("4") or certification.
     */
    private void startShareH5(final Context context, final String firstRecord,
                              final PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData recorderRuleRemind,
                              final long serverTimeOffset, final QualitySettings qualitySettings,
                              final Map<String, String> params, final QualityControlCallback qualityControlCallback,
                              final boolean jumpSuccessAndFinishActivity, final String mode) {
        if (PatchProxy.proxy(new Object[]{context, firstRecord, recorderRuleRemind, new Long(serverTimeOffset), qualitySettings, params, qualityControlCallback, new Byte(jumpSuccessAndFinishActivity ? (byte) 1 : (byte) 0), mode}, this, changeQuickRedirect, false, 5392, new Class[]{Context.class, String.class, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class, Long.TYPE, QualitySettings.class, Map.class, QualityControlCallback.class, Boolean.TYPE, String.class}, Void.TYPE).isSupport) {
            return;
        }
        // Every response handler below hides this loading indicator.
        showLoading(context);
        ICommonHttpRequest getServiceTime = CommonHttpRequestList.getInstance().getCommonHttpRequest("9");
        if (getServiceTime != null) {
            getServiceTime.setHttpResponse(new ICommonHttpResponse() {
                public static PatchRedirect changeQuickRedirect;

                @Override
                public void onSuccessList() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5418, new Class[0], Void.TYPE).isSupport) {
                        return;
                    }
                    // A list response only clears the loading indicator and does not start
                    // recording.
                    hideLoading();
                }

                @Override
                public void onSuccess(Map<String, Object> map) {
                    if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 5419, new Class[]{Map.class}, Void.TYPE).isSupport) {
                        return;
                    }
                    hideLoading();
                    // The server time string is passed on exactly as received.
                    String currentServiceTime = (String)map.get("currentServiceTime");
                    if ("4".equals(mode)) {
                        startMultiRecord((Activity)context, qualitySettings, recorderRuleRemind, qualityControlCallback,
                                params, currentServiceTime);
                    } else {
                        startCertifucation(context, firstRecord, recorderRuleRemind, serverTimeOffset, qualitySettings,
                                params, qualityControlCallback, jumpSuccessAndFinishActivity, currentServiceTime);
                    }
                }

                @Override
                public void onFailure(Map<String, Object> map) {
                    if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 5420, new Class[]{Map.class}, Void.TYPE).isSupport) {
                        return;
                    }
                    hideLoading();
                    // On failure the flow still continues, with an empty service time.
                    if ("4".equals(mode)) {
                        startMultiRecord((Activity)context, qualitySettings, recorderRuleRemind, qualityControlCallback,
                                params, "");
                    } else {
                        startCertifucation(context, firstRecord, recorderRuleRemind, serverTimeOffset, qualitySettings,
                                params, qualityControlCallback, jumpSuccessAndFinishActivity, "");
                    }
                }
            });
            Map<String, Object> postParams = new HashMap<String, Object>();
            postParams.put("deviceId", OcftCommonUtil.getDeviceId(context)); // 获取设备唯一标识
            // The request body carries only the device identifier.
            getServiceTime.startHttpRequest(postParams);
        }
    }
}
