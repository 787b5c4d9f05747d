/*
 * Wraps the WeChat SDK to start a payment and report its result. init must run before getInstance,
 * which otherwise returns null. pay checks for a usable client, builds a PayReq from the order
 * data, and keeps the caller's callback; onPayResult later delivers the SDK's result code to it.
 * Only one callback is held, so calling pay again before the first result replaces the first
 * caller's callback.
 */
package app.pay.wechat;

import com.tencent.mm.opensdk.modelpay.PayReq;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.zalberex.fibp.wechatpay.WeChatPayInfo;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import app.log.Logger2;

/**
 * 微信支付管理器，单例模式
 */
public class WeChatPayManager {
    public static WeChatPayManager instance;
    public PayCallback callback;

    public IWXAPI api;

    public WeChatPayManager(Context context, String appId) {
        api = WXAPIFactory.createWXAPI(context, appId);
    }

    /**
     * 获取实例
     */
    public static WeChatPayManager getInstance() {
        return instance;
    }

    /**
     * 全局初始化
     */
    public static void init(Context context, String appId) {
        // Later calls keep the first instance and ignore their context and app id.
        if (instance == null) {
            instance = new WeChatPayManager(context, appId);
        }
    }

    /**
     * 获取微信Api
     */
    public IWXAPI getApi() {
        return api;
    }

    public final boolean isWeChatAvailable(Context context) {
        // The SDK check passes only when a client is installed and the API level it reports
        // reaches the given threshold.
        if (api.isWXAppInstalled() && api.getWXAppSupportAPI() >= 570425345) {
            return true;
        }

        // 回退检查：在已安装应用中查找微信包名
        List<PackageInfo> packageInfo = context.getPackageManager().getInstalledPackages(0);
        if (packageInfo != null) {
            for (int i = 0; i < packageInfo.size(); i++) {
                String pn = packageInfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 发起微信支付请求
     * @param callback 请求结果回调
     */
    public void pay(Context context, WeChatPayInfo weChatPayInfo, PayCallback callback) {
        // Without a usable client the payment can't start (reason 1); a request the SDK refuses
        // to send is reason 2. Otherwise the result comes back through onPayResult.
        if (!isWeChatAvailable(context)) {
            callback.onError(1);
            return;
        }
        PayReq req = new PayReq();
        req.appId = weChatPayInfo.getAppId();
        req.partnerId = weChatPayInfo.getPartnerId();
        req.prepayId = weChatPayInfo.getPrepayId();
        req.packageValue = weChatPayInfo.getPackageValue();
        req.nonceStr = weChatPayInfo.getNonceStr();
        req.timeStamp = weChatPayInfo.getTimeStamp();
        req.sign = weChatPayInfo.getSign();
        // The callback is stored before sending because the result arrives later through
        // onPayResult. It is cleared on refusal so that no later result reaches a caller already
        // told of the error.
        this.callback = callback;
        if (!api.sendReq(req)) {
            this.callback = null;
            callback.onError(2);
        }
    }

    /**
     * 支付结果回调
     * @param resultCode 支付结果
     */
    public void onPayResult(int resultCode) {
        // A result with no stored callback, meaning no pending payment, is dropped.
        if (callback == null) {
            return;
        }
        if (resultCode == BaseResp.ErrCode.ERR_OK) {
            callback.onSuccess();
            Logger2.logDebug("wechat pay success");
        } else if (resultCode == BaseResp.ErrCode.ERR_COMM) {
            callback.onError(3);
            Logger2.logDebug("wechat pay error");
        } else if (resultCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            callback.onCancel();
            Logger2.logDebug("wechat pay cancel");
        }
        // The callback is cleared after every result, including codes that match no branch; those
        // reach the caller as no call at all.
        callback = null;
    }
}
