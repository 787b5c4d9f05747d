/*
 * Runs as an IntentService named AppIntentService; onHandleIntent ignores every intent.
 */
package com.zalberex.fibp;

import android.app.IntentService;
import android.content.Intent;

public class AppIntentService extends IntentService {

    public AppIntentService() {
        super("AppIntentService");
    }

    @Override
    public void onHandleIntent(Intent intent) {

    }
}
