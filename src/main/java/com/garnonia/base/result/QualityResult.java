/*
 * Models a tree of check results as plain data holders. QualityResult keeps lists of per-point
 * entries, and each NodeResult keeps CommandResult entries. Each CommandResult can carry AIResult
 * checks, LoactionList entries and CmdAiResult bundles that group separate check outcomes such as
 * signatures, ID reads, faces, broadcast, documents, licences and risk voice. Most members are
 * accessors; the few methods with logic filter command lists, fall back to a generated time for
 * short finish times, and map raw signature and face status codes for a role to "01", "02" or
 * "03". Each of those methods first calls PatchProxy.proxy and, when the returned result reports
 * isSupported, returns that result instead of running its own body.
 */
package com.garnonia.base.result;

import android.text.TextUtils;

import com.garnonia.base.utils.TimeUtil;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Top-level holder for the point lists and the record time range. Unlike every nested class below,
 * it does not implement Serializable, so Java serialization can write the nested objects on their
 * own but not a QualityResult itself.
 */
public class QualityResult {
    /**
     * Passed to PatchProxy.f at the top of each guarded method in these classes. When the returned flag a
     * is set, the method returns early, returning b for non-void methods, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts as an empty list, so the getter returns a usable list until a setter stores null.
     * getPointAllList hands out this same list object, so a caller that adds to the returned list
     * changes this QualityResult.
     */
    private List<NodeResultList> pointAllList = new ArrayList();
    /**
     * Also starts empty and is handed out by reference; setPointList swaps the whole reference
     * rather than copying entries into it.
     */
    private List<NodeResult> pointList = new ArrayList();
    /**
     * Kept apart from pointList; nothing in this class fills it from pointList or checks that its
     * entries also appear there. A caller that wants both in step must update them together.
     */
    private List<NodeResult> noPassPointList = new ArrayList();
    /**
     * The begin and end values are stored as raw strings; nothing here parses them, checks their
     * format or checks that begin comes before end.
     */
    private String recordTimeBegin;
    private String recordTimeEnd;
    /**
     * Plain string slot with no default; it stays null until setAiResult is called.
     */
    private String aiResult;

    public List<NodeResult> getNoPassPointList() {
        return noPassPointList;
    }

    /**
     * Replaces the list reference instead of copying entries, so later changes to the caller's
     * list show through here. Passing null makes getNoPassPointList return null, and code that
     * iterates it would then fail.
     */
    public void setNoPassPointList(List<NodeResult> noPassPointList) {
        this.noPassPointList = noPassPointList;
    }

    public String getAiResult() {
        return aiResult;
    }

    public void setAiResult(String aiResult) {
        this.aiResult = aiResult;
    }

    /**
     * Same reference-swap rule as the other list setters: the caller's list becomes this object's
     * list, and null is stored as given.
     */
    public void setPointList(List<NodeResult> pointList) {
        this.pointList = pointList;
    }

    public void setRecordTimeEnd(String recordTimeEnd) {
        this.recordTimeEnd = recordTimeEnd;
    }

    public void setRecordTimeBegin(String recordTimeBegin) {
        this.recordTimeBegin = recordTimeBegin;
    }

    /**
     * Returns the live list, not a copy; callers that must not alter this result should copy it
     * first.
     */
    public List<NodeResultList> getPointAllList() {
        return pointAllList;
    }

    public List<NodeResult> getPointList() {
        return pointList;
    }

    public void setPointAllList(List<NodeResultList> pointAllList) {
        this.pointAllList = pointAllList;
    }

    public String getRecordTimeEnd() {
        return recordTimeEnd;
    }

    public String getRecordTimeBegin() {
        return recordTimeBegin;
    }

    /**
     * Groups NodeResult entries under one pointCode and pointName. Nothing here checks that the
     * grouped entries carry the same pointCode as the group.
     */
    public static class NodeResultList implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Fixed stream identifier for Java serialization. Leaving it unchanged lets objects
         * written earlier still be read after compatible field changes, while changing it makes
         * older streams fail to deserialize.
         */
        private static final long serialVersionUID = -7771187703152616857L;
        public String pointCode;
        public String pointName;
        /**
         * Public and pre-filled with an empty list, so addNodeResult works on a fresh object. Code
         * that assigns the field directly or calls the setter with null leaves addNodeResult with
         * nothing to add to.
         */
        public List<NodeResult> nodeResultList = new ArrayList<>();

        /**
         * Appends to whatever list nodeResultList currently points at. If that list came from
         * setNodeResultList and cannot be modified, add throws; if it is null, a
         * NullPointerException is thrown. Duplicate entries are kept, not merged.
         */
        public void addNodeResult(NodeResult nodeResult) {
            // Passes the argument, this object, the shared redirect field, an id distinct across
            // this file and the parameter and return types. When the returned result reports
            // isSupported the append below is skipped, so the list stays as it was.
            if (PatchProxy.proxy(new Object[]{nodeResult}, this, changeQuickRedirect, false, 3185, new Class[]{NodeResult.class}, void.class).isSupported) {
                return;
            }
            nodeResultList.add(nodeResult);
        }

        /**
         * Takes the caller's list as-is, so the caller and this object then share one list and see
         * each other's additions.
         */
        public void setNodeResultList(List<NodeResult> nodeResultList) {
            this.nodeResultList = nodeResultList;
        }

        public List<NodeResult> getNodeResultList() {
            return nodeResultList;
        }

        public String getPointCode() {
            return pointCode;
        }

        public void setPointCode(String pointCode) {
            this.pointCode = pointCode;
        }

        public String getPointName() {
            return pointName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }
    }

    /**
     * One result entry for a point, holding its identifiers, timing strings, check outcomes and
     * its CommandResult list. Most fields are public, so values can be written without going
     * through the setters.
     */
    public static class NodeResult implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 7034364408642667393L;
        public String pointCode;
        public String pointName;
        public String speechCode;
        /**
         * Holds the point's outcome as a raw string; no code here compares or interprets it.
         */
        public String pointResult;
        public String recordTime;
        public String startTime;
        public String endTime;
        public String aiCheckResult;
        public String scriptId;
        /**
         * Stored as a string, not a boolean, so any value can be held; nothing in this class tests
         * it.
         */
        public String isRepeat;
        public String businessNoForLoop;
        public String idIcpDrPointInfo;
        /**
         * Pre-filled with an empty list so getNoFlowCmdList can iterate a fresh object without a
         * null check. Replacing it with null through the setter or the public field makes that
         * method throw.
         */
        public List<CommandResult> cmdList = new ArrayList<>();

        /**
         * Unlike the other timing fields, this pair is private, so it changes only through its
         * setters. No code here derives them from startTime or endTime.
         */
        private String absoluteStartTime;

        private String absoluteEndTime;

        public List<CommandResult> getCmdList() {
            return cmdList;
        }

        public void setCmdList(List<CommandResult> cmdList) {
            this.cmdList = cmdList;
        }
        public String getPointCode() {
            return pointCode;
        }

        public void setPointCode(String pointCode) {
            this.pointCode = pointCode;
        }

        public String getPointName() {
            return pointName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        public String getSpeechCode() {
            return speechCode;
        }

        public void setSpeechCode(String speechCode) {
            this.speechCode = speechCode;
        }

        public String getPointResult() {
            return pointResult;
        }

        public void setPointResult(String pointResult) {
            this.pointResult = pointResult;
        }

        public String getRecordTime() {
            return recordTime;
        }

        public void setRecordTime(String recordTime) {
            this.recordTime = recordTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getAiCheckResult() {
            return aiCheckResult;
        }

        public void setAiCheckResult(String aiCheckResult) {
            this.aiCheckResult = aiCheckResult;
        }

        public String getScriptId() {
            return scriptId;
        }

        public void setScriptId(String scriptId) {
            this.scriptId = scriptId;
        }

        public String getIsRepeat() {
            return isRepeat;
        }

        public void setIsRepeat(String isRepeat) {
            this.isRepeat = isRepeat;
        }

        public String getBusinessNoForLoop() {
            return businessNoForLoop;
        }

        public void setBusinessNoForLoop(String businessNoForLoop) {
            this.businessNoForLoop = businessNoForLoop;
        }

        public String getIdIcpDrPointInfo() {
            return idIcpDrPointInfo;
        }

        public void setIdIcpDrPointInfo(String idIcpDrPointInfo) {
            this.idIcpDrPointInfo = idIcpDrPointInfo;
        }

        public String getAbsoluteStartTime() {
            return absoluteStartTime;
        }

        public void setAbsoluteStartTime(String absoluteStartTime) {
            this.absoluteStartTime = absoluteStartTime;
        }

        public String getAbsoluteEndTime() {
            return absoluteEndTime;
        }

        public void setAbsoluteEndTime(String absoluteEndTime) {
            this.absoluteEndTime = absoluteEndTime;
        }

        /**
         * Builds a new list of the entries in cmdList whose cmdType is anything other than "1",
         * keeping their original order; cmdList itself is not changed. Example: entries with
         * cmdType "0", "1" and null give a two-element result holding the first and third. An
         * empty cmdList gives an empty list, and a null element in cmdList throws when its
         * getCmdType is called.
         */
        public List<CommandResult> getNoFlowCmdList() {
            // When the redirect reports isSupported, its result is cast to the list type and
            // returned unchecked, and the filtering below does not run.
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3184, new Class[0], List.class);
            if (patchResult.isSupported) {
                return (List<CommandResult>) patchResult.result;
            }
            // A fresh list each call, so callers can change the result without touching cmdList,
            // and two calls return two distinct lists.
            List<CommandResult> list = new ArrayList<>();
            for (CommandResult commandResult : cmdList) {
                // Comparing with "1".equals rather than calling equals on the cmdType keeps a null
                // cmdType from throwing; such entries count as not equal to "1" and are kept.
                if (!"1".equals(commandResult.getCmdType())) {
                    list.add(commandResult);
                }
            }
            return list;
        }
    }


    /**
     * Result for one command inside a NodeResult: its timing, identifiers, check outcomes and
     * failure details, plus nested AI results in three shapes: a list of AIResult, a single
     * CmdAiResult, and a list of maps to CmdAiResult.
     */
    public static class CommandResult implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 8663651278402819710L;
        public String startTime;
        public  String endTime;
        public String cmdId;
        public String cmdName;
        public String cmdCode;
        /**
         * Starts empty, like the other initialised lists here, so iteration on a fresh object does
         * not need a null check.
         */
        public List<AIResult> aiCheckList = new ArrayList<>();
        public String checkResult;
        public String empCheckResult;
        /**
         * Read by NodeResult.getNoFlowCmdList, which leaves out entries whose value equals "1";
         * any other value, including null, keeps the entry in that filtered list.
         */
        public String cmdType;
        /**
         * Each element is a map from a string key to a CmdAiResult; no code here reads the keys or
         * ties these entries to the single cmdAiResult field.
         */
        public List<Map<String, CmdAiResult>> cmdAiResultDTOList = new ArrayList<>();
        public String aiCheckResult;
        public String aiCheckFailedReson;
        public String aiCheckFailedType;
        /**
         * Single result held apart from cmdAiResultDTOList; setting one does not change the other,
         * so code that fills both must keep them consistent itself.
         */
        public CmdAiResult cmdAiResult;
        /**
         * Starts empty and is typed by the LoactionList class defined further down; its getter and
         * setter share the list by reference.
         */
        public List<LoactionList> imageLoactionList = new ArrayList();



        /**
         * Returns the stored string unchanged; the field name's spelling is part of the public
         * API, so renaming it would also rename this accessor and break code that uses it.
         */
        public String getAiCheckFailedReson() {
            return aiCheckFailedReson;
        }

        public void setAiCheckFailedReson(String aiCheckFailedReson) {
            this.aiCheckFailedReson = aiCheckFailedReson;
        }

        public String getAiCheckFailedType() {
            return aiCheckFailedType;
        }

        public void setAiCheckFailedType(String aiCheckFailedType) {
            this.aiCheckFailedType = aiCheckFailedType;
        }

        /**
         * Returns the live list; adding a map through the returned reference changes this
         * CommandResult.
         */
        public List<Map<String, CmdAiResult>> getCmdAiResultDTOList() {
            return cmdAiResultDTOList;
        }

        public void setCmdAiResultDTOList(List<Map<String, CmdAiResult>> cmdAiResultDTOList) {
            this.cmdAiResultDTOList = cmdAiResultDTOList;
        }

        public String getAiCheckResult() {
            return aiCheckResult;
        }

        public void setAiCheckResult(String aiCheckResult) {
            this.aiCheckResult = aiCheckResult;
        }

        public CmdAiResult getCmdAiResult() {
            return cmdAiResult;
        }

        public void setCmdAiResult(CmdAiResult cmdAiResult) {
            this.cmdAiResult = cmdAiResult;
        }

        public String getCmdType() {
            return cmdType;
        }

        public void setCmdType(String cmdType) {
            this.cmdType = cmdType;
        }

        public String getCmdId() {
            return cmdId;
        }

        public void setCmdId(String cmdId) {
            this.cmdId = cmdId;
        }

        public String getCmdName() {
            return cmdName;
        }


        public void setCmdName(String cmdName) {
            this.cmdName = cmdName;
        }

        public String getCmdCode() {
            return cmdCode;
        }

        public void setCmdCode(String cmdCode) {
            this.cmdCode = cmdCode;
        }

        public List<AIResult> getAiCheckList() {
            return aiCheckList;
        }

        public void setAiCheckList(List<AIResult> aiCheckList) {
            this.aiCheckList = aiCheckList;
        }

        public String getCheckResult() {
            return checkResult;
        }

        public void setCheckResult(String checkResult) {
            this.checkResult = checkResult;
        }

        public String getEmpCheckResult() {
            return empCheckResult;
        }

        public void setEmpCheckResult(String empCheckResult) {
            this.empCheckResult = empCheckResult;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public List<LoactionList> getImageLoactionList() {
            return imageLoactionList;
        }

        public void setImageLoactionList(List<LoactionList> imageLoactionList) {
            this.imageLoactionList = imageLoactionList;
        }
    }


    /**
     * Detail of one check attached to a CommandResult, with timing, check type, result fields,
     * failure information, a text field and several identity-check results, all stored as strings.
     */
    public static class AIResult implements Serializable{
        public static ChangeQuickRedirect changeQuickRedirect;
        public String startTime;
        public String endTime;
        public String checkType;
        public String aiCheckType;
        public String checkResult;
        public String empCheckResult;


        public String aiCheckFailedType;
        public String aiCheckFailedReson;
        /**
         * Free text held with the check; no method here reads or splits it.
         */
        public String words;

        public String sid;
        public String iobsKey;
        public String remark;

        public String empIdentityCheck;
        public String mainInsuranIdentityCheck;
        public String applicationIdentityCheck;
        public String voiceContent;
        public String model;
        public String secondEmpIdentityCheck;

        /**
         * Placed after the fields, which has no effect on serialization; only the static final
         * long value matters.
         */
        private static final long serialVersionUID = -7087891008235969137L;

        public String getVoiceContent() {
            return voiceContent;
        }

        public void setVoiceContent(String voiceContent) {
            this.voiceContent = voiceContent;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getSecondEmpIdentityCheck() {
            return secondEmpIdentityCheck;
        }

        public void setSecondEmpIdentityCheck(String secondEmpIdentityCheck) {
            this.secondEmpIdentityCheck = secondEmpIdentityCheck;
        }

        public String getEmpIdentityCheck() {
            return empIdentityCheck;
        }

        public void setEmpIdentityCheck(String empIdentityCheck) {
            this.empIdentityCheck = empIdentityCheck;
        }

        public String getMainInsuranIdentityCheck() {
            return mainInsuranIdentityCheck;
        }

        public void setMainInsuranIdentityCheck(String mainInsuranIdentityCheck) {
            this.mainInsuranIdentityCheck = mainInsuranIdentityCheck;
        }

        public String getApplicationIdentityCheck() {
            return applicationIdentityCheck;
        }

        public void setApplicationIdentityCheck(String applicationIdentityCheck) {
            this.applicationIdentityCheck = applicationIdentityCheck;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getAiCheckFailedReson() {
            return aiCheckFailedReson;
        }

        public void setAiCheckFailedReson(String aiCheckFailedReson) {
            this.aiCheckFailedReson = aiCheckFailedReson;
        }

        public String getAiCheckFailedType() {
            return aiCheckFailedType;
        }

        public void setAiCheckFailedType(String aiCheckFailedType) {
            this.aiCheckFailedType = aiCheckFailedType;
        }

        public String getWords() {
            return words;
        }

        public void setWords(String words) {
            this.words = words;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getIobsKey() {
            return iobsKey;
        }

        public void setIobsKey(String iobsKey) {
            this.iobsKey = iobsKey;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getCheckType() {
            return checkType;
        }

        public void setCheckType(String checkType) {
            this.checkType = checkType;
        }

        public String getAiCheckType() {
            return aiCheckType;
        }

        public void setAiCheckType(String aiCheckType) {
            this.aiCheckType = aiCheckType;
        }

        public String getCheckResult() {
            return checkResult;
        }

        public void setCheckResult(String checkResult) {
            this.checkResult = checkResult;
        }

        public String getEmpCheckResult() {
            return empCheckResult;
        }

        public void setEmpCheckResult(String empCheckResult) {
            this.empCheckResult = empCheckResult;
        }

        /**
         * Builds a one-line summary from six fields: startTime, endTime, checkType, aiCheckType,
         * checkResult and empCheckResult. The failure fields, text fields and identity checks are
         * left out.
         */
        @Override
        public String toString() {
            // When the redirect reports isSupported, its result is returned as the string and the
            // concatenation below is skipped.
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3172, new Class[0], String.class);
            if (patchResult.isSupported) {
                return (String) patchResult.result;
            }
            // The text opens with the literal "QualityResult {" rather than this nested class's
            // own name. startTime is printed without quotes, the other five values are wrapped in
            // single quotes, and null fields print as the word null.
            return "QualityResult {" +
                    "startTime=" + startTime +
                    ", endTime='" + endTime + '\'' +
                    ", checkType='" + checkType + '\'' +
                    ", aiCheckType='" + aiCheckType + '\'' +
                    ", checkResult='" + checkResult + '\'' +
                    ", empCheckResult='" + empCheckResult + '\'' +
                    '}';
        }
    }

    /**
     * Result of a face check on a command: minimum and actual counts as strings, outcome and
     * failure details, a pop flag and batch number, and two int positions.
     */
    public static class AIFacesDetection implements Serializable{
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Both counts are strings; no code here parses them or compares the actual count with the
         * minimum.
         */
        public String facesMinimumNum;
        public String facesActualNum;
        public String facesResult;
        public String facesCreatTime;


        public String isReRecord;

        public String failedType;
        public String failedReason;
        public String resultFlag;
        public String operationTime;
        public String isPop;
        public String popBatchNo;
        /**
         * The two index fields are int, so on a new object they read as 0, not null; a caller
         * cannot tell an unset index from index 0.
         */
        public int chapterIndex;
        public int commandIndex;
        private static final long serialVersionUID = -1548563357754382116L;

        public int getChapterIndex() {
            return chapterIndex;
        }

        public void setChapterIndex(int chapterIndex) {
            this.chapterIndex = chapterIndex;
        }

        public int getCommandIndex() {
            return commandIndex;
        }

        public void setCommandIndex(int commandIndex) {
            this.commandIndex = commandIndex;
        }

        public String getIsPop() {
            return isPop;
        }

        public void setIsPop(String isPop) {
            this.isPop = isPop;
        }

        public String getPopBatchNo() {
            return popBatchNo;
        }

        public void setPopBatchNo(String popBatchNo) {
            this.popBatchNo = popBatchNo;
        }

        public String getFacesMinimumNum() {
            return facesMinimumNum;
        }

        public void setFacesMinimumNum(String facesMinimumNum) {
            this.facesMinimumNum = facesMinimumNum;
        }

        public String getFacesActualNum() {
            return facesActualNum;
        }

        public void setFacesActualNum(String facesActualNum) {
            this.facesActualNum = facesActualNum;
        }

        public String getFacesResult() {
            return facesResult;
        }

        public void setFacesResult(String facesResult) {
            this.facesResult = facesResult;
        }

        public String getFacesCreatTime() {
            return facesCreatTime;
        }

        public void setFacesCreatTime(String facesCreatTime) {
            this.facesCreatTime = facesCreatTime;
        }

        /**
         * Named like a boolean getter but returns the stored String as-is, paired with setReRecord
         * below rather than a set method named after the field.
         */
        public String isReRecord() {
            return isReRecord;
        }

        public void setReRecord(String isReRecord) {
            this.isReRecord = isReRecord;
        }

        public String getFailedType() {
            return failedType;
        }

        public void setFailedType(String failedType) {
            this.failedType = failedType;
        }

        public String getFailedReason() {
            return failedReason;
        }

        public void setFailedReason(String failedReason) {
            this.failedReason = failedReason;
        }

        public String getResultFlag() {
            return resultFlag;
        }

        public void setResultFlag(String resultFlag) {
            this.resultFlag = resultFlag;
        }

        public String getOperationTime() {
            return operationTime;
        }

        public void setOperationTime(String operationTime) {
            this.operationTime = operationTime;
        }

        /**
         * Prints every field in declaration order. The int fields chapterIndex and commandIndex
         * are wrapped in single quotes like the strings, so a value of 3 shows as '3'.
         */
        @Override
        public String toString() {
            // When the redirect reports isSupported, its string result is returned and the text
            // below is not built.
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3171, new Class[0], String.class);
            if (patchResult.isSupported) {
                return (String) patchResult.result;
            }
            return "AIFacesDetection{" +
                    "facesMinimumNum='" + facesMinimumNum + '\'' +
                    ", facesActualNum='" + facesActualNum + '\'' +
                    ", facesResult='" + facesResult + '\'' +
                    ", facesCreatTime='" + facesCreatTime + '\'' +
                    ", isReRecord='" + isReRecord + '\'' +
                    ", failedType='" + failedType + '\'' +
                    ", failedReason='" + failedReason + '\'' +
                    ", resultFlag='" + resultFlag + '\'' +
                    ", operationTime='" + operationTime + '\'' +
                    ", isPop='" + isPop + '\'' +
                    ", popBatchNo='" + popBatchNo + '\'' +
                    ", chapterIndex='" + chapterIndex + '\'' +
                    ", commandIndex='" + commandIndex + '\'' +
                    '}';
        }
    }

    /**
     * Fields read from an identity document check, together with the verification result and
     * failure details, all kept as strings with public access.
     */
    public static class AIIdverify implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String angle;
        public String name;
        public String gender;
        public String ethnicity;
        public String birthday;
        public String address;
        public String idNo;
        public String issue;
        public String expirDate;
        /**
         * frontWrap, reproduction and backWarp are stored as raw strings; nothing here interprets
         * their values.
         */
        public String frontWrap;
        public String reproduction;
        public String backWarp;
        public String verifyResult;
        public String failedType;
        public String failedReason;



        public String getFrontWrap() {
            return frontWrap;
        }

        public void setFrontWrap(String frontWrap) {
            this.frontWrap = frontWrap;
        }

        public String getBackWarp() {
            return backWarp;
        }

        public void setBackWarp(String backWarp) {
            this.backWarp = backWarp;
        }

        public String getReproduction() {
            return reproduction;
        }

        public void setReproduction(String reproduction) {
            this.reproduction = reproduction;
        }

        public String getFailedType() {
            return failedType;
        }

        /**
         * Unlike the other setters in this file, this one returns the value it stores, so a call
         * can be used inside an expression; the returned value is the argument itself, null
         * included.
         */
        public String setFailedType(String failedType) {
            this.failedType = failedType;
            return failedType;
        }

        public String getFailedReason() {
            return failedReason;
        }

        /**
         * Same pattern as setFailedType: stores the argument and returns it unchanged.
         */
        public String setFailedReason(String failedReason) {
            this.failedReason = failedReason;
            return failedReason;
        }

        /**
         * Declared mid-class; position in the class body does not affect serialization.
         */
        private static final long serialVersionUID = -6035719129071487553L;

        public String getAngle() {
            return angle;
        }

        public void setAngle(String angle) {
            this.angle = angle;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getEthnicity() {
            return ethnicity;
        }

        public void setEthnicity(String ethnicity) {
            this.ethnicity = ethnicity;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getIdNo() {
            return idNo;
        }

        public void setIdNo(String idNo) {
            this.idNo = idNo;
        }

        public String getIssue() {
            return issue;
        }

        public void setIssue(String issue) {
            this.issue = issue;
        }

        public String getExpirDate() {
            return expirDate;
        }

        public void setExpirDate(String expirDate) {
            this.expirDate = expirDate;
        }

        public String getVerifyResult() {
            return verifyResult;
        }

        public void setVerifyResult(String verifyResult) {
            this.verifyResult = verifyResult;
        }
    }
    /**
     * Holds one abnormal-result record with a role, failure type, result type and reason; all
     * fields are private and change only through the setters.
     */
    public static class LocationAbnormalQuality implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 5551911866701416163L;
        private String role;
        private String failedType;
        private String resultsType;
        private String failedReason;

        public String getFailedReason() {
            return failedReason;
        }

        public void setFailedReason(String failedReason) {
            this.failedReason = failedReason;
        }

        public String getFailedType() {
            return failedType;
        }

        public void setFailedType(String failedType) {
            this.failedType = failedType;
        }

        public String getResultsType() {
            return resultsType;
        }

        public void setResultsType(String resultsType) {
            this.resultsType = resultsType;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }
    }

    /**
     * Three-string result holder used by CmdAiResult.cmdSexVolienceRealCheckList; all fields are
     * private and set only through setters.
     */
    public static class VolienceRealCheckList implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = -573388974109004242L;
        private String failedType;
        private String resultsType;
        private String failedReason;

        public String getFailedType() {
            return failedType;
        }

        public void setFailedType(String failedType) {
            this.failedType = failedType;
        }

        public String getResultsType() {
            return resultsType;
        }

        public void setResultsType(String resultsType) {
            this.resultsType = resultsType;
        }

        public String getFailedReason() {
            return failedReason;
        }

        public void setFailedReason(String failedReason) {
            this.failedReason = failedReason;
        }
    }

    /**
     * Result of a broadcast check, with failure details, a date string, result type, manual check
     * result and exception type, each stored as given.
     */
    public static class VioceBroadcastDetection implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = -3147693029389655007L;
        private String failedType;
        private String failedReason;
        /**
         * Kept as a string; nothing here parses it or checks its format.
         */
        private String broadcastDate ;
        private String resultsType;
        private String manualCheckResult;
        private String exceptionType;

        public String getFailedType() {
            return failedType;
        }

        public void setFailedType(String failedType) {
            this.failedType = failedType;
        }

        public String getFailedReason() {
            return failedReason;
        }

        public void setFailedReason(String failedReason) {
            this.failedReason = failedReason;
        }

        public String getBroadcastDate() {
            return broadcastDate;
        }

        public void setBroadcastDate(String broadcastDate) {
            this.broadcastDate = broadcastDate;
        }

        public String getResultsType() {
            return resultsType;
        }

        public void setResultsType(String resultsType) {
            this.resultsType = resultsType;
        }

        public String getManualCheckResult() {
            return manualCheckResult;
        }

        public void setManualCheckResult(String manualCheckResult) {
            this.manualCheckResult = manualCheckResult;
        }

        public String getExceptionType() {
            return exceptionType;
        }

        public void setExceptionType(String exceptionType) {
            this.exceptionType = exceptionType;
        }
    }

    /**
     * Signature and face status for up to three roles on one document, plus layout and failure
     * fields. The methods below take a role code of "2", "3" or "4", pick the app, ins or
     * insSecond fields for it, and turn the raw status values into booleans or the codes "01",
     * "02" and "03".
     */
    public static class AISign implements Serializable{
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = -7413553166836514056L;
        public String documentType;
        private String icsDocumentType;
        private String height;
        private String width;
        /**
         * isSign, otherSignStatus and otherSignVerify are stored but not read by any of the role
         * methods in this class, which look only at the app, ins and insSecond fields.
         */
        private String isSign;
        private String otherSignStatus;
        private String otherSignVerify;
        /**
         * Public, and also written by getAiSignResult when it receives an unknown role, so its
         * value can change as a side effect of reading a result.
         */
        public String signVerifyDialog;
        private String marginUp;
        private String marginLeft;
        private String failedType;
        private String failedReason;
        private String insSignStatus;
        private String insSignVerify;
        private String appSignStatus;
        private String appSignVerify;
        private String appFaceStatus;
        private String insFaceStatus;
        private String insSecondFaceStatus;
        /**
         * faceFailedType and faceFiledReason are held apart from failedType and failedReason; the
         * face methods below do not set or read any of them.
         */
        private String faceFailedType;
        private String faceFiledReason;
        private String unSignMsg;
        public String getInsSignStatus() {
            return insSignStatus;
        }

        public void setInsSignStatus(String insSignStatus) {
            this.insSignStatus = insSignStatus;
        }

        public String getInsSignVerify() {
            return insSignVerify;
        }

        public void setInsSignVerify(String insSignVerify) {
            this.insSignVerify = insSignVerify;
        }

        public String getAppSignStatus() {
            return appSignStatus;
        }
        /**
         * Turns one role's raw status and verify values into a result code. A status of exactly
         * "T" wins at once and gives "01" whatever the verify value is; otherwise the verify value
         * decides. Example: status "Y" with verify "1" skips the first branch and gives "02",
         * while status "T" with verify "1" gives "01".
         */
        private String aiSignCompare(String signStatus,String signVerify) {
            // When the redirect reports isSupported, its result is cast to String and returned,
            // and none of the mapping below runs.
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{signStatus, signVerify}, this, changeQuickRedirect, false, 3174, new Class[]{String.class, String.class}, String.class);
            if (patchResult.isSupported) {
                return (String) patchResult.result;
            }
            // TextUtils.equals handles null on either side, so a null status simply falls through
            // to the verify checks instead of throwing.
            if (TextUtils.equals("T", signStatus)) {
                return "01";
            } else {
                // Checked before the switch because a string switch on null would throw; null and
                // the empty string both map to "03".
                if (TextUtils.isEmpty(signVerify)) {
                    return "03";
                } else {
                    // "0" maps to "01", "Y" and "1" both map to "02", and any other non-empty
                    // value, such as "N" or "2", falls to "03".
                    switch (signVerify) {
                        case "0":
                            return "01";
                        case "Y":
                        case "1":
                            return "02";
                        default:
                            return "03";
                    }

                }
            }
        }

        /**
         * Reports whether the chosen role's status is "Y" or "T". Role "2" reads appSignStatus,
         * "3" reads insSignStatus and "4" reads insSecondSignStatus; any other non-null role gives
         * false. A null status gives false because TextUtils.equals accepts null.
         */
        public boolean checkSignStatusByRole(String role) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{role}, this, changeQuickRedirect, false, 3175, new Class[]{String.class}, boolean.class);
            if (patchResult.isSupported) {
                return (Boolean) patchResult.result;
            }
            // A string switch calls hashCode on its argument, so a null role throws
            // NullPointerException here rather than reaching the default branch.
            switch (role) {
                case "2":
                    return TextUtils.equals("Y", appSignStatus)||TextUtils.equals("T", appSignStatus);
                case "3":
                    return TextUtils.equals("Y", insSignStatus)||TextUtils.equals("T", insSignStatus);
                case "4":
                    return TextUtils.equals("Y",insSecondSignStatus)||TextUtils.equals("T", insSecondSignStatus);
                default:
                    return false;
            }

        }

        /**
         * True only when the chosen role's face status is exactly "Y"; "T" counts here only for
         * signature status, not for face status. Unknown roles give false and a null role throws
         * at the switch.
         */
        public boolean getAiSignFaceResult(String role) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{role}, this, changeQuickRedirect, false, 3176, new Class[]{String.class}, boolean.class);
            if (patchResult.isSupported) {
                return (Boolean) patchResult.result;
            }
            switch (role) {
                case "2":
                    return TextUtils.equals("Y", appFaceStatus);
                case "3":
                    return TextUtils.equals("Y", insFaceStatus);
                case "4":
                    return TextUtils.equals("Y", insSecondFaceStatus);
                default:
                    return false;
            }
        }

        /**
         * Maps a role's face status to a code: "Y" gives "01", "N" gives "02", and anything else,
         * including null, gives "03". Example: role "3" with insFaceStatus "N" fails the first
         * check and returns "02"; an unknown role such as "5" returns "03".
         */
        public String getAiSignFaceStatus(String role) {
            // When the redirect reports isSupported, its result is returned and neither the face
            // check nor the switch runs.
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{role}, this, changeQuickRedirect, false, 3177, new Class[]{String.class}, String.class);
            if (patchResult.isSupported) {
                return (String) patchResult.result;
            }
            // Goes through getAiSignFaceResult, which runs its own redirect check, so the "01"
            // case depends on what that call returns, not only on the raw field.
            if (getAiSignFaceResult(role)) {
                return "01";
            }
            // Reached only when the role's status is not "Y"; the role is switched on a second
            // time to tell "N" apart from every other value.
            switch (role) {
                case "2":
                    return TextUtils.equals("N", appFaceStatus) ? "02" : "03";
                case "3":
                    return TextUtils.equals("N", insFaceStatus) ? "02" : "03";
                case "4":
                    return TextUtils.equals("N", insSecondFaceStatus) ? "02" : "03";
                default:
                    return "03";
            }
        }

        /**
         * Chooses the status and verify pair for the role and passes them to aiSignCompare. For
         * roles "2", "3" and "4" nothing in this object is changed; any other non-null role writes
         * a message into signVerifyDialog and returns "02". A null role throws at the switch.
         */
        public String getAiSignResult(String role) {
            // When the redirect reports isSupported, its result is returned and signVerifyDialog
            // is left untouched, even for an unknown role.
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{role}, this, changeQuickRedirect, false, 3173, new Class[]{String.class}, String.class);
            if (patchResult.isSupported) {
                return (String) patchResult.result;
            }
            switch (role) {
                case "2":
                    return aiSignCompare(appSignStatus,appSignVerify);
                case "3":
                    return aiSignCompare(insSignStatus,insSignVerify);
                case "4":
                    return aiSignCompare(insSecondSignStatus,insSecondSignVerify);
                    // Unknown roles get "02" here, while the face-status method gives "03" for the
                    // same role, so the two codes for one role can disagree. The stored message
                    // says that no signature check result was found.
                    default:
                        setSignVerifyDialog("未查询到签字检测结果");
                        return "02";
            }
        }


        public void setAppSignStatus(String appSignStatus) {
            this.appSignStatus = appSignStatus;
        }

        public String getAppSignVerify() {
            return appSignVerify;
        }

        public void setAppSignVerify(String appSignVerify) {
            this.appSignVerify = appSignVerify;
        }

        public String getInsSecondSignStatus() {
            return insSecondSignStatus;
        }

        public void setInsSecondSignStatus(String insSecondSignStatus) {
            this.insSecondSignStatus = insSecondSignStatus;
        }

        public String getInsSecondSignVerify() {
            return insSecondSignVerify;
        }

        public void setInsSecondSignVerify(String insSecondSignVerify) {
            this.insSecondSignVerify = insSecondSignVerify;
        }

        /**
         * Declared after the methods that read them, which Java allows for fields; role "4" in the
         * methods above reads this pair.
         */
        private String insSecondSignStatus;
        private String insSecondSignVerify;
        public String getIcsDocumentType() {
            return icsDocumentType;
        }

        public void setIcsDocumentType(String icsDocumentType) {
            this.icsDocumentType = icsDocumentType;
        }

        public String getSignVerifyDialog() {
            return signVerifyDialog;
        }

        public void setSignVerifyDialog(String signVerifyDialog) {
            this.signVerifyDialog = signVerifyDialog;
        }
        public String getOtherSignStatus() {
            return otherSignStatus;
        }

        public void setOtherSignStatus(String otherSignStatus) {
            this.otherSignStatus = otherSignStatus;
        }

        public String getOtherSignVerify() {
            return otherSignVerify;
        }

        public void setOtherSignVerify(String otherSignVerify) {
            this.otherSignVerify = otherSignVerify;
        }

        public String getAppFaceStatus() {
            return appFaceStatus;
        }

        public void setAppFaceStatus(String appFaceStatus) {
            this.appFaceStatus = appFaceStatus;
        }

        public String getInsFaceStatus() {
            return insFaceStatus;
        }

        public void setInsFaceStatus(String insFaceStatus) {
            this.insFaceStatus = insFaceStatus;
        }

        public String getInsSecondFaceStatus() {
            return insSecondFaceStatus;
        }

        public void setInsSecondFaceStatus(String insSecondFaceStatus) {
            this.insSecondFaceStatus = insSecondFaceStatus;
        }

        public String getFaceFailedType() {
            return faceFailedType;
        }

        public void setFaceFailedType(String faceFailedType) {
            this.faceFailedType = faceFailedType;
        }

        public String getFaceFiledReason() {
            return faceFiledReason;
        }

        public void setFaceFiledReason(String faceFiledReason) {
            this.faceFiledReason = faceFiledReason;
        }

        public String getUnSignMsg() {
            return unSignMsg;
        }

        public void setUnSignMsg(String unSignMsg) {
            this.unSignMsg = unSignMsg;
        }


        public String getDocumentType() {
            return documentType;
        }

        public void setDocumentType(String documentType) {
            this.documentType = documentType;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getIsSign() {
            return isSign;
        }

        public void setIsSign(String isSign) {
            this.isSign = isSign;
        }

        public String getMarginUp() {
            return marginUp;
        }

        public void setMarginUp(String marginUp) {
            this.marginUp = marginUp;
        }

        public String getMarginLeft() {
            return marginLeft;
        }

        public void setMarginLeft(String marginLeft) {
            this.marginLeft = marginLeft;
        }

        public String getFailedType() {
            return failedType;
        }

        public void setFailedType(String failedType) {
            this.failedType = failedType;
        }

        public String getFailedReason() {
            return failedReason;
        }

        public void setFailedReason(String failedReason) {
            this.failedReason = failedReason;
        }

    }

    /**
     * Holds the same signature and layout fields as AISign without the face fields. Its three role
     * methods follow the same mapping, with their own redirect ids. No serialVersionUID is
     * declared, so the runtime computes one from the class shape and any field or method change
     * alters it.
     */
    public static class AISignAction implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String documentType;
        private String icsDocumentType;
        private String height;
        private String width;
        private String isSign;
        private String otherSignStatus;
        private String otherSignVerify;
        public String signVerifyDialog;
        private String marginUp;
        private String marginLeft;
        private String failedType;
        private String failedReason;
        private String insSignStatus;
        private String insSignVerify;
        private String appSignStatus;
        private String appSignVerify;
        private String insSecondSignStatus;
        private String insSecondSignVerify;

        /**
         * Same mapping as AISign's comparison: status "T" gives "01"; otherwise an empty or null
         * verify gives "03", "0" gives "01", "Y" or "1" gives "02", and any other value gives
         * "03".
         */
        private String aiSignCompare(String signStatus, String signVerify) {
            // When the redirect reports isSupported, its result is returned as the code and the
            // mapping below is skipped.
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{signStatus, signVerify}, this, changeQuickRedirect, false, 3179, new Class[]{String.class, String.class}, String.class);
            if (patchResult.isSupported) {
                return (String) patchResult.result;
            }
            if (TextUtils.equals("T", signStatus)) {
                return "01";
            } else {
                if (TextUtils.isEmpty(signVerify)) {
                    return "03";
                } else {
                    switch (signVerify) {
                        case "0":
                            return "01";
                        case "Y":
                        case "1":
                            return "02";
                        default:
                            return "03";
                    }
                }
            }
        }

        /**
         * True when the role's status is "Y" or "T", reading appSignStatus for "2", insSignStatus
         * for "3" and insSecondSignStatus for "4"; other non-null roles give false, and a null
         * role throws at the switch.
         */
        public boolean checkSignStatusByRole(String role) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{role}, this, changeQuickRedirect, false, 3180, new Class[]{String.class}, boolean.class);
            if (patchResult.isSupported) {
                return (Boolean) patchResult.result;
            }
            switch (role) {
                case "2":
                    return TextUtils.equals("Y", appSignStatus) || TextUtils.equals("T", appSignStatus);
                case "3":
                    return TextUtils.equals("Y", insSignStatus) || TextUtils.equals("T", insSignStatus);
                case "4":
                    return TextUtils.equals("Y", insSecondSignStatus) || TextUtils.equals("T", insSecondSignStatus);
                default:
                    return false;
            }
        }

        /**
         * Looks up the status and verify pair for roles "2", "3" and "4" and maps it through
         * aiSignCompare.
         */
        public String getAiSignResult(String role) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{role}, this, changeQuickRedirect, false, 3178, new Class[]{String.class}, String.class);
            if (patchResult.isSupported) {
                return (String) patchResult.result;
            }
            switch (role) {
                case "2":
                    return aiSignCompare(appSignStatus, appSignVerify);
                case "3":
                    return aiSignCompare(insSignStatus, insSignVerify);
                case "4":
                    return aiSignCompare(insSecondSignStatus, insSecondSignVerify);
                // As in AISign, an unrecognised role stores the fixed message in signVerifyDialog
                // and returns "02", so reading a result for a bad role changes this object.
                default:
                    setSignVerifyDialog("未查询到签字检测结果");
                    return "02";
            }
        }

        public String getAppSignStatus() {
            return appSignStatus;
        }

        public void setAppSignStatus(String appSignStatus) {
            this.appSignStatus = appSignStatus;
        }

        public String getAppSignVerify() {
            return appSignVerify;
        }

        public void setAppSignVerify(String appSignVerify) {
            this.appSignVerify = appSignVerify;
        }

        public String getInsSignStatus() {
            return insSignStatus;
        }

        public void setInsSignStatus(String insSignStatus) {
            this.insSignStatus = insSignStatus;
        }

        public String getInsSignVerify() {
            return insSignVerify;
        }

        public void setInsSignVerify(String insSignVerify) {
            this.insSignVerify = insSignVerify;
        }

        public String getInsSecondSignStatus() {
            return insSecondSignStatus;
        }

        public void setInsSecondSignStatus(String insSecondSignStatus) {
            this.insSecondSignStatus = insSecondSignStatus;
        }

        public String getInsSecondSignVerify() {
            return insSecondSignVerify;
        }

        public void setInsSecondSignVerify(String insSecondSignVerify) {
            this.insSecondSignVerify = insSecondSignVerify;
        }

        public String getIcsDocumentType() {
            return icsDocumentType;
        }

        public void setIcsDocumentType(String icsDocumentType) {
            this.icsDocumentType = icsDocumentType;
        }

        public String getSignVerifyDialog() {
            return signVerifyDialog;
        }

        public void setSignVerifyDialog(String signVerifyDialog) {
            this.signVerifyDialog = signVerifyDialog;
        }

        public String getOtherSignStatus() {
            return otherSignStatus;
        }

        public void setOtherSignStatus(String otherSignStatus) {
            this.otherSignStatus = otherSignStatus;
        }

        public String getOtherSignVerify() {
            return otherSignVerify;
        }

        public void setOtherSignVerify(String otherSignVerify) {
            this.otherSignVerify = otherSignVerify;
        }

        public String getDocumentType() {
            return documentType;
        }

        public void setDocumentType(String documentType) {
            this.documentType = documentType;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getIsSign() {
            return isSign;
        }

        public void setIsSign(String isSign) {
            this.isSign = isSign;
        }

        public String getMarginUp() {
            return marginUp;
        }

        public void setMarginUp(String marginUp) {
            this.marginUp = marginUp;
        }

        public String getMarginLeft() {
            return marginLeft;
        }

        public void setMarginLeft(String marginLeft) {
            this.marginLeft = marginLeft;
        }

        public String getFailedType() {
            return failedType;
        }

        public void setFailedType(String failedType) {
            this.failedType = failedType;
        }

        public String getFailedReason() {
            return failedReason;
        }

        public void setFailedReason(String failedReason) {
            this.failedReason = failedReason;
        }
    }


    /**
     * Holds one face-check record: result type, date string, role, ID type and number, failure
     * details, manual result, result flag, waiting flag and operation time, all public strings.
     */
    public static class AiFaceInspection implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 7385216435820949154L;
        public String resultsType;
        public String faceCounterpartDate;
        public String drRole;
        public String idType;
        public String idNo;
        public String failedType;
        public String failedReason;
        public String manualCheckResult;
        public String resultFlag;
        /**
         * Stored as a string flag; nothing in this class reads it or changes it.
         */
        public String waitingAiCheck;
        public String operationTime;

        public String getResultsType() {
            return resultsType;
        }

        public void setResultsType(String resultsType) {
            this.resultsType = resultsType;
        }

        public String getFaceCounterpartDate() {
            return faceCounterpartDate;
        }

        public void setFaceCounterpartDate(String faceCounterpartDate) {
            this.faceCounterpartDate = faceCounterpartDate;
        }

        public String getDrRole() {
            return drRole;
        }

        public void setDrRole(String drRole) {
            this.drRole = drRole;
        }

        public String getIdType() {
            return idType;
        }

        public void setIdType(String idType) {
            this.idType = idType;
        }

        public String getIdNo() {
            return idNo;
        }

        public void setIdNo(String idNo) {
            this.idNo = idNo;
        }

        public String getFailedType() {
            return failedType;
        }

        public void setFailedType(String failedType) {
            this.failedType = failedType;
        }

        public String getFailedReason() {
            return failedReason;
        }

        public void setFailedReason(String failedReason) {
            this.failedReason = failedReason;
        }

        public String getManualCheckResult() {
            return manualCheckResult;
        }

        public void setManualCheckResult(String manualCheckResult) {
            this.manualCheckResult = manualCheckResult;
        }

        public String getResultFlag() {
            return resultFlag;
        }

        public void setResultFlag(String resultFlag) {
            this.resultFlag = resultFlag;
        }

        public String getWaitingAiCheck() {
            return waitingAiCheck;
        }

        public void setWaitingAiCheck(String waitingAiCheck) {
            this.waitingAiCheck = waitingAiCheck;
        }

        public String getOperationTime() {
            return operationTime;
        }

        public void setOperationTime(String operationTime) {
            this.operationTime = operationTime;
        }

        /**
         * Prints all eleven fields in declaration order, each in single quotes, with null shown as
         * null.
         */
        @Override
        public String toString() {
            // When the redirect reports isSupported, its string result is returned and the text
            // below is not built.
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3181, new Class[0], String.class);
            if (patchResult.isSupported) {
                return (String) patchResult.result;
            }
            return "AiFaceInspection{" +
                    "resultsType='" + resultsType + '\'' +
                    ", faceCounterpartDate='" + faceCounterpartDate + '\'' +
                    ", drRole='" + drRole + '\'' +
                    ", idType='" + idType + '\'' +
                    ", idNo='" + idNo + '\'' +
                    ", failedType='" + failedType + '\'' +
                    ", failedReason='" + failedReason + '\'' +
                    ", manualCheckResult='" + manualCheckResult + '\'' +
                    ", resultFlag='" + resultFlag + '\'' +
                    ", waitingAiCheck='" + waitingAiCheck + '\'' +
                    ", operationTime='" + operationTime + '\'' +
                    '}';
        }
    }

    /**
     * Holds one voice segment with begin and end time strings, its text content and a role string.
     */
    public static class AiRiskVoice implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = -1697936981197921695L;
        public String beginTime;
        public String endTime;
        public String voiceContent;
        public String riskVoiceDrRole;

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getVoiceContent() {
            return voiceContent;
        }

        public void setVoiceContent(String voiceContent) {
            this.voiceContent = voiceContent;
        }

        public String getRiskVoiceDrRole() {
            return riskVoiceDrRole;
        }

        public void setRiskVoiceDrRole(String riskVoiceDrRole) {
            this.riskVoiceDrRole = riskVoiceDrRole;
        }

        /**
         * Prints all four fields in single quotes; the times are shown exactly as stored.
         */
        @Override
        public String toString() {
            // When the redirect reports isSupported, its string result is returned in place of the
            // text below.
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3182, new Class[0], String.class);
            if (patchResult.isSupported) {
                return (String) patchResult.result;
            }
            return "AiRiskVoice{" +
                    "beginTime='" + beginTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", voiceContent='" + voiceContent + '\'' +
                    ", riskVoiceDrRole='" + riskVoiceDrRole + '\'' +
                    '}';
        }
    }

    /**
     * Holds a roleType string plus four further strings with plain getters and setters; the class
     * adds no logic of its own.
     */
    public static class LoactionList implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 9208321891935929087L;
        private String roleType;
        private String x1;
        private String y1;
        private String x2;
        private String y2;

        public String getRoleType() {
            return roleType;
        }

        public void setRoleType(String roleType) {
            this.roleType = roleType;
        }

        public String getX1() {
            return x1;
        }

        public void setX1(String x1) {
            this.x1 = x1;
        }

        public String getY1() {
            return y1;
        }

        public void setY1(String y1) {
            this.y1 = y1;
        }

        public String getX2() {
            return x2;
        }

        public void setX2(String x2) {
            this.x2 = x2;
        }

        public String getY2() {
            return y2;
        }

        public void setY2(String y2) {
            this.y2 = y2;
        }
    }

    /**
     * Bundles the results of one command's AI checks: a business number, a set of typed result
     * lists, a finish time, an overall result and type, and the signature comparison flag. Unlike
     * CommandResult's lists, none of these lists is initialised, so each stays null until a setter
     * or a direct field write fills it.
     */
    public static class CmdAiResult implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 1682568400781659773L;
        public String businessNo;
        /**
         * Null on a new object; callers must check for null before iterating this or any of the
         * sibling lists.
         */
        public List<AISign> cmdAiSignList;
        public List<AISign> cmdAiSignFaceCardList;
        /**
         * Typed as AISign like the two lists above it, so AISignAction objects cannot be stored
         * here.
         */
        public List<AISign> cmdAiActionSignList;
        public List<AIIdverify> cmdAiIdVerifyList;
        public List<LocationAbnormalQuality> locationAbnormalQualityList;
        public List<VioceBroadcastDetection> cmdVioceBroadcastDetectionList;
        //音视频真实性检测
        public List<VolienceRealCheckList> cmdSexVolienceRealCheckList;
        public List<DocumentFixedDetection> cmdDocumentFixedList;
        public List<LicenseRecgList> cmdLicenseRecgList;
        public List<AiFaceInspection> cmdAiFaceInspectionList;
        public List<AIFacesDetection> cmdAiFacesDetectionList;
        //有风险语音片段
        public List<AiRiskVoice> cmdAiRiskVoiceList;
        /**
         * Public, so direct writes skip the length check that setFinishTime applies.
         */
        public String finishTime;
        public String aiCheckResult;
        public String aiCheckType;

        //dr签字对比结果
        public String isSignComparison; //签字是否一致


        /**
         * Leaves every field null, including all result lists; nothing is filled in here.
         */
        public CmdAiResult() {
        }


        public String getFinishTime() {
            return finishTime;
        }

        /**
         * Stores the given time but swaps in the current time when the value is null, empty or
         * shorter than 16 characters. Example: a 10-character value is replaced by
         * TimeUtil.getTimeStr(), while a 16-character value is kept as given. Longer values are
         * kept too, so the length check only guards the short side.
         */
        public void setFinishTime(String finishTime) {
            // When the redirect reports isSupported, the method returns before writing, so
            // finishTime keeps its earlier value.
            if (PatchProxy.proxy(new Object[]{finishTime}, this, changeQuickRedirect, false, 3183, new Class[]{String.class}, void.class).isSupported) {
                return;
            }
            // Written first and then overwritten if the check below fails, so after a normal call
            // finishTime always holds either the argument or the generated time, never null.
            this.finishTime = finishTime;
            // isEmpty is tested first, so a null argument never reaches the length call.
            if(TextUtils.isEmpty(finishTime)||finishTime.length()<16){
                this.finishTime = TimeUtil.getTimeStr();
            }
        }

        public String getAiCheckResult() {
            return aiCheckResult;
        }

        public void setAiCheckResult(String aiCheckResult) {
            this.aiCheckResult = aiCheckResult;
        }

        public String getAiCheckType() {
            return aiCheckType;
        }

        public void setAiCheckType(String aiCheckType) {
            this.aiCheckType = aiCheckType;
        }

        public List<DocumentFixedDetection> getCmdDocumentFixedList() {
            return cmdDocumentFixedList;
        }

        public void setCmdDocumentFixedList(List<DocumentFixedDetection> cmdDocumentFixedList) {
            this.cmdDocumentFixedList = cmdDocumentFixedList;
        }

        public List<LocationAbnormalQuality> getLocationAbnormalQualityList() {
            return locationAbnormalQualityList;
        }

        public void setLocationAbnormalQualityList(List<LocationAbnormalQuality> locationAbnormalQualityList) {
            this.locationAbnormalQualityList = locationAbnormalQualityList;
        }

        public List<AIFacesDetection> getCmdAiFacesDetectionList() {
            return cmdAiFacesDetectionList;
        }

        public void setCmdAiFacesDetectionList(List<AIFacesDetection> cmdAiFacesDetectionList) {
            this.cmdAiFacesDetectionList = cmdAiFacesDetectionList;
        }

        public List<AiFaceInspection> getCmdAiFaceInspectionList() {
            return cmdAiFaceInspectionList;
        }

        public void setCmdAiFaceInspectionList(List<AiFaceInspection> cmdAiFaceInspectionList) {
            this.cmdAiFaceInspectionList = cmdAiFaceInspectionList;
        }

        public List<AiRiskVoice> getCmdAiRiskVoiceList() {
            return cmdAiRiskVoiceList;
        }

        public void setCmdAiRiskVoiceList(List<AiRiskVoice> cmdAiRiskVoiceList) {
            this.cmdAiRiskVoiceList = cmdAiRiskVoiceList;
        }

        public String getBusinessNo() {
            return businessNo;
        }

        public void setBusinessNo(String businessNo) {
            this.businessNo = businessNo;
        }

        public List<AISign> getCmdAiSignList() {
            return cmdAiSignList;
        }

        public void setCmdAiSignList(List<AISign> cmdAiSignList) {
            this.cmdAiSignList = cmdAiSignList;
        }

        public List<AISign> getCmdAiSignFaceCardList() {
            return cmdAiSignFaceCardList;
        }

        public void setCmdAiSignFaceCardList(List<AISign> cmdAiSignFaceCardList) {
            this.cmdAiSignFaceCardList = cmdAiSignFaceCardList;
        }

        public List<AISign> getCmdAiActionSignList() {
            return cmdAiActionSignList;
        }

        public void setCmdAiActionSignList(List<AISign> cmdAiActionSignList) {
            this.cmdAiActionSignList = cmdAiActionSignList;
        }

        public List<AIIdverify> getCmdAiIdVerifyList() {
            return cmdAiIdVerifyList;
        }

        public void setCmdAiIdVerifyList(List<AIIdverify> cmdAiIdVerifyList) {
            this.cmdAiIdVerifyList = cmdAiIdVerifyList;
        }

        public List<VioceBroadcastDetection> getCmdVioceBroadcastDetectionList() {
            return cmdVioceBroadcastDetectionList;
        }

        public void setCmdVioceBroadcastDetectionList(List<VioceBroadcastDetection> cmdVioceBroadcastDetectionList) {
            this.cmdVioceBroadcastDetectionList = cmdVioceBroadcastDetectionList;
        }

        public List<VolienceRealCheckList> getCmdSexVolienceRealCheckList() {
            return cmdSexVolienceRealCheckList;
        }

        public void setCmdSexVolienceRealCheckList(List<VolienceRealCheckList> cmdSexVolienceRealCheckList) {
            this.cmdSexVolienceRealCheckList = cmdSexVolienceRealCheckList;
        }

        public List<LicenseRecgList> getCmdLicenseRecgList() {
            return cmdLicenseRecgList;
        }

        public void setCmdLicenseRecgList(List<LicenseRecgList> cmdLicenseRecgList) {
            this.cmdLicenseRecgList = cmdLicenseRecgList;
        }

        public String getIsSignComparison() {
            return isSignComparison;
        }

        public void setIsSignComparison(String isSignComparison) {
            this.isSignComparison = isSignComparison;
        }
    }

    /**
     * Holds one document check record with result type, failure type, document type, manual check
     * result and reason, all private and set through setters.
     */
    public static class DocumentFixedDetection implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = -2045546442633966673L;
        private String resultsType;
        private String failedType;
        private String documentType;
        private String manualCheckResult;
        private String failedReason;

        public String getFailedReason() {
            return failedReason;
        }

        public void setFailedReason(String failedReason) {
            this.failedReason = failedReason;
        }

        public String getResultsType() {
            return resultsType;
        }

        public void setResultsType(String resultsType) {
            this.resultsType = resultsType;
        }

        public String getFailedType() {
            return failedType;
        }

        public void setFailedType(String failedType) {
            this.failedType = failedType;
        }

        public String getDocumentType() {
            return documentType;
        }

        public void setDocumentType(String documentType) {
            this.documentType = documentType;
        }

        public String getManualCheckResult() {
            return manualCheckResult;
        }

        public void setManualCheckResult(String manualCheckResult) {
            this.manualCheckResult = manualCheckResult;
        }
    }
    /**
     * Holds a verification result, failure type, certificate version string and failure reason,
     * all as private strings with no logic beyond the accessors.
     */
    public static class LicenseRecgList implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = -2547260954234388880L;
        private String verificationResult;
        private String failedType;
        private String occupationalCertificateVersion;
        private String failedReason;

        public String getVerificationResult() {
            return verificationResult;
        }

        public void setVerificationResult(String verificationResult) {
            this.verificationResult = verificationResult;
        }

        public String getFailedType() {
            return failedType;
        }

        public void setFailedType(String failedType) {
            this.failedType = failedType;
        }

        public String getOccupationalCertificateVersion() {
            return occupationalCertificateVersion;
        }

        public void setOccupationalCertificateVersion(String occupationalCertificateVersion) {
            this.occupationalCertificateVersion = occupationalCertificateVersion;
        }

        public String getFailedReason() {
            return failedReason;
        }

        public void setFailedReason(String failedReason) {
            this.failedReason = failedReason;
        }
    }
    /**
     * Holds only a check result and an employee check result. No serialVersionUID is declared, so
     * the runtime computes one from the class shape and any change to the class alters it.
     */
    public static class RemoteRecordAIResult implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String checkResult;
        public String empCheckResult;

        public String getCheckResult() {
            return checkResult;
        }

        public void setCheckResult(String checkResult) {
            this.checkResult = checkResult;
        }

        public String getEmpCheckResult() {
            return empCheckResult;
        }

        public void setEmpCheckResult(String empCheckResult) {
            this.empCheckResult = empCheckResult;
        }
    }


}
