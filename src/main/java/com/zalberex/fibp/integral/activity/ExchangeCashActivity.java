/*
 * Lets the user exchange points for a whole-number cash amount, capped by the "money" extra the
 * screen is started with. A text watcher keeps the amount field within that cap. The exchange
 * button opens a confirmation dialog whose listener calls requestExchange. That method locks the
 * field, posts the amount and its point cost, and the callbacks unlock it, report the outcome
 * through sendExchangeTrack and TalkingData, and on success return the amount to the caller.
 * dispatchTouchEvent hides the soft keyboard when a touch lands outside the focused ClearEditText.
 */
package com.zalberex.fibp.integral.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.base.CMUBaseApplication;
import com.zalberex.fibp.widget.ClearEditText;

import app.cache.DismissListener;
import app.search.StringUtils2;
import app.api.ApiUrls;
import app.event.EventSender;
import app.http.CmuHttpClient;
import app.http.JsonParams;
import app.http.JsonResponseHandler2;
import app.util2.DateUtils;
import app.log.Logger2;
import app.stats.TalkingDataReporter;
import app.ui.MessageDialog;
import app.util.NetworkUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换积分
 */
@Route(path = "/user/operative/score/exchange")
public class ExchangeCashActivity extends CMUBaseActivity implements View.OnClickListener {

    /**
     * Upper limit for the typed amount, parsed from the "money" extra. It is 0 when the extra is
     * empty, so the watcher then rejects any non-zero entry.
     */
    public double maxAmount;
    /**
     * Field text before the latest edit, recorded only while it was empty or within maxAmount.
     * onTextChanged puts it back when an edit goes over the cap.
     */
    public String lastValidInput;

    public TextView moneyText;
    public TextView totalPointsText;
    public EditText moneyInput;
    public Button exchangeButton;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the initial press is checked, so moving or lifting the finger does not hide the
        // keyboard again. super is called in every case so the touch still reaches the views.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getCurrentFocus();
            if (isTouchOutsideView(currentFocus, event)) {
                hideKeyboard(currentFocus.getWindowToken());
            }
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * A null token, when no view has focus, is ignored.
     */
    public final void hideKeyboard(IBinder binder) {
        if (binder != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Compares the touch point with the focused view's bounds from getLocationInWindow. Returns
     * false when nothing is focused or the focus is not a ClearEditText, so other fields keep
     * their keyboard. The edges are exclusive: a touch exactly on the border counts as outside.
     */
    public final boolean isTouchOutsideView(View currentFocus, MotionEvent event) {
        if (currentFocus != null && (currentFocus instanceof ClearEditText)) {
            int[] location = {0, 0};
            currentFocus.getLocationInWindow(location);
            int left = location[0], top = location[1];
            int bottom = top + currentFocus.getHeight(), right = left + currentFocus.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_exchange_cash:
                // Requires a non-blank amount greater than zero. "0", which the watcher allows,
                // falls through to the prompt toast.
                if (moneyInput.getText().toString().trim().length() > 0 &&
                        Integer.valueOf(moneyInput.getText().toString().trim()) > 0) {
                    MessageDialog messageDialog = new MessageDialog(this, 1) {
                        @Override
                        public View createContentView() {
                            return null;
                        }
                    };
                    messageDialog.setContentText("是否确定兑换");
                    // The exchange starts from the listener registered as the dialog's negative
                    // one, after the click is logged with the typed amount.
                    messageDialog.setNegativeListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TalkingDataReporter.collectWithTitle(
                                    StringUtils2.getResString(R.string.event_id_no_resource_sub_node_action),
                                    "2050201", "积分-积分兑换现金-确定兑换", moneyInput.getText().toString().trim());
                            TalkingDataReporter.trackPageEvent("P1039",
                                    "积分", "C1039_0501", "积分-超值兑换-确认兑换", "CLICK");
                            requestExchange();
                        }
                    });
                    messageDialog.show();
                } else {
                    showToast("请输入兑换金额", 2000);
                }

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_cash);

        setTitleTxt("积分兑换");

        moneyText = (TextView) findViewById(R.id.tv_exchange_cash_money);
        totalPointsText = (TextView) findViewById(R.id.tv_exchange_cash_totalPoints);
        exchangeButton = (Button) findViewById(R.id.btn_exchange_cash);
        moneyInput = (EditText) findViewById(R.id.cet_exchange_cash_money);

        exchangeButton.setOnClickListener(this);

        addListenLoadingView(exchangeButton);

        // An empty or missing extra falls back to "0"; otherwise the text must parse as a double,
        // so "25" gives 25.0.
        maxAmount = Double.valueOf(StringUtils2.isEmpty(getIntent().getStringExtra("money")) ? "0" : getIntent().getStringExtra("money"));

        moneyText.setText("￥" + getIntent().getStringExtra("money"));
        totalPointsText.setText("（" + getIntent().getStringExtra("totalPoints") + "积分）");

        addListenLoadingView(exchangeButton);

        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Saves the current text only if it is within the cap. When onTextChanged reverts
                // an over-cap edit with setText, this runs again on the over-cap text and skips
                // it, so the older value survives. Example with maxAmount 12: "1" is saved, typing
                // "5" gives "15", which is reverted to "1".
                if (s.toString().length() == 0 || Integer.valueOf(s.toString()) <= maxAmount) {
                    lastValidInput = s.toString().trim();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0) {
                    // A leading zero followed by more digits collapses to "0": typing "5" after
                    // "0" gives "05", which becomes "0" with the cursor after it.
                    if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                        moneyInput.setText("0");
                        moneyInput.setSelection(1);
                    } else if (Integer.valueOf(s.toString()) > maxAmount) {
                        moneyInput.setText(lastValidInput);
                        moneyInput.setSelection(lastValidInput.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);

        finish();
    }

    //转换请求
    public final void requestExchange() {
        // Locks the field while the request is in flight. Each callback re-reads this text to
        // compute points and the result, so it must not change until they run.
        moneyInput.setFocusable(false);
        moneyInput.setFocusableInTouchMode(false);

        JsonParams params = new JsonParams();
        params.addParam("exchangeTime", DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        params.addParam("money", moneyInput.getText().toString().trim());
        // Each unit of money costs 500 points, so an amount of 3 is sent as "1500".
        params.addParam("points", "" + 500 * Integer.valueOf(moneyInput.getText().toString().trim()));
        params.addParam("deviceId", StringUtils2.getDeviceId(this));
        // The callbacks for an answer, an error status and no network all make the field
        // focusable again; the plain-string success path (no network) is treated as a failed
        // exchange.
        CmuHttpClient.postJsonWithCallback(this, ApiUrls.POINTS_EXCHANGE_URL, params, new JsonResponseHandler2(getApiListener(), true) {
            @Override
            public void onSuccess(int statusCode, Header headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);

                sendExchangeTrack(false, 500 * Integer.valueOf(moneyInput.getText().toString().trim()));
                TalkingDataReporter.collectWithTitle(
                        StringUtils2.getResString(R.string.event_id_no_resource_sub_node_action),
                        "2051503", "积分-积分兑换现金-兑换失败", "");

                moneyInput.setFocusableInTouchMode(true);
                moneyInput.setFocusable(true);
                moneyInput.requestFocus();
            }

            @Override
            public void onRestfulFailure(int statusCode, Header header, String responseBody) {
                super.onRestfulFailure(statusCode, header, responseBody);

                moneyInput.setFocusableInTouchMode(true);
                moneyInput.setFocusable(true);
                moneyInput.requestFocus();
            }

            @Override
            public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onJsonSuccess(statusCode, headers, response);

                moneyInput.setFocusableInTouchMode(true);
                moneyInput.setFocusable(true);
                moneyInput.requestFocus();

                // Only resultCode "200" counts as success. Any other code is tracked as a failure
                // and shows the server's returnMessage.
                if ("200".equals(response.optString("resultCode"))) {
                    sendExchangeTrack(true, 500 * Integer.valueOf(moneyInput.getText().toString().trim()));
                    TalkingDataReporter.collectWithTitle(
                            StringUtils2.getResString(R.string.event_id_no_resource_sub_node_action),
                            "2051502", "积分-积分兑换现金-兑换成功", "");

                    // The result is set only after the toast is dismissed; the caller receives the
                    // amount as an Integer under "money" with RESULT_OK.
                    showToast("兑换成功", 1, new DismissListener() {
                        @Override
                        public void onDismiss() {
                            Intent intent = new Intent();
                            intent.putExtra("money", Integer.valueOf(moneyInput.getText().toString().trim()));
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                } else {
                    sendExchangeTrack(false, 500 * Integer.valueOf(moneyInput.getText().toString().trim()));
                    TalkingDataReporter.collectWithTitle(
                            StringUtils2.getResString(R.string.event_id_no_resource_sub_node_action),
                            "2051503", "积分-积分兑换现金-兑换失败", "");

                    showToast(response.optString("returnMessage"), 1);
                }
            }
        });
    }

    /**
     * Posts one tracking event per exchange attempt. integral is the point cost, and txResult is
     * "0" on success and "1" otherwise. A JSONException while building the object is logged and
     * nothing is sent.
     */
    public final void sendExchangeTrack(boolean isSuccess, int integral) {
        try {
            JSONObject object = new JSONObject();
            object.put("account_login", CMUApplication.getInstance().getUserInfo().getUserId());
            object.put("account_mobile", CMUApplication.getInstance().getUserInfo().getMobileNo());
            object.put("second_scene_no", "0802");
            object.put("transation_points", String.valueOf(integral));
            object.put("txResult", isSuccess ? "0" : "1");
            object.put("ip_address", NetworkUtils.getLocalIpAddress());

            EventSender.send(CMUBaseApplication.getAppContext(), ApiUrls.EVENT_TRACK_URL, object.toString());
        } catch (JSONException e) {
            Logger2.logFatal(e.getMessage());
            e.printStackTrace();
        }
    }
}
