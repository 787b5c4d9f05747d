/*
 * Shows a product-selection screen with a vertical list of shelf categories, a three-column
 * sectioned grid and an optional banner above it. initView sets up the grid, creates the category
 * list adapter and asks the presenter for data, using either the category name from the arguments
 * or the stored id. The presenter answers through two callbacks. onMessage turns a JSON data array
 * into the category list. onFailure parses a Gson answer into grid sections and banner images.
 * Clicking a category asks the presenter for an item or an item count, and clicking a banner opens
 * a details page and reports the click.
 */
package com.zalberex.fibp.selectproduct;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;

import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.information.bean.FirstCategoryBean;
import com.zalberex.fibp.information.bean.ProductCategoryBean;
import com.zalberex.fibp.main.adapter.FirstCategoryAdapter;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.ui.EasyRefreshLayout;
import com.zalberex.fibp.widget.BannerGallery;

import app.base.BaseFragment;
import app.search.StringUtils2;
import app.search.action.ItemPresenter;
import app.ui.grid.StatusCallback;
import app.refresh.section.SectionAdapter;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectHomeProductFragment extends BaseFragment<ItemPresenter> implements StatusCallback {

    // 一级和二级分类 ListView
    @BindView(R.id.rv_category)
    public RecyclerView rvFirstLevelCategoris;
    @BindView(R.id.ic_product_list)
    public View icProductPage;

    // banner
    @BindView(R.id.banner)
    public BannerGallery mBanner;

    @BindView(R.id.ll_main_benefit)
    public LinearLayout linearLayout;

    @BindView(R.id.tips_ll)
    public LinearLayout tipsLayout;


    @BindView(R.id.category_easyLayout)
    public EasyRefreshLayout easyRefreshLayout;

    @BindView(R.id.category_recycler)
    public RecyclerView mCategoryRecyclerView;

    @BindView(R.id.banner_view)
    public View bannerView;

    @BindView(R.id.fragment_container)
    public View mFragmentContainer;

    /**
     * Created once by showFirstCategories and reused afterwards. It is null until the first call,
     * which initView makes.
     */
    public FirstCategoryAdapter firstCategoryAdapter;

    /**
     * categoryName is read from the fragment arguments in initView. categoryId is set only by
     * loadCategoryById. loadCategoryByName, loadCategoryById and the refresh listener all send
     * categoryId to loadProductCount.
     */
    public String categoryName;
    public String categoryId;

    /**
     * Backs the category grid. onMessage and onFailure clear and refill its sections, and each
     * calls notifyDataSetChanged afterwards so the grid redraws.
     */
    public SectionAdapter productSelectHelper = new SectionAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.find_fragment;
    }


    @Override
    public ItemPresenter createPresenter() {
        return new ItemPresenter(this);
    }

    @Override
    public void initView(View view) {

        // Pull-to-refresh and load-more both start disabled, so the listener added below runs only
        // if something later enables them.
        easyRefreshLayout.setLoadEnable(false);
        easyRefreshLayout.setRefreshEnable(false);
        easyRefreshLayout.addListener(new EasyRefreshListener(SelectHomeProductFragment.this));

        // Three spans per row. GridSpanSizeLookup decides whether a cell takes one span or the
        // whole row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(hostActivity, 3);
        gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this));

        mCategoryRecyclerView.setHasFixedSize(true);
        mCategoryRecyclerView.setLayoutManager(gridLayoutManager);
        mCategoryRecyclerView.setAdapter(productSelectHelper);

        // 一级和二级分类ListView
        ArrayList<ProductCategoryBean> first = new ArrayList<>();
        // Called with an empty list so the category adapter, its layout manager and its click
        // listener exist before any answer arrives.
        showFirstCategories(first);

        // getArguments() must be non-null here. A non-empty name takes the by-name path. Otherwise
        // the current categoryId field goes to loadCategoryById.
        categoryName = getArguments().getString("category_name");
        if (!StringUtils2.isEmpty(categoryName)) {
            loadCategoryByName(categoryName);
        } else {
            loadCategoryById(categoryId);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
    }

    public final void loadCategoryByName(String categoryName) {
        this.categoryName = categoryName;
        // Stores the name, but the request itself carries the current categoryId field.
        presenter.loadProductCount(categoryId);
    }

    public final void loadCategoryById(String categoryId) {
        this.categoryId = categoryId;
        presenter.loadProductCount(categoryId);
    }

    public void onLoadStart() {

    }

    @Override
    public void onFinish() {
        // The view binding sets this field to null on unbind. A presenter callback that arrives
        // after that returns here instead of throwing.
        if (easyRefreshLayout == null) {
            return;
        }
        easyRefreshLayout.refreshComplete();
        easyRefreshLayout.loadMoreComplete();
    }

    @Override
    public void onMessage(String msg) {
        // On a message (the shelf's categories) the grid is emptied and the category list shows
        // them, so content from a previous load is not left on screen.
        productSelectHelper.clearSections();
        productSelectHelper.notifyDataSetChanged();

        ArrayList<ProductCategoryBean> categories = new ArrayList<>();
        try {
            // optJSONArray gives null when data is missing or is not an array, and the loop
            // condition turns that into an empty category list. Malformed JSON makes the
            // JSONObject constructor throw before anything is added, so the list also stays empty.
            JSONArray data = new JSONObject(msg).optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                ProductCategoryBean category = new ProductCategoryBean();
                category.setId(data.optJSONObject(i).optString("id"));
                category.setName(data.optJSONObject(i).optString("categoryName"));
                categories.add(category);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs on both the parsed and the failed path, and shows the list with its first row
        // selected.
        showFirstCategories(categories);
    }

    @Override
    public void onFailure(String msg) {
        // A category's answer (its sections, each with its products) fills the grid and gives the
        // banner its pictures (an answer without banners hides the banner); anything else empties
        // the grid and the category list.
        productSelectHelper.clearSections();
        try {
            // Gson throws a RuntimeException subclass on malformed JSON. A null answer or a null
            // section list fails with a NullPointerException. Both are caught below.
            FirstCategoryBean answer = new Gson().fromJson(msg, FirstCategoryBean.class);
            List<ProductCategoryBean> sections = answer.getShelfCategories();
            for (ProductCategoryBean section : sections) {
                productSelectHelper.addSection(new SelectSecondCategoryBean(section, hostActivity, true));
            }
            List<FirstCategoryBean.TopBannersBean> banners = answer.getBanners();
            if (banners != null && !banners.isEmpty()) {
                ArrayList<String> images = new ArrayList<>();
                for (FirstCategoryBean.TopBannersBean banner : banners) {
                    images.add(banner.getMainPath());
                }
                // Image order matches the order of banners, which BannerItemClickListener relies
                // on to map a clicked position back to its banner.
                mBanner.setData(images, 4000, tipsLayout, null, linearLayout);
                mBanner.setOnItemClickListener(new BannerItemClickListener(this, banners));
                bannerView.setVisibility(View.VISIBLE);
            } else {
                bannerView.setVisibility(View.GONE);
            }
        } catch (RuntimeException e) {
            showFirstCategories(new ArrayList<ProductCategoryBean>());
        }
        // Runs after success and failure alike, so the grid redraws after its sections were
        // cleared.
        productSelectHelper.notifyDataSetChanged();
    }

    @Override
    public void onVisibilityChanged(boolean onShown) {

    }

    /**
     * position must be a valid index into banners. Nothing happens for a null banner or an empty
     * link.
     */
    public final void onBannerClicked(int position, List<FirstCategoryBean.TopBannersBean> banners) {
        FirstCategoryBean.TopBannersBean banner = banners.get(position);
        if (banner != null) {
            String hrefUrl = banner.getHrefUrl();
            if (!StringUtils2.isEmpty(hrefUrl)) {
                // Starts as a generic banner detail. A product banner is switched to detail type 3
                // with its id and link. Both kinds get hrefUrl as the page URL.
                DetailsBean detailsBean = new DetailsBean("50", "", "proBanner", "proBanner");
                if ("product".equals(banner.getInfoType())) {
                    detailsBean.setDetailsType("3");
                    detailsBean.setId(banner.getId());
                    detailsBean.setDetailUrl(banner.getHrefUrl());
                }
                detailsBean.setUrl(hrefUrl);
                Router2.getInstance().build("/web/details").withObject("detailsBean", detailsBean).navigate(hostActivity);
                // 埋点：banner 来源信息
                Map<String, Object> params = new HashMap<>();
                // The analytics event carries the banner's title, id and info type, and is sent
                // after navigation starts.
                params.put("oppoSourceName", banner.getTitle());
                params.put("oppoSourceId", banner.getId());
                params.put("oppoSourceType", banner.getInfoType());
                TalkingDataReporter.collectWithMap(StringUtils2.getString(R.string.event_id_open_detail), "405", "产品-主banner", "", params);
            }
        }
    }

    /**
     * Returns the second-level categories of every given category in one list, stamping each child
     * with its parent's id. Parents without children add nothing. For [A with a1, a2; B with none]
     * the result is [a1, a2], both with A's id. The child beans themselves are changed and added,
     * not copied.
     */
    public final List<ProductCategoryBean> flattenCategories(List<ProductCategoryBean> categories) {
        List<ProductCategoryBean> list = new ArrayList<>();
        for (ProductCategoryBean category : categories) {
            List<ProductCategoryBean> categoryBeans = category.getShelfCategoryVOS();
            if (categoryBeans != null && categoryBeans.size() > 0) {
                for (ProductCategoryBean bean : categoryBeans) {
                    bean.setRelateCategoryParentId(category.getId());
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /**
     * Creates the adapter and list wiring only on the first call. Every call then selects row 0
     * and replaces the data, so each new list starts with its first entry highlighted.
     */
    public final void showFirstCategories(List<ProductCategoryBean> list) {
        if (firstCategoryAdapter == null) {
            firstCategoryAdapter = new FirstCategoryAdapter(R.layout.list_item_product, null);
            rvFirstLevelCategoris.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            rvFirstLevelCategoris.setAdapter(firstCategoryAdapter);
            firstCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads the row from the adapter's current data, so clicks follow whatever
                    // list setNewData last installed.
                    ProductCategoryBean productCategoryBean = (ProductCategoryBean) adapter.getData().get(position);
                    onCategoryClick(productCategoryBean);
                }

            });
        }
        firstCategoryAdapter.setSelectedPosition(0);
        firstCategoryAdapter.setNewData(list);
    }

    /**
     * A null bean is ignored. Category type 1 asks the presenter for an item, and any other type
     * asks for an item count, both by the category id.
     */
    public void onCategoryClick(ProductCategoryBean productCategoryBean) {
        if (productCategoryBean != null) {

            if (productCategoryBean.getCategoryType() == 1) {
                presenter.loadItem(productCategoryBean.getId());
            } else {
                presenter.loadItemCount(productCategoryBean.getId());
            }
        }
    }

    /**
     * Reloads the current categoryId. Refresh restarts at page 0, and load-more moves the
     * presenter's query page forward by one before reloading.
     */
    private class EasyRefreshListener implements EasyRefreshLayout.RefreshListener {
        private final SelectHomeProductFragment fragment;

        public EasyRefreshListener(SelectHomeProductFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            fragment.presenter.setQueryPage(0);
            fragment.presenter.loadProductCount(fragment.categoryId);
        }

        @Override
        public void onLoadMore() {
            fragment.presenter.setQueryPage(fragment.presenter.getQueryPage() + 1);
            fragment.presenter.loadProductCount(fragment.categoryId);
        }
    }

    private class GridSpanSizeLookup 
    extends GridLayoutManager.SpanSizeLookup {
        private final SelectHomeProductFragment fragment;

        public GridSpanSizeLookup(SelectHomeProductFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public int getSpanSize(int position) {
            // Looks up the grid's view type for the position. The first three listed types fill
            // the whole three-span row. The next four take one span, so three sit side by side.
            // Any unlisted type also fills the row.
            switch (fragment.productSelectHelper.getItemViewType(position)) {
                case 0x270F: 
                case 0x2711: 
                case 0x2FFF: {
                    return 3;
                }
                case 0x5DC: 
                case 0x6A4: 
                case 0x770: 
                case 0x8FC: {
                    return 1;
                }
            }
            return 3;
        }
    }

    /**
     * Passes gallery clicks to onBannerClicked. It is attached only when banners is non-empty, so
     * the modulo below never divides by zero.
     */
    class BannerItemClickListener 
    implements AdapterView.OnItemClickListener {
        private final SelectHomeProductFragment fragment;
        private final List banners;

        BannerItemClickListener(SelectHomeProductFragment fragment, List banners) {
            this.fragment = fragment;
            this.banners = banners;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // banner 循环展示，取实际下标
            int loopPosition = position % this.banners.size();
            fragment.onBannerClicked(loopPosition, this.banners);
        }
    }

}
