/*
 * Binds RegisterStepTwo's views and click handlers from an inflated layout and releases them in
 * unbind. The constructor looks up each required view by id and casts it to its field type. For
 * the three clickable views it also keeps the view, so that its listener can be cleared later.
 * unbind may run only once: it nulls the target's fields and detaches every listener.
 */
package com.zalberex.fibp.newregister.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;
import com.zalberex.fibp.widget.ClearEditText;
import com.zalberex.fibp.widget.PhoneTextView;
import com.zalberex.fibp.widget.RadiusTextView;

public class RegisterStepTwo_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target means the binding has already been released.
     */
    public RegisterStepTwo target;

    /**
     * These are kept only so unbind can remove the listeners; the rules view has no matching field
     * on the target.
     */
    public View resendView;
    public View nextStepView;
    public View rulesView;

    public RegisterStepTwo_ViewBinding(final RegisterStepTwo target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description when the id is missing from the layout, so
        // a layout without any of these ids breaks construction.
        view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tvResend' and method 'onSMSResend'");
        target.tvResend = Utils.castView(view, R.id.tv_resend, "field 'tvResend'", TextView.class);
        resendView = view;
        // The debouncing listener collapses rapid repeat taps into one, so a double tap does not
        // open two resend dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSMSResend();
            }
        });
        target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.ptv_register_number, "field 'phoneTextView'", PhoneTextView.class);
        target.smsVerifyCode = Utils.findRequiredViewAsType(source, R.id.register_sms_verify_code, "field 'smsVerifyCode'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onNextStepClick'");
        target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", RadiusTextView.class);
        nextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextStepClick();
            }
        });
        target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_register_agreement, "field 'cbAgreement'", CheckBox.class);
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_register_agreement, "field 'tvAgreement'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_register_rules, "method 'onRulesClick'");
        rulesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRulesClick();
            }
        });
    }

    @Override
    public void unbind() {
        RegisterStepTwo target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvResend = null;
        target.phoneTextView = null;
        target.smsVerifyCode = null;
        target.tvNextStep = null;
        target.cbAgreement = null;
        target.tvAgreement = null;

        // Removing the listeners stops the views from keeping the fragment reachable after
        // unbinding.
        resendView.setOnClickListener(null);
        resendView = null;
        nextStepView.setOnClickListener(null);
        nextStepView = null;
        rulesView.setOnClickListener(null);
        rulesView = null;
    }
}
