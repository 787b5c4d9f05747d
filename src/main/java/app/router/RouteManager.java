/*
 * Static entry points that turn page names, route URIs and server status responses into screen
 * navigation. Most targets go through Router2 by route path. navigateToPage also starts activities
 * directly or switches MainActivity tabs. checkSignStatus and checkFaceRecognition each run a GET
 * request, read "result" and "data" from the JSON body, and pick a page from a status code. The
 * unsupported-signing dialog chains into postEntranceType and checkFaceRecognition.
 * getEncryptedUserId feeds the loan-progress URL.
 */
package app.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.information.activity.InstrumentActivity;
import com.zalberex.fibp.integral.activity.IntegralHomeActivity;
import com.zalberex.fibp.main.activity.MainActivity;
import com.zalberex.fibp.own.activity.OwnCollectionActivity;
import com.zalberex.fibp.own.activity.OwnServiceActivity;
import com.zalberex.fibp.own.activity.servicefee.activity.HistoryIncomeActivity;
import com.zalberex.fibp.own.activity.servicefee.activity.MyOrderActivity;
import com.zalberex.fibp.own.profile.activity.OwnDataActivity;
import com.zalberex.fibp.tools.LocalStoreUtils;

import app.cache.CryptoUtil;
import app.search.StringUtils2;
import app.api.ApiUrls;
import app.config.ServerConfig;
import app.details.DetailsNavigator;
import app.log.Logger2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.router.navigation.Router2;
import app.ui.MessageDialog;

import java.security.PublicKey;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 路由，传值，回调
 */
public class RouteManager {

    /*****************************根据后台链接类型，跳转到对应页面start******************************/
    /**
     * @param pageName 页面地址
     */
    public static void openWebPage(String pageName, Context context, boolean isMore) {
        // Every page opened this way gets the signing DetailsBean that openContractPage builds.
        openContractPage(pageName,context,isMore);
    }

    /**
     * 拿到客户userid，加密后返回，失败时返回空串
     * @return
     */
    public static String getEncryptedUserId(){
        // Falls back to "" when key loading, user lookup or encryption throws, so callers always
        // get a non-null string.
        String encryUserId = "";
        try {
            String hajPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCG2NCaWP63oqV/KVfUmkDZfCAx1XDtMEhsXfIG3tJGZITeLBTXEMZliz9elu2cFhXTImexzN+ldz73fxALRJZ0SeHCHfgqMwSVHlRzlKtkVlvw8fsG dWhsPCZZg3G0ZZZ5kaBA/0BJMb2ojrKgUe2Ux5DrkhYH+DGk6v23sOVJmwIDAQAB";
            // The public key is parsed from the embedded Base64 text on every call, and the
            // current user's id is encrypted with it.
            PublicKey accountObtainPublicKey = CryptoUtil.loadPublicKey(hajPublicKey);
            String finalUserId = CMUApplication.getInstance().getUserInfo().getUserId();
            encryUserId = CryptoUtil.encrypt(accountObtainPublicKey, finalUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryUserId;
    }

    public static void openContractPage(String pageName, Context context, boolean isMore) {
        // The same bean values are used for any URL passed in; only the URL changes.
        DetailsBean detailsBean = new DetailsBean("50", "签约", "DETAILS_OTHERS", "DETAILS_OTHERS");
        detailsBean.setUrl(pageName);
        Router2.getInstance()
                .build("/web/details")
                .withObject("detailsBean", detailsBean)
                .navigate(context);
    }

    public static void navigateToPage(final Context context, String pageName) {
        // A null context or empty page name does nothing.
        if (context == null || StringUtils2.isEmpty(pageName)) return;
        // A page name that is a URL opens the web details page; any other value is looked up as a
        // known page name below.
        if (StringUtils2.isUrl(pageName)) {
            DetailsBean detailsBean = new DetailsBean("50", "", "DETIALS_OTHERS", "DETAILS_OTHERS");
            detailsBean.setUrl(pageName);
            Router2.getInstance()
                    .build("/web/details")
                    .withObject("detailsBean", detailsBean)
                    .navigate(context);
        } else {
            final Intent intent = new Intent();
            // Cleared by the tab and default cases, so startActivity runs only when a case has set
            // a target class on the intent.
            boolean needToStart = true;

            switch (pageName) {
                case "BenefitAccumulateViewController": { //积分中心
                    intent.setClass(context, IntegralHomeActivity.class);
                    break;
                }
                case "PersonalFragment": { //tab个人中心
                    // Tab names only switch tabs when the context is MainActivity itself; from any
                    // other context they do nothing. The tab indices are 4, 1 and 3 for the
                    // personal, product and discover cases.
                    needToStart = false;
                    if (context instanceof MainActivity) {
                        ((MainActivity) context).switchTab(4);
                    }
                    break;
                }
                case "ProductFragment": { //tab产品
                    needToStart = false;
                    if (context instanceof MainActivity) {
                        ((MainActivity) context).switchTab(1);
                    }
                    break;
                }
                case "DiscoverFragment": { //tab发现
                    needToStart = false;
                    if (context instanceof MainActivity) {
                        ((MainActivity) context).switchTab(3);
                    }
                    break;
                }
                case "MineInfoViewController": { //我-个人信息
                    intent.setClass(context, OwnDataActivity.class);
                    break;
                }
                case "ServiceRewardViewController": { //个人中心服务费
                    intent.setClass(context, OwnServiceActivity.class);
                    intent.putExtra("goNative", "goNative");
                    break;
                }
                case "IncomeHistoryViewController": { //服务费历史收益
                    intent.setClass(context, HistoryIncomeActivity.class);
                    break;
                }
                case "ServiceChargeOrderViewController": { //服务费订单中心
                    intent.setClass(context, MyOrderActivity.class);
                    break;
                }
                case "ToolsViewController": { //微仪表盘
                    intent.setClass(context, InstrumentActivity.class);
                    break;
                }
                case "MineCollectViewController": { //我的收藏
                    intent.setClass(context, OwnCollectionActivity.class);
                    break;
                }
                default:
                    // Unknown page names are ignored silently.
                    needToStart = false;
                    break;
            }
            if (needToStart) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * 查询签约状态并跳转到对应页面
     */
    public static void checkSignStatus(final Context context, final boolean isMore) {
        // Only the success callback is overridden here. A body whose "result" is "000000" and
        // which has a "data" object is dispatched by status; any other result shows the server
        // "msg" as a toast, with a fixed fallback text when msg is empty.
        ApiClient.getInstance().getService().get(ApiUrls.SIGN_STATUS_URL, new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String responseBody) {
                try {
                    JSONObject resultJob = new JSONObject(responseBody);
                    String result = resultJob.optString("result");
                    if ("000000".equals(result)) {
                        JSONObject jsonObject = resultJob.optJSONObject("data");
                        if (jsonObject != null) {
                            String facelogout = jsonObject.optString("logout", "0");
                            // The "logout" value read just above is not used by handleSignStatus.
                            handleSignStatus(jsonObject, isMore);
                        }
                    } else {
                        String msg = resultJob.optString("msg");
                        if (StringUtils2.isEmpty(msg)) msg = "暂未开放";
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public final void handleSignStatus(JSONObject jsonObject, boolean isMore) {
                LocalStoreUtils store = LocalStoreUtils.instance;
                // The "sign_anchor" flag is reset to false before every status dispatch, whatever
                // the status.
                store.saveBoolean("BaseMapId", "sign_anchor",
                        false);
                // A missing "status" reads as 0 and falls to the default case.
                int uploadStatus = jsonObject.optInt("status");
                switch (uploadStatus) {
                    // Status 3 opens the ID upload page with showContract true, type 0 and key
                    // "1".
                    case 3: {
                        /**
                         * 进入上传身份证页
                         */
                        Router2.getInstance()
                                .build("/user/id/upload")
                                .withBoolean("showContract", true)
                                .withInt("type", 0)
                                .withString("key", "1")
                                .navigate(context);
                        break;
                    }
                    case 4: {
                        // Status 4 goes straight to the face-detect example page when isMore is
                        // set. Without isMore, a usable jumpUrl is tried first, and the example
                        // page is the fallback.
                        if (isMore) {
                            Router2.getInstance().build("/face/detect_example").navigate(context);
                        } else {
                            String jumpUrl = jsonObject.optString("jumpUrl");
                            if (!StringUtils2.isUnavailableUrl(jumpUrl))
                                DetailsNavigator.openWebPageAndClose(context, jumpUrl, isMore);
                            else {
                                Router2.getInstance().build("/face/detect_example").navigate(context);
                            }
                        }
                        break;
                    }
                    // Statuses 5 and 6 open the same result page; only fail_today_over differs,
                    // true for 5 and false for 6.
                    case 5: {
                        Router2.getInstance()
                                .build("/face/fuer_result")
                                .withBoolean("fail_today_over", true)
                                .navigate(context);
                        break;
                    }
                    case 6: {
                        Router2.getInstance().build("/face/fuer_result")
                                .withBoolean("fail_today_over", false)
                                .navigate(context);
                        break;
                    }
                    // Status 20 opens a usable jumpUrl, or else offers the promoter signing
                    // dialog.
                    case 20: {
                        String jumpUrl = jsonObject.optString("jumpUrl");
                        if (!StringUtils2.isUnavailableUrl(jumpUrl))
                            DetailsNavigator.openWebPageAndClose(context, jumpUrl, isMore);
                        else {
                            showUnsupportedDialog(context);
                        }
                        break;
                    }
                    default: {
                        String jumpUrl = jsonObject.optString("jumpUrl");
                        // Unlike cases 4 and 20, this case checks jumpUrl only for emptiness, not
                        // with isUnavailableUrl. Nothing happens when it is empty.
                        if (!StringUtils2.isEmpty(jumpUrl))
                            DetailsNavigator.openWebPageAndClose(context, jumpUrl, isMore);
                        break;
                    }
                }
            }

            /**
             * 提示暂不符合签约条件，可改为签约宣传官
             */
            public final void showUnsupportedDialog(Context context) {
                // The dialog shows only its negative button, relabelled as the signing action.
                MessageDialog dialog = new MessageDialog(context, 3);
                dialog.setPositiveVisible(false);
                dialog.setContentText("抱歉！根据平台智能模型判断，您暂不符合签约经纪人条件，请签约宣传官进行推广展业");
                dialog.setNegativeText("去签约");
                // The tap reports entrance type "2" and, without waiting for that request, starts
                // the face-recognition check with isMore false, then closes the dialog.
                dialog.setNegativeListener(view -> {
                    postEntranceType(context, "2");
                    checkFaceRecognition(context, false);
                    dialog.dismiss();
                });
                dialog.show();
            }
        });
    }

    /**
     * 查询人脸识别状态并跳转到对应页面
     */
    public static void checkFaceRecognition(Context context,boolean isMore){
        // Success handler that routes on "faceRecognitionStatus": "0" opens a non-empty jumpUrl
        // via openWebPage, "1" starts detection, "2" and "3" show the failure page. Other values
        // do nothing.
        ApiClient.getInstance().getService().get(ApiUrls.FACE_RECOGNITION_URL, new BaseApiCallback(){
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String responseBody) {
                try {
                    String logstr = "responseBody==>" + responseBody;
                    JSONObject resultJob = new JSONObject(responseBody);
                    String result = resultJob.optString("result");
                    // A non-success result shows the server message, or the fixed fallback, as a
                    // toast; a success without "data" returns quietly.
                    if ("000000".equals(result)) {
                        JSONObject jsonObject = resultJob.optJSONObject("data");
                        if (jsonObject == null) {
                            return;
                        }
                        String faceStatus = jsonObject.optString("faceRecognitionStatus");
                        if ("0".equals(faceStatus)) {
                            String jumpUrl = jsonObject.optString("jumpUrl");
                            if (!StringUtils2.isEmpty(jumpUrl))
                                openWebPage(jumpUrl,context,isMore);
                        }
                        else if ("1".equals(faceStatus))startFaceDetect();
                        else if ("2".equals(faceStatus))showFaceFail(false);
                        else if ("3".equals(faceStatus))showFaceFail(true);
                    } else {
                        String msg = resultJob.optString("msg");
                        if (StringUtils2.isEmpty(msg)) msg = "暂未开放";
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //人脸识别
            public final void startFaceDetect(){
                // key_param "1" is passed to the detection page.
                Router2.getInstance()
                        .build("/face/detect")
                        .withString("key_param","1")
                        .navigate(context);
            }
            //人脸识别失败
            public final void showFaceFail(boolean isMore){
                // The parameter hides the outer isMore; it carries fail_today_over, false for
                // status "2" and true for "3".
                Router2.getInstance()
                        .build("/face/detect_fail")
                        .withBoolean("fail_today_over", isMore)
                        .navigate(context);
            }
        });
    }

    /****************************跳转到对应产品页面start******************************/
    /**
     * @param context
     * @param moduleParams 传给RN的参数
     */
    public static void openProductModule(Context context, Map<String, Object> moduleParams) {
        // Every map value is cast to String, so a non-String value throws ClassCastException; a
        // null or empty map leaves the Bundle empty apart from isEdit.
        Bundle bundle = new Bundle();
        if (moduleParams != null && moduleParams.size() > 0) {
            Set<String> keys = moduleParams.keySet();
            for (String key : keys) {
                Object o = moduleParams.get(key);
                bundle.putString(key, (String) o);
            }
        }

        // isEdit defaults to "1" when the map lacks it or maps it to null.
        Object isEdit = bundle.get("isEdit");
        if (isEdit == null) {
            bundle.putString("isEdit", "1");
        }

        Router2.getInstance()
                .build("/rn/react_native")
                .withBundle("moduleParams", bundle)
                .withString("moduleName", "Product")
                .navigate(context);
    }

    /**
     * 学员贷款进度查询
     */
    public static void openStudentsLoanProgress(Context context) {
        // The test URL is chosen only when isDebug is true and isRelease is false; every other
        // flag combination uses production.
        boolean test = ServerConfig.isDebug && !ServerConfig.isRelease;
        String url = test ? "https://test.loan-web.example:10143/manager/stg/online/vue/students-loan-progress.html"
                : "https://loan-web.example/manager/prd/online/vue/students-loan-progress.html";
        // If encryption fails, the query ends as "?userid=" with an empty value.
        url += ("?userid=" + getEncryptedUserId());
        DetailsNavigator.openLoanProgress(context, url);
    }

    /****************************页面跳转start******************************/
    /**
     * 根据页面路由 uri 跳转
     */
    public static void navigateUri(Context context, Uri uri) {
        navigateUriWithBundle(context, uri, null);
    }

    /**
     * 页面跳转时带入参数Bundle
     */
    public static void navigateUriWithBundle(Context context, Uri uri, Bundle bundle) {
        // Rejects, with a debug log: a null URI, the scheme "pai" (matched case-sensitively), an
        // empty host, or an empty path. An opaque URI such as "tel:123" has no host, so it stops
        // before getQueryParameterNames, which only accepts hierarchical URIs.
        if (uri == null) {
            Logger2.logDebug("RouteManager navigateUrl uri is null");
            return;
        }
        String scheme = uri.getScheme();
        if (!TextUtils.isEmpty(scheme) && TextUtils.equals("pai", scheme)) {
            Logger2.logDebug("RouteManager navigateUrl uri include 'pai', scheme = " + scheme);
            return;
        }
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            Logger2.logDebug("RouteManager navigateUrl uri.host is empty");
            return;
        }
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            Logger2.logDebug("RouteManager navigateUrl uri.path is empty");
            return;
        }
        String finalPath = "/" + host + path;
        if (bundle == null) {
            bundle = new Bundle();
        }
        //把问号后面的参数都加到 bundle 中
        Set<String> argumentNames = uri.getQueryParameterNames();
        // Query values go into the caller's Bundle, replacing any extra with the same name. For a
        // repeated name, only the first value is kept.
        for (String argName : argumentNames) {
            String argValue = uri.getQueryParameter(argName);
            bundle.putString(argName, argValue);
        }
        Logger2.logWarn("RouteManager navigateUrl path: " + finalPath);
        Router2.getInstance()
                .build(finalPath)
                .with(bundle)
                .navigate(context);
    }

    /**
     * 传入的 router 解析成 uri 后跳转
     */
    public static void navigateToUrl(Context context, String router) {
        // An empty string is rejected here; a non-empty one goes through the URI checks in
        // navigateUriWithBundle.
        if (TextUtils.isEmpty(router)) {
            Logger2.logDebug("RouteManager navigateUrl router is null");
            return;
        }
        Uri uri = Uri.parse(router);
        navigateUri(context, uri);
    }

    /**
     * Same as navigateToUrl but keeps the caller's Bundle, which also receives the URI's query
     * values.
     */
    public static void navigateToUrlWithBundle(Context context, String url, Bundle bundle) {
        if (TextUtils.isEmpty(url)) {
            Logger2.logDebug("RouteManager navigateUrl router is null");
            return;
        }
        Uri uri = Uri.parse(url);
        navigateUriWithBundle(context, uri, bundle);
    }

    /****************************公共方法放在后面******************************/
    public static void postEntranceType(Context context, String type) {
        // Sends {"entranceType": type} as a JSON POST without waiting for or reading the response.
        // Only a JSONException from building the body is logged.
        try {
            JSONObject reqJson = new JSONObject();
            reqJson.put("entranceType", type);
            ApiClient.getInstance().getService().jsonPost(ApiUrls.ENTRANCE_TYPE_URL, reqJson, new BaseApiCallback(context){
                @Override
                public void onSuccess(Call<String> call, Response<String> response, String responseBody) {

                }
            });
        } catch (JSONException e) {
            Logger2.logException(e);
        }
    }
}
