/*
 * Keeps at most one loading dialog in a static field shared by every caller of showLoading and
 * hideLoading. hideLoading always clears that field, even when dismiss throws.
 */
package com.pingan.insurance.sdk.utils;

import android.app.Activity;
import android.content.Context;

import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.base.widget.OcftDrCommonDialog;

public class LoadingDialogUtils {
    private static OcftDrCommonDialog mDialog;

    public static void showLoading(Context mContext) {
        // Non-Activity contexts and finishing activities show nothing and leave mDialog unchanged.
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog = OcftDrDialogUtil.getLoadingDialog(mContext, "正在加载...");
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }


    public static void hideLoading() {
        try {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } catch (Exception e) {
        } finally {
            mDialog = null;
        }
    }
}
