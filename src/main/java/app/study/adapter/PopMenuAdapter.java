/*
 * Supplies the rows of a popup menu list from a list of strings and highlights the one row whose
 * index equals selectedPosition. getView reuses a row through a holder kept in its tag and
 * restyles it on every call. That way a recycled row never keeps the highlight of its old
 * position.
 */
package app.study.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalberex.fibp.R;

import java.util.List;

public class PopMenuAdapter extends BaseAdapter {

    public Context context;
    public List<String> items;
    /**
     * -1 matches no row index, so nothing is highlighted until a position is set.
     */
    public int selectedPosition = -1;

    public PopMenuAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }


    /**
     * Only stores the index; rows pick it up the next time getView runs, as this method asks for
     * no redraw.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * items must not be null, because its size is read directly.
     */
    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        PopMenuViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new PopMenuViewHolder();

            // Inflated with no parent; the holder is stored as the tag so the else branch can
            // fetch it from a recycled view.
            convertView = View.inflate(context, R.layout.item_pop_learning, null);
            viewHolder.menuText = convertView.findViewById(R.id.tv_item_menu);
            viewHolder.labelLayout = convertView.findViewById(R.id.ll_lable);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PopMenuViewHolder) convertView.getTag();
        }

        viewHolder.menuText.setText(items.get(position));
        if(selectedPosition == position) {
            viewHolder.menuText.setTextColor(context.getResources().getColor(R.color.red_bg));
            viewHolder.labelLayout.setBackgroundResource(R.drawable.shape_txt_red_learning);
        } else {
            viewHolder.menuText.setTextColor(context.getResources().getColor(R.color.black_text));
            viewHolder.labelLayout.setBackgroundResource(R.drawable.shape_txt_gray_learning);
        }

        return convertView;
    }

    public class PopMenuViewHolder {
        public LinearLayout labelLayout;
        public TextView menuText;
    }

}
