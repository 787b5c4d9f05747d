/*
 * Feeds PermissionItem entries to a RecyclerView, binding each item's name, description and an
 * open-state label into a holder whose views are found once at creation. Clicks on a row's
 * container go through onItemClicked to the listener set by setListener, which receives the
 * position. setItems swaps the whole list and requests a full rebind.
 */
package f.g.a.l0.a.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalberex.fibp.R;

import app.finance.model.PermissionItem;

import java.util.List;

public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.PermissionViewHolder> {

    public List<PermissionItem> items;
    public Context context;
    public OnItemClickListener2 listener;

    public PermissionAdapter(Context context, List<PermissionItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(PermissionViewHolder holder, final int position) {
        PermissionItem item = items.get(position);
        holder.name.setText(item.getName());
        holder.desc.setText(item.getDesc());
        // isOpen picks one of two fixed label strings.
        holder.open.setText(item.isOpen() ? "已开启" : "未开启");
        // The lambda captures the position at bind time, so it reports that value until the row is
        // bound again.
        holder.container.setOnClickListener(view -> onItemClicked(position, view));
    }

    /**
     * listener is used without a null check, so setListener must be called before any row can be
     * clicked.
     */
    private void onItemClicked(int position, View view) {
        listener.onItemClick(position);
    }

    @Override
    public PermissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView and leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_system_permission_setting_layout, parent, false);
        return new PermissionViewHolder(view);
    }

    public void setListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    public void setItems(List<PermissionItem> items) {
        this.items = items;
        // Without this call the RecyclerView would keep showing rows from the old list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so after setItems(null) no rows are bound.
        return items == null ? 0 : items.size();
    }

    public interface OnItemClickListener2 {
        void onItemClick(int position);
    }

    public class PermissionViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout container;
        public TextView name;
        public TextView desc;
        public TextView open;

        public PermissionViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.item_system_permission_rl);
            name = itemView.findViewById(R.id.item_system_permission_tv_name);
            desc = itemView.findViewById(R.id.item_system_permission_tv_desc);
            open = itemView.findViewById(R.id.item_system_permission_tv_open);
        }
    }

}
