/*
 * An ImageView that loads pictures by url through Glide, or from a BitmapSource on its own thread.
 * The loadImage overloads all end in the six-argument form, which remembers any given placeholder
 * and error resources and then picks a target: BitmapTarget when there is a listener, a rounding
 * target when radius is above 0, otherwise the view itself. loadSource instead cancels the
 * previous BitmapLoadTask and runs a new one whose results come back through BitmapLoadCallback.
 * The resources persist across calls, so a null argument keeps the last value.
 */
package com.zalberex.fibp.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import app.account.cancel.BitmapLoadTask;
import app.account.cancel.BitmapLoadTask.LoadListener;
import app.account.cancel.BitmapSource;

/**
 * 自定义可加载网络图片的ImageView。
 * 通过 setImageUrl(String imageUrl) 方法来加载图片。
 */
public class CMUImageView extends AppCompatImageView {

  /**
   * Only loadSource sets and cancels it; the url loads go through Glide and leave it as is.
   */
  public BitmapLoadTask imageLoader;
  /**
   * 0 means none; rememberResources keeps both values between loads.
   */
  public int placeholderRes;
  public int errorRes;

  public CMUImageView(Context context) {
    this(context, null);
  }

  public CMUImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CMUImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  @Override
  public void setScaleType(ImageView.ScaleType scaleType) {
    super.setScaleType(scaleType);
  }

  /** A fresh view loads nothing: no task, resources as declared in the layout. */
  public final void init() {
    imageLoader = null;
  }

  /** 加载网络图片 */
  public void setImageUrl(String url) {
    // Cached, with no rounding, and the placeholder and error resources from earlier calls still
    // apply.
    loadImage(url, false);
  }

  /** 从图片源加载 **/
  public void loadSource(BitmapSource source, Integer placeholderRes,
      Integer errorRes, LoadListener loadListener) {
    if (imageLoader != null) {
      imageLoader.cancel();
    }
    rememberResources(placeholderRes, errorRes);
    if (this.placeholderRes != 0) {
      setImageResource(this.placeholderRes);
    }
    imageLoader = new BitmapLoadTask(getContext(), source);
    imageLoader.setResultHandler(new BitmapLoadCallback(this, loadListener));
    new Thread(imageLoader, "CMUImageView").start();
  }

  /** Loads url with no placeholder, error image or listener. */
  public void loadImage(String url) {
    loadImage(url, false, null, null, null);
  }

  /** 传入url字符串 **/
  public void loadImage(String url, LoadListener loadListener) {
    loadImage(url, false, null, null, loadListener);
  }

  public void loadImage(String url, Integer placeholderRes) {
    loadImage(url, false, placeholderRes, null, null);
  }

  public final void loadImage(String url, boolean instance, Integer placeholderRes,
                                Integer errorRes, LoadListener loadListener) {
    // A radius of 0 means square corners.
    loadImage(url, instance, 0, placeholderRes, errorRes, loadListener);
  }

  public void loadImage(String url, Integer placeholderRes, LoadListener loadListener) {
    loadImage(url, false, placeholderRes, null, loadListener);
  }

  public void loadImage(String url, Integer placeholderRes, boolean instance) {
    loadImage(url, instance, placeholderRes, null, null);
  }

  public void loadImage(String url, boolean instance) {
    loadImage(url, instance, null, null, null);
  }

  public void loadImage(String url, boolean instance, int radius, Integer placeholderRes) {
    loadImage(url, instance, radius, placeholderRes, null, null);
  }

  /**
   * Loads the url through Glide. instance: skip the caches and fetch it now; radius above 0
   * rounds the corners; with a listener the bitmap is shown and goes to the listener too,
   * otherwise straight into this view. An empty url shows the error (or placeholder) image.
   */
  public final void loadImage(String url, boolean instance, final int radius, Integer placeholderRes,
                                Integer errorRes, LoadListener loadListener) {
    // Remembered before the empty check, so even an empty url updates the stored resources.
    rememberResources(placeholderRes, errorRes);
    if (TextUtils.isEmpty(url)) {
      // Clearing cancels any Glide load still aimed at this view, so it cannot replace the image
      // set below.
      Glide.clear(this);
      if (this.errorRes != 0) {
        setImageResource(this.errorRes);
      } else if (this.placeholderRes != 0) {
        setImageResource(this.placeholderRes);
      }
      if (loadListener != null) {
        // The listener still hears back, with null, so a caller waiting for a result gets one.
        loadListener.onBitmapLoaded(null);
      }
      return;
    }
    BitmapRequestBuilder<String, Bitmap> request = Glide.with(getContext()).load(url).asBitmap();
    if (this.placeholderRes != 0) {
      request = request.placeholder(this.placeholderRes);
    }
    if (this.errorRes != 0) {
      request = request.error(this.errorRes);
    }
    if (instance) {
      // skipMemoryCache with DiskCacheStrategy.NONE makes Glide fetch and decode again; ALL caches
      // both the source data and the decoded result.
      request = request.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
    } else {
      request = request.diskCacheStrategy(DiskCacheStrategy.ALL);
    }
    if (loadListener != null) {
      // The listener case comes first, so radius is not applied when a listener is given.
      request.into(new BitmapTarget(this, loadListener));
    } else if (radius > 0) {
      request.into(new BitmapImageViewTarget(this) {
        @Override
        protected void setResource(Bitmap resource) {
          RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
          // The radius is in pixels: 20 rounds each corner by 20 px.
          drawable.setCornerRadius(radius);
          setImageDrawable(drawable);
        }
      });
    } else {
      request.into(this);
    }
  }

  public void loadImage(String url, boolean instance, int radius,
                               Integer placeholderRes, LoadListener loadListener) {
    loadImage(url, instance, radius, placeholderRes, null, loadListener);
  }

  public void loadUrl(String url) {
    setImageUrl(url);
  }

  public void loadUrl(String url, boolean instance) {
    loadImage(url, instance);
  }

  private void rememberResources(Integer placeholderRes, Integer errorRes) {
    // null keeps the stored value, so overloads that pass null keep earlier resources; pass 0 to
    // clear one.
    if (placeholderRes != null) {
      this.placeholderRes = placeholderRes;
    }
    if (errorRes != null) {
      this.errorRes = errorRes;
    }
  }

}
