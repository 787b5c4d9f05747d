package com.garnonia.recorder.logic;
import android.text.TextUtils;
import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.base.bean.PaAiSignResultBase;
import com.garnonia.base.bean.PaRecordedBaseBean;
import com.garnonia.base.bean.QualitySettings;
import com.garnonia.base.http.CommonHttpRequest;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.parser.GsonUtil;
import com.garnonia.recorder.bean.PaRecoredLocationControlInfo;
import com.garnonia.recorder.bean.PaRecoredLocationInfo;
import com.garnonia.recorder.http.PaRecoredHttpCallBack;
import com.garnonia.recorder.http.PaRecoredHttpManager;
import com.garnonia.recorder.http.PaRecoredRunnable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the request types for quality-control calls. Each inner request is non-static so it reads
 * mQualitySettings from the enclosing instance. That field must be non-null before a request that
 * reads it starts, or building the request map throws.
 */
public class QualityControl {
    /**
     * Supplies companyNo, appId, empNo, businessNo and the signing key to the requests that add
     * them.
     */
    private QualitySettings mQualitySettings;

    /**
     * Fetches the server's current time. Only success reaches the listener; on failure the
     * listener gets no callback.
     */
    public class GetServiceTimeRequest extends CommonHttpRequest {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so only QualityControl can create it, and each request is tied to one settings
         * holder.
         */
        private GetServiceTimeRequest() {
        }

        @Override
        public void startHttpRequest(Map param) {
            // When a Robust patch handles this method, the body below is skipped entirely. The
            // same guard opens every method below.
            if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 5512, new Class[]{Map.class}, Void.TYPE).isSupported) {
                return;
            }
            super.startHttpRequest(param);
            // Entries go into a fresh map, so the keys added below never change the caller's map.
            Map<String, Object> request = new HashMap();
            if (param != null && param.size() > 0) {
                request.putAll(param);
            }
            // Put after the caller's entries, so a caller-supplied companyNo or appId is
            // overwritten by the settings values.
            request.put("companyNo", QualityControl.this.mQualitySettings.getCompanyNo());
            request.put("appId", QualityControl.this.mQualitySettings.getAppId());
            // The sign covers every entry present at this point, so it must stay the last put. A
            // key added after it would be sent unsigned.
            request.put("sign", PaRecoredSignUtil.generateParamStr(request, QualityControl.this.mQualitySettings.getSceKey()));
            PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.getServiceTime(), request, new PaRecoredHttpCallBack<PaRecordedBaseBean>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure(int resultCode, String failureMsg) {
                    if (PatchProxy.proxy(new Object[]{new Integer(resultCode), failureMsg}, this, changeQuickRedirect, false, 5514, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onFailure(resultCode, failureMsg);
                }

                @Override
                public void onSuccessList(List<PaRecordedBaseBean> data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5513, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onSuccessList(data);
                }

                @Override
                public void onSuccess(PaRecordedBaseBean data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5515, new Class[]{PaRecordedBaseBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onSuccess(data);
                    // The listener is optional; without one the result is dropped.
                    if (GetServiceTimeRequest.this.iCommonHttpResponse != null) {
                        Map<String, Object> resultMap = new HashMap();
                        // Only currentServiceTime is forwarded, not the response's result code or
                        // message.
                        resultMap.put("currentServiceTime", data.getCurrentServiceTime());
                        GetServiceTimeRequest.this.iCommonHttpResponse.onSuccess(resultMap);
                    }
                }
            }));
        }
    }

    /**
     * Asks whether recording is allowed at the current location. It adds no company or app fields
     * and no sign, so the caller's map is sent as given.
     */
    public class GetLocationControlRequest extends CommonHttpRequest {
        public static ChangeQuickRedirect changeQuickRedirect;

        private GetLocationControlRequest() {
        }

        @Override
        public void startHttpRequest(Map param) {
            if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 5487, new Class[]{Map.class}, Void.TYPE).isSupported) {
                return;
            }
            super.startHttpRequest(param);
            RecordTrack.recordEvent("获取位置管控");
            Map<String, Object> request = new HashMap();
            if (param != null && param.size() > 0) {
                request.putAll(param);
            }
            PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.getLocationControl(), request, new PaRecoredHttpCallBack<PaRecoredLocationControlInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure(int resultCode, String failureMsg) {
                    if (PatchProxy.proxy(new Object[]{new Integer(resultCode), failureMsg}, this, changeQuickRedirect, false, 5489, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onFailure(resultCode, failureMsg);
                    // Forwards only the server's failure text under "failureMsg", with no result
                    // code.
                    Map<String, Object> resultMap = new HashMap();
                    resultMap.put("failureMsg", failureMsg);
                    GetLocationControlRequest.this.iCommonHttpResponse.onFailure(resultMap);
                }

                @Override
                public void onSuccessList(List<PaRecoredLocationControlInfo> list) {
                    if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 5488, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onSuccessList(list);
                    // A list response is reported with no data.
                    GetLocationControlRequest.this.iCommonHttpResponse.onSuccessList();
                }

                @Override
                public void onSuccess(PaRecoredLocationControlInfo data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5490, new Class[]{PaRecoredLocationControlInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onSuccess(data);
                    if (GetLocationControlRequest.this.iCommonHttpResponse != null) {
                        Map<String, Object> resultMap = new HashMap();
                        // Success keys are lower case ("resultcode", "resultmsg"), unlike the
                        // camel-case keys other maps use. Consumers must read these exact
                        // spellings.
                        resultMap.put("resultcode", data.getResultCode());
                        resultMap.put("resultmsg", data.getResultMsg());
                        // With no data block the map holds only the code and message, so iscandr
                        // and the other flags are absent rather than false.
                        if (data.getData() != null) {
                            resultMap.put("iscandr", data.getData().getIsCanDR());
                            resultMap.put("isforcecontrol", data.getData().getIsForceControl());
                            resultMap.put("dialogtips", data.getData().getDialogTips());
                            // The key is left out when the role is null or empty, so its presence
                            // alone signals a value.
                            if (!TextUtils.isEmpty(data.getData().getRemoteUnPassRole())) {
                                resultMap.put("remoteUnPassRole", data.getData().getRemoteUnPassRole());
                            }
                        }
                        GetLocationControlRequest.this.iCommonHttpResponse.onSuccess(resultMap);
                    }
                }
            }));
        }
    }

    /**
     * Looks up location codes from room information. No sign or settings fields are added.
     */
    public class GetLocationInfoRequest extends CommonHttpRequest {
        public static ChangeQuickRedirect changeQuickRedirect;

        private GetLocationInfoRequest() {
        }

        @Override
        public void startHttpRequest(Map param) {
            if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 5492, new Class[]{Map.class}, Void.TYPE).isSupported) {
                return;
            }
            super.startHttpRequest(param);
            Map<String, Object> request = new HashMap();
            if (param != null && param.size() > 0) {
                request.putAll(param);
            }
            PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.getLocationByRoomInfo(), request, new PaRecoredHttpCallBack<PaRecoredLocationInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure(int failCode, String failureMsg) {
                    if (PatchProxy.proxy(new Object[]{new Integer(failCode), failureMsg}, this, changeQuickRedirect, false, 5494, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onFailure(failCode, failureMsg);
                    if (GetLocationInfoRequest.this.iCommonHttpResponse != null) {
                        Map<String, Object> resultMap = new HashMap();
                        // Failure uses camel-case "resultCode"/"resultMsg", while the success map
                        // below uses lower-case keys.
                        resultMap.put("resultCode", Integer.valueOf(failCode));
                        resultMap.put("resultMsg", failureMsg);
                        GetLocationInfoRequest.this.iCommonHttpResponse.onFailure(resultMap);
                    }
                    DrLogger.d("RECORDING", "GetLocationInfoRequest | 通过房间号获取位置信息失败，failCode = " + failCode + ", failureMsg = " + failureMsg);
                }

                @Override
                public void onSuccessList(List<PaRecoredLocationInfo> list) {
                    if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 5493, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onSuccessList(list);
                }

                @Override
                public void onSuccess(PaRecoredLocationInfo data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5495, new Class[]{PaRecoredLocationInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onSuccess(data);
                    if (GetLocationInfoRequest.this.iCommonHttpResponse != null) {
                        Map<String, Object> resultMap = new HashMap();
                        resultMap.put("resultcode", data.getResultCode());
                        resultMap.put("resultmsg", data.getResultMsg());
                        // Without a data block only the code and message reach the listener, and a
                        // separate log line marks the empty result.
                        if (data.getData() != null) {
                            resultMap.put("locationCode", data.getData().getLocationCode());
                            resultMap.put("applicationInsuranceLocationCode", data.getData().getApplicationInsuranceLocationCode());
                            resultMap.put("mainInsurantlocationCode", data.getData().getMainInsurantlocationCode());
                            resultMap.put("locationViewCode", data.getData().getLocationViewCode());
                            resultMap.put("applicationInsuranceLocationViewCode", data.getData().getApplicationInsuranceLocationViewCode());
                            resultMap.put("mainInsurantlocationViewCode", data.getData().getMainInsurantlocationViewCode());
                            resultMap.put("insSecondLocationViewCode", data.getData().getInsSecondLocationViewCode());
                            resultMap.put("insSecondLocationCode", data.getData().getInsSecondLocationCode());
                            PaLogger.i("被保人二地理位置" + data.getData().getInsSecondLocationViewCode() + "---" + data.getData().getInsSecondLocationCode());
                            DrLogger.d("RECORDING", "GetLocationInfoRequest | 通过房间号获取位置信息成功，locationCode = " + data.getData().getLocationCode());
                        } else {
                            DrLogger.d("RECORDING", "GetLocationInfoRequest | 通过房间号获取位置信息成功，但返回的data == null");
                        }
                        GetLocationInfoRequest.this.iCommonHttpResponse.onSuccess(resultMap);
                    }
                }
            }));
        }
    }

    /**
     * Fetches the signature comparison result and records its outcome.
     */
    public class SignComplete extends CommonHttpRequest {
        public static ChangeQuickRedirect changeQuickRedirect;

        private SignComplete() {
        }

        @Override
        public void startHttpRequest(Map param) {
            if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 5547, new Class[]{Map.class}, Void.TYPE).isSupported) {
                return;
            }
            super.startHttpRequest(param);
            Map<String, Object> request = new HashMap();
            if (param != null && param.size() > 0) {
                request.putAll(param);
            }
            // empNo, companyNo and appId always replace caller values. businessNo is filled from
            // settings only when the caller did not supply one.
            request.put("empNo", QualityControl.this.mQualitySettings.getEmpNo());
            request.put("companyNo", QualityControl.this.mQualitySettings.getCompanyNo());
            request.put("appId", QualityControl.this.mQualitySettings.getAppId());
            if (!request.containsKey("businessNo")) {
                request.put("businessNo", QualityControl.this.mQualitySettings.getBusinessNo());
            }
            // Signed last, over the caller's entries and the settings fields. A key added after
            // this line is left out of the signature.
            request.put("sign", PaRecoredSignUtil.generateParamStr(request, QualityControl.this.mQualitySettings.getSceKey()));
            PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.getSignAiResult(), request, new PaRecoredHttpCallBack<PaAiSignResultBase>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure(int resultCode, String failureMsg) {
                    if (PatchProxy.proxy(new Object[]{new Integer(resultCode), failureMsg}, this, changeQuickRedirect, false, 5549, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onFailure(resultCode, failureMsg);
                    // Stays empty when no listener is attached, so the recorded result then
                    // carries no message.
                    String msg = "";
                    if (SignComplete.this.iCommonHttpResponse != null) {
                        // The server's failureMsg is replaced by a fixed user-facing text and is
                        // not passed on.
                        msg = "获取签名结果失败,请稍后重试";
                        Map<String, Object> resultMap = new HashMap();
                        resultMap.put("resultCode", Integer.valueOf(resultCode));
                        resultMap.put("resultMsg", msg);
                        SignComplete.this.iCommonHttpResponse.onFailure(resultMap);
                    }
                    // Recorded whether or not a listener is attached.
                    QualityControl.this.recordingResult(DrManager.getInstance().getAppContext(), "签名比对", "失败", msg);
                }

                @Override
                public void onSuccessList(List<PaAiSignResultBase> list) {
                    if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 5548, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onSuccessList(list);
                }

                @Override
                public void onSuccess(PaAiSignResultBase data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5550, new Class[]{PaAiSignResultBase.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onSuccess(data);
                    Map<String, Object> resultMap = new HashMap();
                    resultMap.put("resultCode", data.getResultCode());
                    resultMap.put("resultMsg", data.getResultMsg());
                    // "00000" is the only code treated as success. Any other code, including null,
                    // goes to onFailure with the code and message.
                    if ("00000".equals(data.getResultCode())) {
                        if (SignComplete.this.iCommonHttpResponse != null) {
                            // The data goes through GsonUtil.beanToString and stringToBean with
                            // HashMap as the target class. The listener receives the data fields,
                            // not resultCode or resultMsg.
                            SignComplete.this.iCommonHttpResponse.onSuccess(GsonUtil.stringToBean(GsonUtil.beanToString(data.getData()), resultMap.getClass()));
                        }
                    } else if (SignComplete.this.iCommonHttpResponse != null) {
                        SignComplete.this.iCommonHttpResponse.onFailure(resultMap);
                    }
                    // Recorded as success on every onSuccess, including responses whose code is
                    // not "00000". Only the onFailure path records a failure.
                    QualityControl.this.recordingResult(DrManager.getInstance().getAppContext(), "签名比对", "成功", "");
                }
            }));
        }
    }

    /**
     * Marks the business as waiting for signature. No sign is computed for this request.
     */
    public class UpdateWaitSignRequest extends CommonHttpRequest {
        public static ChangeQuickRedirect changeQuickRedirect;

        private UpdateWaitSignRequest() {
        }

        @Override
        public void startHttpRequest(Map param) {
            if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 5552, new Class[]{Map.class}, Void.TYPE).isSupported) {
                return;
            }
            super.startHttpRequest(param);
            Map<String, Object> request = new HashMap();
            if (param != null && param.size() > 0) {
                request.putAll(param);
            }
            request.put("companyNo", QualityControl.this.mQualitySettings.getCompanyNo());
            request.put("appId", QualityControl.this.mQualitySettings.getAppId());
            if (!request.containsKey("businessNo")) {
                request.put("businessNo", QualityControl.this.mQualitySettings.getBusinessNo());
            }
            // Always "Y", overriding any caller value.
            request.put("signable", "Y");
            String url = DrApiManager.getWaitSign();
            PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(url, request, new PaRecoredHttpCallBack<PaRecordedBaseBean>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure(int resultCode, String failureMsg) {
                    if (PatchProxy.proxy(new Object[]{new Integer(resultCode), failureMsg}, this, changeQuickRedirect, false, 5554, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onFailure(resultCode, failureMsg);
                    if (UpdateWaitSignRequest.this.iCommonHttpResponse != null) {
                        Map<String, Object> resultMap = new HashMap();
                        resultMap.put("resultCode", Integer.valueOf(resultCode));
                        resultMap.put("resultMsg", failureMsg);
                        UpdateWaitSignRequest.this.iCommonHttpResponse.onFailure(resultMap);
                    }
                }

                @Override
                public void onSuccessList(List<PaRecordedBaseBean> list) {
                    if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 5553, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onSuccessList(list);
                }

                @Override
                public void onSuccess(PaRecordedBaseBean data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5555, new Class[]{PaRecordedBaseBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onSuccess(data);
                    Map<String, Object> resultMap = new HashMap();
                    resultMap.put("resultCode", data.getResultCode());
                    resultMap.put("resultMsg", data.getResultMsg());
                    // Only "00000" counts as success. Both branches pass the same map of code and
                    // message.
                    if (!"00000".equals(data.getResultCode())) {
                        if (UpdateWaitSignRequest.this.iCommonHttpResponse != null) {
                            UpdateWaitSignRequest.this.iCommonHttpResponse.onFailure(resultMap);
                        }
                    } else if (UpdateWaitSignRequest.this.iCommonHttpResponse != null) {
                        UpdateWaitSignRequest.this.iCommonHttpResponse.onSuccess(resultMap);
                    }
                }
            }));
        }
    }
}
