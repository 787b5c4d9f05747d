/*
 * Fetches JSON config files in the background, checking a local response cache before using the
 * network, and delivers each result to its callback on the main thread. downloadAsync registers a
 * DownloaderContext in pendingRequests, keyed by uri and caller tag, and queues a cache read; a
 * miss queues a network download. A 301 or 302 response is not followed by the connection. Instead
 * the redirect is recorded and a cache read is queued for the target. Otherwise issueResponse
 * removes the pending entry and posts the callback. pendingRequests is the shared state, and each
 * later stage checks isCancelled before continuing.
 */
package com.quanora.kepler.config;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.quanora.kepler.exception.KeplerException;
import com.quanora.kepler.internal.ServerProtocol;
import com.quanora.kepler.internal.UrlRedirectCache;
import com.quanora.kepler.internal.Utility;
import com.quanora.kepler.internal.WorkQueue;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigDownloader {
    /**
     * Up to eight network fetches and two cache reads may run at once, each kind on its own
     * WorkQueue.
     */
    private static final int DOWNLOAD_QUEUE_MAX_CONCURRENT = 8;
    private static final int CACHE_READ_QUEUE_MAX_CONCURRENT = 2;
    private static Handler handler;
    private static WorkQueue downloadQueue = new WorkQueue(DOWNLOAD_QUEUE_MAX_CONCURRENT);
    private static WorkQueue cacheReadQueue = new WorkQueue(CACHE_READ_QUEUE_MAX_CONCURRENT);
    /**
     * Holds one entry per request that is queued or running, and every access to it is
     * synchronized on the map itself.
     */
    private static final Map<RequestKey, DownloaderContext> pendingRequests = new HashMap<RequestKey, DownloaderContext>();

    /**
     * Returns true whenever the key was pending, even when the work could not be pulled from the
     * queue.
     */
    public static boolean cancelRequest(ConfigRequest request){
        boolean result = false;
        RequestKey key = new RequestKey(request.getConfigUri(), request.getCallerTag());
        synchronized (pendingRequests){
            DownloaderContext downloaderContext = pendingRequests.get(key);
            if(downloaderContext != null){
                result = true;
                // If the item cannot be withdrawn, the work continues, and isCancelled makes
                // issueResponse and the redirect and cache-miss steps drop its result.
                if(downloaderContext.workItem.cancel()){
                    pendingRequests.remove(key);
                }else{
                    downloaderContext.isCancelled = true;
                }
            }
        }
        return result;
    }

    public static void clearCache(){
        ConfigResponseCache.clearCache();
        UrlRedirectCache.clearCache();
    }

    private static void download(RequestKey requestKey){
        HttpURLConnection connection = null;
        InputStream is = null;
        Uri redirectUri = null;
        boolean issueResponse = true;
        JSONObject fileJson = null;
        Exception exception = null;
        try{
            URL url = new URL(requestKey.uri.toString());
            connection = ServerProtocol.safeHttpURLConnection(url);
            // Redirects are handled here so the original-to-target mapping can be stored in
            // UrlRedirectCache and the target checked in the config cache before it is fetched.
            connection.setInstanceFollowRedirects(false);

            int responseCode = connection.getResponseCode();
            switch (responseCode){
                // The body is read through ConfigResponseCache and parsed. An IOException while
                // reading falls to the outer catch and is issued as the error.
                case HttpURLConnection.HTTP_OK: {
                    is = ConfigResponseCache.interceptAndCacheConfigStream(connection);
                    try {
                        // Invalid JSON leaves fileJson null. The response is then issued with a
                        // null config and the parse exception.
                        fileJson = new JSONObject(Utility.readStreamToString(is));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        exception = e;
                    }
                    break;
                }
                case HttpURLConnection.HTTP_MOVED_PERM:
                case HttpURLConnection.HTTP_MOVED_TEMP:{
                    String location = connection.getHeaderField("location");
                    if(!Utility.isNullOrEmpty(location)){
                        // the response is issued by the cache read queued for the redirect target
                        issueResponse = false;
                        redirectUri = Uri.parse(location);
                        UrlRedirectCache.cacheUriRedirect(requestKey.uri, redirectUri);
                        // The entry for the original key is dropped, so a request cancelled in the
                        // meantime queues nothing and gets no callback. Example: A answers 302
                        // with Location B; the mapping A→B is cached, (A, tag) is removed and a
                        // cache read for (B, tag) is queued, which downloads B on a miss.
                        DownloaderContext downloaderContext = removePendingRequest(requestKey);
                        if(downloaderContext != null && !downloaderContext.isCancelled){
                            // allowCachedRedirects is false for this read, so a response served
                            // for B reports isCachedRedirect as false.
                            enqueueCacheRead(downloaderContext.request, new RequestKey(redirectUri, requestKey.tag), false);
                        }
                    }else{
                        // A 301 or 302 with an empty or missing location is issued as an error and
                        // not retried.
                        exception = new KeplerException("redirect without location");
                    }
                    break;
                }
                default:{
                    is = connection.getErrorStream();

                    // Any other status becomes an exception whose message is the error body, read
                    // in 128-char chunks until read returns -1, or a fixed text when there is no
                    // error stream.
                    StringBuilder errorBuilder = new StringBuilder();
                    if(is != null) {
                        InputStreamReader reader = new InputStreamReader(is);
                        char[] buffer = new char[128];
                        int bufferLength = 0;
                        while ((bufferLength = reader.read(buffer, 0, buffer.length)) > 0) {
                            errorBuilder.append(buffer, 0, bufferLength);
                        }
                        Utility.closeQuietly(reader);
                    }else{
                        errorBuilder.append("download config file fail");
                    }
                    exception = new KeplerException(errorBuilder.toString());
                }
            }
        }catch(IOException ioe){
            exception = ioe;
        }finally {
            // Runs for every branch, including redirects, so the stream and connection are
            // released before any response is issued.
            Utility.closeQuietly(is);
            Utility.disconnectQuietly(connection);
        }
        if (issueResponse) {
            issueResponse(requestKey, exception, fileJson, false);
        }
    }

    public static void downloadAsync(ConfigRequest request){
        if(request == null){
            // A null request is ignored and gets no callback.
            return;
        }
        RequestKey requestKey = new RequestKey(request.getConfigUri(), request.getCallerTag());
        synchronized (pendingRequests){
            DownloaderContext context = pendingRequests.get(requestKey);
            if(context != null){
                // A duplicate for a pending key is merged: the newest request replaces the stored
                // one, so only its callback fires, a prior cancel is undone and the work moves to
                // the front.
                context.request = request;
                context.isCancelled = false;
                context.workItem.moveToFront();
            }else{
                enqueueCacheRead(request, requestKey, request.isCachedRedirectAllowed());
            }
        }
    }

    private static void enqueueCacheRead(ConfigRequest request, RequestKey requestKey, boolean allowCachedRedirects){
        enqueueRequest(request, requestKey, cacheReadQueue, new CacheReadWorkItem(requestKey, allowCachedRedirects));
    }

    private static void enqueueDownload(ConfigRequest request, RequestKey requestKey){
        enqueueRequest(request, requestKey, downloadQueue, new DownloadConfigWorkItem(requestKey));
    }

    private static void enqueueRequest(ConfigRequest request, RequestKey key, WorkQueue queue, Runnable runnable){
        // Storing the context and adding the work item under one lock makes a worker that starts
        // at once wait in removePendingRequest until workItem is set. Any existing entry for the
        // key is replaced.
        synchronized (pendingRequests){
            DownloaderContext downloaderContext = new DownloaderContext();
            downloaderContext.request = request;
            pendingRequests.put(key, downloaderContext);
            downloaderContext.workItem = queue.addActiveWorkItem(runnable);
        }
    }

    /**
     * Synchronized so concurrent workers create only one main-looper Handler, which is why every
     * callback runs on the main thread.
     */
    private static synchronized Handler getHandler(){
        if(handler == null){
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    private static void issueResponse(final RequestKey requestKey, final Exception exception,
                                      final JSONObject config, final boolean isCachedRedirect){
        // Removing the entry first lets a later downloadAsync for the same key start a fresh
        // fetch. A missing or cancelled entry means the result is dropped without a callback.
        DownloaderContext downloaderContext = removePendingRequest(requestKey);
        if(downloaderContext == null || downloaderContext.isCancelled){
            return;
        }
        final ConfigRequest request = downloaderContext.request;
        final ConfigRequest.Callback callback = request.getCallback();
        if(callback != null){
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The response is built on the main thread from the values captured when the
                    // worker finished.
                    ConfigResponse response = new ConfigResponse(request, exception, isCachedRedirect, config);
                    callback.onCompleted(response);
                }
            });
        }
    }

    public static void prioritizeRequest(ConfigRequest request){
        RequestKey requestKey = new RequestKey(request.getConfigUri(), request.getCallerTag());
        synchronized (pendingRequests){
            // Does nothing when the request is not pending.
            DownloaderContext downloaderContext = pendingRequests.get(requestKey);
            if(downloaderContext != null){
                downloaderContext.workItem.moveToFront();
            }
        }
    }

    /**
     * When allowed, the cached body of the redirect target is tried first, falling back to the
     * original uri. A body that cannot be read or parsed is treated as a miss.
     */
    private static void readFromCache(RequestKey requestKey, boolean allowCachedRedirects){
        InputStream cachedStream = null;
        boolean isRedirected = false;
        Uri redirectUri;
        if(allowCachedRedirects && (redirectUri = UrlRedirectCache.getRedirectedUri(requestKey.uri)) != null){
            cachedStream = ConfigResponseCache.getCachedConfigStream(redirectUri);
            if(cachedStream != null){
                isRedirected = true;
            }
        }

        if(!isRedirected){
            cachedStream = ConfigResponseCache.getCachedConfigStream(requestKey.uri);
        }

        JSONObject configResponse = null;
        if(cachedStream != null){
            try{
                configResponse = new JSONObject(Utility.readStreamToString(cachedStream));
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Utility.closeQuietly(cachedStream);
        }
        // On a hit, isRedirected becomes the cached-redirect flag of the response; a miss or
        // unparsable body leads to a network download.
        if(configResponse != null){
            issueResponse(requestKey, null, configResponse, isRedirected);
        }else{
            DownloaderContext pendingRequest = removePendingRequest(requestKey);
            if(pendingRequest != null && !pendingRequest.isCancelled){
                // The download uses the original key even when a redirect was cached, so the
                // server is asked again and may redirect again.
                enqueueDownload(pendingRequest.request, requestKey);
            }
        }
    }

    private static DownloaderContext removePendingRequest(RequestKey requestKey){
        synchronized (pendingRequests){
            return pendingRequests.remove(requestKey);
        }
    }

    public static class DownloadConfigWorkItem implements Runnable{
        private RequestKey key;

        public DownloadConfigWorkItem(RequestKey key){
            this.key = key;
        }

        @Override
        public void run() {
            // Runs on a downloadQueue thread; the key is all the static download step needs.
            ConfigDownloader.download(key);
        }
    }

    public static class CacheReadWorkItem implements Runnable{
        private RequestKey key;
        private boolean allowCachedRedirects;

        public CacheReadWorkItem(RequestKey key, boolean allowCachedRedirects){
            this.key = key;
            this.allowCachedRedirects = allowCachedRedirects;
        }

        @Override
        public void run() {
            // Runs on a cacheReadQueue thread and passes the redirect choice that was made when
            // the item was queued.
            ConfigDownloader.readFromCache(key, allowCachedRedirects);
        }
    }

    public static class DownloaderContext{
        public ConfigRequest request;
        public WorkQueue.WorkItem workItem;
        public boolean isCancelled;

        /**
         * The private constructor leaves enqueueRequest as the only place that creates contexts;
         * downloadAsync may later replace request while the work is queued.
         */
        private DownloaderContext(){}
    }

    public static class RequestKey{
        private static final int HASH_SEED = 29;
        private static final int HASH_MULTIPLIER = 37;

        public Uri uri;
        public Object tag;

        public RequestKey(Uri uri, Object tag){
            this.uri = uri;
            this.tag = tag;
        }

        @Override
        public boolean equals(Object o) {
            boolean isEquals = false;
            if(o != null && o instanceof RequestKey){
                RequestKey other = (RequestKey)o;
                // Keys match only when uri and tag are the very same instances, not merely equal
                // values, so lookups hit only when callers pass identical objects.
                isEquals = (other.uri == this.uri && other.tag == this.tag);
            }
            return isEquals;
        }

        @Override
        public int hashCode() {
            // uri and tag must be non-null. With seed 29 and multiplier 37 the hash is 37·(37·29 +
            // u) + t = 39701 + 37u + t, where u and t are the field hash codes.
            int result = HASH_SEED;
            result = HASH_MULTIPLIER * result + uri.hashCode();
            result = HASH_MULTIPLIER * result + tag.hashCode();
            return result;
        }
    }
}
