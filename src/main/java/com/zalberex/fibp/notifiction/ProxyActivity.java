/*
 * Forwards a tapped notification to its destination: it reads the router path and extras from the
 * launching intent, reports the click, navigates with the whole extras bundle and then finishes.
 * If the intent, its extras or the _router_path value is missing or empty, it logs the reason and
 * finishes without reporting or navigating.
 */
package com.zalberex.fibp.notifiction;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.log.Logger2;
import app.stats.TalkingDataReporter;
import app.router.navigation.Router2;

/**
 * 代理Activity，转发通知栏事件
 *
 */

public class ProxyActivity extends FragmentActivity {
    /**
     * Both fields are filled by initArgs, which must succeed before reportClick or navigation
     * reads them.
     */
    public String routerPath;
    public Bundle extras;

    public final boolean initArgs(Intent intent) {
        if (intent == null) {
            Logger2.logInfo("ProxyActivity#initArgs intent is null");
            return false;
        }

        extras = intent.getExtras();
        if (extras == null) {
            Logger2.logInfo("ProxyActivity#initArgs bundle is null");
            return false;
        }

        // A missing key and an empty string are treated the same and lead to the third early exit.
        routerPath = extras.getString("_router_path", "");
        if (TextUtils.isEmpty(routerPath)) {
            Logger2.logInfo("ProxyActivity#initArgs router is empty");
            return false;
        }

        return true;
    }

    public final void reportClick() {
        // Each source field defaults to an empty string when absent, so the report and the log
        // never get null for these values.
        String localSourceId = extras.getString("localSourceId", "");
        String localSourceName = extras.getString("localSourceName", "");
        String localSourceType = extras.getString("localSourceType", "");

        TalkingDataReporter.trackLocalSource(
                "P1048",
                "点击通知栏",
                "C1048_01",
                "点击通知栏",
                "CLICK",
                "打开详情页",
                extras.getString("remark", ""),
                localSourceId,
                localSourceName,
                localSourceType);
        Logger2.logWarn("ProxyActivity#onCreate click notification. title: %s, type: %s, url: %s",
                localSourceName, localSourceType, localSourceId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean initialized = initArgs(getIntent());
        if (!initialized) {
            finish();
            return;
        }

        reportClick();
        // The full extras bundle, including _router_path and the source fields, is passed on to
        // the destination.
        Router2.getInstance().build(routerPath).with(extras).navigate(this);
        // Finishing right after navigating means this activity does not stay behind the
        // destination.
        finish();
    }
}
