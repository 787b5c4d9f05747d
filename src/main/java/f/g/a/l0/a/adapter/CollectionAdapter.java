/*
 * Binds a list of AccountDetail records into reusable list rows. It inflates the row layout only
 * for new views and caches that row's child views in a CollectionViewHolder stored as the view's
 * tag. getView reads each record by position and styles the row by its getBankName code. It then
 * fills the text fields and hides the money field when the amount is empty or zero. The
 * constructor stores the caller's list reference itself, not a copy.
 */
package f.g.a.l0.a.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.widget.CMUImageView;

import app.account.cancel.base.BaseListAdapter;
import app.search.StringUtils2;
import app.finance.model.AccountDetail;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends BaseListAdapter {

    /**
     * The constructor overwrites this with the caller's list, so the empty list is only a default;
     * a null argument would make getCount throw.
     */
    public List<AccountDetail> items = new ArrayList<>();
    public Context context;

    public CollectionAdapter(Context context, List<AccountDetail> items) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are only inflated and searched with findViewById when no recycled view is offered;
        // the holder is then attached as the tag so later reuse skips the lookups.
        CollectionViewHolder holder = null;
        if (convertView == null) {
            holder = new CollectionViewHolder();
            convertView = View.inflate(context, R.layout.fragment_collection_item, null);
            holder.image = (CMUImageView) convertView.findViewById(R.id.iv_cmu_collection);
            holder.status = (TextView) convertView.findViewById(R.id.tv_product_status);
            holder.title = (TextView) convertView.findViewById(R.id.iv_production_list_title);
            holder.tag = (TextView) convertView.findViewById(R.id.iv_production_list_tag);
            holder.label = (TextView) convertView.findViewById(R.id.iv_production_list_label);
            holder.content = (TextView) convertView.findViewById(R.id.tv_production_list_content);
            holder.buyCount = (TextView) convertView.findViewById(R.id.tv_production_list_buy_count);
            holder.visitCount = (TextView) convertView.findViewById(R.id.tv_production_list_visit_count);
            holder.money = (TextView) convertView.findViewById(R.id.tv_production_list_money);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries the holder attached when it was first built.
            holder = (CollectionViewHolder) convertView.getTag();
        }

        holder.image.loadImage(items.get(position).getAddress(), R.drawable.default_pic, true);
        // Code "1" gives the normal colours with the status hidden, and "2" shows the status and
        // greys every text. Any other value changes neither, so the row keeps whatever style its
        // recycled view last had.
        if ("1".equals(items.get(position).getBankName())) {
            holder.status.setVisibility(View.INVISIBLE);
            holder.title.setTextColor(context.getResources().getColor(R.color.color_85000000));
            holder.content.setTextColor(Color.GRAY);
            holder.label.setTextColor(context.getResources().getColor(R.color.color_507cf3));
            holder.label.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_product_type_bg));
            holder.buyCount.setTextColor(Color.GRAY);
            holder.visitCount.setTextColor(Color.GRAY);
            holder.money.setTextColor(context.getResources().getColor(R.color.collection_money_bg));
        } else if ("2".equals(items.get(position).getBankName())) {
            holder.status.setVisibility(View.VISIBLE);
            holder.title.setTextColor(Color.GRAY);
            holder.content.setTextColor(Color.GRAY);
            holder.label.setTextColor(Color.GRAY);
            holder.label.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_product_type_bg_gray));
            holder.buyCount.setTextColor(Color.GRAY);
            holder.visitCount.setTextColor(Color.GRAY);
            holder.money.setTextColor(Color.GRAY);
        }

        holder.title.setText(items.get(position).getIdNo());
        holder.tag.setVisibility(View.INVISIBLE);
        holder.content.setText(items.get(position).getLoginName());
        holder.label.setText(items.get(position).getBranchName());
        // Empty counts fall back to "0": an empty getCardNo shows "0", while "15" shows as is.
        holder.buyCount.setText(StringUtils2.isEmpty(items.get(position).getCardNo()) ? "0" : items.get(position).getCardNo());
        holder.visitCount.setText(StringUtils2.isEmpty(items.get(position).getProvince()) ? "0" : items.get(position).getProvince());
        String amount = items.get(position).getCity();
        // Only the exact strings "0" and "0.00" count as zero, so "0.0" or "12.50" are shown.
        // Visibility is set in both branches because the view may come from a row that hid it.
        if (StringUtils2.isEmpty(amount) || "0".equals(amount) || "0.00".equals(amount)) {
            holder.money.setVisibility(View.INVISIBLE);
        } else {
            holder.money.setVisibility(View.VISIBLE);
            holder.money.setText(amount);
        }

        return convertView;
    }

    /**
     * Caches one row's child views so getView can rebind without searching the layout again.
     */
    public class CollectionViewHolder {
        public CMUImageView image;
        public TextView status, title, tag, label, content, buyCount, visitCount, money;
    }

}
