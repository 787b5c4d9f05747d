package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zalberex.fibp.information.activity.DetailsActivity;

import java.util.Map;

/**
 * The "web" routes, written as the ARouter compiler writes them (its table for this group is
 * missing from the sources): the detail page every module opens with a DetailsBean.
 */
public class ARouter$$Group$$web implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/web/details", RouteMeta.build(RouteType.ACTIVITY, DetailsActivity.class, "/web/details", "web", null, -1, -2147483648));
  }
}
