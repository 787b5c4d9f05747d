/*
 * Runs the password step of registration. The next button is enabled only once the typed password
 * passes a length and rule check. Tapping it hands the encrypted mobile number, the token from the
 * fragment arguments and the password to SetPasswordPresenter, which answers through onSuccess,
 * onError and the showLoading/hideLoading pair. On code 000603 the response becomes the stored
 * session and user profile, and the app restarts into the main screen. Other codes show a toast or
 * a dialog that can return to the first step, and a background task records the offset between a
 * web server's clock and the device clock.
 */
package com.zalberex.fibp.newregister.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.functionGuide.activity.MainGuideActivity;
import com.zalberex.fibp.tools.LocalStoreUtils;
import com.zalberex.fibp.widget.ClearEditText;
import com.zalberex.fibp.widget.RadiusTextView;
import com.google.gson.Gson;

import app.account.presenter.SetPasswordPresenter;
import app.account.view.JsonCallback;
import app.verify.PasswordMaskTransformation;
import app.api.ApiUrls;
import app.base.BaseFragment;
import app.cache.AesUtil;
import app.search.StringUtils2;
import app.cachedb.KeyValueStore;
import app.event.EventSender;
import app.http.RequestParams;
import app.http.SessionManager;
import app.log.Logger2;
import app.rn.update.ReactBundleProcessor;
import app.stats.TalkingDataReporter;
import app.ui.MessageDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册第五步：设置密码
 */
@SuppressLint("ValidFragment")
public class RegisterStepFive extends BaseFragment<SetPasswordPresenter> implements JsonCallback {
    /**
     * Token handed in through the newInstance arguments and read back in initView; it is sent
     * along with the password.
     */
    public String token;
    /**
     * Host activity, cast in initView; it supplies the phone number, real name, skip flag and
     * navigation, so every method using it must run after initView.
     */
    public RegisterActivity registerActivity;

    @BindView(R.id.cet_register_set_password)
    public ClearEditText cetSetPwd;
    @BindView(R.id.iv_set_pwd_hide)
    public ImageView ivSetPwdHide;
    @BindView(R.id.tv_password_invalid)
    public TextView tvPwdInvalid;
    @BindView(R.id.tv_next_step)
    public RadiusTextView tvNextStep;
    /**
     * Whether the mask is on; the text watcher reads it to choose letter spacing and setPwdHide
     * flips it.
     */
    public boolean pwdHidden = true;
    /**
     * True between showLoading and hideLoading; onClickNextStep ignores taps while it is set.
     */
    public boolean busy;

    /**
     * initView reads getArguments() without a null check, so the fragment must be created through
     * this method or it throws there.
     */
    public static RegisterStepFive newInstance(String token) {

        Bundle args = new Bundle();
        args.putString("token",token);
        RegisterStepFive fragment = new RegisterStepFive();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register_step_five;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public SetPasswordPresenter createPresenter() {
        return new SetPasswordPresenter(this);
    }


    /* 同步网络时间*/
    private void syncWebTime() {
        // Network I/O is not allowed on Android's main thread, so the clock check runs on the
        // shared executor.
        StringUtils2.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection uc = null;
                try {
                    URL url = new URL("http://www.baidu.com"); // 取得资源对象
                    uc = (HttpURLConnection) url.openConnection(); // 生成连接对象
                    uc.connect(); // 发出连接
                    // getDate() returns the server's Date header in epoch milliseconds, or 0 when
                    // the header is absent.
                    long ld = uc.getDate(); // 取得网站日期时间
                    if (ld > 0) {
                        // Saves server minus device time in ms; e.g. server 1,000,500 and device
                        // 1,000,000 stores "500", and a device clock that runs ahead gives a
                        // negative value.
                        LocalStoreUtils.instance.save("BaseMapId", "web_time_d", (ld - System.currentTimeMillis()) + "");
                    } else {
                        // With no date, and on any exception below, the key is still written, as
                        // "0", so the stored value stays numeric.
                        LocalStoreUtils.instance.save("BaseMapId", "web_time_d", "0");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LocalStoreUtils.instance.save("BaseMapId", "web_time_d", "0");
                } finally {
                    if (uc != null) {
                        uc.disconnect();
                    }
                }
            }
        });
    }

    /**
     * The cancel-labelled button only closes the dialog; the confirm-labelled one closes it and
     * sends registration back to the first step.
     */
    private void showPromptDialog(String err) {
        final MessageDialog dialog=new MessageDialog(getActivity(), 3) {

            @Override
            public View createContentView() {

                return null;
            }


        };
        dialog. setContentText(err);
        dialog. setContentColor(R. color.color_85000000);
        dialog. setPositiveText("取消");
        dialog. setPositiveListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog. setNegativeText("确定");
        dialog. setNegativeListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                registerActivity.popToFirstStep();
            }
        });
        dialog.show();

    }

    @Override
    public void initView(View rootView) {
        // Started once per view creation; the offset is written asynchronously and nothing here
        // waits for it.
        syncWebTime();
        // Next starts disabled; only the watcher below enables it.
        tvNextStep.setClickable(false);
        registerActivity = (RegisterActivity) this.getActivity();
        this.token=getArguments().getString("token");
        // Starts masked, to match pwdHidden = true.
        cetSetPwd.setTransformationMethod(new PasswordMaskTransformation());
        cetSetPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Trimmed the same way as in onClickNextStep, so spaces at either end neither
                // count toward the length nor get sent.
                String password = s.toString().trim();
                String passFlag = StringUtils2.getPasswordError(password);
                // Valid means 8 to 16 characters after trimming and no rule message; e.g. an
                // 8-character entry passes if getPasswordError returns empty, while a 17-character
                // one keeps the button disabled.
                if (password.length() >= 8 && password.length() <= 16 && StringUtils2.isEmpty(passFlag)) {
                    tvNextStep.setTextColor(getResources().getColor(R.color.white));
                    tvNextStep.setClickable(true);
                    tvPwdInvalid.setVisibility(View.GONE);
                } else {
                    tvNextStep.setTextColor(getResources().getColor(R.color.color_4DFFFFFF));
                    tvNextStep.setClickable(false);
                    // The error label changes only when a rule message exists, so a failure on
                    // length alone leaves the label as it was.
                    if (!StringUtils2.isEmpty(passFlag)) {
                        tvPwdInvalid.setVisibility(View.VISIBLE);
                        tvPwdInvalid.setText(passFlag);
                    }
                }


                // Wider spacing only for masked, non-empty text. The version checks exist because
                // setLetterSpacing is available from API 21.
                if (!StringUtils2.isEmpty(password) && pwdHidden) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        //设置字间距.2f
                        cetSetPwd.setLetterSpacing(0.2f);
                    }

                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        //取消字间距
                        cetSetPwd.setLetterSpacing(0.0f);
                    }
                }
            }
        });
    }

    @Override
    public void hideLoading() {
        this.busy = false;
    }

    @Override
    public void showLoading() {
        this.busy = true;
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {

            // optString returns "" for a missing key, so the equals checks below never meet null.
            String code = result.optString("code");
            // This check only sends analytics and does not exclude the branches below. Since
            // 000602 is neither 000603 nor 03, it also ends in the final else: failure report and
            // a toast.
            if ("000602".equals(code)) {
                TalkingDataReporter. collectWithTitle(getString(R. string.event_id_login_manager), "10505","同设备号注册多账号",registerActivity.getPhoneAuthStr());
                TalkingDataReporter.trackPageEvent("P1044", "登录", "C1044_0505", "登录-登录管理-同设备号注册多账号", "CLICK");

            }

            if (code.equals("000603")) {
                reportRegisterResult(true);
                //记录新用户注册数
                String registerDate = StringUtils2.getRegisterDate(registerActivity).substring(0,10);
                // The key is the first 10 characters of getRegisterDate; a shorter string makes
                // substring throw, and control lands in the catch below.
                String cacheStr = LocalStoreUtils.instance.getString("newUserPhone", registerDate);
                // Appends this phone number to a comma-separated list; e.g. a stored "" becomes
                // "P", and a stored "A" becomes "A,P".
                LocalStoreUtils.instance.save("newUserPhone", registerDate, cacheStr + ("".equals(cacheStr) ? "" : ",") + registerActivity.getPhoneAuthStr());

                String token = result.optString("token");
                SessionManager.saveToken(getActivity(), token);
                // The whole response is parsed into the profile, then the mobile number is taken
                // from the activity and isShieldGroup maps "Y" to true and anything else to false.
                UserInfoBean userInfoBean = new Gson().fromJson(result.toString(), UserInfoBean.class);
                userInfoBean.setMobileNo(registerActivity.getPhoneAuthStr());
                boolean shieldGroup="Y".equals(result.optString("isShieldGroup")) ?true:false;
                userInfoBean.setShieldGroup(shieldGroup);
                // The profile JSON is encrypted before it is stored under "userinfo". The
                // in-memory copy is also set on the application, so the running process has the
                // user without reading storage.
                String encode = StringUtils2.encryptUserInfo(getActivity(), new Gson().toJson(userInfoBean));
                new KeyValueStore(getActivity()).putValue("userinfo", encode);
                CMUApplication.getInstance().setUserInfo(userInfoBean);
                TalkingDataReporter. collectWithTitle(getString(R. string.event_id_login_manager), "10503","设置密码成功",registerActivity.getPhoneAuthStr());
                TalkingDataReporter.trackPageEvent("P1044", "登录", "C1044_0503", "登录-登录管理-设置密码成功", "CLICK");

                Intent intent = new Intent(registerActivity, com.zalberex.fibp.main.activity.MainActivity.class);
                // NEW_TASK with CLEAR_TASK empties the existing task, registration screens
                // included. The guide is started on top of main, so leaving the guide lands on
                // main.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                Intent intentTwo = new Intent(registerActivity, MainGuideActivity.class);
                registerActivity.startActivities(new Intent[]{intent,intentTwo});

                // 登录后不再弹功能介绍页面 start
                LocalStoreUtils.instance.saveBoolean("BaseMapId","first_entry"+userInfoBean.getMobileNo(),true);
                // 登录后不再弹功能介绍页面 end
                StringUtils2.saveLoginType("3");
                // Together with the login type "3" above, these flags mark the user as logged in
                // for later launches.
                LocalStoreUtils.instance.saveBoolean("isLogin",true);
                // Payload {"flage":"loginUser"}, key spelled as here, is sent to the React Native
                // side as callReactEvents.
                JSONObject object = new JSONObject();
                try {
                    object.put("flage", "loginUser");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ReactBundleProcessor.getInstance(getActivity()).emitToRn("callReactEvents", object.toString());

            } else if (code.equals("03")) {
                // Code 03 reports failure and shows the server message in the dialog that can
                // restart registration.
                reportRegisterResult(false);
                showPromptDialog(result.optString("msg"));
            } else {
                // Any other code reports failure, shows msg in a 3000 ms toast and records failure
                // analytics.
                reportRegisterResult(false);
                String msg = result.optString("msg");
                registerActivity.showToast(msg, 3000);
                TalkingDataReporter.trackPageEvent("P1044", "登录", "C1044_0504", "登录-登录管理-设置密码失败", "CLICK");
                TalkingDataReporter. collectWithTitle(getString(R. string.event_id_login_manager), "10504","设置密码失败",registerActivity.getPhoneAuthStr());
            }
        } catch (Exception e) {
            // Any exception while handling the response, from parsing, storage or navigation, only
            // records failure analytics; the user sees nothing.
            e.printStackTrace();
            TalkingDataReporter.trackPageEvent("P1044", "登录", "C1044_0504", "登录-登录管理-设置密码失败", "CLICK");
            TalkingDataReporter. collectWithTitle(getString(R. string.event_id_login_manager), "10504","设置密码失败",registerActivity.getPhoneAuthStr());

        }
    }

    /**
     * 注册结果上报
     * @param tag 是否注册成功
     */
    private void reportRegisterResult(boolean tag){
        // Sends the phone number and a success or failure label to REGISTER_RESULT_EVENT; a JSON
        // error just skips the report.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("account_mobile",registerActivity.getPhoneAuthStr());
            jsonObject.put("txResult",tag? "注册成功":"注册失败");
            EventSender.send(getActivity(), ApiUrls.REGISTER_RESULT_EVENT,jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String exception) {
        // Transport errors appear as a short toast; clearing busy is left to hideLoading.
        Toast.makeText(getActivity(), exception, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.iv_set_pwd_hide)
    public void setPwdHide() {
        // Unmasked text uses HideReturnsTransformationMethod with normal spacing; masked text goes
        // back to PasswordMaskTransformation with 0.2 spacing, matching the watcher.
        if (pwdHidden) {
            pwdHidden = false;
            //密码可见
            cetSetPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivSetPwdHide.setImageResource(R.mipmap.register_open_eye);
            // Swapping the transformation method can reset the selection, so the cursor is put
            // back at the end.
            cetSetPwd.setSelection(cetSetPwd.getText().toString().length());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cetSetPwd.setLetterSpacing(0.0f);
            }


        } else {
            pwdHidden = true;
            //密码隐藏
            cetSetPwd.setTransformationMethod(new PasswordMaskTransformation());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //设置字间距.2f
                cetSetPwd.setLetterSpacing(0.2f);
            }

            ivSetPwdHide.setImageResource(R.mipmap.register_close_eye);
            cetSetPwd.setSelection(cetSetPwd.getText().toString().length());

        }
    }

    @OnClick(R.id.tv_next_step)
    public void onClickNextStep() {
        try {
            // Drops taps while a request is in flight.
            if (!busy) {
                RequestParams params = new RequestParams();
                // The mobile number goes into the params encrypted with AesUtil's default key,
                // while the plain number is also passed to the presenter separately.
                params.addParam("mobileNo", AesUtil.encryptWithDefaultKey(registerActivity.getPhoneAuthStr()));
                String password = cetSetPwd.getText().toString().trim();
                // Along with the password, the presenter gets the token from step four and the
                // activity's skip flag, phone number and real name.
                presenter.sendPasswordWithSalt(this.getActivity(), params, registerActivity.getPhoneAuthStr(), token, password,registerActivity.isSkipped(),registerActivity.getPhoneNo(),registerActivity.getRealName());
                TalkingDataReporter.collect(StringUtils2.getResString(R.string.event_id_no_resource_sub_node_action), "10207","注册-完成注册", "", true);
                TalkingDataReporter.trackPageEventNew("P1045", "注册", "C1045_07", "注册-完成注册", "CLICK");

            }

        } catch (Exception rs) {
            // Any exception is logged and the tap is dropped without feedback.
            Logger2.logException(rs);
        }
    }


}
