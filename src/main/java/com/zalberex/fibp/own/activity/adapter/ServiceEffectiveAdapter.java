/*
 * Binds order records into rows that show a labelled date and a termination state. The operation
 * code picks the date label and which date field is shown. The payenable flag picks the badge's
 * text, background, colour and icon, using resources from the constructor's Context.
 */
package com.zalberex.fibp.own.activity.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;

import app.finance.model.OrderRecord;

import java.util.List;

public class ServiceEffectiveAdapter extends BaseQuickAdapter<OrderRecord, BaseViewHolder> {

    public Context context;
    public boolean  enabled =false;
    public ServiceEffectiveAdapter(Context context, List<OrderRecord> data, int layout, boolean isEnabled) {
        super(layout, data);
        this.context = context;
        this.enabled = isEnabled;
    }

    @Override
    public void convert(BaseViewHolder helper, OrderRecord item) {
        // view_layout is hidden only at adapter position 0; the else branch is needed too, because
        // a recycled row keeps the visibility it had for its last position.
        if (helper.getAdapterPosition() == 0) {
            helper.setGone(R.id.view_layout, true);
        } else {
            helper.setGone(R.id.view_layout, false);
        }
       // Operation "1" shows payDate as the purchase time, "0" shows effectiveDate as the refund
       // time, and anything else, null included, shows effectiveDate as the effective time.
       if ("1".equals(item.operation)) {
           helper.setText(R.id.tv_effective_date, "购买时间："+item.payDate);
       } else {
           if ("0".equals(item.operation)) {
               helper.setText(R.id.tv_effective_date, "退款时间："+item.effectiveDate);
           }else {
               helper.setText(R.id.tv_effective_date, "生效时间："+item.effectiveDate);
           }
       }

        // tv_state is styled from this row's payenable on every bind, as a recycled view still
        // shows the row it held before.
        if (item.payenable == true) {
            helper.setText(R.id.tv_state, "可终止");
            helper.setBackgroundRes(R.id.tv_state, R.drawable.shape_ke_terminationyes);
            Drawable drawable = context.getResources().getDrawable(R.mipmap.btn_date_jian);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the icon is
            // first sized to its own minimum width and height.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            helper.setTextColor(R.id.tv_state,context.getResources().getColor(R.color.color_495));
            ((TextView)helper.getView(R.id.tv_state)).setCompoundDrawables(null,null,drawable,null);
        } else {
            helper.setText(R.id.tv_state, "不可终止");
            helper.setBackgroundRes(R.id.tv_state, R.drawable.shape_ke_terminationno);
            helper.setTextColor(R.id.tv_state,context.getResources().getColor(R.color.color_grey));
            ((TextView)helper.getView(R.id.tv_state)).setCompoundDrawables(null,null,null,null);
        }
    }
}
