/*
 * Form model for identity card details with a submit check. isValid tests the fields in a fixed
 * order and stops at the first failure, leaving a message that getErrMsg returns. Missing fields
 * go through setErrMsg, which adds the input prompt, while length and agreement failures set
 * errMsg directly. Birthday and validity are stored as long timestamps, and sex defaults to 1.
 */
package com.zalberex.fibp.newregister;

import app.search.StringUtils2;

public class Identity{
    /**
     * 姓名
     */
    private String userName;
    /**
     * 民族
     */
    private String nation;
    /**
     * 身份证号
     */
    public String idNo;
    /**
     * 住址
     */
    private String addressDetail;
    /**
     * 省
     */
    private String province;
    /**
     * 市
     */
    private String city;
    /**
     * 区
     */
    private String region;
    /**
     * 生日时间戳
     */
    private long birthday;
    /**
     * Stays 1 until setSex is called.
     */
    private int sex = 1;

    private String errMsg;

    /**
     * 正面照
     */
    private String idCardPositive;

    /**
     * 反面照
     */
    private String idCardReverse;

    /**
     * 证件有效期
     */
    private long validUntil;

    /**
     * Agreement flag; isValid only requires it when called with haveChecked true.
     */
    private boolean isCertificateBook;

    /**
     * Separate from addressDetail; isValid checks neither of them.
     */
    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * 验证是否可提交
     */
    public boolean isValid(boolean haveChecked) {
        // Order matters: an empty id number is reported before an empty name, and the 18-character
        // limit is only tested once all three required fields are present. Example: a 19-character
        // idNo with name and nation filled gives the length message.
        if (StringUtils2.isEmpty(idNo)) {
            setErrMsg("证件号");
            return false;
        } else if (StringUtils2.isEmpty(userName)) {
            setErrMsg("姓名");
            return false;
        } else if (StringUtils2.isEmpty(nation)) {
            setErrMsg("民族");
            return false;
        } else if (idNo.length() > 18) {
            this.errMsg = "当前身份证号内容长度超出限制！";
            return false;
        } else if (!isCertificateBook && haveChecked) {
            this.errMsg = "请同意协议";
            return false;
        } else {
            return true;
        }
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String msg) {
        // Each message from this setter starts with the input prompt, so callers pass only the
        // field label, such as the name label.
        errMsg = "请录入" + msg;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getName() {
        return userName;
    }

    /**
     * The name accessors read and write userName, the field that isValid checks.
     */
    public void setName(String name) {
        userName = name;
    }

    /**
     * Writes nation, the field that isValid requires.
     */
    public void setNationality(String nation_) {
        nation = nation_;
    }

    public String getNationality() {
        return nation;
    }

    public void setId(String id) {
        // Empty input leaves the previous idNo unchanged; otherwise the value is trimmed, so the
        // length check sees it without surrounding spaces. Assigning the public idNo field
        // directly skips this trimming.
        if (!StringUtils2.isEmpty(id)) {
            idNo = id.trim();
        }
    }

    public String getId() {
        return idNo;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getSex() {
        return sex;
    }

    public void setIdCardPositive(String idCardPositive) {
        this.idCardPositive = idCardPositive;
    }

    public String getIdCardPositive() {
        return idCardPositive;
    }

    public void setIdCardReverse(String idCardReverse) {
        this.idCardReverse = idCardReverse;
    }

    public String getIdCardReverse() {
        return idCardReverse;
    }

    /**
     * Stored in validUntil, the card's expiry timestamp.
     */
    public void setValidity(long validUntil) {
        this.validUntil = validUntil;
    }

    public long getValidity() {
        return validUntil;
    }

    public void setCertificateBook(boolean isBook) {
        isCertificateBook = isBook;
    }

    public boolean isCertificateBook() {
        return isCertificateBook;
    }

}
