/*
 * Builds and dismisses the app's loading and progress dialogs. Both loading-dialog factories use
 * one layout, can be closed by the back key but not by an outside touch, and set the window width
 * field to half the screen width. They differ only in theme and in how the label text is given.
 * createLoadingDialog passes an empty string to the text variant, so it shows the default label.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.util3.AppUtils;
import app.account.cancel.IdRes;
import app.account.cancel.LayoutRes;
import app.account.cancel.StringRes;
import app.account.cancel.StyleRes;

public class DialogUtils {


    // 关闭dialog
    public static void dismissDialog(Dialog dialog) {
        // The isShowing guard means a null or already closed dialog is simply ignored.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 得到自定义的progressDialog
     */
    public static Dialog createLoadingDialog(Context context) {

        return createLoadingDialogWithText(context, "");
    }

    public static Dialog createLoadingDialogWithResId(Context context, int text) {

        Dialog loadingDialog = new Dialog(context, StyleRes.dialog);
        loadingDialog.setContentView(LayoutRes.dialog_loading_layout);
        loadingDialog.setCancelable(true);
        WindowManager.LayoutParams layoutParams = loadingDialog.getWindow().getAttributes();

        // For example, a 1080-pixel-wide screen gives 540; the cast drops any fraction.
        layoutParams.width = (int) (AppUtils.getScreenWidth(context) * 0.5);
        TextView loadingText = (TextView) loadingDialog.findViewById(IdRes.tvLoad);
        loadingDialog.setCanceledOnTouchOutside(false);
        // text must be a string resource id; Resources.getString throws NotFoundException for an
        // unknown id.
        String s = context.getResources().getString(text);
        if (s != null) {
            loadingText.setText(s);
        }
        return loadingDialog;
    }

    public static Dialog createLoadingDialogWithText(Context context, String text) {

        Dialog loadingDialog = new Dialog(context, StyleRes.Theme_AppCompat_Dialog_Alert);
        loadingDialog.setContentView(LayoutRes.dialog_loading_layout);
        loadingDialog.setCancelable(true);
        WindowManager.LayoutParams layoutParams = loadingDialog.getWindow().getAttributes();

        layoutParams.width = (int) (AppUtils.getScreenWidth(context) * 0.5);
        TextView loadingText = (TextView) loadingDialog.findViewById(IdRes.tvLoad);
        loadingDialog.setCanceledOnTouchOutside(false);
        // Null and "" both fall back to the default label resource, and createLoadingDialog relies
        // on this.
        if (text == null || text.length() == 0) {
            loadingText.setText(StringRes.dialog_default_text);
        } else {
            loadingText.setText(text);
        }

        return loadingDialog;
    }

    public static Dialog createPercentDialog(Context context) {

        Dialog dialog = new Dialog(context, StyleRes.dialog);
        dialog.setContentView(LayoutRes.dialog_layout_percent);
        // Unlike the loading dialogs, neither the back key nor an outside touch closes this one,
        // so the caller must dismiss it, for example through dismissDialog.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();

        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
