package com.pingan.papush.mzpush;

import android.content.Context;
import android.content.Intent;

import com.pingan.papush.base.PushChannel;
import com.pingan.papush.base.TokenStore;

/**
 * Meizu channel with the flag "mz". The Meizu module (its receiver and SDK) is not bundled in this
 * app, so DefaultPushProvider never hands this channel out; it reports no support.
 */
public class MzPushManager extends PushChannel {

    private static MzPushManager sInstance;

    private MzPushManager(String sysFlag) {
        super(sysFlag);
    }

    public static MzPushManager getInstance() {
        if (sInstance == null) {
            sInstance = new MzPushManager("mz");
        }
        return sInstance;
    }

    @Override
    public void startService(Context context, TokenStore tokenStore) {
        this.tokenStore = tokenStore;
    }

    @Override
    public boolean isSupport(Context context) {
        return false;
    }

    @Override
    public Intent parseMsgFromIntent(Intent intent) {
        return new Intent();
    }

    @Override
    public String getTag() {
        return "PAPush.MzPushManager";
    }
}
