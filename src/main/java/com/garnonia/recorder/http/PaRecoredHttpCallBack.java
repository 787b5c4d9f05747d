/*
 * Base callback whose onFailure, onSuccess and onSuccessList do nothing, so subclasses override
 * only the outcomes they handle.
 */
package com.garnonia.recorder.http;

import hotfix.patch.proxy.ChangeQuickRedirect;

import java.util.List;

public abstract class PaRecoredHttpCallBack<T> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public void onFailure(int code, String message) {
    }

    public void onSuccess(T data) {
    }

    public void onSuccessList(List<T> list) {
    }

}
