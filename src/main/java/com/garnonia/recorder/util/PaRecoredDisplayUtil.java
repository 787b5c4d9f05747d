/*
 * Converts between dp, sp and pixels and sizes a video surface to fit the screen. The unit
 * converters read density or scaledDensity from the application context returned by
 * PaRecordedSDK.getInstance(), so they rely on that instance returning a context. Every method
 * first offers its arguments to PatchDispatcher.proxy with changeQuickRedirect and returns the
 * proxy result when isSupported is set. getSurfaceViewLayoutParam calls getScreenSize for the
 * screen width and height, then fits the video's aspect ratio inside them.
 */
package com.garnonia.recorder.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.Display;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.garnonia.recorder.PaRecordedSDK;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

public class PaRecoredDisplayUtil {
    public static PatchChange changeQuickRedirect;

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     */
    public static int dip2px(float dpValue) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{new Float(dpValue)}, null, changeQuickRedirect, true, 5842, new Class[]{Float.TYPE}, Integer.TYPE);
        if (!patchResult.isSupported) {
            final float scale = PaRecordedSDK.getInstance().getApplicationContext().getResources().getDisplayMetrics().density;
            // Adding 0.5 before the int cast rounds positive values to the nearest whole pixel: 10
            // dp at density 2.75 is 27.5, plus 0.5 is 28.0, cast to 28.
            return (int) (dpValue * scale + 0.5f);
        }
        return ((Integer) patchResult.result).intValue();
    }

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     *
     * @param dpValue
     * @return
     */
    public static float dip2pxFloat(float dpValue) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{new Float(dpValue)}, null, changeQuickRedirect, true, 5843, new Class[]{Float.TYPE}, Float.TYPE);
        if (!patchResult.isSupported) {
            final float scale = PaRecordedSDK.getInstance().getApplicationContext().getResources().getDisplayMetrics().density;
            // No cast follows, so the result is returned unrounded: 10 dp at density 2.0 returns
            // 20.0.
            return (dpValue * scale);
        }
        return ((Float) patchResult.result).floatValue();
    }


    /**
     * 根据手机的分辨率从 px(像素)的单位 转成为 dip
     */
    public static int px2dip(Context context, float pxValue) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{context, new Float(pxValue)}, null, changeQuickRedirect, true, 5844, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (!patchResult.isSupported) {
            // The context parameter is only forwarded to the proxy; the density comes from the
            // SDK's application context.
            final float scale = PaRecordedSDK.getInstance().getApplicationContext().getResources().getDisplayMetrics().density;
            // Rounded as in dip2px: 45 px at density 3.0 is 15.0, plus 0.5 is 15.5, cast to 15.
            return (int) (pxValue / scale + 0.5f);
        }
        return ((Integer) patchResult.result).intValue();
    }


    /**
     * 根据手机的分辨率从 px(像素)的单位 转成为 sp
     */
    public static int px2sp(float pxValue) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{new Float(pxValue)}, null, changeQuickRedirect, true, 5845, new Class[]{Float.TYPE}, Integer.TYPE);
        if (!patchResult.isSupported) {
            // scaledDensity includes the user's font-size setting, so the same pixel value maps to
            // a different sp when that setting changes.
            final float fontScale = PaRecordedSDK.getInstance().getApplicationContext().getResources().getDisplayMetrics().scaledDensity;
            return (int) (pxValue / fontScale + 0.5f);
        }
        return ((Integer) patchResult.result).intValue();
    }


    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px
     */
    public static int sp2px(float spValue) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{new Float(spValue)}, null, changeQuickRedirect, true, 5846, new Class[]{Float.TYPE}, Integer.TYPE);
        if (!patchResult.isSupported) {
            final float fontScale = PaRecordedSDK.getInstance().getApplicationContext().getResources().getDisplayMetrics().scaledDensity;
            // 24 sp at scaledDensity 3.3 is 79.2, plus 0.5 is 79.7, cast to 79.
            return (int) (spValue * fontScale + 0.5f);
        }
        return ((Integer) patchResult.result).intValue();
    }

    /**
     * 获取状态栏的高度
     */
    public static int getStatusBarHeight(Resources resources) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{resources}, null, changeQuickRedirect, true, 5847, new Class[]{Resources.class}, Integer.TYPE);
        if (!patchResult.isSupported) {
            int result = 0;
            if (resources != null) {
                // Looks up the platform's own status_bar_height dimension by name; getIdentifier
                // returns 0 when it is absent, which leaves the result at 0.
                int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    result = resources.getDimensionPixelSize(resourceId);
                }
            }
            return result;
        }
        return ((Integer) patchResult.result).intValue();
    }

    /**
     * 获取适合surfaceView的大小
     *
     * @param context
     * @param originWidth
     * @param originHeight
     * @return
     */
    public static FrameLayout.LayoutParams getSurfaceViewLayoutParam(Context context, int originWidth, int originHeight) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{context, new Integer(originWidth), new Integer(originHeight)}, null, changeQuickRedirect, true, 5848, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, FrameLayout.LayoutParams.class);
        if (!patchResult.isSupported) {
            // Multiplying by 1.0f forces float division; integer division would turn 1280/720 into
            // 1.
            float videoRatio = originWidth * 1.0f / originHeight;
            int screenWidth = PaRecoredDisplayUtil.getScreenSize(context)[0];
            int screenHeight = PaRecoredDisplayUtil.getScreenSize(context)[1];
            // Portrait case by default: the width fills the screen and the height follows the
            // video ratio.
            int tempHeight = (int) (screenWidth / videoRatio);
            int tempWidth = screenWidth;
            // In landscape the full screen height is kept and the width is scaled. A 1280x720
            // source on a 1920x1080 screen gives a ratio of about 1.7778 and a size of 1920x1080.
            // In portrait on 1080x1920 the width is 1080 and the height is 607.
            if (screenWidth > screenHeight) {
                //横屏
                tempHeight = screenHeight;
                tempWidth = (int) (screenHeight * videoRatio);
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(tempWidth, tempHeight);
            return layoutParams;
        }
        return (FrameLayout.LayoutParams) patchResult.result;
    }

    /**
     * 获取屏幕大小[width，height]
     *
     * @param context
     * @return
     */
    public static int[] getScreenSize(Context context) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5849, new Class[]{Context.class}, int[].class);
        if (!patchResult.isSupported) {
            if (context == null) {
                // A null context yields 1x1 rather than throwing, so callers still get non-zero
                // sizes.
                return new int[]{1, 1};
            }
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // getWidth and getHeight report the display in its current rotation, so the two values
            // swap between portrait and landscape.
            return new int[]{display.getWidth(), display.getHeight()};
        }
        return (int[]) patchResult.result;
    }
}
