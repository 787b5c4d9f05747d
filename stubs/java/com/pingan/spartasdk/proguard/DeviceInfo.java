package com.pingan.spartasdk.proguard;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.File;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for the Sparta device-info SDK's collector (the vendor's obfuscated SDK is not served):
 * plain readings of the device, one a key of the collected JSON, from the platform's own APIs.
 */
public class DeviceInfo {

    public static boolean checkPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isExternalStorageReady() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Board, boot loader and hardware names. */
    public String[] getDmiInfo() {
        return new String[]{Build.BOARD, Build.BOOTLOADER, Build.HARDWARE};
    }

    public String getG8Value() {
        return Build.FINGERPRINT;
    }

    public String getH2Value(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getH5Value() {
        return Build.MODEL;
    }

    public String getH6Value() {
        return Build.MANUFACTURER;
    }

    public String getH9Value(Context context) {
        return context.getPackageName();
    }

    public String getI1Value() {
        return Build.VERSION.RELEASE;
    }

    public int getI2Value() {
        return Build.VERSION.SDK_INT;
    }

    public String getI5Value() {
        return Build.BRAND;
    }

    public String getI6Value(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public String getI8Value() {
        return TimeZone.getDefault().getID();
    }

    public String getJ1Value(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getK1Value(Context context) {
        return Locale.getDefault().toString();
    }

    /** Free and total bytes of the app's data storage. */
    public String getStorageInfo(Context context) {
        StatFs stat = new StatFs(context.getFilesDir().getAbsolutePath());
        return stat.getAvailableBytes() + "/" + stat.getTotalBytes();
    }

    public long getStorageSize(Context context) {
        File root = Environment.getExternalStorageDirectory();
        return root == null ? 0 : root.getTotalSpace();
    }

    public int getStorageFiles(Context context) {
        File root = Environment.getExternalStorageDirectory();
        String[] names = root == null ? null : root.list();
        return names == null ? 0 : names.length;
    }

    public String getStorageState(Context context) {
        return Environment.getExternalStorageState();
    }

    public String getWifiInfo(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifi == null || wifi.getConnectionInfo() == null ? "" : String.valueOf(wifi.getConnectionInfo().getSSID());
        } catch (SecurityException e) {
            return "";
        }
    }

    public String getPhoneInfo(Context context) {
        TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return phone == null ? "" : String.valueOf(phone.getNetworkOperatorName());
    }

    /** Battery level (percent) and whether it charges (1) or not (0). */
    public int[] getPhoneStats(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return new int[]{0, 0};
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        return new int[]{scale > 0 ? level * 100 / scale : 0, charging ? 1 : 0};
    }
}
