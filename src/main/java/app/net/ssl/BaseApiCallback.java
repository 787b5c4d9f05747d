/*
 * Bridges Retrofit string responses to an app-level RequestCallback. onResponse and onFailure
 * classify the outcome, and each listener event (onStart, onFinish, onError, onException) is
 * forwarded to a softly held listener: called directly on the main thread, or posted there through
 * MainHandler when called from another thread. onResponse parses the body into a Result. Certain
 * result codes are reported as errors and also drop the cache entry keyed by tag. Other responses
 * with an HTTP status under 400 go to the subclass's onSuccess on the main thread. When a weakly
 * held context is set and has been collected, both Retrofit callbacks return without notifying
 * anything, not even onFinish.
 */
package app.net.ssl;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.retrofit.Result;
import com.google.gson.Gson;

import app.cache.RequestCallback;
import app.os.MainHandler;
import app.http.CacheManager;
import app.http.CmuHttpClient;
import app.log.Logger2;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseApiCallback implements RequestCallback, Callback<String> {

    /**
     * Error code passed to onError when the body yields neither a non-empty result nor a non-empty
     * code; its text is "255".
     */
    public static final String DEFAULT_CODE = String.valueOf(255);
    /**
     * Held softly, so the listener can be reclaimed under memory pressure, after which each
     * forwarding method silently drops the event. Stays null until a constructor or setListener
     * supplies one.
     */
    public SoftReference<RequestCallback> listenerRef;
    /**
     * Weakly held; once cleared, onResponse and onFailure return early. When null, as with the
     * listener-only and no-arg constructors, no such check is made.
     */
    public WeakReference<Context> contextRef;
    public final Gson gson = new Gson();
    /**
     * Key passed to CacheManager.removeCache when a response carries a session-ending code; a null
     * tag skips the removal.
     */
    public String tag;

    public BaseApiCallback(Context context) {
        // For a CMUBaseActivity, the activity supplies the listener; any other context gets none,
        // so events are dropped until setListener is called.
        if (context instanceof CMUBaseActivity) {
            CMUBaseActivity baseContext = (CMUBaseActivity) context;
            contextRef = new WeakReference<Context>(baseContext);
            listenerRef = new SoftReference<>(baseContext.getNewApiListener(false, true));
        } else {
            contextRef = new WeakReference<Context>(context);
        }
    }

    public BaseApiCallback(Context context, RequestCallback listener) {
        contextRef = new WeakReference<>(context);
        listenerRef = new SoftReference<>(listener);
    }

    public BaseApiCallback(RequestCallback listener) {
        listenerRef = new SoftReference<>(listener);
    }

    /**
     * Leaves both references null: responses are never skipped for a missing context, and nothing
     * is forwarded until setListener is called.
     */
    public BaseApiCallback() {
    }

    public void setTag(String url) {
        this.tag = url;
    }

    public void setListener(RequestCallback listener) {
        listenerRef = new SoftReference<>(listener);
    }

    @Override
    public void onStart() {
        if (listenerRef != null) {
            // Same pattern in all four forwarding methods: the listener is read once into a final
            // local so the posted Runnable keeps it reachable until it runs, even if the soft
            // reference is cleared meanwhile.
            final RequestCallback listener = listenerRef.get();
            if (listener != null) {
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    listener.onStart();
                } else {
                    MainHandler.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onStart();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onFinish() {
        if (listenerRef != null) {
            final RequestCallback listener = listenerRef.get();
            if (listener != null) {
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    listener.onFinish();
                } else {
                    MainHandler.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onError(String url, String errorCode, String message) {
        if (listenerRef != null) {
            final RequestCallback listener = listenerRef.get();
            if (null != listener) {
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    listener.onError(url, errorCode, message);
                } else {
                    MainHandler.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(url, errorCode, message);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onException(final Throwable e, final String message) {
        if (listenerRef != null) {
            final RequestCallback listener = listenerRef.get();
            if (listener != null) {
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    listener.onException(e, message);
                } else {
                    MainHandler.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onException(e, message);
                        }
                    });
                }
            }
        }
    }

    /**
     * Precondition: call and response are non-null; call.request() supplies the URL that is passed
     * to every onError.
     */
    @Override
    @Deprecated
    public void onResponse(Call<String> call, Response<String> response) {
        // This return happens before the try, so the finally block's onFinish is skipped when the
        // context has been collected.
        if (contextRef != null) {
            Context context = contextRef.get();
            if (context == null) return;
        }
        try {
            String url = null;
            try {
                url = call.request().url().toString();
                String responseString = response.body();
                // Non-2xx responses leave body() null, so the error body text is read instead.
                if (responseString == null && response.errorBody() != null) {
                    responseString = response.errorBody().string();
                }
                String code = null;
                String msg = null;
                String result = null;
                // A body that is not JSON of the Result shape is logged and leaves code, msg and
                // result null. A status of 400 or more then reports DEFAULT_CODE, and a lower
                // status goes to onSuccess.
                try {
                    Result responses = gson.fromJson(responseString, Result.class);
                    if (responses != null) {
                        result = responses.getResult();
                        msg = responses.getMsg();
                        code = responses.getCode();
                        Logger2.logDebug("调用接口 : " + url + "\n" + "返回结果：" + responseString);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.logInfo("调用接口 : " + url + "\n" + "返回结果：" + responseString + "\n" + "error：" + e.getMessage());
                }
                // Statuses under 400 are classified by body content; 400 and above always go to
                // onError.
                if (response.code() < 400) {
                    if (response.code() == 299) {
                        // 299 responses are not dispatched
                    } else if ((result != null && (result.equals("000004") || result.equals("000001"))) || (code != null && ("999999").equals(code))) {
                        // Reached when result is "000004" or "000001", or code is "999999", even
                        // under HTTP 200. The cache entry stored under tag is removed before the
                        // error is reported.
                        CacheManager cacheManager = CmuHttpClient.getHelper(null);
                        if (cacheManager != null && tag != null) {
                            Logger2.logWarn(" delete 被踢 url : " + url);
                            cacheManager.removeCache(tag);
                        }
                        // Error code priority is non-empty result, then non-empty code, then
                        // DEFAULT_CODE. For example, result "000001" with code "999999" reports
                        // "000001"; a null result with code "999999" reports "999999".
                        if (!TextUtils.isEmpty(result)) {
                            onError(url, result, msg);
                        } else if (!TextUtils.isEmpty(code)) {
                            onError(url, code, msg);
                        } else {
                            onError(url, DEFAULT_CODE, msg);
                        }
                    } else {
                        // onSuccess always runs on the main thread. When posted, it is queued
                        // through MainHandler before the finally block calls onFinish.
                        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                            onSuccess(call, response, responseString);
                        } else {
                            // An effectively final copy is needed because responseString is
                            // reassigned above and so cannot be captured by the Runnable.
                            final String finalResponseString = responseString;
                            MainHandler.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    onSuccess(call, response, finalResponseString);
                                }
                            });
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(result)) {
                        onError(url, result, msg);
                    } else if (!TextUtils.isEmpty(code)) {
                        onError(url, code, msg);
                    } else {
                        onError(url, DEFAULT_CODE, msg);
                    }
                }
            } catch (Exception e) {
                // Failures such as reading the error body are only logged; no onError or
                // onException is raised for them, but onFinish still runs.
                Logger2.logInfo("调用接口 : " + url + "\n" + "http onResponse Exception: " + e.getMessage());
            }
        } finally {
            // Runs on every path through the try, including the ignored 299 case, so the listener
            // gets one onFinish per response.
            onFinish();
        }
    }

    /**
     * Called on the main thread with the raw body, for statuses below 400 other than 299 and the
     * session-ending codes. responseString may be null when neither a body nor an error body is
     * present.
     */
    public abstract void onSuccess(Call<String> call, Response<String> response, String responseString);

    /**
     * A transport failure is reported as onException with t.toString() as the message (null when t
     * is null), followed by onFinish. It returns early for a collected context, as onResponse
     * does.
     */
    @Override
    @Deprecated
    public void onFailure(Call<String> call, final Throwable t) {
        if (contextRef != null) {
            Context context = contextRef.get();
            if (context == null) {
                return;
            }
        }
        try {
            String exception = null;
            if (t != null) {
                exception = t.toString();
            }
            onException(t, exception);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            onFinish();
        }
    }
}
