/*
 * Runs a question session through QuestionPresenter and tracks its state in two public fields.
 * initView asks the presenter to start a session. Each QuestionInfo that comes back through
 * showQuestion updates status and statusMessage, and presenter errors appear as a toast.
 */
package com.zalberex.fibp.dimission.AiService;

import com.zalberex.fibp.R;
import com.zalberex.fibp.mvp.CMUMvpBaseActivity;

import app.question.QuestionInfo;
import app.question.QuestionPresenter;
import app.question.QuestionView;

public class AiServiceActivity extends CMUMvpBaseActivity<QuestionPresenter> implements QuestionView {

    public String status = "start";
    public String statusMessage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ai_service;
    }

    @Override
    public void initView() {
        super.initView();
        if (presenter != null) {
            // start a new question session
            presenter.loadQuestion("", "start");
        }
    }


    @Override
    public QuestionPresenter createPresenter() {
        return new QuestionPresenter(this);
    }


    /**
     * Question id "end" resets status to "start" so a new session can begin; any other id, null
     * included, marks it "running". statusMessage takes the id either way.
     */
    @Override
    public void showQuestion(QuestionInfo questionInfo) {
        if ("end".equals(questionInfo.getQuestionId())) {
            status = "start";
            statusMessage = questionInfo.getQuestionId();
        } else {
            statusMessage = questionInfo.getQuestionId();
            status = "running";
        }
    }

    @Override
    public void onError(String message) {
        showToast(message, 2000);
    }
}
