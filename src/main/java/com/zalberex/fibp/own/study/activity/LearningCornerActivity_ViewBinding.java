/*
 * Binds the learning corner screen's views to fields on the target activity and wires four
 * tappable rows to its handlers. The constructor looks up each view by resource id inside the
 * source view. A required lookup that finds nothing throws, and the message uses the quoted
 * description of the field or method. Three rows route to onSortClick and one to onFilter, each
 * through a debouncing listener. The three sort text views and the three sort image views are
 * gathered into two parallel lists.
 */
package com.zalberex.fibp.own.study.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;
import com.zalberex.fibp.widget.BannerGallery;

public class LearningCornerActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields the constructor fills and whose handlers the listeners call.
   */
  public LearningCornerActivity target;

  /**
   * The clickable sort rows are kept here rather than on the target, because the activity only
   * receives them through its click handlers.
   */
  public View rlSortRead;

  public View rlSortComments;

  public View rlSortThumbUp;

  public View rlSortFilter;

  public LearningCornerActivity_ViewBinding(LearningCornerActivity target, View source) {
    this.target = target;

    View view;
    // Ids and field names do not always match: circle_head_back fills iv_back, and iv_filter fills
    // tvFilter, which is bound as an ImageView.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.circle_head_back, "field 'iv_back'", ImageView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.rv_notify_layout = Utils.findRequiredViewAsType(source, R.id.fragment_discover_notify_layout, "field 'rv_notify_layout'", RelativeLayout.class);
    target.llTips = Utils.findRequiredViewAsType(source, R.id.tips_ll, "field 'llTips'", LinearLayout.class);
    target.llBenefit = Utils.findRequiredViewAsType(source, R.id.ll_main_benefit, "field 'llBenefit'", LinearLayout.class);
    target.bannerLearning = Utils.findRequiredViewAsType(source, R.id.banner_learning, "field 'bannerLearning'", BannerGallery.class);
    target.ivLearningMenu = Utils.findRequiredViewAsType(source, R.id.iv_learning_menu, "field 'ivLearningMenu'", ImageView.class);
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'tvFilter'", ImageView.class);
    // The dividers are bound as plain View, with no type check.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider1 = Utils.findRequiredView(source, R.id.divider1, "field 'divider1'");
    target.llhotclass = Utils.findRequiredViewAsType(source, R.id.ll_hotclass, "field 'llhotclass'", LinearLayout.class);
    target.rvhotclasses = Utils.findRequiredViewAsType(source, R.id.rv_hot_classes, "field 'rvhotclasses'", RecyclerView.class);
    // The local view is reused for each clickable row: it is found, stored in its field and then
    // given its listener.
    view = Utils.findRequiredView(source, R.id.rl_sort_read, "method 'onSortClick'");
    rlSortRead = view;
    // The debouncing listener drops a click that comes before the previous one's debounce ends, so
    // a fast double tap on a sort row reaches onSortClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three sort rows share this handler and pass the row view itself, so its id tells
        // which of the three was tapped.
        target.onSortClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sort_comments, "method 'onSortClick'");
    rlSortComments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sort_thump_up, "method 'onSortClick'");
    rlSortThumbUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortClick(p0);
      }
    });
    // The filter row calls onFilter instead and has no entry in the two lists below.
    view = Utils.findRequiredView(source, R.id.rl_sort_filter, "method 'onFilter'");
    rlSortFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilter(p0);
      }
    });
    // Both lists run read, comments, thumb up, so index i in tvFilterList and in ivFilterList is
    // the same sort option. listFilteringNull would drop null entries, but the required lookups
    // already throw on a missing view.
    target.tvFilterList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_sort_read, "field 'tvFilterList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_sort_comments, "field 'tvFilterList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_sort_thump_up, "field 'tvFilterList'", TextView.class));
    target.ivFilterList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_sort_read, "field 'ivFilterList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_sort_comments, "field 'ivFilterList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_sort_thump_up, "field 'ivFilterList'", ImageView.class));
  }

  @Override
  public void unbind() {

  }
}
