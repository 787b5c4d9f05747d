/*
 * Fragment base class that tells subclasses when they first become visible, when visibility
 * changes and when connectivity changes. Visibility is driven from two places: onViewCreated
 * handles a fragment that is already visible when its view appears, and setUserVisibleHint handles
 * later changes but ignores calls made before a view exists. The firstLoad and shown flags ensure
 * onFirstVisible fires once and onVisibilityChanged(false) fires only after a true. A connectivity
 * receiver is registered from onViewCreated and removed in onDestroy, which also resets the flags.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class LazyLoadFragment extends Fragment {
    public static final String TAG = LazyLoadFragment.class.getSimpleName();
    /**
     * Cleared after onFirstVisible runs and set again only by resetFlags.
     */
    public boolean firstLoad = true;    //是否是第一次加载
    /**
     * True between onVisibilityChanged(true) and onVisibilityChanged(false).
     */
    public boolean shown;          //判断当前对用户是否可见
    public boolean reuseView = true;    //是否重用视图
    /**
     * The first view received in onViewCreated; later views are ignored for visibility handling.
     */
    public View rootView;
    /**
     * Set in onAttach and used to register and unregister the network receiver.
     */
    public Context context;
    public BroadcastReceiver networkReceiver; //网络连接状态监听

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resetFlags();
        unregisterNetworkReceiver();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public void onNetworkUnavailable() {
    }

    public void onNetworkAvailable() {
    }

    public void onFirstVisible() {
    }

    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Visibility callbacks fire here only for the first view, and only if the fragment is
        // already visible when its view is created.
        if (rootView == null) {
            rootView = view;
            if (getUserVisibleHint()) {
                if (firstLoad) {
                    onFirstVisible();
                    firstLoad = false;
                }
                onVisibilityChanged(true);
                shown = true;
            }
        }
        // With reuseView set the stored first view is passed up instead of the new one.
        super.onViewCreated(reuseView ? rootView : view, savedInstanceState);
        registerNetworkReceiver();
    }

    public boolean isShownToUser() {
        return shown;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints arriving before a view exists are ignored; onViewCreated checks visibility itself
        // once the view appears.
        if (this.rootView == null)
            return ;
        if (firstLoad && isVisibleToUser) {
            onFirstVisible();
            firstLoad = false;
        }
        if (isVisibleToUser) {
            shown = true;
            onVisibilityChanged(true);
        } else if (shown) {
            shown = false;
            onVisibilityChanged(false);
        }
    }

    public void registerNetworkReceiver() {
        // The receiver object is created once and reused, but registerReceiver runs on every call.
        if (networkReceiver == null) {
            networkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                        ConnectivityManager netWorkMannger = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        android.net.NetworkInfo info = netWorkMannger.getActiveNetworkInfo();
                        // No active network, or one not available, reports unavailable; an
                        // available network of a type other than Wi-Fi, Ethernet or mobile
                        // triggers neither callback.
                        if (info == null || !info.isAvailable()) {
                            onNetworkUnavailable();
                        } else {
                            if (info.getType() == ConnectivityManager.TYPE_WIFI
                                    || info.getType() == ConnectivityManager.TYPE_ETHERNET
                                    || info.getType() == ConnectivityManager.TYPE_MOBILE) {
                                onNetworkAvailable();
                            }
                        }
                    }
                }
            };
        }
        context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Restores the initial state so a reused instance gets onFirstVisible again.
     */
    public final void resetFlags() {
        firstLoad = true;
        reuseView = true;
        shown = false;
    }

    public void unregisterNetworkReceiver() {
        // Unregisters only if a receiver was ever created.
        if (networkReceiver != null) {
            context.unregisterReceiver(networkReceiver);
        }
    }
}
