/*
 * Collects the phone number for a forgotten password, or for a password change when actionType is
 * 1, and starts the SMS code flow. The number comes from the intent or, for a change, from the
 * logged-in user's profile, where the field is locked. A watcher enables Next once the text has at
 * least 11 characters. Next records analytics and posts a validation request. Code "0001" triggers
 * a second request with the phone encrypted. Code "00001" on that request routes to the
 * message-code page with the phone, actionType, fromPath and the returned token.
 */
package com.zalberex.fibp.login;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.own.activity.OwnSecuritySettingActivity;
import com.zalberex.fibp.widget.ClearEditText;

import app.api.ApiUrls;
import app.cache.AesUtil;
import app.search.StringUtils2;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler;
import app.http.RequestParams;
import app.log.Logger2;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;

import org.json.JSONObject;

/**
 * 忘记登入密码时，输入应用注册手机号的页面
 */
@Route(path = "/user/pw_forget")
public class LoginForgetPWDActivity extends CMUBaseActivity implements View.OnClickListener {
    public static final String TAG = LoginForgetPWDActivity.class.getSimpleName();
    public TextView tvPhoneVal;
    public Button btnNext;
    public ClearEditText etPhoneAuth;
    public String phoneNumber = "";
    /**
     * Defaults to 0 when the extra is missing; any value other than 1 uses the forgot-password
     * title and editable phone.
     */
    public int actionType = 0; //请求操作类型，1表示修改登录密码
    public String fromPath = ""; //来源具体页面类名

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionType = getIntent().getIntExtra("actionType", 0);
        phoneNumber = getIntent().getStringExtra("phoneNum");
        fromPath = getIntent().getStringExtra("fromPath");
        if (actionType == 1) {
            setTitleTxt(getResources().getString(R.string.modify_password));
        } else {
            setTitleTxt(getResources().getString(R.string.login_forget_password_title));
        }

        // The layout must be set before initViews, which looks the views up by id.
        setContentView(R.layout.register_phone_code_activity);

        initViews();

        addPhoneTextWatcher();
    }

    @Override
    public void onLeftClick(View v) {
        onBackPressed();
    }

    @Override
    public void onRightClick(View v) {

    }

    public final void initViews() {
        tvPhoneVal = (TextView) findViewById(R.id.tv_phone_val);
        btnNext = (Button) findViewById(R.id.message_btn_next_auth);
        etPhoneAuth = (ClearEditText) findViewById(R.id.register_phone_auth_edit);

        // The watcher is attached only after initViews, so this setText does not fire it; Next is
        // therefore enabled here directly, without the 11-character check.
        if (!StringUtils2.isEmpty(phoneNumber)) {
            etPhoneAuth.setText(phoneNumber);
            btnNext.setTextColor(getResources().getColor(R.color.cmu_header_title_text_bg));
            btnNext.setBackgroundResource(R.drawable.button_show_foucs_bg);
            btnNext.setEnabled(true);
        }

        //修改密码，手机号不可编辑
        if (actionType == 1) {
            // For a password change the stored mobile number replaces any intent value, editing is
            // disabled, and Next is enabled only when isPhoneValid accepts that number.
            etPhoneAuth.setEnabled(false);
            phoneNumber = CMUApplication.getInstance().getUserInfo().getMobileNo();
            etPhoneAuth.setText(phoneNumber);
            setNextButtonEnabled(isPhoneValid(phoneNumber));
        }

        btnNext.setOnClickListener(this);
        addListenLoadingView(btnNext);

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.message_btn_next_auth) {
            // fromPath is compared with the simple class name of OwnSecuritySettingActivity.
            // Otherwise it is overwritten with this class's name, and that value is forwarded to
            // the next page in requestMessageCode.
            if (OwnSecuritySettingActivity.class.getSimpleName().equals(fromPath)) {
                //如果是从安全设置界面跳转过来的,增加数据埋点
                TalkingDataReporter.collectWithTitle(
                        StringUtils2.getResString(R.string.event_id_reset_password),
                        "501080101",
                        "资料完整度-安全设置-修改密码-发送验证码",
                        "");
            } else {
                fromPath = LoginForgetPWDActivity.class.getSimpleName();
                TalkingDataReporter.collectWithTitle(getString(R.string.event_id_forget_psd), "10401",
                        "发送验证码", phoneNumber);
                TalkingDataReporter.trackPageEvent("P1044", "登录", "C1044_0301",
                        "登录-忘记密码-发送验证码", "CLICK");
            }
            StringUtils2.hideSoftInput(this);
            // Next enables on length alone, but a request is sent only when
            // StringUtils2.isPhoneNumber accepts the number; otherwise a toast is shown.
            if (StringUtils2.isPhoneNumber(phoneNumber)) {
                RequestParams msgCodeparams = new RequestParams();
                // This first request sends the number unencrypted; only the follow-up SMS request
                // encrypts it.
                msgCodeparams.addParam("mobileNo", phoneNumber);
                sendForgotPwdValidate(this, msgCodeparams);

            } else {
                showToast(getResources().getString(R.string.register_phonenum_error_toast), 3000);
            }

        }
    }


    /**
     * Text color, background and enabled state change together, so a disabled button always looks
     * grey.
     */
    public final void setNextButtonEnabled(boolean isActivited) {
        if (isActivited) {
            btnNext.setTextColor(getResources().getColor(R.color.cmu_header_title_text_bg));
            btnNext.setBackgroundResource(R.drawable.button_show_foucs_bg);
            btnNext.setEnabled(true);
        } else {
            btnNext.setTextColor(getResources().getColor(R.color.color_45000000));
            btnNext.setBackgroundResource(R.drawable.button_show_gray_bg);
            btnNext.setEnabled(false);
        }
    }


    /**
     * 手机号是否有效
     */
    public final boolean isPhoneValid(String tempPhoneNumber) {
        // Checks length only: a 10-character string fails and any string of 11 or more characters
        // passes. Format is checked separately by isPhoneNumber in onClick.
        return tempPhoneNumber != null && tempPhoneNumber.length() >= 11;
    }

    public final void addPhoneTextWatcher() {
        etPhoneAuth.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the raw text on every edit, so onClick always reads what the field
                // currently shows.
                phoneNumber = s.toString();
                setNextButtonEnabled(isPhoneValid(phoneNumber));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

        });
    }

    public void sendForgotPwdValidate(final Context context, RequestParams params) {
        CmuHttpClient.postRaw(context, ApiUrls.URL_FORGOT_PWD_VALIDATE, params, new JsonResponseHandler(getApiListener()) {

            @Override
            public void onData(JSONObject response) {
                super.onData(response);
                Logger2.logDebug("sendForgotPwdValidateRequest onSuccess:" + response);

                try {
                    // optString yields "" for a missing code, so anything other than "0001" ends
                    // with a toast of the server's msg.
                    if (response.optString("code").equals("0001")) {
                        RequestParams msgCodeparams = new RequestParams();
                        // The second request carries the phone encrypted with AesUtil's default
                        // key and the templateId "04".
                        msgCodeparams.addParam("mobileNo", AesUtil.encryptWithDefaultKey(phoneNumber));
                        msgCodeparams.addParam("templateId", "04");
                        requestMessageCode(msgCodeparams);
                    } else {
                        String errMsg = response.optString("msg");
                        showToast(errMsg, 3000);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable e, String errorResponse) {
                super.onFailure(e, errorResponse);
                Logger2.logDebug("sendForgotPwdValidateRequest onFailure:" + errorResponse);
            }

            // Both overrides only delegate to the base handler.
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

        });
    }

    public void requestMessageCode(RequestParams msgCodeparams) {
        CmuHttpClient.postRaw(this, ApiUrls.URL_SEND_MESSAGE_CODE, msgCodeparams,
                new JsonResponseHandler(getApiListener()) {

                    @Override
                    public void onData(JSONObject response) {
                        super.onData(response);
                        String code = response.optString("code");
                        switch (code) {
                            // "00001" reads data as a token and navigates with it. The four listed
                            // codes toast msg as given. Any other code toasts msg, or a fixed
                            // fallback when msg is empty.
                            case "00001":
                                String messageCodeToken = response.optString("data");
                                // mContext is used for navigation, and fromPath carries the value
                                // set in onClick.
                                Router2.getInstance().build("/user/register/message_code")
                                        .withString("phoneNum", phoneNumber)
                                        .withInt("actionType", actionType)
                                        .withString("fromPath", fromPath)
                                        .withString("messageCodeToken", messageCodeToken)
                                        .navigate(mContext);
                                break;
                            case "00008":
                            case "00007":
                            case "00009":
                            case "00010":
                                Toast.makeText(LoginForgetPWDActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                String msg = response.optString("msg");
                                if (StringUtils2.isEmpty(msg)) {
                                    msg = "请求短信验证码失败";
                                }
                                Toast.makeText(LoginForgetPWDActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Throwable e, String errorResponse) {
                        super.onFailure(e, errorResponse);
                        Logger2.logDebug("GetAccountNoByEmpIdNoRequest onFailure:" + errorResponse);
                    }


                    // Unlike the handler in sendForgotPwdValidate, these overrides do not call
                    // super, so the base handler's start and finish steps do not run for this
                    // request.
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }
                });

    }

}
