/*
 * Asks for a six-character identity entry during registration and submits it with the token given
 * at creation. newInstance stores the token in the fragment arguments, and initView reads it back,
 * styles the hint and enables the next button only for exactly six trimmed characters. A tap sends
 * the token and entry to the presenter. The presenter answers through onSuccess with a status that
 * picks the host's next step or a confirm dialog, or through onError with a toast.
 */
package com.zalberex.fibp.newregister.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalberex.fibp.R;
import com.zalberex.fibp.widget.ClearEditText;
import com.zalberex.fibp.widget.RadiusTextView;

import app.account.presenter.IdNoStatusPresenter;
import app.account.view.StringTripleCallback;
import app.base.BaseFragment;
import app.search.StringUtils2;
import app.stats.TalkingDataReporter;
import app.ui.MessageDialog;

/**
 * @description  身份证认证
 */
@SuppressLint("ValidFragment")
public class RegisterStepThree extends BaseFragment<IdNoStatusPresenter> implements StringTripleCallback {

    @BindView(R.id.tv_step_three_title)
    public TextView tvTitle;
    @BindView(R.id.tv_step_three_content)
    public TextView tvContent;
    @BindView(R.id.verify_idcard_edit)
    public ClearEditText cet_verify_idcard_edit;
    @BindView(R.id.tv_next_step)
    public RadiusTextView tvNextStep;

    public RegisterActivity registerActivity;
    public String token;
    /**
     * Trimmed text of the ID field at the last tap. It is stored on the host as the real name when
     * the status is 00.
     */
    public String verifyCode;

    /**
     * Set between onRequestStart and onRequestEnd to drop repeat taps.
     */
    public boolean requesting;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register_step_three;
    }

    @Override
    public IdNoStatusPresenter createPresenter() {
        return new IdNoStatusPresenter(this);
    }

    @Override
    public void initListeners() {

    }

    /**
     * Build the fragment here. initView reads the token from the arguments, which would otherwise
     * be null.
     */
    public static RegisterStepThree newInstance(String string) {
        final Bundle args = new Bundle();
        args.putString("token", string);
        RegisterStepThree fragment = new RegisterStepThree();
        fragment.setArguments(args);
        return fragment;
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
        tvNextStep.setClickable(false);
        registerActivity = (RegisterActivity) getActivity();

        token = getArguments().getString("token");

        SpannableString spannableString = new SpannableString(getString(R.string.register_verify_id_hint));
        // Size 14 with dip set to true, applied over the full hint string.
        AbsoluteSizeSpan as = new AbsoluteSizeSpan(14, true);

        spannableString.setSpan(as, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        cet_verify_idcard_edit.setHint(new SpannedString(spannableString));
        cet_verify_idcard_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, " 12345 " trims to 5 characters and keeps the button dimmed, while
                // "12345X" enables it.
                if (s.toString().trim().length() == 6) {
                    tvNextStep.setTextColor(getResources().getColor(R.color.white));
                    tvNextStep.setClickable(true);
                } else {
                    tvNextStep.setTextColor(getResources().getColor(R.color.color_4DFFFFFF));
                    tvNextStep.setClickable(false);
                }
            }
        });
    }

    @OnClick(R.id.tv_next_step)
    public void onClickNextStep() {
        if (requesting)
            return;

        // The entry is saved before the request so onSuccess can use it when the status is 00.
        verifyCode = cet_verify_idcard_edit.getText().toString().trim();

        /** 注册-身份证验证  统计--用户点击【下一步】按钮的次数   **/
        presenter.checkIdentity(attachedContext,token, verifyCode);

        TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_no_resource_sub_node_action), "10205", "注册-身份证验证", "");
        TalkingDataReporter.trackPageEvent("P1045", "注册", "C1045_05", "注册-身份证验证", "CLICK");

        // Runs right after the request is sent, whatever its outcome.
        registerActivity.setSkipped(false);
    }

    @Override
    public void onSuccess(String statu, String msg, String captcha) {
        // Status 00 saves the entry as the real name and shows step 3. Status 01 shows step 4, and
        // status 03 asks for confirmation with the server message. Any other status does nothing.
        switch (statu) {
            case "00":
                registerActivity.setRealName(verifyCode);
                registerActivity.showStep(3, captcha);
                break;
            case "01":
                registerActivity.showStep(4, captcha);
                break;
            case "03":
                showConfirmDialog(msg);
                break;
        }
    }

    /**
     * 确认弹框
     */
    public final void showConfirmDialog(String dlgContent) {
        // The positive button is labelled cancel and only dismisses. The negative button confirms
        // and sends the host back to the first step.
        final MessageDialog dialog = new MessageDialog(getActivity(), 3);
        dialog.setContentText(dlgContent);
        dialog.setContentColor(R.color.color_85000000);

        dialog.setPositiveText("取消");
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setNegativeText("确定");
        dialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                getRegisterActivity(RegisterStepThree.this).popToFirstStep();
            }
        });
        dialog.show();
    }

    public static RegisterActivity getRegisterActivity(RegisterStepThree registerStepThree) {
        return registerStepThree.registerActivity;
    }

    @Override
    public void onError(String m) {
        Toast.makeText(getActivity(), m, Toast.LENGTH_SHORT).show();
    }
}
