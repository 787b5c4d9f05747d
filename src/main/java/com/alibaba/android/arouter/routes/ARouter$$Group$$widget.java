package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zalberex.fibp.register.CityCodeActivity;

import java.util.Map;

/**
 * The "widget" group of routes, as ARouter's processor writes it from the @Route annotations.
 */
public class ARouter$$Group$$widget implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/widget/city_code", RouteMeta.build(RouteType.ACTIVITY, CityCodeActivity.class, "/widget/city_code", "widget", null, -1, -2147483648));
  }
}
