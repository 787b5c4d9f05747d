package app.account.cancel.tab;

/** Hears taps on a tab row: a tap on another tab selects it; a tap on the current one reselects it. */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
