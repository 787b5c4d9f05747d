/*
 * Sends JSON requests to a face-detection endpoint through one shared OkHttpClient. The
 * constructor chooses the app id and URL and sets 90-second timeouts. getTechCommonRequest
 * serializes a parameter map with Gson and hashes the body with SHA-256. It then signs the URL
 * path, a sorted set of header values and that hash through SignHelper, and returns a POST builder
 * that carries the same header values plus the signature. postFaceDetectionNum builds and enqueues
 * that request; getSync is a separate blocking GET on the same client.
 */
package com.pingan.record;

import com.google.gson.Gson;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.DeviceUtil;
import com.garnonia.base.utils.HttpsUtils;
import com.garnonia.base.utils.SignHelper;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SameFrameDetectionHttpManger {

    /**
     * 设置单例
     */
    private static SameFrameDetectionHttpManger mInstance;

    /**
     * Built once in the constructor and shared by every call, so the timeouts apply to both GET
     * and POST requests.
     */
    private OkHttpClient mOkHttpClient;
    //设置头部请求
    private static final String HEADER1 = "x-appid";
    private static final String HEADER2 = "x-timestamp";
    private static final String HEADER3 = "x-deviceid";
    private static final String HEADER4 = "content-type";
    //设置APP_ID 和URL地址
    public static final String APP_ID_STG = "123";
    public static final String APP_ID_PRD = "123";

    public static final String SERVER_PING_URL_STG = "https://123";
    public static final String SERVER_PING_URL_PRD = "https://123";


    //设置请求链接的超时时间
    private final int CONNECT_TIMEOUT = 90;
    private final int WRITE_TIMEOUT = 90;
    private final int READ_TIMEOUT = 90;

    /**
     * Used both as the body's media type and, as the same text, in the signed and sent
     * content-type header.
     */
    public static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    //定义app_id,face_detect的地址
    private String app_id = "";
    private String faceDetect_api = "";



    /**
     * 获取对应的人证对比的单例
     */
    public static SameFrameDetectionHttpManger getInstance() {
        // Every call takes the class lock, so only one instance is created through this method;
        // calling the public constructor directly builds another client.
        synchronized (SameFrameDetectionHttpManger.class) {
            if (mInstance == null) {
                mInstance = new SameFrameDetectionHttpManger();
            }
        }
        return mInstance;
    }


    public SameFrameDetectionHttpManger() {
        //1.设置AppId和face_detect的地址
        initFaceDetect_api();

        OkHttpClient.Builder builder = HttpsUtils.getNewOkhttpBuilder();
        builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS).
                readTimeout(READ_TIMEOUT, TimeUnit.SECONDS).
                writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);

        mOkHttpClient = builder.build();

    }

    private void initFaceDetect_api() {
        // Must run before any request is built, because both fields start empty.
        app_id = APP_ID_STG;
        faceDetect_api = SERVER_PING_URL_STG;
    }

    /**
     * 根据Builder获取同步请求数据
     */
    public Response getSync(String firebase_url) {
        Request request = new Request.Builder()
                .url(firebase_url)
                .build();
        // execute blocks the calling thread until the response or the timeout, so on Android this
        // must not run on the main thread.
        Call call = mOkHttpClient.newCall(request);
        Response response = null;
        try {
            response = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns null when the call fails with an IOException. A non-null Response must be closed
        // by the caller.
        return response;
    }


    /**
     * 获取对应的Request Builder
     */
    public Request.Builder getTechCommonRequest(Map<String, Object> map) {

        //根据传入的参数构建请求的body
        String body_content = new Gson().toJson(map);
        //对请求的内容先进行 sha摘要处理
        String body_hash = SignHelper.SHA(body_content, "SHA-256");
        DrLogger.d("COMMON", "Okhttp:body_hash的value：" + body_hash);
        //对请求内容进行创建
        final RequestBody body = RequestBody.create(JSON, body_content);
        DrLogger.d("COMMON", "Okhttp:body_content的value：" + body);

        //获取发送请求的路径
        String url_path = "/biap/face/v1/multidetection";
        //供使用 集合，用于对head部分进行签名
        TreeMap<String, String> treeMap = new TreeMap<>();
        //request 请求的时间
        String time = map.get("person_id") + "";

        // TreeMap keeps the keys sorted, so the signature always covers content-type, x-appid,
        // x-deviceid and x-timestamp in that order. Each value must equal the header actually sent
        // below, or the server's check of the signature will differ.
        treeMap.put(HEADER4, "application/json;charset=utf-8");
        treeMap.put(HEADER1, app_id);
        treeMap.put(HEADER3, DeviceUtil.getModel());
        treeMap.put(HEADER2, time);

        //进行签名
        String sign_data = SignHelper.getSign(url_path, treeMap, body_hash);
        DrLogger.d("COMMON", "Okhttp:sign_data的value：" + sign_data);

        return new Request.Builder()
                .url(faceDetect_api)
                .addHeader("Content-Type", "application/json;charset=utf-8")
                .addHeader("X-Appid", app_id)
                .addHeader("X-Deviceid", DeviceUtil.getModel())
                .addHeader("X-Timestamp", time)
                .addHeader("Authorization", sign_data.toLowerCase())
                .post(body);
    }
    /**
     * 获取人证对比的结果值
     */
    public void postFaceDetectionNum(Callback call, Map<String, Object> map) {
        //构建request_builder
        Request.Builder request_builder = getTechCommonRequest(map);
        //根据对应 request_builder，进行请求的创建
        Request request_end = request_builder.build();
        //将 call方式作为回调
        mOkHttpClient.newCall(request_end).enqueue(call);
    }

}
