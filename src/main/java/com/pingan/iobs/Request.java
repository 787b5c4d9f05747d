/*
 * Runs one HTTP exchange with HttpURLConnection and turns its outcome into a callback. perform
 * opens the connection, applies the timeout, method and headers, and lets a subclass write its
 * body through writeBody. It then reads the status, body and first value of each header into a
 * NetworkResponse and classifies the status; subclasses choose the method and parse the body. A
 * cancelled flag is checked before connecting and again once the answer is in, and a request
 * cancelled by then gets no callback.
 */
package com.pingan.iobs;

import com.pingan.iobs.callback.RequestCallback;
import com.pingan.iobs.error.AuthFailureException;
import com.pingan.iobs.error.NonRetryableException;
import com.pingan.iobs.error.RequestException;
import com.pingan.iobs.http.Configuration;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One HTTP request of the object-storage SDK and its callback. A 200 answer is parsed and handed
 * to onSuccess(status, result); otherwise onError gets the answer: 401 and 403 as refused
 * credentials, other 4xx as not worth retrying, anything else (5xx, no answer) as retryable.
 */
public abstract class Request<T> {
    protected final String url;
    protected final RequestCallback callback;
    protected final Map<String, String> headers;
    protected final Configuration configuration;
    private Object tag;
    /**
     * volatile because cancel is called on another thread than the one running perform, as
     * RequestTask.stop does.
     */
    private volatile boolean cancelled;

    protected Request(String url, RequestCallback callback, Map<String, String> headers, Configuration configuration) {
        this.url = url;
        this.callback = callback;
        // A null map becomes an empty one, so perform can iterate the headers without a check.
        this.headers = headers == null ? new HashMap<String, String>() : headers;
        this.configuration = configuration;
    }

    public Map<String, String> getHeaders() throws AuthFailureException {
        return headers;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    protected String getMethod() {
        return "POST";
    }

    /** Writes the request's body; none unless a subclass has one. */
    protected void writeBody(HttpURLConnection connection) throws IOException {
    }

    protected abstract T parse(NetworkResponse response) throws IOException;

    /** Runs the request on this thread and tells the callback. */
    @SuppressWarnings("unchecked")
    public void perform() {
        if (cancelled) {
            return;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Without a configuration, both the connect and read timeouts are 30000 ms, the same
            // as the Configuration default.
            int timeout = configuration == null ? 30000 : configuration.timeout;
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod(getMethod());
            for (Map.Entry<String, String> header : getHeaders().entrySet()) {
                // A Host entry is skipped; the connection sets the host from the URL.
                if (!"Host".equalsIgnoreCase(header.getKey())) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            writeBody(connection);
            int status = connection.getResponseCode();
            // Statuses of 400 and up carry their body on the error stream, which may be null; read
            // then gives an empty array.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            NetworkResponse response = new NetworkResponse(status, read(in), headersOf(connection));
            if (cancelled) {
                return;
            }
            if (status == 200) {
                callback.onSuccess(status, parse(response));
            } else if (status == 401 || status == 403) {
                callback.onError(new AuthFailureException("HTTP " + status, response));
            } else if (status >= 400 && status < 500 && status != 408 && status != 429) {
                callback.onError(new NonRetryableException("HTTP " + status, response));
            } else {
                callback.onError(new RequestException("HTTP " + status, response));
            }
        } catch (AuthFailureException e) {
            callback.onError(e);
        } catch (IOException e) {
            if (!cancelled) {
                callback.onError(new RequestException(e));
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buffer = new byte[8192];
                for (int n; (n = stream.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return out.toByteArray();
    }

    private static Map<String, String> headersOf(HttpURLConnection connection) {
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
            // The status line comes with a null key and is skipped; a repeated header keeps only
            // its first value.
            if (entry.getKey() != null && !entry.getValue().isEmpty()) {
                headers.put(entry.getKey(), entry.getValue().get(0));
            }
        }
        return headers;
    }
}
