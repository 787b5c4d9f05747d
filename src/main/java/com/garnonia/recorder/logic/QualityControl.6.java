package com.garnonia.recorder.logic;

import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.base.bean.QualitySettings;
import com.garnonia.base.http.CommonHttpRequest;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.recorder.bean.PaRecordIdentifyBean;
import com.garnonia.recorder.bean.PaRecordIdentifyControlBean;
import com.garnonia.recorder.bean.PaRecordLicenseIdentifyBean;
import com.garnonia.recorder.bean.UpdateInfo;
import com.garnonia.recorder.http.OcftDrHttpConfig;
import com.garnonia.recorder.http.PaRecoredHttpCallBack;
import com.garnonia.recorder.http.PaRecoredHttpManager;
import com.garnonia.recorder.http.PaRecoredRunnable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QualityControl {

    private QualitySettings mQualitySettings;

    private static String mRecordMode = "1";

    public class SetSpeechRequest extends CommonHttpRequest {

        private SetSpeechRequest() {}

        @Override
        public void startHttpRequest(Map<String, Object> paramsMap) {
            super.startHttpRequest(paramsMap);
            Map<String, Object> requestMap = new HashMap<>();
            if (mQualitySettings != null) {
                requestMap.put("appId", mQualitySettings.getAppId());
                requestMap.put("companyNo", mQualitySettings.getCompanyNo());
                if (!requestMap.containsKey("businessNo")) {
                    requestMap.put("businessNo", mQualitySettings.getBusinessNo());
                }
                String token = DrManager.getInstance().getToken();
                if (token != null && token.length() > 0) {
                    requestMap.put("token", DrManager.getInstance().getToken());
                }
                requestMap.put("identificationType", "voice");
                requestMap.put("orgCode", mQualitySettings.getOrgCode());
                requestMap.put("appUUID", mQualitySettings.getUuid());
                requestMap.put("mobileSystem", OcftDrHttpConfig.getMobileSystem());
                requestMap.put("sdkVersion", AppUtil.getSdkVersion());
                requestMap.put("appSystemType", "android");
                requestMap.put("recordMode", mRecordMode);

                // the caller's params are added after signing
                requestMap.put("sign", PaRecoredSignUtil.generateParamStr(requestMap, mQualitySettings.getSceKey()));
                if (paramsMap != null && paramsMap.size() > 0) {
                    requestMap.putAll(paramsMap);
                }
                PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.getSpeechResultUrl(), requestMap, new PaRecoredHttpCallBack<UpdateInfo>() {
                    @Override
                    public void onSuccessList(List data) {
                        super.onSuccessList(data);
                    }

                    @Override
                    public void onSuccess(UpdateInfo updateInfo) {
                        super.onSuccess(updateInfo);
                        DrLogger.i("RECORDING", "SetSpeechRequest onSuccess updateInfo:" + updateInfo);
                    }

                    @Override
                    public void onFailure(int failCode, String failMsg) {
                        super.onFailure(failCode, failMsg);
                        DrLogger.i("RECORDING", "SetSpeechRequest onFailure failCode=" + failCode);
                    }
                }));
            }
        }
    }
    public class SetFaceAndSpeechRequest extends CommonHttpRequest {

        private SetFaceAndSpeechRequest() {}

        @Override
        public void startHttpRequest(Map<String, Object> paramsMap) {
            super.startHttpRequest(paramsMap);
            Map<String, Object> requestMap = new HashMap<>();
            if (paramsMap != null && paramsMap.size() > 0) {
                requestMap.putAll(paramsMap);
            }
            if (mQualitySettings != null) {
                requestMap.put("appId", mQualitySettings.getAppId());
                requestMap.put("companyNo", mQualitySettings.getCompanyNo());
                if (!requestMap.containsKey("businessNo")) {
                    requestMap.put("businessNo", mQualitySettings.getBusinessNo());
                }
                String token = DrManager.getInstance().getToken();
                if (token != null && token.length() > 0) {
                    requestMap.put("token", DrManager.getInstance().getToken());
                }
                requestMap.put("orgCode", mQualitySettings.getOrgCode());
                requestMap.put("appUUID", mQualitySettings.getUuid());
                requestMap.put("mobileSystem", OcftDrHttpConfig.getMobileSystem());
                requestMap.put("sdkVersion", AppUtil.getSdkVersion());
                requestMap.put("appSystemType", "android");
                requestMap.put("recordMode", mRecordMode);

                requestMap.put("sign", PaRecoredSignUtil.generateParamStr(requestMap, mQualitySettings.getSceKey()));

                PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.getFaceAndSpeech(), requestMap, new PaRecoredHttpCallBack<UpdateInfo>() {
                    @Override
                    public void onSuccessList(List data) {
                        super.onSuccessList(data);
                    }

                    @Override
                    public void onSuccess(UpdateInfo updateInfo) {
                        super.onSuccess(updateInfo);
                        DrLogger.i("RECORDING", "GetFaceAndSpeechFailRequest onSuccess updateInfo:" + updateInfo);
                    }

                    @Override
                    public void onFailure(int failCode, String failMsg) {
                        super.onFailure(failCode, failMsg);
                        DrLogger.i("RECORDING", "GetFaceAndSpeechFailRequest onFailure failCode=" + failCode);
                    }
                }));
            }
        }
    }

    public class GetFaceDetectionControl extends CommonHttpRequest {

        private GetFaceDetectionControl() {}

        @Override
        public void startHttpRequest(Map<String, Object> paramsMap) {
            super.startHttpRequest(paramsMap);
            Map<String, Object> requestMap = new HashMap<>();
            if (paramsMap != null && paramsMap.size() > 0) {
                requestMap.putAll(paramsMap);
            }
            if (DrManager.getInstance().getToken() != null && !DrManager.getInstance().getToken().isEmpty()) {
                requestMap.put("token", DrManager.getInstance().getToken());
            }
            requestMap.put("sign", PaRecoredSignUtil.generateParamStr(requestMap, mQualitySettings.getSceKey()));
            PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.getIdentifyVerificationControl(), requestMap, new PaRecoredHttpCallBack<PaRecordIdentifyControlBean>() {
                @Override
                public void onSuccessList(List data) {
                    super.onSuccessList(data);
                }

                @Override
                public void onSuccess(PaRecordIdentifyControlBean identifyBean) {
                    super.onSuccess(identifyBean);
                    if (iCommonHttpResponse != null) {
                        Map<String, Object> identifyMap = new HashMap<>();
                        identifyMap.put("resultCode", identifyBean.getResultCode());
                        identifyMap.put("resultMsg", identifyBean.getResultMsg());
                        if (identifyBean.getData() != null) {
                            identifyMap.put("isForceControl", identifyBean.getData().getIsForceControl());
                        }
                        iCommonHttpResponse.onSuccess(identifyMap);
                    }
                }

                @Override
                public void onFailure(int failCode, String failMsg) {
                    super.onFailure(failCode, failMsg);
                    if (iCommonHttpResponse != null) {
                        Map<String, Object> identifyMap = new HashMap<>();
                        identifyMap.put("resultCode", failCode);
                        identifyMap.put("resultMsg", failMsg);

                        iCommonHttpResponse.onFailure(identifyMap);
                    }
                }
            }));
        }
    }

    public class GetIdentifyVerificationControl extends CommonHttpRequest {

        private GetIdentifyVerificationControl() {}

        @Override
        public void startHttpRequest(Map<String, Object> paramsMap) {
            super.startHttpRequest(paramsMap);
            Map<String, Object> requestMap = new HashMap<>();
            if (paramsMap != null && paramsMap.size() > 0) {
                requestMap.putAll(paramsMap);
            }
            if (DrManager.getInstance().getToken() != null && !DrManager.getInstance().getToken().isEmpty()) {
                requestMap.put("token", DrManager.getInstance().getToken());
            }
            requestMap.put("sign", PaRecoredSignUtil.generateParamStr(requestMap, mQualitySettings.getSceKey()));
            PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.getIdentifyVerificationControl(), requestMap, new PaRecoredHttpCallBack<PaRecordIdentifyControlBean>() {
                @Override
                public void onSuccessList(List data) {
                    super.onSuccessList(data);
                }

                @Override
                public void onSuccess(PaRecordIdentifyControlBean identifyBean) {
                    super.onSuccess(identifyBean);
                    if (iCommonHttpResponse != null) {
                        Map<String, Object> identifyMap = new HashMap<>();
                        identifyMap.put("resultCode", identifyBean.getResultCode());
                        identifyMap.put("resultMsg", identifyBean.getResultMsg());
                        if (identifyBean.getData() != null) {
                            identifyMap.put("isForceControl", identifyBean.getData().getIsForceControl());
                            identifyMap.put("cardType", identifyBean.getData().getCardType());
                        }
                        iCommonHttpResponse.onSuccess(identifyMap);
                    }
                }

                @Override
                public void onFailure(int failCode, String failMsg) {
                    super.onFailure(failCode, failMsg);
                    if (iCommonHttpResponse != null) {
                        Map<String, Object> identifyMap = new HashMap<>();
                        identifyMap.put("resultCode", failCode);
                        identifyMap.put("resultMsg", failMsg);

                        iCommonHttpResponse.onFailure(identifyMap);
                    }
                }
            }));
        }
    }

    public class GetIdentifyVerification extends CommonHttpRequest {

        private GetIdentifyVerification() {}

        @Override
        public void startHttpRequest(Map<String, Object> paramsMap) {
            super.startHttpRequest(paramsMap);
            Map<String, Object> requestMap = new HashMap<>();
            if (paramsMap != null && paramsMap.size() > 0) {
                requestMap.putAll(paramsMap);
            }
            requestMap.put("sign", PaRecoredSignUtil.generateParamStr(requestMap, mQualitySettings.getSceKey()));
            PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.getIdentifyVerification(), requestMap, new PaRecoredHttpCallBack<PaRecordIdentifyBean>() {
                @Override
                public void onSuccessList(List data) {
                    super.onSuccessList(data);
                }

                @Override
                public void onSuccess(PaRecordIdentifyBean identifyBean) {
                    super.onSuccess(identifyBean);
                    if (iCommonHttpResponse != null) {
                        Map<String, Object> identifyMap = new HashMap<>();
                        identifyMap.put("resultCode", identifyBean.getResultCode());
                        identifyMap.put("resultMsg", identifyBean.getResultMsg());
                        identifyMap.put("resultData", identifyBean.getData());
                        if (identifyBean.getData() == null) {
                            QualityResult.AIIdverify aiResult = new QualityResult.AIIdverify();
                            aiResult.setFailedType("证件系统异常");
                            aiResult.setFailedReason("系统异常需人工质检");
                            identifyMap.put("resultData", aiResult);
                        }
                        iCommonHttpResponse.onSuccess(identifyMap);
                    }

                    QualityControl.this.notifyVerificationResult(DrManager.getInstance().getAppContext(), "证件校验", "成功", "");
                }

                @Override
                public void onFailure(int failCode, String failMsg) {
                    super.onFailure(failCode, failMsg);
                    String msg = "";
                    if (iCommonHttpResponse != null) {
                        Map<String, Object> identifyMap = new HashMap<>();
                        identifyMap.put("resultCode", failCode);
                        identifyMap.put("resultMsg", failMsg);

                        iCommonHttpResponse.onFailure(identifyMap);
                        msg = "证件校验结果失败,请稍后重试";
                    }
                    QualityControl.this.notifyVerificationResult(DrManager.getInstance().getAppContext(), "证件校验", "失败", msg);
                }
            }));
        }
    }

    public class GetLicensedVerification extends CommonHttpRequest {

        private GetLicensedVerification() {}

        @Override
        public void startHttpRequest(Map<String, Object> paramsMap) {
            super.startHttpRequest(paramsMap);
            Map<String, Object> requestMap = new HashMap<>();
            if (paramsMap != null && paramsMap.size() > 0) {
                requestMap.putAll(paramsMap);
            }
            requestMap.put("sign", PaRecoredSignUtil.generateParamStr(requestMap, mQualitySettings.getSceKey()));
            PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.getLicensedVerification(), requestMap, new PaRecoredHttpCallBack<PaRecordLicenseIdentifyBean>() {
                @Override
                public void onSuccessList(List data) {
                    super.onSuccessList(data);
                }

                @Override
                public void onSuccess(PaRecordLicenseIdentifyBean licenseBean) {
                    super.onSuccess(licenseBean);
                    if (iCommonHttpResponse != null) {
                        Map<String, Object> identifyMap = new HashMap<>();
                        identifyMap.put("resultCode", licenseBean.getResultCode());
                        identifyMap.put("resultMsg", licenseBean.getResultMsg());
                        identifyMap.put("resultData", licenseBean.getData());
                        if (licenseBean.getData() == null) {
                            QualityResult.LicenseRecgList licenseResult = new QualityResult.LicenseRecgList();
                            licenseResult.setFailedType("执业证系统异常");
                            licenseResult.setFailedReason("系统异常需人工质检");
                            identifyMap.put("resultData", licenseResult);
                        }
                        iCommonHttpResponse.onSuccess(identifyMap);
                    }

                    QualityControl.this.notifyVerificationResult(DrManager.getInstance().getAppContext(), "证件校验", "成功", "");
                }

                @Override
                public void onFailure(int failCode, String failMsg) {
                    super.onFailure(failCode, failMsg);
                    String msg = "";
                    if (iCommonHttpResponse != null) {
                        Map<String, Object> identifyMap = new HashMap<>();
                        identifyMap.put("resultCode", failCode);
                        identifyMap.put("resultMsg", failMsg);

                        iCommonHttpResponse.onFailure(identifyMap);
                        msg = "证件校验结果失败,请稍后重试";
                    }
                    QualityControl.this.notifyVerificationResult(DrManager.getInstance().getAppContext(), "证件校验", "失败", msg);
                }
            }));
        }
    }
}
