/*
 * Re-exports layout ids from the app's generated R class, one constant per layout, each with the
 * same name as its R field, so callers in this package read them here rather than from R.
 */
package app.account.cancel;

import com.zalberex.fibp.R;

/** The layouts the dialogs, popup menus and tree lists inflate. */
public final class LayoutRes {
    public static final int base_dialog = R.layout.base_dialog;
    public static final int cpopupwindow_layout = R.layout.cpopupwindow_layout;
    public static final int dialog_layout_percent = R.layout.dialog_layout_percent;
    public static final int dialog_loading_layout = R.layout.dialog_loading_layout;
    public static final int list_item = R.layout.list_item;
    public static final int pup_cancel_button = R.layout.pup_cancel_button;
    public static final int pup_menu_button = R.layout.pup_menu_button;
}
