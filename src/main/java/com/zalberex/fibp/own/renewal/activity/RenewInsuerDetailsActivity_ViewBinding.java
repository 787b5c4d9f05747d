/*
 * Connects each view field of RenewInsuerDetailsActivity to the view with the matching id in a
 * given view tree, and clears all of them again on unbind. The constructor looks up all
 * twenty-eight ids; a missing id or a view of the wrong type fails at once with an error that
 * names the field. unbind can run only once per binding, because it drops its target reference
 * before clearing the fields.
 */
package com.zalberex.fibp.own.renewal.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;

public class RenewInsuerDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks a binding that has already been cleared.
     */
    public RenewInsuerDetailsActivity target;
    public RenewInsuerDetailsActivity_ViewBinding(RenewInsuerDetailsActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType both finds and casts, so the source tree must contain every id
        // below with a view of the stated class.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
        target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
        target.tvPolicyNumber = Utils.findRequiredViewAsType(source, R.id.tv_policy_number, "field 'tvPolicyNumber'", TextView.class);
        target.tvPolicyStatus = Utils.findRequiredViewAsType(source, R.id.tv_policy_status, "field 'tvPolicyStatus'", TextView.class);
        target.tvTitleTradeTime = Utils.findRequiredViewAsType(source, R.id.tv_title_trade_time, "field 'tvTitleTradeTime'", TextView.class);
        target.tvTradeTime = Utils.findRequiredViewAsType(source, R.id.tv_trade_time, "field 'tvTradeTime'", TextView.class);
        target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
        target.tvTitleTradeMoney = Utils.findRequiredViewAsType(source, R.id.tv_title_trade_money, "field 'tvTitleTradeMoney'", TextView.class);
        target.tvTradeMoney = Utils.findRequiredViewAsType(source, R.id.tv_trade_money, "field 'tvTradeMoney'", TextView.class);
        target.tvInsuredAmount = Utils.findRequiredViewAsType(source, R.id.tv_insured_amount, "field 'tvInsuredAmount'", TextView.class);
        target.tvInsuredStartTime = Utils.findRequiredViewAsType(source, R.id.tv_insured_start_time, "field 'tvInsuredStartTime'", TextView.class);
        target.tvInsuredEndTime = Utils.findRequiredViewAsType(source, R.id.tv_insured_end_time, "field 'tvInsuredEndTime'", TextView.class);
        target.tvTitleMoney = Utils.findRequiredViewAsType(source, R.id.tv_title_money, "field 'tvTitleMoney'", TextView.class);
        target.tvPropagandaMoney = Utils.findRequiredViewAsType(source, R.id.tv_propaganda_money, "field 'tvPropagandaMoney'", TextView.class);
        // The three section containers are cast to LinearLayout, so the layout must declare these
        // ids as LinearLayouts.
        target.llInsuredAmount = Utils.findRequiredViewAsType(source, R.id.ll_insured_amount, "field 'llInsuredAmount'", LinearLayout.class);
        target.llPolicyHolder = Utils.findRequiredViewAsType(source, R.id.ll_policy_holder, "field 'llPolicyHolder'", LinearLayout.class);
        target.tvPhName = Utils.findRequiredViewAsType(source, R.id.tv_ph_name, "field 'tvPhName'", TextView.class);
        target.tvPhPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_ph_phone_number, "field 'tvPhPhoneNumber'", TextView.class);
        target.tvPhIdType = Utils.findRequiredViewAsType(source, R.id.tv_ph_id_type, "field 'tvPhIdType'", TextView.class);
        // The id tv_ph_id_number fills the field tvPIdNumber; the description string uses the
        // field name so that errors point at the Java field.
        target.tvPIdNumber = Utils.findRequiredViewAsType(source, R.id.tv_ph_id_number, "field 'tvPIdNumber'", TextView.class);
        target.llInsured = Utils.findRequiredViewAsType(source, R.id.ll_insured, "field 'llInsured'", LinearLayout.class);
        target.tvInsuredName = Utils.findRequiredViewAsType(source, R.id.tv_insured_name, "field 'tvInsuredName'", TextView.class);
        target.tvInsuredPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_insured_phone_number, "field 'tvInsuredPhoneNumber'", TextView.class);
        target.tvInsuredIdType = Utils.findRequiredViewAsType(source, R.id.tv_insured_id_type, "field 'tvInsuredIdType'", TextView.class);
        target.tvInsuredIdNumber = Utils.findRequiredViewAsType(source, R.id.tv_insured_id_number, "field 'tvInsuredIdNumber'", TextView.class);
        target.tvISName = Utils.findRequiredViewAsType(source, R.id.tv_iSName, "field 'tvISName'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled before the views are cleared, so
        // a second unbind throws "Bindings already cleared." instead of repeating the work.
        RenewInsuerDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // After this point the activity no longer holds any of its views, and any later code that
        // reads these fields gets null.
        target.tvName = null;
        target.tvStatus = null;
        target.tvProductName = null;
        target.tvCustomerName = null;
        target.tvPolicyNumber = null;
        target.tvPolicyStatus = null;
        target.tvTitleTradeTime = null;
        target.tvTradeTime = null;
        target.tvPayWay = null;
        target.tvTitleTradeMoney = null;
        target.tvTradeMoney = null;
        target.tvInsuredAmount = null;
        target.tvInsuredStartTime = null;
        target.tvInsuredEndTime = null;
        target.tvTitleMoney = null;
        target.tvPropagandaMoney = null;
        target.llInsuredAmount = null;
        target.llPolicyHolder = null;
        target.tvPhName = null;
        target.tvPhPhoneNumber = null;
        target.tvPhIdType = null;
        target.tvPIdNumber = null;
        target.llInsured = null;
        target.tvInsuredName = null;
        target.tvInsuredPhoneNumber = null;
        target.tvInsuredIdType = null;
        target.tvInsuredIdNumber = null;
        target.tvISName = null;
    }
}
