/*
 * Performs one recording request on the calling worker thread and delivers the parsed result to a
 * PaRecoredHttpCallBack on the main thread. run checks connectivity, builds a PaRecoredRequest,
 * sends it with PaRecoredHttpConnect.performRequest, decodes the reply with
 * OcftDrResponseProcessor and parses it with Gson. Each outcome reaches the listener through
 * mHandler: no network calls onFailure with -1, a non-200 reply calls onFailure with the
 * response's code, an empty body calls onFailure, a JSON array calls onSuccessList, a JSON object
 * calls onSuccess, and anything unparsable calls onFailure with code -9.
 */
package com.garnonia.recorder.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.garnonia.base.encode.OcftDrResponseProcessor;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.recorder.logic.DrManager;
import com.garnonia.recorder.util.PaRecoredNetworkUtils;
import com.garnonia.recorder.util.PaRecoredStringUtils;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PaRecoredRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "DailyTripThread";
    private String mUrl;

    private Map<String, Object> mParams;
    private PaRecoredHttpCallBack mListener;

    /**
     * 请求的异常码
     */
    public static final int ERROR_RESPONSE_DECODE = -9;

    private Handler mHandler;

    /**
     * Only PaRecoredRequest.Method.GET changes anything in run; any other value leaves the request
     * as POST.
     */
    private int method = PaRecoredRequest.Method.POST;

    public <T> PaRecoredRunnable(String url, int method, Map<String, Object> userParams, PaRecoredHttpCallBack<T> listener) {
        this.mUrl = url;
        this.method = method;

        // The caller's map is replaced by the result of OcftDrHttpConfig.generateEncMap, and that
        // result becomes the request parameters.
        this.mParams = OcftDrHttpConfig.generateEncMap(userParams);
        this.mListener = listener;
        // Bound to the main looper, so even when this object is built on a worker thread its
        // callbacks run on the main thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Leaves method at its POST default.
     */
    public <T> PaRecoredRunnable(String url, Map<String, Object> userParams, PaRecoredHttpCallBack<T> listener) {
        this.mUrl = url;

        this.mParams = OcftDrHttpConfig.generateEncMap(userParams);
        this.mListener = listener;
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Resolved in run from the listener's generic superclass and read by the posted callbacks,
     * which may run after run has returned.
     */
    private Class clazz;

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5281, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Checked before any request is built; with no network the listener gets code -1 on the
        // main thread and nothing is sent.
        if (!PaRecoredNetworkUtils.isNetworkAvailable(DrManager.getInstance().getAppContext())) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5282, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    DrLogger.w("COMMON", "无网络连接");
                    mListener.onFailure(PaRecoredResponse.HTTP_CODE_INNER_FAIL, "请检查网络连接");
                }
            });
            return;
        }

        PaRecoredRequest request = new PaRecoredRequest(mUrl, mParams);
        if (method == PaRecoredRequest.Method.GET) {
            request.setMethod(PaRecoredRequest.Method.GET);
        }

        PaLogger.i("请求Url   ------  >  " + mUrl);
        // The network I/O happens synchronously on the thread that calls run.
        final PaRecoredResponse response = PaRecoredHttpConnect.performRequest(request);
        PaLogger.i("请求是否成功------>  " + response.isSuccessful() + "code="
                + response.getStatusCode());
        // Covers both server replies other than 200 and the -1 internal failures from
        // PaRecoredHttpConnect; the listener gets their code and message unchanged.
        if (!response.isSuccessful()) {
            //请求失败
            PaLogger.e("响应失败，请稍后再试");

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5283, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    DrLogger.w("COMMON", "code=" + response
                            .getStatusCode() + ",msg=" + response.getResultMsg());
                    mListener.onFailure(response.getStatusCode(), response.getResultMsg());
                }
            });
            return;
        }


        // Only successful replies reach this point; the decoded text, not the raw body, is what
        // gets parsed and passed on.
        final String content = OcftDrResponseProcessor.decodeSecurityFields(response
                .getResponseContent());

        PaLogger.json(content);

        // The code reported here is the response's own status, which is 200 because every other
        // status returned above.
        if (PaRecoredStringUtils.isEmpty(content)) {
            PaLogger.e("暂无数据");
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5284, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    DrLogger.w("COMMON", "暂无数据");
                    mListener.onFailure(response.getStatusCode(),
                            "暂无数据");
                }
            });
            return;
        }

        final Gson mGson = new Gson();

        // Works only when the listener is an anonymous subclass of a parameterized class, e.g. new
        // SomeCallBack<Foo>() {}, which gives Foo. A parameterized type argument gives its raw
        // class. If none is found, clazz keeps its earlier value.
        Type genericSuperclass = mListener.getClass().getGenericSuperclass();
        if (genericSuperclass instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) genericSuperclass;
            Type superClass = p.getActualTypeArguments()[0];
            clazz = (Class) (superClass instanceof ParameterizedType
                    ? ((ParameterizedType) superClass).getRawType() : superClass);
        }

        // Content that is not valid JSON, a JSON primitive or null reports code -9 with the raw
        // content as its message.
        JsonElement element;
        try {
            element = new JsonParser().parse(content);
        } catch (Exception e) {
            postDecodeFailure(content);
            return;
        }

        if (element.isJsonArray()) {//JSON数组

            final List<Object> list = new ArrayList<Object>();
            try {
                // When clazz is null nothing is converted here and list stays empty; the callback
                // then parses the whole content again instead.
                if (clazz != null) {
                    for (JsonElement item : element.getAsJsonArray()) {
                        list.add(mGson.fromJson(item, clazz));
                    }
                }
            } catch (Exception e) {
                // One element that does not fit clazz fails the whole array with -9; no partial
                // list is delivered.
                postDecodeFailure(content);
                return;
            }

            // When clazz is unknown, the raw ArrayList type makes Gson build elements of its
            // default types, such as maps for objects and Double for numbers.
            Type typeT = new TypeToken<ArrayList>() {
            }.getType();

            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5285, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    mListener.onSuccessList(clazz == null ? (List) mGson.fromJson(content, typeT) : list);
                }
            });

        } else if (element.isJsonObject()) {//JSON对象
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5286, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // This parse runs on the main thread, unlike the array case; the try also
                    // covers onSuccess itself, so an exception thrown by the listener is reported
                    // as a -9 failure too.
                    try {
                        mListener.onSuccess(mGson.fromJson(content,
                                clazz));
                    } catch (Exception e) {
                        e.printStackTrace();
                        DrLogger.w("COMMON", "数据解析异常=" + e.getMessage() + ",内容值=" + content);
                        // Posted as a new message, so this failure callback runs only after the
                        // current callback has finished.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {

                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5287, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                mListener.onFailure(ERROR_RESPONSE_DECODE, content);
                            }
                        });
                    }

                }
            });
        } else {
            postDecodeFailure(content);
        }
    }

    /**
     * Posts onFailure with -9 and the decoded content as its message, so the listener receives the
     * text that failed to parse.
     */
    private void postDecodeFailure(final String content) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onFailure(ERROR_RESPONSE_DECODE, content);
            }
        });
    }

}
