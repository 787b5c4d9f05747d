/*
 * Events a search screen reports to its presenter: cancelling, submitting, editing, focus, history
 * and hot-keyword clicks, removing a history entry, and switching the search type.
 */
package app.search;

public interface SearchListener<T> {
    void cancel();

    void onClearHistoryClick();

    void onFocusChanged();

    void onHistoryItemClick(String keyword);

    void onHotSearchClick(String keyword);

    void onInputChanged(String keyword);

    void onSearchTypeChanged(int index);

    void onSubmit(String keyword);

    void remove(String keyword);
}
