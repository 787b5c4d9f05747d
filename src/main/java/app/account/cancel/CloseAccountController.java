/*
 * Drives the security check before an account is closed and holds the state its helpers share.
 * createCancelDialog shows the dialog, whose content fills the public view fields and loads the
 * first picture code. The submit listener then calls requestSalt, whose callback calls
 * submitCancelRequest, and CancelAccountCallback handles that reply. Every callback and listener
 * reaches the views through these fields, so the fields stay null until the dialog has built its
 * content.
 */
package app.account.cancel;

import app.net.ssl.ApiClient;
import app.log.Logger2;
import app.cache.AesUtil;
import app.api.ApiUrls;
import com.zalberex.fibp.R;
import androidx.collection.ArrayMap;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.base.CMUBaseApplication;
import com.zalberex.fibp.login.bean.VerifyCodeBean;
import com.zalberex.fibp.widget.ClearEditText;

import app.notification.NotificationHelper;
import app.ui.MessageDialog;

/**
 * 注销账户前安全校验
 */
public class CloseAccountController {

    /**
     * CaptchaRefreshCallback replaces this on each picture load; its redis key goes out as
     * codeKey.
     */
    public VerifyCodeBean verifyCodeBean;

    public MessageDialog dialog;

    public TextView mobileText;

    public ClearEditText passwordEdit;

    public ClearEditText verifyCodeEdit;

    public ImageView verifyCodeImage;

    public TextView sendCodeButton;

    public ImageView eyeToggle;

    /**
     * 创建安全校验弹窗
     */
    public MessageDialog createCancelDialog(CMUBaseActivity activity) {
        dialog = new CloseAccountDialog(this, activity, 2, activity);
        dialog.show();
        // The button is looked up after show(), since it lives in the dialog's content.
        sendCodeButton = dialog.findViewById(R.id.tv_close_account_submit);
        sendCodeButton.setOnClickListener(new SubmitCancelListener(this, activity));
        return dialog;
    }

    /**
     * 加载验证码图片
     */
    public final void loadCaptcha(CMUBaseActivity activity, ImageView verifyCodeImage) {
        ApiClient.getInstance().getApiService().get(ApiUrls.verifyCodeUrl, new ArrayMap<String, String>(),
                new CaptchaRefreshCallback(this, activity, verifyCodeImage, activity));
    }

    /**
     * 请求注销盐值
     */
    public final void requestSalt(CMUBaseActivity activity, String password, String verifyCode) {
        // The request carries no parameters; the password and picture code travel in the callback
        // and are used only once the salt arrives.
        ApiClient.getInstance().getApiService().jsonPost(ApiUrls.RANDOM_SALT, new ArrayMap<String, String>(),
                new CancelSaltCallback(this, new SendCodeCallback(this), activity, password, verifyCode));
    }

    /**
     * 清除本地会话与缓存
     */
    public final void clearLocalSession() {
        //clearCookies
        CookieManager.getInstance().removeAllCookie();

        //clear notifications
        NotificationHelper.getInstance(CMUBaseApplication.getAppContext()).setSilent(true);
        NotificationHelper.getInstance(CMUBaseApplication.getAppContext()).cancelAll();
    }

    /**
     * 提交注销请求
     */
    /**
     * Sends the cancellation: the password salted and encrypted, the picture code and its key.
     */
    public final void submitCancelRequest(CMUBaseActivity activity, String salt, String password, String verifyCode) {
        ArrayMap<String, String> params = new ArrayMap<>();
        try {
            // For example, password "abc12345" with salt "s9" encrypts the text "abc12345-s9". If
            // encryption throws, nothing is sent and a toast asks the user to retry.
            params.put("password", AesUtil.encryptWithStoredKey(password + "-" + salt));
        } catch (Exception e) {
            Logger2.logException(e);
            activity.showToast("提交失败，请稍后重试", 2000);
            return;
        }
        params.put("validateCode", verifyCode);
        // Without a loaded captcha bean, the request goes out with no codeKey.
        if (verifyCodeBean != null && verifyCodeBean.getData() != null) {
            params.put("codeKey", verifyCodeBean.getData().getRedisKey());
        }
        ApiClient.getInstance().getApiService().jsonPost(ApiUrls.CANCEL_ACCOUNT, params,
                new CancelAccountCallback(this, new SendCodeFinishCallback(this), activity));
    }
}
