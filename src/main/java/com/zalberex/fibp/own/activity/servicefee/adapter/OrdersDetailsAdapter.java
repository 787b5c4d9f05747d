/*
 * Fills one row per OrdersListBean with the order's product, buyer, date, status, copy count and
 * paid amount, and adds fixed prefixes to some of them.
 */
package com.zalberex.fibp.own.activity.servicefee.adapter;

import com.zalberex.fibp.R;
import com.zalberex.fibp.own.activity.bean.OrdersListBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;

import java.util.List;

/** A month's orders: product, buyer, date, status, copies and the amount paid. */
public class OrdersDetailsAdapter extends BaseQuickAdapter<OrdersListBean, BaseViewHolder> {

    public OrdersDetailsAdapter(int layoutResId, List<OrdersListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrdersListBean item) {
        helper.setText(R.id.tv_orders_product, item.getProductName());
        helper.setText(R.id.tv_orders_customer, "购买人：" + item.getCustomerName());
        helper.setText(R.id.tv_orders_date, item.getTxnDate());
        helper.setText(R.id.tv_orders_status, item.getOrderStatus());
        // count is read as a field, not through a getter; 3 copies show as "x3", and an amount of
        // "59.00" shows as "¥59.00".
        helper.setText(R.id.tv_orders_count, "x" + item.count);
        helper.setText(R.id.tv_orders_amount, "¥" + item.getTxnAmount());
    }
}
