package com.pingan.insurance.sdk.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.PermissionUtil;
import com.garnonia.recorder.PaRecordedBaseListener;
import com.garnonia.recorder.PaRecordedSDK;
import com.garnonia.recorder.bean.BeneficiaryDetail;
import com.garnonia.recorder.bean.PaRecordedInputParams;
import com.garnonia.recorder.bean.RecordInfoParam;
import com.garnonia.recorder.util.ULInsuranceHelper;
import com.garnonia.sdkbuilder.R;
import com.pingan.insurance.sdk.BaseActivity;
import com.pingan.insurance.sdk.bean.InsureDetail;
import com.pingan.insurance.sdk.bean.ProductDetail;
import com.pingan.insurance.sdk.widget.OcftComplexEditText;
import com.pingan.insurance.sdk.widget.OcftExtendedPopWin;
import com.pingan.insurance.sdk.widget.OcftExtendedSwitch;
import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;
import permission.request.core.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method first offers the call to PatchDispatcher with its own id and its parameter types in
 * declaration order. When the result reports supported, the body is skipped; non-void methods
 * return the dispatched result instead.
 */
public class NewTaskTwoActivity extends BaseActivity implements View.OnClickListener, OcftExtendedSwitch.onCheckedChangedListener {
    public static PatchChange changeQuickRedirect;
    public LinearLayout productContentMainLL;
    public LinearLayout productContentSubsidiaryLL;
    public OcftExtendedPopWin ul_baoquanType;
    public OcftExtendedPopWin ul_recordType;
    public OcftExtendedPopWin ul_insurer_type;
    public OcftExtendedPopWin ul_insure_sex;
    public OcftExtendedPopWin ul_empType;
    public OcftExtendedPopWin ul_idType;
    public OcftExtendedPopWin ul_businessType;
    public OcftExtendedPopWin ul_throw_channel;
    public OcftExtendedPopWin saleChannelET;//销售渠道
    public OcftExtendedPopWin ul_insure_insurer_relative;
    public OcftExtendedPopWin ul_insure_insurer_second_relative;
    public OcftExtendedPopWin ul_insurer_second_sex;
    public OcftExtendedPopWin ul_insurer_second_type;
    public OcftExtendedPopWin ul_other_insurerType;
    public OcftExtendedPopWin ul_other_insurer_sex;
    public OcftExtendedPopWin ul_insurer_sex;
    public OcftExtendedSwitch confirmOrder;
    public OcftExtendedSwitch insuranceInstruction;
    public OcftExtendedSwitch productInstruction;
    public OcftExtendedSwitch productClause;
    public OcftExtendedSwitch switchBeneficiary;
    public OcftExtendedSwitch switchSecBeneficiary;
    public LinearLayout beneList;
    public LinearLayout secBeneList;
    public TextView addProductTv;
    public OcftComplexEditText insureSlipNumET;

    public InsureDetail insureDetail = new InsureDetail();
    public List<ProductDetail> productListMain = new ArrayList<>();
    public List<ProductDetail> productListSubsidiary = new ArrayList<>();
    private String mQrContentSchemeId;
    private String mCode;

    /**
     * Starts as "1". clearInputInfo compares the newly chosen value against it.
     */
    private String doubleRecordType = "1";//双录方式

    // Adds the section title the first time a main or subsidiary product is added
    private void addProductTitle(ProductDetail productDetail, LayoutInflater inflater) {
        // Must run before the product is appended to its list: the size() == 0 check is what adds
        // the title only once. A null getMainSubsidiary() throws here. Any value other than "主险"
        // or "附加险" adds no title.
        if (PatchDispatcher.dispatch(new Object[]{productDetail, inflater}, this, changeQuickRedirect, false, 8048,
                new Class[]{ProductDetail.class, LayoutInflater.class}, void.class).supported) {
            return;
        }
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
        // With both types null everything is hidden and beneficiary rows are not built, even when
        // getBenesInfoList() has entries.
        if (insureDetail.getInsBeneType() == null && insureDetail.getInsSecondBeneType() == null) {
            switchBeneficiary.setVisibility(View.GONE);
            beneList.setVisibility(View.GONE);
            switchSecBeneficiary.setVisibility(View.GONE);
            secBeneList.setVisibility(View.GONE);
        } else {
            // Only type "0" shows its switch checked and hides its list. Other non-null values
            // leave visibility as the layout had it.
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
            // Rows are built for every beneficiary whenever at least one type is non-null.
            if (insureDetail.getBenesInfoList() != null) {
                for (BeneficiaryDetail beneficiaryDetail : insureDetail.getBenesInfoList()) {
                    createEditBeneLayout(beneficiaryDetail, true, null, false);
                }
            }
        }
    }

    /**
     * Success moves on to the third activity. Failure only ends the track record; nothing else
     * happens on this page.
     */
    private void changeRecordMode(PaRecordedInputParams inputParams) {
        if (PatchDispatcher.dispatch(new Object[]{inputParams}, this, changeQuickRedirect, false, 8019,
                new Class[]{PaRecordedInputParams.class}, void.class).supported) {
            return;
        }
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

    /**
     * Blue marks a field as editable, grey as disabled.
     */
    private void changeTextColorByType(boolean isSmallBusiness) {
        if (PatchDispatcher.dispatch(new Object[]{isSmallBusiness ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 8037,
                new Class[]{boolean.class}, void.class).supported) {
            return;
        }
        // The record and 保全 pickers also turn blue when they are themselves enabled. Every other
        // field follows isSmallBusiness alone.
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

    /**
     * Empty or null input returns false without a toast. Over 200 characters shows the format
     * toast; exactly 200 passes.
     */
    private boolean checkAddressFormat(String contactAddress) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{contactAddress}, this, changeQuickRedirect, false, 8010,
                new Class[]{String.class}, boolean.class);
        if (patchResult.supported) {
            return (boolean) patchResult.result;
        }
        if (TextUtils.isEmpty(contactAddress)) {

            return false;
        }
        if (contactAddress.length() > 200) {
            PAFFToast.showCenter(R.string.ul_sdk_new_task_address_format_error);
            return false;
        }
        return true;
    }

    /**
     * Without camera permission, getPermissionTime decides between the explanation dialog and the
     * rejection tips dialog. With permission, the scanner opens and its result comes back to
     * onActivityResult under request code 1.
     */
    private void checkCameraPermission() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 8039, new Class[0], void.class).supported) {
            return;
        }
        final String[] permissions = {Manifest.permission.CAMERA};
        if (!PermissionChecker.hasPermissions(NewTaskTwoActivity.this, permissions)) {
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
                                        // The grant result is requested under code 201, separate
                                        // from the scanner's code 1.
                                        PermissionChecker.with(NewTaskTwoActivity.this).requestCode(201).permissions(permissions).request();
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
                                // Declining only records the refusal; the scanner is not opened.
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

    /**
     * Valid only when it exactly equals the employee number already on insureDetail. There is no
     * trimming or case folding, and empty or null input is false.
     */
    private boolean checkEmpValid(String empNo) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{empNo}, this, changeQuickRedirect, false, 8029,
                new Class[]{String.class}, boolean.class);
        if (patchResult.supported) {
            return (boolean) patchResult.result;
        }
        if (TextUtils.isEmpty(empNo)) {

            return false;
        }
        if (empNo.equals(insureDetail.getEmpNo())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Chooses a record mode from ICS_RECORD_MODEL and the authority flags. It writes the mode to
     * both insureDetail and inputParams so the two stay in step. On a false return neither is
     * touched. An unknown model returns false. A null model throws NullPointerException, since a
     * String switch dereferences its value.
     */
    private boolean checkIcsRecordModel(PaRecordedInputParams inputParams) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{inputParams}, this, changeQuickRedirect, false, 8020,
                new Class[]{PaRecordedInputParams.class}, boolean.class);
        if (patchResult.supported) {
            return (boolean) patchResult.result;
        }
        switch (CommonConstants.ICS_RECORD_MODEL) {
            case "R":
                // Checked first, so when both remote flags are "1" the mode is "2", never "4".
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
            // "F" and "T" ignore the plain remote flag; only the new remote flag yields "4".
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

    /**
     * An empty or blank slip number is rejected first.
     */
    private boolean checkInsureSlipNum() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 8008, new
                Class[]{}, boolean.class);
        if (patchResult.supported) {
            return (boolean) patchResult.result;
        }
        if (TextUtils.isEmpty(insureSlipNumET.getInputContentText().toString().trim())) {
            PAFFToast.showCenter("请输入条形码号");
            return false;
        }
        // For "新契约双录" the untrimmed text goes to verifySlipNumValid. Every other record type sends
        // the trimmed text to startWithChar, with a different error toast.
        if ("新契约双录".equals(ul_recordType.getRightTvText())) {
            if (!ULInsuranceHelper.verifySlipNumValid(insureSlipNumET.getInputContentText().toString())) {
                PAFFToast.showCenter(R.string.ul_sdk_new_task_slip_format_error);
                return false;
            }
        } else {
            if (!ULInsuranceHelper.startWithChar(insureSlipNumET.getInputContentText().toString().trim())) {
                PAFFToast.showCenter(R.string.ul_sdk_new_task_businessNo_format_error);
                return false;
            }
        }
        return true;
    }

    /**
     * Empty or null input returns false without a toast. Over 150 characters shows the format
     * toast; exactly 150 passes.
     */
    private boolean checkNameFormat(String name) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{name}, this, changeQuickRedirect, false, 8009,
                new Class[]{String.class}, boolean.class);
        if (patchResult.supported) {
            return (boolean) patchResult.result;
        }
        if (TextUtils.isEmpty(name)) {

            return false;
        }
        if (name.length() > 150) {
            PAFFToast.showCenter(R.string.ul_sdk_new_task_name_format_error);
            return false;
        }
        return true;
    }

    /**
     * Returns the label of the first unchecked required item, or null when all are checked. The
     * order is insurance instruction, product instruction, product clause, confirm order, so only
     * one missing item is reported at a time.
     */
    private String checkNeedMaterials() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 8012, new
                Class[]{}, String.class);
        if (patchResult.supported) {
            return (String) patchResult.result;
        }
        boolean needChoosePp = false;

        // The product instruction is required only while its switch is VISIBLE. GONE or INVISIBLE
        // skips it.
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

    /**
     * Gate for entering by QR code: the page flag, channel "A01", then a non-empty scheme id and
     * code. Checks run in that order, so only the first failure is toasted and logged.
     */
    private boolean checking(RecordInfoParam recordInfoParam) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{recordInfoParam}, this, changeQuickRedirect, false, 8027, new Class[]{RecordInfoParam.class}, boolean.class);
        if (patchResult.supported) {
            return (boolean) patchResult.result;
        }
        if (!CommonConstants.CONVENIENT_NEW_TASK_PAGE) {
            PAFFToast.showCenter("暂不支持扫码跳转，请由其他方式进入双录");
            DrLogger.d("COMMON", "万能配置为关闭");
            return false;
        }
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

    /**
     * The lists and the layouts are cleared together. This keeps addProductTitle's empty-list
     * check in step with the titles actually shown, so the next added product gets its title
     * again.
     */
    private void clearInputInfo(String productMainSubsidiary) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{productMainSubsidiary}, this, changeQuickRedirect, false,
                8000, new Class[]{String.class}, void.class);
        if (patchResult.supported) {
            return;
        }
        // Only a value different from doubleRecordType clears anything; the same value keeps all
        // products and the throw channel. doubleRecordType is not updated here, and a null
        // argument throws.
        if (!productMainSubsidiary.equals(doubleRecordType)) {
            productListMain.clear();
            productListSubsidiary.clear();
            productContentMainLL.removeAllViews();
            productContentSubsidiaryLL.removeAllViews();
            ul_throw_channel.setRightTvText(getString(R.string.ul_sdk_new_task_select_tips));
        }
    }
}
