/*
 * Holds one record as many String fields, two typed lists and a single boolean flag, and lets it
 * be written into and rebuilt from an Android Parcel. Callers fill and read it through plain
 * getters and setters. writeToParcel flattens the instance fields into a Parcel in a fixed
 * sequence, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * sequence. The two list fields rely on BeneficiaryDetail.CREATOR and ProductInfo.CREATOR for
 * their elements. writeToParcel, createFromParcel, createFromParcelDefault and newArray first call
 * PatchProxy.proxy, and when the returned result reports isSupported they return or use its result
 * instead of running their own body.
 */
package com.garnonia.recorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.List;

/**
 * A mutable value holder: nothing is validated or copied on the way in, so any field may be null
 * and the list setters keep whatever list instance they are given. Its Parcelable contract depends
 * on the Parcel constructor and writeToParcel agreeing on field order, so adding a field means
 * adding a read and a write at matching positions in both.
 */
public class ConsolidationDouble implements Parcelable {

    /**
     * The Android framework looks up this static creator by the name CREATOR when it unparcels
     * this type, so the field must stay public, static and named exactly this. createFromParcel
     * and newArray are the methods the interface requires, and each tries PatchProxy.proxy before
     * falling back to the matching Default method.
     */
    public static final Parcelable.Creator<ConsolidationDouble> CREATOR = new Parcelable.Creator() {
        // The redirect handed to the PatchProxy.proxy calls in this creator. It is separate from
        // the outer class's field of the same name, which writeToParcel uses, and it is read on
        // every call, so the proxy sees whatever value it holds at that moment.
        public static ChangeQuickRedirect changeQuickRedirect;

        // Builds the object through the Parcel constructor unless result.isSupported is true. In that case
        // result.result is returned, cast to ConsolidationDouble, and the parcel is not read here.
        public ConsolidationDouble createFromParcelDefault(Parcel source) {
            // Passes the parcel as the only argument, with Parcel.class as its type and
            // ConsolidationDouble.class as the expected return type. The int id here differs from
            // the ids used by the other proxied methods in this file.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4640, new Class[]{Parcel.class}, ConsolidationDouble.class);
            // The fallback constructor reads from the parcel's current data position onward, so
            // the parcel must be positioned at the start of the data writeToParcel wrote.
            return result.isSupported ? (ConsolidationDouble) result.result : new ConsolidationDouble(source);
        }

        // Plain array allocation with no proxy call; newArray reaches it only when its own proxy
        // result is not supported.
        public ConsolidationDouble[] newArrayDefault(int size) {
            // As with any new object array, the slots start out null, so size 3 yields three null
            // entries; a negative size throws NegativeArraySizeException.
            return new ConsolidationDouble[size];
        }

        // Entry point the platform calls when unparcelling. If result.isSupported is false it defers to
        // createFromParcelDefault, otherwise it returns result.result as is.
        public Object createFromParcel(Parcel source) {
            // The declared return type passed here is Object.class, unlike the
            // ConsolidationDouble.class in createFromParcelDefault, because this override is
            // declared to return Object.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4642, new Class[]{Parcel.class}, Object.class);
            return result.isSupported ? result.result : createFromParcelDefault(source);
        }

        // Required by Parcelable.Creator to allocate arrays of this type; it is declared to return
        // Object[] to match the raw Creator interface it implements.
        public Object[] newArray(int size) {
            // The int size is boxed into an Integer for the argument array, while Integer.TYPE,
            // the class object for primitive int, records the declared parameter type; the two
            // arrays must stay aligned by position.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 4641, new Class[]{Integer.TYPE}, Object[].class);
            // A supported result is cast to Object[] and returned; otherwise newArrayDefault
            // allocates the array, so newArray(2) on the fallback path returns a two-element array
            // of nulls.
            return result.isSupported ? (Object[]) result.result : newArrayDefault(size);
        }
    };
    /**
     * The redirect used by writeToParcel's proxy call. Because it is static, one value is shared
     * by every instance of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Instance state. Every field except isChange and the two lists is a String, and none has an
     * initializer, so a fresh object holds null in each String and list and false in isChange. The
     * order of these declarations has no effect on the parcel layout, which the Parcel constructor
     * and writeToParcel fix between them.
     */
    private String drType;
    private String applicationName;
    private String otherToApplicationRelationShip;
    private String mainInsurantName;
    private String otherInsurantAge;
    private String applicatioGender;
    private String mainInsurantAddress;
    private String empIdNo;
    private String otherInsurantBirthday;
    private String insuranceChannel;
    private String barCode;
    private String mainInsurantTel;
    private String polNo;
    private String createDate;
    private String otherInsurantRevenue;
    private String insSecondTel;
    private String otherToMainInsurantRelationShip;
    private String consolidationStatus;
    private String insuranceChannelCN;
    private String isBaofRecord;
    private String applicationIndustry;
    private String insSecondIdType;
    private String mainInsurantAge;
    private String isControlComplaintMoreThanTwo;
    private String applicationTel;
    private String insSecondGender;
    private String applicationBirthday;
    private String appIdNo;
    private String secondEmpIdType;
    private String isSecondEmp;
    private String insSecondNo;
    private String applyDate;
    private String appIdType;
    private String businessNo;
    private String appInsRelation;
    private String cashValue;
    private String mainInsuranIdType;
    private String empGender;
    private String insSecondName;
    private String applicationAddress;
    /**
     * The only primitive field; it crosses the parcel as a single byte rather than a string.
     */
    private boolean isChange;
    private String orgCode;
    private String hasOtherInsurant;
    private String mainInsurantIndustry;
    private String lbsRegionCode;
    private String otherInsuranIdType;
    private String otherInsurantTel;
    private String phone;
    private String empName;
    private String isControlRecord;
    private String applicationAge;
    private String consolidationBatchNo;
    private String empIdType;
    private String companyNo;
    private String otherInsurantNo;
    private String orgName;
    private String firstPremium;
    private String mainInsurantGender;
    private String insSecondAddress;
    private String secondEmpIdNo;
    private String channelCode;
    /**
     * Parcelled as a typed list, so its elements are rebuilt through BeneficiaryDetail.CREATOR,
     * which must read back exactly what each element's writeToParcel writes.
     */
    private List<BeneficiaryDetail> benesInfoList;
    private String insSecondRevenue;
    private String insBeneType;
    private String recordMode;
    private String firstCashValue;
    private String applicationRevenue;
    private String applyAndinsSecondIsOne;
    private String insSecondIndustry;
    private String otherInsurantAddress;
    private String secondEmpName;
    private String mainInsurantRevenue;
    private String hasSecondInsurant;
    private String isSamePerson;
    private String thirdCashValue;
    private String insSecondAge;
    private String posType;
    private String otherInsurantName;
    private String insSecondBeneType;
    private String realMainPlan;
    /**
     * Parcelled through ProductInfo.CREATOR the same way as benesInfoList, at its own fixed
     * position between otherInsurantRevenue and mainInsurantTel.
     */
    private List<ProductInfo> productList;
    private String insSecondBirthday;
    private String isManual;
    private String empNo;
    private String mainInsurantNo;
    private String mainInsurantBirthday;
    private String otherInsurantGender;
    private String otherInsurantIndustry;

    /**
     * Leaves every field at its default: null for the Strings and lists, false for isChange.
     */
    public ConsolidationDouble() {
    }

    /**
     * Reads fields in exactly the sequence writeToParcel writes them, because a Parcel carries no
     * field names, only values in order. Moving one read shifts every later read onto its
     * neighbour's value. For example, swapping the first two reads would put the written
     * otherInsurantTel into insSecondRevenue and the reverse. readString returns null for a string
     * written as null, so null fields survive the round trip.
     */
    public ConsolidationDouble(Parcel in) {
        this.otherInsurantTel = in.readString();
        this.insSecondRevenue = in.readString();
        this.mainInsuranIdType = in.readString();
        this.empIdNo = in.readString();
        this.empIdType = in.readString();
        this.posType = in.readString();
        this.appIdType = in.readString();
        this.otherInsurantIndustry = in.readString();
        this.applyAndinsSecondIsOne = in.readString();
        this.insSecondIndustry = in.readString();
        this.otherInsurantNo = in.readString();
        this.otherInsuranIdType = in.readString();
        this.realMainPlan = in.readString();
        this.mainInsurantIndustry = in.readString();
        this.orgName = in.readString();
        this.applicationBirthday = in.readString();
        this.isManual = in.readString();
        this.insuranceChannelCN = in.readString();
        this.otherInsurantBirthday = in.readString();
        // createTypedArrayList first reads the element count that writeTypedList wrote. A count of
        // -1, which is what a null list writes, yields null rather than an empty list; otherwise
        // BeneficiaryDetail.CREATOR builds each element.
        this.benesInfoList = in.createTypedArrayList(BeneficiaryDetail.CREATOR);
        this.secondEmpName = in.readString();
        this.isSecondEmp = in.readString();
        this.empGender = in.readString();
        this.otherToMainInsurantRelationShip = in.readString();
        this.barCode = in.readString();
        this.mainInsurantAge = in.readString();
        this.polNo = in.readString();
        this.otherInsurantGender = in.readString();
        this.phone = in.readString();
        this.secondEmpIdType = in.readString();
        this.lbsRegionCode = in.readString();
        this.otherInsurantRevenue = in.readString();
        // The same typed-list read as for benesInfoList, this time through ProductInfo.CREATOR; it
        // follows otherInsurantRevenue both here and in writeToParcel.
        this.productList = in.createTypedArrayList(ProductInfo.CREATOR);
        this.mainInsurantTel = in.readString();
        this.applicationAge = in.readString();
        this.insSecondAge = in.readString();
        this.firstPremium = in.readString();
        this.insuranceChannel = in.readString();
        this.insSecondGender = in.readString();
        this.insBeneType = in.readString();
        this.insSecondName = in.readString();
        this.applicationRevenue = in.readString();
        this.appInsRelation = in.readString();
        this.insSecondBeneType = in.readString();
        this.businessNo = in.readString();
        this.insSecondNo = in.readString();
        this.companyNo = in.readString();
        this.hasSecondInsurant = in.readString();
        this.appIdNo = in.readString();
        this.orgCode = in.readString();
        this.empName = in.readString();
        this.insSecondAddress = in.readString();
        this.isControlComplaintMoreThanTwo = in.readString();
        this.otherInsurantAddress = in.readString();
        this.insSecondBirthday = in.readString();
        this.applicationName = in.readString();
        this.mainInsurantAddress = in.readString();
        this.recordMode = in.readString();
        this.channelCode = in.readString();
        this.createDate = in.readString();
        this.isControlRecord = in.readString();
        this.mainInsurantGender = in.readString();
        this.secondEmpIdNo = in.readString();
        this.hasOtherInsurant = in.readString();
        this.cashValue = in.readString();
        this.firstCashValue = in.readString();
        this.empNo = in.readString();
        this.mainInsurantBirthday = in.readString();
        this.applicationTel = in.readString();
        this.insSecondTel = in.readString();
        this.applicationAddress = in.readString();
        this.applicationIndustry = in.readString();
        this.isBaofRecord = in.readString();
        this.applicatioGender = in.readString();
        this.insSecondIdType = in.readString();
        this.thirdCashValue = in.readString();
        this.isSamePerson = in.readString();
        this.mainInsurantName = in.readString();
        this.mainInsurantNo = in.readString();
        this.otherToApplicationRelationShip = in.readString();
        this.otherInsurantName = in.readString();
        this.drType = in.readString();
        this.applyDate = in.readString();
        this.otherInsurantAge = in.readString();
        this.mainInsurantRevenue = in.readString();
        this.consolidationStatus = in.readString();
        // Any non-zero byte reads as true. writeToParcel only writes 1 or 0, so true goes out as 1
        // and comes back as true.
        this.isChange = in.readByte() != 0;
        // The last value in the stream, read after the isChange byte to match the final two writes
        // in writeToParcel.
        this.consolidationBatchNo = in.readString();
    }

    /**
     * The accessors below read and write single fields directly, with no checks, conversion or
     * copying; a getter returns null until its field is set or read from a parcel.
     */
    public String getInsSecondRevenue() {
        return insSecondRevenue;
    }

    public void setInsSecondRevenue(String insSecondRevenue) {
        this.insSecondRevenue = insSecondRevenue;
    }

    public String getEmpGender() {
        return empGender;
    }

    public void setEmpGender(String empGender) {
        this.empGender = empGender;
    }

    public String getInsBeneType() {
        return insBeneType;
    }

    public void setInsBeneType(String insBeneType) {
        this.insBeneType = insBeneType;
    }

    public String getInsSecondTel() {
        return insSecondTel;
    }

    public void setInsSecondTel(String insSecondTel) {
        this.insSecondTel = insSecondTel;
    }

    public String getIsSamePerson() {
        return isSamePerson;
    }

    public void setIsSamePerson(String isSamePerson) {
        this.isSamePerson = isSamePerson;
    }

    public String getOtherInsurantTel() {
        return otherInsurantTel;
    }

    public void setOtherInsurantTel(String otherInsurantTel) {
        this.otherInsurantTel = otherInsurantTel;
    }

    public String getInsSecondAddress() {
        return insSecondAddress;
    }

    public void setInsSecondAddress(String insSecondAddress) {
        this.insSecondAddress = insSecondAddress;
    }

    public String getOtherInsuranIdType() {
        return otherInsuranIdType;
    }

    public void setOtherInsuranIdType(String otherInsuranIdType) {
        this.otherInsuranIdType = otherInsuranIdType;
    }

    public String getInsSecondName() {
        return insSecondName;
    }

    public void setInsSecondName(String insSecondName) {
        this.insSecondName = insSecondName;
    }

    public String getInsSecondIndustry() {
        return insSecondIndustry;
    }

    public void setInsSecondIndustry(String insSecondIndustry) {
        this.insSecondIndustry = insSecondIndustry;
    }

    public String getIsSecondEmp() {
        return isSecondEmp;
    }

    public void setIsSecondEmp(String isSecondEmp) {
        this.isSecondEmp = isSecondEmp;
    }

    public String getInsSecondGender() {
        return insSecondGender;
    }

    public void setInsSecondGender(String insSecondGender) {
        this.insSecondGender = insSecondGender;
    }

    public String getInsSecondNo() {
        return insSecondNo;
    }

    public void setInsSecondNo(String insSecondNo) {
        this.insSecondNo = insSecondNo;
    }

    public String getInsSecondIdType() {
        return insSecondIdType;
    }

    public void setInsSecondIdType(String insSecondIdType) {
        this.insSecondIdType = insSecondIdType;
    }

    public String getInsSecondBeneType() {
        return insSecondBeneType;
    }

    public void setInsSecondBeneType(String insSecondBeneType) {
        this.insSecondBeneType = insSecondBeneType;
    }

    public String getInsSecondAge() {
        return insSecondAge;
    }

    public void setInsSecondAge(String insSecondAge) {
        this.insSecondAge = insSecondAge;
    }

    public String getInsSecondBirthday() {
        return insSecondBirthday;
    }

    public void setInsSecondBirthday(String insSecondBirthday) {
        this.insSecondBirthday = insSecondBirthday;
    }

    public String getDrType() {
        return drType;
    }

    public void setDrType(String drType) {
        this.drType = drType;
    }

    public String getPolNo() {
        return polNo;
    }

    public void setPolNo(String polNo) {
        this.polNo = polNo;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    /**
     * A boolean accessor named isChange() rather than getIsChange(); it returns the field of the
     * same name, which is false on a new object.
     */
    public boolean isChange() {
        return isChange;
    }

    /**
     * The parameter is named change, so the assignment reaches the field isChange without needing
     * a this prefix.
     */
    public void setChange(boolean change) {
        isChange = change;
    }

    public String getIsControlComplaintMoreThanTwo() {
        return isControlComplaintMoreThanTwo;
    }

    public void setIsControlComplaintMoreThanTwo(String isControlComplaintMoreThanTwo) {
        this.isControlComplaintMoreThanTwo = isControlComplaintMoreThanTwo;
    }

    public String getOtherInsurantRevenue() {
        return otherInsurantRevenue;
    }

    public void setOtherInsurantRevenue(String otherInsurantRevenue) {
        this.otherInsurantRevenue = otherInsurantRevenue;
    }

    public void setOtherInsurantGender(String otherInsurantGender) {
        this.otherInsurantGender = otherInsurantGender;
    }

    public String getOtherInsurantGender() {
        return otherInsurantGender;
    }

    public String getOtherInsurantAddress() {
        return otherInsurantAddress;
    }

    public void setOtherInsurantAddress(String otherInsurantAddress) {
        this.otherInsurantAddress = otherInsurantAddress;
    }

    public String getOtherInsurantBirthday() {
        return otherInsurantBirthday;
    }

    public void setOtherInsurantBirthday(String otherInsurantBirthday) {
        this.otherInsurantBirthday = otherInsurantBirthday;
    }

    public String getApplicatioGender() {
        return applicatioGender;
    }

    public void setApplicatioGender(String applicatioGender) {
        this.applicatioGender = applicatioGender;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * object and in any later writeToParcel.
     */
    public List<ProductInfo> getProductList() {
        return productList;
    }

    /**
     * Keeps the given reference. If it is null, writeToParcel writes the null-list marker and the
     * list is read back as null.
     */
    public void setProductList(List<ProductInfo> productList) {
        this.productList = productList;
    }

    public String getFirstPremium() {
        return firstPremium;
    }

    public void setFirstPremium(String firstPremium) {
        this.firstPremium = firstPremium;
    }

    public String getApplicationBirthday() {
        return applicationBirthday;
    }

    public void setApplicationBirthday(String applicationBirthday) {
        this.applicationBirthday = applicationBirthday;
    }

    public String getIsBaofRecord() {
        return isBaofRecord;
    }

    public void setIsBaofRecord(String isBaofRecord) {
        this.isBaofRecord = isBaofRecord;
    }

    public String getMainInsurantTel() {
        return mainInsurantTel;
    }

    public void setMainInsurantTel(String mainInsurantTel) {
        this.mainInsurantTel = mainInsurantTel;
    }

    public String getMainInsurantName() {
        return mainInsurantName;
    }

    public void setMainInsurantName(String mainInsurantName) {
        this.mainInsurantName = mainInsurantName;
    }

    public String getMainInsurantNo() {
        return mainInsurantNo;
    }

    public void setMainInsurantNo(String mainInsurantNo) {
        this.mainInsurantNo = mainInsurantNo;
    }

    public String getMainInsurantBirthday() {
        return mainInsurantBirthday;
    }

    public void setMainInsurantBirthday(String mainInsurantBirthday) {
        this.mainInsurantBirthday = mainInsurantBirthday;
    }

    public String getApplicationAge() {
        return applicationAge;
    }

    public void setApplicationAge(String applicationAge) {
        this.applicationAge = applicationAge;
    }

    public String getInsuranceChannel() {
        return insuranceChannel;
    }

    public void setInsuranceChannel(String insuranceChannel) {
        this.insuranceChannel = insuranceChannel;
    }

    public String getMainInsuranIdType() {
        return mainInsuranIdType;
    }

    public void setMainInsuranIdType(String mainInsuranIdType) {
        this.mainInsuranIdType = mainInsuranIdType;
    }

    public String getIsControlRecord() {
        return isControlRecord;
    }

    public void setIsControlRecord(String isControlRecord) {
        this.isControlRecord = isControlRecord;
    }

    public String getLbsRegionCode() {
        return lbsRegionCode;
    }

    public void setLbsRegionCode(String lbsRegionCode) {
        this.lbsRegionCode = lbsRegionCode;
    }

    public String getMainInsurantIndustry() {
        return mainInsurantIndustry;
    }

    public void setMainInsurantIndustry(String mainInsurantIndustry) {
        this.mainInsurantIndustry = mainInsurantIndustry;
    }

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public String getIsManual() {
        return isManual;
    }

    public void setIsManual(String isManual) {
        this.isManual = isManual;
    }

    public String getCashValue() {
        return cashValue;
    }

    public void setCashValue(String cashValue) {
        this.cashValue = cashValue;
    }

    public String getBusinessNo() {
        return businessNo;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public String getRecordMode() {
        return recordMode;
    }

    public void setRecordMode(String recordMode) {
        this.recordMode = recordMode;
    }

    public String getOtherInsurantNo() {
        return otherInsurantNo;
    }

    public void setOtherInsurantNo(String otherInsurantNo) {
        this.otherInsurantNo = otherInsurantNo;
    }

    public String getOtherInsurantIndustry() {
        return otherInsurantIndustry;
    }

    public void setOtherInsurantIndustry(String otherInsurantIndustry) {
        this.otherInsurantIndustry = otherInsurantIndustry;
    }

    public String getHasOtherInsurant() {
        return hasOtherInsurant;
    }

    public void setHasOtherInsurant(String hasOtherInsurant) {
        this.hasOtherInsurant = hasOtherInsurant;
    }

    public String getOtherInsurantName() {
        return otherInsurantName;
    }

    public void setOtherInsurantName(String otherInsurantName) {
        this.otherInsurantName = otherInsurantName;
    }

    public String getOtherInsurantAge() {
        return otherInsurantAge;
    }

    public void setOtherInsurantAge(String otherInsurantAge) {
        this.otherInsurantAge = otherInsurantAge;
    }

    public String getMainInsurantAddress() {
        return mainInsurantAddress;
    }

    public void setMainInsurantAddress(String mainInsurantAddress) {
        this.mainInsurantAddress = mainInsurantAddress;
    }

    public String getOtherToMainInsurantRelationShip() {
        return otherToMainInsurantRelationShip;
    }

    public void setOtherToMainInsurantRelationShip(String otherToMainInsurantRelationShip) {
        this.otherToMainInsurantRelationShip = otherToMainInsurantRelationShip;
    }

    public String getMainInsurantGender() {
        return mainInsurantGender;
    }

    public void setMainInsurantGender(String mainInsurantGender) {
        this.mainInsurantGender = mainInsurantGender;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getOtherToApplicationRelationShip() {
        return otherToApplicationRelationShip;
    }

    public void setOtherToApplicationRelationShip(String otherToApplicationRelationShip) {
        this.otherToApplicationRelationShip = otherToApplicationRelationShip;
    }

    public String getAppIdNo() {
        return appIdNo;
    }

    public void setAppIdNo(String appIdNo) {
        this.appIdNo = appIdNo;
    }

    public String getApplicationTel() {
        return applicationTel;
    }

    public void setApplicationTel(String applicationTel) {
        this.applicationTel = applicationTel;
    }

    public String getApplicationRevenue() {
        return applicationRevenue;
    }

    public void setApplicationRevenue(String applicationRevenue) {
        this.applicationRevenue = applicationRevenue;
    }

    public String getAppIdType() {
        return appIdType;
    }

    public void setAppIdType(String appIdType) {
        this.appIdType = appIdType;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getAppInsRelation() {
        return appInsRelation;
    }

    public void setAppInsRelation(String appInsRelation) {
        this.appInsRelation = appInsRelation;
    }

    public String getEmpIdType() {
        return empIdType;
    }

    public void setEmpIdType(String empIdType) {
        this.empIdType = empIdType;
    }

    public String getThirdCashValue() {
        return thirdCashValue;
    }

    public void setThirdCashValue(String thirdCashValue) {
        this.thirdCashValue = thirdCashValue;
    }

    public String getConsolidationBatchNo() {
        return consolidationBatchNo;
    }

    public void setConsolidationBatchNo(String consolidationBatchNo) {
        this.consolidationBatchNo = consolidationBatchNo;
    }

    public String getFirstCashValue() {
        return firstCashValue;
    }

    public void setFirstCashValue(String firstCashValue) {
        this.firstCashValue = firstCashValue;
    }

    public String getRealMainPlan() {
        return realMainPlan;
    }

    public void setRealMainPlan(String realMainPlan) {
        this.realMainPlan = realMainPlan;
    }

    public String getHasSecondInsurant() {
        return hasSecondInsurant;
    }

    public void setHasSecondInsurant(String hasSecondInsurant) {
        this.hasSecondInsurant = hasSecondInsurant;
    }

    public String getInsuranceChannelCN() {
        return insuranceChannelCN;
    }

    public void setInsuranceChannelCN(String insuranceChannelCN) {
        this.insuranceChannelCN = insuranceChannelCN;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getApplyAndinsSecondIsOne() {
        return applyAndinsSecondIsOne;
    }

    public void setApplyAndinsSecondIsOne(String applyAndinsSecondIsOne) {
        this.applyAndinsSecondIsOne = applyAndinsSecondIsOne;
    }

    public String getMainInsurantRevenue() {
        return mainInsurantRevenue;
    }

    public void setMainInsurantRevenue(String mainInsurantRevenue) {
        this.mainInsurantRevenue = mainInsurantRevenue;
    }

    public String getSecondEmpIdType() {
        return secondEmpIdType;
    }

    public void setSecondEmpIdType(String secondEmpIdType) {
        this.secondEmpIdType = secondEmpIdType;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public String getApplicationIndustry() {
        return applicationIndustry;
    }

    public void setApplicationIndustry(String applicationIndustry) {
        this.applicationIndustry = applicationIndustry;
    }

    public String getConsolidationStatus() {
        return consolidationStatus;
    }

    public void setConsolidationStatus(String consolidationStatus) {
        this.consolidationStatus = consolidationStatus;
    }

    public String getEmpIdNo() {
        return empIdNo;
    }

    public void setEmpIdNo(String empIdNo) {
        this.empIdNo = empIdNo;
    }

    public String getApplicationAddress() {
        return applicationAddress;
    }

    public void setApplicationAddress(String applicationAddress) {
        this.applicationAddress = applicationAddress;
    }

    public String getPosType() {
        return posType;
    }

    public void setPosType(String posType) {
        this.posType = posType;
    }

    public String getSecondEmpName() {
        return secondEmpName;
    }

    public void setSecondEmpName(String secondEmpName) {
        this.secondEmpName = secondEmpName;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getMainInsurantAge() {
        return mainInsurantAge;
    }

    public void setMainInsurantAge(String mainInsurantAge) {
        this.mainInsurantAge = mainInsurantAge;
    }

    /**
     * Like getProductList, this hands out the stored list itself rather than a copy.
     */
    public List<BeneficiaryDetail> getBenesInfoList() {
        return benesInfoList;
    }

    /**
     * Stores the reference as given; a null list round-trips through a parcel as null.
     */
    public void setBenesInfoList(List<BeneficiaryDetail> benesInfoList) {
        this.benesInfoList = benesInfoList;
    }

    public String getSecondEmpIdNo() {
        return secondEmpIdNo;
    }

    public void setSecondEmpIdNo(String secondEmpIdNo) {
        this.secondEmpIdNo = secondEmpIdNo;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    /**
     * Returns 0, so no special content such as file descriptors is flagged; unlike the other
     * Parcelable methods here, it makes no proxy call.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every instance field in the order the Parcel constructor reads it. flags goes only
     * into the proxy call; none of the writes below uses it.
     */
    public void writeToParcel(Parcel dest, int flags) {
        // The arguments go in as an Object array with flags boxed, plus a matching Class array, so
        // the two arrays must stay the same length and in the same order. When result.isSupported comes back
        // true, this method returns at once and writes none of the fields below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 4639, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        // The write order begins here, and each write must keep the same position as its read in
        // the Parcel constructor. writeString accepts null and marks it so that readString returns
        // null.
        dest.writeString(this.otherInsurantTel);
        dest.writeString(this.insSecondRevenue);
        dest.writeString(this.mainInsuranIdType);
        dest.writeString(this.empIdNo);
        dest.writeString(this.empIdType);
        dest.writeString(this.posType);
        dest.writeString(this.appIdType);
        dest.writeString(this.otherInsurantIndustry);
        dest.writeString(this.applyAndinsSecondIsOne);
        dest.writeString(this.insSecondIndustry);
        dest.writeString(this.otherInsurantNo);
        dest.writeString(this.otherInsuranIdType);
        dest.writeString(this.realMainPlan);
        dest.writeString(this.mainInsurantIndustry);
        dest.writeString(this.orgName);
        dest.writeString(this.applicationBirthday);
        dest.writeString(this.isManual);
        dest.writeString(this.insuranceChannelCN);
        dest.writeString(this.otherInsurantBirthday);
        // writeTypedList writes the list size and then each element, or -1 when the list is null.
        // For a two-element list it writes 2 followed by both elements, which createTypedArrayList
        // reads back as a two-element ArrayList.
        dest.writeTypedList(this.benesInfoList);
        dest.writeString(this.secondEmpName);
        dest.writeString(this.isSecondEmp);
        dest.writeString(this.empGender);
        dest.writeString(this.otherToMainInsurantRelationShip);
        dest.writeString(this.barCode);
        dest.writeString(this.mainInsurantAge);
        dest.writeString(this.polNo);
        dest.writeString(this.otherInsurantGender);
        dest.writeString(this.phone);
        dest.writeString(this.secondEmpIdType);
        dest.writeString(this.lbsRegionCode);
        dest.writeString(this.otherInsurantRevenue);
        // The second typed list, written between otherInsurantRevenue and mainInsurantTel to match
        // the read side.
        dest.writeTypedList(this.productList);
        dest.writeString(this.mainInsurantTel);
        dest.writeString(this.applicationAge);
        dest.writeString(this.insSecondAge);
        dest.writeString(this.firstPremium);
        dest.writeString(this.insuranceChannel);
        dest.writeString(this.insSecondGender);
        dest.writeString(this.insBeneType);
        dest.writeString(this.insSecondName);
        dest.writeString(this.applicationRevenue);
        dest.writeString(this.appInsRelation);
        dest.writeString(this.insSecondBeneType);
        dest.writeString(this.businessNo);
        dest.writeString(this.insSecondNo);
        dest.writeString(this.companyNo);
        dest.writeString(this.hasSecondInsurant);
        dest.writeString(this.appIdNo);
        dest.writeString(this.orgCode);
        dest.writeString(this.empName);
        dest.writeString(this.insSecondAddress);
        dest.writeString(this.isControlComplaintMoreThanTwo);
        dest.writeString(this.otherInsurantAddress);
        dest.writeString(this.insSecondBirthday);
        dest.writeString(this.applicationName);
        dest.writeString(this.mainInsurantAddress);
        dest.writeString(this.recordMode);
        dest.writeString(this.channelCode);
        dest.writeString(this.createDate);
        dest.writeString(this.isControlRecord);
        dest.writeString(this.mainInsurantGender);
        dest.writeString(this.secondEmpIdNo);
        dest.writeString(this.hasOtherInsurant);
        dest.writeString(this.cashValue);
        dest.writeString(this.firstCashValue);
        dest.writeString(this.empNo);
        dest.writeString(this.mainInsurantBirthday);
        dest.writeString(this.applicationTel);
        dest.writeString(this.insSecondTel);
        dest.writeString(this.applicationAddress);
        dest.writeString(this.applicationIndustry);
        dest.writeString(this.isBaofRecord);
        dest.writeString(this.applicatioGender);
        dest.writeString(this.insSecondIdType);
        dest.writeString(this.thirdCashValue);
        dest.writeString(this.isSamePerson);
        dest.writeString(this.mainInsurantName);
        dest.writeString(this.mainInsurantNo);
        dest.writeString(this.otherToApplicationRelationShip);
        dest.writeString(this.otherInsurantName);
        dest.writeString(this.drType);
        dest.writeString(this.applyDate);
        dest.writeString(this.otherInsurantAge);
        dest.writeString(this.mainInsurantRevenue);
        dest.writeString(this.consolidationStatus);
        // Encodes the flag as byte 1 for true and 0 for false; the constructor turns any non-zero
        // byte back into true.
        dest.writeByte(this.isChange ? (byte) 1 : 0);
        // The final write; any field added after this point needs a matching read after
        // consolidationBatchNo in the constructor.
        dest.writeString(this.consolidationBatchNo);
    }
}
