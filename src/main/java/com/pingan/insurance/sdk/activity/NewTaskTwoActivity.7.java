package com.pingan.insurance.sdk.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import com.telravo.common.buriedpoint.RecordTrack;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.base.utils.ocftDrMultiClickListener;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.recorder.bean.BeneficiaryDetail;
import com.garnonia.recorder.bean.PaRecordedInputParams;
import com.garnonia.recorder.util.OcftCommonUtil;
import com.garnonia.recorder.util.PaRecordedSPUtils;
import com.garnonia.sdkbuilder.R;
import com.pingan.insurance.sdk.BaseActivity;
import com.pingan.insurance.sdk.bean.ProductDetail;
import com.pingan.insurance.sdk.widget.OcftExtendedSwitch;
import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NewTaskTwoActivity extends BaseActivity implements View.OnClickListener, OcftExtendedSwitch.onCheckedChangedListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * 开启或关闭受益人开关
     */
    public OcftExtendedSwitch switchBeneficiary;
    
    /**
     * 受益人列表
     */
    public LinearLayout beneList;
    
    /**
     * 添加或减少受益人
     */
    public LinearLayout beneContent;
    
    /**
     * 开启或关闭第二被保人
     */
    public OcftExtendedSwitch ul_switch_us_for_second_insurer;
    
    /**
     * 开启或关闭第二被保人受益人开关
     */
    public OcftExtendedSwitch switchSecBeneficiary;
    
    /**
     * 第二受益人列表
     */
    public LinearLayout secBeneList;
    
    /**
     * 添加或减少第二受益人
     */
    public LinearLayout secBeneContent;
    
    /**
     * 开启或关闭投保产品内容
     */
    public OcftExtendedSwitch productInstruction;
    
    /**
     * 产品名称和类型
     */
    private Map<String, String> productTypeMap = new HashMap<>();
    
    public List<BeneficiaryDetail> beneficiaryListMain = new ArrayList<>();
    
    public List<BeneficiaryDetail> secBeneficiaryListMain = new ArrayList<>();
    
    public List<ProductDetail> productListMain = new ArrayList<>();
    
    public List<ProductDetail> productListSubsidiary = new ArrayList<>();
    
    private String doubleRecordType = "1";
    
    /**
     * Shows the product instruction switch if at least one main or subsidiary product has a
     * non-null type other than "01". A product with a null type or type "01" never shows it. The
     * loop returns at the first qualifying product. If no product qualifies, or both lists are
     * empty, the switch is hidden. Example: types ["01", null, "02"] make it visible.
     */
    private void isShowProductDeclare() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8050, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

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
        // Syncs beneficiary visibility with the record type and the second insured switch.
        // Whenever a section is hidden, its data list and its added views are both cleared, so
        // stale beneficiaries are not kept.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7997, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        if (CommonConstants.DOUBLE_RECORD_TYPE_BAOQUAN.equals(doubleRecordType)) {
            //保全类型不展示受益人
            switchBeneficiary.setVisibility(View.GONE);
            beneList.setVisibility(View.GONE);
            // The data list and the views are cleared together so they stay the same length.
            beneficiaryListMain.clear();
            beneContent.removeAllViews();
        } else {
            switchBeneficiary.setVisibility(View.VISIBLE);
            boolean isCheck = switchBeneficiary.getIsChecked();
            // The switch works inverted here: checked hides the beneficiary list, unchecked shows
            // it.
            beneList.setVisibility(isCheck ? View.GONE : View.VISIBLE);
        }

        //开启第二被保人时才能加受益人
        if (!CommonConstants.DOUBLE_RECORD_TYPE_BAOQUAN.equals(doubleRecordType) && ul_switch_us_for_second_insurer.getIsChecked()) {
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

        // Every path that does not start recording is paired with RecordTrack.endRecord for this
        // event.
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
                // Span indices depend on the text: each title is 6 characters, index 6 is the
                // "\n", and the subtitle runs from 7 to the end. Changing either title's length
                // means changing these indices.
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
                // Only one display option is offered for a fixed AUDIO_BROAD_TYPE. A stored
                // file_show_mode pointing at the hidden option is rewritten, so the restore step
                // below selects a visible button.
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

                // The four buttons are checked and unchecked by hand here, so each listener must
                // clear the options it excludes.
                showModelTwo.setChecked(false);
                manualPDF.setChecked(false);
                intelligentPDF.setChecked(false);
                showModelOne.setChecked(true);
                // Under flag "3" this button means intelligent projection, so it stores rule "2.0"
                // with projection. Under the other flags it means manual broadcast, rule "1.0".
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

                // Under flag "1", choosing voice broadcast also selects a display option by
                // clicking it: manual display when AUDIO_BROAD_TYPE is "1", projection otherwise.
                // That click writes file_show_mode.
                if ("1".equals(flag)) {
                    if ("1".equals(CommonConstants.AUDIO_BROAD_TYPE)) {
                        manualPDF.performClick();
                    } else {
                        intelligentPDF.performClick();
                    }
                } else if ("3".equals(flag) || "2".equals(flag)) {
                    PaRecordedSPUtils.putString(NewTaskTwoActivity.this, "file_show_mode", "1");
                }
                // Runs after either branch, so this button always leaves the rule at "2.0".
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

                manualPDF.setChecked(false);
                // Picking a display option implies voice broadcast, so the voice button is checked
                // as well.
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

                manualPDF.setChecked(true);
                intelligentPDF.setChecked(false);
                showModelTwo.setChecked(true);
                PaRecordedSPUtils.putString(NewTaskTwoActivity.this, "select_rule_mode", "2.0");
                PaRecordedSPUtils.putString(NewTaskTwoActivity.this, "file_show_mode", "1");
            }
        });
        // Restores the previous choice by clicking buttons, so each click also rewrites the stored
        // values through its listener. When both stored values are empty, flag "1" defaults to
        // intelligent projection and flag "3" to the first button. Flag "2" leaves nothing
        // selected.
        if ("".equals(PaRecordedSPUtils.getString(NewTaskTwoActivity.this, "select_rule_mode")) && "".equals(PaRecordedSPUtils.getString(NewTaskTwoActivity.this, "file_show_mode"))) {
            if ("1".equals(flag)) {
                intelligentPDF.performClick();
            } else if ("3".equals(flag)) {
                showModelOne.performClick();
            }
        } else {
            // A stored rule "1.0", or projection ("0") under flag "3", restores the first button.
            // Otherwise the stored display mode picks the button.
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
                // After restoring in this branch, the stored rule is always "2.0".
                PaRecordedSPUtils.putString(NewTaskTwoActivity.this, "select_rule_mode", "2.0");
            }
        }
        // The confirm button reads which buttons are checked. Under flag "2" both flags stay
        // false, so recording starts without any further prompt.
        OcftDrCommonDialog audioModeDialog = new OcftDrCommonDialog.Builder(NewTaskTwoActivity.this)
                .setTitle("播报模式选择")
                .setContentView(showFileContent)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 8158, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }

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
                        // Projection below API 21 only shows a notice and ends the tracked event
                        // begun at the top. Recording does not start.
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
                                            // Any button other than the positive one ends the
                                            // tracked event instead of recording.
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
        // Cancelling the dialog itself goes through the shared cancel listener rather than the
        // confirm path.
        audioModeDialog.setOnCancelListener(getDialogCancelListener());
        audioModeDialog.show();
    }

    //选择规则模式
    private void selectRuleMode(PaRecordedInputParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 8060, new Class[]{PaRecordedInputParams.class}, Void.TYPE).isSupported) {
            return;
        }

        if (OcftCommonUtil.RULE_MODE_NO_LIMIT.equals(OcftCommonUtil.RULE_MODE)) {
            selectBroadCastTypeDialog(params, "1");
        } else if (OcftCommonUtil.RULE_MODE_AUDIO.equals(OcftCommonUtil.RULE_MODE) && "0".equals(CommonConstants.AUDIO_BROAD_TYPE)) {
            // Intelligent projection needs Android 5.0 (API 21) or later. Below that, only a
            // notice is shown and recording does not start.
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
    
}
