package com.pingan.insurance.sdk.activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.recorder.PaRecordedBaseListener;
import com.garnonia.recorder.PaRecordedSDK;
import com.garnonia.recorder.bean.ActionConfigList;
import com.garnonia.recorder.bean.BeneficiaryDetail;
import com.garnonia.recorder.bean.PaRecordedInputParams;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.bean.ProductInfo;
import com.garnonia.recorder.manager.MultipleEmuInfoListManager;
import com.garnonia.recorder.util.ULInsuranceHelper;
import com.garnonia.sdkbuilder.R;
import com.pingan.aicertification.util.StringUtil;
import com.pingan.insurance.sdk.BaseActivity;
import com.pingan.insurance.sdk.bean.InsureDetail;
import com.pingan.insurance.sdk.bean.ProductDetail;
import com.pingan.insurance.sdk.utils.TransformBeanUtil;
import com.pingan.insurance.sdk.widget.OcftComplexEditText;
import com.pingan.insurance.sdk.widget.OcftExtendedPopWin;
import com.pingan.insurance.sdk.widget.OcftExtendedSwitch;
import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Second step of creating a task. It copies the insurance, insured, beneficiary and product
 * details from the form into insureDetail and params, then asks the recorder SDK's action config
 * which recording mode to use.
 */
public class NewTaskTwoActivity extends BaseActivity implements View.OnClickListener, OcftExtendedSwitch.onCheckedChangedListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    // 投保信息
    public InsureDetail insureDetail = new InsureDetail();

    // 控件
    public LinearLayout MaterialsLL;// 所需资料

    public OcftComplexEditText et_business_no;//第二经营场所法人身份证件号码
    public OcftComplexEditText et_business_name;//第二经营场所法人名称


    public OcftExtendedPopWin ul_businessType;


    // 基本保险信息
    public OcftComplexEditText insureSlipNumET;
    public OcftComplexEditText orgName;
    public OcftComplexEditText empIdNoET;



    public OcftExtendedPopWin ul_empType;
    public OcftComplexEditText applicationHolderET;
    public OcftComplexEditText holderIdNumET;
    public OcftComplexEditText ul_insure_birth_date;

    public OcftExtendedPopWin ul_idType;
    public OcftComplexEditText ul_insurer_birth_date;

    public OcftExtendedPopWin ul_insure_sex;
    public OcftComplexEditText et_insure_income;// 投保人收入
    public OcftExtendedSwitch ul_switch_us_for_second_insurer;
    public OcftComplexEditText et_insure_phone;
    public OcftComplexEditText et_insure_address;
    public OcftExtendedSwitch ul_switch_insurer_same;
    public OcftExtendedSwitch switchBeneficiary;
    public OcftExtendedSwitch switchSecBeneficiary;

    public OcftExtendedSwitch ul_switch_insurer_second_same;
    public OcftExtendedPopWin ul_insurer_type;
    public OcftExtendedPopWin ul_insurer_sex;
    public OcftComplexEditText et_insurer_num;
    public OcftComplexEditText insurerET;
    public OcftComplexEditText ul_insurer_second_age;
    public OcftExtendedPopWin ul_insurer_second_sex;
    public OcftComplexEditText et_insurer_phone;
    public OcftComplexEditText et_insurer_address;
    // 其他被保人信息
    public OcftExtendedPopWin ul_other_insurerType;
    public OcftComplexEditText et_other_insurer_no;
    public OcftComplexEditText et_other_insurer_name;
    public OcftComplexEditText ul_other_insurer_age;
    public OcftExtendedPopWin ul_other_insurer_sex;
    public OcftExtendedPopWin ul_insure_insurer_relative;
    public OcftExtendedSwitch ul_switch_other_insurer;


    public OcftExtendedSwitch ul_switch_us_for_business;
    public OcftExtendedPopWin ul_insurer_second_type;

    public OcftComplexEditText et_insurer_second_num;

    public OcftComplexEditText et_insurer_second;

    public OcftComplexEditText et_insurer_second_phone;

    public OcftComplexEditText et_insurer_second_address;

    public OcftExtendedPopWin ul_insure_insurer_second_relative;

    // 产品信息
    public List<ProductDetail> productListMain = new ArrayList<>();// 保存选购主险产品的信息
    /**
     * Add-on products are submitted after the main products and never become the first main.
     */
    public List<ProductDetail> productListSubsidiary = new ArrayList<>();// 保存选购附加险产品的信息

    // 其他
    public OcftComplexEditText et_first_period;
    public OcftExtendedPopWin saleChannelET;
    public OcftExtendedPopWin ul_throw_channel;
    /**
     * Maps the throw-channel picker's display text to the channel code sent with the order.
     */
    private Map<String, String> insuranceChannelMap = new ArrayMap<>();


    // 数据
    public PaRecordedInputParams params;
    /**
     * Merged with secBeneficiaryListMain into one list when params is built.
     */
    public List<BeneficiaryDetail> beneficiaryListMain = new ArrayList<>();// 第一被保人的受益人信息
    public List<BeneficiaryDetail> secBeneficiaryListMain = new ArrayList<>();// 第二被保人的受益人信息

    /**
     * Record-mode selector used in the action-config callback: "1" local, "2" remote or on-site,
     * and any other value, including the default "0", uses the configured mode.
     */
    private String isHandNewTask = "0";


    /**
     * Validates the form, copies it into insureDetail, builds params from it and starts the
     * action-config request. Each failed check shows a toast and returns before any recording
     * starts.
     */
    public void startRecording() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8013, new Class[0], void.class).isSupported) {
            return;
        }
        // The trimmed, upper-cased slip number goes to the log utility before validation, so it is
        // recorded even when verify() or a later check stops the method.
        OcftLogHttpUtil.getInstance().setItemRelIMap(insureSlipNumET.getInputContentText().toString().trim().toUpperCase());

        if (!verify()) {
            return;
        }

        // Recording needs at least one main product. With none, the toast asks for products when
        // the add-on list is also empty, and for a main product otherwise.
        if (productListMain.size() == 0) {
            if (productListSubsidiary.size() == 0) {
                PAFFToast.showCenter("请添加产品信息");
            } else {
                PAFFToast.showCenter("请添加主险信息");
            }
            return;
        }

        String materials_name = checkNeedMaterials();

        // checkNeedMaterials() returns null when nothing is missing. Its result blocks recording
        // only while the materials section is visible.
        if (MaterialsLL.getVisibility() == View.VISIBLE) {
            if (materials_name != null) {
                PAFFToast.showCenter(getString(R.string.ul_sdk_material_tips, materials_name));
                return;
            }
        }

        // 投保单号
        insureDetail.setBusinessNo(insureSlipNumET.getInputContentText().toString().trim().toUpperCase());
        insureDetail.setOrgName(orgName.getInputContentText().toString());
        // 经办人证件类型
        insureDetail.setEmpIdType(handleIdType(ul_empType.getRightTvText()));
        // 经办人证件号
        if (isHandNewTask()) {
            // ID numbers, names and phone numbers are copied from the form only when
            // isHandNewTask() holds. Otherwise insureDetail keeps whatever values it already had,
            // and those are what params receives.
            insureDetail.setEmpIdNo(empIdNoET.getInputContentText().toString().trim());
        }
        // 申请人证件类型
        insureDetail.setApplicationIdType(handleIdType(ul_idType.getRightTvText().trim()));
        // 申请人证件号码
        if (isHandNewTask()) {
            insureDetail.setApplicationId(holderIdNumET.getInputContentText().toString().trim());
        }
        // 申请人年龄
        insureDetail.setApplicationAge(ul_insure_birth_date.getInputContentText().toString().trim());
        // 主被保人年龄
        insureDetail.setMainInsurantAge(ul_insurer_birth_date.getInputContentText().toString().trim());

        // 申请人姓名
        if (isHandNewTask()) {
            insureDetail.setApplicationName(applicationHolderET.getInputContentText().toString().trim());
        }
        // 投保人和被保人是否同一人标识
        insureDetail.setSamePerson(ul_switch_insurer_same.getIsChecked());
        // 被保人证件类型
        insureDetail.setInsurerType(handleIdType(ul_insurer_type.getRightTvText().trim()));
        // 被保人证件号码
        if (isHandNewTask()) {
            insureDetail.setInsurerNo(et_insurer_num.getInputContentText().toString());
        }
        if (isHandNewTask()) {
            // 被保人姓名
            insureDetail.setInsurer(insurerET.getInputContentText().toString().trim());
        }
        // 销售渠道
        insureDetail.setSellChannel(MultipleEmuInfoListManager.getInstance()
                .valueToKey("saleChannel",
                        saleChannelET.getRightTvText()));
        // 申请人收入取整数
        String revenue = et_insure_income.getInputContentText().toString().trim();
        // Income is sent as a whole number when its decimals are only zeros. "12000.00" and
        // "12000.0" become "12000", while "12000.5" and "12000.000" are sent unchanged. Since
        // split drops trailing empty pieces, "12000." becomes "12000", and an empty field yields
        // "".
        String[] revenuePart = revenue.split("\\.");
        if (revenuePart.length == 1)//取整数部分
        {
            insureDetail.setApplicationRevenue(revenuePart[0]);
        } else//如果小数全是0，取整数部分，否则取全部
        {
            if ("00".equals(revenuePart[1]) || "0".equals(revenuePart[1])) {
                insureDetail.setApplicationRevenue(revenuePart[0]);
            } else {
                insureDetail.setApplicationRevenue(revenue);
            }
        }

        // 是否存在第二被保人
        insureDetail.setHasSecondInsurant(ul_switch_us_for_second_insurer.getIsChecked() ? "Y" : "N");
        // 第二被保人证件类型
        insureDetail.setInsSecondIdType(handleIdType(ul_insurer_second_type.getRightTvText().trim()));
        // 第二被保人证件号码
        if (isHandNewTask()) {
            insureDetail.setInsSecondNo(et_insurer_second_num.getInputContentText().toString().trim());
        }
        // 第二被保人姓名
        if (isHandNewTask()) {
            insureDetail.setInsSecondName(et_insurer_second.getInputContentText().toString().trim());
        }
        // 第二被保人性别
        insureDetail.setInsSecondGender(ULInsuranceHelper.sex2Key(ul_insurer_second_sex.getRightTvText().trim()));
        // 第二被保人年龄
        insureDetail.setInsSecondAge(ul_insurer_second_age.getInputContentText().toString().trim());
        // 第二被保人联系电话
        if (isHandNewTask()) {
            insureDetail.setInsSecondTel(et_insurer_second_phone.getInputContentText().toString().trim());
        }
        // 第二被保人地址
        insureDetail.setInsSecondAddress(et_insurer_second_address.getInputContentText().toString().trim());
        // 投保人和第二被保人关系
        insureDetail.setInsSecondAppRelation(MultipleEmuInfoListManager.getInstance()
                .valueToKey("appInsRelation",
                        ul_insure_insurer_second_relative.getRightTvText()));
        // 第二被保人和申请人是否同一人标识
        insureDetail.setApplyAndinsSecondIsOne(ul_switch_insurer_second_same.getIsChecked() ? "Y" : "N");

        // 投保人手机号
        if (isHandNewTask()) {
            insureDetail.setApplicationTel(et_insure_phone.getInputContentText().toString().trim());
        }
        // 投保人地址
        insureDetail.setApplicationAddress(et_insure_address.getInputContentText().toString().trim());

        // 第一被保人性别
        insureDetail.setMainInsurantGender(
                ULInsuranceHelper.sex2Key(ul_insurer_sex.getRightTvText()));
        // 第一被保人手机号码
        if (isHandNewTask()) {
            insureDetail.setMainInsurantTel(et_insurer_phone.getInputContentText().toString().trim());
        }
        // 第一被保人地址
        insureDetail.setMainInsurantAddress(et_insurer_address.getInputContentText().toString().trim());

        // 其他被保人标识
        insureDetail.setOtherInsurer(ul_switch_other_insurer.getIsChecked());
        // 其他被保人证件类型
        insureDetail.setOtherInsuranIdType(
                handleIdType(ul_other_insurerType.getRightTvText().trim()));
        // 其他被保人证件号码
        if (isHandNewTask()) {
            insureDetail.setOtherInsurantNo(et_other_insurer_no.getInputContentText().toString().trim());
        }
        // 其他被保人姓名
        if (isHandNewTask()) {
            insureDetail.setOtherInsurantName(et_other_insurer_name.getInputContentText().toString().trim());
        }
        // 其他被保人性别
        insureDetail.setOtherInsurantGender(
                ULInsuranceHelper.sex2Key(ul_other_insurer_sex.getRightTvText()));
        // 其他被保人年龄
        insureDetail.setOtherInsurantAge(ul_other_insurer_age.getInputContentText().toString().trim());
        // 投保人与被保人关系
        insureDetail.setInsureRelative(MultipleEmuInfoListManager.getInstance()
                .valueToKey("appInsRelation",
                        ul_insure_insurer_relative.getRightTvText()));
        // 投放渠道
        if ("1".equals(isHandNewTask)) {
            // The channel code is looked up by the picker's display text, and only when
            // isHandNewTask is "1". An empty map or a blank selection sends "", while a text
            // missing from the map yields null.
            if (insuranceChannelMap.size() > 0 && !TextUtils.isEmpty(ul_throw_channel.getRightTvText().trim())) {
                insureDetail.setThrowChannel(insuranceChannelMap
                        .get(ul_throw_channel.getRightTvText().trim()));
            } else {
                insureDetail.setThrowChannel("");
            }
        }

        // 首期保費
        insureDetail.setFirstPremium(et_first_period.getInputContentText().toString());
        // 申请人性别
        insureDetail.setApplicatioGender(
                ULInsuranceHelper.sex2Key(ul_insure_sex.getRightTvText()));
        // 是否存在第二经营场所
        insureDetail.setIsSecondEmp(ul_switch_us_for_business.getIsChecked() ? "Y" : "N");
        // 第二经营场所法人机构证件类型
        insureDetail.setSecondEmpIdType(
                handleIdType(ul_businessType.getRightTvText()));
        // 第二经营场所法人证件号码
        if (isHandNewTask()) {
            insureDetail.setSecondEmpIdNo(et_business_no.getInputContentText().toString());
        }
        // 第二经营场所法人姓名
        if (isHandNewTask()) {
            insureDetail.setSecondEmpName(et_business_name.getInputContentText().toString());
        }

        // 第一被保人受益人信息
        if (switchBeneficiary.getVisibility() == View.VISIBLE) {
            if (switchBeneficiary.getIsChecked()) {
                insureDetail.setInsBeneType("0");
            } else {
                insureDetail.setInsBeneType("1");
            }
        }
        if (switchSecBeneficiary.getVisibility() == View.VISIBLE) {
            if (switchSecBeneficiary.getIsChecked()) {
                insureDetail.setInsSecondBeneType("0");
            } else {
                insureDetail.setInsSecondBeneType("1");
            }
        }

        String token = insureDetail.getAppToken() != null ? insureDetail.getAppToken() : "";
        // 投保单号以字母开头时类型为2
        insureDetail.setDrType(ULInsuranceHelper.startWithChar(insureDetail.getBusinessNo()) ? "2" : "1");

        // Built only after drType and all insureDetail fields above are set, since the constructor
        // and the setters below read them. A null app token is passed as "".
        params = new PaRecordedInputParams(insureDetail.getAppId(),
                insureDetail.getSecKey(), insureDetail.getCompanyNo(),
                insureDetail.getProductType(),
                insureDetail.getOrgCode(), insureDetail.getProductName(),
                insureDetail.getBusinessNo(), insureDetail.getApplicationName(), insureDetail.getEmpNo(),
                insureDetail.getEmpName(), insureDetail.getSellChannel(),
                insureDetail.getInsurer(), ULInsuranceHelper.getIconType(),
                insureDetail.getApplicationId(),
                insureDetail.getApplicationIdType(), token);
        params.setIsInvitation(insureDetail.getIsInvitation());
        params.setDrType(insureDetail.getDrType());
        params.setEmpIdType(insureDetail.getEmpIdType());
        params.setEmpIdNo(insureDetail.getEmpIdNo());
        params.setMainInsuranType(insureDetail.getInsurerType());
        params.setMainInsuranNo(insureDetail.getInsurerNo());
        params.setMainInsuranName(insureDetail.getInsurer());
        params.setMainInsuranNo(insureDetail.getInsurerNo());
        // 被保人证件类型
        params.setMainInsuranType(insureDetail.getInsurerType());
        params.setPosType(insureDetail.getPosType());

        List<ProductInfo> productList = new ArrayList<>();
        List<ProductDetail> allProductDetailList = new ArrayList<>();
        // Main products are added ahead of add-on products, and the check above guarantees at
        // least one main product. So the first ProductInfo built, which is later marked as the
        // first main, is always a main product.
        allProductDetailList.addAll(productListMain);
        allProductDetailList.addAll(productListSubsidiary);
        for (ProductDetail detail : allProductDetailList) {
            ProductInfo info = new ProductInfo();
            // 主险标识
            info.setIsMain(detail.getMainSubsidiary().equals("主险") ? "Y" : "N");
            // 第一主险
            info.setIsFirstMain("N");
            // 产品类型
            info.setProductType(detail.getProductType());
            // 产品类型名称
            info.setProductTypeName(detail.getProductTypeName());
            // 产品名称
            info.setProductName(detail.getProductName());
            // 产品编码
            info.setProductCode(detail.getProductCode());
            // 缴费编号（缴费方式）
            info.setPaymentNo(MultipleEmuInfoListManager.getInstance()
                    .valueToKey("paymentNo", detail.getFeeRate()));
            // 缴费期间
            info.setPaymentPeriod(getFeePeriod(detail.getFeeRate(), detail.getFeePeriod()));
            // 每期保费
            info.setEachPremium(detail.getFeeValue());
            // 保险期间
            info.setInsurancePeriod(ULInsuranceHelper.getInsurerTimeValue(detail.getInsureTime(), detail.getInsureTimeType()));
            // 保险期间类型
            info.setInsurancePeriodType(detail.getInsureTimeType());
            // 可身故
            info.setSaleDeathInsurance(detail.isDeadCondition() ? "Y" : "N");
            info.setProductFirstPremium(detail.getProductFirstPremium());
            info.setCureentDoubleVideoFlag(detail.getCureentDoubleVideoFlag());
            productList.add(info);
        }
        // 第一个产品设为第一主险
        productList.get(0).setIsFirstMain("Y");
        params.setProductList(productList);
        // 被保人和投保人是否同一人标识
        params.setIsSameOne(insureDetail.isSamePerson() ? "Y" : "N");
        // 首期保费
        params.setFirstPremium(insureDetail.getFirstPremium());
        // 投保人出生日期
        params.setInsureBirthDay(insureDetail.getInsureBirthDay());
        // 被保人出生日期
        params.setInsurerBirthDay(insureDetail.getInsurerBirthDay());
        params.setInsureRelative(insureDetail.getInsureRelative());// 投被保人关系
        params.setApplyTime(insureDetail.getApplyTime());// 申请时间
        params.setThrowChannel(insureDetail.getThrowChannel());
        params.setApplicationAge(insureDetail.getApplicationAge());
        params.setMainInsurantAge(insureDetail.getMainInsurantAge());
        params.setMainInsurantGender(insureDetail.getMainInsurantGender());
        params.setIsBaofRecord(insureDetail.getIsBaofRecord());
        params.setIsControlRecord(insureDetail.getIsControlRecord());
        params.setIsSelfRec(insureDetail.getIsSelfRec());
        params.setApplicatioGender(insureDetail.getApplicatioGender());
        params.setSecondOrgName(insureDetail.getOrgName());
        // 收入栏可见时投保人年收入必填
        if (!CommonConstants.isPosType(insureDetail.getDrType())) {
            if (et_insure_income.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(et_insure_income.getInputContentText())) {
                    PAFFToast.showCenter("请输入投保人年收入");
                    return;
                }
                params.setApplicationRevenue(insureDetail.getApplicationRevenue());// 申请人收入
            }
        }
        params.setMainInsurantRevenue(insureDetail.getMainInsurantRevenue());// 主被保人收入
        params.setOtherInsurantRevenue(insureDetail.getOtherInsurantRevenue());// 其他被保人收入
        params.setInsBeneType(insureDetail.getInsBeneType());
        params.setInsSecondBeneType(insureDetail.getInsSecondBeneType());
        // Beneficiaries of the first insured come before those of the second in the single
        // submitted list.
        List<BeneficiaryDetail> beneficiaryList = new ArrayList<>();
        // 第一和第二被保人的受益人信息合并在一起提交
        beneficiaryList.addAll(beneficiaryListMain);
        beneficiaryList.addAll(secBeneficiaryListMain);
        params.setBenesInfoList(beneficiaryList);

        params.setHasSecondInsurant(insureDetail.getHasSecondInsurant());
        params.setInsSecondIdType(insureDetail.getInsSecondIdType());
        params.setInsSecondNo(insureDetail.getInsSecondNo());
        params.setInsSecondName(insureDetail.getInsSecondName());
        params.setInsSecondGender(insureDetail.getInsSecondGender());
        params.setInsSecondAge(insureDetail.getInsSecondAge());
        params.setInsSecondTel(insureDetail.getInsSecondTel());
        params.setInsSecondAddress(insureDetail.getInsSecondAddress());
        params.setInsSecondAppRelation(insureDetail.getInsSecondAppRelation());
        params.setApplyAndinsSecondIsOne(insureDetail.getApplyAndinsSecondIsOne());
        // 其他被保人信息
        params.setHasOtherInsurant(insureDetail.hasOtherInsurant() ? "Y" : "N");
        params.setOtherInsuranIdType(insureDetail.getOtherInsuranIdType());
        params.setOtherInsurantNo(insureDetail.getOtherInsurantNo());
        params.setOtherInsurantAge(insureDetail.getOtherInsurantAge());
        params.setOtherInsurantGender(insureDetail.getOtherInsurantGender());
        params.setOtherInsurantName(insureDetail.getOtherInsurantName());
        params.setOtherInsurantBirthday(insureDetail.getOtherInsurantBirthday());
        params.setOtherInsurantIndustry(insureDetail.getOtherInsurantIndustry());
        params.setOtherInsurantTel(insureDetail.getOtherInsurantTel());
        params.setOtherInsurantAddress(insureDetail.getOtherInsurantAddress());
        params.setOtherToApplicationRelationShip(
                insureDetail.getOtherToApplicationRelationShip());
        params.setOtherToMainInsurantRelationShip(
                insureDetail.getOtherToMainInsurantRelationShip());
        // The flag is passed on only when it is non-empty, so params keeps its own value
        // otherwise.
        if (!insureDetail.getIsControlComplaintMoreThanTwo().equals("")) {
            params.setisControlComplaintMoreThanTwo(
                    insureDetail.getIsControlComplaintMoreThanTwo());
        }

        // 是否存在第二经营场所
        params.setIsSecondEmp(insureDetail.getIsSecondEmp());
        // 第二经营场所法人机构证件类型
        params.setSecondEmpIdType(insureDetail.getSecondEmpIdType());
        // 第二经营场所法人证件号码
        params.setSecondEmpIdNo(insureDetail.getSecondEmpIdNo());
        // 第二经营场所法人姓名
        params.setSecondEmpName(insureDetail.getSecondEmpName());
        // 第二经营场所法人证件编码
        params.setSecondEmpNo(insureDetail.getSecondEmpNo());

        params.setApplicationAddress(insureDetail.getApplicationAddress());
        params.setApplicationIndustry(insureDetail.getApplicationIndustry());
        params.setApplicationTel(insureDetail.getApplicationTel());
        params.setMainInsurantIndustry(insureDetail.getMainInsurantIndustry());
        params.setMainInsurantTel(insureDetail.getMainInsurantTel());
        params.setMainInsurantAddress(insureDetail.getMainInsurantAddress());
        params.setCashValue(insureDetail.getCashValue());
        // The phone number is copied only when present, so a null leaves params unchanged.
        if (insureDetail.getPhone() != null) {
            params.setPhoneNo(insureDetail.getPhone());
        }
        params.setBarCode(insureDetail.getBarCode());
        params.setClauseList(insureDetail.getClauseList());
        params.setGetRuleRole(insureDetail.getGetRuleRole());
        // operateFrom defaults to "2" when it is null or empty.
        params.setOperateFrom(StringUtil.isNullOrEmpty(insureDetail.getOperateFrom()) ? "2" : insureDetail.getOperateFrom());

        // Opens a tracking record for this business number. Every refusal or failure path in the
        // callback closes it with endRecord and a reason.
        RecordTrack.startRecord(params.getBusinessNo(), "点击开始录制");
        //判断是否双录
        PaRecordedSDK.getInstance().getActionConfig(NewTaskTwoActivity.this, params, new PaRecordedBaseListener<ActionConfigList>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(String error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8111, new Class[]{String.class},
                        void.class).isSupported) {
                    return;
                }
                // 提示信息
                PAFFToast.showCenter(error);
                // The error text from the request is shown as is, and tracking is closed with a
                // failure reason.
                RecordTrack.endRecord("获取行为管控失败");
            }

            /**
             * 根据行为管控结果选择录制方式
             */
            @Override
            public void onSuccess(ActionConfigList result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8110,
                        new Class[]{ActionConfigList.class}, void.class).isSupported) {
                    return;
                }
                // The record mode is chosen by isHandNewTask. "1" records locally, "2" picks
                // remote or on-site recording from the authority flags, and any other value falls
                // back to ICS_RECORD_MODEL and the mode already held in insureDetail.
                if ("1".equals(isHandNewTask)) {
                    //本地双录
                    insureDetail.setRecordMode("1");
                    params.setRecordMode("1");
                    RecordTrack.updateClientName(params.getRecordMode());
                    startLocalRecord();
                } else if ("2".equals(isHandNewTask)) {
                    PaRecoredRecordListBean paRecoredRecordListBean = TransformBeanUtil
                            .transformPaRecordedInputParams(params);
                    // The static flags decide whether remote recording is used at all, with the
                    // bean's mode set to "-1". The choice between the new and the old remote flow
                    // below reads getNewRemoteDoubleRecordAuthority() instead.
                    if ("1".equals(CommonConstants.NEW_REMOTE_DOUBLE_RECORD_AUTHORITY)
                            || "1".equals(CommonConstants.REMOTE_DOUBLE_RECORD_AUTHORITY)) {
                        //远程双录
                        paRecoredRecordListBean.setRecordMode("-1");
                        if ("1".equals(CommonConstants.getNewRemoteDoubleRecordAuthority())) {
                            newRemoteCheckBaseRole(paRecoredRecordListBean, null, false, true);
                        } else {
                            checkBaseRole(paRecoredRecordListBean);
                        }

                    } else if ("1".equals(CommonConstants.LIVE_DOUBLE_RECORD_AUTHORITY)) {
                        //现场双录
                        insureDetail.setRecordMode("1");
                        params.setRecordMode("1");
                        RecordTrack.updateClientName(params.getRecordMode());
                        recordAuthority(params);
                    } else {
                        PAFFToast.showBottom("根据双录行为管控，此单不可双录，请联系机构管理员处理!!!");
                        RecordTrack.endRecord("根据行为管控此单不可双录");
                    }
                } else {
                    // Without ICS_RECORD_MODEL, the stored mode must match an enabled authority:
                    // "2" needs remote authority and "1" needs live authority. Both paths go
                    // through startLocalRecord, with params carrying the chosen mode.
                    if (CommonConstants.ICS_RECORD_MODEL == null) {
                        if ("2".equals(insureDetail.getRecordMode())
                                && "1".equals(CommonConstants.getRemoteDoubleRecordAuthority())) {//远程
                            params.setRecordMode("2");
                            RecordTrack.updateClientName(params.getRecordMode());
                            startLocalRecord();
                        } else if ("1".equals(insureDetail.getRecordMode())
                                && "1".equals(CommonConstants.getLiveDoubleRecordAuthority())) {//本地
                            params.setRecordMode("1");
                            RecordTrack.updateClientName(params.getRecordMode());
                            startLocalRecord();
                        } else {
                            // Loading is hidden before the refusal message on this path, as on the
                            // other refusal paths below.
                            PaRecordedSDK.getInstance().hideLoading();
                            PAFFToast.showCenter("根据双录行为管控，此单不可双录，请联系机构管理员处理。");
                            RecordTrack.endRecord("根据行为管控此单不可双录");
                        }
                    } else {
                        // When handleIdCard(params) returns false, this order cannot be recorded.
                        // When it returns true, params.getRecordMode(), read after that call,
                        // decides between local and remote recording.
                        if (handleIdCard(params)) {
                            RecordTrack.updateClientName(params.getRecordMode());
                            if ("1".equals(params.getRecordMode())) {
                                //本地录制
                                startLocalRecord();
                            } else {
                                //远程录制
                                RecordTrack.endRecord("投保人证件类型非身份证，不可远程双录");
                                // Remote recording continues only when the applicant's ID type
                                // equals the code handleIdType gives for "身份证". The comparison is
                                // on codes, not on display text.
                                if (params.getApplicationIdType().equals(handleIdType("身份证"))) {
                                    if ("1".equals(CommonConstants.getNewRemoteDoubleRecordAuthority())) {
                                        goToModifyHolderInfo(params);
                                    } else {
                                        //是身份证
                                        startLocalRecord();
                                    }
                                } else {
                                    PaRecordedSDK.getInstance().hideLoading();
                                    OcftDrDialogUtil.getCommonDialog(NewTaskTwoActivity.this,
                                            "投保人证件类型非身份证，不可远程双录！", "确定",
                                            null, new DialogInterface.OnClickListener() {
                                                public static ChangeQuickRedirect changeQuickRedirect;

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this,
                                                            changeQuickRedirect, false, 8113,
                                                            new Class[]{DialogInterface.class, int.class},
                                                            void.class).isSupported) {
                                                        return;
                                                    }
                                                    dialog.dismiss();
                                                }
                                            });
                                }
                            }
                        } else {
                            PaRecordedSDK.getInstance().hideLoading();
                            PAFFToast.showCenter("根据行为管控此单不可双录");
                            RecordTrack.endRecord("根据行为管控此单不可双录");
                        }
                    }
                }
            }
        });
    }
}
