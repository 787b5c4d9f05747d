/*
 * Binds horizontal product recommendation cards from ProductNewBean using a fixed layout: price,
 * title, back-money text, an optional activity price and tip, and the main image. Clicks on the
 * card view are registered with the adapter rather than handled here.
 */
package com.zalberex.fibp.information.adapter;

import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.information.bean.ProductNewBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;
import com.zalberex.fibp.widget.CMUImageView;

import app.search.StringUtils2;

import java.util.List;

public class ProductHorizontalAdapter extends BaseQuickAdapter<ProductNewBean, BaseViewHolder> {
    public ProductHorizontalAdapter() {
        super(R.layout.product_horizontal_recommend);
    }

    @Override
    public void convert(BaseViewHolder helper, ProductNewBean item) {

        helper.addOnClickListener(R.id.mCardView);
        TextView tv_back_money = (TextView) helper.getView(R.id.tv_back_money);
        TextView tv_price = helper.getView(R.id.tv_price);
        tv_price.setText(item.getPrice());
        List<String> activitys = item.getActivitys();
        // Only a non-empty activity list sets the activity price text and shows the first activity
        // as the tip; the activity price's visibility is decided separately below from whether
        // that price is non-empty.
        if (activitys != null && activitys.size() > 0) {
            helper.setText(R.id.tv_activity_price, "活动价" + item.getActivityPrice());
            helper.setText(R.id.tip,activitys.get(0)).setGone(R.id.tip,true);
        }else {
            helper.setGone(R.id.tip,false);
        }

        // The back-money view is visible exactly when the price introduction is non-empty, and its
        // text is set either way.
        helper.setText(R.id.tv_title, item.getTitle())
                .setGone(R.id.tv_activity_price, !StringUtils2.isEmpty(item.getActivityPrice()))
                .setGone(R.id.tv_back_money, !StringUtils2.isEmpty(item.getPriceIntroduction()))
                .setText(R.id.tv_back_money, item.getPriceIntroduction());
        CMUImageView cmuImageView = (CMUImageView) helper.getView(R.id.img);
        cmuImageView.loadImage(item.getMainPath(), true, 4, R.drawable.default_pic);
    }
}
