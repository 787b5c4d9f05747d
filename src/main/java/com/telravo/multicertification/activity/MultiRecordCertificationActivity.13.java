package com.telravo.multicertification.activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.brirovan.remoterecordersdk.ai.StreamControl;
import com.brirovan.remoterecordersdk.util.CheckAudioDbManager;
import com.telravo.common.buriedpoint.OrderMakeRateEventInfo;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.continuerecord.ContinueRecordManager;
import com.telravo.common.control.CallingRecordControl;
import com.telravo.common.util.MemoryMonitor;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.telravo.common.util.PaPreWarnHttpUtil;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.bean.Command;
import com.garnonia.base.dialogfgt.VoiceTxtSizeDialogFgt;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.manager.impl.OnStateListener;
import com.garnonia.base.receiver.HeadsetDetecReceiver;
import com.garnonia.base.result.EnvironmentDetection;
import com.garnonia.base.service.ScreenRecorderService;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.FastClickUtil;
import com.garnonia.base.utils.LogStatusUtilManager;
import com.garnonia.base.utils.OcftVolumeChangeObserver;
import com.garnonia.base.utils.TimeUtil;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.base.widget.VoiceTipTxtView;
import com.garnonia.sdkbuilder.R;
import com.pingan.location.HostLocationManager;

import app.recording.location.CertificationListener;
import app.recording.location.LocationRecorder;
import app.recording.location.RecordUserRole;
import app.facecompare.RecordConfigHolder;
import app.facecompare.RecordCommandHandler;
import app.facecompare.FaceComparisonManager;
import app.facecompare.RemoteDetector;
import app.facecompare.RemoteSameFrameDetector;
import app.face.listener.TimeListener;
import app.message.callback.MessageCallback2;
import jalnoza.command.BroadcastCommand2;
import jalnoza.command.RecordFlow;
import app.speech.AacPreloader;
import app.window.WindowFlagHelper;
import app.dialog2.RerecordDialogFragment;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Full-screen activity for the multi-party recording flow. It covers identity checks, environment
 * detection, screen-capture permission, pause and resume, and exit. Many listeners route into it,
 * and onDestroy releases what onCreate set up.
 */
public class MultiRecordCertificationActivity extends OcftBaseActivity implements View.OnClickListener,
        TimeListener, OnIgnoreListener, OnStateListener, MessageCallback2, LocationRecorder.LocationSender {

    public static hotfix.patch.proxy.ChangeQuickRedirect $PatchChange;
    public RecordCommandHandler detectionController;
    public boolean flowType;
    public String exitTipMessage;
    public WindowFlagHelper recordTool;
    /**
     * Static and volatile, so every instance and thread sees one value. While it is set, tapping
     * pause shows the in-call toast instead of resuming.
     */
    public static volatile boolean forceStopped = false;
    public boolean beforeRecordShown = false;
    /**
     * Static, so it outlives the activity. onDestroy sets it to null.
     */
    public static CertificationListener callback;

    public List<Map<String, String>> detectResults = new ArrayList<>();
    //申请录屏相关参数
    public Context appContext;
    public MediaProjectionManager projectionManager;
    public MediaProjection mediaProjection;

    public Handler handler;
    public HostLocationManager locationManager;

    public FaceComparisonManager controlPresenter;
    public ContinueRecordManager continueRecordManager;
    public boolean initFailed;
    public HeadsetDetecReceiver headsetReceiver;
    public OcftVolumeChangeObserver volumeObserver;

    public EnvironmentDetection environmentDetection;

    public Command command;
    public Map<String, String> recordParams;
    public String extraInfo;
    public float brightness;
    public MemoryMonitor memoryMonitor;
    public VoiceTipTxtView voiceTipView;
    public CallingRecordControl callingRecordControl;
    public LinearLayout attachLayout;
    public RecyclerView recyclerView;
    public RemoteSameFrameDetector engineSettings;
    public RemoteDetector cameraController;
    public boolean voicePassed;
    public CheckAudioDbManager audioDbManager;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, $PatchChange, false, 1216, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10003, the screen-capture permission request, is handled. Any other
        // code is ignored.
        switch (requestCode) {
            case 10003:
                if (resultCode == RESULT_OK) {
                    DrLogger.d("RECORDING", "全程录屏 | onActivityResult()，请求录屏权限成功");
                    //1.获取mediaProjection
                    if (Build.VERSION.SDK_INT >= 29) {
                        //此时为Android10以上需要使用前台Service来获取mediaProjection
                        //设置录屏Service回调，在Service里面可以获取到mediaProjection
                        ScreenRecorderService.setScreenRecordCallBack(new ScreenRecorderService.ScreenRecordCallBack() {
                            @Override
                            public void onMediaProjection(MediaProjection mediaProjection) {
                                MultiRecordCertificationActivity.this.mediaProjection = mediaProjection;
                            }
                        });

                        // The callback is registered before the service starts, so the projection
                        // the service delivers has somewhere to go. Until that callback fires,
                        // mediaProjection stays null.
                        Intent intent = new Intent(this, ScreenRecorderService.class);
                        intent.putExtra("resultCode", resultCode);
                        intent.putExtra("mediaProjectionIntent", data);
                        // From API 29 the projection is built inside a foreground service. The
                        // permission result code and intent are passed along for that purpose.
                        startForegroundService(intent);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Below API 29 the projection is taken directly from the manager. Below
                        // Lollipop neither branch runs and mediaProjection stays null.
                        mediaProjection = projectionManager.getMediaProjection(resultCode, data);
                    }
                } else {
                    // A denial is logged and raised as a pre-warning before the exit dialog is
                    // shown.
                    DrLogger.d("RECORDING", "全程录屏 | onActivityResult()，请求录屏权限失败");
                    //日志上传记录
                    OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "请求录屏权限", "获取权限失败(点击取消)", TimeUtil.getTimeStr());
                    //预警项记录
                    PaPreWarnHttpUtil.getInstance().addPreWarn("E00203");
                    showPermissionDenyDialog("请赋予屏幕录制权限", "没有权限无法录制视频，请点击“确认”退出，重新允许示例应用使用录屏权限后重试");
                }
                break;
            default:
                break;
        }

    }

    public void onBackEvent() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, $PatchChange, false, 1147, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // If flowType is set, or a non-default user role already has a command, exit goes through
        // postRoleUpdate(0) with a no-save warning. Otherwise a local confirm dialog appears, and
        // confirming it ends the recording as a manual cancel.
        if (flowType || (!RecordUserRole.getInstance().isDefaultUserType() && null != command)) {
            exitTipMessage = "将退出视频录制，且不保存录制数据?";
            postRoleUpdate(0);
        } else {
            OcftDrCommonDialog.Builder builder = new OcftDrCommonDialog.Builder(getActivity());
            builder.setMessage("将退出视频录制");
            builder.setPositiveButton("确认",
                    new DialogInterface.OnClickListener() {
                        public static hotfix.patch.proxy.ChangeQuickRedirect $PatchChange;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, $PatchChange, false, 1358, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            dialog.dismiss();
                            breakRecord("手动取消");
                        }
                    });
            builder.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        public static hotfix.patch.proxy.ChangeQuickRedirect $PatchChange;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, $PatchChange, false, 1359, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        }

        // This runs on every back event, in either branch, before the user answers any dialog.
        PaPreWarnHttpUtil.getInstance().uploadPreWarn();
    }

    @Override
    public void onClick(View v) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{v}, this, $PatchChange, false, 1148, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rapid repeat taps are dropped before dispatch, so one gesture cannot start verification
        // or detection twice.
        if (FastClickUtil.isFastClick(v)) {
            return;
        }
        int i = v.getId();
        if (i == R.id.iv_back) {/** 点击退出按钮 **/
            RecordTrack.recordError("点击左上角退出按钮");
            onBackEvent();

        } else if (i == R.id.btn_start_identify)  {
            identifyVerificationStart();

        } else if (i == R.id.btn_re_identify) {
            identifyVerificationStart();

        } else if (i == R.id.stillRecord_identify) {
            identifyVerificationConfirm();

        } else if (i == R.id.cancel_identify) {
            finish();

        } else if (i == R.id.btn_start_detection)  {
            /** 开始检测环境 **/
            RecordTrack.recordEvent("点击开始检测环境");
            checkAudioPermission2();

        } else if (i == R.id.redetect)  {
            /** 开始检测环境 **/
            if (detectResults!=null && detectResults.size()>0) {
                detectResults.clear();
            }
            RecordTrack.recordEvent("点击开始检测环境");
            checkAudioPermission2();

        } else if (i == R.id.stillRecord)  {
            // Recording only goes ahead directly when the voice check passed. Otherwise a dialog
            // asks first, passing the current brightness.
            if (voicePassed) {
                finishDetectionPrepareRecord();
            } else {
                showVoiceNoPassDialog(brightness);
            }

        } else if (i == R.id.cancelRecord) {
            RecordTrack.recordError("点击取消录制");
            breakRecord("手动取消");

        } else if (i == R.id.additional_record) {
            /** 补录录制 start **/
            RerecordDialogFragment dialog = RerecordDialogFragment.newInstance();
            dialog.show(getFragmentManager(), "recordDialog");
            dialog.setListener(new DialogButtonHandler());
            /** 补录录制 end **/

        } else if (i == R.id.tv_voice_size) {
            VoiceTxtSizeDialogFgt fgt = new VoiceTxtSizeDialogFgt();
            fgt.setOnSizeSaveListener(voiceTipView);
            fgt.show(getSupportFragmentManager(), "android");

        } else if (i == R.id.iv_pause) {
            // Resuming hides the pause overlay and clears the stop flag. The current recording is
            // restarted only when beforeRecordShown is false.
            if (!forceStopped) {
                attachLayout.setVisibility(View.GONE);
                StreamControl.isStopRecord = false;
                forceStopped = false;
                PaLogger.d("录制继续");
                if (!beforeRecordShown) {
                    RecordFlow.getInstance().startCurrent(); // 恢复当前录制
                    beforeRecordShown = false;
                }

            } else {
                PAFFToast.showCenter("正在通话中...");
            }

        } else if (i == R.id.cancel_continue_record)  {
            exitTipMessage = "将退出视频录制，且不保存录制数据?";
            postRoleUpdate(0);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{newConfig}, this, $PatchChange, false, 1212, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        DrLogger.d("RECORDING", "新远程 | onConfigurationChanged");
        // Leaving landscape while both flowType and forceStopped are set stops the current
        // recording and shows the overlay. The pause button hides that overlay again.
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            if (flowType && MultiRecordCertificationActivity.forceStopped) {/** 双录过程中 **/
                /*
                 * 暂停当前录制
                 */
                RecordFlow.getInstance().stopCurrent();
                StreamControl.isStopRecord = true;
                attachLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{savedInstanceState}, this, $PatchChange, false, 1113, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        DrLogger.d("LIFECYCLE", "MultiRecordCertificationActivity | onCreate");

        // With no face-detect config the activity cannot run. The pre-warning is uploaded at once
        // because the activity finishes right away, and initFailed tells onDestroy to skip
        // releasing parts that were never created.
        if (RecordConfigHolder.getInstance().getFaceDetectConfig() == null) {
            initFailed = true;
            //预警项记录
            PaPreWarnHttpUtil.getInstance().addPreWarn("E00302");
            PaPreWarnHttpUtil.getInstance().uploadPreWarn();
            finish();
            return;
        }

        OrderMakeRateEventInfo.setRecordMode("新远程");
        RecordTrack.reportEventOrderMakeRate(new OrderMakeRateEventInfo("进入录制界面"));
        LogStatusUtilManager.setRecordStatus("1");

        this.appContext = this;
        environmentDetection = new EnvironmentDetection();
        this.initData();
        // Both window flags are added before the layout is inflated.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ocft_activity_mutil_two_certification);
        recordTool.applyFlags(this);
        initView();
        initIdentifyVerification();
        initEvent();

        hideBottomUIMenu();
        //请求定位
        locationManager = new HostLocationManager();
        getLifecycle().a(locationManager);
        checkNecessaryPermission();
        //内存管理更新
        initMemoryMonitor();
        //双录类型
        RecordTrack.recordEvent(!"N".equals(recordParams.get("identifyVerification"))
                ? "代理人证件检测" : "环境检测");

    }

    @Override
    public void onDestroy() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, $PatchChange, false, 1211, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // This is the early exit for a failed init. The code below dereferences handler,
        // volumeObserver and audioDbManager without null checks, and those are only set on a full
        // onCreate.
        if (initFailed) {
            return;
        }
        if (callingRecordControl != null) {
            callingRecordControl.onDestroy();
            callingRecordControl = null;
        }
        //停止接收指令系统
        BroadcastCommand2.getInstance(this).stopBroadcast();

        if (this.engineSettings != null) {
            this.engineSettings.release();
        }
        if (this.controlPresenter != null) {
            this.controlPresenter.release();
        }
        if (cameraController != null) {
            cameraController.release();
        }

        this.handler.removeMessages(2);

        DrLogger.d("LIFECYCLE", "MultiRecordCertificationActivity | onDestroy");
        //系统声音变化Receiver
        volumeObserver.unregisterReceiver();

        // The static listener is dropped so the class no longer holds it after this activity ends.
        callback = null;
        //重置日志上传实例
        OcftLogHttpUtil.getInstance().clearData();
        releaseRes();
        CommonConstants.resetNewRemoteParams();
        PaLogger.i("onDestroy");

        // headsetReceiver is only unregistered when it was created.
        if (headsetReceiver != null) {
            unregisterReceiver(headsetReceiver);
        }

        // The AAC preloader is only torn down when RTC_MEDIA_PLAY is "1", matching the mode it is
        // used in.
        if ("1".equals(CommonConstants.RTC_MEDIA_PLAY)){
            AacPreloader.getInstance().onDestroy();
        }

        audioDbManager.destroy();

        CommonConstants.locationMessage.clear();

        // Marks the recording flow as finished. It pairs with the record status set to "1" in
        // onCreate.
        LogStatusUtilManager.setIsCrashStatus("0");//标记双录流程结束

        if (continueRecordManager != null) {
            continueRecordManager.destroy();
        }

        if (detectionController != null) {
            detectionController.release();
        }
    }
}
