/*
 * Shows a paged product list for a category, with a sliding strip of subcategory tabs, three sort
 * buttons (time, sales, price) and a confirm/cancel bar for picking up to ten products. onCreate
 * reads the category mode, starting tab and category list from the Intent, and initView builds the
 * tabs and starts the first load. Every tab change or sort click updates thirdCategoryId, sortName
 * or sortType and reloads page 0 through loadProductPage, which parses the response into
 * ProductNewBean rows for handleData. The selection lives in the static map
 * SelectHomeProductActivity.selectedProducts. Cancel clears it and posts a ProductMapHolder on
 * EventBus, which onGetMessage uses to refresh the count.
 */
package com.zalberex.fibp.selectproduct;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.information.bean.ProductCategoryBean;
import com.zalberex.fibp.information.bean.ProductNewBean;
import com.zalberex.fibp.main.search.SearchConfig;
import com.zalberex.fibp.recycle.CMURecycleActivity;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.widget.slidingTagLayout.SlidingTagLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.stats.TalkingDataReporter;
import app.search.StringUtils2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.listener.AdapterItemClickListener;
import app.product.select.ProductMapHolder;
import app.router.navigation.Router2;
import app.log.Logger2;
import app.account.cancel.tab.OnTabSelectListener;
import app.api.ApiUrls;
import androidx.collection.ArrayMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

@Route(path = "/product/selectlist")
public class SelectProductListActivity extends CMURecycleActivity implements View.OnClickListener, AdapterItemClickListener<ProductNewBean> {
    @BindView(R.id.rl_sort_time)
    RelativeLayout sortTime;
    @BindView(R.id.rl_sort_sales)
    RelativeLayout sortSales;
    @BindView(R.id.rl_sort_price)
    RelativeLayout sortPrice;
    @BindView(R.id.iv_sort_time)
    ImageView ivSortTime;
    @BindView(R.id.iv_sort_sales)
    ImageView ivSortSales;
    @BindView(R.id.iv_sort_price)
    ImageView ivSortPrice;
    @BindView(R.id.tv_sort_time)
    TextView tvSortTime;
    @BindView(R.id.tv_sort_sales)
    TextView tvSortSales;
    @BindView(R.id.tv_sort_price)
    TextView tvSortPrice;
    @BindView(R.id.sl_sub_category)
    SlidingTagLayout slSubCategory;
    @BindView(R.id.rl_sub_category)
    RelativeLayout rlSubCategory;
    @BindView(R.id.iv_add_to_cart)
    ImageView iv_add_to_cart;
    @BindView(R.id.product_tv_notify_point)
    TextView product_tv_notify_point;
    @BindView(R.id.tv_select_cancel)
    TextView tvSelectCancel;
    @BindView(R.id.tv_confirm_select)
    TextView tvConfirmSelect;
    @BindView(R.id.rl_all_select_layout)
    RelativeLayout rlAllSelect;
    /**
     * Second-level id from the "Secondary_Id" extra; sent as secondCategory in the default mode
     * and used to build the search config.
     */
    private String secondaryId;
    /**
     * Id of the chosen subcategory tab, or "" when the "全部" tab is chosen; in secondary mode it is
     * sent as secondCategory instead of thirdCategory.
     */
    private String thirdCategoryId;
    /**
     * 1 means descending (sortType "0") and 0 means ascending (sortType "1"); starts at 0.
     */
    private int sortState;
    /**
     * Last sort column clicked: 0 time, 1 sales, 2 price; starts at 0, so time counts as the
     * previous column before any click.
     */
    private int lastSortField;
    private List<ProductCategoryBean> categories;
    /**
     * Tab to open at start, from "index_key" (default -1); outside secondary mode initView adds
     * one to skip past the "全部" tab.
     */
    private int selectedIndex;
    private boolean fromActivity;
    private boolean useRelatedCategoryId;
    /**
     * Filled in initView in the order time, sales, price; the update helpers find the active view
     * by reference comparison.
     */
    private List<TextView> textViews = new ArrayList<>();
    private List<ImageView> imageViews = new ArrayList<>();
    /**
     * Both stay empty until the first sort click and are sent as empty strings until then.
     */
    private String sortName = "";
    private String sortType = "";
    private boolean useSecondaryCategory;
    /**
     * Used as secondCategory only when related ids are on and no subcategory is chosen, i.e. the
     * "全部" tab.
     */
    private String recommendCategoryId;
    /**
     * When non-empty, this filter overrides every tab choice, and the second and third levels are
     * sent as 0.
     */
    private String firstCategoryId;

    /**
     * Kept so that cancel can redraw the rows after the shared selection is cleared.
     */
    private SelectProductCategoryAdapter categoryAdapter;

    /**
     * Paging hook of the base recycler activity; every load, including a refresh, goes through
     * loadProductPage.
     */
    @Override
    public void loadDataPage(int pageIndex, boolean isLoadMore) {
        loadProductPage(pageIndex, isLoadMore);
    }

    /**
     * Expects {"data":{"content":[...],"totalPages":n}}; optString returns the array's JSON text,
     * which Gson parses back into beans. With no "data" object nothing is passed on, and any parse
     * error resets the refresh state instead.
     */
    private void parseProductPage(JSONObject jsonData, boolean isLoadMore) {
        try {
            JSONObject jsonObject = jsonData.optJSONObject("data");
            if (jsonObject != null) {
                String content = jsonObject.optString("content");
                int totalPages = jsonObject.optInt("totalPages");
                if (content == null) {
                    content = "[]";
                }

                List<ProductNewBean> list = new Gson().fromJson(content, new TypeToken<ArrayList<ProductNewBean>>() {
                }.getType());
                handleData(isLoadMore, list, totalPages);
            }
        } catch (Exception e) {
            e.printStackTrace();
            setupRefresh();
        }
    }

    /**
     * Shows the shared selection size out of ten, e.g. three picked products give "确定（3/10)".
     */
    private void updateConfirmText() {
        if (tvConfirmSelect != null) {
            tvConfirmSelect.setText("确定（" + SelectHomeProductActivity.selectedProducts.size() + "/10)");
        }
    }

    /**
     * Keeps the cart icon and badge only when the starting tab is a category (not the "全部" tab)
     * whose product type is 2. Outside secondary mode, selectedIndex - 1 undoes the "全部" offset.
     * Any other case hides both.
     */
    private void refreshCartBadge() {
        int index = useSecondaryCategory ? selectedIndex : selectedIndex - 1;
        // Example: outside secondary mode with index_key 1, selectedIndex is 2 and index is 1, so
        // categories[1] decides; the "全部" tab gives -1 and hides the cart.
        if (categories != null && index >= 0 && 2 == categories.get(index).getProductType()) {
            return;
        }
        iv_add_to_cart.setVisibility(View.GONE);
        product_tv_notify_point.setVisibility(View.GONE);
    }

    /**
     * The report call is asynchronous, so setResult may run after the details page has opened. The
     * item's product id serves as both id and info id, and two analytics events follow the
     * navigation.
     */
    @Override
    public void onItemClick2(BaseQuickAdapter adapter, View view, int position, ProductNewBean item) {
        if (fromActivity) {
            sendResultOk();
        }
        DetailsBean bean = new DetailsBean();
        bean.setId(item.getProductId());
        bean.setInfoId(item.getProductId());
        bean.setDetailsType("3");
        bean.setShareUrl(item.getShareUrl());
        bean.setDetailUrl(item.getDetailUrl());
        bean.setH5Address(item.getBuyAddress());
        Router2.getInstance().build("/web/details").withObject("detailsBean", bean).navigate(mContext);

        Map<String, Object> map = new HashMap<>();
        map.put("oppoSourceName", item.getTitle());
        map.put("oppoSourceId", bean.getId());
        map.put("oppoSourceType", StringUtils2.toSourceType(bean.getDetailsType()));
        TalkingDataReporter.collectWithMap("货架点击产品", "40101", "产品-产品详情", "", map);

        TalkingDataReporter.trackLocalSource("P1038", "产品货架", "C1038_01", "产品货架-打开详情页", "CLICK", "打开详情页", "", bean.getId(), item.getTitle(), StringUtils2.toSourceType(bean.getDetailsType()));
    }

    /**
     * Posts action type "13"; only a result of "000000" sets RESULT_OK, and unparsable replies are
     * dropped without effect.
     */
    private void sendResultOk() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("type", "13");
        ApiClient.getInstance().getService().post(ApiUrls.SUBMIT_ACTION, params, new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    if ("000000".equals(object.optString("result"))) {
                        setResult(Activity.RESULT_OK);
                    }
                } catch (Exception ignored) {

                }
            }
        });
    }

    /**
     * Closes without setting a result, unlike the hardware back key.
     */
    @OnClick(R.id.base_back)
    public void backPage() {
        finish();
    }

    /**
     * Builds the list query with a fixed page size of 10, in one of three category modes plus the
     * current sort.
     */
    private void loadProductPage(int pageIndex, boolean isMoreData) {
        ArrayMap params = new ArrayMap();
        params.put("page", pageIndex);
        params.put("size", "10");

        // Example: firstCategoryId "5" sends firstCategory=5, secondCategory=0, thirdCategory=0,
        // whatever tab is chosen.
        if (!TextUtils.isEmpty(firstCategoryId)) {
            params.put("firstCategory", firstCategoryId);
            params.put("secondCategory", 0);
            params.put("thirdCategory", 0);
        } else {
            // Secondary mode: the chosen tab's id becomes the second level and the third level is
            // left empty.
            if (useSecondaryCategory) {
                params.put("secondCategory", thirdCategoryId);
                params.put("thirdCategory", "");
            } else {
                // Default mode: the recommend id replaces secondaryId only while "全部" is chosen,
                // and the tab's id goes in as the third level.
                if (useRelatedCategoryId && TextUtils.isEmpty(thirdCategoryId)) {
                    params.put("secondCategory", recommendCategoryId);
                } else {
                    params.put("secondCategory", secondaryId);
                }
                params.put("thirdCategory", thirdCategoryId);
            }
        }

        params.put("sortName", sortName);
        params.put("sortType", sortType);

        // An empty reply re-runs initData; malformed JSON resets the refresh state.
        ApiClient.getInstance().getService().get(ApiUrls.PRODUCT_NEW_LIST, params, new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String json) {
                if (!StringUtils2.isEmpty(json)) {
                    try {
                        Logger2.logDebug("PRODUCT_NEW_LIST==>" + json);
                        JSONObject object = new JSONObject(json);
                        parseProductPage(object, isMoreData);
                    } catch (Exception e) {
                        e.printStackTrace();
                        setupRefresh();
                    }
                } else {
                    initData();
                }
            }
        });
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);

        super.initView();

        sortTime.setOnClickListener(this);
        sortSales.setOnClickListener(this);
        sortPrice.setOnClickListener(this);
        rlAllSelect.setOnClickListener(this);
        tvConfirmSelect.setOnClickListener(this);
        tvSelectCancel.setOnClickListener(this);

        // The sort views are registered here because onClick and the update helpers depend on
        // these lists.
        imageViews.add(ivSortTime);
        imageViews.add(ivSortSales);
        imageViews.add(ivSortPrice);

        textViews.add(tvSortTime);
        textViews.add(tvSortSales);
        textViews.add(tvSortPrice);

        List<String> datas = new ArrayList<>();

        // Tabs appear only when a category list was passed in; otherwise the strip is hidden and
        // the list is filtered by the Intent ids alone.
        if (categories != null && categories.size() > 0) {
            // Secondary mode uses selectedIndex directly as a categories index, with no "全部" tab.
            if (useSecondaryCategory) {
                ProductCategoryBean bean = categories.get(selectedIndex);
                thirdCategoryId = useRelatedCategoryId ? bean.getRelateCategoryId() : bean.getId();
            } else {
                // Shifts past the "全部" tab: index_key 2 becomes tab 3, which maps to
                // categories[2], and the default -1 becomes tab 0.
                selectedIndex++;

                datas.add("全部");

                if (selectedIndex > 0) {
                    ProductCategoryBean categoryBean = categories.get(selectedIndex - 1);
                    thirdCategoryId = useRelatedCategoryId ? categoryBean.getRelateCategoryId() : categoryBean.getId();
                } else {
                    // Any start index that is still not positive falls back to the "全部" tab with
                    // no subcategory filter.
                    selectedIndex = 0;
                    thirdCategoryId = "";
                }
            }
            rlSubCategory.setVisibility(View.VISIBLE);
            for (ProductCategoryBean bean : categories) {
                String name = bean.getName();
                // Blank names become a space so that each category still gets its own tab and tab
                // positions stay aligned with the list.
                if (StringUtils2.isEmpty(name)) {
                    name = " ";
                }
                datas.add(name);
            }
            String[] mTitles = new String[datas.size()];
            slSubCategory.setTabTitles(R.layout.layout_tab, datas.toArray(mTitles));
            slSubCategory.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Here position maps straight to categories and uses the related id when
                    // related ids are enabled.
                    if (useSecondaryCategory) {
                        ProductCategoryBean secondaryBean = categories.get(position);
                        thirdCategoryId = useRelatedCategoryId ? secondaryBean.getRelateCategoryId() : secondaryBean.getId();

                        TalkingDataReporter.collectWithTitle("分类筛选按钮点击", "401", "产品-二级分类列表", categories.get(position).getName());
                    } else {
                        // Outside secondary mode, tab 0 is "全部", and tab n maps to categories[n -
                        // 1].
                        if (position > 0) {
                            ProductCategoryBean categoryBean = categories.get(position - 1);
                            thirdCategoryId = useRelatedCategoryId ? categoryBean.getRelateCategoryId() : categoryBean.getId();

                            TalkingDataReporter.collectWithTitle("分类筛选按钮点击", "401", "产品-三级分类列表", categoryBean.getName());
                        } else {
                            thirdCategoryId = "";
                            TalkingDataReporter.collectWithTitle("分类筛选按钮点击", "401", "产品-三级分类列表", "全部");
                        }
                    }
                    // Every tab change restarts at page 0 and keeps the current sort.
                    loadProductPage(0, false);
                }

                @Override
                public void onTabReselect(int position) {
                }
            });
            // Opens the starting tab 250 ms after setup rather than at once.
            slSubCategory.postDelayed(() -> {
                slSubCategory.setCurrentTab(selectedIndex);
            }, 250);
        } else {
            rlSubCategory.setVisibility(View.GONE);
        }

        setOnItemClick(this);
        // The first load runs whether or not tabs were built, using the thirdCategoryId set above.
        loadProductPage(0, false);

        refreshCartBadge();

        // Sets the image and text shown while the list is empty.
        showMessage(R.mipmap.default_product, "亲,再等等,大批产品还在赶来的路上");

        // Syncs the count with any selection already in the shared map.
        updateConfirmText();
    }

    @Override
    public void onClick(View v) {
        // Each sort button behaves the same way: a click on a new column, or on the same column
        // while ascending, gives descending; a click on the same column while descending gives
        // ascending. Three clicks on time give descending, ascending, descending. Every click
        // reloads page 0.
        switch (v.getId()) {
            case R.id.rl_sort_time:
                if (0 != lastSortField || sortState == 0) {
                    sortState = 1;
                    sortType = "0";
                    updateSortIcons(ivSortTime, sortState);
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "40201", "产品-排序-时间", "降序");
                } else {
                    if (sortState == 1) {
                        sortState = 0;
                        sortType = "1";
                        updateSortIcons(ivSortTime, sortState);
                        TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "40201", "产品-排序-时间", "升序");
                    }
                }
                updateSortTextColor(tvSortTime);
                lastSortField = 0;
                sortName = "time";
                loadProductPage(0, false);
                break;
            case R.id.rl_sort_sales:
                if (1 == lastSortField && sortState != 0) {
                    if (sortState == 1) {
                        sortState = 0;
                        sortType = "1";
                        updateSortIcons(ivSortSales, sortState);
                        TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "40202", "产品-排序-销量", "升序");
                    }
                } else {
                    sortState = 1;
                    sortType = "0";
                    updateSortIcons(ivSortSales, sortState);
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "40202", "产品-排序-销量", "降序");
                }
                updateSortTextColor(tvSortSales);
                lastSortField = 1;
                sortName = "saleNum";
                loadProductPage(0, false);
                break;
            case R.id.rl_sort_price:
                if (2 == lastSortField && sortState != 0) {
                    if (sortState == 1) {
                        sortState = 0;
                        sortType = "1";
                        updateSortIcons(ivSortPrice, sortState);
                        TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "40203", "产品-排序-销量", "升序");
                    }
                } else {
                    sortState = 1;
                    sortType = "0";
                    updateSortIcons(ivSortPrice, sortState);
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "40203", "产品-排序-销量", "降序");
                }
                updateSortTextColor(tvSortPrice);
                lastSortField = 2;
                sortName = "price";
                loadProductPage(0, false);
                break;
            case R.id.rl_all_select_layout:
                // Opens the all-selected page with request code 100.
                Router2.getInstance().build("/product/allSelect").navigate(this, 100);
                break;
            case R.id.tv_confirm_select:
                submitSelectedProducts();
                break;
            case R.id.tv_select_cancel:
                // The selection map is static and shared, so clearing it here also clears it for
                // the other select screens; the posted event updates their counts and this
                // screen's.
                SelectHomeProductActivity.selectedProducts.clear();
                tvConfirmSelect.setText("确定（0/10)");
                categoryAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new ProductMapHolder());
                break;
        }
    }


    /**
     * 确定选择产品
     */
    private void submitSelectedProducts() {
        try {
            JSONObject object = new JSONObject();
            JSONArray array = new JSONArray();
            object.put("modifyType", "2");

            for (String s : SelectHomeProductActivity.selectedProducts.keySet()) {
                array.put(s);
            }

            object.put("productList", array);

            ApiClient.getInstance().getService().jsonPost(ApiUrls.MODIFY_PRODUCT_LIST, object, new BaseApiCallback(SelectProductListActivity.this) {
                @Override
                public void onSuccess(Call<String> call, Response<String> response, String json) {
                    try {
                        JSONObject object = new JSONObject(json);
                        String result = object.optString("result");
                        String message = object.optString("msg");
                        if (TextUtils.equals(result, "000000")) {
                            showToast("保存成功", 0);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 200);
                        } else {
                            if (!StringUtils2.isEmpty(message)) {
                                showToast(message, 0);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String url, String code, String message) {
                    if (!StringUtils2.isEmpty(message)) {
                        showToast(message, 0);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the active column shows a direction (up for 0, down for 1); the other two columns get
     * the neutral icon.
     */
    private void updateSortIcons(ImageView imageView, int sortState) {
        for (ImageView view : imageViews) {
            if (view == imageView) {
                if (sortState == 0) {
                    view.setImageResource(R.mipmap.icon_sort_up);
                } else if (sortState == 1) {
                    view.setImageResource(R.mipmap.icon_sort_down);
                }
            } else {
                view.setImageResource(R.mipmap.icon_sort_default);
            }
        }
    }

    /**
     * The active label is black at about 85% alpha (0xD9) and the others at about 45% (0x73).
     */
    private void updateSortTextColor(TextView textView) {
        for (TextView view : textViews) {
            if (view == textView) {
                view.setTextColor(Color.parseColor("#D9000000"));
            } else {
                view.setTextColor(Color.parseColor("#73000000"));
            }
        }
    }

    /**
     * Extras are read before super.onCreate, so every field that initView needs is set before the
     * base class does its setup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHideHeader(true);
        selectedIndex = getIntent().getIntExtra("index_key", -1);
        secondaryId = getIntent().getStringExtra("Secondary_Id");
        firstCategoryId = getIntent().getStringExtra("category_id");
        fromActivity = getIntent().getBooleanExtra("isFromActivity", false);
        useRelatedCategoryId = getIntent().getBooleanExtra("is.third_Id", false);
        useSecondaryCategory = getIntent().getBooleanExtra("tag.use.secondary.id", false);
        recommendCategoryId = getIntent().getStringExtra("recommend.3.level.click.all");

        // A JSON list in "list_key_web" takes priority over the Serializable list in "list_key".
        Serializable category = getIntent().getSerializableExtra("list_key");
        String catJsonStr = getIntent().getStringExtra("list_key_web");
        if (!TextUtils.isEmpty(catJsonStr)) {
            categories = new Gson().fromJson(catJsonStr, new TypeToken<List<ProductCategoryBean>>() {
            }.getType());
        } else {
            categories = (List<ProductCategoryBean>) category;
        }

        super.onCreate(savedInstanceState);
        registerEventBus(this);
        // Turns off load-more, so only the first page is requested through this screen's own
        // calls.
        setEnableLoadMore(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_product_list;
    }

    /**
     * Runs on the main thread; the event carries no data, and it only triggers a re-read of the
     * shared map's size.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(ProductMapHolder holder) {
        if (null != holder) {
            tvConfirmSelect.setText("确定（" + SelectHomeProductActivity.selectedProducts.size() + "/10)");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, so a failed registration does not cause a second error
        // here.
        if (isEventBusRegisted(this))
            unregisterEventBus(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always reports RESULT_OK, then the key is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks the cart badge each time the screen returns to the front.
        refreshCartBadge();
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // Starts with no data; rows arrive later through handleData.
        categoryAdapter = new SelectProductCategoryAdapter(null, this);
        return categoryAdapter;
    }

    /**
     * 商品搜索
     */
    @OnClick({R.id.base_search_entrance2})
    public void searchProduct() {
        TalkingDataReporter.collectWithTitle(getString(R.string.event_id_open_module), "403", "产品-搜索框", "");

        // A first-category screen searches within firstCategoryId; otherwise the search is scoped
        // by secondaryId.
        SearchConfig config = TextUtils.isEmpty(firstCategoryId) ? SearchConfig.getProductListConfig(secondaryId) : SearchConfig.getProductListFirstCategoryConfig(firstCategoryId);
        Router2.getInstance().build("/product/search_sort").withSerializable("resources_config", config).navigate(mContext);
    }

    /**
     * 跳转到购物车
     */
    @OnClick({R.id.iv_add_to_cart})
    public void goShoppingCart() {
        // Opens the cart, then logs an analytics event.
        Router2.getInstance().build("/shopping/cart").navigate(mContext);
        TalkingDataReporter.collectWithExtParam("打开模块", "243", "货架-购物车", null, "电商");
    }
}
