/*
 * Shared base screen for withdrawing money. onCreate reads the amount, holder name, bank name,
 * account number and bank code from the launching intent, wires one fixed layout through
 * initViews, then calls the subclass's initView. The bank row shows the account's last four digits
 * and an icon chosen by bank code prefix, and is refreshed when the change-bank screen returns a
 * new card. Taps open the tax explanation page, the change-bank flow or the withdrawal records,
 * and subclasses reuse helpers such as setConfirmButtonEnabled, isZeroAmount and startCashDetails.
 */
package app.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.information.activity.DetailsActivity;
import com.zalberex.fibp.own.activity.OwnUpdataBankActivity;
import com.zalberex.fibp.own.activity.ServiceShowCashActivity;
import com.zalberex.fibp.own.activity.ShowCashDetailsActivity;
import com.zalberex.fibp.track.ScreenTrackEnum;

import app.api.ApiUrls;
import app.search.StringUtils2;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler2;
import app.log.Logger2;
import app.page.model.PageInfo;
import app.page.model.PageSource;
import app.stats.TalkingDataReporter;
import app.ui.MessageDialog;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public abstract class WithdrawMoneyBaseActivity extends CMUBaseActivity implements View.OnClickListener, PageSource {
    public TextView bankIconView;
    public TextView withdrawAccountView;
    public TextView accountNameView;
    /**
     * Set to this in onCreate and used as the dialog context inside the network callback, where
     * this refers to the handler.
     */
    public Context activityContext;
    // 提现金额
    public Double withdrawMoney;
    // 姓名
    public String userName;
    public String bankCardNo;
    // 提现申请的银行名称
    public String claimBankName;
    // 提现申请的银行卡号
    public String accountNo;
    // 银行编码
    public String bankCode;
    // 用户当前用户编号
    public String userId;
    // 确定按钮
    public Button confirmButton;
    // 扣税说明
    public TextView serviceTaxView;
    // 服务扣税金额
    public TextView serviceTaxAmountView;
    public TextView serviceTaxFactView;
    public LinearLayout ownServiceTaxLayout;
    public double serviceTax;
    // 提现修改银行卡按钮
    public LinearLayout changeBankLayout;

    /**
     * The remaining change count is sent as a string, and the bank name goes under the key
     * claimBankNo, the same key onCreate reads. Request code 100 is what onActivityResult matches
     * to read the new card back.
     */
    public void startUpdateBankActivity(int times) {
        Intent intent = new Intent();
        intent.setClass(this, OwnUpdataBankActivity.class);
        intent.putExtra("times", String.valueOf(times));
        intent.putExtra("accountNo", accountNo);
        intent.putExtra("userName", userName);
        intent.putExtra("claimBankNo", claimBankName);
        startActivityForResult(intent, 100);
    }

    /**
     * Background, text colour and enabled state change together, so the button never looks active
     * while disabled.
     */
    public void setConfirmButtonEnabled(final boolean enabled) {
        confirmButton.setBackgroundResource(enabled ? R.drawable.button_show_foucs_bg : R.drawable.button_show_gray_bg);
        confirmButton.setTextColor(getResources().getColor(enabled ? R.color.white : R.color.color_c0c0c0));
        confirmButton.setEnabled(enabled);
    }

    /**
     * Only the last four digits are shown: accountNo "6222021234567890" gives "7890 银行卡". A null
     * or empty number, or one of four or fewer characters, shows an empty string.
     */
    public void refreshBankInfo(){
        String accountNoStr = "";
        if (!StringUtils2.isEmpty(accountNo) && accountNo.length() > 4) {
            accountNoStr = accountNo.substring(accountNo.length() - 4) + " 银行卡";
        }
        accountNameView.setText(claimBankName);
        withdrawAccountView.setText(accountNoStr);
        setBankIcon(bankCode);
    }

    /**
     * Finishes this activity after opening the details for applyNo, so going back does not return
     * to the withdraw form.
     */
    public void startCashDetails(String applyNo){
        Intent intent = new Intent(WithdrawMoneyBaseActivity.this, ShowCashDetailsActivity.class);
        intent.putExtra("fromWithdrawMoney", true);
        intent.putExtra("applyNo", applyNo);
        intent.putExtra("isShow", true);
        startActivity(intent);
        WithdrawMoneyBaseActivity.this.finish();
    }

    /**
     * Declared final so subclasses keep this wiring. It must run after onCreate reads the intent
     * fields, because refreshBankInfo at its end uses them.
     */
    public final void initViews() {
        setShowRightBtn(true);
        setContentView(R.layout.activity_withdraw_money_agent);
        setTitleTxt("提现");
        setRightBtnText(R.string.own_service_tax_query);
        bankIconView = (TextView) findViewById(R.id.withdraw_account_tips);
        withdrawAccountView = (TextView) findViewById(R.id.tv_withdraw_account);
        accountNameView = (TextView) findViewById(R.id.tv_name_account);
        confirmButton = (Button) findViewById(R.id.bt_ok);
        confirmButton.setOnClickListener(this);
        addListenLoadingView(confirmButton);
        serviceTaxView = (TextView) findViewById(R.id.tv_own_service_tax);
        serviceTaxView.setOnClickListener(this);
        changeBankLayout = (LinearLayout) findViewById(R.id.ll_change_bank);
        changeBankLayout.setOnClickListener(this);
        serviceTaxAmountView = (TextView) findViewById(R.id.tv_service_tax);
        serviceTaxFactView = (TextView) findViewById(R.id.tv_service_tax_fact);
        ownServiceTaxLayout = (LinearLayout) findViewById(R.id.ll_own_service_tax);

        refreshBankInfo();
    }

    // 判断是否为0元或0.00元
    public boolean isZeroAmount(String money) {
        // Besides the listed literals, "." and "0." count as zero, because the endsWith check
        // matches any suffix of "0.". Any string starting with 0 that is longer than one character
        // and has no dot also counts: "05" gives true, "0.5" gives false.
        if (TextUtils.isEmpty(money) || "null".equals(money) || "0".equals(money) || "0.00".equals(money)
                || "0.0".equals(money) || "0.".endsWith(money)
                || (money.startsWith("0") && money.length() > 1 && !money.contains("."))) {
            return true;
        }
        return false;
    }

    // 根据银行编码前缀设置银行图标，未匹配的不设置
    public void setBankIcon(String bankCode) {
        // Blank codes and unmatched prefixes leave the current background unchanged, so a new
        // unmatched card keeps the previous icon. Only the prefix is compared: "1020001" selects
        // the 102 icon.
        if(StringUtils2.isBlank(bankCode)){
            return;
        }

        if (bankCode.startsWith("307")) {
            bankIconView.setBackgroundResource(R.mipmap.bank_of_pingan);
        } else if (bankCode.startsWith("102")) {
            bankIconView.setBackgroundResource(R.mipmap.industrial_and_commercial_bank_of_china);
        } else if (bankCode.startsWith("104")) {
            bankIconView.setBackgroundResource(R.mipmap.bank_of_china);
        } else if (bankCode.startsWith("103")) {
            bankIconView.setBackgroundResource(R.mipmap.agricultural_bank_of_china);
        } else if (bankCode.startsWith("105")) {
            bankIconView.setBackgroundResource(R.mipmap.bank_for_economic_construction);
        } else if (bankCode.startsWith("999")) {
            bankIconView.setBackgroundResource(R.mipmap.post_savings_bank_of_china);
        } else if (bankCode.startsWith("301")) {
            bankIconView.setBackgroundResource(R.mipmap.bank_of_communications);
        } else if (bankCode.startsWith("308")) {
            bankIconView.setBackgroundResource(R.mipmap.china_merchants_bank);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled change-bank screen leaves the current card shown. On RESULT_OK, data is read
        // without a null check.
        if (resultCode == RESULT_OK && requestCode == 100) {
            claimBankName = data.getStringExtra("bankName");
            accountNo = data.getStringExtra("bankNo");
            bankCode = data.getStringExtra("bankCode");

            refreshBankInfo();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_own_service_tax:
                TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_no_resource_sub_node_action), "50405",
                        "去提现-扣税说明", "");

                TalkingDataReporter.trackPageEvent("P2033","提现","C2033_05","提现-扣税说明","CLICK");
                // Opens DetailsActivity on the tax description URL with collection hidden and a
                // fixed title, started from the application context.
                Intent intent3 = new Intent();
                DetailsBean detailsBean3 = new DetailsBean();
                detailsBean3.setDetailsType("8");
                detailsBean3.setUrl(ApiUrls.taxDescriptionUrl);
                detailsBean3.setShowCollection(false);
                detailsBean3.setInfoId("00000000");
                detailsBean3.setTitleName("扣税说明");
                intent3.putExtra("detailsBean", detailsBean3);
                intent3.setClass(getApplicationContext(), DetailsActivity.class);
                startActivity(intent3);
                break;
            case R.id.ll_change_bank:
                TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_no_resource_sub_node_action), "50402",
                        "去提现-更新银行卡", "");

                // When the user's edit flag is "Y", the server is asked first how many changes
                // remain. Otherwise the change screen opens directly with a count of 0.
                if ("Y".equals(CMUApplication.getInstance().getUserInfo().getIsEditBankNo())) {
                    CmuHttpClient.getWithParams(this, ApiUrls.bankModifyTimesUrl, null, new JsonResponseHandler2(null) {
                        @Override
                        public void onSuccess(int statusCode, Header header, String response) {
                            // After the parent handler, this path logs the status and shows the
                            // network-disconnected toast.
                            super.onSuccess(statusCode, header, response);
                            Logger2.logDebug("onRestfulFailure:" + statusCode);
                            WithdrawMoneyBaseActivity.this.showToast(WithdrawMoneyBaseActivity.this.getString(R.string.network_disconnected), 3000);
                        }

                        @Override
                        public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onJsonSuccess(statusCode, headers, response);
                            Logger2.logDebug("onRestfulSuccess:" + response);
                            // optInt yields 0 when times is missing or not a number, so such a
                            // reply is treated as no changes left.
                            int times = response.optInt("times");
                            if (times > 0) {
                                WithdrawMoneyBaseActivity.this.startUpdateBankActivity(times);
                            } else {
                                MessageDialog messageDialog = new MessageDialog(activityContext, 1) {
                                    @Override
                                    public View createContentView() {
                                        return null;
                                    }
                                };
                                // Only the message text is set and the positive button is hidden,
                                // so the dialog just informs the user.
                                messageDialog.setPositiveVisible(false);
                                messageDialog.setContentText("您当前剩余可修改银行卡次数为0，无法修改");
                                messageDialog.show();
                            }
                        }
                    });
                } else {
                    startUpdateBankActivity(0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing amount defaults to 0.0.
        withdrawMoney = getIntent().getDoubleExtra("withdrawMoney", 0.00);
        userName = getIntent().getStringExtra("userName");
        claimBankName = getIntent().getStringExtra("claimBankNo");
        accountNo = getIntent().getStringExtra("accountNo");
        bankCode = getIntent().getStringExtra("bankCode");
        userId = CMUApplication.getInstance().getUserInfo().getUserId();
        activityContext = this;

        // initViews runs before initView, so the subclass finds the views bound and the bank row
        // already filled.
        initViews();
        initView();
        // Registered here and unregistered in onDestroy, so the subscription lasts exactly as long
        // as the activity.
        registerEventBus(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    /** 默认返回 */
    @Override
    public void onLeftClick(View view) {
        onBackPressed();
    }

    @Override
    public void onRightClick(View view) {
        // Both tracking calls fire before the withdrawal records screen opens.
        super.onRightClick(view);

        TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_no_resource_sub_node_action), "50407",
                "去提现-提现记录", "");
        TalkingDataReporter.trackPageEvent("P2033","提现","C2033_01","提现-提现记录","CLICK");

        startActivity(new Intent(this, ServiceShowCashActivity.class));
    }

    @Override
    public PageInfo getPageInfo() {
        return ScreenTrackEnum.WITHDRAWAL_MONEY_BASE;
    }

    @Override
    public Map<String, Object> getExtras2() {
        // This page adds no extra tracking fields.
        return null;
    }

    /**
     * Called once from onCreate after initViews, with intent fields and bound views available.
     * Subclasses set up their own views and logic here.
     */
    public abstract void initView();

}
