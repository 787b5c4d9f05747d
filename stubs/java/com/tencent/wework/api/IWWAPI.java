/*
 * Stand-in for the WeWork SDK (com.tencent.wework.api, not served by any registry), written from
 * the app's callers: the members they call.
 */
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

public interface IWWAPI {
    boolean registerApp(String schema);

    void unregisterApp();

    boolean isWWAppInstalled();

    boolean sendMessage(BaseMessage message, IWWAPIEventHandler handler);
}
