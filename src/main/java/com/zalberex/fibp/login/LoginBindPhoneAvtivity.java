/*
 * Binds a phone number to the account whose unionid arrives in the launching intent, then hands
 * the server's answer to LoginHelper. Both text watchers re-read the phone and code fields after
 * every edit and set whether Next is clickable. Get code validates the phone and opens
 * VerifyCodeDialog. When the dialog succeeds, its signFactor is kept and a 60 second countdown
 * locks the button. Next validates both inputs and posts the bind request with the cached phone,
 * code, signFactor and device ids. The response code picks login success, LoginHelper message
 * handling, a blocking dialog that closes the page, or a toast.
 */
package com.zalberex.fibp.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.widget.ClearEditText;
import com.zalberex.fibp.widget.PhoneClearEditText;

import app.api.ApiUrls;
import app.search.StringUtils2;
import app.log.Logger2;
import app.login.LoginHelper;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.page.model.PageInfo;
import app.page.model.PageSource;
import app.ui.dialog.DialogUtils;
import app.ui.dialog.MessageDialog;
import app.verify.VerifyCodeDialog;

import androidx.collection.ArrayMap;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 绑定手机号
 */
@Route(path = "/user/bind_phone")
public class LoginBindPhoneAvtivity extends CMUBaseActivity implements PageSource, View.OnClickListener {

    @BindView(R.id.auth_edit_bind_phone)
    public PhoneClearEditText etPhone;

    @BindView(R.id.cet_bind_phone_vercode)
    public ClearEditText etVerCode;

    @BindView(R.id.tv_bind_phone_get_vercode)
    public TextView tvGetVerCode;

    @BindView(R.id.tv_bind_phone_next)
    public TextView tvNext;


    /**
     * Created anew on each successful verification and cancelled in onDestroy, so ticks stop
     * touching the button once the activity is gone.
     */
    public CountDownButtonTimer countDownTimer;
    /**
     * Starts empty and is replaced only by VerifyCodeDialog's onSuccess; bindPhone sends whatever
     * value it holds at that moment.
     */
    public String signFactor = "";
    /**
     * Shared by updateNextButton and validateVerCode: a code such as "12345" has length 5, which
     * is below 6, so Next stays dimmed and pressing it shows the code-error toast.
     */
    public int minCodeLength = 6;
    /**
     * phoneNumber and verCode are caches of the widgets, refreshed by the watchers and validators;
     * bindPhone reads these fields, not the views.
     */
    public String phoneNumber;
    public String verCode;
    public String unionId;
    public String redirectPath;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideHeader(true);
        setContentView(R.layout.activity_login_bind_phone);
        // Must run before initListeners, which sets listeners on the fields that this call fills.
        ButterKnife.bind(this);
        initBaseTable(R.color.white);

        // Either extra may be absent, leaving the field null; unionId then goes into the request
        // map as null.
        unionId = getIntent().getStringExtra("unionid");
        redirectPath = getIntent().getStringExtra("path");

        initListeners();
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void finishActivity() {
        finish();
    }

    public final void initListeners() {
        tvGetVerCode.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        addTextWatchers();
    }


    /**
     * 更新按钮状态
     */
    public final void updateNextButton(String phone, String code) {
        // Dimmed and unclickable unless the phone is non-null, the phoneNumber field passes
        // isPhoneNumber, and the code has at least minCodeLength characters. Both watchers assign
        // that field just before calling, so it matches the phone argument.
        if (phone == null || !StringUtils2.isPhoneNumber(phoneNumber) || code == null || code.length() < minCodeLength) {
            tvNext.setTextColor(getResources().getColor(R.color.color_4DFFFFFF));
            tvNext.setClickable(false);
        } else {
            tvNext.setTextColor(getResources().getColor(R.color.white));
            tvNext.setClickable(true);
        }
    }

    /**
     * Neither PageInfo nor extras are supplied to PageSource callers; both methods return null.
     */
    @Override
    public PageInfo getPageInfo() {
        return null;
    }

    @Override
    public Map<String, Object> getExtras2() {
        return null;
    }


    /**
     * Also stores the current phone into phoneNumber as a side effect, which the verify dialog and
     * bindPhone depend on. An empty value is reported before an invalid one, each with a 3000
     * duration.
     */
    public final boolean validatePhone() {
        phoneNumber = etPhone.getPhoneNumber();
        if (StringUtils2.isEmpty(phoneNumber)) {
            showToast(getString(R.string.register_phone_hint), 3000);
            return false;
        } else if (!StringUtils2.isPhoneNumber(phoneNumber)) {
            showToast(getString(R.string.register_phonenum_error_toast), 3000);
            return false;
        }
        return true;
    }

    public final boolean validateVerCode() {
        // The phone is checked first, so a bad phone shows only the phone toast and the code is
        // never read.
        if (!validatePhone()) {
            return false;
        }
        verCode = etVerCode.getText().toString();
        if (StringUtils2.isEmpty(verCode)) {
            showToast(getString(R.string.register_message_code_hint), 3000);
            return false;
        } else if (verCode.length() < minCodeLength) {
            showToast(getString(R.string.register_code_error_toast), 3000);
            return false;
        }
        return true;
    }


    /**
     * Both watchers do the same thing, because enabling Next depends on both fields; an edit in
     * either one re-reads both and recomputes the button.
     */
    public final void addTextWatchers() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneNumber = etPhone.getPhoneNumber();
                verCode = etVerCode.getText().toString();
                updateNextButton(phoneNumber, verCode);
            }
        });

        etVerCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneNumber = etPhone.getPhoneNumber();
                verCode = etVerCode.getText().toString();
                updateNextButton(phoneNumber, verCode);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bind_phone_get_vercode:
                // Besides blocking a bad number, this refreshes phoneNumber, which is passed to
                // the dialog below.
                if (!validatePhone()) {
                    return;
                }

                // The dialog receives the validated phone and "03". On success it keeps the
                // returned signFactor and starts the countdown; on notice it shows the message in
                // a single-button dialog.
                VerifyCodeDialog verifyDialog = new VerifyCodeDialog(this, new VerifyCodeDialog.SimpleCallback() {
                    @Override
                    public void onSuccess(String signFactor, String unionId) {
                        LoginBindPhoneAvtivity.this.signFactor = signFactor;
                        // 60 * 1000 = 60000 ms in total with a 1000 ms tick, so the button counts
                        // down roughly a minute before it becomes clickable again.
                        countDownTimer = new CountDownButtonTimer(LoginBindPhoneAvtivity.this, 60 * 1000, 1000, tvGetVerCode);
                        countDownTimer.start();
                    }

                    @Override
                    public void onNotice(String msg) {
                        new MessageDialog.Builder2().setTitle("温馨提示").setMessage(msg).setSingleButton("确定").create(LoginBindPhoneAvtivity.this).show();

                    }
                }, phoneNumber, "03");
                // The dialog is shown first and then asked to request the code, so the request
                // runs while it is visible.
                verifyDialog.show();
                verifyDialog.requestVerifyCode();
                break;
            case R.id.tv_bind_phone_next:
                // Besides gating the request, this refreshes phoneNumber and verCode, which
                // bindPhone copies into the request.
                if (!validateVerCode()) {
                    return;
                }
                bindPhone();
                break;
            default:
                break;
        }
    }

    /**
     * 绑定手机号请求
     */
    public final void bindPhone() {
        // Every callback path below dismisses this dialog: onError, onException, and onSuccess as
        // its first step, before any parsing.
        Dialog loadingDialog = DialogUtils.createLoadingDialog(mContext);
        loadingDialog.show();

        ArrayMap<String, String> requestParams = new ArrayMap<>();
        requestParams.put("unionid", unionId);
        requestParams.put("mobileNo", phoneNumber);
        requestParams.put("otp", verCode);
        requestParams.put("signFactor", signFactor);
        requestParams.put("deviceId", StringUtils2.getDeviceId(this));
        // The OS type is sent as the fixed value "a", alongside the two device identifiers.
        requestParams.put("ostype", "a");
        requestParams.put("msgDeviceId", StringUtils2.getMsgDeviceId(this));

        ApiClient.getInstance().getService().post(ApiUrls.URL_BIND_PHONE, requestParams, new BaseApiCallback() {
            @Override
            public void onError(String urlPath, String requestMsg, String params) {
                super.onError(urlPath, requestMsg, params);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String jsonResponse) {
                loadingDialog.dismiss();
                Logger2.logDebug("verifyDynamicPassword->onResponse:" + response);
                try {
                    JSONObject object = new JSONObject(jsonResponse);
                    String result = object.optString("result");
                    JSONObject dataJson = object.optJSONObject("data");
                    // Only a top-level result of "000000" with a data object goes on to check
                    // data.code. Any other response shows the top-level msg.
                    if (TextUtils.equals("000000", result) && dataJson != null) {
                        String message = dataJson.optString("code");
                        // data.code 000717 or 000603 completes login with the redirect path and
                        // the intent's extras. 000719 goes to LoginHelper's message handler. Both
                        // set RESULT_OK. 000804 opens the blocking dialog, and any other code
                        // toasts data.msg.
                        if ("000717".equals(message) || "000603".equals(message)) {
                            LoginHelper.onLoginSuccess(LoginBindPhoneAvtivity.this, phoneNumber, dataJson, redirectPath, getIntent().getExtras());
                            setResult(Activity.RESULT_OK);
                        } else if ("000719".equals(message)) {
                            LoginHelper.handleLoginMessage(LoginBindPhoneAvtivity.this, phoneNumber, dataJson);
                            setResult(Activity.RESULT_OK);
                        } else if ("000804".equals(message)) {
                            showRegisteredElsewhereDialog(dataJson.optString("msg"));
                        } else {
                            message = dataJson.optString("msg");
                            showToast(message, 3000);
                        }
                    } else {
                        showToast(object.optString("msg"), 3000);

                    }
                } catch (Exception e) {
                    // A parse failure is only logged; the loading dialog is already gone, so the
                    // user sees nothing further.
                    Logger2.logInfo(e.toString());
                }
            }

            @Override
            public void onException(Throwable error, String content) {
                super.onException(error, content);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 手机号已被注册
     */
    public final void showRegisteredElsewhereDialog(String msg) {
        // An empty msg falls back to the built-in text. With cancel on touch-outside and back both
        // off, the only way out is the button, which finishes the activity.
        new MessageDialog.Builder2().setMessage(TextUtils.isEmpty(msg) ? "您当前手机号已在同学会注册，请使用同学会原手机号和密码登入星禾" : msg).setPrimaryButton("确定", () -> finishActivity()).setCancelOnTouchOutside(false).setCancelable2(false).create(this).show();

    }


    /**
     * An inner class holding the button it drives and a context for color lookups; each instance
     * runs one countdown.
     */
    public class CountDownButtonTimer extends CountDownTimer {

        public TextView button;
        public Context context;

        public CountDownButtonTimer(Context context, long millisInFuture, long countDownInterval, TextView button) {
            super(millisInFuture, countDownInterval);
            this.button = button;
            this.context = context;
        }

        @Override
        public void onFinish() {
            // On finish the button's text, color and clickability are restored so a new code can
            // be requested.
            button.setText("重新发送");
            button.setTextColor(context.getResources().getColor(R.color.color_5177FF));
            button.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is cleared again on every tick. The label shows whole seconds by
            // integer division: 45300 ms left gives "45s  重发".
            button.setClickable(false);
            button.setTextColor(context.getResources().getColor(R.color.color_5177FF));
            button.setText((millisUntilFinished / 1000) + "s  重发");
        }

    }

}
