/*
 * Binds the fragment's annotated view fields from its inflated layout and wires the cart and
 * search clicks. ButterKnife.bind in the fragment's initView finds this class through the
 * _ViewBinding naming convention. Each id is looked up as required, and the described field or
 * method name appears in the failure message. The sort row's clicks are not wired here; the
 * fragment's initSortViews sets them. unbind nulls every field and removes both listeners, and may
 * run only once.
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

public class SelectProductListFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses that to reject a second call.
     */
    public SelectProductListFragment target;

    /**
     * Kept so unbind can remove the click listener.
     */
    public View addToCartView;

    public View searchEntranceView;

    public SelectProductListFragment_ViewBinding(final SelectProductListFragment target, View source) {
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
        target.slSubCategoryLayout = Utils.findRequiredViewAsType(source, R.id.sl_sub_category, "field 'slSubCategoryLayout'", SlidingTagLayout.class);
        target.rlSubCategory = Utils.findRequiredViewAsType(source, R.id.rl_sub_category, "field 'rlSubCategory'", RelativeLayout.class);

        // One lookup feeds both the field and the click handler, so the description names both.
        View addToCart  = Utils.findRequiredView(source, R.id.iv_add_to_cart , "field 'iv_add_to_cart' and method 'goShoppingCart'");
        target.iv_add_to_cart  = Utils.castView( addToCart, R.id.iv_add_to_cart , "field 'iv_add_to_cart'", ImageView.class);
        addToCartView = addToCart;
        // The debouncing listener suppresses rapid repeated clicks before calling goShoppingCart.
        addToCart.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goShoppingCart();
            }
        });
        target.product_tv_notify_point = Utils.findRequiredViewAsType(source, R.id.product_tv_notify_point, "field 'product_tv_notify_point'", TextView.class);

        // Kept as a plain View, so no cast is needed.
        target.mLaySearch = Utils.findRequiredView(source, R.id.lay_search, "field 'mLaySearch'");

        // No field is bound for this view; it is kept only so unbind can detach its listener.
        View searchEntrance = Utils.findRequiredView(source, R.id.base_search_entrance2, "method 'searchProduct'");
        searchEntranceView = searchEntrance;
        searchEntrance.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.searchProduct();
            }
        });
    }

    @Override
    public void unbind() {
        SelectProductListFragment target = this.target;
        // A second unbind throws here, before any field is touched.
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
        // Detaching the listeners stops the views from calling into the fragment after unbind.
        searchEntranceView.setOnClickListener(null);
        searchEntranceView = null;

        addToCartView.setOnClickListener(null);
        addToCartView = null;
    }
}
