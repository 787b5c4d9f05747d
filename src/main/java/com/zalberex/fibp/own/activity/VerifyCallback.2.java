package com.zalberex.fibp.own.activity;

import app.verify.VerifyCodeDialog;

public class VerifyCallback implements VerifyCodeDialog.DialogCallback {

    public final OwnUpdataBankActivity activity;

    public VerifyCallback(OwnUpdataBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onCancel();

    /**
     * Receives values matching the activity's otpCode and signFactor, which the update request
     * sends as "otp" and "signFactor".
     */
    @Override
    public native void onSuccess(String otpCode, String signFactor);
}
