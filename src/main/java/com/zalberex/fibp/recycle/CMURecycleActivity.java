package com.zalberex.fibp.recycle;

import com.zalberex.fibp.refresh.ui.LoadModel;
import com.zalberex.fibp.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.AdapterItemClickListener;

import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.ui.EasyRefreshLayout;
import com.zalberex.fibp.widget.view.EmptyView;

import java.util.List;

/**
 * Base for paged list screens. Subclasses supply the adapter and fetch each page.
 */
public abstract class CMURecycleActivity extends CMUBaseActivity {
    public RecyclerView recyclerView;
    public BaseQuickAdapter adapter;
    public EasyRefreshLayout refreshLayout;
    public ImageView imageView;
    public EmptyView emptyView;

    /**
     * Plain public fields with no synchronization. The static helpers below read and write them
     * directly.
     */
    public int pageIndex = 0;
    public String keyword;
    public int pageCount;
    public int totalCount;
    public boolean hasMore;
    public int pageSize;
    public boolean firstLoad = true;
    public boolean loading;

    /** The list page: the subclass's own top part (if any), the list with its empty view, pull to refresh. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmu_recycle);
        int headerLayout = getLayoutId();
        if (headerLayout != 0) {
            ViewGroup header = findViewById(R.id.cmu_recycle_header);
            LayoutInflater.from(this).inflate(headerLayout, header, true);
        }
        initView();
        setupRefresh();
        initData();
    }

    /** A subclass's layout shown above the list; none here. */
    public int getLayoutId() {
        return 0;
    }

    public void initView() {
        recyclerView = findViewById(R.id.cmu_recycler);
        refreshLayout = findViewById(R.id.cmu_refresh);
        imageView = findViewById(R.id.cmu_back_to_top);
        imageView.setOnClickListener(v -> recyclerView.scrollToPosition(0));
        // the list and its adapter stand before a subclass's own initView goes on with them
        setupEmptyView();
        setupRecycler();
    }

    public void setupEmptyView() {
        setEmptyLayoutRes(R.layout.empty_data_view_recycle);
        emptyView.setContent(R.drawable.default_empty, "空空如也");
    }

    /** The empty view from a layout whose root is an EmptyView; a tap on it retries. */
    public void setEmptyLayoutRes(int resId) {
        emptyView = (EmptyView) LayoutInflater.from(this).inflate(resId, null);
        emptyView.setOnClickListener(new RetryClickListener(this));
        if (adapter != null) {
            adapter.setEmptyView(emptyView);
        }
    }

    /**
     * setupRecycler and refreshData are final. Subclasses customise through createLayoutManager
     * and the abstract createAdapter.
     */
    /** The adapter asks for pages at its end; the empty view waits for the first answer. */
    public final void setupRecycler() {
        recyclerView.setLayoutManager(createLayoutManager());
        adapter = createAdapter();
        adapter.setOnLoadMoreListener(new LoadMoreListener(this), recyclerView);
        adapter.setEmptyView(emptyView);
        adapter.isUseEmpty(false);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ScrollListener(this));
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    public abstract BaseQuickAdapter createAdapter();

    public void setOnItemClick(AdapterItemClickListener onItemClick) {
        adapter.setOnItemClickListener(new ItemClickListener(this, onItemClick));
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        recyclerView.addItemDecoration(itemDecoration);
    }

    /** Pull down refreshes; more pages come from the adapter's own load-more row. */
    public void setupRefresh() {
        refreshLayout.setLoadMoreModel(LoadModel.NONE);
        refreshLayout.setEnablePullToRefresh(true);
        refreshLayout.addRefreshListener(new RefreshListener(this));
    }

    public void setEnableLoadMore(boolean enable) {
        adapter.setEnableLoadMore(enable);
    }

    public void initData() {
        refreshData();
    }

    public int getInitialPage() {
        return 0;
    }

    /**
     * Subclasses fetch the requested page here. isRefresh is passed through unchanged from the
     * caller.
     */
    public abstract void loadDataPage(int pageIndex, boolean isRefresh);

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /** What the empty view says (its icon and text) when a page comes back empty. */
    public void showMessage(int status, String message) {
        emptyView.setContent(status, message);
    }

    /** Back to the first page. */
    public final void refreshData() {
        pageIndex = getInitialPage();
        loading = true;
        setRefreshing(true);
        loadDataPage(pageIndex, true);
    }

    /**
     * A page arrived: a refresh or the first page replaces the rows, a later page adds to them; while pages are
     * left the next one is asked for at the end of the list, after the last the list says so.
     */
    public void handleData(boolean isRefresh, List data, int totalPage) {
        loading = false;
        setRefreshing(false);
        pageCount = totalPage;
        adapter.isUseEmpty(true);
        if (isRefresh || pageIndex == getInitialPage()) {
            adapter.setNewData(data);
        } else if (data != null) {
            adapter.addData(data);
        }
        totalCount = adapter.getData().size();
        hasMore = pageIndex + 1 < totalPage;
        if (hasMore) {
            pageIndex++;
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
        firstLoad = false;
    }

    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            refreshLayout.refreshComplete();
        }
    }

    public void onRetryClick(View v) {
        refreshData();
    }

    /**
     * Delegates to refreshData, which is final, so subclasses cannot change what reload does.
     */
    public static void reload(CMURecycleActivity clazz){
        clazz.refreshData();
    }

    public static int getPageIndex(CMURecycleActivity clazz){
        return clazz.pageIndex;
    }

    public static int getPageCount(CMURecycleActivity clazz){
        return clazz.pageCount;
    }

    public static boolean isHasMore(CMURecycleActivity clazz){
        return clazz.hasMore;
    }

    /**
     * Returns the value it stored, so the call can be used as an expression.
     */
    public static boolean setHasMore(CMURecycleActivity clazz, boolean hasMore){
        clazz.hasMore = hasMore;
        return hasMore;
    }

    public static int getPageSize(CMURecycleActivity clazz){
        return clazz.pageSize;
    }

    /**
     * Stores pageSize as given, with no range check, so zero or negative values are kept.
     */
    public static int setPageSize(CMURecycleActivity clazz, int pageSize){
        clazz.pageSize = pageSize;
        return pageSize;
    }

    public static boolean isFirstLoad(CMURecycleActivity clazz){
        return clazz.firstLoad;
    }

    public static boolean setLoading(CMURecycleActivity clazz, boolean loading){
        clazz.loading = loading;
        return loading;
    }
}
