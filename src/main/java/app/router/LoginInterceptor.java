/*
 * ARouter interceptor that gates every navigation on the stored "isLogin" flag. A logged-in user
 * passes through. A logged-out user reaches only the whitelisted paths below, such as splash,
 * login, registration and main home; any other path is interrupted.
 */
package app.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.zalberex.fibp.tools.LocalStoreUtils;

/**
 * The priority value sets where this interceptor runs among the other ARouter interceptors.
 */
@Interceptor(name = "login", priority = 6)
public class LoginInterceptor implements IInterceptor {
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        String path = postcard.getPath();
        // The flag is read again on each navigation, so logging in or out takes effect on the next
        // route without any reset here.
        final boolean isLogin = LocalStoreUtils.instance.getBoolean("isLogin");
        if (isLogin) {
            callback.onContinue(postcard);
        } else {
            // Paths must match exactly, so "/user/login/extra" is not whitelisted and is
            // interrupted.
            switch (path) {
                case "/app/splash":
                case "/app/upgrade":
                case "/user/login":
                case "/user/bind_phone":
                case "/user/register/message_code":
                case "/user/register/setting_pw":
                case "/user/register":
                case "/user/pw_forget":
                case "/user/privacyAgree":
                case "/own/question":
                case "/widget/city_code":
                case "/rn/react_native_dialog":
                case "/home/main":
                case "/home/advertise":
                    callback.onContinue(postcard);
                    break;
                default:
                    // Interrupting with a null cause stops the navigation, and the target page is
                    // not opened.
                    callback.onInterrupt(null);
                    break;
            }
        }
    }

    @Override
    public void init(Context context) {
    }
}
