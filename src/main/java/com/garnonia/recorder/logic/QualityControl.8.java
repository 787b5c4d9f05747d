package com.garnonia.recorder.logic;

import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.base.bean.QualitySettings;
import com.garnonia.base.encode.DrEncryptUtils;
import com.garnonia.base.http.CommonHttpRequest;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.TimeUtil;
import com.garnonia.recorder.bean.PaDocumentIsSignBean;
import com.garnonia.recorder.bean.PaGetRoomNoBean;
import com.garnonia.recorder.bean.PaRecordedConfigInfo;
import com.garnonia.recorder.bean.PaRecoredProductInfo;
import com.garnonia.recorder.http.PaRecoredHttpCallBack;
import com.garnonia.recorder.http.PaRecoredHttpManager;
import com.garnonia.recorder.http.PaRecoredRunnable;
import com.garnonia.recorder.util.ConfigInfoDetailUtil;

import app.preload.PreLoadManager;
import app.patch.model.PatchFileConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Each inner request reads mQualitySettings when it starts, not when it is created, so the
 * settings must be in place before startHttpRequest is called.
 */
public class QualityControl  {

    private QualitySettings mQualitySettings;

    public class GetConfigInfoRequest extends CommonHttpRequest {


        private GetConfigInfoRequest() {
        }


        @Override
        public void startHttpRequest(Map map) {
            super.startHttpRequest(map);
            // Caller values go in first, so any fixed field below with the same key replaces the
            // caller's value.
            Map<String, Object> params = new HashMap();
            if (map != null) {
                if (map.size() > 0) {
                    params.putAll(map);
                }
            }
            // mQualitySettings must be non-null here, since this request has no guard and
            // dereferences it directly.
            params.put("companyNo", mQualitySettings.getCompanyNo());
            params.put("appId", mQualitySettings.getAppId());
            params.put("orgCode", mQualitySettings.getOrgCode());
            params.put("deviceId", "888888886666666");
            params.put("empNo", mQualitySettings.getEmpNo());
            // The sign is computed here, before the two key lists are added, so the lists travel
            // with the request but are not part of the signed string. Moving the list puts above
            // this line would change the signature input.
            params.put("sign", PaRecoredSignUtil.generateParamStr(params, mQualitySettings.getSceKey()));
            final List<String> orgConfigKeyList = new ArrayList<>();
            final List<String> empConfigKeyList = new ArrayList<>();
            orgConfigKeyList.add("nextForcePassCommand");
            empConfigKeyList.add("nextForcePassCommand");
            params.put("orgConfigKeyList", orgConfigKeyList);
            params.put("empConfigKeyList", empConfigKeyList);
            final String strUrl = DrApiManager.getDoubleRecordConfigInfo();
            final PaRecoredRunnable requestRunnable = new PaRecoredRunnable(strUrl, params, new PaRecoredHttpCallBack<PaRecordedConfigInfo>() {
                @Override
                public void onSuccess(PaRecordedConfigInfo paRecoredConfigInfo) {
                    super.onSuccess(paRecoredConfigInfo);
                    String resultCode = paRecoredConfigInfo.getResultCode();
                    if ("00000".equals(resultCode)) {
                        /**
                         * 配置项 nextForcePassCommand，缺省为 "0"
                         */
                        String nextForcePassCommand = ConfigInfoDetailUtil.getInstance().getSingleConfigString("nextForcePassCommand", "0", paRecoredConfigInfo);
                        // Only an exact "1" turns the flag on. A missing item (default "0") or any
                        // other value sets it to "0", and the flag is a shared static read
                        // elsewhere.
                        if ("1".equals(nextForcePassCommand)) {
                            CommonConstants.NEXT_FORCE_PASS_COMMAND = "1";
                        } else {
                            CommonConstants.NEXT_FORCE_PASS_COMMAND = "0";
                        }
                        // The listener only hears back when the result code is "00000", and then
                        // gets an empty map. Other result codes and transport failures finish
                        // without any callback.
                        if (iCommonHttpResponse != null) {
                            Map<String, Object> resultMap = new HashMap<>();
                            iCommonHttpResponse.onSuccess(resultMap);
                        }
                    }

                }

                @Override
                public void onFailure(int status, String errorMessage) {
                    super.onFailure(status, errorMessage);


                }
            });
            PaRecoredHttpManager.getInstance().execute(requestRunnable);
        }


    }

    /**
     * 单证签署状态查询
     */
    public class GetDocumentIsSignRequest extends CommonHttpRequest {

        private GetDocumentIsSignRequest() {
        }

        @Override
        public void startHttpRequest(Map<String, Object> params) {
            super.startHttpRequest(params);
            Map<String, Object> requestParams = new HashMap();
            if (params != null) {
                if (params.size() > 0) {
                    requestParams.putAll(params);
                }
            }
            // A null settings object ends the call silently, with no callback, after
            // super.startHttpRequest has already run.
            if (mQualitySettings == null) {
                return;
            }
            requestParams.put("appId", mQualitySettings.getAppId());
            requestParams.put("companyNo", mQualitySettings.getCompanyNo());
            requestParams.put("businessNo", mQualitySettings.getBusinessNo());
            //token 非空时才传
            String token = DrManager.getInstance().getToken();
            if ((token != null) && (token.length() > 0)) {
                requestParams.put("token", DrManager.getInstance().getToken());
            }
            requestParams.put("empNo", mQualitySettings.getEmpNo());
            // The sign must stay the last field added, because it covers every key in
            // requestParams at this point.
            requestParams.put("sign", PaRecoredSignUtil.generateParamStr(requestParams, mQualitySettings.getSceKey()));


            final PaRecoredRunnable requestRunnable = new PaRecoredRunnable(DrApiManager.getDocIsSign(), requestParams, new PaRecoredHttpCallBack<PaDocumentIsSignBean>() {
                @Override
                public void onSuccess(PaDocumentIsSignBean paDocumentIsSignBean) {
                    super.onSuccess(paDocumentIsSignBean);
                    PaLogger.i("getDocumentFile onSuccess getDocumentFileBean:" + paDocumentIsSignBean);
                    if (iCommonHttpResponse != null) {
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("resultCode", paDocumentIsSignBean.getResultCode());
                        resultMap.put("resultMsg", paDocumentIsSignBean.getResultMsg());
                        resultMap.put("documentType", paDocumentIsSignBean.getDocumentType());
                        // Listeners read these exact key names, including "eTag" and "isSign",
                        // which differ from the bean getter names.
                        resultMap.put("eTag", paDocumentIsSignBean.getEtag());
                        resultMap.put("documentList", paDocumentIsSignBean.getDocumentList());
                        resultMap.put("clauseType", paDocumentIsSignBean.getClauseType());
                        resultMap.put("isSign", paDocumentIsSignBean.getSign());
                        resultMap.put("icsDocumentType",paDocumentIsSignBean.getIcsDocumentType());

                        iCommonHttpResponse.onSuccess(resultMap);
                    }
                }

                @Override
                public void onFailure(int status, String errorMessage) {
                    super.onFailure(status, errorMessage);
                    PaLogger.i("getDocIsSign onFailure failCode=" + status);
                    if (iCommonHttpResponse != null) {
                        Map<String, Object> resultMap = new HashMap<>();
                        // On failure, resultCode holds the callback status passed to onFailure,
                        // not a code from the server.
                        resultMap.put("resultCode", status);
                        resultMap.put("resultMsg", errorMessage);
                        iCommonHttpResponse.onFailure(resultMap);
                    }
                }
            });
            PaRecoredHttpManager.getInstance().execute(requestRunnable);

        }
    }


    /**
     * 产品信息查询
     */
    public class GetProductInfoRequest extends CommonHttpRequest {

        private GetProductInfoRequest() {
        }

        @Override
        public void startHttpRequest(Map<String, Object> params) {
            super.startHttpRequest(params);
            // Unlike the other requests, a null params map ends the call with no callback. An
            // empty map is accepted.
            if (params == null) {
                DrLogger.d("RECORDING", "GetProductInfoRequest params is null");
                return;
            }
            Map<String, Object> requestParams = new HashMap();
            if (params.size() > 0) {
                requestParams.putAll(params);
            }
            if (mQualitySettings == null) {
                return;
            }
            requestParams.put("appId", mQualitySettings.getAppId());
            requestParams.put("companyNo", mQualitySettings.getCompanyNo());

            // A businessNo from the caller takes priority, and the settings value only fills the
            // gap. appId and companyNo above always overwrite.
            if (!requestParams.containsKey("businessNo")) {
                requestParams.put("businessNo", mQualitySettings.getBusinessNo());
            }
            requestParams.put("empNo", mQualitySettings.getEmpNo());
            final String documentType = (String) params.get("documentType");

            /**
             * 网页单证：直接回传参数，不请求接口
             */
            if (CommonConstants.isWebView(documentType) && iCommonHttpResponse != null) {

                requestParams.put("itemRelId", OcftLogHttpUtil.getInstance().getItemRelIdMap().get(mQualitySettings.getBusinessNo()));
                requestParams.put("versionNum", AppUtil.getSdkVersion());
                requestParams.put("secretKey", DrEncryptUtils.encryAesKeyWithSm2());
                requestParams.put("documentType", documentType);
                requestParams.put("orgCode", mQualitySettings.getOrgCode());
                // The JSON is built before webParam is added, so webParam never contains itself.
                // For example, {"appId":"a"} becomes getParams('{"appId":"a"}').
                JSONObject json = new JSONObject(requestParams);
                requestParams.put("webParam", String.format("getParams('%s')", json));
                DrLogger.d("COMMON", json.toString());
                iCommonHttpResponse.onSuccess(requestParams);
                return;
            }

            // The cache is used only when a listener exists. A null cache list skips straight to
            // the network call without logging.
            if (CommonConstants.ANDROID_SHOWFILE_PRELOAD_FILE && iCommonHttpResponse != null) {
                /**
                 * 先查询缓存内是否存在产品信息，不存在就再调用接口
                 */
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("resultCode", "00000");
                resultMap.put("resultMsg", "读取预加载缓存");
                PaLogger.d("---单证预加载 读取缓存数据");
                List<Map<String, Object>> productList = new ArrayList<>();
                List<PatchFileConfig> cachePatchFileConfigList = PreLoadManager.getPreLoader().getCachedPatches();
                /**
                 * 判断当前单证是否在预加载缓存内
                 */
                if (cachePatchFileConfigList != null) {
                    for (int cachePatchFileConfigListIndex = 0; cachePatchFileConfigListIndex < cachePatchFileConfigList.size(); cachePatchFileConfigListIndex++) {
                        PatchFileConfig patchFileConfig = cachePatchFileConfigList.get(cachePatchFileConfigListIndex);
                        String currentBusinessNo = (String) requestParams.get("businessNo");
                        String preLoadBusinessNo = patchFileConfig.getBaseDir();
                        DrLogger.d("COMMON", "---单证预加载 currentBusinessNo:" + currentBusinessNo + " preLoadBusinessNo:" + preLoadBusinessNo);
                        // A cache entry matches when its patchId equals documentType and its
                        // baseDir equals businessNo. documentType and businessNo must therefore be
                        // non-null once the list has entries. Every match is added, so duplicates
                        // give several products.
                        if (documentType.equals(patchFileConfig.getPatchId()) && currentBusinessNo.equals(preLoadBusinessNo)) {
                            Map<String, Object> tempProductList = new HashMap<>();
                            // Cached entries map checksum to productCode and patchName to
                            // productName, matching the keys the network response uses.
                            tempProductList.put("productCode", patchFileConfig.getChecksum());
                            tempProductList.put("productName", patchFileConfig.getPatchName());
                            DrLogger.d("COMMON", "---单证预加载 读取缓存数据 code:" + patchFileConfig.getChecksum() + " name:" + patchFileConfig.getPatchName());
                            productList.add(tempProductList);
                        }
                    }
                    if (productList.size() > 0) {
                        resultMap.put("productList", productList);
                        iCommonHttpResponse.onSuccess(resultMap);
                        return;
                    } else {
                        // When nothing matches, a log entry is queued and execution continues to
                        // the network request below.
                        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "单证预加载", "获取产品信息失败", TimeUtil.getTimeStr());
                    }
                }
            }

            // Signing happens only on the network path, after both early returns, so cached and
            // web results never carry a sign.
            requestParams.put("sign", PaRecoredSignUtil.generateParamStr(requestParams, mQualitySettings.getSceKey()));
            final PaRecoredRunnable requestRunnable = new PaRecoredRunnable(DrApiManager.getProductInfo(), requestParams, new PaRecoredHttpCallBack<PaRecoredProductInfo>() {
                @Override
                public void onSuccess(final PaRecoredProductInfo paRecoredProductInfo) {
                    super.onSuccess(paRecoredProductInfo);
                    if (iCommonHttpResponse != null) {
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("resultCode", paRecoredProductInfo.getResultCode());
                        resultMap.put("resultMsg", paRecoredProductInfo.getResultMsg());
                        resultMap.put("productList", paRecoredProductInfo.getProductList());
                        iCommonHttpResponse.onSuccess(resultMap);
                    }
                }

                @Override
                public void onFailure(int status, String errorMessage) {
                    super.onFailure(status, errorMessage);
                    if (iCommonHttpResponse != null) {
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("resultCode", status);
                        resultMap.put("resultMsg", errorMessage);
                        iCommonHttpResponse.onFailure(resultMap);
                    }
                }
            });
            PaRecoredHttpManager.getInstance().execute(requestRunnable);

        }
    }


    /**
     * 获取房间号
     */
    public class GetRoomNoRequest extends CommonHttpRequest {


        @Override
        public void startHttpRequest(Map<String, Object> params) {
            super.startHttpRequest(params);
            // The event is recorded before the settings check, so calls that end early are still
            // tracked.
            RecordTrack.recordEvent("获取房间号");
            Map<String, Object> requestParams = new HashMap();
            if (params != null) {
                if (params.size() > 0) {
                    requestParams.putAll(params);
                }
            }
            if (mQualitySettings == null) {
                return;
            }

            // Only the caller's params are signed and sent. The settings contribute just the sign
            // key, with no company or employee fields added.
            requestParams.put("sign", PaRecoredSignUtil.generateParamStr(requestParams, mQualitySettings.getSceKey()));

            //房间号
            String strUrl = DrApiManager.getLoadRoomUrl();
            PaRecoredRunnable requestRunnable = new PaRecoredRunnable(strUrl, requestParams, new PaRecoredHttpCallBack<PaGetRoomNoBean>() {
                @Override
                public void onSuccess(PaGetRoomNoBean paGetRoomNoBean) {
                    super.onSuccess(paGetRoomNoBean);

                    if (iCommonHttpResponse != null) {
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("resultCode", paGetRoomNoBean.getResultCode());
                        resultMap.put("resultMsg", paGetRoomNoBean.getResultMsg());
                        resultMap.put("roomNo", paGetRoomNoBean.getRoomNo());
                        resultMap.put("roomId", paGetRoomNoBean.getRoomId());
                        iCommonHttpResponse.onSuccess(resultMap);
                    }
                }

                @Override
                public void onFailure(int status, String errorMessage) {
                    super.onFailure(status, errorMessage);
                    if (iCommonHttpResponse != null) {
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("resultCode", status);
                        resultMap.put("resultMsg", errorMessage);
                        iCommonHttpResponse.onFailure(resultMap);
                    }
                }
            });
            PaRecoredHttpManager.getInstance().execute(requestRunnable);


        }
    }
}
