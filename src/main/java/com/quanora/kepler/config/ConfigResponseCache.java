/*
 * Caches configuration downloads on disk in one lazily created FileLruCache, keyed by the full URI
 * string. Only URIs whose host ends with the CDN suffix are read from or written to it.
 * interceptAndCacheConfigStream wraps a successful HTTP response so that reading it also fills the
 * cache. getCachedConfigStream returns the stored copy.
 */
package com.quanora.kepler.config;

import android.net.Uri;
import android.util.Log;

import com.quanora.kepler.internal.FileLruCache;
import com.quanora.kepler.internal.Utility;
import com.quanora.kepler.log.Logger;
import com.quanora.kepler.log.LoggingBehavior;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class ConfigResponseCache {

    public static final String TAG = "ConfigResponseCache";

    /**
     * Created on the first getCache call; the synchronized getter ensures only one instance is
     * created.
     */
    private static volatile FileLruCache configCache;

    /**
     * Failures are logged as warnings rather than thrown.
     */
    public static void clearCache() {
        try {
            getCache().clearCache();
        } catch (IOException e) {
            Logger.log(LoggingBehavior.CACHE, Log.WARN, TAG, "clearCache failed " + e.getMessage());
        }
    }

    public static synchronized FileLruCache getCache() throws IOException {
        if (configCache == null) {
            configCache = new FileLruCache(TAG, new FileLruCache.Limits());
        }
        return configCache;
    }

    /**
     * Returns null for a null or non-CDN URI, and also when the cache throws.
     */
    public static InputStream getCachedConfigStream(Uri uri) {
        if (uri != null && isCDNURL(uri)) {
            try {
                return getCache().get(uri.toString());
            } catch (IOException e) {
                Logger.log(LoggingBehavior.CACHE, Log.WARN, TAG, e.toString());
            }
        }
        return null;
    }

    /**
     * Returns null for any status other than 200. For a CDN URL the body is wrapped so that
     * reading it also stores it under the URL; if setting up the cache fails, the unwrapped stream
     * is returned.
     */
    public static InputStream interceptAndCacheConfigStream(HttpURLConnection httpUrlConnection) throws IOException {
        InputStream contentStream = null;
        if (httpUrlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
            Uri uri = Uri.parse(httpUrlConnection.getURL().toString());
            contentStream = httpUrlConnection.getInputStream();
            try {
                if (isCDNURL(uri)) {
                    FileLruCache cache = getCache();
                    contentStream = cache
                            .interceptAndPut(uri.toString(), new BufferedHttpInputStream(contentStream, httpUrlConnection));
                }
            } catch (IOException e) {
                // caching failed, return the uncached stream
            }
        }
        return contentStream;
    }

    private static boolean isCDNURL(Uri uri) {
        return uri != null && uri.getHost().endsWith("cdn.example");
    }

    /**
     * Closing this stream also disconnects its HttpURLConnection, so a consumer that closes the
     * body releases the connection.
     */
    public static class BufferedHttpInputStream extends BufferedInputStream {

        public HttpURLConnection connection;

        public BufferedHttpInputStream(InputStream in, HttpURLConnection connection) {
            super(in, 8192);
            this.connection = connection;
        }

        @Override
        public void close() throws IOException {
            super.close();
            Utility.disconnectQuietly(connection);
        }
    }
}
