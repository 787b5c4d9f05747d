/*
 * Watches focus on the card number input. Gaining focus posts a scroll into view; losing it checks
 * the number with isValidCardNumber.
 */
package com.zalberex.fibp.own.activity;

import android.view.View;

public class FocusListener implements View.OnFocusChangeListener {

    public final OwnUpdataBankActivity activity;

    public FocusListener(OwnUpdataBankActivity activity) {
        this.activity = activity;
    }

    /**
     * Leaving the card number checks it: a wrong one shows the error tip for three seconds.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.handler.post(new FocusListenerTask(this));
            return;
        }
        String cardNo = activity.bankNameInput.getText().toString();
        // An empty field is never flagged. For example, "6222 0212" has 8 digits, fewer than 12,
        // so the tip shows.
        if (!cardNo.isEmpty() && !activity.isValidCardNumber(cardNo)) {
            activity.errorText.setText("银行卡号格式不正确");
            activity.errorText.setVisibility(View.VISIBLE);
            activity.handler.postDelayed(new DelayedTask(activity), 3000);
        }
    }
}
