/*
 * Shows an animated GIF, decoded into an android.graphics.Movie from a raw resource or passed in,
 * scaled to the view's width and centred. The constructors read the gif_src and paused attributes
 * and decode the movie. onMeasure derives mScale and the measured size from the movie's width, and
 * onLayout turns that size into a centred offset. Each onDraw picks the frame from the uptime
 * clock and schedules the next draw while mVisible holds, so the visibility and screen callbacks
 * start and stop the loop. A still bitmap mode, set through setShowType, replaces the frame with a
 * drawable resource.
 */
package com.telravo.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import androidx.appcompat.widget.AppCompatImageView;

import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

/**
 * 自定义的gif图片展示控件，
 * 继承AppCompatImageView，支持设置显示图片类型
 */
public class GifView extends AppCompatImageView {

    /**
     * Static, so it is shared by every instance; each method passes it to PatchProxy.proxy and
     * returns at once when the result reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 保存Gif动画的Moive类变量
    private Movie mMovie;
    // 要显示的Gif动画的资源ID
    private int mMovieResourceId;
    // Gif动画开始执行的时间
    private long mMovieStart;
    // 当前动画播放到的时间（毫秒）
    private int mCurrentAnimationTime = 0;
    // 在屏幕上绘制的Gif动画的左上角横坐标
    private float mLeft;
    // 在屏幕上绘制的Gif动画的左上角纵坐标
    private float mTop;
    // Gif动画的缩放比例
    private float mScale;
    // 测量后的Gif动画宽度
    private int mMeasuredMovieWidth;
    // 测量后的Gif动画高度
    private int mMeasuredMovieHeight;
    // 控件当前是否可见
    private boolean mVisible = true;
    // Gif动画是否暂停
    private volatile boolean mPaused = false;
    // 默认的Gif动画持续时间
    private static final int DEFAULT_MOVIE_DURATION = 1000;
    // 图片的资源id
    private int picResId;
    // true-gif动画, false-显示图片
    private boolean isGif = true;
    // 显示gif动画
    public final static boolean SHOW_GIF = true;
    // 显示图片
    public final static boolean SHOW_PIC = false;

    /**
     * 创建一个GifView对象
     *
     * @param context 用来创建对象的上下文
     */
    public GifView(final Context context) {
        // Chains to the three-argument constructor so attribute reading and decoding run on one
        // path.
        this(context, null);
    }

    /**
     * 创建一个GifView对象
     *
     * @param context 用来创建对象的上下文
     * @param attrs   控件属性
     */
    public GifView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 创建一个GifView对象
     *
     * @param context  用来创建对象的上下文
     * @param attrs    控件属性
     * @param defStyle 控件风格
     */
    public GifView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // Runs after super so getResources and setLayerType work on a fully built view.
        setViewAttributes(context, attrs, defStyle);
    }

    /**
     * 设置对象的属性，提取自定义属性并设置Gif动画信息
     *
     * @param context  用来创建对象的上下文
     * @param attrs    控件属性
     * @param defStyle 控件风格
     */
    @SuppressLint("NewApi")
    private void setViewAttributes(
            final Context context,
            final AttributeSet attrs,
            final int defStyle) {

        if (PatchProxy
                .proxy(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, 969,
                        new Class[]{Context.class, AttributeSet.class, Integer.TYPE},
                        Void.TYPE).isSupported) {
            return;
        }
        // API 11及以上使用软件绘制
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Movie frames are drawn onto a software layer from Honeycomb on; below that the call
            // is skipped.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // 读取自定义属性
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.GifView);

        // 设置Gif图片（资源ID）
        mMovieResourceId = a.getResourceId(R.styleable.GifView_gif_src, -1);
        // 设置是否暂停Gif动画
        mPaused = a.getBoolean(R.styleable.GifView_paused, false);

        // Recycled before decoding, since only the two attribute values are needed after this
        // point.
        a.recycle();

        // 开始解码Gif动画
        if (mMovieResourceId != -1) {
            // -1 is the "no gif_src" marker; without the attribute mMovie stays null and onMeasure
            // and onDraw take their no-movie branches.
            mMovie = decodeMovie(mMovieResourceId);
        }
    }

    /**
     * 从raw资源解码Gif动画，解码后关闭输入流
     *
     * @param resId 要解码的Gif动画的资源ID
     * @return 解码得到的Movie
     */
    private Movie decodeMovie(int resId) {
        InputStream is = getResources().openRawResource(resId);
        try {
            // Movie.decodeStream can return null for data it cannot parse, which leaves the view
            // in its no-movie state.
            return Movie.decodeStream(is);
        } finally {
            try {
                // The stream is closed on success and on failure; an IOException from close is
                // ignored, so it never hides the decoded movie.
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 控件可见时请求重绘，API 16及以上在下一动画帧重绘
     */
    @SuppressLint("NewApi")
    private void invalidateView() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 977, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        // When mVisible is false nothing is scheduled, which ends the redraw loop that onDraw
        // keeps going.
        if (mVisible) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // From Jelly Bean on, the redraw waits for the next animation frame instead of
                // running as soon as possible.
                postInvalidateOnAnimation();
            } else {
                invalidate();
            }
        }
    }

    /**
     * 更新动画时间到当前时间
     */
    private void updateAnimationTime() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 978, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        // uptimeMillis does not count deep sleep, so the animation does not jump forward by the
        // time spent asleep.
        long now = android.os.SystemClock.uptimeMillis();

        // 如果以前没有动画开始时间集，现在就开始
        if (mMovieStart == 0) {
            mMovieStart = now;
        }

        // 获得动画的时长
        int dur = mMovie.duration();

        // A zero duration would make the modulo below divide by zero, so one second is used.
        // Example: start 10000, now 12500, duration 1000 gives frame time 500.
        if (dur == 0) {
            dur = DEFAULT_MOVIE_DURATION;
        }

        // 计算当前动画时间
        mCurrentAnimationTime = (int) ((now - mMovieStart) % dur);
    }

    /**
     * 在画布上绘制Gif动画的当前帧
     *
     * @param canvas
     */
    private void drawMovieFrame(Canvas canvas) {

        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 979,
                new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // 为电影实例设置时间为当前时间
        mMovie.setTime(mCurrentAnimationTime);

        // 保存画布
        canvas.save();
        // The canvas is scaled by mScale, so the offset below is divided by mScale to land at
        // mLeft/mTop in view pixels. Example: mScale 2 and mLeft 50 give a drawing position of 25,
        // which the scale turns back into 50.
        canvas.scale(mScale, mScale);
        // 在画布上画动画的当前帧
        mMovie.draw(canvas, mLeft / mScale, mTop / mScale);
        // Restoring removes the scale so later drawing on the same canvas is not affected.
        canvas.restore();
    }

    /**
     * 获取Gif动画的Movie变量
     *
     * @return mMovie 保存Gif动画的Moive类变量
     */
    public Movie getMovie() {
        return mMovie;
    }

    /**
     * 设置要显示的Movie
     *
     * @param movie 要显示的Movie实例
     */
    public void setMovie(Movie movie) {

        if (PatchProxy.proxy(new Object[]{movie}, this, changeQuickRedirect, false, 971,
                new Class[]{Movie.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only mMovie changes; mMovieResourceId keeps its old value.
        mMovie = movie;
        // A layout pass is needed so onMeasure and onLayout recompute mScale and the centring for
        // the new movie's size.
        requestLayout();
    }

    /**
     * Gif动画资源id
     *
     * @param movieResId 要显示的Gif动画的资源ID
     */
    public void setMovieResource(int movieResId) {

        if (PatchProxy.proxy(new Object[]{new Integer(movieResId)}, this, changeQuickRedirect, false, 970,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mMovieResourceId = movieResId;
        // Decoding runs synchronously on the calling thread.
        mMovie = decodeMovie(mMovieResourceId);
        requestLayout();
    }

    /**
     * 设置影片的当前动画时间
     *
     * @param animationTime Gif动画的当前时间
     */
    public void setMovieTime(int animationTime) {

        if (PatchProxy.proxy(new Object[]{new Integer(animationTime)}, this, changeQuickRedirect, false, 972,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // While playing, the next onDraw overwrites this value through updateAnimationTime, so the
        // time only holds while paused.
        mCurrentAnimationTime = animationTime;
        invalidate();
    }

    /**
     * 设置动画的暂停状态
     *
     * @param paused Gif动画的暂停状态
     */
    public void setPaused(boolean paused) {

        if (PatchProxy.proxy(new Object[]{new Byte(paused ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 973,
                new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mPaused = paused;

        // 没有暂停动画就重新计算动画开始时间
        if (!paused) {
            // Moving the start back by the current frame time makes playback resume at the paused
            // frame. Example: paused at 300 and resumed at uptime 20000 gives a start of 19700, so
            // the next frame time is 300 plus the time elapsed since.
            mMovieStart = android.os.SystemClock.uptimeMillis() - mCurrentAnimationTime;
        }
        // The redraw is needed both to restart the onDraw loop after resuming and to show the
        // paused frame.
        invalidate();
    }

    /**
     * 判断动画是否暂停
     *
     * @return boolean 属性 mPaused 表示的Gif动画的状态（暂停/播放）
     */
    public boolean isPaused() {
        return this.mPaused;
    }

    /**
     * 测绘Gif动画的大小
     *
     * @param widthMeasureSpec  Gif动画测绘的宽
     * @param heightMeasureSpec Gif动画测绘的高
     */
    @Override
    public void onMeasure(
            int widthMeasureSpec,
            int heightMeasureSpec) {

        if (PatchProxy
                .proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this,
                        changeQuickRedirect, false, 974, new Class[]{Integer.TYPE, Integer.TYPE},
                        Void.TYPE).isSupported) {
            return;
        }
        // Only the width spec limits the size; the height always follows the movie's aspect ratio,
        // whatever heightMeasureSpec allows.
        if (mMovie != null) {
            // 获取影片的宽度和高度
            int movieWidth = mMovie.width();
            int movieHeight = mMovie.height();

            // 按控件宽度缩放Gif动画
            int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
            // An unspecified width of 0 falls back to the movie's own width, which gives a scale
            // of 1.
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED && maximumWidth == 0) {
                maximumWidth = movieWidth;
            }

            // 计算缩放动画的高度
            float scaleW = (float) movieWidth / maximumWidth;
            // The scale is maximumWidth / movieWidth. Example: a 200x100 movie in a 400 px wide
            // spec gives mScale 2 and a measured size of 400x200.
            mScale = 1f / scaleW;
            mMeasuredMovieWidth = maximumWidth;
            // The height is truncated to an int, so it can be up to one pixel smaller than the
            // exact scaled height.
            mMeasuredMovieHeight = (int) (movieHeight * mScale);
            setMeasuredDimension(mMeasuredMovieWidth, mMeasuredMovieHeight);
        } else {
            // 没有影片的测量值设置为建议值
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }
    }

    /**
     * 绘制Gif动画或图片
     *
     * @param canvas 动画的画布
     */
    @Override
    public void onDraw(Canvas canvas) {

        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 976,
                new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // The still bitmap mode is reached only when a movie is set; with no movie the view draws
        // as a plain ImageView.
        if (mMovie != null) {
            // 是否显示动图
            if (!isGif) {
                // The bitmap is decoded from picResId on every draw and drawn at the top-left
                // corner, unscaled and ignoring mLeft/mTop.
                Bitmap map = BitmapFactory.decodeResource(this.getResources(), picResId);
                canvas.drawBitmap(map, 0, 0, null);
                // Keeps drawing each frame while visible, so the bitmap is decoded again on every
                // frame.
                invalidateView();
            } else {
                // 判断动画状态，绘制动图
                if (!mPaused) {
                    // 更新动画时间并绘制当前帧
                    updateAnimationTime();
                    drawMovieFrame(canvas);
                    invalidateView();
                } else {
                    // A paused frame is drawn once and no further redraw is scheduled; setPaused
                    // or setMovieTime trigger the next draw.
                    drawMovieFrame(canvas);
                }
            }

        } else {
            // 没有影片，要绘制的默认值
            super.onDraw(canvas);
            // The redraw loop also runs with no movie, so a movie set later starts drawing without
            // another call.
            invalidateView();
        }
    }

    /**
     * 布局时计算Gif动画的绘制位置并更新可见状态
     *
     * @param changed 发生改变
     * @param l       布局左上角坐标x
     * @param t       布局左上角坐标y
     * @param r       布局右下角坐标x
     * @param b       布局右下角坐标y
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)},
                this, changeQuickRedirect, false, 975,
                new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, l, t, r, b);
        // Centres the movie. Example: a 500 px wide view with a 400 px measured movie gives mLeft
        // 50.
        mLeft = (getWidth() - mMeasuredMovieWidth) / 2f;
        mTop = (getHeight() - mMeasuredMovieHeight) / 2f;
        // mVisible is refreshed on every layout pass as well as in the visibility callbacks below.
        mVisible = getVisibility() == View.VISIBLE;
    }

    /**
     * 屏幕切换时完成操作
     *
     * @param screenState 屏幕状态
     */
    @SuppressLint("NewApi")
    @Override
    public void onScreenStateChanged(int screenState) {

        if (PatchProxy.proxy(new Object[]{new Integer(screenState)}, this, changeQuickRedirect, false, 980,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScreenStateChanged(screenState);
        // Turning the screen off stops the redraw loop; turning it on restarts it because
        // invalidateView then posts a draw. mMovieStart is not reset, so playback resumes at the
        // frame the clock has reached.
        mVisible = screenState == SCREEN_STATE_ON;
        invalidateView();
    }

    /**
     * GifView 可见性改变时完成标记位设置与重绘
     *
     * @param changedView 控件可见性改变时调用
     * @param visibility  控件的可见性
     */
    @SuppressLint("NewApi")
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        if (PatchProxy.proxy(new Object[]{changedView, new Integer(visibility)}, this, changeQuickRedirect, false, 981,
                new Class[]{View.class, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        super.onVisibilityChanged(changedView, visibility);
        // The flag checks the changedView visibility passed in, which may be an ancestor's, not
        // this view's own.
        mVisible = visibility == VISIBLE;
        invalidateView();
    }

    /**
     * GifView覆盖窗口可见性改变时完成标记位设置与重绘
     *
     * @param visibility 覆盖窗口可见性发改变时调用
     */
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 982,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowVisibilityChanged(visibility);
        // Restarts the redraw loop when the window becomes visible and lets it stop when hidden.
        mVisible = visibility == VISIBLE;
        invalidateView();
    }

    /**
     * 设置显示图片类型，外部调用
     *
     * @param isGif  true-显示gif动画,false-显示图片
     * @param resId  资源id(drawable)
     */
    public void setShowType(boolean isGif, int resId) {
        // Nothing is invalidated here; the new mode shows on the next onDraw, and the bitmap mode
        // needs a non-null movie to take effect.
        this.isGif = isGif;
        this.picResId = resId;
    }
}
