/*
 * Drives one Geetest GT3 captcha flow and reports its outcome through a CaptchaCallback. The
 * constructor configures the SDK helper from default SharedPreferences, falling back to the
 * ApiUrls defaults for each key. startCaptcha then records the account, business type and callback
 * in instance fields and hands a new CaptchaListener to the SDK. The listener reads those outer
 * fields when the SDK asks for request parameters and stores gt, challenge, validate and seccode
 * as the SDK reports them. It finally calls onSuccess with the stored values or calls onFail. Each
 * call to startCaptcha replaces the account, type and callback of any earlier call on the same
 * instance.
 */
package app.captcha;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.geetest.gt3unbindsdk.Bind.GT3GeetestBindListener;
import com.geetest.gt3unbindsdk.Bind.GT3GeetestUtilsBind;

import app.api.ApiUrls;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极验验证码
 */
public class GeetestCaptcha {
    public Context context;
    public long startTime;
    public String account, captchaType;
    public CaptchaCallback callback;
    /**
     * These base URLs are static and mutable, and initGeetest reads them when composing the
     * endpoint URLs, so a new value only affects instances constructed afterwards.
     */
    public static String apiBaseUrl = ApiUrls.CAPTCHA_API;
    public static String staticBaseUrl = ApiUrls.CAPTCHA_STATIC;

    public static final String defaultRegisterParam = ApiUrls.CAPTCHA_REGISTER;
    public static final String defaultValidateParam = ApiUrls.CAPTCHA_VALIDATE;

    // --------------------------------- 通用部分 ---------------------------------
    public static String typeUrl, getUrl, ajaxUrl, htmlUrl; // 初始化
    public SharedPreferences preferences;
    public GT3GeetestUtilsBind geetestUtils; // 滑动极验相关
    public String registerParam, validateParam; // 验证参数

    public GeetestCaptcha(Context context) {
        this.context = context;
        initGeetest(context);
    }

    /**
     * 初始化
     */
    public final void initGeetest(Context context) {
        // Plain concatenation, so the base must already end with a separator: a base of "X/" gives
        // "X/gettype.php".
        typeUrl = apiBaseUrl + "gettype.php";
        getUrl = apiBaseUrl + "get.php";
        ajaxUrl = apiBaseUrl + "ajax.php";

        htmlUrl = staticBaseUrl + "static/appweb/app3-index.html";

        geetestUtils = new GT3GeetestUtilsBind(context);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Each preference read here falls back to a code default. An empty store therefore yields
        // the reserved param "test", an error-tips flag of false, the ApiUrls register and
        // validate params, and the four URLs built above.
        String param = preferences.getString("param", "test"); // 自定义参数
        geetestUtils.setReservedParam(param);
        boolean errorCodeEnable = preferences.getBoolean("error_code_enable", false); // 隐藏错误码让用户不可见
        geetestUtils.setErrorTipsHidden(errorCodeEnable);
        registerParam = preferences.getString("register", defaultRegisterParam);
        validateParam = preferences.getString("validate", defaultValidateParam);
        geetestUtils.updateURLs(
                preferences.getString("get_type", typeUrl),
                preferences.getString("get", getUrl),
                preferences.getString("ajax", ajaxUrl),
                preferences.getString("html", htmlUrl)
        );

        geetestUtils.getISonto(false);
        // 10 * 1000 gives a 10000 ms network timeout.
        geetestUtils.setTimeout(10 * 1000); // 设置网络请求超时时间
    }

    /**
     * 调整验证码弹窗布局
     */
    public void changeDialogLayout() {
        if (null != geetestUtils) {
            geetestUtils.changeDialogLayout();
        }
    }

    /**
     * 开始拉起验证码
     *
     * @param account     账号
     * @param captchaType 验证码类型
     * @param callback    回调函数
     */
    public void startCaptcha(String account, String captchaType, CaptchaCallback callback) {
        this.callback = callback;
        this.account = account;
        this.captchaType = captchaType;

        // gt3DialogReady subtracts this from the current time. A start at 1000 and readiness at
        // 3500 gives 2500 ms.
        startTime = System.currentTimeMillis();
        geetestUtils.showLoadingDialog(context, null);
        // The loading dialog is shown before the SDK flow starts. A fresh CaptchaListener is
        // created per call, so the gt, challenge, validate and seccode from an earlier attempt are
        // not carried over.
        geetestUtils.startGeetest(context, registerParam, validateParam, null, new CaptchaListener());

        // Read anew on each start, default false, and applied only after startGeetest has been
        // called.
        boolean canceledOutside = preferences.getBoolean("canceled_outside", false); // 点击弹出框以外的区域是否关闭dialog
        geetestUtils.setCanceledOnTouchOutside(canceledOutside);
    }

    /**
     * 验证码取消
     */
    public void cancel() {
        if (null != geetestUtils) {
            // 结束极验
            geetestUtils.cancelUtils();
        }
    }

    /**
     * 监听
     */
    public class CaptchaListener extends GT3GeetestBindListener {
        /**
         * Filled by SDK callbacks during the flow and read in gt3SecondResult and
         * gt3DialogSuccessResult; each stays null until its own callback has stored a value.
         */
        public String gtValue, challenge, validate, seccode;

        @Override
        public Map<String, String> gt3CaptchaApi1() {
            Map<String, String> map = new HashMap<>();
            map.put("t", System.currentTimeMillis() + ""); // 时间戳参数t

            // 向CAPTCHA-SDK提供前置数据
            // 账号
            map.put("account", account);
            // 业务类型
            map.put("type", captchaType);
            return map;
        }

        @Override
        public boolean gt3SetIsCustom() {
            // 不使用自定义api1
            return false;
        }

        @Override
        public void gt3CloseDialog(int i) {
            // 关闭验证码dialog
            String message = "gt3CloseDialog: " + i;
        }

        @Override
        public void gt3DialogOnError(String s) {
            // 验证码dialog内部报错回调
            String message = "gt3DialogOnError: " + s;

            // 弹窗错误
            geetestUtils.cancelAllTask();
            // Pending SDK tasks are cancelled before the failure is reported to the callback.
            callback.onFail();
        }

        @Override
        public void gt3DialogReady() {
            // dialog加载就绪
            String message = "加载验证码耗时(ms):" + (System.currentTimeMillis() - startTime);
        }

        @Override
        public void gt3DialogSuccessResult(String s) {
            String message = "gt3DialogSuccessResult: " + s;
            // Four cases end the same way, closing the dialog and calling onFail: an empty or null
            // result, a status other than "success", a missing "status" key (getString throws
            // JSONException) and malformed JSON. Only "success" dismisses the dialog and passes
            // the stored challenge, validate, seccode and gt to onSuccess.
            if (TextUtils.isEmpty(s)) {
                // 关闭验证码dialog
                geetestUtils.gt3TestClose();
                callback.onFail();
            } else {
                try {
                    JSONObject result = new JSONObject(s);
                    String status = result.getString("status");
                    if ("success".equals(status)) {
                        geetestUtils.gt3Dismiss();
                        // 成功回调
                        callback.onSuccess(challenge, validate, seccode, gtValue);
                    } else {
                        // 关闭验证码dialog
                        geetestUtils.gt3TestClose();
                        callback.onFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    geetestUtils.gt3TestClose();
                    callback.onFail();
                }
            }
        }

        @Override
        public void gt3FirstResult(JSONObject jsonObject) {
            // api1 返回结果回调
            String message = "gt3FirstResult: " + jsonObject;
            try {
                // optString yields "" when "gt" is absent. A null jsonObject throws
                // NullPointerException, which the catch swallows, leaving gtValue unchanged.
                gtValue = jsonObject.optString("gt", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public Map<String, String> gt3SecondResult() {
            // 向CAPTCHA-SDK提供后置数据
            Map<String, String> map = new HashMap<>();
            // 账号
            map.put("account", account);
            // gt
            map.put("gt", gtValue);
            return map;
        }

        @Override
        public void gt3GetDialogResult(String s) {
            // 解析验证结果
            String message = "gt3GetDialogResult: " + s;
            // Empty or null input returns early and keeps whatever values are already stored.
            if (TextUtils.isEmpty(s)) {
                return;
            }

            try {
                // If parsing fails, the exception is thrown before any assignment, so all three
                // previous values remain. Keys missing from valid JSON become "".
                JSONObject result = new JSONObject(s);
                challenge = result.optString("geetest_challenge", "");
                validate = result.optString("geetest_validate", "");
                seccode = result.optString("geetest_seccode", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void gt3GeetestStatisticsJson(JSONObject jsonObject) {
            String message = "gt3GeetestStatisticsJson: " + jsonObject.toString();
        }
    }
}
