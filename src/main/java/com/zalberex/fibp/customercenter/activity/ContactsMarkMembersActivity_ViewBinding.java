/*
 * Binds the mark-members screen's list, side bar, sticky-letter views, hint, submit button and
 * selected strip into the activity. Debounced taps on btn and btn_next both go to the same
 * onViewClick, which tells them apart by id. unbind nulls those fields, detaches both listeners
 * and throws if called again.
 */
package com.zalberex.fibp.customercenter.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;
import com.zalberex.fibp.customercenter.sort.SideBar;

public class ContactsMarkMembersActivity_ViewBinding implements Unbinder {
    public ContactsMarkMembersActivity target;
    public View btnView;
    public View btnNextView;

    public ContactsMarkMembersActivity_ViewBinding(final ContactsMarkMembersActivity target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSideBar = Utils.findRequiredViewAsType(source, R.id.mSideBar, "field 'mSideBar'", SideBar.class);
        target.mLetterLayout = Utils.findRequiredView(source, R.id.llyt_tin, "field 'mLetterLayout'");
        target.mLetter = Utils.findRequiredViewAsType(source, R.id.tv_tin_letter, "field 'mLetter'", TextView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        // btn is both the button field and a click source, so it is found once and then cast to
        // TextView for the field.
        View view = Utils.findRequiredView(source, R.id.btn, "field 'button' and method 'onViewClick'");
        target.button = Utils.castView(view, R.id.btn, "field 'button'", TextView.class);
        this.btnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.selectedRecyclerView = Utils.findRequiredViewAsType(source, R.id.selectedRecyclerView, "field 'selectedRecyclerView'", RecyclerView.class);
        // btn_next is bound only for its click and the activity keeps no field for it, so the view
        // is held here for unbind.
        View view2 = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClick'");
        this.btnNextView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ContactsMarkMembersActivity target = this.target;
        // Any later call finds target null and throws IllegalStateException, so unbind must run
        // exactly once.
        if (target != null) {
            this.target = null;
            target.mRecyclerView = null;
            target.mSideBar = null;
            target.mLetterLayout = null;
            target.mLetter = null;
            target.tvHint = null;
            target.button = null;
            target.selectedRecyclerView = null;
            // Both listeners are detached through the views kept here, since the activity has no
            // reference to btn_next.
            this.btnView.setOnClickListener((View.OnClickListener) null);
            this.btnView = null;
            this.btnNextView.setOnClickListener((View.OnClickListener) null);
            this.btnNextView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
