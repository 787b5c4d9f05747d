/*
 * Binds each ProductBean of the guess-you-like list to one row of the layout given to the
 * constructor. It loads the product picture through ImageLoader and fills three text views.
 */
package com.zalberex.fibp.own.activity.servicefee.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.information.bean.ProductBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;

import app.image.ImageLoader;

import java.util.List;

/** Products offered under "猜你喜欢": picture, title, introduction and price. */
public class GuessYouLikeAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {

    /**
     * Kept for ImageLoader, which needs a Context for every picture it loads.
     */
    public final Context context;

    public GuessYouLikeAdapter(Context context, List<ProductBean> data, int layoutResId) {
        // The base adapter takes the layout first and the data second, the reverse of this
        // constructor's order.
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBean item) {
        ImageLoader.load(context, item.getMainPath(), (ImageView) helper.getView(R.id.img_guess_product));
        helper.setText(R.id.tv_guess_title, item.getTitle());
        helper.setText(R.id.tv_guess_introduction, item.getIntroduction());
        helper.setText(R.id.tv_guess_price, item.getPrice());
    }
}
