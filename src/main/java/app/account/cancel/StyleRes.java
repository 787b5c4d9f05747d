package app.account.cancel;

import com.zalberex.fibp.R;

/** The dialog themes and window animation the dialogs use. */
public final class StyleRes {
    public static final int dialog = R.style.dialog;
    public static final int dialogWindowAnim = R.style.dialogWindowAnim;
    public static final int Theme_AppCompat_Dialog_Alert = R.style.Theme_AppCompat_Dialog_Alert;
}
