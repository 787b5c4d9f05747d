/*
 * Runs when the user taps the button that exchange() attaches to its confirmation dialog. It
 * closes the dialog, marks an exchange as running on the activity and sends a tracking event with
 * the card extras. It then requests the exchange of the list item at the stored position.
 * ExchangeResponseCallback reads this listener's activity, params and position fields to update
 * the screen.
 */
package com.zalberex.fibp.integral.activity;

import android.view.View;

import com.zalberex.fibp.R;

import app.api.ApiUrls;
import app.search.StringUtils2;
import app.http.CmuHttpClient;
import app.http.RequestParams;
import app.stats.TalkingDataReporter;
import app.ui.MessageDialog;

import java.util.Map;

class ExchangeClickListener implements View.OnClickListener {

    public final IntegralHomeActivity activity;
    private final MessageDialog dialog;
    public final Map params;
    public final int position;
    private final boolean benefit;

    public ExchangeClickListener(IntegralHomeActivity activity, MessageDialog dialog, Map params, int position, boolean benefit) {
        this.activity = activity;
        this.dialog = dialog;
        this.params = params;
        this.position = position;
        this.benefit = benefit;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Set after dismiss() because the dialog's dismiss listener sets exchangeInProgress to
        // requestPending; setting it before the dismiss would be overwritten.
        activity.exchangeInProgress = true;
        //点击确认兑换
        TalkingDataReporter.collectWithMap(StringUtils2.getEventId(R.string.event_id_vipcard_exchange), "2051501",
                "积分-特权卡-兑换",
                "", params);
        RequestParams params = new RequestParams();
        params.addParam("ruleId", activity.exchangeList.get(position).getRuleId());
        // benefit picks the benefit-center endpoint; both endpoints get the same ruleId.
        String url = !this.benefit ? ApiUrls.exchangeUrl : ApiUrls.benefitExchangeUrl;
        CmuHttpClient.getWithParams(activity, url, params, new ExchangeResponseCallback(this, activity.getApiListener(), true));
    }
}
