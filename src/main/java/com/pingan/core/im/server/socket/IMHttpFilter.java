/*
 * Rewrites request URLs for VIP users and decides whether a failed HTTP request should be resent,
 * through the HttpFilterListener callbacks. When the stored VIP flag is true, onBeginFilter swaps
 * the configured UM_HOST for UM_HOST_VIP before the request runs, and onFinishFilter swaps it
 * back, so the two calls work as a pair that restores the original URL. onRepeatFilter reads a
 * response's JSON "code" field and, for session-expiry codes, either resets the HTTP cookie or
 * logs in again with an access token, returning true when the request should be retried.
 */
package com.pingan.core.im.server.socket;

import com.pingan.core.im.AppGlobal;
import com.pingan.core.im.PAConfig;
import com.pingan.core.im.client.IMClientConfig;
import com.pingan.core.im.client.app.LoginSession;
import com.pingan.core.im.client.http.IMHttpTokenManager;
import com.pingan.core.im.http.HttpRequest;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.action.HttpActionResponse;
import com.pingan.core.im.http.listener.HttpFilterListener;
import com.pingan.core.im.http.util.Tools;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.utils.SharedPreferencesUtil;

import org.json.JSONObject;

public class IMHttpFilter implements HttpFilterListener {
	
	private final String TAG = IMHttpFilter.class.getSimpleName();
	
	@Override
	public void onBeginFilter(HttpRequest httpRequest) {
		// The VIP flag is read again from shared preferences on every call, defaulting to false,
		// so a change to it takes effect on the next request.
		boolean isVip = (Boolean) SharedPreferencesUtil.getValue(AppGlobal.getInstance().getApplicationContext(), "user_info_", "key_isvip", false);
		if (isVip) {
			// 如果是vip，将请求的域名换成vip域名
			String url = httpRequest.getUrl();
			String umHost = PAConfig.getConfig("UM_HOST");
			if (!Tools.isEmpty(url) && url.contains(umHost)) {
				// String.replace swaps every occurrence of the host in the URL, not just the
				// first.
				String newUrl = url.replace(umHost, PAConfig.getConfig("UM_HOST_VIP"));
				PALog.d("onUrlFilter", "newUrl:" + newUrl);

				httpRequest.setUrl(newUrl);
			}
		}

	}

	@Override
	public void onFinishFilter(HttpRequest httpRequest) {
		boolean isVip = (Boolean) SharedPreferencesUtil.getValue(AppGlobal.getInstance().getApplicationContext(), "user_info_", "key_isvip", false);
		if (isVip) {
			String url = httpRequest.getUrl();
			// This is the reverse of the mapping in onBeginFilter; it only rewrites URLs that
			// still carry the VIP host.
			String umHost = PAConfig.getConfig("UM_HOST_VIP");
			if (!Tools.isEmpty(url) && url.contains(umHost)) {
				String newUrl = url.replace(umHost, PAConfig.getConfig("UM_HOST"));
				PALog.d("onUrlFilter", "newUrl:" + newUrl);

				httpRequest.setUrl(newUrl);
			}
		}

	}
 
	@Override
	public boolean onRepeatFilter(HttpRequest httpRequest,
			HttpResponse httpResponse) {
		try {
			// Only an HttpActionResponse with state code 0 is examined; any other response falls
			// through to return false.
			if (httpResponse instanceof HttpActionResponse && httpResponse.getStateCode() == 0) {
				HttpActionResponse httpActionResponse = (HttpActionResponse)httpResponse;
				Object responseData = httpActionResponse.getResponseData();
				JSONObject response  = null;
				// String data is parsed into JSON and a JSONObject is used as is; any other type
				// leaves response null and is logged as non-JSON.
				if (responseData instanceof String) {
					response = new JSONObject(responseData.toString());
                } else if (responseData instanceof JSONObject) {
                	response = (JSONObject) responseData;
                }
				PALog.w(TAG, "httpFrame  " + response);
				if (response != null) {
					// optString yields an empty string when "code" is absent, so such responses
					// match none of the expiry codes.
					String code = response.optString("code");
					//下面的code属于用户未登陆或登陆失效类型
					if ("611".equals(code)||"606".equals(code)||"1111".equals(code)) {
						PALog.w(TAG, "httpFrame  " + httpRequest.getClass().getSimpleName()+"  threadName:"+Thread.currentThread().getName()+"  " + "loginSession超时" + "    url:"+httpRequest.getUrl(),PALog.FILE_NAME_SESSION_AND_DEFAULT);
						LoginSession currentLoginSession = IMClientConfig.getInstance().getLoginSession();
						LoginSession loginSession = httpRequest.getLoginSession();
						PALog.i(TAG, "httpFrame  "+httpRequest.getClass().getSimpleName()+"  threadName:"+Thread.currentThread().getName()+"  " + "请求使用LoginSession:"
								+ loginSession+"  当前使用LoginSession"+currentLoginSession,PALog.FILE_NAME_SESSION_AND_DEFAULT);
						LoginSession updataLoginSession;
						if (currentLoginSession.isActive()) {
							//如果请求使用的loginSession比当前会话创建得早，说明loginSession已经被其他方式重置
							long loginSessionCreateTime = loginSession.getCreateTime();
							long currentLoginSessionCreateTime = currentLoginSession.getCreateTime();
							// Example: the request used a session created at 1000 and the current
							// one was created at 2000, so the session was replaced after the
							// request was sent; resetting the cookie and retrying is enough, with
							// no new login.
							if (loginSessionCreateTime < currentLoginSessionCreateTime) {
								PALog.w(TAG, "httpFrame  " + httpRequest.getClass().getSimpleName()+"  threadName:"+Thread.currentThread().getName()+"  " + "loginSession已经被其他方式重置"+"   尝试重新请求",PALog.FILE_NAME_SESSION_AND_DEFAULT);
								AppGlobal.getInstance().resetHttpCookie();
								return true;
							}else {
								PALog.w(TAG, "httpFrame  " + httpRequest.getClass().getSimpleName()+"  threadName:"+Thread.currentThread().getName()+"  " + "后端出Bug了?  loginSession依然活跃，却提示失效了",PALog.FILE_NAME_SESSION_AND_DEFAULT);
								updataLoginSession = IMHttpTokenManager.getInstance().loginWithAccesstoken(currentLoginSession.getCreateTime());
							}
						}else {
							updataLoginSession = IMHttpTokenManager.getInstance().loginWithAccesstoken(currentLoginSession.getCreateTime());
						}
						// A non-null session from the access-token login means it succeeded, so
						// the caller may resend the request.
						if (updataLoginSession != null) {
							PALog.i(TAG, "httpFrame  " + httpRequest.getClass().getSimpleName()+"  threadName:"+Thread.currentThread().getName()+"  " + "持续登陆成功  updataLoginSession:"+updataLoginSession+"   正在尝试重发",PALog.FILE_NAME_SESSION_AND_DEFAULT);
							return true;
						}else {
							PALog.w(TAG, "httpFrame  " + httpRequest.getClass().getSimpleName()+"  threadName:"+Thread.currentThread().getName()+"  " + "持续登陆失败",PALog.FILE_NAME_SESSION_AND_DEFAULT);
							return false;
						}
					}
				}else {
					PALog.w(TAG, "httpFrame  " + httpRequest.getClass().getSimpleName()+"  threadName:"+Thread.currentThread().getName()+"  url:"+httpRequest.getUrl()+
							"  返回的数据不是json格式  responseData："+responseData,PALog.FILE_NAME_SESSION_AND_DEFAULT);
				}
				
			}
		} catch (Exception e) {
			// Any failure here, such as a JSON parse error, is printed and treated as "do not
			// retry".
			e.printStackTrace();
		}
		// Also reached for JSON responses whose code is not one of the three expiry codes.
		return false;
	}
}
