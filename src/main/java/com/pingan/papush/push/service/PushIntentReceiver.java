package com.pingan.papush.push.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pingan.papush.push.entity.PushEntity;

/**
 * The push SDK's receiver in the app: notification messages to show, clicks on them and removed
 * packages.
 */
public class PushIntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (PushEntity.ACTION_PUSH_SHOW.equals(action)) {
            PushReceiverHelper.showNotification(context, intent);
        } else if (PushEntity.ACTION_PUSH_INTENT_CLICK.equals(action)) {
            PushReceiverHelper.handleMessageIntent(context, intent);
        } else if (PushEntity.ACTION_PUSH_PACKAGE_REMOVED.equals(action)) {
            PushReceiverHelper.prepareUninstallUpload(context, intent);
        }
    }
}
