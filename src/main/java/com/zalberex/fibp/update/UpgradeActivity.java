/*
 * Shows an app-upgrade offer built from a server JSON answer passed in the intent, then downloads,
 * checks and installs the package. onCreate parses the answer with parseVersionData; if the app is
 * current it shows a toast and closes, otherwise showUpgradeDialog opens an UpgradeDialog whose
 * buttons call startDownload or cancelUpgrade. startDownload installs a valid file already on disk
 * or asks for storage permission, and the permission callback then runs the download.
 * onDownloadFinished checks the file on a worker thread, and installApk hands it to the system
 * installer, asking for the install permission first when needed. The public fields are state
 * shared with the dialog, listeners and runnables, and the downloading flag stops a second
 * download from starting while one is running.
 */
package com.zalberex.fibp.update;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.tools.LocalStoreUtils;

import app.cache.Md5Utils;

import app.image.StorageUtils;
import app.ui.MessageDialog;
import app.util.AppUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reached through ARouter at this path; callers pass the server answer in the extra response and
 * may also pass fromCheck, fromMain, from and taskId.
 */
@Route(path = "/app/upgrade")
public class UpgradeActivity extends CMUBaseActivity implements View.OnClickListener {

    /**
     * Parsed server answer; it is null when the response extra is empty, and parseVersionData then
     * treats the app as already latest.
     */
    public JSONObject jsonObject;
    public String currentVersion;
    public String latestVersion;
    public boolean isLatest;
    public String updateMsg = "";
    public boolean fromCheck = false;
    public String apkUrl;
    public String downloadUrl;
    public File downloadFile;
    public File installFile;
    public String downloadFileName;
    /**
     * Set when a download is requested and cleared on install, decline, denied permission or a
     * failed check; while it is set, startDownload returns at once.
     */
    public boolean downloading;
    public String type = "upgrade";
    public MessageDialog dialog;
    public TextView tvTitle;
    public TextView tvMsg;
    public TextView tvVersion;
    public Button btnConfirm;
    public Button btnCancel;
    public String md5;
    public String forceUpdateVersion;
    public boolean forceUpdate;
    public boolean flagShowDialog;
    public String from;
    public String taskId;

    /**
     * Request code handled in onActivityResult; that branch clears downloading and calls
     * startDownload again.
     */
    public final int REQ_WRITE_EXTERNAL_STORAGE_PERMISSION = 312;
    /**
     * Request code for the unknown-sources settings screen; onActivityResult installs installFile
     * if the grant now exists, and otherwise shows the offer again.
     */
    public final int REQ_INSTALL_PERMISSION = 313;

    /**
     * Fills the version fields from jsonObject. optString gives an empty string for a missing key,
     * but getString throws JSONException for download_html, force_updata_version and update_state,
     * which leaves the later fields unset; onCreate catches the exception.
     */
    public final void parseVersionData() throws JSONException {
        currentVersion = AppUtils.getVersionName(this);
        if (jsonObject != null) {
            latestVersion = jsonObject.optString("lastest_version");
            // The notes start with a newline so the first one begins on its own line.
            updateMsg = "\n";
            JSONArray msgArray = jsonObject.optJSONArray("update_msg");
            if (msgArray != null && msgArray.length() > 0) {
                // Build a numbered list of the update notes
                for (int i = 0; i < msgArray.length(); i++) {
                    // Example: notes "Fix" and "Speed" give a newline, then "1", the fixed
                    // separator character, "Fix" and a newline, then "2", the separator, "Speed"
                    // and a newline.
                    updateMsg = updateMsg + (i + 1) + "\u3001" + msgArray.optString(i) + "\n";
                }
            } else {
                // With no non-empty update_msg array, the plain msg value replaces the whole text,
                // including the leading newline.
                updateMsg = jsonObject.optString("msg");
            }
            downloadUrl = jsonObject.getString("download_html");
            forceUpdateVersion = jsonObject.getString("force_updata_version");
            if (jsonObject.has("app_url")) {
                apkUrl = jsonObject.getString("app_url");
                // The local name is the app name followed by the last path segment of app_url; for
                // example, a url ending in /files/app.apk gives the app name plus app.apk. With no
                // slash, lastIndexOf returns -1 and the whole url is used.
                downloadFileName = String.valueOf(AppUtils.getAppName(this)) + apkUrl.substring(apkUrl.lastIndexOf("/") + 1);
                // Without app_url, apkUrl and downloadFile stay null, so startDownload shows its
                // invalid-address toast.
                downloadFile = new File(StorageUtils.getExternalDir(mContext, null), downloadFileName);
            }
            md5 = jsonObject.optString("md5");
            // A result of zero or more counts as nothing newer. The notes are then replaced by the
            // fixed message, and update_state is never read, so forceUpdate stays false.
            if (AppUtils.compareVersion(currentVersion, latestVersion) >= 0) {
                isLatest = true;
                updateMsg = "\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c";
                return;
            }
            // Only an update_state of "2" makes the upgrade forced; any other value leaves it
            // optional.
            forceUpdate = "2".equals(jsonObject.getString("update_state"));
        } else {
            // No answer at all is treated as already current.
            updateMsg = "\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c";
            isLatest = true;
        }
    }

    /** The package is usable: it exists, is not empty and, when the server gave an MD5, matches it. */
    public final boolean isValidFile(File file) {
        if (file == null || !file.exists() || file.length() == 0) {
            return false;
        }
        return TextUtils.isEmpty(md5) || Md5Utils.checkFileMd5(file.getAbsolutePath(), md5);
    }

    /** Checks the downloaded package off the main thread, then installs it or offers the download again. */
    public final void onDownloadFinished(int notifyId, File file) {
        // Kept in the field because the worker thread and its main-thread follow-up both read it
        // from there.
        installFile = file;
        // The check runs on its own thread, and UpgradeRunnableOne returns the result through
        // runOnUiThread.
        new Thread(new UpgradeRunnableOne(this), "UpgradeCheck").start();
    }

    /** Hands the package to the system installer (asking for the install permission first). */
    public final void installApk(File file) {
        // Saved first so onActivityResult can retry with the same file when the settings screen
        // returns.
        installFile = file;
        // From Android O, installing from an app needs the per-app unknown-sources grant; without
        // it the user is sent to settings and this call ends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()) {
            requestInstallPermission();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The package is shared through a content URI from the authority <package>.fileprovider,
        // which has to be declared in the manifest with a path that covers the external dir; from
        // Android N a plain file URI is refused.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the URI, and NEW_TASK starts the installer in its
        // own task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        downloading = false;
        // A forced upgrade keeps this activity and its dialog open behind the installer.
        if (!forceUpdate) {
            finish();
        }
    }

    /** A touch outside the window, beyond the touch slop. */
    public final boolean isOutOfBounds(Activity context, MotionEvent event) {
        // Coordinates are relative to this window, so a negative value or one past the decor size
        // lies outside it; for example, with slop 8 and width 600, x = 610 counts as outside and x
        // = 605 does not.
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decor = context.getWindow().getDecorView();
        return x < -slop || y < -slop || x > decor.getWidth() + slop || y > decor.getHeight() + slop;
    }

    /** Installs a package already downloaded and valid; otherwise downloads it (storage permission first). */
    public final void startDownload() {
        // Repeated taps during a download are ignored.
        if (downloading) {
            return;
        }
        // A file from an earlier download that still passes the size and MD5 check is installed
        // without downloading it again.
        if (isValidFile(downloadFile)) {
            installApk(downloadFile);
            return;
        }
        if (TextUtils.isEmpty(apkUrl)) {
            Toast.makeText(this, "\u4e0b\u8f7d\u5730\u5740\u65e0\u6548", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before the permission request so a second tap while the prompt is up returns early;
        // denial, cancel and a failed check clear it again.
        downloading = true;
        // UpgradePermissionCallback starts the download when the permission is granted and shows
        // the offer again when it is denied.
        requestPermissionsEx(new UpgradePermissionCallback(this), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Declines the upgrade. A forced one closes the app; an optional one remembers the offered
     * version (so the home screen doesn't offer it again), lets the home screen go on with its
     * popups and closes.
     */
    public final void cancelUpgrade() {
        downloading = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (forceUpdate) {
            // finishAffinity closes every activity in this task, so declining a forced upgrade
            // leaves the app.
            finishAffinity();
            return;
        }
        if (!TextUtils.isEmpty(latestVersion)) {
            // An empty version is not saved.
            LocalStoreUtils.instance.save("BaseMapId", "LocalLastVersionName", latestVersion);
        }
        if ("main".equals(from)) {
            // The action and resultCode 3 must match what the receiver of this action expects.
            Intent intent = new Intent("activityBackBroadcastReceiver");
            intent.putExtra("resultCode", 3);
            sendBroadcast(intent);
        }
        finish();
    }

    /** The offer: version, notes, and upgrade / later (no "later" when forced). */
    public final void showUpgradeDialog() {
        // Stops a second dialog from stacking when the offer is shown again after a failed check
        // or a denied permission.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // Theme 1 and the cancel flag go to MessageDialog; the content and buttons come from
        // UpgradeDialog.createContentView.
        dialog = new UpgradeDialog(this, this, 1, !forceUpdate);
        dialog.setCancelable(!forceUpdate);
        dialog.setCanceledOnTouchOutside(!forceUpdate);
        dialog.show();
        flagShowDialog = true;
    }

    public final void requestInstallPermission() {
        // Opens the unknown-sources screen for this package; the answer comes back in
        // onActivityResult under REQ_INSTALL_PERMISSION.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, REQ_INSTALL_PERMISSION);
    }

    /**
     * Reads the server's answer (extra "response"), then says "already latest" or offers the
     * upgrade.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String response = intent.getStringExtra("response");
        fromCheck = intent.getBooleanExtra("fromCheck", false);
        // A true fromMain overrides any from extra and sets from to main, which makes
        // cancelUpgrade send the back broadcast.
        from = intent.getBooleanExtra("fromMain", false) ? "main" : intent.getStringExtra("from");
        taskId = intent.getStringExtra("taskId");
        try {
            // An empty or missing response leaves jsonObject null, and parseVersionData reads that
            // as already latest.
            jsonObject = TextUtils.isEmpty(response) ? null : new JSONObject(response);
            parseVersionData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // In both latest branches, updateMsg holds the fixed message, so the toast shows it.
        if (isLatest) {
            Toast.makeText(this, updateMsg, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        showUpgradeDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here stops the dialog from outliving its window when the activity is
        // destroyed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity; UpgradeDialog.createContentView sets these fields and
        // also gives the buttons their own listeners.
        if (v == btnConfirm) {
            startDownload();
        } else if (v == btnCancel) {
            cancelUpgrade();
        }
    }

    /** Back does nothing while the upgrade is forced. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true consumes the key, so the back action never runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && forceUpdate) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_INSTALL_PERMISSION) {
            // The grant is checked again on return instead of relying on resultCode.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || getPackageManager().canRequestPackageInstalls()) {
                installApk(installFile);
            } else {
                downloading = false;
                showUpgradeDialog();
            }
        } else if (requestCode == REQ_WRITE_EXTERNAL_STORAGE_PERMISSION) {
            // The flag is cleared first because startDownload returns early while it is set.
            downloading = false;
            startDownload();
        }
    }

    /** A tap outside an optional offer declines it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reacting only to ACTION_UP declines once per tap rather than on every move event.
        if (event.getAction() == MotionEvent.ACTION_UP && !forceUpdate && isOutOfBounds(this, event)) {
            cancelUpgrade();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
