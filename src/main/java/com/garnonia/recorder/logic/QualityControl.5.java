package com.garnonia.recorder.logic;

import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.base.bean.AddOrUpdateWitnessCallRecordBean;
import com.garnonia.base.bean.QualitySettings;
import com.garnonia.base.bean.RejectConfigDetailBean;
import com.garnonia.base.http.CommonHttpRequest;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.TimeUtil;
import com.garnonia.recorder.bean.FaceComparisonBean;
import com.garnonia.recorder.bean.PaFaceCollectBean;
import com.garnonia.recorder.bean.PornographicAndViolenceDetectBean;
import com.garnonia.recorder.bean.SupportContinueBean;
import com.garnonia.recorder.http.PaRecoredHttpCallBack;
import com.garnonia.recorder.http.PaRecoredHttpManager;
import com.garnonia.recorder.http.PaRecoredRunnable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds the settings read by every request below. The request classes are non-static inner
 * classes, so each one reads mQualitySettings from its enclosing instance when the request starts.
 * The settings must be set before any startHttpRequest call.
 */
public class QualityControl {
    private QualitySettings mQualitySettings;

    /**
     * Fetches the reject configuration. On success the listener gets resultCode and resultMsg,
     * plus configSwitch and timeInterval when data is present.
     */
    public class GetRejectConfigDetail extends CommonHttpRequest {

        /**
         * The constructor is private, so only QualityControl can create this request.
         */
        private GetRejectConfigDetail() {}

        @Override
        public void startHttpRequest(Map<String, Object> map) {
            super.startHttpRequest(map);
            String mAppId = mQualitySettings.getAppId();
            String mCompanyNo = mQualitySettings.getCompanyNo();
            String mBusinessNo = mQualitySettings.getBusinessNo();
            String mSceKey =  mQualitySettings.getSceKey();
            // The map must not be null because it is written to directly, and the caller's map is
            // changed in place. Any caller entries for these three keys are replaced by the values
            // from the settings.
            map.put("appId", mAppId);
            map.put("companyNo", mCompanyNo);
            map.put("businessNo",mBusinessNo);
            // The secret key is only an input to the sign and is not put into the map.
            String strParam = PaRecoredSignUtil.generateParamStr(map, mSceKey);
            // The sign is added after it is generated, so it is not part of its own input.
            map.put("sign", strParam);
            PaRecoredRunnable runnable = new PaRecoredRunnable(DrApiManager.getRejectConfigDetailUrl(),
                    map, new PaRecoredHttpCallBack<RejectConfigDetailBean>() {
                @Override
                public void onFailure(int code, String message) {
                    super.onFailure(code, message);
                    // On failure the listener gets null, not a map, so the code and message are
                    // not passed on.
                    iCommonHttpResponse.onFailure(null);
                }

                @Override
                public void onSuccessList(List<RejectConfigDetailBean> responseList) {
                    super.onSuccessList(responseList);
                }
                @Override
                public void onSuccess(RejectConfigDetailBean response) {
                    super.onSuccess(response);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("resultCode", response.getResultCode());
                    map.put("resultMsg", response.getResultMsg());
                    // configSwitch and timeInterval are left out when data is null, so readers
                    // should check containsKey rather than assume the keys exist.
                    if (response.getData() != null) {
                        map.put("configSwitch", response.getData().getConfigSwitch());
                        map.put("timeInterval", response.getData().getTimeInterval());
                    }
                    iCommonHttpResponse.onSuccess(map);
                }

            });
            PaRecoredHttpManager.getInstance().execute(runnable);
        }
    }

    /**
     * Signs the same three settings fields as GetRejectConfigDetail, and also writes into the
     * caller's map.
     */
    public class GetIsSupportContinue extends CommonHttpRequest {

        private GetIsSupportContinue() {}

        @Override
        public void startHttpRequest(Map<String, Object> map) {
            super.startHttpRequest(map);
            String mAppId = mQualitySettings.getAppId();
            String mCompanyNo = mQualitySettings.getCompanyNo();
            String mBusinessNo = mQualitySettings.getBusinessNo();
            String mSceKey =  mQualitySettings.getSceKey();
            map.put("appId", mAppId);
            map.put("companyNo", mCompanyNo);
            map.put("businessNo",mBusinessNo);
            String strParam = PaRecoredSignUtil.generateParamStr(map, mSceKey);
            map.put("sign", strParam);
            PaRecoredRunnable runnable = new PaRecoredRunnable(DrApiManager.supportContinueRecord(),
                    map, new PaRecoredHttpCallBack<SupportContinueBean>() {
                @Override
                public void onFailure(int code, String message) {
                    super.onFailure(code, message);
                    // Unlike GetRejectConfigDetail, failure here passes the code and message as
                    // failCode and failureMsg.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("failCode", code);
                    map.put("failureMsg", message);

                    iCommonHttpResponse.onFailure(map);
                }


                @Override
                public void onSuccessList(List<SupportContinueBean> responseList) {
                    super.onSuccessList(responseList);
                }

                @Override
                public void onSuccess(SupportContinueBean response) {
                    super.onSuccess(response);

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("resultCode", response.getResultCode());
                    map.put("resultMsg", response.getResultMsg());
                    map.put("configSwitch", response.getData().getConfigSwitch());

                    iCommonHttpResponse.onSuccess(map);
                }
            });
            PaRecoredHttpManager.getInstance().execute(runnable);

        }

    }

    public class PornographicAndViolenceDetectRequest extends CommonHttpRequest {

        private PornographicAndViolenceDetectRequest() {}

        @Override
        public void startHttpRequest(Map<String, Object> map) {
            super.startHttpRequest(map);

            // Parameters are built in a new map, so the caller's map is not modified.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("companyNo", mQualitySettings.getCompanyNo());
            params.put("appId", mQualitySettings.getAppId());

            // With a null or empty map nothing else is added, so the request goes out with no
            // businessNo and no sign.
            if (map != null && map.size() > 0){
                // putAll runs after the settings values, so caller entries replace companyNo and
                // appId. businessNo falls back to the settings only when the caller did not supply
                // it.
                params.putAll(map);
                if (!params.containsKey("businessNo")) {
                    params.put("businessNo", mQualitySettings.getBusinessNo());
                }
                Map<String, Object> mapSign = new HashMap<>();
                Set<String> keySet = params.keySet();
                for (String key : keySet) {
                    // The sign covers every parameter except imageInfo. Any key placed in params
                    // before this loop becomes part of the signed input.
                    if (!"imageInfo".equals(key)) {
                        mapSign.put(key, params.get(key));
                    }
                }
                String strParam = PaRecoredSignUtil.generateParamStr(mapSign, mQualitySettings.getSceKey());
                params.put("sign", strParam);
            }

            // Failure reports failCode and failureMsg, the same keys as GetIsSupportContinue.
            PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.pornographicAndViolenceDetectUrl(), params, new PaRecoredHttpCallBack<PornographicAndViolenceDetectBean>() {
                @Override
                public void onSuccessList(List<PornographicAndViolenceDetectBean> responseList) {
                    super.onSuccessList(responseList);
                }

                @Override
                public void onSuccess(PornographicAndViolenceDetectBean response) {
                    super.onSuccess(response);
                    Map<String, Object> map = new HashMap<>();
                    map.put("resultCode", response.getResultCode());
                    map.put("resultMsg", response.getResultMsg());

                    iCommonHttpResponse.onSuccess(map);
                }

                @Override
                public void onFailure(int code, String message) {
                    super.onFailure(code, message);
                    Map<String, Object> map = new HashMap<>();
                    map.put("failCode", code);
                    map.put("failureMsg", message);

                    iCommonHttpResponse.onFailure(map);
                }
            }));
        }
    }

    /**
     * 创建修改见证双录进件任务请求
     */
    public class AddOrUpdateWitnessCallRecordRequest extends CommonHttpRequest {

        private AddOrUpdateWitnessCallRecordRequest() {}

        @Override
        public void startHttpRequest(Map<String, Object> map) {
            super.startHttpRequest(map);

            // Parameters are forwarded as given. No appId, companyNo, businessNo or sign is added.
            Map<String, Object> params = new HashMap<String, Object>();

            if (map != null && map.size() > 0) {
                params.putAll(map);
            }

            PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.addOrUpdateWitnessCallRecordUrl(), params, new PaRecoredHttpCallBack<AddOrUpdateWitnessCallRecordBean>() {
                @Override
                public void onSuccessList(List<AddOrUpdateWitnessCallRecordBean> responseList) {
                    super.onSuccessList(responseList);
                }

                @Override
                public void onSuccess(AddOrUpdateWitnessCallRecordBean response) {
                    super.onSuccess(response);
                    // When no listener is set, the result is dropped.
                    if (null != iCommonHttpResponse) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("resultCode", response.getResultCode());
                        map.put("resultMsg", response.getResultMsg());

                        iCommonHttpResponse.onSuccess(map);
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    super.onFailure(code, message);
                    if (null != iCommonHttpResponse) {
                        Map<String, Object> map = new HashMap<>();
                        // Failure uses the resultCode and resultMsg keys, not failCode and
                        // failureMsg as the detect request does. Listeners shared between these
                        // requests must handle both forms.
                        map.put("resultCode", code);
                        map.put("resultMsg", message);

                        iCommonHttpResponse.onFailure(map);
                    }
                }
            }));
        }
    }

    /**
     * 人像比对请求
     */
    public class FaceComparisonRequest extends CommonHttpRequest {

        private FaceComparisonRequest() {}

        @Override
        public void startHttpRequest(Map<String, Object> map) {
            super.startHttpRequest(map);

            Map<String, Object> params = new HashMap<String, Object>();

            if (map != null && map.size() > 0) {
                params.putAll(map);
            }

            // Like the witness request, the parameters are sent unsigned and exactly as the caller
            // gave them.
            PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.faceComparisonControlUrl(), params, new PaRecoredHttpCallBack<FaceComparisonBean>() {
                @Override
                public void onSuccessList(List<FaceComparisonBean> responseList) {
                    super.onSuccessList(responseList);
                }

                @Override
                public void onSuccess(FaceComparisonBean response) {
                    super.onSuccess(response);
                    if (null != iCommonHttpResponse) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("resultCode", response.getResultCode());
                        map.put("resultMsg", response.getResultMsg());

                        FaceComparisonBean.DataBean dataBean = response.getData();
                        // failedType, failedReason and resultsType each appear in the map only
                        // when the server returned a non-null value.
                        if (dataBean != null) {
                            String failedType = dataBean.getFailedType();
                            if (failedType != null) {
                                map.put("failedType", failedType);
                            }

                            String failedReason = dataBean.getFailedReason();
                            if (failedReason != null) {
                                map.put("failedReason", failedReason);
                            }

                            String resultsType = dataBean.getResultsType();
                            if (resultsType != null) {
                                map.put("resultsType", resultsType);
                            }
                        }

                        iCommonHttpResponse.onSuccess(map);

                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    super.onFailure(code, message);
                    if (null != iCommonHttpResponse) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("resultCode", code);
                        map.put("resultMsg", message);

                        iCommonHttpResponse.onFailure(map);
                    }
                }
            }));
        }
    }

    /**
     * 获取人脸采集请求
     */
    public class GetFaceCollectRequest extends CommonHttpRequest {

        private GetFaceCollectRequest() {}

        @Override
        public void startHttpRequest(Map<String, Object> map) {
            super.startHttpRequest(map);

            // Only businessNo, type and faceMapList are taken from the caller's map. Any other
            // keys are dropped.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("companyNo", mQualitySettings.getCompanyNo());
            params.put("appId", mQualitySettings.getAppId());

            // A null map leaves out businessNo and type, so the sign then covers only companyNo
            // and appId.
            if (map != null) {
                // A businessNo supplied by the caller takes precedence over the one in the
                // settings.
                if (map.containsKey("businessNo")) {
                    params.put("businessNo", map.get("businessNo"));
                } else {
                    params.put("businessNo", mQualitySettings.getBusinessNo());
                }

                if (map.containsKey("type")) {
                    params.put("type", map.get("type"));
                }
            }
            //生成签名
            String strParam = PaRecoredSignUtil.generateParamStr(params, mQualitySettings.getSceKey());
            params.put("sign", strParam);

            // faceMapList is added after signing, so it is sent but not covered by the sign.
            // Moving this above generateParamStr would change the sign.
            if (map != null && map.containsKey("faceMapList")) {
                params.put("faceMapList", map.get("faceMapList"));
            }

            PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.getFaceCollectUrl(), params, new PaRecoredHttpCallBack<PaFaceCollectBean>() {
                @Override
                public void onSuccessList(List<PaFaceCollectBean> responseList) {
                    super.onSuccessList(responseList);
                }

                @Override
                public void onSuccess(PaFaceCollectBean response) {
                    super.onSuccess(response);
                    if (null != iCommonHttpResponse) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("resultCode", response.getResultCode());
                        map.put("resultMsg", response.getResultMsg());
                        map.put("data",response.getData().getFaceMapReturnList());

                        iCommonHttpResponse.onSuccess(map);
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    super.onFailure(code, message);
                    if (null != iCommonHttpResponse) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("resultCode", code);
                        map.put("resultMsg", message);

                        iCommonHttpResponse.onFailure(map);
                    }

                    // Besides notifying the listener, a failure queues and uploads a log entry.
                    // This happens even when no listener is set.
                    OcftLogHttpUtil.getInstance().addUploadLogData("前端操作异常类","人脸采集保存失败", TimeUtil.getTimeStr());
                    OcftLogHttpUtil.getInstance().uploadLogData();
                    DrLogger.d("RECORDING","人脸采集保存失败");
                }
            }));
        }
    }
}
