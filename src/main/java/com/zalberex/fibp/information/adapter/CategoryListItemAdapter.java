/*
 * Fills one product row of a category list from a ProductBean: image, title, price block, add-on
 * price tag, label, activity or newcomer badge, tag text and a heat count. All bound data comes
 * from the item, and the activity passed to the constructor only supplies resources for the price
 * text size. Views whose visibility depends on the item are reset or set in each branch, so a
 * recycled row does not keep the previous product's state.
 */
package com.zalberex.fibp.information.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.information.bean.ProductBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;
import com.zalberex.fibp.widget.CMUImageView;
import com.zalberex.fibp.widget.RadiusTextView;

import app.search.StringUtils2;

import java.util.List;

public class CategoryListItemAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {

    /**
     * Used only to read dimension resources in convert, so it must be non-null before any row
     * binds.
     */
    public Activity activity;

    public CategoryListItemAdapter(Activity activity, int layoutResId, List<ProductBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, ProductBean item) {
        /* find view*/
        CMUImageView productImage = (CMUImageView) helper.getView(R.id.product_image);
        TextView productTitle = (TextView) helper.getView(R.id.product_title);
        TextView productPrice = (TextView) helper.getView(R.id.tv_price);
        TextView product_price_tag = (RadiusTextView) helper.getView(R.id.product_price_tag);
        TextView product_activity_tag = (TextView) helper.getView(R.id.product_activity_tag);
        TextView product_back_money = (TextView) helper.getView(R.id.tv_back_money);
        TextView tag_text = (TextView) helper.getView(R.id.product_tag_text);
        TextView tv_flag_1 = (TextView) helper.getView(R.id.tv_flag_1);
        TextView tv_flag_activity = (TextView) helper.getView(R.id.tv_flag_activity);
        LinearLayout product_tag_area = (LinearLayout) helper.getView(R.id.ll_tag_area);
        TextView product_browse = helper.getView(R.id.tv_browse_num_2);
        TextView productSpell = helper.getView(R.id.tv_spell_price);
        TextView tv_spell_money = helper.getView(R.id.tv_spell_money);
        /* set view */
        productImage.loadImage(item.getMainPath(), false);
        productTitle.setText(StringUtils2.isEmpty(item.getTitle()) ? "" : item.getTitle());
        // Activity items show the price with a fixed sale-price prefix and hide the group-buy and
        // back-money views; other items show the price and back money only when they are present.
        if (item.isIfActivity()) {
            productSpell.setVisibility(View.GONE);
            tv_spell_money.setVisibility(View.GONE);
            product_back_money.setVisibility(View.GONE);
            productPrice.setVisibility(View.VISIBLE);
            productPrice.setText("销售价: " + item.getPrice());
            // Text size is set in both branches (26px versus 30px dimensions) because a recycled
            // TextView otherwise keeps the size from its last product.
            productPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX,activity.getResources().getDimensionPixelSize(R.dimen.sp_26px));
        } else {
            if (!StringUtils2.isEmpty(item.getPrice())) {
                productPrice.setVisibility(View.VISIBLE);
                productPrice.setText(item.getPrice());
            } else {
                productPrice.setVisibility(View.GONE);
            }
            // A price introduction of exactly "0" is treated like an empty one, so the back-money
            // view stays hidden.
            if (!StringUtils2.isEmpty(item.getPriceIntroduction()) && !"0".equals(item.getPriceIntroduction())) {
                product_back_money.setVisibility(View.VISIBLE);
                product_back_money.setText(item.getPriceIntroduction());
            } else {
                product_back_money.setVisibility(View.GONE);
            }
            productSpell.setVisibility(View.GONE);
            tv_spell_money.setVisibility(View.GONE);
            productPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX,activity.getResources().getDimensionPixelSize(R.dimen.sp_30px));
        }

        // The add-on tag appears when either the add-on price or its introduction is present; a
        // missing half becomes an empty string.
        if ((StringUtils2.isEmpty(item.getAddiPirce()) && StringUtils2.isEmpty(item.getAddiPriceIntr()))) {
            product_price_tag.setVisibility(View.GONE);
        } else {
            product_price_tag.setVisibility(View.VISIBLE);
            String mProPrice = item.getAddiPirce();
            if (StringUtils2.isEmpty(mProPrice)) {
                mProPrice = "";
            }
            String mPrefix = item.getAddiPriceIntr();
            if (StringUtils2.isEmpty(mPrefix)) {
                mPrefix = "";
            }
            // trim removes the two-space joint when a half is missing: introduction empty and
            // price "12" gives "  12", shown as "12".
            product_price_tag.setText((mPrefix + "  " + mProPrice).trim());
        }
        if (StringUtils2.isEmpty(item.getAddiLabel())) {
            tag_text.setVisibility(View.GONE);
        } else {
            tag_text.setVisibility(View.VISIBLE);
            tag_text.setText(item.getAddiLabel());
        }
        // Reset before branching so a recycled row does not carry over the previous product's tag
        // text or activity flag.
        tv_flag_1.setVisibility(View.GONE);
        tv_flag_activity.setVisibility(View.GONE);
        tv_flag_1.setText("");
        // A non-empty activity list takes precedence: the badge gets the activity text and the
        // first activity name is shown, while tagA, tagB and the newcomer tag are ignored.
        if (item.getActivities() != null && item.getActivities().size() > 0) {
            product_activity_tag.setVisibility(View.VISIBLE);
            product_activity_tag.setText("活动中");
            tv_flag_activity.setVisibility(View.VISIBLE);
            tv_flag_activity.setText(item.getActivities().get(0));
        } else {
            if ("1".equals(item.getFreshManTag())) {
                product_activity_tag.setVisibility(View.VISIBLE);
                product_activity_tag.setText("新人专享");
            } else {
                product_activity_tag.setVisibility(View.GONE);
            }
            if (!StringUtils2.isEmpty(item.getTagA())) {
                tv_flag_1.setVisibility(View.VISIBLE);
                tv_flag_1.setText(item.getTagA());
            }
            if (!StringUtils2.isEmpty(item.getTagB())) {
                tv_flag_1.setVisibility(View.VISIBLE);
                tv_flag_1.setText(item.getTagB());
            }
            // When both tags exist they are joined with the enumeration comma, e.g. A "X" and B
            // "Y" give "X、Y"; with only one, the earlier setText leaves that tag alone.
            boolean showBTag = !StringUtils2.isEmpty(item.getTagB());
            if (!StringUtils2.isEmpty(item.getTagA()) && showBTag) {
                tv_flag_1.setText(item.getTagA() + "、" + item.getTagB());
            }
        }
        // The visitor count is formatted by StringUtils2.formatCount and followed by the heat
        // suffix on every row.
        product_browse.setText(StringUtils2.formatCount(item.getVisitors()) + "热度");
    }
}
