/*
 * Runs the login screen: phone-and-password login, WeChat login, and links to register, reset the
 * password or read the policy pages. The text watchers keep phone, password and verifyCode in step
 * with the fields and enable the login button. A login tap checks the agreement box and the input,
 * runs a captcha, and stores its four results. It then asks the server for a salt and finally
 * posts the encrypted credentials. Each response code is sent to LoginHelper or to a toast, dialog
 * or redirect. WeChat login starts from an EventBus event carrying an auth code and may route to
 * phone binding, whose OK result closes this screen.
 */
package com.zalberex.fibp.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.SelectEnvironmentActivity;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.base.CMUBaseApplication;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.login.bean.VerifyCodeBean;
import com.zalberex.fibp.tools.LocalStoreUtils;
import com.zalberex.fibp.track.ScreenTrackEnum;
import com.zalberex.fibp.widget.ClearEditText;
import com.zalberex.fibp.widget.PhoneClearEditText;
import com.pa.share.util.PaShareUtil;

import app.api.ApiUrls;
import app.cache.AesUtil;
import app.cache.DismissListener;
import app.search.StringUtils2;
import app.captcha.CaptchaCallback;
import app.captcha.GeetestCaptcha;
import app.log.Logger2;
import app.common.core.debug.tool.DebugTools;
import app.config.ServerConfig;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler;
import app.http.RequestParams;
import app.http.SessionManager;
import app.login.LoginHelper;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.notification.NotificationHelper;
import app.ui.MessageDialog;
import app.router.navigation.RouteBuilder;
import app.router.navigation.Router2;
import app.cachedb.KeyValueStore;
import app.stats.TalkingDataReporter;
import app.page.model.PageInfo;
import app.page.model.PageSource;
import app.verify.LinkSpan;
import app.verify.PasswordMaskTransformation;
import app.common.core.view.dialog.LoadingDialogFactory;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

@Route(path = "/user/login")
public class LoginActivity extends CMUBaseActivity implements PageSource {
    public static final String TAG = LoginActivity.class.getSimpleName();
    @BindView(R.id.iv_set_pwd_hide)
    public ImageView ivShowPwd;
    @BindView(R.id.cet_verify_code)
    public ClearEditText verifyCodeEdit;
    @BindView(R.id.rl_verify_code)
    public RelativeLayout rlVerifyCode;
    @BindView(R.id.iv_verify_code)
    public ImageView ivVerifyCode;
    public GeetestCaptcha geetestCaptcha;
    public
    String challenge;
    public
    String validate;
    public
    String seccode;
    public
    String gt;
    public
    String password;
    public
    String phone;
    /**
     * Ring of the five most recent title tap times in uptime milliseconds, oldest at index 0;
     * onTitleClick shifts it and resets it after opening the debug tools.
     */
    public long[] titleClickTimes = new long[5];
    public final int bindPhoneRequestCode = 100;
    public String verifyCode;

    // 一秒内连续点击标题五次打开调试工具
    private void onTitleClick(View view) {
        // Shifts every stored time one slot toward index 0, dropping the oldest, so the newest tap
        // can go in the last slot.
        System.arraycopy(this.titleClickTimes, 1, this.titleClickTimes, 0, this.titleClickTimes.length - 1);
        this.titleClickTimes[this.titleClickTimes.length - 1] = SystemClock.uptimeMillis();
        // Index 0 now holds the tap four taps back. Taps at 0, 200, 400, 600 and 800 ms give 0 >=
        // 800 - 1000, so the tools open. The array is then cleared so the next tap starts a fresh
        // count.
        if (this.titleClickTimes[0] >= SystemClock.uptimeMillis() - 1000) {
            this.titleClickTimes = new long[5];
            DebugTools.open(this);
        }
    }

    /**
     * Chooses the enabling rule in the text watchers and whether the salt step sends validateCode
     * and codeUuid. When true, verifyCodeBean must already hold data, because its redis key is
     * read there.
     */
    public boolean needVerifyCode = false;
    public VerifyCodeBean verifyCodeBean;
    @BindView(R.id.tv_login_agreement)
    public TextView tvAgreement;
    @BindView(R.id.cb_login_agreement)
    public CheckBox cbAgreement;

    /**
     * Final step of password login, run from the salt response with the encrypted credentials. A
     * network failure and every code other than the two handed to LoginHelper are recorded through
     * onLoginFailed and shown to the user.
     */
    public final void requestLogin(Context context, RequestParams requestParams) {
        Logger2.logDebug("登录参数:" + requestParams.toString());
        CmuHttpClient.postRaw(context, ApiUrls.LOGIN, requestParams, //
                new JsonResponseHandler(getApiListener()) {
                    @Override
                    public void onFailure(Throwable arg0, String arg1) {
                        super.onFailure(arg0, arg1);
                        Logger2.logDebug("LoginRequest onFailure:" + arg1);
                        TalkingDataReporter.trackPageEvent("P1044", "登录",
                                "C1044_0101", "登录-登录失败", "CLICK");
                        showToast(getResources().getString(R.string.login_fail), 3000);
                        onLoginFailed();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onData(JSONObject response) {
                        super.onData(response);
                        Logger2.logDebug("LoginRequest onSuccess:" + response);
                        try {
                            // isNew is read but not used in this method; only code decides the
                            // branch.
                            String code = response.optString("code");
                            String isNew = response.optString("isNew");
                            // 000717 is the only code passed to LoginHelper.onLoginSuccess,
                            // together with path and the launching intent's extras, so the helper
                            // can continue to the requested destination.
                            if ("000717".equals(code)) {
                                LoginHelper.onLoginSuccess(LoginActivity.this,
                                        phone, response, path,
                                        getIntent().getExtras());
                            } else if ("000719".equals(code)) {
                                LoginHelper.handleLoginMessage(LoginActivity.this, phone, response);
                            } else {
                                // Reached by every code except 000717 and 000719, so a failed
                                // result is always reported before the specific handling below.
                                LoginHelper.sendLoginResult(LoginActivity.this, phone,
                                        false);
                                if ("000714".equals(code)) {
                                    onLoginFailed();
                                    showLockDialog(response.optString("msg"));
                                    // For the lock, 000012 and 000013 cases the verification code
                                    // field is emptied so that a fresh code has to be typed for
                                    // the next try.
                                    verifyCodeEdit.setText(null);
                                } else if ("000012".equals(code)) {
                                    onLoginFailed();
                                    showToast(response.optString("msg"), 3000);
                                    verifyCodeEdit.setText(null);
                                } else if ("000013".equals(code)) {
                                    onLoginFailed();
                                    showToast(response.optString("msg"), 3000);
                                    verifyCodeEdit.setText(null);
                                } else if ("000715".equals(code)) {
                                    onLoginFailed();
                                    // The register page opens only after this toast is dismissed,
                                    // through the DismissListener; the phone in use goes along as
                                    // phoneAuthStr.
                                    showToast(response.optString("msg"), 3000,
                                            new DismissListener() {
                                                @Override
                                                public void onDismiss() {
                                                    goToRegister();
                                                }
                                            });
                                } else if ("000713".equals(code)) {
                                    onLoginFailed();
                                    String failMsg = response
                                            .optString("msg");
                                    showToast(failMsg, 3000);
                                } else {
                                    onLoginFailed();
                                    String failMsg = response
                                            .optString("msg");
                                    showToast(failMsg, 3000);
                                }
                            }

                        } catch (Exception e) {
                            // Any exception while reading the response ends like a network
                            // failure: a generic failure toast plus the same tracking event.
                            e.printStackTrace();
                            onLoginFailed();
                            showToast(getResources().getString(R.string.login_fail), 3000);
                            TalkingDataReporter.trackPageEvent("P1044", "登录",
                                    "C1044_0101", "登录-登录失败", "CLICK");
                        }
                    }
                });
    }

    /**
     * Shared failure hook that records one failure event under the login manager event id; the
     * requestLogin branches call it before showing their own message.
     */
    public void onLoginFailed() {
        TalkingDataReporter.collectWithTitle(
                getString(R.string.event_id_login_manager), "10101", "登录失败", "");
    }

    @BindView(R.id.tv_login_title)
    public TextView tvTitle;
    @BindView(R.id.login_phone_auth_edit)
    public PhoneClearEditText loginPhoneAuthEdit;
    @BindView(R.id.login_password_auth_edit)
    public ClearEditText loginPasswordAuthEdit;
    @BindView(R.id.login_btn)
    public TextView tvLogin;
    /**
     * Set true in the salt response just before requestLogin is sent. The salt handler's onFinish
     * checks it and then skips the base onFinish. Only the salt request's failure path sets it
     * back to false.
     */
    public boolean loginRequesting = false;

    /**
     * First network step of password login, sending only the encrypted phone. The returned salt is
     * joined to the password, and the full login parameters are built from the captcha fields and
     * device ids before requestLogin is called.
     */
    public void requestRandomSalt(final Context context, RequestParams requestLoginParams) {
        CmuHttpClient.postRaw(context, ApiUrls.RANDOM_SALT, requestLoginParams,
                new JsonResponseHandler(getApiListener()) {
                    @Override
                    public void onFailure(Throwable e, String errorResp) {
                        super.onFailure(e, errorResp);
                        showToast("登录失败，请稍后重试", 2000);
                        loginRequesting = false;
                        Logger2.logDebug("generateRandomSaltRequest onFailure ：" + e.getMessage());
                        TalkingDataReporter.trackPageEvent("P1044", "登录",
                                "C1044_0101", "登录-登录失败", "CLICK");
                    }

                    @Override
                    public void onFinish() {
                        // The base onFinish runs only while no login request has been started from
                        // onData. If onData has already set loginRequesting, whatever the base
                        // handler does on finish is left to the login request's own handler.
                        if (!loginRequesting) {
                            loginRequesting = false;
                            super.onFinish();
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onData(JSONObject response) {
                        Logger2.logDebug("generateRandomSaltRequest onSuccess ：" + response);
                        super.onData(response);
                        try {
                            // A response without salt gives an empty string, so the encrypted
                            // value becomes the password followed by a lone dash.
                            String salt = response.optString("salt");
                            RequestParams requestParams = new RequestParams();
                            requestParams.addParam("mobileNo",
                                    AesUtil.encryptWithDefaultKey(phone));
                            requestParams.addParam("password",
                                    AesUtil.encryptWithStoredKey(password + "-" + salt));
                            requestParams.addParam("deviceId",
                                    StringUtils2.getDeviceId(LoginActivity.this));
                            requestParams.addParam("msgDeviceId",
                                    StringUtils2.getMsgDeviceId(context));
                            requestParams.addParam("ostype", "a");
                            requestParams.addParam("geetest_challenge", challenge);
                            requestParams.addParam("geetest_validate", validate);
                            requestParams.addParam("geetest_seccode", seccode);
                            requestParams.addParam("gt", gt);
                            // When needVerifyCode is false, both verification keys are still sent,
                            // as empty strings, so the request always carries the same parameter
                            // names.
                            if (needVerifyCode) {
                                requestParams.addParam("validateCode", verifyCode);
                                requestParams.addParam("codeUuid", verifyCodeBean.getData().getRedisKey());
                            } else {
                                requestParams.addParam("validateCode", "");
                                requestParams.addParam("codeUuid", "");
                            }
                            loginRequesting = true;
                            // Uses the application context rather than the activity for the login
                            // post.
                            requestLogin(LoginActivity.this.getApplicationContext(), requestParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("登录失败，请稍后重试", 2000);
                            TalkingDataReporter.trackPageEvent("P1044", "登录",
                                    "C1044_0101", "登录-登录失败", "CLICK");
                        }
                    }
                });
    }

    /**
     * Builds a one-button message dialog for code 000714. Only the exact text 账号已锁定 gets a plain
     * confirm button. Any other message turns the button into a 找回密码 link that dismisses the
     * dialog and opens password recovery.
     */
    public final void showLockDialog(String msg) {
        final MessageDialog dialog = new MessageDialog(this, 1) {
            @Override
            public View createContentView() {
                return null;
            }
        };
        dialog.setContentText(msg);
        if ("账号已锁定".equals(msg)) {
            // No negative listener is set in this branch, so tapping 确定 falls back to whatever
            // MessageDialog does by default.
            dialog.setPositiveVisible(false);
            dialog.setNegativeText("确定");
        } else {
            dialog.setNegativeText("找回密码");
            dialog.setNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    forgetPassword();
                }
            });
        }
        dialog.show();
    }

    /**
     * Encrypts the current phone for the salt request. If encryption throws, the error is only
     * logged and the request is still sent, but without mobileNo.
     */
    public final void requestSalt() {
        RequestParams params = new RequestParams();
        try {
            params.addParam("mobileNo", AesUtil.encryptWithDefaultKey(phone));
        } catch (Exception e) {
            Logger2.logException(e);
        }
        requestRandomSalt(getApplicationContext(), params);
    }

    public boolean isPwdShow = true;

    /**
     * 跳转到忘记密码页面
     */
    public final void forgetPassword() {
        // Reads the raw field text, not getPhoneNumber, so any formatting in the field is kept.
        // The number is forwarded only if it passes the phone check; otherwise the recovery page
        // opens with no number.
        String phoneNum = loginPhoneAuthEdit.getText().toString().trim();
        RouteBuilder builder = Router2.getInstance().build("/user/pw_forget");
        if (!StringUtils2.isEmpty(phoneNum) && StringUtils2.isPhoneNumber(phoneNum)) {
            builder.withString("phoneNum", phoneNum);
        }
        builder.navigate(mContext);
    }

    /**
     * 跳转到注册
     */
    public void goToRegister() {
        Router2.getInstance().build("/user/register").withString("phoneAuthStr", phone)
                .navigate(mContext);
    }

    /**
     * Must run after ButterKnife.bind, because every bound field is used here. It fills the phone
     * field, attaches the policy links, adds environment and build details in debug builds, and
     * hooks the title taps.
     */
    public final void initViews() {
        addListenLoadingView(tvLogin);
        // A stored user that is not flagged virtualUser pre-fills phone. Whenever any user info
        // exists, the saved userinfo entry is cleared, whether or not it was virtual.
        if (CMUApplication.getInstance().getUserInfo() != null) {
            if (!"virtualUser".equals(CMUApplication.getInstance().getUserInfo().getFlage())) {
                phone = CMUApplication.getInstance().getUserInfo().getMobileNo();
                if (!StringUtils2.isEmpty(phone)) {
                    loginPhoneAuthEdit.setText(phone);
                    // The cursor goes two characters past the raw number's length, so the field's
                    // displayed text must be at least that long, or setSelection throws.
                    loginPhoneAuthEdit.setSelection(phone.length() + 2);
                }
            }
            KeyValueStore sp = new KeyValueStore(this);
            sp.putValue("userinfo", "");
        }
        rlVerifyCode.setVisibility(View.GONE);
        // Text set from phoneAuthStr here goes in before setupTextWatchers attaches the watchers.
        // The phone field is therefore only copied into the phone field of this class after a
        // later edit.
        String phoneAuthStr = getIntent().getStringExtra("phoneAuthStr");
        if (!StringUtils2.isEmpty(phoneAuthStr)) {
            loginPhoneAuthEdit.setText(phoneAuthStr);
            loginPhoneAuthEdit.setSelection(loginPhoneAuthEdit.getText().toString().length());
        }
        SpannableString ss = new SpannableString("已阅读并同意《示例机构平台隐私政策》《示例机构用户协议》");
        LinkSpan span1 = new LinkSpan("示例机构平台隐私政策", ApiUrls.PRIVACY_POLICY, R.color.color_b48f55,
                LoginActivity.this);
        // In the 28-character agreement text, index 6 is the first 《 and index 18 the second. The
        // first link covers the bracketed privacy title at 6 to 17, and the second covers 18 to
        // the end.
        ss.setSpan(span1, 6, 18, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        LinkSpan span = new LinkSpan("示例机构用户协议", ApiUrls.USER_AGREEMENT, R.color.color_b48f55,
                LoginActivity.this);
        ss.setSpan(span, 18, 28, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvAgreement.setText(ss);
        // LinkMovementMethod is what makes the LinkSpan clicks reach the TextView; without it the
        // spans would only be styled.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        if (ServerConfig.isDebug) {
            findViewById(R.id.ll_build).setVisibility(View.VISIBLE);
            findViewById(R.id.switch_env).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(LoginActivity.this, SelectEnvironmentActivity.class));
                }
            });
            TextView switchStg = (TextView) findViewById(R.id.switch_stg);
            switchStg.setVisibility(View.VISIBLE);
            String env = "";
            // Maps the three known base URLs to a label. Any other base URL leaves the label
            // empty, showing just 当前环境:.
            switch (ServerConfig.apiBaseUrl) {
                case "http://dev-core.example:9090":
                    env = "开发";
                    break;
                case "https://prod-core.example":
                    env = "生产";
                    break;
                case "http://stg-core.example":
                    env = "stg1";
                    break;
            }
            switchStg.setText("当前环境:" + env);
            findViewById(R.id.tv_build_time).setVisibility(View.VISIBLE);
            try {
                PackageManager packageManager = getPackageManager();
                // BUILD_TIME is read from the application's manifest meta-data. A missing
                // meta-data bundle throws here, and the catch leaves the build time text unset.
                Bundle bundle = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
                String buildTime = bundle.getString("BUILD_TIME");
                ((TextView)findViewById(R.id.tv_build_time)).setText("打包时间:" + buildTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tvTitle.setOnClickListener(this::onTitleClick);
    }

    /**
     * Used when the account was signed in elsewhere. It empties the HTTP helper's stored data,
     * browser cookies, the saved user info, the BaseMapId group id, and the session token. It then
     * marks the app logged out and puts a virtualUser placeholder in place of the current user.
     */
    public final void clearLoginState() {
        CmuHttpClient.getHelper(getApplicationContext()).clearAll();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            CookieSyncManager.createInstance(this).startSync();
        }
        CookieManager.getInstance().removeAllCookie();
        KeyValueStore sp = new KeyValueStore(this);
        sp.putValue("userinfo", "");
        LocalStoreUtils.instance.remove("BaseMapId", "group_id_pasu");
        SessionManager.saveToken(this, "");
        LocalStoreUtils.instance.saveBoolean("isLogin", false);
        CMUApplication.getInstance().setUserInfo(
                new UserInfoBean("virtualUser"));
    }

    /**
     * Attaches watchers that copy the three fields into phone, password and verifyCode on every
     * edit and re-evaluate the login button, so these fields always match the visible text.
     */
    public final void setupTextWatchers() {
        loginPhoneAuthEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // getPhoneNumber is used instead of the raw text, so the length check below sees
                // the number as that widget returns it.
                phone = loginPhoneAuthEdit.getPhoneNumber();
                password = loginPasswordAuthEdit.getText().toString();
                if (!needVerifyCode) {
                    updateLoginState(phone, password);
                } else {
                    verifyCode = verifyCodeEdit.getText().toString();
                    updateLoginStateWithCode(phone, password, verifyCode);
                }
            }
        });
        loginPasswordAuthEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                phone = loginPhoneAuthEdit.getPhoneNumber();
                password = s.toString();
                if (!needVerifyCode) {
                    updateLoginState(phone, password);
                } else {
                    verifyCode = verifyCodeEdit.getText().toString();
                    updateLoginStateWithCode(phone, password, verifyCode);
                }
                // Letter spacing 0.2 is used only while the password is non-empty and masked. An
                // empty field or visible text uses 0, and the call needs API 21 or later.
                if (!StringUtils2.isEmpty(password) && isPwdShow) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        loginPasswordAuthEdit.setLetterSpacing(0.2f);
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        loginPasswordAuthEdit.setLetterSpacing(0f);
                    }
                }
            }
        });
        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                phone = loginPhoneAuthEdit.getPhoneNumber();
                password = loginPasswordAuthEdit.getText().toString();
                verifyCode = s.toString();
                // Always uses the rule with the code, since this field is only shown for
                // code-based login.
                updateLoginStateWithCode(phone, password, verifyCode);
            }
        });
        // Release builds mask the password from the start.
        if (!ServerConfig.isDebug) {// 非调试模式，隐藏密码
            loginPasswordAuthEdit
                    .setTransformationMethod(new PasswordMaskTransformation());
        } else {
            loginPhoneAuthEdit.setText("13000000000");
            loginPasswordAuthEdit.setText("TEST_PASSWORD");
        }
    }

    /**
     * 登录按钮变色和可点击
     */
    public final void updateLoginState(String mobileNo, String password) {
        if (mobileNo != null && mobileNo.length() >= 11 && password != null && password.length() >= 8) {
            tvLogin.setTextColor(getResources().getColor(R.color.white));
            tvLogin.setClickable(true);
        } else {
            tvLogin.setTextColor(getResources().getColor(R.color.color_4DFFFFFF));
            tvLogin.setClickable(false);
        }
    }

    /**
     * Same as updateLoginState, plus a verification code of at least 4 characters. A 3-character
     * code keeps the button disabled, even with a valid phone and password.
     */
    public final void updateLoginStateWithCode(String mobileNo, String password, String code) {
        if (mobileNo != null && mobileNo.length() >= 11 && password != null
                && password.length() >= 8 && code != null && code.length() >= 4) {
            tvLogin.setTextColor(getResources().getColor(R.color.white));
            tvLogin.setClickable(true);
        } else {
            tvLogin.setTextColor(getResources().getColor(R.color.color_4DFFFFFF));
            tvLogin.setClickable(false);
        }
    }

    /**
     * Shows a toast and returns false when the phone fails the phone-number check (which covers
     * null) or when the password is empty. Password length is not checked here, since the button
     * rule already does that.
     */
    public final boolean validateInput(String phoneAuthEditStr,
                                  String passwordAuthEditStr) {
        if (phoneAuthEditStr != null
                && StringUtils2.isPhoneNumber(phoneAuthEditStr)) {
            if (StringUtils2.isEmpty(passwordAuthEditStr)) {
                showToast(getString(R.string.register_password_error_toast), 3000);
                return false;
            }
        } else {
            showToast(getString(R.string.register_phonenum_error_toast), 3000);
            return false;
        }
        return true;
    }

    /**
     * Trades a WeChat auth code for a login, showing a loading dialog that each callback
     * dismisses. The outer result must be 000000 and a data object must be present before its code
     * is dispatched. Every other outcome shows the server's msg.
     */
    public final void loginByWechat(String code) {
        final Dialog dialog = LoadingDialogFactory.create(mContext);
        dialog.show();
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("code", code);
        params.put("deviceId", StringUtils2.getDeviceId(this));
        params.put("ostype", "a");
        params.put("msgDeviceId", StringUtils2.getMsgDeviceId(this));
        ApiClient.getInstance().getService().post(ApiUrls.WECHAT_LOGIN, params, new BaseApiCallback() {
            @Override
            public void onError(String s1, String s2, String s3) {
                super.onError(s1, s2, s3);
                dialog.dismiss();
            }

            @Override
            public void onException(Throwable e, String msg) {
                super.onException(e, msg);
                dialog.dismiss();
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
                Logger2.logDebug("loginByWechat->onResponse:" + response);
                dialog.dismiss();
                try {
                    JSONObject object = new JSONObject(body);
                    if (TextUtils.equals("000000", object.optString("result"))) {
                        JSONObject data = object.optJSONObject("data");
                        if (data != null) {
                            String resultCode = data.optString("code");
                            // The isNew value is read and then thrown away.
                            data.optString("isNew");
                            if ("000717".equals(resultCode)) {
                                // WeChat success passes an empty phone to LoginHelper, unlike the
                                // password flow.
                                LoginHelper.onLoginSuccess(LoginActivity.this, "", data, path,
                                        getIntent().getExtras());
                            } else if ("000719".equals(resultCode)) {
                                LoginHelper.handleLoginMessage(LoginActivity.this, "", data);
                            } else if ("001100".equals(resultCode)) {
                                String unionid = data.optString("unionid");
                                // Code 001100 opens phone binding with the returned unionid, path
                                // and intent extras, using request code 100. onActivityResult
                                // closes this screen when that page returns RESULT_OK.
                                Router2.getInstance().build("/user/bind_phone").withString("path", path)
                                        .with(getIntent().getExtras()).withString("unionid", unionid)
                                        .navigate(LoginActivity.this, 100);
                            } else {
                                showToast(data.optString("msg"), 3000);
                            }
                        } else {
                            showToast(object.optString("msg"), 3000);
                        }
                    } else {
                        showToast(object.optString("msg"), 3000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(getResources().getString(R.string.login_fail), 3000);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideHeader(true);
        // A launch flagged isKic first clears the tracking session values, optionally shows the
        // signed-in-elsewhere toast, then wipes login state. Notifications are made silent and
        // cancelled before the layout is built.
        if (getIntent().getBooleanExtra("isKic", false)) {// 账号已在其他设备登录
            TalkingDataReporter.sessionId = "";
            TalkingDataReporter.extraValue = "";
            if (getIntent().getBooleanExtra("showToast", true)) {
                showToast("您的账号已在其他设备登录，请注意账号安全！", 3000);
            }
            clearLoginState();
            NotificationHelper.getInstance(CMUBaseApplication.getAppContext()).setSilent(true);
            NotificationHelper.getInstance(CMUBaseApplication.getAppContext()).cancelAll();
        }
        setContentView(R.layout.activity_new_login);
        // Must precede initViews and setupTextWatchers, which both use the bound views.
        ButterKnife.bind(this);
        // Registration lets weChatLoginReturn receive auth results; onDestroy unregisters it.
        registerEventBus(this);
        initBaseTable(R.color.white);
        initViews();

        // Read after initViews and kept for LoginHelper and the bind-phone route, so the
        // destination survives the login.
        path = getIntent().getStringExtra("path");
        // In debug builds this also pre-fills both fields after the watchers are attached, so the
        // button state is computed from that text.
        setupTextWatchers();
        // Created last, after all views exist. Both onDestroy and onConfigurationChanged assume it
        // is set.
        geetestCaptcha = new GeetestCaptcha(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // 100 is the request code used for the bind-phone page, equal to bindPhoneRequestCode. A
        // successful binding ends this login screen.
        if (requestCode == 100) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
        // Cancels any captcha still running, so its callback does not fire after the activity is
        // gone.
        geetestCaptcha.cancel();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Handles a relaunch that brings a phone number. The phone field is replaced, and the
        // password and, if shown, the verification code are emptied; the watchers then disable the
        // button.
        super.onNewIntent(intent);
        String phoneAuthStr = intent.getStringExtra("phoneAuthStr");
        if (!StringUtils2.isEmpty(phoneAuthStr)) {
            loginPhoneAuthEdit.setText(phoneAuthStr);
            loginPhoneAuthEdit.setSelection(loginPhoneAuthEdit.getText().toString().length());
            if (rlVerifyCode.getVisibility() == View.VISIBLE) {
                verifyCodeEdit.setText(null);
            }
            loginPasswordAuthEdit.setText(null);
        }
    }

    @Override
    public void onRightClick(View view) {
    }

    @Override
    public void onLeftClick(View view) {
        onBackPressed();
    }

    public String path;

    @Override
    public PageInfo getPageInfo() {
        return ScreenTrackEnum.LOGIN;
    }

    @Override
    public Map<String, Object> getExtras2() {
        // No extra page-tracking values are supplied.
        return null;
    }

    @OnClick({R.id.iv_login_close, R.id.login_btn, R.id.iv_login_type_wechat, R.id.tv_register,
            R.id.tv_forget_pwd, R.id.iv_set_pwd_hide, R.id.iv_verify_code})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_login_close:
                finish();
                break;
            //闭眼按钮
            case R.id.iv_set_pwd_hide:
                // isPwdShow true means the password is currently masked. This branch reveals it
                // with the open-eye icon and no spacing, and the else branch masks it again with
                // 0.2 spacing. Both branches move the cursor to the end, since changing the
                // transformation can reset it.
                if (isPwdShow) {
                    loginPasswordAuthEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivShowPwd.setImageResource(R.mipmap.register_open_eye);
                    loginPasswordAuthEdit.setSelection(loginPasswordAuthEdit.getText().toString().length());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !StringUtils2.isEmpty(password)) {
                        loginPasswordAuthEdit.setLetterSpacing(0f);
                    }
                    isPwdShow = false;
                } else {
                    loginPasswordAuthEdit
                            .setTransformationMethod(new PasswordMaskTransformation());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !StringUtils2.isEmpty(password)) {
                        loginPasswordAuthEdit.setLetterSpacing(0.2f);
                    }
                    ivShowPwd.setImageResource(R.mipmap.register_close_eye);
                    loginPasswordAuthEdit.setSelection(loginPasswordAuthEdit.getText().toString().length());
                    isPwdShow = true;
                }
                break;
            case R.id.login_btn:
                TalkingDataReporter.trackPageEvent("P1044", "登录", "C1044_01",
                        "登录-登录", "CLICK");
                StringUtils2.hideKeyboard(LoginActivity.this);
                // Password login is blocked until the agreement box is ticked; then the input is
                // checked, and the captcha runs only if both pass.
                if (!cbAgreement.isChecked()) {
                    showToast("请阅读并同意隐私政策和用户协议", 2000);
                    return;
                }
                if (!validateInput(phone, password)) {
                    return;
                }
                // A successful captcha stores its four values for the salt step and starts it. A
                // failed captcha does nothing, so the user has to tap login again.
                geetestCaptcha.startCaptcha(phone, "12", new CaptchaCallback() {
                    @Override
                    public void onSuccess(String challenge, String validate, String seccode, String gt) {
                        LoginActivity.this.challenge = challenge;
                        LoginActivity.this.validate = validate;
                        LoginActivity.this.seccode = seccode;
                        LoginActivity.this.gt = gt;
                        requestSalt();
                    }

                    @Override
                    public void onFail() {

                    }
                });
                break;
            case R.id.tv_forget_pwd:
                forgetPassword();
                TalkingDataReporter.collectWithTitle(
                        getString(R.string.event_id_register), "104", "登陆-忘记密码",
                        "");
                TalkingDataReporter.trackPageEvent("P1044", "登录", "C1044_03",
                        "登录-忘记密码", "CLICK");
                break;
            case R.id.tv_register:
                // Without the stored isAgree flag, the user is sent to the privacy agreement page
                // instead, with this screen's name and the phone. The early return skips the
                // tracking events below.
                if (!LocalStoreUtils.instance.getBoolean("BaseMapId", "isAgree")){
                    Router2.getInstance().build("/user/privacyAgree")
                            .withString("fromPath", LoginActivity.class.getSimpleName())
                            .withString("phoneAuthStr", phone)
                            .navigate(mContext);
                    return;
                }
                goToRegister();
                TalkingDataReporter.collectWithTitle(
                        getString(R.string.event_id_register), "10104", "注册新用户",
                        "");
                TalkingDataReporter.trackPageEvent("P1044", "登录", "C1044_02",
                        "登录-注册", "CLICK");
                break;
            case R.id.iv_login_type_wechat:// 微信登录
                // WeChat login needs the same agreement tick. The result comes back later as an
                // EventBus event, not from this call.
                if (!cbAgreement.isChecked()) {
                    showToast("请阅读并同意隐私政策和用户协议", 2000);
                    return;
                }
                PaShareUtil.instance.loginWeixin();
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread after a WeChat auth attempt. Only successful results carry a
     * code on to loginByWechat; a null event or a failed one is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void weChatLoginReturn(PaShareUtil.AuthResult event) {
        if (event == null) {
            return;
        }
        if (event.isSuccess()) {
            Logger2.logDebug("code--->" + event.getResponse().code);
            loginByWechat(event.getResponse().code);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the captcha dialog redo its layout for the new configuration, such as an
        // orientation change.
        geetestCaptcha.changeDialogLayout();
    }
}
