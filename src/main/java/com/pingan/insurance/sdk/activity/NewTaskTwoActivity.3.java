package com.pingan.insurance.sdk.activity;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.base.utils.ocftDrMultiClickListener;
import com.garnonia.recorder.bean.BeneficiaryDetail;
import com.garnonia.recorder.util.ULInsuranceHelper;
import com.garnonia.sdkbuilder.R;
import com.pingan.insurance.DesensitizationUtil;
import com.pingan.insurance.sdk.BaseActivity;
import com.pingan.insurance.sdk.bean.InsureDetail;
import com.pingan.insurance.sdk.bean.ProductDetail;
import com.pingan.insurance.sdk.widget.OcftComplexEditText;
import com.pingan.insurance.sdk.widget.OcftExtendedPopWin;
import com.pingan.insurance.sdk.widget.OcftExtendedSwitch;
import com.pingan.insurance.sdk.widget.OcftNewBeneficiaryDialog;
import com.pingan.insurance.sdk.widget.OcftNewProductDialog;
import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Form activity that keeps products and beneficiaries twice: as beans in the lists below and as
 * child views of the matching containers. Every add or delete has to update both, or the lists and
 * the screen drift apart.
 */
public class NewTaskTwoActivity extends BaseActivity implements View.OnClickListener, OcftExtendedSwitch.onCheckedChangedListener {
    /**
     * Static patch hook. Each method first calls PatchDispatcher; when it reports supported, the
     * dispatched result stands and the local body is skipped.
     */
    public static PatchChange changeQuickRedirect;
    public LinearLayout MaterialsLL;
    public TextView addBeneficiary;
    public TextView addProductTv;
    public TextView addSecBeneficiary;
    public OcftComplexEditText applicationHolderET;
    public LinearLayout beneContent;
    public OcftComplexEditText empIdNoET;
    public OcftComplexEditText et_business_name, et_business_no, et_first_period;
    public OcftComplexEditText et_insure_address;
    public OcftComplexEditText et_insure_income;
    public OcftComplexEditText et_insure_phone;
    public OcftComplexEditText et_insurer_address;
    public OcftComplexEditText et_insurer_num;
    public OcftComplexEditText et_insurer_phone;
    public OcftComplexEditText et_insurer_second;
    public OcftComplexEditText et_insurer_second_address;
    public OcftComplexEditText et_insurer_second_num;
    public OcftComplexEditText et_insurer_second_phone;
    public OcftComplexEditText et_other_insurer_name;
    public OcftComplexEditText et_other_insurer_no;
    public OcftComplexEditText holderIdNumET;
    public OcftComplexEditText insureSlipNumET;
    public OcftComplexEditText insurerET;
    public OcftComplexEditText orgName;
    public LinearLayout productContentMainLL;
    public LinearLayout productContentSubsidiaryLL;
    public OcftExtendedPopWin saleChannelET;
    public LinearLayout secBeneContent;
    public OcftExtendedSwitch switchBeneficiary;
    public OcftExtendedSwitch switchSecBeneficiary;
    public OcftExtendedPopWin ul_baoquanType;
    public OcftExtendedPopWin ul_businessType;
    public OcftExtendedPopWin ul_empType;
    public OcftExtendedPopWin ul_idType;
    public OcftComplexEditText ul_insure_birth_date;
    public OcftExtendedPopWin ul_insure_insurer_relative;
    public OcftExtendedPopWin ul_insure_insurer_second_relative;
    public OcftExtendedPopWin ul_insure_sex;
    public OcftComplexEditText ul_insurer_birth_date;
    public OcftComplexEditText ul_insurer_second_age;
    public OcftExtendedPopWin ul_insurer_second_sex;
    public OcftExtendedPopWin ul_insurer_second_type;
    public OcftExtendedPopWin ul_insurer_sex;
    public OcftExtendedPopWin ul_insurer_type;
    public OcftExtendedPopWin ul_other_insurerType;
    public OcftComplexEditText ul_other_insurer_age;
    public OcftExtendedPopWin ul_other_insurer_sex;
    public OcftExtendedPopWin ul_recordType;
    public OcftExtendedSwitch ul_switch_insurer_same;
    public OcftExtendedSwitch ul_switch_insurer_second_same;
    public OcftExtendedSwitch ul_switch_other_insurer;
    public OcftExtendedSwitch ul_switch_us_for_business;
    public OcftExtendedSwitch ul_switch_us_for_second_insurer;
    public OcftExtendedPopWin ul_throw_channel;
    public InsureDetail insureDetail = new InsureDetail();
    private List<String> productTypeName = new ArrayList();
    private Map<String, String> productTypeMap = new HashMap();
    /**
     * First beneficiaries (beneType "1") sit in beneContent, all others in secBeneContent.
     */
    public List<BeneficiaryDetail> beneficiaryListMain = new ArrayList<>();
    public List<BeneficiaryDetail> secBeneficiaryListMain = new ArrayList<>();
    public List<ProductDetail> productListMain = new ArrayList<>();
    public List<ProductDetail> productListSubsidiary = new ArrayList<>();
    /**
     * String form of the last record type applied; it is handed to the product dialog.
     */
    private String doubleRecordType = "1";
    private String isHandNewTask = "0";

    /**
     * Switches the form between record type 2 and every other type; any value other than 2 takes
     * the second branch.
     */
    private void doChangeViewByRecordType(int recordType) {
        PatchChange patchChange = changeQuickRedirect;
        if (PatchDispatcher.dispatch(new Object[]{new Integer(recordType)}, this, patchChange, false, 7998, new Class[]{Integer.TYPE}, Void.TYPE).supported) {
            return;
        }
        OcftExtendedPopWin ocftExtendedPopWin = this.ul_throw_channel;
        // 8 is View.GONE and 0 is View.VISIBLE, so type 2 hides the throw channel and materials
        // block.
        int i = recordType == 2 ? 8 : 0;
        ocftExtendedPopWin.setVisibility(i);
        this.MaterialsLL.setVisibility(i);
        // clearInputInfo gets the new type while doubleRecordType still holds the previous one.
        clearInputInfo(String.valueOf(recordType));
        this.doubleRecordType = String.valueOf(recordType);
        this.saleChannelET.getDivider().setVisibility(recordType == 2 ? 8 : 0);
        if (recordType == 2) {
            this.et_insure_income.setInputContentText("");
            this.et_insure_income.setVisibility(8);
            // The baoquan selector appears only for type 2, and even then stays hidden when
            // SHOW_DOUBLE_RECORD_TYPE is "1".
            this.ul_baoquanType.setVisibility("1".equals(CommonConstants.SHOW_DOUBLE_RECORD_TYPE) ? 8 : 0);
        } else {
            this.insureDetail.setPosType("");
            this.et_insure_income.setVisibility(0);
            this.ul_baoquanType.setVisibility(8);
            // Resetting this text must happen before the call below, so that the premium label
            // falls back to the first-period wording.
            this.ul_baoquanType.getRightTextView().setText(getResources().getString(R.string.ul_sdk_new_task_select_tips));
        }
        OcftExtendedPopWin ocftExtendedPopWin2 = this.ul_insure_insurer_relative;
        int i2 = recordType == 2 ? 8 : 0;
        ocftExtendedPopWin2.getDivider().setVisibility(i2);
        // Only the exact text "新增附约" selects the type 2 label; the reset prompt or any other text
        // gives type 1.
        doChangeViewByBaoquanType("新增附约".equals(this.ul_baoquanType.getRightTvText()) ? 2 : 1);
    }

    /**
     * Toggles every input for read-only or editable display and updates the text colours to match.
     */
    private void disableInputEdit(boolean isEdit, int recordType) {
        PatchChange patchChange = changeQuickRedirect;
        if (PatchDispatcher.dispatch(new Object[]{new Byte(isEdit ? (byte) 1 : 0), new Integer(recordType)}, this, patchChange, false, 8036, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).supported) {
            return;
        }
        boolean baoquanEnabled = true;
        // With recordType 1, the record type and baoquan selectors stay enabled even when the rest
        // of the form is locked.
        this.ul_recordType.setEnabled(isEdit || recordType == 1);
        OcftExtendedPopWin ocftExtendedPopWin = this.ul_baoquanType;
        if (!isEdit && recordType != 1) {
            baoquanEnabled = false;
        }
        ocftExtendedPopWin.setEnabled(baoquanEnabled);
        // The slip-number side icon is only shown while the field can be edited.
        this.insureSlipNumET.getRightImg().setVisibility(isEdit ? 0 : 8);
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
        changeTextColorByType(isEdit);
    }

    /**
     * Picks the wording of the premium field; any value other than 2 is treated as 1.
     */
    private void doChangeViewByBaoquanType(int baoquanType) {
        PatchChange patchChange = changeQuickRedirect;
        if (PatchDispatcher.dispatch(new Object[]{new Integer(baoquanType)}, this, patchChange, false, 7999, new Class[]{Integer.TYPE}, Void.TYPE).supported) {
            return;
        }
        this.et_first_period.getTipsTv().setText(baoquanType == 2 ? "整单保全补费总额" : "整单首期保费");
        this.et_first_period.getInputEditText().setHint(baoquanType == 2 ? "请输入整单保全补费总额" : "请输入整单首期保费");
    }

    /**
     * Builds or refreshes one beneficiary card. With isAdd a new card is inflated. Otherwise the
     * given card is first detached, then refilled and handed to addBeneficiaryLayout again.
     */
    private void createEditBeneLayout(BeneficiaryDetail beneficiaryDetail, boolean isAdd, View layout, boolean isEdit) {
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
            // Raw values are shown only for hand-entered tasks; otherwise name, ID number and
            // phone go through DesensitizationUtil.
            beneficiaryNameTv.setText(isHandNewTask() ? beneficiaryDetail.getBeneName() : DesensitizationUtil.desensitizeName(beneficiaryDetail.getBeneName()));
            beneficiarySexTv.setText(ULInsuranceHelper.sex2Value(beneficiaryDetail.getBeneGender()));
            beneficiaryCardTypeTv.setText(icsHandleKeyToValue(beneficiaryDetail.getBeneIdType()));
            beneficiaryCardNoTv.setText(isHandNewTask() ? beneficiaryDetail.getBeneIdNo() : DesensitizationUtil.desensitizeCardId(beneficiaryDetail.getBeneIdType(), beneficiaryDetail.getBeneIdNo()));
            beneficiaryPhoneTv.setText(isHandNewTask() ? beneficiaryDetail.getBenePhone() : DesensitizationUtil.desensitizePhone(beneficiaryDetail.getBenePhone()));
            // Age is never masked.
            beneficiaryAgeTv.setText(beneficiaryDetail.getBeneAge());
            // Only beneType "1" gets the first-beneficiary label; null or any other value shows
            // the second one.
            beneficiaryTypeTv.setText("1".equals(beneficiaryDetail.getBeneType()) ? R.string.ins_beneficiary_name : R.string.sec_beneficiary_name);
            if (isEdit) {
                // layout is reassigned when adding, so the listeners need this final copy, which
                // points at the inflated card.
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
                                        // -1 is the positive button (delete, then dismiss) and -2
                                        // the negative one (dismiss only). Any other code leaves
                                        // the dialog open.
                                        if (which != -2) {
                                            if (which == -1) {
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
                // The read-only branch also hides both add buttons for the whole screen, not just
                // this card's edit and delete row.
                this.addBeneficiary.setVisibility(8);
                this.addSecBeneficiary.setVisibility(8);
                lineView.setVisibility(8);
                beneficiaryOptLayout.setVisibility(8);
            }
            LinearLayout beneficiaryContentLayout = (LinearLayout) layout.findViewById(R.id.ll_show_beneficiary);
            beneficiaryNameTv.setOnClickListener(new ocftDrMultiClickListener() {
                public static PatchChange changeQuickRedirect;

                @Override
                public void onMultiClick(View view) {
                    PatchChange patchChange = changeQuickRedirect;
                    if (!PatchDispatcher.dispatch(new Object[]{view}, this, patchChange, false, 8150, new Class[]{View.class}, Void.TYPE).supported) {
                        // Tapping the name folds or unfolds the detail block and swaps the arrow
                        // to match.
                        if (beneficiaryContentLayout.getVisibility() == 0) {
                            beneficiaryContentLayout.setVisibility(8);
                            Drawable nav_down_btn = NewTaskTwoActivity.this.getResources().getDrawable(R.drawable.btn_arrow_down_gray);
                            beneficiaryNameTv.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, nav_down_btn, (Drawable) null);
                            return;
                        }
                        Drawable nav_up_btn = NewTaskTwoActivity.this.getResources().getDrawable(R.drawable.btn_arrow_up_gray);
                        beneficiaryNameTv.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, nav_up_btn, (Drawable) null);
                        beneficiaryContentLayout.setVisibility(0);
                    }
                }
            });
            // The stored ID type is rebuilt from the displayed text. This must run after the card
            // text is set, since the value is derived from icsHandleKeyToValue's output.
            beneficiaryDetail.setBeneIdType(handleIdType(beneficiaryCardTypeTv.getText().toString()));
            addBeneficiaryLayout(beneficiaryDetail, layout);
        }
    }

    /**
     * Deletes by beneType: "1" leaves the first list and container, anything else leaves the
     * second.
     */
    private void deleteBeneficiaryData(BeneficiaryDetail beneficiaryDetail, View layout) {
        PatchChange patchChange = changeQuickRedirect;
        if (!PatchDispatcher.dispatch(new Object[]{beneficiaryDetail, layout}, this, patchChange, false, 8058, new Class[]{BeneficiaryDetail.class, View.class}, Void.TYPE).supported) {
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
     * Anything other than "主险" is treated as a subsidiary product.
     */
    private void deleteLayoutData(ProductDetail productBean, View layout) {
        PatchChange patchChange = changeQuickRedirect;
        if (!PatchDispatcher.dispatch(new Object[]{productBean, layout}, this, patchChange, false, 8047, new Class[]{ProductDetail.class, View.class}, Void.TYPE).supported) {
            if (productBean.getMainSubsidiary().equals("主险")) {
                this.productListMain.remove(productBean);
                // Once a list is empty, its container loses every child view, not only this card.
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

    /**
     * Opens the beneficiary dialog on the given bean. Confirming rebuilds the card in editable
     * mode, and cancelling only closes the dialog.
     */
    private void editAddBeneficiary(final BeneficiaryDetail beneficiaryDetail, final boolean isAdd, final View layout) {
        PatchChange patchChange = changeQuickRedirect;
        if (!PatchDispatcher.dispatch(new Object[]{beneficiaryDetail, new Byte(isAdd ? (byte) 1 : 0), layout}, this, patchChange, false, 8053, new Class[]{BeneficiaryDetail.class, Boolean.TYPE, View.class}, Void.TYPE).supported) {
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

    /**
     * Opens the product dialog after handing it the context it checks against: the current
     * products, the type map and the record type.
     */
    private void editAddProduct(final ProductDetail productBean, final boolean isAdd, final View layout) {
        PatchChange patchChange = changeQuickRedirect;
        if (!PatchDispatcher.dispatch(new Object[]{productBean, new Byte(isAdd ? (byte) 1 : 0), layout}, this, patchChange, false, 8051, new Class[]{ProductDetail.class, Boolean.TYPE, View.class}, Void.TYPE).supported) {
            // A fresh list holding main products first, then subsidiary ones. The dialog sees the
            // same beans, but changes to this list do not reach the two fields.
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
                        // productTypeName is replaced by the bean's list before the card is
                        // rebuilt.
                        NewTaskTwoActivity.this.productTypeName = productBean.getProductTypeNameList();
                        NewTaskTwoActivity.this.createEditProductLayout(productBean, isAdd, layout, true);
                        dialog.dismiss();
                    }
                }
            }, productBean).create().show();
        }
    }

    /**
     * True only when the saved state carries a non-null "QRCodeContent" string. A null bundle
     * gives false.
     */
    private boolean forbidManualInput(Bundle savedInstanceState) {
        boolean forbidden = false;
        PatchChange patchChange = changeQuickRedirect;
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{savedInstanceState}, this, patchChange, false, 7989, new Class[]{Bundle.class}, Boolean.TYPE);
        if (patchResult.supported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        if (savedInstanceState != null && savedInstanceState.getString("QRCodeContent") != null) {
            forbidden = true;
        }
        boolean IsHandWriteDisabled = forbidden;
        return IsHandWriteDisabled;
    }

    /**
     * Null or empty input gives "". Input for which startWithChar is false and that is longer than
     * 14 characters keeps only its first 14: an 18-digit "123456789012345678" becomes
     * "12345678901234". Input for which startWithChar is true comes back unchanged at any length.
     */
    private String cutInsureSlipNum(String insureSlipNum) {
        PatchChange patchChange = changeQuickRedirect;
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{insureSlipNum}, this, patchChange, false, 8028, new Class[]{String.class}, String.class);
        if (patchResult.supported) {
            return (String) patchResult.result;
        }
        if (TextUtils.isEmpty(insureSlipNum)) {
            return "";
        }
        if (!ULInsuranceHelper.startWithChar(insureSlipNum) && insureSlipNum.length() > 14) {
            return insureSlipNum.substring(0, 14);
        }
        return insureSlipNum;
    }
}
