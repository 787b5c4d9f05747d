/*
 * A BaseQuickAdapter over CustomLabelBean whose bind step sets nothing on the row. Its protected
 * constructor passes layout resource 0.
 */
package com.zalberex.fibp.customercenter.adapter;

import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;

public class CustomerLabelAdapter extends BaseQuickAdapter<CustomLabelBean, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder helper, CustomLabelBean item) {

    }

    protected CustomerLabelAdapter() {
        super(0);
    }
}
