/*
 * Serializable description of one point: its code, the previous and next point codes, a name and
 * remark, two keyword arrays with a match threshold, a list of commands, timing and loop settings,
 * a chapter index and three contrast strings. Most members are plain accessors. The keyword
 * getters never return null, and setCommands wraps the given list in Collections.synchronizedList
 * so that single list calls from several threads do not interleave. Serializing an item also
 * writes the commands list, so every element in it must be serializable too.
 */
package com.garnonia.base.bean;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class NodeItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int pointCode;

    /**
     * Both links start at -1 and keep that value until their setters run; toString prints the
     * value as is.
     */
    private int lastPoint = -1;
    private int nextPoint = -1;

    private String pointName;

    private String remark;

    private String businessNo;

    /**
     * scriptId is a public field, so it can be read or assigned directly as well as through these
     * accessors.
     */
    public String getScriptId() {
        return scriptId;
    }

    public void setScriptId(String scriptId) {
        this.scriptId = scriptId;
    }

    public String scriptId;

    private String[] requireKeyWords;///独立要素关键字集合

    private float requireRate;///独立要素匹配阈值

    private String[] directKeyWords;///直接执行关键字集合


    /**
     * 当前操作节点关联指令集合
     */
    private List<Command> commands;

    /**
     * 指令操作时间配置类型 相对  绝对
     */
    private String speechCode;

    /**
     * 当前指令集合绝对开始时间
     */
    private String absoluteStartTime;

    /**
     * 当前指令集合绝对结束时间
     */
    private String absoluteEndTime;

    /**
     * 是否启用回环
     */
    private String isLoop;

    /**
     * 回环标识
     */
    private boolean chaterMarker;
    /**
     * 利于事件回传,标识当前章节
     */
    private int chapterIndex;

    /**
     * Public like scriptId, so setIdIcpDrPointInfo and direct assignment write the same field.
     */
    public String idIcpDrPointInfo;

    public String getAbsoluteEndTime() {
        return absoluteEndTime;
    }

    public String getAbsoluteStartTime() {
        return absoluteStartTime;
    }

    public String getBusinessNo() {
        return businessNo;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    /**
     * Returns the synchronized wrapper made by setCommands, or null if setCommands was never
     * called. Single calls such as add or get take the lock, but iterating needs synchronized
     * (list) around the whole loop, as Collections.synchronizedList requires.
     */
    public List<Command> getCommands() {
        return commands;
    }

    public String getContrastCrew() {
        return contrastCrew;
    }

    public String getContrastIntervalTime() {
        return contrastIntervalTime;
    }

    public String[] getDirectKeyWords() {
        // Never returns null: when the array is unset, a new empty array is returned so a for-each
        // loop works directly. A set array is returned itself, so writing into it changes this
        // item.
        return directKeyWords == null ? new String[0] : directKeyWords;
    }

    public String getIdIcpDrPointInfo() {
        return idIcpDrPointInfo;
    }

    public String getIsLoop() {
        return isLoop;
    }

    public int getLastPoint() {
        return lastPoint;
    }

    public String getMaxContrastCount() {
        return maxContrastCount;
    }

    public int getNextPoint() {
        return nextPoint;
    }

    public int getPointCode() {
        return pointCode;
    }

    public String getPointName() {
        return pointName;
    }

    public String getRemark() {
        return remark;
    }

    public String[] getRequireKeyWords() {
        // Same null-to-empty rule as getDirectKeyWords. For example, an unset requireKeyWords
        // gives a length-0 array here but prints as null in toString.
        return requireKeyWords == null ? new String[0] : requireKeyWords;
    }

    /**
     * Returns 0.0f until setRequireRate is called; no range is enforced on the stored value.
     */
    public float getRequireRate() {
        return requireRate;
    }

    public String getSpeechCode() {
        return speechCode;
    }

    /**
     * These three contrast settings are stored as Strings, so any numeric meaning has to be parsed
     * by the code that reads them.
     */
    private String contrastIntervalTime;

    private String maxContrastCount;

    private String contrastCrew;

    public boolean isChaterMarker() {
        return chaterMarker;
    }

    public void setAbsoluteEndTime(String absoluteEndTime) {
        this.absoluteEndTime = absoluteEndTime;
    }

    public void setAbsoluteStartTime(String absoluteStartTime) {
        this.absoluteStartTime = absoluteStartTime;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public void setChaterMarker(boolean chaterMarker) {
        this.chaterMarker = chaterMarker;
    }

    public void setCommands(List<Command> commands) {
        // When a replacement handles the call, the field is left unchanged.
        if (PatchProxy.proxy(new Object[]{commands}, this, changeQuickRedirect, false, 2579, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Wraps the list rather than copying it: the wrapper reads and writes through to the list
        // passed in, so edits made through the caller's own reference bypass the lock. A null
        // argument makes Collections.synchronizedList throw NullPointerException.
        this.commands = Collections.synchronizedList(commands);
    }

    public void setContrastCrew(String contrastCrew) {
        this.contrastCrew = contrastCrew;
    }

    public void setContrastIntervalTime(String contrastIntervalTime) {
        this.contrastIntervalTime = contrastIntervalTime;
    }

    public void setDirectKeyWords(String[] directKeyWords) {
        this.directKeyWords = directKeyWords;
    }

    public void setIdIcpDrPointInfo(String idIcpDrPointInfo) {
        this.idIcpDrPointInfo = idIcpDrPointInfo;
    }

    public void setIsLoop(String isLoop) {
        this.isLoop = isLoop;
    }

    public void setLastPoint(int lastPoint) {
        this.lastPoint = lastPoint;
    }

    public void setMaxContrastCount(String maxContrastCount) {
        this.maxContrastCount = maxContrastCount;
    }

    public void setNextPoint(int nextPoint) {
        this.nextPoint = nextPoint;
    }

    public void setPointCode(int pointCode) {
        this.pointCode = pointCode;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRequireKeyWords(String[] requireKeyWords) {
        // Stores the array reference as given. Null is accepted here, and only the getter turns it
        // into an empty array.
        this.requireKeyWords = requireKeyWords;
    }

    public void setRequireRate(float requireRate) {
        this.requireRate = requireRate;
    }

    public void setSpeechCode(String speechCode) {
        this.speechCode = speechCode;
    }

    @Override
    public String toString() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2580, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Leaves out scriptId, commands, speechCode, the absolute times, isLoop, chaterMarker,
        // chapterIndex and idIcpDrPointInfo. Arrays.toString prints null for an unset keyword
        // array and, for example, [a, b] for an array of two words.
        return "NodeItem{" +
                "pointCode=" + pointCode +
                ", lastPoint=" + lastPoint +
                ", nextPoint=" + nextPoint +
                ", pointName='" + pointName + '\'' +
                ", remark='" + remark + '\'' +
                ", businessNo='" + businessNo + '\'' +
                ", requireKeyWords=" + Arrays.toString(requireKeyWords) +
                ", requireRate=" + requireRate +
                ", directKeyWords=" + Arrays.toString(directKeyWords) +
                ", contrastIntervalTime='" + contrastIntervalTime + '\'' +
                ", maxContrastCount='" + maxContrastCount + '\'' +
                ", contrastCrew='" + contrastCrew + '\'' +
                '}';
    }
}
