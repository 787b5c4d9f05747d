/*
 * A mutable holder for one insurance application's recording details: applicant, main and second
 * insured, other insured person, beneficiaries, employees, product, fees and channels. Almost
 * every value is a String, with five boolean flags and three lists of beans from another package.
 * Callers either use the 14-argument constructor or the empty one, then fill the rest through
 * setters and read values back through getters. reSet() clears a fixed subset of fields so one
 * instance can be reused, and every field outside that subset keeps its value. Nothing here
 * validates, parses, copies or synchronizes, so all threads and callers that hold the instance see
 * the same values.
 */
package com.pingan.insurance.sdk.bean;

import com.garnonia.recorder.bean.BeneficiaryDetail;
import com.garnonia.recorder.bean.ClauseBean;
import com.garnonia.recorder.bean.ProductInfo;

import hotfix.patch.proxy.PatchRedirect;

import java.util.List;

/**
 * Each accessor is a plain field read or write, with one exception,
 * getIsControlComplaintMoreThanTwo, which maps null to an empty string. Some boolean accessors
 * break the usual bean naming pattern; the notes on those methods list the pairs.
 */
public class InsureDetail {
    private String insFirstBeneficiaryDeathAge;
    private String feePeriod;
    /**
     * Three birthday fields sit apart: insureBirthDay here, insurerBirthDay, and insurerBirthday
     * further down. They differ only in spelling and letter case, and each has its own getter and
     * setter, so a value written through one pair is never seen through the others.
     */
    private String insureBirthDay;
    private String insFirstBeneficiaryDeathTel;
    /**
     * Money, rate and period values such as this one, firstPremium, feeRate and feeValue are kept
     * as raw strings; no arithmetic or format check happens in this class, so callers must parse
     * them and handle values that don't parse.
     */
    private String cashValue;
    private String appId;
    private String recordType;
    private String applicationId;
    private String isBaofRecord;
    private String insSecondBeneficiaryDeathAge;
    private String otherInsurantIndustry;
    private String productType;
    private String operateFrom;
    private String phone;
    private String insurerBirthDay;
    private String mainInsurantIndustry;
    private String getRuleRole;
    private String insSecondAge;
    private String otherToApplicationRelationShip;
    private String firstPremium;
    /**
     * Flags such as isSecondEmp, isControlRecord, isInvitation and isSelfRec are strings, not
     * booleans, so their encoding is whatever the caller writes; the class gives them no default
     * beyond null.
     */
    private String isSecondEmp;
    private String secondEmpIdType;
    private String applyAndinsSecondIsOne;
    private String isControlComplaintMoreThanTwo;
    private String drType;
    private String applicationIdType;
    private String empNo;
    private String insureRelative;
    private String insSecondIdType;
    private String isControlRecord;
    private String insSecondGender;
    private String mainInsurantGender;
    private String orgName;
    private String insurerType;
    private String otherInsurantNo;
    private String isInvitation;
    private String recordMode;
    private String isSelfRec;
    private String insSecondNo;
    private String barCode;
    private String applyTime;
    private String applicationIndustry;
    private String insSecondName;
    private String sellChannel;
    private String businessNo;
    private String insSecondAddress;
    private String mainInsurantRevenue;
    private String posType;
    private String otherInsuranIdType;
    private String productCode;
    private String empIdType;
    private String otherInsurantAge;
    private String applicationAddress;
    private String insSecondBeneficiaryDeathTel;
    private String companyNo;
    private String otherInsurantName;
    private String throwChannel;
    private String sourceChannel;
    private String otherInsurantTel;
    private String applicatioGender;
    private String insurerNo;
    private String applicationRevenue;
    private String insBeneType;
    private String applicationTime;
    private String insurer;
    private String secondEmpIdNo;
    private String secondEmpName;
    private String mainInsurantAge;
    private String insFirstBeneficiaryDeathIdType;
    private String applicationName;
    private String feeRate;
    private String otherInsurantRevenue;
    private String empName;
    private String otherInsurantBirthday;
    private String insSecondBeneficiaryDeathNo;
    private String mainInsurantAddress;
    private String insSecondBeneficiaryDeathIdType;
    private String applicationTel;
    private String feeValue;
    private String insFirstBeneficiaryDeathNo;
    /**
     * hasSecondInsurant is a String, while hasOtherInsurant further down is a boolean; the two are
     * separate fields with no link between them in this class.
     */
    private String hasSecondInsurant;
    private String secondEmpNo;
    private String appToken;
    private String mainInsurantTel;
    private String applicationAge;
    private String otherInsurantGender;
    private String empGender;
    private String empIdNo;
    private String otherInsurantAddress;
    private String productName;
    /**
     * The three list fields start as null and only change through their setters; the class never
     * allocates a list, so a reader must be ready for null here.
     */
    private List<ClauseBean> clauseList;
    private List<ProductInfo> productInfos;
    private List<BeneficiaryDetail> benesInfoList;
    private String insSecondAppRelation;
    private String insSecondBeneType;
    private String insSecondTel;
    private String insureTime;
    /**
     * This is the birthday field the 14-argument constructor fills and the one reSet() clears;
     * insurerBirthDay, spelled with a capital D, is set by neither.
     */
    private String insurerBirthday;
    private String otherToMainInsurantRelationShip;
    /**
     * secKey and appId are set by the constructor and cleared by reSet(); they are held as given,
     * with no encoding or masking in this class.
     */
    private String secKey;
    private String orgCode;
    private String throwChannelCN;
    /**
     * These five primitives default to false, both after the empty constructor and in any field
     * that was never set. reSet() puts isSamePerson and isDeadCondition back to false but leaves
     * the other three as they were.
     */
    private boolean hasOtherInsurant;
    private boolean isDeadCondition;
    private boolean isInsFirstLegalBeneficiary;
    private boolean isInsSecondLegalBeneficiary;
    private boolean isSamePerson;

    public static PatchRedirect changeQuickRedirect;

    /**
     * Positional constructor: all 14 parameters are Strings, so swapping two arguments compiles
     * without error and silently stores values in the wrong fields. The parameter order differs
     * from the field order; for example, empIdNo comes last, after empName. Every field not named
     * here stays null or false.
     */
    public InsureDetail(String appId, String secKey, String companyNo, String productType, String orgCode,
            String productName, String businessNo, String applicationName, String empNo, String recordType,
            String productCode, String insurerBirthday, String empName, String empIdNo) {
        this.appId = appId;
        this.secKey = secKey;
        this.companyNo = companyNo;
        this.productType = productType;
        this.orgCode = orgCode;
        this.productName = productName;
        this.businessNo = businessNo;
        this.applicationName = applicationName;
        this.empNo = empNo;
        this.recordType = recordType;
        this.productCode = productCode;
        this.insurerBirthday = insurerBirthday;
        this.empName = empName;
        this.empIdNo = empIdNo;
    }

    /**
     * Leaves every String and list field null and every boolean false; the setters are then the
     * only way to fill the object.
     */
    public InsureDetail() {}

    /**
     * The getter name keeps the field's spelling, so callers must use it exactly as written.
     */
    public String getApplicatioGender() {
        return this.applicatioGender;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAppToken() {
        return this.appToken;
    }

    public String getApplicationAddress() {
        return this.applicationAddress;
    }

    public String getApplicationAge() {
        return this.applicationAge;
    }

    public String getApplicationId() {
        return this.applicationId;
    }

    public String getApplicationIdType() {
        return this.applicationIdType;
    }

    public String getApplicationIndustry() {
        return this.applicationIndustry;
    }

    public String getApplicationName() {
        return this.applicationName;
    }

    public String getApplicationRevenue() {
        return this.applicationRevenue;
    }

    public String getApplicationTel() {
        return this.applicationTel;
    }

    public String getApplicationTime() {
        return this.applicationTime;
    }

    public String getApplyAndinsSecondIsOne() {
        return this.applyAndinsSecondIsOne;
    }

    public String getApplyTime() {
        return this.applyTime;
    }

    public String getBarCode() {
        return this.barCode;
    }

    /**
     * Returns the same list object that was passed to setBenesInfoList, or null; changes made
     * through the returned list are seen by every other holder of that reference.
     */
    public List<BeneficiaryDetail> getBenesInfoList() {
        return this.benesInfoList;
    }

    public String getBusinessNo() {
        return this.businessNo;
    }

    public String getCashValue() {
        return this.cashValue;
    }

    /**
     * Hands back the stored reference with no copy, so editing the result edits this object's
     * clause data.
     */
    public List<ClauseBean> getClauseList() {
        return this.clauseList;
    }

    public String getCompanyNo() {
        return this.companyNo;
    }

    public String getDrType() {
        return this.drType;
    }

    public String getEmpGender() {
        return this.empGender;
    }

    public String getEmpIdNo() {
        return this.empIdNo;
    }

    public String getEmpIdType() {
        return this.empIdType;
    }

    public String getEmpName() {
        return this.empName;
    }

    public String getEmpNo() {
        return this.empNo;
    }

    public String getFeePeriod() {
        return this.feePeriod;
    }

    public String getFeeRate() {
        return this.feeRate;
    }

    public String getFeeValue() {
        return this.feeValue;
    }

    public String getFirstPremium() {
        return this.firstPremium;
    }

    /**
     * The field is named getRuleRole, so its bean getter ends up with a doubled "getGet" prefix.
     */
    public String getGetRuleRole() {
        return this.getRuleRole;
    }

    public String getHasSecondInsurant() {
        return this.hasSecondInsurant;
    }

    public String getInsBeneType() {
        return this.insBeneType;
    }

    public String getInsFirstBeneficiaryDeathAge() {
        return this.insFirstBeneficiaryDeathAge;
    }

    public String getInsFirstBeneficiaryDeathIdType() {
        return this.insFirstBeneficiaryDeathIdType;
    }

    public String getInsFirstBeneficiaryDeathNo() {
        return this.insFirstBeneficiaryDeathNo;
    }

    public String getInsFirstBeneficiaryDeathTel() {
        return this.insFirstBeneficiaryDeathTel;
    }

    public String getInsSecondAddress() {
        return this.insSecondAddress;
    }

    public String getInsSecondAge() {
        return this.insSecondAge;
    }

    public String getInsSecondAppRelation() {
        return this.insSecondAppRelation;
    }

    public String getInsSecondBeneType() {
        return this.insSecondBeneType;
    }

    public String getInsSecondBeneficiaryDeathAge() {
        return this.insSecondBeneficiaryDeathAge;
    }

    public String getInsSecondBeneficiaryDeathIdType() {
        return this.insSecondBeneficiaryDeathIdType;
    }

    public String getInsSecondBeneficiaryDeathNo() {
        return this.insSecondBeneficiaryDeathNo;
    }

    public String getInsSecondBeneficiaryDeathTel() {
        return this.insSecondBeneficiaryDeathTel;
    }

    public String getInsSecondGender() {
        return this.insSecondGender;
    }

    public String getInsSecondIdType() {
        return this.insSecondIdType;
    }

    public String getInsSecondName() {
        return this.insSecondName;
    }

    public String getInsSecondNo() {
        return this.insSecondNo;
    }

    public String getInsSecondTel() {
        return this.insSecondTel;
    }

    /**
     * Reads insureBirthDay only; the two insurer birthday getters below read different fields.
     */
    public String getInsureBirthDay() {
        return this.insureBirthDay;
    }

    public String getInsureRelative() {
        return this.insureRelative;
    }

    public String getInsureTime() {
        return this.insureTime;
    }

    public String getInsurer() {
        return this.insurer;
    }

    /**
     * Capital-D variant: no constructor sets it and reSet() does not clear it, so after a reset
     * this getter can still return an old value.
     */
    public String getInsurerBirthDay() {
        return this.insurerBirthDay;
    }

    /**
     * Lower-case-d variant: it is filled by the 14-argument constructor and cleared to null by
     * reSet().
     */
    public String getInsurerBirthday() {
        return this.insurerBirthday;
    }

    public String getInsurerNo() {
        return this.insurerNo;
    }

    public String getInsurerType() {
        return this.insurerType;
    }

    public String getIsBaofRecord() {
        return this.isBaofRecord;
    }

    public String getIsControlComplaintMoreThanTwo() {
        // This is the only getter that substitutes a value. A stored null comes back as "", so
        // callers never get null here. Setting null and setting "" give the same result, and the
        // difference can't be seen through this method. The field itself still holds null.
        return this.isControlComplaintMoreThanTwo == null ? "" : this.isControlComplaintMoreThanTwo;
    }

    public String getIsControlRecord() {
        return this.isControlRecord;
    }

    /**
     * A boolean getter with a "get" prefix rather than "is"; its setter is
     * setIsInsFirstLegalBeneficiary. The getter for the second legal beneficiary follows the same
     * pattern.
     */
    public boolean getIsInsFirstLegalBeneficiary() {
        return this.isInsFirstLegalBeneficiary;
    }

    public boolean getIsInsSecondLegalBeneficiary() {
        return this.isInsSecondLegalBeneficiary;
    }

    public String getIsInvitation() {
        return this.isInvitation;
    }

    public String getIsSecondEmp() {
        return this.isSecondEmp;
    }

    public String getIsSelfRec() {
        return this.isSelfRec;
    }

    public String getMainInsurantAddress() {
        return this.mainInsurantAddress;
    }

    public String getMainInsurantAge() {
        return this.mainInsurantAge;
    }

    public String getMainInsurantGender() {
        return this.mainInsurantGender;
    }

    public String getMainInsurantIndustry() {
        return this.mainInsurantIndustry;
    }

    public String getMainInsurantRevenue() {
        return this.mainInsurantRevenue;
    }

    public String getMainInsurantTel() {
        return this.mainInsurantTel;
    }

    public String getOperateFrom() {
        return this.operateFrom;
    }

    public String getOrgCode() {
        return this.orgCode;
    }

    public String getOrgName() {
        return this.orgName;
    }

    public String getOtherInsuranIdType() {
        return this.otherInsuranIdType;
    }

    public String getOtherInsurantAddress() {
        return this.otherInsurantAddress;
    }

    public String getOtherInsurantAge() {
        return this.otherInsurantAge;
    }

    public String getOtherInsurantBirthday() {
        return this.otherInsurantBirthday;
    }

    public String getOtherInsurantGender() {
        return this.otherInsurantGender;
    }

    public String getOtherInsurantIndustry() {
        return this.otherInsurantIndustry;
    }

    public String getOtherInsurantName() {
        return this.otherInsurantName;
    }

    public String getOtherInsurantNo() {
        return this.otherInsurantNo;
    }

    public String getOtherInsurantRevenue() {
        return this.otherInsurantRevenue;
    }

    public String getOtherInsurantTel() {
        return this.otherInsurantTel;
    }

    public String getOtherToApplicationRelationShip() {
        return this.otherToApplicationRelationShip;
    }

    public String getOtherToMainInsurantRelationShip() {
        return this.otherToMainInsurantRelationShip;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getPosType() {
        return this.posType;
    }

    public String getProductCode() {
        return this.productCode;
    }

    /**
     * Returns the caller-supplied product list by reference, or null if setProductInfos was never
     * called.
     */
    public List<ProductInfo> getProductInfos() {
        return this.productInfos;
    }

    public String getProductName() {
        return this.productName;
    }

    public String getProductType() {
        return this.productType;
    }

    public String getRecordMode() {
        return this.recordMode;
    }

    public String getRecordType() {
        return this.recordType;
    }

    /**
     * Returns secKey exactly as stored; there is no masking or defensive handling on the way out.
     */
    public String getSecKey() {
        return this.secKey;
    }

    public String getSecondEmpIdNo() {
        return this.secondEmpIdNo;
    }

    public String getSecondEmpIdType() {
        return this.secondEmpIdType;
    }

    public String getSecondEmpName() {
        return this.secondEmpName;
    }

    public String getSecondEmpNo() {
        return this.secondEmpNo;
    }

    public String getSellChannel() {
        return this.sellChannel;
    }

    public String getSourceChannel() {
        return this.sourceChannel;
    }

    public String getThrowChannel() {
        return this.throwChannel;
    }

    /**
     * throwChannelCN is independent of throwChannel; setting one never updates the other.
     */
    public String getThrowChannelCN() {
        return this.throwChannelCN;
    }

    /**
     * hasOtherInsurant() and isHasOtherInsurant() both read the same boolean, and so do the
     * setters setHasOtherInsurant and setOtherInsurer, so any of the four can be used
     * interchangeably.
     */
    public boolean hasOtherInsurant() {
        return this.hasOtherInsurant;
    }

    /**
     * Paired with setDeadCondition, whose name drops the "is" prefix. reSet() puts this back to
     * false.
     */
    public boolean isDeadCondition() {
        return this.isDeadCondition;
    }

    /**
     * Second reader for hasOtherInsurant, identical in result to hasOtherInsurant().
     */
    public boolean isHasOtherInsurant() {
        return this.hasOtherInsurant;
    }

    /**
     * Written by setSamePerson and reset to false by reSet(); the class never derives it from the
     * applicant or insured data.
     */
    public boolean isSamePerson() {
        return this.isSamePerson;
    }

    /**
     * Clears exactly 27 fields: the 14 the constructor takes, plus 11 more Strings and the two
     * booleans isSamePerson and isDeadCondition. Everything else survives a reset. That includes
     * the three lists, all second-insured, other-insured, main-insured and beneficiary fields, the
     * second employee, insurerBirthDay, hasOtherInsurant and both legal-beneficiary flags. When a
     * reused instance must start fully blank, any newly added field that should be cleared needs
     * its own line here.
     */
    public void reSet() {
        this.appId = null;
        this.secKey = null;
        this.companyNo = null;
        this.productType = null;
        this.orgCode = null;
        this.productName = null;
        this.businessNo = null;
        this.applicationName = null;
        this.empNo = null;
        this.recordType = null;
        this.productCode = null;
        this.insurerBirthday = null;
        this.empName = null;
        // From here on the fields cleared are not constructor parameters, so a
        // constructed-then-reset object and a freshly constructed one differ only in these and the
        // constructor's fields.
        this.applicationIdType = null;
        this.applicationId = null;
        this.insureTime = null;
        this.feeRate = null;
        this.feePeriod = null;
        this.feeValue = null;
        // Booleans are set back to false, which matches their value in a fresh instance.
        this.isSamePerson = false;
        this.isDeadCondition = false;
        this.applicationTime = null;
        this.sellChannel = null;
        this.insurer = null;
        this.appToken = null;
        this.phone = null;
        // empIdNo is cleared last, yet empIdType, empGender and all secondEmp fields are not
        // touched by this method.
        this.empIdNo = null;
    }

    /**
     * Stores the value under the field's own spelling, without the "n"; no check or trimming is
     * applied.
     */
    public void setApplicatioGender(String applicatioGender) {
        this.applicatioGender = applicatioGender;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public void setApplicationAddress(String applicationAddress) {
        this.applicationAddress = applicationAddress;
    }

    public void setApplicationAge(String applicationAge) {
        this.applicationAge = applicationAge;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setApplicationIdType(String applicationIdType) {
        this.applicationIdType = applicationIdType;
    }

    public void setApplicationIndustry(String applicationIndustry) {
        this.applicationIndustry = applicationIndustry;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setApplicationRevenue(String applicationRevenue) {
        this.applicationRevenue = applicationRevenue;
    }

    public void setApplicationTel(String applicationTel) {
        this.applicationTel = applicationTel;
    }

    public void setApplicationTime(String applicationTime) {
        this.applicationTime = applicationTime;
    }

    public void setApplyAndinsSecondIsOne(String applyAndinsSecondIsOne) {
        this.applyAndinsSecondIsOne = applyAndinsSecondIsOne;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    /**
     * Keeps the caller's list reference as is; later changes the caller makes to that list show up
     * through getBenesInfoList, and passing null clears it.
     */
    public void setBenesInfoList(List<BeneficiaryDetail> benesInfoList) {
        this.benesInfoList = benesInfoList;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public void setCashValue(String cashValue) {
        this.cashValue = cashValue;
    }

    /**
     * Stores the reference directly; the class never copies, sorts or checks the clause entries.
     */
    public void setClauseList(List<ClauseBean> clauseList) {
        this.clauseList = clauseList;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    /**
     * Writes isDeadCondition; the setter name drops the "is" prefix, unlike
     * setIsInsFirstLegalBeneficiary further down.
     */
    public void setDeadCondition(boolean isDeadCondition) {
        this.isDeadCondition = isDeadCondition;
    }

    public void setDrType(String drType) {
        this.drType = drType;
    }

    public void setEmpGender(String empGender) {
        this.empGender = empGender;
    }

    public void setEmpIdNo(String empIdNo) {
        this.empIdNo = empIdNo;
    }

    public void setEmpIdType(String empIdType) {
        this.empIdType = empIdType;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public void setFeePeriod(String feePeriod) {
        this.feePeriod = feePeriod;
    }

    public void setFeeRate(String feeRate) {
        this.feeRate = feeRate;
    }

    public void setFeeValue(String feeValue) {
        this.feeValue = feeValue;
    }

    public void setFirstPremium(String firstPremium) {
        this.firstPremium = firstPremium;
    }

    public void setGetRuleRole(String getRuleRole) {
        this.getRuleRole = getRuleRole;
    }

    /**
     * One of two setters for hasOtherInsurant; setOtherInsurer writes the same field.
     */
    public void setHasOtherInsurant(boolean hasOtherInsurant) {
        this.hasOtherInsurant = hasOtherInsurant;
    }

    /**
     * Takes a String, not a boolean, and touches only hasSecondInsurant; hasOtherInsurant is
     * unaffected.
     */
    public void setHasSecondInsurant(String hasSecondInsurant) {
        this.hasSecondInsurant = hasSecondInsurant;
    }

    public void setInsBeneType(String insBeneType) {
        this.insBeneType = insBeneType;
    }

    public void setInsFirstBeneficiaryDeathAge(String insFirstBeneficiaryDeathAge) {
        this.insFirstBeneficiaryDeathAge = insFirstBeneficiaryDeathAge;
    }

    public void setInsFirstBeneficiaryDeathIdType(String insFirstBeneficiaryDeathIdType) {
        this.insFirstBeneficiaryDeathIdType = insFirstBeneficiaryDeathIdType;
    }

    public void setInsFirstBeneficiaryDeathNo(String insFirstBeneficiaryDeathNo) {
        this.insFirstBeneficiaryDeathNo = insFirstBeneficiaryDeathNo;
    }

    public void setInsFirstBeneficiaryDeathTel(String insFirstBeneficiaryDeathTel) {
        this.insFirstBeneficiaryDeathTel = insFirstBeneficiaryDeathTel;
    }

    public void setInsSecondAddress(String insSecondAddress) {
        this.insSecondAddress = insSecondAddress;
    }

    public void setInsSecondAge(String insSecondAge) {
        this.insSecondAge = insSecondAge;
    }

    public void setInsSecondAppRelation(String insSecondAppRelation) {
        this.insSecondAppRelation = insSecondAppRelation;
    }

    public void setInsSecondBeneType(String insSecondBeneType) {
        this.insSecondBeneType = insSecondBeneType;
    }

    public void setInsSecondBeneficiaryDeathAge(String insSecondBeneficiaryDeathAge) {
        this.insSecondBeneficiaryDeathAge = insSecondBeneficiaryDeathAge;
    }

    public void setInsSecondBeneficiaryDeathIdType(String insSecondBeneficiaryDeathIdType) {
        this.insSecondBeneficiaryDeathIdType = insSecondBeneficiaryDeathIdType;
    }

    public void setInsSecondBeneficiaryDeathNo(String insSecondBeneficiaryDeathNo) {
        this.insSecondBeneficiaryDeathNo = insSecondBeneficiaryDeathNo;
    }

    public void setInsSecondBeneficiaryDeathTel(String insSecondBeneficiaryDeathTel) {
        this.insSecondBeneficiaryDeathTel = insSecondBeneficiaryDeathTel;
    }

    public void setInsSecondGender(String insSecondGender) {
        this.insSecondGender = insSecondGender;
    }

    public void setInsSecondIdType(String insSecondIdType) {
        this.insSecondIdType = insSecondIdType;
    }

    public void setInsSecondName(String insSecondName) {
        this.insSecondName = insSecondName;
    }

    public void setInsSecondNo(String insSecondNo) {
        this.insSecondNo = insSecondNo;
    }

    public void setInsSecondTel(String insSecondTel) {
        this.insSecondTel = insSecondTel;
    }

    public void setInsureBirthDay(String insureBirthDay) {
        this.insureBirthDay = insureBirthDay;
    }

    public void setInsureRelative(String insureRelative) {
        this.insureRelative = insureRelative;
    }

    public void setInsureTime(String insureTime) {
        this.insureTime = insureTime;
    }

    public void setInsurer(String insurer) {
        this.insurer = insurer;
    }

    /**
     * Writes the capital-D insurerBirthDay field, which neither the constructor nor reSet()
     * touches.
     */
    public void setInsurerBirthDay(String insurerBirthDay) {
        this.insurerBirthDay = insurerBirthDay;
    }

    /**
     * Writes the lower-case-d field that the constructor also fills and reSet() clears.
     */
    public void setInsurerBirthday(String insurerBirthday) {
        this.insurerBirthday = insurerBirthday;
    }

    public void setInsurerNo(String insurerNo) {
        this.insurerNo = insurerNo;
    }

    public void setInsurerType(String insurerType) {
        this.insurerType = insurerType;
    }

    public void setIsBaofRecord(String isBaofRecord) {
        this.isBaofRecord = isBaofRecord;
    }

    /**
     * Stores null as given; the substitution with "" happens only in the getter, so the field can
     * still hold null.
     */
    public void setIsControlComplaintMoreThanTwo(String isControlComplaintMoreThanTwo) {
        this.isControlComplaintMoreThanTwo = isControlComplaintMoreThanTwo;
    }

    public void setIsControlRecord(String isControlRecord) {
        this.isControlRecord = isControlRecord;
    }

    /**
     * Paired with getIsInsFirstLegalBeneficiary; reSet() leaves this flag unchanged.
     */
    public void setIsInsFirstLegalBeneficiary(boolean isInsFirstLegalBeneficiary) {
        this.isInsFirstLegalBeneficiary = isInsFirstLegalBeneficiary;
    }

    public void setIsInsSecondLegalBeneficiary(boolean isInsSecondLegalBeneficiary) {
        this.isInsSecondLegalBeneficiary = isInsSecondLegalBeneficiary;
    }

    public void setIsInvitation(String isInvitation) {
        this.isInvitation = isInvitation;
    }

    public void setIsSecondEmp(String isSecondEmp) {
        this.isSecondEmp = isSecondEmp;
    }

    public void setIsSelfRec(String isSelfRec) {
        this.isSelfRec = isSelfRec;
    }

    public void setMainInsurantAddress(String mainInsurantAddress) {
        this.mainInsurantAddress = mainInsurantAddress;
    }

    public void setMainInsurantAge(String mainInsurantAge) {
        this.mainInsurantAge = mainInsurantAge;
    }

    public void setMainInsurantGender(String mainInsurantGender) {
        this.mainInsurantGender = mainInsurantGender;
    }

    public void setMainInsurantIndustry(String mainInsurantIndustry) {
        this.mainInsurantIndustry = mainInsurantIndustry;
    }

    public void setMainInsurantRevenue(String mainInsurantRevenue) {
        this.mainInsurantRevenue = mainInsurantRevenue;
    }

    public void setMainInsurantTel(String mainInsurantTel) {
        this.mainInsurantTel = mainInsurantTel;
    }

    public void setOperateFrom(String operateFrom) {
        this.operateFrom = operateFrom;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOtherInsuranIdType(String otherInsuranIdType) {
        this.otherInsuranIdType = otherInsuranIdType;
    }

    public void setOtherInsurantAddress(String otherInsurantAddress) {
        this.otherInsurantAddress = otherInsurantAddress;
    }

    public void setOtherInsurantAge(String otherInsurantAge) {
        this.otherInsurantAge = otherInsurantAge;
    }

    public void setOtherInsurantBirthday(String otherInsurantBirthday) {
        this.otherInsurantBirthday = otherInsurantBirthday;
    }

    public void setOtherInsurantGender(String otherInsurantGender) {
        this.otherInsurantGender = otherInsurantGender;
    }

    public void setOtherInsurantIndustry(String otherInsurantIndustry) {
        this.otherInsurantIndustry = otherInsurantIndustry;
    }

    public void setOtherInsurantName(String otherInsurantName) {
        this.otherInsurantName = otherInsurantName;
    }

    public void setOtherInsurantNo(String otherInsurantNo) {
        this.otherInsurantNo = otherInsurantNo;
    }

    public void setOtherInsurantRevenue(String otherInsurantRevenue) {
        this.otherInsurantRevenue = otherInsurantRevenue;
    }

    public void setOtherInsurantTel(String otherInsurantTel) {
        this.otherInsurantTel = otherInsurantTel;
    }

    /**
     * Writes hasOtherInsurant, the same field setHasOtherInsurant writes; whichever is called last
     * decides the value.
     */
    public void setOtherInsurer(boolean hasOtherInsurant) {
        this.hasOtherInsurant = hasOtherInsurant;
    }

    public void setOtherToApplicationRelationShip(String otherToApplicationRelationShip) {
        this.otherToApplicationRelationShip = otherToApplicationRelationShip;
    }

    public void setOtherToMainInsurantRelationShip(String otherToMainInsurantRelationShip) {
        this.otherToMainInsurantRelationShip = otherToMainInsurantRelationShip;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPosType(String posType) {
        this.posType = posType;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    /**
     * Stores the product list by reference, as the other list setters do.
     */
    public void setProductInfos(List<ProductInfo> productInfos) {
        this.productInfos = productInfos;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setRecordMode(String recordMode) {
        this.recordMode = recordMode;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    /**
     * Writes isSamePerson; the matching reader is isSamePerson(), and reSet() returns it to false.
     */
    public void setSamePerson(boolean isSamePerson) {
        this.isSamePerson = isSamePerson;
    }

    /**
     * Stores the value unchanged; it is cleared by reSet() along with appId.
     */
    public void setSecKey(String secKey) {
        this.secKey = secKey;
    }

    public void setSecondEmpIdNo(String secondEmpIdNo) {
        this.secondEmpIdNo = secondEmpIdNo;
    }

    public void setSecondEmpIdType(String secondEmpIdType) {
        this.secondEmpIdType = secondEmpIdType;
    }

    public void setSecondEmpName(String secondEmpName) {
        this.secondEmpName = secondEmpName;
    }

    public void setSecondEmpNo(String secondEmpNo) {
        this.secondEmpNo = secondEmpNo;
    }

    public void setSellChannel(String sellChannel) {
        this.sellChannel = sellChannel;
    }

    public void setSourceChannel(String sourceChannel) {
        this.sourceChannel = sourceChannel;
    }

    public void setThrowChannel(String throwChannel) {
        this.throwChannel = throwChannel;
    }

    /**
     * Last setter; it writes only throwChannelCN and leaves throwChannel as it was.
     */
    public void setThrowChannelCN(String throwChannelCN) {
        this.throwChannelCN = throwChannelCN;
    }
}
