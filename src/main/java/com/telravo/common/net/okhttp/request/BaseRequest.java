/*
 * Subclasses set the method and body through build. request() starts from the url, adds each
 * stored header and lets build finish the request. The asynchronous path creates a Call, enqueues
 * it and retries a clone on connection failure. Every outcome becomes one Response handed to
 * deliver, which posts onSuccess or onError to AiOkHttp's main-thread handler. The self type R
 * lets the header methods return the subclass, so calls can be chained.
 */
package com.telravo.common.net.okhttp.request;

import com.telravo.common.net.okhttp.AiOkHttp;
import com.telravo.common.net.okhttp.callback.Callback;
import com.telravo.common.net.okhttp.model.HttpHeaders;
import com.telravo.common.net.okhttp.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;

/**
 * A request being built: url and headers. execute() runs it on the calling thread; execute(callback)
 * runs it on the client's threads, retrying a failed connection up to the client's retry count, and
 * hands the answer to the callback on the main thread.
 */
public abstract class BaseRequest<T, R extends BaseRequest<T, R>> {
    protected final String url;
    protected final HttpHeaders headers = new HttpHeaders();

    protected BaseRequest(String url) {
        this.url = url;
    }

    /**
     * The unchecked cast holds as long as each subclass names itself as R, as GetRequest and
     * PostRequest do.
     */
    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders httpHeaders) {
        headers.put(httpHeaders);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    protected abstract Request.Builder build(Request.Builder builder);

    private Request request() {
        Request.Builder builder = new Request.Builder().url(url);
        for (String name : headers.getNames()) {
            // header replaces rather than adds, so each name is sent once with its stored value.
            builder.header(name, headers.get(name));
        }
        return build(builder).build();
    }

    public okhttp3.Response execute() throws IOException {
        // The caller owns the returned response and must close it. A non-2xx answer comes back as
        // a response, not an exception, and no retry is made on this path.
        return AiOkHttp.getInstance().getOkHttpClient().newCall(request()).execute();
    }

    /** The callback's type decides how the body is read, whatever type the request was built with. */
    public <C> void execute(final Callback<C> callback) {
        final Call call;
        // Request.Builder.url throws IllegalArgumentException for a url it can't parse. That
        // exception is turned into an error delivered on the main thread instead of being thrown
        // to the caller.
        try {
            call = AiOkHttp.getInstance().getOkHttpClient().newCall(request());
        } catch (final IllegalArgumentException e) {
            deliver(callback, Response.<C>error(e, null));
            return;
        }
        // tried starts at 0 and counts the retries already made.
        enqueue(call, callback, 0);
    }

    private <C> void enqueue(final Call call, final Callback<C> callback, final int tried) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // With the default count of 3 a call is tried up to four times: it is retried
                // after failing at tried 0, 1 and 2, and the failure at tried 3 is delivered. A
                // cancelled call is never retried.
                if (!c.isCanceled() && tried < AiOkHttp.getInstance().getRetryCount()) {
                    // A Call can run only once, so each retry enqueues a clone of it.
                    enqueue(c.clone(), callback, tried + 1);
                    return;
                }
                deliver(callback, Response.<C>error(e, null));
            }

            @Override
            public void onResponse(Call c, okhttp3.Response response) {
                // A non-2xx answer is not retried. Its body is closed, and the code becomes an
                // IOException such as "HTTP 404", with the raw response kept for code() and
                // message().
                if (!response.isSuccessful()) {
                    response.close();
                    deliver(callback, Response.<C>error(new IOException("HTTP " + response.code()), response));
                    return;
                }
                try {
                    // convertResponse runs on OkHttp's thread, so reading the body never blocks
                    // the main thread. A failure while reading becomes an error response that
                    // still carries the raw response.
                    C body = callback.convertResponse(response);
                    deliver(callback, Response.success(body, response));
                } catch (Throwable t) {
                    deliver(callback, Response.<C>error(t, response));
                }
            }
        });
    }

    private <C> void deliver(final Callback<C> callback, final Response<C> response) {
        // With a null callback the call still runs, but its answer is dropped.
        if (callback == null) {
            return;
        }
        AiOkHttp.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                // Which method runs depends on whether an exception is stored, not on the HTTP
                // code.
                if (response.isSuccessful()) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
