package com.tencent.wework.api.model;

/**
 * Stand-in for the WeCom SDK's message base: which app and agent it is sent for.
 */
public class BaseMessage {
    public String appPkg;
    public String appName;
    public String appId;
    public String agentId;
}
