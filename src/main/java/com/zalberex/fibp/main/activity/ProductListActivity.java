/*
 * Shows a paged, sortable list of products, optionally filtered by a strip of category tabs built
 * from a category list passed in the intent. onCreate copies the intent extras into fields before
 * the base activity is created, and initView then binds views, builds the tabs and requests the
 * first page. Every load goes through loadProductPage, which builds its query from the shared
 * category fields (firstCategoryId, secondaryId, thirdCategoryId, recommendCategoryId) and the
 * sort fields (sortName, sortType). It passes the JSON response to parseProductList and on to the
 * base class's handleData. Tab selections and sort clicks only change those fields and reload page
 * 0, while updateCartViews keeps the cart icon in step with the selected tab's product type.
 */
package com.zalberex.fibp.main.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.zalberex.fibp.customercenter.adapter.ProductCategoryAdapter;
import com.zalberex.fibp.information.bean.ProductCategoryBean;
import com.zalberex.fibp.information.bean.ProductNewBean;
import com.zalberex.fibp.main.search.SearchConfig;
import com.zalberex.fibp.recycle.CMURecycleActivity;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.track.ScreenTrackEnum;
import com.zalberex.fibp.widget.slidingTagLayout.SlidingTagLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import androidx.collection.ArrayMap;

import app.stats.TalkingDataReporter;
import app.search.StringUtils2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.log.Logger2;
import app.router.navigation.Router2;
import app.account.cancel.tab.OnTabSelectListener;
import app.track.aop.ScreenLifecycleAspect;
import app.page.model.PageSource;
import app.page.model.PageInfo;
import app.listener.AdapterItemClickListener;
import app.api.ApiUrls;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

@Route(path = "/product/list")
public class ProductListActivity
        extends CMURecycleActivity
        implements View.OnClickListener, AdapterItemClickListener<ProductNewBean>, PageSource {

    /**
     * Second-level category sent as secondCategory when firstCategoryId is empty and
     * useSecondaryId is off; with thirdIdEnabled on the all tab, recommendCategoryId is sent
     * instead.
     */
    public String secondaryId;
    /**
     * When non-empty, this overrides every other category field in loadProductPage and also
     * selects the search config.
     */
    public String firstCategoryId;
    /**
     * Source of the tabs; when null or empty the tab strip is hidden and categoryIndex is not used
     * for tabs.
     */
    public List<ProductCategoryBean> categories;
    /**
     * Selected tab position. It starts as the intent's index (default -1) and is shifted by one in
     * initView when an all tab is put first.
     */
    public int categoryIndex;
    /**
     * Id of the selected tab's category, sent as thirdCategory, or as secondCategory with
     * useSecondaryId; empty means the all tab is selected.
     */
    public String thirdCategoryId;

    /**
     * When set, each product click also sends an action report that can set RESULT_OK.
     */
    public boolean fromActivity;
    /**
     * Chooses a category's related category id instead of its own id whenever thirdCategoryId is
     * derived from a tab.
     */
    public boolean thirdIdEnabled;
    /**
     * When set, no all tab is added, so tab positions map directly onto categories.
     */
    public boolean useSecondaryId;
    public String recommendCategoryId;

    /**
     * 1 means descending (sortType "0") and 0 means ascending (sortType "1") on the active column;
     * starting at 0 makes the first click on any column sort descending.
     */
    public int sortState;
    /**
     * Last clicked sort column: 0 time, 1 sales, 2 price. It starts at 0, so time counts as the
     * current column before any click.
     */
    public int lastSortIndex;

    /**
     * Both stay empty until a sort column is clicked and are sent with every request.
     */
    public String sortName = "", sortType = "";
    /**
     * Filled in initView in time, sales, price order, the same order as sortIconViews.
     */
    public List<TextView> sortTextViews = new ArrayList<>();
    public List<ImageView> sortIconViews = new ArrayList<>();
    @BindView(R.id.sl_sub_category)
    public SlidingTagLayout slSubCategory;
    @BindView(R.id.rl_sub_category)
    public RelativeLayout rlSubCategory;

    @BindView(R.id.iv_add_to_cart)
    public ImageView iv_add_to_cart;
    @BindView(R.id.product_tv_notify_point)
    public TextView product_tv_notify_point;

    @BindView(R.id.rl_sort_time)
    public RelativeLayout sortTime;
    @BindView(R.id.tv_sort_time)
    public TextView tvSortTime;
    @BindView(R.id.rl_sort_sales)
    public RelativeLayout sortSales;
    @BindView(R.id.tv_sort_sales)
    public TextView tvSortSales;
    @BindView(R.id.iv_sort_sales)
    public ImageView ivSortSales;
    @BindView(R.id.rl_sort_price)
    public RelativeLayout sortPrice;
    @BindView(R.id.tv_sort_price)
    public TextView tvSortPrice;
    @BindView(R.id.iv_sort_price)
    public ImageView ivSortPrice;
    @BindView(R.id.iv_sort_time)
    public ImageView ivSortTime;

    /**
     * Base-class hook for loading a page; it delegates to loadProductPage so the current tab and
     * sort state apply to every page.
     */
    @Override
    public void loadDataPage(int page, boolean isRefresh) {
        loadProductPage(page, isRefresh);
    }

    /**
     * Reads data.content as a JSON array of products and data.totalPages, then hands both to
     * handleData with the refresh flag. If the data object is missing, the resulting exception
     * lands in the catch, which calls setupRefresh instead of delivering a list.
     */
    public final void parseProductList(JSONObject response, boolean isRefresh) {
        try {
            JSONObject data = response.optJSONObject("data");
            String content = data.optString("content");
            int totalPage = data.optInt("totalPages");
            handleData(isRefresh, new Gson().fromJson(content == null ? "[]" : content, new TypeToken<ArrayList<ProductNewBean>>() {
            }.getType()), totalPage);
        } catch (Exception e) {
            e.printStackTrace();
            setupRefresh();
        }
    }

    public final void updateCartViews() {
        // categoryIndex counts the "all" tab as 0, so categoryIndex - 1 is the category index,
        // except with useSecondaryId, where there is no "all" tab and categoryIndex is used as is.
        // For product type 2 the cart icon is shown and the badge is left as it is; otherwise
        // both are hidden.
        int index = useSecondaryId ? categoryIndex : categoryIndex - 1;
        // index >= 0 rules out the all tab (categoryIndex 0 without useSecondaryId) and the -1
        // default.
        if (categories != null && index >= 0 && 2 == categories.get(index).getProductType()) {
            iv_add_to_cart.setVisibility(View.VISIBLE);
        } else {
            iv_add_to_cart.setVisibility(View.GONE);
            product_tv_notify_point.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the product's web detail page with a DetailsBean whose id and infoId are both the
     * product id, then sends two analytics events. With fromActivity the action report is sent
     * first, but its result arrives asynchronously, after navigation has started.
     */
    @Override
    public void onItemClick2(BaseQuickAdapter adapter, View view, int pos, ProductNewBean dto) {
        if (fromActivity) {
            requestAndSetResult();
        }

        DetailsBean detailsBean = new DetailsBean();
        detailsBean.setId(dto.getProductId());
        detailsBean.setInfoId(dto.getProductId());
        detailsBean.setDetailsType("3");
        detailsBean.setShareUrl(dto.getShareUrl());
        detailsBean.setDetailUrl(dto.getDetailUrl());
        detailsBean.setH5Address(dto.getBuyAddress());
        Router2.getInstance().build("/web/details")
                .withSerializable("detailsBean", detailsBean)
                .navigate(mContext);

        Map<String, Object> params = new HashMap<>();
        params.put("oppoSourceName", dto.getTitle());
        params.put("oppoSourceId", detailsBean.getId());
        // The source type is derived from the details type "3" set above.
        params.put("oppoSourceType", StringUtils2.toSourceType(detailsBean.getDetailsType()));
        TalkingDataReporter.collectWithMap("货架点击产品", "40101", "产品-产品详情", "", params);

        TalkingDataReporter.trackLocalSource("P2022", "产品列表",
                "C_02", "打开H5页面", "CLICK", "打开详情页",
                "", detailsBean.getId(), dto.getTitle(), StringUtils2.toSourceType(detailsBean.getDetailsType()));
    }

    /**
     * Posts an action report of type 13. RESULT_OK is set only when the response's result field
     * equals "000000"; a failed or unparsable response leaves the activity result unchanged.
     */
    public final void requestAndSetResult() {
        ArrayMap<String, String> paramMap = new ArrayMap<>();
        paramMap.put("type", "13");
        ApiClient.getInstance().getService().post(ApiUrls.REPORT_ACTION, paramMap, new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String rsp) {
                try {
                    JSONObject jsonObject = new JSONObject(rsp);
                    if ("000000".equals(jsonObject.optString("result"))) {
                        setResult(Activity.RESULT_OK);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Reloads after a filter or sort change always use page 0 with isRefresh false. Category
     * parameters follow a priority: firstCategoryId wins and sends 0 for the lower levels; then
     * useSecondaryId sends the tab's id as secondCategory; otherwise secondaryId goes with the
     * tab's id as thirdCategory.
     */
    public final void loadProductPage(int page, final boolean isRefresh) {
        ArrayMap paramMap = new ArrayMap();
        paramMap.put("page", page);
        paramMap.put("size", "10");
        if (!TextUtils.isEmpty(firstCategoryId)) {
            paramMap.put("firstCategory", firstCategoryId);
            paramMap.put("secondCategory", 0);
            paramMap.put("thirdCategory", 0);
        } else if (useSecondaryId) {
            paramMap.put("secondCategory", thirdCategoryId);
            paramMap.put("thirdCategory", "");
        } else {
            // Example: with thirdIdEnabled on the all tab (thirdCategoryId empty),
            // recommendCategoryId goes as secondCategory with an empty thirdCategory; on any other
            // tab, or with thirdIdEnabled off, secondaryId is sent.
            paramMap.put("secondCategory", thirdIdEnabled && TextUtils.isEmpty(thirdCategoryId) ? recommendCategoryId : secondaryId);
            paramMap.put("thirdCategory", thirdCategoryId);
        }
        paramMap.put("sortName", sortName);
        paramMap.put("sortType", sortType);
        ApiClient.getInstance().getService().get(ApiUrls.PRODUCT_NEW_LIST, paramMap, new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String rsp) {
                // An empty response calls initData instead of parsing, and a parse failure calls
                // setupRefresh.
                if (!StringUtils2.isEmpty(rsp)) {
                    try {
                        Logger2.logDebug("PRODUCT_NEW_LIST", "PRODUCT_NEW_LIST==>" + rsp);
                        JSONObject jsonObject = new JSONObject(rsp);
                        parseProductList(jsonObject, isRefresh);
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

    /**
     * Compares views by identity: target gets the up icon for state 0 or the down icon for state
     * 1, and every other icon is reset to default. Any other state leaves target's icon unchanged.
     */
    public final void updateSortIcons(ImageView target, int state) {
        for (ImageView iv : sortIconViews) {
            if (iv == target) {
                if (state == 0) {
                    iv.setImageResource(R.mipmap.icon_sort_up);
                } else if (state == 1) {
                    iv.setImageResource(R.mipmap.icon_sort_down);
                }
            } else {
                iv.setImageResource(R.mipmap.icon_sort_default);
            }
        }
    }

    /**
     * Highlights the active column's label with a more opaque black (alpha D9) and dims the others
     * (alpha 73).
     */
    public final void updateSortTextColors(TextView target) {
        for (TextView tv : sortTextViews) {
            if (tv == target) {
                tv.setTextColor(Color.parseColor("#D9000000"));
            } else {
                tv.setTextColor(Color.parseColor("#73000000"));
            }
        }
    }

    @OnClick(R.id.iv_back)
    public void backPage() {
        finish();
    }

    @OnClick(R.id.iv_add_to_cart)
    public void goShoppingCart() {
        Router2.getInstance().build("/shopping/cart")
                .navigate(mContext);
        TalkingDataReporter.collectWithExtParam("打开模块", "243", "货架-购物车", null, "电商");
    }

    @Override
    public void initView() {
        // Binding comes first so the view fields used below are set before listeners are attached.
        ButterKnife.bind(this);
        super.initView();

        sortTime.setOnClickListener(this);
        sortSales.setOnClickListener(this);
        sortPrice.setOnClickListener(this);

        sortIconViews.add(ivSortTime);
        sortIconViews.add(ivSortSales);
        sortIconViews.add(ivSortPrice);

        sortTextViews.add(tvSortTime);
        sortTextViews.add(tvSortSales);
        sortTextViews.add(tvSortPrice);

        List<String> tabNames = new ArrayList<>();
        if (categories != null && categories.size() > 0) {
            if (useSecondaryId) {
                // Here categoryIndex indexes categories directly and is expected to lie within the
                // list.
                ProductCategoryBean categoryBean = categories.get(categoryIndex);
                thirdCategoryId = thirdIdEnabled ? categoryBean.getRelateCategoryId() : categoryBean.getId();
            } else {
                // the first tab is "all", so category tabs are shifted by one
                categoryIndex++;
                tabNames.add("全部");
                // Example: an incoming index of 2 becomes tab 3 and maps to category 2; the
                // default -1 becomes 0, the all tab.
                if (categoryIndex > 0) {
                    ProductCategoryBean categoryBean = categories.get(categoryIndex - 1);
                    thirdCategoryId = thirdIdEnabled ? categoryBean.getRelateCategoryId() : categoryBean.getId();
                } else {
                    thirdCategoryId = "";
                    categoryIndex = 0;
                }
            }
            rlSubCategory.setVisibility(View.VISIBLE);
            for (ProductCategoryBean categoryBean : categories) {
                String name = categoryBean.getName();
                // Blank names become a single space so each category still gets a tab and
                // positions stay aligned with the list.
                if (StringUtils2.isEmpty(name)) {
                    name = " ";
                }
                tabNames.add(name);
            }

            // titles is captured by the listener so analytics events can label a tab by its
            // position.
            String[] titles = new String[tabNames.size()];
            slSubCategory.setTabData(R.layout.layout_tab, tabNames.toArray(titles));
            slSubCategory.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabReselect(int position) {
                    categoryIndex = 0;
                    if (useSecondaryId) {
                        ProductCategoryBean categoryBean = categories.get(categoryIndex);
                        thirdCategoryId = thirdIdEnabled ? categoryBean.getRelateCategoryId() : categoryBean.getId();
                    } else {
                        thirdCategoryId = "";
                    }
                    updateCartViews();
                    loadDataPage(0, false);

                    // Two events are sent: the reselected tab as cancelled and the all tab as
                    // clicked.
                    String title = titles[position];
                    TalkingDataReporter.collectWithTitle("货架取消标签", "40103", "产品-" + title + "-取消标签", title);
                    TalkingDataReporter.collectWithTitle("货架点击标签", "40102", "产品-" + "全部" + "-点击标签", "全部");
                }

                @Override
                public void onTabSelect(int position) {
                    // Selecting the position already held in categoryIndex does nothing, so no
                    // duplicate request is made.
                    if (categoryIndex != position) {
                        categoryIndex = position;
                        if (useSecondaryId) {
                            ProductCategoryBean categoryBean = categories.get(categoryIndex);
                            thirdCategoryId = thirdIdEnabled ? categoryBean.getRelateCategoryId() : categoryBean.getId();
                        } else if (position == 0) {
                            thirdCategoryId = "";
                        } else {
                            // Without useSecondaryId, tab position p maps to category p - 1
                            // because of the leading all tab.
                            ProductCategoryBean categoryBean = categories.get(position - 1);
                            thirdCategoryId = thirdIdEnabled ? categoryBean.getRelateCategoryId() : categoryBean.getId();
                        }
                        updateCartViews();
                        loadDataPage(0, false);

                        String title = titles[position];
                        TalkingDataReporter.collectWithTitle("货架点击标签", "40102", "产品-" + title + "-点击标签", title);
                    }
                }
            });
            // Selects the initial tab 250 ms later instead of at once; categoryIndex is read when
            // the runnable runs, not when it is posted.
            slSubCategory.postDelayed(new Runnable() {
                @Override
                public void run() {
                    slSubCategory.setCurrentTab(categoryIndex);
                }
            }, 250);
        } else {
            rlSubCategory.setVisibility(View.GONE);
        }

        // The first page is requested here with the thirdCategoryId computed above, whether or not
        // tabs are shown.
        setOnItemClick(this);
        loadProductPage(0, false);
        updateCartViews();
        showMessage(R.mipmap.default_product, "亲,再等等,大批产品还在赶来的路上");
    }

    /**
     * Each column starts descending when switched to and toggles on repeat clicks. Trace: a first
     * click on sales (lastSortIndex 0) sets sortState 1 and sortType "0"; a second click on sales
     * sets 0 and "1"; a third goes back to 1 and "0".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_sort_time:
                if (lastSortIndex != 0 || sortState == 0) {
                    sortState = 1;
                    sortType = "0";
                    updateSortIcons(ivSortTime, 1);
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "40201", "产品-排序-时间", "降序");
                } else if (sortState == 1) {
                    sortState = 0;
                    sortType = "1";
                    updateSortIcons(ivSortTime, 0);
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "40201", "产品-排序-时间", "升序");
                }
                // After either branch the clicked column becomes active, its name is stored, and
                // the list reloads from page 0 with the new sort.
                updateSortTextColors(tvSortTime);
                lastSortIndex = 0;
                sortName = "time";
                loadProductPage(0, false);
                break;
            case R.id.rl_sort_sales:
                if (lastSortIndex != 1 || sortState == 0) {
                    sortState = 1;
                    sortType = "0";
                    updateSortIcons(ivSortSales, 1);
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "40202", "产品-排序-销量", "降序");
                } else if (sortState == 1) {
                    sortState = 0;
                    sortType = "1";
                    updateSortIcons(ivSortSales, 0);
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "40202", "产品-排序-销量", "升序");
                }
                updateSortTextColors(tvSortSales);
                lastSortIndex = 1;
                sortName = "saleNum";
                loadProductPage(0, false);
                break;
            case R.id.rl_sort_price:
                if (lastSortIndex != 2 || sortState == 0) {
                    sortState = 1;
                    sortType = "0";
                    updateSortIcons(ivSortPrice, 1);
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "40203", "产品-排序-销量", "降序");
                } else if (sortState == 1) {
                    sortState = 0;
                    sortType = "1";
                    updateSortIcons(ivSortPrice, 0);
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "40203", "产品-排序-销量", "升序");
                }
                updateSortTextColors(tvSortPrice);
                lastSortIndex = 2;
                sortName = "price";
                loadProductPage(0, false);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHideHeader(true);
        // Intent extras are read before super.onCreate so the fields are already set when the base
        // activity is created.
        categoryIndex = getIntent().getIntExtra("index_key", -1);
        secondaryId = getIntent().getStringExtra("Secondary_Id");
        firstCategoryId = getIntent().getStringExtra("category_id");

        fromActivity = getIntent().getBooleanExtra("isFromActivity", false);
        thirdIdEnabled = getIntent().getBooleanExtra("is.third_Id", false);
        useSecondaryId = getIntent().getBooleanExtra("tag.use.secondary.id", false);
        recommendCategoryId = getIntent().getStringExtra("recommend.3.level.click.all");

        Serializable homeList = getIntent().getSerializableExtra("list_key");
        String json = getIntent().getStringExtra("list_key_web");
        // The JSON extra takes precedence over the serializable list; if neither is present,
        // categories stays null and no tabs are shown.
        if (!TextUtils.isEmpty(json)) {
            categories = new Gson().fromJson(json, new TypeToken<List<ProductCategoryBean>>() {
            }.getType());
        } else {
            categories = (List<ProductCategoryBean>) homeList;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Builds the join point that is passed to ScreenLifecycleAspect once onResume finishes.
        JoinPoint joinPoint = Factory.makeJP(onResumeSignature, this, this);
        try {
            super.onResume();
            // Cart visibility is recomputed each time the screen resumes.
            updateCartViews();
        } finally {
            // Runs in finally, so the screen is reported active even if super.onResume or
            // updateCartViews throws.
            ScreenLifecycleAspect.getInstance().onActiveIfScreen(joinPoint);
        }
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // The adapter starts with no data and receives this activity as its second argument.
        return new ProductCategoryAdapter(null, this);
    }

    @OnClick(R.id.iv_search)
    public void searchProduct() {
        TalkingDataReporter.collectWithTitle(
                getString(R.string.event_id_open_module), "403",
                "产品-搜索框", "");

        // Search scope follows the same priority as loadProductPage: firstCategoryId when set,
        // otherwise secondaryId.
        SearchConfig config = TextUtils.isEmpty(firstCategoryId)
                ? SearchConfig.getProductListConfig(secondaryId)
                : SearchConfig.getProductListFirstCategoryConfig(firstCategoryId);
        Router2.getInstance().build("/product/search_sort")
                .withSerializable("resources_config", config)
                .navigate(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_list;
    }

    @Override
    public PageInfo getPageInfo() {
        return ScreenTrackEnum.PRODUCT_LIST;
    }

    @Override
    public Map<String, Object> getExtras2() {
        // Supplies no extra parameters for page tracking.
        return null;
    }

    /**
     * Static description of onResume used for each join point built in onResume; assigned once by
     * the static initializer.
     */
    public static JoinPoint.StaticPart onResumeSignature = null;

    static {
        ajc$preClinit();
    }

    /**
     * Builds onResumeSignature from a Factory that names this class and its void, parameterless
     * onResume method.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("ProductListActivity.java", ProductListActivity.class);
        onResumeSignature = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResume", "com.zalberex.fibp.main.activity.ProductListActivity", "", "", "", "void"), 204);
    }
}
