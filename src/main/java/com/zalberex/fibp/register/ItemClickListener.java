package com.zalberex.fibp.register;

import android.view.View;

import app.widget.tree.node.BaseTreeAdapter;
import app.widget.tree.node.Node2;

/**
 * Keeps a strong reference to the activity, so holding this listener keeps the activity in memory.
 */
public class ItemClickListener implements BaseTreeAdapter.OnNodeClickListener {
    public final CityCodeActivity activity;

    public ItemClickListener(CityCodeActivity activity) {
        this.activity = activity;
    }

    /**
     * Only a city row (a leaf under a province under a letter) is a choice: it becomes the selected
     * province and city, and the list redraws to tick it.
     */
    @Override
    public void onNodeClick(Node2 node, int position, View view) {
        if (!node.isLeaf() || node.getDepth() < 2) {
            return;
        }
        ProvincesBean province = new ProvincesBean();
        province.setProvinceName(node.getParent().getName());
        province.setCityName(node.getName());
        province.setCode(node.getPath());
        CityCodeActivity.setSelectedProvince(activity, province);
        CityCodeActivity.setSelectedIndex(activity, position);
        activity.selectedCity = node;
        activity.selectedCityCode = node.getPath();
        activity.cityAdapter.notifyDataSetChanged();
    }
}
