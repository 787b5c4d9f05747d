/*
 * Shows the security settings screen with a password row and a gesture row. A tap on either row
 * opens the /account/gesture_cipher route, because onClick does not check which view was tapped.
 * The left title button closes the screen.
 */
package com.zalberex.fibp.own.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;

import app.router.navigation.Router2;

@Route(path = "/own/security_settings")
public class OwnSecuritySettingActivity extends CMUBaseActivity implements View.OnClickListener {
    public RelativeLayout passwordLayout;
    public RelativeLayout gestureLayout;
    public String securityLevel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBaseTable();
        setContentView(R.layout.activity_security_setting);
        initView();

    }

    public final void initView() {
        setTitleTxt(getString(R.string.own_title_security_settings));
        this.passwordLayout = (RelativeLayout) this.findViewById(R.id.password_rl_id);
        this.gestureLayout = (RelativeLayout) this.findViewById(R.id.account_list);
        this.passwordLayout.setOnClickListener(this);
        this.gestureLayout.setOnClickListener(this);
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Every click sent to this listener takes the same route, the password row included,
        // whatever the view's id.
        Router2.getInstance().build("/account/gesture_cipher")
                .navigate(this);
    }
}
