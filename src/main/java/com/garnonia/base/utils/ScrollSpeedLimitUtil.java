/*
 * Limits RecyclerView scroll and fling speed from values in CommonConstants, in one of two modes.
 * A non-negative ANDROID_DOCUMENT_SCROLL_SPEED hands the work to ScrollSpeedLimitHelper; a
 * negative one takes the older path, which may block flings and then, by reflection on
 * RecyclerView's private fields, swaps in a nested-scrolling helper that consumes part of each
 * drag and lowers the maximum fling velocity. The reflective steps print and swallow their
 * exceptions, so a failure leaves the view less limited instead of throwing.
 */
package com.garnonia.base.utils;

import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.view.NestedScrollingChildHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

import java.lang.reflect.Field;

/**
 * desc : 用于单证投屏滚动速度优化
 */
public class ScrollSpeedLimitUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /*
     * 设置参考：
     * 方案一：设置 CommonConstants.ANDROID_DOCUMENT_SCROLL_SPEED 为非负数
     * speed = 0：速度最慢，但能滚动；
     * speed = 100：原速度，不受限制；
     * disableFling = True：不能快速滚动；
     * disableFling = False：能快速滚动，且速度受限制。
     *
     * 方案二：设置 CommonConstants.ANDROID_DOCUMENT_SCROLL_SPEED 为负数
     * disableFling = True：不能快速滚动；
     * disableFling = False：能快速滚动，且速度受限制。
     * ANDROID_FILE_SHOW_SCROLL_SPEED = 0：快速滑动时速度最慢，但能快速滚动；
     * ANDROID_FILE_SHOW_SCROLL_SPEED = 100：原速度，不受限制；
     */

    /**
     * 限制滚动速度
     *
     * @param view
     */
    public static void limitScrollSpeed(RecyclerView view) {
        // 补丁重定向
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true,
                3586, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }
        final int speed = CommonConstants.ANDROID_DOCUMENT_SCROLL_SPEED;
        // Zero counts as the new mode, so speed 0 goes to the helper at its slowest setting.
        if (speed >= 0) {
            // 新方案
            final boolean disableFling = CommonConstants.ANDROID_FILE_SHOW_NO_FLING;
            PaLogger.d("单证投屏速度控制（新方案），speed = " + speed + ", disableFling = " + disableFling);
            DrLogger.d("RECORDING", "单证投屏速度控制（新方案），speed = " + speed + ", disableFling = " + disableFling);
            // The helper keeps only the view, so a new one per call loses nothing; its settings
            // live on the RecyclerView.
            final ScrollSpeedLimitHelper helper = new ScrollSpeedLimitHelper(view);
            helper.limitScrollSpeed(speed, disableFling);
        } else {
            // 旧方案
            PaLogger.d("单证投屏速度控制（旧方案），speed = " + CommonConstants.ANDROID_FILE_SHOW_SCROLL_SPEED +
                    ", disableFling = " + CommonConstants.ANDROID_FILE_SHOW_NO_FLING);
            DrLogger.d("RECORDING", "单证投屏速度控制（旧方案），speed = "
                    + CommonConstants.ANDROID_FILE_SHOW_SCROLL_SPEED + ", disableFling = " + CommonConstants.ANDROID_FILE_SHOW_NO_FLING);
            // Flings are blocked before the speed check, so this still applies when the speed is
            // 100 and the method returns below.
            if (CommonConstants.ANDROID_FILE_SHOW_NO_FLING) {
                disableFling(view);
            }
            final int realAndroidDocumentScrollSpeed = CommonConstants.ANDROID_FILE_SHOW_SCROLL_SPEED < 0 ? 0 :
                    CommonConstants.ANDROID_FILE_SHOW_SCROLL_SPEED > 100 ? 100 : CommonConstants.ANDROID_FILE_SHOW_SCROLL_SPEED;
            if (realAndroidDocumentScrollSpeed == 100) {
                return;
            }
            // Drag speed is always limited on this path; the fling cap is set only when flings
            // remain enabled.
            limitScrollVelocity(view, realAndroidDocumentScrollSpeed);
            if (!CommonConstants.ANDROID_FILE_SHOW_NO_FLING) {
                limitFlingVelocity(view, realAndroidDocumentScrollSpeed);
            }
        }
    }

    private static void disableFling(RecyclerView view) {
        // 补丁重定向
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 3588,
                new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }

        view.setOnFlingListener(new RecyclerView.OnFlingListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onFling(int velocityX, int velocityY) {
                return true;
            }
        });
    }

    private static void limitScrollVelocity(RecyclerView view, int speed) {
        // 补丁重定向
        if (PatchProxy.proxy(new Object[]{view, speed}, null, changeQuickRedirect, true,
                3589, new Class[]{RecyclerView.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replacing RecyclerView's private mScrollingChildHelper routes its nested pre-scroll
        // dispatch through MyNestedScrollingChildHelper; if the field can't be found or set, the
        // exception is printed and dragging keeps its normal speed.
        try {
            final NestedScrollingChildHelper nestedScrollingChildHelper = new MyNestedScrollingChildHelper(view, speed);
            setFieldValue(view, "mScrollingChildHelper", nestedScrollingChildHelper);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class MyNestedScrollingChildHelper extends NestedScrollingChildHelper {

        public static ChangeQuickRedirect changeQuickRedirect;

        private final int mSpeed;

        public MyNestedScrollingChildHelper(View view, int speed) {
            super(view);
            this.mSpeed = speed;
        }

        /**
         * 按 mSpeed 比例消耗部分竖直滚动距离，以降低滚动速度。
         *
         * @param dx             scroll x pixels requested
         * @param dy             scroll y pixels requested
         * @param consumed       x and y consumed distances
         * @param offsetInWindow the provided offsetInWindow. Optional.
         * @param type           the type of nested scroll input
         * @return always true
         */
        @Override
        public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
            // 消耗掉 (1 - 比例) 的距离，剩余部分才会被滚动
            consumed[1] = (int) (dy * (1.0f - (mSpeed * 1.0f / 100.0f * 0.95f + 0.05f)));
            // RecyclerView scrolls only dy minus consumed[1], so speed 0 leaves about 5% of each
            // drag and speed 50 about 52.5%. Super is not called, so no nested-scrolling parent
            // receives the pre-scroll.
            return true;
        }

    }

    private static void limitFlingVelocity(RecyclerView recyclerView, int speed) {
        // 补丁重定向
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(speed)}, null, changeQuickRedirect,
                true, 3590, new Class[]{RecyclerView.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        final ViewConfiguration viewConfiguration = ViewConfiguration.get(recyclerView.getContext());
        final int maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        // Linear from 500 px/s at speed 0 to the device's scaled maximum at speed 100; with a
        // maximum of 8000, speed 20 gives 500 + 0.2 * 7500 = 2000.
        final int velocity = (int) (500 + speed * 1f / 100 * (maxFlingVelocity - 500));

        try {
            // RecyclerView clamps each fling's velocity to mMaxFlingVelocity, so the new value
            // caps flings; on failure the device default stays.
            setFieldValue(recyclerView, "mMaxFlingVelocity", velocity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setFieldValue(Object obj, String fieldName, Object newFieldValue) throws NoSuchFieldException, IllegalAccessException {
        // 补丁重定向
        if (PatchProxy.proxy(new Object[]{obj, fieldName, newFieldValue}, null, changeQuickRedirect,
                true, 3587, new Class[]{Object.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // getDeclaredField searches only obj's runtime class, not its superclasses, so the field
        // must be declared directly there or NoSuchFieldException reaches the caller.
        final Field field = obj.getClass().getDeclaredField(fieldName);
        field.setAccessible(true);
        // Field.set unboxes an Integer for an int field; a value of the wrong type throws
        // IllegalArgumentException.
        field.set(obj, newFieldValue);
    }

}
