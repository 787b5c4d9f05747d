/*
 * Turns a route name from the customer-activity feed into a screen launch from the given activity.
 * navigate reads values out of the untyped params map and builds an Intent to a native screen or
 * to DetailsActivity carrying a DetailsBean whose URL is joined from ServerConfig bases, ApiUrls
 * paths, values stored in LocalStoreUtils and the params. A single startActivity call at the end
 * launches whatever Intent was built. The customer_link_detail case opens its page through Router2
 * or DetailsNavigator instead and leaves the Intent null. Unknown route names and failed cases
 * also end with no Intent, so nothing opens.
 */
package app.calendar;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.customercenter.activity.ContactsMarkMembersActivity;
import com.zalberex.fibp.customercenter.activity.CustomerContactsActivity;
import com.zalberex.fibp.customercenter.activity.CustomerInfoActivity;
import com.zalberex.fibp.customercenter.activity.CustomerUnPayActivity;
import com.zalberex.fibp.home.activity.MessageCenterActivity;
import com.zalberex.fibp.information.activity.DetailsActivity;
import com.zalberex.fibp.information.activity.SalesToolsActivity;
import com.zalberex.fibp.login.LoginActivity;
import com.zalberex.fibp.main.activity.MainActivity;
import com.zalberex.fibp.own.activity.servicefee.activity.OrderDetailsActivity;
import com.zalberex.fibp.own.renewal.activity.RenewInsurActivity;
import com.zalberex.fibp.own.study.activity.LearningCornerActivity;
import com.zalberex.fibp.tools.LocalStoreUtils;

import app.image.ToastUtils2;
import app.config.ServerConfig;
import app.details.DetailsNavigator;
import app.search.StringUtils2;
import app.router.navigation.Router2;
import app.api.ApiUrls;

import java.util.HashMap;

/**
 * 客户动态-动态跳转路由
 */

public class NavigationRouter {

    /**
     * Most cases read params without a null check, so callers must pass the map whenever a route
     * uses it. Values pass through String.valueOf, which turns a missing key into the text "null"
     * rather than null.
     */
    public static void navigate(Activity activity, String routerName, HashMap<String, Object> params) {
        if (TextUtils.isEmpty(routerName)) {
            return;
        }
        Intent intent = null;
        switch (routerName) {
            case "head_line_center"://跳转至home
                // Unboxing needs an Integer under "index"; a missing key throws before anything
                // opens.
                int index = (Integer) params.get("index");
                // The current activity is finished before the main screen is opened, and with no
                // activity the Intent stays null.
                if (activity != null) {
                    activity.finish();
                    intent = new Intent(activity, MainActivity.class);
                    // Only index 1 maps to tab "1"; every other value, such as 2, maps to "3".
                    intent.putExtra("index", 1 == index ? "1" : "3");
                }
                break;
            case "customer_info_complete"://完善资料
                DetailsBean detailsBean2 = new DetailsBean("50", "", "DETAILS_OTHERS", "DETAILS_OTHERS");
                detailsBean2.setUrl(ServerConfig.webModuleUrl + "/basic-law.html?#/customerInfo");
                intent = new Intent(activity, DetailsActivity.class);
                intent.putExtra("detailsBean", detailsBean2);
                break;
            case "customer_dynamic_more"://客户动态-更多
                DetailsBean detailsBean3 = new DetailsBean("50", "客户动态", "DETAILS_OTHERS", "DETAILS_OTHERS");
                detailsBean3.setUrl(ApiUrls.customerDynamicUrl);
                intent = new Intent(activity, DetailsActivity.class);
                intent.putExtra("detailsBean", detailsBean3);
                break;
            case "near_birthday"://生日祝福
                DetailsBean nearBirthdayBean = new DetailsBean("50", "生日祝福", "DETAILS_OTHERS", "DETAILS_OTHERS");
                nearBirthdayBean.setUrl(ApiUrls.birthdayWishUrl);
                intent = new Intent(activity, DetailsActivity.class);
                intent.putExtra("detailsBean", nearBirthdayBean);
                break;
            // Both route names fall through to the same home page.
            case "sales_behavior_management"://销售行为管理
            case "sales_leads"://销售线索
                DetailsBean detailsBean1 = new DetailsBean("50", "", "DETAILS_OTHERS", "DETAILS_OTHERS");
                detailsBean1.setUrl(ServerConfig.webModuleUrl + "/basic-law.html?#/home");
                intent = new Intent(activity, DetailsActivity.class);
                intent.putExtra("detailsBean", detailsBean1);
                break;
            case "new_user_task"://新手任务
                DetailsBean bean = new DetailsBean("50", "", "DETAILS_OTHERS", "DETAILS_OTHERS");
                // The task type stored under BaseMapId chooses the page: 2 opens the common
                // details URL, 3 is refused, and any other value opens the new-user task URL.
                int newUserTaskType = LocalStoreUtils.instance.getInt("BaseMapId", "new_user_task_type");
                if (newUserTaskType == 2) {
                    bean.setUrl(ApiUrls.commonDetailsUrl);
                } else {
                    // type 3 has no access to the task page
                    if (newUserTaskType == 3) {
                        ToastUtils2.showToast(activity, "没有权限");
                        // Returning here skips the final startActivity, so only the toast is
                        // shown.
                        return;
                    }
                    bean.setUrl(ApiUrls.newUserTaskUrl);
                }
                intent = new Intent(activity, DetailsActivity.class);
                // Asks the details screen to refresh itself automatically.
                intent.putExtra("autoRefresh", true);
                intent.putExtra("detailsBean", bean);
                break;
            case "learn_center"://学习园地
                intent = new Intent(activity, LearningCornerActivity.class);
                break;
            case "sign_contract"://签约
                intent = new Intent(activity, DetailsActivity.class);
                DetailsBean detailsBean = new DetailsBean("50", "", "DETAILS_SIGNCON", "DETAILS_SIGNCON");
                detailsBean.setUrl(ApiUrls.signContractUrl);
                intent.putExtra("detailsBean", detailsBean);
                intent.putExtra("fromScene", "from_main");
                break;
            case "sales_support"://销售工具
                intent = new Intent(activity, SalesToolsActivity.class);
                if (params != null) {
                    // When params is given it must hold a Boolean under sales_support, because a
                    // missing value fails to unbox to boolean.
                    intent.putExtra("secrity", (boolean) params.get("sales_support"));
                }
                break;
            case "wait_continue_policy"://继续缴纳保费
                intent = new Intent(activity, RenewInsurActivity.class);
                intent.putExtra("page_index", 4);
                break;
            case "wait_pay_policy"://去支付
                intent = new Intent(activity, CustomerUnPayActivity.class);
                intent.putExtra("isNative", true);
                break;
            case "invite_user"://客户经理邀请
                DetailsBean detailsBean4 = new DetailsBean();
                // The logged-in user's id is appended as the userid query parameter; this reads
                // the application's user info, which must be present.
                detailsBean4.setUrl(ServerConfig.imageBaseUrl + ApiUrls.userInfoPath + "?userid=" + CMUApplication.getInstance().getUserInfo().getUserId());
                detailsBean4.setDetailsType("50");
                intent = new Intent(activity, DetailsActivity.class);
                intent.putExtra("detailsBean", detailsBean4);
                break;
            case "login_activity"://登录
                intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("isKic", true);
                break;
            case "sales_tests_from_sales_center":
                DetailsBean mockTestBean = new DetailsBean("50", "", "sales_test", "sales_test");
                // A missing h5url leaves the bean's URL null rather than failing here.
                mockTestBean.setUrl((String) params.get("h5url"));
                intent = new Intent(activity, DetailsActivity.class);
                intent.putExtra("detailsBean", mockTestBean);
                break;
            case "common_h5":
                try {
                    // Throwing sends control to the catch below, so a missing h5url only prints a
                    // stack trace and leaves the Intent null.
                    if (params.get("h5url") == null) {
                        throw new IllegalArgumentException("h5url must not be null");
                    }
                    String h5Url = String.valueOf(params.get("h5url"));
                    // Missing keys become the text "null" and are passed into the bean as is.
                    String detailsType = String.valueOf(params.get("detailsType"));
                    String titleName = String.valueOf(params.get("titleName"));
                    String id = String.valueOf(params.get("id"));
                    String infoId = String.valueOf(params.get("infoId"));
                    DetailsBean detailsBean5 = new DetailsBean(detailsType, titleName,
                            id, infoId);
                    detailsBean5.setUrl(h5Url);
                    intent = new Intent(activity, DetailsActivity.class);
                    intent.putExtra("detailsBean", detailsBean5);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "customer_service_support":
                intent = new Intent(activity, RenewInsurActivity.class);
                break;
            case "customer_link_detail":
                // Only infoType "product" opens a product page; otherwise a non-empty extType
                // opens the home web page for infoId.
                if ("product".equals(String.valueOf(params.get("infoType")))) {
                    String infoId = String.valueOf(params.get("infoId"));
                    if (!StringUtils2.isEmpty(infoId)) {
                        DetailsBean bean1 = new DetailsBean();
                        bean1.setId(infoId);
                        bean1.setInfoId(infoId);
                        bean1.setDetailsType("3");
                        bean1.setUrl(ServerConfig.imageBaseUrl + ApiUrls.productUrl);
                        bean1.setDetailUrl(ServerConfig.imageBaseUrl + ApiUrls.productUrl);
                        // Router2 starts the navigation itself, so the Intent stays null and the
                        // final launch is skipped.
                        Router2.getInstance().build("/web/details")
                                .withObject("detailsBean", bean1)
                                .navigate(activity);
                    }
                } else if (!StringUtils2.isEmpty(String.valueOf(params.get("extType")))) {
                    DetailsNavigator.openWebPage(
                            activity,
                            ServerConfig.imageBaseUrl + ApiUrls.h5HomePath + "#/home?userId=##USERID##&id=" + params.get("infoId"));
                }
                break;
            case "message_center":
                intent = new Intent(activity, MessageCenterActivity.class);
                intent.putExtra("type", "MessageCenterActivity");
                break;
            case "contacts_upload_guide":
                intent = new Intent(activity, ContactsMarkMembersActivity.class);
                break;
            case "customer_dynamic_detail":
                // operationType picks one of three pages: "order" opens the native order screen,
                // "evaluation" opens an H5 page, and anything else opens the shared detail page.
                if ("order".equals(String.valueOf(params.get("operationType")))) {
                    intent = new Intent(activity, OrderDetailsActivity.class);
                    intent.putExtra("orderId", String.valueOf(params.get("orderId")));
                } else if ("evaluation".equals(String.valueOf(params.get("operationType")))) {
                    // bean is the variable declared in the new_user_task case; all cases share the
                    // switch's scope, so it is reassigned here.
                    bean = new DetailsBean("50", "", "DETAILS_OTHERS", "DETAILS_OTHERS");
                    String url = ApiUrls.evaluationUrl;
                    // Params are appended unencoded right after evaluationUrl, e.g. imgUrl a.png,
                    // operationTime 123 and userName Li give evaluationUrl +
                    // "userImg=a.png&readTime=123&userName=Li".
                    url = url + "userImg=" + params.get("imgUrl") +
                            "&readTime=" + params.get("operationTime") +
                            "&userName=" + params.get("userName");
                    bean.setUrl(url);
                    intent = new Intent(activity, DetailsActivity.class);
                    intent.putExtra("detailsBean", bean);
                } else {
                    bean = new DetailsBean("50", "", "DETAILS_OTHERS", "DETAILS_OTHERS");
                    String url = ServerConfig.apiBaseUrl + ApiUrls.shareBasePath;
                    url = url + "/share.html?#/detailInfo/";
                    String type = String.valueOf(params.get("infoType"));
                    String id = String.valueOf(params.get("infoId"));
                    // The hash route is made of three path segments; timeMillis 1700, infoType
                    // news and infoId 42 end the URL with "/share.html?#/detailInfo/1700/news/42".
                    url = url + params.get("timeMillis") + "/" + type + "/" + id;
                    bean.setUrl(url);
                    intent = new Intent(activity, DetailsActivity.class);
                    intent.putExtra("detailsBean", bean);
                }
                break;
            case "client_contracts_info":
                // The customer info is passed on as a string, and a missing key becomes "null".
                String clientInfo = String.valueOf(params.get("customerInfo"));
                intent = new Intent(activity, CustomerInfoActivity.class);
                intent.putExtra("key_custom_info", clientInfo);
                break;
            case "client_contracts":
                intent = new Intent(activity, CustomerContactsActivity.class);
                // taskType is added only when present and must be an Integer to cast.
                if (params != null && params.get("taskType") != null) {
                    intent.putExtra("systemTag", (Integer) params.get("taskType"));
                }
                // Marks the contacts screen as opened from the client-info completion flow.
                intent.putExtra("from", "complete_client_info");
                break;
            case "client_contracts_detail":
                String clientId = String.valueOf(params.get("customerId"));
                String t = String.valueOf(params.get("tab"));
                DetailsBean detailsBean6 = new DetailsBean("50", "", "DETAILS_OTHERS", "DETAILS_OTHERS");
                // A detail URL stored under BaseMapId takes precedence over the default base from
                // ApiUrls.
                String defaultDetailBaseUrl = LocalStoreUtils.instance.getString("BaseMapId", "customerDetailUrl", ApiUrls.customerDetailBaseUrl);
                // E.g. base X, customerId 7 and tab 2 give "X?customerId=7&tab=2"; the tab part is
                // dropped when StringUtils2 reports it empty.
                defaultDetailBaseUrl = defaultDetailBaseUrl + "?customerId=" + clientId;
                if (!StringUtils2.isEmpty(t)) {
                    defaultDetailBaseUrl += "&tab=" + t;
                }
                detailsBean6.setUrl(defaultDetailBaseUrl);
                intent = new Intent(activity, DetailsActivity.class);
                intent.putExtra("detailsBean", detailsBean6);
                break;
        }
        // Intent is null for unknown route names and for cases that navigated or failed on their
        // own, so nothing is launched then.
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
