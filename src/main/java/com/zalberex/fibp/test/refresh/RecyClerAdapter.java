/*
 * Shows each String item as one row of Android's built-in single-line list layout, written into
 * its text1 view; the adapter starts with null data.
 */
package com.zalberex.fibp.test.refresh;

import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;

public class RecyClerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public RecyClerAdapter() {
        super(android.R.layout.simple_list_item_1, null);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(android.R.id.text1, item.toString());
    }
}
