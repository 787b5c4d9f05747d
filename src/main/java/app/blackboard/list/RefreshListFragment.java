/*
 * Abstract base for a pull-to-refresh, paged RecyclerView screen built on EasyRefreshLayout and
 * BaseQuickAdapter. initView wires everything together. Pull-to-refresh calls reload, which asks
 * the subclass's loadData for page 0, and the adapter's load-more callback asks for page pageIndex
 * while pages remain. The subclass reports back through onDataLoaded, which replaces or appends
 * rows, advances pageIndex and ends or completes load-more, or through onLoadError. pageIndex,
 * totalPages and isLoadingMore gate load-more so a second bottom request cannot start while one is
 * pending. updateEmptyView installs an empty or network-error view, and scroll tracking toggles a
 * back-to-top button.
 */
package app.blackboard.list;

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
import com.zalberex.fibp.refresh.ui.EasyRefreshLayout;
import com.zalberex.fibp.refresh.ui.LoadModel;
import com.zalberex.fibp.widget.view.EmptyView;

import java.util.List;

import app.search.StringUtils2;
import app.listener.AdapterItemClickListener;
import app.refresh.loadmore.CustomLoadMoreView;
import app.ui.LayoutFragment;
import org.greenrobot.eventbus.EventBus;

public abstract class RefreshListFragment extends LayoutFragment {

    /**
     * Set in onAttach by casting the context, so attaching to a context that is not an Activity
     * throws ClassCastException.
     */
    public Activity activity;

    public EasyRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * The manager initView installs through createDefaultLayoutManager; findFirstVisibleIndex
     * reads it.
     */
    public RecyclerView.LayoutManager layoutManager;

    public BaseQuickAdapter adapter;
    public EmptyView emptyView;

    public String emptyText;
    /**
     * Set through setEmptyConfig. An icon of 0 or less makes updateEmptyView use the default
     * drawable and text instead.
     */
    public int emptyIcon;

    public ImageView backToTopView;

    /**
     * Number of pages already loaded, which is also the index passed to loadData for the next
     * page. It starts at 0 and is reset to 0 when a refresh succeeds.
     */
    public int pageIndex = 0;
    /**
     * Page count from the last onDataLoaded. Load-more is requested only while pageIndex is below
     * it, so at 0 it never fires.
     */
    public int totalPages;

    /**
     * Set when a load-more request starts and cleared by onDataLoaded(true, …) or onLoadError.
     * While true, further load-more callbacks are ignored.
     */
    public boolean isLoadingMore;

    // 记录是否已调整过 emptyView 的位置
    public boolean emptyLayoutAdjusted;

    public int currentPage() {
        return pageIndex;
    }

    public void setPageIndex(int index) {
        this.pageIndex = index;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public boolean isEventRegistered(Object registerObject) {
        return EventBus.getDefault().isRegistered(registerObject);
    }

    /**
     * The check comes first because EventBus throws when an object that is already registered
     * registers again. unregisterEvent mirrors it, so both can be called repeatedly.
     */
    public void registerEvent(Object registerObject) {
        if (!isEventRegistered(registerObject)) {
            EventBus.getDefault().register(registerObject);
        }
    }

    public void unregisterEvent(Object registerObject) {
        if (isEventRegistered(registerObject)) {
            EventBus.getDefault().unregister(registerObject);
        }
    }

    public void finishRefresh() {
        // The null check lets this run before initView has found the layout.
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }

    /**
     * Acts at most once, and only when the adapter has exactly one header. The work is posted so
     * it runs after layout. If the header has no measured height yet, the attempt returns without
     * setting the flag, so a later call can retry. Example: recycler 1200 px and header 400 px
     * give an empty view 800 px tall, filling the space below the header.
     */
    public final void adjustEmptyView() {
        if (!emptyLayoutAdjusted && adapter.getHeaderLayoutCount() == 1) {
            emptyView.post(new Runnable() {
                @Override
                public void run() {
                    if (adapter.getHeaderLayout() == null || adapter.getHeaderLayout().getMeasuredHeight() == 0) {
                        // HeaderLayout 未完成测量：不调整 emptyView 位置
                        return;
                    }
                    emptyLayoutAdjusted = true;

                    int recyclerHeight = recyclerView.getMeasuredHeight();
                    ViewGroup.LayoutParams layoutParams = adapter.getEmptyView().getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = recyclerHeight - adapter.getHeaderLayout().getMeasuredHeight();
                    adapter.getEmptyView().setLayoutParams(layoutParams);
                }
            });
        }
    }

    public void updateEmptyView() {
        // && binds tighter than ||. So this passes when data is null, or when data is empty and
        // the adapter's empty flag is on.
        if (adapter.getData() == null || adapter.getData().isEmpty() && adapter.ismIsUseEmpty()) {

            // A connected network shows the empty state, and no network or a detached fragment
            // (getActivity() null) shows the network error.
            if (getActivity() != null && StringUtils2.isNetworkAvailable(getActivity().getApplicationContext())) {

                if (emptyIcon > 0) {
                    emptyView.showEmpty(emptyIcon, emptyText);
                } else {
                    emptyView.showEmpty(R.drawable.default_empty, "空空如也");
                }
            } else {
                emptyView.showNetworkError();
            }
            // Handed to the adapter only after its content is chosen; adjustEmptyView may then
            // resize it under a header.
            adapter.setEmptyView(emptyView);

            adjustEmptyView();
        }
    }


    /**
     * Running sum of vertical scroll deltas since the last scrollToTop, compared with
     * recyclerHeight to decide the back-to-top button.
     */
    public int scrollOffset = 0;
    /**
     * Captured once, on the first global layout. Until then it is 0, so any downward scroll shows
     * the button.
     */
    public int recyclerHeight;
    public boolean showBackToTop = true;

    /**
     * @return 返回当前屏幕中第一个 item 的 position
     */
    public int findFirstVisibleIndex() {
        RecyclerView.LayoutManager layoutManager = this.layoutManager;
        if (layoutManager == null) {
            return -1;
        }
        // GridLayoutManager extends LinearLayoutManager, so grids also get a real position; any
        // other manager gives -1.
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        return -1;
    }

    /**
     * Called once from initView; a null result makes initView throw IllegalStateException.
     */
    public abstract BaseQuickAdapter createAdapter();

    /**
     * @param fromLoadMore 是否由底部触发
     */
    public abstract void loadData(int pageIndex, boolean fromLoadMore);

    /**
     * Load-more is switched off first so the bottom loader cannot fire while page 0 reloads.
     * onLoadError switches it back on when no load-more was pending.
     */
    public final void reload() {
        adapter.setEnableLoadMore(false);
        loadData(0, false);
    }

    public void scrollToTop() {
        // Zeroed together with the jump, so the back-to-top check starts counting again from the
        // top.
        scrollOffset = 0;
        recyclerView.scrollToPosition(0);
    }

    /**
     * initView installs whatever this returns; override it to replace the vertical list default.
     */
    public RecyclerView.LayoutManager createDefaultLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler);
        // Without an item animator, notify calls redraw rows with no change animations.
        recyclerView.setItemAnimator(null);
        refreshLayout = view.findViewById(R.id.easyLayout);
        // The refresh layout's own load-more is turned off; paging runs through the adapter's
        // load-more listener below.
        refreshLayout.setLoadMoreModel(LoadModel.NONE);
        refreshLayout.setEnablePullToRefresh(true);
        refreshLayout.addListener(new EasyRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // The adapter has to exist before the load-more listener, RecyclerView binding and
        // load-more view below use it.
        adapter = createAdapter();
        if (adapter == null) {
            throw new IllegalStateException("adapter can not be null");
        }

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: two pages of five loaded leaves pageIndex at 2, so page 2 is requested
                // next. Once pageIndex reaches totalPages, nothing is requested.
                if (pageIndex < totalPages && !isLoadingMore) {
                    isLoadingMore = true;
                    loadData(pageIndex, true);
                }
            }
        }, recyclerView);

        backToTopView = view.findViewById(R.id.iv_back_to_top);

        backToTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToTop();
            }
        });

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                onScrollStateChanged2(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling down, so the sum tracks how far the list has moved
                // from its top.
                scrollOffset += dy;
                // The button appears only after scrolling more than one recycler height, and only
                // when showBackToTop is on.
                if (scrollOffset > recyclerHeight) {
                    if (showBackToTop) {
                        backToTopView.setVisibility(View.VISIBLE);
                    } else {
                        backToTopView.setVisibility(View.GONE);
                    }
                } else {
                    backToTopView.setVisibility(View.GONE);
                }
                onScrolled2(recyclerView, dx, dy);
            }
        });

        layoutManager = createDefaultLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // 加载底部
        adapter.setLoadMoreView(new CustomLoadMoreView());

        // Inflated without a parent; the adapter receives it only when updateEmptyView runs.
        emptyView = (EmptyView) LayoutInflater.from(getActivity()).inflate(R.layout.empty_data_view_recycle, null);
        adapter.setPreLoadNumber(3);

        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                // The listener removes itself on its first call, so recyclerHeight does not follow
                // later size changes.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                recyclerHeight = recyclerView.getHeight();
            }
        });
    }

    public void onScrolled2(RecyclerView recyclerView, int dx, int dy) {
        // 子类重写
    }

    public void onScrollStateChanged2(RecyclerView recyclerView, int newState) {
        // 子类重写
    }

    public void setEmptyConfig(int errorIcon, String errorText) {
        emptyIcon = errorIcon;
        emptyText = errorText;
    }

    public void setShowBackToTop(boolean showBackToTop) {
        this.showBackToTop = showBackToTop;
    }

    public void addHeader(View headerView) {
        adapter.addHeaderView(headerView);
    }

    @Override
    public int getLayoutId() {
        // A custom id of 0 means none, so fragment_simple_refresh is used unless a subclass
        // overrides getCustomLayoutId.
        return getCustomLayoutId() == 0 ? R.layout.fragment_simple_refresh : getCustomLayoutId();
    }

    public int getCustomLayoutId() {
        return 0;
    }

    /**
     * Uses adapter, so call it after initView. The row's data object is looked up by the clicked
     * position and passed to the listener with it.
     */
    public void setItemClickListener(AdapterItemClickListener listener) {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object data = adapter.getData().get(position);
                listener.onItemClick2(adapter, view, position, data);
            }
        });
    }

    public void setPreLoadNumber(int number) {
        adapter.setPreLoadNumber(number);
    }

    /**
     * Shows the empty or error view and marks load-more as failed. Load-more is re-enabled only
     * when the failure did not come from a load-more request, which undoes reload's disable.
     * isLoadingMore is cleared last so that check sees the failed request's state.
     */
    public void onLoadError() {
        updateEmptyView();
        adapter.loadMoreFail();
        if (!isLoadingMore) {
            adapter.setEnableLoadMore(true);
        }
        refreshLayout.refreshComplete();
        isLoadingMore = false;
    }

    /**
     * A refresh resets pageIndex to 0 before the shared increment, so after any success it counts
     * the pages loaded. Example with totalPages 3: a refresh gives 1 and loadMoreComplete. Two
     * load-mores give 2, then 3, and at 3 loadMoreEnd runs. With totalPages 0, a refresh gives 1,
     * which is not equal to 0, so loadMoreComplete runs, but the load-more guard still blocks
     * requests.
     */
    public void onDataLoaded(boolean loadMore, List data, int totalPages) {
        this.totalPages = totalPages;
        if (loadMore) {
            adapter.addData(data);
            isLoadingMore = false;
        } else {
            pageIndex = 0;
            adapter.setNewData(data);
            // Run after setNewData so it judges the fresh page rather than the old rows.
            adapter.disableLoadMoreIfNotFullPage();
            updateEmptyView();
        }

        pageIndex++;
        if (pageIndex == totalPages) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
        refreshLayout.refreshComplete();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        this.context = context;
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        // Ignored when called before initView or with a null decoration.
        if (recyclerView != null && itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
    }
}
