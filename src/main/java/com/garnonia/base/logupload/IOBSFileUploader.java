/*
 * Uploads one local file to an IOBS storage bucket through the RequestManager library, which needs
 * an upload token first. upload looks in the shared CommonConstants.MAP_IOBS_TOKEN cache, keyed by
 * bucket, and passes a token that has not expired straight to uploadFile. Otherwise requestToken
 * posts a signed JSON request through a shared OkHttp client, caches the returned token and then
 * calls uploadFile. A 401 on a cached token removes that token and calls upload again. Results
 * reach the caller's UploadCallback on the main thread through posted Runnables, and when deletion
 * is enabled the file is removed after success or a final failure.
 */
package com.garnonia.base.logupload;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.garnonia.base.callback.UploadCallback;
import com.garnonia.base.http.DrApiConstant;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.HttpsUtils;
import com.garnonia.base.utils.TimeUtil;
import com.pingan.iobs.NetworkResponse;
import com.pingan.iobs.http.Configuration;
import com.pingan.iobs.http.FileRecorder;
import com.pingan.iobs.http.RequestListener;
import com.pingan.iobs.http.RequestManager;
import com.pingan.iobs.http.Zone;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance holds the settings for one file; upload can be called on it again, and the retry
 * after a 401 does exactly that. Every method first calls PatchProxy.proxy and, when isSupported
 * is true, returns that result and skips its own body.
 */
public final class IOBSFileUploader {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Posted to the main-looper Handler so that onFailure runs on the main thread; a null callback
     * is ignored.
     */
    public static final class FailureCallback implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private final UploadCallback callback;

        private final Exception exception;

        private FailureCallback(Exception exception, UploadCallback callback) {
            this.exception = exception;
            this.callback = callback;
        }

        public void run() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3119, new Class[0], Void.TYPE).isSupported) {
                UploadCallback uploadCallback = this.callback;
                if (uploadCallback != null) {
                    uploadCallback.onFailure(this.exception);
                }
            }
        }
    }

    /**
     * Posted like FailureCallback; it reports the absolute path of the uploaded file to onSuccess.
     */
    public static final class SuccessCallback implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private final String filePath;

        private final UploadCallback callback;

        private SuccessCallback(String filePath, UploadCallback callback) {
            this.filePath = filePath;
            this.callback = callback;
        }

        public void run() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3126, new Class[0], Void.TYPE).isSupported) {
                UploadCallback uploadCallback = this.callback;
                if (uploadCallback != null) {
                    uploadCallback.onSuccess(this.filePath);
                }
            }
        }
    }

    /**
     * Holds only static helpers that build the request signature; the private constructor stops
     * instances from being created.
     */
    public static final class Secure {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Secure() {
        }

        /**
         * With sorted {appId=A, idNo=" ", key=k} and secKey "S", the joined string is
         * "appId=A&key=kS" before it is hashed with SHA-256 (hex).
         */
        private static String getSHA256(Map<String, ? extends Object> map, String secKey) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{map, secKey}, null, changeQuickRedirect, true, 3122, new Class[]{Map.class, String.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            StringBuilder sb = new StringBuilder();
            // skip null and blank values, join the rest as key=value pairs
            for (Map.Entry<String, ? extends Object> entry : map.entrySet()) {
                Object value = entry.getValue();
                // Non-String values are always kept, so an Integer 0 is written as "0". Strings
                // are dropped when they are empty or contain only whitespace.
                if (value != null && (!(value instanceof String) || (!"".equals(value) && !"".equals(((String) value).trim())))) {
                    if (sb.length() > 0) {
                        sb.append("&");
                    }
                    sb.append(entry.getKey()).append("=").append(value);
                }
            }
            // The secret is appended straight after the last pair, with no "&" or other separator.
            sb.append(secKey);
            return org.apache.commons.codec.digest.DigestUtils.sha256Hex(sb.toString());
        }

        /**
         * Sorting first makes the signature independent of HashMap order. requestToken always
         * passes at least five entries, so the null branch of sortByKey is never taken from there.
         */
        private static String sign(Map<String, ? extends Object> map, String secKey) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{map, secKey}, null, changeQuickRedirect, true, 3120, new Class[]{Map.class, String.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            return getSHA256(sortByKey(map), secKey);
        }

        private static Map<String, ? extends Object> sortByKey(Map<String, ? extends Object> map) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 3121, new Class[]{Map.class}, Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // For null or empty input this returns null, not an empty map.
            if (map == null || map.isEmpty()) {
                return null;
            }
            // Plain String.compareTo compares UTF-16 code units, so the order is case-sensitive
            // and "Key" would sort before "appId". The keys requestToken uses come out as appId,
            // bucket, companyNo, idNo, key.
            TreeMap treeMap = new TreeMap(new Comparator<String>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public int compare(String str, String str2) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 3124, new Class[]{String.class, String.class}, Integer.TYPE);
                    if (proxyResult.isSupported) {
                        return ((Integer) proxyResult.result).intValue();
                    }
                    return str.compareTo(str2);
                }
            });
            treeMap.putAll(map);
            return treeMap;
        }
    }

    /**
     * Created lazily in getOkHttpClient under the class lock and shared by all instances.
     */
    private static OkHttpClient sClient = null;

    private static final String GET_IOBS_TOKEN = "/icpdr/doubleRecord/v2/getIobsToken.api";

    private static final String IOBS_HOST_PRD = "upload-prd.example";

    /**
     * Default buckets, chosen by environment in the constructor that takes deleteAfterUploaded.
     */
    private static final String IOBS_BUCKET_PRD = "icp-dr-fr-pks-vedio-dmz-prd-pri";

    private static final String IOBS_HOST_STG = "upload-stg.example";
    private static final String IOBS_BUCKET_STG = "icp-dr-fr-pks-vedio-dmz-stg-pri";
    private final Context mAppContext;
    private final String mAppId;
    private final String mSecKey;
    private final String mGetIOBSTokenUrl;
    private final String mIOBSHost;
    private final String mUserId;
    private final File mDstFile;
    private final String mFileKey;
    private final String mIOBSBucket;
    private final boolean mDeleteAfterUploaded;
    private final Handler mHandler;
    /**
     * True only for the constructor that takes a caller-supplied bucket. It adds a "bucket" entry
     * to the token request, so that entry is also covered by the signature.
     */
    private boolean mHasNewBucket;
    /**
     * True while the current upload attempt uses a token fetched by requestToken rather than
     * one taken from the cache.
     */
    private volatile boolean mTokenFresh;

    /**
     * Uses the caller's bucket and object key and never deletes the file after upload.
     */
    public IOBSFileUploader(Context context, String userId, File dstFile, String fileKey, String iobsBucket) {
        this.mHandler = new Handler(Looper.getMainLooper());
        // Keeps the application context rather than the Context that was passed in.
        this.mAppContext = context.getApplicationContext();
        this.mAppId = "YOUR_APP_ID";
        this.mSecKey = "YOUR_SECRET_KEY";
        // The environment flag selects both the token server and the upload host.
        if (CommonConstants.isPRDEnv()) {
            this.mGetIOBSTokenUrl = DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/v2/getIobsToken.api";
            this.mIOBSHost = "upload-prd.example";
        } else {
            this.mGetIOBSTokenUrl = DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/v2/getIobsToken.api";
            this.mIOBSHost = "upload-stg.example";
        }
        this.mUserId = userId;
        this.mDstFile = dstFile;
        this.mFileKey = fileKey;
        this.mIOBSBucket = iobsBucket;
        this.mDeleteAfterUploaded = false;
        this.mHasNewBucket = true;
    }

    /**
     * Takes the bucket from the environment and uses the file name as the object key; deletion
     * after upload is optional.
     */
    public IOBSFileUploader(Context context, String userId, File dstFile, boolean deleteAfterUploaded) {
        this.mHandler = new Handler(Looper.getMainLooper());
        this.mAppContext = context.getApplicationContext();
        this.mAppId = "YOUR_APP_ID";
        this.mSecKey = "YOUR_SECRET_KEY";
        if (CommonConstants.isPRDEnv()) {
            this.mGetIOBSTokenUrl = DrApiConstant.DR_SERVER_HOST_PRD + "/icpdr/doubleRecord/v2/getIobsToken.api";
            this.mIOBSHost = "upload-prd.example";
            this.mIOBSBucket = IOBS_BUCKET_PRD;
        } else {
            this.mGetIOBSTokenUrl = DrApiConstant.DR_SERVER_HOST_STG + "/icpdr/doubleRecord/v2/getIobsToken.api";
            this.mIOBSHost = "upload-stg.example";
            this.mIOBSBucket = IOBS_BUCKET_STG;
        }
        this.mUserId = userId;
        this.mDstFile = dstFile;
        this.mFileKey = dstFile.getName();
        this.mDeleteAfterUploaded = deleteAfterUploaded;
        this.mHasNewBucket = false;
    }

    /**
     * Deletes only when deletion was requested and the file still exists. The result of delete is
     * ignored, and exceptions are printed, not passed on.
     */
    private void deleteFileIfNeed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3108, new Class[0], Void.TYPE).isSupported) {
            try {
                if (this.mDeleteAfterUploaded && this.mDstFile != null && this.mDstFile.exists()) {
                    this.mDstFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Because the Runnable is posted, the callback runs later on the main thread, even when this
     * is called from that thread.
     */
    private void notifyOnFailure(Exception exception, UploadCallback uploadCallback) {
        if (!PatchProxy.proxy(new Object[]{exception, uploadCallback}, this, changeQuickRedirect, false, 3110, new Class[]{Exception.class, UploadCallback.class}, Void.TYPE).isSupported) {
            this.mHandler.post(new FailureCallback(exception, uploadCallback));
        }
    }

    private void notifyOnSuccess(String filePath, UploadCallback uploadCallback) {
        if (!PatchProxy.proxy(new Object[]{filePath, uploadCallback}, this, changeQuickRedirect, false, 3109, new Class[]{String.class, UploadCallback.class}, Void.TYPE).isSupported) {
            this.mHandler.post(new SuccessCallback(filePath, uploadCallback));
        }
    }

    /**
     * Only the upload paths call this, once they hold a non-empty token. It ends in exactly one
     * notify call, or in a new call to upload after a 401 on a cached token.
     */
    private void uploadFile(String token, UploadCallback uploadCallback) {
        if (!PatchProxy.proxy(new Object[]{token, uploadCallback}, this, changeQuickRedirect, false, 3106, new Class[]{String.class, UploadCallback.class}, Void.TYPE).isSupported) {
            RequestManager.getInstance().init(this.mAppContext);
            // The library keeps its record state in an "iobs" directory next to the file; failing
            // to create the recorder ends the upload as a failure.
            File file = new File(this.mDstFile.getParent(), "iobs");
            if (!file.exists()) {
                file.mkdirs();
            }
            FileRecorder fileRecorder;
            try {
                fileRecorder = new FileRecorder(file.getAbsolutePath());
            } catch (Exception e) {
                deleteFileIfNeed();
                notifyOnFailure(e, uploadCallback);
                return;
            }
            // The same host is placed in all four zone slots. The chunk size 262144 equals 256 ×
            // 1024.
            Configuration build = new Configuration.Builder().zone(new Zone(new String[]{this.mIOBSHost, this.mIOBSHost, this.mIOBSHost, this.mIOBSHost})).recorder(fileRecorder).useHttps(true).chunkSize(262144).setTimeout(300000).build();
            try {
                // The listener methods run on whatever thread the library uses, which is why
                // results go through notifyOnFailure and notifyOnSuccess.
                RequestManager.getInstance().uploadFile(this.mIOBSBucket, this.mFileKey, this.mDstFile.getAbsolutePath(), token, build, new RequestListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onError(String message, NetworkResponse networkResponse) {
                        if (!PatchProxy.proxy(new Object[]{message, networkResponse}, this, changeQuickRedirect, false, 3118, new Class[]{String.class, NetworkResponse.class}, Void.TYPE).isSupported) {
                            // A missing response, any status other than 401, or a 401 on a freshly
                            // fetched token ends the upload; only 401 on a cached token leads to a
                            // new token and another attempt.
                            if (networkResponse == null || 401 != networkResponse.statusCode || IOBSFileUploader.this.mTokenFresh) {
                                deleteFileIfNeed();
                                notifyOnFailure(new Exception(message), uploadCallback);
                                return;
                            }
                            // token rejected: drop the cached one and start over
                            DrLogger.d("RECORDING", "上传token | 失效:" + IOBSFileUploader.this.mIOBSBucket + ">>>401");
                            CommonConstants.MAP_IOBS_TOKEN.remove(IOBSFileUploader.this.mIOBSBucket);
                            // With the cache entry gone, upload takes the requestToken path, which
                            // sets mTokenFresh to true, so a second 401 ends the upload.
                            IOBSFileUploader.this.upload(uploadCallback);
                        }
                    }

                    public void onSuccess(int code, String result) {
                        if (!PatchProxy.proxy(new Object[]{new Integer(code), result}, this, changeQuickRedirect, false, 3117, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            deleteFileIfNeed();
                            notifyOnSuccess(IOBSFileUploader.this.mDstFile.getAbsolutePath(), uploadCallback);
                        }
                    }

                    // Progress is ignored; UploadCallback receives only the final outcome.
                    public void onProgress(double current, double total) {
                    }
                });
            } catch (Exception e) {
                deleteFileIfNeed();
                notifyOnFailure(e, uploadCallback);
            }
        }
    }

    /**
     * Every call takes the class lock, and the client is built once. Its connect, read and write
     * timeouts are 15 seconds each, and its pool keeps at most 1 idle connection for 1 minute.
     */
    private OkHttpClient getOkHttpClient() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3104, new Class[0], OkHttpClient.class);
        if (proxyResult.isSupported) {
            return (OkHttpClient) proxyResult.result;
        }
        synchronized (IOBSFileUploader.class) {
            if (sClient == null) {
                sClient = HttpsUtils.getNewOkhttpBuilder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).writeTimeout(15, TimeUnit.SECONDS).connectionPool(new ConnectionPool(1, 1, TimeUnit.MINUTES)).build();
            }
        }
        return sClient;
    }

    /**
     * Builds the token request and handles the reply; on success it hands over to uploadFile on
     * the OkHttp callback thread.
     */
    private void requestToken(UploadCallback uploadCallback) {
        if (!PatchProxy.proxy(new Object[]{uploadCallback}, this, changeQuickRedirect, false, 3105, new Class[]{UploadCallback.class}, Void.TYPE).isSupported) {
            String url = this.mGetIOBSTokenUrl;
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("appId", this.mAppId);
            hashMap.put("companyNo", this.mSecKey);
            hashMap.put("idNo", this.mUserId);
            hashMap.put("key", this.mFileKey);
            if (this.mHasNewBucket) {
                hashMap.put("bucket", this.mIOBSBucket);
            }
            // The signature is computed before "sign" is added, so it covers only the other
            // entries.
            hashMap.put("sign", Secure.sign(hashMap, this.mSecKey));
            postRequest(url, hashMap, new Callback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onFailure(Call call, IOException iOException) {
                    if (!PatchProxy.proxy(new Object[]{call, iOException}, this, changeQuickRedirect, false, 3115, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                        // Network failures reach the caller directly, without any retry.
                        deleteFileIfNeed();
                        notifyOnFailure(iOException, uploadCallback);
                    }
                }

                public void onResponse(Call call, Response response) throws IOException {
                    if (!PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 3116, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                        String token = "";
                        try {
                            String string = response.body().string();
                            JSONObject json = new JSONObject(string);
                            // The literal "00000" in resultCode marks success, and the token is
                            // read from "data". A non-success reply with an empty resultMsg falls
                            // through with an empty token and ends in the failure at the
                            // empty-token check below.
                            if (TextUtils.equals("00000", json.optString("resultCode"))) {
                                token = json.getString("data");
                            } else {
                                String resultMsg = json.optString("resultMsg");
                                if (!TextUtils.isEmpty(resultMsg)) {
                                    deleteFileIfNeed();
                                    notifyOnFailure(new Exception(resultMsg), uploadCallback);
                                    return;
                                }
                            }
                        } catch (JSONException e) {
                            // Malformed JSON, or a success reply without "data", ends up here.
                            deleteFileIfNeed();
                            notifyOnFailure(e, uploadCallback);
                            return;
                        }
                        if (TextUtils.isEmpty(token)) {
                            deleteFileIfNeed();
                            notifyOnFailure(new Exception("iobs token为空"), uploadCallback);
                            return;
                        }
                        // cached as "<fetch time in millis>=<token>"
                        CommonConstants.MAP_IOBS_TOKEN.put(IOBSFileUploader.this.mIOBSBucket, System.currentTimeMillis() + "=" + token);
                        // This is set before uploadFile so that a 401 on this token ends the
                        // upload instead of fetching again.
                        IOBSFileUploader.this.mTokenFresh = true;
                        uploadFile(token, uploadCallback);
                    }
                }
            });
        }
    }

    /**
     * Sends map as a JSON body with device and SDK headers; the isb header is added only in the
     * gray environment.
     */
    private void postRequest(String url, Map<String, String> map, Callback callback) {
        if (!PatchProxy.proxy(new Object[]{url, map, callback}, this, changeQuickRedirect, false, 3107, new Class[]{String.class, Map.class, Callback.class}, Void.TYPE).isSupported) {
            Map<String, String> hashMap = new HashMap<>();
            if (CommonConstants.isGrayEnv()) {
                hashMap.put("icpdrisb", "isb");
            }
            hashMap.put("mobileModel", Build.MODEL);
            hashMap.put("mobileSystem", Build.VERSION.RELEASE);
            hashMap.put("version", AppUtil.getSdkVersion());
            hashMap.put("systemType", "1");
            hashMap.put("Accept", "application/json");
            hashMap.put("Content-Type", "application/json; charset=utf-8");
            // The MediaType-first overload of RequestBody.create is used here.
            RequestBody create = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(map).toString());
            // enqueue returns at once, and OkHttp invokes callback on its own thread.
            getOkHttpClient().newCall(new Request.Builder().url(url).headers(Headers.of(hashMap)).post(create).build()).enqueue(callback);
        }
    }

    /**
     * Public entry point; it returns before any network work finishes, and the outcome arrives
     * only through uploadCallback.
     */
    public void upload(UploadCallback uploadCallback) {
        if (!PatchProxy.proxy(new Object[]{uploadCallback}, this, changeQuickRedirect, false, 3103, new Class[]{UploadCallback.class}, Void.TYPE).isSupported) {
            String cached = CommonConstants.MAP_IOBS_TOKEN.get(this.mIOBSBucket);
            String token = "";
            // reuse the cached token only while it is still within its valid time
            if (!TextUtils.isEmpty(cached) && cached.contains("=")) {
                // The value is split at the first "=", so a token that contains "=" stays whole:
                // "1000=ab=cd" gives time "1000" and token "ab=cd".
                int indexOf = cached.indexOf("=");
                String timeStr = cached.substring(0, indexOf);
                String cachedToken = cached.substring(indexOf + 1);
                if (!TextUtils.isEmpty(timeStr)) {
                    long currentTimeMillis = System.currentTimeMillis();
                    try {
                        long parseLong = Long.parseLong(timeStr);
                        // With a stored time of 1000 and iobsTokenValidTime of 600, the token is
                        // reused only while the current time is below 1600.
                        if (currentTimeMillis < parseLong + CommonConstants.iobsTokenValidTime) {
                            try {
                                DrLogger.d("RECORDING", "上传token | 有效:" + this.mIOBSBucket + ">>>" + TimeUtil.getFormatTimeStrLog(parseLong));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            token = cachedToken;
                        } else {
                            DrLogger.d("RECORDING", "上传token | 失效:" + this.mIOBSBucket + ">>>" + TimeUtil.getFormatTimeStrLog(parseLong));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (TextUtils.isEmpty(token)) {
                requestToken(uploadCallback);
            } else {
                // Cleared on the cached path so that a 401 triggers one refetch.
                this.mTokenFresh = false;
                uploadFile(token, uploadCallback);
            }
        }
    }
}
