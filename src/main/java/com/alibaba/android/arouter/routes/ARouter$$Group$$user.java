package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zalberex.fibp.login.LoginActivity;
import com.zalberex.fibp.login.LoginBindPhoneAvtivity;
import com.zalberex.fibp.login.LoginForgetPWDActivity;
import com.zalberex.fibp.newregister.IdentityCarUploadedActivity;
import com.zalberex.fibp.newregister.RegisterMessageCodeActivity;
import com.zalberex.fibp.newregister.RegisterSettingPwdActivity;
import com.zalberex.fibp.newregister.ui.PrivacyAgreementActivity;
import com.zalberex.fibp.newregister.ui.RegisterActivity;

import java.util.Map;

/**
 * The "user" group of routes, as ARouter's processor writes it from the @Route annotations.
 */
public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/user/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/user/login", "user", null, -1, -2147483648));
    atlas.put("/user/bind_phone", RouteMeta.build(RouteType.ACTIVITY, LoginBindPhoneAvtivity.class, "/user/bind_phone", "user", null, -1, -2147483648));
    atlas.put("/user/pw_forget", RouteMeta.build(RouteType.ACTIVITY, LoginForgetPWDActivity.class, "/user/pw_forget", "user", null, -1, -2147483648));
    atlas.put("/user/register", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/user/register", "user", null, -1, -2147483648));
    atlas.put("/user/privacyAgree", RouteMeta.build(RouteType.ACTIVITY, PrivacyAgreementActivity.class, "/user/privacyAgree", "user", null, -1, -2147483648));
    atlas.put("/user/register/message_code", RouteMeta.build(RouteType.ACTIVITY, RegisterMessageCodeActivity.class, "/user/register/message_code", "user", null, -1, -2147483648));
    atlas.put("/user/register/setting_pw", RouteMeta.build(RouteType.ACTIVITY, RegisterSettingPwdActivity.class, "/user/register/setting_pw", "user", null, -1, -2147483648));
    atlas.put("/user/id/upload", RouteMeta.build(RouteType.ACTIVITY, IdentityCarUploadedActivity.class, "/user/id/upload", "user", null, -1, -2147483648));
  }
}
