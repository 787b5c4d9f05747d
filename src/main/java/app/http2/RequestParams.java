/*
 * Describes one request for HttpUtil: URL, method code, headers and parameters. For GET,
 * getFullUrl appends the parameters as a URL-encoded query string; for POST, toJsonBody serializes
 * them to JSON.
 */
package app.http2;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import app.log3.SimpleLog;

public class RequestParams {


    public int method = 1;  // 0 为 GET, 1 为 POST
    public String url;
    public Map<String, String> headers = new HashMap<String, String>();
    public String contentType = "application/json";
    public Map<String, Object> params = new HashMap<>();


    public RequestParams(String url, Map<String, Object> params) {
        this.url = url;
        this.params = params;
        init();
    }


    /**
     * Hook called at the end of the constructor; it does nothing here.
     */
    public void init() {

    }

    /**
     * The result begins and ends with "&": {a:"1", b:"x y"} gives "&a=1&b=x+y&", in the map's
     * iteration order. Every value must be a String, or the cast throws ClassCastException.
     */
    public final String buildQuery() {
        StringBuilder builder = new StringBuilder();
        if (params == null || params.isEmpty()) {
            return "";
        }

        try {
            builder.append("&");
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                builder.append("=");
                builder.append(URLEncoder.encode((String) entry.getValue(), "UTF-8"));
                builder.append("&");
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Encoding not supported");
        }
        return builder.toString();
    }

    /**
     * Returns "" rather than null for missing or empty parameters, so applyRequest still sends a
     * POST with an empty body.
     */
    public String toJsonBody() {
        if (params == null || params.size() <= 0) {
            return "";
        }
        Gson gson = new Gson();
        String result = gson.toJson(params);
        SimpleLog.debugObject(result);
        return result;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getMethod() {
        return method;
    }

    public String getFullUrl() {
        String fullUrl = url;
        if (method == 0) {
            String query = buildQuery();
            if (!query.isEmpty() && (fullUrl == null || !fullUrl.contains("?"))) {
                query = "?" + query.substring(1);
            }
            fullUrl += query;
        }
        return fullUrl;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setMethod(int method) {
        this.method = method;
    }
}
