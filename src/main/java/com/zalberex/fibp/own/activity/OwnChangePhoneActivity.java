package com.zalberex.fibp.own.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.widget.ClearEditText;

import app.http.RequestParams;

/**
 * Screen for changing the account's mobile number. The helper callbacks in this package read and
 * call its public members directly.
 */
@Route(path = "/account/change_phone")
public class OwnChangePhoneActivity extends CMUBaseActivity implements View.OnClickListener {
    public ClearEditText phoneEdit;
    public ClearEditText codeEdit;
    public TextView countdownLabel;
    public TextView countdownText;
    public Button sendButton;
    public ClearEditText passwordEdit;
    /**
     * otp, newPhone, oldPhone and signFactor are copied into the change request by
     * SaltRequestCallback. newPhone is also written into the stored user info on success.
     */
    public String otp;
    public String newPhone;
    public String oldPhone;
    /**
     * Starts as an empty string rather than null.
     */
    public String signFactor = "";
    public CodeCountdownTimer countdownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public final native void initView();


    @Override
    public native void onClick(View view);

    public final native boolean validatePhone();

    public final native boolean validateCode();

    public native void sendChangeRequest(Context context, RequestParams params);

    public final native void submitChangePhone(RequestParams params);

    /**
     * Non-static inner class, so each timer keeps a reference to the activity.
     */
    public class CodeCountdownTimer extends CountDownTimer {
        public Context context;
        public TextView countdownText;
        /**
         * millisInFuture and countDownInterval are passed straight to CountDownTimer.
         */
        public CodeCountdownTimer(Context context, long millisInFuture, long countDownInterval, TextView textView) {
            super(millisInFuture, countDownInterval);

            countdownText = textView;
            this.context = context;
        }

        @Override
        public native void onTick(long millisUntilFinished);

        @Override
        public native void onFinish();
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

}
