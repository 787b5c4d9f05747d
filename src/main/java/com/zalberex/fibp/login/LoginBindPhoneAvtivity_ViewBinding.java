/*
 * Fills the four view fields of LoginBindPhoneAvtivity from the given root view by id;
 * findRequiredViewAsType fails when an id is missing or has another type. unbind clears those
 * fields and the target reference.
 */
package com.zalberex.fibp.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;
import com.zalberex.fibp.widget.ClearEditText;
import com.zalberex.fibp.widget.PhoneClearEditText;

public class LoginBindPhoneAvtivity_ViewBinding implements Unbinder {
  public LoginBindPhoneAvtivity target;

  public LoginBindPhoneAvtivity_ViewBinding(LoginBindPhoneAvtivity target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.auth_edit_bind_phone, "field 'etPhone'", PhoneClearEditText.class);
    target.etVerCode = Utils.findRequiredViewAsType(source, R.id.cet_bind_phone_vercode, "field 'etVerCode'", ClearEditText.class);
    target.tvGetVerCode = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone_get_vercode, "field 'tvGetVerCode'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone_next, "field 'tvNext'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginBindPhoneAvtivity target = this.target;
    // A second unbind throws because the first one nulls target, so unbinding can happen only once
    // per instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etVerCode = null;
    target.tvGetVerCode = null;
    target.tvNext = null;
  }
}
