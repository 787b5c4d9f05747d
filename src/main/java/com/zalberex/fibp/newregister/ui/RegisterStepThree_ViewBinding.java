/*
 * Connects RegisterStepThree's title, content, ID field and next button to views in its inflated
 * layout. Taps on the button reach onClickNextStep through a debouncing listener. unbind clears
 * the four fields and the button listener, and throws if called again.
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

public class RegisterStepThree_ViewBinding implements Unbinder {
    public RegisterStepThree target;

    public View nextStepView;

    public RegisterStepThree_ViewBinding(final RegisterStepThree target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_step_three_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_step_three_content, "field 'tvContent'", TextView.class);
        target.cet_verify_idcard_edit = Utils.findRequiredViewAsType(source, R.id.verify_idcard_edit, "field 'cet_verify_idcard_edit'", ClearEditText.class);
        // The next button is looked up once, cast into the field and kept in nextStepView so
        // unbind can remove its click listener.
        view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onClickNextStep'");
        target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", RadiusTextView.class);
        nextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNextStep();
            }
        });
    }

    @Override
    public void unbind() {
        RegisterStepThree target = this.target;
        // Clearing target first makes any later unbind fail fast here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.cet_verify_idcard_edit = null;
        target.tvNextStep = null;

        nextStepView.setOnClickListener(null);
        nextStepView = null;
    }
}
