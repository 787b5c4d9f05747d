/*
 * Serializable holder of a product's share content: ad image path, titles, share and edit text,
 * sale and list prices, share, detail and buy URLs, the share channel, share image paths and a
 * list of copywriting lines. Every field is a String except copyWriter, and values are stored
 * exactly as given with no parsing or checks. toString prints every field for logging or
 * debugging.
 */
package com.zalberex.fibp.information.bean;

import java.io.Serializable;
import java.util.List;

public class ProductShareBean implements Serializable {

    private String adPath;
    private String adIntroduction;
    private String adTitle;
    private String title;
    private String shareEditText;
    /**
     * saleprice and price are both kept as raw strings; nothing here compares them or converts
     * them to numbers.
     */
    private String saleprice;
    private String price;
    private String shareUrl;
    private String detailUrl;
    private String buyAddress;
    private String shareChannel;
    private String sharePath;
    /**
     * The object can only be serialized if the List assigned here is itself serializable, since
     * the declared type does not ensure it.
     */
    private List<String> copyWriter;
    /**
     * Kept apart from sharePath; this class does not choose between the two.
     */
    private String advancedSharePath;

    public String getAdPath() {
        return adPath;
    }

    public void setAdPath(String adPath) {
        this.adPath = adPath;
    }

    public String getAdIntroduction() {
        return adIntroduction;
    }

    public void setAdIntroduction(String adIntroduction) {
        this.adIntroduction = adIntroduction;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareEditText() {
        return shareEditText;
    }

    public void setShareEditText(String shareEditText) {
        this.shareEditText = shareEditText;
    }

    public String getSaleprice() {
        return saleprice;
    }

    public void setSaleprice(String saleprice) {
        this.saleprice = saleprice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getShareChannel() {
        return shareChannel;
    }

    public void setShareChannel(String shareChannel) {
        this.shareChannel = shareChannel;
    }

    public String getSharePath() {
        return sharePath;
    }

    public void setSharePath(String sharePath) {
        this.sharePath = sharePath;
    }

    public List<String> getCopyWriter() {
        return copyWriter;
    }

    public void setCopyWriter(List<String> copyWriter) {
        this.copyWriter = copyWriter;
    }

    public String getAdvancedSharePath() {
        return advancedSharePath;
    }

    public void setAdvancedSharePath(String advancedSharePath) {
        this.advancedSharePath = advancedSharePath;
    }

    /**
     * Prints all 14 fields in declaration order; String values are wrapped in single quotes, so a
     * null shows as adPath='null', while copyWriter uses List.toString with no quotes, as in
     * copyWriter=[a, b].
     */
    @Override
    public String toString() {
        return "ProductShareBean{" +
                "adPath='" + adPath + '\'' +
                ", adIntroduction='" + adIntroduction + '\'' +
                ", adTitle='" + adTitle + '\'' +
                ", title='" + title + '\'' +
                ", shareEditText='" + shareEditText + '\'' +
                ", saleprice='" + saleprice + '\'' +
                ", price='" + price + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", detailUrl='" + detailUrl + '\'' +
                ", buyAddress='" + buyAddress + '\'' +
                ", shareChannel='" + shareChannel + '\'' +
                ", sharePath='" + sharePath + '\'' +
                ", copyWriter=" + copyWriter +
                ", advancedSharePath='" + advancedSharePath + '\'' +
                '}';
    }
}
