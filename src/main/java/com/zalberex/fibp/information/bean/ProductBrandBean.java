/*
 * Renders one product-category section of a sectioned RecyclerView: a header with a title, an
 * optional link and, in recommend mode, a horizontal product strip, followed by one icon item per
 * entry in list. The constructor fixes the layouts and the data, and the setters supply
 * categoryType, categoryId, productList and isShowLookAllTitle. Those setter values are read only
 * when the adapter binds, so they must be set before the section is bound. Header and item taps
 * resolve to Router2 navigations to "/product/list" or "/web/details", and each navigation is
 * paired with a TalkingDataReporter event.
 */
package com.zalberex.fibp.information.bean;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.information.adapter.ProductHorizontalAdapter;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.scwang.smartrefresh.horizontal.SmartRefreshHorizontal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import app.api.ApiUrls;
import app.config.ServerConfig;
import app.search.StringUtils2;
import app.image.ImageLoader;
import com.zalberex.fibp.refresh.section.Section;
import app.refresh.section.SectionAdapter;
import app.refresh.section.SectionConfig;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 产品管理  banner
 */
@Deprecated
public class ProductBrandBean extends Section {

    private Context mContext;
    private String title;
    private boolean showRecommend;
    /**
     * Backs the item rows, one row per category, and is also passed whole as the "list_key" extra
     * on navigation; it must be non-null because getContentItemsTotal calls size() on it.
     */
    private List<ProductCategoryBean> list;
    private String secondaryId;
    private SectionAdapter adapter;
    private boolean isShowLookAllTitle; //是否显示全部
    /**
     * Header and item layouts are fixed here; categoryType stays 0, categoryId and productList
     * stay null, and isShowLookAllTitle stays false until their setters run.
     */
    public ProductBrandBean(
            String title,
            List<ProductCategoryBean> list,
            SectionAdapter adapter,
            Context context,
            boolean showRecommend,
            String secondaryId) {
        super(SectionConfig.builder()
                .headerResourceId(R.layout.product_category_img)
                .itemResourceId(R.layout.product_category_text)
                .build());
        this.title = title;
        this.list = list;
        this.adapter = adapter;
        this.mContext = context;
        this.showRecommend = showRecommend;
        this.secondaryId = secondaryId;
    }

    /**
     * Sent as the "category_id" extra both by the strip's load-more gesture and by the view-all
     * link in non-recommend mode.
     */
    private String categoryId;//如果是一级行业则有一级行业ID
    /**
     * Only the value 1 is tested; every other value, including the default 0, takes the
     * showRecommend or hidden-link path in onBindHeaderViewHolder.
     */
    private int categoryType;//分类类型0无二级分类1推荐类型
    /**
     * Data for the horizontal strip in recommend mode; when it is null or empty, the strip
     * container is hidden.
     */
    private List<ProductNewBean> productList;


    @Override
    public int getContentItemsTotal() {
        // The item count follows list exactly, so a list of 5 categories gives 5 item rows below
        // the header.
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    /**
     * Inner class holding the header's views; mRecyclerView, smartRefreshHorizontal and
     * mLayHorizontal are only touched in recommend mode.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView recommendTitle;
        private final TextView tvTitle;
        private RecyclerView mRecyclerView;
        private SmartRefreshHorizontal smartRefreshHorizontal;
        private View mLayHorizontal;

        public HeaderViewHolder(View view) {
            super(view);
            recommendTitle = view.findViewById(R.id.category_recommend);
            tvTitle = view.findViewById(R.id.product_category_txt);
            mRecyclerView = view.findViewById(R.id.recyclerView);
            smartRefreshHorizontal = view.findViewById(R.id.refreshLayout);
            mLayHorizontal = view.findViewById(R.id.lay_container);
        }
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    /**
     * Keeps the whole item view so that the entire row, not just the icon, takes the click.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private View rootView;

        public ItemViewHolder(View view) {
            super(view);
            rootView = view;
            imageView = rootView.findViewById(R.id.img);
        }
    }

    /**
     * Branch order matters: categoryType 1 wins over showRecommend, so categoryType=1 with
     * showRecommend=false still shows the link and the strip.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        headerViewHolder.tvTitle.setText(title);
        if (categoryType == 1) {
            onRecommend(headerViewHolder);
        } else if (showRecommend) {
            headerViewHolder.recommendTitle.setVisibility(View.VISIBLE);
            // With isShowLookAllTitle true, the link reads "查看全部" and onViewAll opens the product
            // list by categoryId; with false it reads "招牌推荐" and opens the brand web page.
            headerViewHolder.recommendTitle.setText(isShowLookAllTitle()?"查看全部":"招牌推荐");
            onViewAll(headerViewHolder);
        } else {
            // Only this branch and the empty-strip case change visibility; these non-recommend
            // branches leave mLayHorizontal as the layout or an earlier bind left it.
            headerViewHolder.recommendTitle.setVisibility(View.GONE);
        }
    }

    private void onRecommend(HeaderViewHolder headerViewHolder) {

        //招牌推荐
        headerViewHolder.recommendTitle.setVisibility(View.VISIBLE);
        headerViewHolder.recommendTitle.setText("查看全部");

        // setCompoundDrawablesRelativeWithIntrinsicBounds exists from API 17 (JELLY_BEAN_MR1);
        // passing 0 for all four sides removes any drawables that the layout put around the link
        // text.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            headerViewHolder.recommendTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
        onViewAll(headerViewHolder);
        if (productList != null && productList.size() > 0) {
            headerViewHolder.mLayHorizontal.setVisibility(View.VISIBLE);
            //加载更多点击监听
            headerViewHolder.smartRefreshHorizontal.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    Router2.getInstance().build("/product/list").withString("category_id",getCategoryId()).navigate(mContext);
                    refreshlayout.finishLoadMore();
                }
            });

            // A new adapter and layout manager are created on every header bind, so rebinding
            // replaces the strip's contents rather than appending to them.
            BaseQuickAdapter horizontalAdapter = new ProductHorizontalAdapter();
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            headerViewHolder.mRecyclerView.setLayoutManager(layoutManager);
            headerViewHolder.mRecyclerView.setHasFixedSize(true);
            headerViewHolder.mRecyclerView.setAdapter(horizontalAdapter);
            //设置数据
            horizontalAdapter.setNewData(productList);
            // position indexes productList, the same list handed to setNewData, so the tapped card
            // and the opened product match.
            horizontalAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                //跳转产品详情
                ProductNewBean productNewBean = productList.get(position);
                DetailsBean detailsBean = new DetailsBean();
                // The product id fills both id and infoId; detailsType "3" and the share, detail
                // and buy URLs come from the product itself.
                detailsBean.setId(productNewBean.getProductId());
                detailsBean.setInfoId(productNewBean.getProductId());
                detailsBean.setDetailsType("3");
                detailsBean.setShareUrl(productNewBean.getShareUrl());
                detailsBean.setDetailUrl(productNewBean.getDetailUrl());
                detailsBean.setH5Address(productNewBean.getBuyAddress());//跳转官网地址  现在是购买地址

                Router2.getInstance().build(
                        "/web/details").withObject("detailsBean", detailsBean).navigate(mContext);
                // The analytics map reuses the product title plus the id and type just put on
                // detailsBean; safeString guards the type value before it is stored.
                Map<String, Object> map = new HashMap<>();
                map.put("oppoSourceName", productNewBean.getTitle());
                map.put("oppoSourceId", detailsBean.getId());
                map.put("oppoSourceType", StringUtils2.safeString(detailsBean.getDetailsType()));
                TalkingDataReporter.collectWithMap(StringUtils2.getString(R.string.event_id_open_detail), "40703", "推荐分类-打开详情页", "", map);
            });
        } else {
            headerViewHolder.mLayHorizontal.setVisibility(View.GONE);
        }
    }

    /**
     * Picks one of three targets when the link is tapped: for categoryType 1, the product list
     * with the whole category list; otherwise the product list by categoryId when
     * isShowLookAllTitle is set, or else the brand web page.
     */
    private void onViewAll(HeaderViewHolder headerViewHolder) {
        headerViewHolder.recommendTitle.setOnClickListener(v -> {
            //查看全部
            if (categoryType == 1) {
                Router2.getInstance()
                        .build("/product/list")
                        .withSerializable("list_key", (Serializable) list)
                        .withString("Secondary_Id", secondaryId)
                        .withInt("index_key", -2)
                        .navigate(mContext);
                String buriedName = String.format("推荐分类-%s-查看全部", title);
                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_module), "40701", buriedName, title);
            } else {
                if(isShowLookAllTitle()){
                    Router2.getInstance()
                            .build("/product/list")
                            .withString("category_id",getCategoryId())
                            .navigate(mContext);
                }else {
                    DetailsBean detailsBean = new DetailsBean();
                    // The page URL joins ServerConfig.apiBaseUrl, ApiUrls.webBaseUrl and a fixed
                    // brand path; detailsType "50" goes with it.
                    detailsBean.setUrl(ServerConfig.apiBaseUrl + ApiUrls.webBaseUrl + "/brand.html?#/home");
                    detailsBean.setDetailsType("50");//更多
                    Router2.getInstance().build("/web/details").withObject("detailsBean", detailsBean).navigate(mContext);

                    TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_module), "407", "产品-为您推荐-更多", "");
                }


            }
        });
    }

    /**
     * Loads the category icon, then wires a click that reports, navigates with the whole list and
     * the tapped index, and reports again.
     */
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        Context context = itemHolder.imageView.getContext();
        // icon and name are read at bind time, while the first event inside the click reads the
        // name again from list at click time.
        String icon = list.get(position).getIcon();
        String name = list.get(position).getName();
        ImageLoader.load(context, icon, itemHolder.imageView);
        itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This "408" event fires on every tap; when categoryType is not 1, the else branch
                // below sends a second "408" event, so one tap produces two events.
                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_module), "408", "产品-分类icon", list.get(position).getName());
                Router2.getInstance()
                        .build("/product/list")
                        .withSerializable("list_key", (Serializable) list)
                        .withString("Secondary_Id", secondaryId)
                        .withInt("index_key", position)
                        .navigate(mContext);
                // In recommend mode the event label combines title and name, for example a title
                // of "A" and a name of "B" give "A-B".
                if (categoryType == 1) {
                    String buriedIcon = String.format("%s-%s", title, name);
                    String buriedName = String.format("推荐分类-%s-分类icon", title);
                    TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_module), "40702", buriedName, buriedIcon);
                } else {
                    TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_module), "408", "产品-" + name, title);
                }
            }
        });
    }

    public boolean isShowLookAllTitle() {
        return isShowLookAllTitle;
    }

    /**
     * Decides both the header link text and the link target when categoryType is not 1; it takes
     * effect at the next header bind.
     */
    public void setShowLookAllTitle(boolean showLookAllTitle) {
        isShowLookAllTitle = showLookAllTitle;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * No getter exists; the value is read only inside this class's bind and click code.
     */
    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public List<ProductNewBean> getProductList() {
        return productList;
    }

    /**
     * The list is used by reference: the strip adapter and its click handler both index this same
     * list.
     */
    public void setProductList(List<ProductNewBean> productList) {
        this.productList = productList;
    }
}
