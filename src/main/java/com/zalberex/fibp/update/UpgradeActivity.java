package com.zalberex.fibp.update;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.base.CMUBaseActivity;

import app.image.StorageUtils;
import app.ui.MessageDialog;
import app.util.AppUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/app/upgrade")
public class UpgradeActivity extends CMUBaseActivity implements View.OnClickListener {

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
     * Request codes 312 and 313 must stay distinct so that onActivityResult can tell the storage
     * permission result apart from the install permission result.
     */
    public final int REQ_WRITE_EXTERNAL_STORAGE_PERMISSION = 312;
    public final int REQ_INSTALL_PERMISSION = 313;

    /**
     * Fills the version fields from jsonObject. A null jsonObject marks the app as already latest.
     */
    public final void parseVersionData() throws JSONException {
        currentVersion = AppUtils.getVersionName(this);
        if (jsonObject != null) {
            latestVersion = jsonObject.optString("lastest_version");
            updateMsg = "\n";
            JSONArray msgArray = jsonObject.optJSONArray("update_msg");
            // Notes ["Fix A", "Fix B"] give "\n1<sep>Fix A\n2<sep>Fix B\n", with the separator
            // written below. A missing or empty array replaces the whole text with msg.
            if (msgArray != null && msgArray.length() > 0) {
                // Build a numbered list of the update notes
                for (int i = 0; i < msgArray.length(); i++) {
                    updateMsg = updateMsg + (i + 1) + "\u3001" + msgArray.optString(i) + "\n";
                }
            } else {
                updateMsg = jsonObject.optString("msg");
            }
            // getString throws JSONException when either key is absent, which ends parsing with
            // the earlier fields already set.
            downloadUrl = jsonObject.getString("download_html");
            forceUpdateVersion = jsonObject.getString("force_updata_version");
            if (jsonObject.has("app_url")) {
                apkUrl = jsonObject.getString("app_url");
                // The file name is the app name plus the last URL segment: "Foo" and
                // ".../app-2.1.apk" give "Fooapp-2.1.apk". With no slash, the whole URL is used.
                downloadFileName = String.valueOf(AppUtils.getAppName(this)) + apkUrl.substring(apkUrl.lastIndexOf("/") + 1);
                downloadFile = new File(StorageUtils.getStorageDirectory(mContext, null), downloadFileName);
            }
            md5 = jsonObject.optString("md5");
            // A non-negative compareVersion result returns before update_state is read, so
            // forceUpdate keeps its previous value.
            if (AppUtils.compareVersion(currentVersion, latestVersion) >= 0) {
                isLatest = true;
                updateMsg = "\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c";
                return;
            }
            forceUpdate = "2".equals(jsonObject.getString("update_state"));
        } else {
            updateMsg = "\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c";
            isLatest = true;
        }
    }

    public final native boolean isValidFile(File file);

    public final native void onDownloadFinished(int notifyId, File file);

    public final native void installApk(File file);

    public final native boolean isOutOfBounds(Activity context, MotionEvent event);

    public final native void startDownload();

    public final native void cancelUpgrade();

    public final native void showUpgradeDialog();

    public final native void requestInstallPermission();

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onDestroy();

    @Override
    public native void onClick(View v);

    @Override
    public native boolean dispatchKeyEvent(KeyEvent event);

    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public native boolean onTouchEvent(MotionEvent event);
}
