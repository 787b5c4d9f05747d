package com.zalberex.fibp.own.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.widget.ClearEditText;

import app.finance.ui.BankPickerDialog;
import app.http.RequestParams;
import app.ui.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Reached through the router path "/account/change_bank". The update callbacks read bankName,
 * bankNo and bankCodeMap from this screen.
 */
@Route(path = "/account/change_bank")
public class OwnUpdataBankActivity extends CMUBaseActivity implements View.OnClickListener {

    public double fee;
    public String bankAccountName;
    /**
     * Only the salted update flow writes this, after a successful change.
     */
    public String bankCode;
    public String bankBranch;
    public TextView errorText;
    public ClearEditText nameInput;
    public ClearEditText bankNameInput;
    public ClearEditText passwordInput;
    public LinearLayout pickerLayout;
    public LinearLayout bankNameLayout;
    public LinearLayout submitLayout;
    public RelativeLayout bankLayout;
    public Button submitButton;
    public String otpCode;
    public String tag = OwnUpdataBankActivity.class.getSimpleName();
    public TextView tipText4;
    public ScrollView scrollView;
    public TextView tipText1;
    public TextView tipText2;
    public TextView tipText3;
    public String signFactor = "";
    public String phoneNumber;
    public String idNumber;
    public Button getCodeButton;
    public String cardNumber;
    public String accountHolder;
    public ClearEditText otpInput;
    public CodeCountDownTimer countDownTimer;
    public String selectedName;
    public TextView countdownText;
    public BankPickerDialog bankSearchHelper;
    public TextView timerText;
    public MessageDialog pickerDialog;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the activity.
     */
    public Handler handler = new Handler();
    public boolean isBankChanged;
    public ArrayList<String> bankNames = new ArrayList<>();
    // bank name -> bank code
    public Map<String, String> bankCodeMap = new HashMap<>();
    /**
     * Sent as "bankAccount" in the update request and returned as the "bankNo" result extra.
     */
    public String bankNo;
    /**
     * Key into bankCodeMap. A name with no entry in the map gives a null bankCode.
     */
    public String bankName;
    /**
     * When true, the salted update flow ends with finishOrReturn instead of finish.
     */
    public boolean isFromResult;

    @Override
    public native void onCreate(Bundle savedInstanceState);

    public final native void setupListeners();

    public final native boolean isValidCardNumber(String cardNo);

    public final native boolean isInputValid();

    public final native String formatBankName(String name);

    public final native void finishOrReturn();

    public final native void clearInputs();

    public final native void handleTextView(TextView textView);

    public native String lookupBankCode(String name);

    public final native void fillRequestParams(RequestParams params);

    public final native void setBankChanged(boolean isBankChanged);

    public final native void refreshCountdownText();

    public final native void startCountdown();

    public final native boolean validateBankName();

    public final native boolean validatePhone();

    public final native boolean validateIdNumber();

    public final native void initView();

    /**
     * Counts down from millisInFuture and calls onTick every countDownInterval. For example, 60000
     * and 1000 give about one tick per second for a minute.
     */
    public class CodeCountDownTimer extends CountDownTimer {
        public TextView textView;
        public Context context;

        public CodeCountDownTimer(Context context, long millisInFuture, long countDownInterval, TextView textView) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
            this.context = context;
        }

        @Override
        public native void onFinish();

        @Override
        public native void onTick(long millisUntilFinished);
    }

    @Override
    public native void onLeftClick(View view);

    @Override
    public native void onClick(View view);

    @Override
    public native void onBackPressed();

}
