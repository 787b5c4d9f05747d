/*
 * Shows the name it is given in an edit box. On confirm it checks the trimmed length before
 * returning the name, and going back returns nothing.
 */
package com.zalberex.fibp.own.person_card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;

import app.search.StringUtils2;

/**
 * Edits the name shown on the person card: 2 to 10 characters; confirm returns it to the card
 * editor under "name".
 */
@Route(path = "/own/person_card/edite_name")
public class EditorNameActivity extends CMUBaseActivity {
    public static final String KEY_NAME = "name";
    public EditText nameEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_name);
        setTitleTxt("编辑姓名");
        nameEdit = findViewById(R.id.et_editor_name);
        String name = getIntent().getStringExtra(KEY_NAME);
        // A missing extra starts from an empty box.
        nameEdit.setText(name == null ? "" : name);
        findViewById(R.id.tv_editor_name_confirm).setOnClickListener(this::onConfirm);
    }

    public void onConfirm(View v) {
        // Trimmed first, so "  ab  " counts as 2 characters and passes, while a lone character or
        // 11 characters shows the hint and keeps the screen open.
        String name = nameEdit.getText().toString().trim();
        if (StringUtils2.isEmpty(name) || name.length() < 2 || name.length() > 10) {
            showToast("姓名为2到10个字", 2000);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(KEY_NAME, name));
        finish();
    }

    @Override
    public void onLeftClick(View v) {
        // Leaves without setResult, so the card editor sees no name and keeps the old one.
        finish();
    }
}
