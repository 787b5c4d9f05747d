/*
 * Serves as the native side of a bridge: process2 takes a class name and a function name and
 * dispatches to sendRequest, getUserInfo, getProductShareInfo or track, handing other names to
 * PaiAppProcessor. Results go back through PaiResultCallback as a success flag, numeric code,
 * message and map, with HTTP bodies parsed into maps by the shared Gson. openLink turns a path
 * into an in-app screen, adjusting staging asset URLs through rewriteStgUrl. share sends images or
 * links to WeChat, loading images on an executor through ImageLoadTask. One lazily created
 * instance holds the share fields, so each share call overwrites the last one's state.
 */
package app.message.center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.information.activity.DetailsActivity;
import com.zalberex.fibp.main.util.PaiAppProcessor;
import com.google.gson.Gson;
import com.pa.share.util.PaShareUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.account.cancel.ImageRequest;
import app.util.marker.ExtraMarker;
import app.router.RouteManager;
import app.router.SearchRouter;
import app.router.navigation.Router2;
import app.http.SessionManager;
import app.log.Logger2;
import app.config.ServerConfig;
import app.cache.BitmapUtil2;
import app.search.StringUtils2;
import app.calendar.NavigationRouter;
import app.stats.TalkingDataReporter;
import app.share.config.ShareConfig;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.api.ApiUrls;

import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class PaiProcessUtil {

    /**
     * Last thumbnail built by share when no image URL is present; it stays on the singleton after
     * the call.
     */
    public Bitmap thumbnail;
    public int shareMode = -1;

    /**
     * Share fields are filled by share from its params; fields the current type does not set keep
     * values from earlier calls, since the instance is shared.
     */
    public String appName = "";
    public String channel = "";
    public String target = "";
    public String type = "";
    public String title = "";
    public String icon = "";
    public String desc = "";
    public String subtitle = "";
    public String url = "";
    public String image = "";

    /**
     * Parses response bodies into Map; Gson reads JSON numbers in such maps as Double.
     */
    public Gson gson = new Gson();

    public ExtraMarker bridge = new ExtraMarker() {};

    public static PaiProcessUtil instance;

    /**
     * Synchronized lazy creation, so concurrent first calls still get one instance.
     */
    public static synchronized PaiProcessUtil getInstance() {
        if (instance == null) {
            instance = new PaiProcessUtil();
        }
        return instance;
    }

    /**
     * Only aClassName "app" is handled; any other class name returns without touching the
     * callback. aFuncName must not be null, since a switch on a null String throws
     * NullPointerException.
     */
    public void process2(Activity activity, String aClassName, String aFuncName, Map<String, Object> params, final PaiResultCallback callback) {
        if ("app".equals(aClassName)) {
            switch (aFuncName) {
                case "sendRequest":
                    sendRequest(activity, params, callback);
                    break;
                case "getUserInfo":
                    getUserInfo(callback);
                    break;
                case "getProductShareInfo":
                    getProductShareInfo(params, callback);
                    break;
                case "track":
                    track(params, callback);
                    break;
                default:
                    // Unrecognised function names are logged and forwarded with the same activity,
                    // params and callback to PaiAppProcessor.
                    Logger2.logInfo("PaiProcessUtil process() unchecked serviceName: " + aFuncName);
                    PaiAppProcessor.INSTANCE.invokeMethod(activity, aFuncName, params, callback);
                    break;
            }
        }
    }

    /**
     * Issues a GET to the product share info endpoint with params as query values, and reports the
     * parsed body with code 200 or a failure code.
     */
    public final void getProductShareInfo(Map<String, Object> params, PaiResultCallback callback) {

        // Null or empty params fail at once with DEFAULT_CODE, and no request is made.
        if (params == null || params.size() == 0) {
            if (null != callback) {
                callback.onResult(false, Integer.valueOf(BaseApiCallback.DEFAULT_CODE), "参数异常", null);
            }
            return;
        }
        Map<String,String> map = new HashMap<>();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Each value becomes its String.valueOf text, so 5 becomes "5"; null values stay
                // null rather than becoming the text "null".
                map.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        } catch (Exception e) {
            Logger2.logInfo("PaiProcessUtil getProductShareInfo error: " + e.getMessage());
        }

        String url = ApiUrls.PRODUCT_SHARE_INFO;
        ApiClient.getInstance().getDefaultAdapter().get(url, map, new BaseApiCallback() {
            @Override
            public void onError(String url, String errCode, String errMsg) {
                super.onError(url, errCode, errMsg);
                try {
                    if (null != callback) {
                        // Integer.valueOf throws for a non-numeric errCode; that is caught and
                        // logged, and the callback then hears nothing of the failure.
                        callback.onResult(false, Integer.valueOf(errCode), errMsg, null);
                    }
                } catch (Exception e) {
                    Logger2.logInfo("Pai ->POST send request and onError() error. " + e.getMessage());
                }
            }

            @Override
            public void onException(Throwable exc, String errMsg) {
                super.onException(exc, errMsg);
                try {
                    if (null != callback) {
                        callback.onResult(false, Integer.valueOf(DEFAULT_CODE), errMsg, null);
                    }
                } catch (Exception e) {
                    Logger2.logInfo("Pai ->POST send request and onFailure() error. " + errMsg);
                }
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String data) {
                try {
                    if (null != callback) {
                        // The body must be a JSON object; otherwise Gson throws and the catch
                        // reports failure with DEFAULT_CODE and a null map.
                        Map<String, Object> map = gson.fromJson(data, Map.class);
                        callback.onResult(true, 200, "", map);
                    }
                } catch (Exception e) {
                    Logger2.logInfo("Pai ->GET send request and onResponse() error. " + e.getMessage());
                    callback.onResult(false, Integer.valueOf(DEFAULT_CODE), "", null);
                }
            }
        });
    }

    /**
     * Reads the cached user from the application object. A missing user gives failure 400 with an
     * empty map; otherwise success 200 with the transformMap result. callback must be non-null.
     */
    public final void getUserInfo(PaiResultCallback callback) {

        UserInfoBean userInfoBean = CMUApplication.getInstance().getUserInfo();
        if (userInfoBean == null) {
            callback.onResult(false, 400, "未获取到参数", Collections.<String, Object>emptyMap());
        } else {
            callback.onResult(true, 200, "", userInfoBean.transformMap());
        }
    }

    /**
     * Hands the stored session token to callback; when the token is empty callback is never
     * called, so callers must not wait on it.
     */
    public void fetchToken(Activity activity, TokenCallback2 callback) {
        String accessToken = SessionManager.getToken();
        if (!StringUtils2.isEmpty(accessToken)) {
            callback.onToken(accessToken);
        }
    }

    /**
     * Maps a path to a screen through substring tests checked in order, so the first match wins.
     * Web URLs open DetailsActivity, known app routes open their screens, and other app-scheme
     * paths go to RouteManager. Empty paths and paths matching nothing do nothing.
     */
    public void openLink(Activity activity, String path, Map<String, Object> params) {
        if (StringUtils2.isEmpty(path)) {
            return;
        }
        // This test comes first, so any path containing "http" opens as a web page even if it also
        // holds one of the route substrings below.
        if (path.contains("http")) {
            // Staging module asset URLs are adjusted to the current environment before loading.
            if (path.contains("stg1/module") || path.contains("stg2/module")) {
                path = rewriteStgUrl(path);
            }

            DetailsBean bean = new DetailsBean();
            if (params != null) {
                String title = (String) params.get("title");
                // Values are cast to String, so a non-String title or isFullScreen throws
                // ClassCastException.
                String isFullScreen = (String) params.get("isFullScreen");

                bean.setTitleName(title);
                // Only the exact text "NO" turns off full screen; a missing value keeps the
                // default.
                if ("NO".equals(isFullScreen)) {
                    bean.setJumpForm("RobotNotFullScreen");
                }
            }
            // Every web path gets detail type "50" and the DETAILS_OTHERS ids, whatever params
            // hold.
            bean.setDetailsType("50");
            bean.setId("DETAILS_OTHERS");
            bean.setInfoId("DETAILS_OTHERS");
            bean.setUrl(path);

            Intent intent = new Intent(activity, DetailsActivity.class);
            intent.putExtra("detailsBean", bean);
            activity.startActivity(intent);
        } else if (path.contains("insurance/renew")) {
            NavigationRouter.navigate(activity, "customer_service_support", null);
        } else if (path.contains("displaypage/cmanagercenter")) {
            NavigationRouter.navigate(activity, "customer_manager_center", null);
        } else if (path.contains("displaypage/learncorner")) {
            NavigationRouter.navigate(activity, "learn_center", null);
            TalkingDataReporter.trackPageEvent("P2039","课堂学习角","C2039_01","课堂学习角-推荐","CLICK");
        } else if (path.contains("function/tools")) {
            NavigationRouter.navigate(activity, "sales_support", null);
        } else if (path.contains("web/product_details")) {
            // This route needs non-null params carrying a String productId; an empty or missing id
            // navigates nowhere.
            String productId = (String) params.get("productId");
            if (!StringUtils2.isEmpty(productId)) {
                DetailsBean bean = new DetailsBean();
                bean.setId(productId);
                bean.setInfoId(productId);
                bean.setDetailsType("3");
                // The detail page URL is the image base URL plus the product detail path, and the
                // bean ids name the product.
                bean.setDetailUrl(ServerConfig.imageBaseUrl + ApiUrls.PRODUCT_DETAIL_PAGE);
                Router2.getInstance().build("/web/details").withObject("detailsBean", bean).navigate(activity);
            }
        } else if (path.contains("exampleapp://home/main")) {
            // Null params select tab "1"; params without the key pass a null index.
            String tabIndex = params != null ? ((String) params.get("TABBAR_SELECT_INDEX")) : "1";
            Router2.getInstance().build("/home/main").withString("index", tabIndex).navigate(activity);
        } else if (path.contains("exampleapp://tools/greetcard")) {
            openGreetCards(activity);
        } else if (path.contains("exampleapp://tools/posters")) {
            openPosters(activity);
        } else if (path.contains("exampleapp://rn/selectproduct/list")) {
            RouteManager.openProductModule(activity, params);
        } else if (path.contains("exampleapp://searchResult")) {
            // All params travel to the search screen as one JSON string.
            SearchRouter.openSearchDetails(activity, gson.toJson(params));
        } else if (path.contains("exampleapp://")) {
            RouteManager.navigateToUrl(activity,path);
        }

    }

    /**
     * Both methods open the message center route with source 1 and differ only in the type extra.
     */
    public final void openGreetCards(Context context) {
        Router2.getInstance().build("/msg/center").withString("type", "greetcards").withInt("source",1).navigate(context);
    }

    public final void openPosters(Context context) {
        Router2.getInstance().build("/msg/center").withString("type", "posters").withInt("source",1).navigate(context);
    }

    public final String completeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (!url.contains("http://") && !url.contains("https://")) {
            url = ServerConfig.apiBaseUrl + url;
        }
        return url;
    }

    /**
     * Only the first of four staging prefixes that matches is handled; each is a core-app or
     * core-scms module path under stg1 or stg2.
     */
    public final String rewriteStgUrl(String path) {
        // 按当前接口环境切换 stg1/stg2 资源路径，非调试环境改为正式路径
        String apiBase = ServerConfig.apiBaseUrl;
        // The first pass aligns the stage with apiBaseUrl: one QA base URL moves stg1 paths to
        // stg2, the other moves stg2 paths to stg1, and any other base leaves the path as it is.
        if (path.contains("https://cdn-assets.example/image/core-app/stg1/module")) {
            switch (apiBase) {
                case "https://qa-two.example" :
                    path = path.replace("https://cdn-assets.example/image/core-app/stg1/module",
                            "https://cdn-assets.example/image/core-app/stg2/module");
                    break;
                case "https://qa-one.example":
                    break;
                default:
                    break;
            }
        } else if (path.contains("https://cdn-assets.example/image/core-app/stg2/module")) {
            switch (apiBase) {
                case "https://qa-two.example" :
                    break;
                case "https://qa-one.example":
                    path = path.replace("https://cdn-assets.example/image/core-app/stg2/module",
                            "https://cdn-assets.example/image/core-app/stg1/module");
                    break;
                default:
                    break;
            }
        } else if (path.contains("https://cdn-assets.example/image/core-scms/stg1/module")) {
            switch (apiBase) {
                case "https://qa-two.example" :
                    path = path.replace("https://cdn-assets.example/image/core-scms/stg1/module",
                            "https://cdn-assets.example/image/core-scms/stg2/module");
                    break;
                case "https://qa-one.example":
                    break;
                default:
                    break;
            }
        } else if (path.contains("https://cdn-assets.example/image/core-scms/stg2/module")) {
            switch (apiBase) {
                case "https://qa-two.example" :
                    break;
                case "https://qa-one.example":
                    path = path.replace("https://cdn-assets.example/image/core-scms/stg2/module",
                            "https://cdn-assets.example/image/core-scms/stg1/module");
                    break;
                default:
                    break;
            }
        }

        // When ServerConfig.isDebug is false the stage segment is dropped. For example, a core-app
        // stg2 module path becomes the plain core-app module path, whatever the first pass did.
        if (!ServerConfig.isDebug) {
            if (path.contains("https://cdn-assets.example/image/core-app/stg1/module")) {
                path = path.replace("https://cdn-assets.example/image/core-app/stg1/module",
                        "https://cdn-assets.example/image/core-app/module");

            } else if (path.contains("https://cdn-assets.example/image/core-app/stg2/module")) {
                path = path.replace("https://cdn-assets.example/image/core-app/stg2/module",
                        "https://cdn-assets.example/image/core-app/module");

            } else if (path.contains("https://cdn-assets.example/image/core-scms/stg1/module")) {
                path = path.replace("https://cdn-assets.example/image/core-scms/stg1/module",
                        "https://cdn-assets.example/image/core-scms/module");
            } else if (path.contains("https://cdn-assets.example/image/core-scms/stg2/module")) {
                path = path.replace("https://cdn-assets.example/image/core-scms/stg2/module",
                        "https://cdn-assets.example/image/core-scms/module");
            }
        }
        return path;
    }

    /**
     * Generic HTTP call for the bridge. params must hold a method of "get" or "post" and a path,
     * and may hold a params map; the parsed JSON body or an error code goes back through callback.
     */
    public void sendRequest(Activity activity, Map<String, Object> params, PaiResultCallback callback) {

        // Null params, or a missing or empty method or path, only log and return; callback is not
        // called.
        if (params == null) {
            Logger2.logInfo("Pai send request error. params is null");
            return;
        }

        String method = "";
        String path = "";
        Map requestParams = new HashMap<String, Object>();

        try {
            if (params.get("method") == null) {
                Logger2.logInfo("Pai send request error. method is null");
                return;
            }
            method = (String) params.get("method");
            if (TextUtils.isEmpty(method)) {
                Logger2.logInfo("Pai send request error. method is empty");
                return;
            }

            if (params.get("path") == null) {
                Logger2.logInfo("Pai send request error. path is null");
                return;
            }
            path = (String) params.get("path");
            if (TextUtils.isEmpty(path)) {
                Logger2.logInfo("Pai send request error. path is empty");
                return;
            }

            if (params.get("params") != null) {
                // A params value that is not a Map throws ClassCastException here, and the outer
                // catch reports it as a failure.
                requestParams = (Map) params.get("params");
            }

            // A relative path gets apiBaseUrl first; the client is then pointed at the path's own
            // scheme, host and port.
            path = completeUrl(path);
            String baseUrl = getHostFromUrl(path);
            // Method matching is exact and case-sensitive; "GET" or any other value sends nothing
            // and never calls callback.
            if ("get".equals(method)) {
                ApiClient.getInstance().withBaseUrl(baseUrl).get(path, requestParams, new BaseApiCallback(activity) {
                    @Override
                    public void onError(String url, String errCode, String errMsg) {
                        super.onError(url, errCode, errMsg);
                        try {
                            if (null != callback) {
                                callback.onResult(false, Integer.valueOf(errCode), errMsg, null);
                            }
                        } catch (Exception e) {
                            Logger2.logInfo("Pai ->GET send request and onError() error. " + e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(Call<String> call, Response<String> response, String data) {
                        try {
                            if (null != callback) {
                                Map<String, Object> map = gson.fromJson(data, Map.class);
                                callback.onResult(true, 200, "", map);
                            }
                        } catch (Exception e) {
                            Logger2.logInfo("Pai ->GET send request and onResponse() error. " + e.getMessage());
                            if (null != callback) {
                                callback.onResult(false, Integer.valueOf(DEFAULT_CODE), "", null);
                            }
                        }
                    }
                });
            } else if ("post".equals(method)) {
                // POST sends requestParams as a JSON object body rather than as query values.
                ApiClient.getInstance().withBaseUrl(baseUrl).jsonPost(path, new JSONObject(requestParams), new BaseApiCallback(activity) {
                    @Override
                    public void onError(String url, String errCode, String errMsg) {
                        super.onError(url, errCode, errMsg);
                        try {
                            if (null != callback) {
                                callback.onResult(false, Integer.valueOf(errCode), errMsg, null);
                            }
                        } catch (Exception e) {
                            Logger2.logInfo("Pai ->POST send request and onError() error. " + e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(Call<String> call, Response<String> response, String data) {
                        try {
                            if (null != callback) {
                                Map<String, Object> map = gson.fromJson(data, Map.class);
                                callback.onResult(true, 200, "", map);
                            }
                        } catch (Exception e) {
                            Logger2.logInfo("Pai ->POST send request and onResponse() error. " + e.getMessage());
                            if (null != callback) {
                                callback.onResult(false, Integer.valueOf(DEFAULT_CODE), "", null);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Failures while preparing or starting the call arrive here and are reported with
            // DEFAULT_CODE and the exception message.
            Logger2.logInfo(e.getMessage());
            if (null != callback) {
                callback.onResult(false, Integer.valueOf(BaseApiCallback.DEFAULT_CODE), e.getMessage(), null);
            }
        }
    }

    /**
     * Returns protocol + "://" + host and adds ":" + port only when the URL names a port, since
     * getPort gives -1 otherwise; so an explicit port 8443 adds ":8443".
     */
    public final String getHostFromUrl(String url) {
        try {
            URL u = new URL(url);
            String protocol = u.getProtocol();
            String host = u.getHost();
            int port = u.getPort();
            if (-1 == port) {
                return String.format("%s://%s", new Object[]{protocol, host});
            } else {
                return String.format("%s://%s:%d", new Object[]{protocol, host, port});
            }
        } catch (Exception e) {
            Logger2.logInfo("RnAppModule get host by url error. " + e.getMessage());
            // Malformed URLs fall back to apiBaseUrl, so the request goes to the default server.
            return ServerConfig.apiBaseUrl;
        }
    }

    /**
     * Shares an image or a link to WeChat. Target "wechat" passes 0 and "timeline" passes 1 to the
     * share calls, and callback gets onShared(true) only for those two targets.
     */
    public void share(Activity activity, Map<String, String> params, final ShareResultCallback callback) {

        IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, ShareConfig.wechatAppId);
        wxApi.registerApp(ShareConfig.wechatAppId);
        // 判断是否安装了微信
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(activity, activity.getResources().getString(R.string.share_noInstallWX), Toast.LENGTH_LONG).show();
            // Without WeChat installed the user sees a toast, and callback is never called.
            return;
        }

        this.channel = params.get("channel");
        this.target = params.get("target");
        this.type = params.get("type");

        // For "url" shares the icon also serves as the image to load, so a link with an icon takes
        // the asynchronous branch below.
        if ("image".equals(type)) {
            this.image = params.get("image");
        } else if ("url".equals(type)) {
            this.image = params.get("icon");
            this.url = params.get("url");
            this.title = params.get("title");
            this.desc = params.get("desc");
            this.icon = params.get("icon");
        }

        // Final copies fix the current values for the asynchronous callback, since a later share
        // call may overwrite the fields first.
        final String shareType = type;
        final String shareTarget = target;
        final String shareTitle = title;
        final String shareDesc = desc;
        final String shareUrl = url;
        // A non-empty image is downloaded on an executor thread; an empty one takes the
        // synchronous thumbnail path.
        if (!StringUtils2.isEmpty(image)) {
            ImageLoadTask task = new ImageLoadTask(activity, image, new ImageLoadTask.ImageLoadCallback() {
                @Override
                public void onLoaded(Bitmap bitmap, String filePath) {
                    // Image shares send the saved local file path; url shares send the loaded
                    // bitmap as the link thumbnail.
                    if ("image".equals(shareType)) {
                        if ("wechat".equals(shareTarget)) {
                            PaShareUtil.instance.shareLocalImg2WX(filePath, 0);
                            callback.onShared(true);
                        } else if ("timeline".equals(shareTarget)) {
                            PaShareUtil.instance.shareLocalImg2WX(filePath, 1);
                            callback.onShared(true);
                        }
                    } else if ("url".equals(shareType)) {
                        if ("wechat".equals(shareTarget)) {
                            PaShareUtil.instance.share2WX(0, shareTitle, shareDesc, bitmap, shareUrl);
                            callback.onShared(true);
                        } else if ("timeline".equals(shareTarget)) {
                            PaShareUtil.instance.share2WX(1, shareTitle, shareDesc, bitmap, shareUrl);
                            callback.onShared(true);
                        }

                    }
                }

                @Override
                public void onError() {
                    // Load failures only show a toast; callback is not told.
                    Toast.makeText(activity, "图片加载出错", Toast.LENGTH_LONG).show();
                }
            });
            StringUtils2.getExecutor().submit(task);
        } else {
            // Builds the thumbnail synchronously on the calling thread from icon and keeps it in
            // the thumbnail field.
            thumbnail = loadThumbnail(activity, this.icon);
            if ("wechat".equals(target)) {
                PaShareUtil.instance.share2WX(0, title, desc, thumbnail, url);
                callback.onShared(true);
            } else if ("timeline".equals(target)) {
                PaShareUtil.instance.share2WX(1, title, desc, thumbnail, url);
                callback.onShared(true);
            }
        }

    }

    /**
     * Forwards params to the reporter. Null or empty params return without calling callback;
     * otherwise callback gets success 200 with no data.
     */
    public final void track(Map<String, Object> params, PaiResultCallback callback) {
        if (params == null || params.size() == 0) return;
        Object eventType = params.get("bpType");
        boolean eventTypeBool = true;
        // bpType "1" passes false; any other string, a non-string or a missing bpType passes true.
        if (eventType instanceof String) {
            eventTypeBool = !TextUtils.equals("1",(String)eventType);
        }
        TalkingDataReporter.track(params, eventTypeBool);
        callback.onResult(true,200,"",null);
    }

    /**
     * Creates the bitmap through ImageRequest, compresses it against a 32 * 1024 limit, then
     * scales and centre-crops it to exactly 100 by 100 pixels.
     */
    public final Bitmap loadThumbnail(Activity activity, String path) {
        ImageRequest imageRequest = new ImageRequest(path);
        Bitmap bitmap = imageRequest.createBitmap(activity);
        bitmap = ThumbnailUtils.extractThumbnail(BitmapUtil2.compressBitmapToSize(bitmap,
                32 * 1024), 100, 100);
        return bitmap;
    }
}
