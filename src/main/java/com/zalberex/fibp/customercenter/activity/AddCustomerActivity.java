/*
 * Screen for entering a new customer's name, mobile number and optional birth year-month, then
 * saving the customer to the server. The right title button validates the inputs, reports an
 * analytics event and calls saveCustomer. After a successful save, completeAndFinish runs; when
 * the screen was opened with isFromActivity, it first posts a task-completion request and sets
 * RESULT_OK on success. isFromTask only chooses which analytics event ids and titles are reported.
 * showToast2 and showBirthdayPicker each keep a single instance in a field and reuse it.
 */
package com.zalberex.fibp.customercenter.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;

import app.account.cancel.PickerDialogs;
import app.ui.MessageDialog;
import app.api.ApiUrls;
import app.cache.RequestCallback;
import app.search.StringUtils2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.stats.TalkingDataReporter;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 创建客户
 */
@Route(path = "/customer/add")
public class AddCustomerActivity extends CMUBaseActivity {

    /**
     * Both flags are read once from the launching intent and are false when the extra is absent.
     */
    public boolean fromActivity;
    public boolean fromTask;
    public EditText nameInput;
    public EditText mobileInput;
    public TextView birthdayView;
    public Toast toast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer);
        if (getIntent() != null) {
            fromActivity = getIntent().getBooleanExtra("isFromActivity", false);
            fromTask = getIntent().getBooleanExtra("isFromTask", false);
        }

        setTitleTxt("录入客户资料");
        setShowRightBtn(true);
        showOrHideRightBt(true);
        setRightBtnText("完成");
        initView();
    }

    public final void initView() {
        nameInput = (EditText) findViewById(R.id.et_customer_name);
        mobileInput = (EditText) findViewById(R.id.et_customer_mobile);
        birthdayView = (TextView) findViewById(R.id.tv_customer_birthday);

        // Tapping the birthday field opens the year-month picker, which writes the chosen value
        // back into birthdayView; onRightClick later reads it from there.
        findViewById(R.id.tv_customer_birthday).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBirthdayPicker();
            }
        });
    }

    @Override
    public void onLeftClick(View view) {
        super.onLeftClick(view);
        finish();
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        // Validation order: an empty name is reported first, then an empty or invalid mobile
        // number; either failure shows a toast and sends nothing.
        String name = nameInput.getText().toString().trim();
        String mobile = mobileInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast2(getString(R.string.register_name_error_toast));
            return;
        }

        if (StringUtils2.isEmpty(mobile) || !StringUtils2.isMobileNo(mobile)) {
            showToast2(getString(R.string.register_phonenum_error_toast));
            return;
        }

        // Holds whatever text the picker put in birthdayView, which may be empty if nothing was
        // picked.
        String birthday = birthdayView.getText().toString().trim();
        // The entry event carries the mobile number as its value; its event id and title depend on
        // whether the screen was opened from a task.
        if (fromTask) {
            TalkingDataReporter.collectWithTitle(getString(R.string.event_id_no_resource_sub_node_action),
                    "25102020101", "首页-新手任务-个人任务-客户通讯录-添加新客户-录入信息", mobile);
        } else {
            TalkingDataReporter.collectWithTitle(getString(R.string.event_id_open_module),
                    "531030101", "我的-客户中心-客户通讯录-添加新客户-录入信息", mobile);
        }
        saveCustomer(name, mobile, birthday);
    }

    public final void saveCustomer(String name, String mobile, String birthday) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("customerName", name);
        params.put("phone", mobile);
        // An empty birthday is left out of the request body rather than sent as an empty string.
        if (!StringUtils2.isEmpty(birthday)) {
            params.put("birthday", birthday);
        }
        ApiClient.getInstance().getHttpHelper().jsonPost(ApiUrls.ADD_CUSTOMER, params, new BaseApiCallback() {
            @Override
            public void onException(Throwable cause, String errorMessage) {
                super.onException(cause, errorMessage);
                showToast2("保存失败");
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String data) {
                // The completion event is reported as soon as a response reaches onSuccess, before
                // the result code is checked, so it is also sent when the server rejects the save.
                if (fromTask) {
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_no_resource_sub_node_action),
                            "25102020102", "首页-新手任务-个人任务-客户通讯录-添加新客户-完成", "");
                } else {
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_open_module),
                            "531030102", "我的-客户中心-客户通讯录-添加新客户-完成", "");
                }

                try {
                    JSONObject resultObject = new JSONObject(data);
                    String results = resultObject.optString("result");
                    String msg = resultObject.optString("msg");
                    // If msg is missing, the generic failure text is shown for non-success results
                    // instead.
                    msg = StringUtils2.isEmpty(msg) ? "保存失败" : msg;
                    // Only result "000000" counts as saved. On any other code the screen stays
                    // open so the user can correct the input and retry; a body that is not JSON is
                    // only printed.
                    if ("000000".equals(results)) {
                        showToast2("保存成功");
                        completeAndFinish();
                    } else {
                        showToast2(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Without isFromActivity the screen closes at once. With it, closing is left to the
     * RequestCallback's onFinish hook, and onSuccess only decides whether RESULT_OK is set first.
     */
    public final void completeAndFinish() {
        if (fromActivity) {
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("taskType", "5");
            ApiClient.getInstance().getHttpHelper().post(ApiUrls.COMPLETE_TASK, params, new BaseApiCallback(new RequestCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {
                    finish();
                }

                @Override
                public void onError(String url, String code, String msg) {

                }

                @Override
                public void onException(Throwable cause, String errorMessage) {

                }
            }) {
                @Override
                public void onSuccess(Call<String> call, Response<String> response, String data) {
                    try {
                        JSONObject resultObject = new JSONObject(data);
                        String results = resultObject.optString("result");
                        // Only a "000000" result sets RESULT_OK; for any other result no result is
                        // set here.
                        if ("000000".equals(results)) {
                            setResult(RESULT_OK);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Reusing one Toast means a new message replaces the text of the toast on screen instead of
     * queueing behind it.
     */
    public final void showToast2(String message) {
        if (toast == null) {
            toast = Toast.makeText(AddCustomerActivity.this, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    public MessageDialog birthdayPicker;

    /**
     * The dialog is built on first use and then reused, so every later opening shows the same
     * instance with the same listener.
     */
    public final void showBirthdayPicker() {
        if (birthdayPicker == null) {
            PickerDialogs.YearMonthSelectListener listener = new PickerDialogs.YearMonthSelectListener() {
                @Override
                public void onYearMonthSelected(String yearMonth) {
                    birthdayView.setText(yearMonth);
                }
            };
            birthdayPicker = PickerDialogs.createYearMonthPickerDialog(this, listener, "");
        }
        birthdayPicker.show();
    }
}
