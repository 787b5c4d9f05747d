/*
 * Binds the eighteen view fields of RefundReplenishActivity and sends taps from four views to its
 * onClick, the same ids as its @OnClick list. Three of these clickable views are also activity
 * fields, so each is found once and then cast. rl_logistic_number is only a click target, which is
 * why the activity uses findViewById to lock it. Each clickable view is also kept in a view*
 * field. unbind nulls the activity's fields, detaches the four listeners and throws if run twice.
 */
package com.zalberex.fibp.own.activity.servicefee.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;
import com.zalberex.fibp.widget.CMUImageView;

public class RefundReplenishActivity_ViewBinding implements Unbinder {
    public RefundReplenishActivity target;

    /**
     * References held only so unbind can remove the listeners; each matches one id handled by the
     * activity's onClick.
     */
    public View viewRefundReason;
    public View viewSubmit;
    public View viewLogisticCrops;
    public View viewLogisticNumber;

    public RefundReplenishActivity_ViewBinding(final RefundReplenishActivity target, View source) {
        this.target = target;

        View view;
        target.tvCropsName = Utils.findRequiredViewAsType(source, R.id.tv_crops_name, "field 'tvCropsName'", TextView.class);
        // Bound as EditText, so a different widget type under this id makes the lookup throw.
        target.etLogisNum = Utils.findRequiredViewAsType(source, R.id.tv_logistic_number, "field 'etLogisNum'", EditText.class);
        target.tvRefundReason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'tvRefundReason'", TextView.class);
        target.tvReturnMoneyDesc = Utils.findRequiredViewAsType(source, R.id.tv_return_money_desc, "field 'tvReturnMoneyDesc'", TextView.class);
        target.tvReturnMoney = Utils.findRequiredViewAsType(source, R.id.tv_return_money, "field 'tvReturnMoney'", TextView.class);
        target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProductImage'", CMUImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tvQuantity'", TextView.class);
        // For views that are both field and click target, one findRequiredView feeds the cast, the
        // kept reference and the listener, so all three point at the same view.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        viewSubmit = view;
        // Debounced: a second tap arriving before the main thread posts the reset is dropped, so a
        // fast double tap on submit reaches onClick once and opens a single confirm dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The listener is set here, and onRefundLoaded may later turn off clicks with
        // setClickable(false) to lock the reason row.
        view = Utils.findRequiredView(source, R.id.rl_refund_reason, "field 'rlReason' and method 'onClick'");
        target.rlReason = Utils.castView(view, R.id.rl_refund_reason, "field 'rlReason'", RelativeLayout.class);
        viewRefundReason = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_logistic_crops, "field 'rlCompanyName' and method 'onClick'");
        target.rlCompanyName = Utils.castView(view, R.id.rl_logistic_crops, "field 'rlCompanyName'", RelativeLayout.class);
        viewLogisticCrops = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Receiver fields are plain lookups with no listener; onServiceFeeSupplier writes them.
        target.tvReceiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tvReceiver'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phhone, "field 'tvPhone'", TextView.class);
        target.tvPostalCode = Utils.findRequiredViewAsType(source, R.id.tv_postalcode, "field 'tvPostalCode'", TextView.class);
        target.llReceiverInfo = Utils.findRequiredViewAsType(source, R.id.ll_receiver_info, "field 'llReceiverInfo'", LinearLayout.class);
        // No field for this row: the listener is its only use, and onClick recognises it by
        // R.id.rl_logistic_number.
        view = Utils.findRequiredView(source, R.id.rl_logistic_number, "method 'onClick'");
        viewLogisticNumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RefundReplenishActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here; a newly bound field needs a line in
        // both places.
        target.tvCropsName = null;
        target.etLogisNum = null;
        target.tvRefundReason = null;
        target.tvReturnMoneyDesc = null;
        target.tvReturnMoney = null;
        target.ivProductImage = null;
        target.tvTitle = null;
        target.tvDesc = null;
        target.tvPrice = null;
        target.tvQuantity = null;
        target.tvSubmit = null;
        target.rlReason = null;
        target.rlCompanyName = null;
        target.tvReceiver = null;
        target.tvAddress = null;
        target.tvPhone = null;
        target.tvPostalCode = null;
        target.llReceiverInfo = null;

        // Each listener captures target, so they are removed to stop the views keeping the
        // activity reachable.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewRefundReason.setOnClickListener(null);
        viewRefundReason = null;
        viewLogisticCrops.setOnClickListener(null);
        viewLogisticCrops = null;
        viewLogisticNumber.setOnClickListener(null);
        viewLogisticNumber = null;
    }
}
