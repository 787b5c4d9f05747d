/*
 * Checks each requested permission against the context and, when some are missing, starts
 * AcpActivity as a new task with only those names in the "permissions" extra. The listener waits
 * in a static field until the activity's result arrives. AcpActivity asks the system and passes
 * the answer to onResult, which clears the stored listener before calling it; the activity then
 * finishes. Requests must not overlap, because each call to request that starts the activity
 * replaces the stored listener.
 */
package com.quanora.kepler.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions: those already granted need nothing; for the others a see-through
 * AcpActivity asks the user and reports back. One request at a time.
 */
public class AcpManager {
    private static final int REQUEST_CODE = 0x4143;
    private final Context context;
    /**
     * Static so that AcpActivity, which the system creates without a reference to this manager,
     * reaches the listener through onResult; it is null when nothing is pending.
     */
    private static AcpListener pendingListener;

    public AcpManager(Context context) {
        this.context = context;
    }

    public synchronized void request(AcpOptions options, AcpListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : options.getPermissions()) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When every permission is already granted, or none was asked for, the listener is called
        // at once on the calling thread and no activity starts.
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        pendingListener = listener;
        Intent intent = new Intent(context, AcpActivity.class);
        // Needed because the context may be an application context, which can start an activity
        // only in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("permissions", missing.toArray(new String[0]));
        context.startActivity(intent);
    }

    static void onResult(String[] permissions, int[] grantResults) {
        AcpListener listener = pendingListener;
        // Cleared before the callback runs, so a second result for the same request finds null and
        // is ignored. A listener that starts a new request from its callback is also not wiped
        // afterwards.
        pendingListener = null;
        if (listener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching grant result counts as denied. For example, names [A,
            // B, C] with grant results [GRANTED] report B and C as denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            listener.onDenied(denied);
        }
    }

    /** The see-through screen that shows the system's permission question. */
    public static class AcpActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestPermissions(getIntent().getStringArrayExtra("permissions"), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // An empty permissions array is replaced by the names this activity asked for, so with
            // no grant results all of them are reported denied.
            onResult(permissions.length == 0 ? getIntent().getStringArrayExtra("permissions") : permissions, grantResults);
            // Finishes whatever the answer, after the listener has run.
            finish();
        }
    }
}
