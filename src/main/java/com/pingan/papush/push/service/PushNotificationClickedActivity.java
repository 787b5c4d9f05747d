package com.pingan.papush.push.service;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opened by a click on a push notification: hands the message to the click handling and closes.
 */
public class PushNotificationClickedActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushReceiverHelper.handleMessageIntent(this, getIntent());
        finish();
    }
}
