/*
 * Opens the bank picker from the bank row. While no bank names have arrived, it re-posts the bank
 * list request and asks the user to wait instead, so a tap after the reply opens the picker.
 */
package com.zalberex.fibp.own.activity;

import app.http.JsonParams;
import app.http.CmuHttpClient;
import app.finance.ui.BankPickerDialog;
import app.api.ApiUrls;
import android.view.View;

public class ClickHandler implements View.OnClickListener {

    public final OwnUpdataBankActivity activity;

    public ClickHandler(OwnUpdataBankActivity activity) {
        this.activity = activity;
    }

    /**
     * The bank row opens the list of banks (asked for again if it hasn't come yet).
     */
    @Override
    public void onClick(View v) {
        // bankNames is filled only by BankListCallback.
        if (activity.bankNames.isEmpty()) {
            CmuHttpClient.postJson(activity, ApiUrls.BANK_LIST, new JsonParams(), new BankListCallback(activity, activity.getApiListener()));
            activity.showToast("银行列表加载中，请稍后", 2000);
            return;
        }
        activity.bankSearchHelper = new BankPickerDialog(activity, activity.bankNames, new BankSelectListener(activity));
    }
}
