/*
 * Carries the settings for opening a details page as a serializable bean, built in one of three
 * ways: the four-argument and eight-argument constructors fill fixed subsets of fields, the string
 * constructor parses JSON with org.json, and all other fields come from setters. The getters and
 * setters only store and return values, so what a field holds depends on which constructor and
 * setters were used. Fields that no constructor or setter touches keep their initializers: empty
 * strings for a few, true for showCollection, and the Java defaults null, false or 0 for the rest.
 */
package com.zalberex.fibp.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 功能描述:详情页传递参数所需要的Bean
 */

public class DetailsBean implements Serializable {

    /**
     * 代表对象传递时候的键
     */
    public static final String DETAILS_BEAN_KEY = "detailsBean";

    /**
     * titleName：标题
     * url：链接
     * showCollection：是否显示收藏按钮 () true默认显示
     */

    private String titleName = "";
    /**
     * Like titleName above, url starts as an empty string, so a bean built by a constructor that
     * skips it returns "" rather than null from getUrl(); a setter passed null still replaces
     * that.
     */
    private String url = "";
    private String desc;
    private String imageUrl;
    private String detailsType;
    private String infoId;
    private String status;
    /**
     * No constructor reads sharedFlag or isDuoLi, so they stay 0 and false unless their setters
     * are called; setDuoLi is the setter that writes isDuoLi.
     */
    private int sharedFlag;
    private boolean isDuoLi;
    private boolean showShare;
    private boolean showProduct;
    private boolean showSupport;
    /**
     * Defaults to true. The JSON constructor replaces it only when the key is present, while the
     * other constructors keep it.
     */
    private boolean showCollection = true;
    private int supportNum;
    private String shareUrl;
    private String detailUrl;
    private String h5Address;
    private String productCode;
    private String purchaseTerrace;
    private String id;
    /**
     * isReport and pageType start empty, unlike the other strings from desc onwards, which stay
     * null until a constructor or setter fills them.
     */
    private String isReport ="";
    private String pageType = "";
    private String tabName;
    private String typeName;
    private String updataResponse;
    private String jumpForm;
    private String jumpTo;
    private String transHead;
    private String userId;

    /**
     * isNotification, jumpType and needNativeHead are only ever filled by setters, so a fresh bean
     * has 0, 0 and null.
     */
    private int isNotification;
    private int jumpType;
    private String needNativeHead;
    public DetailsBean() {
    }

    /**
     * Fills only these four fields, leaving url as "", showCollection as true and every flag false
     * or 0.
     */
    public DetailsBean(String detailsType, String titleName, String id, String infoId) {
        this.detailsType = detailsType;
        this.titleName = titleName;
        this.id = id;
        this.infoId = infoId;
    }

    /**
     * Each read uses an opt method, which returns a default instead of throwing: "" for a missing
     * string key, false for a boolean and 0 for an int. So {"id":"7","showShare":true} yields id
     * "7", showShare true, desc and url "" rather than null, and supportNum 0.
     */
    public DetailsBean(String s) {
        try {
            // Only this parse can throw; if it does, no field below is assigned and the bean keeps
            // every initializer, for example url "" and showCollection true.
            JSONObject json = new JSONObject(s);
            infoId = json.optString("infoId");
            titleName = json.optString("titleName");
            desc = json.optString("desc");
            url = json.optString("url");
            imageUrl = json.optString("imageUrl");
            detailsType = json.optString("detailsType");
            showShare = json.optBoolean("showShare");
            showProduct = json.optBoolean("showProduct");
            showSupport = json.optBoolean("showSupport");
            // optInt also gives 0 when the value is present but can't be read as a number.
            supportNum = json.optInt("supportNum");
            shareUrl = json.optString("shareUrl");
            detailUrl = json.optString("detailUrl");
            h5Address = json.optString("h5Address");
            productCode = json.optString("productCode");
            purchaseTerrace = json.optString("purchaseTerrace");
            id = json.optString("id");
            // When valid JSON lacks this key, optBoolean falls back to the true default, so
            // showCollection stays true.
            showCollection = json.optBoolean("showCollection", true);
            status = json.optString("status");
        } catch (Exception e) {
            // The failure is printed but not rethrown, so the caller still gets a bean and can't
            // tell a bad string from one that simply lacked keys.
            e.printStackTrace();
        }
    }

    /**
     * Fills these eight fields only; detailsType, desc and imageUrl stay null and url stays "".
     */
    public DetailsBean(String titleName, String id, String infoId, String productCode,
                       String purchaseTerrace, String shareUrl, String detailUrl, String h5Address) {
        this.titleName = titleName;
        this.id = id;
        this.infoId = infoId;
        this.productCode = productCode;
        this.purchaseTerrace = purchaseTerrace;
        this.shareUrl = shareUrl;
        this.detailUrl = detailUrl;
        this.h5Address = h5Address;
    }

    public String getDesc() {
        return desc;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getDetailsType() {
        return detailsType;
    }

    public String getH5Address() {
        return h5Address;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getInfoId() {
        return infoId;
    }

    public int getIsNotification() {
        return isNotification;
    }

    public String getIsReport() {
        return isReport;
    }

    public String getJumpForm() {
        return jumpForm;
    }

    public String getJumpTo() {
        return jumpTo;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getNeedNativeHead() {
        return needNativeHead;
    }

    public String getPageType() {
        return pageType;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getPurchaseTerrace() {
        return purchaseTerrace;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getSharedFlag() {
        return sharedFlag;
    }

    public boolean getShowProduct() {
        return showProduct;
    }

    public boolean getShowShare() {
        return showShare;
    }

    public boolean getShowSupport() {
        return showSupport;
    }

    public String getStatus() {
        return status;
    }

    public int getSupportNum() {
        return supportNum;
    }

    public String getTabName() {
        return tabName;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getTransHead() {
        return transHead;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUpdataResponse() {
        return updataResponse;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns the isDuoLi field, whose setter is setDuoLi rather than setIsDuoLi.
     */
    public boolean isDuoLi() {
        return isDuoLi;
    }

    public boolean isShowCollection() {
        return showCollection;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setDetailsType(String detailsType) {
        this.detailsType = detailsType;
    }

    public void setDuoLi(boolean duoLi) {
        isDuoLi = duoLi;
    }

    public void setH5Address(String h5Address) {
        this.h5Address = h5Address;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setIsNotification(int isNotification) {
        this.isNotification = isNotification;
    }

    public void setIsReport(String isReport) {
        this.isReport = isReport;
    }

    public void setJumpForm(String jumpForm) {
        this.jumpForm = jumpForm;
    }

    public void setJumpTo(String jumpTo) {
        this.jumpTo = jumpTo;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setNeedNativeHead(String needNativeHead) {
        this.needNativeHead = needNativeHead;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setPurchaseTerrace(String purchaseTerrace) {
        this.purchaseTerrace = purchaseTerrace;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSharedFlag(int sharedFlag) {
        this.sharedFlag = sharedFlag;
    }

    /**
     * Overrides the true default, whichever constructor built the bean.
     */
    public void setShowCollection(boolean showCollection) {
        this.showCollection = showCollection;
    }

    public void setShowProduct(boolean showProduct) {
        this.showProduct = showProduct;
    }

    public void setShowShare(boolean showShare) {
        this.showShare = showShare;
    }

    public void setShowSupport(boolean showSupport) {
        this.showSupport = showSupport;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSupportNum(int supportNum) {
        this.supportNum = supportNum;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setTransHead(String transHead) {
        this.transHead = transHead;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUpdataResponse(String updataResponse) {
        this.updataResponse = updataResponse;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
