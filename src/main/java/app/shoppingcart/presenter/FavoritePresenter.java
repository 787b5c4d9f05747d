/*
 * Sends cart actions to the server through ApiClient and reports the outcomes to a
 * ShoppingCartView. addToFavorite and submitCartGoods post a joined list of ids and treat code
 * "200" in the reply as success. The cart-screen entry points read checked rows from
 * ShoppingCartActivity's adapter via CartUtils and do nothing for any other view. A successful
 * settle calls refreshCart, which rebuilds the flat row list the view shows.
 */
package app.shoppingcart.presenter;

import app.shoppingcart.CartUtils;
import com.zalberex.fibp.own.activity.shoppingcart.ShoppingCartActivity;
import app.api.ApiUrls;
import app.base.Presenter;
import app.search.StringUtils2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.shoppingcart.view.ShoppingCartView;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalberex.fibp.own.activity.shoppingcart.bean.CartInfoBean;
import com.zalberex.fibp.own.activity.shoppingcart.bean.DisabledInfoBean;
import com.zalberex.fibp.own.activity.shoppingcart.bean.ShoppingCartBean;
import com.zalberex.fibp.own.activity.shoppingcart.bean.StoreInfoBean;
import com.zalberex.fibp.retrofit.Result;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class FavoritePresenter extends Presenter<ShoppingCartView> {
    public FavoritePresenter(ShoppingCartView view) {
        super(view);
    }

    public void addToFavorite(List<String> spuIds){
        ArrayMap<String, String> map = new ArrayMap<>();
        // The ids travel as one joined string under spuIds.
        map.put("spuIds", StringUtils2.join(spuIds));
        ApiClient.getInstance().getApiService().post(ApiUrls.ADD_FAVORITE_URL, map, new BaseApiCallback(){

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String res) {
                // A reply that is not JSON is only logged, so the user sees no message in that
                // case.
                try {
                    JSONObject json = new JSONObject(res);
                    String code = json.optString("code");
                    if ("200".equals(code)) {
                        view.showMessage("已加入收藏夹");
                    }else {
                        String msg = json.optString("msg");
                        // Falls back to a fixed text when the server gives no msg.
                        view.showMessage(StringUtils2.isEmpty(msg) ? "产品收藏失败" : msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The goods checked on the cart screen go to the favourites.
     */
    public void addCartToFavorite() {
        // Checked rows can only be read from ShoppingCartActivity's adapter; for any other view
        // the call is silently ignored.
        if (view instanceof ShoppingCartActivity) {
            List<String> spuIds = CartUtils.getCheckedSpuIds(((ShoppingCartActivity) view).cartAdapter.getData());
            if (spuIds.isEmpty()) {
                view.showMessage("请选择商品");
                return;
            }
            addToFavorite(spuIds);
        }
    }

    /**
     * Settles the checked goods at the shown total less the discount; the server answers code
     * "200" when the order stands.
     */
    public void submitCartGoods(String totalPrice, double discountAmount) {
        if (!(view instanceof ShoppingCartActivity)) {
            return;
        }
        // Final so the callback can hand the same ids to onSettleFailed.
        final List<String> skuIds = CartUtils.getCheckedSkuIds(((ShoppingCartActivity) view).cartAdapter.getData());
        if (skuIds.isEmpty()) {
            view.showMessage("请选择商品");
            return;
        }
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("skuIds", StringUtils2.join(skuIds));
        map.put("totalPrice", totalPrice);
        // String.valueOf uses Java's double formatting, so 5.0 is sent as "5.0".
        map.put("discountAmount", String.valueOf(discountAmount));
        ApiClient.getInstance().getApiService().post(ApiUrls.CART_SETTLE, map, new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String res) {
                try {
                    JSONObject json = new JSONObject(res);
                    if ("200".equals(json.optString("code"))) {
                        view.showMessage("订单已提交");
                        // Reloads the cart after success so the list reflects the server's state.
                        refreshCart();
                    } else {
                        onSettleFailed(skuIds, json.optString("msg"));
                    }
                } catch (Exception e) {
                    // A reply that cannot be parsed counts as a failed settle with an empty
                    // message.
                    onSettleFailed(skuIds, "");
                }
            }
        });
    }

    /**
     * Asks for the cart and hands the view its rows: each shop, its activities and goods, then the
     * goods no longer to be had under their head row.
     */
    public void refreshCart() {
        ApiClient.getInstance().getApiService().get(ApiUrls.CART_LIST, new ArrayMap<>(), new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String res) {
                Result<CartInfoBean> result;
                try {
                    result = new Gson().fromJson(res, new TypeToken<Result<CartInfoBean>>() {
                    }.getType());
                } catch (Exception e) {
                    onLoadFailed();
                    return;
                }
                // Gson returns null for an empty body, so a parse error, a missing result and
                // missing data all end in onLoadFailed.
                CartInfoBean cart = result == null ? null : result.getData();
                if (cart == null) {
                    onLoadFailed();
                    return;
                }
                List<ShoppingCartBean> rows = new ArrayList<>();
                // Each store row comes before its own activity and goods rows, which is the order
                // the backward store searches in CartUtils depend on.
                for (StoreInfoBean store : cart.getBuyerCharts()) {
                    rows.add(store);
                    rows.addAll(store.getActivities());
                    rows.addAll(store.getCartVOS());
                }
                // The head row is added only when expired items exist, so a cart with none has no
                // empty section.
                if (!cart.getExpiredCarts().isEmpty()) {
                    DisabledInfoBean head = new DisabledInfoBean();
                    head.setTitle("失效商品");
                    rows.add(head);
                    rows.addAll(cart.getExpiredCarts());
                }
                view.showCartItems(rows);
            }
        });
    }

    public void onLoadFailed() {
        // Passes a blank title and a blank description.
        this.view.showPrompt("", "");
    }

    /**
     * Both arguments are ignored; the message is fixed.
     */
    public void onDeleteFailed(List<String> spuIds, boolean showFavorite) {
        view.showMessage("删除商品失败");
    }

    public void onQuantityFailed(int quantity, String message, int status) {
        view.showMessage("修改数量失败");
    }

    /**
     * The ids and the server message are ignored, so the same text shows whatever the server said.
     */
    public void onSettleFailed(List<String> goodsIds, String message) {
        view.showMessage("商品结算失败");
    }
}
