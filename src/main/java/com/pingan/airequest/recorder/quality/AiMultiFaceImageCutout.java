/*
 * Sends a face cutout request with a prepared JSON body and hands the extracted face images to an
 * ImageCutoutCallback, fetching an access token first when none was supplied. A caller sets the
 * fields through the setters, then calls start, which goes either to requestToken or straight to
 * requestImageCutout. A good token reply stores the token and runs the cutout. An expired-token
 * reply from the cutout goes back through retryRequestToken, so the two requests can alternate
 * until one succeeds or the retry count runs out. Failure paths record a short log item through
 * saveLogData and end in callback.onError.
 */
package com.pingan.airequest.recorder.quality;

import android.text.TextUtils;

import com.telravo.common.bean.OcftLogDataBean;
import com.telravo.common.net.okhttp.AiOkHttp;
import com.telravo.common.net.okhttp.callback.StringCallback;
import com.telravo.common.net.okhttp.model.HttpHeaders;
import com.telravo.common.net.okhttp.model.Response;
import com.telravo.common.net.okhttp.request.PostRequest;
import com.telravo.common.util.OcftLogHttpUtil;
import com.garnonia.base.encode.AESUtils;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.pingan.airequest.recorder.bean.FaceImageCutoutBean;
import com.pingan.airequest.recorder.impl.ImageCutoutCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AiMultiFaceImageCutout {

    /**
     * Must be set before start, because the outcome paths call it without a null check.
     */
    private ImageCutoutCallback callback;
    private String faceCompareUrl;     //新人脸访问的url
    private String requestTokenUrl;      //token请求的路径

    private String uuid;   //requestId接口请求流水号
    private String mToken;
    /**
     * Counts every token retry of this cutout, whether the token call failed or the cutout found
     * the token expired; reset to 0 only when the retries run out.
     */
    private int mRetryTime = 0;  //token重试次数
    /**
     * Decrypts the inner responseData of a successful cutout reply; the request body is sent
     * exactly as given in bodyJson.
     */
    private String aesKey;
    private String bodyJson;
    private String faceCompareBaseUrl;
    private String faceCompareClientId;

    /**
     * Attached to the cutout POST only; the token GET is sent without these headers.
     */
    private HttpHeaders imageCutoutHeader;

    /**
     * Both names serve as the item name in saveLogData records, so token failures and cutout
     * failures can be told apart.
     */
    private final String TOKEN_TYPE = "获取智能认证token接口";
    private final String IMAGE_CUTOUT = "抠图接口";

    /**
     * 人脸检测接口
     */
    private void requestImageCutout() {

        String access_token = mToken;

        // Token and requestId travel as query parameters and the URL is rebuilt on every call, so
        // a token refreshed by requestToken is picked up. The logged copy on the next line leaves
        // out access_token.
        String url = faceCompareBaseUrl + faceCompareUrl + "/v2/recognition?access_token=" + access_token + "&requestId=" + uuid;
        DrLogger.d("COMMON", "抠图:" + faceCompareBaseUrl + faceCompareUrl + "/v2/recognition?requestId=" + uuid);
        PaLogger.d("bodyJson: " + bodyJson);

        PostRequest<String> faceQuality = AiOkHttp.<String>post(url).headers(imageCutoutHeader);

        // The same bodyJson is sent again unchanged on every attempt that follows a new token.
        faceQuality.upJson(bodyJson).execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                saveLogData(IMAGE_CUTOUT,response.message());
                callback.onError(response.message());
                PaLogger.e(response.toString());
            }

            @Override
            public void onSuccess(Response<String> response) {
                /**
                 code=000000  服务正常、token未过期
                 ret=13002  token失效
                 ret=13012 尝试再次拿token再次加密请求
                 */
                try {
                    // The reply is read in layers: ret "0" at the top, then data.responseCode
                    // "000000", then responseData decrypted with aesKey into a second object with
                    // its own responseCode "000000". That object's responseData is a JSON string
                    // holding faceNum and faceRects. A failure at any layer reports that layer's
                    // code and message, and a missing key throws JSONException into the catch
                    // below.
                    JSONObject responseJson = new JSONObject(response.body());
                    String ret = responseJson.getString("ret");
                    String msg = responseJson.getString("msg");
                    //结果正常
                    if ("0".equals(ret)) {
                        FaceImageCutoutBean faceImageCutoutBean = new FaceImageCutoutBean();
                        JSONObject jObj = responseJson.getJSONObject("data");
                        String respCode = jObj.getString("responseCode");
                        String respMsg = jObj.getString("responseMessage");
                        if ("000000".equals(respCode)) {
                            String responseData = jObj.getString("responseData");
                            String secretData = AESUtils.decrypt(responseData, aesKey);
                            JSONObject jObj2 = new JSONObject(secretData);
                            String code = jObj2.getString("responseCode");
                            String message = jObj2.getString("responseMessage");
                            if ("000000".equals(code)) { //人脸检测成功
                                String data = jObj2.getString("responseData");
                                JSONObject jsonArrays = new JSONObject(data);

                                //list集合解析
                                JSONArray jsonArray = jsonArrays.getJSONArray("faceRects");

                                String faceNum = jsonArrays.getString("faceNum");

                                // Only faceNum and one FaceRectBean per faceRects entry, carrying
                                // its imgData, are copied. An empty faceRects array still reaches
                                // onSuccess, with an empty list.
                                FaceImageCutoutBean.ResponseData responseDataBean = new FaceImageCutoutBean.ResponseData();
                                faceImageCutoutBean.setResponseData(responseDataBean);
                                responseDataBean.setFaceNum(faceNum);

                                List<FaceImageCutoutBean.ResponseData.FaceRectBean> faceRects = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    FaceImageCutoutBean.ResponseData.FaceRectBean faceRect = new FaceImageCutoutBean.ResponseData.FaceRectBean();
                                    faceRect.setImgData(jsonArray.getJSONObject(i).getString("imgData"));
                                    faceRects.add(faceRect);
                                }
                                responseDataBean.setFaceRects(faceRects);
                                callback.onSuccess(faceImageCutoutBean);

                            } else {
                                //人脸检测异常
                                saveLogData(IMAGE_CUTOUT, code + ": " + message);
                                callback.onError(code + ": " + message);
                            }
                        } else {
                            //人脸检测请求异常
                            saveLogData(IMAGE_CUTOUT, respCode + ": " + respMsg);
                            callback.onError(respCode + ": " + respMsg);
                        }
                    } else {  //token过期或无效
                        // Only these two ret values lead to a new token. They share mRetryTime
                        // with token-fetch failures, so repeated expiries also end in the
                        // "token获取异常" error.
                        if ("13012".equals(ret) || "13002".equals(ret)) {
                            retryRequestToken();//需要重新拿token请求加密
                        } else {
                            //人脸检测异常
                            saveLogData(IMAGE_CUTOUT, msg);
                            callback.onError(msg);
                        }
                    }
                } catch (JSONException e) {
                    saveLogData(IMAGE_CUTOUT, e.getMessage());
                    // The caller receives the whole response text, while the log keeps only the
                    // exception message.
                    callback.onError("解析异常:" + response.toString());
                }
            }
        });

    }

    /**
     * token请求
     */
    private void requestToken() {
        // Every failure branch below, whether a network error, a non-zero ret, an empty token or a
        // parse error, goes to retryRequestToken rather than straight to the callback.
        PaLogger.d("requestTokenUrl: " + requestTokenUrl);
        AiOkHttp.<String>get(requestTokenUrl).execute(new StringCallback() {

            @Override
            public void onError(Response<String> response) {
                retryRequestToken();
                saveLogData(TOKEN_TYPE, response.message());
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject tokenJson = new JSONObject(response.body());
                    String ret = tokenJson.getString("ret");
                    PaLogger.d("token ret: " + ret);
                    if ("0".equals(ret)) {
                        JSONObject data = tokenJson.getJSONObject("data");
                        String token = data.getString("access_token");
                        // An empty access_token counts as a failed fetch and is retried instead of
                        // being used for the cutout.
                        if (TextUtils.isEmpty(token)) {
                            //统一日志功能（tokne获取异常）
                            PaLogger.d("getToken return null!");
                            retryRequestToken();
                            saveLogData(TOKEN_TYPE, "getToken return null! ");
                        } else {
                            // The count is kept, so a cutout that still finds the new token
                            // expired ends in the error callback once the retries run out.
                            mToken = token;
                            requestImageCutout();
                        }
                    } else {
                        retryRequestToken();
                        //统一日志功能（token请求异常）
                        saveLogData(TOKEN_TYPE, "token获取异常,ret = " + ret);
                    }
                } catch (JSONException e) {
                    retryRequestToken();
                    //统一日志功能（解析异常）
                    saveLogData(TOKEN_TYPE, e.getMessage());
                }
            }
        });

    }

    /**
     * 重试token请求
     */
    private void retryRequestToken() {
        // Trace: counts 0, 1, 2 and 3 each pass the check, become 1 to 4, and each fire one more
        // token request. The call that finds 4 resets the count and reports the error, so at most
        // four retries follow the first attempt, and a later start on the same object begins from
        // 0.
        if (mRetryTime <= 3) {
            ++mRetryTime;
            requestToken();
        } else {
            mRetryTime = 0;
            callback.onError("token获取异常");
        }
    }

    /**
     * 日志上传
     */
    private void saveLogData(String apiName, String respMsg) {
        OcftLogDataBean.ItemList itemList = new OcftLogDataBean.ItemList();
        itemList.setItemName(apiName);
        // Pairs this cutout's requestId with the client id, so a log item can be matched to one
        // request.
        itemList.setItemValue("requestId=" + uuid + "#clientId=" + faceCompareClientId);
        // Remarks are cut to their first 50 characters; for example, a 120-character message keeps
        // characters 0 to 49. A null or empty message is stored as given.
        if (!TextUtils.isEmpty(respMsg)) {
            if (respMsg.length() > 50) {
                itemList.setItemRemark(respMsg.substring(0, 50));
            } else {
                itemList.setItemRemark(respMsg);
            }
        } else {
            itemList.setItemRemark(respMsg);
        }
        itemList.setItemType("前端人脸识别类");
        OcftLogHttpUtil.getInstance().addUploadLogData(itemList);
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public void setBodyJson(String bodyJson) {
        this.bodyJson = bodyJson;
    }

    public void setCallback(ImageCutoutCallback callback) {
        this.callback = callback;
    }

    public void setFaceCompareBaseUrl(String faceCompareBaseUrl) {
        this.faceCompareBaseUrl = faceCompareBaseUrl;
    }

    public void setFaceCompareClientId(String faceCompareClientId) {
        this.faceCompareClientId = faceCompareClientId;
    }

    public void setFaceCompareUrl(String faceCompareUrl) {
        this.faceCompareUrl = faceCompareUrl;
    }

    public void setImageCutoutHeader(HttpHeaders imageCutoutHeader) {
        this.imageCutoutHeader = imageCutoutHeader;
    }

    public void setRequestTokenUrl(String requestTokenUrl) {
        this.requestTokenUrl = requestTokenUrl;
    }

    /**
     * A non-null token makes start skip the token request; an empty string is also non-null and is
     * sent as it is.
     */
    public void setToken(String token) {
        this.mToken = token;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Every setter should be called first, because the request code reads the URLs, uuid, headers,
     * body, key and callback without checks.
     */
    public void start() {
        if (mToken == null) {
            requestToken();
        } else {
            requestImageCutout();
        }
    }
}
