/*
 * Receives the answers WeChat sends back after a share or a login request. onCreate and
 * onNewIntent pass each delivered Intent to the WeChat API, which calls back onResp. onResp shows
 * a toast and broadcasts finishAction for a share result, or posts a successful login on EventBus,
 * and then closes the activity whatever the result was. If setup in onCreate throws, api may stay
 * null, isReady is then false, and any later onResp only closes the screen.
 */
package com.zalberex.fibp.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zalberex.fibp.base.CMUBaseActivity;
import com.pa.share.util.PaShareUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import app.share.config.ShareConfig;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 处理微信回调的Activity
 */
public class WXEntryActivity extends CMUBaseActivity implements IWXAPIEventHandler {

    public IWXAPI api;

    /**
     * Broadcast after each share result, whatever its outcome.
     */
    public static String finishAction = "com.zalberex.fibp.wxapi.finish.activity";

    /** Hands WeChat's answer (share or login) to onResp; a bad start only logs. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            api = WXAPIFactory.createWXAPI(this, ShareConfig.wechatAppId, false);
            api.registerApp(ShareConfig.wechatAppId);
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored Intent so getIntent returns the new one, then hands it to the API;
        // nothing is handled when setup in onCreate failed.
        setIntent(intent);
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Results that arrive after setup failed or while the activity is already finishing are
        // ignored, but the screen still closes below.
        if (isReady()) {
            int type = baseResp.getType();
            if (type != ConstantsAPI.COMMAND_SENDAUTH) {
                // 分享结果
                if (type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    int errCode = baseResp.errCode;
                    // The nested choice gives one message for ERR_AUTH_DENIED, one for
                    // ERR_USER_CANCEL, one for ERR_OK and a fourth for any other error code.
                    Toast.makeText(this,
                            errCode != BaseResp.ErrCode.ERR_AUTH_DENIED
                            ? errCode != BaseResp.ErrCode.ERR_USER_CANCEL ? errCode != BaseResp.ErrCode.ERR_OK ? "\u672a\u77e5\u9519\u8bef" : "\u5206\u4eab\u6210\u529f"
                            : "\u5206\u4eab\u53d6\u6d88" : "\u5206\u4eab\u51fa\u9519", Toast.LENGTH_LONG).show();
                    sendBroadcast(new Intent(finishAction));
                }
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                // 授权登录结果
                SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
                String state = authResp.state;
                // Only a successful auth whose state matches this exact value is posted; a failed
                // or cancelled login posts nothing.
                if (state != null && "wechat_sdk_login".equals(state)) {
                    EventBus.getDefault().post(new PaShareUtil.AuthResult(true, authResp));
                }
            }
        }
        // Reached on every path, so this screen never stays open after a single response.
        finish();
    }

    /** Registered with WeChat and still on screen. */
    public final boolean isReady() {
        return api != null && !isFinishing();
    }
}
