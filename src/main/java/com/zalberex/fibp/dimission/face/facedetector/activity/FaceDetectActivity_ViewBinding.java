/*
 * Binds FaceDetectActivity's view fields to views inside a given root and releases them again. The
 * constructor looks up each id in source and assigns it to the matching field on target. The
 * quoted field name appears in the error when a required view is missing or has the wrong type.
 * unbind clears the target reference and every bound field so the views can be released.
 */
package com.zalberex.fibp.dimission.face.facedetector.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;

public class FaceDetectActivity_ViewBinding implements Unbinder {
  public FaceDetectActivity target;

  public FaceDetectActivity_ViewBinding(FaceDetectActivity target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_preview, "field 'frameLayout'", FrameLayout.class);
    target.tvBlinkTime = Utils.findRequiredViewAsType(source, R.id.tv_blink_time, "field 'tvBlinkTime'", TextView.class);
    target.ivRing = Utils.findRequiredViewAsType(source, R.id.iv_ring, "field 'ivRing'", ImageView.class);
    target.tv_main_title = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tv_main_title'", TextView.class);
    target.tv_sub_title = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tv_sub_title'", TextView.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    target.bg_fuer = Utils.findRequiredView(source, R.id.bg_fuer, "field 'bg_fuer'");
    target.bg1 = Utils.findRequiredViewAsType(source, R.id.bg1, "field 'bg1'", LinearLayout.class);
    target.signing_step_layout = Utils.findRequiredView(source, R.id.signing_step_layout, "field 'signing_step_layout'");
  }

  @Override
  public void unbind() {
    FaceDetectActivity target = this.target;
    // A second unbind finds target already null and throws, so bindings can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.tvBlinkTime = null;
    target.ivRing = null;
    target.tv_main_title = null;
    target.tv_sub_title = null;
    target.tv_company = null;
    target.bg_fuer = null;
    target.bg1 = null;
    target.signing_step_layout = null;
  }
}
