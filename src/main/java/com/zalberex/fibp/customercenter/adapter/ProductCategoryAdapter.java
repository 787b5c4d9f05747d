/*
 * Binds product rows of a multi-type list to three layouts: type 1 uses the insurance layout, type
 * 2 uses the financial layout, and types 3 and 4 share one layout that differs only by the mall
 * tag shown for type 4. convert builds the visitor-count text once and then fills the row
 * according to its view type. Every branch passes its tag views through showActivityTag, and types
 * 1 and 2 split the product introduction with splitIntroduction into label and value slots. Price
 * and cashback views are shown or hidden for each item, so every bind resets them for recycled
 * rows.
 */
package com.zalberex.fibp.customercenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.information.bean.ProductNewBean;
import com.zalberex.fibp.refresh.base.BaseMultiItemQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;
import com.zalberex.fibp.widget.CMUImageView;
import com.zalberex.fibp.widget.RadiusTextView;

import app.image.ImageLoader;
import app.search.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class ProductCategoryAdapter extends BaseMultiItemQuickAdapter<ProductNewBean, BaseViewHolder> {

    /**
     * Context used for resources; the plain-price branch of convert reads a dimension size through
     * it.
     */
    public Context context;

    /**
     * data is the initial item list handed to the base adapter. Each item's view type should be
     * one of the four registered here, because convert treats every type other than 1 and 2 as the
     * shared layout.
     */
    public ProductCategoryAdapter(List data, Context context) {
        super(data);

        this.context = context;
        addItemType(1, R.layout.product_insurance_item);
        addItemType(2, R.layout.product_financial_item);
        addItemType(3, R.layout.product_jahwa_item);
        // Types 3 and 4 map to the same layout; convert tells them apart only by the visibility of
        // product_mall_tag.
        addItemType(4, R.layout.product_jahwa_item);
       
    }

    @Override
    public void convert(BaseViewHolder helper, ProductNewBean item) {
        // Built once for all branches. getVisitors must hold a decimal integer, because
        // Integer.parseInt throws NumberFormatException on null, empty or non-numeric text, and
        // that happens before any view is bound.
        String visitNumStr = StringUtils2.formatCount(Integer.parseInt(item.getVisitors())) + "查看";
        if (helper.getItemViewType() == 1) {

            // 产品图片
            CMUImageView productImg = (CMUImageView) helper.getView(R.id.product_image);
            // 产品标签
            RadiusTextView productTag = helper.getView(R.id.product_activity_tag);
            // 产品标题
            TextView prodtitleTv = helper.getView(R.id.product_title);
            // 自定义标签1
            TextView explainTv = helper.getView(R.id.tv_flag_activity);
            // 自定义标签2
            TextView explainTv2 = helper.getView(R.id.tv_flag_1);
            // 底部标签1
            TextView tv_browse_num_2 = helper.getView(R.id.tv_browse_num_2);
            // 产品价格
            TextView tv_price = helper.getView(R.id.tv_price);
            // 返现
            TextView tv_back_money = helper.getView(R.id.tv_back_money);

            // 参数1
            TextView tv_key_tag_value1 = helper.getView(R.id.product_insurance_tag1_value);
            // 参数1单位
            TextView tv_key_tag1 = helper.getView(R.id.product_insurance_tag1_key);
            // 参数2
            TextView tv_key_tag_value2 = helper.getView(R.id.product_insurance_tag2_value);
            // 参数2单位
            TextView tv_key_tag2 = helper.getView(R.id.product_insurance_tag2_key);
            // 参数3
            TextView tv_key_tag_value3 = helper.getView(R.id.product_insurance_tag3_value);
            // 参数3单位
            TextView tv_key_tag3 = helper.getView(R.id.product_insurance_tag3_key);
            // 显示产品标题
            prodtitleTv.setText(item.getTitle());
            tv_browse_num_2.setText(visitNumStr);
            // 显示产品tag
            showActivityTag(explainTv2, explainTv, productTag, item);
            // 显示产品图片
            productImg.loadImage(item.getMainPath(), true, 4, R.drawable.default_pic);
            // Introduction entries alternate value and unit. For example, "5.2|rate@@90|days"
            // yields ["5.2", "rate", "90", "days"], which fills value1, key1, value2 and key2 and
            // leaves slot 3 blank.
            List<String> intro = splitIntroduction(item.getProductIntroduction());

            // Each slot is guarded by the list size, so a short introduction blanks the remaining
            // views instead of throwing IndexOutOfBoundsException.
            tv_key_tag_value1.setText(intro.size() > 0 ? intro.get(0) : "");
            tv_key_tag1.setText(intro.size() > 1 ? intro.get(1) : "");
            tv_key_tag_value2.setText(intro.size() > 2 ? intro.get(2) : "");
            tv_key_tag2.setText(intro.size() > 3 ? intro.get(3) : "");
            tv_key_tag_value3.setText(intro.size() > 4 ? intro.get(4) : "");
            tv_key_tag3.setText(intro.size() > 5 ? intro.get(5) : "");
            tv_price.setText(item.getPrice());
            // Cashback is hidden when empty, so a recycled row does not keep the previous item's
            // text visible.
            if (StringUtils2.isEmpty(item.getPriceIntroduction())) {
                tv_back_money.setVisibility(View.GONE);
            } else {
                tv_back_money.setVisibility(View.VISIBLE);
                tv_back_money.setText(item.getPriceIntroduction());
            }


        } else if (helper.getItemViewType() == 2) {

            ImageView financial_img = helper.getView(R.id.product_financial_img);
            TextView financial_title = helper.getView(R.id.product_financial_title);
            TextView financial_tag = helper.getView(R.id.product_activity_tag);
            TextView financial_tag_1 = helper.getView(R.id.tv_flag_activity);
            TextView financial_desc = helper.getView(R.id.product_financial_desc);

            TextView financial_title_tag1 = helper.getView(R.id.product_financial_tag1);
            TextView financial_title_tag2 = helper.getView(R.id.product_financial_tag2);
            TextView financial_title_tag3 = helper.getView(R.id.product_financial_tag3);
            TextView financial_price = helper.getView(R.id.product_financial_price);
            TextView financial_tag2 = helper.getView(R.id.product_financial_tag);
            TextView financial_tag3 = helper.getView(R.id.product_financial_visitor);

            // The financial layout loads its image through ImageLoader with corner radius 4 rather
            // than through CMUImageView.
            ImageLoader.loadRoundImage(context, item.getMainPath(), 4, financial_img);

            financial_title.setText(item.getTitle());
            financial_tag3.setText(visitNumStr);

            // An empty price is written as an explicit empty string, so a recycled row drops the
            // previous price.
            if (StringUtils2.isEmpty(item.getPrice())) {
                financial_price.setText("");
            } else {
                financial_price.setText(item.getPrice());
            }

            // 显示产品tag
            showActivityTag(financial_desc, financial_tag_1, financial_tag, item);

            List<String> intro = splitIntroduction(item.getProductIntroduction());

            // The financial layout uses only the first three introduction entries and does not
            // pair them as value and unit.
            financial_title_tag1.setText(intro.size() > 0 ? intro.get(0) : "");
            financial_title_tag2.setText(intro.size() > 1 ? intro.get(1) : "");
            financial_title_tag3.setText(intro.size() > 2 ? intro.get(2) : "");

            // Each tag view collapses when its text came out empty, so missing entries leave no
            // gap.
            financial_title_tag1.setVisibility(StringUtils2.isEmpty((String) financial_title_tag1.getText()) ? View.GONE : View.VISIBLE);
            financial_title_tag2.setVisibility(StringUtils2.isEmpty((String) financial_title_tag2.getText()) ? View.GONE : View.VISIBLE);
            financial_title_tag3.setVisibility(StringUtils2.isEmpty((String) financial_title_tag3.getText()) ? View.GONE : View.VISIBLE);

            if (StringUtils2.isEmpty(item.getPriceIntroduction())) {
                financial_tag2.setVisibility(View.GONE);
            } else {
                financial_tag2.setVisibility(View.VISIBLE);
                financial_tag2.setText(item.getPriceIntroduction());
            }

        } else { // 精华
            CMUImageView productImg = (CMUImageView) helper.getView(R.id.product_image);
            TextView productTag = helper.getView(R.id.product_activity_tag);
            TextView prodtitleTv = helper.getView(R.id.product_title);
            // 标签1
            TextView explainTv = helper.getView(R.id.tv_flag_activity);
            // 标签2
            TextView explainTv2 = helper.getView(R.id.tv_flag_1);
            // 底部标签1
            TextView tv_browse_num_2 = helper.getView(R.id.tv_browse_num_2);
            // 产品价格
            TextView tv_price = helper.getView(R.id.tv_price);
            // 返现
            TextView tv_back_money = helper.getView(R.id.tv_back_money);
            //拼团价
            TextView tv_spell_price = helper.getView(R.id.tv_spell_price);
            //拼团价、活动价  标题
            TextView tv_spell_money = helper.getView(R.id.tv_spell_money);

            //只有商城 类型才显示
            helper.setGone(R.id.product_mall_tag, helper.getItemViewType() == 4);
            // 显示产品图片
            productImg.loadImage(item.getMainPath(), true, 4, R.drawable.default_pic);
            // 显示产品tag
            showActivityTag(explainTv2, explainTv, productTag, item);
            // 显示产品标题
            prodtitleTv.setText(item.getTitle());
            tv_browse_num_2.setText(visitNumStr);
            //拼团活动
            if (item.isIfActivity()) {
                // Group-buy takes priority over an activity price. The group price goes in
                // tv_spell_price with its label, the regular price stays beside it at the smaller
                // sp_26px size, and cashback is hidden.
                tv_spell_price.setVisibility(View.VISIBLE);
                tv_spell_price.setText(StringUtils2.isEmpty(item.getGroupPrice()) ? "" : item.getGroupPrice());
                tv_spell_money.setVisibility(View.VISIBLE);
                tv_spell_money.setText("拼团价");
                tv_back_money.setVisibility(View.GONE);
                tv_price.setVisibility(View.VISIBLE);
                tv_price.setText(item.getPrice());
                tv_price.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimensionPixelSize(R.dimen.sp_26px)) ;
            } else if (!TextUtils.isEmpty(item.getActivityPrice())) {
                // Reached only when there is no group-buy but an activity price exists. It uses
                // the same layout as group-buy but is labelled as the activity price, and cashback
                // shows unless it is empty or exactly "0".
                tv_spell_price.setVisibility(View.VISIBLE);
                tv_spell_price.setText(StringUtils2.isEmpty(item.getActivityPrice()) ? "" : item.getActivityPrice());
                tv_spell_money.setVisibility(View.VISIBLE);
                tv_spell_money.setText("活动价");
                tv_price.setVisibility(View.VISIBLE);
                tv_price.setText(item.getPrice());
                tv_price.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimensionPixelSize(R.dimen.sp_26px)) ;
                // A cashback value of "0" counts as none: priceIntroduction "0" hides the view,
                // while "10" shows it.
                if (!StringUtils2.isEmpty(item.getPriceIntroduction()) && !"0".equals(item.getPriceIntroduction())) {
                    tv_back_money.setVisibility(View.VISIBLE);
                    tv_back_money.setText(item.getPriceIntroduction());
                } else {
                    tv_back_money.setVisibility(View.GONE);
                }
            } else {
                // Plain pricing shows only the regular price and cashback; both special-price
                // views are hidden below.
                if (!StringUtils2.isEmpty(item.getPrice())) { // 显示原价
                    tv_price.setVisibility(View.VISIBLE);
                    tv_price.setText(item.getPrice());
                } else {
                    tv_price.setVisibility(View.GONE);
                }

                if (!StringUtils2.isEmpty(item.getPriceIntroduction()) && !"0".equals(item.getPriceIntroduction())) {
                    tv_back_money.setVisibility(View.VISIBLE);
                    tv_back_money.setText(item.getPriceIntroduction());
                } else {
                    tv_back_money.setVisibility(View.GONE);
                }

                tv_spell_price.setVisibility(View.GONE);
                tv_spell_money.setVisibility(View.GONE);
                // Text size is set in every branch because rows are recycled. Without this, a
                // plain row could keep the smaller size from an earlier group-buy or activity row.
                tv_price.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimensionPixelSize(R.dimen.sp_30px)) ;
            }

        }
    }

    /**
     * 分拆产品参数
     */
    public List<String> splitIntroduction(String productIntroduction) {
        // Always returns a new list, which stays empty when StringUtils2.isEmpty reports the
        // introduction as empty.
        List<String> temp = new ArrayList<>();
        if (!StringUtils2.isEmpty(productIntroduction)) {
            // Segments are split on "@@" first and then each on "|". The pipe is escaped because
            // split takes a regular expression, and a bare | would split between every character.
            // split drops trailing empty strings, so "a|b|" gives ["a", "b"]. An inner empty piece
            // such as "a||b" keeps a blank entry, which shifts the later slots.
            String[] tempArray = productIntroduction.split("@@");
            for (int i = 0; i < tempArray.length; i++) {
                // A segment without "|" is added whole, so "x@@y|z" yields ["x", "y", "z"].
                if (tempArray[i].contains("|")) {
                    String[] tempArray1 = tempArray[i].split("\\|");
                    for (int j = 0; j < tempArray1.length; j++) {
                        temp.add(tempArray1[j]);
                    }
                } else {
                    temp.add(tempArray[i]);
                }
            }
        }
        return temp;
    }

    /**
     * Resets both explain views, then branches on activities. If the item has activities, explain2
     * shows the first one and flegTV shows the active label. Otherwise flegTV shows the newcomer
     * label when getFreshManTag is "1" and is hidden when it is not, and explain1 shows the A/B
     * product tags. Because activities take priority, an item with activities never shows its
     * product tags or the newcomer label.
     */
    public final void showActivityTag(TextView explain1, TextView explain2, TextView flegTV, ProductNewBean item) {
        explain1.setVisibility(View.GONE);
        explain2.setVisibility(View.GONE);
        explain1.setText("");
        if (item.getActivitys() != null && item.getActivitys().size() > 0) {
            flegTV.setVisibility(View.VISIBLE);
            flegTV.setText("活动中");
            explain2.setVisibility(View.VISIBLE);
            // Only the first activity entry is shown; the element is cast to CharSequence, so the
            // list must hold text values.
            explain2.setText((CharSequence) item.getActivitys().get(0));

        } else {
            if ("1".equals(item.getFreshManTag())) {
                flegTV.setVisibility(View.VISIBLE);
                flegTV.setText("新人专享");
            } else {
                flegTV.setVisibility(View.GONE);
            }
            if (!StringUtils2.isEmpty(item.getProductTagA())) {
                explain1.setVisibility(View.VISIBLE);
                explain1.setText(item.getProductTagA());
            }
            if (!StringUtils2.isEmpty(item.getProductTagB())) {
                explain1.setVisibility(View.VISIBLE);
                explain1.setText(item.getProductTagB());
            }
            // Tags combine as follows: A alone shows A, B alone shows B, and both together show A,
            // "、", B. For example, A="Hot" and B="New" give "Hot、New".
            boolean isNeedComma = !StringUtils2.isEmpty(item.getProductTagB());
            if (!StringUtils2.isEmpty(item.getProductTagA()) && isNeedComma) {
                explain1.setText(item.getProductTagA() + "、" + item.getProductTagB());
            }
        }
    }
}
