/*
 * Turns a GIF file into a looping AnimationDrawable and starts or stops such animations on views.
 * loadGif reads the whole file, decodes it with Movie and passes it to buildAnimation, which
 * samples a frame every 80 ms. controlViewAnimation and controlAnimation only act on drawables
 * that are AnimationDrawable.
 */
package app.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.log.Logger2;

import java.io.File;
import java.io.FileInputStream;

public class GifHelper {
    public Bitmap tmpBmp = null;

    public Drawable loadGif(Resources res, String filePath) {
        Movie movie = null;
        // Any failure, such as a missing file, is swallowed and leaves movie null, so the method
        // returns null. A decoded movie with zero duration also gives null.
        try {
            // 加载本地图片的逻辑
            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);
            int length = (int) file.length();
            byte[] gifData = new byte[length];
            fis.read(gifData);
            fis.close();
            movie = Movie.decodeByteArray(gifData, 0, length);

        } catch (Exception e) {
        }
        if (movie != null && movie.duration() > 0) {
            return buildAnimation(res, movie);
        }
        return null;
    }

    public final Drawable buildAnimation(Resources res, Movie movie) {
        BitmapDrawable mBitmapDrawable = null;
        int mCurrentAnimationTime = 0;
        int lastFrameTime = 0;
        int waitTime = 0;

        int gDuration = movie.duration();
        int gWidth = movie.width();
        int gHeight = movie.height();

        AnimationDrawable mAnimationDrawable = new AnimationDrawable();
        mAnimationDrawable.setOneShot(false);


        // 每隔80毫秒取一帧
        while (mCurrentAnimationTime < gDuration) {
            // A frame is captured only when setTime returns true. Each frame is added one step
            // late, with its duration set to the time until the next captured frame. For example,
            // a duration of 200 with captures at 0, 80 and 160 gives frames of 80, 80 and 40 ms.
            if (movie.setTime(mCurrentAnimationTime)) {
                if (mBitmapDrawable != null) {
                    waitTime = mCurrentAnimationTime - lastFrameTime;
                    mAnimationDrawable.addFrame(mBitmapDrawable, waitTime);
                }
                // Each frame gets its own ARGB_4444 bitmap; the tmpBmp field only holds the latest
                // one.
                tmpBmp = Bitmap.createBitmap(gWidth, gHeight, Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(tmpBmp);

                movie.draw(canvas, 0, 0);

                mBitmapDrawable = new BitmapDrawable(res, tmpBmp);
                lastFrameTime = mCurrentAnimationTime;
            }
            mCurrentAnimationTime += 80;
        }
        if (mBitmapDrawable != null) {
            waitTime = gDuration - lastFrameTime;
            mAnimationDrawable.addFrame(mBitmapDrawable, waitTime);
        }
        return mAnimationDrawable;
    }

    /**
     * 控制某个视图的动画播放与停止。同时支持背景图片和顶层的ImageView
     */
    public void controlViewAnimation(View view, boolean start) {
        if (view == null) {
            return;
        }
        // Both the background and, for an ImageView, the foreground drawable are controlled.
        controlAnimation(view.getBackground(), start);
        if (view instanceof ImageView) {
            controlAnimation(((ImageView) view).getDrawable(), start);
        }
    }

    public void controlAnimation(Drawable drawable, boolean start) {
        if (drawable == null) {
            return;
        }
        if (drawable instanceof AnimationDrawable) {
            if (start) {
                Logger2.logWarn("开始调用");
                ((AnimationDrawable) drawable).start();
            } else {
                ((AnimationDrawable) drawable).stop();
            }

        }
    }
}
