package com.pingan.aicertification.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telravo.common.SkyEyeUtil;
import com.telravo.common.buriedpoint.OrderMakeRateEventInfo;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.manager.ShowFilePreLoadManager;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PaPreWarnHttpUtil;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.http.CommonHttpRequestList;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.receiver.BluetoothDetecReceiver;
import com.garnonia.base.receiver.HeadsetDetecReceiver;
import com.garnonia.base.result.EnvironmentDetection;
import com.garnonia.base.service.ScreenRecorderService;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.DeviceUtil;
import com.garnonia.base.utils.LogStatusUtilManager;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.base.utils.OcftVolumeChangeObserver;
import com.garnonia.base.utils.PermissionUtil;
import com.garnonia.base.utils.ScreenUtil;
import com.garnonia.base.utils.TimeUtil;
import com.garnonia.sdkbuilder.R;
import com.pingan.ai.asr.ASRInterfaceManager;
import com.pingan.ai.debug.PaDebugUtil;
import com.pingan.ai.media.muxer.AiMediaMuxer;
import com.pingan.aicertification.control.CallingRecordControl;
import com.pingan.aicertification.control.CertificationChronometer;
import com.pingan.aicertification.control.CertificationControl;
import com.pingan.aicertification.control.CommandControl;
import com.pingan.aicertification.control.FaceComparisonControl;
import com.pingan.aicertification.control.PASynthesizerControl;
import com.pingan.aicertification.control.PornDetectionControl;
import com.pingan.aicertification.control.SameFrameDetectionControl;
import com.pingan.aicertification.control.commandsHandle.BroadcastCommand;
import com.pingan.aicertification.control.commandsHandle.View.local.LocalFaceRecognizeViewControl;
import com.pingan.aicertification.control.impl.OnCertificationControlListener;
import com.pingan.aicertification.control.impl.OnChronometerListener;
import com.pingan.aicertification.control.impl.OnVoiceSpeechListener;
import com.pingan.aicertification.manager.CertificationHttpManager;
import com.pingan.aicertification.manager.CertificationManager;
import com.pingan.aicertification.manager.impl.OnCertificationListener;
import detect.HeartbeatTimer;
import com.pingan.aicertification.util.OcftDrPermissionUtil;
import com.pingan.location.HostLocationManager;

import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * Screen for an on-site recording session. It drives the camera preview, screen recording, voice
 * and command flow through CertificationControl, and owns every detector, receiver and static
 * resource that onDestroy releases.
 */
public class NewCertificationActivity extends OcftBaseActivity implements View.OnClickListener, OnCertificationControlListener,
        OnChronometerListener , OnIgnoreListener, OnVoiceSpeechListener, OcftVolumeChangeObserver.VolumeChangeListener {

    public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是是否有摄像头权限
     */
    private boolean hasRequestCamera = false;
    /**
     * 是否有所有权限
     */
    private boolean hasPermission = false;

    /**
     * Set in onPause and cleared in onStart, so the preview restarts once after each pause on 6.0
     * and above.
     */
    private boolean activityHasPause = false;

    private BluetoothDetecReceiver bluetoothDetecReceiver;// 监听蓝牙设备的接入情况
    private EnvironmentDetection environmentDetection;// 初始化 环境检测

    /**
     * Static, so the value is shared by every instance and outlives this activity.
     */
    private static boolean FORBIDDEN_BACK = false; // 是否禁止返回键，true:禁止，false：不禁止
    public CertificationControl control; // 主控制类

    private OnCertificationListener onCertificationListener; // 流程结果回调接口


    private FrameLayout fl_preview; //预览Ui层
    public FrameLayout face_person_tip_fl; //人像async过程提示
    public LinearLayout ll_wordControl; //  流程指令控件(含话术，指令等)
    private LinearLayout fl_pause; //  因本地电话或者网络电话被强制暂停，或被动中断

    private String tips; // 提示内容
    private HeadsetDetecReceiver mHeadsetDetectReceiver; // 监听有线耳机接入情况（判断是否为有线耳机）

    /**
     * Set only when onCreate bails out before setup. onPause, onResume and onDestroy then return
     * early, because the objects they touch were never created.
     */
    private boolean mProcessHasRecycled; // 回收标志
    private int BottomBarHeight; // 底部虚拟导航（状态栏）高度
    private boolean isRecording; // 是否在录制中
    private boolean hasShowNoVoiceDialog; // 是否显示过"声音不够大"的弹框
    private OcftVolumeChangeObserver mVolumeChangeObserver;

    private HeartbeatTimer heartbeatTimeTask; // 加强版心跳定时任务
    private HostLocationManager hostLocationManager;// 地图定位
    private Context mContext;

    private FaceComparisonControl faceComparisonControl;

    private MediaProjection mediaProjection;
    private MediaProjectionManager projectionManager;


    private PornDetectionControl pornDetectionControl;// 检测色情

    private WebView mWbPreLoad;// 准备预加载ShowFile h5页面
    private ShowFilePreLoadManager mShowFilePreLoadManager;// 准备预加载ShowFile h5页面
    private Map<String, String> params;
    private SameFrameDetectionControl sameFrameDetectionControl;// 检测同帧


    private LocalFaceRecognizeViewControl localFaceRecognizeViewControl;//本地人像识别view

    public boolean isShowResult = false; // 是否已展示结果

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 6485, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Only a change away from landscape matters, and only while recording during a call or
        // ring. Other orientation changes pass through untouched.
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            if (isRecording && CallingRecordControl.getInstance(this).isCallOrRing()) {
                // 通话中切出横屏时，暂停指令与数据写入并显示暂停层
                CommandControl.getInstance().stopCommand();
                // This is a static flag, so writing stops for the muxer as a whole, not just for
                // this screen.
                AiMediaMuxer.isStopWriteDate = true;
                fl_pause.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6401, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        DrLogger.d("LIFECYCLE", "NewCertificationActivity | onCreate");
        // Without a face-detect config the session can't run. A pre-warning is reported, the
        // recycled flag makes later lifecycle callbacks skip their work, and the activity closes.
        if (CertificationManager.getInstance().getAiSettings().getAiFaceDetectConfig() == null) {
            mProcessHasRecycled = true;
            PaPreWarnHttpUtil.getInstance().addPreWarn("E00302");
            PaPreWarnHttpUtil.getInstance().uploadPreWarn();
            finish();
            return;
        }

        OrderMakeRateEventInfo.setRecordMode("现场");
        RecordTrack.reportEventOrderMakeRate(new OrderMakeRateEventInfo("进入录制界面"));
        //清空日志上传的map
        OcftLogHttpUtil.getInstance().clearData();
        LogStatusUtilManager.setRecordStatus("1");
        mContext = this;

        //检查各种参数
        environmentDetection = new EnvironmentDetection();

        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //隐藏通知栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.ai_activity_certification_new);

        // 针对分屏，当前窗口包含底部虚拟导航的高度，需要减去
        BottomBarHeight = ScreenUtil.getNavigationBarHeight(this);

        PaLogger.d("onCreate  relayoutSurfaceView origin height "
                + "底部状态栏=" + BottomBarHeight + " isTable = " + ScreenUtil.isTablet(this));

        // The init calls must run before the permission check and the params lookups below. params
        // must be non-null by the time it is read.
        initData();
        initView();
        initIdentifyVerification();
        initEvent();
        hideBottomUIMenu();

        OcftDrDialogUtil.getInstance().setContext(this);
        //地图定位
        hostLocationManager = new HostLocationManager();
        getLifecycle().a(this.hostLocationManager);

        //动态权限申请
        checkNecessaryPermission();

        //内存泄漏监控
        initMemoryMonitor();

        // Only the exact value "N" skips identity verification. A missing key or any other value
        // counts as needing it, and the constant-first equals keeps a null value safe.
        if (!"N".equals(params.get("identifyVerification"))) {
            //判断是否需要人证核身
            RecordTrack.recordEvent("代理人证件检测");
        } else {
            RecordTrack.recordEvent("环境检测");
        }

        mShowFilePreLoadManager = new ShowFilePreLoadManager(this, CertificationManager.getInstance().getAllNodeItems(), CertificationManager.getInstance().getAiSettings().getBusinessNo(),
                mWbPreLoad, params);
        // Existing show files are deleted before the preload data is set up, so the preload starts
        // from an empty state.
        mShowFilePreLoadManager.deleteShowFile();
        mShowFilePreLoadManager.initPreLoadShowFileData();
        mShowFilePreLoadManager.setiShowFileLoadManagerCallBack(new ShowFilePreLoadManager.showFileLoadManagerCallBack() {
            @Override
            public void showPreLoadError(String errMsg) {
                if (PatchProxy.proxy(new Object[]{errMsg}, this, changeQuickRedirect, false, 6643, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                //加载ShowFile预加载资源失败
                RecordTrack.recordError("预加载：" + errMsg);
                handlePreLoadError();
            }

            @Override
            public void showPreLoadProgress(int progress) {
                if (PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, 6644, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                handlePreLoadProgress(progress);
            }
        });

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6484, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Nothing below was created when onCreate returned early, so the release calls are
        // skipped.
        if (mProcessHasRecycled) {
            return;
        }
        mShowFilePreLoadManager.release();

        CallingRecordControl.getInstance(this).onDestroy();

        // 销毁语音转文字广播
        BroadcastCommand.getInstance(this).stopBroadcast();
        // 销毁同帧检测服务
        if (sameFrameDetectionControl != null) {
            sameFrameDetectionControl.destory();
        }
        // 销毁人脸相似度服务
        if (faceComparisonControl != null) {
            faceComparisonControl.destory();
        }
        // 销毁色情检测
        if (pornDetectionControl != null) {
            pornDetectionControl.destroy();
        }
        DrLogger.d("LIFECYCLE", "NewCertificationActivity | onDestroy");
        // Removing messages 1 and 2 stops the delayed low-volume prompt from firing after destroy.
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
        mVolumeChangeObserver.unregisterReceiver();
        // 视频弹框取消
        OcftDrDialogUtil.getInstance().onDestroy();

        // 内存空间优化
        onCertificationListener = null;

        if (this.heartbeatTimeTask != null) {
            heartbeatTimeTask.stop();
            this.heartbeatTimeTask = null;
        }
        // 销毁有线耳机接入情况判断服务
        if (mHeadsetDetectReceiver != null) {
            unregisterReceiver(mHeadsetDetectReceiver);
        }
        if (bluetoothDetecReceiver != null) {
            unregisterReceiver(bluetoothDetecReceiver);
        }

        CommandControl.getInstance().stopCommand();

        CertificationChronometer.getInstance().destoryTime();

        // The mix-error listeners are cleared before control is destroyed and nulled, so a late
        // error can't call back into this activity.
        if (AiMediaMuxer.getMuxerRunnableInstance() != null) {
            AiMediaMuxer.getMuxerRunnableInstance().setOnMixErrorListener(null);
        }
        control.setOnMixErrorListener(null);
        control.onDestroy();
        control = null;

        fl_preview = null;


        if (PASynthesizerControl.getInstance() != null) {
            PASynthesizerControl.getInstance().destroy();//删除合成相关资源
        }
        CommandControl.getInstance().destroy();

        ASRInterfaceManager.releaseInstance();// 语音转文字
        PaDebugUtil.i("aiLog","NewCertificationActivity onDestroy");
        if (mediaProjection != null) {
            Class<?> clazz = mediaProjection.getClass();
            // Clearing the projection's private mContext field drops its hold on this activity. If
            // the field lookup throws, stop() is skipped too, since it sits inside the same try.
            // The failure is logged with brand and model, and the reference is still nulled.
            try {
                Field field = clazz.getDeclaredField("mContext");
                field.setAccessible(true);
                field.set(mediaProjection, null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mediaProjection.stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
                DrLogger.d("RECORD_AFTER", "MediaProjection异常=" + e.getMessage() + ",机型=" + DeviceUtil.getBrand()+"&"+DeviceUtil.getModel() + ",时间=" + TimeUtil.getNewTimeStr());
            }
            mediaProjection = null;
        }
        Intent intent = new Intent(this, ScreenRecorderService.class);
        this.stopService(intent);
        projectionManager = null;
        ScreenRecorderService.setScreenRecordCallBack(null);
        CertificationHttpManager.getInstance().stopPreloadTtsHttp();
        //销毁通用http的所有请求
        CommonHttpRequestList.getInstance().destroy();
        if (localFaceRecognizeViewControl != null) {
            localFaceRecognizeViewControl.destory();
        }

        PaPreWarnHttpUtil.getInstance().uploadPreWarn();

        //将崩溃状态置为0（0，代表正常，1代表闪退）
        LogStatusUtilManager.setIsCrashStatus("0");

        // This is static state, so it is cleared and nulled here or it would carry into the next
        // session.
        if (CommonConstants.mergeSignPhaseItem!=null){
            CommonConstants.mergeSignPhaseItem.clear();
            CommonConstants.mergeSignPhaseItem=null;
        }

    }

    @Override
    public void onFaceDetectCb(String state, String percent, String roi, int isOpenDarkForRgb, String isOpenDarkForIr) {
        if (PatchProxy.proxy(new Object[]{state, percent, roi, isOpenDarkForRgb, isOpenDarkForIr}, this, changeQuickRedirect, false, 6479, new Class[]{String.class, String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        //回调里面去掉正在采集人脸的布局并显示指令布局
        face_person_tip_fl.setVisibility(View.GONE);
        ll_wordControl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetMicDb(final double db) {
        // This may be called off the main thread. The prompt scheduling is thread-independent, but
        // the UI update is posted to the handler when needed.
        if (PatchProxy.proxy(new Object[]{new Double(db)}, this, changeQuickRedirect, false, 6482, new Class[]{Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!hasShowNoVoiceDialog) {
            // The reading is truncated, not rounded: 29.9 dB becomes 29 before it is compared with
            // the threshold.
            int dbInt = (int) db;
            if (dbInt < CommonConstants.ANDROID_NO_VOICE_VALUE) {// 音量低于阈值时延时弹框提示
                // The first low reading starts the countdown, and later low readings don't restart
                // it. If NO_VOICE_CHECK_TIME is 5, the prompt comes 5000 ms after the first low
                // reading.
                if (!mHandler.hasMessages(1)) {
                    PaLogger.d("NewCertificationActivity | onGetMicDb, 小于" + CommonConstants.ANDROID_NO_VOICE_VALUE + "分贝，" + CommonConstants.NO_VOICE_CHECK_TIME + "秒后弹框提示");
                    mHandler.sendEmptyMessageDelayed(1, CommonConstants.NO_VOICE_CHECK_TIME * 1000);
                }
            } else {
                // Any reading at or above the threshold cancels a pending prompt, so the prompt
                // needs an unbroken quiet stretch.
                if (mHandler.hasMessages(1)) {
                    PaLogger.d("NewCertificationActivity | onGetMicDb, 取消弹框提示，db = " + dbInt);
                    mHandler.removeMessages(1);
                }
            }
        }

        boolean isMainThread = Thread.currentThread() == Looper.getMainLooper().getThread();
        if (isMainThread) {
            showVoiceUi(db);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6682, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    showVoiceUi(db);
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{
                Integer.valueOf(keyCode),
                event
        }, this, changeQuickRedirect, false, 6486, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        // Back is always consumed. While recording it asks for confirmation, because leaving
        // discards the recording.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (FORBIDDEN_BACK) { // 禁止返回时直接拦截
                return true;
            } else {
                if (isRecording) {
                    tips = "将退出视频录制，且不保存录制数据?";
                    showCertificationDialog(0, "点击物理返回按键");
                } else {
                    onBackEvent(true);
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLowMemory() {   //低内存回调方法
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6529, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onLowMemory();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6419, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        DrLogger.d("LIFECYCLE", "NewCertificationActivity | onPause");
        if (mProcessHasRecycled) {
            return;
        }
        // Skipped when recycled, like the rest of onPause.
        SkyEyeUtil.onPause(this);

        activityHasPause = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, 6490, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 此处为android 6.0以上动态授权的回调，用户自行实现。
        f.b0.a.a_2.b(requestCode, permissions, grantResults, new f.b0.a.d_2() {
            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
                if (PatchProxy.proxy(new Object[]{new Integer(requestCode), grantPermissions}, this, changeQuickRedirect, false, 6683, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 权限申请成功回调。
                // 这里的requestCode就是申请时设置的requestCode。
                // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
                if (requestCode == 10001) {
                    DrLogger.d("RECORDING", "新现场 | onRequestPermissionsResult()，权限请求成功，PERMISSION_CAMERA");
                    CallingRecordControl.getInstance(NewCertificationActivity.this).callingMonitor();
                    hasPermission = true;
                    control.startPreview();
                } else if (requestCode == 10002) {
                    DrLogger.d("RECORDING", "新现场 | onRequestPermissionsResult()，权限请求成功，PERMISSION_RECORDER");
                    startScreenRecorder();
                } else if (requestCode == 311){
                    gotoAi();
                }
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                if (PatchProxy.proxy(new Object[]{new Integer(requestCode), deniedPermissions}, this, changeQuickRedirect, false, 6684, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 权限申请失败回调。
                PermissionUtil.savePermissionRejectTime(NewCertificationActivity.this,deniedPermissions);
                if (requestCode == 311){
                    PermissionUtil.permissionErrorDialog(NewCertificationActivity.this, getString(R.string.permission_loc_reject_tips), false);
                }else {

                    // Every non-camera failure here is recorded as a sound-permission refusal.
                    if (requestCode == 10001) {
                        RecordTrack.recordError("不授权人脸权限");
                    } else {
                        RecordTrack.recordError("不授权声音权限");
                    }
                    PermissionUtil.permissionErrorDialog(NewCertificationActivity.this, getString(R.string.permission_record_reject_tips), true);
                }
            }
        });
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6410, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        DrLogger.d("LIFECYCLE", "NewCertificationActivity | onResume");
        //将崩溃状态置为1（0，代表正常，1代表闪退）
        LogStatusUtilManager.setIsCrashStatus("1", "localCrash-" + OcftLogHttpUtil.getInstance().getBusinessNo() + "-" + TimeUtil.getNewTimeStr());
        if (mProcessHasRecycled) {
            return;
        }

        SkyEyeUtil.onResume(this);
        // Below 6.0 there is no runtime grant, so camera use is probed directly. hasRequestCamera
        // is set only on success, so the denial dialog comes back on each resume until the camera
        // works.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { // 6.0以下无动态权限，需自行检查相机是否可用
            if (!hasRequestCamera) {
                if (OcftDrPermissionUtil.isCameraCanUse()) {
                    hasRequestCamera = true;
                    control.startPreview();
                } else {
                    showPermissionDenyDialog("请赋予相机权限", "没有相机权限无法使用");
                }
            }
        }
        // The preview is relaid out while a call is active and the result isn't shown yet.
        if (!isShowResult && CallingRecordControl.getInstance(this).isCallOrRing()) {
            relayoutSurfaceView();
        }

        // 麦克风被静音时取消静音
        AudioManager am = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // A muted microphone is unmuted on every resume, since a mute set while away would
        // otherwise silence the recording.
        if (am.isMicrophoneMute()) {
            DrLogger.d("RECORDING", "发现麦克风静音，打开麦克风");
            am.setMicrophoneMute(false);
        }
    }


    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6409, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        DrLogger.d("LIFECYCLE", "NewCertificationActivity | onStart");
        // On 6.0 and above, returning from a pause with permission held restarts the camera with a
        // stop then start. Below 6.0 the preview is started in onResume instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activityHasPause && hasPermission) {
                DrLogger.d("RECORDING", "新现场 | onStart()，启动相机预览");
                activityHasPause = false;
                control.stopPreview();
                control.startPreview();
            }
        }
    }


}
