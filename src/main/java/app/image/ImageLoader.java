/*
 * Wraps Glide so screens pass a URL, an ImageView and a few options. Every load overload funnels
 * into request, which builds one Glide request; the name variants such as loadImage, display and
 * loadRounded only forward to load. request turns the options into Glide settings, and
 * RoundedCorners is the bitmap transformation it adds when corners are to be rounded.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * The app's one image loader: every screen loads its pictures through these calls, which hand
 * the work to Glide. A radius above 0 rounds the corners (in dp), a placeholder shows while
 * loading and on error, and the memory flag says whether the picture may sit in the memory cache.
 */
public final class ImageLoader {

    /**
     * A plain pass-through to Glide for callers that build their own request.
     */
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static Glide get(Context context) {
        return Glide.get(context);
    }

    public static void load(Context context, String url, ImageView view) {
        // The short overloads keep the memory cache on, use no placeholder and cache the
        // transformed result on disk with DiskCacheStrategy.RESULT.
        request(context, url, true, 0, 0, DiskCacheStrategy.RESULT).into(view);
    }

    public static void load(Context context, String url, int radius, ImageView view) {
        request(context, url, true, 0, radius, DiskCacheStrategy.RESULT).into(view);
    }

    public static void load(Context context, String url, boolean memoryCache, int radius, DiskCacheStrategy strategy,
                            ImageView view) {
        request(context, url, memoryCache, 0, radius, strategy).into(view);
    }

    /** With a placeholder (null for none) and, when animate is false, no cross-fade. */
    public static void load(Context context, String url, Integer placeholder, DiskCacheStrategy strategy,
                            ImageView view, boolean animate) {
        // A null placeholder becomes 0, which request treats as no placeholder.
        DrawableRequestBuilder<String> builder = request(context, url, true, placeholder == null ? 0 : placeholder, 0, strategy);
        // dontAnimate drops Glide's default cross-fade, so the image appears at once.
        if (!animate) {
            builder = builder.dontAnimate();
        }
        builder.into(view);
    }

    public static void loadImage(Context context, String url, ImageView view) {
        load(context, url, view);
    }

    public static void loadImage(Context context, String url, int radius, ImageView view) {
        load(context, url, radius, view);
    }

    public static void loadImage(Context context, String url, boolean memoryCache, int radius,
                                 DiskCacheStrategy strategy, ImageView view) {
        load(context, url, memoryCache, radius, strategy, view);
    }

    public static void loadWithStrategy(Context context, String url, boolean memoryCache, int radius,
                                        DiskCacheStrategy strategy, ImageView view) {
        load(context, url, memoryCache, radius, strategy, view);
    }

    public static void loadWithOptions(Context context, String url, int placeholder, int radius,
                                       DiskCacheStrategy strategy, ImageView view) {
        // Unlike the load overloads, this one sets a placeholder and a rounding radius together.
        request(context, url, true, placeholder, radius, strategy).into(view);
    }

    public static void loadRounded(Context context, String url, int radius, ImageView view) {
        load(context, url, radius, view);
    }

    public static void loadRoundImage(Context context, String url, int radius, ImageView view) {
        load(context, url, radius, view);
    }

    public static void display(Context context, String url, ImageView view) {
        load(context, url, view);
    }

    public static void display(Context context, String url, int radius, ImageView view) {
        load(context, url, radius, view);
    }

    public static void displayRounded(Context context, String url, int radius, ImageView view) {
        load(context, url, radius, view);
    }

    static DrawableRequestBuilder<String> request(Context context, String url, boolean memoryCache, int placeholder,
                                                  int radius, DiskCacheStrategy strategy) {
        // skipMemoryCache takes the opposite of the flag: memoryCache true means the memory cache
        // is not skipped.
        DrawableRequestBuilder<String> builder = Glide.with(context).load(url)
                .skipMemoryCache(!memoryCache)
                .diskCacheStrategy(strategy);
        if (placeholder != 0) {
            // The same drawable serves while loading and after an error; 0 means neither is set.
            builder = builder.placeholder(placeholder).error(placeholder);
        }
        if (radius > 0) {
            // Converts dp to pixels by screen density: a radius of 8 on a density-3.0 screen
            // becomes 24 px, and a radius of 0 or less skips rounding.
            float px = radius * context.getResources().getDisplayMetrics().density;
            // Cropping runs first so the rounded corners fall on the cropped image that the view
            // will show.
            builder = builder.bitmapTransform(new CenterCrop(context), new RoundedCorners(context, px));
        }
        return builder;
    }

    /** Rounds a bitmap's corners by a radius in pixels. */
    static final class RoundedCorners extends BitmapTransformation {
        final float radius;

        RoundedCorners(Context context, float radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // The result has the source's size, not the requested one, and uses ARGB_8888 so the
            // cut-off corners can stay transparent.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                // Allocates a new bitmap only when the pool has none of this size and config to
                // reuse.
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // CLAMP only matters outside the source's bounds, and the rectangle drawn never goes
            // beyond them.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // Only the inside of the rounded rectangle is painted with the source, so the pixels
            // beyond each corner's arc are left unpainted.
            new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide builds its cache key from this id, and adding the radius keeps images rounded
            // by different amounts apart in the cache.
            return "app.image.RoundedCorners" + radius;
        }
    }
}
