/*
 * A Section of a sectioned RecyclerView for one second-level category. Its header shows a
 * horizontal strip of recommended products when showRecommend is set and products exist; otherwise
 * it shows a "view all" title. Its items are the child categories, with a "recommend" entry first
 * when showRecommend is set. Clicks go to the product list or the web detail page and log
 * analytics. One constructor takes a title and list; the other derives both, the layout, the id
 * and the products from a ProductCategoryBean. Setters for categoryType, categoryId and
 * isShowLookAllTitle decide what a click on the title does.
 */
package com.zalberex.fibp.selectproduct;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.information.bean.ProductCategoryBean;
import com.zalberex.fibp.information.bean.ProductNewBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.section.Section;
import com.scwang.smartrefresh.horizontal.SmartRefreshHorizontal;

import app.api.ApiUrls;
import app.search.StringUtils2;
import app.config.ServerConfig;
import app.refresh.section.SectionConfig;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectSecondCategoryBean extends Section implements Serializable {

    /**
     * Layout set with an empty-data view. The constructor picks it for every getFiled() value
     * other than 1.
     */
    private static SectionConfig PRODUCT_WITH_TEXT = SectionConfig.builder().itemResourceId(R.layout.product_category_imgtxt)
            .emptyResourceId(R.layout.empty_data_view_category).headerResourceId(R.layout.product_category_text).build();


    /**
     * Image-only layout, which has no empty-data view.
     */
    private static SectionConfig PRODUCT_WITH_IMG = SectionConfig.builder().itemResourceId(R.layout.product_category_img).headerResourceId(R.layout.product_category_text).build();


    private List<ProductCategoryBean> list;
    private Context mContext;
    private boolean showRecommend;
    private String secondaryId;
    private ProductCategoryBean mProductCategoryBean;

    private String title;

    private String categoryId;
    private boolean isShowLookAllTitle;
    private int categoryType;
    private List<ProductNewBean> productList;

    public SelectSecondCategoryBean(String title, List<ProductCategoryBean> list,
                                    Context context, boolean showRecommend, String secondaryId) {
        // Builds the same layout set as PRODUCT_WITH_TEXT. mProductCategoryBean and productList
        // stay null, so the header always takes the onViewAll path.
        super(SectionConfig.builder().itemResourceId(R.layout.product_category_imgtxt)
                .emptyResourceId(R.layout.empty_data_view_category)
                .headerResourceId(R.layout.product_category_text).build());
        this.title = title;
        this.list = list;
        this.mContext = context;
        this.showRecommend = showRecommend;
        this.secondaryId = secondaryId;
    }

    public SelectSecondCategoryBean(ProductCategoryBean categoryBean,
                                    Context context, boolean showRecommend) {
        // getFiled() == 1 selects the image-only items. Both layouts are still read through
        // ImageTextViewHolder, with the same view ids.
        super(categoryBean.getFiled() == 1 ? PRODUCT_WITH_IMG : PRODUCT_WITH_TEXT);
        this.title = categoryBean.getName();
        this.list = categoryBean.getShelfCategoryVOS();
        this.mContext = context;
        this.showRecommend = showRecommend;

        this.secondaryId = categoryBean.getId();
        this.mProductCategoryBean = categoryBean;
        this.setProductList(categoryBean.getProductList());
    }

    @Override
    public int getContentItemsTotal() {
        // Example: four child categories with showRecommend give five items, the recommend entry
        // at position 0.
        return showRecommend ? list.size() + 1 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new SelectSecondCategoryBean.ImageTextViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImageTextViewHolder itemHolder = (ImageTextViewHolder) viewHolder;

        // Example: with showRecommend, position 2 shows list.get(1). Without it, position 2 shows
        // list.get(2).
        int index = showRecommend ? position - 1 : position;//有推荐位时第一个位置是推荐

        if (showRecommend && position == 0) {//推荐位
            itemHolder.titleText.setText(R.string.recommend);
            // The image is hidden only for the recommend entry. The line below makes it visible
            // again because holders are reused across positions.
            itemHolder.imageView.setVisibility(View.GONE);

            itemHolder.itemView.setOnClickListener(new CategoryClickListener(this, position,
                    mProductCategoryBean, title));
            return;
        }

        itemHolder.titleText.setText(list.get(index).getName());
        itemHolder.imageView.setVisibility(View.VISIBLE);

        itemHolder.itemView.setOnClickListener(new CategoryClickListener(this, position,
                mProductCategoryBean, title));
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new SelectSecondCategoryBean.RecommendViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        RecommendViewHolder viewHolder = (RecommendViewHolder) holder;
        // Needs showRecommend and a non-empty productList. Otherwise the header becomes the title
        // row.
        if (showRecommend && productList != null && productList.size() > 0) {
            //显示推荐
            onRecommend(viewHolder);
        } else {
            onViewAll(viewHolder);
        }
    }

    private void onRecommend(RecommendViewHolder viewHolder) {
        // A new adapter is created on each header bind. Item taps go to onRecommendItemClick, and
        // a load-more swipe goes to showAllProduct.
        final BaseQuickAdapter selectProductCategoryAdapter = new SelectProductCategoryAdapter();
        selectProductCategoryAdapter.setOnItemClickListener((adapter, view, position) -> onRecommendItemClick(adapter, view, position));
        selectProductCategoryAdapter.setNewData(this.productList);
        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        viewHolder.recyclerView.setAdapter(selectProductCategoryAdapter);
        viewHolder.refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));

        if (isShowLookAllTitle) {
            viewHolder.recommendTitle.setVisibility(View.VISIBLE);

        } else {
            viewHolder.recommendTitle.setVisibility(View.GONE);
        }
    }

    private void onViewAll(RecommendViewHolder headerH) {
        // An empty title hides the whole header container, so it has no click target.
        if (TextUtils.isEmpty(title)) {
            headerH.container.setVisibility(View.GONE);
        } else {
            headerH.container.setVisibility(View.VISIBLE);
            headerH.recommendTitle.setText(title);
            headerH.container.setOnClickListener(v -> onViewAllClick(v));
        }
    }

    public void setProductList(List<ProductNewBean> productList) {
        this.productList = productList;
    }

    public void onViewAllClick(View view) {
        // categoryType 1 opens the full list and logs the title. Otherwise isShowLookAllTitle
        // chooses between the list for categoryId and the brand page.
        if (categoryType == 1) {
            showAllProduct();
            String eventName = String.format("推荐分类-%s-查看全部", title);
            TalkingDataReporter.collectWithTitle(StringUtils2.getStringById(R.string.event_id_open_module), "40701", eventName, title);
        } else {
            if (isShowLookAllTitle()) {
                Router2.getInstance().build("/product/selectlist")
                        .withString("category_id", getCategoryId())
                        .navigate(mContext);
            } else {
                // 品牌专区
                DetailsBean detailsBean = new DetailsBean();
                // The brand page address is the configured H5 base, the brand path and a fixed
                // hash route, opened as detail type "50".
                detailsBean.setUrl(ServerConfig.h5BaseUrl + ApiUrls.brandPath + "/brand.html?#/home");
                detailsBean.setDetailsType("50");
                Router2.getInstance().build("/web/details")
                        .withObject("detailsBean", detailsBean)
                        .navigate(mContext);

                TalkingDataReporter.collectWithTitle(StringUtils2.getStringById(R.string.event_id_open_module), "407", "产品-为您推荐-更多", ""); //更多
            }
        }
    }

    private void showAllProduct() {
        // Opens the list with no category argument, and only when a product list was set.
        if (productList != null) {
            Router2.getInstance().build("/product/selectlist").navigate(mContext);
        }
    }


    public void onRecommendItemClick(BaseQuickAdapter adapter, View view, int position) {
        //跳转详情
        ProductNewBean productNewBean = productList.get(position);
        DetailsBean detailsBean = new DetailsBean();
        detailsBean.setId(productNewBean.getProductId());
        detailsBean.setInfoId(productNewBean.getProductId());
        detailsBean.setDetailsType("3");
        detailsBean.setShareUrl(productNewBean.getShareUrl());
        detailsBean.setDetailUrl(productNewBean.getDetailUrl());
        detailsBean.setH5Address(productNewBean.getBuyAddress());
        Router2.getInstance().build("/web/details")
                .withObject("detailsBean", detailsBean)
                .navigate(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("oppoSourceName", productNewBean.getTitle());
        map.put("oppoSourceId", detailsBean.getId());
        map.put("oppoSourceType", StringUtils2.safeString(detailsBean.getDetailsType()));
        TalkingDataReporter.collectWithMap(StringUtils2.getStringById(R.string.event_id_open_detail), "40703", "推荐分类-打开详情页", "",map);
    }

    public class ImageTextViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView titleText;
        public View itemView;

        public ImageTextViewHolder(View view) {
            super(view);
            // The same view passed to super, kept under its own field name.
            itemView = view;
            titleText = (TextView) view.findViewById(R.id.product_category_img_txt);
            imageView = (ImageView) view.findViewById(R.id.img);
        }
    }

    public class RecommendViewHolder extends RecyclerView.ViewHolder {
        public final TextView recommendTitle;
        public RecyclerView recyclerView;
        public SmartRefreshHorizontal refreshLayout;
        public View container;
        public final TextView titleText;

        public RecommendViewHolder(View view) {
            super(view);
            // Ids read from the header layout; onRecommend and onViewAll use different subsets.
            recommendTitle = (TextView) view.findViewById(R.id.category_recommend);
            titleText = (TextView) view.findViewById(R.id.product_category_txt);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            refreshLayout = (SmartRefreshHorizontal) view.findViewById(R.id.refreshLayout);
            container = view.findViewById(R.id.lay_container);
        }
    }

    public boolean isShowLookAllTitle() {
        return isShowLookAllTitle;
    }

    public void setShowLookAllTitle(boolean showLookAllTitle) {
        isShowLookAllTitle = showLookAllTitle;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public static class CategoryClickListener implements View.OnClickListener {
        private final SelectSecondCategoryBean bean;
        private final int position;
        private final ProductCategoryBean categoryBean;
        private final String label;

        public CategoryClickListener(SelectSecondCategoryBean bean, int position, ProductCategoryBean categoryBean, String label) {
            this.bean = bean;
            this.position = position;
            this.categoryBean = categoryBean;
            this.label = label;
        }

        @Override
        public void onClick(View v) {
            String id = null;
            boolean showTitle = false;
            // The recommend entry opens the list with id "-1" and show_recommend true. Any other
            // item sends its child's id with show_recommend false. Both pass the section's title.
            if (bean.showRecommend&&position==0) {
                id = "-1";
                showTitle = true;
            }else{
                int index = bean.showRecommend ? position - 1 : position;
                id = bean.list.get(index).getId();
            }
            Router2.getInstance().build("/product/selectlist")
                    .withString("category_id_sec", id)
                    .withString("category_title", bean.title)
                    .withBoolean("show_recommend", showTitle)
                    .navigate(bean.mContext);
        }
    }

    /**
     * Attached to the horizontal refresh layout around the recommended strip; a load-more swipe
     * there opens the full list.
     */
    public static class LoadMoreListener implements OnLoadMoreListener {
        private final SelectSecondCategoryBean bean;

        public LoadMoreListener(SelectSecondCategoryBean bean) {
            this.bean = bean;
        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            //查看更多
            bean.showAllProduct();
            // Nothing is loaded here, so the footer is finished at once rather than left in its
            // loading state.
            refreshLayout.finishLoadMore();
        }
    }
}
