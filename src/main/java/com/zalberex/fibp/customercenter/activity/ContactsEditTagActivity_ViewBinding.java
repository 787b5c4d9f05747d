/*
 * Binds the edit-tag screen's list, tag-name input, member-count text and add-tag layout into the
 * activity's fields, and sends debounced taps on the add-tag layout to onViewClick; unbind undoes
 * all of this and may run only once.
 */
package com.zalberex.fibp.customercenter.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;

public class ContactsEditTagActivity_ViewBinding implements Unbinder {
    public ContactsEditTagActivity target;
    public View layAddTagView;

    /**
     * Each findRequired call fails at once if the id is missing or has another view type, and its
     * description string names the field in that error.
     */
    public ContactsEditTagActivity_ViewBinding(final ContactsEditTagActivity target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.edTag = Utils.findRequiredViewAsType(source, R.id.ed_tag_name, "field 'edTag'", EditText.class);
        target.tvTagMembers = Utils.findRequiredViewAsType(source, R.id.tv_tag_members, "field 'tvTagMembers'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.lay_add_tag, "field 'mLayAddTag' and method 'onViewClick'");
        target.mLayAddTag = view;
        // The view is also kept here so unbind can still detach its listener after the activity's
        // field has been nulled.
        this.layAddTagView = view;
        // The debouncing listener drops rapid repeated taps, so a double tap calls onViewClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick();
            }
        });
    }

    @Override
    public void unbind() {
        ContactsEditTagActivity target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target != null) {
            this.target = null;
            target.mRecyclerView = null;
            target.edTag = null;
            target.tvTagMembers = null;
            target.mLayAddTag = null;
            this.layAddTagView.setOnClickListener((View.OnClickListener) null);
            this.layAddTagView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
