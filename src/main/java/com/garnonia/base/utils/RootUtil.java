/*
 * Guesses whether the device is rooted by probing for an su binary, and whether hooking code is
 * loaded into this process by scanning the process memory map. isXposedInjected reads the map only
 * after isRootSystem reports root; when no su is found it returns false without reading anything.
 * Every method first runs the PatchProxy early-return check.
 */
package com.garnonia.base.utils;

import android.content.Context;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class RootUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These directories are probed in order, and "su" is appended directly to each, so every entry
     * needs its trailing slash.
     */
    private static final String[] rootPath =
            new String[]{"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};

    /**
     * Returns true at the first directory that holds su, for example "/system/xbin/su". It returns
     * false after all five miss, or if the file check throws.
     */
    public static boolean isRootSystem() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3511, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        try {
            int i = 0;
            while (true) {
                String[] paths = rootPath;
                if (i >= paths.length) {
                    return false;
                }
                if (new File(paths[i] + "su").exists()) {
                    return true;
                }
                i++;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isXposedInjected(Context context) {
        Object[] args = {context};
        Class<?>[] paramTypes = new Class[1];
        paramTypes[0] = Context.class;
        PatchProxyResult patchResult = PatchProxy.proxy(args, this, changeQuickRedirect, false, 3512, paramTypes, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        return isRootSystem() ? checkXposedInjected(context) : false;
    }

    /**
     * Reads /proc/<own pid>/maps line by line and returns true at the first mapping that names an
     * Xposed or substrate library, or that lies under an app data, app, native-library or
     * dalvik-cache path not containing this app's package name. If the file cannot be opened or a
     * read fails, the exception is printed and the result stays false.
     */
    private boolean checkXposedInjected(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3513,
                new Class[]{Context.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        String packageName = context.getPackageName();
        String mapsPath = "/proc/" + android.os.Process.myPid() + "/maps";
        boolean injected = false;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(mapsPath)));
            String line;
            // Look for hook frameworks or code mapped from other apps in this process
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0) {
                    continue;
                }
                if (line.contains("XposedBridge.jar")
                        || line.contains("substrate")
                        || (line.contains("/data/data/") && !line.contains(packageName))
                        || (line.contains("/data/app/") && !line.contains(packageName))
                        || (line.contains("/data/app-lib/") && !line.contains(packageName))
                        || (line.contains("/data/dalvik-cache/") && line.endsWith(".dex")
                        && !line.contains(packageName))) {
                    injected = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return injected;
    }
}
