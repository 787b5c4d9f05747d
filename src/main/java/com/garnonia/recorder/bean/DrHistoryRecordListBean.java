/*
 * A Serializable wrapper that pairs a result code and message with a list of DrHistoryRecordBean
 * entries. It has no other logic.
 */
package com.garnonia.recorder.bean;

import hotfix.patch.proxy.PatchChange;

import java.io.Serializable;
import java.util.List;

public class DrHistoryRecordListBean implements Serializable {
    public static PatchChange changeQuickRedirect;

    private String resultCode;
    private String resultMsg;
    /**
     * This field is reached through getDrHistoryRecordList and setDrHistoryRecordList rather than
     * a name built from recordList. The setter keeps the caller's list reference, and the field
     * stays null until it is set.
     */
    private List<DrHistoryRecordBean> recordList;

    public List<DrHistoryRecordBean> getDrHistoryRecordList() { return recordList; }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setDrHistoryRecordList(List<DrHistoryRecordBean> recordList) { this.recordList = recordList; }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

}
