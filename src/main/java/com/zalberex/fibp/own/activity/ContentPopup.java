package com.zalberex.fibp.own.activity;

import android.content.Context;
import android.view.View;

import app.ui.MessageDialog;

/**
 *
 * CMU-COMPONT 提现详情弹窗
 * <ul>
 *     <li>初始化</li>
 *     <li>弹窗的样式</li>
 * </ul>
 */

public class ContentPopup extends MessageDialog {

    /**
     * Kept so that the button listeners and SubmitResponseCallback can reach the activity through
     * this popup.
     */
    public final ShowCashDetailsActivity activity;

    public ContentPopup(ShowCashDetailsActivity activity, Context mContext, int type,
            boolean isNative) {
        super(mContext, type, isNative);
        this.activity = activity;
    }
    /**
     * @现象描述: NA
     * @用户操作: NA
     * CMU-UT 创建弹窗样式
     */

    @Override public native View createContentView();
}
