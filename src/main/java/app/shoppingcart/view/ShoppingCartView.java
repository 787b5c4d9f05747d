/*
 * Callbacks a cart screen implements to show messages, the cart item list, and prompts carrying a
 * status.
 */
package app.shoppingcart.view;

import com.zalberex.fibp.own.activity.shoppingcart.bean.ShoppingCartBean;

import java.util.List;

public interface ShoppingCartView {
    void showMessage(String message);

    void showCartItems(List<ShoppingCartBean> dataBeans);

    void showPrompt(String message, String status);
}
