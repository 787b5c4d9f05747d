/*
 * Listener notified once a dialog has been dismissed.
 */
package app.record.core.listener;

public interface DialogDismissListener {
    /**
     * dialog 消失接口
     */
    void onDialogDismiss();
}
