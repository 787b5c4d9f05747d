package com.garnonia.recorder.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import com.telravo.common.buriedpoint.RecordTrack;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.base.utils.ocftDrMultiClickListener;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.recorder.base.PaRecoredBaseListFragment;
import com.garnonia.recorder.bean.ActionDataItem;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.network.PaRecoredNetStateChangeObserver;
import com.garnonia.recorder.util.OcftCommonUtil;
import com.garnonia.recorder.util.PaRecordedSPUtils;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

public abstract class PaRecoredHomeListFragment extends PaRecoredBaseListFragment implements PaRecoredNetStateChangeObserver {
    // Hot-fix hook: each method returns early when an installed patch handles the call.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Offers to record again; the negative button only closes the dialog.
     */
    private void rtcVideoDialog(String message, final PaRecoredRecordListBean paRecoredRecordListBean) {
        if (PatchProxy.proxy(new Object[]{message, paRecoredRecordListBean}, this, changeQuickRedirect, false, 4963, new Class[]{String.class, PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        OcftDrDialogUtil.getCommonDialog(getContext(), message, "重新录制", "暂不录制", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int i) {
                if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 5086, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // -2 and -1 are DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE.
                if (i == -2) {
                    dialogInterface.dismiss();
                } else if (i == -1) {
                    dialogInterface.dismiss();
                    // The true flag is passed on to getActionConfig for this re-record.
                    PaRecoredHomeListFragment.this.getActionConfig(paRecoredRecordListBean, true);
                }
            }
        });
    }

    /**
     * Applies the on-site recording settings from the action config and persists the user's
     * display choices.
     */
    private void saveLiveRecordActionData(ActionDataItem actionDataItem) {
        if (PatchProxy.proxy(new Object[]{actionDataItem}, this, changeQuickRedirect, false, 4989, new Class[]{ActionDataItem.class}, Void.TYPE).isSupported) {
            return;
        }
        PaLogger.e("保存现场数据");
        CommonConstants.setLiveDoubleRecordAuthority("1");
        String fileShowMode = actionDataItem.getFileShowMode();
        PaLogger.i("getActionConfig  recordMode 1  fileShowMode" + fileShowMode);
        // Only "0" and "1" are stored under file_show_mode. Any other value, including null, sets
        // the audio type to the literal "audioBroadType" and leaves the stored preference
        // unchanged.
        if ("0".equals(fileShowMode) || "1".equals(fileShowMode)) {
            CommonConstants.setAudioBroadType(fileShowMode);
            // This branches on CommonConstants.AUDIO_BROAD_TYPE, not on the local fileShowMode.
            if ("0".equals(CommonConstants.AUDIO_BROAD_TYPE)) {
                PaRecordedSPUtils.putString(getContext(), "file_show_mode", "0");
            } else if ("1".equals(CommonConstants.AUDIO_BROAD_TYPE)) {
                PaRecordedSPUtils.putString(getContext(), "file_show_mode", "1");
            }
        } else {
            CommonConstants.setAudioBroadType("audioBroadType");
        }
        String broadcastType = actionDataItem.getBroadcastType();
        PaLogger.i("getActionConfig  recordMode 1  ruleMode" + broadcastType);
        // "0" is accepted and passed to setRuleMode, but only "1" and "2" are written to
        // select_rule_mode, as "1.0" and "2.0".
        if (broadcastType != null && ("1".equals(broadcastType) || "2".equals(broadcastType) || "0".equals(broadcastType))) {
            OcftCommonUtil.setRuleMode(broadcastType);
            if ("1".equals(OcftCommonUtil.RULE_MODE)) {
                PaRecordedSPUtils.putString(getContext(), "select_rule_mode", "1.0");
            } else if ("2".equals(OcftCommonUtil.RULE_MODE)) {
                PaRecordedSPUtils.putString(getContext(), "select_rule_mode", "2.0");
            }
        }
    }

    /**
     * Maps the remote recordMode onto two exclusive authority flags.
     */
    private void saveRemoteRecordAction(ActionDataItem actionDataItem) {
        if (PatchProxy.proxy(new Object[]{actionDataItem}, this, changeQuickRedirect, false, 4990, new Class[]{ActionDataItem.class}, Void.TYPE).isSupported) {
            return;
        }
        String recordMode = actionDataItem.getRecordMode();
        String isCityControl = actionDataItem.getIsCityControl();
        PaLogger.i("getActionConfig  recordMode " + recordMode);
        PaLogger.i("getActionConfig  isCityConntrol " + isCityControl);
        // The city-control flag is stored before recordMode is checked, so it is set even when the
        // mode is not recognised.
        CommonConstants.setIsCityControl(isCityControl);
        int mode;
        // recordMode must not be null, because a String switch throws NullPointerException.
        // "2"/"3" enable the remote flag and "4"/"5" enable the new remote flag. Any other value
        // leaves both flags as they were.
        switch (recordMode) {
            case "2":
                mode = 0;
                break;
            case "3":
                mode = 1;
                break;
            case "4":
                mode = 2;
                break;
            case "5":
                mode = 3;
                break;
            default:
                mode = -1;
                break;
        }
        if (mode == 0 || mode == 1) {
            CommonConstants.setRemoteDoubleRecordAuthority("1");
            CommonConstants.setNewRemoteDoubleRecordAuthority("0");
        } else if (mode == 2 || mode == 3) {
            CommonConstants.setNewRemoteDoubleRecordAuthority("1");
            CommonConstants.setRemoteDoubleRecordAuthority("0");
        }
    }

    /**
     * Shows the broadcast-mode picker. type "1" shows the manual/voice choice and the file-display
     * choice, "2" shows only manual/voice, and "3" reuses the two main buttons for intelligent
     * casting and manual display. type must not be null.
     */
    private void selectBroadCastTypeDialog(PaRecoredRecordListBean bean, boolean isSkyEye, String type, boolean hasModify) {
        if (PatchProxy.proxy(new Object[]{bean, new Byte(isSkyEye ? (byte) 1 : 0), type, new Byte(hasModify ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 4975, new Class[]{PaRecoredRecordListBean.class, Boolean.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RecordTrack.recordEvent("选择播报模式");
        View contentView = View.inflate(getContext(), R.layout.ocft_dialog_rule_mode, null);
        final RadioButton showModelOne = (RadioButton) contentView.findViewById(R.id.show_model_one);
        final RadioButton showModelTwo = (RadioButton) contentView.findViewById(R.id.show_model_two);
        final RadioButton intelligentPdf = (RadioButton) contentView.findViewById(R.id.intelligent_pdf);
        final RadioButton manualPdf = (RadioButton) contentView.findViewById(R.id.manual_pdf);
        LinearLayout audioModelGroup = (LinearLayout) contentView.findViewById(R.id.audio_model_group);
        SpannableString manualBroadcastText = new SpannableString("人工播报模式\n需要代理人全程口述话术");
        SpannableString voiceBroadcastText = new SpannableString("语音播报模式\n机器全程智能播报话术");
        SpannableString intelligentCastText = new SpannableString("智能投屏");
        SpannableString manualShowText = new SpannableString("人工展示");
        int typeIndex;
        switch (type) {
            case "1":
                typeIndex = 0;
                break;
            case "2":
                typeIndex = 1;
                break;
            case "3":
                typeIndex = 2;
                break;
            // Other types keep the layout's own texts and visibility, but the listeners and
            // confirm logic below still run.
            default:
                typeIndex = -1;
                break;
        }
        if (typeIndex == 0) {
            // Each title is six characters, so 0..6 is the title and index 6 is the '\n'.
            // 7..length is the subtitle, set to 14dp grey under a 16dp dark title. 33 is
            // SPAN_EXCLUSIVE_EXCLUSIVE.
            manualBroadcastText.setSpan(new AbsoluteSizeSpan(16, true), 0, 6, 33);
            manualBroadcastText.setSpan(new AbsoluteSizeSpan(14, true), 7, manualBroadcastText.length(), 33);
            manualBroadcastText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, 6, 33);
            manualBroadcastText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9D9D9D")), 7, manualBroadcastText.length(), 33);
            showModelOne.setText(manualBroadcastText);
            voiceBroadcastText.setSpan(new AbsoluteSizeSpan(16, true), 0, 6, 33);
            voiceBroadcastText.setSpan(new AbsoluteSizeSpan(14, true), 7, voiceBroadcastText.length(), 33);
            voiceBroadcastText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, 6, 33);
            voiceBroadcastText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9D9D9D")), 7, voiceBroadcastText.length(), 33);
            showModelTwo.setText(voiceBroadcastText);
            // 0 is View.VISIBLE and 8 is View.GONE.
            audioModelGroup.setVisibility(0);
            intelligentCastText.setSpan(new AbsoluteSizeSpan(14, true), 0, intelligentCastText.length(), 33);
            intelligentCastText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, intelligentCastText.length(), 33);
            intelligentPdf.setText(intelligentCastText);
            manualShowText.setSpan(new AbsoluteSizeSpan(14, true), 0, manualShowText.length(), 33);
            manualShowText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, manualShowText.length(), 33);
            manualPdf.setText(manualShowText);
            // Hides the file-display option the audio type does not allow. It also rewrites a
            // stored file_show_mode that points at the hidden option, so the restore step below
            // never clicks a GONE button.
            if ("0".equals(CommonConstants.AUDIO_BROAD_TYPE)) {
                manualPdf.setVisibility(8);
                if ("1".equals(PaRecordedSPUtils.getString(getContext(), "file_show_mode"))) {
                    PaRecordedSPUtils.putString(getContext(), "file_show_mode", "0");
                }
            } else if ("1".equals(CommonConstants.AUDIO_BROAD_TYPE)) {
                intelligentPdf.setVisibility(8);
                if ("0".equals(PaRecordedSPUtils.getString(getContext(), "file_show_mode"))) {
                    PaRecordedSPUtils.putString(getContext(), "file_show_mode", "1");
                }
            }
        } else if (typeIndex == 1) {
            manualBroadcastText.setSpan(new AbsoluteSizeSpan(16, true), 0, 6, 33);
            manualBroadcastText.setSpan(new AbsoluteSizeSpan(14, true), 7, manualBroadcastText.length(), 33);
            manualBroadcastText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, 6, 33);
            manualBroadcastText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9D9D9D")), 7, manualBroadcastText.length(), 33);
            showModelOne.setText(manualBroadcastText);
            voiceBroadcastText.setSpan(new AbsoluteSizeSpan(16, true), 0, 6, 33);
            voiceBroadcastText.setSpan(new AbsoluteSizeSpan(14, true), 7, voiceBroadcastText.length(), 33);
            voiceBroadcastText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, 6, 33);
            voiceBroadcastText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9D9D9D")), 7, voiceBroadcastText.length(), 33);
            showModelTwo.setText(voiceBroadcastText);
            audioModelGroup.setVisibility(8);
            showModelTwo.setEnabled(true);
        } else if (typeIndex == 2) {
            intelligentCastText.setSpan(new AbsoluteSizeSpan(16, true), 0, intelligentCastText.length(), 33);
            intelligentCastText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, intelligentCastText.length(), 33);
            showModelOne.setText(intelligentCastText);
            manualShowText.setSpan(new AbsoluteSizeSpan(16, true), 0, manualShowText.length(), 33);
            manualShowText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, manualShowText.length(), 33);
            showModelTwo.setText(manualShowText);
            audioModelGroup.setVisibility(8);
            showModelTwo.setEnabled(true);
        }
        // Check state is set by hand here; each listener unchecks the options that conflict with
        // its own.
        showModelOne.setOnClickListener(new ocftDrMultiClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.garnonia.base.utils.ocftDrMultiClickListener
            public void onMultiClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5102, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                showModelTwo.setChecked(false);
                manualPdf.setChecked(false);
                intelligentPdf.setChecked(false);
                showModelOne.setChecked(true);
                // For type "3" this button means intelligent casting, so it stores voice rule mode
                // with file mode "0" and skips the manual "1.0".
                if ("3".equals(type)) {
                    PaRecordedSPUtils.putString(PaRecoredHomeListFragment.this.getContext(), "select_rule_mode", "2.0");
                    PaRecordedSPUtils.putString(PaRecoredHomeListFragment.this.getContext(), "file_show_mode", "0");
                    return;
                }
                PaRecordedSPUtils.putString(PaRecoredHomeListFragment.this.getContext(), "select_rule_mode", "1.0");
            }
        });
        showModelTwo.setOnClickListener(new ocftDrMultiClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.garnonia.base.utils.ocftDrMultiClickListener
            public void onMultiClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5103, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // For type "1" this delegates to a file-display option. That option's listener
                // checks this button and writes both preferences. The rule mode is then written
                // again below.
                if ("1".equals(type)) {
                    if ("1".equals(CommonConstants.AUDIO_BROAD_TYPE)) {
                        manualPdf.performClick();
                    } else {
                        intelligentPdf.performClick();
                    }
                } else if ("3".equals(type) || "2".equals(type)) {
                    PaRecordedSPUtils.putString(PaRecoredHomeListFragment.this.getContext(), "file_show_mode", "1");
                }
                PaRecordedSPUtils.putString(PaRecoredHomeListFragment.this.getContext(), "select_rule_mode", "2.0");
            }
        });
        intelligentPdf.setOnClickListener(new ocftDrMultiClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.garnonia.base.utils.ocftDrMultiClickListener
            public void onMultiClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5104, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Choosing any file-display option implies voice mode, so showModelTwo is checked
                // as well.
                showModelTwo.setChecked(true);
                manualPdf.setChecked(false);
                PaRecordedSPUtils.putString(PaRecoredHomeListFragment.this.getContext(), "select_rule_mode", "2.0");
                PaRecordedSPUtils.putString(PaRecoredHomeListFragment.this.getContext(), "file_show_mode", "0");
            }
        });
        manualPdf.setOnClickListener(new ocftDrMultiClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.garnonia.base.utils.ocftDrMultiClickListener
            public void onMultiClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5105, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                manualPdf.setChecked(true);
                intelligentPdf.setChecked(false);
                showModelTwo.setChecked(true);
                PaRecordedSPUtils.putString(PaRecoredHomeListFragment.this.getContext(), "select_rule_mode", "2.0");
                PaRecordedSPUtils.putString(PaRecoredHomeListFragment.this.getContext(), "file_show_mode", "1");
            }
        });
        // Restore the previously chosen mode, or pick the default one on first use.
        if ("".equals(PaRecordedSPUtils.getString(getContext(), "select_rule_mode")) && "".equals(PaRecordedSPUtils.getString(getContext(), "file_show_mode"))) {
            // With no stored choice, type "1" defaults to intelligent casting and type "3"
            // defaults to its first button. type "2" starts with nothing selected.
            if ("1".equals(type)) {
                intelligentPdf.performClick();
            } else if ("3".equals(type)) {
                showModelOne.performClick();
            }
        } else if ("1.0".equals(PaRecordedSPUtils.getString(getContext(), "select_rule_mode")) || ("0".equals(PaRecordedSPUtils.getString(getContext(), "file_show_mode")) && "3".equals(type))) {
            showModelOne.performClick();
        } else {
            if ("1".equals(type)) {
                if ("1".equals(PaRecordedSPUtils.getString(getContext(), "file_show_mode"))) {
                    manualPdf.performClick();
                } else {
                    intelligentPdf.performClick();
                }
            } else if ("3".equals(type) || "2".equals(type)) {
                if ("1".equals(PaRecordedSPUtils.getString(getContext(), "file_show_mode"))) {
                    showModelTwo.performClick();
                } else {
                    showModelOne.performClick();
                }
            }
            // This runs for every type on this path and forces voice rule mode even when no button
            // was clicked.
            PaRecordedSPUtils.putString(getContext(), "select_rule_mode", "2.0");
        }
        final OcftDrCommonDialog dialog = new OcftDrCommonDialog.Builder(this.mActivity).setTitle("播报模式选择").setContentView(contentView).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int i) {
                boolean castChecked;
                boolean manualChecked;
                if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 5106, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Dismissed first so any follow-up dialog is shown on its own.
                dialogInterface.dismiss();
                if ("1".equals(type)) {
                    castChecked = intelligentPdf.isChecked();
                    manualChecked = manualPdf.isChecked();
                } else if ("3".equals(type)) {
                    castChecked = showModelOne.isChecked();
                    manualChecked = showModelTwo.isChecked();
                } else {
                    // type "2" has no casting choice; with both flags false it proceeds directly
                    // at the third branch.
                    manualChecked = false;
                    castChecked = false;
                }
                // Screen casting needs SDK 21 (Android 5.0) or later. On older devices the flow
                // stops here and the end of recording is tracked with that reason.
                if (castChecked && Build.VERSION.SDK_INT < 21) {
                    OcftDrDialogUtil.getCommonDialog(PaRecoredHomeListFragment.this.mActivity, "您的手机无法投屏录屏，若想使用投屏录屏，请升级系统至5.0及以上或者更换手机", "知道了", null, new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // android.content.DialogInterface.OnClickListener
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 5107, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            dialogInterface.dismiss();
                        }
                    });
                    RecordTrack.endRecord("您的手机无法投屏录屏");
                } else if (manualChecked && Build.VERSION.SDK_INT < 21 && !"1".equals(CommonConstants.AUDIO_BROAD_TYPE)) {
                    OcftDrDialogUtil.getCommonDialog(PaRecoredHomeListFragment.this.mActivity, "选择人工展示后，补录和重录也执行人工展示模式。若想使用投屏录屏，请升级系统至5.0及以上或者更换手机", "确认", "取消", new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // android.content.DialogInterface.OnClickListener
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 5108, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            dialogInterface.dismiss();
                            if (i == -1) {
                                PaRecoredHomeListFragment.access$3400(PaRecoredHomeListFragment.this, bean, isSkyEye, hasModify);
                            } else {
                                RecordTrack.endRecord("取消选择播报模式");
                            }
                        }
                    }).setOnCancelListener(PaRecoredHomeListFragment.access$3200(PaRecoredHomeListFragment.this, "取消选择播报模式"));
                } else if (!manualChecked || Build.VERSION.SDK_INT < 21 || "1".equals(CommonConstants.AUDIO_BROAD_TYPE)) {
                    PaRecoredHomeListFragment.access$3400(PaRecoredHomeListFragment.this, bean, isSkyEye, hasModify);
                } else {
                    // Reached only for manual display on SDK 21+ with audio type other than "1".
                    // The user must confirm that supplemental and re-recording will also use
                    // manual display.
                    OcftDrDialogUtil.getCommonDialog(PaRecoredHomeListFragment.this.mActivity, "选择人工展示后，补录和重录也执行人工展示模式", "确认", "取消", new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // android.content.DialogInterface.OnClickListener
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 5109, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            dialogInterface.dismiss();
                            if (i == -1) {
                                PaRecoredHomeListFragment.access$3400(PaRecoredHomeListFragment.this, bean, isSkyEye, hasModify);
                            } else {
                                RecordTrack.endRecord("取消选择播报模式");
                            }
                        }
                    }).setOnCancelListener(PaRecoredHomeListFragment.access$3200(PaRecoredHomeListFragment.this, "取消选择播报模式"));
                }
            }
        }).create();
        // Dismissing the picker without confirming is tracked as a cancelled mode selection.
        dialog.setOnCancelListener(getDialogCancelListener("取消选择播报模式"));
        dialog.show();
    }
}
