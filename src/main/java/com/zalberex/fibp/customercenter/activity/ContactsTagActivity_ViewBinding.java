/*
 * Looks up the activity's recycler view and refresh layout in a source view and assigns them to
 * its fields, failing if either is absent, then clears both fields on unbind.
 */
package com.zalberex.fibp.customercenter.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;
import com.zalberex.fibp.refresh.ui.EasyRefreshLayout;

public class ContactsTagActivity_ViewBinding implements Unbinder {
  public ContactsTagActivity target;

  public ContactsTagActivity_ViewBinding(ContactsTagActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mEasyLayout = Utils.findRequiredViewAsType(source, R.id.easyLayout, "field 'mEasyLayout'", EasyRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ContactsTagActivity target = this.target;
    // Unbinding is allowed once; target is nulled below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEasyLayout = null;
  }
}
