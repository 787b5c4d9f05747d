package app.account.cancel;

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
     * State shared between the dialog and the request callbacks. The view fields are filled by
     * CloseAccountDialog.createContentView, and the callbacks dereference them, so they must be
     * set before any request returns.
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
    public native MessageDialog createCancelDialog(CMUBaseActivity activity);

    /**
     * 加载验证码图片
     */
    public final native void loadCaptcha(CMUBaseActivity activity, ImageView verifyCodeImage);

    /**
     * 请求注销盐值
     */
    public final native void requestSalt(CMUBaseActivity activity, String password, String verifyCode);

    /**
     * 清除本地会话与缓存
     */
    public final void clearLocalSession() {
        //clearCookies
        CookieManager.getInstance().removeAllCookie();

        //clear notifications
        NotificationHelper.getInstance(CMUBaseApplication.getAppContext()).setSilent(true);
        // Notifications are silenced before the existing ones are cancelled, so the account's
        // notifications end up muted as well as cleared.
        NotificationHelper.getInstance(CMUBaseApplication.getAppContext()).cancelAll();
    }

    /**
     * 提交注销请求
     */
    public final native void submitCancelRequest(CMUBaseActivity activity, String salt, String password, String verifyCode);
}
