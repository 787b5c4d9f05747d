package com.zalberex.fibp.own.activity;

import app.verify.VerifyCodeDialog;
import android.view.View;

/**
 * Click listener separate from ClickHandler that acts on the same activity.
 */
public class AltClickHandler implements View.OnClickListener {

    public final OwnUpdataBankActivity activity;

    public AltClickHandler(OwnUpdataBankActivity activity) {
        this.activity = activity;
    }

    /**
     * "获取验证码": the picture code first; VerifyCallback starts the SMS countdown.
     */
    @Override
    public void onClick(View v) {
        if (activity.validatePhone()) {
            VerifyCodeDialog dialog = new VerifyCodeDialog(activity, new VerifyCallback(activity), activity.phoneNumber, "03");
            dialog.show();
            dialog.requestVerifyCode(); // the picture to read the code from
        }
    }
}
