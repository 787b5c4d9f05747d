/*
 * Account security screen at /account/security. Its login-history row and its cancel-account row
 * share one click class, SecurityClickListener, which routes by the clicked view's id.
 */
package com.zalberex.fibp.own.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import app.page.model.PageInfo;
import com.zalberex.fibp.track.ScreenTrackEnum;
import app.page.model.PageSource;

import java.util.Map;

//账户安全
@Route(path = "/account/security")
public class AccountSecurityActivity extends CMUBaseActivity implements PageSource
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        setTitleTxt("账户安全");
        
        // Each row gets its own listener instance, and each listener holds this activity only as
        // the navigation context.
        findViewById(R.id.rl_login_history).setOnClickListener(new SecurityClickListener(this));
        findViewById(R.id.tv_cancel_account).setOnClickListener(new SecurityClickListener(this));
    }
    
    
    @Override
    public Map<String, Object> getExtras2()
    {
        return null;
    }
    
    @Override
    public PageInfo getPageInfo()
    {
        // Views of this screen are tracked under ACCOUNT_SECURITY, and getExtras2 supplies no
        // extra fields.
        return ScreenTrackEnum.ACCOUNT_SECURITY;
    }
    
    
    @Override
    public void onLeftClick(View view)
    {
        finish();
    }
}
