/*
 * Fetches search keywords and search results over HTTP and keeps a search history per user and per
 * request type. A keyword response becomes a list of strings, read with a different element layout
 * for the study configuration, and goes to a KeywordCallback. A result response is mapped into
 * SearchEntry objects by the SearchConfig, stored in results, and handed to a ResultCallback when
 * the request finishes. History calls go to a SearchHistory whose name is fixed at construction
 * from the current user id and the request type.
 */
package app.search;

import android.content.Context;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.main.search.SearchActivity;
import com.zalberex.fibp.main.search.SearchConfig;
import com.zalberex.fibp.main.search.bean.SearchInfoResult;
import com.zalberex.fibp.own.study.bean.KeywordListbean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.cache.RequestCallback;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler2;
import app.http.RequestParams;
import app.search.model.SearchEntry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The context is held weakly, so fetches are silently skipped once it has been collected. results
 * is replaced by each response, and emptied when one fails to parse.
 */
public class SearchHistoryManager {
    public final WeakReference<Context> contextRef;
    public SearchConfig config;
    public SearchHistory history;
    public Gson gson = new Gson();
    public List<SearchEntry> results = new ArrayList<>();
    /**
     * Used when the application has no user info, so users without user info share one history.
     */
    public String userId = "unKnow";

    public SearchHistoryManager(Context context, SearchConfig searchConfig) {
        contextRef = new WeakReference<>(context);
        this.config = searchConfig;
        UserInfoBean userInfo = CMUApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            this.userId = userInfo.getUserId();
        }
        // Example: user id "42" and request type "news" give the name "history_spf_42_news". A
        // null user id from the user info becomes the text "null" in the name.
        this.history = new SearchHistory("history_spf_" + this.userId + "_" + searchConfig.requestType);
    }

    public void saveHistory(String history) {
        this.history.add(history);
    }

    public final void parseKeywords(JSONObject jSONObject, KeywordCallback keywordCallback) {
        // A response without "data" is ignored and the callback is not called; a JSONException
        // also leaves the callback uncalled.
        if (jSONObject.has("data")) {
            try {
                ArrayList<String> arrayList = new ArrayList<>();
                int i = 0;
                JSONArray jSONArray = jSONObject.getJSONArray("data");
                String jSONArray2 = jSONArray.toString();
                // For the study configuration, each element is an object and only its getKeywordCn
                // value is kept. For every other configuration, each element is read as a string.
                if (SearchConfig.CONFIG_STUDY.requestType.equals(this.config.requestType)) {
                    List<KeywordListbean> list = (List) new Gson().fromJson(jSONArray2, new TypeToken<List<KeywordListbean>>() {
                    }.getType());
                    while (i < jSONArray.length()) {
                        arrayList.add(list.get(i).getKeywordCn());
                        i++;
                    }
                } else {
                    while (i < jSONArray.length()) {
                        arrayList.add(jSONArray.getString(i));
                        i++;
                    }
                }
                if (keywordCallback != null) {
                    keywordCallback.onKeywords(arrayList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public final void parseResult(JSONObject jSONObject) {
        try {
            // If parsing or processing throws, the results are cleared.
            this.results = this.config.process(this.gson.fromJson(jSONObject.toString(), SearchInfoResult.class));
        } catch (Exception e) {
            e.printStackTrace();
            this.results = new ArrayList<>();
        }
    }

    public void clearHistory() {
        this.history.clear();
    }

    public List<String> getHistory() {
        return this.history.getHistory();
    }

    public void fetchKeywords(String url, KeywordCallback keywordCallback) {
        Context context = this.contextRef.get();
        if (context != null) {
            // The API listener is passed along only when the context is a SearchActivity; any
            // other context sends the request without one.
            RequestCallback requestCallback = context instanceof SearchActivity ? ((SearchActivity) context).getApiListener() : null;
            CmuHttpClient.getWithParams(context, url, null, new JsonResponseHandler2(requestCallback, true) {
                @Override
                public void onSuccess(int statusCode, Header header, String body) {
                    // This raw-body success path reports null instead of a list, so keyword
                    // callbacks must accept null. The JSON path below delivers the parsed list.
                    super.onSuccess(statusCode, header, body);
                    if (keywordCallback != null) {
                        keywordCallback.onKeywords(null);
                    }
                }

                @Override
                public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onJsonSuccess(statusCode, headers, response);
                    parseKeywords(response, keywordCallback);
                }
            });
        }
    }

    public void removeHistory(String history) {
        this.history.remove(history);
    }

    public void fetchResults(RequestParams requestParams, ResultCallback resultCallback) {
        Context context = this.contextRef.get();
        if (context != null) {
            RequestCallback requestCallback = context instanceof SearchActivity ? ((SearchActivity) context).getApiListener() : null;
            CmuHttpClient.getWithParams(context, ApiUrls.SEARCH_INFO_URL, requestParams, new JsonResponseHandler2(requestCallback, true) {
                @Override
                public void onFinish() {
                    super.onFinish();
                    // Hands over whatever results holds when the request ends. After a JSON
                    // success that is the newly parsed list, and after a parse failure it is an
                    // empty list. Otherwise it is the list left by an earlier fetch, which is
                    // empty at first.
                    if (resultCallback != null) {
                        resultCallback.onResult(SearchHistoryManager.this.results);
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header header, String body) {
                    super.onSuccess(statusCode, header, body);
                }

                @Override
                public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onJsonSuccess(statusCode, headers, response);
                    parseResult(response);
                }
            });
        }
    }
}
