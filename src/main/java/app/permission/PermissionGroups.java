/*
 * Builds static lookup tables that map Android runtime permissions to a group array, a Chinese
 * group label and a shared request code, and offers three lookups over them. A static initializer
 * fills every table once, when the class is first used. On devices below API 23 (M) the group
 * arrays are empty and both maps stay empty. On those devices every lookup falls through to its
 * default: null group name, request code -1 and the raw permission string as label. The tables are
 * public and mutable, so any caller can change what the lookups return.
 */
package app.permission;

import android.Manifest;
import android.os.Build;

import java.util.HashMap;

import app.search.StringUtils2;

/***
 *****@类 名：  Android 动态权限申请
 *****@功 能：预定义了一些基本的权限分类,主要用来获取权限对应的权限组信息。
 ***/

public final class PermissionGroups {

    /**
     * The permissions in this group are related to the user's calendar
     */
    public static String[] calendarPermissions;

    /**
     * The permissions in this group are related to the device's camera
     */
    public static String[] cameraPermissions;

    /**
     * The permissions in this group are related to the device's location
     */
    public static String[] locationPermissions;

    /**
     * The permissions in this group are related to the device's microphone
     */
    public static String[] microphonePermissions;

    /**
     * The permissions in this group are related to the device's telephony functionality
     */
    public static String[] phonePermissions;


    /**
     * The permissions in this group are related to onboard sensors
     */
    public static String[] sensorPermissions;

    /**
     * The permissions in this group are related to sending and receiving SMS messages
     */
    public static String[] smsPermissions;


    /**
     * The permissions in this group are related to read/write file system access
     */
    public static String[] storagePermissions;

    /**
     * 权限对应的权限组名称
     */
    public static HashMap<String, String> permissionGroupLabels;

    /**
     * 权限对应的请求码,同一权限组的权限共用一个请求码
     */
    public static HashMap<String, Integer> permissionRequestCodes;


    static {

        // Runtime permissions start at M; below it the arrays are still created, empty rather than
        // null, so the loops in getPermissionGroupName never dereference null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            calendarPermissions = new String[0];
            cameraPermissions = new String[0];
            locationPermissions = new String[0];
            microphonePermissions = new String[0];
            phonePermissions = new String[0];
            sensorPermissions = new String[0];
            smsPermissions = new String[0];
            storagePermissions = new String[0];

        } else {

            // Only these eight arrays feed getPermissionGroupName; contacts permissions have a
            // label and a request code but no array, so their group name is null.
            calendarPermissions = new String[]{
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR
            };

            cameraPermissions = new String[]{
                    Manifest.permission.CAMERA
            };

            locationPermissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };

            microphonePermissions = new String[]{
                    Manifest.permission.RECORD_AUDIO
            };

            // Holds only READ_PHONE_STATE, so CALL_PHONE and the other code-9 permissions get a
            // label and a code but a null group name.
            phonePermissions = new String[]{
                    Manifest.permission.READ_PHONE_STATE
            };

            sensorPermissions = new String[]{
                    Manifest.permission.BODY_SENSORS
            };

            // Five SMS-related permissions; the trailing comma after the last element is legal in
            // a Java array initializer.
            smsPermissions = new String[]{
                    Manifest.permission.READ_SMS,
                    Manifest.permission.SEND_SMS,
                    Manifest.permission.RECEIVE_SMS,
                    Manifest.permission.RECEIVE_WAP_PUSH,
                    Manifest.permission.RECEIVE_MMS,
            };

            storagePermissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

        }


        // The map is created on every API level so it is never null, but it is filled only from M
        // upward.
        permissionGroupLabels = new HashMap<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            permissionGroupLabels.put(Manifest.permission.READ_CALENDAR, "日历");
            permissionGroupLabels.put(Manifest.permission.WRITE_CALENDAR, "日历");
            permissionGroupLabels.put(Manifest.permission.CAMERA, "相机");
            permissionGroupLabels.put(Manifest.permission.READ_CONTACTS, "联系人");
            permissionGroupLabels.put(Manifest.permission.WRITE_CONTACTS, "联系人");
            permissionGroupLabels.put(Manifest.permission.GET_ACCOUNTS, "联系人");
            permissionGroupLabels.put(Manifest.permission.ACCESS_FINE_LOCATION, "位置");
            permissionGroupLabels.put(Manifest.permission.ACCESS_COARSE_LOCATION, "位置");
            permissionGroupLabels.put(Manifest.permission.RECORD_AUDIO, "录音");
            permissionGroupLabels.put(Manifest.permission.READ_PHONE_STATE, "电话");
            permissionGroupLabels.put(Manifest.permission.CALL_PHONE, "电话");
            permissionGroupLabels.put(Manifest.permission.READ_CALL_LOG, "电话");
            permissionGroupLabels.put(Manifest.permission.WRITE_CALL_LOG, "电话");
            permissionGroupLabels.put(Manifest.permission.USE_SIP, "电话");
            permissionGroupLabels.put(Manifest.permission.PROCESS_OUTGOING_CALLS, "电话");
            permissionGroupLabels.put(Manifest.permission.BODY_SENSORS, "传感器");
            permissionGroupLabels.put(Manifest.permission.SEND_SMS, "短信");
            permissionGroupLabels.put(Manifest.permission.RECEIVE_SMS, "短信");
            permissionGroupLabels.put(Manifest.permission.READ_SMS, "短信");
            permissionGroupLabels.put(Manifest.permission.RECEIVE_WAP_PUSH, "短信");
            permissionGroupLabels.put(Manifest.permission.RECEIVE_MMS, "短信");
            permissionGroupLabels.put(Manifest.permission.READ_EXTERNAL_STORAGE, "存储");
            permissionGroupLabels.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储");

        }

        // Permissions in one group share a code, for example READ_CALENDAR and WRITE_CALENDAR both
        // map to 3. Each code from 1 to 9 names one group, and all stored codes are positive.
        permissionRequestCodes = new HashMap<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            permissionRequestCodes.put(Manifest.permission.READ_CALENDAR, 3);
            permissionRequestCodes.put(Manifest.permission.WRITE_CALENDAR, 3);
            permissionRequestCodes.put(Manifest.permission.CAMERA, 2);
            permissionRequestCodes.put(Manifest.permission.READ_CONTACTS, 6);
            permissionRequestCodes.put(Manifest.permission.WRITE_CONTACTS, 6);
            permissionRequestCodes.put(Manifest.permission.GET_ACCOUNTS, 6);
            permissionRequestCodes.put(Manifest.permission.ACCESS_FINE_LOCATION, 1);
            permissionRequestCodes.put(Manifest.permission.ACCESS_COARSE_LOCATION, 1);
            permissionRequestCodes.put(Manifest.permission.RECORD_AUDIO, 4);
            permissionRequestCodes.put(Manifest.permission.READ_PHONE_STATE, 9);
            permissionRequestCodes.put(Manifest.permission.CALL_PHONE, 9);
            permissionRequestCodes.put(Manifest.permission.READ_CALL_LOG, 9);
            permissionRequestCodes.put(Manifest.permission.WRITE_CALL_LOG, 9);
            permissionRequestCodes.put(Manifest.permission.USE_SIP, 9);
            permissionRequestCodes.put(Manifest.permission.PROCESS_OUTGOING_CALLS, 9);
            permissionRequestCodes.put(Manifest.permission.BODY_SENSORS, 5);
            permissionRequestCodes.put(Manifest.permission.SEND_SMS, 8);
            permissionRequestCodes.put(Manifest.permission.RECEIVE_SMS, 8);
            permissionRequestCodes.put(Manifest.permission.READ_SMS, 8);
            permissionRequestCodes.put(Manifest.permission.RECEIVE_WAP_PUSH, 8);
            permissionRequestCodes.put(Manifest.permission.RECEIVE_MMS, 8);
            permissionRequestCodes.put(Manifest.permission.READ_EXTERNAL_STORAGE, 7);
            permissionRequestCodes.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 7);

        }

    }


    /**
     * Returns the shared code for a permission, or -1 when the map is missing, the argument is
     * judged null by StringUtils2.isNull, the permission is unknown or the device is below M.
     */
    public static int getPermissionRequestCode(String permission) {

        int requestCode = -1;

        if (permissionRequestCodes != null && !StringUtils2.isNull(permission)) {
            // The null check runs before unboxing; calling intValue on a missing entry would throw
            // NullPointerException.
            requestCode = permissionRequestCodes.get(permission) == null ? -1 : permissionRequestCodes.get(permission);
        }

        // Any code of zero or less is folded into -1. CAMERA gives 2, READ_CONTACTS gives 6, and
        // an unlisted permission gives -1.
        return requestCode > 0 ? requestCode : -1;

    }


    /**
     * Scans the group arrays in a fixed order and returns the first group's English key. No
     * permission sits in two arrays, so the order does not change the result.
     */
    public static String getPermissionGroupName(String permission) {

        if (StringUtils2.isNull(permission)) {
            return null;
        }

        for (String one : calendarPermissions) {

            if (permission.equals(one)) {
                return "CALENDAR";
            }
        }

        for (String one : cameraPermissions) {
            if (permission.equals(one)) {
                // Callers comparing group names must match this exact spelling.
                return "CAMREA";
            }
        }

        for (String one : locationPermissions) {
            if (permission.equals(one)) {
                return "LOCATION";
            }
        }

        for (String one : microphonePermissions) {
            if (permission.equals(one)) {
                return "MICROPHONE";
            }
        }

        for (String one : phonePermissions) {
            if (permission.equals(one)) {
                return "PHONE";
            }
        }

        for (String one : sensorPermissions) {
            if (permission.equals(one)) {
                return "SENSORS";
            }
        }

        for (String one : smsPermissions) {
            if (permission.equals(one)) {
                return "SMS";
            }
        }

        for (String one : storagePermissions) {
            if (permission.equals(one)) {
                return "STORAGE";
            }
        }

        // Reached for permissions that are in no array, such as READ_CONTACTS, and for every
        // permission below M.
        return null;

    }


    /**
     * Gives a display label: the Chinese group name from the map if present, otherwise the
     * permission string itself. A null permission therefore returns null.
     */
    public static String getPermissionLabel(String permission) {

        String permission_name = null;

        if (permissionGroupLabels != null && !StringUtils2.isNull(permission)) {
            permission_name = permissionGroupLabels.get(permission);
        }

        // Falling back to the input keeps the label non-null for any non-null argument, even for
        // unmapped permissions or on pre-M devices.
        return permission_name != null ? permission_name : permission;

    }

}
