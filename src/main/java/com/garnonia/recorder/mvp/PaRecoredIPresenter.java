/*
 * Presenter side of the MVP base: binds and releases a PaRecoredIView, reports binding state, and
 * exposes context, a view proxy and request dispatch.
 */
package com.garnonia.recorder.mvp;

import android.content.Context;

/**
 * @desc  MVP基类
 */
public interface PaRecoredIPresenter<V extends PaRecoredIView> {

    void attachView(V view);

    void dettachView();

    boolean isAttachView();

    Context getContext();

    V getProxyView();

    void sendNetworkRequest( Runnable runnable);
}
