/*
 * Connects the annotated fields of OwnHeadActivity to the views of a layout. The constructor looks
 * up each view by id and casts it to the field's type. unbind releases only the reference to the
 * activity.
 */
package com.zalberex.fibp.own.profile.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;
import com.zalberex.fibp.widget.CMURoundImageView;

public class OwnHeadActivity_ViewBinding implements Unbinder {
  public OwnHeadActivity target;

  /**
   * Assigns all fourteen fields in one go; source is the view tree to search, usually the
   * activity's content.
   */
  public OwnHeadActivity_ViewBinding(OwnHeadActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the field in its message, when the id is missing or the
    // view has another type.
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_owndata_header, "field 'rlHeader'", RelativeLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_owndata_header, "field 'ivHeader'", CMURoundImageView.class);
    target.tvRealNameXing = Utils.findRequiredViewAsType(source, R.id.tv_own_data_realname_xing, "field 'tvRealNameXing'", TextView.class);
    target.rlRealName = Utils.findRequiredViewAsType(source, R.id.rl_own_data_realname, "field 'rlRealName'", RelativeLayout.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_own_data_realname, "field 'tvRealName'", TextView.class);
    target.tvRealNameTopTip = Utils.findRequiredViewAsType(source, R.id.tv_own_data_realname_top_tip, "field 'tvRealNameTopTip'", TextView.class);
    target.tvRealNameTip = Utils.findRequiredViewAsType(source, R.id.tv_own_data_realname_tip, "field 'tvRealNameTip'", TextView.class);
    target.ivRealName = Utils.findRequiredViewAsType(source, R.id.iv_own_data_realname, "field 'ivRealName'", ImageView.class);
    target.rlNickName = Utils.findRequiredViewAsType(source, R.id.rl_own_data_nickname, "field 'rlNickName'", RelativeLayout.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_own_data_nickname, "field 'tvNickName'", TextView.class);
    target.rlGender = Utils.findRequiredViewAsType(source, R.id.rl_own_data_gender, "field 'rlGender'", RelativeLayout.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_own_data_gender, "field 'tvGender'", TextView.class);
    target.rlWechat = Utils.findRequiredViewAsType(source, R.id.rl_own_data_wechat, "field 'rlWechat'", RelativeLayout.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_own_data_wechat, "field 'tvWechat'", TextView.class);
  }

  @Override
  public void unbind() {
    OwnHeadActivity target = this.target;
    // A second unbind throws. The first only clears target, leaving the activity's fields set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
