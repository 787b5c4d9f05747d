package com.zalberex.fibp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import app.account.cancel.BitmapLoadTask;
import app.account.cancel.BitmapLoadTask.LoadListener;
import app.account.cancel.BitmapSource;

/**
 * 自定义可加载网络图片的ImageView。
 * 通过 setImageUrl(String imageUrl) 方法来加载图片。
 */
public class CMUImageView extends AppCompatImageView {

  /**
   * The int resource fields stay 0 until set.
   */
  public BitmapLoadTask imageLoader;
  public int placeholderRes;
  public int errorRes;

  public CMUImageView(Context context) {
    this(context, null);
  }

  public CMUImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Every constructor ends here, so init runs exactly once whichever one inflates the view.
   */
  public CMUImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  @Override
  public native void setScaleType(ImageView.ScaleType scaleType);

  public final native void init();

  /** 加载网络图片 */
  public native void setImageUrl(String url);

  /** 从图片源加载 **/
  public native void loadSource(BitmapSource source, Integer placeholderRes,
      Integer errorRes, LoadListener loadListener);

  /** 传入url字符串 **/
  public native void loadImage(String url, LoadListener loadListener);

  /**
   * Resource ids in these overloads are boxed Integers, so callers may pass null instead of an id.
   */
  public native void loadImage(String url, Integer placeholderRes);

  public final native void loadImage(String url, boolean instance, Integer placeholderRes,
                                Integer errorRes, LoadListener loadListener);

  public native void loadImage(String url, Integer placeholderRes, LoadListener loadListener);

  public native void loadImage(String url, Integer placeholderRes, boolean instance);

  public native void loadImage(String url, boolean instance);

  public native void loadImage(String url, boolean instance, int radius, Integer placeholderRes);

  public final native void loadImage(String url, boolean instance, int radius, Integer placeholderRes,
                                Integer errorRes, LoadListener loadListener);

  public native void loadImage(String url, boolean instance, int radius,
                               Integer placeholderRes, LoadListener loadListener);
  public native void loadUrl(String url);

}
