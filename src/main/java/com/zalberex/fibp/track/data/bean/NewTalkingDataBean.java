/*
 * Holds a record of session, user, device, network, location, page, event and customer details,
 * all as strings that start out null. Callers fill it either through the setters or by writing the
 * public fields directly. Nothing is checked, converted or derived here. Since every field is a
 * String, a whole record can go through Java serialization as it is.
 */
package com.zalberex.fibp.track.data.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or renaming a field changes it, and records serialized before such a change then fail to
 * deserialize.
 */
public class NewTalkingDataBean implements Serializable {
    /**
     * The only private field, reached through getId and setId. Every other field can also be read
     * and written directly, which bypasses its accessors.
     */
    private String id;
    public String timezone;//时区
    public String sessionId;//会话id
    public String userId;//用户ID
    public String userName;//用户名

    public String phoneBrand;//手机品牌
    public String phoneModel;//手机型号
    public String osVersion;//系统版本
    public String eventId;//事件id
    public String eventTitle;//事件名称
    public String eventType;//事件类型

    /**
     * Nothing here copies the current page fields into the prePage ones, so a caller that wants
     * both sets filled must set each of them.
     */
    public String pageNo;//页面编号
    public String pageDesc;//页面描述
    public String pageTitle;//页面标题
    public String prePageNo;//上一个页面编号
    public String prePageDesc;//上一个页面描述
    public String prePageTitle;//上一个页面标题
    public String appVersion;//app版本
    public String cpu;//CPU
    public String ip;//ip地址
    public String wifiBssid;//wifiMac地址
    public String imsi;//imsi
    public String remark;//备注
    public String country;//国家
    public String province;//省
    public String city;//市

    public String phoneNumber;//电话号码
    public String address;//地址
    public String networkType;//网络类型

    public String appLaunchTime;//app启动时间
    public String enterType;//进入当前页类型
    public String exitType;//退出当前页类型
    /**
     * Spelled with a lowercase t, unlike operationTime in TalkingDataBean, so copying fields or
     * properties by name between the two beans does not pair them.
     */
    public String operationtime;//操作时间
    public String pageType;//页面类型

    /**
     * Coordinates are kept as text, so their precision and format are whatever the caller wrote.
     * Reading them as numbers needs parsing, which fails for null or empty text.
     */
    public String lat;//纬度
    public String lng;//经度
    public String platform;//平台

    public String pageUrl;
    public String language;
    /**
     * Any text is accepted, for example "90" as well as "1.5". Units are not fixed here, and
     * arithmetic needs the value parsed first.
     */
    public String  pageDuration;
    public String pageEnterTime;
    public String pageExitTime;
    /**
     * Held as a String, so comparing two values orders them by character rather than by number:
     * "10" sorts before "9".
     */
    public String pageOrder;
    public String bpType;

    public String customerId;//客户ID
    public String customerName;//客户名
    public String customerPhone;//客户电话

    /**
     * Each field has a plain getter and setter, listed in alphabetical order of field name. They
     * return or store the reference as it is, with no copying, trimming or validation.
     */
    public String getAddress() {
        return address;
    }

    public String getAppLaunchTime() {
        return appLaunchTime;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getBpType() {
        return bpType;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getCpu() {
        return cpu;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getEnterType() {
        return enterType;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public String getEventType() {
        return eventType;
    }

    public String getExitType() {
        return exitType;
    }

    /**
     * The only way to read id from outside the class. It returns null until setId has been called.
     */
    public String getId() {
        return id;
    }

    public String getImsi() {
        return imsi;
    }

    public String getIp() {
        return ip;
    }

    public String getLanguage() {
        return language;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getOperationtime() {
        return operationtime;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPageDesc() {
        return pageDesc;
    }

    public String getPageDuration() {
        return pageDuration;
    }

    public String getPageEnterTime() {
        return pageEnterTime;
    }

    public String getPageExitTime() {
        return pageExitTime;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageOrder() {
        return pageOrder;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public String getPageType() {
        return pageType;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getPhoneBrand() {
        return phoneBrand;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPrePageDesc() {
        return prePageDesc;
    }

    public String getPrePageNo() {
        return prePageNo;
    }

    public String getPrePageTitle() {
        return prePageTitle;
    }

    public String getProvince() {
        return province;
    }

    public String getRemark() {
        return remark;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getWifiBssid() {
        return wifiBssid;
    }

    /**
     * Stores the reference as given, so passing null clears the field. A later direct write to the
     * public field overrides it, because no state is kept apart from the fields.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAppLaunchTime(String appLaunchTime) {
        this.appLaunchTime = appLaunchTime;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBpType(String bpType) {
        this.bpType = bpType;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public void setEnterType(String enterType) {
        this.enterType = enterType;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setExitType(String exitType) {
        this.exitType = exitType;
    }

    /**
     * Because id cannot be assigned directly, this is the only way to set it. A reused instance
     * keeps its old id until this is called again.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setOperationtime(String operationtime) {
        this.operationtime = operationtime;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPageDesc(String pageDesc) {
        this.pageDesc = pageDesc;
    }

    public void setPageDuration(String pageDuration) {
        this.pageDuration = pageDuration;
    }

    public void setPageEnterTime(String pageEnterTime) {
        this.pageEnterTime = pageEnterTime;
    }

    public void setPageExitTime(String pageExitTime) {
        this.pageExitTime = pageExitTime;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageOrder(String pageOrder) {
        this.pageOrder = pageOrder;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPrePageDesc(String prePageDesc) {
        this.prePageDesc = prePageDesc;
    }

    /**
     * Independent of setPageNo: setting one leaves the other unchanged.
     */
    public void setPrePageNo(String prePageNo) {
        this.prePageNo = prePageNo;
    }

    public void setPrePageTitle(String prePageTitle) {
        this.prePageTitle = prePageTitle;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * No link to userId is kept, so changing the user does not reset the session, and changing the
     * session does not reset the user.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWifiBssid(String wifiBssid) {
        this.wifiBssid = wifiBssid;
    }


}
