/*
 * A generic RecyclerView adapter over a List<T> that builds, binds and routes clicks for
 * CustomViewHolder subclasses. onCreateViewHolder asks generateViewHolder for a holder and then
 * registers the adapter as that holder's click listener. By default, generateViewHolder inflates
 * layoutId and calls the holder class's public (View) constructor. A holder click comes back
 * through onItemClick and goes on to the single listener set by setOnItemClickListener, with this
 * adapter as the source. Subclasses replace generateViewHolder, getItemViewType or
 * onBindViewHolder to add view types or header rows.
 */
package com.zalberex.fibp.main.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class CustomAdapter<T> extends RecyclerView.Adapter<CustomViewHolder<T>> implements ICustom, OnItemClickListener {
    /**
     * Public so subclasses read it directly; null counts as an empty list in getItemCount.
     */
    public List<T> data;
    public int layoutId;
    private LayoutInflater inflater;
    /**
     * Holder class built reflectively; it needs a public constructor taking a View, or no holder
     * is made.
     */
    private Class<? extends CustomViewHolder> cls;
    private OnItemClickListener onItemClickListener;

    public CustomAdapter(Context context, List<T> data, int layoutId, Class<? extends CustomViewHolder> cls) {
        this.data = data;
        this.layoutId = layoutId;
        inflater = LayoutInflater.from(context);
        this.cls = cls;
    }

    @Override
    public CustomViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CustomViewHolder<T> holder = generateViewHolder(inflater, viewType);
        // A failed build is returned as null, with no listener attached.
        if (holder == null) return null;
        holder.setOnItemClickListener(this);
        return holder;
    }

    // Builds the holder reflectively through its (View) constructor.
    public CustomViewHolder<T> generateViewHolder(LayoutInflater inflater, int viewType) {
        // Inflated with no parent, so the layout's own layout_width and layout_height are not
        // applied.
        View view = inflater.inflate(layoutId, null);
        try {
            Constructor<? extends CustomViewHolder> constructor = cls.getConstructor(View.class);
            try {
                CustomViewHolder<T> holder = constructor.newInstance(view);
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
        // Any reflection failure is printed and ends here with null.
        return null;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder<T> holder, int position) {
        // History rows also learn whether they are last, so their divider hides on the final row;
        // with 3 items, only position 2 gets true.
        holder.set(data == null ? null : data.get(position));
        if (holder instanceof ViewHolder_Histtory) {
            ((ViewHolder_Histtory) holder).checkLast(data == null || data.isEmpty() || position == data.size() - 1);
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, View view, int position, String tag) {
        // The position is forwarded unchanged, so a subclass that adds header rows must offset it
        // itself.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, view, position, tag);
        }
    }
}
