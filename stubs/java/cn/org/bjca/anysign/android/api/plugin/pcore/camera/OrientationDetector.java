package cn.org.bjca.anysign.android.api.plugin.pcore.camera;

import android.content.Context;
import android.view.OrientationEventListener;

/** Stand-in for the BJCA AnySign SDK's device turn watcher (the SDK is not served): quarter turns. */
public class OrientationDetector extends OrientationEventListener {
    private final OrientationListener listener;
    private int last = -1;

    /** Told of each quarter turn (0, 90, 180, 270). */
    public interface OrientationListener {
        void onOrientationChanged(int orientation);
    }

    public OrientationDetector(Context context, OrientationListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        }
        int quarter = ((degrees + 45) / 90 % 4) * 90;
        if (quarter != last) {
            last = quarter;
            listener.onOrientationChanged(quarter);
        }
    }
}
