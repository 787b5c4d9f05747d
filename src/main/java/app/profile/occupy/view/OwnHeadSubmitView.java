/*
 * Callbacks that report a submission result, a detailed submission status with order number and
 * start time, or an error text to the screen.
 */
package app.profile.occupy.view;

import com.zalberex.fibp.own.profile.presenter.OwnHeadPresenter;

import org.json.JSONObject;

public interface OwnHeadSubmitView {
    void showSubmitResult(OwnHeadPresenter.SubmitType type, JSONObject result);
    void showSubmitStatus(String operation, boolean isSuccess, String code, String message, String retMessage, String orderNo, String startTime);

    void onError(String msg);
}
