/*
 * Holds one saved entry as strings: an id, a report id, a retry count, saved payload text, a save
 * time and a user id. Every field except id has a getter and a setter.
 */
package com.zalberex.fibp.track.data.bean;

import java.io.Serializable;

public class TalkingDataBackupBean implements Serializable {
    private String id;
    private String reportId;
    /**
     * The count is kept as text, so recording a retry means parsing "2" to 2, adding one and
     * writing "3" back. Null or empty text fails to parse.
     */
    private String retryTimes;
    private String saveJson;
    private String saveTime;
    private String userId;

    public String getReportId() {
        return reportId;
    }

    public String getRetryTimes() {
        return retryTimes;
    }

    public String getSaveJson() {
        return saveJson;
    }

    public String getSaveTime() {
        return saveTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public void setRetryTimes(String retryTimes) {
        this.retryTimes = retryTimes;
    }

    public void setSaveJson(String saveJson) {
        this.saveJson = saveJson;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
