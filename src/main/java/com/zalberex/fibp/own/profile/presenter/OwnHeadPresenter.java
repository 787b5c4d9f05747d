package com.zalberex.fibp.own.profile.presenter;

import app.base.Presenter;
import app.profile.occupy.view.OwnHeadSubmitView;
import app.http.JsonParams;
import app.http.CmuHttpClient;
import app.api.ApiUrls;
import com.zalberex.fibp.base.CMUBaseActivity;

public class OwnHeadPresenter extends Presenter<OwnHeadSubmitView> {

    /**
     * Names which profile field a submit concerns. SubmitCallback passes it back unchanged to the
     * view.
     */
    public enum SubmitType {
        realname, nickName, gender, wechat;
    }

    public OwnHeadPresenter(OwnHeadSubmitView view) {
        super(view);
    }

    // View access for the user info callback
    OwnHeadSubmitView getViewForUserInfo() {
        // Both accessors return the same view instance.
        return view;
    }

    // View access for the submit callback
    OwnHeadSubmitView getViewForSubmit() {
        return view;
    }

    /** The agent's profile, handed to the view by UserInfoCallback. Nothing is asked once detached. */
    public void requestUserInfo() {
        CMUBaseActivity activity = getActivity2();
        if (activity == null) {
            return;
        }
        CmuHttpClient.postJson(activity, ApiUrls.userMessageUrl, new JsonParams(),
                new UserInfoCallback(this, activity.getApiListener()));
    }

    /** Posts the changed field to the address given (param); SubmitCallback reports it with its type. */
    public void submit(JsonParams params, final String param, final SubmitType type) {
        CMUBaseActivity activity = getActivity2();
        if (activity == null) {
            return;
        }
        CmuHttpClient.postJsonWithCallback(activity, param, params,
                new SubmitCallback(this, activity.getApiListener(), type));
    }
}
