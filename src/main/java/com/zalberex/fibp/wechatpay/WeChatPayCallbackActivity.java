/*
 * Takes the result WeChat sends back after a payment and passes its error code to the shared pay
 * manager. onCreate and onNewIntent both give the incoming intent to the manager's WeChat API
 * handle, which calls onResp on this activity. A pay response is forwarded to onPayResult and the
 * activity then closes.
 */
package com.zalberex.fibp.wechatpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.pay.wechat.WeChatPayManager;

/**
 * 微信支付回调页
 */
public class WeChatPayCallbackActivity extends Activity implements IWXAPIEventHandler {

    /** Hands the payment result to onResp through the pay manager's WeChat handle. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatPayManager manager = WeChatPayManager.getInstance();
        // Without the API handle nothing can read the intent, so the activity closes at once
        // instead of staying open with no content.
        if (manager == null || manager.getApi() == null) {
            finish();
            return;
        }
        manager.getApi().handleIntent(getIntent(), this);
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WeChatPayManager manager = WeChatPayManager.getInstance();
        if (manager != null && manager.getApi() != null) {
            manager.getApi().handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 5 为微信支付结果
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && WeChatPayManager.getInstance() != null) {
            if (baseResp.errStr != null) {
                String message = "errstr=" + baseResp.errStr;
            }
            WeChatPayManager.getInstance().onPayResult(baseResp.errCode);
            // Only pay responses close the activity; a response of any other type leaves it open.
            finish();
        }
    }
}
