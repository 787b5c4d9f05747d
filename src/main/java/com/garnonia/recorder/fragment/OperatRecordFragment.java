/*
 * Shows the paged list of operation entries for one record's business number in a pull-to-refresh
 * list. newInstance puts the record bean in the arguments. initView wires the refresh layout, the
 * adapter and a retry tap, and initData sets the header text and starts the first refresh. Each
 * refresh or load-more goes through fetchData, which signs the request parameters and passes them
 * to the presenter from bindPresenter. The presenter answers through the contract callbacks, and
 * each of them ends in updateData, which owns mList, the empty view and the load-more flag.
 */
package com.garnonia.recorder.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telravo.common.util.PAFFToast;
import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.utils.NetworkUtil;
import com.garnonia.recorder.activity.PaRecoredOperatListPresenter;
import com.garnonia.recorder.activity.contract.PaRecoredOperatListContract;
import com.garnonia.recorder.adapter.PaRecoredOperatAdapter;
import com.garnonia.recorder.base.PaRecoredBaseRecyclerAdapter;
import com.garnonia.recorder.bean.OperatListBean;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.logic.DrManager;
import com.garnonia.recorder.mvp.PaRecoredIPresenter;
import com.garnonia.recorder.widget.layoutmanager.PaRecoredMyLinearLayoutManager;
import com.garnonia.recorder.widget.swiperefresh.PaRecoredPullRefreshLayout;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OperatRecordFragment extends OperatBaseFragment implements PaRecoredOperatListContract.View
        , PaRecoredPullRefreshLayout.OnRefreshListener {

    /**
     * Static hook checked through PatchProxy.proxy at the top of every method here; when the proxy
     * reports a call as supported, its result is returned and the method body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public TextView tvBusiness;

    public TextView tvNoData;

    public PaRecoredPullRefreshLayout operateRv;

    /**
     * Backing list for the adapter; updateData and clear change it in place and hand the same list
     * back with setData.
     */
    public List<OperatListBean.ResultDataBean> mList = new ArrayList<>();

    public PaRecoredBaseRecyclerAdapter mBaseRecyclerAdapter;
    /**
     * Page index last passed to onRefresh or onLoadMore; isLastPage compares it with the total
     * page count after each response.
     */
    private int mCurrentPage;
    private int PAGE_SIZE = 15;
    /**
     * The bean is stored in the arguments under the key "DATA", so it is kept by the framework
     * when the fragment is recreated.
     */
    public static OperatRecordFragment newInstance(PaRecoredRecordListBean recordListBean) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{recordListBean}, null, changeQuickRedirect, true, 4886,
                new Class[]{PaRecoredRecordListBean.class}, OperatRecordFragment.class);
        if (patchResult.isSupported) {
            return (OperatRecordFragment) patchResult.result;
        }

        OperatRecordFragment fragment = new OperatRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", recordListBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public PaRecoredIPresenter bindPresenter() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4899, new Class[0],
                PaRecoredIPresenter.class);
        if (patchResult.isSupported) {
            return (PaRecoredIPresenter) patchResult.result;
        }

        // The presenter comes from createOperatListPresenter, so the cast to the contract
        // presenter in fetchData depends on the type that factory returns.
        return createOperatListPresenter();
    }


    @Override
    public int getContentViewResID() {
        return R.layout.fragment_operat_record;
    }


    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4888, new Class[0], void.class).isSupported) {
            return;
        }

        super.initData();

        // mRecordListBean is inherited and must already be set when initData runs; the header
        // shows a fixed label followed by its business number.
        tvBusiness.setText("条形码号："+mRecordListBean.getBusinessNo());
        //界面进来默认刷新一次
        operateRv.setRefreshLayoutEnabled(true);
        // This triggers the layout's refresh, which calls onRefresh and so makes the first fetch
        // as soon as the screen opens.
        operateRv.proactiveRefreshData();
    }


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 4887,
                new Class[]{View.class, Bundle.class}, void.class).isSupported) {
            return;
        }

        tvBusiness = (TextView) view.findViewById(R.id.tv_business);
        tvNoData = (TextView) view.findViewById(R.id.fragment_tv_no_data);
        operateRv = (PaRecoredPullRefreshLayout) view.findViewById(R.id.base_pullrefreshlayout);
        operateRv = (PaRecoredPullRefreshLayout) view.findViewById(R.id.base_pullrefreshlayout);
        operateRv.setOnRefreshListener(this);
        operateRv.setLayoutManager(new PaRecoredMyLinearLayoutManager(getContext()));

        //设置进度条
        operateRv.setColorSchemeColors(Color.YELLOW, Color.RED, Color.GREEN, Color.BLUE);
        //默认开启即head刷新
        operateRv.setRefreshLayoutEnabled(true);
        // The adapter is kept in the base-typed field for setData calls but cast back to the
        // concrete type for setAdapter.
        mBaseRecyclerAdapter = new PaRecoredOperatAdapter(mActivity);
        operateRv.setAdapter((PaRecoredOperatAdapter) mBaseRecyclerAdapter);
        // Tapping the empty view retries by starting the same refresh that runs on entry.
        tvNoData.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4900, new Class[]{View.class},
                        void.class).isSupported) {
                    return;
                }

                operateRv.proactiveRefreshData();
            }
        });
    }


    @Override
    public void onGetOperatListFail(boolean refresh, String message) {
        if (PatchProxy.proxy(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0), message}, this, changeQuickRedirect, false, 4897,
                new Class[]{boolean.class, String.class}, void.class).isSupported) {
            return;
        }

        // A failed list call shows the server message in a centred toast and then goes through
        // updateData with no data, so a failed refresh empties the list and shows the empty view.
        PAFFToast.showCenter("网络处理异常，异常原因:" + message);
        updateData(refresh, null, 1);
    }

    @Override
    public void onGetOperatListSuccess(boolean refresh, OperatListBean data) {
        if (PatchProxy.proxy(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 4896,
                new Class[]{boolean.class, OperatListBean.class}, void.class).isSupported) {
            return;
        }

        // A null response, a null result list and an empty result list are all handled alike, as
        // no data.
        if (data == null || data.getResultData() == null || data.getResultData().isEmpty()) {
            updateData(refresh, null, 1);
        } else {
            // Every call to updateData in this class passes totalPage 1, so isLastPage turns
            // load-more off once mCurrentPage is 1 or more.
            updateData(refresh, data.getResultData(), 1);
        }
    }

    @Override
    public void onNetworkRequestFail(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 4898, new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        // A transport failure is always handled as a refresh, whichever mode was requested: the
        // list is cleared and the empty view shown.
        PAFFToast.showCenter("网络处理异常，异常原因:" + message);
        //显示缺省页
        updateData(true, null, 1);
    }

    @Override
    public void onRefresh(int currentIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(currentIndex)}, this, changeQuickRedirect, false, 4890,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }

        // The page index from the layout is stored before the request so that isLastPage can
        // compare it when the response arrives.
        mCurrentPage = currentIndex;
        fetchData(true, mCurrentPage);
    }

    @Override

    public void onLoadMore(int currentIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(currentIndex)}, this, changeQuickRedirect, false, 4891,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }

        mCurrentPage = currentIndex;
        // Load-more passes refresh=false, so updateData appends to mList instead of clearing it.
        fetchData(false, mCurrentPage);
    }

    public void fetchData(boolean refresh, int currentIndex) {
        if (PatchProxy.proxy(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0), new Integer(currentIndex)}, this, changeQuickRedirect,
                false, 4892, new Class[]{boolean.class, int.class}, void.class).isSupported) {
            return;
        }

        // The parameters are signed with the app's secret key. The sign entry is added only after
        // generateParamStr, so it is not part of its own input. The token appears in the map and
        // in the signature only when it is non-empty.
        Map<String,Object> map= new HashMap<>();
        map.put("businessNo", mRecordListBean.getBusinessNo());
        map.put("companyNo", mRecordListBean.getCompanyNo());
        map.put("appId", DrManager.getInstance().getDrAppInfo().getAppId());
        if(!TextUtils.isEmpty(DrManager.getInstance().getToken())){
            map.put("token",DrManager.getInstance().getToken());
        }
        String sign = PaRecoredSignUtil.generateParamStr(map,DrManager.getInstance().getDrAppInfo().getSecKey());
        PaLogger.d("initData: sing" + sign);
        map.put("sign", sign);
        // With no network the presenter is never called: an error is shown and the list is reset
        // as an empty refresh, which also calls onRefreshComplete on the layout.
        if(!NetworkUtil.isNetworkAvailable(getContext())){
            showError("请检查网络连接");
            updateData(true,null,1);
            return;
        }
        ((PaRecoredOperatListContract.Presenter) mPresenter).getOperatList(refresh, map);
    }

    /**
     * Example: refresh=false with three new items keeps the existing entries and appends the
     * three; refresh=true with null clears the list, notifies the adapter and makes tvNoData
     * visible.
     */
    public void updateData(boolean refresh, List<OperatListBean.ResultDataBean> datas, int totalPage) {
        if (PatchProxy.proxy(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0), datas, new Integer(totalPage)}, this,
                changeQuickRedirect, false, 4893, new Class[]{boolean.class, List.class, int.class}, void.class).isSupported) {
            return;
        }

        // Clearing and notifying first means that a refresh which returns nothing still leaves the
        // adapter showing an empty list, not the old rows.
        if (refresh) {
            mList.clear();
            mBaseRecyclerAdapter.setData(mList);
            mBaseRecyclerAdapter.notifyDataSetChanged();
        }
        // The empty view is shown only on a refresh; an empty load-more keeps the rows already
        // listed and leaves the empty view's visibility as it was.
        if (datas == null || datas.size() == 0) {
                if (refresh) {
                    tvNoData.setVisibility(View.VISIBLE);
                }

            //下次下拉继续可刷新
            operateRv.setRefreshLayoutEnabled(true);
        } else {
            tvNoData.setVisibility(View.GONE);
            operateRv.setRefreshLayoutEnabled(true);
            mList.addAll(datas);
            mBaseRecyclerAdapter.setData(mList);
        }
        // onRefreshComplete runs on both branches, after mList has been updated.
        operateRv.onRefreshComplete();
        isLastPage(totalPage);
    }

    /**
     * 是否最后一页
     */
    private boolean isLastPage(int totalPage) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(totalPage)}, this, changeQuickRedirect, false, 4894,
                new Class[]{int.class}, boolean.class);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }

        // Example: after a refresh with currentIndex 1 and totalPage 1, 1 >= 1, so load-more is
        // switched off, the layout is told the refresh is complete and true is returned.
        if (mCurrentPage >= totalPage) {
            operateRv.setCanLoadMore(false);
            operateRv.onRefreshComplete();
            return true;
        } else {
            return false;
        }
    }

    public PaRecoredOperatListPresenter createOperatListPresenter() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4889, new Class[0],
                PaRecoredOperatListPresenter.class);
        if (patchResult.isSupported) {
            return (PaRecoredOperatListPresenter) patchResult.result;
        }

        return new PaRecoredOperatListPresenter(mActivity);
    }

    /**
     * Empties the shared list and refreshes the adapter; the null checks make this do nothing when
     * it is called before initView has created the adapter.
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4895, new Class[0], void.class).isSupported) {
            return;
        }

        if (mList != null && mBaseRecyclerAdapter != null) {
            mList.clear();
            mBaseRecyclerAdapter.setData(mList);
            mBaseRecyclerAdapter.notifyDataSetChanged();
        }
    }
}
