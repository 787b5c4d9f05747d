/*
 * Plain serializable holder for one add-on product. Only getMinQuantity adds any logic.
 */
package com.zalberex.fibp.own.activity.shoppingcart.bean;

import java.io.Serializable;

public class AddOnItemBean implements Serializable {

    private String mainPath;
    private int minQuantity;
    /**
     * Kept as a String. AddOnItemAdapter puts the currency sign in front of it without formatting.
     */
    private String price;
    private long productId;
    private String specValues;
    private String title;

    public String getMainPath() {
        return mainPath;
    }

    /**
     * Zero or negative stored values come back as 1. For example, -3 yields 1 and 4 yields 4.
     */
    public int getMinQuantity() {
        return minQuantity<=0?1:minQuantity;
    }

    public String getPrice() {
        return price;
    }

    public long getProductId() {
        return productId;
    }

    public String getSpecValues() {
        return specValues;
    }

    public String getTitle() {
        return title;
    }

    public void setMainPath(String mainPath) {
        this.mainPath = mainPath;
    }

    public void setMinQuantity(int minQuantity) {
        this.minQuantity = minQuantity;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setSpecValues(String specValues) {
        this.specValues = specValues;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
