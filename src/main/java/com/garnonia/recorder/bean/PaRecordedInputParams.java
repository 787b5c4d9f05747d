/*
 * Holds the input for one recording session as a mutable, serializable set of values. These cover
 * identifiers, policy and product details, the applicant, the main, second and other insured
 * parties, beneficiaries and premiums, plus a callback listener and an image. Callers fill an
 * instance through one of five field-setting constructors, or through the empty one followed by
 * setters, and then read it back through getters. Apart from setIsNew(boolean) and the lower-case
 * getisControlComplaintMoreThanTwo, every value is stored and returned exactly as given, with no
 * validation, trimming or defaulting. Only toString reads many fields at once.
 */
package com.garnonia.recorder.bean;

import android.graphics.Bitmap;

import com.garnonia.recorder.PaRecordedListener;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-static, non-transient field, including the three lists. A
 * list element whose class is not Serializable makes writeObject throw NotSerializableException.
 */
public class PaRecordedInputParams implements Serializable {
    /**
     * Static, so it is not part of the serialized state. It is never assigned in this class, and
     * toString is its only reader here, passing it to PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Java serialization checks this id when reading an instance back. Changing it makes
     * previously written streams fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 4682230327418094615L;
    /**
     * Set only by the first and fourth constructors or by setToken. It is one of the fields that
     * toString leaves out.
     */
    private String token;
    private String appId;//应用id
    private String sceKey;//场景页
    private String empNo;//代理人工号
    private String companyNo;//公司代码
    private String orgCode;
    /**
     * A primitive int, so it reads 0 when neither the chosen constructor nor setIconType supplies
     * it. That is the case for the second constructor, the fifth constructor and the empty one.
     */
    private int iconType;
    /**
     * 场景页详细信息
     */
    private String productType;//产品类型
    private String productName;//业务名称
    private String businessNo;//投保单号
    private String applicationName;//投保人
    private String empName;//代理人姓名
    private String recordType;//录制方式
    private String channelCode;//渠道编码
    private String mainInsuranName;//被保人姓名
    /**
     * Because it is transient, Java serialization skips it. After an instance is written and read
     * back this field is null, so the receiving side must call setListener again before anything
     * calls through getListener.
     */
    private transient PaRecordedListener listener;//录制监听器
    private String applicationIdCardNo;//身份证号
    /**
     * Also transient, so the image is not carried across serialization and reads back null.
     * toString prints it through its own toString.
     */
    private transient Bitmap empBitmap;//代理人头像
    private String applicationAge;//投保人年龄
    private String productCode;
    private String consolidationBatchNo;
    private String isInvitation;
    /**
     * Declared with the first group of fields, but unlike its neighbours it does not appear in
     * toString output.
     */
    private String local;
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Unlike the other field-setting constructors, this one takes empNo before companyNo. It sets
     * token and iconType but leaves every product, applicant and insured field null. Most
     * parameters are Strings, so swapping two arguments still compiles; for example, passing
     * companyNo third stores it in empNo.
     */
    public PaRecordedInputParams(String appId, String sceKey, String empNo, String companyNo,String orgCode, int iconType, String token, String empName) {
        this.appId = appId;
        this.sceKey = sceKey;
        this.empNo = empNo;
        this.companyNo = companyNo;
        this.orgCode = orgCode;
        this.iconType = iconType;
        this.token = token;
        this.empName = empName;
    }

    /**
     * The ten Strings come in the same order as the first ten parameters of the third and fourth
     * constructors. iconType stays 0, and token, channelCode and mainInsuranName stay null.
     */
    public PaRecordedInputParams(String appId, String sceKey, String companyNo, String productType, String orgCode, String productName,
                                 String businessNo, String applicationName, String empNo, String empName) {
        this.appId = appId;
        this.sceKey = sceKey;
        this.companyNo = companyNo;
        this.productType = productType;
        this.orgCode = orgCode;
        this.productName = productName;
        this.businessNo = businessNo;
        this.applicationName = applicationName;
        this.empNo = empNo;//代理人工号
        this.empName = empName;
    }

    /**
     * This constructor and the fifth both take 13 parameters, and Java picks between them by the
     * type of the last argument: int here, String there. A call ending in a String binds to the
     * fifth constructor. There, positions ten to twelve mean productCode, applicationAge and
     * empName instead of empName, channelCode and mainInsuranName.
     */
    public PaRecordedInputParams(String appId, String sceKey, String companyNo, String productType, String orgCode, String productName,
                                 String businessNo, String applicationName, String empNo, String empName, String channelCode,
                                 String mainInsuranName, int iconType) {
        this.appId = appId;
        this.sceKey = sceKey;
        this.companyNo = companyNo;
        this.productType = productType;
        this.orgCode = orgCode;
        this.productName = productName;
        this.businessNo = businessNo;
        this.applicationName = applicationName;
        this.empNo = empNo;//代理人工号
        this.empName = empName;
        this.channelCode = channelCode;
        this.mainInsuranName = mainInsuranName;
        this.iconType = iconType;
    }

    /**
     * This is the only constructor that sets applicationIdCardNo and applicationIdType. They are
     * the fourteenth and fifteenth parameters, both Strings, so the compiler does not check their
     * order. It also sets token, unlike the second and third constructors.
     */
    public PaRecordedInputParams(String appId, String sceKey, String companyNo, String productType, String orgCode, String productName,
                                 String businessNo, String applicationName, String empNo, String empName, String channelCode,
                                 String mainInsuranName, int iconType, String applicationIdCardNo, String applicationIdType,
                                 String token) {
        this.appId = appId;
        this.sceKey = sceKey;
        this.companyNo = companyNo;
        this.productType = productType;
        this.orgCode = orgCode;
        this.productName = productName;
        this.businessNo = businessNo;
        this.applicationName = applicationName;
        this.empNo = empNo;//代理人工号
        this.empName = empName;
        this.channelCode = channelCode;
        this.mainInsuranName = mainInsuranName;
        this.iconType = iconType;
        this.applicationIdCardNo = applicationIdCardNo;
        this.applicationIdType = applicationIdType;
        this.token = token;
    }

    /**
     * This is the only constructor that sets productCode and applicationAge. They sit between
     * empNo and empName rather than at the end, so an argument list copied from the second
     * constructor must have them inserted there. iconType stays 0, and token and mainInsuranName
     * stay null.
     */
    public PaRecordedInputParams(String appId, String sceKey, String companyNo, String productType, String orgCode, String productName,
                                 String businessNo, String applicationName, String empNo,String productCode,String applicationAge,String empName, String channelCode
     ) {
        this.appId = appId;
        this.sceKey = sceKey;
        this.companyNo = companyNo;
        this.productType = productType;
        this.orgCode = orgCode;
        this.productName = productName;
        this.businessNo = businessNo;
        this.applicationName = applicationName;
        this.empNo = empNo;//代理人工号
        this.productCode=productCode;
        this.applicationAge=applicationAge;
        this.empName = empName;
        this.channelCode=channelCode;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSceKey() {
        return sceKey;
    }

    public void setSceKey(String sceKey) {
        this.sceKey = sceKey;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getBusinessNo() {
        return businessNo;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getApplicationAge() {
        return applicationAge;
    }

    public void setApplicationAge(String applicationAge) {
        this.applicationAge = applicationAge;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getRecordType() {
        return recordType;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getMainInsuranName() {
        return mainInsuranName;
    }

    /**
     * No constructor sets the listener, so this returns null until setListener runs. It also
     * returns null again on any deserialized copy.
     */
    public PaRecordedListener getListener() {
        return listener;
    }

    public void setListener(PaRecordedListener listener) {
        this.listener = listener;
    }

    public int getIconType() {
        return iconType;
    }

    public String getApplicationIdCardNo() {
        return applicationIdCardNo;
    }

    /**
     * Returns null for the same reasons as getListener: no constructor sets the bitmap, and the
     * field is transient.
     */
    public Bitmap getEmpBitmap() {
        return empBitmap;
    }

    public void setEmpBitmap(Bitmap empBitmap) {
        this.empBitmap = empBitmap;
    }



    public String getConsolidationBatchNo() {
        return consolidationBatchNo;
    }

    public void setConsolidationBatchNo(String consolidationBatchNo) {
        this.consolidationBatchNo = consolidationBatchNo;
    }

    /**
     * 是否是新流程
     */
    private String isNew;

    /**
     * Returns null until either setIsNew overload runs. After the boolean overload it can only be
     * "Y" or "N"; after the String overload it can be any text, or null.
     */
    public String getIsNew() {
        return isNew;
    }

    /**
     * Maps the flag onto the text stored in isNew. For example, setIsNew(true) makes getIsNew()
     * return "Y", and setIsNew(false) makes it return "N".
     */
    public void setIsNew(boolean isNewDo) {
        if (isNewDo) {
            this.isNew = "Y";
        } else {
            this.isNew = "N";
        }
    }
    /**
     * Stores the text unchecked, so a value such as "y" or "true" is kept as it is. Such a value
     * does not equal either of the two strings the boolean overload produces.
     */
    public void setIsNew(String isNewDo) {
            this.isNew = isNewDo;
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    /**
     * These fields are declared after their accessors, which Java allows. They are still
     * initialised to null whatever their position in the class, so moving declarations around does
     * not change behaviour.
     */
    private String paymentNo;
    private String phoneNo;

    public String getApplicatioGender() {
        return applicatioGender;
    }

    public void setApplicatioGender(String applicatioGender) {
        this.applicatioGender = applicatioGender;
    }

    private String applicatioGender;//投保人性别

    public String getApplicationIndustry() {
        return applicationIndustry;
    }

    public void setApplicationIndustry(String applicationIndustry) {
        this.applicationIndustry = applicationIndustry;
    }

    public String getApplicationRevenue() {
        return applicationRevenue;
    }

    public void setApplicationRevenue(String applicationRevenue) {
        this.applicationRevenue = applicationRevenue;
    }

    private String applicationIndustry;//投保人行业
    private String applicationRevenue;//投保人年收入

    public String getGetRuleRole() {
        return getRuleRole;
    }

    public void setGetRuleRole(String getRuleRole) {
        this.getRuleRole = getRuleRole;
    }

    /**
     * The accessors are named getGetRuleRole and setGetRuleRole because the field name itself
     * starts with "get". JavaBeans introspection derives the property name getRuleRole from them.
     */
    private String getRuleRole;//拿取规则角色
    /**
     * The three lists start null and are stored and returned by reference, with no copy. Changes a
     * caller makes to a list after passing it in, or to a list obtained from a getter, show up in
     * this object.
     */
    private List<BeneficiaryDetail> benesInfoList;
    private List<ProductInfo> productList;//产品相关信息
    private List<ClauseBean> clauseList;
    private String drType;
    private String insureRelative;//被保人与投保人关系
    private String insureBirthDay;//被保人出生日期
    private String insurerBirthDay;//投保人出生日期

    /**
     * Follows the boolean is/set accessor pattern, so bean tools see a property named
     * insFirstLegalBeneficiary. The field reads false when it was never set.
     */
    public boolean isInsFirstLegalBeneficiary() {
        return isInsFirstLegalBeneficiary;
    }

    /**
     * The field is assigned without "this." here. That works because the parameter lacks the "is"
     * prefix and so does not shadow the field.
     */
    public void setInsFirstLegalBeneficiary(boolean insFirstLegalBeneficiary) {
        isInsFirstLegalBeneficiary = insFirstLegalBeneficiary;
    }

    private boolean isInsFirstLegalBeneficiary;//第一受益人是否为法定受益人
    public String getInsureRelative() {
        return insureRelative;
    }

    public void setInsureRelative(String insureRelative) {
        this.insureRelative = insureRelative;
    }

    /**
     * insureBirthDay and insurerBirthDay differ by a single letter and are independent fields.
     * Their setters appear below in the opposite order to these getters, so check which one each
     * call names.
     */
    public String getInsureBirthDay() {
        return insureBirthDay;
    }

    public String getInsurerBirthDay() {
        return insurerBirthDay;
    }

    public void setInsurerBirthDay(String insurerBirthDay) {
        this.insurerBirthDay = insurerBirthDay;
    }

    public void setInsureBirthDay(String insureBirthDay) {
        this.insureBirthDay = insureBirthDay;
    }

    private String throwChannel;//投放渠道编码
    private String schemeId;//方案
    /**
     * Uses the same accessor pattern and false default as isInsFirstLegalBeneficiary. The two
     * flags are not linked.
     */
    private boolean isInsSecondLegalBeneficiary;//第二受益人是否为法定受益人
    public boolean isInsSecondLegalBeneficiary() {
        return isInsSecondLegalBeneficiary;
    }

    public void setInsSecondLegalBeneficiary(boolean insSecondLegalBeneficiary) {
        isInsSecondLegalBeneficiary = insSecondLegalBeneficiary;
    }

    public String getThrowChannel() {
        return throwChannel;
    }

    public void setThrowChannel(String throwChannel) {
        this.throwChannel = throwChannel;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    /**
     * Returns null when setBenesInfoList was never called, so callers iterating the result must
     * handle that case.
     */
    public List<BeneficiaryDetail> getBenesInfoList() {
        return benesInfoList;
    }

    public void setBenesInfoList(List<BeneficiaryDetail> benesInfoList) {
        this.benesInfoList = benesInfoList;
    }


    public List<ProductInfo> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductInfo> productList) {
        this.productList = productList;
    }

    public List<ClauseBean> getClauseList() {
        return clauseList;
    }

    public void setClauseList(List<ClauseBean> clauseList) {
        this.clauseList = clauseList;
    }

    public String getDrType() {
        return drType;
    }

    public void setDrType(String drType) {
        this.drType = drType;
    }

    /**
     * These fields are plain Strings with no link to hasSecondInsurant. Setting them does not
     * change that flag, and changing the flag does not clear them.
     */
    private String insSecondIdType;
    private String insSecondNo;
    private String insSecondName;
    private String insSecondGender;
    private String insSecondAge;
    private String insSecondAppRelation;//与主被保人关系

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    private String insSecondBeneType;//受益人类型
    private String insSecondTel;
    private String insSecondAddress;
    /**
     * These four insFirstBeneficiaryDeath fields match the four insSecondBeneficiaryDeath fields
     * below, suffix for suffix: IdType, No, Age and Tel. The two sets are stored and read
     * independently.
     */
    private String insFirstBeneficiaryDeathIdType;
    private String insFirstBeneficiaryDeathNo;
    private String insFirstBeneficiaryDeathAge;
    private String insFirstBeneficiaryDeathTel;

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

    public String getInsSecondBeneficiaryDeathAge() {
        return insSecondBeneficiaryDeathAge;
    }

    public void setInsSecondBeneficiaryDeathAge(String insSecondBeneficiaryDeathAge) {
        this.insSecondBeneficiaryDeathAge = insSecondBeneficiaryDeathAge;
    }

    public String getInsSecondBeneficiaryDeathTel() {
        return insSecondBeneficiaryDeathTel;
    }

    public void setInsSecondBeneficiaryDeathTel(String insSecondBeneficiaryDeathTel) {
        this.insSecondBeneficiaryDeathTel = insSecondBeneficiaryDeathTel;
    }

    private String insSecondBeneficiaryDeathIdType;
    private String insSecondBeneficiaryDeathNo;
    private String insSecondBeneficiaryDeathAge;
    private String insSecondBeneficiaryDeathTel;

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

    public String getInsFirstBeneficiaryDeathAge() {
        return insFirstBeneficiaryDeathAge;
    }

    public void setInsFirstBeneficiaryDeathAge(String insFirstBeneficiaryDeathAge) {
        this.insFirstBeneficiaryDeathAge = insFirstBeneficiaryDeathAge;
    }

    public String getInsFirstBeneficiaryDeathTel() {
        return insFirstBeneficiaryDeathTel;
    }

    public void setInsFirstBeneficiaryDeathTel(String insFirstBeneficiaryDeathTel) {
        this.insFirstBeneficiaryDeathTel = insFirstBeneficiaryDeathTel;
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

    public String getInsSecondAppRelation() {
        return insSecondAppRelation;
    }

    public void setInsSecondAppRelation(String insSecondAppRelation) {
        this.insSecondAppRelation = insSecondAppRelation;
    }

    public String getInsSecondBeneType() {
        return insSecondBeneType;
    }

    public void setInsSecondBeneType(String insSecondBeneType) {
        this.insSecondBeneType = insSecondBeneType;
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

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    /**
     * Kept as Strings. Nothing here parses or formats them, so their layout is whatever the caller
     * supplies.
     */
    private String applyTime;
    private String barCode;
    private String isSelfRec;//是否本人录入

    public String getIsSelfRec() {
        return isSelfRec;
    }

    public void setIsSelfRec(String isSelfRec) {
        this.isSelfRec = isSelfRec;
    }

    private String otherInsurantAddress;

    public String getPaymentPeriod() {
        return paymentPeriod;
    }

    public void setPaymentPeriod(String paymentPeriod) {
        this.paymentPeriod = paymentPeriod;
    }

    public String getIsSameOne() {
        return isSameOne;
    }

    public void setIsSameOne(String isSameOne) {
        this.isSameOne = isSameOne;
    }

    private String paymentPeriod;
    private String isSameOne;


    public String getApplicationAddress() {
        return applicationAddress;
    }

    public void setApplicationAddress(String applicationAddress) {
        this.applicationAddress = applicationAddress;
    }

    public String getApplicationTel() {
        return applicationTel;
    }

    public void setApplicationTel(String applicationTel) {
        this.applicationTel = applicationTel;
    }

    private String applicationAddress;
    private String applicationTel;




    public String getIsSecondEmp() {
        return isSecondEmp;
    }

    public void setIsSecondEmp(String isSecondEmp) {
        this.isSecondEmp = isSecondEmp;
    }

    public String getSecondEmpName() {
        return secondEmpName;
    }

    public void setSecondEmpName(String secondEmpName) {
        this.secondEmpName = secondEmpName;
    }

    public String getSecondOrgName() {
        return secondOrgName;
    }

    public void setSecondOrgName(String secondOrgName) {
        this.secondOrgName = secondOrgName;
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

    /**
     * The secondEmp fields and the isSecondEmp flag are independent Strings. Filling the details
     * does not set the flag, and the flag does not require them.
     */
    private String isSecondEmp;
    private String secondEmpName;
    private String secondOrgName;
    private String secondEmpIdType;
    private String secondEmpIdNo;
    private String secondEmpNo;

    public String getSecondEmpNo() {
        return secondEmpNo;
    }

    public void setSecondEmpNo(String secondEmpNo) {
        this.secondEmpNo = secondEmpNo;
    }

    public String getOtherInsurantAddress() {
        return otherInsurantAddress;
    }

    public void setOtherInsurantAddress(String otherInsurantAddress) {
        this.otherInsurantAddress = otherInsurantAddress;
    }

    /**
     * No constructor sets empGender, empIdType, empIdNo, posType, recordMode or operateFrom. They
     * are filled only through their setters after construction.
     */
    private String empGender;
    private String empIdType;
    private String empIdNo;
    private String posType;
    private String recordMode;
    private String operateFrom;

    public String getEmpGender() {
        return empGender;
    }

    public void setEmpGender(String empGender) {
        this.empGender = empGender;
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

    public String getPosType() {
        return posType;
    }

    public void setPosType(String posType) {
        this.posType = posType;
    }

    public String getRecordMode() {
        return recordMode;
    }

    public void setRecordMode(String recordMode) {
        this.recordMode = recordMode;
    }

    public String getOperateFrom() {
        return operateFrom;
    }

    public void setOperateFrom(String operateFrom) {
        this.operateFrom = operateFrom;
    }

    private String insurancePeriod;

    public String getInsurancePeriod() {
        return insurancePeriod;
    }

    public void setInsurancePeriod(String insurancePeriod) {
        this.insurancePeriod = insurancePeriod;
    }

    public String getFirstPremium() {
        return firstPremium;
    }

    public void setFirstPremium(String firstPremium) {
        this.firstPremium = firstPremium;
    }

    public String getEachPremium() {
        return eachPremium;
    }

    public void setEachPremium(String eachPremium) {
        this.eachPremium = eachPremium;
    }

    public String getCashValue() {
        return cashValue;
    }

    public void setCashValue(String cashValue) {
        this.cashValue = cashValue;
    }

    public String getIsGoodStart() {
        return isGoodStart;
    }

    public void setIsGoodStart(String isGoodStart) {
        this.isGoodStart = isGoodStart;
    }

    public String getInsurancePeriodType() {
        return insurancePeriodType;
    }

    public void setInsurancePeriodType(String insurancePeriodType) {
        this.insurancePeriodType = insurancePeriodType;
    }

    /**
     * Premium and cash amounts are held as Strings, so no arithmetic or rounding happens here. A
     * caller needing numbers must parse them itself and handle null or non-numeric text.
     */
    private String firstPremium;
    private String eachPremium;
    private String cashValue;
    private String isGoodStart;
    private String insurancePeriodType;
    private String mainInsurantAge;

    private String isSaleDeathInsurance;//是否销售死亡类险种

    public String getIsSaleDeathInsurance() {
        return isSaleDeathInsurance;
    }

    public void setIsSaleDeathInsurance(String isSaleDeathInsurance) {
        this.isSaleDeathInsurance = isSaleDeathInsurance;
    }

    public String getMainInsurantAge() {
        return mainInsurantAge;
    }

    public void setMainInsurantAge(String mainInsurantAge) {
        this.mainInsurantAge = mainInsurantAge;
    }

    public String getMainInsurantGender() {
        return mainInsurantGender;
    }

    public void setMainInsurantGender(String mainInsurantGender) {
        this.mainInsurantGender = mainInsurantGender;
    }

    public String getMainInsurantIndustry() {
        return mainInsurantIndustry;
    }

    public void setMainInsurantIndustry(String mainInsurantIndustry) {
        this.mainInsurantIndustry = mainInsurantIndustry;
    }

    public String getMainInsurantRevenue() {
        return mainInsurantRevenue;
    }

    public void setMainInsurantRevenue(String mainInsurantRevenue) {
        this.mainInsurantRevenue = mainInsurantRevenue;
    }

    public String getMainInsurantAddress() {
        return mainInsurantAddress;
    }

    public void setMainInsurantAddress(String mainInsurantAddress) {
        this.mainInsurantAddress = mainInsurantAddress;
    }

    private String mainInsurantGender;
    private String mainInsurantIndustry;
    private String mainInsurantRevenue;
    private String mainInsurantAddress;

    /**
     * Every field from here to isBaofRecord is a String. Apart from applicationIdType, which the
     * fourth constructor sets, none of them is set by a constructor, so each reads null until its
     * setter runs.
     */
    private String hasSecondInsurant;
    private String hasOtherInsurant;
    private String applyAndinsSecondIsOne;//投保人，第二被保人为同一个人
    private String otherInsurantName;
    private String otherInsuranIdType;
    private String otherInsurantNo;
    private String otherInsurantGender;
    private String otherInsurantAge;
    private String otherToApplicationRelationShip;//与投保人关系
    private String otherToMainInsurantRelationShip;//与被保人关系
    private String otherInsurantIndustry;
    private String otherInsurantRevenue;
    private String otherInsurantTel;
    private String mainInsuranNo;
    private String applicationIdType;
    private String mainInsuranType;
    private String mainInsurantTel;
    private String isControlRecord;
    private String isBaofRecord;
    private String isControlComplaintMoreThanTwo;//是否投诉大于两次
    /**
     * Writes the same field as setIsControlComplaintMoreThanTwo below, so whichever of the two
     * setters runs last decides the value.
     */
    public void setisControlComplaintMoreThanTwo(String isControlComplaintMoreThanTwo){this.isControlComplaintMoreThanTwo = isControlComplaintMoreThanTwo;}
    /**
     * Unlike getIsControlComplaintMoreThanTwo, this getter turns null into the empty string.
     * Before any set it returns "" while the upper-case getter returns null; after setting "N",
     * both return "N".
     */
    public String getisControlComplaintMoreThanTwo(){return this.isControlComplaintMoreThanTwo ==null ? "" : this.isControlComplaintMoreThanTwo;}

    /**
     * Returns the raw field, including null. Callers that want "" instead of null use the
     * lower-case getter above.
     */
    public String getIsControlComplaintMoreThanTwo() {
        return isControlComplaintMoreThanTwo;
    }

    public void setIsControlComplaintMoreThanTwo(String isControlComplaintMoreThanTwo) {
        this.isControlComplaintMoreThanTwo = isControlComplaintMoreThanTwo;
    }

    private String insBeneType;

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public String getIsInvitation() {
        return isInvitation;
    }

    public void setIsInvitation(String isInvitation) {
        this.isInvitation = isInvitation;
    }

    private String locationCode;




    public String getOtherInsurantName() {
        return otherInsurantName;
    }

    public void setOtherInsurantName(String otherInsurantName) {
        this.otherInsurantName = otherInsurantName;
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

    public String getOtherInsurantIndustry() {
        return otherInsurantIndustry;
    }

    public void setOtherInsurantIndustry(String otherInsurantIndustry) {
        this.otherInsurantIndustry = otherInsurantIndustry;
    }

    public String getOtherInsurantRevenue() {
        return otherInsurantRevenue;
    }

    public void setOtherInsurantRevenue(String otherInsurantRevenue) {
        this.otherInsurantRevenue = otherInsurantRevenue;
    }

    public String getOtherInsurantTel() {
        return otherInsurantTel;
    }

    public void setOtherInsurantTel(String otherInsurantTel) {
        this.otherInsurantTel = otherInsurantTel;
    }

    public String getMainInsuranNo() {
        return mainInsuranNo;
    }

    public void setMainInsuranNo(String mainInsuranNo) {
        this.mainInsuranNo = mainInsuranNo;
    }

    public String getMainInsuranType() {
        return mainInsuranType;
    }

    public void setMainInsuranType(String mainInsuranType) {
        this.mainInsuranType = mainInsuranType;
    }

    public String getApplicationIdType() {
        return applicationIdType;
    }

    public void setApplicationIdType(String applicationIdType) {
        this.applicationIdType = applicationIdType;
    }

    public String getMainInsurantTel() {
        return mainInsurantTel;
    }

    public void setMainInsurantTel(String mainInsurantTel) {
        this.mainInsurantTel = mainInsurantTel;
    }

    public String getOtherInsurantBirthday() {
        return otherInsurantBirthday;
    }

    public void setOtherInsurantBirthday(String otherInsurantBirthday) {
        this.otherInsurantBirthday = otherInsurantBirthday;
    }

    private String otherInsurantBirthday;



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

    public String getInsBeneType() {
        return insBeneType;
    }

    public void setInsBeneType(String insBeneType) {
        this.insBeneType = insBeneType;
    }


    public String getHasOtherInsurant() {
        return hasOtherInsurant;
    }

    public void setHasOtherInsurant(String hasOtherInsurant) {
        this.hasOtherInsurant = hasOtherInsurant;
    }

    public String getApplyAndinsSecondIsOne() {
        return applyAndinsSecondIsOne;
    }

    public void setApplyAndinsSecondIsOne(String applyAndinsSecondIsOne) {
        this.applyAndinsSecondIsOne = applyAndinsSecondIsOne;
    }

    public String getHasSecondInsurant() {
        return hasSecondInsurant;
    }

    public void setHasSecondInsurant(String hasSecondInsurant) {
        this.hasSecondInsurant = hasSecondInsurant;
    }


    /**
     * Leaves every field at its Java default: null for objects, 0 for iconType and false for the
     * two beneficiary flags. The instance is then built up entirely through setters.
     */
    public PaRecordedInputParams() {

    }

    /**
     * These setters for channelCode, mainInsuranName, applicationIdCardNo and iconType sit apart
     * from their getters. They overwrite whatever a constructor stored.
     */
    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setMainInsuranName(String mainInsuranName) {
        this.mainInsuranName = mainInsuranName;
    }

    public void setApplicationIdCardNo(String applicationIdCardNo) {
        this.applicationIdCardNo = applicationIdCardNo;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    /**
     * Covers the fields from appId through isInvitation in the first declared group; token and
     * every field declared after isInvitation are left out. Null fields print as the text null, so
     * a fresh empty instance yields appId='null' and iconType=0.
     */
    @Override
    public String toString() {
        // PatchProxy.proxy is consulted first with the static changeQuickRedirect, this instance
        // and String as the expected return type. The concatenation below runs only when the
        // returned result does not report isSupported.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4669, new Class[0],
                String.class);
        // When supported, the result object is cast to String and returned in place of the text
        // built below. A non-String result would make this cast throw ClassCastException.
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // listener and empBitmap go through string concatenation, which calls their own toString,
        // or prints null when unset. iconType prints as its decimal value.
        return "PaRecordedInputParams{" +
                "appId='" + appId + '\'' +
                ", sceKey='" + sceKey + '\'' +
                ", companyNo='" + companyNo + '\'' +
                ", productType='" + productType + '\'' +
                ", orgCode='" + orgCode + '\'' +
                ", productName='" + productName + '\'' +
                ", businessNo='" + businessNo + '\'' +
                ", applicationName='" + applicationName + '\'' +
                ", empNo='" + empNo + '\'' +
                ", productCode='" + productCode + '\'' +
                ", applicationAge='" + applicationAge + '\'' +
                ", empName='" + empName + '\'' +
                ", recordType='" + recordType + '\'' +
                ", channelCode='" + channelCode + '\'' +
                ", mainInsuranName='" + mainInsuranName + '\'' +
                ", listener=" + listener +
                ", iconType=" + iconType +
                ", applicationIdCardNo='" + applicationIdCardNo + '\'' +
                ", empBitmap=" + empBitmap + '\'' +
                ", consolidationBatchNo=" + consolidationBatchNo + '\'' +
                ", isInvitation=" + isInvitation +

                '}';
    }

    /**
     * Repeats the literal rather than returning the serialVersionUID field, so the two numbers
     * must be edited together to stay equal.
     */
    public static long getSerialVersionUID() {
        return 4682230327418094615L;
    }
}
