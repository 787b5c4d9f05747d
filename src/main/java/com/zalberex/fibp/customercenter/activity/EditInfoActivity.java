/*
 * Lets the user edit either a customer's phone number or memo name and save it to the server. The
 * "key_edit_type" extra picks the mode in onCreate: "1" means phone, anything else means memo. The
 * title-bar right button validates the trimmed input and calls saveInfo, which sends a PUT to the
 * matching endpoint. On success the saved value goes back to the caller through setResult and the
 * screen closes.
 */
package com.zalberex.fibp.customercenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;

import app.api.ApiUrls;
import app.search.StringUtils2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.stats.TalkingDataReporter;

import androidx.collection.ArrayMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

@Route(path = "/customer/info_edit")
public class EditInfoActivity extends CMUBaseActivity {

    @BindView(R.id.tv_editinfo)
    TextView tv_edit_info;
    @BindView(R.id.et_editinfo_name)
    EditText et_edit_info;
    /**
     * Fixed in onCreate; it selects the title, input type, endpoint, request key and validation
     * rule.
     */
    private boolean isPhoneEdit;
    private String customerId;
    /**
     * A single Toast reused by showToast3, so repeated messages replace the text on screen instead
     * of queueing new toasts.
     */
    private Toast toast;

    private void showToast3(String text) {
        if (toast == null) {
            toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }


    private void saveInfo(final String value) {
        // Both endpoints take customerId; the value goes under "phone" or "memoName" depending on
        // the mode.
        String url = isPhoneEdit ? ApiUrls.UPDATE_CUSTOMER_PHONE : ApiUrls.UPDATE_CUSTOMER_MEMO;
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("customerId", customerId);
        if (isPhoneEdit) {
            params.put("phone", value);
        } else {
            params.put("memoName", value);
        }
        // On a failure result, shows the server's "msg", or "更新失败" when it is empty, and the
        // screen stays open for another try. Parse errors are only logged.
        ApiClient.getInstance().getHttpService().jsonPut(url, params, new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String resultJson) {
                try {
                    JSONObject jb = new JSONObject(resultJson);
                    String result = jb.optString("result");
                    if ("000000".equals(result)) {
                        returnResultData(value);
                    } else {
                        String msg = jb.optString("msg");
                        if (StringUtils2.isEmpty(msg)) {
                            msg = "更新失败";
                        }
                        Toast.makeText(EditInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * The caller receives the saved value under "key_return_data" with RESULT_OK.
     */
    private void returnResultData(String value) {
        Intent intent = new Intent();
        intent.putExtra("key_return_data", value);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);
        if (null == getIntent()) {
            finish();
            return;
        }
        String type = getIntent().getStringExtra("key_edit_type");
        customerId = getIntent().getStringExtra("key_custom_id");

        // Binding must follow setContentView so the bound views exist, and must come before
        // tv_edit_info and et_edit_info are used below.
        ButterKnife.bind(this);
        String ss;
        // A null or unknown type falls into memo mode.
        isPhoneEdit = "1".equals(type);
        if (isPhoneEdit) {
            ss = "手机号";
        } else {//备注
            ss = "备注";
        }
        setTitleTxt(ss);
        setShowRightBtn(true);
        showOrHideRightBt(true);
        setRightBtnText("完成");

        tv_edit_info.setText(ss);
        // Phone mode brings up the phone keypad; memo mode uses plain text input.
        et_edit_info.setInputType(isPhoneEdit ? InputType.TYPE_CLASS_PHONE : InputType
                .TYPE_CLASS_TEXT);
    }


    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        EditInfoActivity.this.finish();
    }


    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        // Leading and trailing spaces are dropped before validation and saving.
        String input = et_edit_info.getText().toString().trim();
        if (isPhoneEdit) {
            TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_open_module),
                    "53103050101", "我的-客户中心-客户通讯录-进入客户详情-客户资料设置-录入信息", "phone");

            TalkingDataReporter.trackPageEventRemark("P1083", "客户资料", "C1083_02", "客户资料-手机号完成", "CLICK", "",
                    "团队管理");
            // In phone mode an empty input is saved as it is, while non-empty input must pass
            // isPhoneNumber; in memo mode an empty input is refused with a toast.
            if (TextUtils.isEmpty(input)) {
                saveInfo(input);
            } else if (StringUtils2.isPhoneNumber(input)) {
                saveInfo(input);
            } else {
                showToast3(getString(R.string.register_phonenum_error_toast));
            }

        } else {
            TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_open_module),
                    "53103050101", "我的-客户中心-客户通讯录-进入客户详情-客户资料设置-录入信息", "memoName");
            if (StringUtils2.isEmpty(input)) {
                showToast3("请输入备注");
            } else {
                saveInfo(input);
            }
        }
    }
}
