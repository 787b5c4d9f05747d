package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zalberex.fibp.information.activity.GalleryViewPagerActivity;
import com.zalberex.fibp.information.activity.ImageViewerActivity;
import com.zalberex.fibp.register.CityCodeActivity;
import com.zalberex.fibp.widget.wheelpicker.WheelPickerActivity;

import java.util.Map;

/**
 * The "widget" routes, written as the ARouter compiler writes them (its table for this group is
 * missing from the sources): each path of an @Route("/widget/...") in the tree and its activity.
 */
public class ARouter$$Group$$widget implements IRouteGroup {
  /**
   * Load router map.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/widget/city_code", RouteMeta.build(RouteType.ACTIVITY, CityCodeActivity.class, "/widget/city_code", "widget", null, -1, -2147483648));
    atlas.put("/widget/gallery_pager", RouteMeta.build(RouteType.ACTIVITY, GalleryViewPagerActivity.class, "/widget/gallery_pager", "widget", null, -1, -2147483648));
    atlas.put("/widget/img_viewer", RouteMeta.build(RouteType.ACTIVITY, ImageViewerActivity.class, "/widget/img_viewer", "widget", null, -1, -2147483648));
    atlas.put("/widget/wheel_address_picker", RouteMeta.build(RouteType.ACTIVITY, WheelPickerActivity.class, "/widget/wheel_address_picker", "widget", null, -1, -2147483648));
  }
}
