/*
 * Applies a bank chosen in the picker: the name goes into both bankName and selectedName, its code
 * is resolved by lookupBankCode (empty when unknown), the label shows it, and submit is
 * re-checked.
 */
package com.zalberex.fibp.own.activity;

import app.finance.ui.BankPickerDialog;

public class BankSelectListener implements BankPickerDialog.BankPickerListener {

    public final OwnUpdataBankActivity activity;

    public BankSelectListener(OwnUpdataBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBankPicked(String bankName) {
        activity.bankName = bankName;
        activity.selectedName = bankName;
        activity.bankCode = activity.lookupBankCode(bankName);
        activity.tipText1.setText(activity.formatBankName(bankName));
        activity.submitButton.setEnabled(activity.isInputValid());
    }

}
