/*
 * Collects the parameters of one signing request as private strings with getters and setters.
 * Every field starts as an empty string, so a getter returns "" rather than null unless a caller
 * explicitly sets null.
 */
package com.zalberex.fibp.information.bean;

public class TblcSignBean {

    /**
     * Starts as "" like every field here, so equals calls or concatenation on a fresh instance do
     * not meet null.
     */
    private String businessId = "";//商机id
    private String signatory = "";
    private String templateId = "";//模板id
    private String versionFlag = "";//版本定义
    private String oprType = "";//签署类型// 0-客户签署/1-投保人签署/2-被保人签署/3-经办人签署/4-代理人签署/5-业管签署/6-客服签署
    private String name = "";
    private String cardId = "";
    private String signKey = "";
    private String pdfKey = "";
    private String insureToken = "";//业管签字使用

    public String getInsureToken() {
        return insureToken;
    }

    public void setInsureToken(String insureToken) {
        this.insureToken = insureToken;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getSignatory() {
        return signatory;
    }

    public void setSignatory(String signatory) {
        this.signatory = signatory;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    /**
     * pdfKey and signKey are plain text with no link to templateId in this class; each must be set
     * separately.
     */
    public String getPdfKey() {
        return pdfKey;
    }

    public void setPdfKey(String pdfKey) {
        this.pdfKey = pdfKey;
    }

    public String getVersionFlag() {
        return versionFlag;
    }

    public void setVersionFlag(String versionFlag) {
        this.versionFlag = versionFlag;
    }

    public String getOprType() {
        return oprType;
    }

    public void setOprType(String oprType) {
        this.oprType = oprType;
    }

    public String getSignKey() {
        return signKey;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }


    /**
     * A non-static inner class, so creating one needs an enclosing TblcSignBean, as in outer.new
     * MimeFenBean(). Its insureToken is separate from the outer one, and draftId starts null while
     * insureToken starts empty.
     */
    public class MimeFenBean {

        private String draftId;
        private String insureToken = "";

        public String getDraftId() {
            return draftId;
        }

        public void setDraftId(String draftId) {
            this.draftId = draftId;
        }

        public String getInsureToken() {
            return insureToken;
        }

        public void setInsureToken(String insureToken) {
            this.insureToken = insureToken;
        }
    }

}
