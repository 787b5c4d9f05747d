/*
 * Loads one bitmap for a URL through the shared ImageCacheManager. It derives the cache key with
 * cacheKey and returns a cache hit as is. On a miss it loads from the network when the URL starts
 * with "http", otherwise from a local file path. In resize mode the result is scaled with rounded
 * corners before it is cached. cancel sets a flag that is checked before fetching and during the
 * download loop, so a cancelled request returns null and caches nothing.
 */
package app.account.cancel;

import android.content.Context;
import android.graphics.Bitmap;

import app.cache.BitmapUtil2;
import app.search.StringUtils2;
import app.log.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Abstraction for image request.
 *
 */
public class ImageRequest implements BitmapSource {

    protected String url;
    protected int width;
    protected int height;
    protected boolean cancelled = false;

    private ImageCacheManager cache;
    /**
     * True only through the sized constructor, and it stays true even when both sizes are 0.
     */
    private boolean resize;
    private float cornerRadius = 10;

    public ImageRequest(String url) {
        this.url = url;
    }

    public ImageRequest(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.resize = true;
    }

    /**
     * The cache is taken from whichever context arrives first. The resized bitmap is what gets
     * cached, and the key ignores the size, so one URL requested at different sizes shares one
     * entry. For example, ImageRequest(url, 0, 0) resizes to 240x240.
     */
    @Override
    public Bitmap createBitmap(Context context) {

        if (cache == null) {
            cache = ImageCacheManager.getInstance(context);
        }

        Bitmap bitmap = null;
        if (url != null) {
            String key = ImageCacheManager.cacheKey(url);
            bitmap = cache.get(key);
            if (null == bitmap) {
                bitmap = fetch(url);

                if (bitmap != null && resize) {
                    if (0 != width && 0 != height) {
                        bitmap = StringUtils2.resizeRounded(width, height, bitmap, cornerRadius);
                    } else {
                        bitmap = StringUtils2.resizeRounded(240, 240, bitmap, cornerRadius);
                    }
                }
                if (null != bitmap) {
                    cache.put(key, bitmap);
                }
            }
        }
        return bitmap;
    }

    /**
     * Reads the cache only and never fetches. Returns null on a miss or a null url.
     */
    public Bitmap getCached(Context context) {
        if (cache == null) {
            cache = ImageCacheManager.getInstance(context);
        }

        Bitmap bitmap = null;
        if (url != null) {
            String key = ImageCacheManager.cacheKey(url);
            bitmap = cache.get(key);
        }
        return bitmap;
    }

    /**
     * The file the image is cached in on disk, or null when it isn't there (never fetches).
     */
    public String getCachePath(Context context) {
        if (cache == null) {
            cache = ImageCacheManager.getInstance(context);
        }
        return url == null ? null : cache.getCachePath(ImageCacheManager.cacheKey(url));
    }

    /**
     * download url and return as bitmap
     *
     */
    private Bitmap fetch(String url) {
        Bitmap bitmap = null;
        // Checked once before any I/O starts. Later cancellation is noticed only inside the
        // download loop.
        if(cancelled) return null;
        try {
            // The "http" prefix also matches https. A URL shorter than 4 characters makes
            // substring throw, which the catch below turns into a null result.
            if("http".equalsIgnoreCase(url.substring(0,4))){
                bitmap = download(url);
            }else{
                bitmap=BitmapUtil2.loadBitmapFromFile(url);
            }
        } catch (Exception ex) {
            Logger2.logDebug("download image error=" + url);
        }catch(OutOfMemoryError e){
            // OutOfMemoryError is an Error rather than an Exception, so it needs its own catch.
            // The request then yields null.
            Logger2.logDebug("OutOfMemoryError download image error=" + url);
        }
        return bitmap;
    }

    @Override
    public boolean cancel() {
        cancelled = true;
        return true;
    }

    /*
     * return bitmap fetched from url.
     * null if timeout or connection error
     */
    private Bitmap download(String url)  throws IOException {

        Bitmap bitmap = null;
        URL imageUrl;
        InputStream is = null;
        ByteArrayOutputStream out = null;

        try {
            imageUrl = new URL(url);
            URLConnection urlConnection = imageUrl.openConnection();
            // Allows 10 s to connect and 15 s between reads.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(15000);
            out = new ByteArrayOutputStream();
            is = (InputStream) urlConnection.getContent();

            byte[] buf = new byte[1024];
            int size = 0;

            // Reads the body in 1024-byte chunks. A cancel seen here stops reading and skips
            // decoding, so null is returned.
            while ((size = is.read(buf)) != -1) {
                if(cancelled) break;
                out.write(buf, 0, size);
            }
            if(!cancelled){
                bitmap = BitmapUtil2.decodeByteArray(out.toByteArray());
            }
        } catch (Exception ex) {
            // Failures in the body are printed and give null. Only a failing close propagates as
            // an IOException, and fetch catches that.
            ex.printStackTrace();
        } finally {
            // Close the input/output streams.
            if (is != null) {
                is.close();
            }
            if (out != null) {
                out.close();
            }
        }
        return bitmap;
    }
}
