/*
 * Holds the identity and rule settings for one person in a face comparison: name, id card number,
 * role, and a threshold with its rule relationship. All are kept as strings and exchanged through
 * plain accessors.
 */
package com.pingan.airequest.recorder.quality;

public class OcftNewFaceInfo {

    /**
     * Stored as text, with no parsing or range check in this class.
     */
    private String ruleThreshold;  //阀值
    private String ruleRelationship;  //规则关系
    private String name;   //姓名
    private String icCard;// 身份证号码
    private String role;   //客户角色

    public String getRuleThreshold() {
        return ruleThreshold;
    }

    public String getRuleRelationship() { return ruleRelationship;}

    public String getIcCard() {
        return icCard;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public void setIcCard(String icCard) {
        this.icCard = icCard;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRuleRelationship(String ruleRelationship) {
        this.ruleRelationship = ruleRelationship;
    }

    public void setRuleThreshold(String ruleThreshold) {
        this.ruleThreshold = ruleThreshold;
    }
}
