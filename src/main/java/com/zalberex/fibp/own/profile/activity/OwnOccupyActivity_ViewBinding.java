/*
 * Binds OwnOccupyActivity's two RecyclerView fields from a root view, looking up each id with a
 * required, typed lookup. unbind does nothing, so the fields keep their views afterwards.
 */
package com.zalberex.fibp.own.profile.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;

public class OwnOccupyActivity_ViewBinding implements Unbinder {

    public OwnOccupyActivity target;

    public OwnOccupyActivity_ViewBinding(OwnOccupyActivity target, View source) {
        this.target = target;

        target.rvJobs = Utils.findRequiredViewAsType(source, R.id.rv_jobs, "field 'rvJobs'", RecyclerView.class);
        target.rv_Item_Jobs = Utils.findRequiredViewAsType(source, R.id.rv_item_jobs, "field 'rv_Item_Jobs'", RecyclerView.class);
    }

    @Override
    public void unbind() {

    }
}
