package app.listener;

import android.view.View;

import com.zalberex.fibp.refresh.base.BaseQuickAdapter;

public interface AdapterItemClickListener<T> {
    /**
     * Receives the bound item along with its position and the adapter holding it. Callers use
     * both names; an implementation overrides one and either call reaches it.
     */
    default void onItemClick2(BaseQuickAdapter adapter, View v, int position, T item) {
        onItemClick(adapter, v, position, item);
    }

    default void onItemClick(BaseQuickAdapter adapter, View v, int position, T item) {
        onItemClick2(adapter, v, position, item);
    }
}
