/*
 * Shows a product page with a list of first-level categories and a content area that is either a
 * sectioned grid or a child ProductListFragment. The presenter sends first-level JSON to
 * onMessage, and renderFirstLevel fills the banner and category list and then requests data for
 * the first category through selectCategory. That second-level JSON comes back through onFailure
 * into renderSecondLevel, which rebuilds sectionAdapter or swaps in the child fragment. The
 * category adapter's selected position decides what both pull-to-refresh and renderSecondLevel
 * load and show, so renderFirstLevel has to run before any second-level result. The two last-JSON
 * fields skip repeated identical payloads.
 */
package com.zalberex.fibp.main.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.information.bean.FirstCategoryBean;
import com.zalberex.fibp.information.bean.ProductBannerBean;
import com.zalberex.fibp.information.bean.ProductCategoryBean;
import com.zalberex.fibp.information.bean.SecondCategoryBean;
import com.zalberex.fibp.main.adapter.FirstCategoryAdapter;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.section.Section;
import com.zalberex.fibp.refresh.ui.EasyRefreshLayout;
import com.zalberex.fibp.refresh.ui.LoadModel;
import com.zalberex.fibp.widget.BannerGallery;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.base.BaseFragment;
import app.base.Presenter;
import app.search.StringUtils2;
import app.image.IntegerTypeAdapter;
import app.image.StringTypeAdapter;
import app.log.Logger2;
import app.refresh.section.SectionAdapter;
import app.router.navigation.Router2;
import app.search.action.ItemPresenter;
import app.ui.grid.StatusCallback;
import app.stats.TalkingDataReporter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 产品
 */
public class HomeProductFragment extends BaseFragment<ItemPresenter> implements StatusCallback {

    /**
     * Log tag used when a JSON payload fails to render.
     */
    public static final String TAG = HomeProductFragment.class.getSimpleName();

    /**
     * Set to true once initView has run.
     */
    public boolean viewInitialized;
    /**
     * Last first-level payload that renderFirstLevel accepted; an identical later message is
     * dropped before any parsing or view work.
     */
    public String lastFirstLevelJson;
    /**
     * Last second-level payload that renderSecondLevel accepted, used the same way to skip
     * repeats.
     */
    public String lastSecondLevelJson;

    /**
     * The bound view fields below are filled by HomeProductFragment_ViewBinding from the ids in
     * their annotations.
     */
    @BindView(R.id.rv_category)
    public RecyclerView rvFirstLevelCategoris;

    /**
     * Made visible when a first-level payload arrives, and hidden again when that payload has no
     * shelf categories.
     */
    @BindView(R.id.ic_product_list)
    public View icProductPage;
    /**
     * Created on the first showFirstLevelCategories call and reused after that; onRefresh treats a
     * selected position of -1 as nothing to reload.
     */
    public FirstCategoryAdapter categoryAdapter;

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
    /**
     * Visible only while a ProductListFragment is shown for the selected category;
     * renderSecondLevel checks it to decide whether to show the grid again.
     */
    @BindView(R.id.fragment_container)
    public View mFragmentContainer;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_product;
    }

    @Override
    public void initListeners() {
    }

    /**
     * The presenter gets this fragment as its callback and reports back through onMessage,
     * onFailure and onFinish.
     */
    @Override
    public ItemPresenter createPresenter() {
        return new ItemPresenter(this);
    }

    /**
     * Sets up the three-column section grid and pull-to-refresh. Because sectionAdapter is created
     * as a field initializer, it already exists when the span lookup and setAdapter use it.
     */
    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        viewInitialized = true;

        // Each row has 3 spans. A position whose view type index is 0 or 5 gets span 3 and fills
        // the row, and any other type gets span 1, so three such items share a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = sectionAdapter.getViewTypeIndex(position);
                // view types 0 and 5 fill the whole row
                if (viewType != 0 && viewType != 5) {
                    return 1;
                }
                return 3;
            }
        });
        mCategoryRecyclerView.setLayoutManager(gridLayoutManager);
        mCategoryRecyclerView.setAdapter(sectionAdapter);

        // Only pull-to-refresh is enabled; load-more is turned off, which is why onLoadMore is
        // empty.
        easyRefreshLayout.setLoadMoreModel(LoadModel.NONE);
        easyRefreshLayout.setEnablePullToRefresh(true);
        easyRefreshLayout.addRefreshListener(new EasyRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh asks again for the second-level data of the selected category, using
                // the same split on category type as selectCategory. It returns early when there
                // is no category adapter or no selection.
                if (categoryAdapter == null) return;

                if (categoryAdapter.getSelectedPosition() == -1) return;

                ProductCategoryBean level1 = categoryAdapter.getItem(categoryAdapter.getSelectedPosition());
                if(level1 != null){
                    int isLeaf = level1.getCategoryType();
                    if(isLeaf == 1){
                        presenter.loadItem(level1.getId());
                    }else {
                        presenter.loadItemCount(level1.getId());
                    }
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * This accessor and getCategoryPresenter return the same presenter object.
     */
    public static Presenter getProductPresenter(HomeProductFragment fragment) {
        return fragment.presenter;
    }

    public static Presenter getCategoryPresenter(HomeProductFragment fragment) {
        return fragment.presenter;
    }

    public static FirstCategoryAdapter getCategoryAdapter(HomeProductFragment fragment) {
        return fragment.categoryAdapter;
    }

    public static SectionAdapter getSectionAdapter(HomeProductFragment fragment) {
        return fragment.sectionAdapter;
    }

    /**
     * The banner click listener goes through this static helper to reach openBanner.
     */
    public static void onBannerClicked(HomeProductFragment fragment, int position, List<FirstCategoryBean.TopBannersBean> topBannersBeans) {
        fragment.openBanner(position, topBannersBeans);
    }

    // 打开banner跳转链接
    public final void openBanner(int position, List<FirstCategoryBean.TopBannersBean> topBannersBeans) {
        // The position must be a valid index into topBannersBeans; the banner listener reduces it
        // modulo the list size first. A null entry or an empty href URL does nothing.
        FirstCategoryBean.TopBannersBean bannersBean = topBannersBeans.get(position);
        if (null != bannersBean) {
            String url = bannersBean.getHrefUrl();
            if (!StringUtils2.isEmpty(url)) {
                // The DetailsBean starts from fixed values. Banners whose info type is "product"
                // also get detail type "3", their id and a detail URL, and every banner gets its
                // href as the url.
                DetailsBean detailsBean = new DetailsBean("50", "", "proBanner", "proBanner");
                if ("product".equals(bannersBean.getInfoType())) {
                    detailsBean.setDetailsType("3");
                    detailsBean.setId(bannersBean.getId());
                    detailsBean.setDetailUrl(bannersBean.getHrefUrl());
                }
                detailsBean.setUrl(url);
                // Opens the "/web/details" route with the bean attached, then records an analytics
                // event carrying the banner's title, id and info type.
                Router2.getInstance().build("/web/details").withSerializable("detailsBean", detailsBean).navigate(hostActivity);
                Map<String, Object> properties = new HashMap<>();
                properties.put("oppoSourceName", bannersBean.getTitle());
                properties.put("oppoSourceId", bannersBean.getId());
                properties.put("oppoSourceType", bannersBean.getInfoType());
                TalkingDataReporter.collectWithMap(StringUtils2.getString(R.string.event_id_open_detail), "405", "产品-主banner", "", properties);
            }
        }
    }

    /**
     * Builds one list from the children (getShelfCategoryVOS) of each given category, stamping
     * each child with its parent's id. The child beans are changed in place rather than copied.
     * For example, parent A (id 1) with children x and y, plus parent B with no children, gives
     * [x, y], both with parent id 1. The input list must not be null.
     */
    public final List<ProductCategoryBean> flattenShelfCategories(List<ProductCategoryBean> shelfCategoryBeans) {
        List<ProductCategoryBean> result = new ArrayList<>();
        for (ProductCategoryBean categoryBean : shelfCategoryBeans) {
            List<ProductCategoryBean> level3css = categoryBean.getShelfCategoryVOS();
            if (null != level3css && level3css.size() > 0) {
                for (ProductCategoryBean c : level3css) {
                    c.setRelateCategoryParentId(categoryBean.getId());
                    result.add(c);
                }
            }
        }
        return result;
    }

    /**
     * Creates the adapter, layout manager and click listener only once; later calls just reset the
     * selection and replace the data.
     */
    public final void showFirstLevelCategories(List<ProductCategoryBean> shelfCategories) {
        if (null == categoryAdapter) {
            categoryAdapter = new FirstCategoryAdapter(R.layout.list_item_product, null);
            rvFirstLevelCategoris.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            rvFirstLevelCategoris.setAdapter(categoryAdapter);
            categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A tap on the tab that is already selected is ignored. On a new tab, the grid
                    // and child container are hidden until that tab's data arrives through
                    // renderSecondLevel. The selection is then moved and the data requested, the
                    // list is redrawn so it shows the new highlight, and two analytics events are
                    // reported.
                    if (position != getCategoryAdapter(HomeProductFragment.this).getSelectedPosition()) {
                        mCategoryRecyclerView.setVisibility(View.GONE);
                        mFragmentContainer.setVisibility(View.GONE);
                        getCategoryAdapter(HomeProductFragment.this).setSelectedPosition(position);
                        selectCategory(categoryAdapter.getItem(position));
                        getCategoryAdapter(HomeProductFragment.this).notifyDataSetChanged();
                        TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "401", "产品-" + getCategoryAdapter(HomeProductFragment.this).getItem(position).getName(), getCategoryAdapter(HomeProductFragment.this).getItem(position).getName());
                        TalkingDataReporter.trackPageEventAction("P0002", "产品", "C0002_01", "产品-" + getCategoryAdapter(HomeProductFragment.this).getItem(position).getName(), "CLICK", "打开模块");
                    }
                }
            });
        }
        // The selection resets to 0 on every call, which matches renderFirstLevel requesting data
        // for shelfCategories.get(0) right after.
        categoryAdapter.setSelectedPosition(0);

        categoryAdapter.setNewData(shelfCategories);
    }

    /**
     * Ignores null. Category type 1 calls loadItem and any other type calls loadItemCount; the
     * result arrives later through onFailure and renderSecondLevel.
     */
    public void selectCategory(ProductCategoryBean shelfCategory) {
        if (null != shelfCategory) {
            if (shelfCategory.getCategoryType() == 1) {
                presenter.loadItem(shelfCategory.getId());
            } else {
                presenter.loadItemCount(shelfCategory.getId());
            }
        }
    }

    public final void renderFirstLevel(String message) {
        // The message is stored before parsing, so a payload that fails to parse is also skipped
        // when it arrives again.
        if (StringUtils2.isEmpty(message) || message.equals(lastFirstLevelJson))
            return;
        // The page and the category list are shown first, and hidden again below only when no
        // shelf categories come back.
        icProductPage.setVisibility(View.VISIBLE);
        rvFirstLevelCategoris.setVisibility(View.VISIBLE);
        lastFirstLevelJson = message;
        try {
            Gson gson = new Gson();
            FirstCategoryBean firstCategoryBean = gson.fromJson(message, FirstCategoryBean.class);
            if (null != firstCategoryBean) {
                List<FirstCategoryBean.TopBannersBean> banners = firstCategoryBean.getBanners();
                if (null != banners && !banners.isEmpty()) {
                    ArrayList<String> images = new ArrayList<>();
                    for (FirstCategoryBean.TopBannersBean bannersBean : banners) {
                        images.add(bannersBean.getMainPath());
                    }
                    // Each banner contributes its mainPath image, in list order.
                    mBanner.setData(images, 4000, tipsLayout, null, linearLayout);
                    mBanner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The gallery position is reduced modulo the banner count before
                            // indexing, so with 3 banners position 7 maps to index 1.
                            int realPosition = position % banners.size();
                            onBannerClicked(HomeProductFragment.this, realPosition, banners);
                        }
                    });
                    // A payload with no banners hides the whole banner area.
                    bannerView.setVisibility(View.VISIBLE);
                } else {
                    bannerView.setVisibility(View.GONE);
                }

                List<ProductCategoryBean> shelfCategories = firstCategoryBean.getShelfCategories();
                if (null != shelfCategories && !shelfCategories.isEmpty()) {
                    showFirstLevelCategories(shelfCategories);
                    // Requests data for the first category straight away, so the content area
                    // matches the selection that was reset to 0.
                    selectCategory(shelfCategories.get(0));

                } else {
                    icProductPage.setVisibility(View.GONE);
                    rvFirstLevelCategoris.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any parse or view error is only logged, and lastFirstLevelJson stays set to this
            // message.
            Logger2.logInfo(TAG, e.toString());
        }
    }

    /**
     * Rebuilds the content area for the selected category from a second-level payload. It either
     * fills sectionAdapter with a banner section and category sections or hands the flattened
     * children to a ProductListFragment.
     */
    public final void renderSecondLevel(String message) {
        // This runs before the early return, so even an empty or repeated message makes the grid
        // visible again after a tab click hid it, unless the child fragment container is showing.
        if (mFragmentContainer.getVisibility() != View.VISIBLE) {
            mCategoryRecyclerView.setVisibility(View.VISIBLE);
        }
        if (StringUtils2.isEmpty(message) || message.equals(lastSecondLevelJson))
            return;
        // Stored before parsing, like the first-level payload, so a payload that fails to parse is
        // not retried on repeat.
        lastSecondLevelJson = message;
        try {
            // Sections are cleared before parsing, so each accepted payload rebuilds the grid from
            // nothing, and a payload that throws leaves it empty.
            sectionAdapter.clearSections();
            // Unlike renderFirstLevel, this parse registers custom adapters for Integer and String
            // fields.
            final GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(Integer.class, new IntegerTypeAdapter());
            builder.registerTypeAdapter(String.class, new StringTypeAdapter());
            final Gson gson = builder.create();
            FirstCategoryBean firstCategoryBean = gson.fromJson(message, FirstCategoryBean.class);
            if (null != firstCategoryBean) {
                List<FirstCategoryBean.TopBannersBean> banners = firstCategoryBean.getBanners();
                if (null != banners && !banners.isEmpty()) {
                    ProductBannerBean productBannerBean = new ProductBannerBean(banners, getActivity());
                    // Added before any category section, so the banner section always comes first
                    // in the grid.
                    sectionAdapter.addSection(productBannerBean);
                }

                List<ProductCategoryBean> shelfCategories = firstCategoryBean.getShelfCategories();
                int selectedPosition = getCategoryAdapter(HomeProductFragment.this).getSelectedPosition();
                // The layout choice depends on the category selected on the left, so
                // categoryAdapter must exist and hold an item at the selected position. Otherwise
                // the exception is caught and only logged.
                ProductCategoryBean categoryBean = getCategoryAdapter(HomeProductFragment.this).getData().get(selectedPosition);
                if (null != shelfCategories && !shelfCategories.isEmpty()) {
                    // The categories named "保险" and "金融理财" do not use the grid; their flattened
                    // children go to a ProductListFragment inside mFragmentContainer.
                    if (TextUtils.equals(categoryBean.getName(), "保险") || TextUtils.equals(categoryBean.getName(), "金融理财")) {
                        mCategoryRecyclerView.setVisibility(View.GONE);
                        mFragmentContainer.setVisibility(View.VISIBLE);
                        if (!shelfCategories.isEmpty()) {
                            List<ProductCategoryBean> beans = flattenShelfCategories(shelfCategories);
                            if (beans.size() > 0) {
                                FragmentTransaction ft = getFragmentManager().beginTransaction();
                                // Replaces whatever fragment the container holds.
                                // commitAllowingStateLoss lets the commit go through even after
                                // the activity state has been saved.
                                ft.replace(R.id.fragment_container, ProductListFragment.newInstance((Serializable) beans, categoryBean.getId(), categoryBean.getName()));
                                ft.commitAllowingStateLoss();
                            } else {
                                // When the named category has no grandchildren, the view switches
                                // back to the grid with one empty-state section and stops.
                                mCategoryRecyclerView.setVisibility(View.VISIBLE);
                                mFragmentContainer.setVisibility(View.GONE);
                                SecondCategoryBean secondCategoryBean = new SecondCategoryBean("", new ArrayList(), getActivity(), false, "");
                                secondCategoryBean.setState(Section.State.EMPTY);
                                sectionAdapter.addSection(secondCategoryBean);
                                return;
                            }

                        }
                    } else {
                        mCategoryRecyclerView.setVisibility(View.VISIBLE);
                        mFragmentContainer.setVisibility(View.GONE);
                        // Every other category gets one grid section for each shelf category, in
                        // payload order.
                        for (int index = 0; index < shelfCategories.size(); index++) {
                            ProductCategoryBean productCategoryBean = shelfCategories.get(index);
                            // The "view all" title is shown when the selected category's viewAll
                            // is "1".
                            boolean show = "1".equals(categoryBean.getViewAll());
                            boolean selected = false;
                            // On the first tab, section 0 always starts selected. On any other
                            // tab, section 0 starts selected only when viewAll is "1", and other
                            // sections never start selected. For example, tab 2 with viewAll "0"
                            // has no section selected.
                            if (getCategoryAdapter(HomeProductFragment.this).getSelectedPosition() == 0) {
                                if (index == 0) {
                                    selected = true;
                                }
                            } else {
                                if (show && (index == 0)) {
                                    selected = true;
                                }
                            }

                            SecondCategoryBean secondCategoryBean = new SecondCategoryBean(productCategoryBean, getActivity(), selected);
                            secondCategoryBean.setCategoryId(categoryBean.getId());
                            secondCategoryBean.setShowLookAllTitle(show);
                            secondCategoryBean.setCategoryType(categoryBean.getCategoryType());

                            sectionAdapter.addSection(secondCategoryBean);
                        }
                        // Notified once, after all sections are added.
                        sectionAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A payload with no shelf categories shows a single empty-state section.
                    SecondCategoryBean secondCategoryBean = new SecondCategoryBean("", new ArrayList(), getActivity(), false, "");
                    secondCategoryBean.setState(Section.State.EMPTY);
                    sectionAdapter.addSection(secondCategoryBean);
                }
            }
        } catch (Exception e) {
            Logger2.logInfo(TAG, e.toString());
        }
    }

    @Override
    public void onMessage(String message) {
        // First-level payloads arrive here.
        renderFirstLevel(message);
    }

    public void onCategoryLoadFailed() {
        Toast.makeText(getActivity(), "获取分类数据失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Stops the refresh indicator and shows the same "load failed" toast as onCategoryLoadFailed.
     */
    @Override
    public void onFinish() {
        easyRefreshLayout.finishRefresh();
        Toast.makeText(getActivity(), "获取分类数据失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(String message) {
        // Stops the refresh indicator, then renders the message as second-level data.
        easyRefreshLayout.finishRefresh();
        renderSecondLevel(message);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if(visible) {
            // Each time the fragment becomes visible, the presenter is asked to load the follow
            // status.
            presenter.loadFollowStatus();
        }
    }

    /**
     * Built at construction so it exists before initView attaches it to the grid.
     */
    public SectionAdapter sectionAdapter = new SectionAdapter();

    public Map<String, Object> trackParams = new HashMap<>();
}
