package com.zalberex.fibp.recycle;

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

    @Override
    public native void onCreate(Bundle savedInstanceState);

    public native int getLayoutId();

    public native void initView();

    public native void setupEmptyView();

    public native void setEmptyLayoutRes(int resId);

    /**
     * setupRecycler and refreshData are final. Subclasses customise through createLayoutManager
     * and the abstract createAdapter.
     */
    public final native void setupRecycler();

    public native RecyclerView.LayoutManager createLayoutManager();

    public abstract BaseQuickAdapter createAdapter();

    public native void setOnItemClick(AdapterItemClickListener onItemClick);

    public native void addItemDecoration(RecyclerView.ItemDecoration itemDecoration);

    public native void setupRefresh();

    public native void setEnableLoadMore(boolean enable);

    public native void initData();

    public native int getInitialPage();

    /**
     * Subclasses fetch the requested page here. isRefresh is passed through unchanged from the
     * caller.
     */
    public abstract void loadDataPage(int pageIndex, boolean isRefresh);

    public native void setPageIndex(int pageIndex);

    public native void showMessage(int status, String message);

    public final native void refreshData();

    public native void handleData(boolean isRefresh, List data, int totalPage);

    public native void setRefreshing(boolean refreshing);

    public native void onRetryClick(View v);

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
