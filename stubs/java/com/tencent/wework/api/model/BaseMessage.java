/*
 * Stand-in for the WeWork SDK's message base (not served by any registry), written from the app's
 * callers: the fields they fill on every message.
 */
package com.tencent.wework.api.model;

import android.os.Bundle;

public class BaseMessage {
    public String appPkg;
    public String appName;
    public String appId;
    public String agentId;

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("appPkg", appPkg);
        bundle.putString("appName", appName);
        bundle.putString("appId", appId);
        bundle.putString("agentId", agentId);
        return bundle;
    }
}
