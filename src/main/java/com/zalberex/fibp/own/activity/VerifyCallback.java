package com.zalberex.fibp.own.activity;

import app.verify.VerifyCodeDialog;

/**
 * Result handler for VerifyCodeDialog. Cancelling does nothing, so the screen stays as it was.
 */
public class VerifyCallback implements VerifyCodeDialog.DialogCallback
{
    public final OwnChangePhoneActivity activity;

    public VerifyCallback(OwnChangePhoneActivity a)
    { activity = a; }


    @Override
    public native void onSuccess(String uuid, String dialogCode);

    @Override
    public void onCancel()
    {}
}
