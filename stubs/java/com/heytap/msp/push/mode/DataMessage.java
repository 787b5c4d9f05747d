package com.heytap.msp.push.mode;

/** Stand-in for the HeyTap push SDK's data message (the SDK is not served). */
public class DataMessage {
    private final String content;

    public DataMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "DataMessage{content=" + content + "}";
    }
}
