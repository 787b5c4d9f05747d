/*
 * Binds a home-page insurance block from a list of HomeProductiondBean and opens a detail page
 * when any part of it is tapped. Element 0 fills the header image, title and description. Only
 * when the list has two or more elements do elements 1 to 3 fill three fixed slots, whose view ids
 * come by index from four parallel arrays. Every click goes through openInsuranceItem into
 * openDetailsPage, which builds a DetailsBean, routes to "/web/details" and then reports an
 * open-detail event with the caller's name and element code.
 */
package app.home.binder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.main.bean.HomeProductiondBean;
import com.zalberex.fibp.refresh.base.BaseViewHolder;

import app.search.StringUtils2;
import app.image.ImageLoader;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保险专场
 */

public class InsuranceSection {
    /**
     * Index i of layoutIds, picIds, descIds and titleIds names the same slot, so the four arrays
     * must keep the same length and order. The binding loop runs to layoutIds.length but writes
     * into arrays of size 3.
     */
    public static int[] layoutIds = {
            R.id.insurance_item_layout_one, R.id.insurance_item_layout_two,
            R.id.insurance_item_layout_three,
    };

    public static int[] picIds = {
            R.id.insurance_item_pic_one, R.id.insurance_item_pic_two,
            R.id.insurance_item_pic_three,
    };

    public static int[] descIds = {
            R.id.insurance_item_desc_one, R.id.insurance_item_desc_two,
            R.id.insurance_item_desc_three,
    };

    public static int[] titleIds = {
            R.id.insurance_item_title_one, R.id.insurance_item_title_two,
            R.id.insurance_item_title_three,
    };

    /**
     * An empty list returns before any view is touched, so the holder keeps whatever it showed
     * before. The header's click label and code depend on getSpecific equalling "lc" ignoring
     * case: "首页-金融专场" and "237" if it does, "首页-其他专场" and "236" otherwise.
     */
    public static void bindInsuranceSection(final Context context,
                                            BaseViewHolder holder,
                                            List<HomeProductiondBean> infoList) {
        int size = infoList.size();
        if (size >= 1) {
            final HomeProductiondBean specialPro = infoList.get(0);
            // The flag passed to setGone is true exactly when the introduction is non-empty; the
            // text is set either way.
            holder.setGone(R.id.special_desc, !StringUtils2.isEmpty(specialPro.getIntroduction()));
            holder.setText(R.id.special_desc, specialPro.getIntroduction());
            holder.setText(R.id.special_title, specialPro.getTitle());
            ImageView img = holder.getView(R.id.special_mainpath);
            ImageLoader.loadImage(context, specialPro.getMainPath(), 4, img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openInsuranceItem(context, specialPro, "lc".equalsIgnoreCase(specialPro.getSpecific())
                                    ? "首页-金融专场"
                                    : "首页-其他专场",
                            "lc".equalsIgnoreCase(specialPro.getSpecific()) ?
                                    "237" : "236");
                    TalkingDataReporter.trackPageEventAction("P0001", "首页",
                            "C0001_19", "首页-金融专场",
                            "CLICK", "打开金融专场模块");

                }
            });
        } else {
            return;
        }

        // With exactly one element, the header image layout gets flag false and binding stops, so
        // the slots are left as they were. With more elements it gets true and the slots are
        // filled below.
        if (infoList.size() != 1) {
            holder.setGone(R.id.special_img_layout, true);
        } else {
            holder.setGone(R.id.special_img_layout, false);
            return;
        }

        View[] viewItems = new View[3];
        ImageView[] img = new ImageView[3];
        TextView[] desc = new TextView[3];
        TextView[] module2TitleTexts = new TextView[3];
        // All three slots start INVISIBLE, so a reused holder shows no stale products from an
        // earlier, longer list.
        for (int i = 0; i < layoutIds.length; i++) {
            viewItems[i] = holder.getView(layoutIds[i]);
            img[i] = holder.getView(picIds[i]);
            desc[i] = holder.getView(descIds[i]);
            module2TitleTexts[i] = holder.getView(titleIds[i]);
            viewItems[i].setVisibility(View.INVISIBLE);
        }
        // Element 0 is the header and element i goes into slot i - 1. For example, 6 elements give
        // max 4, so elements 1 to 3 fill slots 0 to 2 and elements 4 and 5 are ignored. 3 elements
        // give max 3, which leaves slot 2 invisible.
        final int max = infoList.size() > 4 ? 4 : infoList.size();

        for (int i = 1; i < max; i++) {
            viewItems[i - 1].setVisibility(View.VISIBLE);
            final HomeProductiondBean specialData = infoList.get(i);
            viewItems[i - 1]
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Slot clicks report "23707" for "lc" items and "23601" otherwise,
                            // which keeps them apart from header opens.
                            openInsuranceItem(context,
                                    specialData,
                                    "lc".equalsIgnoreCase(specialData.getSpecific()) ? "首页-金融专场-首页产品" : "首页-其他专场-首页产品",
                                    "lc".equalsIgnoreCase(specialData.getSpecific()) ? "23707" : "23601"
                            );
                        }
                    });
            ImageLoader.loadImage(context, specialData.getMainPath(), 4, img[i - 1]);

            // An empty introduction is removed from layout (GONE), while an empty title below is
            // only hidden (INVISIBLE) and keeps its space.
            if (!StringUtils2.isEmpty(specialData.getIntroduction())) {
                desc[i - 1].setText(specialData.getIntroduction());
                desc[i - 1].setVisibility(View.VISIBLE);
            } else {
                desc[i - 1].setVisibility(View.GONE);
            }
            if (!StringUtils2.isEmpty(specialData.getTitle())) {
                module2TitleTexts[i - 1].setText(specialData
                        .getTitle());
                module2TitleTexts[i - 1].setVisibility(View.VISIBLE);
            } else {
                module2TitleTexts[i - 1].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Passes every argument unchanged to openDetailsPage.
     */
    public static void openInsuranceItem(Context context,
                                         HomeProductiondBean infoDetailElement,
                                         String name,
                                         String elementCode) {
        openDetailsPage(context, infoDetailElement, name, elementCode);
    }

    public static void openDetailsPage(Context context,
                                       HomeProductiondBean infoDetailElement, String name,
                                       String elementCode) {
        // Without an element or its info type, nothing is opened or reported, and the switch below
        // never sees a null string.
        if (infoDetailElement == null ||
                infoDetailElement.getInfoType() == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("oppoSourceName", infoDetailElement.getTitle());
        map.put("oppoSourceId", "product".equals(infoDetailElement.getInfoType())
                ? infoDetailElement.getProductId() : infoDetailElement.getRefId());
        // The bean defaults to the ref id. Only "product" replaces both ids with the product id
        // and adds type "3" plus the share, detail and H5 addresses. Any other info type gets
        // infoId "others", the href URL and type "50".
        DetailsBean detailsBean = new DetailsBean();
        detailsBean.setId(infoDetailElement.getRefId());
        detailsBean.setInfoId(infoDetailElement.getRefId());
        switch (infoDetailElement.getInfoType()) {
            case "product":
                detailsBean.setId(infoDetailElement.getProductId());
                detailsBean.setInfoId(infoDetailElement.getProductId());
                detailsBean.setDetailsType("3");
                detailsBean.setShareUrl(infoDetailElement.getShareUrl());
                detailsBean.setDetailUrl(infoDetailElement.getDetailUrl());
                detailsBean.setH5Address(infoDetailElement.getH5Address());
                break;
            default:
                detailsBean.setInfoId("others");
                detailsBean.setUrl(infoDetailElement.getHrefUrl());
                detailsBean.setDetailsType("50");
                break;
        }
        map.put("oppoSourceType", infoDetailElement.getInfoType());
        Router2.getInstance().build("/web/details")
                .withObject("detailsBean", detailsBean).navigate(context);
        // The event id is read from a string resource, and the label argument is always empty
        // here.
        String eventId = context.getString(R.string.event_id_open_detail);
        TalkingDataReporter.collectWithMap(eventId, elementCode, name,
                "", map);

    }
}
