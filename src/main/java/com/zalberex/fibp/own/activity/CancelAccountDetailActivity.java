package com.zalberex.fibp.own.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import app.page.model.PageInfo;
import com.zalberex.fibp.track.ScreenTrackEnum;
import app.page.model.PageSource;
import app.account.cancel.CloseAccountController;
import app.ui.MessageDialog;
import app.api.ApiUrls;
import app.net.ssl.ApiClient;

import androidx.collection.ArrayMap;

import java.util.Map;

//注销账户
@Route(path = "/account/cancel")
public class CancelAccountDetailActivity extends CMUBaseActivity implements PageSource {
    /**
     * Holds the most recent dialog. Each showCancelDialog call replaces it without dismissing the
     * earlier one.
     */
    public MessageDialog cancelDialog;
    /**
     * Set once the confirm dialog was offered and read by SumCheckCallback. Nothing in this class
     * clears it.
     */
    public boolean cancelInProgress;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_account_detail);
        setTitleTxt("账号注销");

        findViewById(R.id.tv_cancel).setOnClickListener(new CancelClickListener(this));
    }

    @Override
    public PageInfo getPageInfo() {
        return ScreenTrackEnum.CANCEL_ACCOUNT_DETAIL;
    }

    @Override
    public Map<String, Object> getExtras2() {
        return null;
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    /**
     * Called by SumCheckCallback when the summed amount is zero and no cancel request has started
     * yet.
     */
    public final void showCancelDialog() {
        // The security check (password, captcha, sms code) before the account is closed; the
        // controller builds the dialog and shows it.
        cancelDialog = new CloseAccountController().createCancelDialog(this);
        cancelInProgress = true;
    }

    /**
     * Asks for the sum still in the account; SumCheckCallback answers (zero: the confirm dialog, or
     * once offered, the in-progress toast; else the failure page).
     */
    public final void requestCancelCheck() {
        ApiClient.getInstance().getApiService().get(ApiUrls.CANCEL_SUM_CHECK, new ArrayMap<>(), new SumCheckCallback(this));
    }

    /**
     * Fixed tip text made of four numbered points separated by blank lines.
     */
    public final String getCancelTip() {
        return "1.账户注销为不可逆操作，账户注销后，将无法使用云帆商城线上所有服务，您在云帆商城的历史交易数据不可还原。\n\n2.云帆商城仅允许在您账户无交易数据的情况下提交账号注销。\n\n3.如注销后有新用户使用您的手机号注册云帆商城，无法使用我们向您提供的技术服务平台，但是如果您需要找回您的历史数据，请前往银行柜台联系相关业务咨询。\n\n4.提交注销前，建议您将账户内资产变现或提现。";
    }

    /**
     * Flag 1 makes CancelAccountFinishActivity show the finished title and send "完成" home.
     */
    public final void showCancelSuccess() {
        Intent intent = new Intent(this, CancelAccountFinishActivity.class);
        intent.putExtra("flag", 1);
        startActivity(intent);
    }

    /**
     * Flag 2 makes CancelAccountFinishActivity show the not-finished title.
     */
    public final void showCancelFailure() {
        Intent intent = new Intent(this, CancelAccountFinishActivity.class);
        intent.putExtra("flag", 2);
        startActivity(intent);
    }

    public final void showCancelInfo() {
        showToast("账号注销处理中", 2000);
    }

    public final void showCancelError() {
        showToast("信息更新异常，请前往营业网点注销账户。", 2000);
    }
}
