package com.pingan.spartasdk.proguard;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

/**
 * Plain stand-in for the device-fingerprint SDK's collector (its engine is a native library that
 * isn't here). It answers what the plain Android API tells (build fields, storage state,
 * permissions) and empty values for the rest of the fingerprint fields.
 */
public class DeviceInfo {

    public static boolean checkPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isExternalStorageReady() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Manufacturer, model and board. */
    public String[] getDmiInfo() {
        return new String[]{Build.MANUFACTURER, Build.MODEL, Build.BOARD};
    }

    /** Two counters the fingerprint carries; none are kept here. */
    public int[] getPhoneStats(Context context) {
        return new int[]{0, 0};
    }

    public String getStorageInfo(Context context) {
        return "";
    }

    public String getStorageSize(Context context) {
        return "";
    }

    public String getStorageFiles(Context context) {
        return "";
    }

    public String getStorageState(Context context) {
        return Environment.getExternalStorageState();
    }

    public String getWifiInfo(Context context) {
        return "";
    }

    public String getPhoneInfo(Context context) {
        return "";
    }

    public String getG8Value() {
        return Build.FINGERPRINT;
    }

    public String getH2Value(Context context) {
        return "";
    }

    public String getH5Value() {
        return Build.VERSION.RELEASE;
    }

    public String getH6Value() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public String getH9Value(Context context) {
        return "";
    }

    public String getI1Value() {
        return Build.BRAND;
    }

    public String getI2Value() {
        return Build.DEVICE;
    }

    public String getI5Value() {
        return Build.HARDWARE;
    }

    public String getI6Value(Context context) {
        return context.getPackageName();
    }

    public String getI8Value() {
        return Build.PRODUCT;
    }

    public String getJ1Value(Context context) {
        return "";
    }

    public String getK1Value(Context context) {
        return "";
    }
}
