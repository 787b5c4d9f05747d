package app.dialog2;

import android.content.DialogInterface;

/**
 * Returning true from either method stops the caller from dismissing the dialog itself.
 */
public interface DialogChoiceListener {

    /**
     * 按左键触发
     * @param dialog
     * @return true不执行点击事件
     */
    boolean onLeft(DialogInterface dialog);

    /**
     * 按右键触发
     * @param dialog
     * @return true不执行点击事件
     */
    boolean onRight(DialogInterface dialog);
}
