/*
 * Turns a raw HTTP answer into a JSONObject and routes it either to a weakly held RequestCallback
 * or to onJsonSuccess, which subclasses override. Status 400 and above becomes onFailure. Two
 * result codes in the body clear the URL's cache and report onError, and everything else reaches
 * onJsonSuccess. Because the listener is a WeakReference, each callback is skipped silently once
 * it has been collected.
 */
package app.http;

import java.lang.ref.WeakReference;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import app.cache.RequestCallback;
import app.search.StringUtils2;
import app.log.Logger2;

public class JsonResponseHandler2 extends ResponseHandler {
	public WeakReference<RequestCallback> listenerRef;

	/**
	 * Gates only onStart and onFinish; errors and exceptions reach the listener either way.
	 */
	public boolean notifyListener = true;

	public JsonResponseHandler2(RequestCallback listener) {
		if (listener == null) {
			Logger2.logInfo("listener is NULL");
		}
		listenerRef = new WeakReference<RequestCallback>(listener);
	}

	public JsonResponseHandler2(RequestCallback listener, boolean notifyListener) {
		if (listener == null) {
			Logger2.logInfo("listener is NULL");
		}
		listenerRef = new WeakReference<RequestCallback>(listener);
		this.notifyListener = notifyListener;
	}

	@Override
	public void onResponse(int statusCode, Header[] headers, String responseBody) {
		JSONObject response = null;
		try {
			Logger2.logDebug("statusCode==" + statusCode + "/api===" + responseBody);

			if (!StringUtils2.isEmpty(responseBody)) {
				Object jsonResp = parseResponse(responseBody);
				if (jsonResp instanceof JSONObject) {
					response = (JSONObject) jsonResp;
				} else {
					// A body that is not a JSON object, such as plain text, is replaced by an
					// object carrying only a msg field.
					response = new JSONObject("{\"msg\":\"返回数据格式不正确\"}");
				}
			} else {
				response = new JSONObject("{}");
			}

			// Checked after parsing, so a 500 whose body is malformed JSON still reaches
			// onFailure, through the catch below.
			if (statusCode >= 400) {
				onFailure(new JSONException("API REQUEST ERROR"), responseBody);
			} else {
				// optString yields an empty string for a missing result, so such answers fall
				// through to onJsonSuccess.
				String result = response.optString("result");
				String msg = response.optString("msg");

				if (result != null && (result.equals("000004") || result.equals("000001"))) {
					// 存在错误 清除缓存
					String apiUrl = getRequestUrl();
					CacheManager dbHelper = CmuHttpClient.getHelper(null);
					if (dbHelper != null && apiUrl != null) {
						dbHelper.removeCache(apiUrl);
						Logger2.logWarn(" delete 被踢 url : " + getRequestTag());
					}

					if (null != listenerRef) {
						RequestCallback listener = listenerRef.get();
						if (listener != null) {
							listener.onError(getRequestTag(), result, msg);
						}
					}
				}
				else {
					// Exceptions thrown by a subclass's onJsonSuccess are logged and swallowed, so
					// they never become onFailure.
					try {
						onJsonSuccess(statusCode, headers, response);
					} catch (Exception e) {
						Logger2.logInfo(e.toString());
					}
				}
			}
		} catch (JSONException e) {
            onFailure(e, responseBody);
		}
	}

	public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {

	}

	/**
	 * An error answer of a RESTful call goes to onRestfulFailure with its X-cmu-core-error header
	 * (null when there is none).
	 */
	@Override
	public void handleError(int statusCode, Header[] headers, String body) {
		Header errorHeader = null;
		// Every header is scanned, so when several names match, the last one wins.
		for (Header header : headers) {
			if (header.getName().contains("X-cmu-core-error")) {
				errorHeader = header;
			}
		}
		onRestfulFailure(statusCode, errorHeader, body);
	}

	/**
	 * The listener hears a refused RESTful call as an error: the header's message, else the body.
	 */
	public void onRestfulFailure(int statusCode, Header header, String responseBody) {
		if (null != listenerRef) {
			RequestCallback listener = listenerRef.get();
			if (listener != null) {
				listener.onError(getRequestTag(), String.valueOf(statusCode),
						header != null ? header.getValue() : responseBody);
			}
		}
	}

	@Override
	public void onFailure(Throwable e, String responseString) {
		super.onFailure(e, responseString);
		if (null!=listenerRef) {
			RequestCallback listener = listenerRef.get();
			if (listener != null) {
				listener.onException(e, responseString);
			}
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (null!=listenerRef) {
			RequestCallback listener = listenerRef.get();
			if (notifyListener && listener != null) {
				listener.onFinish();
			}
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		if (null!=listenerRef) {
			RequestCallback listener = listenerRef.get();
			if (notifyListener && listener != null) {
				listener.onStart();
			}
		}
	}


	public Object parseResponse(String responseBody) throws JSONException {
		Object result = null;
		String jsonResp = responseBody.trim();

		// 非JSON对象时按字符串返回
		Object msg = jsonResp; // 备用返回值

		// Only text opening with a brace is parsed. Anything else comes back as the trimmed
		// string, so "[1,2]" returns that string itself. A brace followed by malformed JSON throws
		// JSONException to the caller.
		if(jsonResp.startsWith("{")) {
			result = new JSONTokener(jsonResp).nextValue();
		}
		
		if (result == null) {
			result = msg;
		}
		
		return result;

	}

}
