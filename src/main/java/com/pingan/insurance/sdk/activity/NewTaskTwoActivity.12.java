package com.pingan.insurance.sdk.activity;

import android.content.Intent;
import android.view.View;

import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.PermissionUtil;
import com.garnonia.recorder.bean.PaRecordedInputParams;
import com.garnonia.recorder.util.LocationUtil;
import com.garnonia.sdkbuilder.R;
import com.pingan.insurance.sdk.BaseActivity;
import com.pingan.insurance.sdk.widget.OcftExtendedSwitch;

import thirdparty.permission.core.PermissionCallback;
import thirdparty.permission.core.PermissionsHelper;
import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import java.util.List;

/**
 * @Description: 新建任务二页面
 */
public class NewTaskTwoActivity extends BaseActivity implements View.OnClickListener,
        OcftExtendedSwitch.onCheckedChangedListener {

    public PaRecordedInputParams params;
    /**
     * Static and mutable, it is shared by every instance of this activity.
     */
    private static int REQUEST_CODE;
    public static PatchChange changeQuickRedirect;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When the dispatcher reports the call as intercepted, the whole body, including the super
        // call and permission handling, is skipped.
        if (PatchDispatcher.dispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 8059, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).intercepted) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request codes 200 and 311 ask for location, 201 for the camera.
        PermissionsHelper.handleResult(requestCode, permissions, grantResults, new PermissionCallback() {
            // The anonymous callback has its own redirect field, separate from the activity's, so
            // each can be intercepted independently.
            public static PatchChange changeQuickRedirect;

            @Override
            public void onSucceed(int i, List<String> list) {
                if (PatchDispatcher.dispatch(new Object[]{new Integer(i), list}, this, changeQuickRedirect, false, 8151, new Class[]{Integer.TYPE, List.class}, Void.TYPE).intercepted) {
                    return;
                }
                PaLogger.i(ScanCodeActivity.class.getSimpleName(), "权限已打开");
                // The address must be set on params before afterLocationGranted runs. Code 311
                // skips the address lookup. params must be non-null for either branch.
                if (i == 200) {
                    NewTaskTwoActivity newTaskTwoActivity = NewTaskTwoActivity.this;
                    newTaskTwoActivity.params.setLocal(LocationUtil.getAddress(newTaskTwoActivity));
                    NewTaskTwoActivity newTaskTwoActivity2 = NewTaskTwoActivity.this;
                    afterLocationGranted(newTaskTwoActivity2.params);
                } else if (i == 311) {
                    NewTaskTwoActivity newTaskTwoActivity3 = NewTaskTwoActivity.this;
                    afterLocationCheckGranted(newTaskTwoActivity3.params);
                } else if (i != 201) {
                } else {
                    NewTaskTwoActivity newTaskTwoActivity4 = NewTaskTwoActivity.this;
                    NewTaskTwoActivity newTaskTwoActivity5 = NewTaskTwoActivity.this;
                    // The scan result comes back to onActivityResult with request code 1.
                    newTaskTwoActivity4.startActivityForResult(new Intent(newTaskTwoActivity5, ScanCodeActivity.class), 1);
                }
            }

            @Override
            public void onFailed(int i, List<String> list) {
                if (PatchDispatcher.dispatch(new Object[]{new Integer(i), list}, this, changeQuickRedirect, false, 8152, new Class[]{Integer.TYPE, List.class}, Void.TYPE).intercepted) {
                    return;
                }
                // This is recorded for every failed code, including ones that get no dialog below.
                // The field is static, so it holds the latest failure across all instances.
                NewTaskTwoActivity.REQUEST_CODE = i;
                // Codes 200 and 311 share the location reject dialog. 201 gets the camera dialog,
                // and any other code returns silently.
                if (i != 200 && i != 311) {
                    if (i != 201) {
                        return;
                    }
                    // The rejection time is saved before the dialog is shown, for the denied
                    // permissions in list.
                    PermissionUtil.savePermissionRejectTime(NewTaskTwoActivity.this, list);
                    NewTaskTwoActivity newTaskTwoActivity = NewTaskTwoActivity.this;
                    PermissionUtil.permissionErrorDialog(newTaskTwoActivity, newTaskTwoActivity.getString(R.string.permission_camera_reject_tips), false);
                    return;
                }
                PermissionUtil.savePermissionRejectTime(NewTaskTwoActivity.this, list);
                NewTaskTwoActivity newTaskTwoActivity2 = NewTaskTwoActivity.this;
                PermissionUtil.permissionErrorDialog(newTaskTwoActivity2, newTaskTwoActivity2.getString(R.string.permission_loc_reject_tips), false);
            }
        });
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 8005, new Class[0], Void.TYPE).intercepted) {
            return;
        }
        super.onResume();
        DrLogger.d("LIFECYCLE", "NewTaskTwoActivity | onResume");
    }

    @Override
    public void onStart() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 7988, new Class[0], Void.TYPE).intercepted) {
            return;
        }
        super.onStart();
        DrLogger.d("LIFECYCLE", "NewTaskTwoActivity | onStart");
    }

    @Override
    public void onStop() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 8007, new Class[0], Void.TYPE).intercepted) {
            return;
        }
        super.onStop();
        DrLogger.d("LIFECYCLE", "NewTaskTwoActivity | onStop");
    }
}
