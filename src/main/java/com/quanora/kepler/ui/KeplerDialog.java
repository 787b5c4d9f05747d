package com.quanora.kepler.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import java.util.Objects;

/**
 * Holds at most one shared LoadingDialog. The plain show call builds a fresh one; the other reuses
 * it until closeProcessDialog or a dismissal of the dialog clears the reference.
 */
public class KeplerDialog {
    private static LoadingDialog progressDialog;

    public static void closeProcessDialog() {
        try {
            if (Objects.nonNull(progressDialog) && progressDialog.isShowing()) {
                progressDialog.stopAnim().dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared even when dismiss throws, so the next show call builds a fresh dialog.
            progressDialog = null;
        }
    }

    private static LoadingDialog newDialog(Context context) {
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.setOnDismissListener(d -> {
            if (progressDialog == d) {
                progressDialog = null;
            }
        });
        return dialog;
    }


    public static void setMessage(String msg) {
        if (Objects.nonNull(progressDialog) && progressDialog.isShowing()) {
            progressDialog.setMessage(msg);
        }
    }

    public static void showProcessDialog(Context context) {
        try {
            // Built fresh on each call, so no message, cancelable setting or screen carries over
            // from an earlier showing.
            closeProcessDialog();
            progressDialog = newDialog(context);
            progressDialog.startAnim().show();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the reference is dropped, so a half-built dialog is never reused.
            closeProcessDialog();
        }
    }

    public static void showProcessDialog(Context context, String message, boolean canceled) {
        try {
            if (progressDialog == null) {
                progressDialog = newDialog(context);
            }
            progressDialog.setCancelable(canceled);
            // A null or empty message falls back to the default label.
            progressDialog.setMessage(TextUtils.isEmpty(message) ? "加载中" : message);
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.startAnim().show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            closeProcessDialog();
        }
    }
}
