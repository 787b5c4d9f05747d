package app.util;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public final class DeviceUtils {


    /**
     * 获取设备品牌
     *
     * @return 设备品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }


    /**
     * 获得设备型号
     *
     * @return 设备型号
     */
    public static String getModel() {
        return Build.MODEL;
    }


    /**
     * 获得系统语言
     *
     * @return 系统语言
     */
    public static String getLanguage2() {
        // Language code only, with no region; for example "zh" rather than "zh_CN".
        return Locale.getDefault().getLanguage();
    }

    /**
     * 判断设备是否支持 arm64
     *
     * @return {@code true}: 是<br>{@code false}: 否
     */
    public static boolean supportsArm64() {
        // Build.SUPPORTED_ABIS lists every ABI the device runs. Any arm64-v8a entry counts, not
        // only the first.
        String[] supportedAbis = Build.SUPPORTED_ABIS;

        for (String abi : supportedAbis) {
            if (TextUtils.equals(abi, "arm64-v8a")) {
                return true;
            }
        }

        return false;
    }
}
