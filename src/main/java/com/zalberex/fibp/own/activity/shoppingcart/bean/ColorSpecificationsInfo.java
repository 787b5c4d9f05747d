/*
 * Serializable holder for one purchasable SKU, covering prices, stock, purchase limits and its
 * spec values. Every getter returns the stored field unchanged, so unlike
 * GoodsInfo.getMinQuantity, a startSell of 0 stays 0.
 */
package com.zalberex.fibp.own.activity.shoppingcart.bean;

import java.io.Serializable;

public class ColorSpecificationsInfo implements Serializable {

    private String id;
//    限购数量
    private int limitedQuantity;
//    市场价
    private double marketPrice;
    /**
     * price and marketPrice are doubles, so decimal amounts are held only approximately in binary
     * and need formatting before display.
     */
    private double price;
    private String skuName;
    /**
     * specValueIds and specValues are separate strings, and nothing here checks that they describe
     * the same values.
     */
    private String specValueIds;
    private String specValues;
    private String spuId;
//    多少件起售
    private int startSell;
//    状态
    private String status;
//    库存数量
    private int stockQuantity;
    private String supplierId;
    /**
     * weight is a plain double with no unit fixed here.
     */
    private double weight;

    public String getId() {
        return id;
    }

    public int getLimitedQuantity() {
        return limitedQuantity;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public double getPrice() {
        return price;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getSpecValueIds() {
        return specValueIds;
    }

    public String getSpecValues() {
        return specValues;
    }

    public String getSpuId() {
        return spuId;
    }

    public int getStartSell() {
        return startSell;
    }

    public String getStatus() {
        return status;
    }

    public int getStockQuantity() {
        return stockQuantity;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public double getWeight() {
        return weight;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLimitedQuantity(int limitedQuantity) {
        this.limitedQuantity = limitedQuantity;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public void setSpecValueIds(String specValueIds) {
        this.specValueIds = specValueIds;
    }

    public void setSpecValues(String specValues) {
        this.specValues = specValues;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setStartSell(int startSell) {
        this.startSell = startSell;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStockQuantity(int stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}
