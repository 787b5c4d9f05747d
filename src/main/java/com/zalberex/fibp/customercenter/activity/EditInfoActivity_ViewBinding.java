/*
 * Connects EditInfoActivity's two view fields to views in the given layout by id, and clears them
 * again on unbind.
 */
package com.zalberex.fibp.customercenter.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;

public class EditInfoActivity_ViewBinding implements Unbinder {
  private EditInfoActivity target;

  public EditInfoActivity_ViewBinding(EditInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and names
    // the field in the message.
    target.tv_edit_info = Utils.findRequiredViewAsType(source, R.id.tv_editinfo, "field 'tv_edit_info'", TextView.class);
    target.et_edit_info = Utils.findRequiredViewAsType(source, R.id.et_editinfo_name, "field 'et_edit_info'", EditText.class);
  }

  @Override
  public void unbind() {
    EditInfoActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_edit_info = null;
    target.et_edit_info = null;
  }
}
