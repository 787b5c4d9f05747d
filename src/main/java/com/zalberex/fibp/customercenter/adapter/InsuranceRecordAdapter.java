/*
 * Shows a policy record for each InsuranceRecordBean: image URL, product, customer, policy number
 * and formatted apply date. The order state is turned into a coloured status label by
 * setStateText. A pay button is offered only for PACX records in state "0". For PACX records, the
 * vehicle license and current-year pay rows are also set, each only when its value is non-empty.
 */
package com.zalberex.fibp.customercenter.adapter;

import android.view.View;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseApplication;
import com.zalberex.fibp.customercenter.bean.InsuranceRecordBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;
import com.zalberex.fibp.widget.CMUImageView;

import app.search.StringUtils2;

public class InsuranceRecordAdapter extends BaseQuickAdapter<InsuranceRecordBean, BaseViewHolder> {

    public InsuranceRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, InsuranceRecordBean item) {
        // A null item ends binding early, so the row keeps whatever the recycled view last showed.
        if (item == null) {
            return;
        }
        CMUImageView img = helper.getView(R.id.custom_image);
        // A null image path is passed as "" so that setImageUrl always gets a string.
        img.setImageUrl(item.getMainPath() == null ? "" : item.getMainPath());

        helper.setText(R.id.custom_title,item.getProductName() == null ? "" : item.getProductName());
        helper.setText(R.id.custom_people,item.getCustomerName() == null ? "" : item.getCustomerName());
        helper.setText(R.id.custom_orderid,item.getPolicyNumber() == null ? "" : item.getPolicyNumber());
        // Only a non-null date is sent through StringUtils2.formatDate.
        helper.setText(R.id.custom_date,item.getApplyDate() == null ? "" : StringUtils2.formatDate(item.getApplyDate()));
        // A null state becomes "" before the call, because a switch on a null String throws
        // NullPointerException. The "" then falls to the default branch.
        setStateText((TextView) helper.getView(R.id.custom_money), item.getOrderState() != null ? item.getOrderState() : "");
        // Both conditions must hold: state "0" and source PACX, ignoring case. The click target is
        // only registered in that case, and other rows pass false for the button.
        if ("0".equals(item.getOrderState()) && "PACX".equalsIgnoreCase(item.getSource())) {
            helper.setGone(R.id.custom_pay, true);
            helper.addOnClickListener(R.id.custom_pay);
        } else {
            helper.setGone(R.id.custom_pay, false);
        }

        // The PACX check ignores case. Each extra row gets true when its value is non-empty, and
        // non-PACX rows pass false for both.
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
    }

    /**
     * Only "0", "1" and "2" are handled. Any other value, including "", clears the view's
     * text. Colors come from the application context.
     */
    public final void setStateText (TextView tv, String state) {

        switch (state) {
            case "0":
                tv.setVisibility(View.VISIBLE);
                tv.setText("保障中");
                tv.setTextColor(CMUBaseApplication.getAppContext().getResources().getColor(R.color.color_507CF3));
                break;

            case "1":
                tv.setVisibility(View.VISIBLE);
                tv.setText("已失效");
                tv.setTextColor(CMUBaseApplication.getAppContext().getResources().getColor(R.color.color_30000000));
                break;

            case "2":
                tv.setVisibility(View.VISIBLE);
                tv.setText("已退保");
                tv.setTextColor(CMUBaseApplication.getAppContext().getResources().getColor(R.color.color_e62e34));
                break;

            default:
                tv.setText("");
                break;
        }

    }
}
