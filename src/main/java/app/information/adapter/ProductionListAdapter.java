/*
 * Supplies rows for a ListView of ProductionInfoBean entries; each row shows an image, title,
 * price, introduction, target group, and buy and visit counts. It uses the holder pattern: when a
 * row is first created its child views are looked up once and the holder is saved in the row's
 * tag, and recycled rows get the holder back from that tag. The adapter reads the caller's list
 * directly instead of a copy, so edits to that list are seen when the ListView next asks for rows.
 */
package app.information.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.information.activity.BenefitSelfFriendsActivity;
import com.zalberex.fibp.information.bean.ProductionInfoBean;
import com.zalberex.fibp.widget.CMUImageView;

import app.search.StringUtils2;

import java.util.ArrayList;

public class ProductionListAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<ProductionInfoBean> items = new ArrayList<>();
    public BenefitSelfFriendsActivity activity;

    /**
     * 构造方法
     */
    public ProductionListAdapter(Context context, ArrayList<ProductionInfoBean> items, BenefitSelfFriendsActivity activity) {
        this.context = context;
        this.items = items;
        this.activity=activity;

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductionViewHolder productionViewHolder;

        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder is built. Otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            productionViewHolder = new ProductionViewHolder();

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the layout_ attributes on the item's root element
            // are ignored.
            convertView = inflater.inflate(R.layout.production_list_item, null);

            productionViewHolder.imageView = (CMUImageView) convertView.findViewById(R.id.production_list_image);
            productionViewHolder.titleView = (TextView) convertView.findViewById(R.id.production_list_title);
            productionViewHolder.priceView = (TextView) convertView.findViewById(R.id.production_list_money_tv);
            productionViewHolder.contentView = (TextView) convertView.findViewById(R.id.production_list_content);
            productionViewHolder.groupView = (TextView) convertView.findViewById(R.id.production_list_group);
            productionViewHolder.buyCountView = (TextView) convertView.findViewById(R.id.production_list_buy_count);
            productionViewHolder.visitCountView = (TextView) convertView.findViewById(R.id.production_list_visit_count);

            convertView.setTag(productionViewHolder);

        } else {
            productionViewHolder = (ProductionViewHolder) convertView.getTag();
        }

        ProductionInfoBean bean = items.get(position);
        //为item的控件赋值
        productionViewHolder.imageView.loadImage(bean.getMainPath(), true);
        productionViewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY) ;
        productionViewHolder.titleView.setText(bean.getTitle());
        // Empty, "0" and "0.00" prices hide the price, and INVISIBLE keeps its space so the row
        // layout does not shift. Any other value, for example "12.50", shows as "￥12.50".
        if (StringUtils2.isEmpty(bean.getPrice()) || "0".equals(bean.getPrice()) || "0.00".equals(bean.getPrice())) {
            productionViewHolder.priceView.setVisibility(View.INVISIBLE);
        } else {
            productionViewHolder.priceView.setText("￥" + bean.getPrice());
            // Both branches set visibility because a recycled row may still carry the state of the
            // item it showed before.
            productionViewHolder.priceView.setVisibility(View.VISIBLE);
        }
        productionViewHolder.contentView.setText(bean.getIntroduction());

        // The group line appears only when the scope is not the literal text "null" and has at
        // least two characters; otherwise GONE removes its space from the row.
        if (!bean.getUsersScope().equals("null") && bean.getUsersScope().length() > 1) {
            productionViewHolder.groupView.setVisibility(View.VISIBLE);
            productionViewHolder.groupView.setText("适合人群：" + bean.getUsersScope());
        } else {
            productionViewHolder.groupView.setVisibility(View.GONE);
        }

        // The buy count is formatted and given the 单 suffix; the visit count is shown unformatted
        // through string concatenation.
        productionViewHolder.buyCountView.setText(StringUtils2.formatNumber(bean.getBepay()) + "单");
        productionViewHolder.visitCountView.setText(bean.getBrowse() + "");

        return convertView;
    }

    public class ProductionViewHolder {
        public TextView titleView; //标题
        public TextView priceView; //标价
        public TextView contentView;//简述
        public TextView groupView;//适合人群
        public TextView buyCountView;//成交量
        public TextView visitCountView;//访问量
        public CMUImageView imageView;//产品首图
    }
}
