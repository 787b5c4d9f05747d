package app.account.cancel.base;

import android.widget.BaseAdapter;

/**
 * The base of the app's plain ListView adapters: a BaseAdapter whose rows the subclass counts,
 * gives and draws (getCount, getItem, getItemId, getView).
 */
public abstract class BaseListAdapter extends BaseAdapter {
}
