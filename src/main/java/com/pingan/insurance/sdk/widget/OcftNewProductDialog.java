/*
 * Builds a full-screen dialog form for adding or editing one insurance product entry held in a
 * ProductDetail object. Builder gathers the button texts and listeners together with that
 * ProductDetail, and create() inflates the form, wires up its inputs and fills them from the
 * ProductDetail when it already has a name. On confirm, the fields are checked in a fixed order,
 * the values are written back into the same ProductDetail, and the positive listener is called.
 * Product types come either from lists already stored on the ProductDetail or from a signed
 * request through PaRecordedSDK, and the results are stored on the ProductDetail for reuse. Period
 * fields are saved as signed number strings, where a minus sign marks the "year2" unit, and insure
 * time also gets a type letter A, Y or F.
 */
package com.pingan.insurance.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.PAFFToast;
import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.base.utils.ocftDrMultiClickListener;
import com.garnonia.recorder.PaRecordedGetProductListener;
import com.garnonia.recorder.PaRecordedSDK;
import com.garnonia.recorder.bean.ProductTypeBean;
import com.garnonia.recorder.util.ULInsuranceHelper;
import com.garnonia.sdkbuilder.R;
import com.pingan.insurance.sdk.bean.ProductDetail;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dialog whose show() stretches its window over the whole screen; Builder.create makes instances
 * with the ocft_dr_custom_dialog style.
 */
public class OcftNewProductDialog extends Dialog {

    public OcftNewProductDialog(Context context) {
        super(context);
    }

    /**
     * Each PatchProxy.proxy call in the outer class passes this field; when the returned result
     * reports isSupported, the method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void show() {
        // When the dispatcher handles the call, neither super.show nor the window layout below
        // runs.
        PatchProxyResult patchDispatcher = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8335, new Class[]{}, Void.TYPE);
        if (patchDispatcher.isSupported) {
            return;
        }
        super.show();
        // Centers the window, makes it MATCH_PARENT in both directions and zeroes the decor view
        // padding, so the content reaches the window edges.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    public OcftNewProductDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Call one or both button setters, each of which also supplies the ProductDetail, then call
     * create(). create dereferences productDetail without a null check, so a setter must pass a
     * non-null ProductDetail first.
     */
    public static class Builder {

        /**
         * Shared by every PatchProxy check in Builder, in the same way as the outer class field.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        /**
         * Maps a product-type display name to its type code; on confirm, the selected name is
         * looked up here to get the code stored on ProductDetail.
         */
        private Map<String, String> productTypeMap = new HashMap<>();
        private String negativeTextViewText;
        private String positiveTextViewText;
        private android.content.DialogInterface.OnClickListener negativeTextViewClickListener;
        private android.content.DialogInterface.OnClickListener positiveTextViewClickListener;
        private InputMethodManager inputMethodManager;
        /**
         * ProductDetail is both the source for pre-filling the form and the target the confirm
         * handler writes into; each setter overwrites it, so the last setter called decides which
         * object is used.
         */
        private ProductDetail productDetail;
        /**
         * These three hold the name, type name and main/subsidiary value captured when create
         * runs; isSameProduct compares against them so an entry being edited is not reported as a
         * duplicate of itself.
         */
        private String mProductName;
        private String mProductTypeName;
        private String mProductMainSubsidiary;


        public Builder(Context context) {
            // The context is used for resources, system services, the popup window and the
            // PaRecordedSDK calls.
            this.context = context;
        }


        /**
         * Set the Dialog negative message from a string resource
         */
        public Builder setNegativeButton(int message,
                                         DialogInterface.OnClickListener listener, ProductDetail productDetail) {
            PatchProxyResult patchDispatcher = PatchProxy.proxy(new Object[]{message, listener, productDetail}, this, changeQuickRedirect, false, 8337, new Class[]{int.class, DialogInterface.OnClickListener.class, ProductDetail.class}, Builder.class);
            if (patchDispatcher.isSupported) {
                return (Builder) patchDispatcher.result;
            }
            // Context.getText returns a CharSequence; the cast to String holds only for a plain
            // string resource, because a styled resource comes back as spanned text and the cast
            // throws ClassCastException.
            this.negativeTextViewText = (String) context.getText(message);
            this.negativeTextViewClickListener = listener;
            this.productDetail = productDetail;
            return this;
        }


        /**
         * Set the Dialog positive message from a string resource
         */
        public Builder setPositiveButton(int message,
                                         DialogInterface.OnClickListener listener, ProductDetail productDetail) {
            PatchProxyResult patchDispatcher = PatchProxy.proxy(new Object[]{message, listener, productDetail}, this, changeQuickRedirect, false, 8336, new Class[]{int.class, DialogInterface.OnClickListener.class, ProductDetail.class}, Builder.class);
            if (patchDispatcher.isSupported) {
                return (Builder) patchDispatcher.result;
            }
            // The same CharSequence-to-String cast applies here as in the negative resource
            // setter.
            this.positiveTextViewText = (String) context.getText(message);
            this.positiveTextViewClickListener = listener;
            this.productDetail = productDetail;
            return this;
        }


        /**
         * Set the Dialog negative message from String
         */
        public Builder setNegativeButton(String message,
                                         DialogInterface.OnClickListener listener, ProductDetail productDetail) {
            // This String overload has no patch check and stores the text as given; a null text
            // hides the cancel button in create.
            this.negativeTextViewText = message;
            this.negativeTextViewClickListener = listener;
            this.productDetail = productDetail;
            return this;
        }


        /**
         * Set the Dialog positive message from String
         */
        public Builder setPositiveButton(String message,
                                         DialogInterface.OnClickListener listener, ProductDetail productDetail) {
            // A null text here hides the confirm button in create; a non-null text with a null
            // listener shows the button without a click handler.
            this.positiveTextViewText = message;
            this.positiveTextViewClickListener = listener;
            this.productDetail = productDetail;
            return this;
        }


        /**
         * Create the dialog with the configured content and buttons
         */
        public OcftNewProductDialog create() {
            // Order in create: look up the views, set default units, load the product types, fill
            // from ProductDetail if it has a name, wire the buttons, and only then add the
            // fee-rate watcher, so pre-filling does not reset the fee period.
            PatchProxyResult patchDispatcher = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8342, new Class[]{}, OcftNewProductDialog.class);
            if (patchDispatcher.isSupported) {
                return (OcftNewProductDialog) patchDispatcher.result;
            }

            // Kept in a field for the switch listener below, which hides the soft keyboard through
            // it.
            inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final OcftNewProductDialog dialog = new OcftNewProductDialog(context,
                    R.style.ocft_dr_custom_dialog);
            // The layout is inflated without a parent, so the layout params passed to
            // addContentView apply to it.
            View layout = inflater.inflate(R.layout.newtask_add_product_layout, null);
            final FrameLayout rootView = (FrameLayout) layout.findViewById(R.id.add_root_view);

            final OcftExtendedPopWin epw_product_type = (OcftExtendedPopWin) layout.findViewById(R.id.epw_product_type);
            final OcftComplexEditText et_insure_pd_num = (OcftComplexEditText) layout.findViewById(R.id.et_insure_pd_num);
            final OcftComplexEditText et_insure_pd_code = (OcftComplexEditText) layout.findViewById(R.id.et_insure_pd_code);
            et_insure_pd_code.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Like every patched callback here, this watcher returns early when the
                    // dispatcher handles it.
                    PatchProxyResult patchDispatcher = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 8353, new Class[]{Editable.class}, Void.TYPE);
                    if (patchDispatcher.isSupported) {
                        return;
                    }
                    String editStr = s.toString();
                    // The character class is [^a-z^A-Z^0-9], so everything except ASCII letters,
                    // digits and '^' is removed; "ab-12 c" is written back as "ab12c", while text
                    // that is already clean is not rewritten.
                    if (editStr.matches(".*[^a-z^A-Z^0-9].*")) {
                        editStr = editStr.replaceAll("[^a-z^A-Z^0-9]", "");
                        et_insure_pd_code.setInputContentText(editStr);
                    }
                }
            });


            // Both lookups use R.id.epw_main_subsidiary, so rightTextView and epw_main_subsidiary
            // refer to the same view; rightTextView gets its popup data near the end of create.
            final OcftExtendedPopWin rightTextView = (OcftExtendedPopWin) layout.findViewById(R.id.epw_main_subsidiary);
            final OcftExtendedPopWin epw_main_subsidiary = (OcftExtendedPopWin) layout.findViewById(R.id.epw_main_subsidiary);
            final OcftExtendedPopWin ul_feeRate = (OcftExtendedPopWin) layout.findViewById(R.id.ul_feeRate);
            final TextView tv_fee_period_time = (TextView) layout.findViewById(R.id.tv_fee_period_time);
            final EditText et_fee_period_time = (EditText) layout.findViewById(R.id.et_fee_period_time);
            final TextView tv_fee_period_time_unit = (TextView) layout.findViewById(R.id.tv_fee_period_time_unit);
            // Type 0 for a fee period shows the number field, hides the before-label and sets the
            // unit label to the "period" string.
            updateInsurerTime(et_fee_period_time, tv_fee_period_time, tv_fee_period_time_unit, 0, true);
            // LengthFilter(4) allows at most four characters, for example "1234"; a fifth
            // character is dropped.
            et_fee_period_time.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});

            final OcftComplexEditText et_fee_value = (OcftComplexEditText) layout.findViewById(R.id.et_fee_value);
            final OcftComplexEditText et_insure_pd_first_premium = (OcftComplexEditText) layout.findViewById(R.id.et_insure_pd_first_premium);
            // A getDoubleRecordType of "1" selects the first-premium label; any other value, null
            // included, selects the other label. The same test chooses the validation messages and
            // the visibility of the second option in showTimeWin.
            if ("1".equals(productDetail.getDoubleRecordType())) {
                et_insure_pd_first_premium.getTipsTv().setText("产品首期保费");
            } else {
                et_insure_pd_first_premium.getTipsTv().setText("险种保全补费金额");
            }

            // applyDimension turns 100 dp into pixels for the current display density, for example
            // 300 px at density 3.0, and this fixed width is set on the inner fee-value input.
            ViewGroup.LayoutParams layoutParams = et_fee_value.getInputEditText().getLayoutParams();
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, context.getResources().getDisplayMetrics());
            et_fee_value.getInputEditText().setLayoutParams(layoutParams);
            et_fee_value.setContentValueWatcher(new DecimalInputTextWatcher(et_fee_value.getInputEditText(), 12, 9, 2));

            final EditText ul_et_insure_time = (EditText) layout.findViewById(R.id.ul_et_insure_time);
            final TextView ul_tv_insure_time_before = (TextView) layout.findViewById(R.id.ul_tv_insure_time_before);
            final TextView ul_tv_insure_time_unit = (TextView) layout.findViewById(R.id.ul_tv_insure_time_unit);
            // Insure time also starts at type 0, but with isFeePeriod false the unit label becomes
            // the "year" string.
            updateInsurerTime(ul_et_insure_time, ul_tv_insure_time_before, ul_tv_insure_time_unit, 0, false);
            // The insure-time number is limited to four characters, just like the fee period.
            ul_et_insure_time.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});

            // A non-empty type-name list on ProductDetail means the types were fetched before, so
            // its list and map are reused with no request. Otherwise the popup starts empty, a
            // fetch begins, and a no-data click starts another fetch.
            if ((productDetail.getProductTypeNameList() != null) && (productDetail.getProductTypeNameList().size() > 0)) {
                epw_product_type.setPopWinRvData(productDetail.getProductTypeNameList());
                productTypeMap = productDetail.getProductTypeMap();
            } else {
                epw_product_type.setPopWinRvData(null);
                getProductType(epw_product_type, productDetail);

                epw_product_type.setRightClickListener(new OcftExtendedPopWin.rightTvClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClickNodataListener(View v) {
                        PatchProxyResult patchDispatcher = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8359, new Class[]{View.class}, Void.TYPE);
                        if (patchDispatcher.isSupported) {
                            return;
                        }
                        getProductType(epw_product_type, productDetail);
                        // Set after the retry starts so that the success callback opens the list
                        // by itself; the first fetch from create runs while this is still false,
                        // so it fills the list without opening it.
                        POP_CLICK = true;
                    }

                    @Override
                    public void onRightTvClickListener(View v, String rightStr) {
                        //do nothing
                    }
                });

            }

            // Tapping the insure-time unit label opens the unit chooser in insure-time mode, and
            // the fee-period unit tap below opens it in fee-period mode; both anchor the popup to
            // rootView.
            ul_tv_insure_time_unit.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    PatchProxyResult patchDispatcher = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8360, new Class[]{View.class}, Void.TYPE);
                    if (patchDispatcher.isSupported) {
                        return;
                    }
                    showTimeWin(ul_et_insure_time, ul_tv_insure_time_before, ul_tv_insure_time_unit, rootView, false);
                }
            });
            tv_fee_period_time_unit.setOnClickListener(new ocftDrMultiClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onMultiClick(View v) {
                    PatchProxyResult patchDispatcher = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8361, new Class[]{View.class}, Void.TYPE);
                    if (patchDispatcher.isSupported) {
                        return;
                    }
                    showTimeWin(et_fee_period_time, tv_fee_period_time, tv_fee_period_time_unit, rootView, true);
                }
            });

            final OcftExtendedSwitch ul_switch_dead_condition = (OcftExtendedSwitch) layout.findViewById(R.id.ul_switch_dead_condition);
            ul_switch_dead_condition.setOnCheckedListener(new OcftExtendedSwitch.onCheckedChangedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onCheckedChanged(View v, boolean isChecked) {
                    PatchProxyResult patchDispatcher = PatchProxy.proxy(new Object[]{v, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8362, new Class[]{View.class, Boolean.TYPE}, Boolean.TYPE);
                    if (patchDispatcher.isSupported) {
                        return ((Boolean) patchDispatcher.result).booleanValue();
                    }
                    // A toggle hides the keyboard; any exception is printed and swallowed so that
                    // toggling can never crash the form, and the listener returns false in all
                    // cases.
                    try {
                        inputMethodManager.hideSoftInputFromWindow(ul_switch_dead_condition.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });

            // The snapshot is reset on every create; for a new product it stays empty, and since
            // checkProductFormat rejects an empty name, isSameProduct can never match on a new
            // entry.
            mProductName = "";
            mProductTypeName = "";
            mProductMainSubsidiary = "";
            // The form is filled only when ProductDetail already has a product name, meaning an
            // existing entry is being edited.
            if (!TextUtils.isEmpty(productDetail.getProductName())) {
                mProductName = productDetail.getProductName();
                mProductTypeName = productDetail.getProductTypeName();
                mProductMainSubsidiary = productDetail.getMainSubsidiary();
                epw_product_type.getRightTextView().setText(productDetail.getProductTypeName());

                et_insure_pd_num.setInputContentText(productDetail.getProductName());
                et_insure_pd_code.setInputContentText(productDetail.getProductCode());
                epw_main_subsidiary.getRightTextView().setText(productDetail.getMainSubsidiary());

                et_insure_pd_first_premium.setInputContentText(productDetail.getProductFirstPremium());

                // The fee-rate text is set here, before its text watcher is added at the end of
                // create, so pre-filling does not run updateFeePeriod and clear the fee period
                // that is restored next.
                ul_feeRate.getRightTextView().setText(productDetail.getFeeRate());

                // setFeePeriodTime and setInsurerTime parse their values with Integer.parseInt, so
                // a stored value must be a whole-number string; null or "" throws
                // NumberFormatException.
                setFeePeriodTime(et_fee_period_time, tv_fee_period_time, tv_fee_period_time_unit, productDetail.getFeePeriod());

                et_fee_value.setInputContentText(productDetail.getFeeValue());

                setInsurerTime(ul_et_insure_time, ul_tv_insure_time_before, ul_tv_insure_time_unit, productDetail.getInsureTime(), productDetail.getInsureTimeType());
                ul_switch_dead_condition.setChecked(productDetail.isDeadCondition());
            }

            // The layout is added here with WRAP_CONTENT params; setContentView at the end of
            // create sets the same layout as the content again.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // set the custom dialog positive button
            if (this.positiveTextViewText != null) {
                ((TextView) layout.findViewById(R.id.dr_tv_dialog_ok)).setText(this.positiveTextViewText);
                // The click handler is attached only when a listener was given; with text but no
                // listener the button shows the text and does nothing on tap.
                if (positiveTextViewClickListener != null) {
                    ((TextView) layout.findViewById(R.id.dr_tv_dialog_ok))
                            .setOnClickListener(new ocftDrMultiClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onMultiClick(View v) {
                                    // Before these checks run, the dispatcher may handle the click
                                    // and return first.
                                    PatchProxyResult patchDispatcher = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8363, new Class[]{View.class}, Void.TYPE);
                                    if (patchDispatcher.isSupported) {
                                        return;
                                    }
                                    // Checks run in a fixed order and stop at the first failure
                                    // with a toast. A popup whose right text still equals the
                                    // select-tips placeholder counts as not selected; this applies
                                    // to the product type, main/subsidiary and fee-rate checks.
                                    if (epw_product_type.getRightTvText().equals(context.getResources().getString(R.string.ul_sdk_new_task_select_tips))) {
                                        PAFFToast.showCenter("请选择产品类型");
                                        return;
                                    }
                                    if (et_insure_pd_code.getInputContentText().toString().isEmpty()) {
                                        PAFFToast.showCenter("请输入产品编码");
                                        return;
                                    }
                                    // A code of exactly 20 characters is accepted and 21 is
                                    // rejected; the code watcher has already removed unwanted
                                    // characters.
                                    if (et_insure_pd_code.getInputContentText().toString().length() > 20) {
                                        PAFFToast.showCenter("请输入正确的产品编码");
                                        return;
                                    }
                                    // checkProductFormat shows its own toast, so this branch only
                                    // returns.
                                    if (!checkProductFormat(et_insure_pd_num.getInputContentText().toString())) {
                                        return;
                                    }
                                    if (epw_main_subsidiary.getRightTvText().equals(context.getResources().getString(R.string.ul_sdk_new_task_select_tips))) {
                                        PAFFToast.showCenter("请选择主附险");
                                        return;
                                    }
                                    //首期保费为空判断
                                    if ("1".equals(productDetail.getDoubleRecordType())) {
                                        // Emptiness is tested on the trimmed text but length on
                                        // the untrimmed text, so "  123" counts as 5 characters;
                                        // anything over 10 characters, such as "12345678901", is
                                        // rejected.
                                        if (TextUtils.isEmpty(et_insure_pd_first_premium.getInputContentText().toString().trim())) {
                                            PAFFToast.showCenter("请输入整单首期保费");
                                            return;
                                        } else if (et_insure_pd_first_premium.getInputContentText().toString().length() > 10) {
                                            PAFFToast.showCenter("请输入合理的产品首期保费");
                                            return;
                                        }
                                    } else {
                                        if (TextUtils.isEmpty(et_insure_pd_first_premium.getInputContentText().toString().trim())) {
                                            PAFFToast.showCenter("请输入险种保全补费金额");
                                            return;
                                        } else if (et_insure_pd_first_premium.getInputContentText().toString().length() > 10) {
                                            PAFFToast.showCenter("请输入合理的险种保全补费金额");
                                            return;
                                        }
                                    }


                                    // Fee rate must be chosen, the fee period must be non-empty,
                                    // and the per-period premium must be non-empty, in that order.
                                    if (ul_feeRate.getRightTvText().equals(context.getResources().getString(R.string.ul_sdk_new_task_select_tips))) {
                                        PAFFToast.showCenter("请选择缴费频次");
                                        return;
                                    }
                                    if (TextUtils.isEmpty(et_fee_period_time.getText().toString())) {
                                        PAFFToast.showCenter("请输入缴费期");
                                        return;
                                    }

                                    if (TextUtils.isEmpty(et_fee_value.getInputContentText().toString())) {
                                        PAFFToast.showCenter("请输入每期保费");
                                        return;
                                    }

                                    // Insure time is saved in an encoded form: unit "year2" with
                                    // "60" gives "-60" and type "A"; any other unit with "20"
                                    // gives "20" and type "Y"; the value3 unit gives "-105" and
                                    // type "F", and the number field is ignored. setInsurerTime
                                    // reverses this encoding.
                                    String strTime = ul_tv_insure_time_unit.getText().toString().trim();
                                    String strInsureTime = ul_et_insure_time.getText().toString().trim();
                                    if (!context.getResources().getString(R.string.ul_sdk_insure_time_value3).equals(strTime)) {
                                        if (TextUtils.isEmpty(strInsureTime)) {
                                            PAFFToast.showCenter("请输入保险期间");
                                            return;
                                        }
                                        if (context.getResources().getString(R.string.ul_sdk_unit_year2).equals(strTime)) {
                                            productDetail.setInsureTime("-" + ul_et_insure_time.getText().toString().trim());
                                            productDetail.setInsureTimeType("A");
                                        } else {
                                            productDetail.setInsureTime(ul_et_insure_time.getText().toString().trim());
                                            productDetail.setInsureTimeType("Y");
                                        }
                                    } else {
                                        productDetail.setInsureTime("-105");
                                        productDetail.setInsureTimeType("F");
                                    }
                                    // A listed product with the same type code, main/subsidiary
                                    // and name is rejected unless the entered triple equals the
                                    // snapshot taken at create. Editing an entry without changing
                                    // these passes; for a new entry any match is rejected. Each
                                    // listed product must have a non-null type, main/subsidiary
                                    // and name, because equals is called on them.
                                    if(productDetail.getProductDetailList()!=null){
                                        for(ProductDetail product: productDetail.getProductDetailList()){
                                            if (product.getProductType().equals(productTypeMap.get(epw_product_type.getRightTvText())) && product.getMainSubsidiary().equals(epw_main_subsidiary.getRightTvText()) &&
                                                    (product.getProductName().equals(et_insure_pd_num.getInputContentText().toString()))&&!isSameProduct(epw_product_type.getRightTvText(),et_insure_pd_num.getInputContentText().toString(),epw_main_subsidiary.getRightTvText())) {
                                                PAFFToast.showCenter("不能重复添加相同产品名称");
                                                return;
                                            }
                                        }
                                    }

                                    // The fee period uses the same sign rule: unit "year2" with
                                    // "10" gives "-10", and any other unit stores the text as
                                    // typed; setFeePeriodTime reverses this encoding.
                                    String unitStr = tv_fee_period_time_unit.getText().toString().trim();
                                    if (context.getResources().getString(R.string.ul_sdk_unit_year2).equals(unitStr)) {
                                        productDetail.setFeePeriod("-" + et_fee_period_time.getText().toString());
                                    } else {
                                        productDetail.setFeePeriod(et_fee_period_time.getText().toString());
                                    }
                                    // The type code comes from productTypeMap; HashMap.get returns
                                    // null if the selected name is missing from the map, and that
                                    // null is stored.
                                    productDetail.setProductType(productTypeMap.get(epw_product_type.getRightTvText()));
                                    productDetail.setProductTypeName(epw_product_type.getRightTvText());
                                    productDetail.setProductName(et_insure_pd_num.getInputContentText().toString());
                                    productDetail.setProductCode(et_insure_pd_code.getInputContentText().toString());
                                    productDetail.setMainSubsidiary(epw_main_subsidiary.getRightTvText());
                                    productDetail.setProductFirstPremium(et_insure_pd_first_premium.getInputContentText().toString());
                                    productDetail.setFeeRate(ul_feeRate.getRightTvText());
                                    productDetail.setFeeValue(et_fee_value.getInputContentText().toString());
                                    productDetail.setDeadCondition(ul_switch_dead_condition.getIsChecked());
                                    // The listener receives this dialog and BUTTON_POSITIVE;
                                    // nothing in this handler dismisses the dialog.
                                    positiveTextViewClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.dr_tv_dialog_ok).setVisibility(
                        View.GONE);
            }
            // set the custom dialog negative button
            if (this.negativeTextViewText != null) {
                ((TextView) layout.findViewById(R.id.dr_tv_dialog_cancel)).setText(this.negativeTextViewText);
                // Cancel follows the same rule as confirm: with text but no listener the button
                // shows the text and has no click handler.
                if (negativeTextViewClickListener != null) {
                    ((TextView) layout.findViewById(R.id.dr_tv_dialog_cancel))
                            .setOnClickListener(new ocftDrMultiClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onMultiClick(View v) {
                                    PatchProxyResult patchDispatcher = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8364, new Class[]{View.class}, Void.TYPE);
                                    if (patchDispatcher.isSupported) {
                                        return;
                                    }
                                    // Unlike confirm, cancel runs no checks and writes nothing to
                                    // productDetail before calling its listener.
                                    negativeTextViewClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.dr_tv_dialog_cancel).setVisibility(
                        View.GONE);
            }

            // All popups anchor to rootView, so their option lists open within the form's root
            // frame.
            epw_product_type.setOutSideRootView(rootView);
            rightTextView.setOutSideRootView(rootView);
            // The main/subsidiary and fee-rate options come from ULInsuranceHelper; the
            // product-type options were set earlier from the cache or from the fetch.
            rightTextView.setPopWinRvData(ULInsuranceHelper.getMainSubsidiary());
            // These final locals refer to the same views as ul_feeRate, et_fee_period_time and
            // tv_fee_period_time_unit.
            final OcftExtendedPopWin finalUl_feeRate = ul_feeRate;
            final EditText finalEt_fee_period_time = et_fee_period_time;
            finalUl_feeRate.setOutSideRootView(rootView);
            finalUl_feeRate.setPopWinRvData(ULInsuranceHelper.getfeeRate());
            final TextView finalTv_fee_period_time_unit = tv_fee_period_time_unit;
            // From here on, every change to the fee-rate text runs updateFeePeriod, which either
            // locks the fee period to "1" or clears it for new input.
            finalUl_feeRate.getRightTextView().addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void afterTextChanged(Editable s) {
                    PatchProxyResult patchDispatcher = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 8365, new Class[]{Editable.class}, Void.TYPE);
                    if (patchDispatcher.isSupported) {
                        return;
                    }
                    updateFeePeriod(finalUl_feeRate, finalEt_fee_period_time, tv_fee_period_time, finalTv_fee_period_time_unit);
                }
            });

            // Returns the dialog without showing it; the caller calls show(), which then stretches
            // the window.
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Opens a bottom popup for choosing a unit type for one period field; each option passes
         * type 0, 1 or 2 to updateInsurerTime for the same three views, and isFeePeriod chooses
         * the labels and options.
         */
        private void showTimeWin(final EditText insuranceTimeEt, final TextView insuranceBeforeTv,
                                 final TextView insuranceTimeUnitTv, View v, final boolean isFeePeriod) {

            PatchProxyResult patchDispatcher = PatchProxy.proxy(new Object[]{insuranceTimeEt, insuranceBeforeTv, insuranceTimeUnitTv, v, new Byte(isFeePeriod ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                    false, 8343, new Class[]{EditText.class, TextView.class, TextView.class, View.class, Boolean.TYPE}, Void.TYPE);
            if (patchDispatcher.isSupported) {
                return;
            }

            // The keyboard is hidden first so it does not cover the popup.
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(insuranceTimeEt.getWindowToken(), 0);
            LayoutInflater inflater = LayoutInflater.from(context);
            final View popupView = inflater.inflate(R.layout.ul_sdk_insure_time_popupwindow, null);
            final PopupWindow mTimeWin = new PopupWindow(context);
            mTimeWin.setContentView(popupView);
            mTimeWin.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mTimeWin.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mTimeWin.setFocusable(true);
            // The popup is placed with Gravity.BOTTOM relative to the window of v; create passes
            // rootView.
            mTimeWin.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            mTimeWin.setOutsideTouchable(true);
            TextView tv_insure_time_1 = (TextView) popupView.findViewById(R.id.tv_insure_time_1);
            TextView tv_insure_time_2 = (TextView) popupView.findViewById(R.id.tv_insure_time_2);
            // Option 2 is shown when the record type is "1"; it is hidden for insure time with any
            // other record type; for fee periods with any other record type, its visibility is
            // whatever the layout defines.
            if ("1".equals(productDetail.getDoubleRecordType())) {
                tv_insure_time_2.setVisibility(View.VISIBLE);
            } else if (!isFeePeriod) {
                tv_insure_time_2.setVisibility(View.GONE);
            }
            TextView tv_insure_time_3 = (TextView) popupView.findViewById(R.id.tv_insure_time_3);
            // In fee-period mode, options 1 and 2 get the "period" and fee-time labels and option
            // 3 is hidden, so type 2 cannot be chosen for a fee period; otherwise options 1 and 2
            // get the insure-time labels.
            if (isFeePeriod) {
                tv_insure_time_1.setText(context.getResources().getString(R.string.ul_sdk_unit_period));
                tv_insure_time_2.setText(context.getResources().getString(R.string.ul_sdk_fee_time_value2));
                tv_insure_time_3.setVisibility(View.GONE);
            } else {
                tv_insure_time_1.setText(context.getResources().getString(R.string.ul_sdk_insure_time_value1));
                tv_insure_time_2.setText(context.getResources().getString(R.string.ul_sdk_insure_time_value2));
            }
            TextView tv_insure_time_cancel = (TextView) popupView.findViewById(R.id.tv_insure_time_cancel);
            // Each option dismisses the popup before applying its type, so the unit label changes
            // after the popup closes.
            tv_insure_time_1.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    PatchProxyResult patchDispatcher = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8366, new Class[]{View.class}, Void.TYPE);
                    if (patchDispatcher.isSupported) {
                        return;
                    }
                    mTimeWin.dismiss();
                    updateInsurerTime(insuranceTimeEt, insuranceBeforeTv, insuranceTimeUnitTv, 0, isFeePeriod);
                }
            });
            tv_insure_time_2.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    PatchProxyResult patchDispatcher = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8354, new Class[]{View.class}, Void.TYPE);
                    if (patchDispatcher.isSupported) {
                        return;
                    }
                    mTimeWin.dismiss();
                    updateInsurerTime(insuranceTimeEt, insuranceBeforeTv, insuranceTimeUnitTv, 1, isFeePeriod);
                }
            });
            tv_insure_time_3.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    PatchProxyResult patchDispatcher = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8355, new Class[]{View.class}, Void.TYPE);
                    if (patchDispatcher.isSupported) {
                        return;
                    }
                    mTimeWin.dismiss();
                    updateInsurerTime(insuranceTimeEt, insuranceBeforeTv, insuranceTimeUnitTv, 2, isFeePeriod);
                }
            });

            tv_insure_time_cancel.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    PatchProxyResult patchDispatcher = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8356, new Class[]{View.class}, Void.TYPE);
                    if (patchDispatcher.isSupported) {
                        return;
                    }
                    mTimeWin.dismiss();
                }
            });

            // The dismiss listener does nothing; closing without choosing leaves the fields as
            // they were.
            mTimeWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss() {


                }
            });

        }


        /**
         * Runs whenever the fee-rate text changes; a single-payment style rate fixes the fee
         * period, and any other rate reopens it for input.
         */
        private void updateFeePeriod(OcftExtendedPopWin rate, EditText feePeriod, TextView tvFeePeriod,
                                     TextView tvFeeUnit) {
            PatchProxyResult patchDispatcher = PatchProxy.proxy(new Object[]{rate, feePeriod, tvFeePeriod, tvFeeUnit}, this, changeQuickRedirect,
                    false, 8338, new Class[]{OcftExtendedPopWin.class, EditText.class, TextView.class, TextView.class}, Void.TYPE);
            if (patchDispatcher.isSupported) {
                return;
            }
            // The comparison ignores case and surrounding spaces. A match sets the period to "1",
            // disables the field and unit label, hides the before-label and sets the unit to
            // "period"; otherwise the field is cleared and re-enabled, and the before-label and
            // unit text keep their current state.
            if (context.getResources().getString(R.string.ul_sdk_fee_rate_value1).equalsIgnoreCase(rate.getRightTvText().toString().trim())) {
                feePeriod.setText("1");
                feePeriod.setEnabled(false);
                tvFeePeriod.setVisibility(View.GONE);
                tvFeeUnit.setText(context.getResources().getString(R.string.ul_sdk_unit_period));
                tvFeeUnit.setEnabled(false);
            } else {
                feePeriod.setText("");
                feePeriod.setEnabled(true);
                tvFeeUnit.setEnabled(true);
            }
        }

        /**
         * Restores a fee period saved by the confirm handler: the minus sign chooses the unit
         * type, and the absolute value goes into the field.
         */
        private void setFeePeriodTime(final EditText insuranceTimeEt, final TextView insuranceBeforeTv,
                                      final TextView insuranceTimeUnitTv, String time) {
            PatchProxyResult patchDispatcher = PatchProxy.proxy(new Object[]{insuranceTimeEt, insuranceBeforeTv, insuranceTimeUnitTv, time}, this, changeQuickRedirect,
                    false, 8339, new Class[]{EditText.class, TextView.class, TextView.class, String.class}, Void.TYPE);
            if (patchDispatcher.isSupported) {
                return;
            }
            // "-10" gives type 1 and the field "10"; "5" gives type 0 and "5"; "0" is not
            // negative, so it gives type 0 and "0".
            int year = Integer.parseInt(time);
            if (year < 0) {
                int itemp = Math.abs(year);
                updateInsurerTime(insuranceTimeEt, insuranceBeforeTv, insuranceTimeUnitTv, 1, true);
                year = itemp;
            } else {
                updateInsurerTime(insuranceTimeEt, insuranceBeforeTv, insuranceTimeUnitTv, 0, true);
            }
            insuranceTimeEt.setText(String.valueOf(year));
        }

        /**
         * Reverses the insure-time encoding from the confirm handler, using both the signed number
         * and the type letter.
         */
        private void setInsurerTime(final EditText insuranceTimeEt, final TextView insuranceBeforeTv,
                                    final TextView insuranceTimeUnitTv, String time, String timeType) {
            PatchProxyResult patchDispatcher = PatchProxy.proxy(new Object[]{insuranceTimeEt, insuranceBeforeTv, insuranceTimeUnitTv, time, timeType}, this, changeQuickRedirect,
                    false, 8341, new Class[]{EditText.class, TextView.class, TextView.class, String.class, String.class}, Void.TYPE);
            if (patchDispatcher.isSupported) {
                return;
            }

            // "-105" with "F" gives type 2; "-60" with "A" gives type 1 and "60"; "20" gives type
            // 0 and "20" whatever the letter. Zero, or a negative value without F or A, matches no
            // branch, so the fields keep the type-0 state from create with an empty number.
            int year = Integer.parseInt(time);
            if ((year == -105) && ("F".equals(timeType))) {
                updateInsurerTime(insuranceTimeEt, insuranceBeforeTv, insuranceTimeUnitTv, 2, false);
            } else if ((year < 0) && ("A".equals(timeType))) {
                int itemp = Math.abs(year);
                updateInsurerTime(insuranceTimeEt, insuranceBeforeTv, insuranceTimeUnitTv, 1, false);
                insuranceTimeEt.setText(String.valueOf(itemp));
            } else if (year > 0) {
                updateInsurerTime(insuranceTimeEt, insuranceBeforeTv, insuranceTimeUnitTv, 0, false);
                insuranceTimeEt.setText(String.valueOf(year));
            }

        }

        /**
         * Applies a unit type to three views: 0 shows the field with the period or year unit, 1
         * shows the field and the before-label with the "year2" unit, and 2 hides both with the
         * "long" unit. Any other type changes nothing.
         */
        private void updateInsurerTime(EditText insuranceTimeEt, TextView insuranceBeforeTv,
                                       TextView insuranceTimeUnitTv, int type, boolean isFeePeriod) {
            PatchProxyResult patchDispatcher = PatchProxy.proxy(new Object[]{insuranceTimeEt, insuranceBeforeTv, insuranceTimeUnitTv, type, new Byte(isFeePeriod ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                    false, 8340, new Class[]{EditText.class, TextView.class, TextView.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            if (patchDispatcher.isSupported) {
                return;
            }
            switch (type) {
                case 0:
                    insuranceTimeEt.setVisibility(View.VISIBLE);
                    insuranceBeforeTv.setVisibility(View.GONE);
                    if (isFeePeriod) {
                        insuranceTimeUnitTv.setText(context.getResources().getString(R.string.ul_sdk_unit_period));
                    } else {
                        insuranceTimeUnitTv.setText(context.getResources().getString(R.string.ul_sdk_unit_year));
                    }
                    break;
                case 1:
                    insuranceTimeEt.setVisibility(View.VISIBLE);
                    insuranceBeforeTv.setVisibility(View.VISIBLE);
                    insuranceTimeUnitTv.setText(context.getResources().getString(R.string.ul_sdk_unit_year2));
                    break;
                case 2:
                    insuranceTimeEt.setVisibility(View.GONE);
                    insuranceBeforeTv.setVisibility(View.GONE);
                    insuranceTimeUnitTv.setText(context.getResources().getString(R.string.ul_sdk_unit_long));
                    break;
            }
        }

        /**
         * Fetches product types asynchronously and fills the popup, productTypeMap and the cached
         * lists on ProductDetail; create calls it on first load, and a no-data click calls it
         * again.
         */
        private void getProductType(final OcftExtendedPopWin inputView, final ProductDetail productDetail) {
            PatchProxyResult patchDispatcher = PatchProxy.proxy(new Object[]{inputView, productDetail}, this, changeQuickRedirect,
                    false, 8344, new Class[]{OcftExtendedPopWin.class, ProductDetail.class}, Void.TYPE);
            if (patchDispatcher.isSupported) {
                return;
            }

            // Loading is shown before the request; the failure path hides it.
            PaRecordedSDK.getInstance().showLoading(context);

            final Map<String, Object> params = new HashMap<String, Object>();
            // The sign is computed over appId and companyNo with SEC_KEY and added afterwards, so
            // it is not part of its own input.
            params.put("appId", ULInsuranceHelper.APP_ID);
            params.put("companyNo", ULInsuranceHelper.COMPANY_NO);
            String sign = PaRecoredSignUtil.generateParamStr(params, ULInsuranceHelper.SEC_KEY);
            params.put("sign", sign);

            PaRecordedSDK.getInstance().getProductType(context, params, new PaRecordedGetProductListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure(String errorMsg) {
                    PatchProxyResult patchDispatcher = PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 8358, new Class[]{String.class}, Void.TYPE);
                    if (patchDispatcher.isSupported) {
                        return;
                    }
                    // On failure the event is recorded with RecordTrack, a toast is shown, and the
                    // popup keeps its empty data, so a further no-data click can retry.
                    PaRecordedSDK.getInstance().hideLoading();
                    RecordTrack.endRecord("获取保险产品信息失败，" + "请重试，如仍有问题，请联系公司管理员！");
                    PAFFToast.showCenter("获取保险产品信息失败，" + "请重试，如仍有问题，请联系公司管理员！");

                }

                @Override
                public void onSuccess(ProductTypeBean productTypeBean) {
                    PatchProxyResult patchDispatcher = PatchProxy.proxy(new Object[]{productTypeBean}, this, changeQuickRedirect, false, 8357, new Class[]{ProductTypeBean.class}, Void.TYPE);
                    if (patchDispatcher.isSupported) {
                        return;
                    }
                    // A null type list leaves everything unchanged.
                    if (productTypeBean.getProductTypeList() != null) {
                        List<String> productTypeList = new ArrayList<>();
                        // Collections.sort sorts the returned list in place by the natural order
                        // of ProductType, so the display list follows that order.
                        Collections.sort(productTypeBean.getProductTypeList());
                        for (ProductTypeBean.ProductType productDetail : productTypeBean.getProductTypeList()) {
                            // Names are keys, so two types with the same name leave only the later
                            // code in the map.
                            productTypeMap.put(productDetail.getTypeName(), productDetail.getTypeCode());
                            productTypeList.add(productDetail.getTypeName());
                        }
                        // Storing the list and map on ProductDetail lets a later create with the
                        // same object take the cached branch and skip the request.
                        productDetail.setProductTypeNameList(productTypeList);
                        productDetail.setProductTypeMap(productTypeMap);
                        inputView.setPopWinRvData(productTypeList);
                        // Only a fetch started by the no-data retry opens the list automatically,
                        // by performing a click on the right text view.
                        if (POP_CLICK) {
                            inputView.getRightTextView().performClick();
                         }
                      }
                }

            });
        }

        /**
         * True only when all three entered values equal the create-time snapshot, which lets an
         * edited entry keep its own name without being counted as a duplicate.
         */
        private boolean isSameProduct(String productType,String productName,String mainSubsidiary){
            PatchProxyResult patchDispatcher = PatchProxy.proxy(new Object[]{productType, productName, mainSubsidiary}, this, changeQuickRedirect, false, 8346, new Class[]{String.class, String.class, String.class}, Boolean.TYPE);
            if (patchDispatcher.isSupported) {
                return ((Boolean)patchDispatcher.result).booleanValue();
            }
            // The product-type argument is the selected display name, so it is compared with the
            // stored type name, not the type code.
            if(productType.equals(mProductTypeName)&&productName.equals(mProductName)&&mainSubsidiary.equals(mProductMainSubsidiary)){
                return true;
            }
            return false;
        }

        /**
         * 校验产品名称
         */
        private boolean checkProductFormat(String productName) {
            PatchProxyResult patchDispatcher = PatchProxy.proxy(new Object[]{productName}, this, changeQuickRedirect, false, 8345, new Class[]{String.class}, Boolean.TYPE);
            if (patchDispatcher.isSupported) {
                return ((Boolean)patchDispatcher.result).booleanValue();
            }
            // An empty or null name is rejected with its own toast; TextUtils.isEmpty treats both
            // the same way.
            if (TextUtils.isEmpty(productName)) {
                PAFFToast.showCenter("请输入产品名称");
                return false;
            }
            // Up to 60 characters passes; 61 is rejected.
            if (productName.length() > 60) {
                PAFFToast.showCenter("保险产品名称必须在60个字符以内!");
                return false;
            }
            return true;
        }

        /**
         * False at the start; only the no-data retry sets it to true, and nothing here resets it,
         * so every later fetch by this builder also opens the list.
         */
        private boolean POP_CLICK=false;
    }
}
