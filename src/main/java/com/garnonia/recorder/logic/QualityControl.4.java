package com.garnonia.recorder.logic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.telravo.common.SkyEyeUtil;
import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.base.bean.PaRecoredRecorderRuleRemind;
import com.garnonia.base.bean.QualitySettings;
import com.garnonia.base.http.CommonHttpRequest;
import com.garnonia.base.http.CommonHttpRequestList;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.impl.QualityControlCallback;
import com.garnonia.base.result.CertificationResult;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.LogStatusUtilManager;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.recorder.PaRecordedSDK;
import com.garnonia.recorder.activity.PaRecoredHomeListPresenter;
import com.garnonia.recorder.bean.OcftUpdateRecordInfoBean;
import com.garnonia.recorder.bean.PaRecordIcsSignResultBean;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.callback.OnCommonSingleParamCallback;
import com.garnonia.recorder.http.PaRecoredHttpCallBack;
import com.garnonia.recorder.http.PaRecoredHttpManager;
import com.garnonia.recorder.http.PaRecoredRunnable;
import com.garnonia.recorder.specialLogic.DrOptimizationHandler;
import com.garnonia.recorder.util.PaRecordedSPUtils;
import com.pingan.aicertification.bean.MinimumNumberOfPeopleDetectedBean;
import com.pingan.aicertification.control.CommandControl;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import jalnoza.command.RecordFlow;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述: 质检业务
 */
public class QualityControl {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 录音业务设置信息
     */
    private QualitySettings mQualitySettings;
    private Dialog mDialog;
    /**
     * These caches hold values read from preferences, keyed by business number or local key, so
     * later lookups skip the read.
     */
    public Map<String, String> mWaitUploadMap = new HashMap<>();
    public Map<String, Float> mNoVoiceMap = new HashMap<>();
    public Map<String, String> mRtcUrlMap = new HashMap<>();

    /**
     * 批量获取条码
     */
    public void addGetRoomNoRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5398, new Class[0], void.class).isSupported) {
            return;
        }
        // mQualitySettings is assigned only here in this class and holds just the scene key at
        // this point. GetSiteIcsSignResult reads it, so this must run before that request starts.
        mQualitySettings = new QualitySettings();
        mQualitySettings.setSceKey(PaRecordedSDK.getInstance().getInputParams().getSceKey());
        CommonHttpRequestList.getInstance().addCommonHttpRequest("4", new GetRoomNoRequest());
    }

    /**
     * 批量调取A点位接口
     */
    public void addGetLocationControlRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5399, new Class[0], void.class).isSupported) {
            return;
        }
        CommonHttpRequestList.getInstance().addCommonHttpRequest("11", new GetLocationControlRequest());
    }

    /**
     * 查看本地缓存的声音质检结果
     */
    public int getFileVoiceCheck(String localKey) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{localKey}, this, changeQuickRedirect, false, 5376, new Class[]{String.class}, int.class);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        float obj;
        // A stored -1 is not cached, so such a key is read from preferences again on every call.
        if (!mNoVoiceMap.containsKey(localKey)) {
            float noVoice = PaRecordedSPUtils.getFloat(DrManager.getInstance().getAppContext(), localKey + "no_voice");
            if (noVoice != -1) {
                mNoVoiceMap.put(localKey, noVoice);
            }
            obj = noVoice;
        } else {
            obj = mNoVoiceMap.get(localKey);
        }
        //声音质检
        if (obj == 1) {
            //无声音
            return 1;
        } else if (obj >= 0.25f) {
            //分贝检查有问题
            return 2;
        } else {
            //质检通过
            return 0;
        }
    }

    /**
     * 草稿箱判断质检步骤时候完成
     */
    public boolean isHasAllPoints(String busNo) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{busNo}, this, changeQuickRedirect, false, 5373, new Class[]{String.class}, boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        Object obj;
        // Empty values are not cached and are read again next time. Only the exact string "1"
        // counts as complete, so null or empty gives false.
        if (!mWaitUploadMap.containsKey(busNo)) {
            String key = PaRecordedSPUtils.getString(DrManager.getInstance().getAppContext(), busNo);
            if (!TextUtils.isEmpty(key)) {
                mWaitUploadMap.put(busNo, key);
            }
            obj = key;
        } else {
            obj = mWaitUploadMap.get(busNo);
        }
        return "1".equals(obj);
    }

    /**
     * The map is filled with business numbers by putRtcUrl and the upload success path, so a
     * lookup matches only when the same value is passed. Returns null when nothing is stored.
     */
    public String getRtcUrl(String intentionId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{intentionId}, this, changeQuickRedirect, false, 5374, new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        if (mRtcUrlMap != null) {
            return mRtcUrlMap.get(intentionId);
        }
        return null;
    }

    public void putRtcUrl(String busNo, String rtcUrl) {
        if (PatchProxy.proxy(new Object[]{busNo, rtcUrl}, this, changeQuickRedirect, false, 5375, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (mRtcUrlMap != null) {
            mRtcUrlMap.put(busNo, rtcUrl);
        }
    }

    /**
     * 启动质检
     */
    public void startQualityControl(Context context, QualitySettings qs, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData datas, QualityControlCallback qualityControlCallback,
                                    boolean isUpdata, Map<String, String> exportRecordTypeMap) {
        if (PatchProxy.proxy(new Object[]{context, qs, datas, qualityControlCallback, new Byte(isUpdata ? (byte) 1 : (byte) 0), exportRecordTypeMap}, this, changeQuickRedirect, false, 5388,
                new Class[]{Context.class, QualitySettings.class, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class, QualityControlCallback.class, boolean.class, Map.class}, void.class).isSupported) {
            return;
        }
        // All arguments pass straight to getAuthorizeFromHost; nothing is checked here.
        getAuthorizeFromHost(context, qs, datas, qualityControlCallback, isUpdata, exportRecordTypeMap);
    }

    private void uploadQualityInfo(final Context context, final QualitySettings qualitySettings, final PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData data, final CertificationResult certificationResult, final QualityControlCallback qualityControlCallback, final String rtcFileId) {
        if (PatchProxy.proxy(new Object[]{context, qualitySettings, data, certificationResult, qualityControlCallback, rtcFileId}, this, changeQuickRedirect, false, 5386,
                new Class[]{Context.class, QualitySettings.class, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class, CertificationResult.class, QualityControlCallback.class, String.class}, void.class).isSupported) {
            return;
        }
        // The record status and fail count are reset before the request is sent, whatever its
        // outcome.
        LogStatusUtilManager.setRecordStatus("0");
        LogStatusUtilManager.setFailCount(0);
        showLoading(context);
        // The request's businessNo read in the callbacks comes from this map, not from
        // qualitySettings.
        final Map<String, Object> params = createUploadReqParam(qualitySettings, data, certificationResult, rtcFileId);

        Map<String, Object> paramsCopy = new HashMap<>();
        paramsCopy.putAll(params);

        String mIcsAuthUrl = DrApiManager.getUpdateDrInfoUrlV1();
        PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(mIcsAuthUrl, params, new PaRecoredHttpCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;


            public void onSuccess(OcftUpdateRecordInfoBean data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5410, new Class[]{OcftUpdateRecordInfoBean.class}, void.class).isSupported) {
                    return;
                }
                hideLoading();
                String resultCode = data.getResultCode();
                if (TextUtils.isEmpty(rtcFileId)) {
                    // When no rtcFileId was passed in, the cached entry for the request's
                    // businessNo is dropped on every response. This runs before the "00000" branch
                    // stores the returned id, so a successful reply with data still leaves an
                    // entry.
                    mRtcUrlMap.remove(params.get("businessNo"));
                }
                // Token result codes send the user to log in and record the event only. The
                // callback gets neither onSuccess nor onError here, and the locally kept record
                // stays.
                if ("10006".equals(resultCode) || "10005".equals(resultCode)) {
                    PaRecoredHomeListPresenter.jumpToLoginForToken(resultCode);
                    Map<String, Object> skyMap = new HashMap<>();
                    skyMap.put("条形码号", qualitySettings.getBusinessNo());
                    skyMap.put("智能质检建议", getAiResult(certificationResult.getAiResult()));
                    skyMap.put("失败类型", "" + resultCode);
                    skyMap.put("失败原因", data.getResultMsg());
                    SkyEyeUtil.onEvent(context, "确认完成", "完成录制_点击_确认完成", skyMap);
                } else if ("00000".equals(resultCode)) {
                    Map<String, Object> skyMap = new HashMap<>();
                    skyMap.put("条形码号", qualitySettings.getBusinessNo());
                    skyMap.put("智能质检建议", getAiResult(certificationResult.getAiResult()));
                    SkyEyeUtil.onEvent(context, "确认完成", "完成录制_点击_确认完成", skyMap);
                    // rtc上传接口的返回
                    if (data.getData() != null) {
                        // This local shadows the rtcFileId parameter; the removal check above uses
                        // the parameter, not this value.
                        String rtcFileId = data.getData().getRtcFileId();
                        mRtcUrlMap.put(qualitySettings.getBusinessNo(), rtcFileId);
                    }
                    if (data.getData() != null && ("PROCESSING".equals(data.getData().getRtcVideoStatus())
                            || "RECORDING".equals(data.getData().getRtcVideoStatus()))) {
                        PaRecoredHomeListPresenter.rtcVideoToast(resultCode);
                    }
                    // Only this success branch and the 50405 case remove the record kept locally
                    // for this business number. The callback is told before the removal.
                    qualityControlCallback.onSuccess(data);
                    // 如果上传初检结果信息成功，删除记录在本地的记录
                    DrOptimizationHandler.getInstance()
                            .removeUpdateRequestInfo(qualitySettings.getBusinessNo());
                    DrLogger.d("RECORD_AFTER",
                            String.format("请求成功删除本地缓存，条码=%s", qualitySettings.getBusinessNo()));
                } else {
                    Map<String, Object> skyMap = new HashMap<>();
                    skyMap.put("条形码号", qualitySettings.getBusinessNo());
                    skyMap.put("智能质检建议", getAiResult(certificationResult.getAiResult()));
                    skyMap.put("失败类型", "" + resultCode);
                    skyMap.put("失败原因", data.getResultMsg());
                    SkyEyeUtil.onEvent(context, "确认完成", "完成录制_点击_确认完成", skyMap);
                    // For 50405, the locally kept record is dropped only when its status is "01",
                    // "04" or "15". onError then gets code 4 with that status as the message.
                    // Every other failure code reaches onError with code 1.
                    if ("50405".equals(resultCode)) {
                        PaRecoredRecordListBean stateData = DrOptimizationHandler.getInstance().getStayRecordBean(qualitySettings.getBusinessNo());
                        DrLogger.d("RECORD_AFTER", "rtc状态为失败，status = " + stateData.getStatus());
                        if ("01".equals(stateData.getStatus()) ||
                                "04".equals(stateData.getStatus()) ||
                                "15".equals(stateData.getStatus())
                        ) {
                            DrOptimizationHandler.getInstance().removeUpdateRequestInfo(qualitySettings.getBusinessNo());
                            DrLogger.d("RECORD_AFTER",
                                    String.format("请求失败，不是待上传页面进来的，删除本地缓存，条码=%s", qualitySettings.getBusinessNo()));
                        }
                        qualityControlCallback.onError(context, 4, stateData.getStatus());
                    } else {
                        qualityControlCallback.onError(context, 1, "上传初检结果信息失败，失败原因:" + data.getResultMsg());
                    }
                }
            }

            @Override
            public void onSuccess(Object data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5411, new Class[]{Object.class}, void.class).isSupported) {
                    return;
                }
                // The untyped result is cast and handed to the typed overload, which does the
                // actual handling.
                onSuccess((OcftUpdateRecordInfoBean) data);
            }

            @Override
            public void onSuccessList(List list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 5408, new Class[]{List.class}, void.class).isSupported) {
                    return;
                }
                hideLoading();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 5409, new Class[]{int.class, String.class}, void.class).isSupported) {
                    return;
                }
                hideLoading();
                if (TextUtils.isEmpty(rtcFileId)) {
                    mRtcUrlMap.remove(params.get("businessNo"));
                }
                Map<String, Object> skyMap = new HashMap<>();
                skyMap.put("条形码号", qualitySettings.getBusinessNo());
                skyMap.put("智能质检建议", getAiResult(certificationResult.getAiResult()));
                skyMap.put("失败类型", "" + errorCode);
                skyMap.put("失败原因", errorMsg);
                SkyEyeUtil.onEvent(context, "确认完成", "完成录制_点击_确认完成", skyMap);
                qualityControlCallback.onError(context, 1, "上传初检结果信息失败，失败原因:" + errorMsg);
            }
        }));
    }

    public boolean isSupportDoubleRecord() {
        // API level 18 and below reports no double recording; 19 and up reports support.
        if (android.os.Build.VERSION.SDK_INT <= 18) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 功能描述: 人数检测
     */
    public void minimumNumberOfPeopleDetected(Context context, String mRecordModel, QualitySettings qualitySetting, List<PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.RuleList> list, final OnCommonSingleParamCallback<List<MinimumNumberOfPeopleDetectedBean.ResultListDTO>> onCommonSingleParamCallback) {
        if (PatchProxy.proxy(new Object[]{context, mRecordModel, qualitySetting, list, onCommonSingleParamCallback}, this, changeQuickRedirect, false, 5391,
                new Class[]{Context.class, String.class, QualitySettings.class, List.class, OnCommonSingleParamCallback.class}, void.class).isSupported) {
            return;
        }
        // Every path of the callback below hides this dialog.
        showLoading(context);
        Map<String, Object> params = new HashMap<>();
        params.put("businessNo", qualitySetting.getBusinessNo());
        if (!TextUtils.isEmpty(CommonConstants.token))
            params.put("token", CommonConstants.token);
        params.put("appId", qualitySetting.getAppId());
        params.put("companyNo", qualitySetting.getCompanyNo());
        // The signature is built before ruleList is added, so the rule list is sent but not
        // covered by the signature. The token is signed only when it is present. Moving this line
        // after the ruleList step would change what the server checks.
        params.put("sign", PaRecoredSignUtil.generateParamStr(params, qualitySetting.getSceKey()));
        // A null or empty list leaves ruleList out of the request.
        if (list != null && list.size() > 0) {
            params.put("ruleList", list);
        }

        String url = DrApiManager.getMinimumNumberOfPeopleDetectedUrl();
        PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(url, 1, params, new PaRecoredHttpCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 5415, new Class[]{int.class, String.class}, void.class).isSupported) {
                    return;
                }
                hideLoading();
                //人数检测异常
                CommandControl.numberMap.clear();
                RecordFlow.codeIndexMap.clear();
                onCommonSingleParamCallback.onError(errorMsg);
            }

            @Override
            public void onSuccess(Object data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5417, new Class[]{Object.class}, void.class).isSupported) {
                    return;
                }
                onSuccess((MinimumNumberOfPeopleDetectedBean) data);
            }

            @Override
            public void onSuccessList(List dataList) {
                // A list response only hides the loading dialog; the caller's callback is not
                // called.
                if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 5414, new Class[]{List.class}, void.class).isSupported) {
                    return;
                }
                hideLoading();
            }

            public void onSuccess(MinimumNumberOfPeopleDetectedBean data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5416, new Class[]{MinimumNumberOfPeopleDetectedBean.class}, void.class).isSupported) {
                    return;
                }
                hideLoading();
                if ("00000".equals(data.getResultCode())) {
                    // Both maps are cleared on every outcome, whether success, an error code or a
                    // request failure, so counts from an earlier detection never carry over.
                    CommandControl.numberMap.clear();
                    RecordFlow.codeIndexMap.clear();
                    List<MinimumNumberOfPeopleDetectedBean.ResultListDTO> infoBackList = data.getResultList();
                    if (infoBackList != null && infoBackList.size() > 0) {
                        for (int i = 0; i < infoBackList.size(); i++) {
                            // Record models "1", "2" and "3" keep one count per script id in
                            // numberMap. Any other model, including null, goes to codeIndexMap.
                            if ("1".equals(mRecordModel) || "2".equals(mRecordModel) || "3".equals(mRecordModel)) {
                                //scriptId-number
                                CommandControl.numberMap.put(infoBackList.get(i).getScriptId(), Integer.parseInt(infoBackList.get(i).getNumber()));
                            } else {
                                // Every item writes the same literal key "scriptId", so only the
                                // last item's number is kept. For example, numbers "2" then "3"
                                // leave {"scriptId": 3}. A number that is not an integer string
                                // makes parseInt throw.
                                RecordFlow.codeIndexMap.put("scriptId", Integer.parseInt(infoBackList.get(i).getNumber()));
                            }
                        }
                    }
                    //回调
                    onCommonSingleParamCallback.onSuccess(data.getResultList());
                } else {
                    CommandControl.numberMap.clear();
                    RecordFlow.codeIndexMap.clear();
                    onCommonSingleParamCallback.onError(data.getResultMsg());
                }
            }
        }));
    }

    public void showLoading(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5384, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // Only an Activity that is not finishing gets a dialog. For any other context nothing is
        // shown, and hideLoading finds nothing to dismiss.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            mDialog = OcftDrDialogUtil.getLoadingDialog(context, "正在加载...");
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }

    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5385, new Class[0], void.class).isSupported) {
            return;
        }
        // The reference is cleared even when nothing was showing, so repeated calls do nothing
        // further.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    /**
     * 查询签名结果
     */
    public class GetSiteIcsSignResult extends CommonHttpRequest {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Only QualityControl can create this request.
         */
        private GetSiteIcsSignResult() {
        }

        @Override
        public void startHttpRequest(final Map<String, Object> params) {
            if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 5517, new Class[]{Map.class}, void.class).isSupported) {
                return;
            }
            Map<String, Object> mParams = params;
            // A null params map is replaced, so the request still carries the fixed fields.
            if (mParams == null) {
                mParams = new HashMap<>();
            }
            String appId = mQualitySettings.getAppId();
            String companyNo = mQualitySettings.getCompanyNo();
            String sceKey = mQualitySettings.getSceKey();
            mParams.put("appId", appId);
            mParams.put("companyNo", companyNo);

            mParams.put("empNo", mQualitySettings.getEmpNo());

            // The signature covers appId, companyNo, empNo and any entries the caller already put
            // in params; anything added after this line is unsigned. A non-null params map is
            // changed in place.
            mParams.put("sign", PaRecoredSignUtil.generateParamStr(mParams, sceKey));

            String mGetRoomNoAuthUrl = DrApiManager.getSiteIcsSignResult();
            PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(mGetRoomNoAuthUrl,
                    mParams, new PaRecoredHttpCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 5519, new Class[]{int.class, String.class}, void.class).isSupported) {
                        return;
                    }
                    super.onFailure(errorCode, errorMsg);
                    // The caller receives null on failure rather than the error code or message.
                    iCommonHttpResponse.onFailure(null);
                }

                @Override
                public void onSuccessList(List dataList) {
                    if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 5518, new Class[]{List.class}, void.class).isSupported) {
                        return;
                    }
                    super.onSuccessList(dataList);
                }

                @Override
                public void onSuccess(Object data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5521, new Class[]{Object.class}, void.class).isSupported) {
                        return;
                    }
                    onSuccess((PaRecordIcsSignResultBean) data);
                }

                public void onSuccess(PaRecordIcsSignResultBean data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5520, new Class[]{PaRecordIcsSignResultBean.class}, void.class).isSupported) {
                        return;
                    }
                    super.onSuccess(data);
                    Map<String, Object> map = new HashMap<>();
                    map.put("resultCode", data.getResultCode());
                    map.put("resultMsg", data.getResultMsg());
                    // isSign and signVerifyDialog are present only when the response carries data.
                    // resultCode and resultMsg are always set.
                    if (data.getData() != null) {
                        map.put("isSign", data.getData().getIsSign());
                        map.put("signVerifyDialog", data.getData().getSignVerifyDialog());
                    }
                    iCommonHttpResponse.onSuccess(map);
                }
            }));
        }
    }
}
