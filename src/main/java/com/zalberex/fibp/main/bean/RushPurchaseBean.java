package com.zalberex.fibp.main.bean;

import java.io.Serializable;

/** One rush-purchase (抢购) product: its rush and original prices, picture, stock left of the stock offered, tag. */
public class RushPurchaseBean implements Serializable {
    private double rushPrice;
    private double price;
    private String mainPath;
    private int remainStock;
    private int originalStock;
    private String productRushTag;

    public double getRushPrice() {
        return rushPrice;
    }

    public double getPrice() {
        return price;
    }

    public String getMainPath() {
        return mainPath;
    }

    public int getRemainStock() {
        return remainStock;
    }

    public int getOriginalStock() {
        return originalStock;
    }

    public String getProductRushTag() {
        return productRushTag;
    }
}
