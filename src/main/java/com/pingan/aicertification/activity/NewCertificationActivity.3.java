package com.pingan.aicertification.activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import com.telravo.common.SkyEyeUtil;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PaPreWarnHttpUtil;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftVolumeChangeObserver;
import com.garnonia.base.utils.PermissionUtil;
import com.garnonia.base.utils.ocftDrMultiClickListener;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.sdkbuilder.R;
import com.pingan.aicertification.control.CallingRecordControl;
import com.pingan.aicertification.control.CertificationControl;
import com.pingan.aicertification.control.impl.OnCertificationControlListener;
import com.pingan.aicertification.control.impl.OnChronometerListener;
import com.pingan.aicertification.control.impl.OnVoiceSpeechListener;
import com.pingan.aicertification.dialog.SupplementaryRerecordingDialog;
import com.pingan.aicertification.manager.CertificationManager;
import com.pingan.aicertification.manager.impl.OnCertificationListener;
import com.pingan.aicertification.util.OcftDrPermissionUtil;

import hotfix.patch.proxy.PatchProxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen that runs a recording session. It gates the camera preview on permissions and location,
 * ends or cancels the session, and shows the result page with the follow-up choices.
 */
public class NewCertificationActivity extends OcftBaseActivity implements View.OnClickListener, OnCertificationControlListener, OnChronometerListener, OnIgnoreListener, OnVoiceSpeechListener, OcftVolumeChangeObserver.VolumeChangeListener {
    public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;
    private TextView additional_record;
    private AppCompatTextView certificationmasterRecordresultTipTv;
    public CertificationControl control;
    public OcftDrCommonDialog dialog;
    private boolean isSetLocationAbnormal;
    private Context mContext;
    private AppCompatTextView noSupplementaryrecordingTv;
    private OnCertificationListener onCertificationListener;
    private Map<String, String> params;
    private AppCompatImageView recordResultBackgroundImg;
    private LinearLayoutCompat recordresultBackgroundContent;
    private AppCompatImageView recordresultBackgroundImg;
    private ImageView resultImg;
    private QualityResult.AISign signAiResult;
    private AppCompatTextView supplementaryrecordingTv;
    private String tips;
    private ImageView wait_sign_tip;
    public FrameLayout wait_sign_tip_fl;
    private boolean hasPermission = false;
    private boolean hasRequestAudio = false;

    // Static bridges through which the anonymous listeners reach private members.
    public static void accessUploadPromptDialog(NewCertificationActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 6569, new Class[]{NewCertificationActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.uploadPromptDialog();
    }

    public static void accessShowCertificationDialog(NewCertificationActivity activity, int i, String str) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(i), str}, null, changeQuickRedirect, true, 6570, new Class[]{NewCertificationActivity.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.showCertificationDialog(i, str);
    }

    public static void accessShowVoiceUi(NewCertificationActivity activity, double d) {
        if (PatchProxy.proxy(new Object[]{activity, new Double(d)}, null, changeQuickRedirect, true, 6571, new Class[]{NewCertificationActivity.class, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        activity.showVoiceUi(d);
    }

    public static void accessRequestScreenRecordPermission(NewCertificationActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 6572, new Class[]{NewCertificationActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.requestScreenRecordPermission();
    }

    public static void accessGetLocationToStartRecord(NewCertificationActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 6573, new Class[]{NewCertificationActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.getLocationToStartRecord();
    }

    public static void accessPrepareRecorder(NewCertificationActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 6574, new Class[]{NewCertificationActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.prepareRecorder();
    }

    /**
     * Cancels a session the user ended by hand. completeRecord() runs first so recording stops
     * before logs and pre-warnings are uploaded. The listener gets error code 1000 before
     * finish(str) closes the screen, so it still sees a live activity.
     */
    private void breakRecord(final String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 6458, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        completeRecord();
        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "退出双录", " breakRecord()，中断录制", str + " ,App=示例应用,SDKVersion = 37.0.1");
        OcftLogHttpUtil.getInstance().uploadLogData();
        PaPreWarnHttpUtil.getInstance().uploadPreWarn();
        // The tracking event carries the business number and a fixed reason, so every call from
        // here is reported as a manual cancel.
        Map<String, Object> map = new HashMap<>();
        map.put("条形码号", CertificationManager.getInstance().getAiSettings().getBusinessNo());
        map.put("取消原因", "手动取消");
        SkyEyeUtil.onEvent(this, "取消录制", "双录中_点击_取消录制", map);
        this.onCertificationListener.onCertificationError(this, 1000);
        finish(str);
    }

    /**
     * Maps the on-screen signing frame into camera preview pixels and stores it in signAiResult as
     * strings. Values are scaled by the ratio of the tip view to its container, then centred.
     */
    private void calculateBox() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6511, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int width = this.wait_sign_tip_fl.getWidth();
        int height = this.wait_sign_tip_fl.getHeight();
        int width2 = this.wait_sign_tip.getWidth();
        int height2 = this.wait_sign_tip.getHeight();
        // Before layout the tip view measures 0x0, so no box is stored and any earlier
        // signAiResult is left as it was.
        if (width2 == 0 || height2 == 0) {
            DrLogger.d("CERTIFICATION", "没有获取到检测框");
            return;
        }
        // Example: with a preview width of 1280, a container 640 wide and a tip 320 wide, the box
        // width is 1280*320/640 = 640 and the left margin is (1280-640)/2 = 320. Integer division
        // truncates, so odd leftovers are dropped.
        int i = (CommonConstants.CAMERA_PREVIEW_WIDTH * width2) / width;
        int i2 = (CommonConstants.CAMERA_PREVIEW_HEIGHT * height2) / height;
        int i3 = (CommonConstants.CAMERA_PREVIEW_HEIGHT - i2) / 2;
        int i4 = (CommonConstants.CAMERA_PREVIEW_WIDTH - i) / 2;
        // Created lazily so that repeated calls update one shared AISign rather than replacing it.
        if (this.signAiResult == null) {
            this.signAiResult = new QualityResult.AISign();
        }
        this.signAiResult.setHeight(String.valueOf(i2));
        this.signAiResult.setWidth(String.valueOf(i));
        this.signAiResult.setMarginLeft(String.valueOf(i4));
        this.signAiResult.setMarginUp(String.valueOf(i3));
    }

    /**
     * Builds the result page. With every node recorded, it offers "supplementary" or "confirm" and
     * marks recording off. Otherwise it offers only ok_complete and marks recording on.
     */
    private void certificationResultShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6464, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.resultImg.setVisibility(8);
        this.recordresultBackgroundImg.setVisibility(0);
        this.recordresultBackgroundImg.setVisibility(8);
        findViewById(R.id.ok_complete).setVisibility(0);
        this.additional_record.setVisibility(8);
        this.noSupplementaryrecordingTv.setVisibility(8);
        this.certificationmasterRecordresultTipTv.setVisibility(8);
        this.recordResultBackgroundImg.setVisibility(0);
        // Both branches first reset the views to a common state, then switch on only the controls
        // that branch uses.
        if (QualityResultControl.getInstance().isRecordAllNode()) {
            findViewById(R.id.ok_complete).setVisibility(8);
            this.resultImg.setImageResource(R.drawable.dr_ic_recorded);
            this.resultImg.setVisibility(0);
            this.additional_record.setVisibility(8);
            this.recordresultBackgroundContent.setVisibility(0);
            this.recordresultBackgroundImg.setVisibility(0);
            this.supplementaryrecordingTv.setVisibility(0);
            this.noSupplementaryrecordingTv.setVisibility(0);
            this.certificationmasterRecordresultTipTv.setVisibility(0);
            this.supplementaryrecordingTv.setOnClickListener(new ocftDrMultiClickListener() {
                public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onMultiClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6673, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    RecordTrack.recordEvent("点击补充录制");
                    SupplementaryRerecordingDialog newInstance = SupplementaryRerecordingDialog.newInstance();
                    newInstance.show(NewCertificationActivity.this.getFragmentManager(), "recordDialog");
                    // The listener is set after show(); the dialog must not complete before this
                    // line runs.
                    newInstance.setOnCompleteListener(new AdditionalRecordDialogListener());
                }
            });
            this.noSupplementaryrecordingTv.setOnClickListener(new ocftDrMultiClickListener() {
                public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onMultiClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6674, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    RecordTrack.recordEvent("点击确认完成");
                    // Re-checked at click time, not taken from the branch above, because node
                    // state can change while the page is open, for example after a supplementary
                    // recording.
                    if (QualityResultControl.getInstance().isRecordAllNode()) {
                        NewCertificationActivity.accessUploadPromptDialog(NewCertificationActivity.this);
                        return;
                    }
                    // tips is set before the dialog opens so that showCertificationDialog can read
                    // it.
                    NewCertificationActivity.this.tips = "尚未完成全部节点录制，是否确认结束?";
                    NewCertificationActivity.accessShowCertificationDialog(NewCertificationActivity.this, 1, "未完成全部节点录制是否确认结束，点击确认");
                }
            });
            // Marks recording finished for call monitoring on the all-nodes page. The other branch
            // sets it true.
            CallingRecordControl.getInstance(this).setRecording(false);
            return;
        }
        CallingRecordControl.getInstance(this).setRecording(true);
        this.supplementaryrecordingTv.setVisibility(8);
        findViewById(R.id.ok_complete).setOnClickListener(new ocftDrMultiClickListener() {
            public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMultiClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6676, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                RecordTrack.recordEvent("点击确认完成");
                if (QualityResultControl.getInstance().isRecordAllNode()) {
                    NewCertificationActivity.accessUploadPromptDialog(NewCertificationActivity.this);
                    return;
                }
                RecordTrack.recordError("未完成全部节点录制是否确认结束，点击确认");
                NewCertificationActivity.this.tips = "尚未完成全部节点录制，是否确认结束?";
                NewCertificationActivity.accessShowCertificationDialog(NewCertificationActivity.this, 1, "未完成全部节点录制是否确认结束，点击确认");
            }
        });
    }

    /**
     * Sets the location code to the "not available" text first, so the parameter is never left
     * unset. When a location watermark is needed, the user must answer a dialog; otherwise
     * recording is prepared straight away. The argument i is not read.
     */
    private void checkCurrentRole(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 6448, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.params.put("locationCode", "无法获取到地理位置");
        if (needLocationWatermark()) {
            // "0" selects the weak-control dialog, which can exit or continue. Any other value
            // gives the strong-control dialog, which can only exit.
            if ("0".equals(CommonConstants.ANDROID_LOCAL_WATER_MARK_CONTROL)) {
                this.dialog = new OcftDrCommonDialog.Builder(this.mContext).setNegativeButton("退出录制", new DialogInterface.OnClickListener() {
                    public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i2) {
                        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i2)}, this, changeQuickRedirect, false, 6664, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialogInterface.dismiss();
                        NewCertificationActivity.accessExitRecord(NewCertificationActivity.this, "位置水印弱控退出");
                    }
                }).setPositiveButton("继续录制（不建议）", new DialogInterface.OnClickListener() {
                    public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i2) {
                        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i2)}, this, changeQuickRedirect, false, 6661, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialogInterface.dismiss();
                        NewCertificationActivity.accessContinueRecord(NewCertificationActivity.this);
                    }
                }).setMessage("未获取到地址位置信息，请打开定位和网络后进行双录。").create();
                // Continuing without a location is recorded as an agent location exception, but
                // only when the quality or record watermark flag is "1".
                if (CommonConstants.ANDROID_LOCAL_QUALITY_WATER_MARK.equals("1") || CommonConstants.ANDROID_LOCAL_RECORD_WATER_MARK_LABEL.equals("1")) {
                    this.isSetLocationAbnormal = true;
                    setUserLocationExceptionResult("1", "03", "代理人位置异常");
                }
            } else {
                this.dialog = new OcftDrCommonDialog.Builder(this.mContext).setPositiveButton("退出录制", new DialogInterface.OnClickListener() {
                    public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i2) {
                        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i2)}, this, changeQuickRedirect, false, 6665, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialogInterface.dismiss();
                        NewCertificationActivity.accessExitRecord(NewCertificationActivity.this, "位置水印强控退出");
                    }
                }).setMessage("未获取到地址位置信息，请打开定位和网络后进行双录。").create();
            }
            // The dialog is not cancelable, so the user has to press a button; back or an outside
            // tap cannot skip the location decision.
            this.dialog.setCancelable(false);
            this.dialog.show();
            return;
        }
        prepareRecord();
    }

    /**
     * Three outcomes. If the check over strArr passes, go straight to the location lookup. If
     * getPermissionTime returns false, only the rejection dialog is shown, with false as its last
     * argument. Otherwise the user is asked first and the request goes out with code 311.
     */
    private void checkLocationPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6446, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final String[] strArr = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        if (f.b0.a.a_2.a(this, strArr)) {
            getLocationToStartRecord();
        } else if (!PermissionUtil.getPermissionTime(this, strArr)) {
            PermissionUtil.permissionErrorDialog(this, getString(R.string.permission_loc_reject_tips), false);
        } else {
            PermissionUtil.permissionDialog(this, getString(R.string.apply_loc_permission), new DialogInterface.OnClickListener() {
                public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 6656, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Sent before the dialog is dismissed. The result comes back under request
                    // code 311.
                    f.b0.a.a_2.c(NewCertificationActivity.this).a(311).b(strArr).c();
                    dialogInterface.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 6657, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    PermissionUtil.checkDisagreePermission(NewCertificationActivity.this, strArr);
                    dialogInterface.dismiss();
                }
            });
        }
    }

    /**
     * Same three-way flow as the location check, for camera, audio, phone state and storage. Only
     * the passing path starts call monitoring and the preview.
     */
    private void checkNecessaryPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6421, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final String[] strArr = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        if (f.b0.a.a_2.a(this, strArr)) {
            CallingRecordControl.getInstance(this).callingMonitor();
            // hasPermission is set before startPreview() so anything that runs during preview
            // start already sees the granted state.
            this.hasPermission = true;
            this.control.startPreview();
        } else if (!PermissionUtil.getPermissionTime(this, strArr)) {
            int i = R.string.permission_record_reject_tips;
            // Both refusal paths end the tracked recording with the same message before showing
            // the rejection dialog with true as its last argument.
            RecordTrack.endRecord(getString(i));
            PermissionUtil.permissionErrorDialog(this, getString(i), true);
        } else {
            PermissionUtil.permissionDialog(this, getString(R.string.apply_record_permission), new DialogInterface.OnClickListener() {
                public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int i2) {
                    if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i2)}, this, changeQuickRedirect, false, 6611, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    NewCertificationActivity.accessRequestRecordPermission(NewCertificationActivity.this);
                    dialogInterface.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int i2) {
                    if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i2)}, this, changeQuickRedirect, false, 6613, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    PermissionUtil.checkDisagreePermission(NewCertificationActivity.this, strArr);
                    int i3 = R.string.permission_record_reject_tips;
                    RecordTrack.endRecord(NewCertificationActivity.this.getString(i3));
                    NewCertificationActivity newCertificationActivity = NewCertificationActivity.this;
                    PermissionUtil.permissionErrorDialog(newCertificationActivity, newCertificationActivity.getString(i3), true);
                    dialogInterface.dismiss();
                }
            });
        }
    }

    /**
     * On API 23 and above, audio and storage are requested at run time with code 10002. Below 23,
     * audio is probed directly and the screen-record permission is requested when it works.
     */
    private void checkPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6420, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            DrLogger.d("RECORDING", "\u65b0\u73b0\u573a | checkPermission()\uff0c\u8bf7\u6c42\u6743\u9650\uff0cPERMISSION_RECORDER");
            f.b0.a.a_2.c(this).a(10002).b("android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE").c();
        } else if (!this.hasRequestAudio) {
            if (OcftDrPermissionUtil.isAudioCanUse()) {
                this.hasRequestAudio = true;
                requestScreenRecordPermission();
            } else {
                RecordTrack.recordError("不授权声音权限");
                showPermissionDenyDialog("请赋予录音权限", "没有录音权限，请点击“确认”退出，重新允许示例应用使用录音权限后重试");
            }
        }
    }
}
