/*
 * Sends face-comparison requests to a remote service and reports similarity scores through
 * callbacks. Each service call needs an access token, an encrypted payload and a signed envelope.
 * Every detect entry point checks the cached mToken, fetches one with a client-credentials GET
 * when it is empty (with a bounded number of retries), and then posts the request. Request data is
 * JSON encrypted with an AES key made once per instance. initBody wraps it in a key-sorted map,
 * signs it and sets mUuid, which the URL, the cutout helper and log entries read afterwards, so
 * initBody must run before any of them. Responses are unwrapped in two layers and decrypted with
 * the same AES key; any failure reports zeros plus a code or message, while realFaceDetect posts a
 * caller-built body to another backend and parses it with Gson.
 */
package com.pingan.airequest.recorder.quality;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.telravo.common.bean.OcftLogDataBean;
import com.telravo.common.net.okhttp.AiOkHttp;
import com.telravo.common.net.okhttp.callback.StringCallback;
import com.telravo.common.net.okhttp.model.HttpHeaders;
import com.telravo.common.net.okhttp.model.Response;
import com.telravo.common.util.OcftLogHttpUtil;
import com.garnonia.base.encode.AESCrypt;
import com.garnonia.base.encode.AESUtils;
import com.garnonia.base.encode.RSAUtils;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.CommonConstants;
import com.pingan.airequest.recorder.bean.FaceRecognizeBean;
import com.pingan.airequest.recorder.impl.BackFaceCallback;
import com.pingan.airequest.recorder.impl.FaceCallback;
import com.pingan.airequest.recorder.impl.ImageCutoutCallback;
import com.pingan.airequest.recorder.impl.ThirdFaceCallback;
import com.pingan.airequest.recorder.util.SignatureUtil;

import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State on one instance is shared by every request made through it: the cached token, both retry
 * counters, the AES key pair and the request id of the most recent initBody call.
 */
public class AiFaceDetectService {
    private static final String TAG = "OcftFaceDetectImpl";

    /**
     * Copied from the config in init; the token GET sends it as client_secret in the query string.
     */
    private String tokenSecret;
    private String faceCompareBaseUrl;
    private String faceCompareUrl;
    private String faceCompareService;
    /**
     * Sent as channelId in every encrypted payload built below.
     */
    private String faceCompareChannelId;
    private String faceCompareClientId;
    /**
     * Put into the signing map as secret just before hashing in initBody.
     */
    private String faceCompareSignKey;
    /**
     * Encrypts mAesKey into mEncodeKey, which every envelope carries as encodeKey.
     */
    private String faceCompareRsaPubKey;
    /**
     * Sent as personId in the single, double and three-person payloads.
     */
    private String personId;
    private String androidId;

    /**
     * Cached access token, null until a token request succeeds; once set, every later detect call
     * skips the token GET, because nothing in this class clears it.
     */
    private String mToken = null;
    /**
     * Retry counter for requestToken, shared across calls; it is reset to 0 on success and when
     * retries are given up.
     */
    private int mRetryTime = 0;
    /**
     * Separate counter for the remote token path, so failures in one flow do not use up the other
     * flow's retries.
     */
    private int mRemoteRetryTime = 0;

    public static final String TOKEN_METHOD = "/oauth/oauth2/access_token";
    /**
     * Method names go into the envelope's method key; the type codes "1", "2" and "3" pick the
     * flow: realCallFaceDetect handles "1" and "2", and "3" goes to realCallThirdFaceDetect.
     */
    public static final String SIGNLE_DETECT_METHOD = "idComparisonV6";
    public static final String THIRD_DETECT_METHOD = "threeIdComparison";
    public static final String DOUBLE_DETECT_METHOD = "twoIdComparison";
    public static final String SIGNLE_FACE = "1";
    public static final String DOUBLE_FACE = "2";
    public static final String THIRD_FACE = "3";
    /**
     * mAesKey is the plain AES key that encrypts payloads and decrypts responses; mEncodeKey is
     * its RSA-encrypted form.
     */
    private String mAesKey, mEncodeKey;
    public static final String FACE_SIGN_METHOD = "sha256";
    public static final String FACE_REQUEST_VERSION = "1.0";
    private Context mContext;

    /**
     * Replaced on every initBody call and read after it by the URL builders, multiFaceImageCutout
     * and saveLogData, so log entries carry the id of the most recently built request.
     */
    private String mUuid;

    public static final String MUILT_FACE_IMAGE_CUTOUT = "muiltFaceDetect";
    public AiFaceDetectConfig mAiFaceDetectParam;

    /**
     * init runs right away, so config fields and key material are ready before any request can be
     * made.
     */
    public AiFaceDetectService(Context mContext, AiFaceDetectConfig aiFaceDetectParam) {
        this.mContext = mContext;
        this.mAiFaceDetectParam = aiFaceDetectParam;
        init();
    }

    /**
     * Reads every endpoint and credential from the config and makes a fresh AES key. Calling it
     * again replaces the key, so a response to a request sent before the call would be decrypted
     * with the new key.
     */
    public void init() {
        // config初始化
        tokenSecret = mAiFaceDetectParam.getReqTokenSecret();
        faceCompareBaseUrl = mAiFaceDetectParam.getFaceDetectBaseUrl();
        faceCompareUrl = mAiFaceDetectParam.getFaceDetectServiceUrl();
        faceCompareService = mAiFaceDetectParam.getFaceDetectService();
        faceCompareChannelId = mAiFaceDetectParam.getFaceDetectChannelId();
        faceCompareClientId = mAiFaceDetectParam.getFaceComClientId();
        faceCompareSignKey = mAiFaceDetectParam.getFaceCompareSignKey();
        faceCompareRsaPubKey = mAiFaceDetectParam.getFaceCompareRsaPubKey();
        personId = mAiFaceDetectParam.getPersonId();
        // If key generation throws NoSuchAlgorithmException, the key falls back to an empty string
        // instead of failing construction.
        try {
            mAesKey = AESCrypt.getKey();
        } catch (NoSuchAlgorithmException e) {
            mAesKey = "";
        }
        // Computed once here; initBody recomputes it only when it is empty.
        mEncodeKey = RSAUtils.encrypt(mAesKey, faceCompareRsaPubKey);
    }

    private String getRelease() {
        return "Android " + Build.VERSION.RELEASE;
    }

    /**
     * 获取Token
     */
    private void requestToken(final String type, final String imgData, final OcftFacedetectInfo ocrFaceInfo, final OcftFacedetectInfo applicantsInfo, final FaceCallback callback) {
        // Fetches a token and, on success, dispatches straight to the detect call for type,
        // passing imgData and the infos through unchanged so a retry can resend them. The second
        // person is not a parameter, so the THIRD_FACE branch reads secondEmpInfo, which
        // thirdFaceDetect must set before calling here.
        DrLogger.i("RECORDING","人脸识别获取token requestToken");
        // The client credentials travel in the query string of a plain GET, with no body or
        // headers.
        String url = faceCompareBaseUrl + TOKEN_METHOD + "?client_id=" + faceCompareClientId
                + "&grant_type=client_credentials&client_secret=" + tokenSecret;
        AiOkHttp.get(url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Token envelope: ret "0" means success, and data.access_token holds
                            // the token.
                            JSONObject jsonRet = new JSONObject(response.body());
                            String ret = jsonRet.getString("ret");
                            if ("0".equals(ret)) {
                                JSONObject data = jsonRet.getJSONObject("data");
                                String token = data.getString("access_token");
                                // An empty token counts as a failure and is retried, whereas a
                                // non-zero ret below is reported at once without retrying.
                                if (TextUtils.isEmpty(token)) {
                                    DrLogger.i("RECORDING","getToken return null!");
                                    retryRequestToken(type, imgData, ocrFaceInfo, applicantsInfo, callback);
                                    saveLogData("tgetToken return null! ");
                                } else {
                                    // Resetting the counter here gives the next token request its
                                    // full retry allowance.
                                    mRetryTime = 0;
                                    mToken = token;
                                    DrLogger.i("RECORDING","获取Token成功");
                                    if (type.equals(THIRD_FACE)) {
                                        realCallThirdFaceDetect(type, imgData, ocrFaceInfo, secondEmpInfo, applicantsInfo, callback);
                                    } else {
                                        realCallFaceDetect(type, imgData, ocrFaceInfo, applicantsInfo, callback);
                                    }
                                }
                            } else {
                                // For type "3" the caller's callback is cast to ThirdFaceCallback,
                                // so it must implement that interface or this line throws
                                // ClassCastException.
                                if (type.equals(THIRD_FACE)) {
                                    ((ThirdFaceCallback) callback).onThirdFaceDetect(0, 0, 0, 0, 0, 0, "token获取异常");
                                } else {
                                    callback.onFaceDetect(0, 0, 0, 0, "token获取异常");
                                }
                                DrLogger.i("RECORDING","获取Token异常,ret = " + ret);
                                saveLogData("token获取异常,ret = " + ret);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            DrLogger.i("RECORDING","获取Token异常 crash");
                            retryRequestToken(type, imgData, ocrFaceInfo, applicantsInfo, callback);
                            saveLogData(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Transport failures use the same retry path as an empty token.
                        DrLogger.i("RECORDING","requestToken onError");
                        retryRequestToken(type, imgData, ocrFaceInfo, applicantsInfo, callback);
                        saveLogData(response.message());
                    }
                });
    }

    /**
     * The counter is incremented while it is at most 3: the values 0, 1, 2 and 3 each allow one
     * more GET, so a first try plus four retries gives five GETs. The fifth failure sees 4, resets
     * the counter to 0 and calls onGetTokenError.
     */
    private void retryRequestToken(final String type, final String imgData, final OcftFacedetectInfo ocrFaceInfo, final OcftFacedetectInfo applicantsInfo, final FaceCallback callback) {
        if (mRetryTime <= 3) {
            mRetryTime++;
            requestToken(type, imgData, ocrFaceInfo, applicantsInfo, callback);
        } else {
            mRetryTime = 0;
            callback.onGetTokenError();
        }
    }

    /**
     * Builds the encrypted payload and wraps it with initBody before building the URL, because
     * initBody sets mUuid and the URL's requestId must equal the requestId inside the body.
     */
    private void realCallFaceDetect(final String type, final String imgData, final OcftFacedetectInfo ocrFaceInfo, final OcftFacedetectInfo applicantsInfo, final FaceCallback callback) {
        DrLogger.i("RECORDING","人脸识别 realCallFaceDetect");
        String reqData = createFaceComReqData(type, imgData, ocrFaceInfo, applicantsInfo);
        String bodyJson = "";
        String url = "";
        // Type "1" posts to the fixed /v3/recognition path with idComparisonV6; type "2" posts to
        // the configured service path with twoIdComparison.
        if (SIGNLE_FACE.equals(type)) {
            bodyJson = initBody(reqData, SIGNLE_DETECT_METHOD);
            url = faceCompareBaseUrl + faceCompareUrl + "/v3/recognition?access_token=" + mToken + "&requestId=" + mUuid;
        } else if (DOUBLE_FACE.equals(type)) {
            bodyJson = initBody(reqData, DOUBLE_DETECT_METHOD);
            url = faceCompareBaseUrl + faceCompareUrl + faceCompareService + "?access_token=" + mToken + "&requestId=" + mUuid;
        }
        AiOkHttp.post(url)
                .headers(initHeader())
                .upJson(bodyJson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        PaLogger.d("调用人脸识别接口成功" + response);
                        try {
                            // Outer layer: ret must be "0" and data.responseCode must be "000000"
                            // before the encrypted data.responseData is touched; every other case
                            // reports zeros with a message or the service's code.
                            JSONObject jsonRet = new JSONObject(response.body());
                            String ret = jsonRet.getString("ret");
                            if ("0".equals(ret)) {
                                JSONObject data = jsonRet.getJSONObject("data");
                                String responseCode = data.getString("responseCode");
                                String responseMessage = data.optString("responseMessage");
                                if ("000000".equals(responseCode)) {
                                    // Decrypted with the same instance key that encrypted the
                                    // request.
                                    String responseData = AESUtils.decrypt(data.getString("responseData"), mAesKey);
                                    PaLogger.d("AiFaceDetectService", responseData);
                                    JSONObject jsonData = new JSONObject(responseData);
                                    // responseMessage is required here: getString throws if it is
                                    // absent, and the catch then reports "解析出错".
                                    String message = jsonData.getString("responseMessage");
                                    JSONObject dataJson = jsonData.optJSONObject("responseData");
                                    // Default code used when the decrypted layer has no
                                    // responseCode of its own.
                                    String faceCode = "000043";
                                    if (jsonData.has("responseCode")) {
                                        faceCode = jsonData.getString("responseCode");
                                    }
                                    // With image1 and image2, each value is JSON text holding
                                    // similarity and ref_thres. image2 fills the first (agent)
                                    // pair and image1 the second (applicant) pair, which matches
                                    // the request, where applicantsInfo went out as cardInfo1.
                                    // optDouble gives NaN for an absent key, so a partial entry
                                    // reports NaN rather than zero.
                                    if (dataJson != null && dataJson.has("image2") && dataJson.has("image1")) {
                                        String agentJson = dataJson.getString("image2");
                                        JSONObject agentObj = new JSONObject(agentJson);
                                        double agentSimilarity = agentObj.optDouble("similarity");
                                        double agentThres = agentObj.optDouble("ref_thres");
                                        String appJson = dataJson.getString("image1");
                                        JSONObject appObj = new JSONObject(appJson);
                                        double appSimilarity = appObj.optDouble("similarity");
                                        double appThres = appObj.optDouble("ref_thres");
                                        DrLogger.i("COMMON","faceCompare double " +
                                                "agentSimilarity:" + agentSimilarity + ",agentThres:" + agentThres
                                                + ",appSimilarity:" + appSimilarity + ",appThres" + appThres);
                                        callback.onFaceDetect((float) agentSimilarity, (float) agentThres, (float) appSimilarity, (float) appThres, faceCode);
                                        saveLogData("agent:" + agentSimilarity + ",applicant:" + appSimilarity);
                                    } else if (dataJson != null && dataJson.has("similarity") && dataJson.has("ref_thres")) {
                                        double agentSimilarity = dataJson.optDouble("similarity");
                                        double agentThres = dataJson.optDouble("ref_thres");
                                        DrLogger.i("COMMON","faceCompare signal " +
                                                "agentSimilarity:" + agentSimilarity + ",agentThres:" + agentThres
                                                + ",appSimilarity:" + agentSimilarity + ",appThres" + agentThres);
                                        callback.onFaceDetect((float) agentSimilarity, (float) agentThres, (float) agentSimilarity, (float) agentThres, faceCode);
                                        saveLogData("applicant:" + agentSimilarity);
                                    } else {
                                        DrLogger.e("COMMON","faceCompare 失败data" + dataJson + ",message=" + message);
                                        callback.onFaceDetect(0, 0, 0, 0, faceCode);
                                        saveLogData(faceCode);
                                    }
                                } else {
                                    DrLogger.e("COMMON","Response msg: " + responseMessage);
                                    saveLogData("responseCode = " + responseCode + " responseMsg = " + responseMessage);
                                    callback.onFaceDetect(0, 0, 0, 0, responseCode);
                                }
                            } else {
                                DrLogger.e("COMMON","faceCompare Response error ret=" + ret);
                                callback.onFaceDetect(0, 0, 0, 0, "网络请求错误");
                                saveLogData("ret = " + ret);
                            }
                        } catch (Exception e) {
                            DrLogger.e("COMMON","faceCompare Exception = " + e.getMessage());
                            e.printStackTrace();
                            callback.onFaceDetect(0, 0, 0, 0, "解析出错");
                            saveLogData(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        DrLogger.e("COMMON","faceCompare onError: " + response.body());
                        callback.onFaceDetect(0, 0, 0, 0, "请求失败，" + response.message());
                        saveLogData(response.message());
                    }
                });
    }

    /**
     * Same flow as realCallFaceDetect but for three people. It always posts threeIdComparison to
     * the configured service path, and it casts the callback on entry, so it must be a
     * ThirdFaceCallback.
     */
    private void realCallThirdFaceDetect(final String type, final String imgData, final OcftFacedetectInfo ocrFaceInfo,
                                         final OcftFacedetectInfo secondOcrFaceInfo, final OcftFacedetectInfo applicantsInfo,
                                         final FaceCallback callback) {
        PaLogger.i("人脸识别开始请求前===========");
        final ThirdFaceCallback thirdFaceCallback = (ThirdFaceCallback) callback;
        // The payload is built first, then initBody sets mUuid, and only then is the URL built, so
        // the query requestId matches the body.
        String reqData = createThirdFaceReqData(imgData, ocrFaceInfo, secondOcrFaceInfo, applicantsInfo);
        String bodyJson = initBody(reqData, THIRD_DETECT_METHOD);
        String url = faceCompareBaseUrl + faceCompareUrl + faceCompareService + "?access_token=" + mToken + "&requestId=" + mUuid;
        PaLogger.d("调用人脸识别接口--requestId-》" + mUuid);
        PaLogger.i("人脸识别开始请求 加密数据后===========");
        AiOkHttp.post(url)
                .headers(initHeader())
                .upJson(bodyJson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        PaLogger.d("调用人脸识别接口成功" + response);
                        try {
                            JSONObject jsonRet = new JSONObject(response.body());
                            String ret = jsonRet.getString("ret");
                            if ("0".equals(ret)) {
                                JSONObject data = jsonRet.getJSONObject("data");
                                String responseCode = data.getString("responseCode");
                                String responseMessage = data.optString("responseMessage");
                                if ("000000".equals(responseCode)) {
                                    String responseData = AESUtils.decrypt(data.getString("responseData"), mAesKey);
                                    PaLogger.d("AiFaceDetectService", responseData);
                                    JSONObject jsonData = new JSONObject(responseData);
                                    String message = jsonData.getString("responseMessage");
                                    JSONObject dataJson = jsonData.optJSONObject("responseData");
                                    String faceCode = "000043";
                                    if (jsonData.has("responseCode")) {
                                        faceCode = jsonData.getString("responseCode");
                                    }
                                    // All three of image1, image2 and image3 are required. There
                                    // is no flat fallback like the one in the two-person path, so
                                    // any other shape reports six zeros with faceCode.
                                    if (dataJson != null && dataJson.has("image2") && dataJson.has("image1")
                                            && dataJson.has("image3")) {
                                        // image1 is the applicant, image2 the first agent and
                                        // image3 the second agent, matching cardInfo1, cardInfo2
                                        // and cardInfo3 in getThirdFaceParams.
                                        String appJson = dataJson.getString("image1");
                                        JSONObject appObj = new JSONObject(appJson);
                                        double appSimilarity = appObj.optDouble("similarity");
                                        double appThres = appObj.optDouble("ref_thres");
                                        String agentJson2 = dataJson.getString("image2");
                                        JSONObject agentObj2 = new JSONObject(agentJson2);
                                        double agentSimilarity = agentObj2.optDouble("similarity");
                                        double agentThres = agentObj2.optDouble("ref_thres");
                                        String secondAgentJson = dataJson.getString("image3");
                                        JSONObject secondAgentObj = new JSONObject(secondAgentJson);
                                        double secondAgentSimilarity = secondAgentObj.optDouble("similarity");
                                        double secondAgentThres = secondAgentObj.optDouble("ref_thres");
                                        DrLogger.i("COMMON","faceCompare third " +
                                                "agentSimilarity:" + agentSimilarity + ",agentThres:" + agentThres
                                                + ",appSimilarity:" + appSimilarity + ",appThres:" + appThres+","+"secondAgentSimilarity="+secondAgentSimilarity+",secondAgentThres="+secondAgentThres
                                        );
                                        // Argument order is agent pair, applicant pair,
                                        // second-agent pair, each as similarity then threshold,
                                        // narrowed from double to float.
                                        thirdFaceCallback.onThirdFaceDetect(
                                                (float) agentSimilarity,
                                                (float) agentThres,
                                                (float) appSimilarity,
                                                (float) appThres,
                                                (float) secondAgentSimilarity,
                                                (float) secondAgentThres,
                                                faceCode);
                                        saveLogData("agent:" + agentSimilarity + ",applicant:" + appSimilarity + ",secondAgent:" + secondAgentSimilarity);
                                    } else {
                                        DrLogger.e("COMMON","faceCompare third 失败data" + dataJson + ",message=" + message);
                                        thirdFaceCallback.onThirdFaceDetect(0, 0, 0, 0, 0, 0, faceCode);
                                        saveLogData(faceCode);
                                    }
                                } else {
                                    DrLogger.e("COMMON","faceCompare Response msg: " + responseMessage);
                                    saveLogData("responseCode = " + responseCode + " responseMsg = " + responseMessage);
                                    thirdFaceCallback.onThirdFaceDetect(0, 0, 0, 0, 0, 0, responseCode);
                                }
                            } else {
                                DrLogger.e("COMMON","faceCompare Response error ret=" + ret);
                                thirdFaceCallback.onThirdFaceDetect(0, 0, 0, 0, 0, 0, "网络请求错误");
                                saveLogData("ret = " + ret);
                            }
                        } catch (Exception e) {
                            DrLogger.e("COMMON","faceCompare Exception=" + e.getMessage());
                            e.printStackTrace();
                            thirdFaceCallback.onThirdFaceDetect(0, 0, 0, 0, 0, 0, "解析出错");
                            saveLogData(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        DrLogger.e("COMMON","faceCompare失败:" + response.body());
                        thirdFaceCallback.onThirdFaceDetect(0, 0, 0, 0, 0, 0, "请求失败，" + response.message());
                        saveLogData(response.message());
                    }
                });
    }

    /**
     * Single-person comparison with its own token retry path; it shares mToken with the other
     * flows, so a token fetched by either is reused here.
     */
    public void remoteFaceDetect(final String imgData, final OcftFacedetectInfo ocrFaceInfo, final FaceCallback callback) {
        if (TextUtils.isEmpty(mToken)) {
            remoteRequestToken(imgData, ocrFaceInfo, callback);
        } else {
            realRemoteFaceDetect(imgData, ocrFaceInfo, callback);
        }
    }

    /**
     * Same GET as requestToken, but retried through mRemoteRetryTime and with no type dispatch.
     */
    private void remoteRequestToken(final String imgData, final OcftFacedetectInfo ocrFaceInfo, final FaceCallback callback) {
        String url = faceCompareBaseUrl + TOKEN_METHOD + "?client_id=" + faceCompareClientId
                + "&grant_type=client_credentials&client_secret=" + tokenSecret;
        AiOkHttp.get(url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonRet = new JSONObject(response.body());
                            String ret = jsonRet.getString("ret");
                            if ("0".equals(ret)) {
                                JSONObject data = jsonRet.getJSONObject("data");
                                String token = data.getString("access_token");
                                if (TextUtils.isEmpty(token)) {
                                    PaLogger.e("getToken return null!");
                                    saveLogData("getToken return null!");
                                    retryRequestRemoteToken(imgData, ocrFaceInfo, callback);
                                } else {
                                    mRemoteRetryTime = 0;
                                    mToken = token;
                                    // Re-entering remoteFaceDetect works because mToken was just
                                    // set, so its empty check now leads to realRemoteFaceDetect.
                                    remoteFaceDetect(imgData, ocrFaceInfo, callback);
                                }
                            } else {
                                // A non-zero ret is reported at once with zeros and is not
                                // retried.
                                callback.onFaceDetect(0, 0, 0, 0, "token获取异常");
                                saveLogData("token获取异常");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            retryRequestRemoteToken(imgData, ocrFaceInfo, callback);
                            saveLogData(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        retryRequestRemoteToken(imgData, ocrFaceInfo, callback);
                        saveLogData(response.message());
                    }
                });
    }

    /**
     * Same limit as retryRequestToken: five GETs in total, then onGetTokenError and a reset to 0.
     */
    private void retryRequestRemoteToken(final String imgData, final OcftFacedetectInfo ocrFaceInfo, final FaceCallback callback) {
        if (mRemoteRetryTime <= 3) {
            mRemoteRetryTime++;
            remoteRequestToken(imgData, ocrFaceInfo, callback);
        } else {
            mRemoteRetryTime = 0;
            callback.onGetTokenError();
        }
    }

    /**
     * Always uses idComparisonV6 on the /v3/recognition path. Parsing mirrors realCallFaceDetect,
     * including both result shapes, the default code and the zero-filled failure reports.
     */
    private void realRemoteFaceDetect(String imgData, OcftFacedetectInfo ocrFaceInfo, final FaceCallback callback) {
        String reqData = createRemoteFaceReqData(imgData, ocrFaceInfo);
        String bodyJson = initBody(reqData, SIGNLE_DETECT_METHOD);
        // The URL is built after initBody so that requestId equals the mUuid just put into the
        // body.
        String url = faceCompareBaseUrl + faceCompareUrl + "/v3/recognition?access_token=" + mToken + "&requestId=" + mUuid;
        AiOkHttp.post(url)
                .headers(initHeader())
                .upJson(bodyJson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonRet = new JSONObject(response.body());
                            String ret = jsonRet.getString("ret");
                            if ("0".equals(ret)) {
                                JSONObject data = jsonRet.getJSONObject("data");
                                String responseCode = data.getString("responseCode");
                                String responseMessage = data.optString("responseMessage");
                                if ("000000".equals(responseCode)) {
                                    String responseData = AESUtils.decrypt(data.getString("responseData"), mAesKey);
                                    PaLogger.d("AiFaceDetectService", responseData);
                                    JSONObject jsonData = new JSONObject(responseData);
                                    String message = jsonData.getString("responseMessage");
                                    JSONObject dataJson = jsonData.optJSONObject("responseData");
                                    String faceCode = "000043";
                                    if (jsonData.has("responseCode")) {
                                        faceCode = jsonData.getString("responseCode");
                                    }
                                    if (dataJson != null && dataJson.has("image2") && dataJson.has("image1")) {
                                        String agentJson = dataJson.getString("image2");
                                        JSONObject agentObj = new JSONObject(agentJson);
                                        double agentSimilarity = agentObj.optDouble("similarity");
                                        double agentThres = agentObj.optDouble("ref_thres");
                                        String appJson = dataJson.getString("image1");
                                        JSONObject appObj = new JSONObject(appJson);
                                        double appSimilarity = appObj.optDouble("similarity");
                                        double appThres = appObj.optDouble("ref_thres");
                                        DrLogger.i("COMMON","faceCompare " +
                                                "agentSimilarity:" + agentSimilarity + ",agentThres:" + agentThres
                                                + ",appSimilarity:" + appSimilarity + ",appThres" + appThres);
                                        callback.onFaceDetect((float) agentSimilarity, (float) agentThres, (float) appSimilarity, (float) appThres, faceCode);
                                        saveLogData("agent:" + agentSimilarity + ",applicant:" + appSimilarity);
                                    } else if (dataJson != null && dataJson.has("similarity") && dataJson.has("ref_thres")) {
                                        double agentSimilarity = dataJson.optDouble("similarity");
                                        double agentThres = dataJson.optDouble("ref_thres");
                                        DrLogger.i("COMMON","faceCompare " +
                                                "agentSimilarity:" + agentSimilarity + ",agentThres:" + agentThres
                                                + ",appSimilarity:" + agentSimilarity + ",appThres" + agentThres);
                                        callback.onFaceDetect((float) agentSimilarity, (float) agentThres, (float) agentSimilarity, (float) agentThres, faceCode);
                                        saveLogData("applicant:" + agentSimilarity);
                                    } else {
                                        DrLogger.e("COMMON","faceCompare 失败data" + dataJson + ",message=" + message);
                                        callback.onFaceDetect(0, 0, 0, 0, faceCode);
                                        saveLogData(faceCode);
                                    }
                                } else {
                                    DrLogger.e("COMMON","faceCompare Response msg: " + responseMessage);
                                    callback.onFaceDetect(0, 0, 0, 0, responseCode);
                                    saveLogData("responseCode = " + responseCode + " responseMsg = " + responseMessage);
                                }
                            } else {
                                DrLogger.e("COMMON","faceCompare Response error ret=" + ret);
                                callback.onFaceDetect(0, 0, 0, 0, "网络请求错误");
                                saveLogData("ret = " + ret);
                            }
                        } catch (Exception e) {
                            DrLogger.e("COMMON","faceCompare Exception " + e.getMessage());
                            e.printStackTrace();
                            callback.onFaceDetect(0, 0, 0, 0, "解析出错");
                            saveLogData(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        DrLogger.e("COMMON","Response onError: " + response.body());
                        callback.onFaceDetect(0, 0, 0, 0, "请求失败，" + response.message());
                        saveLogData(response.message());
                    }
                });
    }

    /**
     * JSON content headers for the encrypted face service; realFaceDetect uses initFaceHeader
     * instead.
     */
    private HttpHeaders initHeader() {
        try {
            HttpHeaders headers = new HttpHeaders();
            headers.put("Content-Type", "application/json;charset=UTF-8");
            headers.put("Accept", "application/json");
            return headers;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Wraps encrypted requestData in the signed envelope and returns it as JSON text. mUuid is
     * replaced on every call, so callers read it only after this returns.
     */
    private String initBody(String requestData, String method) {
        mUuid = UUID.randomUUID().toString().replace("-", "");

        Date currentDate = new Date();
        // A new formatter on each call; the timestamp is local device time to the millisecond.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String timestamp = df.format(currentDate);
        // Re-derives the RSA-encrypted key if it is empty.
        if (TextUtils.isEmpty(mEncodeKey)) {
            mEncodeKey = RSAUtils.encrypt(mAesKey, faceCompareRsaPubKey);
        }
        // TreeMap orders keys by String natural order, which makes the signed text deterministic:
        // client_id, encodeKey, format, method, requestData, requestId, secret, signMethod,
        // timestamp, version. requestData comes before requestId because 'D' sorts before 'I'.
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("encodeKey", mEncodeKey); // RSA加密后的AES秘钥
        treeMap.put("format", "json");
        treeMap.put("method", method);
        treeMap.put("client_id", faceCompareClientId);
        treeMap.put("version", FACE_REQUEST_VERSION);
        treeMap.put("signMethod", FACE_SIGN_METHOD);
        treeMap.put("timestamp", timestamp);
        treeMap.put("requestId", mUuid);

        // Logged before secret and requestData are added, so this log line carries neither.
        DrLogger.d("COMMON","人脸识别入参信息initBody:" + treeMap.toString());

        treeMap.put("secret", faceCompareSignKey);
        treeMap.put("requestData", requestData);
        // The hashed text is TreeMap.toString(), shaped like {client_id=..., encodeKey=..., ...}
        // with ", " between entries. sign is added only after hashing, so it is not part of the
        // signed text.
        String sign = SignatureUtil.sha256(treeMap.toString());
        treeMap.put("sign", sign);
        JSONObject obj = new JSONObject(treeMap);
        return obj.toString();
    }

    /**
     * Serialises the parameter map to JSON and AES-encrypts it with the instance key; the result
     * becomes requestData in initBody.
     */
    private String createFaceComReqData(String type, String imgData, OcftFacedetectInfo ocrFaceInfo, OcftFacedetectInfo applicantsInfo) {
        Map personMap = getFaceComParams(type, imgData, ocrFaceInfo, applicantsInfo);
        JSONObject personJson = new JSONObject(personMap);
        return AESUtils.encrypt(personJson.toString(), mAesKey);
    }

    private Map getFaceComParams(String type, String imgData, OcftFacedetectInfo ocrFaceInfo, OcftFacedetectInfo applicantsInfo) {
        Map imageMap = new HashMap();
        imageMap.put("channelId", faceCompareChannelId);
        imageMap.put("imgType", "1");
        imageMap.put("imgFormat", "jpg");
        // Type "2" needs both infos non-null. ocrFaceInfo goes out as cardInfo2 and applicantsInfo
        // as cardInfo1, and each card is nested JSON serialised to a string value.
        if (DOUBLE_FACE.equals(type)) {
            Map cardInfo1 = new HashMap();
            cardInfo1.put("name", ocrFaceInfo.getName());
            cardInfo1.put("cardNo", ocrFaceInfo.getIdCardNo());
            JSONObject cardInfo1Json = new JSONObject(cardInfo1);
            imageMap.put("cardInfo2", cardInfo1Json.toString());

            Map cardInfo2 = new HashMap();
            cardInfo2.put("name", applicantsInfo.getName());
            cardInfo2.put("cardNo", applicantsInfo.getIdCardNo());
            JSONObject cardInfo2Json = new JSONObject(cardInfo2);
            imageMap.put("cardInfo1", cardInfo2Json.toString());
        } else if (SIGNLE_FACE.equals(type)) {
            // For type "1", ocrFaceInfo is optional; without it the payload holds only the image,
            // the common fields and bioChoose.
            if (ocrFaceInfo != null) {
                imageMap.put("realName", ocrFaceInfo.getName());
                imageMap.put("clientCardNo", ocrFaceInfo.getIdCardNo());
            }
            imageMap.put("bioChoose", "1");
        }
        imageMap.put("personId", personId);

        // When the flag is "1", imgData is added before logging, so the masked log line includes
        // the image data; otherwise the line is written first and the image is added after. Either
        // way the returned map contains imgData.
        if("1".equals(CommonConstants.FACE_IMAGE_WRITE_LOCAL_LOG_CONTROL)){
            imageMap.put("imgData", imgData);
            DrLogger.d("COMMON","人脸识别入参信息:" + maskForLog(imageMap).toString());
        }else{
            DrLogger.d("COMMON","人脸识别入参信息:" + maskForLog(imageMap).toString());
            imageMap.put("imgData", imgData);
        }
        return imageMap;
    }

    /**
     * Works on a copy, so the request map keeps its real values. Listed keys that are present
     * become "***", absent ones are not added, and imgData, personId and channelId are left as
     * they are.
     */
    private static Map maskForLog(Map params) {
        Map copy = new HashMap(params);
        String[] keys = {"realName", "clientCardNo", "cardInfo1", "cardInfo2", "cardInfo3"};
        for (String key : keys) {
            if (copy.containsKey(key)) {
                copy.put(key, "***");
            }
        }
        return copy;
    }

    /**
     * Same encryption step as createFaceComReqData, applied to the remote parameter map.
     */
    private String createRemoteFaceReqData(String imgData, OcftFacedetectInfo ocrFaceInfo) {
        Map personMap = getRemoteFaceParams(imgData, ocrFaceInfo);
        JSONObject personJson = new JSONObject(personMap);
        String test = personJson.toString();
        String requestData = AESUtils.encrypt(test, mAesKey);
        return requestData;
    }

    /**
     * Matches the type "1" branch of getFaceComParams, except that ocrFaceInfo is required,
     * because its getters are called without a null check.
     */
    private Map getRemoteFaceParams(String imgData, OcftFacedetectInfo ocrFaceInfo) {
        Map imageMap = new HashMap();
        imageMap.put("channelId", faceCompareChannelId);
        imageMap.put("imgType", "1");
        imageMap.put("imgFormat", "jpg");
        imageMap.put("realName", ocrFaceInfo.getName());
        imageMap.put("clientCardNo", ocrFaceInfo.getIdCardNo());
        imageMap.put("bioChoose", "1");
        imageMap.put("personId", personId);

        if("1".equals(CommonConstants.FACE_IMAGE_WRITE_LOCAL_LOG_CONTROL)){
            imageMap.put("imgData", imgData);
            DrLogger.d("COMMON","人脸识别入参信息:" + maskForLog(imageMap).toString());
        }else{
            DrLogger.d("COMMON","人脸识别入参信息:" + maskForLog(imageMap).toString());
            imageMap.put("imgData", imgData);
        }
        return imageMap;
    }

    private String createThirdFaceReqData(String imgData, OcftFacedetectInfo ocrFaceInfo,
                                          OcftFacedetectInfo secondOcrFaceInfo, OcftFacedetectInfo applicantsInfo) {
        Map personMap = getThirdFaceParams(imgData, ocrFaceInfo, secondOcrFaceInfo, applicantsInfo);
        JSONObject personJson = new JSONObject(personMap);
        String test = personJson.toString();
        String requestData = AESUtils.encrypt(test, mAesKey);
        return requestData;
    }

    /**
     * All three infos must be non-null. Each card entry also carries that person's similarity as
     * read from the info object, and entityAuthCode is a fixed literal.
     */
    private Map getThirdFaceParams(String imgData, OcftFacedetectInfo ocrFaceInfo,
                                   OcftFacedetectInfo secondOcrFaceInfo, OcftFacedetectInfo applicantsInfo) {
        Map imageMap = new HashMap();
        imageMap.put("channelId", faceCompareChannelId);
        imageMap.put("imgType", "1");
        imageMap.put("imgFormat", "jpg");
        imageMap.put("entityAuthCode", "123qwe");

        // applicantsInfo is sent as cardInfo1, which the response reports back as image1.
        Map cardInfo2 = new HashMap();
        cardInfo2.put("name", applicantsInfo.getName());
        cardInfo2.put("cardNo", applicantsInfo.getIdCardNo());
        cardInfo2.put("similarity", applicantsInfo.getSimilarity());
        JSONObject cardInfo2Json = new JSONObject(cardInfo2);
        imageMap.put("cardInfo1", cardInfo2Json.toString());

        Map cardInfo1 = new HashMap();
        cardInfo1.put("name", ocrFaceInfo.getName());
        cardInfo1.put("cardNo", ocrFaceInfo.getIdCardNo());
        cardInfo1.put("similarity", ocrFaceInfo.getSimilarity());
        JSONObject cardInfo1Json = new JSONObject(cardInfo1);
        imageMap.put("cardInfo2", cardInfo1Json.toString());

        /**
         * 人脸识别，第二人身份证的人脸相似度
         */
        Map cardInfo3 = new HashMap();
        // The second person becomes cardInfo3, which the response reports back as image3.
        cardInfo3.put("name", secondOcrFaceInfo.getName());
        cardInfo3.put("cardNo", secondOcrFaceInfo.getIdCardNo());
        cardInfo3.put("similarity", secondOcrFaceInfo.getSimilarity());
        JSONObject cardInfo3Json = new JSONObject(cardInfo3);
        imageMap.put("cardInfo3", cardInfo3Json.toString());

        imageMap.put("personId", personId);
        if("1".equals(CommonConstants.FACE_IMAGE_WRITE_LOCAL_LOG_CONTROL)){
            imageMap.put("imgData", imgData);
            DrLogger.d("COMMON","人脸识别入参信息:" + maskForLog(imageMap).toString());
        }else{
            DrLogger.d("COMMON","人脸识别入参信息:" + maskForLog(imageMap).toString());
            imageMap.put("imgData", imgData);

        }
        return imageMap;
    }

    /**
     * The payload for the multi-face cutout: the image plus the requested face count as a string,
     * with no identity data, and it is not written to the log.
     */
    private String createMultiImageCutoutParams(String imgData, int number) {
        Map imageMap = new HashMap();
        imageMap.put("channelId", faceCompareChannelId);
        imageMap.put("imgType", "1");
        imageMap.put("imgFormat", "jpg");
        imageMap.put("imgData", imgData);
        imageMap.put("multiFaceNum", String.valueOf(number));
        JSONObject imageJson = new JSONObject(imageMap);
        String test = imageJson.toString();
        String requestData = AESUtils.encrypt(test, mAesKey);
        return requestData;
    }

    /**
     * Builds the signed body first, which also sets mUuid, then hands the token, token URL, key,
     * id, headers and body to AiMultiFaceImageCutout and starts it. mToken is passed as it stands,
     * which is null if no call on this instance has fetched a token yet; the token URL goes along
     * with it.
     */
    public void multiFaceImageCutout(String imgData, int number, ImageCutoutCallback callback) {
        String requestTokenUrl = faceCompareBaseUrl + TOKEN_METHOD + "?client_id=" + faceCompareClientId
                + "&grant_type=client_credentials&client_secret=" + tokenSecret;
        String bodyJson = initBody(createMultiImageCutoutParams(imgData, number), MUILT_FACE_IMAGE_CUTOUT);

        AiMultiFaceImageCutout cutout = new AiMultiFaceImageCutout();
        cutout.setToken(mToken);
        cutout.setRequestTokenUrl(requestTokenUrl);
        cutout.setCallback(callback);
        cutout.setFaceCompareClientId(faceCompareClientId);
        cutout.setFaceCompareBaseUrl(faceCompareBaseUrl);
        cutout.setFaceCompareUrl(faceCompareUrl);
        cutout.setUuid(mUuid);
        cutout.setAesKey(mAesKey);
        cutout.setImageCutoutHeader(initHeader());
        cutout.setBodyJson(bodyJson);
        cutout.start();
    }

    /**
     * Appended to CommonConstants.getBaseUrl(), not to faceCompareBaseUrl.
     */
    private static final String FACE_RECOGNIZE_URL = "/icpdr/znrz/verificIdentific.api";

    /**
     * 获取人证识别接口网址
     */
    public static String requestFaceUrl() {
        String url = CommonConstants.getBaseUrl() + FACE_RECOGNIZE_URL;
        return url;
    }

    /**
     * 真正网络请求的操作
     */
    public void realFaceDetect(String body, final BackFaceCallback backFaceCallback) {
        // Posts a caller-built JSON body as it is, with no encryption, signature, token or mUuid,
        // and parses the reply with Gson into FaceRecognizeBean.
        String url = requestFaceUrl();
        AiOkHttp.post(url)
                .headers(initFaceHeader())
                .upJson(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            Gson gson = new Gson();
                            FaceRecognizeBean resp = gson.fromJson(response.body(), FaceRecognizeBean.class);
                            // Gson returns null for an empty body; that case is reported as an
                            // error instead of passing null fields on.
                            if (resp == null) {
                                DrLogger.e("RECORDING", "后台返回数据为空：" + response.body());
                                backFaceCallback.onError("后台返回数据为空");
                            } else {
                                // Any non-null bean counts as a successful call here; what
                                // resultCode means is left to the callback.
                                backFaceCallback.onSuccess(resp.getResultCode(), resp.getData(), resp.getResultMsg());
                            }
                        } catch (JsonSyntaxException e) {
                            DrLogger.e("RECORDING", "人脸识别解析异常：" + response.body());
                            backFaceCallback.onError("人脸识别解析异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Transport failures are reported once with a fixed message and are not
                        // retried.
                        DrLogger.e("RECORDING", "人证识别接口失败：" + response.body());
                        backFaceCallback.onError("人证识别接口失败");
                    }
                });
    }


    /**
     * Headers for realFaceDetect: device model, OS release, SDK version, the app version constant,
     * and a fixed "1" for systemType and requestSource.
     */
    public HttpHeaders initFaceHeader() {
        try {
            HttpHeaders headers = new HttpHeaders();
            headers.put("mobileModel", android.os.Build.MODEL);
            headers.put("mobileSystem", android.os.Build.VERSION.RELEASE);
            headers.put("version", AppUtil.getSdkVersion());
            headers.put("systemType", "1");
            headers.put("requestSource", "1");
            headers.put("esaleVersion", CommonConstants.ESALE_VERSION_VALUE);
            //设置请求参数的类型
            headers.put("Content-Type", "application/json; charset=utf-8");
            headers.put("Accept", "application/json");
            return headers;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores the second person in secondEmpInfo before anything else, because the token path
     * cannot carry it and reads the field once the token arrives. type must be THIRD_FACE for the
     * token path to reach the three-person call and for its failure branch to use
     * ThirdFaceCallback.
     */
    public void thirdFaceDetect(String type, String imgData,
                                OcftFacedetectInfo ocrFaceInfo,
                                OcftFacedetectInfo secondOcrFaceInfo,
                                OcftFacedetectInfo applicantsInfo, FaceCallback callback) {
        this.secondEmpInfo = secondOcrFaceInfo;
        if (TextUtils.isEmpty(mToken)) {
            requestToken(type, imgData, ocrFaceInfo, applicantsInfo, callback);
        } else {
            realCallThirdFaceDetect(type, imgData, ocrFaceInfo, secondOcrFaceInfo, applicantsInfo, callback);
        }
    }

    /**
     * Set only by thirdFaceDetect, and read only by requestToken's THIRD_FACE success branch.
     */
    private OcftFacedetectInfo secondEmpInfo;

    /**
     * 人脸识别接口
     *
     * @param imgData      图片
     */
    public void faceDetect(String type, String imgData, OcftFacedetectInfo ocrFaceInfo, OcftFacedetectInfo applicantsInfo, FaceCallback callback) {
        // Handles types "1" and "2": the first call fetches the token, and later calls go straight
        // to the request.
        if (TextUtils.isEmpty(mToken)) {
            requestToken(type, imgData, ocrFaceInfo, applicantsInfo, callback);
        } else {
            realCallFaceDetect(type, imgData, ocrFaceInfo, applicantsInfo, callback);
        }
    }

    /**
     * 上传执行相关日志
     */
    public void saveLogData(String log) {
        // Queues an entry with the uploader singleton; itemValue ties it to the current mUuid and
        // client id. A log longer than 50 characters is cut to its first 50, so an 80-character
        // exception message keeps characters 0 to 49, while null or short logs pass through
        // unchanged.
        OcftLogDataBean.ItemList logBean = new OcftLogDataBean.ItemList();
        logBean.setItemName("人脸识别");
        logBean.setItemValue("requestId=" + mUuid + "#clientId=" + faceCompareClientId);
        if (!TextUtils.isEmpty(log) && log.length() > 50) {
            log = log.substring(0, 50);
        }
        logBean.setItemRemark(log);
        logBean.setItemType("前端人脸识别类");
        OcftLogHttpUtil.getInstance().addUploadLogData(logBean);
    }

}
