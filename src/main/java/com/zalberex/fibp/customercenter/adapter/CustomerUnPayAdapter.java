/*
 * Fills pending-payment rows from InsuranceRecordBean. The binding steps match
 * CustomerRenewalAdapter: rounded image, text fields, last-row divider, PACX-only extra rows and
 * the fee percentage. The difference is that this class builds its own two-decimal amount format
 * in the constructor. It also keeps the Activity it was given in a public field, and takes the
 * initial data list at construction.
 */
package com.zalberex.fibp.customercenter.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.customercenter.bean.InsuranceRecordBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;
import com.zalberex.fibp.widget.CMUImageView;

import app.image.ImageLoader;
import app.search.StringUtils2;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class CustomerUnPayAdapter extends BaseQuickAdapter<InsuranceRecordBean, BaseViewHolder> {

    /**
     * The activity is stored for use by callers. It is not read anywhere in binding.
     */
    public Activity activity;

    public DecimalFormat amountFormat;

    public CustomerUnPayAdapter(Activity activity, int layoutResId, List<InsuranceRecordBean> data) {
        super(layoutResId, data);
        this.activity=activity;
        // With the pattern "0.00" every amount shows exactly two decimals: 1234.5 gives "1234.50",
        // 0 gives "0.00", and 3.456 is rounded to two places.
        amountFormat = new DecimalFormat("0.00");
    }

    @Override
    public void convert(BaseViewHolder helper, InsuranceRecordBean item) {
        CMUImageView img = helper.getView(R.id.custom_image);
        TextView title = helper.getView(R.id.custom_title);
        TextView peopleName = helper.getView(R.id.custom_people);
        TextView orderId = helper.getView(R.id.custom_orderid);
        TextView data = helper.getView(R.id.custom_date);
        TextView money = helper.getView(R.id.custom_money);
        TextView pay = helper.getView(R.id.custom_pay);
        TextView tvRatio = helper.getView(R.id.tv_ratio);
        View deliver = helper.getView(R.id.view_deliver);
        // Only the row whose adapter position equals the last data index loses its divider.
        if(getData().size() -1 == helper.getAdapterPosition()){
            deliver.setVisibility(View.GONE);
        }else {
            deliver.setVisibility(View.VISIBLE);
        }
        helper.addOnClickListener(R.id.custom_pay);
        ImageLoader.loadRounded(img.getContext(),item.getMainPath(),4,img);
        title.setText(StringUtils2.isBlankOrNull(item.getProductName()) ? "" : item.getProductName());
        peopleName .setText(StringUtils2.isBlankOrNull(item.getCustomerName()) ? "" : item.getCustomerName());
        orderId.setText(StringUtils2.isBlankOrNull(item.getOrderNumber()) ? "" : item.getOrderNumber());
        data.setText(item.getApplyDate() != null ? StringUtils2.formatDate(item.getApplyDate()) : "");

        // Double.parseDouble throws when the pay amount is null or not numeric. Every bound item
        // therefore needs a numeric amount string.
        money.setText(amountFormat.format(Double.parseDouble(item.getPayAmount())));

        // Each PACX extra row is passed true only when its value is non-empty. Non-PACX sources
        // pass false for both rows.
        if ("PACX".equalsIgnoreCase(item.getSource())) {
            if (!StringUtils2.isEmpty(item.getVehicleLicenseCode())) {
                helper.setText(R.id.custom_vehicleLicenseCode, item.getVehicleLicenseCode());
                helper.setGone(R.id.ll_3, true);
            } else {
                helper.setGone(R.id.ll_3, false);
            }
            if (!StringUtils2.isEmpty(item.getCurrentYearPay())) {
                helper.setText(R.id.custom_currentYearPay, item.getCurrentYearPay());
                helper.setGone(R.id.ll_4, true);
            } else {
                helper.setGone(R.id.ll_4, false);
            }
        } else {

            helper.setGone(R.id.ll_3, false);
            helper.setGone(R.id.ll_4, false);

        }

        // The rate goes through its decimal string before BigDecimal, so the digits stay as
        // written: 0.29 shifts to exactly 29. intValue then drops any fraction, so 0.2975 becomes
        // 29.
        tvRatio.setText("推广费"+new BigDecimal(String.valueOf(item.getRate())).movePointRight(2).intValue()+"%");

    }



}
