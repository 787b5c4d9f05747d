/*
 * Shows a list of strings as tag-style rows with single selection. Each row view stores its
 * position as a tag. One shared click handler reads that tag, notifies the OccupyCategoryView
 * through reloadPage, stores the new selectedPosition and redraws every row. Binding paints the
 * selected row with white text on the rounded background and the others with translucent black
 * text on the normal background. selectedPosition starts at -1 and becomes 0 on the first bind, so
 * the first item shows as selected by default.
 */
package app.occupy.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalberex.fibp.R;

import app.profile.occupy.view.OccupyCategoryView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class OccupyAdapter extends RecyclerView.Adapter<OccupyAdapter.OccupyViewHolder> implements View.OnClickListener {
    /**
     * 数据源
     */
    public List<String> items = new ArrayList<>();

    public List<WeakReference<View>> itemViews = new ArrayList<>();

    /**
     * -1 means nothing is chosen yet. onBindViewHolder turns it into 0, and onClick skips
     * reloadPage while it is still -1.
     */
    public int selectedPosition = -1;
    public OccupyCategoryView selectListener;

    public OccupyAdapter(List<String> items, OccupyCategoryView selectListener) {
        this.items = items;
        this.selectListener = selectListener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public OccupyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_occupy, parent, false);
        OccupyViewHolder occupyViewHolder = new OccupyViewHolder(view);
        // The adapter is the click listener for every row, so onClick depends on the Integer tag
        // set during binding.
        view.setOnClickListener(this);
        return occupyViewHolder;
    }

    @Override
    public void onBindViewHolder(OccupyViewHolder holder, int position) {
        holder.label.setText(items.get(position));
        // The tag is rewritten on every bind because a recycled view can move to a different
        // position.
        holder.itemView.setTag(Integer.valueOf(position));
        if (selectedPosition == -1) {
            selectedPosition = 0;
        }
        if (this.selectedPosition == position) {
            holder.label.setTextColor(Color.parseColor("#FFFFFFFF"));
            holder.label.setBackgroundResource(R.drawable.tag_rounded_background);
        } else {
            holder.label.setTextColor(Color.parseColor("#73000000"));
            holder.label.setBackgroundResource(R.drawable.tag_rounded_background_normal);
        }

    }

    @Override
    public int getItemCount() {
        // 返回itemView的个数
        return items == null ? 0 : items.size();
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        if (this.selectedPosition != position) {
            // reloadPage(position, false) runs before the field changes, and only when a selection
            // already exists.
            if (this.selectedPosition != -1) {
                selectListener.reloadPage(position, false);
            }
            this.selectedPosition = position;
            // A full refresh restyles both the previously selected row and the new one.
            notifyDataSetChanged();
        }
    }

    //用于保存item中子View
    public class OccupyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public TextView label;

        public OccupyViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rl_item_occupy);
            label = itemView.findViewById(R.id.tv_occupy);
        }
    }

    /**
     * This does not notify the adapter, so the caller must refresh for the new highlight to
     * appear.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
