package com.pingan.insurance.sdk.activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.telravo.common.SkyEyeUtil;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.manager.JumpRecordManager;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.FastClickUtil;
import com.garnonia.base.utils.ScreenUtil;
import com.garnonia.recorder.bean.BeneficiaryDetail;
import com.garnonia.sdkbuilder.R;
import com.pingan.aicertification.common.RemoteCertificationConstants;
import com.pingan.aicertification.util.ShakeManager;
import com.pingan.insurance.sdk.BaseActivity;
import com.pingan.insurance.sdk.bean.InsureDetail;
import com.pingan.insurance.sdk.bean.ProductDetail;
import com.pingan.insurance.sdk.utils.ContinueFlowHelper;
import com.pingan.insurance.sdk.widget.OcftComplexEditText;
import com.pingan.insurance.sdk.widget.OcftExtendedPopWin;
import com.pingan.insurance.sdk.widget.OcftExtendedSwitch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewTaskTwoActivity extends BaseActivity implements View.OnClickListener,
        OcftExtendedSwitch.onCheckedChangedListener {
    /**
     * Static, so its value is shared by every instance of this screen.
     */
    private static boolean FORBIDDEN_BACK = false;
    public static ChangeQuickRedirect changeQuickRedirect;
    public Bundle bundle;
    public OcftComplexEditText insureSlipNumET;
    public OcftComplexEditText applicationHolderET, holderIdNumET, et_insure_phone, et_insure_address;
    public OcftExtendedPopWin ul_idType, ul_insure_insurer_relative, ul_insure_sex;
    public OcftComplexEditText ul_insure_birth_date;
    public OcftComplexEditText ul_insurer_birth_date, et_insurer_num, et_insurer_address, et_insurer_phone, insurerET;
    public OcftExtendedPopWin ul_insurer_type, ul_insurer_sex;
    public InsureDetail insureDetail = new InsureDetail();
    public OcftComplexEditText et_other_insurer_no, ul_other_insurer_age, et_other_insurer_name;
    public OcftExtendedPopWin ul_other_insurerType, ul_other_insurer_sex, ul_businessType, ul_throw_channel;
    public OcftComplexEditText et_business_no, et_business_name;
    public OcftExtendedPopWin ul_insure_insurer_second_relative, ul_insurer_second_type, ul_insurer_second_sex;
    public OcftComplexEditText et_insurer_second_num, ul_insurer_second_age, et_insurer_second, et_insurer_second_phone, et_insurer_second_address;
    public OcftExtendedSwitch ul_switch_insurer_second_same;
    public OcftExtendedSwitch ul_switch_other_insurer;
    public OcftExtendedSwitch ul_switch_us_for_business, ul_switch_us_for_second_insurer;
    public OcftExtendedSwitch ul_switch_insurer_same, switchSecBeneficiary;
    public LinearLayout beneList, beneContent, secBeneList, secBeneContent, second_insurer_ll;
    private List<String> productTypeName = new ArrayList<>();
    private Map<String, String> productTypeMap = new HashMap<>();
    public List<BeneficiaryDetail> beneficiaryListMain = new ArrayList<>(),
            secBeneficiaryListMain = new ArrayList<>();
    /**
     * Starts as "1"; the second-insured switch compares it with DOUBLE_RECORD_TYPE_BAOQUAN.
     */
    private String doubleRecordType = "1";

    private String mCode;
    private ContinueFlowHelper mContinueFlowHelper;
    private ShakeManager shake;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Robust hot-patch hook. When a patch for this method is loaded, isSupported is true and
        // the patched code has already run, so the body here is skipped. Every override in this
        // class opens with the same guard.
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 8025, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 belongs to the continue-flow helper and is handled before the null check
        // on data, because it needs only resultCode. The helper is dropped after one use, so a
        // later result with code 4 goes to the generic path instead.
        if (requestCode == 4 && null != mContinueFlowHelper) {
            mContinueFlowHelper.handleActivityResult(resultCode);
            mContinueFlowHelper = null;
            return;
        }
        if (null == data) {
            return;
        }
        // mCode is overwritten by every result that carries data.
        mCode = data.getStringExtra("SCAN_RESULT");
        switch (requestCode) {
            case 1:// 双录二维码

                if (resultCode == RESULT_OK) {
                    if (handleDecodeResult(mCode)) {
                        // An empty productTypeMap means the product types have not loaded. The
                        // record info is not fetched then, and the user is asked to retry.
                        if (productTypeMap.size() == 0) {
                            PAFFToast.showCenter("双录信息加载失败，请稍后重试！");
                        } else {
                            getRecordInfo(false);
                        }
                    }
                } else if (resultCode == 300) {
                    mCode = data.getStringExtra("LOCAL_PHOTO_RESULT");
                    PAFFToast.showCenter(mCode);
                }
                break;

            case 2:// 扫码
                // If the scan does not decode into task data, the raw text goes into the slip
                // number field. Otherwise the form is refreshed from insureDetail. The refresh
                // also runs when decoding failed and the field is null.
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
        // Taps that FastClickUtil judges too quick are dropped before any action runs.
        if (FastClickUtil.isFastClick(view)) {
            return;
        }

        int id = view.getId();
        if (id == R.id.nav_bar_right_rl) {// 扫码新建
            SkyEyeUtil.onEvent(getApplicationContext(), "扫码新建", "新建双录任务_点击_扫码新建");
            checkCameraPermission();
        } else if (id == R.id.add_product) {// 添加产品
            ProductDetail productDetail = new ProductDetail();
            // Product type names are attached only once they have loaded; otherwise the new
            // ProductDetail keeps its own default.
            if (productTypeName.size() > 0) {
                productDetail.setProductTypeNameList(productTypeName);
            }
            editAddProduct(productDetail, true, null);
        } else if (id == R.id.add_beneficiary) {
            BeneficiaryDetail beneDetail = new BeneficiaryDetail();
            // Bene type "1" marks a first beneficiary and "2" a second one.
            beneDetail.setBeneType("1");
            editAddBeneficiary(beneDetail, true, null);
        } else if (id == R.id.add_sec_beneficiary) {
            BeneficiaryDetail beneDetails = new BeneficiaryDetail();
            beneDetails.setBeneType("2");

            editAddBeneficiary(beneDetails, true, null);
        } else if (id == R.id.rl_nav_bar_arrow) {
            // The back notification is sent only when forbidManualInput(bundle) holds. onKeyDown
            // applies the same rule, so keep the two in step.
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
        // Whichever layout is chosen must define the view ids the handlers below match on.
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
        JumpRecordManager.notifyJumpSuccess("成功");
        initData();
        // translucent status bar
        if (Build.VERSION.SDK_INT >= 19) {
            // FLAG_TRANSLUCENT_STATUS exists from API 19, hence the version check.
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
        // insureDetail is set at declaration, so this check only matters if it is later set to
        // null.
        if (insureDetail != null)
            OcftLogHttpUtil.getInstance().addUploadLogEmpNoData("录前信息类", "新流程", "页面退出", "NewTaskTwoActivity  " + "destroy " + "条码：" + insureDetail.getBusinessNo());

        // Stops the shake manager and drops the reference so it does not outlive the activity.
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
        // For methods returning boolean, the patched result is unboxed and returned in place of
        // the body.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 8001, new Class[]{int.class, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // When FORBIDDEN_BACK is true the back key is consumed and nothing else happens. Otherwise
        // the optional notification is sent and the key goes on to the default handling.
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
        // The boolean argument is boxed as a Byte of 1 or 0 for the patch proxy, while its
        // declared type stays boolean.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, new Byte(isCheck ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8040, new Class[]{View.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        int id = view.getId();
        if (id == R.id.ul_switch_insurer_same) {
            if (isCheck) {
                // Turning the same-as-holder switch on requires valid holder info. On failure the
                // switch is put back to off and kept clickable, the relation is reset to the
                // select prompt, and the method returns before anything is copied.
                if (!verifyClientInfo()) {
                    ul_switch_insurer_same.setChecked(false);
                    ul_switch_insurer_same.setRightText("否");
                    ul_switch_insurer_same.getmSwitch().setEnabled(true);
                    ul_switch_insurer_same.getmSwitch().setClickable(true);
                    ul_insure_insurer_relative.setRightTvText(getString(R.string.ul_sdk_new_task_select_tips));
                    return false;
                }
                // Copies the holder's fields into the insured fields and disables them, so they
                // keep the holder's values while the switch stays on.
                ul_insurer_type.setRightTvText(ul_idType.getRightTvText());
                et_insurer_num.setInputContentText(holderIdNumET.getInputContentText().toString());
                insurerET.setInputContentText(applicationHolderET.getInputContentText().toString());
                ul_insurer_birth_date.setInputContentText(ul_insure_birth_date.getInputContentText().toString());
                ul_insurer_type.setEnabled(false);
                ul_insurer_birth_date.setEnabled(false);
                et_insurer_num.setEnabled(false);
                insurerET.setEnabled(false);
                ul_insure_insurer_relative.setRightTvText("本人");
                ul_insurer_sex.setRightTvText(ul_insure_sex.getRightTvText());
                ul_insurer_sex.setEnabled(false);
                et_insurer_phone.setInputContentText(et_insure_phone.getInputContentText().toString());
                et_insurer_phone.setEnabled(false);
                et_insurer_address.setInputContentText(et_insure_address.getInputContentText().toString());
                et_insurer_address.setEnabled(false);

            } else {
                // Switching off re-enables every copied field and clears it to empty text or the
                // select prompt.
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
            // Both showing and hiding reset the other-insured fields, so each toggle starts from
            // empty values.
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
            if (isCheck) {
                ul_businessType.setVisibility(View.VISIBLE);
                et_business_name.setVisibility(View.VISIBLE);
                et_business_no.setVisibility(View.VISIBLE);
            } else {
                // The business fields are cleared only when hidden; showing them keeps whatever
                // they last held.
                ul_businessType.setVisibility(View.GONE);
                et_business_name.setVisibility(View.GONE);
                et_business_no.setVisibility(View.GONE);
                et_business_no.setInputContentText("");
                et_business_name.setInputContentText("");
                ul_businessType.setRightTvText(getString(R.string.ul_sdk_new_task_select_tips));
            }

        } else if (id == R.id.ul_switch_beneficiary) {
            // Turning the beneficiary switch on hides the add list and discards beneficiaries
            // already entered. Both beneficiaryListMain and the views are cleared, so the data and
            // the screen stay in step.
            beneList.setVisibility(isCheck ? View.GONE : View.VISIBLE);
            if (isCheck) {
                beneficiaryListMain.clear();
                beneContent.removeAllViews();
            }
        } else if (id == R.id.ul_switch_sec_beneficiary) {
            // Same rule for second beneficiaries, using secBeneficiaryListMain and secBeneContent.
            secBeneList.setVisibility(isCheck ? View.GONE : View.VISIBLE);
            if (isCheck) {
                secBeneficiaryListMain.clear();
                secBeneContent.removeAllViews();
            }
        } else if (id == R.id.ul_switch_us_for_second_insurer) {//新增第二被保人
            // For this channel text or the BAOQUAN record type, the second-beneficiary switch and
            // list stay hidden whatever isCheck is. Otherwise the switch follows the
            // second-insured switch, and the list shows only while the beneficiary switch is off.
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
                // Turning the second insured off hides the beneficiary list even if it was made
                // visible above. It also resets every second-insured field, including the
                // same-as-holder switch.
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
            if (isCheck) {
                // Same rule as the first insured: the copy only happens after verifyClientInfo
                // passes, otherwise the switch is reset to off.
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
}
