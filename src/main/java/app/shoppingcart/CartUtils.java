/*
 * Static helpers over a flat list of cart rows told apart by getItemType, where the casts require
 * type 1 rows to be StoreInfoBean, types 2 and 4 to be GoodsInfo and type 5 to be ActivityInfo.
 * Each helper walks the list once and returns a new list or map in row order. The input list
 * itself is not modified, but resetActivityFlags clears flags on the activity rows it holds.
 */
package app.shoppingcart;

import com.zalberex.fibp.own.activity.shoppingcart.bean.ActivityInfo;
import com.zalberex.fibp.own.activity.shoppingcart.bean.GoodsInfo;
import com.zalberex.fibp.own.activity.shoppingcart.bean.ShoppingCartBean;
import com.zalberex.fibp.own.activity.shoppingcart.bean.StoreInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartUtils {
    public static List<ActivityInfo> filterActivities(List<ShoppingCartBean> carts, long activityId){
        List<ActivityInfo> list = new ArrayList<>();
        for (ShoppingCartBean cart : carts) {
            // The instanceof test skips a type 5 row of another class instead of failing the cast.
            if((cart.getItemType() == 5) && cart instanceof  ActivityInfo){
                ActivityInfo activity = (ActivityInfo) cart;
                if(activity.getActivityId() == activityId){
                    list.add(activity);
                }
            }
        }
        return list;
    }

    /**
     * Buckets goods by activity id and keeps input order within each bucket; for example, ids 7,
     * 7, 9 give {7: [first, second], 9: [third]}. HashMap key order is not defined.
     */
    public static Map<Long, ArrayList<GoodsInfo>> groupByActivity(List<GoodsInfo> goods) {
        Map<Long, ArrayList<GoodsInfo>> map = new HashMap<>();
        for (GoodsInfo goodsInfo : goods) {
            long activityId = goodsInfo.getActivityId();
            if(map.get(activityId) == null){
                ArrayList<GoodsInfo> list = new ArrayList<>();
                list.add(goodsInfo);
                map.put(activityId, list);
            }else {
                map.get(activityId).add(goodsInfo);
            }
        }
        return map;
    }

    /**
     * Unlike filterActivities, this casts every type 5 row without checking, so each must be an
     * ActivityInfo. It returns their positions: [0, 3] when rows 0 and 3 are the only type 5 rows.
     */
    public static List<Integer> resetActivityFlags(List<ShoppingCartBean> carts) {
        List<Integer> activityIndex = new ArrayList<>();
        for (int i=0; i<carts.size(); i++) {
            if(carts.get(i).getItemType() == 5){
                ((ActivityInfo)carts.get(i)).setHasCheckGoods(false);
                ((ActivityInfo)carts.get(i)).setReachTarget(false);
                activityIndex.add(i);
            }

        }
        return activityIndex;
    }

    public static List<GoodsInfo> filterGoods(List<ShoppingCartBean> carts) {
        List<GoodsInfo> list = new ArrayList<>();
        for (ShoppingCartBean cart : carts) {
            if(cart.getItemType() == 2){
                list.add((GoodsInfo) cart);
            }
        }
        return list;
    }

    public static List<String> getAllSkuIds(List<ShoppingCartBean> contentList) {
        List<String> list = new ArrayList<>();
        for (ShoppingCartBean cart :contentList) {
            // Includes both type 2 and type 4 rows, checked or not.
            if(cart.getItemType() == 2 || cart.getItemType() == 4){
                list.add(((GoodsInfo)cart).getSkuId());
            }

        }
        return list;
    }

    /**
     * Searches backwards from index inclusive, so index must be a valid position; returns the
     * nearest earlier type 1 row for the supplier, or null if there is none.
     */
    public static StoreInfoBean findStoreBefore(List<ShoppingCartBean> carts, String supplierId, int index){
        for (int i=index; i>=0; i--) {
            ShoppingCartBean cart = carts.get(i);
            if(cart.getItemType() == 1 && cart.getSupplierId().equals(supplierId)){
                return (StoreInfoBean) cart;
            }
        }
        return null;
    }

    /**
     * Same backward search, but returns the position; a result of 0 comes both from a match at row
     * 0 and from no match at all.
     */
    public static int findStoreIndex(List<ShoppingCartBean> carts, String supplierId, int index){
        for (int i=index; i>=0; i--) {
            ShoppingCartBean cart = carts.get(i);
            if(cart.getItemType() == 1 && cart.getSupplierId().equals(supplierId)){
                return i;
            }
        }
        return 0;
    }

    public static List<String> getCheckedSkuIds(List<ShoppingCartBean> carts){
        List<String> skuIds = new ArrayList<>();
        for (ShoppingCartBean cart :carts) {
            // Only checked type 2 rows count; type 4 rows are never included here.
            if(cart.getItemType() == 2 && cart.isChecked()){
                skuIds.add(((GoodsInfo) cart).getSkuId());
            }
        }
        return skuIds;
    }

    public static List<String> getCheckedSpuIds(List<ShoppingCartBean> carts){
        List<String> spuIds = new ArrayList<>();
        for (ShoppingCartBean cart :carts) {
            if(cart.getItemType() == 2 && cart.isChecked()){
                spuIds.add(((GoodsInfo) cart).getSpuId());
            }
        }
        return spuIds;
    }

    public static List<GoodsInfo> getCheckedGoods(List<ShoppingCartBean> carts){
        List<GoodsInfo> goods = new ArrayList<>();
        for (ShoppingCartBean cart :carts) {
            if(cart.getItemType() == 2 && cart.isChecked()){
                goods.add(((GoodsInfo) cart));
            }
        }
        return goods;
    }

    public static List<String> getGiftSkuIds(List<ShoppingCartBean> carts) {
        List<String> skuIds = new ArrayList<>();
        for (ShoppingCartBean cart :carts) {
            // Takes every type 4 row whatever its checked state.
            if(cart.getItemType() == 4){
                skuIds.add(((GoodsInfo) cart).getSkuId());
            }
        }
        return skuIds;
    }

    public static List<String> getGiftSpuIds(List<ShoppingCartBean> carts) {
        List<String> spuIds = new ArrayList<>();
        for (ShoppingCartBean cart :carts) {
            if(cart.getItemType() == 4){
                spuIds.add(((GoodsInfo) cart).getSpuId());
            }
        }
        return spuIds;
    }
}
