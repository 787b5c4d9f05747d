package com.zalberex.fibp.widget.pickmenu;

import app.account.cancel.pickmenu.PickMenuHelper;

import java.util.List;

/**
 * Fluent setup for a PickMenuHelper; each setter returns this so calls can be chained before
 * build.
 */
public class PickMenuBuilder {

    public PickMenuHelper factory;
    public int maxSelect;

    public enum SelectMode {
        singleSelect,
        multiSelect
    }

    public PickMenuBuilder(PickMenuHelper factory) {
        this.factory = factory;
    }

    public native PickMenuBuilder setSelectMode(SelectMode mode);

    public native PickMenuBuilder setTitleRes(int resource);

    public native PickMenuBuilder setTitle(String text);

    /**
     * Items go to the helper at once instead of waiting for build.
     */
    public PickMenuBuilder setItems(List<String> items) {
        factory.setItems(items);
        return this;
    }

    public native PickMenuBuilder setDefaultIndex(int index);

    public native PickMenuBuilder setMaxSelect(int max);

    public native PickMenuBuilder setOnItemClickListener(final PickMenuHelper.PickMenuListener listener);

    public native PickMenuBuilder setTextColor(int textColor);

    public native PickMenuHelper build();

}
