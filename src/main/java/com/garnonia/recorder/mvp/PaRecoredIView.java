/*
 * Callbacks every MVP screen implements for loading, empty-data and error display.
 */
package com.garnonia.recorder.mvp;

/**
 * @desc  MVP基类
 */
public interface PaRecoredIView {
    void showLoading(String msg);
    void setNoDataStatus(boolean isNoData);
    void showError(String errorMsg);
    void hideLoading();
}
