/*
 * Binds the fragment's annotated view fields. The constructor looks up each id in the root view
 * and assigns it to the target. unbind sets every field back to null, so later code in the
 * fragment sees null views.
 */
package com.zalberex.fibp.selectproduct;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;
import com.zalberex.fibp.refresh.ui.EasyRefreshLayout;
import com.zalberex.fibp.widget.BannerGallery;

public class SelectHomeProductFragment_ViewBinding implements Unbinder
{
    public SelectHomeProductFragment target;

    public SelectHomeProductFragment_ViewBinding(SelectHomeProductFragment target, View source)
    {
        this.target = target;

        // These lookups throw when the id is missing from the layout or, for the typed form, when
        // the view has another class. The quoted string names the field in that error.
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

    @Override public void unbind()
    {
        SelectHomeProductFragment target = this.target;
        // A second unbind throws. target is cleared before the fields, so any repeated call
        // reaches this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
