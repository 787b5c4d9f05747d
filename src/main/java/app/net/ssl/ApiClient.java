/*
 * Builds the app's OkHttp and Retrofit stack as a singleton and exposes Retrofit services through
 * dynamic proxy adapters, where each adapter call passes a callback as its last argument.
 * initialize supplies the Context, user agent, cache manager and host provider before
 * rebuildRetrofit creates the default client. A proxy call then tags the callback with a cache
 * key, calls onStart, may deliver a cached copy at once, and enqueues the network call or reports
 * that no network is available. The client's interceptors add headers, store successful cacheable
 * responses, redirect mapped URLs and, in debug builds, log and mock. serveCachedResponse and
 * CacheStoreInterceptor share cachedResponses, locked on itself, to tell whether the network
 * answer differs from the copy already delivered.
 */
package app.net.ssl;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.zalberex.fibp.retrofit.CmuNetService;

import app.cache.Md5Utils;
import app.search.StringUtils2;
import app.cachedb.CacheDbHelper;
import app.config.ServerConfig;
import app.http.CacheEntry;
import app.http.CacheManager;
import app.http.CmuHttpClient;
import app.http.RequestParams;
import app.http.SessionManager;
import app.log.Logger2;
import app.os.MainHandler;
import app.util.AppUtils;
import devtools.net.inspect.NetworkInspector;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cookie;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Url;

public final class ApiClient {
    /**
     * Values sent by RequestRewriteInterceptor when a mapped URL's query names mobileNumber,
     * customerId or customerName; the value in the mapping only acts as a flag, and the value sent
     * comes from these fields.
     */
    public static String mobileNumber = "";
    public static String customerId = "";
    public static String customerName = "";

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and the JVM
     * runs that class initialization once across threads.
     */
    public static class InstanceHolder {
        public static ApiClient instance = new ApiClient();
    }

    /**
     * First application interceptor: sets a default Content-Type, per-path headers, the extField
     * cookie and the User-Agent on every outgoing request.
     */
    public class HeaderInterceptor implements Interceptor {
        public HeaderInterceptor() {
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request original = chain.request();
            Request.Builder newRequest = original.newBuilder();
            List<String> contentTypeHeader = original.headers("Content-Type");
            // The form content type is added only when the request carries no Content-Type header
            // of its own.
            if (contentTypeHeader == null || contentTypeHeader.isEmpty()) {
                newRequest.header("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            }
            ArrayMap<String, String> pathHeaders = (ArrayMap) ApiClient.this.pathHeaders.get(original.url().encodedPath());
            if (pathHeaders != null) {
                for (String s : pathHeaders.keySet()) {
                    newRequest.header(s, pathHeaders.get(s));
                }
            }
            // header() replaces earlier values, so any Cookie set before this point is replaced by
            // the single extField cookie; extField is refreshed by updateExtField before each
            // proxy call.
            try {
                newRequest.header("Cookie", "extField=" + ApiClient.this.extField);
            } catch (Exception e) {
                // If building the cookie throws, an empty extField is sent and the saved token is
                // cleared through SessionManager.
                newRequest.header("Cookie", "extField=");
                SessionManager.saveToken(ApiClient.this.context, "");
            }
            // userAgent stays empty until initialize has built it.
            newRequest.header("User-Agent", ApiClient.this.userAgent);
            return chain.proceed(newRequest.build());
        }
    }

    /**
     * Runs the rest of the chain first, then keeps successful cacheable responses in the cache
     * manager and compares them with any cached copy the caller was already given.
     */
    public class CacheStoreInterceptor implements Interceptor {
        public CacheStoreInterceptor() {
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request.newBuilder().build());
            try {
                RequestBody body = request.body();
                HttpUrl httpUrl = request.url();
                // GET and DELETE queries become a FormBody here, the same way dispatchCacheKey and
                // serveCachedResponse treat the request, so all three compute the same key.
                body = ApiClient.this.queryToFormBody(request, body, httpUrl);
                RequestParams params = ApiClient.this.bodyToParams(body);
                int cacheType = ApiClient.checkCacheMode(httpUrl.toString(), params);
                String key = ApiClient.buildCacheKey(httpUrl.toString(), params);
                if (cacheType > 0 && response.isSuccessful()) {
                    ResponseBody responseBody = response.body();
                    MediaType mediaType = responseBody.contentType();
                    // string() consumes the body, so the response is rebuilt from the read text
                    // below and the later stages can still read it.
                    String content = responseBody.string();
                    response = response.newBuilder().body(ResponseBody.create(mediaType, content)).build();
                    CacheEntry cacheEntry = new CacheEntry(key, content);
                    // Every successful response with cache mode 1 or 2 is stored, whether or not a
                    // cached copy was served for this call.
                    ApiClient.this.cache.putCache(key, cacheEntry);
                    CacheEntry served;
                    // Same lock as serveCachedResponse; removing the entry means each served copy
                    // is compared at most once.
                    synchronized (ApiClient.this.cachedResponses) {
                        served = ApiClient.this.cachedResponses.remove(key);
                    }
                    // Only when a cached copy was already delivered for this key: changed data
                    // passes the real response on, unchanged data is replaced by
                    // buildErrorResponse's code 299 response.
                    if (served != null) {
                        boolean dataChanged = cacheEntry.isDataChanged(served);
                        Response response2;
                        if (dataChanged) {
                            response2 = response;
                        } else {
                            response2 = ApiClient.this.buildErrorResponse(request);
                        }
                        return response2;
                    }
                }
            } catch (Exception e) {
                // Any failure while caching leaves the network response as it was.
                e.printStackTrace();
            }
            return response;
        }
    }

    /**
     * Redirects requests whose URL is a key of the headers map to the mapped target, optionally
     * rebuilding the method, body format and parameters from the target's query.
     */
    public class RequestRewriteInterceptor implements Interceptor {
        public RequestRewriteInterceptor() {
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            String path = "";
            String apiUrl;
            HttpUrl httpUrl = request.url();
            apiUrl = httpUrl.toString();
            if (isGetOrDelete(request)) {
                int querySplitIndex = apiUrl.indexOf("?");
                if (querySplitIndex != -1) {
                    path = apiUrl.substring(querySplitIndex);
                    apiUrl = apiUrl.substring(0, querySplitIndex);
                }
            }
            // The headers map holds source URL to target URL, not HTTP headers; unmapped URLs go
            // to the plain proceed at the end.
            if (ApiClient.this.headers.containsKey(apiUrl)) {
                apiUrl = ApiClient.this.headers.get(apiUrl);
                RequestParams params;
                // Parameters come from the query for GET and DELETE, keeping the first value of a
                // repeated name, and from the body otherwise.
                if (isGetOrDelete(request)) {
                    Set<String> nameSet = httpUrl.queryParameterNames();
                    RequestParams requestParams = new RequestParams();
                    for (String name : nameSet) {
                        String value;
                        value = httpUrl.queryParameter(name);
                        requestParams.addParam(name, value);
                    }
                    params = requestParams;
                } else {
                    params = ApiClient.this.bodyToParams(request.body());
                    // bodyToParams gives null for a missing body or an unreadable JSON body; an
                    // empty set lets the forwarding steps still run.
                    if (params == null) {
                        params = new RequestParams();
                    }
                }
                // An empty mapping sends the request on to its own URL.
                if (StringUtils2.isEmpty(apiUrl)) {
                    return chain.proceed(request.newBuilder().url(httpUrl.toString()).build());
                }
                try {
                    int searchIndex = apiUrl.indexOf("?");
                    if (searchIndex != -1) {
                        // the mapped url's query tells how to forward the request and which parameters to add
                        String targetUrl = apiUrl.substring(0, searchIndex);
                        Uri uri = Uri.parse(apiUrl);
                        String requestMethod = uri.getQueryParameter("requestMethod");
                        String requestType = uri.getQueryParameter("requestType");
                        String needRequestBody = uri.getQueryParameter("needRequestBody");
                        String mobileNumber = uri.getQueryParameter("mobileNumber");
                        String customerId = uri.getQueryParameter("customerId");
                        String customerName = uri.getQueryParameter("customerName");
                        Set<String> nameset = uri.getQueryParameterNames();
                        try {
                            // Names other than the six control names are fixed parameters to send
                            // to the target.
                            Set<String> extraNames = new HashSet<>(nameset);
                            extraNames.remove("requestMethod");
                            extraNames.remove("requestType");
                            extraNames.remove("needRequestBody");
                            extraNames.remove("mobileNumber");
                            extraNames.remove("customerId");
                            extraNames.remove("customerName");
                            if (!extraNames.isEmpty()) {
                                if (StringUtils2.isEmpty(needRequestBody) || !"Y".equalsIgnoreCase(needRequestBody)) {
                                    params.clear();
                                }
                                for (String name : extraNames) {
                                    params.addParam(name, uri.getQueryParameter(name));
                                }
                            }
                            // Each of these three values is added only when its flag is present in
                            // the mapped URL; the sent value is the static field.
                            if (!StringUtils2.isEmpty(mobileNumber)) {
                                params.addParam("mobileNumber", ApiClient.mobileNumber);
                            }
                            if (!StringUtils2.isEmpty(customerId)) {
                                params.addParam("customerId", ApiClient.customerId);
                            }
                            if (!StringUtils2.isEmpty(customerName)) {
                                params.addParam("customerName", ApiClient.customerName);
                            }
                        } catch (Exception e) {
                            // A failure while building parameters sends the original request
                            // unchanged.
                            return chain.proceed(request);
                        }
                        // An explicit requestMethod wins; for post, requestType "http" gives a
                        // form body, "json" gives JSON, and anything else follows the original
                        // body's kind.
                        if ("get".equalsIgnoreCase(requestMethod)) {
                            return forwardAsGet(chain, request, params, targetUrl);
                        }
                        if ("post".equalsIgnoreCase(requestMethod)) {
                            if ("http".equalsIgnoreCase(requestType)) {
                                return forwardAsForm(chain, request, params, targetUrl);
                            } else if ("json".equalsIgnoreCase(requestType)) {
                                return forwardAsJson(chain, request, params, targetUrl);
                            }
                            if (request.body() != null && request.body() instanceof FormBody) {
                                return forwardAsForm(chain, request, params, targetUrl);
                            }
                            return forwardAsJson(chain, request, params, targetUrl);
                        }
                        // Without requestMethod the original kind decides: GET and DELETE go out
                        // as GET, a FormBody stays a form, and any other or missing body becomes
                        // JSON.
                        if (isGetOrDelete(request)) {
                            return forwardAsGet(chain, request, params, targetUrl);
                        } else if (request.body() == null || !(request.body() instanceof FormBody)) {
                            return forwardAsJson(chain, request, params, targetUrl);
                        }
                        return forwardAsForm(chain, request, params, targetUrl);
                    }
                    // A mapping without its own query swaps only the address, keeping the original
                    // query or body.
                    return forwardRequest(chain, request, path, apiUrl);
                } catch (Exception e) {
                }
            }
            // Unmapped URLs, and any exception thrown while forwarding, end in the original
            // request.
            return chain.proceed(request);
        }

        public final boolean isGetOrDelete(Request request) {
            // Case-insensitive, unlike queryToFormBody, which compares exact upper-case names.
            return request.method().equalsIgnoreCase("GET") || request.method().equalsIgnoreCase("DELETE");
        }

        /**
         * Always sends a POST whose JSON body is made by JsonRequestBodyConverter from the
         * parameter map.
         */
        public final Response forwardAsJson(Interceptor.Chain chain, Request request, RequestParams params, String apiUrl) throws IOException {
            final ArrayMap<String, String> finalParams = params.toArrayMap();
            RequestBody requestBody = new JsonRequestBodyConverter<>().convert(finalParams);
            request = request.newBuilder().url(apiUrl).post(requestBody).build();
            return chain.proceed(request);
        }

        public final Response forwardAsGet(Interceptor.Chain chain, Request request, RequestParams params, String apiUrl) throws IOException {
            // The target and parameters are passed to CmuHttpClient.buildUrl; get() then drops any
            // body, so a DELETE forwarded here becomes a GET.
            apiUrl = CmuHttpClient.buildUrl(apiUrl, params);
            request = request.newBuilder().url(apiUrl).get().build();
            return chain.proceed(request);
        }

        public final Response forwardAsForm(Interceptor.Chain chain, Request request, RequestParams params, String apiUrl) throws IOException {
            ArrayMap<String, String> apiparams = params.toArrayMap();
            FormBody.Builder builder = new FormBody.Builder();
            // Fields are written in ArrayMap order, which follows key hashes rather than the order
            // the parameters were added.
            for (int i = 0; i < apiparams.size(); i++) {
                String key = apiparams.keyAt(i);
                String value = apiparams.valueAt(i);
                builder.add(key, value);
            }
            FormBody formBody = builder.build();
            request = request.newBuilder().url(apiUrl).post(formBody).build();
            return chain.proceed(request);
        }

        public final Response forwardRequest(Interceptor.Chain chain, Request request, String path, String apiUrl) throws IOException {
            if (isGetOrDelete(request)) {
                request = request.newBuilder().url(apiUrl + path).build();
            } else {
                request = request.newBuilder().url(apiUrl).post(request.body()).build();
            }
            return chain.proceed(request);
        }
    }

    /**
     * Debug-only last interceptor: URLs that UrlRoutes matches get a canned 200 response built
     * from the route's text.
     */
    public class MockInterceptor implements Interceptor {
        public MockInterceptor() {
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            String requestURI = UrlRoutes.matchPrefix(request.url().toString());
            if (requestURI != null) {
                String mockAdapter = UrlRoutes.getRoute(requestURI);
                // No chain.proceed here, so a matched URL never reaches the network, while the
                // interceptors added before this one still run around it.
                return new Response.Builder().code(200).message("模拟响应").body(ResponseBody.create(MediaType.parse("UTF-8"), mockAdapter)).request(request).protocol(Protocol.HTTP_1_1).build();
            }
            return chain.proceed(request);
        }
    }

    /**
     * Sent as the extField cookie; updateExtField copies it from extFieldProvider before each
     * proxy call.
     */
    public String extField = "";
    public String userAgent = "";
    /**
     * Source URL to target URL (optionally with a control query), read by
     * RequestRewriteInterceptor.
     */
    public ArrayMap<String, String> headers = new ArrayMap<>();
    public ConcurrentHashMap<String, List<Cookie>> cookieStore = new ConcurrentHashMap<>();
    /**
     * Encoded path to extra headers, filled by putPathHeaders and applied by HeaderInterceptor.
     */
    public ArrayMap<String, ArrayMap<String, String>> pathHeaders = new ArrayMap<>();
    /**
     * Set by initialize from CmuHttpClient.getHelper; read by serveCachedResponse and written by
     * CacheStoreInterceptor.
     */
    public CacheManager cache;
    /**
     * Cache key to the entry already delivered from cache while the network call is pending;
     * guarded by synchronizing on this map.
     */
    public ArrayMap<String, CacheEntry> cachedResponses = new ArrayMap<>();
    public CmuNetService service;
    public Retrofit retrofit;
    public Context context;
    /**
     * Changed only through setSslEnabled, which rebuilds the default client.
     */
    public boolean sslEnabled;
    /**
     * Proxy for the default server, built by rebuildRetrofit and created lazily by w().
     */
    public CmuNetService.Adapter adapter;
    public final MediaType jsonType = MediaType.parse("application/json");
    public CmuHttpClient extFieldProvider;
    /**
     * Adapters kept per base address by x(), which is synchronized.
     */
    public Map<String, CmuNetService.Adapter> adapters = new HashMap<>();

    public ApiClient() {
    }

    public static ApiClient getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The key is the MD5 of CacheDbHelper.emptyDefault, the full URL with its query, and the
     * parameters' text when that is not empty, so the same URL with a different body gets a
     * different key; an empty path gives null.
     */
    public static String buildCacheKey(String path, RequestParams params) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (params != null && !StringUtils2.isEmpty(params.toString())) {
            return Md5Utils.md5(CacheDbHelper.emptyDefault + path + params.toString());
        }
        return Md5Utils.md5(CacheDbHelper.emptyDefault + path);
    }

    public static String toJsonString(ArrayMap<String, String> params) {
        // Null or empty input returns null rather than "{}"; every value is put as a string.
        if (params == null || params.isEmpty()) {
            return null;
        }
        JSONObject json = new JSONObject();
        int size = params.size();
        for (int i = 0; i < size; i++) {
            String key = params.keyAt(i);
            String value = params.valueAt(i);
            try {
                json.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json.toString();
    }

    // 0: no cache, 1: cache served only without network, 2: cache served before the network response
    public static int checkCacheMode(String url, RequestParams params) {
        // Trace: a URL starting with any CmuHttpClient.plainPaths entry starts at 2; it stays 2
        // when params is null or isCacheFirst() is true, and becomes 1 otherwise; a URL matching
        // no prefix gives 0.
        int cacheType = 0;
        boolean needCache = false;
        for (String path : CmuHttpClient.plainPaths) {
            if (url.startsWith(path)) {
                needCache = true;
                break;
            }
        }
        if (needCache) {
            cacheType = 2;
        } else {
            cacheType = 0;
        }
        if (params == null || params.isCacheFirst() || !needCache) {
            return cacheType;
        }
        return 1;
    }

    public final OkHttpClient.Builder newClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only the connect timeout is set; read and write timeouts keep OkHttp's defaults.
        builder.connectTimeout(15L, TimeUnit.SECONDS);
        // Application interceptors run in the order added. Headers are set first, then the cache
        // store sees the original request and the final response, and the rewrite may redirect
        // the request. The debug-only inspector, logger and mock come after, so logs show the final
        // outgoing request, and a mocked URL still passes through headers, rewrite and cache
        // store.
        builder.addInterceptor(new HeaderInterceptor());
        builder.addInterceptor(new CacheStoreInterceptor());
        builder.addInterceptor(new RequestRewriteInterceptor());
        if (ServerConfig.isDebug) {
            builder.addInterceptor(NetworkInspector.getInstance().getInterceptor());
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(loggingInterceptor);
            builder.addInterceptor(new MockInterceptor());
        }
        // Lets OkHttp retry a request after a connection failure.
        builder.retryOnConnectionFailure(true);
        return builder;
    }

    public final boolean shouldUseSsl(String baseUrl) {
        // True only in a non-debug or release build and only for one fixed gateway address; every
        // other base URL keeps the default socket factory.
        if ((!ServerConfig.isDebug || ServerConfig.isRelease) && TextUtils.equals(baseUrl, "https://gateway.example")) {
            return true;
        }
        return false;
    }

    public OkHttpClient buildClient(String baseUrl) {
        OkHttpClient.Builder builder = newClientBuilder();
        // Both conditions are needed: the sslEnabled flag and a base URL that shouldUseSsl
        // accepts.
        if (this.sslEnabled && shouldUseSsl(baseUrl)) {
            applySslFactory(builder);
        }
        return builder.build();
    }

    /**
     * Writes the body into an okio Buffer and decodes it with the body's charset, UTF-8 by
     * default; returns null for a null body, empty text or text that is not a JSON object, and
     * clears and closes the buffer on every path.
     */
    public final JSONObject readJsonBody(RequestBody body) {
        JSONObject json = null;
        if (body == null) {
            return null;
        }
        Buffer buffer = null;
        try {
            buffer = new Buffer();
            body.writeTo(buffer);
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = body.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            String bodyText = buffer.readString(charset);
            if (!TextUtils.isEmpty(bodyText)) {
                json = new JSONObject(bodyText);
            }
            buffer.clear();
            buffer.close();
            return json;
        } catch (Exception e) {
            e.printStackTrace();
            if (buffer == null) {
                return null;
            }
            buffer.clear();
            buffer.close();
            return null;
        } catch (Throwable th) {
            if (buffer != null) {
                buffer.clear();
                buffer.close();
            }
            throw th;
        }
    }

    /**
     * FormBody fields are copied by name and value; a body whose content type equals
     * "application/json" exactly is parsed as JSON, so "application/json; charset=utf-8" or any
     * other type yields empty, non-null params.
     */
    public final RequestParams bodyToParams(RequestBody body) {
        if (body == null) {
            return null;
        }
        int i;
        RequestParams params = new RequestParams();
        if (body instanceof FormBody) {
            i = 0;
            while (i < ((FormBody) body).size()) {
                params.addParam(((FormBody) body).name(i), ((FormBody) body).value(i));
                i++;
            }
        } else {
            MediaType mediaType = body.contentType();
            if (this.jsonType.equals(mediaType)) {
                JSONObject json = readJsonBody(body);
                if (json == null) {
                    return null;
                }
                Iterator<String> keys = json.keys();
                while (keys != null && keys.hasNext()) {
                    String key = keys.next();
                    // optString gives the text of nested objects and arrays, so every value is
                    // stored as a string.
                    String value = json.optString(key);
                    params.addParam(key, value);
                }
            }
        }
        return params;
    }

    /**
     * For GET and DELETE the query replaces the body with a FormBody of each name's first value,
     * empty when there is no query, so bodyToParams then returns empty params rather than null;
     * other methods keep their body.
     */
    public final RequestBody queryToFormBody(Request request, RequestBody body, HttpUrl httpUrl) {
        String method = request.method();
        if ("GET".equals(method) || "DELETE".equals(method)) {
            Set<String> nameSet = httpUrl.queryParameterNames();
            FormBody.Builder builder = new FormBody.Builder();
            if (nameSet != null && !nameSet.isEmpty()) {
                for (String name : nameSet) {
                    if (name != null) {
                        String value = httpUrl.queryParameter(name);
                        if (value != null) {
                            builder.add(name, value);
                        }
                    }
                }
            }
            body = builder.build();
        }
        return body;
    }

    /**
     * Synthetic 200 response used to wrap cached content for Retrofit.
     */
    public final Response buildCachedResponse(Request request, ResponseBody body) {
        return new Response.Builder().code(200)
                .message("缓存数据")
                .body(body)
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .build();
    }

    /**
     * Gives the callback, through setTag, the same cache key that CacheStoreInterceptor later
     * computes for this request.
     */
    public final void dispatchCacheKey(Call<String> call, BaseApiCallback callback) {
        Request request = call.request();
        RequestBody body = request.body();
        HttpUrl httpUrl = request.url();
        body = queryToFormBody(request, body, httpUrl);
        RequestParams params = bodyToParams(body);
        String key = buildCacheKey(httpUrl.toString(), params);
        if (callback != null) {
            callback.setTag(key);
        }
    }

    /**
     * Delivers a stored copy before the network answers: mode 2 always, mode 1 only when offline,
     * mode 0 never; for example, mode 2 while online delivers the cached copy now and the network
     * result later, or a 299 response if it brought the same data.
     */
    public final void serveCachedResponse(Call<String> call, BaseApiCallback callback, boolean isNetworkAvailable) {
        Request request = call.request();
        RequestBody body = queryToFormBody(request, request.body(), request.url());
        RequestParams params = bodyToParams(body);
        int cacheType = checkCacheMode(request.url().toString(), params);
        if (cacheType == 1 && isNetworkAvailable) {
            return;
        }
        String tag = buildCacheKey(request.url().toString(), params);
        if (cacheType > 0 && tag != null) {
            final CacheEntry cache = this.cache.getCache(tag);
            if (cache != null) {
                String content = cache.getData();
                if (content != null) {
                    ResponseBody responseBody = ResponseBody.create(MediaType.parse("UTF-8"), content);
                    if (responseBody != null) {
                        final Response rawResponse = buildCachedResponse(request, responseBody);
                        final retrofit2.Response<String> response = retrofit2.Response.success(content, rawResponse);
                        // Replaces any earlier entry for the key so CacheStoreInterceptor compares
                        // against the copy delivered last.
                        synchronized (this.cachedResponses) {
                            if (this.cachedResponses.containsKey(tag)) {
                                this.cachedResponses.remove(tag);
                            }
                            this.cachedResponses.put(tag, cache);
                        }
                        // The callback always runs on the main thread, posted through MainHandler
                        // when called from elsewhere.
                        if (StringUtils2.isMainThread()) {
                            callback.onResponse(call, response);
                        } else {
                            MainHandler.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResponse(call, response);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Code 299 is inside the 200–299 success range, so Retrofit passes this fixed body to
     * onResponse as a success, not as a failure.
     */
    public final Response buildErrorResponse(Request request) {
        return new Response.Builder().code(299)
                .message("脏数据")
                .body(ResponseBody.create(MediaType.parse("UTF-8"), "脏数据"))
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .build();
    }

    public final void updateExtField() {
        if (this.extFieldProvider != null) {
            // Without a provider, extField keeps its last value.
            this.extField = this.extFieldProvider.getCurrentHost();
        }
    }

    public final void rebuildRetrofit() {
        OkHttpClient okHttpClient = buildClient(ServerConfig.apiBaseUrl);
        // The first build sets the base URL and ConverterFactory; later builds copy the existing
        // Retrofit and only swap in a new client.
        Retrofit.Builder builder = this.retrofit == null ? new Retrofit.Builder().client(okHttpClient).baseUrl(ServerConfig.apiBaseUrl).addConverterFactory(new ConverterFactory()) : this.retrofit.newBuilder().client(okHttpClient);
        this.retrofit = builder.build();
        this.service = this.retrofit.create(CmuNetService.class);
        // Only the default adapter is replaced; adapters already kept by x() keep their own
        // clients.
        this.adapter = v(this.service, ServerConfig.apiBaseUrl);
    }

    /** A new adapter whose requests go to the given base address, over this client's settings. */
    public CmuNetService.Adapter u(String url) {
        // Each call builds a new client and Retrofit; nothing is kept.
        Retrofit other = new Retrofit.Builder().client(buildClient(url)).baseUrl(url)
                .addConverterFactory(new ConverterFactory()).build();
        return v(other.create(CmuNetService.class), url);
    }

    /**
     * The adapter over a service: each call names the service method plus a trailing callback
     * (see ApiInvocationHandler).
     */
    public final CmuNetService.Adapter v(CmuNetService service, String baseUrl) {
        // Every adapter method call goes to an ApiInvocationHandler bound to this service and base
        // address.
        return (CmuNetService.Adapter) Proxy.newProxyInstance(CmuNetService.Adapter.class.getClassLoader(),
                new Class[]{CmuNetService.Adapter.class}, new ApiInvocationHandler(service, baseUrl));
    }

    /** The adapter of the app's own server (ServerConfig.apiBaseUrl). */
    public CmuNetService.Adapter w() {
        // Called before initialize, this builds the client without a Context, so the SSL factory
        // and user agent are not set.
        if (this.adapter == null) {
            rebuildRetrofit();
        }
        return this.adapter;
    }

    /** The adapter for another base address, made once and kept. */
    public synchronized CmuNetService.Adapter x(String url) {
        // Synchronized, so concurrent callers for the same address get the same adapter.
        CmuNetService.Adapter other = this.adapters.get(url);
        if (other == null) {
            other = u(url);
            this.adapters.put(url, other);
        }
        return other;
    }

    /**
     * This getter and the next eight, through getRequester, all return the same default adapter
     * from w().
     */
    public CmuNetService.Adapter getService() {
        return w();
    }

    public CmuNetService.Adapter getAdapter() {
        return w();
    }

    public CmuNetService.Adapter getDefaultAdapter() {
        return w();
    }

    public CmuNetService.Adapter getHttpService() {
        return w();
    }

    public CmuNetService.Adapter getHttpClient() {
        return w();
    }

    public CmuNetService.Adapter getHttpHelper() {
        return w();
    }

    public CmuNetService.Adapter getApiService() {
        return w();
    }

    public CmuNetService.Adapter getJsonClient() {
        return w();
    }

    public CmuNetService.Adapter getRequester() {
        return w();
    }

    /**
     * New adapter on every call, unlike withBaseUrl and baseUrl, which reuse the one kept by x().
     */
    public CmuNetService.Adapter createAdapter(String url) {
        return u(url);
    }

    public CmuNetService.Adapter withBaseUrl(String url) {
        return x(url);
    }

    public CmuNetService.Adapter baseUrl(String url) {
        return x(url);
    }

    public final void applySslFactory(OkHttpClient.Builder builder) {
        // A Context is needed for the trust managers, so nothing is applied before initialize.
        if (this.context == null) {
            return;
        }
        X509TrustManager trustManager = CertificatePinner.getTrustManager();
        TrustManager[] trustAllCerts = CertificatePinner.createTrustManagers(this.context);
        if (trustAllCerts != null) {
            SSLSocketFactory sslSocketFactory = CertificatePinner.createSslSocketFactory(trustAllCerts);
            if (sslSocketFactory != null) {
                // The factory is set only when CertificatePinner returns both trust managers and a
                // factory; otherwise the builder keeps its defaults.
                builder.sslSocketFactory(sslSocketFactory, trustManager);
            }
        }
    }

    public void setSslEnabled(boolean enabled) {
        // Rebuilds only on a real change, and only the default adapter is rebuilt.
        if (sslEnabled != enabled) {
            sslEnabled = enabled;
            rebuildRetrofit();
        }
    }

    public ApiClient putPathHeaders(String key, ArrayMap<String, String> headers) {
        try {
            this.pathHeaders.put(new URL(key).getPath(), headers);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return this;
    }

    public void initialize(Context context) {
        // Only the first Context is taken; later calls do nothing, including rebuilding.
        if (this.context == null) {
            this.context = context;
            // The user agent is fixed at this point, for example
            // "os/android;versionCode/…;versionPlatform/…;deviceId/…;androidVersionCode/…".
            userAgent = "os/android;versionCode/" + AppUtils.getVersionCode(context) + ";versionPlatform/" + Build.VERSION.SDK_INT + ";deviceId/" + StringUtils2.getDeviceId(context) + ";androidVersionCode/" + AppUtils.getVersionName(context);
            this.extFieldProvider = CmuHttpClient.getInstance();
            this.cache = CmuHttpClient.getHelper(context);
            rebuildRetrofit();
        }
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Turns each adapter call into a call of the Retrofit service method with the same name, minus
     * the trailing callback, and drives the callback's lifecycle.
     */
    public class ApiInvocationHandler implements InvocationHandler {
        public CmuNetService service;
        public String baseUrl;

        public ApiInvocationHandler(CmuNetService service, String baseUrl) {
            this.service = service;
            this.baseUrl = baseUrl;
        }

        @Override
        public Object invoke(Object o, Method method, Object[] parameters) throws Throwable {
            // Without a Context the device is treated as online.
            boolean isNetworkAvailable = ApiClient.this.context == null || StringUtils2.isNetworkAvailable(ApiClient.this.context);
            updateExtField();
            // Calls with no arguments, or whose last argument is not a BaseApiCallback, send
            // nothing and return null.
            if (parameters != null && this.service != null) {
                // the last argument is the callback, the others go to the Retrofit service
                Object parameter = parameters[parameters.length - 1];
                if (parameter != null && (parameter instanceof BaseApiCallback)) {
                    BaseApiCallback callback = null;
                    try {
                        // Finds the parameter annotated with @Url; if none has it, urlIndex stays
                        // -1, the array access throws, and the catch reports "Unknown" to the
                        // callback.
                        int urlIndex = -1;
                        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
                        for (int i = 0; i < parameterAnnotations.length; i++) {
                            Annotation[] annotations = parameterAnnotations[i];
                            for (int j = 0; j < annotations.length; j++) {
                                if (annotations[j] instanceof Url) {
                                    urlIndex = i;
                                    break;
                                }
                            }
                        }
                        Object urlArg = parameters[urlIndex];
                        if (urlArg instanceof String) {
                            parameters[urlIndex] = urlArg.toString().substring(this.baseUrl.length());
                        }

                        BaseApiCallback apiCallback = (BaseApiCallback) parameter;
                        callback = apiCallback;
                        // The callback is removed from both arguments and types so getMethod finds
                        // the service method with the remaining signature.
                        Object[] callArgs = Arrays.copyOf(parameters, parameters.length - 1);
                        Class[] parameterTypes = method.getParameterTypes();
                        Class[] callParamTypes = Arrays.copyOf(parameterTypes, parameterTypes.length - 1);
                        Method serviceMethod = this.service.getClass().getMethod(method.getName(), callParamTypes);
                        Object result = serviceMethod.invoke(this.service, callArgs);

                        StringBuilder stringBuilder = new StringBuilder();
                        // The log line uses the first and second service arguments, normally the
                        // URL and the parameters.
                        stringBuilder.append("接口：").append(callArgs[0].toString()).append("\n");
                        stringBuilder.append("参数：").append(callArgs.length > 1 ? callArgs[1].toString() : "无").append("\n");
                        stringBuilder.append("请求方式：").append(method.getName());
                        Logger2.logDebug(stringBuilder.toString());

                        if (result != null && (result instanceof Call)) {
                            final Call<String> call = (Call<String>) result;
                            final BaseApiCallback baseApiCallback = apiCallback;
                            // Order: the cache key is set on the callback, then onStart, then any
                            // cached delivery, then the network call or the offline failure;
                            // posted steps keep this order on the main thread.
                            ApiClient.this.dispatchCacheKey(call, apiCallback);
                            if (StringUtils2.isMainThread()) {
                                apiCallback.onStart();
                            } else {
                                MainHandler.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        baseApiCallback.onStart();
                                    }
                                });
                            }
                            ApiClient.this.serveCachedResponse(call, callback, isNetworkAvailable);
                            // Offline calls never run; the callback gets onException and onFinish,
                            // and the unexecuted call is returned.
                            if (!isNetworkAvailable) {
                                if (StringUtils2.isMainThread()) {
                                    baseApiCallback.onException(new Exception("invoke error"), "network unavailable");
                                    baseApiCallback.onFinish();
                                } else {
                                    MainHandler.getHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            baseApiCallback.onException(new Exception("invoke error"), "network unavailable");
                                            baseApiCallback.onFinish();
                                        }
                                    });
                                }
                                return (call);
                            }
                            ((Call) call).enqueue(callback);
                            return result;
                        }
                        // A service method that returned no Call reports "invoke error", without
                        // onFinish.
                        if (StringUtils2.isMainThread()) {
                            apiCallback.onException(new Exception("invoke error"), "invoke error");
                        } else {
                            MainHandler.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    apiCallback.onException(new Exception("invoke error"), "invoke error");
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Any exception is logged with the first two arguments, and the callback,
                        // if it was reached, gets onException with "Unknown".
                        StringBuilder errstringBuilder = new StringBuilder();
                        errstringBuilder.append("接口：").append(parameters[0].toString()).append("\n");
                        String param = "无";
                        errstringBuilder.append("参数：").append(parameters.length > 1 ? parameters[1].toString() : param).append("\n");
                        errstringBuilder.append("error invoke exception: ").append(e.toString());
                        Logger2.logInfo(errstringBuilder.toString());
                        if (callback != null) {
                            final BaseApiCallback postResult = callback;
                            if (StringUtils2.isMainThread()) {
                                postResult.onException(new Exception("Unknown"), "Unknown");
                            } else {
                                MainHandler.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (postResult != null) {
                                            postResult.onException(new Exception("Unknown"), "Unknown");
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }
            // Every path except the two that return the Call ends here with null.
            return null;
        }
    }
}
