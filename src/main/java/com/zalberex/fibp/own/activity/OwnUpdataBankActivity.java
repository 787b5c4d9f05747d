/*
 * Screen for changing the user's bank card. onCreate binds the views, prefills the holder name and
 * phone from the stored user info, wires the helper listener classes and requests the bank list.
 * The watchers keep submitButton enabled only while isInputValid holds, and startCountdown locks
 * the code button for a minute once a code is requested. Submit stores the space-free card number
 * in bankNo and opens PickerDialog, whose confirm sends a salted or a plain update depending on
 * isFromResult. Fields are public because the helper classes read and write them directly.
 */
package com.zalberex.fibp.own.activity;

import app.search.StringUtils2;
import app.router.navigation.Router2;
import app.http.JsonParams;
import app.http.CmuHttpClient;
import app.api.ApiUrls;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.R;
import com.zalberex.fibp.CMUApplication;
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

@Route(path = "/account/change_bank")
public class OwnUpdataBankActivity extends CMUBaseActivity implements View.OnClickListener {

    public double fee;
    public String bankAccountName;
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
    /**
     * Non-null exactly while a countdown runs; refreshCountdownText and onDestroy rely on that.
     */
    public CodeCountDownTimer countDownTimer;
    /**
     * Set by BankSelectListener. It is still null when initView reads it, so the placeholder shows
     * first.
     */
    public String selectedName;
    public TextView countdownText;
    public BankPickerDialog bankSearchHelper;
    public TextView timerText;
    public MessageDialog pickerDialog;
    /**
     * The touch and focus listeners post their scroll and hide tasks to this handler.
     */
    public Handler handler = new Handler();
    /**
     * Set by setBankChanged after an update reply. When true, back leaves without asking.
     */
    public boolean isBankChanged;
    /**
     * Picker contents in reply order; ClickHandler refetches while it is empty.
     */
    public ArrayList<String> bankNames = new ArrayList<>();
    // bank name -> bank code
    public Map<String, String> bankCodeMap = new HashMap<>();
    /**
     * Card number without spaces, taken at submit. It is shown in the confirm dialog and sent in
     * both update requests.
     */
    public String bankNo;
    /**
     * Null until a bank is picked, which keeps isInputValid false.
     */
    public String bankName;
    public boolean isFromResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_own_updata_bank);
        setTitleTxt("修改银行卡");
        // Defaults to false when the extra is absent; PickerDialog reads it to choose the salted
        // request.
        isFromResult = getIntent().getBooleanExtra("isFromResult", false);
        initView();
        // Must follow initView, because it attaches listeners to the views that initView finds.
        setupListeners();
        // Fetched right away so the picker usually has names on the first tap.
        CmuHttpClient.postJson(this, ApiUrls.BANK_LIST, new JsonParams(), new BankListCallback(this, getApiListener()));
    }

    /**
     * Every input gets a watcher that re-runs isInputValid. Submit and the forgot-password text
     * share this activity's onClick, which tells them apart by view id.
     */
    public final void setupListeners() {
        bankLayout.setOnClickListener(new ClickHandler(this));
        getCodeButton.setOnClickListener(new AltClickHandler(this));
        submitButton.setOnClickListener(this);
        tipText4.setOnClickListener(this);
        bankNameInput.addTextChangedListener(new InputWatcher(this));
        nameInput.addTextChangedListener(new AltInputWatcher(this));
        otpInput.addTextChangedListener(new ThirdInputWatcher(this));
        passwordInput.addTextChangedListener(new ThirdInputWatcher(this));
        bankNameInput.setOnTouchListener(new EditTouchListener(this));
        passwordInput.setOnTouchListener(new AltEditTouchListener(this));
        bankNameInput.setOnFocusChangeListener(new FocusListener(this));
        nameInput.setOnFocusChangeListener(new AltFocusListener(this));
    }

    /**
     * A card number: 12 to 19 digits, spaces aside.
     */
    public final boolean isValidCardNumber(String cardNo) {
        // For example, "6222 0212 3456 7890" loses its spaces, leaving 16 digits, and passes. A
        // dash or any other whitespace makes it fail.
        return cardNo != null && cardNo.replace(" ", "").matches("\\d{12,19}");
    }

    /**
     * Everything the change needs is there: holder, bank, card, SMS code and password.
     */
    public final boolean isInputValid() {
        // The SMS code must be exactly 6 characters after trimming; "12345" or "1234567" keeps
        // submit off. The bank is checked by its field, not by its label.
        return !StringUtils2.isEmpty(nameInput.getText().toString().trim())
                && !StringUtils2.isEmpty(bankName)
                && isValidCardNumber(bankNameInput.getText().toString())
                && otpInput.getText().toString().trim().length() == 6
                && !StringUtils2.isEmpty(passwordInput.getText().toString().trim());
    }

    public final String formatBankName(String name) {
        return StringUtils2.isEmpty(name) ? "请选择开户银行" : name;
    }

    /**
     * Opened for a result: the profile screen stands again before this one closes.
     */
    public final void finishOrReturn() {
        // RouteArrivalCallback finishes this screen only after the route has arrived.
        Router2.getInstance().build("/account/personal_info").navigate(this, new RouteArrivalCallback(this));
    }

    /**
     * Only the password and SMS code are wiped. Each setText fires ThirdInputWatcher, which then
     * disables submit.
     */
    public final void clearInputs() {
        passwordInput.setText("");
        otpInput.setText("");
    }

    /**
     * Shows a card number in groups of four, the cursor kept at the end.
     */
    public final void handleTextView(TextView textView) {
        // Only spaces are stripped; any other character is regrouped like a digit.
        String digits = textView.getText().toString().replace(" ", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before every fourth character except the first, e.g. "123456789"
            // becomes "1234 5678 9".
            if (i > 0 && i % 4 == 0) {
                grouped.append(' ');
            }
            grouped.append(digits.charAt(i));
        }
        // Without this check setText would run on every call and the watcher would call back
        // endlessly.
        if (!grouped.toString().equals(textView.getText().toString())) {
            textView.setText(grouped.toString());
            // The cursor goes to the end because the whole text was replaced.
            if (textView instanceof ClearEditText) {
                ((ClearEditText) textView).setSelection(grouped.length());
            }
        }
    }

    /**
     * Unknown or null names give "" rather than null.
     */
    public String lookupBankCode(String name) {
        String code = bankCodeMap.get(name);
        return code == null ? "" : code;
    }

    /**
     * The plain (unsalted) update's fields.
     */
    public final void fillRequestParams(RequestParams params) {
        // PickerDialog sends these as the plain update when isFromResult is false. The bank code
        // goes through lookupBankCode, so an unknown bank sends an empty code.
        params.addParam("name", nameInput.getText().toString().trim());
        params.addParam("bank", bankName);
        params.addParam("bankCode", lookupBankCode(bankName));
        params.addParam("bankAccount", bankNo);
        params.addParam("mobileNo", phoneNumber);
        params.addParam("otp", otpCode);
        params.addParam("signFactor", signFactor);
    }

    /**
     * The error tip is hidden whatever the outcome.
     */
    public final void setBankChanged(boolean isBankChanged) {
        this.isBankChanged = isBankChanged;
        errorText.setVisibility(View.GONE);
    }

    /**
     * The countdown text shows only while a code is on its way.
     */
    public final void refreshCountdownText() {
        countdownText.setVisibility(countDownTimer == null ? View.GONE : View.VISIBLE);
    }

    /**
     * The SMS code is on its way: the button waits a minute.
     */
    public final void startCountdown() {
        // Disabled first so a second tap cannot start another timer; onFinish re-enables it.
        getCodeButton.setEnabled(false);
        // 60000 ms in 1000 ms steps, shown on timerText.
        countDownTimer = new CodeCountDownTimer(this, 60000, 1000, timerText);
        countDownTimer.start();
        // Runs after the field is set, so the countdown text becomes visible.
        refreshCountdownText();
    }

    public final boolean validateBankName() {
        if (StringUtils2.isEmpty(bankName)) {
            showToast("请选择开户银行", 2000);
            return false;
        }
        return true;
    }

    /**
     * Guards the code button; the number is empty when initView found no user info.
     */
    public final boolean validatePhone() {
        if (StringUtils2.isEmpty(phoneNumber)) {
            showToast("未获取到预留手机号", 2000);
            return false;
        }
        return true;
    }

    /**
     * The holder's name is the identity the card must belong to.
     */
    public final boolean validateIdNumber() {
        if (StringUtils2.isEmpty(nameInput.getText().toString().trim())) {
            showToast("请输入持卡人姓名", 2000);
            return false;
        }
        return true;
    }

    public final void initView() {
        errorText = findViewById(R.id.tv_bank_error);
        nameInput = findViewById(R.id.et_bank_holder);
        bankNameInput = findViewById(R.id.et_bank_card_no);
        passwordInput = findViewById(R.id.et_bank_password);
        otpInput = findViewById(R.id.et_bank_otp);
        pickerLayout = findViewById(R.id.ll_bank_picker);
        bankNameLayout = findViewById(R.id.ll_bank_name);
        submitLayout = findViewById(R.id.ll_bank_submit);
        bankLayout = findViewById(R.id.rl_bank_select);
        submitButton = findViewById(R.id.btn_bank_submit);
        scrollView = findViewById(R.id.sv_bank);
        tipText1 = findViewById(R.id.tv_bank_selected);
        tipText2 = findViewById(R.id.tv_bank_phone);
        tipText3 = findViewById(R.id.tv_bank_tip);
        tipText4 = findViewById(R.id.tv_bank_forget_password);
        getCodeButton = findViewById(R.id.btn_bank_get_code);
        countdownText = findViewById(R.id.tv_bank_countdown);
        timerText = findViewById(R.id.tv_bank_timer);
        // Without stored user info, phone and holder default to empty, so validatePhone later
        // blocks the code request.
        UserInfoBean user = CMUApplication.getInstance().getUserInfo();
        phoneNumber = user == null ? "" : user.getMobileNo();
        accountHolder = user == null ? "" : user.getUsername();
        nameInput.setText(accountHolder);
        tipText1.setText(formatBankName(selectedName));
        tipText2.setText("验证码将发送至 " + (phoneNumber == null ? "" : phoneNumber));
        tipText3.setText("仅支持本人名下的储蓄卡");
        // Submit starts disabled; the watchers enable it.
        submitButton.setEnabled(false);
        // countDownTimer is still null here, so the countdown text starts hidden.
        refreshCountdownText();
    }

    /**
     * Non-static, so onFinish can clear the activity's timer field and restore getCodeButton.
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
        public void onFinish() {
            textView.setText("");
            // Clearing the field before refreshCountdownText makes it hide the countdown text.
            countDownTimer = null;
            getCodeButton.setEnabled(true);
            getCodeButton.setText("重新获取");
            refreshCountdownText();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, e.g. 59400 ms shows "59s".
            textView.setText(millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    public void onLeftClick(View view) {
        // The title bar's back goes through onBackPressed, so it also asks before discarding typed
        // details.
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops ticks that would otherwise keep updating the views of a destroyed
        // screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Submit asks to confirm (PickerDialog); "忘记密码" opens the password reset.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_bank_submit) {
            // Spaces are dropped before any check, so the dialog and both requests get digits
            // only.
            bankNo = bankNameInput.getText().toString().replace(" ", "");
            // The checks stop at the first failure, so at most one toast shows. isInputValid has
            // no toast, so a form that fails only there does nothing.
            if (validateIdNumber() && validateBankName() && isInputValid()) {
                pickerDialog = new PickerDialog(this, this, 2);
                pickerDialog.show();
            }
        } else if (id == R.id.tv_bank_forget_password) {
            // AltRouteArrivalCallback clears the password and code once the reset screen opens.
            Router2.getInstance().build("/user/pw_forget").navigate(this, new AltRouteArrivalCallback(this));
        }
    }

    /**
     * Leaving with typed card details asks first (AltPickerDialog).
     */
    @Override
    public void onBackPressed() {
        // Leaves at once after a successful update or when no card number is typed; otherwise it
        // asks first.
        if (isBankChanged || StringUtils2.isEmpty(bankNameInput.getText().toString())) {
            finish();
        } else {
            new AltPickerDialog(this, this, 2).show();
        }
    }

}
