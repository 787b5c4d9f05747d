/*
 * Holds one recording task record as a flat set of string fields plus several typed lists, and can
 * be written to an Android Parcel and read back, and is also Serializable. The record's identity
 * rests on its business number alone, because equals and hashCode both read getBusinessNo, so two
 * records with the same number match whatever their other fields hold. The Parcel constructor and
 * writeToParcel walk the same fields in the same fixed sequence, and that shared sequence is the
 * contract that keeps a parceled record readable. The equals, hashCode, toString and writeToParcel
 * methods, and the creator methods other than newBeanArray, first offer the call to
 * PatchDispatcher.proxy and return its result when it reports isSupported, running the local body
 * only otherwise. The nested BusinessNoList follows the same pattern for a single string.
 */
package com.garnonia.recorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.garnonia.base.result.PolicyCheckResult;

import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchRedirect;
import hotfix.patch.proxy.PatchResult;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * The drType codes below are one-character strings and the status codes are two-digit strings with
 * a leading zero under ten, so "1" and "01" are different values and must be compared with
 * String.equals, not by parsing them to numbers and not with ==. The status codes run from "01" to
 * "08" and then from "10" to "15"; no "09" is defined here. Nothing in this class checks that
 * status or drType holds one of these constants, because every setter stores whatever string it is
 * given.
 */
public class PaRecoredRecordListBean implements Serializable, Parcelable {

    /**
     * 录制类型
     */
    public static final String REMOTE_RECORD = "2"; // 远程录制
    /**
     * LIVE_RECORD and REMOTE_RECORD are the two drType codes named in that field's comment, "1"
     * for live recording and "2" for remote recording; they are plain strings, so a drType of 1
     * stored as "01" would match neither.
     */
    public static final String LIVE_RECORD = "1"; // 实时录制

    /**
     * *待远程录制
     */
    public static final String STATUS_WAIT_RECORD = "01";
    /**
     * *"待上传
     */
    public static final String STATUS_WAIT_UPLOAD = "02";
    /**
     * 质检通过
     */
    public static final String STATUS_QUALITY_PASS = "03";
    /**
     * 质检未通过
     */
    public static final String STATUS_QUALITY_NOPASS = "04";
    /**
     * *已上传
     */
    public static final String STATUS_FINISH_UPLOAD = "05";
    /**
     * *录制待无需质检
     */
    public static final String STATUS_NONEED_QUALITY = "06";
    /**
     * *录制待质检
     */
    public static final String STATUS_WAIT_QUALITY = "07";
    /**
     * *"自动质检通过（无需AI质检）
     */
    public static final String STATUS_DEFAULT_PASS = "08";
    /**
     * *待派单
     */
    public static final String STATUS_WAIT_DISTRIBUTION = "10";
    /**
     * *待试听
     */
    public static final String STATUS_WAIT_TRIAL = "11";
    /**
     * *试听通过
     */
    public static final String STATUS_TRIAL_PASS = "12";
    /**
     * *试听未过
     */
    public static final String STATUS_TRIAL_NOPASS = "13";
    /**
     * *待AI质检
     */
    public static final String STATUS_WAIT_AI_QUALITY_TESTING = "14";
    /**
     * *即时录制
     */
    public static final String STATUS_INSTANT_RECORD = "15";
    /**
     * Static, so all instances share it, and neither Parcel nor Java serialization carries it.
     * Every patch check in this class passes it to PatchDispatcher.proxy together with the
     * receiver, the arguments packed into an Object array, the parameter types and the return
     * type. The anonymous creator and BusinessNoList each declare their own field of the same
     * name, so the three are separate values.
     */
    public static PatchRedirect changeQuickRedirect;
    /**
     * The record's identity: equals and hashCode compare only this value, and toString prints it
     * first. In the parcel it is the third value, after drType and applicationName, not the first.
     */
    private String businessNo;
    private String applicationName; //投保人姓名
    /**
     * Written and read first in the parcel, ahead of applicationName and businessNo, so the parcel
     * order differs from the declaration order from the very first field.
     */
    private String drType;   //录制类型：1-实时录制 2-远程录制
    /**
     * The STATUS_ constants above are the status codes this class defines, but setStatus accepts
     * any string. Status plays no part in equals or hashCode, so a record whose status has changed
     * still equals an older copy with the same businessNo, and a list lookup by equals will find
     * either.
     */
    private String status;
    private String idIcpDrInfo;
    private String sourcePath;//视频路径
    /**
     * Stored and parceled as one string even though its comment speaks of a set of paths; this
     * class never splits it into parts.
     */
    private String screenVideoSourcePath;//影像资料路径集
    /**
     * Like screenVideoSourcePath, held as a single string; in the parcel it sits between key and
     * ruleCode, not next to screenVideoSourcePath.
     */
    private String screenVideoKey;//影像资料KEY集
    /**
     * 录制时间
     */
    private String checkTime;
    /**
     * 录制结束时间
     */
    private String recordTimeEnd;
    private String checkType;
    private String checkView;
    private String companyNo;
    private String empNo;
    private String empName;
    private String empIdNo;
    private String empIdType;
    private String aiResult;
    private String key;
    /**
     * RuleCode
     */
    private String ruleCode;
    private String orgCode;
    private String secondOrgName;
    /**
     * 产品名称
     */
    private String productName;
    /**
     * 产品类型名称
     */
    private String productTypeName;
    /**
     * 产品类型
     */
    private String productType;
    private String firstCheckStatus;
    /**
     * 投保人证件号码
     */
    private String appIdNo;
    /**
     * 投保人证件类型
     */
    private String appIdType;
    /**
     * 投保人年龄
     */
    private String applicationAge;
    /**
     * 投保人生日
     */
    private String applicationBirthday;
    /**
     * The first typed list in the parcel, read right after applicationBirthday; each element is
     * rebuilt through OcftDrExtendCheckListBean.CREATOR, so that type's own parcel layout is part
     * of this record's layout.
     */
    private List<OcftDrExtendCheckListBean> extendCheckList;
    /**
     * 被保人证件类型
     */
    private String mainInsuranIdType;
    private String mainInsuranIdNo;
    private String mainInsurantAge;
    private String mainInsurantName;
    private String channelCode;
    private String paymentNo;
    private String eachPremium;
    private String paymentPeriod;
    private String insurancePeriodType;
    private String insurancePeriod;
    /**
     * aiCmdResultMark
     */
    private String aiCmdResultMark;
    /**
     * 投被保人是否一致
     */
    private String isSameOne;
    /**
     * 是否销售身故险
     */
    private String isSaleDeathInsurance;
    /**
     * 录制执行地
     */
    private String drLocation;
    /**
     * Parceled as a typed list directly after drLocation; elements go through ProductInfo.CREATOR.
     */
    private List<ProductInfo> productList;
    /**
     * 批次号
     */
    private String batchNo;
    /**
     * 当前保单首期保费
     */
    private String firstPremium;
    /**
     * The four check-result lists are parceled back to back in the order ai, manual, point,
     * policy, and both parcel methods must keep that order.
     */
    private List<AiCheckResult> aiCheckResultList;
    private List<ManualCheckResult> manualCheckResultList;
    private List<PointCheckResult> pointCheckResultList;
    /**
     * PolicyCheckResult is imported from another package; its CREATOR and writeToParcel decide how
     * each element sits inside this record's parcel.
     */
    private List<PolicyCheckResult> policyCheckResultList;
    //投保日期
    private String applyDate;
    private String appInsRelation;
    //险种渠道码
    private String insuranceChannel;
    private String insuranceChannelCN;
    private String firstPeriod;
    private String ruleVersion;
    private String broadcastType;
    private String isControlRecord;
    private String isBaofRecord;
    //自录自质标记
    private String isSelfRec;
    //投保人性别
    private String applicationGender;
    //文件展示方式
    private String fileShowMode;
    //产品代码
    private String productCode;
    private String isSecondEmp;
    private String secondEmpIdType;
    private String secondEmpIdNo;
    private String secondEmpNo;
    private String secondEmpName;
    //投保人行业
    private String applicationIndustry;
    //投保人电话号码
    private String applicationTel;
    //投保人住址
    private String applicationAddress;
    //行业
    private String mainInsurantIndustry;
    //被保人电话号码
    private String mainInsurantTel;
    //被保人住址
    private String mainInsurantAddress;
    //现价
    private String cashValue;
    //年收入
    private String applicationRevenue;
    //被保人年收入
    private String mainInsurantRevenue;

    private String otherInsurantRevenue;
    //是否有其他被保人
    private String hasOtherInsurant;
    //其他被保人证件类型
    private String otherInsuranIdType;
    //其他被保人证件号码
    private String otherInsurantNo;
    private String otherInsurantName;
    //其他被保人性别
    private String otherInsurantGender;
    //其他被保人年龄
    private String otherInsurantAge;
    //其他被保人出生日期
    private String otherInsurantBirthday;
    //其他被保人行业
    private String otherInsurantIndustry;
    //其他被保人电话号码
    private String otherInsurantTel;
    //其他被保人通信地址
    private String otherInsurantAddress;
    //其他被保人和投保人关系
    private String otherToApplicationRelationShip;
    //其他被保人和主被保人关系
    private String otherToMainInsurantRelationShip;
    //要求控制投诉数量超过两次
    private String isControlComplaintMoreThanTwo;
    //被保人性别
    private String mainInsurantGender;
    //被保人出生日期
    private String mainInsurantBirthday;
    //录制人数
    private String drPeopleNum;
    private String relateId;
    //录制模式
    private String recordMode;
    private String recordModeTemp;
    private String posType;
    private String hasSecondInsurant;
    /**
     * 第2被保人证件类型
     */
    private String insSecondIdType;
    private String insSecondNo;
    private String insSecondName;
    //第2被保人性别
    private String insSecondGender;
    //第2被保人年龄
    private String insSecondAge;
    private String insSecondTel;
    //第2被保人通信地址
    private String insSecondAddress;
    private String insSecondAppRelation;
    //第2被保人年收入
    private String insSecondRevenue;
    //第2被保人行业
    private String insSecondIndustry;
    //第2被保人出生日期
    private String insSecondBirthday;
    //投保人是否和第2被保人一致
    private String applyAndinsSecondIsOne;
    //是否即时件复录
    private String isInstantRepeat;

    // 第一被保人是否是身故受益人
    private String isInsFirstLegalBeneficiary;
    // 第一受益人证件类型
    private String insFirstBeneficiaryDeathIdType;
    // 第一受益人证件号
    private String insFirstBeneficiaryDeathNo;
    // 第一受益人电话号
    private String insFirstBeneficiaryDeathTel;
    // 第一受益人年龄
    private String insFirstBeneficiaryDeathAge;
    // 第二被保人是否是身故受益人
    private String isInsSecondLegalBeneficiary;
    // 第二受益人证件类型
    private String insSecondBeneficiaryDeathIdType;
    // 第二受益人证件号
    private String insSecondBeneficiaryDeathNo;
    // 第二受益人电话号
    private String insSecondBeneficiaryDeathTel;
    // 第二受益人年龄
    private String insSecondBeneficiaryDeathAge;

    private String insBeneType; // 第一受益人类型
    private String insSecondBeneType; // 第二受益人类型
    //受益人信息
    private List<BeneficiaryDetail> benesInfoList;
    private String executeRoleCombination;
    private String rtcVideoStatus;


    /**
     * Parceled as a typed list between barCode and videoLocation, far from productList, so its
     * position in the sequence follows the parcel methods, not where the field is declared.
     */
    private List<ClauseInfo> clauseList; //险种附加险信息（含险种代码）

    private String locationCode;
    private String isDeleteCache;
    /**
     * Primitive, so it defaults to false, never holds null and travels in the parcel as a single
     * byte.
     */
    private boolean isNewTask;

    private String getRuleRole;
    private String barCode;
    //视频存放位置的code
    private String videoLocation;

    /**
     * Printed by toString together with businessNo, status and removeType; every other field is
     * left out of that text.
     */
    private String exceedType;
    private String exceedDate; //"超期天数"

    // 是否为合并保单
    private String isConsolidation;
    private String isGoodStart;
    // 合并保单 业务号
    private List<BusinessNoList> consolidationBusinessNoList;
    // 移除类型
    private String removeType;
    //是否是三期新任务
    private boolean isNewTaskThree;

    private String signPhase;
    /**
     * The only list parceled with writeList and readArrayList instead of writeTypedList and an
     * element CREATOR, so each element is written with a type tag of its own.
     */
    private List<PaRecoredExtendListBean> extendList;

    // 文件上传状态
    private int fileUploadState;

    /**
     * Two records are equal when Objects.equals finds their business numbers equal, so two records
     * whose business numbers are both null are also equal. Every other field, status included, may
     * differ. Because the type check is instanceof, an instance of a subclass can equal a plain
     * record.
     */
    @Override
    public boolean equals(Object o) {
        // Describes this call to the dispatcher with the argument o and the primitive boolean
        // return type; when the dispatcher reports isSupported, its result, unboxed to boolean,
        // replaces the whole local comparison, including the identity shortcut below.
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4671, new Class[]{Object.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        } else if (this == o) {
            return true;
        } else {
            // instanceof is false for null, so equals(null) returns false here without a separate
            // null check.
            if (!(o instanceof PaRecoredRecordListBean)) {
                return false;
            }
            PaRecoredRecordListBean that = (PaRecoredRecordListBean) o;
            // Reads through getBusinessNo on both sides rather than the field, so a subclass that
            // overrides the getter changes equality as well.
            return Objects.equals(getBusinessNo(), that.getBusinessNo());
        }
    }

    /**
     * Hashes only businessNo, matching equals, so unpatched equal records always share a hash.
     * Objects.hash wraps its argument in an array and returns 31 plus the element's hash: a null
     * business number gives 31, and "A" (hash 65) gives 96.
     */
    @Override
    public int hashCode() {
        // An empty argument array and Integer.TYPE describe this no-argument call; a supported
        // result is unboxed to the int returned.
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 4672, new Class[0], Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        return Objects.hash(getBusinessNo());
    }

    /**
     * Rebuilds a record from a Parcel by reading each field in exactly the order writeToParcel
     * wrote it. Parcel values carry no names, so one read out of step shifts every later field:
     * reading businessNo before applicationName would put the applicant name into businessNo, and
     * equals would then compare names. Adding, removing or moving a field means editing both
     * methods at the same position. The Parcel must be positioned at the start of data written by
     * writeToParcel.
     */
    public PaRecoredRecordListBean(Parcel in) {
        // readString gives back null wherever writeToParcel wrote a null string, so unset fields
        // survive the round trip as null rather than becoming empty strings.
        drType = in.readString();
        applicationName = in.readString();
        businessNo = in.readString();
        checkTime = in.readString();
        recordTimeEnd = in.readString();
        checkType = in.readString();
        checkView = in.readString();
        companyNo = in.readString();
        empNo = in.readString();
        empName = in.readString();
        empIdNo = in.readString();
        empIdType = in.readString();
        aiResult = in.readString();
        idIcpDrInfo = in.readString();
        key = in.readString();
        screenVideoKey = in.readString();
        ruleCode = in.readString();
        orgCode = in.readString();
        secondOrgName = in.readString();
        productName = in.readString();
        productTypeName = in.readString();
        productType = in.readString();
        sourcePath = in.readString();
        screenVideoSourcePath = in.readString();
        // status is read here, well after the identity fields, because this is where writeToParcel
        // puts it.
        status = in.readString();
        firstCheckStatus = in.readString();
        appIdNo = in.readString();
        appIdType = in.readString();
        applicationAge = in.readString();
        applicationBirthday = in.readString();
        // Pairs with writeTypedList: a list written as null comes back null, and an empty list
        // comes back as a new empty ArrayList. Each element is rebuilt by the element type's
        // CREATOR, which must consume exactly what that element wrote or the strings after the
        // list are misread.
        extendCheckList = in.createTypedArrayList(OcftDrExtendCheckListBean.CREATOR);
        mainInsuranIdType = in.readString();
        mainInsuranIdNo = in.readString();
        mainInsurantAge = in.readString();
        mainInsurantName = in.readString();
        channelCode = in.readString();
        paymentNo = in.readString();
        eachPremium = in.readString();
        paymentPeriod = in.readString();
        insurancePeriodType = in.readString();
        insurancePeriod = in.readString();
        aiCmdResultMark = in.readString();
        isSameOne = in.readString();
        isSaleDeathInsurance = in.readString();
        drLocation = in.readString();
        // Read between drLocation and batchNo, mirroring where writeToParcel places productList.
        productList = in.createTypedArrayList(ProductInfo.CREATOR);
        batchNo = in.readString();
        firstPremium = in.readString();
        // The four result lists follow in the order ai, manual, point, policy; swapping any two
        // would hand one CREATOR another type's data.
        aiCheckResultList = in.createTypedArrayList(AiCheckResult.CREATOR);
        manualCheckResultList = in.createTypedArrayList(ManualCheckResult.CREATOR);
        pointCheckResultList = in.createTypedArrayList(PointCheckResult.CREATOR);
        policyCheckResultList = in.createTypedArrayList(PolicyCheckResult.CREATOR);
        applyDate = in.readString();
        appInsRelation = in.readString();
        insuranceChannel = in.readString();
        insuranceChannelCN = in.readString();
        firstPeriod = in.readString();
        ruleVersion = in.readString();
        broadcastType = in.readString();
        isControlRecord = in.readString();
        isBaofRecord = in.readString();
        isSelfRec = in.readString();
        applicationGender = in.readString();
        fileShowMode = in.readString();
        productCode = in.readString();
        isSecondEmp = in.readString();
        secondEmpIdType = in.readString();
        secondEmpIdNo = in.readString();
        secondEmpNo = in.readString();
        secondEmpName = in.readString();
        applicationIndustry = in.readString();
        applicationTel = in.readString();
        applicationAddress = in.readString();
        mainInsurantIndustry = in.readString();
        mainInsurantTel = in.readString();
        mainInsurantAddress = in.readString();
        cashValue = in.readString();
        applicationRevenue = in.readString();
        mainInsurantRevenue = in.readString();
        otherInsurantRevenue = in.readString();
        hasOtherInsurant = in.readString();
        otherInsuranIdType = in.readString();
        otherInsurantNo = in.readString();
        otherInsurantName = in.readString();
        otherInsurantGender = in.readString();
        otherInsurantAge = in.readString();
        otherInsurantBirthday = in.readString();
        otherInsurantIndustry = in.readString();
        otherInsurantTel = in.readString();
        otherInsurantAddress = in.readString();
        otherToApplicationRelationShip = in.readString();
        otherToMainInsurantRelationShip = in.readString();
        // Read raw, so a null written here stays null in the field; only the getter turns null
        // into an empty string.
        isControlComplaintMoreThanTwo = in.readString();
        mainInsurantGender = in.readString();
        mainInsurantBirthday = in.readString();
        drPeopleNum = in.readString();
        relateId = in.readString();
        recordMode = in.readString();
        recordModeTemp = in.readString();
        posType = in.readString();
        // The second-insured fields start here and run through applyAndinsSecondIsOne, each as one
        // string in the same sequence writeToParcel uses.
        hasSecondInsurant = in.readString();
        insSecondIdType = in.readString();
        insSecondNo = in.readString();
        insSecondName = in.readString();
        insSecondGender = in.readString();
        insSecondAge = in.readString();
        insSecondTel = in.readString();
        insSecondAddress = in.readString();
        insSecondAppRelation = in.readString();
        insSecondRevenue = in.readString();
        insSecondIndustry = in.readString();
        insSecondBirthday = in.readString();
        applyAndinsSecondIsOne = in.readString();
        isInstantRepeat = in.readString();
        // The beneficiary fields for the first and then the second insured follow, then the two
        // beneficiary types and the beneficiary list, in that order.
        isInsFirstLegalBeneficiary = in.readString();
        insFirstBeneficiaryDeathIdType = in.readString();
        insFirstBeneficiaryDeathNo = in.readString();
        insFirstBeneficiaryDeathTel = in.readString();
        insFirstBeneficiaryDeathAge = in.readString();
        isInsSecondLegalBeneficiary = in.readString();
        insSecondBeneficiaryDeathIdType = in.readString();
        insSecondBeneficiaryDeathNo = in.readString();
        insSecondBeneficiaryDeathTel = in.readString();
        insSecondBeneficiaryDeathAge = in.readString();
        insBeneType = in.readString();
        insSecondBeneType = in.readString();
        // Elements are rebuilt through BeneficiaryDetail.CREATOR; a list written as null reads
        // back as null.
        benesInfoList = in.createTypedArrayList(BeneficiaryDetail.CREATOR);
        executeRoleCombination = in.readString();
        rtcVideoStatus = in.readString();
        locationCode = in.readString();
        isDeleteCache = in.readString();
        // Booleans travel as one byte: writeToParcel writes 1 for true and 0 for false, and any
        // non-zero byte reads back as true.
        isNewTask = in.readByte() != 0;
        getRuleRole = in.readString();
        barCode = in.readString();
        clauseList = in.createTypedArrayList(ClauseInfo.CREATOR);
        videoLocation = in.readString();
        isConsolidation = in.readString();
        isGoodStart = in.readString();
        // Each element goes through BusinessNoList.CREATOR, which reads exactly one string per
        // element.
        consolidationBusinessNoList = in.createTypedArrayList(BusinessNoList.CREATOR);
        exceedType = in.readString();
        exceedDate = in.readString();
        removeType = in.readString();
        // Second boolean stored as a byte, read in the same slot writeToParcel uses, between
        // removeType and signPhase.
        isNewTaskThree = in.readByte() != 0;
        signPhase = in.readString();
        // Pairs with writeList: each element was written with its own type tag and is read back
        // through the tag, using PaRecoredExtendListBean's class loader to find Parcelable
        // classes. A list written as null comes back null.
        extendList = in.readArrayList(PaRecoredExtendListBean.class.getClassLoader());
        // The last value in the parcel; readInt pairs with writeInt, and a record whose state was
        // never set parcels and reads back as 0.
        fileUploadState = in.readInt();
    }

    /**
     * The Parcelable.Creator that Android looks up by the static name CREATOR when unparceling
     * this class; Creator resolves to Parcelable.Creator because the class implements Parcelable.
     * The anonymous class is raw, so createFromParcel and newArray return Object and Object[] and
     * forward to the typed createBean and newBeanArray.
     */
    public static final Creator<PaRecoredRecordListBean> CREATOR = new Creator() {
        public static PatchRedirect changeQuickRedirect;

        // Offers the call to the dispatcher first; otherwise runs the Parcel constructor, which
        // consumes this record's fields from the current Parcel position.
        public PaRecoredRecordListBean createBean(Parcel in) {
            PatchResult patchResult = PatchDispatcher.proxy(new Object[]{in}, this, changeQuickRedirect, false, 4674, new Class[]{Parcel.class}, PaRecoredRecordListBean.class);
            if (patchResult.isSupported) {
                return (PaRecoredRecordListBean) patchResult.result;
            }
            return new PaRecoredRecordListBean(in);
        }

        // Returns an array of size null slots; it has no patch check of its own, and a negative
        // size throws NegativeArraySizeException as any Java array creation does.
        public PaRecoredRecordListBean[] newBeanArray(int size) {
            return new PaRecoredRecordListBean[size];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchResult patchResult = PatchDispatcher.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 4676, new Class[]{Parcel.class}, Object.class);
            if (patchResult.isSupported) {
                return patchResult.result;
            }
            return createBean(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            // The int is boxed with new Integer so it can sit in the dispatcher's Object array,
            // while Integer.TYPE tells the dispatcher the declared parameter is the primitive int.
            PatchResult patchResult = PatchDispatcher.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4675, new Class[]{Integer.TYPE}, Object[].class);
            if (patchResult.isSupported) {
                return (Object[]) patchResult.result;
            }
            return newBeanArray(i);
        }
    };

    /**
     * Leaves every reference field null, both booleans false and fileUploadState 0. It must be
     * declared because declaring the Parcel constructor removes Java's implicit no-argument
     * constructor.
     */
    public PaRecoredRecordListBean() {
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    /**
     * Reads the same recordTimeEnd field as getRecordTimeEnd, so the two getter and setter pairs
     * are aliases: a value set through setRecordEndTime is seen by getRecordTimeEnd, and the
     * reverse.
     */
    public String getRecordEndTime() {
        return recordTimeEnd;
    }

    /**
     * Writes recordTimeEnd, the same field setRecordTimeEnd writes; whichever setter runs last
     * wins.
     */
    public void setRecordEndTime(String recordTimeEnd) {
        this.recordTimeEnd = recordTimeEnd;
    }

    public String getDrType() {
        return drType;
    }

    public void setDrType(String drType) {
        this.drType = drType;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getAiResult() {
        return aiResult;
    }

    public void setAiResult(String aiResult) {
        this.aiResult = aiResult;
    }

    public String getFirstCheckStatus() {
        return firstCheckStatus;
    }

    public void setFirstCheckStatus(String firstCheckStatus) {
        this.firstCheckStatus = firstCheckStatus;
    }

    /**
     * equals and hashCode call this getter rather than reading the field, so overriding it in a
     * subclass changes equality too.
     */
    public String getBusinessNo() {
        return businessNo;
    }

    /**
     * Changes this record's identity. While the record is in a HashSet or is a HashMap key,
     * changing the number moves its hash away from the bucket it was stored in, so contains and
     * remove stop finding it; remove the record, set the number, then add it back.
     */
    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public String getCheckView() {
        return checkView;
    }

    public void setCheckView(String checkView) {
        this.checkView = checkView;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Any string is stored; a status change does not alter equals or hashCode.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the returned list
     * changes this record and what writeToParcel later writes.
     */
    public List<PointCheckResult> getPointCheckResultList() {
        return pointCheckResultList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up in
     * this record; null is accepted and parcels as a null list.
     */
    public void setPointCheckResultList(List<PointCheckResult> pointCheckResultList) {
        this.pointCheckResultList = pointCheckResultList;
    }

    public List<ManualCheckResult> getManualCheckResultList() {
        return manualCheckResultList;
    }

    public void setManualCheckResultList(List<ManualCheckResult> manualCheckResultList) {
        this.manualCheckResultList = manualCheckResultList;
    }

    public List<PolicyCheckResult> getPolicyCheckResultList() {
        return policyCheckResultList;
    }

    public void setPolicyCheckResultList(List<PolicyCheckResult> policyCheckResultList) {
        this.policyCheckResultList = policyCheckResultList;
    }

    public String getRuleCode() {
        return ruleCode;
    }

    public void setRuleCode(String ruleCode) {
        this.ruleCode = ruleCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getAppIdNo() {
        return appIdNo;
    }

    public void setAppIdNo(String appIdNo) {
        this.appIdNo = appIdNo;
    }

    public String getIdIcpDrInfo() {
        return idIcpDrInfo;
    }

    public void setIdIcpDrInfo(String idIcpDrInfo) {
        this.idIcpDrInfo = idIcpDrInfo;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public String getAppIdType() {
        return appIdType;
    }

    public void setAppIdType(String appIdType) {
        this.appIdType = appIdType;
    }

    public String getApplicationAge() {
        return applicationAge;
    }

    public void setApplicationAge(String applicationAge) {
        this.applicationAge = applicationAge;
    }

    public String getApplicationBirthday() {
        return applicationBirthday;
    }

    public void setApplicationBirthday(String applicationBirthday) {
        this.applicationBirthday = applicationBirthday;
    }

    /**
     * Returns the stored list itself; it may be null when none was set or a null list was
     * parceled.
     */
    public List<OcftDrExtendCheckListBean> getExtendCheckList() {
        return extendCheckList;
    }

    public void setExtendCheckList(List<OcftDrExtendCheckListBean> extendCheckList) {
        this.extendCheckList = extendCheckList;
    }

    public String getMainInsuranIdType() {
        return mainInsuranIdType;
    }

    public void setMainInsuranIdType(String mainInsuranIdType) {
        this.mainInsuranIdType = mainInsuranIdType;
    }

    public String getMainInsuranIdNo() {
        return mainInsuranIdNo;
    }

    public void setMainInsuranIdNo(String mainInsuranIdNo) {
        this.mainInsuranIdNo = mainInsuranIdNo;
    }

    public String getMainInsurantAge() {
        return mainInsurantAge;
    }

    public void setMainInsurantAge(String mainInsurantAge) {
        this.mainInsurantAge = mainInsurantAge;
    }

    public String getMainInsurantName() {
        return mainInsurantName;
    }

    public void setMainInsurantName(String mainInsurantName) {
        this.mainInsurantName = mainInsurantName;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }

    public String getEachPremium() {
        return eachPremium;
    }

    public void setEachPremium(String eachPremium) {
        this.eachPremium = eachPremium;
    }

    public String getPaymentPeriod() {
        return paymentPeriod;
    }

    public void setPaymentPeriod(String paymentPeriod) {
        this.paymentPeriod = paymentPeriod;
    }

    public String getInsurancePeriodType() {
        return insurancePeriodType;
    }

    public void setInsurancePeriodType(String insurancePeriodType) {
        this.insurancePeriodType = insurancePeriodType;
    }

    public String getInsurancePeriod() {
        return insurancePeriod;
    }

    public void setInsurancePeriod(String insurancePeriod) {
        this.insurancePeriod = insurancePeriod;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getIsSameOne() {
        return isSameOne;
    }

    public void setIsSameOne(String isSameOne) {
        this.isSameOne = isSameOne;
    }

    public String getIsSaleDeathInsurance() {
        return isSaleDeathInsurance;
    }

    public void setIsSaleDeathInsurance(String isSaleDeathInsurance) {
        this.isSaleDeathInsurance = isSaleDeathInsurance;
    }

    public String getDrLocation() {
        return drLocation;
    }

    public void setDrLocation(String drLocation) {
        this.drLocation = drLocation;
    }

    public List<ProductInfo> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductInfo> productList) {
        this.productList = productList;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getFirstPremium() {
        return firstPremium;
    }

    public void setFirstPremium(String firstPremium) {
        this.firstPremium = firstPremium;
    }

    /**
     * Returns the stored list without copying; null when unset.
     */
    public List<AiCheckResult> getAiCheckResultList() {
        return aiCheckResultList;
    }

    public void setAiCheckResultList(List<AiCheckResult> aiCheckResultList) {
        this.aiCheckResultList = aiCheckResultList;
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

    public String getFirstPeriod() {
        return firstPeriod;
    }

    public void setFirstPeriod(String firstPeriod) {
        this.firstPeriod = firstPeriod;
    }

    public String getRuleVersion() {
        return ruleVersion;
    }

    public void setRuleVersion(String ruleVersion) {
        this.ruleVersion = ruleVersion;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getBroadcastType() {
        return broadcastType;
    }

    public void setBroadcastType(String broadcastType) {
        this.broadcastType = broadcastType;
    }

    public String getIsControlRecord() {
        return isControlRecord;
    }

    public void setIsControlRecord(String isControlRecord) {
        this.isControlRecord = isControlRecord;
    }

    public String getApplicationGender() {
        return applicationGender;
    }

    public void setApplicationGender(String applicationGender) {
        this.applicationGender = applicationGender;
    }

    public String getFileShowMode() {
        return fileShowMode;
    }

    public void setFileShowMode(String fileShowMode) {
        this.fileShowMode = fileShowMode;
    }

    public String getSecondOrgName() {
        return secondOrgName;
    }

    public void setSecondOrgName(String secondOrgName) {
        this.secondOrgName = secondOrgName;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getIsSecondEmp() {
        return isSecondEmp;
    }

    public void setIsSecondEmp(String isSecondEmp) {
        this.isSecondEmp = isSecondEmp;
    }

    public String getEmpIdNo() {
        return empIdNo;
    }

    public void setEmpIdNo(String empIdNo) {
        this.empIdNo = empIdNo;
    }

    public String getEmpIdType() {
        return empIdType;
    }

    public void setEmpIdType(String empIdType) {
        this.empIdType = empIdType;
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

    /**
     * The only getter here that never returns null: a null field comes back as "", so callers can
     * call equals on the result directly. The field itself still holds null, and writeToParcel
     * writes that raw value.
     */
    public String getIsControlComplaintMoreThanTwo() {
        return isControlComplaintMoreThanTwo == null ? "" : isControlComplaintMoreThanTwo;
    }

    /**
     * Stores the value as given, null included; only the getter substitutes an empty string.
     */
    public void setIsControlComplaintMoreThanTwo(String isControlComplaintMoreThanTwo) {
        this.isControlComplaintMoreThanTwo = isControlComplaintMoreThanTwo;
    }

    public String getMainInsurantGender() {
        return mainInsurantGender;
    }

    public void setMainInsurantGender(String mainInsurantGender) {
        this.mainInsurantGender = mainInsurantGender;
    }

    public String getMainInsurantBirthday() {
        return mainInsurantBirthday;
    }

    public void setMainInsurantBirthday(String mainInsurantBirthday) {
        this.mainInsurantBirthday = mainInsurantBirthday;
    }

    /**
     * Alias of getRecordEndTime; both return recordTimeEnd.
     */
    public String getRecordTimeEnd() {
        return recordTimeEnd;
    }

    /**
     * Writes the same field as setRecordEndTime.
     */
    public void setRecordTimeEnd(String recordTimeEnd) {
        this.recordTimeEnd = recordTimeEnd;
    }

    public String getDrPeopleNum() {
        return drPeopleNum;
    }

    public void setDrPeopleNum(String drPeopleNum) {
        this.drPeopleNum = drPeopleNum;
    }

    public String getRelateId() {
        return relateId;
    }

    public void setRelateId(String relateId) {
        this.relateId = relateId;
    }

    public String getRecordMode() {
        return recordMode;
    }

    public void setRecordMode(String recordMode) {
        this.recordMode = recordMode;
    }

    public String getRecordModeTemp() {
        return recordModeTemp;
    }

    public void setRecordModeTemp(String recordModeTemp) {
        this.recordModeTemp = recordModeTemp;
    }

    public String getPosType() {
        return posType;
    }

    public void setPosType(String posType) {
        this.posType = posType;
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

    public String getInsSecondRevenue() {
        return insSecondRevenue;
    }

    public void setInsSecondRevenue(String insSecondRevenue) {
        this.insSecondRevenue = insSecondRevenue;
    }

    public String getInsSecondIndustry() {
        return insSecondIndustry;
    }

    public void setInsSecondIndustry(String insSecondIndustry) {
        this.insSecondIndustry = insSecondIndustry;
    }

    public String getInsSecondBirthday() {
        return insSecondBirthday;
    }

    public void setInsSecondBirthday(String insSecondBirthday) {
        this.insSecondBirthday = insSecondBirthday;
    }

    public String getApplyAndinsSecondIsOne() {
        return applyAndinsSecondIsOne;
    }

    public void setApplyAndinsSecondIsOne(String applyAndinsSecondIsOne) {
        this.applyAndinsSecondIsOne = applyAndinsSecondIsOne;
    }

    public String getIsInstantRepeat() {
        return isInstantRepeat;
    }

    public void setIsInstantRepeat(String isInstantRepeat) {
        this.isInstantRepeat = isInstantRepeat;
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
     * Returns the stored beneficiary list itself; null when none was set.
     */
    public List<BeneficiaryDetail> getBenesInfoList() {
        return benesInfoList;
    }

    public void setBenesInfoList(List<BeneficiaryDetail> benesInfoList) {
        this.benesInfoList = benesInfoList;
    }

    public String getExecuteRoleCombination() {
        return executeRoleCombination;
    }

    public void setExecuteRoleCombination(String executeRoleCombination) {
        this.executeRoleCombination = executeRoleCombination;
    }

    public String getRtcVideoStatus() {
        return rtcVideoStatus;
    }

    public void setRtcVideoStatus(String rtcVideoStatus) {
        this.rtcVideoStatus = rtcVideoStatus;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public String getIsDeleteCache() {
        return isDeleteCache;
    }

    public void setIsDeleteCache(String isDeleteCache) {
        this.isDeleteCache = isDeleteCache;
    }

    /**
     * Boolean accessor pair following the JavaBeans is and set pattern for a boolean property; the
     * value defaults to false.
     */
    public boolean isNewTask() {
        return isNewTask;
    }

    public void setNewTask(boolean newTask) {
        isNewTask = newTask;
    }

    public String getGetRuleRole() {
        return getRuleRole;
    }

    public void setGetRuleRole(String getRuleRole) {
        this.getRuleRole = getRuleRole;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    /**
     * Returns the stored clause list itself, which may be null.
     */
    public List<ClauseInfo> getClauseList() {
        return clauseList;
    }

    public void setClauseList(List<ClauseInfo> clauseList) {
        this.clauseList = clauseList;
    }

    public String getVideoLocation() {
        return videoLocation;
    }

    public void setVideoLocation(String videoLocation) {
        this.videoLocation = videoLocation;
    }

    public String getSignPhase() {
        return signPhase;
    }

    public void setSignPhase(String signPhase) {
        this.signPhase = signPhase;
    }

    /**
     * Returns the stored list; after unparceling it is the ArrayList built by readArrayList, or
     * null.
     */
    public List<PaRecoredExtendListBean> getExtendList() {
        return extendList;
    }

    public void setExtendList(List<PaRecoredExtendListBean> extendList) {
        this.extendList = extendList;
    }

    /**
     * Prints only businessNo, status, exceedType and removeType, so the personal and policy fields
     * never appear in this text. Null fields print as the word null inside the quotes: with
     * businessNo "B1", status "05" and the other two unset, the result is
     * PaRecoredRecordListBean{businessNo='B1', status='05', exceedType='null', removeType='null'}.
     */
    @Override public String toString() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 4670, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return "PaRecoredRecordListBean{" +
                "businessNo='" + businessNo + '\'' +
                ", status='" + status + '\'' +
                ", exceedType='" + exceedType + '\'' +
                ", removeType='" + removeType + '\'' +
                '}';
    }

    /**
     * Returns 0, which sets no CONTENTS_FILE_DESCRIPTOR bit for this object.
     */
    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field to dest in the fixed sequence the Parcel constructor reads back; strings
     * go through writeString, lists through writeTypedList or writeList, the two booleans as bytes
     * and fileUploadState as an int. The flags argument is not passed on, because the
     * writeTypedList form used here writes its elements with flags 0.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // When the dispatcher handles the call nothing is written here, so the patched code alone
        // decides what goes into dest and has to produce the layout the Parcel constructor
        // expects.
        if (PatchDispatcher.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 4673, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // drType, applicationName and businessNo lead in that order, matching the first three
        // reads in the constructor rather than the declaration order.
        dest.writeString(drType);
        dest.writeString(applicationName);
        dest.writeString(businessNo);
        dest.writeString(checkTime);
        dest.writeString(recordTimeEnd);
        dest.writeString(checkType);
        dest.writeString(checkView);
        dest.writeString(companyNo);
        dest.writeString(empNo);
        dest.writeString(empName);
        dest.writeString(empIdNo);
        dest.writeString(empIdType);
        dest.writeString(aiResult);
        dest.writeString(idIcpDrInfo);
        dest.writeString(key);
        dest.writeString(screenVideoKey);
        dest.writeString(ruleCode);
        dest.writeString(orgCode);
        dest.writeString(secondOrgName);
        dest.writeString(productName);
        dest.writeString(productTypeName);
        dest.writeString(productType);
        dest.writeString(sourcePath);
        dest.writeString(screenVideoSourcePath);
        dest.writeString(status);
        dest.writeString(firstCheckStatus);
        dest.writeString(appIdNo);
        dest.writeString(appIdType);
        dest.writeString(applicationAge);
        dest.writeString(applicationBirthday);
        // writeTypedList writes the list size first, or -1 for a null list, then each element
        // through its own writeToParcel; createTypedArrayList relies on that size.
        dest.writeTypedList(extendCheckList);
        dest.writeString(mainInsuranIdType);
        dest.writeString(mainInsuranIdNo);
        dest.writeString(mainInsurantAge);
        dest.writeString(mainInsurantName);
        dest.writeString(channelCode);
        dest.writeString(paymentNo);
        dest.writeString(eachPremium);
        dest.writeString(paymentPeriod);
        dest.writeString(insurancePeriodType);
        dest.writeString(insurancePeriod);
        dest.writeString(aiCmdResultMark);
        dest.writeString(isSameOne);
        dest.writeString(isSaleDeathInsurance);
        dest.writeString(drLocation);
        dest.writeTypedList(productList);
        dest.writeString(batchNo);
        dest.writeString(firstPremium);
        // Same ai, manual, point, policy order the constructor reads.
        dest.writeTypedList(aiCheckResultList);
        dest.writeTypedList(manualCheckResultList);
        dest.writeTypedList(pointCheckResultList);
        dest.writeTypedList(policyCheckResultList);
        dest.writeString(applyDate);
        dest.writeString(appInsRelation);
        dest.writeString(insuranceChannel);
        dest.writeString(insuranceChannelCN);
        dest.writeString(firstPeriod);
        dest.writeString(ruleVersion);
        dest.writeString(broadcastType);
        dest.writeString(isControlRecord);
        dest.writeString(isBaofRecord);
        dest.writeString(isSelfRec);
        dest.writeString(applicationGender);
        dest.writeString(fileShowMode);
        dest.writeString(productCode);
        dest.writeString(isSecondEmp);
        dest.writeString(secondEmpIdType);
        dest.writeString(secondEmpIdNo);
        dest.writeString(secondEmpNo);
        dest.writeString(secondEmpName);
        dest.writeString(applicationIndustry);
        dest.writeString(applicationTel);
        dest.writeString(applicationAddress);
        dest.writeString(mainInsurantIndustry);
        dest.writeString(mainInsurantTel);
        dest.writeString(mainInsurantAddress);
        dest.writeString(cashValue);
        dest.writeString(applicationRevenue);
        dest.writeString(mainInsurantRevenue);
        dest.writeString(otherInsurantRevenue);
        dest.writeString(hasOtherInsurant);
        dest.writeString(otherInsuranIdType);
        dest.writeString(otherInsurantNo);
        dest.writeString(otherInsurantName);
        dest.writeString(otherInsurantGender);
        dest.writeString(otherInsurantAge);
        dest.writeString(otherInsurantBirthday);
        dest.writeString(otherInsurantIndustry);
        dest.writeString(otherInsurantTel);
        dest.writeString(otherInsurantAddress);
        dest.writeString(otherToApplicationRelationShip);
        dest.writeString(otherToMainInsurantRelationShip);
        // Writes the raw field, so a null here reads back as null even though the getter reports
        // "".
        dest.writeString(isControlComplaintMoreThanTwo);
        dest.writeString(mainInsurantGender);
        dest.writeString(mainInsurantBirthday);
        dest.writeString(drPeopleNum);
        dest.writeString(relateId);
        dest.writeString(recordMode);
        dest.writeString(recordModeTemp);
        dest.writeString(posType);
        dest.writeString(hasSecondInsurant);
        dest.writeString(insSecondIdType);
        dest.writeString(insSecondNo);
        dest.writeString(insSecondName);
        dest.writeString(insSecondGender);
        dest.writeString(insSecondAge);
        dest.writeString(insSecondTel);
        dest.writeString(insSecondAddress);
        dest.writeString(insSecondAppRelation);
        dest.writeString(insSecondRevenue);
        dest.writeString(insSecondIndustry);
        dest.writeString(insSecondBirthday);
        dest.writeString(applyAndinsSecondIsOne);
        dest.writeString(isInstantRepeat);
        dest.writeString(isInsFirstLegalBeneficiary);
        dest.writeString(insFirstBeneficiaryDeathIdType);
        dest.writeString(insFirstBeneficiaryDeathNo);
        dest.writeString(insFirstBeneficiaryDeathTel);
        dest.writeString(insFirstBeneficiaryDeathAge);
        dest.writeString(isInsSecondLegalBeneficiary);
        dest.writeString(insSecondBeneficiaryDeathIdType);
        dest.writeString(insSecondBeneficiaryDeathNo);
        dest.writeString(insSecondBeneficiaryDeathTel);
        dest.writeString(insSecondBeneficiaryDeathAge);
        dest.writeString(insBeneType);
        dest.writeString(insSecondBeneType);
        // The beneficiary list closes the beneficiary fields, right after the two beneficiary type
        // strings.
        dest.writeTypedList(benesInfoList);
        dest.writeString(executeRoleCombination);
        dest.writeString(rtcVideoStatus);
        dest.writeString(locationCode);
        dest.writeString(isDeleteCache);
        // true becomes byte 1 and false byte 0; the constructor reads any non-zero byte as true.
        dest.writeByte(isNewTask ? (byte) 1 : (byte) 0);
        dest.writeString(getRuleRole);
        dest.writeString(barCode);
        dest.writeTypedList(clauseList);
        dest.writeString(videoLocation);
        dest.writeString(isConsolidation);
        dest.writeString(isGoodStart);
        // Each BusinessNoList element writes just its one string, so this block is the size
        // followed by those strings.
        dest.writeTypedList(consolidationBusinessNoList);
        dest.writeString(exceedType);
        dest.writeString(exceedDate);
        dest.writeString(removeType);
        // Second boolean byte, between removeType and signPhase, the slot the constructor reads it
        // from.
        dest.writeByte(isNewTaskThree ? (byte) 1 : (byte) 0);
        dest.writeString(signPhase);
        // writeList tags each element with its type before writing it, which is why the
        // constructor needs a class loader to read this list back.
        dest.writeList(extendList);
        // Written last, after extendList, matching the constructor's final readInt.
        dest.writeInt(fileUploadState);
    }

    public String getScreenVideoSourcePath() {
        return screenVideoSourcePath;
    }

    public void setScreenVideoSourcePath(String screenVideoSourcePath) {
        this.screenVideoSourcePath = screenVideoSourcePath;
    }

    public String getScreenVideoKey() {
        return screenVideoKey;
    }

    public void setScreenVideoKey(String screenVideoKey) {
        this.screenVideoKey = screenVideoKey;
    }

    public String getAiCmdResultMark() {
        return aiCmdResultMark;
    }

    public void setAiCmdResultMark(String aiCmdResultMark) {
        this.aiCmdResultMark = aiCmdResultMark;
    }

    /**
     * Defaults to false; parceled as a byte next to removeType.
     */
    public boolean isNewTaskThree() {
        return isNewTaskThree;
    }

    public void setNewTaskThree(boolean newTaskThree) {
        isNewTaskThree = newTaskThree;
    }

    public String getRemoveType() {
        return removeType;
    }

    public void setRemoveType(String removeType) {
        this.removeType = removeType;
    }

    /**
     * 文件上传状态
     *
     * @return int
     */
    public int getFileUploadState() {
        // Plain int with no named codes in this class; 0 until set or read from a parcel.
        return fileUploadState;
    }

    /**
     * 文件上传状态
     *
     * @param fileUploadState int
     */
    public void setFileUploadState(int fileUploadState) {
        this.fileUploadState = fileUploadState;
    }

    /**
     * One of the four fields toString prints.
     */
    public String getExceedType() {
        return exceedType;
    }

    public void setExceedType(String exceedType) {
        this.exceedType = exceedType;
    }

    /**
     * Kept as a string, so this class does no arithmetic on the overdue days.
     */
    public String getExceedDate() {
        return exceedDate;
    }

    public void setExceedDate(String exceedDate) {
        this.exceedDate = exceedDate;
    }

    public String getIsConsolidation() {
        return isConsolidation;
    }

    public void setIsConsolidation(String isConsolidation) {
        this.isConsolidation = isConsolidation;
    }

    public String getIsGoodStart() {
        return isGoodStart;
    }

    public void setIsGoodStart(String isGoodStart) {
        this.isGoodStart = isGoodStart;
    }

    /**
     * Returns the stored list itself; its elements hold business numbers of their own that do not
     * affect this record's equals.
     */
    public List<BusinessNoList> getConsolidationBusinessNoList() {
        return consolidationBusinessNoList;
    }

    public void setConsolidationBusinessNoList(List<BusinessNoList> consolidationBusinessNoList) {
        this.consolidationBusinessNoList = consolidationBusinessNoList;
    }

    /**
     * A single consolidation business number wrapped so that it can travel in a typed list inside
     * the outer record's parcel; it writes and reads just that one string. It does not override
     * equals or hashCode, so two wrappers holding the same number are still different objects for
     * list lookups.
     */
    public static class BusinessNoList implements Parcelable, Serializable {
        public static PatchRedirect changeQuickRedirect;

        /**
         * Reads the one string writeToParcel wrote. This is the only declared constructor, so Java
         * supplies no no-argument one.
         */
        public BusinessNoList(Parcel in) {
            consolidationBusinessNo = in.readString();
        }

        /**
         * Built in a static initializer instead of a field initializer; either way it is ready
         * before any code can reach CREATOR.
         */
        public static final Creator<BusinessNoList> CREATOR;
        static {
            CREATOR = new Creator() {
                public static PatchRedirect changeQuickRedirect;

                // Offers the call to the dispatcher, otherwise builds the wrapper from the Parcel
                // constructor, consuming one string.
                public BusinessNoList createBean(Parcel in) {
                    PatchResult patchResult = PatchDispatcher.proxy(new Object[]{in}, this, changeQuickRedirect, false, 4678, new Class[]{Parcel.class}, BusinessNoList.class);
                    if (patchResult.isSupported) {
                        return (BusinessNoList) patchResult.result;
                    }
                    return new BusinessNoList(in);
                }

                // Returns an array of size null slots with no patch check of its own.
                public BusinessNoList[] newBeanArray(int size) {
                    return new BusinessNoList[size];
                }

                @Override
                public Object createFromParcel(Parcel parcel) {
                    PatchResult patchResult = PatchDispatcher.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 4680, new Class[]{Parcel.class}, Object.class);
                    if (patchResult.isSupported) {
                        return patchResult.result;
                    }
                    return createBean(parcel);
                }

                @Override
                public Object[] newArray(int i) {
                    // Boxes the size for the dispatcher's argument array while Integer.TYPE
                    // records the primitive parameter type.
                    PatchResult patchResult = PatchDispatcher.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4679, new Class[]{Integer.TYPE}, Object[].class);
                    if (patchResult.isSupported) {
                        return (Object[]) patchResult.result;
                    }
                    return newBeanArray(i);
                }
            };
        }
        /**
         * Declared after the static block, but field order has no effect on the parcel, which
         * holds only this value.
         */
        private String consolidationBusinessNo;

        /**
         * Named getBusinessNo but returns consolidationBusinessNo, which is separate from the
         * outer record's businessNo and from the outer equals.
         */
        public String getBusinessNo() {
            return consolidationBusinessNo;
        }

        /**
         * Stores into consolidationBusinessNo; the parameter name differs from the field it fills.
         */
        public void setBusinessNo(String businessNo) {
            this.consolidationBusinessNo = businessNo;
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchDispatcher.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 4677, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            dest.writeString(consolidationBusinessNo);
        }
    }
}
