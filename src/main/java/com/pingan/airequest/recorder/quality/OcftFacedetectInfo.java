/*
 * Holds one person's data for face detection, either identity card details or a Base64 image,
 * marked by personInfoType, along with image format, image type and a similarity value kept as
 * text.
 */
package com.pingan.airequest.recorder.quality;

public class OcftFacedetectInfo {

    /**
     * personInfoType is meant to hold one of these two values, but nothing here enforces that, so
     * any int can be stored.
     */
    public static final int PERSON_INFO_TYPE_IDCARD = 1; //身份证照信息
    public static final int PERSON_INFO_TYPE_IMAGE = 2; //照片信息

    /**
     * name, idCardNo, personInfoType and imgData are public and can be written directly as well as
     * through their setters; the other three fields are private.
     */
    public String name; //人物名称

    public String idCardNo;//身份证号码

    public int personInfoType; //信息类型

    public String imgData;  //图片base64编码字符串

    private String imageFormat;  //图片格式
    private String imageType;//图片类型
    private String similarity;//相似度

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getImageFormat() {
        return imageFormat;
    }

    public String getImageType() {
        return imageType;
    }

    public String getImgData() {
        return imgData;
    }

    public String getName() {
        return name;
    }

    public int getPersonInfoType() {
        return personInfoType;
    }

    public String getSimilarity() {
        return similarity;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setImageFormat(String imageFormat) {
        this.imageFormat = imageFormat;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public void setImgData(String imgData) {
        this.imgData = imgData;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPersonInfoType(int personInfoType) {
        this.personInfoType = personInfoType;
    }

    public void setSimilarity(String similarity) {
        this.similarity = similarity;
    }
}
