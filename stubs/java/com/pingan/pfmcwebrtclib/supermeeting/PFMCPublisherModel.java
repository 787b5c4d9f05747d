package com.pingan.pfmcwebrtclib.supermeeting;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): a stream a user publishes, with its label (camera or screenSharing).
 */
public class PFMCPublisherModel {
    private final String userId;
    private final String label;

    public PFMCPublisherModel(String userId, String label) {
        this.userId = userId;
        this.label = label;
    }

    public String getUserId() {
        return userId;
    }

    public String getLabel() {
        return label;
    }
}
