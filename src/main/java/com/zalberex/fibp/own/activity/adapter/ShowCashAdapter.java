/*
 * Binds settlement entries to rows showing each entry's remark and amount; the Context and data
 * list passed in are kept in public fields.
 */
package com.zalberex.fibp.own.activity.adapter;

import android.content.Context;

import com.zalberex.fibp.R;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;

import app.finance.model.SettlementInfo;

import java.util.List;

public class ShowCashAdapter extends BaseQuickAdapter<SettlementInfo, BaseViewHolder> {

    public List<SettlementInfo> list;
    public Context context;

    public ShowCashAdapter(Context context, int layoutResId, List<SettlementInfo> data) {
        super(layoutResId, data);
        this.context = context;
        this.list = data;
    }

    @Override
    public void convert(BaseViewHolder helper, SettlementInfo item) {
        // The account the money went to (its bank and card, as received) and the amount.
        helper.setText(R.id.tv_bank, item.getRemark());
        // %.2f rounds to two decimals in the default locale, e.g. a numeric amount of 1234.5 shows
        // as "1234.50".
        helper.setText(R.id.tv_bank_num, String.format("%.2f", item.getAmount()));
    }
}
