/*
 * Holds one shared receiver and an observer list for connectivity broadcasts. registerObserver
 * adds each observer once. On its first call it registers the shared instance for
 * CONNECTIVITY_CHANGE with the application context, using the exported flag on Android 13 and
 * later. Each broadcast becomes a network type string from PaRecoredNetworkUtils. The value
 * "disconnect" calls onNetDisconnected on every observer, and any other value is passed to
 * onNetConnected.
 */
package com.garnonia.recorder.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.garnonia.recorder.PaRecordedSDK;
import com.garnonia.recorder.util.PaRecoredNetworkUtils;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Fans connectivity changes out to observers. Observers are held on InstanceHolder.INSTANCE, so
 * only that instance's onReceive reaches them: registerObserver registers it.
 */
public class PaRecoredNetBroadcastReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holder idiom: the language builds INSTANCE once, lazily and thread-safely, when this class
     * is first touched by registerObserver or unregisterObserver.
     */
    public static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final PaRecoredNetBroadcastReceiver INSTANCE = new PaRecoredNetBroadcastReceiver();

        private InstanceHolder() {
        }
    }

    private static final String TAG = PaRecoredNetBroadcastReceiver.class.getSimpleName();
    /**
     * An observer appears at most once, because registerObserver checks contains before adding.
     */
    private List<PaRecoredNetStateChangeObserver> mObservers = new ArrayList<>();
    /**
     * Set before registerReceiver and never reset, so the shared instance is registered at most
     * once, even after every observer has been removed.
     */
    private boolean mRegistered;

    /**
     * Each loop runs over a copy of the list, so an observer may register or unregister inside its
     * own callback without a ConcurrentModificationException.
     */
    private void notifyObservers(String netWorkState) {
        if (PatchProxy.proxy(new Object[]{netWorkState}, this, changeQuickRedirect, false, 5632, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any other string, including null, counts as connected and is passed on unchanged.
        if ("disconnect".equals(netWorkState)) {
            for (PaRecoredNetStateChangeObserver observer : new ArrayList<>(this.mObservers)) {
                observer.onNetDisconnected();
            }
            return;
        }
        for (PaRecoredNetStateChangeObserver observer2 : new ArrayList<>(this.mObservers)) {
            observer2.onNetConnected(netWorkState);
        }
    }

    /**
     * Null observers are ignored, and adding the same observer twice keeps one entry.
     */
    public static void registerObserver(PaRecoredNetStateChangeObserver observer) {
        if (PatchProxy.proxy(new Object[]{observer}, (Object) null, changeQuickRedirect, true, 5630, new Class[]{PaRecoredNetStateChangeObserver.class}, Void.TYPE).isSupported) {
            return;
        }
        if (observer == null) {
            return;
        }
        if (!InstanceHolder.INSTANCE.mObservers.contains(observer)) {
            InstanceHolder.INSTANCE.mObservers.add(observer);
        }
        // The instance that holds the observers is the one listening, on the application context,
        // from the first observer on.
        if (!InstanceHolder.INSTANCE.mRegistered) {
            InstanceHolder.INSTANCE.mRegistered = true;
            IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            // From Android 13 the overload with an explicit export flag is used; earlier versions
            // take the two-argument form.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                PaRecordedSDK.getInstance().getApplicationContext().registerReceiver(InstanceHolder.INSTANCE, filter, Context.RECEIVER_EXPORTED);
            } else {
                PaRecordedSDK.getInstance().getApplicationContext().registerReceiver(InstanceHolder.INSTANCE, filter);
            }
        }
    }

    /**
     * Removes the observer from the list only. The receiver stays registered and mRegistered stays
     * true, so a later registerObserver does not register it again.
     */
    public static void unregisterObserver(PaRecoredNetStateChangeObserver observer) {
        if (PatchProxy.proxy(new Object[]{observer}, (Object) null, changeQuickRedirect, true, 5631, new Class[]{PaRecoredNetStateChangeObserver.class}, Void.TYPE).isSupported) {
            return;
        }
        if (observer == null) {
            return;
        }
        if (InstanceHolder.INSTANCE.mObservers == null) {
            return;
        }
        InstanceHolder.INSTANCE.mObservers.remove(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 5629, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Other actions are ignored. The network type is read with the context passed to this
        // call.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            notifyObservers(PaRecoredNetworkUtils.getNetworkType(context));
        }
    }
}
