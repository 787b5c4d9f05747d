/*
 * Renders one flat list where source summaries and orders share a single layout, and each row
 * picks its half by whether the bean has an order number.
 */
package com.zalberex.fibp.own.activity.servicefee.adapter;

import com.zalberex.fibp.R;
import com.zalberex.fibp.own.activity.bean.OrdersListBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;

import java.util.List;

/**
 * A month's income by source: each source's summary row (no order number: source name and
 * total) followed by its orders (product, buyer, date, income).
 */
public class IncomeListAdapter extends BaseQuickAdapter<OrdersListBean, BaseViewHolder> {

    public IncomeListAdapter(int layoutResId, List<OrdersListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrdersListBean item) {
        // A null or empty order number marks a summary row; for example a bean with orderNo "" and
        // income "120.00" shows its source name and "+120.00".
        boolean summary = item.getOrderNo() == null || item.getOrderNo().isEmpty();
        // Both halves are set on every bind, with opposite flags, because a reused row keeps the
        // state of the row it showed before.
        helper.setGone(R.id.ll_income_source, summary);
        helper.setGone(R.id.ll_income_order, !summary);
        if (summary) {
            helper.setText(R.id.tv_income_source, item.getSourceName());
            helper.setText(R.id.tv_income_source_total, "+" + item.getIncome());
        } else {
            helper.setText(R.id.tv_income_product, item.getProductName());
            helper.setText(R.id.tv_income_customer, "购买人：" + item.getCustomerName());
            helper.setText(R.id.tv_income_date, item.getTxnDate());
            helper.setText(R.id.tv_income_money, "+" + item.getIncome());
        }
    }
}
