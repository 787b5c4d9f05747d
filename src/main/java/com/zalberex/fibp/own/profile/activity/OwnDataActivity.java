/*
 * Shows and edits the signed-in user's profile. onCreate binds views and listeners, then loadData
 * fills them from the app's cached user and posts requestUserInfo. UserInfoCallback binds the
 * server reply into the public fields, calls updateViews and may open the know-way picker. Row
 * clicks either route to other screens, whose results come back through onActivityResult and
 * trigger a refetch, or open an edit dialog whose confirm sends one field through updateUserInfo.
 * The activity also serves as the GuideItem for the one-time guide over the bank card row, and
 * logout goes through LogoutCallback.
 */
package com.zalberex.fibp.own.profile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.tools.LocalStoreUtils;
import com.zalberex.fibp.widget.PromptClearEditText;
import com.zalberex.fibp.widget.guideview.GuideBuilder;
import com.zalberex.fibp.widget.CMURoundImageView;

import app.api.ApiUrls;
import app.guide.view.GuideItem;
import app.http.CmuHttpClient;
import app.http.RequestParams;
import app.image.ImageLoader;
import app.router.navigation.Router2;
import app.search.StringUtils2;
import app.http.JsonParams;
import app.net.ssl.ApiClient;
import app.ui.MessageDialog;

import org.json.JSONObject;

/**
 * 个人资料界面
 */
@Route(path = "/account/personal_info")
public class OwnDataActivity extends CMUBaseActivity implements View.OnClickListener, GuideItem {
    /**
     * Set by initView, which has to run before anything reads them; the callback classes also
     * reach into these public fields, e.g. UserInfoCallback sets listeners on sexLayout and
     * wechatLayout.
     */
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

    /**
     * Comes from the cached user first, then from the server's "userid"; it is sent as the
     * parameter when asking for remaining bank card changes.
     */
    public String userId;

    public MessageDialog loadingDialog;

    /**
     * Filled by bindUserInfo, each "" when the server sent nothing; sex, wechat and nickname also
     * change as soon as an edit is confirmed, before the server answers.
     */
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
     * Stays -1 until showTimesLeft stores the server's count.
     */
    public int times = -1;
    /**
     * The guide's note, null until the guide calls createView; SubmitCallback hides it after a
     * successful submission.
     */
    public View hintView;
    /**
     * Set by updateViews; onBackPressed returns RESULT_OK only after that.
     */
    public boolean dataLoaded;
    /**
     * Keeps the guide to one per activity even when updateViews runs again after a refetch.
     */
    public boolean initialized;

    // The helper classes live outside this class and cannot reach the protected context directly.
    public static CMUBaseActivity contextOf(OwnDataActivity activity) {
        return activity.mContext;
    }

    /**
     * Copies the server profile into the fields, using "" for each key that is absent or empty. Of
     * the rows, only name, address and bank card are written here; the rest wait for updateViews.
     * An exception is printed and ends binding at that point, leaving the later fields as they
     * were.
     */
    public final void bindUserInfo(JSONObject object) {
        try {
            boolean emptyUserId = StringUtils2.isEmpty(object.optString("userid"));
            String empty = "";
            userId = emptyUserId ? "" : object.optString("userid");
            String userName;
            if (StringUtils2.isEmpty(object.optString("userName"))) {
                userName = "";
            } else {
                userName = object.optString("userName");
            }
            userNameValue = userName;
            // Names that StringUtils2.isMasked accepts are shown through maskName, while
            // userNameValue keeps the value as received.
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
            boolean emptyAddress = StringUtils2.isEmpty(homeAddr);
            String optionalHint = "选填";
            // An empty address shows the optional-field hint instead of a blank row; the bank card
            // row does the same.
            addressText.setText(emptyAddress ? "选填" : homeAddr);
            String claimBankNo;
            if (StringUtils2.isEmpty(object.optString("claimBankNo"))) {
                claimBankNo = "";
            } else {
                claimBankNo = object.optString("claimBankNo");
            }
            bankNoValue = claimBankNo;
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

    public final void initData() {
        loadData();
    }

    /**
     * The guide points at the bank card row from below it.
     */
    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * The bank card may be changed only a few times: says how many are left and, on confirm,
     * opens the change screen.
     */
    public final void showTimesLeft(int times) {
        this.times = times;
        MessageDialog dialog = new MessageDialog(this, 0);
        dialog.setTitleText("修改银行卡");
        dialog.setContentText("您当前剩余可修改银行卡次数为" + times + "次，是否继续修改？");
        dialog.setPositiveText("去修改");
        // Confirm closes this dialog and opens the change screen with REQUEST_BANK, so
        // onActivityResult refetches whatever that screen returns.
        dialog.setPositiveListener(v -> {
            dialog.dismiss();
            Router2.getInstance().build("/account/change_bank").navigate(this, REQUEST_BANK);
        });
        dialog.setNegativeText("取消");
        dialog.setNegativeListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Asks how many bank card changes are left; TimesCallback answers.
     */
    public final void getCanModifyCardTimes() {
        RequestParams params = new RequestParams();
        params.addParam("userId", userId);
        CmuHttpClient.getWithParams(this, ApiUrls.bankModifyTimesUrl, params, new TimesCallback(this, getApiListener()));
    }

    /**
     * What the device knows shows at once; the server's profile is asked for just after.
     */
    public final void loadData() {
        getUserInfo();
        // new Handler() uses the calling thread's looper, so the request starts after the current
        // message, here onCreate, has finished.
        new Handler().post(new InitDataRunnable(this));
    }

    /**
     * Shows the loaded profile: number, nickname, gender, WeChat, avatar; the first time, the
     * guide to the bank card row.
     */
    public final void updateViews() {
        mobileText.setText(maskMobile(mobileNo));
        nicknameText.setText(StringUtils2.isEmpty(nickname) ? "未设置" : nickname);
        ((TextView) findViewById(R.id.tv_own_data_sex)).setText(sex);
        ((TextView) findViewById(R.id.tv_own_data_wechat)).setText(wechat);
        if (!StringUtils2.isEmpty(faviconUrl)) {
            ImageLoader.load(this, faviconUrl, avatarImage);
        }
        dataLoaded = true;
        // Shows at most one guide per activity, and none once GuideDismissListener has saved
        // GUIDE_SHOWN; the flag is written only when a guide is dismissed.
        if (!initialized && !LocalStoreUtils.instance.getBoolean(GUIDE_SHOWN)) {
            initialized = true;
            // The activity itself is the highlight item; its gravity, note view and offsets place
            // the note against bankLayout.
            new GuideBuilder()
                    .setTargetView(bankLayout)
                    .setAlpha(150)
                    .setOnGuideListener(new GuideDismissListener(this))
                    .addHighlight(this)
                    .build();
        }
    }

    /**
     * Every row leads to onClick, which tells them apart by view id; the nickname row has no field
     * and is looked up here.
     */
    public final void bindListeners() {
        avatarLayout.setOnClickListener(this);
        userNameLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        bankLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        findViewById(R.id.rl_own_data_nick).setOnClickListener(this);
        logoutButton.setOnClickListener(this);
    }

    /**
     * The server's profile of this user; UserInfoCallback binds it.
     */
    public void requestUserInfo() {
        CmuHttpClient.postJson(this, ApiUrls.userMessageUrl, new JsonParams(), new UserInfoCallback(this, getApiListener()));
    }

    /**
     * The user the app holds: name, number and avatar until the server answers.
     */
    public final void getUserInfo() {
        // With no cached user the views keep their layout text, and the fields stay null until the
        // server answers.
        UserInfoBean user = CMUApplication.getInstance().getUserInfo();
        if (user == null) {
            return;
        }
        userId = user.getUserId();
        mobileNo = StringUtils2.isEmpty(user.getMobileNo()) ? "" : user.getMobileNo();
        nickname = StringUtils2.isEmpty(user.getNickname()) ? "" : user.getNickname();
        faviconUrl = StringUtils2.isEmpty(user.getHeadImg()) ? "" : user.getHeadImg();
        // Shown as stored, without the masking bindUserInfo applies later.
        userNameText.setText(StringUtils2.isEmpty(user.getUsername()) ? "" : user.getUsername());
        mobileText.setText(maskMobile(mobileNo));
        nicknameText.setText(StringUtils2.isEmpty(nickname) ? "未设置" : nickname);
    }

    /**
     * Asks how the user came to know the app (not yet answered).
     */
    public final void openKnowWayDialog() {
        // That onClick does not read its view, so null is passed.
        new KnowWayClickListener(this).onClick(null);
    }

    /**
     * Saves how the user came to know the app; SubmitCallback thanks and hides the hint.
     */
    public final void submitKnowWay(String knowWay) {
        // Set before the request, so the field holds the new way even if saving fails.
        this.knowWay = knowWay;
        JsonParams params = new JsonParams();
        params.addParam("knowWay", knowWay);
        // Goes through ApiClient's service rather than CmuHttpClient; the activity serves as both
        // the target and the Context of SubmitCallback.
        ApiClient.getInstance().getApiService().jsonPost(ApiUrls.UPDATE_USER_INFO, params.toArrayMap(), new SubmitCallback(this, this));
    }

    /**
     * Sends one changed field; when the server accepts it the row shows the new text.
     */
    public void updateUserInfo(JsonParams params, String url, TextView view, String text) {
        // Only the row waits for success; the caller has already updated the matching field.
        CmuHttpClient.postJsonWithCallback(this, url, params, new SetTextCallback(this, getApiListener(), view, text));
    }

    /**
     * Edits one field (the nickname): a clearable input holding the value; confirm sends it.
     */
    public final void showEditDialog(String title, String value) {
        editValue = value;
        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        PromptClearEditText input = new PromptClearEditText(this);
        input.setText(value);
        TextView clear = new TextView(this);
        clear.setText("清空");
        // A one-element array lets the confirm lambda reach the dialog, which is built after the
        // lambda and takes it as an argument.
        final EditFieldDialog[] dialog = new EditFieldDialog[1];
        View.OnClickListener confirm = v -> {
            // Trimmed, so "  " counts as empty: a toast names the field and the dialog stays open.
            String text = input.getText().toString().trim();
            if (StringUtils2.isEmpty(text)) {
                showToast(title + "不能为空", 2000);
                return;
            }
            JsonParams params = new JsonParams();
            TextView target;
            // The title picks the field: "性别" sets sex, "微信号" sets wechat, and any other title
            // sets nickname.
            if ("性别".equals(title)) {
                params.addParam("sex", text);
                sex = text;
                target = findViewById(R.id.tv_own_data_sex);
            } else if ("微信号".equals(title)) {
                params.addParam("wechat", text);
                wechat = text;
                target = findViewById(R.id.tv_own_data_wechat);
            } else {
                params.addParam("nickname", text);
                nickname = text;
                target = nicknameText;
            }
            // The row's text changes only once SetTextCallback sees success, but the dialog closes
            // now.
            updateUserInfo(params, ApiUrls.UPDATE_USER_INFO, target, text);
            dialog[0].dismiss();
        };
        clear.setOnClickListener(new ClearTextClickListener(this, input));
        dialog[0] = new EditFieldDialog(this, this, 2, input, titleView, confirm, clear);
        dialog[0].show();
    }

    /**
     * The guide's note: completing the profile earns points.
     */
    @Override
    public View createView(LayoutInflater inflater) {
        // Inflated without a parent and kept in hintView, so SubmitCallback can hide it.
        hintView = inflater.inflate(R.layout.guide_own_data, null);
        return hintView;
    }

    /**
     * The note sits at the start side of its anchor, shifted 10 vertically and not at all
     * horizontally.
     */
    @Override
    public int getAnchorGravity() {
        return Gravity.START;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 10;
    }

    /**
     * Must follow setContentView, since findViewById searches the inflated layout; every view
     * field except hintView is set here.
     */
    public final void initView() {
        arrowImage = findViewById(R.id.iv_own_data_arrow);
        avatarLayout = findViewById(R.id.rl_own_data_avatar);
        avatarImage = findViewById(R.id.iv_own_data_avatar);
        userNameLayout = findViewById(R.id.rl_own_data_name);
        userNameText = findViewById(R.id.tv_own_data_name);
        sexLayout = findViewById(R.id.rl_own_data_sex);
        wechatLayout = findViewById(R.id.rl_own_data_wechat);
        addressLayout = findViewById(R.id.rl_own_data_address);
        addressText = findViewById(R.id.tv_own_data_address);
        mobileText = findViewById(R.id.tv_own_data_mobile);
        bankLayout = findViewById(R.id.rl_own_data_bank);
        bankText = findViewById(R.id.tv_own_data_bank);
        nicknameText = findViewById(R.id.tv_own_data_nickname);
        logoutButton = findViewById(R.id.btn_own_data_logout);
    }

    /**
     * Back from the avatar, address or bank card screen: the profile may have changed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen returning RESULT_OK causes a refetch, and the bank screen causes one whatever
        // its result code.
        if (resultCode == Activity.RESULT_OK || requestCode == REQUEST_BANK) {
            requestUserInfo();
        }
    }

    /**
     * The caller hears RESULT_OK once the profile has loaded, so it can refresh its own view.
     */
    @Override
    public void onBackPressed() {
        if (dataLoaded) {
            setResult(Activity.RESULT_OK);
        }
        // Without dataLoaded no result is set, so the caller gets the default RESULT_CANCELED.
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The avatar row and the nickname row both open the head-portrait screen.
        if (id == R.id.rl_own_data_avatar || id == R.id.rl_own_data_nick) {
            Router2.getInstance().build("/account/head_portrait").navigate(this, REQUEST_AVATAR);
        } else if (id == R.id.rl_own_data_address) {
            Router2.getInstance().build("/account/change_addr").navigate(this, REQUEST_ADDRESS);
        } else if (id == R.id.rl_own_data_bank) {
            // The bank row first asks how many changes remain; TimesCallback decides what follows.
            getCanModifyCardTimes();
        } else if (id == R.id.rl_own_data_name) {
            // The name row only explains in a toast that the name matches the real-name record and
            // cannot be changed.
            showToast("姓名与实名信息一致，不可修改", 2000);
        } else if (id == R.id.rl_own_data_sex) {
            showEditDialog("性别", sex);
        } else if (id == R.id.rl_own_data_wechat) {
            showEditDialog("微信号", wechat);
        } else if (id == R.id.btn_own_data_logout) {
            // Logout sends the message device id; LogoutCallback clears the local login state
            // whatever the reply.
            RequestParams params = new RequestParams();
            params.addParam("msgDeviceId", StringUtils2.getMsgDeviceId(this));
            CmuHttpClient.postRaw(this, ApiUrls.LOGOUT_PATH, params, new LogoutCallback(this, getApiListener()));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Order matters: the layout comes before initView, and the views exist before listeners
        // are bound and initData writes text into them.
        super.onCreate(bundle);
        setContentView(R.layout.activity_own_data);
        setTitleTxt("个人资料");
        initView();
        bindListeners();
        initData();
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy, since a dialog still showing when its activity is
        // destroyed leaks its window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onLeftClick(View view) {
        // The title bar's left button acts like back, result included.
        onBackPressed();
    }

    /**
     * Request codes for navigate, seen again in onActivityResult; only REQUEST_BANK is compared
     * there.
     */
    static final int REQUEST_AVATAR = 1;
    static final int REQUEST_ADDRESS = 2;
    static final int REQUEST_BANK = 3;
    /**
     * Key in LocalStoreUtils, written by GuideDismissListener and read by updateViews.
     */
    static final String GUIDE_SHOWN = "own_data_guide_shown";

    /**
     * Keeps the first three and last four characters with four asterisks between: "12345678901"
     * gives "123****8901", and exactly seven, "1234567", gives "123****4567"; null or shorter
     * input comes back unchanged.
     */
    static String maskMobile(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }
}
