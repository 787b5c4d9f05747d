/*
 * Binds each AutoMergeBean into a two-sided row. The left side takes the bean's wx name and its
 * image URL. The right side takes the customer name and loads its avatar with only the default
 * header placeholder. The bt_customer button is registered so that taps on it reach the adapter's
 * child-click callback.
 */
package com.zalberex.fibp.customercenter.adapter;

import com.zalberex.fibp.R;
import com.zalberex.fibp.customercenter.bean.AutoMergeBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;
import com.zalberex.fibp.widget.CMURoundImageView;

public class AutoMergeAdapter extends BaseQuickAdapter<AutoMergeBean, BaseViewHolder> {

    public AutoMergeAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    public void convert(BaseViewHolder helper, AutoMergeBean item) {

        helper.setText(R.id.tv_name1, item.getWxName());
        CMURoundImageView civHead1 = helper.getView(R.id.iv_head1);
        civHead1.loadImage((item.getImgUrl()), R.mipmap.default_header);
        helper.setText(R.id.tv_name2, item.getCustomerName());
        CMURoundImageView civHead2 = helper.getView(R.id.iv_head2);
        civHead2.loadImage(("") , R.mipmap.default_header);
        // Without this registration, taps on the button would not be routed to the hosting
        // screen's child-click handler.
        helper.addOnClickListener(R.id.bt_customer);
    }
}
