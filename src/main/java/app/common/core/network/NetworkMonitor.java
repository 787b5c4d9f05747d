package app.common.core.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches whether the device is online while a screen is in front: check() reads the state and
 * tells the listener when it differs from the last one seen. Inactive, it reports nothing.
 */
public final class NetworkMonitor {

    /** Hears a change of connectivity. */
    public interface Listener {
        void onNetworkChanged(boolean connected);
    }

    private static NetworkMonitor instance;

    private final Context context;
    private boolean active;
    private Listener listener;
    private Boolean lastConnected;

    private NetworkMonitor(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized NetworkMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkMonitor(context);
        }
        return instance;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Reads the state now; returns it. */
    public boolean check() {
        boolean connected = isConnected();
        if (active && listener != null && lastConnected != null && lastConnected != connected) {
            listener.onNetworkChanged(connected);
        }
        lastConnected = connected;
        return connected;
    }
}
