/*
 * Each of the seven fields is a private String with a plain getter and setter. Setters store the
 * value as given with no check, and a field that is never set reads back as null.
 */
package com.zalberex.fibp.wechatpay;

/**
 * Holds the string fields of one WeChat pay request, including the timestamp.
 */
public class WeChatPayInfo {

    private String appId; // 应用id
    private String partnerId; // 商户号
    private String prepayId; // 预支付会话标识
    private String packageValue;
    private String nonceStr; // 随机字符串
    /**
     * Kept as text rather than a number, so it is stored and returned exactly as it was set.
     */
    private String timeStamp; // 时间戳
    /**
     * Stored as given; nothing here computes it or checks it against the other fields.
     */
    private String sign; // 签名

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
