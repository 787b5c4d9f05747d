package com.zalberex.fibp.own.activity.servicefee.adapter;

import com.zalberex.fibp.R;
import com.zalberex.fibp.own.activity.bean.OrdersListBean;
import com.zalberex.fibp.own.activity.servicefee.bean.HistoryIncomeBean;
import com.zalberex.fibp.refresh.base.BaseMultiItemQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;
import com.zalberex.fibp.refresh.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The flat history list: before each month a gap row, then the month's header (its total and,
 * on the first month, the calendar filter), then the month's orders. In income mode the header
 * and the orders show money, in order mode counts.
 */
public class HistoryOrderAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int MODE_INCOME = 0;
    public static final int MODE_ORDERS = 1;

    public final int mode;

    public HistoryOrderAdapter(List<MultiItemEntity> data) {
        this(data, MODE_ORDERS);
    }

    public HistoryOrderAdapter(List<MultiItemEntity> data, int mode) {
        super(data);
        this.mode = mode;
        addItemType(HistoryIncomeBean.TYPE_GAP, R.layout.item_history_gap);
        addItemType(HistoryIncomeBean.TYPE_MONTH, R.layout.item_history_month);
        addItemType(2, R.layout.item_history_order);
    }

    /** "201905" (year and month) as "2019年05月"; other text as it is. */
    public static String formatMonth(String month) {
        if (month == null || month.length() != 6) {
            return month;
        }
        return month.substring(0, 4) + "年" + month.substring(4) + "月";
    }

    public static String formatCount(int count) {
        return count + "单";
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item instanceof HistoryIncomeBean) {
            HistoryIncomeBean bean = (HistoryIncomeBean) item;
            helper.setText(R.id.tv_income_month, formatMonth(bean.getMonth()));
            helper.setText(R.id.tv_income_amount, mode == MODE_INCOME ? bean.getAmount() + "元" : formatCount(bean.getCount()));
            helper.setGone(R.id.img_income_calendar, bean.isFist());
            helper.addOnClickListener(R.id.img_income_calendar);
        } else if (item instanceof OrdersListBean) {
            OrdersListBean order = (OrdersListBean) item;
            helper.setText(R.id.tv_order_product, order.getProductName());
            helper.setText(R.id.tv_order_customer, order.getCustomerName());
            helper.setText(R.id.tv_order_date, order.getTxnDate());
            helper.setText(R.id.tv_order_amount, mode == MODE_INCOME ? "+" + order.getIncome() : order.count + "份");
            helper.addOnClickListener(R.id.btn_go_comment);
        }
    }
}
