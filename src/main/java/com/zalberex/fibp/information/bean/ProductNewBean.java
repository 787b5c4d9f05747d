/*
 * Product model that Gson fills and that is passed between screens as Serializable;
 * ProductBrandBean's strip shows these and copies their id and URLs into detail navigation.
 * getItemType turns the string productType into a view type for multi-type adapters, and index,
 * which defaults to 0, drives isNeedUpload. Apart from those two methods, the class only stores
 * fields and does not check or convert any of them.
 */
package com.zalberex.fibp.information.bean;

import com.zalberex.fibp.refresh.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 接口会返回1 小卡产品
 * 接口会返回2 订阅产品
 * 接口会返回3 其他产品
 */
public class ProductNewBean implements MultiItemEntity, Serializable {
    /**
     * A public mutable field with no accessor; it stays 0 unless a caller assigns it, and
     * isNeedUpload depends on that.
     */
    public int index;//产品的 下标
    private String productId;
    private String title;
    private String productIntroduction;
    private String productTag;
    private String productTagA;
    private String productTagB;
    private String productType;
    private String mainPath;
    /**
     * Starts as the empty string rather than null, so getPrice returns "" until a value is
     * assigned.
     */
    private String price = "";
    private String priceIntroduction;
    private String salesTotal;
    private String visitors;
    private String newOnline;
    private String shareUrl;
    private String detailUrl;
    private String buyAddress;
    /**
     * Stored as a raw long with no unit or conversion applied here.
     */
    private long dateUpdated;
    private boolean ifActivity;
    private String priceSort;
    private String activityType;
    private String activityPrice;
    private String bepay;
    private String freshManTag;
    private List<String> activitys;
    private String groupPrice;
    private String isMallProduct;
    /**
     * Defaults to true, unlike the other booleans, so extension content counts as shown until
     * setisShowextension(false) is called.
     */
    private boolean isShowextension=true;

    /**
     * true only while index is 0; for example, index 0 gives true and index 3 gives false.
     */
    public boolean isNeedUpload() {
        return index==0;
    }

    /**
     * The comparisons call equals on the constant, so a null productType does not throw and falls
     * through to 4; "2" gives 2, while "02" or "4" give 4.
     */
    @Override
    public int getItemType() {
        if("1".equals(productType))//小卡
            return 1;
        else if("2".equals(productType))//订阅
            return 2;
        else if("3".equals(productType))//其他
            return 3;
        else
            return 4;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProductIntroduction() {
        return productIntroduction;
    }

    public void setProductIntroduction(String productIntroduction) {
        this.productIntroduction = productIntroduction;
    }

    public String getProductTag() {
        return productTag;
    }

    public void setProductTag(String productTag) {
        this.productTag = productTag;
    }

    public String getProductTagA() {
        return productTagA;
    }

    public void setProductTagA(String productTagA) {
        this.productTagA = productTagA;
    }

    public String getProductTagB() {
        return productTagB;
    }

    public void setProductTagB(String productTagB) {
        this.productTagB = productTagB;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getMainPath() {
        return mainPath;
    }

    public void setMainPath(String mainPath) {
        this.mainPath = mainPath;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceIntroduction() {
        return priceIntroduction;
    }

    public void setPriceIntroduction(String priceIntroduction) {
        this.priceIntroduction = priceIntroduction;
    }

    public String getSalesTotal() {
        return salesTotal;
    }

    public void setSalesTotal(String salesTotal) {
        this.salesTotal = salesTotal;
    }

    public String getVisitors() {
        return visitors;
    }

    public void setVisitors(String visitors) {
        this.visitors = visitors;
    }

    public String getNewOnline() {
        return newOnline;
    }

    public void setNewOnline(String newOnline) {
        this.newOnline = newOnline;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getBuyAddress() {
        return buyAddress;
    }

    public void setBuyAddress(String buyAddress) {
        this.buyAddress = buyAddress;
    }

    public long getDateUpdated() {
        return dateUpdated;
    }

    public void setDateUpdated(long dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public boolean isIfActivity() {
        return ifActivity;
    }

    public void setIfActivity(boolean ifActivity) {
        this.ifActivity = ifActivity;
    }

    public String getPriceSort() {
        return priceSort;
    }

    public void setPriceSort(String priceSort) {
        this.priceSort = priceSort;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getActivityPrice() {
        return activityPrice;
    }

    public void setActivityPrice(String activityPrice) {
        this.activityPrice = activityPrice;
    }

    public String getBepay() {
        return bepay;
    }

    public void setBepay(String bepay) {
        this.bepay = bepay;
    }

    public String getFreshManTag() {
        return freshManTag;
    }

    public void setFreshManTag(String freshManTag) {
        this.freshManTag = freshManTag;
    }

    public List<String> getActivitys() {
        return activitys;
    }

    public void setActivitys(List<String> activitys) {
        this.activitys = activitys;
    }

    public String getGroupPrice() {
        return groupPrice;
    }

    public void setGroupPrice(String groupPrice) {
        this.groupPrice = groupPrice;
    }

    public String getIsMallProduct() {
        return isMallProduct;
    }

    public void setIsMallProduct(String isMallProduct) {
        this.isMallProduct = isMallProduct;
    }

    /**
     * This accessor name does not follow the isX/getX pattern, so tools that find properties by
     * those patterns will not pair it with its setter.
     */
    public boolean getisShowextension() {
        return isShowextension;
    }

    public void setisShowextension(boolean showextension) {
        isShowextension = showextension;
    }
}
