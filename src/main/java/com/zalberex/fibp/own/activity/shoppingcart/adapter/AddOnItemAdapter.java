/*
 * Binds add-on product beans to a caller-chosen item layout. Each row shows the title, the price
 * after a currency sign, and an image loaded through ImageLoader, and the add icon is registered
 * as a clickable child.
 */
package com.zalberex.fibp.own.activity.shoppingcart.adapter;

import android.widget.ImageView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.own.activity.shoppingcart.bean.AddOnItemBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;

import app.image.ImageLoader;

public class AddOnItemAdapter extends BaseQuickAdapter<AddOnItemBean, BaseViewHolder> {
    public AddOnItemAdapter(int itemLayout) {
        super(itemLayout);
    }

    /**
     * The price string is shown exactly as stored, with no formatting. A tap on the add icon goes
     * to the adapter's child-click listener, not to a handler here.
     */
    @Override
    public void convert(BaseViewHolder helper, AddOnItemBean item) {
        helper.setText(R.id.item_addon_title,item.getTitle());
        helper.setText(R.id.item_addon_price,"￥"+item.getPrice());
        ImageView imgFace = (ImageView) helper.getView(R.id.item_addon_icon);
        ImageLoader.loadImage(imgFace.getContext(), item.getMainPath(), imgFace);
        helper.addOnClickListener(R.id.item_addon_addicon);

    }
}
