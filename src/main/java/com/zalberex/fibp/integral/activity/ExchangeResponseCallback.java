/*
 * Receives the result of one privilege-card exchange and updates the IntegralHomeActivity that
 * started it, reached through the ExchangeClickListener it was built with. onStart raises
 * requestPending, and onFinish clears both requestPending and exchangeInProgress so a new exchange
 * can start. A result of "000000" counts as success: totals are refetched, the success dialog
 * opens, the event is reported and the item's remaining count drops by one. Any other result, an
 * exception or an HTTP failure shows the same failure dialog and reports failure.
 */
package com.zalberex.fibp.integral.activity;

import app.cache.RequestCallback;
import app.http.JsonResponseHandler2;
import app.log.Logger2;

import org.apache.http.Header;
import org.json.JSONObject;

class ExchangeResponseCallback extends JsonResponseHandler2 {
    private final ExchangeClickListener clickListener;

    public ExchangeResponseCallback(ExchangeClickListener clickListener, RequestCallback callback, boolean async) {
        super(callback, async);
        this.clickListener = clickListener;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        clickListener.activity.exchangeInProgress = false;
        clickListener.activity.requestPending = false;
    }

    @Override
    public void onRestfulFailure(int statusCode, Header header, String responseBody) {
        super.onRestfulFailure(statusCode, header, responseBody);
        clickListener.activity.showExchangeFailure("兑换失败，请稍后再试", clickListener.params);
        clickListener.activity.reportExchange(false, clickListener.position);
    }

    @Override
    public void onStart() {
        super.onStart();
        // While this is true, the confirmation dialog's dismiss listener keeps exchangeInProgress
        // true.
        clickListener.activity.requestPending = true;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        Logger2.logDebug("onRestfulSuccess:" + response);
        try {
            if (response != null && "000000".equals(response.optString("result"))) {
                clickListener.activity.loadTotals(false);//更新积分总额
                clickListener.activity.showExchangeSuccess(clickListener.params);//显示兑换成功dialog
                clickListener.activity.reportExchange(true, clickListener.position);//上传埋点
                //剩余可兑换总数更新
                clickListener.activity.exchangeList.get(clickListener.position)
                        .setSurplusnum(clickListener.activity.exchangeList.get(clickListener.position)
                                .getSurplusnum() - 1);
                // Lowering the count locally and redrawing shows the new remaining count without
                // reloading the list; for example, a remaining count of 3 becomes 2.
                clickListener.activity.exchangeAdapter.notifyDataSetChanged();
            } else {
                clickListener.activity.showExchangeFailure("兑换失败，请稍后再试", clickListener.params);
                clickListener.activity.reportExchange(false, clickListener.position);
            }
        } catch (Exception e) {
            e.printStackTrace();
            clickListener.activity.showExchangeFailure("兑换失败，请稍后再试", clickListener.params);
            clickListener.activity.reportExchange(false, clickListener.position);
        }
    }
}
