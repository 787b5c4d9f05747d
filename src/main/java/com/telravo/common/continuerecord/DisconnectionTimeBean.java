package com.telravo.common.continuerecord;

/**
 * One stretch of a remote recording while a participant was offline, as times into the recording.
 */
public class DisconnectionTimeBean {
    private String startTime;
    private String endTime;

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
}
