package com.telravo.multicertification.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.brirovan.remoterecordersdk.util.CommomUtil;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.continuerecord.ContinueRecordManager;
import com.telravo.common.util.MemoryMonitor;
import com.telravo.common.util.PAFFToast;
import com.telravo.multicertification.control.view.JalnoZaView;
import com.telravo.multicertification.control.view.FileShowView;
import com.telravo.multicertification.widget.MultiLocalTitleView;
import com.telravo.multicertification.widget.MultiRecordRenderView;
import com.telravo.multicertification.widget.MultiShareTitleView;
import com.garnonia.base.BreakExpCallBack;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.manager.impl.OnStateListener;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.EnvironmentDetectorUtil;
import com.garnonia.base.utils.PermissionUtil;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.sdkbuilder.R;
import com.pingan.hapsdk.VideoFrame;
import com.pingan.record.RecordEndPersonCtr;

import app.recording.location.LocationRecorder;
import app.recording.location.RecordUserRole;
import detect.DeviceChecker;
import app.facecompare.FaceComparisonManager;
import app.facecompare.RecordConfigHolder;
import app.facecompare.RemoteDetector;
import app.facecompare.RemoteFaceRecorder;
import app.facecompare.RemoteSameFrameDetector;
import jalnoza.command.RecordFlow;
import app.face.listener.TimeListener;
import app.message.callback.MessageCallback2;
import java.util.List;

public class MultiRecordCertificationActivity extends OcftBaseActivity
        implements View.OnClickListener, TimeListener, OnIgnoreListener, OnStateListener, MessageCallback2, LocationRecorder.LocationSender {

    public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = MultiRecordCertificationActivity.class.getSimpleName();
    /**
     * 本地 title
     */
    public MultiLocalTitleView localTitleView;
    /**
     * 共享端
     */
    public MultiShareTitleView shareTitleView;
    public Context appContext;

    public RemoteFaceRecorder recordController;
    public Command command;
    public BreakExpCallBack breakCallback;
    public MemoryMonitor memoryMonitor;
    public boolean autoStart = true;
    public boolean dialogShowing = false;
    public RelativeLayout rootLayout;
    public RemoteDetector cameraController;
    public RemoteSameFrameDetector engineSettings;
    /**
     * 空中签名和文件展示
     */
    public JalnoZaView jalnoZaView;
    public FileShowView fileShowView;
    public LinearLayout contentLayout;
    public RelativeLayout rootLayout2;
    public FrameLayout overlayFrame;
    public TextView statusTextView;
    public TextView guideTextView;
    public boolean previewStarted;
    public MultiRecordRenderView renderView;
    public boolean audioChecked2;

    public OcftDrCommonDialog commonDialog;
    public String roomNo;
    public FaceComparisonManager controlPresenter;
    public ContinueRecordManager continueRecordManager;
    /**
     * 是否待开始补充录制
     */
    public boolean additionalRecordPending;
    /**
     * 补充录制命令的初始化结果
     */
    public boolean additionalRecordCommandReady;

    @Override
    public void finish() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1129, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Records the end of the recording with an empty reason before the activity closes, so
        // every exit path through finish is tracked.
        RecordTrack.endRecord("");
        super.finish();
    }

    public final void checkLocationPermission() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Location permission gates the start of recording: once both are granted it goes straight
        // to getLocationToStartRecord. Refusing here only runs checkDisagreePermission and does
        // not end the recording, unlike a refusal in checkNecessaryPermission.
        final String[] strArr = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        if (f.b0.a.a_2.a(this, strArr)) {
            getLocationToStartRecord();
        } else if (PermissionUtil.getPermissionTime(this, strArr)) {
            PermissionUtil.permissionDialog(this, getString(R.string.apply_loc_permission), new DialogInterface.OnClickListener() {
                public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 1409, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    f.b0.a.a_2.c(MultiRecordCertificationActivity.this).a(311).b(strArr).c();
                    dialogInterface.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 1410, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    PermissionUtil.checkDisagreePermission(MultiRecordCertificationActivity.this, strArr);
                    dialogInterface.dismiss();
                }
            });
        } else {
            PermissionUtil.permissionErrorDialog(this, getString(R.string.permission_loc_reject_tips), false);
        }
    }

    public final void checkNecessaryPermission() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1135, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // All four permissions must be granted before the calling monitor and the preview start.
        // autoStart and previewStarted are set only after startPreview has been called.
        final String[] strArr = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        if (f.b0.a.a_2.a(this, strArr)) {
            startCallingMonitor();
            recordController.startPreview();
            autoStart = true;
            previewStarted = true;
            return;
        }
        // If getPermissionTime allows it, an explanation dialog is shown before the system
        // request. Otherwise the recording is ended and the error dialog is shown straight away.
        if (PermissionUtil.getPermissionTime(this, strArr)) {
            PermissionUtil.permissionDialog(this, getString(R.string.apply_record_permission), new DialogInterface.OnClickListener() {
                public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 1356, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    MultiRecordCertificationActivity.dispatchRequestPermission(MultiRecordCertificationActivity.this);
                    dialogInterface.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 1357, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The end reason is recorded before the error dialog, so the refusal is
                    // tracked even if the user leaves from that dialog.
                    RecordTrack.endRecord(MultiRecordCertificationActivity.this.getString(R.string.permission_record_reject_tips));
                    PermissionUtil.checkDisagreePermission(MultiRecordCertificationActivity.this, strArr);
                    PermissionUtil.permissionErrorDialog(MultiRecordCertificationActivity.this, MultiRecordCertificationActivity.this.getString(R.string.permission_record_reject_tips), true);
                    dialogInterface.dismiss();
                }
            });
        } else {
            RecordTrack.endRecord(getString(R.string.permission_record_reject_tips));
            PermissionUtil.permissionErrorDialog(this, getString(R.string.permission_record_reject_tips), true);
        }
    }

    public final void checkPermission() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // On API 23 and later this only sends the runtime request and returns. The pre-record
        // checks below run only on older systems.
        if (Build.VERSION.SDK_INT >= 23) {
            DrLogger.d("RECORDING", "新远程 | checkPermission()，请求权限，PERMISSION_RECORDER");
            f.b0.a.a_2.c(this).a(10002).b("android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE").c();
            return;
        }
        // audioChecked2 makes the audio probe run only once. After the first success, later calls
        // fall through to the version check below.
        if (!audioChecked2) {
            if (DeviceChecker.canRecordAudio()) {
                audioChecked2 = true;
                PaLogger.d("showBeforeRecord------");
                showBeforeRecord2();
                return;
            } else {
                RecordTrack.recordError("不授权录制权限");
                PaLogger.d("没有权限无法录制视频");
                showPermissionDenyDialog("请赋予录音权限", "没有录音权限，请点击“确认”退出，重新允许示例助手使用录音权限后重试");
                return;
            }
        }
        // Below API 21 recording is refused with a toast. This only applies once the audio probe
        // has already passed.
        if (Build.VERSION.SDK_INT >= 21) {
            showBeforeRecord2();
        } else {
            PAFFToast.showBottom("设备系统版本低，请更换设备重试！");
        }
    }

    /**
     * 按角色把视频帧交给人脸比对，每个角色的待取标记只取一次。
     */
    public final boolean dispatchRoleFrame(String str, VideoFrame videoFrame) {
        hotfix.patch.proxy.PatchProxyResult patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{str, videoFrame}, this, changeQuickRedirect, false, 1125, new Class[]{String.class, VideoFrame.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        FaceComparisonManager faceComparisonManager = this.controlPresenter;
        if (faceComparisonManager == null || !faceComparisonManager.enabled) {
            return false;
        }
        // Each role's pending flag is cleared before its callback runs, so only one frame is
        // delivered per request. Only role types 2, 3 and 4 are served. Frames from any other user
        // are dropped, but the method still returns true.
        if (str.equals(RecordEndPersonCtr.getInstance().getPortUserIdByRoleType("2")) && faceComparisonManager.holderFramePending.get()) {
            faceComparisonManager.holderFramePending.set(false);
            faceComparisonManager.getCallback().onSuccess(CommomUtil.frameToNv21AndCheck(videoFrame));
        } else if (str.equals(RecordEndPersonCtr.getInstance().getPortUserIdByRoleType("3")) && faceComparisonManager.insured1FramePending.get()) {
            faceComparisonManager.insured1FramePending.set(false);
            faceComparisonManager.getCallback().onSuccess(CommomUtil.frameToNv21AndCheck(videoFrame));
        } else if (str.equals(RecordEndPersonCtr.getInstance().getPortUserIdByRoleType("4")) && faceComparisonManager.insured2FramePending.get()) {
            faceComparisonManager.insured2FramePending.set(false);
            faceComparisonManager.getCallback().onSuccess(CommomUtil.frameToNv21AndCheck(videoFrame));
        }
        return true;
    }

    public void showVoiceBroadcastView() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1249, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PaLogger.d("showVoiceBroadcast View");
        this.rootLayout.setVisibility(0);
        // 0 is View.VISIBLE and 8 is View.GONE. The render view is shown and the local process
        // list is hidden.
        this.renderView.setVisibleRenderView(0);
        this.localTitleView.processListContainer.setVisibility(8);
    }

    /**
     * 黄暴检测：收集各角色的视频帧，凑齐后回调检测。
     */
    public final boolean handleYellowCardFrame(String str, VideoFrame videoFrame) {
        hotfix.patch.proxy.PatchProxyResult patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{str, videoFrame}, this, changeQuickRedirect, false, 1189, new Class[]{String.class, VideoFrame.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // Frames are collected only while AI check index 6 is on and dialogShowing is set.
        // Otherwise false is returned and nothing is stored.
        if (!CommonConstants.getAiCheckByIndex(6) || !this.dialogShowing) {
            return false;
        }
        RemoteDetector remoteDetector = this.cameraController;
        if (remoteDetector == null) {
            return false;
        }
        boolean z = remoteDetector.resultReceived.get();
        if (remoteDetector.detecting.get() && !z) {
            // The expected frame count is the number of roles in the combination, for example
            // "1&2&3" gives 3.
            int length = RecordEndPersonCtr.getInstance().getRoleCombination().split("&").length;
            String roleTypeFromUserId = RecordEndPersonCtr.getInstance().getRoleTypeFromUserId(str);
            // "-999" marks a user id with no role. Frames from such users are never stored.
            if (!"-999".equals(roleTypeFromUserId)) {
                DrLogger.i("RECORDING", "黄暴检测功能：======旧远程获取黄暴检测的视频帧");
                byte[] frameToNv21AndCheck = CommomUtil.frameToNv21AndCheck(videoFrame);
                // Frames are keyed by role type, so repeated frames from one role overwrite each
                // other. The map grows only with distinct roles.
                remoteDetector.getFrameBytes().put(roleTypeFromUserId, frameToNv21AndCheck);
                if (remoteDetector.getFrameBytes().size() == length) {
                    // detecting is cleared before the callback, so a complete set triggers the
                    // detection callback once.
                    remoteDetector.detecting.set(false);
                    remoteDetector.getCallback().onSuccess("success");
                }
            }
        }
        return true;
    }

    public final void startAdditionalRecordIfNeeded() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1149, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The pending flag is cleared first, so a repeated call cannot start the additional
        // recording twice.
        if (this.additionalRecordPending) {
            DrLogger.d("RECORDING", "新远程 | startAdditionalRecord()，开始补充录制");
            this.additionalRecordPending = false;
            RecordFlow.getInstance().setRiskVoiceOn(false);
            resetRecordUi();
            List<NodeItem> localNodes = RecordConfigHolder.getInstance().getLocalNodes();
            // The command and the supplement result are set up from the same local nodes before
            // RecordFlow is initialised with them. The command result is kept in
            // additionalRecordCommandReady.
            this.additionalRecordCommandReady = QualityResultControl.getInstance().initAdditionalRecordCommand(localNodes);
            QualityResultControl.getInstance().initSupplementResult(localNodes);
            RecordFlow.getInstance().init(this.appContext, localNodes, this.breakCallback);
            ContinueRecordManager continueRecordManager = this.continueRecordManager;
            // When a ContinueRecordManager exists it starts the additional recording. Only without
            // one is RecordFlow started directly.
            if (continueRecordManager != null) {
                continueRecordManager.startAdditionalRecord();
            } else {
                RecordFlow.getInstance().start();
            }
        }
    }

    public final void endSuspendView() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1222, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FileShowView fileShowView = this.fileShowView;
        // Either view may be null, so each is hidden only if it exists.
        if (fileShowView != null) {
            fileShowView.setVisibility(8);
        }
        JalnoZaView jalnoZaView = this.jalnoZaView;
        if (jalnoZaView != null) {
            jalnoZaView.setVisibility(8);
        }
    }

    public final void environmentDetection() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1167, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long availableMemory = getAvailableMemory();
        PaLogger.d("Sytem availble memeory:" + availableMemory + "MB");
        // The threshold depends on the user type. Default users are warned below 300 MB and the
        // error is tracked. Other users are warned only below 200 MB, with no tracking. For
        // example, 250 MB warns only a default user.
        if (availableMemory < 300 && RecordUserRole.getInstance().isDefaultUserType()) {
            RecordTrack.recordError("手机内存过低");
            showMessageDialog("检测到您的手机内存过低，建议杀掉其他App或者重启手机再进行双录");
        }
        if (200 > availableMemory && !RecordUserRole.getInstance().isDefaultUserType()) {
            showMessageDialog("检测到您的手机内存过低，建议杀掉其他App或者重启手机再进行双录");
        }
        // The remote environment check runs whether or not a memory warning was shown.
        EnvironmentDetectorUtil.newRemoteEnvironmentDetection(this, new DetectionCallback(this));
    }

    public final void errorBack(int i) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 1187, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RecordTrack.recordError("地理位置强控");
        PaLogger.i("---getCurLocation onError errorCode=" + i);
        PaLogger.i("nMultiRecordCertificationActivity---- " + CommonConstants.getIsCityControl());
        // The loading dialog is hidden before any end dialog is shown.
        hideLoadingDialog();
        // Error code 1 gets the "no location" text. Every other code gets the "open location and
        // network" text. Both paths end with the cancel_record_video tag.
        if (i == 1) {
            if (CommonConstants.HOST_TYPE == 2) {
                showEndRecordDialog("远程双录未获取您当前地理位置信\n息,请检查示例应用定位服务权限。", "确定", false, "cancel_record_video");
                return;
            } else {
                showEndRecordDialog(this.appContext.getResources().getString(R.string.ocft_no_location_tip), "确定", false, "cancel_record_video");
                return;
            }
        }
        if (CommonConstants.HOST_TYPE == 2) {
            showEndRecordDialog("示例应用获取当前地理位置信息失败，请打开定位和网络后进行双录。", "退出录制", false, "cancel_record_video");
        } else {
            showEndRecordDialog(this.appContext.getResources().getString(R.string.ocft_no_open_location), "退出录制", false, "cancel_record_video");
        }
    }

    /**
     * 同框检测：按角色收集视频帧，收齐所有角色后回调。
     */
    public final synchronized boolean handleSameFrameFrame(String str, VideoFrame videoFrame) {
        hotfix.patch.proxy.PatchProxyResult patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{str, videoFrame}, this, changeQuickRedirect, false, 1126, new Class[]{String.class, VideoFrame.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        RemoteSameFrameDetector remoteSameFrameDetector = this.engineSettings;
        // A detection mode of 0 means same-frame detection is off, so false is returned and no
        // frame is taken.
        if (remoteSameFrameDetector != null && remoteSameFrameDetector.getDetectionMode() != 0) {
            if (this.engineSettings.needsRecheck.get()) {
                String[] split = RecordEndPersonCtr.getInstance().getRoleCombination().split("&");
                // The role count comes from the "&" separated combination, for example "1&2" gives
                // 2 roles to wait for.
                int length = split != null ? split.length : 0;
                DrLogger.i("COMMON", "新远程-同框检测有==" + length + " 方角色");
                byte[] frameToNv21AndCheck = CommomUtil.frameToNv21AndCheck(videoFrame);
                // Role types 1 to 4 map to agent, policy holder, insured 1 and insured 2. Frames
                // from any other user are converted but not stored.
                if (str.equals(RecordEndPersonCtr.getInstance().getPortUserIdByRoleType("1"))) {
                    DrLogger.i("COMMON", "新远程-同框检测代理人取视频帧==");
                    this.engineSettings.frameBytesById.put("1", frameToNv21AndCheck);
                } else if (str.equals(RecordEndPersonCtr.getInstance().getPortUserIdByRoleType("2"))) {
                    DrLogger.i("COMMON", "新远程-同框检测投保人取视频帧==");
                    this.engineSettings.frameBytesById.put("2", frameToNv21AndCheck);
                } else if (str.equals(RecordEndPersonCtr.getInstance().getPortUserIdByRoleType("3"))) {
                    DrLogger.i("COMMON", "新远程-同框检测被保人1取视频帧==");
                    this.engineSettings.frameBytesById.put("3", frameToNv21AndCheck);
                } else if (str.equals(RecordEndPersonCtr.getInstance().getPortUserIdByRoleType("4"))) {
                    DrLogger.i("COMMON", "新远程-同框检测被保人2取视频帧==");
                    this.engineSettings.frameBytesById.put("4", frameToNv21AndCheck);
                }
                // needsRecheck is checked again and cleared before the callback, so each round
                // reports once. The callback receives the role count as text, for example "2".
                if (this.engineSettings.frameBytesById.size() == length && this.engineSettings.needsRecheck.get()) {
                    this.engineSettings.needsRecheck.set(false);
                    this.engineSettings.getDataCallback().onSuccess(length + "");
                }
            }
            return true;
        }
        return false;
    }

    public void startJalnoZaView() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1251, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PaLogger.i("startJalnoZaView");
        this.guideTextView.setVisibility(8);
        // When the user type does not match, the shared view is shown with a tip naming the
        // executing role, and the local render view is hidden.
        if (!RecordUserRole.getInstance().isUserTypeMatched()) {
            this.shareTitleView.tipTextView.setText(getResources().getString(R.string.ai_remote_air_sign_agent_tips, RecordEndPersonCtr.getInstance().getPortLableByRole(RecordUserRole.getInstance().getExecuteRole())));
            this.rootLayout2.setVisibility(0);
            this.renderView.setVisibleRenderView(8);
            this.contentLayout.setVisibility(8);
            this.shareTitleView.tipTextView.setVisibility(0);
            this.shareTitleView.bindCommand(this.command);
            // The process list is shown in the shared view only for the default user type.
            if (!RecordUserRole.getInstance().isDefaultUserType()) {
                this.shareTitleView.processListContainer.setVisibility(8);
            } else {
                this.shareTitleView.processListContainer.setVisibility(0);
            }
            this.statusTextView.setVisibility(0);
            this.overlayFrame.setVisibility(0);
            return;
        }
        this.renderView.setVisibleRenderView(0);
        this.contentLayout.setVisibility(0);
        this.rootLayout2.setVisibility(8);
        this.localTitleView.bindCommand(this.command);
        this.statusTextView.setVisibility(8);
        this.overlayFrame.setVisibility(8);
    }

    public final void failedDialog(String str, String str2, String str3, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onClickListener2) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{str, str2, str3, onClickListener, onClickListener2}, this, changeQuickRedirect, false, 1218, new Class[]{String.class, String.class, String.class, DialogInterface.OnClickListener.class, DialogInterface.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The message depends on str3: "1" is a network failure, "3" is incomplete broadcast
        // content, and anything else asks whether to retry. str and str2 are the positive and
        // negative button labels.
        String str4 = ("1".equals(str3) ? new StringBuilder("当前网络信号弱，获取语音播报内容失败，请检查网络情况后重试") : "3".equals(str3) ? new StringBuilder("语音播报内容不完整，请留意") : new StringBuilder("检测到本端语音播报功能异常，是否重试？")).toString();
        Dialog dialog = this.commonDialog;
        if (dialog == null) {
            this.commonDialog = new OcftDrCommonDialog.Builder(this.appContext).setPositiveButton(str, onClickListener).setNegativeButton(str2, onClickListener2).setMessage(str4).create();
            // The dialog cannot be cancelled, so the user has to choose one of the two buttons.
            this.commonDialog.setCancelable(false);
            this.commonDialog.show();
        } else if (!dialog.isShowing()) {
            this.commonDialog = new OcftDrCommonDialog.Builder(this.appContext).setPositiveButton(str, onClickListener).setNegativeButton(str2, onClickListener2).setMessage(str4).create();
            this.commonDialog.setCancelable(false);
            this.commonDialog.show();
        }
        Dialog dialog2 = this.commonDialog;
        if (dialog2 == null || !dialog2.isShowing()) {
            this.commonDialog = new OcftDrCommonDialog.Builder(this.appContext).setPositiveButton(str, onClickListener).setNegativeButton(str2, onClickListener2).setMessage(str4).create();
            this.commonDialog.setCancelable(false);
            this.commonDialog.show();
        }
    }
}
