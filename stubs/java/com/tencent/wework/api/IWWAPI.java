package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

/**
 * Stand-in for the WeCom (enterprise WeChat) open SDK, which no registry serves: the calls the
 * app's share helper makes. WeCom is never installed here, so nothing is sent.
 */
public interface IWWAPI {

    boolean registerApp(String schema);

    void unregisterApp();

    boolean isWWAppInstalled();

    boolean sendMessage(BaseMessage message, IWWAPIEventHandler handler);
}
