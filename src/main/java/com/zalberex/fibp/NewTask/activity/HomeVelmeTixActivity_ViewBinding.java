/*
 * Binds HomeVelmeTixActivity's fields to views found in a source view and wires three click
 * listeners that forward to target.onViewClicked. It keeps the clickable views so that unbind can
 * detach their listeners and null the target's fields. unbind may be called only once, because the
 * cleared target doubles as the "already unbound" flag.
 */
package com.zalberex.fibp.NewTask.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;

public class HomeVelmeTixActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees the null and throws.
   */
  public HomeVelmeTixActivity target;

  /**
   * These three views are kept only so unbind can remove their click listeners.
   */
  public View viewOpenVelmeTix;

  public View viewClose;

  public View viewOpenButton;

  public HomeVelmeTixActivity_ViewBinding(final HomeVelmeTixActivity target, View source) {
    this.target = target;

    View view;
    // Fails, using this description in its message, if the id is absent from the source view.
    view = Utils.findRequiredView(source, R.id.view_open_velmetix, "field 'mIvOpenVelmeTix' and method 'onViewClicked'");
    target.mIvOpenVelmeTix = Utils.castView(view, R.id.view_open_velmetix, "field 'mIvOpenVelmeTix'", ImageView.class);
    viewOpenVelmeTix = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homeactivity_iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.homeactivity_iv_close, "field 'mIvClose'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The detail view and the amount text are bound without listeners, so unbind only nulls their
    // fields.
    target.viewVelmeTixDetail = Utils.findRequiredView(source, R.id.view_velmetix_detail, "field 'viewVelmeTixDetail'");
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    // This button has no field on the target; the reference held here exists only to detach its
    // listener later.
    view = Utils.findRequiredView(source, R.id.btn_open_velmetix, "method 'onViewClicked'");
    viewOpenButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeVelmeTixActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvOpenVelmeTix = null;
    target.mIvClose = null;
    target.viewVelmeTixDetail = null;
    target.tvAmount = null;

    // Removing the listeners stops the views from calling back into the activity after unbinding.
    viewOpenVelmeTix.setOnClickListener(null);
    viewOpenVelmeTix = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewOpenButton.setOnClickListener(null);
    viewOpenButton = null;
  }
}
