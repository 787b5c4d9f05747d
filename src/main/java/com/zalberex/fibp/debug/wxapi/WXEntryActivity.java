/*
 * Receives the results the WeChat SDK sends to this activity, turns them into feedback in the app,
 * then closes. onCreate handles the first delivery and onNewIntent handles later ones. Each passes
 * the intent to wxApi.handleIntent, which calls back onReq or onResp on this handler. onResp first
 * checks handleShareIntegral: a pending stored message is shown and consumed instead of the
 * response. Otherwise a login result is posted on EventBus, and a share result is shown as a toast
 * and announced by broadcast. Every path through onResp ends with finish().
 */
package com.zalberex.fibp.debug.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.tools.LocalStoreUtils;
import com.pa.share.util.PaShareUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.share.config.ShareConfig;
import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends CMUBaseActivity implements IWXAPIEventHandler {

	public IWXAPI wxApi;

	/**
	 * Action of the broadcast sent after each share response, so receivers registered for this
	 * string learn that the share flow has returned.
	 */
	public static String finishAction = "com.zalberex.fibp.wxapi.finish.activity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			if (getIntent() != null) {
				// The API is created and registered with the same app id before handleIntent can
				// route the intent; any Exception or Error is printed and swallowed, and no
				// callback then runs.
				wxApi = WXAPIFactory.createWXAPI(this, ShareConfig.wechatAppId, false);
				wxApi.registerApp(ShareConfig.wechatAppId);
				wxApi.handleIntent(getIntent(), this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		if (getIntent() != null) {
			// setIntent makes later getIntent calls see the newest delivery; the wxApi built in
			// onCreate is reused.
			setIntent(intent);
			wxApi.handleIntent(intent, this);
		}
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		if (handleShareIntegral()) {
			switch (resp.getType()) {
			case ConstantsAPI.COMMAND_SENDAUTH:
				// Only a successful auth (errCode 0) whose state equals "wechat_sdk_login" is
				// forwarded; failed auths and other states are dropped silently.
				if (resp.errCode == 0) {
					SendAuth.Resp authResp = (SendAuth.Resp) resp;
					if (authResp.state != null && "wechat_sdk_login".equals(authResp.state)) {
						EventBus.getDefault().post(new PaShareUtil.AuthResult(true, authResp));
					}
				}
				break;
			case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
				String err_code = "";
				switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					err_code = "分享出错";
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:// 发送取消
					err_code = "分享取消";
					break;
				case BaseResp.ErrCode.ERR_OK:// 发送成功
					err_code = "分享成功";
					break;
				default:
					err_code = "未知错误";
					break;
				}
				Toast.makeText(this, err_code, Toast.LENGTH_LONG).show();
				sendBroadcast(new Intent(finishAction));
				break;
			default:
				break;
			}
			finish();
		} else {
			finish();
		}
	}

	/**
	 * Returns false when LocalStoreUtils yields a non-empty string for
	 * share_integral/integral_Task, after toasting it and saving "" back, so the message shows
	 * once and the caller skips that response; otherwise returns true.
	 */
	public final boolean handleShareIntegral() {
		String msg1 = LocalStoreUtils.instance.getString("share_integral", "integral_Task");
		if (!"".equals(msg1)) {
			LocalStoreUtils.instance.save("share_integral", "integral_Task", "");
			Toast.makeText(WXEntryActivity.this, msg1, Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

}
