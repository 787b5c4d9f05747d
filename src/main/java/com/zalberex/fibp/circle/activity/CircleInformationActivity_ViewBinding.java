/*
 * Connects CircleInformationActivity to its inflated views. The constructor looks up each required
 * view in source, casts it to the declared type and stores it in an activity field. It then wires
 * seven click targets: four sort rows call onSortClick, and the filter row plus the reset and
 * confirm buttons call onFilter, all through debounced listeners. These views are also kept here
 * so unbind can detach their listeners. unbind clears every field and may run only once per
 * binding.
 */
package com.zalberex.fibp.circle.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;

public class CircleInformationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the binding as cleared.
   */
  public CircleInformationActivity target;

  public View sortReadView;

  public View sortForwardView;

  public View sortThumbUpView;

  public View sortTimeView;

  public View sortFilterView;

  public View resetView;

  public View confirmView;

  public CircleInformationActivity_ViewBinding(final CircleInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing from source or
    // the view has another type, and the quoted text names the field in that message. A layout
    // that drops one of these ids therefore fails here, at bind time.
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.circle_head_search, "field 'iv_search'", ImageView.class);
    target.rv_notify_layout = Utils.findRequiredViewAsType(source, R.id.fragment_discover_notify_layout, "field 'rv_notify_layout'", RelativeLayout.class);
    target.rl_all_select_layout = Utils.findRequiredViewAsType(source, R.id.rl_all_select_layout, "field 'rl_all_select_layout'", RelativeLayout.class);
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.fragment_tv_notify_point, "field 'tv_point'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.circle_head_title, "field 'tv_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.circle_head_back, "field 'iv_back'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'mDrawerLayout'", DrawerLayout.class);
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'tvFilter'", ImageView.class);
    target.cLBottomSelect = Utils.findRequiredViewAsType(source, R.id.cl_bottom_select, "field 'cLBottomSelect'", ConstraintLayout.class);
    target.tvSelectCancel = Utils.findRequiredViewAsType(source, R.id.tv_select_cancel, "field 'tvSelectCancel'", TextView.class);
    target.tvConfirmSelect = Utils.findRequiredViewAsType(source, R.id.tv_confirm_select, "field 'tvConfirmSelect'", TextView.class);
    // view is reused for each click target; the copy kept in the matching field is the one unbind
    // later uses.
    view = Utils.findRequiredView(source, R.id.rl_sort_read, "method 'onSortClick'");
    sortReadView = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has re-enabled
    // clicks after the last one. All such listeners share that gate, so quick taps on two
    // different rows run only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on; it is the only thing that tells apart the four sort rows
        // sharing onSortClick.
        target.onSortClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sort_forward, "method 'onSortClick'");
    sortForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sort_thump_up, "method 'onSortClick'");
    sortThumbUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sort_time, "method 'onSortClick'");
    sortTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortClick(p0);
      }
    });
    // The filter row, reset and confirm share onFilter, which likewise receives the tapped view.
    view = Utils.findRequiredView(source, R.id.rl_sort_filter, "method 'onFilter'");
    sortFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onFilter'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onFilter'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilter(p0);
      }
    });
    // Both lists are in the order forward, read, thumb-up, time, which differs from the order the
    // click rows are wired above. listFilteringNull drops null entries, but a required lookup
    // would already have thrown for any missing view, so each list holds four views.
    target.tvFilterList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_sort_forward, "field 'tvFilterList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_sort_read, "field 'tvFilterList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_sort_thump_up, "field 'tvFilterList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_sort_time, "field 'tvFilterList'", TextView.class));
    target.ivFilterList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_sort_forward, "field 'ivFilterList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_sort_read, "field 'ivFilterList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_sort_thump_up, "field 'ivFilterList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_sort_time, "field 'ivFilterList'", ImageView.class));
  }

  @Override
  public void unbind() {
    CircleInformationActivity target = this.target;
    // A second unbind fails here; target is detached before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_search = null;
    target.rv_notify_layout = null;
    target.rl_all_select_layout = null;
    target.tv_point = null;
    target.tv_title = null;
    target.iv_back = null;
    target.mRecyclerView = null;
    target.mDrawerLayout = null;
    target.tvFilter = null;
    target.cLBottomSelect = null;
    target.tvSelectCancel = null;
    target.tvConfirmSelect = null;
    target.tvFilterList = null;
    target.ivFilterList = null;

    // Removing each listener means the views no longer reach the activity through the listener's
    // target reference.
    sortReadView.setOnClickListener(null);
    sortReadView = null;
    sortForwardView.setOnClickListener(null);
    sortForwardView = null;
    sortThumbUpView.setOnClickListener(null);
    sortThumbUpView = null;
    sortTimeView.setOnClickListener(null);
    sortTimeView = null;
    sortFilterView.setOnClickListener(null);
    sortFilterView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
