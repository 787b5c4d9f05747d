/*
 * Getter-only holder. With no setters and no constructor arguments, its sixteen String fields are
 * filled only by reflection-based deserialization or Java serialization and otherwise stay null.
 */
package com.zalberex.fibp.main.bean;

import java.io.Serializable;

/** One product or special of the home lists (recommended, insurance and other specials), as the server sends it. */
public class HomeProductiondBean implements Serializable {
    private String title;
    private String introduction;
    private String mainPath;
    private String secondPath;
    /**
     * Prices and amounts are kept as text, so any arithmetic or formatting needs parsing by the
     * caller, who must allow for null or non-numeric values.
     */
    private String price;
    private String priceExplain;
    private String promotionMoney;
    private String specialPrice;
    private String specific;
    private String detailUrl;
    private String hrefUrl;
    /**
     * A String rather than a number or enum, so callers compare it as text.
     */
    private String infoType;
    private String productId;
    private String refId;
    private String shareUrl;
    private String h5Address;

    public String getTitle() {
        return title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getMainPath() {
        return mainPath;
    }

    public String getSecondPath() {
        return secondPath;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceExplain() {
        return priceExplain;
    }

    public String getPromotionMoney() {
        return promotionMoney;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public String getSpecific() {
        return specific;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getHrefUrl() {
        return hrefUrl;
    }

    public String getInfoType() {
        return infoType;
    }

    public String getProductId() {
        return productId;
    }

    public String getRefId() {
        return refId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getH5Address() {
        return h5Address;
    }
}
