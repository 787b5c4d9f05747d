/*
 * Binds ProductInfo2 records as commission entries into reusable list rows, with a view holder
 * cached as each row's tag. For each position, getView shows a header with a monthly total and
 * date only when the record reports isAvailable. It always fills the amount, week, product and
 * date lines from the record's getters. The constructor keeps the caller's list reference, which
 * getCount and getView read directly.
 */
package f.g.a.l0.a.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalberex.fibp.R;

import app.finance.model.ProductInfo2;

import java.util.ArrayList;

public class CommissionAdapter extends BaseAdapter {

    public ArrayList<ProductInfo2> commissions = null;

    public Context context = null;

    public CommissionAdapter(Context context, ArrayList<ProductInfo2> commission) {
        this.context = context;
        this.commissions = commission;
    }

    @Override
    public int getCount() {
        return commissions.size();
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
        CommissionViewHolder holder;
        // Views are inflated and looked up only for new rows; reused rows take the holder back
        // from their tag.
        if (convertView == null) {
            holder = new CommissionViewHolder();
            convertView = View.inflate(context, R.layout.own_commission_list_item, null);
            holder.topLayout = (RelativeLayout) convertView.findViewById(R.id.commission_top_ll);
            holder.monthCommission = (TextView) convertView.findViewById(R.id
                    .month_commission_number_tv);
            holder.topDate = (TextView) convertView.findViewById(R.id.top_date_tv);
            holder.money = (TextView) convertView.findViewById(R.id.commission_money_tv);
            holder.week = (TextView) convertView.findViewById(R.id.commission_week_tv);
            holder.production = (TextView) convertView.findViewById(R.id.commission_production_tv);
            holder.date = (TextView) convertView.findViewById(R.id.commission_date_tv);
            convertView.setTag(holder);
        } else {
            holder = (CommissionViewHolder) convertView.getTag();
        }

        ProductInfo2 productInfo2 = commissions.get(position);
        // The header is shown or hidden on every bind, since a recycled row may come from a record
        // in the other state.
        if (commissions.get(position).isAvailable()) {
            holder.topLayout.setVisibility(View.VISIBLE);
            // The first character is read, so getPrice must be non-null and at least one character
            // long here. A leading zero is dropped: "03" becomes "3" before the month suffix,
            // while "12" stays "12".
            if (productInfo2.getPrice().substring(0, 1).equals("0")) {
                holder.monthCommission.setText(productInfo2.getPrice().substring(1) + "月(" +
                        productInfo2.getStatus() + "元)");
            } else {
                holder.monthCommission.setText(productInfo2.getPrice() + "月(" +
                        productInfo2.getStatus() + "元)");
            }
            holder.topDate.setText(productInfo2.getStock());
        } else {
            holder.topLayout.setVisibility(View.GONE);
        }
        // The description gets a plus sign and a currency suffix, so "50" becomes "+50元".
        holder.money.setText("+" + productInfo2.getDescription() + "元");
        holder.week.setText(productInfo2.getProductId());
        holder.production.setText(productInfo2.getSize() + "购买产品" +
                "[" + productInfo2.getType() + "]");
        holder.date.setText(productInfo2.getStock());


        return convertView;
    }

    /**
     * Holds one row's child views, found once when the row is inflated.
     */
    public class CommissionViewHolder {
        public RelativeLayout topLayout;
        public TextView monthCommission;
        public TextView topDate;
        public TextView money;
        public TextView week;
        public TextView production;
        public TextView date;

        public CommissionViewHolder() {}
    }
}
