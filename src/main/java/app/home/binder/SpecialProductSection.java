/*
 * Binds a home-page household special block. Element 0 fills the header image, title and
 * description, and elements 1 to 3 fill three product slots with image, title, price note and
 * price. Slot titles are measured just before drawing. Their line counts build up in the static
 * maxLines, and once the last titled slot draws, applyLines gives every visible title the same
 * line count and clears maxLines. Every click reaches openProductDetail, which routes to
 * "/web/details" with a DetailsBean and reports an open-detail event, labelled "电商" when
 * isWithLines is true.
 */
package app.home.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class SpecialProductSection {

    /**
     * Index i of the five id arrays is one slot. They are read in parallel up to
     * productIds.length, into arrays of size 3.
     */
    public static int[] productIds = {
            R.id.special_prod1,
            R.id.special_prod2,
            R.id.special_prod3,
    };

    public static int[] picIds = {
            R.id.special_pic1,
            R.id.special_pic2,
            R.id.special_pic3,
    };

    public static int[] titleIds = {
            R.id.special_pro_title1,
            R.id.special_pro_title2,
            R.id.special_pro_title3,
    };
    public static int[] chargeIds = {
            R.id.special_pro_charge1,
            R.id.special_pro_charge2,
            R.id.special_pro_charge3,
    };
    public static int[] priceIds = {
            R.id.special_pro_price1,
            R.id.special_pro_price2,
            R.id.special_pro_price3,
    };

    /**
     * Shared by every bind: the running maximum of measured slot-title line counts. limitLines
     * resets it to 0 after each alignment pass.
     */
    public static int maxLines = 0;

    public static void bindSpecialSection(final Context context,
                                          BaseViewHolder holder, List<HomeProductiondBean> data, boolean isWithLines) {
        // An empty list returns before touching any view. A single element shows only the header:
        // special_img_layout gets flag false and the slots are skipped.
        final int size = data.size();
        if (size >= 1) {
            final HomeProductiondBean specialPro = data.get(0);
            holder.setGone(R.id.special_desc, !StringUtils2.isEmpty(specialPro.getIntroduction()));
            holder.setText(R.id.special_desc, specialPro.getIntroduction());
            holder.setText(R.id.special_title, specialPro.getTitle());
            ImageView img = holder.getView(R.id.special_mainpath);
            ImageLoader.loadImage(context, specialPro.getMainPath(), 4, img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The header always reports code "235"; isWithLines only changes the label of
                    // the event report.
                    openSpecialProduct(context, specialPro, "首页-家化专场", "235", isWithLines);
                    TalkingDataReporter.trackPageEventAction("P0001", "首页",
                            "C0001_18", "首页-家化专场",
                            "CLICK", "打开家化专场模块");
                }
            });
        } else {
            return;
        }

        if (data.size() != 1) {
            holder.setGone(R.id.special_img_layout, true);
        } else {
            holder.setGone(R.id.special_img_layout, false);
            return;
        }

        // By their use, desc holds the slot title views (titleIds), module2TitleTexts holds the
        // price-note views (chargeIds) and module2ChargeTexts holds the price views (priceIds).
        LinearLayout[] llItems = new LinearLayout[3];
        ImageView[] img = new ImageView[3];
        TextView[] desc = new TextView[3];
        TextView[] module2TitleTexts = new TextView[3];
        TextView[] module2ChargeTexts = new TextView[3];
        for (int i = 0; i < productIds.length; i++) {
            llItems[i] = holder.getView(productIds[i]);
            img[i] = holder.getView(picIds[i]);
            desc[i] = holder.getView(titleIds[i]);
            module2TitleTexts[i] = holder.getView(chargeIds[i]);
            module2ChargeTexts[i] = holder.getView(priceIds[i]);
            // Every slot and its texts start hidden, so a reused holder shows nothing from an
            // earlier list.
            llItems[i].setVisibility(View.INVISIBLE);
            desc[i].setVisibility(View.GONE);
            module2TitleTexts[i].setVisibility(View.GONE);
            module2ChargeTexts[i].setVisibility(View.GONE);
        }
        // Element i goes to slot i - 1, and elements past index 3 are never shown.
        final int max = data.size() > 4 ? 4 : data.size();
        // Finds the highest element index from 1 to max - 1 with a non-empty title, or 0 if there
        // is none. For example, 4 elements with titles only at 1 and 2 give 2, so element 2's
        // listener runs the alignment.
        int lastTitled = 0;
        for (int i = 1; i < max; i++) {
            if (!StringUtils2.isEmpty(data.get(i).getTitle())) {
                lastTitled = i;
            }
        }
        final int lastTitledIndex = lastTitled;

        for (int i = 1; i < max; i++) {
            llItems[i - 1].setVisibility(View.VISIBLE);
            final HomeProductiondBean item = data.get(i);

            final int itemIndex = i;
            llItems[i - 1].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSpecialProduct(context,
                            item,
                            "首页-家化专场-首页产品",
                            "23501",
                            isWithLines);
                }
            });

            ImageLoader.loadImage(context, item.getMainPath(), 4, img[i - 1]);

            if (!StringUtils2.isEmpty(item.getTitle())) {
                desc[i - 1].setText(item.getTitle());
                desc[i - 1].setVisibility(View.VISIBLE);
                final TextView titleText = desc[i - 1];
                // 记录最大行数，最后一个标题测量后统一设置行数
                desc[i - 1].getViewTreeObserver()
                        .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // Each listener runs once: it folds its own line count into
                                // maxLines and then removes itself, so later frames do not count
                                // it again.
                                SpecialProductSection.setMaxLines(Math.max(titleText.getLineCount(), SpecialProductSection.getMaxLines()));
                                titleText.getViewTreeObserver().removeOnPreDrawListener(this);
                                // This is true only for the last filled slot that has a title,
                                // for example itemIndex 3 with 4 or more titled items.
                                // All titles then get 2 lines if any title wrapped, otherwise 1,
                                // so the slots line up.
                                if (itemIndex >= lastTitledIndex) {
                                    // Example: measured counts 1, 3 and 1 leave maxLines at 3, so
                                    // applyLines(desc, 2) runs; counts 1 and 1 lead to
                                    // applyLines(desc, 1).
                                    if (SpecialProductSection.getMaxLines() > 1) {
                                        SpecialProductSection.applyLines(desc, 2);
                                    } else {
                                        SpecialProductSection.applyLines(desc, 1);
                                    }
                                }
                                // Returning false cancels this one drawing pass, so the next frame
                                // is drawn with the updated line settings.
                                return false;
                            }
                        });
            } else {
                desc[i - 1].setVisibility(View.GONE);
            }
            // With isWithLines the price note is always removed. Otherwise an empty note is made
            // INVISIBLE and still takes its space.
            if (isWithLines) {
                module2TitleTexts[i - 1].setVisibility(View.GONE);
            } else {
                if (!StringUtils2.isEmpty(item.getPriceExplain())) {
                    module2TitleTexts[i - 1].setText(item
                            .getPriceExplain());
                    module2TitleTexts[i - 1].setVisibility(View.VISIBLE);
                } else {
                    module2TitleTexts[i - 1].setVisibility(View.INVISIBLE);
                }
            }
            // A price of "0" is treated like a missing price and removed from layout.
            if (!StringUtils2.isEmpty(item.getPrice())
                    && !"0".equals(item.getPrice())) {
                module2ChargeTexts[i - 1].setVisibility(View.VISIBLE);
                module2ChargeTexts[i - 1].setText(item.getPrice());
            } else {
                module2ChargeTexts[i - 1].setVisibility(View.GONE);
            }
        }
    }

    public static int getMaxLines() {
        return maxLines;
    }

    public static int setMaxLines(int lines) {
        maxLines = lines;
        return maxLines;
    }

    /**
     * Delegates unchanged to limitLines.
     */
    public static void applyLines(TextView[] textViews, int line) {
        limitLines(textViews, line);
    }

    /**
     * setLines applies only to visible titles and fixes both their minimum and maximum to line.
     * setMaxLines(2) and end ellipsizing are then applied to all three views, which sets the
     * maximum back to 2. Clearing maxLines at the end starts the next measurement round from zero.
     */
    public static void limitLines(TextView[] textViews, int line) {
        for (int i = 0; i < textViews.length; i++) {
            if (textViews[i] != null && textViews[i].getVisibility() == View.VISIBLE) {
                textViews[i].setLines(line);
            }
            textViews[i].setMaxLines(2);
            textViews[i].setEllipsize(TextUtils.TruncateAt.END);
        }
        maxLines = 0;
    }


    /**
     * isOld only picks the label of the event report; the detail page gets the same bean either
     * way.
     */
    public static void openSpecialProduct(Context context,
                                          HomeProductiondBean infoDetailElement, String elementn,
                                          String elementCode, boolean isOld) {
        openProductDetail(context, infoDetailElement, elementn, elementCode,
                isOld);
    }

    public static void openProductDetail(Context context,
                                         HomeProductiondBean infoDetailElement, String name,
                                         String elementCode, boolean isOld) {
        // A missing element or info type opens nothing and reports nothing.
        if (infoDetailElement == null || infoDetailElement.getInfoType() == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("oppoSourceName", infoDetailElement.getTitle());
        map.put("oppoSourceId", "product".equals(infoDetailElement.getInfoType())
                ? infoDetailElement.getProductId() : infoDetailElement.getRefId());
        // Same bean rules as InsuranceSection.openDetailsPage. Product items carry the product id,
        // type "3" and the share, detail and H5 addresses. Any other info type gets infoId
        // "others", the href URL and type "50".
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
        String eventId = context.getString(R.string.event_id_open_detail);
        // The label argument is "电商" when isOld is true and empty otherwise.
        TalkingDataReporter.collectWithMap(eventId, elementCode, name,
                isOld ? "电商" : "", map);
    }


}
