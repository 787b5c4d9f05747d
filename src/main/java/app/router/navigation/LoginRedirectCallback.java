/*
 * Navigation callback that ignores lost, found and arrival events. When an interceptor stops a
 * navigation, it opens /user/login with the blocked postcard's extras plus its path under the key
 * "path".
 */
package app.router.navigation;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 导航回调：被拦截时跳转登录页
 */
public class LoginRedirectCallback implements NavigationCallback {

    // 找不到路由
    @Override
    public void onLost(Postcard postcard) {

    }

    // 找到了路由
    @Override
    public void onFound(Postcard postcard) {

    }

    // 跳转成功
    @Override
    public void onArrival(Postcard postcard) {

    }

    // 被拦截
    @Override
    public void onInterrupt(Postcard postcard) {
        String path = postcard.getPath();
        Bundle extras = postcard.getExtras();
        Postcard loginPostcard = ARouter.getInstance().build("/user/login");
        // withString runs after with(extras), so the blocked path replaces any "path" entry the
        // extras already held.
        loginPostcard.with(extras).withString("path",path).navigation();
    }
}
