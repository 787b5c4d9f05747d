/*
 * Binds an insurance or health showcase block: product 0 supplies the banner title, optional
 * description and main image, and products 1 and 2, when present, fill two small cards. The first
 * product's specific field, compared case-insensitively with "jk", picks the health or insurance
 * labels and event ids for every tap in the block. Taps flow through openSpecialOther to
 * openProductDetail, which builds the detail request, routes to the web details page and reports
 * one event with the given name.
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
public class SpecialOtherBinder {

    /**
     * Parallel id arrays for the two card slots, where slot j shows product j + 1; the setup loop
     * takes its bound from layoutIds, so each array needs at least as many entries.
     */
    public static int[] layoutIds = new int[]{R.id.spother_item_layout_one, R.id.spother_item_layout_two};
    public static int[] picIds = new int[]{R.id.spother_item_pic_one, R.id.spother_item_pic_two};
    public static int[] titleIds = new int[]{R.id.spother_item_title_one, R.id.spother_item_title_two};
    public static int[] descIds = new int[]{R.id.spother_item_desc_one, R.id.spother_item_desc_two};
    public static int[] priceIds = new int[]{R.id.spother_item_price_one, R.id.spother_item_price_two};
    public static int[] explainIds = new int[]{R.id.spother_item_explain_one, R.id.spother_item_explain_two};

    /**
     * 保险专场
     */
    public static void bindSpecialOther(final Context context, BaseViewHolder mHolder, List<HomeProductiondBean> mData) {
        // An empty list leaves the holder untouched, so a recycled view keeps whatever it showed
        // before.
        if (mData.size() >= 1) {
            final HomeProductiondBean product = mData.get(0);
            boolean intro = !StringUtils2.isEmpty(product.getIntroduction());
            // The flag is true only when the introduction is non-empty; the text is set either
            // way.
            mHolder.setGone(R.id.spother_desc, intro);
            mHolder.setText(R.id.spother_desc, product.getIntroduction());
            mHolder.setText(R.id.spother_title, product.getTitle());
            ImageView spother_mainpath = (ImageView) mHolder.getView(R.id.spother_mainpath);
            ImageLoader.loadImage(context, product.getMainPath(), 4, spother_mainpath);
            spother_mainpath.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("jk".equalsIgnoreCase(product.getSpecific())) {
                        openSpecialOther(context, product, "首页-健康专场", "245");
                    } else {
                        openSpecialOther(context, product, "首页-保险专场", "236");
                        // Only the insurance branch sends this extra page-event report; the health
                        // branch sends just the detail event.
                        TalkingDataReporter.trackPageEventAction("P0001", "首页", "C0001_17", "首页-保险专场", "CLICK", "打开保险专场模块");
                    }
                }
            });
            // Two or more products turn the card area on with a true flag; exactly one product
            // passes false.
            if (mData.size() != 1) {
                mHolder.setGone(R.id.spother_img_layout, true);
                View[] views = new View[2];
                ImageView[] imgViews = new ImageView[2];
                TextView[] textViews = new TextView[2];
                TextView[] spDescViews = new TextView[2];
                TextView[] moneyViews = new TextView[2];
                TextView[] priceViews = new TextView[2];

                for (int i = 0; i < layoutIds.length; i++) {
                    views[i] = mHolder.getView(layoutIds[i]);
                    textViews[i] = (TextView) mHolder.getView(titleIds[i]);
                    imgViews[i] = (ImageView) mHolder.getView(picIds[i]);
                    spDescViews[i] = (TextView) mHolder.getView(descIds[i]);
                    moneyViews[i] = (TextView) mHolder.getView(explainIds[i]);
                    priceViews[i] = (TextView) mHolder.getView(priceIds[i]);

                    // Cards reset to INVISIBLE so an unused slot still holds its space in the
                    // layout, while its text views stay GONE until filled.
                    views[i].setVisibility(View.INVISIBLE);
                    textViews[i].setVisibility(View.GONE);
                    spDescViews[i].setVisibility(View.GONE);
                    moneyViews[i].setVisibility(View.GONE);
                    priceViews[i].setVisibility(View.GONE);
                }
                // Binds at most products 1 and 2: with two products only card 0 is shown, and with
                // five products, products 3 and 4 are ignored.
                for (int i = 1; i < (mData.size() > 3 ? 3 : mData.size()); i++) {
                    int j = i - 1;
                    views[j].setVisibility(View.VISIBLE);
                    final HomeProductiondBean dataInfo = mData.get(i);
                    views[j].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The health or insurance choice comes from the first product, not
                            // from the tapped card's own product.
                            if ("jk".equalsIgnoreCase(product.getSpecific())) {
                                openSpecialOther(context, dataInfo, "首页-健康-首页产品", "24501");
                            } else {
                                openSpecialOther(context, dataInfo, "首页-保险-首页产品", "23601");
                            }
                        }
                    });
                    ImageLoader.loadImage(context, dataInfo.getMainPath(), 4, imgViews[j]);
                    if (StringUtils2.isEmpty(dataInfo.getTitle())) {
                        textViews[j].setVisibility(View.GONE);
                    } else {
                        textViews[j].setText(dataInfo.getTitle());
                        textViews[j].setVisibility(View.VISIBLE);
                    }
                    if (StringUtils2.isEmpty(dataInfo.getIntroduction())) {
                        spDescViews[j].setVisibility(View.GONE);
                    } else {
                        spDescViews[j].setText(dataInfo.getIntroduction());
                        spDescViews[j].setVisibility(View.VISIBLE);
                    }
                    if (StringUtils2.isEmpty(dataInfo.getPromotionMoney())) {
                        // An empty promotion amount uses INVISIBLE rather than GONE, so the view
                        // still takes its space.
                        moneyViews[j].setVisibility(View.INVISIBLE);
                    } else {
                        moneyViews[j].setText(dataInfo.getPromotionMoney());
                        moneyViews[j].setVisibility(View.VISIBLE);
                    }
                    // A special price of "0" counts as missing.
                    if (StringUtils2.isEmpty(dataInfo.getSpecialPrice()) || "0".equals(dataInfo.getSpecialPrice())) {
                        priceViews[j].setVisibility(View.GONE);
                    } else {
                        priceViews[j].setVisibility(View.VISIBLE);
                        priceViews[j].setText(dataInfo.getSpecialPrice());
                    }
                }
            } else {
                mHolder.setGone(R.id.spother_img_layout, false);
            }
        }
    }

    /**
     * Pass-through used by every tap in bindSpecialOther.
     */
    public static void openSpecialOther(Context context, HomeProductiondBean bean, String param, String eventId) {
        openProductDetail(context, bean, param, eventId);
    }

    //详情制作
    public static void openProductDetail(Context context, HomeProductiondBean produtc, String name, String id) {
        // A null product or null info type ends the call with no navigation or event. Ids default
        // to refId; "product" items switch to productId with details type "3" and their share,
        // detail and H5 addresses, while any other type becomes infoId "others" with the href URL
        // and details type "50".
        if (null != produtc && produtc.getInfoType() != null) {
            Map<String, Object> maps = new HashMap<>();
            maps.put("oppoSourceName", produtc.getTitle());
            // The reported source id follows the same rule as the detail ids, so the event and the
            // opened page refer to the same item.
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
            Router2.getInstance().build("/web/details").withObject("detailsBean", detailsBean).navigate(context);
            //监听事件id 数据采集
            TalkingDataReporter.collectWithMap(context.getString(R.string.event_id_open_detail), id, name, "", maps);
        }
    }

}
