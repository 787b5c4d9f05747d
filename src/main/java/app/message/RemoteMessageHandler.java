/*
 * Routes decoded incoming messages to per-type handlers and sends outgoing messages to remote
 * participants. dispatchMessage decodes each MessageData, records its dstUserId and branches on
 * the decoded object's runtime type. Most branches lazily create a handler and forward the data,
 * command, context and record controller to it. Outgoing messages go through sendToRemotes, which
 * picks the target remotes, and sendToRemote, which stamps a sequence number and registers a fresh
 * MessageSendCallback. Send failures and receipts come back through that callback as tasks posted
 * to mainHandler. Those tasks read context, allowIgnore, remoteCallback and recordController from
 * this object.
 */
package app.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.brirovan.remoterecordersdk.RemoteRecordManager;
import com.brirovan.remoterecordersdk.bean.MessageData;
import com.telravo.common.continuerecord.ContinueRecordManager;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.multicertification.activity.MultiRecordCertificationActivity;
import com.telravo.multicertification.widget.MultiLocalTitleView;
import com.telravo.multicertification.widget.MultiShareTitleView;
import com.garnonia.base.bean.Command;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.parser.GsonUtil;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftStringUtils;

import jalnoza.command.RecordFlow;
import app.message.callback.MessageCallback2;
import app.recording.location.LocationRecorder;

import java.util.Iterator;
import java.util.Map;

/**
 * 消息处理类
 */
public class RemoteMessageHandler {
    public final String defaultFlag = "1";
    /**
     * Used as the owner for failure dialogs. The microphone branch of dispatchMessage casts it to
     * MultiRecordCertificationActivity.
     */
    public Context context;
    /**
     * This field and the other handler fields start null. Each is created on the first matching
     * message and reused for the life of this object.
     */
    public CommandRetryHandler cmdRetryHandler;
    public FaceRegResultHandler faceRegHandler;
    public SignMessageHandler signHandler;
    /**
     * Passed to every sub-handler, and the target of the numeric dispatch codes sent by the
     * failure and receipt tasks.
     */
    public MessageCallback2 recordController;
    /**
     * Overwritten by every dispatched message. MessageSendCallback reads it as the retry target
     * when a serial send fails.
     */
    public String dstUserId;
    public NodeCommandMessageHandler nodeCommandHandler;
    public ScreenShareHandler getScreenHandler;
    public AiResultHandler aiResultHandler;
    public RenderViewMessageHandler renderViewHandler;
    public ScreenShareResultHandler getScreenResultHandler;
    public CertStatusMessageHandler pointShowHandler;
    public MainInsuranceMessageHandler mainInsuranceHandler;
    public SpeechRecMessageHandler speechHandler;
    public FinishHandler finishHandler;
    public RerecordMessageHandler rerecordHandler;
    public ForwardDataHandler closeScreenShareHandler;
    public CertAuthMsgHandler certAuthMsgHandler;
    public CertAuthResultHandler certAuthResultHandler;
    public HeadsetMessageHandler headsetHandler;
    public AbnormalFaceHandler abnormalFaceHandler;
    public FileAbnormalHandler fileShowHandler;
    public EnvironmentDetectionHandler environmentHandler;
    public HeartDetectMessageHandler heartDetectHandler;
    public CallingStateHandler callingStateHandler;
    public RawDataHandler continueRecordHandler;
    public CertificateResultHandler certificateNewToOldHandler;
    /**
     * Used only by ResendFailDialogTask for failed type "26" messages. It must be set through
     * setRemoteCallback before such a failure occurs.
     */
    public LocationRecorder remoteCallback;
    /**
     * 是否允许忽略弹框
     */
    public boolean allowIgnore;

    /**
     * Bound to the main looper at construction, so tasks posted from SDK callback threads run on
     * the UI thread where dialogs can be shown.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Only context and controller are set here. All message handlers are created on demand.
     */
    public RemoteMessageHandler(Context context, MessageCallback2 recordController) {
        this.context = context;
        this.recordController = recordController;
    }

    /**
     * Returns the dstUserId of the latest incoming message, or null before any message has been
     * dispatched.
     */
    public String getDstUserId() {
        return dstUserId;
    }

    /**
     * 处理消息接收
     */
    public void dispatchMessage(MessageData data, Command command) {
        // The raw content string is kept for the risk-voice log line below.
        String commandObj = data.getContent();

        // The decoded object's runtime type selects the branch. An object matching no branch, null
        // included, changes nothing beyond dstUserId.
        Object object = data.getDecodeContent(commandObj);

        // Set before branching, for every message, so the value later used for retries reflects
        // the most recent incoming message.
        dstUserId = data.getDstUserId();

        // The first matching instanceof wins. Every branch lazily creates its handler and forwards
        // the four arguments, except the RiskVoice, RiskVoiceAndIsClickAction and ExchangeInfo
        // branches, which act inline.
        if (object instanceof MessageData.NodeCommandObj) { //节点指令消息
            if (nodeCommandHandler == null) {
                nodeCommandHandler = new NodeCommandMessageHandler();
            }
            nodeCommandHandler.handleNodeCommand(data, command, context, recordController);

        } else if (object instanceof MessageData.AIResultObj) {
            if (aiResultHandler == null) {
                aiResultHandler = new AiResultHandler();
            }
            aiResultHandler.handleAiResult(data, command, context, recordController);

        } else if (object instanceof MessageData.GetScreenObj) {
            if (getScreenHandler == null) {
                getScreenHandler = new ScreenShareHandler();
            }
            getScreenHandler.handle(data, command, context, recordController);

        } else if (object instanceof MessageData.GetScreenResultObj) {
            if (getScreenResultHandler == null) {
                getScreenResultHandler = new ScreenShareResultHandler();
            }
            getScreenResultHandler.handle(data, command, context, recordController);

        } else if (object instanceof MessageData.SignObj) { //确认签名
            if (signHandler == null) {
                signHandler = new SignMessageHandler();
            }
            signHandler.handleSign(data, command, context, recordController);

        } else if (object instanceof MessageData.FinishObj) { //页面结束信令
            if (finishHandler == null) {
                finishHandler = new FinishHandler();
            }
            finishHandler.handle(data, command, context, recordController);

        } else if (object instanceof MessageData.SpeechRecContentObj) {
            if (speechHandler == null) {
                speechHandler = new SpeechRecMessageHandler();
            }
            speechHandler.handleSpeechRec(data, command, context, recordController);

        } else if (object instanceof MessageData.PointShowObj) { //节点指令，标记为已确认
            if (pointShowHandler == null) {
                pointShowHandler = new CertStatusMessageHandler();
            }
            pointShowHandler.handleCertStatus(data, command, context, recordController);

        } else if (object instanceof MessageData.MainInsuranFacResObj) {
            if (mainInsuranceHandler == null) {
                mainInsuranceHandler = new MainInsuranceMessageHandler();
            }
            mainInsuranceHandler.handleMainInsurance(data, command, context, recordController);

        } else if (object instanceof MessageData.FaceRegResObj) { //人脸核验信息反馈
            if (faceRegHandler == null) {
                faceRegHandler = new FaceRegResultHandler();
            }
            faceRegHandler.handle(data, command, context, recordController);

        } else if (object instanceof MessageData.CmdRetryObj) { //收到指令重发指令
            if (cmdRetryHandler == null) {
                cmdRetryHandler = new CommandRetryHandler();
            }
            cmdRetryHandler.handle(data, command, context, recordController);

        } else if (object instanceof MessageData.RerecordBroadcastObj) { //重录广播消息
            if (rerecordHandler == null) {
                rerecordHandler = new RerecordMessageHandler();
            }
            rerecordHandler.handleRerecord(data, command, context, recordController);

        } else if (object instanceof MessageData.BeforeCloseScreenShare) { //关闭双向音视频
            if (closeScreenShareHandler == null) {
                closeScreenShareHandler = new ForwardDataHandler();
            }
            closeScreenShareHandler.handle(data, command, context, recordController);

        } else if (object instanceof MessageData.HeadsetState) { //耳机状态
            if (headsetHandler == null) {
                headsetHandler = new HeadsetMessageHandler();
            }
            headsetHandler.handleHeadset(data, command, context, recordController);

        } else if (object instanceof MessageData.CertAuthMsg) { //安全认证信令
            if (certAuthMsgHandler == null) {
                certAuthMsgHandler = new CertAuthMsgHandler();
            }
            certAuthMsgHandler.handle(data, command, context, recordController);

        } else if (object instanceof MessageData.CertAuthResult) { //人员核验结果信令
            if (certAuthResultHandler == null) {
                certAuthResultHandler = new CertAuthResultHandler();
            }
            certAuthResultHandler.handle(data, command, context, recordController);

        } else if (object instanceof MessageData.AbnormalFaceDetection) { //人脸异常检测信令
            if (abnormalFaceHandler == null) {
                abnormalFaceHandler = new AbnormalFaceHandler();
            }
            abnormalFaceHandler.handle(data, command, context, recordController);

        } else if (object instanceof MessageData.FileShowAbnormal) { //文件异常显示反馈
            if (fileShowHandler == null) {
                fileShowHandler = new FileAbnormalHandler();
            }
            fileShowHandler.handle(data, command, context, recordController);

        } else if (object instanceof MessageData.RenderViewCoordinates) { //映射渲染
            if (renderViewHandler == null) {
                renderViewHandler = new RenderViewMessageHandler();
            }
            renderViewHandler.handleRenderView(data, command, context, recordController);
        } else if (object instanceof MessageData.RiskVoice) { //风险语音
            DrLogger.d("COMMON", "MessageData.RiskVoice content ==" + commandObj);
            MessageData.RiskVoice riskVoice = (MessageData.RiskVoice) object;
            // Converts the risk-voice bean into a raw Map of its fields, which is the form
            // QualityResultControl accepts.
            Map riskMap = GsonUtil.covertBeanByObject(riskVoice, Map.class);
            QualityResultControl.getInstance().updateRiskVoiceByJGJ(riskMap);
        } else if (object instanceof MessageData.RiskVoiceAndIsClickAction) { //根据指令控制是否播放风险语音
            MessageData.RiskVoiceAndIsClickAction action = (MessageData.RiskVoiceAndIsClickAction) object;
            if (action != null) {
                //根据指令控制是否播放风险语音
                if (RecordFlow.getInstance().getRiskVoiceInterface() != null) {
                    RecordFlow.getInstance().getRiskVoiceInterface().opRiskVoiceByMsg(action.getIsOn());
                }

                //修改麦克风控制页面的显示
                if (context == null) {
                    return;
                }
                String canClick = action.getCanClick();
                // A null or empty canClick means the message carries no microphone-control change.
                if (TextUtils.isEmpty(canClick)) {
                    return;
                }

                // Whenever canClick is non-empty, context must be a
                // MultiRecordCertificationActivity, otherwise this cast throws ClassCastException.
                MultiRecordCertificationActivity activity = (MultiRecordCertificationActivity) context;
                View mContentView = activity.getContentLayout();
                MultiLocalTitleView localTitleView = activity.getLocalTitleView();
                MultiShareTitleView shareTitleView = activity.getShareTitleView();

                // If any of the three views is missing, the message changes only the risk voice.
                if (mContentView != null && localTitleView != null && shareTitleView != null) {
                    // "1" enables the microphone and any other non-empty value disables it. The
                    // share title view is updated when the content layout is GONE, the local title
                    // view otherwise.
                    if ("1".equals(canClick)) {
                        if (mContentView.getVisibility() == View.GONE) {
                            shareTitleView.setMicClickable(true);
                            shareTitleView.resumeMicControls();
                        } else {
                            localTitleView.setMicClickable(true);
                            localTitleView.refreshCommand();
                        }
                    } else {
                        if (mContentView.getVisibility() == View.GONE) {
                            shareTitleView.setMicClickable(false);
                            shareTitleView.resetMicState();
                        } else {
                            localTitleView.setMicClickable(false);
                            localTitleView.resetMicIcon();
                        }
                    }
                }
            }

        }else if (object instanceof MessageData.EnvironmentDetectionAction) { //环境检测
            if (environmentHandler == null) {
                environmentHandler = new EnvironmentDetectionHandler();
            }
            environmentHandler.handle(data, command, context, recordController);
        }else if (object instanceof MessageData.HeartDetect) { //心率检测信息
            if (heartDetectHandler == null) {
                heartDetectHandler = new HeartDetectMessageHandler();
            }
            heartDetectHandler.handleHeartDetect(data, command, context, recordController);
        } else if(object instanceof MessageData.ExchangeInfo){//前端音视频信息交换
            MessageData.ExchangeInfo exchangeInfo = (MessageData.ExchangeInfo) object;
            // Stored in the shared role map keyed by sender type, so a later message from the same
            // sender type replaces the earlier content.
            RemoteRecordManager.getInstance().getRoleInfoMap().put(exchangeInfo.getSenderType(), exchangeInfo.getContent());
            DrLogger.d("MESSAGE","exchange senderType="+exchangeInfo.getSenderType()+",content="+exchangeInfo.getContent());
            //解析
            Map map = OcftStringUtils.parseStringToMap(exchangeInfo.getContent());
            // Only a sender of type "1" gets a version reply and a start-time log entry.
            if("1".equals(exchangeInfo.getSenderType())){

                //发送自己的版本信息
                MessageData.ExchangeInfo selfData = new MessageData.ExchangeInfo();
                // The reply uses the same key:value,key:value layout that is parsed from other
                // senders, for example "version:<sdk>,appType:2".
                selfData.setSenderType(CommonConstants.USER_TYPE).setContent("version:"+AppUtil.getSdkVersion()+",appType:2");
                // A null dstUserId makes sendToRemotes send to every remote. With no serial user
                // or callback, a failure of this reply only drops its callback registration.
                sendToRemotes(selfData,"39",null,null,null);

                //记录代理人的开始录制时间
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类","开始录制时间", (String) map.get("startT"));
            }
            //记录前端音视频的版本信息
            String sender = "";
            // Sender types "1" to "4" get a role label. Any other type is logged with an empty
            // label.
            if ("1".equals(exchangeInfo.getSenderType())) {
                sender = "代理人";
            } else if ("2".equals(exchangeInfo.getSenderType())) {
                sender = "投保人";
            } else if ("3".equals(exchangeInfo.getSenderType())) {
                sender = "被保人一";
            } else if ("4".equals(exchangeInfo.getSenderType())) {
                sender = "被保人二";
            }
            OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类",sender,"version="+map.get("version")+",appType="+map.get("appType"));

        }else if (object instanceof MessageData.CallingStateMsgObj){//视频通话通知信息
            if (callingStateHandler == null) {
                callingStateHandler = new CallingStateHandler();
            }
            callingStateHandler.handle(data, command, context, recordController);
        } else if (object instanceof MessageData.ContinueRecordMsgObj){ //续录制信令
            DrLogger.d("RECORDING","断线续录|掉线录制收到金管家的续录制信令");
            if (continueRecordHandler == null) {
                continueRecordHandler = new RawDataHandler();
            }
            continueRecordHandler.handle(data, command, context, recordController);
        } else if (object instanceof MessageData.CertificateNewToOldObj){
            if (certificateNewToOldHandler == null) {
                certificateNewToOldHandler = new CertificateResultHandler();
            }
            certificateNewToOldHandler.handle(data, command, context, recordController);
        }
    }

    /**
     * 发送消息
     */
    public void sendToRemotes(MessageData.MessageCommonObj messageCommonObj, final String msgType, String dstUserId, String serialUserId, final MessageData.SerialCallback serialCallback) {
        // Routing rule: a non-empty dstUserId sends to at most one remote, and an empty or null
        // one sends to all. Example: with remotes ["a_101", "b_202"], dstUserId "202" sends only
        // to "b_202", while null sends to both.
        PaLogger.d("角色列表数量 = "+ RemoteRecordManager.getInstance().getRemoteList().size() +" ;dstUserId=" + dstUserId + " ；dstUserIdMd5  " + dstUserId);
        //发出单个请求
        if (!TextUtils.isEmpty(dstUserId)) {
            for (String remoteUserId : RemoteRecordManager.getInstance().getRemoteList()) {
                // Matching is by substring containment, not equality, so a short id can match the
                // wrong remote if it appears inside another id.
                if (remoteUserId.contains(dstUserId)) {
                    sendToRemote(messageCommonObj, msgType, remoteUserId, serialUserId, serialCallback);
                    // Stops after the first match. If no remote matches, nothing is sent and no
                    // callback is registered, so neither failure nor receipt handling follows.
                    return;
                }
            }
        } else {
            // Each remote gets its own sendToRemote call, and so its own seq stamp and its own
            // MessageSendCallback.
            for (String remoteUserId : RemoteRecordManager.getInstance().getRemoteList()) {
                sendToRemote(messageCommonObj, msgType, remoteUserId, serialUserId, serialCallback);
            }
        }
    }

    /**
     * Applies a pending continue flag to node commands, stamps the message with the manager's
     * current sequence number, wraps it in MessageData and hands it to the SDK with a new
     * MessageSendCallback.
     */
    public final void sendToRemote(MessageData.MessageCommonObj messageCommonObj, final String msgType, String remoteUserId, String pushTopicUserId, final MessageData.SerialCallback serialCallback) {

        MessageData msgData = new MessageData();
        if(messageCommonObj instanceof MessageData.NodeCommandObj){
            MessageData.NodeCommandObj nodeCommandObj = (MessageData.NodeCommandObj) messageCommonObj;
            // The key joins point and cmd with a dash. For example point "3" and cmd "5" give
            // "3-5".
            String cmdId = nodeCommandObj.getPoint() + "-" + nodeCommandObj.getCmd();
            String isContinueFlag = ContinueRecordManager.getCommandContinueMap().get(cmdId);
            if("1".equals(isContinueFlag)){
                nodeCommandObj.setIsContinue(isContinueFlag);
                // Removing the entry makes the flag one-shot: only the first send of that command
                // after it was marked carries isContinue "1".
                ContinueRecordManager.getCommandContinueMap().remove(cmdId);
            }
        }
        // The seq is written into the caller's object itself. A broadcast re-stamps the same
        // object once per remote, and a dialog retry stamps it again.
        messageCommonObj.setSeq(String.valueOf(RemoteRecordManager.getInstance().getCurSequence()));
        msgData.setContent(messageCommonObj);
        // The seq passed here keys the SDK's callback registry. The dialog listeners later clear
        // that registry by the same seq.
        RemoteRecordManager.getInstance().sendMultiMsg(messageCommonObj.getSeq(),messageCommonObj,msgType, remoteUserId, pushTopicUserId, serialCallback, new MessageSendCallback(this), msgData);
    }


    public void setRemoteCallback(LocationRecorder remoteCallback){
        this.remoteCallback = remoteCallback;
    }

    /**
     * Read by ResendFailDialogTask when a dialog is built, so a change affects only dialogs
     * created afterwards.
     */
    public void setAllowIgnore(boolean allowIgnore) {
        this.allowIgnore = allowIgnore;
    }
}
