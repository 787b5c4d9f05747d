/*
 * Holds the content of one sign-in frame entry, filled mostly through its single constructor and
 * afterwards read or replaced field by field through getters and setters that do no checking.
 * Declaring that constructor removes Java's implicit no-argument one, so an instance can only be
 * made by passing all eight values.
 */
package com.zalberex.fibp.integral.bean;

public class IntegralSignFrameBean {

    private String activeIntroduce;
    private String activeTitle;
    private String activeType;
    private String content;
    private String hrefUrl;
    private String id;
    private String imageUrl;
    private String introduce;
    /**
     * The one field the constructor does not set, so it stays null until setShortUrl is called.
     */
    private String shortUrl;

    /**
     * Parameter order differs from the field order above and every parameter is a String, so
     * swapping two arguments still compiles and silently stores, for example, the content text in
     * imageUrl.
     */
    public IntegralSignFrameBean(
            String id,
            String imageUrl,
            String content,
            String introduce,
            String hrefUrl,
            String activeTitle,
            String activeIntroduce,
            String activeType) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.content = content;
        this.introduce = introduce;
        this.hrefUrl = hrefUrl;
        this.activeTitle = activeTitle;
        this.activeIntroduce = activeIntroduce;
        // Each reference is stored as given; nothing is trimmed or checked, so null arguments stay
        // null.
        this.activeType = activeType;
    }

    public String getActiveIntroduce() {
        return this.activeIntroduce;
    }

    public String getActiveTitle() {
        return this.activeTitle;
    }

    public String getActiveType() {
        return this.activeType;
    }

    public String getContent() {
        return this.content;
    }

    public String getHrefUrl() {
        return this.hrefUrl;
    }

    public String getId() {
        return this.id;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getIntroduce() {
        return this.introduce;
    }

    public String getShortUrl() {
        return this.shortUrl;
    }

    public void setActiveIntroduce(String activeIntroduce) {
        this.activeIntroduce = activeIntroduce;
    }

    public void setActiveTitle(String activeTitle) {
        this.activeTitle = activeTitle;
    }

    public void setActiveType(String activeType) {
        this.activeType = activeType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHrefUrl(String hrefUrl) {
        this.hrefUrl = hrefUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }
}
