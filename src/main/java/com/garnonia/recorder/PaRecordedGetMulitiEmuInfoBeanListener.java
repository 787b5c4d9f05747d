/*
 * A callback that delivers a MultipleEmuInfoBean on success, or a message string on failure.
 */
package com.garnonia.recorder;

import com.garnonia.recorder.bean.MultipleEmuInfoBean;

/**
 * desc   : 获取多方通话历史息息
 **/

public interface PaRecordedGetMulitiEmuInfoBeanListener {
    void onSuccess(MultipleEmuInfoBean bean);

    void onFailure(String message);
}
