/*
 * Lists shelf categories by name in a RecyclerView and keeps one row highlighted through the
 * shared selectedIndex. Each row view carries its position as a tag. The adapter itself is the
 * click listener: a click moves the selection, calls the ProgressCallback with the new position
 * and redraws every row.
 */
package app.home.binder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.information.bean.ProductShelfBean;

import app.ui.grid.ProgressCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 产品架
 */

public class ProductShelfAdapter extends RecyclerView.Adapter<ProductShelfAdapter.CategoryViewHolder>
        implements View.OnClickListener {

    public List<ProductShelfBean> shelfItems = new ArrayList<>();
    public List<WeakReference<View>> viewRefs = new ArrayList<>();
    /**
     * -1 means no selection yet; the first bind turns it into 0, so row 0 starts highlighted.
     */
    public int selectedIndex = -1;
    public ProgressCallback listener;

    public ProductShelfAdapter(List<ProductShelfBean> data, ProgressCallback progressCallback) {
        shelfItems = data;
        listener = progressCallback;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        holder.nameText.setText(shelfItems.get(position).getCategoryName());
        // The tag is rewritten on every bind, so a recycled view always reports its current
        // position to onClick.
        holder.itemView.setTag(position);
        if (selectedIndex == -1) {
            selectedIndex = 0;
        }
        if (selectedIndex == position) {
            // Both colours are black in ARGB form; the selected one is more opaque (alpha D9
            // against CC).
            holder.nameText.setTextColor(Color.parseColor("#D9000000")); // 选中颜色
            holder.nameText.getPaint().setFakeBoldText(true); // 字体加粗
            holder.container.setBackgroundResource(R.color.occupy_item_pressed); // 内容背景颜色
            holder.indicator.setVisibility(View.VISIBLE);
        } else {
            holder.nameText.setTextColor(Color.parseColor("#CC000000")); // 非选中颜色
            holder.nameText.getPaint().setFakeBoldText(false);
            holder.container.setBackgroundResource(R.color.occupy_item_normal);
            holder.indicator.setVisibility(View.GONE);
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_product, parent, false);
        CategoryViewHolder vh = new CategoryViewHolder(view);
        view.setOnClickListener(this);
        return vh;
    }

    /**
     * Only stores the index. Rows change on their next bind, so the caller must notify the adapter
     * itself.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public int getItemCount() {
        return shelfItems == null ? 0 : shelfItems.size();
    }

    @Override
    public void onClick(View v) {
        // Tapping the already selected row does nothing. The callback is skipped only while
        // selectedIndex is still -1, which means no row has been bound yet. The listener must be
        // non-null once clicks can arrive.
        int position = (int) v.getTag();
        if (selectedIndex != position) {
            if (selectedIndex != -1) {
                listener.onProgress(position);
            }
            selectedIndex = position;
            // A full refresh rebinds every row, so the old row loses its highlight and the new one
            // gains it.
            notifyDataSetChanged();
        }
    }


    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public TextView nameText;
        public View indicator;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            this.container = (RelativeLayout) itemView.findViewById(R.id.rl_item_category);
            this.nameText = (TextView) itemView.findViewById(R.id.tv_category_name);
            this.indicator = itemView.findViewById(R.id.indicator);
        }
    }
}
