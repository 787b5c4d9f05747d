/*
 * Serializable data holder for one attendee with four string fields: attendee ID, camera state,
 * room ID and subject. Each field has a plain getter and setter. Nothing is validated or
 * defaulted, so any field that is never set stays null.
 */
package com.brirovan.remoterecordersdk.bean;

import hotfix.patch.proxy.ChangeQuickRedirect;

import java.io.Serializable;

public class AttendeeBean implements Serializable {
    /**
     * Static redirect hook of the kind the utility classes pass to PatchProxy.proxy; no accessor
     * in this bean reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String attendeeId;
    private String cameraState;
    private String roomId;
    private String subject;

    public String getAttendeeId() {
        return this.attendeeId;
    }

    public String getCameraState() {
        return this.cameraState;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public String getSubject() {
        return this.subject;
    }

    public void setAttendeeId(String attendeeId) {
        this.attendeeId = attendeeId;
    }

    public void setCameraState(String cameraState) {
        this.cameraState = cameraState;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
