package com.zalberex.fibp.refresh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.RotateAnimation;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Refresh layout that hosts a {@link RecyclerViewEmptySupport}.
 */
public class CMURefreshLayout extends RefreshLayout implements View.OnClickListener {

    /**
     * Every constructor requires an AttributeSet, so this layout is built from XML or with
     * explicit attributes, never from a Context alone.
     */
    public static final String TAG4 = CMURefreshLayout.class.getSimpleName();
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
    public boolean loadingMore;
    public RotateAnimation rotateAnimation;
    public View headerView2;

    public CMURefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Accessor used by the listener classes of this layout
    public static RecyclerViewEmptySupport recyclerViewOf(CMURefreshLayout layout) {
        // Returns the field as stored, so it is null until the recycler view has been assigned.
        return layout.recyclerView;
    }

    public CMURefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public native void A();

    @Override
    public native void onClick(View v);

    public native RecyclerViewEmptySupport getRecyclerView();

    public native void setAdapter(RecyclerView.Adapter adapter);

    public native void setLayoutManager(RecyclerView.LayoutManager layoutManager);

    public native void setSpace(RecyclerView.ItemDecoration space);

    public native void setListViewPos(int positionFromBottom);

    @Override
    public native void setBackgroundColor(int color);

    @Override
    public native void onFinishInflate();

    @Override
    public native boolean p(int direction);

    @Override
    public native void e(int offsetY, int[] consumed);

    @Override
    public native void q();

    @Override
    public native void r();

    @Override
    public native void s();

    @Override
    public native void setPadding(int left, int top, int right, int bottom);

    public native void v();

    public native void w();

    public native void x();

    public native void y();

    @Override
    public native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    public native void z();

    @Override
    public native void onScrollChanged(int l, int t, int oldl, int oldt);

    /** Set by the list once its last page is in; no further load-more is offered. */
    public boolean noMoreData;

    /** A load-more ended (loaded or answered with an error): the footer stops loading. */
    public void finishLoadMore() {
        loadingMore = false;
        if (footerLoadingView != null) {
            footerLoadingView.setVisibility(View.GONE);
        }
    }

    /** The last page is in: load-more ends and stays off. */
    public void finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        finishLoadMore();
    }

    /** A load-more failed: it ends, and the same page may be asked for again. */
    public void finishLoadMoreFailed() {
        noMoreData = false;
        finishLoadMore();
    }

    /** A pull refresh ended: the header goes back. */
    public void finishRefresh() {
        refreshing = false;
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Extends OnRefreshListener, so one object receives both onRefresh(boolean) and onLoadMore()
     * and can be passed wherever an OnRefreshListener is accepted.
     */
    public interface LoadMoreListener extends OnRefreshListener {
        void onLoadMore();
    }

    /**
     * Inner, not static, so each instance keeps a reference to its enclosing layout and can only
     * be created from one.
     */
    public class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public native void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }
}
