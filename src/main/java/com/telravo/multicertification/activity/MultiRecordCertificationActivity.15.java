package com.telravo.multicertification.activity;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.brirovan.remoterecordersdk.MeetingCallbackAdapter;
import com.brirovan.remoterecordersdk.RemoteRecordManager;
import com.brirovan.remoterecordersdk.bean.MessageData;
import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import com.telravo.common.OcftCommonConstants;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.telravo.common.widget.GifView;
import com.telravo.multicertification.control.view.JalnoZaView;
import com.telravo.multicertification.control.view.FaceRegcognizeView;
import com.telravo.multicertification.control.view.FileShowView;
import com.telravo.multicertification.control.view.SpeechRecognizeView;
import com.telravo.multicertification.control.view.SuspendView;
import com.telravo.multicertification.widget.MultiLocalTitleView;
import com.telravo.multicertification.widget.MultiRecordRenderView;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.bean.Command;
import com.garnonia.base.http.CommonHttpRequestList;
import com.garnonia.base.http.impl.ICommonHttpRequest;
import com.garnonia.base.http.impl.ICommonHttpResponse;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.RecordCompleteManager;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.manager.impl.OnStateListener;
import com.garnonia.base.receiver.HeadsetDetecReceiver;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.DeviceUtil;
import com.garnonia.base.utils.LogStatusUtilManager;
import com.garnonia.base.utils.OcftStringUtils;
import com.garnonia.base.utils.OcftVolumeChangeObserver;
import com.garnonia.base.utils.ScreenUtil;
import com.garnonia.base.utils.StateCheckTimerTask;
import com.garnonia.base.utils.TimeUtil;
import com.pingan.ai.log.SpeechLogHelper;
import app.recording.location.LocationRecorder;
import app.recording.location.RecordUserRole;
import app.facecompare.RecordConfigHolder;
import app.facecompare.RemoteFaceRecorder;
import app.face.listener.TimeListener;
import app.message.callback.MessageCallback2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen for a multi-party remote recording session: it joins the RTC meeting, runs agent
 * certificate checks, shows the recording steps and ends the recording if the screen is left
 * mid-session. Every method begins with a PatchProxy guard: when a hot patch is installed for that
 * method, the patch runs and the body below is skipped.
 */
public class MultiRecordCertificationActivity extends OcftBaseActivity implements View.OnClickListener, TimeListener, OnIgnoreListener, OnStateListener, MessageCallback2, LocationRecorder.LocationSender {

    public static ChangeQuickRedirect patchChange;

    public static final String TAG = MultiRecordCertificationActivity.class.getSimpleName();

    public TextView statusTextView;
    public GifView loadingGif;
    public TextView headerText;

    public RemoteFaceRecorder recordController;

    /**
     * Set to true by prepareRecorder once recording starts. From then on, onStop treats leaving
     * the screen as breaking the recording.
     */
    public boolean flowType;

    public boolean isDualRecording;

    public long startTime;

    public StateCheckTimerTask stateCheckTask;

    public ImageView imageView;

    public MeetingCallbackAdapter meetingCallback;

    public RemoteRecordManager.EngineLoginCallBack engineLoginCallback;

    public String extraMessage;

    public RelativeLayout rootLayout2;

    public boolean remoteReady;

    public boolean initFailed;

    public RemoteRecordManager remoteRecordManager2;

    public HeadsetDetecReceiver headsetReceiver;

    public OcftVolumeChangeObserver volumeChangeObserver;

    public LinearLayout contentLayout;
    public MultiLocalTitleView localTitleView;
    public LinearLayout bottomLayout;
    public LinearLayout jalnoZaContainer;
    public TextView guideTextView;

    public String roomNo;
    public String roomId2;

    public boolean activityHasPause;

    public MultiRecordRenderView renderView;
    public SuspendView suspendView;
    public RecyclerView recyclerView;
    public SpeechRecognizeView speechView;
    public FaceRegcognizeView faceView;
    public FileShowView fileShowView;
    public JalnoZaView jalnoZaView;

    public boolean cameraOpened = false;
    public boolean recordReady = false;
    public boolean recordEnded = false;
    public boolean chapterFinished = false;
    public byte[] imageBytes = null;

    /**
     * Volatile because these flags are read from threads other than the one that writes them.
     */
    public volatile boolean stopRequested;
    public volatile boolean isAudioDetecting;
    public boolean identityCheckMode;
    /**
     * Partial location lists from render-coordinate messages, keyed by "cmd_point". An entry stays
     * here until the last partition for that key arrives.
     */
    public ArrayMap<String, ArrayList<QualityResult.LoactionList>> locationListMap;
    public boolean audioChecked2;

    /**
     * Reports a peer or state failure with an end-of-recording dialog. Once recordEnded is set,
     * further reports are ignored, so a second failure cannot open another dialog.
     */
    public final void onStateException(final String tipMsg) {
        if (PatchProxy.proxy(new Object[]{tipMsg}, this, patchChange, false, 1128, new Class[]{String.class}, Void.TYPE).isSupported) return;
        if (recordEnded) {
            return;
        }
        RecordTrack.recordError(tipMsg);
        // The dialog is a UI operation, so it is posted to the main thread because the caller may
        // be on another thread.
        runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect patchChange;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1355, new Class[0], Void.TYPE).isSupported)
                    return;
                DrLogger.d("RECORDING", "\u65b0\u8fdc\u7a0b | onStateException()\uff0c\u5bf9\u7aef\u7ed3\u675f\uff0ctipMsg = " + tipMsg);

                showEndRecordDialog(tipMsg, "\u786e\u5b9a", false, "exception_record_video");
            }
        });

    }

    @Override
    public void onStop() {
        if(PatchProxy.proxy(new Object[0], this, patchChange, false, 1137, new Class[0], Void.TYPE).isSupported){
            return;
        }

        super.onStop();
        DrLogger.d("LIFECYCLE", "MultiRecordCertificationActivity | onStop");

        // If initialisation failed, there is no session to stop, so the state flags are left
        // untouched.
        if (initFailed) {
            return;
        }
        cameraOpened = false;

        audioChecked2 = false;
        activityHasPause = true;
        if (recordController != null) {
            recordController.stopPreview();
        }
        // Stopping while recording only breaks the session when the chapter is unfinished. With
        // chapterFinished set, the stop comes from moving on to the next screen.
        if (flowType || isDualRecording) {
            PaLogger.d("onStop-isRecording = true");
            if (chapterFinished) {
                PaLogger.i("jump to demoapp digital activity!");

            } else {

                PaLogger.i("\u505c\u6b62\u53cc\u5f55-\u9000\u51fa\u5f53\u524dactivity");

                RecordTrack.recordError(ScreenUtil.isScreenOff(this) ? "\u9501\u5c4f" : "onStop\u8fd4\u56de\u540e\u53f0\u9000\u51fa");
                breakRecord("onStop\u8fd4\u56de\u540e\u53f0\u9000\u51fa");

            }

        }
        // Runs on every stop that gets past the initFailed check, including when the recording was
        // just broken.
        LogStatusUtilManager.setIsCrashStatus("0");

    }

    @Override
    public void onTime(String timeTag, long timeMillis) {
        if (PatchProxy.proxy(new Object[]{timeTag, new Long(timeMillis)}, this, patchChange, false, 1207, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The time label is a view, so the update is posted to the UI thread.
        runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect patchChange;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1444, new Class[0], Void.TYPE).isSupported)
                    return;
                // The shown time is the device clock plus the activity's time offset, not the raw
                // local time.
                long l = System.currentTimeMillis()
                        + MultiRecordCertificationActivity.getTimeOffset(MultiRecordCertificationActivity.this);
                statusTextView.setText("\u5f53\u524d\u65f6\u95f4:" + TimeUtil.getFormatTimeStr(l));
            }
        });
    }


    @Override
    public void onToNext(Class<? extends Activity> nextActivityClass, Bundle nextBundle) {
        if (PatchProxy.proxy(new Object[]{nextActivityClass, nextBundle}, this, patchChange, false, 1204, new Class[]{Class.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The completion manager is torn down before the next screen starts. finish() removes this
        // screen from the back stack, so Back cannot return into a finished session.
        RecordCompleteManager.getInstance().onDestroy();
        Intent intent = new Intent(this, nextActivityClass);
        if (nextBundle != null) {
            intent.putExtras(nextBundle);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onTrimMemory(int level) {
        if (PatchProxy.proxy(new Object[]{new Integer(level)}, this, patchChange, false, 1231, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onTrimMemory(level);
    }

    public final void initRtcSdk2() {
        if(PatchProxy.proxy(new Object[0], this, patchChange, false, 1123, new Class[0], Void.TYPE).isSupported){
            return;
        }

        //sdk配置信息
        Map<String, Object> configMap = new HashMap<>();
        configMap.put("sysId", CommonConstants.remoteRecordConfig.getSysId());
        configMap.put("secretKey", CommonConstants.remoteRecordConfig.getSecretKey());
        configMap.put("userId", RecordUserRole.getInstance().getCardId());
        // With this flag set to "1", only the camera and audio switches are turned on. No
        // callbacks are installed and initSDk is not called in this branch.
        if ("1".equals(CommonConstants.GET_ALL_LOCATION_BEFORE_GET_RULE)) {
            remoteRecordManager2.setOpenCamera(true);
            RemoteRecordManager.getInstance().setEnableAllReceiveAudio(true);
            RemoteRecordManager.getInstance().setMicrophoneState(true);
        }else {
            //音视频回调
            initRtcCallbacks();
            //音视频引擎初始化回调
            engineLoginCallback = new RemoteRecordManager.EngineLoginCallBack() {
                public static ChangeQuickRedirect patchChange;

                @Override
                public void onError(String s, String s1) {
                    if (PatchProxy.proxy(new Object[]{s, s1}, this, patchChange, false, 1329, new Class[]{String.class, String.class}, Void.TYPE).isSupported)
                        return;
                    // A failed engine login is only logged, uploaded and shown as a toast. No
                    // retry happens here.
                    RecordTrack.recordError("RTC SDK\u521d\u59cb\u5316\u5931\u8d25");
                    OcftLogHttpUtil.getInstance().addUploadLogData("\u524d\u7aef\u64cd\u4f5c\u5f02\u5e38\u7c7b",
                            "\u79d1\u6280RTCSDK\u521d\u59cb\u5316\u5931\u8d25",
                            "\u65b0\u8fdc\u7a0b RTCSDK\u521d\u59cb\u5316\u5931\u8d25 ",
                            "userId = " + s + ", s = " + s1
                            + ",App=SampleApp,SDKVersion = 37.0.1 ,rtcSDK=2.23.3.07121456");

                    // The SDK calls onError off the UI thread, so the toast is posted.
                    MultiRecordCertificationActivity.this.runOnUiThread(new Runnable() {
                        public static ChangeQuickRedirect patchChange;

                        @Override
                        public void run() {
                            if(PatchProxy.proxy(new Object[0], this, patchChange, false, 1331, new Class[0], Void.TYPE).isSupported){
                                return;
                            }
                            PAFFToast.showBottom("fail = " + s1);
                        }
                    });
                }

                @Override
                public void onSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1328, new Class[0], Void.TYPE).isSupported) {

                        return;

                    }

                    // The meeting is only set up when not already in one. This keeps a repeated
                    // login success from joining the room a second time.
                    if (!MultiRecordCertificationActivity.getMeetingCallback(MultiRecordCertificationActivity.this).isMeeting()) {
                        MultiRecordCertificationActivity.this.runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect patchChange;

                            @Override
                            public void run() {
                                if(PatchProxy.proxy(new Object[0], this, patchChange, false, 1330, new Class[0], Void.TYPE).isSupported){
                                    return;
                                }
                                MultiRecordCertificationActivity activity = MultiRecordCertificationActivity.this;
                                // The order matters: initMeeting registers the meeting and
                                // subscribe callbacks, then joinMeeting binds the render views,
                                // then initAudioVideoStream starts the streams.
                                MultiRecordCertificationActivity.getRecordManager(activity)
                                        .initMeeting(MultiRecordCertificationActivity.getMeetingCallback(activity),
                                        MultiRecordCertificationActivity.getSubscribeCallback(activity));

                                String currentRoomNo = activity.roomNo;
                                // An empty room number only triggers a toast. The join below is
                                // still attempted with that value.
                                if (currentRoomNo == null || currentRoomNo.isEmpty()) {
                                    PAFFToast.showBottom("\u623f\u95f4\u53f7\u4e3a\u7a7a\uff0c\u6682\u65f6\u65e0\u6cd5\u8fdb\u884c\u8fdc\u7a0b\u53cc\u5f55");
                                }
                                PaLogger.d("try to join meeting, roomid: " + activity.roomNo);

                                //加入meeting房间
                                MultiRecordCertificationActivity.getRecordManager(activity).joinMeeting(activity.roomNo, activity.roomId2,
                                        MultiRecordCertificationActivity.getRendererRecordView(activity).getAgentRenderView(),
                                        MultiRecordCertificationActivity.getRendererRecordView(activity).getApplicantRenderView(),
                                        MultiRecordCertificationActivity.getRendererRecordView(activity).getInsuranceRenderView(),
                                        MultiRecordCertificationActivity.getRendererRecordView(activity).getSecondInsuranceRenderView(),
                                        MultiRecordCertificationActivity.getRendererView(activity));

                                //初始化流
                                MultiRecordCertificationActivity.getRecordManager(activity).initAudioVideoStream();


                            }
                        });
                    }

                }
            };
            remoteRecordManager2.initSDk(configMap,true,engineLoginCallback,true);
        }


    }

    /**
     * Collects location lists that arrive split across messages. tl is the partition count and cI
     * is this chunk's index. Example: with tl "3", the chunks with cI "1" and "2" are stored under
     * the key, and the chunk with cI "3" hands the collected list to QualityResultControl and
     * drops the key.
     */
    public final void handleRenderCoordinates(MessageData.RenderViewCoordinates coordinatesData) {
        if (PatchProxy.proxy(new Object[]{coordinatesData}, this, patchChange, false, 1140, new Class[]{MessageData.RenderViewCoordinates.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null message is ignored.
        if (coordinatesData != null) {
            int partition = OcftStringUtils.parseInt(coordinatesData.getTl());
            int partitionIndex = OcftStringUtils.parseInt(coordinatesData.getcI());

            String key = coordinatesData.getCmd() + "_" + coordinatesData.getPoint();
            ArrayList<QualityResult.LoactionList> loacationList = locationListMap.get(key);
            if (loacationList == null) {
                loacationList = new ArrayList<>(coordinatesData.getImageLoactionList());
                locationListMap.put(key, coordinatesData.getImageLoactionList());
            } else {
                loacationList.addAll(coordinatesData.getImageLoactionList());
            }

            // the collected locations are handed over once the last partition has arrived
            boolean isLast = (partition == partitionIndex);

            if (isLast) {
                QualityResultControl.getInstance().updateLoactionList(coordinatesData.getPoint(), coordinatesData.getCmd(), loacationList);
                locationListMap.remove(key);
            }
        }
    }

    /**
     * Agent ID certificate check, sent through request "13". If no request is registered under
     * that id, nothing is sent and no callback fires.
     */
    public final void performIdDetection(Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, patchChange, false, 1176, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        RecordTrack.recordEvent("\u4ee3\u7406\u4eba\u8bc1\u4ef6\u68c0\u6d4b");
        // Records that the pending check is the ID check. performLicensedDetection clears it.
        identityCheckMode = true;
        ICommonHttpRequest commonHttpRequest = CommonHttpRequestList.getInstance().getCommonHttpRequest("13");
        if (commonHttpRequest != null) {
            commonHttpRequest.setHttpResponse(new ICommonHttpResponse() {
                public static ChangeQuickRedirect patchChange;

                @Override
                public void onFailure(Map<String, Object> map) {
                    if (PatchProxy.proxy(new Object[]{map}, this, patchChange, false, 1406, new Class[]{Map.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    RecordTrack.recordError("\u8bc1\u4ef6\u68c0\u6d4b\u5931\u8d25");
                    DrLogger.d("AUDIO_VIDEO", "\u8bc1\u4ef6\u68c0\u6d4b\u5931\u8d25" + map.toString());
                    MultiRecordCertificationActivity.setDetectionFlag(MultiRecordCertificationActivity.this, "N");
                    MultiRecordCertificationActivity.onDetectionError(MultiRecordCertificationActivity.this, map);
                }

                @Override
                public void onSuccess(Map<String, Object> map) {
                    if (PatchProxy.proxy(new Object[]{map}, this, patchChange, false, 1405, new Class[]{Map.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // "00000" means passed and resets the retry count. "F0000" and "C3100" mean
                    // not passed with flag "Y". "E0001" means not passed with true as the last
                    // argument. Any other code goes to the error path with flag "N".
                    if ("00000".equals(map.get("resultCode"))) {
                        DrLogger.d("AUDIO_VIDEO", "\u8bc1\u4ef6\u68c0\u6d4b\u901a\u8fc7" + map.get("resultCode"));
                        MultiRecordCertificationActivity.setDetectionRetryCount(MultiRecordCertificationActivity.this, 0);
                        MultiRecordCertificationActivity.onDetectionSuccess(MultiRecordCertificationActivity.this, map);
                    } else if (!"F0000".equals(map.get("resultCode")) && !"C3100".equals(map.get("resultCode"))) {
                        if ("E0001".equals(map.get("resultCode"))) {
                            MultiRecordCertificationActivity.onDetectionNotPassed(MultiRecordCertificationActivity.this, map, true);
                        } else {
                            RecordTrack.recordError("\u8bc1\u4ef6\u68c0\u6d4b\u5f02\u5e38");
                            DrLogger.d("AUDIO_VIDEO", "\u8bc1\u4ef6\u68c0\u6d4b\u5f02\u5e38" + map.get("resultCode"));
                            MultiRecordCertificationActivity.setDetectionFlag(MultiRecordCertificationActivity.this, "N");
                            MultiRecordCertificationActivity.onDetectionError(MultiRecordCertificationActivity.this, map);
                        }
                    } else {
                        DrLogger.d("AUDIO_VIDEO", "\u8bc1\u4ef6\u68c0\u6d4b\u4e0d\u901a\u8fc7" + map.get("resultCode"));
                        RecordTrack.recordError("\u8bc1\u4ef6\u68c0\u6d4b\u4e0d\u901a\u8fc7");
                        MultiRecordCertificationActivity.setDetectionFlag(MultiRecordCertificationActivity.this, "Y");
                        MultiRecordCertificationActivity.onDetectionNotPassed(MultiRecordCertificationActivity.this, map, false);
                    }
                }

                @Override
                public void onSuccessList() {}
            });
            commonHttpRequest.startHttpRequest(map);
        }
    }

    /**
     * Agent licence check, sent through request "19". The result codes mirror the ID check except
     * for "E3002".
     */
    public final void performLicensedDetection(Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, patchChange, false, 1175, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        RecordTrack.recordEvent("\u4ee3\u7406\u4eba\u6267\u4e1a\u8bc1\u68c0\u6d4b");
        identityCheckMode = false;
        ICommonHttpRequest commonHttpRequest = CommonHttpRequestList.getInstance().getCommonHttpRequest("19");
        if (commonHttpRequest != null) {
            commonHttpRequest.setHttpResponse(new ICommonHttpResponse() {
                public static ChangeQuickRedirect patchChange;

                @Override
                public void onFailure(Map<String, Object> map) {
                    if (PatchProxy.proxy(new Object[]{map}, this, patchChange, false, 1404, new Class[]{Map.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    RecordTrack.recordError("\u8bc1\u4ef6\u68c0\u6d4b\u5931\u8d25");
                    DrLogger.d("AUDIO_VIDEO", "\u8bc1\u4ef6\u68c0\u6d4b\u5931\u8d25" + map.toString());
                    MultiRecordCertificationActivity.setDetectionFlag(MultiRecordCertificationActivity.this, "N");
                    MultiRecordCertificationActivity.onDetectionError(MultiRecordCertificationActivity.this, map);
                }

                @Override
                public void onSuccess(Map<String, Object> map) {
                    if (PatchProxy.proxy(new Object[]{map}, this, patchChange, false, 1403, new Class[]{Map.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if ("00000".equals(map.get("resultCode"))) {
                        DrLogger.d("AUDIO_VIDEO", "\u8bc1\u4ef6\u68c0\u6d4b\u901a\u8fc7" + map.get("resultCode"));
                        MultiRecordCertificationActivity.setDetectionRetryCount(MultiRecordCertificationActivity.this, 0);
                        MultiRecordCertificationActivity.onDetectionSuccess(MultiRecordCertificationActivity.this, map);
                    } else if (!"F0000".equals(map.get("resultCode")) && !"C3100".equals(map.get("resultCode"))) {
                        // "E3002" is reported as not passed with false, so it does not take the
                        // error path that the other unknown codes take.
                        if ("E3002".equals(map.get("resultCode"))) {
                            RecordTrack.recordError("\u8bc1\u4ef6\u68c0\u6d4b\u5f02\u5e38");
                            DrLogger.d("AUDIO_VIDEO",
                                    "\u8bc1\u4ef6\u68c0\u6d4b\u5f02\u5e38\u4e14\u65e0\u9700\u91cd\u8bd5"
                                    + map.get("resultCode"));
                            MultiRecordCertificationActivity.setDetectionFlag(MultiRecordCertificationActivity.this, "N");
                            MultiRecordCertificationActivity.onDetectionNotPassed(MultiRecordCertificationActivity.this, map, false);
                        } else {
                            RecordTrack.recordError("\u8bc1\u4ef6\u68c0\u6d4b\u5f02\u5e38");
                            DrLogger.d("AUDIO_VIDEO", "\u8bc1\u4ef6\u68c0\u6d4b\u5f02\u5e38" + map.get("resultCode"));
                            MultiRecordCertificationActivity.setDetectionFlag(MultiRecordCertificationActivity.this, "N");
                            MultiRecordCertificationActivity.onDetectionError(MultiRecordCertificationActivity.this, map);
                        }
                    } else {
                        DrLogger.d("AUDIO_VIDEO", "\u8bc1\u4ef6\u68c0\u6d4b\u4e0d\u901a\u8fc7");
                        RecordTrack.recordError("\u8bc1\u4ef6\u68c0\u6d4b\u4e0d\u901a\u8fc7");
                        MultiRecordCertificationActivity.setDetectionFlag(MultiRecordCertificationActivity.this, "Y");
                        MultiRecordCertificationActivity.onDetectionNotPassed(MultiRecordCertificationActivity.this, map, false);
                    }
                }

                @Override
                public void onSuccessList() {}
            });
            commonHttpRequest.startHttpRequest(map);
        }
    }

    /**
     * Entry point before recording. If a current command exists, the state-check timer is armed
     * and the remote screen is requested. Otherwise the list of recording nodes is shown.
     */
    public final void perpareStartRecord() {
        if(PatchProxy.proxy(new Object[0], this, patchChange, false, 1157, new Class[0], Void.TYPE).isSupported){
            return;
        }

        SpeechLogHelper.recordSpeechConfigLog();

        if(!TextUtils.isEmpty(RecordConfigHolder.getInstance().getCurrentCommand())){
            // An existing timer is reused with a new timeout rather than started twice. A new
            // timer takes the remote user list from meetingCallback, so meetingCallback must be
            // set by this point.
            if (stateCheckTask != null) {
                stateCheckTask.setMaxTimeout(CommonConstants.BeforeRecordTimeOut);
            } else {
                stateCheckTask = new StateCheckTimerTask(CommonConstants.BeforeRecordTimeOut, this);
                stateCheckTask.setRemoteUserIdMap(meetingCallback.getRemoteUserList());
                stateCheckTask.setHeartTime(CommonConstants.RTC_HEART_BEAT);
                stateCheckTask.start();
            }
            requestRemoteScreen();
        } else {
            // With no current command, recording is not ready yet.
            recordReady = false;
            showRecordNodesList2();

        }

        // The log directory is created in both branches, under the current business number.
        DeviceUtil.createLogDir(this, OcftLogHttpUtil.getInstance().getBusinessNo());

    }

    public final void prepareRecorder() {
        if(PatchProxy.proxy(new Object[0], this, patchChange, false, 1193, new Class[0], Void.TYPE).isSupported){
            return;
        }

        // From here on, onStop breaks the recording unless chapterFinished is set.
        flowType = true;
        OcftCommonConstants.recordState = "4";
        loadingGif.setVisibility(View.VISIBLE);
        headerText.setVisibility(View.GONE);

        showVoiceBroadcastView();

        // The start time is handed to the quality result before remote recording begins, so
        // results are measured from that point.
        QualityResultControl.getInstance().setStartTime(startTime);

        // Without a remote record manager, only the UI switches to the recording state.
        if (remoteRecordManager2 != null) {
            startRemoteRecording();
        }

    }

    /**
     * Shows a command's screen by resetting every panel to the base state: content, bottom bar and
     * an empty guide text are visible, and all other panels are hidden. Callers then reveal the
     * panels that the command needs.
     */
    public void applyCommand(Command command) {
        if(PatchProxy.proxy(new Object[]{command}, this, patchChange, false, 1230, new Class[]{Command.class}, Void.TYPE).isSupported){
            return;
        }

        localTitleView.bindCommand(command);
        // A restart command keeps the current render layout instead of applying the layout mode
        // again.
        if (!command.isReStartCommand()) {
            renderView.applyLayoutMode();
        }
        rootLayout2.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        jalnoZaContainer.setVisibility(View.GONE);
        fileShowView.setVisibility(View.GONE);
        jalnoZaView.setVisibility(View.GONE);
        guideTextView.setVisibility(View.VISIBLE);
        guideTextView.setText("");
        speechView.setVisibility(View.GONE);
        suspendView.setVisibility(View.GONE);

    }
}
