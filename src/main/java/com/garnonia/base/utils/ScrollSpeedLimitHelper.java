/*
 * Slows vertical scrolling of a RecyclerView on a 0 to 100 speed scale. limitScrollSpeed clamps
 * the speed, installs or updates a vertical SpeedLimitLayoutManager that scales every scroll
 * distance by getPercent, and then either blocks flings or installs LimitSpeedOnFlingListener,
 * which caps fling velocity and runs its own Scroller animation one frame at a time. A
 * StopFlingOnTouchListener holding the same fling listener aborts that animation on a new touch,
 * and fling steps also pass through the layout manager's scaling.
 */
package com.garnonia.base.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnonia.base.log.PaLogger;
import android.widget.Scroller;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

/**
 * desc : 限制RecyclerView滚动速度
 */
public final class ScrollSpeedLimitHelper {

    /**
     * When PatchProxy.proxy reports isSupported for a call routed through this field, the method
     * returns at once, with the proxied result where it has one, and skips its body; many methods
     * below open with this check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final RecyclerView mRecyclerView;

    public ScrollSpeedLimitHelper(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    public void limitScrollSpeed(int speed, boolean disableFling) {
        /*
         * 0 <= speed <= 100
         * 0：速度最慢，但能滚动；
         * 100：原速度，不受限制。
         */
        // 补丁重定向
        if (PatchProxy.proxy(new Object[]{new Integer(speed), new Byte(disableFling
                        ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                3579, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Out-of-range input is clamped, e.g. -5 becomes 0 and 250 becomes 100, which keeps
        // getPercent within 0.05 to 1.0 and the fling cap within 100 to 12100.
        if (speed < 0) {
            speed = 0;
        } else if (speed > 100) {
            speed = 100;
        }

        // RecyclerView.LayoutManager
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        // An installed SpeedLimitLayoutManager is reused and only its speed changes; any other
        // manager, including a horizontal or grid one, is replaced by a new vertical, non-reversed
        // LinearLayoutManager subclass.
        if (layoutManager instanceof SpeedLimitLayoutManager) {
            ((SpeedLimitLayoutManager) layoutManager).setSpeed(speed);
        } else {
            SpeedLimitLayoutManager speedLimitLayoutManager = new SpeedLimitLayoutManager(
                    mRecyclerView.getContext(), speed);
            mRecyclerView.setLayoutManager(speedLimitLayoutManager);
        }

        // RecyclerView.OnFlingListener
        if (disableFling) {
            mRecyclerView.setOnTouchListener(null);

            // Every fling is reported as handled without scrolling, so the list stops moving when
            // the finger lifts.
            mRecyclerView.setOnFlingListener(new DisableFlingListener());
        } else {
            final LimitSpeedOnFlingListener limitSpeedOnFlingListener = new LimitSpeedOnFlingListener(mRecyclerView, speed);
            // Both listeners share one instance, so ACTION_DOWN can abort the fling that instance
            // is animating.
            mRecyclerView.setOnTouchListener(new StopFlingOnTouchListener(limitSpeedOnFlingListener));

            mRecyclerView.setOnFlingListener(limitSpeedOnFlingListener);
        }

        PaLogger.d("限制单证滚动速度, speed = " + speed + ", disableFling = " + disableFling);
    }

    /**
     * Maps speed linearly from 0..100 onto a factor of 0.05..1.0, so speed 0 still moves 5% of
     * each distance; speed 50 gives 0.95 * 0.5 + 0.05 = 0.525.
     */
    private static float getPercent(int speed) {
        return 0.95f * (speed / 100f) + 0.05f;
    }

    public final class DisableFlingListener extends RecyclerView.OnFlingListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private DisableFlingListener() {
        }

        @Override
        public boolean onFling(int velocityX, int velocityY) {
            return true;
        }
    }

    /**
     * Replaces RecyclerView's own fling with a Scroller animation that mFlingRunnable steps once
     * per animation frame; only velocityY is used.
     */
    public static final class LimitSpeedOnFlingListener extends RecyclerView.OnFlingListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        private final RecyclerView recyclerView;
        private final int speed;
        private final Scroller scroller;

        /**
         * Scroller Y already applied; each frame scrolls by the difference, and onFling resets it
         * to 0 because every fling starts the Scroller at 0.
         */
        private int lastFlingY;

        private LimitSpeedOnFlingListener(RecyclerView recyclerView, int speed) {
            this.recyclerView = recyclerView;
            this.speed = speed;
            // mQuinticInterpolator has an instance initializer, which Java runs before this
            // constructor body, so it is already set here though declared further down.
            scroller = new Scroller(recyclerView.getContext(), mQuinticInterpolator);
        }

        @Override
        public boolean onFling(int velocityX, int velocityY) {
            // 补丁重定向
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(velocityX), new Integer(velocityY)}, this,
                    changeQuickRedirect, false, 3581, new Class[]{int.class, int.class}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Caps the magnitude of velocityY at (speed + 10)^2 and keeps its sign; at speed 50
            // the cap is 3600, so -5000 becomes -3600 while 2000 is unchanged.
            if (speed != 100) {
                final int speedPlus = speed + 10; // [10 ~ 110]
                final int maxVelocity = (int) Math.pow(speedPlus, 2); // [100 ~ 12100]
                final int realVelocity = (int) (Math.signum(velocityY) * Math.min(Math.abs(velocityY), maxVelocity));
                velocityY = realVelocity;
            }

            if (recyclerView.canScrollVertically(velocityY)) {
                lastFlingY = 0;

                scroller.fling(0, 0, 0, velocityY, Integer.MIN_VALUE,
                        Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);

                // Dropping a pending frame first keeps a single loop running when a new fling
                // arrives mid-animation.
                recyclerView.removeCallbacks(mFlingRunnable);
                ViewCompat.postOnAnimation(recyclerView, mFlingRunnable);

                return true;
            }

            // True even when the list can't move that way, so RecyclerView never falls back to an
            // uncapped fling of its own.
            return true;
        }

        /**
         * Called on ACTION_DOWN; aborting the Scroller and removing the frame callback leaves the
         * list where it is.
         */
        public void stopFling() {
            // 补丁重定向
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3582, new Class[0], void.class).isSupported) {
                return;
            }
            scroller.abortAnimation();
            recyclerView.removeCallbacks(mFlingRunnable);
        }

        private final Runnable mFlingRunnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                // 补丁重定向
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3583, new Class[0], void.class).isSupported) {
                    return;
                }
                if (scroller.computeScrollOffset()) {
                    final int y = scroller.getCurrY();
                    final int dy = y - lastFlingY;
                    lastFlingY = y;

                    // scrollBy goes through the layout manager, so with SpeedLimitLayoutManager
                    // each step is scaled again, e.g. a 100 px step moves 5 px at speed 0.
                    recyclerView.scrollBy(0, dy);

                    final boolean canScrollVertically = recyclerView.canScrollVertically(dy);
                    final boolean scrollerHasStopped = y == scroller.getFinalY();
                    // Stops at an edge in the step's direction or once the Scroller reached its
                    // final Y; otherwise the runnable reposts itself for the next frame.
                    if (!canScrollVertically || scrollerHasStopped) {
                        scroller.abortAnimation();
                        return;
                    }

                    ViewCompat.postOnAnimation(recyclerView, mFlingRunnable);
                }
            }
        };

        /**
         * Quintic ease-out, (t - 1)^5 + 1: t = 0 gives 0, t = 0.5 gives 0.96875 and t = 1 gives 1,
         * so most of the distance is covered early.
         */
        private final Interpolator mQuinticInterpolator = new Interpolator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public float getInterpolation(float t) {
                t -= 1.0f;
                return t * t * t * t * t + 1.0f;
            }
        };

    }

    /**
     * Only ACTION_DOWN is acted on; returning false leaves every event to RecyclerView's normal
     * touch handling.
     */
    public static final class StopFlingOnTouchListener implements View.OnTouchListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        private final LimitSpeedOnFlingListener listener;

        private StopFlingOnTouchListener(LimitSpeedOnFlingListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 补丁重定向
            PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect,
                    false, 3585, new Class[]{View.class, MotionEvent.class}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                listener.stopFling();
            }

            return false;
        }

    }

    /**
     * Vertical LinearLayoutManager that scales each vertical scroll distance, from a drag,
     * scrollBy or the custom fling, by getPercent(speed).
     */
    public static final class SpeedLimitLayoutManager extends LinearLayoutManager {

        public static ChangeQuickRedirect changeQuickRedirect;

        private int speed;

        public SpeedLimitLayoutManager(Context context, int speed) {
            super(context, VERTICAL, false);
            this.speed = speed;
        }

        @Override
        public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
            // 补丁重定向
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dy), recycler, state},
                    this, changeQuickRedirect, false, 3584,
                    new Class[]{int.class, RecyclerView.Recycler.class, RecyclerView.State.class},
                    int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // The cast truncates toward zero, e.g. dy 100 at speed 0 becomes 5 and dy 10 becomes
            // 0; the returned amount is what super actually scrolled.
            final int realDy = speed == 100 ? dy : (int) (dy * getPercent(speed));
            return super.scrollVerticallyBy(realDy, recycler, state);
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }

    }

}
