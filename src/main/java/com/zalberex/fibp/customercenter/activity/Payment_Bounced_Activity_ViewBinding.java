/*
 * Wires the activity's rl and tv_cancel fields to views in the source layout and routes clicks on
 * both to target.onClick, and unbind undoes all of it. Both views are required: findRequiredView
 * throws when an id is missing, and castView throws when the view is not the expected type.
 */
package com.zalberex.fibp.customercenter.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;

public class Payment_Bounced_Activity_ViewBinding implements Unbinder {
  public Payment_Bounced_Activity target;

  public View rlView;
  public View cancelView;

  public Payment_Bounced_Activity_ViewBinding(Payment_Bounced_Activity target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.rl, "field 'rl' and method 'onClick'");
    target.rl = Utils.castView(view, R.id.rl, "field 'rl'", LinearLayout.class);
    rlView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = Utils.castView(view, R.id.cancel_button, "field 'tv_cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Payment_Bounced_Activity target = this.target;
    // target is nulled first, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.rl = null;
    target.tv_cancel = null;

    // Removing the listeners means the views no longer keep target reachable through the anonymous
    // click handlers.
    rlView.setOnClickListener(null);
    rlView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
