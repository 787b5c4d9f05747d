/*
 * Click handler shared by the account security rows. The login-history row opens
 * /user/login/history and the cancel row opens /account/cancel, with the activity as the
 * navigation context.
 */
package com.zalberex.fibp.own.activity;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalberex.fibp.R;

public class SecurityClickListener implements View.OnClickListener{

    private final AccountSecurityActivity activity;

    public SecurityClickListener(AccountSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Views with other ids are ignored.
        switch(v.getId()) {
            case (R.id.rl_login_history):
                ARouter.getInstance()
                        .build("/user/login/history")
                        .navigation(activity);
                break;
            case R.id.tv_cancel_account: {
                ARouter.getInstance()
                        .build("/account/cancel")
                        .navigation(activity);
            }
        }
    }
}
