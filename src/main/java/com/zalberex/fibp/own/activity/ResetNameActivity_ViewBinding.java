/*
 * Binds ResetNameActivity's views and clicks for ButterKnife. The constructor looks up the three
 * views in source, stores them in the activity's fields, and routes clicks on the clear icon and
 * the OK button to onViewClicked through debouncing listeners. unbind reverses this by clearing
 * the activity's fields and both listeners. A second unbind throws, because target is already
 * null.
 */
package com.zalberex.fibp.own.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;

public class ResetNameActivity_ViewBinding implements Unbinder {
  public ResetNameActivity target;

  /**
   * Kept so that unbind can detach the listeners from these views.
   */
  public View imageCancelView;
  public View btnOkView;

  public ResetNameActivity_ViewBinding(final ResetNameActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // findRequiredView fails with this description if the id is missing from the layout. The view
    // is then cast to the field's type.
    view = Utils.findRequiredView(source, R.id.image_cancel, "field 'imageCancel' and method 'onViewClicked'");
    target.imageCancel = Utils.castView(view, R.id.image_cancel, "field 'imageCancel'", ImageView.class);
    imageCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn_ok, "field 'btn'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetNameActivity target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.imageCancel = null;
    target.btn = null;

    imageCancelView.setOnClickListener(null);
    imageCancelView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
