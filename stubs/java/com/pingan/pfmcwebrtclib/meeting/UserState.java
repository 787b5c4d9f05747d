package com.pingan.pfmcwebrtclib.meeting;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): a user and whether it is in the meeting.
 */
public class UserState {
    private final String userId;
    private final boolean inMeeting;

    public UserState(String userId, boolean inMeeting) {
        this.userId = userId;
        this.inMeeting = inMeeting;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isInMeeting() {
        return inMeeting;
    }
}
