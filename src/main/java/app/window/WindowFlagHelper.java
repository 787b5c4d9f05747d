/*
 * Chooses one WindowFlagger for the device when the singleton INSTANCE is built, and reuses it for
 * every applyFlags call.
 */
package app.window;

import android.app.Activity;
import android.os.Build;

import app.window.device.DeviceCheck;
import app.window.impl.AacRequester;
import app.window.impl.EmptyWindowFlagger;
import app.window.impl.LegacyNoOpWindowFlagger;
import app.window.impl.ReflectiveWindowFlagger;
import app.window.impl.TimeProvider;

public class WindowFlagHelper {
    public static final WindowFlagHelper INSTANCE = new WindowFlagHelper();
    public final WindowFlagger flagger = createFlagger();

    public static WindowFlagHelper getInstance() {
        return INSTANCE;
    }

    public final WindowFlagger createFlagger() {
        // On API 28 and above, TimeProvider is used. On 26 and 27 the DeviceCheck tests run in
        // order and the first true one wins. Below 26, or when none match, the result is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return new TimeProvider();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (DeviceCheck.useAacRequester())
                return new AacRequester();
            if (DeviceCheck.useEmptyFlagger())
                return new EmptyWindowFlagger();
            if (DeviceCheck.useLegacyFlagger())
                return new LegacyNoOpWindowFlagger();
            if (DeviceCheck.useReflectiveFlagger())
                return new ReflectiveWindowFlagger();
        }
        return null;
    }

    public void applyFlags(Activity activity) {
        WindowFlagger current = flagger;
        // A null flagger means nothing is applied.
        if (current != null) {
            current.apply(activity);
        }
    }
}
