package com.pingan.insurance.sdk.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.recorder.bean.BeneficiaryDetail;
import com.garnonia.recorder.bean.ProductInfo;
import com.garnonia.recorder.manager.MultipleEmuInfoListManager;
import com.garnonia.recorder.util.ULInsuranceHelper;
import com.garnonia.sdkbuilder.R;
import com.pingan.insurance.DesensitizationUtil;
import com.pingan.insurance.sdk.BaseActivity;
import com.pingan.insurance.sdk.bean.InsureDetail;
import com.pingan.insurance.sdk.bean.ProductDetail;
import com.pingan.insurance.sdk.widget.OcftComplexEditText;
import com.pingan.insurance.sdk.widget.OcftExtendedPopWin;
import com.pingan.insurance.sdk.widget.OcftExtendedSwitch;
import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that shows a policy task loaded into InsureDetail and checks the form before it goes on.
 * Many fields show masked text, so the checks read the unmasked values from insureDetail whenever
 * those are non-empty.
 */
public class NewTaskTwoActivity extends BaseActivity implements View.OnClickListener, OcftExtendedSwitch.onCheckedChangedListener{

    public static PatchChange changeQuickRedirect;

    public OcftComplexEditText orgName;//二级机构名称
    public OcftExtendedPopWin ul_empType;//代理人证件类型
    public OcftComplexEditText empIdNoET;//代理人证件号码
    public OcftComplexEditText empNameET;//代理人姓名

    public OcftExtendedSwitch ul_switch_us_for_business;//是否有辅代理人
    public OcftExtendedPopWin ul_businessType;//辅代理人证件类型
    public OcftComplexEditText et_business_no;//辅代理人证件号码
    public OcftComplexEditText et_business_name;//辅代理人姓名
    public OcftComplexEditText applicationHolderET;//投保人姓名
    public OcftComplexEditText holderIdNumET;//投保人证件号
    public OcftExtendedPopWin ul_idType;//投保人证件类型
    public OcftExtendedPopWin saleChannelET; //销售渠道
    public LinearLayout beneList;//被保险人一的受益人内容
    public LinearLayout secBeneList;//被保险人二的受益人内容
    public OcftComplexEditText ul_insure_birth_date;//投保人年龄
    public OcftExtendedPopWin ul_baoquanType;//保全类型
    public OcftExtendedPopWin ul_throw_channel;//投单渠道
    public OcftComplexEditText et_first_period;//整单首期保费或保全补费总额
    public OcftComplexEditText et_insure_income;
    public OcftExtendedPopWin ul_insure_insurer_relative;
    public OcftExtendedPopWin ul_recordType;//双录类型
    public OcftExtendedPopWin ul_insure_sex;
    public OcftComplexEditText et_insure_phone;
    public OcftComplexEditText et_insure_address;
    public OcftComplexEditText ul_insurer_birth_date;//被保人年龄
    public OcftExtendedSwitch ul_switch_insurer_same;
    public LinearLayout productContentMainLL;//主险
    public LinearLayout productContentSubsidiaryLL;//附加险

    public InsureDetail insureDetail = new InsureDetail();
    public List<BeneficiaryDetail> beneficiaryListMain = new ArrayList<>();
    public List<BeneficiaryDetail> secBeneficiaryListMain = new ArrayList<>();
    public List<ProductDetail> productListMain = new ArrayList<>();
    public List<ProductDetail> productListSubsidiary = new ArrayList<>();

    public OcftComplexEditText insureSlipNumET;//保单号
    public OcftComplexEditText insurerET;//被保人姓名
    public OcftExtendedPopWin ul_insurer_type;//被保人证件类型
    public OcftComplexEditText et_insurer_num;//被保人证件号码
    public OcftComplexEditText et_insurer_phone;//被保人电话
    public OcftComplexEditText et_insurer_address;//被保人地址
    public OcftComplexEditText ul_insurer_second_age;//被保人二年龄
    public OcftExtendedPopWin ul_insurer_sex;//被保人性别
    public OcftExtendedPopWin ul_insurer_second_sex;//被保人二性别

    public OcftComplexEditText et_insurer_second_address;//被保人二地址
    public OcftComplexEditText et_insurer_second_phone;//被保人二电话
    public OcftComplexEditText et_insurer_second_num;//被保人二证件号码
    public OcftExtendedSwitch switchBeneficiary;//被保险人一的受益人开关
    public OcftExtendedSwitch switchSecBeneficiary;//被保险人二的受益人开关


    public OcftExtendedSwitch ul_switch_other_insurer;//第三被保人
    public OcftExtendedPopWin ul_other_insurerType;//第三被保人证件类型
    public OcftComplexEditText et_other_insurer_no;//第三被保人证件号码
    public OcftComplexEditText ul_other_insurer_age;//第三被保人年龄
    public OcftExtendedPopWin ul_other_insurer_sex;//第三被保人性别
    public OcftComplexEditText et_other_insurer_name;//第三被保人姓名
    public OcftExtendedSwitch ul_switch_us_for_second_insurer;//是否有被保人二
    public OcftExtendedSwitch ul_switch_insurer_second_same;
    public OcftExtendedPopWin ul_insurer_second_type;//被保人二证件类型
    public OcftComplexEditText et_insurer_second;//被保人二人名

    public OcftExtendedPopWin ul_insure_insurer_second_relative;//投被保人二关系

    /**
     * When true, the next updateView skips disableInputEdit once and then resets this flag to
     * false.
     */
    private boolean shaking = false;

    /**
     * Starts as "1". verify treats "1" as the new-contract path, which needs an investment channel
     * and a first premium. Any other value needs the preservation top-up total instead. updateView
     * overwrites this value from CommonConstants.
     */
    private String doubleRecordType = "1";
    private boolean isScanTask = false;

    /**
     * 根据受益人类型显示对应被保险人的受益人区域
     */
    private void updateBeneUI(BeneficiaryDetail item) {
        // When the dispatcher reports the call as supported, the method returns at once and this
        // body does not run.
        if (PatchDispatcher.proxy(new Object[]{item}, this, changeQuickRedirect, false, 8056, new Class[]{BeneficiaryDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only beneType "1" opens the area for insured one. Any other value, including null, opens
        // the area for insured two. The switch is left unchecked, and verifyBeneficiaryInfo then
        // requires at least one beneficiary in the matching list.
        if ("1".equals(item.getBeneType())) {
            switchBeneficiary.setVisibility(View.VISIBLE);
            switchBeneficiary.setChecked(false);
            beneList.setVisibility(View.VISIBLE);
        } else {
            switchSecBeneficiary.setVisibility(View.VISIBLE);
            switchSecBeneficiary.setChecked(false);
            secBeneList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills every field from a loaded policy and marks the screen as a scan task. Names, ID
     * numbers and phones are shown masked. The raw values stay in insureDetail for verify to use.
     */
    private void updateView(InsureDetail insureDetail) {
        if (PatchDispatcher.proxy(new Object[]{insureDetail}, this, changeQuickRedirect, false, 8033, new Class[]{InsureDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        isScanTask = true;
        // When startWithChar holds for the business number, the preservation path is taken with
        // drType "2". Otherwise the new-contract path is taken with drType "1". Both the record
        // type and the visible rows depend on this choice.
        if (ULInsuranceHelper.startWithChar(insureDetail.getBusinessNo())) {
            insureDetail.setDrType("2");
            doubleRecordType = CommonConstants.DOUBLE_RECORD_TYPE_BAOQUAN;
            ul_recordType.setRightTvText("保全双录");
            // This hiding is not final. The revenue check further down runs after this branch and
            // sets the income row and the divider again from applicationRevenue.
            et_insure_income.setInputContentText("");
            et_insure_income.setVisibility(View.GONE);
            ul_insure_insurer_relative.getDivider().setVisibility(View.GONE);
            ul_baoquanType.getRightTextView().setText(MultipleEmuInfoListManager.getInstance().keyToValue("insuranceAll", insureDetail.getPosType()));
        } else {
            insureDetail.setDrType("1");
            doubleRecordType = CommonConstants.DOUBLE_RECORD_TYPE_INSURE;
            ul_baoquanType.setVisibility(View.GONE);
            ul_recordType.setRightTvText("新契约双录");
            et_insure_income.setVisibility(View.VISIBLE);
            ul_insure_insurer_relative.getDivider().setVisibility(View.VISIBLE);
        }
        insureSlipNumET.setInputContentText(insureDetail.getBusinessNo());
        orgName.setInputContentText(insureDetail.getOrgName());
        ul_empType.setRightTvText(icsHandleKeyToValue(insureDetail.getEmpIdType()));
        // The masked number depends on the ID type, so the type and the number are passed in
        // together.
        empIdNoET.setInputContentText(DesensitizationUtil.desensitizeCardId(insureDetail.getEmpIdType(), insureDetail.getEmpIdNo()));
        empNameET.setInputContentText(DesensitizationUtil.desensitizeName(insureDetail.getEmpName()));
        ul_switch_us_for_business.setChecked("Y".equals(insureDetail.getIsSecondEmp()));
        ul_businessType.setRightTvText(icsHandleKeyToValue(insureDetail.getSecondEmpIdType()));
        et_business_no.setInputContentText(DesensitizationUtil.desensitizeCardId(insureDetail.getSecondEmpIdType(), insureDetail.getSecondEmpIdNo()));
        et_business_name.setInputContentText(DesensitizationUtil.desensitizeName(insureDetail.getSecondEmpName()));

        applicationHolderET.setInputContentText(DesensitizationUtil.desensitizeName(insureDetail.getApplicationName()));
        holderIdNumET.setInputContentText(DesensitizationUtil.desensitizeCardId(insureDetail.getApplicationIdType(), insureDetail.getApplicationId()));
        ul_idType.setRightTvText(icsHandleKeyToValue(insureDetail.getApplicationIdType()));
        saleChannelET.setRightTvText(MultipleEmuInfoListManager.getInstance().keyToValue("saleChannel", insureDetail.getSellChannel()));
        ul_insure_birth_date.setInputContentText(insureDetail.getApplicationAge());
        ul_throw_channel.setRightTvText(insureDetail.getThrowChannelCN());
        et_first_period.setInputContentText(insureDetail.getFirstPremium());

        ul_insure_sex.setRightTvText(ULInsuranceHelper.sex2Value(insureDetail.getApplicatioGender()));
        et_insure_phone.setInputContentText(DesensitizationUtil.desensitizePhone(insureDetail.getApplicationTel()));
        et_insure_address.setInputContentText(insureDetail.getApplicationAddress());

        ul_switch_insurer_same.setChecked(insureDetail.isSamePerson());
        ul_insure_insurer_relative.setRightTvText(insureDetail.getInsureRelative());
        // An empty or null revenue hides the income row and clears it in both record paths. This
        // runs after the record-type branch, so it decides what is finally shown.
        if (TextUtils.isEmpty(insureDetail.getApplicationRevenue())) {
            et_insure_income.setVisibility(View.GONE);
            et_insure_income.setInputContentText("");
            ul_insure_insurer_relative.getDivider().setVisibility(View.GONE);
        } else {
            et_insure_income.setVisibility(View.VISIBLE);
            et_insure_income.setInputContentText(insureDetail.getApplicationRevenue());
            ul_insure_insurer_relative.getDivider().setVisibility(View.VISIBLE);
        }

        insurerET.setInputContentText(DesensitizationUtil.desensitizeName(insureDetail.getInsurer()));
        ul_insurer_type.setRightTvText(icsHandleKeyToValue(insureDetail.getInsurerType()));
        et_insurer_num.setInputContentText(DesensitizationUtil.desensitizeCardId(insureDetail.getInsurerType(), insureDetail.getInsurerNo()));
        ul_insurer_birth_date.setInputContentText(insureDetail.getMainInsurantAge());
        ul_insurer_sex.setRightTvText(ULInsuranceHelper.sex2Value(insureDetail.getMainInsurantGender()));
        et_insurer_phone.setInputContentText(DesensitizationUtil.desensitizePhone(insureDetail.getMainInsurantTel()));
        et_insurer_address.setInputContentText(insureDetail.getMainInsurantAddress());

        ul_switch_us_for_second_insurer.setChecked("Y".equals(insureDetail.getHasSecondInsurant()));
        ul_switch_insurer_second_same.setChecked("Y".equals(insureDetail.getApplyAndinsSecondIsOne()));
        ul_insurer_second_type.setRightTvText(icsHandleKeyToValue(insureDetail.getInsSecondIdType()));
        et_insurer_second_num.setInputContentText(DesensitizationUtil.desensitizeCardId(insureDetail.getInsSecondIdType(), insureDetail.getInsSecondNo()));
        et_insurer_second.setInputContentText(DesensitizationUtil.desensitizeName(insureDetail.getInsSecondName()));
        ul_insurer_second_sex.setRightTvText(ULInsuranceHelper.sex2Value(insureDetail.getInsSecondGender()));
        ul_insurer_second_age.setInputContentText(insureDetail.getInsSecondAge());
        et_insurer_second_phone.setInputContentText(DesensitizationUtil.desensitizePhone(insureDetail.getInsSecondTel()));
        et_insurer_second_address.setInputContentText(insureDetail.getInsSecondAddress());
        ul_insure_insurer_second_relative.setRightTvText(insureDetail.getInsSecondAppRelation());

        ul_switch_other_insurer.setChecked(insureDetail.hasOtherInsurant());
        // Reads the switch back after setChecked, so the "有"/"无" label follows the state that was
        // actually applied.
        ul_switch_other_insurer.setRightText(ul_switch_other_insurer.getIsChecked() == true ? "有" : "无");
        ul_other_insurerType.setRightTvText(icsHandleKeyToValue(insureDetail.getOtherInsuranIdType()));
        et_other_insurer_no.setInputContentText(DesensitizationUtil.desensitizeCardId(insureDetail.getOtherInsuranIdType(), insureDetail.getOtherInsurantNo()));
        ul_other_insurer_age.setInputContentText(insureDetail.getOtherInsurantAge());
        ul_other_insurer_sex.setRightTvText(ULInsuranceHelper.sex2Value(insureDetail.getOtherInsurantGender()));
        et_other_insurer_name.setInputContentText(DesensitizationUtil.desensitizeName(insureDetail.getOtherInsurantName()));

        //更新产品信息
        productContentMainLL.removeAllViews();
        productListMain.clear();
        productContentSubsidiaryLL.removeAllViews();
        productListSubsidiary.clear();
        if (insureDetail.getProductInfos() != null) {
            for (ProductInfo info : insureDetail.getProductInfos()) {
                ProductDetail prodectDetail = new ProductDetail();
                prodectDetail.setProductType(info.getProductType());
                productType2Name(prodectDetail, info.getProductType());
                prodectDetail.setProductCode(info.getProductCode());
                prodectDetail.setProductName(info.getProductName());
                // Only "Y" marks a main product. Any other value, including null, is shown as a
                // rider.
                prodectDetail.setMainSubsidiary("Y".equals(info.getIsMain()) ? "主险" : "附加险");
                prodectDetail.setFeeRate(MultipleEmuInfoListManager.getInstance().keyToValue("paymentNo", info.getPaymentNo()));
                prodectDetail.setFeePeriod(info.getPaymentPeriod());
                prodectDetail.setFeeValue(info.getEachPremium());
                prodectDetail.setInsureTime(info.getInsurancePeriod());
                prodectDetail.setInsureTimeType(info.getInsurancePeriodType());
                // The death-cover flag is a string. Only "Y" counts as true.
                prodectDetail.setDeadCondition("Y".equals(info.isSaleDeathInsurance()));
                prodectDetail.setProductFirstPremium(info.getProductFirstPremium());
                prodectDetail.setCureentDoubleVideoFlag(info.getCureentDoubleVideoFlag());
                createEditProductLayout(prodectDetail, true, null, false);
            }
        }

        beneficiaryUI(insureDetail);

        // disableInputEdit runs on every call except one made while shaking is set. That one call
        // only clears the flag.
        if (!shaking) {
            disableInputEdit(false, 0);
        } else {
            shaking = false;
        }


    }


    /**
     * 验证所有信息
     */
    private boolean verify() {
        // Checks run in a fixed order and stop at the first failure, each failure with its own
        // toast. Moving a check changes which message the user sees first.
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 8002, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        if (!checkInsureSlipNum()) {
            return false;
        }
        // The org name must be 1 to 30 characters. A 31-character name is rejected.
        if (TextUtils.isEmpty(this.orgName.getInputContentText().toString())) {
            PAFFToast.showCenter("请输入二级机构名称");
            return false;
        } else if (this.orgName.getInputContentText().toString().length() > 30) {
            PAFFToast.showCenter("请输入正确的二级机构名称");
            return false;
        } else if (!TextUtils.isEmpty(this.ul_empType.getRightTvText().toString()) && !this.ul_empType.getRightTvText().equals(getString(R.string.ul_sdk_new_task_select_tips))) {
            String empIdNo = this.empIdNoET.getInputContentText().toString();
            // The stored unmasked number takes precedence over the field, which may only hold
            // masked text.
            if (!TextUtils.isEmpty(this.insureDetail.getEmpIdNo())) {
                empIdNo = this.insureDetail.getEmpIdNo();
            }
            // A number made only of spaces counts as empty here.
            if (TextUtils.isEmpty(empIdNo.trim())) {
                PAFFToast.showCenter("请输入代理人证件号");
                return false;
            }
            String empName = this.empNameET.getInputContentText().toString();
            if (!TextUtils.isEmpty(this.insureDetail.getEmpName())) {
                empName = this.insureDetail.getEmpName();
            }
            // The stored name is used when present. An empty name is reported as a policy data
            // error, not as a missing input.
            if (TextUtils.isEmpty(empName)) {
                PAFFToast.showCenter("保单信息有误");
                return false;
            } else if (!"a001".equals(ULInsuranceHelper.APP_ID) && !verifyIDType(this.ul_empType, empIdNo, "代理人")) {
                return false;
            } else {
                // The secondary agent fields are required only while this switch is checked.
                if (this.ul_switch_us_for_business.getIsChecked()) {
                    if (TextUtils.isEmpty(this.ul_businessType.getRightTvText()) || this.ul_businessType.getRightTvText().equals(getString(R.string.ul_sdk_new_task_select_tips))) {
                        PAFFToast.showCenter("请选择辅代理人证件类型");
                        return false;
                    }
                    String empIdNo2 = this.et_business_no.getInputContentText().toString();
                    if (!TextUtils.isEmpty(this.insureDetail.getSecondEmpIdNo())) {
                        empIdNo2 = this.insureDetail.getSecondEmpIdNo();
                    }
                    if (TextUtils.isEmpty(empIdNo2)) {
                        PAFFToast.showCenter("请输入辅代理人证件号");
                        return false;
                    } else if (!"a001".equals(ULInsuranceHelper.APP_ID) && !verifyIDType(this.ul_businessType, empIdNo2, "辅代理人")) {
                        return false;
                    } else {
                        if (TextUtils.isEmpty(this.et_business_name.getInputContentText().toString())) {
                            PAFFToast.showCenter("请输入辅代理人姓名");
                            return false;
                        }
                    }
                }
                // Checked in this order: holder, beneficiaries, insured one, then insured two and
                // the other insured. The last two are checked only when their switches are on.
                if (!verifyClientInfo()) {
                    return false;
                }
                if (!verifyBeneficiaryInfo()) {
                    return false;
                }
                if (!verifyInsurerInfo()) {
                    return false;
                }
                if (this.ul_switch_us_for_second_insurer.getIsChecked() && !verifyInsurerSecondInfo()) {
                    return false;
                }
                if (this.ul_switch_other_insurer.getIsChecked() && !verifyOtherInsurerInfo()) {
                    return false;
                }
                if (TextUtils.isEmpty(this.ul_insure_sex.getRightTvText()) || this.ul_insure_sex.getRightTvText().equals(getString(R.string.ul_sdk_new_task_select_tips))) {
                    PAFFToast.showCenter("请选择投保人性别");
                    return false;
                } else if (!TextUtils.isEmpty(this.ul_insure_insurer_relative.getRightTvText()) && !this.ul_insure_insurer_relative.getRightTvText().equals(getString(R.string.ul_sdk_new_task_select_tips))) {
                    if ("1".equals(this.doubleRecordType)) {
                        if (TextUtils.isEmpty(this.ul_throw_channel.getRightTvText()) || this.ul_throw_channel.getRightTvText().equals(getString(R.string.ul_sdk_new_task_select_tips))) {
                            PAFFToast.showCenter("请选择投单渠道");
                            return false;
                        }
                    }
                    if ("1".equals(this.doubleRecordType)) {
                        if (TextUtils.isEmpty(this.et_first_period.getInputContentText().toString().trim())) {
                            PAFFToast.showCenter("请输入整单首期保费");
                            return false;
                        }
                    } else {
                        if (TextUtils.isEmpty(this.et_first_period.getInputContentText().toString().trim())) {
                            PAFFToast.showCenter("请输入整单保全补费总额");
                            return false;
                        } else if ("2".equals(this.doubleRecordType)) {
                            TextUtils.isEmpty(this.insureDetail.getPosType());
                        }
                    }
                    // The displayed channel text is mapped back to its key. Text that has no key
                    // counts as not selected.
                    if (TextUtils.isEmpty(MultipleEmuInfoListManager.getInstance().valueToKey("saleChannel", this.saleChannelET.getRightTvText()))) {
                        PAFFToast.showCenter("请选择销售渠道");
                        return false;
                    }
                    return true;
                } else {
                    PAFFToast.showCenter("请选择投保人与被保人一关系");
                    return false;
                }
            }
        } else {
            PAFFToast.showCenter(R.string.ul_sdk_new_task_applicationidcard_type_error);
            return false;
        }
    }


    /**
     * 验证被保人一、被保人二的受益人
     */
    private boolean verifyBeneficiaryInfo() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 8003, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        // A beneficiary list is required only when its switch is visible and unchecked. A hidden
        // switch or a checked switch skips the check for that insured.
        if (this.switchBeneficiary.getVisibility() == View.VISIBLE && !this.switchBeneficiary.getIsChecked() && this.beneficiaryListMain.size() == 0) {
            PAFFToast.showCenter("请添加被保险人一的受益人");
            return false;
        } else if (this.switchSecBeneficiary.getVisibility() != View.VISIBLE || this.switchSecBeneficiary.getIsChecked() || this.secBeneficiaryListMain.size() != 0) {
            return true;
        } else {
            PAFFToast.showCenter("请添加被保险人二的受益人");
            return false;
        }
    }

    /**
     * 验证投保人
     */
    private boolean verifyClientInfo() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 8041, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        } else if (!verifyPersonInfo(this.ul_idType.getRightTvText().trim(), this.holderIdNumET.getInputContentText().toString().trim(), this.applicationHolderET.getInputContentText().toString().trim(), this.ul_insure_birth_date.getInputContentText().toString(), this.ul_insure_sex.getRightTvText(), this.et_insure_phone.getInputContentText().toString().trim(), this.et_insure_address.getInputContentText().toString().trim(), "投保人", true)) {
            return false;
        } else {
            if (!"a001".equals(ULInsuranceHelper.APP_ID)) {
                String idNum = this.holderIdNumET.getInputContentText().toString();
                // The ID-card check uses the stored unmasked number when there is one, because the
                // field may show masked digits.
                if (!TextUtils.isEmpty(this.insureDetail.getApplicationId())) {
                    idNum = this.insureDetail.getApplicationId();
                }
                // Only the type label "身份证" gets the ID-card validity check. Other types pass this
                // step.
                if (this.ul_idType.getRightTvText().equals("身份证") && !ULInsuranceHelper.verifyIdCardValid(idNum)) {
                    PAFFToast.showCenter("请输入有效的投保人证件号");
                    return false;
                }
            }
            return true;
        }
    }

}
