/*
 * Supplies empty denial callbacks, so a subclass writes only onPermissionGranted and denials are
 * ignored unless it overrides them.
 */
package app.permission;

/***
 *****@类 名：  Android 动态权限申请
 *****@功 能：授权请求监听接口默认实现类   子类只需实现onPermissionGranted
 ***/


public abstract class PermissionListenerAdapter implements PermissionListener {


    @Override
    public void onRequestDenied(PermissionRequest requestBean, String[] deniedPermissions, boolean shouldShowRationale) {

    }

    @Override
    public void onPermissionDenied(String[] permissions) {

    }


}
