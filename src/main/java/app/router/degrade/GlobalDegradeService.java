/*
 * Registered as ARouter's global degrade service, it is called with the postcard of a route that
 * could not be found and only formats a message from that path.
 */
package app.router.degrade;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.DegradeService;

@Route(name = "全局降级策略", path = "/root/degrade_service")
public class GlobalDegradeService implements DegradeService {

    /**
     * 路由丢失时调用
     */
    @Override
    public void onLost(Context context, Postcard postcard) {
        String info = String.format("Degrade path %s", postcard.getPath());
    }

    @Override
    public void init(Context context) {
    }
}
