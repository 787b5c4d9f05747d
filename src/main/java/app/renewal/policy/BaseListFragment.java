/*
 * Base for paged RecyclerView lists with pull-to-refresh, load-more, an empty placeholder and a
 * back-to-top button. Subclasses supply createAdapter and loadData; initView wires the refresh
 * layout and adapter so both pull-up and the adapter's load-more request call loadData(pageIndex,
 * true), while pull-down calls resetAndLoad. When a page arrives the subclass hands it to
 * handleListData or handleSearchData, which replace or append rows, advance pageIndex and stop the
 * spinners; the failure methods and finishLoading stop them without adding data. pageIndex,
 * hasMore and loadingMore are the paging state all these paths read and write.
 */
package app.renewal.policy;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.loadmore.RenewalLoadMoreView;
import com.zalberex.fibp.refresh.ui.MyEasyRefreshLayout;
import com.zalberex.fibp.widget.view.EmptyView;

import app.ui.LayoutFragment;
import app.search.StringUtils2;
import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 基类List加载Fragment
 */
public abstract class BaseListFragment extends LayoutFragment {
    public MyEasyRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public BaseQuickAdapter adapter;
    public EmptyView emptyView;
    /**
     * Scroll distance in pixels past which the back-to-top button shows; set to the list's height
     * on its first layout, 0 before that.
     */
    public int scrollThreshold;
    public RecyclerView.LayoutManager layoutManager;
    public ImageView backToTopButton;
    /**
     * Running sum of vertical scroll deltas, tracking the offset from the top.
     */
    public int scrolledDistance = 0;

    /**
     * Set once the empty view has been sized against a measured header, so adjustEmptyViewHeight
     * resizes at most once.
     */
    public boolean emptyViewAdjusted;
    /**
     * When emptyIconRes is above 0, that icon and this text replace the defaults in both
     * empty-state methods.
     */
    public String emptyText;
    public int emptyIconRes;
    /**
     * Page number the next load-more requests: reset to 0 on a fresh load and incremented after
     * each handled page.
     */
    public int pageIndex = 0;
    public Activity hostActivity; // 宿主Activity
    /**
     * Holds the last flag passed to the handle methods; load-more starts only while this is false
     * and no load is running.
     */
    public boolean hasMore = false;
    /**
     * In-flight guard set when a load-more starts and cleared by the handlers and failure methods;
     * while true, further load-more requests are dropped.
     */
    public boolean loadingMore;

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    /**
     * Registration is checked first because EventBus throws when an object registers twice.
     */
    public void registerBus(Object subscriber) {
        if (!isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public boolean isRegistered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    /**
     * 加载失败
     */
    public void showDefaultFailed() {
        // Shows the default empty state only if the list is still empty, marks the load-more row
        // as failed and clears the in-flight flag so a retry can start.
        updateDefaultEmpty();
        adapter.loadMoreFail();
        refreshLayout.refreshComplete();
        loadingMore = false;
    }

    /**
     * A load ended with nothing to add: the spinners stop and the next load may start.
     */
    public void finishLoading() {
        adapter.loadMoreComplete();
        refreshLayout.refreshComplete();
        loadingMore = false;
    }

    /**
     * 加载失败
     */
    public void showSearchFailed() {
        // Same as showDefaultFailed but with the search placeholder.
        updateSearchEmpty();
        adapter.loadMoreFail();
        refreshLayout.refreshComplete();
        loadingMore = false;
    }

    /**
     * 处理加载的数据
     */
    public void handleListData(final boolean isLoadMore, List list, boolean last, boolean hasMap, boolean isClose) {
        // A fresh load (isLoadMore false) replaces all rows and resets pageIndex to 0 before the
        // increment below, so after a first page it is 1; two load-mores later it is 3 and the
        // next request asks for page 3.
        hasMore = last;
        if (isLoadMore) {
            adapter.addData(list);
            loadingMore = false;
        } else {
            pageIndex = 0;
            adapter.setNewData(list);

            // Auto-disabling load-more on a short first page is done only when neither expanding
            // nor collapsing groups follows.
            if (!hasMap && !isClose) {
                adapter.disableLoadMoreIfNotFullPage();
            }
            updateDefaultEmpty();
        }

        pageIndex++;
        // last true shows the end-of-list row; otherwise the row returns to idle, ready for the
        // next request.
        if (last) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }

        if (hasMap) {
            adapter.expandAll();
        }
        if (isClose) {
            adapter.CollapseAllButFirst();
        }
        refreshLayout.refreshComplete();
    }

    /**
     * Mirrors handleListData step for step; the only difference is the empty state, which uses the
     * search placeholder through updateSearchEmpty.
     */
    public void handleSearchData(final boolean isLoadMore, List list, boolean last, boolean hasMap, boolean isClose) {
        hasMore = last;
        if (isLoadMore) {
            adapter.addData(list);
            loadingMore = false;
        } else {
            pageIndex = 0;
            adapter.setNewData(list);

            if (!hasMap && !isClose) {
                adapter.disableLoadMoreIfNotFullPage();
            }
            updateSearchEmpty();
        }

        pageIndex++;
        if (last) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }

        if (hasMap) {
            adapter.expandAll();
        }
        if (isClose) {
            adapter.CollapseAllButFirst();
        }
        refreshLayout.refreshComplete();
    }

    /**
     * emptyView 随着Header View 变化，适配其高度
     */
    public final void adjustEmptyViewHeight() {
        // Acts only with exactly one header; the resize is posted so it runs after the next layout
        // pass, when measured heights exist.
        if (!emptyViewAdjusted && adapter.getHeaderLayoutCount() == 1) {
            emptyView.post(new Runnable() {
                @Override
                public void run() {
                    // If the header is still unmeasured (height 0) the flag stays false, so a
                    // later call tries again.
                    if (adapter.getHeaderLayout() != null && adapter.getHeaderLayout().getMeasuredHeight() != 0) {
                        emptyViewAdjusted = true;
                        int listHeight = recyclerView.getMeasuredHeight();
                        ViewGroup.LayoutParams layoutParams = adapter.getEmptyView().getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        // For example a 1200 px list with a 300 px header gives a 900 px empty
                        // view filling the space below the header.
                        layoutParams.height = listHeight - adapter.getHeaderLayout().getMeasuredHeight(); // 高度等于：列表高度 - HeaderView高度
                        adapter.getEmptyView().setLayoutParams(layoutParams);
                    }
                }
            });
        }
    }

    public void unregisterBus(Object subscriber) {
        if (isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public void scrollToTop() {
        scrolledDistance = 0;
        recyclerView.scrollToPosition(0);
    }

    @Override
    public int getLayoutId() {
        // Subclasses return a non-zero getCustomLayoutId to swap the layout; it must still contain
        // the recycler, easyLayout and iv_back_to_top views that initView looks up.
        return getCustomLayoutId() != 0 ? getCustomLayoutId() : R.layout.fragment_custom_slip;
    }


    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setItemAnimator(null);
        refreshLayout = view.findViewById(R.id.easyLayout);
        refreshLayout.setEnablePullToRefresh(true);
        refreshLayout.addRefreshListener(new MyEasyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is closed right after the load starts, not when its data
                // arrives.
                resetAndLoad();
                refreshLayout.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // Pull-up and the adapter's own trigger share this guard, so only one load-more
                // runs at a time whichever fires.
                if (!hasMore && !loadingMore) {
                    loadingMore = true;
                    loadData(pageIndex, true);
                }
                refreshLayout.loadMoreComplete();
            }
        });

        adapter = createAdapter();
        // A subclass must return a non-null adapter; the fragment fails at once otherwise, since
        // every list step uses it.
        if (adapter == null) {
            throw new IllegalStateException("adapter can not be null");
        }
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!hasMore && !loadingMore) {
                    loadingMore = true;
                    loadData(pageIndex, true);
                }
            }
        }, recyclerView);
        backToTopButton = view.findViewById(R.id.iv_back_to_top);
        backToTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToTop();
            }
        });

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                onListScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive scrolling down and negative scrolling up, so the sum tracks
                // distance from the top; the button shows once it passes one list height.
                scrolledDistance += dy;
                if (scrolledDistance > scrollThreshold) {
                    backToTopButton.setVisibility(View.VISIBLE);
                } else {
                    backToTopButton.setVisibility(View.GONE);
                }
                onListScrolled(recyclerView, dx, dy);
            }
        });
        layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new RenewalLoadMoreView());
        // Inflated without a parent; it is attached to the adapter only when a data or failure
        // path finds the list empty.
        emptyView = (EmptyView) LayoutInflater.from(getActivity()).inflate(R.layout.empty_data_view_recycle, null);
        adapter.setEnableLoadMore(true);

        // Removes itself on the first layout so the threshold is read once, when the list first
        // has its real height.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                scrollThreshold = recyclerView.getHeight();
            }
        });
    }

    /**
     * 重置分页然后重新加载第一页数据
     */
    public final void resetAndLoad() {
        pageIndex = 0;
        loadData(0, false);
    }

    /**
     * 加载数据
     */
    public abstract void loadData(int pageIndex, boolean isLoadMore);

    /**
     * 创建适配器
     */
    public abstract BaseQuickAdapter createAdapter();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must be an Activity, since it is cast directly.
        hostActivity = (Activity) context;
        this.context = context;
    }

    public void updateDefaultEmpty() {
        // Returns early unless the data is empty or null and the adapter uses an empty view; the
        // placeholder then depends on the network, showing the no-network state when offline.
        if (adapter.getData() != null && (!adapter.getData().isEmpty() || !adapter.ismIsUseEmpty())) {
            return;
        }
        if (getActivity() != null && StringUtils2.isNetworkAvailable(getActivity().getApplicationContext())) {
            if (emptyIconRes > 0) {
                emptyView.showEmpty(emptyIconRes, emptyText);
            } else {
                emptyView.showEmpty(R.drawable.default_empty, "空空如也");
            }
        } else {
            emptyView.showNoNetwork();
        }
        adapter.setEmptyView(emptyView);
        adjustEmptyViewHeight();
    }

    public void updateSearchEmpty() {
        if (adapter.getData() != null && (!adapter.getData().isEmpty() || !adapter.ismIsUseEmpty())) {
            return;
        }
        if (getActivity() != null && StringUtils2.isNetworkAvailable(getActivity().getApplicationContext())) {
            if (emptyIconRes > 0) {
                emptyView.showEmpty(emptyIconRes, emptyText);
            } else {
                emptyView.showEmpty(R.mipmap.study_default_content, "抱歉，没有相关结果");
            }
        } else {
            emptyView.showNoNetwork();
        }
        adapter.setEmptyView(emptyView);
        adjustEmptyViewHeight();
    }

    /**
     * 列表滚动时回调
     */
    public void onListScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    /**
     * 列表的scroll状态改变时回调
     */
    public void onListScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    /**
     * 定制Layout
     */
    public int getCustomLayoutId() {
        // 0 means no custom layout, so getLayoutId falls back to the default.
        return 0;
    }
}
