/*
 * Collects a free-text suggestion and posts it to the feedback API. onClick trims the input and
 * shows a toast when it is empty. Otherwise submitFeedback sends the text as JSON, and
 * FeedbackSubmitCallback reports the result and closes this activity after a success.
 */
package com.zalberex.fibp.own.activity;

import app.http.JsonParams;
import app.http.CmuHttpClient;
import app.api.ApiUrls;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;

import app.search.StringUtils2;

@Route(path = "/own/feed_back")
public class OwnFeedbackActivity extends CMUBaseActivity implements View.OnClickListener {
    public EditText feedbackInput;
    public Button submitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBaseTable();
        setContentView(R.layout.activity_feedback);
        feedbackInput = findViewById(R.id.new_password_input);
        submitButton = findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onLeftClick(View v) {
        this.finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.submit_btn) {
            // Trimming first means input made only of spaces counts as empty and is not sent.
            String content = this.feedbackInput.getText().toString().trim();
            if (StringUtils2.isEmpty(content)) {
                showToast("建议不能为空！", 2000);
            } else
                submitFeedback(content);
        }
    }

    /**
     * Sends the suggestion; FeedbackSubmitCallback thanks the user and closes the screen.
     */
    public final void submitFeedback(String content) {
        JsonParams params = new JsonParams();
        params.addParam("content", content);
        // The text goes under the single key "content". The callback also receives the base
        // activity's API listener, which it passes to JsonResponseHandler.
        CmuHttpClient.postJson(this, ApiUrls.USER_FEEDBACK, params, new FeedbackSubmitCallback(this, getApiListener()));
    }

}
