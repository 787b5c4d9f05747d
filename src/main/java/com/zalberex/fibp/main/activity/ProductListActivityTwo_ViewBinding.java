/*
 * Connects the views of ProductListActivityTwo's inflated layout to the activity's fields and
 * sends taps on six views to its handler methods. The constructor finds each id under source,
 * casts it to the declared widget type and assigns it to the activity. Views with a click handler
 * are also kept in this binding's own view fields. unbind reverses this: it clears the activity's
 * fields, detaches those listeners and nulls target. A second unbind call throws.
 */
package com.zalberex.fibp.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;
import com.zalberex.fibp.widget.slidingTagLayout.SlidingTagLayout;
import com.zalberex.fibp.widget.slidingTagLayout.SlidingTagLayouttwo;

public class ProductListActivityTwo_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind, which sets it to null so a repeat
   * call is detected.
   */
  public ProductListActivityTwo target;

  /**
   * Each view field holds a view whose click listener was set in the constructor, so unbind can
   * remove it. The back, search entrance, search and message views exist only here, not as
   * activity fields.
   */
  public View viewAddToCart;

  public View viewHint;

  public View viewBack;

  public View viewSearchEntrance;

  public View viewSearch;

  public View viewMessage;

  public ProductListActivityTwo_ViewBinding(final ProductListActivityTwo target, View source) {
    this.target = target;

    View view;
    // Every lookup is required. If source has no view with the id, or the view is of another type,
    // Butter Knife throws and the quoted description names the field, so the layout ids and the
    // activity fields must stay in step.
    target.sortTime = Utils.findRequiredViewAsType(source, R.id.rl_sort_time, "field 'sortTime'", RelativeLayout.class);
    target.sortSales = Utils.findRequiredViewAsType(source, R.id.rl_sort_sales, "field 'sortSales'", RelativeLayout.class);
    target.sortPrice = Utils.findRequiredViewAsType(source, R.id.rl_sort_price, "field 'sortPrice'", RelativeLayout.class);
    target.sortSecession = Utils.findRequiredViewAsType(source, R.id.rl_sort_Secession, "field 'sortSecession'", RelativeLayout.class);
    target.ivSortTime = Utils.findRequiredViewAsType(source, R.id.iv_sort_time, "field 'ivSortTime'", ImageView.class);
    target.ivSortSales = Utils.findRequiredViewAsType(source, R.id.iv_sort_sales, "field 'ivSortSales'", ImageView.class);
    target.ivSortPrice = Utils.findRequiredViewAsType(source, R.id.iv_sort_price, "field 'ivSortPrice'", ImageView.class);
    target.ivsortSecession = Utils.findRequiredViewAsType(source, R.id.iv_sort_Secession, "field 'ivsortSecession'", ImageView.class);
    target.tvSortTime = Utils.findRequiredViewAsType(source, R.id.tv_sort_time, "field 'tvSortTime'", TextView.class);
    target.tvSortSales = Utils.findRequiredViewAsType(source, R.id.tv_sort_sales, "field 'tvSortSales'", TextView.class);
    target.tvSortPrice = Utils.findRequiredViewAsType(source, R.id.tv_sort_price, "field 'tvSortPrice'", TextView.class);
    target.tvSortSecession = Utils.findRequiredViewAsType(source, R.id.tv_sort_Secession, "field 'tvSortSecession'", TextView.class);
    target.slSubCategory = Utils.findRequiredViewAsType(source, R.id.sl_sub_category, "field 'slSubCategory'", SlidingTagLayout.class);
    // The second tag strip is a separate widget class, SlidingTagLayouttwo, found under the id
    // sl_sub_category_seconed as it is spelled there.
    target.slSubCategorytwo = Utils.findRequiredViewAsType(source, R.id.sl_sub_category_seconed, "field 'slSubCategorytwo'", SlidingTagLayouttwo.class);
    target.rlSubCategory = Utils.findRequiredViewAsType(source, R.id.rl_sub_category, "field 'rlSubCategory'", RelativeLayout.class);
    // A view that is both a field and a click target is looked up once as a plain View. It is then
    // cast for the activity field and kept uncast in viewAddToCart for later listener removal.
    view = Utils.findRequiredView(source, R.id.iv_add_to_cart, "field 'iv_add_to_cart' and method 'goShoppingCart'");
    target.iv_add_to_cart = Utils.castView(view, R.id.iv_add_to_cart, "field 'iv_add_to_cart'", ImageView.class);
    viewAddToCart = view;
    // The debouncing listener collapses rapid repeat taps, so a quick double tap calls
    // goShoppingCart once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goShoppingCart();
      }
    });
    target.product_tv_notify_point = Utils.findRequiredViewAsType(source, R.id.product_tv_notify_point, "field 'product_tv_notify_point'", TextView.class);
    target.sort_layout = Utils.findRequiredViewAsType(source, R.id.sort_layout, "field 'sort_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_hint, "field 'ivHint' and method 'hint'");
    target.ivHint = Utils.castView(view, R.id.iv_hint, "field 'ivHint'", ImageView.class);
    viewHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hint();
      }
    });
    target.rlReset = Utils.findRequiredViewAsType(source, R.id.rl_reset, "field 'rlReset'", RelativeLayout.class);
    target.rgGroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rgGroup'", RadioGroup.class);
    target.rbActivity = Utils.findRequiredViewAsType(source, R.id.rb_activity, "field 'rbActivity'", RadioButton.class);
    target.rbNewOnline = Utils.findRequiredViewAsType(source, R.id.rb_new_online, "field 'rbNewOnline'", RadioButton.class);
    target.ivMessagePoint = Utils.findRequiredViewAsType(source, R.id.iv_message_point, "field 'ivMessagePoint'", ImageView.class);
    // These views only need a listener, so the description mentions the method alone and no
    // activity field is assigned.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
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
    // iv_search calls searchProductq, a different handler from the searchProduct wired to
    // base_search_entrance2 above.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'searchProductq'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchProductq();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'meessagelist'");
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.meessagelist();
      }
    });
  }

  @Override
  public void unbind() {
    ProductListActivityTwo target = this.target;
    // target is cleared before the fields are reset, so a second unbind fails here instead of
    // writing into an activity that was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity no longer holds its view tree, and any code that reads these fields
    // sees null.
    target.sortTime = null;
    target.sortSales = null;
    target.sortPrice = null;
    target.sortSecession = null;
    target.ivSortTime = null;
    target.ivSortSales = null;
    target.ivSortPrice = null;
    target.ivsortSecession = null;
    target.tvSortTime = null;
    target.tvSortSales = null;
    target.tvSortPrice = null;
    target.tvSortSecession = null;
    target.slSubCategory = null;
    target.slSubCategorytwo = null;
    target.rlSubCategory = null;
    target.iv_add_to_cart = null;
    target.product_tv_notify_point = null;
    target.sort_layout = null;
    target.ivHint = null;
    target.rlReset = null;
    target.rgGroup = null;
    target.rbActivity = null;
    target.rbNewOnline = null;
    target.ivMessagePoint = null;

    // Each listener is an anonymous class that captures target. Removing the listeners drops the
    // views' references back to the activity.
    viewAddToCart.setOnClickListener(null);
    viewAddToCart = null;
    viewHint.setOnClickListener(null);
    viewHint = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSearchEntrance.setOnClickListener(null);
    viewSearchEntrance = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
  }
}
