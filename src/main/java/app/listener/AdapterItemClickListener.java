package app.listener;

import android.view.View;

import com.zalberex.fibp.refresh.base.BaseQuickAdapter;

public interface AdapterItemClickListener<T> {
    /**
     * Receives the bound item along with its position and the adapter holding it.
     */
    void onItemClick2(BaseQuickAdapter adapter, View v, int position, T item);
}
