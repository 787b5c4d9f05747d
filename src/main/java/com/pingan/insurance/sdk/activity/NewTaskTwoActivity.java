/*
 * Collects a dual-recording task's data and starts the recording through PaRecordedSDK. initData
 * copies the "activity_data" launch bundle into insureDetail and requests the option lists, and
 * only their arrival runs initView, which binds the widgets. A scanned code or a typed slip number
 * leads to getRecordInfo; handleRecordInfoParam copies the server record into insureDetail and
 * updateView shows it masked and locked. Products and beneficiaries are edited in dialogs and kept
 * in lists that mirror their card containers. The start button runs startRecording, then
 * startRecordModeVerify, selectRuleMode and startRealRecord, sharing record mode, roles and
 * authority flags through static CommonConstants fields and stored preferences.
 */
package com.pingan.insurance.sdk.activity;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnonia.base.bean.RecordRoleBean;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.recorder.bean.BeneficiaryDetail;
import com.garnonia.recorder.bean.PaRecordedInputParams;
import com.garnonia.recorder.widget.DoubleRecordPop;
import com.garnonia.recorder.widget.NewDoubleRecordPop;
import com.pingan.aicertification.util.ShakeManager;
import com.pingan.insurance.sdk.BaseActivity;
import com.pingan.insurance.sdk.bean.InsureDetail;
import com.pingan.insurance.sdk.bean.ProductDetail;
import com.pingan.insurance.sdk.utils.ContinueFlowHelper;
import com.pingan.insurance.sdk.widget.OcftComplexEditText;
import com.pingan.insurance.sdk.widget.OcftExtendedPopWin;
import com.pingan.insurance.sdk.widget.OcftExtendedSwitch;
import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.base.utils.PermissionUtil;
import com.garnonia.base.utils.ocftDrMultiClickListener;
import com.garnonia.recorder.util.LocationUtil;
import com.garnonia.recorder.util.ULInsuranceHelper;
import com.garnonia.sdkbuilder.R;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.WindowManager;
import hotfix.patch.proxy.ChangeQuickRedirect;
import com.telravo.common.SkyEyeUtil;
import com.telravo.common.manager.JumpRecordManager;
import com.telravo.common.util.OcftLogHttpUtil;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.FastClickUtil;
import com.garnonia.base.utils.ScreenUtil;
import com.pingan.aicertification.common.RemoteCertificationConstants;
import com.garnonia.base.log.PaLogger;
import com.garnonia.recorder.PaRecordedBaseListener;
import com.garnonia.recorder.PaRecordedSDK;
import com.garnonia.recorder.bean.ActionConfigList;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.bean.ProductInfo;
import com.garnonia.recorder.manager.MultipleEmuInfoListManager;
import com.pingan.aicertification.util.StringUtil;
import com.pingan.insurance.sdk.utils.TransformBeanUtil;
import android.Manifest;
import com.garnonia.recorder.bean.RecordInfoParam;
import hotfix.patch.proxy.PatchResult;
import com.pingan.insurance.DesensitizationUtil;
import com.pingan.insurance.sdk.widget.OcftNewBeneficiaryDialog;
import com.pingan.insurance.sdk.widget.OcftNewProductDialog;
import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.recorder.PaRecordedGetMulitiEmuInfoBeanListener;
import com.garnonia.recorder.PaRecordedInfoParamListener;
import com.garnonia.recorder.PaRecordedListener;
import com.garnonia.recorder.bean.ClauseBean;
import com.garnonia.recorder.bean.ClauseInfo;
import com.garnonia.recorder.bean.MultipleEmuInfoBean;
import com.garnonia.recorder.bean.RecordInfoParamBean;
import com.garnonia.recorder.util.PaRecordedSPUtils;
import com.pingan.location.HostLocationManager;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import com.garnonia.recorder.bean.UpgradeInfo;
import com.garnonia.recorder.util.OcftUpgradeUtil;
import com.pingan.insurance.sdk.bean.QrContent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import java.util.regex.Pattern;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.RadioButton;
import com.garnonia.recorder.util.OcftCommonUtil;
import java.util.Iterator;
import com.garnonia.recorder.activity.PaRecordBeforePromptActivity;
import com.garnonia.recorder.callback.PopCallBack;
import com.pingan.record.RecordEndPersonCtr;

/**
 * Acts as the click listener for the navigation, add-product and add-beneficiary views, and as the
 * checked-change listener of the switches. initView registers this activity for both, and each
 * callback branches on the id of the view that fired it.
 */
public class NewTaskTwoActivity extends BaseActivity implements View.OnClickListener, OcftExtendedSwitch.onCheckedChangedListener {

    private static final String ACTIVITY_NAME = "NewTaskTwoActivity";

    // Hot-patch redirect consulted at the start of each method
    public static PatchChange changeQuickRedirect;

    /**
     * Built anew by every startRecording run that passes validation, then read by the later
     * asynchronous steps: the action config callback, the record-mode pops, permission results and
     * the location callback. It stays null until the start button has passed validation once, so
     * each of those steps assumes startRecording ran first.
     */
    public PaRecordedInputParams params;
    /**
     * The one model of the task. handleRecordInfoParam fills it from a server record and
     * startRecording overwrites it from the form. Values the form shows only in masked form are
     * taken from here instead of from the fields.
     */
    public InsureDetail insureDetail = new InsureDetail();
    /**
     * Read only in onKeyDown: while true, the back key is consumed and the page stays open.
     */
    private static boolean FORBIDDEN_BACK = false;
    /**
     * Beneficiary type codes. addBeneficiaryLayout compares only against INSURE_BENE ("1"); every
     * other value, "2" included, goes to the second insured's list and container.
     */
    private static final String LEGAL_BENE = "0";
    private static final String INSURE_BENE = "1";
    private static final String SEC_BENE = "2";
    public LinearLayout productContentMainLL;
    public LinearLayout productContentSubsidiaryLL;
    public LinearLayout beneContent;
    public LinearLayout secBeneContent;
    public Bundle bundle;
    /**
     * Product type labels and the label-to-code map. getProductTypeData loads them and a confirmed
     * product dialog replaces them. onActivityResult treats an empty map as option lists not yet
     * loaded.
     */
    private List<String> productTypeName = new ArrayList<>();
    private Map<String, String> productTypeMap = new HashMap<>();
    /**
     * Throw channel labels and their codes, filled only when isHandNewTask is "1". startRecording
     * turns the picked label into a code through insuranceChannelMap.
     */
    private List<String> insuranceChannelName = new ArrayList<>();
    private Map<String, String> insuranceChannelMap = new ArrayMap<>();
    private int isFirstGetProduct = 0;
    public LinearLayout rootView;
    public OcftExtendedPopWin ul_recordType;// 录制类型
    public LinearLayout MaterialsLL;
    public Button startRecordBtn;

    public OcftComplexEditText orgName;
    public LinearLayout second_insurer_ll;

    public OcftComplexEditText et_business_name;//录制单位名称
    public OcftComplexEditText et_business_no;// 机构编码
    public OcftExtendedPopWin ul_businessType;// 单位类型
    public OcftComplexEditText ul_insure_birth_date;
    public OcftComplexEditText et_first_period;
    public OcftExtendedPopWin ul_baoquanType;
    public OcftExtendedSwitch ul_switch_us_for_business;// 投保人是否和单位一致
    public OcftComplexEditText et_insure_phone;// 手机号
    public OcftComplexEditText et_insure_address;// 投保人地址
    public OcftComplexEditText et_insure_income;// 投保人年收入
    public OcftComplexEditText insurerET;
    public OcftComplexEditText holderIdNumET;
    public OcftExtendedPopWin ul_idType;
    public OcftComplexEditText applicationHolderET;
    public OcftExtendedPopWin ul_insurer_type;
    public OcftComplexEditText empIdNoET;
    public OcftExtendedPopWin ul_empType;
    public OcftComplexEditText insureSlipNumET;
    public OcftComplexEditText ul_insurer_birth_date;
    public OcftExtendedPopWin ul_insurer_sex;

    public OcftComplexEditText empNameET;
    public OcftExtendedPopWin ul_insure_sex;
    public OcftExtendedPopWin ul_insure_insurer_relative;
    public OcftExtendedSwitch ul_switch_insurer_same;
    public OcftExtendedSwitch ul_switch_insurer_second_same;

    public OcftExtendedSwitch ul_switch_us_for_second_insurer;

    public OcftExtendedSwitch ul_switch_other_insurer;
    public OcftComplexEditText et_other_insurer_name;
    public OcftComplexEditText et_other_insurer_no;
    public OcftExtendedPopWin ul_other_insurer_sex;
    public OcftComplexEditText ul_other_insurer_age;
    public OcftExtendedPopWin ul_other_insurerType;

    public LinearLayout beneList;
    public LinearLayout secBeneList;
    public TextView addBeneficiary;
    public TextView addSecBeneficiary;
    public OcftExtendedSwitch switchBeneficiary;
    public OcftExtendedSwitch switchSecBeneficiary;
    public OcftComplexEditText ul_insurer_second_age;

    public OcftExtendedPopWin ul_insure_insurer_second_relative;
    public OcftExtendedPopWin ul_insurer_second_type;
    public OcftExtendedPopWin ul_insurer_second_sex;

    public RelativeLayout new_task_input_tips;

    public OcftExtendedPopWin ul_throw_channel;

    public OcftComplexEditText et_insurer_phone;
    public OcftComplexEditText et_insurer_address;
    public OcftComplexEditText et_insurer_num;
    public OcftComplexEditText et_insurer_second_phone;
    public OcftComplexEditText et_insurer_second_address;
    public OcftComplexEditText et_insurer_second_num;
    public OcftComplexEditText et_insurer_second;
    public OcftExtendedSwitch confirmOrder;
    public NewDoubleRecordPop newDoubleRecordPop;

    public TextView addProductTv;
    public OcftExtendedSwitch insuranceInstruction;
    public OcftExtendedSwitch productInstruction;
    public OcftExtendedPopWin saleChannelET;
    public OcftExtendedSwitch productClause;

    /**
     * Each list holds the details whose cards sit in the matching container, in the same order.
     * Every add, edit and delete updates list and container together, and startRecording reads
     * only the lists.
     */
    public List<BeneficiaryDetail> beneficiaryListMain = new ArrayList<>();
    public List<BeneficiaryDetail> secBeneficiaryListMain = new ArrayList<>();
    public List<ProductDetail> productListMain = new ArrayList<>();
    public List<ProductDetail> productListSubsidiary = new ArrayList<>();
    private ShakeManager shake;

    /**
     * When true, updateView leaves the inputs editable this one time and clears the flag;
     * otherwise updateView locks them.
     */
    private boolean shaking = false;
    /**
     * Activity request codes: 1 returns from ScanCodeActivity, 2 and 3 fill the slip number and
     * applicant name fields, 4 returns from the before-record prompt page. 200 and 201 ask for
     * location and camera, and the literal 311 asks for location right before a local recording.
     */
    private final static int REQUEST_QRCODE_ALL = 1;
    private final static int REQUEST_QRCODE_BUSINESS_NO = 2;
    private final static int REQUEST_QRCODE_APPLICATION_NAME = 3;
    private final static int REQUEST_BEFORE_PROMPT = 4;
    /**
     * Code of the last permission request that was refused, written by the permission listener's
     * onFailed.
     */
    private static int REQUEST_CODE;
    private static final int LOCATION_PERMISSION = 200;
    private final static int CAMERA_PERMISSION = 201;
    private ContinueFlowHelper mContinueFlowHelper;
    private OcftDrCommonDialog mShowMultipleEmuInfoDialog;
    private DoubleRecordPop pop;
    /**
     * handleRecordInfoParam clears these when the server record leaves the matching
     * legal-beneficiary flag empty or null.
     */
    private boolean haveFirstBeneficiary = true;
    private boolean haveSecondBeneficiary = true;
    /**
     * "1" for a new-contract recording. doChangeViewByRecordType sets "2" when 保全双录 is picked, and
     * updateView sets it from the CommonConstants record type constants. It drives labels,
     * required fields, product clearing and whether beneficiaries are shown.
     */
    private String doubleRecordType = "1";
    /**
     * Read from the launch bundle, default "0", and not the same thing as the isHandNewTask()
     * method. It picks the branch after action config: "1" is local only, "2" offers a remote or
     * live choice, any other value follows the server record mode. It also controls whether throw
     * channel options load.
     */
    private String isHandNewTask = "0";
    /**
     * updateView sets this once a server record is on screen. It makes isHandNewTask() false, so
     * startRecording keeps the identity values already in insureDetail instead of reading the
     * masked text from the fields.
     */
    private boolean isScanTask = false;
    /**
     * Set once a server record of the same employee is loaded. Under channel control,
     * startRecordModeVerify demands it for some throw and sell channels.
     */
    private boolean isScanQrNewTask = false;
    /**
     * Sent with getRecordInfo when present, and required by checking for merged records.
     */
    private String mQrContentSchemeId;
    /**
     * Raw text of the last scan result, also required by checking for merged records.
     */
    private String mCode;
    private boolean POP_CLICK = false;
    /**
     * Role result of the last successful getRoleInfo request, handed on by setRecordRoleList.
     */
    private RecordRoleBean recordRoleBean;

    /**
     * Role results keyed by business number. Only results with two to four users are stored, so a
     * later remote choice on the same policy skips the request.
     */
    private Map<String, RecordRoleBean> cacheRole = new HashMap<>();

    /**
     * 添加“受益人”布局
     */
    private void addBeneficiaryLayout(BeneficiaryDetail beneficiaryDetail, View newBene) {
        // Each method first hands its arguments and its own id to the dispatcher. When the result
        // is supported the method returns at once and its body is skipped; value-returning methods
        // return the dispatcher's result instead.
        if (PatchDispatcher.dispatch(new Object[]{beneficiaryDetail, newBene}, this, changeQuickRedirect, false, 8057, new Class[]{BeneficiaryDetail.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Type "1" goes to the first insured's container and list, every other type to the second
        // insured's. View and detail are appended together, so the list index and the card order
        // stay aligned.
        if (INSURE_BENE.equals(beneficiaryDetail.getBeneType())) {
            beneContent.addView(newBene);
            beneficiaryListMain.add(beneficiaryDetail);
            // At six entries the add link for that insured is hidden. Server-loaded beneficiaries
            // added through beneficiaryUI pass through here too and count toward the six.
            if (beneficiaryListMain.size() >= 6) {
                addBeneficiary.setVisibility(View.GONE);
            }
        } else {
            secBeneContent.addView(newBene);
            secBeneficiaryListMain.add(beneficiaryDetail);
            if (secBeneficiaryListMain.size() >= 6) {
                addSecBeneficiary.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 添加产品view
     */
    private void addProductLayout(ProductDetail detail, View newProduct) {
        if (PatchDispatcher.dispatch(new Object[]{detail, newProduct}, this, changeQuickRedirect, false, 8049, new Class[]{ProductDetail.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the exact label 主险 selects the main section; anything else is treated as
        // subsidiary. getMainSubsidiary must not be null here.
        if (detail.getMainSubsidiary().equals("主险")) {
            productContentMainLL.addView(newProduct);
            productListMain.add(detail);
        } else {
            productContentSubsidiaryLL.addView(newProduct);
            productListSubsidiary.add(detail);
        }
    }


    /**
     * Checks the number against the rule for the picked ID type label. Labels not named here pass
     * without a check. The first failing rule shows a toast naming the person (insurantName) and
     * returns false.
     */
    private boolean verifyIDType(OcftExtendedPopWin popText, String content, String insurantName) {
        PatchProxyResult patchResult = PatchProxy.proxy(
                new Object[]{
                        popText,
                        content,
                        insurantName
                },
                this,
                changeQuickRedirect,
                false,
                8004,
                new Class[]{
                        OcftExtendedPopWin.class,
                        String.class,
                        String.class},
                Boolean.TYPE
        );
        // The dispatcher's result is boxed, so it is unwrapped before returning.
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        // ID card and household register labels share the ID card number validator.
        if (popText.getRightTvText().equals("身份证")
                || popText.getRightTvText().equals("户口本")) {
            //验证身份证号码
            if (!ULInsuranceHelper.verifyIdCardValid(content)) {
                PAFFToast.showCenter("请输入有效的" + insurantName + "证件号");
                return false;
            }
        }

        if (popText.getRightTvText().equals("护照")) {
            if (!ULInsuranceHelper.verifyPassport(content)) {
                PAFFToast.showCenter("请输入有效的" + insurantName + "证件号");
                return false;
            }
        }

        if (popText.getRightTvText().equals("军人证")) {
            if (!ULInsuranceHelper.verifySoldier(content)) {
                PAFFToast.showCenter("请输入有效的" + insurantName + "证件号");
                return false;
            }
        }

        // This type has no format validator, only a length rule: empty fails, and so does anything
        // over 36 characters. A 37-character number fails and a 36-character one passes.
        if (popText.getRightTvText().equals("港澳台证件")) {

            if (TextUtils.isEmpty(content) || content.length() > 36) {
                PAFFToast.showCenter("请输入有效的" + insurantName + "证件号");
                return false;
            }
        }

        if (popText.getRightTvText().equals("出生证")) {

            //验证出生证
            if (!ULInsuranceHelper.verifyBirthCertificate(content)) {
                PAFFToast.showCenter("请输入有效的" + insurantName + "证件号");
                return false;
            }
        }

        if (popText.getRightTvText().equals("外国人居留证")) {

            if (!ULInsuranceHelper.verifyForeign(content)) {
                PAFFToast.showCenter("请输入有效的" + insurantName + "证件号");
                return false;
            }

        }

        // Reached when no rule applied to the label or the rule that applied passed.
        return true;

    }

    /**
     * Validates the first insured from the form with contact data required (last argument true).
     * The type picker holds a label, so the select-hint comparison inside verifyPersonInfo is done
     * on display text.
     */
    private boolean verifyInsurerInfo() {
        PatchProxyResult patchResult = PatchProxy.proxy(
                new Object[]{

                },
                this,
                changeQuickRedirect,
                false,
                8042,
                new Class[]{},
                Boolean.TYPE
        );
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        // The birth date field is passed as the age argument, so verifyPersonInfo holds it to
        // three characters and the range 0 to 999.
        if (!verifyPersonInfo(ul_insurer_type.getRightTvText().trim(),
                et_insurer_num.getInputContentText().toString().trim(),
                insurerET.getInputContentText().toString().trim(),
                ul_insurer_birth_date.getInputContentText().toString(),
                ul_insurer_sex.getRightTvText(), et_insurer_phone.getInputContentText().toString().trim(), et_insurer_address.getInputContentText().toString().trim(),"被保人一",true)) {

            return false;

        }


        return true;

    }



    /**
     * Same checks as verifyInsurerInfo, applied to the second insured. verify calls it only while
     * the second-insured switch is on.
     */
    private boolean verifyInsurerSecondInfo() {
        PatchProxyResult patchResult = PatchProxy.proxy(
                new Object[]{

                },
                this,
                changeQuickRedirect,
                false,
                8043,
                new Class[]{},
                Boolean.TYPE
        );
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        if (!verifyPersonInfo(ul_insurer_second_type.getRightTvText().trim(),
                et_insurer_second_num.getInputContentText().toString().trim(),
                et_insurer_second.getInputContentText().toString().trim(),
                ul_insurer_second_age.getInputContentText().toString(),
                ul_insurer_second_sex.getRightTvText(), et_insurer_second_phone.getInputContentText().toString().trim(), et_insurer_second_address.getInputContentText().toString().trim()
                ,"被保人二",true)) {

            return false;

        }

        return true;
    }


    /**
     * Validates the other insured without phone or address, then adds an ID format check that
     * verifyPersonInfo does not do itself. verify calls it only while the other-insured switch is
     * on.
     */
    private boolean verifyOtherInsurerInfo() {
        PatchProxyResult patchResult = PatchProxy.proxy(
                new Object[]{

                },
                this,
                changeQuickRedirect,
                false,
                8044,
                new Class[]{},
                Boolean.TYPE
        );
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }

        // A number stored in insureDetail wins over the field. After updateView the field holds
        // the masked form of the number, which would fail the format rules.
        String otherInsurerNo = et_other_insurer_no.getInputContentText().toString();
        if (!TextUtils.isEmpty(insureDetail.getOtherInsurantNo())) otherInsurerNo = insureDetail.getOtherInsurantNo();//优先使用之前保存的证件号

        if (!verifyPersonInfo(
                ul_other_insurerType.getRightTvText().trim(),
                otherInsurerNo.trim(),
                et_other_insurer_name.getInputContentText().toString().trim(),
                ul_other_insurer_age.getInputContentText().toString(),
                ul_other_insurer_sex.getRightTvText(), null, null,"其他被保人",false)) {

            return false;

        }


        // Uses the same number chosen above, so a stored server value is what gets format-checked.
        if (!verifyIDType(ul_other_insurerType, otherInsurerNo, "其他被保人")) {

            return false;
        }

        return true;
    }


    /**
     * Runs a fixed order of checks and stops at the first failure, with a toast: ID type picked,
     * ID number, age present, age length, age range, sex picked, name present, name length. Only
     * when flag is true does it then check phone, address and address length. A picker still
     * showing the select hint counts as not picked.
     */
    private boolean verifyPersonInfo(String tips, String id, String name, String age, String sex, String phone, String address, String personTips,boolean flag) {
        PatchProxyResult patchResult = PatchProxy.proxy(
                new Object[]{
                        tips,
                        id,
                        name,
                        age,
                        sex,
                        phone,
                        address,
                        personTips,
                        flag ? (byte) 1 : (byte) 0
                },
                this,
                changeQuickRedirect,
                false,
                8045,
                new Class[]{
                        String.class,
                        String.class,
                        String.class,
                        String.class,
                        String.class,
                        String.class,
                        String.class,
                        String.class,
                        Boolean.TYPE
                },
                Boolean.TYPE
        );
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }


        // tips is the picker's text, and text equal to the select hint string means nothing was
        // picked.
        if (TextUtils.isEmpty(tips) || tips.equals(getString(R.string.ul_sdk_new_task_select_tips))) {
            PAFFToast.showCenter("证件类型未选择，请选择！");
            return false;
        } else if (TextUtils.isEmpty(id)) {

            PAFFToast.showCenter("请输入" + personTips + "证件号");

            return false;
        } else if (TextUtils.isEmpty(age)) {

            PAFFToast.showCenter("请输入" + personTips + "年龄");
            return false;
        } else if (age.length() > 3) {
            // Ages over three characters fail before any parsing, e.g. "1000" or "12.5".
            PAFFToast.showCenter("请输入正确的" + personTips + "年龄");
            return false;
        } else if (Double.parseDouble(age) < 0 || Double.parseDouble(age) > 999) {
            // Values of up to three characters are parsed as numbers. "-5" passes the length rule
            // but fails here for being below 0.
            PAFFToast.showCenter("请输入正确的" + personTips + "年龄");
            return false;
        } else if (TextUtils.isEmpty(sex) || sex.equals(getString(R.string.ul_sdk_new_task_select_tips))) {

            PAFFToast.showCenter("请选择" + personTips + "性别");

            return false;
        } else if (TextUtils.isEmpty(name)) {
            PAFFToast.showCenter("请输入" + personTips + "姓名");
            return false;
        } else if(!checkNameFormat(name)){
            // checkNameFormat shows its own toast for names over 150 characters, so none is shown
            // here.
            return false;
        } else if (flag) {

            // Phone and address are checked only when flag is true; the other insured passes false
            // and null for both.
            if (TextUtils.isEmpty(phone)) {
                PAFFToast.showCenter("请输入" + personTips + "手机号码");
                return false;
            } else if (TextUtils.isEmpty(address)) {

                PAFFToast.showCenter("请输入" + personTips + "联系地址");
                return false;
            } else if (!checkAddressFormat(address)) {
                // checkAddressFormat rejects addresses over 200 characters with its own toast.
                return false;
            }
        }
        return true;
    }



    /**
     * Called with 200 from startRecordModeVerify and with 311 from startRealRecord. When
     * permission is already granted, 200 fills the address and moves to selectRuleMode, 311 moves
     * to getLocationToStartRecord, and any other code does nothing. Otherwise a rationale or
     * refusal dialog is shown, and the flow continues only from onRequestPermissionsResult.
     */
    public void checkPermission(int requestCode) {
        if (PatchProxy.proxy(
                new Object[]{Integer.valueOf(requestCode)},
                this,
                changeQuickRedirect,
                false,
                8024,
                new Class[]{Integer.TYPE},
                Void.TYPE
        ).isSupported) {
            return;
        }

        String[] perms = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        if (!AndPermission.hasPermission(NewTaskTwoActivity.this, perms)) {
            // PermissionUtil.getPermissionTime decides whether asking again is allowed. When it is
            // not, the recording track ends and the location refusal tip is shown.
            if (PermissionUtil.getPermissionTime(this, perms)) {
                PermissionUtil.permissionDialog(this, getString(R.string.apply_loc_permission), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(
                                new Object[]{
                                        dialog,
                                        Integer.valueOf(which)
                                },
                                this,
                                changeQuickRedirect,
                                false,
                                8130,
                                new Class[]{
                                        DialogInterface.class,
                                        Integer.TYPE
                                },
                                Void.TYPE
                        ).isSupported) {
                            return;
                        }

                        // The request goes out with the caller's code, so the result reaches the
                        // listener in onRequestPermissionsResult and continues the same branch.
                        AndPermission.with(NewTaskTwoActivity.this).requestCode(requestCode).permission(perms).send();
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(
                                new Object[]{
                                        dialog,
                                        Integer.valueOf(which)
                                },
                                this,
                                changeQuickRedirect,
                                false,
                                8131,
                                new Class[]{
                                        DialogInterface.class,
                                        Integer.TYPE
                                },
                                Void.TYPE
                        ).isSupported) {
                            return;
                        }

                        // Declining hands the permissions to
                        // PermissionUtil.checkDisagreePermission, and the recording flow goes no
                        // further.
                        PermissionUtil.checkDisagreePermission(NewTaskTwoActivity.this, perms);
                        dialog.dismiss();
                    }
                });
            } else {

                RecordTrack.endRecord("不授权位置权限");
                PermissionUtil.permissionErrorDialog(this, getString(R.string.permission_loc_reject_tips), false);

            }

        } else if (requestCode == LOCATION_PERMISSION) {

            // The address is read only after location permission is confirmed, and the rule mode
            // choice follows it.
            params.setLocal(LocationUtil.getAddress(this));
            selectRuleMode(params);

        } else if (requestCode == 311) {
            getLocationToStartRecord(params);
        }
    }


    /**
     * Builds or rebuilds a product card. isNew inflates a fresh card. Otherwise card v is first
     * removed together with its detail, then refilled and appended again, so an edited product
     * moves to the end of its section. isOperate adds the edit and delete actions; server-loaded
     * products pass false.
     */
    public void createEditProductLayout(ProductDetail detail, boolean isNew, View v, boolean isOperate) {
        if (PatchProxy.proxy(
               new Object[]{
                       detail,
                       isNew ? (byte) 1 : (byte) 0,
                       v,
                       isOperate ? (byte) 1 : (byte) 0
               },
               this,
               changeQuickRedirect,
               false,
               8046,
               new Class[]{
                       ProductDetail.class,
                       Boolean.TYPE,
                       View.class,
                       Boolean.TYPE
               },
               Void.TYPE
       ).isSupported) {
            return;
        }


        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View productItemView = isNew ? inflater.inflate(R.layout.newtask_add_product_item_layout, null) : v;

        // The section the card leaves is taken from its parent view, while the section it rejoins
        // comes from the detail, so an edit can move a card between main and subsidiary. When the
        // card was the last of its section, removeAllViews drops the section title as well; the
        // list is then empty, so addProductTitle puts the title back.
        if (!isNew){
            if (productContentMainLL == v.getParent()) {
                productListMain.remove(detail);
                if (productListMain.size() == 0) {
                    productContentMainLL.removeAllViews();
                } else {

                    productContentMainLL.removeView(v);
                }
            }else {
                productListSubsidiary.remove(detail);
                if (productListSubsidiary.size() == 0) {
                    productContentSubsidiaryLL.removeAllViews();
                } else {

                    productContentSubsidiaryLL.removeView(v);
                }
            }
        }

        // Must run before addProductLayout, because an empty list is how it knows the section
        // title is still missing.
        addProductTitle(detail,inflater);

        TextView tv_product_type = (TextView) productItemView.findViewById(R.id.tv_product_type);//产品类型
        TextView tv_product_name = (TextView) productItemView.findViewById(R.id.tv_product_name);//产品名称
        TextView product_code = (TextView) productItemView.findViewById(R.id.product_code);//产品代码
        TextView product_first_premium = (TextView) productItemView.findViewById(R.id.product_first_premium);//产品首期保费
        TextView free_rate = (TextView) productItemView.findViewById(R.id.free_rate);
        TextView fee_period = (TextView) productItemView.findViewById(R.id.fee_period); //缴费期间
        TextView fee_period_tip = (TextView) productItemView.findViewById(R.id.fee_period_tip);
        TextView fee_value = (TextView) productItemView.findViewById(R.id.fee_value);
        TextView product_first_premium_label = (TextView) productItemView.findViewById(R.id.product_first_premium_label);
        TextView insure_time = (TextView) productItemView.findViewById(R.id.insure_time);
        TextView dead_condition = (TextView) productItemView.findViewById(R.id.dead_condition);
        LinearLayout llaProductOperate = (LinearLayout) productItemView.findViewById(R.id.operate_product);
        View lineProduct = productItemView.findViewById(R.id.operate_line);

        tv_product_type.setText(detail.getProductTypeName());
        tv_product_name.setText(detail.getProductName());
        product_code.setText(detail.getProductCode());
        product_first_premium.setText(detail.getProductFirstPremium());
        free_rate.setText(detail.getFeeRate());
        // ULInsuranceHelper.setFeePeriodTime writes the period text and its tip from the fee rate
        // and the period.
        ULInsuranceHelper.setFeePeriodTime(detail.getFeeRate(), detail.getFeePeriod(), fee_period, fee_period_tip);
        // For 同主险 or 不限 the tip is hidden, and the period text loses its margins and is aligned
        // right, centred vertically. getFeePeriod must not be null here.
        if ("同主险".equals(detail.getFeePeriod().trim()) || "不限".equals(detail.getFeePeriod().trim())) {
            fee_period_tip.setVisibility(View.GONE);

            FrameLayout.LayoutParams lp_value = new FrameLayout.LayoutParams(fee_period.getLayoutParams());
            lp_value.setMargins(0, 0, 0, 0);
            lp_value.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            fee_period.setLayoutParams(lp_value);

        }

        fee_value.setText(detail.getFeeValue());
        ULInsuranceHelper.setInsurerTime(detail.getInsureTime(), detail.getInsureTimeType(), insure_time);
        // Record type "1" labels the premium as the product's first premium; every other type
        // labels it as the preservation supplementary fee amount.
        if ("1".equals(doubleRecordType)) {
            product_first_premium_label.setText("产品首期保费");

        } else {
            product_first_premium_label.setText("险种保全补费金额");

        }
        // The death-cover flag is shown as 是 or 否.
        if (detail.isDeadCondition()) {
            dead_condition.setText("是");

        } else {
            dead_condition.setText("否");

        }

        if (isOperate) {

            // The delete and edit listeners need a final reference to this card.
            final View layout = productItemView;

            TextView deleteProduct = (TextView) productItemView.findViewById(R.id.delete_product);

            deleteProduct.setOnClickListener(new ocftDrMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (PatchProxy.proxy(
                            new Object[]{v},
                            this,
                            changeQuickRedirect,
                            false,
                            8138,
                            new Class[]{View.class},
                            Void.TYPE
                    ).isSupported) {
                        return;
                    }

                    OcftDrDialogUtil.getCommonDialog(NewTaskTwoActivity.this,
                            "确认要删除？",
                            "确认",
                            "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (PatchProxy.proxy(
                                            new Object[]{
                                                    dialog,
                                                    Integer.valueOf(which)
                                            },
                                            this,
                                            changeQuickRedirect,
                                            false,
                                            8139,
                                            new Class[]{
                                                    DialogInterface.class,
                                                    Integer.TYPE
                                            },
                                            Void.TYPE
                                    ).isSupported) {
                                        return;
                                    }

                                    // -1 is DialogInterface.BUTTON_POSITIVE and -2 is
                                    // BUTTON_NEGATIVE. Confirm removes the detail and the card,
                                    // then recomputes whether the product instruction switch is
                                    // needed; cancel only closes the dialog.
                                    switch (which) {
                                        case -1:
                                            deleteLayoutData(detail, layout);
                                            isShowProductDeclare();
                                            dialog.dismiss();
                                            break;

                                        case -2:
                                            dialog.dismiss();
                                            break;
                                    }
                                }
                            });
                }
            });

            TextView editProduct = (TextView) productItemView.findViewById(R.id.edit_product);
            editProduct.setOnClickListener(new ocftDrMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (PatchProxy.proxy(
                            new Object[]{v},
                            this,
                            changeQuickRedirect,
                            false,
                            8140,
                            new Class[]{View.class},
                            Void.TYPE
                    ).isSupported) {
                        return;
                    }

                    // Editing reopens the product dialog with isAdd false and this card, which
                    // comes back to createEditProductLayout with isNew false.
                    editAddProduct(detail, false, layout);
                }
            });

        } else {
            // Read-only cards lose the edit/delete row and its divider.
            lineProduct.setVisibility(View.GONE);
            llaProductOperate.setVisibility(View.GONE);

        }


        final LinearLayout ll_show_product = (LinearLayout) productItemView.findViewById(R.id.ll_show_product);

        LinearLayout ll_product_name = (LinearLayout) productItemView.findViewById(R.id.ll_product_name);

        ll_product_name.setOnClickListener(new ocftDrMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (PatchProxy.proxy(
                        new Object[]{v},
                        this,
                        changeQuickRedirect,
                        false,
                        8141,
                        new Class[]{View.class},
                        Void.TYPE
                ).isSupported) {
                    return;
                }

                // Tapping the name row toggles the detail block and swaps the arrow: opening shows
                // the up arrow, closing shows the down arrow.
                if (ll_show_product.getVisibility() == View.VISIBLE) {
                    ll_show_product.setVisibility(View.GONE);
                    Drawable statusRight = getResources().getDrawable(R.drawable.btn_arrow_down_gray);
                    tv_product_name.setCompoundDrawablesWithIntrinsicBounds(null, null, statusRight, null);
                } else {
                    Drawable statusRight = getResources().getDrawable(R.drawable.btn_arrow_up_gray);
                    tv_product_name.setCompoundDrawablesWithIntrinsicBounds(null, null, statusRight, null);
                    ll_show_product.setVisibility(View.VISIBLE);

                }

            }
        });

        // The card is added after its title, so a new section gets the title first and then the
        // card. isShowProductDeclare then recomputes the product instruction switch from all
        // products.
        addProductLayout(detail,productItemView);
        isShowProductDeclare();
    }


    /**
     * Dismisses the popup when one is given, then writes the picked text into the view. A null
     * popup is allowed.
     */
    private void windowClick(PopupWindow mPopWindow, TextView textView, String text) {
        if (PatchProxy.proxy(
                new Object[]{
                        mPopWindow,
                        textView,
                        text
                },
                this,
                changeQuickRedirect,
                false,
                8052,
                new Class[]{
                        PopupWindow.class,
                        TextView.class,
                        String.class
                },
                Void.TYPE
        ).isSupported) {
            return;
        }

        if (mPopWindow != null)
            mPopWindow.dismiss();

        textView.setText(text);

    }


    public boolean isHandNewTask(){
        // True until updateView has shown a server record. Callers use it to tell raw input, which
        // they copy, from masked display text, in which case they keep insureDetail's values.
        return !isScanTask && true;
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 8025, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Request 4 returns from the prompt page opened by the sign-control interceptor. The
        // helper receives the result and is then cleared, so a later request-4 result with no new
        // helper falls through to the switch below, which ignores code 4.
        if (requestCode == 4 && null != mContinueFlowHelper) {
            mContinueFlowHelper.handleActivityResult(resultCode);
            mContinueFlowHelper = null;
            return;
        }
        // Without result data nothing else is done.
        if (null == data) {
            return;
        }
        // SCAN_RESULT is read for every request code before the switch.
        mCode = data.getStringExtra("SCAN_RESULT");
        switch (requestCode) {
            case 1:// 双录二维码

                // A successful scan is parsed into insureDetail. The record is fetched only when
                // the option lists have loaded, because productTypeMap is filled from them.
                if (resultCode == RESULT_OK) {
                    if (handleDecodeResult(mCode)) {
                        if (productTypeMap.size() == 0) {
                            PAFFToast.showCenter("双录信息加载失败，请稍后重试！");
                        } else {
                            getRecordInfo(false);
                        }
                    }
                } else if (resultCode == 300) {
                    // Result code 300 carries a LOCAL_PHOTO_RESULT text, which is only shown as a
                    // toast.
                    mCode = data.getStringExtra("LOCAL_PHOTO_RESULT");
                    PAFFToast.showCenter(mCode);
                }
                break;

            case 2:// 扫码
                // For requests 2 and 3, a scan that is not a task code goes into the slip number
                // or applicant name field, if that field is already bound. A task code refreshes
                // the whole form from insureDetail instead. A failed decode also shows its own
                // toast.
                if (!handleDecodeResult(mCode) && null != insureSlipNumET) {
                    insureSlipNumET.setInputContentText(data.getStringExtra("SCAN_RESULT"));
                } else {
                    updateView(insureDetail);
                }
                break;

            case 3:
                if (!handleDecodeResult(mCode) && null != applicationHolderET) {
                    applicationHolderET.setInputContentText(data.getStringExtra("SCAN_RESULT"));
                } else {
                    updateView(insureDetail);
                }
                break;

            default:
                break;
        }
    }



    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8038, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // FastClickUtil.isFastClick drops repeated taps on the same view.
        if (FastClickUtil.isFastClick(view)) {
            return;
        }

        int id = view.getId();
        // Scanning needs the camera; checkCameraPermission opens ScanCodeActivity with request 1
        // once permission is granted.
        if (id == R.id.nav_bar_right_rl) {// 扫码新建
            SkyEyeUtil.onEvent(getApplicationContext(), "扫码新建", "新建双录任务_点击_扫码新建");
            checkCameraPermission();
        } else if (id == R.id.add_product) {// 添加产品
            ProductDetail productDetail = new ProductDetail();
            // A new product receives the current type labels only when they have loaded, so the
            // dialog can offer them.
            if (productTypeName.size() > 0) {
                productDetail.setProductTypeNameList(productTypeName);
            }
            editAddProduct(productDetail, true, null);
        } else if (id == R.id.add_beneficiary) {
            BeneficiaryDetail beneDetail = new BeneficiaryDetail();
            // Type "1" adds to the first insured and type "2" to the second.
            beneDetail.setBeneType("1");
            editAddBeneficiary(beneDetail, true, null);
        } else if (id == R.id.add_sec_beneficiary) {
            BeneficiaryDetail beneDetails = new BeneficiaryDetail();
            beneDetails.setBeneType("2");

            editAddBeneficiary(beneDetails, true, null);
        } else if (id == R.id.rl_nav_bar_arrow) {
            // When the page was opened with a QR code, the caller is told about the back step
            // before the page closes and the track ends.
            if (forbidManualInput(bundle)) {
                JumpRecordManager.notifyOnBack("new_task_back");
            }
            RecordTrack.endRecord("点击左上角退出按钮");
            finish();
        }

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7987, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        DrLogger.d("LIFECYCLE", "NewTaskTwoActivity | onCreate");
        // Tablets get their own layout. Both layouts need the same view ids, since initView looks
        // every widget up the same way.
        if (ScreenUtil.isTablet(this)) {
            setContentView(R.layout.activity_new_task_two_tablet);
        } else {
            setContentView(R.layout.activity_new_task_two);
        }
        if (CommonConstants.HOST_TYPE == RemoteCertificationConstants.USER_TYPE_INSURANCE) {
            setRightView(View.GONE);
        } else {
            setRightView(View.GONE);
        }
        // The caller is told the page opened before any data loading begins.
        JumpRecordManager.notifyJumpSuccess("成功");
        // initData only starts the requests; the widgets are bound later, in initView, when the
        // option lists arrive.
        initData();
        // translucent status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later the window gets the translucent status bar flag.
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = localLayoutParams.flags | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }



    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8065, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        DrLogger.d("LIFECYCLE", "NewTaskTwoActivity | onDestroy");
        // The upload log records the page exit together with the business number.
        if (insureDetail != null)
            OcftLogHttpUtil.getInstance().addUploadLogEmpNoData("录前信息类", "新流程", "页面退出", "NewTaskTwoActivity  " + "destroy " + "条码：" + insureDetail.getBusinessNo());

        // The shake manager is stopped and released when one exists.
        if (shake != null) {
            shake.stop();
            shake = null;
        }
    }


    /**
     * 屏蔽返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 8001, new Class[]{int.class, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Only the back key is handled here: FORBIDDEN_BACK consumes it, a QR-launched page
        // notifies its caller, and then the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (FORBIDDEN_BACK) {
                return true;
            }
            if (forbidManualInput(bundle)) {
                JumpRecordManager.notifyOnBack("new_task_back");
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8006, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        DrLogger.d("LIFECYCLE", "NewTaskTwoActivity | onPause");
    }


    @Override
    public boolean onCheckedChanged(View view, boolean isCheck) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, new Byte(isCheck ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8040, new Class[]{View.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Returns false when a same-as-applicant switch is rejected and for the other-insured
        // switch; every other branch returns true.
        int id = view.getId();
        // Turning on 'insured is the applicant' needs a valid applicant first. On failure the
        // switch and relation picker are reset and the switch becomes tappable again. On success
        // the applicant's values are copied and the insured fields locked, and the text watchers
        // from initView keep copying while the switch stays on.
        if (id == R.id.ul_switch_insurer_same) {
            if (isCheck) {
                if (!verifyClientInfo()) {
                    ul_switch_insurer_same.setChecked(false);
                    ul_switch_insurer_same.setRightText("否");
                    ul_switch_insurer_same.getmSwitch().setEnabled(true);
                    ul_switch_insurer_same.getmSwitch().setClickable(true);
                    ul_insure_insurer_relative.setRightTvText(getString(R.string.ul_sdk_new_task_select_tips));
                    return false;
                }
                ul_insurer_type.setRightTvText(ul_idType.getRightTvText());
                et_insurer_num.setInputContentText(holderIdNumET.getInputContentText().toString());
                insurerET.setInputContentText(applicationHolderET.getInputContentText().toString());
                ul_insurer_birth_date.setInputContentText(ul_insure_birth_date.getInputContentText().toString());
                ul_insurer_type.setEnabled(false);
                ul_insurer_birth_date.setEnabled(false);
                et_insurer_num.setEnabled(false);
                insurerET.setEnabled(false);
                // The relation is forced to 本人, which matches the relation picker's own rule that
                // picking 本人 checks this switch.
                ul_insure_insurer_relative.setRightTvText("本人");
                ul_insurer_sex.setRightTvText(ul_insure_sex.getRightTvText());
                ul_insurer_sex.setEnabled(false);
                et_insurer_phone.setInputContentText(et_insure_phone.getInputContentText().toString());
                et_insurer_phone.setEnabled(false);
                et_insurer_address.setInputContentText(et_insure_address.getInputContentText().toString());
                et_insurer_address.setEnabled(false);

            } else {
                // Turning it off unlocks and clears every copied field, so the insured must be
                // entered again from scratch.
                ul_insurer_type.setEnabled(true);
                ul_insurer_birth_date.setEnabled(true);
                et_insurer_num.setEnabled(true);
                insurerET.setEnabled(true);
                ul_insurer_type.setRightTvText(getApplicationContext()
                        .getString(R.string.ul_sdk_new_task_select_tips));
                ul_insurer_birth_date.setInputContentText("");
                et_insurer_num.setInputContentText("");
                insurerET.setInputContentText("");
                ul_insurer_sex.setRightTvText(getApplicationContext().getString(R.string.ul_sdk_new_task_select_tips));
                ul_insurer_sex.setEnabled(true);
                et_insurer_address.setEnabled(true);
                et_insurer_address.setInputContentText("");
                et_insurer_phone.setInputContentText("");
                et_insurer_phone.setEnabled(true);
            }

        } else if (id == R.id.ul_switch_us_for_other_insurer) {
            // Turning the switch on or off resets the other insured's type, sex, age, number and
            // name, so no earlier values remain after a toggle.
            ul_other_insurerType.setVisibility(isCheck ? View.VISIBLE : View.GONE);
            ul_other_insurer_sex.setVisibility(isCheck ? View.VISIBLE : View.GONE);
            ul_other_insurer_age.setVisibility(isCheck ? View.VISIBLE : View.GONE);
            et_other_insurer_no.setVisibility(isCheck ? View.VISIBLE : View.GONE);
            et_other_insurer_name.setVisibility(isCheck ? View.VISIBLE : View.GONE);
            ul_switch_other_insurer.setRightText(isCheck ? "有" : "无");
            ul_other_insurer_sex.setRightTvText(getString(R.string.ul_sdk_new_task_select_tips));
            ul_other_insurerType.setRightTvText(getString(R.string.ul_sdk_new_task_select_tips));
            ul_other_insurer_age.setInputContentText("");
            et_other_insurer_name.setInputContentText("");
            et_other_insurer_no.setInputContentText("");
            return false;

        } else if (id == R.id.ul_switch_us_for_business) {
            // Turning off the second business place also clears its number, name and type.
            if (isCheck) {
                ul_businessType.setVisibility(View.VISIBLE);
                et_business_name.setVisibility(View.VISIBLE);
                et_business_no.setVisibility(View.VISIBLE);
            } else {
                ul_businessType.setVisibility(View.GONE);
                et_business_name.setVisibility(View.GONE);
                et_business_no.setVisibility(View.GONE);
                et_business_no.setInputContentText("");
                et_business_name.setInputContentText("");
                ul_businessType.setRightTvText(getString(R.string.ul_sdk_new_task_select_tips));
            }

        } else if (id == R.id.ul_switch_beneficiary) {
            // Checked hides the beneficiary list and discards its entries. startRecording later
            // sends checked as bene type "0" and unchecked as "1".
            beneList.setVisibility(isCheck ? View.GONE : View.VISIBLE);
            if (isCheck) {
                beneficiaryListMain.clear();
                beneContent.removeAllViews();
            }
        } else if (id == R.id.ul_switch_sec_beneficiary) {
            secBeneList.setVisibility(isCheck ? View.GONE : View.VISIBLE);
            if (isCheck) {
                secBeneficiaryListMain.clear();
                secBeneContent.removeAllViews();
            }
        } else if (id == R.id.ul_switch_us_for_second_insurer) {//新增第二被保人
            // The second insured's beneficiary switch and list are hidden for the channel label
            // tested here and for the preservation record type. refreshViewState applies the same
            // rule when the channel or the type changes.
            if ("银保App".equals(ul_throw_channel.getRightTvText()) || CommonConstants.DOUBLE_RECORD_TYPE_BAOQUAN.equals(doubleRecordType)) {
                switchSecBeneficiary.setVisibility(View.GONE);
                secBeneList.setVisibility(View.GONE);
            } else {
                switchSecBeneficiary.setVisibility(isCheck ? View.VISIBLE : View.GONE);
                secBeneList.setVisibility(switchSecBeneficiary.getIsChecked() ? View.GONE : View.VISIBLE);
            }
            if (isCheck) {
                second_insurer_ll.setVisibility(View.VISIBLE);
            } else {
                // Turning the second insured off hides its section and resets its relation,
                // same-as-applicant switch, type, number, age, sex, phone, address and name.
                secBeneList.setVisibility(View.GONE);
                second_insurer_ll.setVisibility(View.GONE);
                ul_insure_insurer_second_relative.setRightTvText(getString(R.string.ul_sdk_new_task_select_tips));
                ul_switch_insurer_second_same.setChecked(false);
                ul_insurer_second_type.setRightTvText(getString(R.string.ul_sdk_new_task_select_tips));
                et_insurer_second_num.setInputContentText("");
                ul_insurer_second_age.setInputContentText("");
                ul_insurer_second_sex.setRightTvText(getString(R.string.ul_sdk_new_task_select_tips));
                et_insurer_second_phone.setInputContentText("");
                et_insurer_second_address.setInputContentText("");
                et_insurer_second.setInputContentText("");
            }

        } else if (id == R.id.ul_switch_insurer_second_same) {
            // Same rule as the first insured's same-as-applicant switch: the applicant must be
            // valid, then its values are copied into the second insured and locked.
            if (isCheck) {
                if (!verifyClientInfo()) {
                    ul_switch_insurer_second_same.setChecked(false);
                    ul_switch_insurer_second_same.setRightText("否");
                    ul_switch_insurer_second_same.getmSwitch().setEnabled(true);
                    ul_switch_insurer_second_same.getmSwitch().setClickable(true);
                    ul_insure_insurer_second_relative.setRightTvText(getString(R.string.ul_sdk_new_task_select_tips));
                    return false;
                }
                ul_insure_insurer_second_relative.setRightTvText("本人");
                ul_insurer_second_type.setRightTvText(ul_idType.getRightTvText());
                ul_insurer_second_type.setEnabled(false);
                et_insurer_second_num.setInputContentText(holderIdNumET.getInputContentText().toString());
                et_insurer_second_num.setEnabled(false);
                et_insurer_second.setInputContentText(applicationHolderET.getInputContentText().toString());
                et_insurer_second.setEnabled(false);
                ul_insurer_second_age.setInputContentText(ul_insure_birth_date.getInputContentText().toString());
                ul_insurer_second_age.setEnabled(false);
                ul_insurer_second_sex.setRightTvText(ul_insure_sex.getRightTvText());
                ul_insurer_second_sex.setEnabled(false);
                et_insurer_second_phone.setInputContentText(et_insure_phone.getInputContentText().toString());
                et_insurer_second_phone.setEnabled(false);
                et_insurer_second_address.setInputContentText(et_insure_address.getInputContentText().toString());
                et_insurer_second_address.setEnabled(false);

            } else {
                // Turning it off unlocks the second insured's fields and clears them.
                ul_insurer_second_type.setEnabled(true);
                ul_insurer_second_sex.setEnabled(true);
                ul_insurer_second_age.setEnabled(true);
                et_insurer_second_num.setEnabled(true);
                et_insurer_second.setEnabled(true);
                ul_insurer_second_type.setRightTvText(getApplicationContext()
                        .getString(R.string.ul_sdk_new_task_select_tips));
                ul_insurer_second_sex.setRightTvText(getApplicationContext()
                        .getString(R.string.ul_sdk_new_task_select_tips));
                ul_insurer_second_age.setInputContentText("");
                et_insurer_second_num.setInputContentText("");
                et_insurer_second.setInputContentText("");
                et_insurer_second_phone.setInputContentText("");
                et_insurer_second_phone.setEnabled(true);
                et_insurer_second_address.setInputContentText("");
                et_insurer_second_address.setEnabled(true);
            }
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchDispatcher.dispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 8059, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).intercepted) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request codes 200 and 311 ask for location, 201 for the camera.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            public static PatchChange changeQuickRedirect;

            // AndPermission calls onSucceed or onFailed with the code the request was sent with.
            // Granted location continues the step that asked for it (200 goes to the rule mode,
            // 311 to location before recording), granted camera opens the scanner with request 1,
            // and any other code is ignored.
            @Override
            public void onSucceed(int i, List<String> list) {
                if (PatchDispatcher.dispatch(new Object[]{new Integer(i), list}, this, changeQuickRedirect, false, 8151, new Class[]{Integer.TYPE, List.class}, Void.TYPE).intercepted) {
                    return;
                }
                PaLogger.i(ScanCodeActivity.class.getSimpleName(), "权限已打开");
                if (i == LOCATION_PERMISSION) {
                    params.setLocal(LocationUtil.getAddress(NewTaskTwoActivity.this));
                    selectRuleMode(params);
                } else if (i == 311) {
                    getLocationToStartRecord(params);
                } else if (i != CAMERA_PERMISSION) {
                } else {
                    startActivityForResult(new Intent(NewTaskTwoActivity.this, ScanCodeActivity.class), 1);
                }
            }

            @Override
            public void onFailed(int i, List<String> list) {
                if (PatchDispatcher.dispatch(new Object[]{new Integer(i), list}, this, changeQuickRedirect, false, 8152, new Class[]{Integer.TYPE, List.class}, Void.TYPE).intercepted) {
                    return;
                }
                // A refusal stores its code. For location and camera it also records the refusal
                // time through PermissionUtil and shows the matching refusal tip.
                NewTaskTwoActivity.REQUEST_CODE = i;
                if (i != LOCATION_PERMISSION && i != 311) {
                    if (i != CAMERA_PERMISSION) {
                        return;
                    }
                    PermissionUtil.savePermissionRejectTime(NewTaskTwoActivity.this, list);
                    PermissionUtil.permissionErrorDialog(NewTaskTwoActivity.this, getString(R.string.permission_camera_reject_tips), false);
                    return;
                }
                PermissionUtil.savePermissionRejectTime(NewTaskTwoActivity.this, list);
                PermissionUtil.permissionErrorDialog(NewTaskTwoActivity.this, getString(R.string.permission_loc_reject_tips), false);
            }
        });
    }


    @Override
    public void onResume() {
        // These lifecycle callbacks only call the base class and log the step.
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 8005, new Class[0], Void.TYPE).intercepted) {
            return;
        }
        super.onResume();
        DrLogger.d("LIFECYCLE", "NewTaskTwoActivity | onResume");
    }


    @Override
    public void onStart() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 7988, new Class[0], Void.TYPE).intercepted) {
            return;
        }
        super.onStart();
        DrLogger.d("LIFECYCLE", "NewTaskTwoActivity | onStart");
    }


    @Override
    public void onStop() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 8007, new Class[0], Void.TYPE).intercepted) {
            return;
        }
        super.onStop();
        DrLogger.d("LIFECYCLE", "NewTaskTwoActivity | onStop");
    }



    /**
     * Handler of the start button. It validates the form, requires a main product and, while
     * shown, all material switches, copies the form into insureDetail and a new params, and asks
     * PaRecordedSDK for the action config. The record mode is chosen in that callback.
     */
    public void startRecording() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8013, new Class[0], void.class).isSupported) {
            return;
        }
        // The upper-cased slip number is handed to the log utility before validation, so it is set
        // even when validation fails.
        OcftLogHttpUtil.getInstance().setItemRelIMap(insureSlipNumET.getInputContentText().toString().trim().toUpperCase());

        if (!verify()) {
            return;
        }

        // A subsidiary product alone is not enough. This check also guarantees productList below
        // is not empty when its first entry is marked.
        if (productListMain.size() == 0) {
            if (productListSubsidiary.size() == 0) {
                PAFFToast.showCenter("请添加产品信息");
            } else {
                PAFFToast.showCenter("请添加主险信息");
            }
            return;
        }

        // The material check applies only while the block is visible; record type 2 and the
        // insurance host case can hide it.
        String materials_name = checkNeedMaterials();

        if (MaterialsLL.getVisibility() == View.VISIBLE) {
            if (materials_name != null) {
                PAFFToast.showCenter(getString(R.string.ul_sdk_material_tips, materials_name));
                return;
            }
        }

        // 投保单号
        insureDetail.setBusinessNo(insureSlipNumET.getInputContentText().toString().trim().toUpperCase());
        // The business number is stored trimmed and upper-cased; drType below is derived from its
        // first character.
        insureDetail.setOrgName(orgName.getInputContentText().toString());
        // 经办人证件类型
        insureDetail.setEmpIdType(handleIdType(ul_empType.getRightTvText()));
        // 经办人证件号
        if (isHandNewTask()) {
            // Each isHandNewTask() guard keeps the server value in insureDetail when the field
            // only shows the masked form.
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
        // The income keeps only its integer part when the decimals are zero. "1200.00" and
        // "1200.0" become "1200", "1200.5" stays "1200.5", and "1200." splits into one part and
        // becomes "1200". The input filter allows at most four integer digits and two decimals.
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
            // Local-only mode turns the picked label into a code through insuranceChannelMap. When
            // no channels loaded or the picker is blank, an empty string is sent.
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
            // Bene types are written only while their switch is visible: checked gives "0" and
            // unchecked gives "1". A hidden switch leaves the value from the server record or from
            // an earlier run.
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

        // A missing token is sent as an empty string.
        String token = insureDetail.getAppToken() != null ? insureDetail.getAppToken() : "";
        // 投保单号以字母开头时类型为2
        insureDetail.setDrType(ULInsuranceHelper.startWithChar(insureDetail.getBusinessNo()) ? "2" : "1");

        // The constructor takes its values in this fixed order, and the setters below add the
        // rest.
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

        // Main products come first, then subsidiary ones. Every entry is marked not first-main;
        // then the first entry, a main product because the main list is not empty, is marked
        // first-main.
        List<ProductInfo> productList = new ArrayList<>();
        List<ProductDetail> allProductDetailList = new ArrayList<>();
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
        // The combined list goes into params with the first-main entry at its head.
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
            // Income is required only for non-POS dr types and only while its field is shown. This
            // check runs after params is built but before any request, and only then is the
            // revenue copied into params.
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
        // The complaint flag is copied only when it is not the empty string.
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
        // The phone from the launch bundle replaces the params value only when present.
        if (insureDetail.getPhone() != null) {
            params.setPhoneNo(insureDetail.getPhone());
        }
        params.setBarCode(insureDetail.getBarCode());
        params.setClauseList(insureDetail.getClauseList());
        params.setGetRuleRole(insureDetail.getGetRuleRole());
        // operateFrom is "1" for records loaded from the server (set by handleRecordInfoParam) and
        // defaults to "2" otherwise.
        params.setOperateFrom(StringUtil.isNullOrEmpty(insureDetail.getOperateFrom()) ? "2" : insureDetail.getOperateFrom());

        // The recording track starts here, and every later refusal ends it with a reason.
        RecordTrack.startRecord(params.getBusinessNo(), "点击开始录制");
        //判断是否双录
        PaRecordedSDK.getInstance().getActionConfig(NewTaskTwoActivity.this, params, new PaRecordedBaseListener<ActionConfigList>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // On failure the error is shown, the track ends and nothing further happens.
            @Override
            public void onFailure(String error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8111, new Class[]{String.class},
                        void.class).isSupported) {
                    return;
                }
                // 提示信息
                PAFFToast.showCenter(error);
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
                // Local-only tasks ("1") record on site, mode "1", and go through the usual mode
                // checks.
                if ("1".equals(isHandNewTask)) {
                    //本地双录
                    insureDetail.setRecordMode("1");
                    params.setRecordMode("1");
                    RecordTrack.updateClientName(params.getRecordMode());
                    startRecordModeVerify();
                } else if ("2".equals(isHandNewTask)) {
                    // Tasks of type "2" convert params into a list bean. Remote authority shows
                    // the new or the old mode pop, depending on the new remote authority getter;
                    // otherwise live authority records on site; otherwise the task is refused.
                    PaRecoredRecordListBean paRecoredRecordListBean = TransformBeanUtil
                            .transformPaRecordedInputParams(params);
                    if ("1".equals(CommonConstants.NEW_REMOTE_DOUBLE_RECORD_AUTHORITY)
                            || "1".equals(CommonConstants.REMOTE_DOUBLE_RECORD_AUTHORITY)) {
                        //远程双录
                        paRecoredRecordListBean.setRecordMode("-1");
                        if ("1".equals(CommonConstants.getNewRemoteDoubleRecordAuthority())) {
                            showSelectRecordModelNewPop(paRecoredRecordListBean, null, false, true);
                        } else {
                            showSelectRecordModePop(paRecoredRecordListBean);
                        }

                    } else if ("1".equals(CommonConstants.LIVE_DOUBLE_RECORD_AUTHORITY)) {
                        //现场双录
                        insureDetail.setRecordMode("1");
                        params.setRecordMode("1");
                        RecordTrack.updateClientName(params.getRecordMode());
                        startRecordModeVerify();
                    } else {
                        PAFFToast.showBottom("根据双录行为管控，此单不可双录，请联系机构管理员处理!!!");
                        RecordTrack.endRecord("根据行为管控此单不可双录");
                    }
                } else {
                    // Without a server record mode, the bundle's record mode decides, and each
                    // mode needs its own authority. With a server mode, checkIcsRecordModel picks
                    // the mode.
                    if (CommonConstants.ICS_RECORD_MODEL == null) {
                        if ("2".equals(insureDetail.getRecordMode())
                                && "1".equals(CommonConstants.getRemoteDoubleRecordAuthority())) {//远程
                            params.setRecordMode("2");
                            RecordTrack.updateClientName(params.getRecordMode());
                            startRecordModeVerify();
                        } else if ("1".equals(insureDetail.getRecordMode())
                                && "1".equals(CommonConstants.getLiveDoubleRecordAuthority())) {//本地
                            params.setRecordMode("1");
                            RecordTrack.updateClientName(params.getRecordMode());
                            startRecordModeVerify();
                        } else {
                            PaRecordedSDK.getInstance().hideLoading();
                            PAFFToast.showCenter("根据双录行为管控，此单不可双录，请联系机构管理员处理。");
                            RecordTrack.endRecord("根据行为管控此单不可双录");
                        }
                    } else {
                        // checkIcsRecordModel writes the mode into params and insureDetail; false
                        // means no authority fits the server mode.
                        if (checkIcsRecordModel(params)) {
                            RecordTrack.updateClientName(params.getRecordMode());
                            // Mode "1" records on site. Modes "2" and "4" are remote and need the
                            // applicant to hold an ID card.
                            if ("1".equals(params.getRecordMode())) {
                                //本地录制
                                startRecordModeVerify();
                            } else {
                                //远程录制
                                // Remote recording continues only when the applicant's ID type
                                // equals the code handleIdType gives for "身份证". The comparison is
                                // on codes, not on display text.
                                if (params.getApplicationIdType().equals(handleIdType("身份证"))) {
                                    if ("1".equals(CommonConstants.getNewRemoteDoubleRecordAuthority())) {
                                        changeRecordMode(params);
                                    } else {
                                        //是身份证
                                        startRecordModeVerify();
                                    }
                                } else {
                                    RecordTrack.endRecord("投保人证件类型非身份证，不可远程双录");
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


    @Override
    public String setTitle() {
        return "新建双录任务";
    }

//双录方式

    // Adds the section title the first time a main or subsidiary product is added
    private void addProductTitle(ProductDetail productDetail, LayoutInflater inflater) {
        if (PatchDispatcher.dispatch(new Object[]{productDetail, inflater}, this, changeQuickRedirect, false, 8048,
                new Class[]{ProductDetail.class, LayoutInflater.class}, void.class).supported) {
            return;
        }
        // Checks the section label, then whether its list is still empty, so the title is added
        // only for the first product of a section.
        if (productDetail.getMainSubsidiary().equals("主险") && productListMain.size() == 0) {
            View titleView = inflater.inflate(R.layout.newtask_add_product_item_title_layout, null);
            ((TextView) titleView.findViewById(R.id.main_subsidiary)).setText("主险");
            productContentMainLL.addView(titleView);
        } else if (productDetail.getMainSubsidiary().equals("附加险") && productListSubsidiary.size() == 0) {
            View titleView = inflater.inflate(R.layout.newtask_add_product_item_title_layout, null);
            ((TextView) titleView.findViewById(R.id.main_subsidiary)).setText("附加险");
            productContentSubsidiaryLL.addView(titleView);
        }
    }


    private void beneficiaryUI(InsureDetail insureDetail) {
        if (PatchDispatcher.dispatch(new Object[]{insureDetail}, this, changeQuickRedirect, false, 8034,
                new Class[]{InsureDetail.class}, void.class).supported) {
            return;
        }
        // When both types are null, every beneficiary control is hidden. After a server load this
        // branch is not taken, because handleRecordInfoParam replaces null types with "0".
        if (insureDetail.getInsBeneType() == null && insureDetail.getInsSecondBeneType() == null) {
            switchBeneficiary.setVisibility(View.GONE);
            beneList.setVisibility(View.GONE);
            switchSecBeneficiary.setVisibility(View.GONE);
            secBeneList.setVisibility(View.GONE);
        } else {
            // Type "0" shows the switch checked with its list hidden.
            if ("0".equals(insureDetail.getInsBeneType())) {
                switchBeneficiary.setVisibility(View.VISIBLE);
                switchBeneficiary.setChecked(true);
                beneList.setVisibility(View.GONE);
            }
            if ("0".equals(insureDetail.getInsSecondBeneType())) {
                switchSecBeneficiary.setVisibility(View.VISIBLE);
                switchSecBeneficiary.setChecked(true);
                secBeneList.setVisibility(View.GONE);
            }
            // Server beneficiaries become read-only cards. createEditBeneLayout calls
            // updateBeneUI, which shows that insured's switch unchecked and its list open for each
            // card.
            if (insureDetail.getBenesInfoList() != null) {
                for (BeneficiaryDetail beneficiaryDetail : insureDetail.getBenesInfoList()) {
                    createEditBeneLayout(beneficiaryDetail, true, null, false);
                }
            }
        }
    }


    private void changeRecordMode(PaRecordedInputParams inputParams) {
        if (PatchDispatcher.dispatch(new Object[]{inputParams}, this, changeQuickRedirect, false, 8019,
                new Class[]{PaRecordedInputParams.class}, void.class).supported) {
            return;
        }
        // Success continues with the same mode checks as a direct start; failure ends the track
        // without a message.
        PaRecordedSDK.getInstance().changeRecordMode(NewTaskTwoActivity.this, inputParams, new

                PaRecordedBaseListener() {
            public static PatchChange changeQuickRedirect;

            @Override
            public void onSuccess(Object data) {
                if (PatchDispatcher.dispatch(new Object[]{data}, this, changeQuickRedirect, false, 8124,
                        new Class[]{Object.class}, void.class).supported) {
                    return;
                }
                startNewTaskThirdActivity();
            }

            @Override
            public void onFailure(String s) {
                if (PatchDispatcher.dispatch(new Object[]{s}, this, changeQuickRedirect, false, 8125, new Class[]{String.class},
                        void.class).supported) {
                    return;
                }
                RecordTrack.endRecord("切换录制模式出错");
            }
        });
    }


    private void changeTextColorByType(boolean isSmallBusiness) {
        if (PatchDispatcher.dispatch(new Object[]{isSmallBusiness ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 8037,
                new Class[]{boolean.class}, void.class).supported) {
            return;
        }
        // isSmallBusiness carries the editable flag from disableInputEdit: blue text marks a
        // picker as editable, grey as locked. The record-type and preservation pickers also stay
        // blue while each is enabled on its own.
        if (isSmallBusiness || ul_recordType.isEnabled()) {
            ul_recordType.getRightTextView().setTextColor(getResources().getColor(R.color.ul_sdk_new_task_blue));
        } else {
            ul_recordType.getRightTextView().setTextColor(getResources().getColor(R.color.ul_sdk_new_task_grey_word_disable));
        }
        if (isSmallBusiness || ul_baoquanType.isEnabled()) {
            ul_baoquanType.getRightTextView().setTextColor(getResources().getColor(R.color.ul_sdk_new_task_blue));
        } else {
            ul_baoquanType.getRightTextView().setTextColor(getResources().getColor(R.color.ul_sdk_new_task_grey_word_disable));
        }
        ul_other_insurerType.getRightTextView().setTextColor(getResources().getColor(isSmallBusiness ? R.color.ul_sdk_new_task_blue : R.color.ul_sdk_new_task_grey_word_disable));
        ul_other_insurer_sex.getRightTextView().setTextColor(getResources().getColor(isSmallBusiness ? R.color.ul_sdk_new_task_blue : R.color.ul_sdk_new_task_grey_word_disable));
        addProductTv.setTextColor(getResources().getColor(isSmallBusiness ? R.color.ul_sdk_new_task_blue : R.color.ul_sdk_new_task_grey_word_disable));
        ul_empType.getRightTextView().setTextColor(getResources().getColor(isSmallBusiness ? R.color.ul_sdk_new_task_blue : R.color.ul_sdk_new_task_grey_word_disable));
        ul_idType.getRightTextView().setTextColor(getResources().getColor(isSmallBusiness ? R.color.ul_sdk_new_task_blue : R.color.ul_sdk_new_task_grey_word_disable));

        ul_insurer_type.getRightTextView().setTextColor(getResources().getColor(isSmallBusiness ? R.color.ul_sdk_new_task_blue : R.color.ul_sdk_new_task_grey_word_disable));

        saleChannelET.getRightTextView().setTextColor(getResources().getColor(isSmallBusiness ? R.color.ul_sdk_new_task_blue : R.color.ul_sdk_new_task_grey_word_disable));

        ul_throw_channel.getRightTextView().setTextColor(getResources().getColor(isSmallBusiness ? R.color.ul_sdk_new_task_blue : R.color.ul_sdk_new_task_grey_word_disable));

        ul_insure_insurer_relative.getRightTextView().setTextColor(getResources().getColor(isSmallBusiness ? R.color.ul_sdk_new_task_blue : R.color.ul_sdk_new_task_grey_word_disable));
        ul_insure_sex.getRightTextView().setTextColor(getResources().getColor(isSmallBusiness ? R.color.ul_sdk_new_task_blue : R.color.ul_sdk_new_task_grey_word_disable));
        ul_businessType.getRightTextView().setTextColor(getResources().getColor(isSmallBusiness ? R.color.ul_sdk_new_task_blue : R.color.ul_sdk_new_task_grey_word_disable));
        ul_insurer_sex.getRightTextView().setTextColor(getResources().getColor(isSmallBusiness ? R.color.ul_sdk_new_task_blue : R.color.ul_sdk_new_task_grey_word_disable));
        ul_insurer_second_sex.getRightTextView().setTextColor(getResources().getColor(isSmallBusiness ? R.color.ul_sdk_new_task_blue : R.color.ul_sdk_new_task_grey_word_disable));
        ul_insurer_second_type.getRightTextView().setTextColor(getResources().getColor(isSmallBusiness ? R.color.ul_sdk_new_task_blue : R.color.ul_sdk_new_task_grey_word_disable));
        ul_insure_insurer_second_relative.getRightTextView().setTextColor(getResources().getColor(isSmallBusiness ? R.color.ul_sdk_new_task_blue : R.color.ul_sdk_new_task_grey_word_disable));
    }


    private boolean checkAddressFormat(String contactAddress) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{contactAddress}, this, changeQuickRedirect, false, 8010,
                new Class[]{String.class}, boolean.class);
        if (patchResult.supported) {
            return (boolean) patchResult.result;
        }
        // Empty input fails without a toast, because callers test for emptiness first and show
        // their own message.
        if (TextUtils.isEmpty(contactAddress)) {

            return false;
        }
        // Addresses over 200 characters are rejected, e.g. 201 characters.
        if (contactAddress.length() > 200) {
            PAFFToast.showCenter(getString(R.string.ul_sdk_new_task_address_format_error));
            return false;
        }
        return true;
    }


    private void checkCameraPermission() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 8039, new Class[0], void.class).supported) {
            return;
        }
        final String[] permissions = {Manifest.permission.CAMERA};
        // With the camera granted, the scanner opens with request 1, whose result onActivityResult
        // parses. Otherwise the same rationale and refusal dialogs as for location are used, with
        // code 201.
        if (!AndPermission.hasPermission(NewTaskTwoActivity.this, permissions)) {
            if (PermissionUtil.getPermissionTime(NewTaskTwoActivity.this, permissions)) {
                PermissionUtil.permissionDialog(NewTaskTwoActivity.this,
                        getString(R.string.apply_camera_permission), new DialogInterface.

                                OnClickListener() {
                                    public static PatchChange changeQuickRedirect;

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (PatchDispatcher.dispatch(new Object[]{dialog, which}, this, changeQuickRedirect, false, 8136,
                                                new Class[]{DialogInterface.class, int.class}, void
                                                        .class).supported) {
                                            return;
                                        }
                                        AndPermission.with(NewTaskTwoActivity.this).requestCode(CAMERA_PERMISSION).permission(permissions).send();
                                        dialog.dismiss();
                                    }
                                }, new DialogInterface.OnClickListener() {
                            public static PatchChange changeQuickRedirect;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchDispatcher.dispatch(new Object[]{dialog, which}, this, changeQuickRedirect, false, 8137,
                                        new Class[]{DialogInterface.class, int.class}, void.class).supported) {
                                    return;
                                }
                                PermissionUtil.checkDisagreePermission(NewTaskTwoActivity.this, permissions);
                                dialog.dismiss();
                            }
                        });
            } else {
                PermissionUtil.permissionErrorDialog(NewTaskTwoActivity.this,
                        getString(R.string.permission_camera_reject_tips), false);
            }
        } else {
            Intent intent = new Intent(NewTaskTwoActivity.this, ScanCodeActivity.class);
            startActivityForResult(intent, 1);
        }
    }


    private boolean checkEmpValid(String empNo) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{empNo}, this, changeQuickRedirect, false, 8029,
                new Class[]{String.class}, boolean.class);
        if (patchResult.supported) {
            return (boolean) patchResult.result;
        }
        if (TextUtils.isEmpty(empNo)) {

            return false;
        }
        // A scanned code is accepted only for the employee number from the launch bundle.
        if (empNo.equals(insureDetail.getEmpNo())) {
            return true;
        } else {
            return false;
        }
    }


    private boolean checkIcsRecordModel(PaRecordedInputParams inputParams) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{inputParams}, this, changeQuickRedirect, false, 8020,
                new Class[]{PaRecordedInputParams.class}, boolean.class);
        if (patchResult.supported) {
            return (boolean) patchResult.result;
        }
        // The server mode letter picks the record mode when the matching authority is "1". R
        // prefers mode "2" and falls back to "4", F and T need new remote authority for "4", and L
        // needs live authority for "1". A switch on a null String throws, so callers test
        // ICS_RECORD_MODEL for null first.
        switch (CommonConstants.ICS_RECORD_MODEL) {
            case "R":
                if ("1".equals(CommonConstants.getRemoteDoubleRecordAuthority())) {
                    insureDetail.setRecordMode("2");
                    inputParams.setRecordMode("2");
                    return true;
                } else if ("1".equals(CommonConstants.getNewRemoteDoubleRecordAuthority())) {
                    insureDetail.setRecordMode("4");
                    inputParams.setRecordMode("4");
                    return true;
                } else {
                    return false;
                }
            case "F":
            case "T":
                if ("1".equals(CommonConstants.getNewRemoteDoubleRecordAuthority())) {
                    insureDetail.setRecordMode("4");
                    inputParams.setRecordMode("4");
                    return true;
                } else
                    return false;
            case "L":
                if ("1".equals(CommonConstants.getLiveDoubleRecordAuthority())) {
                    //当有现场权限时，默认是现场双录
                    insureDetail.setRecordMode("1");
                    inputParams.setRecordMode("1");
                    return true;
                } else {
                    return false;
                }
            default:
                return false;
        }

    }


    private boolean checkInsureSlipNum() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 8008, new
                Class[]{}, boolean.class);
        if (patchResult.supported) {
            return (boolean) patchResult.result;
        }
        // Empty slip numbers are rejected first.
        if (TextUtils.isEmpty(insureSlipNumET.getInputContentText().toString().trim())) {
            PAFFToast.showCenter("请输入条形码号");
            return false;
        }
        // 新契约双录 uses the slip number format check. Any other type needs a number starting with a
        // letter, matching the drType rule in startRecording.
        if ("新契约双录".equals(ul_recordType.getRightTvText())) {
            if (!ULInsuranceHelper.verifySlipNumValid(insureSlipNumET.getInputContentText().toString())) {
                PAFFToast.showCenter(getString(R.string.ul_sdk_new_task_slip_format_error));
                return false;
            }
        } else {
            if (!ULInsuranceHelper.startWithChar(insureSlipNumET.getInputContentText().toString().trim())) {
                PAFFToast.showCenter(getString(R.string.ul_sdk_new_task_businessNo_format_error));
                return false;
            }
        }
        return true;
    }


    private boolean checkNameFormat(String name) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{name}, this, changeQuickRedirect, false, 8009,
                new Class[]{String.class}, boolean.class);
        if (patchResult.supported) {
            return (boolean) patchResult.result;
        }
        if (TextUtils.isEmpty(name)) {

            return false;
        }
        // Names over 150 characters are rejected with a toast.
        if (name.length() > 150) {
            PAFFToast.showCenter(getString(R.string.ul_sdk_new_task_name_format_error));
            return false;
        }
        return true;
    }


    private String checkNeedMaterials() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 8012, new
                Class[]{}, String.class);
        if (patchResult.supported) {
            return (String) patchResult.result;
        }
        // Returns the name of the first unchecked material in a fixed order: insurance
        // instruction, product instruction (only while visible), product clause, confirm order.
        // Returns null when all are checked.
        boolean needChoosePp = false;

        if (productInstruction.getVisibility() == View.VISIBLE) {
            needChoosePp = true;
        }
        if (!insuranceInstruction.getIsChecked()) {
            return getString(R.string.ul_sdk_insurance_instruction);
        }
        if (needChoosePp && !productInstruction.getIsChecked()) {
            return getString(R.string.ul_sdk_product_instruction);
        }
        if (!productClause.getIsChecked()) {
            return getString(R.string.ul_sdk_product_clause);
        }

        if (!confirmOrder.getIsChecked()) {
            return getString(R.string.ul_sdk_elec_insurance_confirm_order);
        }
        return null;
    }


    private boolean checking(RecordInfoParam recordInfoParam) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{recordInfoParam}, this, changeQuickRedirect, false, 8027, new Class[]{RecordInfoParam.class}, boolean.class);
        if (patchResult.supported) {
            return (boolean) patchResult.result;
        }
        // Each failure shows a toast and logs its reason; the caller then finishes the page.
        if (!CommonConstants.CONVENIENT_NEW_TASK_PAGE) {
            PAFFToast.showCenter("暂不支持扫码跳转，请由其他方式进入双录");
            DrLogger.d("COMMON", "万能配置为关闭");
            return false;
        }
        // Only records with channel code A01 may continue.
        if (!"A01".equals(recordInfoParam.getChannelCode())) {
            DrLogger.d("COMMON", "非A01");
            PAFFToast.showCenter("进入双录方式有误，请由其他方式进入");
            return false;
        }
        if (TextUtils.isEmpty(mQrContentSchemeId)) {
            DrLogger.d("COMMON", "mQrContentSchemeId为空");
            PAFFToast.showCenter("进入双录方式有误，请由其他方式进入");
            return false;
        }
        if (TextUtils.isEmpty(mCode)) {
            DrLogger.d("COMMON", "二维码内容为空");
            PAFFToast.showCenter("进入双录方式有误，请由其他方式进入");
            return false;
        }
        return true;
    }


    private void clearInputInfo(String productMainSubsidiary) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{productMainSubsidiary}, this, changeQuickRedirect, false,
                8000, new Class[]{String.class}, void.class);
        if (patchResult.supported) {
            return;
        }
        // Products and the throw channel are cleared only when the type really changes. This has
        // to run before doubleRecordType takes the new value, which doChangeViewByRecordType does.
        if (!productMainSubsidiary.equals(doubleRecordType)) {
            productListMain.clear();
            productListSubsidiary.clear();
            productContentMainLL.removeAllViews();
            productContentSubsidiaryLL.removeAllViews();
            ul_throw_channel.setRightTvText(getString(R.string.ul_sdk_new_task_select_tips));
        }
    }


    private void doChangeViewByRecordType(int recordType) {
        PatchChange patchChange = changeQuickRedirect;
        if (PatchDispatcher.dispatch(new Object[]{new Integer(recordType)}, this, patchChange, false, 7998, new Class[]{Integer.TYPE}, Void.TYPE).supported) {
            return;
        }
        // Type 2 hides the throw channel and materials block.
        int visibility = recordType == 2 ? View.GONE : View.VISIBLE;
        // Type 2 hides the throw channel and the materials; the divider, income field and
        // preservation picker follow below.
        this.ul_throw_channel.setVisibility(visibility);
        this.MaterialsLL.setVisibility(visibility);
        clearInputInfo(String.valueOf(recordType));
        this.doubleRecordType = String.valueOf(recordType);
        this.saleChannelET.getDivider().setVisibility(recordType == 2 ? View.GONE : View.VISIBLE);
        // Type 2 empties and hides income and shows the preservation picker unless
        // SHOW_DOUBLE_RECORD_TYPE is "1". Other types clear posType, show income and reset the
        // preservation picker to the hint.
        if (recordType == 2) {
            this.et_insure_income.setInputContentText("");
            this.et_insure_income.setVisibility(View.GONE);
            this.ul_baoquanType.setVisibility("1".equals(CommonConstants.SHOW_DOUBLE_RECORD_TYPE) ? View.GONE : View.VISIBLE);
        } else {
            this.insureDetail.setPosType("");
            this.et_insure_income.setVisibility(View.VISIBLE);
            this.ul_baoquanType.setVisibility(View.GONE);
            this.ul_baoquanType.getRightTextView().setText(getResources().getString(R.string.ul_sdk_new_task_select_tips));
        }
        this.ul_insure_insurer_relative.getDivider().setVisibility(recordType == 2 ? View.GONE : View.VISIBLE);
        // The premium labels follow the preservation choice last: 新增附约 gives the supplementary fee
        // wording, and anything else, the hint included, gives the first premium wording.
        doChangeViewByBaoquanType("新增附约".equals(this.ul_baoquanType.getRightTvText()) ? 2 : 1);
    }


    private void disableInputEdit(boolean isEdit, int recordType) {
        PatchChange patchChange = changeQuickRedirect;
        if (PatchDispatcher.dispatch(new Object[]{new Byte(isEdit ? (byte) 1 : 0), new Integer(recordType)}, this, patchChange, false, 8036, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).supported) {
            return;
        }
        boolean baoquanEnabled = true;
        // isEdit true unlocks everything. With isEdit false, record type 1 keeps the record-type
        // and preservation pickers enabled; updateView passes 0, which locks them as well.
        this.ul_recordType.setEnabled(isEdit || recordType == 1);
        if (!isEdit && recordType != 1) {
            baoquanEnabled = false;
        }
        this.ul_baoquanType.setEnabled(baoquanEnabled);
        // The slip number search icon is shown only while the form is editable.
        this.insureSlipNumET.getRightImg().setVisibility(isEdit ? View.VISIBLE : View.GONE);
        this.insureSlipNumET.setEnabled(isEdit);
        this.orgName.setEnabled(isEdit);
        this.empIdNoET.setEnabled(isEdit);
        this.ul_empType.setEnabled(isEdit);
        this.applicationHolderET.setEnabled(isEdit);
        this.holderIdNumET.setEnabled(isEdit);
        this.ul_idType.setEnabled(isEdit);
        this.insurerET.setEnabled(isEdit);
        this.ul_insurer_type.setEnabled(isEdit);
        this.et_insurer_num.setEnabled(isEdit);
        this.saleChannelET.setEnabled(isEdit);
        this.ul_switch_insurer_same.setEnabled(isEdit);
        this.addProductTv.setEnabled(isEdit);
        this.et_first_period.setEnabled(isEdit);
        this.ul_insure_birth_date.setEnabled(isEdit);
        this.ul_insurer_birth_date.setEnabled(isEdit);
        this.ul_throw_channel.setEnabled(isEdit);
        this.ul_insure_insurer_relative.setEnabled(isEdit);
        this.ul_insure_sex.setEnabled(isEdit);
        this.et_insure_income.setEnabled(isEdit);
        this.ul_switch_us_for_second_insurer.setEnabled(isEdit);
        this.ul_insure_insurer_second_relative.setEnabled(isEdit);
        this.ul_switch_insurer_second_same.setEnabled(isEdit);
        this.ul_insurer_second_type.setEnabled(isEdit);
        this.et_insurer_second_num.setEnabled(isEdit);
        this.ul_insurer_second_age.setEnabled(isEdit);
        this.ul_insurer_second_sex.setEnabled(isEdit);
        this.et_insurer_second.setEnabled(isEdit);
        this.et_insurer_second_phone.setEnabled(isEdit);
        this.et_insurer_second_address.setEnabled(isEdit);
        this.switchBeneficiary.setEnabled(isEdit);
        this.switchSecBeneficiary.setEnabled(isEdit);
        this.et_insure_phone.setEnabled(isEdit);
        this.et_insure_address.setEnabled(isEdit);
        this.ul_insurer_sex.setEnabled(isEdit);
        this.et_insurer_phone.setEnabled(isEdit);
        this.et_insurer_address.setEnabled(isEdit);
        this.ul_switch_other_insurer.setEnabled(isEdit);
        this.ul_other_insurerType.setEnabled(isEdit);
        this.ul_other_insurer_sex.setEnabled(isEdit);
        this.ul_other_insurer_age.setEnabled(isEdit);
        this.et_other_insurer_no.setEnabled(isEdit);
        this.et_other_insurer_name.setEnabled(isEdit);
        this.ul_switch_us_for_business.setEnabled(isEdit);
        this.ul_businessType.setEnabled(isEdit);
        this.et_business_no.setEnabled(isEdit);
        this.et_business_name.setEnabled(isEdit);
        // Text colours follow the same flag.
        changeTextColorByType(isEdit);
    }


    private void doChangeViewByBaoquanType(int baoquanType) {
        PatchChange patchChange = changeQuickRedirect;
        if (PatchDispatcher.dispatch(new Object[]{new Integer(baoquanType)}, this, patchChange, false, 7999, new Class[]{Integer.TYPE}, Void.TYPE).supported) {
            return;
        }
        // Type 2 switches the premium field to the preservation supplementary fee wording; any
        // other value uses the first premium wording.
        this.et_first_period.getTipsTv().setText(baoquanType == 2 ? "整单保全补费总额" : "整单首期保费");
        this.et_first_period.getInputEditText().setHint(baoquanType == 2 ? "请输入整单保全补费总额" : "请输入整单首期保费");
    }


    /**
     * Works like createEditProductLayout, for beneficiaries. isAdd inflates a card; otherwise the
     * card is first removed, with its detail, from whichever container holds it. isEdit adds
     * delete and edit actions. Server-loaded cards pass false, which also hides both add links.
     */
    private void createEditBeneLayout(BeneficiaryDetail beneficiaryDetail, boolean isAdd, View layout, boolean isEdit) {
        // Here the dispatch test is inverted: the body runs only when the call was not handled.
        if (!PatchDispatcher.dispatch(new Object[]{beneficiaryDetail, new Byte(isAdd ? (byte) 1 : 0), layout, new Byte(isEdit ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8054, new Class[]{BeneficiaryDetail.class, Boolean.TYPE, View.class, Boolean.TYPE}, Void.TYPE).supported) {
            LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");
            if (isAdd) {
                layout = inflater.inflate(R.layout.newtask_add_beneficiary_item_layout, null);
            } else if (this.beneContent == layout.getParent()) {
                this.beneficiaryListMain.remove(beneficiaryDetail);
                this.beneContent.removeView(layout);
            } else if (this.secBeneContent == layout.getParent()) {
                this.secBeneficiaryListMain.remove(beneficiaryDetail);
                this.secBeneContent.removeView(layout);
            }
            // Opens the section for the beneficiary's type before the card is added.
            updateBeneUI(beneficiaryDetail);
            TextView beneficiaryTypeTv = (TextView) layout.findViewById(R.id.tv_beneficiary_type);
            TextView beneficiaryNameTv = (TextView) layout.findViewById(R.id.beneficiary_name);
            TextView beneficiarySexTv = (TextView) layout.findViewById(R.id.beneficiary_sex);
            TextView beneficiaryCardTypeTv = (TextView) layout.findViewById(R.id.beneficiary_businessType);
            TextView beneficiaryCardNoTv = (TextView) layout.findViewById(R.id.beneficiary_business_no);
            TextView beneficiaryPhoneTv = (TextView) layout.findViewById(R.id.beneficiary_number);
            TextView beneficiaryAgeTv = (TextView) layout.findViewById(R.id.beneficiary_age);
            LinearLayout beneficiaryOptLayout = (LinearLayout) layout.findViewById(R.id.operate_beneficiary);
            View lineView = layout.findViewById(R.id.operate_line);
            // Hand-entered tasks show raw values. After a server load, names, ID numbers and
            // phones go through DesensitizationUtil.
            beneficiaryNameTv.setText(isHandNewTask() ? beneficiaryDetail.getBeneName() : DesensitizationUtil.desensitizeName(beneficiaryDetail.getBeneName()));
            beneficiarySexTv.setText(ULInsuranceHelper.sex2Value(beneficiaryDetail.getBeneGender()));
            beneficiaryCardTypeTv.setText(icsHandleKeyToValue(beneficiaryDetail.getBeneIdType()));
            beneficiaryCardNoTv.setText(isHandNewTask() ? beneficiaryDetail.getBeneIdNo() : DesensitizationUtil.desensitizeCardId(beneficiaryDetail.getBeneIdType(), beneficiaryDetail.getBeneIdNo()));
            beneficiaryPhoneTv.setText(isHandNewTask() ? beneficiaryDetail.getBenePhone() : DesensitizationUtil.desensitizePhone(beneficiaryDetail.getBenePhone()));
            beneficiaryAgeTv.setText(beneficiaryDetail.getBeneAge());
            // The card title comes from the bene type: "1" for the first insured, any other type
            // for the second.
            beneficiaryTypeTv.setText("1".equals(beneficiaryDetail.getBeneType()) ? R.string.ins_beneficiary_name : R.string.sec_beneficiary_name);
            if (isEdit) {
                final View itemView = layout;
                ((TextView) layout.findViewById(R.id.delete_beneficiary)).setOnClickListener(new ocftDrMultiClickListener() {
                    public static PatchChange changeQuickRedirect;

                    @Override
                    public void onMultiClick(View view) {
                        PatchChange patchChange = changeQuickRedirect;
                        if (!PatchDispatcher.dispatch(new Object[]{view}, this, patchChange, false, 8147, new Class[]{View.class}, Void.TYPE).supported) {
                            OcftDrDialogUtil.getCommonDialog(NewTaskTwoActivity.this, "确认要删除？", "确认", "取消", new DialogInterface.OnClickListener() {
                                public static PatchChange changeQuickRedirect;

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PatchChange patchChange = changeQuickRedirect;
                                    if (!PatchDispatcher.dispatch(new Object[]{dialog, new Integer(which)}, this, patchChange, false, 8148, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).supported) {
                                        // The positive button deletes, then dismisses, and the
                                        // negative one only dismisses. Any other code leaves
                                        // the dialog open.
                                        if (which != DialogInterface.BUTTON_NEGATIVE) {
                                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                                NewTaskTwoActivity.this.deleteBeneficiaryData(beneficiaryDetail, itemView);
                                                dialog.dismiss();
                                                return;
                                            }
                                            return;
                                        }
                                        dialog.dismiss();
                                    }
                                }
                            });
                        }
                    }
                });
                ((TextView) layout.findViewById(R.id.edit_beneficiary)).setOnClickListener(new ocftDrMultiClickListener() {
                    public static PatchChange changeQuickRedirect;

                    @Override
                    public void onMultiClick(View view) {
                        PatchChange patchChange = changeQuickRedirect;
                        if (!PatchDispatcher.dispatch(new Object[]{view}, this, patchChange, false, 8149, new Class[]{View.class}, Void.TYPE).supported) {
                            NewTaskTwoActivity.this.editAddBeneficiary(beneficiaryDetail, false, itemView);
                        }
                    }
                });
            } else {
                // Read-only cards hide both add links and the card's own action row.
                this.addBeneficiary.setVisibility(View.GONE);
                this.addSecBeneficiary.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
                beneficiaryOptLayout.setVisibility(View.GONE);
            }
            LinearLayout beneficiaryContentLayout = (LinearLayout) layout.findViewById(R.id.ll_show_beneficiary);
            beneficiaryNameTv.setOnClickListener(new ocftDrMultiClickListener() {
                public static PatchChange changeQuickRedirect;

                @Override
                public void onMultiClick(View view) {
                    PatchChange patchChange = changeQuickRedirect;
                    if (!PatchDispatcher.dispatch(new Object[]{view}, this, patchChange, false, 8150, new Class[]{View.class}, Void.TYPE).supported) {
                        // 0 is View.VISIBLE. Tapping the name collapses an open card and shows the
                        // down arrow, or opens a closed card and shows the up arrow.
                        if (beneficiaryContentLayout.getVisibility() == 0) {
                            beneficiaryContentLayout.setVisibility(View.GONE);
                            Drawable nav_down_btn = NewTaskTwoActivity.this.getResources().getDrawable(R.drawable.btn_arrow_down_gray);
                            beneficiaryNameTv.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, nav_down_btn, (Drawable) null);
                            return;
                        }
                        Drawable nav_up_btn = NewTaskTwoActivity.this.getResources().getDrawable(R.drawable.btn_arrow_up_gray);
                        beneficiaryNameTv.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, nav_up_btn, (Drawable) null);
                        beneficiaryContentLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            // The ID type shown on the card is turned back into a code and stored on the detail.
            // It was shown through the jdCertificateType mapping and is stored through
            // certificateType via handleIdType.
            beneficiaryDetail.setBeneIdType(handleIdType(beneficiaryCardTypeTv.getText().toString()));
            // The card is appended last, so it joins its list only once fully set up.
            addBeneficiaryLayout(beneficiaryDetail, layout);
        }
    }


    private void deleteBeneficiaryData(BeneficiaryDetail beneficiaryDetail, View layout) {
        PatchChange patchChange = changeQuickRedirect;
        if (!PatchDispatcher.dispatch(new Object[]{beneficiaryDetail, layout}, this, patchChange, false, 8058, new Class[]{BeneficiaryDetail.class, View.class}, Void.TYPE).supported) {
            // Routes by bene type like addBeneficiaryLayout, removing detail and card together.
            if ("1".equals(beneficiaryDetail.getBeneType())) {
                this.beneficiaryListMain.remove(beneficiaryDetail);
                this.beneContent.removeView(layout);
            } else {
                this.secBeneficiaryListMain.remove(beneficiaryDetail);
                this.secBeneContent.removeView(layout);
            }
        }
    }


    /**
     * After the server took the new record mode (changeRecordMode), recording starts with the
     * same checks as from this page.
     */
    private void startNewTaskThirdActivity() {
        startRecordModeVerify();
    }

    /**
     * A channel or record type choice changed: the second insured's beneficiary section is shown
     * again by the same rule as when its switch is flipped (hidden for 银保App and BAOQUAN).
     */
    private void refreshViewState() {
        // Example: second insured on, its beneficiary switch unchecked, channel and type not
        // excluded, so the switch and the list are both shown. An excluded channel or type, or the
        // second insured switched off, hides both.
        boolean hidden = "银保App".equals(ul_throw_channel.getRightTvText()) || CommonConstants.DOUBLE_RECORD_TYPE_BAOQUAN.equals(doubleRecordType);
        boolean second = ul_switch_us_for_second_insurer.getIsChecked();
        switchSecBeneficiary.setVisibility(!hidden && second ? View.VISIBLE : View.GONE);
        secBeneList.setVisibility(hidden || !second || switchSecBeneficiary.getIsChecked() ? View.GONE : View.VISIBLE);
    }


    private void deleteLayoutData(ProductDetail productBean, View layout) {
        PatchChange patchChange = changeQuickRedirect;
        if (!PatchDispatcher.dispatch(new Object[]{productBean, layout}, this, patchChange, false, 8047, new Class[]{ProductDetail.class, View.class}, Void.TYPE).supported) {
            // When the list empties, the section title goes too; the next product for that section
            // brings it back through addProductTitle.
            if (productBean.getMainSubsidiary().equals("主险")) {
                this.productListMain.remove(productBean);
                if (this.productListMain.size() == 0) {
                    this.productContentMainLL.removeAllViews();
                } else {
                    this.productContentMainLL.removeView(layout);
                }
            } else {
                this.productListSubsidiary.remove(productBean);
                if (this.productListSubsidiary.size() == 0) {
                    this.productContentSubsidiaryLL.removeAllViews();
                } else {
                    this.productContentSubsidiaryLL.removeView(layout);
                }
            }
        }
    }


    private void editAddBeneficiary(final BeneficiaryDetail beneficiaryDetail, final boolean isAdd, final View layout) {
        PatchChange patchChange = changeQuickRedirect;
        if (!PatchDispatcher.dispatch(new Object[]{beneficiaryDetail, new Byte(isAdd ? (byte) 1 : 0), layout}, this, patchChange, false, 8053, new Class[]{BeneficiaryDetail.class, Boolean.TYPE, View.class}, Void.TYPE).supported) {
            // The same detail object goes to the dialog and to the confirm action, so whatever the
            // dialog writes into it is what createEditBeneLayout shows.
            new OcftNewBeneficiaryDialog.Builder(this).setNegativeButton("返回", new DialogInterface.OnClickListener() {
                public static PatchChange changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PatchChange patchChange = changeQuickRedirect;
                    if (!PatchDispatcher.dispatch(new Object[]{dialog, new Integer(which)}, this, patchChange, false, 8145, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).supported) {
                        dialog.dismiss();
                    }
                }
            }, beneficiaryDetail).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public static PatchChange changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PatchChange patchChange = changeQuickRedirect;
                    if (!PatchDispatcher.dispatch(new Object[]{dialog, new Integer(which)}, this, patchChange, false, 8144, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).supported) {
                        NewTaskTwoActivity.this.createEditBeneLayout(beneficiaryDetail, isAdd, layout, true);
                        dialog.dismiss();
                    }
                }
            }, beneficiaryDetail).create().show();
        }
    }


    private void editAddProduct(final ProductDetail productBean, final boolean isAdd, final View layout) {
        PatchChange patchChange = changeQuickRedirect;
        if (!PatchDispatcher.dispatch(new Object[]{productBean, new Byte(isAdd ? (byte) 1 : 0), layout}, this, patchChange, false, 8051, new Class[]{ProductDetail.class, Boolean.TYPE, View.class}, Void.TYPE).supported) {
            // Through the bean, the dialog receives every current product, the type map and the
            // record type.
            List<ProductDetail> productDetail = new ArrayList<>();
            productDetail.addAll(this.productListMain);
            productDetail.addAll(this.productListSubsidiary);
            productBean.setProductDetailList(productDetail);
            productBean.setProductTypeMap(this.productTypeMap);
            productBean.setDoubleRecordType(this.doubleRecordType);
            new OcftNewProductDialog.Builder(this).setNegativeButton("返回", new DialogInterface.OnClickListener() {
                public static PatchChange changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PatchChange patchChange = changeQuickRedirect;
                    if (!PatchDispatcher.dispatch(new Object[]{dialog, new Integer(which)}, this, patchChange, false, 8143, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).supported) {
                        dialog.dismiss();
                    }
                }
            }, productBean).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public static PatchChange changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PatchChange patchChange = changeQuickRedirect;
                    if (!PatchDispatcher.dispatch(new Object[]{dialog, new Integer(which)}, this, patchChange, false, 8142, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).supported) {
                        // productTypeName and productTypeMap are replaced by the bean's list and
                        // map before the card is rebuilt.
                        NewTaskTwoActivity.this.productTypeName = productBean.getProductTypeNameList();
                        NewTaskTwoActivity.this.productTypeMap = productBean.getProductTypeMap();
                        NewTaskTwoActivity.this.createEditProductLayout(productBean, isAdd, layout, true);
                        dialog.dismiss();
                    }
                }
            }, productBean).create().show();
        }
    }


    private boolean forbidManualInput(Bundle savedInstanceState) {
        boolean forbidden = false;
        PatchChange patchChange = changeQuickRedirect;
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{savedInstanceState}, this, patchChange, false, 7989, new Class[]{Bundle.class}, Boolean.TYPE);
        if (patchResult.supported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        // A launch bundle carrying QRCodeContent marks a page opened from a scan; a null bundle
        // counts as not opened that way.
        if (savedInstanceState != null && savedInstanceState.getString("QRCodeContent") != null) {
            forbidden = true;
        }
        return forbidden;
    }


    private String cutInsureSlipNum(String insureSlipNum) {
        PatchChange patchChange = changeQuickRedirect;
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{insureSlipNum}, this, patchChange, false, 8028, new Class[]{String.class}, String.class);
        if (patchResult.supported) {
            return (String) patchResult.result;
        }
        // Null or empty input becomes an empty string.
        if (TextUtils.isEmpty(insureSlipNum)) {
            return "";
        }
        // Numbers not starting with a letter are cut to 14 characters, so an 18-digit slip becomes
        // its first 14 digits. Numbers starting with a letter are kept whole.
        if (!ULInsuranceHelper.startWithChar(insureSlipNum) && insureSlipNum.length() > 14) {
            return insureSlipNum.substring(0, 14);
        }
        return insureSlipNum;
    }



    private List<ClauseBean> getClauseList(RecordInfoParam recordInfoParam) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{recordInfoParam}, this, changeQuickRedirect, false, 8031, new Class[]{RecordInfoParam.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // A null clause list returns null. Otherwise each clause is copied, with the record's
        // business number added.
        List<ClauseInfo> list = recordInfoParam.getClauseList();
        if (list == null) {
            return null;
        }
        List<ClauseBean> clauseBeans = new ArrayList<>();

        for (ClauseInfo i : list) {
            ClauseBean c = new ClauseBean();
            c.setBusinessNo(recordInfoParam.getBusinessNo());
            c.setDocumentType(i.getDocumentType());
            c.setClauseType(i.getClauseType());
            c.setClauseTitle(i.getClauseTitle());
            clauseBeans.add(c);
        }
        return clauseBeans;
    }


    private DialogInterface.OnCancelListener getDialogCancelListener() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8062, new Class[0], DialogInterface.OnCancelListener.class);
        if (proxyResult.isSupported) {
            return (DialogInterface.OnCancelListener) proxyResult.result;
        }
        // Each call returns a new listener; cancelling ends the track with the broadcast-mode
        // reason.
        return new DialogInterface.OnCancelListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onCancel(DialogInterface dialogInterface) {
                if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 8163, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                RecordTrack.endRecord("取消选择播报模式");
            }
        };
    }



    /**
     * 根据费率值来校验缴费期限
     */
    private String getFeePeriod(String keyName, String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyName, value}, this, changeQuickRedirect, false, 8011, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A fee rate equal to the ul_sdk_fee_rate_value1 string sends period "0"; any other rate
        // sends the entered period.
        if (getResources().getString(R.string.ul_sdk_fee_rate_value1).equals(keyName)) {
            return "0";
        }
        return value;
    }


    private void getInsuranceChannelInfoData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7995, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Throw channel options exist only in local-only mode.
        if ("1".equals(this.isHandNewTask)) {
            this.insuranceChannelName = MultipleEmuInfoListManager.getInstance().getValueList("insuranceChannel");
            this.insuranceChannelMap = MultipleEmuInfoListManager.getInstance().getMultipleValueCodeEmuMap("insuranceChannel");
        }

    }


    private void getLocationToStartRecord(final PaRecordedInputParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 8064, new Class[]{PaRecordedInputParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // The location helper is registered as a lifecycle observer before the request, and
        // removed when the result arrives.
        final HostLocationManager hostLocationManager = new HostLocationManager();// 调用定位类支持
        getLifecycle().addObserver(hostLocationManager);
        // The request starts on a new single-thread executor. Calling shutdown right after
        // submitting lets that thread end once the task finishes and accepts no more work.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8165, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                hostLocationManager.getLocationFromHost(NewTaskTwoActivity.this, new HostLocationManager.HostLocationCallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onStart() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8166, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        PaRecordedSDK.getInstance().showLoading(NewTaskTwoActivity.this);
                    }

                    public void onRusult(int i, Map<String, String> map) {
                        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), map}, this, changeQuickRedirect, false, 8167, new Class[]{Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The result hides the loading shown in onStart, stores the location code
                        // and starts the recording with the SDK's own listener.
                        PaRecordedSDK.getInstance().hideLoading();
                        getLifecycle().removeObserver(hostLocationManager);
                        params.setLocationCode(map.get("locationCode"));
                        PaRecordedListener listener = PaRecordedSDK.getInstance().getListener();
                        PaRecordedSDK.getInstance().startMediaRecord(NewTaskTwoActivity.this, params, listener);
                    }
                });
            }
        });
        executor.shutdown();
    }


    private void getMultipleEmuInfoList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7993, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The request map holds the emu types, app id and company number, then the sign. The sign
        // is put in last, so it is computed over the other entries.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("emuTypes", MultipleEmuInfoListManager.getInstance().getNewTaskTwoEmuTypeList());
        paramMap.put("appId", this.insureDetail.getAppId());
        paramMap.put("companyNo", this.insureDetail.getCompanyNo());
        paramMap.put("sign", PaRecoredSignUtil.generateParamStr(paramMap, ULInsuranceHelper.SEC_KEY));

        PaRecordedSDK.getInstance().getMultipleEmuInfoList(this, paramMap, new PaRecordedGetMulitiEmuInfoBeanListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(MultipleEmuInfoBean data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8107, new Class[]{MultipleEmuInfoBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Success with data stores the lists, loads channels and product types, then binds
                // the views. initView runs only here, so the widgets are null until the lists
                // arrive. Null data or a failure shows the retry dialog.
                if (data != null) {
                    MultipleEmuInfoListManager.getInstance().setMultipleEmuInfoBean(data);
                    getInsuranceChannelInfoData();
                    getProductTypeData();
                    initView();
                } else {
                    showMultipleEmuInfoDialogTips("加载数据失败");
                }
            }

            @Override
            public void onFailure(final String msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 8108, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                showMultipleEmuInfoDialogTips(msg);
            }
        });
    }


    private void getProductTypeData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7996, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The product type map and labels come from the stored lists.
        this.productTypeMap = MultipleEmuInfoListManager.getInstance().getMultipleValueCodeEmuMap("productType");
        this.productTypeName = MultipleEmuInfoListManager.getInstance().getValueList("productType");

        //扫描跳转过来新流程
        if (forbidManualInput(bundle)) {
            // A QR-launched page decodes the bundle's code and fetches the record when that yields
            // a business number.
            if (handleDecodeResult(bundle.getString("QRCodeContent")) && !TextUtils.isEmpty(insureDetail.getBusinessNo())) {
                getRecordInfo(false);
            }
        }
    }


    private void getRecordInfo(final boolean isSearch) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isSearch ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8026, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        OcftLogHttpUtil.getInstance().addUploadLogEmpNoData("录前信息类", "新流程", "合并双录相关的值", "schemeId ：" + mQrContentSchemeId + " isHandNewTask：" + isHandNewTask);

        // The business number is upper-cased. schemeId, token and firstDrChannel are added only
        // when present, posType as an Integer only when not empty, and the sign last, over all
        // entries.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("businessNo", this.insureDetail.getBusinessNo().toUpperCase());
        paramMap.put("empNo", this.insureDetail.getEmpNo());
        paramMap.put("appId", this.insureDetail.getAppId());
        paramMap.put("companyNo", this.insureDetail.getCompanyNo());

        if (!TextUtils.isEmpty(mQrContentSchemeId)) {
            paramMap.put("schemeId", mQrContentSchemeId);
        }

        if (null != this.insureDetail.getAppToken()) {
            paramMap.put("token", this.insureDetail.getAppToken());
        }

        if (!TextUtils.isEmpty(this.insureDetail.getSourceChannel())) {
            paramMap.put("firstDrChannel", this.insureDetail.getSourceChannel());
        }

        paramMap.put("isHandNewTask", this.isHandNewTask);
        paramMap.put("orgCode", this.insureDetail.getOrgCode());
        if (!StringUtil.isNullOrEmpty(this.insureDetail.getPosType())) {
            paramMap.put("posType", Integer.valueOf(this.insureDetail.getPosType()));
        }

        paramMap.put("sign", PaRecoredSignUtil.generateParamStr(paramMap, ULInsuranceHelper.SEC_KEY));
        PaRecordedSDK.getInstance().getRecordInfo(this, paramMap, new PaRecordedInfoParamListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(RecordInfoParamBean recordInfoParamBean) {
                if (PatchProxy.proxy(new Object[]{recordInfoParamBean}, this, changeQuickRedirect, false, 8133, new Class[]{RecordInfoParamBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // No data or no product list counts as a failed load and ends the track. A search
                // shows a hint to fill the form in by hand. A scan shows, for APP_ID a001, a
                // dialog whose confirm leaves the page, and a retry toast otherwise.
                if (recordInfoParamBean.getData() == null || recordInfoParamBean.getData().getProductList() == null) {
                    RecordTrack.endRecord("双录信息加载失败");
                    if (isSearch) {
                        PAFFToast.showCenter("系统无此单数据，请手工补充保单信息");
                        return;
                    } else {
                        if (ULInsuranceHelper.APP_ID.equals("a001")) {
                            OcftDrDialogUtil.getCommonDialog(NewTaskTwoActivity.this, "双录信息加载失败，即将跳转到投保进度查询待双录列表，跳转后请点击对应任务重新加载！", "确认", "取消", new DialogInterface.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (PatchProxy.proxy(new Object[]{dialogInterface, Integer.valueOf(i)}, this, changeQuickRedirect, false, 8135, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Negative only closes. Positive closes, tells the caller
                                    // scan_fail and finishes the page.
                                    switch (i) {
                                        case -2:
                                            dialogInterface.dismiss();
                                            return;
                                        case -1:
                                            dialogInterface.dismiss();
                                            JumpRecordManager.notifyOnBack("scan_fail");
                                            NewTaskTwoActivity.this.finish();
                                            return;
                                        default:
                                            return;
                                    }
                                }
                            }).setCancelable(false);
                            return;
                        } else {
                            PAFFToast.showCenter("双录信息加载失败，请稍后重试！");
                            return;
                        }
                    }
                }

                RecordInfoParam recordInfoParam = recordInfoParamBean.getData();
                OcftLogHttpUtil.getInstance().addUploadLogEmpNoData("录前信息类", "新流程", "合并双录是否进入新新建页面", "万能配置 ：" + CommonConstants.CONVENIENT_NEW_TASK_PAGE + " 渠道号是否为A0：" + recordInfoParam.getChannelCode()
                        + " mQrContentSchemeId是否为空:" + mQrContentSchemeId);

                // A record with merged entries is not shown here. checking either fails, and the
                // page closes, or passes, and the method still returns.
                if (recordInfoParam.getConsolidationDoubleList() != null && recordInfoParam.getConsolidationDoubleList().size() > 0) {
                    OcftLogHttpUtil.getInstance().addUploadLogEmpNoData("录前信息类", "新流程", "是否为合并双录单", "是，即将进入新新建页面");
                    if (!checking(recordInfoParam)) {
                        PAFFToast.showCenter("双录信息加载失败，请稍后重试！");
                        JumpRecordManager.notifyOnBack("data_eror");
                        NewTaskTwoActivity.this.finish();
                    }
                    return;
                }

                // A scanned load hides the search icon; a search keeps it.
                if (!isSearch) {
                    insureSlipNumET.getRightImg().setVisibility(View.GONE);
                }

                // Only the employee's own policy is shown: the record's employee number must equal
                // the one from the launch bundle.
                if (insureDetail.getEmpNo().equals(recordInfoParam.getEmpNo())) {
                    isScanQrNewTask = true;
                    handleRecordInfoParam(recordInfoParam);
                    updateView(insureDetail);
                } else {
                    PAFFToast.showCenter("您无法查看他人的保单，请核实条形码号后重试");
                    RecordTrack.endRecord("您无法查看他人的保单");
                }
            }

            @Override
            public void onFailure(String msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 8134, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                PAFFToast.showCenter(msg);
                RecordTrack.endRecord("请求扫码信息接口失败");
            }
        });
    }


    private void getRole(final PaRecordedInputParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 8021, new Class[]{PaRecordedInputParams.class}, Void.TYPE).isSupported) {
            return;

        }
        PaLogger.e("pdx------getRole");
        PaRecordedSDK.getInstance().getRole(this, params, new PaRecordedBaseListener<RecordRoleBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(RecordRoleBean data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8126, new Class[]{RecordRoleBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The role count must fit the server mode letter: R needs 2, T needs 3, F needs 4.
                // T with 3 users passes and T with 2 is refused.
                if (null != data.getUserInfoList()) {
                    if ((!"R".equals(CommonConstants.ICS_RECORD_MODEL) || data.getUserInfoList().size() != 2) && (!"T".equals(CommonConstants.ICS_RECORD_MODEL) || data.getUserInfoList().size() != 3) && (!"F".equals(CommonConstants.ICS_RECORD_MODEL) || data.getUserInfoList().size() != 4)) {
                        PaRecordedSDK.getInstance().hideLoading();
                        PAFFToast.showCenter("行为管控与录制角色不匹配不可双录");
                        RecordTrack.endRecord("行为管控与录制角色不匹配不可双录");
                    } else {
                        // Accepted roles set the static role counts and a comma-joined role list,
                        // store rule 2.0 with file mode 0, and go to location before recording.
                        CommonConstants.IS_NEW_REMOTE = true;
                        CommonConstants.DR_ROLE_NUM = data.getUserInfoList().size();
                        CommonConstants.DR_PEOPLE_NUM = data.getUserInfoList().size();
                        CommonConstants.DR_ROLE_LIST = "";
                        for (RecordRoleBean.RoleInfo roleInfo : data.getUserInfoList()) {
                            CommonConstants.DR_ROLE_LIST += roleInfo.getRole() + ",";
                        }
                        if (CommonConstants.DR_ROLE_LIST.length() > 0) {
                            CommonConstants.DR_ROLE_LIST = CommonConstants.DR_ROLE_LIST.substring(0, CommonConstants.DR_ROLE_LIST.length() - 1);
                        }
                        PaLogger.e("drRoleList----" + CommonConstants.DR_ROLE_LIST);
                        PaRecordedSPUtils.putString(NewTaskTwoActivity.this, "select_rule_mode", "2.0");
                        PaRecordedSPUtils.putString(NewTaskTwoActivity.this, "file_show_mode", "0");
                        getLocationToStartRecord(params);
                    }
                } else {
                    PaRecordedSDK.getInstance().hideLoading();
                    PAFFToast.showCenter("获取角色返回参数有误");
                    RecordTrack.endRecord("获取角色返回参数有误");
                }
            }

            @Override
            public void onFailure(String msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 8127, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                PaRecordedSDK.getInstance().hideLoading();
                PAFFToast.showCenter("获取角色失败");
                RecordTrack.endRecord("获取角色失败");
            }
        });
    }


    private void getRoleInfo(final PaRecoredRecordListBean mBean, final NewDoubleRecordPop.CompleteClick completeClick) {
        if (PatchProxy.proxy(new Object[]{mBean, completeClick}, this, changeQuickRedirect, false, 8017, new Class[]{PaRecoredRecordListBean.class, NewDoubleRecordPop.CompleteClick.class}, Void.TYPE).isSupported) {
            return;
        }
        // Double means the bean reports a second insured: Y, in any case.
        final boolean isDouble = "Y".equalsIgnoreCase(mBean.getHasSecondInsurant());

        // A cached role result completes at once, after the static role fields are refreshed.
        if (cacheRole.get(mBean.getBusinessNo()) != null) {
            initRole(cacheRole.get(mBean.getBusinessNo()));
            completeClick.completeClick(isDouble, cacheRole.get(mBean.getBusinessNo()));
        }else {
            PaRecordedSDK.getInstance().getRoleInfo(getBaseContext(), mBean.getBusinessNo(), mBean.getCompanyNo(), new PaRecordedBaseListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure(String errmsg) {
                    if (PatchProxy.proxy(new Object[]{errmsg}, this, changeQuickRedirect, false, 8122, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    PaRecordedSDK.getInstance().hideLoading();
                    PAFFToast.showCenter(errmsg);
                    RecordTrack.endRecord(errmsg);
                }

                @Override
                public void onSuccess(Object o) {
                    if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 8123, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The listener is untyped, so the Object result is cast and passed to the
                    // typed overload below.
                    onSuccess((RecordRoleBean) o);
                }

                public void onSuccess(RecordRoleBean result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8121, new Class[]{RecordRoleBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if(result.getUserInfoList() != null) {
                        // initRole runs before the count is checked, so the static role fields
                        // change even when the count is then rejected.
                        initRole(result);
                        PaLogger.e("drRoleList----"+CommonConstants.DR_ROLE_LIST);
                        recordRoleBean = result;
                        String count = result.getUserInfoList().size() + "";
                        // 0 or 1 users is an error. 2 to 4 are cached and handed to the pop's
                        // complete callback. Other counts pass through the switch with no message.
                        switch (count) {
                            case "0":
                            case "1":
                                PAFFToast.showBottom("获取角色信息有误");
                                RecordTrack.endRecord("获取角色信息有误");
                                break;
                            case "2":
                            case "3":
                            case "4":
                                cacheRole.put(mBean.getBusinessNo(), result);
                                completeClick.completeClick(isDouble, result);
                                break;
                        }
                    }else {
                        PaRecordedSDK.getInstance().hideLoading();
                        PAFFToast.showBottom("获取角色出错");
                        RecordTrack.endRecord("获取角色出错");
                    }

                }
            });
        }
    }


    private void initRole(RecordRoleBean result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8018, new Class[]{RecordRoleBean.class}, Void.TYPE).isSupported) {
            return;
        }
        //  初始化投保人数，录制人数,角色
        CommonConstants.DR_ROLE_NUM = result.getUserInfoList().size();
        // Role and people counts both equal the number of users. The list joins roles with commas
        // and drops the trailing one, so roles r1, r2, r3 give "r1,r2,r3".
        CommonConstants.DR_PEOPLE_NUM = result.getUserInfoList().size();
        CommonConstants.DR_ROLE_LIST = "";
        for (RecordRoleBean.RoleInfo roleInfo : result.getUserInfoList()) {
            CommonConstants.DR_ROLE_LIST += roleInfo.getRole() + ",";
        }
        if (CommonConstants.DR_ROLE_LIST.length() > 0) {
            CommonConstants.DR_ROLE_LIST = CommonConstants.DR_ROLE_LIST.substring(0, CommonConstants.DR_ROLE_LIST.length() - 1);
        }
    }


    private void getUpgradeInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7992, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> map = new HashMap();
        map.put("empNo", insureDetail.getEmpNo());
        map.put("orgCode", insureDetail.getOrgCode());
        // Only a failure reaches the user, as a toast.
        OcftUpgradeUtil.getUpdateInfo(this, map, new OcftUpgradeUtil.UpdateCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccessCallBack(UpgradeInfo.ResultDataBean dataBean) {
            }

            @Override
            public void onSuspendCallBack() {
            }

            @Override
            public void onFailCallBack(String errMsg) {
                if (PatchProxy.proxy(new Object[]{errMsg}, this, changeQuickRedirect, false, 8106, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                PAFFToast.showCenter(errMsg);
            }
        });
    }


    private boolean handleDecodeResult(String result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8032, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // QrContent parses the scan text. A source channel is stored even when the code is
        // rejected afterwards.
        QrContent qrContent = new QrContent(result);
        if(!TextUtils.isEmpty(qrContent.getSourceChannel())) {
            insureDetail.setSourceChannel(qrContent.getSourceChannel());
        }
        // Size 0 is an unreadable code, size 8 a task code, and any other size the wrong kind of
        // code; each failure shows its own toast.
        switch (qrContent.getSize()) {
            case 0:
                PAFFToast.showCenter(getString(R.string.ul_sdk_scan_fail_code));
                return false;
            // The code's employee must be the launching employee, and the business number is
            // stored after cutInsureSlipNum.
            case 8:
                if (checkEmpValid(qrContent.getEmpNo())) {
                    insureDetail.setBusinessNo(cutInsureSlipNum(qrContent.getBusinessNo()));
                    return true;
                } else {
                    PAFFToast.showCenter(getString(R.string.ul_sdk_scan_other_emp));
                    return false;
                }
            default:
                PAFFToast.showCenter(getString(R.string.ul_sdk_scan_wrong_code));
                return false;
        }
    }



    /** The code of an id type's label, as the task holds its id types. */
    private String getString(String idTypeName) {
        // A call with a string argument resolves to this overload, not to the resource lookup
        // getString(int).
        return handleIdType(idTypeName);
    }

    private String handleIdType(String idtype) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{idtype}, this, changeQuickRedirect, false, 8014, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Turns a label into a code through the certificateType list; icsHandleKeyToValue goes the
        // other way through jdCertificateType.
        return MultipleEmuInfoListManager.getInstance().valueToKey("certificateType", idtype);
    }


    private void handleRecordInfoParam(RecordInfoParam recordInfoParam) {
        if (PatchProxy.proxy(new Object[]{recordInfoParam}, this, changeQuickRedirect, false, 8030, new Class[]{RecordInfoParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Copies the server record into insureDetail. It also writes the server record mode into
        // the static ICS_RECORD_MODEL, which startRecording reads, and updates IS_SECOND_EMP only
        // when the record has a value for it.
        insureDetail.setGetRuleRole("1");
        insureDetail.setIsInvitation(recordInfoParam.getIsInvitation());
        CommonConstants.ICS_RECORD_MODEL = recordInfoParam.getRecordMode();
        PaLogger.e("handleRecordInfoParam---"+recordInfoParam.getRecordMode());
        insureDetail.setDrType(recordInfoParam.getDrType());
        insureDetail.setBusinessNo(cutInsureSlipNum(recordInfoParam.getBusinessNo()));
        insureDetail.setOrgName(recordInfoParam.getOrgName());
        insureDetail.setFirstPremium(recordInfoParam.getFirstPremium());
        insureDetail.setEmpIdType(recordInfoParam.getEmpIdType());
        insureDetail.setEmpIdNo(recordInfoParam.getEmpIdNo());
        insureDetail.setIsSecondEmp(recordInfoParam.getIsSecondEmp());

        if (!TextUtils.isEmpty(recordInfoParam.getIsSecondEmp()))
            CommonConstants.IS_SECOND_EMP = recordInfoParam.getIsSecondEmp();

        insureDetail.setSecondEmpIdType(recordInfoParam.getSecondEmpIdType());
        insureDetail.setSecondEmpIdNo(recordInfoParam.getSecondEmpIdNo());
        insureDetail.setSecondEmpName(recordInfoParam.getSecondEmpName());
        insureDetail.setSecondEmpNo(recordInfoParam.getSecondEmpNo());
        insureDetail.setApplicationName(recordInfoParam.getApplicationName());
        insureDetail.setApplicationId(recordInfoParam.getAppIdNo());
        insureDetail.setApplicationIdType(recordInfoParam.getAppIdType());
        insureDetail.setInsurer(recordInfoParam.getMainInsurantName());
        insureDetail.setInsurerNo(recordInfoParam.getMainInsurantNo());
        insureDetail.setInsurerType(recordInfoParam.getMainInsuranIdType());
        insureDetail.setSellChannel(recordInfoParam.getChannelCode());
        insureDetail.setSamePerson("Y".equals(recordInfoParam.getIsSamePerson()));
        insureDetail.setProductInfos(recordInfoParam.getProductList());
        insureDetail.setInsureBirthDay(recordInfoParam.getApplicationBirthday());
        insureDetail.setInsurerBirthDay(recordInfoParam.getMainInsurantBirthday());
        insureDetail.setApplyTime(recordInfoParam.getApplyDate());
        // Relations are stored as labels: updateView shows them as text and startRecording maps
        // the label back to a code.
        insureDetail.setInsureRelative(
                MultipleEmuInfoListManager.getInstance().keyToValue("appInsRelation", recordInfoParam.getAppInsRelation()));
        insureDetail.setThrowChannel(recordInfoParam.getInsuranceChannel());
        insureDetail.setThrowChannelCN(recordInfoParam.getInsuranceChannelCN());
        insureDetail.setIsBaofRecord(recordInfoParam.getIsBaofRecord());//是否宝付
        insureDetail.setIsControlRecord(recordInfoParam.getIsControlRecord());
        insureDetail.setIsSelfRec(recordInfoParam.getIsSelfRec());
        insureDetail.setApplicationAge(recordInfoParam.getApplicationAge());
        insureDetail.setMainInsurantAge(recordInfoParam.getMainInsurantAge());
        insureDetail.setApplicatioGender(recordInfoParam.getApplicatioGender());
        insureDetail.setMainInsurantGender(recordInfoParam.getMainInsurantGender());
        insureDetail.setApplicationRevenue(recordInfoParam.getApplicationRevenue());
        insureDetail.setMainInsurantRevenue(recordInfoParam.getMainInsurantRevenue());
        insureDetail.setOtherInsurantRevenue(recordInfoParam.getOtherInsurantRevenue());

        insureDetail.setOtherInsurer("Y".equals(recordInfoParam.getHasOtherInsurant()));
        insureDetail.setOtherInsuranIdType(recordInfoParam.getOtherInsuranIdType());
        insureDetail.setOtherInsurantNo(recordInfoParam.getOtherInsurantNo());
        insureDetail.setOtherInsurantName(recordInfoParam.getOtherInsurantName());
        insureDetail.setOtherInsurantGender(recordInfoParam.getOtherInsurantGender());
        insureDetail.setOtherInsurantAge(recordInfoParam.getOtherInsurantAge());
        insureDetail.setIsControlComplaintMoreThanTwo(recordInfoParam.getIsControlComplaintMoreThanTwo());
        insureDetail.setOtherInsurantBirthday(recordInfoParam.getOtherInsurantBirthday());
        insureDetail.setOtherInsurantIndustry(recordInfoParam.getOtherInsurantIndustry());
        insureDetail.setOtherInsurantTel(recordInfoParam.getOtherInsurantTel());
        insureDetail.setOtherInsurantAddress(recordInfoParam.getOtherInsurantAddress());
        insureDetail.setOtherToApplicationRelationShip(recordInfoParam.getOtherToApplicationRelationShip());
        insureDetail.setOtherToMainInsurantRelationShip(recordInfoParam.getOtherToMainInsurantRelationShip());
        insureDetail.setMainInsurantIndustry(recordInfoParam.getMainInsurantIndustry());
        insureDetail.setMainInsurantTel(recordInfoParam.getMainInsurantTel());
        insureDetail.setMainInsurantAddress(recordInfoParam.getMainInsurantAddress());
        insureDetail.setApplicationAddress(recordInfoParam.getApplicationAddress());
        insureDetail.setApplicationIndustry(recordInfoParam.getApplicationIndustry());
        insureDetail.setApplicationTel(recordInfoParam.getApplicationTel());
        insureDetail.setCashValue(recordInfoParam.getCashValue());
        insureDetail.setBarCode(recordInfoParam.getBarCode());
        insureDetail.setClauseList(getClauseList(recordInfoParam));
        insureDetail.setPosType(recordInfoParam.getPosType());
        insureDetail.setOperateFrom("1");
        insureDetail.setHasSecondInsurant(recordInfoParam.getHasSecondInsurant());

        insureDetail.setInsSecondIdType(recordInfoParam.getInsSecondIdType());
        insureDetail.setInsSecondNo(recordInfoParam.getInsSecondNo());
        insureDetail.setInsSecondName(recordInfoParam.getInsSecondName());
        insureDetail.setInsSecondGender(recordInfoParam.getInsSecondGender());
        insureDetail.setInsSecondAge(recordInfoParam.getInsSecondAge());
        insureDetail.setInsSecondTel(recordInfoParam.getInsSecondTel());
        insureDetail.setInsSecondAddress(recordInfoParam.getInsSecondAddress());
        insureDetail.setInsSecondAppRelation(MultipleEmuInfoListManager.getInstance().keyToValue("appInsRelation", recordInfoParam.getInsSecondAppRelation()));
        insureDetail.setApplyAndinsSecondIsOne(recordInfoParam.getApplyAndinsSecondIsOne());
        String insBeneType = recordInfoParam.getInsBeneType();
        String insSecondBeneType = recordInfoParam.getInsSecondBeneType();
        // Null bene types become "0", so beneficiaryUI takes its non-empty branch after every
        // server load.
        insureDetail.setInsBeneType(insBeneType == null ? "0" : insBeneType);
        insureDetail.setInsSecondBeneType(insSecondBeneType == null ? "0" : insSecondBeneType);
        insureDetail.setBenesInfoList(recordInfoParam.getBenesInfoList());

        insureDetail.setIsInsFirstLegalBeneficiary("Y".equals(recordInfoParam.getIsInsFirstLegalBeneficiary()));
        insureDetail.setInsFirstBeneficiaryDeathIdType(recordInfoParam.getInsFirstBeneficiaryDeathIdType());
        insureDetail.setInsFirstBeneficiaryDeathNo(recordInfoParam.getInsFirstBeneficiaryDeathNo());
        insureDetail.setInsFirstBeneficiaryDeathTel(recordInfoParam.getInsFirstBeneficiaryDeathTel());
        insureDetail.setInsFirstBeneficiaryDeathAge(recordInfoParam.getInsFirstBeneficiaryDeathAge());

        // An empty or null legal-beneficiary flag clears the matching field.
        if ("".equals(recordInfoParam.getIsInsFirstLegalBeneficiary()) || recordInfoParam.getIsInsFirstLegalBeneficiary() == null) {
            haveFirstBeneficiary = false;
        }

        insureDetail.setIsInsSecondLegalBeneficiary("Y".equals(recordInfoParam.getIsInsSecondLegalBeneficiary()));
        insureDetail.setInsSecondBeneficiaryDeathIdType(recordInfoParam.getInsSecondBeneficiaryDeathIdType());
        insureDetail.setInsSecondBeneficiaryDeathNo(recordInfoParam.getInsSecondBeneficiaryDeathNo());
        insureDetail.setInsSecondBeneficiaryDeathTel(recordInfoParam.getInsSecondBeneficiaryDeathTel());
        insureDetail.setInsSecondBeneficiaryDeathAge(recordInfoParam.getInsSecondBeneficiaryDeathAge());

        if ("".equals(recordInfoParam.getIsInsSecondLegalBeneficiary())|| recordInfoParam.getIsInsSecondLegalBeneficiary() == null) {
            haveSecondBeneficiary = false;
        }

    }



    private String icsHandleKeyToValue(String certType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{certType}, this, changeQuickRedirect, false, 8055, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Turns a code into a label through the jdCertificateType list.
        return MultipleEmuInfoListManager.getInstance().keyToValue("jdCertificateType", certType);
    }


    /**
     * Reads the launch bundle into insureDetail. The material switches for record mode "2" are
     * set in initView, once they are bound.
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7990, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no "activity_data" bundle none of the fields are filled.
        bundle = getIntent().getBundleExtra("activity_data");
        if (bundle != null) {
            insureDetail.setAppId(ULInsuranceHelper.APP_ID);
            insureDetail.setSecKey(ULInsuranceHelper.SEC_KEY);
            insureDetail.setCompanyNo(bundle.getString("companyNo"));
            insureDetail.setOrgCode(bundle.getString("orgCode"));
            insureDetail.setEmpNo(bundle.getString("empNo"));
            if(bundle.getString("empName") != null) {
                insureDetail.setEmpName(bundle.getString("empName"));
            }
            if(bundle.getString("appToken") != null) {
                insureDetail.setAppToken(bundle.getString("appToken"));
            }
            if(bundle.getString("phone") != null) {
                insureDetail.setPhone(bundle.getString("phone"));
            }
            if(bundle.getString("recordMode") != null) {
                insureDetail.setRecordMode(bundle.getString("recordMode"));
            }
            if(bundle.getString("isHandNewTask") != null) {
                isHandNewTask = bundle.getString("isHandNewTask");
            }
            // GetRuleRole is "1" for every launched task; handleRecordInfoParam sets it as well.
            insureDetail.setGetRuleRole("1");
            // Stop here when the caller's SDK version check asks for an upgrade
            if (bundle.getString("drSdkVer") != null && OcftUpgradeUtil.verifyVersionCode(this, bundle.getString("drSdkVer"),true))
                return;
            // Option lists load first, and initView runs from their success callback.
            getMultipleEmuInfoList();//请求关联查询数据初始化
            getUpgradeInfo();//弱提示版本升级检测
        }
    }


    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7991, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Binds every widget and its listeners. It runs after the option lists load, since many
        // pickers take their items from MultipleEmuInfoListManager.
        rootView = (LinearLayout) findViewById(R.id.root_view);

        ul_switch_us_for_second_insurer = (OcftExtendedSwitch) findViewById(R.id.ul_switch_us_for_second_insurer);
        ul_switch_us_for_second_insurer.setOnCheckedListener(this);
        second_insurer_ll = (LinearLayout) findViewById(R.id.second_insurer_ll);
        ul_insure_insurer_second_relative = (OcftExtendedPopWin) findViewById(R.id.ul_insure_insurer_second_relative);
        ul_insure_insurer_second_relative.setOutSideRootView(rootView);
        ul_insure_insurer_second_relative.setPopWinRvData(MultipleEmuInfoListManager.getInstance().getValueList("appInsRelation"));
        ul_insure_insurer_second_relative.setRightClickListener(new OcftExtendedPopWin.rightTvClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onRightTvClickListener(View view, String value) {
                if (PatchProxy.proxy(new Object[]{view, value}, this, changeQuickRedirect, false, 8099, new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Picking 本人 for the second insured checks its same-as-applicant switch and makes
                // it untappable; any other relation unchecks it and makes it tappable again.
                if ("本人".equals(value)) {
                    ul_switch_insurer_second_same.getmSwitch().setChecked(true);
                    ul_switch_insurer_second_same.getmSwitch().setClickable(false);
                } else {
                    ul_switch_insurer_second_same.getmSwitch().setChecked(false);
                    ul_switch_insurer_second_same.getmSwitch().setClickable(true);
                }
            }

            public void onClickNodataListener(View view) {
            }
        });
        ul_switch_insurer_second_same = (OcftExtendedSwitch) findViewById(R.id.ul_switch_insurer_second_same);
        ul_switch_insurer_second_same.setOnCheckedListener(this);
        ul_switch_insurer_second_same.setEnabled(true);
        ul_switch_insurer_second_same.setRightTextColor("#BBBBBB");
        ul_insurer_second_type = (OcftExtendedPopWin) findViewById(R.id.ul_insurer_second_type);
        ul_insurer_second_type.setOutSideRootView(rootView);
        ul_insurer_second_type.setPopWinRvData(MultipleEmuInfoListManager.getInstance().getValueList("applyCertificateType"));
        et_insurer_second_num = (OcftComplexEditText) findViewById(R.id.et_insurer_second_num);
        ul_insurer_second_age = (OcftComplexEditText) findViewById(R.id.ul_insurer_second_age);
        ul_insurer_second_sex = (OcftExtendedPopWin) findViewById(R.id.ul_insurer_second_sex);
        ul_insurer_second_sex.setOutSideRootView(rootView);
        ul_insurer_second_sex.setPopWinRvData(ULInsuranceHelper.getSex());
        et_insurer_second = (OcftComplexEditText) findViewById(R.id.et_insurer_second);
        et_insurer_second_phone = (OcftComplexEditText) findViewById(R.id.et_insurer_second_phone);
        et_insurer_second_address = (OcftComplexEditText) findViewById(R.id.et_insurer_second_address);

        et_insure_phone = (OcftComplexEditText) findViewById(R.id.et_insure_phone);
        et_insure_address = (OcftComplexEditText) findViewById(R.id.et_insure_address);

        ul_insurer_sex = (OcftExtendedPopWin) findViewById(R.id.ul_insurer_sex);
        ul_insurer_sex.setOutSideRootView(rootView);
        ul_insurer_sex.setPopWinRvData(ULInsuranceHelper.getSex());
        et_insurer_phone = (OcftComplexEditText) findViewById(R.id.et_insurer_phone);
        et_insurer_address = (OcftComplexEditText) findViewById(R.id.et_insurer_address);

        switchBeneficiary = (OcftExtendedSwitch) findViewById(R.id.ul_switch_beneficiary);
        switchBeneficiary.setOnCheckedListener(this);
        switchSecBeneficiary = (OcftExtendedSwitch) findViewById(R.id.ul_switch_sec_beneficiary);
        switchSecBeneficiary.setOnCheckedListener(this);
        addBeneficiary = (TextView) findViewById(R.id.add_beneficiary);
        addBeneficiary.setOnClickListener(this);
        addSecBeneficiary = (TextView) findViewById(R.id.add_sec_beneficiary);
        addSecBeneficiary.setOnClickListener(this);
        beneContent = (LinearLayout) findViewById(R.id.bene_content_main);
        secBeneContent = (LinearLayout) findViewById(R.id.sec_bene_content);
        beneList = (LinearLayout) findViewById(R.id.bene_list);
        secBeneList = (LinearLayout) findViewById(R.id.sec_bene_list);
        // Both beneficiary switches start checked, so their lists stay hidden until the user
        // unchecks them.
        switchBeneficiary.setChecked(true);
        switchSecBeneficiary.setChecked(true);

        new_task_input_tips = (RelativeLayout) findViewById(R.id.new_task_input_tips);
        // The input tips banner is hidden for the insurance host type.
        if (CommonConstants.HOST_TYPE == RemoteCertificationConstants.USER_TYPE_INSURANCE) {
            new_task_input_tips.setVisibility(View.GONE);
        }
        findViewById(R.id.rl_nav_bar_arrow).setOnClickListener(this);
        findViewById(R.id.nav_bar_right_rl).setOnClickListener(this);
        orgName = (OcftComplexEditText) findViewById(R.id.et_orgName);
        insureSlipNumET = (OcftComplexEditText) findViewById(R.id.et_insure_num);
        insureSlipNumET.getRightImg().setOnClickListener(new ocftDrMultiClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onMultiClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8114, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A search needs a valid slip number; the trimmed number becomes the business
                // number and getRecordInfo runs as a search.
                if (NewTaskTwoActivity.this.checkInsureSlipNum()) {
                    NewTaskTwoActivity.this.insureDetail.setBusinessNo(NewTaskTwoActivity.this.insureSlipNumET.getInputContentText().toString().trim());
                    NewTaskTwoActivity.this.getRecordInfo(true);
                }
            }
        });
        empIdNoET = (OcftComplexEditText) findViewById(R.id.et_emp_idno);
        empNameET = (OcftComplexEditText) findViewById(R.id.et_emp_name);
        // The employee name comes from the launch bundle and is shown masked and locked.
        empNameET.setInputContentText(DesensitizationUtil.desensitizeName(insureDetail.getEmpName()));
        empNameET.setEnabled(false);
        applicationHolderET = (OcftComplexEditText) findViewById(R.id.et_insure_name);
        // This and the following watchers copy the applicant's name, ID number, ID type, phone,
        // address, birth date and sex into the first and the second insured while their
        // same-as-applicant switches are checked.
        applicationHolderET.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 8132, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (NewTaskTwoActivity.this.ul_switch_insurer_same.getIsChecked()) {
                    NewTaskTwoActivity.this.insurerET.setInputContentText(NewTaskTwoActivity.this.applicationHolderET.getInputContentText().toString());
                }
                if (NewTaskTwoActivity.this.ul_switch_insurer_second_same.getIsChecked()) {
                    NewTaskTwoActivity.this.et_insurer_second.setInputContentText(NewTaskTwoActivity.this.applicationHolderET.getInputContentText().toString());
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        holderIdNumET = (OcftComplexEditText) findViewById(R.id.et_insure_id_num);
        holderIdNumET.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 8146, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (NewTaskTwoActivity.this.ul_switch_insurer_same.getIsChecked()) {
                    NewTaskTwoActivity.this.et_insurer_num.setInputContentText(NewTaskTwoActivity.this.holderIdNumET.getInputContentText().toString());
                }
                if (NewTaskTwoActivity.this.ul_switch_insurer_second_same.getIsChecked()) {
                    NewTaskTwoActivity.this.et_insurer_second_num.setInputContentText(NewTaskTwoActivity.this.holderIdNumET.getInputContentText().toString());
                }
            }
        });
        ul_empType = (OcftExtendedPopWin) findViewById(R.id.ul_empType);
        ul_idType = (OcftExtendedPopWin) findViewById(R.id.ul_idType);
        ul_idType.getRightTextView().addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 8162, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (NewTaskTwoActivity.this.ul_switch_insurer_same.getIsChecked()) {
                    NewTaskTwoActivity.this.ul_insurer_type.setRightTvText(NewTaskTwoActivity.this.ul_idType.getRightTvText());
                }
                if (NewTaskTwoActivity.this.ul_switch_insurer_second_same.getIsChecked()) {
                    NewTaskTwoActivity.this.ul_insurer_second_type.setRightTvText(NewTaskTwoActivity.this.ul_idType.getRightTvText());
                }
            }
        });
        et_insure_phone.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 8168, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (NewTaskTwoActivity.this.ul_switch_insurer_same.getIsChecked()) {
                    NewTaskTwoActivity.this.et_insurer_phone.setInputContentText(NewTaskTwoActivity.this.et_insure_phone.getInputContentText().toString());
                }
                if (NewTaskTwoActivity.this.ul_switch_insurer_second_same.getIsChecked()) {
                    NewTaskTwoActivity.this.et_insurer_second_phone.setInputContentText(NewTaskTwoActivity.this.et_insure_phone.getInputContentText().toString());
                }
            }
        });
        et_insure_address.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 8169, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (NewTaskTwoActivity.this.ul_switch_insurer_same.getIsChecked()) {
                    NewTaskTwoActivity.this.et_insurer_address.setInputContentText(NewTaskTwoActivity.this.et_insure_address.getInputContentText().toString());
                }
                if (NewTaskTwoActivity.this.ul_switch_insurer_second_same.getIsChecked()) {
                    NewTaskTwoActivity.this.et_insurer_second_address.setInputContentText(NewTaskTwoActivity.this.et_insure_address.getInputContentText().toString());
                }
            }
        });
        et_insure_income = (OcftComplexEditText) findViewById(R.id.et_insure_income);
        et_insure_income.getInputContentText().setFilters(new InputFilter[]{new InputFilter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Tests the current text with the new characters appended against up to four integer
            // digits and two decimals, and drops the insert by returning an empty string. "1234"
            // plus "5" fails; "12.3" plus "4" gives "12.34" and passes.
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, false, 8170, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
                if (result.isSupported) {
                    return (CharSequence) result.result;
                }
                // up to 4 integer digits and 2 decimal places
                if (Pattern.compile("\\d{1,4}(\\.\\d{0,2})?").matcher(dest.toString() + source).matches()) {
                    return source;
                }
                return "";
            }
        }});

        ul_insure_birth_date = (OcftComplexEditText) findViewById(R.id.ul_insure_birth_date);
        ul_insure_birth_date.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 8171, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (NewTaskTwoActivity.this.ul_switch_insurer_same.getIsChecked()) {
                    NewTaskTwoActivity.this.ul_insurer_birth_date.setInputContentText(NewTaskTwoActivity.this.ul_insure_birth_date.getInputContentText().toString());
                }
                if (NewTaskTwoActivity.this.ul_switch_insurer_second_same.getIsChecked()) {
                    NewTaskTwoActivity.this.ul_insurer_second_age.setInputContentText(NewTaskTwoActivity.this.ul_insure_birth_date.getInputContentText().toString());
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        insurerET = (OcftComplexEditText) findViewById(R.id.et_insurer);
        saleChannelET = (OcftExtendedPopWin) findViewById(R.id.ul_saleChannel);
        ul_switch_insurer_same = (OcftExtendedSwitch) findViewById(R.id.ul_switch_insurer_same);
        ul_switch_insurer_same.setOnCheckedListener(this);
        ul_switch_insurer_same.setEnabled(true);
        ul_switch_insurer_same.setRightTextColor("#BBBBBB");
        ul_insure_sex = (OcftExtendedPopWin) findViewById(R.id.ul_insure_sex);
        ul_insure_sex.setOutSideRootView(rootView);
        ul_insure_sex.setPopWinRvData(ULInsuranceHelper.getSex());
        ul_insure_sex.getRightTextView().addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 8100, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (NewTaskTwoActivity.this.ul_switch_insurer_same.getIsChecked()) {
                    NewTaskTwoActivity.this.ul_insurer_sex.setRightTvText(NewTaskTwoActivity.this.ul_insure_sex.getRightTvText());
                }
                if (NewTaskTwoActivity.this.ul_switch_insurer_second_same.getIsChecked()) {
                    NewTaskTwoActivity.this.ul_insurer_second_sex.setRightTvText(NewTaskTwoActivity.this.ul_insure_sex.getRightTvText());
                }
            }
        });
        ul_insure_insurer_relative = (OcftExtendedPopWin) findViewById(R.id.ul_insure_insurer_relative);
        ul_insure_insurer_relative.setOutSideRootView(rootView);
        ul_insure_insurer_relative.setPopWinRvData(MultipleEmuInfoListManager.getInstance().getValueList("appInsRelation"));
        ul_insure_insurer_relative.setRightClickListener(new OcftExtendedPopWin.rightTvClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onRightTvClickListener(View view, String value) {
                if (PatchProxy.proxy(new Object[]{view, value}, this, changeQuickRedirect, false, 8101, new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if ("本人".equals(value)) {
                    NewTaskTwoActivity.this.ul_switch_insurer_same.getmSwitch().setChecked(true);
                    NewTaskTwoActivity.this.ul_switch_insurer_same.getmSwitch().setClickable(false);
                } else {
                    NewTaskTwoActivity.this.ul_switch_insurer_same.getmSwitch().setChecked(false);
                    NewTaskTwoActivity.this.ul_switch_insurer_same.getmSwitch().setClickable(true);
                }
            }

            public void onClickNodataListener(View view) {
            }
        });
        ul_insurer_type = (OcftExtendedPopWin) findViewById(R.id.ul_insurer_type);
        et_insurer_num = (OcftComplexEditText) findViewById(R.id.et_insurer_num);
        et_other_insurer_name = (OcftComplexEditText) findViewById(R.id.et_other_insurer_name);
        et_other_insurer_no = (OcftComplexEditText) findViewById(R.id.et_other_insurer_id_num);
        ul_other_insurer_age = (OcftComplexEditText) findViewById(R.id.ul_other_insurer_birth_date);
        ul_other_insurer_sex = (OcftExtendedPopWin) findViewById(R.id.ul_other_insurer_sex);
        ul_other_insurer_sex.setOutSideRootView(rootView);
        ul_other_insurer_sex.setPopWinRvData(ULInsuranceHelper.getSex());
        ul_other_insurerType = (OcftExtendedPopWin) findViewById(R.id.ul_other_insurer_idType);
        ul_other_insurerType.setOutSideRootView(rootView);
        ul_other_insurerType.setPopWinRvData(MultipleEmuInfoListManager.getInstance().getValueList("applyCertificateType"));
        ul_switch_other_insurer = (OcftExtendedSwitch) findViewById(R.id.ul_switch_us_for_other_insurer);
        ul_switch_other_insurer.setOnCheckedListener(this);
        productContentMainLL = (LinearLayout) findViewById(R.id.product_content_main);

        productContentSubsidiaryLL = (LinearLayout) findViewById(R.id.product_content_subsidiary);
        addProductTv = (TextView) findViewById(R.id.add_product);
        addProductTv.setOnClickListener(this);
        ul_empType.setOutSideRootView(rootView);
        ul_empType.setPopWinRvData(MultipleEmuInfoListManager.getInstance().getValueList("agentCertificateType"));
        ul_idType.setOutSideRootView(rootView);
        ul_idType.setPopWinRvData(MultipleEmuInfoListManager.getInstance().getValueList("applyCertificateType"));
        ul_insurer_birth_date = (OcftComplexEditText) findViewById(R.id.ul_insurer_birth_date);
        saleChannelET.setOutSideRootView(rootView);
        saleChannelET.setPopWinRvData(MultipleEmuInfoListManager.getInstance().getValueList("saleChannel"));
        ul_throw_channel = (OcftExtendedPopWin) findViewById(R.id.ul_throw_channel);
        ul_throw_channel.setOutSideRootView(rootView);
        // The throw channel has no options unless the task is local-only.
        ul_throw_channel.setPopWinRvData(null);
        if ("1".equals(isHandNewTask)) {
            ul_throw_channel.setPopWinRvData(insuranceChannelName);
        }

        ul_throw_channel.setRightClickListener(new OcftExtendedPopWin.rightTvClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onRightTvClickListener(View view, String value) {
                if (PatchProxy.proxy(new Object[]{view, value}, this, changeQuickRedirect, false, 8102, new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A new channel can hide or show the second insured's beneficiary section.
                NewTaskTwoActivity.this.refreshViewState();
            }

            public void onClickNodataListener(View view) {
            }
        });
        ul_insurer_type.setOutSideRootView(rootView);
        ul_insurer_type.setPopWinRvData(MultipleEmuInfoListManager.getInstance().getValueList("applyCertificateType"));
        et_first_period = (OcftComplexEditText) findViewById(R.id.et_first_period);
        startRecordBtn = (Button) findViewById(R.id.new_task_btn);
        // The start button runs startRecording.
        startRecordBtn.setOnClickListener(new ocftDrMultiClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onMultiClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8103, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NewTaskTwoActivity.this.startRecording();
            }
        });

        ul_switch_us_for_business = (OcftExtendedSwitch) findViewById(R.id.ul_switch_us_for_business);
        ul_switch_us_for_business.setOnCheckedListener(this);
        ul_businessType = (OcftExtendedPopWin) findViewById(R.id.ul_businessType);
        ul_businessType.setOutSideRootView(rootView);
        ul_businessType.setPopWinRvData(MultipleEmuInfoListManager.getInstance().getValueList("agentCertificateType"));

        et_business_no = (OcftComplexEditText) findViewById(R.id.et_business_no);
        et_business_name = (OcftComplexEditText) findViewById(R.id.et_business_name);


        MaterialsLL = (LinearLayout) findViewById(R.id.materialsLL);


        insuranceInstruction = (OcftExtendedSwitch) findViewById(R.id.ul_switch_insurance_instruction);
        productInstruction = (OcftExtendedSwitch) findViewById(R.id.ul_switch_product_instruction);
        productClause = (OcftExtendedSwitch) findViewById(R.id.ul_switch_product_clause);
        confirmOrder = (OcftExtendedSwitch) findViewById(R.id.ul_switch_confirm_order);

        ul_recordType = (OcftExtendedPopWin) findViewById(R.id.ul_recordType);
        ul_recordType.setOutSideRootView(rootView);
        ul_recordType.setPopWinRvData(ULInsuranceHelper.doubtRecordType());
        ul_recordType.setRightClickListener(new OcftExtendedPopWin.rightTvClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onRightTvClickListener(View view, String value) {
                if (PatchProxy.proxy(new Object[]{view, value}, this, changeQuickRedirect, false, 8104, new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 保全双录 maps to type 2 and anything else to 1; the beneficiary section is refreshed
                // afterwards.
                NewTaskTwoActivity.this.doChangeViewByRecordType("保全双录".equals(value) ? 2 : 1);
                NewTaskTwoActivity.this.refreshViewState();
            }

            public void onClickNodataListener(View view) {
            }
        });
        ul_baoquanType = (OcftExtendedPopWin) findViewById(R.id.ul_baoquanType);
        ul_baoquanType.setOutSideRootView(rootView);
        ul_baoquanType.setPopWinRvData(MultipleEmuInfoListManager.getInstance().getValueList("insuranceAll"));
        ul_baoquanType.setRightClickListener(new OcftExtendedPopWin.rightTvClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onRightTvClickListener(View view, String value) {
                if (PatchProxy.proxy(new Object[]{view, value}, this, changeQuickRedirect, false, 8105, new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 变更投保人 sets posType "2" and the first premium wording; any other choice sets
                // posType "1" and the supplementary fee wording.
                boolean isbianyinbaoren = "变更投保人".equals(value);
                NewTaskTwoActivity.this.insureDetail.setPosType(isbianyinbaoren ? "2" : "1");
                NewTaskTwoActivity.this.doChangeViewByBaoquanType(isbianyinbaoren ? 1 : 2);
            }

            public void onClickNodataListener(View view) {
            }
        });
        // Starts on 新契约双录. SHOW_DOUBLE_RECORD_TYPE "1" hides the type and preservation pickers.
        ul_recordType.getRightTextView().setText("新契约双录");
        if ("1".equals(CommonConstants.SHOW_DOUBLE_RECORD_TYPE)) {
            ul_recordType.setVisibility(View.GONE);
            insureSlipNumET.getDivider().setVisibility(View.GONE);
            ul_baoquanType.setVisibility(View.GONE);
        }
        // Record mode "2" pre-checks all four materials. For the insurance host the block is also
        // hidden, so startRecording skips the material check.
        if ("2".equals(insureDetail.getRecordMode())) {
            if (CommonConstants.HOST_TYPE == RemoteCertificationConstants.USER_TYPE_INSURANCE) {

                insuranceInstruction.setChecked(true);
                productInstruction.setChecked(true);
                productClause.setChecked(true);
                confirmOrder.setChecked(true);
                MaterialsLL.setVisibility(View.GONE);

            } else {
                MaterialsLL.setVisibility(View.VISIBLE);
                insuranceInstruction.setChecked(true);
                productInstruction.setChecked(true);
                productClause.setChecked(true);
                confirmOrder.setChecked(true);
            }
        }
        // Reads switches bound above, so it runs last.
        openBeneficiary();
    }

    
    private void isShowProductDeclare() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8050, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // The product instruction switch shows once any product has a type other than "01", and
        // null types count like "01". With types 01 then 05, the first hides the switch and the
        // second shows it and returns. No products hides it.
        List<ProductDetail> alProduct = new ArrayList<ProductDetail>();
        alProduct.addAll(productListMain);
        alProduct.addAll(productListSubsidiary);
        if (alProduct.size() > 0) {
            for (ProductDetail product : alProduct) {
                if (product.getProductType() != null && !product.getProductType().equals("01")) {
                    productInstruction.setVisibility(View.VISIBLE);
                    return;
                } else {
                    productInstruction.setVisibility(View.GONE);
                }
            }
        } else {
            productInstruction.setVisibility(View.GONE);
        }
    }

    
    /**
     * 开关受益人模块
     */
    private void openBeneficiary() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7997, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // Preservation tasks hide the first beneficiary section and discard its entries; other
        // tasks show the switch and let the list follow it.
        if (CommonConstants.DOUBLE_RECORD_TYPE_BAOQUAN.equals(doubleRecordType)) {
            //保全类型不展示受益人
            switchBeneficiary.setVisibility(View.GONE);
            beneList.setVisibility(View.GONE);
            beneficiaryListMain.clear();
            beneContent.removeAllViews();
        } else {
            switchBeneficiary.setVisibility(View.VISIBLE);
            boolean isCheck = switchBeneficiary.getIsChecked();
            beneList.setVisibility(isCheck ? View.GONE : View.VISIBLE);
        }

        //开启第二被保人时才能加受益人
        if (!CommonConstants.DOUBLE_RECORD_TYPE_BAOQUAN.equals(doubleRecordType) && ul_switch_us_for_second_insurer.getIsChecked()) {
            // The second section appears only for non-preservation tasks with a second insured.
            // Otherwise it is hidden and its entries are discarded.
            switchSecBeneficiary.setVisibility(View.VISIBLE);
            boolean isCheck = switchSecBeneficiary.getIsChecked();
            secBeneList.setVisibility(isCheck ? View.GONE : View.VISIBLE);
        } else {
            switchSecBeneficiary.setVisibility(View.GONE);
            secBeneList.setVisibility(View.GONE);
            secBeneficiaryListMain.clear();
            secBeneContent.removeAllViews();
        }

    }

    
    /**
     * 根据产品类型映射关系对产品类型名进行转换
     */
    private void productType2Name(ProductDetail productDetail, String productType) {
        if (PatchProxy.proxy(new Object[]{productDetail, productType}, this, changeQuickRedirect, false, 8035, new Class[]{ProductDetail.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Reverse lookup in the map: a matching code sets its label as the name, and no match
        // leaves the name unchanged.
        Iterator<Map.Entry<String, String>> it = productTypeMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            if (productType.equals(entry.getValue())) {
                productDetail.setProductTypeName(entry.getKey());
            }
        }
    }


    //选择播报模式
    private void selectBroadCastTypeDialog(PaRecordedInputParams params, String flag) {
        if (PatchProxy.proxy(new Object[]{params, flag}, this, changeQuickRedirect, false, 8061, new Class[]{PaRecordedInputParams.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        RecordTrack.recordEvent("选择播报模式");
        View showFileContent = View.inflate(this, R.layout.ocft_dialog_rule_mode, null);
        final RadioButton showModelOne = showFileContent.findViewById(R.id.show_model_one);
        final RadioButton showModelTwo = showFileContent.findViewById(R.id.show_model_two);
        final RadioButton intelligentPDF = showFileContent.findViewById(R.id.intelligent_pdf);
        final RadioButton manualPDF = showFileContent.findViewById(R.id.manual_pdf);
        LinearLayout audio_model_group = showFileContent.findViewById(R.id.audio_model_group);
        SpannableString manual_mode = new SpannableString("人工播报模式" + "\n" + "需要代理人全程口述话术");
        SpannableString audio_mode = new SpannableString("语音播报模式" + "\n" + "机器全程智能播报话术");
        SpannableString intelligent_show_mode = new SpannableString("智能投屏");
        SpannableString manual_show_mode = new SpannableString("人工展示");
        switch (flag) {
            case "1":
                // Span ranges: characters 0 to 5 are the six-character title at 16sp in dark text,
                // character 6 is the newline, and from 7 on the subtitle is 14sp grey.
                manual_mode.setSpan(new AbsoluteSizeSpan(16, true), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                manual_mode.setSpan(new AbsoluteSizeSpan(14, true), 7, manual_mode.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                manual_mode.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                manual_mode.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9D9D9D")), 7, manual_mode.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                showModelOne.setText(manual_mode);
                audio_mode.setSpan(new AbsoluteSizeSpan(16, true), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                audio_mode.setSpan(new AbsoluteSizeSpan(14, true), 7, audio_mode.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                audio_mode.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                audio_mode.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9D9D9D")), 7, audio_mode.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                showModelTwo.setText(audio_mode);
                intelligent_show_mode.setSpan(new AbsoluteSizeSpan(14, true), 0, intelligent_show_mode.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                intelligent_show_mode.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, intelligent_show_mode.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                intelligentPDF.setText(intelligent_show_mode);
                manual_show_mode.setSpan(new AbsoluteSizeSpan(14, true), 0, manual_show_mode.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                manual_show_mode.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, manual_show_mode.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                manualPDF.setText(manual_show_mode);
                audio_model_group.setVisibility(View.VISIBLE);
                // AUDIO_BROAD_TYPE "0" hides manual display and resets a stored file mode of "1"
                // to "0". "1" hides intelligent display and turns a stored "0" into "1".
                if ("0".equals(CommonConstants.AUDIO_BROAD_TYPE)) {
                    manualPDF.setVisibility(View.GONE);
                    if ("1".equals(PaRecordedSPUtils.getString(NewTaskTwoActivity.this, "file_show_mode"))) {
                        PaRecordedSPUtils.putString(NewTaskTwoActivity.this, "file_show_mode", "0");
                    }
                } else if ("1".equals(CommonConstants.AUDIO_BROAD_TYPE)) {
                    intelligentPDF.setVisibility(View.GONE);
                    if ("0".equals(PaRecordedSPUtils.getString(NewTaskTwoActivity.this, "file_show_mode"))) {
                        PaRecordedSPUtils.putString(NewTaskTwoActivity.this, "file_show_mode", "1");
                    }
                }
                break;
            case "2":
                manual_mode.setSpan(new AbsoluteSizeSpan(16, true), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                manual_mode.setSpan(new AbsoluteSizeSpan(14, true), 7, manual_mode.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                manual_mode.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                manual_mode.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9D9D9D")), 7, manual_mode.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                showModelOne.setText(manual_mode);
                audio_mode.setSpan(new AbsoluteSizeSpan(16, true), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                audio_mode.setSpan(new AbsoluteSizeSpan(14, true), 7, audio_mode.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                audio_mode.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                audio_mode.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9D9D9D")), 7, audio_mode.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                showModelTwo.setText(audio_mode);
                audio_model_group.setVisibility(View.GONE);
                showModelTwo.setEnabled(true);
                break;
            case "3":
                intelligent_show_mode.setSpan(new AbsoluteSizeSpan(16, true), 0, intelligent_show_mode.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                intelligent_show_mode.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, intelligent_show_mode.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                showModelOne.setText(intelligent_show_mode);
                manual_show_mode.setSpan(new AbsoluteSizeSpan(16, true), 0, manual_show_mode.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                manual_show_mode.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, manual_show_mode.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                showModelTwo.setText(manual_show_mode);
                audio_model_group.setVisibility(View.GONE);
                showModelTwo.setEnabled(true);
                break;
        }
        showModelOne.setOnClickListener(new ocftDrMultiClickListener() {
            
            @Override
            public void onMultiClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8154, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                showModelTwo.setChecked(false);
                manualPDF.setChecked(false);
                intelligentPDF.setChecked(false);
                showModelOne.setChecked(true);
                // Under flag "3" the first button stands for intelligent display (rule 2.0, file
                // mode 0); otherwise it is manual broadcast, rule 1.0.
                if ("3".equals(flag)) {
                    PaRecordedSPUtils.putString(NewTaskTwoActivity.this, "select_rule_mode", "2.0");
                    PaRecordedSPUtils.putString(NewTaskTwoActivity.this, "file_show_mode", "0");
                } else {
                    PaRecordedSPUtils.putString(NewTaskTwoActivity.this, "select_rule_mode", "1.0");
                }

            }
        });
        showModelTwo.setOnClickListener(new ocftDrMultiClickListener() {
            
            @Override
            public void onMultiClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8155, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Under flag "1" the voice button also picks a display option by performing a
                // click: manual when AUDIO_BROAD_TYPE is "1", intelligent otherwise. Every flag
                // stores rule 2.0.
                if ("1".equals(flag)) {
                    if ("1".equals(CommonConstants.AUDIO_BROAD_TYPE)) {
                        manualPDF.performClick();
                    } else {
                        intelligentPDF.performClick();
                    }
                } else if ("3".equals(flag) || "2".equals(flag)) {
                    // Flags 2 and 3 store file mode 1.
                    PaRecordedSPUtils.putString(NewTaskTwoActivity.this, "file_show_mode", "1");
                }
                PaRecordedSPUtils.putString(NewTaskTwoActivity.this, "select_rule_mode", "2.0");
            }
        });

        //智能投屏
        intelligentPDF.setOnClickListener(new ocftDrMultiClickListener() {
            
            @Override
            public void onMultiClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8156, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Intelligent display checks the voice button and stores rule 2.0 with file mode
                // 0.
                manualPDF.setChecked(false);
                showModelTwo.setChecked(true);
                PaRecordedSPUtils.putString(NewTaskTwoActivity.this, "select_rule_mode", "2.0");
                PaRecordedSPUtils.putString(NewTaskTwoActivity.this, "file_show_mode", "0");
            }
        });

        //人工展示
        manualPDF.setOnClickListener(new ocftDrMultiClickListener() {
            
            @Override
            public void onMultiClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8157, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Manual display checks the voice button and stores rule 2.0 with file mode 1.
                manualPDF.setChecked(true);
                intelligentPDF.setChecked(false);
                showModelTwo.setChecked(true);
                PaRecordedSPUtils.putString(NewTaskTwoActivity.this, "select_rule_mode", "2.0");
                PaRecordedSPUtils.putString(NewTaskTwoActivity.this, "file_show_mode", "1");
            }
        });
        // The initial selection replays a click. With both preferences empty, flag 1 starts on
        // intelligent display and flag 3 on the first button. Otherwise rule 1.0, or file mode 0
        // under flag 3, selects the first button; failing that, the stored file mode picks manual
        // display or the voice/intelligent option, and rule 2.0 is stored.
        if ("".equals(PaRecordedSPUtils.getString(NewTaskTwoActivity.this, "select_rule_mode")) && "".equals(PaRecordedSPUtils.getString(NewTaskTwoActivity.this, "file_show_mode"))) {
            if ("1".equals(flag)) {
                intelligentPDF.performClick();
            } else if ("3".equals(flag)) {
                showModelOne.performClick();
            }
        } else {
            if ("1.0".equals(PaRecordedSPUtils.getString(NewTaskTwoActivity.this, "select_rule_mode")) || ("0".equals(PaRecordedSPUtils.getString(NewTaskTwoActivity.this, "file_show_mode")) && "3".equals(flag))) {
                showModelOne.performClick();
            } else {
                if ("1".equals(flag)) {
                    if ("1".equals(PaRecordedSPUtils.getString(NewTaskTwoActivity.this, "file_show_mode"))) {
                        manualPDF.performClick();
                    } else {
                        intelligentPDF.performClick();
                    }
                } else if ("3".equals(flag) || "2".equals(flag)) {
                    if ("1".equals(PaRecordedSPUtils.getString(NewTaskTwoActivity.this, "file_show_mode"))) {
                        showModelTwo.performClick();
                    } else {
                        showModelOne.performClick();
                    }
                }
                PaRecordedSPUtils.putString(NewTaskTwoActivity.this, "select_rule_mode", "2.0");
            }
        }
        OcftDrCommonDialog audioModeDialog = new OcftDrCommonDialog.Builder(NewTaskTwoActivity.this)
                .setTitle("播报模式选择")
                .setContentView(showFileContent)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 8158, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }

                        // The dialog closes first. Flag 1 reads the display buttons and flag 3 the
                        // main buttons; flag 2 leaves both false and starts recording directly.
                        dialog.dismiss();
                        boolean fileShow = false;
                        boolean fileManualShow = false;
                        if ("1".equals(flag)) {
                            fileShow = intelligentPDF.isChecked();
                            fileManualShow = manualPDF.isChecked();
                        } else if ("3".equals(flag)) {
                            fileShow = showModelOne.isChecked();
                            fileManualShow = showModelTwo.isChecked();
                        }
                        // Below API 21 (Android 5.0), screen display is refused with a notice and
                        // the track ends. Manual display asks for confirmation, with an added
                        // upgrade hint below API 21, unless AUDIO_BROAD_TYPE is "1".
                        if (fileShow && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            OcftDrDialogUtil.getCommonDialog(NewTaskTwoActivity.this,
                                    "您的手机无法投屏录屏，若想使用投屏录屏，请升级系统至5.0及以上或者更换手机",
                                    "知道了", null,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 8159, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                                return;
                                            }

                                            dialog.dismiss();
                                        }
                                    });
                            RecordTrack.endRecord("取消选择播报模式");
                        } else if (fileManualShow && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && !"1".equals(CommonConstants.AUDIO_BROAD_TYPE)) {
                            OcftDrDialogUtil.getCommonDialog(NewTaskTwoActivity.this,
                                    "选择人工展示后，补录和重录也执行人工展示模式。若想使用投屏录屏，请升级系统至5.0及以上或者更换手机",
                                    "确认", "取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 8160, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                                return;
                                            }

                                            dialog.dismiss();
                                            // Only the positive button starts recording; any other
                                            // button ends the track.
                                            if (which != DialogInterface.BUTTON_POSITIVE) {
                                                RecordTrack.endRecord("取消选择播报模式");
                                            } else {
                                                startRealRecord(params);
                                            }
                                        }
                                    }
                            ).setOnCancelListener(getDialogCancelListener());
                        } else if (fileManualShow && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !"1".equals(CommonConstants.AUDIO_BROAD_TYPE)) {
                            OcftDrDialogUtil.getCommonDialog(NewTaskTwoActivity.this,
                                    "选择人工展示后，补录和重录也执行人工展示模式",
                                    "确认", "取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 8161, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                                return;
                                            }

                                            dialog.dismiss();
                                            if (which != DialogInterface.BUTTON_POSITIVE) {
                                                RecordTrack.endRecord("取消选择播报模式");
                                            } else {
                                                startRealRecord(params);
                                            }
                                        }
                                    }
                            ).setOnCancelListener(getDialogCancelListener());
                        } else {
                            startRealRecord(params);
                        }
                    }
                })
                .create();
        // Cancelling the dialog itself also ends the track.
        audioModeDialog.setOnCancelListener(getDialogCancelListener());
        audioModeDialog.show();
    }


    //选择规则模式
    private void selectRuleMode(PaRecordedInputParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 8060, new Class[]{PaRecordedInputParams.class}, Void.TYPE).isSupported) {
            return;
        }

        // Rule mode table: no-limit shows the full dialog. Audio with broadcast type 0 needs API
        // 21 and stores 2.0/0; audio with type 1 stores 2.0/1; other audio shows the display
        // dialog; anything else stores 1.0. Each path that stores values starts recording
        // directly.
        if (OcftCommonUtil.RULE_MODE_NO_LIMIT.equals(OcftCommonUtil.RULE_MODE)) {
            selectBroadCastTypeDialog(params, "1");
        } else if (OcftCommonUtil.RULE_MODE_AUDIO.equals(OcftCommonUtil.RULE_MODE) && "0".equals(CommonConstants.AUDIO_BROAD_TYPE)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                OcftDrDialogUtil.getCommonDialog(NewTaskTwoActivity.this,
                        "您的手机无法投屏录屏，请升级系统至5.0及以上或更换手机",
                        "知道了", null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 8153, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }

                                dialog.dismiss();
                            }
                        });
            } else {
                PaRecordedSPUtils.putString(NewTaskTwoActivity.this, "select_rule_mode", "2.0");
                PaRecordedSPUtils.putString(NewTaskTwoActivity.this, "file_show_mode", "0");
                startRealRecord(params);
            }
        } else if (OcftCommonUtil.RULE_MODE_AUDIO.equals(OcftCommonUtil.RULE_MODE) && "1".equals(CommonConstants.AUDIO_BROAD_TYPE)) {
            PaRecordedSPUtils.putString(NewTaskTwoActivity.this, "select_rule_mode", "2.0");
            PaRecordedSPUtils.putString(NewTaskTwoActivity.this, "file_show_mode", "1");
            startRealRecord(params);
        } else if (OcftCommonUtil.RULE_MODE_AUDIO.equals(OcftCommonUtil.RULE_MODE)) {
            selectBroadCastTypeDialog(params, "3");
        } else {//无选择模式，直接进入规则1.0
            PaRecordedSPUtils.putString(NewTaskTwoActivity.this, "select_rule_mode", "1.0");
            startRealRecord(params);
        }
    }


    private void setRecordRoleList(String executeRoleCombination) {
        if (PatchProxy.proxy(new Object[]{executeRoleCombination}, this, changeQuickRedirect, false, 8022, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String hasSecondEmp = this.insureDetail.getIsSecondEmp();
        String hasSecondInsurance = this.insureDetail.getHasSecondInsurant();
        DrLogger.d("RECORD_BEFORE", "setRecordRoleList(), executeRoleCombination = " + executeRoleCombination + ", hasSecondEmp = " + hasSecondEmp + ", hasSecondInsurance = " + hasSecondInsurance);
        // Passes on the role combination picked in the pop, the last role result, and the second
        // business place and second insured flags from insureDetail.
        RecordEndPersonCtr.getInstance().setRecordRoleList(executeRoleCombination, recordRoleBean, hasSecondEmp, hasSecondInsurance);
    }


    private void showMultipleEmuInfoDialogTips(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7994, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Kept in a field so the button listener can dismiss it. It is made non-cancelable below,
        // so only its buttons close it.
        mShowMultipleEmuInfoDialog = OcftDrDialogUtil.getCommonDialog(this, msg, "重试", "退出", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 8109, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // BUTTON_POSITIVE ("重试") closes the dialog and reloads the option lists.
                // BUTTON_NEGATIVE ("退出") ends the track and finishes the activity. Any other
                // button value is ignored and leaves the dialog open.
                if (which != DialogInterface.BUTTON_POSITIVE) {
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        mShowMultipleEmuInfoDialog.dismiss();
                        RecordTrack.endRecord("点击弹窗退出");
                        NewTaskTwoActivity.this.finish();
                        return;
                    }
                    return;
                }
                mShowMultipleEmuInfoDialog.dismiss();
                getMultipleEmuInfoList();
            }
        });
        mShowMultipleEmuInfoDialog.setCancelable(false);
    }


    private void showSelectRecordModePop(final PaRecoredRecordListBean mBean) {
        if (PatchProxy.proxy(new Object[]{mBean}, this, changeQuickRedirect, false, 8015, new Class[]{PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // One pop is created on first use and reset with init on later calls.
        if (pop == null) {
            pop = new DoubleRecordPop(this);
        } else {
            pop.init();
        }
        pop.setRemoteRecordOnClick(new DoubleRecordPop.RemoteRecordOnClick() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DoubleRecordPop.CompleteClick mCompleteClick) {
                if (PatchProxy.proxy(new Object[]{mCompleteClick}, this, changeQuickRedirect, false, 8115, new Class[]{DoubleRecordPop.CompleteClick.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Remote recording continues only when the applicant's id type equals the code
                // of "身份证". Otherwise a dialog is shown and mCompleteClick is never
                // called.
                if (!mBean.getAppIdType().equals(getString("身份证"))) {
                    OcftDrDialogUtil.getCommonDialog(NewTaskTwoActivity.this, "投保人证件类型非身份证，不可远程双录！", "确定", null, new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 8116, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            dialog.dismiss();
                        }
                    });
                } else {
                    mCompleteClick.onCompleteClick();
                }
            }
        });

        // The bean built from params seeds the pop, and its invite option is hidden.
        pop.setInitBean(mBean);
        pop.isShowInvite(false);
        pop.showAtLocation(getWindow().getDecorView());
        pop.setCallBack(new PopCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 8117, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (obj instanceof PaRecoredRecordListBean) {
                    PaRecoredRecordListBean bean = (PaRecoredRecordListBean) obj;
                    // Mode temp "1" records on site. Any other value is remote mode "2", with rule
                    // 2.0 and file mode 0 stored first. Both go straight to selectRuleMode, not
                    // through startRecordModeVerify.
                    boolean result = TextUtils.equals(bean.getRecordModeTemp(), "1");
                    RecordTrack.updateClientName(bean.getRecordModeTemp());
                    if (result) {
                        insureDetail.setRecordMode("1");
                        params.setRecordMode("1");
                        selectRuleMode(params);
                    } else {
                        PaRecordedSPUtils.putString(getBaseContext(), "select_rule_mode", "2.0");
                        PaRecordedSPUtils.putString(getBaseContext(), "file_show_mode", "0");

                        insureDetail.setRecordMode("2");
                        params.setRecordMode("2");
                        selectRuleMode(params);
                    }

                }
            }
        });


    }


    private void showSelectRecordModelNewPop(final PaRecoredRecordListBean mBean, final RecordRoleBean recordRoleBean, final boolean newRecord, final boolean remoteThree) {
        if (PatchProxy.proxy(new Object[]{mBean, recordRoleBean, new Byte(newRecord ? (byte) 1 : (byte) 0), new Byte(remoteThree ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8016, new Class[]{PaRecoredRecordListBean.class, RecordRoleBean.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Reused the same way as the older pop.
        if (newDoubleRecordPop == null) {
            newDoubleRecordPop = new NewDoubleRecordPop(this);
        } else {
            newDoubleRecordPop.init();
        }
        newDoubleRecordPop.setRemoteRecordOnClick(new NewDoubleRecordPop.RemoteRecordOnClick() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(NewDoubleRecordPop.CompleteClick mCompleteClick) {
                if (PatchProxy.proxy(new Object[]{mCompleteClick}, this, changeQuickRedirect, false, 8118, new Class[]{NewDoubleRecordPop.CompleteClick.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!mBean.getAppIdType().equals(getString("身份证"))) {
                    OcftDrDialogUtil.getCommonDialog(NewTaskTwoActivity.this, "投保人证件类型非身份证，不可远程双录！", "确定", null, new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 8119, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            dialog.dismiss();
                        }
                    });
                } else {
                    // Applicants holding an ID card go on to the role lookup, which completes the
                    // pop's action.
                    getRoleInfo(mBean, mCompleteClick);
                }
            }
        });

        newDoubleRecordPop.setInitBean(mBean);
        newDoubleRecordPop.isShowInvite(false);
        // Marks the pop as shown from this page.
        newDoubleRecordPop.setInNewTaskPage(true);
        newDoubleRecordPop.showAtLocation(getWindow().getDecorView());
        newDoubleRecordPop.setCallBack(new PopCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 8120, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (obj instanceof PaRecoredRecordListBean) {
                    PaRecoredRecordListBean bean = (PaRecoredRecordListBean) obj;
                    boolean result = TextUtils.equals(bean.getRecordModeTemp(), "1");
                    RecordTrack.updateClientName(bean.getRecordModeTemp());
                    if (result) {
                        insureDetail.setRecordMode("1");
                        params.setRecordMode("1");
                        selectRuleMode(params);
                    } else {
                        PaRecordedSPUtils.putString(getBaseContext(), "select_rule_mode", "2.0");
                        PaRecordedSPUtils.putString(getBaseContext(), "file_show_mode", "0");

                        // The remote choice here uses mode "4" and records the chosen role
                        // combination before the rule mode step.
                        insureDetail.setRecordMode("4");
                        params.setRecordMode("4");
                        String roleListStr = bean.getExecuteRoleCombination();
                        setRecordRoleList(roleListStr);
                        selectRuleMode(params);
                    }

                }
            }
        });


    }


    private void startRealRecord(PaRecordedInputParams params) {
        if (PatchProxy.proxy(new Object[]{params},
            this, changeQuickRedirect,
            false, 8063,
            new Class[]{PaRecordedInputParams.class},
            Void.TYPE).isSupported) {
            return;
        }

        PaLogger.d("NewTaskTwoActivity 开始录制");
        // When the SDK reaches sign control, the handling rule is kept in a ContinueFlowHelper and
        // the prompt page opens with request 4; onActivityResult hands the result back to the
        // helper.
        PaRecordedSDK.getInstance().setSignControlInterceptor(new PaRecordedSDK.SignControlInterceptor() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSignControl(String tarPage, PaRecordedSDK.SignControlLogic handleRule) {
                if (PatchProxy.proxy(new Object[]{tarPage, handleRule}, this, changeQuickRedirect, false, 8164, new Class[]{String.class, PaRecordedSDK.SignControlLogic.class}, Void.TYPE).isSupported) {
                    return;
                }
                mContinueFlowHelper = new ContinueFlowHelper(handleRule);
                String taskId = params.getBusinessNo();
                String empNo = params.getEmpNo();
                PaRecordBeforePromptActivity.start(NewTaskTwoActivity.this, 4, taskId, empNo, tarPage);
            }
        });
        // Location is fetched first only when configured and recording on site: API 23 and up asks
        // permission 311, while older versions fetch it directly. Otherwise recording starts at
        // once.
        if ("1".equals(CommonConstants.GET_ALL_LOCATION_BEFORE_GET_RULE) && "1".equals(params.getRecordMode())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkPermission(311);//定位权限
            } else {
                getLocationToStartRecord(params);
            }
        } else {
            PaRecordedListener listener = PaRecordedSDK.getInstance().getListener();
            PaRecordedSDK.getInstance().startMediaRecord(this, params, listener);
        }

    }


    /**
     * 校验双录权限与渠道后，按录制模式开始双录
     */
    private void startRecordModeVerify() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8023, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Non local-only tasks check authority by host and mode: the insurance host needs remote
        // authority, mode 4 new remote authority, mode 2 remote authority, and any other mode live
        // authority.
        if (!"1".equals(this.isHandNewTask)) {
            // 保险公司限制单子
            if (CommonConstants.HOST_TYPE == RemoteCertificationConstants.USER_TYPE_INSURANCE) {
                if (!"1".equals(CommonConstants.getRemoteDoubleRecordAuthority())) {
                    PAFFToast.showCenter("根据双录行为管控，此单不可远程双录，请联系业务员操作");
                    RecordTrack.endRecord("此单不可远程双录");
                    return;
                }
            } else if ("4".equals(this.insureDetail.getRecordMode())) {
                if (!"1".equals(CommonConstants.getNewRemoteDoubleRecordAuthority())) {
                    PAFFToast.showCenter("根据双录行为管控，您无远程双录的权限，" + "请转现场双录。");
                    RecordTrack.endRecord("无远程双录的权限");
                    return;
                }
            } else if ("2".equals(this.insureDetail.getRecordMode())) {
                if (!"1".equals(CommonConstants.getRemoteDoubleRecordAuthority())) {
                    PAFFToast.showCenter("根据双录行为管控，您无远程双录的权限，" + "请转现场双录。");
                    RecordTrack.endRecord("无远程双录的权限");
                    return;
                }
            } else if (!"1".equals(CommonConstants.getLiveDoubleRecordAuthority())) {
                PAFFToast.showCenter("根据双录行为管控，您无现场双录的权限，请转远程双录");
                RecordTrack.endRecord("无现场双录的权限");
                return;
            }
        } else {
            // Local-only tasks with throw channel 01 or 02, or with a sell channel containing A01
            // or A03, need a loaded record when channel control is "1". Channel 01 with no record
            // loaded and control 1 is refused.
            if (("01".equals(this.insureDetail.getThrowChannel()) || "02".equals(this.insureDetail.getThrowChannel())) && !this.isScanQrNewTask &&
                CommonConstants.INSURANCE_CHANNEL_CONTROL.equals("1")) {
                PAFFToast.showCenter("请输入条形码，查询出保单信息后开始双录");
                RecordTrack.endRecord("请输入条形码，查询出保单信息后开始双录");
                return;
            }

            if (insureDetail.getSellChannel().contains("A01") || insureDetail.getSellChannel().contains("A03")) {
                if (!this.isScanQrNewTask && CommonConstants.INSURANCE_CHANNEL_CONTROL.equals("1")) {
                    PAFFToast.showCenter("请输入条形码，查询出保单信息后开始双录");
                    RecordTrack.endRecord("请输入条形码，查询出保单信息后开始双录");
                    return;
                }
            }

            // Local-only tasks also need live authority.
            if (!"1".equals(CommonConstants.getLiveDoubleRecordAuthority())) {
                PAFFToast.showCenter("您无现场双录的权限，请联系机构管理员处理");
                RecordTrack.endRecord("无现场双录的权限");
                return;
            }
        }

        // Then the mode decides: "1" goes to the rule mode step, after location when LBS_FLAG is
        // Y. "2" and "4" go straight to recording with rule 2.0 and file mode 0. Other values do
        // nothing.
        if (insureDetail.getRecordMode() != null) {
            String recordMode = insureDetail.getRecordMode();
            switch (recordMode) {
                case "1": {
                    // API 23 and up asks permission 200 first; older versions read the address
                    // directly.
                    if ("Y".equals(LocationUtil.LBS_FLAG)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            this.checkPermission(LOCATION_PERMISSION);//定位权限
                        } else {
                            params.setLocal(LocationUtil.getAddress(NewTaskTwoActivity.this));
                            this.selectRuleMode(params);
                        }
                    } else {
                        this.selectRuleMode(params);
                    }
                    break;
                }
                case "2":
                case "4": {
                    // Remote modes refuse throw channels 02 and 03.
                    if ("02".equals(this.insureDetail.getThrowChannel()) || "03".equals(this.insureDetail.getThrowChannel())) {
                        PAFFToast.showCenter("只有投单渠道是掌上保的才能进行远程双录");
                        RecordTrack.endRecord("只有投单渠道是掌上保的才能进行远程双录");
                        return;
                    }

                    "1".equals(CommonConstants.GET_ALL_LOCATION_BEFORE_GET_RULE);
                    // Below API 21 remote recording is refused with a notice.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        OcftDrDialogUtil.getCommonDialog(this, "您的手机无法投屏录屏，请升级系统至5.0及以上或更换手机", "知道了", null,
                            new DialogInterface.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public void onClick(DialogInterface dialog, int which) {
                                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 8129, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    dialog.dismiss();
                                }
                            });
                    } else {
                        PaRecordedSPUtils.putString(this, "select_rule_mode", "2.0");
                        PaRecordedSPUtils.putString(this, "file_show_mode", "0");
                        startRealRecord(params);
                    }
                    break;
                }
                default:
                    break;
            }
        } else {
            // A null record mode is reported, and nothing starts.
            PAFFToast.showBottom("没有录制模式");
        }
    }


    /**
     * 根据受益人类型显示对应被保险人的受益人区域
     */
    private void updateBeneUI(BeneficiaryDetail item) {
        if (PatchDispatcher.proxy(new Object[]{item}, this, changeQuickRedirect, false, 8056, new Class[]{BeneficiaryDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        // Type "1" opens the first insured's section with its switch unchecked; every other type
        // opens the second's.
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


    private void updateView(InsureDetail insureDetail) {
        if (PatchDispatcher.proxy(new Object[]{insureDetail}, this, changeQuickRedirect, false, 8033, new Class[]{InsureDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        // Set first: from here on isHandNewTask() is false, so startRecording keeps insureDetail's
        // values instead of the masked field text.
        isScanTask = true;
        // A business number starting with a letter means a preservation task: drType 2, income
        // hidden, preservation type shown from posType. Otherwise it is a new contract with drType
        // 1.
        if (ULInsuranceHelper.startWithChar(insureDetail.getBusinessNo())) {
            insureDetail.setDrType("2");
            doubleRecordType = CommonConstants.DOUBLE_RECORD_TYPE_BAOQUAN;
            ul_recordType.setRightTvText("保全双录");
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
        // Names, ID numbers and phones are shown through DesensitizationUtil, and codes are shown
        // as labels.
        insureSlipNumET.setInputContentText(insureDetail.getBusinessNo());
        orgName.setInputContentText(insureDetail.getOrgName());
        ul_empType.setRightTvText(icsHandleKeyToValue(insureDetail.getEmpIdType()));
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
        // Income and the relation divider show only when the record has an income.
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
        ul_switch_other_insurer.setRightText(ul_switch_other_insurer.getIsChecked() == true ? "有" : "无");
        ul_other_insurerType.setRightTvText(icsHandleKeyToValue(insureDetail.getOtherInsuranIdType()));
        et_other_insurer_no.setInputContentText(DesensitizationUtil.desensitizeCardId(insureDetail.getOtherInsuranIdType(), insureDetail.getOtherInsurantNo()));
        ul_other_insurer_age.setInputContentText(insureDetail.getOtherInsurantAge());
        ul_other_insurer_sex.setRightTvText(ULInsuranceHelper.sex2Value(insureDetail.getOtherInsurantGender()));
        et_other_insurer_name.setInputContentText(DesensitizationUtil.desensitizeName(insureDetail.getOtherInsurantName()));

        //更新产品信息
        productContentMainLL.removeAllViews();
        // Products are rebuilt from the record.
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
                // Y marks a main product, and the fee rate code becomes its label.
                prodectDetail.setMainSubsidiary("Y".equals(info.getIsMain()) ? "主险" : "附加险");
                prodectDetail.setFeeRate(MultipleEmuInfoListManager.getInstance().keyToValue("paymentNo", info.getPaymentNo()));
                prodectDetail.setFeePeriod(info.getPaymentPeriod());
                prodectDetail.setFeeValue(info.getEachPremium());
                prodectDetail.setInsureTime(info.getInsurancePeriod());
                prodectDetail.setInsureTimeType(info.getInsurancePeriodType());
                prodectDetail.setDeadCondition("Y".equals(info.isSaleDeathInsurance()));
                prodectDetail.setProductFirstPremium(info.getProductFirstPremium());
                prodectDetail.setCureentDoubleVideoFlag(info.getCureentDoubleVideoFlag());
                // Each product becomes a new card with isOperate false, so edit and delete are
                // hidden.
                createEditProductLayout(prodectDetail, true, null, false);
            }
        }

        // Beneficiaries follow the products.
        beneficiaryUI(insureDetail);

        // Inputs are locked unless shaking is set, in which case it is cleared instead.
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
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 8002, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        // Checks run in order and stop at the first failure, each with its own toast: slip number,
        // org name (at most 30 characters), agent ID type, number and name, the second agent when
        // enabled, applicant, beneficiaries, insured persons, applicant sex, relation, then
        // type-dependent throw channel and premium, and finally sale channel.
        if (!checkInsureSlipNum()) {
            return false;
        }
        if (TextUtils.isEmpty(this.orgName.getInputContentText().toString())) {
            PAFFToast.showCenter("请输入二级机构名称");
            return false;
        } else if (this.orgName.getInputContentText().toString().length() > 30) {
            PAFFToast.showCenter("请输入正确的二级机构名称");
            return false;
        } else if (!TextUtils.isEmpty(this.ul_empType.getRightTvText().toString()) && !this.ul_empType.getRightTvText().equals(getString(R.string.ul_sdk_new_task_select_tips))) {
            String empIdNo = this.empIdNoET.getInputContentText().toString();
            // A stored agent ID number wins over the field, which may hold the masked form.
            if (!TextUtils.isEmpty(this.insureDetail.getEmpIdNo())) {
                empIdNo = this.insureDetail.getEmpIdNo();
            }
            if (TextUtils.isEmpty(empIdNo.trim())) {
                PAFFToast.showCenter("请输入代理人证件号");
                return false;
            }
            String empName = this.empNameET.getInputContentText().toString();
            if (!TextUtils.isEmpty(this.insureDetail.getEmpName())) {
                empName = this.insureDetail.getEmpName();
            }
            // The agent name comes from the launch bundle, and a missing one is reported as wrong
            // policy data.
            if (TextUtils.isEmpty(empName)) {
                PAFFToast.showCenter("保单信息有误");
                return false;
            } else if (!"a001".equals(ULInsuranceHelper.APP_ID) && !verifyIDType(this.ul_empType, empIdNo, "代理人")) {
                return false;
            } else {
                // Second agent checks run only while the second business place switch is on;
                // APP_ID a001 skips their ID format check.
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
                    // The throw channel is required only for new-contract tasks.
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
                    // The sale channel label must map to a code.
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
            // Reached when no agent ID type was picked.
            PAFFToast.showCenter(getString(R.string.ul_sdk_new_task_applicationidcard_type_error));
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
        // Fails when a visible, unchecked beneficiary switch has no entries; the first insured is
        // checked before the second.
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
            // Outside APP_ID a001, an applicant with the ID card label gets a further validity
            // check, on the stored number when present and on the field otherwise.
            if (!"a001".equals(ULInsuranceHelper.APP_ID)) {
                String idNum = this.holderIdNumET.getInputContentText().toString();
                if (!TextUtils.isEmpty(this.insureDetail.getApplicationId())) {
                    idNum = this.insureDetail.getApplicationId();
                }
                if (this.ul_idType.getRightTvText().equals("身份证") && !ULInsuranceHelper.verifyIdCardValid(idNum)) {
                    PAFFToast.showCenter("请输入有效的投保人证件号");
                    return false;
                }
            }
            return true;
        }
    }
}
