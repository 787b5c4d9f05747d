/*
 * Connects the activity's annotated fields to their views and three click handlers. The
 * constructor finds each required view by id in source, casts it and assigns it to the activity.
 * It also attaches debounced listeners that call backPage, searchProduct and goShoppingCart. The
 * sort, confirm, cancel and all-select click listeners are not set here; initView sets them.
 * unbind nulls every field and detaches the three listeners; it may run only once.
 */
package com.zalberex.fibp.selectproduct;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;
import com.zalberex.fibp.widget.slidingTagLayout.SlidingTagLayout;

public class SelectProductListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private SelectProductListActivity target;

    /**
     * Kept only so that unbind can remove their click listeners.
     */
    private View backView;
    private View searchView;
    private View addToCartView;

    public SelectProductListActivity_ViewBinding(SelectProductListActivity target, View source) {
        this.target = target;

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

        // The cart icon is both a field and a click target, so it is found once, then cast for the
        // field and given the listener.
        View view = Utils.findRequiredView(source, R.id.iv_add_to_cart, "field 'iv_add_to_cart' and method 'goShoppingCart'");
        target.iv_add_to_cart = Utils.castView(view, R.id.iv_add_to_cart, "field 'iv_add_to_cart'", ImageView.class);
        addToCartView = view;
        // The debouncing listener drops rapid repeat taps, so the cart page is not opened twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goShoppingCart();
            }
        });
        target.product_tv_notify_point = Utils.findRequiredViewAsType(source, R.id.product_tv_notify_point, "field 'product_tv_notify_point'", TextView.class);
        target.tvSelectCancel = Utils.findRequiredViewAsType(source, R.id.tv_select_cancel, "field 'tvSelectCancel'", TextView.class);
        target.tvConfirmSelect = Utils.findRequiredViewAsType(source, R.id.tv_confirm_select, "field 'tvConfirmSelect'", TextView.class);
        target.rlAllSelect = Utils.findRequiredViewAsType(source, R.id.rl_all_select_layout, "field 'rlAllSelect'", RelativeLayout.class);

        view = Utils.findRequiredView(source, R.id.base_back, "method 'backPage'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backPage();
            }
        });
        view = Utils.findRequiredView(source, R.id.base_search_entrance2, "method 'searchProduct'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.searchProduct();
            }
        });
    }

    @Override
    public void unbind() {
        SelectProductListActivity target = this.target;
        // A second unbind call fails here rather than touching views that were already cleared.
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

        target.tvSelectCancel = null;
        target.tvConfirmSelect = null;
        target.rlAllSelect = null;

        // Detaching the listeners drops their references to the activity held by the views.
        backView.setOnClickListener(null);
        backView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        addToCartView.setOnClickListener(null);
        addToCartView = null;
    }
}
