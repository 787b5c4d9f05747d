package com.pingan.insurance.sdk.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.base.utils.PermissionUtil;
import com.garnonia.base.utils.ocftDrMultiClickListener;
import com.garnonia.recorder.bean.PaRecordedInputParams;
import com.garnonia.recorder.util.LocationUtil;
import com.garnonia.recorder.util.ULInsuranceHelper;
import com.garnonia.sdkbuilder.R;
import com.pingan.insurance.sdk.BaseActivity;
import com.pingan.insurance.sdk.bean.InsureDetail;
import com.pingan.insurance.sdk.bean.ProductDetail;
import com.pingan.insurance.sdk.widget.OcftComplexEditText;
import com.pingan.insurance.sdk.widget.OcftExtendedPopWin;
import com.pingan.insurance.sdk.widget.OcftExtendedSwitch;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class NewTaskTwoActivity extends BaseActivity implements View.OnClickListener, OcftExtendedSwitch.onCheckedChangedListener {
    public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;
    public InsureDetail insureDetail = new InsureDetail();
    public PaRecordedInputParams params;
    public LinearLayout productContentMainLL;
    public LinearLayout productContentSubsidiaryLL;

    public List<ProductDetail> productListMain = new ArrayList<>();
    public List<ProductDetail> productListSubsidiary = new ArrayList<>();
    /**
     * The default "1" selects the first-premium label on product cards.
     */
    private String doubleRecordType = "1";

    private String isHandNewTask = "0";
    private boolean isScanTask = false;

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
        // When the result's a flag is set, its b value is returned and none of the checks below
        // run. Every method in this class opens with this early return.
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        // These are separate ifs rather than an else-if chain, but each compares the same label
        // for equality, so at most one branch applies. A label not listed here returns true
        // unchecked.
        if (popText.getRightTvText().equals("身份证")
                || popText.getRightTvText().equals("户口本")) {
            //验证身份证号码
            if (!ULInsuranceHelper.verifyIdCardValid(content)) {
                // Every failure shows the same message, varying only by the person label passed
                // in.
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

        if (popText.getRightTvText().equals("港澳台证件")) {

            // For this type only presence and length are checked: any non-empty number of up to 36
            // characters is accepted.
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

        return true;

    }







    /**
     * et_other_insurer_no is read only when insureDetail holds no saved number for the other
     * insured person.
     */
    public OcftComplexEditText et_other_insurer_no,et_other_insurer_name;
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
        // Passing true makes phone and address mandatory for the first insured person. The number
        // is not passed through verifyIDType here.
        if (!verifyPersonInfo(ul_insurer_type.getRightTvText().trim(),
                et_insurer_num.getInputContentText().toString().trim(),
                insurerET.getInputContentText().toString().trim(),
                ul_insurer_birth_date.getInputContentText().toString(),
                ul_insurer_sex.getRightTvText(), et_insurer_phone.getInputContentText().toString().trim(), et_insurer_address.getInputContentText().toString().trim(),"被保人一",true)) {

            return false;

        }


        return true;

    }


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
        // Same rules as the first insured person, with true again requiring phone and address.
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

        String otherInsurerNo = et_other_insurer_no.getInputContentText().toString();
        // A number already held in insureDetail wins over the input field, and that same value
        // feeds both checks below.
        if (!TextUtils.isEmpty(insureDetail.getOtherInsurantNo())) otherInsurerNo = insureDetail.getOtherInsurantNo();//优先使用之前保存的证件号

        // Phone and address go in as null with false, so they are never checked for this person.
        if (!verifyPersonInfo(
                ul_other_insurerType.getRightTvText().trim(),
                otherInsurerNo.trim(),
                et_other_insurer_name.getInputContentText().toString().trim(),
                ul_other_insurer_age.getInputContentText().toString(),
                ul_other_insurer_sex.getRightTvText(), null, null,"其他被保人",false)) {

            return false;

        }


        // Runs only after the general checks pass, so a missing certificate type is reported
        // before any format error.
        if (!verifyIDType(ul_other_insurerType, otherInsurerNo, "其他被保人")) {

            return false;
        }

        return true;
    }

    /**
     * tips is the selected certificate-type text and personTips is the label put into messages.
     * The placeholder select text counts as nothing selected, for both type and sex.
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


        // The order of these checks fixes which single toast the user sees: certificate type,
        // number, age, sex, name, name format, then phone and address. Only the first failure is
        // reported.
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
            PAFFToast.showCenter("请输入正确的" + personTips + "年龄");
            return false;
        } else if (Double.parseDouble(age) < 0 || Double.parseDouble(age) > 999) {
            PAFFToast.showCenter("请输入正确的" + personTips + "年龄");
            return false;
        } else if (TextUtils.isEmpty(sex) || sex.equals(getString(R.string.ul_sdk_new_task_select_tips))) {

            PAFFToast.showCenter("请选择" + personTips + "性别");

            return false;
        } else if (TextUtils.isEmpty(name)) {
            PAFFToast.showCenter("请输入" + personTips + "姓名");
            return false;
        } else if(!checkNameFormat(name)){
            // A name or address that fails its format check returns false without a toast from
            // this method.
            return false;
        } else if (flag) {

            if (TextUtils.isEmpty(phone)) {
                PAFFToast.showCenter("请输入" + personTips + "手机号码");
                return false;
            } else if (TextUtils.isEmpty(address)) {

                PAFFToast.showCenter("请输入" + personTips + "联系地址");
                return false;
            } else if (!checkAddressFormat(address)) {
                return false;
            }
        }
        return true;
    }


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

        // Shared by both dialog buttons and the request below.
        String[] perms = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        // When this returns false, either an explanation dialog or the refusal path runs and no
        // follow-up happens here. When it returns true, requestCode 200 stores the address and
        // picks the rule mode, 311 goes to getLocationToStartRecord, and any other code does
        // nothing.
        if (!f.b0.a.a_2.a(NewTaskTwoActivity.this, perms)) {
            // getPermissionTime chooses between the explanation dialog and the refusal path. The
            // refusal path ends the tracked record before showing the error dialog.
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

                        // requestCode and perms are captured here, so the request reuses the
                        // caller's code and the same two permissions.
                        f.b0.a.a_2.c(NewTaskTwoActivity.this).a(requestCode).b(perms).c();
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

                        PermissionUtil.checkDisagreePermission(NewTaskTwoActivity.this, perms);
                        dialog.dismiss();
                    }
                });
            } else {

                RecordTrack.endRecord("不授权位置权限");
                PermissionUtil.permissionErrorDialog(this, getString(R.string.permission_loc_reject_tips), false);

            }

        } else if (requestCode == 200) {

            // params is given the address before it is handed to selectRuleMode.
            params.setLocal(LocationUtil.getAddress(this));
            selectRuleMode(params);

        } else if (requestCode == 311) {
            getLocationToStartRecord(params);
        }
    }




    public OcftComplexEditText ul_insurer_birth_date;
    public OcftComplexEditText et_insurer_num;
    public OcftComplexEditText et_insurer_phone;
    public OcftComplexEditText insurerET;
    public OcftComplexEditText et_insurer_address;
    public OcftExtendedPopWin ul_insurer_type;
    public OcftExtendedPopWin ul_insurer_sex;
    public OcftComplexEditText et_insurer_second_num;
    public OcftComplexEditText et_insurer_second;
    public OcftComplexEditText ul_insurer_second_age;
    public OcftComplexEditText et_insurer_second_phone;
    public OcftComplexEditText et_insurer_second_address;
    public OcftExtendedPopWin ul_insurer_second_type;
    public OcftExtendedPopWin ul_insurer_second_sex;
    public OcftExtendedPopWin ul_other_insurerType;
    public OcftExtendedPopWin ul_other_insurer_sex;
    public OcftComplexEditText ul_other_insurer_age;

    /**
     * Builds or rebuilds one product card. With isNew a fresh item is inflated and v is ignored.
     * Otherwise v is reused and its detail is first taken out of the matching list.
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

        if (!isNew){
            // A card whose parent is not the main container is treated as subsidiary, so an
            // existing v must sit in one of the two containers.
            if (productContentMainLL == v.getParent()) {
                productListMain.remove(detail);
                if (productListMain.size() == 0) {
                    // When the list becomes empty the whole container is cleared, not only v, so
                    // any other child view in it goes too. addProductTitle runs only after this
                    // removal.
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
        View lineProduct = (View) productItemView.findViewById(R.id.operate_line);

        tv_product_type.setText(detail.getProductTypeName());
        tv_product_name.setText(detail.getProductName());
        product_code.setText(detail.getProductCode());
        product_first_premium.setText(detail.getProductFirstPremium());
        free_rate.setText(detail.getFeeRate());
        ULInsuranceHelper.setFeePeriodTime(detail.getFeeRate(), detail.getFeePeriod(), fee_period, fee_period_tip);
        // For these two fee periods the tip is hidden and the value is moved right with zero
        // margins. The new params are FrameLayout.LayoutParams, so fee_period must sit in a
        // FrameLayout.
        if ("同主险".equals(detail.getFeePeriod().trim()) || "不限".equals(detail.getFeePeriod().trim())) {
            fee_period_tip.setVisibility(View.GONE);

            FrameLayout.LayoutParams lp_value = new FrameLayout.LayoutParams(fee_period.getLayoutParams());
            lp_value.setMargins(0, 0, 0, 0);
            lp_value.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            fee_period.setLayoutParams(lp_value);

        }

        fee_value.setText(detail.getFeeValue());
        ULInsuranceHelper.setInsurerTime(detail.getInsureTime(), detail.getInsureTimeType(), insure_time);
        // doubleRecordType starts as "1". Any other value relabels the premium field.
        if ("1".equals(doubleRecordType)) {
            product_first_premium_label.setText("产品首期保费");

        } else {
            product_first_premium_label.setText("险种保全补费金额");

        }
        if (detail.isDeadCondition()) {
            dead_condition.setText("是");

        } else {
            dead_condition.setText("否");

        }

        if (isOperate) {

            // Captured by the listeners below, so delete and edit act on this card even when it
            // was reused from v.
            final View layout = (View) productItemView;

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

                                    // -1 and -2 are DialogInterface.BUTTON_POSITIVE and
                                    // BUTTON_NEGATIVE. Any other value leaves the dialog open.
                                    switch (which) {
                                        case -1:
                                            onDeleteProduct(detail, layout);
                                            // Runs after onDeleteProduct, so it follows the
                                            // deletion.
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

                    // Passes false and this card, the same isNew and v pair used above for an
                    // existing card.
                    onEditProduct(detail, false, layout);
                }
            });

        } else {
            // Without operate rights the delete and edit row and its divider are hidden, and no
            // listeners are attached.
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

                // Tapping the name row toggles the details. The arrow points down when collapsed
                // and up when expanded.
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

        addProductLayout(detail,productItemView);
        isShowProductDeclare();
    }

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

        // A null popup is allowed, and the text is still written.
        if (mPopWindow != null)
            mPopWindow.dismiss();

        textView.setText(text);

    }

    public boolean isHandNewTask(){
        // Only isScanTask matters, because && true has no effect. The string field isHandNewTask
        // is not read here.
        return !isScanTask && true;
    }

}
