/*
 * Binds the view fields of CircleFragment to views found by id under a given root view, and later
 * clears them. The constructor looks up every id through ButterKnife's Utils, which throws when a
 * required view is missing or has the wrong type, so a layout change that drops one of these ids
 * fails at bind time. unbind nulls the same fields and can run only once per binding object.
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
import com.zalberex.fibp.refresh.ui.EasyRefreshLayout;

public class CircleFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment while bound; unbind sets it to null, and that null is how a second unbind
     * call is detected.
     */
    public CircleFragment target;

    /**
     * Writes each found view straight into the fragment's public fields, so those fields must stay
     * non-private and keep these names.
     */
    public CircleFragment_ViewBinding(CircleFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.easyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.easyLayout, "field 'easyRefreshLayout'", EasyRefreshLayout.class);
        target.iv_search = Utils.findRequiredViewAsType(source, R.id.circle_head_search, "field 'iv_search'", ImageView.class);
        target.rv_notify_layout = Utils.findRequiredViewAsType(source, R.id.fragment_discover_notify_layout, "field 'rv_notify_layout'", RelativeLayout.class);
        target.tv_point = Utils.findRequiredViewAsType(source, R.id.fragment_tv_notify_point, "field 'tv_point'", TextView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.circle_head_title, "field 'titleView'", TextView.class);
        target.forumView = Utils.findRequiredViewAsType(source, R.id.circle_forum_txt, "field 'forumView'", TextView.class);
        target.circle_bxzn_txt = Utils.findRequiredViewAsType(source, R.id.circle_bxzn_txt, "field 'circle_bxzn_txt'", TextView.class);
        target.informationView = Utils.findRequiredViewAsType(source, R.id.circle_information_txt, "field 'informationView'", TextView.class);
        target.wordView = Utils.findRequiredViewAsType(source, R.id.circle_word_txt, "field 'wordView'", TextView.class);
        // These three fields are looked up with findRequiredView and no class argument, so any
        // view type under these ids is accepted and they are bound as plain View.
        target.headView = Utils.findRequiredView(source, R.id.circle_head_layout, "field 'headView'");
        target.dividerView = Utils.findRequiredView(source, R.id.divider, "field 'dividerView'");
        target.topView = Utils.findRequiredView(source, R.id.circle_top_layout, "field 'topView'");
        target.backtoTopImageview = Utils.findRequiredViewAsType(source, R.id.iv_back_to_top, "field 'backtoTopImageview'", ImageView.class);
    }

    @Override
    public void unbind() {
        CircleFragment target = this.target;
        // A second call finds the target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared, so the binding no longer
        // holds the fragment.
        this.target = null;

        target.mRecyclerView = null;
        target.easyRefreshLayout = null;
        target.iv_search = null;
        target.rv_notify_layout = null;
        target.tv_point = null;
        target.titleView = null;
        target.forumView = null;
        target.circle_bxzn_txt = null;
        target.informationView = null;
        target.wordView = null;
        target.headView = null;
        target.dividerView = null;
        target.topView = null;
        target.backtoTopImageview = null;
    }
}
