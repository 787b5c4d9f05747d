/*
 * Runs runtime-permission requests one at a time through one static queue shared by the whole
 * process. A new request is enqueued, and the translucent permission activity is started only if
 * the queue was empty. Later requests wait until processNextRequest drops the head and starts the
 * activity again for the next one. On devices below M nothing is queued and the grant callback
 * fires at once. The class also builds a two-button explanation dialog from a layout resource.
 */
package app.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.permission.PermissionTranslucentActivity;

import app.ui.MessageDialog;

/***
 *****@类 名：  Android 动态权限申请
 *****@功 能：动态权限申请请求回调处理
 ***/

public class PermissionRequester {


    /**
     * Its head is the request currently in progress; a null head means nothing is pending.
     */
    public static PermissionRequestQueue requestQueue = new PermissionRequestQueue();


    /**
     * 开始明确权限请求队列
     */
    public static void startRequest(Context context, PermissionRequest request) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            // Below M permissions are granted at install time, so the request skips the queue and
            // the activity.
            request.getListener().onPermissionGranted();

        } else {

            // An empty queue means no activity is running for a request, so this one is started
            // right away. Otherwise the new request waits behind the current head.
            if (requestQueue.head == null) {

                requestQueue.enqueue(request);
                startPermissionActivity(context);

            } else {

                requestQueue.enqueue(request);

            }

        }


    }


    /**
     * 供一般场景使用,可能请求队列中存在影响,导致不会立即请求
     */
    public static void requestPermissions(Context context, String[] permissions, PermissionListener listener) {
        startRequest(context, new PermissionRequest(permissions, listener));
    }

    /**
     * 标记为强制请求后加入请求队列
     */
    public static void requestPermissionsNow(Context context, PermissionRequest requestBean) {
        if (requestBean == null) {
            throw new IllegalArgumentException("requestBean 不能为null");
        }
        // The request still goes to the tail of the same queue and does not move ahead of earlier
        // ones.
        requestBean.setForced(true);
        startRequest(context, requestBean);
    }


    /**
     * 开始下一个请求
     */
    public static void processNextRequest(Context context) {
        // Requires a non-null head, or this line throws NullPointerException. It drops the
        // finished request before starting the next one.
        requestQueue.head = requestQueue.head.next;
        // A null context leaves the new head queued with no activity started for it.
        if (requestQueue.head != null && context != null) {
            startPermissionActivity(context);
        }
    }


    public interface DialogClickListener {
        void onClick();
    }

    /**
     * 显示一个信息对话框, 用户可以点击确定或取消
     *
     * @param desc 提示内容,用户为什么要开户该权限
     */
    public static void showPermissionDialog(Context context, String permissionName, String desc, DialogClickListener okClickListener) {
        showPermissionDialogWithActions(context, permissionName, desc, null, okClickListener);
    }


    /**
     * @param describe_info 提示内容,用户为什么要开户该权限
     */
    public static void showPermissionDialogWithActions(Context context,
                                                       String permissionName, String describe_info,
                                                       DialogClickListener cancelClickListener,
                                                       DialogClickListener okClickListener) {
        // Replaces a null description with an empty string, so the TextView shows empty text.
        if (describe_info == null) {
            describe_info = "";
        }
        View describeView = View.inflate(context, R.layout.dialog_permission_describe_infomation, null);

        final MessageDialog dialog = new MessageDialog(context, 2) {
            @Override
            public View createContentView() {
                return describeView;
            }
        };
        // The dialog cannot be dismissed by back or outside taps, so only the two buttons close
        // it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView permission_name_tv = describeView.findViewById(R.id.dialog_permission_name_tv);
        TextView permission_info_tv = describeView.findViewById(R.id.dialog_permission_info_tv);
        Button btncancel = describeView.findViewById(R.id.dialog_permission_btn1);
        Button btnok = describeView.findViewById(R.id.dialog_permission_btn2);
        permission_name_tv.setText(permissionName);
        permission_info_tv.setText(describe_info);

        // The cancel listener may be null, as it is when the dialog comes from
        // showPermissionDialog. The dialog closes either way.
        btncancel.setOnClickListener(v -> {
            if (cancelClickListener != null) {
                cancelClickListener.onClick();
            }
            dialog.dismiss();
        });

        btnok.setOnClickListener(v -> {
            // The OK listener is called with no null check, so callers must pass one.
            okClickListener.onClick();
            dialog.dismiss();
        });
    }


    /**
     * 启动透明的处理Activity
     */
    public static void startPermissionActivity(Context context) {
        Intent intent = new Intent(context, PermissionTranslucentActivity.class);
        // This flag is needed when the context is not an Activity, such as the application
        // context; without it startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
