/*
 * Builds a dialog that adds or edits one beneficiary record. Callers configure a Builder with
 * button texts, click callbacks and a BeneficiaryDetail, then call create(). create() inflates the
 * form, prefills it from the detail when a name is present, wires the OK and cancel buttons and
 * the sex and ID-type pickers, and returns the dialog. On OK the form is checked field by field.
 * Only when every check passes are the values written back into the same BeneficiaryDetail and the
 * positive callback invoked. show() then stretches the window to the full screen with no decor
 * padding.
 */
package com.pingan.insurance.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telravo.common.util.PAFFToast;
import com.garnonia.base.utils.ocftDrMultiClickListener;
import com.garnonia.recorder.bean.BeneficiaryDetail;
import com.garnonia.recorder.util.ULInsuranceHelper;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

public class OcftNewBeneficiaryDialog extends Dialog {
    // Hot-patch hook: when an installed patch handles a call, the original body is skipped.
    public static PatchChange changeQuickRedirect;

    public static class Builder {
        public static PatchChange changeQuickRedirect;
        /**
         * The record is shared with the caller: create() reads it for prefill and the OK handler
         * writes edits into it. Each button setter replaces it, so the last setter called wins. At
         * least one setter must run before create(), which dereferences it.
         */
        private BeneficiaryDetail beneficiaryDetail;
        private Context context;
        private OnClickListener negativeTextViewClickListener;
        private String negativeTextViewText;
        private OnClickListener positiveTextViewClickListener;
        private String positiveTextViewText;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Checks only that the name is non-empty. Otherwise it shows a centred toast asking for
         * the beneficiary name and returns false, which stops the OK handler.
         */
        private boolean checkProductFormat(String name) {
            PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{name}, this, changeQuickRedirect, false, 8331, new Class[]{String.class}, Boolean.TYPE);
            if (patchResult.handled) {
                return ((Boolean) patchResult.result).booleanValue();
            }
            if (TextUtils.isEmpty(name)) {
                PAFFToast.showCenter("请输入受益人名称");
                return false;
            }
            return true;
        }

        public OcftNewBeneficiaryDialog create() {
            OcftNewBeneficiaryDialog builtDialog;
            PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 8330, new Class[0], OcftNewBeneficiaryDialog.class);
            if (patchResult.handled) {
                return (OcftNewBeneficiaryDialog) patchResult.result;
            }
            // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
            // Declared final so the anonymous click handlers below can capture it and pass it to
            // the caller's callbacks.
            final OcftNewBeneficiaryDialog dialog = new OcftNewBeneficiaryDialog(this.context, R.style.ocft_dr_custom_dialog);
            // The view is inflated with no parent, so its root layout parameters come from the
            // ViewGroup.LayoutParams given when it is added to the dialog.
            View contentView = layoutInflater.inflate(R.layout.newtask_add_beneficiary_layout, (ViewGroup) null);
            FrameLayout rootView = (FrameLayout) contentView.findViewById(R.id.add_beneficiary_root_view);
            LinearLayout contentLayout = (LinearLayout) contentView.findViewById(R.id.dr_beneficiary_dialog_content);
            final OcftComplexEditText beneficiaryName = (OcftComplexEditText) contentView.findViewById(R.id.et_beneficiary_name);
            final OcftExtendedPopWin beneficiarySex = (OcftExtendedPopWin) contentView.findViewById(R.id.epw_beneficiary_sex);
            final OcftExtendedPopWin beneficiaryIdType = (OcftExtendedPopWin) contentView.findViewById(R.id.beneficiary_businessType);
            final OcftComplexEditText beneficiaryIdNo = (OcftComplexEditText) contentView.findViewById(R.id.beneficiary_business_no);
            final OcftComplexEditText beneficiaryNumber = (OcftComplexEditText) contentView.findViewById(R.id.beneficiary_number);
            final OcftComplexEditText beneficiaryAge = (OcftComplexEditText) contentView.findViewById(R.id.beneficiary_age);
            ViewGroup.LayoutParams layoutParams = beneficiaryAge.getInputEditText().getLayoutParams();
            // Fixes the age input width at 100 dp converted with the display density. For example,
            // at density 3.0 it is 300 pixels.
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100.0f, this.context.getResources().getDisplayMetrics());
            beneficiaryAge.getInputEditText().setLayoutParams(layoutParams);
            // Prefill depends on the name alone. A detail with an empty name but other fields set
            // opens with every field at its layout default. Stored gender and ID-type codes are
            // turned into display text by ULInsuranceHelper.
            if (!TextUtils.isEmpty(this.beneficiaryDetail.getBeneName())) {
                beneficiaryName.setInputContentText(this.beneficiaryDetail.getBeneName());
                beneficiarySex.setRightTvText(ULInsuranceHelper.sex2Value(this.beneficiaryDetail.getBeneGender()));
                beneficiaryIdType.setRightTvText(ULInsuranceHelper.idTypeValue2Key(this.beneficiaryDetail.getBeneIdType()));
                beneficiaryIdNo.setInputContentText(this.beneficiaryDetail.getBeneIdNo());
                beneficiaryNumber.setInputContentText(this.beneficiaryDetail.getBenePhone());
                beneficiaryAge.setInputContentText(this.beneficiaryDetail.getBeneAge());
            }
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // With no positive text the OK button is hidden. With text but no callback it is shown
            // but gets no click handler here.
            if (this.positiveTextViewText != null) {
                ((TextView) contentView.findViewById(R.id.dr_tv_dialog_ok)).setText(this.positiveTextViewText);
                if (this.positiveTextViewClickListener != null) {
                    // Every branch assigns the same dialog, so builtDialog always equals dialog.
                    builtDialog = dialog;
                    ((TextView) contentView.findViewById(R.id.dr_tv_dialog_ok)).setOnClickListener(new ocftDrMultiClickListener() {
                        public static PatchChange changeQuickRedirect;

                        @Override
                        public void onMultiClick(View view) {
                            if (PatchDispatcher.dispatch(new Object[]{view}, this, changeQuickRedirect, false, 8333, new Class[]{View.class}, Void.TYPE).handled) {
                                return;
                            }
                            // Checks run in order and the first failure shows its toast and ends
                            // the click. A picker still showing the select_tips placeholder counts
                            // as unselected; after that come empty age, name, ID number and phone.
                            if (Builder.this.checkProductFormat(beneficiaryName.getInputContentText().toString())) {
                                if (beneficiarySex.getRightTvText().equals(Builder.this.context.getResources().getString(R.string.ul_sdk_new_task_select_tips))) {
                                    PAFFToast.showCenter("请选择受益人性别");
                                } else if (beneficiaryIdType.getRightTvText().equals(Builder.this.context.getResources().getString(R.string.ul_sdk_new_task_select_tips))) {
                                    PAFFToast.showCenter("请选择证件类型");
                                } else if (TextUtils.isEmpty(beneficiaryAge.getInputContentText().toString())) {
                                    PAFFToast.showCenter("请输入受益人年龄");
                                } else if (TextUtils.isEmpty(beneficiaryName.getInputContentText().toString())) {
                                    PAFFToast.showCenter("请输入受益人姓名");
                                } else if (TextUtils.isEmpty(beneficiaryIdNo.getInputContentText().toString())) {
                                    PAFFToast.showCenter("请输入受益人证件号");
                                } else if (TextUtils.isEmpty(beneficiaryNumber.getInputContentText().toString())) {
                                    PAFFToast.showCenter("请输入受益人手机号");
                                } else if (beneficiaryIdType.getRightTvText().equals("身份证") && !ULInsuranceHelper.verifyIdCardValid(beneficiaryIdNo.getInputContentText().toString())) {
                                    PAFFToast.showCenter("请输入有效的身份证证件号");
                                } else {
                                    // Values are written into the shared detail only after all
                                    // checks pass. Gender and ID type are mapped from display text
                                    // back to keys, while age stays a string.
                                    Builder.this.beneficiaryDetail.setBeneName(beneficiaryName.getInputContentText().toString());
                                    Builder.this.beneficiaryDetail.setBeneGender(ULInsuranceHelper.sex2Key(beneficiarySex.getRightTvText()));
                                    Builder.this.beneficiaryDetail.setBeneIdType(ULInsuranceHelper.idTypeValue2KeyFromBackground(beneficiaryIdType.getRightTvText()));
                                    Builder.this.beneficiaryDetail.setBeneAge(beneficiaryAge.getInputContentText().toString());
                                    Builder.this.beneficiaryDetail.setBeneIdNo(beneficiaryIdNo.getInputContentText().toString());
                                    Builder.this.beneficiaryDetail.setBenePhone(beneficiaryNumber.getInputContentText().toString());
                                    // -1 is DialogInterface.BUTTON_POSITIVE. The dialog is not
                                    // dismissed here, so closing it is left to the callback.
                                    Builder.this.positiveTextViewClickListener.onClick(dialog, -1);
                                }
                            }
                        }
                    });
                } else {
                    builtDialog = dialog;
                }
            } else {
                builtDialog = dialog;
                contentView.findViewById(R.id.dr_tv_dialog_ok).setVisibility(View.GONE);
            }
            // The cancel button follows the same rules: hidden without text, and no handler
            // without a callback.
            if (this.negativeTextViewText != null) {
                ((TextView) contentView.findViewById(R.id.dr_tv_dialog_cancel)).setText(this.negativeTextViewText);
                if (this.negativeTextViewClickListener != null) {
                    ((TextView) contentView.findViewById(R.id.dr_tv_dialog_cancel)).setOnClickListener(new ocftDrMultiClickListener() {
                        public static PatchChange changeQuickRedirect;

                        @Override
                        public void onMultiClick(View view) {
                            if (PatchDispatcher.dispatch(new Object[]{view}, this, changeQuickRedirect, false, 8334, new Class[]{View.class}, Void.TYPE).handled) {
                                return;
                            }
                            // -2 is DialogInterface.BUTTON_NEGATIVE. No validation runs and the
                            // shared detail is left untouched.
                            Builder.this.negativeTextViewClickListener.onClick(dialog, -2);
                        }
                    });
                }
            } else {
                contentView.findViewById(R.id.dr_tv_dialog_cancel).setVisibility(View.GONE);
            }
            // Both pickers are anchored to the dialog's root FrameLayout and filled with their
            // option lists from ULInsuranceHelper.
            beneficiarySex.setOutSideRootView(rootView);
            beneficiarySex.setPopWinRvData(ULInsuranceHelper.getSex());
            beneficiaryIdType.setOutSideRootView(rootView);
            beneficiaryIdType.setPopWinRvData(ULInsuranceHelper.getBeneficiaryTypeList());
            builtDialog.setContentView(contentView);
            return builtDialog;
        }

        /**
         * textId must name a plain, unstyled string resource, because the CharSequence from
         * getText is cast to String.
         */
        public Builder setNegativeButton(int textId, OnClickListener onClickListener, BeneficiaryDetail beneficiaryDetail) {
            PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{new Integer(textId), onClickListener, beneficiaryDetail}, this, changeQuickRedirect, false, 8329, new Class[]{Integer.TYPE, OnClickListener.class, BeneficiaryDetail.class}, Builder.class);
            if (patchResult.handled) {
                return (Builder) patchResult.result;
            }
            this.negativeTextViewText = (String) this.context.getText(textId);
            this.negativeTextViewClickListener = onClickListener;
            this.beneficiaryDetail = beneficiaryDetail;
            return this;
        }

        public Builder setPositiveButton(int textId, OnClickListener onClickListener, BeneficiaryDetail beneficiaryDetail) {
            PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{new Integer(textId), onClickListener, beneficiaryDetail}, this, changeQuickRedirect, false, 8328, new Class[]{Integer.TYPE, OnClickListener.class, BeneficiaryDetail.class}, Builder.class);
            if (patchResult.handled) {
                return (Builder) patchResult.result;
            }
            this.positiveTextViewText = (String) this.context.getText(textId);
            this.positiveTextViewClickListener = onClickListener;
            this.beneficiaryDetail = beneficiaryDetail;
            return this;
        }

        /**
         * This String overload and the one below skip patch dispatch and store the text as given.
         * Null text hides the button in create().
         */
        public Builder setNegativeButton(String text, OnClickListener onClickListener, BeneficiaryDetail beneficiaryDetail) {
            this.negativeTextViewText = text;
            this.negativeTextViewClickListener = onClickListener;
            this.beneficiaryDetail = beneficiaryDetail;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener onClickListener, BeneficiaryDetail beneficiaryDetail) {
            this.positiveTextViewText = text;
            this.positiveTextViewClickListener = onClickListener;
            this.beneficiaryDetail = beneficiaryDetail;
            return this;
        }
    }

    public OcftNewBeneficiaryDialog(Context context) {
        super(context);
    }

    public OcftNewBeneficiaryDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Window attributes are changed after super.show() and applied to the window already showing.
     * The window is centred, with MATCH_PARENT for both width and height.
     */
    @Override
    public void show() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 8327, new Class[0], Void.TYPE);
        if (patchResult.handled) {
            return;
        }
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Clearing the decor padding lets the MATCH_PARENT window's content reach the screen
        // edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);
    }
}
