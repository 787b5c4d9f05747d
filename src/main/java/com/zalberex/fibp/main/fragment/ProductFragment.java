/*
 * Shows a product page as a vertical list of shelves with the products of the chosen shelf in a
 * child fragment below. When the page becomes visible the presenter is asked for shelf JSON, which
 * comes back through onMessage or onLoadFailed. parseShelves rebuilds the shared shelves list,
 * always starting with a synthetic "全部" shelf once the JSON object parses, and then selectCategory
 * picks a shelf. onProgress swaps in a new CategoryProductFragment for that shelf, resets the sort
 * bar and builds the sub-category tag row. Sort taps and tag taps are forwarded to that child.
 * initView must run before any data arrives, because it fills the view lists the highlighting
 * loops walk.
 */
package com.zalberex.fibp.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.information.bean.ProductShelfBean;
import com.zalberex.fibp.information.bean.SubCategoryBean;
import com.zalberex.fibp.widget.slidingTagLayout.SlidingTagLayout;

import app.base.BaseFragment;
import app.log.Logger2;
import app.gallery.card.CategoryProductFragment;
import app.router.navigation.Router2;
import app.home.binder.ProductShelfAdapter;
import app.search.action.SubmitPresenter;
import app.ui.grid.ProgressCallback;
import app.stats.TalkingDataReporter;
import app.account.cancel.tab.OnTabSelectListener;
import app.search.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 说明：产品页
 */
public class ProductFragment extends BaseFragment<SubmitPresenter> implements ProgressCallback, View.OnClickListener {
    /**
     * Bound by ProductFragment_ViewBinding; initView keeps this list hidden until onMessage shows
     * it.
     */
    @BindView(R.id.rv_category)
    public RecyclerView rvFirstLevelCategoris;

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
    @BindView((R.id.tv_sort_time))
    public TextView tvSortTime;
    @BindView(R.id.tv_sort_sales)
    public TextView tvSortSales;
    @BindView(R.id.tv_sort_price)
    public TextView tvSortPrice;
    @BindView(R.id.sl_sub_category)
    public SlidingTagLayout slSubCategory;
    @BindView(R.id.rl_sub_category)
    public RelativeLayout rlSubCategory;
    @BindView(R.id.ic_product_list)
    public View icProductPage;
    @BindView(R.id.iv_add_to_cart)
    public ImageView iv_add_to_cart;
    @BindView(R.id.product_tv_notify_point)
    public TextView product_tv_notify_point;

    /**
     * Positions here are the adapter positions and the index onProgress and showSubCategories
     * receive; after a parse, position 0 is the synthetic shelf.
     */
    public List<ProductShelfBean> shelves = new ArrayList<>();
    public ProductShelfAdapter categoryAdapter;

    /**
     * Holds the last payload parsed, so an identical payload is skipped and leaves the current
     * selection in place.
     */
    public String lastJson;
    /**
     * Holds the shelf name handed to selectCategory after each parse; onVisibilityChanged empties
     * it when the page is hidden.
     */
    public String pendingCategory;
    public boolean initialized;
    /**
     * Holds the child now placed in fragment_container; it is null until the first onProgress, so
     * earlier sort taps only recolour the labels.
     */
    public CategoryProductFragment childFragment;

    /**
     * These values follow the order in which initView adds the time, sales and price views to the
     * lists below.
     */
    private static final int SORT_BY_TIME = 0;
    private static final int SORT_BY_SALES = 1;
    private static final int SORT_BY_PRICE = 2;

    private static final int SORT_UP = 0;
    private static final int SORT_DOWN = 1;

    /**
     * Holds the last sort field tapped and the direction marked for it; onProgress resets them to
     * time and SORT_UP for each new shelf.
     */
    public int sortField;
    public int sortDirection;

    /**
     * Filled in time, sales, price order by initView; updateSortIcons and updateSortTextColors
     * walk these lists.
     */
    public List<ImageView> sortIconViews = new ArrayList<>();
    public List<TextView> sortTextViews = new ArrayList<>();
    public Map<String, Object> extraParams = new HashMap<>();

    /**
     * Together with the current shelf name, refreshCart reads this to decide whether the cart
     * button shows.
     */
    public boolean showCart;

    public String currentCategoryName;

    /**
     * Badge number for the cart button; refreshCart shows it only when it is above zero.
     */
    public int notifyCount;


    @Override
    public SubmitPresenter createPresenter() {
        return new SubmitPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_product;
    }

    /**
     * Every sort header and the cart button route to onClick. Both the list and the product area
     * start hidden until a load succeeds.
     */
    @Override
    public void initView(View mRootView) {
        super.initView(mRootView);

        initialized = true;
        sortTime.setOnClickListener(this);
        sortSales.setOnClickListener(this);
        sortPrice.setOnClickListener(this);

        iv_add_to_cart.setOnClickListener(this);

        sortIconViews.add(ivSortTime);
        sortIconViews.add(ivSortSales);
        sortIconViews.add(ivSortPrice);

        sortTextViews.add(tvSortTime);
        sortTextViews.add(tvSortSales);
        sortTextViews.add(tvSortPrice);

        icProductPage.setVisibility(View.GONE);
        rvFirstLevelCategoris.setVisibility(View.GONE);
    }

    @Override
    public void initListeners() {

    }

    /**
     * On the first call this creates the adapter over the shelves list itself, which parseShelves
     * clears and refills in place, so later calls only notify it. onProgress relies on this having
     * run, since it uses categoryAdapter directly.
     */
    public final void refreshCategoryList() {
        if (categoryAdapter == null) {
            categoryAdapter = new ProductShelfAdapter(shelves, this);
            rvFirstLevelCategoris.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            rvFirstLevelCategoris.setAdapter(categoryAdapter);
        } else {
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The tag row shows only when the shelf has more than one sub-category entry, that is, at
     * least one real one beside the synthetic first entry. For example, a shelf with two real
     * sub-categories gives three tabs, "全部" then those two, while a shelf with none hides the row.
     * Tab positions equal indexes into getSubCategoryList.
     */
    public final void showSubCategories(final int index) {
        if (shelves.get(index).getSubCategoryList().size() > 1) {
            rlSubCategory.setVisibility(View.VISIBLE);
            List<String> subCategories = new ArrayList<>();
            for (SubCategoryBean bean : shelves.get(index).getSubCategoryList()) {
                String name = bean.getName();
                // A blank name is given a single space so its tab still gets a label.
                if (StringUtils2.isEmpty(name)) {
                    name = " ";
                }
                subCategories.add(name);
            }

            String[] items = new String[subCategories.size()];
            slSubCategory.setTabData(R.layout.layout_tab, subCategories.toArray(items));

            slSubCategory.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabReselect(int position) {
                    final String tagName = shelves.get(index).getSubCategoryList().get(position).getName();
                    TalkingDataReporter.collectWithTitle(
                            "货架取消标签", "40103",
                            "产品-" + tagName + "-取消标签",
                            tagName);
                    // 取消选中后回到“全部”
                    childFragment.setSubCategoryIndex(0);
                    // Page 0 with false restarts the list from the beginning for the new
                    // sub-category.
                    childFragment.loadPage(0, false);

                    TalkingDataReporter.collectWithTitle(
                            "货架点击标签", "40102",
                            "产品-" + "全部" + "-点击标签",
                            "全部");
                }

                @Override
                public void onTabSelect(int position) {
                    // position is in this shelf's sub-category list, where 0 is the synthetic
                    // "全部".
                    childFragment.setSubCategoryIndex(position);
                    childFragment.loadPage(0, false);

                    final String tagName = shelves.get(index).getSubCategoryList().get(position).getName();
                    TalkingDataReporter.collectWithTitle(
                            "货架点击标签", "40102",
                            "产品-" + tagName + "-点击标签",
                            tagName);
                }
            });
            // Each shelf starts on tab 0, the synthetic entry, and that start is logged as a click
            // on "全部".
            slSubCategory.setCurrentTab(0);

            TalkingDataReporter.collectWithTitle(
                    "货架点击标签", "40102",
                    "产品-" + "全部" + "-点击标签",
                    "全部");
        } else {
            rlSubCategory.setVisibility(View.GONE);
        }

    }

    /**
     * The payload is expected as an object whose "data" array holds shelves with categroyName,
     * status, id, parentId and a "list" of sub-categories. If "data" is missing, only the
     * synthetic shelf remains. For example, two shelves in "data" give shelves.size() == 3. If the
     * JSON is not valid, the constructor throws and shelves is left empty.
     */
    public final void parseShelves(String json) {
        if (StringUtils2.isEmpty(json)) {
            return;
        }

        // Returning here skips the refresh and selection too, so repeated submits with the same
        // data keep the current child fragment.
        if (json.equals(lastJson)) {
            return;
        }

        // This is stored before parsing, so a malformed payload is not parsed again until its
        // content changes.
        lastJson = json;

        shelves.clear();
        try {
            JSONArray shelvesJsonArray = new JSONObject(json).optJSONArray("data");

            // The synthetic shelf has an empty id and one synthetic sub-category, so
            // selectCategory's fallback to index 0 always has a target once the object parses.
            ProductShelfBean allBean = new ProductShelfBean();
            allBean.setCategoryName("全部");
            allBean.setId("");
            shelves.add(allBean);

            SubCategoryBean sub = new SubCategoryBean();
            sub.setName("全部");
            sub.setId("");
            sub.setShelfId(allBean.getId());
            allBean.getSubCategoryList().add(sub);

            for (int i = 0; shelvesJsonArray != null && i < shelvesJsonArray.length(); i++) {
                ProductShelfBean bean = new ProductShelfBean();

                // An element that is not an object makes this line throw. The catch then ends the
                // loop, and the shelves added before it stay in the list.
                JSONObject shelfJson = (JSONObject) shelvesJsonArray.opt(i);
                bean.setCategoryName(shelfJson.optString("categroyName"));
                bean.setStatus(shelfJson.optString("status"));
                bean.setId(shelfJson.optString("id"));

                JSONArray subCategories = shelfJson.optJSONArray("list");

                // Each real shelf also gets a leading synthetic sub-category carrying the shelf's
                // own id, so tab 0 stands for the whole shelf.
                SubCategoryBean tmp = new SubCategoryBean();
                tmp.setName("全部");
                tmp.setId("");
                tmp.setShelfId(bean.getId());
                bean.getSubCategoryList().add(tmp);

                for (int j = 0; subCategories != null && j < subCategories.length(); j++) {
                    SubCategoryBean item = new SubCategoryBean();
                    JSONObject subCategoryJson = (JSONObject) subCategories.opt(j);
                    item.setName(subCategoryJson.optString("categroyName"));
                    item.setId(subCategoryJson.optString("id"));
                    // The shelf id for a sub-category is read from the parent shelf object's
                    // parentId field, not from its id.
                    item.setShelfId(shelfJson.optString("parentId"));
                    bean.getSubCategoryList().add(item);
                }

                shelves.add(bean);
            }

        } catch (Exception e) {
            Logger2.logInfo(e.toString());
        }

        // These steps sit after the catch, so a partly parsed list is still shown and a shelf is
        // still selected.
        refreshCategoryList();
        selectCategory(pendingCategory);
    }

    @Override
    public void onMessage(String data) {
        // The views are shown before parsing, so they become visible even when an unchanged
        // payload makes parseShelves return early.
        icProductPage.setVisibility(View.VISIBLE);
        rvFirstLevelCategoris.setVisibility(View.VISIBLE);

        parseShelves(data);
    }

    @Override
    public void onLoadFailed() {
        // The cast assumes the host activity is a CMUBaseActivity; the toast lasts 2000 ms.
        icProductPage.setVisibility(View.GONE);
        rvFirstLevelCategoris.setVisibility(View.GONE);

        ((CMUBaseActivity) getActivity()).showToast("网络不给力，获取产品货架数据失败。", 2000);
    }

    /**
     * Matching uses exact equality on shelf names, and the first match wins. An empty or unknown
     * name falls back to index 0, and an empty list selects nothing. For example, "生活" at index 2
     * leads to onProgress(2).
     */
    public void selectCategory(String category) {
        boolean has = false;

        if (!StringUtils2.isEmpty(category) && !shelves.isEmpty()) {
            for (int i = 0; i < shelves.size(); i++) {
                if (category.equals(shelves.get(i).getCategoryName())) {
                    has = true;
                    onProgress(i);
                    break;
                }
            }
        }

        if (!has && !shelves.isEmpty()) {
            onProgress(0);
        }
    }

    @Override
    public void onProgress(int index) {
        // This method is both the adapter's selection callback and selectCategory's target, and
        // categoryAdapter must already exist. It records the name that refreshCart checks.
        currentCategoryName = shelves.get(index).getCategoryName();
        categoryAdapter.setSelectedIndex(index);
        categoryAdapter.notifyDataSetChanged();

        final String tagName = shelves.get(index).getCategoryName();
        TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "401", "产品-" + tagName, tagName);

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        final Bundle bundle = new Bundle();
        bundle.putParcelable("bean", shelves.get(index));
        // The new child is stored in childFragment by the same expression. commitAllowingStateLoss
        // lets the replace go ahead even after the activity state has been saved, and the commit
        // itself runs asynchronously.
        fragmentTransaction.replace(R.id.fragment_container, childFragment = CategoryProductFragment.newInstance(bundle)).commitAllowingStateLoss();

        // This must come after childFragment is reassigned, so setHasData reaches the new child.
        refreshCart();

        // Passing null means no view matches, so every icon goes to default and every label dims,
        // matching the reset state below.
        updateSortTextColors(null);
        updateSortIcons(null, SORT_UP);
        sortField = SORT_BY_TIME;
        sortDirection = SORT_UP;

        showSubCategories(index);
    }

    @Override
    public void onClick(View v) {
        // Each sort header works as a toggle. A tap on a different field, or on the same field
        // while it is marked up, sends "0" and marks the field down. A second tap while down sends
        // "1" and marks it up. For example, after onProgress, tapping time sends time/"0" (down),
        // tapping again sends time/"1" (up), and tapping sales next sends saleNum/"0".
        switch (v.getId()) {
            case R.id.iv_add_to_cart:
                // This opens the cart route from the host activity and logs a module-open event.
                Router2.getInstance().build("/shopping/cart").navigate(hostActivity);

                final String moduleType = "电商";
                TalkingDataReporter.collectWithExtParam(
                        "打开模块", "243",
                        "货架-购物车", null,
                        moduleType);

                break;
            case R.id.rl_sort_time: {
                if (childFragment != null) {
                    if (sortField != SORT_BY_TIME || sortDirection == SORT_UP) {
                        childFragment.applySort("time", "0");
                        sortDirection = SORT_DOWN;

                        updateSortIcons(ivSortTime, SORT_DOWN);

                        TalkingDataReporter.collectWithTitle(
                                getString(R.string.event_id_click_tab), "40201",
                                "产品-排序-时间", "降序"
                        );
                    } else if (sortDirection == SORT_DOWN) {
                        childFragment.applySort("time", "1");
                        sortDirection = SORT_UP;

                        updateSortIcons(ivSortTime, SORT_UP);

                        TalkingDataReporter.collectWithTitle(
                                getString(R.string.event_id_click_tab), "40201",
                                "产品-排序-时间", "升序"
                        );
                    }
                }

                // The label highlight and sortField are updated even when childFragment is null,
                // but then direction and icons stay unchanged.
                updateSortTextColors(tvSortTime);

                sortField = SORT_BY_TIME;
                break;
            }

            case R.id.rl_sort_sales: {
                if (childFragment != null) {
                    if (sortField != SORT_BY_SALES || sortDirection == SORT_UP) {
                        childFragment.applySort("saleNum", "0");
                        sortDirection = SORT_DOWN;

                        updateSortIcons(ivSortSales, SORT_DOWN);

                        TalkingDataReporter.collectWithTitle(
                                getString(R.string.event_id_click_tab), "40202",
                                "产品-排序-销量", "降序"
                        );
                    } else if (sortDirection == SORT_DOWN) {
                        childFragment.applySort("saleNum", "1");
                        sortDirection = SORT_UP;

                        updateSortIcons(ivSortSales, SORT_UP);

                        TalkingDataReporter.collectWithTitle(
                                getString(R.string.event_id_click_tab), "40202",
                                "产品-排序-销量", "升序"
                        );
                    }
                }

                updateSortTextColors(tvSortSales);

                sortField = SORT_BY_SALES;
                break;
            }

            case R.id.rl_sort_price: {
                if (childFragment != null) {
                    if (sortField != SORT_BY_PRICE || sortDirection == SORT_UP) {
                        childFragment.applySort("price", "0");
                        sortDirection = SORT_DOWN;

                        updateSortIcons(ivSortPrice, SORT_DOWN);

                        TalkingDataReporter.collectWithTitle(
                                getString(R.string.event_id_click_tab), "40203",
                                "产品-排序-销量", "降序"
                        );
                    } else if (sortDirection == SORT_DOWN) {
                        childFragment.applySort("price", "1");
                        sortDirection = SORT_UP;

                        updateSortIcons(ivSortPrice, SORT_UP);

                        TalkingDataReporter.collectWithTitle(
                                getString(R.string.event_id_click_tab), "40203",
                                "产品-排序-销量", "升序"
                        );
                    }
                }

                updateSortTextColors(tvSortPrice);

                sortField = SORT_BY_PRICE;
                break;
            }
        }
    }

    /**
     * Views are compared by identity. The hit view gets the up or down icon, and every other view
     * gets the default icon. A direction that is neither SORT_UP nor SORT_DOWN leaves the hit
     * view's icon as it was.
     */
    public final void updateSortIcons(ImageView hit, int currentDirection) {
        for (ImageView iv : sortIconViews) {
            if (iv == hit) {
                if (currentDirection == SORT_UP) {
                    iv.setImageResource(R.mipmap.icon_sort_up);
                } else if (currentDirection == SORT_DOWN) {
                    iv.setImageResource(R.mipmap.icon_sort_down);
                }
            } else {
                iv.setImageResource(R.mipmap.icon_sort_default);
            }
        }
    }

    /**
     * The hit label gets black at alpha 0xD9, about 85% opacity, and the others get alpha 0x73,
     * about 45%.
     */
    public final void updateSortTextColors(TextView hit) {
        for (TextView tv : sortTextViews) {
            if (tv == hit) {
                tv.setTextColor(Color.parseColor("#D9000000"));
            } else {
                tv.setTextColor(Color.parseColor("#73000000"));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshPage();
    }

    public final void refreshPage() {
    }

    /**
     * The cart button and its badge show only when the current shelf is named "生活" and showCart is
     * true. The child's setHasData flag follows the same test, and the badge is hidden when
     * notifyCount is zero or negative.
     */
    public final void refreshCart() {
        if ("生活".equals(currentCategoryName) && showCart) {
            if (childFragment != null) {
                childFragment.setHasData(true);
            }

            iv_add_to_cart.setVisibility(View.VISIBLE);
            if (notifyCount > 0) {
                product_tv_notify_point.setVisibility(View.VISIBLE);
                product_tv_notify_point.setText(notifyCount + "");
            } else {
                product_tv_notify_point.setVisibility(View.GONE);
            }
        } else {
            if (childFragment != null) {
                childFragment.setHasData(false);
            }

            iv_add_to_cart.setVisibility(View.GONE);
            product_tv_notify_point.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        // Each time the page becomes visible, shelves are requested again. An unchanged reply is
        // skipped in parseShelves.
        if (isVisible) {
            presenter.submit();
        } else {
            // After this, the next parse that actually rebuilds the list selects index 0, unless
            // pendingCategory is set again first.
            pendingCategory = "";
        }
    }

}
