/*
 * Confirmation dialog opened by submit. It shows the bank name above the space-free card number,
 * both read from the activity when the view is built, so they match what onClick just validated.
 * Cancel only dismisses; OK dismisses first and then sends exactly one request.
 */
package com.zalberex.fibp.own.activity;

import app.http.RequestParams;
import app.http.JsonParams;
import app.http.CmuHttpClient;
import app.api.ApiUrls;
import com.zalberex.fibp.R;
import android.widget.TextView;
import android.content.Context;
import android.view.View;

import app.ui.MessageDialog;

public class PickerDialog extends MessageDialog {

    public final OwnUpdataBankActivity activity;

    public PickerDialog(OwnUpdataBankActivity activity, Context context, int theme) {
        super(context, theme);
        this.activity = activity;
    }

    /**
     * Confirms the new card: bank and card number; confirm fetches a salt and SaltedUpdateCallback
     * sends the change (or, opened for no result, the plain change is sent).
     */
    @Override
    public View createContentView() {
        View content = View.inflate(getContext(), R.layout.dialog_bank_confirm, null);
        ((TextView) content.findViewById(R.id.tv_bank_confirm_info)).setText(activity.bankName + "\n" + activity.bankNo);
        content.findViewById(R.id.tv_bank_confirm_cancel).setOnClickListener(v -> dismiss());
        content.findViewById(R.id.tv_bank_confirm_ok).setOnClickListener(v -> {
            dismiss();
            if (activity.isFromResult) {
                // Salt route: RANDOM_SALT is posted with empty JSON params, and the update is only
                // built once the salt reply reaches SaltedUpdateCallback.
                CmuHttpClient.postJson(activity, ApiUrls.RANDOM_SALT, new JsonParams(), new SaltedUpdateCallback(activity, activity.getApiListener()));
            } else {
                // Plain route: fillRequestParams fills the form fields, which are sent with
                // postRaw, with no password among them, and UpdateBankSuccessCallback reads the
                // reply.
                RequestParams params = new RequestParams();
                activity.fillRequestParams(params);
                CmuHttpClient.postRaw(activity, ApiUrls.UPDATE_BANK, params, new UpdateBankSuccessCallback(activity, activity.getApiListener()));
            }
        });
        return content;
    }

}
