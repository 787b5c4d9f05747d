package com.pingan.insurance.sdk.activity;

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

public class NewTaskTwoActivity extends BaseActivity implements View.OnClickListener, OcftExtendedSwitch.onCheckedChangedListener {

    private static final String ACTIVITY_NAME = "NewTaskTwoActivity";

    // Hot-patch redirect consulted at the start of each method
    public static PatchChange changeQuickRedirect;

    public PaRecordedInputParams params;
    public InsureDetail insureDetail = new InsureDetail();
    /**
     * This field is static, so its value is shared by every instance of this activity within the
     * process and outlives any single instance.
     */
    private static boolean FORBIDDEN_BACK = false;
    /**
     * These are beneficiary type codes, matched by string equality against getBeneType(), not by
     * number.
     */
    private static final String LEGAL_BENE = "0";
    private static final String INSURE_BENE = "1";
    private static final String SEC_BENE = "2";
    public LinearLayout productContentMainLL;
    public LinearLayout productContentSubsidiaryLL;
    public LinearLayout beneContent;
    public LinearLayout secBeneContent;
    public Bundle bundle;
    private List<String> productTypeName = new ArrayList<>();
    private Map<String, String> productTypeMap = new HashMap<>();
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

    public List<BeneficiaryDetail> beneficiaryListMain = new ArrayList<>();
    public List<BeneficiaryDetail> secBeneficiaryListMain = new ArrayList<>();
    public List<ProductDetail> productListMain = new ArrayList<>();
    public List<ProductDetail> productListSubsidiary = new ArrayList<>();
    private ShakeManager shake;

    private boolean shaking = false;
    private final static int REQUEST_QRCODE_ALL = 1;
    private final static int REQUEST_QRCODE_BUSINESS_NO = 2;
    private final static int REQUEST_QRCODE_APPLICATION_NAME = 3;
    private final static int REQUEST_BEFORE_PROMPT = 4;
    /**
     * Like FORBIDDEN_BACK, this is static and mutable, so all instances share it.
     */
    private static int REQUEST_CODE;
    private static final int LOCATION_PERMISSION = 200;
    private final static int CAMERA_PERMISSION = 201;
    private ContinueFlowHelper mContinueFlowHelper;
    private OcftDrCommonDialog mShowMultipleEmuInfoDialog;
    private DoubleRecordPop pop;
    private boolean haveFirstBeneficiary = true;
    private boolean haveSecondBeneficiary = true;
    private String doubleRecordType = "1";
    private String isHandNewTask = "0";
    private boolean isScanTask = false;
    private boolean isScanQrNewTask = false;
    private String mQrContentSchemeId;
    private String mCode;
    private boolean POP_CLICK = false;
    private RecordRoleBean recordRoleBean;

    /**
     * Maps a string key to a RecordRoleBean, held per activity instance.
     */
    private Map<String, RecordRoleBean> cacheRole = new HashMap<>();

    /**
     * 添加“受益人”布局
     */
    private void addBeneficiaryLayout(BeneficiaryDetail beneficiaryDetail, View newBene) {
        // When the dispatcher reports the call as supported, the replacement has already run and
        // this body is skipped, so neither the view nor the list changes. The Class array mirrors
        // this method's parameter types and order.
        if (PatchDispatcher.dispatch(new Object[]{beneficiaryDetail, newBene}, this, changeQuickRedirect, false, 8057, new Class[]{BeneficiaryDetail.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the INSURE_BENE code goes to the first group. LEGAL_BENE, SEC_BENE, any other code
        // and a null type all land in the second group. A null beneficiaryDetail throws here.
        if (INSURE_BENE.equals(beneficiaryDetail.getBeneType())) {
            beneContent.addView(newBene);
            // The view and its data entry are appended together, so each call grows the container
            // and the list by exactly one.
            beneficiaryListMain.add(beneficiaryDetail);
            // The add button is hidden once the sixth entry is added. The check runs after the
            // add, and this method does not itself refuse a seventh call, so the cap depends on
            // the button staying hidden.
            if (beneficiaryListMain.size() >= 6) {
                addBeneficiary.setVisibility(View.GONE);
            }
        } else {
            secBeneContent.addView(newBene);
            secBeneficiaryListMain.add(beneficiaryDetail);
            // Same limit of six as the first group, applied to the second group's own list and
            // button.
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
        // Only an exact "主险" counts as main; every other value goes to the subsidiary list. A null
        // getMainSubsidiary() throws.
        if (detail.getMainSubsidiary().equals("主险")) {
            productContentMainLL.addView(newProduct);
            productListMain.add(detail);
        } else {
            // Unlike beneficiaries, products get no count limit here, and no add control is
            // hidden.
            productContentSubsidiaryLL.addView(newProduct);
            productListSubsidiary.add(detail);
        }
    }

}
