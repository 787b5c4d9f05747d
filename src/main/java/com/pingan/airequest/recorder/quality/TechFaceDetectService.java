/*
 * Runs a face completeness check against a remote service in two steps. requestToke gets a bearer
 * token, reusing a cached one while it is still fresh, and then requestFaceQuality posts the
 * detection parameters and reports how many faces pass the completeness threshold. The token lives
 * in the static tokenGlobalValue, shared by every instance; it is written after a token fetch and
 * cleared when detection returns the invalid-sign code. CommonConstants.env chooses the base URL
 * and credentials, and results arrive on FaceDetectCB as a face count or as an error without
 * detail.
 */
package com.pingan.airequest.recorder.quality;

import android.text.TextUtils;
import android.util.Base64;

import com.telravo.common.net.okhttp.AiOkHttp;
import com.telravo.common.net.okhttp.callback.StringCallback;
import com.telravo.common.net.okhttp.model.HttpHeaders;
import com.telravo.common.net.okhttp.model.Response;
import com.telravo.common.net.okhttp.request.PostRequest;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TechFaceDetectService {
    private final String SERVER_URL_STG = "https://123";
    private final String SERVER_URL_PRD = "https://123";
    private final String TOKEN_API = "/oauth/token?scope=read&grant_type=client_credentials";

    private final String DETECT_API = "/biap/face/quality";

    private final String SPLIT_CHAR = "-&-";

    /**
     * These are compared with the "code" field of the JSON body, not with the HTTP status.
     */
    private final String HTTP_STATE_SUCCESS = "200000";
    private final String HTTP_STATE_NO_DETECT = "203019";
    private final String HTTP_STATE_INVALID_SIGN = "200007";

    /**
     * volatile makes a value written in a response callback visible to later reads on other
     * threads.
     */
    private static volatile String tokenGlobalValue; // 格式：获取时间-&-过期时间（秒）-&-token

    /**
     * onSuccess receives the number of faces that meet the completeness threshold, which is 0 when
     * none are detected. onError carries no reason, so callers cannot tell token, network and
     * parse failures apart.
     */
    public interface FaceDetectCB{
        void onSuccess(int number);   //请求成功
        void onError()  ;
    }

    /**
     * 人脸完整度检测接口
     * */
    public  void requestFaceQuality(String token, Map<String, Object> requestParams,  FaceDetectCB cb){

        // The token arrives bare and gets its Bearer prefix here, because initTokenHeader puts the
        // string whole into Authorization.
        String access_token = "Bearer "+token;
        JSONObject jsonObject = new JSONObject(requestParams);
        String json = jsonObject.toString();
        PostRequest<String> postRequest = AiOkHttp.<String>post(detectApi()).headers(initTokenHeader(access_token));
        postRequest.upJson(json).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {

                    DrLogger.d("COMMON","完成度人脸检测="+response.body());

                    JSONObject jsonObject = new JSONObject(response.body());
                    String responseCode = jsonObject.getString("code");
                    if (HTTP_STATE_SUCCESS.equals(responseCode)) {//包含人脸
                        //包含人脸的个数
                        int faceCount = 0;
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        JSONArray faceInfoObject = dataObject.getJSONArray("face_infos");
                        // A face counts only when quality.complete parses to at least
                        // CommonConstants.FACE_SIMILARITY; with a threshold of 0.8, faces scoring
                        // 0.9, 0.5 and 0.95 give 2. A missing or non-numeric value throws and ends
                        // in onError.
                        for(int i=0;i<faceInfoObject.length();i++){
                            //完整度
                            double comlete = Double.parseDouble(faceInfoObject.getJSONObject(i).getJSONObject("quality").getString("complete"));
                            if(comlete >= CommonConstants.FACE_SIMILARITY){
                                faceCount++;
                            }
                        }
                        cb.onSuccess(faceCount);
                    } else if (HTTP_STATE_NO_DETECT.equals(responseCode)) {//未检测到人脸
                        cb.onSuccess(0);
                    } else if(HTTP_STATE_INVALID_SIGN.equals(responseCode)){//token过期
                        // Clearing the cache makes the next requestToke fetch a fresh token; this
                        // call itself still ends in onError and is not retried.
                        tokenGlobalValue = "";
                        if(cb!=null){
                            cb.onError();
                        }
                    }else {//其他
                        if(cb!=null){
                            cb.onError();
                        }
                    }
                }catch (Exception e){
                    if(cb!=null){
                        cb.onError();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                if(response != null){
                    DrLogger.d("COMMON","完成度人脸检测-错误="+response.body());
                }
                if(cb!=null){
                    cb.onError();
                }
            }
        });
    }


    /**
     * Checks the cache first and goes straight to detection on a hit. requestParams must hold a
     * non-null "request_id", because its toString() is the only value sent in the token body, and
     * a missing key throws before any request is made.
     */
    public void requestToke(Map<String, Object> requestParams, FaceDetectCB faceDetectCB){
        String token = getCacheToken();
        if(!TextUtils.isEmpty(token)){
            requestFaceQuality(token,requestParams,faceDetectCB);
            return;
        }

        Map<String, Object> requestTokenParams = new HashMap<>();
        requestTokenParams.put("request_id",requestParams.get("request_id").toString());
        JSONObject jsonObject = new JSONObject(requestTokenParams);
        String json = jsonObject.toString();

        String token_plain = getAppId() + ":" + getAppKey();
        // Basic credentials are the Base64 of appId:appKey; NO_WRAP already keeps out line breaks,
        // and the replaceAll calls strip any CR or LF that remain.
        token = "Basic " + Base64.encodeToString(token_plain.getBytes(), Base64.NO_WRAP).replaceAll("\\r", "").replaceAll("\\n", "");
        PostRequest<String> postRequest = AiOkHttp.<String>post(tokeApi()).headers(initTokenHeader(token));
        // The token body goes out as a plain string, while initTokenHeader still declares
        // application/json.
        postRequest.upString(json).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                try {
                    JSONObject responseJson = new JSONObject(response.body());
                    String responseCode = responseJson.getString("code");
                    DrLogger.d("COMMON","完成度人脸检测-token code="+responseCode);
                    if (HTTP_STATE_SUCCESS.equals(responseCode)) {
                        JSONObject dataObject = responseJson.getJSONObject("data");
                        String access_token = dataObject.getString("access_token");
                        if(!TextUtils.isEmpty(access_token)){
                            String expires_in = dataObject.getString("expires_in");
                            // With an empty expires_in the token is used for this one detection
                            // but not cached, so the next call fetches a new one.
                            if (!TextUtils.isEmpty(expires_in)) {
                                tokenGlobalValue = System.currentTimeMillis()+SPLIT_CHAR+expires_in+SPLIT_CHAR+access_token;
                            }
                            requestFaceQuality(access_token,requestParams,faceDetectCB);
                            return;
                        }
                    }
                    // Reached when the code is not success or when access_token is empty.
                    if (faceDetectCB != null) {
                        faceDetectCB.onError();
                    }
                } catch (Exception e) {
                    if (faceDetectCB != null) {
                        faceDetectCB.onError();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                if(response != null){
                    DrLogger.d("COMMON","完成度人脸检测-错误-token="+response.body());
                }
                if(faceDetectCB !=null){
                    faceDetectCB.onError();
                }
            }
        });

    }

    //取缓存的token，已过期则返回空串
    private synchronized String getCacheToken(){
        // Returns the token part of tokenGlobalValue while it is within its lifetime minus a
        // 30-second margin. For example, expires_in 7200 gives 7,170,000 ms, so a token cached at
        // time T is returned until T plus 7,170,000 and "" after that; an empty cache also returns
        // "".
        String result = "";
        if(!TextUtils.isEmpty(tokenGlobalValue)){
            String[] ss = tokenGlobalValue.split(SPLIT_CHAR);
            long catchTime = Long.parseLong(ss[0]);
            long expires_in = Integer.parseInt(ss[1])*1000-30*1000;  //提前半分钟过期
            long usedTime  = System.currentTimeMillis() - catchTime;
            if(usedTime > expires_in){
                result = "";
            }else {
                result = ss[2];
            }
        }
        return result;
    }

    /**
     * Returns null only if building the headers throws.
     */
    private HttpHeaders initTokenHeader(String token) {
        try {
            HttpHeaders headers = new HttpHeaders();
            headers.put("Content-Type", "application/json");
            headers.put("Authorization", token);
            return headers;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only env "0" selects the PRD base; any other value, including null, gives the STG base.
     */
    private String detectApi(){
        String detect_url = SERVER_URL_STG+DETECT_API;
        if("0".equals(CommonConstants.env)){
            detect_url = SERVER_URL_PRD+DETECT_API;
        }
        return detect_url;
    }
    private String tokeApi(){
        String token_url = SERVER_URL_STG+TOKEN_API;
        if("0".equals(CommonConstants.env)){
            token_url = SERVER_URL_PRD+TOKEN_API;
        }
        return token_url;
    }

    /**
     * getAppId and getAppKey follow the same env rule as the URLs: "0" gives the PRD constants,
     * and any other value gives the inline literal.
     */
    private String getAppId(){
        String appId = "123";
        if("0".equals(CommonConstants.env)){
            appId = APP_ID_PRD;
        }
        return appId;
    }
    private String getAppKey(){
        String appKey = "123";
        if("0".equals(CommonConstants.env)){
            appKey = APP_KEY_PRD;
        }
        return appKey;
    }

    private static final String APP_ID_STG = "123";
    private static final String APP_ID_PRD = "123";
    private static final String APP_KEY_STG = "123";
    private static final String APP_KEY_PRD = "123";
}
