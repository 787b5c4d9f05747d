/*
 * Fills one row of a policy-slip list from an InsuraSlipBean.SlipBean: product image and name,
 * holder, policy number, status, renewal rate, expiry date and mobile number, mostly through
 * string-resource templates read from the public context field. It then picks one styling branch,
 * first by a "PACX" source and otherwise by which status phrase the status text contains, to set
 * colours, the renew button and the two advice lines. Last, the bean's unfold flag decides whether
 * the short or the detailed footer shows. ShareCallback reaches this adapter's context through
 * getAdapterContext.
 */
package com.zalberex.fibp.own.renewal.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.own.renewal.fragment.bean.InsuraSlipBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;
import com.zalberex.fibp.widget.CMUImageView;

import app.search.StringUtils2;
import app.util2.DateUtils;

import java.text.DecimalFormat;

public class MyslipAdapter extends BaseQuickAdapter<InsuraSlipBean.SlipBean, BaseViewHolder> {

    /**
     * Assigned from outside the class and read by every string template in convert and by the
     * colours of all branches except "PACX", so it must be set before the first row is bound.
     */
    public Context context;

    /**
     * Protected, so only subclasses or classes in this package can create it; it passes 0 as the
     * layout resource id to the base adapter.
     */
    protected MyslipAdapter() {
        super(0);
    }

    // Gives callbacks in this package access to the adapter's context.
    Context getAdapterContext() {
        return mContext;
    }

    /**
     * Rows are recycled, so every view the branches below change must be set again on each bind; a
     * status that matches no branch keeps the colours, texts and button state left by the previous
     * item in that row.
     */
    @Override
    public void convert(final BaseViewHolder baseViewHolder, final InsuraSlipBean.SlipBean slipBean) {
        CMUImageView imageView = baseViewHolder.getView(R.id.insurance_finance_image);
        imageView.loadImage(slipBean.getProductImg(), false);
        baseViewHolder.setText(R.id.insurance_finance_title, slipBean.getProductName());
        baseViewHolder.setText(R.id.user_name, String.format(context.getString(R.string.policy_holder_name), slipBean.getUserName()));
        baseViewHolder.setText(R.id.deal_number, String.format(context.getString(R.string.insurance_slip_number), slipBean.getDealNo()));
        baseViewHolder.setText(R.id.deal_status, slipBean.getDealStatus());
        // The raw rate is only a first value: the block below either replaces it with a percentage
        // or hides the view, and the renewable branch may replace it again with the service
        // charge.
        baseViewHolder.setText(R.id.rate, slipBean.getRate());
        baseViewHolder.setText(R.id.tv_expire_date, String.format(context.getString(R.string.slip_expire_date), DateUtils.formatDate(slipBean.getEndDate(), "yyyy-MM-dd")));
        baseViewHolder.setText(R.id.tv_mobile, String.format(context.getString(R.string.holder_number), slipBean.getMobileNo()));


        final TextView productName = (TextView) baseViewHolder.getView(R.id.insurance_finance_title);
        final TextView holderName = (TextView) baseViewHolder.getView(R.id.user_name);
        final TextView dealNumber = (TextView) baseViewHolder.getView(R.id.deal_number);
        final TextView dealStatus = (TextView) baseViewHolder.getView(R.id.deal_status);
        final TextView renewTv = (TextView) baseViewHolder.getView(R.id.rate);
        final TextView statusTv = (TextView) baseViewHolder.getView(R.id.tv_advice);
        final TextView statusMore = (TextView) baseViewHolder.getView(R.id.tv_advice_more);
        // The "0%" pattern multiplies by 100 and rounds to a whole percent, so a rate of "0.15"
        // shows as "15%" and "0.047" as "5%".
        DecimalFormat format = new DecimalFormat("0%");
        if (!StringUtils2.isEmpty(slipBean.getRate())) {
            // Float.valueOf throws NumberFormatException for a non-numeric rate such as "15%", and
            // nothing here catches it, so the exception leaves convert.
            renewTv.setText(String.format(context.getString(R.string.renewal_rate), format.format(Float.valueOf(slipBean.getRate()))));
            renewTv.setVisibility(View.VISIBLE);
        } else {
            renewTv.setVisibility(View.GONE);
        }

        // Both vehicle rows are reset first because a recycled row may still carry the state the
        // "PACX" branch gave them; only that branch changes them again.
        baseViewHolder.setGone(R.id.insurance_vehicle_tax, false);
        baseViewHolder.setGone(R.id.vehicle_number, false);
        // A "PACX" source takes this branch whatever the status says; every later branch calls
        // contains on getDealStatus(), which throws NullPointerException when the status is null.
        if ("PACX".equalsIgnoreCase(slipBean.getSource())) {
            int greenColor = mContext.getResources().getColor(R.color.color_34AE69);
            dealStatus.setTextColor(greenColor);
            int statusColor = mContext.getResources().getColor(R.color.color_e62e34);
            renewTv.setTextColor(statusColor);
            renewTv.setBackground(mContext.getResources().getDrawable(R.drawable.bg_border_renewal));
            // Only this branch and the renewable one show the button; here it reads as sending the
            // electronic policy, and both advice lines say the policy is in force.
            baseViewHolder.setText(R.id.tv_goto_renew, "发送电子保单");
            baseViewHolder.getView(R.id.tv_goto_renew).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.tv_goto_renew).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            int color1 = mContext.getResources().getColor(R.color.color_D9000000);
            int color2 = mContext.getResources().getColor(R.color.color_73000000);
            productName.setTextColor(color1);
            holderName.setTextColor(color2);
            dealNumber.setTextColor(color2);
            statusTv.setText("保单已生效，保障进行中");
            statusMore.setText("保单已生效，保障进行中");

            //显示车船使用税和车牌号
            baseViewHolder.setText(R.id.insurance_vehicle_tax, String.format(context.getString(R.string.insurance_vehicle_tax), slipBean.getCurrentYearPay()));
            baseViewHolder.setText(R.id.vehicle_number, String.format(context.getString(R.string.insurance_vehicle_number), slipBean.getVehicleLicenseCode()));
            // Each vehicle row's visibility flag is true only when its value is non-empty; the
            // template is still formatted first even when the value is empty.
            baseViewHolder.setGone(R.id.insurance_vehicle_tax, !StringUtils2.isEmpty(slipBean.getCurrentYearPay()));
            baseViewHolder.setGone(R.id.vehicle_number, !StringUtils2.isEmpty(slipBean.getVehicleLicenseCode()));
        }
        //已续保
        else if (slipBean.getDealStatus().contains("已续保")) {
            // Renewed policies get a green status, a red rate badge, no renew button, and advice
            // saying the renewal premium is paid and the promotion fee has arrived.
            int greenColor = context.getResources().getColor(R.color.color_34AE69);
            dealStatus.setTextColor(greenColor);
            int statusColor = context.getResources().getColor(R.color.color_e62e34);
            renewTv.setTextColor(statusColor);
            renewTv.setBackground(context.getResources().getDrawable(R.drawable.bg_border_renewal));
            baseViewHolder.getView(R.id.tv_goto_renew).setVisibility(View.GONE);
            int color1 = context.getResources().getColor(R.color.color_D9000000);
            int color2 = context.getResources().getColor(R.color.color_73000000);
            productName.setTextColor(color1);
            holderName.setTextColor(color2);
            dealNumber.setTextColor(color2);
            statusTv.setText("已缴续年保费，推广费已到账");
            statusMore.setText("已缴续年保费，推广费已到账");
        }
        //可续保
        else if (slipBean.getDealStatus().contains("可续保")) {
            // Renewable policies reuse the rate view for the service charge, overwriting the
            // percentage set above, and hide it when there is no charge; the status turns red and
            // the button reads "去续保".
            if (!StringUtils2.isEmpty(slipBean.getServiceCharge())) {
                renewTv.setText(String.format(context.getString(R.string.renewal_service_charge), slipBean.getServiceCharge()));
                renewTv.setVisibility(View.VISIBLE);
            } else {
                renewTv.setVisibility(View.GONE);
            }
            int statusColor = context.getResources().getColor(R.color.color_e62e34);
            dealStatus.setTextColor(statusColor);
            renewTv.setTextColor(statusColor);
            renewTv.setBackground(context.getResources().getDrawable(R.drawable.bg_border_renewal));
            baseViewHolder.setText(R.id.tv_goto_renew, "去续保");
            baseViewHolder.getView(R.id.tv_goto_renew).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.tv_goto_renew).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            int color1 = context.getResources().getColor(R.color.color_D9000000);
            int color2 = context.getResources().getColor(R.color.color_73000000);
            productName.setTextColor(color1);
            holderName.setTextColor(color2);
            dealNumber.setTextColor(color2);
            statusTv.setText("完成续保可获得推广费");
            statusMore.setText("完成续保可获得推广费");
        }
        //已退保
        else if (slipBean.getDealStatus().contains("已退保")) {
            // Surrendered policies grey out the title, holder, number, status and rate badge and
            // hide the renew button.
            renewTv.setTextColor(context.getResources().getColor(R.color.color_4D000000));
            renewTv.setBackground(context.getResources().getDrawable(R.drawable.bg_border_renewal_gray));
            int statusColor = context.getResources().getColor(R.color.color_4D000000);
            baseViewHolder.getView(R.id.tv_goto_renew).setVisibility(View.GONE);
            productName.setTextColor(statusColor);
            holderName.setTextColor(statusColor);
            dealNumber.setTextColor(statusColor);
            dealStatus.setTextColor(statusColor);
            statusTv.setText("已退保，保障已失效");
            statusMore.setText("已退保，保障已失效");
        }
        //已失效
        else if (slipBean.getDealStatus().contains("失效")) {
            // Matching only "失效" catches any status containing that phrase, such as "已失效"; it is
            // greyed out like a surrendered policy but with an expiry message.
            renewTv.setTextColor(context.getResources().getColor(R.color.color_4D000000));
            renewTv.setBackground(context.getResources().getDrawable(R.drawable.bg_border_renewal_gray));
            int statusColor = context.getResources().getColor(R.color.color_4D000000);
            baseViewHolder.getView(R.id.tv_goto_renew).setVisibility(View.GONE);
            productName.setTextColor(statusColor);
            holderName.setTextColor(statusColor);
            dealNumber.setTextColor(statusColor);
            dealStatus.setTextColor(statusColor);
            statusTv.setText("保单已过期，请再次投保");
            statusMore.setText("保单已过期，请再次投保");
        }
        //待生效
        else if (slipBean.getDealStatus().contains("待生效")) {
            // Policies not yet in force hide the rate view at the end of this branch, so neither a
            // rate nor a service charge shows for them.
            int statusColor = context.getResources().getColor(R.color.color_e62e34);
            dealStatus.setTextColor(statusColor);
            renewTv.setTextColor(statusColor);
            renewTv.setBackground(context.getResources().getDrawable(R.drawable.bg_border_renewal));
            baseViewHolder.getView(R.id.tv_goto_renew).setVisibility(View.GONE);
            int color1 = context.getResources().getColor(R.color.color_D9000000);
            int color2 = context.getResources().getColor(R.color.color_73000000);
            productName.setTextColor(color1);
            holderName.setTextColor(color2);
            dealNumber.setTextColor(color2);
            statusTv.setText("保单未生效或未过犹豫期");
            statusMore.setText("保单未生效或未过犹豫期");
            renewTv.setVisibility(View.GONE);
        }
        //保障进行中
        else if (slipBean.getDealStatus().contains("保障进行中")) {
            // Policies in force get the same colours and advice text as the "PACX" branch, but no
            // button and no vehicle rows.
            int greenColor = context.getResources().getColor(R.color.color_34AE69);
            dealStatus.setTextColor(greenColor);
            int statusColor = context.getResources().getColor(R.color.color_e62e34);
            renewTv.setTextColor(statusColor);
            renewTv.setBackground(context.getResources().getDrawable(R.drawable.bg_border_renewal));
            baseViewHolder.getView(R.id.tv_goto_renew).setVisibility(View.GONE);
            int color1 = context.getResources().getColor(R.color.color_D9000000);
            int color2 = context.getResources().getColor(R.color.color_73000000);
            productName.setTextColor(color1);
            holderName.setTextColor(color2);
            dealNumber.setTextColor(color2);
            statusTv.setText("保单已生效，保障进行中");
            statusMore.setText("保单已生效，保障进行中");
        }

        final View bottomAbstract = baseViewHolder.getView(R.id.bottom_abstract);
        final View bottomDetail = baseViewHolder.getView(R.id.bottom_detail);
        TextView bottomMore = (TextView) baseViewHolder.getView(R.id.tv_more);
        TextView bottomPack = (TextView) baseViewHolder.getView(R.id.tv_pack);
        bottomMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        bottomPack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Exactly one footer is visible: the short one while isUnfold() is false, the detailed one
        // once it is true. The flag lives on the bean, so a recycled row shows the state of the
        // item it now holds.
        if (!slipBean.isUnfold()) {
            bottomAbstract.setVisibility(View.VISIBLE);
            bottomDetail.setVisibility(View.GONE);
        } else {
            bottomAbstract.setVisibility(View.GONE);
            bottomDetail.setVisibility(View.VISIBLE);
        }
    }
}
