/*
 * Holds a user's profile and flags as a serializable bean and turns a subset of them into a
 * key-value map through transformMap(). Nearly every string field starts as "", so getters return
 * "" rather than null unless a setter passes null; contractIdentity is the exception and starts
 * null, while sourcesys starts with a preset code. getIdentityName() is the one derived value: it
 * picks one of two resource strings through StringUtils2 depending on agentFlag. The only
 * constructor takes flage, so every other field comes from setters.
 */
package com.zalberex.fibp.bean;

import app.search.StringUtils2;
import app.res.anim2.StringResources;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UserInfoBean implements Serializable {

    /**
     * The three constants are the strings "0", "1" and "2"; because contractIdentity is a String,
     * compare it to them with equals, since == on strings checks identity.
     */
    public final static String contractIdentity_zero = "0";
    public final static String contractIdentity_one = "1";
    public final static String contractIdentity_two = "2";

    private String userId = "";  //用户id
    private String username = "";  //用户名字
    private String nickname = "";  //昵称
    private String flage = "";
    /**
     * agentFlag defaults to false and drives both getIdentityName() and the agentFlag map entry.
     */
    private boolean agentFlag;// true 中介 false 公众
    private String mobileNo = "";//手机号码
    private String userIdentity = "";
    private String isUpgrade = "";
    private String isShare = "";
    private String shieldMessage = "";
    private boolean isShieldGroup;
    private boolean isWhiteListUser;//用户是否是白名单用户
    private String groupId = "";  //用户所在的小组
    private String isIntroduce = "";
    private String introduceUrl = "";
    private String isShowInvitation = "";
    private String isPubCooperation = "";
    /**
     * Unlike the other strings, sourcesys has a non-empty default that stays unless setSourcesys
     * replaces it.
     */
    private String sourcesys = "19001";
    private String isShowResume = "";
    private String isEditBankNo = "";
    private String hasEmpIdNo = "";
    private String isMember = "";
    private String officialGroup1 = "";
    private String officialGroup2 = "";
    private String showRedpacket = "";
    private String buyRedpacketUrl = "";
    private String myRedpacketUrl = "";
    private String popupsStatus = "";
    private String cityCoachLevel = "";

    private String headImg = "";
    /**
     * No initializer, so getContractIdentity() returns null until set, and transformMap() then
     * stores a null value under contractIdentity.
     */
    private String contractIdentity;

    /**
     * Sets only flage; all other fields keep their initializers, so agentFlag is false and
     * getIdentityName() returns the non-agent string until setAgentFlag(true).
     */
    public UserInfoBean(String flage) {
        this.flage = flage;
    }

    public String getBuyRedpacketUrl() {
        return buyRedpacketUrl;
    }

    public String getCityCoachLevel() {
        return cityCoachLevel;
    }

    public String getContractIdentity() {
        return contractIdentity;
    }

    public String getFlage() {
        return flage;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getHasEmpIdNo() {
        return hasEmpIdNo;
    }

    public String getHeadImg() {
        return headImg;
    }

    /**
     * Derived from agentFlag alone on each call, so it follows later setAgentFlag calls; the text
     * itself depends on the resource lookup in StringUtils2.
     */
    public String getIdentityName() {
        if (agentFlag) {
            return StringUtils2.getString(StringResources.broker);
        } else {
            return StringUtils2.getString(StringResources.publicty);
        }
    }

    public String getIntroduceUrl() {
        return introduceUrl;
    }

    public String getIsEditBankNo() {
        return isEditBankNo;
    }

    public String getIsIntroduce() {
        return isIntroduce;
    }

    public String getIsMember() {
        return isMember;
    }

    public String getIsShowInvitation() {
        return isShowInvitation;
    }

    public String getIsShowResume() {
        return isShowResume;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getMyRedpacketUrl() {
        return myRedpacketUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOfficialGroup1() {
        return officialGroup1;
    }

    public String getOfficialGroup2() {
        return officialGroup2;
    }

    public String getPopupsStatus() {
        return popupsStatus;
    }

    /**
     * Accessors for isShare, isUpgrade and isPubCooperation don't follow the field names:
     * getShare/setShare, isUpgrade/setUpgrade and isPubCooperation/setPubCooperation, all
     * returning strings.
     */
    public String getShare() {
        return isShare;
    }

    public String getShieldMessage() {
        return shieldMessage;
    }

    public String getShowRedpacket() {
        return showRedpacket;
    }

    public String getSourcesys() {
        return sourcesys;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserIdentity() {
        return userIdentity;
    }

    public String getUsername() {
        return username;
    }

    public boolean isAgentFlag() {
        return agentFlag;
    }

    public String isPubCooperation() {
        return isPubCooperation;
    }

    /**
     * isShieldGroup() and isWhiteListUser() return booleans; their setters are setShieldGroup and
     * setWhiteListUser.
     */
    public boolean isShieldGroup() {
        return isShieldGroup;
    }

    public String isUpgrade() {
        return isUpgrade;
    }

    public boolean isWhiteListUser() {
        return isWhiteListUser;
    }

    public void setAgentFlag(boolean agentFlag) {
        this.agentFlag = agentFlag;
    }

    public void setBuyRedpacketUrl(String buyRedpacketUrl) {
        this.buyRedpacketUrl = buyRedpacketUrl;
    }

    public void setCityCoachLevel(String cityCoachLevel) {
        this.cityCoachLevel = cityCoachLevel;
    }

    public void setContractIdentity(String contractIdentity) {
        this.contractIdentity = contractIdentity;
    }

    public void setFlage(String flage) {
        this.flage = flage;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setHasEmpIdNo(String hasEmpIdNo) {
        this.hasEmpIdNo = hasEmpIdNo;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setIntroduceUrl(String introduceUrl) {
        this.introduceUrl = introduceUrl;
    }

    public void setIsEditBankNo(String isEditBankNo) {
        this.isEditBankNo = isEditBankNo;
    }

    public void setIsIntroduce(String isIntroduce) {
        this.isIntroduce = isIntroduce;
    }

    public void setIsMember(String isMember) {
        this.isMember = isMember;
    }

    public void setIsShowInvitation(String isShowInvitation) {
        this.isShowInvitation = isShowInvitation;
    }

    public void setIsShowResume(String isShowResume) {
        this.isShowResume = isShowResume;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setMyRedpacketUrl(String myRedpacketUrl) {
        this.myRedpacketUrl = myRedpacketUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOfficialGroup1(String officialGroup1) {
        this.officialGroup1 = officialGroup1;
    }

    public void setOfficialGroup2(String officialGroup2) {
        this.officialGroup2 = officialGroup2;
    }

    public void setPopupsStatus(String popupsStatus) {
        this.popupsStatus = popupsStatus;
    }

    public void setPubCooperation(String pubCooperation) {
        isPubCooperation = pubCooperation;
    }

    public void setShare(String share) {
        isShare = share;
    }

    public void setShieldGroup(boolean shieldGroup) {
        isShieldGroup = shieldGroup;
    }

    public void setShieldMessage(String shieldMessage) {
        this.shieldMessage = shieldMessage;
    }

    public void setShowRedpacket(String showRedpacket) {
        this.showRedpacket = showRedpacket;
    }

    public void setSourcesys(String sourcesys) {
        this.sourcesys = sourcesys;
    }

    public void setUpgrade(String upgrade) {
        isUpgrade = upgrade;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWhiteListUser(boolean whiteListUser) {
        isWhiteListUser = whiteListUser;
    }

    /**
     * Builds a new HashMap on every call, so callers may change the result without touching the
     * bean. It holds 15 entries: twelve taken from fields under their own or renamed keys, and
     * three fixed values. nickname, groupId, headImg and the other fields not listed are left out.
     */
    public Map<String, Object> transformMap() {
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("mobileNo", getMobileNo());//手机号码
        // userId and username go out under the keys customId and customName, so a reader of the
        // map must use those names.
        stringObjectMap.put("customId", getUserId());//用户id
        stringObjectMap.put("customName", getUsername());//用户名字

        stringObjectMap.put("userIdentity", getUserIdentity());
        // isLocation and bankCode are always empty strings, whatever the bean holds.
        stringObjectMap.put("isLocation", "");
        // The boolean is turned into the string "1" or "0", for example setShieldGroup(true) gives
        // "1", while agentFlag below is stored as a Boolean; readers must expect both forms.
        stringObjectMap.put("isShieldGroup", isShieldGroup() ? "1" : "0");
        stringObjectMap.put("isUpgrade", isUpgrade());
        stringObjectMap.put("isShare", getShare());
        stringObjectMap.put("shieldMessage", getShieldMessage());
        stringObjectMap.put("isPubCooperation", isPubCooperation());
        stringObjectMap.put("isMember", getIsMember());
        stringObjectMap.put("bankCode", "");

        // Always Boolean false, not a string.
        stringObjectMap.put("allowChangeIDCard", false);
        stringObjectMap.put("contractIdentity", getContractIdentity());
        stringObjectMap.put("agentFlag", isAgentFlag());//是否是中介,true 代表中介 ,false 代表公众
        return stringObjectMap;
    }
}
