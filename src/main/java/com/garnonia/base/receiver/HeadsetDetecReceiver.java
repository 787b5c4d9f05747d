/*
 * Keeps a wired-headset plug state taken from any broadcast carrying a "state" extra, and notifies
 * one listener after each such broadcast. A value of 0 marks unplugged and 1 plugged. Each of
 * these is also reported through AppUtil.sendInfoLogJgjPackageE with its own title and message,
 * and getHeadsetState returns the latest value.
 */
package com.garnonia.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garnonia.base.utils.AppUtil;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

public class HeadsetDetecReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * onReceive never compares the intent's action with this value; it acts on any intent that has
     * a state extra.
     */
    public final String HEADSET_ACTION = "android.intent.action.HEADSET_PLUG";
    private int headsetState = 0;
    private HeadsetCallBack headsetCallBack;

    public int getHeadsetState() {
        return this.headsetState;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 3164, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Intents without the extra are ignored entirely. Values other than 0 or 1 leave
        // headsetState unchanged but still reach the callback.
        if (intent.hasExtra("state")) {
            if (intent.getIntExtra("state", 0) == 0) {
                this.headsetState = 0;
                String title = "耳机已拔出";
                String content = "耳机已拔出";
                AppUtil.sendInfoLogJgjPackageE(1, true, title, content, 0L);
            } else if (intent.getIntExtra("state", 0) == 1) {
                this.headsetState = 1;
                String title = "耳机已插入";
                String content = "检测到插入耳机";
                AppUtil.sendInfoLogJgjPackageE(1, true, title, content, 0L);
            }
            HeadsetCallBack headsetCallBack = this.headsetCallBack;
            // The listener runs after the state change, so it can read the new value through
            // getHeadsetState.
            if (headsetCallBack != null) {
                headsetCallBack.onConnectHeadset();
            }
        }
    }

    public void setHeadsetCallBack(HeadsetCallBack headsetCallBack) {
        this.headsetCallBack = headsetCallBack;
    }

    public interface HeadsetCallBack {
        void onConnectHeadset();
    }
}
