/*
 * Folds or unfolds a customer's policies directly under their head row. It inserts or removes as
 * many rows as the bean has sub-items, and it uses the bean's expanded flag to decide which. The
 * flag must match what the list actually shows, or the wrong rows shift.
 */
package com.zalberex.fibp.own.renewal.fragment.adapter;

import android.view.View;
import android.widget.TextView;

import com.zalberex.fibp.own.renewal.fragment.bean.InsuraSlipBean;
import com.zalberex.fibp.refresh.base.BaseViewHolder;

public class SlipTextClickListener implements View.OnClickListener {
    public final BaseViewHolder holder;
    public final CustomSlipAdapter adapter;
    public final InsuraSlipBean bean;
    public final TextView textView;

    public SlipTextClickListener(CustomSlipAdapter adapter, InsuraSlipBean bean, BaseViewHolder holder,
            TextView textView) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
        this.textView = textView;
    }

    /**
     * Folds or unfolds the customer's policies under the head row.
     */
    @Override
    public void onClick(View v) {
        // Converts the adapter position into an index in the data list; for example, adapter
        // position 5 with one header gives index 4.
        int position = holder.getAdapterPosition() - adapter.getHeaderLayoutCount();
        // A holder that is no longer bound reports -1, which makes the index negative, so the tap
        // is ignored.
        if (position < 0 || bean.getSubItems() == null) {
            return;
        }
        if (bean.isExpanded()) {
            for (int i = 0; i < bean.getSubItems().size(); i++) {
                // Each removal shifts the next sub-item into position + 1; with head at 4 and
                // three sub-items, removing index 5 three times deletes rows 5, 6 and 7.
                adapter.remove(position + 1);
            }
            bean.setExpanded(false);
        } else {
            for (int i = 0; i < bean.getSubItems().size(); i++) {
                // Inserts in order after the head: with head at 4, the sub-items land at 5, 6 and
                // 7.
                adapter.addData(position + 1 + i, bean.getSubItems().get(i));
            }
            bean.setExpanded(true);
        }
    }
}
