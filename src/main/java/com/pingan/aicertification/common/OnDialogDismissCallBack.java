/*
 * One-method, no-argument callback, fired through onDialogDismiss.
 */
package com.pingan.aicertification.common;

public interface OnDialogDismissCallBack {
    void onDialogDismiss();
}
