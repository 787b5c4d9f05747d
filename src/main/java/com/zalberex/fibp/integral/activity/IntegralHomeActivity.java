/*
 * Runs the points home screen: a header with the point total, cash value and expiring points sits
 * above one list view that swaps between a task adapter and a privilege-card exchange adapter. The
 * active tab is read everywhere from whether the exchange underline is visible. Each tab keeps its
 * own list, zero-based page counter and total page count. A first-page load clears the list,
 * onScroll requests later pages, and the shared footer shows a loading, reload or end state.
 * loadTotals fills the totals array, which exchange() checks before its confirmation dialog hands
 * the request to ExchangeClickListener.
 */
package com.zalberex.fibp.integral.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.base.CMUBaseApplication;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.integral.bean.IntegralExchangeBean;
import com.zalberex.fibp.integral.bean.IntegralTaskBean;
import com.zalberex.fibp.tools.LocalStoreUtils;
import com.zalberex.fibp.track.ScreenTrackEnum;
import com.zalberex.fibp.widget.refreshLayoutView.PullToRefreshLayout;
import com.zalberex.fibp.widget.refreshLayoutView.PullableListView;
import com.zalberex.fibp.widget.view.EmptyView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.search.StringUtils2;
import app.config.ServerConfig;
import app.event.EventSender;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler2;
import app.http.RequestParams;
import app.integral.adapter.IntegralExchangeAdapter;
import app.integral.adapter.IntegralTaskAdapter;
import app.log.Logger2;
import app.stats.TalkingDataReporter;
import app.page.model.PageInfo;
import app.page.model.PageSource;
import app.ui.MessageDialog;
import app.router.navigation.Router2;
import app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as an ARouter route under this path. The implemented interfaces make the activity its
 * own handler for header clicks, pull-to-refresh, item clicks and scrolling, and PageSource
 * supplies its tracking page info.
 */
@Route(path = "/user/operative/score")
public class IntegralHomeActivity extends CMUBaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, PageSource {
    private static final String TAG = IntegralHomeActivity.class.getSimpleName();
    private boolean firstLoad = true;//第一次加载//第一次点击兑换tab
    private TextView tv_integral_make_tab;
    private TextView tv_integral_exchange_tab;
    private View view_integral_exchange_underline;
    private View view_integral_make_underline;
    private TextView tv_integral_money;
    private TextView tv_integral_totalPoints;
    private TextView tv_exchange_failure_integral;
    //积分header的布局
    private View headerView;
    //我的任务列表
    private PullToRefreshLayout prl_integral_task;
    private IntegralTaskAdapter taskAdapter;
    //加载数据时第一页数据
    private int firstPage = 0;
    //加载数据时第2页数据
    private int nextPage = 1;
    //下拉刷新回调传入的刷新布局
    private PullToRefreshLayout refreshLayout;
    //显示隐藏的明细
    private ImageView iv_integral_details_switch;
    /**
     * Holds the strings last returned by loadTotals: index 0 is totalPoints, 1 is money and 2 is
     * expireIntegral. They start as "0", so exchange(), the header and the cash-exchange route
     * have values before the first response arrives.
     */
    private String[] totals = {"0", "0", "0"};
    private EmptyView emptyView;
    private PullableListView plv_integral_task;
    private LinearLayout ll_load_more;
    //加载更多无网络时显示重新加载
    private TextView re_loading_tv;
    private View footerView;
    private RelativeLayout load_main_rl;
    private View tianchong30px_ll;
    //正在加载数据View
    private TextView loading_tv;
    //加载数据旋转图标View
    private ImageView loading_icon;
    //加载数据时加载动画
    private RotateAnimation rotatingAnimation;
    private ImageView iv_back_to_top;
    /**
     * List view height in pixels, recorded on every global layout pass. It stays 0 until the first
     * layout, and updateBackToTop does nothing while it is 0.
     */
    public int listHeight = 0;
    /**
     * Stops onScroll from starting another page request while one is running. Each list request
     * clears it in onFinish, and loadTotals also clears it on failure.
     */
    private boolean isLoadingMore;
    /**
     * Becomes false after a failed list request, or when updateNetworkState finds no connection.
     * While it is false, tapping the footer row in onItemClick retries the load.
     */
    private boolean networkAvailable;
    /**
     * Public because ExchangeClickListener and ExchangeResponseCallback read and change items by
     * position. This same list object is passed to the exchange adapter and to setItems.
     */
    public List<IntegralExchangeBean> exchangeList = new ArrayList<>();
    /**
     * Zero-based index of the exchange page to request. onScroll increments it before requesting,
     * and only reloadData resets it to 0.
     */
    private int exchangePage = 0;
    private int exchangeTotalPages;
    public IntegralExchangeAdapter exchangeAdapter;
    /**
     * Chooses whether the header shows the real numbers or asterisks. It is stored per user id
     * under the integral_details_switch key and defaults to shown.
     */
    private boolean detailsShown;
    private View listTopView;
    /**
     * Keeps exchange() from opening a second dialog or request. It is cleared by
     * showExchangeFailure, by the dialog's dismiss listener when no request is pending, and by
     * ExchangeResponseCallback.onFinish.
     */
    public boolean exchangeInProgress;
    /**
     * True from onStart to onFinish of an exchange request.
     */
    public boolean requestPending;
    /**
     * Read from the benefit_jumpType intent extra in initData. It selects the benefit list and
     * exchange endpoints and is handed to the exchange adapter.
     */
    private boolean benefitJump = false;//是否从权益中心跳转过来
    private List<IntegralTaskBean> taskList = new ArrayList<>();
    /**
     * Zero-based like exchangePage. Reset to 0 whenever the first task page is loaded.
     */
    private int taskPage = 0;
    private int taskTotalPages;
    //首页图标任务数量
    private int taskIconCount = 0;
    /**
     * Listens for the get_integral_filter local broadcast registered in onCreate. A non-empty
     * key_task_no extra is claimed as a mission, and a successful claim reloads the first task
     * page.
     */
    private BroadcastReceiver taskReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context mContext, Intent mIntent) {
            String missionId = mIntent.getStringExtra("key_task_no");
            if (!StringUtils2.isEmpty(missionId)) {
                claimMission(missionId);
            }

        }
    };


    /**
     * initView must run before setListener and initData because both use the views it looks up.
     * The receiver registered here is removed in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_home);
        setTitleTxt("积分");
        showOrHideRightBt(true);
        setRightBtnText("积分明细");
        initView();
        setListener();
        initData();
        IntentFilter filter = new IntentFilter();
        filter.addAction("get_integral_filter");
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(taskReceiver, filter);
    }

    /**
     * Refetches totals each time the screen comes back to the front, so changes made on screens
     * opened from here show in the header and in totals.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadTotals(false);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(taskReceiver);
    }





    /**
     * Reads benefitJump first, because loadExchanges picks its URL from it and the exchange
     * adapter is built with it. The list view starts out showing the exchange adapter.
     */
    private void initData() {
        if (getIntent() != null) {
            benefitJump = getIntent().getBooleanExtra("benefit_jumpType", false);
        }
        // Shows 0 yuan until loadTotals answers.
        tv_integral_money.setText(Html.fromHtml("≈ <font color='#333333'>" + 0 + "</font>元"));
        // The key includes the user id, so each account keeps its own show/hide choice. The
        // default of true shows the numbers.
        detailsShown = LocalStoreUtils.instance
                .getBoolean("integral", "integral_details_switch" + CMUApplication.getInstance()
                        .getUserInfo()
                        .getUserId(), true);
        updateTotalsDisplay();
        loadExchanges(firstPage);
        loadTasks(firstPage);
        taskAdapter = new IntegralTaskAdapter(this, taskList, this, emptyView);
        exchangeAdapter = new IntegralExchangeAdapter(this, exchangeList, this, emptyView, benefitJump);
        plv_integral_task.setAdapter(exchangeAdapter);
    }

    /**
     * Inflates the header and the load-more footer and attaches both to the list, so list
     * positions are shifted by one for the header. The footer holds the spinner, the loading text,
     * the reload text and the bottom filler that the loaders switch between.
     */
    private void initView() {
        headerView = View.inflate(this, R.layout.integral_home_header, null);
        LayoutInflater flater = LayoutInflater.from(this);
        emptyView = (EmptyView) flater.inflate(R.layout.empty_data_view_have_header, null);
        prl_integral_task = findViewById(R.id.prl_integral_task);
        plv_integral_task = findViewById(R.id.plv_integral_task);
        plv_integral_task.addHeaderView(headerView);
        tv_integral_money = headerView.findViewById(R.id.tv_integral_money);
        tv_integral_totalPoints = headerView.findViewById(R.id.tv_integral_totalPoints);
        tv_exchange_failure_integral = headerView.findViewById(R.id.tv_exchange_failure_integral);
        iv_integral_details_switch = headerView.findViewById(R.id.iv_integral_details_switch);
        tv_integral_make_tab = headerView.findViewById(R.id.tv_integral_make_tab);
        tv_integral_exchange_tab = headerView.findViewById(R.id.tv_integral_exchange_tab);
        view_integral_exchange_underline = headerView.findViewById(R.id.view_integral_exchange_underline);
        view_integral_make_underline = headerView.findViewById(R.id.view_integral_make_underline);
        listTopView = headerView.findViewById(R.id.list_topview);
        footerView = View.inflate(this, R.layout.refresh_load_more, null);
        //加载更多布局，默认布局不显示
        ll_load_more = footerView.findViewById(R.id.ll_load_more);
        load_main_rl = footerView.findViewById(R.id.load_main_rl);
        tianchong30px_ll = footerView.findViewById(R.id.tianchong30px_ll);
        loading_tv = footerView.findViewById(R.id.loading_tv);
        loading_icon = footerView.findViewById(R.id.loading_icon);
        loading_tv = footerView.findViewById(R.id.loading_tv);
        re_loading_tv = footerView.findViewById(R.id.re_loading_tv);
        //加载中图标样式
        rotatingAnimation = (RotateAnimation) AnimationUtils.loadAnimation(this, R.anim.rotating);
        loading_icon.startAnimation(rotatingAnimation);
        //加载更多布局，默认不显示
        ll_load_more.setVisibility(View.GONE);
        plv_integral_task.addFooterView(footerView);
        //线性动画效果
        LinearInterpolator lin = new LinearInterpolator();
        rotatingAnimation.setInterpolator(lin);
        rotatingAnimation.setInterpolator(lin);
        iv_back_to_top = findViewById(R.id.iv_back_to_top);
        iv_back_to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToPosition(0);
            }
        });
        // Keeps listHeight current for updateBackToTop.
        plv_integral_task.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        listHeight = plv_integral_task.getHeight();
                    }
                });
    }

    private void setListener() {
        prl_integral_task.setOnRefreshListener(this);
        plv_integral_task.setOnItemClickListener(this);
        plv_integral_task.setOnScrollListener(this);
        headerView.findViewById(R.id.rl_exchange_cash)
                .setOnClickListener(this);
        headerView.findViewById(R.id.iv_integral_rules)
                .setOnClickListener(this);
        headerView.findViewById(R.id.rl_integral_make)
                .setOnClickListener(this);
        headerView.findViewById(R.id.rl_integral_exchange)
                .setOnClickListener(this);
        iv_integral_details_switch.setOnClickListener(this);
    }

    //我的积分明细
    @Override
    public void onRightClick(View v) {
        TalkingDataReporter.collectWithTitle(StringUtils2.getEventId(R.string.event_id_no_resource_sub_node_action), "20501",
                "积分-积分明细",
                "");
        TalkingDataReporter.trackPageEvent("P1039","积分","C1039_01","积分-积分明细","CLICK");
        DetailsBean bean = new DetailsBean();
        bean.setDetailsType("11");
        bean.setId("DETALS_integral");
        bean.setInfoId("DETALS_integral");
        Router2.getInstance()
                .build("/web/details")
                .withObject("detailsBean", bean)
                .navigate(mContext);
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        finish();
    }

    /**
     * Handles header taps: cash exchange, rules, the two tab switches and the show/hide toggle.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_exchange_cash:
                //积分兑换现金
                TalkingDataReporter.collectWithTitle(StringUtils2.getEventId(R.string.event_id_no_resource_sub_node_action), "20502", "积分-积分兑换", "");
                TalkingDataReporter.trackPageEvent("P1039","积分","C1039_04","积分-兑换现金","CLICK");
                // Request code 100 lets onActivityResult adjust the shown totals when that screen
                // returns. Money and points are passed from totals as they were last loaded.
                Router2.getInstance()
                        .build("/user/operative/score/exchange")
                        .withString("money", totals[1])
                        .withString("totalPoints", totals[0])
                        .navigate(this, 100);
                break;
            case R.id.iv_integral_rules:
                //积分规则
                openPointsRules();
                break;
            case R.id.rl_integral_make:
                //海量赚取
                if (view_integral_make_underline.getVisibility() != View.VISIBLE) {
                    setLoadMoreVisibility(View.VISIBLE);
                    tv_integral_exchange_tab.setTextColor(getResources().getColor(R.color.color_45000000));
                    tv_integral_make_tab.setTextColor(getResources().getColor(R.color.color_85000000));
                    view_integral_exchange_underline.setVisibility(View.GONE);
                    view_integral_make_underline.setVisibility(View.VISIBLE);
                    // Fetches tasks only if none are held yet; otherwise the stored list and page
                    // counters are reused.
                    if (taskList.size() == 0) {
                        loadTasks(firstPage);
                    }
                    plv_integral_task.setAdapter(taskAdapter);

                    //隐藏列表顶部view
                    listTopView.setVisibility(View.GONE);
                    //显示底部空view
                    tianchong30px_ll.setVisibility(taskPage >= taskTotalPages - 1 ? View.VISIBLE : View.GONE);

                    TalkingDataReporter.collectWithTitle(StringUtils2.getEventId(R.string.event_id_click_tab), "20514", "积分-海量赚取",
                            "海量赚取");
                    TalkingDataReporter.trackPageEvent("P1039","积分","C1039_06","积分-海量赚取","CLICK");
                }
                break;
            case R.id.rl_integral_exchange:
                //积分兑换
                if (view_integral_exchange_underline.getVisibility() != View.VISIBLE) {
                    setLoadMoreVisibility(View.VISIBLE);
                    tv_integral_exchange_tab.setTextColor(getResources().getColor(R.color.color_85000000));
                    tv_integral_make_tab.setTextColor(getResources().getColor(R.color.color_45000000));
                    view_integral_exchange_underline.setVisibility(View.VISIBLE);
                    view_integral_make_underline.setVisibility(View.GONE);
                    // Exchanges are fetched the same lazy way, and on this tab the bottom filler
                    // is always shown.
                    if (exchangeList.size() == 0) {
                        loadExchanges(firstPage);
                    }
                    plv_integral_task.setAdapter(exchangeAdapter);
                    listTopView.setVisibility(View.VISIBLE);
                    //显示底部空view
                    tianchong30px_ll.setVisibility(View.VISIBLE);
                    TalkingDataReporter.collectWithTitle(StringUtils2.getEventId(R.string.event_id_click_tab), "20514", "积分-超值兑换",
                            "超值兑换");
                    TalkingDataReporter.trackPageEvent("P1039","积分","C1039_05","积分-超值兑换","CLICK");
                }
                break;
            case R.id.iv_integral_details_switch:
                // Flips the mask and redraws the header from totals without refetching. The new
                // choice is saved under the same per-user key that initData reads.
                detailsShown = !detailsShown;
                updateTotalsDisplay();
                TalkingDataReporter.collectWithTitle(StringUtils2.getEventId(R.string.event_id_no_resource_sub_node_action), "20512",
                        "积分-隐藏积分",
                        detailsShown ? "取消" : "隐藏");
                if(!detailsShown) {
                    TalkingDataReporter.trackPageEvent("P1039", "积分", "C1039_03", "积分-隐藏金额", "CLICK");
                }
                LocalStoreUtils.instance
                        .saveBoolean("integral", "integral_details_switch" + CMUApplication.getInstance()
                                .getUserInfo()
                                .getUserId(), detailsShown);
                break;
            default:
                break;
        }

    }

    /**
     * Draws the header from the cached totals array. The hidden mode puts asterisks in place of
     * the point total and the expiring points and hides the cash line completely.
     */
    private void updateTotalsDisplay() {
        if (!detailsShown) {
            tv_integral_totalPoints.setText("*****");
            tv_integral_money.setVisibility(View.GONE);
            tv_exchange_failure_integral.setText(getResources().getString(R.string.failure_integral, "*****"));
            iv_integral_details_switch.setImageResource(R.mipmap.set_smalleyes_show);
        } else {
            tv_integral_totalPoints.setText(totals[0]);
            tv_integral_money.setText(Html.fromHtml("≈ <font color='#333333'>" + totals[1] + "</font>元"));
            tv_integral_money.setVisibility(View.VISIBLE);
            tv_exchange_failure_integral.setText(getResources().getString(R.string.failure_integral, totals[2]));
            iv_integral_details_switch.setImageResource(R.mipmap.set_smalleyes_hide);
        }
    }

    //加载我的积分任务列表列表
    private void loadTasks(final int pageNo) {
        // pageNo works only as a flag. firstPage resets taskPage to 0 and makes a successful
        // response clear the list. Any other value sends the current taskPage, which onScroll has
        // already advanced.
        updateNetworkState();
        RequestParams params = new RequestParams();
        if (pageNo == firstPage) {
            taskPage = 0;
        }
        params.addParam("page", taskPage + "");
        params.addParam("size", "10");
        CmuHttpClient.getWithParams(this, ApiUrls.getTaskListUrl, params, new JsonResponseHandler2(getApiListener(), false) {
            @Override
            public void onFinish() {
                super.onFinish();
                // Cleared whether the request succeeded or failed, so onScroll can ask for the
                // next page afterwards.
                isLoadingMore = false;
            }

            @Override
            public void onRestfulFailure(int statusCode, Header header, String responseString) {
                super.onRestfulFailure(statusCode, header, responseString);
                Logger2.logDebug("onRestfulFailure:" + "statusCode-->" + statusCode + "/responseBody-->" + responseString);
                // Marks the network as unusable so a tap on the footer retries. The footer
                // switches to the reload text only while this activity is the top one.
                networkAvailable = false;
                if (IntegralHomeActivity.this != null && StringUtils2.isTopActivity(CMUApplication.getInstance(), IntegralHomeActivity.class.getName())) {
                    try {
                        loading_icon.clearAnimation();
                        loading_icon.setVisibility(View.GONE);
                        loading_tv.setVisibility(View.GONE);
                        re_loading_tv.setVisibility(View.VISIBLE);
                        stopRefreshing();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }

            @Override
            public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onJsonSuccess(statusCode, headers, response);
                Logger2.logDebug("onRestfulSuccess:" + response);
                try {
                    // The load-more view is shown only if the task tab is still active, since the
                    // response can arrive after the user has switched tabs.
                    if (view_integral_make_underline.getVisibility() == View.VISIBLE) {
                        setLoadMoreVisibility(View.VISIBLE);
                    }
                    if (refreshLayout != null) {
                        // A successful load ends the pull-up gesture with onPullUp(0); failures go
                        // through stopRefreshing instead.
                        refreshLayout.onPullUp(0);
                    }
                    if (pageNo == firstPage) {
                        taskList.clear();
                    }
                    // On later pages the icon tasks already at the head of taskList stay there,
                    // and startIndex tells the adapter where the paged tasks begin. For example, 2
                    // icon tasks followed by 10 paged tasks give a startIndex of 2.
                    int startIndex = taskIconCount;
                    if (pageNo == firstPage) {
                        // Only on the first page is the iconTask array parsed and put at the
                        // front, with its size kept in taskIconCount for later pages. A missing
                        // array counts as empty.
                        JSONArray iconTasksArray = response.optJSONArray("iconTask");
                        List<IntegralTaskBean> tList = new Gson().fromJson(iconTasksArray == null ? "[]" : iconTasksArray.toString(),
                                new TypeToken<ArrayList<IntegralTaskBean>>() {
                                }.getType());
                        startIndex = tList.size();
                        taskIconCount = startIndex;
                        taskList.addAll(tList);
                    }
                    if (response != null) {
                        JSONObject jsonObject = response.optJSONObject("list");
                        // If the list object is missing, taskTotalPages keeps its old value and no
                        // paged tasks are added.
                        if (jsonObject != null){
                            taskTotalPages = jsonObject.optInt("totalPages");
                            List<IntegralTaskBean> tList = new Gson().fromJson(jsonObject.getJSONArray("content") != null ? jsonObject.getJSONArray("content")
                                    .toString() : "[]", new TypeToken<ArrayList<IntegralTaskBean>>() {
                            }.getType());
                            taskList.addAll(tList);
                        }
                        taskAdapter.updateTasks(taskList,startIndex);
                    }
                    // With no pages and no items the footer content hides. Otherwise it shows, and
                    // on the last page or with an empty list the spinner gives way to the bottom
                    // filler; for example, taskTotalPages 2 with taskPage 1 gives this end state.
                    if (taskTotalPages < 1 && taskList.size() <= 0) {
                        ll_load_more.setVisibility(View.GONE);
                    } else {
                        ll_load_more.setVisibility(View.VISIBLE);
                        if (taskPage >= taskTotalPages - 1 || taskList.size() <= 0) {
                            loading_icon.clearAnimation();
                            load_main_rl.setVisibility(View.GONE);
                            tianchong30px_ll.setVisibility(View.VISIBLE);
                            // If the footer is not attached, it is added again and the adapter is
                            // set again so the end state can be seen.
                            if (plv_integral_task.getFooterViewsCount() < 1) {
                                plv_integral_task.addFooterView(footerView);
                                plv_integral_task.setAdapter(taskAdapter);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A parse error only ends the refresh gesture; items added before the error
                    // stay in the list.
                    stopRefreshing();
                }
            }
        });

    }
    //加载我的超值兑换列表
    private void loadExchanges(final int pageNo) {
        // Sends exchangePage as the page index, while pageNo only decides whether the list is
        // cleared. Callers must therefore set exchangePage first, as onScroll and reloadData do.
        updateNetworkState();
        RequestParams params = new RequestParams();
        params.addParam("page", exchangePage + "");
        params.addParam("size", "10000000");
        // benefitJump switches to the benefit-center list endpoint; the response fields read below
        // are the same for both.
        CmuHttpClient.getWithParams(this, benefitJump?ApiUrls.benefitExchangeListUrl:ApiUrls.exchangeListUrl, params, new JsonResponseHandler2(getApiListener(), false) {
            @Override
            public void onFinish() {
                super.onFinish();
                isLoadingMore = false;
            }

            @Override
            public void onRestfulFailure(int statusCode, Header header, String responseString) {
                super.onRestfulFailure(statusCode, header, responseString);
                Logger2.logDebug("onRestfulFailure:" + "statusCode-->" + statusCode + "/responseBody-->" + responseString);
                networkAvailable = false;
                // The failure handling here is the same as for the task list.
                if (IntegralHomeActivity.this != null && StringUtils2.isTopActivity(CMUApplication.getInstance(), IntegralHomeActivity.class.getName())) {
                    try {
                        loading_icon.clearAnimation();
                        loading_icon.setVisibility(View.GONE);
                        loading_tv.setVisibility(View.GONE);
                        re_loading_tv.setVisibility(View.VISIBLE);
                        stopRefreshing();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }

            @Override
            public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onJsonSuccess(statusCode, headers, response);
                Logger2.logDebug("onRestfulSuccess:" + response);
                try {
                    // As with tasks, the load-more view is shown only while the exchange tab is
                    // active.
                    if (view_integral_exchange_underline.getVisibility() == View.VISIBLE) {
                        setLoadMoreVisibility(View.VISIBLE);
                    }
                    if (refreshLayout != null) {
                        refreshLayout.onPullUp(0);
                    }
                    if (pageNo == firstPage) {
                        exchangeList.clear();
                    }
                    if (response != null) {
                        // The items and totalPages are read from the top level of the response,
                        // while tasks are nested under a list object.
                        JSONArray contentArray = response.optJSONArray("content");
                        List<IntegralExchangeBean> rList = new Gson().fromJson(contentArray == null ? "[]" : contentArray.toString(),
                                new TypeToken<ArrayList<IntegralExchangeBean>>() {
                                }.getType());
                        exchangeTotalPages = response.optInt("totalPages");
                        exchangeList.addAll(rList);
                        // The adapter is given the whole collected list each time, not only the
                        // new page.
                        exchangeAdapter.setItems(exchangeList);
                    }
                    // Zero total pages hides the footer content. The end state appears when
                    // exchangePage is the last index or the list is empty; for example, totalPages
                    // 1 with exchangePage 0.
                    if (exchangeTotalPages < 1) {
                        ll_load_more.setVisibility(View.GONE);
                    } else {
                        ll_load_more.setVisibility(View.VISIBLE);
                        if (exchangePage == exchangeTotalPages - 1 || exchangeList.size() <= 0) {
                            loading_icon.clearAnimation();
                            load_main_rl.setVisibility(View.GONE);
                            tianchong30px_ll.setVisibility(View.VISIBLE);
                            if (plv_integral_task.getFooterViewsCount() < 1) {
                                plv_integral_task.addFooterView(footerView);
                                plv_integral_task.setAdapter(exchangeAdapter);
                            }
                        }
                    }
                } catch (Exception e) {
                    stopRefreshing();
                }

            }
        });
    }

    /**
     * Keeps the layout that started the pull so later responses can end its gesture with onPullUp
     * or onPullDown.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayoutPlaceholderIntegrals) {
        refreshLayout = pullToRefreshLayoutPlaceholderIntegrals;
        reloadData();
    }

    /**
     * Paging is driven from onScroll, so this load-more callback has no body.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    /**
     * Does nothing until a pull-to-refresh has happened, since refreshLayout is set only in
     * onRefresh.
     */
    private void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.onPullDown(1);
            refreshLayout.onPullUp(1);
        }
    }

    /**
     * Puts the footer back into the loading state, then reloads page one of the active tab.
     * exchangePage is reset here because loadExchanges never resets it; the task page is reset
     * inside loadTasks.
     */
    private void reloadData() {
        load_main_rl.setVisibility(View.VISIBLE);
        tianchong30px_ll.setVisibility(View.GONE);
        loading_icon.startAnimation(rotatingAnimation);
        loading_icon.setVisibility(View.VISIBLE);
        loading_tv.setVisibility(View.VISIBLE);
        re_loading_tv.setVisibility(View.GONE);
        if (view_integral_exchange_underline.getVisibility() != View.VISIBLE) {
            loadTasks(firstPage);
        } else {
            exchangePage = 0;
            loadExchanges(firstPage);
        }
    }

    /**
     * Reloads the active tab's first page. Only the task page index is reset, inside loadTasks.
     */
    @Override
    public void connectNetwork() {
        if (view_integral_exchange_underline.getVisibility() != View.VISIBLE) {
            loadTasks(firstPage);
        } else {
            loadExchanges(firstPage);
        }
    }

    /**
     * Shows the network error in the empty view only when the active tab has nothing to show, so
     * items already loaded stay visible.
     */
    @Override
    public void disconnectNetwork() {
        super.disconnectNetwork();
        if (view_integral_exchange_underline.getVisibility() != View.VISIBLE) {
            if (taskList.size() == 0) {
                emptyView.showNetworkError();
            }
        } else {
            if (exchangeList.size() == 0) {
                emptyView.showNetworkError();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Positions count the header as 0, so list rows start at 1 and the footer comes after the last
     * row.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (view_integral_exchange_underline.getVisibility() == View.VISIBLE) {
            // The target is 1 + ceil(size / 2): 6 items give 4 and 7 items give 5. A tap there
            // reloads only while networkAvailable is false, and nextPage keeps the current
            // exchangePage.
            if (position == (exchangeList.size() % 2 == 0 ? exchangeList.size() / 2 + 1 : exchangeList.size() / 2 + 2)
                    && !networkAvailable) {
                isLoadingMore = true;
                loading_icon.startAnimation(rotatingAnimation);
                loading_icon.setVisibility(View.VISIBLE);
                loading_tv.setVisibility(View.VISIBLE);
                re_loading_tv.setVisibility(View.GONE);
                loadExchanges(nextPage);
            }
        } else {
            // In the task tab the footer sits at size + 1; for example, with 10 tasks the footer
            // is at 11.
            if (position == taskList.size() + 1
                    && !networkAvailable) {
                isLoadingMore = true;
                loading_icon.startAnimation(rotatingAnimation);
                loading_icon.setVisibility(View.VISIBLE);
                loading_tv.setVisibility(View.VISIBLE);
                re_loading_tv.setVisibility(View.GONE);
                loadTasks(nextPage);
            }
            //任务相应点击事件
            if (position - 1 < taskList.size() && position > 0) {
                onTaskClick(position);
            }

        }
    }

    //积分任务点击事件
    public void onTaskClick(int position) {
        // Takes a list position, not a taskList index, and subtracts one for the header. An empty
        // v2Task opens the task as a news detail page of type 104. The values "1", "2" and "3"
        // open sign-in, the product home or the main page, and any other value does nothing.
        Intent intent = new Intent();
        IntegralTaskBean bean = taskList.get(position - 1);
        if (StringUtils2.isEmpty(bean.getV2Task())) {
            //咨询模块跳转
            DetailsBean detailBean = new DetailsBean();
            detailBean.setInfoId(bean.getId());
            detailBean.setTitleName(bean.getTitle());
            detailBean.setImageUrl(bean.getMainPath());
            detailBean.setId(bean.getId());
            detailBean.setDesc(bean.getTitle());
            detailBean.setDetailsType("104");
            Map<String, Object> extras = new HashMap<>();
            extras.put("oppoSourceName", detailBean.getTitleName());
            extras.put("oppoSourceId", detailBean.getId());
            extras.put("oppoSourceType", StringUtils2.getSourceType(detailBean.getDetailsType()));
            TalkingDataReporter.collectWithMap(StringUtils2.getEventId(R.string.event_id_open_detail), "20508", "积分-活动任务-资讯", "", extras);
            Router2.getInstance()
                    .build("/web/details")
                    .withObject("detailsBean", detailBean)
                    .navigate(mContext);
        } else {
            switch (bean.getV2Task()) {
                case "1":
                    //签到打卡
                    TalkingDataReporter.collectWithTitle(StringUtils2.getEventId(R.string.event_id_no_resource_sub_node_action), "20504", "积分-签到打卡", "");
                    TalkingDataReporter.trackPageEventAction("P1039", "积分", "C1039_0601", "积分-海量赚取-签到", "CLICK", "打开签到模块");
                    DetailsBean detailBean = new DetailsBean("50", "签到", "DETAILS_OTHERS", "DETAILS_OTHERS");
                    // The sign-in page loads signInUrl inside the details web route.
                    detailBean.setUrl(ApiUrls.signInUrl);
                    Router2.getInstance()
                            .build("/web/details")
                            .withObject("detailsBean", detailBean)
                            .navigate(mContext);

                    break;

                case "2":
                    //分享商品
                    TalkingDataReporter.collectWithTitle(StringUtils2.getEventId(R.string.event_id_no_resource_sub_node_action), "20505", "积分-转发产品", "");
                    TalkingDataReporter.trackPageEventAction("P1039", "积分", "C1039_0602", "积分-海量赚取-分享产品", "CLICK", "打开产品模块");
                    // goToProductHome also closes this activity once the route arrives.
                    goToProductHome();
                    break;
                case "3":
                    //订单奖励
                    TalkingDataReporter.collectWithTitle(StringUtils2.getEventId(R.string.event_id_no_resource_sub_node_action), "20506",
                            "积分-转发资讯", "");
                    TalkingDataReporter.trackPageEventAction("P1039", "积分", "C1039_0603", "积分-海量赚取-订单奖励", "CLICK", "打开产品模块");
                    Router2.getInstance()
                            .build("/home/main")
                            .withString("goToGraceLife","goToGraceLife")
                            .navigate(mContext);
                    break;
                default:
                    break;
            }
        }
    }



    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // getChildAt counts only the visible children and gives null for an index outside them, so
        // this is non-null when fewer than 5 items lie below the visible window. For example, a
        // total of 30 with first 20 and 8 visible gives index 5, which exists.
        if (plv_integral_task.getChildAt(totalItemCount - firstVisibleItem - 5) != null) {
            if (view_integral_exchange_underline.getVisibility() != View.VISIBLE) {
                // Stops at the last zero-based page; for example, taskTotalPages 3 allows pages 1
                // and 2 after page 0. The counter is raised before the request that sends it, and
                // isLoadingMore blocks repeats while the request runs.
                if (taskPage < taskTotalPages - 1 && !isLoadingMore) {
                    isLoadingMore = true;
                    taskPage++;
                    loadTasks(nextPage);
                }
            } else {
                if (exchangePage < exchangeTotalPages - 1 && !isLoadingMore) {
                    isLoadingMore = true;
                    exchangePage++;
                    loadExchanges(nextPage);
                }
            }
        }
        updateBackToTop();
    }

    /**
     * Shows the back-to-top button once the list has scrolled more than one list height.
     */
    public void updateBackToTop() {
        if (listHeight > 0) {
            if (StringUtils2.getScrollOffset(plv_integral_task) > listHeight) {
                iv_back_to_top.setVisibility(View.VISIBLE);
            } else {
                iv_back_to_top.setVisibility(View.GONE);
            }
        }
    }

    @SuppressWarnings("deprecation")
    public void scrollToPosition(int pos) {
        // Scrolls smoothly on FROYO and later and jumps straight to the position on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            plv_integral_task.smoothScrollToPosition(pos);
        } else {
            plv_integral_task.setSelection(pos);
        }
    }

    /**
     * Changes only the inner load-more view; the footer itself stays attached.
     */
    public void setLoadMoreVisibility(int visibility) {
        footerView.findViewById(R.id.loadmore_view)
                .setVisibility(visibility);
    }

    /**
     * Handles request 100 from the cash-exchange route, and request 1, whose targetId is claimed
     * as a mission.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only the shown text changes; totals stays as it was until the next loadTotals, and
            // nothing changes while the numbers are masked.
            if (requestCode == 100 && detailsShown) {
                // Each unit of returned money takes 500 points off the shown total. For example,
                // totals of "3000" and money 2 give 2000, and the cash line drops by 2.
                int dataInteger = data.getIntExtra("money", 0);
                //修改积分总额
                tv_integral_totalPoints.setText(String.valueOf(Integer.valueOf(totals[0]) - dataInteger * 500));
                //修改现金
                tv_integral_money.setText(getResources().getString(R.string.integral_money,
                        String.valueOf(Double.valueOf(totals[1]) - dataInteger)));
            } else if (requestCode == 1) {
                String missionId = data.getStringExtra("targetId");
                if (!TextUtils.isEmpty(missionId))
                    claimMission(missionId);
            }
        }
    }

    /**
     * Claims a mission by id. When the response carries a data object, it reloads the first task
     * page and opens the points-earned route with missionPoints, or an empty string if that is
     * missing; a response without data does nothing more.
     */
    private void claimMission(String missionId) {
        RequestParams params = new RequestParams();
        params.addParam("missionId", missionId);
        CmuHttpClient.getWithParams(this, ApiUrls.claimMissionUrl, params,
                new JsonResponseHandler2(getApiListener(), false) {

                    @Override
                    public void onRestfulFailure(int statusCode, Header header, String responseString) {
                        super.onRestfulFailure(statusCode, header, responseString);
                        Logger2.logDebug("GetIntegralActivity onRestfulFailure:" + "statusCode-->" + statusCode + "/headers-->" + header.getValue());
                    }

                    @Override
                    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onJsonSuccess(statusCode, headers, response);
                        Logger2.logDebug("GetIntegralActivity onSuccess:" + response);
                        JSONObject obj = response.optJSONObject("data");
                        if (obj != null) {
                            loadTasks(firstPage);
                            String points = obj.optString("missionPoints");
                            points = StringUtils2.isEmpty(points) ? "" : points;
                            Router2.getInstance()
                                    .build("/user/operative/score/get")
                                    .withBoolean("integral_key",true)
                                    .withBoolean("show_interule_btn",false)
                                    .withString("mission_key",points)
                                    .withTransition(0, 0)
                                    .navigate(IntegralHomeActivity.this);

                        }

                    }
                });
    }

    /**
     * Shows or hides the whole footer, unlike setLoadMoreVisibility.
     */
    public void setFooterVisibility(int visibility) {
        footerView.setVisibility(visibility);
    }

    @Override
    public PageInfo getPageInfo() {
        return ScreenTrackEnum.INTEGRAL_HOME;
    }

    @Override
    public Map<String, Object> getExtras2() {
        return null;
    }



    /**
     * Shows a success dialog that cannot be cancelled and has one button, which opens the
     * privilege-card details page. A tracking event is sent when it opens and another when the
     * button is tapped.
     */
    public final void showExchangeSuccess(final Map<String, Object> extras) {
        TalkingDataReporter.collectWithMap(StringUtils2.getEventId(R.string.event_id_vipcard_exchange), "2051503", "积分-特权卡-兑换-兑换成功",
                "", extras);
        final MessageDialog dialog = new MessageDialog(this, 1) {
            @Override
            public View createContentView() {
                View itemView = View.inflate(getContext(), R.layout.dialog_icon_success, null);
                TextView message = itemView.findViewById(R.id.tv_content);
                TextView tvTitle=itemView.findViewById(R.id.tv_title);
                tvTitle.setText("兑换成功");
                message.setText("请至“会员”-“特权卡”查看");
                return itemView;
            }
        };
        dialog.setNegativeVisible(false);
        dialog.setPositiveText("立即查看");
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                TalkingDataReporter.collectWithMap(StringUtils2.getEventId(R.string.event_id_vipcard_exchange), "2051504", "积分-特权卡-立即查看", "", extras);
                DetailsBean bean = new DetailsBean();
                bean.setId("DETAILS_VIPCARD");
                bean.setInfoId("DETAILS_VIPCARD");
                bean.setTitleName("我的特权卡");
                bean.setDetailsType("94");
                Router2.getInstance()
                        .build("/web/details")
                        .withObject("detailsBean", bean)
                        .navigate(mContext);
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    public final void showExchangeFailure(String message, Map<String, Object> extras) {
        // Cleared first, so a new exchange can start while this message is still up. The dialog
        // has no custom content view, shows only the message text and hides its negative button.
        exchangeInProgress = false;
        TalkingDataReporter.collectWithMap(StringUtils2.getEventId(R.string.event_id_vipcard_exchange), "2051503", "积分-特权卡-兑换-兑换失败",
                "", extras);
        final MessageDialog dialog = new MessageDialog(this, 1) {
            @Override
            public View createContentView() {
                return null;
            }
        };
        dialog.setNegativeVisible(false);
        dialog.setContentText(message);
        dialog.show();
    }

    //特权卡兑换
    public void exchange(int position, boolean benefitJump) {
        // Ignores taps while another exchange is running. The checks run in order: too few points,
        // then no cards left, each ending in a failure message and report, and only then the
        // confirmation dialog.
        if (exchangeInProgress) {
            return;
        }
        exchangeInProgress = true;
        final Map<String, Object> extras = new HashMap<>();
        extras.put("oppoSourceName", exchangeList.get(position).getCardName());
        extras.put("oppoSourceId", exchangeList.get(position).getRuleId());
        TalkingDataReporter.collectWithMap(StringUtils2.getEventId(R.string.event_id_vipcard_exchange), "20515", "积分-特权卡", "", extras);
        // Both sides are parsed as floats, with 0 when parsing fails. For example, totals of "800"
        // against an integral of "1000" fails, and a total that cannot be parsed counts as 0.
        if (StringUtils2.parseFloat(totals[0], 0f) < StringUtils2.parseFloat(exchangeList.get(position).getIntegral(), 0f)) {
            showExchangeFailure("积分不足，暂无法兑换", extras);
            reportExchange(false, position);
        } else if (exchangeList.get(position).getSurplusnum() <= 0) {
            showExchangeFailure("剩余卡券不足，暂无法兑换", extras);
            reportExchange(false, position);
        } else {
            final MessageDialog dialog = new MessageDialog(this, 1) {
                @Override
                public View createContentView() {
                    return null;
                }
            };
            dialog.setContentText("是否使用" + exchangeList.get(position).getIntegral() + "积分兑换" + exchangeList.get(position).getCardName());
            // The exchange request is attached to the dialog's negative button through
            // ExchangeClickListener.
            dialog.setNegativeListener(new ExchangeClickListener(IntegralHomeActivity.this, dialog, extras, position, benefitJump));
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Closing the dialog without a request leaves requestPending false and
                    // releases the guard; ExchangeClickListener then sets exchangeInProgress true
                    // again after its own dismiss.
                    exchangeInProgress = requestPending;
                }
            });
            dialog.show();
        }
    }
    private void openPointsRules() {
        DetailsBean bean = new DetailsBean();
        bean.setDetailsType("10");
        bean.setId("DETALS_integral_RULE");
            bean.setInfoId("DETALS_integral_RULE");
        bean.setTitleName("积分规则");
        // The rules URL joins creditDetailsBaseUrl, uploadBaseUrl and a fixed hash route.
        bean.setUrl(ApiUrls.creditDetailsBaseUrl + ServerConfig.uploadBaseUrl + "#/creditDetails/rule/routineTasks");
        Router2.getInstance().build("/web/details")
                .withObject("detailsBean", bean)
                .navigate(mContext);
        TalkingDataReporter.collectWithTitle(StringUtils2.getEventId(R.string.event_id_open_detail), "20513",
                "积分-积分规则", "");
        TalkingDataReporter.trackPageEvent("P1039", "积分", "C1039_02", "积分-积分规则","CLICK");
    }


    //跳转商品列表
    private void goToProductHome() {
        // Opens the main page with GOTO_PRODUCT 200 and finishes this screen in onArrival, so the
        // screen closes only after the route arrives.
        Router2.getInstance()
                .build("/home/main")
                .withInt("GOTO_PRODUCT",200)
                .navigate(mContext, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        finish();
                    }
                });
    }

    /**
     * The header text is updated only while details are shown, but totals is always overwritten,
     * so a later unmask or an exchange() check uses the current values. isLoading is passed on as
     * the handler's second argument.
     */
    public final void loadTotals(boolean isLoading) {
        CmuHttpClient.getWithParams(this, ApiUrls.integralTotalsUrl, null, new JsonResponseHandler2(getApiListener(), isLoading) {
            @Override
            public void onRestfulFailure(int statusCode, Header header, String responseString) {
                super.onRestfulFailure(statusCode, header, responseString);
                isLoadingMore = false;
                Logger2.logDebug("getintegralTotals", "onRestfulFailure:" + "statusCode-->" + statusCode + "/headers-->" + header.getValue());
            }

            @Override
            public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onJsonSuccess(statusCode, headers, response);
                Logger2.logDebug("getintegralTotals", "onRestfulSuccess:" + response);
                if (detailsShown) {
                    tv_integral_totalPoints.setText(response.optString("totalPoints"));
                    tv_integral_money.setText(Html.fromHtml("≈ <font color='#333333'>" + response.optString("money")
                            + "</font>元"));
                    tv_exchange_failure_integral.setText(getResources().getString(R.string.failure_integral, response.optString("expireIntegral")));
                }
                totals[0] = response.optString("totalPoints");
                totals[1] = response.optString("money");
                totals[2] = response.optString("expireIntegral");
            }
        });
    }
    /**
     * Sends a JSON event with the user's id, mobile number and IP address, scene 0802, the int
     * argument as transation_points, and a txResult of 0 for success or 1 for failure. A
     * JSONException is logged and the event is not sent.
     */
    public final void reportExchange(boolean success, int points) {
        try {
            JSONObject obj;
            obj = new JSONObject();
            obj.put("account_login", CMUApplication.getInstance().getUserInfo().getUserId());
            obj.put("account_mobile", CMUApplication.getInstance().getUserInfo().getMobileNo());
            obj.put("second_scene_no", "0802");
            obj.put("transation_points", String.valueOf(points));
            obj.put("txResult", success ? "0" : "1");
            obj.put("ip_address", NetworkUtils.getLocalIpAddress());
            EventSender.send(CMUBaseApplication.getAppContext(), ApiUrls.eventUploadUrl, obj.toString());
        } catch (JSONException e) {
            Logger2.logFatal(e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * Runs before each list request. With no connection it sets networkAvailable to false and
     * shows the footer's reload text at once, but the request is still sent.
     */
    private void updateNetworkState() {
        if (!StringUtils2.isNetworkAvailable(getApplicationContext())) {
            networkAvailable = false;
            loading_icon.clearAnimation();
            loading_icon.setVisibility(View.GONE);
            loading_tv.setVisibility(View.GONE);
            re_loading_tv.setVisibility(View.VISIBLE);
        } else {
            networkAvailable = true;
        }
    }
}
