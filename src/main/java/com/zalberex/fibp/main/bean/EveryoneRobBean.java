/*
 * Plain data holder for one rush-purchase product: prices, stock counts, start and end dates,
 * links, and three lists of ChangeInfoBean entries. Getters and setters store and return values as
 * given, with no validation or derived fields. ChangeInfoBean is a non-static inner class, so each
 * of its instances is tied to an enclosing EveryoneRobBean and can only be created through one.
 */
package com.zalberex.fibp.main.bean;

import java.util.List;

public class EveryoneRobBean {

    /**
     * The current price is a string, while price and marketPrice below are doubles, so comparing
     * them requires parsing this one.
     */
    private String    currentPrice;
    private String    detailUrl;
    /**
     * The start and end dates here are strings, whereas ChangeInfoBean holds its dates as longs.
     */
    private String    endDate;
    private int       initialNum;
    private String    label;
    private double    marketPrice;
    private double    price;
    private String    productCPId;
    private String    productId;
    private String    productImageUrl;
    private String    productName;
    /**
     * purchaseNum, soldCount and initialNum are independent ints; nothing here keeps them
     * consistent with each other.
     */
    private int       purchaseNum;
    private String    shareUrl;
    private int       soldCount;
    private String    startDate;
    private String    buyUrl;
    /**
     * All three lists use the same ChangeInfoBean entry type; each stays null until its setter is
     * called.
     */
    private List<ChangeInfoBean> growthRateList;
    private List<ChangeInfoBean> maxNumList;
    private List<ChangeInfoBean> priceList;
    /**
     * Stored as given; no range check keeps it between 0 and 100.
     */
    private int remainingInventoryPercentage;

    public String getBuyUrl() {
        return buyUrl;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getEndDate() {
        return endDate;
    }

    public List<ChangeInfoBean> getGrowthRateList() {
        return growthRateList;
    }

    public int getInitialNum() {
        return initialNum;
    }

    public String getLabel() {
        return label;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public List<ChangeInfoBean> getMaxNumList() {
        return maxNumList;
    }

    public double getPrice() {
        return price;
    }

    public List<ChangeInfoBean> getPriceList() {
        return priceList;
    }

    public String getProductCPId() {
        return productCPId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }

    public String getProductName() {
        return productName;
    }

    public int getPurchaseNum() {
        return purchaseNum;
    }

    public int getRemainingInventoryPercentage() {
        return remainingInventoryPercentage;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getSoldCount() {
        return soldCount;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setBuyUrl(String buyUrl) {
        this.buyUrl = buyUrl;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setGrowthRateList(List<ChangeInfoBean> growthRateList) {
        this.growthRateList = growthRateList;
    }

    public void setInitialNum(int initialNum) {
        this.initialNum = initialNum;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setMaxNumList(List<ChangeInfoBean> maxNumList) {
        this.maxNumList = maxNumList;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPriceList(List<ChangeInfoBean> priceList) {
        this.priceList = priceList;
    }

    public void setProductCPId(String productCPId) {
        this.productCPId = productCPId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductImageUrl(String productImageUrl) {
        this.productImageUrl = productImageUrl;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPurchaseNum(int purchaseNum) {
        this.purchaseNum = purchaseNum;
    }

    public void setRemainingInventoryPercentage(int remainingInventoryPercentage) {
        this.remainingInventoryPercentage = remainingInventoryPercentage;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSoldCount(int soldCount) {
        this.soldCount = soldCount;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Being non-static, it holds an implicit reference to its enclosing EveryoneRobBean, unlike
     * the static nested classes in HighLightBean.
     */
    public class ChangeInfoBean{

        /**
         * Dates are longs in this class; their unit is not fixed by this code.
         */
        private long startDate;
        private long endDate;
        private long soldoutDate;
        /**
         * The id and type are strings, and the value is a double, so a fractional num is kept.
         */
        private String id;
        private String type;
        private double num;

        public long getEndDate() {
            return endDate;
        }

        public String getId() {
            return id;
        }

        public double getNum() {
            return num;
        }

        public long getSoldoutDate() {
            return soldoutDate;
        }

        public long getStartDate() {
            return startDate;
        }

        public String getType() {
            return type;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNum(double num) {
            this.num = num;
        }

        public void setSoldoutDate(long soldoutDate) {
            this.soldoutDate = soldoutDate;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
