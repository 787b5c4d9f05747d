/*
 * Lets the user enter a new password twice, then sets it through a chain of network calls started
 * from the confirm button. The button is enabled only when both entries have at least 8
 * characters. On click, the passwords are validated, the agreement box is checked and a Geetest
 * captcha is run. After that a salt is requested, the password is posted together with that salt,
 * and on a success code the returned session and user info are stored before a logout request
 * sends the app back to the login route. Intent extras read in onCreate (phone number, token,
 * actionType, fromPath) drive the later requests and pick which analytics events are sent.
 */
package com.zalberex.fibp.newregister;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.login.LoginForgetPWDActivity;
import com.zalberex.fibp.own.activity.bean.WebViewBean;
import com.zalberex.fibp.tools.LocalStoreUtils;
import com.zalberex.fibp.widget.ClearEditText;
import com.google.gson.Gson;

import app.stats.TalkingDataReporter;
import app.search.StringUtils2;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler;
import app.http.RequestParams;
import app.http.SessionManager;
import app.cache.AesUtil;
import app.cachedb.KeyValueStore;
import app.captcha.CaptchaCallback;
import app.captcha.GeetestCaptcha;
import app.log.Logger2;
import app.notification.NotificationHelper;
import app.router.navigation.Router2;
import app.api.ApiUrls;
import app.event.EventSender;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Other screens reach this activity through this router path and pass the extras that onCreate
 * reads.
 */
@Route(path = "/user/register/setting_pw")
public class RegisterSettingPwdActivity extends CMUBaseActivity implements View.OnClickListener {

    private static final String TAG = RegisterSettingPwdActivity.class.getSimpleName();

    private ClearEditText passwordEdit;
    private ClearEditText passwordAgainEdit;
    private Button confirmButton;
    /**
     * Latest text of the first field, kept current by both text watchers and read later by the
     * click handler and the salt callback.
     */
    private String password;
    private String confirmPassword;
    private LinearLayout passwordLayout;
    /**
     * Read from the intent but not used anywhere else in this class.
     */
    private int memberStatus;
    private CheckBox agreementCheckBox;
    private TextView agreementTextView;
    private String titleText;
    private String empNo = "";
    private String phoneNum;
    /**
     * A value of 1 makes the set-password response also send a result event through
     * reportPasswordResult.
     */
    private int actionType;
    /**
     * Compared against simple class names to choose analytics events; the "" initializer is
     * replaced by null when the extra is missing.
     */
    private String fromPath = "";
    /**
     * Created at the end of onCreate; onDestroy and onConfigurationChanged call it without a null
     * check.
     */
    private GeetestCaptcha verifyCodeHelper;
    /**
     * Sent to the server only with requests to SET_PASSWORD_PATH, as added in
     * submitPasswordRequest.
     */
    private String token;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // getStringExtra returns null for absent keys, so empNo and fromPath lose their ""
        // defaults when the caller omits them.
        phoneNum = intent.getStringExtra("phoneNum");
        empNo = intent.getStringExtra("empNo");
        actionType = intent.getIntExtra("actionType", 0);
        memberStatus = intent.getIntExtra("memberStatus", 0);
        fromPath = intent.getStringExtra("fromPath");
        token = intent.getStringExtra("token");
        titleText = getResources().getString(R.string.login_set_password);
        setTitleTxt(titleText);
        setContentView(R.layout.activity_register_setting_password);
        initViews();
        // Built after the views exist; the captcha is only started from the confirm button's
        // click.
        verifyCodeHelper = new GeetestCaptcha(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any captcha still running so it does not outlive the activity.
        verifyCodeHelper.cancel();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the captcha dialog re-fit its layout after a configuration change such as rotation.
        verifyCodeHelper.changeDialogLayout();
    }

    private void initViews() {
        passwordEdit = (ClearEditText) findViewById(R.id.register_password_edit);
        passwordAgainEdit = (ClearEditText) findViewById(R.id.register_password_again_edit);
        confirmButton = (Button) findViewById(R.id.register_password_btn);
        confirmButton.setText(getResources().getString(R.string.sure));
        passwordLayout = (LinearLayout) findViewById(R.id.register_password_layout);
        agreementCheckBox = (CheckBox) findViewById(R.id.register_password_agreement_checkbox);
        agreementTextView = (TextView) findViewById(R.id.register_password_agreement_textview);
        passwordLayout.setVisibility(View.GONE);
        setupTextWatchers();

        confirmButton.setOnClickListener(this);
        agreementTextView.setOnClickListener(this);
        addListenLoadingView(confirmButton);
    }

    private void setupTextWatchers() {
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers re-read both fields, so the stored pair stays in sync whichever
                // field was edited.
                password = s.toString();
                confirmPassword = passwordAgainEdit.getText().toString();


                updateConfirmButtonState(password, confirmPassword);
            }
        });

        passwordAgainEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                password = passwordEdit.getText().toString();
                confirmPassword = s.toString();


                updateConfirmButtonState(password, confirmPassword);
            }
        });
    }

    /**
     * Checks only length, not equality: "abcdefgh" and "abcdefgh" enable the button, "abcdefgh"
     * and "abc" disable it; matching is checked on click by validatePasswords.
     */
    private void updateConfirmButtonState(String password, String confirmPassword) {
        if ((password != null && password.length() >= 8) && (confirmPassword != null && confirmPassword.length() >= 8)) {
            confirmButton.setTextColor(getResources().getColor(R.color.cmu_header_title_text_bg));
            confirmButton.setBackgroundResource(R.drawable.button_show_foucs_bg);
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setTextColor(getResources().getColor(R.color.color_45000000));
            confirmButton.setBackgroundResource(R.drawable.button_show_gray_bg);
            confirmButton.setEnabled(false);
        }
    }

    @Override
    public void onLeftClick(View v) {
        // The title bar's left button behaves like the system back key.
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.register_password_agreement_textview:
                // Web view type 2 with a fixed title and the agreement URL, shown through the
                // "/own/question" route.
                WebViewBean webViewBean = new WebViewBean();
                webViewBean.setWebViewType(2);
                webViewBean.setTitleName("用户协议");
                webViewBean.setUrl(ApiUrls.USER_AGREEMENT_URL);
                Router2.getInstance().build("/own/question").withSerializable("WebViewBean", webViewBean).navigate(mContext);
                break;
            case R.id.register_password_btn:
                // Checks run in order: password validation message first, then the agreement
                // checkbox, and only then the captcha.
                StringUtils2.hideKeyboard(this);
                //进入下一个页面
                String message = StringUtils2.validatePasswords(password, confirmPassword);
                // validatePasswords returns a non-empty message on a problem; that message is
                // shown and nothing is sent.
                if (message.length() > 0) {
                    showToast(message, 3000);
                } else if (!agreementCheckBox.isChecked()) {
                    showToast("请同意用户协议", 3000);
                } else {
                    // The captcha result values are not forwarded; success only starts the salt
                    // request, and onFail does nothing, so the user can tap again.
                    verifyCodeHelper.startCaptcha(phoneNum, "13", new CaptchaCallback() {
                        @Override
                        public void onSuccess(String gt, String challenge, String validate, String seccode) {
                            requestSaltAndTrack();
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }
                break;
        }
    }

    /**
     * Starts the salt request and then sends analytics at once, without waiting for the response.
     */
    private void requestSaltAndTrack() {
        RequestParams params = new RequestParams();
        try {
            // If encryption throws, the exception is logged and the request is still sent without
            // mobileNo.
            params.addParam("mobileNo", AesUtil.encryptWithDefaultKey(phoneNum));
        } catch (Exception e) {
            Logger2.logException(e);
        }
        requestRandomSalt(this, params);
        // A fromPath equal to this class's own name marks the reset-login-password flow; a null or
        // unknown fromPath falls through to the registration events.
        if (RegisterSettingPwdActivity.class.getSimpleName().equals(fromPath)) {
            //重置登陆密码
            TalkingDataReporter.collectWithTitle(StringUtils2.getStringRes(R.string.event_id_reset_password), "501080103", "资料完整度-安全设置-修改密码-重置登陆密码", "");
        } else if (LoginForgetPWDActivity.class.getSimpleName().equals(fromPath)) {
            //忘记密码-设置密码登录
            TalkingDataReporter.collectWithTitle(getString(R.string.event_id_forget_psd), "10403", "设置密码登录", phoneNum);
            TalkingDataReporter.trackPageEvent("P1044", "登录", "C1044_0302", "登录-忘记密码-设置密码登录", "CLICK");
        } else {
            //注册
            TalkingDataReporter.collectWithTitle(getString(R.string.event_id_register), "10203", "设置密码登录", phoneNum);
            TalkingDataReporter.trackPageEvent("P1045", "注册", "C1045_03", "注册-发送验证码","CLICK");
        }
    }

    /**
     * 获取随机盐值
     */
    public void requestRandomSalt(final Context context, RequestParams params) {
        // Only onData continues the chain; a failure is just logged, so the user must press
        // confirm again.
        CmuHttpClient.postRaw(context, ApiUrls.SALT_PATH, params, new JsonResponseHandler(getApiListener()) {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Logger2.logDebug("sendgenerateRandomSaltRequest onFailure:" + content);
            }

            @Override
            public void onData(JSONObject resultData) {
                super.onData(resultData);
                Logger2.logDebug("sendgenerateRandomSaltRequest onSuccess:" + resultData);
                try {
                    String salt = resultData.optString("salt");
                    RequestParams passwordParams = new RequestParams();
                    // The mobile number goes in plain here, unlike in the salt request, where it
                    // was encrypted.
                    passwordParams.addParam("mobileNo", phoneNum);
                    // The password and salt are joined with "-" before encryption; for example,
                    // "abcd1234" with salt "x9" becomes "abcd1234-x9".
                    passwordParams.addParam("password", AesUtil.encryptWithStoredKey(password + "-" + salt));
                    passwordParams.addParam("deviceId", StringUtils2.getDeviceId(RegisterSettingPwdActivity.this));
                    passwordParams.addParam("msgDeviceId", StringUtils2.getMsgDeviceId(context));
                    passwordParams.addParam("ostype", "a");
                    // Passing SET_PASSWORD_PATH makes submitPasswordRequest attach the intent
                    // token.
                    submitPasswordRequest(RegisterSettingPwdActivity.this, passwordParams, ApiUrls.SET_PASSWORD_PATH);
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception while building the request (for example, from encryption) shows
                    // a retry toast instead of submitting.
                    showToast("提交失败，请稍后重试", 2000);
                }
            }
        });
    }

    /**
     * 重置密码 || 设置密码
     */
    public void submitPasswordRequest(final Context context, RequestParams params, String request_path) {
        // The token is added only for the set-password path; any other path is posted without it.
        if (ApiUrls.SET_PASSWORD_PATH.equals(request_path)) {
            params.addParam("token", token);
        }
        CmuHttpClient.postRaw(context, request_path, params, new JsonResponseHandler(getApiListener()) {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Logger2.logDebug("sendSettingPasswordRequest onFailure:" + content);
                //设置登录密码失败【登录注册】
                TalkingDataReporter.collectWithTitle(getString(R.string.event_id_login_manager), "10504", "设置密码失败", phoneNum);
                TalkingDataReporter.trackPageEvent("P1045", "登录", "C1044_0304", "登录-忘记密码-设置密码失败", "CLICK");
            }

            @Override
            public void onData(JSONObject resultData) {
                super.onData(resultData);
                // the response carries the session token, so only its code is logged
                Logger2.logDebug("sendSettingPasswordRequest onSuccess:" + (resultData != null ? resultData.optString("code") : null));
                try {
                    String code = resultData.optString("code");
                    // Code 000602 is only tracked here; since it is not a success code, it then
                    // also takes the failure branch below and shows the server message.
                    if("000602".equals(code)) {
                        //同设备号注册多账号【登录管理】
                        TalkingDataReporter.collectWithTitle(getString(R.string.event_id_login_manager), "10505", "同设备号注册多账号", phoneNum);
                        TalkingDataReporter.trackPageEvent("P1044", "登录", "C1044_0505", "登录-登录管理-同设备号注册多账号", "CLICK");
                    }
                    // optString returns "" for a missing code, so equals never throws here; only
                    // 000603 and 000607 count as success.
                    if (code.equals("000603") || code.equals("000607")) {  //重置密码成功
                        String token = resultData.optString("token");
                        // The new token is saved first, then the whole response is mapped to
                        // UserInfoBean and given the phone number and a shield flag that is true
                        // only for "Y".
                        SessionManager.saveToken(RegisterSettingPwdActivity.this, token);

                        Gson gson = new Gson();
                        UserInfoBean userInfoBean = gson.fromJson(resultData.toString(), UserInfoBean.class);
                        userInfoBean.setMobileNo(phoneNum);
                        userInfoBean.setShieldGroup("Y".equals(resultData.optString("isShieldGroup")));
                        // The user info is serialized to JSON, encrypted, stored under "userinfo"
                        // and also set on the application object.
                        String cipherUserInfo = StringUtils2.encryptUserInfo(RegisterSettingPwdActivity.this, gson.toJson(userInfoBean));
                        KeyValueStore store = new KeyValueStore(RegisterSettingPwdActivity.this);
                        store.putValue("userinfo", cipherUserInfo);
                        CMUApplication.getInstance().setUserInfo(userInfoBean);
                        //设置密码成功
                        TalkingDataReporter.collectWithTitle(getString(R.string.event_id_login_manager), "10503", "设置密码成功", phoneNum);

                        if (LoginForgetPWDActivity.class.getSimpleName().equals(fromPath)) {
                            TalkingDataReporter.trackPageEvent("P1044", "登录", "C1044_0303", "登录-忘记密码-设置密码成功","CLICK");
                        }
                        // Success and failure both report a result only when actionType is 1.
                        if (actionType == 1) {
                            reportPasswordResult(true);
                        }
                        // Notifications are silenced and cleared before the logout request.
                        NotificationHelper.getInstance(RegisterSettingPwdActivity.this).setSilent(true);
                        NotificationHelper.getInstance(RegisterSettingPwdActivity.this).cancelAll();
                        // The logout's onFinish clears the "userinfo" entry and the token just
                        // stored and opens the login route.
                        requestLogout();
                    } else {
                        if (actionType == 1) {
                            reportPasswordResult(false);
                        }
                        // The server's msg field is shown as the failure reason.
                        String message = resultData.optString("msg");
                        showToast(message, 3000);
                        if (LoginForgetPWDActivity.class.getSimpleName().equals(fromPath)) {
                            TalkingDataReporter.trackPageEvent("P1045", "登录", "C1044_0304", "登录-忘记密码-设置密码失败","CLICK");
                        }
                        //【登录管理】
                        TalkingDataReporter.collectWithTitle(getString(R.string.event_id_login_manager), "10504", "设置密码失败", phoneNum);
                    }
                } catch (Exception e) {
                    // Reached when parsing or storing fails, for example, if the Gson mapping
                    // throws; it only records the failure, and no toast is shown.
                    e.printStackTrace();
                    //【登录管理】
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_login_manager), "10504", "设置密码失败", phoneNum);
                    if (LoginForgetPWDActivity.class.getSimpleName().equals(fromPath)) {
                        TalkingDataReporter.trackPageEvent("P1045", "登录", "C1044_0304", "登录-忘记密码-设置密码失败","CLICK");
                    }
                }
            }
        });
    }

    /**
     * 登出请求
     */
    private void requestLogout() {
        final RequestParams params = new RequestParams();
        // The logout carries only the message device id.
        params.addParam("msgDeviceId", StringUtils2.getMsgDeviceId(this));
        CmuHttpClient.postRaw(this, ApiUrls.LOGOUT_PATH, params, new JsonResponseHandler(getApiListener()) {

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Logger2.logDebug("LoginOutRequest onFailure:" + content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                KeyValueStore keyValueStore = new KeyValueStore(RegisterSettingPwdActivity.this);
                keyValueStore.putValue("userinfo", "");
                // Also drops the "BaseMapId" entry kept in LocalStoreUtils under "group_id_pasu".
                LocalStoreUtils.instance.remove("BaseMapId", "group_id_pasu");
                SessionManager.saveToken(RegisterSettingPwdActivity.this, "");
                // NEW_TASK together with CLEAR_TASK empties the task's back stack, so the login
                // screen becomes its only activity.
                Router2.getInstance().build("/user/login").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigate(RegisterSettingPwdActivity.this);
            }

            @Override
            public void onData(JSONObject resultData) {
                super.onData(resultData);
                Logger2.logDebug("LoginOutRequest onSuccess:" + resultData);
            }
        });
    }

    /**
     * Sends the phone number and a success or failure text to the event endpoint; a JSONException
     * only gets logged, and nothing is sent.
     */
    private void reportPasswordResult(boolean flag) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("account_mobile", phoneNum);
            jsonObject.put("txResult", flag ? "修改密码成功" : "修改密码失败");
            EventSender.send(RegisterSettingPwdActivity.this, ApiUrls.EVENT_REPORT_PATH, jsonObject.toString());
        } catch (JSONException e) {
            Logger2.logError(e.getMessage(), e);
            e.printStackTrace();
        }
    }
}
