/*
 * Callbacks for a dialog's right and left buttons, each returning whether the listener handled the
 * press.
 */
package com.pingan.aicertification.dialog;

import android.content.DialogInterface;

public interface OnCompleteListener {
    boolean onRight(DialogInterface por);

    boolean onLeft(DialogInterface por);
}
