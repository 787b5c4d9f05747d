/*
 * Connects LoginActivity to its inflated layout: the constructor looks up each view by id under
 * the given root, stores it in the activity's fields and attaches click listeners that all call
 * loginActivity.onClickEvent with the clicked view. Views that get a listener are also kept in
 * this object's own fields so unbind can detach the listeners and drop every reference it set. The
 * constructor needs the layout already inflated under the root, and unbind may run only once.
 */
package com.zalberex.fibp.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;
import com.zalberex.fibp.widget.ClearEditText;
import com.zalberex.fibp.widget.PhoneClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; unbind treats a null value as a sign of a second
     * call.
     */
    public LoginActivity target;
    /**
     * These hold the clickable views so unbind can clear their listeners; the activity has no
     * field for four of them.
     */
    public View ivSetPwdHideView;
    public View loginBtnView;
    public View ivVerifyCodeView;
    public View ivLoginCloseView;
    public View ivLoginTypeWechatView;
    public View tvRegisterView;
    public View tvForgetPwdView;

    /**
     * Each required id must exist under the root; the first missing one aborts the constructor,
     * leaving the fields bound before it already set.
     */
    public LoginActivity_ViewBinding(LoginActivity loginActivity, View view) {
        this.target = loginActivity;
        // Throws IllegalStateException naming this description if no view with this id exists
        // under the root, so a missing id fails at binding time rather than later as a null field.
        View setPwdHideView = Utils.findRequiredView(view, R.id.iv_set_pwd_hide, "field 'ivShowPwd' and method 'onClickEvent'");
        // Found and cast in two steps because the same view both fills the field and receives a
        // listener; castView throws IllegalStateException if the view is not an ImageView.
        loginActivity.ivShowPwd =
                Utils.castView(
                        setPwdHideView,
                        R.id.iv_set_pwd_hide,
                        "field 'ivShowPwd'",
                        ImageView.class);
        this.ivSetPwdHideView = setPwdHideView;
        // The debouncing listener drops a second click arriving before its reset, posted to the
        // main thread on the first click, has run, so a double tap calls onClickEvent once.
        this.ivSetPwdHideView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        loginActivity.onClickEvent(view);
                    }
                });
        // Views with no listener are found and cast in one call and are not kept in this object.
        loginActivity.loginPhoneAuthEdit =
                Utils.findRequiredViewAsType(
                        view,
                        R.id.login_phone_auth_edit,
                        "field 'loginPhoneAuthEdit'",
                        PhoneClearEditText.class);
        loginActivity.loginPasswordAuthEdit =
                Utils.findRequiredViewAsType(
                        view,
                        R.id.login_password_auth_edit,
                        "field 'loginPasswordAuthEdit'",
                        ClearEditText.class);
        View loginButton = Utils.findRequiredView(
                view, R.id.login_btn, "field 'tvLogin' and method 'onClickEvent'");
        loginActivity.tvLogin =
                Utils.castView(
                        loginButton,
                        R.id.login_btn,
                        "field 'tvLogin'",
                        TextView.class);
        loginBtnView = loginButton;
        loginBtnView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        loginActivity.onClickEvent(view);
                    }
                });
        loginActivity.cbAgreement =
                Utils.findRequiredViewAsType(
                        view,
                        R.id.cb_login_agreement,
                        "field 'cbAgreement'",
                        CheckBox.class);
        loginActivity.tvAgreement =
                Utils.findRequiredViewAsType(
                        view,
                        R.id.tv_login_agreement,
                        "field 'tvAgreement'",
                        TextView.class);
        loginActivity.tvTitle =
                Utils.findRequiredViewAsType(
                        view,
                        R.id.tv_login_title,
                        "field 'tvTitle'",
                        TextView.class);
        loginActivity.rlVerifyCode =
                Utils.findRequiredViewAsType(
                        view,
                        R.id.rl_verify_code,
                        "field 'rlVerifyCode'",
                        RelativeLayout.class);
        // Same find, cast and listen sequence as the password toggle and login button.
        View verifyCodeView = Utils.findRequiredView(view, R.id.iv_verify_code, "field 'ivVerifyCode' and method 'onClickEvent'");
        loginActivity.ivVerifyCode =
                Utils.castView(
                        verifyCodeView,
                        R.id.iv_verify_code,
                        "field 'ivVerifyCode'",
                        ImageView.class);
        ivVerifyCodeView = verifyCodeView;
        ivVerifyCodeView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        loginActivity.onClickEvent(view);
                    }
                });
        loginActivity.verifyCodeEdit =
                Utils.findRequiredViewAsType(
                        view,
                        R.id.cet_verify_code,
                        "field 'verifyCodeEdit'",
                        ClearEditText.class);
        // From here on, views only get a listener: no activity field is set, so the description
        // names just the method.
        View findRequiredView = Utils.findRequiredView(view, R.id.iv_login_close, "method 'onClickEvent'");
        this.ivLoginCloseView = findRequiredView;
        findRequiredView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        // Every listener forwards to the same handler with the clicked view, so
                        // onClickEvent must tell the sources apart from that view.
                        loginActivity.onClickEvent(view);
                    }
                });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.iv_login_type_wechat, "method 'onClickEvent'");
        this.ivLoginTypeWechatView = findRequiredView2;
        findRequiredView2.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        loginActivity.onClickEvent(view);
                    }
                });
        View findRequiredView3 = Utils.findRequiredView(view, R.id.tv_register, "method 'onClickEvent'");
        this.tvRegisterView = findRequiredView3;
        findRequiredView3.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        loginActivity.onClickEvent(view);
                    }
                });
        View findRequiredView4 = Utils.findRequiredView(view, R.id.tv_forget_pwd, "method 'onClickEvent'");
        this.tvForgetPwdView = findRequiredView4;
        findRequiredView4.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        loginActivity.onClickEvent(view);
                    }
                });
    }

    @Override
    public void unbind() {
        // A second call finds target already null and throws instead of touching the fields.
        LoginActivity loginActivity = this.target;
        if (loginActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first so any later unbind fails fast, even while the activity fields are
            // still being reset.
            this.target = null;
            loginActivity.ivShowPwd = null;
            loginActivity.loginPhoneAuthEdit = null;
            loginActivity.loginPasswordAuthEdit = null;
            loginActivity.tvLogin = null;
            loginActivity.cbAgreement = null;
            loginActivity.tvAgreement = null;
            loginActivity.tvTitle = null;
            loginActivity.rlVerifyCode = null;
            loginActivity.ivVerifyCode = null;
            loginActivity.verifyCodeEdit = null;
            // Removing the listeners matters because each anonymous listener holds loginActivity;
            // nulling only the fields would leave the views referencing the activity.
            ivSetPwdHideView.setOnClickListener(null);
            ivSetPwdHideView = null;
            loginBtnView.setOnClickListener(null);
            loginBtnView = null;
            ivVerifyCodeView.setOnClickListener(null);
            ivVerifyCodeView = null;
            ivLoginCloseView.setOnClickListener(null);
            ivLoginCloseView = null;
            ivLoginTypeWechatView.setOnClickListener(null);
            ivLoginTypeWechatView = null;
            tvRegisterView.setOnClickListener(null);
            tvRegisterView = null;
            tvForgetPwdView.setOnClickListener(null);
            tvForgetPwdView = null;
        }
    }
}
