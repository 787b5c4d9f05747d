package com.garnonia.recorder.logic;
import android.text.TextUtils;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.base.bean.PaRecordedBaseBean;
import com.garnonia.base.bean.QualitySettings;
import com.garnonia.base.encode.DrEncryptUtils;
import com.garnonia.base.http.CommonHttpRequest;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.TimeUtil;
import com.garnonia.recorder.bean.PaGetDocumentFileBean;
import com.garnonia.recorder.http.PaRecoredHttpCallBack;
import com.garnonia.recorder.http.PaRecoredHttpManager;
import com.garnonia.recorder.http.PaRecoredRunnable;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import app.patch.model.PatchFileConfig;
import app.preload.PreLoadManager;

/**
 * 质检管理逻辑处理
 */
public class QualityControl {

    //质检接口设置
    private QualitySettings mQualitySettings;

    /**
     * Fetches document files for quality control. Web-view types return only the parameters, and
     * preloaded files can answer without a request. The constructor is private, so only
     * QualityControl can create instances.
     */
    public class GetDocumentFileRequest extends CommonHttpRequest {
        public static ChangeQuickRedirect changeQuickRedirect;

        private GetDocumentFileRequest() {}

        @Override
        public void startHttpRequest(Map<String, Object> param) {
            // If Robust has a patch installed for this method, PatchProxy runs it and returns a
            // supported result, and the body below is skipped. The same check opens every method
            // in this file.
            if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 5447, new Class[]{Map.class}, Void.TYPE).isSupported) {
                return;
            }
            super.startHttpRequest(param);
            Map<String, Object> requestParamMap = new HashMap<>();
            // Copying into a new map leaves the caller's map unchanged by the fields added below.
            // A null or empty param still yields an empty map.
            if (param != null && param.size() > 0) {
                requestParamMap.putAll(param);
            }

            // When mQualitySettings is null, nothing is sent and the listener is never called.
            if (mQualitySettings != null) {
                //公共参数
                requestParamMap.put("appId", mQualitySettings.getAppId());
                requestParamMap.put("companyNo", mQualitySettings.getCompanyNo());
                // A businessNo passed by the caller is kept. appId and companyNo always come from
                // the settings and overwrite any caller values.
                if (!requestParamMap.containsKey("businessNo")) {
                    requestParamMap.put("businessNo", mQualitySettings.getBusinessNo());
                }

                // Document type 15 sends the second agent's ID number, number and name as empIdNo,
                // empNo and empName. All three must be non-empty. If any is empty and a listener
                // is set, the listener gets resultCode "-1" and nothing is sent.
                if ("15".equals(param.get("documentType"))) {
                    PaLogger.d("mQualitySettings.getSecondEmpNo()" + mQualitySettings.getSecondEmpNo());
                    PaLogger.d("mQualitySettings.getSecondEmpName()" + mQualitySettings.getSecondEmpName());
                    PaLogger.d("mQualitySettings.getSecondEmpIdNo()" + mQualitySettings.getSecondEmpIdNo());

                    if (!TextUtils.isEmpty(mQualitySettings.getSecondEmpNo()) && !TextUtils.isEmpty(mQualitySettings.getSecondEmpName())
                            && !TextUtils.isEmpty(mQualitySettings.getSecondEmpIdNo())) {
                        //15 传第二代理人信息
                        requestParamMap.put("empIdNo", mQualitySettings.getSecondEmpIdNo());
                        requestParamMap.put("empNo", mQualitySettings.getSecondEmpNo());
                        requestParamMap.put("empName", mQualitySettings.getSecondEmpName());
                    } else {
                        if (iCommonHttpResponse != null) {
                            Map<String, Object> result = new HashMap<>();
                            result.put("resultCode", "-1");
                            result.put("resultMsg", "辅代理人证件信息为空");
                            iCommonHttpResponse.onFailure(result);
                            return;
                        }
                    }
                } else if ("14".equals(param.get("documentType")) || "26".equals(param.get("documentType"))) {
                    //14、26 传第一代理人证件信息
                    PaLogger.d("mQualitySettings.getEmpNo()" + mQualitySettings.getEmpNo());
                    PaLogger.d("mQualitySettings.getEmpName()" + mQualitySettings.getEmpName());
                    PaLogger.d("mQualitySettings.getEmpID()" + mQualitySettings.getEmpID());

                    if (!TextUtils.isEmpty(mQualitySettings.getEmpNo()) && !TextUtils.isEmpty(mQualitySettings.getEmpName())
                            && !TextUtils.isEmpty(mQualitySettings.getEmpID())) {
                        requestParamMap.put("empIdNo", mQualitySettings.getEmpID());
                        requestParamMap.put("empNo", mQualitySettings.getEmpNo());
                        requestParamMap.put("empName", mQualitySettings.getEmpName());
                    } else {
                        if (iCommonHttpResponse != null) {
                            Map<String, Object> result = new HashMap<>();
                            result.put("resultCode", "-1");
                            if ("14".equals(param.get("documentType"))) {
                                result.put("resultMsg", "代理人证件信息为空");
                            } else {
                                result.put("resultMsg", "离职主管人证件信息为空");
                            }
                            iCommonHttpResponse.onFailure(result);
                            return;
                        }
                    }
                } else {
                    // All other document types send only empNo and empName, with no empIdNo.
                    requestParamMap.put("empNo", mQualitySettings.getEmpNo());
                    requestParamMap.put("empName", mQualitySettings.getEmpName());
                }
                requestParamMap.put("orgCode", mQualitySettings.getOrgCode());
                String documentType = (String) param.get("documentType");
                // Web-view document types never reach the network. The listener receives the
                // assembled parameters straight away, with no sign field. webParam is added after
                // the JSON is built, so the JSON holds every other field but not webParam itself.
                if (CommonConstants.isWebView(documentType) && iCommonHttpResponse != null) {
                    String businessNo = mQualitySettings.getBusinessNo();
                    // webView方式 直接返回页面参数
                    String itemRelId = OcftLogHttpUtil.getInstance().getItemRelIdMap().get(businessNo);
                    requestParamMap.put("itemRelId", itemRelId);
                    // 版本号
                    requestParamMap.put("versionNum", AppUtil.getSdkVersion());
                    String secretKey = DrEncryptUtils.encryAesKeyWithSm2();
                    requestParamMap.put("secretKey", secretKey);
                    JSONObject jsonObject = new JSONObject(requestParamMap);
                    DrLogger.d("COMMON", jsonObject.toString());
                    // 传递指定字段给H5
                    requestParamMap.put("webParam", String.format("getParams('%s')", jsonObject));
                    iCommonHttpResponse.onSuccess(requestParamMap);
                    return;
                }

                // 单证预加载：命中预加载的单证则直接返回
                if (CommonConstants.ANDROID_SHOWFILE_PRELOAD_FILE && iCommonHttpResponse != null) {
                    Map<String, Object> data = new HashMap<>();
                    PaLogger.d("---单证预加载 读取单证");
                    // 判断是否有预加载,装载到数据包中
                    List<PatchFileConfig> preDataList = PreLoadManager.getPreLoader().getPreLoadList();
                    if (preDataList != null) {
                        for (int i = 0; i < preDataList.size(); i++) {
                            PatchFileConfig preData = preDataList.get(i);
                            String currentBusinessNo = (String) requestParamMap.get("businessNo");
                            String preLoadBusinessNo = preData.getBaseDir();
                            DrLogger.d("COMMON", "---单证预加载 currentBusinessNo:" + currentBusinessNo + " preLoadBusinessNo:" + preLoadBusinessNo);
                            // 1.判断单证是否相同
                            // 2.业务号是否相同
                            // 3.etag是否相同
                            if (documentType.equals(preData.getPatchId()) && currentBusinessNo.equals(preLoadBusinessNo)
                                    && param.get("etag") != null && param.get("etag").equals(preData.getSignature())) {
                                data.put("eTag", preData.getSignature());
                                DrLogger.d("COMMON", "---单证预加载 读取单证" + preData.getSignature());
                                // Stops at the first match, so later entries with the same keys
                                // are never checked.
                                break;
                            }
                        }

                        // eTag is set only on a hit, so its presence is what marks the hit. On a
                        // hit the listener gets resultCode "00000" and the eTag, with no
                        // documentList.
                        if (data.get("eTag") != null) {
                            data.put("resultCode", "00000");
                            data.put("resultMsg", "单证预加载找不到文件");
                            iCommonHttpResponse.onSuccess(data);
                            return;
                        } else {
                            OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "单证预加载", "预加载读取文件失败", TimeUtil.getTimeStr());
                        }

                    }
                }

                // The signature covers requestParamMap exactly as it stands here. A field put into
                // the map after this line is not covered by it.
                requestParamMap.put("sign", PaRecoredSignUtil.generateParamStr(requestParamMap, mQualitySettings.getSceKey()));

                PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.getDocumentFile(), requestParamMap, new PaRecoredHttpCallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFailure(int error, String message) {
                        if (PatchProxy.proxy(new Object[]{error, message}, this, changeQuickRedirect, false, 5449, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onFailure(error, message);
                        if (iCommonHttpResponse != null) {
                            Map<String, Object> result = new HashMap<>();
                            // Here resultCode is the int error from the HTTP layer. Locally built
                            // failures put the String "-1" instead, so consumers must handle both
                            // types.
                            result.put("resultCode", error);
                            result.put("resultMsg", message);
                            iCommonHttpResponse.onFailure(result);
                        }
                    }

                    @Override
                    public void onSuccess(Object data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5451, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The response object is cast to PaGetDocumentFileBean. Any other type
                        // throws ClassCastException here.
                        onSuccess((PaGetDocumentFileBean) data);
                    }

                    public void onSuccess(PaGetDocumentFileBean data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5450, new Class[]{PaGetDocumentFileBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onSuccess(data);
                        if (iCommonHttpResponse != null) {
                            Map<String, Object> result = new HashMap<>();
                            result.put("resultCode", data.getResultCode());
                            result.put("resultMsg", data.getResultMsg());
                            result.put("documentType", data.getDocumentType());
                            result.put("eTag", data.getEtag());
                            result.put("documentList", data.getDocumentList());
                            result.put("clauseType", data.getClauseType());
                            // The key is isSigned, while the bean getter is getSigned.
                            result.put("isSigned", data.getSigned());
                            result.put("occupationalCertificateVersion", data.getOccupationalCertificateVersion());
                            result.put("occupationalCertificateUrl", data.getOccupationalCertificateUrl());
                            // fixedDirection is added only when it is non-empty. Consumers must
                            // treat a missing key as "not fixed" rather than expect an empty
                            // value.
                            if (!TextUtils.isEmpty(data.getFixedDirection())) {
                                result.put("fixedDirection", data.getFixedDirection());
                            }
                            iCommonHttpResponse.onSuccess(result);
                        }
                    }
                    @Override
                    public void onSuccessList(List data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5448, new Class[]{List.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onSuccessList(data);
                    }
                }));
            }
        }
    }

    /**
     * Fetches document files together with their verification result. Unlike
     * GetDocumentFileRequest, it has no document-type checks, web-view path or preload path, and
     * always signs and sends.
     */
    public class GetDocumentFileAndRuleRequest extends CommonHttpRequest {
        public static ChangeQuickRedirect changeQuickRedirect;

        private GetDocumentFileAndRuleRequest() {}

        @Override
        public void startHttpRequest(Map<String, Object> param) {
            if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 5442, new Class[]{Map.class}, Void.TYPE).isSupported) {
                return;
            }
            super.startHttpRequest(param);

            Map<String, Object> requestParamMap = new HashMap<>();
            if (param != null && param.size() > 0) {
                requestParamMap.putAll(param);
            }

            if (mQualitySettings != null) {
                requestParamMap.put("appId", mQualitySettings.getAppId());
                requestParamMap.put("companyNo", mQualitySettings.getCompanyNo());
                if (!requestParamMap.containsKey("businessNo")) {
                    requestParamMap.put("businessNo", mQualitySettings.getBusinessNo());
                }
                requestParamMap.put("empNo", mQualitySettings.getEmpNo());
                requestParamMap.put("empName", mQualitySettings.getEmpName());
                requestParamMap.put("orgCode", mQualitySettings.getOrgCode());
                requestParamMap.put("sign", PaRecoredSignUtil.generateParamStr(requestParamMap, mQualitySettings.getSceKey()));

                PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.getDocumentFileAndRule(), requestParamMap, new PaRecoredHttpCallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFailure(int error, String message) {
                        if (PatchProxy.proxy(new Object[]{error, message}, this, changeQuickRedirect, false, 5444, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onFailure(error, message);
                        if (iCommonHttpResponse != null) {
                            Map<String, Object> result = new HashMap<>();
                            result.put("resultCode", error);
                            result.put("resultMsg", message);
                            iCommonHttpResponse.onFailure(result);
                        }
                    }
                    @Override
                    public void onSuccess(Object data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5446, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onSuccess((PaGetDocumentFileBean) data);
                    }
                    public void onSuccess(PaGetDocumentFileBean data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5445, new Class[]{PaGetDocumentFileBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onSuccess(data);
                        if (iCommonHttpResponse != null) {
                            Map<String, Object> result = new HashMap<>();
                            // The verify fields are added only when the bean carries a
                            // VerifyResult. The three inner fields also need its Data, so any of
                            // these keys may be absent.
                            PaGetDocumentFileBean.VerifyResult mVerifyResult = data.getVerifyResult();
                            if (mVerifyResult != null) {
                                result.put("verifyResultCode", mVerifyResult.getResultCode());
                                PaGetDocumentFileBean.VerifyResult.Data mData = mVerifyResult.getData();
                                if (mData != null) {
                                    result.put("verifyResult", mData.getVerifyResult());
                                    result.put("failedType", mData.getFailedType());
                                    result.put("failedReason", mData.getFailedReason());
                                }
                            }
                            result.put("resultCode", data.getResultCode());
                            result.put("resultMsg", data.getResultMsg());
                            result.put("documentType", data.getDocumentType());
                            result.put("eTag", data.getEtag());
                            result.put("documentList", data.getDocumentList());
                            result.put("clauseType", data.getClauseType());
                            result.put("isSigned", data.getSigned());
                            result.put("occupationalCertificateVersion", data.getOccupationalCertificateVersion());
                            result.put("occupationalCertificateUrl", data.getOccupationalCertificateUrl());
                            if(!TextUtils.isEmpty(data.getFixedDirection())){
                                result.put("fixedDirection", data.getFixedDirection());
                            }
                            iCommonHttpResponse.onSuccess(result);
                        }
                    }
                    @Override
                    public void onSuccessList(List data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5443, new Class[]{List.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onSuccessList(data);
                    }
                }));
            }
        }
    }

    /**
     * Sends a heartbeat for the current business. The response only reaches the base callback, and
     * no listener is notified.
     */
    public class HeartbeatRequest extends CommonHttpRequest {
        public static ChangeQuickRedirect changeQuickRedirect;

        private HeartbeatRequest() {}

        @Override
        public void startHttpRequest(Map<String, Object> param) {
            if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 5522, new Class[]{Map.class}, Void.TYPE).isSupported) {
                return;
            }
            super.startHttpRequest(param);

            Map<String, Object> requestParamMap = new HashMap<>();
            if (param != null && param.size() > 0) {
                requestParamMap.putAll(param);
            }

            if (mQualitySettings != null) {
                requestParamMap.put("appId", mQualitySettings.getAppId());
                requestParamMap.put("companyNo", mQualitySettings.getCompanyNo());
                // businessNo always comes from the settings here. Unlike the document requests, a
                // caller-supplied value is overwritten.
                requestParamMap.put("businessNo", mQualitySettings.getBusinessNo());
                requestParamMap.put("sign", PaRecoredSignUtil.generateParamStr(requestParamMap, mQualitySettings.getSceKey()));
                // token不参与签名，有值时才附带
                String token = DrManager.getInstance().getToken();
                // The token is attached only when it is non-null and non-empty.
                if (token != null && token.length() > 0) {
                    requestParamMap.put("token", DrManager.getInstance().getToken());
                }
                PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.getHeartbeat(), requestParamMap, new PaRecoredHttpCallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFailure(int error, String message) {
                        if (PatchProxy.proxy(new Object[]{error, message}, this, changeQuickRedirect, false, 5524, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onFailure(error, message);
                    }
                    @Override
                    public void onSuccess(Object data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5526, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onSuccess((PaRecordedBaseBean) data);
                    }
                    public void onSuccess(PaRecordedBaseBean data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5525, new Class[]{PaRecordedBaseBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onSuccess(data);
                    }
                    @Override
                    public void onSuccessList(List data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5523, new Class[]{List.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onSuccessList(data);
                    }
                }));
            }
        }
    }

    /**
     * Sends a room operation log signed over the caller's parameters only. No appId, companyNo or
     * businessNo is added.
     */
    public class OperateRoomLog extends CommonHttpRequest {
        public static ChangeQuickRedirect changeQuickRedirect;

        private OperateRoomLog() {}

        @Override
        public void startHttpRequest(Map<String, Object> param) {
            if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 5527, new Class[]{Map.class}, Void.TYPE).isSupported) {
                return;
            }
            super.startHttpRequest(param);

            Map<String, Object> requestParamMap = new HashMap<>();
            if (param != null && param.size() > 0) {
                requestParamMap.putAll(param);
            }

            // Signing reads mQualitySettings without a null check, unlike the other requests.
            requestParamMap.put("sign", PaRecoredSignUtil.generateParamStr(requestParamMap, mQualitySettings.getSceKey()));
            PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.getOperateRoomLog(), requestParamMap, new PaRecoredHttpCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure(int error, String message) {
                    if (PatchProxy.proxy(new Object[]{error, message}, this, changeQuickRedirect, false, 5529, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onFailure(error, message);
                }
                @Override
                public void onSuccess(Object data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5531, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onSuccess((PaRecordedBaseBean) data);
                }
                public void onSuccess(PaRecordedBaseBean data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5530, new Class[]{PaRecordedBaseBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onSuccess(data);
                }
                @Override
                public void onSuccessList(List data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5528, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onSuccessList(data);
                }
            }));
        }
    }
}
