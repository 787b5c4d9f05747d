/*
 * Shows and edits one customer's tags. The customer arrives as JSON in the launch intent, and its
 * tags are copied into a list that LabelTagAdapter renders in a TagFlowLayout. The commit button
 * asks CustomerTagPresenter to save the typed name, and onTagSaved appends the result. Deletions
 * run through the adapter's listeners and DeleteTagCallback, which reach this activity's fields
 * through the static accessors. After each saved or deleted tag, the whole customer is serialized
 * back into the activity result.
 */
package com.zalberex.fibp.customercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.customercenter.sort.CustomCenterBean;
import com.zalberex.fibp.customercenter.sort.TagsBean;
import com.zalberex.fibp.mvp.CMUMvpBaseActivity;
import com.zalberex.fibp.widget.taglayout.TagFlowLayout;

import app.search.StringUtils2;
import app.customercenter.ui.CustomerTagPresenter;
import app.customercenter.ui.CustomerTagView;
import app.stats.TalkingDataReporter;
import app.ui.MessageDialog;
import app.widget.tag.TagAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * description:标签
 */

@Route(path = "/customer/label")
public class CustomerLabelActivity extends CMUMvpBaseActivity<CustomerTagPresenter> implements CustomerTagView {

    public TagFlowLayout tagLayout;
    public LayoutInflater inflater;
    public Button commitButton;
    public EditText labelEdit;
    public String customInfo;
    //前一个页面传递过来的
    public CustomCenterBean customCenter;
    /**
     * The same list object is handed to LabelTagAdapter and, after each change, stored back on
     * customCenter; DeleteTagCallback removes entries from it by position.
     */
    public List<TagsBean> tags;
    public TagAdapter tagAdapter;
    public Context context;
    /**
     * Holds only the most recent delete confirmation: each tap on a delete icon replaces it, and
     * both dialog listeners dismiss whatever dialog is stored here.
     */
    public MessageDialog confirmDialog;

    // Accessors used by the tag adapter and its listeners
    public static TagFlowLayout getTagLayout(CustomerLabelActivity activity) {
        return activity.tagLayout;
    }

    public static LayoutInflater getInflater(CustomerLabelActivity activity) {
        return activity.inflater;
    }

    public static MessageDialog getConfirmDialog(CustomerLabelActivity activity) {
        return activity.confirmDialog;
    }

    public static MessageDialog setConfirmDialog(CustomerLabelActivity activity, MessageDialog dialog) {
        activity.confirmDialog = dialog;
        return dialog;
    }

    public static CustomCenterBean getCustomCenter(CustomerLabelActivity activity) {
        return activity.customCenter;
    }

    public static List getTags(CustomerLabelActivity activity) {
        return activity.tags;
    }

    public static void setResultDataStatic(CustomerLabelActivity activity, String resultData) {
        activity.setResultData(resultData);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_label;
    }

    @Override
    public CustomerTagPresenter createPresenter() {
        return new CustomerTagPresenter(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTxt("客户标签");
        setBottomDividerVisible(false);
        context = this;
        inflater = LayoutInflater.from(this);
        tagLayout = findViewById(R.id.tag_layout);
        commitButton = findViewById(R.id.bt_commit);
        labelEdit = findViewById(R.id.et_label);
        tags = new ArrayList<>();

        customInfo = getIntent().getStringExtra("key_custom_info");
        // An absent or empty extra, or JSON that fails to parse, leaves customCenter null, and the
        // else branch below then finishes the activity at once.
        if (!StringUtils2.isEmpty(customInfo)) {
            try {
                customCenter = CustomCenterBean.mGson.fromJson(customInfo, CustomCenterBean.class);
            } catch (Exception e) {

            }
        }
        if (null != customCenter) {
            if (!customCenter.getTags().isEmpty()) {
                tags.addAll(customCenter.getTags());
            }
            // The adapter and commit listener are only set up when a customer exists, so
            // onTagSaved and the delete flow can rely on tagAdapter and customCenter being
            // non-null.
            tagAdapter = new LabelTagAdapter(this, tags);
            tagLayout.setAdapter(tagAdapter);
            commitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_module), "5310305010103",
                            "我的-客户中心-客户通讯录-进入客户详情-客户资料设置-录入信息-标签页面点击确定", "");
                    String input = labelEdit.getText().toString().trim();
                    // Whitespace-only input trims to empty and is not sent, but the analytics
                    // event above is still reported.
                    if (!StringUtils2.isEmpty(input)) {
                        presenter.saveTag(customCenter.getId(), input);
                    }

                }
            });
            addListenLoadingView(commitButton);
        } else {
            finish();
        }

    }

    @Override
    public void onLeftClick(View view) {
        super.onLeftClick(view);
        finish();
    }

    /**
     * 设置返回值
     */
    public final void setResultData(String resultData) {
        Intent data = new Intent();
        data.putExtra("key_return_data", resultData);
        setResult(RESULT_OK, data);
    }

    @Override
    public void onTagSaved(String tagName, String tagId) {
        TagsBean tag = new TagsBean(tagId, tagName);
        tags.add(tag);
        tagAdapter.notifyDataChanged();
        customCenter.setTags(tags);
        setResultData(CustomCenterBean.mGson.toJson(customCenter));
        labelEdit.setText("");
    }

    @Override
    public void onTagError(String msg) {
        // Empty messages are skipped so no blank toast appears.
        if (!StringUtils2.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
