/*
 * Connects ProductFragment's annotated view fields to the views of its inflated layout by id, and
 * clears them again. The constructor looks up each id under source. Butter Knife's findRequired
 * helpers throw when a view is missing or has the wrong type, so the fragment's code can use these
 * fields without null checks. unbind nulls every field so the fragment stops holding references to
 * the views.
 */
package com.zalberex.fibp.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;
import com.zalberex.fibp.widget.slidingTagLayout.SlidingTagLayout;

public class ProductFragment_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind, and unbind uses it to tell whether it has
   * already run.
   */
  public ProductFragment target;

  public ProductFragment_ViewBinding(ProductFragment target, View source) {
    this.target = target;

    target.rvFirstLevelCategoris = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvFirstLevelCategoris'", RecyclerView.class);
    target.sortTime = Utils.findRequiredViewAsType(source, R.id.rl_sort_time, "field 'sortTime'", RelativeLayout.class);
    target.sortSales = Utils.findRequiredViewAsType(source, R.id.rl_sort_sales, "field 'sortSales'", RelativeLayout.class);
    target.sortPrice = Utils.findRequiredViewAsType(source, R.id.rl_sort_price, "field 'sortPrice'", RelativeLayout.class);
    target.ivSortTime = Utils.findRequiredViewAsType(source, R.id.iv_sort_time, "field 'ivSortTime'", ImageView.class);
    target.ivSortSales = Utils.findRequiredViewAsType(source, R.id.iv_sort_sales, "field 'ivSortSales'", ImageView.class);
    target.ivSortPrice = Utils.findRequiredViewAsType(source, R.id.iv_sort_price, "field 'ivSortPrice'", ImageView.class);
    target.tvSortTime = Utils.findRequiredViewAsType(source, R.id.tv_sort_time, "field 'tvSortTime'", TextView.class);
    target.tvSortSales = Utils.findRequiredViewAsType(source, R.id.tv_sort_sales, "field 'tvSortSales'", TextView.class);
    target.tvSortPrice = Utils.findRequiredViewAsType(source, R.id.tv_sort_price, "field 'tvSortPrice'", TextView.class);
    target.slSubCategory = Utils.findRequiredViewAsType(source, R.id.sl_sub_category, "field 'slSubCategory'", SlidingTagLayout.class);
    target.rlSubCategory = Utils.findRequiredViewAsType(source, R.id.rl_sub_category, "field 'rlSubCategory'", RelativeLayout.class);
    // icProductPage is declared as a plain View, so no type check is needed.
    target.icProductPage = Utils.findRequiredView(source, R.id.ic_product_list, "field 'icProductPage'");
    target.iv_add_to_cart = Utils.findRequiredViewAsType(source, R.id.iv_add_to_cart, "field 'iv_add_to_cart'", ImageView.class);
    target.product_tv_notify_point = Utils.findRequiredViewAsType(source, R.id.product_tv_notify_point, "field 'product_tv_notify_point'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductFragment target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFirstLevelCategoris = null;
    target.sortTime = null;
    target.sortSales = null;
    target.sortPrice = null;
    target.ivSortTime = null;
    target.ivSortSales = null;
    target.ivSortPrice = null;
    target.tvSortTime = null;
    target.tvSortSales = null;
    target.tvSortPrice = null;
    target.slSubCategory = null;
    target.rlSubCategory = null;
    target.icProductPage = null;
    target.iv_add_to_cart = null;
    target.product_tv_notify_point = null;
  }
}
