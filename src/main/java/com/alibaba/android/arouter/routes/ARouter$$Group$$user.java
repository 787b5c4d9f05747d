package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zalberex.fibp.NewTask.activity.GetIntegralActivity;
import com.zalberex.fibp.information.activity.NewuserGiftDetailsActivity;
import com.zalberex.fibp.integral.activity.ExchangeCashActivity;
import com.zalberex.fibp.integral.activity.IntegralHomeActivity;
import com.zalberex.fibp.integral.activity.IntegralSignMvpActivity;
import com.zalberex.fibp.login.LoginActivity;
import com.zalberex.fibp.login.LoginBindPhoneAvtivity;
import com.zalberex.fibp.login.LoginForgetPWDActivity;
import com.zalberex.fibp.main.activity.SignonTransitionActivity;
import com.zalberex.fibp.newregister.IdentityCarUploadedActivity;
import com.zalberex.fibp.newregister.RegisterMessageCodeActivity;
import com.zalberex.fibp.newregister.RegisterSettingPwdActivity;
import com.zalberex.fibp.newregister.ui.PrivacyAgreementActivity;
import com.zalberex.fibp.newregister.ui.RegisterActivity;
import com.zalberex.fibp.own.activity.LoginHistoryActivity;

import java.util.Map;

/**
 * The "user" routes, written as the ARouter compiler writes them (its table for this group is
 * missing from the sources): each path of an @Route("/user/...") in the tree and its activity.
 */
public class ARouter$$Group$$user implements IRouteGroup {
  /**
   * Load router map.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/user/bind_phone", RouteMeta.build(RouteType.ACTIVITY, LoginBindPhoneAvtivity.class, "/user/bind_phone", "user", null, -1, -2147483648));
    atlas.put("/user/id/upload", RouteMeta.build(RouteType.ACTIVITY, IdentityCarUploadedActivity.class, "/user/id/upload", "user", null, -1, -2147483648));
    atlas.put("/user/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/user/login", "user", null, -1, -2147483648));
    atlas.put("/user/login/history", RouteMeta.build(RouteType.ACTIVITY, LoginHistoryActivity.class, "/user/login/history", "user", null, -1, -2147483648));
    atlas.put("/user/new_gift_details", RouteMeta.build(RouteType.ACTIVITY, NewuserGiftDetailsActivity.class, "/user/new_gift_details", "user", null, -1, -2147483648));
    atlas.put("/user/operative/score", RouteMeta.build(RouteType.ACTIVITY, IntegralHomeActivity.class, "/user/operative/score", "user", null, -1, -2147483648));
    atlas.put("/user/operative/score/exchange", RouteMeta.build(RouteType.ACTIVITY, ExchangeCashActivity.class, "/user/operative/score/exchange", "user", null, -1, -2147483648));
    atlas.put("/user/operative/score/get", RouteMeta.build(RouteType.ACTIVITY, GetIntegralActivity.class, "/user/operative/score/get", "user", null, -1, -2147483648));
    atlas.put("/user/operative/sign_in", RouteMeta.build(RouteType.ACTIVITY, IntegralSignMvpActivity.class, "/user/operative/sign_in", "user", null, -1, -2147483648));
    atlas.put("/user/operative/sign_on", RouteMeta.build(RouteType.ACTIVITY, SignonTransitionActivity.class, "/user/operative/sign_on", "user", null, -1, -2147483648));
    atlas.put("/user/privacyAgree", RouteMeta.build(RouteType.ACTIVITY, PrivacyAgreementActivity.class, "/user/privacyAgree", "user", null, -1, -2147483648));
    atlas.put("/user/pw_forget", RouteMeta.build(RouteType.ACTIVITY, LoginForgetPWDActivity.class, "/user/pw_forget", "user", null, -1, -2147483648));
    atlas.put("/user/register", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/user/register", "user", null, -1, -2147483648));
    atlas.put("/user/register/message_code", RouteMeta.build(RouteType.ACTIVITY, RegisterMessageCodeActivity.class, "/user/register/message_code", "user", null, -1, -2147483648));
    atlas.put("/user/register/setting_pw", RouteMeta.build(RouteType.ACTIVITY, RegisterSettingPwdActivity.class, "/user/register/setting_pw", "user", null, -1, -2147483648));
  }
}
