/*
 * Runs a recording session's script, which is a list of chapters (NodeItem), each holding
 * Commands, one command at a time. execCommand routes each command by its second-type code to a
 * singleton handler and keeps that handler as iCommandHandle. Handlers report back through the
 * inner listener classes. These post events to the registered ICommandControlListeners on the UI
 * thread, in the group chosen by commandType, and on success call execNextCommand to move through
 * commands and chapters. chapterIndex, commandIndex, mCommandList and currentCommand are shared by
 * every exec and lookahead method. initCommandControl must run before any exec call, and destroy
 * clears the state and the singleton. The same state also drives start and stop of risk-voice
 * recognition through speechRecognizeControl.
 */
package com.pingan.aicertification.control;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.telravo.common.OcftCommonConstants;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.ShowFileCommandUtil;
import com.garnonia.base.BreakExpCallBack;
import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.http.CommonHttpRequestList;
import com.garnonia.base.http.impl.ICommonHttpRequest;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.DeviceUtil;
import com.pingan.ai.asr.znzj.RiskVoiceInterface;
import com.pingan.ai.asr.znzj.SpeechRecognizeControl;
import com.pingan.aicertification.common.RemoteCertificationConstants;
import com.pingan.aicertification.control.commandsHandle.AirSignatureCommand;
import com.pingan.aicertification.control.commandsHandle.BroadcastCommand;
import com.pingan.aicertification.control.commandsHandle.FaceRecognizeCommand;
import com.pingan.aicertification.control.commandsHandle.LocalSignatureCommand;
import com.pingan.aicertification.control.commandsHandle.ShowFileCommand;
import com.pingan.aicertification.control.commandsHandle.ShowTipCommand;
import com.pingan.aicertification.control.commandsHandle.SpeechRecognizeCommand;
import com.pingan.aicertification.control.commandsHandle.SuspendCommand;
import com.pingan.aicertification.control.commandsHandle.TipRecordGuideCommand;
import com.pingan.aicertification.control.commandsHandle.WaitSignCommand;
import com.pingan.aicertification.control.commandsHandle.impl.ICommandHandle;
import com.pingan.aicertification.control.commandsHandle.impl.ICommandHandleListener;
import com.pingan.aicertification.control.impl.ICommandControlListener;
import com.pingan.aicertification.control.impl.OnVoiceSpeechListener;
import com.pingan.aicertification.manager.CertificationManager;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 用于发送命令的控制类
 */
public class CommandControl {

    private static final String TAG = "CommandControl";

    /**
     * Second-type codes compared with Command.getCmdSecondType(). execCommand and reExecCommand
     * switch on them, and getCommandTypeSet holds every code here except COMMAND_OCR.
     */
    public static final String COMMAND_SHOW_GUIDE = "12";//提示命令
    public static final String COMMAND_SUSPEND = "13";//暂停命令
    public static final String COMMAND_SHOW_CARD = "14";//展卡命令
    public static final String COMMAND_BROADCAST = "11"; //广播命令
    public static final String COMMAND_SHOW_FILE = "17"; //展示文件

    public static final String SIGNATURE_RECOGNITION = "20"; //手写签名内容识别
    /**
     * Not in getCommandTypeSet and not a case in execCommand, so checkUnrecognizedCommand("31")
     * returns true and execCommand starts no handler for it.
     */
    public static final String COMMAND_OCR = "31";
    public static final String FACE_RECOGNITION = "32";
    public static final String SPEECH_RECOGNITION = "33";
    public static final String LOCAL_SIG = "34";
    public static final String WAIT_SIG = "35";
    public static final String TIP_RECORD_GUIDE = "41";//开始录制引导命令

    /**
     * Public and non-final; initCommandControl sets it back to 3000 on every session start, so an
     * earlier change does not carry into a new session.
     */
    public static int RECOGNITION_START_DELAY_TIME = 3000;//识别相关命令执行延迟时间

    /**
     * Read by each PatchDispatcher.proxy call in this class. When the proxy reports isSupported,
     * the method returns the proxy's result (or just returns) and its own body is skipped; the
     * numeric ids only tell the methods apart for the dispatcher.
     */
    public static PatchChange changeQuickRedirect;

    public static Map<String, Integer> numberMap = new HashMap<>();
    /**
     * Static and cast to Activity for runOnUiThread and to FragmentActivity in
     * initRiskVoiceControl, so the context given to initCommandControl must be such an activity.
     * destroy sets it to null.
     */
    private static Context mContext;
    /**
     * Created lazily by getInstance; destroy sets it to null so the next getInstance builds a new
     * object with an empty listener list.
     */
    private static CommandControl instance;

    /**
     * Handler singletons fetched in initCommandControl; execCommand and reExecCommand pick one of
     * them per command and store it in iCommandHandle.
     */
    private SuspendCommand suspendCommand;
    private BroadcastCommand broadcastCommand;
    private ShowTipCommand showTipCommand;
    private FaceRecognizeCommand faceRecognizeCommand;
    private SpeechRecognizeCommand speechRecognizeCommand;
    private ShowFileCommand showFileCommand;
    private SpeechRecognizeControl speechRecognizeControl;
    private AirSignatureCommand airSignatureCommand;
    private TipRecordGuideCommand tipRecordGuideCommand;
    private LocalSignatureCommand localSignatureCommand;
    private WaitSignCommand waitSignCommand;
    /**
     * Built only when initRiskVoiceControl runs (AI check index 4 enabled); while null,
     * showResultView and stopRiskVoiceRecognize return early and onStartCommand schedules nothing.
     */
    private RiskVoiceInterface mRiskVoiceInf;
    /**
     * Set by onStartCommand when a delayed risk-voice start is scheduled; destroy removes the last
     * stored runnable from this handler before dropping both.
     */
    private Handler mRiskVoiceHandler;
    private Runnable mRiskVoiceRunnable;

    private OnVoiceSpeechListener onVoiceSpeechListener;

    /*是否是坐席端*/
    private boolean isAgent = false;
    /*是否是远程录制*/
    private boolean isRemoteRecord = false;
    /**
     * Snapshot of the chapter count taken in initCommandControl. execNextCommand, getNextCommand()
     * and getNextCommandIsInsuranceShow test the last chapter against this value, not the live
     * list size.
     */
    private int mChapterAmount;
    /**
     * Synchronized wrapper set in initCommandControl; null after destroy, which makes most exec
     * methods return early.
     */
    private List<NodeItem> mChapterList;
    /**
     * Commands of the current chapter, replaced whenever chapterIndex changes; null until the
     * first chapter is entered, and execNextCommand returns at once while it is null.
     */
    private List<Command> mCommandList;
    /**
     * Both indexes start at -1 ("nothing started"). commandIndex is a position in mCommandList,
     * and chapterIndex is a position in mChapterList.
     */
    private int chapterIndex = -1;
    private int commandIndex = -1;
    private Command currentCommand;//当前正在执行的命令
    private boolean continueNextChapter = true;
    private boolean continueNextCommand = true;
    /**
     * Set back to true by initCommandControl; otherwise changed only through
     * setFirstSpeechRecognizeCommand.
     */
    private boolean firstSpeechRecognizeCommand = true;
    /**
     * checkFaceCheck advances only when both flags are true. Both are cleared when a face command
     * starts or restarts, and again after advancing.
     */
    private boolean faceCheckAgentPass = false;//坐席端是否已经检测通过
    private boolean faceCheckApplicationPass = false;//申请端是否已经检测通过
    /**
     * Handler of the command in progress. It is stopped before another starts, and pause, resume,
     * stop, cancel, force-pass, fail and offline calls go to it; null after destroy, so those
     * calls then do nothing.
     */
    private ICommandHandle iCommandHandle;
    /**
     * Filled on the first getCommandTypeSet call and then reused.
     */
    private HashSet hashSet;//处理命令的Set集合
    /**
     * Listener groups indexed by number. The handle listeners read the group equal to their
     * commandType; chapter start and finish events use the first listener of get() with no
     * argument.
     */
    private CommandControlListenerList controlListeners;
    private boolean unrecognizedCommand = false;
    /**
     * Used only by ShowFileHandleListener and its subclasses to start and stop screen recording;
     * while null, that recording is skipped.
     */
    private CertificationControl mCertificationControl;
    private boolean unrecognizedSignCommand = false;

    /**
     * Volatile because the risk-voice callbacks and the delayed runnable read it outside the call
     * that writes it. showResultView sets it; execCommand, reExecCurrentCommand and
     * initCommandControl clear it.
     */
    private volatile boolean entryResultPage = false;

    /**
     * Filled from outside; execNextCommand uploads it through setSpeechResult when a chapter ends
     * and it is not empty, and destroy empties it.
     */
    public List<Map<String, Object>> speechResultList = new ArrayList<>();

    /**
     * Only the listener list is created here; handlers, context and chapter state come from
     * initCommandControl.
     */
    private CommandControl() {
        super();
        controlListeners = new CommandControlListenerList();
    }

    /**
     * Returns the shared instance, creating it on the first call and again after destroy has
     * cleared it.
     */
    public static CommandControl getInstance() {
        PatchResult proxy = PatchDispatcher.proxy(new Object[0], null, changeQuickRedirect, true, 6978, new Class[0], CommandControl.class);
        if (proxy.isSupported) {
            return (CommandControl) proxy.result;
        }

        if (instance == null) {
            instance = new CommandControl();
        }
        return instance;
    }

    /**
     * Called after either face-check side passes. It does nothing until both the agent and the
     * application side have passed for the current face command.
     */
    private void checkFaceCheck() {
        PatchResult proxy = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7016, new Class[0], void.class);
        if (proxy.isSupported) {
            return;
        }

        if (faceCheckAgentPass && faceCheckApplicationPass) {
            if (controlListeners != null && controlListeners.size() > 0) {
                // Uses listener group 0, not the face listener's group 2, to report that the face
                // command succeeded.
                List<ICommandControlListener> list = controlListeners.get(0);
                if (null != list && list.size() > 0) {
                    for (final ICommandControlListener controlListener : list) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            public static PatchChange changeQuickRedirect;

                            @Override
                            public void run() {
                                PatchResult proxy = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7029, new Class[0], void.class);
                                if (proxy.isSupported) {
                                    return;
                                }

                                controlListener.onCommandSuccess(currentCommand);
                            }
                        });
                    }
                }
            }
            // Advances once for the pair of passes; the flags are cleared afterwards so the next
            // face command needs fresh passes from both sides.
            execNextCommand();
            faceCheckApplicationPass = false;
            faceCheckAgentPass = false;
        }
    }

    /**
     * 初始化语音AI辅助管理类
     */
    private void initRiskVoiceControl(final Context context, BreakExpCallBack expCallback) {
        // Registers speechRecognizeControl as a lifecycle observer of the activity, so it must
        // already exist (initCommandControl creates it just before calling this). It then builds
        // mRiskVoiceInf, whose four callbacks pass currentCommand, a remote flag and a
        // screen-status string to speechRecognizeControl.
        PatchResult proxy = PatchDispatcher.proxy(new Object[]{context, expCallback}, this, changeQuickRedirect, false, 6980, new Class[]{Context.class, BreakExpCallBack.class}, void.class);
        if (proxy.isSupported) {
            return;
        }

        ((FragmentActivity) context).getLifecycle().addObserver(speechRecognizeControl);
        mRiskVoiceInf = new RiskVoiceInterface() {
            public static PatchChange changeQuickRedirect;

            @Override
            public void startRiskVoice(boolean... isVisibleLipView) {
                PatchResult proxy = PatchDispatcher.proxy(new Object[]{isVisibleLipView}, this, changeQuickRedirect, false, 7023, new Class[]{boolean[].class}, void.class);
                if (proxy.isSupported) {
                    return;
                }
                // 到结果页后，按结果页状态开启
                if (entryResultPage) {
                    // After showResultView the start goes through the String overload with "3",
                    // the same status showResultView itself uses, instead of the usual "1".
                    startRiskVoice("3");
                    return;
                }
                // Local recording only: in remote sessions this overload starts nothing. For local
                // sessions the status passed is "1".
                if (speechRecognizeControl != null && !isRemoteRecord) {
                    speechRecognizeControl.startRiskVoice(currentCommand, isRemoteRecord, "1");
                    if (!isRemoteRecord || currentCommand == null
                            || "11".equals(currentCommand.getCmdSecondType())) {
                        return;
                    }
                    if (isVisibleLipView != null && isVisibleLipView.length > 0) {
                        boolean isShowLips = isVisibleLipView[0];
                    }
                }
            }

            @Override
            public void startRiskVoice(String screenStatus) {
                // Passes the caller's screen status straight through; does nothing in remote
                // recording or when speechRecognizeControl is null.
                PatchResult proxy = PatchDispatcher.proxy(new Object[]{screenStatus}, this, changeQuickRedirect, false, 7024, new Class[]{String.class}, void.class);
                if (proxy.isSupported) {
                    return;
                }
                if (speechRecognizeControl != null && !isRemoteRecord) {
                    speechRecognizeControl.startRiskVoice(currentCommand, isRemoteRecord, screenStatus);
                    if (!isRemoteRecord || currentCommand != null) {
                        return;
                    }
                    boolean isFaceRecoSync = TextUtils.equals(screenStatus, "3");
                }
            }

            @Override
            public void stopRiskVoice() {
                // Stops with status "0", and only in local recording; remote sessions stop through
                // opRiskVoiceByMsg("0").
                PatchResult proxy = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7026, new Class[0], void.class);
                if (proxy.isSupported) {
                    return;
                }

                if (speechRecognizeControl != null && !isRemoteRecord) {
                    speechRecognizeControl.stopRiskVoice(currentCommand, isRemoteRecord, "0");
                    if (!isRemoteRecord) {
                        return;
                    }
                }
            }

            @Override
            public void opRiskVoiceByMsg(String operate) {
                // Handles an operate string from a message: "1" starts, "0" stops, and any other
                // value is ignored. Unlike the other callbacks it also acts in remote sessions,
                // and on start it always passes true as the remote flag.
                PatchResult proxy = PatchDispatcher.proxy(new Object[]{operate}, this, changeQuickRedirect, false, 7025, new Class[]{String.class}, void.class);
                if (proxy.isSupported) {
                    return;
                }

                DrLogger.d("COMMON", "opRiskVoiceByMsg|\u63a5\u6536\u5230\u6d88\u606f op=" + operate);
                if (speechRecognizeControl != null) {
                    if (TextUtils.equals("1", operate)) {//开启唇语
                        // Status "1" is used when there is no current command, when the command's
                        // execute role is the user type, or when its ban action is not "1". For an
                        // agent-executed command with ban action "1", the status is "3" on the
                        // result page and "0" elsewhere.
                        if (currentCommand == null || TextUtils.equals(currentCommand.getExecuteRole(), CommonConstants.USER_TYPE) || !"1".equals(currentCommand.getBanAction())) {
                            speechRecognizeControl.startRiskVoice(currentCommand, true, "1");
                        } else {
                            if (entryResultPage) {//已进入结果页时使用结果页的展屏状态
                                speechRecognizeControl.startRiskVoice(currentCommand, true, "3");
                            } else {
                                speechRecognizeControl.startRiskVoice(currentCommand, true, "0");
                            }
                        }
                    } else if (TextUtils.equals("0", operate)) {
                        // Stop passes the real isRemoteRecord value, unlike start, which
                        // hard-codes true.
                        speechRecognizeControl.stopRiskVoice(currentCommand, isRemoteRecord, "0");
                    }
                }
            }
        };
    }

    /**
     * 当前安卓系统是否5.0（LOLLIPOP 21）版本以上
     */
    private boolean isLollipop() {
        // Gates screen recording in ShowFileHandleListener.onStartCommand; below API 21 no
        // recording is started.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    private void setNodeAbsoluteEndTime() {
        // Writes an end time only when commandIndex is at or past the last command of
        // mCommandList. With 3 commands, only commandIndex 2 qualifies, so the time marks the end
        // of the chapter, not of each command. The node is read from CertificationManager's list
        // at chapterIndex, while QualityResultControl is updated under the node's own
        // getChapterIndex().
        PatchResult proxy = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 6986, new Class[0], void.class);
        if (proxy.isSupported) {
            return;
        }

        if (null != mCommandList && commandIndex >= mCommandList.size() - 1) {
            String endTime = DeviceUtil.getAbsoluteTime(Long.toString(System.currentTimeMillis()));
            List<NodeItem> nodeItemList = CertificationManager.getInstance().getNodeItems();
            if (nodeItemList != null && chapterIndex < nodeItemList.size()) {
                NodeItem nodeItem = nodeItemList.get(chapterIndex);
                if (null != nodeItem) {
                    nodeItem.setAbsoluteEndTime(endTime);
                    DrLogger.d("RECORDING", "\u8bbe\u7f6e\u73af\u8282\u7684\u7edd\u5bf9\u7ed3\u675f\u65f6\u95f4\uff1a" + endTime);
                    //更新内存store中对应节点结束时间
                    QualityResultControl.getInstance().updateNodeAbsoluteEndTime(endTime, nodeItem.getChapterIndex());
                }
            }
        }
    }

    private void setNodeAbsoluteStartTime() {
        // Writes the current absolute time as the start of the node at chapterIndex in
        // CertificationManager's list and mirrors it into QualityResultControl. Callers run it
        // just before onChapterStart so the time marks the chapter's beginning.
        PatchResult proxy = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 6985, new Class[0], void.class);
        if (proxy.isSupported) {
            return;
        }

        String startTime = DeviceUtil.getAbsoluteTime(Long.toString(System.currentTimeMillis()));
        List<NodeItem> nodeItemList = CertificationManager.getInstance().getNodeItems();
        if (nodeItemList != null && chapterIndex < nodeItemList.size()) {
            NodeItem nodeItem = nodeItemList.get(chapterIndex);
            if (null != nodeItem) {
                nodeItem.setAbsoluteStartTime(startTime);
                DrLogger.d("RECORDING", "\u8bbe\u7f6e\u73af\u8282\u7684\u7edd\u5bf9\u5f00\u59cb\u65f6\u95f4\uff1a" + startTime);
                //更新内存store中对应节点开始时间
                QualityResultControl.getInstance().updateNodeAbsoluteStratTime(startTime, nodeItem.getChapterIndex());
            }
        }
    }

    /**
     * index selects the listener group. The handle listeners use groups 0 broadcast, 1 speech, 2
     * face, 3 suspend and show card, 4 tip, 5 show file, 6 record guide, 7 air signature, 8 local
     * signature and 9 wait sign.
     */
    public boolean addCommandControlListener(ICommandControlListener listener, int index) {
        PatchResult proxy = PatchDispatcher.proxy(new Object[]{listener, index}, this, changeQuickRedirect, false, 6983, new Class[]{ICommandControlListener.class, int.class}, boolean.class);
        return proxy.isSupported ? (boolean) proxy.result : controlListeners.add(listener, index);
    }

    /**
     * 取消当前命令并执行下一条命令
     */
    public void cancelThisCommand(String reason) {
        // Cancels through the handler, then advances whether or not a handler exists. On the
        // remote user side execNextCommand returns at once, so only the cancel takes effect there.
        PatchResult proxy = PatchDispatcher.proxy(new Object[]{reason}, this, changeQuickRedirect, false, 6997, new Class[]{String.class}, void.class);
        if (proxy.isSupported) {
            return;
        }

        if (null != iCommandHandle) {
            iCommandHandle.cancelCommand(reason);
        }
        execNextCommand();
    }

    public boolean checkUnrecognizedCommand(String c) {
        PatchResult proxy = PatchDispatcher.proxy(new Object[]{c}, this, changeQuickRedirect, false, 6982, new Class[]{String.class}, boolean.class);
        // True when the code is not one of the eleven handled types; for example "31" gives true
        // and "11" gives false. A null code also gives true, since the set never holds null.
        return proxy.isSupported ? (boolean) proxy.result : !getCommandTypeSet().contains(c);
    }

    /**
     * 销毁命令控制类
     */
    public void destroy() {
        // Drops iCommandHandle first so control calls made during teardown do nothing. It then
        // destroys each handler, clears the lists, cancels a pending delayed risk-voice start,
        // releases ShowFileCommandUtil, and finally clears mContext and instance so the next
        // getInstance starts fresh.
        PatchResult proxy = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7015, new Class[0], void.class);
        if (proxy.isSupported) {
            return;
        }

        iCommandHandle = null;
        if (null != broadcastCommand) {
            broadcastCommand.destroyCommand();
        }
        if (null != showTipCommand) {
            showTipCommand.destroyCommand();
        }
        if (null != speechRecognizeCommand) {
            speechRecognizeCommand.destroyCommand();
        }
        if (null != faceRecognizeCommand) {
            faceRecognizeCommand.destroyCommand();
        }
        if (null != suspendCommand) {
            suspendCommand.destroyCommand();
        }
        if (null != tipRecordGuideCommand) {
            tipRecordGuideCommand.destroyCommand();
        }
        if (null != showFileCommand) {
            showFileCommand.destroyCommand();
        }
        if (null != airSignatureCommand) {
            airSignatureCommand.destroyCommand();
        }
        if (null != localSignatureCommand) {
            localSignatureCommand.destroyCommand();
        }
        if (null != waitSignCommand) {
            waitSignCommand.destroyCommand();
        }
        if (null != controlListeners) {
            controlListeners.clear();
            controlListeners = null;
        }
        // mChapterList is a Collections.synchronizedList view, so clear() here also empties the
        // list that was passed to initCommandControl.
        if (null != mChapterList) {
            mChapterList.clear();
            mChapterList = null;
        }
        if (null != mCommandList) {
            mCommandList.clear();
            mCommandList = null;
        }
        if (null != speechResultList) {
            speechResultList.clear();
        }
        if (mRiskVoiceHandler != null) {//销毁时移除延迟开启语音的任务
            if (mRiskVoiceRunnable != null) {
                DrLogger.i("COMMON","mRiskVoiceHandler.removeCallbacks()");
                mRiskVoiceHandler.removeCallbacks(mRiskVoiceRunnable);
            }
            mRiskVoiceHandler = null;
        }
        ShowFileCommandUtil.getInstance().toRelease();
        mContext = null;
        instance = null;
    }

    /**
     * 执行指定chapterIndex的环节下面的第一条命令
     */
    public void execAssignedChapter(int targetChapterIndex) {
        // Jumps to the first command of the chapter at list position targetChapterIndex; with 4
        // chapters, -1 or 4 is ignored. It fires no onChapterStart and stamps no start time;
        // execNextCommand posts those itself before calling here.
        PatchResult proxy = PatchDispatcher.proxy(new Object[]{targetChapterIndex}, this, changeQuickRedirect, false, 6992, new Class[]{int.class}, void.class);
        if (proxy.isSupported) {
            return;
        }

        if (null == mChapterList) return;

        continueNextChapter = false;
        continueNextCommand = true;
        if (targetChapterIndex >= 0 && targetChapterIndex < mChapterList.size()) {
            chapterIndex = targetChapterIndex;
            commandIndex = 0;
            mCommandList = mChapterList.get(chapterIndex).getCommands();
            currentCommand = mCommandList.get(commandIndex);
            execCommand(currentCommand, null);
        }
    }

    /**
     * Finds the chapter whose pointCode matches, then the command whose cmdId matches ignoring
     * case. The matched node's getChapterIndex() and the command's getCommandIndex() are used as
     * list positions, so those fields must equal the positions in mChapterList and mCommandList.
     * No onChapterStart is fired.
     */
    public void execAssignedCommand(int pointCode, String cmdId) {
        PatchResult proxy = PatchDispatcher.proxy(new Object[]{pointCode, cmdId}, this, changeQuickRedirect, false, 6993, new Class[]{int.class, String.class}, void.class);
        if (proxy.isSupported) {
            return;
        }

        if (null == mChapterList) return;

        for (NodeItem node : mChapterList) {
            if (node.getPointCode() == pointCode) {
                chapterIndex = node.getChapterIndex();
                break;
            }
        }
        continueNextChapter = false;
        continueNextCommand = true;
        if (chapterIndex >= 0 && chapterIndex < mChapterList.size()) {
            commandIndex = 0;
            mCommandList = mChapterList.get(chapterIndex).getCommands();
            for (Command command : mCommandList) {
                if (cmdId.equalsIgnoreCase(command.getCmdId())) {
                    commandIndex = command.getCommandIndex();
                    currentCommand = mCommandList.get(commandIndex);
                    break;
                }
            }
            execCommand(currentCommand, null);
        }
    }

    /**
     * 执行命令
     */
    public void execCommand(Command command, CommandCallBack callBack) {
        // Main dispatch. It leaves result-page mode, sets the global IS_SKY_SIGN_MSG from whether
        // the type is "20", stops the running handler, then starts the handler for this second
        // type and records it as iCommandHandle. A type with no case starts nothing.
        PatchResult proxy = PatchDispatcher.proxy(new Object[]{command, callBack}, this, changeQuickRedirect, false, 7002, new Class[]{Command.class, CommandCallBack.class}, void.class);
        if (proxy.isSupported) {
            return;
        }

        entryResultPage = false;//切换业务命令时，离开结果页
        // Written for every command, so the flag drops back to false as soon as a non-signature
        // command starts.
        if (SIGNATURE_RECOGNITION.equals(command.getCmdSecondType())) {
            CommonConstants.IS_SKY_SIGN_MSG = true;
        } else {
            CommonConstants.IS_SKY_SIGN_MSG = false;
        }

        // Stopping the previous handler first keeps only one handler running at a time.
        if (null != iCommandHandle) {
            iCommandHandle.stopCommand();
        }
        switch (command.getCmdSecondType()) {
            case COMMAND_BROADCAST:
                iCommandHandle = broadcastCommand;
                broadcastCommand.startCommand(command);
                break;
            case COMMAND_SHOW_GUIDE:
                iCommandHandle = showTipCommand;
                // A tip command is started and passed in the same call, so it does not wait for
                // any user action.
                showTipCommand.startCommand(command);
                showTipCommand.passCommand();
                break;
            case COMMAND_SHOW_FILE:
                iCommandHandle = showFileCommand;
                showFileCommand.startCommand(command);
                break;
            // Show-card and suspend commands share suspendCommand and its group-3 listener.
            case COMMAND_SHOW_CARD:
            case COMMAND_SUSPEND:
                iCommandHandle = suspendCommand;
                suspendCommand.startCommand(command);
                break;
            case FACE_RECOGNITION:
                // Cleared so both sides must pass again for this face command before
                // checkFaceCheck advances.
                faceCheckApplicationPass = false;
                faceCheckAgentPass = false;
                iCommandHandle = faceRecognizeCommand;
                faceRecognizeCommand.startCommand(command);
                break;
            case SPEECH_RECOGNITION:
                // Speech state is set up with initData here; reExecCommand uses restartData
                // instead.
                speechRecognizeCommand.initData();
                iCommandHandle = speechRecognizeCommand;
                speechRecognizeCommand.startCommand(command);
                break;
            case TIP_RECORD_GUIDE:
                iCommandHandle = tipRecordGuideCommand;
                tipRecordGuideCommand.startCommand(command);
                break;
            case SIGNATURE_RECOGNITION://手写签名内容识别
                iCommandHandle = airSignatureCommand;
                airSignatureCommand.startCommand(command);
                break;
            case LOCAL_SIG:
                iCommandHandle = localSignatureCommand;
                localSignatureCommand.startCommand(command);
                break;
            case WAIT_SIG:
                iCommandHandle = waitSignCommand;
                waitSignCommand.startCommand(command);
                break;
        }
    }

    /**
     * 执行mChapterList中当前chapterIndex环节的第一条命令
     */
    public void execFromCurrentChapter() {
        // Restarts the chapter at chapterIndex from its first command, so chapterIndex must
        // already be a valid position (it starts at -1). It stamps the start time and calls
        // onChapterStart directly on the calling thread, unlike execNextCommand, which posts it to
        // the UI thread.
        PatchResult proxy = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 6989, new Class[0], void.class);
        if (proxy.isSupported) {
            return;
        }

        if (null != mChapterList && mChapterList.get(chapterIndex) != null) {
            continueNextChapter = true;
            continueNextCommand = true;
            commandIndex = 0;
            mCommandList = mChapterList.get(chapterIndex).getCommands();
            currentCommand = mCommandList.get(commandIndex);
            if (null != controlListeners && controlListeners.size() > 0) {
                List<ICommandControlListener> list = controlListeners.get();
                if (null != list && list.size() > 0) {
                    setNodeAbsoluteStartTime();
                    list.get(0).onChapterStart(mChapterList.get(chapterIndex), chapterIndex);
                }
            }
            execCommand(currentCommand, null);
        }
    }

    /**
     * 执行mCommandList中当前commandIndex索引的命令
     */
    public void execFromCurrentCommand() {
        // Runs mCommandList at commandIndex without changing chapter state; execNextCommand calls
        // it after incrementing commandIndex. commandIndex must be in range, because get() is
        // called before the null test.
        PatchResult proxy = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 6990, new Class[0], void.class);
        if (proxy.isSupported) {
            return;
        }

        if (null != mCommandList && mCommandList.get(commandIndex) != null) {
            continueNextChapter = true;
            continueNextCommand = true;
            currentCommand = mCommandList.get(commandIndex);
            execCommand(currentCommand, null);
        }
    }

    /**
     * 重新执行第一条命令
     */
    public void execFromStart() {
        // Starts the session at chapter 0, command 0: sets OcftCommonConstants.recordState to "4",
        // stamps the start time, calls onChapterStart synchronously, then runs the first command.
        // An empty or null chapter list does nothing.
        PatchResult proxy = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 6984, new Class[0], void.class);
        if (proxy.isSupported) {
            return;
        }

        if (null == mChapterList || mChapterList.size() <= 0) return;

        OcftCommonConstants.recordState = "4";
        continueNextChapter = true;
        continueNextCommand = true;
        chapterIndex = 0;
        commandIndex = 0;
        mCommandList = mChapterList.get(0).getCommands();
        currentCommand = mCommandList.get(commandIndex);
        if (null != controlListeners && controlListeners.size() > 0) {
            List<ICommandControlListener> list = controlListeners.get();
            if (null != list && list.size() > 0) {
                setNodeAbsoluteStartTime();
                list.get(0).onChapterStart(mChapterList.get(0), 0);
            }
        }
        execCommand(currentCommand, null);
    }

    /**
     * Jumps using string indexes. For ("2","1") it finds the node whose getChapterIndex() is 2,
     * makes that node's list position chapterIndex, and runs its command at position 1.
     * Unparseable strings return silently. No chapter-start event or timestamp is produced.
     */
    public void execIndexCommand(String chapterIndexStr, String commandIndexStr) {
        PatchResult proxy = PatchDispatcher.proxy(new Object[]{chapterIndexStr, commandIndexStr}, this, changeQuickRedirect, false, 6994, new Class[]{String.class, String.class}, void.class);
        if (proxy.isSupported) {
            return;
        }

        if (null == mChapterList) {
            DrLogger.i("RECORDING", "mChapterList is null");
            return;
        }
        int cIndex = 0;
        int cmdIndex = 0;
        try {
            cIndex = Integer.parseInt(chapterIndexStr);
            cmdIndex = Integer.parseInt(commandIndexStr);
        } catch (Exception e) {
            return;
        }

        for (int i = 0; i < mChapterList.size(); i++) {
            NodeItem item = mChapterList.get(i);
            if (null != item && cIndex == item.getChapterIndex()) {
                mCommandList = item.getCommands();
                chapterIndex = i;
                break;
            }
        }

        if (null != mCommandList && cmdIndex < mCommandList.size()) {
            currentCommand = mCommandList.get(cmdIndex);
            commandIndex = cmdIndex;
            execCommand(currentCommand, null);
        }
    }

    /**
     * Moves the script forward by one step. On the remote user side it returns immediately. At a
     * command that is not the chapter's last, it increments commandIndex and runs the next one. At
     * the last command it resets commandIndex to 0, uploads pending speech results, posts
     * onChapterFinished, and if chapters remain, increments chapterIndex, posts onChapterStart and
     * runs that chapter's first command. Example with 3 chapters of 2 commands: at (1,1) chapter 1
     * is reported finished and (2,0) runs; at (2,1) only the finish is reported and nothing more
     * runs.
     */
    public void execNextCommand() {
        PatchResult proxy = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 6995, new Class[0], void.class);
        if (proxy.isSupported) {
            return;
        }

        if (isRemoteRecord && !isAgent) {//用户端不执行此处
            return;
        }
        if (null == mChapterList) {
            return;
        }
        if (null == mCommandList) {
            return;
        }
        if (commandIndex >= mCommandList.size() - 1) {
            commandIndex = 0;
            if (null != speechResultList && speechResultList.size() > 0) {
                setSpeechResult();
            }
            //执行完这一环节
            if (null != controlListeners && controlListeners.size() > 0) {
                final List<ICommandControlListener> list = controlListeners.get();
                if (null != list && list.size() > 0) {
                    // Captured as finals because chapterIndex is incremented below, possibly
                    // before the posted runnable runs; without the capture, the finish event could
                    // name the next chapter.
                    final int finishedChapterIndex = chapterIndex;
                    final NodeItem finishedChapter = mChapterList.get(finishedChapterIndex);
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        public static PatchChange changeQuickRedirect;

                        @Override
                        public void run() {
                            PatchResult proxy = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7027, new Class[0], void.class);
                            if (proxy.isSupported) {
                                return;
                            }

                            list.get(0).onChapterFinished(finishedChapter, finishedChapterIndex, mContext);
                        }
                    });

                }
            }
            //如果所有环节都走完了
            if (chapterIndex >= mChapterAmount - 1) {
                // At the last chapter the session stops here, leaving commandIndex at 0 and
                // chapterIndex unchanged.
                return;
            }

            chapterIndex++;
            //开始下一环节
            if (null != controlListeners && controlListeners.size() > 0) {
                final List<ICommandControlListener> list = controlListeners.get();
                if (null != list && list.size() > 0) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        public static PatchChange changeQuickRedirect;

                        @Override
                        public void run() {
                            PatchResult proxy = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7028, new Class[0], void.class);
                            if (proxy.isSupported) {
                                return;
                            }

                            // This runnable reads chapterIndex when it runs, which is after the
                            // increment above, so it stamps and announces the new chapter.
                            setNodeAbsoluteStartTime();
                            list.get(0).onChapterStart(mChapterList.get(chapterIndex), chapterIndex);
                        }
                    });
                }
            }
            // Runs synchronously; when called off the UI thread, the new chapter's first command
            // can start before the posted onChapterStart has run.
            execAssignedChapter(chapterIndex);

        } else {
            commandIndex++;
            execFromCurrentCommand();
        }
    }

    public void execPrepareCommand() {
        PatchResult proxy = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 6999, new Class[0], void.class);
        if (proxy.isSupported) {
            return;
        }

        // A stand-alone record-guide command that does not come from the chapter list. With
        // indexes still -1 and mCommandList null, the execNextCommand triggered by its success
        // returns without running anything.
        Command command = new Command();
        command.setCmdCode("1");
        command.setCmdSecondType(TIP_RECORD_GUIDE); //执行录制开始引导
        execCommand(command, null);
    }

    public void failedCommand() {
        PatchResult proxy = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7006, new Class[0], void.class);
        if (proxy.isSupported) {
            return;
        }

        // Only reports failure to the handler; this method does not advance.
        if (null != iCommandHandle) {
            iCommandHandle.failedCommand();
        }
    }

    /**
     * 强制通过当前命令
     */
    public void forcePassThisCommand() {
        PatchResult proxy = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 6998, new Class[0], void.class);
        if (proxy.isSupported) {
            return;
        }

        // Does not advance by itself; any move to the next command comes from the handler's
        // success callback.
        if (null != iCommandHandle) {
            iCommandHandle.passCommand();
        }
    }

    public int getChapterAmount() {
        return mChapterAmount;
    }

    public HashSet getCommandTypeSet() {
        // Returns the same set on every call, so changes made through the returned reference also
        // change checkUnrecognizedCommand.
        PatchResult proxy = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 6981, new Class[0], HashSet.class);
        if (proxy.isSupported) {
            return (HashSet) proxy.result;
        }

        if (null == hashSet) {
            hashSet = new HashSet<>();
            hashSet.add(COMMAND_BROADCAST);
            hashSet.add(COMMAND_SHOW_GUIDE);
            hashSet.add(COMMAND_SUSPEND);
            hashSet.add(COMMAND_SHOW_CARD);
            hashSet.add(COMMAND_SHOW_FILE);
            hashSet.add(FACE_RECOGNITION);
            hashSet.add(SPEECH_RECOGNITION);
            hashSet.add(SIGNATURE_RECOGNITION);
            hashSet.add(TIP_RECORD_GUIDE);
            hashSet.add(LOCAL_SIG);
            hashSet.add(WAIT_SIG);
        }
        return hashSet;
    }

    public NodeItem getCurrentChapter() {
        // Null before the first chapter is entered (chapterIndex -1) and after destroy.
        PatchResult proxy = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7000, new Class[0], NodeItem.class);
        if (proxy.isSupported) {
            return (NodeItem) proxy.result;
        }

        if (null != mChapterList && mChapterList.size() > 0 && chapterIndex >= 0 && chapterIndex <= mChapterList.size() - 1) {
            return mChapterList.get(chapterIndex);
        }
        return null;
    }

    /**
     * 获取当前步骤章节名字
     */
    public String getCurrentChapterName() {
        // Returns "" when there is no current chapter; onStartCommand uses the result as the
        // tracking label.
        PatchResult proxy = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7001, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        NodeItem node = getCurrentChapter();
        return node != null ? node.getPointName() : "";
    }

    public Command getCurrentCommand() {
        return currentCommand;
    }

    /**
     * 获取command的下一条命令
     */
    public Command getNextCommand(int chapterIndex, int commandIndex, List<NodeItem> mChapterList) {
        // Lookahead over the given list with no stored state. It compares against the list size,
        // not mChapterAmount. With chapter 0 holding 3 commands and 2 chapters in total: (0,1)
        // gives command 2, (0,2) gives chapter 1's first command, and the last command of chapter
        // 1 gives null.
        PatchResult proxy = PatchDispatcher.proxy(new Object[]{chapterIndex, commandIndex, mChapterList}, this, changeQuickRedirect, false, 6988, new Class[]{int.class, int.class, List.class}, Command.class);
        if (proxy.isSupported) {
            return (Command) proxy.result;
        }

        //无数据
        List<Command> mCommandList = mChapterList.get(chapterIndex).getCommands();
        if (null == mCommandList) {
            return null;
        }

        //当前环节是最后一条命令
        if (commandIndex >= mCommandList.size() - 1) {
            //是否是最后的环节
            if (chapterIndex >= mChapterList.size() - 1) {
                return null;
            }

            int nextChapterIndex = chapterIndex + 1;
            if (nextChapterIndex >= 0 && nextChapterIndex < mChapterList.size()) {
                return mChapterList.get(nextChapterIndex).getCommands().get(0);
            }

        } else {
            if (mCommandList.get(commandIndex + 1) == null) {
                return null;
            }

            return mCommandList.get(commandIndex + 1);
        }

        return null;
    }

    /**
     * 判断本次命令的下一条命令是否是附加险展示
     */
    public boolean getNextCommandIsInsuranceShow(int chapterIndex, int commandIndex) {
        // Same lookahead over mChapterList, but it returns the next command's isInSuranceShow().
        // Out-of-range indexes and the very last command give false.
        PatchResult proxy = PatchDispatcher.proxy(new Object[]{chapterIndex, commandIndex}, this, changeQuickRedirect, false, 6987, new Class[]{int.class, int.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        if (chapterIndex >= mChapterList.size() || commandIndex >= mChapterList.get(chapterIndex).getCommands().size()) {
            return false;
        }

        List<Command> mCommandList = mChapterList.get(chapterIndex).getCommands();
        if (null == mChapterList || mCommandList == null) {
            return false;
        }

        //当前环节是最后一条命令
        if (commandIndex >= mCommandList.size() - 1) {
            //是否是最后的环节
            if (chapterIndex >= mChapterAmount - 1) {
                return false;
            }
            int nextChapterIndex = chapterIndex + 1;
            if (nextChapterIndex >= 0 && nextChapterIndex < mChapterList.size()) {
                Command command = mChapterList.get(nextChapterIndex).getCommands().get(0);
                return command.isInSuranceShow();
            }
        } else {
            if (mCommandList.get(commandIndex + 1) == null) {
                return false;
            }
            Command command = mCommandList.get(commandIndex + 1);
            return command.isInSuranceShow();
        }
        return false;
    }

    public boolean getPageResult() {
        // True from showResultView until the next execCommand, reExecCurrentCommand or
        // initCommandControl.
        return entryResultPage;
    }

    public SpeechRecognizeControl getSpeechRecognizeControl() {
        return speechRecognizeControl;
    }

    public RiskVoiceInterface getmRiskVoiceInf() {
        return mRiskVoiceInf;
    }

    /**
     * 初始化
     */
    public void initCommandControl(Context context, List<NodeItem> mChapterList, boolean isRemoteRecord, BreakExpCallBack breakExpCallBack) {
        // Prepares a session: stores the context, creates speechRecognizeControl, optionally
        // builds the risk-voice interface, decides agent or user side, configures every handler
        // with its listener and flags, and resets the chapter state to "not started". The first
        // command is run later by execFromStart or another exec method.
        PatchResult proxy = PatchDispatcher.proxy(new Object[]{context, mChapterList, isRemoteRecord ? (byte) 1 : (byte) 0, breakExpCallBack}, this, changeQuickRedirect, false, 6979, new Class[]{Context.class, List.class, boolean.class, BreakExpCallBack.class}, void.class);
        if (proxy.isSupported) {
            return;
        }

        mContext = context;
        entryResultPage = false;
        this.isRemoteRecord = isRemoteRecord;
        // A new recognizer is created on every initialization; it must exist before
        // initRiskVoiceControl registers it as a lifecycle observer.
        speechRecognizeControl = new SpeechRecognizeControl(context, breakExpCallBack); //录音
        //智能录制初始化相关
        if (CommonConstants.getAiCheckByIndex(4)) {
            initRiskVoiceControl(context, breakExpCallBack);
        }

        // 判断是否录坐席
        if (CommonConstants.HOST_TYPE != RemoteCertificationConstants.USER_TYPE_INSURANCE) {//坐席
            isAgent = true;
        } else {//用户
            isAgent = false;
        }

        RECOGNITION_START_DELAY_TIME = 3000;

        // An exception while fetching or configuring a handler is only printed. The handlers after
        // it are not set up on that call, while the chapter state below is still initialized.
        try {
            broadcastCommand = BroadcastCommand.getInstance(context);
            // Each handler gets a new listener whose commandType picks the listener group it
            // reports to.
            broadcastCommand.setCommandHandleListener(new BroadcastHandleListener());
            broadcastCommand.setIsAgent(isAgent);
            broadcastCommand.setIsRemote(isRemoteRecord);

            showTipCommand = ShowTipCommand.getInstance(context);
            showTipCommand.setCommandHandleListener(new ShowTipHandleListener());

            tipRecordGuideCommand = TipRecordGuideCommand.getInstance(context);//开始录制引导
            tipRecordGuideCommand.setIsRemote(isRemoteRecord);
            tipRecordGuideCommand.setAgent(isAgent);
            tipRecordGuideCommand.setCommandHandleListener(new TipRecordGuideListener());

            suspendCommand = SuspendCommand.getInstance(context);
            suspendCommand.setAgent(isAgent);
            suspendCommand.setIsRemote(isRemoteRecord);
            suspendCommand.setCommandHandleListener(new SuspendHandleListener());

            speechRecognizeCommand = SpeechRecognizeCommand.getInstance(context);
            speechRecognizeCommand.setIsRemote(isRemoteRecord);
            speechRecognizeCommand.setAgent(isAgent);
            PaLogger.d("Command Control \u4e2d\u8bbe\u7f6e\u8bc6\u522b\u547d\u4ee4\u662f\u5426\u4e3a\u8fdc\u7a0b-->" + isRemoteRecord);
            speechRecognizeCommand.setCommandHandleListener(new SpeechRecognizeListener());
            firstSpeechRecognizeCommand = true;

            faceRecognizeCommand = FaceRecognizeCommand.getInstance(context);
            faceRecognizeCommand.setmIsRemote(isRemoteRecord);
            faceRecognizeCommand.setIsAgent(isAgent);
            faceRecognizeCommand.setCommandHandleListener(new FaceRecognizeListener());

            showFileCommand = ShowFileCommand.getInstance(context, isRemoteRecord, isAgent);
            showFileCommand.setCommandHandleListener(new ShowFileHandleListener());

            airSignatureCommand = AirSignatureCommand.getInstance(context, isRemoteRecord, isAgent);
            airSignatureCommand.setCommandHandleListener(new ShowAirSigHandleListener());

            localSignatureCommand = LocalSignatureCommand.getInstance(context);
            localSignatureCommand.setCommandHandleListener(new LocalSignatureHandleListener());

            waitSignCommand = WaitSignCommand.getInstance(context);
            waitSignCommand.setCommandHandleListener(new WaitSignatureHandleListener());

        } catch (Exception e) {
            e.printStackTrace();

        }

        // The wrapper is a view backed by the caller's list, so later changes to that list show
        // through here; the count below is taken once.
        this.mChapterList = Collections.synchronizedList(mChapterList);//处理并发加线程安全
        mChapterAmount = mChapterList.size();
        // Back to "not started"; an exec method such as execFromStart must set the indexes before
        // execNextCommand can advance.
        mCommandList = null;
        currentCommand = null;
        chapterIndex = -1;
        commandIndex = -1;
    }

    public boolean isFirstSpeechRecognizeCommand() {
        return firstSpeechRecognizeCommand;
    }

    public boolean isUnrecognizedCommand() {
        return unrecognizedCommand;
    }

    public boolean isUnrecognizedSignCommand() {
        return unrecognizedSignCommand;
    }

    /**
     * 离线阶段暂停
     */
    public void offlineCommmand() {
        // Stops TTS speaking while a command is current, then puts the handler into offline state;
        // its onCommandOffline callback tells the listeners.
        PatchResult proxy = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7008, new Class[0], void.class);
        if (proxy.isSupported) {
            return;
        }

        if (null != currentCommand && PASynthesizerControl.getInstance() != null) {
            PASynthesizerControl.getInstance().stopSpeaking();
        }
        if (null != iCommandHandle) {
            iCommandHandle.offlineCommand();
        }
    }

    /**
     * 暂停命令
     */
    public void pauseCommand() {
        PatchResult proxy = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7004, new Class[0], void.class);
        if (proxy.isSupported) {
            return;
        }

        if (null != iCommandHandle) {
            iCommandHandle.pauseCommand();
        }
    }

    /**
     * 重新执行指定命令，前一次中断环节恢复时
     */
    public void reExecCommand(Command command, CommandCallBack callBack) {
        // Restarts a command after an interruption using each handler's restartCommand. Unlike
        // execCommand, it leaves entryResultPage and IS_SKY_SIGN_MSG unchanged. Tip and
        // local-signature commands still go through startCommand, and speech uses restartData
        // instead of initData.
        PatchResult proxy = PatchDispatcher.proxy(new Object[]{command, callBack}, this, changeQuickRedirect, false, 7003, new Class[]{Command.class, CommandCallBack.class}, void.class);
        if (proxy.isSupported) {
            return;
        }

        if (null != iCommandHandle) {
            iCommandHandle.stopCommand();
        }
        switch (command.getCmdSecondType()) {
            case COMMAND_BROADCAST:
                iCommandHandle = broadcastCommand;
                broadcastCommand.restartCommand(command);
                break;
            case COMMAND_SHOW_GUIDE:
                iCommandHandle = showTipCommand;
                showTipCommand.startCommand(command);
                showTipCommand.passCommand();
                break;
            case COMMAND_SHOW_FILE:
                iCommandHandle = showFileCommand;
                showFileCommand.restartCommand(command);
                break;
            case COMMAND_SHOW_CARD:
            case COMMAND_SUSPEND:
                iCommandHandle = suspendCommand;
                suspendCommand.restartCommand(command);
                break;
            case FACE_RECOGNITION:
                faceCheckApplicationPass = false;
                faceCheckAgentPass = false;

                iCommandHandle = faceRecognizeCommand;
                faceRecognizeCommand.restartCommand(command);
                break;
            case SPEECH_RECOGNITION:
                speechRecognizeCommand.restartData();
                iCommandHandle = speechRecognizeCommand;
                speechRecognizeCommand.restartCommand(command);
                break;
            case TIP_RECORD_GUIDE:
                iCommandHandle = tipRecordGuideCommand;
                tipRecordGuideCommand.restartCommand(command);
                break;
            case SIGNATURE_RECOGNITION://手写签名识别
                iCommandHandle = airSignatureCommand;
                airSignatureCommand.restartCommand(command);
                break;
            case LOCAL_SIG:
                iCommandHandle = localSignatureCommand;
                localSignatureCommand.startCommand(command);
                break;
            case WAIT_SIG:
                iCommandHandle = waitSignCommand;
                waitSignCommand.restartCommand(command);
                break;
        }
    }

    /**
     * 重新执行当前命令
     */
    public void reExecCurrentCommand() {
        // Restarts mCommandList at commandIndex. entryResultPage is cleared here because
        // reExecCommand does not clear it.
        PatchResult proxy = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 6991, new Class[0], void.class);
        if (proxy.isSupported) {
            return;
        }

        if (null != mCommandList && mCommandList.get(commandIndex) != null) {
            entryResultPage = false;
            continueNextChapter = true;
            continueNextCommand = true;
            currentCommand = mCommandList.get(commandIndex);
            reExecCommand(currentCommand, null);
        }
    }

    /**
     * 清除崩溃重启位置及之后命令的重启标记
     */
    public void resetCrashRestartCommand(int chapterIndex, int crashCommandIndex) {
        // Chapters are matched by the node's getChapterIndex() field. In the matching chapter,
        // commands at positions at or after crashCommandIndex get setReStartCommand(false), and
        // every command in chapters with a higher index is cleared too. For (1,2), chapter 1's
        // commands from position 2 on and all of chapters 2 and later are cleared, while chapter 0
        // is untouched.
        PatchResult proxy = PatchDispatcher.proxy(new Object[]{chapterIndex, crashCommandIndex}, this, changeQuickRedirect, false, 7017, new Class[]{int.class, int.class}, void.class);
        if (proxy.isSupported) {
            return;
        }

        if (null == mChapterList) return;
        for (int i = 0; i < mChapterList.size(); i++) {
            NodeItem item = mChapterList.get(i);
            if (null == item) continue;
            if (chapterIndex == item.getChapterIndex()) {
                List<Command> mCommandList = item.getCommands();
                if (null == mCommandList) continue;
                for (int m = 0; m < mCommandList.size(); m++) {
                    if (m >= crashCommandIndex) {
                        mCommandList.get(m).setReStartCommand(false);
                    }
                }
            } else if (chapterIndex < item.getChapterIndex()) {
                List<Command> mCommandList = item.getCommands();
                if (null == mCommandList) continue;
                for (int m = 0; m < mCommandList.size(); m++) {
                    mCommandList.get(m).setReStartCommand(false);
                }
            }
        }
    }

    /**
     * 恢复命令
     */
    public void resumeCommand(Object obj) {
        // obj is passed to the handler unchanged; the handler's onResumeCommand callback tells the
        // listeners.
        PatchResult proxy = PatchDispatcher.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 7005, new Class[]{Object.class}, void.class);
        if (proxy.isSupported) {
            return;
        }

        if (null != iCommandHandle) {
            iCommandHandle.resumeCommand(obj);
        }
    }

    public void saveLastCommandAiRiskVoice() {
        // Stamps currentCommand's stop time from CertificationChronometer's audio time, then saves
        // its recognition state with code 4. currentCommand must not be null here.
        PatchResult proxy = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7013, new Class[0], void.class);
        if (proxy.isSupported) {
            return;
        }

        if (null != speechRecognizeControl) {
            DrLogger.d("COMMON", "saveLastCommandAiRiskVoice============");
            currentCommand.setCommandStopTime(CertificationChronometer.getInstance().getAudioTime());
            speechRecognizeControl.setRecognize(currentCommand, isRemoteRecord, 4);
        }
    }

    /**
     * 保存指定命令离线阶段的风险语音
     */
    public void saveOfflineRiskVoice(int chapterIndex, int commandIndex) {
        // Finds the node by its getChapterIndex() field and the command by list position. It saves
        // that command with code 6 and stops at the first node with a valid position; an
        // out-of-range commandIndex saves nothing.
        PatchResult proxy = PatchDispatcher.proxy(new Object[]{chapterIndex, commandIndex}, this, changeQuickRedirect, false, 7018, new Class[]{int.class, int.class}, void.class);
        if (proxy.isSupported) {
            return;
        }

        if (null == speechRecognizeControl) return;
        if (null == mChapterList) return;

        for (int i = 0; i < mChapterList.size(); i++) {
            NodeItem item = mChapterList.get(i);
            if (null == item) continue;
            if (chapterIndex != item.getChapterIndex()) continue;

            List<Command> mCommandList = item.getCommands();
            if (null == mCommandList) continue;
            if (commandIndex < 0 || commandIndex >= mCommandList.size()) continue;
            Command command = mCommandList.get(commandIndex);
            speechRecognizeControl.setRecognize(command, isRemoteRecord, 6);
            break;
        }
    }

    public void setAsrStatus(int status, String error) {
        // Only the error string is passed on, and only when the recognizer exists.
        PatchResult proxy = PatchDispatcher.proxy(new Object[]{status, error}, this, changeQuickRedirect, false, 7011, new Class[]{int.class, String.class}, void.class);
        if (proxy.isSupported) {
            return;
        }

        if (null != speechRecognizeControl) {
            speechRecognizeControl.setAsrError(error);
        }
    }

    public void setCertificationControl(CertificationControl certificationControl) {
        mCertificationControl = certificationControl;
    }

    public void setFirstSpeechRecognizeCommand(boolean first) {
        firstSpeechRecognizeCommand = first;
    }

    public void setOnVoiceSpeechListener(OnVoiceSpeechListener onVoiceSpeechListener) {
        this.onVoiceSpeechListener = onVoiceSpeechListener;
    }

    private boolean isOnlySendRiskVoice = false;

    public void setOnlySendRiskVoice(boolean onlySendRiskVoice) {
        isOnlySendRiskVoice = onlySendRiskVoice;
    }

    public void setSpeakStatus(int status) {
        // 0 reports TTS success and 1 reports TTS error to the recognizer; other values do
        // nothing.
        PatchResult proxy = PatchDispatcher.proxy(new Object[]{status}, this, changeQuickRedirect, false, 7010, new Class[]{int.class}, void.class);
        if (proxy.isSupported) {
            return;
        }

        if (null != speechRecognizeControl) {
            if (status == 0) {
                speechRecognizeControl.setSpeechTTsSuccess();
            } else if (status == 1) {
                speechRecognizeControl.setSpeechTTsError();
            }
        }
    }

    public void setSpeechResult() {
        // Sends a copy of speechResultList through the request registered under "23", with
        // businessNo added when currentCommand has one. The copy is taken before clear(), so the
        // request map keeps the results. If no request is registered, the list is kept and sent
        // again with the next chapter's upload. currentCommand must not be null.
        PatchResult proxy = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 6996, new Class[0], void.class);
        if (proxy.isSupported) {
            return;
        }

        ICommonHttpRequest httpRequest = CommonHttpRequestList.getInstance().getCommonHttpRequest("23");
        Map<String, Object> map = new HashMap<>();
        map.put("identificationList", new ArrayList<>(speechResultList));
        if (currentCommand.getBusinessNoForLoop() != null) {
            map.put("businessNo", currentCommand.getBusinessNoForLoop());
        }
        if (httpRequest != null) {
            speechResultList.clear();
            httpRequest.startHttpRequest(map);
        }
    }

    public void setUnrecognizedSignCommand(boolean unrecognizedSignCommand) {
        this.unrecognizedSignCommand = unrecognizedSignCommand;
    }

    /**
     * 进入结果页时调用
     */
    public void showResultView() {
        // Sets entryResultPage before the null checks, so the risk-voice callbacks switch to
        // result-page status even when nothing starts here. Start with "3" happens for local
        // recording, or for remote recording when ANDROID_RESUME_BTN is not "0".
        PatchResult proxy = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7012, new Class[0], void.class);
        if (proxy.isSupported) {
            return;
        }

        entryResultPage = true;
        if (speechRecognizeControl == null || mRiskVoiceInf == null) {
            return;
        }
        if (!isRemoteRecord || (!"0".equals(CommonConstants.ANDROID_RESUME_BTN) && isRemoteRecord)) {
            mRiskVoiceInf.startRiskVoice("3");
        }
    }

    /**
     * 停止当前命令
     */
    public void stopCommand() {
        PatchResult proxy = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7007, new Class[0], void.class);
        if (proxy.isSupported) {
            return;
        }

        // Stops only the running handler; the indexes stay where they are.
        if (null != iCommandHandle) {
            iCommandHandle.stopCommand();
        }
    }

    public void stopRiskVoiceRecognize(String screenStatus) {
        // screenStatus is only logged. The stop goes through mRiskVoiceInf.stopRiskVoice, which
        // uses status "0" and acts only in local recording.
        PatchResult proxy = PatchDispatcher.proxy(new Object[]{screenStatus}, this, changeQuickRedirect, false, 7014, new Class[]{String.class}, void.class);
        if (proxy.isSupported) {
            return;
        }

        if (null == speechRecognizeControl || mRiskVoiceInf == null) {
            return;
        }
        DrLogger.d("COMMON", "stopRiskVoiceRecognize======status======" + screenStatus);
        mRiskVoiceInf.stopRiskVoice();
    }

    public Command getNextCommand() {
        // Lookahead from the stored indexes, using mChapterAmount for the last-chapter test. At
        // the last command of chapter 1 out of 3, it returns chapter 2's first command; at the
        // last command of the last chapter it returns null. ShowFileHandleListener uses it to
        // decide whether screen recording continues.
        PatchResult proxy = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7009, new Class[0], Command.class);
        if (proxy.isSupported) {
            return (Command) proxy.result;
        }

        if (null == mChapterList || mCommandList == null) {
            return null;
        }

        //当前环节是最后一条命令
        if (commandIndex >= mCommandList.size() - 1) {
            //是否是最后一个环节
            if (chapterIndex >= mChapterAmount - 1) {
                return null;
            }
            return mChapterList.get((chapterIndex + 1)).getCommands().get(0);
        } else {
            return mCommandList.get(commandIndex + 1);
        }
    }

    /**
     * Callback type accepted by execCommand and reExecCommand.
     */
    public interface CommandCallBack {
        public void onComplete();

        public void onError(int code, String message);
    }

    /**
     * Carries a handler's events to the UI listeners. Each event posts one runnable per listener
     * in group commandType to the UI thread through mContext. Success also stamps the chapter end
     * and advances, start records a tracking event and may schedule risk voice, and stop and
     * offline update recognition state.
     */
    public class BaseCommandHandleListener implements ICommandHandleListener {
        public static PatchChange changeQuickRedirect;
        /**
         * Subclasses set the group: 0 broadcast, 1 speech, 2 face, 3 suspend, 4 tip, 5 show file,
         * 6 record guide, 7 air signature, 8 local signature, 9 wait sign.
         */
        public int commandType = 0; // 0广播 1是语音识别2人脸识别

        /**
         * Private, so only the listener subclasses in this class create instances.
         */
        private BaseCommandHandleListener() {
        }

        @Override
        public void onCommandFaceCheckAgentResult(final Command command, final boolean success, final String codeMsg) {
            // Forwards the agent-side face result to the listeners. On success it records the
            // agent pass, and checkFaceCheck advances only if the application side has also
            // passed; a failure does not clear an earlier pass.
            PatchResult proxy = PatchDispatcher.proxy(new Object[]{command, success ? (byte) 1 : (byte) 0, codeMsg}, this, changeQuickRedirect, false, 7039, new Class[]{Command.class, boolean.class, String.class}, void.class);
            if (proxy.isSupported) {
                return;
            }

            if (null != controlListeners && controlListeners.size() > 0) {
                final List<ICommandControlListener> list = controlListeners.get(commandType);
                if (null != list && list.size() > 0) {
                    for (final ICommandControlListener controlListener : list) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            public static PatchChange changeQuickRedirect;

                            @Override
                            public void run() {
                                PatchResult proxy = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7044, new Class[0], void.class);
                                if (proxy.isSupported) {
                                    return;
                                }

                                controlListener.onCommandFaceCheckAgentResult(command, success, codeMsg);
                            }
                        });
                    }
                }
            }
            if (success) {
                faceCheckAgentPass = true;
                checkFaceCheck();
            }
        }

        @Override
        public void onCommandFaceCheckApplicationResult(final Command command, final boolean success, final String codeMsg) {
            // Mirror of the agent callback for the application side. Whichever side passes second
            // triggers the advance.
            PatchResult proxy = PatchDispatcher.proxy(new Object[]{command, success ? (byte) 1 : (byte) 0, codeMsg}, this, changeQuickRedirect, false, 7040, new Class[]{Command.class, boolean.class, String.class}, void.class);
            if (proxy.isSupported) {
                return;
            }

            if (null != controlListeners && controlListeners.size() > 0) {
                final List<ICommandControlListener> list = controlListeners.get(commandType);
                if (null != list && list.size() > 0) {
                    for (final ICommandControlListener controlListener : list) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            public static PatchChange changeQuickRedirect;

                            @Override
                            public void run() {
                                PatchResult proxy = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7045, new Class[0], void.class);
                                if (proxy.isSupported) {
                                    return;
                                }

                                controlListener.onCommandFaceCheckApplicationResult(command, success, codeMsg);
                            }
                        });
                    }
                }
            }
            if (success) {
                faceCheckApplicationPass = true;
                checkFaceCheck();
            }
        }

        @Override
        public void onCommandFailed(final Command command, final String msg, final String finalCosCode, int command_type) {
            // Notifies the listeners and stamps the chapter end if this was the last command, but
            // does not advance; continuing needs another call such as cancelThisCommand or
            // forcePassThisCommand.
            PatchResult proxy = PatchDispatcher.proxy(new Object[]{command, msg, finalCosCode, command_type}, this, changeQuickRedirect, false, 7038, new Class[]{Command.class, String.class, String.class, int.class}, void.class);
            if (proxy.isSupported) {
                return;
            }

            if (null != controlListeners && controlListeners.size() > 0) {
                final List<ICommandControlListener> list = controlListeners.get(commandType);
                if (null != list && list.size() > 0) {
                    for (final ICommandControlListener controlListener : list) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            public static PatchChange changeQuickRedirect;

                            @Override
                            public void run() {
                                PatchResult proxy = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7043, new Class[0], void.class);
                                if (proxy.isSupported) {
                                    return;
                                }

                                controlListener.onCommandFailed(command, msg, finalCosCode);
                            }
                        });
                    }
                }
            }
            // 命令结束时间
            setNodeAbsoluteEndTime();
        }

        @Override
        public void onCommandOffline(final Command command) {
            // Listeners get both onCommandStop and onControlStop; the recognizer then saves the
            // command with code 5.
            PatchResult proxy = PatchDispatcher.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7041, new Class[]{Command.class}, void.class);
            if (proxy.isSupported) {
                return;
            }

            if (null != controlListeners && controlListeners.size() > 0) {
                final List<ICommandControlListener> list = controlListeners.get(commandType);
                if (null != list && list.size() > 0) {
                    for (final ICommandControlListener controlListener : list) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            public static PatchChange changeQuickRedirect;

                            @Override
                            public void run() {
                                PatchResult proxy = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7046, new Class[0], void.class);
                                if (proxy.isSupported) {
                                    return;
                                }

                                controlListener.onCommandStop(command);
                                controlListener.onControlStop(command);
                            }
                        });
                    }
                }
            }

            if (null != speechRecognizeControl) {
                speechRecognizeControl.setRecognize(command, isRemoteRecord, 5);
            }
        }

        @Override
        public void onCommandProcess(final Command command, final float rate, final int msg) {
            // The three onCommandProcess overloads pass a rate, a name or an object to the
            // matching listener overload; msg is not passed on.
            PatchResult proxy = PatchDispatcher.proxy(new Object[]{command, rate, msg}, this, changeQuickRedirect, false, 7032, new Class[]{Command.class, float.class, int.class}, void.class);
            if (proxy.isSupported) {
                return;
            }

            if (null != controlListeners && controlListeners.size() > 0) {
                final List<ICommandControlListener> list = controlListeners.get(commandType);//回调分发
                if (null != list && list.size() > 0) {
                    for (final ICommandControlListener controlListener : list) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            public static PatchChange changeQuickRedirect;

                            @Override
                            public void run() {
                                PatchResult proxy = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7049, new Class[0], void.class);
                                if (proxy.isSupported) {
                                    return;
                                }

                                controlListener.onCommandProcess(command, rate);
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void onCommandProcess(final Command command, final String objectName, final int msg) {
            PatchResult proxy = PatchDispatcher.proxy(new Object[]{command, objectName, msg}, this, changeQuickRedirect, false, 7033, new Class[]{Command.class, String.class, int.class}, void.class);
            if (proxy.isSupported) {
                return;
            }

            if (null != controlListeners && controlListeners.size() > 0) {
                final List<ICommandControlListener> list = controlListeners.get(commandType);
                if (null != list && list.size() > 0) {
                    for (final ICommandControlListener controlListener : list) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            public static PatchChange changeQuickRedirect;

                            @Override
                            public void run() {
                                PatchResult proxy = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7050, new Class[0], void.class);
                                if (proxy.isSupported) {
                                    return;
                                }

                                controlListener.onCommandProcess(command, objectName);
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void onCommandProcess(final Command command, final Object object, final int msg) {
            PatchResult proxy = PatchDispatcher.proxy(new Object[]{command, object, msg}, this, changeQuickRedirect, false, 7034, new Class[]{Command.class, Object.class, int.class}, void.class);
            if (proxy.isSupported) {
                return;
            }

            if (null != controlListeners && controlListeners.size() > 0) {
                final List<ICommandControlListener> list = controlListeners.get(commandType);
                if (null != list && list.size() > 0) {
                    for (final ICommandControlListener controlListener : list) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            public static PatchChange changeQuickRedirect;

                            @Override
                            public void run() {
                                PatchResult proxy = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7051, new Class[0], void.class);
                                if (proxy.isSupported) {
                                    return;
                                }

                                controlListener.onCommandProcess(command, object);
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void onCommandSuccess(final Command command, int msg) {
            // Success path for every command type except face, whose advance goes through
            // checkFaceCheck.
            PatchResult proxy = PatchDispatcher.proxy(new Object[]{command, msg}, this, changeQuickRedirect, false, 7031, new Class[]{Command.class, int.class}, void.class);
            if (proxy.isSupported) {
                return;
            }

            if (null != controlListeners && controlListeners.size() > 0) {
                final List<ICommandControlListener> list = controlListeners.get(commandType);
                if (null != list && list.size() > 0) {
                    for (final ICommandControlListener controlListener : list) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            public static PatchChange changeQuickRedirect;

                            @Override
                            public void run() {
                                PatchResult proxy = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7048, new Class[0], void.class);
                                if (proxy.isSupported) {
                                    return;
                                }

                                controlListener.onCommandSuccess(command);
                            }
                        });
                    }
                }
            }
            // 命令结束时间
            setNodeAbsoluteEndTime();
            // Kept after setNodeAbsoluteEndTime: advancing resets commandIndex to 0 at the chapter
            // end, after which the last-command test would fail and no end time would be written.
            execNextCommand();
        }

        @Override
        public void onPauseCommand(final Command command) {
            // Listeners receive this as onControlPause.
            PatchResult proxy = PatchDispatcher.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7036, new Class[]{Command.class}, void.class);
            if (proxy.isSupported) {
                return;
            }

            if (null != controlListeners && controlListeners.size() > 0) {
                final List<ICommandControlListener> list = controlListeners.get(commandType);
                if (null != list && list.size() > 0) {
                    for (final ICommandControlListener controlListener : list) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            public static PatchChange changeQuickRedirect;

                            @Override
                            public void run() {
                                PatchResult proxy = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7053, new Class[0], void.class);
                                if (proxy.isSupported) {
                                    return;
                                }

                                controlListener.onControlPause(command);
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void onResumeCommand(final Command command) {
            // Listeners receive this as onControlResume.
            PatchResult proxy = PatchDispatcher.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7035, new Class[]{Command.class}, void.class);
            if (proxy.isSupported) {
                return;
            }

            if (null != controlListeners && controlListeners.size() > 0) {
                final List<ICommandControlListener> list = controlListeners.get(commandType);
                if (null != list && list.size() > 0) {
                    for (final ICommandControlListener controlListener : list) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            public static PatchChange changeQuickRedirect;

                            @Override
                            public void run() {
                                PatchResult proxy = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7052, new Class[0], void.class);
                                if (proxy.isSupported) {
                                    return;
                                }

                                controlListener.onControlResume(command);
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void onStartCommand(final Command command) {
            // Records the tracking event first, labelled with the current chapter name, then posts
            // onControlStart and onCommandStart to each listener. It may also schedule a
            // risk-voice start.
            PatchResult proxy = PatchDispatcher.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7030, new Class[]{Command.class}, void.class);
            if (proxy.isSupported) {
                return;
            }

            //先埋点记录事件
            RecordTrack.recordEvent(RecordTrack.getCommandEventName(command), getCurrentChapterName());
            if (null != controlListeners && controlListeners.size() > 0) {
                final List<ICommandControlListener> list = controlListeners.get(commandType);
                if (null != list && list.size() > 0) {
                    for (final ICommandControlListener controlListener : list) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            public static PatchChange changeQuickRedirect;

                            @Override
                            public void run() {
                                PatchResult proxy = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7042, new Class[0], void.class);
                                if (proxy.isSupported) {
                                    return;
                                }

                                controlListener.onControlStart(command);
                                controlListener.onCommandStart(command, mContext);
                            }
                        });
                    }
                }
            }

            // 命令无引导语时，延迟500ms开启风险语音（远程录制时仅限用户执行的命令）
            if (null != command && mRiskVoiceInf != null && TextUtils.isEmpty(command.getBeforOperationVoice())
                    && TextUtils.isEmpty(command.getVoiceGuideTips())
                    && (!isRemoteRecord || (isRemoteRecord && TextUtils.equals(command.getExecuteRole(), CommonConstants.USER_TYPE)))) {
                // A new main-looper Handler and runnable are created for each qualifying command
                // and stored in the fields, so destroy can cancel the latest one.
                mRiskVoiceHandler = new Handler(Looper.getMainLooper());
                mRiskVoiceRunnable = new Runnable() {
                    public static PatchChange changeQuickRedirect;

                    @Override
                    public void run() {
                        PatchResult proxy = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7047, new Class[0], void.class);
                        if (proxy.isSupported) {
                            return;
                        }

                        DrLogger.d("COMMON", "onStartCommand|\u65e0\u5f15\u5bfc\u8bed");
                        // Calls the boolean overload with true; if showResultView ran during the
                        // 500 ms, that overload starts with the result-page status instead.
                        mRiskVoiceInf.startRiskVoice(true);
                    }
                };
                mRiskVoiceHandler.postDelayed(mRiskVoiceRunnable, 500);
            }
        }

        @Override
        public void onStopCommand(final Command command) {
            // Listeners get onCommandStop; the recognizer then saves the command with code 2.
            PatchResult proxy = PatchDispatcher.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7037, new Class[]{Command.class}, void.class);
            if (proxy.isSupported) {
                return;
            }

            if (null != controlListeners && controlListeners.size() > 0) {
                final List<ICommandControlListener> list = controlListeners.get(commandType);
                if (null != list && list.size() > 0) {
                    for (final ICommandControlListener controlListener : list) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            public static PatchChange changeQuickRedirect;

                            @Override
                            public void run() {
                                PatchResult proxy = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7054, new Class[0], void.class);
                                if (proxy.isSupported) {
                                    return;
                                }

                                controlListener.onCommandStop(command);
                            }
                        });
                    }
                }
            }

            if (null != speechRecognizeControl) {
                speechRecognizeControl.setRecognize(command, isRemoteRecord, 2);
            }
        }
    }

    /**
     * Group 0 listener for broadcastCommand.
     */
    public class BroadcastHandleListener extends BaseCommandHandleListener {

        public BroadcastHandleListener() {
            super();
            commandType = 0;
        }
    }

    /**
     * Group 4 listener for showTipCommand.
     */
    public class ShowTipHandleListener extends BaseCommandHandleListener {

        public ShowTipHandleListener() {
            super();
            commandType = 4;
        }
    }

    /**
     * Group 6 listener for tipRecordGuideCommand, including the stand-alone command from
     * execPrepareCommand.
     */
    public class TipRecordGuideListener extends BaseCommandHandleListener {

        public TipRecordGuideListener() {
            super();
            commandType = 6;
        }
    }

    /**
     * Group 5 listener that adds screen recording around file display, and the base of the
     * air-signature and local-signature listeners. Recording starts when a command starts and
     * stops on offline. On success or stop it stops only when the next command is not "17", "20"
     * or "34", so for example a file step followed by a "20" signature keeps one recording
     * running.
     */
    public class ShowFileHandleListener extends BaseCommandHandleListener {
        public static PatchChange changeQuickRedirect;

        public ShowFileHandleListener() {
            super();
            commandType = 5;
        }

        @Override
        public void onCommandOffline(Command command) {
            PatchResult proxy = PatchDispatcher.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7058, new Class[]{Command.class}, void.class);
            if (proxy.isSupported) {
                return;
            }

            // Recording is stopped before the shared offline handling runs.
            if (null != mCertificationControl) {
                mCertificationControl.stopScreenRecord();
            }
            super.onCommandOffline(command);
        }

        @Override
        public void onCommandSuccess(Command command, int msg) {
            PatchResult proxy = PatchDispatcher.proxy(new Object[]{command, msg}, this, changeQuickRedirect, false, 7056, new Class[]{Command.class, int.class}, void.class);
            if (proxy.isSupported) {
                return;
            }

            // Looked up before super.onCommandSuccess, because super advances and changes the
            // indexes getNextCommand reads.
            Command nextCommand = getNextCommand();
            if (null == nextCommand || !("17".equals(nextCommand.getCmdSecondType()) || "20".equals(nextCommand.getCmdSecondType()) || "34".equals(nextCommand.getCmdSecondType()))) {
                if (null != mCertificationControl) {
                    mCertificationControl.stopScreenRecord();
                }
            }
            super.onCommandSuccess(command, msg);
        }

        @Override
        public void onStartCommand(Command command) {
            PatchResult proxy = PatchDispatcher.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7055, new Class[]{Command.class}, void.class);
            if (proxy.isSupported) {
                return;
            }

            // Shared start handling runs first; recording starts only on API 21 and above.
            super.onStartCommand(command);
            if (null != mCertificationControl && isLollipop()) {
                mCertificationControl.startScreenRecord(isRemoteRecord);
            }
        }

        @Override
        public void onStopCommand(Command command) {
            PatchResult proxy = PatchDispatcher.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7057, new Class[]{Command.class}, void.class);
            if (proxy.isSupported) {
                return;
            }

            // Same next-command test as on success; the stop is skipped while the following step
            // also records.
            Command nextCommand = getNextCommand();
            if (null == nextCommand || !("17".equals(nextCommand.getCmdSecondType()) || "20".equals(nextCommand.getCmdSecondType()) || "34".equals(nextCommand.getCmdSecondType()))) {
                if (null != mCertificationControl) {
                    mCertificationControl.stopScreenRecord();
                }
            }
            super.onStopCommand(command);
        }
    }

    /**
     * Group 7 listener for airSignatureCommand; it inherits the screen-recording behavior of the
     * file listener.
     */
    public class ShowAirSigHandleListener extends ShowFileHandleListener {

        public ShowAirSigHandleListener() {
            super();
            commandType = 7;
        }
    }

    /**
     * Group 8 listener for localSignatureCommand, also with the file listener's screen recording.
     */
    public class LocalSignatureHandleListener extends ShowFileHandleListener {

        public LocalSignatureHandleListener() {
            super();
            commandType = 8;
        }
    }

    /**
     * Group 9 listener for waitSignCommand, with no screen recording.
     */
    public class WaitSignatureHandleListener extends BaseCommandHandleListener {

        public WaitSignatureHandleListener() {
            super();
            commandType = 9;
        }
    }

    /**
     * Group 2 listener for faceRecognizeCommand; its two face-check callbacks drive
     * checkFaceCheck.
     */
    public class FaceRecognizeListener extends BaseCommandHandleListener {

        public FaceRecognizeListener() {
            super();
            commandType = 2;
        }
    }

    /**
     * Group 1 listener for speechRecognizeCommand; both overrides hand straight to the base
     * behavior.
     */
    public class SpeechRecognizeListener extends BaseCommandHandleListener {
        public static PatchChange changeQuickRedirect;

        public SpeechRecognizeListener() {
            super();
            commandType = 1;
        }

        @Override
        public void onCommandProcess(Command command, float rate, int msg) {
            PatchResult proxy = PatchDispatcher.proxy(new Object[]{command, rate, msg}, this, changeQuickRedirect, false, 7060, new Class[]{Command.class, float.class, int.class}, void.class);
            if (proxy.isSupported) {
                return;
            }

            super.onCommandProcess(command, rate, msg);
        }

        @Override
        public void onStartCommand(Command command) {
            PatchResult proxy = PatchDispatcher.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7059, new Class[]{Command.class}, void.class);
            if (proxy.isSupported) {
                return;
            }

            super.onStartCommand(command);
        }
    }

    /**
     * Group 3 listener, shared by show-card and suspend commands through suspendCommand.
     */
    public class SuspendHandleListener extends BaseCommandHandleListener {
        public SuspendHandleListener() {
            super();
            commandType = 3;
        }
    }


}
