/*
 * Turns a real-time meeting engine's callbacks into state the recorder can read: which remote
 * users are present, whose camera streams have arrived, whether a screen is being shared, and
 * whether enough participants have joined. Membership callbacks (onInMeeting,
 * onAttendeeListInMeeting, onLeaveMeeting) update remoteUserList and isRemoteJoin and ask the
 * BindRendererView to bind or subscribe views, so setBindRendererView must run before the engine
 * delivers them. Raw signalling strings enter onMessage(String), which handles them one at a time
 * on a background thread. There it acknowledges each one, drops stale or repeated ones by
 * comparing seq and msgId with the last accepted values, and passes the rest to
 * onMessage(MessageData). Subclasses fill the empty hooks, and onDestroy stops the message thread.
 */
package com.brirovan.remoterecordersdk;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.brirovan.remoterecordersdk.ai.impl.AudioCallBack;
import com.brirovan.remoterecordersdk.ai.impl.MessageCallBack;
import com.brirovan.remoterecordersdk.ai.impl.VideoCallBack;
import com.brirovan.remoterecordersdk.bean.MessageData;
import com.telravo.common.continuerecord.ContinueRecordManager;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PaPreWarnHttpUtil;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.TimeUtil;
import com.pingan.hapsdk.VideoFrame;
import com.pingan.pfmcbase.callback.PFMCErrCodeCallback;
import com.pingan.pfmcbase.callback.PFMCStateCallback;
import com.pingan.pfmcbase.state.PFMCErrCode;
import com.pingan.pfmcrtc.callback.FirstPacketReceived;
import com.pingan.pfmcrtc.callback.PFMCChatQualityCallback;
import com.pingan.pfmcrtc.mode.PFMCChatQuality;
import com.pingan.pfmcwebrtclib.engine.HangupCode;
import com.pingan.pfmcwebrtclib.engine.PFMCEngine;
import com.pingan.pfmcwebrtclib.meeting.MeetingCallback;
import com.pingan.pfmcwebrtclib.meeting.UserState;
import com.pingan.pfmcwebrtclib.mode.PFMCUserType;
import com.pingan.pfmcwebrtclib.screenshare.ScreenShareCallback;
import com.pingan.pfmcwebrtclib.supermeeting.PFMCPublisherModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 描    述：视频会议监听回调
 */

public abstract class MeetingCallbackAdapter extends MessageCallBack implements MeetingCallback, PFMCStateCallback, AudioCallBack, VideoCallBack, PFMCChatQualityCallback,
        FirstPacketReceived, ScreenShareCallback, PFMCErrCodeCallback {
    /**
     * Receives bind and subscribe requests; onConnect, onInMeeting and onScreenShare call it
     * without a null check, so it must be set before those callbacks arrive.
     */
    private BindRendererView bindRendererView;//渲染回调
    /**
     * Set once enough remote users are present, and cleared by any leave event whatever the hangup
     * code.
     */
    private volatile boolean isRemoteJoin;//远程是否加入房间
    /**
     * Written only in the single-remote mode (IS_NEW_REMOTE false), where it holds the most recent
     * joiner or the first id of an attendee list.
     */
    private String remoteUserId;//远程用户id
    /**
     * Set true by onAttendeeListInMeeting and never reset in this class.
     */
    private boolean isMeeting;//是否在房间
    /**
     * Mirrors the flag of the most recent onScreenShare call.
     */
    private boolean isOpenShare;//true：共享中  false：未共享

    //消息去重
    private volatile String receiveMsgSeq = "-1";
    /**
     * These four seq fields serve the multi-user mode, one per sender role matched against
     * dstUserId; the field above serves the single-remote mode. Starting at "-1" lets any first
     * seq of 0 or more pass, and each value is compared with Integer.parseInt, so seq must be a
     * decimal int.
     */
    private volatile String agentReceiveMsgSeq = "-1";
    private volatile String applicationReceiveMsgSeq = "-1";
    private volatile String insuranceReceiveMsgSeq = "-1";
    private volatile String secondInsuranceReceiveMsgSeq = "-1";
    /**
     * Last accepted msgId per role. Starting at 0 means a message that carries a msgId must have
     * one above 0 to be delivered; messages without a msgId skip this check.
     */
    private volatile long receiveMsgId = 0;
    private volatile long agentReceiveMsgId = 0;
    private volatile long applicationReceiveMsgId = 0;
    private volatile long insuranceReceiveMsgId = 0;
    private volatile long secondInsuranceReceiveMsgId = 0;
    /**
     * Created lazily by the first onMessage(String) and shut down and nulled by onDestroy, so a
     * message after destroy creates a fresh one.
     */
    private ExecutorService executor;
    private AtomicInteger netTralowCount = new AtomicInteger(20);
    /**
     * Collections.synchronizedList makes each call synchronized on its own; duplicates are kept
     * out by a contains check before every add.
     */
    private List<String> remoteUserList = Collections.synchronizedList(new ArrayList<>());//远端用户列表(多用户)
    /**
     * Ids whose first non-screen video packet has arrived, removed again on leave; its size drives
     * isAllOpenCamera.
     */
    private Set<String> openCameraUserList = new HashSet<>();//远端打开摄像头列表(多用户)
    /**
     * netStat drops the oldest entry only when a list is already longer than this, so each list
     * tops out at 20 entries.
     */
    private static final int STAT_COUNT = 19;
    /**
     * Per-user history of chat quality levels, appended by netStat.
     */
    private HashMap<String, List> netQualityMap = new HashMap<>();//网络质量
    public List<UserState> userStateList;//远程用户会议室状态连接

    @Override
    public void didReceivePublishSuccessfullyInMeeting(List<PFMCPublisherModel> list) {
        // Each publisher whose label is "screenSharing" is subscribed as a shared screen, and
        // every other publisher is subscribed as an attendee; null entries are skipped, and
        // nothing is subscribed when bindRendererView is null.
        DrLogger.d("RECORDING","didReceivePublishSuccessfullyInMeeting list size ="+(list == null ? 0 : list.size()));
        // The null test sits in the loop condition, so a null list gives zero iterations instead
        // of an exception.
        for (int i = 0; list != null && i < list.size(); i++) {
            PFMCPublisherModel pfmcPublisherModel = list.get(i);
            if (pfmcPublisherModel != null) {
                String userId = pfmcPublisherModel.getUserId();
                if ("screenSharing".equals(pfmcPublisherModel.getLabel())) {
                    if (bindRendererView != null) {
                        bindRendererView.subscribeSharing(userId);
                    }
                } else {
                    if (bindRendererView != null) {
                        bindRendererView.subscribeAttendee(userId);
                    }
                }
            }
        }
    }

    @Override
    public void onInMeeting(String userId, String msg) {

    }

    /**
     * 连接服务器成功回调
     */
    @Override
    public void onConnect() {
        PaLogger.d("onConnect");
        // Not null-guarded, unlike the subscribe calls above.
        bindRendererView.connect();
    }

    @Override
    public void onCreateMeeting(String s) {
        PaLogger.d("onCreateMeeting, meetingId: " + s);
    }

    /**
     * 对方接听
     *
     * @param userId
     */
    @Override
    public void onInMeeting(String userId, PFMCUserType pfmcUserType) {
        DrLogger.i("COMMON", "onInMeeting, userId: " + userId + " ; pfmcUserType: " + pfmcUserType);
        // The continue-record state is marked before any list update, so it is recorded even when
        // the id is already listed.
        ContinueRecordManager.getRemoteUserStateMap().put(userId, ContinueRecordManager.USER_STATE_IN_MEET);

        if (!remoteUserList.contains(userId)) {
            remoteUserList.add(userId);
        }

        // In multi-user mode isRemoteJoin turns true once the list holds DR_PEOPLE_NUM - 1 users;
        // if DR_PEOPLE_NUM were 3, the second distinct remote joiner would set it. Every joiner is
        // bound regardless.
        if (CommonConstants.IS_NEW_REMOTE) {
            if (remoteUserList.size() >= CommonConstants.DR_PEOPLE_NUM - 1)
                isRemoteJoin = true;

            bindRendererView.bindRemoteView(userId);
        } else {
            //对方id
            isRemoteJoin = true;
            // In single-remote mode the first join counts as everyone present, and a later joiner
            // overwrites remoteUserId.
            remoteUserId = userId;
            bindRendererView.bindRemoteView(userId);
        }

        // Logged on every call while the flag is true, so joins after the threshold is reached log
        // again.
        if (isRemoteJoin) {
            OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "所有人加入房间", TimeUtil.getTimeStr());
        }
    }

    /**
     * 房间解散之后的回调
     */
    @Override
    public void onRemoveMeeting() {
        PaLogger.d("onRemoveMeeting...");
    }

    @Override
    public void onLeaveMeeting(String dstUserId, HangupCode hangupCode) {
        DrLogger.i("COMMON", "onLeaveMeeting, dstUserId: " + dstUserId + ", hangupCode: " + hangupCode);

        //过滤掉多设备登录导致的踢人回调，不影响正常进行
        if (!HangupCode.PFMCHangupMultipleLogins.equals(hangupCode)) {
            // A multiple-login hangup keeps the user in remoteUserList, but the flag reset and
            // camera-set removal below still run for every hangup code.
            remoteUserList.remove(dstUserId);
        }

        // Any single departure clears the flag even if other users remain; only a later join or
        // attendee list meeting the threshold sets it again.
        isRemoteJoin = false;
        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类","离开房间" ,dstUserId,TimeUtil.getTimeStr());
        // Keeps isAllOpenCamera in step with departures.
        openCameraUserList.remove(dstUserId);
    }

    @Override
    public void onRemoveAttendee(List<String> list) {
        if (list != null) {
            PaLogger.d("onRemoveAttendee， list: " + list.toString());
        } else {
            PaLogger.d("onRemoveAttendee...");
        }
    }

    @Override
    public void onAcceptMeeting(String userId, boolean isAccept) {
        PaLogger.d("onAcceptMeeting, userId: " + userId + ", flag: " + isAccept);
    }

    @Override
    public void onAttendeeListInMeeting(List<String> list) {
        if (list != null) {
            for (String userId : list) {
                // Every listed user is marked as in the meeting even when no renderer is set or
                // the list is otherwise ignored.
                ContinueRecordManager.getRemoteUserStateMap().put(userId, ContinueRecordManager.USER_STATE_IN_MEET);
            }
        }
        // Receiving an attendee list is what marks the local side as in the meeting.
        isMeeting = true;

        // With a null renderer or an empty list only the state map and isMeeting change, and no
        // user is added to remoteUserList.
        if (bindRendererView != null && list != null && list.size() > 0) {
            if (CommonConstants.IS_NEW_REMOTE) {
                // The threshold is checked against this list's size, not remoteUserList; if
                // DR_PEOPLE_NUM were 4, a list of three ids would set the flag.
                if (list.size() >= CommonConstants.DR_PEOPLE_NUM - 1)
                    isRemoteJoin = true;

                for (int i = 0; i < list.size(); i++) {
                    if (!remoteUserList.contains(list.get(i))) {
                        remoteUserList.add(list.get(i));
                    }
                    bindRendererView.bindRemoteView(list.get(i));
                }
            } else {
                // Single-remote mode lists every id but binds only the first, which also becomes
                // remoteUserId.
                for (int i = 0; i < list.size(); i++) {
                    if (!remoteUserList.contains(list.get(i))) {
                        remoteUserList.add(list.get(i));
                    }
                }
                isRemoteJoin = true;
                remoteUserId = list.get(0);
                bindRendererView.bindRemoteView(list.get(0));
            }
        }

        // The join log is written even if the flag was already true before this call.
        if (isRemoteJoin) {
            OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "所有人加入房间", TimeUtil.getTimeStr());
        }

        if (list != null) {
            DrLogger.i("COMMON", "onAttendeeListInMeeting list: " + list.toString());
        }
    }


    //成员自动静音设置反馈
    @Override
    public void onSilence(String uid, String msg, boolean isSilence) {
        PaLogger.d("onSilence, uid: " + uid + ", s1: " + msg);
    }

    @Override
    public void onCanceledMeeting() {
        PaLogger.d("onCanceledMeeting");
    }

    //通知当前会议需要操作的主持人编号
    @Override
    public void onPresenterId(String userId) {
        PaLogger.d("onPresenterId presenterId: " + userId);
        DrLogger.i("COMMON", "onPresenterId presenterId: " + userId);
    }

    //会议异常
    @Override
    public void onMeetingError(String id, int errcode) {
        PaLogger.d("onMeetingError id: " + id);
    }

    @Override
    public void onSubject(String s) {
        PaLogger.d("onSubject subject: " + s);
    }

    @Override
    public void onLockmeeting(String presenterId, boolean isLock) {
        PaLogger.d("onLockmeeting, presenterId: " + presenterId);
    }

    @Override
    public void startTime(String time) {
        PaLogger.d("startTime：" + time);
    }

    //前端状态
    @Override
    public void onState(int state, String userId, String msg) {
        PaLogger.d("onState, state: " + state + ", uid: " + userId + ", msg: " + msg);

        //特定状态码上报预警
        if (state == 1102088 || state == 1102070 || state == 9900300) {
            // Only the three state codes above raise this pre-warning; every other state is just
            // logged.
            PaPreWarnHttpUtil.getInstance().addPreWarn("E00101");
        }
    }

    @Override
    public void onUsersInfo(List<UserState> list) {
        // The reference is replaced outright and may become null.
        userStateList = list;
        PaLogger.d("onUsersInfo...");
        if (list != null) {
            PaLogger.d("onUsersInfo list: " + list.toString());
        }
    }

    @Override
    public void onScreenShare(String userId, boolean isScreenShare) {
        DrLogger.e("RECORDING","共享屏幕的userId onScreenShare："+userId+", isOpen: "+isScreenShare);

        // Stored before the renderer is called, so isOpenShare reflects the event even if the
        // renderer call throws.
        this.isOpenShare = isScreenShare; //是否在共享

        // Starting a share binds the share view; stopping unsubscribes only when PEER_SWITCH is
        // "1", otherwise nothing is released.
        if (isScreenShare) {
            //共享中...
            bindRendererView.bindShareRemoteView(userId);
        } else {
            //未共享
            if ("1".equals(CommonConstants.PEER_SWITCH)) {
                //取消订阅共享
                bindRendererView.unsubscribeSharing(userId);
            }
        }
        PaLogger.d("onScreenShare, userId: " + userId + ", isOpen: " + isScreenShare);
    }

    @Override
    public void onChangepresenter(String presenterId, String dstUserId) {
        PaLogger.d("onChangepresenter, presenterId: " + presenterId + ", dstUserId: " + dstUserId);
    }

    @Override
    public void onCamerasWitchChange(String dstUserId, boolean isOpen) {
        PaLogger.d("onCamerasWitchChange, dstUserId: " + dstUserId + ", isOpen: " + isOpen);
    }

    @Override
    public void onMessage(final String msg) {
        // 在单线程池中异步处理收到的信令
        if (executor == null) {
            // One worker thread handles messages in arrival order, so the seq and msgId reads and
            // writes below never run concurrently.
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                DrLogger.d("MESSAGE", "[message]收到信令 " + msg);
                // Gson parses the raw string, and getDecodeContent's result is cast to the common
                // type that carries type, seq and msgId.
                final MessageData data = new Gson().fromJson(msg, MessageData.class);
                final MessageData.MessageCommonObj msgCommonObj = (MessageData.MessageCommonObj) data.getDecodeContent(data.getContent());
                // Content that decodes to null is dropped without sending a receipt.
                if (msgCommonObj == null) {
                    DrLogger.d("MESSAGE", "[message]收到信令 | 未知信令, message = " + msg);
                    return;
                }
                final String seq = msgCommonObj.getSeq();
                // Type "99" is an acknowledgement; it goes to RemoteRecordManager by seq (and by
                // sender in multi-user mode) and is neither acknowledged nor delivered to
                // onMessage(MessageData).
                if ("99".equalsIgnoreCase(msgCommonObj.getType())) {//是应答信令
                    if (CommonConstants.IS_NEW_REMOTE) {
                        RemoteRecordManager.getInstance().execMultiMessageSucCb(seq, data.getDstUserId());
                    } else {
                        RemoteRecordManager.getInstance().exeMessageSucCb(seq);
                    }
                    DrLogger.d("MESSAGE", "[message]收到回执 seq: " + seq);
                } else {

                    // 发送回执
                    MessageData.MsgResObj resContent = new MessageData.MsgResObj();
                    // The receipt echoes the incoming seq and goes to the message's dstUserId
                    // before any seq or msgId filtering, so a message dropped below as stale is
                    // still acknowledged.
                    resContent.setSeq(seq);
                    final MessageData response = new MessageData();
                    response.setContent(resContent);
                    DrLogger.d("MESSAGE", "[message]发送回执| dstUserId = " + data.getDstUserId() + ", content = " + response.getContent());
                    PFMCEngine.sendMessage(data.getDstUserId(), response.getContent(), null);
                    // 根据消息类型，监听指定类型消息
                    if (MessageData.isUserUnSeqMessage(msgCommonObj.getType())) {//此类型消息不进行seq管控
                        // The qualified call reaches the same overload that the unqualified
                        // onMessage(data) calls below resolve to.
                        MeetingCallbackAdapter.this.onMessage(data);
                        DrLogger.d("MESSAGE", "[message]不进行消息seq管控");
                    } else {
                        // -1 marks "no usable msgId": an empty or non-numeric msgId leaves it at
                        // -1, and ordering then rests on seq alone.
                        long curReceiveMsgId = -1;
                        try {
                            String msgId = msgCommonObj.getMsgId();
                            if (!TextUtils.isEmpty(msgId)) {
                                curReceiveMsgId = Long.parseLong(msgId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The role is picked by the first substring that matches dstUserId, in the
                        // order agent, applicant, insured, second insured; a dstUserId matching
                        // none is neither delivered nor logged.
                        if (CommonConstants.IS_NEW_REMOTE) {
                            if (data.getDstUserId().contains(CommonConstants.AGENT_USER_ID)) {
                                // Delivery needs a higher seq and, when a msgId is present, a
                                // higher msgId too, yet seq advances even when the msgId test
                                // rejects. Example: after seq 5 and msgId 100, a message with seq
                                // 6 and msgId 90 is dropped but moves the seq to 6, so a later seq
                                // 6 is refused.
                                if (Integer.parseInt(seq) > Integer.parseInt(agentReceiveMsgSeq)) {
                                    if (curReceiveMsgId != -1) {
                                        if (curReceiveMsgId > agentReceiveMsgId) {
                                            onMessage(data);
                                            agentReceiveMsgId = curReceiveMsgId;
                                        } else {
                                            DrLogger.d("MESSAGE", "[message]agentReceiveMsgId onMessage return because curReceiveMsgId: " + curReceiveMsgId + "<= receiveMsgId:" + agentReceiveMsgId);
                                        }
                                    } else {
                                        onMessage(data);
                                    }
                                    // Advanced whenever the seq test passed, whether or not the
                                    // message was delivered.
                                    agentReceiveMsgSeq = seq;
                                } else {
                                    DrLogger.d("MESSAGE", "[message]agentReceiveMsgSeq onMessage return because curReceiveSeq: " + seq + "<= receiveMsgSeq:" + agentReceiveMsgSeq);
                                }
                            } else if (data.getDstUserId().contains(CommonConstants.APPLICANT_USER_ID)) {
                                // Same rule as the agent branch, plus the continue-record
                                // exception in the else branch.
                                if (Integer.parseInt(seq) > Integer.parseInt(applicationReceiveMsgSeq)) {
                                    if (curReceiveMsgId != -1) {
                                        if (curReceiveMsgId > applicationReceiveMsgId) {
                                            onMessage(data);
                                            applicationReceiveMsgId = curReceiveMsgId;
                                        } else {
                                            DrLogger.d("MESSAGE", "[message]applicationReceiveMsgId onMessage return because curReceiveMsgId: " + curReceiveMsgId + "<= receiveMsgId:" + applicationReceiveMsgId);
                                        }
                                    } else {
                                        onMessage(data);
                                    }
                                    applicationReceiveMsgSeq = seq;
                                } else {
                                    // A continue-record message with an old seq is still delivered
                                    // and resets the seq to "-1", so the next message with any seq
                                    // of 0 or more passes. The msgId field is not reset, so that
                                    // test still applies.
                                    if (msgCommonObj instanceof MessageData.ContinueRecordMsgObj) {//续录消息不受seq顺序限制，执行后重置seq
                                        onMessage(data);
                                        applicationReceiveMsgSeq = "-1";
                                    }
                                    // Logged after any reset, so it may show "-1" as the stored
                                    // seq.
                                    DrLogger.d("MESSAGE", "[message]applicationReceiveMsgSeq onMessage return because curReceiveSeq: " + seq + "<= receiveMsgSeq:" + applicationReceiveMsgSeq);
                                }
                            } else if (data.getDstUserId().contains(CommonConstants.INSURED_USER_ID)) {
                                // Same seq, msgId and continue-record handling as the applicant
                                // branch, on the insured fields.
                                if (Integer.parseInt(seq) > Integer.parseInt(insuranceReceiveMsgSeq)) {
                                    if (curReceiveMsgId != -1) {
                                        if (curReceiveMsgId > insuranceReceiveMsgId) {
                                            onMessage(data);
                                            insuranceReceiveMsgId = curReceiveMsgId;
                                        } else {
                                            DrLogger.d("MESSAGE", "[message]insuranceReceiveMsgId onMessage return because curReceiveMsgId: " + curReceiveMsgId + "<= receiveMsgId:" + insuranceReceiveMsgId);
                                        }
                                    } else {
                                        onMessage(data);
                                    }
                                    insuranceReceiveMsgSeq = seq;
                                } else {
                                    if (msgCommonObj instanceof MessageData.ContinueRecordMsgObj) {//续录消息不受seq顺序限制，执行后重置seq
                                        onMessage(data);
                                        insuranceReceiveMsgSeq = "-1";
                                    }
                                    DrLogger.d("MESSAGE", "[message]insuranceReceiveMsgSeq onMessage return because curReceiveSeq: " + seq + "<= receiveMsgSeq:" + insuranceReceiveMsgSeq);
                                }
                            } else if (data.getDstUserId().contains(CommonConstants.INSURED_SEC_USER_ID)) {
                                // Same handling again, on the second-insured fields.
                                if (Integer.parseInt(seq) > Integer.parseInt(secondInsuranceReceiveMsgSeq)) {
                                    if (curReceiveMsgId != -1) {
                                        if (curReceiveMsgId > secondInsuranceReceiveMsgId) {
                                            onMessage(data);
                                            secondInsuranceReceiveMsgId = curReceiveMsgId;
                                        } else {
                                            DrLogger.d("MESSAGE", "[message]secondInsuranceReceiveMsgId onMessage return because curReceiveMsgId: " + curReceiveMsgId + "<= receiveMsgId:" + secondInsuranceReceiveMsgId);
                                        }
                                    } else {
                                        onMessage(data);
                                    }
                                    secondInsuranceReceiveMsgSeq = seq;
                                } else {
                                    if (msgCommonObj instanceof MessageData.ContinueRecordMsgObj) {//续录消息不受seq顺序限制，执行后重置seq
                                        onMessage(data);
                                        secondInsuranceReceiveMsgSeq = "-1";
                                    }
                                    DrLogger.d("MESSAGE", "[message]insuranceReceiveMsgSeq onMessage return because curReceiveSeq: " + seq + "<= receiveMsgSeq:" + secondInsuranceReceiveMsgSeq);
                                }
                            }
                        } else {
                            // Single-remote mode applies the same rules using the unkeyed fields
                            // shared by all senders.
                            if (Integer.parseInt(seq) > Integer.parseInt(receiveMsgSeq)) {
                                if (curReceiveMsgId != -1) {
                                    if (curReceiveMsgId > receiveMsgId) {
                                        onMessage(data);
                                        receiveMsgId = curReceiveMsgId;
                                    } else {
                                        DrLogger.d("MESSAGE", "[message]onMessage return because curReceiveMsgId: " + curReceiveMsgId + "<= receiveMsgId:" + receiveMsgId);
                                    }
                                } else {
                                    onMessage(data);
                                }
                                receiveMsgSeq = seq;
                            } else {
                                if (msgCommonObj instanceof MessageData.ContinueRecordMsgObj) {//续录消息不受seq顺序限制，执行后重置seq
                                    onMessage(data);
                                    receiveMsgSeq = "-1";
                                }
                                DrLogger.d("MESSAGE", "[message]onMessage return because curReceiveSeq: " + seq + "<= receiveMsgSeq:" + receiveMsgSeq);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onMessage(MessageData data) {
        // The default only logs; subclasses override it to act on accepted messages.
        PaLogger.d("onMessage，" + " content: " + data.getContent());
    }

    @Override
    public void onLocalAudioSamples(byte[] bytes) {

    }

    @Override
    public void onRemoteAudioSamples(byte[] bytes) {

    }

    @Override
    public void onLocalVideoFrame(String s, VideoFrame videoFrame) {

    }

    @Override
    public void onRemoteVideoFrame(String s, VideoFrame videoFrame) {

    }

    @Override
    public void onPFMCChatQuality(String userId, PFMCChatQuality chatQuality) {

    }

    /**
     * Keeps a sliding window per user. With 20 stored levels, the oldest is removed before
     * appending, so the list stays at 20; shorter lists just grow.
     */
    private void netStat(String userId, PFMCChatQuality chatQuality) {
        List list = netQualityMap.get(userId);
        if (list == null) {
            list = new ArrayList();
        } else {
            if (list.size() > STAT_COUNT) {
                list.remove(0);
            }
        }
        // The level goes into a raw List, so readers of getNetQualityMap must cast entries
        // themselves.
        list.add(chatQuality.level);
        netQualityMap.put(userId, list);
    }

    /**
     * 视频首包到达
     */
    @Override
    public void onFirstPacketReceivedVideo(String s) {
        DrLogger.d("COMMON", "onFirstPacketReceivedVideo, userId: " + s);
        // Stream ids containing "screenSharing" are skipped, and as a Set the collection counts
        // each user once however many first packets arrive.
        if (!TextUtils.isEmpty(s) && !s.contains("screenSharing")) {
            // Only camera streams count toward isAllOpenCamera; a shared screen is not a camera.
            openCameraUserList.add(s);
            // The state is raised to "in meeting" only when it is absent or marked as left; any
            // other existing state is kept.
            Integer state = ContinueRecordManager.getRemoteUserStateMap().get(s);
            if (state == null || ContinueRecordManager.USER_STATE_LEAVE_MEET.equals(state)) {
                ContinueRecordManager.getRemoteUserStateMap().put(s, ContinueRecordManager.USER_STATE_IN_MEET);
            }
        }
    }

    @Override
    public void onFirstPacketReceivedAudio(String s) {
        PaLogger.d("onFirstPacketReceivedAudio, userId: " + s);
    }

    @Override
    public void onLocalClose() {
        PaLogger.d("onLocalClose ");
    }

    @Override
    public void didReceiveAudioHowlingStateChange(boolean b) {

    }

    @Override
    public void onPFMCErrCode(PFMCErrCode code, String msg) {
        // code is dereferenced, so the engine must pass a non-null value.
        DrLogger.d("RECORDING", "音视频错误 onPFMCErrCode = " + code.getCode());
    }

    /**
     * shutdownNow interrupts the running message task and discards queued ones, and nulling the
     * field lets a later message start a new executor.
     */
    public void onDestroy() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }


    /**
     * True once the number of distinct users whose first camera packet arrived, minus those who
     * left, reaches DR_PEOPLE_NUM - 1.
     */
    public boolean isAllOpenCamera() {
        // If DR_PEOPLE_NUM were 3, two distinct camera users would be enough.
        return openCameraUserList.size() >= CommonConstants.DR_PEOPLE_NUM - 1 ? true : false;
    }

    public void setBindRendererView(BindRendererView bindRendererView) {
        this.bindRendererView = bindRendererView;
    }

    public BindRendererView getBindRendererView() {
        return bindRendererView;
    }

    public boolean isRemoteJoin() {
        return isRemoteJoin;
    }

    public void setRemoteJoin(boolean remoteJoin) {
        isRemoteJoin = remoteJoin;
    }

    public boolean isMeeting() {
        return isMeeting;
    }

    public boolean isOpenShare() {
        return isOpenShare;
    }

    /**
     * Returns the live list, so callers see later membership changes and their edits affect this
     * class's state.
     */
    public List<String> getRemoteUserList() {
        return remoteUserList;
    }

    /**
     * Replaces the list that every membership callback reads and writes; the passed list is used
     * as given.
     */
    public void setRemoteUserList(List<String> remoteUserList) {
        this.remoteUserList = remoteUserList;
    }

    /**
     * Live set; changes made through it alter isAllOpenCamera.
     */
    public Set<String> getOpenCameraUserList() {
        return openCameraUserList;
    }

    /**
     * Live map that netStat keeps writing into.
     */
    public HashMap<String, List> getNetQualityMap() {
        return netQualityMap;
    }

    public List<UserState> getUserStateList() {
        return userStateList;
    }

    /**
     * Implemented by the view layer; this class calls it to attach remote and shared-screen views
     * and to subscribe or unsubscribe streams as members and shares come and go.
     */
    public interface BindRendererView {
        void bindRemoteView(String userId);

        void bindShareRemoteView(String userId);

        void connect();

        void subscribeAttendee(String userId);

        void unsubscribeAttendee(String userId);

        void subscribeSharing(String userId);

        void unsubscribeSharing(String userId);
    }
}
