/*
 * Holds four plain String values, each with a getter and setter, applying no parsing, defaults or
 * validation. Every getter returns null for a value never set.
 */
package com.garnonia.recorder.bean;

import hotfix.patch.proxy.PatchChange;

import java.io.Serializable;

public class PaRecoredExtendListBean implements Serializable {
    public static PatchChange changeQuickRedirect;

    private String mediaType;
    private String pointCode;
    /**
     * Sorting entries by recordTime with String comparison follows character order. That matches
     * time order only if all values share one fixed-width format.
     */
    private String recordTime;
    private String status;

    public String getMediaType() {
        return mediaType;
    }

    public String getPointCode() {
        return pointCode;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public String getStatus() {
        return status;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setPointCode(String pointCode) {
        this.pointCode = pointCode;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
