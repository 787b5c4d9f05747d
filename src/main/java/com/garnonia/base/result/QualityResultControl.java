/*
 * Keeps one in-memory quality result for a recording session, organised as one list of attempts
 * per node, where each attempt holds one command result per command, and updates it as commands
 * finish, AI checks report and crash recovery rebuilds data. initResult must run first to create
 * the result; initSupplementResult then appends further attempts, and most lookups read only the
 * newest attempt of a node. saveCommandResult and updateCmdAiResult fill command results, the
 * create methods build the typed CmdAiResult payloads they store, and node and overall verdicts
 * are derived from command check results. Risk-voice text that arrives in segments is buffered per
 * node, command and role until complete, and removeCrashCmdResult strips results recorded after a
 * crash while carrying their risk voices into the crash command. Each method first asks
 * PatchDispatcher whether to handle the call, and when it reports the call as supported, that
 * outcome replaces the method body.
 */
package com.garnonia.base.result;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.SparseArray;

import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftStringUtils;
import com.garnonia.base.utils.TimeUtil;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class QualityResultControl {
    /**
     * Used both as a command type, which updateNodeResult leaves out of the node verdict, and as
     * the risk-voice role that createAiRiskVoiceCmdAiResult(Command, ...) falls back to and that
     * crash recovery gives to rebuilt risk voices.
     */
    public static final String FLOW_COMMAND = "1";
    /**
     * initResult tags each node's first attempt with REPEAT and initSupplementResult tags each
     * appended attempt with NO_REPEAT; here the values are only stored on NodeResult.
     */
    public static final String REPEAT = "0";              //复录
    public static final String NO_REPEAT = "1";           //非复录

    /**
     * Verdict codes written to command, node and overall results. QUALITY_NO_EXEC marks an attempt
     * or check that has no verdict yet, and isRecordAllNode treats it as not recorded.
     */
    public static final String QUALITY_PASS = "01";
    public static final String QUALITY_FAIL = "02";
    public static final String QUALITY_NO_EXEC = "03";
    public static final String QUALITY_GIVE_UP = "05";
    public static final String QUALITY_NO_PASS_ARTIFICIAL_PASS = "06";  //AI审核不通过+人工审核通过

    /**
     * Hook passed to every PatchDispatcher.proxy call in this class. When the dispatcher reports a
     * call as supported, the method returns the dispatcher's result, or returns at once for void
     * methods, without running its own body.
     */
    public static PatchChange changeQuickRedirect;

    /**
     * Created lazily by getInstance. All the state below lives on this one object, so every caller
     * of getInstance shares the same result.
     */
    private static QualityResultControl instance;

    /**
     * Created by initResult. Methods dereference it directly, so initResult must have run before
     * any of them.
     */
    private QualityResult qualityResult;
    private List<NodeItem> nodeItems;
    /**
     * Chapter index of the node that isRecordAllNode inspects: the last node after initResult, or
     * the chapter of the last supplied item after initSupplementResult.
     */
    private int lastNodeIndex;
    private String currentNodeIndex;
    /**
     * Pending risk-voice text segments, keyed by "pI_cmI_role" and then by zero-based segment
     * index. An entry is removed once all of its segments have arrived and been stored.
     */
    private ArrayMap<String, SparseArray<String>> nodeCommandRoleTxtList = new ArrayMap<>();

    private QualityResultControl() {
    }

    /**
     * 各指令风险语音录音完整才进行结果更新
     */
    private void checkRiskCompleteAndUpdate(int pI, int cmI, int tl, String role, String key, SparseArray<String> sparseArray) {
        if (PatchDispatcher.proxy(new Object[]{new Integer(pI), new Integer(cmI), new Integer(tl), role, key, sparseArray}, this, changeQuickRedirect, false, 3207, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class, SparseArray.class}, Void.TYPE).isSupported) {
            return;
        }
        // Proceeds only when the number of distinct buffered segments equals the announced total
        // tl and tl is positive. For example, tl=3 with segments 0 and 2 buffered keeps waiting,
        // and a repeated segment index overwrites its slot without raising the count.
        if (sparseArray.size() != tl || tl <= 0) {
            return;
        }
        try {
            // SparseArray keeps its keys sorted, so walking valueAt from index 0 yields the
            // segments in segment order whatever their arrival order: segments 2, 0, 1 arriving as
            // "c", "a", "b" join to "abc".
            List<String> list = new ArrayList();
            for (int i = 0; i < sparseArray.size(); i++) {
                list.add(sparseArray.valueAt(i));
            }
            QualityResult.CommandResult commandResult = getNodeResult(pI).getCmdList().get(cmI);

            String value = TextUtils.join("", list);
            String startTime = commandResult.getStartTime();
            DrLogger.d("COMMON", "jinguanjia command startTime=" + startTime + " endTime=" + commandResult.getEndTime());
            DrLogger.d("COMMON", "jinguanjia command commandResult.getAiCheckList()=" + commandResult.getAiCheckList().size());
            // The command's own start time is set only by saveCommandResult. While it is still
            // empty, the start of the first stored AI check is used instead, and the end time is
            // taken as it is.
            if (TextUtils.isEmpty(startTime) && !commandResult.getAiCheckList().isEmpty()) {
                startTime = commandResult.getAiCheckList().get(0).getStartTime();
                DrLogger.d("COMMON", "jinguanjia command startTime ,AiCheckList 0");
            }

            // Goes through updateCmdAiResult, so when the command already has a type-05 entry
            // containing a voice with this role, the joined text is appended to that voice after a
            // comma rather than stored separately.
            updateCmdAiResult(pI, cmI, createAiRiskVoiceCmdAiResult(startTime, commandResult.getEndTime(), role, value));
            // Clearing the buffer makes later segments for the same node, command and role start a
            // new collection. If an exception is thrown before this line, the buffer stays in
            // place.
            nodeCommandRoleTxtList.remove(key);
        } catch (Exception e) {
            e.printStackTrace();
            DrLogger.d("COMMON", "updateRiskVoiceByJGJ | Exception |" + e.getMessage());
        }
    }

    /**
     * For each incoming detection, replaces the first existing entry with the same exception type,
     * in place in the first list, and returns that list; an incoming detection whose type has no
     * existing entry is dropped. With the three-entry list from createCmdAiResult (types 1, 2, 3)
     * and one incoming type-2 detection, only index 1 is swapped.
     */
    private List<QualityResult.VioceBroadcastDetection> createVioceBroadcastResult(List<QualityResult.VioceBroadcastDetection> cmdVioceBroadcastDetectionList, List<QualityResult.VioceBroadcastDetection> ListIp) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{cmdVioceBroadcastDetectionList, ListIp}, this, changeQuickRedirect, false, 3201, new Class[]{List.class, List.class}, List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        for (int i = 0; i < ListIp.size(); i++) {
            for (int j = 0; j < cmdVioceBroadcastDetectionList.size(); j++) {
                if (TextUtils.equals(cmdVioceBroadcastDetectionList.get(j).getExceptionType(), ListIp.get(i).getExceptionType())) {
                    cmdVioceBroadcastDetectionList.set(j, ListIp.get(i));
                    break;
                }
            }
        }
        return cmdVioceBroadcastDetectionList;
    }

    /**
     * Double-checked creation under the class lock: the first caller that finds no instance
     * creates and returns it, and later callers get the same object.
     */
    public static QualityResultControl getInstance() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], null, changeQuickRedirect, true, 3186, new Class[0], QualityResultControl.class);
        if (patchResult.isSupported) {
            return (QualityResultControl) patchResult.result;
        }
        if (instance == null) {
            synchronized (QualityResultControl.class) {
                if (instance == null) {
                    instance = new QualityResultControl();
                    return instance;
                }
            }
        }
        return instance;
    }

    /**
     * Builds a fresh attempt for one node with verdict QUALITY_NO_EXEC and one CommandResult per
     * command, in the node's command order. A command's position in getCommands() is therefore its
     * cmdIndex in every later lookup.
     */
    private QualityResult.NodeResult initNodeResult(NodeItem nodeItem, String isRepeat) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{nodeItem, isRepeat}, this, changeQuickRedirect, false, 3222, new Class[]{NodeItem.class, String.class}, QualityResult.NodeResult.class);
        if (patchResult.isSupported) {
            return (QualityResult.NodeResult) patchResult.result;
        }
        QualityResult.NodeResult nodeResult = new QualityResult.NodeResult();
        nodeResult.setPointCode(nodeItem.getPointCode() + "");
        nodeResult.setIdIcpDrPointInfo(nodeItem.getIdIcpDrPointInfo());
        nodeResult.setScriptId(nodeItem.getScriptId());
        nodeResult.setPointName(nodeItem.getPointName());
        nodeResult.setIsRepeat(isRepeat);
        nodeResult.setSpeechCode(nodeItem.getSpeechCode());

        nodeResult.setAiCheckResult(QUALITY_NO_EXEC);

        // A null business number leaves the NodeResult field at its default rather than
        // overwriting it.
        if (nodeItem.getBusinessNo() != null) {
            nodeResult.setBusinessNoForLoop(nodeItem.getBusinessNo());
        }
        for (Command cmd : nodeItem.getCommands()) {
            QualityResult.CommandResult commandResult = new QualityResult.CommandResult();
            commandResult.setCmdType(cmd.getCmdType());
            commandResult.setCmdId(cmd.getCmdId());
            commandResult.setCmdCode(cmd.getCmdCode());
            commandResult.setCmdName(cmd.getCmdName());
            // Also writes the node's point info onto each input Command, so the caller's NodeItem
            // is changed as a side effect.
            cmd.setIdIcpDrPointInfo(nodeItem.getIdIcpDrPointInfo());
            nodeResult.getCmdList().add(commandResult);
        }
        return nodeResult;
    }

    /**
     * 修改AI指令结果明细的时间
     */
    private void modifyCmdAiResultTime(QualityResult.CommandResult commandResult) {
        if (PatchDispatcher.proxy(new Object[]{commandResult}, this, changeQuickRedirect, false, 3194, new Class[]{QualityResult.CommandResult.class}, Void.TYPE).isSupported) {
            return;
        }
        DrLogger.d("COMMON", "========================" + commandResult.getCmdAiResultDTOList().size());

        //风险语音
        if (CommonConstants.getAiCheckByIndex(4) && !commandResult.getCmdAiResultDTOList().isEmpty()) {
            // Runs only when the check flag at index 4 is on and the command has AI entries. Among
            // maps keyed "cmdAiResult", entries of other types or without a voice list are
            // skipped, and only the first type-05 entry is adjusted.
            for (Map<String, QualityResult.CmdAiResult> listMap : commandResult.getCmdAiResultDTOList()) {
                if (listMap.containsKey("cmdAiResult")) {
                    QualityResult.CmdAiResult cmdAiResult = listMap.get("cmdAiResult");
                    if (cmdAiResult == null || !TextUtils.equals("05", cmdAiResult.getAiCheckType()) || cmdAiResult.getCmdAiRiskVoiceList() == null) {
                        continue;
                    }
                    DrLogger.d("COMMON", "=======================getAiCheckType=" + cmdAiResult.getAiCheckType());
                    for (int i = 0; i < cmdAiResult.getCmdAiRiskVoiceList().size(); i++) {
                        // A voice that already has a begin time keeps both of its times; only a
                        // voice with an empty begin time takes the command's start and end.
                        if (TextUtils.isEmpty(cmdAiResult.getCmdAiRiskVoiceList().get(i).getBeginTime())) {
                            DrLogger.d("COMMON", "getBeginTime|=======" + cmdAiResult.getCmdAiRiskVoiceList().get(i).getBeginTime() + "| commandResult.getStartTime()=" + commandResult.getStartTime());
                            cmdAiResult.getCmdAiRiskVoiceList().get(i).setBeginTime(commandResult.getStartTime());
                            cmdAiResult.getCmdAiRiskVoiceList().get(i).setEndTime(commandResult.getEndTime());
                        }
                    }
                    // Stops after the first type-05 entry, so a second type-05 map on the same
                    // command is left untouched.
                    break;
                }
            }
        }
    }

    /**
     * 更新重录结果
     */
    private void updateAiRiskVoice(QualityResult.AiRiskVoice aiRiskVoice) {
        if (PatchDispatcher.proxy(new Object[]{aiRiskVoice}, this, changeQuickRedirect, false, 3226, new Class[]{QualityResult.AiRiskVoice.class}, Void.TYPE).isSupported) {
            return;
        }
        if (aiRiskVoice == null) {
            return;
        }

        boolean isExit = false;
        // Reads the shared map that updateQualityResult fills at the crash command. This must
        // therefore run only during removeCrashCmdResult, after the crash command has been
        // processed. A null voice list makes the call do nothing.
        List<QualityResult.AiRiskVoice> list = mCmdAiResultMap.get("cmdAiResult").getCmdAiRiskVoiceList();
        if (list != null) {
            for (QualityResult.AiRiskVoice ai : list) {
                // Each stored voice with role FLOW_COMMAND lends its begin and end times to the
                // incoming voice, so a voice appended below gets the crash command's time range.
                if (FLOW_COMMAND.equals(ai.getRiskVoiceDrRole())) {
                    aiRiskVoice.setBeginTime(ai.getBeginTime());
                    aiRiskVoice.setEndTime(ai.getEndTime());
                }

                // A stored voice with the same role gets the incoming text placed in front of its
                // own, with no separator: stored "ab" and incoming "cd" become "cdab".
                if (TextUtils.equals(aiRiskVoice.getRiskVoiceDrRole(), ai.getRiskVoiceDrRole())) {
                    ai.setVoiceContent(aiRiskVoice.getVoiceContent() + ai.getVoiceContent());
                    DrLogger.d("RECORDING", "断线续录|整理数据-拼接崩溃后风险语音，角色=" + aiRiskVoice.getRiskVoiceDrRole());
                    isExit = true;
                }
            }

            // Only a role not yet present is appended as a new voice.
            if (!isExit) {
                list.add(aiRiskVoice);
                DrLogger.d("RECORDING", "断线续录|整理数据-拼接崩溃后风险语音，角色=" + aiRiskVoice.getRiskVoiceDrRole());
            }
        }
    }

    /**
     * 更新节点结果
     *
     * @param nodeIndex 节点index
     * @param cmdIndex  指令index
     */
    private void updateNodeResult(int nodeIndex, int cmdIndex) {
        if (PatchDispatcher.proxy(new Object[]{new Integer(nodeIndex), new Integer(cmdIndex)}, this, changeQuickRedirect, false, 3219, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Works on the newest attempt of the node. The node verdict is computed only when the
        // saved command is the last one in the attempt, and saving any earlier command resets it
        // to QUALITY_NO_EXEC. With three commands, saving cmdIndex 2 evaluates the node, and
        // saving cmdIndex 1 afterwards resets it.
        QualityResult.NodeResultList pointResult = getPointAllList().get(nodeIndex);
        int lastNodeResultIndex = pointResult.getNodeResultList().size() - 1;
        QualityResult.NodeResult nodeResult = pointResult.getNodeResultList().get(lastNodeResultIndex);
        List<QualityResult.CommandResult> cmdResultList = nodeResult.getCmdList();

        if (cmdResultList.size() - 1 == cmdIndex) { //下指令不算 ， 最后一个指令标识节点结束,更新AI节点结果
            nodeResult.setAiCheckResult(QUALITY_PASS);
            for (QualityResult.CommandResult cmdResult : cmdResultList) {
                // The node fails if any command whose type is not FLOW_COMMAND has a final check
                // result of 02 or 05. Any other result, or none, does not fail it, and
                // FLOW_COMMAND commands are never counted.
                if ((QUALITY_FAIL.equals(cmdResult.getCheckResult()) || QUALITY_GIVE_UP.equals(cmdResult.getCheckResult())) && !FLOW_COMMAND.equals(cmdResult.getCmdType())) {
                    nodeResult.setAiCheckResult(QUALITY_FAIL);
                    break;
                }
            }
            // The node's time span runs from the first command's start to the last command's end.
            // Both come from saveCommandResult, so an unsaved first command leaves the start
            // empty.
            nodeResult.setStartTime(cmdResultList.get(0).getStartTime());
            nodeResult.setEndTime(cmdResultList.get(cmdIndex).getEndTime());
        } else {
            nodeResult.setAiCheckResult(QUALITY_NO_EXEC);
        }
    }

    /**
     * Scratch map shared between updateQualityResult and updateAiRiskVoice. removeCrashCmdResult
     * replaces it with a new map on each run, and this same map object is stored inside the crash
     * command's result, so later voice merges show up there.
     */
    private Map<String, QualityResult.CmdAiResult> mCmdAiResultMap;

    /**
     * 清除异常结果，重新整合数据
     */
    private void updateQualityResult(QualityResult.NodeResultList nodeResultList, int crashCmdIndex, long crashTime) {
        // A null list, or one with no attempts, leaves the node untouched.
        if (PatchDispatcher.proxy(new Object[]{nodeResultList, new Integer(crashCmdIndex), new Long(crashTime)}, this, changeQuickRedirect, false, 3225, new Class[]{QualityResult.NodeResultList.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported || nodeResultList == null) {
            return;
        }

        List<QualityResult.NodeResult> nodeResultLists = nodeResultList.getNodeResultList();

        if (nodeResultLists == null || nodeResultLists.size() <= 0) {
            return;
        }

        QualityResult.NodeResult nodeResult = null;
        // Chooses which attempt to rebuild. After a crash, the node that crashed uses its newest
        // attempt, while later nodes use the first attempt whose absolute start time is later than
        // the crash. Without a crash time, the newest attempt is used.
        if (crashTime != 0) {
            if (crashCmdIndex < 0) {//崩溃后的每个环节
                // Attempts without an absolute start time are skipped. If no attempt started after
                // the crash, nodeResult stays null and this node is left as it was.
                for (QualityResult.NodeResult node : nodeResultLists) {
                    String absoluteStartTime = node.getAbsoluteStartTime();
                    if (!TextUtils.isEmpty(absoluteStartTime)) {
                        long nodeTime = TimeUtil.getTime(absoluteStartTime);
                        if (crashTime < nodeTime) {
                            DrLogger.d("RECORDING", "断线续录|整理数据-补录崩溃之后的环节=" + nodeResultList.pointCode + "," + crashTime + "," + nodeTime);
                            nodeResult = node;
                            break;
                        }
                    }
                }
            } else {//崩溃时的环节
                DrLogger.d("RECORDING", "断线续录|整理数据-补录崩溃之时的环节=" + nodeResultList.pointCode);
                nodeResult = nodeResultLists.get(nodeResultLists.size() - 1);
            }
        } else {//非补录
            DrLogger.d("RECORDING", "断线续录|整理数据-非补录整理数据=" + nodeResultList.pointCode);
            nodeResult = nodeResultLists.get(nodeResultLists.size() - 1);
        }

        if (nodeResult != null) {
            // Rebuilds the command list. Commands before the crash index keep their existing
            // result objects. The crash command gets a new result holding only its identity fields
            // and risk voice. Later commands get new results with identity fields only, so their
            // check results, times and AI entries are dropped. For later nodes the index is -1, so
            // each of their non-null commands is stripped.
            List<QualityResult.CommandResult> newCmdResultList = new ArrayList<>();
            List<QualityResult.CommandResult> cmdResultList = nodeResult.getCmdList();
            for (int i = 0; i < cmdResultList.size(); i++) {
                QualityResult.CommandResult cmdResult = new QualityResult.CommandResult();
                QualityResult.CommandResult currentCmdResult = cmdResultList.get(i);

                if (i < crashCmdIndex) {//崩溃前的所有指令
                    newCmdResultList.add(currentCmdResult);
                } else if (i == crashCmdIndex) {//崩溃时的指令

                    if (currentCmdResult != null) {
                        // A null crash command is left out of the new list, which then has one
                        // entry fewer than before.
                        List<Map<String, QualityResult.CmdAiResult>> cmdAiResultDTOList = new ArrayList<>();

                        // 崩溃后重录
                        List<Map<String, QualityResult.CmdAiResult>> listMap = currentCmdResult.getCmdAiResultDTOList();
                        if (listMap != null) {
                            // If the crash command carries several type-05 entries, each put
                            // replaces the previous one, so the last one is kept.
                            for (Map<String, QualityResult.CmdAiResult> cmdAiResultMap : listMap) {
                                if (cmdAiResultMap != null) {
                                    QualityResult.CmdAiResult cmdAiResult = cmdAiResultMap.get("cmdAiResult");

                                    if (cmdAiResult != null) {
                                        // 处理崩溃指令整理风险语音数据
                                        if ("05".equals(cmdAiResult.getAiCheckType())) {
                                            DrLogger.d("RECORDING", "断线续录|整理数据-崩溃指令存在风险语音");
                                            mCmdAiResultMap.put("cmdAiResult", cmdAiResult);
                                        }
                                    }
                                }
                            }
                        }

                        // 崩溃指令没有风险语音时重新组装
                        if (mCmdAiResultMap.size() <= 0) {
                            // The map is new at this point because the crash node is the first
                            // node removeCrashCmdResult processes, so an empty map means no
                            // type-05 entry was found. A FLOW_COMMAND voice with empty text and
                            // the command's start and end times is created instead.
                            QualityResult.CmdAiResult cmdAiResult = createAiRiskVoiceCmdAiResult(currentCmdResult.startTime, currentCmdResult.endTime, FLOW_COMMAND, "");
                            mCmdAiResultMap.put("cmdAiResult", cmdAiResult);
                            DrLogger.d("RECORDING", "断线续录|整理数据-崩溃指令重构风险语音");
                        }
                        // The shared map itself is stored, not a copy, so risk voices that
                        // updateAiRiskVoice later merges from following commands end up in this
                        // crash command's result.
                        cmdAiResultDTOList.add(mCmdAiResultMap);

                        cmdResult.setCmdType(currentCmdResult.getCmdType());
                        cmdResult.setCmdId(currentCmdResult.getCmdId());
                        cmdResult.setCmdCode(currentCmdResult.getCmdCode());
                        cmdResult.setCmdName(currentCmdResult.getCmdName());
                        cmdResult.setCmdAiResultDTOList(cmdAiResultDTOList);

                        newCmdResultList.add(cmdResult);
                    }
                } else if (i > crashCmdIndex) {//崩溃后的所有指令
                    if (currentCmdResult != null) {
                        List<Map<String, QualityResult.CmdAiResult>> listMap = currentCmdResult.getCmdAiResultDTOList();
                        if (listMap != null) {
                            for (Map<String, QualityResult.CmdAiResult> cmdAiResultMap : listMap) {
                                if (cmdAiResultMap != null) {
                                    QualityResult.CmdAiResult cmdAiResult = cmdAiResultMap.get("cmdAiResult");

                                    // 处理需要拼接的风险语音数据
                                    if (cmdAiResult != null && "05".equals(cmdAiResult.getAiCheckType())) {
                                        // Each type-05 voice recorded after the crash, in this
                                        // node and in later nodes that are rebuilt, is merged by
                                        // role into the crash command's voice list before its own
                                        // result is discarded.
                                        List<QualityResult.AiRiskVoice> list = cmdAiResult.getCmdAiRiskVoiceList();
                                        if (list != null) {
                                            for (QualityResult.AiRiskVoice riskVoice : list) {
                                                updateAiRiskVoice(riskVoice);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        cmdResult.setCmdType(currentCmdResult.getCmdType());
                        cmdResult.setCmdId(currentCmdResult.getCmdId());
                        cmdResult.setCmdCode(currentCmdResult.getCmdCode());
                        cmdResult.setCmdName(currentCmdResult.getCmdName());
                        newCmdResultList.add(cmdResult);
                    }
                }
            }

            nodeResult.setCmdList(newCmdResultList);
            // A crash at the first command, or any later node (index -1), resets the attempt to
            // QUALITY_NO_EXEC. A crash at a later command keeps the attempt's previous verdict.
            if (crashCmdIndex <= 0) {
                nodeResult.setAiCheckResult(QUALITY_NO_EXEC);
            }
        }
    }

    /**
     * Builds a type-05 result from a command's show-file start and stop times. The role is
     * FLOW_COMMAND unless needJudgeCmd is set and the command's second type is "33"; in that case
     * the command's execute role is used.
     */
    public QualityResult.CmdAiResult createAiRiskVoiceCmdAiResult(Command cmd, String voiceContent, boolean needJudgeCmd) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{cmd, voiceContent, new Byte(needJudgeCmd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3197, new Class[]{Command.class, String.class, Boolean.TYPE}, QualityResult.CmdAiResult.class);
        if (patchResult.isSupported) {
            return (QualityResult.CmdAiResult) patchResult.result;
        }

        String role = FLOW_COMMAND;
        if (needJudgeCmd && "33".equals(cmd.getCmdSecondType())) {
            role = cmd.getExecuteRole();
        }
        QualityResult.CmdAiResult cmdAiResult = createAiRiskVoiceCmdAiResult(cmd.getShowFileCommandStartTime(), cmd.getCommandStopTime(), role, voiceContent);

        DrLogger.d("RECORDING", "[command] |ChapterIndex =" + cmd.getChapterIndex() + "[command] " + cmd.getCmdName() + " | saveCommandAiRiskVoice | VoiceContent = " + voiceContent);
        return cmdAiResult;
    }

    /**
     * Builds a type-06 result already marked 01, with three detections for exception types 1, 2
     * and 3, each marked 01 and dated at startTime. updateCmdAiResult later replaces these one at
     * a time, by exception type, through createVioceBroadcastResult.
     */
    public QualityResult.CmdAiResult createCmdAiResult(String startTime) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{startTime}, this, changeQuickRedirect, false, 3202, new Class[]{String.class}, QualityResult.CmdAiResult.class);
        if (patchResult.isSupported) {
            return (QualityResult.CmdAiResult) patchResult.result;
        }
        QualityResult.CmdAiResult cmdAiResult = new QualityResult.CmdAiResult();
        cmdAiResult.setAiCheckType("06");
        cmdAiResult.setAiCheckResult("01");
        cmdAiResult.setFinishTime(startTime);
        List<QualityResult.VioceBroadcastDetection> cmdVioceBroadcastDetection = new ArrayList<>();
        cmdAiResult.setCmdVioceBroadcastDetectionList(cmdVioceBroadcastDetection);

        QualityResult.VioceBroadcastDetection vioceBroadcastDetection = new QualityResult.VioceBroadcastDetection();
        vioceBroadcastDetection.setExceptionType("1");
        vioceBroadcastDetection.setResultsType("01");
        vioceBroadcastDetection.setBroadcastDate(startTime);
        cmdVioceBroadcastDetection.add(vioceBroadcastDetection);

        QualityResult.VioceBroadcastDetection vioceBroadcastDetection2 = new QualityResult.VioceBroadcastDetection();
        vioceBroadcastDetection2.setExceptionType("2");
        vioceBroadcastDetection2.setResultsType("01");
        vioceBroadcastDetection2.setBroadcastDate(startTime);
        cmdVioceBroadcastDetection.add(vioceBroadcastDetection2);

        QualityResult.VioceBroadcastDetection vioceBroadcastDetection3 = new QualityResult.VioceBroadcastDetection();
        vioceBroadcastDetection3.setExceptionType("3");
        vioceBroadcastDetection3.setResultsType("01");
        vioceBroadcastDetection3.setBroadcastDate(startTime);
        cmdVioceBroadcastDetection.add(vioceBroadcastDetection3);
        return cmdAiResult;
    }


    /**
     * Builds a type-07 result whose overall verdict and single detection both use resultsType.
     * Failure type, reason and document type are set only when non-empty, so empty or null values
     * leave the detection's defaults. updateCmdAiResult replaces the stored list with this one
     * rather than appending to it.
     */
    public QualityResult.CmdAiResult createDocumentFixedDetection(String startTime, String resultsType, String failedType, String failedReason, String documentType) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{startTime, resultsType, failedType, failedReason, documentType}, this, changeQuickRedirect, false, 3199, new Class[]{String.class, String.class, String.class, String.class, String.class}, QualityResult.CmdAiResult.class);
        if (patchResult.isSupported) {
            return (QualityResult.CmdAiResult) patchResult.result;
        }
        QualityResult.CmdAiResult cmdAiResult = new QualityResult.CmdAiResult();
        cmdAiResult.setAiCheckType("07");
        cmdAiResult.setAiCheckResult(resultsType);
        cmdAiResult.setFinishTime(startTime);
        List<QualityResult.DocumentFixedDetection> documentFixedDetectionList = new ArrayList<>();
        cmdAiResult.setCmdDocumentFixedList(documentFixedDetectionList);

        QualityResult.DocumentFixedDetection documentFixedDetection = new QualityResult.DocumentFixedDetection();
        documentFixedDetection.setResultsType(resultsType);
        if (!TextUtils.isEmpty(failedType)) {
            documentFixedDetection.setFailedType(failedType);
        }
        if (!TextUtils.isEmpty(failedReason)) {
            documentFixedDetection.setFailedReason(failedReason);
        }
        if (!TextUtils.isEmpty(documentType)) {
            documentFixedDetection.setDocumentType(documentType);
        }
        documentFixedDetectionList.add(documentFixedDetection);
        return cmdAiResult;
    }

    /**
     * Builds a type-02 result from a map of loosely typed values; each value is used only when it
     * has the expected type.
     */
    public QualityResult.CmdAiResult createIdVerify(String startTime, Map<String, Object> ai) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{startTime, ai}, this, changeQuickRedirect, false, 3203, new Class[]{String.class, Map.class}, QualityResult.CmdAiResult.class);
        if (patchResult.isSupported) {
            return (QualityResult.CmdAiResult) patchResult.result;
        }
        QualityResult.CmdAiResult cmdAiResult = new QualityResult.CmdAiResult();
        // A null map stores QUALITY_NO_EXEC and a single entry with fixed failure type and reason
        // text.
        if (ai == null) {
            cmdAiResult.setAiCheckType("02");
            cmdAiResult.setFinishTime(startTime);
            cmdAiResult.setAiCheckResult(QUALITY_NO_EXEC);
            QualityResult.AIIdverify aiIdverify = new QualityResult.AIIdverify();
            aiIdverify.setFailedType("证件类型非身份证");
            aiIdverify.setFailedReason("证件类型非身份证");

            List<QualityResult.AIIdverify> aiIdVerifyList = new ArrayList();
            aiIdVerifyList.add(aiIdverify);

            cmdAiResult.setCmdAiIdVerifyList(aiIdVerifyList);
            DrLogger.i("RECORDING", "代理人、辅代理人证件非身份证");
        } else {
            cmdAiResult.setAiCheckType("02");
            cmdAiResult.setFinishTime(startTime);
            // businessNo and aiCheckResult are taken only when they are Strings; a missing or
            // non-String aiCheckResult becomes QUALITY_NO_EXEC.
            if (ai.get("businessNo") != null && ai.get("businessNo") instanceof String) {
                cmdAiResult.setBusinessNo((String) ai.get("businessNo"));
            }
            if (ai.get("aiCheckResult") != null && ai.get("aiCheckResult") instanceof String) {
                cmdAiResult.setAiCheckResult((String) ai.get("aiCheckResult"));
            } else {
                cmdAiResult.setAiCheckResult(QUALITY_NO_EXEC);
            }

            List<QualityResult.AIIdverify> aiIdVerifyList = new ArrayList();
            // A verify entry of the right type is stored as given. A missing one adds a
            // system-error entry only when the verdict is QUALITY_NO_EXEC, so {aiCheckResult:
            // "01"} yields an empty list, and a value of another type also yields an empty list.
            if (ai.get("aiIdVerify") != null && ai.get("aiIdVerify") instanceof QualityResult.AIIdverify) {
                aiIdVerifyList.add((QualityResult.AIIdverify) ai.get("aiIdVerify"));
            } else if (ai.get("aiIdVerify") == null) {
                if (QUALITY_NO_EXEC.equals(cmdAiResult.getAiCheckResult())) {
                    QualityResult.AIIdverify aiIdverify = new QualityResult.AIIdverify();
                    aiIdverify.setFailedType("证件系统异常");
                    aiIdverify.setFailedReason("系统异常需人工质检");
                    aiIdVerifyList.add(aiIdverify);
                }
            }
            cmdAiResult.setCmdAiIdVerifyList(aiIdVerifyList);
        }
        return cmdAiResult;
    }

    /**
     * Builds a type-10 result. The map must not be null, since it is read directly.
     */
    public QualityResult.CmdAiResult createLicenseVerify(String startTime, Map<String, Object> ai) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{startTime, ai}, this, changeQuickRedirect, false, 3204, new Class[]{String.class, Map.class}, QualityResult.CmdAiResult.class);
        if (patchResult.isSupported) {
            return (QualityResult.CmdAiResult) patchResult.result;
        }
        if (ai.get("aiIdVerify") != null) {
            QualityResult.LicenseRecgList licenseRecgList = (QualityResult.LicenseRecgList) ai.get("aiIdVerify");
            // A licence entry whose certificate version is "2" produces no result at all.
            // updateCmdAiResult ignores a null result, so nothing gets stored.
            if (licenseRecgList != null && "2".equals(licenseRecgList.getOccupationalCertificateVersion())) {
                return null;
            }
            if (licenseRecgList != null) {
                // Otherwise the version is cleared on the caller's object before that object is
                // stored, so the map's entry is changed in place.
                licenseRecgList.setOccupationalCertificateVersion(null);
            }
        }

        QualityResult.CmdAiResult cmdAiResult = new QualityResult.CmdAiResult();
        cmdAiResult.setAiCheckType("10");
        cmdAiResult.setFinishTime(startTime);

        if (ai.get("businessNo") != null && ai.get("businessNo") instanceof String) {
            cmdAiResult.setBusinessNo((String) ai.get("businessNo"));
        }
        if (ai.get("aiCheckResult") != null && ai.get("aiCheckResult") instanceof String) {
            cmdAiResult.setAiCheckResult((String) ai.get("aiCheckResult"));
        } else {
            cmdAiResult.setAiCheckResult(QUALITY_NO_EXEC);
        }

        List<QualityResult.LicenseRecgList> aiIdVerifyList = new ArrayList();
        // Same fallback as createIdVerify: an absent entry with verdict QUALITY_NO_EXEC adds a
        // system-error entry.
        if (ai.get("aiIdVerify") != null && ai.get("aiIdVerify") instanceof QualityResult.LicenseRecgList) {
            aiIdVerifyList.add((QualityResult.LicenseRecgList) ai.get("aiIdVerify"));
        } else if (ai.get("aiIdVerify") == null) {
            if (QUALITY_NO_EXEC.equals(cmdAiResult.getAiCheckResult())) {
                QualityResult.LicenseRecgList licenseRecgList = new QualityResult.LicenseRecgList();
                licenseRecgList.setFailedType("执业证系统异常");
                licenseRecgList.setFailedReason("系统异常需人工质检");
                aiIdVerifyList.add(licenseRecgList);
            }
        }
        cmdAiResult.setCmdLicenseRecgList(aiIdVerifyList);
        return cmdAiResult;
    }

    /**
     * Builds a type-06 result with a single detection for one exception type. The detection keeps
     * the given resultsType, while the overall verdict is always QUALITY_FAIL. When merged through
     * updateCmdAiResult, it replaces the matching entry among the three built by
     * createCmdAiResult.
     */
    public QualityResult.CmdAiResult createVioceBroadcastDetection(String startTime, String exceptionType, String failedType, String failedReason, String resultsType) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{startTime, exceptionType, failedType, failedReason, resultsType}, this, changeQuickRedirect, false, 3200, new Class[]{String.class, String.class, String.class, String.class, String.class}, QualityResult.CmdAiResult.class);
        if (patchResult.isSupported) {
            return (QualityResult.CmdAiResult) patchResult.result;
        }
        QualityResult.CmdAiResult cmdAiResult = new QualityResult.CmdAiResult();
        cmdAiResult.setAiCheckType("06");
        cmdAiResult.setAiCheckResult(QUALITY_FAIL); //AI有问题就判断为不通过
        cmdAiResult.setFinishTime(startTime);

        List<QualityResult.VioceBroadcastDetection> cmdVioceBroadcastDetection = new ArrayList<>();
        cmdAiResult.setCmdVioceBroadcastDetectionList(cmdVioceBroadcastDetection);

        QualityResult.VioceBroadcastDetection vioceBroadcastDetection = new QualityResult.VioceBroadcastDetection();
        vioceBroadcastDetection.setExceptionType(exceptionType);
        vioceBroadcastDetection.setFailedType(failedType);
        vioceBroadcastDetection.setFailedReason(failedReason);
        vioceBroadcastDetection.setResultsType(resultsType);
        vioceBroadcastDetection.setBroadcastDate(startTime);
        cmdVioceBroadcastDetection.add(vioceBroadcastDetection);
        return cmdAiResult;
    }

    /**
     * Builds a type-11 result whose verdict and single entry use resultsType; updateCmdAiResult
     * replaces the stored list with it.
     */
    public QualityResult.CmdAiResult createVolienceRealCheck(String startTime, String resultsType) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{startTime, resultsType}, this, changeQuickRedirect, false, 3205, new Class[]{String.class, String.class}, QualityResult.CmdAiResult.class);
        if (patchResult.isSupported) {
            return (QualityResult.CmdAiResult) patchResult.result;
        }
        QualityResult.CmdAiResult cmdAiResult = new QualityResult.CmdAiResult();
        cmdAiResult.setAiCheckType("11");
        cmdAiResult.setAiCheckResult(resultsType);
        cmdAiResult.setFinishTime(startTime);

        List<QualityResult.VolienceRealCheckList> volienceRealCheckLists = new ArrayList<>();
        cmdAiResult.setCmdSexVolienceRealCheckList(volienceRealCheckLists);

        QualityResult.VolienceRealCheckList volienceRealCheckList = new QualityResult.VolienceRealCheckList();
        volienceRealCheckList.setResultsType(resultsType);

        volienceRealCheckLists.add(volienceRealCheckList);
        return cmdAiResult;
    }


    /**
     * Derives the overall verdict and stores it on the result. It is QUALITY_FAIL when the node at
     * lastNodeIndex has not been evaluated; otherwise it is QUALITY_PASS unless some node's newest
     * attempt is QUALITY_FAIL. Attempts still at QUALITY_NO_EXEC on other nodes do not fail it.
     */
    public String getAICheckResult() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 3214, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        if (!isRecordAllNode()) {
            qualityResult.setAiResult(QUALITY_FAIL);
        } else {
            qualityResult.setAiResult(QUALITY_PASS);
            for (QualityResult.NodeResult nodeResult : getPointList()) {
                if (QUALITY_FAIL.equals(nodeResult.getAiCheckResult())) {
                    qualityResult.setAiResult(QUALITY_FAIL);
                    break;
                }
            }
        }
        return qualityResult.getAiResult();
    }

    /**
     * Uses the same recording check as getAICheckResult, but does not consult node verdicts.
     * Instead, any command of type "3" whose AI result is QUALITY_FAIL returns
     * QUALITY_NO_PASS_ARTIFICIAL_PASS at once.
     */
    public String getAINewCheckResult() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 3215, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        if (!isRecordAllNode()) {
            qualityResult.setAiResult(QUALITY_FAIL);
        } else {
            qualityResult.setAiResult(QUALITY_PASS);
            for (QualityResult.NodeResult nodeResult : getPointList()) {
                for (int i = 0; i < nodeResult.cmdList.size(); i++) {
                    QualityResult.CommandResult commandResult = nodeResult.cmdList.get(i);
                    // This early return does not store the code, so the stored overall result
                    // stays QUALITY_PASS in that case.
                    if ("3".equals(commandResult.cmdType) && QUALITY_FAIL.equals(commandResult.aiCheckResult)) {
                        return QUALITY_NO_PASS_ARTIFICIAL_PASS;
                    }
                }
            }
        }
        return qualityResult.getAiResult();
    }

    /**
     * Reads the command from the newest attempt of the node; indices out of range throw.
     */
    public QualityResult.CommandResult getCommandResult(int nodeIndex, int cmdIndex) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{new Integer(nodeIndex), new Integer(cmdIndex)}, this, changeQuickRedirect, false, 3208, new Class[]{Integer.TYPE, Integer.TYPE}, QualityResult.CommandResult.class);
        if (patchResult.isSupported) {
            return (QualityResult.CommandResult) patchResult.result;
        }
        return getNodeResult(nodeIndex).getCmdList().get(cmdIndex);
    }

    /**
     * 获取未通过的节点信息
     */
    public List<QualityResult.NodeResult> getNoPassPointList() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 3212, new Class[0], List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        List<QualityResult.NodeResult> pointList = getPointList();
        // The same list object on the result is cleared and refilled on each call, so a list
        // returned earlier changes too. Anything other than QUALITY_PASS, including
        // QUALITY_NO_EXEC, counts as not passed.
        qualityResult.getNoPassPointList().clear();

        for (QualityResult.NodeResult nodeResult : pointList) {
            if (!QUALITY_PASS.equals(nodeResult.getAiCheckResult())) {
                qualityResult.getNoPassPointList().add(nodeResult);
            }
        }
        return qualityResult.getNoPassPointList();
    }

    /**
     * Returns the newest attempt, which is the last one appended by initResult or
     * initSupplementResult; earlier attempts can only be reached through getPointAllList.
     */
    public QualityResult.NodeResult getNodeResult(int index) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 3191, new Class[]{Integer.TYPE}, QualityResult.NodeResult.class);
        if (patchResult.isSupported) {
            return (QualityResult.NodeResult) patchResult.result;
        }
        int lastNodeResultIndex = getPointAllList().get(index).getNodeResultList().size() - 1;
        return getPointAllList().get(index).getNodeResultList().get(lastNodeResultIndex);
    }

    /**
     * Returns the live list owned by the result, indexed by node (chapter) index; callers that add
     * to or change it change the stored result.
     */
    public List<QualityResult.NodeResultList> getPointAllList() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 3211, new Class[0], List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        return qualityResult.getPointAllList();
    }

    /**
     * Collects every attempt of every node, earlier ones included, into a new list sorted by start
     * time.
     */
    public List<QualityResult.NodeResult> getPointAllOrderList() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 3210, new Class[0], List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        List<QualityResult.NodeResult> list = new ArrayList<>();
        for (QualityResult.NodeResultList nodeResultList : getPointAllList()) {
            list.addAll(nodeResultList.getNodeResultList());
        }

        Collections.sort(list, new Comparator<QualityResult.NodeResult>() {
            public static PatchChange changeQuickRedirect;

            @Override
            public int compare(QualityResult.NodeResult nodeResult, QualityResult.NodeResult nodeResult2) {
                PatchResult patchResult = PatchDispatcher.proxy(new Object[]{nodeResult, nodeResult2}, this, changeQuickRedirect, false, 3227, new Class[]{QualityResult.NodeResult.class, QualityResult.NodeResult.class}, Integer.TYPE);
                if (patchResult.isSupported) {
                    return (Integer) patchResult.result;
                }
                // Equal start strings, including two nulls, compare as equal without parsing.
                // Collections.sort is stable, so such attempts keep their node order.
                if (TextUtils.equals(nodeResult.getStartTime(), nodeResult2.getStartTime())) {
                    return 0;
                }
                return Long.compare(TimeUtil.getTime(nodeResult.getStartTime()), TimeUtil.getTime(nodeResult2.getStartTime()));
            }
        });
        return list;
    }

    /**
     * Builds a new list holding the newest attempt of each node, in node order, and also stores it
     * on the result. A node with no attempts makes get(-1) throw.
     */
    public List<QualityResult.NodeResult> getPointList() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 3209, new Class[0], List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        List<QualityResult.NodeResultList> list = new ArrayList<>();

        for (QualityResult.NodeResultList nodeResultList : getPointAllList()) {
            list.add(nodeResultList);
        }
        List<QualityResult.NodeResult> resultList = new ArrayList<>();
        for (QualityResult.NodeResultList nodeResultList : list) {
            int size = nodeResultList.getNodeResultList().size() - 1;
            resultList.add(nodeResultList.getNodeResultList().get(size));
        }
        qualityResult.setPointList(resultList);
        return resultList;
    }

    public String getRecordEndTime() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 3218, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return qualityResult.getRecordTimeEnd();
    }

    public String getRecordStartTime() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 3216, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return qualityResult.getRecordTimeBegin();
    }

    /**
     * Clears the restart flag on every command of every given item. The result list is not
     * touched, and the return value is always true.
     */
    public boolean initAdditionalRecordCommand(List<NodeItem> nodeItems) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{nodeItems}, this, changeQuickRedirect, false, 3189, new Class[]{List.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        for (int i = 0; i < nodeItems.size(); i++) {
            List<Command> commands = nodeItems.get(i).getCommands();
            int j = 0;
            while (j < commands.size()) {
                commands.get(j).setReStartCommand(false);
                j++;
            }
        }
        return true;
    }

    /**
     * Starts a new session: a new result replaces any earlier one, the overall verdict starts as
     * QUALITY_FAIL, and each node gets a list holding one REPEAT attempt. Lists are added in
     * order, so a list's position equals its node index.
     */
    public void initResult(List<NodeItem> nodeItems) {
        if (PatchDispatcher.proxy(new Object[]{nodeItems}, this, changeQuickRedirect, false, 3187, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.nodeItems = nodeItems;

        qualityResult = new QualityResult();

        qualityResult.setAiResult(QUALITY_FAIL);

        for (NodeItem nodeItem : nodeItems) {
            QualityResult.NodeResultList nodeResultList = new QualityResult.NodeResultList();
            nodeResultList.setPointCode(nodeItem.getPointCode() + "");
            nodeResultList.setPointName(nodeItem.getPointName());
            nodeResultList.addNodeResult(initNodeResult(nodeItem, REPEAT));
            getPointAllList().add(nodeResultList);
        }
        // An empty item list leaves lastNodeIndex at -1.
        lastNodeIndex = nodeItems.size() - 1;
    }

    /**
     * Appends a NO_REPEAT attempt to each given item's node, located by its chapter index, so
     * these attempts become the newest ones that later lookups use. initResult must have run
     * first, and every chapter index must be in range.
     */
    public void initSupplementResult(List<NodeItem> nodeItems) {
        if (PatchDispatcher.proxy(new Object[]{nodeItems}, this, changeQuickRedirect, false, 3188, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.nodeItems = nodeItems;
        List<QualityResult.NodeResultList> pointAllList = getPointAllList();
        for (NodeItem nodeItem : nodeItems) {
            QualityResult.NodeResult nodeResult = initNodeResult(nodeItem, NO_REPEAT);
            pointAllList.get(nodeItem.getChapterIndex()).addNodeResult(nodeResult);
        }
        // isRecordAllNode then inspects the last supplied item's chapter: supplementing chapters 1
        // and 3 sets it to 3.
        lastNodeIndex = nodeItems.get(nodeItems.size() - 1).getChapterIndex();
    }

    /**
     * Checks only the newest attempt of the node at lastNodeIndex. It counts as recorded once its
     * verdict is anything but QUALITY_NO_EXEC, which updateNodeResult sets only after the last
     * command is saved.
     */
    public boolean isRecordAllNode() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 3213, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        int lastNodeResultIndex = getPointAllList().get(lastNodeIndex).getNodeResultList().size() - 1;
        if (QUALITY_NO_EXEC.equals(getPointAllList().get(lastNodeIndex).getNodeResultList().get(lastNodeResultIndex).getAiCheckResult())) {
            return false;
        }
        return true;
    }

    /**
     * 断线补录，崩溃之后的指令（异常）置空,重新保存崩溃指令结果（崩溃指令重构风险语音）
     */
    public void removeCrashCmdResult(int nodeIndex, int cmdIndex, long crashTime) {
        if (PatchDispatcher.proxy(new Object[]{new Integer(nodeIndex), new Integer(cmdIndex), new Long(crashTime)}, this, changeQuickRedirect, false, 3224, new Class[]{Integer.TYPE, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DrLogger.d("RECORDING", "断线续录|整理数据-开始:" + nodeIndex + "-" + cmdIndex + "-" + crashTime);
        // A new scratch map for each recovery run, so risk voices from an earlier run are not
        // carried over.
        mCmdAiResultMap = new HashMap<>();

        List<QualityResult.NodeResultList> pointAllList = QualityResultControl.getInstance().getPointAllList();

        // A shallow copy: the NodeResultList objects are shared, so the updates below change the
        // stored results.
        List<QualityResult.NodeResultList> newPointAllList = new ArrayList<>(pointAllList);

        // Nodes before nodeIndex are left as they are. The crash node is processed first, so its
        // crash command can set up the shared map before later nodes merge their risk voices into
        // it.
        for (int i = nodeIndex; i < newPointAllList.size(); i++) {
            QualityResult.NodeResultList nodeResultList = newPointAllList.get(i);
            if (i == nodeIndex) {//崩溃时的环节
                updateQualityResult(nodeResultList, cmdIndex, crashTime);
            } else {//崩溃后的所有环节
                updateQualityResult(nodeResultList, -1, crashTime);
            }
        }
        // Called for its effect of refilling the result's not-passed list; the returned list is
        // not used here.
        QualityResultControl.getInstance().getNoPassPointList();
    }

    /**
     * Saves without an extra AI result by delegating to the four-argument overload.
     */
    public void saveCommandResult(int pointIndex, int cmdIndex, QualityResult.AIResult aiResult) {
        if (PatchDispatcher.proxy(new Object[]{new Integer(pointIndex), new Integer(cmdIndex), aiResult}, this, changeQuickRedirect, false, 3192, new Class[]{Integer.TYPE, Integer.TYPE, QualityResult.AIResult.class}, Void.TYPE).isSupported) {
            return;
        }
        saveCommandResult(pointIndex, cmdIndex, aiResult, null);
    }

    public void setRecordEndTime(String recordTime) {
        if (PatchDispatcher.proxy(new Object[]{recordTime}, this, changeQuickRedirect, false, 3217, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        qualityResult.setRecordTimeEnd(recordTime);
    }

    /**
     * Records a type-03 face result for a command, with zero faces found against the given minimum
     * and a fixed result code "04". It is stored through updateCmdAiResult at the command's
     * chapter and command index, where it is appended to any existing type-03 face list.
     */
    public void setSameFrameAiQuality(Command command, String istartDate, int facesMinimumNum) {
        if (PatchDispatcher.proxy(new Object[]{command, istartDate, new Integer(facesMinimumNum)}, this, changeQuickRedirect, false, 3223, new Class[]{Command.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Vector<QualityResult.AIFacesDetection> facesDetectionList = new Vector<>();
        QualityResult.AIFacesDetection aiFacesDetection = new QualityResult.AIFacesDetection();
        aiFacesDetection.setFacesMinimumNum(String.valueOf(facesMinimumNum));
        aiFacesDetection.setFacesActualNum(String.valueOf(0));
        aiFacesDetection.setFacesResult("04");
        aiFacesDetection.setFacesCreatTime(istartDate);
        aiFacesDetection.setReRecord("0");
        facesDetectionList.add(aiFacesDetection);
        QualityResult.CmdAiResult cmdAiResult = new QualityResult.CmdAiResult();
        cmdAiResult.setAiCheckType("03");
        cmdAiResult.setCmdAiFacesDetectionList(facesDetectionList);
        getInstance().updateCmdAiResult(command.getChapterIndex(), command.getCommandIndex(), cmdAiResult);
    }

    public void setStartTime(long time) {
        if (PatchDispatcher.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 3190, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // time is an offset in milliseconds added to the current clock: -5000 records a start five
        // seconds before now.
        long currentTime = System.currentTimeMillis() + time;
        qualityResult.setRecordTimeBegin(TimeUtil.getFormatTimeStr(currentTime));
    }

    /**
     * 添加AI审核指令结果
     */
    public void updateCmdAiResult(int pointIndex, int cmdIndex, QualityResult.CmdAiResult cmdAiResult) {
        if (PatchDispatcher.proxy(new Object[]{new Integer(pointIndex), new Integer(cmdIndex), cmdAiResult}, this, changeQuickRedirect, false, 3196, new Class[]{Integer.TYPE, Integer.TYPE, QualityResult.CmdAiResult.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            // The command is looked up before the null check, so a bad index is caught and printed
            // even when cmdAiResult is null.
            QualityResult.CommandResult commandResult = getNodeResult(pointIndex).getCmdList().get(cmdIndex);
            if (cmdAiResult == null) {
                return;
            }
            QualityResult.CmdAiResult mCmdAiResult = null;
            // When a result is added through this method, it is merged into the first map with the
            // same check type; a new map is appended only when none matches.
            if (commandResult.getCmdAiResultDTOList().isEmpty()) {
                DrLogger.d("COMMON", "commandResult.getCmdAiResultDTOList().isEmpty()");
                Map<String, QualityResult.CmdAiResult> maps = new HashMap<>();
                maps.put("cmdAiResult", cmdAiResult);
                commandResult.getCmdAiResultDTOList().add(maps);
            } else {
                if (!commandResult.getCmdAiResultDTOList().isEmpty()) {
                    for (Map<String, QualityResult.CmdAiResult> listMap : commandResult.getCmdAiResultDTOList()) {
                        if (listMap.containsKey("cmdAiResult")) {
                            QualityResult.CmdAiResult currentCmdAiResult = listMap.get("cmdAiResult");
                            if (TextUtils.equals(cmdAiResult.getAiCheckType(), currentCmdAiResult.getAiCheckType())) {
                                mCmdAiResult = currentCmdAiResult;
                                break;
                            }

                        }
                    }
                    if (mCmdAiResult == null) {
                        Map<String, QualityResult.CmdAiResult> maps = new HashMap<>();
                        maps.put("cmdAiResult", cmdAiResult);
                        commandResult.getCmdAiResultDTOList().add(maps);
                        DrLogger.d("COMMON", "currentCmdAiResult==null");
                        return;
                    }


                    // The newest verdict overwrites the stored one for every type. For types with
                    // no branch below, nothing else changes.
                    mCmdAiResult.setAiCheckResult(cmdAiResult.getAiCheckResult());


                    //页面签章
                    if (TextUtils.equals("02", cmdAiResult.getAiCheckType())) {
                        // For type 02 the sign lists are concatenated. This branch and the 03, 04
                        // and 08 branches keep earlier entries and append the new ones.
                        if (mCmdAiResult.getCmdAiSignList() != null) {
                            mCmdAiResult.getCmdAiSignList().addAll(cmdAiResult.getCmdAiSignList());
                        } else {
                            mCmdAiResult.setCmdAiSignList(cmdAiResult.getCmdAiSignList());
                        }
                        return;
                    }

                    //签名人脸部
                    if (TextUtils.equals("03", cmdAiResult.getAiCheckType())) {
                        if (mCmdAiResult.getCmdAiFacesDetectionList() != null) {
                            mCmdAiResult.getCmdAiFacesDetectionList().addAll(cmdAiResult.getCmdAiFacesDetectionList());
                        } else {
                            mCmdAiResult.setCmdAiFacesDetectionList(cmdAiResult.getCmdAiFacesDetectionList());
                        }
                        return;
                    }
                    //人脸检测
                    if (TextUtils.equals("04", cmdAiResult.getAiCheckType())) {
                        if (mCmdAiResult.getCmdAiFaceInspectionList() != null) {
                            mCmdAiResult.getCmdAiFaceInspectionList().addAll(cmdAiResult.getCmdAiFaceInspectionList());
                        } else {
                            mCmdAiResult.setCmdAiFaceInspectionList(cmdAiResult.getCmdAiFaceInspectionList());
                        }
                        return;
                    }

                    //风险语音
                    if (TextUtils.equals("05", cmdAiResult.getAiCheckType())) {
                        // Only the first incoming voice's role is compared. Each stored voice with
                        // that role gets the new end time and comma-joined text: stored "hello"
                        // plus incoming "world" gives "hello,world", and the stored begin time is
                        // kept.
                        if (mCmdAiResult.getCmdAiRiskVoiceList() != null) {
                            DrLogger.d("COMMON", "currentCmdAiResult.getCmdAiRiskVoiceList()!=null");
                            boolean isExit = false;
                            for (QualityResult.AiRiskVoice aiRiskVoice : mCmdAiResult.getCmdAiRiskVoiceList()) {
                                DrLogger.d("REMOTE", "aiRiskVoice list role =" + aiRiskVoice.getRiskVoiceDrRole() + " cmdAiResult.getCmdAiRiskVoiceList().get(0).getRiskVoiceDrRole() " + cmdAiResult.getCmdAiRiskVoiceList().get(0).getRiskVoiceDrRole());
                                if (TextUtils.equals(aiRiskVoice.getRiskVoiceDrRole(), cmdAiResult.getCmdAiRiskVoiceList().get(0).getRiskVoiceDrRole())) {
                                    aiRiskVoice.setEndTime(cmdAiResult.getCmdAiRiskVoiceList().get(0).getEndTime());
                                    aiRiskVoice.setVoiceContent(aiRiskVoice.getVoiceContent() + "," + cmdAiResult.getCmdAiRiskVoiceList().get(0).getVoiceContent());
                                    isExit = true;
                                }
                            }

                            // When no stored voice has that role, all incoming voices are
                            // appended.
                            if (!isExit) {
                                mCmdAiResult.getCmdAiRiskVoiceList().addAll(cmdAiResult.getCmdAiRiskVoiceList());
                            }
                        } else {
                            mCmdAiResult.setCmdAiRiskVoiceList(cmdAiResult.getCmdAiRiskVoiceList());
                        }
                        return;
                    }

                    //话术播报
                    if (TextUtils.equals("06", cmdAiResult.getAiCheckType())) {
                        // Detections are swapped by exception type through
                        // createVioceBroadcastResult, so the stored list keeps its length.
                        if (mCmdAiResult.getCmdVioceBroadcastDetectionList() != null) {
                            mCmdAiResult.setCmdVioceBroadcastDetectionList(createVioceBroadcastResult(mCmdAiResult.getCmdVioceBroadcastDetectionList(), cmdAiResult.getCmdVioceBroadcastDetectionList()));
                        } else {
                            mCmdAiResult.setCmdVioceBroadcastDetectionList(cmdAiResult.getCmdVioceBroadcastDetectionList());
                        }
                        return;
                    }

                    //文书手写
                    if (TextUtils.equals("07", cmdAiResult.getAiCheckType())) {
                        // Types 07 and 11 replace the stored list outright.
                        mCmdAiResult.setCmdDocumentFixedList(cmdAiResult.getCmdDocumentFixedList());
                        return;
                    }

                    //执行动作签章
                    if (TextUtils.equals("08", cmdAiResult.getAiCheckType())) {
                        if (mCmdAiResult.getCmdAiActionSignList() != null) {
                            mCmdAiResult.getCmdAiActionSignList().addAll(cmdAiResult.getCmdAiActionSignList());
                        } else {
                            mCmdAiResult.setCmdAiActionSignList(cmdAiResult.getCmdAiActionSignList());
                        }
                        return;
                    }

                    if (TextUtils.equals("11", cmdAiResult.getAiCheckType())) {
                        mCmdAiResult.setCmdSexVolienceRealCheckList(cmdAiResult.getCmdSexVolienceRealCheckList());
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as an index out of range, is printed and swallowed, so callers
            // get no signal that nothing was stored.
            e.printStackTrace();
        }
    }

    /**
     * Replaces the image location list on the newest attempt's command; a null list is logged and
     * ignored.
     */
    public void updateLoactionList(int nodeIndex, int commandIndex, ArrayList<QualityResult.LoactionList> loactionList) {
        if (PatchDispatcher.proxy(new Object[]{new Integer(nodeIndex), new Integer(commandIndex), loactionList}, this, changeQuickRedirect, false, 3195, new Class[]{Integer.TYPE, Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (loactionList == null) {
            DrLogger.d("COMMON", "loactionList is null");
            return;
        }
        QualityResult.CommandResult commandResult = getNodeResult(nodeIndex).getCmdList().get(commandIndex);
        commandResult.setImageLoactionList(loactionList);
    }

    /**
     * Sets the absolute end time on the newest attempt of the node.
     */
    public void updateNodeAbsoluteEndTime(String time, int index) {
        if (PatchDispatcher.proxy(new Object[]{time, new Integer(index)}, this, changeQuickRedirect, false, 3221, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        QualityResult.NodeResultList nodeResultList = getPointAllList().get(index);
        int resultIndex = nodeResultList.getNodeResultList().size() - 1;
        nodeResultList.getNodeResultList().get(resultIndex).setAbsoluteEndTime(time);
    }

    /**
     * Sets the absolute start time on the newest attempt. updateQualityResult compares this value
     * with the crash time to pick which attempt of a later node to rebuild.
     */
    public void updateNodeAbsoluteStratTime(String time, int index) {
        if (PatchDispatcher.proxy(new Object[]{time, new Integer(index)}, this, changeQuickRedirect, false, 3220, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        QualityResult.NodeResultList nodeResultList = getPointAllList().get(index);
        int resultIndex = nodeResultList.getNodeResultList().size() - 1;
        nodeResultList.getNodeResultList().get(resultIndex).setAbsoluteStartTime(time);
    }

    /**
     * 更新重点风险语音信息，分段文本收齐后合并
     */
    public void updateRiskVoiceByJGJ(Map<String, String> m) {
        if (PatchDispatcher.proxy(new Object[]{m}, this, changeQuickRedirect, false, 3206, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (m != null) {
            // Indices default to -1 when absent. cI arrives one-based and is shifted to
            // zero-based, so segment 1 goes to slot 0 and a missing cI lands in slot -2.
            int pI = OcftStringUtils.parseInt(m.get("pI"), -1);
            int cmI = OcftStringUtils.parseInt(m.get("cmI"), -1);
            int tl = OcftStringUtils.parseInt(m.get("tl"));
            int cI = OcftStringUtils.parseInt(m.get("cI"), -1) - 1;

            String role = m.get("role");
            String txt = m.get("txt");
            // Empty text is dropped before buffering, so that segment does not count toward tl.
            if (TextUtils.isEmpty(txt)) {
                DrLogger.d("COMMON", "RiskVoiceByJGJ|txt empty｜role =" + role + "|pI=" + pI + "|cmI=" + cmI + "｜cI=" + cI);
                return;
            }

            // Segments are grouped per node, command and role, so pI=0, cmI=2, role "1" buffers
            // under "0_2_1", and each role is assembled separately.
            String key = pI + "_" + cmI + "_" + role;
            SparseArray<String> sparseArray = nodeCommandRoleTxtList.get(key);
            // Both branches store the segment and then check for completeness, so whichever
            // segment arrives last, whatever its index, triggers the merge.
            if (sparseArray != null) {
                sparseArray.put(cI, txt);
                checkRiskCompleteAndUpdate(pI, cmI, tl, role, key, sparseArray);
            } else {
                sparseArray = new SparseArray<>();
                sparseArray.put(cI, txt);
                nodeCommandRoleTxtList.put(key, sparseArray);
                checkRiskCompleteAndUpdate(pI, cmI, tl, role, key, sparseArray);
            }
        }
    }

    /**
     * Records one AI check on the newest attempt's command and then re-derives the node verdict.
     * updateNodeResult runs after the try block, so it runs even when saving threw, and its own
     * exceptions are not caught here.
     */
    public void saveCommandResult(int nodeIndex, int cmdIndex, QualityResult.AIResult aiResult, QualityResult.CmdAiResult cmdAiResult) {
        if (PatchDispatcher.proxy(new Object[]{new Integer(nodeIndex), new Integer(cmdIndex), aiResult, cmdAiResult}, this, changeQuickRedirect, false, 3193, new Class[]{Integer.TYPE, Integer.TYPE, QualityResult.AIResult.class, QualityResult.CmdAiResult.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            QualityResult.CommandResult commandResult = getNodeResult(nodeIndex).getCmdList().get(cmdIndex);
            // aiCheckList keeps every check saved for the command; the per-command verdict and
            // failure fields below reflect only the latest one.
            commandResult.getAiCheckList().add(aiResult);
            commandResult.setAiCheckResult(aiResult.getCheckResult());
            commandResult.setEmpCheckResult(aiResult.getEmpCheckResult());
            commandResult.setAiCheckFailedType(aiResult.getAiCheckFailedType());
            commandResult.setAiCheckFailedReson(aiResult.getAiCheckFailedReson());


            // The start time stays that of the first saved check while the end time follows the
            // latest one, so saving twice gives a span from the first start to the second end.
            commandResult.setStartTime(commandResult.getAiCheckList().get(0).getStartTime());
            commandResult.setEndTime(aiResult.getEndTime());

            // The final result prefers the employee result. With none, the AI result is used; 01
            // or 04 gives QUALITY_PASS, and anything else gives QUALITY_FAIL. For example, AI 02
            // with employee 04 ends as 01.
            if (commandResult.getEmpCheckResult() == null || commandResult.getEmpCheckResult().isEmpty()) {
                commandResult.setCheckResult(commandResult.getAiCheckResult());
            } else if (QUALITY_PASS.equals(commandResult.getEmpCheckResult()) || "04".equals(commandResult.getEmpCheckResult())) {
                commandResult.setCheckResult(QUALITY_PASS);
            } else {
                commandResult.setCheckResult(QUALITY_FAIL);
            }

            // The optional AI result is appended as its own map, without the per-type merge of
            // updateCmdAiResult, so a type already present gets a second entry.
            if (cmdAiResult != null) {
                Map<String, QualityResult.CmdAiResult> maps = new HashMap<>();
                maps.put("cmdAiResult", cmdAiResult);
                commandResult.getCmdAiResultDTOList().add(maps);
            }

            // Runs after the end time is set, so risk voices still lacking a begin time take this
            // save's command time range.
            modifyCmdAiResultTime(commandResult);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //更新AI节点结果
        updateNodeResult(nodeIndex, cmdIndex);
    }

    /**
     * Builds a type-05 result with one voice for the given role and times. The verdict defaults to
     * QUALITY_PASS, and the finish time is the current time from TimeUtil, not startTime.
     */
    public QualityResult.CmdAiResult createAiRiskVoiceCmdAiResult(String startTime, String endTime, String
            role, String voiceContent) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{startTime, endTime, role, voiceContent}, this, changeQuickRedirect, false, 3198, new Class[]{String.class, String.class, String.class, String.class}, QualityResult.CmdAiResult.class);
        if (patchResult.isSupported) {
            return (QualityResult.CmdAiResult) patchResult.result;
        }
        QualityResult.CmdAiResult cmdAiResult = new QualityResult.CmdAiResult();
        cmdAiResult.setAiCheckType("05");
        cmdAiResult.setFinishTime(TimeUtil.getTimeStr());
        cmdAiResult.setAiCheckResult(QUALITY_PASS); //组织的风险语音默认为通过
        List<QualityResult.AiRiskVoice> aiRiskVoiceList = new ArrayList<>();
        cmdAiResult.setCmdAiRiskVoiceList(aiRiskVoiceList);
        QualityResult.AiRiskVoice riskVoice = new QualityResult.AiRiskVoice();
        riskVoice.setBeginTime(startTime);
        riskVoice.setEndTime(endTime);
        riskVoice.setVoiceContent(voiceContent);
        riskVoice.setRiskVoiceDrRole(role);
        aiRiskVoiceList.add(riskVoice);
        return cmdAiResult;
    }
}
