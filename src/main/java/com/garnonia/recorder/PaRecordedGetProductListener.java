/*
 * A callback that delivers a ProductTypeBean on success, or a message string otherwise.
 */
package com.garnonia.recorder;

import com.garnonia.recorder.bean.ProductTypeBean;

/**
 * desc   : 获取产品的接口
 **/

public interface PaRecordedGetProductListener {
    void onSuccess(ProductTypeBean bean);

    void onFailure(String message);
}
