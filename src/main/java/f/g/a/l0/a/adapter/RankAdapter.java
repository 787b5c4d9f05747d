/*
 * Renders a ranking list of AmountInfo records in reusable rows, with child views cached in a
 * holder stored as each view's tag. getView marks the first three positions with images and
 * numbers the rest from 4 upward. It shows each record's code and a formatted amount. It also
 * turns the note text into a rank change: a dash, an up count capped at 999+, or a down count.
 */
package f.g.a.l0.a.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalberex.fibp.R;

import app.search.StringUtils2;
import app.finance.model.AmountInfo;

import java.util.List;

public class RankAdapter extends BaseAdapter {

    public List<AmountInfo> items;
    public Context context;

    public RankAdapter(Context context, List<AmountInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankViewHolder holder = null;
        if (convertView == null) {
            holder = new RankViewHolder();
            convertView = View.inflate(context, R.layout.rank_list_item, null);
            holder.position = (TextView) convertView.findViewById(R.id.tv_rank_list);
            holder.name = (TextView) convertView.findViewById(R.id.tv_rank_name);
            holder.account = (TextView) convertView.findViewById(R.id.tv_rank_account);
            holder.change = (TextView) convertView.findViewById(R.id.tv_rank_up);
            holder.changeIcon = (ImageView) convertView.findViewById(R.id.iv_rank_up);
            convertView.setTag(holder);
        } else {
            holder = (RankViewHolder) convertView.getTag();
        }

        // Positions 0 to 2 clear the text and use the top-three background images. Others show
        // position + 1, so position 3 shows "4", and reset the background to white because the
        // view may come from a top-three row.
        switch (position) {
            case 0:
                holder.position.setText("");
                holder.position.setBackgroundResource(R.mipmap.rank_first);
                break;
            case 1:
                holder.position.setText("");
                holder.position.setBackgroundResource(R.mipmap.rank_second);
                break;
            case 2:
                holder.position.setText("");
                holder.position.setBackgroundResource(R.mipmap.rank_third);
                break;
            default:
                holder.position.setText((position + 1) + "");
                holder.position.setBackgroundResource(R.color.white);
                break;
        }

        holder.name.setText(items.get(position).getCode());
        // The amount is passed through StringUtils2.formatMoney and prefixed with a currency sign.
        holder.account.setText("￥" + StringUtils2.formatMoney(items.get(position).getAmount()));
        // Stays 0 when the note is missing or not an integer, because any parse exception is
        // caught and logged; such rows then show "--".
        int changes = 0;
        try {
            changes = Integer.parseInt(items.get(position).getNote());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The icon is hidden for no change and shown again for other values, since a recycled view
        // may arrive with it hidden.
        if (changes==0) {
            holder.change.setText("--");
            holder.changeIcon.setVisibility(View.INVISIBLE);
        } else if (changes>0) {
            // Rises above 999 are capped, so 1200 shows "999+"; falls have no cap, so -1200 shows
            // "-1200".
            if (changes>999) {
                holder.change.setText("999+");
            } else {
                holder.change.setText(changes + "");
            }
            holder.changeIcon.setVisibility(View.VISIBLE);
            holder.changeIcon.setImageResource(R.mipmap.rank_list_up);
        } else if (changes<0) {
            holder.change.setText(changes + "");
            holder.changeIcon.setVisibility(View.VISIBLE);
            holder.changeIcon.setImageResource(R.mipmap.rank_list_down);
        }

        return convertView;
    }

    public class RankViewHolder {
        public TextView position;
        public TextView name;
        public TextView account;
        public TextView change;
        public ImageView changeIcon;
    }
}
