/*
 * Holds a flat set of String fields plus four typed lists describing applicant, insured, employee,
 * beneficiary, product and clause data, and carries them between Android components as a
 * Parcelable. Callers fill an instance through the no-arg constructor and setters, and read it
 * back through getters. Apart from one getter that turns null into an empty string, these pass
 * values straight through. writeToParcel flattens the fields in one fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in exactly that order, so the two
 * sequences must be changed together. Most Parcelable entry points first call
 * PatchDispatcher.proxy and return its result instead when that result reports isSupported.
 */
package com.garnonia.recorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.util.List;

/**
 * Implementing Parcelable lets instances travel inside Intents, Bundles and Binder calls. Because
 * every field is a String or a List of Parcelable elements, the flattened form uses only
 * writeString and writeTypedList calls.
 */
public class RecordInfoParam implements Parcelable {
    /**
     * Hook object passed to the PatchDispatcher.proxy call in writeToParcel. The shown code only
     * reads it and never assigns it. Being static, one value applies to all instances, and it is
     * not written to the parcel.
     */
    public static PatchChange changeQuickRedirect;

    /**
     * In the parcel this goes after orgName and before companyNo, not where it is declared. The
     * slot each field takes is set by the order of calls in writeToParcel, never by declaration
     * order.
     */
    private String appToken;
    /**
     * This is the first value written and the first read, so any change at the head of
     * writeToParcel shifts every read that follows it.
     */
    private String businessNo; // 业务流水号
    private String insuranceChannel;//保险渠道
    private String insuranceChannelCN;//保险渠道说明
    private String applyDate; //申请日期
    private String appInsRelation;//投被保人关系
    private String empGender; //操作人性别
    private String applicatioGender; //投保人性别
    private String mainInsurantGender; //被保人性别
    private String applicationAge;//投保人年龄
    private String mainInsurantAge;//被保人年龄
    /**
     * The is- and has- fields are plain Strings rather than booleans. The class never inspects
     * them, so null, empty and any other text survive a parcel round trip unchanged.
     */
    private String isControlRecord;
    private String isBaofRecord;
    private String isSelfRec;
    private String isSecondEmp;
    private String secondEmpIdType;//第二个销售双录人身份证明类型
    private String secondEmpIdNo;//第二个销售双录人身份证明号码
    private String secondEmpNo;//第二个销售双录人员工代码
    private String secondEmpName;//第二个销售双录人员工姓名
    private String hasOtherInsurant;//是否有多被保人
    private String otherInsuranIdType;//多被保人身份证明类型
    private String otherInsurantNo;//多被保人身份证明号码
    private String otherInsurantName;//多被保人姓名
    private String otherInsurantGender;//多被保人性别
    private String otherInsurantAge;//多被保人年龄
    private String otherInsurantBirthday;//多被保人出生日期
    private String otherInsurantIndustry;//多被保人职业
    private String otherInsurantTel;//手机号
    private String otherInsurantAddress;//其他被保人通讯地址
    private String otherToApplicationRelationShip;//多被保人与投保人关系
    private String otherToMainInsurantRelationShip;//多被保人与被保人关系
    /**
     * Parceled right after otherToMainInsurantRelationShip and before applicationIndustry. It is
     * also the only field whose getter rewrites its value.
     */
    private String isControlComplaintMoreThanTwo;
    private String applicationIndustry;//申请人职业
    private String applicationBirthday;//投保人生日日期
    private String mainInsurantBirthday;//被保人生日日期
    private String applicationTel;//申请人手机号
    private String applicationAddress;//申请人联系地址
    private String mainInsurantIndustry;//被保人职业
    private String mainInsurantTel;//被保人手机号
    private String mainInsurantAddress;//被保人联系地址
    private String cashValue;//现有现金价值
    private String orgCode;//管理机构
    private String orgName;//管理机构名称
    private String barCode;//录音条形码
    /**
     * recordMode and posType are parceled together, right after otherInsurantRevenue and before
     * hasSecondInsurant.
     */
    private String recordMode;
    private String posType;

    private String applicationName;//申请人姓名

    private String empIdType;//销售双录人身份证明类型
    private String empIdNo;//销售双录人身份证明号码

    private String applicationRevenue;//投保人年收入

    private String mainInsurantRevenue;//被保人年收入

    private String otherInsurantRevenue;//其他被保人年收入

    private String hasSecondInsurant;//是否有第二被保人
    private String insSecondIdType;//第二被保人身份证明类型

    private String insSecondNo;//第二被保人身份证明号码
    private String insSecondName;//第二被保人姓名
    private String insSecondGender;//第二被保人性别
    private String insSecondAge;//第二被保人年龄
    private String insSecondTel;//第二被保人手机号
    private String insSecondAddress;//第二被保人通信地址
    private String insSecondAppRelation;//第二被保人与投保人关系
    private String applyAndinsSecondIsOne;//申请人与第二被保人是否同人
    private String isInsFirstLegalBeneficiary;//第一被保人身故后法定受益人
    private String insFirstBeneficiaryDeathIdType;//第一被保人身故后法定受益人身份证明证件类型
    private String insFirstBeneficiaryDeathNo;
    private String insFirstBeneficiaryDeathTel;//第一被保人身故后法定受益人手机号
    private String insFirstBeneficiaryDeathAge;//第一被保人身故后法定受益人年龄
    private String isInsSecondLegalBeneficiary;//第二被保人身故后法定受益人
    private String insSecondBeneficiaryDeathIdType;//第二被保人身故后法定受益人身份证明证件类型
    private String insSecondBeneficiaryDeathNo;
    private String insSecondBeneficiaryDeathTel;//第二被保人身故后法定受益人手机号
    private String insSecondBeneficiaryDeathAge;//第二被保人身故后法定受益人年龄
    private String insBeneType;//第一被保人身故受益人类型
    private String insSecondBeneType;//第二被保人身故受益人类型
    /**
     * Lists are written with writeTypedList and rebuilt with createTypedArrayList using the
     * element type's CREATOR, so each element type must itself be Parcelable. A null list comes
     * back null, and an empty list comes back as an empty list.
     */
    private List<BeneficiaryDetail> benesInfoList;//第一被保人身故受益人明细列表
    /**
     * Shares its element type with icsDoubleList, and both are read with
     * ConsolidationDouble.CREATOR. They are told apart only by their slot in the parcel: this one
     * comes right after benesInfoList, and the other is the final value.
     */
    private List<ConsolidationDouble> consolidationDoubleList;
    private String consolidationStatus;
    private String consolidationBatchNo;
    private String isInvitation; //是否邀约
    private String drType;//双录类型
    /**
     * Last String in the parcel, read immediately before icsDoubleList.
     */
    private String businessNoStatus;

    /**
     * companyNo and phone are parceled right after appToken and before applicationBirthday, far
     * from where they are declared.
     */
    private String companyNo;
    private String phone;

    private String empNo; //工号
    private String empName; //姓名
    private String appIdType;//投保人证件类型
    private String appIdNo;//投保人证件号
    private String mainInsuranIdType;//被保人证件类型
    private String mainInsurantNo;//被保人证件号
    private String mainInsurantName; //被保人姓名
    private String isSamePerson; //投被保人是否同一人

    private String channelCode;//渠道编码

    /**
     * Kept as a String like every scalar here, so no number parsing or rounding happens in this
     * class. The premium text is parceled exactly as set.
     */
    private String firstPremium;//保费

    /**
     * The first list in the parcel, written right after firstPremium. The getter and setter hand
     * out and store the same list object. A caller that changes the list after setProductList
     * therefore changes what this object holds and what the next writeToParcel writes.
     */
    private List<ProductInfo> productList; //产品信息

    /**
     * Parceled after barCode and read back with ClauseInfo.CREATOR.
     */
    private List<ClauseInfo> clauseList;//产品条款合集

    /**
     * The final value in the parcel. Anything appended to writeToParcel after it must be read
     * after the matching line at the end of the Parcel constructor.
     */
    private List<ConsolidationDouble> icsDoubleList;

    /**
     * Leaves every field null. A fresh instance therefore parcels as null Strings and null lists,
     * and the Parcel constructor restores them as nulls. Even so, getIsControlComplaintMoreThanTwo
     * reports an empty string.
     */
    public RecordInfoParam() {
    }

    public String getAppToken() {
        return appToken;
    }

    /**
     * Setters assign their argument directly without checks or trimming. Null, empty or any text
     * is accepted and later parceled exactly as given.
     */
    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public String getBusinessNo() {
        return businessNo;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public String getInsuranceChannel() {
        return insuranceChannel;
    }

    public void setInsuranceChannel(String insuranceChannel) {
        this.insuranceChannel = insuranceChannel;
    }

    public String getInsuranceChannelCN() {
        return insuranceChannelCN;
    }

    public void setInsuranceChannelCN(String insuranceChannelCN) {
        this.insuranceChannelCN = insuranceChannelCN;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getAppInsRelation() {
        return appInsRelation;
    }

    public void setAppInsRelation(String appInsRelation) {
        this.appInsRelation = appInsRelation;
    }

    public String getEmpGender() {
        return empGender;
    }

    public void setEmpGender(String empGender) {
        this.empGender = empGender;
    }

    public String getApplicatioGender() {
        return applicatioGender;
    }

    public void setApplicatioGender(String applicatioGender) {
        this.applicatioGender = applicatioGender;
    }

    public String getMainInsurantGender() {
        return mainInsurantGender;
    }

    public void setMainInsurantGender(String mainInsurantGender) {
        this.mainInsurantGender = mainInsurantGender;
    }

    public String getApplicationAge() {
        return applicationAge;
    }

    public void setApplicationAge(String applicationAge) {
        this.applicationAge = applicationAge;
    }

    public String getMainInsurantAge() {
        return mainInsurantAge;
    }

    public void setMainInsurantAge(String mainInsurantAge) {
        this.mainInsurantAge = mainInsurantAge;
    }

    public String getIsControlRecord() {
        return isControlRecord;
    }

    public void setIsControlRecord(String isControlRecord) {
        this.isControlRecord = isControlRecord;
    }

    public String getIsBaofRecord() {
        return isBaofRecord;
    }

    public void setIsBaofRecord(String isBaofRecord) {
        this.isBaofRecord = isBaofRecord;
    }

    public String getIsSelfRec() {
        return isSelfRec;
    }

    public void setIsSelfRec(String isSelfRec) {
        this.isSelfRec = isSelfRec;
    }

    public String getIsSecondEmp() {
        return isSecondEmp;
    }

    public void setIsSecondEmp(String isSecondEmp) {
        this.isSecondEmp = isSecondEmp;
    }

    public String getSecondEmpIdType() {
        return secondEmpIdType;
    }

    public void setSecondEmpIdType(String secondEmpIdType) {
        this.secondEmpIdType = secondEmpIdType;
    }

    public String getSecondEmpIdNo() {
        return secondEmpIdNo;
    }

    public void setSecondEmpIdNo(String secondEmpIdNo) {
        this.secondEmpIdNo = secondEmpIdNo;
    }

    public String getSecondEmpNo() {
        return secondEmpNo;
    }

    public void setSecondEmpNo(String secondEmpNo) {
        this.secondEmpNo = secondEmpNo;
    }

    public String getSecondEmpName() {
        return secondEmpName;
    }

    public void setSecondEmpName(String secondEmpName) {
        this.secondEmpName = secondEmpName;
    }

    public String getHasOtherInsurant() {
        return hasOtherInsurant;
    }

    public void setHasOtherInsurant(String hasOtherInsurant) {
        this.hasOtherInsurant = hasOtherInsurant;
    }

    public String getOtherInsuranIdType() {
        return otherInsuranIdType;
    }

    public void setOtherInsuranIdType(String otherInsuranIdType) {
        this.otherInsuranIdType = otherInsuranIdType;
    }

    public String getOtherInsurantNo() {
        return otherInsurantNo;
    }

    public void setOtherInsurantNo(String otherInsurantNo) {
        this.otherInsurantNo = otherInsurantNo;
    }

    public String getOtherInsurantName() {
        return otherInsurantName;
    }

    public void setOtherInsurantName(String otherInsurantName) {
        this.otherInsurantName = otherInsurantName;
    }

    public String getOtherInsurantGender() {
        return otherInsurantGender;
    }

    public void setOtherInsurantGender(String otherInsurantGender) {
        this.otherInsurantGender = otherInsurantGender;
    }

    public String getOtherInsurantAge() {
        return otherInsurantAge;
    }

    public void setOtherInsurantAge(String otherInsurantAge) {
        this.otherInsurantAge = otherInsurantAge;
    }

    public String getOtherInsurantBirthday() {
        return otherInsurantBirthday;
    }

    public void setOtherInsurantBirthday(String otherInsurantBirthday) {
        this.otherInsurantBirthday = otherInsurantBirthday;
    }

    public String getOtherInsurantIndustry() {
        return otherInsurantIndustry;
    }

    public void setOtherInsurantIndustry(String otherInsurantIndustry) {
        this.otherInsurantIndustry = otherInsurantIndustry;
    }

    public String getOtherInsurantTel() {
        return otherInsurantTel;
    }

    public void setOtherInsurantTel(String otherInsurantTel) {
        this.otherInsurantTel = otherInsurantTel;
    }

    public String getOtherInsurantAddress() {
        return otherInsurantAddress;
    }

    public void setOtherInsurantAddress(String otherInsurantAddress) {
        this.otherInsurantAddress = otherInsurantAddress;
    }

    public String getOtherToApplicationRelationShip() {
        return otherToApplicationRelationShip;
    }

    public void setOtherToApplicationRelationShip(String otherToApplicationRelationShip) {
        this.otherToApplicationRelationShip = otherToApplicationRelationShip;
    }

    public String getOtherToMainInsurantRelationShip() {
        return otherToMainInsurantRelationShip;
    }

    public void setOtherToMainInsurantRelationShip(String otherToMainInsurantRelationShip) {
        this.otherToMainInsurantRelationShip = otherToMainInsurantRelationShip;
    }

    public String getIsControlComplaintMoreThanTwo() {
        // Example: after setIsControlComplaintMoreThanTwo(null) this returns an empty string.
        // writeToParcel still writes null, and a copy read from the parcel holds null, so only
        // this getter hides the null.
        return isControlComplaintMoreThanTwo == null ? "" : isControlComplaintMoreThanTwo;
    }

    public void setIsControlComplaintMoreThanTwo(String isControlComplaintMoreThanTwo) {
        this.isControlComplaintMoreThanTwo = isControlComplaintMoreThanTwo;
    }

    public String getApplicationIndustry() {
        return applicationIndustry;
    }

    public void setApplicationIndustry(String applicationIndustry) {
        this.applicationIndustry = applicationIndustry;
    }

    public String getApplicationBirthday() {
        return applicationBirthday;
    }

    public void setApplicationBirthday(String applicationBirthday) {
        this.applicationBirthday = applicationBirthday;
    }

    public String getMainInsurantBirthday() {
        return mainInsurantBirthday;
    }

    public void setMainInsurantBirthday(String mainInsurantBirthday) {
        this.mainInsurantBirthday = mainInsurantBirthday;
    }

    public String getApplicationTel() {
        return applicationTel;
    }

    public void setApplicationTel(String applicationTel) {
        this.applicationTel = applicationTel;
    }

    public String getApplicationAddress() {
        return applicationAddress;
    }

    public void setApplicationAddress(String applicationAddress) {
        this.applicationAddress = applicationAddress;
    }

    public String getMainInsurantIndustry() {
        return mainInsurantIndustry;
    }

    public void setMainInsurantIndustry(String mainInsurantIndustry) {
        this.mainInsurantIndustry = mainInsurantIndustry;
    }

    public String getMainInsurantTel() {
        return mainInsurantTel;
    }

    public void setMainInsurantTel(String mainInsurantTel) {
        this.mainInsurantTel = mainInsurantTel;
    }

    public String getMainInsurantAddress() {
        return mainInsurantAddress;
    }

    public void setMainInsurantAddress(String mainInsurantAddress) {
        this.mainInsurantAddress = mainInsurantAddress;
    }

    public String getCashValue() {
        return cashValue;
    }

    public void setCashValue(String cashValue) {
        this.cashValue = cashValue;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public List<ClauseInfo> getClauseList() {
        return clauseList;
    }

    /**
     * Stores the caller's list reference as is, without copying, and accepts null. A later
     * writeTypedList then writes the null marker.
     */
    public void setClauseList(List<ClauseInfo> clauseList) {
        this.clauseList = clauseList;
    }

    public String getApplicationRevenue() {
        return applicationRevenue;
    }

    public void setApplicationRevenue(String applicationRevenue) {
        this.applicationRevenue = applicationRevenue;
    }

    public String getMainInsurantRevenue() {
        return mainInsurantRevenue;
    }

    public void setMainInsurantRevenue(String mainInsurantRevenue) {
        this.mainInsurantRevenue = mainInsurantRevenue;
    }

    public String getOtherInsurantRevenue() {
        return otherInsurantRevenue;
    }

    public void setOtherInsurantRevenue(String otherInsurantRevenue) {
        this.otherInsurantRevenue = otherInsurantRevenue;
    }

    public String getRecordMode() {
        return recordMode;
    }

    public void setRecordMode(String recordMode) {
        this.recordMode = recordMode;
    }

    public String getPosType() {
        return posType;
    }

    public void setPosType(String posType) {
        this.posType = posType;
    }

    public String getHasSecondInsurant() {
        return hasSecondInsurant;
    }

    public void setHasSecondInsurant(String hasSecondInsurant) {
        this.hasSecondInsurant = hasSecondInsurant;
    }

    public String getInsSecondIdType() {
        return insSecondIdType;
    }

    public void setInsSecondIdType(String insSecondIdType) {
        this.insSecondIdType = insSecondIdType;
    }

    public String getInsSecondNo() {
        return insSecondNo;
    }

    public void setInsSecondNo(String insSecondNo) {
        this.insSecondNo = insSecondNo;
    }

    public String getInsSecondName() {
        return insSecondName;
    }

    public void setInsSecondName(String insSecondName) {
        this.insSecondName = insSecondName;
    }

    public String getInsSecondGender() {
        return insSecondGender;
    }

    public void setInsSecondGender(String insSecondGender) {
        this.insSecondGender = insSecondGender;
    }

    public String getInsSecondAge() {
        return insSecondAge;
    }

    public void setInsSecondAge(String insSecondAge) {
        this.insSecondAge = insSecondAge;
    }

    public String getInsSecondTel() {
        return insSecondTel;
    }

    public void setInsSecondTel(String insSecondTel) {
        this.insSecondTel = insSecondTel;
    }

    public String getInsSecondAddress() {
        return insSecondAddress;
    }

    public void setInsSecondAddress(String insSecondAddress) {
        this.insSecondAddress = insSecondAddress;
    }

    public String getInsSecondAppRelation() {
        return insSecondAppRelation;
    }

    public void setInsSecondAppRelation(String insSecondAppRelation) {
        this.insSecondAppRelation = insSecondAppRelation;
    }

    public String getApplyAndinsSecondIsOne() {
        return applyAndinsSecondIsOne;
    }

    public void setApplyAndinsSecondIsOne(String applyAndinsSecondIsOne) {
        this.applyAndinsSecondIsOne = applyAndinsSecondIsOne;
    }

    public String getIsInsFirstLegalBeneficiary() {
        return isInsFirstLegalBeneficiary;
    }

    public void setIsInsFirstLegalBeneficiary(String isInsFirstLegalBeneficiary) {
        this.isInsFirstLegalBeneficiary = isInsFirstLegalBeneficiary;
    }

    public String getInsFirstBeneficiaryDeathIdType() {
        return insFirstBeneficiaryDeathIdType;
    }

    public void setInsFirstBeneficiaryDeathIdType(String insFirstBeneficiaryDeathIdType) {
        this.insFirstBeneficiaryDeathIdType = insFirstBeneficiaryDeathIdType;
    }

    public String getInsFirstBeneficiaryDeathNo() {
        return insFirstBeneficiaryDeathNo;
    }

    public void setInsFirstBeneficiaryDeathNo(String insFirstBeneficiaryDeathNo) {
        this.insFirstBeneficiaryDeathNo = insFirstBeneficiaryDeathNo;
    }

    public String getInsFirstBeneficiaryDeathTel() {
        return insFirstBeneficiaryDeathTel;
    }

    public void setInsFirstBeneficiaryDeathTel(String insFirstBeneficiaryDeathTel) {
        this.insFirstBeneficiaryDeathTel = insFirstBeneficiaryDeathTel;
    }

    public String getInsFirstBeneficiaryDeathAge() {
        return insFirstBeneficiaryDeathAge;
    }

    public void setInsFirstBeneficiaryDeathAge(String insFirstBeneficiaryDeathAge) {
        this.insFirstBeneficiaryDeathAge = insFirstBeneficiaryDeathAge;
    }

    public String getIsInsSecondLegalBeneficiary() {
        return isInsSecondLegalBeneficiary;
    }

    public void setIsInsSecondLegalBeneficiary(String isInsSecondLegalBeneficiary) {
        this.isInsSecondLegalBeneficiary = isInsSecondLegalBeneficiary;
    }

    public String getInsSecondBeneficiaryDeathIdType() {
        return insSecondBeneficiaryDeathIdType;
    }

    public void setInsSecondBeneficiaryDeathIdType(String insSecondBeneficiaryDeathIdType) {
        this.insSecondBeneficiaryDeathIdType = insSecondBeneficiaryDeathIdType;
    }

    public String getInsSecondBeneficiaryDeathNo() {
        return insSecondBeneficiaryDeathNo;
    }

    public void setInsSecondBeneficiaryDeathNo(String insSecondBeneficiaryDeathNo) {
        this.insSecondBeneficiaryDeathNo = insSecondBeneficiaryDeathNo;
    }

    public String getInsSecondBeneficiaryDeathTel() {
        return insSecondBeneficiaryDeathTel;
    }

    public void setInsSecondBeneficiaryDeathTel(String insSecondBeneficiaryDeathTel) {
        this.insSecondBeneficiaryDeathTel = insSecondBeneficiaryDeathTel;
    }

    public String getInsSecondBeneficiaryDeathAge() {
        return insSecondBeneficiaryDeathAge;
    }

    public void setInsSecondBeneficiaryDeathAge(String insSecondBeneficiaryDeathAge) {
        this.insSecondBeneficiaryDeathAge = insSecondBeneficiaryDeathAge;
    }

    public String getInsBeneType() {
        return insBeneType;
    }

    public void setInsBeneType(String insBeneType) {
        this.insBeneType = insBeneType;
    }

    public String getInsSecondBeneType() {
        return insSecondBeneType;
    }

    public void setInsSecondBeneType(String insSecondBeneType) {
        this.insSecondBeneType = insSecondBeneType;
    }

    /**
     * Returns the stored list itself, not a copy. Edits made through it change this object and the
     * next flattened form.
     */
    public List<BeneficiaryDetail> getBenesInfoList() {
        return benesInfoList;
    }

    public void setBenesInfoList(List<BeneficiaryDetail> benesInfoList) {
        this.benesInfoList = benesInfoList;
    }

    public String getEmpIdType() {
        return empIdType;
    }

    public void setEmpIdType(String empIdType) {
        this.empIdType = empIdType;
    }

    public String getEmpIdNo() {
        return empIdNo;
    }

    public void setEmpIdNo(String empIdNo) {
        this.empIdNo = empIdNo;
    }

    public List<ConsolidationDouble> getConsolidationDoubleList() {
        return consolidationDoubleList;
    }

    public void setConsolidationDoubleList(List<ConsolidationDouble> consolidationDoubleList) {
        this.consolidationDoubleList = consolidationDoubleList;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getConsolidationStatus() {
        return consolidationStatus;
    }

    public void setConsolidationStatus(String consolidationStatus) {
        this.consolidationStatus = consolidationStatus;
    }

    public String getConsolidationBatchNo() {
        return consolidationBatchNo;
    }

    public void setConsolidationBatchNo(String consolidationBatchNo) {
        this.consolidationBatchNo = consolidationBatchNo;
    }

    public String getIsInvitation() {
        return isInvitation;
    }

    public void setIsInvitation(String isInvitation) {
        this.isInvitation = isInvitation;
    }

    public String getDrType() {
        return drType;
    }

    public void setDrType(String drType) {
        this.drType = drType;
    }

    public String getBusinessNoStatus() {
        return businessNoStatus;
    }

    public void setBusinessNoStatus(String businessNoStatus) {
        this.businessNoStatus = businessNoStatus;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getAppIdType() {
        return appIdType;
    }

    public void setAppIdType(String appIdType) {
        this.appIdType = appIdType;
    }

    public String getAppIdNo() {
        return appIdNo;
    }

    public void setAppIdNo(String appIdNo) {
        this.appIdNo = appIdNo;
    }

    public String getMainInsuranIdType() {
        return mainInsuranIdType;
    }

    public void setMainInsuranIdType(String mainInsuranIdType) {
        this.mainInsuranIdType = mainInsuranIdType;
    }

    public String getMainInsurantNo() {
        return mainInsurantNo;
    }

    public void setMainInsurantNo(String mainInsurantNo) {
        this.mainInsurantNo = mainInsurantNo;
    }

    public String getMainInsurantName() {
        return mainInsurantName;
    }

    public void setMainInsurantName(String mainInsurantName) {
        this.mainInsurantName = mainInsurantName;
    }

    public String getIsSamePerson() {
        return isSamePerson;
    }

    public void setIsSamePerson(String isSamePerson) {
        this.isSamePerson = isSamePerson;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getFirstPremium() {
        return firstPremium;
    }

    public void setFirstPremium(String firstPremium) {
        this.firstPremium = firstPremium;
    }

    public List<ProductInfo> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductInfo> productList) {
        this.productList = productList;
    }

    public List<ConsolidationDouble> getIcsDoubleList() {
        return icsDoubleList;
    }

    public void setIcsDoubleList(List<ConsolidationDouble> icsDoubleList) {
        this.icsDoubleList = icsDoubleList;
    }

    /**
     * The order of the calls below is the wire format. The Parcel constructor must repeat the same
     * sequence of readString and createTypedArrayList calls for a round trip to restore each
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Arguments are boxed into an array together with their parameter types and the Void
        // return type. If the returned PatchResult reports isSupported, this method returns at
        // once and writes none of the fields itself.
        PatchResult proxy = PatchDispatcher.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 4699, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Each write here has a twin at the same position in the Parcel constructor. Example:
        // inserting a writeString between empNo and empIdType without a matching readString makes
        // empIdType receive the new value and empIdNo receive empIdType's value. Every read after
        // that is shifted by one as well.
        dest.writeString(this.businessNo);
        dest.writeString(this.empNo);
        dest.writeString(this.empIdType);
        dest.writeString(this.empIdNo);
        dest.writeString(this.empName);
        dest.writeString(this.appIdType);
        dest.writeString(this.appIdNo);
        dest.writeString(this.applicationName);
        dest.writeString(this.mainInsuranIdType);
        dest.writeString(this.mainInsurantNo);
        dest.writeString(this.mainInsurantName);
        dest.writeString(this.isSamePerson);
        dest.writeString(this.channelCode);
        dest.writeString(this.firstPremium);
        // writeTypedList records the list length, or a null marker, followed by each element
        // flattened by its own writeToParcel. ProductInfo.CREATOR must consume exactly those bytes
        // at the same point on the read side.
        dest.writeTypedList(this.productList);
        dest.writeString(this.orgCode);
        dest.writeString(this.orgName);
        dest.writeString(this.appToken);
        dest.writeString(this.companyNo);
        dest.writeString(this.phone);
        dest.writeString(this.applicationBirthday);
        dest.writeString(this.mainInsurantBirthday);
        dest.writeString(this.insuranceChannel);
        dest.writeString(this.insuranceChannelCN);
        dest.writeString(this.applyDate);
        dest.writeString(this.appInsRelation);
        dest.writeString(this.empGender);
        dest.writeString(this.applicatioGender);
        dest.writeString(this.mainInsurantGender);
        dest.writeString(this.applicationAge);
        dest.writeString(this.mainInsurantAge);
        dest.writeString(this.isControlRecord);
        dest.writeString(this.isBaofRecord);
        dest.writeString(this.isSelfRec);
        dest.writeString(this.isSecondEmp);
        dest.writeString(this.secondEmpIdType);
        dest.writeString(this.secondEmpIdNo);
        dest.writeString(this.secondEmpNo);
        dest.writeString(this.secondEmpName);
        dest.writeString(this.hasOtherInsurant);
        dest.writeString(this.otherInsuranIdType);
        dest.writeString(this.otherInsurantNo);
        dest.writeString(this.otherInsurantName);
        dest.writeString(this.otherInsurantGender);
        dest.writeString(this.otherInsurantAge);
        dest.writeString(this.otherInsurantBirthday);
        dest.writeString(this.otherInsurantIndustry);
        dest.writeString(this.otherInsurantTel);
        dest.writeString(this.otherInsurantAddress);
        dest.writeString(this.otherToApplicationRelationShip);
        dest.writeString(this.otherToMainInsurantRelationShip);
        // The raw field is written, not the getter's value, so a null here stays null in the copy
        // rebuilt from the parcel.
        dest.writeString(this.isControlComplaintMoreThanTwo);
        dest.writeString(this.applicationIndustry);
        dest.writeString(this.applicationTel);
        dest.writeString(this.applicationAddress);
        dest.writeString(this.mainInsurantIndustry);
        dest.writeString(this.mainInsurantTel);
        dest.writeString(this.mainInsurantAddress);
        dest.writeString(this.cashValue);
        dest.writeString(this.barCode);
        // The second list in the stream, placed between barCode and applicationRevenue. Its read
        // twin follows the barCode read.
        dest.writeTypedList(this.clauseList);
        dest.writeString(this.applicationRevenue);
        dest.writeString(this.mainInsurantRevenue);
        dest.writeString(this.otherInsurantRevenue);
        dest.writeString(this.recordMode);
        dest.writeString(this.posType);
        dest.writeString(this.hasSecondInsurant);
        dest.writeString(this.insSecondIdType);
        dest.writeString(this.insSecondNo);
        dest.writeString(this.insSecondName);
        dest.writeString(this.insSecondGender);
        dest.writeString(this.insSecondAge);
        dest.writeString(this.insSecondTel);
        dest.writeString(this.insSecondAddress);
        dest.writeString(this.insSecondAppRelation);
        dest.writeString(this.applyAndinsSecondIsOne);
        dest.writeString(this.isInsFirstLegalBeneficiary);
        dest.writeString(this.insFirstBeneficiaryDeathIdType);
        dest.writeString(this.insFirstBeneficiaryDeathNo);
        dest.writeString(this.insFirstBeneficiaryDeathTel);
        dest.writeString(this.insFirstBeneficiaryDeathAge);
        dest.writeString(this.isInsSecondLegalBeneficiary);
        dest.writeString(this.insSecondBeneficiaryDeathIdType);
        dest.writeString(this.insSecondBeneficiaryDeathNo);
        dest.writeString(this.insSecondBeneficiaryDeathTel);
        dest.writeString(this.insSecondBeneficiaryDeathAge);
        dest.writeString(this.insBeneType);
        dest.writeString(this.insSecondBeneType);
        // Two typed lists in a row. If BeneficiaryDetail's own write and read do not match byte
        // for byte, consolidationDoubleList and every value after it are misread. The element
        // classes must therefore keep their own order rule too.
        dest.writeTypedList(this.benesInfoList);
        dest.writeTypedList(this.consolidationDoubleList);
        dest.writeString(this.consolidationStatus);
        dest.writeString(this.consolidationBatchNo);
        dest.writeString(this.isInvitation);
        dest.writeString(this.drType);
        dest.writeString(this.businessNoStatus);
        // Last write. New fields are simplest to add after this line, with a matching read after
        // the last line of the Parcel constructor.
        dest.writeTypedList(this.icsDoubleList);
    }

    /**
     * Rebuilds an instance purely by position: each readString consumes one String slot and each
     * createTypedArrayList consumes one whole list. Names play no part in matching. Unlike
     * writeToParcel, this constructor makes no PatchDispatcher call, and fields are filled in
     * parcel order rather than declaration order.
     */
    public RecordInfoParam(Parcel in) {
        // Must remain the first read because businessNo is the first value writeToParcel writes.
        this.businessNo = in.readString();
        this.empNo = in.readString();
        this.empIdType = in.readString();
        this.empIdNo = in.readString();
        this.empName = in.readString();
        this.appIdType = in.readString();
        this.appIdNo = in.readString();
        this.applicationName = in.readString();
        this.mainInsuranIdType = in.readString();
        this.mainInsurantNo = in.readString();
        this.mainInsurantName = in.readString();
        this.isSamePerson = in.readString();
        this.channelCode = in.readString();
        this.firstPremium = in.readString();
        // Returns a new ArrayList built with ProductInfo.CREATOR, or null if a null marker was
        // written. The concrete list class the sender used is not kept.
        this.productList = in.createTypedArrayList(ProductInfo.CREATOR);
        this.orgCode = in.readString();
        this.orgName = in.readString();
        this.appToken = in.readString();
        this.companyNo = in.readString();
        this.phone = in.readString();
        this.applicationBirthday = in.readString();
        this.mainInsurantBirthday = in.readString();
        this.insuranceChannel = in.readString();
        this.insuranceChannelCN = in.readString();
        this.applyDate = in.readString();
        this.appInsRelation = in.readString();
        this.empGender = in.readString();
        this.applicatioGender = in.readString();
        this.mainInsurantGender = in.readString();
        this.applicationAge = in.readString();
        this.mainInsurantAge = in.readString();
        this.isControlRecord = in.readString();
        this.isBaofRecord = in.readString();
        this.isSelfRec = in.readString();
        this.isSecondEmp = in.readString();
        this.secondEmpIdType = in.readString();
        this.secondEmpIdNo = in.readString();
        this.secondEmpNo = in.readString();
        this.secondEmpName = in.readString();
        this.hasOtherInsurant = in.readString();
        this.otherInsuranIdType = in.readString();
        this.otherInsurantNo = in.readString();
        this.otherInsurantName = in.readString();
        this.otherInsurantGender = in.readString();
        this.otherInsurantAge = in.readString();
        this.otherInsurantBirthday = in.readString();
        this.otherInsurantIndustry = in.readString();
        this.otherInsurantTel = in.readString();
        this.otherInsurantAddress = in.readString();
        this.otherToApplicationRelationShip = in.readString();
        this.otherToMainInsurantRelationShip = in.readString();
        // Restores the raw value, so a null written from this field is stored back as null.
        this.isControlComplaintMoreThanTwo = in.readString();
        this.applicationIndustry = in.readString();
        this.applicationTel = in.readString();
        this.applicationAddress = in.readString();
        this.mainInsurantIndustry = in.readString();
        this.mainInsurantTel = in.readString();
        this.mainInsurantAddress = in.readString();
        this.cashValue = in.readString();
        this.barCode = in.readString();
        // Reads the list written after barCode. This read must stay between the barCode and
        // applicationRevenue reads.
        this.clauseList = in.createTypedArrayList(ClauseInfo.CREATOR);
        this.applicationRevenue = in.readString();
        this.mainInsurantRevenue = in.readString();
        this.otherInsurantRevenue = in.readString();
        this.recordMode = in.readString();
        this.posType = in.readString();
        this.hasSecondInsurant = in.readString();
        this.insSecondIdType = in.readString();
        this.insSecondNo = in.readString();
        this.insSecondName = in.readString();
        this.insSecondGender = in.readString();
        this.insSecondAge = in.readString();
        this.insSecondTel = in.readString();
        this.insSecondAddress = in.readString();
        this.insSecondAppRelation = in.readString();
        this.applyAndinsSecondIsOne = in.readString();
        this.isInsFirstLegalBeneficiary = in.readString();
        this.insFirstBeneficiaryDeathIdType = in.readString();
        this.insFirstBeneficiaryDeathNo = in.readString();
        this.insFirstBeneficiaryDeathTel = in.readString();
        this.insFirstBeneficiaryDeathAge = in.readString();
        this.isInsSecondLegalBeneficiary = in.readString();
        this.insSecondBeneficiaryDeathIdType = in.readString();
        this.insSecondBeneficiaryDeathNo = in.readString();
        this.insSecondBeneficiaryDeathTel = in.readString();
        this.insSecondBeneficiaryDeathAge = in.readString();
        this.insBeneType = in.readString();
        this.insSecondBeneType = in.readString();
        // Beneficiary and consolidation lists are read back to back, mirroring their consecutive
        // writes in writeToParcel.
        this.benesInfoList = in.createTypedArrayList(BeneficiaryDetail.CREATOR);
        this.consolidationDoubleList = in.createTypedArrayList(ConsolidationDouble.CREATOR);
        this.consolidationStatus = in.readString();
        this.consolidationBatchNo = in.readString();
        this.isInvitation = in.readString();
        this.drType = in.readString();
        this.businessNoStatus = in.readString();
        // Uses the same ConsolidationDouble.CREATOR as consolidationDoubleList. Only its final
        // position tells it apart from that list.
        this.icsDoubleList = in.createTypedArrayList(ConsolidationDouble.CREATOR);
    }

    /**
     * Android requires this public static CREATOR field to rebuild instances from a Parcel. The
     * anonymous class implements the raw Creator interface, so createFromParcel and newArray
     * return Object and Object[]. The helpers readFromParcel and newRecordArray supply the typed
     * results.
     */
    public static final Parcelable.Creator<RecordInfoParam> CREATOR = new Parcelable.Creator() {
        // A hook field for the creator object, separate from the outer class's
        // changeQuickRedirect. The creator's proxy calls pass this value and the creator itself
        // rather than the outer ones.
        public static PatchChange changeQuickRedirect;

        // The typed read path that createFromParcel falls back to. It makes its own proxy call, so
        // a read through createFromParcel can pass two proxy checks before reaching the Parcel
        // constructor.
        public RecordInfoParam readFromParcel(Parcel in) {
            PatchResult proxy = PatchDispatcher.proxy(new Object[]{in}, this, changeQuickRedirect, false, 4700, new Class[]{Parcel.class}, RecordInfoParam.class);
            if (proxy.isSupported) {
                // The result is cast to RecordInfoParam, so it must be that type or null.
                // Otherwise a ClassCastException is thrown here.
                return (RecordInfoParam) proxy.result;
            }
            return new RecordInfoParam(in);
        }

        // Returns an array of the given length with every slot null; a negative size throws
        // NegativeArraySizeException. It makes no proxy call, because newArray does that before
        // delegating here.
        public RecordInfoParam[] newRecordArray(int size) {
            return new RecordInfoParam[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            // When the proxy result reports isSupported, its result is returned unchanged.
            // Otherwise reading goes to readFromParcel, which checks the proxy again before
            // constructing.
            PatchResult proxy = PatchDispatcher.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4702, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? proxy.result : readFromParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            // Boxes size into an Integer for the proxy call. On the fallback path the returned
            // Object[] is really a RecordInfoParam[], so callers may cast it to that type.
            PatchResult proxy = PatchDispatcher.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 4701, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (Object[]) proxy.result : newRecordArray(size);
        }
    };


    @Override
    public int describeContents() {
        // Zero sets no content flags, declaring that the flattened form carries no special objects
        // such as file descriptors.
        return 0;
    }

}
