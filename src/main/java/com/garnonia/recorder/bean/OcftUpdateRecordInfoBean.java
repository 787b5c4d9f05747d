/*
 * Holds one response payload on top of PaRecordedBaseBean. The outer object carries a single
 * nested Data, and Data carries three text values, all kept as String with no parsing or checks.
 */
package com.garnonia.recorder.bean;

import com.garnonia.base.bean.PaRecordedBaseBean;

import hotfix.patch.proxy.PatchChange;

import java.io.Serializable;

public class OcftUpdateRecordInfoBean extends PaRecordedBaseBean implements Serializable {
    public static PatchChange changeQuickRedirect;

    /**
     * Null unless assigned. getData returns the same Data instance it was given, so callers must
     * check for null before reading its fields.
     */
    private Data data;

    public Data getData() {
        return data;
    }
    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        public static PatchChange changeQuickRedirect;

        private String currentServiceTime;
        private String rtcFileId;
        private String rtcVideoStatus;

        public String getCurrentServiceTime() {
            return currentServiceTime;
        }

        public String getRtcFileId() {
            return rtcFileId;
        }

        public String getRtcVideoStatus() {
            return rtcVideoStatus;
        }

        public void setCurrentServiceTime(String currentServiceTime) {
            this.currentServiceTime = currentServiceTime;
        }

        public void setRtcFileId(String rtcFileId) {
            this.rtcFileId = rtcFileId;
        }

        public void setRtcVideoStatus(String rtcVideoStatus) {
            this.rtcVideoStatus = rtcVideoStatus;
        }
    }
}
