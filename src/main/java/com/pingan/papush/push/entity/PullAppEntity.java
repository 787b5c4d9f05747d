/*
 * Handles a wake-up from another trigger. Off the calling thread, it checks whether this app's
 * PushService is running. Only if it is not, it records the pull type, reports it, starts the
 * service and broadcasts a pull intent within the app's own package.
 */
package com.pingan.papush.push.entity;

import android.content.Context;
import android.content.Intent;

import com.pingan.papush.base.PushLog;
import com.pingan.papush.push.PushManager;
import com.pingan.papush.push.core.BackgroundExecutor;
import com.pingan.papush.push.core.PullStatistics;
import com.pingan.papush.push.service.PushService;
import com.pingan.papush.push.util.PushUtils;

public class PullAppEntity {
    private static final String TAG = "PAPush.PullAppEntity";

    /**
     * Returns at once, because the work runs later on BackgroundExecutor, so callers get no result
     * and no exception from it. A null context is dropped before scheduling, since every step
     * needs it.
     */
    public void distribution(final Context appContext, final String clazzName, final String cid, final String pullType) {

        PushLog.debug(TAG, "clazzName = " + clazzName + ", cid = "+ cid + ", pullType = " + pullType);

        if (appContext == null) {
            return;
        }

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean isRunning = PushUtils.isServiceRunning(appContext, appContext.getPackageName(), PushService.class.getName());
                PushLog.debug(TAG, "clazzName = " + clazzName + ", running = " + isRunning);

                // An already running service means no pull happened, so nothing is saved, reported
                // or broadcast.
                if (isRunning) {
                    return;
                }

                PushUtils.savePullType(pullType, appContext);
                // A null class name is reported as an empty string, while cid and pullType are
                // passed as given.
                PullStatistics.report(appContext, clazzName == null ? "" : clazzName, cid, pullType, null);
                PushManager.startPushService(appContext, null);

                Intent intent = new Intent(PushEntity.ACTION_PUSH_PULL);
                // setPackage limits delivery to receivers inside this same app.
                intent.setPackage(appContext.getPackageName());
                intent.putExtra(PushEntity.EXTRA_PUSH_FROM, pullType);
                appContext.sendBroadcast(intent);
            }
        });

    }
}
