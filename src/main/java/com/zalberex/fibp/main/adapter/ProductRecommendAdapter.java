/*
 * Binds a recommended product's main title and subtitle into text views and loads its image URL
 * into the image view through ImageLoader, using the base adapter's mContext.
 */
package com.zalberex.fibp.main.adapter;

import android.widget.ImageView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.main.bean.ProductRecommendBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;

import app.image.ImageLoader;

public class ProductRecommendAdapter extends BaseQuickAdapter<ProductRecommendBean, BaseViewHolder> {


    @Override
    public void convert(BaseViewHolder helper, ProductRecommendBean item) {
        helper.setText(R.id.product_recommend_maintitle, item.getMainTitle());
        helper.setText(R.id.product_recommend_subtitle, item.getSubTitle());
        ImageView img = (ImageView) helper.getView(R.id.product_recommend_img);
        ImageLoader.load(mContext, item.getImagePath(), img);
    }

    protected ProductRecommendAdapter() {
        // Layout id 0 is handed to the base adapter.
        super(0);
    }

}
