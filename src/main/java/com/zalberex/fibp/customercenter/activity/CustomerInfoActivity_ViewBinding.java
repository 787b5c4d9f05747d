/*
 * Connects the activity's annotated views and click handlers. The constructor looks up each view
 * in the given root, stores it in the matching activity field, and gives each of the five
 * clickable rows a debouncing listener that calls the matching edit method. It keeps its own
 * references to those five views so that unbind can detach their listeners. unbind then clears
 * every field it set and can succeed once per binding.
 */
package com.zalberex.fibp.customercenter.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;

public class CustomerInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    public CustomerInfoActivity target;

    /**
     * These view references exist only so unbind can remove the listeners attached here.
     */
    public View remarkClickView;
    public View tagClickView;
    public View birthdayClickView;
    public View mergeClickView;
    public View mobileClickView;

    public CustomerInfoActivity_ViewBinding(final CustomerInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description if the layout lacks the id, so the layout
        // must keep every id used here.
        view = Utils.findRequiredView(source, R.id.et_customerinfo_remark, "field 'remarkView' and method 'editRemark'");
        // castView checks that the found view is a TextView before it is stored in the activity
        // field.
        target.remarkView = Utils.castView(view, R.id.et_customerinfo_remark, "field 'remarkView'", TextView.class);
        remarkClickView = view;
        // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
        // starts the edit flow only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editRemark();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_customerinfo_tag, "field 'tagView' and method 'editTag'");
        target.tagView = Utils.castView(view, R.id.tv_customerinfo_tag, "field 'tagView'", TextView.class);
        tagClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editTag();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_customerinfo_birthday, "field 'birthDayView' and method 'editBirthday'");
        target.birthDayView = Utils.castView(view, R.id.tv_customerinfo_birthday, "field 'birthDayView'", TextView.class);
        birthdayClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editBirthday();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_customerinfo_merge, "field 'mergeView' and method 'editMerge'");
        target.mergeView = Utils.castView(view, R.id.tv_customerinfo_merge, "field 'mergeView'", TextView.class);
        mergeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editMerge();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_customerinfo_mobile, "field 'mobileView' and method 'editMobile'");
        target.mobileView = Utils.castView(view, R.id.et_customerinfo_mobile, "field 'mobileView'", TextView.class);
        mobileClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editMobile();
            }
        });
        // These two views get fields but no click handler here; the delete button's listener is
        // set by the activity in showCustomerInfo.
        target.mergeLayout = Utils.findRequiredView(source, R.id.merge_layout, "field 'mergeLayout'");
        target.deleteView = Utils.findRequiredViewAsType(source, R.id.bt_delete, "field 'deleteView'", TextView.class);
    }

    @Override
    public void unbind() {
        CustomerInfoActivity target = this.target;
        // Throws on a repeated call, because target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity fields and detaching the listeners removes the references between
        // the views and the activity.
        target.remarkView = null;
        target.tagView = null;
        target.birthDayView = null;
        target.mergeView = null;
        target.mobileView = null;
        target.mergeLayout = null;
        target.deleteView = null;

        remarkClickView.setOnClickListener(null);
        remarkClickView = null;
        tagClickView.setOnClickListener(null);
        tagClickView = null;
        birthdayClickView.setOnClickListener(null);
        birthdayClickView = null;
        mergeClickView.setOnClickListener(null);
        mergeClickView = null;
        mobileClickView.setOnClickListener(null);
        mobileClickView = null;
    }
}
