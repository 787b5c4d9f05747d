/*
 * Records when runtime permissions were found denied, lets callers avoid asking again within 48
 * hours, and shows two kinds of non-cancelable confirmation dialog. checkDisagreePermission tests
 * each permission and passes the denied ones to savePermissionRejectTime, which stamps the current
 * time under a short key in the "pa_recorded" SPUtils store. getPermissionTime later reads those
 * stamps using the same permission-to-key mapping. Both location permissions share one key, so a
 * denial of either counts for both. Each method first passes its arguments to PatchProxy.proxy
 * with the shared changeQuickRedirect field and returns early when the result is marked supported.
 */
package com.garnonia.base.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.garnonia.base.widget.OcftDrCommonDialog;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    public static final int REQUEST_CODE_LOCATION_PERMISSION_NEW = 311;
    public static final int REQUEST_CODE_LOCATION_PERMISSION_OLD = 200;
    /**
     * These are keys in the "pa_recorded" store, and savePermissionRejectTime and
     * getPermissionTime must map permissions to them identically, or stamps written by one are
     * never found by the other.
     */
    public static final String PERMISSION_AUDIO_TIME = "audio";
    public static final String PERMISSION_PHONE_STATE_TIME = "phone_state";
    public static final String PERMISSION_WRITE_TIME = "write";
    public static final String PERMISSION_CAMERA_TIME = "camera";
    public static final String PERMISSION_LOC_TIME = "location";
    /**
     * "home_save" is compared directly against the incoming permission strings, so callers pass
     * this constant itself rather than a Manifest permission.
     */
    public static final String PERMISSION_HOME_READ_WRITE_TIME = "home_save";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stores the current time in milliseconds for each recognised permission in the list;
     * unrecognised entries are skipped and an empty list writes nothing. Repeated or paired
     * entries, such as fine plus coarse location, overwrite the same key with a near-identical
     * time.
     */
    public static void savePermissionRejectTime(Context context, List<String> permissionList) {
        if (PatchProxy.proxy(new Object[]{context, permissionList}, null, changeQuickRedirect,
                true, 3508, new Class[]{Context.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        for (String permission : permissionList) {
            if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                SPUtils.getInstance(context, "pa_recorded").put(PERMISSION_AUDIO_TIME, System.currentTimeMillis());
            } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                SPUtils.getInstance(context, "pa_recorded").put(PERMISSION_PHONE_STATE_TIME, System.currentTimeMillis());
            } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                SPUtils.getInstance(context, "pa_recorded").put(PERMISSION_WRITE_TIME, System.currentTimeMillis());
            } else if (Manifest.permission.CAMERA.equals(permission)) {
                SPUtils.getInstance(context, "pa_recorded").put(PERMISSION_CAMERA_TIME, System.currentTimeMillis());
            } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission) ||
                    Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
                SPUtils.getInstance(context, "pa_recorded").put(PERMISSION_LOC_TIME, System.currentTimeMillis());
            } else if (PERMISSION_HOME_READ_WRITE_TIME.equals(permission)) {
                SPUtils.getInstance(context, "pa_recorded").put(PERMISSION_HOME_READ_WRITE_TIME, System.currentTimeMillis());
            }
        }
    }

    /**
     * Returns true only when none of the given permissions was stamped within the last 48 hours,
     * and returns false at the first recent stamp. With no arguments the loop never runs and the
     * result is true.
     */
    public static boolean getPermissionTime(Context context, String... permissions) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        boolean isStatic = true;
        Object[] args = {context, permissions};
        Class<?>[] paramTypes = new Class[2];
        paramTypes[0] = Context.class;
        paramTypes[1] = String[].class;
        PatchProxyResult patchResult = PatchProxy.proxy(args, null, redirect, isStatic, 3506, paramTypes, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        for (String permission : permissions) {
            String keyTag = "";
            if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                keyTag = PERMISSION_AUDIO_TIME;
            } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                keyTag = PERMISSION_PHONE_STATE_TIME;
            } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                keyTag = PERMISSION_WRITE_TIME;
            } else if (Manifest.permission.CAMERA.equals(permission)) {
                keyTag = PERMISSION_CAMERA_TIME;
            } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission) ||
                    Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
                keyTag = PERMISSION_LOC_TIME;
            } else if (PERMISSION_HOME_READ_WRITE_TIME.equals(permission)) {
                keyTag = PERMISSION_HOME_READ_WRITE_TIME;
            }
            // A missing stamp reads as 0, so the elapsed time equals the whole current epoch time
            // and the check passes.
            long lastTime = SPUtils.getInstance(context, "pa_recorded").getLong(keyTag, 0L);
            // 48 hours is 172,800,000 ms; a denial stamped 10 hours ago gives 36,000,000, which
            // falls inside the window, so asking is suppressed.
            if (System.currentTimeMillis() - lastTime <= 1000L * 60 * 60 * 48) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tests each permission through ContextCompat and records only those currently denied, which
     * is what feeds getPermissionTime's 48-hour window.
     */
    public static void checkDisagreePermission(Context context, String... permissions) {

        if (PatchProxy.proxy(new Object[]{context, permissions}, null, changeQuickRedirect,
                true, 3507, new Class[]{Context.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                // 权限被拒绝了
                permissionList.add(permission);
            }
        }
        savePermissionRejectTime(context, permissionList);
    }

    /**
     * The first listener is bound to the positive "确定" button and the second to the negative "取消"
     * button. setCancelable(false) stops a back press or outside tap from closing the dialog, so
     * the user has to choose one of the two buttons.
     */
    public static void permissionDialog(Context context,
                                        String message,
                                        DialogInterface.OnClickListener leftListener,
                                        DialogInterface.OnClickListener rightListener) {
        if (PatchProxy.proxy(new Object[]{context, message, leftListener, rightListener}, null, changeQuickRedirect,
                true, 3504, new Class[]{Context.class, String.class, DialogInterface.OnClickListener.class, DialogInterface.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        OcftDrCommonDialog.Builder builder = new OcftDrCommonDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton("确定", leftListener);
        builder.setNegativeButton("取消", rightListener);
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shows a one-button, non-cancelable notice. Confirming always dismisses it, and also finishes
     * the Activity when isFinish is true and the context is an Activity.
     */
    public static void permissionErrorDialog(Context context, String message, final boolean isFinish) {
        // The boolean goes into the argument array boxed as a Byte of 1 or 0, while its declared
        // type is still Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{context, message, new Byte(isFinish ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect,
                true, 3505, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final OcftDrCommonDialog.Builder builder = new OcftDrCommonDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            // The listener has its own redirect field, separate from the outer class's field, and
            // it is proxied as an instance call with isStatic false.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                ChangeQuickRedirect redirect = changeQuickRedirect;
                Object[] args = {dialog, Integer.valueOf(which)};
                if (!PatchProxy.proxy(args, this, redirect, false, 3509, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    dialog.dismiss();
                    if (isFinish && (context instanceof Activity)) {
                        ((Activity) context).finish();
                    }
                }
            }
        });
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }
}
