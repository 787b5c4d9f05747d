/*
 * Bridges React Native JavaScript to native screens and services. JS calls the @ReactMethod entry
 * points under the module name. sendEventToNative routes each event by a jumpPath inside its
 * params, or else by the method name, to Router2, ARouter, NavigationRouter, RouteManager or the
 * private helpers below. Names it does not recognise go to SharedModule, which also serves the
 * callback variant and the popup calls. Other methods store and read values under the "rn" storage
 * group, return base URLs, user id, token and a bundle of general params, proxy GET and POST
 * requests through ApiClient, and run a slider captcha. Results go back through React Native
 * Callbacks, and the health-renewal jump may first need a network round trip through
 * EkbUrlCallback.
 */
package com.zalberex.fibp.rn;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.information.bean.ProductCategoryBean;
import com.zalberex.fibp.main.activity.MainActivity;
import com.zalberex.fibp.main.search.SearchConfig;
import com.zalberex.fibp.own.renewal.fragment.bean.SlipBean;
import com.zalberex.fibp.permission.PermissionActivity;
import com.zalberex.fibp.tools.LocalStoreUtils;
import com.zalberex.fibp.track.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.calendar.NavigationRouter;
import app.api.ApiUrls;
import app.captcha.CaptchaCallback;
import app.captcha.GeetestCaptcha;
import app.config.ServerConfig;
import app.http.CmuHttpClient;
import app.http.SessionManager;
import app.http.JsonResponseHandler;
import app.log.Logger2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.messagecenter.OwnFragment;
import app.permission.PermissionGroups;
import app.rn.shared.SharedModule;
import app.router.RouteManager;
import app.router.SearchRouter;
import app.stats.TalkingDataReporter;
import app.image.StorageUtils;
import app.common.core.tools.CommonUtils;
import app.cache.ImageDownloader;
import app.ui.MessageDialog;
import app.router.navigation.Router2;
import app.util.AppUtils;
import app.util.NetworkUtils;
import app.details.DetailsNavigator;
import app.share.config.ShareConfig;
import app.share.config.ShareUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Every Callback this class invokes itself, except getData's, gets an error slot first ("" when
 * there is none) and then the result; getConstants is the only way values reach JS without a call.
 */
public class RnAppModule extends ReactContextBaseJavaModule {

    /**
     * Static, so every instance of the module shares it; it is written outside this class and only
     * read when getConstants builds its map, so JS gets the value current at that moment.
     */
    public static int contentHeight;
    /**
     * Kept as a field and reset on each product-list jump, so one with an empty index_key opens at
     * index 0.
     */
    private int index_intkey;
    /**
     * Reused only by uploadTalkingData; the other parsing steps build a fresh Gson each time.
     */
    private Gson mGson = new Gson();

    /**
     * The same context the base class holds; used for toasts, the clipboard service, image
     * downloads and posting work to the UI queue thread.
     */
    private final ReactApplicationContext reactContext;

    /**
     * Receives every call this module does not handle itself: unknown jump paths and method names
     * from sendEventToNative, all of sendEventToNativeBack, and the push and go-back calls of
     * handlePopupWindow.
     */
    private SharedModule sharedModule;

    public RnAppModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        sharedModule = new SharedModule(reactContext);
    }

    @Override
    public String getName() {
        // React Native exposes the module to JS under this string, so renaming it breaks every JS
        // caller.
        return "RnAppModule";
    }

    @ReactMethod
    public void callNativeUploadLog(String message) {
        Logger2.logDebug("RN#logger: " + message);
    }

    @ReactMethod
    public void sendEventToNative(String methods, String params) {
        // Each call is logged with its raw params before any parsing that could fail.
        Logger2.logDebug("RnAppModule调用：\nmethod：" + methods + "\nparameter：" + params);
        // Parsing and routing failures of any kind end in the two catches at the bottom, which
        // only print the stack trace; the JS caller gets no reply either way, since this method
        // takes no callback.
        try {
            // The jumpPath test is a plain substring search of the raw params text, so any params
            // mentioning that word take this branch whatever methods says. The chain below also
            // matches with contains, so order matters: a path caught by an earlier test never
            // reaches a later one or the generic http(s) branch. For example, a web address ending
            // in /newbie-tasks.html#/newHome is caught by its own test before the H5 branch.
            if (!CommonUtils.isEmpty(params) && params.contains("jumpPath")) {
                JSONObject json = new JSONObject(params);
                // optString gives "" for a missing key, so neither value is ever null here; a
                // jumpParams sent as a nested object comes back as its JSON text, which the
                // branches below can parse again.
                String jumpParams = json.optString("jumpParams");
                String jumpPath = json.optString("jumpPath");
                if (jumpPath.contains("zhccmujoingroup://own/setting")) {
                    Router2.getInstance()
                            .build("/own/setting")
                            .navigate(getReactApplicationContext());
                } else if (jumpPath.contains("zhccmujoingroup://order/my")) {
                    navigateToMyOrder(json);
                } else if (jumpPath.contains("zhccmujoingroup://account/personal_info")) {
                    Router2.getInstance()
                            .build("/account/personal_info")
                            .withString("type", "OwnDataActivity")
                            .navigate(getReactApplicationContext());
                } else if (jumpPath.contains("zhccmujoingroup://own/service")) {
                    // Reparsing means a missing or empty jumpParams throws JSONException here and
                    // nothing opens; the four amounts are passed on as strings unchanged.
                    JSONObject object = new JSONObject(json.optString("jumpParams"));
                    String monthTotalSum = object.optString("key_monthTotalSum");
                    String withdraw = object.optString("key_withdraw");
                    String uneffect = object.optString("key_uneffect");
                    String invalid = object.optString("key_invalid");

                    Router2.getInstance()
                            .build("/own/service")
                            .withBoolean("key_commission", false)
                            .withString("key_monthTotalSum", monthTotalSum)
                            .withString("key_withdraw", withdraw)
                            .withString("key_uneffect", uneffect)
                            .withString("key_invalid", invalid)
                            .navigate(getReactApplicationContext());

                } else if (jumpPath.contains("pai://askbob/customer-manager")) {
                    // 不做处理
                } else if (jumpPath.contains("zhccmujoingroup://account/personal_taskm")) {//任务管理
                    NavigationRouter.navigate(getCurrentActivity(), "task_management", null);
                } else if (jumpPath.contains("zhccmujoingroup://insurance/renew")) {//保单服务
                    // An empty address makes navigate2Jkx fetch one first, so this page opens only
                    // after that request answers.
                    navigate2Jkx("");
                } else if (jumpPath.contains("zhccmujoingroup://account/personal_privilegecard")) {//我的特权卡
                    DetailsBean bean = new DetailsBean();
                    bean.setId("DETAILS_VIPCARD");
                    bean.setInfoId("DETAILS_VIPCARD");
                    bean.setTitleName("我的特权卡");
                    bean.setDetailsType("94");
                    Router2.getInstance()
                            .build("/web/details")
                            .withSerializable("detailsBean", bean)
                            .navigate(getReactApplicationContext());
                } else if (jumpPath.contains("zhccmujoingroup://airobot/askbob")) {
                    // 不做处理
                } else if (jumpPath.contains("zhccmujoingroup://account/personal_intersts")) {//我的权益
                    // The query carries the contract identity and agent flag of the application's
                    // current user; the full address is the API base URL followed by this path.
                    String detailUrl = ApiUrls.PERSONAL_INTERESTS + "?accountType=" + CMUApplication.getInstance().getUserInfo().getContractIdentity()
                            + "&agentFlag=" + CMUApplication.getInstance().getUserInfo().isAgentFlag();
                    DetailsNavigator.openUrl(getReactApplicationContext(), ServerConfig.apiBaseUrl + detailUrl);
                } else if (jumpPath.contains("zhccmujoingroup://msg/center")) {//消息中心
                    Router2.getInstance()
                            .build("/msg/center")
                            .withString("type", "MessageCenterActivity")
                            .navigate(getReactApplicationContext());
                } else if (jumpPath.contains("zhccmujoingroup://user/operative/sign_in")) {//签到
                    Router2.getInstance()
                            .build("/user/operative/sign_in")
                            .withString("type", "MessageCenterActivity")
                            .navigate(getReactApplicationContext());
                } else if (jumpPath.contains("zhccmujoingroup://web/details")) {//新手礼包
                    Router2.getInstance()
                            .build("/user/new_gift_details")
                            .navigate(getReactApplicationContext());
                } else if (jumpPath.contains("zhccmujoingroup://function/tools")) {//工具
                    // A substring search in the raw jumpParams text, so "secrity" appearing
                    // anywhere, in a key or a value, adds the sales_support flag.
                    if (jumpParams.contains("secrity")) {//工具
                        HashMap<String, Object> params1 = new HashMap<>();
                        params1.put("sales_support", true);
                        NavigationRouter.navigate(getCurrentActivity(), "sales_support", params1);
                    } else {
                        NavigationRouter.navigate(getCurrentActivity(), "sales_support", null);
                    }

                } else if (jumpPath.contains("/newbie-tasks.html#/newHome")) {
                    // The stored task type picks the page: 2 opens the NEWBIE_TASK_TYPE_TWO
                    // address, 3 shows a no-permission toast and returns without navigating, and
                    // any other value opens the default NEWBIE_TASK address.
                    int newUserTaskType = LocalStoreUtils.instance.getInt("BaseMapId", "new_user_task_type");
                    DetailsBean detailsBean = new DetailsBean();
                    detailsBean.setDetailsType("50");
                    if (newUserTaskType == 2) {
                        detailsBean.setUrl(ApiUrls.NEWBIE_TASK_TYPE_TWO);
                    } else if (newUserTaskType == 3) {
                        Toast.makeText(reactContext, "没有权限", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        detailsBean.setUrl(ApiUrls.NEWBIE_TASK);
                    }
                    Router2.getInstance()
                            .build("/web/details")
                            .withSerializable("detailsBean", detailsBean)
                            .withBoolean("autoRefresh", true)
                            .navigate(getReactApplicationContext());
                } else if (jumpPath.contains("zhccmujoingroup://found/copywriter")) {//文案、资讯
                    // Copywriter paths without the /tab suffix open the information circle with
                    // type 2 and stop here; only the tab form reaches the login check.
                    if (!jumpPath.contains("zhccmujoingroup://found/copywriter/tab")) {
                        Router2.getInstance()
                                .build("/circle/information")
                                .withInt("circle_type_key", 2)
                                .navigate();
                        return;
                    }
                    // A logged-in user is switched to the copywriter tab of the main screen;
                    // otherwise the login page opens with the tab path as an extra.
                    if (LocalStoreUtils.instance.getBoolean("isLogin")) {
                        navigateToCopyWrite();
                    } else {
                        ARouter.getInstance().build("/user/login")
                                .withString("foundCopyWriter", "zhccmujoingroup://found/copywriter/tab")
                                .navigation();
                    }
                } else if (jumpPath.contains("zhccmujoingroup://found/information")) {//发现-资讯
                    Router2.getInstance()
                            .build("/circle/information")
                            .withInt("circle_type_key", 1)
                            .navigate();
                } else if (jumpPath.contains("zhccmujoingroup://rn/home/search")) {//搜索

                    // jumpParams must be JSON text here. Entrance "home" opens the home search
                    // with the preset config; "product", a missing entrance ("") and any other
                    // value all open the product search.
                    JSONObject object = new JSONObject(jumpParams);
                    String entrance = object.optString("entrance");
                    switch (entrance) {
                        case "home"://首页
                            navigateToHomeSearch();
                            break;
                        case "product"://商品
                            navigateToProductSearch();
                            break;
                        default:
                            navigateToProductSearch();
                            break;
                    }
                } else if (jumpPath.contains("zhccmujoingroup://web/product_details")) {//商品详情
                    JSONObject object = new JSONObject(json.optString("jumpParams"));
                    // productId fills both the id and the info id of the bean; a missing key gives
                    // "" for each.
                    String productId = object.optString("productId");
                    String detailUrl = object.optString("detailUrl");

                    DetailsBean bean = new DetailsBean();
                    bean.setId(productId);
                    bean.setInfoId(productId);
                    bean.setDetailUrl(detailUrl);
                    bean.setDetailsType("3");

                    Router2.getInstance()
                            .build("/web/details")
                            .withSerializable("detailsBean", bean)
                            .navigate(getReactApplicationContext());

                } else if (jumpPath.contains("zhccmujoingroup://rn/product/list")) {//商品列表

                    // list_key holds a serialized ProductCategoryBean, and index_key holds the
                    // starting index as decimal text. For example, index_key "2" opens at index 2
                    // and an empty or missing one at 0; a non-numeric one throws
                    // NumberFormatException, which the outer catch swallows, so nothing opens.
                    JSONObject object = new JSONObject(json.optString("jumpParams"));
                    String listKey = object.optString("list_key");
                    String indexKey = object.optString("index_key");
                    index_intkey = 0;
                    if (!TextUtils.isEmpty(indexKey)) {
                        index_intkey = Integer.valueOf(indexKey);
                    }
                    // A missing list_key gives "", which Gson parses to null, so the next line
                    // throws and the outer catch ends the jump.
                    ProductCategoryBean categoryBean = new Gson().fromJson(listKey, ProductCategoryBean.class);
                    List<ProductCategoryBean> productCategoryBeans = categoryBean.getShelfCategoryVOS();

                    // Category type 1 goes to /product/list and switches on the child level. Level
                    // 2 sets the flag to use the secondary id. Level 3 also passes the id as the
                    // recommend click-all value. Any other level opens nothing. Every other
                    // category type goes to /product/two/list.
                    if (categoryBean.getCategoryType() == 1) {
                        switch (categoryBean.getChildCategoryLevel()) {
                            case 2:

                                Router2.getInstance()
                                        .build("/product/list")
                                        .withSerializable("list_key", (Serializable) productCategoryBeans)
                                        .withString("Secondary_Id", categoryBean.getId())
                                        .withBoolean("is.third_Id", true)
                                        .withBoolean("tag.use.secondary.id", true)
                                        .withInt("index_key", index_intkey)
                                        .navigate(getReactApplicationContext());

                                break;
                            case 3:

                                Router2.getInstance()
                                        .build("/product/list")
                                        .withSerializable("list_key", (Serializable) productCategoryBeans)
                                        .withString("recommend.3.level.click.all", categoryBean.getId())
                                        .withString("Secondary_Id", categoryBean.getId())
                                        .withBoolean("is.third_Id", true)
                                        .withInt("index_key", index_intkey)
                                        .navigate(getReactApplicationContext());

                                break;
                        }
                    } else {
                        Router2.getInstance()
                                .build("/product/two/list")
                                .withSerializable("list_key", (Serializable) productCategoryBeans)
                                .withString("Secondary_Id", categoryBean.getId())
                                .withInt("index_key", index_intkey)
                                .navigate(getReactApplicationContext());
                    }
                } else {
                    if (jumpPath.contains("https://") || jumpPath.contains("http://")) {//H5
                        DetailsBean bean = new DetailsBean();
                        bean.setDetailsType("50");
                        bean.setUrl(jumpPath);
                        Router2.getInstance()
                                .build("/web/details")
                                .withSerializable("detailsBean", bean)
                                .navigate(getReactApplicationContext());
                    } else {//其它native页面
                        // Paths that matched nothing above and are not web addresses: a few known
                        // native targets are tried first, then the event goes to SharedModule.
                        if (jumpPath.contains("displaypage/learncorner")) {//学习中心
                            NavigationRouter.navigate(getCurrentActivity(), "learn_center", null);
                        } else if (jumpPath.contains("zhccmujoingroup://tools/greetcard")) {//贺卡
                            navigateToGreetCard();
                        } else if (jumpPath.contains("zhccmujoingroup://tools/posters")) {//海报
                            navigateToPosters();
                        } else if (jumpPath.contains("zhccmujoingroup://money/history_income")) {//收益
                            navigateToHisIncome(json);
                        } else if (jumpPath.contains("/account/pinganpuhui")) {
                            RouteManager.openStudentsLoanProgress(getCurrentActivity());
                        } else if (jumpPath.contains("zhccmujoingroup://searchResult")) {
                            SearchRouter.openSearchDetails(getCurrentActivity(), jumpParams);
                        } else {
                            // An empty method name drops the event silently; otherwise
                            // SharedModule gets the original method and the raw params.
                            if (!TextUtils.isEmpty(methods)) {
                                sharedModule.invokeMethod(methods, params);
                            }
                        }
                    }
                }
            } else if (TextUtils.equals(methods, "openSigningAction")
                    && TextUtils.equals(params, "fuerSign")) {
                // Without a jumpPath, routing is by method name; for openSigningAction the params
                // must match one of these words exactly, so params with whitespace or JSON around
                // them match no signing branch.
                RouteManager.checkSignStatus(getCurrentActivity(), false);
            } else if (TextUtils.equals(methods, "openSigningAction")
                    && TextUtils.equals(params, "propagendaOffIcer")) {

                // A user whose contract identity is not "1" sees the whitelist dialog while the
                // stored switch is "1", which is also its default when unset. Both dialog buttons
                // store "0", so after either button later calls go straight to face recognition
                // unless the switch is stored as "1" again.
                UserInfoBean userInfo = CMUApplication.getInstance().getUserInfo();
                String switchStr = LocalStoreUtils.instance.getString("BaseMapId", "switch", "1");
                if (!"1".equals(userInfo.getContractIdentity()) && "1".equals(switchStr)) {
                    showCheckWhitelistDialog();
                } else {
                    RouteManager.checkFaceRecognition(getCurrentActivity(), true);
                }

            } else if (TextUtils.equals(methods, "openSigningAction")
                    && TextUtils.equals(params, "goSigncon")) {
                RouteManager.checkFaceRecognition(getCurrentActivity(), true);
            } else if (TextUtils.equals(methods, "openSigningAction")
                    && TextUtils.equals(params, "activitypage")) {
                // Two tracking events are reported before the rights-day page opens; its address
                // is the image base URL plus the rights-day path.
                TalkingDataReporter.collect(getCurrentActivity().getString(R.string.event_id_open_module), "", "");
                TalkingDataReporter.trackPageEventAction("P2061", "我的权益日", "C_02", "打开H5页面", "CLICK", "打开我的权益日模块");
                DetailsBean bean = new DetailsBean("50", "权益日", "DETAILS_OTHERS", "DETAILS_OTHERS");
                bean.setUrl(ServerConfig.imageBaseUrl + ApiUrls.RIGHTS_DAY);
                Router2.getInstance().build("/web/details").withSerializable("detailsBean", bean).navigate(getReactApplicationContext());
            } else if (TextUtils.equals(methods, "openPolicyServiceAction")) {
                // Without params the tag stays "", and the renew page still opens with an empty
                // tag; params that are not JSON throw, and the page does not open.
                String policyOrderTag = "";
                if (!TextUtils.isEmpty(params)) {
                    JSONObject json = new JSONObject(params);
                    policyOrderTag = json.optString("policyOrderTag");
                }

                TalkingDataReporter.trackPageEventAction("P0005", "我的", "C0005_36", "我的-保单服务", "CLICK", "打开模块");

                Router2.getInstance().build("/insurance/renew").withString("policyOrderTag", policyOrderTag).navigate(getReactApplicationContext());
            } else if (TextUtils.equals(methods, "toInsuranceDetail")) {

                // A blank SlipListBean is the fallback when params is empty; with params, the bean
                // is parsed from the JSON text under insuranceDetailStr.
                SlipBean.SlipListBean slip = new SlipBean.SlipListBean();
                if (!TextUtils.isEmpty(params)) {
                    JSONObject json = new JSONObject(params);
                    String insuranceDetailStr = json.optString("insuranceDetailStr");
                    slip = new Gson().fromJson(insuranceDetailStr, SlipBean.SlipListBean.class);
                }
                Router2.getInstance().build("/insurance/details").withSerializable("SlipList", slip).navigate(getReactApplicationContext());
            } else if (TextUtils.equals(methods, "toElectronicPolicy")) {
                // Same parsing as toInsuranceDetail; only the target route differs.
                SlipBean.SlipListBean slip = new SlipBean.SlipListBean();
                if (!TextUtils.isEmpty(params)) {
                    JSONObject json = new JSONObject(params);
                    String insuranceDetailStr = json.optString("insuranceDetailStr");
                    slip = new Gson().fromJson(insuranceDetailStr, SlipBean.SlipListBean.class);
                }
                Router2.getInstance().build("/insurance/pdfpic").withSerializable("SlipList", slip).navigate(getReactApplicationContext());
            } else if (TextUtils.equals(methods, "openLearningCorner")
                    && TextUtils.equals(params, "")) {
                // Matches only when params is exactly the empty string; null params do not match
                // this branch.
                Router2.getInstance().build("/learning/document").navigate(getReactApplicationContext());
            } else if (TextUtils.equals(methods, "mineToWithdrawWithParams")) {
                // params must be JSON here. type selects the withdrawal kind, and withDrawMoney is
                // read later, inside the response handler, from this same object.
                JSONObject json = new JSONObject(params);
                int withdrawType = json.optInt("type");
                // A new OwnFragment is created for each call and is used only to show the
                // completion dialog or to start the withdrawal.
                final OwnFragment fragment = new OwnFragment();

                // The current activity must be a CMUBaseActivity, because its API listener is
                // handed to the response handler; the request body is null.
                CmuHttpClient.postJson(getCurrentActivity(), ApiUrls.WITHDRAW_INFO, null, new JsonResponseHandler(((CMUBaseActivity) getCurrentActivity()).getApiListener(), false) {
                    @Override
                    public void onData(JSONObject response) {
                        super.onData(response);
                        Logger2.logDebug("RN提现：onSuccess:" + response);
                        if (response != null) {
                            String name = response.optString("userName"); //姓名
                            String empIdNo = response.optString("empIdNo"); //用户身份证
                            String bankCard = response.optString("accountNo"); //用户银行卡

                            UserInfoBean infoBean = CMUApplication.getInstance().getUserInfo();//用户信息
                            String memberFlg = infoBean.getIsMember();//用户是否是会员
                            String hasCardId = infoBean.getHasEmpIdNo(); //是否有身份证号
                            // The checks run in order. A missing ID number shows the completion
                            // dialog with flag false, and a missing bank card shows it with flag
                            // true. With both present, the withdrawal starts only when memberFlg
                            // is "0" or hasCardId is "Y"; everyone else gets the flag-false
                            // dialog.
                            if (CommonUtils.isEmpty(empIdNo)) {
                                fragment.showCompleteInfoDialog(name, false, response);
                            } else {
                                if (CommonUtils.isEmpty(bankCard)) {
                                    fragment.showCompleteInfoDialog(name, true, response);
                                } else {
                                    if ("0".equals(memberFlg) || "Y".equals(hasCardId)) {
                                        // The same withDrawMoney value is stored twice, as text
                                        // and as a double; a missing key gives "" and NaN.
                                        fragment.withdrawAmount = json.optString("withDrawMoney");
                                        fragment.notLifeIncome = json.optDouble("withDrawMoney");
                                        // A withdrawType of 2 becomes a final argument of true;
                                        // any other value, including a missing type read as 0,
                                        // passes false.
                                        fragment.startWithdrawal(response, name,
                                                bankCard, CMUApplication.getInstance().getUserInfo().isAgentFlag(), withdrawType == 2);
                                    } else {
                                        fragment.showCompleteInfoDialog(name, false, response);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String desc) {
                    }
                });
            } else if (TextUtils.equals(methods, "mineToSeveranceService")) {
                try {
                    // The cast fails when the current activity is not a MainActivity; this inner
                    // catch logs the error, so the outer handlers are not reached.
                    MainActivity activity = (MainActivity) getCurrentActivity();
                    activity.fetchAiDimission();
                } catch (Exception e) {
                    Logger2.logInfo("RN 离职办理：error" + e.toString());
                }
            } else if (TextUtils.equals("handleRNRecordWithParam", methods)) {
                uploadTalkingData(params);
            } else if (methods.contains("saveYQYImg")) {
                // In a CMUBaseActivity the storage permissions are requested first, and the image
                // at the URL given in params is saved only once they are granted; in any other
                // activity the download runs at once on the calling thread.
                if (getCurrentActivity() instanceof CMUBaseActivity) {
                    ((CMUBaseActivity) getCurrentActivity()).requestPermissionsEx(new PermissionActivity.PermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            saveImage(params);
                        }


                        @Override
                        public void onPermissionDenied(String[] deniedPermissions, boolean callFromAnnotation) {

                        }

                        private void showToast(String text) {
                            Toast.makeText(reactContext, text, Toast.LENGTH_SHORT).show();
                        }

                        // Downloads into an image folder under the app's external DCIM directory.
                        // A thrown error counts as a failed save. The toast is posted to the UI
                        // queue thread, so it shows whatever thread the download ran on.
                        private void saveToGallery(String url) {
                            String message;
                            try {
                                boolean success = ImageDownloader.downloadImageToDir(reactContext, url,
                                        StorageUtils.getExternalDir(reactContext, Environment.DIRECTORY_DCIM)
                                                .getAbsolutePath() + "/image");
                                message = success ? "保存成功" : "保存失败";
                            } catch (Exception e) {
                                e.printStackTrace();
                                message = "保存失败";
                            }
                            // The lambda needs an effectively final copy, because message is
                            // assigned on two paths.
                            String finalMessage = message;
                            reactContext.runOnUiQueueThread(() -> {
                                showToast(finalMessage);
                            });
                        }

                        public void saveImage(String url) {
                            saveToGallery(url);
                        }

                    }, PermissionGroups.storagePermissions);
                } else {
                    // Same target folder as saveToGallery, but here an exception skips the toast
                    // and ends in the outer catch.
                    boolean success = ImageDownloader.downloadImageToDir(
                            reactContext, params, StorageUtils.getExternalDir(reactContext, Environment.DIRECTORY_DCIM)
                                    .getAbsolutePath() + "/image");
                    Toast.makeText(reactContext, success ? "保存成功" : "保存失败", Toast.LENGTH_SHORT).show();
                }
            } else if (methods.contains("sharePhotoWithParams")) {
                // No callback is passed, so the share result only reaches the log.
                sharePhotoWithParams(params, null);
            } else if (TextUtils.equals("goWeChat", methods)) {  //微信公众号
                goWeChat();
            } else if (TextUtils.equals("copyToClipboard", methods)) {  //复制到剪切板
                copyToClipboard(params);
            } else if (TextUtils.equals("toH5PageWithUrl", methods)) {  //跳转到h5页面
                toH5PageWithUrl(params);
            } else {
                // Unknown method names go to SharedModule with the raw params; an empty or null
                // name is dropped.
                if (!TextUtils.isEmpty(methods)) {
                    sharedModule.invokeMethod(methods, params);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @ReactMethod
    public void saveData(String key, String value) {
        // Values live in the "rn" group of local storage, apart from groups such as BaseMapId that
        // other code here reads.
        LocalStoreUtils.instance.save("rn", key, value);
    }

    @ReactMethod
    public void getData(String key, Callback callback) {
        // Reads the same "rn" group that saveData writes; this callback gets the value alone, with
        // no error slot before it.
        callback.invoke(LocalStoreUtils.instance.getString("rn", key));
    }


    @ReactMethod
    public void getBaseurl(Callback callback) {
        // Returns the API base URL in the second slot, with "" as the error.
        callback.invoke("", ServerConfig.apiBaseUrl);

    }

    @ReactMethod
    public void getCdnDetailUrl(Callback callback) {
        // Returns the same API base URL as getBaseurl, not the wsBaseUrl that
        // getNativeGeneralParmes sends as cdnDetailUrl.
        callback.invoke("", ServerConfig.apiBaseUrl);

    }

    @ReactMethod
    public void getNativeGeneralParmes(Callback callback) {
        String env;
        String url = ServerConfig.apiBaseUrl;
        // The environment name comes from an exact match on the API base URL: two known addresses
        // map to stg1 and develop, and any other value, including one that differs only by a
        // trailing slash or a port, maps to product.
        switch (url) {
            case "http://staging.example":
                env = "stg1";
                break;
            case "http://test.example:9090":
                env = "develop";
                break;
            default:
                env = "product";
                break;
        }

        Map<String, Object> nativeGeneralParmes = new HashMap<>();
        nativeGeneralParmes.put("baseurl", ServerConfig.apiBaseUrl);

        // Without user info both fields are sent as empty strings, so JS still receives both keys.
        UserInfoBean infoBean = CommonUtils.getUserInfo();
        if (infoBean == null) {
            nativeGeneralParmes.put("userId", "");
            nativeGeneralParmes.put("userName", "");
        } else {
            nativeGeneralParmes.put("userId", infoBean.getUserId());
            nativeGeneralParmes.put("userName", infoBean.getUsername());
        }
        nativeGeneralParmes.put("cdnDetailUrl", ServerConfig.wsBaseUrl);

        nativeGeneralParmes.put("env", env);
        // The token sent depends only on ServerConfig's debug flag.
        if (ServerConfig.isDebug) {
            nativeGeneralParmes.put("nativeToken", "YOUR_DEBUG_NATIVE_TOKEN");
        } else {
            nativeGeneralParmes.put("nativeToken", "YOUR_RELEASE_NATIVE_TOKEN");
        }
        nativeGeneralParmes.put("appVersion", AppUtils.getVersionName(getReactApplicationContext()));
        // pageOrder is sent as text. The previous-page entries are merged after it, so any key
        // they share with earlier entries replaces the earlier value, while networkType and ip,
        // added afterwards, win over any such key.
        nativeGeneralParmes.put("pageOrder", String.valueOf(Tracker.INSTANCE.getPageOrder()));
        nativeGeneralParmes.putAll(Tracker.INSTANCE.getPrePage());
        nativeGeneralParmes.put("networkType", NetworkUtils.getNetworkType(getReactApplicationContext()));
        nativeGeneralParmes.put("ip", "0.0.0.0");

        // The whole map reaches JS as one JSON string in the second callback slot.
        String nativeGeneralParames = new Gson().toJson(nativeGeneralParmes);
        callback.invoke("", nativeGeneralParames);
        // nativeToken 不写入日志
        Map<String, Object> logParmes = new HashMap<>(nativeGeneralParmes);
        logParmes.remove("nativeToken");
        Logger2.logDebug("RN 初始化参数 getNativeGeneralParmes:" + new Gson().toJson(logParmes));
    }

    @Override
    public Map<String, Object> getConstants() {
        // React Native reads these constants when it sets up the module. Under rnParams they carry
        // the common tracking params, with the status bar and content heights added.
        final Map<String, Object> map = new HashMap<>();
        Map<String, Object> params = TalkingDataReporter.buildCommonParams();
        params.put("statusBarHeight", CMUBaseActivity.getStatusBarHeight(reactContext));
        params.put("contentHeight", contentHeight);
        map.put("rnParams", params);
        return map;
    }

    //使用Callback的方式, 前一个参数为表示错误信息, 后一个参数为返回内容
    @ReactMethod
    public void sendRequest(String method, String url, String params, Callback callback) {
        // A GET sends the params flattened into this string map, while a POST sends the parsed
        // JSONObject itself. So a value such as {"page":1} arrives as the text "1" in a GET query
        // but as the number 1 in a POST body.
        HashMap<String, String> map = new HashMap<>();
        try {
            // An empty method does nothing, and so does any method other than exactly "get" or
            // "post"; in those cases the callback is never invoked.
            if (!CommonUtils.isEmpty(method)) {
                url = parseUrl(url);
                JSONObject jsonObject = new JSONObject();
                if (!CommonUtils.isEmpty(params)) {
                    jsonObject = new JSONObject(params);
                    map = jsonToHashMap(jsonObject);
                }

                // The request is sent to the scheme and authority of the url, set on ApiClient
                // before each call.
                String baseUrl = getHostByUrl(url);
                if ("get".equals(method)) {
                    ApiClient.getInstance().withBaseUrl(baseUrl)
                            .get(url, map, new BaseApiCallback(getReactApplicationContext()) {
                                @Override
                                public void onSuccess(Call<String> call, Response<String> response, String responseBod) {
                                    Logger2.logDebug("RN sendRequest get responseBod:" + responseBod);
                                    // Success passes the body; a failure passes an error message first.
                                    callback.invoke("", responseBod);
                                }

                                @Override
                                public void onError(String code, String message, String body) {
                                    // An error passes the message, or the code when the message is
                                    // empty, followed by the body.
                                    callback.invoke(TextUtils.isEmpty(message) ? String.valueOf(code) : message, body);
                                }

                                @Override
                                public void onException(Throwable t, String message) {
                                    // An exception passes one value only: the message, or the
                                    // throwable's text when the message is empty, with no body.
                                    callback.invoke(TextUtils.isEmpty(message) ? String.valueOf(t) : message);
                                }
                            });
                } else if ("post".equals(method)) {
                    ApiClient.getInstance().withBaseUrl(baseUrl)
                            .jsonPost(url, jsonObject, new BaseApiCallback(getReactApplicationContext()) {
                                @Override
                                public void onSuccess(Call<String> call, Response<String> response, String responseBod) {
                                    Logger2.logDebug("RN sendRequest post responseBod:" + responseBod);
                                    callback.invoke("", responseBod);
                                }

                                @Override
                                public void onError(String code, String message, String body) {
                                    callback.invoke(TextUtils.isEmpty(message) ? String.valueOf(code) : message, body);
                                }

                                @Override
                                public void onException(Throwable t, String message) {
                                    callback.invoke(TextUtils.isEmpty(message) ? String.valueOf(t) : message);
                                }
                            });
                }
            }
        } catch (Exception e) {
            // Malformed params land here, and the callback is never invoked.
            e.printStackTrace();
        }
    }

    //直接设置回调
    @ReactMethod
    public void sendEventToNativeBack(String methods, String params, Callback callback) {
        // SharedModule handles the method and holds the callback from here on.
        sharedModule.invokeMethod(methods, params, callback);
    }

    @ReactMethod
    public void handlePopupWindow(String type, String parames) {
        Logger2.logWarn("handlePopupWindow state: " + type + ", params: " + parames);
        // Only "open" pushes a page; any other type, including null, asks SharedModule to go back
        // with the params.
        if (TextUtils.equals("open", type)) {
            JSONObject json = new JSONObject();
            try {
                // The popup is described as a jump to the RN dialog route. jumpParams names the
                // PopupWindow module and carries the caller's params, and it is stored as JSON
                // text rather than a nested object, the form the jump branches above parse.
                json.put("jumpPath", "zhccmujoingroup://rn/react_native_dialog");
                JSONObject jumpParamsJson = new JSONObject();
                jumpParamsJson.put("moduleParams", parames);
                jumpParamsJson.put("moduleName", "PopupWindow");
                json.put("jumpParams", jumpParamsJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String params = json.toString();

            sharedModule.pushNewPageWithParams(params, null);
        } else {
            sharedModule.pushGoBack(parames, null);
        }
    }

    @ReactMethod
    public void videoCommentShowSliderVerifyCode(Callback callback) {
        // The captcha is built on the calling thread but started on the UI queue thread, with the
        // current user id and scene value "14".
        GeetestCaptcha cap = new GeetestCaptcha(getCurrentActivity());
        reactContext.runOnUiQueueThread(() -> cap.startCaptcha(CMUApplication.getInstance()
                .getUserInfo().getUserId(), "14", new CaptchaCallback() {
            @Override
            public void onSuccess(String validate, String seccode, String token, String token2) {
                // Success puts "" in the error slot and passes the four results in order; failure
                // passes only "fail" in the error slot.
                callback.invoke("", validate, seccode, token, token2);
            }

            @Override
            public void onFail() {
                callback.invoke("fail");
            }
        }));
    }

    @ReactMethod
    public void getUserId(Callback callback) { //是否登录
        // A missing user gives "" as the id.
        UserInfoBean infoBean = CommonUtils.getUserInfo();
        if (infoBean == null) {
            callback.invoke("", "");
        } else {
            callback.invoke("", infoBean.getUserId());
        }
    }

    @ReactMethod
    public void getUserToken(Callback callback) {
        callback.invoke("", SessionManager.getToken());
    }

    private void getEKBUrl() {
        // The reply goes to EkbUrlCallback, which opens the renewal page once an address comes
        // back.
        ApiClient.getInstance().getService().get(ApiUrls.GET_EKB_URL, new EkbUrlCallback());
    }

    private void navigateToMyOrder(JSONObject params) {

        // params is the whole parsed event, not jumpParams; a null only logs and returns.
        if (params == null) {
            Logger2.logInfo("rn module method navigateToMyOrder() error. json is null");
            return;
        }
        // optJSONObject returns a value only when jumpParams was sent as a nested object. Sent as
        // JSON text it gives null, and the order page opens with action "0"; a pushIndex of "2"
        // gives action "1".
        JSONObject json = params.optJSONObject("jumpParams");
        boolean isPushindex2 = false;
        if (json != null) {
            isPushindex2 = TextUtils.equals("2",
                    json.optString("pushIndex"));
        }
        Router2.getInstance()
                .build("/order/my")
                .withString("allCount", "0")
                .withAction(isPushindex2 ? "1" : "0")
                .navigate(getReactApplicationContext());
    }

    private void navigateToHomeSearch() {
        // The home search uses the preset resource config; the product search further down builds
        // the product list config with an empty argument.
        Router2.getInstance().build("/home/search").withSerializable("resources_config", SearchConfig.CONFIG_PRESELF)
                .navigate(getReactApplicationContext());
    }

    private void navigateToPosters() {
        // Posters and greeting cards both open the message center route with source 1; only the
        // type string differs.
        Router2.getInstance().build("/msg/center").withString("type", "posters").withInt("source", 1).navigate(getReactApplicationContext());
    }

    private void navigateToGreetCard() {
        Router2.getInstance().build("/msg/center").withString("type", "greetcards").withInt("source", 1).navigate(getReactApplicationContext());
    }

    private void navigateToHisIncome(JSONObject json) {
        // optString also returns a nested object's JSON text, so jumpParams parses whether it was
        // sent as text or as an object; empty jumpParams only logs.
        String jumpParams = json.optString("jumpParams");
        if (TextUtils.isEmpty(jumpParams)) {
            Logger2.logInfo("RN navigate to history income error. params is empty");
            return;
        }


        try {
            JSONObject params = new JSONObject(jumpParams);
            String totalSum = params.optString("totalsum");

            // Unlike most routes here, this one navigates from the current activity rather than
            // from the application context.
            Router2.getInstance()
                    .build("/money/history_income")
                    .withString("totalsum", totalSum)
                    .navigate(getCurrentActivity());
        } catch (JSONException e) {
            Logger2.logInfo("RN navigate to history income error. params parse json error. params: " + jumpParams);
        }

    }

    private void navigateToProductSearch() {
        Router2.getInstance().build("/product/search_sort").withSerializable("resources_config", SearchConfig.getProductListConfig(""))
                .navigate(getReactApplicationContext());
    }

    private void goWeChat() {
        // The app id is registered before the install check; without WeChat installed, a toast is
        // shown and nothing opens.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(reactContext, ShareConfig.wechatAppId);
        wxapi.registerApp(ShareConfig.wechatAppId);
        if (!wxapi.isWXAppInstalled()) {
            Toast.makeText(reactContext, R.string.share_noInstallWX, Toast.LENGTH_SHORT).show();
            return;
        }
        wxapi.openWXApp();
    }

    private void copyToClipboard(String text) {
        // The text becomes the clipboard's primary clip under the label "Label", replacing what
        // was there.
        ClipboardManager clipboard = (ClipboardManager) reactContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("Label", text));
    }

    /** An RN page's tracking record; bpType "1" is a page record, as the H5 pages send it. */
    private void uploadTalkingData(String record) {
        // Gson reads the JSON object into a map of plain values, and numbers become Double, so a
        // numeric bpType 1 reads as "1.0" and is not treated as "1". The second argument is true
        // for every record that is not a page record, including one with no bpType.
        Map<String, Object> map = mGson.fromJson(record, new MapTypeToken().getType());
        TalkingDataReporter.track(map, !"1".equals(getOrDefault(map, "bpType", "")));
    }

    private void navigateToCopyWrite() {
        // navigateToCopyWriteTab casts the current activity to MainActivity; its only caller is
        // the copywriter tab branch, after login is confirmed.
        navigateToCopyWriteTab(getCurrentActivity());
    }

    /** The health-insurance renewal page; without its address, the address is fetched first. */
    final void navigate2Jkx(final String ekbUrl) {
        // The recursion ends, because EkbUrlCallback calls back only with a non-empty address, so
        // the second pass reaches the open call.
        if (TextUtils.isEmpty(ekbUrl)) {
            getEKBUrl();
            return;
        }
        app.renewal.policy.AllRenewFragment.openHealthRenewal(getReactApplicationContext(), ekbUrl);
    }

    private String parseUrl(String url) {
        return url;
    }

    /** The scheme and host (with port) of an address, the base the request is sent to. */
    private String getHostByUrl(String url) {
        // For example, a url with scheme https, host h and port 8443 gives https, then ://, then
        // h:8443, dropping path, query and fragment; a url without scheme or authority gives null
        // for those parts.
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getAuthority();
    }

    /**
     * Handles the reply to getEKBUrl. Only result code "000000" with a non-empty data.jumpUrl goes
     * on to navigate2Jkx. Any other code, a missing data object or an empty address ends the flow,
     * the last with a log line.
     */
    class EkbUrlCallback extends BaseApiCallback {
        @Override
        public void onException(Throwable t, String message) {

        }

        @Override
        public void onSuccess(Call<String> call, Response<String> response, String responseBod) {
            try {
                // A body that is not JSON throws before anything is logged and is only printed.
                JSONObject json = new JSONObject(responseBod);
                Logger2.logDebug("获取EKB健康险链接 getEKBUrl onResponse:" + responseBod);
                String resultCode = json.optString("result");
                if ("000000".equals(resultCode)) {
                    JSONObject data = json.optJSONObject("data");
                    String ekbUrl = data != null ? data.optString("jumpUrl") : "";
                    if (TextUtils.isEmpty(ekbUrl)) {
                        Logger2.logInfo("RnAppModule#getEKBUrl ekbUrl is empty");
                        return;
                    }
                    navigate2Jkx(ekbUrl);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static void navigateToCopyWriteTab(Activity activity) {
        // The activity must be a MainActivity or the cast throws; tab 2 is where the copywriter
        // tab path leads.
        MainActivity mainActivity = (MainActivity) activity;
        mainActivity.switchTab(2);
    }

    /**
     * Each value is flattened with optString, so numbers, booleans and nested objects or arrays
     * become their text form. For example, {"a":1,"b":{"c":2}} gives a as "1" and b as the text
     * {"c":2}.
     */
    private static HashMap<String, String> jsonToHashMap(JSONObject object) {
        HashMap<String, String> data = new HashMap<>();
        Iterator<?> it = object.keys();
        // 遍历jsonObject数据，添加到Map对象
        while (it.hasNext()) {
            // 获得key
            String key = String.valueOf(it.next());
            String value = object.optString(key);
            data.put(key, value);
        }
        return data;
    }

    private String getOrDefault(Map<String, Object> map, String key, String defaualt) {
        // A missing key and a key mapped to null both give the default; any other value is turned
        // into text with toString.
        Object obj = map.get(key);
        if (obj == null) {
            return defaualt;
        }
        return obj.toString();
    }

    /**
     * The subclass keeps Map<String, Object> as its generic supertype, which TypeToken reads so
     * Gson knows the target type at run time.
     */
    private class MapTypeToken extends TypeToken<Map<String, Object>> {
    }

    /** The page the RN params' url names, in the details page as a plain web page. */
    public void toH5PageWithUrl(String params) throws JSONException {
        // Not a React method: sendEventToNative calls it for toH5PageWithUrl, and a JSONException
        // from it ends in that method's catch. A missing url key passes an empty string.
        DetailsNavigator.openUrl(getReactApplicationContext(), new JSONObject(params).optString("url"));
    }

    /** Signing as a promotion officer: the offer of RouteManager's unsupported-signing dialog, whose button does the same. */
    private void showCheckWhitelistDialog() {
        // The activity is captured before posting to the UI queue thread, so the dialog and both
        // buttons use the activity that was current at call time.
        Activity activity = getCurrentActivity();
        reactContext.runOnUiQueueThread(() -> {
            // ContentDialog adds no content view of its own; the text, the positive label and both
            // listeners are set before show.
            MessageDialog dialog = new ContentDialog(activity, 1);
            dialog.setContentText("抱歉！根据平台智能模型判断，您暂不符合签约经纪人条件，请签约宣传官进行推广展业");
            dialog.setPositiveText("去签约");
            dialog.setPositiveListener(view -> confirmWhitelistDialog(activity, dialog, view));
            dialog.setNegativeListener(view -> dismissWhitelistDialog(dialog, view));
            dialog.show();
        });
    }

    private class ContentDialog extends MessageDialog {

        public ContentDialog(Context context, int style) {
            super(context, style);
        }

        @Override
        public View createContentView() {
            return null;
        }
    }

    private static void confirmWhitelistDialog(Activity context, MessageDialog dialog, View view) {
        // Records entrance type "2" and starts face recognition before storing switch "0" and
        // closing, so the dialog is not offered again while the switch stays "0".
        RouteManager.postEntranceType(context, "2");
        RouteManager.checkFaceRecognition(context, true);
        LocalStoreUtils.instance.save("BaseMapId", "switch", "0");
        dialog.dismiss();
    }

    private static void dismissWhitelistDialog(MessageDialog dialog, View view) {
        // Declining also stores "0", so either button stops the dialog from appearing on later
        // signing calls.
        LocalStoreUtils.instance.save("BaseMapId", "switch", "0");
        dialog.dismiss();
    }

    private void sharePhotoWithParams(String params, Callback calback) {
        Map<String, Object> shareMap = null;
        // Every value is copied as text into the share map; if params is not JSON the map stays
        // null, and shareImage still runs with null.
        try {
            JSONObject jsonObject = new JSONObject(params);
            shareMap = new ArrayMap<>();
            Iterator<?> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                shareMap.put(key, jsonObject.optString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The success flag only reaches the log; no result goes back to JS.
        ShareUtils.shareImage(getCurrentActivity(), shareMap, isSuccess -> {
            Logger2.logInfo("RnAppModule-sharePhotoWithParams-618:" + isSuccess);
        });

    }
}
