/*
 * Binds product rows for a selectable product list, choosing one of three row layouts by item
 * type. Each row gets a title, image, visit count, tags, introduction pieces and prices.
 * splitIntroduction cuts an introduction string into pieces that fill the layout's tag views.
 * setProductTags decides the activity, newcomer and free-text tags shared by all layouts. When
 * selectionMode is 1, each row gets a checkbox whose state is restored from
 * SelectHomeProductActivity.selectedProducts and whose changes are kept in itemHelper by product
 * id.
 */
package com.zalberex.fibp.selectproduct;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.information.bean.ProductNewBean;
import com.zalberex.fibp.refresh.base.BaseMultiItemQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;
import com.zalberex.fibp.widget.CMUImageView;

import app.search.StringUtils2;
import app.image.ImageLoader;
import app.product.select.ProductMapHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能：产品 Adapter
 */
public class SelectProductCategoryAdapter extends BaseMultiItemQuickAdapter<ProductNewBean, BaseViewHolder> {

    /**
     * Set by the constructor or, when null, taken from the adapter's own context the first time a
     * row is bound.
     */
    public Context context;

    /** 选择模式：为 1 时显示勾选框，默认 1 */
    public int selectionMode = 1;


    public SelectProductCategoryAdapter(List<ProductNewBean> productNewBeans, Context context) {
        super(productNewBeans);
        this.context = context;
        // Types 1 and 2 each have their own layout. Types 3 and 4 share one layout and differ only
        // in the mall tag call in convert.
        addItemType(1, R.layout.select_product_insurance_item);
        addItemType(2, R.layout.select_product_financial_item);
        addItemType(3, R.layout.select_product_jahwa_item);
        addItemType(4, R.layout.select_product_jahwa_item);
    }

    /** Built without a context: the list's own context is used once the rows are made. */
    public SelectProductCategoryAdapter() {
        this(null, null);
    }

    @Override
    public void convert(BaseViewHolder helper, ProductNewBean item) {
        // Fallback for the no-argument constructor. After the first bind the field keeps the
        // adapter context.
        if (context == null) {
            context = mContext;
        }
        // getVisitors must hold a decimal integer, because parseInt throws NumberFormatException
        // on null or other text and the row is then not bound. The count is formatted and given
        // the view label as a suffix.
        String visitor = StringUtils2.formatCount(Integer.parseInt(item.getVisitors()))+"查看";
        if (helper.getItemViewType() == 1) {
            CMUImageView productImg = helper.getView(R.id.product_image);
            TextView productTag = helper.getView(R.id.product_activity_tag);
            TextView productTitle = helper.getView(R.id.product_title);
            TextView pdtActivtyFlag = helper.getView(R.id.tv_flag_activity);
            TextView pdtFreeFlag = helper.getView(R.id.tv_flag_1);
            TextView tvBrowseNum = helper.getView(R.id.tv_browse_num_2);
            TextView price = helper.getView(R.id.tv_price);
            TextView priceIntroduction = helper.getView(R.id.tv_back_money);
            TextView product_insurance_tag1_value = helper.getView(R.id.product_insurance_tag1_value);
            TextView product_insurance_tag1_key = helper.getView(R.id.product_insurance_tag1_key);
            TextView product_insurance_tag2_value = helper.getView(R.id.product_insurance_tag2_value);
            TextView product_insurance_tag2_key = helper.getView(R.id.product_insurance_tag2_key);
            TextView product_insurance_tag3_value = helper.getView(R.id.product_insurance_tag3_value);
            TextView product_insurance_tag3_key = helper.getView(R.id.product_insurance_tag3_key);

            productTitle.setText(item.getTitle());
            tvBrowseNum.setText(visitor);
            setProductTags(pdtFreeFlag,pdtActivtyFlag,productTag,item);
            productImg.loadImage(item.getMainPath(), true, 4, R.drawable.default_pic);
            // The pieces fill six views in order, value then key for each of the three tag pairs.
            // Missing pieces become empty text. For "a|b@@c" the views get a, b, c and then three
            // empty strings.
            List<String> proIntrList = splitIntroduction(item.getProductIntroduction());
            if (proIntrList.size() > 0) {
                product_insurance_tag1_value.setText(proIntrList.get(0));
            } else {
                product_insurance_tag1_value.setText("");
            }
            if (proIntrList.size() > 1) {
                product_insurance_tag1_key.setText(proIntrList.get(1));
            } else {
                product_insurance_tag1_key.setText("");
            }
            if (proIntrList.size() > 2) {
                product_insurance_tag2_value.setText(proIntrList.get(2));
            } else {
                product_insurance_tag2_value.setText("");
            }
            if (proIntrList.size() > 3) {
                product_insurance_tag2_key.setText(proIntrList.get(3));
            } else {
                product_insurance_tag2_key.setText("");
            }
            if (proIntrList.size() > 4) {
                product_insurance_tag3_value.setText(proIntrList.get(4));
            } else {
                product_insurance_tag3_value.setText("");
            }
            if (proIntrList.size() > 5) {
                product_insurance_tag3_key.setText(proIntrList.get(5));
            } else {
                product_insurance_tag3_key.setText("");
            }
            price.setText(item.getPrice());
            // Both branches set the visibility, so the result never depends on the view's earlier
            // state.
            if (StringUtils2.isEmpty(item.getPriceIntroduction())) {
                priceIntroduction.setVisibility(View.GONE);
            } else {
                priceIntroduction.setVisibility(View.VISIBLE);
                priceIntroduction.setText(item.getPriceIntroduction());
            }

        }else if (helper.getItemViewType() == 2) {
            ImageView imageView = helper.getView(R.id.product_financial_img);
            TextView title = helper.getView(R.id.product_financial_title);
            TextView productTag = helper.getView(R.id.product_activity_tag);
            TextView pdtActivtyFlag = helper.getView(R.id.tv_flag_activity);
            TextView content = helper.getView(R.id.product_financial_desc);
            TextView product_financial_tag1 = helper.getView(R.id.product_financial_tag1);
            TextView product_financial_tag2 = helper.getView(R.id.product_financial_tag2);
            TextView product_financial_tag3 = helper.getView(R.id.product_financial_tag3);
            TextView price = helper.getView(R.id.product_financial_price);
            TextView priceIntroduction = helper.getView(R.id.product_financial_tag);
            TextView visitorCount = helper.getView(R.id.product_financial_visitor);
            // Financial rows load their image through ImageLoader into a plain ImageView using the
            // resolved context, unlike the other layouts.
            ImageLoader.load(context, item.getMainPath(), 4, imageView);
            title.setText(item.getTitle());
            visitorCount.setText(visitor);
            // An empty price is shown as empty text.
            price.setText(StringUtils2.isEmpty(item.getPrice())?"":item.getPrice());
            // The description view is passed in the free-tag slot, so it shows tag A, tag B or
            // both instead of a separate description.
            setProductTags(content,pdtActivtyFlag,productTag,item);
            // Only the first three pieces are used here, one per tag, and each tag is hidden when
            // its text is empty.
            List<String> proIntrList = splitIntroduction(item.getProductIntroduction());
            if (proIntrList.size() > 0) {
                product_financial_tag1.setText(proIntrList.get(0));
            } else {
                product_financial_tag1.setText("");
            }
            if (proIntrList.size() > 1) {
                product_financial_tag2.setText(proIntrList.get(1));
            } else {
                product_financial_tag2.setText("");
            }
            if (proIntrList.size() > 2) {
                product_financial_tag3.setText(proIntrList.get(2));
            } else {
                product_financial_tag3.setText("");
            }
            if (StringUtils2.isEmpty(product_financial_tag1.getText().toString())) {
                product_financial_tag1.setVisibility(View.GONE);
            }else {
                product_financial_tag1.setVisibility(View.VISIBLE);
            }
            if (StringUtils2.isEmpty(product_financial_tag2.getText().toString())) {
                product_financial_tag2.setVisibility(View.GONE);
            }else {
                product_financial_tag2.setVisibility(View.VISIBLE);
            }
            if (StringUtils2.isEmpty(product_financial_tag3.getText().toString())) {
                product_financial_tag3.setVisibility(View.GONE);
            }else {
                product_financial_tag3.setVisibility(View.VISIBLE);
            }
            if (StringUtils2.isEmpty(item.getPriceIntroduction())) {
                priceIntroduction.setVisibility(View.GONE);
            } else {
                priceIntroduction.setVisibility(View.VISIBLE);
                priceIntroduction.setText(item.getPriceIntroduction());
            }

        }else {
            CMUImageView productImg = helper.getView(R.id.product_image);
            TextView productTag = helper.getView(R.id.product_activity_tag);
            TextView productTitle = helper.getView(R.id.product_title);
            TextView pdtActivtyFlag = helper.getView(R.id.tv_flag_activity);
            TextView pdtFreeFlag = helper.getView(R.id.tv_flag_1);
            TextView tvBrowseNum = helper.getView(R.id.tv_browse_num_2);
            TextView price = helper.getView(R.id.tv_price);
            TextView priceIntroduction = helper.getView(R.id.tv_back_money);
            TextView spellPrice = helper.getView(R.id.tv_spell_price);
            TextView spellPriceName = helper.getView(R.id.tv_spell_money);

            // Types 3 and 4 share a layout. Only type 4 passes true for the mall tag.
            if (helper.getItemViewType() == 4) {
                helper.setGone(R.id.product_mall_tag,true);
            } else {
                helper.setGone(R.id.product_mall_tag,false);
            }

            productImg.loadImage(item.getMainPath(), true, 4, R.drawable.default_pic);
            setProductTags(pdtFreeFlag,pdtActivtyFlag,productTag,item);

            productTitle.setText(item.getTitle());
            tvBrowseNum.setText(visitor);
            // There are three price modes. A group activity shows the group price with its label
            // and hides the introduction. A non-empty activity price shows that price with its
            // label, plus the introduction unless it is empty or "0". Otherwise only the plain
            // price and the introduction show, by the same rules, at the larger text size.
            if (item.isIfActivity()) {
                spellPrice.setVisibility(View.VISIBLE);
                spellPrice.setText(StringUtils2.isEmpty(item.getGroupPrice()) ? "" : item.getGroupPrice());
                spellPriceName.setVisibility(View.VISIBLE);
                spellPriceName.setText("拼团价");
                priceIntroduction.setVisibility(View.GONE);
                price.setVisibility(View.VISIBLE);
                price.setText(item.getPrice());
                // getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX applies the
                // size without a second scaling.
                price.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimensionPixelSize(R.dimen.sp_26px));
            } else if (!TextUtils.isEmpty(item.getActivityPrice())) {
                spellPrice.setVisibility(View.VISIBLE);
                spellPrice.setText(StringUtils2.isEmpty(item.getActivityPrice()) ? "" : item.getActivityPrice());
                spellPriceName.setVisibility(View.VISIBLE);
                spellPriceName.setText("活动价");
                price.setVisibility(View.VISIBLE);
                price.setText(item.getPrice());
                price.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.sp_26px));

                if (!StringUtils2.isEmpty(item.getPriceIntroduction()) && !"0".equals(item.getPriceIntroduction())) {
                    priceIntroduction.setVisibility(View.VISIBLE);
                    priceIntroduction.setText(item.getPriceIntroduction());
                } else {
                    priceIntroduction.setVisibility(View.GONE);
                }
            } else {
                if (!StringUtils2.isEmpty(item.getPrice())) {
                    price.setVisibility(View.VISIBLE);
                    price.setText(item.getPrice());
                } else {
                    price.setVisibility(View.GONE);
                }
                if (!StringUtils2.isEmpty(item.getPriceIntroduction()) && !"0".equals(item.getPriceIntroduction())) {
                    priceIntroduction.setVisibility(View.VISIBLE);
                    priceIntroduction.setText(item.getPriceIntroduction());
                } else {
                    priceIntroduction.setVisibility(View.GONE);
                }
                spellPrice.setVisibility(View.GONE);
                spellPriceName.setVisibility(View.GONE);

                price.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimensionPixelSize(R.dimen.sp_30px));
            }
        }

        // Only mode 1 shows and wires the checkbox. Any other value passes false for it.
        if (selectionMode == 1)
        {
            helper.setGone(R.id.cb_select_show_item,true);
            // 添加一个状态监听器
            CheckBox checkBox = helper.getView(R.id.cb_select_show_item);
            // The listener is replaced before setChecked below. Any change that setChecked fires
            // therefore updates itemHelper for this row's product, not for a product bound to this
            // view earlier.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {

                @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    if (isChecked)
                    {
                        // 选中的操作
                        itemHelper.put(item.getProductId(),item);
                    } else {
                        // 非选中的操作
                        itemHelper.remove(item.getProductId());
                    }
                }

            });
            // 如果已选择则勾选
            HashMap<String, ProductNewBean>  holder = SelectHomeProductActivity.selectedProducts;
            // The box is checked exactly when the shared selectedProducts map holds this product
            // id. A null map leaves the box unchecked.
            if (holder !=null && holder.containsKey(item.getProductId())){
                checkBox.setChecked(true);
            }
            else {
                checkBox.setChecked(false);
            }
        } else {
            helper.setGone(R.id.cb_select_show_item,false);
        }
    }

    /**
     * Holds the products checked through this adapter, added on check and removed on uncheck by
     * product id.
     */
    public ProductMapHolder itemHelper =new ProductMapHolder();

    public List<String> splitIntroduction(String introductionStr){
        List<String> introductionList = new ArrayList<String>();
        if (!StringUtils2.isEmpty(introductionStr)) {
            String[] introductions = introductionStr.split("@@");
            for (int i = 0; i < introductions.length; i++) {
                String introduction = introductions[i];
                if (introduction.contains("|")) {
                    String[] introductionlist = introduction.split("\\|");
                    for (int j = 0; j < introductionlist.length; j++) {
                        introductionList.add(introductionlist[j]);
                    }
                }else {
                    introductionList.add(introduction);
                }
            }
        }
        return introductionList;
    }
    /**
     * Hides both flags and clears the free text first, so earlier content does not show through.
     * Products with activities show the activity tag and the first activity. Otherwise the
     * newcomer tag appears when freshManTag is "1", and the free flag shows tag A, tag B, or both
     * joined when both are set.
     */
    public final void setProductTags(TextView pdtFreeFlag,TextView pdtActivtyFlag,TextView productTag,ProductNewBean item) {
        pdtFreeFlag.setVisibility(View.GONE);
        pdtActivtyFlag.setVisibility(View.GONE);
        pdtFreeFlag.setText("");
        if (item.getActivitys() != null && item.getActivitys().size() > 0) {
            productTag.setVisibility(View.VISIBLE);
            productTag.setText("活动中");
            pdtActivtyFlag.setVisibility(View.VISIBLE);
            // Only the first activity is shown, and it is cast to CharSequence, so the list must
            // hold text.
            pdtActivtyFlag.setText((CharSequence) item.getActivitys().get(0));
        }else {
            if ("1".equals(item.getFreshManTag())) {
                productTag.setVisibility(View.VISIBLE);
                productTag.setText("新人专享");
            } else {
                productTag.setVisibility(View.GONE);
            }
            if (!StringUtils2.isEmpty(item.getProductTagA())) {
                pdtFreeFlag.setVisibility(View.VISIBLE);
                pdtFreeFlag.setText(item.getProductTagA());
            }
            if (!StringUtils2.isEmpty(item.getProductTagB())) {
                pdtFreeFlag.setVisibility(View.VISIBLE);
                pdtFreeFlag.setText(item.getProductTagB());
            }
            boolean isFirst;
            // isFirst is true when tag B is non-empty. When tag A is also present, the joined text
            // replaces the single tag set above.
            isFirst = StringUtils2.isEmpty(item.getProductTagB()) ? false : true;
            if (!StringUtils2.isEmpty(item.getProductTagA()) && isFirst) {
                pdtFreeFlag.setText(item.getProductTagA() + "、" + item.getProductTagB());
            }
        }

    }

}
