package com.zalberex.fibp.wechatpay;

/**
 * Holds the string fields of one WeChat pay request, including the timestamp. Every accessor is
 * native.
 */
public class WeChatPayInfo {

    private String appId; // 应用id
    private String partnerId; // 商户号
    private String prepayId; // 预支付会话标识
    /**
     * The package field of the request, stored under a Java-legal name.
     */
    private String packageValue;
    private String nonceStr; // 随机字符串
    private String timeStamp; // 时间戳
    private String sign; // 签名

    public native String getAppId();

    public native void setAppId(String appId);

    public native String getPartnerId();

    public native void setPartnerId(String partnerId);

    public native String getPrepayId();

    public native void setPrepayId(String prepayId);

    public native String getPackageValue();

    public native void setPackageValue(String packageValue);

    public native String getNonceStr();

    public native void setNonceStr(String nonceStr);

    public native String getTimeStamp();

    public native void setTimeStamp(String timeStamp);

    public native String getSign();

    public native void setSign(String sign);
}
