/*
 * Wires RegisterStepFive to its layout. The constructor looks up the four views the fragment
 * annotates and fails fast if any is missing or of the wrong type. It also installs click
 * listeners that call setPwdHide and onClickNextStep. unbind undoes this exactly once, clearing
 * the fragment's view fields and both listeners.
 */
package com.zalberex.fibp.newregister.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;
import com.zalberex.fibp.widget.ClearEditText;
import com.zalberex.fibp.widget.RadiusTextView;

public class RegisterStepFive_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null to mark the bindings as cleared.
     */
    public RegisterStepFive target;

    /**
     * Kept so unbind can detach the listeners.
     */
    public View viewSetPwdHide;
    public View viewNextStep;

    public RegisterStepFive_ViewBinding(final RegisterStepFive target, View source) {
        this.target = target;

        View view;
        // The findRequired helpers throw with the quoted field description when the id is absent
        // from the layout.
        target.cetSetPwd = Utils.findRequiredViewAsType(source, R.id.cet_register_set_password, "field 'cetSetPwd'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.iv_set_pwd_hide, "field 'ivSetPwdHide' and method 'setPwdHide'");
        target.ivSetPwdHide = Utils.castView(view, R.id.iv_set_pwd_hide, "field 'ivSetPwdHide'", ImageView.class);
        viewSetPwdHide = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // posted through, so a quick double tap runs setPwdHide once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setPwdHide();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onClickNextStep'");
        target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", RadiusTextView.class);
        viewNextStep = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNextStep();
            }
        });
        target.tvPwdInvalid = Utils.findRequiredViewAsType(source, R.id.tv_password_invalid, "field 'tvPwdInvalid'", TextView.class);
    }

    @Override
    public void unbind() {
        RegisterStepFive target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.cetSetPwd = null;
        target.ivSetPwdHide = null;
        target.tvNextStep = null;
        target.tvPwdInvalid = null;

        // Removing the listeners drops the anonymous classes' hold on the fragment.
        viewSetPwdHide.setOnClickListener(null);
        viewSetPwdHide = null;
        viewNextStep.setOnClickListener(null);
        viewNextStep = null;
    }
}
