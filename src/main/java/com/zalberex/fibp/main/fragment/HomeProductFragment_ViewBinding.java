/*
 * Binds the view fields of HomeProductFragment to views found by id under a root view, and clears
 * them on unbind. Each lookup goes through ButterKnife's Utils, which throws when a required view
 * is missing or has the wrong type. The ids match the @BindView annotations on the fragment's
 * fields. unbind can succeed only once per binding object.
 */
package com.zalberex.fibp.main.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;
import com.zalberex.fibp.refresh.ui.EasyRefreshLayout;
import com.zalberex.fibp.widget.BannerGallery;

public class HomeProductFragment_ViewBinding implements Unbinder {
    public HomeProductFragment target;

    /**
     * Writes the found views straight into the fragment's public fields. icProductPage, bannerView
     * and mFragmentContainer are looked up without a type, so they are bound as plain View.
     */
    public HomeProductFragment_ViewBinding(HomeProductFragment target, View source) {
        this.target = target;

        target.rvFirstLevelCategoris = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvFirstLevelCategoris'", RecyclerView.class);
        target.icProductPage = Utils.findRequiredView(source, R.id.ic_product_list, "field 'icProductPage'");
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", BannerGallery.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_main_benefit, "field 'linearLayout'", LinearLayout.class);
        target.tipsLayout = Utils.findRequiredViewAsType(source, R.id.tips_ll, "field 'tipsLayout'", LinearLayout.class);
        target.easyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.category_easyLayout, "field 'easyRefreshLayout'", EasyRefreshLayout.class);
        target.mCategoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_recycler, "field 'mCategoryRecyclerView'", RecyclerView.class);
        target.bannerView = Utils.findRequiredView(source, R.id.banner_view, "field 'bannerView'");
        target.mFragmentContainer = Utils.findRequiredView(source, R.id.fragment_container, "field 'mFragmentContainer'");
    }

    @Override
    public void unbind() {
        HomeProductFragment target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The fragment reference is dropped before its view fields are cleared.
        this.target = null;

        target.rvFirstLevelCategoris = null;
        target.icProductPage = null;
        target.mBanner = null;
        target.linearLayout = null;
        target.tipsLayout = null;
        target.easyRefreshLayout = null;
        target.mCategoryRecyclerView = null;
        target.bannerView = null;
        target.mFragmentContainer = null;
    }
}
