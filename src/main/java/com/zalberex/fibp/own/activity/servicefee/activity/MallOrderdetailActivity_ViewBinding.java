/*
 * Connects a MallOrderdetailActivity to its layout. The constructor finds each required view under
 * source and stores it in the activity's fields. The location row and the invoice text get
 * debounced click listeners that call the activity's onClick. unbind clears every field and both
 * listeners, and it can run only once.
 */
package com.zalberex.fibp.own.activity.servicefee.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;
import com.zalberex.fibp.widget.CMUImageView;
import com.zalberex.fibp.widget.time.TimerView;

public class MallOrderdetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which marks the binding as cleared.
   */
  public MallOrderdetailActivity target;

  /**
   * The location row and invoice views are kept here only so unbind can remove their listeners.
   */
  public View viewClLoaction;

  public View viewTvInvoice;

  /**
   * Every lookup is required: if an id is missing from source, or the view is not of the requested
   * class, it fails with an exception naming the field. The layout must therefore contain all of
   * these views.
   */
  public MallOrderdetailActivity_ViewBinding(final MallOrderdetailActivity target, View source) {
    this.target = target;

    View view;
    target.mLogisticsStatus = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_logistics_status, "field 'mLogisticsStatus'", TextView.class);
    target.mTvReceiver = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_receiver, "field 'mTvReceiver'", TextView.class);
    target.mTvWayBill = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_waybill, "field 'mTvWayBill'", TextView.class);
    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_mobile_number, "field 'mTvMobile'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_address, "field 'mAddress'", TextView.class);
    target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_productname, "field 'mTvProductName'", TextView.class);
    target.mTvAttrDesc = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_attrdesc, "field 'mTvAttrDesc'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_price, "field 'mTvPrice'", TextView.class);
    target.mTvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_quantity, "field 'mTvQuantity'", TextView.class);
    target.mTvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_order_no, "field 'mTvOrderNo'", TextView.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_orderdetail_image, "field 'mIvImage'", CMUImageView.class);
    target.mTvCreatedDate = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_created_date, "field 'mTvCreatedDate'", TextView.class);
    target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_pay_type, "field 'mTvPayType'", TextView.class);
    target.mTvDeliverType = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_deliver_type, "field 'mTvDeliverType'", TextView.class);
    target.mTvInvoceType = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_invoce_type, "field 'mTvInvoceType'", TextView.class);
    target.mTvRental = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_rental, "field 'mTvRental'", TextView.class);
    target.mTvDeliverMoney = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_deliver_money, "field 'mTvDeliverMoney'", TextView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_amount, "field 'mTvAmount'", TextView.class);
    target.mPreferentialMoney = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_preferentialMoney, "field 'mPreferentialMoney'", TextView.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_orderdetail_more, "field 'mIvMore'", ImageView.class);
    // The location row is looked up once as a plain view, then cast for mClLoaction and reused for
    // the listener.
    view = Utils.findRequiredView(source, R.id.cl_orderdetail_loaction, "field 'mClLoaction' and method 'onClick'");
    target.mClLoaction = Utils.castView(view, R.id.cl_orderdetail_loaction, "field 'mClLoaction'", ConstraintLayout.class);
    viewClLoaction = view;
    // Taps are debounced, so quick repeats are dropped. The tapped view is forwarded, and onClick
    // tells the location row and the invoice text apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlPayType = Utils.findRequiredViewAsType(source, R.id.ll_orderdetail_pay_type, "field 'mLlPayType'", LinearLayout.class);
    target.mBtnLeft = Utils.findRequiredViewAsType(source, R.id.btn_orderdetail_left, "field 'mBtnLeft'", TextView.class);
    // The bottom buttons get fields only; this binding sets no click listener on them.
    target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_orderdetail_right, "field 'mBtnRight'", TextView.class);
    target.mLlDeliverType = Utils.findRequiredViewAsType(source, R.id.ll_orderdetail_deliver_type, "field 'mLlDeliverType'", LinearLayout.class);
    target.mClBottomBar = Utils.findRequiredViewAsType(source, R.id.cl_orderdetail_bottombar, "field 'mClBottomBar'", ConstraintLayout.class);
    // The footer stays a plain View, so no cast is needed.
    target.mVfootView = Utils.findRequiredView(source, R.id.v_orderdetail_footview, "field 'mVfootView'");
    view = Utils.findRequiredView(source, R.id.tv_invoice, "field 'mTvInvoice' and method 'onClick'");
    target.mTvInvoice = Utils.castView(view, R.id.tv_invoice, "field 'mTvInvoice'", TextView.class);
    viewTvInvoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
    target.mRlType = Utils.findRequiredViewAsType(source, R.id.rl_type, "field 'mRlType'", RelativeLayout.class);
    target.mCountTime = Utils.findRequiredViewAsType(source, R.id.tv_count_time, "field 'mCountTime'", TimerView.class);
  }

  @Override
  public void unbind() {
    MallOrderdetailActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so they can be released
    // even while the activity lives on.
    target.mLogisticsStatus = null;
    target.mTvReceiver = null;
    target.mTvWayBill = null;
    target.mTvMobile = null;
    target.mAddress = null;
    target.mTvProductName = null;
    target.mTvAttrDesc = null;
    target.mTvPrice = null;
    target.mTvQuantity = null;
    target.mTvOrderNo = null;
    target.mIvImage = null;
    target.mTvCreatedDate = null;
    target.mTvPayType = null;
    target.mTvDeliverType = null;
    target.mTvInvoceType = null;
    target.mTvRental = null;
    target.mTvDeliverMoney = null;
    target.mTvAmount = null;
    target.mPreferentialMoney = null;
    target.mIvMore = null;
    target.mClLoaction = null;
    target.mLlPayType = null;
    target.mBtnLeft = null;
    target.mBtnRight = null;
    target.mLlDeliverType = null;
    target.mClBottomBar = null;
    target.mVfootView = null;
    target.mTvInvoice = null;
    target.mTvText = null;
    target.mRlType = null;
    target.mCountTime = null;

    // Clearing the listeners removes the views' references to the activity, which each anonymous
    // listener held through target.
    viewClLoaction.setOnClickListener(null);
    viewClLoaction = null;
    viewTvInvoice.setOnClickListener(null);
    viewTvInvoice = null;
  }
}
