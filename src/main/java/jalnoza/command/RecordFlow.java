/*
 * Drives a recording session through an ordered list of chapters, each holding commands, by
 * handing each command to the controller singleton chosen by its second-type code. One
 * process-wide instance keeps the cursor (currentChapter as a list position, currentCommandIndex,
 * currentCommand) and the active controller. init must run first: it wires every controller to a
 * slot listener that relays the controller's events to chapter listeners on the UI thread. A
 * controller's success leads to playNext, which advances within or across chapters and stores
 * chapter times, while a failure leaves the cursor in place. release destroys everything and
 * clears the singleton.
 */
package jalnoza.command;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.recording.location.RecordUserRole;
import app.facecompare.FaceComparisonManager;
import app.facecompare.RecordConfigHolder;
import app.facecompare.RecordTimer;
import app.facecompare.RemoteFaceRecorder;
import app.command.listener.ChapterCommandListener;
import app.command.listener.CommandControl2;
import app.command.listener.CommandStateListener;
import app.record.core.media.speech.SpeechManager;

import com.brirovan.remoterecordersdk.ai.StreamControl;
import com.brirovan.remoterecordersdk.bean.MessageData;
import com.telravo.common.OcftCommonConstants;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.ShowFileCommandUtil;
import com.telravo.multicertification.activity.MultiRecordCertificationActivity;
import com.garnonia.base.BreakExpCallBack;
import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.http.CommonHttpRequestList;
import com.garnonia.base.http.impl.ICommonHttpRequest;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.DeviceUtil;
import com.pingan.ai.asr.znzj.RiskVoiceInterface;
import com.pingan.ai.asr.znzj.SpeechRecognizeControl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 录制流程执行类,管理动作,控制器
 */
public class RecordFlow {

    public static Map<String, Integer> codeIndexMap = new HashMap<>();
    public static RecordFlow instance = null;

    public SpeechRecognizeControl speechControl;
    public RiskVoiceInterface riskVoice;

    /**
     * Returns the shared flow. It creates one on the first call, and again on the first call after
     * release has nulled instance. The check and the assignment are not synchronized.
     */
    public static RecordFlow getInstance() {
        if (instance == null) {
            instance = new RecordFlow();
        }
        return instance;
    }

    /**
     * Static, so every RecordFlow instance shares it; init sets it and release clears it. Listener
     * dispatch casts it to Activity for runOnUiThread, and risk-voice setup casts it to
     * FragmentActivity and MultiRecordCertificationActivity, so it must be such an activity.
     */
    public static Context context;

    public static Context getContext() {
        return context;
    }

    /**
     * Defaults to true. In riskVoice's start and stop methods, manual mode (false) skips the
     * StreamControl.isStopRecord check, and in auto mode the start methods also send a sync
     * message. It is also forwarded to speechControl calls and decides whether onStartCommand
     * schedules risk voice for commands not run by USER_TYPE.
     */
    public boolean autoMode = true;

    /**
     * 所有chapter,下标不是chapterindex
     */
    public List<NodeItem> nodeList;

    public Command currentCommand;
    //当前执行的点下所有的命令，list下标不应该是chapter
    public List<Command> commands;
    /**
     * A position in nodeList, not a getChapterIndex value, and -1 until a start method or jumpTo
     * sets it. saveStartTime and saveEndTime use the same position to index RecordConfigHolder's
     * local nodes.
     */
    public int currentChapter = -1;//当前执行的点，current点
    /**
     * Assigned in init from nodes.size(). playNext and the look-ahead methods treat chapterCount -
     * 1 as the last chapter.
     */
    public int chapterCount;

    /**
     * A position in commands, and -1 before the first start. playNext resets it to 0 when a
     * chapter ends, before checking whether a next chapter exists, so after the last chapter it
     * reads 0 rather than the final index.
     */
    public int currentCommandIndex = -1;//当前执行的指令，current命令

    public boolean firstInChapter = true;
    public boolean needRestart = true;

    public boolean muted = false;
    public boolean paused = false;
    public boolean released = false;

    public HashSet skipTypes;
    public boolean inRecognize = false;

    /**
     * Builds the set lazily on the first call. Its nine codes are exactly the second types that
     * startCommand2 and restartCommand2 dispatch to a controller.
     */
    public HashSet getSkipTypes() {
        if (skipTypes == null) {
            skipTypes = new HashSet();
            skipTypes.add("11");
            skipTypes.add("12");
            skipTypes.add("13");
            skipTypes.add("14");
            skipTypes.add("17");
            skipTypes.add("32");
            skipTypes.add("33");
            skipTypes.add("20");
            skipTypes.add("41");
        }
        return skipTypes;
    }

    //判断命令类型是否不在已处理的类型中
    public boolean isUnsupportedType(String secondType) {
        // True for any second type outside getSkipTypes, that is, one for which startCommand2
        // would start no controller. For example, "17" gives false and "15" gives true.
        return !getSkipTypes().contains(secondType);
    }

    /**
     * 获得当前执行的环节
     */
    public NodeItem getCurrentNode() {
        // Returns null before the first start (currentChapter -1), on a missing or empty list, or
        // when the position lies past the end.
        if (nodeList != null && nodeList.size() > 0 && currentChapter >= 0 && currentChapter <= nodeList.size() - 1) {
            return nodeList.get(currentChapter);
        }
        return null;
    }

    //获取环节名称
    public String getCurrentPointName() {
        NodeItem currentNode = getCurrentNode();
        return currentNode != null ? currentNode.getPointName() : "";
    }

    /**
     * Chapter listeners keyed by slot. Slot listeners read getCommandsByIndex(slot), while chapter
     * start, chapter finish and AI-check events use only the first entry of getCommands(). release
     * nulls this set, and the new instance that getInstance then builds starts with an empty one.
     */
    public CommandList listenerSet = new CommandList();

    public int getChapterCount() {
        return chapterCount;
    }

    /**
     * The index is the key that slot listeners later pass to getCommandsByIndex. init gives slot 0
     * to BroadcastCommand2, 1 to speech, 2 to face, 3 to voice guide, 4 to pass, 5 to show file, 6
     * to rerecord and 7 to AirSignatureCommand2.
     */
    public boolean addChapterListener(ChapterCommandListener listener, int index) {
        return listenerSet.add(listener, index);
    }

    public Command getCommand() {
        return currentCommand;
    }

    /** The command at a chapter and command position of the node list; null when out of range. */
    public Command getCommand(int chapterPos, int commandPos) {
        if (nodeList == null || chapterPos < 0 || chapterPos >= nodeList.size()) {
            return null;
        }
        List<Command> chapterCommands = nodeList.get(chapterPos).getCommands();
        return chapterCommands == null || commandPos < 0 || commandPos >= chapterCommands.size() ? null : chapterCommands.get(commandPos);
    }

    /**
     * Looks one step ahead of the cursor without moving it. It returns the next command in the
     * current chapter, or the first command of the next chapter when the cursor sits on the
     * chapter's last command. Example: chapter 0 with 3 commands and currentCommandIndex 2 gives
     * command 0 of chapter 1; the last command of chapter chapterCount - 1 gives null. The next
     * chapter must hold at least one command.
     */
    public Command getNextCommand() {
        if (nodeList != null && commands != null) {
            if (currentCommandIndex >= commands.size() - 1) {
                if (currentChapter >= chapterCount - 1) {
                    return null;
                } else {
                    return nodeList.get(currentChapter + 1).getCommands().get(0);
                }
            } else {
                return commands.get(currentCommandIndex + 1);
            }
        }
        return null;
    }

    //在给定的环节列表中查找指定位置之后的下一个命令
    public Command getNextCommand(int chapterPos, int commandPos, List<NodeItem> nodes) {
        // Same look-ahead as the no-argument form, but from an explicit position in the given
        // list, with nodes.size() - 1 as the last chapter instead of chapterCount. chapterPos must
        // be a valid position in nodes, and a chapter without a command list yields null.
        List<Command> chapterCommands = nodes.get(chapterPos).getCommands();
        if (chapterCommands == null) {
            return null;
        }
        if (commandPos >= chapterCommands.size() - 1) {
            if (chapterPos >= nodes.size() - 1) {
                return null;
            }
            int nextChapter = chapterPos + 1;
            if (nextChapter >= 0 && nextChapter < nodes.size()) {
                return nodes.get(nextChapter).getCommands().get(0);
            }
            return null;
        }
        int nextCommand = commandPos + 1;
        if (chapterCommands.get(nextCommand) == null) {
            return null;
        }
        return chapterCommands.get(nextCommand);
    }

    //在当前环节列表中查找指定位置之后的下一个命令
    public Command getNextCommand(int chapterPos, int commandPos) {
        // The outer check requires chapterPos inside nodeList and commandPos inside that chapter's
        // commands, otherwise it returns null. Unlike the three-argument form, it takes the last
        // chapter from chapterCount. Example: chapterPos 1 and commandPos 4 in a five-command
        // chapter return the first command of chapter 2, or null when chapterCount is 2.
        if (nodeList.size() > chapterPos && nodeList.get(chapterPos).getCommands().size() > commandPos) {
            List<Command> chapterCommands = nodeList.get(chapterPos).getCommands();
            if (nodeList != null && chapterCommands != null) {
                if (commandPos >= chapterCommands.size() - 1) {
                    if (chapterPos >= chapterCount - 1) {
                        return null;
                    }
                    int nextChapter = chapterPos + 1;
                    if (nextChapter >= 0 && nextChapter < nodeList.size()) {
                        return nodeList.get(nextChapter).getCommands().get(0);
                    }
                    return null;
                }
                int nextCommand = commandPos + 1;
                if (chapterCommands.get(nextCommand) == null) {
                    return null;
                }
                return chapterCommands.get(nextCommand);
            }
        }
        return null;
    }

    /**
     * When false, the click-driven start message and the stop message also carry canClick ("1" on
     * start, "0" on stop). When true, that flag is left unset.
     */
    public boolean riskVoiceOn = false;

    public void setRiskVoiceOn(boolean riskVoiceOn) {
        this.riskVoiceOn = riskVoiceOn;
    }

    public SpeechRecognizeControl getSpeechRecognizer() {
        return speechControl;
    }

    public RiskVoiceInterface getRiskVoiceInterface() {
        return riskVoice;
    }

    /**
     * The face recorder that the slot 5 and slot 7 listeners resume when their command goes
     * offline or stops.
     */
    public RemoteFaceRecorder listener;

    /**
     * Entries gathered during a chapter. playNext sends them through requestIdentification when
     * the chapter's last command finishes, and release empties the list.
     */
    public List<Map<String, Object>> identificationList = new ArrayList<>();

    public void setListener(RemoteFaceRecorder listener) {
        this.listener = listener;
    }

    /**
     * Volatile flag that init clears and onResume sets. While it is set, risk-voice starts use op
     * "3": startRiskVoice(boolean...) issues an extra "3" start first, and opRiskVoiceByMsg picks
     * "3" over "0".
     */
    public volatile boolean stopped = false;
    public Runnable riskRunnable;
    public Handler riskHandler;

    /**
     * Must run before any start method. It fixes the static context, builds speechControl and
     * wires each command singleton to its slot listener. riskVoice is built only when
     * CommonConstants.getAiCheckByIndex(4) is true; otherwise it stays null and every riskVoice
     * guard below skips. The cursor is reset to -1/-1 with no current command list, so
     * getCurrentNode returns null until startFirstChapter, startChapter or jumpTo runs.
     */
    public void init(Context _context,
                     List<NodeItem> nodes,
                     BreakExpCallBack breakExpCallBack) {
        this.context = _context;
        this.stopped = false;
        speechControl = new SpeechRecognizeControl(_context, breakExpCallBack);
        /*驾机语音指令初始化***/
        if (CommonConstants.getAiCheckByIndex(4)) {
            initRiskVoice(_context, breakExpCallBack);
        }
        // An exception from any getInstance or setCommandListener call stops the remaining wiring
        // but is only printed. Later controllers can therefore stay null while the node list is
        // still installed below.
        try {
            broadcastCommand = BroadcastCommand2.getInstance(_context);
            broadcastCommand.setCommandListener(new ZeroSlotListener());

            passCommand = PassCommand.getInstance(_context);
            passCommand.setCommandListener(new FourthSlotListener());

            rerecordCommand = RerecordPromptCommand.getInstance(_context);
            rerecordCommand.setCommandListener(new SixthSlotListener());

            voiceGuideCommand = VoiceGuideCommand.getInstance(_context);
            voiceGuideCommand.setCommandListener(new ThirdSlotListener());

            speechCommand = SpeechRecognizeCommand2.getInstance(_context);
            speechCommand.setCommandListener(new FirstSlotListener());

            faceCommand = FaceRecognizeCommand2.getInstance(_context);
            faceCommand.setCommandListener(new SecondSlotListener());

            showFileCommand = ShowFileCommand2.getInstance3(_context);
            showFileCommand.setCommandListener(new FifthSlotListener());

            jalnoZaCommand = AirSignatureCommand2.getInstance2(_context);
            jalnoZaCommand.setCommandListener(new SeventhSlotListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Collections.synchronizedList wraps the caller's list rather than copying it, so
        // release's nodeList.clear() also empties the list that was passed in.
        nodeList = Collections.synchronizedList(nodes);
        chapterCount = nodes.size();

        commands = null;
        currentCommand = null;
        currentChapter = -1;
        currentCommandIndex = -1;
    }

    /**
     * Registers speechControl as a lifecycle observer of the activity, then builds riskVoice.
     * riskVoice's methods read currentCommand, autoMode, stopped and riskVoiceOn when they are
     * called, not when they are built. Sync messages reach the activity through sendMessage2 with
     * type "35".
     */
    public final void initRiskVoice(Context tcontext, BreakExpCallBack breakExpCallBack) {
        ((FragmentActivity) tcontext).getLifecycle().addObserver(speechControl);
        riskVoice = new RiskVoiceInterface() {
            // When stopped is set, it first runs the String overload with op "3" and then still
            // continues with the normal start using "1". The normal start runs in manual mode, or
            // in auto mode while StreamControl.isStopRecord is false. The activity is told only in
            // auto mode, for a current command whose second type is not "11", and only when b[0]
            // is true; empty or missing varargs send nothing.
            @Override
            public void startRiskVoice(boolean... b) {
                if (stopped)
                    startRiskVoice("3");

                if (speechControl != null && (!autoMode || (autoMode && !StreamControl.isStopRecord))) {
                    speechControl.startRiskVoice(currentCommand, autoMode, "1");
                    //自动录制才会传递录制与APP协处理进行同步
                    if (autoMode && currentCommand != null && !"11".equals(currentCommand.getCmdSecondType())) {
                        if (b != null && b.length > 0 && b[0]) {
                            MessageData.RiskVoiceAndIsClickAction riskVoiceAndIsClickAction = new MessageData.RiskVoiceAndIsClickAction();
                            riskVoiceAndIsClickAction.setIsOn("1");
                            if (!riskVoiceOn)
                                riskVoiceAndIsClickAction.setCanClick("1");
                            ((MultiRecordCertificationActivity) tcontext).sendMessage2(riskVoiceAndIsClickAction, "35", "", "", null);
                        }
                    }
                }
            }

            // Starts with the given op under the same mode and isStopRecord gate. In auto mode it
            // reports isOn "1" when a command is current, and also for op "3" when no command is
            // current. It never sets canClick.
            @Override
            public void startRiskVoice(String op) {
                if (speechControl != null && (!autoMode || (autoMode && !StreamControl.isStopRecord))) {
                    speechControl.startRiskVoice(currentCommand, autoMode, op);
                    if (autoMode && (currentCommand != null || TextUtils.equals(op, "3"))) {
                        //自动录制才会传递录制与APP协处理进行同步
                        MessageData.RiskVoiceAndIsClickAction riskVoiceAndIsClickAction = new MessageData.RiskVoiceAndIsClickAction();
                        riskVoiceAndIsClickAction.setIsOn("1");
                        ((MultiRecordCertificationActivity) tcontext).sendMessage2(riskVoiceAndIsClickAction, "35", "", "", null);
                    }
                }
            }

            // Stops with op "0" under the same gate. Unlike the start methods, it also sends the
            // isOn "0" message in manual mode.
            @Override
            public void stopRiskVoice() {
                if (speechControl != null && (!autoMode || (autoMode && !StreamControl.isStopRecord))) {
                    speechControl.stopRiskVoice(currentCommand, autoMode, "0");
                    MessageData.RiskVoiceAndIsClickAction riskVoiceAndIsClickAction = new MessageData.RiskVoiceAndIsClickAction();
                    riskVoiceAndIsClickAction.setIsOn("0");
                    if (!riskVoiceOn)
                        riskVoiceAndIsClickAction.setCanClick("0");
                    ((MultiRecordCertificationActivity) tcontext).sendMessage2(riskVoiceAndIsClickAction, "35", "", "", null);
                }
            }

            // Handles an on/off request that arrives by message. Its start calls pass true as the
            // mode, it skips the isStopRecord gate, and it sends nothing back. For op "1", a
            // current command not run by USER_TYPE with banAction "1" starts with "3" when stopped
            // and "0" otherwise. Every other case, including no current command, starts with "1".
            // Op "0" stops, and other values do nothing.
            @Override
            public void opRiskVoiceByMsg(String op) {
                DrLogger.d("COMMON", "opRiskVoiceByMsg|接收到消息 op=" + op);
                if (speechControl != null) {
                    if (TextUtils.equals("1", op)) {
                        if (currentCommand != null && !TextUtils.equals(currentCommand.getExecuteRole(), CommonConstants.USER_TYPE) && "1".equals(currentCommand.getBanAction())) {
                            if (stopped) {
                                speechControl.startRiskVoice(currentCommand, true, "3");
                            } else {
                                speechControl.startRiskVoice(currentCommand, true, "0");
                            }
                        } else {
                            speechControl.startRiskVoice(currentCommand, true, "1");
                        }
                    } else if (TextUtils.equals("0", op)) {
                        speechControl.stopRiskVoice(currentCommand, autoMode, "0");
                    }
                }
            }
        };
    }

    //播放下一个环节
    public void playNext() {
        // Only the default user type advances the flow; other roles return without moving the
        // cursor. Nothing happens before a chapter's commands are loaded.
        if (!RecordUserRole.getInstance().isDefaultUserType()) return;
        if (nodeList == null || commands == null) {
            return;
        }
        // At the chapter's last command the cursor wraps to 0 before the chapter switch; otherwise
        // the next command in the same chapter starts. Example: with 3 commands, index 2 ends the
        // chapter, while index 1 moves to 2 and starts it through startCurrent.
        if (currentCommandIndex >= commands.size() - 1) {
            currentCommandIndex = 0;
            if (identificationList != null && identificationList.size() > 0) {
                requestIdentification();
            }
            if (listenerSet != null && listenerSet.getSize() > 0) {
                List<ChapterCommandListener> listeners = listenerSet.getCommands();
                if (listeners != null && listeners.size() > 0) {
                    // Captured now because currentChapter is incremented below before the posted
                    // runnable runs, and the finish event must name the chapter that just ended.
                    final int finishedChapter = currentChapter;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listeners.get(0).onChapterFinished(nodeList.get(finishedChapter), finishedChapter, context);
                        }
                    });
                }
            }
            // On the last chapter the flow stops here, with currentCommandIndex already 0 and no
            // chapter start or new command.
            if (currentChapter >= chapterCount - 1) {
                return;
            }
            ++currentChapter;

            if (listenerSet != null && listenerSet.getSize() > 0) {
                List<ChapterCommandListener> listeners = listenerSet.getCommands();
                if (listeners != null && listeners.size() > 0) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the UI thread and reads currentChapter when it runs, after
                            // the increment, so the start time and onChapterStart both go to the
                            // new chapter.
                            saveStartTime();
                            listeners.get(0).onChapterStart(nodeList.get(currentChapter), currentChapter);
                        }
                    });
                }
            }

            // Runs at once, while the listener events above may still be queued on the UI thread.
            // startChapter loads the new chapter's commands and starts command 0.
            startChapter(currentChapter);
        } else {
            ++currentCommandIndex;
            startCurrent();
        }
    }

    //录制结束添加最后一个点
    public void startEndCommand() {
        // Builds a command of second type "41" and starts it through startCommand2 without
        // touching the cursor or currentCommand, so rerecordCommand becomes the active controller.
        Command command = new Command();
        command.setCmdCode("1");
        command.setCmdSecondType("41");
        startCommand2(command, null);
    }

    /**
     * Both notify methods act on the controller that startCommand2 or restartCommand2 picked last.
     * Before the first start or after release, commandControl is null and nothing happens.
     */
    public void notifyPassed() {
        if (commandControl != null) {
            commandControl.passCommand();
        }
    }

    public void notifyFailed() {
        if (commandControl != null) {
            commandControl.failedCommand();
        }
    }

    //重新从当前command开始播放
    public void restartCurrent() {
        // Same as startCurrent but dispatched through restartCommand2, so the controller's
        // restartCommand runs, or a fresh start-and-pass for "12". currentCommandIndex must
        // already point into commands.
        if (commands == null || commands.get(currentCommandIndex) == null) {
            return;
        }
        firstInChapter = true;
        needRestart = true;
        currentCommand = commands.get(currentCommandIndex);
        restartCommand2(currentCommand, null);
    }

    /**
     * 重置从chapterIndex下，commandIdnex后的所有命令是否重传的状态
     */
    public void resetReStart(int chapterIndex, int commandIndex) {
        // Matches chapters by getChapterIndex, not by list position. In the matching chapter,
        // commands from commandIndex onward are cleared; in every chapter with a larger
        // chapterIndex, all commands are cleared. Example: (2, 1) clears commands 1 and later of
        // chapter 2 and all commands of chapters 3 and 4, while chapter 1 and command 0 of chapter
        // 2 keep their flag.
        if (nodeList != null) {
            NodeItem chapter = null;
            List<Command> chapterCommands = null;
            for (int j = 0; j < nodeList.size(); j++) {
                chapter = nodeList.get(j);
                if (chapter != null) {
                    if (chapterIndex == chapter.getChapterIndex()) {
                        chapterCommands = chapter.getCommands();
                        if (chapterCommands != null) {
                            for (int i = 0; i < chapterCommands.size(); i++) {
                                if (i >= commandIndex)
                                    chapterCommands.get(i).setReStartCommand(false);
                            }
                        }
                    } else if (chapterIndex < chapter.getChapterIndex()) {
                        chapterCommands = chapter.getCommands();
                        if (chapterCommands != null) {
                            for (int i = 0; i < chapterCommands.size(); i++) {
                                chapterCommands.get(i).setReStartCommand(false);
                            }
                        }
                    }
                }
                chapter = null;
                chapterCommands = null;
            }
        }
    }

    //从当前command开始播放
    public void startCurrent() {
        // Re-reads the command at currentCommandIndex and starts it. playNext uses it after
        // stepping within a chapter. It sets firstInChapter to true, whereas startChapter sets it
        // to false.
        if (commands == null || commands.get(currentCommandIndex) == null) {
            return;
        }
        firstInChapter = true;
        needRestart = true;
        currentCommand = commands.get(currentCommandIndex);
        startCommand2(currentCommand, null);
    }

    //重新开始点录制
    public void startChapter(int c) {
        // The flags are set before the range check, so an out-of-range c still changes
        // firstInChapter and needRestart but not the cursor. The chapter must hold at least one
        // command, since command 0 is started directly. No chapter listener is told here; playNext
        // posts those events itself.
        if (nodeList == null) {
            return;
        }

        firstInChapter = false;
        needRestart = true;
        if (c < 0 || c >= nodeList.size()) return;
        currentChapter = c;
        currentCommandIndex = 0;
        commands = nodeList.get(c).getCommands();
        currentCommand = commands.get(currentCommandIndex);
        startCommand2(currentCommand, null);
    }

    //从第一个环节开始录制
    public void startFirstChapter() {
        // Puts the cursor on command 0 of list position 0 and sets OcftCommonConstants.recordState
        // to "4". Unlike playNext, it stores the start time and fires onChapterStart on the
        // calling thread, before the first command starts.
        if (nodeList != null && nodeList.size() > 0) {
            OcftCommonConstants.recordState = "4";
            firstInChapter = true;
            needRestart = true;
            currentChapter = 0;
            currentCommandIndex = 0;
            commands = nodeList.get(0).getCommands();
            currentCommand = commands.get(currentCommandIndex);
            if (listenerSet != null && listenerSet.getSize() > 0) {
                List<ChapterCommandListener> listeners = listenerSet.getCommands();
                if (listeners != null && listeners.size() > 0) {
                    saveStartTime();
                    listeners.get(0).onChapterStart(nodeList.get(currentChapter), currentChapter);
                }
            }
            startCommand2(currentCommand, null);
        }
    }

    /**
     * One controller per command family, each a singleton fetched in init. release destroys every
     * one of them.
     */
    public BroadcastCommand2 broadcastCommand;
    public PassCommand passCommand;
    public SpeechRecognizeCommand2 speechCommand;
    public FaceRecognizeCommand2 faceCommand;
    public VoiceGuideCommand voiceGuideCommand;
    public RerecordPromptCommand rerecordCommand;
    public ShowFileCommand2 showFileCommand;
    public AirSignatureCommand2 jalnoZaCommand;
    /**
     * The active controller. The previous one is stopped on each dispatch, an unknown second type
     * leaves it unchanged, and release nulls it.
     */
    public CommandControl2 commandControl;

    /**
     * Relays one controller's lifecycle events to the chapter listeners registered under slot,
     * posting each call to the UI thread through the static context; AI-check results are the
     * exception. Besides relaying, start may schedule risk voice, success stores the end time and
     * advances the flow, failure stores the end time only, and stop and offline report to
     * speechControl.
     */
    public class BaseCommandListener implements CommandStateListener {
        /**
         * Each subclass constructor sets this to its controller's slot. The default 0 is the
         * broadcast slot.
         */
        public int slot = 0;

        @Override
        public void onStartCommand(Command command) {
            // Records a tracking event named from the command, with the current point name, before
            // any listener is told.
            RecordTrack.recordEvent(RecordTrack.getCommandEventName(command), getCurrentPointName());
            if (listenerSet != null && listenerSet.getSize() > 0) {
                List<ChapterCommandListener> listeners = listenerSet.getCommandsByIndex(slot);
                if (listeners != null && listeners.size() > 0) {
                    for (ChapterCommandListener listener : listeners) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onControlStart(command);
                                listener.onCommandStart(command, context);
                            }
                        });
                    }
                }
            }
            //判断是否为工作人员无明引语音，或者由声音引导的引导语
            if (command != null && riskVoice != null)
                if (TextUtils.isEmpty(command.getBeforOperationVoice()) && TextUtils.isEmpty(command.getVoiceGuideTips())) {
                    // Risk voice is scheduled only for commands with neither a before-operation
                    // voice nor voice-guide tips: in manual mode for any role, and in auto mode
                    // only when the executor is USER_TYPE. After 500 ms on the main looper, it
                    // calls riskVoice.startRiskVoice(true).
                    if (!autoMode || (autoMode && TextUtils.equals(command.getExecuteRole(), CommonConstants.USER_TYPE))) {
                        // One handler is kept and a new runnable replaces the field on each command
                        // start. release removes every pending callback of that handler.
                        if (riskHandler == null) {
                            riskHandler = new Handler(Looper.getMainLooper());
                        }
                        riskRunnable = new Runnable() {
                            @Override
                            public void run() {
                                DrLogger.d("COMMON", "onStartCommand|无引导语");
                                riskVoice.startRiskVoice(true);
                            }
                        };
                        riskHandler.postDelayed(riskRunnable, 500);
                    }
                }
        }


        /**
         * The three process overloads forward progress as a float, a String or an Object to the
         * slot's listeners. The trailing int is not passed on.
         */
        @Override
        public void onCommandProcess(Command command, float f, int i) {
            if (listenerSet != null && listenerSet.getSize() > 0) {
                List<ChapterCommandListener> listeners = listenerSet.getCommandsByIndex(slot);
                if (listeners != null && listeners.size() > 0) {
                    for (ChapterCommandListener listener : listeners) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onCommandProcess(command, f);
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void onCommandProcess(Command command, String s, int i) {
            if (listenerSet != null && listenerSet.getSize() > 0) {
                List<ChapterCommandListener> listeners = listenerSet.getCommandsByIndex(slot);
                if (listeners != null && listeners.size() > 0) {
                    for (ChapterCommandListener listener : listeners) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onCommandProcess(command, s);
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void onCommandProcess(Command command, Object obj, int i) {
            if (listenerSet != null && listenerSet.getSize() > 0) {
                List<ChapterCommandListener> listeners = listenerSet.getCommandsByIndex(slot);
                if (listeners != null && listeners.size() > 0) {
                    for (ChapterCommandListener listener : listeners) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onCommandProcess(command, obj);
                            }
                        });
                    }
                }
            }
        }

        /**
         * Pause and resume map only to onControlPause and onControlResume; flow state does not
         * change.
         */
        @Override
        public void onPauseCommand(Command command) {
            if (listenerSet != null && listenerSet.getSize() > 0) {
                List<ChapterCommandListener> listeners = listenerSet.getCommandsByIndex(slot);
                if (listeners != null && listeners.size() > 0) {
                    for (ChapterCommandListener listener : listeners) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onControlPause(command);
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void onResumeCommand(Command command) {
            if (listenerSet != null && listenerSet.getSize() > 0) {
                List<ChapterCommandListener> listeners = listenerSet.getCommandsByIndex(slot);
                if (listeners != null && listeners.size() > 0) {
                    for (ChapterCommandListener listener : listeners) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onControlResume(command);
                            }
                        });
                    }
                }
            }
        }

        /**
         * Order matters: saveEndTime runs while currentCommandIndex still points at the finished
         * command, so it records the chapter end only if that was the chapter's last command, and
         * playNext then moves the cursor. The listener calls are only posted, so they may run
         * after playNext has started the next command.
         */
        @Override
        public void onCommandSuccess(Command command, int i) {
            if (listenerSet != null && listenerSet.getSize() > 0) {
                List<ChapterCommandListener> listeners = listenerSet.getCommandsByIndex(slot);
                if (listeners != null && listeners.size() > 0) {
                    for (ChapterCommandListener listener : listeners) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onCommandSuccess(command);
                            }
                        });
                    }
                }
            }
            saveEndTime();
            playNext();
        }

        /**
         * Notifies the listeners and stores the chapter end time under the same last-command rule,
         * but does not call playNext. The cursor stays on the failed command until restartCurrent,
         * cancelCommand, jumpTo or another start moves it.
         */
        @Override
        public void onCommandFailed(Command command, String error, String traceId, int stepCount) {
            if (listenerSet != null && listenerSet.getSize() > 0) {
                List<ChapterCommandListener> listeners = listenerSet.getCommandsByIndex(slot);
                if (listeners != null && listeners.size() > 0) {
                    for (ChapterCommandListener listener : listeners) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onCommandFailed(command, error, traceId);
                            }
                        });
                    }
                }
            }
            saveEndTime();
        }

        /**
         * After notifying, it passes the stopped command to speechControl.setRecognize with code
         * 2. Offline uses 5, recognizeCurrent uses 4 and recognizeAt uses 6.
         */
        @Override
        public void onStopCommand(Command command) {
            if (listenerSet != null && listenerSet.getSize() > 0) {
                List<ChapterCommandListener> listeners = listenerSet.getCommandsByIndex(slot);
                if (listeners != null && listeners.size() > 0) {
                    for (ChapterCommandListener listener : listeners) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onCommandStop(command);
                            }
                        });
                    }
                }
            }
            if (speechControl != null) {
                speechControl.setRecognize(command, autoMode, 2);
            }
        }

        /**
         * Offline sends both onCommandStop and onControlStop to each listener, then reports code
         * 5.
         */
        @Override
        public void onCommandOffline(Command command) {
            if (listenerSet != null && listenerSet.getSize() > 0) {
                List<ChapterCommandListener> listeners = listenerSet.getCommandsByIndex(slot);
                if (listeners != null && listeners.size() > 0) {
                    for (ChapterCommandListener listener : listeners) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onCommandStop(command);
                                listener.onControlStop(command);
                            }
                        });
                    }
                }
            }
            if (speechControl != null) {
                speechControl.setRecognize(command, autoMode, 5);
            }
        }

        /**
         * Ignores slot: the result goes only to the first listener of getCommands(), on the UI
         * thread.
         */
        @Override
        public void onAiCheckResult(int commandId, int errorType, QualityResult.AIResult rst, MessageData.SerialCallback callback) {
            if (listenerSet != null && listenerSet.getSize() > 0) {
                List<ChapterCommandListener> listeners = listenerSet.getCommands();
                if (listeners != null && listeners.size() > 0) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listeners.get(0).onAiCheckResult(commandId, errorType, rst, callback);
                        }
                    });
                }
            }
        }
    }

    /**
     * Each slot subclass fixes its slot number in its constructor. init pairs this one with
     * BroadcastCommand2.
     */
    public class ZeroSlotListener extends BaseCommandListener {

        public ZeroSlotListener() {
            slot = 0;
        }

    }

    public class FirstSlotListener extends BaseCommandListener {

        public FirstSlotListener() {
            slot = 1;
        }

        @Override
        public void onCommandProcess(Command command, float f, int i) {
            super.onCommandProcess(command, f, i);
        }

        @Override
        public void onStartCommand(Command command) {
            super.onStartCommand(command);
        }
    }

    public class SecondSlotListener extends BaseCommandListener {

        public SecondSlotListener() {
            slot = 2;
        }

    }

    public class ThirdSlotListener extends BaseCommandListener {

        public ThirdSlotListener() {
            slot = 3;
        }

    }

    public class FourthSlotListener extends BaseCommandListener {

        public FourthSlotListener() {
            slot = 4;
        }

    }

    public class FifthSlotListener extends BaseCommandListener {

        public FifthSlotListener() {
            slot = 5;
        }

        @Override
        public void onStartCommand(Command command) {
            super.onStartCommand(command);
        }

        @Override
        public void onCommandOffline(Command command) {
            // Going offline resumes the face recorder before the normal offline handling runs.
            if (listener != null) {
                listener.resume();
            }
            super.onCommandOffline(command);
        }

        @Override
        public void onStopCommand(Command command) {
            // The look-ahead uses the flow cursor, not the command argument. The recorder is
            // resumed unless the next command is another "17", and it is also resumed at the end
            // of the flow, where getNextCommand returns null. Example: a "17" followed by a "17"
            // leaves the recorder as it is, while one followed by an "11" resumes it.
            Command nextCommand = getNextCommand();
            boolean isOffline = (nextCommand == null || !"17".equals(nextCommand.getCmdSecondType()));
            if (isOffline && listener != null) {
                listener.resume();
            }
            super.onStopCommand(command);
        }
    }

    public class SixthSlotListener extends BaseCommandListener {

        public SixthSlotListener() {
            slot = 6;
        }

    }

    public class SeventhSlotListener extends BaseCommandListener {

        public SeventhSlotListener() {
            slot = 7;
        }

        @Override
        public void onStartCommand(Command command) {
            super.onStartCommand(command);
        }

        @Override
        public void onCommandOffline(Command command) {

            if (listener != null) {
                listener.resume();
            }
            super.onCommandOffline(command);
        }

        @Override
        public void onStopCommand(Command command) {
            // Applies the same resume rule as the slot 5 listener to commands run by
            // AirSignatureCommand2.
            Command nextCommand = getNextCommand();
            boolean isOffline = (nextCommand == null || !"17".equals(nextCommand.getCmdSecondType()));
            if (isOffline && listener != null) {
                listener.resume();
            }
            super.onStopCommand(command);
        }
    }

    public interface CommandCallback {

    }

    /**
     * Uses the request registered under "23". The list is copied into the request map first, so
     * clearing the field keeps the entries being sent. When no request is registered, the entries
     * stay for the next chapter end.
     */
    public void requestIdentification() {
        ICommonHttpRequest iCommonHttpRequest = CommonHttpRequestList.getInstance().getCommonHttpRequest("23");
        Map<String, Object> map = new HashMap<>();
        map.put("identificationList", new ArrayList<>(identificationList));
        if (iCommonHttpRequest != null) {
            identificationList.clear();
            iCommonHttpRequest.startHttpRequest(map);
        }
    }

    /**
     * Marks the flow stopped, which makes later risk-voice starts use op "3". If riskVoice exists,
     * it restarts risk voice with "3" in manual mode, or in auto mode unless
     * CommonConstants.ANDROID_RESUME_BTN is "0".
     */
    public void onResume() {
        stopped = true;
        if (speechControl != null && riskVoice != null && (!autoMode || (!"0".equals(CommonConstants.ANDROID_RESUME_BTN) && autoMode))) {
            riskVoice.startRiskVoice("3");
        }
    }

    /**
     * 停止执行当前命令
     */
    public void stopCurrent() {
        if (commandControl != null) {
            commandControl.stopCommand();
        }
    }

    /**
     * 停止语音播报并下线当前命令
     */
    public void offlineCurrent() {
        // Speech is stopped only when a command is current and SpeechManager.peekInstance returns
        // an instance; the active controller is then taken offline.
        if (currentCommand != null && SpeechManager.peekInstance() != null) {
            SpeechManager.peekInstance().stopSpeaking();
        }
        if (commandControl != null) {
            commandControl.offlineCommand();
        }
    }

    /**
     * 开始执行命令
     */
    public void startCommand2(Command command, CommandCallback callback) {
        // Always stops the previous controller first, then picks a controller by second type and
        // starts it. "12" is started and passed at once, and "33" calls
        // FaceComparisonManager.resetAll before speech recognition starts. An unknown type stops
        // the old controller but leaves commandControl pointing at it. The second type must be
        // non-null, since a switch on a null String throws NullPointerException.
        if (commandControl != null) {
            commandControl.stopCommand();
        }
        switch (command.getCmdSecondType()) {
            case "11":
                commandControl = broadcastCommand;
                broadcastCommand.startCommand(command);
                break;
            case "12":
                commandControl = passCommand;
                passCommand.startCommand(command);
                passCommand.passCommand();
                break;
            case "13":
            case "14":
                commandControl = voiceGuideCommand;
                voiceGuideCommand.startCommand(command);
                break;
            case "17":
                commandControl = showFileCommand;
                showFileCommand.startCommand(command);
                break;
            case "20":
                commandControl = jalnoZaCommand;
                jalnoZaCommand.startCommand(command);
                break;
            case "32":
                commandControl = faceCommand;
                faceCommand.startCommand(command);
                break;
            case "33":
                FaceComparisonManager.getInstance(context).resetAll();
                commandControl = speechCommand;
                speechCommand.startCommand(command);
                break;
            case "41":
                commandControl = rerecordCommand;
                rerecordCommand.startCommand(command);
                break;
            default:
                break;
        }
    }

    /**
     * 重新开始执行命令
     */
    public void restartCommand2(Command command, CommandCallback callback) {
        // Mirrors startCommand2 but calls restartCommand. "12" still goes through startCommand and
        // passCommand, and "33" calls FaceComparisonManager.reset rather than resetAll.
        if (commandControl != null) {
            commandControl.stopCommand();
        }
        switch (command.getCmdSecondType()) {
            case "11":
                commandControl = broadcastCommand;
                broadcastCommand.restartCommand(command);
                break;
            case "12":
                commandControl = passCommand;
                passCommand.startCommand(command);
                passCommand.passCommand();
                break;
            case "13":
            case "14":
                commandControl = voiceGuideCommand;
                voiceGuideCommand.restartCommand(command);
                break;
            case "17":
                commandControl = showFileCommand;
                showFileCommand.restartCommand(command);
                break;
            case "20":
                commandControl = jalnoZaCommand;
                jalnoZaCommand.restartCommand(command);
                break;
            case "32":
                commandControl = faceCommand;
                faceCommand.restartCommand(command);
                break;
            case "33":
                FaceComparisonManager.getInstance(context).reset();
                commandControl = speechCommand;
                speechCommand.restartCommand(command);
                break;
            case "41":
                commandControl = rerecordCommand;
                rerecordCommand.restartCommand(command);
                break;
            default:
                break;
        }
    }

    /**
     * Passes data to the active controller; nothing happens when no controller is active.
     */
    public void resumeCommand(Object data) {
        if (commandControl != null) {
            commandControl.resumeCommand(data);
        }
    }

    /**
     * 记录当前命令的结束时间并发起识别
     */
    public void recognizeCurrent() {
        // Stamps the current command's stop time from RecordTimer, then reports it with code 4 and
        // mode true, whatever autoMode is. currentCommand must be set whenever speechControl
        // exists.
        if (speechControl != null) {
            currentCommand.setCommandStopTime(RecordTimer.getInstance().getTimeText());
            speechControl.setRecognize(currentCommand, true, 4);
        }
    }

    /**
     * ci is a getChapterIndex value and co a position in that chapter's commands. Only the first
     * chapter whose index matches and whose list holds co is reported, with code 6; nothing is
     * reported when none does. Example: (3, 0) reports the first command of the chapter whose
     * getChapterIndex() is 3.
     */
    public void recognizeAt(int ci, int co) {
        if (speechControl != null && nodeList != null) {
            for (int i = 0; i < nodeList.size(); i++) {
                NodeItem chapter = nodeList.get(i);
                if (chapter != null && ci == chapter.getChapterIndex()) {
                    List<Command> cmds = chapter.getCommands();
                    if (cmds != null && co >= 0 && co < cmds.size()) {
                        Command cmd = cmds.get(co);
                        speechControl.setRecognize(cmd, autoMode, 6);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Cancels the active controller with the reason, then advances through playNext, which still
     * moves only for the default user type.
     */
    public void cancelCommand(String reason) {
        if (commandControl != null) {
            commandControl.cancelCommand(reason);
        }
        playNext();
    }

    /**
     * release
     */
    public void release() {
        // Nulled first so that no later notify, stop or resume call reaches a controller that is
        // about to be destroyed.
        commandControl = null;
        if (broadcastCommand != null) {
            broadcastCommand.destroyCommand();
        }
        if (passCommand != null) {
            passCommand.destroyCommand();
        }
        if (speechCommand != null) {
            speechCommand.destroyCommand();
        }
        if (faceCommand != null) {
            faceCommand.destroyCommand();
        }
        if (voiceGuideCommand != null) {
            voiceGuideCommand.destroyCommand();
        }
        if (rerecordCommand != null) {
            rerecordCommand.destroyCommand();
        }
        if (showFileCommand != null) {
            showFileCommand.destroyCommand();
        }
        if (jalnoZaCommand != null) {
            jalnoZaCommand.destroyCommand();
        }
        // The listener set, node list and current command list are cleared and dropped. Clearing
        // nodeList empties the list that was passed to init, because the synchronized wrapper
        // shares it.
        if (listenerSet != null) {
            listenerSet.clear();
            listenerSet = null;
        }
        if (nodeList != null) {
            nodeList.clear();
            nodeList = null;
        }
        if (commands != null) {
            commands.clear();
            commands = null;
        }

        if (identificationList != null) {
            identificationList.clear();
        }

        // Pending risk-voice callbacks are removed only when a runnable was ever created; the
        // handler reference is dropped either way.
        if (riskHandler != null) {
            if (riskRunnable != null) {
                DrLogger.i("COMMON", "mRiskVoiceHandler.removeCallbacks()");
                riskHandler.removeCallbacksAndMessages(null);
            }
            riskHandler = null;
        }
        ShowFileCommandUtil.getInstance().toRelease();

        // With the static context and instance cleared, the next getInstance returns a new flow
        // that needs init again.
        context = null;
        instance = null;
    }

    /**
     * 利用跳转接口改动环节,由节点坐标决定
     */
    public void jumpTo(String cs, String cmd) {
        // Both arguments are parsed as integers, and a parse failure returns silently. cs is
        // matched against getChapterIndex, and the match's list position becomes currentChapter.
        // Chapter listeners and start times are not touched.
        if (nodeList == null) {
            DrLogger.i("RECORDING", "mChapterList is null");
            return;
        }
        int ci, co;
        try {
            ci = Integer.parseInt(cs);
            co = Integer.parseInt(cmd);
        } catch (Exception e) {
            return;
        }
        for (int i = 0; i < nodeList.size(); i++) {
            NodeItem chapter = nodeList.get(i);
            if (chapter != null && ci == chapter.getChapterIndex()) {
                commands = chapter.getCommands();
                currentChapter = i;
                break;
            }
        }

        // When no chapter matched, commands and currentChapter keep their previous values, so co
        // indexes the chapter that was current. co must not be negative.
        if (commands != null && co < commands.size()) {
            currentCommand = commands.get(co);
            currentCommandIndex = co;
            startCommand2(currentCommand, null);
        }
    }

    /**
     * 向语音识别器设置ASR错误
     */
    public void setAsrError(int e, String s) {
        // Only the message s reaches speechControl.
        if (speechControl != null) {
            speechControl.setAsrError(s);
        }
    }

    /**
     * 设置speech的tts状态
     */
    public void setSpeechTtsState(int status) {
        // Status 0 marks TTS success and 1 marks TTS failure; any other status does nothing.
        if (speechControl != null) {
            if (status == 0) {
                speechControl.setSpeechTTsSuccess();
            } else if (status == 1) {
                speechControl.setSpeechTTsError();
            }
        }
    }

    /**
     * These static accessors read or write fields of the given flow directly, and the two setters
     * return the value they stored.
     */
    public static boolean isStopped(RecordFlow flow) {
        return flow.stopped;
    }

    public static SpeechRecognizeControl getSpeechControl(RecordFlow flow) {
        return flow.speechControl;
    }

    public static RemoteFaceRecorder getListener(RecordFlow flow) {
        return flow.listener;
    }

    public static boolean isAutoMode(RecordFlow flow) {
        return flow.autoMode;
    }

    public static CommandList getChapterListeners(RecordFlow flow) {
        return flow.listenerSet;
    }

    public static Command getCurrentCommand(RecordFlow flow) {
        return flow.currentCommand;
    }

    public static void recordStartTime(RecordFlow flow) {
        flow.saveStartTime();
    }

    public static void recordEndTime(RecordFlow flow) {
        flow.saveEndTime();
    }

    public static boolean isRiskVoiceOn(RecordFlow flow) {
        return flow.riskVoiceOn;
    }

    public static RiskVoiceInterface getRiskVoice(RecordFlow flow) {
        return flow.riskVoice;
    }

    public static List getNodeList(RecordFlow flow) {
        return flow.nodeList;
    }

    public static int getCurrentChapterIndex(RecordFlow flow) {
        return flow.currentChapter;
    }

    public static Runnable getRiskRunnable(RecordFlow flow) {
        return flow.riskRunnable;
    }

    public static Runnable setRiskRunnable(RecordFlow flow, Runnable riskRunnable) {
        flow.riskRunnable = riskRunnable;
        return riskRunnable;
    }

    public static Handler getRiskHandler(RecordFlow flow) {
        return flow.riskHandler;
    }

    public static Handler setRiskHandler(RecordFlow flow, Handler riskHandler) {
        flow.riskHandler = riskHandler;
        return riskHandler;
    }

    /**
     * Stamps the absolute current time on the node at position currentChapter of
     * RecordConfigHolder's local node list, not nodeList, and passes it with that node's
     * chapterIndex to QualityResultControl. Example: currentChapter 2 with five local nodes
     * updates the third node, while with only two local nodes nothing is stored.
     */
    public final void saveStartTime() {
        String currentTimeStr = DeviceUtil.getAbsoluteTime(Long.toString(System.currentTimeMillis()));
        List<NodeItem> nodes = RecordConfigHolder.getInstance().getLocalNodes();
        if (nodes != null && currentChapter < nodes.size()) {
            NodeItem node = nodes.get(currentChapter);
            if (node != null) {
                node.setAbsoluteStartTime(currentTimeStr);
                DrLogger.d("RECORDING", "设置环节的绝对开始时间：" + currentTimeStr);
                QualityResultControl.getInstance().updateNodeAbsoluteStratTime(currentTimeStr, node.getChapterIndex());
            }
        }
    }

    public final void saveEndTime() {

        // Returns unless the cursor is on the chapter's last command. For example, with 4 commands
        // only currentCommandIndex 3 stores an end time, so onCommandSuccess for commands 0 to 2
        // writes nothing.
        if (!(commands != null && currentCommandIndex >= commands.size() - 1)) {
            return;
        }
        String currentTimeStr = DeviceUtil.getAbsoluteTime(Long.toString(System.currentTimeMillis()));
        List<NodeItem> nodes = RecordConfigHolder.getInstance().getLocalNodes();
        if (nodes != null && currentChapter < nodes.size()) {
            NodeItem node = nodes.get(currentChapter);
            if (node != null) {
                node.setAbsoluteEndTime(currentTimeStr);
                DrLogger.d("RECORDING", "设置环节的绝对结束时间：" + currentTimeStr);
                QualityResultControl.getInstance().updateNodeAbsoluteEndTime(currentTimeStr, node.getChapterIndex());
            }
        }
    }
}
