/*
 * Carries the connection, signing and identity strings a face detection request needs. They are
 * filled once through the constructor and afterwards read or replaced through plain getters and
 * setters. No validation or network work happens here, so null or empty values pass through
 * unchanged.
 */
package com.pingan.airequest.recorder.quality;

public class AiFaceDetectConfig {

    private String faceDetectBaseUrl;           //人脸检测-base-url
    private String faceDetectServiceUrl;        //人脸检测-service-url
    private String faceDetectChannelId;         //人脸检测-channelID
    private String faceDetectService;           //人脸检测-service
    private String faceComClientId;             //人脸检测clientID
    private String faceCompareRsaPubKey;        //人脸检测RSA公钥
    private String faceCompareSignKey;          //人脸检测签名key
    private String reqTokenSecret;              //人脸检测token secret
    private String deviceId;                    //设备号
    private String deviceOSAndVersion;          //操作系统及版本
    private String sdkVersion;                  //SDK版本号
    private String deviceModel;                 //设备型号
    private String secondChannel;               //渠道来源
    private String secondChannelName;           //二级渠道名称
    private String personId;                    //用户标识 手机号 微信号
    /**
     * The parameter order differs from the field order: the token secret comes first, and the
     * service name comes before the channel id. Positional callers must follow this list, not the
     * field list. The device, SDK, channel-name and second-channel fields are not assigned here
     * and stay null.
     */
    public AiFaceDetectConfig(String reqTokenSecret,
                               String faceDetectBaseUrl,
                               String faceDetectServiceUrl,
                               String faceDetectService,
                               String faceDetectChannelId,
                               String faceComClientId,
                               String faceCompareSignKey,
                               String faceCompareRsaPubKey,
                               String personId) {
        this.faceDetectBaseUrl = faceDetectBaseUrl;
        this.faceDetectServiceUrl = faceDetectServiceUrl;
        this.reqTokenSecret = reqTokenSecret;
        this.faceDetectService = faceDetectService;
        this.faceDetectChannelId = faceDetectChannelId;
        this.faceComClientId = faceComClientId;
        this.faceDetectChannelId = faceDetectChannelId;
        this.faceCompareSignKey = faceCompareSignKey;
        this.faceCompareRsaPubKey = faceCompareRsaPubKey;
        this.personId = personId;
    }

    /**
     * Each getter returns the stored reference as it is, so a value never passed in or set comes
     * back as null.
     */
    public String getFaceComClientId() {
        return faceComClientId;
    }

    public String getFaceCompareRsaPubKey() {
        return faceCompareRsaPubKey;
    }

    public String getFaceCompareSignKey() {
        return faceCompareSignKey;
    }

    public String getFaceDetectBaseUrl() {
        return faceDetectBaseUrl;
    }

    public String getFaceDetectChannelId() {
        return faceDetectChannelId;
    }

    public String getFaceDetectService() {
        return faceDetectService;
    }

    public String getFaceDetectServiceUrl() {
        return faceDetectServiceUrl;
    }

    public String getPersonId() {
        return personId;
    }

    public String getReqTokenSecret() {
        return reqTokenSecret;
    }

    /**
     * Each setter overwrites one field with no check, so a call after construction changes what
     * every later getter returns for that field.
     */
    public void setFaceComClientId(String faceComClientId) {
        this.faceComClientId = faceComClientId;
    }

    public void setFaceCompareRsaPubKey(String faceCompareRsaPubKey) {
        this.faceCompareRsaPubKey = faceCompareRsaPubKey;
    }

    public void setFaceCompareSignKey(String faceCompareSignKey) {
        this.faceCompareSignKey = faceCompareSignKey;
    }

    public void setFaceDetectBaseUrl(String faceDetectBaseUrl) {
        this.faceDetectBaseUrl = faceDetectBaseUrl;
    }

    public void setFaceDetectChannelId(String faceDetectChannelId) {
        this.faceDetectChannelId = faceDetectChannelId;
    }

    public void setFaceDetectService(String faceDetectService) {
        this.faceDetectService = faceDetectService;
    }

    public void setFaceDetectServiceUrl(String faceDetectServiceUrl) {
        this.faceDetectServiceUrl = faceDetectServiceUrl;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setReqTokenSecret(String reqTokenSecret) {
        this.reqTokenSecret = reqTokenSecret;
    }
}
