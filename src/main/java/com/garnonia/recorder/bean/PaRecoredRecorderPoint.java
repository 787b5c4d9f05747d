/*
 * Describes one keyword point in a recording: a point code, start and end times, and the words
 * spoken. All four are stored as strings with no parsing or range checks, so an end time before
 * the start time is accepted as is.
 */
package com.garnonia.recorder.bean;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.Serializable;

public class PaRecoredRecorderPoint implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed stream id: objects serialized earlier still deserialize after field changes only while
     * this value stays the same. Changing it makes old streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 5238425155212681170L;
    /**
     * 录音关键词code
     */
    private String pointCode;
    /**
     * 录音开始时间
     */
    private String startTime;
    /**
     * 录音关键词结束时间
     */
    private String endTime;
    /**
     * 客户说的话
     */
    private String words;

    /**
     * The only constructor, so every instance is built with all four values, though any of them
     * may be null.
     */
    public PaRecoredRecorderPoint(String pointCode, String startTime, String endTime, String words) {
        this.pointCode = pointCode;
        this.startTime = startTime;
        this.endTime = endTime;
        this.words = words;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPointCode() {
        return pointCode;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getWords() {
        return words;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPointCode(String pointCode) {
        this.pointCode = pointCode;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setWords(String words) {
        this.words = words;
    }

    @Override
    public String toString() {
        // a loaded hotfix patch may supply the result instead
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4681, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Each string field is quoted, and a null prints as the text null. For example, a null
        // pointCode and words "hi" give pointCode='null' and words='hi'.
        return "PaRecoredRecorderPoint{" +
                "pointCode='" + pointCode + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", words='" + words + '\'' +
                '}';
    }
}
