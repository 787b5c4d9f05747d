/*
 * A RecyclerView that scrolls itself slowly downward and lets a touch pause and resume that
 * motion. start posts an AutoPollTask that scrolls by 2 px and posts itself again every
 * TIME_AUTO_POLL ms while the running and canRun flags are both set. stop clears running and
 * removes the queued task. A scroll listener calls stop once the last item is fully shown.
 * onTouchEvent stops on finger down and calls start again on release once start has been called
 * before.
 */
package com.pingan.aicertification.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.lang.ref.WeakReference;

/**
 * @describe:滑动列表
 */
public class AutoPollRecyclerView extends RecyclerView {

    /**
     * Delay in ms between scroll steps; at 2 px per step this is about 125 px per second.
     */
    private static final long TIME_AUTO_POLL = 16;
    public static PatchChange changeQuickRedirect;
    /**
     * Public because AutoPollTask reposts this field on each run; start and stop post and remove
     * this same instance.
     */
    public AutoPollTask autoPollTask;
    /**
     * True while polling is active; cleared by stop, including the stop that a touch-down
     * triggers.
     */
    private boolean running;
    /**
     * Set by start and left set by stop, so it records that auto scrolling was requested and lets
     * a released touch restart it.
     */
    private boolean canRun;
    /**
     * Y of the last ACTION_DOWN, compared on each move to detect an upward drag.
     */
    private float lastPoint;

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        autoPollTask = new AutoPollTask(this);

        this.addOnScrollListener(new OnScrollListener() {
            public static PatchChange changeQuickRedirect;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchDispatcher.dispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 7919, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                // Takes the last child the layout manager has laid out; null when no child is
                // attached yet.
                View view = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                if (view == null) {
                    return;
                }
                int position = recyclerView.getLayoutManager().getPosition(view);
                int count = recyclerView.getLayoutManager().getItemCount();
                // getPosition is zero-based, so the last item is at count - 1; scrolling stops once
                // that item is fully scrolled in and the list can go no further.
                if (position == count - 1 && !recyclerView.canScrollVertically(1)) {
                    stop();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchDispatcher.dispatch(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 7918, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{ev}, this, changeQuickRedirect, false, 7917, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (running) {
                    stop();
                }
                lastPoint = ev.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                if (canRun) {
                    start();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The finger has moved up from where it went down, which would scroll toward later
                // items. The event is consumed, so only drags back toward earlier items reach
                // RecyclerView.
                if (lastPoint > ev.getY()) {
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void start() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 7915, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removing a task already queued keeps two repost chains from running at once and doubling
        // the speed.
        if (running) {
            stop();
        }
        canRun = true;
        running = true;
        // The first step runs after one delay rather than at once.
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    public void stop() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 7916, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        running = false;
        removeCallbacks(autoPollTask);
    }

    public static class AutoPollTask implements Runnable {
        public static PatchChange changeQuickRedirect;
        /**
         * Holds the view weakly, so a queued task does not by itself keep the view alive; once the
         * view is collected, run does nothing and the chain ends.
         */
        private final WeakReference<AutoPollRecyclerView> mReference;

        public AutoPollTask(AutoPollRecyclerView autoPollRecyclerView) {
            mReference = new WeakReference<AutoPollRecyclerView>(autoPollRecyclerView);
        }

        @Override
        public void run() {
            if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 7920, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            AutoPollRecyclerView recyclerView = mReference.get();
            // Each run repeats only while both flags are set; when either is false the chain ends
            // without reposting.
            if (recyclerView != null && recyclerView.running && recyclerView.canRun) {
                recyclerView.scrollBy(0, 2);
                recyclerView.postDelayed(recyclerView.autoPollTask, TIME_AUTO_POLL);
            }
        }
    }
}
