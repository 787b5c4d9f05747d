/*
 * Wires the renewal reminder screen's views to its activity and routes clicks on five of them to
 * one shared onClick. The constructor looks up each view in source and stores some on the
 * activity. It keeps the clickable views in its own fields. unbind undoes all of this, and it must
 * run at most once per binding.
 */
package com.zalberex.fibp.own.renewal.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;

public class RenewalRemindActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the binding has already been released.
   */
  public RenewalRemindActivity target;
  /**
   * Each of these five views is kept only so unbind can detach the click listener placed on it.
   */
  public View cancelView;
  public View weichatView;
  public View noteView;
  public View linkView;
  public View nullView;

  public RenewalRemindActivity_ViewBinding(RenewalRemindActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent from source; the quoted text only names this
    // binding in that error.
    target.mRemind = Utils.findRequiredView(source, R.id.tv_remind, "field 'mRemind'");
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mCancel' and method 'onClick'");
    target.mCancel = view;
    cancelView = view;
    // Debounced: after one debounced click fires, further ones are ignored until the main thread
    // re-enables them, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a field only; it gets no click listener.
    target.mChanel = Utils.findRequiredView(source, R.id.cl_share_chanel, "field 'mChanel'");
    // These four views have no field on the activity, and every click reaches the same onClick,
    // which must tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.ll_weichat, "method 'onClick'");
    weichatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_note, "method 'onClick'");
    noteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_link, "method 'onClick'");
    linkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_null, "method 'onClick'");
    nullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RenewalRemindActivity target = this.target;
    // A second call throws here instead of touching views that were already released.
    if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
    // Cleared first, so the null check above fails on any later call.
    this.target = null;

    target.mRemind = null;
    target.mCancel = null;
    target.mChanel = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    weichatView.setOnClickListener(null);
    weichatView = null;
    noteView.setOnClickListener(null);
    noteView = null;
    linkView.setOnClickListener(null);
    linkView = null;
    nullView.setOnClickListener(null);
    nullView = null;
  }
}
