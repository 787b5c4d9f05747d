/*
 * Callback that ToastDialog runs when the dialog showing a message is dismissed.
 */
package app.cache;

public abstract interface DismissListener
{
    public abstract void onDismiss();
}
