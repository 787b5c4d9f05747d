/*
 * About screen at /app/about. It shows the version, opens the privacy policy and the user
 * agreement in the /own/question web page, and checks for updates. The update check posts device
 * and version data to the upgrade endpoint. UpgradeCallback then either shows a toast that the app
 * is current, or stores the reply in latestVersion and calls showUpdateDialog. AboutClickListener
 * counts fast taps on the logo in clickTimes.
 */
package com.zalberex.fibp.own.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.BuildConfig;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.own.activity.bean.WebViewBean;

import org.json.JSONObject;

import app.api.ApiUrls;
import app.cache.AesUtil;
import app.http.CmuHttpClient;
import app.http.RequestParams;
import app.router.navigation.Router2;
import app.util.AppUtils;
import app.util.DeviceUtils;

//关于
@Route(path = "/app/about")
public class OwnAboutActivity extends CMUBaseActivity implements View.OnClickListener, View.OnLongClickListener {
    public RelativeLayout updateMenu;
    public RelativeLayout privacyMenu;
    public RelativeLayout agreementMenu;
    public TextView versionView;
    public ImageView logoView;
    public LinearLayout footerLayout;
    public TextView copyrightView;

    /**
     * Five tap times shared with AboutClickListener, which shifts them and swaps in a zeroed array
     * after a burst.
     */
    public long[] clickTimes = new long[5];
    /**
     * Raw JSON text of the last upgrade reply, re-parsed by showUpdateDialog; null until a reply
     * offers an update.
     */
    public String latestVersion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_own_about);
        setTitleTxt("关于云帆商城");

        updateMenu = (RelativeLayout) findViewById(R.id.rl_update);
        versionView = (TextView) findViewById(R.id.tv_version);
        privacyMenu = (RelativeLayout) findViewById(R.id.rl_private);
        agreementMenu = (RelativeLayout) findViewById(R.id.rl_contract);

        updateMenu.setOnClickListener(this);
        privacyMenu.setOnClickListener(this);
        agreementMenu.setOnClickListener(this);

        logoView = (ImageView) findViewById(R.id.bank_img);
        // onLongClick returns false, leaving the long press unhandled.
        logoView.setOnLongClickListener(this);
        logoView.setOnClickListener(new AboutClickListener(this));
        footerLayout = (LinearLayout) findViewById(R.id.ll_foot_layout);
        copyrightView = (TextView) findViewById(R.id.tv_copy);

        String version = "V" + BuildConfig.VERSION_NAME;
        versionView.setText(version);
        TextView textView = (TextView) findViewById(R.id.tv_base_title);
        // The base title view is hidden on this screen.
        textView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_private://隐私政策
                openPrivacyPolicy();
                break;
            case R.id.rl_contract://用户协议
                openAgreement();
                break;
            case R.id.rl_update: {
                checkVersion();
                break;
            }
        }
    }

    //检查新版本
    public final void checkVersion() {
        RequestParams params = new RequestParams();
        params.addParam("device", "android");
        params.addParam("local_version", AppUtils.getVersionName(this));
        UserInfoBean userInfo = CMUApplication.getInstance().getUserInfo();
        try {
            // The mobile number is encrypted before sending; with no logged-in user, an empty
            // string is encrypted instead. If encryption throws, the check stops with no request
            // and no message.
            params.addParam("mobile_no", AesUtil.encryptWithDefaultKey(userInfo != null ? userInfo.getMobileNo() : ""));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        params.addParam("version_type", DeviceUtils.supportsArm64() ? "64" : "32");
        CmuHttpClient.postRaw(this, ApiUrls.UPGRADE_STRATEGY, params, new UpgradeCallback(this, getApiListener(), true));
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    public final void showUpdateDialog() {
        // There is nothing to show before an update reply has been stored.
        if (latestVersion == null) {
            return;
        }
        try {
            JSONObject result = new JSONObject(latestVersion);
            // The title reads the "version_Name" key, and the message embeds capacity: for
            // example, capacity "35.2" gives "立即下载更新 (35.2)MB".
            String newVerText = result.optString("version_Name") + " 版本";
            String capacity = result.optString("capacity");
            String msg = "立即下载更新" + " (" + capacity + ")" + "MB";
            // Neither button has a listener, so either one only dismisses the dialog. JSON errors
            // are printed, and no dialog appears.
            new android.app.AlertDialog.Builder(this).setTitle(newVerText).setMessage(msg)
                    .setPositiveButton("更新", null).setNegativeButton("暂不更新", null)
                    .setCancelable(true).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The privacy policy, in the app's web page screen. */
    public final void openPrivacyPolicy() {
        WebViewBean webViewBean = new WebViewBean();
        // The bean goes to /own/question as the Serializable extra "WebViewBean"; openAgreement
        // differs only in its title and URL.
        webViewBean.setWebViewType(2);
        webViewBean.setTitleName("隐私政策");
        webViewBean.setUrl(ApiUrls.PRIVACY_POLICY_URL);
        Router2.getInstance().build("/own/question").withSerializable("WebViewBean", webViewBean).navigate(this);
    }

    /** The user agreement, in the app's web page screen. */
    public final void openAgreement() {
        WebViewBean webViewBean = new WebViewBean();
        webViewBean.setWebViewType(2);
        webViewBean.setTitleName("用户协议");
        webViewBean.setUrl(ApiUrls.USER_AGREEMENT_URL);
        Router2.getInstance().build("/own/question").withSerializable("WebViewBean", webViewBean).navigate(this);
    }


}
