package com.zalberex.fibp.own.activity;

import app.verify.VerifyCodeDialog;

/**
 * Result handler for VerifyCodeDialog, on the change-phone and the change-bank-card screens. The
 * values received match the activity's otp and signFactor, which the change request sends as
 * "otp" and "signFactor"; then the SMS countdown starts. Cancelling does nothing, so the screen
 * stays as it was.
 */
public class VerifyCallback implements VerifyCodeDialog.DialogCallback
{
    public final OwnChangePhoneActivity activity;

    public final OwnUpdataBankActivity bankActivity;

    public VerifyCallback(OwnChangePhoneActivity a)
    { activity = a; bankActivity = null; }

    public VerifyCallback(OwnUpdataBankActivity activity) {
        this.activity = null;
        this.bankActivity = activity;
    }

    @Override
    public void onSuccess(String otpCode, String signFactor) {
        if (bankActivity != null) {
            bankActivity.otpCode = otpCode;
            bankActivity.signFactor = signFactor;
            bankActivity.startCountdown();
            return;
        }
        activity.otp = otpCode;
        activity.signFactor = signFactor;
        activity.countdownTimer = activity.new CodeCountdownTimer(activity, 60000, 1000, activity.countdownText);
        activity.countdownTimer.start();
    }

    @Override
    public void onCancel()
    {}
}
