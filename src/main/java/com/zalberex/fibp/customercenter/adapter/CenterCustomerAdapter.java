/*
 * Fills a row for each CustomerUnPayBean: product image, product name, customer name, policy
 * number, apply date, pay amount and an optional fee ratio. Every text field falls back to empty
 * text when the bean value is blank or null. The amount is first set as plain text and then
 * replaced by setAmountWithUnit, which writes the number and the unit suffix at two font sizes.
 * The custom_pay button is registered as a child click target, so the host receives taps on it
 * with the row position.
 */
package com.zalberex.fibp.customercenter.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.customercenter.bean.CustomerUnPayBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;
import com.zalberex.fibp.widget.CMUImageView;

import app.image.ImageLoader;
import app.search.StringUtils2;

/**
 * 待缴费和待续保adapter
 */
public class CenterCustomerAdapter extends BaseQuickAdapter<CustomerUnPayBean,BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder helper, CustomerUnPayBean item) {
        CMUImageView img = helper.getView(R.id.custom_image);
        TextView title = helper.getView(R.id.custom_title);
        TextView peopleName = helper.getView(R.id.custom_people);
        TextView orderId = helper.getView(R.id.custom_orderid);
        TextView data = helper.getView(R.id.custom_date);
        TextView money = helper.getView(R.id.custom_money);
        TextView pay = helper.getView(R.id.custom_pay);
        TextView tvRatio = helper.getView(R.id.tv_ratio);
        helper.addOnClickListener(R.id.custom_pay);
        // The image is loaded with the image view's own context, so no context has to be held by
        // the adapter.
        ImageLoader.load(img.getContext(),item.getMainPath(),img);
        // The blank-or-null check makes absent values show as empty text instead of the text
        // "null".
        title.setText(StringUtils2.isBlankOrNull(item.getProductName()) ? "" : item.getProductName());
        peopleName .setText(StringUtils2.isBlankOrNull(item.getCustomerName()) ? "" : item.getCustomerName());
        orderId.setText(StringUtils2.isBlankOrNull(item.getPolicyNumber()) ? "" : item.getPolicyNumber());
        data.setText(StringUtils2.isBlankOrNull(item.getApplyDate()) ? "" : item.getApplyDate());
        money.setText(StringUtils2.isBlankOrNull(item.getPayAmount()) ? "" : item.getPayAmount());

        // The rate is shown exactly as the string it arrives in, with no scaling: "5" becomes
        // "推广费5%". The view is removed from layout when the rate is blank or null.
        if (StringUtils2.isBlankOrNull(item.getRate())){
            tvRatio.setVisibility(View.GONE);
        }else {
            tvRatio.setVisibility(View.VISIBLE);
            tvRatio.setText("推广费"+item.getRate()+"%");
        }

        //金额文字大小处理
        String customerName = StringUtils2.isBlankOrNull(item.getPayAmount()) ? "" : item.getPayAmount();
        // This overwrites the plain amount set above with the sized version. A null amount is
        // turned into "" first, so the method takes its empty branch.
        setAmountWithUnit(money,customerName,"元保费");

    }

    //金额文字大小处理
    public void setAmountWithUnit(TextView textView, String amount, String unit) {
        // The amount and the unit are concatenated and each part gets its own size span in dip.
        // For "120.50" and "元保费", characters 0 to 6 are drawn at 16dp and characters 6 to 9 at
        // 11dp. An empty amount clears the view, so no unit is shown on its own.
        if (!StringUtils2.isEmpty(amount)) {
            SpannableString spannableString = new SpannableString(amount + unit);
            AbsoluteSizeSpan amountSpan = new AbsoluteSizeSpan(16, true);
            spannableString.setSpan(amountSpan, 0, amount.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            AbsoluteSizeSpan unitSpan = new AbsoluteSizeSpan(11, true);
            spannableString.setSpan(unitSpan, amount.length(), amount.length() + unit.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setText(spannableString);
        } else {
            textView.setText("");
        }

    }

    /**
     * The constructor is protected and passes 0 as the layout resource to the base adapter.
     */
    protected CenterCustomerAdapter() {
        super(0);
    }
}
