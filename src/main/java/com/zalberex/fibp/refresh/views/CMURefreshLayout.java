/*
 * Wraps a RecyclerViewEmptySupport in RefreshLayout's pull-to-refresh and adds paging.
 * ScrollListener starts a load-more when a downward scroll reaches the end of the list, a tap on
 * the footer retries, and noMoreData stops any further loads. The list owner ends each phase with
 * one of the finish methods, and each of them goes through endRefresh, which clears loadingMore
 * and springs the layout back to zero. The inherited refreshing flag is set for both refresh and
 * load-more, and loadingMore tells them apart so startRefresh can refuse to run during a load.
 * While the layout is attached, a GlobalLayoutListener calls hideEdges after every layout pass.
 */
package com.zalberex.fibp.refresh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.RotateAnimation;

import androidx.recyclerview.widget.RecyclerView;

import com.zalberex.fibp.R;

/**
 * Refresh layout that hosts a {@link RecyclerViewEmptySupport}.
 */
public class CMURefreshLayout extends RefreshLayout implements View.OnClickListener {

    public static final String TAG = CMURefreshLayout.class.getSimpleName();
    public int loadMoreThreshold;
    public int pullStartOffset;
    public View footerView2;
    public int pullThreshold;
    public View emptyLayout;
    public View loadingView;
    public View footerLoadingView;
    public View netErrorView;
    public RecyclerViewEmptySupport recyclerView;
    public RecyclerView.ItemDecoration itemSpace;
    /**
     * True from startLoadMore until endRefresh; while set it blocks a second load-more and any
     * startRefresh.
     */
    public boolean loadingMore;
    /**
     * Only cancelled here, in resetHeader; null is allowed.
     */
    public RotateAnimation rotateAnimation;
    public View headerView2;
    /**
     * Created in onFinishInflate and added or removed as the window attaches and detaches; it
     * stays null if inflation never finished, and then no listener is registered.
     */
    private GlobalLayoutListener globalLayoutListener;

    public CMURefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Accessor used by the listener classes of this layout
    public static RecyclerViewEmptySupport recyclerViewOf(CMURefreshLayout layout) {
        return layout.recyclerView;
    }

    public CMURefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Set by the list owner once the last page is in: load-more stops and the footer says so. */
    public boolean noMoreData;

    /** Ends the header's spinning and resets its text. */
    public void resetHeader() {
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
        setEdgeText(headerView, R.string.refresh_pull_down);
    }

    public void finishRefresh() {
        // Called by the list owner when a pull refresh is done: the header goes back to its pull
        // hint, then endRefresh animates the layout back to zero.
        resetHeader();
        endRefresh();
    }

    public void finishLoadMore() {
        // resetFooter already picks the end text if noMoreData was set earlier.
        resetFooter();
        endRefresh();
    }

    public void finishLoadMoreWithNoMoreData() {
        // Set before the spring-back so that onScrollChanged keeps the end text on the footer
        // while it slides out.
        noMoreData = true;
        showFooterEnd();
        endRefresh();
    }

    public void finishLoadMoreFailed() {
        // Leaves noMoreData unset, so a tap on the footer (onClick) can start another load.
        showFooterFailed();
        endRefresh();
    }

    @Override
    public void onClick(View v) {
        // Tapping the footer after a failed load, or the network error view, tries again.
        if (v == footerView && !loadingMore && !noMoreData && !refreshing) {
            startLoadMore();
        } else if (v == netErrorView && !refreshing) {
            startRefresh();
        }
    }

    public RecyclerViewEmptySupport getRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setSpace(RecyclerView.ItemDecoration space) {
        // Swaps item decorations: the previous one is removed first so spacing never stacks, and
        // passing null only removes it.
        if (itemSpace != null) {
            recyclerView.removeItemDecoration(itemSpace);
        }
        itemSpace = space;
        if (space != null) {
            recyclerView.addItemDecoration(space);
        }
    }

    public void setListViewPos(int positionFromBottom) {
        recyclerView.scrollToPosition(positionFromBottom);
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // Null before onFinishInflate, when only the layout itself gets the colour.
        if (recyclerView != null) {
            recyclerView.setBackgroundColor(color);
        }
    }

    @Override
    public void onFinishInflate() {
        // Takes the first RecyclerViewEmptySupport child from the XML; the loop condition stops at
        // the first match.
        for (int i = 0; i < getChildCount() && recyclerView == null; i++) {
            if (getChildAt(i) instanceof RecyclerViewEmptySupport) {
                recyclerView = (RecyclerViewEmptySupport) getChildAt(i);
            }
        }
        if (recyclerView == null) {
            // No list was declared, so one is created at index 0, where it is drawn beneath the
            // header and footer that super.onFinishInflate adds afterwards.
            recyclerView = new RecyclerViewEmptySupport(getContext());
            recyclerView.setId(R.id.recycler);
            addView(recyclerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Runs after recyclerView exists and before footerView is used: RefreshLayout creates the
        // default header and footer here when none were set, so footerView is non-null below.
        super.onFinishInflate();
        headerView2 = headerView;
        footerView2 = footerView;
        footerLoadingView = footerView;
        footerView.setOnClickListener(this);
        // Drives load-more from list scrolling; it is added once per inflation.
        recyclerView.addOnScrollListener(new ScrollListener());
        globalLayoutListener = new GlobalLayoutListener(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (globalLayoutListener != null) {
            // Paired with the removal in onDetachedFromWindow so a detached layout gets no
            // callbacks.
            getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (globalLayoutListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean canContentScroll(int direction) {
        // Only the list counts, not every child as in RefreshLayout; with no list yet the result
        // is false, so pulls are allowed.
        return recyclerView != null && recyclerView.canScrollVertically(direction);
    }

    @Override
    public void consumePreScroll(int offsetY, int[] consumed) {
        // While a refresh or load-more runs, the header/footer stays where it is.
        if (!refreshing) {
            super.consumePreScroll(offsetY, consumed);
        }
    }

    @Override
    public void startRefresh() {
        // A refresh never starts while a load-more runs, because the refreshing flag alone cannot
        // tell the two apart.
        if (loadingMore) {
            return;
        }
        super.startRefresh();
    }

    @Override
    public void endRefresh() {
        // Cleared first, so every finish path ends a load-more, and so does RefreshLayout's own
        // spring-back after an early release.
        loadingMore = false;
        super.endRefresh();
    }

    @Override
    /** Load-more: the footer shows loading and the listener's onLoadMore runs. */
    public void startLoadMore() {
        // Guards against repeat calls from ScrollListener, which fires on every scroll step at the
        // end of the list.
        if (loadingMore || noMoreData) {
            return;
        }
        loadingMore = true;
        // Marks the layout busy, so RefreshLayout's pull steps return 0 and its onScrollChanged
        // stops relabelling the header and footer.
        refreshing = true;
        showFooterLoading();
        // Holds the footer in view by scrolling to footerHeight.
        animateScrollTo(footerHeight, maxPullDistance);
        // A LoadMoreListener gets onLoadMore; a plain OnRefreshListener gets onRefresh(true), as
        // RefreshLayout's own load-more gives it.
        if (refreshListener instanceof LoadMoreListener) {
            ((LoadMoreListener) refreshListener).onLoadMore();
        } else if (refreshListener != null) {
            refreshListener.onRefresh(true);
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (recyclerView != null) {
            // Padding goes to the list, and turning clipToPadding off lets items scroll into the
            // padded area; before onFinishInflate the layout pads itself.
            recyclerView.setPadding(left, top, right, bottom);
            recyclerView.setClipToPadding(false);
        } else {
            super.setPadding(left, top, right, bottom);
        }
    }

    public void showFooterLoading() {
        setEdgeText(footerView, R.string.main_load_more_loading);
    }

    public void showFooterFailed() {
        setEdgeText(footerView, R.string.main_load_more_fail);
    }

    public void showFooterEnd() {
        setEdgeText(footerView, R.string.main_load_more_end);
    }

    public void resetFooter() {
        // After the last page the idle footer keeps its end text instead of the pull hint.
        setEdgeText(footerView, noMoreData ? R.string.main_load_more_end : R.string.refresh_pull_up);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The back-to-top button shows once the list is scrolled past one screen.
        loadMoreThreshold = getMeasuredHeight();
    }

    /** Keeps header and footer just outside the edges after each layout pass. */
    public void hideEdges() {
        // Re-applies the offsets onMeasure sets, using the current heights: a header 120 px tall
        // sits at -120 and a footer 80 px tall at +80. The check skips the setter when the view is
        // already there.
        if (headerView != null && headerView.getTranslationY() != -headerView.getHeight()) {
            headerView.setTranslationY(-headerView.getHeight());
        }
        if (footerView != null && footerView.getTranslationY() != footerView.getHeight()) {
            footerView.setTranslationY(footerView.getHeight());
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Runs after super, which sets the pull or release text when not refreshing, so the end
        // text wins whenever the footer side is showing (t > 0).
        if (noMoreData && t > 0) {
            showFooterEnd();
        }
    }

    public interface LoadMoreListener extends OnRefreshListener {
        void onLoadMore();
    }

    public class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Reaching the list's end while scrolling down loads the next page.
            if (dy > 0 && canPullUp && !refreshing && !noMoreData && !recyclerView.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    }
}
