/*
 * Holds request settings that RecordRunnable looks up: hooks for encrypting parameters, converting
 * or transforming response text, and observing errors. When a local config is present, each lookup
 * uses it and never falls back to the global one field by field, even if the local field is null.
 */
package app.http2;

import java.util.Map;

/**
 * @description 网络请求的配置
 **/
public class RecordConfig {
    /**
     * Used to sign parameters only when no Encryptor is set.
     */
    public String securityKey;
    public Encryptor encryptor;
    public Map<String, String> headers;
    public Map<String, Object> params;
    public Converter2 converter;
    /**
     * Applied only when no Converter2 is set, before the responseCode check.
     */
    public ResponseTransformer responseTransformer;  //响应字符串转换器
    public Listener listener;

    public Map<String, Object> getParams() {
        return params;
    }

    public Encryptor getEncryptor() {
        return encryptor;
    }


    public Map<String, String> getHeaders() {
        return headers;
    }


    public Converter2 getConverter() {
        return converter;
    }

    public ResponseTransformer getResponseTransformer() {
        return responseTransformer;
    }

    public Listener getListener() {
        return listener;
    }

    public String getSecurityKey() {
        return securityKey;
    }


    /**
     * 设置加密器
     *
     * @param encryptor
     */
    public void setEncryptor(Encryptor encryptor) {
        this.encryptor = encryptor;
    }

    /**
     * 设置请求头
     *
     * @param headers
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    /**
     * 设置自定义转化器
     *
     * @param converter
     */
    public void setConverter(Converter2 converter) {
        this.converter = converter;
    }


    /**
     * 自定义json转化器
     */
    public interface ResponseTransformer {
        /**
         * Receives the raw response body; its result replaces the body for the envelope check and
         * Gson parsing.
         */
        String transform(String responseStr);
    }

    /**
     * 自定义类型转化器
     */
    public interface Converter2 {
        /**
         * Receives the untouched body and the raw class of the callback's type argument; its
         * result goes to onSuccess as is, and any exception becomes failure code -2.
         */
        Object convert(String data, Class clazz);
    }


    public interface Listener {
        /**
         * Called on the main thread just before callback.onFailure, and never for successes.
         */
        void onError(String code, String msg);
    }

    /**
     * 自定义加密器
     */
    public interface Encryptor {
        /**
         * Receives the merged parameters, and its result becomes the request parameters, replacing
         * the built-in sign-and-encrypt step.
         */
        Map<String, Object> onEncrypt(Map<String, Object> params);
    }

}
