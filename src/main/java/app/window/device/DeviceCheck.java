package app.window.device;

import android.os.Build;

/**
 * 按厂商判断刘海屏的适配方式（Android O / O_MR1）
 */
public class DeviceCheck {

    private static boolean isManufacturer(String... names) {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) {
            return false;
        }
        for (String name : names) {
            if (manufacturer.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /** Huawei and Honor set the notch flag through their LayoutParamsEx. */
    public static boolean useAacRequester() {
        return isManufacturer("HUAWEI", "HONOR");
    }

    /** OPPO offers no call: nothing to set. */
    public static boolean useEmptyFlagger() {
        return isManufacturer("OPPO");
    }

    /** vivo offers no call: nothing to set. */
    public static boolean useLegacyFlagger() {
        return isManufacturer("vivo");
    }

    /** Xiaomi takes the notch flags through Window.addExtraFlags. */
    public static boolean useReflectiveFlagger() {
        return isManufacturer("Xiaomi");
    }
}
