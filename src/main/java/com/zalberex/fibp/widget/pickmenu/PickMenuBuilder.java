/*
 * Chained setters that write straight into a PickMenuHelper, so the builder itself holds almost no
 * state. build() returns the same helper it was given, not a copy. Later calls overwrite earlier
 * ones: for example, setDefaultIndex replaces whatever selection the helper held. setTextColor
 * decides at run time whether its int is a layout resource or a colour.
 */
package com.zalberex.fibp.widget.pickmenu;

import app.account.cancel.pickmenu.PickMenuHelper;

import java.util.List;

public class PickMenuBuilder {

    public PickMenuHelper factory;
    /**
     * Mirrors factory.maxSelect, and setMaxSelect is the only writer of both.
     */
    public int maxSelect;

    public enum SelectMode {
        singleSelect,
        multiSelect
    }

    public PickMenuBuilder(PickMenuHelper factory) {
        this.factory = factory;
    }

    public PickMenuBuilder setSelectMode(SelectMode mode) {
        factory.selectMode = mode;
        return this;
    }

    /** The layout the list sits in. */
    public PickMenuBuilder setTitleRes(int resource) {
        factory.layoutRes = resource;
        return this;
    }

    public PickMenuBuilder setTitle(String text) {
        factory.title = text;
        return this;
    }

    public PickMenuBuilder setItems(List<String> items) {
        factory.setItems(items);
        return this;
    }

    /** The row marked at first (none when out of range). */
    public PickMenuBuilder setDefaultIndex(int index) {
        // Clearing first leaves at most this one row selected. A negative index leaves the
        // selection empty, so -1 means no default row.
        factory.selected.clear();
        if (index >= 0) {
            factory.selected.add(index);
        }
        return this;
    }

    public PickMenuBuilder setMaxSelect(int max) {
        maxSelect = max;
        factory.maxSelect = max;
        return this;
    }

    public PickMenuBuilder setOnItemClickListener(final PickMenuHelper.PickMenuListener listener) {
        factory.listener = listener;
        return this;
    }

    /** A row layout (callers pass one), or else the rows' text colour. */
    public PickMenuBuilder setTextColor(int textColor) {
        boolean isLayout = false;
        try {
            // getResourceTypeName throws Resources.NotFoundException, a RuntimeException, for an
            // int that is not a resource id, such as most ARGB colours. The catch keeps isLayout
            // false for those.
            isLayout = "layout".equals(factory.activity.getResources().getResourceTypeName(textColor));
        } catch (RuntimeException notAResource) {
            // a plain colour value
        }
        if (isLayout) {
            factory.itemLayoutRes = textColor;
        } else {
            factory.textColor = textColor;
        }
        return this;
    }

    public PickMenuHelper build() {
        return factory;
    }

    /**
     * Same as setItems, for callers that use this name.
     */
    public PickMenuBuilder setData(List<String> items) {
        return setItems(items);
    }

}
