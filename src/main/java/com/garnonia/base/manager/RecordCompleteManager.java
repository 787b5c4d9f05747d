/*
 * Keeps one lazily created shared instance that relays a request to move to the next screen, given
 * as a target Activity class plus extras, to the single registered OnIgnoreListener. Callers
 * register with setOnIgnoreListener and trigger the move with fromIgnoreToNext. onDestroy clears
 * both the listener and the shared instance, so the next getInstance call builds a new object with
 * no listener, and callers must register again.
 */
package com.garnonia.base.manager;

import android.app.Activity;
import android.os.Bundle;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.garnonia.base.manager.impl.OnIgnoreListener;

/**
 * 转下一界面的回调控管
 */
public class RecordCompleteManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static RecordCompleteManager instance;

    private OnIgnoreListener onIgnoreListener;


    public static RecordCompleteManager getInstance() {
        // >>>>>>>>>>>>>>>>>>>> 热补丁插桩代码 >>>>>>>>>>>>>>>>>>>>
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3153, new Class[0], RecordCompleteManager.class);
        if (patchProxyResult.isSupported) return (RecordCompleteManager) patchProxyResult.result;
        // <<<<<<<<<<<<<<<<<<<< 热补丁插桩代码 <<<<<<<<<<<<<<<<<<<<

        if (instance == null) {
            // After onDestroy this creates a new manager with no listener, so any earlier
            // registration does not carry over.
            instance = new RecordCompleteManager();
        }
        return instance;
    }

    /**
     * 通知监听进入下一界面
     */
    public void fromIgnoreToNext(Class<? extends Activity> context, Bundle extras) {
        // >>>>>>>>>>>>>>>>>>>> 热补丁插桩代码 >>>>>>>>>>>>>>>>>>>>
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, extras}, this, changeQuickRedirect, false, 3154, new Class[]{Class.class, Bundle.class}, void.class);
        if (patchProxyResult.isSupported) return;
        // <<<<<<<<<<<<<<<<<<<< 热补丁插桩代码 <<<<<<<<<<<<<<<<<<<<

        if (onIgnoreListener != null) {
            onIgnoreListener.onToNext(context, extras);
        }
    }


    /**
     * Other references to the old instance still work but no longer have a listener, because the
     * listener is cleared along with the static field.
     */
    public void onDestroy() {
        onIgnoreListener = null;
        instance = null;
    }


    /**
     * 设置转下一步监听
     *
     * @param onIgnoreListener 回调
     */
    public void setOnIgnoreListener(OnIgnoreListener onIgnoreListener) {
        // Only one listener is kept: a new one replaces the previous one, and passing null clears
        // it.
        this.onIgnoreListener = onIgnoreListener;
    }

}
