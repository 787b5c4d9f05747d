/*
 * Collects string request parameters in a ConcurrentHashMap and renders them in several forms: an
 * ArrayMap, an unescaped query string, a concatenated raw string, a URL-encoded form body,
 * name-value pairs or a JSON object. The map's iteration order is not insertion order, so each
 * rendering may list pairs in any order. isFirstPage reads the paging keys to tell whether a
 * request asks for the first page.
 */
package app.http;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import app.search.StringUtils2;
import androidx.collection.ArrayMap;

public class RequestParams {
    /**
     * ConcurrentHashMap rejects null keys and values, which is why addParam skips them.
     */
    public ConcurrentHashMap<String, String> params;
    public static String CHARSET = "UTF-8";
    /**
     * For a cacheable address: true serves the cached answer before the network's, false only
     * when offline.
     */
    public boolean cacheFirst;

    public RequestParams() {
        initMap();
    }

    public final void initMap() {
        params = new ConcurrentHashMap<String, String>();
    }

    public ArrayMap<String, String> toArrayMap() {
        ArrayMap<String, String> targetParams = new ArrayMap<>();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                targetParams.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return targetParams;
    }

    /**
     * 判断是否是第一页数据
     */
    public boolean isFirstPage() {
        String pageText = "";
        String pageNoText = "";
        String currentPageText = "";

        // currentPage takes precedence, so page is read only when currentPage is absent, while
        // pageNo is read whenever present.
        if (params.containsKey("currentPage")) {
            currentPageText = params.get("currentPage");
        } else if (params.containsKey("page")) {
            pageText = params.get("page");
        }
        if (params.containsKey("pageNo")) {
            pageNoText = params.get("pageNo");
        }

        int currentPage = StringUtils2.toInt(currentPageText);
        int page = StringUtils2.toInt(pageText);
        int pageNo = StringUtils2.toInt(pageNoText);

        // currentPage and pageNo are treated as counting from one and page from zero. So page=1
        // without currentPage gives false, and pageNo=2 gives false whatever the other keys hold.
        if (currentPage <= 1 && pageNo <= 1 && page <= 0) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {

        // Pairs are joined as key=value with & and no encoding; toUrlEncodedString is the escaped
        // form.
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (result.length() > 0)
                result.append("&");
            result.append(entry.getKey());
            result.append("=");
            result.append(entry.getValue());
        }
        return result.toString();
    }

    public String toRawString() {
        try {
            StringBuffer result = new StringBuffer();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Pairs are glued with no separator, so a=1 and b=2 give a1b2 or b2a1 depending on
                // map order.
                result.append(entry.getKey() + entry.getValue());

            }
            return result.toString();

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void addParam(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    public List<BasicNameValuePair> toNameValuePairs() {
        List<BasicNameValuePair> nvps = new LinkedList<BasicNameValuePair>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            nvps.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        return nvps;
    }

    public String toUrlEncodedString() {
        // Encoding uses the static CHARSET, which every instance shares.
        return URLEncodedUtils.format(toNameValuePairs(), CHARSET);
    }

    public String toJsonString() {
        // Falls back to an empty object when building the JSON fails.
        String result = "{}";
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
            result = json.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean isCacheFirst() {
        return cacheFirst;
    }

    public void clear() {
        this.params.clear();
    }
}
