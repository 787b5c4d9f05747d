/*
 * Stand-in for the WeWork SDK (com.tencent.wework.api, not served by any registry), written from
 * the app's callers: the answer to a sent message.
 */
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

public interface IWWAPIEventHandler {
    void handleResp(BaseMessage resp);
}
