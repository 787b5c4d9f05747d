package com.telravo.multicertification.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import app.recording.location.RecordUserRole;
import detect.DeviceChecker;
import detect.HeartbeatTimer;
import app.facecompare.RecordConfigHolder;
import app.record.core.meeting.RecordController;
import jalnoza.command.RecordFlow;
import app.face.listener.ResponseListener;
import app.face.listener.TimeListener;
import app.recording.location.LocationSender;
import app.record.core.message.MessageCallback;
import com.brirovan.remoterecordersdk.MeetingCallbackAdapter;
import com.brirovan.remoterecordersdk.RemoteRecordManager;
import com.brirovan.remoterecordersdk.VideoSubscribeCallback;
import com.brirovan.remoterecordersdk.ai.ShareScreenNoPermissionControl;
import com.brirovan.remoterecordersdk.bean.MessageData;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PaPreWarnHttpUtil;
import com.telravo.multicertification.widget.MultiRecordRenderView;
import com.garnonia.base.BreakExpCallBack;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.bean.Command;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.manager.impl.OnStateListener;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.LogStatusUtilManager;
import com.garnonia.base.utils.PermissionUtil;
import com.garnonia.base.utils.TimeUtil;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.sdkbuilder.R;
import com.pingan.pfmcrtc.view.RendererView;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Screen for a multi-party remote recording session. It reacts to RTC heartbeats and disconnects,
 * handles runtime permission results and keeps a broadcast receiver registered only while resumed.
 */
public class MultiRecordCertificationActivity extends OcftBaseActivity implements View.OnClickListener, TimeListener,
        OnIgnoreListener, OnStateListener, LocationSender, MessageCallback {

    public static hotfix.patch.proxy.ChangeQuickRedirect patchRedirect;
    public RecordController recordController;
    public MediaProjectionManager mediaProjectionManager;
    public MediaProjection mediaProjection;
    public HeartbeatTimer networkModule;
    public BreakExpCallBack breakCallback;
    public ResponseListener audioModule;
    public LinearLayoutCompat contentLayout;
    public MeetingCallbackAdapter meetingCallback;
    public AppCompatTextView firstTipView;
    public RemoteRecordManager.EngineLoginCallBack engineLoginCallBack;
    public AppCompatTextView secondTipView;
    public VideoSubscribeCallback videoSubscribeCallback;
    public boolean initFailed;
    public RemoteRecordManager remoteRecordManager;
    public RendererView rendererView;
    public MyBroadCastReceiver broadcastReceiver;
    public int chatQuality;
    public boolean cameraReopenPending;
    public String roomNo;
    public float brightness;
    public boolean additionalRecordCommandReady;
    public boolean activityHasPause;
    public MultiRecordRenderView renderView;
    public boolean hasCameraPermission;
    public Command command;
    public String currentRole;
    public boolean cameraOpened = false;
    public boolean screenShareReady = false;
    public int retryCount = 0;
    public int reconnectCount = 0;
    public boolean autoStart = true;
    public byte[] frameData = null;
    public volatile boolean released;
    public volatile boolean recording;
    public volatile boolean uploading;
    public boolean callbackPending;
    public Handler handler;

    public class MyBroadCastReceiver extends BroadcastReceiver {
        public static hotfix.patch.proxy.ChangeQuickRedirect patchRedirect;

        public MyBroadCastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // When patchResult.isSupported is set, the body is skipped; this pattern repeats in every method
            // below.
            hotfix.patch.proxy.PatchProxyResult patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{context, intent}, this, patchRedirect, false, 1525, new Class[]{Context.class, Intent.class}, Void.TYPE);
            if (patchResult.isSupported) {
                return;
            } else {
                PaLogger.d("finishActivity: startTimer");
                // The recording is broken off only while an app context is still available.
                if (getAppContext(MultiRecordCertificationActivity.this) != null) {
                    PaLogger.d("finishActivity: 双录SDK退出");
                    MultiRecordCertificationActivity.this.breakRecord("系统异常");
                }

            }
        }
    }

    @Override
    public void onHeartState(final String userId) {

        hotfix.patch.proxy.PatchProxyResult patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{userId}, this, patchRedirect, false, 1206, new Class[]{String.class}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        } else {
            // Heartbeats from screen-sharing streams are ignored; only participant streams are
            // reported.
            if (!TextUtils.isEmpty(userId) && userId.contains("@screenSharing")) {
                return;
            } else {
                DrLogger.d("COMMON", "心跳 onHeartState chatQuality=" + this.chatQuality + ",userId=" + userId);
                String role;
                // Roles are matched in this order and the first match wins. An id that matches
                // none, including when the second-insured id is null, logs an empty role.
                if (CommonConstants.AGENT_USER_ID != null && userId.contains(CommonConstants.AGENT_USER_ID)) {
                    role = "代理人";
                } else if (CommonConstants.APPLICANT_USER_ID != null && userId.contains(CommonConstants.APPLICANT_USER_ID)) {
                    role = "投保人";
                } else if (CommonConstants.INSURED_USER_ID != null && userId.contains(CommonConstants.INSURED_USER_ID)) {
                    role = "被保人一";
                } else {
                    role = "";
                    if (CommonConstants.INSURED_SEC_USER_ID != null) {
                        if (userId.contains(CommonConstants.INSURED_SEC_USER_ID)) {
                            role = "被保人二";
                        } else {
                            role = "";
                        }
                    }
                }
                recordVideoExceptionLog("发送心跳信令", "长时间未收到" + role + "数据," + TimeUtil.getTimeStr());
                recordVideoExceptionLog("本端网络状态", "" + this.chatQuality);
                MessageData.HeartDetect heartDetect = new MessageData.HeartDetect();
                // Heartbeat type "1" is sent as signal message "38" back to the silent user,
                // carrying the local chat quality, with no serial callback.
                heartDetect.setUserType(CommonConstants.USER_TYPE).setHeartBeatType("1").setChatQuality("" + this.chatQuality);
                MessageData.SerialCallback callback = null;
                this.sendSignalMessage(heartDetect, "38", userId, (String) null, (MessageData.SerialCallback) callback);
            }
        }
    }

    @Override
    public void onDisconnect(final String userId) {
        hotfix.patch.proxy.PatchProxyResult patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{userId}, this, patchRedirect, false, 1205, new Class[]{String.class}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        } else {
            // Posted to the UI thread because this path shows dialogs and stops the title timer.
            this.runOnUiThread(new Runnable() {
                public static hotfix.patch.proxy.ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    hotfix.patch.proxy.PatchProxyResult patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1441, new Class[0], Void.TYPE);
                    if (patchResult.isSupported) {
                        return;
                    } else {
                        // With the resume button enabled ("1") and video already recorded,
                        // disconnects are ignored here entirely.
                        if ("1".equals(CommonConstants.ANDROID_RESUME_BTN) && MultiRecordCertificationActivity.hasRecordedVideo(MultiRecordCertificationActivity.this)) {
                            return;
                        }

                        // While a default-role user is recording with screen sharing required, a
                        // disconnect is reported as a screen-share failure rather than a network
                        // drop.
                        if (getRecordingStarted(MultiRecordCertificationActivity.this) && RecordUserRole.getInstance().isDefaultUserType()
                                && isScreenShareRequired(MultiRecordCertificationActivity.this)) {
                            // The shown flag keeps these dialogs from stacking. Retry clears it,
                            // exit does not.
                            if (!isShareFailDialogShown(MultiRecordCertificationActivity.this)) {
                                MultiRecordCertificationActivity.this.hideLoadingDialog();
                                setShareFailDialogShown(MultiRecordCertificationActivity.this, true);
                                OcftDrCommonDialog.Builder builder = new OcftDrCommonDialog.Builder(getHostActivity(MultiRecordCertificationActivity.this));
                                List userIds = RecordConfigHolder.getInstance().getShareUserIds();
                                PaLogger.d("userIDs.size(): " + userIds + " ,shareScreenIndex:" + getShareScreenIndex(MultiRecordCertificationActivity.this));
                                // Bounds check: the share index can exceed the list, and then the
                                // dialog is shown without a role-specific message.
                                if (userIds != null && userIds.size() > getShareScreenIndex(MultiRecordCertificationActivity.this)) {
                                    builder.setMessage(MultiRecordCertificationActivity.this.getString(R.string.get_sharescreen_fail_which_role, RecordConfigHolder.getInstance().getRoleNameByUserId((String) userIds.get(getShareScreenIndex(MultiRecordCertificationActivity.this)))));
                                }

                                builder.setPositiveButton("重试", new DialogInterface.OnClickListener() {
                                    public static hotfix.patch.proxy.ChangeQuickRedirect patchRedirect;

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        hotfix.patch.proxy.PatchProxyResult patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{dialog, which}, this, patchRedirect, false, 1442, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                                        if (patchResult.isSupported) {
                                            return;
                                        } else {
                                            dialog.dismiss();
                                            MultiRecordCertificationActivity.this.retryShareScreen();
                                            if (getStateCheckTask(MultiRecordCertificationActivity.this) != null) {
                                                getStateCheckTask(MultiRecordCertificationActivity.this).resetTimerAll();
                                            }

                                            // The flag is cleared only after the retry and the
                                            // timer reset, so another failure can raise a new
                                            // dialog.
                                            setShareFailDialogShown(MultiRecordCertificationActivity.this, false);
                                        }
                                    }
                                });
                                builder.setNegativeButton("退出录制", new DialogInterface.OnClickListener() {
                                    public static hotfix.patch.proxy.ChangeQuickRedirect patchRedirect;

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        hotfix.patch.proxy.PatchProxyResult patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{dialog, which}, this, patchRedirect, false, 1443, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                                        if (patchResult.isSupported) {
                                            return;
                                        } else {
                                            dialog.dismiss();
                                            RecordTrack.recordError("获取屏幕失败");
                                            MultiRecordCertificationActivity.this.breakRecord("系统异常");
                                        }
                                    }
                                });
                                builder.create().show();
                            }
                        } else if (!isDisconnectHandled(MultiRecordCertificationActivity.this)) {
                            // A local chat quality below 1 is reported as this device dropping
                            // off. Any other value falls through and is treated as the other side
                            // going silent.
                            if (RemoteRecordManager.getInstance().getChatQuality(false) < 1) {
                                MultiRecordCertificationActivity.this.showEndRecordDialog("网络较差，您已掉线，请退出后重新连线录制", "确定", false, "cancel_record_video");
                                setDisconnectHandled(MultiRecordCertificationActivity.this, true);
                            } else {
                                // When continue-recording is supported, that manager takes over
                                // and the method returns without setting the handled flag. A later
                                // disconnect is then processed again.
                                if (getContinueRecordManager(MultiRecordCertificationActivity.this) != null && getContinueRecordManager(MultiRecordCertificationActivity.this).getSupportContinue(getRecordingFlag(MultiRecordCertificationActivity.this), getCommand(MultiRecordCertificationActivity.this) != null, MultiRecordCertificationActivity.this.additionalRecordCommandReady)) {
                                    getContinueRecordManager(MultiRecordCertificationActivity.this).handOtherLongTimeNoData(userId);
                                    return;
                                }

                                setDisconnectHandled(MultiRecordCertificationActivity.this, true);
                                DrLogger.d("RECORDING", "新远程 | onDisconnect()，长时间未收到对方数据");
                                String timeStr = TimeUtil.getNewTimeStr();
                                // Every frame-count entry is queued as a separate log line under
                                // the same timestamp, so the whole network history is captured
                                // before upload.
                                Iterator iterator = OcftLogHttpUtil.getInstance().getFrameCountTimeMap().entrySet().iterator();

                                while (iterator.hasNext()) {
                                    Map.Entry entry = (Map.Entry) iterator.next();
                                    String key = (String) entry.getKey();
                                    String value = ((List) entry.getValue()).toString();
                                    OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "RemoteProblem", "长时间未收到数据,网络状态统计:" + timeStr + "", key + ":" + value);
                                }

                                String preWarnCode;
                                // The pre-warn code depends on whether screen sharing is active:
                                // E00104 when it is, E00103 otherwise.
                                if (ShareScreenNoPermissionControl.getInstance().shareScreenState()) {
                                    preWarnCode = "E00104";
                                } else {
                                    preWarnCode = "E00103";
                                }

                                PaPreWarnHttpUtil.getInstance().addPreWarn(preWarnCode);
                                RemoteRecordManager.getInstance().uploadRTClog("NewNoData", timeStr);
                                // Recorded video can only be offered for upload when the resume
                                // button is off ("0"). Otherwise the session just ends.
                                if (hasRecordedVideo(MultiRecordCertificationActivity.this) && "0".equals(CommonConstants.ANDROID_RESUME_BTN)) {
                                    RecordTrack.recordError("长时间未收到对方的视频数据");
                                    showInterruptUploadDialog(MultiRecordCertificationActivity.this, "长时间未收到对方的视频数据，将中断录制，是否上传已录视频。", false, "exception_record_video");
                                } else {
                                    MultiRecordCertificationActivity.this.showEndRecordDialog("网络较差，对方已掉线，请退出后重新连线录制", "确定", false, "exception_record_video");
                                }

                                if (getTitleView(MultiRecordCertificationActivity.this) != null) {
                                    getTitleView(MultiRecordCertificationActivity.this).stopTimer();
                                }

                                // Uploads run last, so the log lines and the pre-warn code queued
                                // above are included.
                                OcftLogHttpUtil.getInstance().uploadLogData();
                                PaPreWarnHttpUtil.getInstance().uploadPreWarn();
                            }
                        }

                    }
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        hotfix.patch.proxy.PatchProxyResult patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{keyCode, event}, this, patchRedirect, false, 1213, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        } else if (event.getKeyCode() == 4) {
            // KEYCODE_BACK
            RecordTrack.recordError("点击物理返回按键");
            this.onBackEvent();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onLowMemory() {
        hotfix.patch.proxy.PatchProxyResult patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1232, new Class[0], Void.TYPE);
        if (patchResult.isSupported) {
            return;
        } else {
            // No extra handling; this only delegates to the superclass.
            super.onLowMemory();
        }
    }

    @Override
    public void onPause() {
        hotfix.patch.proxy.PatchProxyResult patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1132, new Class[0], Void.TYPE);
        if (patchResult.isSupported) {
            return;
        } else {
            super.onPause();
            DrLogger.d("LIFECYCLE", "MultiRecordCertificationActivity | onPause");
            // onResume returns before registering the receiver when init failed. Unregistering a
            // receiver that was never registered throws IllegalArgumentException, so this early
            // return is required.
            if (this.initFailed) {
                return;
            }

            // This pairs with registerBroadCastReceiver in onResume: each resume registers once
            // and each pause unregisters once.
            if (this.broadcastReceiver != null) {
                this.unregisterReceiver(this.broadcastReceiver);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        hotfix.patch.proxy.PatchProxyResult patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{requestCode, permissions, grantResults}, this, patchRedirect, false, 1215, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            f.b0.a.a_2.b(requestCode, permissions, grantResults, new f.b0.a.d_2() {
                public static hotfix.patch.proxy.ChangeQuickRedirect patchRedirect;

                @Override
                public void onFailed(int requestCode, List<String> deniedPermissions) {
                    hotfix.patch.proxy.PatchProxyResult patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{requestCode, deniedPermissions}, this, patchRedirect, false, 1446, new Class[]{Integer.TYPE, List.class}, Void.TYPE);
                    if (patchResult.isSupported) {
                        return;
                    } else {
                        // Request codes in this class: 10001 camera, 10002 recorder, 10004 audio,
                        // 311 location.
                        if (requestCode == 10001) {
                            RecordTrack.recordError("不授权人脸权限");
                            DrLogger.d("RECORDING", "新远程 | onRequestPermissionsResult()，权限请求失败，PERMISSION_CAMERA");
                        } else if (requestCode == 10002) {
                            RecordTrack.recordError("不授权录制权限");
                            DrLogger.d("RECORDING", "新远程 | onRequestPermissionsResult()，权限请求失败，PERMISSION_RECORDER");
                        } else if (requestCode == 10004) {
                            RecordTrack.recordError("不授权录音权限");
                            DrLogger.d("RECORDING", "新远程 | onRequestPermissionsResult()，权限请求失败，PERMISSION_AUDIO");
                        }

                        // Rejection times are saved for every code, including unknown ones, before
                        // the dialog is shown.
                        PermissionUtil.savePermissionRejectTime(MultiRecordCertificationActivity.this, deniedPermissions);
                        if (requestCode == 311) {
                            PermissionUtil.permissionErrorDialog(MultiRecordCertificationActivity.this, MultiRecordCertificationActivity.this.getString(R.string.permission_loc_reject_tips), false);
                        } else {
                            PermissionUtil.permissionErrorDialog(MultiRecordCertificationActivity.this, MultiRecordCertificationActivity.this.getString(R.string.permission_record_reject_tips), true);
                        }

                    }
                }

                @Override
                public void onSucceed(int requestCode, List<String> grantedPermissions) {
                    hotfix.patch.proxy.PatchProxyResult patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{requestCode, grantedPermissions}, this, patchRedirect, false, 1445, new Class[]{Integer.TYPE, List.class}, Void.TYPE);
                    if (patchResult.isSupported) {
                        return;
                    } else {
                        if (requestCode == 10001) {
                            DrLogger.d("RECORDING", "新远程 | onRequestPermissionsResult()，权限请求成功，PERMISSION_CAMERA");
                            // The camera is prepared before the preview starts, and both flags are
                            // set only after that.
                            prepareCamera(MultiRecordCertificationActivity.this);
                            MultiRecordCertificationActivity.this.recordController.startPreview();
                            MultiRecordCertificationActivity.setUsingCamera(MultiRecordCertificationActivity.this, true);
                            setHasCameraPermission(MultiRecordCertificationActivity.this, true);
                        } else if (requestCode == 10002) {
                            DrLogger.d("RECORDING", "新远程 | onRequestPermissionsResult()，权限请求成功，PERMISSION_RECORDER");
                            // The default role registers the controller with RecordFlow before
                            // preparing the recorder, and requests screen recording only in
                            // full-screen mode. Other roles always request it.
                            if (RecordUserRole.getInstance().isDefaultUserType()) {
                                RecordFlow.getInstance().setListener(MultiRecordCertificationActivity.this.recordController);
                                prepareRecorder(MultiRecordCertificationActivity.this);
                                if (CommonConstants.isOpenFullScreen()) {
                                    MultiRecordCertificationActivity.this.requestScreenRecordPermission();
                                }
                            } else {
                                MultiRecordCertificationActivity.this.requestScreenRecordPermission();
                            }
                        } else if (requestCode == 10004) {
                            DrLogger.d("RECORDING", "新远程 | onRequestPermissionsResult()，权限请求成功，PERMISSION_AUDIO");
                            // The audio grant is what starts environment detection.
                            dispatchEnvironmentDetection(MultiRecordCertificationActivity.this);
                        } else if (requestCode == 311) {
                            dispatchLocationStart(MultiRecordCertificationActivity.this);
                        }

                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        hotfix.patch.proxy.PatchProxyResult patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1131, new Class[0], Void.TYPE);
        if (patchResult.isSupported) {
            return;
        } else {
            super.onResume();
            DrLogger.d("LIFECYCLE", "MultiRecordCertificationActivity | onResume");
            // The crash marker is refreshed on every resume, keyed by business number and time.
            LogStatusUtilManager.setIsCrashStatus("1", "newRemoteCrash-" + OcftLogHttpUtil.getInstance().getBusinessNo() + "-" + TimeUtil.getNewTimeStr());
            if (this.initFailed) {
                return;
            }

            // Turning the camera off and then on again forces a reopen when a reopen was flagged
            // as pending while the screen was away.
            if (this.remoteRecordManager != null && this.cameraReopenPending) {
                this.remoteRecordManager.setOpenCamera(false);
                this.remoteRecordManager.setOpenCamera(true);
                DrLogger.d("COMMON", "重新打开摄像头");
            }

            if (this.autoStart) {
                // From API 23 on, the camera permission is granted at runtime. The first preview
                // starts in onRequestPermissionsResult, so here the preview only restarts after a
                // pause, and only once permission is known.
                if (Build.VERSION.SDK_INT >= 23) {
                    DrLogger.d("RECORDING", "新远程 | onResume()，请求相机权限，PERMISSION_CAMERA");
                    DrLogger.d("RECORDING", "值为：isUsingCamera：" + this.autoStart + "activityHasPause：" + this.activityHasPause + "hasPermission：" + this.hasCameraPermission);
                    if (this.activityHasPause && this.hasCameraPermission) {
                        this.activityHasPause = false;
                        this.recordController.startPreview();
                    }
                } else if (!this.cameraOpened) {
                    boolean canUseCamera = DeviceChecker.canUseCamera();
                    if (canUseCamera) {
                        this.cameraOpened = true;
                        this.recordController.startPreview();
                        this.autoStart = true;
                    } else {
                        this.showPermissionDenyDialog("请赋予相机权限", "没有相机权限无法使用");
                    }
                }
            }

            this.registerBroadCastReceiver();
            if ("1".equals(CommonConstants.GET_ALL_LOCATION_BEFORE_GET_RULE)) {
                // This guard makes the meeting setup below run once per activity instance, even
                // though onResume runs again after every pause. The flag is set before joining and
                // this code never clears it.
                if (!this.callbackPending) {
                    this.callbackPending = true;
                    // The callbacks must be built before initMeeting, because meetingCallback and
                    // videoSubscribeCallback are passed to it.
                    this.initRtcCallbacks();
                    this.remoteRecordManager.initMeeting(this.meetingCallback, this.videoSubscribeCallback);
                    PaLogger.d("try to join meeting, roomid: " + this.roomNo);
                    this.remoteRecordManager.joinMeeting(this.renderView.getAgentRenderView(), this.renderView.getApplicantRenderView(), this.renderView.getInsuranceRenderView(), this.renderView.getSecondInsuranceRenderView(), this.rendererView);
                    this.remoteRecordManager.initAudioVideoStream();
                    // this device model gets an extra delayed message after joining
                    if ("SM-N9200".equals(Build.MODEL)) {
                        Message message = Message.obtain();
                        message.what = 1111;
                        this.handler.sendMessageDelayed(message, 500L);
                    }
                }
            }

        }
    }

    @Override
    public void onStart() {
        hotfix.patch.proxy.PatchProxyResult patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1130, new Class[0], Void.TYPE);
        if (patchResult.isSupported) {
            return;
        } else {
            super.onStart();
            DrLogger.d("LIFECYCLE", "MultiRecordCertificationActivity | onStart");
        }
    }
}
