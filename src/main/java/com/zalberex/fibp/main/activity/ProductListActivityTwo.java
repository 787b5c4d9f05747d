/*
 * Shows a paged product list for a category chosen by the caller, with a category tab strip, sort
 * controls for time, sales and price, and a two-way screen filter. onCreate reads the category
 * setup from the intent, and initView then builds the tabs and loads the first page. Each tab
 * change, sort tap, filter tap or reset rewrites the shared query fields (thirdCategoryId,
 * sortName, sortType, screenType) and calls loadProductPage with page 0. loadProductPage turns
 * those fields into GET parameters. parseProductList turns the response's data.content array into
 * beans, aligns their description flag with showExtension and hands them to the inherited
 * handleData. Item clicks open a web detail page, and onResume refreshes the cart icon inside a
 * join point that is passed to the screen lifecycle aspect.
 */
package com.zalberex.fibp.main.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.customercenter.adapter.ProductCategoryAdapterTwo;
import com.zalberex.fibp.information.bean.ProductCategoryBean;
import com.zalberex.fibp.information.bean.ProductNewBean;
import com.zalberex.fibp.main.search.SearchConfig;
import com.zalberex.fibp.recycle.CMURecycleActivity;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.tools.LocalStoreUtils;
import com.zalberex.fibp.track.ScreenTrackEnum;
import com.zalberex.fibp.widget.slidingTagLayout.SlidingTagLayout;
import com.zalberex.fibp.widget.slidingTagLayout.SlidingTagLayouttwo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.listener.AdapterItemClickListener;
import app.log.Logger2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;
import app.track.aop.ScreenLifecycleAspect;
import app.page.model.PageInfo;
import app.page.model.PageSource;
import app.search.StringUtils2;
import app.account.cancel.tab.OnTabSelectListener;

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

/**
 * Opened through this router path. The activity is the click listener for the sort and filter
 * views, the adapter's item listener, the dialog dismiss listener that resets the secession
 * control, and the page source that gives screen tracking its info.
 */
@Route(path = "/product/two/list")
public class ProductListActivityTwo extends CMURecycleActivity implements View.OnClickListener,
        AdapterItemClickListener<ProductNewBean>, DialogInterface.OnDismissListener, PageSource {
    /**
     * Static join point for onResume's execution. ajc$preClinit fills it once from the static
     * initializer, and onResume uses it to tell the screen lifecycle aspect that the screen became
     * active.
     */
    public static JoinPoint.StaticPart tracePoint = null;

    /**
     * initView hides this container whether or not there are categories.
     */
    @BindView(R.id.rl_sub_category)
    public RelativeLayout rlSubCategory;
    /**
     * Cart badge; refreshCartPoint hides it together with the cart icon, and nothing in this class
     * makes it visible.
     */
    @BindView(R.id.product_tv_notify_point)
    public TextView product_tv_notify_point;
    @BindView(R.id.iv_message_point)
    public ImageView ivMessagePoint;

    @BindView(R.id.rl_sort_time)
    public RelativeLayout sortTime;
    @BindView(R.id.rl_sort_sales)
    public RelativeLayout sortSales;
    @BindView(R.id.rl_sort_price)
    public RelativeLayout sortPrice;
    @BindView(R.id.rl_sort_Secession)
    public RelativeLayout sortSecession;
    @BindView(R.id.rl_reset)
    public RelativeLayout rlReset;
    /**
     * initView adds the four arrow images below to imageViews. updateSortArrow walks that list, so
     * each one not passed in is reset to the default icon.
     */
    @BindView(R.id.iv_sort_time)
    public ImageView ivSortTime;
    @BindView(R.id.iv_sort_sales)
    public ImageView ivSortSales;
    @BindView(R.id.iv_sort_price)
    public ImageView ivSortPrice;
    @BindView(R.id.iv_hint)
    public ImageView ivHint;
    @BindView(R.id.iv_sort_Secession)
    public ImageView ivsortSecession;
    @BindView(R.id.iv_add_to_cart)
    public ImageView iv_add_to_cart;
    /**
     * initView adds these four labels to textViews for updateTabColor, in the same order as the
     * arrow images.
     */
    @BindView(R.id.tv_sort_time)
    public TextView tvSortTime;
    @BindView(R.id.tv_sort_sales)
    public TextView tvSortSales;
    @BindView(R.id.tv_sort_price)
    public TextView tvSortPrice;
    @BindView(R.id.tv_sort_Secession)
    public TextView tvSortSecession;
    @BindView(R.id.sl_sub_category)
    public SlidingTagLayout slSubCategory;
    /**
     * Tab strip that gets the category titles and the tab selection callbacks; its tab positions
     * match categoryList indexes.
     */
    @BindView(R.id.sl_sub_category_seconed)
    public SlidingTagLayouttwo slSubCategorytwo;
    @BindView(R.id.sort_layout)
    public LinearLayout sort_layout;
    /**
     * Both radio buttons route their clicks to onClick, which sets screenType from them.
     */
    @BindView(R.id.rb_activity)
    public RadioButton rbActivity;
    @BindView(R.id.rb_new_online)
    public RadioButton rbNewOnline;
    @BindView(R.id.rg_group)
    public RadioGroup rgGroup;

    // 0-时间,1-销量,2-价格
    public int sortTab;
    // 1-降序,0-升序
    public int sortDirection;
    /**
     * Categories shown as tabs, read from the list_key_web JSON extra or from the list_key
     * serializable extra; tab position i reads categoryList.get(i).
     */
    public List<ProductCategoryBean> categoryList;
    /**
     * Selected tab index, read from the index_key extra with -1 when it is absent;
     * refreshCartPoint treats a negative value as no category.
     */
    public int currentTab;
    /**
     * 是否 显示 商品描述
     */
    public boolean showExtension = true;

    /**
     * When this is non-empty it wins in loadProductPage, which then sends firstCategory with the
     * second and third category set to "0". It also selects the first-category search config.
     */
    public String firstCategoryId;
    public String secondaryId;
    public String thirdCategoryId;
    /**
     * Second-category value sent when isThirdId is set and no thirdCategoryId is selected.
     */
    public String allCategoryId;
    /**
     * When true, each item click also posts submitTypeReport.
     */
    public boolean fromActivity;

    /**
     * When set, tab selection reads a category's relate category id instead of its id.
     */
    public boolean isThirdId;
    /**
     * When true, loadProductPage sends the selected tab's id as secondCategory, with an empty
     * thirdCategory.
     */
    public boolean useSecondaryId;

    /**
     * Index order matches sortTab (0 time, 1 sales, 2 price), with the secession entry at index 3;
     * the same holds for imageViews.
     */
    public List<TextView> textViews = new ArrayList<>();
    public List<ImageView> imageViews = new ArrayList<>();

    public String sortName = "";//时间（time）、销量（saleNum）、价格（price）
    public String screenType;//活动中（activityType）、新上线（newOnline）
    public String sortType = "";//1(升序)、0(降序)

    /**
     * Icon URLs, collected in onCreate only on the serializable path and then saved as JSON.
     */
    public List<String> imageUrls;
    /**
     * True when the next tap on the secession control should turn it on; onDismiss sets it back to
     * true.
     */
    public boolean secessionReady = true;

    @Override
    public void initView() {
        // Views are bound before super.initView and before any listener is set, since every step
        // below dereferences the bound fields.
        ButterKnife.bind(this);
        super.initView();
        sortTime.setOnClickListener(this);
        sortSales.setOnClickListener(this);
        sortPrice.setOnClickListener(this);
        sortSecession.setOnClickListener(this);
        rlReset.setOnClickListener(this);
        rbActivity.setOnClickListener(this);
        rbNewOnline.setOnClickListener(this);
        // The order of these adds fixes each list's index: time, sales, price, secession.
        imageViews.add(ivSortTime);
        imageViews.add(ivSortSales);
        imageViews.add(ivSortPrice);
        imageViews.add(ivsortSecession);
        textViews.add(tvSortTime);
        textViews.add(tvSortSales);
        textViews.add(tvSortPrice);
        textViews.add(tvSortSecession);

        List<String> nameList = new ArrayList<>();

        // When there are categories, the category at currentTab sets the initial thirdCategoryId,
        // using the relate id when isThirdId is set.
        if (categoryList != null && categoryList.size() > 0) {
            if (useSecondaryId) {
                ProductCategoryBean categoryBean = categoryList.get(currentTab);
                thirdCategoryId = isThirdId ? categoryBean.getRelateCategoryId() : categoryBean.getId();
            } else {
                ProductCategoryBean categoryBean = categoryList.get(currentTab);
                thirdCategoryId = isThirdId ? categoryBean.getRelateCategoryId() : categoryBean.getId();
            }
            /*隐藏分类下拉*/
            rlSubCategory.setVisibility(View.GONE);
            for (ProductCategoryBean category : categoryList) {
                String name = category.getName();
                // A blank name becomes a single space, so each category still gets a title and
                // title positions stay aligned with categoryList indexes.
                if (StringUtils2.isEmpty(name)) {
                    name = " ";
                }
                nameList.add(name);
            }
            // names has one entry per category, filled by toArray, and the listener below reads
            // names[position] for its analytics labels.
            final String[] names = new String[nameList.size()];
            slSubCategorytwo.setTitles(R.layout.activity_product_list_header_item, nameList.toArray(names));
            slSubCategorytwo.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabReselect(int position) {
                    // Reselecting a tab resets the index to 0. With useSecondaryId the first
                    // category's id is queried; otherwise thirdCategoryId is cleared, so
                    // loadProductPage falls back to secondaryId, or to allCategoryId when
                    // isThirdId is set. The events report the tab as cancelled and "all" as
                    // clicked.
                    currentTab = 0;
                    if (useSecondaryId) {
                        ProductCategoryBean bean = categoryList.get(currentTab);
                        thirdCategoryId = isThirdId ? bean.getRelateCategoryId() : bean.getId();
                    } else {
                        thirdCategoryId = "";
                    }
                    refreshCartPoint();
                    loadDataPage(0, false);
                    String name = names[position];
                    TalkingDataReporter.collectWithTitle("货架取消标签", "40103", "产品-" + name + "-取消标签", name);
                    TalkingDataReporter.collectWithTitle("货架点击标签", "40102", "产品-" + "全部" + "-点击标签", "全部");
                }

                @Override
                public void onTabSelect(int position) {

                    // Selecting the tab that is already current does nothing, so no duplicate
                    // request or event is sent.
                    if (currentTab != position) {
                        currentTab = position;
                        if (useSecondaryId) {
                            ProductCategoryBean bean = categoryList.get(currentTab);
                            thirdCategoryId = isThirdId ? bean.getRelateCategoryId() : bean.getId();
                        } else {
                            ProductCategoryBean bean = categoryList.get(position);
                            thirdCategoryId = isThirdId ? bean.getRelateCategoryId() : bean.getId();
                        }
                        // The cart icon depends on the new category, so it is updated before the
                        // list reloads from page 0.
                        refreshCartPoint();
                        loadDataPage(0, false);
                        String name = names[position];
                        TalkingDataReporter.collectWithTitle("货架点击标签", "40102", "产品-" + name + "-点击标签", name);
                    }
                }
            });
            // Selection of the intent's tab is posted to run 250 ms later on the strip rather than
            // at once.
            slSubCategorytwo.postDelayed(new Runnable() {
                @Override
                public void run() {
                    slSubCategorytwo.setCurrentTab(currentTab);
                }
            }, 250);
        } else {
            rlSubCategory.setVisibility(View.GONE);
        }

        // Item clicks come back to onItemClick.
        setOnItemClick(this);
        // The first load uses the query fields set above; page numbering starts at 0.
        loadProductPage(0, false);
        refreshCartPoint();
        // Empty-state image and text for when the list has no products.
        showMessage(R.mipmap.default_product, "亲,再等等,大批产品还在赶来的路上");
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // The adapter starts with no data; pages arrive later through parseProductList.
        return new ProductCategoryAdapterTwo(null, R.layout.product_category_new_item, this);
    }

    @Override
    public void loadDataPage(int page, boolean refreshAnim) {
        // Base-class paging hook. Page loads, refreshes and tab changes all go through
        // loadProductPage.
        loadProductPage(page, refreshAnim);
    }

    /**
     * Builds the query from the shared fields and requests one page of 10 products. Example: with
     * firstCategoryId empty, useSecondaryId false, isThirdId true and thirdCategoryId empty, it
     * sends secondCategory=allCategoryId and an empty thirdCategory. The same state with isThirdId
     * false sends secondaryId instead.
     */
    public final void loadProductPage(final int page, final boolean refresh) {
        androidx.collection.ArrayMap<String, String> params = new androidx.collection.ArrayMap<>();
        params.put("page", String.valueOf(page));
        params.put("size", "10");
        // A first category overrides all tab state: the second and third levels are sent as "0".
        if (!TextUtils.isEmpty(firstCategoryId)) {
            params.put("firstCategory", firstCategoryId);
            params.put("secondCategory", "0");
            params.put("thirdCategory", "0");
        } else if (!useSecondaryId) {
            String categoryId = isThirdId && TextUtils.isEmpty(thirdCategoryId) ? allCategoryId : secondaryId;
            params.put("secondCategory", categoryId);
            params.put("thirdCategory", thirdCategoryId);
        } else {
            // In this case the selected tab's id is sent at the second level and the third level
            // is left empty.
            params.put("secondCategory", thirdCategoryId);
            params.put("thirdCategory", "");
        }
        params.put("sortName", sortName);
        params.put("sortType", sortType);//排序类型
        // screen is only sent when screenType is non-null; after a reset it is sent as an empty
        // string.
        if (screenType != null) params.put("screen", screenType);//筛选类型

        ApiClient.getInstance().getService().get(ApiUrls.PRODUCT_NEW_LIST, params, new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
                // An empty body goes to initData instead of being parsed. A body that is not JSON,
                // or that fails later in parsing, goes to setupRefresh.
                if (!StringUtils2.isEmpty(body)) {
                    try {
                        Logger2.logDebug("PRODUCT_NEW_LIST", "PRODUCT_NEW_LIST==>" + body);
                        JSONObject result = new JSONObject(body);
                        parseProductList(result, refresh);
                    } catch (Exception e) {
                        e.printStackTrace();
                        setupRefresh();
                    }
                } else {
                    initData();
                }
            }

            @Override
            public void onError(String loadingMsg, String errorCode, String httpStatus) {
                // Errors are left entirely to the base callback.
                super.onError(loadingMsg, errorCode, httpStatus);
            }
        });
    }

    /**
     * Reads data.totalPages and data.content; when data is absent nothing is handed on. A missing
     * totalPages reads as 0 and a missing content as an empty string, for which Gson returns null,
     * so handleData then gets a null list.
     */
    public final void parseProductList(JSONObject result, boolean refresh) {
        try {
            JSONObject page = result.optJSONObject("data");
            if (page != null) {
                int totalPage = page.optInt("totalPages");
                String json = page.optString("content");
                if (json == null) {
                    json = "[]";
                }
                Gson gson = new Gson();
                List<ProductNewBean> beanList = gson.fromJson(json, new TypeToken<ArrayList<ProductNewBean>>() {
                }.getType());
                /**
                 * 描述的显示状态和当前选择不一致时统一设置
                 */
                if (beanList != null && beanList.size() > 0) {
                    // Only the first bean is checked. If its flag differs from showExtension,
                    // every bean in the page is set to showExtension, so the new page matches the
                    // current toggle.
                    if (beanList.get(0).getisShowextension() != showExtension) {
                        for (int i = 0; i < beanList.size(); i++) {
                            beanList.get(i).setisShowextension(showExtension);
                        }
                    }
                }

                // handleData receives the refresh flag and the total page count along with the
                // beans.
                handleData(refresh, beanList, totalPage);
            }
        } catch (Exception e) {
            // A malformed page is logged and setupRefresh is called, the same as in the request
            // callback.
            e.printStackTrace();
            setupRefresh();
        }
    }

    /**
     * 更新购物车角标的显示
     */
    public final void refreshCartPoint() {
        // Tabs map one to one onto categoryList (there is no "all" tab), so the current tab's own
        // category is read. For a category whose product type is not 2, the cart icon and its
        // badge are hidden; otherwise the icon is shown and the badge is left unchanged.
        if (categoryList != null && currentTab >= 0 && 2 == categoryList.get(currentTab).getProductType()) {
            iv_add_to_cart.setVisibility(View.VISIBLE);
        } else {
            // With no categories or a negative currentTab, the cart icon and the badge are hidden
            // as well.
            iv_add_to_cart.setVisibility(View.GONE);
            product_tv_notify_point.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position, ProductNewBean data) {
        if (data == null) {
            Logger2.logInfo("ProductListActivityTwo#onItemClick data is null.");
            return;
        }
        // When the page was opened from an activity, each click also posts a type report, which
        // may set RESULT_OK.
        if (fromActivity) {
            submitTypeReport();
        }
        // The product id fills both id and infoId. Details type "3" is also mapped to the source
        // type in the events below.
        DetailsBean detailsBean = new DetailsBean();
        detailsBean.setId(data.getProductId());
        detailsBean.setInfoId(data.getProductId());
        detailsBean.setDetailsType("3");
        detailsBean.setShareUrl(data.getShareUrl());
        detailsBean.setDetailUrl(data.getDetailUrl());
        detailsBean.setH5Address(data.getBuyAddress());
        Router2.getInstance().build("/web/details").withSerializable("detailsBean", detailsBean).navigate(mContext);

        // The analytics map carries the product title, id and source type for the click event.
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("oppoSourceName", data.getTitle());//商品信息
        stringObjectMap.put("oppoSourceId", detailsBean.getId());
        stringObjectMap.put("oppoSourceType", StringUtils2.getSourceType(detailsBean.getDetailsType()));
        TalkingDataReporter.collectWithMap("货架点击产品", "40101", "产品-产品详情", "", stringObjectMap);
        TalkingDataReporter.trackLocalSource(
                "P2022",
                "产品列表", "C_02",
                "打开H5页面", "CLICK",
                "打开详情页", "",
                detailsBean.getId(),
                data.getTitle(),
                StringUtils2.getSourceType(detailsBean.getDetailsType())
        );
    }

    /**
     * Posts type 13 and marks the activity result OK when the response result is "000000". A body
     * that fails to parse leaves the result unchanged, and no error callback is overridden here.
     */
    public final void submitTypeReport() {
        androidx.collection.ArrayMap<String, String> params = new androidx.collection.ArrayMap<>();
        params.put("type", "13");
        ApiClient.getInstance().getService().post(ApiUrls.SUBMIT_TYPE, params, new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    if ("000000".equals(jsonObject.optString("result"))) {
                        setResult(Activity.RESULT_OK);
                    }
                } catch (Exception e) {
                    // 解析失败时忽略
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_listtwo;
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.rl_shopping_cart)
    public void goShoppingCart() {
        // Opens the cart and reports the module-open event for the shelf cart.
        Router2.getInstance().build("/shopping/cart").navigate(mContext);
        TalkingDataReporter.collectWithExtParam("打开模块", "243", "货架-购物车", null, "电商");
    }

    @OnClick(R.id.iv_search)
    public void searchProduct() {
        TalkingDataReporter.collectWithTitle(getString(R.string.event_id_open_module), "403", "产品-搜索框", "");
        // Without a first category the search is scoped to secondaryId, otherwise to
        // firstCategoryId; searchProductq uses the same rule.
        SearchConfig config =
            TextUtils.isEmpty(firstCategoryId) ? SearchConfig.getProductListConfig(secondaryId) : SearchConfig.getProductListFirstCategoryConfig(firstCategoryId);
        Router2.getInstance().build("/product/search_sort").withSerializable("resources_config", config).navigate(mContext);

    }

    /**
     * Sets the flag on every loaded bean by changing the adapter's data list directly, then
     * redraws the whole list.
     */
    public void setAllExtensionShown(boolean show) {
        List<ProductNewBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setisShowextension(show);
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }


    @OnClick(R.id.message_list)
    public void meessagelist() {
        Router2.getInstance().build("/msg/center").withString("type", "MessageCenterActivity").navigate(mContext);
        // Clears the activity's intent after the message center is opened.
        setIntent(null);
    }


    @Override
    @SuppressLint("CommitPrefEdits")
    public void onCreate(Bundle savedInstanceState) {
        // The header is hidden and all intent extras are read before super.onCreate, because
        // initView reads categoryList, currentTab and the id fields.
        setHideHeader(true);
        // -1 when the caller passes no index.
        currentTab = getIntent().getIntExtra("index_key", -1);
        secondaryId = getIntent().getStringExtra("Secondary_Id");
        firstCategoryId = getIntent().getStringExtra("category_id");
        fromActivity = getIntent().getBooleanExtra("isFromActivity", false);
        isThirdId = getIntent().getBooleanExtra("is.third_Id", false);
        useSecondaryId = getIntent().getBooleanExtra("tag.use.secondary.id", false);
        allCategoryId = getIntent().getStringExtra("recommend.3.level.click.all");
        Serializable serializable = getIntent().getSerializableExtra("list_key");
        String listkeyweb = getIntent().getStringExtra("list_key_web");
        // A JSON list in list_key_web takes precedence over list_key; only the serializable path
        // collects icon URLs.
        if (!TextUtils.isEmpty(listkeyweb)) {
            Gson gson = new Gson();
            categoryList = gson.fromJson(listkeyweb, new TypeToken<List<ProductCategoryBean>>() {
            }.getType());
        } else {
            // Cast from the list_key extra. The loop below reads it, so this path needs that extra
            // to hold the list.
            categoryList = (List<ProductCategoryBean>) serializable;
            imageUrls = new ArrayList<>();
            for (int i = 0; i < categoryList.size(); i++) {
                imageUrls.add(categoryList.get(i).getIcon());
            }
            Gson gson = new Gson();
            String putimgs = gson.toJson(imageUrls);
            // Icon URLs are stored as a JSON array in the product_list store under key
            // imageurllist; for example, two categories give a two-element string array.
            LocalStoreUtils.instance.save("product_list", "imageurllist", putimgs);
        }
        super.onCreate(savedInstanceState);
    }

    // 切换商品描述的显示
    @OnClick(R.id.close_open_iv)
    public void hint() {
        // Flips showExtension, applies it to the loaded rows now and to later pages through
        // parseProductList, and swaps the toggle icon: show while descriptions are hidden, hint
        // while they are shown.
        if (showExtension) {
            showExtension = false;
            setAllExtensionShown(false);
            ivHint.setImageResource(R.drawable.show);
        } else {
            showExtension = true;
            setAllExtensionShown(true);
            ivHint.setImageResource(R.drawable.hint);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both filter buttons set screenType and reload from page 0 with the current sort
            // kept.
            case R.id.rb_new_online:
                screenType = "newOnline";
                loadProductPage(0, false);
                TalkingDataReporter.trackPageEventRemark(
                        "P2022",
                        "产品列表",
                        "C2022_04",
                        "产品列表-筛选-完成","CLICK","打开模块",
                        "新上线"
                );
                break;
            case R.id.rb_activity:
                screenType = "activityType";
                loadProductPage(0, false);
                TalkingDataReporter.trackPageEventRemark(
                        "P2022",
                        "产品列表",
                        "C2022_04",
                        "产品列表-筛选-完成","CLICK","打开模块",
                        "活动中"
                );
                break;
            case R.id.rl_sort_time:
                // Tapping time while another tab is active, or while the direction is ascending,
                // gives descending (sortType "0"). Tapping it again while descending gives
                // ascending (sortType "1"). Example from the start (sortTab 0, direction 0): taps
                // give descending, ascending, descending.
                if (sortTab != 0 || sortDirection == 0) {
                    sortDirection = 1;
                    updateSortArrow(ivSortTime, 1);
                    sortType = "0";

                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "40201", "产品-排序-时间", "降序");

                } else if (sortDirection == 1) {
                    sortDirection = 0;
                    updateSortArrow(ivSortTime, 0);
                    sortType = "1";

                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "40201", "产品-排序-时间", "升序");

                }
                // sortTab is updated after the direction test, because the test compares against
                // the tab that was active before.
                updateTabColor(tvSortTime);
                sortTab = 0;
                sortName = "time";
                loadProductPage(0, false);

                break;
            case R.id.rl_sort_sales:
                // Same toggle as time. Switching here from price while descending still starts
                // sales at descending, because sortTab differs.
                if (sortTab != 1 || sortDirection == 0) {
                    sortDirection = 1;
                    updateSortArrow(ivSortSales, 1);
                    sortType = "0";
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "40202", "产品-排序-销量", "降序");
                    TalkingDataReporter.trackPageEventRemark(
                            "P2022",
                            "产品列表",
                            "C2022_02",
                            "产品列表-销量","CLICK","打开模块",
                            "降序"
                    );
                } else if (sortDirection == 1) {
                    sortDirection = 0;
                    updateSortArrow(ivSortSales, 0);
                    sortType = "1";
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "40202", "产品-排序-销量", "升序");
                    TalkingDataReporter.trackPageEventRemark(
                            "P2022",
                            "产品列表",
                            "C2022_02",
                            "产品列表-销量","CLICK","打开模块",
                            "升序"
                    );
                }
                updateTabColor(tvSortSales);
                sortTab = 1;
                sortName = "saleNum";
                loadProductPage(0, false);

                break;
            case R.id.rl_sort_price:
                // Same toggle again, tested against sortTab 2.
                if (sortTab != 2 || sortDirection == 0) {
                    sortDirection = 1;
                    updateSortArrow(ivSortPrice, 1);
                    sortType = "0";
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "40203", "产品-排序-销量", "降序");
                    TalkingDataReporter.trackPageEventRemark(
                            "P2022",
                            "产品列表",
                            "C2022_03",
                            "产品列表-价格","CLICK","打开模块",
                            "降序"
                    );
                } else if (sortDirection == 1) {
                    sortDirection = 0;
                    updateSortArrow(ivSortPrice, 0);
                    sortType = "1";
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "40203", "产品-排序-销量", "升序");
                    TalkingDataReporter.trackPageEventRemark(
                            "P2022",
                            "产品列表",
                            "C2022_03",
                            "产品列表-价格","CLICK","打开模块",
                            "升序"
                    );
                }
                updateTabColor(tvSortPrice);
                sortTab = 2;
                sortName = "price";
                loadProductPage(0, false);

                break;
            case R.id.rl_sort_Secession:
                // Secession only changes its arrow and text colour and does not reload. It turns
                // on when secessionReady is true; otherwise it turns off only when sortDirection
                // is 1, a field it shares with the sort tabs.
                if (secessionReady) {
                    secessionReady = false;
                    sortDirection = 1;
                    updateSecessionArrow(ivsortSecession, 1);

                } else if (sortDirection == 1) {
                    secessionReady = true;
                    sortDirection = 0;
                    updateSecessionArrow(ivsortSecession, 0);
                }
                break;
            case R.id.rl_reset://重置
                // Clears the filter and sort fields and reloads page 0. Only the price and sales
                // arrows are reset; sortTab, sortDirection and the tab colours keep their values,
                // so the next sort tap compares against them.
                screenType = "";
                sortName = "";
                sortType = "";
                ivSortPrice.setImageResource(R.mipmap.icon_sort_default);
                ivSortSales.setImageResource(R.mipmap.icon_sort_default);
                // clearCheck unchecks both filter buttons.
                if (rgGroup != null) {
                    rgGroup.clearCheck();
                }
                loadProductPage(0, false);
                break;
        }
    }

    /**
     * 修改箭头指向
     */
    public final void updateSortArrow(ImageView iv, int direction) {
        // Direction 0 shows the blue up arrow on iv and 1 the blue down arrow; any other direction
        // leaves iv as it was. Every other image in imageViews, the secession arrow included, gets
        // the default sort icon.
        for (ImageView imageView : imageViews) {
            if (imageView == iv) {
                if (direction == 0) {
                    imageView.setImageResource(R.drawable.icon_sort_up_blue);
                } else if (direction == 1) {
                    imageView.setImageResource(R.drawable.icon_sort_down_blue);
                }
            } else {
                imageView.setImageResource(R.mipmap.icon_sort_default);
            }
        }
    }

    /**
     * 修改箭头指向
     */
    public final void updateSecessionArrow(ImageView iv, int index) {
        // Index 0 restores the default icon and the lighter text, and 1 shows the down icon with
        // darker text; other values change nothing. The text colours are the same two that
        // updateTabColor uses.
        if (index == 0) {
            iv.setImageResource(R.mipmap.icon_secession_default);
            tvSortSecession.setTextColor(Color.parseColor("#73000000"));
        } else if (index == 1) {
            iv.setImageResource(R.mipmap.icon_secession_down);
            tvSortSecession.setTextColor(Color.parseColor("#D9000000"));
        }
    }

    //颜色修改
    public final void updateTabColor(TextView tv) {
        // The selected label gets #D9000000 and the rest get #73000000. Both are black with
        // different alpha, and the selected one is more opaque.
        for (TextView textView : textViews) {
            if (textView == tv) {
                textView.setTextColor(Color.parseColor("#D9000000"));
            } else {
                textView.setTextColor(Color.parseColor("#73000000"));
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {//恢复默认
        // Closing the dialog turns secession off, so the next tap turns it on again.
        updateSecessionArrow(ivsortSecession, 0);
        secessionReady = true;
    }

    /**
     * 搜索框点击事件
     */
    @OnClick(R.id.tv_search)
    public void searchProductq() {
        // Same event and routing as searchProduct.
        TalkingDataReporter.collectWithTitle(getString(R.string.event_id_open_module), "403", "产品-搜索框", "");
        SearchConfig config = TextUtils.isEmpty(firstCategoryId) ? SearchConfig.getProductListConfig(secondaryId) : SearchConfig.getProductListFirstCategoryConfig(firstCategoryId);
        Router2.getInstance().build("/product/search_sort").withSerializable("resources_config", config).navigate(mContext);
    }


    @Override
    public PageInfo getPageInfo() {
        // Screen identity reported to page tracking.
        return ScreenTrackEnum.PRODUCT_LIST;
    }

    @Override
    public Map<String, Object> getExtras2() {
        // No extra tracking data for this page.
        return null;
    }


    @Override
    public void onResume() {
        // The join point is built from the static part before the body runs.
        JoinPoint joinPoint = Factory.makeJP(tracePoint, this, this);
        try {
            super.onResume();
            // The cart icon is refreshed on each return, after super.onResume.
            refreshCartPoint();
        } finally {
            // finally makes the aspect callback run even when super.onResume or refreshCartPoint
            // throws.
            ScreenLifecycleAspect.getInstance().onActiveIfScreen(joinPoint);
        }
    }

    static {
        // Fills tracePoint when the class is loaded, before any onResume.
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        // Describes onResume's execution signature as a static join point and stores it in
        // tracePoint.
        Factory aspectFactory = new Factory("ProductListActivityTwo.java", ProductListActivityTwo.class);
        tracePoint = aspectFactory.makeSJP("method-execution", aspectFactory.makeMethodSig("4", "onResume", "com.zalberex.fibp.main.activity.ProductListActivityTwo", "", "", "", "void"), 264);
    }
}
