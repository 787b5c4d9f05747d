/*
 * Base model that holds a Context through a SoftReference and sends HTTP requests. execute checks
 * connectivity, then wraps the url, parameters and callback in a PaRecoredRunnable and hands it to
 * the shared PaRecoredHttpManager. Each public method first asks PatchProxy for a redirect and,
 * when one is supported, returns its result instead of running the body.
 */
package com.garnonia.recorder.mvp;

import android.content.Context;

import com.telravo.common.util.PAFFToast;
import com.garnonia.recorder.http.PaRecoredHttpCallBack;
import com.garnonia.recorder.http.PaRecoredHttpManager;
import com.garnonia.recorder.http.PaRecoredRunnable;
import com.garnonia.recorder.util.PaRecoredNetworkUtils;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.lang.ref.SoftReference;
import java.util.Map;

/**
 * @desc  MVP基类
 */
public abstract class PaRecoredBaseModel<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A soft reference does not stop the Context being reclaimed under memory pressure, so
     * getContext may return null.
     */
    private SoftReference<Context> mContext;

    public PaRecoredBaseModel(Context context) {
        mContext = new SoftReference<>(context);
    }

    public Context getContext() {
        // 启动Patch方法修复补丁
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5587, new Class[0], Context.class);
        if (result.isSupported) {
            return (Context) result.result;
        }

        if (mContext != null && mContext.get() != null) {
            return mContext.get();
        }
        return null;
    }

    public void execute(String url, Map<String, Object> map, PaRecoredHttpCallBack<T> callback) {

        // 启动Patch方法修复补丁
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, map, callback}, this, changeQuickRedirect, false, 5588,
                new Class[]{String.class, Map.class, PaRecoredHttpCallBack.class}, void.class);
        if (result.isSupported) {
            return;
        }


        // With no network a centered toast is shown and the request is dropped without the
        // callback being called.
        if (!PaRecoredNetworkUtils.isNetworkAvailable(getContext())) {
            PAFFToast.showCenter("请检查网络连接");
            return;
        }
        PaRecoredRunnable paRecoredRunnable = new PaRecoredRunnable(url, map, callback);
        PaRecoredHttpManager.getInstance().execute(paRecoredRunnable);
    }

    /**
     * This form leaves mContext null, so getContext returns null.
     */
    public PaRecoredBaseModel() {}
}
