package com.zalberex.fibp.own.profile.presenter;

import app.base.Presenter;
import app.profile.occupy.view.OwnHeadSubmitView;
import app.http.JsonParams;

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

    public void requestUserInfo() {
    }


    public void submit(JsonParams params, final String param, final SubmitType type) {
    }
}
