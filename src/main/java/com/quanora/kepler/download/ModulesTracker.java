/*
 * Base class for listeners to module changes. Subclasses implement onCurrentModulesChanged and
 * receive the old and new Modules unparceled from the broadcast ModulesManager.set sends.
 * Construction requires an initialized SDK and at once registers a receiver with the app-wide
 * LocalBroadcastManager. isTracking makes repeated startTracking or stopTracking calls do nothing,
 * so the receiver is never registered or unregistered twice.
 */
package com.quanora.kepler.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quanora.kepler.KeplerSdk;
import com.quanora.kepler.internal.Validate;

public abstract class ModulesTracker {

    // 创建一个全局 BroadcastReceiver
    private final BroadcastReceiver receiver;
    private final LocalBroadcastManager broadcastManager;
    private boolean isTracking = false;

    /**
     * Inner, non-static so onReceive can reach the enclosing tracker's callback; intents with any
     * other action are ignored.
     */
    public class ModulesBroadcastReceiver extends BroadcastReceiver {

        private ModulesBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ModulesManager.ACTION_CURRENT_MODULES_CHANGED.equals(intent.getAction())) {
                Modules oldModules = intent
                        .getParcelableExtra(ModulesManager.EXTRA_OLD_MODULES);
                Modules newModules = intent
                        .getParcelableExtra(ModulesManager.EXTRA_NEW_MODULES);
                // 之前，之后的修改
                onCurrentModulesChanged(oldModules, newModules);
            }
        }
    }


    public ModulesTracker() {
        Validate.sdkInitialized();

        receiver = new ModulesBroadcastReceiver();
        broadcastManager = LocalBroadcastManager.getInstance(KeplerSdk.getApplicationContext());

        // Tracking starts at construction, so subclasses need not call startTracking.
        startTracking();
    }

    /**
     * Runs on the main thread, where LocalBroadcastManager delivers its broadcasts.
     */
    public abstract void onCurrentModulesChanged(Modules oldModules, Modules currentModules);

    public boolean isTracking(){
        return isTracking;
    }

    // 开始监听插件更新广播
    public void startTracking(){
        if (isTracking) {
            return;
        }

        addBroadcastReceiver();
        isTracking = true;
    }

    // 停止这个tracker
    public void stopTracking(){
        if (!isTracking) {
            return;
        }

        // Unregisters the same receiver instance that addBroadcastReceiver registered, which is
        // the instance LocalBroadcastManager looks up.
        broadcastManager.unregisterReceiver(receiver);
        isTracking = false;
    }

    // 把 Receiver 的拦截过滤器注册到 LocalBroadcastManager 中
    private void addBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ModulesManager.ACTION_CURRENT_MODULES_CHANGED);
        broadcastManager.registerReceiver(receiver, filter);
    }

}
