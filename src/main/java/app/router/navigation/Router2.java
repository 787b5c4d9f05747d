package app.router.navigation;

import android.app.Application;

import f.a.a.a.b.a_2;

/**
 * Entry point for building routes. build adds the slide transition and buildPlain adds none.
 */
public class Router2 {

    public Router2() {
    }

    public static Router2 getInstance() {
        return InstanceHolder.get();
    }

    public static void init(Application application) {
        a_2.d(application);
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
        a_2.c().e(object);
    }

}
