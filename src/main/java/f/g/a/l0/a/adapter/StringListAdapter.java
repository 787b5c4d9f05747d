/*
 * Shows a list of strings, one padded TextView per row.
 */
package f.g.a.l0.a.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalberex.fibp.R;

import java.util.List;

public class StringListAdapter extends BaseAdapter {

    public List<String> items = null;
    public Context context = null;

    public StringListAdapter(Context context, List<String> list) {
        this.context = context;
        items = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView still need a non-null list.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new TextView is built on every call and convertView is ignored, so rows are never
        // recycled. Padding comes from two dimension resources each time: horizontal for left and
        // right, vertical for top and bottom.
        TextView tView = new TextView(context);
        tView.setText(items.get(position));
        int phoneH = context.getResources().getDimensionPixelSize(R.dimen.cmu_layout_left_right_margin);
        int phoneV = context.getResources().getDimensionPixelSize(R.dimen.cmu_text_top_margin);
        tView.setPadding(phoneH, phoneV, phoneH, phoneV);
        return tView;
    }
}
