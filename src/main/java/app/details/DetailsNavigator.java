/*
 * Opens the in-app web details screen through the router and turns a details bean into the final
 * page URL. The open methods fill a bean (type "50" for a plain URL) and pass it as the
 * serializable "detailsBean" extra on route "/web/details"; some of them finish the calling
 * activity once the route arrives. resolveDetailsUrl reads the current user from the application
 * singleton and picks a URL, title and share flag for each numeric details type. It then sends the
 * URL through replacePlaceholders and prefixes the image base URL, except for type 3 and in-app
 * type 50. Other helpers build a WeChat OAuth URL, map type codes to path names, report
 * notification clicks and route by a jump code.
 */
package app.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.functionGuide.activity.GuideCardStepActivity;
import com.zalberex.fibp.information.activity.DetailsActivity;
import com.zalberex.fibp.plugin.CMUBaseDroidGap;
import com.zalberex.fibp.tools.LocalStoreUtils;

import app.api.ApiUrls;
import app.search.StringUtils2;
import app.config.ServerConfig;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 详情页跳转入口，封装详情/H5/微信授权 URL 拼装等逻辑。
 */
public class DetailsNavigator {

    // ---------- 普通打开 ----------

    public static void openDetails(Context context, DetailsBean bean) {
        // Delegates with isFinish false, so the calling screen stays open.
        openDetailsAndClose(context, bean, false);
    }

    /**
     * Finishing happens in onArrival, after the router has reached the target, so a navigation
     * that does not arrive leaves the caller in place; a context that is not an Activity is never
     * finished.
     */
    public static void openDetailsAndClose(final Context context, DetailsBean bean, final boolean isFinish) {
        // The second argument selects the transition variant only when the context is a
        // CMUBaseActivity.
        Router2.getInstance().buildWithTransition("/web/details", context instanceof CMUBaseActivity)
                .withSerializable("detailsBean", bean)
                .navigate(context, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                if (isFinish && context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    /**
     * Type "50" marks a plain URL page; this variant navigates without passing the context or a
     * callback, so nothing is finished.
     */
    public static void openWebPage(Context context, String url) {
        DetailsBean bean = new DetailsBean();
        bean.setDetailsType("50");
        bean.setUrl(url);
        Router2.getInstance().buildWithTransition("/web/details", context instanceof CMUBaseActivity)
                .withSerializable("detailsBean", bean)
                .navigate();
    }

    /**
     * Same bean as openWebPage, but the caller is finished after arrival when isFinish is true and
     * the context is an Activity.
     */
    public static void openWebPageAndClose(final Context context, final String url, final boolean isFinish) {
        DetailsBean bean = new DetailsBean();
        bean.setDetailsType("50");
        bean.setUrl(url);
        Router2.getInstance().buildWithTransition("/web/details", context instanceof CMUBaseActivity)
                .withSerializable("detailsBean", bean)
                .navigate(context, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                if (isFinish && context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    // ---------- 微信授权 URL 拼装 ----------

    public static String buildWechatAuthUrl(String httpUrl) {
        String appId = "YOUR_WECHAT_TEST_APP_ID";
        // The test app id is kept only in builds that are debug and not release; in any other
        // build the other app id is used. In the debug case the test server http host is rewritten
        // to the https static host before encoding.
        if (ServerConfig.isDebug && !ServerConfig.isRelease) {
            if (httpUrl.contains("http://test-server.example")
                    || httpUrl.contains("http://test-server.example")) {
                httpUrl = httpUrl.replace("http://test-server.example",
                        "https://test-static.example");
                httpUrl = httpUrl.replace("http://test-server.example",
                        "https://test-static.example");
            }
        } else {
            appId = "YOUR_WECHAT_APP_ID";
        }

        try {
            String encodeHttpUrl = URLEncoder.encode(httpUrl, "utf-8");
            String wechartAuthUrl = "https://open.weixin.qq.com/connect/oauth2/authorize?appid="
                    + appId + "&redirect_uri=" + encodeHttpUrl
                    + "&response_type=code&scope=snsapi_userinfo&state=123#wechat_redirect";
            return wechartAuthUrl;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return httpUrl;
        }
    }

    // ---------- 详情分发：把 type/jumpForm 转为最终 URL ----------

    public static DetailsBean resolveDetailsUrl(Context context, DetailsBean bean) {

        // -1 is the fallback passed in; it matches no case below and ends in the default branch.
        int type = StringUtils2.parseIntOrDefault(bean.getDetailsType(), -1);
        // userId is spliced into most URLs below, and isMember is later passed as the identity for
        // placeholder replacement.
        UserInfoBean userInfoBean = CMUApplication.getInstance().getUserInfo();
        String userId = userInfoBean.getUserId();
        String isMember = userInfoBean.getIsMember();
        // Changes shared config: an empty image base URL is filled from the API base URL, and
        // later calls see this value. The image base URL is the prefix applied at the end.
        if (StringUtils2.isEmpty(ServerConfig.imageBaseUrl)) {
            ServerConfig.imageBaseUrl = ServerConfig.apiBaseUrl;
        }
        String url = bean.getUrl();
        // An empty title becomes "", so later code and the screen get a string rather than an
        // empty value.
        bean.setTitleName(StringUtils2.isEmpty(bean.getTitleName()) ? "" : bean.getTitleName());
        // Each case may set the title, the share flag and url; a case that does not assign url
        // keeps the bean's own URL read above.
        switch (type) {
            case 4:
                bean.setSharedFlag(2);
                if (StringUtils2.isEmpty(bean.getTypeName())) {
                    bean.setTitleName("慧生活");
                } else {
                    if (bean.getTypeName().equals("同学会黑板报")) {
                        if (!StringUtils2.isEmpty(bean.getTabName())) {
                            bean.setTitleName(bean.getTabName());
                        } else {
                            bean.setTitleName("慧生活");
                        }
                    } else {
                        bean.setTitleName(bean.getTypeName());
                    }

                }
                // Example: id "7" and userId "u1" give newLifeUrl + "detailId=7#/newLife/7/u1".
                String newLifeHost = "#/newLife/" + bean.getId() + "/" + userId;
                url = ApiUrls.newLifeUrl + "detailId=" + bean.getId() + newLifeHost;
                break;

            case 3: // 产品
                bean.setTitleName("");
                bean.setSharedFlag(2);
                // In non-debug builds the API host part of detailUrl is swapped out: everything
                // after the first occurrence of apiBaseUrl is kept and prefixed with imageBaseUrl.
                if (!ServerConfig.isDebug && bean.getDetailUrl().contains(ServerConfig.apiBaseUrl)) {
                    int receiver = bean.getDetailUrl().indexOf(ServerConfig.apiBaseUrl)
                            + ServerConfig.apiBaseUrl.length();
                    String diffUrl = bean.getDetailUrl().substring(receiver);
                    bean.setDetailUrl(ServerConfig.imageBaseUrl + diffUrl);
                }
                // A stored switch, true when unset, chooses between the list-style URL and the
                // variant that carries the buy address.
                boolean isOpenList = LocalStoreUtils.instance.getBoolean("product_list", "switch", true);
                // The separator depends on whether detailUrl already has a query; for example
                // "p.html?a=1" with id "9" gives "p.html?a=1&productId=9&userId=u1".
                String questionName = "?productId=";
                if (bean.getDetailUrl().contains("?")) {
                    questionName = "&productId=";
                }

                // A detailUrl that already names a productId is used unchanged in the list-style
                // branch.
                boolean containsId = bean.getDetailUrl().contains("productId=");
                if (isOpenList) {
                    if (containsId) {
                        url = bean.getDetailUrl();
                    } else {
                        url = bean.getDetailUrl() + questionName + bean.getId() + "&userId=" + userId;
                    }
                    // The share URL is filled only when empty, so a share URL set earlier is kept.
                    if (StringUtils2.isEmpty(bean.getShareUrl())) {
                        bean.setShareUrl(url);
                    }
                } else {
                    try {
                        // An empty address becomes two literal quote characters. Otherwise it is
                        // percent-encoded, so its own "?" and "&" do not split the outer query.
                        String h5Address = StringUtils2.isEmpty(bean.getH5Address()) ? "\"\"" : URLEncoder.encode(bean.getH5Address(), "utf-8");
                        bean.setH5Address(h5Address);
                        bean.setUrl(bean.getDetailUrl() + questionName + bean.getId() + "&buyUrl=" + bean.getH5Address() + "&userId=" + userId);
                        if (StringUtils2.isEmpty(bean.getShareUrl())) {
                            bean.setShareUrl(bean.getUrl());
                        }
                        // The in-app flags go only on the loaded URL; the share URL set above does
                        // not carry them.
                        url = bean.getUrl() + "&isInApp=Y&newPackage=true";
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 11: // 我的积分
                bean.setTitleName(context.getResources().getString(R.string.details_integral));
                url = ApiUrls.creditUrl + ServerConfig.uploadBaseUrl + "#/creditDetails/details";
                break;
            // Only the title is set; the bean's own URL is loaded.
            case 12:
                bean.setTitleName(context.getResources().getString(R.string.details_new_task_title));
                break;
            case 14:
                url = ApiUrls.informationDetailUrl + bean.getInfoId() + "/" + userId;
                break;
            case 15: // 优惠
                url = ApiUrls.webBaseUrl + ServerConfig.uploadBaseUrl + "#/msgDetail/preferential/" + bean.getId() + "/" + userId;
                break;
            case 16: // 跳蚤市场
                url = ApiUrls.webBaseUrl + ServerConfig.uploadBaseUrl + "#/msgDetail/fleaMarket/" + bean.getId() + "/" + userId;
                break;
            case 17:
                // Types 17 and 19 build the same route and differ only in the "1" or "2" segment.
                url = ApiUrls.webBaseUrl + ServerConfig.uploadBaseUrl + "#/recommend/" + bean.getId() + "/" + userId + "/1/recommendDetails";
                break;
            case 19:
                url = ApiUrls.webBaseUrl + ServerConfig.uploadBaseUrl + "#/recommend/" + bean.getId() + "/" + userId + "/2/recommendDetails";
                break;

            case 18: // 求助
                url = ApiUrls.webBaseUrl + ServerConfig.uploadBaseUrl + "#/msgDetail/appeal/" + bean.getId() + "/" + userId;
                break;

            case 91: // 公告
                bean.setSharedFlag(2);
                bean.setTitleName(context.getResources().getString(R.string.active_public_title));
                url = ApiUrls.noticeListUrl + ServerConfig.uploadBaseUrl + "#/myNoticeList/" + userId;
                break;
            case 92: // 会员粉丝列表
                bean.setSharedFlag(2);
                bean.setTitleName(context.getResources().getString(R.string.active_fans_title));
                url = ApiUrls.fansUrl + ServerConfig.uploadBaseUrl + "#/me/myFans/" + userId;
                break;
            case 93://会员关注列表
                bean.setSharedFlag(2);
                bean.setTitleName(context.getResources().getString(R.string.active_follow_title));
                url = ApiUrls.attentionUrl + ServerConfig.uploadBaseUrl + "#/me/myAttention/" + userId;
                break;
            case 94: // 新客导卡流程
                // The guide screen is started unless the stored flag equals "1"; url is set in
                // both cases, so the details page still opens.
                if (!"1".equals(LocalStoreUtils.instance.getString("BaseMapId", "guide_card_step"))) {
                    context.startActivity(new Intent(context, GuideCardStepActivity.class));
                }
                url = ApiUrls.guideCardStepUrl + "/" + userId;
                break;
            case 95:
                url = ApiUrls.staticPageUrl;
                break;
            case 96: // 我分享的产品
                bean.setTitleName("我分享的产品");
                url = ApiUrls.myShareUrl + userId;
                break;
            case 97:
                url = ApiUrls.extraPageUrl1;
                break;
            case 98:
                url = ApiUrls.extraPageUrl2;
                break;
            case 100:   //活动
                bean.setSharedFlag(2);
                bean.setTitleName(context.getResources().getString(R.string.active_top_title));
                url = ApiUrls.operateBaseUrl + ServerConfig.uploadBaseUrl + "#/operateDetail/"
                        + bean.getId() + "/" + userId;
                break;
            case 101:
                bean.setSharedFlag(2);
                if (StringUtils2.isEmpty(bean.getTypeName())) {
                    bean.setTitleName("慧生活资讯");
                } else {
                    bean.setTitleName(bean.getTypeName());
                }
                bean.setTitleName("慧生活");
                url = ApiUrls.lifeBaseUrl + ServerConfig.uploadBaseUrl + "#/lifeDetail/" + bean.getId();
                break;
            case 102:
                bean.setSharedFlag(2);
                String typeName = StringUtils2.isEmpty(bean.getTypeName()) ? context.getResources().getString(R.string.details_active_details) : bean.getTypeName();
                bean.setTitleName(typeName);
                bean.setTitleName(typeName);
                // detailsId is appended before the "#", so it joins the query part of the base URL
                // rather than the fragment route.
                url = ApiUrls.operateBaseUrl + ServerConfig.uploadBaseUrl + "&detailsId=" + bean.getInfoId() + "#/operateDetail/" + bean.getId() + "/" + userId;
                break;

            case 103: // 排行榜
                bean.setSharedFlag(3);
                bean.setTitleName(context.getResources().getString(R.string.details_rangking_list));
                url = ApiUrls.rankingBaseUrl + ServerConfig.uploadBaseUrl + "#/detail/chartDetail/" + bean.getId();
                break;

            case 104: // 积分活动
                bean.setSharedFlag(2);
                bean.setTitleName(context.getResources().getString(R.string.details_integration));
                url = ApiUrls.integrationBaseUrl + ServerConfig.uploadBaseUrl + "#/detail/preintegral/" + bean.getId() + "/" + userId;
                break;

            case 105:
                bean.setSharedFlag(2);
                typeName = StringUtils2.isEmpty(bean.getTypeName()) ? context.getResources().getString(R.string.details_active_articles) : bean.getTypeName();
                bean.setTitleName(typeName);
                bean.setTitleName(typeName);
                url = ApiUrls.operateBaseUrl + ServerConfig.uploadBaseUrl + "#/operateDetail/" + bean.getId() + "/" + userId + "/" + bean.getId();
                break;

            case 106: // 限时抢
                bean.setSharedFlag(2);
                bean.setTitleName("限时抢");
                // A "cordova" jump form adds a "/wish" segment after the user id.
                if ("cordova".equals(bean.getJumpForm())) {
                    url = ApiUrls.flashSaleUrl + userId + "/" + "wish";
                } else {
                    url = ApiUrls.flashSaleUrl + userId;
                }
                break;
            case 107:
                // Notification jumps append userId directly to the bean URL, plus "&type=" when a
                // type name exists; other jump forms keep the bean URL.
                if ("notification".equals(bean.getJumpForm())) {
                    if (StringUtils2.isEmpty(bean.getTypeName())) {
                        url = bean.getUrl() + userId;
                    } else {
                        url = bean.getUrl() + userId + "&type=" + bean.getTypeName();
                    }
                }
                // infoId is inserted just before the fragment when the URL has exactly one "#" and
                // infoId is not "renewalNotice"; for example "a?x=1&#/p" with infoId "n5" becomes
                // "a?x=1&infoId=n5#/p".
                String[] params = url.split("#");
                if (!TextUtils.equals("renewalNotice", bean.getInfoId()) && params.length == 2)
                    url = params[0] + "infoId=" + bean.getInfoId() + "#" + params[1];
                // This suffix is appended at the very end, after any fragment.
                if ("chexianQuickAccess".equals(bean.getInfoId())) {
                    String part = "?userId=" + userId + "&from=RN";
                    url += part;
                }
                break;
            case 108:
                url = bean.getUrl() + "&userid=" + userId;
                break;

            case 109: // 首页模块
                url = ApiUrls.homeUrl + "#/home";
                break;

            // Unknown types, including 50, keep the bean URL and only set share flag 2.
            default:
                bean.setSharedFlag(2);
                break;
        }

        // Placeholders are replaced before the prefix decision, so URLs taken directly from the
        // bean, such as type 50 and 107, are rewritten too.
        url = replacePlaceholders(bean, userId, isMember, url);
        // 类型 3 及非外部浏览器跳转的 50 类型不拼接基础地址
        if (type == 3 || (type == 50 && !((DetailsActivity) context).isOutBrowserJump)) {
            // The type-50 test casts context to DetailsActivity, so for that type the caller must
            // be one; type 3 short-circuits before the cast is reached.
            bean.setUrl(url);
        } else {
            // Any other type, including the -1 fallback, loads a URL joined to imageBaseUrl, so
            // the case URLs above are treated as relative to it.
            bean.setUrl(ServerConfig.imageBaseUrl + url);
        }
        return bean;
    }

    /**
     * Type "50" and any unlisted code give ""; a null type throws NullPointerException because of
     * the string switch.
     */
    public static String typeToPath(String type) {
        String path;
        switch (type) {
            case "3":
                path = "product";
                break;
            case "4":
                path = "v3prelife";
                break;
            case "15":
                path = "preferential";
                break;
            case "16":
                path = "fleaMarket";
                break;
            case "17":
            case "19":
                path = "advertise";
                break;
            case "18":
                path = "appeal";
                break;
            case "100":
                path = "activity";
                break;
            case "101":
                path = "prelifeothers";
                break;
            case "102":
            case "105":
                path = "productdetails";
                break;
            case "103":
                path = "rankinglist";
                break;
            case "104":
                path = "integrationactivity";
                break;
            case "106":
                path = "coupon";
                break;
            default:
                path = "";
        }
        return path;
    }

    /**
     * Same bean as openWebPage, but built without the transition choice and navigated with the
     * given context.
     */
    public static void openUrl(Context context, String url) {
        DetailsBean bean = new DetailsBean();
        bean.setDetailsType("50");
        bean.setUrl(url);
        Router2.getInstance().build("/web/details").withSerializable("detailsBean", bean).navigate(context);
    }

    /**
     * The bean also asks the details screen for a native header titled with the fixed
     * loan-progress text.
     */
    public static void openLoanProgress(Context context, String url) {
        DetailsBean bean = new DetailsBean();
        bean.setDetailsType("50");
        bean.setNeedNativeHead("Y");
        bean.setTitleName("贷款进度查询");
        bean.setUrl(url);
       Router2.getInstance().build("/web/details").withSerializable("detailsBean", bean).navigate(context);
    }

    /**
     * push 通知点击埋点上报。仅在 isNotification 为 1 时上报。
     */
    public static void reportNotificationClick(CMUBaseDroidGap fragment, DetailsBean activityBean) {
        // Only the value 1 reports; any other value returns without an event.
        if (activityBean.getIsNotification() != 1) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("oppoSourceName", activityBean.getTitleName());
        map.put("oppoSourceId", activityBean.getId());
        // For type 107 the bean's type name is reported as the source type; every other type is
        // mapped through the helper.
        String oppoSourceType = "107".equals(activityBean.getDetailsType())
                ? activityBean.getTypeName()
                : StringUtils2.getSourceType(activityBean.getDetailsType());
        map.put("oppoSourceType", oppoSourceType);
        // The event id comes from resources, while the "107" code and the click label are the same
        // for every notification click.
        TalkingDataReporter.collectWithMap(fragment.getString(R.string.event_id_open_detail),
                "107", "点击通知栏", "", map);
    }

    /** 按跳转码路由到登录页、升级页或首页。 */
    public static void routeByCode(final CMUBaseActivity activity,int userJumpCode, String response) {
        // Codes other than 0, 1 and 2 do nothing.
        switch (userJumpCode) {
            case 0: // 登录
               // Login and home finish the activity after arrival; upgrade leaves it open and
               // starts in a new task with no animation, carrying the response string.
               Router2.getInstance().build("/user/login").navigate(activity, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        activity.finish();
                    }
                });
                break;
            case 1: // 升级
               Router2.getInstance().build("/app/upgrade")
                       .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                       .withString("response", response)
                       .withTransition(0, 0)
                       .navigate(activity);
                break;
            case 2:
              Router2.getInstance().build("/home/main").navigate(activity, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        activity.finish();
                    }
                });
                break;
        }
    }

    /**
     * Each marker is replaced at every occurrence; for example "p?u=##USERID##" with userId "u1"
     * becomes "p?u=u1". A null or empty url is returned unchanged.
     */
    public static String replacePlaceholders(DetailsBean bean, String userId, String identity, String url) {
        if (StringUtils2.isEmpty(url)) return url;
        if (url.contains("##USERID##")) url = url.replace("##USERID##", userId);
        if (url.contains("##PRODUCTID##")) url = url.replace("##PRODUCTID##", bean.getId());
        if (url.contains("##IDENTITY##")) url = url.replace("##IDENTITY##", identity);
        // In non-debug builds every occurrence of the API host is swapped for the image host,
        // which matches the product-URL handling in resolveDetailsUrl.
        if (!ServerConfig.isDebug && url.contains(ServerConfig.apiBaseUrl)) {
            url = url.replace(ServerConfig.apiBaseUrl, ServerConfig.imageBaseUrl);
        }
        return url;
    }
}
