/*
 * Renders one category block of a sectioned product list: a header with the title, an optional
 * link and an optional horizontal product carousel, then a grid of sub-category icons. Binding
 * installs click listeners that open screens through Router2 and log events through
 * TalkingDataReporter. A categoryType of 1 selects the recommend mode, which reads
 * mProductCategoryBean and productList and so needs the constructor taking a ProductCategoryBean.
 * Other values use showRecommend, isShowLookAllTitle and categoryId instead. Those setters must
 * run before binding, since the header, the items and the listeners read the fields as they stand
 * then.
 */
package com.zalberex.fibp.information.bean;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.information.adapter.ProductHorizontalAdapter;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.section.Section;
import com.scwang.smartrefresh.horizontal.SmartRefreshHorizontal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import app.api.ApiUrls;
import app.image.ImageLoader;
import app.stats.TalkingDataReporter;
import app.search.StringUtils2;
import app.refresh.section.SectionConfig;
import app.router.navigation.Router2;
import app.config.ServerConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecondCategoryBean extends Section implements Serializable {

    /**
     * Text-with-image item, empty and header layouts, chosen by the category constructor whenever
     * getFiled() is not 1; the image-only variant below sets no empty layout.
     */
    private final static SectionConfig PRODUCT_WITH_TEXT = SectionConfig.builder().itemResourceId(R.layout.product_category_imgtxt)
            .emptyResourceId(R.layout.empty_data_view_category)
            .headerResourceId(R.layout.product_category_text).build();
    private final static SectionConfig PRODUCT_WITH_IMG = SectionConfig.builder().itemResourceId(R.layout.product_category_img)
            .headerResourceId(R.layout.product_category_text).build();


    /**
     * Sub-categories shown as items; getContentItemsTotal calls size() on it directly, so it must
     * be non-null, and an empty list yields zero items.
     */
    private List<ProductCategoryBean> list;
    private String title;
    private Context mContext;
    private boolean showRecommend;
    private String secondaryId;//二级分类id 或三级分类tagId
    private String categoryId;
    /**
     * Only the value 1 is tested; it switches header binding, item clicks and the link handler to
     * the recommend paths.
     */
    private int categoryType;
    private boolean isShowLookAllTitle;
    private List<ProductNewBean> productList;
    /**
     * Set only by the category constructor; the recommend paths read its child level, ids and root
     * id from it.
     */
    private ProductCategoryBean mProductCategoryBean;


    /**
     * Builds the same layout config as PRODUCT_WITH_TEXT and leaves mProductCategoryBean and
     * productList null until setProductList is called, so the recommend paths are not usable for
     * sections made this way.
     */
    public SecondCategoryBean(String firstCategoryTitle, List<ProductCategoryBean> secondCategories, Context context, boolean showRecommend, String secondaryId) {


        super(SectionConfig.builder().itemResourceId(R.layout.product_category_imgtxt)
                .emptyResourceId(R.layout.empty_data_view_category)
                .headerResourceId(R.layout.product_category_text).build());

        this.title = firstCategoryTitle;
        this.list = secondCategories;

        this.mContext = context;
        this.showRecommend = showRecommend;
        this.secondaryId = secondaryId;
    }

    /**
     * Picks the image-only layout when getFiled() is 1 and the text variant otherwise, then copies
     * the category's name, children, id and product list.
     */
    public SecondCategoryBean(ProductCategoryBean categoryBean, Context context, boolean showRecommend) {
        super(categoryBean.getFiled() == 1 ? PRODUCT_WITH_IMG : PRODUCT_WITH_TEXT);
        this.title = categoryBean.getName();
        this.list = categoryBean.getShelfCategoryVOS();
        this.mContext = context;
        this.showRecommend = showRecommend;
        this.secondaryId = categoryBean.getId();
        this.mProductCategoryBean = categoryBean;
        setProductList(categoryBean.getProductList());
    }


    @Override
    public int getContentItemsTotal() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    /**
     * In recommend mode onRecommend handles the link; otherwise the link appears only when
     * showRecommend is true, reading 查看全部 when isShowLookAllTitle is set and 招牌推荐 otherwise, and
     * both texts share the click handler from onViewAll.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
        viewHolder.tvTitle.setText(title);
        if (categoryType == 1) {
            onRecommend(viewHolder);
        } else {
            if (showRecommend) {
                viewHolder.recommendTitle.setVisibility(View.VISIBLE);
                viewHolder.recommendTitle.setText(isShowLookAllTitle() ? "查看全部" : "招牌推荐");
                onViewAll(viewHolder);
            } else {
                viewHolder.recommendTitle.setVisibility(View.GONE);
            }
        }
    }


    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvTitle;
        private final TextView recommendTitle;

        private RecyclerView mRecyclerView;
        private SmartRefreshHorizontal smartRefreshHorizontal;
        private View mLayHorizontal;

        public HeaderViewHolder(View view) {
            super(view);
            recommendTitle = (TextView) view.findViewById(R.id.category_recommend);
            tvTitle = (TextView) view.findViewById(R.id.product_category_txt);
            mRecyclerView = view.findViewById(R.id.recyclerView);
            smartRefreshHorizontal = view.findViewById(R.id.refreshLayout);
            mLayHorizontal = view.findViewById(R.id.lay_container);
        }
    }

    /**
     * Exceptions thrown while binding, such as a failed cast or an index past the end of the list,
     * are caught and printed so one bad row does not stop the list; the click listener itself runs
     * later, outside this try.
     */
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int pos) {
        try {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            ProductCategoryBean productCategoryBean = list.get(pos);
            String textName = productCategoryBean.getName();
            // textView is null when the item layout has no view with that id, so this check lets
            // both layout variants share one holder.
            if (viewHolder.textView != null) {
                viewHolder.textView.setText(textName);
            }
            ImageLoader.loadImage(viewHolder.imageView.getContext(), productCategoryBean.getIcon(), viewHolder.imageView);
            // Each bind sets a new listener that replaces the earlier one, so a recycled view
            // navigates for the row it now shows.
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int level;
                    // Recommend mode picks the destination by the depth of the category's
                    // children: level 2 passes the category's related id, level 3 passes the
                    // category id plus the tapped child's parent id, and any other level opens
                    // nothing but still logs the event below.
                    if (categoryType == 1) {
                        level = mProductCategoryBean.getChildCategoryLevel();

                        if (level == 2) {
                            Router2.getInstance().build("/product/list")
                                    .withSerializable("list_key", (Serializable) list)
                                    .withString("Secondary_Id", mProductCategoryBean.getRelateCategoryId())
                                    .withBoolean("is.third_Id", true)
                                    .withBoolean("tag.use.secondary.id", true)
                                    .withInt("index_key", pos)
                                    .navigate(mContext);
                        } else if (level == 3) {
                            Router2.getInstance().build("/product/list")
                                    .withSerializable("list_key", (Serializable) list)
                                    .withString("recommend.3.level.click.all", mProductCategoryBean.getId())
                                    .withString("Secondary_Id", productCategoryBean.getRelateCategoryParentId())
                                    .withBoolean("is.third_Id", true)
                                    .withInt("index_key", pos)
                                    .navigate(mContext);
                        }

                        // Example: title "Funds" and item "Bonds" give the source name
                        // "Funds-Bonds".
                        String sourceName = String.format("%s-%s",title,textName);
                        String id = String.format("推荐分类-%s-分类icon",title);
                        TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_module),"40702",id,sourceName);

                    } else {
                        // Other modes open the second-level list with this section's secondaryId
                        // and the tapped position.
                        Router2.getInstance().build("/product/two/list")
                                .withSerializable("list_key", (Serializable) list)
                                .withString("Secondary_Id", secondaryId)
                                .withInt("index_key", pos)
                                .navigate(mContext);
                        TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_module), "408", "产品-" + textName, title);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private final TextView textView;
        private final ImageView imageView;

        public ItemViewHolder(View view) {
            super(view);
            this.rootView = view;
            textView = (TextView) view
                    .findViewById(R.id.product_category_img_txt);
            imageView = (ImageView) view.findViewById(R.id.img);
        }
    }


    /**
     * The view-all link shows only for two fixed titles, and only those titles let a pull past the
     * carousel's end open the full list; every other title hides the link and disables load-more.
     */
    private void onRecommend(HeaderViewHolder viewHolder) {

        boolean isShowHorizontal = false;

        if ("保险精品".equals(title) || "金融推荐".equals(title)) {
            isShowHorizontal = true;
        }

        if (isShowHorizontal) {
            viewHolder.recommendTitle.setVisibility(View.VISIBLE);
            viewHolder.recommendTitle.setText("查看全部");
            // The relative-drawable call needs API 17, so older devices keep the drawables the
            // layout declares; newer ones clear the link's drawables and give the first title a
            // start icon.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                viewHolder.recommendTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                if ("保险精品".equals(title)) {

                    viewHolder.tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_product_start, 0, 0, 0);
                }
            }
        } else {
            viewHolder.recommendTitle.setVisibility(View.GONE);
        }

        onViewAll(viewHolder);

        // The carousel shows only for a non-empty productList; a null or empty list hides its
        // container.
        if (productList != null && productList.size() > 0) {
            viewHolder.mLayHorizontal.setVisibility(View.VISIBLE);
            viewHolder.smartRefreshHorizontal.setEnableLoadMore(isShowHorizontal);
            viewHolder.smartRefreshHorizontal.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // Opens the full list, then finishes load-more at once so the footer resets;
                    // no further products are fetched here.
                    showAllProduct();
                    refreshLayout.finishLoadMore();
                }
            });
            BaseQuickAdapter adapter = new ProductHorizontalAdapter();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            viewHolder.mRecyclerView.setLayoutManager(linearLayoutManager);
            viewHolder.mRecyclerView.setHasFixedSize(true);
            viewHolder.mRecyclerView.setAdapter(adapter);
            adapter.setNewData(productList);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes the productList field, the same list passed to setNewData.
                    ProductNewBean productNewBean = productList.get(position);
                    DetailsBean detailsBean = new DetailsBean();
                    // Both id and infoId take the product id; detail type "3" and the buy address,
                    // passed as h5Address, are what the web details screen receives.
                    detailsBean.setId(productNewBean.getProductId());
                    detailsBean.setInfoId(productNewBean.getProductId());
                    detailsBean.setDetailsType("3");
                    detailsBean.setShareUrl(productNewBean.getShareUrl());
                    detailsBean.setDetailUrl(productNewBean.getDetailUrl());
                    detailsBean.setH5Address(productNewBean.getBuyAddress());
                    Router2.getInstance()
                            .build("/web/details")
                            .withSerializable("detailsBean", detailsBean)
                            .navigate(mContext);
                    Map<String, Object> map = new HashMap<>();
                    map.put("oppoSourceName", productNewBean.getTitle());
                    map.put("oppoSourceId", detailsBean.getId());
                    map.put("oppoSourceType", StringUtils2.toSourceType(detailsBean.getDetailsType()));
                    // This local title shadows the field inside the listener only; the section
                    // title is unchanged.
                    String title = "推荐分类-打开详情页";
                    TalkingDataReporter.collectWithMap(StringUtils2.getString(R.string.event_id_open_detail), "40703", title, "", map);
                }
            });
        } else {
            viewHolder.mLayHorizontal.setVisibility(View.GONE);
        }
    }

    /**
     * Used by both header modes. Recommend mode opens the full list and logs the title. Otherwise
     * isShowLookAllTitle chooses between the product list filtered by categoryId and a web page
     * built from the server base URL, the base path and a fixed brand route.
     */
    private void onViewAll(HeaderViewHolder viewHolder) {
        viewHolder.recommendTitle.setOnClickListener(view -> {
            if (categoryType == 1) {
                showAllProduct();
                String id = String.format("推荐分类-%s-查看全部", title);
                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_module), "40701",id,title);
            } else {
                if (isShowLookAllTitle()) {
                    Router2.getInstance().build("/product/list")
                            .withString("category_id", getCategoryId())
                            .navigate(mContext);
                } else {
                    DetailsBean detailsBean = new DetailsBean();
                    detailsBean.setUrl(ServerConfig.apiBaseUrl + ApiUrls.basePath + "/brand.html?#/home");
                    detailsBean.setDetailsType("50");
                    Router2.getInstance()
                            .build("/web/details")
                            .withSerializable("detailsBean", detailsBean)
                            .navigate(mContext);
                    TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_module), "407", "产品-为您推荐-更多", "");
                }
            }
        });
    }

    /**
     * Level 3 opens the list with every child and index -1 instead of a tapped position, taking
     * the second-level id from the first child's parent id, or "" when there are no children.
     * Level 1 opens the list by root category id, and other levels do nothing. A null
     * mProductCategoryBean throws inside the try and the exception is only printed.
     */
    private void showAllProduct() {

        try {
            int level = mProductCategoryBean.getChildCategoryLevel();
            if (level == 3) {
                String secondId = "";
                if (list != null && list.size() > 0) {
                    secondId = list.get(0).getRelateCategoryParentId();
                }
                Router2.getInstance().build("/product/list")
                        .withSerializable("list_key", (Serializable) list)
                        .withString("recommend.3.level.click.all", mProductCategoryBean.getId())
                        .withBoolean("is.third_Id", true)
                        .withString("Secondary_Id", secondId)
                        .withInt("index_key", -1)
                        .navigate(mContext);
            } else if (level == 1) {
                String categoryId = mProductCategoryBean.getRootCategoryId();
                Router2.getInstance().build("/product/list")
                        .withString("category_id", categoryId)
                        .navigate(mContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until setCategoryId runs; it is read when the view-all link is tapped in non-recommend
     * mode.
     */
    public String getCategoryId() {
        return categoryId;
    }


    public boolean isShowLookAllTitle() {
        return isShowLookAllTitle;
    }

    /**
     * Changes the link text and its target on the next bind; headers already bound keep their text
     * until they are rebound.
     */
    public void setShowLookAllTitle(boolean showLookAllTitle) {
        isShowLookAllTitle = showLookAllTitle;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Must be set before binding; the click handlers also read it when tapped, so a later change
     * alters clicks on rows already shown.
     */
    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }


    /**
     * Replaces the list the carousel shows on its next bind; the child-click handler reads this
     * field at tap time.
     */
    public void setProductList(List<ProductNewBean> productList) {
        this.productList = productList;
    }
}
