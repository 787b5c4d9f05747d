/*
 * Callback that receives the cart rows with the selected count, the all-checked flag and the
 * selected price after a change.
 */
package app.shoppingcart.callback;

import com.zalberex.fibp.own.activity.shoppingcart.bean.ShoppingCartBean;

import java.util.List;

public interface CartChangeListener {
    void onCartChanged(List<ShoppingCartBean> carts, int countSelected, boolean allChecked, int priceSelected);
}
