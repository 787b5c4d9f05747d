/*
 * A callback that delivers a RecordInfoParamBean on success, or a message string otherwise.
 */
package com.garnonia.recorder;

import com.garnonia.recorder.bean.RecordInfoParamBean;

/**
 * desc   : 获取所有的接口的缓存
 **/

public interface PaRecordedInfoParamListener {
    void onSuccess(RecordInfoParamBean bean);

    void onFailure(String message);
}
