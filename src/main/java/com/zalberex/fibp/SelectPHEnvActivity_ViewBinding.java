/*
 * Binds and clears SelectPHEnvActivity's four radio group fields for ButterKnife. The constructor
 * looks up each group by id in source and fails if one is missing or not a RadioGroup. unbind
 * nulls the fields and throws on a second call, because the first call clears target.
 */
package com.zalberex.fibp;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SelectPHEnvActivity_ViewBinding implements Unbinder {
  public SelectPHEnvActivity target;

  public SelectPHEnvActivity_ViewBinding(SelectPHEnvActivity target, View source) {
    this.target = target;

    target.ssEnv = Utils.findRequiredViewAsType(source, R.id.phenv_ss_group, "field 'ssEnv'", RadioGroup.class);
    target.pafEnv = Utils.findRequiredViewAsType(source, R.id.phenv_paf_group, "field 'pafEnv'", RadioGroup.class);
    target.bigDataEnv = Utils.findRequiredViewAsType(source, R.id.phenv_bigdata_group, "field 'bigDataEnv'", RadioGroup.class);
    target.lufaxEnv = Utils.findRequiredViewAsType(source, R.id.phenv_lufax_group, "field 'lufaxEnv'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    SelectPHEnvActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ssEnv = null;
    target.pafEnv = null;
    target.bigDataEnv = null;
    target.lufaxEnv = null;
  }
}
