/*
 * Base fragment for a paged pull-to-refresh list. Subclasses supply the URL, request params,
 * adapter and response parser, and this class sends the GET requests and keeps page, lastPage and
 * loading in step with the refresh layout. onRefresh(false) reloads page 0 and onRefresh(true)
 * asks for page + 1; both go through loadData, whose callback updates paging state and ends the
 * matching animation. A scroll listener requests the next page near the end of the list and
 * toggles a back-to-top button.
 */
package app.refresh.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.main.search.adapter.CustomAdapter;
import com.zalberex.fibp.main.search.adapter.OnItemClickListener;
import com.zalberex.fibp.refresh.views.CMURefreshLayout;
import com.zalberex.fibp.refresh.views.RecyclerViewEmptySupport;

import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.ui.LayoutFragment;

import androidx.collection.ArrayMap;

import retrofit2.Call;
import retrofit2.Response;

public abstract class RefreshListFragment extends LayoutFragment implements OnItemClickListener, CMURefreshLayout.LoadMoreListener {

    public static final String TAG5 = RefreshListFragment.class.getSimpleName();

    public ImageView backToTopButton;
    /**
     * Index of the last page loaded; reset to 0 after a reload succeeds.
     */
    public int page = 0;
    public boolean lastPage;
    @SuppressWarnings("rawtypes")
    public CustomAdapter adapter;
    /**
     * True from loadData until onFinish; onRefresh and the scroll listener both skip new requests
     * while it is set.
     */
    public boolean loading;
    public CMURefreshLayout refreshLayout;//下拉刷新组件
    public RecyclerViewEmptySupport recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cmu_refresh;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView(View rootView) {
        // The layout root must be the CMURefreshLayout itself, or this cast throws.
        refreshLayout = (CMURefreshLayout) rootView;
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setLayoutManager(createLayoutManager());
        adapter = createAdapter();
        // With a null adapter, no click listener or scroll listener is attached and recyclerView
        // stays null, so scroll-driven paging and back-to-top toggling never run.
        if (adapter != null) {
            adapter.setOnItemClickListener(this);
            refreshLayout.setAdapter(adapter);
            recyclerView = refreshLayout.getRecyclerView();
            recyclerView.addOnScrollListener(new ScrollListener());
        }

        // The layout must contain iv_back_to_top, since the listener below is set without a null
        // check.
        backToTopButton = (ImageView) rootView.findViewById(R.id.iv_back_to_top);
        // 返回顶部
        backToTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshLayout.setListViewPos(0);
            }
        });
    }




    @Override
    public void onPostCreate() {
        // Loads the first page only when the list is empty, so data already shown is kept.
        if (adapter != null && adapter.getItemCount() == 0) {
            onRefresh(false);
        }
    }



    /**
     * Returns -1 for a null view. For a grid it returns the row index, not the item index: item 9
     * with 4 spans gives row 2. Any other layout manager is treated as having every item visible.
     */
    public final int findLastVisibleIndex(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return -1;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int lastVisibleItemPosition;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();

            // index of the last visible row
            int spanCount = gridLayoutManager.getSpanCount();
            lastVisibleItemPosition = lastVisibleItemPosition / spanCount;
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        } else {
            lastVisibleItemPosition = layoutManager.getItemCount() - 1;
        }
        return lastVisibleItemPosition;
    }

    /**
     * Subclasses may return a GridLayoutManager; the scroll paging logic then counts rows instead
     * of items.
     */
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    /**
     * refresh is true for a load-more call, because onRefresh passes isLoadingMore here; false
     * means a reload of page 0.
     */
    public void loadData(final boolean refresh, final int targetPage) {
        loading = true;
        String url = getUrl();
        ArrayMap<String, String> params = createParams(targetPage);

        BaseApiCallback callback = new BaseApiCallback(getContext()) {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String result) {
                // parseResponse reports whether this was the last page; that flag drives
                // noMoreData and whether pull-up stays enabled.
                lastPage = parseResponse(result, refresh);
                refreshLayout.noMoreData = lastPage;
                updatePullUp(!lastPage);
                // Load-more advances page to the requested one and ends the load-more footer; a
                // reload resets page to 0, and its animation ends in onFinish.
                if (refresh) {
                    page = targetPage;
                    if (!lastPage) {
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    page = 0;
                }
            }

            @Override
            public void onError(String errCode, String errMessage, String result) {
                super.onError(errCode, errMessage, result);
                // A load-more error ends the footer normally, not as failed; a reload is ended in
                // onFinish.
                if (refresh) {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onException(Throwable throwable, String errMessage) {
                super.onException(throwable, errMessage);
                if (refresh) {
                    // A thrown exception during load-more marks the footer as failed.
                    refreshLayout.finishLoadMoreFailed();
                }
            }

            @Override
            public void onFinish() {
                // loading is cleared only here, so until onFinish runs every onRefresh call is
                // ignored.
                if (!refresh) {
                    refreshLayout.finishRefresh();
                }
                loading = false;

                // The hook runs after loading is cleared, so a subclass may start another request
                // from it.
                onLoadFinished();
            }
        };

        ApiClient.getInstance().getService().get(url, params, callback);
        FragmentActivity activity = getActivity();
        // The activity's API listener is attached only when the host is a CMUBaseActivity.
        if (activity instanceof CMUBaseActivity) {
            callback.setListener(((CMUBaseActivity) activity).getApiListener());
        }
    }

    public void onLoadFinished() {

    }

    public abstract String getUrl();

    /**
     * Must return true when no further page exists; that value becomes lastPage.
     */
    public abstract boolean parseResponse(String result, boolean refresh);

    public abstract CustomAdapter createAdapter();

    /**
     * Receives the page to request: 0 for a reload, page + 1 for load-more.
     */
    public abstract ArrayMap<String, String> createParams(int page);

    public void updatePullUp(boolean canPullUp) {
        refreshLayout.setCanPullUp(canPullUp);
    }

    public class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Only downward scrolling can trigger the next page.
            if (dy > 0) {
                int prefetchCount = getPrefetchCount();
                int totalCount = recyclerView.getAdapter().getItemCount();
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    int spanCount = gridLayoutManager.getSpanCount();
                    // Converts items to rows to match findLastVisibleIndex: 10 items with 3 spans
                    // gives 3 + 1 = 4 rows.
                    totalCount = totalCount / spanCount + (totalCount % spanCount == 0 ? 0 : 1);
                }

                // No prefetch happens when prefetchCount is 0 or when the list has no more rows
                // than prefetchCount.
                if (prefetchCount > 0 && prefetchCount < totalCount) {
                    int lastIndex = getLastVisibleIndex(RefreshListFragment.this, recyclerView);
                    // With 20 rows and prefetch 2 this fires once the last visible index reaches
                    // 18. loading keeps a burst of scroll events from sending a second
                    // request.
                    if (!loading && lastIndex + prefetchCount >= totalCount) {
                        onRefresh(true);
                    }
                }
            }
            // Runs on every scroll in either direction; the button shows once the offset passes
            // the layout's loadMoreThreshold.
            int pos = recyclerView.computeVerticalScrollOffset();
            if (pos > refreshLayout.loadMoreThreshold) {
                backToTopButton.setVisibility(View.VISIBLE);
            } else {
                backToTopButton.setVisibility(View.GONE);
            }
        }

    }

    public static int getLastVisibleIndex(RefreshListFragment fragment, RecyclerView recyclerView) {
        return fragment.findLastVisibleIndex(recyclerView);
    }

    public int getPrefetchCount() {
        // Returning 0 from an override turns off scroll-triggered paging.
        return 2;
    }

    @Override
    public void onLoadMore() {
        // The layout's own load-more event takes the same path as scroll-triggered paging.
        onRefresh(true);
    }

    @Override
    public void onRefresh(boolean isLoadingMore) {
        // Both requests are dropped while a request is in flight. Load-more is also dropped after
        // the last page. Example: with page 3, load-more requests page 4.
        if (loading) {
            return;
        }
        int targetPage = 0;
        if (isLoadingMore) {
            if (lastPage) {
                return;
            }
            targetPage = page + 1;
        }
        loadData(isLoadingMore, targetPage);
    }
}
