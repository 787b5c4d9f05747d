/*
 * Builds the folders and zip names for log uploads: DrLog under the app's internal files folder
 * holds one subfolder per user, and DrLogTemp holds zips. Two of the names are built from the user
 * id and device brand, with every character other than an ASCII letter or digit removed.
 */
package com.garnonia.base.logframework;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.garnonia.base.utils.TimeUtil;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.File;

public final class LogFileUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static File getBaseLogDir(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3092, new Class[]{Context.class}, File.class);
        // getFilesDir is app-private internal storage, so no storage permission is needed.
        return patchResult.isSupported ? (File) patchResult.result : new File(context.getFilesDir(), "DrLog");
    }

    public static File getUserLogDir(Context context, String userId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, userId}, null, changeQuickRedirect, true, 3093, new Class[]{Context.class, String.class}, File.class);
        // The user id is used as the folder name unchanged, without the filtering applied to zip
        // names.
        return patchResult.isSupported ? (File) patchResult.result : new File(getBaseLogDir(context), userId);
    }

    public static File getTempDir(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3094, new Class[]{Context.class}, File.class);
        return patchResult.isSupported ? (File) patchResult.result : new File(context.getFilesDir(), "DrLogTemp");
    }

    public static String getZipFileName(String userId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{userId}, null, changeQuickRedirect, true, 3095, new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        } else {
            // Example: userId "Ab-12" and brand "Xy" give feedbacklogab12xy.zip, and a null or
            // all-symbol id becomes "0000".
            userId = getLegalCharacter(userId, "0000");
            String brand = getLegalCharacter(Build.BRAND, "");
            return "feedbacklog" + userId.toLowerCase() + brand.toLowerCase() + ".zip";
        }
    }

    public static String getZipFileNameAndTime(String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, null, changeQuickRedirect, true, 3096, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Adds an underscore after each part, e.g. feedbacklog_ab12_xy_ followed by the time
            // string from TimeUtil and then .zip.
            userId = getLegalCharacter(userId, "0000") + "_";
            String brand = getLegalCharacter(Build.BRAND, "") + "_";
            return "feedbacklog_" + userId.toLowerCase() + brand.toLowerCase() + TimeUtil.getNewTimeStr() + ".zip";
        }
    }

    public static String getImageZipFileName(String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, null, changeQuickRedirect, true, 3097, new Class[]{String.class}, String.class);
        // Not filtered: the id is concatenated as is, so a null id yields "null.zip".
        return result.isSupported ? (String) result.result : userId + ".zip";
    }

    /**
     * Falls back to defaultValue both when the input is empty and when filtering leaves nothing,
     * e.g. "@@" with "0000" gives "0000".
     */
    private static String getLegalCharacter(String str, String defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, defaultValue}, null, changeQuickRedirect, true, 3098, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(str)) {
            return defaultValue;
        } else {
            str = str.replaceAll("[^0-9a-zA-Z]", "");
            return TextUtils.isEmpty(str) ? defaultValue : str;
        }
    }
}
