/*
 * Renders a flat, mixed list of cart rows and picks each row's layout from the bean's getItemType:
 * 1 store header, 2 buyable goods, 3 a header bound from a DisabledInfoBean, 4 goods that cannot
 * be bought, 5 a promotion activity banner. convert binds each row by its type, but only after an
 * instanceof check, so a bean whose type number and class disagree leaves its row unbound.
 * Checkbox changes on header and goods rows go through CheckListener to the CartChangeListener
 * given to setCartPresenter, along with the whole data list and the row position. Button taps are
 * registered by view id for the adapter's child-click listener.
 */
package com.zalberex.fibp.own.activity.shoppingcart.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.own.activity.shoppingcart.bean.ActivityInfo;
import com.zalberex.fibp.own.activity.shoppingcart.bean.DisabledInfoBean;
import com.zalberex.fibp.own.activity.shoppingcart.bean.GoodsInfo;
import com.zalberex.fibp.own.activity.shoppingcart.bean.ShoppingCartBean;
import com.zalberex.fibp.own.activity.shoppingcart.bean.StoreInfoBean;
import com.zalberex.fibp.refresh.base.BaseMultiItemQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;

import app.image.ImageLoader;
import app.search.StringUtils2;
import app.shoppingcart.callback.CartChangeListener;

import java.util.List;

public class ShoppingCartAdapter extends BaseMultiItemQuickAdapter<ShoppingCartBean, BaseViewHolder> {
    /**
     * checkbox 状态改变监听
     */
    public CartChangeListener cartPresenter;

    /**
     * The type numbers registered here must match what the beans return: StoreInfoBean returns 1,
     * GoodsInfo 2 or 4, ActivityInfo 5.
     */
    public ShoppingCartAdapter(List<ShoppingCartBean> list) {
        super(list);
        addItemType(1, R.layout.item_shopping_head);
        addItemType(2, R.layout.item_shopping_data);
        addItemType(3, R.layout.item_shopping_disable);
        addItemType(4, R.layout.item_shopping_disabledata);
        addItemType(5, R.layout.item_activity_info);
    }

    /**
     * Static accessor that the inner CheckListener uses. It returns null until setCartPresenter
     * has run, which is why every caller checks for null first.
     */
    public static CartChangeListener getCartPresenter(ShoppingCartAdapter shoppingCartAdapter) {
        return shoppingCartAdapter.cartPresenter;
    }

    /**
     * Runs for each row as it is bound, including recycled holders. Each branch that toggles a
     * view's visibility therefore sets it both ways, so a value left over from an earlier row
     * cannot stay on screen.
     */
    @Override
    public void convert(BaseViewHolder helper, ShoppingCartBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                if (item instanceof StoreInfoBean) {
                    CheckBox cb = (CheckBox) helper.getView(R.id.check_shopping_head);
                    // The listener is detached before setChecked because setChecked fires
                    // OnCheckedChangeListener. On a recycled holder the old listener would
                    // otherwise report this programmatic state as a user change for the previous
                    // row's position.
                    cb.setOnCheckedChangeListener(null);
                    helper.setChecked(R.id.check_shopping_head, item.isChecked());
                    // The position is captured at bind time through getItemPosition, so the
                    // listener reports the row's index as of this bind.
                    cb.setOnCheckedChangeListener(new CheckListener(getItemPosition(item), 1));
                    helper.setText(R.id.title_shopping_head, ((StoreInfoBean) item).getSupplierName());
                }
                break;
            case 2:
                 if (item instanceof GoodsInfo) {
                    CheckBox cb = (CheckBox) helper.getView(R.id.check_shopping_data);
                    GoodsInfo goodsitem = (GoodsInfo) item;
                    // getMinQuantity maps 0 to 1, so a stored 0 never shows the minimum-order
                    // label. A minimum of 3 shows the label with 3, and a minimum of 1 hides it.
                    if (goodsitem.getMinQuantity() > 1) {
                        helper.setVisible(R.id.minquantity_shopping_data, true);
                        helper.setText(R.id.minquantity_shopping_data, "起售 " + goodsitem.getMinQuantity() + "件");
                    } else {
                        helper.setVisible(R.id.minquantity_shopping_data, false);
                    }
                    //图片
                    ImageView imgFace = (ImageView) helper.getView(R.id.img_shopping_data);
                    ImageLoader.loadImage(cb.getContext(), goodsitem.getMainImgUrl(), imgFace);
                    // At the minimum quantity the decrease button shows the unsub icon. For
                    // example, with a minimum of 1, quantity 1 gives icon_cart_unsub and quantity
                    // 2 gives icon_cart_sub. Only the icon changes; the decrease click is still
                    // registered below.
                    if (goodsitem.getQuantity() == goodsitem.getMinQuantity()) {
                        helper.setImageResource(R.id.shopping_count_decrease, R.mipmap.icon_cart_unsub);
                    } else {
                        helper.setImageResource(R.id.shopping_count_decrease, R.mipmap.icon_cart_sub);
                    }
                    // Same detach, set, then reattach order as the header row, here reporting type
                    // 2.
                    cb.setOnCheckedChangeListener(null);
                    helper.setChecked(R.id.check_shopping_data, item.isChecked());
                    cb.setOnCheckedChangeListener(new CheckListener(getItemPosition(item), 2));

                    GoodsInfo goodsInfo = (GoodsInfo) item;
                    helper.setText(R.id.title_shopping_data, goodsInfo.getTitle());
                    // The spec line is hidden when there are no spec names. Otherwise it is shown
                    // with the selected-spec prefix, and it is clickable through the listener
                    // below.
                    if (StringUtils2.isEmpty(goodsInfo.getSpecValueNames())) {
                        helper.setVisible(R.id.sku_shopping_data, false);
                    } else {
                        helper.setVisible(R.id.sku_shopping_data, true);
                        helper.setText(R.id.sku_shopping_data, "已选择:" + goodsInfo.getSpecValueNames());
                    }
                    helper.setText(R.id.shopping_cart_count, goodsInfo.getQuantity() + "");
                    // The price goes through StringUtils2.formatPrice, unlike the add-on adapter,
                    // which prints its raw price string.
                    helper.setText(R.id.price_shopping_data, "￥" + StringUtils2.formatPrice(goodsInfo.getPrice()));

                     // Each of these ids is reported to the adapter's child-click listener,
                     // including the quantity text itself.
                     helper.addOnClickListener(R.id.shopping_count_decrease);
                     helper.addOnClickListener(R.id.shopping_count_increase);
                     helper.addOnClickListener(R.id.sku_shopping_data);
                     helper.addOnClickListener(R.id.shopping_cart_count);
                }
                break;
            case 3:
                // The type 3 header exposes two clickable actions, clear_shopping_head and
                // collect_shopping_head, and binds no checkbox.
                if (item instanceof DisabledInfoBean) {
                    helper.setText(R.id.title_shopping_head, ((DisabledInfoBean) item).getTitle());
                    helper.addOnClickListener(R.id.clear_shopping_head);
                    helper.addOnClickListener(R.id.collect_shopping_head);
                }
                break;
            case 4:
                // Unavailable goods get no checkbox or quantity controls, only an image, title,
                // spec line and a reason line.
                if (item instanceof GoodsInfo) {
                    ImageView imgFace = (ImageView) helper.getView(R.id.img_shopping_data);
                    Context context = imgFace.getContext();
                    ImageLoader.loadImage(context, ((GoodsInfo) item).getMainImgUrl(), imgFace);
                    helper.setText(R.id.title_shopping_data, ((GoodsInfo) item).getTitle());
                    if (StringUtils2.isEmpty(((GoodsInfo) item).getSpecValueNames())) {
                        helper.setVisible(R.id.sku_shopping_data, false);
                    } else {
                        helper.setVisible(R.id.sku_shopping_data, true);
                        helper.setText(R.id.sku_shopping_data, "已选择:" + ((GoodsInfo) item).getSpecValueNames());
                    }
                    // GoodsInfo.getItemType sends goods here when status is not "1" or stock is
                    // not positive. A stock of exactly 0 shows the insufficient-stock reason.
                    // Every other case, such as status "2" with stock 5, shows the
                    // removed-from-sale reason.
                    if (((GoodsInfo) item).getStockQuantity() == 0) {
                        helper.setText(R.id.reason_shopping_data, "产品库存不足");
                    } else {
                        helper.setText(R.id.reason_shopping_data, "产品已下架");
                    }
                }
                break;
            case 5:
                if(item instanceof ActivityInfo){
                    ActivityInfo activityInfo = (ActivityInfo)item;
                    // The action button is visible only while the target is not yet reached. Its
                    // click is registered either way.
                    helper.setVisible(R.id.btn_activity_info,!activityInfo.isReachTarget());
                    helper.addOnClickListener(R.id.btn_activity_info);
                    helper.setText(R.id.text_activity_tag,activityInfo.getActivityName());
                    // The label wording comes from two flags. isDiscontActivity chooses between
                    // discount and free-shipping wording, and isCountPreferential chooses between
                    // a piece target and a money target. reachTarget then picks the reached or
                    // still-needed phrasing.
                    if(activityInfo.isDiscontActivity()){
                        if(activityInfo.isCountPreferential()){
                            if(activityInfo.isReachTarget()){
                                // discountValue is divided by 10 as a float, so 85 prints as 8.5
                                // and 90 prints as 9.0 in the label.
                                helper.setText(R.id.text_activity_title,"购物已满"+activityInfo.getTargetValue()+"件,已打"
                                        +activityInfo.getDiscountValue()/10f+"折");
                            }else {
                                helper.setText(R.id.text_activity_title,"购物满"+activityInfo.getTargetValue()+"件,可打"
                                        +activityInfo.getDiscountValue()/10f+"折");
                            }
                        }else {
                            if(activityInfo.isReachTarget()){
                                // In the money branch discountValue is printed unchanged as the
                                // amount taken off. For example, target 100 with discount 20
                                // yields a label with 100 and 20.
                                helper.setText(R.id.text_activity_title,"购物已满"+activityInfo.getTargetValue()+"元,已减"
                                        +activityInfo.getDiscountValue()+"元");
                            }else {
                                helper.setText(R.id.text_activity_title,"购物满"+activityInfo.getTargetValue()+"元,可减"
                                        +activityInfo.getDiscountValue()+"元");
                            }
                        }
                    }else {
                        // Free-shipping labels show only the piece or money target, never
                        // discountValue.
                        if(activityInfo.isCountPreferential()){
                            if(activityInfo.isReachTarget()){
                                helper.setText(R.id.text_activity_title,"购物已满"+activityInfo.getTargetValue()+"件,已包邮");
                            }else {
                                helper.setText(R.id.text_activity_title,"购物满"+activityInfo.getTargetValue()+"件可包邮");
                            }
                        }else {
                            if(activityInfo.isReachTarget()){
                                helper.setText(R.id.text_activity_title,"购物已满"+activityInfo.getTargetValue()+"元,已包邮");
                            }else {
                                helper.setText(R.id.text_activity_title,"购物满"+activityInfo.getTargetValue()+"元可包邮");
                            }
                        }
                    }
                }
                break;

        }
    }

    /**
     * Checkbox changes reach nothing until this is called, because CheckListener drops events
     * while the presenter is null.
     */
    public void setCartPresenter(CartChangeListener cartPresenter) {
        this.cartPresenter = cartPresenter;
    }

    /**
     * Forwards checkbox changes with the row type: 1 a store checkbox, 2 a goods checkbox. Other
     * types are ignored.
     */
    public class CheckListener implements CompoundButton.OnCheckedChangeListener {

        /**
         * Adapter index of the row when it was last bound, passed back unchanged.
         */
        public int position;
        /**
         * Set to 1 or 2 in convert. Any other value makes onCheckedChanged do nothing.
         */
        public int itemType;

        public CheckListener(int position, int itemType) {
            this.position = position;
            this.itemType = itemType;
        }

        /**
         * Both cases pass the same arguments apart from the type number. They hand over the
         * adapter's full data list rather than the single bean, together with the captured
         * position, so the receiver can locate the row.
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (itemType) {
                case 1:
                    if (getCartPresenter(ShoppingCartAdapter.this)!=null) {
                        getCartPresenter(ShoppingCartAdapter.this).onCartChanged(getData(), position, isChecked, 1);
                    }
                    break;
                case 2:
                    if (getCartPresenter(ShoppingCartAdapter.this) !=null) {
                        getCartPresenter(ShoppingCartAdapter.this).onCartChanged(getData(), position, isChecked, 2);
                    }
                    break;
            }
        }
    }

}
