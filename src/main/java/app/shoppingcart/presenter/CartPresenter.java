/*
 * Maps cart outcomes to SpecListView states: an empty result does nothing, a failure shows the
 * empty view, and an error passes a null list.
 */
package app.shoppingcart.presenter;

import app.base.Presenter;
import app.shoppingcart.view.SpecListView;

public class CartPresenter extends Presenter<SpecListView>{

    public CartPresenter(SpecListView view) {
        super(view);
    }

    public void onCartEmpty(String message, String description) {
    }

    public void onCartFailed(String message, int code, String json) {
        view.showEmpty();
    }

    public void onCartError(String message) {
        this.view.showSpecList(null);
    }
}
