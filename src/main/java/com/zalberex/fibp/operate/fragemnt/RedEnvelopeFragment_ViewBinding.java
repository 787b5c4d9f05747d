/*
 * Looks up the fragment's views by id in the inflated layout and stores them in its fields, then
 * clears those fields on unbind. RedEnvelopeFragment gets this object from ButterKnife.bind and
 * calls unbind in onDestroy.
 */
package com.zalberex.fibp.operate.fragemnt;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;

public class RedEnvelopeFragment_ViewBinding implements Unbinder {
  public RedEnvelopeFragment target;

  public RedEnvelopeFragment_ViewBinding(RedEnvelopeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    target.imgHeaderTitle = Utils.findRequiredViewAsType(source, R.id.headerTitle, "field 'imgHeaderTitle'", AppCompatImageView.class);
    target.velmeTixImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'velmeTixImg'", AppCompatImageView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ConstraintLayout.class);
    target.mark = Utils.findRequiredView(source, R.id.mark, "field 'mark'");
    target.ivCountdownNum = Utils.findRequiredViewAsType(source, R.id.iv_countdown_num, "field 'ivCountdownNum'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    RedEnvelopeFragment target = this.target;
    // A second unbind throws, because the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountdown = null;
    target.imgHeaderTitle = null;
    target.velmeTixImg = null;
    target.rootLayout = null;
    target.mark = null;
    target.ivCountdownNum = null;
  }
}
