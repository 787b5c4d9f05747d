/*
 * Shows one customer's profile, decoded from a JSON intent extra, and lets the user edit remark,
 * phone, tag and birthday, merge or unbind accounts, and delete some customers. Remark, phone and
 * tag edits open routed screens with request codes 2, 1 and 3, and their answers come back through
 * onActivityResult. Birthday changes go straight to the server through a picker dialog. Accepted
 * changes are written into the shared customer object, and returnResult re-serializes it as this
 * screen's result. The customer's source tag decides which rows and actions showCustomerInfo
 * exposes.
 */
package com.zalberex.fibp.customercenter.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.customercenter.sort.CustomCenterBean;
import com.zalberex.fibp.track.ScreenTrackEnum;

import app.api.ApiUrls;
import app.customer.db.CustomerDao;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.account.cancel.PickerDialogs;
import app.stats.TalkingDataReporter;
import app.page.model.PageInfo;
import app.page.model.PageSource;
import app.ui.MessageDialog;
import app.router.navigation.Router2;
import app.search.StringUtils2;
import androidx.collection.ArrayMap;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

@Route(path = "/customer/info")
public class CustomerInfoActivity extends CMUBaseActivity implements PageSource {

    /**
     * These view fields are filled by the generated binding during ButterKnife.bind in onCreate,
     * and set back to null by its unbind.
     */
    @BindView(R.id.et_customerinfo_remark)
    public TextView remarkView;
    @BindView(R.id.tv_customerinfo_tag)
    public TextView tagView;
    @BindView(R.id.tv_customerinfo_birthday)
    public TextView birthDayView;
    @BindView(R.id.tv_customerinfo_merge)
    public TextView mergeView;
    @BindView(R.id.et_customerinfo_mobile)
    public TextView mobileView;
    @BindView(R.id.merge_layout)
    public View mergeLayout;
    @BindView(R.id.bt_delete)
    public TextView deleteView;

    /**
     * Created on the first birthday click and reused on later clicks.
     */
    public MessageDialog birthdayDialog;
    /**
     * Working copy of the customer that every edit updates and that returnResult serializes back
     * to the caller; the tag screen's answer replaces it wholesale.
     */
    public CustomCenterBean customer;
    public String customInfoJson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_info);
        ButterKnife.bind(this);
        setTitleTxt("客户资料");
        // finish() only schedules closing and does not leave onCreate, so the parsing and display
        // below still run for an empty extra; if no customer results, the else branch finishes
        // again.
        customInfoJson = getIntent().getStringExtra("key_custom_info");
        if (StringUtils2.isEmpty(customInfoJson)) finish();
        // Malformed JSON is only logged, which leaves customer null, so the screen closes without
        // showing anything.
        try {
            customer = CustomCenterBean.mGson.fromJson(customInfoJson, CustomCenterBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (customer != null) {
            showCustomerInfo();
        } else {
            finish();
        }
    }

    @Override
    public void onLeftClick(View view) {
        super.onLeftClick(view);
        finish();
    }

    @OnClick(R.id.et_customerinfo_remark)
    public void editRemark() {
        // Request code 2 routes the edit screen's answer to the remark branch of onActivityResult.
        Router2.getInstance().build("/customer/info_edit")
                .withString("key_edit_type", "0")
                .withString("key_custom_id", customer.getId())
                .navigate(this, 2);
    }

    @OnClick(R.id.tv_customerinfo_tag)
    public void editTag() {
        // Sends the whole customer as JSON and expects a full customer JSON back under request
        // code 3.
        Router2.getInstance().build("/customer/label")
                .withString("key_custom_info", CustomCenterBean.mGson.toJson(customer))
                .navigate(this, 3);
    }

    @OnClick(R.id.tv_customerinfo_birthday)
    public void editBirthday() {
        if (birthdayDialog == null) {
            birthdayDialog = PickerDialogs.createYearMonthPickerDialog(this, new PickerDialogs.YearMonthSelectListener() {
                @Override
                public void onYearMonthSelected(String value) {
                    // The picked value is sent as is; the view changes only after the server
                    // accepts it.
                    updateBirthday(value);
                }
            }, "");
        }
        birthdayDialog.show();
    }

    @OnClick(R.id.tv_customerinfo_merge)
    public void editMerge() {
        // Tag 4 opens the unbind screen, passing the customer id as both mergeId and customerid;
        // any other tag opens the merge screen with the tag as source_type. Neither call passes a
        // request code, so no result comes back to onActivityResult.
        if (customer.getSourceTag() == 4) {
            Router2.getInstance().build("/customer/unbind")
                    .withString("mergeId", customer.getId())
                    .withString("open_id", customer.getOpenId())
                    .withString("name", customer.getName())
                    .withString("customerid", customer.getId())
                    //这里标志是否是合并管理进入的
                    .withBoolean("isFromInfo", true)
                    .navigate(mContext);
        } else {
            Router2.getInstance().build("/customer/merge")
                    .withInt("source_type", customer.getSourceTag())
                    .withString("open_id", customer.getOpenId())
                    .withString("name", customer.getName())
                    .withString("customerid", customer.getId())
                    .navigate(mContext);
        }
    }

    @OnClick(R.id.et_customerinfo_mobile)
    public void editMobile() {
        // Logs the click event before navigating, so it is recorded even if the edit is abandoned.
        TalkingDataReporter.trackPageEventRemark("P1083",
                "客户资料",
                "C1083_01",
                "客户资料-手机号输入",
                "CLICK",
                "",
                "团队管理");
        // Request code 1 routes the answer to the phone branch of onActivityResult.
        Router2.getInstance().build("/customer/info_edit")
                .withString("key_edit_type", "1")
                .withString("key_custom_id", customer.getId())
                .navigate(this, 1);
    }


    /**
     * Asks the server to delete this customer by id; the local copy is removed only after the
     * server reports success.
     */
    public final void deleteCustomer() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("customerId", customer.getId());
        ApiClient.getInstance().getService().delete(ApiUrls.DELETE_CUSTOMER, params, new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String r = jsonObject.optString("result");
                    // Only a result of "000000" counts as success; any other value shows the
                    // server's msg, or a fallback text when msg is empty.
                    if ("000000".equals(r)) {
                        CustomerDao.deleteCustomer(customer);
                        // The local record goes before navigating to the contacts route.
                        Router2.getInstance().build("/customer/contacts").navigate(mContext);
                    } else {
                        String msg = jsonObject.optString("msg");
                        String showMsg = StringUtils2.isEmpty(msg) ? "删除失败" : msg;
                        Toast.makeText(CustomerInfoActivity.this, showMsg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // An unparseable response is only logged, so the user sees no message.
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Sends the new birthday to the server and, on success, updates the view, the model and the
     * screen result in that order.
     */
    public final void updateBirthday(final String value) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("customerId", customer.getId());
        params.put("birthday", value);
        ApiClient.getInstance().getService().jsonPut(ApiUrls.UPDATE_BIRTHDAY, params, new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String r = jsonObject.optString("result");
                    if ("000000".equals(r)) {
                        birthDayView.setText(value);
                        customer.setBirthday(value);
                        returnResult();
                    } else {
                        String msg = jsonObject.optString("msg");
                        String showMsg = StringUtils2.isEmpty(msg) ? "更新失败" : msg;
                        Toast.makeText(CustomerInfoActivity.this, showMsg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens change nothing; for RESULT_OK every branch reads the new value from
        // key_return_data.
        if (resultCode == RESULT_OK) {
            String result = data.getStringExtra("key_return_data");
            if (requestCode == 1) {//修改手机号
                mobileView.setText(result);
                customer.setPhone(result);
                returnResult();
            } else if (requestCode == 2) {//修改备注
                remarkView.setText(result);
                customer.setMemoName(result);
                returnResult();
            } else if (requestCode == 3) { //修改标签
                // Replaces the whole object, so the tag screen's copy becomes the source for all
                // fields, including any changed earlier here.
                customer = CustomCenterBean.mGson.fromJson(result, CustomCenterBean.class);
                if (customer != null) {
                    returnResult();
                }
            }
        }
    }

    /**
     * 设置返回给上一页的结果
     */
    public final void returnResult() {
        // May run several times; each call overwrites the previous result, so the caller receives
        // the customer as of the last accepted edit.
        Intent intent = new Intent();
        intent.putExtra("key_return_data", CustomCenterBean.mGson.toJson(customer));
        setResult(RESULT_OK, intent);
    }

    /**
     * 显示客户信息
     */
    public final void showCustomerInfo() {
        remarkView.setText(customer.getMemoName());
        // A phone or birthday of "0" is shown as a placeholder text instead of the raw value.
        mobileView.setText("0".equals(customer.getPhone()) ? "暂无" : customer.getPhone());
        birthDayView.setText("0".equals(customer.getBirthday()) ? "暂无" : customer.getBirthday());
        int sourceType = customer.getSourceTag();
        // The merge row appears only for tags 1 and 4, with a different label for each; for
        // example tag 4 gets the merge-management label, and editMerge then opens the unbind
        // screen.
        if (sourceType == 1
                || sourceType == 4) {
            mergeLayout.setVisibility(View.VISIBLE);
            String mergeShow = sourceType == 4 ? "合并管理" : "点击合并";
            mergeView.setText(mergeShow);
        } else {
            mergeLayout.setVisibility(View.GONE);
        }
        // Only tag 3 enables birthday editing and shows the delete button; for other tags the
        // birthday view is disabled, so its click handler no longer fires.
        if (sourceType == 3) {
            deleteView.setVisibility(View.VISIBLE);
            setEnabledWithArrow(birthDayView, true);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MessageDialog dialog = new MessageDialog(CustomerInfoActivity.this, 1) {
                        @Override
                        public View createContentView() {
                            return null;
                        }
                    };
                    dialog.setContentText("确定删除客户吗？");
                    // Deletion runs from the listener set as this confirmation dialog's negative
                    // action.
                    dialog.setNegativeListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteCustomer();
                        }
                    });
                    dialog.show();
                }
            });
        } else {
            setEnabledWithArrow(birthDayView, false);
            deleteView.setVisibility(View.GONE);
        }
        // Phone editing stays enabled for every tag.
        setEnabledWithArrow(mobileView, true);
    }

    /**
     * Enables or disables a row and shows the forward arrow at its end side only when enabled; for
     * example enabled=true sets header_contacts_go, while false passes 0, which clears the
     * drawable.
     */
    public final void setEnabledWithArrow(TextView view, boolean enabled) {
        view.setEnabled(enabled);
        // Relative drawables need API 17, so on older devices only the enabled state changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, enabled ? R.mipmap.header_contacts_go : 0, 0);
        }
    }

    @Override
    public PageInfo getPageInfo() {
        return ScreenTrackEnum.CUSTOMER_INFORMATION;
    }

    @Override
    public Map<String, Object> getExtras2() {
        // Builds a new map on each call holding a single remark entry for tracking.
        Map<String, Object> extras = new HashMap<>();
        extras.put("remark", "团队管理");
        return extras;
    }
}
