/*
 * Interface that receives the search entries built from a search response once the request has
 * finished.
 */
package app.search;

import app.search.model.SearchEntry;

import java.util.List;

public interface ResultCallback {
    void onResult(List<SearchEntry> list);
}
