/*
 * Fills a home-screen recommendation block from up to five products and turns taps into
 * detail-page navigation plus analytics events. bindRecommended hides every slot first, then
 * reveals only those that have data: product 0 drives the header title, product 1 the large image,
 * and products 2 to 4 the three list rows found through the parallel id arrays. Each tap goes
 * through openRecommended to openProductDetail, which builds the detail request, routes to the web
 * details page and reports two events.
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

public class BenefitRecommendedBinder {
    /**
     * Parallel id arrays indexed by row slot 0 to 2, where slot j shows product j + 2, so all five
     * arrays must keep the same length and order.
     */
    public static int[] titleIds = new int[]{R.id.tv_benefit_recommended_title_three, R.id.tv_benefit_recommended_title_four, R.id.tv_benefit_recommended_title_five};
    public static int[] priceExplainIds = new int[]{R.id.tv_benefit_recommended_priceexplain_three, R.id.tv_benefit_recommended_priceexplain_four, R.id.tv_benefit_recommended_priceexplain_five};
    public static int[] priceIds = new int[]{R.id.tv_benefit_recommended_price_three, R.id.tv_benefit_recommended_price_four, R.id.tv_benefit_recommended_price_five};
    public static int[] mainPathIds = new int[]{R.id.iv_benefit_recommended_mainpath_three, R.id.iv_benefit_recommended_mainpath_four, R.id.iv_benefit_recommended_mainpath_five};
    public static int[] listIds = new int[]{R.id.lv_benefit_recommended_three, R.id.lv_benefit_recommended_four, R.id.lv_benefit_recommended_five};

    /**
     * Click listeners capture the context and the list itself, and binding the holder again
     * replaces them on the same views.
     */
    public static void bindRecommended(Context context, BaseViewHolder helper, List<HomeProductiondBean> mData) {
        TextView[] titles = new TextView[3];
        TextView[] priceExplains = new TextView[3];
        TextView[] prices = new TextView[3];
        ImageView[] mainPaths = new ImageView[3];
        for (int i = 0; i < 3; i++) {
            titles[i] = (TextView) helper.getView(titleIds[i]);
            priceExplains[i] = (TextView) helper.getView(priceExplainIds[i]);
            prices[i] = (TextView) helper.getView(priceIds[i]);
            mainPaths[i] = (ImageView) helper.getView(mainPathIds[i]);
        }
        TextView tv_benefit_sellinggoods_title = (TextView) helper.getView(R.id.tv_benefit_sellinggoods_title);
        ImageView iv_benefit_recommended_mainpath_two = (ImageView) helper.getView(R.id.iv_benefit_recommended_mainpath_two);
        // Hide the header, big image and all rows before filling, so a recycled holder bound with
        // fewer products does not keep views from an earlier item.
        tv_benefit_sellinggoods_title.setVisibility(View.GONE);
        iv_benefit_recommended_mainpath_two.setVisibility(View.GONE);
        for (int i = 0; i < listIds.length; i++) {
            helper.getView(listIds[i]).setVisibility(View.GONE);
        }
        // Caps the loop at five items: seven products still bind indexes 0 to 4, while three
        // products show the header, the big image and only row 0.
        for (int i = 0; i < (mData.size() > 5 ? 5 : mData.size()); i++) {
            final HomeProductiondBean temp = mData.get(i);
            if (0 == i) {
                tv_benefit_sellinggoods_title.setVisibility(View.VISIBLE);
                tv_benefit_sellinggoods_title.setText(temp.getTitle());
            } else if (1 == i) {
                iv_benefit_recommended_mainpath_two.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(context, temp.getMainPath(), 4, iv_benefit_recommended_mainpath_two);
            } else {
                // Maps product index to row slot: i = 2 goes to slot 0 and i = 4 to slot 2.
                int j = i - 2;
                helper.getView(listIds[j]).setVisibility(View.VISIBLE);
                helper.getView(listIds[j]).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openRecommended(context, temp, "为您推荐", "213", false);
                    }
                });
                titles[j].setText(temp.getTitle());
                if (StringUtils2.isEmpty(temp.getPriceExplain())) {
                    priceExplains[j].setVisibility(View.GONE);
                } else {
                    priceExplains[j].setText(temp.getPriceExplain());
                    priceExplains[j].setVisibility(View.VISIBLE);
                }
                // A price of "0" is treated like no price and hides the view.
                if (StringUtils2.isEmpty(temp.getPrice()) || "0".equals(temp.getPrice())) {
                    prices[j].setVisibility(View.GONE);
                } else {
                    prices[j].setVisibility(View.VISIBLE);
                    prices[j].setText(temp.getPrice());
                }
                // Rows load the product's second image path, not the main path used by the large
                // image.
                ImageLoader.loadImage(context, temp.getSecondPath(), 4, mainPaths[j]);
            }
        }
        iv_benefit_recommended_mainpath_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read at tap time, so the size check keeps the tap from failing if
                // the list is shorter by then.
                if (mData.size() > 1) {
                    openRecommended(context, mData.get(1), "为您推荐", "213", false);
                }
            }
        });
        tv_benefit_sellinggoods_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData.size() > 0) {
                    // The header tap passes isMain true, which selects the C0001_20 tracking code
                    // in openProductDetail; row and image taps pass false.
                    openRecommended(context, mData.get(0), "为您推荐-更多", "214", true);
                }
            }
        });
    }

    /**
     * Thin pass-through that every listener in bindRecommended calls.
     */
    public static void openRecommended(Context context, HomeProductiondBean recomended, String name, String id, boolean isMain) {
        openProductDetail(context, recomended, name, id, isMain);
    }

    //详情制作
    public static void openProductDetail(Context context, HomeProductiondBean produtc, String name, String id, boolean isMain) {
        // Returns silently for a null product or one with no info type. Ids start from refId and
        // only "product" items overwrite them with productId; every other type becomes a generic
        // link page with infoId "others", the href URL and details type "50".
        if (null != produtc && produtc.getInfoType() != null) {
            Map<String, Object> maps = new HashMap<>();
            maps.put("oppoSourceName", produtc.getTitle());
            maps.put("oppoSourceId", "product".equals(produtc.getInfoType()) ? produtc.getProductId() : produtc.getRefId());
            DetailsBean detailsBean = new DetailsBean();
            detailsBean.setId(produtc.getRefId());
            detailsBean.setInfoId(produtc.getRefId());
            switch (produtc.getInfoType()) {
                case "product":
                    detailsBean.setId(produtc.getProductId());
                    detailsBean.setInfoId(produtc.getProductId());
                    detailsBean.setDetailsType("3");
                    detailsBean.setShareUrl(produtc.getShareUrl());
                    detailsBean.setDetailUrl(produtc.getDetailUrl());
                    detailsBean.setH5Address(produtc.getH5Address());
                    break;
                default:
                    detailsBean.setInfoId("others");
                    detailsBean.setUrl(produtc.getHrefUrl());
                    detailsBean.setDetailsType("50");
                    break;
            }
            maps.put("oppoSourceType", produtc.getInfoType());
            // Navigation runs before reporting, so the page is already opened when the events are
            // sent.
            Router2.getInstance().build("/web/details").withObject("detailsBean", detailsBean).navigate(context);
            //监听事件id 数据采集
            TalkingDataReporter.collectWithMap(context.getString(R.string.event_id_open_detail), id, "惠专享-" + name, "", maps);
            // Both branches report the same source id and title; only the component code and its
            // label differ with isMain, while the first event's label is the fixed section prefix
            // plus the given name.
            if (isMain) {
                TalkingDataReporter.trackLocalSource("P0001", "首页", "C0001_20", "首页-为您推荐", "CLICK", "打开详情页", "", "product".equals(produtc.getInfoType()) ? produtc.getProductId() : produtc.getRefId(), produtc.getTitle(), produtc.getInfoType());
            } else {
                TalkingDataReporter.trackLocalSource("P0001", "首页", "C0001_21", "首页-为您推荐-更多", "CLICK", "打开详情页", "", "product".equals(produtc.getInfoType()) ? produtc.getProductId() : produtc.getRefId(), produtc.getTitle(), produtc.getInfoType());
            }
        }
    }

}
