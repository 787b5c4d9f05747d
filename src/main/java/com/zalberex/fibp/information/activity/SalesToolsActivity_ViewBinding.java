/*
 * Implements the ButterKnife binding for SalesToolsActivity. The constructor looks up each of the
 * eight tool buttons in source and attaches a debouncing click listener that forwards to
 * onViewClicked. The fields keep each view so unbind can detach its listener and drop the
 * reference.
 */
package com.zalberex.fibp.information.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;

public class SalesToolsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here marks the binding as already released.
   */
  public SalesToolsActivity target;

  public View bzcpView;
  public View rzcpView;
  public View pyqzxView;
  public View pyqhbView;
  public View cardView;
  public View velmeTixView;
  public View grmpView;
  public View txhhdlView;

  public SalesToolsActivity_ViewBinding(final SalesToolsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the method in
    // that error.
    view = Utils.findRequiredView(source, R.id.btn_bzcp, "method 'onViewClicked'");
    bzcpView = view;
    // DebouncingOnClickListener drops a click arriving while a previous one is still being
    // handled, so a double tap opens the target only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rzcp, "method 'onViewClicked'");
    rzcpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pyqzx, "method 'onViewClicked'");
    pyqzxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pyqhb, "method 'onViewClicked'");
    pyqhbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_card, "method 'onViewClicked'");
    cardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_velmetix, "method 'onViewClicked'");
    velmeTixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_grmp, "method 'onViewClicked'");
    grmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_txhhdl, "method 'onViewClicked'");
    txhhdlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of silently passing over already-null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener stops the views from keeping a reference to the activity after
    // unbinding.
    bzcpView.setOnClickListener(null);
    bzcpView = null;
    rzcpView.setOnClickListener(null);
    rzcpView = null;
    pyqzxView.setOnClickListener(null);
    pyqzxView = null;
    pyqhbView.setOnClickListener(null);
    pyqhbView = null;
    cardView.setOnClickListener(null);
    cardView = null;
    velmeTixView.setOnClickListener(null);
    velmeTixView = null;
    grmpView.setOnClickListener(null);
    grmpView = null;
    txhhdlView.setOnClickListener(null);
    txhhdlView = null;
  }
}
