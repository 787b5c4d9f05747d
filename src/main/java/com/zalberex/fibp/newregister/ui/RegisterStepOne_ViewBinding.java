/*
 * Connects RegisterStepOne's fields to views in its inflated layout and routes taps on the next
 * button to onNextStepClick through a debouncing listener. The constructor fills all four fields
 * and keeps the button view; unbind clears them and the listener, and can run only once per
 * binding.
 */
package com.zalberex.fibp.newregister.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;
import com.zalberex.fibp.widget.PhoneClearEditText;
import com.zalberex.fibp.widget.RadiusTextView;

public class RegisterStepOne_ViewBinding implements Unbinder {
    public RegisterStepOne target;

    public View nextStepView;

    public RegisterStepOne_ViewBinding(final RegisterStepOne target, View source) {
        this.target = target;

        View view;
        target.registerPhoneAuthEdit = Utils.findRequiredViewAsType(source, R.id.register_phone_auth_edit, "field 'registerPhoneAuthEdit'", PhoneClearEditText.class);
        // The next button is looked up once and serves both as the field value and as the click
        // source. It is kept in nextStepView so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onNextStepClick'");
        target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", RadiusTextView.class);
        nextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextStepClick();
            }
        });
        target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_register_step_one_agreement, "field 'cbAgreement'", CheckBox.class);
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_register_step_one_agreement, "field 'tvAgreement'", TextView.class);
    }

    @Override
    public void unbind() {
        RegisterStepOne target = this.target;
        // A second unbind throws, because target was already cleared to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.registerPhoneAuthEdit = null;
        target.tvNextStep = null;
        target.cbAgreement = null;
        target.tvAgreement = null;

        nextStepView.setOnClickListener(null);
        nextStepView = null;
    }
}
