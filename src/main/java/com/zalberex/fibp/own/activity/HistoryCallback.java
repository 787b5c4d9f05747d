/*
 * Delivers the login-history response to LoginHistoryActivity. On success it fills and redraws the
 * list; on an error or an exception it frees the loading flag and shows the empty view.
 */
package com.zalberex.fibp.own.activity;

import android.content.Context;
import android.view.View;

import app.net.ssl.BaseApiCallback;

import retrofit2.Call;
import retrofit2.Response;

public class HistoryCallback extends BaseApiCallback {
    private final LoginHistoryActivity activity;

    public HistoryCallback(LoginHistoryActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response, String body) {
        activity.showHistory(body);
        // showHistory fills the adapter's list in place, so the adapter must be told afterwards to
        // redraw.
        activity.adapter.notifyDataSetChanged();
        activity.refreshLayout.onPullUp(0);
    }

    @Override
    public void onError(String resultCode, String content, String errorMessage) {
        super.onError(resultCode, content, errorMessage);
        // Reset here because showHistory never runs on failure; without this, loadHistory would
        // ignore every later pull.
        activity.loading = false;
        activity.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onException(Throwable t, String errorMessage) {
        super.onException(t, errorMessage);
        activity.loading = false;
        activity.emptyView.setVisibility(View.VISIBLE);
    }
}
