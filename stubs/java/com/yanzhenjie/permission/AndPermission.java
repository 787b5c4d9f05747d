/* Stand-in for AndPermission 1.0.x (com.yanzhenjie:permission): checks with the platform,
 * requests through the activity or fragment, and splits the result into granted and denied
 * permissions for a PermissionListener. */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public final class AndPermission {
    private AndPermission() {
    }

    public static boolean hasPermission(Context context, String... permissions) {
        for (String p : permissions) {
            // This stub calls Context.checkSelfPermission on every API level, while AndPermission
            // answers true below Android 6.0 without checking.
            if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static Request with(Activity activity) {
        return new Request(activity, null);
    }

    public static Request with(androidx.fragment.app.Fragment fragment) {
        return new Request(null, fragment);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  PermissionListener listener) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) granted.add(permissions[i]);
            else denied.add(permissions[i]);
        }
        if (listener == null) return;
        if (denied.isEmpty()) listener.onSucceed(requestCode, granted);
        else listener.onFailed(requestCode, denied);
    }

    public static final class Request {
        private final Activity activity;
        private final androidx.fragment.app.Fragment fragment;
        private int requestCode;
        private String[] permissions = new String[0];

        Request(Activity activity, androidx.fragment.app.Fragment fragment) {
            this.activity = activity;
            this.fragment = fragment;
        }

        public Request requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Request permission(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public void send() {
            if (fragment != null) fragment.requestPermissions(permissions, requestCode);
            else activity.requestPermissions(permissions, requestCode);
        }
    }
}
