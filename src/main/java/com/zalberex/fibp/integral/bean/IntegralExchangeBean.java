/*
 * Mutable data holder for one exchange entry: every field is private and is read or replaced only
 * through a plain getter and setter, with no validation, parsing or copying, so readers see
 * exactly what the caller stored, including null.
 */
package com.zalberex.fibp.integral.bean;

public class IntegralExchangeBean {

    private String cardId;
    /**
     * 优惠券名称
     */
    private String cardName;
    private String duration;
    /**
     * Kept as text, like totalNum; nothing here parses it, so a non-numeric value is stored
     * unchanged and an unset one reads back as null.
     */
    private String integral;
    private String mainPath;
    private String productId;
    private String ruleId;
    private String ruleName;
    /**
     * The only primitive field: it reads back as 0 when never set, so 0 cannot be told apart from
     * a missing value, unlike the String fields, which read back as null.
     */
    private int surplusnum;
    private String title;
    private String totalNum;

    public String getCardId() {
        return this.cardId;
    }

    public String getCardName() {
        return this.cardName;
    }

    public String getDuration() {
        return this.duration;
    }

    public String getIntegral() {
        return this.integral;
    }

    public String getMainPath() {
        return this.mainPath;
    }

    public String getProductId() {
        return this.productId;
    }

    public String getRuleId() {
        return this.ruleId;
    }

    public String getRuleName() {
        return this.ruleName;
    }

    public int getSurplusnum() {
        return this.surplusnum;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTotalNum() {
        return this.totalNum;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setMainPath(String mainPath) {
        this.mainPath = mainPath;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public void setSurplusnum(int surplusnum) {
        this.surplusnum = surplusnum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }
}
