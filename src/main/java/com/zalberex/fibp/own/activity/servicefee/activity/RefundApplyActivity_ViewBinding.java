/*
 * Binds the view fields of RefundApplyActivity and routes taps from three views, the submit text
 * and the refund-reason and refund-area rows, to its onClickEvent. Views that get a listener are
 * also kept in the view* fields so that unbind can remove it. Plain lookups are stored only on the
 * activity. Taps go through DebouncingOnClickListener, which ignores a click that follows another
 * before the main thread has posted its reset. unbind clears the activity's fields, detaches each
 * listener and throws if called a second time.
 */
package com.zalberex.fibp.own.activity.servicefee.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;
import com.zalberex.fibp.widget.CMUImageView;

public class RefundApplyActivity_ViewBinding implements Unbinder {
    public RefundApplyActivity target;

    /**
     * Kept only so unbind can remove the listeners set here; each is the same view object that
     * receives its listener.
     */
    public View viewSubmit;
    public View viewRefundReason;
    public View viewRefundArea;

    public RefundApplyActivity_ViewBinding(final RefundApplyActivity target, View source) {
        this.target = target;

        // Reused for each clickable lookup in turn; its value matters only until it is copied into
        // the matching view* field.
        View view;
        target.tvRefundReason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'tvRefundReason'", TextView.class);
        target.etRefundDesc = Utils.findRequiredViewAsType(source, R.id.et_refund_desc, "field 'etRefundDesc'", EditText.class);
        target.tvReturnMoneyDesc = Utils.findRequiredViewAsType(source, R.id.tv_return_money_desc, "field 'tvReturnMoneyDesc'", TextView.class);
        target.tvReturnMoney = Utils.findRequiredViewAsType(source, R.id.tv_return_money, "field 'tvReturnMoney'", TextView.class);
        target.mScrollview = Utils.findRequiredViewAsType(source, R.id.sl_container, "field 'mScrollview'", ScrollView.class);
        target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProductImage'", CMUImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tvQuantity'", TextView.class);
        // tv_submit is both a field and a click target, so it is found once as a plain View and
        // then cast for the field; the message names both uses in any failure.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClickEvent'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        viewSubmit = view;
        // The anonymous listener captures the final target, so each tap calls onClickEvent with
        // the tapped view as p0.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        target.mHsvContainer = Utils.findRequiredViewAsType(source, R.id.hsv_container, "field 'mHsvContainer'", HorizontalScrollView.class);
        // These two rows have no field on the activity; they are looked up only to attach the same
        // onClickEvent handler, which receives the tapped view.
        view = Utils.findRequiredView(source, R.id.rl_refund_reason, "method 'onClickEvent'");
        viewRefundReason = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_refund_area, "method 'onClickEvent'");
        viewRefundArea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RefundApplyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRefundReason = null;
        target.etRefundDesc = null;
        target.tvReturnMoneyDesc = null;
        target.tvReturnMoney = null;
        target.mScrollview = null;
        target.ivProductImage = null;
        target.tvTitle = null;
        target.tvDesc = null;
        target.tvPrice = null;
        target.tvQuantity = null;
        target.tvSubmit = null;
        target.mHsvContainer = null;

        // Each anonymous listener holds target, so leaving it set would keep the activity
        // reachable from its views; after this the view* fields are null too.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewRefundReason.setOnClickListener(null);
        viewRefundReason = null;
        viewRefundArea.setOnClickListener(null);
        viewRefundArea = null;
    }
}
