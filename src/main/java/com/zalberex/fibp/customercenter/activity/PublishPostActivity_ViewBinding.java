/*
 * Binds views from a PublishPostActivity layout to the activity's fields and sends clicks on four
 * of those views to its onViewClick method. The constructor finds each view by id in the given
 * root view and casts it where the field is narrower than View. It also keeps each clickable view
 * in a field of its own, so unbind can remove the listeners after the activity's fields are
 * cleared. unbind can run only once after construction, because a second call throws.
 */
package com.zalberex.fibp.customercenter.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;
import com.zalberex.fibp.widget.container.QMUIFloatLayout;
import com.zalberex.fibp.widget.expand.ExpandableLayout;

public class PublishPostActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means the bindings were already
   * released.
   */
  public PublishPostActivity target;

  /**
   * These four fields hold the clickable views themselves, so unbind can reach them and clear
   * their listeners without going through the target.
   */
  public View viewLayTagMask;

  public View viewPictureSelect;

  public View viewHide;

  public View viewLayAppendix;

  public PublishPostActivity_ViewBinding(final PublishPostActivity target, View source) {
    this.target = target;

    View view;
    target.mExpandLayout = Utils.findRequiredViewAsType(source, R.id.expand_layout, "field 'mExpandLayout'", ExpandableLayout.class);
    // If the id is absent, findRequiredView fails with an error that uses this description, naming
    // both the field and the handler that needed the view.
    view = Utils.findRequiredView(source, R.id.lay_tag_mask, "field 'mLayMask' and method 'onViewClick'");
    target.mLayMask = view;
    viewLayTagMask = view;
    // The listener captures the final target, so it keeps a reference to the activity until unbind
    // clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tvClip = Utils.findRequiredViewAsType(source, R.id.tv_clip, "field 'tvClip'", TextView.class);
    target.mFloatLayout = Utils.findRequiredViewAsType(source, R.id.mFloatLayout, "field 'mFloatLayout'", QMUIFloatLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_picture_select, "field 'tvSelectPicture' and method 'onViewClick'");
    // One lookup serves two uses: castView checks the found view's type for the field, and the
    // untyped view gets the click listener.
    target.tvSelectPicture = Utils.castView(view, R.id.tv_picture_select, "field 'tvSelectPicture'", TextView.class);
    viewPictureSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_hinde, "field 'ivHide' and method 'onViewClick'");
    target.ivHide = Utils.castView(view, R.id.iv_hinde, "field 'ivHide'", ImageView.class);
    viewHide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // lay_appendix has no field on the target; only its click is bound, so viewLayAppendix is the
    // only reference kept to it.
    view = Utils.findRequiredView(source, R.id.lay_appendix, "method 'onViewClick'");
    viewLayAppendix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishPostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy taken above is still used for the clears below, after the field is nulled.
    this.target = null;

    target.mExpandLayout = null;
    target.mLayMask = null;
    target.ivArrow = null;
    target.tvClip = null;
    target.mFloatLayout = null;
    target.tvSelectPicture = null;
    target.etTitle = null;
    target.ivHide = null;
    target.mRecyclerView = null;

    // Removing the listeners, and not just dropping the references, means the views no longer hold
    // the anonymous listeners that capture the activity.
    viewLayTagMask.setOnClickListener(null);
    viewLayTagMask = null;
    viewPictureSelect.setOnClickListener(null);
    viewPictureSelect = null;
    viewHide.setOnClickListener(null);
    viewHide = null;
    viewLayAppendix.setOnClickListener(null);
    viewLayAppendix = null;
  }
}
