/*
 * Connects each view field of OrderTrackingActivity to its view in the layout, and disconnects
 * them on unbind. The constructor looks up every id under source with
 * Utils.findRequiredViewAsType. That call throws when the view is missing or has a different type,
 * and the quoted string names the field in that error. unbind may run only once: it drops target
 * first, so a second call throws.
 */
package com.zalberex.fibp.own.activity.servicefee.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;

public class OrderTrackingActivity_ViewBinding implements Unbinder {
    public OrderTrackingActivity target;

    public OrderTrackingActivity_ViewBinding(OrderTrackingActivity target, View source) {
        this.target = target;

        target.mItemOne = Utils.findRequiredViewAsType(source, R.id.cl_tracking_item1, "field 'mItemOne'", ConstraintLayout.class);
        target.mItemTwo = Utils.findRequiredViewAsType(source, R.id.cl_tracking_item2, "field 'mItemTwo'", ConstraintLayout.class);
        target.mItemThree = Utils.findRequiredViewAsType(source, R.id.cl_tracking_item3, "field 'mItemThree'", ConstraintLayout.class);
        target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_tracking_order_number, "field 'mTvOrderNumber'", TextView.class);
        target.mTvDelivety = Utils.findRequiredViewAsType(source, R.id.tv_tracking_delivery, "field 'mTvDelivety'", TextView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_traking_status, "field 'mTvStatus'", TextView.class);
        target.mTvUpdateDate = Utils.findRequiredViewAsType(source, R.id.tv_tracking_updatedate, "field 'mTvUpdateDate'", TextView.class);
        target.mTvDelivetyDate = Utils.findRequiredViewAsType(source, R.id.tv_tracking_deliverydate, "field 'mTvDelivetyDate'", TextView.class);
        target.mTvSubmitDate = Utils.findRequiredViewAsType(source, R.id.tv_tracking_submitdate, "field 'mTvSubmitDate'", TextView.class);
        target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_tracking_submit, "field 'mTvSubmit'", TextView.class);
        target.mLlInfo = Utils.findRequiredViewAsType(source, R.id.ll_tracking_info, "field 'mLlInfo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        OrderTrackingActivity target = this.target;
        // Reading and clearing this.target before touching any field makes a repeated unbind fail
        // at once with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity no longer holds its views, and any later use of these fields in
        // the activity throws NullPointerException.
        target.mItemOne = null;
        target.mItemTwo = null;
        target.mItemThree = null;
        target.mTvOrderNumber = null;
        target.mTvDelivety = null;
        target.mTvStatus = null;
        target.mTvUpdateDate = null;
        target.mTvDelivetyDate = null;
        target.mTvSubmitDate = null;
        target.mTvSubmit = null;
        target.mLlInfo = null;
    }
}
