package com.pingan.core.im.http;

import com.pingan.core.im.client.IMClientConfig;
import com.pingan.core.im.client.app.LoginSession;

import java.net.HttpURLConnection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The cookies the IM servers set (Set-Cookie), sent back on every later request.
 */
public class HttpCookie {
	private static final Map<String, String> sCookies = new LinkedHashMap<String, String>();

	/** Keeps the cookies a response sets. */
	public static void saveResponseCookies(HttpURLConnection conn, String requestName) {
		Map<String, List<String>> headers = conn.getHeaderFields();
		if (headers == null) {
			return;
		}
		for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
			if (entry.getKey() == null || !"Set-Cookie".equalsIgnoreCase(entry.getKey())) {
				continue;
			}
			for (String value : entry.getValue()) {
				String pair = value.split(";", 2)[0];
				int eq = pair.indexOf('=');
				if (eq > 0) {
					synchronized (sCookies) {
						sCookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
					}
				}
			}
		}
	}

	/**
	 * The Cookie header for a request: every kept cookie; with none kept (they are reset at each
	 * login), the current login session; else null.
	 */
	public static Object getRequestCookies(String url, String requestName) {
		synchronized (sCookies) {
			if (sCookies.isEmpty()) {
				LoginSession session = getLoginSession();
				return session == null || session.getSession() == null ? null : "imsession=" + session.getSession();
			}
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, String> entry : sCookies.entrySet()) {
				if (sb.length() > 0) {
					sb.append("; ");
				}
				sb.append(entry.getKey()).append('=').append(entry.getValue());
			}
			return sb.toString();
		}
	}

	/** The login session a request goes out with. */
	public static LoginSession getLoginSession() {
		return IMClientConfig.getInstance().getLoginSession();
	}

	public static void clear() {
		synchronized (sCookies) {
			sCookies.clear();
		}
	}
}
