/*
 * Reports an image cutout as an error message or a FaceImageCutoutBean.
 */
package com.pingan.airequest.recorder.impl;

import com.pingan.airequest.recorder.bean.FaceImageCutoutBean;

public interface ImageCutoutCallback {

    void onError(String msg);

    void onSuccess(FaceImageCutoutBean bean);

}
