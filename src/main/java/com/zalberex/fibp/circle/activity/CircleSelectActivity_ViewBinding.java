/*
 * Fills three CircleSelectActivity fields, the refresh layout and the cancel and confirm labels,
 * from source. It throws if any id is missing or has another type. unbind nulls the three fields
 * and throws IllegalStateException if called twice.
 */
package com.zalberex.fibp.circle.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;
import com.zalberex.fibp.refresh.ui.EasyRefreshLayout;

public class CircleSelectActivity_ViewBinding implements Unbinder {
  public CircleSelectActivity target;

  public CircleSelectActivity_ViewBinding(CircleSelectActivity target, View source) {
    this.target = target;

    target.easyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.easyLayout, "field 'easyRefreshLayout'", EasyRefreshLayout.class);
    target.tvSelectCancel = Utils.findRequiredViewAsType(source, R.id.tv_select_cancel, "field 'tvSelectCancel'", TextView.class);
    target.tvConfirmSelect = Utils.findRequiredViewAsType(source, R.id.tv_confirm_select, "field 'tvConfirmSelect'", TextView.class);
  }

  @Override
  public void unbind() {
    CircleSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind fail at the check above.
    this.target = null;

    target.easyRefreshLayout = null;
    target.tvSelectCancel = null;
    target.tvConfirmSelect = null;
  }
}
