package cn.org.bjca.anysign.android.api.config;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the BJCA AnySign SDK's list of permissions the app lacks (the SDK is not served). */
public final class PermissionList {
    private static List<String> unsupported = new ArrayList<>();

    private PermissionList() {
    }

    public static void setUnsupportedList(List<String> list) {
        unsupported = list == null ? new ArrayList<String>() : list;
    }

    public static boolean hasPermission(String permission) {
        return !unsupported.contains(permission);
    }
}
