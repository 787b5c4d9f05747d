/*
 * Builds a new dialog whose only content is a ProgressBar and returns it without showing it; the
 * caller shows and dismisses it.
 */
package app.common.core.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 加载中对话框：只有一个转圈，点外部不关闭
 */
public class LoadingDialogFactory {
    public static Dialog create(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        // Only outside taps are blocked; setCancelable keeps its default, so the back key still
        // cancels the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
