package com.zalberex.fibp.own.activity;

import app.finance.ui.BankPickerDialog;

public class BankSelectListener implements BankPickerDialog.BankPickerListener {

    public final OwnUpdataBankActivity activity;

    public BankSelectListener(OwnUpdataBankActivity activity) {
        this.activity = activity;
    }

    /**
     * Receives a bank name. Codes are looked up in bankCodeMap by the exact name.
     */
    @Override
    public native void onBankSelected(String bankName);

}
