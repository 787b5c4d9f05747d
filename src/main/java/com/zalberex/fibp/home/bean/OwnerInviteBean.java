package com.zalberex.fibp.home.bean;

import java.io.Serializable;

/**
 * One group-owner invitation: its text ("... 邀请你进行绑定 ..."), its time, and the url that carries
 * "recordId###ownerIconUrl" for the bind screen.
 */
public class OwnerInviteBean implements Serializable {
    private String id;
    private String content;
    private String url;
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
