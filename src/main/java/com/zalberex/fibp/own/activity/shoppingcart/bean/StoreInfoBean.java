/*
 * One store group in the cart: the supplier name for its header, its goods in cartVOS and its
 * promotion activities. It renders as the type 1 header row, whose checkbox reflects the inherited
 * isChecked.
 */
package com.zalberex.fibp.own.activity.shoppingcart.bean;

import java.util.List;

public class StoreInfoBean extends ShoppingCartBean {
    private List<GoodsInfo> cartVOS;
    private List<ActivityInfo> activities;
    private String supplierName;
   private String lastAddTime;
    public List<ActivityInfo> getActivities() {
        return activities;
    }

    public List<GoodsInfo> getCartVOS() {
        return cartVOS;
    }

    public String getLastAddTime() {
        return lastAddTime;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setActivities(List<ActivityInfo> activities) {
        this.activities = activities;
    }

    public void setCartVOS(List<GoodsInfo> cartVOS) {
        this.cartVOS = cartVOS;
    }

    public void setLastAddTime(String lastAddTime) {
        this.lastAddTime = lastAddTime;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    /**
     * Always 1, the item_shopping_head layout registered in the adapter.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
