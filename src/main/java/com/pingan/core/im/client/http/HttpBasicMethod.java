/*
 * Wraps the IM HTTP layer behind an interface: callers get the shared implementation from
 * Factory.create, send a request synchronously or asynchronously, then unpack the response with
 * the typed getters. Both send methods build an HttpActionRequest from the method, address,
 * headers, body object and two format codes, attach the encryption key from IMClientConfig, and
 * hand the request to HttpConnector. Every getter goes through getResponseData, which yields data
 * only for an HttpActionResponse with state code 0, and each typed variant returns null when the
 * data is of another type.
 */
package com.pingan.core.im.client.http;

import android.os.Handler;

import com.pingan.core.im.client.IMClientConfig;
import com.pingan.core.im.http.HttpConnector;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.action.HttpActionRequest;
import com.pingan.core.im.http.action.HttpActionResponse;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.core.im.log.PALog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract interface HttpBasicMethod {
    public static class Factory {
        /**
         * Lazily created shared instance; create builds it on the first call and returns the same
         * object afterwards.
         */
        private static HttpBasicMethod sHttpBasicMethod = null;

        public static HttpBasicMethod create() {
            if (sHttpBasicMethod == null) {
                sHttpBasicMethod = new HttpBasicMethodImpl();
            }

            return sHttpBasicMethod;
        }

        /**
         * The private constructor limits construction to code inside Factory, so create is how an
         * instance is obtained.
         */
        public static class HttpBasicMethodImpl implements HttpBasicMethod {

            private HttpBasicMethodImpl() {
            }

            @Override
            public Object getResponseData(HttpResponse response) {
                // Null covers every other response class, any non-zero state code and a response
                // whose data is itself null.
                Object resultObject = null;
                if (response instanceof  HttpActionResponse) {
                    if (response.getStateCode() == 0) {
                        resultObject = ((HttpActionResponse) response).getResponseData();
                    }
                }

                return resultObject;
            }

            @Override
            public JSONObject getResponseJSONObject(HttpResponse response) {
                Object resultObject = getResponseData(response);
                JSONObject jsonObject = null;
                // instanceof is false for null, so a missing payload and a non-JSON payload both
                // give null.
                if (resultObject instanceof JSONObject) {
                    jsonObject = (JSONObject) resultObject;
                }

                return jsonObject;
            }

            @Override
            public Map<String, String> getResponseMap(HttpResponse response) {
                Object resultObject = getResponseData(response);
                Map<String, String> map = null;
                // The cast is unchecked: only the Map type is tested, not the types of its keys
                // and values.
                if (resultObject instanceof Map) {
                    map = (Map<String, String>) resultObject;
                }

                return map;
            }

            @Override
            public String getResponseString(HttpResponse response) {
                Object resultObject = getResponseData(response);
                String resultString = null;
                if (resultObject instanceof String) {
                    resultString = (String) resultObject;
                }

                return resultString;
            }

            @Override
            public void sendAsyncHttpRequest(String requestMethod,
                                             String requestAddr,
                                             Map<String, Object> headerMap,
                                             HttpSimpleListener httpListener,
                                             int responseType,
                                             int dataTransfersType,
                                             Object paramData,
                                             Handler handler,
                                             Object...requestTag) {
                PALog.i("正在请求的url : ", requestAddr);
                // The constructor takes the address first and the HTTP method second.
                HttpActionRequest httpRequest = new HttpActionRequest(requestAddr, requestMethod);
                httpRequest.setHandler(handler);
                // A JSONObject, a HashMap or a byte array becomes the body; any other type,
                // including null, leaves the parameters unset.
                if (paramData instanceof  JSONObject) {
                    httpRequest.setParamData((JSONObject) paramData);
                } else if (paramData instanceof  HashMap) {
                    httpRequest.setParamData((HashMap<String, String>) paramData);
                } else if (paramData instanceof byte[]) {
                    httpRequest.setParamData((byte[]) paramData);
                }
                // The varargs requestTag array is stored on the request through setData.
                httpRequest.setData(requestTag);
                // When dataTransfersType is 300 a URL parameter v=2 is added; other codes add
                // none.
                if (300 == dataTransfersType) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("v", "2");
                    httpRequest.setPostUrlParamData(params);
                }
                String secrink = IMClientConfig.getInstance().getEncryptkey();
                PALog.v("http", "dataTransfersType:" + dataTransfersType);
                // The encryption key from IMClientConfig is set together with the transfer type,
                // before the result type and headers.
                httpRequest.setDataTransfersType(dataTransfersType, secrink);
                httpRequest.setResultType(responseType);
                // The header map is copied, so later changes to the caller's map don't alter this
                // request.
                httpRequest.setHeaderMap(headerMap == null ? null : new HashMap<String, Object>(headerMap));
                // Without a listener no callback is registered; the handler set above is still
                // attached.
                if (null != httpListener)
                    httpRequest.setHttpListener(httpListener);
                // Returns once the request has been handed to HttpConnector.
                HttpConnector.sendHttpRequest(httpRequest);
            }

            @Override
            public HttpResponse sendSyncHttpRequest(String requestMethod,
                                                    String requestAddr,
                                                    Map<String, Object> headerMap,
                                                    int responseType,
                                                    int dataTransfersType,
                                                    Object paramData,
                                                    Object... requestTag) {
                PALog.i("正在请求的url : ", requestAddr);
                HttpActionRequest httpRequest = new HttpActionRequest(requestAddr, requestMethod);
                // Only JSONObject and HashMap bodies are set here; a byte array leaves the
                // parameters unset, and requestTag is not stored on the request.
                if (paramData instanceof  JSONObject) {
                    httpRequest.setParamData((JSONObject) paramData);
                } else if (paramData instanceof  HashMap) {
                    httpRequest.setParamData((HashMap<String, String>) paramData);
                }
                if (300 == dataTransfersType) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("v", "2");
                    httpRequest.setPostUrlParamData(params);
                }

                httpRequest.setDataTransfersType(dataTransfersType, IMClientConfig.getInstance().getEncryptkey());
                httpRequest.setResultType(responseType);
                httpRequest.setHeaderMap(headerMap == null ? null : new HashMap<String, Object>(headerMap));
                // Waits for HttpConnector's response and returns it unchanged for the getters to
                // unpack.
                HttpResponse httpResponse = HttpConnector.sendSynHttpRequest(httpRequest);

                return httpResponse;
            }
        }
    }

    /**
     * 异步发送http 请求
     * @param requestMethod http 请求方式
     * @param requestAddr 请求地址
     * @param headerMap 消息头部map, 可为null
     * @param httpListener 请求回调
     * @param responseType 服务器返回的格式
     * @param dataTransfersType 发送的消息类型(格式)
     * @param paramData 发送消息体 参数
     * @param handler  指定handler 处理回调
     * */
    public void sendAsyncHttpRequest(String requestMethod,
                                     String requestAddr,
                                     Map<String, Object> headerMap,
                                     HttpSimpleListener httpListener,
                                     int responseType,
                                     int dataTransfersType,
                                     Object paramData,
                                     Handler handler,
                                     Object...requestTag);

    /**
     * 同步发送http 请求
     * @param requestMethod http 请求方式
     * @param requestAddr 请求地址
     * @param headerMap 消息头部map, 可为null
     * @param responseType 服务器返回的格式
     * @param dataTransfersType 发送的消息类型(格式)
     * @param paramData 发送消息体 参数
     * */
    public HttpResponse sendSyncHttpRequest(String requestMethod,
                                            String requestAddr,
                                            Map<String, Object> headerMap,
                                            int responseType,
                                            int dataTransfersType,
                                            Object paramData,
                                            Object...requestTag);


    public Object getResponseData(HttpResponse response);

    /**
     * Typed views over getResponseData; each returns null when the payload has a different type.
     */
    public JSONObject getResponseJSONObject(HttpResponse response);
    public Map<String, String> getResponseMap(HttpResponse response);
    public String getResponseString(HttpResponse response);

}
