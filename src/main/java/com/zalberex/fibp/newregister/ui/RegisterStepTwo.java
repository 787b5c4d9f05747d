/*
 * Second registration step: the user enters a six-digit SMS code, accepts the user agreement and
 * submits it through FormSubmitPresenter. initView takes the phone string and the first sign
 * factor from the host RegisterActivity, and starts a 60-second resend countdown when that sign
 * factor is non-empty. A resend goes through VerifyCodeDialog, whose success replaces signFactor
 * and restarts the same countdown. The presenter reports back through the BoolStringListener
 * methods: onLoadingStart and onFinish2 bracket a request, and a successful result moves the
 * activity to step 4 with the returned data.
 */
package com.zalberex.fibp.newregister.ui;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalberex.fibp.R;
import com.zalberex.fibp.own.activity.bean.WebViewBean;
import com.zalberex.fibp.widget.ClearEditText;
import com.zalberex.fibp.widget.PhoneTextView;
import com.zalberex.fibp.widget.RadiusTextView;

import app.account.presenter.FormSubmitPresenter;
import app.verify.LinkSpan;
import app.verify.VerifyCodeDialog;
import app.account.view.BoolStringListener;
import app.api.ApiUrls;
import app.base.BaseFragment;
import app.search.StringUtils2;
import app.http.RequestParams;
import app.stats.TalkingDataReporter;
import app.ui.MessageDialog;
import app.router.navigation.Router2;

/**
 * The only host is RegisterActivity: initView and sendVerifyCode cast getActivity() to it, so any
 * other host activity throws ClassCastException.
 */
@SuppressLint("ValidFragment")
public class RegisterStepTwo extends BaseFragment<FormSubmitPresenter> implements BoolStringListener {


    @BindView(R.id.tv_resend)
    public TextView tvResend;
    @BindView(R.id.ptv_register_number)
    public PhoneTextView phoneTextView;
    @BindView(R.id.register_sms_verify_code)
    public ClearEditText smsVerifyCode;
    @BindView(R.id.tv_next_step)
    public RadiusTextView tvNextStep;
    @BindView(R.id.cb_register_agreement)
    public CheckBox cbAgreement;
    @BindView(R.id.tv_register_agreement)
    public TextView tvAgreement;
    /**
     * Built once in initView and reused; start() from initView or from a resend success restarts
     * the same 60-second window, and onDetach cancels it.
     */
    public CountDownTimer countDownTimer;

    /**
     * Sent with the OTP on submit; seeded from getStepTwoParam and replaced by the sign from each
     * successful resend.
     */
    public String signFactor;
    public RegisterActivity registerActivity;
    /**
     * True between onLoadingStart and onFinish2; onNextStepClick ignores taps while it is set, so
     * the same code is not submitted twice.
     */
    public boolean loading;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register_step_two;
    }

    @Override
    public void initView(View view) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Next starts disabled, and only the text watcher below or a new code entry makes it
        // clickable.
        tvNextStep.setClickable(false);
        registerActivity = (RegisterActivity) getActivity();
        smsVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enabled only at exactly six characters after trimming, e.g. " 123456 " enables
                // it while "12345" or "1234567" disable it again.
                if (s.toString().trim().length() == 6) {
                    //设置可用
                    tvNextStep.setTextColor(getResources().getColor(R.color.white));
                    tvNextStep.setClickable(true);
                } else {
                    tvNextStep.setTextColor(getResources().getColor(R.color.color_4DFFFFFF));
                    tvNextStep.setClickable(false);
                }
            }
        });
        phoneTextView.setText(registerActivity.getPhoneAuthStr(),
                TextView.BufferType.SPANNABLE);
        // Counts down 60 s in 1 s ticks; onTick shows whole seconds left, e.g. 42700 ms gives 42,
        // and keeps resend unclickable until onFinish restores colour and clickability.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvResend.setText(String.format(getResources().
                        getString(R.string.register_verify_code_resend_wait), millisUntilFinished / 1000));
                tvResend.setTextColor(getResources().getColor(R.color.color_45000000));
                tvResend.setClickable(false);
            }

            @Override
            public void onFinish() {
                tvResend.setText("重新发送");
                tvResend.setTextColor(getResources().getColor(R.color.color_FFFF721F));
                tvResend.setClickable(true);
            }
        };
        SpannableString spS = new SpannableString("我已阅读并同意《用户注册和使用协议》");
        LinkSpan span = new LinkSpan("用户注册和使用协议", ApiUrls.USER_AGREEMENT_URL, getActivity());
        // In the 18-character text, indices 7 to 18 cover 《 through 》, so the brackets are part of
        // the tappable link; changing the text means changing these offsets.
        spS.setSpan(span, 7, 18, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the tap flash, and LinkMovementMethod is what lets the
        // LinkSpan receive clicks.
        tvAgreement.setHighlightColor(ContextCompat.getColor(getActivity(), R.color.trans));
        tvAgreement.setText(spS);
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        signFactor = registerActivity.getStepTwoParam();
        // The countdown runs on entry only when the activity already supplied a sign factor.
        if (!StringUtils2.isEmpty(signFactor)) {
            countDownTimer.start();
        }
        // The agreement box is unchecked each time initView runs, so the user must tick it again.
        cbAgreement.setChecked(false);
    }

    @Override
    public FormSubmitPresenter createPresenter() {
        return new FormSubmitPresenter(this);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (countDownTimer != null) {
            // Cancelling stops pending ticks from reading resources and updating views after the
            // fragment has left its activity.
            countDownTimer.cancel();
        }
    }

    @Override
    public void onFinish2() {
        loading = false;
    }

    @Override
    public void onLoadingStart() {
        loading = true;
    }

    @Override
    public void onSuccess(boolean isSuccess, String msg, String data) {
        // On failure Next is greyed and disabled; it becomes clickable again only when the code
        // text changes and is six characters long.
        if (isSuccess) {
            registerActivity.showStep(4, data);
        } else {
            tvNextStep.setTextColor(getResources().getColor(R.color.color_4DFFFFFF));
            tvNextStep.setClickable(false);
            showMessageDialog(msg);
        }
    }

    public final void showMessageDialog(String msg) {
        // Only the negative button is shown, and it just dismisses the dialog.
        MessageDialog dialog = new MessageDialog(getActivity(), 3);
        dialog.setContentText(msg);
        dialog.setContentColor(R.color.color_85000000);
        dialog.setNegativeText("确定");
        dialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveVisible(false);
        dialog.show();

    }

    @OnClick(R.id.tv_resend)
    public void onSMSResend() {
        sendVerifyCode();
    }

    public final void sendVerifyCode() {
        // The dialog requests a new code for the activity's phone string; signFactor and the
        // countdown change only on success, and a cancel leaves both as they were.
        VerifyCodeDialog verifyCodeDialog = new VerifyCodeDialog((RegisterActivity) getActivity(), new VerifyCodeDialog.DialogCallback() {
            @Override
            public void onSuccess(String sign, String successMessage) {
                signFactor = sign;
                // The toast appears only when the dialog returns a non-empty message.
                if (!TextUtils.isEmpty(successMessage)) Toast.makeText(hostActivity, successMessage, Toast.LENGTH_SHORT).show();
                countDownTimer.start();
            }

            @Override
            public void onCancel() {

            }
        }, ((RegisterActivity) getActivity()).getPhoneAuthStr(), "03");
        verifyCodeDialog.show();
        verifyCodeDialog.requestVerifyCode();
    }

    @OnClick(R.id.tv_next_step)
    public void onNextStepClick() {
        // An in-flight request is checked first, then the agreement box; only when both pass is
        // the request sent.
        if (loading) return;
        if (!cbAgreement.isChecked()) {
            showMessage("请确定阅读并同意用户协议", 2000);
            return;
        }
        String smsCode = smsVerifyCode.getText().toString().trim();
        RequestParams requestParams = new RequestParams();
        requestParams.addParam("signFactor", signFactor);
        requestParams.addParam("otp", smsCode);
        requestParams.addParam("mobileNo", registerActivity.getPhoneAuthStr());
        presenter.submitForm(hostActivity, requestParams);
        // The analytics events are recorded right after the request is dispatched, whatever its
        // outcome.
        TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action),
                "10204",
                "注册-短信验证码",
                "");
        TalkingDataReporter.trackPageEvent(
                "P1045",
                "注册",
                "C1045_04",
                "注册-短信验证码",
                "CLICK"
        );
    }

    @OnClick(R.id.tv_register_rules)
    public void onRulesClick(){
        // Opens the conduct rules in the web view page at router path /own/question, passing the
        // bean under the key "WebViewBean".
        WebViewBean bean = new WebViewBean();
        bean.setWebViewType(2);
        bean.setTitleName("示例公司守则");
        bean.setUrl(ApiUrls.CONDUCT_RULES_URL);
        Router2.getInstance().build("/own/question").withSerializable("WebViewBean", bean).navigate(hostActivity);
    }


}
