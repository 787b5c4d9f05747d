/*
 * Sends login and logout requests to endpoints that the constructor reads from PAConfig. Login
 * builds a JSON packet of token, user and device fields, hands it with a fresh 24-character key to
 * PMRSACoder.encryptLoginReq, and POSTs the bytes asynchronously. The key stays in a field so the
 * caller can read it with getLoginKey after starting a login. Logout is a blocking JSON POST that
 * carries only the resource value.
 */
package com.pingan.paimkit.module.login.http;

import com.pingan.core.im.PAConfig;
import com.pingan.core.im.client.http.HttpBasicMethod;
import com.pingan.core.im.client.http.HttpJSONObject;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.core.im.utils.DeviceUtil;
import com.pingan.core.im.utils.StringUtils;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.module.login.http.emcrypt.PMRSACoder;

import java.util.HashMap;

public class LoginHttpManager {

	private String loginRSAUrl;
	private String loginRSAByByte;
	private String logoutURL;
	private String resource;
	/**
	 * Set only when a login packet is built, so it is null before the first login and replaced by
	 * each later one; read it after the matching loginOrRegisterByByte call and before the next.
	 */
	private String loginKey;

	public LoginHttpManager() {
		loginRSAUrl = PAConfig.getConfig("login_RSA_Url");
		loginRSAByByte = PAConfig.getConfig("login_RSA_byte_Url");
		logoutURL = PAConfig.getConfig("logoutURL");
		resource = PAConfig.getConfig("RESOURCE");
	}

	private byte[] createRSALoginBytePacket(String accessToken, String iMUid, String iMSourceSys, String systemAppKey, String timestamp) {
		HttpJSONObject jsonObject = new HttpJSONObject();
		HttpJSONObject sign = new HttpJSONObject();
		sign.put("token", accessToken); // 用户名认证的access_token
		sign.put("type", "01"); // login方式
		// sign, and data below, are stored as JSON text inside the outer object, not as nested
		// objects.
		jsonObject.put("sign", sign.toString());

		HttpJSONObject data = new HttpJSONObject();
		data.put("customid", iMUid); // imuid
		data.put("name", systemAppKey);
		data.put("sourcesys", iMSourceSys);
		data.put("timestamp", timestamp);
		jsonObject.put("data", data.toString());
		// 设备号
		String deviceId = DeviceUtil.getDeviceId(PMDataManager.getInstance().getContext());
		jsonObject.put("dc", deviceId);
		jsonObject.put("rs", resource);
		jsonObject.put("ps", deviceId);
		// a new 3DES key for each login: sent RSA'd with the request, the server answers under it
		loginKey = StringUtils.randomString(24);
		// encryptLoginReq returns null when the 3DES step fails, and that null is then passed on
		// as the request body.
		byte[] msgByte = PMRSACoder.encryptLoginReq(jsonObject.toString(), loginKey);
		return msgByte;
	}

	public String getLoginKey() {
		return loginKey;
	}

	public String getLoginRSAByByte() {
		return loginRSAByByte;
	}

	public String getLoginRSAUrl() {
		return loginRSAUrl;
	}

	public String getLogoutUrl() {
		return logoutURL;
	}

	/**
	 * Building the packet sets loginKey before the request goes out; the body is sent as an octet
	 * stream with the source system repeated as a header, and the result comes back through
	 * listener.
	 */
	public void loginOrRegisterByByte(String accessToken, String iMUid, String iMSourceSys, String systemAppKey, String timestamp, HttpSimpleListener listener) {
		String url = loginRSAByByte;
		byte[] data = createRSALoginBytePacket(accessToken, iMUid, iMSourceSys, systemAppKey, timestamp);
		HashMap<String, Object> headers = new HashMap<>();
		headers.put("Content-type", "application/octet-stream");
		headers.put("sourcesys", iMSourceSys);
		HttpBasicMethod.Factory.create().sendAsyncHttpRequest("POST", url, headers, listener, 300, 100, data, null);
	}
	
    /**
     * Blocks the calling thread until the response is returned.
     */
    public HttpResponse logoutUser() {
        String url = logoutURL;
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        HttpJSONObject request = new HttpJSONObject();
        request.put("resource", resource);
        return HttpBasicMethod.Factory.create().sendSyncHttpRequest("POST", url, headers, 200, 300, request);
    }

}
