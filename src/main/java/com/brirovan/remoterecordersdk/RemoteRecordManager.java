/*
 * Singleton front end to the meeting engine for remote recording sessions. initSDk configures the
 * engine and logs the user in, initMeeting takes the engine instance, tunes it and wires a
 * MeetingCallbackAdapter whose binding hooks attach remote users to renderer views, and the
 * joinMeeting overloads enter a room and set up local and remote renderers. startRecord turns
 * per-role location text into watermarks and starts server recording through ServerRecordManager.
 * Outgoing messages park a callback and an optional dialog under a sequence string until the reply
 * clears them. destroy tears everything down and drops the singleton.
 */
package com.brirovan.remoterecordersdk;

import android.app.Dialog;
import android.media.projection.MediaProjection;
import android.text.TextUtils;

import com.brirovan.remoterecordersdk.ai.ServerRecordManager;
import com.brirovan.remoterecordersdk.ai.ShareScreenNoPermissionControl;
import com.brirovan.remoterecordersdk.ai.StreamControl;
import com.brirovan.remoterecordersdk.ai.WatermarkManager;
import com.brirovan.remoterecordersdk.ai.impl.SendStatusMessageCallBack;
import com.brirovan.remoterecordersdk.ai.impl.StartServerRecordCallback;
import com.brirovan.remoterecordersdk.ai.impl.StopServerRecordCallback;
import com.brirovan.remoterecordersdk.bean.MessageData;
import com.brirovan.remoterecordersdk.util.OperateHistoryUtil;
import com.telravo.common.continuerecord.ContinueRecordManager;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PaPreWarnHttpUtil;
import com.garnonia.base.bean.RecordPortInfo;
import com.orhanobut.logger.Logger;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftStringUtils;
import com.garnonia.base.utils.SPUtils;
import com.garnonia.base.utils.TimeUtil;
import com.pingan.ai.debug.PaDebugUtil;
import com.pingan.ai.log.AppLogUtil;
import com.pingan.pfmcbase.callback.PFMCErrCodeCallback;
import com.pingan.pfmcbase.callback.SetupEngineCallback;
import com.pingan.pfmcbase.mode.CtlType;
import com.pingan.pfmcbase.mode.SetupEngineMode;
import com.pingan.pfmcbase.state.PFMCErrCode;
import com.pingan.pfmcrtc.callback.PFMCChatQualityModelCallback;
import com.pingan.pfmcrtc.mode.PFMCChatQuality;
import com.pingan.pfmcrtc.mode.PFMCVideoQuality;
import com.pingan.pfmcrtc.view.RendererView;
import com.pingan.pfmcwebrtclib.engine.HangupCode;
import com.pingan.pfmcwebrtclib.engine.PFMCEngine;
import com.pingan.pfmcwebrtclib.mediaplayer.PFMCMediaPlayer;
import com.pingan.pfmcwebrtclib.meeting.MeetingCallback;
import com.pingan.pfmcwebrtclib.meeting.MeetingEngine;
import com.pingan.record.RecordEndPersonCtr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Calls need an order: initSDk, then initMeeting, and only then joinMeeting, startRecord or
 * anything else that reads meetingEngine or meetingCallbackAdapter, since several of those methods
 * dereference them without a null check.
 */
public class RemoteRecordManager {
    /**
     * Last sequence number handed out by getCurSequence; it cycles through 1 to 9999 and never
     * rests at 0 after a call.
     */
    private volatile int msgSeq = 0;           //消息码
    private String mUserId;                    //用户id
    public static String uid = "";             //用户id
    private MeetingCallbackAdapter meetingCallbackAdapter;

    public static final String sysid = "153137";

    public static final CtlType hostType = CtlType.stg1;


    private String remoteUserId;
    private MeetingEngine meetingEngine;

    private RendererView localView;
    private RendererView remoteView;
    private RendererView shareView;
    private RendererView agentView;
    private RendererView applicantView;
    private RendererView insuredView;
    private RendererView secondInsuredView;


    private String videoSavePath;//录制保存路径
    private WatermarkManager watermarkManager;


    private boolean allJoinRoom = false;
    /**
     * Returned as-is by getRoleInfoMap, so every caller sees and may change this same map
     * instance.
     */
    private Map roleVersionMap = new HashMap<>();

    public static PFMCVideoQuality pfmcVideoQuality = PFMCVideoQuality.PFMCVideoQuality_480P_15;//视频质量

    /**
     * Both flags start true so the first camera or audio capture exception for the own user is not
     * logged as a problem; only the second and later ones are. initSDk does not reset them; only a
     * new instance after destroy does.
     */
    private boolean isFirstCameraCaptureException = true;
    private boolean isFirstAudioCaptureException = true;


    /**
     * Rolling chat-quality samples keyed by notifyTimes % 5 in setChatQuality, so for non-negative
     * counts each map holds at most five slots; videoQualityMap feeds the normal view and
     * screenQualityMap the two-screen mode of getChatQuality.
     */
    private Map<String, Integer> videoQualityMap = new ConcurrentHashMap<>();
    private Map<String, Integer> screenQualityMap = new ConcurrentHashMap<>();

    /**
     * Levels are ordered from worst to best so getChatQuality can average them; an UNKNOWN sample
     * counts as -1 and pulls the average down.
     */
    public static final int STATE_CHAT_QUALITY_UNKNOWN = -1;
    public static final int STATE_CHAT_QUALITY_ULTRALOW = 0;
    public static final int STATE_CHAT_QUALITY_LOW = 1;
    public static final int STATE_CHAT_QUALITY_MEDIUM = 2;
    public static final int STATE_CHAT_QUALITY_HIGH = 3;

    /**
     * volatile is required for the double-checked locking in getInstance to publish a fully built
     * object.
     */
    private static volatile RemoteRecordManager instance;
    private PFMCMediaPlayer pfmcMediaPlayer;

    /**
     * Failed server-record starts since the last initSDk; startRecord only retries after an
     * already-active error while this is still zero.
     */
    private AtomicInteger startRecordCount = new AtomicInteger();//开始录像的次数

    private RemoteRecordManager() {
    }

    /**
     * Double-checked locking: the unsynchronized check keeps the common path cheap, the second
     * check inside the lock stops two threads from both creating an instance. After destroy sets
     * instance to null, the next call builds a fresh manager.
     */
    public static RemoteRecordManager getInstance() {
        if (instance == null) {
            synchronized (RemoteRecordManager.class) {
                if (instance == null) {
                    instance = new RemoteRecordManager();
                }
            }
        }
        return instance;
    }

    /**
     * Splits the text into at most two 20-character lines joined with a newline; anything past the
     * 40th character is left out. Example: a 45-character location yields characters 0–19, a
     * newline, then 20–39. Empty chunks are skipped, so short text gets no trailing newline.
     */
    private String splitAndAppendN(String source) {
        List<String> strings = new ArrayList<>();
        int chunkCount = 2;
        for (int i = 0; i < chunkCount; i++) {
            int start = i * 20;
            int end = (i + 1) * 20;
            String chunk = OcftStringUtils.substring(source, start, end); // 使用substring方法进行分割
            if (!TextUtils.isEmpty(chunk)) {
                strings.add(chunk);
            }
        }
        return TextUtils.join("\n", strings); // 使用"\n"连接分割后的字符串
    }

    /**
     * After clearing, getChatQuality(true) returns the default 3 until five new screen samples
     * arrive.
     */
    public void clearScreenQualityMap() {
        if (screenQualityMap != null) {
            screenQualityMap.clear();
        }
    }

    /**
     * Tears the session down in order: dismiss pending message dialogs, leave the room, detach
     * every engine callback, destroy helper singletons, release renderer views, then release the
     * engine and drop the singleton. Message callbacks in mMessageCbMap are not touched here.
     */
    public void destroy() {
        PaLogger.d("RemoteRecordManager destroy");
        if (mMessageDialogs != null) {
            // 遍历键的副本，避免边遍历边删除
            Set<String> keys = new HashSet<>(mMessageDialogs.keySet());
            for (String key : keys) {
                Dialog dialog = mMessageDialogs.remove(key);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }

        // Leaves only when still in the room, then destroys the media player and nulls each
        // callback so the engine stops calling back into the adapter that is about to be
        // destroyed.
        if (meetingEngine != null) {
            if (meetingEngine.isInTheRoom()) {
                meetingEngine.leaveMeeting(HangupCode.PFMCHangupNormal);
            }
            //释放播放器
            meetingEngine.destroyMediaPlayer(null);
            //释放回调
            meetingEngine.setScreenShareCallback(null);
            meetingEngine.setLocalVideoFrameCallback(null);
            meetingEngine.setRemoteVideoFrameCallback(null);
            meetingEngine.setFirstPacketReceived(null);
            meetingEngine.setInAudioSamplesCallback(null);
            meetingEngine.setOutAudioSamplesCallback(null);
            meetingEngine.setChatQualityCallback((PFMCChatQualityModelCallback) null);
            meetingEngine.setCallback((MeetingCallback) null);
        }

        // These are static engine-level callbacks, cleared separately from the per-instance ones
        // on meetingEngine.
        PFMCEngine.setStateCodeCallback(null);
        PFMCEngine.setPFMCStateCallback(null);
        PFMCEngine.setPFMCErrCodeCallback(null);
        PFMCEngine.setMessageCallback(null);
        // Helper singletons that shared this engine are destroyed before the engine itself is
        // released further below.
        OperateHistoryUtil.getInstance().destroy();
        StreamControl.getInstance().destroy();
        ShareScreenNoPermissionControl.getInstance().destroy();
        ServerRecordManager.getInstance().destroy();
        MessageData.resetUserUnSeqMessages();

        // Each view is released and nulled so a later joinMeeting must pass in new views.
        if (localView != null) {
            localView.release();
            localView = null;
        }
        if (remoteView != null) {
            remoteView.release();
            remoteView = null;
        }
        if (shareView != null) {
            shareView.release();
            shareView = null;
        }
        if (agentView != null) {
            agentView.release();
            agentView = null;
        }
        if (applicantView != null) {
            applicantView.release();
            applicantView = null;
        }
        if (insuredView != null) {
            insuredView.release();
            insuredView = null;
        }
        if (secondInsuredView != null) {
            secondInsuredView.release();
            secondInsuredView = null;
        }

        pfmcMediaPlayer = null;
        if (meetingCallbackAdapter != null) {
            meetingCallbackAdapter.onDestroy();
            meetingCallbackAdapter = null;
        }

        // Released only after the room is left and every callback is detached.
        PFMCEngine.releaseEngine();
        if (videoQualityMap != null) {
            videoQualityMap.clear();
        }
        meetingEngine = null;
        // Dropping the singleton means all per-instance state, including the capture-exception
        // flags and quality maps, starts over on the next getInstance.
        instance = null;
        PaLogger.d("RemoteRecordManager destroy");
    }

    /**
     * Stops server recording directly on the engine with no result reported; the overload taking a
     * StopServerRecordCallback goes through ServerRecordManager and reports the result.
     */
    public void endRecord() {
        PaLogger.d("RemoteRecordManager finishRecord");
        StreamControl.getInstance();
        // The static stop flag is raised before the stop call, so StreamControl sees recording as
        // stopping even when meetingEngine is null.
        StreamControl.isStopRecord = true;
        if (meetingEngine != null) {
            meetingEngine.stopServerRecord();
        }
    }

    /**
     * Pending reply callbacks keyed by message sequence string; filled by sendMsg and sendMultiMsg
     * and emptied by the success handlers or removeMessageCb.
     */
    private volatile HashMap<String, SendStatusMessageCallBack> mMessageCbMap = new HashMap<>();
    /**
     * Dialogs shown while a message waits for its reply, keyed by the same sequence string as
     * mMessageCbMap.
     */
    private volatile HashMap<String, Dialog> mMessageDialogs = new HashMap<>();
    /**
     * Guards both maps above; every read and write of them in the message methods happens while
     * holding it.
     */
    private Object lock = new Object();

    /**
     * Runs when the reply for msgSeq arrives: the callback fires first, then is removed, and any
     * dialog for the same sequence is dismissed. A repeated reply for the same sequence finds
     * nothing and does nothing. The callback runs while the lock is held.
     */
    public void exeMessageSucCb(String msgSeq) {
        synchronized (lock) {
            SendStatusMessageCallBack cb = mMessageCbMap.get(msgSeq);
            if (cb != null) {
                cb.onReceiveRes(msgSeq);
                mMessageCbMap.remove(msgSeq);
            }
            Dialog dialog = mMessageDialogs.remove(msgSeq);
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Multi-user variant of exeMessageSucCb: passes the replying user ID to onMultiReceiveRes,
     * then clears the callback and dialog the same way.
     */
    public void execMultiMessageSucCb(String msgSeq, String duiUserId) {
        synchronized (lock) {
            SendStatusMessageCallBack cb = mMessageCbMap.get(msgSeq);
            if (cb != null) {
                cb.onMultiReceiveRes(msgSeq, duiUserId);
                mMessageCbMap.remove(msgSeq);
            }
            Dialog dialog = mMessageDialogs.remove(msgSeq);
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Raises the static stop flag, then lets ServerRecordManager stop recording and report success
     * or failure to the callback; startRecord uses this to clear a recording that is already
     * active.
     */
    public void endRecord(StopServerRecordCallback callback) {
        PaLogger.d("RemoteRecordManager finishRecord");
        StreamControl.getInstance();
        StreamControl.isStopRecord = true;
        ServerRecordManager.getInstance().stopRecord(callback);
    }

    /**
     * Averages the quality samples of the chosen map, but only once more than four slots are
     * filled; with keys taken modulo 5 that means all five. Until then it returns 3, the HIGH
     * level.
     */
    public int getChatQuality(boolean isOnlyTwoScreen) {
        int result = 0;
        Set<Map.Entry<String, Integer>> entrySet = null;
        if (isOnlyTwoScreen) {
            if (screenQualityMap != null) {
                entrySet = screenQualityMap.entrySet();
            }
        } else {
            if (videoQualityMap != null) {
                entrySet = videoQualityMap.entrySet();
            }
        }
        int size = 3;
        if (entrySet != null && entrySet.size() > 4) {
            for (Map.Entry<String, Integer> entry : entrySet) {
                Integer value = entry.getValue();
                result += value != null ? value : 0;
            }
            // Integer division truncates: samples 3, 3, 2, 1, 3 sum to 12, and 12 / 5 gives 2
            // (MEDIUM).
            return result / entrySet.size();
        }
        return size;
    }

    /**
     * Wraps before incrementing: at 9999 the counter goes to 0, then returns 1, so values run
     * 1..9999. The check and increment are not done under a lock.
     */
    public int getCurSequence() {
        if (msgSeq >= 9999) {
            msgSeq = 0;
        }
        msgSeq += 1;
        return msgSeq;
    }

    public byte[] getLocalFrameStream() {
        PaLogger.d("RemoteRecordManager getLocalFrameStream");
        return StreamControl.getInstance().getLocalFrameData();
    }

    public PFMCMediaPlayer getPFMCMediaPlayer() {
        return pfmcMediaPlayer;
    }

    public byte[] getRemoteFrameStream() {
        PaLogger.d("RemoteRecordManager getRemoteFrameStream");
        return StreamControl.getInstance().getRemoteFrameData();
    }


    /**
     * Returns the live set, so later binds and clears show through to callers.
     */
    public Set<String> getRemoteList() {
        return remoteUserIdList;
    }


    public String getRemoteUserId() {
        return remoteUserId;
    }

    public Map getRoleInfoMap() {
        return roleVersionMap;
    }


    /**
     * Passes the current engine and adapter, so call it only after initMeeting.
     */
    public void initAudioVideoStream() {
        StreamControl.getInstance().initAudioVideoStream(meetingEngine, meetingCallbackAdapter);
    }

    /**
     * Resets per-session state before a new login: known remote users and the continue-record maps
     * are emptied.
     */
    public void initData() {
        if (remoteUserIdList != null) {
            remoteUserIdList.clear();
        }
        ContinueRecordManager.getRemoteUserStateMap().clear();
        ContinueRecordManager.getCommandContinueMap().clear();
        MessageData.setUserUnSeqMessages();
    }

    /**
     * 初始化音视频对象
     *
     * @param meetingCallbackAdapter 回调
     */
    public void initMeeting(final MeetingCallbackAdapter meetingCallbackAdapter, final VideoSubscribeCallback videoSubscribeCallback) {
        PaLogger.d("RemoteRecordManager initMeeting-");

        // Old samples from a previous meeting would otherwise count toward getChatQuality.
        if (videoQualityMap != null) {
            videoQualityMap.clear();
        }

        // The engine instance set up by initSDk is cast to MeetingEngine, which the rest of this
        // class depends on.
        meetingEngine = (MeetingEngine) PFMCEngine.instance();

        // Config handed to the engine: keep resolution when degrading video, and the hardware echo
        // cancellation switch taken from CommonConstants, which is also logged for upload.
        Map map = new HashMap<>();
        map.put("videoDegrationPreference", "maintainResolution");
        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "远程云端混流开启硬件回音消除", CommonConstants.ANDROID_DISABLE_OSAEC,
                TimeUtil.getTimeStr());
        map.put("disableOSAEC", CommonConstants.ANDROID_DISABLE_OSAEC);
        meetingEngine.updataEngineConfig(map);

        this.meetingCallbackAdapter = meetingCallbackAdapter;
        // Hooks called by the adapter when remote users or screen shares appear; each one returns
        // early or does nothing if the engine is already gone.
        meetingCallbackAdapter.setBindRendererView(new MeetingCallbackAdapter.BindRendererView() {
            @Override
            public void bindRemoteView(String userId) {
                if (meetingEngine == null) {
                    return;
                }
                // Multi-party routing: a user ID is matched by containing a role ID, checked in
                // order agent, applicant, insured, second insured, and the first match wins. An ID
                // matching no role gets no renderer and is not added to remoteUserIdList.
                if (CommonConstants.IS_NEW_REMOTE) {
                    if (!TextUtils.isEmpty(CommonConstants.AGENT_USER_ID) && userId.contains(CommonConstants.AGENT_USER_ID)) {
                        meetingEngine.addRemoteRenderer(agentView, userId);
                        remoteUserIdList.add(userId);
                    } else if (!TextUtils.isEmpty(CommonConstants.APPLICANT_USER_ID) && userId.contains(CommonConstants.APPLICANT_USER_ID)) {
                        meetingEngine.addRemoteRenderer(applicantView, userId);
                        remoteUserIdList.add(userId);
                    } else if (!TextUtils.isEmpty(CommonConstants.INSURED_USER_ID) && userId.contains(CommonConstants.INSURED_USER_ID)) {
                        meetingEngine.addRemoteRenderer(insuredView, userId);
                        remoteUserIdList.add(userId);
                    } else if (!TextUtils.isEmpty(CommonConstants.INSURED_SEC_USER_ID) && userId.contains(CommonConstants.INSURED_SEC_USER_ID)) {
                        meetingEngine.addRemoteRenderer(secondInsuredView, userId);
                        remoteUserIdList.add(userId);
                    }
                } else {
                    // Two-party mode: the newest remote user replaces any earlier one, so the list
                    // always holds exactly this user.
                    remoteUserId = userId;
                    remoteUserIdList.clear();
                    remoteUserIdList.add(userId);
                    PaLogger.d("meetingEngine===========" + meetingEngine);
                    meetingEngine.addRemoteRenderer(remoteView, userId);
                }

                // A media player is created only once the adapter reports the remote side joined
                // and the RTC_MEDIA_PLAY switch is "1".
                if (meetingCallbackAdapter.isRemoteJoin() && "1".equals(CommonConstants.RTC_MEDIA_PLAY)) {
                    DrLogger.d("RECORDING", "createMediaPlayer");
                    pfmcMediaPlayer = meetingEngine.createMediaPlayer();
                }
            }

            @Override
            public void bindShareRemoteView(String userId) {
                PaLogger.e("共享屏幕的userId：" + userId);
                if (meetingEngine != null) {
                    meetingEngine.addRemoteScreenShareRenderer(shareView, userId);
                }
            }

            @Override
            public void connect() {
                // On connect, the current watermark manager is handed to server recording, so
                // setWatermarkManager must be called before the connection is made.
                ServerRecordManager.getInstance().setWatermark(watermarkManager);
            }

            @Override
            public void subscribeAttendee(String userId) {
                if (meetingEngine != null) {
                    DrLogger.d("RECORDING", "subscribeAttendee userId= " + userId);
                    meetingEngine.subscribeAttendeeInMeeting(userId, videoSubscribeCallback);
                }
            }

            @Override
            public void subscribeSharing(String userId) {
                if (meetingEngine != null) {
                    DrLogger.d("RECORDING", "subscribeSharing userId= " + userId);
                    meetingEngine.subscribeScreenSharing(userId, videoSubscribeCallback);
                }
            }

            @Override
            public void unsubscribeAttendee(String userId) {
                if (meetingEngine != null) {
                    DrLogger.d("RECORDING", "unsubscribeAttendee userId= " + userId);
                    meetingEngine.unsubscribeAttendeeInMeeting(userId, videoSubscribeCallback);
                }
            }

            @Override
            public void unsubscribeSharing(String userId) {
                if (meetingEngine != null) {
                    DrLogger.d("RECORDING", "unsubscribeSharing userId= " + userId);
                    meetingEngine.unsubscribeScreenSharing(userId, videoSubscribeCallback);
                }
            }
        });
        // Speaker on, video quality from MeetingConstant, and a 16000 Hz audio sample rate.
        meetingEngine.openSpeaker(true);
        meetingEngine.setVideoQuality(MeetingConstant.pfmcVideoQuality);
        meetingEngine.setSampleRate(16000);

        // The adapter receives meeting events, quality reports, first-packet and screen-share
        // events, plus the static state and message callbacks; destroy detaches all of these.
        meetingEngine.setCallback(meetingCallbackAdapter);
        meetingEngine.setChatQualityCallback(meetingCallbackAdapter);
        meetingEngine.setFirstPacketReceived(meetingCallbackAdapter);
        meetingEngine.setScreenShareCallback(meetingCallbackAdapter);

        PFMCEngine.setPFMCStateCallback(meetingCallbackAdapter);
        PFMCEngine.setMessageCallback(meetingCallbackAdapter);

        // ServerRecordManager needs the engine before startRecord or endRecord(callback) can work.
        ServerRecordManager.getInstance().initSetting(meetingEngine);

        // Local and remote preview sizes are both set from the camera preview size in
        // MeetingConstant.
        CommonConstants.REMOTE_PREVIEW_WIDTH = MeetingConstant.CAMERA_PREVIEW_WIDTH;
        CommonConstants.REMOTE_PREVIEW_HEIGHT = MeetingConstant.CAMERA_PREVIEW_HEIGHT;
        CommonConstants.LOCAL_PREVIEW_WIDTH = MeetingConstant.CAMERA_PREVIEW_WIDTH;
        CommonConstants.LOCAL_PREVIEW_HEIGHT = MeetingConstant.CAMERA_PREVIEW_HEIGHT;
    }

    /**
     * Resets session data and the retry counter, configures the engine for the user in param,
     * starts engine setup and installs the global error handler. param must hold String values
     * under "userId", "sysId" and "secretKey"; the casts fail on any other type. Setup is
     * asynchronous: callback learns the result.
     */
    public void initSDk(final Map<String, Object> param, boolean isNewRemote, EngineLoginCallBack callback, boolean openCamera) {
        initData();
        // Clears the retry counter so the already-active retry in startRecord is allowed once per
        // session.
        startRecordCount.lazySet(0);

        CommonConstants.IS_NEW_REMOTE = isNewRemote;
        mUserId = (String) param.get("userId");
        PaLogger.d("RemoteRecordManager initSDk，userId: " + mUserId);
        PFMCEngine.getConfig().resetConfig();
        SetupEngineMode setupEngineMode = new SetupEngineMode();
        setupEngineMode.setApplication(AppUtil.mContext);
        setupEngineMode.setSysID((String) param.get("sysId"));
        setupEngineMode.setSecretKey((String) param.get("secretKey"));
        // The control type follows the environment: production when isPRDEnv is true, otherwise
        // stg1.
        setupEngineMode.setCtlType(CommonConstants.isPRDEnv() ? CtlType.pro : CtlType.stg1);
        setupEngineMode.setUserId(mUserId);
        Logger.e("RemoteRecordManager--"+mUserId);
        PFMCEngine.getConfig().setOpenCamera(openCamera);
        PFMCEngine.getConfig().setOpenMicrophone(true);
        PFMCEngine.getConfig().setHardwareAcousticCancelerSupported(false);
        PFMCEngine.getConfig().setCpuOveruseDetectionConstranit(false);
        // 配置开启webrtc的log
        PFMCEngine.getConfig().setOpenWebrtcLog(true);
        //设置是否双通道
        PaLogger.d("userId = " + mUserId);

        // Multi-track is on only when PEER_SWITCH is exactly "1"; the same switch makes
        // joinMeeting subscribe each remote user.
        if ("1".equals(CommonConstants.PEER_SWITCH)) {
            PFMCEngine.getConfig().setMultiTrack(true);
        } else {
            PFMCEngine.getConfig().setMultiTrack(false);
        }
        PFMCEngine.getConfig().setCheckEngine(true);
        PFMCEngine.setupEngine(setupEngineMode, new SetupEngineCallback() {
            @Override
            public void onError(String errMsg) {
                PaLogger.d("SetupEngineCallback onError");
                callback.onError(mUserId, errMsg);
                PaPreWarnHttpUtil.getInstance().addPreWarn("E00105");
            }

            @Override
            public void onSuccess() {
                PaLogger.d("SetupEngineCallback onSuccess");
                callback.onSuccess();
                // On success the engine's own user ID is added to the RTC user set that
                // startRecord later extends with the remote users.
                RecordEndPersonCtr.getInstance().addRtcUserIds(PFMCEngine.instance().getUserID());
            }
        });
        // Every error code is logged and forwarded to the adapter; problem reasons are only
        // recorded for the own user or for errors with no user ID.
        PFMCEngine.setPFMCErrCodeCallback(new PFMCErrCodeCallback() {
            @Override
            public void onPFMCErrCode(PFMCErrCode pfmcErrCode, String userId) {
                String nowTime = TimeUtil.getNewTimeStr();
                PaDebugUtil.d("RemoteProblem", "用户:" + userId + "," +
                        "回调码:" + pfmcErrCode + ",时间:" + nowTime);
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "RemoteProblem",
                        "回调码:" + pfmcErrCode + ",时间:" + nowTime, "用户:" + userId);
                // Matching uses contains, so any reported ID that includes mUserId counts as the
                // own user.
                if (TextUtils.isEmpty(userId) || userId.contains(mUserId)) {
                    // Connection, signalling, peer-connection and image-capture errors are
                    // recorded on their first occurrence, under a key with the current time.
                    if (PFMCErrCode.PFMCErrWSConnectFailed == pfmcErrCode
                            || PFMCErrCode.PFMCErrWSRefreshTokenFailed == pfmcErrCode
                            || PFMCErrCode.PFMCErrWS9806Failed == pfmcErrCode
                            || PFMCErrCode.PFMCErrWSBeKickedOff == pfmcErrCode
                            || PFMCErrCode.PFMCErrSendOfferFailed == pfmcErrCode
                            || PFMCErrCode.PFMCErrSendAnswerFailed == pfmcErrCode
                            || PFMCErrCode.PFMCErrPeerConnectFailed == pfmcErrCode
                            || PFMCErrCode.ImageVideoCapturerException == pfmcErrCode) {
                        setRtcAboutSpValue("ErrorCode_" + nowTime);
                    }
                    // Example: the first CameraCapturerException only clears the flag; a second
                    // one records "ErrorCode_" plus the time. Audio capture exceptions follow the
                    // same rule.
                    if (PFMCErrCode.CameraCapturerException == pfmcErrCode) {//视频采集异常
                        if (!isFirstCameraCaptureException) {
                            PaDebugUtil.d("RemoteProblem", "保存视频采集异常");
                            setRtcAboutSpValue("ErrorCode_" + nowTime);
                        }
                        isFirstCameraCaptureException = false;
                    }
                    if (PFMCErrCode.AudioCapturerException == pfmcErrCode) {//音频采集异常
                        if (!isFirstAudioCaptureException) {
                            PaDebugUtil.d("RemoteProblem", "保存音频采集异常");
                            setRtcAboutSpValue("ErrorCode_" + nowTime);
                        }
                        isFirstAudioCaptureException = false;
                    }
                }
                // Forwarded whether or not it was the own user's error, as long as an adapter is
                // set.
                if (meetingCallbackAdapter != null) {
                    meetingCallbackAdapter.onPFMCErrCode(pfmcErrCode, userId);
                }
            }
        });
        CommonConstants.oneTimeSwitch = true;
        //SDK初始化日志上传
        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "音视频SDK初始化",
                TimeUtil.getTimeStr(), "888888886666666");
    }

    /**
     * Reads the adapter's join state; returns false before initMeeting sets an adapter.
     */
    public boolean isAllJoinRoom() {
        if (meetingCallbackAdapter != null) {
            return meetingCallbackAdapter.isRemoteJoin();
        }
        return false;
    }

    /**
     * True while a callback for msgSeq is registered and no reply or removeMessageCb has cleared
     * it.
     */
    public boolean isMessageExist(String msgSeq) {
        synchronized (lock) {
            SendStatusMessageCallBack cb = mMessageCbMap.get(msgSeq);
            return cb != null;
        }
    }

    /**
     * Two-party join: stores the three views, joins the room, then sets the local renderer. sysid
     * is used only in the uploaded log, which always states two people.
     */
    public void joinMeeting(final String roomId, String sysid, RendererView localView, RendererView remoteView, RendererView shareView) {
        PaLogger.d("RemoteRecordManager joinMeeting, roomId: " + roomId);
        this.localView = localView;
        this.remoteView = remoteView;
        this.shareView = shareView;
        shareView.setScalingType(RendererView.ScalingType.FIT_CENTER);
        meetingEngine.joinMeeting(roomId);
        meetingEngine.setLocalRenderer(localView);

        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "房间号与人数", sysid + "，人数：2", TimeUtil.getTimeStr());

    }

    /**
     * Two-party setup without joining a room: stores the views, then binds every user ID from
     * CommonConstants.remoteUserId through the adapter's hooks, subscribing each one when
     * PEER_SWITCH is "1". Needs initMeeting first.
     */
    public void joinMeeting(RendererView localView, RendererView remoteView, RendererView shareView) {
        this.localView = localView;
        this.remoteView = remoteView;
        this.shareView = shareView;
        shareView.setScalingType(RendererView.ScalingType.FIT_CENTER);
        meetingEngine.setLocalRenderer(localView);
        // The adapter builds its list from the stored remote user ID, and each entry goes through
        // bindRemoteView so remoteUserIdList and the renderers follow the same rules as for live
        // joins.
        meetingCallbackAdapter.setRemoteUserList(CommonConstants.remoteUserId);
        List remoteUserList = meetingCallbackAdapter.getRemoteUserList();
        for (int i = 0; i < remoteUserList.size(); i++) {
            meetingCallbackAdapter.getBindRendererView().bindRemoteView((String) remoteUserList.get(i));
            if ("1".equals(CommonConstants.PEER_SWITCH)) {
                meetingCallbackAdapter.getBindRendererView().subscribeAttendee((String) remoteUserList.get(i));
            }
            PaLogger.i(" 绑定角色ID：" + (String) remoteUserList.get(i));
        }

        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "房间号与人数", "，人数：2", TimeUtil.getTimeStr());
    }

    /**
     * Multi-party join: stores the four role views and the share view, picks the local view by
     * USER_TYPE, joins the room, then sets the local renderer.
     */
    public void joinMeeting(final String roomId, String roomNo, RendererView agentView, RendererView applicantView,
                            RendererView insuredView, RendererView secondInsuredView, RendererView shareView) {
        PaLogger.d("MultiRemoteRecordManager joinMeeting, roomId: " + roomId);
        this.agentView = agentView;
        this.applicantView = applicantView;
        this.insuredView = insuredView;
        this.secondInsuredView = secondInsuredView;
        this.shareView = shareView;
        shareView.setScalingType(RendererView.ScalingType.FIT_CENTER);
        // 按当前用户类型选择本地画面
        switch (CommonConstants.USER_TYPE) {
            case "1":
                localView = this.agentView;
                break;
            case "2":
                localView = this.applicantView;
                break;
            case "3":
                localView = this.insuredView;
                break;
            case "4":
                localView = this.secondInsuredView;
                break;
            default:
                break;
        }
        // If USER_TYPE is not "1" to "4", localView keeps whatever it held before, which may be
        // null or a view from an earlier call.
        meetingEngine.joinMeeting(roomId);
        meetingEngine.setLocalRenderer(localView);

        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "房间号与人数",
                roomNo + "，人数：" + CommonConstants.DR_PEOPLE_NUM, TimeUtil.getTimeStr());
    }

    /**
     * Multi-party setup without joining a room: picks the local view by USER_TYPE like the
     * overload above, then binds and optionally subscribes each remote user like the two-party
     * overload.
     */
    public void joinMeeting(RendererView agentView, RendererView applicantView, RendererView insuredView,
                            RendererView secondInsuredView, RendererView shareView) {
        this.agentView = agentView;
        this.applicantView = applicantView;
        this.insuredView = insuredView;
        this.secondInsuredView = secondInsuredView;
        this.shareView = shareView;
        shareView.setScalingType(RendererView.ScalingType.FIT_CENTER);
        // 按当前用户类型选择本地画面
        switch (CommonConstants.USER_TYPE) {
            case "1":
                localView = this.agentView;
                break;
            case "2":
                localView = this.applicantView;
                break;
            case "3":
                localView = this.insuredView;
                break;
            case "4":
                localView = this.secondInsuredView;
                break;
            default:
                break;
        }
        meetingEngine.setLocalRenderer(localView);
        meetingCallbackAdapter.setRemoteUserList(CommonConstants.remoteUserId);
        List remoteUserList = meetingCallbackAdapter.getRemoteUserList();
        for (int i = 0; i < remoteUserList.size(); i++) {
            meetingCallbackAdapter.getBindRendererView().bindRemoteView((String) remoteUserList.get(i));
            if ("1".equals(CommonConstants.PEER_SWITCH)) {
                meetingCallbackAdapter.getBindRendererView().subscribeAttendee((String) remoteUserList.get(i));
            }
            PaLogger.i(" 绑定角色ID：" + (String) remoteUserList.get(i));
        }

        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "房间号与人数",
                "，人数：" + CommonConstants.DR_PEOPLE_NUM, TimeUtil.getTimeStr());
    }

    /**
     * Only joins the room and logs; no renderers are set here.
     */
    public void joinMeeting(final String roomId, String roomNo) {
        PaLogger.d("MultiRemoteRecordManager joinMeeting, roomId: " + roomId);
        meetingEngine.joinMeeting(roomId);

        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "房间号与人数",
                roomNo + "，人数：" + CommonConstants.DR_PEOPLE_NUM, TimeUtil.getTimeStr());
    }

    /**
     * Leaves with a normal hangup but keeps the engine and callbacks; destroy is the full
     * teardown.
     */
    public void leaveMeeting() {
        if (meetingEngine != null) {
            meetingEngine.leaveMeeting(HangupCode.PFMCHangupNormal);
        }
    }

    /**
     * Full teardown only when the GET_ALL_LOCATION_BEFORE_GET_RULE switch is "1" and the RTC
     * library is present; otherwise nothing happens.
     */
    public void newDestroy() {
        if ("1".equals(CommonConstants.GET_ALL_LOCATION_BEFORE_GET_RULE) && AppUtil.hasRtcLib()) {
            destroy();
        }
    }

    public void removeMessageCb(String msgSeq) {
        synchronized (lock) {
            mMessageCbMap.remove(msgSeq);
        }
    }

    /**
     * Only forgets the dialog; unlike the success handlers it does not dismiss it.
     */
    public void removeMessageDialog(String msgSeq) {
        synchronized (lock) {
            mMessageDialogs.remove(msgSeq);
        }
    }

    public void saveMessageDialog(String msgSeq, Dialog dialog) {
        synchronized (lock) {
            if (mMessageDialogs != null) {
                mMessageDialogs.put(msgSeq, dialog);
            }
        }
    }

    /**
     * Two-party send: the callback is stored under msgSeq before sending starts, so a reply
     * arriving at once still finds it in exeMessageSucCb. The destination is the current
     * remoteUserId.
     */
    public void sendMsg(String msgSeq, final MessageData.MessageCommonObj messageCommonObj, final String msgType,
                        final MessageData.SerialCallback serialCallback, final SendStatusMessageCallBack messageCallBack, MessageData messageData) {
        PaLogger.d("sendMsg, message data content: " + messageData.getContent());
        synchronized (lock) {
            mMessageCbMap.put(msgSeq, messageCallBack);
        }
        messageCallBack.setMsgSeq(msgSeq);
        messageCallBack.setContent(messageData.getContent());
        messageCallBack.setDstUserId(remoteUserId);
        messageCallBack.setMessageCommonObj(messageCommonObj);
        messageCallBack.setMsgType(msgType);
        messageCallBack.setSerialCallback(serialCallback);
        messageCallBack.startSendMessage();
    }

    /**
     * Multi-party send: same registration order as sendMsg, but the destination is the given
     * duiUserId and uuid is set as the serial user ID.
     */
    public void sendMultiMsg(String msgSeq, final MessageData.MessageCommonObj messageCommonObj, final String msgType,
                             String duiUserId, String uuid, final MessageData.SerialCallback serialCallback, final SendStatusMessageCallBack messageCallBack, MessageData messageData) {
        PaLogger.d("multiRecord sendMsg, message data content: " + messageData.getContent());
        synchronized (lock) {
            mMessageCbMap.put(msgSeq, messageCallBack);
        }
        messageCallBack.setMsgSeq(msgSeq);
        messageCallBack.setContent(messageData.getContent());
        messageCallBack.setDstUserId(duiUserId);
        messageCallBack.setMessageCommonObj(messageCommonObj);
        messageCallBack.setMsgType(msgType);
        messageCallBack.setSerialUserId(uuid);
        messageCallBack.setSerialCallback(serialCallback);
        messageCallBack.startSendMessage();
    }

    /**
     * Stores one quality sample in a five-slot ring chosen by isOnlyTwoScreen; getChatQuality
     * averages the slots.
     */
    public void setChatQuality(int notifyTimes, PFMCChatQuality pfmcChatQuality, boolean isOnlyTwoScreen) {
        // Example: notify 7 writes slot "VideoQuality-2" and overwrites the sample from notify 2,
        // so only the latest five samples count.
        int chatQualityKey = notifyTimes % 5;
        int realValue;
        switch (pfmcChatQuality) {
            case PFMCChatQualityUnknown:
                realValue = STATE_CHAT_QUALITY_UNKNOWN;
                break;
            case PFMCChatQualityUltraLow:
                realValue = STATE_CHAT_QUALITY_ULTRALOW;
                break;
            case PFMCChatQualityLow:
                realValue = STATE_CHAT_QUALITY_LOW;
                break;
            case PFMCChatQualityMedium:
                realValue = STATE_CHAT_QUALITY_MEDIUM;
                break;
            // Any level not listed above is treated as HIGH.
            case PFMCChatQualityHigh:
            default:
                realValue = STATE_CHAT_QUALITY_HIGH;
                break;

        }
        if (isOnlyTwoScreen) {
            if (screenQualityMap != null) {
                screenQualityMap.put("ScreenQuality-" + chatQualityKey, realValue);
            }
        } else {
            if (videoQualityMap != null) {
                videoQualityMap.put("VideoQuality-" + chatQualityKey, realValue);
            }
        }
    }

    public void setEnableAllReceiveAudio(boolean isEnableAllReceiveAudio) {
        if (meetingEngine != null) {
            meetingEngine.enableAllReceiveAudio(isEnableAllReceiveAudio);
        }
    }

    public void setMeetingCallbackAdapter(MeetingCallbackAdapter meetingCallbackAdapter) {
        this.meetingCallbackAdapter = meetingCallbackAdapter;
    }

    public void setMicrophoneState(boolean isMicrophoneOn) {
        if (meetingEngine != null) {
            meetingEngine.openMicrophone(isMicrophoneOn);
        }
    }

    public void setOpenCamera(boolean open) {
        if (meetingEngine != null) {
            meetingEngine.openCamera(open);
        }
    }

    /**
     * A set, so binding the same user twice keeps one entry; bindRemoteView fills it and
     * startRecord passes it on for recording.
     */
    private Set<String> remoteUserIdList = new HashSet<>();

    /**
     * Adds an upload-log reason under "rtcProblem" with the given key and the remoteProblemsUpload
     * setting.
     */
    public void setRtcAboutSpValue(String spKey) {
        AppLogUtil.addUploadLogReason("rtcProblem", spKey, CommonConstants.remoteProblemsUpload);
    }

    public void setSpeakr(boolean isSpeaker) {
        if (meetingEngine != null) {
            meetingEngine.openSpeaker(isSpeaker);
        }
    }

    public void setWatermarkManager(WatermarkManager watermarkManager) {
        this.watermarkManager = watermarkManager;
    }

    /**
     * Stores the save path and projection, prepares stream data, turns each role's location into
     * at most two 20-character lines, writes them into every record port's watermark, and starts
     * server recording. On one already-active error it stops the existing recording and tries
     * again.
     */
    public void startRecord(final String savePath, MediaProjection mediaProjection, final String agentLocation,
                            final String appLocation, final String insLocation, final String secondInsLocation, final StartServerRecordCallback callback) {
        PaLogger.d("RemoteRecordManager startRecord savePath" + savePath);
        this.videoSavePath = savePath;
        this.mediaProjection = mediaProjection;
        StreamControl.getInstance().initDataVideo(meetingEngine, meetingCallbackAdapter);

        // Adds the known remote users to the RTC user set that the record port list is built from.
        RecordEndPersonCtr.getInstance().addRtcUserIds(remoteUserIdList);

        final String location = TextUtils.isEmpty(agentLocation) ? "" : splitAndAppendN(agentLocation);
        final String appLocation1 = TextUtils.isEmpty(appLocation) ? "" : splitAndAppendN(appLocation);
        final String insLocation1 = TextUtils.isEmpty(insLocation) ? "" : splitAndAppendN(insLocation);
        final String secondInsLocation1 = TextUtils.isEmpty(secondInsLocation) ? "" : splitAndAppendN(secondInsLocation);

        // Keys "1" to "4" match the USER_TYPE values used for local view selection: agent,
        // applicant, insured, second insured.
        List<RecordPortInfo> recordPortInfoList = RecordEndPersonCtr.getInstance().getRecordPortInfoList();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("1", location);
        hashMap.put("2", appLocation1);
        hashMap.put("3", insLocation1);
        hashMap.put("4", secondInsLocation1);
        for (RecordPortInfo recordPortInfo : recordPortInfoList) {
            recordPortInfo.setPortWatherMarkByLocation(hashMap);
        }

        PaLogger.d("location===" + location);
        PaLogger.d("appLocation===" + appLocation1);
        PaLogger.d("insLocation===" + insLocation1);
        PaLogger.d("secondInsLocation===" + secondInsLocation1);

        ServerRecordManager.getInstance().startRecord(recordPortInfoList, new StartServerRecordCallback() {
            @Override
            public void onFailure(final PFMCErrCode pfmcErrCode) {
                if (pfmcErrCode != null) {
                    OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类",
                            "startRecord", "pfmcErrCode:" + pfmcErrCode.getCode());
                }
                PaLogger.d("startRecord=========pfmcErrCode: " + pfmcErrCode + " ; startRecordCount: " + startRecordCount.get());
                // Retry rule: only while no failure has been counted and only for
                // PFMCErrServerRecordAlreadyActive. The old recording is stopped and, on success,
                // startRecord runs again with the same arguments; a failed stop goes to the
                // caller's start callback.
                if (startRecordCount.get() < 1 && pfmcErrCode != null && pfmcErrCode.getCode() == PFMCErrCode.PFMCErrServerRecordAlreadyActive.getCode()) {
                    endRecord(new StopServerRecordCallback() {
                        @Override
                        public void onFailure(PFMCErrCode pfmcErrCode) {
                            super.onFailure(pfmcErrCode);
                            if (callback != null) {
                                callback.onFailure(pfmcErrCode);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            startRecord(savePath, mediaProjection, agentLocation, appLocation, insLocation, secondInsLocation, callback);
                        }
                    });
                } else if (callback != null) {
                    callback.onFailure(pfmcErrCode);
                }
                // Counted after every failure, so once a failure has been counted, later
                // already-active errors go straight to the caller instead of looping.
                startRecordCount.getAndIncrement();
            }

            @Override
            public void onSuccess() {
                // The start time is recorded for the continue-record logic before the caller is
                // told.
                ContinueRecordManager.setStartRecordTime(System.currentTimeMillis());
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });

        // Reads the script text size from the "pa_recorded" preferences, defaulting to 16, and
        // only logs it.
        float textSize = SPUtils.getInstance(AppUtil.mContext, "pa_recorded").getFloat("VoiceTxtSize", 16.0f);
        OcftLogHttpUtil.getInstance().addUploadLogData("前端基本信息类", "话术字体大小",
                String.valueOf(textSize), TimeUtil.getTimeStr());
    }

    private MediaProjection mediaProjection;

    /**
     * The given projection goes to the screen-share helper together with the engine, so
     * initMeeting must have run first.
     */
    public void startShareScreen(MediaProjection mediaProjection) {
        PaLogger.d("RemoteRecordManager startShareScreen");
        ShareScreenNoPermissionControl.getInstance().initData(meetingEngine, mediaProjection);
        ShareScreenNoPermissionControl.getInstance().startShareScreen();
    }

    public void stopShareScreen() {
        PaLogger.d("RemoteRecordManager stopShareScreen");
        ShareScreenNoPermissionControl.getInstance().stopShareScreen();
    }

    /**
     * Records the reason under the key color + "_" + tag, for example "red" and "x" give "red_x".
     */
    public void uploadRTClog(String color, String tag) {
        PaDebugUtil.d("RemoteProblem", color + "=" + tag);
        setRtcAboutSpValue(color + "_" + tag);
    }

    /**
     * Result of engine setup in initSDk: onError gets the user ID and the error message, onSuccess
     * is called once setup succeeds.
     */
    public interface EngineLoginCallBack {
        void onError(String userId, String errMsg);

        void onSuccess();
    }
}
