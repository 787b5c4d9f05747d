/*
 * Runs the withdrawal screen for a fee balance in one of two modes, chosen by isAgent in initView.
 * In regular mode, typing an amount shows a tax preview built from a server expression and month
 * total. A bt_ok click then leads through a tax notice, submitWithdraw, the balance and 50000
 * checks, a server tax quote and a confirm dialog, and postWithdrawRequest hands the reply to
 * withdrawListener. Amounts under 50 without a privilege card go to an eligibility check that only
 * shows dialogs. Agent mode sums two inputs and posts them in one JSON request.
 */
package com.zalberex.fibp.own.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.AgentPromationFee;
import com.zalberex.fibp.bean.AgentWithdrawalResult;
import com.zalberex.fibp.main.bean.PrivilegeCardBean;
import com.zalberex.fibp.retrofit.Result;
import com.zalberex.fibp.retrofit.ResultInner;
import com.zalberex.fibp.widget.CMUImageView;
import com.zalberex.fibp.widget.MoneyEditText;
import com.google.gson.reflect.TypeToken;

import app.withdraw.WithdrawMoneyBaseActivity;
import app.search.StringUtils2;
import app.net.ssl.BaseApiCallback;
import app.net.ssl.ApiClient;
import app.http.JsonResponseHandler;
import app.http.JsonResponseHandler2;
import app.http.RequestParams;
import app.http.CmuHttpClient;
import app.privilege2.PrivilegeCardHolder;
import app.privilege.PrivilegeCardItem;
import app.stats.TalkingDataReporter;
import app.log.Logger2;
import app.ui.MessageDialog;
import app.account.cancel.SimpleTextWatcher;
import app.router.RouteManager;
import app.api.ApiUrls;
import app.event.EventSender;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.DecimalFormat;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The router opens this screen by this path; callers may put a PrivilegeCardBean under the
 * "privilegeCard" extra, which initView reads.
 */
@Route(path = "/money/withdrawal")
public class WithdrawMoneyActivity extends WithdrawMoneyBaseActivity {
    public static final String TAG = WithdrawMoneyActivity.class.getSimpleName();
    public CMUImageView bannerImage;
    public TextView withdrawMoneyText;
    public MoneyEditText moneyEditText;
    /**
     * Month-to-date total as the string of a whole number; it feeds the tax preview in
     * updateAgentAmounts together with expression.
     */
    public String monthSum = "";
    public String expression = "";
    /**
     * Set only when loadMonthSumAndExpression receives a data object; until then
     * updateAgentAmounts does nothing, so text typed before that reply shows no tax preview.
     */
    public boolean hasExpression = false;
    /**
     * Picks the layout and submit path; initView sets it to false just before branching on it, and
     * trackWithdrawResult reads it to choose which amount to report.
     */
    public boolean isAgent;
    public TextView inputAllButton;
    /**
     * Card applied to this withdrawal: set from the intent extra or an index-0 EventBus item and
     * cleared by an index-1 item; while held it lifts the 50 minimum and adds card fields to the
     * regular request.
     */
    public PrivilegeCardBean privilegeCard;

    public TextView withdrawAmountView;
    public MoneyEditText agentMoneyEditText;
    public TextView agentWithdrawMoneyText;
    /**
     * Agent-mode amount from the first input, 0 when the text is empty or not a number; added to
     * synthesizeAmount for the total, the limits and the request.
     */
    public double lifeAmount;
    /**
     * Agent-mode amount from the second input, parsed the same way as lifeAmount.
     */
    public double synthesizeAmount;

    @Override
    public void initView() {
        bannerImage = findViewById(R.id.civ_bannar_withdraw_money);
        withdrawMoneyText = findViewById(R.id.tv_withdraw_money);
        moneyEditText = findViewById(R.id.input_money_edit);
        // Hands the balance known at this point to the input; in agent mode loadAgentFees passes
        // it again once the server values arrive.
        moneyEditText.setTotalAmount(withdrawMoney);
        inputAllButton = findViewById(R.id.tv_input_money_all);
        isAgent = false;
        try {
            // An extra of another type would fail the cast; the catch leaves privilegeCard null so
            // the screen still opens without a card.
            Serializable serializableExtra = getIntent().getSerializableExtra("privilegeCard");
            if (serializableExtra != null) {
                privilegeCard = (PrivilegeCardBean) serializableExtra;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The agent branch reveals the second input and the total view and loads both balances
        // from the server. The regular branch shows the balance already held and starts the
        // tax-data and banner requests.
        if (isAgent) {
            findViewById(R.id.third_card).setVisibility(View.VISIBLE);
            findViewById(R.id.service_view3).setVisibility(View.VISIBLE);
            findViewById(R.id.withdraw_amount).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_withdrawal_label1)).setText("提现金额（保险类推广费）");
            withdrawMoneyText.setText("保险类推广费可提现余额：0.00元");

            withdrawAmountView = findViewById(R.id.withdraw_amount);
            agentMoneyEditText = findViewById(R.id.input_money_edit_agent);
            agentWithdrawMoneyText = findViewById(R.id.tv_withdraw_money_agent);
            findViewById(R.id.tv_input_money_all_agent).setOnClickListener(this);
            setAgentListeners();
            loadAgentFees();
        } else {
            withdrawMoneyText.setText(String.format("可提现余额：%s元", StringUtils2.formatMoney(withdrawMoney.doubleValue())));
            setListener();
            loadMonthSumAndExpression();
            loadEntryBanner();
        }
    }

    /**
     * 初始化banner栏 如果接口返回参数，【entrySwitch】=1就显示banner，不等于1就隐藏
     */
    public final void loadEntryBanner() {
        // Hidden first, so the banner only appears when the server answers "000000" with
        // entrySwitch "1"; any other answer or a JSON parse error leaves it hidden.
        bannerImage.setVisibility(View.GONE);
        ApiClient.getInstance().getApiService().get(
                ApiUrls.ENTRY_BANNER,
                new BaseApiCallback() {
                    @Override
                    public void onSuccess(Call<String> call, Response<String> response, String result) {
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject json = new JSONObject(result);
                                if ("000000".equals(json.optString("result"))) {
                                    JSONObject data = json.optJSONObject("data");
                                    if ("1".equals(data.optString("entrySwitch"))) {
                                        String imageUrl = data.optString("imageUrl");
                                        bannerImage.setVisibility(View.VISIBLE);
                                        bannerImage.loadImage(imageUrl, true, 8, R.drawable.default_pic);
                                        // A tap is routed to onClick under the banner id, which
                                        // calls RouteManager.checkSignStatus.
                                        bannerImage.setOnClickListener(WithdrawMoneyActivity.this);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
        );
    }

    /**
     * 拦截正常用户提现
     */
    public final void checkWithdrawEligibility() {
        // Reached from submitWithdraw only for amounts under 50 without a card. It never submits;
        // it only picks the limit dialog: "200" in data.resultCode gives the card prompt, any
        // other code the upgrade or plain notice. An empty body or a missing data object shows
        // nothing.
        ApiClient.getInstance().getApiService().jsonPost(
                ApiUrls.ELIGIBILITY_CHECK, new BaseApiCallback() {

                    @Override
                    public void onSuccess(Call<String> call, Response<String> response, String result) {
                        if (!StringUtils2.isNullOrEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                JSONObject data = jsonObject.optJSONObject("data");
                                if (data != null) {
                                    String resultCode = data.optString("resultCode");
                                    if ("200".equals(resultCode)) {
                                        showLimitDialog(true);
                                    } else {
                                        showLimitDialog(false);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
        );
    }

    /**
     * 校验提现
     */
    public final void validateAndWithdraw() {

        // A privilege card still goes through the balance check and the 50000 cap before the tax
        // query.
        if (Double.parseDouble(bankCardNo) > withdrawMoney) {
            // bankCardNo holds the text copied from the input in submitWithdraw, which has already
            // checked that it parses as a number.
            showToast("提取金额超过可提取金额，请重新输入", 3000);
            reportWithdrawPrompt("提取金额超过可提取金额，请重新输入");
        } else if (Double.parseDouble(bankCardNo) > 50000) {
            // Example: input 60000 with a balance of 80000 passes the balance test above but stops
            // here.
            showToast("每次提现不能大于50000元", 3000);
            reportWithdrawPrompt("每次提现不能大于50000元");
        } else {
            // Only amounts within both limits reach the server tax quote, e.g. 200 against a
            // balance of 500.
            requestTaxAndShowDialog();
        }
    }

    /**
     * 加载代理人数据
     */
    public final void loadAgentFees() {

        // orderStatus "1" is the only query parameter. The reply is split into two balances:
        // lifeIncome becomes withdrawMoney for the first input, and notLifeIncome becomes
        // serviceTax for the agent input.
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("orderStatus", "1");

        ApiClient.getInstance().getApiService().get(
                ApiUrls.AGENT_FEES,
                param,
                new BaseApiCallback() {
                    @Override
                    public void onSuccess(Call<String> call, Response<String> response, String result) {
                        try {
                            Type type = new TypeToken<Result<AgentPromationFee>>() {
                            }.getType();
                            // Any parse error or null field lands in the empty catch, leaving the
                            // balances and texts as they were.
                            Result<AgentPromationFee> result1 = gson.fromJson(result, type);

                            String code = result1.getResult();
                            if ("000000".equals(code)) {
                                AgentPromationFee data = result1.getData();
                                serviceTax = data.getNotLifeIncome();
                                withdrawMoney = data.getLifeIncome();
                                moneyEditText.setTotalAmount(withdrawMoney);
                                agentMoneyEditText.setTotalAmount(serviceTax);
                                agentWithdrawMoneyText.setText(String.format("保险类推广费可提现余额：%.2f元", serviceTax));
                                withdrawMoneyText.setText(String.format("保险类推广费可提现余额：￥%.2f元", withdrawMoney));

                            } else if (!TextUtils.isEmpty(result1.getMsg())) {
                                // A non-success code shows the server message only when one is
                                // present; otherwise nothing is shown.
                                showToast(result1.getMsg(), 2000);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
        );
    }

    /**
     * 加载月累计和视图表达式
     */
    public final void loadMonthSumAndExpression() {
        // Fetches monthsum and expression for the tax preview; the values are read in
        // onJsonSuccess.
        CmuHttpClient.getWithParams(activityContext, ApiUrls.MONTH_SUM_EXPRESSION, null,
                new JsonResponseHandler2(getApiListener(), false) {
                    @Override
                    public void dispatchSuccess(final int statusCode, Header[] headers, final String responseString) {
                    }

                    @Override
                    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject ret) {
                        super.onJsonSuccess(statusCode, headers, ret);
                        JSONObject jsonObject = ret.optJSONObject("data");
                        if (jsonObject != null) {
                            // optInt turns a missing field into 0 and drops any fraction, so
                            // monthSum is a whole-number string once hasExpression is set.
                            monthSum = jsonObject.optInt("monthsum") + "";
                            expression = jsonObject.optString("expression");
                            hasExpression = true;
                        }
                    }

                }
        );
    }

    /**
     * Target of the confirm button in the tax-notice dialog built in onClick; it forwards to
     * submitWithdraw.
     */
    private void onTaxConfirmed(View v) {
        submitWithdraw();
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Value the fill-all buttons keep when the balance is above the 50000 per-request cap.
        String amount = "50000.00";
        switch (view.getId()) {
            case R.id.tv_input_money_all://全部提现
                try {
                    TalkingDataReporter.collectWithTitle(StringUtils2.getStringRes(R.string.event_id_no_resource_sub_node_action),
                            "50404",
                            "去提现-全部提取",
                            "");
                    TalkingDataReporter.trackPageEvent("P2033", "提现", "C2033_02", "提现-全部提现", "CLICK");
                    String money = StringUtils2.formatMoney(withdrawMoney);
                    if (StringUtils2.isBlank(money)) {
                        showToast("您没有余额可提现", 3000);
                        return;
                    }
                    // !(x > 50000) fills in the balance itself when it is at most 50000: a balance
                    // of 1234.5 gives "1234.50", while 62000 keeps "50000.00".
                    double parsedMoney = Double.parseDouble(withdrawMoney.toString());
                    if (!(parsedMoney > 50000)) {
                        amount = String.format("%.2f", parsedMoney);
                    }
                    // Setting the text fires the input's watchers, so the tax preview or agent
                    // total refreshes as if typed; the cursor then moves to the end.
                    moneyEditText.setText(amount);
                    moneyEditText.setSelection(amount.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.tv_input_money_all_agent:
                // Same cap logic for the agent input, applied to serviceTax, which loadAgentFees
                // fills with the non-life balance.
                if (StringUtils2.isBlank(StringUtils2.formatMoney(serviceTax))) {
                    showToast("您没有余额可提现", 3000);
                    return;
                }
                double agentMoney = serviceTax;
                if (!(agentMoney > 50000)) {
                    amount = String.format("%.2f", agentMoney);
                }
                agentMoneyEditText.setText(amount);
                agentMoneyEditText.setSelection(amount.length());
                break;

            // Tapping the input only warns when the balance formats as blank; onMoneyFocusChanged
            // gives the same warning on focus.
            case R.id.input_money_edit:
                if (StringUtils2.isBlank(StringUtils2.formatMoney(withdrawMoney))) {
                    showToast("您没有余额可提现", 3000);
                }
                break;

            case R.id.bt_ok://立即提现
                TalkingDataReporter.trackPageEvent("P2033", "提现", "C2033_04", "提现-立即提现", "CLICK");
                // The tax explanation dialog; its negative button, labelled as the confirm action,
                // is the one that continues, through onTaxConfirmed to submitWithdraw.
                MessageDialog messageDialog = new MessageDialog(activityContext, 1) {
                    @Override
                    public View createContentView() {
                        return null;
                    }
                };
                messageDialog.setTitleText("扣税主体说明");
                messageDialog.setTitleVisible(true);
                messageDialog.setContentText(getString(R.string.own_service_tax_hint));
                messageDialog.setNegativeText("确认提现");
                messageDialog.setNegativeListener(this::onTaxConfirmed);
                messageDialog.show();
                TalkingDataReporter.trackPageEvent("P2033", "提现", "C2033_05", "提现-扣税说明", "CLICK");
                break;

            case R.id.civ_bannar_withdraw_money:
                RouteManager.checkSignStatus(WithdrawMoneyActivity.this, false);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving while a card is held clears the shared holder and posts an index-1 item, so
        // subscribers such as onReceivePrivilegeCard drop the card.
        if (privilegeCard != null) {
            PrivilegeCardHolder.getInstance().clearCard();
            EventBus.getDefault().post(new PrivilegeCardItem(new PrivilegeCardBean(), 1));
        }
    }

    /**
     * Runs on the main thread. Index 0 carries a chosen card and index 1 releases it; a null item
     * or any other index leaves the field unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePrivilegeCard(PrivilegeCardItem item) {
        if (item == null) {
            return;
        }
        if (item.getIndex() == 0) {
            privilegeCard = item.getCard();
        } else if (item.getIndex() == 1) {
            privilegeCard = null;
        }
    }

    /**
     * Regular-mode wiring: each text change recomputes the tax preview, and focusing or tapping
     * the input warns when the balance is empty.
     */
    public final void setListener() {
        moneyEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                updateAgentAmounts(editable.toString());
            }
        });

        moneyEditText.setOnFocusChangeListener((view, hasFocus) -> onMoneyFocusChanged(view, hasFocus));
        moneyEditText.setOnClickListener(this);

        inputAllButton.setOnClickListener(this);
    }

    private void onMoneyFocusChanged(View view, boolean hasFocus) {
        if (view.getId() == R.id.input_money_edit) {
            if (hasFocus) {
                if (StringUtils2.isBlank(StringUtils2.formatMoney(withdrawMoney))) {
                    showToast("您没有余额可提现", 3000);
                }
            }
        }
    }

    /**
     * Agent-mode wiring: each input parses into its own field and then refreshes the total.
     * Example: "30" and "25.5" give 55.50 and enable the confirm button, and clearing one input
     * counts it as 0.
     */
    public final void setAgentListeners() {
        // The fill-all handler for this button reads withdrawMoney, which loadAgentFees sets to
        // the life balance in this mode.
        inputAllButton.setOnClickListener(this);
        moneyEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    lifeAmount = StringUtils2.isNullOrEmpty(editable.toString()) ? 0 : Double.parseDouble(editable.toString());
                } catch (NumberFormatException e) {
                    lifeAmount = 0;
                }
                updateTotalAmountText();
            }
        });
        agentMoneyEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    synthesizeAmount = StringUtils2.isNullOrEmpty(editable.toString()) ? 0 : Double.parseDouble(editable.toString());
                } catch (NumberFormatException e) {
                    synthesizeAmount = 0;
                }
                updateTotalAmountText();
            }
        });
    }

    /**
     * The confirm button is enabled only for a positive sum; the 50 and 50000 limits are checked
     * later, in submitAgentWithdraw.
     */
    public final void updateTotalAmountText() {
        double totalAmount = lifeAmount + synthesizeAmount;
        boolean enabled = totalAmount > 0;
        withdrawAmountView.setText(String.format("提现总金额: ￥%.2f元", totalAmount));
        setConfirmButtonEnabled(enabled);
    }

    /**
     * Shared submit step after the tax notice; the tracking event fires before either mode's
     * checks.
     */
    public final void submitWithdraw() {

        TalkingDataReporter.trackPageEvent("P2033", "提现", "C2033_06", "提现-确定提现", "CLICK");
        if (!isAgent) {
            TalkingDataReporter.collect(StringUtils2.getStringRes(R.string.event_id_no_resource_sub_node_action), "50406", "去提现-确定提现");
            // Validation, the tax quote, the request and tracking all read the amount from
            // bankCardNo, not from the input.
            bankCardNo = moneyEditText.getText().toString();
            // A null or non-positive balance stops here with a toast before the amount is parsed.
            if (withdrawMoney != null && withdrawMoney > 0) {
                double amount;
                try {
                    // An empty or non-numeric input fails to parse and shows a prompt for an
                    // amount.
                    amount = Double.parseDouble(bankCardNo);
                } catch (NumberFormatException e) {
                    showToast("请输入提现金额", 3000);
                    return;
                }
                // Amounts under 50 without a privilege card go to the eligibility check, which
                // only shows a dialog and does not submit.
                if (amount < 50 && privilegeCard == null) {
                    checkWithdrawEligibility();
                } else {
                    validateAndWithdraw();
                }

            } else {
                showToast("没有推广费可提取", 3000);
            }
        } else {
            submitAgentWithdraw();
        }
    }

    public final void submitAgentWithdraw() {
        // Both limits apply to the sum. 30000 + 25000 = 55000 is refused even with a card, and 20
        // + 20 = 40 is refused unless a card is held.
        if ((lifeAmount + synthesizeAmount) > 50000) {
            showToast("每次提现总额不能大于50000元", 3000);
            return;
        }
        if ((lifeAmount + synthesizeAmount) < 50 && privilegeCard == null) {
            showToast("单次提现金额请勿少于50元", 3000);
            return;
        }
        ArrayMap<String, Object> paramMap = new ArrayMap<>();
        paramMap.put("lifeAmount", lifeAmount);
        paramMap.put("synthesizeAmount", synthesizeAmount);
        // Amounts go as numbers together with the device id; this request carries no card fields.
        paramMap.put("deviceId", StringUtils2.getDeviceId(this));

        BaseApiCallback baseApiCallback = new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String result) {
                try {
                    Type type = new TypeToken<Result<ResultInner<AgentWithdrawalResult>>>() {
                    }.getType();
                    // The reply has two levels. The outer result "000000" means the call was
                    // handled; the inner resultCode "200" means the withdrawal was accepted, and
                    // its applyNo opens the details screen.
                    Result<ResultInner<AgentWithdrawalResult>> result1 = gson.fromJson(result, type);
                    String code = result1.getResult();
                    if ("000000".equals(code)) {
                        ResultInner<AgentWithdrawalResult> data = result1.getData();
                        String resultCode = data.getResultCode();
                        if ("200".equals(resultCode)) {
                            AgentWithdrawalResult result2 = data.getData();
                            String applyNo = result2.getApplyNo();
                            startCashDetails(applyNo);
                            trackWithdrawResult(true);
                        } else {
                            String wrongParam = data.getWrongParam();
                            // wrongParam "1" marks a badly formed name and opens the name dialog;
                            // other refusals toast the server message. Both count as failures.
                            if ("1".equals(wrongParam)) {
                                showInvalidNameDialog();
                            } else {
                                String returnMessage = data.getReturnMessage();
                                showToast(returnMessage, 2000);
                            }
                            trackWithdrawResult(false);
                        }
                    } else if (!TextUtils.isEmpty(result1.getMsg())) {
                        // An outer failure without a message shows nothing and is not reported,
                        // while a parse or null error in the catch is reported as a failure.
                        showToast(result1.getMsg(), 2000);
                        trackWithdrawResult(false);
                    }
                } catch (Exception ignored) {
                    trackWithdrawResult(false);
                }
            }

        };
        baseApiCallback.setListener(getNewApiListener(true, true));

        ApiClient.getInstance().getApiService()
                .jsonPost(ApiUrls.AGENT_WITHDRAW, paramMap, baseApiCallback);
    }

    /**
     * Tax preview for the regular input, run on each text change once hasExpression is set. With a
     * month total, the tax is the expression result at month plus input minus the result at month
     * alone, so only this withdrawal's extra tax is shown: input 1000 with monthSum 3000 gives
     * f(4000) minus f(3000). The net shown is the input minus that tax.
     */
    public final void updateAgentAmounts(String feeStr) {
        if (hasExpression) {
            {
                try {
                    // 有本月累计时，税额取累计前后按表达式计算结果之差
                    String feeStringFact = "";
                    if (StringUtils2.isBlank(monthSum)) {
                        feeStringFact = StringUtils2.applyExpression(feeStr, expression);
                    } else {
                        String taxWithFee = StringUtils2.applyExpression("" + (Double.parseDouble(feeStr) + Double.parseDouble(monthSum)), expression);
                        String monthTax = StringUtils2.applyExpression(monthSum, expression);
                        feeStringFact = (Double.parseDouble(taxWithFee) - Double.parseDouble(monthTax)) + "";
                    }
                    // An empty result leaves the views and the layout's visibility unchanged.
                    if (!StringUtils2.isNullOrEmpty(feeStringFact)) {
                        serviceTaxAmountView.setText(String.format("%.2f", Double.parseDouble(feeStringFact)));
                        serviceTaxFactView.setText(String.format("%.2f", Double.parseDouble(feeStr) - Double.parseDouble(feeStringFact)));
                        ownServiceTaxLayout.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Text that does not parse, such as an emptied field, ends here; INVISIBLE
                    // hides the preview but keeps its space.
                    ownServiceTaxLayout.setVisibility(View.INVISIBLE);
                }
            }
        }
    }


    /**
     * Shows the server-quoted split with two decimals, e.g. 1000, 20 and 980 read as 1000.00,
     * 20.00 and 980.00. Only the confirm button calls postWithdrawRequest.
     */
    public void showTaxConfirmDialog(float amount, float taxAmount, float feeAmount) {
        MessageDialog messageDialog = new MessageDialog(this, 0) {
            @Override
            public View createContentView() {
                return null;
            }
        };
        DecimalFormat df = new DecimalFormat("0.00");
        String feeAmountStr = df.format(feeAmount);
        messageDialog.setContentText(
                "您本次提现金额为" + df.format(amount) + "元，需扣除税款" + df.format(taxAmount) + "元，"
                        + "实际将到账金额" + feeAmountStr + "元"
        );
        messageDialog.setNegativeText("确认");
        messageDialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postWithdrawRequest();
            }
        });
        messageDialog.show();
    }

    /**
     * Asks the server for the tax on bankCardNo for this user. The onFailure override has an empty
     * body, so a failed call shows nothing.
     */
    public final void requestTaxAndShowDialog() {
        RequestParams params = new RequestParams();
        params.addParam("empNo", userId);
        params.addParam("amount", bankCardNo);

        CmuHttpClient.postRaw(this, ApiUrls.TAX_AMOUNT, params, new JsonResponseHandler(getApiListener()) {
            @Override
            public void onFailure(Throwable e, String responseString) {
            }

            @Override
            public void onData(JSONObject ret) {
                super.onData(ret);
                Logger2.logDebug("getTheTaxMoneyFromServer getTheTaxMoneyFromServer onSuccess:" + ret);
                // "200" opens the confirm dialog with the amount, taxAmount and their difference
                // as the net; a missing taxAmount reads as NaN through optDouble.
                if ("200".equalsIgnoreCase(ret.optString("resultCode"))) {
                    try {
                        JSONObject jsonData = ret.getJSONObject("data");
                        showTaxConfirmDialog(Float.parseFloat(bankCardNo),
                                (float) jsonData.optDouble("taxAmount"),
                                (float) (Float.parseFloat(bankCardNo) - jsonData.optDouble("taxAmount")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    String returnMessage = ret.optString("returnMessage");
                    MessageDialog messageDialog = new MessageDialog(WithdrawMoneyActivity.this, 0) {
                        @Override
                        public View createContentView() {
                            return null;
                        }

                        @Override
                        public void onAttachedToWindow() {
                        }
                    };
                    // Any other code shows returnMessage in a dialog whose positive button is
                    // hidden.
                    messageDialog.setPositiveVisible(false);
                    messageDialog.setContentText(returnMessage);
                    messageDialog.show();
                }
            }
        });
    }

    /**
     * Sends the prompt text to TalkingData under the withdrawal page codes, so each toast passed
     * here is also counted.
     */
    public final void reportWithdrawPrompt(String msg) {
        TalkingDataReporter.trackLocalSource("P2033", "提现", "C2033_10", "提现-提现提示语", "CLICK", "", "", "", msg, "");
    }

    /**
     * The argument is the eligibility result from checkWithdrawEligibility, not the isAgent field.
     * true shows the card prompt. false shows an upgrade offer, or a plain notice when the user's
     * contractIdentity is "1".
     */
    public final void showLimitDialog(boolean isAgent) {
        if (isAgent) {
            MessageDialog messageDialog = new MessageDialog(WithdrawMoneyActivity.this, 1) {
                @Override
                public View createContentView() {
                    return null;
                }

                @Override
                public void onAttachedToWindow() {
                }
            };
            messageDialog.setContentText("单次提现金额不得少于50元，可使用免提现劵再次使用");
            messageDialog.setPositiveText("取消");
            messageDialog.setPositiveListener(new android.view.View.OnClickListener() {
                public void onClick(android.view.View v) {
                }
            });
            messageDialog.setNegativeText("去使用");
            messageDialog.setNegativeListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            messageDialog.show();
        } else {
            String contractIdentity = CMUApplication.getInstance().getUserInfo().getContractIdentity();
            if (!"1".equals(contractIdentity)) {
                MessageDialog messageDialog = new MessageDialog(WithdrawMoneyActivity.this, 1) {
                    @Override
                    public android.view.View createContentView() {
                        return null;
                    }

                    @Override
                    public void onAttachedToWindow() {
                    }
                };
                messageDialog.setContentText("单次提现金额不得少于50元，您暂时还没有免提现劵，现在升级宣传官即可获得");
                messageDialog.setPositiveText("不用了");
                messageDialog.setPositiveListener(new android.view.View.OnClickListener() {
                    public void onClick(android.view.View v) {
                    }
                });
                messageDialog.setNegativeText("去升级");
                messageDialog.setNegativeListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                messageDialog.show();
            } else {
                MessageDialog messageDialog = new MessageDialog(WithdrawMoneyActivity.this, 1) {

                    @Override
                    public android.view.View createContentView() {
                        return null;
                    }

                    @Override
                    public void onAttachedToWindow() {
                    }
                };
                messageDialog.setContentText("单次提现金额不得少于50元");
                messageDialog.setPositiveText("确定");
                messageDialog.setPositiveListener(new android.view.View.OnClickListener() {
                    public void onClick(android.view.View v) {
                    }
                });
                messageDialog.setNegativeVisible(false);
                messageDialog.show();
            }
        }
    }

    /**
     * Both submit paths show this when the server sets wrongParam to "1".
     */
    public final void showInvalidNameDialog() {
        MessageDialog messageDialog = new MessageDialog(WithdrawMoneyActivity.this, 1) {

            @Override
            public android.view.View createContentView() {
                return null;
            }

            @Override
            public void onAttachedToWindow() {
            }
        };
        messageDialog.setContentText("姓名输入不规范，请检查是否包含特殊字符，如空格或纯数字等");
        messageDialog.setPositiveText("取消");
        messageDialog.setPositiveListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View v) {
            }
        });
        messageDialog.setNegativeText("去修改");
        messageDialog.setNegativeListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        messageDialog.show();
    }

    /**
     * Final regular request, sent only from the tax confirm dialog, with the amount and account
     * taken from the shared fields.
     */
    public final void postWithdrawRequest() {
        RequestParams params = new RequestParams();
        params.addParam("empNo", userId);
        params.addParam("amount", bankCardNo);
        params.addParam("accountNo", accountNo);
        params.addParam("deviceId", StringUtils2.getDeviceId(this));
        // Card fields go out only while a card is held, with type and amount sent as strings.
        if (privilegeCard != null) {
            params.addParam("cardId", privilegeCard.getCardId());
            params.addParam("cardType", privilegeCard.getCardType() + "");
            params.addParam("cardAmount", privilegeCard.getCardAmount() + "");
            params.addParam("typeId", privilegeCard.getTypeId());
        }
        // withdrawListener is a single field reused by every regular submit, and
        // setKeepLoading(true) is applied to it before each post.
        withdrawListener.setKeepLoading(true);
        CmuHttpClient.postRaw(this, ApiUrls.WITHDRAW, params, withdrawListener);
    }

    /**
     * Handles the regular withdraw reply. "200" reports success, opens the details for
     * data.applyNo and releases any card. Any other code reports failure and shows the name dialog
     * for wrongParam "1", or else toasts and logs returnMessage.
     */
    public JsonResponseHandler withdrawListener = new JsonResponseHandler(getApiListener()) {
        @Override
        public void onData(JSONObject ret) {
            super.onData(ret);

            String resultCode = ret.optString("resultCode");
            if (resultCode != null && resultCode.equals("200")) {
                trackWithdrawResult(true);
                JSONObject data = ret.optJSONObject("data");
                String applyNo = data.optString("applyNo");
                startCashDetails(applyNo);
                // Releasing through the holder and an index-1 event matches onDestroy, so other
                // screens stop showing the used card.
                if (privilegeCard != null) {
                    PrivilegeCardHolder.getInstance().clearCard();
                    EventBus.getDefault().post(new PrivilegeCardItem(new PrivilegeCardBean(), 1));
                }
            } else {
                trackWithdrawResult(false);
                String wrongParam = ret.optString("wrongParam");
                if ("1".equals(wrongParam)) {
                    showInvalidNameDialog();
                } else {
                    String returnMessage = ret.optString("returnMessage");
                    showToast(returnMessage, 3000);
                    reportWithdrawPrompt(returnMessage);
                }
            }
        }

        @Override
        public void onFailure(Throwable e, String responseString) {
        }
    };

    /**
     * Sends the amount and a success or failure label as a JSON event. Agent mode reports the
     * numeric sum and regular mode the typed text in bankCardNo; a JSON error is logged and
     * dropped.
     */
    public final void trackWithdrawResult(boolean result) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("amount", isAgent ? (synthesizeAmount + lifeAmount) : bankCardNo);//提款金额
            jsonObject.put("txResult", result ? "提现成功" : "提现失败");//提款结果
            EventSender.send(this, ApiUrls.TX_RESULT_REPORT, jsonObject.toString());
        } catch (JSONException e) {
            Logger2.logFatal(e.getMessage().toString());
            e.printStackTrace();
        }
    }

}
