package com.zalberex.fibp.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.permission.PermissionRequest;
import app.permission.PermissionRequester;

import java.util.ArrayList;
import java.util.List;

/**
 * The invisible screen that asks the system for the permissions of the request at the head of
 * {@link PermissionRequester#requestQueue}. All granted: the listener hears so. Some denied: a
 * first request reports onRequestDenied (the caller may explain and ask again with
 * requestPermissionsNow), a forced one reports onPermissionDenied. Either way the screen closes
 * and the next request in the queue starts.
 */
public class PermissionTranslucentActivity extends Activity {

    private static final int REQUEST_CODE = 0x3e8;

    private PermissionRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request = PermissionRequester.requestQueue.head;
        if (request == null) {
            finish();
            return;
        }
        List<String> missing = missing();
        if (missing.isEmpty()) {
            PermissionRequest finished = request;
            done();
            finished.getListener().onPermissionGranted();
        } else {
            requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE || request == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        boolean showRationale = false;
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
                showRationale |= shouldShowRequestPermissionRationale(permissions[i]);
            }
        }
        if (permissions.length == 0) {
            denied.addAll(missing());
        }
        PermissionRequest finished = request;
        done();
        if (denied.isEmpty()) {
            finished.getListener().onPermissionGranted();
        } else if (finished.isForced()) {
            finished.getListener().onPermissionDenied(denied.toArray(new String[0]));
        } else {
            finished.getListener().onRequestDenied(finished, denied.toArray(new String[0]), showRationale);
        }
    }

    /** The request's permissions not granted yet, in their order; none when it has no permissions. */
    private List<String> missing() {
        List<String> missing = new ArrayList<>();
        if (request.permissions != null) {
            for (String permission : request.permissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        return missing;
    }

    /** Closes this screen and lets the next queued request start, before any callback runs. */
    private void done() {
        request = null;
        finish();
        overridePendingTransition(0, 0);
        PermissionRequester.processNextRequest(getApplicationContext());
    }
}
