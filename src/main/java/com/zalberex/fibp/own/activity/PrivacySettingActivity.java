/*
 * Shows the privacy settings screen under its title, and the title bar's back finishes it.
 * onPermissionClick routes to the system permission screen through navigateToPermission, which
 * ignores its view argument and navigates from mContext.
 */
package com.zalberex.fibp.own.activity;

import com.zalberex.fibp.R;
import android.os.Bundle;
import android.view.View;

import app.router.navigation.Router2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.base.CMUBaseActivity;

@Route(path = "/set/privacy")
public class PrivacySettingActivity extends CMUBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_setting);
        setTitleTxt("隐私设置");
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    public void onPermissionClick(View view) {
        navigateToPermission(view);
    }

    private void navigateToPermission(View view) {
        Router2.getInstance().build("/set/system_permission").navigate(mContext);
    }

}
