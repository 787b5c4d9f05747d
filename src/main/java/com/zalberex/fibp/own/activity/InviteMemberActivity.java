/*
 * Group invite screen at /group/invite, with a phone field and an invite button whose click runs
 * sendInvite. The loading flag blocks repeat sends until InviteCallback posts message 0 to
 * InviteMessageHandler, which then calls resetInput.
 */
package com.zalberex.fibp.own.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.widget.CMURoundImageView;
import com.zalberex.fibp.widget.PhoneClearEditText;

import androidx.collection.ArrayMap;

import app.api.ApiUrls;
import app.net.ssl.ApiClient;

@Route(path = "/group/invite")
public class InviteMemberActivity extends CMUBaseActivity {
    public TextView titleView;
    public TextView userNameView;
    public PhoneClearEditText phoneInput;
    public CMURoundImageView inviterAvatar;
    public CMURoundImageView inviteeAvatar;

    /**
     * Created in onCreate on the main thread, so messages from the callback run resetInput on that
     * thread.
     */
    public Handler handler;
    public boolean loading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_invite);

        // Must exist before any invite is sent, because InviteCallback.onFinish posts to it.
        handler = new InviteMessageHandler(this);

        initView();
    }

    public final void initView() {
        findViewById(R.id.layout_setting).setOnClickListener(new InviteClickListener(this));

        inviterAvatar = findViewById(R.id.iv_avatar_sponsor);
        inviteeAvatar = findViewById(R.id.iv_avatar_invitee);

        titleView = findViewById(R.id.tv_login_title);
        userNameView = findViewById(R.id.tv_nick_name);

        titleView.setText("亲,好久不见");

        phoneInput = findViewById(R.id.et_phone);
        // The watcher's callbacks are empty, so editing the field does not enable or disable
        // anything.
        phoneInput.addTextChangedListener(new InviteInputWatcher(this));
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    /**
     * Only clears loading; the phone field is left as InviteCallback set it.
     */
    public final void resetInput() {
        loading = false;
    }


    public final void refreshInviterInfo() {
        titleView.setText("亲,好久不见");
    }

    /**
     * Returns at once while loading is true. InviteCallback sends message 0 once the invite is answered.
     */
    public final void sendInvite(String phoneStr) {
        if (loading) {
            return;
        }
        loading = true;
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("mobile", phoneStr);
        // A fresh InviteClickListener wraps this activity only so that InviteCallback can reach
        // it.
        ApiClient.getInstance().getApiService().post(ApiUrls.GROUP_INVITE, params, new InviteCallback(new InviteClickListener(this)));
    }
}
