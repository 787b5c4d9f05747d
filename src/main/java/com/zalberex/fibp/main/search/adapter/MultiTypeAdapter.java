/*
 * Lets each IMultiType item choose its own view type, then looks up how to show that type in a
 * SparseArray of MultiConfig keyed by it. getItemViewType asks the item, and generateViewHolder
 * inflates the config's layout and reflectively builds its holder class. The grid span lookup
 * reads the config's span size at every position. Every view type an item can return needs an
 * entry in configs; otherwise the lookup yields null and building or sizing fails.
 */
package com.zalberex.fibp.main.search.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class MultiTypeAdapter extends CustomAdapter<IMultiType> {
    private SparseArray<MultiConfig> configs;

    public MultiTypeAdapter(Context context, List<IMultiType> data, SparseArray<MultiConfig> configs) {
        // Layout -1 and a null class go to the base; generateViewHolder below never uses them.
        super(context, data, -1, null);
        this.configs = configs;
    }

    @Override
    public int getItemViewType(int position) {
        // Only called for positions below getItemCount, which is 0 when data is null.
        return data.get(position).getItemViewType();
    }

    @Override
    public CustomViewHolder<IMultiType> generateViewHolder(LayoutInflater inflater, int viewType) {
        MultiConfig multiConfig = configs.get(viewType);

        int layoutId = multiConfig.layoutId;
        Class<? extends CustomViewHolder> cls = multiConfig.cls;

        View view = inflater.inflate(layoutId, null);
        try {
            Constructor<? extends CustomViewHolder> constructor = cls.getConstructor(View.class);
            try {
                CustomViewHolder<IMultiType> holder = constructor.newInstance(view);
                return holder;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Reflection failures are printed and return null, as in CustomAdapter.
        return null;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            ((GridLayoutManager) lm).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    return configs.get(viewType).spanSize;
                }
            });
        }
    }
}
