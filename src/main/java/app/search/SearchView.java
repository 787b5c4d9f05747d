/*
 * Updates a presenter pushes to a search screen: history loaded or cleared, hot keywords, loading
 * start and end, result lists, and raw result JSON.
 */
package app.search;

import java.util.List;

import org.json.JSONObject;

public interface SearchView<T> {
    void onHistoryCleared();

    void onHistoryLoaded(List<String> list);

    void onHotKeywordsLoaded(List<String> list);

    void onLoadingEnd();

    void onLoadingStart();

    void onResultsLoaded(List<T> list);

    void onSearchResult(JSONObject jSONObject);
}
