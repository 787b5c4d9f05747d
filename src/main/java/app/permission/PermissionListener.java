package app.permission;

/***
 *****@类 名：  Android 动态权限申请
 *****@功 能：授权请求监听接口
 ***/

public interface PermissionListener {


    /**
     * 所有权限都已授权
     */
    void onPermissionGranted();

    /**
     * 需要授权
     *
     * @param permissions 需要授权的权限列表
     */
    void onPermissionDenied(String[] permissions);


    /**
     * 在请求权限时,用户点击了拒绝,给用户一个提示操作
     *
     * @param shouldShowRationale 是否应该由用户发起提示
     */
    void onRequestDenied(PermissionRequest requestBean, String[] deniedPermissions, boolean shouldShowRationale);


}
