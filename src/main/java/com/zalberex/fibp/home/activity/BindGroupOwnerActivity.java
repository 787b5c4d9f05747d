/*
 * Shows a group owner's invitation and lets the user accept or decline it. onCreate reads the
 * "data" and "name" extras: it splits data on "###" into a record id and an avatar URL, and cuts
 * the group name out of the invite text. With no record id the screen backs out at once. Accepting
 * posts the record id to the bind endpoint. A result of "000000" opens a success dialog that
 * cannot be cancelled and whose button closes the screen; any other result shows the server
 * message as a toast. Declining only finishes the screen.
 */
package com.zalberex.fibp.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.widget.CMURoundImageView;

import app.api.ApiUrls;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.stats.TalkingDataReporter;
import app.ui.MessageDialog;
import app.search.StringUtils2;
import androidx.collection.ArrayMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 绑定群主页面
 */
@Route(path = "/group/bind")
public class BindGroupOwnerActivity extends CMUBaseActivity {

    /**
     * Avatar URL, taken from the part after the first "###" in the data extra; it stays null when
     * data has fewer than two parts.
     */
    public String ownerIconUrl;
    /**
     * Record id, the part before the first "###". It is the only parameter of the bind request,
     * and whether it is empty decides if the page stays open.
     */
    public String recordId;

    /**
     * Text before the invite marker in the name extra; it stays null when the extra or the marker
     * is absent.
     */
    public String groupName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_group_owner);

        setTitleTxt("绑定群主");

        if (getIntent() != null) {
            String data = getIntent().getStringExtra("data");
            String name = getIntent().getStringExtra("name");
            if (!StringUtils2.isEmpty(data)) {
                // Example: "42###icon.png" splits into ["42", "icon.png"], and any parts after the
                // second are ignored. A value with no "###" gives one element and leaves both
                // fields unset.
                String[] array = data.split("###");
                if (array.length > 1) {
                    recordId = array[0];
                    ownerIconUrl = array[1];
                }
            }
            if (!StringUtils2.isEmpty(name)) {
                // Example: "群A邀请你进行绑定" gives index 2 and the name "群A". A marker at position 0
                // gives an empty name.
                int index = name.indexOf("邀请你进行绑定");
                if (index != -1) {
                    groupName = name.substring(0, index);
                }
            }
        }

        // Leaves before any view is wired when no record id was parsed, because the bind request
        // would have nothing to send. The return stops the rest of onCreate.
        if (StringUtils2.isEmpty(recordId)) {
            onBackPressed();
            return;
        }

        TextView inviteData = findViewById(R.id.tv_invite_msg);
        inviteData.setText(groupName + "邀请您加入他的团队，您是否同意？");

        // 头像
        CMURoundImageView imgIcon = findViewById(R.id.img_owner_icon);
        imgIcon.loadImage(ownerIconUrl, R.mipmap.default_header);

        findViewById(R.id.btn_agree_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The accept tap is reported before the request is sent, so it is counted even
                // when binding fails.
                TalkingDataReporter.collect(getString(R.string.event_id_open_detail), "216130102", "群主邀请-同意");

                ArrayMap<String, String> paramMap = new ArrayMap<>();
                paramMap.put("recordId", recordId);
                ApiClient.getInstance().getApiService().post(ApiUrls.BIND_GROUP_OWNER, paramMap, new BaseApiCallback() {
                    @Override
                    public void onSuccess(Call<String> call, Response<String> response, String bodyStr) {
                        try {
                            JSONObject object = new JSONObject(bodyStr);
                            String result = object.optString("result");
                            // "000000" is the only success code. Any other code shows the server's
                            // msg, or "绑定失败" when msg is empty.
                            if ("000000".equals(result)) {
                                showSuccessDialog();
                            } else {
                                String msg = object.optString("msg");
                                if (StringUtils2.isEmpty(msg)) {
                                    msg = "绑定失败";
                                }
                                Toast.makeText(BindGroupOwnerActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // A body that is not JSON is only logged, so the user sees no
                            // feedback.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        findViewById(R.id.btn_disagree_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining sends nothing to the server; it records the event and closes the page.
                TalkingDataReporter.collect(getString(R.string.event_id_open_detail), "216130101", "群主邀请-不同意");
                finish();
            }
        });

    }

    @Override
    public void onLeftClick(View view) {
        // The header's back button takes the same path as the system back key.
        onBackPressed();
    }

    /**
     * Builds a dialog with custom content: the title is hidden and the text congratulates the user
     * by group name. The positive button and the default content area are hidden, so the negative
     * button, labelled "确认", is the way out, and it finishes the activity.
     */
    public final void showSuccessDialog() {
        MessageDialog dialog = new MessageDialog(this, 1) {
            @Override
            public View createContentView() {
                View view = View.inflate(getContext(), R.layout.dialog_icon_success, null);
                TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                tvTitle.setVisibility(View.GONE);
                tvContent.setText("恭喜您加入" + groupName + "的团队!");
                return view;
            }
        };
        dialog.setPositiveVisible(false);
        dialog.setContentVisible(false);
        dialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        dialog.setNegativeText("确认");
        // The back key cannot dismiss the dialog, so the user must go through the button that
        // closes the page.
        dialog.setCancelable(false);
        dialog.show();
    }
}
