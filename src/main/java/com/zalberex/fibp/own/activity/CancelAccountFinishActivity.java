/*
 * Result page after an account cancellation attempt. The "flag" extra picks the finished (1) or
 * not-finished text. The left button, the back key and, on success only, the 完成 text all go to
 * /home/main.
 */
package com.zalberex.fibp.own.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;

//注销账户-完成
@Route(path = "/account/cancel_finish")
public class CancelAccountFinishActivity extends CMUBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowRightBtn(true);
        setContentView(R.layout.activity_cancel_account_finish);
        setTitleTxt("");
        // The title bar's right text view is reused as a visible "完成" text action.
        TextView back = this.getBaseRightTv();
        back.setText("完成");
        back.setVisibility(View.VISIBLE);

        // A missing extra defaults to 1, so the page then shows the finished text; any value other
        // than 1 shows the not-finished text.
        int flag = getIntent().getIntExtra("flag", 1);
        TextView tv_title = findViewById(R.id.tv_title);
        if (flag == 1) {
            tv_title.setText(R.string.text_finish_cancel_account_title);
            back.setOnClickListener(v -> navigateHome());
        } else {
            tv_title.setText(R.string.text_not_finish_cancel_account_title);
        }
    }

    @Override
    public void onLeftClick(View v) {
        navigateHome();
    }
    @Override
    public void onBackPressed() {
        navigateHome();
    }
    public final void navigateHome() {
        // Opens the home screen with login required and asks it to refresh. NavigationCallback2
        // finishes this page only once the route arrives.
        ARouter.getInstance().build("/home/main")
                .withBoolean("requiresLogin", true)
                .withString("backHomeRefresh", "1")
                .navigation(this, new NavigationCallback2(this));
    }
}
