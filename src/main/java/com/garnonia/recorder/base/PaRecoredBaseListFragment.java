/*
 * Base fragment for a pull-to-refresh list. initView connects the layout's refresh view to a
 * layout manager, a divider, refresh colors and the subclass adapter, and registers this fragment
 * as the refresh listener. onRefresh and onLoadMore record the requested page and pass it to the
 * subclass fetchData, which is expected to answer through updateData. updateData rebuilds or
 * extends mList, hands that same list to the adapter, toggles the no-data text, ends the refresh
 * indicator and stops load-more once the current page reaches the total. initView must run first,
 * since the other methods use the views and adapter it stores.
 */
package com.garnonia.recorder.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.garnonia.base.log.PaLogger;
import com.garnonia.recorder.mvp.PaRecoredIPresenter;
import com.garnonia.recorder.mvp.PaRecoredIView;
import com.garnonia.recorder.mvp.PaRecoredMvpFragment;
import com.garnonia.recorder.widget.layoutmanager.PaRecoredILayoutManager;
import com.garnonia.recorder.widget.layoutmanager.PaRecoredMyLinearLayoutManager;
import com.garnonia.recorder.widget.swiperefresh.PaRecoredDividerItemDecoration;
import com.garnonia.recorder.widget.swiperefresh.PaRecoredPullRefreshLayout;
import com.garnonia.sdkbuilder.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 *     刷新列表。和PaRecoredIListData 搭配使用，方便界面展示。
 *     子类提供adapter，并通过fetchData按页加载数据。
 * </p>
 */
 @SuppressWarnings("unchecked")
public abstract class PaRecoredBaseListFragment<M, V extends PaRecoredIView, P extends PaRecoredIPresenter<V>> extends PaRecoredMvpFragment<V, P>
        implements PaRecoredPullRefreshLayout.OnRefreshListener, PaRecoredIListData<M> {
    private static final String KEY_SAVE_LIST = "key_save_list";
    /**
     * Passed to the PatchProxy.proxy calls in this class; when a call reports isSupported, the
     * method returns right away without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the items of every page loaded so far; the adapter is given this same list instance
     * through setData rather than a copy.
     */
    public List<M> mList = new ArrayList<>();
    /**
     * Assigned in initView from getAdapter(); it is null before that, which is why clear() checks
     * it.
     */
    private PaRecoredBaseRecyclerAdapter mBaseRecyclerAdapter;
    public PaRecoredPullRefreshLayout mPullRefreshLayout;
    public TextView mTvNoData;
    /**
     * 录单等待上传Tips
     */
    public LinearLayout mWaitUploadTipsLl;
    /**
     * Page most recently requested by onRefresh or onLoadMore; isLastPage compares it with the
     * total page count reported to updateData.
     */
    private int mCurrentPage;
    private int mTotalPage;

    @Override
    public int getContentViewResID() {
        return R.layout.parecored_fragment_home;
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        // If this check reports isSupported, all of the view setup below is skipped and none of
        // the view fields are assigned.
        if (PatchProxy.proxy(new Object[]{contentView, savedInstanceState}, this, changeQuickRedirect, false, 4579,
                new Class[]{View.class, Bundle.class}, void.class).isSupported) {
            return;
        }
        mTvNoData = (TextView) contentView.findViewById(R.id.fragment_home_tv_no_data);
        mWaitUploadTipsLl = (LinearLayout) contentView.findViewById(R.id.ocft_dr_wait_upload_tips);
        // The tips start hidden; the field is public so other code can show them.
        mWaitUploadTipsLl.setVisibility(View.GONE);
        mPullRefreshLayout = (PaRecoredPullRefreshLayout) contentView.findViewById(R.id.base_pullrefreshlayout);
        mPullRefreshLayout.setOnRefreshListener(this);
        // Subclasses can override getLayoutManager; the default is a linear layout manager.
        PaRecoredILayoutManager layoutManager = getLayoutManager();
        mPullRefreshLayout.setLayoutManager(layoutManager);
        /**
         * refresh confirm color
         */
        mPullRefreshLayout.setColorSchemeColors(getRefreshColors());
        /**
         * if item divider exists, will draw it
         */
        if (getItemDecoration() != null) {
            // An override that returns null skips adding a divider.
            mPullRefreshLayout.addItemDecoration(getItemDecoration());
        }
        /**
         * enable refresh and loadmore
         */
        mPullRefreshLayout.setRefreshLayoutEnabled(true);
        /**
         * set baseAdapter
         */
        mBaseRecyclerAdapter = getAdapter();
        // The adapter is also kept in mBaseRecyclerAdapter so that updateData and clear can push
        // mList into it.
        mPullRefreshLayout.setAdapter(mBaseRecyclerAdapter);
        mTvNoData.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4587, new Class[]{View.class},
                        void.class).isSupported) {
                    return;
                }
                // Tapping the empty-state text asks the refresh layout to start a refresh, rather
                // than calling fetchData directly.
                mPullRefreshLayout.proactiveRefreshData();
            }
        });
    }
    /**
     * 设置item 装饰器
     *
     * @return
     */
    public RecyclerView.ItemDecoration getItemDecoration() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4581,
                new Class[0], RecyclerView.ItemDecoration.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ItemDecoration) proxyResult.result;
        }
        // Default divider built from a drawable resource; override and return null for no divider.
        return new PaRecoredDividerItemDecoration(getContext(), R.drawable.parecored_list_divider);
    }

    /**
     * 获取layoutManager
     *
     * @return PaRecoredMyLinearLayoutManager
     */
    public PaRecoredILayoutManager getLayoutManager() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4580,
                new Class[0], PaRecoredILayoutManager.class);
        if (proxyResult.isSupported) {
            return (PaRecoredILayoutManager) proxyResult.result;
        }
        return new PaRecoredMyLinearLayoutManager(getContext());
    }

    /**
     * 设置颜色
     *
     * @return
     */
    public int[] getRefreshColors() {
        // Passed to setColorSchemeColors in initView; override to use other colors.
        return new int[]{Color.YELLOW, Color.RED, Color.GREEN, Color.BLUE};
    }

    /**
     * Called once in initView; the adapter it returns is later given mList through setData.
     */
    public abstract PaRecoredBaseRecyclerAdapter getAdapter();

    /**
     * refresh list
     *
     * @param page
     */
    @Override
    public void onRefresh(int page) {
        if (PatchProxy.proxy(new Object[]{new Integer(page)}, this, changeQuickRedirect, false, 4582,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // The page is stored before fetching so that isLastPage, run when updateData answers,
        // compares the total with this page.
        mCurrentPage = page;
        PaLogger.d("liping onRefresh: page==" + page);
        // true marks a reload, so updateData clears mList before adding the new items.
        fetchData(true, page);
    }
    /**
     * load more data
     *
     * @param page
     */
    @Override
    public void onLoadMore(int page) {
        if (PatchProxy.proxy(new Object[]{new Integer(page)}, this, changeQuickRedirect, false, 4583,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        mCurrentPage = page;
        PaLogger.d("onLoadMore: page==" + page);
        // false makes updateData append this page to the items already in mList.
        fetchData(false, page);
    }
    /**
     * 获得数据
     * @param isRefresh
     * @param page
     */
    public abstract void fetchData(boolean isRefresh, int page);
    /**
     * Called by the subclass when fetched data is ready. Example: a refresh with 10 items followed
     * by a load-more with 10 more leaves mList with 20 items. A refresh that returns nothing
     * clears mList, shows the no-data text and pushes the empty list to the adapter.
     */
    @Override
    public void updateData(boolean isRefresh, List<M> list, int totalPage) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0), list, new Integer(totalPage)}, this,
                changeQuickRedirect, false, 4584, new Class[]{boolean.class, List.class, int.class}, void.class).isSupported) {
            return;
        }
        PaLogger.d("updateData List: " + list + ",isRefresh:" + isRefresh + ",totalPage:" + totalPage);
        if (isRefresh) {
            // Clearing first means an empty refresh leaves the list empty instead of showing the
            // old page.
            mList.clear();
        }
        if (list == null || list.size() == 0) {
            // An empty load-more page leaves the current items and the no-data text as they are.
            if(isRefresh){
                mTvNoData.setVisibility(View.VISIBLE);
                mBaseRecyclerAdapter.setData(mList);
                mBaseRecyclerAdapter.notifyDataSetChanged();
            }
            mPullRefreshLayout.setRefreshLayoutEnabled(true);
        } else {
            mTvNoData.setVisibility(View.GONE);
            mPullRefreshLayout.setRefreshLayoutEnabled(true);
            mList.addAll(list);
            // Hands the grown list to the adapter.
            mBaseRecyclerAdapter.setData(mList);
        }
        PaLogger.d("updateData mList data: " + mList);
        // Ends the refresh or load-more indicator in every case, empty or not.
        mPullRefreshLayout.onRefreshComplete();
        // The boolean result is not used; the call only matters because it turns load-more off on
        // the last page.
        isLastPage(totalPage);
    }


    public abstract boolean isAutoRefreshUI();
    public abstract void setAutoRefreshUI(boolean isAutoRefresh);

    /**
     * 设置当前是否为空数据
     * @param isNoData
     */
    @Override
    public  void setNoDataStatus(boolean isNoData) {
    }
    /**
     * Empties the shared list and redraws the adapter; it does nothing if called before initView
     * has set the adapter.
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4586, new Class[0], void.class).isSupported) {
            return;
        }
        if (mList != null && mBaseRecyclerAdapter != null) {
            mList.clear();
            mBaseRecyclerAdapter.setData(mList);
            mBaseRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 判断分页
     *
     * @param totalPage
     * @return
     */
    private boolean isLastPage(int totalPage) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(totalPage)}, this, changeQuickRedirect,
                false, 4585, new Class[]{int.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Example: mCurrentPage 3 with totalPage 3 turns load-more off, and a totalPage of 0 turns
        // it off for any page from 0 up. Nothing in this class turns load-more back on.
        if (mCurrentPage >= totalPage) {
            mPullRefreshLayout.setCanLoadMore(false);
            mPullRefreshLayout.onRefreshComplete();
            PaLogger.d("cur is lastPage, mCurrentPage:" + mCurrentPage);
            return true;
        } else {
            return false;
        }
    }
}
