/*
 * Binds one ProductBean to a list row in the base adapter's convert callback. It looks up every
 * child view by id, then fills the title, price, an extra price tag, a label, up to three
 * introduction lines, a browse count and a price note, hiding each view whose data is empty. The
 * two tags go side by side when their measured text width fits within screen width minus 160 dp,
 * and are stacked otherwise. Each field sets both its shown and its hidden state, so nothing from
 * an earlier bind of the same views carries over.
 */
package com.zalberex.fibp.information.adapter;

import android.text.TextPaint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.information.bean.ProductBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;
import com.zalberex.fibp.widget.CMUImageView;

import app.search.StringUtils2;
import app.image.AppUtils;

import java.util.List;

public class TempShelfCategoryListItemAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder>{

    /**
     * The layout passed in must contain every view id that convert looks up, because
     * helper.getView is called for each of them on every bind.
     */
    public TempShelfCategoryListItemAdapter(int layoutResId, List<ProductBean> data) {
        super(layoutResId, data);
    }

    /**
     * Runs once per bound item. The steps do not depend on each other, except the tag section,
     * whose orientation depends on the width computed just before it.
     */
    @Override
    public void convert(BaseViewHolder helper, ProductBean item) {
        CMUImageView productImage = helper.getView(R.id.product_image);
        TextView productTitle = helper.getView(R.id.product_title);
        TextView productPrice = helper.getView(R.id.product_price);
        TextView productPriceTag = helper.getView(R.id.product_price_tag);
        TextView productFilled = helper.getView(R.id.product_tag_text);
        TextView productContentViewOne = helper.getView(R.id.product_introduce1);
        TextView productContentViewTwo = helper.getView(R.id.product_introduce2);
        TextView productContentViewThree = helper.getView(R.id.product_introduce3);
        LinearLayout tagLayout1 = helper.getView(R.id.ll_tag1);
        LinearLayout tagLayout2 = helper.getView(R.id.ll_tag2);
        TextView tagA = helper.getView(R.id.product_tag1);
        TextView tagB = helper.getView(R.id.product_tag2);
        TextView tagAV = helper.getView(R.id.product_tag1_v);
        TextView tagBV = helper.getView(R.id.product_tag2_v);
        TextView browse = helper.getView(R.id.product_browse);
        TextView info = helper.getView(R.id.product_price_introduction);

        // Splits on CRLF only, so a bare LF stays inside one line. Trailing empty pieces are
        // dropped: "a\r\nb\r\n" gives two entries, and a text of only "\r\n" gives zero, which
        // hides all three lines. getIntroduction must not return null here.
        String[] introductions = item.getIntroduction().split("\r\n");
        productImage.loadImage(item.getMainPath(), true);
        productTitle.setText(StringUtils2.isEmpty(item.getTitle()) ? "" : item.getTitle());
        // Only the exact strings "0" and "0.00" count as zero; "0.0" or "0.000" still shows as a
        // price.
        if (StringUtils2.isEmpty(item.getPrice()) || "0".equals(item.getPrice()) || "0.00".equals(item.getPrice())) {
            productPrice.setVisibility(View.GONE);
        } else {
            productPrice.setVisibility(View.VISIBLE);
            productPrice.setText(item.getPrice());
        }

        // The tag is hidden only when both parts are empty; either one alone is enough to show it.
        if (StringUtils2.isEmpty(item.getAddiPirce()) &&
                StringUtils2.isEmpty(item.getAddiPriceIntr())) {
            productPriceTag.setVisibility(View.GONE);
        } else {
            productPriceTag.setVisibility(View.VISIBLE);
            String addiPrice = StringUtils2.isEmpty(item.getAddiPirce()) ? "" : item.getAddiPirce();
            String addiPriceInfo = StringUtils2.isEmpty(item.getAddiPriceIntr()) ? "" : item.getAddiPriceIntr();
            // Joins the note and the amount with two spaces and trims, so a missing part leaves no
            // stray gap: note "" and price "12" give "  12", which trims to "12".
            String text = (addiPriceInfo + "  " + addiPrice).trim();
            productPriceTag.setText(text);
        }

        if (StringUtils2.isEmpty(item.getAddiLabel())) {
            productFilled.setVisibility(View.GONE);
        } else {
            productFilled.setVisibility(View.VISIBLE);
            productFilled.setText(item.getAddiLabel());
        }

        // Each of the three lines is hidden when the split produced too few pieces; any pieces
        // after the third are never shown.
        if (introductions.length < 1) {
            productContentViewOne.setVisibility(View.GONE);
        } else {
            productContentViewOne.setText(introductions[0]);
            productContentViewOne.setVisibility(View.VISIBLE);
        }
        if (introductions.length < 2) {
            productContentViewTwo.setVisibility(View.GONE);
        } else {
            productContentViewTwo.setText(introductions[1]);
            productContentViewTwo.setVisibility(View.VISIBLE);
        }
        if (introductions.length < 3) {
            productContentViewThree.setVisibility(View.GONE);
        } else {
            productContentViewThree.setText(introductions[2]);
            productContentViewThree.setVisibility(View.VISIBLE);
        }

        // The suffix is added only when a count exists, so an empty count shows empty text rather
        // than "人" on its own.
        browse.setText(StringUtils2.isEmpty(item.getBrowse())?"": item.getBrowse()+"人");
        // 展示 item.getPriceIntroduction
        info.setText(StringUtils2.isEmpty(item.getPriceIntroduction())?"": item.getPriceIntroduction());
        // This is the space for the horizontal tag row: screen width minus 160 dp. Density is
        // multiplied before the cast to int, so 1080 px at density 2.75 gives 1080 - 440 = 640.
        int width = AppUtils.getScreenWidth(CMUApplication.getInstance()) -
                (int)(AppUtils.getScreenDensity(CMUApplication.getInstance())*160);
        // The width test measures with the paints of the horizontal views, even when the stacked
        // views end up being shown.
        TextPaint tagLeftPaint = tagA.getPaint();
        TextPaint tagRightPaint = tagB.getPaint();

        // 两个标签放得下时横排，否则竖排
        int tagWidth = (int) tagLeftPaint.measureText(item.getTagA()) + (int) tagRightPaint.measureText(item.getTagB());
        // The comparison is strict, so a combined width equal to the limit goes to the stacked
        // layout. With a limit of 640, tags measuring 300 and 340 sum to 640 and stack, while 300
        // and 339 fit in the row.
        if(tagWidth < width){
            tagLayout1.setVisibility(View.VISIBLE);
            tagLayout2.setVisibility(View.GONE);
            if (!StringUtils2.isEmpty(item.getTagA()) && StringUtils2.isEmpty(item.getTagB())) {
                tagA.setVisibility(View.VISIBLE);
                tagB.setVisibility(View.GONE);
                tagA.setText(item.getTagA());
            } else if (StringUtils2.isEmpty(item.getTagA()) && !StringUtils2.isEmpty(item.getTagB())) {
                tagA.setText(item.getTagB());
                tagA.setVisibility(View.VISIBLE);
                tagB.setVisibility(View.GONE);
            } else if (StringUtils2.isEmpty(item.getTagA()) && StringUtils2.isEmpty(item.getTagB())) {
                tagA.setVisibility(View.GONE);
                tagB.setVisibility(View.GONE);
                tagLayout1.setVisibility(View.GONE);
                tagLayout2.setVisibility(View.GONE);
            } else {
                tagA.setText(item.getTagA());
                tagB.setText(item.getTagB());
                tagA.setVisibility(View.VISIBLE);
                tagB.setVisibility(View.VISIBLE);
            }
        }else{
            // The same four cases as the horizontal branch, applied to the stacked views tagAV and
            // tagBV.
            tagLayout1.setVisibility(View.GONE);
            tagLayout2.setVisibility(View.VISIBLE);
            if (!StringUtils2.isEmpty(item.getTagA()) && StringUtils2.isEmpty(item.getTagB())) {
                tagAV.setVisibility(View.VISIBLE);
                tagBV.setVisibility(View.GONE);
                tagAV.setText(item.getTagA());
            } else if (StringUtils2.isEmpty(item.getTagA()) && !StringUtils2.isEmpty(item.getTagB())) {
                tagAV.setText(item.getTagB());
                tagAV.setVisibility(View.VISIBLE);
                tagBV.setVisibility(View.GONE);
            } else if (StringUtils2.isEmpty(item.getTagA()) && StringUtils2.isEmpty(item.getTagB())) {
                tagAV.setVisibility(View.GONE);
                tagBV.setVisibility(View.GONE);
                tagLayout1.setVisibility(View.GONE);
                tagLayout2.setVisibility(View.GONE);
            } else {
                tagAV.setText(item.getTagA());
                tagBV.setText(item.getTagB());
                tagAV.setVisibility(View.VISIBLE);
                tagBV.setVisibility(View.VISIBLE);
            }
        }
    }
}
