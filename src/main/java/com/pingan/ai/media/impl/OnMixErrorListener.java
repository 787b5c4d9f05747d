/*
 * Callback that receives an exception raised while mixing media.
 */
package com.pingan.ai.media.impl;

/**
 * 描述：异常监听
 */
public interface OnMixErrorListener {
    void onError(Exception e);
}
