/*
 * Gives listeners an empty onPermissionGranted, so a subclass writes only the two denial
 * callbacks.
 */
package app.permission;

/***
 *****@功 能：权限接口默认实现类
 ***/

public abstract class PermissionCallbackAdapter implements PermissionListener {

    @Override
    public void onPermissionGranted() {}

}
