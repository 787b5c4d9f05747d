/*
 * Binds rows whose item is itself a list of MergeCustomerBean. Element 0 fills the left name and
 * avatar, and element 1 fills the right. Every row labels bt_customer "解绑" (unbind) and registers
 * it as a child click target. The view-type override hands the decision straight back to the base
 * class.
 */
package com.zalberex.fibp.customercenter.adapter;

import com.zalberex.fibp.R;
import com.zalberex.fibp.customercenter.bean.MergeCustomerBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;
import com.zalberex.fibp.widget.CMURoundImageView;

import java.util.List;

public class MergeCustomerAdapter extends BaseQuickAdapter<List<MergeCustomerBean>, BaseViewHolder> {

    public MergeCustomerAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    public void convert(BaseViewHolder helper, List<MergeCustomerBean> item) {
        // Each item must have at least two elements. List.get throws IndexOutOfBoundsException on
        // a shorter list.
        MergeCustomerBean mine = item.get(0);
        MergeCustomerBean customer = item.get(1);

        // A null element skips only its own side, leaving that side's views as they were.
        if (mine != null) {
            helper.setText(R.id.tv_name1, mine.getName());
            CMURoundImageView civHead1 = helper.getView(R.id.iv_head1);
            civHead1.loadImage(mine.getHeadUrl(), R.mipmap.default_header);
        }

        if (customer != null) {
            helper.setText(R.id.tv_name2, customer.getName());
            CMURoundImageView civHead2 = helper.getView(R.id.iv_head2);
            civHead2.loadImage(customer.getHeadUrl(), R.mipmap.default_header);
        }

        // The button text is set on every bind, whatever the content of the pair.
        helper.setText(R.id.bt_customer, "解绑");
        helper.addOnClickListener(R.id.bt_customer);
    }

    @Override
    public int getDefItemViewType(int position) {
        return super.getDefItemViewType(position);
    }
}
