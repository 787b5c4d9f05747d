package com.pingan.insurance.sdk.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.ocftDrMultiClickListener;
import com.garnonia.recorder.manager.MultipleEmuInfoListManager;
import com.garnonia.recorder.util.ULInsuranceHelper;
import com.garnonia.sdkbuilder.R;
import com.pingan.aicertification.common.RemoteCertificationConstants;
import com.pingan.insurance.DesensitizationUtil;
import com.pingan.insurance.sdk.BaseActivity;
import com.pingan.insurance.sdk.bean.InsureDetail;
import com.pingan.insurance.sdk.widget.OcftComplexEditText;
import com.pingan.insurance.sdk.widget.OcftExtendedPopWin;
import com.pingan.insurance.sdk.widget.OcftExtendedSwitch;
import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Des: 投保单信息
 */

public class NewTaskTwoActivity extends BaseActivity implements View.OnClickListener, OcftExtendedSwitch.onCheckedChangedListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public LinearLayout rootView;

    public OcftExtendedSwitch ul_switch_us_for_business;
    public LinearLayout MaterialsLL;
    public OcftExtendedPopWin ul_businessType;
    public OcftComplexEditText et_business_no, et_business_name;

    public RelativeLayout new_task_input_tips;

    public OcftComplexEditText orgName;
    public OcftComplexEditText insureSlipNumET;
    public OcftComplexEditText empIdNoET;
    public OcftComplexEditText empNameET;
    public OcftComplexEditText applicationHolderET;
    public OcftComplexEditText insurerET;
    public OcftComplexEditText ul_insure_birth_date;
    public OcftExtendedPopWin saleChannelET;
    public OcftComplexEditText et_first_period;
    public OcftComplexEditText holderIdNumET;
    public OcftExtendedPopWin ul_insure_insurer_relative;
    public OcftExtendedPopWin ul_idType;
    public OcftExtendedPopWin ul_throw_channel;
    public OcftExtendedPopWin ul_insurer_type;
    public OcftExtendedPopWin ul_insurer_sex;
    public OcftComplexEditText et_insurer_num;
    public OcftComplexEditText et_insure_income;
    public OcftComplexEditText ul_insurer_birth_date;
    public OcftExtendedSwitch ul_switch_insurer_same;
    public OcftExtendedSwitch ul_switch_insurer_second_same;
    public OcftExtendedSwitch ul_switch_other_insurer;
    public LinearLayout productContentSubsidiaryLL;
    public OcftComplexEditText et_other_insurer_name;
    public OcftComplexEditText et_other_insurer_no;
    public OcftExtendedPopWin ul_other_insurer_sex;
    public OcftExtendedPopWin ul_other_insurerType;
    public OcftComplexEditText ul_other_insurer_age;
    public Button startRecordBtn;
    public OcftExtendedPopWin ul_insure_sex;
    public OcftExtendedPopWin ul_empType;
    public OcftExtendedSwitch insuranceInstruction;
    public OcftExtendedSwitch productInstruction;
    public OcftExtendedSwitch productClause;
    public OcftExtendedSwitch confirmOrder;
    public LinearLayout productContentMainLL;
    public TextView addProductTv;

    public OcftExtendedSwitch switchBeneficiary;
    public OcftExtendedSwitch switchSecBeneficiary;
    public LinearLayout beneContent, secBeneContent;
    public LinearLayout beneList, secBeneList;
    public TextView addBeneficiary;
    public TextView addSecBeneficiary;

    public LinearLayout second_insurer_ll;
    public OcftExtendedSwitch ul_switch_us_for_second_insurer;
    public OcftExtendedPopWin ul_insure_insurer_second_relative;
    public OcftComplexEditText et_insurer_second;
    public OcftComplexEditText ul_insurer_second_age;
    public OcftExtendedPopWin ul_insurer_second_sex;
    public OcftExtendedPopWin ul_insurer_second_type;
    public OcftComplexEditText et_insurer_second_num;

    // 双录类型
    public OcftExtendedPopWin ul_recordType;
    // 保全类型
    public OcftExtendedPopWin ul_baoquanType;

    public OcftComplexEditText et_insure_phone;
    public OcftComplexEditText et_insure_address;
    public OcftComplexEditText et_insurer_second_phone;
    public OcftComplexEditText et_insurer_second_address;
    public OcftComplexEditText et_insurer_phone;
    public OcftComplexEditText et_insurer_address;

    /**
     * Created with the activity. Slip number and posType choices made on this screen are written
     * into this object.
     */
    public InsureDetail insureDetail = new InsureDetail();
    private List<String> insuranceChannelName = new ArrayList<>();
    /**
     * "1" makes the channel picker offer insuranceChannelName in initView. Any other value leaves
     * that picker with null data.
     */
    private String isHandNewTask = "0";

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7991, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        rootView = (LinearLayout) findViewById(R.id.root_view);

        ul_switch_us_for_second_insurer = (OcftExtendedSwitch) findViewById(R.id.ul_switch_us_for_second_insurer);
        ul_switch_us_for_second_insurer.setOnCheckedListener(this);
        second_insurer_ll = (LinearLayout) findViewById(R.id.second_insurer_ll);
        ul_insure_insurer_second_relative = (OcftExtendedPopWin) findViewById(R.id.ul_insure_insurer_second_relative);
        ul_insure_insurer_second_relative.setOutSideRootView(rootView);
        // Relation choices come from the "appInsRelation" list. All ID type pickers here use
        // "applyCertificateType", and the employee and business type pickers use
        // "agentCertificateType".
        ul_insure_insurer_second_relative.setPopWinRvData(MultipleEmuInfoListManager.getInstance().getValueList("appInsRelation"));
        // Choosing "本人" as the relation turns on the second "same as holder" switch and makes it
        // unclickable, so it cannot be turned off while that relation stands. Any other choice
        // turns the switch off and makes it clickable again. ul_switch_insurer_second_same is
        // assigned just below; this callback only runs after a user selection, once that
        // assignment has happened.
        ul_insure_insurer_second_relative.setRightClickListener(new OcftExtendedPopWin.rightTvClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onRightTvClickListener(View view, String value) {
                if (PatchProxy.proxy(new Object[]{view, value}, this, changeQuickRedirect, false, 8099, new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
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
        // Both "same as holder" switches get a listener, are enabled, and get a grey right-hand
        // text color. The watchers above read only their checked state.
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
        // Both beneficiary switches start out on. Their listeners are registered above, before
        // this state is set.
        switchBeneficiary.setChecked(true);
        switchSecBeneficiary.setChecked(true);

        new_task_input_tips = (RelativeLayout) findViewById(R.id.new_task_input_tips);
        // The input tips are hidden only when the host type is the insurance user type.
        if (CommonConstants.HOST_TYPE == RemoteCertificationConstants.USER_TYPE_INSURANCE) {
            new_task_input_tips.setVisibility(View.GONE);
        }
        findViewById(R.id.rl_nav_bar_arrow).setOnClickListener(this);
        findViewById(R.id.nav_bar_right_rl).setOnClickListener(this);
        orgName = (OcftComplexEditText) findViewById(R.id.et_orgName);
        insureSlipNumET = (OcftComplexEditText) findViewById(R.id.et_insure_num);
        // The slip number is stored, trimmed, in insureDetail only when checkInsureSlipNum passes.
        // handleInsureSlipNum(true) runs only after that store.
        insureSlipNumET.getRightImg().setOnClickListener(new ocftDrMultiClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onMultiClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8114, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (NewTaskTwoActivity.this.checkInsureSlipNum()) {
                    NewTaskTwoActivity.this.insureDetail.setBusinessNo(NewTaskTwoActivity.this.insureSlipNumET.getInputContentText().toString().trim());
                    NewTaskTwoActivity.this.handleInsureSlipNum(true);
                }
            }
        });
        empIdNoET = (OcftComplexEditText) findViewById(R.id.et_emp_idno);
        empNameET = (OcftComplexEditText) findViewById(R.id.et_emp_name);
        // The employee name is shown through desensitizeName and the field is disabled, so it is
        // display-only on this screen.
        empNameET.setInputContentText(DesensitizationUtil.desensitizeName(insureDetail.getEmpName()));
        empNameET.setEnabled(false);
        applicationHolderET = (OcftComplexEditText) findViewById(R.id.et_insure_name);
        // This watcher uses ul_switch_insurer_same and insurerET, which are only looked up further
        // down in this method. Nothing may put text into the holder name before they are assigned,
        // or the watcher would hit a null field.
        applicationHolderET.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 8132, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // While a "same as holder" switch is on, each holder edit is copied into the
                // insured field, the second insured field, or both. The copy happens only when the
                // holder field changes; text already present is not copied by these watchers.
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
        // Mirrors the holder ID number into the insured and second insured ID fields.
        // et_insurer_num is assigned later in this method, so the same rule applies: no text may
        // be set here before then.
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
        // Watches the displayed text of the ID type picker, not a selection callback. Any change
        // to that text, by the user or by code, is copied while the matching switch is on.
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
        // Phone and address are mirrored the same way as name and ID. Their targets are looked up
        // earlier in this method, before these watchers are attached.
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
        // setFilters replaces any filters already on this field, so this is the only check on
        // typed income. The pattern is tested against the old text with the new characters added
        // at the end, whatever the cursor position. A match lets the input through unchanged; a
        // miss returns "", so the whole keystroke or paste is dropped. For example, "12.3" + "4"
        // gives "12.34" and is kept, while "12.34" + "5" and "1234" + "5" are dropped. A leading
        // "." is also dropped, because at least one digit must come first.
        et_insure_income.getInputContentText().setFilters(new InputFilter[]{new InputFilter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{charSequence, new Integer(i), new Integer(i1), spanned, new Integer(i2), new Integer(i3)}, this, changeQuickRedirect, false, 8170, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
                if (result.isSupported) {
                    return (CharSequence) result.result;
                }
                // up to 4 integer digits and 2 decimal places
                if (Pattern.compile("\\d{1,4}(\\.\\d{0,2})?").matcher(spanned.toString() + charSequence).matches()) {
                    return charSequence;
                }
                return "";
            }
        }});

        ul_insure_birth_date = (OcftComplexEditText) findViewById(R.id.ul_insure_birth_date);
        // The holder birth date feeds both ul_insurer_birth_date and ul_insurer_second_age.
        // ul_insurer_birth_date is only assigned later in this method.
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
        // Holder sex is mirrored through the picker's text view, like the ID type above.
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
        // Same "本人" rule as for the second insured, applied to the first insured's switch.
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
        // Pickers are given rootView as their outside root view before their data is set. This
        // matches the order used for every other picker in this method.
        ul_empType.setPopWinRvData(MultipleEmuInfoListManager.getInstance().getValueList("agentCertificateType"));
        ul_idType.setOutSideRootView(rootView);
        ul_idType.setPopWinRvData(MultipleEmuInfoListManager.getInstance().getValueList("applyCertificateType"));
        ul_insurer_birth_date = (OcftComplexEditText) findViewById(R.id.ul_insurer_birth_date);
        saleChannelET.setOutSideRootView(rootView);
        saleChannelET.setPopWinRvData(MultipleEmuInfoListManager.getInstance().getValueList("saleChannel"));
        ul_throw_channel = (OcftExtendedPopWin) findViewById(R.id.ul_throw_channel);
        ul_throw_channel.setOutSideRootView(rootView);
        // The channel picker starts with null data. It gets insuranceChannelName only when
        // isHandNewTask is "1". isHandNewTask starts as "0" and the list starts empty, so both
        // must be set before this method runs for any choices to appear.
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
                // Any channel choice re-evaluates which views are shown.
                NewTaskTwoActivity.this.refreshViewState();
            }

            public void onClickNodataListener(View view) {
            }
        });
        ul_insurer_type.setOutSideRootView(rootView);
        ul_insurer_type.setPopWinRvData(MultipleEmuInfoListManager.getInstance().getValueList("applyCertificateType"));
        et_first_period = (OcftComplexEditText) findViewById(R.id.et_first_period);
        startRecordBtn = (Button) findViewById(R.id.new_task_btn);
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
                // "保全双录" maps to record type 2 and every other value maps to 1. The type is
                // changed before refreshViewState, so the refresh sees the new type.
                NewTaskTwoActivity.this.changeRecordType("保全双录".equals(value) ? 2 : 1);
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
                // "变更投保人" stores posType "2" and calls changeBaoquanType(1). Every other value
                // stores "1" and calls changeBaoquanType(2). posType and the argument use opposite
                // numbers for the same choice.
                boolean isbianyinbaoren = "变更投保人".equals(value);
                NewTaskTwoActivity.this.insureDetail.setPosType(isbianyinbaoren ? "2" : "1");
                NewTaskTwoActivity.this.changeBaoquanType(isbianyinbaoren ? 1 : 2);
            }

            public void onClickNodataListener(View view) {
            }
        });
        // The record type picker starts out showing "新契约双录".
        ul_recordType.getRightTextView().setText("新契约双录");
        // When SHOW_DOUBLE_RECORD_TYPE is "1", the record type and preservation type pickers are
        // hidden, together with the divider under the slip number field.
        if ("1".equals(CommonConstants.SHOW_DOUBLE_RECORD_TYPE)) {
            ul_recordType.setVisibility(View.GONE);
            insureSlipNumET.getDivider().setVisibility(View.GONE);
            ul_baoquanType.setVisibility(View.GONE);
        }
        // Called last, after every view used in this method has been looked up.
        openBeneficiary();
    }


}
