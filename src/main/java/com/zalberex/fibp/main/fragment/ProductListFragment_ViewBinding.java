/*
 * Binds the product-list fragment's view fields by id and wires the cart icon and the search
 * entrance to goShoppingCart and searchProduct, then undoes all of this in unbind. The constructor
 * writes directly into the fragment's public fields, and unbind sets them to null and removes both
 * click listeners, so the fragment cannot use these views after unbind.
 */
package com.zalberex.fibp.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;
import com.zalberex.fibp.widget.slidingTagLayout.SlidingTagLayout;

public class ProductListFragment_ViewBinding implements Unbinder {
  public ProductListFragment target;

  /**
   * Both views are kept only so that unbind can remove their click listeners.
   */
  public View viewAddToCart;

  public View viewSearchEntrance;

  /**
   * Each required lookup throws if its id is missing from source, so the inflated layout has to
   * contain every id listed here.
   */
  public ProductListFragment_ViewBinding(final ProductListFragment target, View source) {
    this.target = target;

    View view;
    target.sortTime = Utils.findRequiredViewAsType(source, R.id.rl_sort_time, "field 'sortTime'", RelativeLayout.class);
    target.sortSales = Utils.findRequiredViewAsType(source, R.id.rl_sort_sales, "field 'sortSales'", RelativeLayout.class);
    target.sortPrice = Utils.findRequiredViewAsType(source, R.id.rl_sort_price, "field 'sortPrice'", RelativeLayout.class);
    target.ivSortTime = Utils.findRequiredViewAsType(source, R.id.iv_sort_time, "field 'ivSortTime'", ImageView.class);
    target.ivSortSales = Utils.findRequiredViewAsType(source, R.id.iv_sort_sales, "field 'ivSortSales'", ImageView.class);
    target.ivSortPrice = Utils.findRequiredViewAsType(source, R.id.iv_sort_price, "field 'ivSortPrice'", ImageView.class);
    target.tvSortTime = Utils.findRequiredViewAsType(source, R.id.tv_sort_time, "field 'tvSortTime'", TextView.class);
    target.tvSortSales = Utils.findRequiredViewAsType(source, R.id.tv_sort_sales, "field 'tvSortSales'", TextView.class);
    target.tvSortPrice = Utils.findRequiredViewAsType(source, R.id.tv_sort_price, "field 'tvSortPrice'", TextView.class);
    target.slSubCategoryLayout = Utils.findRequiredViewAsType(source, R.id.sl_sub_category, "field 'slSubCategoryLayout'", SlidingTagLayout.class);
    target.rlSubCategory = Utils.findRequiredViewAsType(source, R.id.rl_sub_category, "field 'rlSubCategory'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add_to_cart, "field 'iv_add_to_cart' and method 'goShoppingCart'");
    target.iv_add_to_cart = Utils.castView(view, R.id.iv_add_to_cart, "field 'iv_add_to_cart'", ImageView.class);
    viewAddToCart = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goShoppingCart();
      }
    });
    target.product_tv_notify_point = Utils.findRequiredViewAsType(source, R.id.product_tv_notify_point, "field 'product_tv_notify_point'", TextView.class);
    target.mLaySearch = Utils.findRequiredView(source, R.id.lay_search, "field 'mLaySearch'");
    // The search entrance has no field on the fragment; only its click is bound.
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
    ProductListFragment target = this.target;
    // Because target is cleared the first time, a second unbind throws instead of running twice.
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
    target.slSubCategoryLayout = null;
    target.rlSubCategory = null;
    target.iv_add_to_cart = null;
    target.product_tv_notify_point = null;
    target.mLaySearch = null;

    viewAddToCart.setOnClickListener(null);
    viewAddToCart = null;
    viewSearchEntrance.setOnClickListener(null);
    viewSearchEntrance = null;
  }
}
