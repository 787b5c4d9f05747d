/*
 * Connects ProductListActivity's sort controls, sub-category strip, cart icon and notify-point
 * text to views from the inflated layout, and sends taps on three views to its handlers. The
 * constructor finds each required id under source and assigns it to the activity. unbind clears
 * those fields, detaches the three listeners and nulls target, so a second call throws.
 */
package com.zalberex.fibp.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;
import com.zalberex.fibp.widget.slidingTagLayout.SlidingTagLayout;

public class ProductListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  public ProductListActivity target;

  /**
   * Kept so unbind can detach the listeners. The back and search entrance views have no activity
   * field of their own.
   */
  public View viewAddToCart;

  public View viewBack;

  public View viewSearchEntrance;

  public ProductListActivity_ViewBinding(final ProductListActivity target, View source) {
    this.target = target;

    View view;
    // If an id is missing or its view has another type, the lookup throws, and the quoted
    // description names the field.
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
    // Looked up once as a plain View, then cast for the activity field and kept uncast for
    // listener removal.
    view = Utils.findRequiredView(source, R.id.iv_add_to_cart, "field 'iv_add_to_cart' and method 'goShoppingCart'");
    target.iv_add_to_cart = Utils.castView(view, R.id.iv_add_to_cart, "field 'iv_add_to_cart'", ImageView.class);
    viewAddToCart = view;
    // Debounced, so rapid repeat taps call goShoppingCart only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goShoppingCart();
      }
    });
    target.product_tv_notify_point = Utils.findRequiredViewAsType(source, R.id.product_tv_notify_point, "field 'product_tv_notify_point'", TextView.class);
    // Back is bound to base_back here and calls backPage.
    view = Utils.findRequiredView(source, R.id.base_back, "method 'backPage'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.base_search_entrance2, "method 'searchProduct'");
    viewSearchEntrance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchProduct();
      }
    });
  }

  @Override
  public void unbind() {
    ProductListActivity target = this.target;
    // A repeat unbind throws here because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.iv_add_to_cart = null;
    target.product_tv_notify_point = null;

    // The listeners capture target, so removing them releases the views' hold on the activity.
    viewAddToCart.setOnClickListener(null);
    viewAddToCart = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSearchEntrance.setOnClickListener(null);
    viewSearchEntrance = null;
  }
}
