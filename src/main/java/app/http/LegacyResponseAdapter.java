/*
 * Bridges Retrofit callbacks to a ResponseHandler by turning a retrofit2.Response into a status
 * code, Apache-style headers and a body string. It then picks sendSuccess, sendError or
 * sendFailure by status and handler type: JsonResponseHandler2 handlers get 4xx and 5xx bodies
 * through sendError, while other handlers treat 300 and up as failures. Both callbacks first drop
 * the answer when the Context has been collected or its Activity is finishing or destroyed, and
 * then the handler hears nothing, not even finish. Network failures become onException, which JSON
 * handlers receive as a status 399 success.
 */
package app.http;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.ParseException;
import org.apache.http.client.HttpResponseException;

import retrofit2.Call;
import retrofit2.Response;

import app.log.Logger2;
import app.net.ssl.BaseApiCallback;

/**
 * 旧版本兼容适配器 作用：把 retrofit2.Response 转交给 ResponseHandler 实现类
 *
 * @see ResponseHandler
 */
public class LegacyResponseAdapter extends BaseApiCallback {
    /**
     * Held weakly, so a pending call does not keep a closed screen alive; once cleared, results
     * are dropped.
     */
    public final WeakReference<Context> contextRef2;
    /**
     * Set only in the constructor; it decides the status split in onResponse and the path taken in
     * onException.
     */
    public boolean isJsonHandler;
    public final ResponseHandler handler;

    public LegacyResponseAdapter(ResponseHandler handler, Context context, String url) {
        this.contextRef2 = new WeakReference<Context>(context);
        this.handler = handler;
        if (handler != null) {
            // The URL is stored as the handler's request tag here, while setTag later stores its
            // argument as the handler's request URL.
            handler.setRequestTag(url);
            if (handler instanceof JsonResponseHandler2) {
                isJsonHandler = true;
            }
        }
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response, String content) {
    }

    @Deprecated
    @Override
    public void onError(String tag, String result, String msg) {
    }

    @Deprecated
    @Override
    public void onException(Throwable e, String content) {
        if (isJsonHandler) {
            // JSON handlers get status 399, a header whose name and value are null, and the body
            // text no net work, instead of a failure callback.
            handler.onSuccess(399, new Header() {

                @Override
                public String getName() {
                    return null;
                }

                @Override
                public String getValue() {
                    return null;
                }

                @Override
                public HeaderElement[] getElements() throws ParseException {
                    return new HeaderElement[0];
                }
            }, "no net work");
        } else {
            handler.onFailure(e, content);
        }
    }

    @Override
    public void onStart() {
        handler.onStart();
    }

    @Override
    public void onFinish() {
        handler.onFinish();
    }

    @Override
    public void setTag(String tag) {
        super.setTag(tag);
        handler.setRequestUrl(tag);
    }

    public final Header[] convertHeaders(Headers headers) {
        // Each value of a repeated name becomes its own Header, so two Set-Cookie values yield two
        // entries; null headers give an empty array.
        if (headers == null) return new Header[0];
        Set<String> set = headers.names();
        List<Header> arrays = new ArrayList<Header>();
        for (final String name : set) {
            for (final String value : headers.values(name)) {
                arrays.add(new Header() {
                    @Override
                    public String getName() {
                        return name;
                    }

                    @Override
                    public String getValue() {
                        return value;
                    }

                    @Override
                    public HeaderElement[] getElements() throws ParseException {
                        return new HeaderElement[0];
                    }
                });
            }
        }
        return arrays.toArray(new Header[arrays.size()]);
    }

    private static String readErrorBody(Response<String> response) {
        ResponseBody errorBody = response.errorBody();
        if (errorBody == null) return null;
        try {
            // string() reads the error body to its end; a missing body or a read error both give
            // null.
            return errorBody.string();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        Context context = contextRef2.get();
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            // Activity状态检测
            if (((Activity) context).isFinishing()) {
                // Activity is destroying
                return;
            }

            // isDestroyed exists only from API 17, so older devices rely on the isFinishing check
            // alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) context).isDestroyed()) {
                // Activity is destroyed
                return;
            }
        }
        final int statusCode = response.code();
        final Header[] responseHeaders = convertHeaders(response.headers());
        // Non-2xx responses carry their text in errorBody rather than body, so the error path
        // reads it separately.
        final String responseBody = response.isSuccessful() ? response.body() : readErrorBody(response);
        try {
            if (isJsonHandler) {// 兼容400 401 500 的json数据返回

                if (statusCode >= 400) {
                    if (handler != null) {
                        Logger2.logInfo("LegacyListener 兼容老版本" + " onResponse Failure statusCode:" + statusCode
                                + "\nresponse:"
                                + response.raw().toString());
                        handler.sendError(statusCode, responseHeaders, responseBody);
                    }
                } else {// Status Code [200,399]
                    // A 299 is dropped without success or error, though the finally block still
                    // sends finish.
                    if (statusCode == 299) {
                        return;
                    }
                    if (handler != null) {
                        Logger2.logInfo("LegacyListener 兼容老版本" + " onResponse success statusCode:" + statusCode
                                + "\nresponse:"
                                + response.raw().toString());
                        handler.sendSuccess(statusCode, responseHeaders, responseBody);
                    }
                }
            } else {
                if (statusCode >= 300) {
                    // 返回其他错误
                    if (handler != null) {
                        Logger2.logInfo("LegacyListener 兼容老版本" + " onResponse Failure statusCode:" + statusCode
                                + "\nresponse:"
                                + response.raw().toString());
                        // A 302 or 404, for example, reaches non-JSON handlers as an
                        // HttpResponseException carrying the code and reason phrase, along with
                        // the error body.
                        handler.sendFailure(new HttpResponseException(statusCode, response.message()), responseBody);
                    }
                } else {// Status Code [200,299]
                    if (statusCode == 299) {
                        return;
                    }
                    if (handler != null) {
                        Logger2.logInfo("LegacyListener 兼容老版本" + " onResponse success statusCode:" + statusCode
                                + "\nresponse:"
                                + response.raw().toString());
                        handler.sendSuccess(statusCode, responseHeaders, responseBody);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even after an exception or the 299 return, so a non-null handler hears finish
            // after any outcome past the Context check.
            if (handler != null)
                handler.sendFinish();
        }

    }

    @Override
    public void onFailure(Call<String> call, Throwable e) {
        Context context = contextRef2.get();
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            // Activity状态检测
            if (((Activity) context).isFinishing()) {
                // Activity is destroying
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) context).isDestroyed()) {
                // Activity is destroyed
                return;
            }
        }

        try {
            // Routed through this adapter's own onException and onFinish, so JSON handlers see the
            // 399 answer followed by finish.
            onException(e, e == null ? null : e.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            onFinish();
        }

    }
}
