/*
 * Login device list at /user/login/history. loadHistory requests the records, and HistoryCallback
 * hands the body to showHistory, which parses it into historyList, the list the adapter shows.
 * Pull-down and pull-up both repeat the same request, guarded by the loading flag. The empty view
 * is shown whenever there is nothing to list or the call fails.
 */
package com.zalberex.fibp.own.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.own.activity.servicefee.bean.LoginHistoryBean;
import com.zalberex.fibp.retrofit.Result;
import com.zalberex.fibp.widget.refreshLayoutView.PullToRefreshLayout;
import com.zalberex.fibp.widget.refreshLayoutView.PullableListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import f.g.a.l0.a.adapter.LoginHistoryAdapter;
import app.log.Logger2;
import app.api.ApiUrls;
import app.net.ssl.ApiClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

//登录历史
@Route(path = "/user/login/history")
public class LoginHistoryActivity extends CMUBaseActivity implements PullToRefreshLayout.OnRefreshListener {
    public PullToRefreshLayout refreshLayout;
    public PullableListView listView;
    public View emptyView;
    public View errorView;

    public LoginHistoryAdapter adapter;
    /**
     * The same list object is given to the adapter, so it must be changed in place rather than
     * replaced.
     */
    public List<LoginHistoryBean> historyList = new ArrayList<>();
    public boolean loading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_history);
        setTitleTxt("登录设备列表");
        initView();
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    public final void initView() {
        //初始化刷新控件
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        refreshLayout.setOnRefreshListener(this);

        listView = (PullableListView) findViewById(R.id.lv_login_history);
        adapter = new LoginHistoryAdapter(historyList, this);
        listView.setAdapter(adapter);

        emptyView = findViewById(R.id.view_empty);
        loadHistory();
    }

    public void loadHistory() {
        // Pulls made while a request is out are dropped; loading is cleared by showHistory or by
        // HistoryCallback's error paths.
        if (loading) {
            return;
        }
        loading = true;
        ApiClient.getInstance().getApiService().get(ApiUrls.LOGIN_HISTORY, new HistoryCallback(this, this));
    }

    public final void showHistory(String data) {
        Logger2.logDebug(data);
        loading = false;
        // Hidden first, and shown again below for an empty list or a non-"000000" result.
        emptyView.setVisibility(View.GONE);
        Type type = new TypeToken<Result<List<LoginHistoryBean>>>() {
        }.getType();
        Result<List<LoginHistoryBean>> result = new Gson().fromJson(data, type);
        if ("000000".equals(result.getResult())) {
            List<LoginHistoryBean> list = result.getData();
            // An empty or null list keeps the earlier rows in historyList and shows the empty
            // view.
            if (list != null && list.size() > 0) {
                // The whole list is replaced on each load, so load-more returns the same rows
                // instead of appending a page.
                historyList.clear();
                historyList.addAll(list);

            } else {
                emptyView.setVisibility(View.VISIBLE);
            }

        } else {
            emptyView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(result.getMsg())) {
                showToast(result.getMsg(), 2000);
            }

        }

    }

    //下拉加载
    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        loadHistory();
    }

    //上拉加载
    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        loadHistory();
    }
}
