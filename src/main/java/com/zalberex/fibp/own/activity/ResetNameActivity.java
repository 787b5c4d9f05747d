/*
 * Screen for submitting a new real name. After ButterKnife binds the field, the clear icon and the
 * OK button, NameTextWatcher keeps the button enabled only while the field has text. Tapping OK
 * with an empty field shows a prompt; otherwise submitResetName posts the user id and the text,
 * and ResetNameCallback closes the screen on success. Tapping the clear icon empties the field,
 * which through the watcher hides the icon and disables the button.
 */
package com.zalberex.fibp.own.activity;

import app.net.ssl.ApiClient;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;

import app.api.ApiUrls;
import app.http.RequestParams;

@Route(path = "/money/withdrawal/reset_name")
public class ResetNameActivity extends CMUBaseActivity {
    public String tag = Class.class.getSimpleName();
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.image_cancel)
    public ImageView imageCancel;
    @BindView(R.id.btn_ok)
    public Button btn;

    public static String getTag(ResetNameActivity activity) {
        return activity.tag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_name);
        setTitleTxt("重设真实姓名");
        // This must run after setContentView so the views exist, and before initView, which uses
        // etName.
        ButterKnife.bind(this);
        initView();
    }

    public final void initView() {
        etName.addTextChangedListener(new NameTextWatcher(this));
    }

    public void submitResetName(){
        RequestParams params = new RequestParams();
        params.addParam("empNo", CMUApplication.getInstance().getUserInfo().getUserId());
        // The name is sent exactly as typed, with no trimming.
        params.addParam("realName", etName.getText().toString());
        ApiClient.getInstance().getApiService().post(ApiUrls.resetFourItemUrl, params.toArrayMap(), new ResetNameCallback(this));
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }


    @OnClick({R.id.btn_ok, R.id.image_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // This check repeats the empty-field guard at tap time and shows a prompt for one
                // second.
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    showToast("请输入您的真实姓名", 1000);
                } else {
                    submitResetName();
                }
                break;
            case R.id.image_cancel:
                // Clearing the text fires NameTextWatcher, which then hides this icon and disables
                // the OK button.
                etName.setText("");
                break;
        }
    }
}
