/*
 * Shows a paged list of benefit products, with pull-to-refresh and automatic loading of the next
 * page as the user scrolls near the end. onCreate reads the benefit type, builds the views in
 * initView and calls loadData. loadData posts type, page and pageSize, and its response handler
 * either replaces dataList (refresh) or appends to it (load more) through parseProducts. onRefresh
 * resets requestPage to 0 and onScroll raises it to currentPage + 1, while the shared flags
 * isLoading and loadingMore tell the handler which mode it is in and keep scroll requests from
 * overlapping. The list footer serves as loading indicator, end-of-list filler and retry button.
 */
package com.zalberex.fibp.information.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.information.bean.ProductionInfoBean;
import com.zalberex.fibp.widget.refreshLayoutView.PullToRefreshLayout;
import com.zalberex.fibp.widget.refreshLayoutView.PullableListView;

import app.api.ApiUrls;
import app.search.StringUtils2;
import app.log.Logger2;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler;
import app.http.RequestParams;
import app.information.adapter.ProductionListAdapter;
import app.router.navigation.Router2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BenefitSelfFriendsActivity extends CMUBaseActivity
        implements PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    /**
     * Read from the "benefit" extra; 0 and 1 choose the page title, and the value is sent
     * unchanged as the request's type parameter.
     */
    public int benefitType;
    /**
     * 当前列表item页数
     */
    public int currentPage = 0;
    /**
     * 下拉刷新相关配置
     */
    public PullToRefreshLayout refreshLayout;
    public PullableListView listView;
    public View loadMoreView;
    public ImageView loadingIcon;
    public RelativeLayout loadMainLayout;
    public View fillView;
    public TextView loadingText;
    public LinearLayout loadMoreLayout;
    public RotateAnimation rotateAnimation;
    public ProductionListAdapter adapter;
    /**
     * Backing list shared with the adapter by reference; it is cleared on refresh, appended to by
     * parseProducts, and indexed by list position in onItemClick.
     */
    public ArrayList<ProductionInfoBean> dataList = new ArrayList<>();
    /**
     * Set when a next-page load starts and cleared in the response handler's onFinish; onScroll
     * checks it so scrolling does not fire a second request while one is pending.
     */
    public boolean isLoading;
    /**
     * The refresh layout whose pull state the response handler ends; set to refreshLayout in
     * initView and replaced by the layout passed to onRefresh.
     */
    public PullToRefreshLayout currentRefreshLayout;
    /**
     * Zero-based page index sent with the next request; the response handler copies it into
     * currentPage only when a load-more response returns rows.
     */
    public int requestPage = 0;
    /**
     * 是否执行加载更多操作
     */
    public boolean loadingMore = false;
    /**
     * 加载更多每次加载的条数
     */
    public int pageSize = 15;
    /**
     * 总页数
     */
    public int totalPage;

    /**
     * 加载网络正常标记
     */
    public boolean netAvailable;

    public boolean firstLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideHeader(false);
        Intent newIntent = getIntent();
        benefitType = newIntent.getIntExtra("benefit", 0);
        // Types other than 0 and 1 leave the title unset.
        if (benefitType == 0) {
            setTitleTxt(getResources().getString(R.string.information_self_savemoney));
        } else if (benefitType == 1) {
            setTitleTxt(getResources().getString(R.string.information_friend_getmoney));
        }

        setContentView(R.layout.activity_benefit_self_friends);

        // initView must run before loadData, because the offline branch and the response handler
        // use loadingIcon, loadingText, the adapter and the list footer.
        initView();
        loadData();
    }

    /**
     * Posts type, requestPage and pageSize to the benefit product list endpoint, and all later
     * work happens in the anonymous handler; with requestPage 2 and pageSize 15 the body carries
     * page=2 and pageSize=15.
     */
    public final void loadData() {
        // The offline check only switches the footer to the network error text and records
        // netAvailable; the request below is posted either way.
        if (!StringUtils2.isNetworkAvailable(getApplicationContext())) {
            netAvailable = false;
            loadingIcon.clearAnimation();
            loadingIcon.setVisibility(View.GONE);
            loadingText.setText(getResources().getString(R.string.no_load_net_error));
        } else {
            netAvailable = true;
        }

        RequestParams params = new RequestParams();
        params.addParam("type", benefitType + "");
        params.addParam("page", requestPage + "");
        params.addParam("pageSize", pageSize + "");

        CmuHttpClient.postRaw(this, ApiUrls.BENEFIT_PRODUCT_LIST, params, new JsonResponseHandler(getApiListener(), false) {

            @Override
            public void onFailure(Throwable error, String message) {
                super.onFailure(error, message);
                // Marking the network unavailable here is what lets a tap on the footer in
                // onItemClick retry the load.
                netAvailable = false;
                loadingIcon.clearAnimation();
                loadingIcon.setVisibility(View.GONE);
                loadingText.setText(getResources().getString(R.string.no_load_net_error));
                Logger2.logDebug("NEW_INFORMATION onFailure:" + message);
                // 结束刷新的时候，改变界面状态
                if (currentRefreshLayout != null) {
                    // A load-more failure ends the pull-down state and a refresh failure ends the
                    // pull-up state, each with code 1; the JSONException branch below uses the
                    // same pairing.
                    if (loadingMore) {
                        currentRefreshLayout.onPullDown(1);
                    } else {
                        currentRefreshLayout.onPullUp(1);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Clearing isLoading here re-enables the next-page trigger in onScroll.
                isLoading = false;
            }

            @Override
            public void onData(JSONObject content) {
                super.onData(content);
                Logger2.logDebug("NEW_INFORMATION onSuccess:" + content);
                try {
                    // 结束刷新的时候，改变界面状态
                    if (currentRefreshLayout != null) {
                        // 更新本次请求页到当前页
                        if (loadingMore) {
                            // If the first row of a load-more response is null or missing, there
                            // is no further data: the layout gets code 2, and the method returns
                            // before currentPage or dataList change.
                            if (content.getJSONObject("productSet").getJSONArray("rows").isNull(0)) {
                                currentRefreshLayout.onPullDown(2);
                                return;
                            }
                            // currentPage advances only once the requested page has actually
                            // returned rows.
                            currentPage = requestPage;
                            currentRefreshLayout.onPullDown(0);
                        } else {
                            // A refresh goes back to page 0 and clears the old rows before
                            // parseProducts appends the new ones, so the list then holds only the
                            // first page.
                            currentPage = 0;
                            currentRefreshLayout.onPullUp(0);
                            // 刷新顶部之前也必须先清空数据
                            dataList.clear();
                        }
                    } else {
                        currentPage = 0;
                        dataList.clear();
                    }
                    // parseProducts also sets totalPage, which the footer logic below depends on.
                    parseProducts(content.getJSONObject("productSet"));
                    adapter.notifyDataSetChanged();

                    // With totalPage 3, the footer is shown, and it switches to the end filler
                    // once currentPage reaches 2. With totalPage 0, which is also what optInt
                    // gives for a missing value, the footer is hidden and removed from the list.
                    if (totalPage >= 1) {
                        loadMoreLayout.setVisibility(View.VISIBLE);
                        // 当前页为最后一页或者没有数据时，认为数据已经加载完了
                        if (currentPage == totalPage - 1 || dataList.size() <= 0) {
                            loadingIcon.clearAnimation();
                            loadMainLayout.setVisibility(View.GONE);
                            fillView.setVisibility(View.VISIBLE);
                            // footer不存在时重新添加
                            if (listView.getFooterViewsCount() < 1) {
                                listView.addFooterView(loadMoreView);
                            }
                        }
                    } else {
                        loadMoreLayout.setVisibility(View.GONE);
                        listView.removeFooterView(loadMoreView);
                    }
                } catch (JSONException e1) {
                    // 结束刷新的时候，改变界面状态
                    if (currentRefreshLayout != null) {
                        // A malformed response, such as one without productSet, leaves dataList
                        // unchanged and only ends the pull state.
                        if (loadingMore) {
                            currentRefreshLayout.onPullDown(1);
                        } else {
                            // 请求页数据出错,刷新底部
                            currentRefreshLayout.onPullUp(1);
                        }
                    }
                }
            }
        });
    }

    /**
     * Resets requestPage to 0 and loadingMore to false so the handler takes the replace branch,
     * and puts the footer back into its spinning loading state before posting.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        currentRefreshLayout = pullToRefreshLayout;
        loadingMore = false;
        // 刷新数据的时候，清空请求页
        requestPage = 0;
        loadMainLayout.setVisibility(View.VISIBLE);
        fillView.setVisibility(View.GONE);
        loadingIcon.startAnimation(rotateAnimation);
        loadingIcon.setVisibility(View.VISIBLE);
        loadingText.setText(getResources().getString(R.string.loading_tips));
        loadData();
    }

    /**
     * Next pages are requested from onScroll, so this layout callback does nothing.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    /**
     * Finds the list and refresh layout, inflates the footer and looks up its parts, starts the
     * spinner, attaches the footer hidden, and wires the adapter and the refresh, click and scroll
     * listeners to this activity.
     */
    public final void initView() {
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.benefit_refresh_view);
        listView = (PullableListView) findViewById(R.id.benefit_ListView);
        // 刷新当前的页面
        currentRefreshLayout = refreshLayout;

        // 加载当前的布局
        loadMoreView = View.inflate(this, R.layout.refresh_load_more, null);
        // listview中加载当中的图片
        loadingIcon = (ImageView) loadMoreView.findViewById(R.id.loading_icon);
        // listview中加载当中的进度条
        loadMainLayout = (RelativeLayout) loadMoreView.findViewById(R.id.load_main_rl);
        // 填充布局
        fillView = loadMoreView.findViewById(R.id.tianchong30px_ll);
        // listview中加载当中的文本
        loadingText = (TextView) loadMoreView.findViewById(R.id.loading_tv);
        // 加载更多的布局
        loadMoreLayout = (LinearLayout) loadMoreView.findViewById(R.id.ll_load_more);

        // 初始化文本
        loadingText.setText(getResources().getString(R.string.loading_tips));
        // 初始化loading动画
        rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(this, R.anim.rotating);
        // A linear interpolator keeps the spinner turning at constant speed.
        LinearInterpolator lir = new LinearInterpolator();
        rotateAnimation.setInterpolator(lir);
        rotateAnimation.setInterpolator(lir);
        loadingIcon.startAnimation(rotateAnimation);

        // 初始化的时候隐藏加载更多的布局
        loadMoreLayout.setVisibility(View.GONE);
        // 向ListView中添加相应的布局
        listView.addFooterView(loadMoreView);

        adapter = new ProductionListAdapter(this, dataList, BenefitSelfFriendsActivity.this);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer row sits at position dataList.size(), just past the last product. Tapping it
        // retries only when the last attempt flagged the network unavailable, and the retry runs
        // in load-more mode with the current requestPage.
        if (position == dataList.size()) {
            // 当position为最后一个位置的时候加载剩下的数据
            if (!netAvailable) {
                // 记录当前正在加载
                isLoading = true;
                loadingMore = true;
                // 进度条开始旋转
                loadingIcon.startAnimation(rotateAnimation);
                // 显示进度条
                loadingIcon.setVisibility(View.VISIBLE);
                // 改变提示文字
                loadingText.setText(getResources().getString(R.string.loading_tips));
                loadData();
            }
        } else {
            // The tapped product is copied into a DetailsBean and passed to the web details route;
            // productId becomes the bean id and buyAddress becomes its H5 address.
            DetailsBean bean = new DetailsBean();
            bean.setId(dataList.get(position).getProductId());
            bean.setInfoId(dataList.get(position).getInfoId());
            // 不同列表的条目设置不同的type,方便二维码详情获取到当时访问的接口地址
            bean.setDetailsType("3");
            bean.setShareUrl(dataList.get(position).getShareUrl());
            bean.setDetailUrl(dataList.get(position).getDetailUrl());
            bean.setH5Address(dataList.get(position).getBuyAddress());
            bean.setProductCode(dataList.get(position).getProductCode());
            bean.setPurchaseTerrace(dataList.get(position).getPurchaseTerrace());
            Router2.getInstance().build("/web/details").withObject("detailsBean", bean).navigate(mContext);
        }
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    /**
     * 每当ListView滑动时都会调用此方法
     *
     * @param view             当前滑动的ListView
     * @param firstVisibleItem 第一个可见的item的顺序标记
     * @param visibleItemCount 屏幕可见的Item数量
     * @param totalItemCount   总Item数量
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 获取到最后一个下标，
        int lastItemId = totalItemCount - firstVisibleItem - 5;
        // 滑动到数据底部剩下5条的时候，去加载下面的数据
        if (listView.getChildAt(lastItemId) != null && currentPage < totalPage - 1 && !isLoading) {
            // 证明滑到最后一条数据，需要加载下一页数据
            // 记录当前正在加载数据
            isLoading = true;
            // 设置正在加载更多的状态
            loadingMore = true;
            // 在加载数据的时候，记录当前页的页数
            requestPage = currentPage;
            // 在当前页上+1，去加载下一页的数据
            requestPage += 1;
            // Worked example: with 20 items, the first visible item at 8 and at least 8 children
            // on screen, lastItemId is 20 - 8 - 5 = 7 and child 7 exists. With currentPage 0 and
            // totalPage 3, page 1 is then requested here, and isLoading stays true until onFinish.
            loadData();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Appends one ProductionInfoBean per element of rows, and optString turns missing fields into
     * empty strings. rows is read before totalPage, so a missing rows array throws, is printed
     * here, and leaves both dataList and totalPage unchanged.
     */
    public final void parseProducts(JSONObject obj) {
        try {
            JSONArray rows = obj.getJSONArray("rows");
            // 解析rows
            totalPage = obj.optInt("totalPage");
            for (int i = 0; i < rows.length(); i++) {
                ProductionInfoBean bean = new ProductionInfoBean();
                JSONObject product = (JSONObject) rows.opt(i);
                bean.setId(product.optString("id"));
                bean.setInfoId(product.optString("infoId"));
                bean.setTitle(product.optString("title"));
                bean.setPrice(product.optString("price"));
                bean.setTag(product.optString("tag"));
                bean.setMainPath(product.optString("mainPath"));
                bean.setDetailsPath(product.optString("detailsPath"));
                bean.setShareUrl(product.optString("shareUrl"));
                bean.setDetailUrl(product.optString("detailUrl"));
                bean.setH5Address(product.optString("h5Address"));
                bean.setAndroidAddress(product.optString("androidAddress"));
                bean.setProductCode(product.optString("productCode"));
                bean.setPurchaseTerrace(product.optString("purchaseTerrace"));
                bean.setProductId(product.optString("productId"));
                bean.setBuyAddress(product.optString("buyAddress"));
                bean.setBrowse(product.optString("browse"));
                bean.setIsShare(product.optString("isShare"));
                bean.setProductTagName(product.optString("productTagName"));
                bean.setIntroduction(product.optString("introduction"));
                bean.setDateUpdated(product.optString("dateUpdated"));
                bean.setBepay(product.optString("bepay"));
                bean.setUsersScope(product.optString("usersScope"));
                bean.setIsApp(product.optString("isApp"));
                // 标记列表的类型
                bean.setWhich_Activity("2");
                dataList.add(bean);
            }
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
