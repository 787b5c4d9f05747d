/*
 * Fills InviteMemberActivity's user name and two avatars from a user-info reply with result
 * "000000". Other results show the server's msg or "用户查询失败" as a toast.
 */
package com.zalberex.fibp.own.activity;

import android.content.Context;
import android.widget.Toast;

import com.zalberex.fibp.R;

import app.search.StringUtils2;
import app.net.ssl.BaseApiCallback;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class UserInfoCallback extends BaseApiCallback {

    private final InviteMemberActivity activity;

    public UserInfoCallback(InviteMemberActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response, String body) {

        try {
            JSONObject json = new JSONObject(body);
            String result = json.optString("result");
            if ("000000".equals(result)) {
                // A missing data object throws on the next line; the exception is only printed,
                // and the views stay as they were.
                JSONObject data = json.optJSONObject("data");

                String userName = data.optString("userName");

                activity.userNameView.setText(userName);
                // Both avatars get the same default_inviter resource along with their URL.
                activity.inviterAvatar.loadImage(data.optString("inviterFaviconUrl"),R.mipmap.default_inviter);
                activity.inviteeAvatar.loadImage(data.optString("inviteeFaviconUrl"),R.mipmap.default_inviter);
                // Resets the title text to its greeting after the fields are filled.
                activity.refreshInviterInfo();
            } else {
                String msg = json.optString("msg");
                if (StringUtils2.isEmpty(msg)) {
                    msg = "用户查询失败";
                }
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
