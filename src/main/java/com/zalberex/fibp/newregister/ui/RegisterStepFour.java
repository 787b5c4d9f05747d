/*
 * Runs the registration step that checks a 10-character number. The next button is enabled only at
 * exactly 10 characters, and tapping it sends that number with the incoming token to
 * IdentityStatusPresenter. onSuccess receives a code: "00" moves to the password step, passing the
 * response body on as the token. "02" offers a dialog to skip the check with the current token,
 * and "03" shows an error dialog that can restart registration. showLoading and hideLoading
 * maintain the busy flag that blocks repeated requests.
 */
package com.zalberex.fibp.newregister.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalberex.fibp.R;
import com.zalberex.fibp.widget.ClearEditText;
import com.zalberex.fibp.widget.RadiusTextView;

import app.account.presenter.IdentityStatusPresenter;
import app.account.view.SimpleStringCallback;
import app.base.BaseFragment;
import app.search.StringUtils2;
import app.stats.TalkingDataReporter;
import app.ui.MessageDialog;

/**
 * 第四步工号验证
 */
@SuppressLint("ValidFragment")
public class RegisterStepFour extends BaseFragment<IdentityStatusPresenter> implements SimpleStringCallback {
    public String token;
    public RegisterActivity registerActivity;
    /**
     * True between showLoading and hideLoading; onClickNextStep ignores taps while it is set.
     */
    public boolean busy;
    @BindView(R.id.tv_step_three_title)
    public TextView tvTitle;
    @BindView(R.id.tv_step_three_content)
    public TextView tvContent;
    @BindView(R.id.verify_idcard_edit)
    public ClearEditText cet_verify_idcard_edit;
    @BindView(R.id.tv_next_step)
    public RadiusTextView tvNextStep;
    /**
     * Captured at click time, so onSuccess stores the value that was sent even if the field was
     * edited since.
     */
    public String idCard;

    /**
     * initView reads getArguments() without a null check, so instances must come from here.
     */
    public static RegisterStepFour newInstance(String token) {
        Bundle args = new Bundle();
        args.putString("token",token);
        RegisterStepFour fragment = new RegisterStepFour();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register_step_four;
    }

    @Override
    public void initListeners() {
    }

    @Override
    public IdentityStatusPresenter createPresenter() {
        return new IdentityStatusPresenter(this);
    }


    /**
     * The cancel-labelled button only closes the dialog; the confirm-labelled one also returns to
     * the first step.
     */
    private void showErrorDialog(String err) {
        final MessageDialog dialog=new MessageDialog(getActivity(), 3) {

            @Override
            public View createContentView() {

                return null;
            }


        };
        dialog. setContentText(err);
        dialog. setContentColor(R. color.color_85000000);
        dialog. setPositiveText("取消");
        dialog. setPositiveListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog. setNegativeText("确定");
        dialog. setNegativeListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                registerActivity.popToFirstStep();
            }
        });
        dialog.show();

    }

    /**
    工号为空，跳过工号验证 提示框
     */
    private void showJobNumDialog(final String token) {
        // The confirm-labelled button closes the dialog so the user can keep typing; the
        // skip-labelled one moves on without a number.
        final MessageDialog dialog=new MessageDialog(getActivity(), 0) {

            @Override
            public View createContentView() {

                return null;
            }


        };
        dialog. setContentText(getString(R.string.dlg_jobnum_content));
        dialog. setPositiveText("确定");
        dialog. setNegativeText("跳过");
        dialog. setNegativeListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Skipping reuses the token this step received, and setPhoneNo is never called.
                registerActivity.showStep(4, token);
            }
        });
        dialog. setPositiveListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void hideLoading() {
        this.busy = false;
    }


    @Override
    public void showLoading() {

        this.busy = true;
    }


    @Override
    public void initView(View rootView) {
        tvNextStep.setClickable(false);
        registerActivity = (RegisterActivity) this.getActivity();
        this.token=getArguments().getString("token");
        cet_verify_idcard_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly 10 characters after trimming; e.g. 9 or 11 keeps the button disabled.
                if (s.toString().trim().length() == 10) {
                    tvNextStep.setTextColor(getResources().getColor(R.color.white));
                    tvNextStep.setClickable(true);
                } else {
                    tvNextStep.setTextColor(getResources().getColor(R.color.color_4DFFFFFF));
                    tvNextStep.setClickable(false);
                }

            }
        });
    }

    @Override
    public void onSuccess(String code, String msg, String resBody) {

        // A Java switch on a null String throws a NullPointerException. Codes not listed do
        // nothing, leaving the user on this step.
        switch (code) {
            case "00":
                // The verified number is stored as the activity's phone number, which step five
                // sends through getPhoneNo().
                registerActivity.setPhoneNo(idCard);
                // The response body becomes the token for the next step.
                registerActivity.showStep(4, resBody);
                break;
            case "02":
                showJobNumDialog(token);
                break;
            case "03":
                showErrorDialog(msg);
        }

    }

    @OnClick(R.id.tv_next_step)
    public void onClickNextStep() {
        if (!busy) {

            idCard = cet_verify_idcard_edit.getText().toString().trim();
            // Sends the trimmed number and the incoming token.
            presenter.checkIdentityStatus(attachedContext,idCard,token);

            TalkingDataReporter. collectWithTitle(StringUtils2.getResString(R.string.event_id_no_resource_sub_node_action), "10206","注册-工号验证", "");
            TalkingDataReporter.trackPageEvent("P1045", "注册", "C1045_06", "注册-工号验证", "CLICK");
        }
    }


    @Override
    public void onError(String exception) {
        // Transport errors appear as a short toast.
        Toast.makeText(getActivity(), exception, Toast.LENGTH_SHORT).show();
    }

}
