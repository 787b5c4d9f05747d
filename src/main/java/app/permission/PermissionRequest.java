/*
 * Describes one queued permission request: the permissions, the callbacks and a forced flag. The
 * next field links the requests in PermissionRequestQueue. The listener is created lazily when
 * none is given.
 */
package app.permission;

/***
 *****@类 名：  Android 动态权限申请
 *****@功 能： 权限请求 javabean
 ***/

public class PermissionRequest {


    public String[] permissions;

    public PermissionListener listener;

    /**
     * Only stored and read here; PermissionRequester.requestPermissionsNow sets it to true.
     */
    public boolean forced = false;

    public PermissionCallbackAdapter callbackAdapter;

    public PermissionListenerAdapter listenerAdapter;

    /**
     * 下一项请求
     */
    public PermissionRequest next;

    public PermissionRequest(String[] permissions, PermissionListener listener) {
        this.permissions = permissions;
        this.listener = listener;
    }


    /**
     * With no listener, builds one delegating wrapper and caches it. Denials go to callbackAdapter
     * and grants go to listenerAdapter. The adapter fields are read when each callback fires, so
     * adapters set later still receive calls. Once a listener exists, later adapters are bypassed.
     */
    public PermissionListener getListener() {
        if (listener == null) {
            listener = new PermissionListener() {
                @Override
                public void onRequestDenied(PermissionRequest requestBean, String[] deniedPermissions, boolean shouldShowRationale) {
                    if (callbackAdapter != null) {
                        callbackAdapter.onRequestDenied(requestBean, deniedPermissions, shouldShowRationale);
                    }
                }


                @Override
                public void onPermissionDenied(String[] permissions) {
                    if (callbackAdapter != null) {
                        callbackAdapter.onPermissionDenied(permissions);
                    }
                }

                @Override
                public void onPermissionGranted() {
                    if (listenerAdapter != null) {
                        listenerAdapter.onPermissionGranted();
                    }
                }
            };
        }
        return listener;
    }

    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }


}
