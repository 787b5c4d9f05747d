/*
 * Screen where the user enters a six-character SMS code for the modify-password or forgot-password
 * flow. onCreate reads the phone number, action type, code token, origin page and ID number from
 * the intent, builds the views and starts the 60-second resend countdown when a token was passed
 * in. A text watcher keeps messageCode current and enables the next button, which posts the token,
 * code, ID number and phone to the message-code endpoint; two success codes route to the
 * set-password screen with the returned token. Resending opens a verification dialog whose success
 * replaces the token and restarts the countdown. Back navigation asks for confirmation first.
 */
package com.zalberex.fibp.newregister;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.login.LoginForgetPWDActivity;
import com.zalberex.fibp.own.activity.OwnSecuritySettingActivity;
import com.zalberex.fibp.widget.ClearEditText;

import app.account.cancel.ResendCountdownTimer;
import app.search.StringUtils2;
import app.api.ApiUrls;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler;
import app.http.RequestParams;
import app.verify.VerifyCodeDialog;
import app.stats.TalkingDataReporter;
import app.ui.MessageDialog;
import app.router.navigation.Router2;

import org.json.JSONObject;

@Route(path = "/user/register/message_code")
public class RegisterMessageCodeActivity extends CMUBaseActivity implements View.OnClickListener {
    public static final String TAG = RegisterMessageCodeActivity.class.getSimpleName();

    public ClearEditText etCode;// 验证码输入框
    public TextView tvSendCode;// 发送验证码提示框
    public Button btnNext;// 下一步
    public String messageCode = "";// 验证码
    public String phoneNum = "";
    /**
     * 1 selects the modify-password title and the masked phone text; 0 selects the forgot-password
     * title, and any other value leaves titleText null.
     */
    public int actionType;
    public String titleText;//标题标示
    /**
     * Sent as signFactor with the code; it comes from the intent and is replaced after each
     * successful resend.
     */
    public String messageCodeToken = "";
    public TextView tvToast;
    public ResendCountdownTimer timer;
    public String empIdNo = "";
    public String fromPath = "";
    public String empNo;
    /**
     * @see MessageDialog
     */
    @Override
    public void onBackPressed() {
        final MessageDialog dialog = new MessageDialog(this, 3){
            @Override
            public View createContentView() {
                return null;
            }
        };

        dialog.setContentText("短信验证码已发送，请再等等哦~");
        dialog.setPositiveText("返回");
        dialog.setNegativeText("确定");

        // The positive button, labelled "返回", leaves the page; the negative one, labelled "确定",
        // only closes the dialog and keeps the user here.
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPage(RegisterMessageCodeActivity.this);
            }
        });

        dialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Calling onBackPressed from the listener would reopen this dialog, so the private helper
     * reaches the base class implementation instead.
     */
    public static void exitPage(RegisterMessageCodeActivity activity) {
        activity.callSuperOnBackPressed();
    }

    private void callSuperOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onLeftClick(View view) {
        // The header back button goes through the same confirmation dialog as the system back key.
        onBackPressed();
    }


    @Override
    public void onDestroy() {
        // Stops the countdown so its ticks no longer update tvSendCode after the screen is gone;
        // timer is null only if onCreate never reached initViews.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phoneNum = getIntent().getStringExtra("phoneNum");
        actionType = getIntent().getIntExtra("actionType", 0);
        messageCodeToken = getIntent().getStringExtra("messageCodeToken");
        fromPath = getIntent().getStringExtra("fromPath");
        if (actionType == 1) {
            titleText = getResources().getString(R.string.modify_password);
        } else if (actionType == 0) {
            titleText = getResources().getString(R.string.login_forget_password_title);
        }
        empIdNo = getIntent().getStringExtra("empIdNo");
        setTitleTxt(titleText);
        setContentView(R.layout.activity_register_message_code);
        initViews();
        addCodeWatcher();
        // A non-empty token means a code has already been sent, so the countdown starts at once;
        // timer must already exist, which is why initViews runs first.
        if (!StringUtils2.isEmpty(messageCodeToken)) {
            timer.start();
        }
    }

    public final void initViews() {
        tvToast = (TextView) findViewById(R.id.message_code_toast);
        tvSendCode = (TextView) findViewById(R.id.message_send_code_tv);
        btnNext = (Button) findViewById(R.id.message_btn_next_auth);
        etCode = (ClearEditText) findViewById(R.id.message_code_edit);
        tvSendCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        // The resend label starts unclickable and gray; it is handed to the countdown timer below.
        tvSendCode.setClickable(false);
        tvSendCode.setTextColor(getResources().getColor(R.color.color_45000000));
        tvSendCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_show_gray_bg));
        if (actionType == 1){
            // Keeps the first three and the last digits from index 7 on, e.g. 13812345678 becomes
            // 138****5678; phoneNum must be non-null and at least 7 characters or substring
            // throws.
            String secretStr = phoneNum.substring(0, 3)+"****"+phoneNum.substring(7);
            tvToast.setText(getResources().getString(R.string.register_message_code_toast, secretStr));
        }else{
            tvToast.setText(getResources().getString(R.string.register_message_code_toast, phoneNum));
        }
        // 60 000 ms total with a tick every 1000 ms, driving tvSendCode.
        timer = new ResendCountdownTimer(this, 60 * 1000, 1000, tvSendCode);
        addListenLoadingView(btnNext);
    }

    /**
     * 添加验证码输入监听
     */
    public final void addCodeWatcher() {
        etCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Kept in the field because the click handler and checkCodeValid read messageCode,
                // not the edit text.
                messageCode = s.toString();
                updateNextButton(messageCode);
            }
        });
    }

    public final void updateNextButton(String code) {
        // Below six characters the button is gray and disabled; six or more enables it, with no
        // upper limit or digit check here.
        if (code == null || code.length() < 6) {
            btnNext.setTextColor(getResources().getColor(R.color.color_45000000));
            btnNext.setBackgroundResource(R.drawable.button_show_gray_bg);
            btnNext.setEnabled(false);
        } else {
            btnNext.setTextColor(getResources().getColor(R.color.cmu_header_title_text_bg));
            btnNext.setBackgroundResource(R.drawable.button_show_foucs_bg);
            btnNext.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_btn_next_auth:
                // The analytics event is chosen by the page that opened this one; any other or
                // null fromPath is reported as the register event.
                if (OwnSecuritySettingActivity.class.getSimpleName().equals(fromPath)) {
                    TalkingDataReporter.collectWithTitle(StringUtils2.getStringById(R.string.event_id_reset_password), "501080102", "资料完整度-安全设置-修改密码-下一步", "");
                } else if (LoginForgetPWDActivity.class.getSimpleName().equals(fromPath)) {
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_forget_psd), "10402", "下一步", phoneNum);
                } else {
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_register), "10202", "下一步", phoneNum);
                }
                // 校验验证码并提交验证
                StringUtils2.hideKeyboard(this);
                // The button is normally disabled below six characters, but this check repeats the
                // rule and shows a 3-second toast if it fails.
                if (checkCodeValid(messageCode)) {
                    RequestParams params = new RequestParams();
                    params.addParam("signFactor", messageCodeToken);
                    params.addParam("otp", messageCode);
                    params.addParam("empIdNo", empIdNo);
                    params.addParam("mobileNo", phoneNum);
                    requestMessageCode(this, params);
                }
                break;
            case R.id.message_send_code_tv:
                // The callback's phoneNum parameter shadows the field, so the analytics call below
                // names the field explicitly.
                VerifyCodeDialog dialogUtil = new VerifyCodeDialog(this, new VerifyCodeDialog.DialogCallback() {
                    @Override
                    public void onSuccess(String signFactor, String phoneNum) {
                        TalkingDataReporter.collectWithTitle(getString(R.string.event_id_login_manager), "10501", "获取验证码成功", RegisterMessageCodeActivity.this.phoneNum);
                        TalkingDataReporter.trackPageEvent("P1044", "登录", "C1044_0501", "登录-登录管理-获取验证码成功", "CLICK");
                        // Later submissions send this new signFactor, so a code from the newest
                        // SMS matches the token the server issued with it.
                        messageCodeToken = signFactor;
                        timer.start();
                    }

                    @Override
                    public void onCancel() {
                    }
                }, phoneNum, "03");
                dialogUtil.show();
                // The dialog is shown first and then asked to request the code.
                dialogUtil.requestVerifyCode();
                break;
        }
    }

    /**
     * Returns false and shows an error toast only for null or fewer than six characters; content
     * is not checked.
     */
    public final boolean checkCodeValid(String messageCode) {
        if (messageCode == null || messageCode.length() < 6) {
            showToast(getString(R.string.register_code_error_toast), 3000);
            return false;
        }
        return true;
    }

    public void requestMessageCode(final Context context, final RequestParams params) {
        // Failures are left to the base handler; onData decides the outcome from the response's
        // code field.
        CmuHttpClient.postRaw(context, ApiUrls.messageCodeUrl, params, new JsonResponseHandler(getApiListener()) {

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }

            @Override
            public void onData(JSONObject response) {
                super.onData(response);
                try {
                    // optString returns an empty string for a missing key, so a response without
                    // code shows msg; "0001" and "00001" both open set-password with data as the
                    // token; every other code shows msg.
                    String resultString = response.optString("code");
                    if (StringUtils2.isEmpty(resultString)
                        ) {
                        String msg = response.optString("msg");
                        showToast(msg, 3000);
                    } else if (resultString.equals("0001")) {// 直接跳转到设置密码界面
                        String token = response.optString("data");
                        navigateToSetPassword(token);
                    } else if (resultString.equals("00001")) {
                        String token = response.optString("data");
                        navigateToSetPassword(token);
                    } else {
                        String msg = response.optString("msg");
                        showToast(msg, 3000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * In the modify flow (actionType 1) fromPath becomes RegisterSettingPwdActivity's simple name;
     * otherwise the incoming fromPath is passed on unchanged. memberStatus is always sent as 0.
     */
    public final void navigateToSetPassword(String token) {
        String className = RegisterSettingPwdActivity.class.getSimpleName();
        Router2.getInstance().build("/user/register/setting_pw")
                .withString("phoneNum", phoneNum)
                .withString("empIdNo", empIdNo)
                .withString("empNo", empNo)
                .withString("token", token)
                .withString("fromPath", actionType == 1 ? className : fromPath)
                .withInt("actionType", actionType)
                .withInt("memberStatus", 0)
                .navigate(mContext);
    }


}
