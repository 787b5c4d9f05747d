/*
 * Collects a phone number on the first registration screen, checks it, and starts SMS
 * verification. A tap on next validates the number and the agreement checkbox, then asks the
 * presenter whether the number already has an account. The answer arrives in onSuccess, which
 * either offers a login dialog or stores the number on the host RegisterActivity and launches a
 * captcha. A passed captcha leads to checkPhoneRegistered, which posts the encrypted number and
 * moves the host to step 1 when the server returns code 00001. The requesting flag, toggled by the
 * presenter callbacks, blocks repeat taps while a presenter request runs.
 */
package com.zalberex.fibp.newregister.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalberex.fibp.R;
import com.zalberex.fibp.widget.PhoneClearEditText;
import com.zalberex.fibp.widget.RadiusTextView;

import app.account.presenter.VerifyCodePresenter;
import app.verify.LinkSpan;
import app.account.view.BoolStringCallback;
import app.api.ApiUrls;
import app.base.BaseFragment;
import app.cache.AesUtil;
import app.search.StringUtils2;
import app.captcha.CaptchaCallback;
import app.captcha.GeetestCaptcha;
import app.log.Logger2;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler;
import app.http.RequestParams;
import app.stats.TalkingDataReporter;
import app.ui.MessageDialog;
import app.router.navigation.Router2;

import org.json.JSONObject;

/**
 * @description input phone page
 */
@SuppressLint("ValidFragment")
public class RegisterStepOne extends BaseFragment<VerifyCodePresenter> implements BoolStringCallback {

    @BindView(R.id.register_phone_auth_edit)
    public PhoneClearEditText registerPhoneAuthEdit;
    @BindView(R.id.tv_next_step)
    public RadiusTextView tvNextStep;
    @BindView(R.id.cb_register_step_one_agreement)
    public CheckBox cbAgreement;
    @BindView(R.id.tv_register_step_one_agreement)
    public TextView tvAgreement;

    /**
     * Host activity, set in initView by casting getActivity(). The response handler and onSuccess
     * read it, so neither works before initView has run.
     */
    public RegisterActivity registerActivity;
    /**
     * Captcha helper created at the end of initView and cancelled in onDestroy.
     */
    public GeetestCaptcha smsSender;

    /**
     * True between onRequestStart and onRequestEnd; onNextStepClick returns early while it is set.
     */
    public boolean requesting;


    @Override
    public int getLayoutId() {
        return R.layout. fragment_register_step_one;
    }

    @Override
    public VerifyCodePresenter createPresenter() {
        return new VerifyCodePresenter(this);
    }

    @Override
    public void initListeners() {

    }


    /**
     * Keeps the next button's colour and clickability in step with the number: exactly 11
     * characters from getPhoneNumber enables it, and any other length dims it. A change that
     * leaves the field empty also reports a cancel event, once for each such change.
     */
    public final void addPhoneTextWatcher() {
        registerPhoneAuthEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneNo = registerPhoneAuthEdit.getPhoneNumber();
                if (phoneNo.length() == 11) {
                    tvNextStep.setTextColor(getResources().getColor(R.color.white));
                    tvNextStep.setClickable(true);
                } else {
                    tvNextStep.setTextColor(getResources().getColor(R.color.color_4DFFFFFF));
                    tvNextStep.setClickable(false);
                }

                if (phoneNo.length() == 0) {
                    TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_no_resource_sub_node_action), "1020102", "注册-输入手机号-取消", "");
                    TalkingDataReporter.trackPageEvent("P1045", "注册", "C1045_0102", "注册-输入手机号-取消", "CLICK");
                }
            }
        });
    }


    /**
     * Dialog to display when mobile phone has registered account
     */
    public final void showLoginDialog(final String phoneAuthStr, String contentStr) {
        // createContentView returns null, so the dialog shows only the text set below.
        final MessageDialog dialog = new MessageDialog(getActivity(), 0) {
            @Override
            public View createContentView() {
                return null;
            }
        };
        // An empty message from the caller falls back to the default registered-number text
        // resource.
        String dlgContentStr = contentStr;
        if (TextUtils.isEmpty(dlgContentStr))
            dlgContentStr=getString(R.string.dlg_register_content);

        dialog.setContentText(dlgContentStr);
        dialog.setNegativeText("立即登录");
        // The negative button is the login action. It dismisses, records two events, and opens the
        // login route with the number passed as phoneAuthStr.
        dialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_no_resource_sub_node_action), "1020101", "注册-输入手机号-立即登录", "");
                TalkingDataReporter.trackPageEvent("P1045", "注册", "C1045_0101", "注册-输入手机号-立即登录", "CLICK");
                Router2.getInstance().build("/user/login")
                        .withString("phoneAuthStr", phoneAuthStr)
                        .navigate(getDialogActivity(RegisterStepOne.this));
            }
        });

        // The positive button only closes the dialog.
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Posts the given parameters and handles the response code.
     */
    public void checkPhoneRegistered(final RequestParams requestParams) {
        // Posts to the SMS code endpoint with a handler built on the host's API listener. Only
        // onFailure and onData do any work.
        CmuHttpClient.postRaw(hostActivity, ApiUrls.SEND_SMS_CODE_URL, requestParams, new JsonResponseHandler(registerActivity.getApiListener()) {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(Throwable e, String errorMessage) {
                super.onFailure(e, errorMessage);
                Logger2.logDebug("GetAccountNoByEmpIdNoRequest onFailure:" + errorMessage);
            }

            @Override
            public void onData(JSONObject dataBlock) {
                // The base handler runs first, then the code string picks the outcome. Code 00001
                // hands the data string to the host as the captcha for step 1 and records the
                // captcha events. Codes 00007 to 00010 toast the server msg unchanged. Any other
                // code toasts msg, or a fixed failure text when msg is empty.
                super.onData(dataBlock);
                switch (dataBlock.optString("code")) {
                    case "00001":
                        String captcha = dataBlock.optString("data");
                        /** 注册-图形验证码埋点 **/
                        getRegisterActivity(RegisterStepOne.this).showStep(1, captcha);
                        TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_no_resource_sub_node_action), "10202", "注册-图形验证码", "");
                        TalkingDataReporter.trackPageEvent("P1045", "注册", "C1045_02", "注册-图形验证码", "CLICK");
                        break;
                    case "00007":
                    case "00008":
                    case "00009":
                    case "00010":
                        Toast.makeText(getToastActivity(RegisterStepOne.this), dataBlock.optString("msg"), Toast.LENGTH_SHORT).show();
                        break;

                    default:
                        String title = dataBlock.optString("msg");
                        if (StringUtils2.isEmpty(title))
                            title = "请求短信验证码失败";

                        Toast.makeText(getMsgActivity(RegisterStepOne.this), title, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }


    /**
     * These static accessors let the anonymous callbacks reach the fragment's host. The three
     * Activity getters all return the same hostActivity.
     */
    public static Activity getDialogActivity(RegisterStepOne registerStepOne) {
        return registerStepOne.hostActivity;
    }

    public static RegisterActivity getRegisterActivity(RegisterStepOne registerStepOne) {
        return registerStepOne.registerActivity;
    }

    public static Activity getToastActivity(RegisterStepOne registerStepOne) {
        return registerStepOne.hostActivity;
    }

    public static Activity getMsgActivity(RegisterStepOne registerStepOne) {
        return registerStepOne.hostActivity;
    }


    @Override
    public void onRequestEnd() {
        requesting = false;
    }

    @Override
    public void onRequestStart() {
        requesting = true;
    }

    @Override
    public void initView(View view) {
        // The watcher is added before the prefill below, so a stored 11-character number passes
        // through afterTextChanged and enables the button.
        addPhoneTextWatcher();
        // Throws ClassCastException if the host is not a RegisterActivity.
        registerActivity = (RegisterActivity) getActivity();
        tvNextStep.setClickable(false);
        if (!StringUtils2.isEmpty(registerActivity.getPhoneAuthStr())) {
            registerPhoneAuthEdit.setText(registerActivity.getPhoneAuthStr());
            // Puts the cursor at the end of the prefilled text.
            registerPhoneAuthEdit.setSelection(registerPhoneAuthEdit.getText().toString().length());
        }
        // Span offsets are counted by hand from this text. The lead-in is 6 characters and the
        // first bracketed title is 12, so the first link covers 6 to 18. The second title is 10
        // characters and covers 18 to 28. Changing any literal here means recounting both ranges.
        SpannableString spannableString = new SpannableString("已阅读并同意" + "《星河远航代理隐私政策》" + "《星河远航用户协议》");
        LinkSpan link1 = new LinkSpan("星河远航代理隐私政策", ApiUrls.PRIVACY_POLICY_URL, R.color.color_b48f55, getActivity());
        spannableString.setSpan(link1, 6, 18,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        LinkSpan link2 = new LinkSpan("星河远航用户协议", ApiUrls.USER_AGREEMENT_URL, R.color.color_b48f55, getActivity());

        spannableString.setSpan(link2, 18, 28,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvAgreement.setText(spannableString);
        // LinkMovementMethod is what lets the link spans react to taps.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        smsSender = new GeetestCaptcha(getActivity());
    }

    /**
     * isYes means the phone already has an account, so a login dialog is shown with message as its
     * message. Otherwise the phone is stored on the host and the captcha flow starts.
     */
    @Override
    public void onSuccess(boolean isYes, String message, String phoneAuth) {

        if (isYes) {
            showLoginDialog(phoneAuth, message);

        } else {
            // The number is stored on the host before the captcha starts.
            registerActivity.setPhoneAuthStr(phoneAuth);
            sendVerifyCode(phoneAuth);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any captcha still in progress; smsSender is set only by initView.
        smsSender.cancel();
    }

    public final void sendVerifyCode(String phoneAuth) {
        // Only the captcha's onSuccess continues the flow. onFail does nothing, so the user stays
        // on this screen.
        smsSender.startCaptcha(phoneAuth, "11", new CaptchaCallback() {
            @Override
            public void onSuccess(String challenge, String validate, String seccode, String value) {
                final RequestParams requestParams = new RequestParams();
                // The number is reread from the edit field with spaces removed rather than taken
                // from phoneAuth.
                String phoneNo = registerPhoneAuthEdit.getText().toString().replaceAll(" ","");

                // If encryption throws, the exception is logged and the request is still posted,
                // without a mobileNo parameter.
                try {
                    requestParams.addParam("mobileNo", AesUtil.encryptWithDefaultKey(phoneNo));
                } catch (Exception e) {
                    Logger2.logException(e);
                }
                requestParams.addParam("templateId", "03");

                checkPhoneRegistered(requestParams);
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public void onError(String m) {
        Logger2.logInfo("recruit/findStatusByMobile.shtml---onError", m);
    }

    @OnClick(R.id.tv_next_step)
    public void onNextStepClick() {
        // Ignores taps while a presenter request is running.
        if (requesting)
            return;

        // Spaces are stripped before validation. An empty or non-mobile result shows the format
        // error toast and stops.
        String phoneNo = registerPhoneAuthEdit.getText().toString().replaceAll(" ","");
        if (StringUtils2.isEmpty(phoneNo) || !StringUtils2.isMobileNo(phoneNo)) {
            Toast.makeText(getActivity(), getString(R.string.register_phonenum_error_toast), Toast.LENGTH_SHORT).show();
            return;
        }
        // The agreement checkbox must be ticked. Otherwise a two-second message is shown and
        // nothing is sent.
        if (!cbAgreement.isChecked()) {
            showMessage("请阅读并同意隐私政策和用户协议", 2000);
            return;
        }
        /** 注册-输入手机号-下一步 **/
        TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_no_resource_sub_node_action), "10201", "注册-输入手机号", "");
        TalkingDataReporter.trackPageEvent("P1045", "注册", "C1045_01", "注册-输入手机号", "CLICK");

        // The presenter was given this fragment in createPresenter. The registered or unregistered
        // answer is handled by onSuccess above.
        presenter.requestVerifyCode(attachedContext, phoneNo);
    }


}
