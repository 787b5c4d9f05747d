/*
 * Wires RegisterStepFour to its layout. The constructor looks up the four annotated views and
 * fails fast if any is missing or of the wrong type. It attaches a click listener that calls
 * onClickNextStep. unbind undoes this exactly once, clearing the fragment's view fields and the
 * listener.
 */
package com.zalberex.fibp.newregister.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;
import com.zalberex.fibp.widget.ClearEditText;
import com.zalberex.fibp.widget.RadiusTextView;

public class RegisterStepFour_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null to mark the bindings as cleared.
     */
    public RegisterStepFour target;

    /**
     * Kept so unbind can detach the click listener.
     */
    public View viewNextStep;

    public RegisterStepFour_ViewBinding(final RegisterStepFour target, View source) {
        this.target = target;

        View view;
        // The findRequired helpers throw with the quoted field description when the id is absent.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_step_three_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_step_three_content, "field 'tvContent'", TextView.class);
        target.cet_verify_idcard_edit = Utils.findRequiredViewAsType(source, R.id.verify_idcard_edit, "field 'cet_verify_idcard_edit'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onClickNextStep'");
        target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", RadiusTextView.class);
        viewNextStep = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // posted through, so a quick double tap submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNextStep();
            }
        });
    }

    @Override
    public void unbind() {
        RegisterStepFour target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.cet_verify_idcard_edit = null;
        target.tvNextStep = null;

        viewNextStep.setOnClickListener(null);
        viewNextStep = null;
    }
}
