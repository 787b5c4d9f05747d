/*
 * Lets the user replace the account's mobile number in two stages. Tapping the send-code text
 * validates the new number and opens VerifyCodeDialog; VerifyCallback then stores otp and
 * signFactor here and starts the 60-second CodeCountdownTimer. Submitting validates number, code
 * and password and requests a random salt. SaltRequestCallback then builds the change request,
 * which submitChangePhone completes and ChangePhoneCallback answers. The public fields are the
 * state those callbacks read and write, so otp must be set before a submit can pass validateCode.
 */
package com.zalberex.fibp.own.activity;

import app.verify.VerifyCodeDialog;
import app.search.StringUtils2;
import app.http.JsonParams;
import app.http.CmuHttpClient;
import app.api.ApiUrls;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.R;
import com.zalberex.fibp.CMUApplication;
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

@Route(path = "/account/change_phone")
public class OwnChangePhoneActivity extends CMUBaseActivity implements View.OnClickListener {
    public ClearEditText phoneEdit;
    public ClearEditText codeEdit;
    public TextView countdownLabel;
    public TextView countdownText;
    public Button sendButton;
    public ClearEditText passwordEdit;
    /**
     * Empty until VerifyCallback fills it; validateCode blocks submitting while it is empty.
     */
    public String otp;
    /**
     * Set as a side effect of every validatePhone call; the dialog, SaltRequestCallback and
     * ChangePhoneCallback all read it from here.
     */
    public String newPhone;
    public String oldPhone;
    public String signFactor = "";
    public CodeCountdownTimer countdownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks from writing to countdownText after the screen is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroy();
    }

    public final void initView() {
        setContentView(R.layout.activity_own_change_phone);
        setTitleTxt("修改手机号");
        phoneEdit = findViewById(R.id.et_change_phone_new);
        codeEdit = findViewById(R.id.et_change_phone_code);
        countdownLabel = findViewById(R.id.tv_change_phone_old);
        countdownText = findViewById(R.id.tv_change_phone_send_code);
        sendButton = findViewById(R.id.btn_change_phone_submit);
        passwordEdit = findViewById(R.id.et_change_phone_password);
        UserInfoBean user = CMUApplication.getInstance().getUserInfo();
        // With no user info or a null number, oldPhone ends up empty or null; the label shows an
        // empty string either way, and validatePhone's equality check then never matches.
        oldPhone = user == null ? "" : user.getMobileNo();
        countdownLabel.setText("当前手机号：" + (oldPhone == null ? "" : oldPhone));
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        // Submit stays disabled until PhoneTextWatcher sees eleven characters.
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(this);
        countdownText.setOnClickListener(this);
    }


    /**
     * "获取验证码" asks for the picture code first (VerifyCallback then starts the countdown);
     * submit fetches a salt and SaltRequestCallback sends the change.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_change_phone_send_code) {
            if (validatePhone()) {
                // validatePhone ran first, so newPhone is current when handed to the dialog; the
                // "02" argument is passed through unchanged.
                VerifyCodeDialog dialog = new VerifyCodeDialog(this, new VerifyCallback(this), newPhone, "02");
                dialog.show();
                dialog.requestVerifyCode(); // the picture to read the code from
            }
        } else if (id == R.id.btn_change_phone_submit) {
            if (validatePhone() && validateCode()) {
                if (StringUtils2.isEmpty(passwordEdit.getText().toString())) {
                    showToast("请输入登录密码", 2000);
                    return;
                }
                // The password is only checked for emptiness here; the salt request carries no
                // parameters and its reply continues in SaltRequestCallback.
                CmuHttpClient.postJson(this, ApiUrls.RANDOM_SALT, new JsonParams(), new SaltRequestCallback(this, getApiListener()));
            }
        }
    }

    /**
     * The new number: eleven digits starting with 1, not the current one.
     */
    public final boolean validatePhone() {
        newPhone = phoneEdit.getText().toString().trim();
        if (StringUtils2.isEmpty(newPhone)) {
            showToast("请输入新手机号", 2000);
            return false;
        }
        // The pattern must match the whole string, so a ten-digit or twelve-digit entry, or one
        // starting with 2, is refused.
        if (!newPhone.matches("1\\d{10}")) {
            showToast("手机号格式不正确", 2000);
            return false;
        }
        if (newPhone.equals(oldPhone)) {
            showToast("新手机号不能与当前手机号相同", 2000);
            return false;
        }
        return true;
    }

    /**
     * A code was asked for (otp known) and typed.
     */
    public final boolean validateCode() {
        if (StringUtils2.isEmpty(otp)) {
            showToast("请先获取验证码", 2000);
            return false;
        }
        if (StringUtils2.isEmpty(codeEdit.getText().toString().trim())) {
            showToast("请输入验证码", 2000);
            return false;
        }
        return true;
    }

    public void sendChangeRequest(Context context, RequestParams params) {
        CmuHttpClient.postRaw(context, ApiUrls.CHANGE_MOBILE, params, new ChangePhoneCallback(this, getApiListener()));
    }

    public final void submitChangePhone(RequestParams params) {
        // The typed code is trimmed before sending, the same way validateCode trimmed it when
        // checking it was present.
        params.addParam("smsCode", codeEdit.getText().toString().trim());
        sendChangeRequest(this, params);
    }

    public class CodeCountdownTimer extends CountDownTimer {
        public Context context;
        public TextView countdownText;
        public CodeCountdownTimer(Context context, long millisInFuture, long countDownInterval, TextView textView) {
            super(millisInFuture, countDownInterval);

            countdownText = textView;
            this.context = context;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            countdownText.setEnabled(false);
            // Integer division floors the seconds: 59,400 ms left shows "59s后重新获取".
            countdownText.setText(millisUntilFinished / 1000 + "s后重新获取");
        }

        @Override
        public void onFinish() {
            // Re-enables the send-code text so another code can be requested.
            countdownText.setEnabled(true);
            countdownText.setText("重新获取");
        }
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

}
