/*
 * Interface that receives a list of keyword strings; SearchHistoryManager.fetchKeywords may pass
 * null.
 */
package app.search;

import java.util.List;

public interface KeywordCallback {
    void onKeywords(List<String> list);
}
