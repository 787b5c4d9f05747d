package com.zalberex.fibp.own.profile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.widget.CMURoundImageView;

import app.guide.view.GuideItem;
import app.search.StringUtils2;
import app.http.JsonParams;
import app.ui.MessageDialog;

import org.json.JSONObject;

/**
 * 个人资料界面
 */
@Route(path = "/account/personal_info")
public class OwnDataActivity extends CMUBaseActivity implements View.OnClickListener, GuideItem {
    public ImageView arrowImage;
    public RelativeLayout avatarLayout;
    public CMURoundImageView avatarImage;
    public RelativeLayout userNameLayout;
    public TextView userNameText;
    public RelativeLayout sexLayout;
    public RelativeLayout wechatLayout;
    public RelativeLayout addressLayout;
    public TextView addressText;
    public TextView mobileText;
    public RelativeLayout bankLayout;
    public TextView bankText;
    public TextView nicknameText;
    public Button logoutButton;

    public String userId;

    public MessageDialog loadingDialog;

    public String userNameValue;
    public String mobileNo;
    public String bankNoValue;
    public String sex;
    public String faviconUrl;
    public String nickname;
    public String wechat;
    public String occupation;
    public String knowWay;
    public String placeholder;
    public String accountNo;
    public String editValue;

    /**
     * Starts at -1, which differs from any count TimesCallback passes to showTimesLeft (always
     * above 0).
     */
    public int times = -1;
    public View hintView;
    public boolean dataLoaded;
    public boolean initialized;

    // The helper classes live outside this class and cannot reach the protected context directly.
    public static CMUBaseActivity contextOf(OwnDataActivity activity) {
        return activity.mContext;
    }

    /**
     * Normalises every field read from the response to "" when empty, so later isEmpty checks
     * never meet a missing value. An exception part-way leaves the fields set before it updated
     * and the rest at their previous values.
     */
    public final void bindUserInfo(JSONObject object) {
        try {
            boolean emptyUserId = StringUtils2.isEmpty(object.optString("userid"));
            String empty = "";
            // userId stays "" rather than unset when the response has no userid.
            userId = emptyUserId ? "" : object.optString("userid");
            String userName;
            if (StringUtils2.isEmpty(object.optString("userName"))) {
                userName = "";
            } else {
                userName = object.optString("userName");
            }
            userNameValue = userName;
            // The check runs on the raw name, while userNameValue keeps it unmasked. Only the
            // TextView shows the masked form.
            if (StringUtils2.isMasked(userName)) {
                userNameText.setText(StringUtils2.maskName(userNameValue));
            } else {
                userNameText.setText(userNameValue);
            }
            mobileNo = StringUtils2.isEmpty(object.optString("mobileNo")) ? "" : object.optString("mobileNo");
            String homeAddr;
            if (StringUtils2.isEmpty(object.optString("homeAddr"))) {
                homeAddr = "";
            } else {
                homeAddr = object.optString("homeAddr");
            }
            // The address goes only to the view and is not kept in a field.
            TextView addressView = this.addressText;
            boolean emptyAddress = StringUtils2.isEmpty(homeAddr);
            String optionalHint = "选填";
            // An empty address shows the "选填" hint in place of a blank line.
            addressView.setText(emptyAddress ? "选填" : homeAddr);
            String claimBankNo;
            if (StringUtils2.isEmpty(object.optString("claimBankNo"))) {
                claimBankNo = "";
            } else {
                claimBankNo = object.optString("claimBankNo");
            }
            bankNoValue = claimBankNo;
            // bankNoValue keeps "" when empty; only the label falls back to the "选填" hint.
            bankText.setText(!StringUtils2.isEmpty(claimBankNo) ? bankNoValue : optionalHint);
            accountNo = StringUtils2.isEmpty(object.optString("accountNo")) ? "" : object.optString("accountNo");
            sex = StringUtils2.isEmpty(object.optString("sex")) ? "" : object.optString("sex");
            nickname = StringUtils2.isEmpty(object.optString("nickname")) ? "" : object.optString("nickname");
            wechat = StringUtils2.isEmpty(object.optString("wechat")) ? "" : object.optString("wechat");
            occupation = StringUtils2.isEmpty(object.optString("occupation")) ? "" : object.optString("occupation");
            knowWay = StringUtils2.isEmpty(object.optString("knowWay")) ? "" : object.optString("knowWay");
            faviconUrl = !StringUtils2.isEmpty(object.optString("faviconUrl")) ? object.optString("faviconUrl") : empty;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Kept as a separate entry point that only delegates to loadData.
     */
    public final void initData() {
        loadData();
    }

    @Override
    public native int getGravity();

    public final native void showTimesLeft(int times);

    public final native void getCanModifyCardTimes();

    public final native void loadData();

    public final native void updateViews();

    public final native void bindListeners();

    public native void requestUserInfo();

    public final native void getUserInfo();

    public final native void openKnowWayDialog();

    public final native void submitKnowWay(String knowWay);

    public native void updateUserInfo(JsonParams params, String url, TextView view, String text);

    public final native void showEditDialog(String title, String value);

    @Override
    public native View createView(LayoutInflater inflater);

    @Override
    public native int getAnchorGravity();

    @Override
    public native int getXOffset();

    @Override
    public native int getYOffset();

    public final native void initView();

    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public native void onBackPressed();

    @Override
    public native void onClick(View v);

    @Override
    public native void onCreate(Bundle bundle);

    @Override
    public native void onDestroy();

    @Override
    public native void onLeftClick(View view);
}
