/*
 * Shows a paged product list for one first-level category, with a row of sub-category tabs and
 * three sort buttons (time, sales, price). A tab selection or sort click sets currentCategoryId,
 * sortField, sortOrder and currentPage, then calls loadProductPage. That method shows the
 * category's product list from ProductMapHolder when its total count is positive; otherwise it
 * posts a JSON search request. ProductListCallback passes the response to parseProductPage, which
 * ends in onDataLoaded or onLoadError. loadData drops calls while isRefreshing is set, and the
 * cache hit or the callback clears it. ProductMapHolder also feeds the cart badge: noticePoint
 * sums selected quantities, and EventBus posts of the holder redraw the list.
 */
package com.zalberex.fibp.selectproduct;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.information.bean.ProductCategoryBean;
import com.zalberex.fibp.information.bean.ProductNewBean;
import com.zalberex.fibp.main.search.SearchConfig;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.widget.slidingTagLayout.SlidingTagLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.account.cancel.tab.OnTabSelectListener;
import app.blackboard.list.RefreshListFragment;
import app.search.StringUtils2;
import app.listener.AdapterItemClickListener;
import app.net.ssl.BaseApiCallback;
import app.product.select.ProductMapHolder;
import app.product.select.SelectProductBean;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;
import app.page.model.PageInfo;
import app.page.model.PageSource;
import app.api.ApiUrls;
import app.net.ssl.ApiClient;
import com.zalberex.fibp.track.ScreenTrackEnum;

import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Item taps arrive through AdapterItemClickListener and open the detail page. getPageInfo from
 * PageSource also assigns the page size.
 */
public class SelectProductListFragment extends RefreshListFragment implements View.OnClickListener, AdapterItemClickListener<ProductNewBean>, PageSource {

    @BindView(R.id.sl_sub_category)
    public SlidingTagLayout slSubCategoryLayout;
    @BindView( R.id.rl_sub_category)
    public RelativeLayout rlSubCategory;

    @BindView(R.id.iv_add_to_cart)
    public ImageView iv_add_to_cart;
    @BindView(R.id.product_tv_notify_point)
    public TextView product_tv_notify_point;


    @BindView(R.id.rl_sort_time)
    public RelativeLayout sortTime;
    @BindView(R.id.rl_sort_sales)
    public RelativeLayout sortSales;
    @BindView(R.id.rl_sort_price)
    public RelativeLayout sortPrice;

    @BindView(R.id.tv_sort_time)
    public TextView tvSortTime;
    @BindView(R.id.tv_sort_sales)
    public TextView tvSortSales;
    @BindView(R.id.tv_sort_price)
    public TextView tvSortPrice;

    @BindView(R.id.iv_sort_time)
    public ImageView ivSortTime;
    @BindView(R.id.iv_sort_sales)
    public ImageView ivSortSales;
    @BindView(R.id.iv_sort_price)
    public ImageView ivSortPrice;
    @BindView(R.id.lay_search)
    public View mLaySearch;
    /**
     * Filled by initSortViews in the order time, sales, price. updateSortUI indexes this list and
     * tabImageViews with the same 0, 1, 2 that onClick passes, so the two orders must match.
     */
    public List<TextView> tabTextViews = new ArrayList<>();
    public List<ImageView> tabImageViews = new ArrayList<>();

    public Context navigationContext;
    /**
     * Null or empty selects tab "全部". loadProductPage then replaces it with ProductMapHolder's
     * first category id and stores that back here.
     */
    public String currentCategoryId;
    public String firstCategoryId;
    /**
     * Holds 0 until getPageInfo assigns 10. Each request sends whatever value it holds at that
     * moment.
     */
    public int pageSize;
    /**
     * Set by loadData, and reset to 0 by every tab selection and sort click.
     */
    public int currentPage;

    /**
     * Stays empty until a sort button is clicked. While empty, loadProductPage sends neither sort
     * parameter.
     */
    public String sortField = "";  // 当前排序字段
    public String sortOrder = "";        // asc 或 desc

    /**
     * Sub-categories of firstCategoryId from ProductMapHolder. Tab n (n > 0) stands for element
     * n-1, because tab 0 is "全部".
     */
    public List<ProductCategoryBean> categories;//分类数据

    public SelectProductCategoryAdapter productAdapter;

    public Map<String,Object> extraParams = new HashMap<>();

    /**
     * Set by loadData before a request and cleared by the cache hit, by onSuccess or by onFinish.
     * While set, loadData returns at once.
     */
    public boolean isRefreshing;
    /**
     * Written by SortOptionListener before it loads. searchProduct reads it to choose which
     * category the search is scoped to.
     */
    public int selectedTabIndex = 0;

    @Override
    public int getCustomLayoutId() {
        return R.layout.select_product_list_fragment;
    }

    @Override
    public void initView(View mRoot) {
        super.initView(mRoot);
        // the sort row, tabs and cart badge are bound fields
        ButterKnife.bind(this, mRoot);
        // Kept for the router calls in onItemClick and searchProduct.
        navigationContext = getContext();
        // The value is stored by newInstance with putSerializable. getString reads it back and
        // falls back to "" when the key is absent.
        firstCategoryId = getArguments().getString("key_first_category", "");
        // initTabs reads firstCategoryId, so it must run after the line above.
        initTabs();
        initSortViews();
        refreshSubCategory();
    }

    /**
     * 初始化排序按钮
     */
    public final void initSortViews() {
        // Order must be time, sales, price to match the tab indexes used by onClick.
        tabTextViews.add(tvSortTime);
        tabTextViews.add(tvSortSales);
        tabTextViews.add(tvSortPrice);

        tabImageViews.add(ivSortTime);
        tabImageViews.add(ivSortSales);
        tabImageViews.add(ivSortPrice);

        // All three rows share the onClick(View) of this fragment, which switches on the view id.
        sortTime.setOnClickListener(this);
        sortSales.setOnClickListener(this);
        sortPrice.setOnClickListener(this);
    }



    /**
     * 更新排序UI
     */
    public final void updateSortUI(int tabIndex, boolean isDesc) {
        // 更新Tab样式
        for (int i = 0; i < tabTextViews.size(); i++) {
            TextView textView = tabTextViews.get(i);
            if (textView != null) {
                // 只有显示文字的Tab才需要更新样式
                if (textView.getText().length() > 0) {
                    if (i == tabIndex) {
                        // 选中状态：字体加粗，蓝色
                        textView.setTypeface(null, android.graphics.Typeface.BOLD);
                        textView.setTextColor(0xFF3B38F9);  // #3B38F9
                    } else {
                        // 未选中状态：正常字体，灰色
                        textView.setTypeface(null, android.graphics.Typeface.NORMAL);
                        textView.setTextColor(0xFF767676);  // #767676
                    }
                }
            }
        }

        // 更新图标：选中状态显示升降序图标，未选中状态显示初始未选中图标
        for (int i = 0; i < tabImageViews.size(); i++) {
            ImageView imageView = tabImageViews.get(i);
            if (imageView != null) {
                if (i == tabIndex) {
                    // 选中状态：显示升降序图标
                    updateSortIcon(imageView, isDesc ? 2 : 1);
                } else {
                    // 未选中状态：显示初始未选中图标 ci_filter_close
                    imageView.setImageResource(R.drawable.ci_filter_close);
                }
            }
        }
    }

    /**
     * 更新排序图标
     */
    public final void updateSortIcon(ImageView imageView, int state) {
        // Any state other than 0, 1 or 2 leaves the image as it was.
        switch (state) {
            case 0:
                imageView.setImageResource(R.drawable.ci_filter_close);
                break;
            case 1:
                imageView.setImageResource(R.drawable.ci_filter_up);
                break;
            case 2:
                imageView.setImageResource(R.drawable.ci_filter_down);
                break;
        }
    }

    public void initTabs(){
        // With no sub-categories (null or empty), no titles or listener are set and categories
        // stays as returned.
        categories = ProductMapHolder.getInstance().get(firstCategoryId);
        if(categories!=null && categories.size()>0){
            // tabNames puts "全部" at position 0. SortOptionListener therefore maps position n to
            // categories.get(n-1).
            slSubCategoryLayout.setTabTitles(R.layout.layout_tab, tabNames(categories));
            // Selecting any tab reloads from page 0 through loadProductPage.
            slSubCategoryLayout.setOnTabSelectListener(new SortOptionListener(SelectProductListFragment.this,null));
            // initView calls refreshSubCategory again right after this, so tab 0 is set twice when
            // categories exist.
            refreshSubCategory();
        }
    }

    /** The sub-category tabs: "全部" first, then each category's name (a blank one as a space). */
    private static String[] tabNames(List<ProductCategoryBean> categories) {
        List<String> names = new ArrayList<>();
        names.add("全部");
        for (ProductCategoryBean category : categories) {
            names.add(StringUtils2.isEmpty(category.getName()) ? " " : category.getName());
        }
        return names.toArray(new String[0]);
    }

    public void refreshSubCategory() {
        // 刷新时总是显示一级产品分类，重置为第一个Tab（全部）
        resetSubCategoryTab();
    }

    private void resetSubCategoryTab(){
        slSubCategoryLayout.setCurrentTab(0);
    }

    @Override
    public void initData() {
        // 注册EventBus，监听购物车数量变化
        EventBus.getDefault().register(this);
        // 更新购物车角标
        noticePoint(product_tv_notify_point);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        productAdapter = new SelectProductCategoryAdapter();
        return productAdapter;
    }

    @Override
    public void loadData(int page, boolean isAddMore) {
        // Drops a refresh or load-more request while one is pending. onClick and
        // SortOptionListener call loadProductPage directly and do not pass through this check.
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;
        currentPage = page;
        loadProductPage(isAddMore);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(ProductMapHolder mapHolder) {
        // Any ProductMapHolder posted on the bus redraws every row. The badge is refreshed only in
        // initData and onResume.
        productAdapter.notifyDataSetChanged();
    }

    public final void noticePoint(TextView pointView) {
        List<SelectProductBean> selectProducts = ProductMapHolder.getInstance().getValues();
        // Example: two selected products with numbers 2 and 3 give the badge "5". A list whose
        // numbers sum to 0 still shows "0".
        if (selectProducts == null || selectProducts.size() == 0) {
            pointView.setVisibility(View.GONE);
        } else {
            int count = 0;
            for (int i = 0; i < selectProducts.size(); i++) {
                count = count + selectProducts.get(i).getNumber();
            }
            pointView.setText(String.valueOf(count));
            pointView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public PageInfo getPageInfo() {
        // Besides the tracking info, this is the only place pageSize gets a value.
        pageSize = 10;
        return ScreenTrackEnum.PRODUCT_LIST;
    }

    @Override
    public Map<String, Object> getExtras2() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销EventBus
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            // 如果还没有注册，忽略异常
        }
        categories = null;
        if (extraParams != null) {
            extraParams.clear();
            extraParams = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes the badge when the fragment returns to the foreground, for example after the
        // cart screen.
        noticePoint(product_tv_notify_point);
    }

    /**
     * 加载产品分页数据
     */
    public final void loadProductPage(boolean isAddMore) {
        ProductMapHolder productMapHolder = ProductMapHolder.getInstance();
        String categoryId = currentCategoryId;
        // Writing the substitute back means later loads and load-more pages keep this category.
        if(StringUtils2.isEmpty(categoryId)){
            categoryId = productMapHolder.getFirstCategoryId();
            currentCategoryId = categoryId;
        }
        ProductCategoryBean groupCategory = productMapHolder.getProductCategoryBeanById(categoryId);
        // A cached category with a positive total count is shown as a replacing load with
        // totalPages 0, and no request is made. sortField, sortOrder and currentPage play no part
        // on this path.
        if(groupCategory!=null&&groupCategory.getTotalCount()>0){
            isRefreshing = false;
            onDataLoaded(false, groupCategory.getProductList(),0);
            return;
        }
        // An ArrayMap, as the JSON body converter writes only an ArrayMap's entries.
        Map<String, Object> params = new ArrayMap<>();
        // Fixed request type sent with every list search.
        params.put("type", "22");
        params.put("page", currentPage);
        params.put("size", pageSize);
        params.put("parentId", firstCategoryId);
        String category = currentCategoryId;
        // Still empty here only if ProductMapHolder had no first category id. In that case the
        // integer -1 is sent.
        if (StringUtils2.isEmpty(category)) {
            params.put("categoryId", -1);
        } else {
            params.put("categoryId", currentCategoryId);
        }
        // 添加排序参数：选择排序Tab时传排序字段和升降序，否则使用接口默认排序
        if (sortField != null && !sortField.isEmpty()) {
            params.put("sortField", sortField);
            if (sortOrder != null && !sortOrder.isEmpty()) {
                params.put("sortOrder", sortOrder);
            }
        }
        // A load-more response is appended to the list; any other replaces it.
        ApiClient.getInstance().getService().jsonPost(ApiUrls.PRODUCT_NEW_LIST_SEARCH, params, new ProductListCallback(SelectProductListFragment.this, isAddMore));
    }

    /**
     * Holds the fragment and the append flag for the whole request. Every outcome ends in
     * onDataLoaded or onLoadError on that fragment.
     */
    public class ProductListCallback extends BaseApiCallback {
        private final SelectProductListFragment fragment;
        private final boolean isAddMore;

        public ProductListCallback(SelectProductListFragment fragment, boolean isAddMore) {
            this.fragment = fragment;
            this.isAddMore = isAddMore;
        }

        @Override
        public void onSuccess(Call<String> call, Response<String> response, String retData) {
            // Clearing the flag before parsing means onFinish, which acts only while the flag is
            // set, leaves this response alone.
            fragment.isRefreshing = false;
            if (!StringUtils2.isEmpty(retData)) {
                try {
                    JSONObject responseObject = new JSONObject(retData);
                    handleProductResponse(fragment, responseObject, isAddMore);
                } catch (Exception e) {
                    e.printStackTrace();
                    onProductParseError(fragment);
                }
            } else {
                // An empty body is treated like a failed request.
                onProductRequestFailed(fragment);
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // A failed request never reaches onSuccess: the list is freed for the next load as
            // after a failed parse.
            if (fragment.isRefreshing) {
                fragment.isRefreshing = false;
                onProductRequestFailed(fragment);
            }
        }
    }

    private static void handleProductResponse(SelectProductListFragment fragment, JSONObject responseObject, boolean isAddMore) {
        fragment.parseProductPage(responseObject, isAddMore);
    }

    /**
     * A parse failure and a request failure both end in the same onLoadError.
     */
    private static void onProductParseError(SelectProductListFragment fragment) {
        fragment.onLoadError();
    }

    private static void onProductRequestFailed(SelectProductListFragment fragment) {
        fragment.onLoadError();
    }

    public final void parseProductPage(JSONObject responseObject, boolean isAddMore) {
        // A null response returns without calling onDataLoaded or onLoadError. One without a data
        // object goes to onLoadError. The list then stays as it was.
        if(responseObject==null){
            return;
        }
        try {
            JSONObject data = responseObject.optJSONObject("data");
            if(data==null){
                onLoadError();
                return;
            }
            // Missing totalPages reads as 0, which onDataLoaded receives as the page count.
            int totalPages = data.optInt("totalPages");
            // content is read back as JSON text so Gson can turn it into ProductNewBean objects.
            String productArray = data.optString("content");
            if(productArray == null){
                productArray = "[]";
            }
            List<ProductNewBean> products = new Gson().fromJson(productArray, new TypeToken<ArrayList<ProductNewBean>>() {
            }.getType());

            // isAddMore comes from the request, so a load-more page is appended and other loads
            // replace the list.
            onDataLoaded(isAddMore, products,totalPages);
        } catch (Exception e) {
            e.printStackTrace();
            onLoadError();
        }
    }

    @Override
    public void onClick(View v) {
        // sortOrder is shared by all three tabs. Each click flips it from asc to desc or back, and
        // an empty value counts as desc. The first click on another tab therefore continues from
        // the previous tab's order: time asc followed by a sales click gives sales desc. Every
        // click restarts at page 0.
        switch (v.getId()) {
            case R.id.rl_sort_time: {
                // 时间排序：切换升降序
                sortField = "10";
                if ("desc".equals(sortOrder) || sortOrder.isEmpty()) {
                    sortOrder = "asc";  // 第一次点击：升序
                    updateSortUI(0, false);  // 升序
                } else {
                    sortOrder = "desc";  // 第二次点击：降序
                    updateSortUI(0, true);  // 降序
                }
                // Loads with isAddMore false, so the sorted first page replaces the list.
                currentPage = 0;
                loadProductPage(false);
                break;
            }
            case R.id.rl_sort_sales: {
                // 销量排序：切换升降序
                sortField = "11";
                if ("desc".equals(sortOrder) || sortOrder.isEmpty()) {
                    sortOrder = "asc";  // 第一次点击：升序
                    updateSortUI(1, false);  // 升序
                } else {
                    sortOrder = "desc";  // 第二次点击：降序
                    updateSortUI(1, true);  // 降序
                }
                currentPage = 0;
                loadProductPage(false);
                break;
            }
            case R.id.rl_sort_price: {
                // 价格排序：切换升降序
                sortField = "5";
                if ("desc".equals(sortOrder) || sortOrder.isEmpty()) {
                    sortOrder = "asc";  // 第一次点击：升序
                    updateSortUI(2, false);  // 升序
                } else {
                    sortOrder = "desc";  // 第二次点击：降序
                    updateSortUI(2, true);  // 降序
                }
                currentPage = 0;
                loadProductPage(false);
                break;
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position, ProductNewBean bean) {
        //跳转详情
        DetailsBean detailsBean = new DetailsBean();
        // Both id and infoId carry the product id. Detail type "3" is also reported in both
        // analytics calls below.
        detailsBean.setId(bean.getProductId());
        detailsBean.setInfoId(bean.getProductId());
        detailsBean.setDetailsType("3");
        detailsBean.setShareUrl(bean.getShareUrl());
        detailsBean.setDetailUrl(bean.getDetailUrl());
        detailsBean.setH5Address(bean.getBuyAddress());
        Router2.getInstance().build("/web/details")
                .withObject("detailsBean", detailsBean)
                .navigate(navigationContext);
        // The analytics events run after navigation starts and use the same id and type as the
        // detail bean.
        Map<String, Object> map = new HashMap<>();
        map.put("oppoSourceName", bean.getTitle());
        map.put("oppoSourceId", detailsBean.getId());
        map.put("oppoSourceType", StringUtils2.safeString(detailsBean.getDetailsType()));
        TalkingDataReporter.collectWithMap("货架点击产品", "40101", "产品-产品详情", "", map);
        TalkingDataReporter.trackLocalSource("P1038", "产品货架", "C1038_01", "产品货架-打开详情页", "CLICK",
                "打开详情页", "", detailsBean.getId(), bean.getTitle(),
                StringUtils2.safeString(detailsBean.getDetailsType()));
    }

    @OnClick(R.id.iv_add_to_cart)
    public  void goShoppingCart(){
        // Wired by the view binding through a debouncing click listener on iv_add_to_cart.
        Router2.getInstance().build("/shopping/cart").navigate(getContext()); //购物车
        TalkingDataReporter.collectWithExtParam("打开模块", "243", "货架-购物车", null,"电商");
    }

    @OnClick(R.id.base_search_entrance2)
    public void searchProduct(){
        TalkingDataReporter.collectWithTitle(getString(R.string.event_id_open_module), "403", "产品-搜索框", "");
        SearchConfig searchConfig;
        // Example: tab 2 scopes the search by categories.get(1)'s related parent id, and tab 0 by
        // firstCategoryId.
        if(selectedTabIndex != 0){
            searchConfig = SearchConfig.getProductListConfig(categories.get(selectedTabIndex-1).getRelateCategoryParentId());
        }else{
            searchConfig = SearchConfig.getProductListFirstCategoryConfig(firstCategoryId);
        }
        // 通过SearchConfig传递相关参数
        Router2.getInstance().build("/product/search_sort")
                .withSerializable("resources_config", searchConfig)
                .navigate(navigationContext);
    }

    /**
     * 顶部产品tab页回调
     */
    public static class SortOptionListener implements OnTabSelectListener {
        /**
         * Built by initTabs with null for sortNames.
         */
        private final SelectProductListFragment fragment;
        private final String[] sortNames;

        public SortOptionListener(SelectProductListFragment fragment, String[] sortNames) {
            this.fragment = fragment;
            this.sortNames = sortNames;
        }

        @Override
        public void onTabSelect(int position) {
            // Recorded before loading, so searchProduct sees the new tab even if the load fails.
            fragment.selectedTabIndex = position;
            if (position == 0) {
                // 显示所有产品分类
                fragment.currentCategoryId = null;
                // sortField and sortOrder are left as they were, so switching tabs keeps the
                // current sort.
                fragment.currentPage = 0;
                fragment.loadProductPage(false);
            } else if (position > 0) {
                // Tab titles were built from this same list with "全部" in front, hence position -
                // 1.
                ProductCategoryBean currentCategory = fragment.categories.get(position - 1);
                fragment.currentCategoryId = currentCategory.getId();
                fragment.currentPage = 0;
                fragment.loadProductPage(false);
            }
        }

        /**
         * Tapping the tab that is already selected does not reload.
         */
        @Override
        public void onTabReselect(int position) {
        }
    }

    public static SelectProductListFragment newInstance(Serializable rootId, String firstCategoryId, String secondCategoryId){
        SelectProductListFragment selectProductListFragment = new SelectProductListFragment();

        Bundle bundle = new Bundle();
        // initView reads back only key_first_category. The other two keys are stored for whoever
        // reads these arguments.
        bundle.putSerializable("key_first_category",firstCategoryId);
        bundle.putSerializable("key_rootcategoryids", rootId);
        bundle.putSerializable("secondCategoryId",secondCategoryId);
        selectProductListFragment.setArguments(bundle);

        return selectProductListFragment;
    }
}
