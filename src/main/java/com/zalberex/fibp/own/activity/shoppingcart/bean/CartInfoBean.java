/*
 * Top-level cart payload split into two lists: stores, each carrying its own goods, and a flat
 * list of GoodsInfo under expiredCarts. The getters return the stored lists themselves, or null if
 * never set.
 */
package com.zalberex.fibp.own.activity.shoppingcart.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CartInfoBean implements Serializable{

    private ArrayList<StoreInfoBean> buyerCharts;
    private ArrayList<GoodsInfo> expiredCarts;

    public ArrayList<StoreInfoBean> getBuyerCharts() {
        return buyerCharts;
    }

    public ArrayList<GoodsInfo> getExpiredCarts() {
        return expiredCarts;
    }

    public void setBuyerCharts(ArrayList<StoreInfoBean> buyerCharts) {
        this.buyerCharts = buyerCharts;
    }

    public void setExpiredCarts(ArrayList<GoodsInfo> expiredCarts) {
        this.expiredCarts = expiredCarts;
    }
}
