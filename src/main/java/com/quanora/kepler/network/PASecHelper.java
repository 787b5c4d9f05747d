/*
 * Prepares outgoing requests and reads incoming responses for the SDK's network layer, for URLs
 * that need the extra processing. processSafeConnection and decryptResponse both call
 * isNeedProcessSafeConnection, which decides by configured host, config switches, a URL blocklist
 * and the isSsl flag. When processing applies, the request's URL and body parameters are merged
 * and passed to CryptoUtils.encryptRequest to form paramSign. paramSign replaces the query string
 * or the POST body, and extra headers are computed from curNNKey. initSecurityKey loads curNNKey
 * and its version from SharedPreferences, then fetches newer values in the background and persists
 * them.
 */
package com.quanora.kepler.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.quanora.kepler.KeplerSdk;
import com.quanora.kepler.internal.Constants;
import com.quanora.kepler.internal.Utility;
import com.quanora.kepler.manager.KeplerConfigMgr;
import bolts.Continuation;
import bolts.Task;
import com.quanora.lib.security.CryptoUtils;
import com.quanora.lib.security.PASecurity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is static, so every request in the process shares the current key and the one-time
 * PASecurity initialisation.
 */
public class PASecHelper {

    private static final String PARAM_SIGN = "paramSign";

    private static final String PARAM_KEY =
            "Fl6TTJOVFF4WlRJMFpUUmhOVU01UlVFME5EUkZPVE5HTWtVNU5Ea3pORUpCTVRnMU5qbEdPVE5HTmpaRU9VTTRNVUZCUmpFPUM5RUE0NDRFOTNGMkU5NDkzNEJBMTg1NjlGOTNGNjZEOUM4MUFBRjE=WldGb";

    public static final String SOURCE_FORMAT = "kepler|android|%d|%s";

    public static final String NN_KEY_VERSION = "2017112300";

    private static final String NN_KEY =
            "E5ERmpOemcwWXpnMVlUbGhNME01UlVFME5EUkZPVE5HTWtVNU5Ea3pORUpCTVRnMU5qbEdPVE5HTmpaRU9VTTRNVUZCUmpFPUM5RUE0NDRFOTNGMkU5NDkzNEJBMTg1NjlGOTNGNjZEOUM4MUFBRjE=TTJWb";

    private static final String SP_NAME = "kepler_config_sec";
    private static final String SP_KEY_VERSION = "version";
    private static final String SP_KEY_NNKEY = "nnkey";


    /**
     * Starts as the built-in NN_KEY. initSecurityKey replaces it with the cached value and later
     * with a server-issued one, and processSafeHeaders reads it for each request.
     */
    private static String curNNKey = NN_KEY;

    /**
     * Sent to the server as "keyversion", and replaced together with curNNKey.
     */
    private static String curNNKeyVersion = NN_KEY_VERSION;

    /**
     * Set once PASecurity.init has run; isNeedProcessSafeConnection checks it so init happens at
     * most once.
     */
    private static Boolean sdkInitialized = false;

    private static String decodeStr(String str) {
        if (null == str) {
            return "";
        }
        return URLDecoder.decode(str);
    }

    /**
     * 返回解密后的数据
     *
     * @param connection 请求连接
     * @param data       数据
     * @param isSsl      为 true 时不做解密处理
     * @return 解密后的字符串
     */
    public static String decryptResponse(String connection, InputStream data,boolean isSsl) throws IOException {

        // Uses the same test as processSafeConnection, so a response is decoded only when the
        // matching request was processed.
        if (!isNeedProcessSafeConnection(connection,isSsl)) {
            return Utility.readStreamToString(data);
        }

        // The whole body is buffered in memory first; toByteArray returns null if reading fails.
        byte[] bytes = toByteArray(data);
        if (null == bytes) {
            throw new IOException("Failed to read response stream");
        }
        return CryptoUtils.decryptResponse(bytes,PARAM_KEY);
    }

    private static Map<String, String> parseUrlParams(String connection) {

        Map<String, String> params = new HashMap<String, String>();

        // A URL without '?' yields an empty map, so callers get an empty paramSign and leave the
        // URL unchanged.
        int offsetStart = connection.indexOf("?");
        if (offsetStart < 0) {
            return params;
        }
        String str = connection.substring(offsetStart + 1);
        String[] arrayParam = str.split("&");
        for (String param : arrayParam) {
            // Splits each pair on the first '='. For "?a=1&b&c=2=3" the map becomes {a:"1", b:"",
            // c:"2=3"}. A repeated key keeps its last value, and values are not URL-decoded.
            String[] keyValue = param.split("=", 2);
            params.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
        }
        return params;
    }

    private static Map<String, String> parseBodyParams(JSONObject params) {
        Map<String, String> map = new HashMap<String, String>();
        if (null == params) {
            return map;
        }
        Iterator<String> iterator = params.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = params.opt(key);
            // opt never returns Java null for an existing key. Nested objects and arrays are
            // stored as their JSON text.
            map.put(key, value.toString());
        }
        return map;
    }

    /**
     * 参数加密
     *
     * @param params 参数
     * @return 返回加密的参数签名
     */
    private static String encryptParams(Map<String, String> params) {
        // An empty map yields "", which processSafeConnection treats as nothing to sign.
        if (null == params || params.isEmpty()) {
            return "";
        }
        return signParams(params);
    }

    private static String signParams(Map<String, String> params) {
        return CryptoUtils.encryptRequest(params,PARAM_KEY);
    }

    /**
     * 仅做域名和环境对比，不保证导入证书与环境一致
     */
    private static boolean isSSHost(String url) {
        boolean result = false;
        try {
            URL urlConn = new URL(url);
            // The configured host must equal the URL's host exactly, and the whole URL string must
            // not contain Constants.SS_ENV_GROUP[5]. An unparsable URL counts as no match.
            if (TextUtils.equals(KeplerConfigMgr.getInstance().getSsHost(), urlConn.getHost()) && !url.contains(Constants.SS_ENV_GROUP[5])) {
                result = true;
            }
        } catch (MalformedURLException e) {
            result = false;
        }
        return result;
    }

    /**
     * 是否要过滤数据的黑名单
     *
     * @return 在黑名单中的域名不做加密
     */
    private static boolean isEncryptBlackUrl(String connection) {
        List<String> blackUrls = KeplerConfigMgr.getInstance().getEncryptBlackUrls();
        if (null != blackUrls && !blackUrls.isEmpty()) {
            for (String url : blackUrls) {
                // Matching is by substring anywhere in the URL, so an entry of "/login" skips
                // processing for every URL containing that path.
                if (connection.contains(url)) {
                    return true;
                }
            }
        }
        return false;
    }

    // 根据url判断是否需要加密数据
    public static boolean isNeedProcessSafeConnection(String connection, boolean isSsl) {

        boolean result = false;

        // Checks run in order: empty URL, then the isSsl flag, then host, config switches and
        // blocklist. Any failure returns false before PASecurity is touched.
        if (TextUtils.isEmpty(connection)) {
            return result;
        }

        if (isSsl) {
            return result;
        }

        if (isSSHost(connection) && KeplerConfigMgr.getInstance().isEncrypt() && KeplerConfigMgr.getInstance().isEncryptRemoteSwitch() && !isEncryptBlackUrl(connection)) {
            result = true;
        }

        // PASecurity is initialised lazily, only the first time a URL actually needs processing.
        if (!sdkInitialized && result) {
            synchronized (PASecHelper.class) {
                if (!sdkInitialized) {
                    PASecurity.init(KeplerSdk.getApplicationContext());
                    sdkInitialized = true;
                }
            }
        }
        return result;
    }

    private static void processSafeHeaders(Map<String, String> header, Map<String, String> params,
                                           String preferId, String paramSign) {
        // calcNN returns an array whose first three entries are Strings, sent as headers "nn", "t"
        // and "n". They are derived from the same merged parameter map that was signed.
        Object[] nns = CryptoUtils.calcNN(params,preferId,curNNKey);
        header.put("nn", (String) nns[0]);
        header.put("t", (String) nns[1]);
        header.put("n", (String) nns[2]);
        // For example, with VERSION_CODE 12 and action 1 this gives "kepler|android|12|iloan". Any
        // other action value gives "oloan".
        String source = String.format(Locale.ENGLISH, SOURCE_FORMAT, Integer.valueOf(Constants.VERSION_CODE),
                KeplerConfigMgr.getInstance().getAction() == 1 ? "iloan" : "oloan");
        header.put("source", source);
    }

    /**
     * 根据加密配置和加密开关判断生成密文链接
     *
     * @return 加密URL
     */
    public static String processSafeConnection(PARequest request, Map<String, String> header,String preferId,boolean isSsl) {

        String connection = request.getPAPath();

        // 此URL是否需要加密处理
        if (!isNeedProcessSafeConnection(connection,isSsl)) {
            return connection;
        }

        // A fresh map is created and passed to request.addHeader before any entries exist;
        // processSafeHeaders fills it afterwards.
        if (null == header) {
            header = new HashMap<String, String>();
            request.addHeader(header);
        }

        Map<String, String> pms = new HashMap<String, String>();
        // Methods other than GET and POST fall through and return the URL unchanged.
        if (HttpMethod.GET.equals(request.getHttpMethod())) {
            Map<String, String> params = parseUrlParams(connection);
            pms.putAll(params);
            String paramSign = encryptParams(pms);
            if (!TextUtils.isEmpty(paramSign)) {
                String oldUrl = connection.toString();
                int offsetStart = oldUrl.indexOf("?");
                if (offsetStart > 0) {
                    processSafeHeaders(header, pms,preferId, paramSign);
                    String newConnection = oldUrl.substring(0, offsetStart);
                    Uri.Builder builder = Uri.parse(newConnection).buildUpon();
                    builder.appendQueryParameter(PARAM_SIGN, paramSign);
                    return builder.toString();
                }
            }
        } else if (HttpMethod.POST.equals(request.getHttpMethod())) {
            Map<String, String> params1 = parseUrlParams(connection);
            pms.putAll(params1);
            // Body values are added after URL values, so a key in both keeps the body's value in
            // the signed map.
            Map<String, String> params2 = parseBodyParams(request.getPAObject());
            pms.putAll(params2);
            String paramSign = encryptParams(pms);
            if (!TextUtils.isEmpty(paramSign)) {
                processSafeHeaders(header, pms, preferId,paramSign);
                try {
                    // The original body is discarded and replaced by a single-field object
                    // {"paramSign": value}. If that put fails, the old body stays.
                    request.setPAObject(new JSONObject().put(PARAM_SIGN, paramSign));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String oldUrl = connection.toString();
                int offsetStart = oldUrl.indexOf("?");
                // The query string is removed because its parameters are already inside paramSign.
                // A URL without '?' is returned as is.
                if (offsetStart > 0) {
                    return oldUrl.substring(0, offsetStart);
                }
            }
        }
        return connection;
    }

    /**
     * InputStram 转成 byte[]
     *
     * @param data InputStram
     * @return byte[]
     */
    private static byte[] toByteArray(InputStream data) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        try {
            // Copies in 4096-byte chunks until read returns -1. The input stream is left open for
            // the caller to close.
            while (-1 != (n = data.read(buffer))) {
                outputStream.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure is logged and reported as null instead of a partial array.
            return null;
        } finally {
            Utility.closeQuietly(outputStream);
        }
        return outputStream.toByteArray();

    }

    /**
     * 获取服务端密钥信息
     **/
    public static void initSecurityKey(final Context context, String url) {
        final String target = url + "/commont/dmicsecurity.do";
        final SharedPreferences sp = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);

        // The cached or built-in values are loaded synchronously, so requests made before the
        // network call finishes still have a key.
        curNNKeyVersion = sp.getString(SP_KEY_VERSION, NN_KEY_VERSION);
        curNNKey = sp.getString(SP_KEY_NNKEY, NN_KEY);


        // Runs the request on the background executor and the result handling on the UI thread.
        // The static key fields are written from that UI-thread continuation.
        Task.call(new Callable<PAResponse>() {
            @Override
            public PAResponse call() throws Exception {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("keyversion", curNNKeyVersion);
                jsonObject.put("type", "kepler");
                PARequest request = PAS.newPostForJSONObjectRequest(null, target, jsonObject, null);
                PAResponse response = request.executeAndWait();
                return response;
            }
        }, Task.BACKGROUND_EXECUTOR).onSuccess(new Continuation<PAResponse, Void>() {
            @Override
            public Void then(Task<PAResponse> task) throws Exception {
                PAResponse response = task.getResult();
                // The stored key is changed only when there is no error, "flag" is "1", and "data"
                // holds non-empty "key" and "version". Otherwise the values loaded above remain in
                // use.
                if (null != response && null == response.getError()) {
                    JSONObject jsonObject = response.getJSONObject();
                    if (jsonObject.has("flag")) {
                        String flag = jsonObject.getString("flag");
                        if ("1".equals(flag)) {
                            if (jsonObject.has("data")) {
                                JSONObject dataJson = jsonObject.getJSONObject("data");
                                if (null != dataJson) {
                                    String key = dataJson.optString("key");//获取加密密钥
                                    String v = dataJson.optString("version");//获取加密密钥版本
                                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(v)) {
                                        curNNKey = key;
                                        curNNKeyVersion = v;
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.putString(SP_KEY_VERSION, curNNKeyVersion);
                                        editor.putString(SP_KEY_NNKEY, curNNKey);
                                        // commit writes synchronously, so the new pair is on disk
                                        // before the next initSecurityKey reads it.
                                        editor.commit();
                                    }
                                }
                            }
                        }
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

}
