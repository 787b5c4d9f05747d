/*
 * Bundles four references in one object: a PaRecoredRecordListBean, the adapter's TestViewHolder,
 * an IHttpUploadCallback and an optional NetworkResponse. It runs no logic of its own, so whoever
 * creates it decides when the response is attached.
 */
package com.garnonia.recorder.bean;

import com.garnonia.recorder.adapter.PaRecoredHomeAdapter;
import com.garnonia.recorder.callback.IHttpUploadCallback;
import com.pingan.iobs.NetworkResponse;

import hotfix.patch.proxy.PatchChange;

import java.io.Serializable;

public class PaRecordedUploadBean implements Serializable {
    public static PatchChange changeQuickRedirect;
    private PaRecoredRecordListBean bean;
    private PaRecoredHomeAdapter.TestViewHolder holder;
    private IHttpUploadCallback mHttpUploadCallback;
    private NetworkResponse networkResponse;


    /**
     * The full constructor sets all four fields at once, including the response.
     */
    public PaRecordedUploadBean(PaRecoredRecordListBean bean,
                                PaRecoredHomeAdapter.TestViewHolder holder,
                                IHttpUploadCallback mHttpUploadCallback,
                                NetworkResponse networkResponse
    ) {
        this.bean = bean;
        this.holder = holder;
        this.mHttpUploadCallback = mHttpUploadCallback;
        this.networkResponse = networkResponse;
    }

    /**
     * This three-argument form leaves networkResponse null. getNetworkResponse returns null until
     * setNetworkResponse is called, so readers must handle that case.
     */
    public PaRecordedUploadBean(PaRecoredRecordListBean bean, PaRecoredHomeAdapter.TestViewHolder holder, IHttpUploadCallback
            mHttpUploadCallback) {
        this.bean = bean;
        this.holder = holder;
        this.mHttpUploadCallback = mHttpUploadCallback;
    }


    public PaRecoredRecordListBean getBean() {
        return bean;
    }

    public void setNetworkResponse(NetworkResponse networkResponse) {
        this.networkResponse = networkResponse;
    }

    public void setBean(PaRecoredRecordListBean bean) {
        this.bean = bean;
    }

    public PaRecoredHomeAdapter.TestViewHolder getHolder() {
        return holder;
    }

    /**
     * Returns the field mHttpUploadCallback; the getter and setter drop the "m" prefix from their
     * names.
     */
    public IHttpUploadCallback getHttpUploadCallback() {
        return mHttpUploadCallback;
    }


    public NetworkResponse getNetworkResponse() {
        return networkResponse;
    }

    public void setHolder(PaRecoredHomeAdapter.TestViewHolder holder) {
        this.holder = holder;
    }

    public void setHttpUploadCallback(IHttpUploadCallback mHttpUploadCallback) {
        this.mHttpUploadCallback = mHttpUploadCallback;
    }
}
