package app.search;

/**
 * User actions on the search screen. T is not used by any of these methods.
 */
public interface SearchListener<T> {
    void cancel();

    void onClearHistoryClick();

    void onFocusChanged();

    void onHistoryItemClick(String str);

    void onHotSearchClick(String str);

    void onInputChanged(String str);

    void onSearchTypeChanged(int i);

    void onSubmit(String str);

    void remove(String str);
}
