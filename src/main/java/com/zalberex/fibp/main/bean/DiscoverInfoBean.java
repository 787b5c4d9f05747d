/*
 * Serializable data holder for one discovery-page article that also implements MultiItemEntity, so
 * a multi-type list can pick a layout per item. The item type is derived from the string type
 * field rather than stored: codes "01" and "03" map to TYPE_SCHOOL and anything else maps to
 * TYPE_NORMAL. The rest is plain getters and setters with no validation.
 */
package com.zalberex.fibp.main.bean;

import com.zalberex.fibp.refresh.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 文件描述：发现页面用的对象
 */
public class DiscoverInfoBean implements Serializable,MultiItemEntity {

    /**
     * type
     * productTag   标签
     * id
     * title
     * url
     * pic1        图片1
     * pic2        图片2
     * pic3        图片3
     * introduction
     * releaseTime
     * hot
     * top
     * tagName   标签名
     * browse    浏览量
     * giveLike  点赞量
     * study     是否已学习
     */
    public static final int TYPE_NORMAL = 0;  //一般文章
    /**
     * getItemType returns these two constants, 0 and 1, as the view types.
     */
    public static final int TYPE_SCHOOL = 1;  //美好学堂
    /**
     * A string code, not a number; getItemType compares it against "01" and "03".
     */
    private String type;

    private String productTag;
    private long   id;
    private String title;
    private String url;
    private String pic1;
    private String pic2;
    private String pic3;
    private String introduction;
    private long releaseTime;
    private boolean hot;
    private boolean top;
    private String tagName;
    /**
     * View and like counts are stored as strings, so they are kept exactly as given and cannot be
     * used in arithmetic without parsing.
     */
    private String browse;
    private String giveLike;
    private boolean study;

    /**
     * getItemType does not read this field; the value it returns comes from type.
     */
    private int itemType;

    /**
     * Product price is a string here, like the counts above.
     */
    private String productPrice;
    private String productUrl;

    @Override
    public int getItemType() {//如果类型是01或03 就是美好学堂，否则是一般文章
        // Calling equals on the literal keeps this null-safe: a null type gives TYPE_NORMAL. For
        // example, "03" gives 1, while "02" or "3" gives 0, because the match is exact.
        return "01".equals(type)||"03".equals(type)?TYPE_SCHOOL:TYPE_NORMAL;
    }

    public String getBrowse() {
        return browse;
    }

    public String getGiveLike() {
        return giveLike;
    }

    public long getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getPic1() {
        return pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductTag() {
        return productTag;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHot() {
        return hot;
    }

    public boolean isStudy() {
        return study;
    }

    public boolean isTop() {
        return top;
    }

    public void setBrowse(String browse) {
        this.browse = browse;
    }

    public void setGiveLike(String giveLike) {
        this.giveLike = giveLike;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductTag(String productTag) {
        this.productTag = productTag;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setStudy(boolean study) {
        this.study = study;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
