/*
 * Shows a list of string tags as chips in a RecyclerView and reports taps to an
 * OnTagClickListener. The selected index, which is -1 when nothing is selected, decides which chip
 * gets the highlighted colour and background each time rows are bound. onBindViewHolder installs a
 * per-row click listener that calls the registered listener with the bound position. That listener
 * replaces the one set on the view in onCreateViewHolder.
 */
package app.information.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalberex.fibp.R;

import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> implements View.OnClickListener {

    public Context context;

    public List<String> tags ;

    public OnTagClickListener listener;

    /**
     * -1 means no tag is selected; any other value is compared against each position at bind time.
     */
    public int selectedPosition = -1;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public TagAdapter(Context context, List<String> tags) {
        this.context = context;
        this.tags = tags;
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {
        public TextView tagView;


        public TagViewHolder(View itemView) {
            super(itemView);
            tagView = (TextView) itemView.findViewById(R.id.tv_occupy);

        }
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_occupy, parent, false);
        TagViewHolder holder = new TagViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, final int position) {
        holder.tagView.setText(tags.get(position));
        // The position is saved in the tag for onClick, which receives only the View.
        holder.itemView.setTag(position);

        // 更新被选中的TextView为被点击的颜色
        if (selectedPosition == position) {
            holder.tagView.setTextColor(Color.parseColor("#FFFFFFFF"));
            holder.tagView.setBackgroundResource(R.drawable.tag_rounded_background);
        } else {

            // Resetting the style here is needed because a recycled view may still show the
            // selected style.
            holder.tagView.setTextColor(Color.parseColor("#73000000"));
            holder.tagView.setBackgroundResource(R.drawable.tag_rounded_background_normal);
        }

        // 点击时回调监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is used without a null check, so setOnTagClickListener must be called
                // before any chip is tapped.
                listener.onTagClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // 更新选中位置
        if (selectedPosition != position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }

    }

    public void setOnTagClickListener(OnTagClickListener clickListener) {
        listener = clickListener;
    }

    /**
     * This does not call notifyDataSetChanged, so the new highlight appears only when rows are
     * next bound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public interface OnTagClickListener {
        void onTagClick(int position);
    }
}
