package com.garnonia.base.manager.impl;

import android.content.Context;

import com.garnonia.base.bean.PaRecordedBaseBean;

/**
 * Reports the recorded bean on success, or an error code and message.
 */
public interface QualityControlCallback {

    /**
     * 成功
     */
    void onSuccess(PaRecordedBaseBean recordedBaseBean);

    /**
     * 失败
     *
     * @param errocode 错误码
     * @param msg      错误描述
     */
    void onError(Context context, int errocode, String msg);

}
