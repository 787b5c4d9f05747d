/*
 * Shows a list of keyword strings as rows of a list or grid view, one text row per item. A row is
 * inflated only when no recycled view is passed in, from the layout id given at construction or
 * from the default hot-item layout. Its text view and container are kept in a ViewHolder tag, so
 * recycled rows skip the lookups. The highlight flag picks the row background and, when true, a
 * 12sp grey text style.
 */
package app.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalberex.fibp.R;

import java.util.List;

public class HotSearchAdapter extends BaseAdapter {
    /**
     * Read on every getView call; only the boolean constructor sets it, so adapters built with the
     * other two constructors draw rows in the plain style.
     */
    public boolean highlight;
    public Context context;
    public List<String> items;
    /**
     * -1 selects the default hot-item layout; only the int constructor replaces it. A replacement
     * layout must contain the text view id, while the container id may be absent.
     */
    public int layoutResId=-1;


    public HotSearchAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public HotSearchAdapter(Context context, List<String> items, boolean highlight) {
        this.context = context;
        this.items = items;
        this.highlight = highlight;
    }
    public HotSearchAdapter(Context context, List<String> items, int layoutResId) {
        this.context = context;
        this.items = items;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public String getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so an id names a slot rather than a keyword and changes
        // meaning when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            View convertView ;
            if(layoutResId==-1) {
                convertView = LayoutInflater.from(context).inflate(R.layout.search_hot_item, null);
            }else{
                convertView = LayoutInflater.from(context).inflate(layoutResId, null);
            }
            viewHolder.text = (TextView) convertView.findViewById(R.id.search_hot_item_text);
            // Null when the inflated layout has no such view; the background code below checks for
            // that before using it.
            viewHolder.container=(RelativeLayout) convertView.findViewById(R.id.ll_search_hot);
            convertView.setTag(viewHolder);
            view = convertView;
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        String item = getItem(position);
        // A null, empty or "null" item (also "null" padded with spaces) shows as an empty row.
        viewHolder.text.setText(StringUtils2.isNullString(item) ? "" : item);

        if (highlight) {
            if (viewHolder.container != null) {
                viewHolder.container.setBackground(context.getResources().getDrawable(R.drawable.search_hot_item_radius_selector));
            }
            viewHolder.text.setTextSize(12);
            viewHolder.text.setTextColor(context.getResources().getColor(R.color.color_666666));
        }else {
            if (viewHolder.container != null) {
                viewHolder.container.setBackground(context.getResources().getDrawable(R.drawable.search_hot_item_selector));
            }
        }

        return view;
    }


    public static class ViewHolder {
        public TextView text;
        public RelativeLayout container;
    }
}
