package com.telravo.multicertification.activity;

import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.brirovan.remoterecordersdk.bean.MessageData;
import com.brirovan.remoterecordersdk.util.CheckAudioDbManager;
import com.telravo.common.OcftCommonConstants;
import com.telravo.common.buriedpoint.OrderMakeRateEventInfo;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.telravo.multicertification.widget.MultiLocalTitleView;
import com.telravo.multicertification.widget.MultiShareTitleView;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.bean.Command;
import com.garnonia.base.http.CommonHttpRequestList;
import com.garnonia.base.http.impl.ICommonHttpRequest;
import com.garnonia.base.http.impl.ICommonHttpResponse;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.manager.impl.OnStateListener;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.pingan.location.HostLocationManager;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import app.recording.location.LocationRecorder;
import app.recording.location.RecordUserRole;
import app.facecompare.RecordConfigHolder;
import app.facecompare.RemoteFaceRecorder;
import jalnoza.command.RecordFlow;
import app.face.listener.TimeListener;
import app.message.callback.MessageCallback2;
import app.speech.AacPreloader;
import speech.SpeechManager;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MultiRecordCertificationActivity extends OcftBaseActivity implements View.OnClickListener, TimeListener, OnIgnoreListener, OnStateListener, MessageCallback2, LocationRecorder.LocationSender {
    /**
     * Every method here first asks PatchDispatcher. If the call is reported handled, the method
     * returns without running its own body.
     */
    public static PatchChange $PatchChange;
    public ImageView backJumpImage;
    public MultiLocalTitleView localTitleView;
    public MultiShareTitleView shareTitleView;
    public Button cancelButton2;
    public LinearLayout bottomBar;
    public TextView cancelContinueText;
    public LinearLayout jalnoZaContainer;
    public LinearLayout contentLayout;
    public Map<String, String> recordParams;
    public OcftDrCommonDialog loadingDialog;
    public ExecutorService executor;
    public LocationSyncer hostController;
    public OcftDrCommonDialog commonDialog;
    public HostLocationManager locationManager;

    public boolean loadingShowing;
    public boolean screenShareEnabled = false;
    public OcftDrCommonDialog confirmDialog;
    public int retryCounter;
    public int waitCounter;
    public long startTime2;
    public String roomNo;
    public String roomId2;
    public boolean readyToRecord;
    public ImageView statusImage;
    public LinearLayout actionBar;

    public CheckAudioDbManager audioDbManager;
    public int failCount;
    public boolean identityCheckMode;
    public boolean audioChecked;
    public boolean agentIdentityChecked;
    public boolean assistantIdentityChecked;
    public boolean departureCerauthNeeded;
    public boolean assistantLicenseChecked;
    public boolean agentLicenseChecked;
    public Handler handler;
    public String currentRole;
    public String checkControl;
    public String certificateDetectionControl;
    public String lastVideoUserId;
    public boolean screenRecording = false;
    public int speechSdkState = 0;
    public byte[] imageBytes = null;

    public boolean cameraReopenPending;

    public class DefaultCommandListener extends AbstractCommandListener {

        public DefaultCommandListener() {
            super();
        }
    }

    /**
     * Both branches lead on to recording. With GET_ALL_LOCATION_BEFORE_GET_RULE at "1", the
     * location and room data cached in CommonConstants are reused. Otherwise the location is
     * fetched now.
     */
    public final void finishDetectionPrepareRecord() {
        if (PatchDispatcher.dispatch(new Object[0], this, $PatchChange, false, 1183, new Class[0], Void.TYPE).handled) {
            return;
        }

        // Set before either branch, so it holds whichever path continues the flow.
        cameraReopenPending = true;
        OcftCommonConstants.recordState = "2";
        if ("1".equals(CommonConstants.GET_ALL_LOCATION_BEFORE_GET_RULE)) {
            backJumpImage.setVisibility(View.VISIBLE);
            RemoteFaceRecorder.lightSampling = false;
            // The cached location is merged into recordParams, and the room fields are set before
            // hostController is updated, so the controller gets the new room number.
            recordParams.putAll(CommonConstants.locationMessage);
            roomNo = CommonConstants.ROOM_NO;
            roomId2 = CommonConstants.ROOM_ID;
            hostController.updateRoomNo(roomNo);
            // The loading dialog is hidden before the permission check is posted to the UI thread.
            hideLoadingDialog();
            runOnUiThread(new Runnable() {
                public static PatchChange $PatchChange;

                @Override
                public void run() {
                    if (PatchDispatcher.dispatch(new Object[0], this, $PatchChange, false, 1408, new Class[0], Void.TYPE).handled) {
                        return;
                    }

                    MultiRecordCertificationActivity.invokeCheckPermission(MultiRecordCertificationActivity.this);
                }
            });
        } else {
            // Runtime permissions exist only from API 23. Older devices go straight to fetching
            // the location.
            if (Build.VERSION.SDK_INT >= 23) {
                checkLocationPermission();
            } else {
                getLocationToStartRecord();
            }

        }

    }


    /**
     * The request is sent only when one is registered under "14". Failures and list responses are
     * ignored, so the labels are left unchanged.
     */
    public final void checkCardForceControl(String cardType) {
        if (PatchDispatcher.dispatch(new Object[]{cardType}, this, $PatchChange, false, 1171, new Class[]{String.class}, Void.TYPE).handled) {
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("businessNo", recordParams.get("businessNo"));
        params.put("appId", recordParams.get("appId"));
        params.put("cardType", cardType);
        params.put("companyNo", recordParams.get("companyNo"));
        params.put("configType", "1");
        ICommonHttpRequest iCommonHttpRequest = CommonHttpRequestList.getInstance().getCommonHttpRequest("14");
        if (null != iCommonHttpRequest) {
            iCommonHttpRequest.setHttpResponse(new ICommonHttpResponse() {
                public static PatchChange $PatchChange;

                @Override
                public void onSuccess(Map<String, Object> result) {
                    if (PatchDispatcher.dispatch(new Object[]{result}, this, $PatchChange, false, 1400, new Class[]{Map.class}, Void.TYPE).handled) {
                        return;
                    }

                    if ("00000".equals(result.get("resultCode"))) {
                        // The cardType echoed in the response decides the target: "1" updates the
                        // location text, and any other value updates the location label.
                        if ("1".equals((String) result.get("cardType"))) {
                            MultiRecordCertificationActivity.setLocationText(MultiRecordCertificationActivity.this, (String) result.get("isForceControl"));
                        } else {
                            MultiRecordCertificationActivity.setLocationLabel(MultiRecordCertificationActivity.this, (String) result.get("isForceControl"));
                        }
                    }

                }

                @Override
                public void onSuccessList() {

                }

                @Override
                public void onFailure(Map<String, Object> errorInfo) {

                }
            });
            iCommonHttpRequest.startHttpRequest(params);
        }
    }

    public void startRecordClick2() {
        if (PatchDispatcher.dispatch(new Object[0], this, $PatchChange, false, 1122, new Class[0], Void.TYPE).handled) {
            return;
        }
        RecordTrack.recordEvent("点击开始录制正式录制");
        RecordTrack.reportEventOrderMakeRate(new OrderMakeRateEventInfo("开始录制"));

        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "开始双录", "新远程", "是否开启RTC语音播报：" + ("1".equals(CommonConstants.RTC_MEDIA_PLAY)) + "，环节数：" + RecordConfigHolder.getInstance().getRoleCodes().size()+ "，speechSdkState：" + speechSdkState + "App=示例,SDKVersion = 37.0.1 ,rtcSDK=2.23.3.07121456");

        // Recording cannot start with no role codes configured. The attempt is shown to the user
        // and recorded as an error.
        if (RecordConfigHolder.getInstance().getRoleCodes().size() < 1) {
            PAFFToast.showBottom("当前无环节不能录制");
            RecordTrack.recordError("当前无环节不能录制");
            return;
        }
        // A speechSdkState of 0 means the speech side is not ready. The user is told to wait, and
        // no dialog is shown.
        if (speechSdkState == 0) {
            PAFFToast.showBottom("系统录制准备中，请稍候…");
            return;
        }
        // The audio is prepared before the start dialog appears. With RTC_MEDIA_PLAY at "1", the
        // AAC broadcast commands are preloaded; otherwise the speech engine is prepared.
        if ("1".equals(CommonConstants.RTC_MEDIA_PLAY)) {
            DrLogger.d("RECORDING", "开启了RTC语音播报");
            AacPreloader.getInstance().preloadAllBroadCommandsAAC();
        } else {
            SpeechManager.getInstance().prepareSpeech();
        }
        DrLogger.d("RECORDING", "新远程 | startRecordClick()，点击了开始录制，显示提示框");
        showStartRecordDialog();

    }


    public final void getFaceDetectionControl() {
        if (PatchDispatcher.dispatch(new Object[0], this, $PatchChange, false, 1172, new Class[0], Void.TYPE).handled) {
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("businessNo", recordParams.get("businessNo"));
        params.put("appId", recordParams.get("appId"));
        params.put("companyNo", recordParams.get("companyNo"));
        params.put("configType", "2");
        ICommonHttpRequest iCommonHttpRequest = CommonHttpRequestList.getInstance().getCommonHttpRequest("20");
        if (null != iCommonHttpRequest) {
            iCommonHttpRequest.setHttpResponse(new ICommonHttpResponse() {
                public static PatchChange $PatchChange;

                @Override
                public void onSuccess(Map<String, Object> result) {
                    if (PatchDispatcher.dispatch(new Object[]{result}, this, $PatchChange, false, 1401, new Class[]{Map.class}, Void.TYPE).handled) {
                        return;
                    }

                    // Only "00000" and "A0003" change the global value; "A0003" clears it to an
                    // empty string. Any other code leaves the previous value in place.
                    if ("00000".equals(result.get("resultCode"))) {
                        CommonConstants.FACE_DETECT_CONTROL_GLOBAL = (String) result.get("isForceControl");
                    } else if ("A0003".equals(result.get("resultCode"))) {
                        CommonConstants.FACE_DETECT_CONTROL_GLOBAL = "";
                    }

                }

                @Override
                public void onSuccessList() {

                }

                // A failure is only logged, and FACE_DETECT_CONTROL_GLOBAL keeps its previous
                // value.
                @Override
                public void onFailure(Map<String, Object> errorInfo) {
                    if (PatchDispatcher.dispatch(new Object[]{errorInfo}, this, $PatchChange, false, 1402, new Class[]{Map.class}, Void.TYPE).handled) {
                        return;
                    }

                    DrLogger.d("COMMON", "获取同框检测强弱控配置失败：" + errorInfo.get("resultMsg").toString());
                }
            });
            iCommonHttpRequest.startHttpRequest(params);
        }
    }

    /**
     * With GET_ALL_LOCATION_BEFORE_GET_RULE at "1", no request is sent. Recording is prepared
     * first, and then the cached response is checked for weak control.
     */
    public final void getLocationControlConfig() {
        if (PatchDispatcher.dispatch(new Object[0], this, $PatchChange, false, 1158, new Class[0], Void.TYPE).handled) {
            return;
        }

        if ("1".equals(CommonConstants.GET_ALL_LOCATION_BEFORE_GET_RULE)) {
            perpareStartRecord();
            // Unpassed roles are reported only for weak control, meaning iscandr "0" and
            // isforcecontrol "N". Any other cached combination reports nothing.
            if ("0".equals(CommonConstants.locationControlConfigResponse.get("iscandr"))
                    && "N".equals(CommonConstants.locationControlConfigResponse.get("isforcecontrol"))) {
                reportRemoteUnpassRoles(CommonConstants.locationControlConfigResponse);
            }
        } else {
            // The loading dialog is shown before the request and is hidden in the success
            // callbacks.
            showLoadingDialog("正在加载...");
            ICommonHttpRequest iCommonHttpRequest = CommonHttpRequestList.getInstance().getCommonHttpRequest("11");
            if (null != iCommonHttpRequest) {
                iCommonHttpRequest.setHttpResponse(new ICommonHttpResponse() {
                    public static PatchChange $PatchChange;

                    @Override
                    public void onSuccess(Map<String, Object> result) {
                        if (PatchDispatcher.dispatch(new Object[]{result}, this, $PatchChange, false, 1366, new Class[]{Map.class}, Void.TYPE).handled) {
                            return;
                        }

                        // This response is read with lowercase keys (resultcode, resultmsg),
                        // unlike the camel-case resultCode used by the other requests here.
                        String resultCode = (String) result.get("resultcode");
                        String resultMsg = (String) result.get("resultmsg");
                        if ("00000".equals(resultCode)) {
                            DrLogger.d("RECORDING", "新远程 | getLocationControlConfig()，获取位置管控成功，iscandr = " + result.get("iscandr") + ", isforcecontrol = " + result.get("isforcecontrol") + ", dialogtips = " + result.get("dialogtips"));
                            MultiRecordCertificationActivity.this.hideLoadingDialog();
                            // With iscandr "0", isforcecontrol "N" shows the weak dialog and
                            // updates params. Any other isforcecontrol value shows the forced
                            // dialog, which can only exit. Any iscandr other than "0" goes
                            // straight to preparing the recording.
                            if ("0".equals(result.get("iscandr"))) {
                                if ("N".equals(result.get("isforcecontrol"))) {
                                    RecordTrack.recordError("弱控：" + (String) result.get("dialogtips"));
                                    MultiRecordCertificationActivity.invokeWeakLocationDialog(MultiRecordCertificationActivity.this, (String) result.get("dialogtips"));
                                    MultiRecordCertificationActivity.invokeParamUpdate(MultiRecordCertificationActivity.this, result);
                                } else {
                                    MultiRecordCertificationActivity.invokeForceLocationDialog(MultiRecordCertificationActivity.this, (String) result.get("dialogtips"), "确认并退出", "位置管控强控");
                                }
                            } else {
                                MultiRecordCertificationActivity.invokePrepareStartRecord(MultiRecordCertificationActivity.this);
                            }
                        } else {
                            DrLogger.d("RECORDING", "新远程 | getLocationControlConfig()，获取位置管控失败，重试，resultmsg = " + resultMsg);
                            // Both a non-"00000" result and a transport failure lead to the repeat
                            // path, with the message passed along.
                            MultiRecordCertificationActivity.invokeRepeatLocationControl(MultiRecordCertificationActivity.this, resultMsg);
                        }
                    }

                    @Override
                    public void onSuccessList() {
                        if (PatchDispatcher.dispatch(new Object[0], this, $PatchChange, false, 1365, new Class[0], Void.TYPE).handled) {
                            return;
                        }
                        MultiRecordCertificationActivity.this.hideLoadingDialog();
                    }

                    @Override
                    public void onFailure(final Map<String, Object> errorInfo) {
                        if (PatchDispatcher.dispatch(new Object[]{errorInfo}, this, $PatchChange, false, 1367, new Class[]{Map.class}, Void.TYPE).handled) {
                            return;
                        }

                        DrLogger.d("RECORDING", "新远程 | getLocationControlConfig()，获取位置管控失败, failureMsg = " + errorInfo.get("failureMsg"));
                        MultiRecordCertificationActivity.invokeRepeatLocationControl(MultiRecordCertificationActivity.this, (String) errorInfo.get("failureMsg"));
                    }

                });
                // The response listener is set before the params are built and the request starts,
                // so no callback can arrive without it.
                Map<String, String> params = new HashMap<String, String>();
                params.put("orgCode", recordParams.get("orgCode"));
                params.put("appType", "1");
                params.put("recordMode", recordParams.get("recordMode"));
                params.put("businessNo", recordParams.get("businessNo"));
                params.put("roomNo", roomNo);
                params.put("appId", recordParams.get("appId"));
                params.put("token", recordParams.get("token"));
                params.put("companyNo", recordParams.get("companyNo"));
                iCommonHttpRequest.startHttpRequest(params);
            }
        }


    }

    /**
     * The single-thread executor is created lazily and reused, so location requests run off the UI
     * thread one at a time, in order.
     */
    public final void getLocationToStartRecord() {

        if (PatchDispatcher.dispatch(new Object[0], this, $PatchChange, false, 1185, new Class[0], Void.TYPE).handled) {
            return;
        }

        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        RecordTrack.recordEvent("获取地理位置信息");
        executor.execute(new Runnable() {
            public static PatchChange $PatchChange;

            @Override
            public void run() {
                if (PatchDispatcher.dispatch(new Object[0], this, $PatchChange, false, 1411, new Class[0], Void.TYPE).handled) {
                    return;
                }

                // If there is no location manager, nothing is requested and no callback follows.
                if (MultiRecordCertificationActivity.getLocationManager(MultiRecordCertificationActivity.this) != null) {
                    MultiRecordCertificationActivity.getLocationManager(MultiRecordCertificationActivity.this).getLocationFromHost(MultiRecordCertificationActivity.getHostActivity(MultiRecordCertificationActivity.this), new HostLocationManager.HostLocationCallBack() {
                        public static PatchChange $PatchChange;

                        @Override
                        public void onStart() {
                            if (PatchDispatcher.dispatch(new Object[0], this, $PatchChange, false, 1412, new Class[0], Void.TYPE).handled) {
                                return;
                            }
                            MultiRecordCertificationActivity.this.showLoadingDialog("加载中");
                        }

                        @Override
                        public void onRusult(int resultCode, Map<String, String> map) {
                            if (PatchDispatcher.dispatch(new Object[]{resultCode, map}, this, $PatchChange, false, 1413, new Class[]{Integer.TYPE, Map.class}, Void.TYPE).handled) {
                                return;
                            }

                            // The host's result map is merged into the shared params before
                            // branching, whatever the result code. Keys that already exist are
                            // overwritten.
                            MultiRecordCertificationActivity.getParamMap(MultiRecordCertificationActivity.this).putAll(map);
                            // Only code 11000 goes to the weak-state check. Every other code is
                            // handed to the role check along with the code itself.
                            if (resultCode == 11000) {
                                MultiRecordCertificationActivity.invokeCheckWeakState(MultiRecordCertificationActivity.this);
                            } else {
                                MultiRecordCertificationActivity.invokeRoleCheck(MultiRecordCertificationActivity.this, resultCode);
                            }
                        }
                    });
                }
            }

        });
    }

    public Map<String, String> getParams_2() {
        return recordParams;
    }

    public View getContentLayout() {
        return contentLayout;
    }

    /**
     * 关闭签名气泡view，并按下一条指令切换显示
     */
    public final void stopJalnoZa(Command cmd) {

        if (PatchDispatcher.dispatch(new Object[]{cmd}, this, $PatchChange, false, 1252, new Class[]{Command.class}, Void.TYPE).handled) {
            return;
        }

        PaLogger.i("stopJalnoZaView");
        jalnoZaContainer.setVisibility(View.GONE);
        shareTitleView.hideJalnoZaTitle();
        // The next command is looked up from the current command's chapter and command index, and
        // may be null.
        Command nextCommandIn = RecordFlow.getInstance().getNextCommandIn(cmd.getChapterIndex(), cmd.getCommandIndex());

        // For a matched user type, every branch shows the local view. Only the default user type
        // shows remote agent tips, and only when the next command is of second type "20" or "17".
        // If neither user type applies, the view is only hidden.
        if (RecordUserRole.getInstance().isUserTypeMatched()) {
            if (nextCommandIn != null && ("20".equals(nextCommandIn.getCmdSecondType()) || "17".equals(nextCommandIn.getCmdSecondType()))) {
                if (RecordUserRole.getInstance().getUserType().equals(nextCommandIn.getExecuteRole())) {
                    showLocalView();
                } else {
                    //指令主角不是本地同事
                    showLocalView();
                }
            } else {//下条指令为空或不是20/17类型
                showLocalView();
            }
        } else if (RecordUserRole.getInstance().isDefaultUserType()) {
            if (nextCommandIn != null && ("20".equals(nextCommandIn.getCmdSecondType()) || "17".equals(nextCommandIn.getCmdSecondType()))) {
                showRemoteAgentTips(nextCommandIn.getExecuteRole());
            } else {
                showLocalView();
            }
        }
    }


    /**
     * On API 12 to 18 the decor view visibility is set to View.GONE's value. From API 19 the
     * navigation bar is hidden with the immersive flag through the window attributes. API 11 and
     * below are left unchanged.
     */
    public void hideBottomUIMenu() {
        if (PatchDispatcher.dispatch(new Object[0], this, $PatchChange, false, 1114, new Class[0], Void.TYPE).handled) {
            return;
        }

        //隐藏虚拟按键，并且全屏
        if ((Build.VERSION.SDK_INT > 11) && (Build.VERSION.SDK_INT < 19)) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            window.setAttributes(attributes);
        }
    }

    /**
     * loadingShowing is cleared at once on the calling thread, while the dismiss is posted to the
     * UI thread. The reference is dropped after the dismiss.
     */
    public void hideLoadingDialog() {
        if (PatchDispatcher.dispatch(new Object[0], this, $PatchChange, false, 1246, new Class[0], Void.TYPE).handled) {
            return;
        }

        PaLogger.d("隐藏Loading对话框");
        loadingShowing = false;
        runOnUiThread(new Runnable() {
            public static PatchChange $PatchChange;

            @Override
            public void run() {
                if (PatchDispatcher.dispatch(new Object[0], this, $PatchChange, false, 1463, new Class[0], Void.TYPE).handled) {
                    return;
                }

                // No dismiss happens once the activity is finishing.
                if (loadingDialog != null && !isFinishing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                } else {
                    PaLogger.d("hideLoadingDialog---> loadingDialog 为 null 未能关闭");
                }
            }
        });
    }

    public MultiLocalTitleView getLocalTitleView() {
        return localTitleView;
    }

    /**
     * 停止屏幕录制
     */
    public final void stopScreenRecording() {
        if (PatchDispatcher.dispatch(new Object[0], this, $PatchChange, false, 1236, new Class[0], Void.TYPE).handled) {
            return;
        }

        // This runs only when screen sharing is enabled and the user is the default type.
        // screenRecording is cleared before the stop message ("2", message type "11") is sent.
        if (screenShareEnabled && RecordUserRole.getInstance().isDefaultUserType()) {
            screenRecording = false;
            MessageData.GetScreenObj getScreenBody = new MessageData.GetScreenObj();
            getScreenBody.setStop("2");
            sendMessage2(getScreenBody, "11", null, null, null);
        }
    }

    public final void identifyVerificationConfirm() {
        if (PatchDispatcher.dispatch(new Object[0], this, $PatchChange, false, 1173, new Class[0], Void.TYPE).handled) {
            return;
        }

        // A strong-control result ends the activity here, before any completion check. In identity
        // mode this needs certificateDetectionControl to be "Y"; otherwise it needs
        // lastVideoUserId to be "Y".
        if (identityCheckMode) {
            if ("Y".equals(checkControl) && "Y".equals(certificateDetectionControl)) {
                RecordTrack.recordError("身份证检测强控");
                finish();
                return;
            }
        } else {
            if ("Y".equals(checkControl) && "Y".equals(lastVideoUserId)) {
                RecordTrack.recordError("执业证检测强控");
                finish();
                return;
            }

        }
        //若证件检测都已完成，则直接进入环境检测界面
        if (agentIdentityChecked && departureCerauthNeeded && assistantIdentityChecked && agentLicenseChecked && assistantLicenseChecked) {
            cancelButton2.setVisibility(View.GONE);
            actionBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);

            RecordTrack.recordEvent("环境检测");

        } else {
            failCount = 0;
            identifyVerificationStart();
        }
    }

    /**
     * Runs only the first unfinished check, in this fixed order: agent ID, the role "5" ID check
     * (run while departureCerauthNeeded is false), agent license, assistant ID, assistant license.
     * When all are done it shows the success view instead. The agent steps read the empID, empNo
     * and empName entries, and the assistant steps read the secondemp* entries.
     */
    public final void identifyVerificationStart() {
        if (PatchDispatcher.dispatch(new Object[0], this, $PatchChange, false, 1174, new Class[0], Void.TYPE).handled) {
            return;
        }
        verifyUI();
        // failCount counts attempts since the last reset. identifyVerificationConfirm sets it to 0
        // before starting a new round.
        failCount++;
        // Set on every attempt. If identityCheckMode and certificateDetectionControl is also "Y",
        // the next identifyVerificationConfirm finishes the activity.
        checkControl = "Y";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("businessNo", recordParams.get("businessNo"));
        params.put("appId", recordParams.get("appId"));
        params.put("companyNo", recordParams.get("companyNo"));
        params.put("applyDate", recordParams.get("applyDate"));

        if (!agentIdentityChecked) {

            params.put("empNo", recordParams.get("empID"));
            params.put("empIdNo", recordParams.get("empNo"));
            params.put("empName", recordParams.get("empName"));
            performIdDetection(params);
        } else if (!departureCerauthNeeded) {

            params.put("empNo", recordParams.get("empID"));
            params.put("empIdNo", recordParams.get("empNo"));
            params.put("empName", recordParams.get("empName"));
            params.put("role", "5");
            performIdDetection(params);
        } else if (!agentLicenseChecked) {

            params.put("empNo", recordParams.get("empID"));
            params.put("empIdNo", recordParams.get("empNo"));
            params.put("empName", recordParams.get("empName"));
            performLicensedDetection(params);
        } else if (!assistantIdentityChecked) {

            params.put("empNo", recordParams.get("secondempno"));
            params.put("empIdNo", recordParams.get("secondempidno"));
            params.put("empName", recordParams.get("secondempname"));
            performIdDetection(params);
        } else if (!assistantLicenseChecked) {

            params.put("empNo", recordParams.get("secondempno"));
            params.put("empIdNo", recordParams.get("secondempidno"));
            params.put("empName", recordParams.get("secondempname"));
            performLicensedDetection(params);
        } else {
            showIdentifyVerificationSuccessResultView("代理人证件检测合格");
        }
    }

}
