package com.pingan.aicertification.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.telravo.common.SkyEyeUtil;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PaPreWarnHttpUtil;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.bean.CertificateDetectionResults;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.service.ScreenRecorderService;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftVolumeChangeObserver;
import com.garnonia.base.utils.SPUtils;
import com.garnonia.base.utils.TimeUtil;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.base.widget.VoiceTipTxtView;
import com.garnonia.sdkbuilder.R;
import com.pingan.aicertification.control.CertificationControl;
import com.pingan.aicertification.control.CommandControl;
import com.pingan.aicertification.control.impl.OnCertificationControlListener;
import com.pingan.aicertification.control.impl.OnChronometerListener;
import com.pingan.aicertification.control.impl.OnVoiceSpeechListener;
import com.pingan.aicertification.manager.CertificationManager;
import com.pingan.aicertification.manager.impl.OnCertificationListener;

import hotfix.patch.proxy.PatchProxy;
import java.util.HashMap;
import java.util.Map;

public class NewCertificationActivity extends OcftBaseActivity implements View.OnClickListener, OnCertificationControlListener, OnChronometerListener, OnIgnoreListener, OnVoiceSpeechListener, OcftVolumeChangeObserver.VolumeChangeListener {

    public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;
    public int bottomHeight;
    private Button btnStartIdentify;
    private TextView cancel_identify;
    private LinearLayout certification_detection_layout;
    public CertificationControl control;
    private CertificateDetectionResults detectionResults;
    private OcftDrCommonDialog dialogLoading;
    public double difference;
    private FrameLayout first_entry;
    private FrameLayout flIdentifyBefore;
    public int height;
    private TextView identify_timeSkip;
    private LinearLayout identify_verification_layout;
    public boolean isScroll;
    private ImageView ivVerificationLoading;
    private ImageView ivVerificationState;
    public int lineCount;
    public int lineHeight;
    private MediaProjection mediaProjection;
    private OnCertificationListener onCertificationListener;
    private Map<String, String> params;
    private MediaProjectionManager projectionManager;
    private Button reVerify;
    private TextView recognitionTipTV;
    private TextView recognition_count_down_tip;
    private TextView recognition_result;
    private FrameLayout recognition_result_success_fl;
    private LinearLayout recognition_result_tip_ll;
    private TextView recognition_word;
    private boolean rl_preLoad_flag;
    public int scrollPosition;
    private FrameLayout speech_recognition;
    private TextView speed_person;
    private RelativeLayout speed_recognition_content;
    private TextView speed_word_tip;
    private TextView start_text;
    private Button stillRecordIdentify;
    private String tips;
    public int totalHeight;
    private TextView tvVerificationError;
    private TextView tvVerificationLoading;
    private TextView tvVerificationTip;
    private TextView tv_location;
    private TextView tv_locationSmall;
    private TextView tv_recordTimeSmall;
    private VoiceTipTxtView tv_word_content;
    private boolean empIdVerifyComplete = true;
    private boolean departureEmpIdComplete = true;
    private boolean empLicensedVerifyComplete = true;
    private boolean secondIdVerifyComplete = true;
    private boolean secondLicensedVerifyComplete = true;
    private String isVerifyForceControl = "N";
    private String isLicensedForceControl = "N";
    private String checkControl = "Y";

    public void hideBottomUIMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6402, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only API levels 12 to 18 use the decor-view flag; 19 and up set the flags on the window
        // attributes instead, and 11 or below changes nothing.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            getWindow().getDecorView().setSystemUiVisibility(8);
        } else if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.systemUiVisibility = 2050;
            window.setAttributes(attributes);
        }
    }

    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6531, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posted to the UI thread so this can be called from any thread. The dialog is dismissed
        // only while the activity is neither finishing nor destroyed, so a dismiss never reaches a
        // window that is already gone.
        runOnUiThread(new Runnable() {
            public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6713, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (NewCertificationActivity.this != null && !NewCertificationActivity.this.isFinishing() && !NewCertificationActivity.this.isDestroyed() && NewCertificationActivity.this.dialogLoading != null) {
                    NewCertificationActivity.this.dialogLoading.dismiss();
                }
            }
        });
    }

    public void hideLocationWatermark() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6534, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The view is hidden only when the label is "1"; any other value leaves its visibility as
        // it was.
        if ("1".equals(CommonConstants.ANDROID_LOCAL_RECORD_WATER_MARK_LABEL)) {
            this.tv_location.setVisibility(8);
        }
    }

    public void hideSmallLocationWatermark() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6535, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if ("1".equals(CommonConstants.ANDROID_LOCAL_RECORD_WATER_MARK_LABEL)) {
            this.tv_locationSmall.setVisibility(8);
        }
    }

    /**
     * Rebinds the verification views and resets the force-control strings on every call. The
     * completion flags are never set back to true here, so a check that was pending stays pending
     * across calls. Requires params and certification_detection_layout to be set beforehand.
     */
    public void initIdentifyVerification() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6403, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        detectionResults = new CertificateDetectionResults();
        isVerifyForceControl = "N";
        isLicensedForceControl = "N";
        checkControl = "Y";
        identify_verification_layout = (LinearLayout) findViewById(R.id.identify_verification_layout);
        flIdentifyBefore = (FrameLayout) findViewById(R.id.fl_identify_before);
        btnStartIdentify = (Button) findViewById(R.id.btn_start_identify);
        ivVerificationState = (ImageView) findViewById(R.id.iv_identify_verification_state);
        ivVerificationLoading = (ImageView) findViewById(R.id.iv_identify_verification_Loading);
        tvVerificationLoading = (TextView) findViewById(R.id.tv_identify_verification_Loading);
        tvVerificationTip = (TextView) findViewById(R.id.identify_verification_tip);
        tvVerificationError = (TextView) findViewById(R.id.identify_verification_error);
        reVerify = (Button) findViewById(R.id.btn_re_identify);
        stillRecordIdentify = (Button) findViewById(R.id.stillRecord_identify);
        cancel_identify = (TextView) findViewById(R.id.cancel_identify);
        identify_timeSkip = (TextView) findViewById(R.id.identify_timeSkip);
        start_text = (TextView) findViewById(R.id.btn_start_text);
        // With identifyVerification "N" the method returns before any completion flag or control
        // string is derived, and detection is shown directly.
        if ("N".equals(params.get("identifyVerification"))) {
            identify_verification_layout.setVisibility(View.GONE);
            certification_detection_layout.setVisibility(View.VISIBLE);
            return;
        }
        // A check is pending only when its AI switch is on and its request parameter is exactly
        // "1". Second-agent checks also need isSecondEmp.
        if (CommonConstants.getAiCheckByIndex(2)) {
            if ("1".equals(params.get("cerauthEmp"))) {
                empIdVerifyComplete = false;
            }
            if ("1".equals(params.get("departureCerauthEmp"))) {
                departureEmpIdComplete = false;
            }
            if ("1".equals(params.get("cerauthEmpSecond")) && CommonConstants.isSecondEmp) {
                secondIdVerifyComplete = false;
            }
        }
        if (CommonConstants.getAiCheckByIndex(8)) {
            if ("1".equals(params.get("licensedEmp"))) {
                empLicensedVerifyComplete = false;
            }
            if ("1".equals(params.get("licensedEmpSecond")) && CommonConstants.isSecondEmp) {
                secondLicensedVerifyComplete = false;
            }
        }
        if (TextUtils.equals("1", CommonConstants.CERTIFICATE_DETECTION_CONTROL)) {
            isVerifyForceControl = "Y";
        } else {
            isVerifyForceControl = "N";
        }
        if (TextUtils.equals("1", CommonConstants.PRATISING_CERT_DETECT_CONTROL)) {
            isLicensedForceControl = "Y";
        } else {
            isLicensedForceControl = "N";
        }
        // At most two control requests are made: "2" covers licence checks and "1" covers the ID
        // checks.
        if (!empIdVerifyComplete || !departureEmpIdComplete || !secondIdVerifyComplete) {
            getIDVerifyControl("1", "1");
        }
        if (!empLicensedVerifyComplete || !secondLicensedVerifyComplete) {
            getIDVerifyControl("2", "1");
        }
        // The first pending check in this order sets the prompt. With nothing pending, start_text
        // keeps its current text.
        if (!empIdVerifyComplete) {
            start_text.setText("为加强双录视频质量，系统将在双录前进行代理人证件检测");
        } else if (!departureEmpIdComplete) {
            start_text.setText("为加强双录视频质量，系统将在双录前进行离职代理人主管证件检测");
        } else if (!empLicensedVerifyComplete) {
            start_text.setText("为加强双录视频质量，系统将在双录前进行主代理人执业证检测");
        } else if (!secondIdVerifyComplete) {
            start_text.setText("为加强双录视频质量，系统将在双录前进行辅代理人证件检测");
        } else if (!secondLicensedVerifyComplete) {
            start_text.setText("为加强双录视频质量，系统将在双录前进行辅代理人执业证检测");
        }
    }

    @Override
    public void initScrollData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6496, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isScroll = false;
        height = tv_word_content.getHeight();
        lineCount = tv_word_content.getLineCount();
        lineHeight = tv_word_content.getLineHeight();
        // totalHeight is the full text height, bottomHeight the visible height. difference is the
        // number of lines that must scroll. For example, 20 lines of 40 px in a 500 px view give
        // ceil((800 - 500) / 40) = ceil(7.5) = 8. Text that fits gives zero or less. The math is
        // in double, so a zero lineHeight yields an infinity or NaN rather than an exception.
        totalHeight = lineCount * lineHeight;
        bottomHeight = height;
        scrollPosition = 0;
        difference = Math.ceil((((double) totalHeight) - ((double) bottomHeight)) / ((double) lineHeight));
    }

    public void initVoiceRecognitionUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6498, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tv_recordTimeSmall.setVisibility(View.VISIBLE);
        showSmallLocationWatermark();
        speech_recognition.setVisibility(View.VISIBLE);
        first_entry.setVisibility(View.VISIBLE);
        speed_recognition_content.setVisibility(View.GONE);
        recognition_result_tip_ll.setVisibility(View.GONE);
        recognition_result_success_fl.setVisibility(View.GONE);
        recognition_count_down_tip.setVisibility(View.GONE);
        speed_person.setText("");
        speed_word_tip.setText("");
        recognition_word.setText("");
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP. All four views share the stored "VoiceTxtSize",
        // and 16 is used when it is absent.
        recognition_word.setTextSize(2, SPUtils.getInstance(this, "pa_recorded").getFloat("VoiceTxtSize", 16.0f));
        recognitionTipTV.setTextSize(2, SPUtils.getInstance(this, "pa_recorded").getFloat("VoiceTxtSize", 16.0f));
        recognition_result.setTextSize(2, SPUtils.getInstance(this, "pa_recorded").getFloat("VoiceTxtSize", 16.0f));
        speed_word_tip.setTextSize(2, SPUtils.getInstance(this, "pa_recorded").getFloat("VoiceTxtSize", 16.0f));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 6491, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // 10003 is the request code used for the screen-capture permission, as the logs below
        // show. -1 is Activity.RESULT_OK.
        if (requestCode == 10003) {
            if (resultCode == -1) {
                DrLogger.d("RECORDING", "新现场 | onActivityResult()，请求录屏权限成功");
                // From API 29 a MediaProjection must be obtained inside a foreground service, so
                // the projection arrives later through the callback. The callback is registered
                // before the service starts so it is already in place when the service delivers
                // the projection.
                if (Build.VERSION.SDK_INT >= 29) {
                    ScreenRecorderService.setScreenRecordCallBack(new ScreenRecorderService.ScreenRecordCallBack() {
                        public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onMediaProjection(MediaProjection mediaProjection) {
                            if (PatchProxy.proxy(new Object[]{mediaProjection}, this, changeQuickRedirect, false, 6685, new Class[]{MediaProjection.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Both branches apply the same order: store the projection, hand it to
                            // control, register control with CommandControl, then prepareRecorder.
                            // The recorder should not be prepared before the control holds the
                            // projection.
                            NewCertificationActivity.this.mediaProjection = mediaProjection;
                            NewCertificationActivity.this.control.setMediaProjection(mediaProjection);
                            CommandControl.getInstance().setCertificationControl(NewCertificationActivity.this.control);
                            NewCertificationActivity.this.prepareRecorder();
                        }
                    });
                    Intent serviceIntent = new Intent(this, ScreenRecorderService.class);
                    serviceIntent.putExtra("resultCode", resultCode);
                    // The service receives the raw result code and the permission intent, because
                    // the projection is created there and not here.
                    serviceIntent.putExtra("mediaProjectionIntent", intent);

                    startForegroundService(serviceIntent);
                } else {
                    this.mediaProjection = this.projectionManager.getMediaProjection(resultCode, intent);
                    this.control.setMediaProjection(this.mediaProjection);
                    CommandControl.getInstance().setCertificationControl(this.control);
                    prepareRecorder();
                }
            } else {
                // A refusal is logged, reported as pre-warn E00203 and tracked before the deny
                // dialog is shown.
                DrLogger.d("RECORDING", "新现场 | onActivityResult()，请求录屏权限失败");
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "请求录屏权限", "获取权限失败(点击取消)", TimeUtil.getTimeStr());
                PaPreWarnHttpUtil.getInstance().addPreWarn("E00203");
                showPermissionDenyDialog("请赋予屏幕录制权限", "没有权限无法录制视频，请点击“确认”退出，重新允许富尔使用录屏权限后重试");
                RecordTrack.recordError("不授权录屏权限");
            }
        }
    }

    /**
     * isBackKey only selects which exit source is recorded. Both the physical back key and the
     * top-left button go through the same confirmation.
     */
    public void onBackEvent(final boolean isBackKey) {
        if (PatchProxy.proxy(new Object[]{new Byte(isBackKey ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 6456, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // rl_preLoad_flag chooses the wording, so an exit during loading gets a different message.
        if (this.rl_preLoad_flag) {
            tips = "系统正在加载中，确认退出？";
        } else {
            tips = "将退出视频录制";
        }
        OcftDrCommonDialog.Builder builder = new OcftDrCommonDialog.Builder(this);
        builder.setMessage(tips);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 6666, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                dialogInterface.dismiss();
                Map<String, Object> hashMap = new HashMap<>();
                hashMap.put("条形码号", CertificationManager.getInstance().getAiSettings().getBusinessNo());
                hashMap.put("取消原因", "手动取消");
                SkyEyeUtil.onEvent(NewCertificationActivity.this, "取消录制", "非双录中_点击_取消录制", hashMap);
                // Error code 1000 is reported to the listener before the exit source is recorded
                // and before finishRecord runs. onCertificationListener must be set by the time
                // the user confirms.
                NewCertificationActivity.this.onCertificationListener.onCertificationError(NewCertificationActivity.this, 1000);
                if (isBackKey) {
                    RecordTrack.recordError("点击物理返回按键");
                } else {
                    RecordTrack.recordError("点击左上角退出按钮");
                }
                NewCertificationActivity.this.finishRecord("手动取消");
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 6667, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
        // This runs right after the dialog is shown, whatever the user later chooses, so queued
        // pre-warnings are uploaded even if the exit is cancelled.
        PaPreWarnHttpUtil.getInstance().uploadPreWarn();
    }


}
