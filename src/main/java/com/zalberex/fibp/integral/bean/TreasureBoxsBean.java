/*
 * Mutable holder for one treasure box entry, each private field read and replaced through a plain
 * getter and setter that perform no checks. Times, points and status are all kept as Strings, so
 * ordering, arithmetic and state checks are left to the code that reads them.
 */
package com.zalberex.fibp.integral.bean;

public class TreasureBoxsBean {

    /**
     * 活动开始日期
     */
    private String activityStartTime;
    private String boxItem;
    private String boxType;
    /**
     * Raw text like the start times; nothing here checks its format or that it falls after
     * startTime, and comparing two such strings directly orders them by characters, not by time.
     */
    private String endTime;
    private String hrefUrl;
    private String id;
    private String infoType;
    /**
     * Text, not a number: an unset value reads back as null, and any arithmetic needs a parse that
     * can fail on non-numeric input.
     */
    private String integralPoints;
    private String shortUrl;
    /**
     * 开始日期
     */
    private String startTime;
    /**
     * No set of allowed values is enforced; any String, including null, is stored as given.
     */
    private String status;
    private String title;

    public String getActivityStartTime() {
        return this.activityStartTime;
    }

    public String getBoxItem() {
        return this.boxItem;
    }

    public String getBoxType() {
        return this.boxType;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public String getHrefUrl() {
        return this.hrefUrl;
    }

    public String getId() {
        return this.id;
    }

    public String getInfoType() {
        return this.infoType;
    }

    public String getIntegralPoints() {
        return this.integralPoints;
    }

    public String getShortUrl() {
        return this.shortUrl;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public String getStatus() {
        return this.status;
    }

    public String getTitle() {
        return this.title;
    }

    public void setActivityStartTime(String activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public void setBoxItem(String boxItem) {
        this.boxItem = boxItem;
    }

    public void setBoxType(String boxType) {
        this.boxType = boxType;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setHrefUrl(String hrefUrl) {
        this.hrefUrl = hrefUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public void setIntegralPoints(String integralPoints) {
        this.integralPoints = integralPoints;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
