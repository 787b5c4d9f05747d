/*
 * Shows a tracking screen for one order, reached through the "/order/tracking" route. onCreate
 * sets the layout before super.onCreate and binds views with ButterKnife before anything touches
 * them. It then reads the order number from the intent extras and hands off to initTrackingViews,
 * which depends on both the bound views and trackingNumber being ready. Of the bound views, this
 * code writes only the order number and the visibility of three of them.
 */
package com.zalberex.fibp.own.activity.servicefee.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;

@Route(path = "/order/tracking")
public class OrderTrackingActivity extends CMUBaseActivity {

    @BindView(R.id.cl_tracking_item1)
    public ConstraintLayout mItemOne;
    @BindView(R.id.cl_tracking_item2)
    public ConstraintLayout mItemTwo;
    @BindView(R.id.cl_tracking_item3)
    public ConstraintLayout mItemThree;
    @BindView(R.id.tv_tracking_order_number)
    public TextView mTvOrderNumber;
    @BindView(R.id.tv_tracking_delivery)
    public TextView mTvDelivety;
    @BindView(R.id.tv_traking_status)
    public TextView mTvStatus;
    @BindView(R.id.tv_tracking_updatedate)
    public TextView mTvUpdateDate;
    @BindView(R.id.tv_tracking_deliverydate)
    public TextView mTvDelivetyDate;
    @BindView(R.id.tv_tracking_submitdate)
    public TextView mTvSubmitDate;
    @BindView(R.id.tv_tracking_submit)
    public TextView mTvSubmit;
    @BindView(R.id.ll_tracking_info)
    public LinearLayout mLlInfo;

    /**
     * Stays null when the intent carries no extras or no such key; initTrackingViews still runs
     * and passes that null to setText.
     */
    public String trackingNumber;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void onLeftClick(View leftView) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place when the base class's
        // onCreate runs.
        setContentView(R.layout.activity_order_tracking);
        super.onCreate(savedInstanceState);
        // Binding must follow setContentView, because ButterKnife looks the views up in the
        // content view that is already set; before that every bound field would still be null.
        ButterKnife.bind(this);

        setTitleTxt("订单追踪");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            trackingNumber = extras.getString("intent_key_id"); // the order's number, as its openers send it
        }
        // Must come after both the bind and the extras read, since it uses the bound views and
        // trackingNumber.
        initTrackingViews();
    }

    /**
     * Shows the order's number; hides the first and third items and the info block. Item two keeps
     * its layout visibility.
     */
    public final void initTrackingViews() {
        mTvOrderNumber.setText(trackingNumber);
        mItemOne.setVisibility(View.GONE);
        mLlInfo.setVisibility(View.GONE);
        mItemThree.setVisibility(View.GONE);
    }
}
