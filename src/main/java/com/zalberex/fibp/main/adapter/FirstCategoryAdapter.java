/*
 * Renders a list of first-level categories and highlights the row whose layout position equals
 * selectedPosition with darker bold text, a pressed background and a visible indicator, while
 * every other row gets the normal styling. setSelectedPosition only stores the index, so rows
 * change only when convert runs for them again.
 */
package com.zalberex.fibp.main.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.information.bean.ProductCategoryBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;

import java.util.List;

public class FirstCategoryAdapter extends BaseQuickAdapter<ProductCategoryBean,BaseViewHolder> {
    /**
     * Starts at 0, so the first row is highlighted until another index is set.
     */
    public int selectedPosition = 0;

    public FirstCategoryAdapter(int layoutResId, List<ProductCategoryBean> list) {
        super(layoutResId,list);
    }

    @Override
    public void convert(BaseViewHolder helper, ProductCategoryBean item) {
        TextView textView =  helper.getView(R.id.tv_category_name);
        View relativeLayout =helper.getView(R.id.rl_item_category);
        View indicator =helper.getView(R.id.indicator);
        textView.setText(item.getName());

        // Both branches set every styled property, so a recycled row never keeps styling from its
        // previous position.
        if (selectedPosition == helper.getLayoutPosition()) {
            // In these ARGB colors only the alpha differs: D9 is more opaque than CC, so the
            // selected text is a darker black.
            textView.setTextColor(Color.parseColor("#D9000000"));
            textView.getPaint().setFakeBoldText(true);
            relativeLayout.setBackgroundResource(R.color.occupy_item_pressed);
            indicator.setVisibility(View.VISIBLE);
        }else {
            textView.setTextColor(Color.parseColor("#CC000000"));
            textView.getPaint().setFakeBoldText(false);
            relativeLayout.setBackgroundResource(R.color.occupy_item_normal);
            indicator.setVisibility(View.GONE);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Does not refresh the list itself; the caller must trigger a rebind to see the change.
        this.selectedPosition = selectedPosition;

    }
}
