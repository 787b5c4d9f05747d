/*
 * Settings screen routed at /own/setting. onCreate sets the layout and initView binds the rows and
 * wires their clicks: this activity handles five rows, and listener classes handle privacy,
 * service, cache and sign-out. It then shows the version, cache size and user. Sign-out runs
 * LogoutClickListener, then showLogoutDialog, then ExitClickListener on the dialog's confirm
 * button, then logout. After the request, LogoutRequestCallback calls onSignedOut, routes to
 * login, and LogoutNavCallback finishes this screen. Cache clearing runs CacheClickListener's
 * dialog, then clearCache, which deletes cache files, clears the web cache and shows the new size.
 */
package com.zalberex.fibp.own.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.BuildConfig;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.track.ScreenTrackEnum;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.widget.RadiusTextView;

import app.api.ApiUrls;
import app.cachedb.KeyValueStore;
import app.details.DetailsNavigator;
import app.http.CmuHttpClient;
import app.http.RequestParams;
import app.http.SessionManager;
import app.router.navigation.Router2;
import app.search.StringUtils2;
import app.ui.dialog.MessageDialog;
import com.zalberex.fibp.tools.LocalStoreUtils;
import app.page.model.PageInfo;
import app.page.model.PageSource;

import java.io.File;
import java.util.Locale;
import java.util.Map;

/**
 * 设置
 */
@Route(path = "/own/setting")
public class OwnSettingActivity extends CMUBaseActivity implements View.OnClickListener, View.OnLongClickListener, PageSource {
    public RelativeLayout accountLayout;
    public RelativeLayout privacyLayout;
    public RelativeLayout serviceLayout;
    public RelativeLayout permissionLayout;
    public RelativeLayout cacheLayout;
    public RelativeLayout updateLayout;
    public RelativeLayout versionLayout;
    public RelativeLayout feedbackLayout;
    public RelativeLayout aboutLayout;
    public TextView versionText;
    public TextView cacheSizeText;
    public TextView userNameText;
    public TextView phoneText;
    public RadiusTextView logoutButton;
    /**
     * Replaced each time showLogoutDialog inflates a new dialog body; its tag holds that dialog
     * for ExitClickListener.
     */
    public RadiusTextView confirmButton;
    /**
     * Null until clearCache first needs one; onDestroy destroys it and sets it back to null.
     */
    public WebView webView;

    /**
     * Static bridge to the final deleteFiles, passing file and flag unchanged.
     */
    public static void handleFile(OwnSettingActivity activity, File file, boolean flag) {
        activity.deleteFiles(file, flag);
    }

    public static TextView getVersionText(OwnSettingActivity activity) {
        return activity.versionText;
    }

    @Override
    public PageInfo getPageInfo() {
        return ScreenTrackEnum.OWN_SETTING;
    }

    @Override
    public Map<String, Object> getExtras2() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_own_setting);
        setTitleTxt("设置");
        // initView looks views up by id, so it must follow setContentView or findViewById would
        // return null.
        initView();
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    public final void initView() {
        accountLayout = findViewById(R.id.rl_setting_account);
        privacyLayout = findViewById(R.id.rl_setting_privacy);
        serviceLayout = findViewById(R.id.rl_setting_service);
        permissionLayout = findViewById(R.id.rl_setting_permission);
        cacheLayout = findViewById(R.id.rl_setting_cache);
        updateLayout = findViewById(R.id.rl_setting_update);
        versionLayout = findViewById(R.id.rl_setting_version);
        feedbackLayout = findViewById(R.id.rl_setting_feedback);
        aboutLayout = findViewById(R.id.rl_setting_about);
        versionText = findViewById(R.id.tv_setting_version);
        cacheSizeText = findViewById(R.id.tv_setting_cache_size);
        userNameText = findViewById(R.id.tv_setting_user_name);
        phoneText = findViewById(R.id.tv_setting_phone);
        logoutButton = findViewById(R.id.tv_setting_logout);

        // The five rows that onClick tells apart by id share this activity as listener; the other
        // rows get their own listener classes.
        accountLayout.setOnClickListener(this);
        permissionLayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(new PrivacyClickListener(this));
        serviceLayout.setOnClickListener(new ServiceClickListener(this));
        cacheLayout.setOnClickListener(new CacheClickListener(this));
        logoutButton.setOnClickListener(new LogoutClickListener(this));
        versionLayout.setOnLongClickListener(this);

        versionText.setText("V" + BuildConfig.VERSION_NAME);
        // Both are shown again later: the cache size after clearCache, the user after account
        // security and after sign-out.
        showCacheSize();
        showUser();
    }

    /**
     * Shows the size of the app's caches.
     */
    public void showCacheSize() {
        cacheSizeText.setText(getCacheSize(this));
    }

    /**
     * Empties the app's caches (files and the web view's), then shows the new size.
     */
    public final void clearCache() {
        // flag false keeps the cache folders themselves and deletes only what they hold.
        deleteFiles(getCacheDir(), false);
        // getExternalCacheDir returns null when shared storage is not available, and that folder
        // is then skipped.
        if (getExternalCacheDir() != null) {
            deleteFiles(getExternalCacheDir(), false);
        }
        // A WebView is made only to reach the web cache; clearCache(true) also removes its files
        // on disk.
        if (webView == null) {
            webView = new WebView(this);
        }
        webView.clearCache(true);
        showCacheSize();
        showToast("缓存已清除", 2000);
    }

    /**
     * Asks before signing out; the dialog's confirm button signs out.
     */
    public final void showLogoutDialog() {
        // A fresh body each time, so confirmButton points at the button of the dialog about to be
        // shown.
        View content = View.inflate(this, R.layout.dialog_setting_logout, null);
        confirmButton = content.findViewById(R.id.tv_logout_confirm);
        MessageDialog.Builder2 builder = new MessageDialog.Builder2()
                .setTitle("退出登录")
                .setSingleButton("取消");
        // the content goes under the title, above 取消 (setCustomView would show it alone)
        builder.customView = content;
        MessageDialog dialog = builder.create(this);
        // The tag lets ExitClickListener dismiss this dialog before signing out; it is set after
        // create so that it holds the built dialog.
        confirmButton.setOnClickListener(new ExitClickListener(this));
        confirmButton.setTag(dialog);
        dialog.show();
    }

    /**
     * Deletes what the folder holds, and the folder itself when flag is set.
     */
    public final void deleteFiles(File file, boolean flag) {
        // Null or missing input does nothing. Children are always deleted with flag true, so only
        // the top folder depends on flag, and a top-level plain file is deleted even with flag
        // false. Example: cache/a/b.txt with flag false removes b.txt and a but keeps cache.
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles returns null for plain files and unreadable folders, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFiles(child, true);
            }
        }
        if (flag || file.isFile()) {
            file.delete();
        }
    }

    /**
     * Bytes held by a file or, summed, by a folder's files.
     */
    public long sizeOf(File file) {
        // Null or missing counts as 0; folders add nothing themselves. Example: a folder holding
        // files of 1000 and 2048 bytes gives 3048.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * A byte count as text: "0K" when empty, else K, M or G with two decimals.
     */
    public String formatSize(double size) {
        // Example: 3048 bytes is 2.98 KB, shown as "2.98K"; 5242880 bytes is 5120 KB, so it goes
        // on to 5.00 MB, shown as "5.00M". Anything under 1024 bytes shows "0K", and Locale.US
        // keeps the decimal point a dot.
        double kb = size / 1024;
        if (kb < 1) {
            return "0K";
        }
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fK", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fM", mb);
        }
        return String.format(Locale.US, "%.2fG", mb / 1024);
    }

    @Override
    public void onClick(View v) {
        // Rows are told apart by view id; any id not listed does nothing.
        int id = v.getId();
        if (id == R.id.rl_setting_account) {
            // Started with request code 1 so that onActivityResult refreshes the user on return.
            Router2.getInstance().build("/account/security").navigate(this, 1);
        } else if (id == R.id.rl_setting_permission) {
            Router2.getInstance().build("/set/system_permission").navigate(this);
        } else if (id == R.id.rl_setting_update) {
            checkUpdate();
        } else if (id == R.id.rl_setting_feedback) {
            Router2.getInstance().build("/own/feed_back").navigate(this);
        } else if (id == R.id.rl_setting_about) {
            Router2.getInstance().build("/app/about").navigate(this);
        }
    }

    /**
     * A long press on the version row shows the build's version code.
     */
    @Override
    public boolean onLongClick(View v) {
        showToast("V" + BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")", 2000);
        return true;
    }

    /**
     * Back from account security (request 1): the name or number may have changed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            showUser();
        }
    }

    public void onHelpClick(View view) {
        openHelpPage(view);
    }

    private void openHelpPage(View view) {
        DetailsBean bean = new DetailsBean();
        bean.setUrl("https://stg-cdn.example/image/core-app/stg2/module/common.html?#/appRouter");
        DetailsNavigator.openDetails(this, bean);
    }

    /**
     * Shows the signed-in user's name and masked number; a guest sees no sign-out button.
     */
    public final void showUser() {
        UserInfoBean user = CMUApplication.getInstance().getUserInfo();
        // Guest means no user, the "virtualUser" flag that forgetUser sets, or an empty mobile
        // number; both texts are then blanked.
        boolean guest = user == null || "virtualUser".equals(user.getFlage()) || StringUtils2.isEmpty(user.getMobileNo());
        userNameText.setText(guest ? "" : user.getUsername());
        phoneText.setText(guest ? "" : maskPhone(user.getMobileNo()));
        logoutButton.setVisibility(guest ? View.GONE : View.VISIBLE);
    }

    private static String maskPhone(String mobile) {
        // Null and numbers shorter than 7 characters come back unmasked. Example: 12345678901
        // keeps the first three and last four characters and becomes 123****8901.
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * Signs out on the server; LogoutRequestCallback clears the session whatever the answer.
     */
    public final void logout() {
        RequestParams params = new RequestParams();
        params.addParam("msgDeviceId", StringUtils2.getMsgDeviceId(this));
        CmuHttpClient.postRaw(this, ApiUrls.LOGOUT_PATH, params, new LogoutRequestCallback(this, getApiListener()));
    }

    /**
     * Forgets the signed-in user on this device.
     */
    public final void forgetUser() {
        // Clears the stored user info in two stores, the group entry, the login flag and the
        // session token. It then puts a "virtualUser" placeholder into the application, which
        // showUser treats as a guest.
        new KeyValueStore(this).putValue("userinfo", "");
        LocalStoreUtils.instance.remove("BaseMapId", "userinfo");
        LocalStoreUtils.instance.remove("BaseMapId", "group_id_pasu");
        LocalStoreUtils.instance.saveBoolean("isLogin", false);
        SessionManager.saveToken(this, "");
        CMUApplication.getInstance().setUserInfo(new UserInfoBean("virtualUser"));
    }

    /**
     * Signed out: the device forgets the user and the screen shows the guest state.
     */
    public final void onSignedOut() {
        forgetUser();
        // showUser runs after forgetUser so that it reads the placeholder user.
        showUser();
    }

    /**
     * Checking for a new version is the about screen's job.
     */
    public final void checkUpdate() {
        Router2.getInstance().build("/app/about").navigate(this);
    }

    /**
     * Opens the online customer service once the camera may be used (for photos in the chat).
     */
    public final void openService() {
        // CameraPermissionCallback then calls goService on grant; on denial it opens the app
        // settings or shows a toast.
        requestPermissionsEx(new CameraPermissionCallback(this), Manifest.permission.CAMERA);
    }

    @Override
    public void onDestroy() {
        // clearCache may have created one; super runs last.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * The size of the internal and external caches, as text.
     */
    public String getCacheSize(Context context) {
        // Sum of both caches, then formatted; a null external folder counts as 0.
        return formatSize(sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir()));
    }
}
