package com.telravo.multicertification.activity;
import android.Manifest;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import com.brirovan.remoterecordersdk.bean.MessageData;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.certauth.CerAuthResultCallBack;
import com.telravo.common.util.MemoryMonitor;
import com.telravo.common.util.PAFFToast;
import com.telravo.multicertification.bean.AirSigInfo;
import com.telravo.multicertification.widget.MultiLocalTitleView;
import com.garnonia.base.GeneroSignCallback;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.bean.Command;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.manager.impl.OnStateListener;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftVolumeChangeObserver;
import com.garnonia.base.utils.ScreenUtil;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.sdkbuilder.R;
import com.pingan.location.HostLocationManager;
import com.pingan.record.RecordEndPersonCtr;

import app.recording.location.LocationRecorder;
import app.recording.location.RecordUserRole;
import app.facecompare.RecordConfigHolder;
import jalnoza.command.RecordFlow;
import app.face.listener.TimeListener;
import app.message.callback.MessageCallback2;
import app.message.listener.EmptyCallback;
import detect.DeviceChecker;
import java.util.Map;

public class MultiRecordCertificationActivity extends OcftBaseActivity implements View.OnClickListener,
        TimeListener, OnIgnoreListener, OnStateListener, MessageCallback2, LocationRecorder.LocationSender {
    public static int defaultCount = 3;
    public String barCode;
    public boolean flowType;
    public MessageData.NodeCommandObj nodeCommand;
    public EmptyCallback certStateManager;
    public String remoteRecordManager;
    public OcftVolumeChangeObserver volumeObserver;
    public MultiLocalTitleView localTitleView;
    public RelativeLayout leftPartContainer;
    public String currentRole;
    public MemoryMonitor memoryMonitor;
    public Command pendingCommand;//等待执行的命令
    public String roomNo;
    public HostLocationManager locationManager;
    public int audioLevel;
    public HostController hostController;
    public boolean recordEndRequested = false;
    public boolean abnormalFlag = false;
    public boolean chapterFinished = false;
    public byte[] imageBytes = null;
    public boolean dialogSuppressed;
    public boolean audioReady;
    public volatile boolean stopRequested;
    public boolean checkIdCardResult;
    public long startTime2;
    public boolean audioChecked2;

    public final void checkAudioPermission2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            DrLogger.d("RECORDING", "新远程 | checkAudioPermission()，请求音频权限，PERMISSION_AUDIO");
            // Request code 10004 must match the code the permission result is matched against.
            f.b0.a.a_2.c(this).a(10004).b(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .c();
        } else {
            // Below API 23 there are no runtime permissions, so the device is probed instead. A
            // successful probe is cached so later calls go straight to environmentDetection. A
            // failed probe leaves the flag false, so the next call probes again.
            if (!audioChecked2) {
                boolean canUseAudioRecord = DeviceChecker.canRecordAudio();
                if (canUseAudioRecord) {
                    audioChecked2 = true;
                    PaLogger.d("showBeforeRecord------");
                    environmentDetection();
                    return;
                } else {
                    RecordTrack.recordError("不授权录音权限");
                    PaLogger.d("没有权限无法录制视频");
                    showPermissionDenyDialog("请赋予录音权限","没有权限无法环境检测");
                }
            } else {
                environmentDetection();
                PaLogger.d("hasRequestAudio true");
            }
        }
    }



    public final void postRoleUpdate(int roleNum) {
        runOnUiThread(new RoleUpdateRunnable(this, roleNum));
    }



    /**
     * A null command is never a sign command. Only second types "17" and "20" count.
     */
    public final boolean isSignCommand(Command cmd) {
        if (cmd != null) {
            return "17".equals(cmd.getCmdSecondType()) || "20".equals(cmd.getCmdSecondType());
        }
        return false;
    }


    /**
     * For a sign command, this is true only when the pending command is also a sign command with a
     * different execute role. Otherwise it looks at the command that follows pendingCommand in the
     * remote nodes and is true when that one is a sign command for the same role. The else branch
     * needs pendingCommand to be non-null.
     */
    public final boolean isCommandForOtherRole(Command command) {
        if (isSignCommand(command)) {
            return isSignCommand(pendingCommand) &&
                    !pendingCommand.getExecuteRole().equals(command.getExecuteRole());
        } else {
            Command command1 = RecordFlow.getInstance().getCommandAfter(pendingCommand.getChapterIndex(),
                    pendingCommand.getCommandIndex(),
                    RecordConfigHolder.getInstance().getRemoteNodes());
            if (command1 != null && isSignCommand(command1)) {
                return command1.getExecuteRole().equals(pendingCommand.getExecuteRole());
            }
        }
        return false;
    }

    public void showDigitalSigView() {
        PaLogger.i("showDigitalSigView");
        runOnUiThread(() -> {
            MultiRecordCertificationActivity.getRendererRecordView(MultiRecordCertificationActivity.this)
                    .setVisibleRenderView(View.VISIBLE);
            MultiRecordCertificationActivity.getTopLayout(MultiRecordCertificationActivity.this).setVisibility(View.VISIBLE);
            leftPartContainer.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams lp = MultiRecordCertificationActivity.getSecondaryView(MultiRecordCertificationActivity.this)
                    .getLayoutParams();
            // getWidth() is 0 until the renderer has been laid out, which would give the secondary
            // view no width.
            lp.width = MultiRecordCertificationActivity.getRendererRecordView(MultiRecordCertificationActivity.this).getWidth();
            lp.height = 1;
            MultiRecordCertificationActivity.getSecondaryView(MultiRecordCertificationActivity.this).setLayoutParams(lp);
            MultiRecordCertificationActivity.getSecondaryView(MultiRecordCertificationActivity.this).setVisibility(View.INVISIBLE);
            MultiRecordCertificationActivity.getTertiaryView(MultiRecordCertificationActivity.this).setVisibility(View.INVISIBLE);
            localTitleView.microphoneImage.setVisibility(View.GONE);
            MultiRecordCertificationActivity.getPreviewContainer(MultiRecordCertificationActivity.this).setVisibility(View.GONE);
        });
    }

    public final void onRecordStopped(boolean endRecord) {
        flowType = false;
        if (memoryMonitor != null) {
            memoryMonitor.stopMemoryMonitor();
        }
        // recordEndRequested makes requestEndRecord go out at most once. The flag is set even for
        // a non-default user, so later calls never send it. flowType and the memory monitor are
        // reset on every call.
        if (!recordEndRequested) {
            recordEndRequested = true;
            if (RecordUserRole.getInstance().isDefaultUserType()) {
                requestEndRecord(endRecord);
            }
        }
    }

    public final void showMessageDialog(String content) {
        OcftDrCommonDialog dialog = new OcftDrCommonDialog.Builder(this)
                .setMessage(content)
                .setPositiveButton("确定", (dialog1, which) -> dialog1.dismiss())
                .create();
        // The dialog cannot be cancelled, so only the button closes it.
        dialog.setCancelable(false);
        dialog.show();
    }

    public final void completeCertification() {
        // The current flow step is stopped before the result view replaces the recording UI.
        RecordFlow.getInstance().stopCurrent();
        showCurCertificationResultView();
    }







    /**
     * The dialog cannot be cancelled, so one of the two buttons must be chosen. Choosing not to
     * upload leaves the meeting, if any, and closes the activity. Choosing to upload hands off to
     * finishRecording.
     */
    public final void showUploadConfirmDialog(String content, boolean showError, String errorMsg) {
        OcftDrCommonDialog dialog = new OcftDrCommonDialog.Builder(this)
                .setMessage(content)
                .setNegativeButton("不上传", (dialog1, which) -> {
                    dialog1.dismiss();
                    if (MultiRecordCertificationActivity.getRecordManager(MultiRecordCertificationActivity.this) != null) {
                        MultiRecordCertificationActivity.getRecordManager(MultiRecordCertificationActivity.this).leaveMeeting();
                    }
                    MultiRecordCertificationActivity.invokeSetResultPage(MultiRecordCertificationActivity.this, true);
                    finish();
                })
                .setPositiveButton("上传", (dialog1, which) -> {
                    dialog1.dismiss();
                    finishRecording();
                }).create();
        dialog.setCancelable(false);
        dialog.show();
    }


    public final void startAirSignature(AirSigInfo airSigInfo) {
        Map<String, String> paramMap = new ArrayMap<>();
        paramMap.put("barCode", barCode);
        paramMap.put("type", airSigInfo.getSignImage());
        if (CommonConstants.DR_PEOPLE_NUM == 3) {
            paramMap.put("userType", CommonConstants.USER_TYPE);
        }
        // clauseType is sent only for a "clause" image, matched without regard to case. userType
        // above is sent only when DR_PEOPLE_NUM is 3.
        if ("clause".equalsIgnoreCase(airSigInfo.getSignImage())) {
            paramMap.put("clauseType", airSigInfo.getSignerName());
        }
        CommonConstants.signCb.call(this, R.id.ll_air_sign_container, paramMap, new GeneroSignCallback() {
            @Override
            public void success(int typeCode, String body) {
                DrLogger.d("RECORDING", "新远程 | callAirSigStep | success()，空中签名成功，code = " + typeCode + ", msg = " + body);
                // A successful signature resumes the paused flow. A failed one reports the failure
                // to it instead.
                RecordFlow.getInstance().resumeCommand(null);
            }

            @Override
            public void failed(int typeCode, String body) {
                DrLogger.d("RECORDING", "新远程 | callAirSigStep | failed()，空中签名失败，code = " + typeCode + ", msg = " + body);
                RecordFlow.getInstance().notifyFailed();
            }

            @Override
            public void startDigitalSignal() {
                DrLogger.d("RECORDING", "新远程 | callAirSigStep | startDigitalSignal()，开始空中签名");
                // chapterFinished follows the signature state: true between start and stop. The
                // peer is sent a type "21" message with signature "1" on start and "2" on stop.
                chapterFinished = true;
                MessageData.SignObj signObj = new MessageData.SignObj().setSignature("1");
                sendMessage2(signObj, "21", null, null, null);
            }

            @Override
            public void stopDigitalSignal() {
                DrLogger.d("RECORDING", "新远程 | callAirSigStep | stopDigitalSignal()，停止空中签名");
                chapterFinished = false;
                MessageData.SignObj signObj = new MessageData.SignObj().setSignature("2");
                sendMessage2(signObj, "21", null, null, null);
            }

            @Override
            public void startFaceRecognize() {
                DrLogger.d("RECORDING", "新远程 | callAirSigStep | startFaceRecognize()，开始人脸识别");
                // abnormalFlag is true only while face recognition runs. The view calls are posted
                // to the UI thread.
                abnormalFlag = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MultiRecordCertificationActivity.getRendererRecordView(MultiRecordCertificationActivity.this)
                                .startFaceRecognize();
                    }
                });
            }

            @Override
            public void stopFaceRecognize() {
                DrLogger.d("RECORDING", "新远程 | callAirSigStep | stopFaceRecognize()，停止人脸识别");
                abnormalFlag = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MultiRecordCertificationActivity.getRendererRecordView(MultiRecordCertificationActivity.this)
                                .stopFaceRecognize();
                    }
                });
            }
        });
    }

    /**
     * Only a MessageData.CertAuthResult is handled; null or any other type shows a toast and does
     * nothing else. Refusals ("0") are checked before approvals ("1"), in the order app, insured,
     * second insured, so any refusal wins. If no field is "0" or "1", nothing happens.
     */
    public final void handleCertAuthResult(Object ret, int type) {
        MessageData.CertAuthResult result = null;
        if (ret != null && ret instanceof MessageData.CertAuthResult) {
            result = (MessageData.CertAuthResult) ret;
        }
        if (null == result) {
            PAFFToast.showCenter("未知信令");
            return;
        }
        if (TextUtils.equals("0", result.getAppResult())) {
            String who = "投保人端";
            // The agent-side label is used only when type is 2 and the user is not the default
            // type.
            if (type == 2) {
                who = RecordUserRole.getInstance().isDefaultUserType() ? "投保人端" : "代理人端";
            }
            showDisagreeDialog(who, false);
            return;
        }
        if (TextUtils.equals("0", result.getInsResult())) {
            showDisagreeDialog("被保人端", false);
            return;
        }
        if (TextUtils.equals("0", result.getSecondInsResult())) {
            showDisagreeDialog("被保人端", false);
            return;
        }
        //授权通过
        if (TextUtils.equals("1", result.getAppResult())) {
            PaLogger.d("CertAuthResult | 收到投保人投屏授权回执, roleNum = " + type + ", resultType = " + audioLevel);
            // Only the default user type moves the flow on. audioLevel picks the next role to ask
            // for authorisation: 2 goes straight to location, 3 tries "3" then "4", and 1 tries
            // only "4". Any other level does nothing.
            if (RecordUserRole.getInstance().isDefaultUserType()) {
                if (audioLevel == 2) {
                    showLoadingDialog("同步地理位置中");
                    hostController.startLocationRecording();
                } else if (audioLevel == 3) {
                    if (CommonConstants.DR_ROLE_LIST != null && CommonConstants.DR_ROLE_LIST.contains("3") &&
                            !RecordEndPersonCtr.getInstance().portHasRoles("2", "3")) {
                        sendCertAuthMessage(type, "3");
                    } else if (CommonConstants.DR_ROLE_LIST != null && CommonConstants.DR_ROLE_LIST.contains("4")
                            && !RecordEndPersonCtr.getInstance().portHasRoles("2", "4")) {
                        sendCertAuthMessage(type, "4");
                    } else {
                        showLoadingDialog("同步地理位置中");
                        hostController.startLocationRecording();
                    }
                } else if (audioLevel == 1) {
                    if (CommonConstants.DR_ROLE_LIST != null && CommonConstants.DR_ROLE_LIST.contains("4")
                            && !RecordEndPersonCtr.getInstance().portHasRoles("2", "4")) {
                        sendCertAuthMessage(type, "4");
                    } else {
                        showLoadingDialog("同步地理位置中");
                        hostController.startLocationRecording();
                    }
                }
            }
        } else if (TextUtils.equals("1", result.getInsResult())) {
            PaLogger.d("CertAuthResult | 收到被保人投屏授权回执, roleNum = " + type + ", resultType = "
                    + audioLevel + ", roleList = " + CommonConstants.DR_ROLE_LIST);
            // With no role list, location recording starts at once, whatever the level or user
            // type. This branch, unlike the others, does not check isDefaultUserType.
            if (CommonConstants.DR_ROLE_LIST == null) {
                showLoadingDialog("同步地理位置中");
                hostController.startLocationRecording();
                return;
            }
            if (audioLevel == 1) {
                if (CommonConstants.DR_ROLE_LIST.contains("4")) {
                    if (!RecordEndPersonCtr.getInstance().portHasRoles("3", "4")) {
                        sendCertAuthMessage(type, "4");
                    } else {
                        showLoadingDialog("同步地理位置中");
                        hostController.startLocationRecording();
                    }
                } else if (!CommonConstants.DR_ROLE_LIST.contains("4") && CommonConstants.HAS_SECOND_INSURANT
                        && CommonConstants.INS_SECOND_AGE > 18) {
                    if (!RecordEndPersonCtr.getInstance().portHasRoles("3", "2")) {
                        sendCertAuthMessage(type, "2");
                    } else {
                        showLoadingDialog("同步地理位置中");
                        hostController.startLocationRecording();
                    }
                } else {
                    showLoadingDialog("同步地理位置中");
                    hostController.startLocationRecording();
                }
            } else if (audioLevel == 3) {
                if (CommonConstants.DR_ROLE_LIST.contains("4") && !RecordEndPersonCtr.getInstance()
                        .portHasRoles("3", "4") && !RecordEndPersonCtr.getInstance().portHasRoles("2", "4")) {
                    sendCertAuthMessage(type, "4");
                } else {
                    showLoadingDialog("同步地理位置中");
                    hostController.startLocationRecording();
                }
            }
        } else if (TextUtils.equals("1", result.getSecondInsResult())) {
            PaLogger.d("CertAuthResult | 收到被保人二投屏授权回执, roleNum = " + type + ", resultType = "
                    + audioLevel + ", roleList = " + CommonConstants.DR_ROLE_LIST);
            if (RecordUserRole.getInstance().isDefaultUserType()) {
                showLoadingDialog("同步地理位置中");
                hostController.startLocationRecording();
            }
        }
    }

    public final void showDisagreeDialog(String who, boolean isAgent) {
        // A suppressed call shows nothing and leaves stopRequested untouched.
        if (!dialogSuppressed) {
            // Set before the dialog appears. It is volatile so other threads see the stop at once.
            stopRequested = true;
            OcftDrCommonDialog dialog = new OcftDrCommonDialog.Builder(getActivity())
                    .setTitle(R.string.cerauth_title)
                    .setMessage(getString(R.string.cerauth_content_disagree_tip, who))
                    .setPositiveButton(R.string.common_sure, (dialog1, which) -> {
                        // The only difference for the agent case is this extra event. The dialog,
                        // error record and breakRecord run either way.
                        if (isAgent) {
                            CerAuthResultCallBack.onEventV3(MultiRecordCertificationActivity.getHostActivity(this), 3, "代理人端",
                                    (String) MultiRecordCertificationActivity.getParamMap(this).get("businessNo"));
                        }
                        dialog1.cancel();
                        RecordTrack.recordError("不授权证件权限");
                        breakRecord("");
                    }).create();
            dialog.setCancelable(false);

            if (ScreenUtil.isTablet(getActivity())) {
                dialog.getWindow().setLayout(getActivity().getResources().getDimensionPixelOffset(R.dimen
                        .ocft_dp_500), ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                // Phones get 60% of the screen width, e.g. 1080 px gives 648 px. Tablets get a
                // fixed dimension instead.
                dialog.getWindow().setLayout((int) (ScreenUtil.getScreenWidth(getActivity()) * 0.6), ViewGroup
                        .LayoutParams.WRAP_CONTENT);
            }
            dialog.show();

        }
    }
}
