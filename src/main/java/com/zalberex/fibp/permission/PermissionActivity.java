package com.zalberex.fibp.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.ui.MessageDialog;
import app.permission.PermissionGroups;
import app.res.anim2.ResourceIds;
import app.res.anim2.ViewIds;

public class PermissionActivity extends FragmentActivity {
    /**
     * Static, so every instance shares one value. It holds the code used in the most recent retry
     * request and stays -1 until the first retry.
     */
    private static int mRequestCode = -1;
    private PermissionListener mOnPermissionListener;
    private MessageDialog dialog;
    private final int REQUEST_CODE_SETTING = 411;
    private String permission;
    public static final String SETTING_ALWAYS_DENIED = "设置-权限-禁止";

    public interface PermissionListener {
        void onPermissionGranted();

        void onPermissionDenied(String[] deniedPermissions, boolean Settings);
    }

    public interface OnDialogConfirmListener {
        void onConfirm();
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissionsAgain(Context context, @NonNull String[] permissions, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).requestPermissions(permissions, requestCode);
        } else {
            throw new IllegalArgumentException("Context must be an Activity");
        }
    }

    /**
     * Shows the explanation dialog only when something is denied and the device runs API 23 or
     * later. Otherwise it reports a grant straight away. The listener is stored before the dialog
     * so later results can reach it.
     */
    public void requestPermissionsEx(PermissionDialogInfomation permissionDialogInfomation, OnDialogConfirmListener onDialogConfirmListener, PermissionListener onPermissionListener, @NonNull String... permissions) {
        String[] deniedPermissions = getDeniedPermissions(permissions);
        mOnPermissionListener = onPermissionListener;
        View permissionAuthorityView = View.inflate(this, ResourceIds.dialog_permission_describe_infomation, null);
        TextView dialog_permission_name_tv = permissionAuthorityView.findViewById(ViewIds.dialog_permission_name_tv);
        TextView dialog_permission_info_tv = permissionAuthorityView.findViewById(ViewIds.dialog_permission_info_tv);
        Button dialog_permission_btn1 = permissionAuthorityView.findViewById(ViewIds.dialog_permission_btn1);
        Button dialog_permission_btn2 = permissionAuthorityView.findViewById(ViewIds.dialog_permission_btn2);
        dialog_permission_name_tv.setText(permissionDialogInfomation.getPermissionName());
        dialog_permission_info_tv.setText(permissionDialogInfomation.getPermissionContent());
        // The click handlers read the dialog field only after a click. By then it is assigned,
        // because the buttons are reachable only once the dialog below is shown.
        dialog_permission_btn1.setOnClickListener(view -> {
            onDialogConfirmListener.onConfirm();
            dialog.dismiss();
        });
        dialog_permission_btn2.setOnClickListener(view -> {
            // Indexing element 0 is safe here because the dialog exists only when the denied list
            // is non-empty. The whole batch uses the first permission's request code, which is
            // also saved for matching results.
            requestPermissionsAgain(this, deniedPermissions, mRequestCode = PermissionGroups.getPermissionRequestCode(deniedPermissions[0]));
            dialog.dismiss();
        });
        if (deniedPermissions.length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dialog = new MessageDialog(this, 2) {
                @Override
                public native View b();
            };
            // Blocking back-press and outside taps forces a button choice. Otherwise the listener
            // might never hear a result.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            // A null listener is allowed, and the grant is then dropped silently.
            if (mOnPermissionListener != null) {
                mOnPermissionListener.onPermissionGranted();
            }
        }
    }

    public native void requestPermissionsEx(PermissionListener onPermissionListener, @NonNull String... permissions);

    public native String[] getDeniedPermissions(String[] permissions);

    public native void requestPermissionsEx(PermissionListener onPermissionListener, @NonNull String[]... permissions);

    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public native void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    public native void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    public native void showPermissionDeniedDialog(Context context, String[] deniedPermissions, boolean confirmDialog);

    public native void showPermissionManagerDialog(Context context, String[] deniedPermissions);

    public native void showPermissionManagerDialog(Context context, String[] deniedPermissions, DialogInterface.OnClickListener onRetryClickListener);

    public native void showPermissionManagerDialogWithResult(Context context, String[] deniedPermissions, DialogInterface.OnClickListener onRetryClickListener);

    public native void showRationaleMsgDialog(Context context, String[] deniedPermissions);

    public native void showRationaleMsgDialog(Context context, String[] deniedPermissions, DialogInterface.OnClickListener onRetryClickListener);

    private native void gotoOppoPermission(Context context);

    private native void gotoMiuiPermission(Context context);

    private native void gotoMeizuPermission(Context context);

    private native void gotoHuaweiPermission();

    public native void getAppDetailSettingIntent(Context context);

    private native Intent getAppDetailSettingIntent();

    private native boolean hasAlwaysDeniedPermission(String... perm);
}
