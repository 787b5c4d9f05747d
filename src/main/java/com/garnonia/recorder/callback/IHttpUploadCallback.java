/*
 * Receives upload events: a success with a code and file key, an error with a message and network
 * response, and progress as a progress amount with a total size. Each method also carries a record
 * bean and a row view holder, so one listener can tell which list item an event belongs to.
 */
package com.garnonia.recorder.callback;

import com.garnonia.recorder.adapter.PaRecoredHomeAdapter;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.pingan.iobs.NetworkResponse;

public interface IHttpUploadCallback {
    void onSuccess(int code, String fileKey, PaRecoredRecordListBean bean, PaRecoredHomeAdapter.TestViewHolder holder);

    void onError(String errorMessage, NetworkResponse error, PaRecoredRecordListBean bean, PaRecoredHomeAdapter.TestViewHolder holder);

    void onProgress(double progress, double totalSize, PaRecoredRecordListBean bean, PaRecoredHomeAdapter.TestViewHolder holder);
}
