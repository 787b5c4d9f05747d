/*
 * Binds every product row to one caller-supplied layout, filling image, title, a derived activity
 * flag, product tags, price, cashback, heat/sales text and a mall tag. convert gets the flag and
 * heat text from buildActivityFlag and buildVisitText, hands the tag views to showActivityTag, and
 * then decides cashback visibility from the product type and the item's extension switch. Hidden
 * cashback uses INVISIBLE, so the row keeps that space.
 */
package com.zalberex.fibp.customercenter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.information.bean.ProductNewBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;
import com.zalberex.fibp.widget.CMUImageView;
import com.zalberex.fibp.widget.RadiusTextView;

import app.search.StringUtils2;

import java.util.List;

public class ProductCategoryAdapterTwo extends BaseQuickAdapter<ProductNewBean, BaseViewHolder> {

    /**
     * Overwritten on every convert call, so it refers to the cashback view of the most recently
     * bound row, not to any particular position.
     */
    public TextView tv_back_money;
    public Context context;

    /**
     * layout is the item layout resource and must contain every view id looked up in convert.
     */
    public ProductCategoryAdapterTwo(List data, int layout, Context context) {
        super(layout, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, ProductNewBean item) {
        String visitNumStr = buildVisitText(item.getVisitors(), item.getSalesTotal());
        // 活动标签
        String flagfrond = buildActivityFlag(item.getActivityType(), item.getNewOnline());
        // 产品图片
        CMUImageView productImg = (CMUImageView) helper.getView(R.id.cmu_iv_product_image);
        // 产品标签
        TextView productTag = (RadiusTextView) helper.getView(R.id.tv_product_activity_tag);
        // 产品标题
        TextView prodtitleTv = helper.getView(R.id.tv_product_title);
        // 自定义标签1
        TextView explainTv = helper.getView(R.id.tv_flag_activity);
        // 自定义标签2
        TextView explainTv2 = helper.getView(R.id.tv_flag_1);
        // 产品价格
        TextView tv_price = helper.getView(R.id.tv_price);
        // 返现
        tv_back_money = helper.getView(R.id.tv_back_money);
        // 底部标签1
        TextView tv_browse_num_2 = helper.getView(R.id.tv_browse_num_2);

        //只有商城 类型才显示
        TextView tv_product_mall_tag = helper.getView(R.id.tv_product_mall_tag);

        // 显示产品图片
        productImg.loadImage(item.getMainPath(), true, 8, R.drawable.default_pic);
        // The flag view collapses when buildActivityFlag returns an empty string, which happens
        // when neither the activity nor the new-online condition applies.
        productTag.setVisibility(StringUtils2.isEmpty(flagfrond) ? View.GONE : View.VISIBLE);
        productTag.setText(flagfrond);
        // 显示产品标题
        prodtitleTv.setText(item.getTitle());
        // 显示产品tag
        showActivityTag(explainTv2, explainTv, item);
        if (!StringUtils2.isEmpty(item.getPrice())) { // 显示原价
            tv_price.setVisibility(View.VISIBLE);
            tv_price.setText(item.getPrice());
        } else {
            tv_price.setVisibility(View.GONE);
        }

        //类型1、2直接展示价格说明
        if ("1".equals(item.getProductType()) || "2".equals(item.getProductType())) {
            // Types "1" and "2" show any non-empty price introduction, including "0". Other types
            // hide it during a group-buy activity or when it is empty or "0".
            if (StringUtils2.isEmpty(item.getPriceIntroduction())) {
                tv_back_money.setVisibility(View.INVISIBLE);
            } else {
                tv_back_money.setVisibility(View.VISIBLE);
                tv_back_money.setText(item.getPriceIntroduction());
            }
        } else {
            if (item.isIfActivity()) {
                tv_back_money.setVisibility(View.INVISIBLE);
            } else if (!StringUtils2.isEmpty(item.getPriceIntroduction()) && !"0".equals(item.getPriceIntroduction())) {
                tv_back_money.setVisibility(View.VISIBLE);
                tv_back_money.setText(item.getPriceIntroduction());
            } else {
                tv_back_money.setVisibility(View.INVISIBLE);
            }
        }
        //获取返现活动是否展示
        if (!item.getisShowextension()) {
            tv_back_money.setVisibility(View.INVISIBLE);
        }


        // Empty heat text collapses the view. A row with no visitors but 100 or more sales still
        // shows, with text starting at the tab separator.
        tv_browse_num_2.setVisibility(StringUtils2.isEmpty(visitNumStr) ? View.GONE : View.VISIBLE);
        tv_browse_num_2.setText(visitNumStr);
        // Reset first for recycled rows. The mall tag appears only for a non-empty product type
        // other than "1", "2" or "3", such as "4".
        tv_product_mall_tag.setVisibility(View.GONE);
        if (!StringUtils2.isEmpty(item.getProductType()) && !"1".equals(item.getProductType()) && !"2".equals(item.getProductType()) && !"3".equals(item.getProductType())) {
            tv_product_mall_tag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same tag rules as the multi-type adapter but without a flag view. explain1 starts INVISIBLE,
     * so an item with activities keeps the space of the product-tag line while explain2 shows the
     * first activity.
     */
    public final void showActivityTag(TextView explain1, TextView explain2, ProductNewBean item) {
        explain1.setVisibility(View.INVISIBLE);
        explain2.setVisibility(View.GONE);
        explain1.setText("");
        if (item.getActivitys() != null && item.getActivitys().size() > 0) {
            explain2.setVisibility(View.VISIBLE);
            explain2.setText((CharSequence) item.getActivitys().get(0));
        } else {

            if (!StringUtils2.isEmpty(item.getProductTagA())) {
                explain1.setVisibility(View.VISIBLE);
                explain1.setText(item.getProductTagA());

            }
            if (!StringUtils2.isEmpty(item.getProductTagB())) {
                explain1.setVisibility(View.VISIBLE);
                explain1.setText(item.getProductTagB());
            }
            boolean isNeedComma = !StringUtils2.isEmpty(item.getProductTagB());
            if (!StringUtils2.isEmpty(item.getProductTagA()) && isNeedComma) {
                explain1.setText(item.getProductTagA() + "、" + item.getProductTagB());
            }
        }
    }

    // 热度与销量文字，销量不足100不显示
    public final String buildVisitText(String visitors, String salesTotal) {
        // Both counts must be decimal integers when non-empty, since Integer.parseInt throws
        // otherwise. Example: visitors "1234" and salesTotal "250" give formatCount(1234), the
        // heat label, two tabs, formatCount(250) and the sales label. A salesTotal of "99" leaves
        // only the heat part.
        String visitNumStr = StringUtils2.isEmpty(visitors) ? "" : StringUtils2.formatCount(Integer.parseInt(visitors)) + "热度";
        if (!StringUtils2.isEmpty(salesTotal)) {
            int salesCount = Integer.parseInt(salesTotal);
            if (salesCount >= 100) {
                visitNumStr += "\t\t" + StringUtils2.formatCount(salesCount) + "销量";
            }
        }
        return visitNumStr;
    }

    public final String buildActivityFlag(String activityType, String newOnline) {
        String flagfrond = "";
        // Activity is true only for activityType "product", and new-online only for newOnline "1".
        // Both true gives the combined label, one true gives its own label, and neither gives "".
        boolean isActivity = StringUtils2.isEmpty(activityType) ? false : "product".equals(activityType) ? true : false;
        boolean isNewOnline = StringUtils2.isEmpty(newOnline) ? false : "1".equals(newOnline) ? true : false;
        if (isNewOnline && isActivity) {
            flagfrond = "新上线/活动中";
        } else if (isActivity) {
            flagfrond = "活动中";
        } else if (isNewOnline) {
            flagfrond = "新上线";
        }
        return flagfrond;
    }

}
