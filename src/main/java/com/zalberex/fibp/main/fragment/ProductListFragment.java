/*
 * Shows a paged product list for one first-level category, filtered by a strip of sub-category
 * tabs and ordered by one of three sort headers. newInstance packs the sub-category list, category
 * id and tab name into arguments, and initView reads them before it binds views, builds the tabs
 * and runs the first load. Tab changes, sort clicks and list reloads all go through loadProducts,
 * which builds its query from the shared selectedTabIndex, sortName and sortType fields and hands
 * the reply to parseProductPage. selectedTabIndex also decides whether the cart icon shows and
 * which search configuration the search entrance opens.
 */
package com.zalberex.fibp.main.fragment;

import android.content.Context;
import android.graphics.Color;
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
import com.zalberex.fibp.customercenter.adapter.ProductCategoryAdapter;
import com.zalberex.fibp.information.bean.ProductCategoryBean;
import com.zalberex.fibp.information.bean.ProductNewBean;
import com.zalberex.fibp.main.search.SearchConfig;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.widget.slidingTagLayout.SlidingTagLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.stats.TalkingDataReporter;
import app.blackboard.list.RefreshListFragment;
import app.search.StringUtils2;
import app.api.ApiUrls;
import app.listener.AdapterItemClickListener;
import app.net.ssl.ApiClient;
import app.router.navigation.Router2;
import app.account.cancel.tab.OnTabSelectListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves as the click listener for the three sort headers and as the item-click listener for the
 * adapter's product rows.
 */
public class ProductListFragment extends RefreshListFragment implements
        View.OnClickListener, AdapterItemClickListener<ProductNewBean> {


    @BindView(R.id.rl_sort_time)
    public RelativeLayout sortTime;
    @BindView(R.id.rl_sort_sales)
    public RelativeLayout sortSales;
    @BindView(R.id.rl_sort_price)
    public RelativeLayout sortPrice;
    @BindView(R.id.iv_sort_time)
    public ImageView ivSortTime;
    @BindView(R.id.iv_sort_sales)
    public ImageView ivSortSales;
    @BindView(R.id.iv_sort_price)
    public ImageView ivSortPrice;
    @BindView(R.id.tv_sort_time)
    public TextView tvSortTime;
    @BindView(R.id.tv_sort_sales)
    public TextView tvSortSales;
    @BindView(R.id.tv_sort_price)
    public TextView tvSortPrice;
    @BindView(R.id.sl_sub_category)
    public SlidingTagLayout slSubCategoryLayout;
    @BindView(R.id.rl_sub_category)
    public RelativeLayout rlSubCategory;
    public boolean viewReady;
    /**
     * Both lists are filled in initView in time, sales, price order; the update methods below
     * compare entries by reference to mark the chosen header and reset the others.
     */
    public List<TextView> sortTextViews = new ArrayList<>();
    public List<ImageView> sortImageViews = new ArrayList<>();
    // 0 时间 1 销量 2 价格
    public int sortColumn;
    // 1 降序 0 升序
    public int sortDirection;
    /**
     * sortName and sortType go out as query parameters and stay empty until a sort header is
     * clicked; sortType is "0" for descending and "1" for ascending, the reverse of
     * sortDirection's encoding.
     */
    public String sortName = "";
    public String sortType = "";
    public Map<String, Object> params = new HashMap<>();
    @BindView(R.id.iv_add_to_cart)
    public ImageView iv_add_to_cart;
    @BindView(R.id.product_tv_notify_point)
    public TextView product_tv_notify_point;
    @BindView(R.id.lay_search)
    public View mLaySearch;
    /**
     * Captured in initView and used for the detail and search navigation, while the cart route
     * calls getContext() itself.
     */
    public Context navigationContext;
    /**
     * 选择的类别
     */
    public int selectedTabIndex = 0;

    @Override
    public int getCustomLayoutId() {
        return R.layout.activity_product_list;
    }

    @Override
    public void initData() {

    }

    /**
     * 子分类
     */
    public List<ProductCategoryBean> subCategories;

    /**
     * The categories value must be a serializable List of ProductCategoryBean, because
     * readArguments casts it back and setupSubCategoryTabs iterates it with no null check.
     */
    public static ProductListFragment newInstance(Serializable categories, String categoryId, String tabName) {

        Bundle args = new Bundle();
        args.putSerializable("list_key", categories);
        args.putString("category_id", categoryId);
        args.putString("tab_name", tabName);
        ProductListFragment fragment = new ProductListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Relies on arguments set through newInstance; the cast of "list_key" is unchecked, so a list
     * of another element type only fails later, when its items are read.
     */
    public void readArguments() {
        Bundle arguments = getArguments();
        categoryId = arguments.getString("category_id");
        tabName = arguments.getString("tab_name");
        // Tab positions are offset by one from this list because "全部" is prepended as tab 0, so
        // tab p maps to subCategories.get(p - 1).
        subCategories = (List<ProductCategoryBean>) arguments.getSerializable("list_key");

    }

    public String categoryId;
    public String tabName;

    @Override
    public void initView(View view) {
        viewReady = true;
        readArguments();
        // Binding has to come before every access to the annotated view fields below, and
        // readArguments must run first because setupSubCategoryTabs reads subCategories.
        ButterKnife.bind(this, view);
        super.initView(view);
        sortTime.setOnClickListener(this);
        sortSales.setOnClickListener(this);
        sortPrice.setOnClickListener(this);
        sortImageViews.add(ivSortTime);
        sortImageViews.add(ivSortSales);
        sortImageViews.add(ivSortPrice);
        sortTextViews.add(tvSortTime);
        sortTextViews.add(tvSortSales);
        sortTextViews.add(tvSortPrice);
        // 搜索区域在此页不需要展示
        mLaySearch.setVisibility(View.GONE);
        navigationContext = getContext();
        setupSubCategoryTabs();
        setItemClickListener(this);
        // The first request uses tab 0 and empty sort fields, so it asks for page 0 of the whole
        // first-level category with no sort.
        loadProducts(0, false);
        updateCartVisibility();
        setEmptyConfig(R.mipmap.default_product, "亲,再等等,大批产品还在赶来的路上");
    }

    /**
     * Builds the titles as "全部" followed by one entry per sub-category, so a list of 3
     * sub-categories yields 4 tabs and a selected tab position always equals its sub-category
     * index plus one.
     */
    public final void setupSubCategoryTabs() {
        rlSubCategory.setVisibility(View.VISIBLE);
        List<String> tabNames = new ArrayList<>();
        tabNames.add("全部");
        for (ProductCategoryBean bean : subCategories) {
            String name = bean.getName();
            if (StringUtils2.isEmpty(name)) {
                // Blank names become a single space rather than being skipped, so each bean still
                // gets exactly one tab and positions stay aligned.
                name = " ";
            }
            tabNames.add(name);
        }
        slSubCategoryLayout.setTabTitles(R.layout.layout_tab, tabNames.toArray(new String[]{}));
        slSubCategoryLayout.setOnTabSelectListener(new OnTabSelectListener() {
            // Reselecting the current tab drops the filter back to the "全部" listing and reloads
            // from page 0, reporting a cancel for the reselected tab and a click on "全部".
            @Override
            public void onTabReselect(int position) {
                selectedTabIndex = 0;
                updateCartVisibility();
                loadData(0, false);
                // 统计
                String name = tabNames.get(position);
                TalkingDataReporter.collectWithTitle("货架取消标签", "40103", "产品-" + name + "-取消标签", name);
                TalkingDataReporter.collectWithTitle("货架点击标签", "40102", "产品-" + "全部" + "-点击标签", "全部");
            }

            @Override
            public void onTabSelect(int position) {
                // Stored first because updateCartVisibility and loadData both read it.
                selectedTabIndex = position;
                updateCartVisibility();
                loadData(0, false);

                // 统计
                String name = tabNames.get(position);
                TalkingDataReporter.collectWithTitle("货架点击标签", "40102", "产品-" + name + "-点击标签", name);
                // Position 0 is the "全部" tab and is reported with its own event code; any other
                // position reports the chosen sub-category's name.
                if(position==0){
                    TalkingDataReporter.trackPageEventAction("P0002","产品","C0002_02","产品-"+tabName+"-查看全部","CLICK","打开模块");
                }else {
                    TalkingDataReporter.trackPageEventAction("P0002","产品","C0002_03","产品-"+tabName+"-"+name,"CLICK","打开模块");
                }
            }
        });
        // selectFirstSubCategory runs on the layout's message queue after a 250 ms delay instead
        // of running inline.
        slSubCategoryLayout.postDelayed(() -> selectFirstSubCategory(), 250);

    }


    private void selectFirstSubCategory() {
        slSubCategoryLayout.setCurrentTab(0);
    }


    @Override
    public void onClick(View v) {
        // Each header toggles. Clicking a different column, or the current column while ascending,
        // sets descending (sortDirection 1, sortType "0"), and clicking the current column while
        // descending switches to ascending. From the start state (column 0, direction 0), clicks
        // on time go descending, then ascending, then descending again. Every branch then
        // highlights the header, records the column and reloads page 0.
        switch (v.getId()) {
            case R.id.rl_sort_time:
                if (sortColumn != 0 || sortDirection == 0) {
                    sortDirection = 1;
                    sortType = "0";
                    updateSortIcons(ivSortTime, sortDirection);
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "40201", "产品-排序-时间", "降序");
                } else if (sortDirection == 1) {
                    sortDirection = 0;
                    sortType = "1";
                    updateSortIcons(ivSortTime, sortDirection);
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "40201", "产品-排序-时间", "升序");
                }
                updateSortTextColors(tvSortTime);
                // sortColumn is assigned only after the branch because the branch has to test the
                // previously selected column.
                sortColumn = 0;
                sortName = "time";
                loadProducts(0, false);
                TalkingDataReporter.trackPageEventAction("P0002","产品","C0002_04","产品-"+tabName+"-时间排序","CLICK","打开模块");
                break;
            case R.id.rl_sort_sales:
                if (sortColumn != 1 || sortDirection == 0) {
                    sortDirection = 1;
                    sortType = "0";
                    updateSortIcons(ivSortSales, sortDirection);
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "40202", "产品-排序-销量", "降序");
                } else if (sortDirection == 1) {
                    sortDirection = 0;
                    sortType = "1";
                    updateSortIcons(ivSortSales, sortDirection);
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "40202", "产品-排序-销量", "升序");
                }
                updateSortTextColors(tvSortSales);
                // "saleNum" is the sort key sent to the server for the sales column.
                sortColumn = 1;
                sortName = "saleNum";
                loadProducts(0, false);
                TalkingDataReporter.trackPageEventAction("P0002","产品","C0002_05","产品-"+tabName+"-销量排序","CLICK","打开模块");
                break;
            case R.id.rl_sort_price:
                if (sortColumn != 2 || sortDirection == 0) {
                    sortDirection = 1;
                    sortType = "0";
                    updateSortIcons(ivSortPrice, sortDirection);
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "40203", "产品-排序-销量", "降序");
                } else if (sortDirection == 1) {
                    sortDirection = 0;
                    sortType = "1";
                    updateSortIcons(ivSortPrice, sortDirection);
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "40203", "产品-排序-销量", "升序");
                }
                updateSortTextColors(tvSortPrice);
                sortColumn = 2;
                // "price" is the sort key sent for the price column; the reload starts from page 0
                // so pages from the old order are replaced, not appended.
                sortName = "price";
                loadProducts(0, false);
                TalkingDataReporter.trackPageEventAction("P0002","产品","C0002_06","产品-"+tabName+"-价格排序","CLICK","打开模块");


                break;
        }
    }

    /**
     * The chosen header gets alpha 0xD9 (about 85% opaque black) and the others 0x73 (about 45%).
     */
    public final void updateSortTextColors(TextView sortTextView) {
        for (TextView textView : sortTextViews) {
            if (textView == sortTextView) {
                textView.setTextColor(Color.parseColor("#D9000000"));
            } else {
                textView.setTextColor(Color.parseColor("#73000000"));
            }
        }
    }

    /**
     * Unselected columns reset to the default icon; for the selected one, direction 0 shows the up
     * icon and 1 the down icon, and any other value leaves its icon unchanged.
     */
    public final void updateSortIcons(ImageView ivSortTex, int direction) {
        for (ImageView imageView : sortImageViews) {
            if (imageView == ivSortTex) {
                if (direction == 0) {
                    imageView.setImageResource(R.mipmap.icon_sort_up);
                } else if (direction == 1) {
                    imageView.setImageResource(R.mipmap.icon_sort_down);
                }
            } else {
                imageView.setImageResource(R.mipmap.icon_sort_default);
            }
        }
    }

    @Override
    public void loadData(int page, boolean append) {
        loadProducts(page, append);
    }

    @SuppressWarnings("unchecked")
    public final void loadProducts(final int page, final boolean append) {
        //判断是否有二级分类
        ArrayMap<String, String> map = new ArrayMap<>();
        // page is passed through as given, and the page size is fixed at 10.
        map.put("page", String.valueOf(page));
        map.put("size", "10");
        // The "全部" tab sends the first-level id with "0" for the lower two levels; a sub-tab omits
        // firstCategory and sends the sub-category's parent id and its own id instead.
        if (0 == selectedTabIndex) {
            //第一个全部类型
            map.put("firstCategory", categoryId);
            map.put("secondCategory", "0");
            map.put("thirdCategory", "0");
        } else {
            // Converts the tab position to a list index; tab 2, for example, reads
            // subCategories.get(1).
            int position = selectedTabIndex - 1;
            ProductCategoryBean categoryBean = subCategories.get(position);
            map.put("secondCategory", categoryBean.getRelateCategoryParentId());
            map.put("thirdCategory", categoryBean.getId());
        }


        map.put("sortName", sortName);
        map.put("sortType", sortType);
        ApiClient.getInstance().getService().get(ApiUrls.PRODUCT_LIST_URL, map, new app.net.ssl.BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
                // An empty body shows the empty view rather than an error, and a body that is not
                // valid JSON reports a load error.
                if (!StringUtils2.isEmpty(body)) {
                    try {
                        JSONObject rs = new JSONObject(body);
                        parseProductPage(rs, append);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onLoadError();
                    }
                } else {
                    updateEmptyView();
                }
            }
        });
    }

    /**
     * Expects a data object holding a content array and totalPages. A missing data object throws
     * inside the try and turns into onLoadError. Otherwise Gson decodes content into
     * ProductNewBean items, which go to onDataLoaded together with the page count and the append
     * flag.
     */
    public final void parseProductPage(JSONObject rs, boolean append) {
        try {
            JSONObject dataObj = rs.optJSONObject("data");
            String content = dataObj.optString("content");
            int pageCount = dataObj.optInt("totalPages");
            List<ProductNewBean> banners = new Gson().fromJson(content == null ? "[]" : content, new TypeToken<ArrayList<ProductNewBean>>() {
            }.getType());
            onDataLoaded(append, banners, pageCount);
        } catch (Exception e) {
            e.printStackTrace();
            onLoadError();
        }
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // The adapter starts with no data; rows arrive later through onDataLoaded.
        return new ProductCategoryAdapter(null, getContext());
    }

    /**
     * 跳转购物车
     */
    @OnClick(R.id.iv_add_to_cart)
    public void goShoppingCart() {
        // Navigates with getContext() at click time rather than the cached navigationContext.
        Router2.getInstance().build("/shopping/cart")
                .navigate(getContext());
        TalkingDataReporter.collectWithExtParam("打开模块", "243", "货架-购物车", null, "电商");

    }

    /**
     * When the selected subcategory has productType 2, the cart icon is shown and the badge is left
     * as it is. In every other
     * case, including "全部", the cart icon and its badge are hidden.
     */
    public final void updateCartVisibility() {
        if (selectedTabIndex != 0) {
            // Subtracts one to map the tab position back onto subCategories.
            if (2 == subCategories.get(selectedTabIndex - 1).getProductType()) {
                iv_add_to_cart.setVisibility(View.VISIBLE);
                return;
            }
        }
        iv_add_to_cart.setVisibility(View.GONE);
        product_tv_notify_point.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied again on every resume so the cart icon matches the current tab after returning
        // from another screen.
        updateCartVisibility();
    }

    @Override
    public void onItemClick2(BaseQuickAdapter helper, View view, int position, ProductNewBean data) {
        DetailsBean bean = new DetailsBean();
        bean.setId(data.getProductId());
        bean.setInfoId(data.getProductId());
        bean.setDetailsType("3");
        bean.setShareUrl(data.getShareUrl());
        bean.setDetailUrl(data.getDetailUrl());
        bean.setH5Address(data.getBuyAddress());
        Router2.getInstance().build("/web/details")
                .withObject("detailsBean", bean)
                .navigate(navigationContext);

        Map<String, Object> map = new HashMap<>();
        map.put("oppoSourceName", data.getTitle());
        map.put("oppoSourceId", bean.getId());
        map.put("oppoSourceType", StringUtils2.toSourceType(bean.getDetailsType()));
        TalkingDataReporter.collectWithMap("货架点击产品", "40101", "产品-产品详情", "", map);

        TalkingDataReporter.trackLocalSource("P1038", "产品货架", "C1038_01", "产品货架-打开详情页",
                "CLICK", "打开详情页", "", bean.getId(), data.getTitle()
                , StringUtils2.toSourceType(bean.getDetailsType()));
    }

    @OnClick(R.id.base_search_entrance2)
    public void searchProduct() {
        TalkingDataReporter.collectWithTitle(getString(R.string.event_id_open_module), "403", "产品-搜索框", "");
        SearchConfig config;
        // A sub-tab searches within the sub-category's parent category, and "全部" searches within
        // the first-level category id.
        if (0 != selectedTabIndex) {
            ProductCategoryBean categoryBean = subCategories.get(selectedTabIndex - 1);
            config = SearchConfig.getProductListConfig(categoryBean.getRelateCategoryParentId());
        } else {
            config = SearchConfig.getProductListFirstCategoryConfig(categoryId);
        }
        Router2.getInstance().build("/product/search_sort")
                .withSerializable("resources_config", config).navigate(navigationContext);
    }
}
