/*
 * Builds one tag view per adapter item, in order, so each child index equals its item position,
 * and keeps the chosen positions in selected. A new adapter or a data change clears the set,
 * rebuilds the children and re-applies the adapter's selectedPositions. Each tap runs doSelect,
 * which goes through setChildChecked so the set, the view's selected or checked state and the
 * adapter's callbacks stay in step. Only then is the tap listener informed.
 */
package com.zalberex.fibp.widget.taglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import app.widget.tag.TagAdapter;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout of tags made by a TagAdapter. Tapping a tag toggles its selection (up to the
 * maximum; with a maximum of 1 the tap moves the selection) and is reported to the listener.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;
    /**
     * Zero or less means no limit, which is the default.
     */
    private int maxSelectCount = -1;
    private final Set<Integer> selected = new HashSet<>();

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnDataChangedListener(this);
        selected.clear();
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public Set<Integer> getSelectedList() {
        // This returns a copy, so changing it does not change what is selected.
        return new HashSet<>(selected);
    }

    @Override
    public void onChanged() {
        selected.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        Set<Integer> preset = adapter.selectedPositions;
        for (int i = 0; i < adapter.getCount(); i++) {
            final View tagView = adapter.createTagView(this, i, adapter.getItem(i));
            final int position = i;
            addView(tagView);
            // Preset positions go through setChildChecked, so the adapter's onSelected also runs
            // for them while the tags are built.
            if (preset.contains(i)) {
                setChildChecked(position, tagView, true);
            }
            if (adapter.isDisabled(i, adapter.getItem(i))) {
                tagView.setEnabled(false);
            }
            tagView.setClickable(true);
            // Selection is updated before the listener hears the tap, so getSelectedList already
            // reflects it there.
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect(tagView, position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    private void setChildChecked(int position, View view, boolean checked) {
        if (checked) {
            selected.add(position);
        } else {
            selected.remove(position);
        }
        view.setSelected(checked);
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        }
        if (checked) {
            adapter.onSelected(position, view);
        } else {
            adapter.onUnSelected(position, view);
        }
    }

    private void doSelect(View view, int position) {
        if (selected.contains(position)) {
            setChildChecked(position, view, false);
            return;
        }
        // With a limit of 1 and one tag chosen, the old tag is unchecked and the new one checked;
        // getChildAt(previous) relies on the child index matching the position.
        if (maxSelectCount == 1 && selected.size() == 1) {
            int previous = selected.iterator().next();
            setChildChecked(previous, getChildAt(previous), false);
            setChildChecked(position, view, true);
        } else if (maxSelectCount <= 0 || selected.size() < maxSelectCount) {
            setChildChecked(position, view, true);
        }
    }
}
