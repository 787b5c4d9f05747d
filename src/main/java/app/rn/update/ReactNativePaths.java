/*
 * Builds the on-device folders for React Native patch and unzip data under the app's files
 * directory. It also holds three rninfo.json addresses, each ending in a query value taken from
 * the clock.
 */
package app.rn.update;

import com.zalberex.fibp.base.CMUBaseApplication;

import java.io.File;

public final class ReactNativePaths {

    public static String filesDir = CMUBaseApplication.getAppContext().getFilesDir().getAbsolutePath();
    public static String patchDir = filesDir + File.separator + "react_native" + File.separator + "patch";
    public static String unzipDir = filesDir + File.separator + "react_native" + File.separator + "unzip";

    /**
     * The millisecond suffix is captured once at class initialization, so every read in the same
     * process sees the same query value.
     */
    public static final String rnInfoUrl = "https://rn.example/web/app-rn/0.64.4/rninfo.json?" + System.currentTimeMillis();
    public static final String rnInfoStg1Url = "http://rn-stg.example/web/app-rn/stg1/0.64.4/rninfo.json?" + System.currentTimeMillis();
    public static final String rnInfoStg2Url = "http://rn-stg.example/web/app-rn/stg2/0.64.4/rninfo.json?" + System.currentTimeMillis();

}
