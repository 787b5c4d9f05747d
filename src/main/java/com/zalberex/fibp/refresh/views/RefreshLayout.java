package com.zalberex.fibp.refresh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.zalberex.fibp.R;

/**
 * Pull-to-refresh layout built on {@link NestedParentLayout}.
 */
public class RefreshLayout extends NestedParentLayout {

    public static final String TAG = RefreshLayout.class.getSimpleName();
    public boolean refreshing;
    public View headerView;
    public View footerView;
    public int maxPullDistance;
    public OnRefreshListener refreshListener;
    public int headerHeight;
    public int footerHeight;
    public int touchSlop;
    public int touchDownX;
    public int touchDownY;

    /**
     * No single-argument constructor exists, so this layout always needs an AttributeSet.
     */
    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init is final, so subclasses cannot replace it. Because it runs inside the constructor,
        // subclass fields still hold their default values at that point.
        init(context, attrs, 0, 0);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Same setup as the two-argument constructor, but with the given defStyleAttr instead of
        // 0.
        init(context, attrs, defStyleAttr, 0);
    }

    public final void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        maxPullDistance = (int) (150 * density);
        setClipChildren(false);
    }

    /** Builds the header/footer text row used when the layout has none of its own. */
    public TextView newEdgeView(int textRes, int id) {
        TextView view = new TextView(getContext());
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setText(textRes);
        view.setId(id);
        return view;
    }

    public static void setEdgeText(View edge, int textRes) {
        if (edge instanceof TextView) {
            ((TextView) edge).setText(textRes);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (headerView == null) {
            headerView = newEdgeView(R.string.refresh_pull_down, R.id.refresh_header);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_TOP);
            addView(headerView, lp);
        }
        if (footerView == null) {
            footerView = newEdgeView(R.string.refresh_pull_up, R.id.refresh_footer);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            addView(footerView, lp);
        }
    }

    public void setOnRefreshListener(OnRefreshListener l) {
        refreshListener = l;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Header and footer sit just outside the edges; scrolling the layout brings them in.
        if (headerView != null) {
            headerHeight = headerView.getMeasuredHeight();
            headerView.setTranslationY(-headerHeight);
        }
        if (footerView != null) {
            footerHeight = footerView.getMeasuredHeight();
            footerView.setTranslationY(footerHeight);
        }
    }

    /**
     * Damped step: the further the layout is already pulled (current), the less of the finger's
     * move (start) it follows; nothing past maxPullDistance.
     */
    public int dampedStep(int current, int start) {
        int room = maxPullDistance - Math.abs(current);
        if (room <= 0 || maxPullDistance <= 0) {
            return 0;
        }
        int step = (int) ((long) start * room / maxPullDistance / 2);
        if (step == 0) {
            step = start > 0 ? 1 : -1;
        }
        return step;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (refreshing) {
            return;
        }
        if (t < 0) {
            setEdgeText(headerView, -t >= headerHeight ? R.string.refresh_release : R.string.refresh_pull_down);
        } else if (t > 0) {
            setEdgeText(footerView, t >= footerHeight ? R.string.refresh_release : R.string.refresh_pull_up);
        }
    }

    @Override
    public int footerPullStep(int distance) {
        if (refreshing || !canPullUp || canContentScroll(1)) {
            return 0;
        }
        return dampedStep(getScrollY(), distance);
    }

    @Override
    public int headerPullStep(int distance) {
        if (refreshing || canContentScroll(-1)) {
            return 0;
        }
        return dampedStep(getScrollY(), distance);
    }

    /** Whether the content can still scroll that way (-1 up, 1 down). */
    public boolean canContentScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView && child.canScrollVertically(direction)) {
                return true;
            }
        }
        return false;
    }

    /** Starts a pull refresh: the header stays out until endRefresh(). */
    public void startRefresh() {
        refreshing = true;
        setEdgeText(headerView, R.string.refresh_refreshing);
        onRefreshStart();
        animateScrollTo(-headerHeight, maxPullDistance);
        if (refreshListener != null) {
            refreshListener.onRefresh(false);
        }
    }

    @Override
    /** Release: far enough pulled starts a refresh / load-more, else springs back. */
    public void onRelease() {
        if (refreshing) {
            return;
        }
        int scrollY = getScrollY();
        if (scrollY < 0 && -scrollY >= headerHeight && headerHeight > 0) {
            startRefresh();
        } else if (scrollY > 0 && scrollY >= footerHeight && footerHeight > 0 && canPullUp) {
            startLoadMore();
        } else {
            onRefreshReset();
            endRefresh();
        }
    }

    /** Hooks for subclasses: a refresh started, ended, or a pull was let go too early. */
    public void onRefreshStart() {
    }

    public void onRefreshEnd() {
    }

    public void onRefreshReset() {
    }

    /** Starts loading more: the footer stays out until endRefresh(). */
    public void startLoadMore() {
        refreshing = true;
        setEdgeText(footerView, R.string.refresh_loading);
        animateScrollTo(footerHeight, maxPullDistance);
        if (refreshListener != null) {
            refreshListener.onRefresh(true);
        }
    }

    /** Ends refresh / load-more and hides header and footer. */
    public void endRefresh() {
        if (refreshing) {
            onRefreshEnd();
        }
        refreshing = false;
        animateScrollTo(0, maxPullDistance);
    }

    /** Refresh without a pull: shows the header and asks the listener as a pull would. */
    public void autoRefresh() {
        if (!refreshing) {
            startRefresh();
        }
    }


    public interface OnRefreshListener {

        void onRefresh(boolean auto);
    }

}
