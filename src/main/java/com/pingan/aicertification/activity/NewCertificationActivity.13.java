package com.pingan.aicertification.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.telravo.common.util.PaPreWarnHttpUtil;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.bean.Command;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.timer.RecordCountDownTimer;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.NetworkUtil;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.base.utils.OcftVolumeChangeObserver;
import com.garnonia.base.utils.TimeUtil;
import com.garnonia.base.utils.ocftDrMultiClickListener;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.base.widget.VoiceTipTxtView;
import com.garnonia.sdkbuilder.R;
import com.pingan.aicertification.control.CertificationControl;
import com.pingan.aicertification.control.CommandControl;
import com.pingan.aicertification.control.PASynthesizerControl;
import com.pingan.aicertification.control.TTSFactory;
import com.pingan.aicertification.control.impl.OnCertificationControlListener;
import com.pingan.aicertification.control.impl.OnChronometerListener;
import com.pingan.aicertification.control.impl.OnVoiceSpeechListener;

import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchRedirect;

/**
 * Certification recording screen. It handles clicks, certification control events, chronometer
 * ticks, ignore callbacks, speech callbacks and volume changes.
 */
public class NewCertificationActivity extends OcftBaseActivity implements
        View.OnClickListener,
        OnCertificationControlListener,
        OnChronometerListener,
        OnIgnoreListener,
        OnVoiceSpeechListener,
        OcftVolumeChangeObserver.VolumeChangeListener {

    /**
     * Every method first passes its arguments and its own index to PatchProxy.proxy with this
     * field, and returns without running its body when isSupport is true.
     */
    public static PatchRedirect changeQuickRedirect;
    private LinearLayout identify_verification_layout, certification_detection_layout, pause_after_tip_ll, errorContentLL;
    private TextView identify_timeSkip, cancel_identify, tvVerificationTip, tvVerificationLoading, tvVerificationError, pause_tip_btn;
    private Button reVerify, stillRecordIdentify;
    private ImageView iv_back, ivVerificationLoading, ivVerificationState;
    public LinearLayout ll_wordControl;
    public CertificationControl control;
    private Command currentFailureCommand;
    public OcftDrCommonDialog dialog;
    private FrameLayout fl_preview;
    private boolean hasShowNoVoiceDialog;
    private Context mContext;
    private Command mCurrentCommand;
    public OcftDrCommonDialog mPermissionDialog;
    private VoiceTipTxtView tv_word_content;
    private boolean isIdVerifyDetection = true;
    private String isVerifyForceControl = "N";
    private String isLicensedForceControl = "N";
    private String checkControl = "Y";
    /**
     * Volatile, so a value written before speaking starts is visible to code on other threads. It
     * is set just before the after-operate voice is spoken.
     */
    private volatile String mOpType = "";
    private DialogInterface.OnClickListener mClickListener;
    private boolean needReadComplete;
    private boolean countDownComplete;

    /**
     * Shows the failed-check state with no re-verify button. Under force control the single button
     * reads "确认"; otherwise it reads "继续录制".
     */
    private void showIdentifyVerificationConfirmView(CharSequence tipText, CharSequence msg) {
        if (PatchProxy.proxy(new Object[] { tipText, msg }, this, changeQuickRedirect, false, 6430, new Class[] { CharSequence.class, CharSequence.class }, Void.TYPE).isSupport) return;
        iv_back.setVisibility(View.VISIBLE);
        reVerify.setVisibility(View.GONE);
        cancel_identify.setVisibility(View.GONE);
        // Forced control applies only when checking is enabled and the matching detection type is force-controlled
        boolean forceControl = ("Y".equals(checkControl) && (isIdVerifyDetection && "Y".equals(isVerifyForceControl) || !isIdVerifyDetection && "Y".equals(isLicensedForceControl)));

        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "证件检测强弱控", TimeUtil.getTimeStr(),
                "checkControl =" + checkControl + " ,isIdVerifyDetection = " + isIdVerifyDetection + " ,isVerifyForceControl = " + isVerifyForceControl +
                        " ,isIdVerifyDetection= " + isIdVerifyDetection + " isLicensedForceControl= " + isLicensedForceControl + "是否强控 = " + forceControl);
        // The button text is the only difference between forced and weak control in this view.
        if (forceControl) {
            stillRecordIdentify.setText("确认");
        } else {
            stillRecordIdentify.setText("继续录制");
        }
        stillRecordIdentify.setVisibility(View.VISIBLE);
        ivVerificationLoading.setVisibility(View.GONE);
        tvVerificationLoading.setVisibility(View.GONE);
        ivVerificationState.clearAnimation();
        ivVerificationState.setBackground(getResources().getDrawable(R.drawable.dr_loading_no_qualified));
        tvVerificationTip.setText(tipText);
        tvVerificationTip.setTextColor(Color.parseColor("#FF6600"));
        Drawable safedrawable = getResources().getDrawable(R.drawable.ocft_ic_attention);
        tvVerificationTip.setCompoundDrawablesWithIntrinsicBounds(safedrawable, null, null, null);
        tvVerificationError.setText(msg);
        tvVerificationError.setVisibility(View.VISIBLE);
    }

    /**
     * Switches the current command to manual handling. The UI and speech steps run only when both
     * mCurrentCommand and mContext are set, but the log line at the end always runs.
     */
    private void showManual(final String opType) {
        if (PatchProxy.proxy(new Object[] { opType }, this, changeQuickRedirect, false, 6520, new Class[] { String.class }, Void.TYPE).isSupport)
            return;
        if (mCurrentCommand != null && mContext != null) {
            endSuspendView();
            reShowCameraSurfaceView();
            clearDoucmentInfo();
            if (control != null)
                control.stopScreenRecord();

            ll_wordControl.setVisibility(View.GONE);
            pause_after_tip_ll.setVisibility(View.VISIBLE);
            // Clicks do nothing until countDownComplete is true. From then on, this handler reads
            // currentFailureCommand rather than mCurrentCommand and does not null-check it, so
            // that field must be set by then.
            pause_tip_btn.setOnClickListener(new ocftDrMultiClickListener() {
                public static PatchRedirect changeQuickRedirect;
                @Override
                public void onMultiClick(View p0) {
                    if (PatchProxy.proxy(new Object[] { p0 }, this, changeQuickRedirect, false, 6708, new Class[] { View.class }, Void.TYPE).isSupport)
                        return;
                    if (countDownComplete) {
                        final String word = currentFailureCommand.getScreenFailToManualAfterOperateText();
                        if (word != null && word.length() > 0) {
                            PAFFToast.showCenter(word);
                        }
                        final String needRaadWord = currentFailureCommand.getScreenFailToManualAfterOperateVoice();

                        String ttsUrl = currentFailureCommand.getScreenFailToManualAfterOperateVoiceTtsUrl();
                        // If there is after-operate voice text, it is spoken and opType is stored
                        // in mOpType first. With no voice text, the pause views are hidden and the
                        // command is cancelled right away with opType.
                        if (needRaadWord != null && needRaadWord.length() > 0) {
                            mOpType = opType;
                            PASynthesizerControl.getInstance().setControlListener(failureHandleListener);
                            TTSFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
                            PASynthesizerControl.getInstance().startSpeaking(needRaadWord, ttsUrl, CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE, "", 3, 0);
                        } else {
                            tv_word_content.setVisibility(View.GONE);
                            errorContentLL.setVisibility(View.GONE);
                            pause_after_tip_ll.setVisibility(View.GONE);
                            showCountDown();
                            clearDoucmentInfo();
                            hideCommandInstruction();
                            CommandControl.getInstance().cancelThisCommand(opType);
                        }
                    }
                }
            });
            // Set before the before-operate voice starts. It is set even when there is no voice
            // text to speak.
            needReadComplete = true;

            final String needRaadWord = mCurrentCommand.getScreenFailToManualBeforeOperateVoice();
            String ttsUrl = mCurrentCommand.getScreenFailToManualBeforeOperateVoiceTtsUrl();
            // Empty or null voice text skips speaking, but the button and before-operate texts
            // below are still applied.
            if (needRaadWord != null && needRaadWord.length() > 0) {
                PASynthesizerControl.getInstance().setControlListener(failureHandleListener);
                TTSFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
                PASynthesizerControl.getInstance().startSpeaking(needRaadWord, ttsUrl, CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE, "", -1, 0);
            }
            // The fail-to-manual button text and before-operate text replace the command's
            // operation texts before countDownNextSetup receives this command.
            mCurrentCommand.setOperationBtnText(mCurrentCommand.getScreenFailToManualOperateButtonText());
            mCurrentCommand.setBeforOperationText(mCurrentCommand.getScreenFailToManualBeforeOperateText());
            countDownNextSetup(mCurrentCommand, true);
        }
        DrLogger.i("CERTIFICATION", "manualType:" + opType + " ,networkType:" + NetworkUtil.getNetworkState(mContext));
    }

    private void showMixErrorDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6414, new Class[0], Void.TYPE).isSupport)
            return;
        // Showing a dialog on a finishing or destroyed activity's window fails, so the method
        // returns early and only logs.
        if (isFinishing() || isDestroyed()) {
            DrLogger.d("RECORDING", "NewCertificationActivity | showMixErrorDialog, activity已经退出");
            return;
        }
        OcftDrCommonDialog.Builder builder = new OcftDrCommonDialog.Builder(NewCertificationActivity.this);
        builder.setMessage("视频合成发生异常，请在录制完成后，检查本地视频是否正常，如无异常可上传视频，如有异常请重新录制。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public static PatchRedirect changeQuickRedirect;
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[] { dialog, new Integer(which) }, this, changeQuickRedirect, false, 6605, new Class[] { DialogInterface.class, Integer.TYPE }, Void.TYPE).isSupport)
                    return;
                dialog.dismiss();
            }
        });
        OcftDrCommonDialog exitAction = builder.create();
        // Not cancelable, so Back or an outside touch cannot close it. Only the confirm button
        // can.
        exitAction.setCancelable(false);
        exitAction.show();
    }

    private void showNoVoiceDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6480, new Class[0], Void.TYPE).isSupport)
            return;
        // Flags that the no-voice dialog has been shown. It is set before the pre-warning and the
        // logs are sent.
        hasShowNoVoiceDialog = true;
        PaPreWarnHttpUtil.getInstance().addPreWarn("E00204");
        String time = TimeUtil.getNewTimeStr();
        DrLogger.d("RECORDING", "现场无声音, 持续" + CommonConstants.NO_VOICE_CHECK_TIME + "秒小于" + CommonConstants.ANDROID_NO_VOICE_VALUE + "分贝，时间=" + time);
        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "现场无声音", "持续" + CommonConstants.NO_VOICE_CHECK_TIME + "秒小于" + CommonConstants.ANDROID_NO_VOICE_VALUE + "分贝", "时间=" + time);

        String postiveBtnText;
        String cancelBtnText;
        DialogInterface.OnClickListener onClickListener;
        String message;
        // "1" is the forced mode: one exit button, and any click switches to manual. In any other
        // mode, the positive button only dismisses the dialog and only the negative button exits
        // to manual.
        if ("1".equals(CommonConstants.NO_VOICE_FORCE_CONTROL)) {
            onClickListener = new DialogInterface.OnClickListener() {
                public static PatchRedirect changeQuickRedirect;
                @Override
                public void onClick(DialogInterface p0, int p1) {
                    if (PatchProxy.proxy(new Object[] { p0, new Integer(p1) }, this, changeQuickRedirect, false, 6680, new Class[] { DialogInterface.class, Integer.TYPE }, Void.TYPE).isSupport)
                        return;
                    p0.dismiss();
                    switchToManual("录制无声音强控");
                }
            };
            message = "当前视频录制无声音，继续录制可能导致质检不通过，即将退出录制";
            postiveBtnText = "退出录制";
            cancelBtnText = "";
        } else {
            onClickListener = new DialogInterface.OnClickListener() {
                public static PatchRedirect changeQuickRedirect;
                @Override
                public void onClick(DialogInterface p0, int p1) {
                    if (PatchProxy.proxy(new Object[] { p0, new Integer(p1) }, this, changeQuickRedirect, false, 6681, new Class[] { DialogInterface.class, Integer.TYPE }, Void.TYPE).isSupport)
                        return;
                    p0.dismiss();
                    // Only the negative "退出录制" button switches to manual. The positive "不再提示"
                    // button just closes the dialog.
                    if (p1 == DialogInterface.BUTTON_NEGATIVE) {
                        switchToManual("录制无声音弱控");
                    }
                }
            };
            message = "当前视频录制无声音，继续录制可能导致质检不通过";
            postiveBtnText = "不再提示";
            cancelBtnText = "退出录制";
        }
        OcftDrCommonDialog dialog = createDialog(NewCertificationActivity.this, message, postiveBtnText, cancelBtnText, onClickListener);
        dialog.show();
    }

    /**
     * Shows the failed-check state with only the re-verify button. Cancel and continue-recording
     * are hidden.
     */
    private void showIdentifyVerificationReIdentifyView(CharSequence tipText, CharSequence msg) {
        if (PatchProxy.proxy(new Object[] { tipText, msg }, this, changeQuickRedirect, false, 6431, new Class[] { CharSequence.class, CharSequence.class }, Void.TYPE).isSupport)
            return;
        iv_back.setVisibility(View.VISIBLE);
        reVerify.setVisibility(View.VISIBLE);
        cancel_identify.setVisibility(View.GONE);
        stillRecordIdentify.setVisibility(View.GONE);
        ivVerificationLoading.setVisibility(View.GONE);
        tvVerificationLoading.setVisibility(View.GONE);
        ivVerificationState.clearAnimation();
        ivVerificationState.setBackground(getResources().getDrawable(R.drawable.dr_loading_no_qualified));
        tvVerificationTip.setText(tipText);
        tvVerificationTip.setTextColor(Color.parseColor("#FF6600"));
        Drawable safedrawable = getResources().getDrawable(R.drawable.ocft_ic_attention);
        tvVerificationTip.setCompoundDrawablesWithIntrinsicBounds(safedrawable, null, null, null);
        tvVerificationError.setText(msg);
        tvVerificationError.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the success state and then, after a 4-second countdown, swaps to the environment
     * detection layout.
     */
    private void showIdentifyVerificationSuccessResultView(String tipText) {
        if (PatchProxy.proxy(new Object[] { tipText }, this, changeQuickRedirect, false, 6432, new Class[] { String.class }, Void.TYPE).isSupport)
            return;
        iv_back.setVisibility(View.VISIBLE);
        identify_timeSkip.setVisibility(View.VISIBLE);
        ivVerificationLoading.setVisibility(View.GONE);
        tvVerificationLoading.setVisibility(View.GONE);
        ivVerificationState.clearAnimation();
        ivVerificationState.setBackground(getResources().getDrawable(R.drawable.dr_loading_qualified));
        setTextAndDrawable(tvVerificationTip, tipText, R.drawable.ocft_ic_tick_green, true);
        tvVerificationError.setVisibility(View.GONE);
        // 4000 ms total with 1000 ms ticks. The remaining time is truncated to whole seconds, e.g.
        // 3999 ms left shows 3.
        new RecordCountDownTimer(NewCertificationActivity.this, 4000L, 1000L, new RecordCountDownTimer.CountDownTimerEvent() {
            public static PatchRedirect changeQuickRedirect;
            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6646, new Class[0], Void.TYPE).isSupport)
                    return;
                // Once the countdown finishes, the verification layout is replaced by the
                // detection layout and the "环境检测" tracking event is recorded.
                identify_verification_layout.setVisibility(View.GONE);
                certification_detection_layout.setVisibility(View.VISIBLE);
                // 埋点
                RecordTrack.recordEvent("环境检测");
            }
            @Override
            public void onTick(long p0) {
                if (PatchProxy.proxy(new Object[] { new Long(p0) }, this, changeQuickRedirect, false, 6645, new Class[] { Long.TYPE }, Void.TYPE).isSupport)
                    return;
                int value = (int) (p0 / 1000);
                identify_timeSkip.setText(getResources().getString(R.string.identify_verification_time_skip_tip, String.valueOf(value)));
            }
        });

    }

    // 0: large preview at the bottom right with the result view shown; otherwise a small preview at the top right
    private void showNarrowCameraView(int wantKind) {
        if (PatchProxy.proxy(new Object[] { new Integer(wantKind) }, this, changeQuickRedirect, false, 6467, new Class[] { int.class }, Void.TYPE).isSupport)
            return;
        FrameLayout fl_camera_view = findViewById(R.id.narrow_camera_view);
        RelativeLayout.LayoutParams setParams = (RelativeLayout.LayoutParams) fl_preview.getLayoutParams();
        if (wantKind == 0) {
            // Only the large layout shows the result view and makes the camera container clickable
            // through this activity's onClick.
            CommandControl.getInstance().showResultView();
            fl_camera_view.setOnClickListener(this);
            int camera_w = getResources().getDimensionPixelOffset(R.dimen.ocft_dp_220);
            int camera_h = getResources().getDimensionPixelOffset(R.dimen.ocft_dp_180);
            // The opposite anchors are removed first. RelativeLayout stretches a view whose top
            // and bottom are both aligned to the parent, which would override the fixed height set
            // here.
            setParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            setParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            setParams.width = camera_w;
            setParams.height = camera_h;
            setParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            setParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            fl_preview.setLayoutParams(setParams);

            int child_count = fl_preview.getChildCount();
            // Every SurfaceView child is resized to the container size here. The small layout
            // below stops after the first one.
            for (int i = 0; i < child_count; i++) {
                View view = fl_preview.getChildAt(i);
                if (view instanceof SurfaceView) {
                    ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    margin.width = Math.round(camera_w);
                    margin.height = Math.round(camera_h);
                    // Only the left and bottom margins are cleared. The top and right margins are
                    // left as they were.
                    margin.leftMargin = 0;
                    margin.bottomMargin = 0;
                    view.setLayoutParams(margin);
                }
            }
        } else {
            int camera_w = getResources().getDimensionPixelOffset(R.dimen.ocft_dp_160);
            int camera_h = getResources().getDimensionPixelOffset(R.dimen.ocft_dp_120);
            // The small preview is 160x120 dp aligned top-right. Bottom is removed for the same
            // stretching reason as in the large layout.
            setParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            setParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            setParams.width = camera_w;
            setParams.height = camera_h;
            setParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            setParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            fl_preview.setLayoutParams(setParams);

            for (int i = 0; i < fl_preview.getChildCount(); i++) {
                View view = fl_preview.getChildAt(i);
                if (view instanceof SurfaceView) {
                    ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    margin.width = Math.round(camera_w);
                    margin.height = Math.round(camera_h);
                    margin.leftMargin = 0;
                    margin.bottomMargin = 0;
                    view.setLayoutParams(margin);
                    break;
                }
            }
        }

    }

    private void showPermissionDenyDialog(String permission, String permissionWarm) {
        if (PatchProxy.proxy(new Object[] { permission, permissionWarm }, this, changeQuickRedirect, false, 6492, new Class[] { String.class, String.class }, Void.TYPE).isSupport)
            return;
        // A single confirm button is used, and mClickListener handles the click. The dialog is
        // kept in mPermissionDialog so it can be reached later.
        mPermissionDialog = OcftDrDialogUtil.getCommonDialog(NewCertificationActivity.this, permissionWarm, "确认", null, mClickListener);
        // Touches outside the dialog do not close it, so the user has to press the button.
        mPermissionDialog.setCanceledOnTouchOutside(false);
        mPermissionDialog.show();
    }
}
