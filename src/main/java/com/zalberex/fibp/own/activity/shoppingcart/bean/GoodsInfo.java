/*
 * One cart line item, used both as a buyable row and as an unavailable row; getItemType picks type
 * 2 or 4 from status and stock. It also inherits the boolean isChecked that drives the row
 * checkbox, and the supplierId field that its overridden accessors read and write.
 */
package com.zalberex.fibp.own.activity.shoppingcart.bean;

public class GoodsInfo extends ShoppingCartBean {
    private long activityId;
    private String addTime;
    /**
     * A separate int flag. The adapter's checkbox reads the inherited boolean isChecked, not this
     * value, and nothing here keeps the two in step.
     */
    private int checked;
    private String detailUrl;
    private int limitQuantity;
    private String mainImgUrl;
    private int minQuantity;
    private double price;
    private int quantity;
    private String skuId;
    private String specValueNames;
    private String spuId;
    private String status;
    private int stockQuantity;
    private String title;
    public long getActivityId() {
        return activityId;
    }

    public String getAddTime() {
        return addTime;
    }

    public int getChecked() {
        return checked;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public int getLimitQuantity() {
        return limitQuantity;
    }

    public String getMainImgUrl() {
        return mainImgUrl;
    }

    /**
     * Only 0 is mapped to 1; a negative stored value is returned unchanged. The adapter compares
     * this result with quantity to choose the decrease icon.
     */
    public int getMinQuantity() {
        return minQuantity==0?1:minQuantity;
    }

    public double getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSpecValueNames() {
        return specValueNames;
    }

    public String getSpuId() {
        return spuId;
    }

    /**
     * Returns the String status typed as Object, so callers must compare it with equals or cast
     * it.
     */
    public Object getStatus() {
        return status;
    }

    public int getStockQuantity() {
        return stockQuantity;
    }

    /**
     * Reads the inherited public field, so this behaves the same as the base getter.
     */
    @Override
    public String getSupplierId() {
        return supplierId;
    }

    public String getTitle() {
        return title;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setLimitQuantity(int limitQuantity) {
        this.limitQuantity = limitQuantity;
    }

    public void setMainImgUrl(String mainImgUrl) {
        this.mainImgUrl = mainImgUrl;
    }

    public void setMinQuantity(int minQuantity) {
        this.minQuantity = minQuantity;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setSpecValueNames(String specValueNames) {
        this.specValueNames = specValueNames;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStockQuantity(int stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    @Override
    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Status "1" with stock 5 gives 2. Status "1" with stock 0, or a null status, gives 4. Calling
     * equals on the literal means a null status does not throw.
     */
    @Override
    public int  getItemType() {
        return "1".equals(status)&&stockQuantity>0?2:4;
    }
}
