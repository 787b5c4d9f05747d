/*
 * Binds KeyValueItem rows to the own_award_item layout; it starts without data, and convert sets
 * nothing, so each row shows its layout as inflated.
 */
package com.zalberex.fibp.own.activity.adapter;

import com.zalberex.fibp.R;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;

import app.finance.model.KeyValueItem;

public class OwnAwardAdapter extends BaseQuickAdapter<KeyValueItem, BaseViewHolder> {

    public OwnAwardAdapter() {
        super(R.layout.own_award_item, null);
    }

    @Override
    public void convert(BaseViewHolder helper, KeyValueItem item) {

    }
}
