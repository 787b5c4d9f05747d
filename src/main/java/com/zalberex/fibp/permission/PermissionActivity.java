/*
 * Checks runtime permissions, asks the system for the missing ones and reports the outcome to one
 * PermissionListener. A request starts in a requestPermissionsEx overload, which stores the
 * listener and a request code taken from the first missing permission. onRequestPermissionsResult
 * then matches that code and calls onPermissionGranted or onPermissionDenied. The dialog helpers
 * explain a denial, ask again or send the user to the app's settings page. The WithResult variant
 * records the permission so that onActivityResult can check it again on return. mRequestCode is
 * static and shared by every instance, while the listener and permission belong to one screen.
 */
package com.zalberex.fibp.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.ui.MessageDialog;
import app.permission.PermissionGroups;
import app.res.anim2.ResourceIds;
import app.res.anim2.ViewIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionActivity extends FragmentActivity {
    /**
     * Code of the latest system request, -1 before any. Because it is static, a request from any
     * instance replaces it, and results carrying another code are ignored.
     */
    private static int mRequestCode = -1;
    private PermissionListener mOnPermissionListener;
    private MessageDialog dialog;
    /**
     * Request code for the settings page opened by showPermissionManagerDialogWithResult;
     * onActivityResult acts on no other code.
     */
    private final int REQUEST_CODE_SETTING = 411;
    /**
     * Permission to check again after the settings page: the first denied one from the last
     * result, or the first one passed to showPermissionManagerDialogWithResult.
     */
    private String permission;
    public static final String SETTING_ALWAYS_DENIED = "设置-权限-禁止";

    public interface PermissionListener {
        void onPermissionGranted();

        void onPermissionDenied(String[] deniedPermissions, boolean Settings);
    }

    public interface OnDialogConfirmListener {
        void onConfirm();
    }

    /**
     * Throws IllegalArgumentException for a context that is not an Activity, because
     * requestPermissions is an Activity method; it needs API 23.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissionsAgain(Context context, @NonNull String[] permissions, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).requestPermissions(permissions, requestCode);
        } else {
            throw new IllegalArgumentException("Context must be an Activity");
        }
    }

    /**
     * Shows an explanation dialog before the system prompt. The listener is stored first so that a
     * later result reaches it. Button one only runs onDialogConfirmListener and closes the dialog;
     * button two asks the system for the missing permissions.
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
        dialog_permission_btn1.setOnClickListener(view -> {
            onDialogConfirmListener.onConfirm();
            dialog.dismiss();
        });
        dialog_permission_btn2.setOnClickListener(view -> {
            // deniedPermissions[0] exists here because the dialog is shown only when at least one
            // permission is missing. The code goes into mRequestCode so that the answer passes the
            // check in onRequestPermissionsResult.
            requestPermissionsAgain(this, deniedPermissions, mRequestCode = PermissionGroups.getPermissionRequestCode(deniedPermissions[0]));
            dialog.dismiss();
        });
        // Runtime prompts exist only from API 23. Below that, or when nothing is missing, no
        // dialog is built and the listener hears a grant at once.
        if (deniedPermissions.length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The content is the inflated view. The dialog can't be cancelled, so the user has to
            // press one of its two buttons.
            dialog = new MessageDialog(this, 2) {
                @Override
                public View createContentView() {
                    return permissionAuthorityView;
                }
            };
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            if (mOnPermissionListener != null) {
                mOnPermissionListener.onPermissionGranted();
            }
        }
    }

    /**
     * The same flow without the explanation dialog. For example, with camera and storage asked for
     * and camera already granted, only storage is requested, under storage's request code.
     */
    public void requestPermissionsEx(PermissionListener onPermissionListener, @NonNull String... permissions) {
        mOnPermissionListener = onPermissionListener;
        String[] deniedPermissions = getDeniedPermissions(permissions);
        if (deniedPermissions.length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissionsAgain(this, deniedPermissions,
                    mRequestCode = PermissionGroups.getPermissionRequestCode(deniedPermissions[0]));
        } else if (mOnPermissionListener != null) {
            mOnPermissionListener.onPermissionGranted();
        }
    }

    /** The permissions of the list not granted yet. */
    public String[] getDeniedPermissions(String[] permissions) {
        List<String> denied = new ArrayList<>();
        // The input order is kept, so element 0 of the result is the first missing permission as
        // the caller listed it.
        for (String one : permissions) {
            if (ContextCompat.checkSelfPermission(this, one) != PackageManager.PERMISSION_GRANTED) {
                denied.add(one);
            }
        }
        return denied.toArray(new String[0]);
    }

    /** Several permission groups asked for at once. */
    public void requestPermissionsEx(PermissionListener onPermissionListener, @NonNull String[]... permissions) {
        // Groups are joined in order and duplicates are kept, so the request code comes from the
        // first still-missing permission in that joined order.
        List<String> all = new ArrayList<>();
        for (String[] group : permissions) {
            all.addAll(Arrays.asList(group));
        }
        requestPermissionsEx(onPermissionListener, all.toArray(new String[0]));
    }

    /** Back from the system settings page: the permission asked for is checked again. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a return from the settings page started with REQUEST_CODE_SETTING, and only
        // when both a permission to check and a listener exist. A denial is reported with Settings
        // true.
        if (requestCode == REQUEST_CODE_SETTING && permission != null && mOnPermissionListener != null) {
            if (getDeniedPermissions(new String[]{permission}).length == 0) {
                mOnPermissionListener.onPermissionGranted();
            } else {
                mOnPermissionListener.onPermissionDenied(new String[]{permission}, true);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Only the answer to this screen's last request counts; an interrupted request (empty arrays)
     * is no answer. All granted reports a grant;
     * otherwise the denied ones are reported, with Settings true when the user ticked "don't ask
     * again" for one of them (only the settings page can grant it then).
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != mRequestCode || mOnPermissionListener == null || permissions.length == 0) {
            return;
        }
        List<String> denied = new ArrayList<>();
        // Both arrays are read up to the shorter length. Example: permissions {A, B} with results
        // {granted, denied} gives denied = {B}.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            mOnPermissionListener.onPermissionGranted();
            return;
        }
        String[] deniedPermissions = denied.toArray(new String[0]);
        // Stored so that a later return from the settings page under REQUEST_CODE_SETTING checks
        // this permission again.
        permission = deniedPermissions[0];
        mOnPermissionListener.onPermissionDenied(deniedPermissions, hasAlwaysDeniedPermission(deniedPermissions));
    }

    /** Says which permissions are missing; with confirmDialog the user can go to the settings page. */
    public void showPermissionDeniedDialog(Context context, String[] deniedPermissions, boolean confirmDialog) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage("缺少" + labels(deniedPermissions) + "权限，部分功能无法使用。")
                .setNegativeButton("取消", null);
        // Without confirmDialog only the cancel button is offered.
        if (confirmDialog) {
            builder.setPositiveButton("去设置", (d, which) -> openAppDetailSettings(context));
        }
        builder.show();
    }

    public void showPermissionManagerDialog(Context context, String[] deniedPermissions) {
        showPermissionManagerDialog(context, deniedPermissions, null);
    }

    /** Points the user to the settings page for permissions that can't be asked for again. */
    public void showPermissionManagerDialog(Context context, String[] deniedPermissions, DialogInterface.OnClickListener onRetryClickListener) {
        // Not cancellable, so the user leaves through the settings or cancel button. Cancel runs
        // onRetryClickListener, and a null listener just closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage("请在设置-应用-权限中开启" + labels(deniedPermissions) + "权限，以正常使用功能。")
                .setPositiveButton("去设置", (d, which) -> openAppDetailSettings(context))
                .setNegativeButton("取消", onRetryClickListener)
                .setCancelable(false)
                .show();
    }

    /** As showPermissionManagerDialog, and the answer is checked when the settings page returns. */
    public void showPermissionManagerDialogWithResult(Context context, String[] deniedPermissions, DialogInterface.OnClickListener onRetryClickListener) {
        // With an empty array nothing is stored, and onActivityResult checks whatever permission
        // was recorded before.
        if (deniedPermissions.length > 0) {
            permission = deniedPermissions[0];
        }
        new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage("请在设置-应用-权限中开启" + labels(deniedPermissions) + "权限，以正常使用功能。")
                .setPositiveButton("去设置", (d, which) -> {
                    if (context instanceof Activity) {
                        ((Activity) context).startActivityForResult(getAppDetailSettingIntent().setFlags(0), REQUEST_CODE_SETTING);
                    }
                })
                .setNegativeButton("取消", onRetryClickListener)
                .setCancelable(false)
                .show();
    }

    public void showRationaleMsgDialog(Context context, String[] deniedPermissions) {
        showRationaleMsgDialog(context, deniedPermissions, null);
    }

    /** Explains why the permissions are needed and asks again (or runs onRetryClickListener). */
    public void showRationaleMsgDialog(Context context, String[] deniedPermissions, DialogInterface.OnClickListener onRetryClickListener) {
        new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage("需要" + labels(deniedPermissions) + "权限才能继续，请允许。")
                .setPositiveButton("重试", (d, which) -> {
                    // A supplied onRetryClickListener replaces the built-in retry. Without one,
                    // the missing permissions are requested again under a new mRequestCode so that
                    // the answer isn't filtered out; with an empty array the button does nothing.
                    if (onRetryClickListener != null) {
                        onRetryClickListener.onClick(d, which);
                    } else if (deniedPermissions.length > 0) {
                        requestPermissionsAgain(context, deniedPermissions,
                                mRequestCode = PermissionGroups.getPermissionRequestCode(deniedPermissions[0]));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Each of these openers targets the permission editor of a particular vendor's security app.
     * Through startOrAppDetails, they fall back to the app details page when the device has no
     * such activity.
     */
    private void gotoOppoPermission(Context context) {
        Intent intent = new Intent();
        intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.permission.PermissionManagerActivity");
        startOrAppDetails(context, intent);
    }

    private void gotoMiuiPermission(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        // The extra names this app's package so that the editor opens on its entry.
        intent.putExtra("extra_pkgname", context.getPackageName());
        startOrAppDetails(context, intent);
    }

    private void gotoMeizuPermission(Context context) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("packageName", context.getPackageName());
        startOrAppDetails(context, intent);
    }

    private void gotoHuaweiPermission() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.systemmanager",
                "com.huawei.permissionmanager.ui.MainActivity"));
        startOrAppDetails(this, intent);
    }

    /** Opens this app's page in the system settings. */
    public void openAppDetailSettings(Context context) {
        context.startActivity(getAppDetailSettingIntent());
    }

    private Intent getAppDetailSettingIntent() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package:" URI built from this app's own name selects its details page.
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        // Needed because openAppDetailSettings may start this from a context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** True when the user chose "don't ask again" for one of them. */
    private boolean hasAlwaysDeniedPermission(String... perm) {
        for (String one : perm) {
            // This is checked only after a denial, where a false answer means the system will no
            // longer show the prompt for that permission.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, one)) {
                return true;
            }
        }
        return false;
    }

    private void startOrAppDetails(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openAppDetailSettings(context);
        }
    }

    /**
     * Joins the label of each permission with "、" and skips a label already in the text. Example:
     * two permissions sharing label L, then one with label M, give "L、M".
     */
    private static String labels(String[] permissions) {
        StringBuilder names = new StringBuilder();
        for (String one : permissions) {
            String label = PermissionGroups.getPermissionLabel(one);
            if (names.indexOf(label) < 0) {
                names.append(names.length() > 0 ? "、" : "").append(label);
            }
        }
        return names.toString();
    }
}
