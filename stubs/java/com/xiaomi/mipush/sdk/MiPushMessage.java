package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/** Stand-in for the MiPush SDK's message (the SDK is not served): the fields its callers read. */
public class MiPushMessage implements Serializable {
    private String title;
    private String description;
    private String content;

    public MiPushMessage(String title, String description, String content) {
        this.title = title;
        this.description = description;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "MiPushMessage{title=" + title + ", description=" + description + ", content=" + content + "}";
    }
}
