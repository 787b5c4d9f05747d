/*
 * Watches vertical drags over its scrolling child. A downward drag past the touch slop, while the
 * child cannot scroll further up, is taken over. onTouchEvent then moves the child down by half
 * the finger distance and updates a text header. Releasing at or past the header's height calls
 * startRefresh, which keeps the child offset and notifies every listener; a shorter release, or a
 * cancel, goes back through reset. An upward drag at the child's end is not taken over; it only
 * calls requestLoadMore, which fires once until loadMoreComplete clears its flag.
 */
package com.zalberex.fibp.refresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh container around one scrolling child. Pulling down while the child is at its
 * top, past the header's height, starts a refresh; pulling up while it is at its end asks for
 * more (unless the load model is {@link LoadModel#NONE}). Listeners hear both; the host ends
 * them with {@link #refreshComplete()} and {@link #loadMoreComplete()}.
 */
public class EasyRefreshLayout extends FrameLayout {

    /**
     * Finger distance is halved: a 200 px drag moves the content 100 px.
     */
    private static final float DRAG_RATE = 0.5f;

    private final List<RefreshListener> refreshListeners = new ArrayList<>();
    private SlideStateListener slideStateListener;
    private final TextView headerView;
    private final int touchSlop;
    /**
     * 60 dp in pixels, used both as the header height and as the pull needed to refresh. At a
     * density of 2.0 that is 120 px of content movement, so 240 px of finger travel.
     */
    private final int triggerDistance;

    private LoadModel loadMoreModel = LoadModel.COMMON_MODEL;
    private boolean enablePullToRefresh = true;
    private boolean refreshEnable = true;
    private boolean loadEnable = true;
    private boolean slideEnabled = false;
    private long hideLoadViewAnimatorDuration = 300;

    private State state = State.RESET;
    /**
     * Set when listeners are asked to load more, and cleared only by loadMoreComplete.
     */
    private boolean loadingMore;
    private float downY;
    /**
     * True once this layout has taken over the current gesture; only then does onTouchEvent handle
     * it.
     */
    private boolean dragging;

    public EasyRefreshLayout(Context context) {
        this(context, null);
    }

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setVisibility(GONE);
        // Added in the constructor, so the header is child 0 and any content added later comes
        // after it.
        addView(headerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, triggerDistance, Gravity.TOP));
    }

    /** The scrolling child: the last child added (the header is the first). */
    private View getContentView() {
        // With only the header present there is no content, and every caller here handles null.
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    public void setEnablePullToRefresh(boolean enable) {
        this.enablePullToRefresh = enable;
    }

    public boolean isEnablePullToRefresh() {
        return enablePullToRefresh;
    }

    public void setRefreshEnable(boolean enable) {
        this.refreshEnable = enable;
    }

    public void setLoadEnable(boolean enable) {
        this.loadEnable = enable;
    }

    public void setLoadMoreModel(LoadModel model) {
        this.loadMoreModel = model;
    }

    public LoadModel getLoadMoreModel() {
        return loadMoreModel;
    }

    public void setHideLoadViewAnimatorDuration(long duration) {
        this.hideLoadViewAnimatorDuration = duration;
    }

    public void setSlideEnabled(boolean enabled) {
        this.slideEnabled = enabled;
    }

    public void setSlideStateListerner(SlideStateListener listener) {
        this.slideStateListener = listener;
    }

    public void addRefreshListener(RefreshListener listener) {
        // Null and an already present listener (by equals) are ignored, so each listener is
        // notified once.
        if (listener != null && !refreshListeners.contains(listener)) {
            refreshListeners.add(listener);
        }
    }

    public void addListener(RefreshListener listener) {
        addRefreshListener(listener);
    }

    /** Replaces every listener with this one. */
    public void setRefreshListener(RefreshListener listener) {
        // Passing null leaves no listeners.
        refreshListeners.clear();
        addRefreshListener(listener);
    }

    public State getState() {
        return state;
    }

    public boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** Shows the header and tells the listeners to refresh, as a finished pull would. */
    public void startRefresh() {
        // A second call while refreshing does nothing, so listeners are not told twice.
        if (state == State.REFRESHING) {
            return;
        }
        state = State.REFRESHING;
        headerView.setText("Refreshing…");
        headerView.setVisibility(VISIBLE);
        View content = getContentView();
        if (content != null) {
            // While refreshing, the content stays pushed down by the full header height, leaving
            // the header visible above it.
            content.setTranslationY(triggerDistance);
        }
        // Iterates a copy, so a listener may add or remove listeners inside its callback without a
        // ConcurrentModificationException.
        for (RefreshListener l : new ArrayList<>(refreshListeners)) {
            l.onRefresh();
        }
    }

    public void refreshComplete() {
        // reset replaces COMPLETE with RESET before this method returns.
        state = State.COMPLETE;
        reset();
    }

    public void finishRefresh() {
        refreshComplete();
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    private void reset() {
        View content = getContentView();
        if (content != null) {
            // Animates back only when there is an offset and a positive duration; otherwise it
            // snaps. For example, a duration of 0 jumps straight to 0.
            if (hideLoadViewAnimatorDuration > 0 && content.getTranslationY() != 0) {
                content.animate().translationY(0).setDuration(hideLoadViewAnimatorDuration).start();
            } else {
                content.setTranslationY(0);
            }
        }
        headerView.setVisibility(GONE);
        state = State.RESET;
    }

    private void requestLoadMore() {
        // Skipped while a load is pending, when the model is NONE, or when loading is disabled.
        if (loadingMore || loadMoreModel == LoadModel.NONE || !loadEnable) {
            return;
        }
        loadingMore = true;
        for (RefreshListener l : new ArrayList<>(refreshListeners)) {
            l.onLoadMore();
        }
    }

    private boolean canPullDown() {
        View content = getContentView();
        // canScrollVertically(-1) returning false means the child is at its top.
        return enablePullToRefresh && refreshEnable && state != State.REFRESHING
                && content != null && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View content = getContentView();
        // Unlike canPullDown, this does not check the refresh state, so a load more can start
        // during a refresh.
        return loadMoreModel != LoadModel.NONE && loadEnable && content != null && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture measures from its own down point, and a new down clears any stale
                // drag flag.
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canPullDown()) {
                    dragging = true;
                    if (slideEnabled && slideStateListener != null) {
                        slideStateListener.onSlideStart();
                    }
                    // Returning true takes the rest of the gesture from the child, which receives
                    // a cancel; later events go to onTouchEvent.
                    return true;
                }
                if (dy < -touchSlop && canPullUp()) {
                    // The upward drag is not intercepted, so the child keeps scrolling. This can
                    // run on every move event, but the loadingMore flag limits it to one request.
                    requestLoadMore();
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        View content = getContentView();
        // Clamped to 0, so dragging back above the start point never moves the content up.
        float pulled = Math.max(0, (ev.getY() - downY) * DRAG_RATE);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                state = State.PULL;
                headerView.setVisibility(VISIBLE);
                // The text switches once the pull reaches the trigger, showing whether a release
                // would refresh.
                headerView.setText(pulled >= triggerDistance ? "Release to refresh" : "Pull to refresh");
                if (content != null) {
                    content.setTranslationY(pulled);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (slideEnabled && slideStateListener != null) {
                    slideStateListener.onSlideEnd();
                }
                // A cancel never refreshes, even past the trigger.
                if (pulled >= triggerDistance && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Leaves PULL before startRefresh moves the state on to REFRESHING.
                    state = State.RESET;
                    startRefresh();
                } else {
                    reset();
                }
                return true;
            default:
                // Other actions of a taken-over gesture, such as extra pointers, are consumed and
                // ignored.
                return true;
        }
    }

    /** Hears refresh and load-more requests. */
    public interface RefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Hears the start and end of a pull. */
    public interface SlideStateListener {
        void onSlideStart();

        void onSlideEnd();
    }
}
