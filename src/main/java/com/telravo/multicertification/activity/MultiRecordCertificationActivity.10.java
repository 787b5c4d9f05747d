package com.telravo.multicertification.activity;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.brirovan.remoterecordersdk.bean.MessageData;
import com.telravo.common.SkyEyeUtil;
import com.telravo.common.bean.OcftLogDataBean;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.continuerecord.ContinueRecordManager;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.multicertification.control.view.JalnoZaView;
import com.telravo.multicertification.control.view.FaceRegcognizeView;
import com.telravo.multicertification.control.view.FileShowView;
import com.telravo.multicertification.widget.MultiLocalTitleView;
import com.garnonia.base.BreakExpCallBack;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.bean.Command;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.manager.impl.OnStateListener;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.DeviceUtil;
import com.garnonia.base.utils.FileUtil;
import com.garnonia.base.utils.LogStatusUtilManager;
import com.garnonia.base.utils.OcftVolumeChangeObserver;
import com.garnonia.base.utils.TimeUtil;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.sdkbuilder.R;
import com.pingan.ai.asr.ASRInterfaceManager;
import com.pingan.ai.asr.SimpleASRInitListener;
import com.pingan.airequest.recorder.bean.AiSettings;

import app.recording.location.LocationRecorder;
import app.recording.location.RecordUserRole;
import app.recording.core.business.RecordBusinessManager;
import app.facecompare.FaceComparisonManager;
import app.facecompare.RecordCommandHandler;
import app.facecompare.RecordConfigHolder;
import app.facecompare.RemoteDetector;
import app.facecompare.RemoteFaceRecorder;
import app.facecompare.RemoteSameFrameDetector;
import jalnoza.command.RecordFlow;
import app.recording.core.remote.listener.AudioSpeechClient;
import app.face.listener.TimeListener;
import app.message.RemoteMessageHandler;
import app.message.callback.MessageCallback2;
import app.recording.core.speech.engine.SpeechManager;
import sdk.version.SdkVersion;

import java.io.File;
import java.util.Map;

public class MultiRecordCertificationActivity extends OcftBaseActivity implements View.OnClickListener,
        TimeListener, OnIgnoreListener, OnStateListener, MessageCallback2, LocationRecorder.LocationSender {
    public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;
    public static final String TAG = MultiRecordCertificationActivity.class.getSimpleName();

    public RemoteMessageHandler detectionSession;
    public FrameLayout cameraContainer;
    public JalnoZaView jalnoZaView;
    public ObjectAnimator noVoiceAnimator;
    public FileShowView fileShowView;                                   // 文件显示 view
    public FaceRegcognizeView faceView;
    public boolean autoStart = true;
    public TextView labelText, cancelRecordText,
            additionalRecordText;
    public ImageView backIcon;
    public RemoteFaceRecorder recordController;
    public Button actionButton;
    public Command command;
    public OcftDrCommonDialog commonDialog, loadingDialog, tipDialog;                            // 弹出框
    public FaceComparisonManager controlPresenter;
    public byte[] imageBytes = null;
    public RemoteSameFrameDetector engineSettings;
    public RemoteDetector cameraController;
    public String lastSharedText;

    public ContinueRecordManager continueRecordManager;

    /**
     * 缓存参数
     */
    public Map<String, String> recordParams;

    public String appNo;
    public String appName;
    public String bankCardNo;
    public String channelId;
    public String empId;
    public String empName;
    public String agentName;
    public String mainInsuredName;
    public String agentRoleText;
    public String currentRole;

    public String secondEmpFlag;
    public String secondEmpNo;
    public String remoteRecordManager;
    public String roomNo;
    public String roomId;
    public long startTime;
    public int audioLevel;

    public MultiLocalTitleView localTitleView;
    public LinearLayout contentLayout;
    public Button cancelButton, confirmButton;
    public Button button2, cancelButton2;
    public MediaProjectionManager projectionManager;
    public TextView statusText;

    public boolean abnormalExit = false, isLocked;

    public boolean localRecordError;
    public boolean completing;
    public boolean separateRecord = false;
    public String firstRecord;
    public LocationSyncer hostController;
    public BreakExpCallBack breakCallback;
    public AudioSpeechClient audioModule;
    public String barCode;
    public RecordCommandHandler detectionController;
    public OcftVolumeChangeObserver volumeObserver;

    public class DefaultCommandListener extends AbstractCommandListener {
        public DefaultCommandListener() {
            super();
        }
    }

    public final void initData() {
        // 热修复补丁拦截
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1116, new Class[0], void.class).isSupported) {
            return;
        }

        // 缓存参数
        recordParams = (Map<String, String>) getIntent().getExtras().getSerializable("mapParams");
        appNo = recordParams.get("appNo");
        appName = recordParams.get("appName");
        bankCardNo = recordParams.get("userId");
        channelId = recordParams.get("empNo");
        empId = recordParams.get("empID");
        empName = recordParams.get("empName");                // 代理人姓名
        agentName = recordParams.get("mainInsuranIdNo");
        mainInsuredName = recordParams.get("mainInsuranName");
        String secondInsuredIdNo = recordParams.get("secondInsuranIdNo");
        String secondInsuredName = recordParams.get("secondInsuranName");

        // 设置是否有第二被保人的状态
        String hasSecondInsurant = recordParams.get("hasSecondInsurant");
        // This is true only for the exact value "Y", so null, empty or lowercase values count as
        // no second insured. The flag is global static state, so it stays in place for whatever
        // reads CommonConstants after this screen.
        CommonConstants.HAS_SECOND_INSURANT = "Y".equals(hasSecondInsurant);

        secondEmpFlag = recordParams.get("issecondemp");
        secondEmpNo = recordParams.get("secondempno");
        remoteRecordManager = recordParams.get("secondempname");
        // The combined agent label and the global isSecondEmp flag follow the same exact "Y" rule.
        agentRoleText = "Y".equals(secondEmpFlag) ? "代理人/辅代理人" : "代理人";
        CommonConstants.isSecondEmp = "Y".equals(secondEmpFlag);

        // timeOffset is required. Long.parseLong throws NumberFormatException on null or
        // non-numeric text, which aborts initData.
        startTime = Long.parseLong(recordParams.get("timeOffset"));
        firstRecord = recordParams.get("firstRecord");

        // The four role ids are hashed from the values stored above. channelId holds the empNo
        // extra, agentName holds mainInsuranIdNo, and the second id uses secondInsuranIdNo even
        // when there is no second insured.
        CommonConstants.AGENT_USER_ID = CommonConstants.getRoleUserIdMd5(channelId);
        CommonConstants.APPLICANT_USER_ID = CommonConstants.getRoleUserIdMd5(appNo);
        CommonConstants.INSURED_USER_ID = CommonConstants.getRoleUserIdMd5(agentName);
        CommonConstants.INSURED_SEC_USER_ID = CommonConstants.getRoleUserIdMd5(secondInsuredIdNo);

        audioLevel = CommonConstants.getCertAuthResult(recordParams);
        // The role index is set and port info loaded before getPortLabel() is read for the entry
        // log below.
        RecordUserRole.getInstance().setRoleIndex(CommonConstants.DR_PEOPLE_NUM);
        RecordUserRole.getInstance().loadPortInfo();
        // Ages are parsed only when present. An absent age leaves the previous static value
        // untouched, while a non-numeric one still throws from parseInt.
        if (!TextUtils.isEmpty(recordParams.get("mainInsurantAge"))) {
            CommonConstants.MAIN_INSURANT_AGE = Integer.parseInt(recordParams.get("mainInsurantAge"));
        }
        if (!TextUtils.isEmpty(recordParams.get("insSecondAge"))) {
            CommonConstants.INS_SECOND_AGE = Integer.parseInt(recordParams.get("insSecondAge"));
        }
        // An empty businessNo leaves the business manager's value as it was.
        if (!TextUtils.isEmpty(recordParams.get("businessNo"))) {
            RecordBusinessManager.getInstance().setBusinessNo(recordParams.get("businessNo"));
        }
        barCode = recordParams.get("barCode");
        // MediaProjectionManager exists from API 21 on. On older devices projectionManager stays
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            projectionManager = (MediaProjectionManager) getApplicationContext().getSystemService(MEDIA_PROJECTION_SERVICE);
        }
        // These are reset for every session, because enabled is static and completing gates the
        // end-of-record flow.
        RemoteFaceRecorder.enabled = true;
        completing = false;
        // 初始化语音
        SpeechManager.getInstance(this).init();
        detectionSession = new RemoteMessageHandler(this, this);

        OcftLogHttpUtil.getInstance().setBusinessNo(recordParams.get("businessNo"));
        OcftLogHttpUtil.getInstance().setEmpID(empId);
        OcftLogDataBean.ItemList tmp = new OcftLogDataBean.ItemList();
        tmp.setItemName("进入双录");
        tmp.setItemValue("新远程,角色=" + RecordUserRole.getInstance().getPortLabel());
        tmp.setItemType("前端音视频信息类");
        tmp.setItemRemark("App=示例 ,"
                + "SDKVersion = 37.0.1 ,"
                + "rtcSDK=2.23.3.07121456,"
                + "科技SDK版本号="
                + SdkVersion.getVersion() + ",天眼SDK版本号："
                + SkyEyeUtil.getSkyEyeVersion());
        OcftLogHttpUtil.getInstance().addUploadLogData(tmp);
        // 设备Id
        OcftLogHttpUtil.getInstance().addUploadLogData("前端基本信息类", "deviceId", recordParams.get("deviceId"));
        currentRole = recordParams.get("orgCode");                // 机构号
        lastSharedText = recordParams.get("ruleName");             // 双录规则名称
        OcftLogHttpUtil.getInstance().addUploadLogData("前端基本信息类", "双录基本信息", "", "empNo=" + empId + " ,机构号=" + currentRole);
        OcftLogHttpUtil.getInstance().addUploadLogData("前端基本信息类", "双录规则名称", "双录规则名称", ",双录规则=" + lastSharedText);
        if (CommonConstants.RTC_USERID_SWITCH_SAFE_VALUE) {
            OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "对应角色userId的Md5", " " + "代理人：" + CommonConstants.AGENT_USER_ID);
            OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "对应角色userId的Md5", " " + "投保人：" + CommonConstants.APPLICANT_USER_ID);
            OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "对应角色userId的Md5", " " + "被保人：" + CommonConstants.INSURED_USER_ID);
            OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "对应角色userId的Md5", " " + "被保人二：" + CommonConstants.INSURED_SEC_USER_ID);
        }
        // The crash tag combines the business number stored just above with a timestamp, e.g.
        // "newRemoteCrash-<businessNo>-<time>".
        LogStatusUtilManager.setIsCrashStatus("1", "newRemoteCrash-" + OcftLogHttpUtil.getInstance().getBusinessNo() + "-" + TimeUtil.getNewTimeStr());

        // The raw hasSecondInsurant string is passed here, not the boolean derived from it.
        hostController = new LocationSyncer(this, recordParams.get("appId"), recordParams.get("companyNo"), hasSecondInsurant);
        hostController.setListener(this);

        engineSettings = RemoteSameFrameDetector.getInstance(this);

        cameraController = RemoteDetector.getInstance(command);
        cameraController.setResultSink(new RemoteDetector.ResultSink() {
            public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

            @Override
            public void sendMessage(String tip) {
                if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{tip}, this, patchChange, false, 1399, new Class[]{String.class}, void.class).isSupported) {
                    return;
                }

                MessageData.AbnormalFaceDetection faceDetection = new MessageData.AbnormalFaceDetection();
                faceDetection.setTipContent(tip);
                MultiRecordCertificationActivity.this.sendMessage2(faceDetection, "31", null, null, null);
            }
        });
        controlPresenter = FaceComparisonManager.getInstance(this);
        // Face detection control is created only when AI check index 3 is enabled.
        if (CommonConstants.getAiCheckByIndex(3)) {
            getFaceDetectionControl();
        }

        // Dialogs are touched only inside runOnUiThread, so these callbacks may arrive on any
        // thread.
        audioModule = new AudioSpeechClient() {
            public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

            @Override
            public void onError(String userId, String businessNo, String errorMessage, String errorCode) {
                if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{userId, businessNo, errorMessage, errorCode}, this, patchChange, false, 1423,
                        new Class[]{String.class, String.class, String.class, String.class}, void.class).isSupported) {
                    return;
                }

                DrLogger.d("RECORDING","新远程 | loadRoomNo()，获取房间号失败，userId = " + userId + ", businessNo = " + businessNo + ", errorCode = " + errorCode + ", error = " + errorMessage);
                // Only error code "14014" is tracked under its own error tag. Both branches hide
                // the loading dialog and show the same end-record dialog with the server message.
                if ("14014".equals(errorCode)) {
                    MultiRecordCertificationActivity.this.runOnUiThread(new Runnable() {
                        public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

                        @Override
                        public void run() {
                            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1425, new Class[0], void.class).isSupported) {
                                return;
                            }

                            MultiRecordCertificationActivity.this.hideLoadingDialog();
                            RecordTrack.recordError("同城管控");
                            MultiRecordCertificationActivity.this.showEndRecordDialog(errorMessage, "确定", false, "exception_record_video");
                        }
                    });
                } else {
                    MultiRecordCertificationActivity.this.runOnUiThread(new Runnable() {
                        public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

                        @Override
                        public void run() {
                            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1426, new Class[0], void.class).isSupported) {
                                return;
                            }

                            MultiRecordCertificationActivity.this.hideLoadingDialog();
                            RecordTrack.recordError("房间号获取失败");
                            MultiRecordCertificationActivity.this.showEndRecordDialog(errorMessage, "确定", false, "exception_record_video");
                        }
                    });
                }

            }

            @Override
            public void onResponse(String roomNo, String roomId) {
                if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{roomNo, roomId}, this, patchChange, false, 1422, new Class[]{String.class, String.class},
                        void.class).isSupported) {
                    return;
                }

                DrLogger.d("RECORDING","新远程 | loadRoomNo()，获取房间号成功，roomNo = " + roomNo + ", roomId = " + roomId);

                // roomNo and roomId are stored before the UI post, so the permission check below
                // already sees them.
                MultiRecordCertificationActivity.this.roomNo = roomNo;
                MultiRecordCertificationActivity.this.roomId = roomId;
                getSecondaryController(MultiRecordCertificationActivity.this).setRoomNo(MultiRecordCertificationActivity.this.roomNo);
                MultiRecordCertificationActivity.this.runOnUiThread(new Runnable() {
                    public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

                    @Override
                    public void run() {
                        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1424, new Class[0], void.class).isSupported) {
                            return;
                        }

                        MultiRecordCertificationActivity.this.hideLoadingDialog();
                        PaLogger.d("房间号获取成功，RoomNo:" + MultiRecordCertificationActivity.this.roomNo);
                        // The permission check starts only after a room number has been obtained.
                        invokeCheckPermission(MultiRecordCertificationActivity.this);
                    }
                });
            }
        };

        // The handler is bound to the main looper, so command handling runs on the UI thread.
        detectionController = new RecordCommandHandler(this, getMainLooper());
        continueRecordManager = new ContinueRecordManager(detectionController, getSupportFragmentManager(), R.id.fragment_mask_container);
        continueRecordManager.requestSupportContinue();
    }

    /**
     * This uses recordParams and the objects built in initData, so initData must run first. It
     * wires click handlers, the speech session, volume tracking and cache cleanup.
     */
    public final void initEvent() {
        // 热修复补丁拦截
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1119, new Class[0], void.class).isSupported) {
            return;
        }

        // noVoiceAnimator is dereferenced here and not created in this method, so it must be
        // assigned before initEvent. Each cycle lasts 1000 ms.
        noVoiceAnimator.setDuration(1000);

        backIcon.setOnClickListener(this);
        labelText.setOnClickListener(this);
        cancelRecordText.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        button2.setOnClickListener(this);
        additionalRecordText.setOnClickListener(this);
        localTitleView.getTv_voice_size().setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        statusText.setOnClickListener(this);
        cancelButton2.setOnClickListener(this);

        // The resume button is shown only when ANDROID_RESUME_BTN is exactly "0".
        additionalRecordText.setVisibility("0".equals(CommonConstants.ANDROID_RESUME_BTN) ? View.VISIBLE : View.GONE);

        // This is captured as final so that onSuccess can read the app id later.
        final AiSettings mA = RecordConfigHolder.getInstance().getAiSettings();
        breakCallback = new BreakExpCallBack() {
            public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

            @Override
            public void breakRecord(String reason) {
                if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{reason}, this, patchChange, false, 1447, new Class[]{String.class}, void.class).isSupported) {
                    return;
                }

                MultiRecordCertificationActivity.this.breakRecord(reason);
            }
        };

        recordController = new RemoteFaceRecorder(this);
        // Speech init decides whether recording can proceed. Failure sets role state 2 and ends in
        // a blocking dialog, and success sets state 1 and builds the record flow.
        recordController.setAsrInitListener(new SimpleASRInitListener("4") {
            public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

            @Override
            public void onFailure(Throwable error) {
                if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{error}, this, patchChange, false, 1457, new Class[]{Throwable.class}, void.class).isSupported) {
                    return;
                }

                // The base handler runs first so its own bookkeeping happens before the dialog.
                super.onFailure(error);
                setSelectedRole(MultiRecordCertificationActivity.this, 2);
                OcftLogHttpUtil.getInstance().addUploadLogData("前端操作异常类", "科技语音SDK初始化失败", "新远程 | 语音SDK初始化失败", "App=示例,SDKVersion = 37.0.1,科技SDK版本号=" + SdkVersion.getVersion());
                OcftDrCommonDialog.Builder builder = new OcftDrCommonDialog.Builder(getAppContext(MultiRecordCertificationActivity.this));
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, patchChange, false, 1458, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                            return;
                        }

                        RecordTrack.recordError("语音SDK初始化失败");
                        MultiRecordCertificationActivity.this.finish();
                    }
                }).setTitle("语音初始化失败").setMessage("语音初始化失败，请尝试重录此单！");
                OcftDrCommonDialog dialog = builder.create();
                // The dialog cannot be dismissed by back or outside touch. The only way out is
                // "确定", which finishes the activity.
                dialog.setCancelable(false);
                dialog.show();
            }

            @Override
            public void onSuccess() {
                if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1456, new Class[0], void.class).isSupported) {
                    return;
                }

                super.onSuccess();
                setSelectedRole(MultiRecordCertificationActivity.this, 1);
                DrLogger.d("AUDIO_VIDEO", "新远程 | 语音SDK初始化成功");
                // The speech scene id comes from the same AI settings app id that starts the
                // session.
                SpeechManager.getInstance(MultiRecordCertificationActivity.this).setSceneId(mA.getAppId());
                // RecordFlow must be initialized with the local nodes before listeners are
                // attached. QualityResultControl is set up from the same node list.
                RecordFlow.getInstance().init(getAppContext(MultiRecordCertificationActivity.this), RecordConfigHolder.getInstance().getLocalNodes(), getBreakCallback(MultiRecordCertificationActivity.this));
                QualityResultControl.getInstance().initResult(RecordConfigHolder.getInstance().getLocalNodes());
                // Each chapter listener is registered once under its own index, 0 through 7.
                // Changing an index changes which chapter events that listener receives.
                RecordFlow.getInstance().addChapterListener(new TipRecordGuideListener(), 6);
                RecordFlow.getInstance().addChapterListener(new VoiceBroadcastCallback(), 0);
                RecordFlow.getInstance().addChapterListener(new DefaultCommandListener(), 4);
                RecordFlow.getInstance().addChapterListener(new SpeechCommandListener(), 1);
                RecordFlow.getInstance().addChapterListener(new FaceCommandListener(), 2);
                RecordFlow.getInstance().addChapterListener(new SuspendCommandListener(), 3);
                RecordFlow.getInstance().addChapterListener(new FileShowListener(), 5);
                RecordFlow.getInstance().addChapterListener(new JalnoZaListener(), 7);
            }
        });
        // This comes after setAsrInitListener so the listener is in place when the session starts.
        // recordMode is passed as given and may be null.
        recordController.initSession(cameraContainer, mA.getAppId(), recordParams.get("recordMode"));

        String businessNo = recordParams.get("businessNo");
        // A missing businessNo becomes "" for ASR, unlike the log util above, which received it
        // unchecked.
        if (businessNo == null) businessNo = "";
        // The ASR manager may not exist yet, and in that case the business number is not set on
        // it.
        if (ASRInterfaceManager.getInstance() != null) {
            ASRInterfaceManager.getInstance().setBusinessNo(businessNo);
        }


        volumeObserver = new OcftVolumeChangeObserver(this);
        volumeObserver.setVolumeChangeListener(new OcftVolumeChangeObserver.VolumeChangeListener() {
            public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

            @Override
            public void onVolumeChanged(final float raiseVolume) {
                if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{new Float(raiseVolume)}, this, patchChange, false, 1476, new Class[]{float.class}, void.class).isSupported) {
                    return;
                }

                // Every volume change both updates the scale factor and uploads one log entry.
                setScaleFactor(MultiRecordCertificationActivity.this, raiseVolume);
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "音量大小", "" + raiseVolume);
            }
        });
        // The receiver is registered only after its listener is set, so no change is dropped into
        // a null listener.
        volumeObserver.registerReceiver();

        // Cache cleanup runs only when RTC_MEDIA_PLAY is "1", and off the main thread because it
        // deletes files.
        if ("1".equals(CommonConstants.RTC_MEDIA_PLAY)) {
            runOnBackgroundThread(new Runnable() {
                public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

                @Override
                public void run() {
                    if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1483, new Class[0], void.class).isSupported) {
                        return;
                    }

                    // 清理过期的音频缓存文件
                    File H5DownloadDir = DeviceUtil.getFileDirectory(AppUtil.mContext, "URL");
                    File audioDir = DeviceUtil.getFileDirectory(AppUtil.mContext, "AAC");
                    // Either directory may be unavailable, and each one is cleaned independently
                    // when present.
                    if (H5DownloadDir != null)
                        FileUtil.removeFileByTime(H5DownloadDir.getAbsolutePath(), CommonConstants.ANDROID_AUDIO_FILE_EXPIRED_TIME);
                    if (audioDir != null)
                        FileUtil.removeFileByTime(audioDir.getAbsolutePath(), CommonConstants.ANDROID_AUDIO_FILE_EXPIRED_TIME);
                }
            });
        }
    }

}
