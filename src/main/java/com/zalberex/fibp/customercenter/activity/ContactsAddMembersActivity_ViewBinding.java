/*
 * Looks up the five view fields of ContactsAddMembersActivity in the inflated layout and assigns
 * them, then clears them again on unbind.
 */
package com.zalberex.fibp.customercenter.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;
import com.zalberex.fibp.customercenter.sort.SideBar;

public class ContactsAddMembersActivity_ViewBinding implements Unbinder {
  public ContactsAddMembersActivity target;

  /**
   * Each lookup throws if its id is missing from source and names the field in the message, so a
   * layout without any of these ids fails here.
   */
  public ContactsAddMembersActivity_ViewBinding(ContactsAddMembersActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.mSideBar, "field 'mSideBar'", SideBar.class);
    target.mLetterLayout = Utils.findRequiredView(source, R.id.llyt_tin, "field 'mLetterLayout'");
    target.mLetter = Utils.findRequiredViewAsType(source, R.id.tv_tin_letter, "field 'mLetter'", TextView.class);
    target.selectedRecyclerView = Utils.findRequiredViewAsType(source, R.id.selectedRecyclerView, "field 'selectedRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ContactsAddMembersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSideBar = null;
    target.mLetterLayout = null;
    target.mLetter = null;
    target.selectedRecyclerView = null;
  }
}
