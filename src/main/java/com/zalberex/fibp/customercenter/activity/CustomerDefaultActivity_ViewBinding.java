/*
 * Binds the ll_customer_count row into CustomerDefaultActivity.mllCount and sends clicks on the
 * two share views to its onClick, which branches on the view id. unbind clears the field and both
 * listeners, and throws if run twice.
 */
package com.zalberex.fibp.customercenter.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;

public class CustomerDefaultActivity_ViewBinding implements Unbinder {
    public CustomerDefaultActivity target;
    /**
     * Kept here so unbind can detach the listeners; the activity has no fields for these two
     * views.
     */
    public View viewShareProduct;
    public View viewShareInformation;

    public CustomerDefaultActivity_ViewBinding(final CustomerDefaultActivity target, View source) {
        this.target = target;

        target.mllCount = Utils.findRequiredViewAsType(source, R.id.ll_customer_count, "field 'mllCount'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.ll_share_product, "method 'onClick'");
        viewShareProduct = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share_information, "method 'onClick'");
        viewShareInformation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CustomerDefaultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any repeated unbind fail at the guard above.
        this.target = null;

        target.mllCount = null;

        // Both listeners capture target, so removing them stops the views from holding the
        // activity.
        viewShareProduct.setOnClickListener(null);
        viewShareProduct = null;
        viewShareInformation.setOnClickListener(null);
        viewShareInformation = null;
    }
}
