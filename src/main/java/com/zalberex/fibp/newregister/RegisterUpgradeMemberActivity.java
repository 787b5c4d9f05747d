/*
 * Lets a signed-in user submit an ID card number to update their identity information. onCreate
 * inflates the layout, then bindViews must run before bindListeners, because the listeners are
 * attached to the views that bindViews looks up. Each text change or checkbox toggle calls
 * updateNextButton, which enables the next button only while isEmpIdValid passes. A click on next
 * runs the stricter validateEmpId, records a tracking event and posts the number with the current
 * user's mobile number. A "0001" response saves the returned data, sets RESULT_OK and closes the
 * screen.
 */
package com.zalberex.fibp.newregister;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.own.activity.bean.WebViewBean;
import com.zalberex.fibp.widget.ClearEditText;

import app.api.ApiUrls;
import app.search.StringUtils2;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler;
import app.http.RequestParams;
import app.log.Logger2;
import app.stats.TalkingDataReporter;
import app.router.navigation.Router2;
import app.user.UserInfoHelper;

import org.json.JSONObject;

/**
 * 更新身份信息页面
 */
@Route(path = "/account/info/upgrade")
public class RegisterUpgradeMemberActivity extends CMUBaseActivity implements
		View.OnClickListener {
    public static final String TAG = RegisterUpgradeMemberActivity.class.getSimpleName();

    public Button nextButton;
    /**
     * Latest text of empIdEdit, copied in afterTextChanged; it starts empty, so isEmpIdValid fails
     * until the user types.
     */
    public String empId = "";
    public ClearEditText empIdEdit;
    public CheckBox privacyCheckBox;
    public TextView privacyTextView;

    /**
     * 设置下一步按钮状态
     */
    public final void updateNextButton() {
        // Both branches set the text color, background and enabled flag together, so the button
        // never keeps part of its previous styling.
        if (isEmpIdValid(empId)) {
            nextButton.setTextColor(getResources().getColor(R.color.cmu_header_title_text_bg));
            nextButton.setBackgroundResource(R.drawable.button_show_foucs_bg);
            nextButton.setEnabled(true);
        } else {
            nextButton.setTextColor(getResources().getColor(R.color.color_45000000));
            nextButton.setBackgroundResource(R.drawable.button_show_gray_bg);
            nextButton.setEnabled(false);
        }
    }

    /**
     * 判断下一步按钮是否可用
     */
    public final boolean isEmpIdValid(String empId) {
        // A loose gate for the button: at least 9 characters plus the ticked privacy checkbox, so
        // 8 characters fail even with the box checked. The real ID card format check runs later in
        // validateEmpId.
        if (empId != null && empId.length() >= 9 && privacyCheckBox.isChecked()) {
            return true;
        }
        return false;
    }

    /**
     * 初始化控件
     */
    public final void bindViews() {
        nextButton = (Button) findViewById(R.id.btn_next);
        empIdEdit = (ClearEditText) findViewById(R.id.empid_on_edit);
        privacyCheckBox = (CheckBox)findViewById(R.id.register_privacy_agreement_checkbox);
        privacyTextView = (TextView) findViewById(R.id.register_privacy_agreement_textview);
        this.addListenLoadingView(nextButton);
    }

    /**
     * 空间设置事件监听
     */
    public final void bindListeners() {
        nextButton.setOnClickListener(this);

        privacyTextView.setOnClickListener(this);
        // The checkbox is half of isEmpIdValid, so toggling it re-evaluates the button.
        privacyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateNextButton();
            }
        });

        empIdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged is the only callback that keeps empId in sync with the field;
                // the other two are empty.
                empId = s.toString();
                updateNextButton();
            }
        });
    }

    @Override
    public void onLeftClick(View v) {
        onBackPressed();
    }

    public final void saveUserInfo(JSONObject userObject) {
        UserInfoHelper.saveUserInfo(this, userObject);
    }

    public void sendUpgradeRequest(Context context,RequestParams para) {
        // Both overrides call super first, so the base handling built from getApiListener() still
        // runs before the extra logging.
        CmuHttpClient.postRaw(context, ApiUrls.UPGRADE_USER, para, new JsonResponseHandler(getApiListener()) {
            @Override
            public void onFailure(Throwable throwable, String errorInfo) {
                super.onFailure(throwable, errorInfo);
                Logger2.logDebug("sendUpgradeUserRequest onFailure:" + errorInfo);
            }

            @Override
            public void onData(JSONObject data) {
                super.onData(data);
                Logger2.logDebug("sendUpgradeUserRequest onSuccess:" + data);
                try {
                    String code = data.optString("code");
                    // Only the code "0001" counts as success; any other code shows the server's
                    // msg for 3000 ms and leaves the screen open for another try.
                    if (code != null && code.equals("0001")) {
                        // RESULT_OK is set before handleUpgradeSuccess calls finish(), so the
                        // launching screen receives it.
                        setResult(Activity.RESULT_OK);
                        handleUpgradeSuccess(data);
                    } else {
                        String msg = data.optString("msg");
                        showToast(msg, 3000);
                    }
                } catch (Exception e) {
                    // Any exception while reading the response is printed and swallowed, and the
                    // screen stays as it was.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                StringUtils2.hideSoftKeyboard(this);
                // The button enables at 9 characters, but this applies the full ID card check and
                // shows its own error toast on failure, so nothing is sent.
                if (validateEmpId(empId)) {

                    //埋点统计
                    StringBuilder builder = new StringBuilder();
                    builder.append("资料完整度-身份证")
                            .append("补充身份信息");
                    TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_no_resource_sub_node_action),
							"5010901",
							builder.toString(),
							"");

                    // The request pairs the entered number with the mobile number of the user held
                    // by CMUApplication.
                    UserInfoBean userInfo = CMUApplication.getInstance().getUserInfo();

                    RequestParams para = new RequestParams();
                    para.addParam("empIdNo",empId);
                    para.addParam("mobileNo",userInfo.getMobileNo());

                    sendUpgradeRequest(RegisterUpgradeMemberActivity.this,para);
                }
                break;

            case R.id.register_privacy_agreement_textview:
                WebViewBean webViewBean = new WebViewBean();
                // The value 4 is handed unchanged to the page routed to below.
                webViewBean.setWebViewType(4);
                Router2.getInstance()
                        .build("/own/question")
                        .withSerializable("WebViewBean", webViewBean)
                        .navigate(mContext);
                break;

            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_upgrade_member);
        setTitleTxt("更新身份信息");
        // bindViews must come first: bindListeners dereferences the fields it assigns.
        bindViews();
        bindListeners();
    }

    /**
     * Stores the whole response as user info, shows its msg briefly and closes the screen;
     * sendUpgradeRequest has already set the result.
     */
    public final void handleUpgradeSuccess(JSONObject responseData) {
        saveUserInfo(responseData);

        String msg = responseData.optString("msg");
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

        finish();
    }

    public final boolean validateEmpId(String empId) {
        // The format check is delegated to StringUtils2.isValidIdCard. On failure a 2000 ms toast
        // is shown and false is returned, so onClick sends no request.
        if (empId != null && StringUtils2.isValidIdCard(empId)) {
            return true;
        }
        showToast(getString(R.string.register_identity_error_toast), 2000);
        return false;
    }
}
