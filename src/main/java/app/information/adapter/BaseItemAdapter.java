/*
 * Displays a mixed list of BaseItem objects in a RecyclerView, where each item supplies its own
 * layout resource and its own binding logic. The layout id an item returns serves as the view
 * type, so onCreateViewHolder can inflate it directly. Binding stores the adapter position in the
 * row's tag. The shared click and long-click handlers read that tag back to find the item and pass
 * it to the registered listener.
 */
package app.information.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.information.bean.BaseItem;

import java.util.ArrayList;
import java.util.List;

public class BaseItemAdapter extends RecyclerView.Adapter<BaseItemAdapter.BaseItemViewHolder> implements View.OnClickListener, View.OnLongClickListener {
    public List<BaseItem> items = new ArrayList<>();

    public List<BaseItem> getItems() {
        return items;
    }

    /**
     * Copies the given elements into the adapter's own list rather than keeping the caller's list,
     * then redraws every row; an empty argument clears the display.
     */
    public void replaceItems(List<? extends BaseItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public interface ItemClickListener {
        void onItemClick(int position, BaseItem item);
    }


    public interface ItemLongClickListener {
        boolean onItemLongClick(int position, BaseItem item);
    }

    public void setOnItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public ItemClickListener clickListener;
    public ItemLongClickListener longClickListener;

    public static final class BaseItemViewHolder extends RecyclerView.ViewHolder {

        public BaseItemViewHolder(View itemView) {
            super(itemView);
        }

        public final SparseArray<View> views = new SparseArray<>();

        /**
         * Finds a child view by id once and caches it in views, so later binds skip findViewById.
         * An id of -1 (View.NO_ID) is rejected with an exception. The cast is unchecked, so asking
         * for the wrong view type fails at the call site.
         */
        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int id) {
            if (id == -1) {
                throw new RuntimeException("id is invalid");
            }
            View tempView = views.get(id);
            if (tempView == null) {
                tempView = itemView.findViewById(id);
                views.put(id, tempView);
            }
            return (T) tempView;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayout();
    }

    @Override
    public BaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout resource id from getItemViewType, so it can be inflated as is.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new BaseItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseItemViewHolder holder, int position) {
        // The position is stored under a resource key so that onClick and onLongClick, which
        // receive only the View, can map it back to an item.
        holder.itemView.setTag(R.id.pd_recycler_adapter_id, position);
        items.get(position).onBinding(position, holder, items.get(position).data);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            int position = (int) v.getTag(R.id.pd_recycler_adapter_id);
            clickListener.onItemClick(position, items.get(position));
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (longClickListener != null) {
            int position = (int) v.getTag(R.id.pd_recycler_adapter_id);
            return longClickListener.onItemLongClick(position, items.get(position));
        }
        // Without a long-click listener the press is reported as not consumed.
        return false;
    }
}
