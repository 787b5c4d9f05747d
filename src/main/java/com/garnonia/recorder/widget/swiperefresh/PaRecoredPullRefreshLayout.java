/*
 * Wraps a SwipeRefreshLayout and a RecyclerView, inflated together, into a paged list: a pull
 * gesture asks the listener for page 1, and scrolling down near the end asks for the next page.
 * mCurrentMode lets only one request run at a time, and the caller must call onRefreshComplete
 * when data arrives so the mode goes back to idle. setLayoutManager must be called before
 * setAdapter and before any scrolling, since both setAdapter and the load-more check use the
 * stored layout manager.
 */
package com.garnonia.recorder.widget.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garnonia.base.log.PaLogger;
import com.garnonia.base.utils.NetworkUtil;
import com.garnonia.recorder.base.PaRecoredBaseRecyclerAdapter;
import com.garnonia.recorder.base.PaRecoredFootertViewHolder;
import com.garnonia.recorder.base.PaRecoredIFooterViewHolder;
import com.garnonia.recorder.widget.layoutmanager.PaRecoredILayoutManager;
import com.garnonia.sdkbuilder.R;

import java.util.Objects;

/**
 * <p>
 * A FrameLayout that hold recyclerview and support pull to refresh！
 */
public class PaRecoredPullRefreshLayout extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener, PaRecoredIFooterViewHolder {
    private static final String TAG = PaRecoredPullRefreshLayout.class.getSimpleName();
    public static final int ACTION_IDLE = 0;
    public static final int ACTION_PULL_TO_REFRESH = 1;
    public static final int ACTION_LOAD_MORE_REFRESH = 2;
    /**
     * Holds which request is running; any value other than ACTION_IDLE blocks new pull refreshes
     * and load-more requests until onRefreshComplete resets it.
     */
    private int mCurrentMode = ACTION_IDLE;

    private PaRecoredFootertViewHolder mFootertViewHolder;

    private View mView;

    private OnRefreshListener mOnRefreshListener;

    /**
     * Guards proactiveRefreshData against repeat calls; it is cleared there and set again only in
     * onRefreshComplete.
     */
    private boolean mRefreshEnable = true;

    /**
     * Page number handed to the listener; pull refresh resets it to 1 and each load-more request
     * adds one.
     */
    private int mCurrentPage = 1;

    /**
     * Toggled through setCanLoadMore; a pull refresh sets it back to true after notifying the
     * listener.
     */
    private boolean mCanLoadMore = true;

    private PaRecoredBaseRecyclerAdapter mAdapter;

    private PaRecoredILayoutManager mLayoutManager;
    /**
     * define whether or not to pull up to load more
     */
    private boolean isLoadMore;

    public SwipeRefreshLayout mSwipeRefreshLayout;

    public RecyclerView mRecyclerView;
    private boolean mRefreshing;

    private int[] mColor;

    public PaRecoredPullRefreshLayout(Context context) {
        this(context, null);
    }

    public PaRecoredPullRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaRecoredPullRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mView = LayoutInflater.from(getContext()).inflate(R.layout.parecored_weiget_pull_refresh_layout, this);
        mSwipeRefreshLayout = mView.findViewById(R.id.base_swiperefresh);
        mRecyclerView = mView.findViewById(R.id.base_recyclerview);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Only downward scrolls (dy > 0) are checked. Each check runs hasLoadMore, which also sets
        // isLoadMore, so one approach to the end starts at most one request.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!mCanLoadMore) {
                    return;
                }
                if (dy <= 0) {
                    return;
                }
                if (checkIsLoadMore(mCurrentMode)) {
                    if (mFootertViewHolder != null) {
                        mFootertViewHolder.showMore();
                    }
                    // Turns off the pull gesture so a pull refresh cannot start while a page is
                    // loading; onRefreshComplete turns it back on.
                    setRefreshLayoutEnabled(false);
                    if (mOnRefreshListener != null) {
                        // The mode is set before the listener call so that a completion reported
                        // during the callback is still handled as a load-more.
                        mCurrentMode = ACTION_LOAD_MORE_REFRESH;
                        mCurrentPage++;
                        mOnRefreshListener.onLoadMore(mCurrentPage);
                        if (!NetworkUtil.isNetworkAvailable(getContext())) {
                            // The page was not loaded, so the same page is asked for next time.
                            mCurrentPage--;
                            onRefreshComplete();
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * 检查加载更多
     */
    private boolean checkIsLoadMore(int action) {
        return action == ACTION_IDLE && hasLoadMore();
    }

    /**
     * 检查网络
     */
    private void checkNetWork() {
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            onRefreshComplete();
        }
    }

    public void setColorSchemeColors(int... color) {
        mColor = color;
        mSwipeRefreshLayout.setColorSchemeColors(mColor);
    }

    public void setLayoutManager(PaRecoredILayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        mRecyclerView.setLayoutManager(mLayoutManager.getLayoutManager());
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        mRecyclerView.addItemDecoration(decor);
    }

    public PaRecoredFootertViewHolder addFooterView(View itemView) {
        mFootertViewHolder = new PaRecoredFootertViewHolder(itemView);
        return mFootertViewHolder;
    }

    public void setAdapter(PaRecoredBaseRecyclerAdapter adapter) {
        mAdapter = adapter;
        // The field is assigned first, so a null adapter is stored and then a NullPointerException
        // is thrown with this message.
        Objects.requireNonNull(mAdapter, "adapter Don't for empty");
        mRecyclerView.setAdapter(mAdapter);
        // Needs setLayoutManager to have been called already, or this line throws a
        // NullPointerException.
        mLayoutManager.setUpAdapter(mAdapter);
        // Registers this layout as the adapter's footer provider, so the adapter can get the
        // footer layout from getFooterResId.
        mAdapter.setFooterViewHolder(this);
    }

    @Override
    public int getFooterResId() {
        return R.layout.parecored_widget_pull_to_refresh_footer;
    }

    /**
     * when compeleted data, must be invoked this method
     */
    public void onRefreshComplete() {
        switch (mCurrentMode) {
            case ACTION_PULL_TO_REFRESH:
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case ACTION_LOAD_MORE_REFRESH:
                mSwipeRefreshLayout.setRefreshing(false);
                if (mFootertViewHolder != null) {
                    mFootertViewHolder.hideMore();
                }
                if (isLoadMore) {
                    isLoadMore = false;
                }
                setRefreshLayoutEnabled(true);
                break;
        }
        mCurrentMode = ACTION_IDLE;
        mRefreshEnable = true;
        PaLogger.d("SwipeRefreshLayout onRefreshComplete!");
    }


    @Override
    public void onRefresh() {
        // Ignored while another request runs, but SwipeRefreshLayout may still show its spinner
        // until onRefreshComplete is called.
        if (mOnRefreshListener != null && mCurrentMode == ACTION_IDLE) {
            mCurrentMode = ACTION_PULL_TO_REFRESH;
            mCurrentPage = 1;
            mOnRefreshListener.onRefresh(mCurrentPage);
            // Re-enables paging after the listener call, so a setCanLoadMore(false) made inside
            // onRefresh is overridden.
            mCanLoadMore = true;
            checkNetWork();
        }
    }

    /**
     * 判断是否需要加载
     */
    public boolean hasLoadMore() {
        int totalCount = mLayoutManager.getLayoutManager().getItemCount();
        int position = mLayoutManager.findLastPosition();
        PaLogger.d("hasLoadMore(): totalCount" +
                totalCount + " position:" + position + "isLoadMore:" + isLoadMore);
        boolean needLoadMore = false;
        // Loads more when the last visible item is within five of the end: with 20 items, position
        // 16 gives 20 - 16 = 4, so it loads, while position 15 gives 5, so it does not. The
        // condition position > 0 skips the check when the first item is the last one visible.
        if (!isLoadMore && position > 0 && totalCount - position < 5) {
            PaLogger.d("set isLoadMore true");
            needLoadMore = true;
            // This latch stays true until onRefreshComplete finishes a load-more, so later scrolls
            // do not send duplicate requests.
            isLoadMore = true;
        }
        return needLoadMore;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setRefreshLayoutEnabled(boolean enabled) {
        mSwipeRefreshLayout.setEnabled(enabled);
    }

    /**
     * set isCanLoadMore
     */
    public void setCanLoadMore(boolean val) {
        mCanLoadMore = val;
    }

    public interface OnRefreshListener {
        void onRefresh(int page);

        void onLoadMore(int page);
    }

    public interface OnScrollLastListener {
        void onScrollLast(RecyclerView recyclerView, int first, int last);
    }

    /**
     * 主动刷新数据
     */
    public void proactiveRefreshData() {
        if (mRefreshEnable) {
            mCurrentPage = 1;
            mRefreshEnable = false;
            // SwipeRefreshLayout.setRefreshing does not call its listener, so onRefresh is called
            // here directly. Posting the work to the view's queue runs it after the calls already
            // queued there.
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                    onRefresh();
                }
            });
        } else {
            PaLogger.d("mRefreshEnable currently is false!");
        }
    }
}
