/*
 * Interprets a JSON response body and forwards the outcome to a RequestCallback held through a
 * WeakReference. onResponse parses the body and treats a "result" of "000000" or "success" as
 * success, handing "data" to onData for subclasses; any other result reports onError and then
 * onFailure. onFailure, onStart and onFinish each call the superclass first, then the listener if
 * it has not been garbage collected. onStart and onFinish reach the listener only while
 * keepLoading is true.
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

public class JsonResponseHandler extends ResponseHandler {
    public WeakReference<RequestCallback> listenerRef;
    public boolean keepLoading = true; // 打开或关闭加载框

    @Override
    public void onResponse(int statusCode, Header[] headers, String body) {
        try {
            Logger2.logDebug(body);

            // An empty body becomes "{}", and a body that does not parse to a JSONObject becomes
            // an object holding only "msg". Both lack "result", so optString gives "" and the
            // error path runs.
            JSONObject json;
            if (!StringUtils2.isEmpty(body)) {
                Object parsed = parseBody(body);
                if (parsed instanceof JSONObject) {
                    json = (JSONObject) parsed;
                } else {
                    json = new JSONObject("{\"msg\":\"返回数据格式不正确\"}");
                }
            } else {
                json = new JSONObject("{}");
            }
            String result = json.optString("result");
            String msg = json.optString("msg");
            JSONObject data = json.optJSONObject("data");
            // On the error path the listener's onError receives result and msg, and onFailure then
            // calls its onException, so one failed result reaches the listener twice.
            if ("000000".equals(result) || "success".equals(result)) {
                onData(data == null ? new JSONObject() : data);
            } else {
                if (null != listenerRef) {
                    RequestCallback listener = listenerRef.get();
                    if (listener != null) {
                        listener.onError(getRequestTag(), result, msg);
                    }
                }
                // 创建一个异常，给onFailure执行
                onFailure(new JSONException("API REQUEST ERROR"), body);
            }
        } catch (JSONException e) {
            // Malformed JSON that starts with "{" lands here and reaches only onFailure, not
            // onError.
            onFailure(e, body);
        }
    }

    /**
     * 解析 json buffer 返回 object
     *
     * @param buffer
     * @return Object
     * @throws JSONException
     */
    public Object parseBody(String buffer) throws JSONException {
        // Only text starting with "{" is tokenized. Anything else, such as "[1]" or "ok", comes
        // back as the trimmed string.
        String trimmed = buffer.trim();
        Object body;
        if (trimmed.startsWith("{")) {
            body = new JSONTokener(trimmed).nextValue();
        } else {
            body = null;
        }
        body = body != null ? body : trimmed;
        return body;
    }

    /**
     * The listener is held only weakly, so the caller must keep its own strong reference for
     * callbacks to arrive.
     */
    public JsonResponseHandler(RequestCallback listener, boolean keepLoading) {
        this.listenerRef = new WeakReference<>(listener);
        this.keepLoading = keepLoading;
    }

    public JsonResponseHandler(RequestCallback listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    /**
     * An empty hook for subclasses; the data passed in is never null, since a missing "data"
     * becomes an empty object.
     */
    public void onData(JSONObject data) {
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if (null != listenerRef) {
            RequestCallback listener = listenerRef.get();
            if (listener != null) {
                listener.onException(error, content);
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (null != listenerRef) {
            RequestCallback listener = listenerRef.get();
            if (keepLoading && listener != null) {
                listener.onFinish();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (null != listenerRef) {
            RequestCallback listener = listenerRef.get();
            if (keepLoading && listener != null) {
                listener.onStart();
            }
        }
    }

    public void setKeepLoading(boolean keepLoading) {
        this.keepLoading = keepLoading;
    }
}
