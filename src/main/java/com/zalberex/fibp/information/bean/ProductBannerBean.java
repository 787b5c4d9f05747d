/*
 * Shows banner images as the header of a list section and opens a detail page when one is tapped.
 * The section is header-only: it reports no content items and returns no item holder. The
 * constructor copies each banner's main image path into imgUrls in list order, so an image index
 * matches the banner index in data. A tap is mapped back to a banner and passed to clickBanner,
 * which navigates and records a stats event.
 */
package com.zalberex.fibp.information.bean;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.widget.BannerGallery;

import app.search.StringUtils2;
import app.log.Logger2;
import com.zalberex.fibp.refresh.section.Section;
import app.refresh.section.SectionConfig;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductBannerBean extends Section {
    private Context mContext;
    private List<FirstCategoryBean.TopBannersBean> data;
    private ArrayList<String> imgUrls = new ArrayList<>();
    private boolean hasBind;
    private String detailUrl;

    /**
     * data must be non-null, because the loop iterates it directly.
     */
    public ProductBannerBean(List<FirstCategoryBean.TopBannersBean> data, Context context) {
        super(SectionConfig.builder().headerResourceId(R.layout.product_banner_view).build());
        this.data = data;
        this.mContext = context;
        for (FirstCategoryBean.TopBannersBean topBannersBean : data) {
            imgUrls.add(topBannersBean.getMainPath());
        }
    }

    @Override
    public int getContentItemsTotal() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return null;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        // hasBind makes the gallery setup run once per section. Later binds, even with another
        // holder, leave the gallery untouched.
        if (!hasBind) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.mBannerGallery.setData(imgUrls, 4000, headerHolder.mTipsLayout, null, headerHolder.mBenefitLayout);
            headerHolder.mBannerGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The gallery position can exceed the banner count, so it is wrapped; for
                    // example, position 7 with 3 banners gives 1. data must not be empty at this
                    // point, because % by zero throws.
                    int realPosition = position % data.size();

                    Logger2.logDebug("hrefUrl==>" + realPosition);
                    clickBanner(realPosition, data);
                }
            });
            hasBind = true;
        }
    }


    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout mBenefitLayout;
        private final LinearLayout mTipsLayout;
        private final BannerGallery mBannerGallery;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            mBenefitLayout = itemView.findViewById(R.id.category_main_benefit);
            mTipsLayout = itemView.findViewById(R.id.category_tips_ll);
            mBannerGallery = (com.zalberex.fibp.widget.BannerGallery) itemView.findViewById(R.id.category_banner);
        }
    }

    private void clickBanner(int position, List<FirstCategoryBean.TopBannersBean> data) {
        FirstCategoryBean.TopBannersBean item = data.get(position);

        // A null entry or an empty href means nothing happens: no navigation and no stats event.
        if (item != null) {
            String hrefUrl = item.getHrefUrl();
            if (!StringUtils2.isEmpty(hrefUrl)) {
                DetailsBean detailsBean = new DetailsBean("50", "", "proBanner", "proBanner");

                //判断是否是跳转到详情界面
                if ("product".equals(item.getInfoType())) {
                    // For product banners, the details bean also gets type "3", the banner id, and
                    // the href as detailUrl. Other types keep only the constructor values and the
                    // url set below.
                    detailsBean.setDetailsType("3");
                    detailsBean.setId(item.getId());
                    detailsBean.setDetailUrl(item.getHrefUrl());
                }
                detailsBean.setUrl(hrefUrl);
                Logger2.logDebug("hrefUrl==>" + hrefUrl);
                Router2.getInstance().build("/web/details").withObject("detailsBean", detailsBean).navigate(mContext);

                // The stats event carries the banner's title, id and infoType as extra values.
                Map<String, Object> extra = new HashMap<>();
                extra.put("oppoSourceName", item.getTitle());
                extra.put("oppoSourceId", item.getId());
                extra.put("oppoSourceType", item.getInfoType());
                TalkingDataReporter.collectWithMap(StringUtils2.getString(R.string.event_id_open_detail), "406", "产品-副banner", "", extra);
            }

        }
    }
}
