/*
 * Binds the back, rules and search icons of RenewInsurActivity to its fields, and sends clicks on
 * all three to its onClick through debouncing listeners. The views are kept in fields so that
 * unbind can detach their listeners as well as clear the activity's references.
 */
package com.zalberex.fibp.own.renewal.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;

public class RenewInsurActivity_ViewBinding implements Unbinder {
    public RenewInsurActivity target;

    public View backIconView;
    public View questionView;
    public View searchView;

    /**
     * Each view is found once, cast to ImageView for the field, and given a listener that filters
     * out rapid repeated clicks before calling target.onClick.
     */
    public RenewInsurActivity_ViewBinding(final RenewInsurActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.base_back_icon, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.base_back_icon, "field 'mIvBack'", ImageView.class);
        backIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_question, "field 'ivQuestion' and method 'onClick'");
        target.ivQuestion = Utils.castView(view, R.id.iv_question, "field 'ivQuestion'", ImageView.class);
        questionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
        target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // This binding can be used only once: a second unbind finds target null and throws.
        RenewInsurActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvBack = null;
        target.ivQuestion = null;
        target.ivSearch = null;

        // Removing the listeners breaks the link from each view back to the activity that the
        // anonymous listeners capture.
        this.backIconView.setOnClickListener(null);
        this.backIconView = null;
        this.questionView.setOnClickListener(null);
        this.questionView = null;
        this.searchView.setOnClickListener(null);
        this.searchView = null;
    }
}
