package com.telravo.common.util;

import com.garnonia.base.logframework.DrLogger;

/**
 * Looks, by reflection, for the host app's WiseAPM performance monitor, which the SDK does not
 * link. The monitor is an outside service not carried here, so this only reports whether the host
 * has it; nothing is hooked.
 */
public final class ShareReflectUtil {
    static final String WISE_APM = "com.pingan.wiseapm.WiseAPM";

    private ShareReflectUtil() {
    }

    public static boolean reflectWiseAPM() {
        try {
            Class.forName(WISE_APM);
            return true;
        } catch (Throwable e) {
            DrLogger.d("COMMON", "ShareReflectUtil | WiseAPM not in the host");
            return false;
        }
    }
}
