package app.router.navigation;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Entry point for building routes. build adds the slide transition and buildPlain adds none.
 */
public class Router2 {

    public Router2() {
    }

    public static Router2 getInstance() {
        return InstanceHolder.get();
    }

    /**
     * The route tables in com.alibaba.android.arouter.routes, by group. On a phone ARouter's build
     * plugin registers them (ARouter.init finds them in the dex); here the start registers them
     * before init, so init already finds its own services. A group whose table isn't there is
     * skipped.
     */
    public static final String[] ROUTE_GROUPS = {
            "account", "app", "arouter", "circle", "classroom", "course", "customer", "dialog",
            "displaypage", "eshare", "face", "group", "guide", "home", "insurance", "invite",
            "learning", "money", "msg", "order", "own", "product", "question", "rn", "root", "sdk",
            "service", "set", "shopping", "skd", "study", "tools", "user", "widget", "web"
    };

    public static void init(Application application) {
        Map<String, RouteMeta> providers = new HashMap<>();
        for (String group : ROUTE_GROUPS) {
            try {
                IRouteGroup table = (IRouteGroup) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Group$$" + group)
                        .getConstructor().newInstance();
                Map<String, RouteMeta> routes = new HashMap<>();
                table.loadInto(routes);
                for (RouteMeta meta : routes.values()) {
                    if (meta.getType() == RouteType.PROVIDER) {
                        for (Class<?> service : meta.getDestination().getInterfaces()) {
                            providers.put(service.getName(), meta);
                        }
                    }
                }
                LogisticsCenter.addRouteGroupDynamic(group, table);
            } catch (ReflectiveOperationException absent) {
                // that group's table is not in this build
            }
        }
        // The plugin's provider index too: each provider under the service it implements, so that
        // navigation(Service.class) (the JSON service behind withObject, ...) finds it.
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("registerProvider", IProviderGroup.class);
            register.setAccessible(true);
            register.invoke(null, (IProviderGroup) index -> index.putAll(providers));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ARouter.init(application);
    }

    /**
     * The holder class is initialized on the first get, and Java runs class initialization once,
     * so every getInstance call returns the same object.
     */
    public static class InstanceHolder {
        public static final Router2 INSTANCE = new Router2();

        public static Router2 get() {
            return INSTANCE;
        }
    }

    /**
     * 创建带默认滑动转场动画的路由
     * @param path 路由地址
     */
    public RouteBuilder build(String path) {
        return buildWithTransition(path, true);
    }

    /**
     * Passing false here gives the same result as buildPlain.
     */
    public RouteBuilder buildWithTransition(String path, boolean hasTransition) {
        RouteBuilder builder = new RouteBuilder(path);
        if (hasTransition) {
            builder.withSlideAnimation();
        }
        return builder;
    }

    /**
     * 创建不带转场动画的路由
     * @param path 路由地址
     */
    public RouteBuilder buildPlain(String path) {
        return new RouteBuilder(path);
    }

    public void inject(Object object) {
        ARouter.getInstance().inject(object);
    }

}
