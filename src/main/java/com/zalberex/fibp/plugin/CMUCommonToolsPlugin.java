/*
 * Connects the app's hybrid web pages to native Android code. Cordova passes each call to execute
 * with an action name and a JSON argument array. execute moves the work onto the UI thread, where
 * a chain of exact string checks picks one handler. Most handlers read the first argument as a
 * JSON object, then open a route through Router2, call into the hosting activity when it is a
 * DetailsActivity, NewuserGiftDetailsActivity, OwnQuestionActivity or CMUBaseDroidGap, send
 * analytics, or read device data such as contacts, location, calendar or clipboard. Results go
 * back through the CallbackContext, often later, after a network reply, a permission answer or
 * another activity's result; several handlers park that context on the activity or a static field
 * for that. The activity field is reset on every execute call and read by helpers that take no
 * activity parameter, and the QR flow also keeps qrCallbackContext between selectQRCode and
 * onActivityResult.
 */
package com.zalberex.fibp.plugin;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.bean.HomeFragmentBean;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.customercenter.activity.ContactsMarkMembersActivity;
import com.zalberex.fibp.customercenter.activity.InsuranceRecordActivity;
import com.zalberex.fibp.dimission.face.facedetector.activity.FaceDetectActivity;
import com.zalberex.fibp.information.activity.DetailsActivity;
import com.zalberex.fibp.information.activity.NewuserGiftDetailsActivity;
import com.zalberex.fibp.information.bean.TblcSignBean;
import com.zalberex.fibp.main.bean.PrivilegeCardBean;
import com.zalberex.fibp.own.activity.OwnQuestionActivity;
import com.zalberex.fibp.own.activity.servicefee.activity.OrderDetailsActivity;
import com.zalberex.fibp.tools.LocalStoreUtils;
import com.zalberex.fibp.track.Tracker;
import com.zalberex.fibp.widget.CMUImageView;
import com.google.gson.Gson;
import com.pa.share.util.PaShareUtil;
import com.pa.share.util.ShareData;
import com.pingan.spartasdk.StaticSpartaHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhc.cmu.common.KeyStore;

import app.calendar.CalendarHelper;
import app.calendar.CalendarSyncManager;
import app.calendar.NavigationRouter;
import app.api.ApiUrls;
import app.agent.main.calendar.model.CalendarActivity;
import app.config.ServerConfig;
import app.privilege.PrivilegeCardItem;
import app.message.center.ImageLoadTask;
import app.message.center.MessageCenterDataUtil;
import app.account.cancel.BitmapLoadTask;
import app.account.cancel.ImageRequest;
import app.ui.MessageDialog;
import app.router.navigation.RouteBuilder;
import app.router.navigation.Router2;
import app.log.Logger2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.privilege2.PrivilegeCardHolder;
import f.g.a.reactnative.ReactEventEmitter;
import app.rn.shared.SharedModule;
import app.router.RouteManager;
import app.router.SearchRouter;
import app.stats.TalkingDataReporter;
import app.cachedb.KeyValueStore;
import app.util.AppUtils;
import app.cache.CryptoUtil;
import app.http.CmuHttpClient;
import app.http.JsonParams;
import app.http.RequestParams;
import app.search.StringUtils2;
import app.share.config.ShareConfig;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * h5调用原生插件
 */
public class CMUCommonToolsPlugin extends CordovaPlugin {
    /**
     * Reassigned from cordova.getActivity() at the start of every execute call. getContactInfo,
     * requestContactPermission, sendLoginOutRequest, checkNotificationRight, insertCalendarEvent
     * and the QR result handler read this field instead of a parameter, so they rely on execute
     * having run first. The host must be a CMUBaseActivity, or the cast in execute throws.
     */
    private CMUBaseActivity activity;
    String name;
    String id;
    private SharedModule sharedModule;
    /** The page waiting for the QR code of a picture it asked for. */
    private CallbackContext qrCallbackContext;
    /**
     * Action names the pages send as Cordova's action string. Each one is matched exactly and
     * case-sensitively in run, so renaming a constant breaks every page that still sends the old
     * text.
     */
    private final String GET_ENVIRONMENT = "getEnvironmentAndEntrance";
    private final String GOTO_NATIVE = "gotoNative";
    private final String SET_HEADER = "setHeader";
    private final String GOTO_PRODUCT = "gotoProduct";
    private final String GOTO_DETAILS = "gotoDetails";
    private final String SET_PRODUCTID = "setProductId";
    private final String SET_SHADOW_VIEW = "setShadowView";
    private final String GOTO_PRODUCTSHELF = "gotoProductShelf";
    private final String SET_TITLE = "setTitle";
    private final String SHOW_INTEGRAL_DIALOG = "showIntegralDialog";
    private final String SET_GRACE_TITLE = "setGraceTitle";
    private final String SHARE_DATA = "shareData";
    private final String PRESS_SHARE = "press2share";
    private final String WX_LOGIN_AUTH = "WXLoginAuth";
    private final String GET_USER_INFO = "getUserInfo";
    private final String GET_CONTACT_INFO = "getContactInfo";
    private final String RESET_HEADER = "resetHeader";
    private final String SHOW_CARD_BTN = "showCardBtn";
    private final String SET_HEADER_RED = "setHeaderRed";
    private final String SMS_BURIED_POINT = "SMS_Buriedpoint";
    private final String HOT_SHARE_DATA = "hotShareData";
    private final String SEND_COL = "sendColInfo";
    private final String SENDDATA_TONATIVE = "sendDataToNative";
    private final String CLEAR_WEB_HISTORY = "clearWebHistory";
    private final String GO_NATIVE = "goNative";
    private final String GOTO_TOOLS = "gotoTools";
    private final String GET_ANDROID_VIRTUAL = "getAndroidVirtual";
    private final String CALL_NATIVE_SHARE = "callNativeShare";
    private final String APP_ROUTER = "AppRouter";//新跳转方法
    private final String TRANSFERDATA = "transferData";
    private final String CALLSIGNATURE = "callSignature";//签名
    private final String CALLFACERECOGNITION="callFaceRecognition";//人脸识别
    private final String RED_ENVELOPE = "redEnvelope";//判读是否可以打开红包雨
    private final String REFRESH_CUSTOMER_CENTER = "refreshCustomerCenter";//刷新客户中心界面
    private final String UPDATE_WEB_RECORD = "updateWebRecord";
    private final String SHARE_MINI_PROGRAM = "shareMiniProgram";
    private final String OPEN_OTHER_APP = "jumpAnotherApp";
    private final String COPY_TO_CLIPBOARD = "copyToClipboard";
    private final String SYNC_PHONE_CALENDAR = "syncMobileCalendar";
    private final String GET_PHONE_CALENDAR = "getMobileCalendar";
    private final String DOWNLOAD_IMG = "downloadImg";
    private final String SEND_MESSAGE_TO_RN = "sendMessageToRN";
    private final String SEND_ABANDON_TO_RN = "sendAbandonToRN";
    private final String GET_USER_LOCATION = "getUserLocation";
    private final String SAVE_DATA = "saveData";//web保存数据
    private final String READ_DATA = "readData";
    private final String SELECT_QRCODE = "selectQRCode";
    private final String CHECK_NOTIFICATION_RIGHT = "checkNotificationRight";
    private final String GO_TO_SETTING_NOTIFICATION = "goToSettingNotification";
    private final String GET_SPARTA_PARAMS = "getSpartaParams";//获取sparta参数

    /**
     * Returns true for every non-empty action, known or not, because the real work is only queued
     * here. Its outcome reaches the page solely through callbackContext, so an action that matches
     * no check below gets no reply at all.
     */
    @Override
    public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {
        // The cast runs on each call, so the field always points at the activity that currently
        // hosts the calling page.
        this.activity = (CMUBaseActivity) cordova.getActivity();
        // A null or empty action is handed to the base class and nothing is posted to the UI
        // thread.
        if (action == null || "".equals(action)) {
            return super.execute(action, args, callbackContext);
        }
        // The handlers touch views, start activities and show dialogs, which must happen on the
        // main thread. Because the work is posted, execute returns before any handler has run.
        activity.runOnUiThread(new Runnable() {

            // 按结果数组回调：两个元素时按失败处理，一个元素时按成功处理
            public void sendResult(CallbackContext context, Object[] results) {
                if (results != null && results.length > 0) {
                    if (results.length > 1) {
                        if (results[1] == null) {
                            context.error("");
                        } else {
                            context.error(results[1].toString());
                        }
                    } else if (results[0] == null) {
                        context.success("");
                    } else {
                        context.success(results[0].toString());
                    }
                }
            }

            @Override
            public void run() {
                // Only JSONException is caught here. Most handlers parse args.optString(0) as a
                // new JSONObject; a missing first argument gives "" and the constructor throws.
                // Such calls end with a logged stack trace and no reply, unless the branch catches
                // the exception itself. Runtime exceptions such as a ClassCastException from a
                // DetailsActivity cast are not caught by this block.
                try {
                    // Each match returns at once, so at most one handler runs per call, and the
                    // order of these checks does not change which one runs.
                    if (GET_ENVIRONMENT.equals(action)) {
                        getEnvironments(activity, callbackContext, args);
                        return;
                    }
                    if (OPEN_OTHER_APP.equals(action)) {
                        openOtherApplication(activity, callbackContext, args);
                        return;
                    }
                    if (GOTO_NATIVE.equals(action)) {
                        gotoNative(activity, callbackContext, args);
                        return;
                    }
                    if (SET_HEADER.equals(action)) {
                        setHeader(activity, callbackContext, args);
                        return;
                    }
                    if (SET_TITLE.equals(action)) {
                        setTitle(activity, callbackContext, args);
                        return;
                    }
                    if (GOTO_PRODUCT.equals(action)) {
                        gotoProduct(activity, callbackContext, args);
                        return;
                    }
                    if (GOTO_DETAILS.equals(action)) {
                        gotoDetails(activity, callbackContext, args);
                        return;
                    }
                    if (SET_PRODUCTID.equals(action)) {
                        setProductId(activity, callbackContext, args);
                        return;
                    }
                    if (SET_SHADOW_VIEW.equals(action)) {
                        setShadowView(activity, callbackContext, args);
                        return;
                    }
                    if (GOTO_PRODUCTSHELF.equals(action)) {
                        gotoProductShelf(activity, callbackContext, args);
                        return;
                    }
                    //同步日历事件
                    if (SYNC_PHONE_CALENDAR.equals(action)) {
                        syncPhoneCalendar(activity, callbackContext, args);
                        return;
                    }
                    //获取原生日历事件
                    if (GET_PHONE_CALENDAR.equals(action)) {
                        getPhoneCalendar(activity, callbackContext, args);
                        return;
                    }
                    if (SHOW_INTEGRAL_DIALOG.equals(action)) {
                        showGetIntegralDialog(activity, callbackContext, args);
                        return;
                    }
                    if (SET_GRACE_TITLE.equals(action)) {
                        setGraceTitle(activity, callbackContext, args);
                        return;
                    }
                    //分享
                    if (SHARE_DATA.equals(action)) {
                        setShareData(activity, callbackContext, args);
                        return;
                    }
                    if (HOT_SHARE_DATA.equals(action)) {
                        hotShareData(activity, callbackContext, args);
                        return;
                    }
                    //复制文案
                    if (PRESS_SHARE.equals(action)) {
                        setPress2Share(activity, callbackContext, args);
                        return;
                    }
                    if (WX_LOGIN_AUTH.equals(action)) {
                        getWeChatLoginInfo(activity, callbackContext, args);
                        return;
                    }
                    if (GET_USER_INFO.equals(action)) {
                        requestInfo(GET_USER_INFO, callbackContext);
                        return;
                    }
                    if (GET_CONTACT_INFO.equals(action)) {
                        // Unlike most actions, a JSONException from building the contact list is
                        // answered with an error message instead of falling to the outer catch.
                        try {
                            getContactInfo(callbackContext);
                        } catch (JSONException e) {
                            callbackContext.error("获取联系人信息出错");
                            e.printStackTrace();
                        }
                        return;
                    }
                    //打开人脸识别
                    if (CALLFACERECOGNITION.equals(action)) {
                        goMimeFen(activity, args, callbackContext);
                        return;
                    }
                    if (CALLSIGNATURE.equals(action)) {
                        goTBLCSignature(activity, args, callbackContext);
                        return;
                    }
                    if (RESET_HEADER.equals(action)) {
                        resetHeader(activity);
                        return;
                    }
                    if (SHOW_CARD_BTN.equals(action)) {
                        showCardBtn(activity);
                        return;
                    }
                    if (SET_HEADER_RED.equals(action)) {
                        setHeadRed(activity);
                        return;
                    }
                    //redEnvelope 红包雨
                    if (RED_ENVELOPE.equals(action)) {
                        redEnvelope(activity, callbackContext, args);
                        return;
                    }
                    if (REFRESH_CUSTOMER_CENTER.equals(action)) {
                        refreshCustomerCenter(activity, callbackContext, args);
                        return;
                    }
                    if (SMS_BURIED_POINT.equals(action)) {
                        smsBuriedPoint(activity, callbackContext, args);
                        return;
                    }
                    //h5跳原生新方法
                    if (APP_ROUTER.equals(action)) {
                        navigation(activity, args, callbackContext);
                        return;
                    }
                    if (SENDDATA_TONATIVE.equals(action)) {
                        sendDataToNative(activity, callbackContext, args);
                        return;
                    }
                    //TD 统计
                    if (SEND_COL.equals(action)) {
                        sendCOl(activity, callbackContext, args);
                        return;
                    }
                    if (CLEAR_WEB_HISTORY.equals(action)) {
                        clearWebHistory(activity);
                        return;
                    }
                    if (GO_NATIVE.equals(action)) {
                        goNative(activity, callbackContext, args);
                        return;
                    }
                    if (GOTO_TOOLS.equals(action)) {
                        gotoTools(activity, callbackContext, args);
                        return;
                    }
                    if (GET_ANDROID_VIRTUAL.equals(action)) {
                        // Like the contacts branch, a malformed or missing jsName argument is
                        // answered with an error here rather than only logged.
                        try {
                            getAndroidVirtual(activity, callbackContext, args);
                        } catch (JSONException e) {
                            callbackContext.error("负责返回键信息出错");
                            e.printStackTrace();
                        }
                        return;
                    }
                    if (CALL_NATIVE_SHARE.equals(action)) {
                        goProductShare(activity, callbackContext, args);
                        return;
                    }
                    if (UPDATE_WEB_RECORD.equals(action)) {
                        webRecord(activity, callbackContext, args);
                        return;
                    }
                    if (SHARE_MINI_PROGRAM.equals(action)) {
                        shareMiniProgram(activity, callbackContext, args);
                        return;
                    }
                    if (COPY_TO_CLIPBOARD.equals(action)) {
                        copyToClipBoard(activity, callbackContext, args);
                        return;
                    }
                    if (CHECK_NOTIFICATION_RIGHT.equals(action)) {
                        checkNotificationRight(callbackContext);
                        return;
                    }
                    if (TRANSFERDATA.equals(action)) {
                        tdParamsToH5(activity, callbackContext, args);
                        return;
                    }
                    if (DOWNLOAD_IMG.equals(action)) {
                        downloadPhoto(activity, callbackContext, args);
                        return;
                    }
                    // The two React Native bridges forward data only; neither answers the page's
                    // callback.
                    if (SEND_MESSAGE_TO_RN.equals(action)) {
                        sendMsg2Rn(args);
                        return;
                    }
                    if (SEND_ABANDON_TO_RN.equals(action)) {
                        sendAbandonRn(args);
                        return;
                    }
                    if (GET_USER_LOCATION.equals(action)) {
                        getUserLocation(activity, callbackContext);
                        return;
                    }
                    if(SAVE_DATA.equals(action)){
                        saveData(activity,callbackContext,args);
                        return;
                    }
                    if(READ_DATA.equals(action)){
                        readData(activity,callbackContext,args);
                        return;
                    }
                    if(SELECT_QRCODE.equals(action)){
                        selectQRCode(callbackContext);
                        return;
                    }
                    if(GO_TO_SETTING_NOTIFICATION.equals(action)) {
                        return;
                    }
                    // This is the last check, so no return is needed after it.
                    if(GET_SPARTA_PARAMS.equals(action)) {
                        getSpartaParams(activity, callbackContext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        return true;
    }

    final void requestInfo(String type, CallbackContext callbackContext) {
    }

    private void getDecryptData(final CallbackContext callbackContext, JSONObject data) throws Exception {
        // A null object returns without answering the page, which then waits forever for this
        // call.
        if (data == null) {
            return;
        }
        // Builds an object with the same keys as data, each value decrypted with KeyStore's data
        // key. For example {"phone":"<cipher>","memo":""} answers {"phone":"<plain>","memo":""},
        // because an empty value skips decryption and stays "". A decryption failure is thrown out
        // of this method; the caller in gotoNative answers it with a bare ERROR result.
        Iterator<String> it = data.keys();
        JSONObject result = new JSONObject();
        while (it.hasNext()) {
            String key = it.next();
            // Appending "" turns any JSON value, number or nested object included, into its text
            // before it is checked and decrypted.
            String value = data.opt(key) + "";
            String jsoValue = "";
            if (!StringUtils2.isEmpty(value)) {
                String secretKey = KeyStore.getInstance().getDataKey();
                jsoValue = CryptoUtil.decrypt(
                        CryptoUtil.toKey(secretKey), value);
            }
            result.put(key, jsoValue);
        }
        callbackContext.success(result);
    }

    /** The device information of the risk check (Sparta), as the page sends it on with its requests. */
    public void getSpartaParams(final CMUBaseActivity activity, CallbackContext context) {
        context.success(StaticSpartaHandler.getInstance().getResponsed());
    }

    private void goProductShare(CMUBaseActivity activity, CallbackContext callbackContext, JSONArray args) throws JSONException {
        // Reads the share fields from the first argument and opens the product share route. Note
        // the renaming: shareId travels as productId, and aiShareId travels as shareId.
        JSONObject json = new JSONObject(args.optString(0));
        String shareId = json.optString("shareId");
        String tdData = json.optString("tdData");
        String isAuth = json.optString("isAuth");
        String aiShareId = json.optString("aiShareId");
        String params = json.optString("params");
        boolean isFromActivity = json.optBoolean("isFromActivity");
        ((DetailsActivity) activity).setCallbackContext(callbackContext);
        Router2.getInstance().build("/product/share")
                .withString("productId", shareId)
                .withString("isAuth", isAuth)
                .withString("tdData", tdData)
                .withBoolean("isFromActivity", isFromActivity)
                .withString("shareId", aiShareId)
                .withString("params", params)
                .navigate(activity);
    }

    private void newTaskCompleted(CMUBaseActivity activity) {
    }

    /**
     * 打开人脸识别
     */
    private void goMimeFen(CMUBaseActivity activity, JSONArray args, CallbackContext callbackContext) {
        try {
            // Parses the first argument into MimeFenBean with Gson and opens face detection with
            // key_param "3", the draft id and the insure token. Any failure, including a missing
            // first argument (json is null), is only logged and the page gets no reply.
            JSONObject json = args.optJSONObject(0);
            Gson gson = new Gson();
            TblcSignBean.MimeFenBean mimeFenBean = gson.fromJson(json.toString(), TblcSignBean.MimeFenBean.class);
            Router2.getInstance()
                    .build("/face/detect")
                    .withString("key_param", "3")
                    .withString("draftId", mimeFenBean.getDraftId())
                    .withString("insure_token", mimeFenBean.getInsureToken())
                    .navigate(activity, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                        }
                    });
            // The callback is handed over through a static field instead of the route, so a second
            // call replaces the first call's context.
            FaceDetectActivity.callbackContext = callbackContext;
        } catch (Exception e) {
            Logger2.logInfo("goMimeFen arg JSONObject or fromJson error:" + e.getMessage());
        }
    }


    //红包雨：查询是否可以参加活动，可以则跳转红包雨页面
    private void redEnvelope(final CMUBaseActivity activity, CallbackContext callbackContext, JSONArray args) {
        // Asks the server whether the red-packet rain is open. Only a reply with result "000000"
        // and data.status "1" opens the rain page, marked jumpFrom "h5". The page's callback is
        // never answered, and an empty body, an error, an exception or a missing data object all
        // end silently.
        ApiClient.getInstance().getJsonClient().jsonPost(ApiUrls.RedPacketApi.obtainRedpacketType, new BaseApiCallback(activity) {

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
                Logger2.logDebug("checkRedBagIsDoing -是否可以参加红包雨活动-->" + body);
                if (TextUtils.isEmpty(body)) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(body);
                    String code = json.optString("result");
                    if ("000000".equals(code)) {
                        JSONObject data = json.optJSONObject("data");
                        // A reply without a data object throws a NullPointerException here, which
                        // the catch below only logs.
                        String status = data.optString("status");
                        if ("1".equals(status)) {
                            Router2.getInstance().build("/home/redRain").withString("jumpFrom", "h5").navigate(activity);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String responseCode, String msg, String url) {
            }

            @Override
            public void onException(Throwable exception, String url) {
            }
        });
    }

    private void refreshCustomerCenter(CMUBaseActivity activity, CallbackContext callbackContext, JSONArray args) {
        // Only a DetailsActivity gets RESULT_OK, which the activity that started it sees once it
        // finishes. Other hosts ignore the call, and the page gets no reply either way.
        if (activity instanceof DetailsActivity) {
            activity.setResult(Activity.RESULT_OK);
        }
    }

    private void saveSignatureData(CMUBaseActivity activity, CallbackContext callbackContext) {
    }

    /** The gift page's colour header, in the app's red with a white title. */
    private void setHeadRed(CMUBaseActivity activity) {
        if (activity instanceof NewuserGiftDetailsActivity) {
            NewuserGiftDetailsActivity giftActivity = (NewuserGiftDetailsActivity) activity;
            // The colour header is shown first, then its background, title colour and status bar
            // are set from the same colour resource so header and bar match.
            giftActivity.showColorModeHeader();
            giftActivity.header.setBackgroundResource(R.color.color_e62e34);
            giftActivity.titleTv.setTextColor(Color.WHITE);
            giftActivity.switchStatusBarToColorMode(R.color.color_e62e34);
        }
    }

    /**
     * 短信埋点统计
     */
    private void smsBuriedPoint(CMUBaseActivity activity, CallbackContext callbackContext, JSONArray args) {
        // Reports the same SMS-link click twice with fixed values for the new-user gift flash
        // sale: once as an event with a source map, once as a local source track. args and the
        // callback are not used.
        Map<String, Object> hotFlashMap = new HashMap<String, Object>();
        hotFlashMap.put("oppoSourceName", "限时抢");
        hotFlashMap.put("oppoSourceId", "DETAILS_NEWUSER_GIFT");
        hotFlashMap.put("oppoSourceType", "flashsale");
        //talkingData埋点：点击短信链接
        TalkingDataReporter.collectWithMap(activity.getString(R.string.event_id_open_detail), "106", "点击短信链接", "", hotFlashMap);
        TalkingDataReporter.trackLocalSource("P1047", "点击短信链接", "C1047_01", "点击短信链接", "CLICK",
                "打开详情页", "", "DETAILS_NEWUSER_GIFT", "限时抢", "flashsale");
    }

    private void setHomeActivity(CMUBaseActivity activity) {
    }

    /** The flash-sale page, as the native page of that name opens it. */
    private void gotoFlashSale(CMUBaseActivity activity) {
        // Uses the same detail type, info id, title and type name as goNative's
        // DetailControllerTypeFlashGrabing case and gotoDetails' flashGrabing case.
        DetailsBean bean = new DetailsBean();
        bean.setDetailsType("106");
        bean.setInfoId("DETAILS_FLASHGRABING");
        bean.setTitleName("限时抢");
        bean.setTypeName("限时抢");
        Router2.getInstance().build("/web/details").withSerializable("detailsBean", bean).navigate(activity);
    }

    /** The agent's privilege cards, the page the sign-in screen opens too. */
    private void gotoVipCard(CMUBaseActivity activity) {
        // Uses the same bean fields as goNative's DetailControllerTypePrivilegeCard case, so both
        // open the same cards page.
        DetailsBean bean = new DetailsBean();
        bean.setId("DETAILS_VIPCARD");
        bean.setInfoId("DETAILS_VIPCARD");
        bean.setTitleName("我的特权卡");
        bean.setDetailsType("94");
        Router2.getInstance().build("/web/details").withSerializable("detailsBean", bean).navigate(activity);
    }

    /** The gift page's header with its "我的特权卡" button, which opens the privilege cards. */
    private void showCardBtn(CMUBaseActivity activity) {
        // Any other host ignores the call silently.
        if (activity instanceof NewuserGiftDetailsActivity) {
            ((NewuserGiftDetailsActivity) activity).showVipCardHeader();
        }
    }


    /** The header the gift page opened with: the transparent one over the page. */
    private void resetHeader(CMUBaseActivity activity) {
        if (activity instanceof NewuserGiftDetailsActivity) {
            ((NewuserGiftDetailsActivity) activity).showFullscreenHeader(true);
        }
    }

    /**
     * 获取头像和昵称
     */
    private void getWeChatLoginInfo(CMUBaseActivity activity, CallbackContext callbackContext, JSONArray args) throws JSONException {
        // Only a DetailsActivity can answer; on any other host the callback is never used and the
        // page gets no reply.
        if (activity instanceof DetailsActivity) {
            ((DetailsActivity) activity).getWeChatLoginInfo(callbackContext);
        }
    }

    private void goTBLCSignature(CMUBaseActivity activity, JSONArray args, CallbackContext callbackContext) {
        // The signature flow runs inside the DetailsActivity, which receives both the callback and
        // the raw arguments. Other hosts ignore the call.
        if (activity instanceof DetailsActivity) {
            ((DetailsActivity) activity).goTBLCSignature(callbackContext, args);
        }
    }

    /**
     * 获取通讯录中的联系人和电话
     */
    private void getContactInfo(CallbackContext callbackContext) throws JSONException {
        // Reads the phone table of the contacts provider, one JSON entry {customerName, phone} per
        // phone row. A contact with two numbers therefore appears twice, and a number with no
        // display name gets a null name. The list is sent as one JSON string.
        JSONArray array = new JSONArray();
        ContentResolver cr = activity.getContentResolver();
        Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},
                null, null, null);
        String name = null;
        String mobile = null;
        // Both columns are in the projection, so getColumnIndex cannot return -1 for either of
        // them.
        while (cursor.moveToNext()) {
            JSONObject json = new JSONObject();
            name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            json.put("customerName", name);
            mobile = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            json.put("phone", mobile);
            array.put(json);
        }

        cursor.close();
        if (array.length() == 0) {
            callbackContext.success("");
        }
        callbackContext.success(array.toString());
    }

    /**
     * 设置H5的标题
     */
    private void setTitle(CMUBaseActivity activity, CallbackContext callbackContext, JSONArray args) throws JSONException {
        // Only a CMUBaseDroidGap shows the title. A missing titleText becomes "" through
        // optString, which clears the title instead of keeping the old one.
        if (activity instanceof CMUBaseDroidGap) {
            JSONObject json = new JSONObject(args.optString(0));
            String titleText = json.optString("titleText");
            ((CMUBaseDroidGap) activity).setTitleStr(titleText);
        }
    }

    /**
     * h5跳原生新方法：按 path 跳转，query 作为参数
     */
    private void navigation(CMUBaseActivity activity, JSONArray args, CallbackContext callbackContext) {
        // Routes to json.path and copies each query entry as an extra. Only String, Integer,
        // Boolean and Double values are copied, so nested objects, arrays, JSON nulls and numbers
        // too large for an int (parsed as Long) are dropped. For example
        // {"id":"7","n":3,"vip":true,"x":{}} gives withString id "7", serializable n 3 and vip
        // true, and skips x. A missing first argument does nothing and sends no reply.
        JSONObject json = args.optJSONObject(0);
        Logger2.logDebug("h5跳原生 新方法 navigation(CMUBaseActivity activity,");
        if (null != json) {
            String path = json.optString("path");
            JSONObject query = json.optJSONObject("query");
            // This path is not a route: it opens the details page's bottom dialog with the query,
            // and only on a DetailsActivity.
            if ("/circle/post/alter".equals(path)) {
                showBottomDialog(activity, query);
            } else {
                RouteBuilder routeBuilder = Router2.getInstance().build(path);
                if (null != query) {
                    Iterator<String> keys = query.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        Object value = query.opt(key);
                        if (value != null) {
                            if (value instanceof String) {
                                routeBuilder.withString(key, (String) value);
                            } else if (value instanceof Integer) {
                                routeBuilder.withSerializable(key, (Integer) value);
                            } else if (value instanceof Boolean) {
                                routeBuilder.withSerializable(key, (Boolean) value);
                            } else if (value instanceof Double) {
                                routeBuilder.withSerializable(key, (Double) value);
                            }
                        }
                    }
                }
                // The callback is parked first so the DetailsActivity holds it while the page
                // started with request code 601 is open and can answer the page when that result
                // comes back.
                if (activity instanceof DetailsActivity) {
                    ((DetailsActivity) activity).setCallbackContext(callbackContext);
                }
                routeBuilder.navigate(activity, 601);
            }
        }
    }

    /**
     * 去领积分
     */
    private void showGetIntegralDialog(CMUBaseActivity activity, CallbackContext callbackContext, JSONArray args) throws JSONException {
        if (activity != null) {
            // integral_key is true only when isShowIntegral reads as "1". For example 1 or "1"
            // gives true, while "true" or 2 gives false. The score page opens with no transition
            // animation and request code 1, and the page gets no direct reply.
            JSONObject json = new JSONObject(args.optString(0));
            String isShowIntegral = json.optString("isShowIntegral");
            String integralText = json.optString("integralText");
            String talkingDataKey = json.optString("talkingDataKey");

            Router2.getInstance()
                    .build("/user/operative/score/get")
                    .withBoolean("integral_key", "1".equals(isShowIntegral))
                    .withString("mission_key", integralText)
                    .withString("talking_data_key", talkingDataKey)
                    .withTransitionPair(0, 0)
                    .navigate(activity, 1);
        }
    }

    /**
     * 跳转消息中心
     */
    private void gotoTools(CMUBaseActivity activity, CallbackContext callbackContext, JSONArray args) throws JSONException {
        // The page's type value goes unchanged to the message center route. The callback is not
        // answered.
        JSONObject json = new JSONObject(args.optString(0));
        String insuranceType = json.optString("type");
        Router2.getInstance().build("/msg/center")
                .withString("type", insuranceType).navigate(activity);
    }

    private void getAndroidVirtual(CMUBaseActivity activity, CallbackContext callbackContext, JSONArray args) throws JSONException {
        // A missing first argument throws JSONException, which execute's branch answers with an
        // error. The cast throws on any host that is not a DetailsActivity.
        String jsName = new JSONObject(args.optString(0)).optString("jsName");
        ((DetailsActivity) activity).setBackPressed(jsName);
    }

    /**
     * 设置分享数据
     */
    private void setShareData(CMUBaseActivity activity, CallbackContext callbackContext, JSONArray args) throws JSONException {
        //{ shareUrl: "", shareTo: , shareTitle: "", shareDes: "", shareImg: "", tdData: "" };
        JSONObject json = new JSONObject(args.optString(0));
        // Any tdData object is reported before the share starts, so the statistic is sent even
        // when the share later does nothing.
        talkingDataFromH5(activity, callbackContext, json);
        // A DetailsActivity handles the share itself, here with an empty share type. Any other
        // host goes through goShareWithoutRecord, which still posts a behaviour record before
        // opening the share page.
        if (activity instanceof DetailsActivity) {
            ((DetailsActivity) activity).setShareData(json, "", callbackContext);
        } else {
            goShareWithoutRecord(json, activity, false);
        }
    }

    /**
     * 非详情页时直接跳转到分享页
     */
    private void goShareWithoutRecord(JSONObject json, CMUBaseActivity activity, boolean isHot) {
        String shareUrl = json.optString("shareUrl");
        // Without a shareUrl nothing is recorded or opened, and the page gets no reply.
        if (StringUtils2.isEmpty(shareUrl)) {
            return;
        }
        String shareTo = json.optString("shareTo");
        String shareId = json.optString("shareId");

        // The record uses the key StringUtils2.toRecordKey makes from shareTo, and the page's
        // shareId as subject.
        behaviorRecordFromCordova(activity, StringUtils2.toRecordKey(shareTo), shareId);

        // Fields are renamed on the way: shareDes becomes the description, shareImg the image URL
        // and shareUrl the jump URL. The share page opens with no transition animation.
        ShareData shareData = new ShareData();
        shareData.setShareId(shareId);
        shareData.setShareTo(shareTo);
        shareData.setTitle(json.optString("shareTitle"));
        shareData.setDescription(json.optString("shareDes"));
        shareData.setImageUrl(json.optString("shareImg"));
        shareData.setRecommendLanguage(json.optString("recommendLanguage"));
        shareData.setDrumpUrl(shareUrl);
        shareData.setShareControl(json.optString("shareControl"));
        shareData.setTdData(json.optString("tdData"));

        Router2.getInstance()
                .build("/eshare/user_share")
                .withSerializable("sharedata", shareData)
                .withTransitionPair(0, 0)
                .navigate(activity);
    }

    private void hotShareData(CMUBaseActivity activity, CallbackContext callbackContext, JSONArray args) throws JSONException {
        // Works like setShareData, except a DetailsActivity is told the share type "hotShare".
        JSONObject json = new JSONObject(args.optString(0));
        talkingDataFromH5(activity, callbackContext, json);

        if (activity instanceof DetailsActivity) {
            ((DetailsActivity) activity).setShareData(json, "hotShare", callbackContext);
        } else {
            goShareWithoutRecord(json, activity, true);
        }
    }

    /**
     * 复制到剪贴板
     */
    private void setPress2Share(CMUBaseActivity activity, CallbackContext callbackContext, JSONArray args) throws JSONException {
        // Copies shareWord to the clipboard under the label "Label"; a missing shareWord copies
        // "". With needDialog true, the page gets a success reply and no toast. Otherwise a toast
        // confirms the copy and the page gets no reply.
        JSONObject json = new JSONObject(args.optString(0));
        String shareWord = json.optString("shareWord");
        boolean needDialog = json.optBoolean("needDialog");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", shareWord);
        clipboard.setPrimaryClip(clip);
        if (needDialog) {
            callbackContext.success();
        } else if (callbackContext != null) {
            activity.showToast("复制成功", 3000);
        }
    }

    /**
     * 获取环境信息
     */
    private void getEnvironments(CMUBaseActivity activity, CallbackContext callbackContext, JSONArray args) {
        try {
            // Answers a JSON string with the two base URLs from ServerConfig and the app's version
            // name. Any failure sends a bare ERROR result with no message.
            JSONObject json = new JSONObject();
            json.put("cmuCoreHost", ServerConfig.apiBaseUrl);
            json.put("eimHost", ServerConfig.nlpBaseUrl);
            json.put("appVersion", AppUtils.getVersionName(activity));
            callbackContext.success(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
        }
    }

    /**
     * 跳转到产品详情页
     */
    private void gotoProduct(CMUBaseActivity activity, CallbackContext callbackContext, JSONArray args) throws JSONException {
        // getString throws when there is no first argument, and that exception reaches execute's
        // catch without a reply.
        JSONObject json = new JSONObject(args.getString(0));
        String productId = json.optString("productId");
        String shareUrl = json.optString("shareUrl");
        String h5Address = json.optString("h5Address");
        String baseDetailUrl = json.optString("baseDetailUrl");
        // Builds a details bean of type "3" keyed by the product id, carrying the share URL, H5
        // address and detail URL from the page.
        DetailsBean detailsbean = new DetailsBean();
        detailsbean.setId(productId);
        detailsbean.setInfoId(productId);
        detailsbean.setDetailsType("3");
        detailsbean.setShareUrl(shareUrl);
        detailsbean.setH5Address(h5Address);
        detailsbean.setDetailUrl(baseDetailUrl);
        // When the current details page was opened from an outside browser, the new page inherits
        // its jump source, or "outBrowserJump" if none was recorded. This way every page in the
        // chain keeps the same origin.
        if (activity instanceof DetailsActivity) {
            if (((DetailsActivity) activity).isOutBrowserJump) {
                if (StringUtils2.isEmpty(((DetailsActivity) activity).detailsBean.getJumpForm())) {
                    detailsbean.setJumpForm("outBrowserJump");
                } else {
                    detailsbean.setJumpForm(((DetailsActivity) activity).detailsBean.getJumpForm());
                }
            }
        }

        // The SMS click is reported only when the page sends sms "msg". The source type is the
        // code StringUtils2.getDetailsTypeCode gives for type "3".
        if ("msg".equals(json.optString("sms"))) {
            Map<String, Object> hotFlashMap = new HashMap<String, Object>();
            hotFlashMap.put("oppoSourceName", detailsbean.getTitleName());
            hotFlashMap.put("oppoSourceId", detailsbean.getId());
            hotFlashMap.put("oppoSourceType", StringUtils2.getDetailsTypeCode(detailsbean.getDetailsType()));
            //talkingData埋点：点击短信链接
            TalkingDataReporter.collectWithMap(activity.getString(R.string.event_id_open_detail), "106", "点击短信链接", "", hotFlashMap);
            TalkingDataReporter.trackLocalSource("P1047", "点击短信链接", "C1047_01", "点击短信链接", "CLICK",
                    "打开详情页", baseDetailUrl, detailsbean.getId(), detailsbean.getTitleName(), StringUtils2.getDetailsTypeCode(detailsbean.getDetailsType()));

        }

        Router2.getInstance()
                .build("/web/details")
                .withSerializable("detailsBean", detailsbean)
                .navigate(activity, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {

                    }
                });
        // Success is sent as soon as navigation starts, not when the details page arrives; the
        // empty onArrival adds nothing.
        callbackContext.success();
    }

    private void gotoProductShelf(CMUBaseActivity activity, CallbackContext callbackContext, JSONArray args) throws JSONException {
        // Only a CMUBaseDroidGap opens the shelf; other hosts get no reply.
        if (activity instanceof CMUBaseDroidGap) {
            JSONObject json = new JSONObject(args.getString(0));
            String shelfId = json.optString("shelfId");
            String type = json.optString("type");
            String category = json.optString("category");
            // The task pair is saved under "taskModule_" and "taskId_" only when taskModule is
            // non-empty, so a call without it leaves the previously saved pair in place.
            if (!TextUtils.isEmpty(json.optString("taskModule"))) {
                Logger2.logDebug("gotoProductShelf", "gotoProductShelf=saveinfo");
                LocalStoreUtils localStore = LocalStoreUtils.instance;
                localStore.save("taskModule_", json.optString("taskModule"));
                localStore.save("taskId_", json.optString("taskId"));
            }
            // isNew is -1 when absent or not numeric. For example "1" gives 1 and "yes" gives -1.
            // The whole JSON is also passed on as text.
            int isNew = json.optInt("isNew", -1);
            ((CMUBaseDroidGap) activity).gotoProductShelf(shelfId, type, category, isNew, json.toString());
            callbackContext.success();
        }
    }

    /**
     * 跳转到详情页
     */
    private void gotoDetails(CMUBaseActivity activity, CallbackContext callbackContext, JSONArray args) throws JSONException {
        // infoType selects the detail type and names. An unknown or missing infoType returns
        // before any navigation and without a reply.
        JSONObject json = new JSONObject(args.getString(0));
        String detailsId = json.optString("detailsId");
        String title = json.optString("title");
        String infoType = json.optString("infoType");
        String url = json.optString("url");
        String transparent = json.optString("transparent");
        String needNativeHead = json.optString("needNativeHead");
        DetailsBean detailsbean = new DetailsBean();
        detailsbean.setId(detailsId);
        detailsbean.setInfoId(detailsId);
        detailsbean.setNeedNativeHead(needNativeHead);
        boolean isNewUserGift = false;
        // optString never returns null, so this string switch cannot throw a NullPointerException.
        switch (infoType) {
            case "homeActivity":
                detailsbean.setTitleName("任性加");
                detailsbean.setDetailsType("14");
                break;
            case "activity":
                detailsbean.setDetailsType("100");
                break;
            // The only case that routes to the new-user gift page instead of the web details page,
            // through isNewUserGift.
            case "rookieGift":
                detailsbean.setTitleName("新手礼");
                detailsbean.setDetailsType("22");
                isNewUserGift = true;
                break;
            case "graceLife":
                detailsbean.setDetailsType("4");
                detailsbean.setTypeName("慧生活");
                break;
            case "productdetails":
                detailsbean.setDetailsType("102");
                break;
            case "flashGrabing":
                detailsbean.setDetailsType("106");
                detailsbean.setTitleName("限时抢");
                detailsbean.setTypeName("限时抢");
                detailsbean.setInfoId("DETAILS_FLASHGRABING");
                break;
            case "prelifeothers":
                detailsbean.setDetailsType("101");
                detailsbean.setTypeName(title);
                break;
            case "question":
                detailsbean.setDetailsType("9");
                detailsbean.setTitleName(title);
                break;
            // Only "others" uses the page's own url and transparency flag, and it replaces id and
            // info id with "others". The title replaces the default only when it is non-empty.
            case "others":
                detailsbean.setId("others");
                detailsbean.setInfoId("others");
                detailsbean.setDetailsType("50");
                detailsbean.setTransHead(transparent);
                detailsbean.setUrl(url);
                if (!StringUtils2.isEmpty(title)) {
                    detailsbean.setTitleName(title);
                }

                break;
            default:
                return;
        }
        // Same jump-source inheritance as in gotoProduct, so browser-opened chains keep their
        // origin here too.
        if (activity instanceof DetailsActivity) {
            if (((DetailsActivity) activity).isOutBrowserJump) {
                if (StringUtils2.isEmpty(((DetailsActivity) activity).detailsBean.getJumpForm())) {
                    detailsbean.setJumpForm("outBrowserJump");
                } else {
                    detailsbean.setJumpForm(((DetailsActivity) activity).detailsBean.getJumpForm());
                }
            }
        }

        if ("msg".equals(json.optString("sms"))) {
            Map<String, Object> hotFlashMap = new HashMap<String, Object>();
            hotFlashMap.put("oppoSourceName", detailsbean.getTitleName());
            hotFlashMap.put("oppoSourceId", detailsbean.getId());
            // Unlike gotoProduct, the source type in the map is the raw infoType, while the local
            // track still uses the type code.
            hotFlashMap.put("oppoSourceType", infoType);
            //talkingData埋点：点击短信链接
            TalkingDataReporter.collectWithMap(activity.getString(R.string.event_id_open_detail), "106", "点击短信链接", "", hotFlashMap);
            TalkingDataReporter.trackLocalSource("P1047", "点击短信链接", "C1047_01", "点击短信链接", "CLICK",
                    "打开详情页", url, detailsbean.getId(), detailsbean.getTitleName(), StringUtils2.getDetailsTypeCode(detailsbean.getDetailsType()));
        }

        // The route is chosen here; everything else about the bean is the same for both targets.
        Router2.getInstance().build(isNewUserGift ? "/user/new_gift_details" : "/web/details").withSerializable("detailsBean", detailsbean).navigate(activity, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {

            }
        });
        callbackContext.success();
    }

    /**
     * 设置阴影遮罩
     */
    private void setShadowView(CMUBaseActivity activity, CallbackContext callbackContext, JSONArray args) throws JSONException {
        if (activity instanceof DetailsActivity) {
            // isShow is passed on as text, so the DetailsActivity decides which values count as
            // visible. Other hosts get no reply.
            JSONObject json = new JSONObject(args.getString(0));
            String isShow = json.optString("isShow");
            ((DetailsActivity) activity).setShadowView(isShow);
            callbackContext.success();
        }
    }

    /**
     * 设置商品id
     */
    private void setProductId(CMUBaseActivity activity, CallbackContext callbackContext, JSONArray args) throws JSONException {
        if (activity instanceof DetailsActivity) {
            // A missing productId reaches the activity as "", and success is sent even then.
            JSONObject json = new JSONObject(args.getString(0));
            String productID = json.optString("productId");
            ((DetailsActivity) activity).setProductId(productID);
            callbackContext.success();
        }
    }

    private void setGraceTitle(CMUBaseActivity activity, CallbackContext callbackContext, JSONArray args) throws JSONException {
        if (activity instanceof DetailsActivity) {
            // The whole first-argument object is handed over, so the DetailsActivity decides which
            // fields make up the title. No reply is sent.
            JSONObject json = new JSONObject(args.optString(0));
            ((DetailsActivity) activity).setGraceTitle(json);
        }
    }

    /**
     * 设置标题栏
     */
    private void setHeader(CMUBaseActivity activity, CallbackContext callbackContext, JSONArray args) throws JSONException {
        if (activity instanceof OwnQuestionActivity) {
            // Turns on the question page's back callback, then lets the page build its title bar
            // from the whole JSON. Other hosts get no reply.
            JSONObject json = new JSONObject(args.getString(0));
            OwnQuestionActivity ownActivity = (OwnQuestionActivity) activity;

            ownActivity.setBackCallbackEnabled(true);
            ownActivity.applyTitleBar(json);
            callbackContext.success();
        }
    }

    /**
     * 按 page 名称跳转原生页面，ext 为参数
     */
    private void goNative(CMUBaseActivity activity, CallbackContext callbackContext, JSONArray args) throws JSONException {
        // Maps a screen name from the page to a native screen, with parameters in ext. Most cases
        // only build a RouteBuilder, and the end of the method adds backHome when asked and
        // navigates. Cases that navigate or act themselves leave routeBuilder null. Most cases
        // never answer the callback.
        JSONObject json = new JSONObject(args.optString(0));
        JSONObject ext = new JSONObject();
        // optString turns a nested object into its JSON text, so ext may arrive either as an
        // object or as a JSON string. A non-empty ext that is not JSON throws out of this method.
        if (!StringUtils2.isEmpty(json.optString("ext"))) {
            ext = new JSONObject(json.optString("ext"));
        }
        // The exit flag is set before the page name is checked, so even an empty or unknown page
        // updates it. The check ignores case, so "y" also counts.
        if (activity instanceof DetailsActivity) {
            ((DetailsActivity) activity).setExit("Y".equalsIgnoreCase(ext.optString("exit")));
        }
        String page = json.optString("page");
        // An empty page name returns without navigation or reply.
        if (StringUtils2.isEmpty(page)) {
            return;
        }
        Logger2.logDebug("param:" + json);
        Intent intent = new Intent();
        RouteBuilder routeBuilder;
        // Cleared only in cases that also leave routeBuilder null, so the final navigate check
        // depends on routeBuilder alone.
        boolean isGoto = true;
        switch (page) {
            case "CMUDiscoverViewController":
                routeBuilder = Router2.getInstance().build("/home/main").withString("index", "2");
                break;
            case "DetailControllerTypeFlashGrabing": {
                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_module), "525", "限时抢", "");
                DetailsBean bean = new DetailsBean();
                bean.setDetailsType("106");
                bean.setInfoId("DETAILS_FLASHGRABING");
                bean.setTitleName("限时抢");
                bean.setTypeName("限时抢");
                routeBuilder = Router2.getInstance().build("/web/details").withSerializable("detailsBean", bean);
                break;
            }
            case "InsuranceRecordViewController":
                intent.setClass(activity, InsuranceRecordActivity.class);
                // getString, unlike the optString calls elsewhere, throws JSONException when
                // customerId is missing. The exception leaves goNative before the analytics event
                // below is sent.
                routeBuilder = Router2.getInstance().build("/insurance/record").withString("customerID", ext.getString("customerId"));
                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action), "53103050803",
                        "我的-客户中心-客户通讯录-进入客户详情-保单记录-点击保单详情", "");
                break;
            case "OrderLogisticController": {
                String orderNo = ext.optString("orderNo");
                routeBuilder = Router2.getInstance().build("/order/tracking").withString("intent_key_id", orderNo);
                break;
            }
            case "ArrearageViewController":
                routeBuilder = Router2.getInstance().build("/customer/unpay").withString("customerId", ext.optString("customerId"));
                break;
            case "CMUCircleSearchViewController":
                // The search screen is opened directly, so no route is left for the shared code at
                // the end.
                SearchRouter.openReactSearch(activity, "publishPost");
                routeBuilder = null;
                break;
            case "CMUUserTagController":
                ((DetailsActivity) activity).goCustomerLabel(callbackContext, ext.toString());
                routeBuilder = null;
                isGoto = false;
                break;
            case "IdentityCardEditController":
                Router2.getInstance().build("/user/id/upload").withString("key", "2").navigate(activity, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                    }
                });
                routeBuilder = null;
                break;
            case "MyQuestionViewControllerStyleDefault": {
                DetailsBean bean = new DetailsBean("109", "", "DETAILS_XIAOAN", "DETAILS_XIAOAN");
                routeBuilder = Router2.getInstance().build("/web/details").withSerializable("detailsBean", bean);
                break;
            }
            case "MyfansViewController": {
                DetailsBean bean = new DetailsBean();
                bean.setDetailsType("92");
                bean.setId("123");
                bean.setInfoId("123");
                routeBuilder = Router2.getInstance().build("/web/details").withSerializable("detailsBean", bean);
                break;
            }
            case "CMUClientContactsViewController":
                routeBuilder = Router2.getInstance().build("/customer/contacts");
                break;
            case "CMUMainViewController":
                // Closes every screen except the main activity instead of opening a new one.
                activity.removeAllComponentExcept("com.zalberex.fibp.main.activity.MainActivity");
                routeBuilder = null;
                break;
            case "DetailControllerTypePrivilegeCard": {
                DetailsBean bean = new DetailsBean();
                bean.setId("DETAILS_VIPCARD");
                bean.setInfoId("DETAILS_VIPCARD");
                bean.setTitleName("我的特权卡");
                bean.setDetailsType("94");
                routeBuilder = Router2.getInstance().build("/web/details").withSerializable("detailsBean", bean);
                break;
            }
            case "IncomeHistoryViewController":
                routeBuilder = Router2.getInstance().build("/money/history_income");
                break;
            case "BenefitAccumulateViewController":
                routeBuilder = Router2.getInstance().build("/user/operative/score")
                        .withBoolean("benefit_jumpType", ext.optBoolean("benefit_jumpType"));
                break;
            case "CMURenewalViewController":
                routeBuilder = Router2.getInstance().build("/customer/renewal").withString("customerId", ext.optString("customerId"))
                        .withString("insuredName", ext.optString("insuredName"));
                break;
            case "GreetcardViewController":
                routeBuilder = Router2.getInstance().build("/tools/view_pager").withBoolean("isFromBirthday", true);
                break;
            case "CMUIDCardImageUploadController": {
                // A signing agent gets the same upload route plus finishAll true. type is parsed
                // with Integer.parseInt: "2" gives 2 and an empty value gives -1, but non-numeric
                // text throws NumberFormatException, which is not a JSONException.
                boolean isSignUser = ext.optBoolean("signAgent");
                String typeStr = ext.optString("type");
                int type = !TextUtils.isEmpty(typeStr) ? Integer.parseInt(typeStr) : -1;
                routeBuilder = isSignUser
                        ? Router2.getInstance().build("/user/id/upload").withInt("type", type).withString("key", "1")
                        .withBoolean("finishAll", true)
                        : Router2.getInstance().build("/user/id/upload").withInt("type", type).withString("key", "1");
                break;
            }
            case "CMUEditPerNewsViewController": {
                // The selected ids are copied as strings; a missing selectidArray gives an empty
                // list, and a missing roleType gives 0.
                ArrayList<String> selectidArray = new ArrayList<>();
                JSONArray idArray = ext.optJSONArray("selectidArray");
                for (int i = 0; idArray != null && i < idArray.length(); i++) {
                    selectidArray.add(idArray.optString(i));
                }
                int roleType = ext.optInt("roleType");
                ((DetailsActivity) activity).goSelectInformationResult(selectidArray, callbackContext, roleType);
                routeBuilder = null;
                break;
            }
            case "CMUEditProductViewController": {
                ArrayList<String> selectidArray = new ArrayList<>();
                JSONArray idArray = ext.optJSONArray("selectidArray");
                for (int i = 0; idArray != null && i < idArray.length(); i++) {
                    selectidArray.add(idArray.optString(i));
                }
                int roleType = ext.optInt("roleType");
                ((DetailsActivity) activity).goSelectProductResult(selectidArray, callbackContext, roleType);
                routeBuilder = null;
                break;
            }
            case "CMUMedalViewController":
                ((DetailsActivity) activity).goMedalViewResult(callbackContext);
                routeBuilder = null;
                break;
            case "ToolsViewController":
                routeBuilder = Router2.getInstance().build("/tools/view_pager");
                break;
            case "CMUCardEditViewController":
                ((DetailsActivity) activity).goEditePersonCardActivity(callbackContext);
                routeBuilder = null;
                break;
            case "MyQuestionViewControllerStyleMyInterest": {
                DetailsBean bean = new DetailsBean("108", "", "DETAILS_MYRIGHTS", "DETAILS_MYRIGHTS");
                routeBuilder = Router2.getInstance().build("/web/details").withSerializable("detailsBean", bean);
                break;
            }
            case "MineCollectViewController":
                routeBuilder = Router2.getInstance().build("/own/collection");
                break;
            case "CustomerBoardViewController":
                // Accepted, but nothing opens and no reply is sent.
                routeBuilder = null;
                break;
            case "ServiceChargeOrderViewController":
                // A missing index opens the first tab, index 0.
                routeBuilder = Router2.getInstance().build("/order/my").withInt("page_index", ext.optInt("index"));
                break;
            case "CMUKeplerEntranceController":
                Router2.getInstance().build("/sdk/hp_info").navigate(activity);
                routeBuilder = null;
                isGoto = false;
                break;
            case "MyInvitationViewController": {
                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_module), "519", "我的邀请", "");
                DetailsBean bean = new DetailsBean();
                // The invitation URL carries the signed-in user's id as a query parameter, so it
                // needs user info to be present.
                bean.setUrl(ServerConfig.h5BaseUrl + ApiUrls.myInvitationPath + "?userid=" + CMUApplication.getInstance().getUserInfo().getUserId());
                bean.setDetailsType("50");
                routeBuilder = Router2.getInstance().build("/web/details").withSerializable("detailsBean", bean);
                break;
            }
            case "popViewController":
                // With both cardType and cardId present, the chosen card is stored in
                // PrivilegeCardHolder, sent to React Native and posted on EventBus, and then this
                // screen closes. cardType is checked as text but read with optInt: "3" becomes 3,
                // and a non-numeric value becomes 0.
                try {
                    if (!TextUtils.isEmpty(ext.optString("cardType"))
                            && !TextUtils.isEmpty(ext.optString("cardId"))) {
                        PrivilegeCardBean cardBean = new PrivilegeCardBean(ext.optInt("cardType"),
                                ext.optString("cardId"), ext.optString("cardAmount"),
                                ext.optString("typeId"));
                        PrivilegeCardHolder.getInstance().setCard(cardBean);
                        syncCardInfoToRn(activity, cardBean);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new PrivilegeCardItem(cardBean, 0));
                        activity.finish();
                    } else if (activity instanceof CMUBaseDroidGap) {
                        activity.onBackPressed();
                    } else {
                        activity.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (activity instanceof CMUBaseDroidGap) {
                        activity.onBackPressed();
                    } else {
                        activity.finish();
                    }
                }
                // Returns directly, so the shared backHome and navigate code never runs for this
                // case.
                return;
            case "OrderDetailViewController": {
                String orderId = ext.optString("orderId");
                routeBuilder = Router2.getInstance().build("/order/detail").withString("orderId", orderId);
                break;
            }
            case "PosterViewController":
                routeBuilder = Router2.getInstance().build("/tools/view_pager").withBoolean("isFromPoster", true);
                break;
            case "DetailControllerTypeMyWish": {
                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_module), "524", "我的许愿", "");
                DetailsBean bean = new DetailsBean();
                bean.setId("DETAILS_PRAYFOR");
                bean.setInfoId("DETAILS_PRAYFOR");
                bean.setTitleName("我的许愿");
                bean.setDetailsType("95");
                routeBuilder = Router2.getInstance().build("/web/details").withSerializable("detailsBean", bean);
                break;
            }
            case "BonusesViewController":
                routeBuilder = Router2.getInstance().build("/own/award");
                break;
            case "CMUInviteMemberViewController":
                routeBuilder = Router2.getInstance().build("/group/invite");
                break;
            case "CMUInputUserInfoController":
                ((DetailsActivity) activity).goCustomerInfo(callbackContext, ext.toString());
                routeBuilder = null;
                isGoto = false;
                break;
            case "CMUCommerceDetailViewController":
                routeBuilder = Router2.getInstance().build("/order/detail_mall").withString("intent_key_id", ext.optString("orderId"));
                break;
            case "CMUUnMergedUserController": {
                String gameOpenId = ext.optString("openId");
                String userName = ext.optString("name");
                String customerName = ext.optString("customerName");
                // The callback is parked before the merge page opens with request code 601, so the
                // DetailsActivity can answer the page when that page returns.
                if (activity instanceof DetailsActivity) {
                    ((DetailsActivity) activity).setCallbackContext(callbackContext);
                }
                Router2.getInstance().build("/customer/merge").withString("game_open_id", gameOpenId)
                        .withBoolean("is_bind", ext.optBoolean("isBind")).withString("name", userName).withString("customer_name", customerName)
                        .navigate(activity, 601);
                routeBuilder = null;
                break;
            }
            case "ServiceRewardViewController":
                routeBuilder = Router2.getInstance().build("/own/service").withString("goNative", "goNative");
                break;
            case "MineViewController":
                routeBuilder = Router2.getInstance().build("/home/main").withString("index", "3");
                break;
            case "DetailControllerTypeMineShareList": {
                DetailsBean bean = new DetailsBean();
                bean.setId("DETAILS_SHARED_PRODUCT");
                bean.setInfoId("DETAILS_SHARED_PRODUCT");
                bean.setTitleName("我分享的产品");
                bean.setDetailsType("96");
                routeBuilder = Router2.getInstance().build("/web/details").withSerializable("detailsBean", bean);
                break;
            }
            // Finishes the host and returns, skipping the shared code at the end.
            case "exitViewController":
                activity.finish();
                return;
            case "CMUCustomerCenterViewController":
                // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
                routeBuilder = Router2.getInstance().build("/customer/center").withFlags(603979776);
                break;
            case "CommonDetailViewControllerRedPacket": {
                DetailsBean bean = new DetailsBean("50", "", "redPacket", "redPacket");
                // The page URL is the H5 base address plus the red-packet path from the current
                // user info.
                bean.setUrl(ServerConfig.h5BaseUrl + CMUApplication.getInstance().getUserInfo().getMyRedpacketUrl());
                routeBuilder = Router2.getInstance().build("/web/details").withSerializable("detailsBean", bean);
                break;
            }
            case "JumpTaskManagement":
                // As with the other parked callbacks, the DetailsActivity keeps the context while
                // the task management screen is open.
                if (activity instanceof DetailsActivity) {
                    ((DetailsActivity) activity).setCallbackContext(callbackContext);
                }
                NavigationRouter.navigate(activity, "task_management", null);
                routeBuilder = null;
                break;
            case "AIRobotViewController": {
                Uri uri = Uri.parse("tel:0755-00000000");
                // ACTION_DIAL only fills in the dialer; the user still has to place the call, so
                // no call permission is needed.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                dialIntent.setData(uri);
                activity.startActivity(dialIntent);
                routeBuilder = null;
                break;
            }
            case "CMUShoppingCartController":
                routeBuilder = Router2.getInstance().build("/shopping/cart");
                break;
            case "MineViewController_main":
                routeBuilder = Router2.getInstance().build("/home/main").withString("index", "4");
                break;
            case "CMUProductViewController":
                routeBuilder = Router2.getInstance().build("/home/main").withString("index", "1");
                break;
            case "CMUCustomerCenterNoDataViewController":
                routeBuilder = Router2.getInstance().build("/customer/center_default");
                break;
            case "MineInfoViewController":
                routeBuilder = Router2.getInstance().build("/account/personal_info");
                break;
            case "CMUFaceDetectSampleViewController":
                Router2.getInstance().build("/face/detect_example").navigate(activity);
                routeBuilder = null;
                break;
            case "MyfansViewControllerTypeInterest": {
                DetailsBean bean = new DetailsBean();
                bean.setDetailsType("93");
                bean.setId("123");
                bean.setInfoId("123");
                routeBuilder = Router2.getInstance().build("/web/details").withSerializable("detailsBean", bean);
                break;
            }
            case "MyfansViewControllerTypePublish": {
                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_module), "512", "我发布的信息", "");
                DetailsBean bean = new DetailsBean();
                bean.setDetailsType("91");
                bean.setId("publish_edit");
                bean.setInfoId("publish_edit");
                routeBuilder = Router2.getInstance().build("/web/details").withSerializable("detailsBean", bean);
                break;
            }
            // Unknown page names return without navigation or reply.
            default:
                return;
        }
        // backHome "1" adds the extra only to a route that still exists; cases that navigated
        // themselves never receive it.
        if ("1".equals(json.optString("backHome")) && routeBuilder != null) {
            routeBuilder.withString("backHome", "backHome");
        }
        if (isGoto && routeBuilder != null) {
            routeBuilder.navigate(activity);
        }
    }

    /**
     * h5跳原生老方法，按 router 协议处理
     */
    private void gotoNative(CMUBaseActivity activity, CallbackContext callbackContext, JSONArray args) {

        // Dispatches on the router string. Any exception in any branch, including
        // ClassCastException from the DetailsActivity casts and NullPointerException from missing
        // nested objects, lands in the catch at the end and the page gets a bare ERROR result. A
        // router that matches no branch goes to RouteManager with ext turned into a Bundle.
        Logger2.logDebug("h5跳原生老方法 gotoNative");
        try {
            JSONObject json = new JSONObject(args.getString(0));
            String router = json.optString("router");
            if ("native://Home".equals(router)) {
                Router2.getInstance().build("/home/main")
                        .withString("goToHome", "goToHome").navigate(activity);
            } else if ("native://QuestionList".equals(router)) {
                // A CMUBaseWebView host goes back through onBackPressed; any other host finishes.
                if (activity instanceof CMUBaseWebView) {
                    activity.onBackPressed();
                } else {
                    activity.finish();
                }
            } else if ("native://Completed".equals(router)) {
                newTaskCompleted(activity);
            } else if ("native://PublishDetail".equals(router)) {
                setEditTextVisibility(activity, View.INVISIBLE);
            } else if ("native://PublishList".equals(router)) {
                setEditTextVisibility(activity, View.VISIBLE);
            } else if ("native://landscape_full_screen".equals(router)) {
                setDetailActivityScreenStyle(activity, 201);
            } else if ("native://portrait_full_screen".equals(router)) {
                setDetailActivityScreenStyle(activity, 202);
            } else if ("native://portrait_close".equals(router)) {
                setDetailActivityScreenStyle(activity, 200);
            } else if ("native://upgrade".equals(router)) {
                Router2.getInstance().build("/app/upgrade").navigate(activity);
            } else if ("native://home_activity".equals(router)) {
                setHomeActivity(activity);
            } else if ("native://flashSale".equals(router)) {
                gotoFlashSale(activity);
            } else if ("native://vipCard".equals(router)) {
                gotoVipCard(activity);
            } else if ("native://imagePreview".equals(router)) {
                goPreviewImage(activity, json.optString("imgUrl"));
            } else if ("native://isReady".equals(router)) {
                setH5Ready(activity, json.optString("visible"));
            } else if ("native://getPhoto".equals(router)) {//打开相机或者相册
                String photoType = json.optString("type");
                // Only "camera" and "photo" act. Any other type does nothing and sends no reply.
                if ("camera".equals(photoType)) {
                    ((DetailsActivity) activity).openCamera();
                } else if ("photo".equals(photoType)) {
                    ((DetailsActivity) activity).openPhotoAlbum();
                }
            }else if("native://getMicrophone".equals(router)) {
            }else if("native://stopRecording".equalsIgnoreCase(router)) {
            }else if("native://startPlaying".equalsIgnoreCase(router)) {
            }else if("native://stopPlaying".equalsIgnoreCase(router)) {
            } else if ("native://savePhoto".equalsIgnoreCase(router)) {
                String imgUrl = json.optString("imgUrl");
                // Storage write permission is checked at runtime. Without it, only the explanation
                // dialog is shown and the page gets no reply for this call.
                int ret = androidx.core.content.ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
                if (ret == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    savePhoto(activity, imgUrl, callbackContext);
                } else {
                    showRationaleMsgDialog(activity);
                }

            } else if ("native://cacheControl".equals(router)) {
                setAllowIntercept(activity, json.optString("disallow"));
            } else if ("native://changeStatusBarColor".equals(router)) {//Y N
                // Below Lollipop nothing changes. "N" asks for dark status-bar icons on a
                // full-screen layout, and "Y" for a stable full-screen layout. Any colour value,
                // even one that is neither, is still passed to setStatusBarColor.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String color = json.optString("color");
                    if ("N".equals(color)) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else if ("Y".equals(color)) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    }
                    ((DetailsActivity) activity).setStatusBarColor(color);
                }
            } else if ("native://doWeChatPay".equals(router)) {//h5拿到微信参数 调起原生微信支付
                String paydata = json.optString("ext");
                // Payment starts only with a non-empty ext on a DetailsActivity. The callback is
                // parked first so the payment result can be sent back to the page.
                if (!StringUtils2.isEmpty(paydata) && activity instanceof DetailsActivity) {
                    ((DetailsActivity) activity).setCallbackContext(callbackContext);
                    ((DetailsActivity) activity).doPay(paydata);
                }
            } else if ("native://setData".equals(router)) {
                if (activity instanceof DetailsActivity) {
                    DetailsActivity detailsActivity = (DetailsActivity) activity;
                    callbackContext.success(detailsActivity.getJsonData());
                }
            } else if ("native://faceDetect".equals(router)) {
                String faceParam = json.optString("pageParam");
                Router2.getInstance().build("/face/detect")
                        .withString("key_param", faceParam)
                        .navigate(activity, new NavCallback() {
                            @Override
                            public void onArrival(Postcard postcard) {
                            }
                        });
            } else if ("native://checkRisk".equals(router)) {
                // A missing txParameter object throws a NullPointerException here, which the catch
                // reports as ERROR.
                JSONObject sparItem = json.optJSONObject("txParameter");
                String activityNo = sparItem.optString("activity_no");
                sendSpartaRequest(activityNo);
            }
            else if ("native://getCustomerPhone".equals(router)) {//获取客户手机号
                String phoneNum = json.optString("customerPhone");
                String encryCustomerPhone = "";
                try {
                    // Encrypts with KeyStore's key, not the data key getDecryptData uses. On
                    // failure the page still gets a success, with "".
                    encryCustomerPhone = CryptoUtil.encrypt(CryptoUtil.toKey(KeyStore.getInstance().getKey()), phoneNum);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger2.logDebug("getCustomerPhone", "电话是 :" + encryCustomerPhone);
                callbackContext.success(encryCustomerPhone);
            } else if ("native://insertCalendar".equals(router)) {//日历插入活动提醒
                // A missing insertCalendar object throws here and is answered with ERROR. An empty
                // startTime skips the insert without a reply.
                JSONObject record = json.optJSONObject("insertCalendar");
                String startTime = record.optString("startTime");
                String title = record.optString("remark");
                if (!StringUtils2.isEmpty(startTime)) {
                    CalendarHelper.EventData eventData = new CalendarHelper.EventData();
                    eventData.setStartTime(startTime);
                    // The end is one second before a full day after the start, in milliseconds.
                    // For example, a start that parses to 1000000000000 gives 1000000000000 +
                    // 86400000 - 1000 = 1000086399000. The start time is stored as the page's text
                    // and the end as millisecond text.
                    eventData.setEndTime((Long.parseLong(StringUtils2.toMillisString(StringUtils2.parseDate(startTime))) + 24 * 3600 * 1000 - 1000) + "");
                    eventData.setTitle(title);
                    insertCalendarEvent(eventData);
                }
            } else if ("native://signature".equals(router)) {
                goSignature(activity, callbackContext);
            } else if ("native://confirmSign".equals(router)) {
                saveSignatureData(activity, callbackContext);
            } else if ("native://getSignerInfo".equals(router)) {
                getSignerInfo(callbackContext);
            } else if ("native://getContactsPermissionState".equals(router)) {
                if (activity instanceof DetailsActivity) {
                    // Stores "2", the same value PermissionRequestHandler stores for a refused
                    // permission, and always answers "close", whatever the host.
                    DetailsActivity detailsActivity = (DetailsActivity) activity;
                    detailsActivity.updatePermission("2");
                }
                callbackContext.success("close");
            } else if ("native://requestContactsPermission".equals(router)) {
                requestContactPermission(callbackContext);
            } else if ("native://logout".equals(router)) {
                sendLoginOutRequest();
            } else if ("native://goWeChat".equals(router)) {   //跳转微信
                // The app id is registered before the install check. Without WeChat, a toast is
                // shown and the return leaves gotoNative with no reply.
                IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, ShareConfig.wechatAppId);
                wxapi.registerApp(ShareConfig.wechatAppId);
                if (!wxapi.isWXAppInstalled()) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.share_noInstallWX), Toast.LENGTH_SHORT).show();
                    return;
                }
                wxapi.openWXApp();
            } else if ("native://imageTransfer".equals(router)) {
                String imageBase64 = json.optString("imageBase64String");
                boolean shareImage = json.optBoolean("onlyImg", false);
                // onlyImg true switches the value passed to shareBitmap from 4 to 8. Without
                // onlyImg the default false keeps 4.
                int wxLable = 4;
                if (shareImage) {
                    wxLable = 8;
                }
                if (activity instanceof DetailsActivity) {
                    ((DetailsActivity) activity).shareBitmap(imageBase64, callbackContext, wxLable);
                }
            } else if ("native://signContract".equals(router)) {
                RouteManager.checkFaceRecognition(activity, false);
            } else if ("native://goContactsWithResult".equals(router)) {
                if (activity instanceof DetailsActivity) {
                    ((DetailsActivity) activity).goContactWithResult(callbackContext);
                }
            } else if ("native://goDetailWithResult".equals(router)) {
                if (activity instanceof DetailsActivity) {
                    String url = json.optString("url");
                    ((DetailsActivity) activity).goDetailsWithResult(callbackContext, url);
                }
            } else if ("native://fuerSignContract".equals(router)) {
                RouteManager.checkSignStatus(activity, true);
            } else if ("native://getDecryptData".equals(router)) {
                // ext must be JSON text; a missing or empty ext throws JSONException, which is
                // answered with ERROR.
                JSONObject keyItem = new JSONObject(json.optString("ext"));
                getDecryptData(callbackContext, keyItem);
            } else if ("native://shareMiniProgram".equals(router)) {
                WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
                miniProgramObject.webpageUrl = "http://www.qq.com";
                // Debug builds share the preview type of the mini program and other builds the
                // release type. The path carries the current user's id.
                miniProgramObject.miniprogramType = ServerConfig.isDebug ? WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW : WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                miniProgramObject.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
                miniProgramObject.path = "?app_openid=" + CMUApplication.getInstance().getUserInfo().getUserId();
                WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
                msg.title = "没时间解释了，快上车!";
                msg.description = "没时间解释了，快上车!";
                // The thumbnail is the bundled game icon, encoded as a JPEG at quality 100 into
                // thumbData.
                Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon_share_game);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                msg.thumbData = baos.toByteArray();

                IWXAPI api = WXAPIFactory.createWXAPI(activity, ShareConfig.wechatAppId);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = msg;
                // Sent to a chat session. The bitmap can be recycled after sendReq because its
                // JPEG bytes were already copied into thumbData. The page gets no reply.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
                bmp.recycle();

            } else if ("native://getPointCount".equals(router)) {
                // The message count is answered as text once MessageCenterDataUtil has loaded it,
                // so the reply comes later.
                MessageCenterDataUtil.fetchMessages(activity, false, new MessageCenterDataUtil.MessageCountCallback() {
                    @Override
                    public void onMessagesLoaded(List<HomeFragmentBean> remoteData, JSONArray netData, int messageCount) {
                        callbackContext.success("" + messageCount);
                    }
                });
            } else if ("native://imageBrowse".equals(router)) {
                // A missing or empty list opens the browser with no images. index defaults to 0,
                // and the cast throws on any host that is not a DetailsActivity.
                JSONArray urls = json.optJSONArray("imgUrlList");
                int index = json.optInt("index");
                List<Uri> imgList = new ArrayList<>();
                if (null != urls && urls.length() > 0) {
                    for (int i = 0; i < urls.length(); i++) {
                        Uri uri = Uri.parse(urls.optString(i));
                        imgList.add(uri);
                    }
                }
                DetailsActivity detailsActivity = (DetailsActivity) activity;
                detailsActivity.browseImage(imgList, index);
            } else if ("native://contacts_upload_guide".equals(router)) {
                // These two branches start activities directly with explicit intents instead of
                // going through Router2.
                Intent intent = new Intent(activity, ContactsMarkMembersActivity.class);
                activity.startActivity(intent);
            } else if ("native://customer_dynamic_detail".equals(router)) {
                String orderId = json.optString("orderId");
                Intent intent = new Intent(activity, OrderDetailsActivity.class);
                intent.putExtra("orderId", orderId);
                activity.startActivity(intent);
            } else {
                // Every ext entry goes into the Bundle as a string, with nested objects as JSON
                // text. moduleParams is then also put as a child Bundle under the same key. Bundle
                // keys are unique, so the child Bundle replaces the string entry of that name.
                Bundle bundle = new Bundle();
                String ext = json.optString("ext");
                if (!TextUtils.isEmpty(ext)) {
                    JSONObject extJsonObject = new JSONObject(ext);
                    Iterator<String> keys = extJsonObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        bundle.putString(key, extJsonObject.optString(key));
                    }
                    // moduleParams 额外放入子 Bundle
                    if (extJsonObject.has("moduleParams")) {
                        Bundle moduleBundle = new Bundle();
                        moduleBundle.putString("moduleParams", extJsonObject.optString("moduleParams"));
                        bundle.putBundle("moduleParams", moduleBundle);
                    }
                }
                RouteManager.navigateToUrlWithBundle(activity, router, bundle);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // The error carries no message, so the page cannot tell which branch failed.
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
        }
    }

    private void goSignature(CMUBaseActivity activity, CallbackContext callbackContext) {
    }

    private void getSignerInfo(CallbackContext callbackContext) {
    }

    private void requestContactPermission(CallbackContext callbackContext) {
        // Uses the activity field rather than a parameter. The handler keeps both the activity and
        // the callback until the permission answer arrives.
        new PermissionRequestHandler(activity, callbackContext).request();
    }

    /**
     * One contacts-permission request of the H5 page: asked once (PermissionListenerA), once more
     * after the reason is shown (PermissionListenerB); the page hears "open" or "close".
     */
    public static class PermissionRequestHandler {
        public final CMUBaseActivity activity;
        public final CallbackContext callbackContext;

        public PermissionRequestHandler(CMUBaseActivity activity, CallbackContext callbackContext) {
            this.activity = activity;
            this.callbackContext = callbackContext;
        }

        public void request() {
            activity.requestPermissionsEx(new PermissionListenerA(this), android.Manifest.permission.READ_CONTACTS);
        }

        public void retry() {
            activity.requestPermissionsEx(new PermissionListenerB(this), android.Manifest.permission.READ_CONTACTS);
        }

        /**
         * granted true stores "1" and answers "open". false stores "2" and answers "close", the
         * same pair getContactsPermissionState sends.
         */
        public void answer(boolean granted) {
            if (activity instanceof DetailsActivity) {
                ((DetailsActivity) activity).updatePermission(granted ? "1" : "2");
            }
            callbackContext.success(granted ? "open" : "close");
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void showRationaleMsgDialog(Context context) {
        // Not cancelable, so only the two buttons close it. Neither button does anything beyond
        // the dismissal AlertDialog performs itself.
        new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle("温馨提示")
                .setMessage("下载图片需要存储权限")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton("验证权限", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setCancelable(false)
                .show();
    }

    private void setEditTextVisibility(CMUBaseActivity activity, int visibility) {
        // The View visibility constant is passed straight through; only a DetailsActivity shows or
        // hides its button.
        if (activity instanceof DetailsActivity) {
            DetailsActivity detailsActivity = (DetailsActivity) activity;
            detailsActivity.showButton(visibility);
        }
    }

    /** 201: landscape full screen, 202: portrait full screen, 200: back to portrait with the bars. */
    private void setDetailActivityScreenStyle(final CMUBaseActivity activity, final int style) {
        // When called from the UI thread, runOnUiThread runs the block at once; from another
        // thread it is queued to the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only 201 gives landscape and only 200 leaves full screen, so any other value,
                // such as 203, behaves like 202.
                activity.setRequestedOrientation(style == 201 ? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        : android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (style == 200) {
                    activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
        });
    }

    private void setAllowIntercept(CMUBaseActivity activity, String disallow) {
        Logger2.logDebug("原生 setAllowIntercept:" + disallow);
        // Only the exact text "true" turns interception on. Anything else, including "" for a
        // missing disallow, turns it off. Hosts that are not a DetailsActivity ignore both.
        if ("true".equals(disallow)) {
            if (activity instanceof DetailsActivity) {
                DetailsActivity detailsActivity = (DetailsActivity) activity;
                detailsActivity.setNeedIntercept(true);
            }
        } else {
            if (activity instanceof DetailsActivity) {
                DetailsActivity detailsActivity = (DetailsActivity) activity;
                detailsActivity.setNeedIntercept(false);
            }
        }
    }

    private void setH5Ready(CMUBaseActivity activity, String visible) {
        // The visible text goes through unchanged, so the DetailsActivity decides which values
        // mean visible.
        if (activity instanceof DetailsActivity) {
            DetailsActivity detailsActivity = (DetailsActivity) activity;
            detailsActivity.setH5Ready(visible);
        }
    }

    /** The picture full screen, in the details page's image browser. */
    private void goPreviewImage(CMUBaseActivity activity, String url) {
        // An empty URL or another host does nothing, and the page gets no reply.
        if (activity instanceof DetailsActivity && !TextUtils.isEmpty(url)) {
            List<Uri> images = new ArrayList<>();
            images.add(Uri.parse(url));
            ((DetailsActivity) activity).browseImage(images, 0);
        }
    }

    private void saveBitmap(Bitmap bitmap, CallbackContext callbackContext) {
        // The page's callback goes to BitmapEncodeTask along with the bitmap, so any reply comes
        // from that task.
        new BitmapEncodeTask(this, callbackContext).execute(bitmap);
    }

    /** The text of the QR code in the picture, or an error when there is none. */
    private void parsePhoto(Bitmap bitmap, CallbackContext callbackContext) {
        if (bitmap == null) {
            callbackContext.error("未识别到二维码");
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Reads every pixel into memory at once. For example, a 4000 × 3000 photo needs 12,000,000
        // ints, about 48 MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // MultiFormatReader tries each supported barcode format, so any readable barcode's
            // text is returned, not only a QR code's. Each failure to find one is reported with
            // the same message.
            com.google.zxing.Result result = new com.google.zxing.MultiFormatReader().decode(new com.google.zxing.BinaryBitmap(
                    new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(width, height, pixels))));
            callbackContext.success(result.getText());
        } catch (com.google.zxing.NotFoundException e) {
            callbackContext.error("未识别到二维码");
        }
    }

    private void savePhoto(final Context context, String uri, final CallbackContext callbackContext) {
        // The download runs on StringUtils2's thread pool. ContextTask receives the plugin, the
        // URL, the callback and the context, so it can answer the page itself.
        StringUtils2.getThreadPool().submit(new ContextTask(this, uri, callbackContext, context));
    }

    /** Records the page's share (its subject id, the channel as the record key); the answer is only logged. */
    private void behaviorRecordFromCordova(Activity activity, String recordKey, String shareId) {
        // The request context is the passed activity, while the listener comes from the activity
        // field. Both are the same object when the call comes through execute.
        JsonParams params = new JsonParams();
        params.addParam("id", shareId);
        params.addParam("actiontype", "share");
        params.addParam("type", recordKey);
        CmuHttpClient.postJsonWithCallback(activity, ApiUrls.behaviorRecordUrl, params,
                new BehaviorRecordCallback(this, this.activity.getApiListener(), false));
    }

    private void sendSpartaRequest(String activityNo) {
    }

    private void clearWebHistory(CMUBaseActivity activity) {
        // Only a DetailsActivity clears its web history; other hosts ignore the call, and no reply
        // is sent.
        if ((activity instanceof DetailsActivity)) {
            ((DetailsActivity) activity).clearWebHistory();
        }
    }

    /**
     * 按 key 读写本地记录，isUser 为 true 时 key 加上用户id；值为空时回传已存的值
     */
    private void webRecord(CMUBaseActivity activity, CallbackContext callbackContext, JSONArray args) {
        // Each key other than isUser is handled in turn: a non-empty value is saved, and an empty
        // one is read back and answered. For example, {"draft":"","isUser":true} for user 42
        // answers the value stored under "draft_42". A missing first argument does nothing.
        JSONObject json = args.optJSONObject(0);
        if (json != null) {
            Iterator<String> keys;
            boolean isUser = json.optBoolean("isUser", false);
            keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!"isUser".equals(key)) {
                    String storeKey = key + (isUser ? "_" + StringUtils2.getCurrentUser().getUserId() : "");
                    String value = json.optString(key);
                    if (TextUtils.isEmpty(value)) {
                        callbackContext.success(LocalStoreUtils.instance.getString(storeKey));
                    } else {
                        LocalStoreUtils.instance.save(storeKey, value);
                    }
                }
            }
        }
    }

    /**
     * 有 tdData 时发送 TD 统计
     */
    private void talkingDataFromH5(CMUBaseActivity activity, CallbackContext callbackContext, JSONObject json) throws JSONException {
        // Only an object-valued tdData counts; optJSONObject gives null for a string, so a string
        // tdData sends nothing. The object is wrapped in an array because sendCOl reads its data
        // from args.optString(0).
        JSONObject tdData = json.optJSONObject("tdData");
        if (tdData != null) {
            JSONArray jay = new JSONArray();
            jay.put(tdData);
            sendCOl(activity, callbackContext, jay);
        }
    }

    /**
     * TD 传数据给h5
     */
    private void tdParamsToH5(final CMUBaseActivity activity, final CallbackContext callbackContext, JSONArray args) {
        try {
            // Unknown infoType values, a missing first argument and a missing user all end without
            // a reply.
            JSONObject json = new JSONObject(args.optString(0));
            String infoType = json.optString("infoType");
            switch (infoType) {
                case "getEventInfo":
                    // Later putAll calls overwrite earlier keys, so on a clash the common
                    // parameters win over the previous page's values, and those win over
                    // pageOrder.
                    Map<String, Object> tdMap = new HashMap<>();

                    Tracker tracker = Tracker.INSTANCE;
                    tdMap.put("pageOrder", tracker.getPageOrder());
                    tdMap.putAll(tracker.getPrePage());
                    tdMap.putAll(TalkingDataReporter.buildCommonParams());

                    callbackContext.success(new Gson().toJson(tdMap));
                    break;
                case "getUserInfo":
                    UserInfoBean info = CMUApplication.getInstance().getUserInfo();
                    if (info == null) {
                        return;
                    }
                    callbackContext.success(new Gson().toJson(info.transformMap()));
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * TalkingData
     */
    private void sendCOl(CMUBaseActivity activity, CallbackContext callbackContext, JSONArray args) throws JSONException {
//        "parameter": {
//            "eventId": "事件id","labelId": "事件标签id","labelTitle": "事件标签"，“remark”: "备注"}”}
        JSONObject json = new JSONObject(args.optString(0));
        // Every field of the page object is copied into the map, so the whole object travels with
        // the event, not only the named fields.
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            String key = it.next();
            map.put(key, json.getString(key));
        }

        // With no or an empty bpType, a classic event is sent from eventId, labelId, labelTitle
        // and remark. bpType "1" first records the page in Tracker and then tracks with false. Any
        // other bpType tracks with true.
        if (map.get("bpType") == null || "".equals(map.get("bpType"))) {
            TalkingDataReporter.collectWithMap(json.optString("eventId"),
                    json.optString("labelId"), json.optString("labelTitle"),
                    json.optString("remark"), map);
        } else {
            if (TextUtils.equals("1", (String) map.get("bpType"))) {
                Tracker.INSTANCE.recordPage(map);
                TalkingDataReporter.track(map, false);
            } else {
                TalkingDataReporter.track(map, true);
            }
        }
    }

    /**
     * 接受H5传过来数据
     */
    private void sendDataToNative(final CMUBaseActivity activity, CallbackContext callbackContext, JSONArray args) throws JSONException {
        // The whole object goes to setShareUrl. The cast throws on any host that is not a
        // DetailsActivity, and no reply is sent.
        JSONObject json = new JSONObject(args.optString(0));
        ((DetailsActivity) activity).setShareUrl(json);
    }

    private void showBottomDialog(CMUBaseActivity activity, JSONObject bundle) {
        // The dialog gets the raw query object; other hosts ignore the call.
        if (activity instanceof DetailsActivity) {
            ((DetailsActivity) activity).showBottomDialog(bundle);
        }
    }

    /**
     * Converts each activityList entry into a CalendarActivity (start, end, flag, id and title as
     * text) and lets CalendarSyncManager write them. The page hears success or error "fail" from
     * that sync. A missing first argument or activityList ends in the catch with only a log, so
     * the page gets no reply.
     */
    private void syncPhoneCalendar(
            final CMUBaseActivity activity, CallbackContext callbackContext, JSONArray args) {
        // web传过来的数据
        try {
            JSONObject obj = args.getJSONObject(0);
            Logger2.logDebug("", "obj==" + obj.toString());
            JSONArray arr = obj.optJSONArray("activityList");
            Logger2.logDebug("", "obj1==" + arr.toString());

            List<CalendarActivity> activityList = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                CalendarActivity activityInfo = new CalendarActivity();
                JSONObject activityJson = arr.getJSONObject(i);
                activityInfo.setStartTime(activityJson.optString("activityStartTime"));
                activityInfo.setEndTime(activityJson.optString("activityEndTime"));
                activityInfo.setFlag(activityJson.optString("flag"));
                activityInfo.setId(activityJson.optString("id"));
                activityInfo.setTitle(activityJson.optString("title"));
                activityList.add(activityInfo);
            }

            CalendarSyncManager.syncEvents(activityList,new CalendarSyncManager.SyncCallback() {
                @Override
                public void onSuccess() {
                    callbackContext.success();
                }

                @Override
                public void onFailure() {
                    callbackContext.error("fail");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void getPhoneCalendar(
            CMUBaseActivity activity, final CallbackContext callbackContext, JSONArray args) {
        try {
            // The answer wraps Gson's list JSON as {"activityList":[...]}. A null list, or any
            // exception, sends no reply.
            List<CalendarActivity> activityList = CalendarSyncManager.getEvents();
            if (activityList != null) {
                Gson mGson = new Gson();
                String activityListJson = mGson.toJson(activityList);
                callbackContext.success("{\"activityList\":" + activityListJson + "}");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The phone's last known position as {"latitude","longitude"}; an error without one (or the permission). */
    private void getUserLocation(CMUBaseActivity activity, final CallbackContext callbackContext) {
        android.location.Location location = null;
        // Without the fine location permission no provider is asked and the call ends in the error
        // below.
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            android.location.LocationManager manager = (android.location.LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            // Only enabled providers are asked, and the newest last-known fix by timestamp wins.
            // For example, a network fix from one minute ago beats a GPS fix from an hour ago. No
            // new fix is requested.
            for (String provider : manager.getProviders(true)) {
                android.location.Location last = manager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
        }
        if (location == null) {
            callbackContext.error("定位失败");
            return;
        }
        try {
            callbackContext.success(new JSONObject().put("latitude", location.getLatitude()).put("longitude", location.getLongitude()));
        } catch (JSONException e) {
            callbackContext.error("定位失败");
        }
    }

    private void copyToClipBoard(final CMUBaseActivity activity, CallbackContext callbackContext, JSONArray args) {
        // A missing first argument or text copies "". The clip label is "orderId" whatever is
        // copied, and the page gets no reply.
        JSONObject json = args.optJSONObject(0);
        String orderId = "";
        if (json != null) {
            orderId = json.optString("text");
        }
        ClipboardManager mClipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("orderId", orderId);
        mClipboardManager.setPrimaryClip(mClipData);
    }

    private void openOtherApplication(CMUBaseActivity activity, CallbackContext callbackContext, JSONArray args) {
        // A missing first argument or url does nothing. If no app handles the URL, the failure is
        // logged and a toast is shown; the page gets no reply either way.
        JSONObject json = args.optJSONObject(0);
        String url;
        if (json == null) {
            url = "";
        } else {
            url = json.optString("url");
        }
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.logInfo("", "跳转其他APP失败：" + e.getMessage());
                Toast.makeText(activity, "暂无法访问对应内容", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void downloadPhoto(final CMUBaseActivity activity, final CallbackContext callbackContext, JSONArray args) {
        try {
            // getJSONObject and getString throw when the argument or base64Str is missing, and
            // that is answered with the download-failed error.
            JSONObject json = args.getJSONObject(0);
            String uri = json.getString("base64Str");
            ImageRequest imageRequest = new ImageRequest(uri);
            // A cached bitmap is saved at once. Otherwise a new CMUImageView, never added to a
            // layout, is used only to load the image, and saving happens in its callback.
            Bitmap bm = imageRequest.getCached(activity);
            if (bm == null) {
                new CMUImageView(activity).loadImage(uri, new BitmapLoadTask.LoadListener() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        saveBitmap(bitmap, callbackContext);
                    }

                    @Override
                    public void onLoadStart() {

                    }
                });
            } else {
                saveBitmap(bm, callbackContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callbackContext.error("下载图片失败");
        }
    }

    private void sendMsg2Rn(JSONArray args) {
        // Emits the whole first argument as JSON text on the callReactEvents event of the current
        // React context. Without a current context the message is dropped with no log.
        JSONObject json = args.optJSONObject(0);
        if (null == json) {
            Logger2.logInfo("CMUCommonToolsPlugin#sendMsg2Rn message is null");
            return;
        }
        CMUApplication application = CMUApplication.getInstance();
        ReactInstanceManager reactManage = application.getReactInstanceManager();
        ReactContext reactContext = reactManage.getCurrentReactContext();
        if (null == reactContext) {
            return;
        }
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("callReactEvents", json.toString());
    }

    private void sendAbandonRn(JSONArray args) {
        // Uses the same event name as sendMsg2Rn, but the payload is just the abandon text, ""
        // when missing.
        JSONObject json = args.optJSONObject(0);
        String abandon = json == null ? "" : json.optString("abandon");
        CMUApplication application = CMUApplication.getInstance();
        ReactInstanceManager reactManage = application.getReactInstanceManager();
        ReactContext reactContext = reactManage.getCurrentReactContext();
        if (null == reactContext) {
            return;
        }
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("callReactEvents", abandon);
    }

    private void syncCardInfoToRn(CMUBaseActivity activity, PrivilegeCardBean bean) {
        JSONObject json = new JSONObject();
        try {
            // The card is serialised by Gson and nested under withDrawCardInfo. If that fails, the
            // event is still sent, with "{}".
            json.put("withDrawCardInfo", new JSONObject(new Gson().toJson(bean)));
        } catch (JSONException e) {
            Logger2.logInfo("CMUCommonToolsPlugin syncCardInfoToRn error: " + e.getMessage());
        }
        ReactEventEmitter.sendEvent(CMUApplication.getInstance().getReactInstanceManager().getCurrentReactContext(), "callReactEvents", json.toString());
    }

    private void shareMiniProgram(CMUBaseActivity activity, CallbackContext callbackContext, JSONArray args) throws JSONException {
        // The exit flag is set on a DetailsActivity before the install check, so it changes even
        // when WeChat is missing.
        JSONObject json = new JSONObject(args.optString(0));
        if (activity instanceof DetailsActivity) {
            ((DetailsActivity) activity).setExit("Y".equalsIgnoreCase(json.optString("exit")));
        }
        final PaShareUtil shareUtil = PaShareUtil.instance;
        // Without WeChat installed nothing is shared. The page gets no reply in any case.
        if (shareUtil.isWXAppInstalled()) {
            final String userName = json.optString("userName");
            final String path = json.optString("path");
            String hdImage = json.optString("hdImage");
            final String miniType = json.optString("minitype");
            final String title = json.optString("title");
            final String description = json.optString("description");
            // Without hdImage, the bundled image is used at once. Otherwise the image loads on
            // StringUtils2's executor and the share happens in onLoaded; a load error drops the
            // share silently.
            if (StringUtils2.isEmpty(hdImage)) {
                shareUtil.shareMiniProgram(userName, path, BitmapFactory.decodeResource(activity.getResources(), R.mipmap.txh_push), miniType, title,
                        description);
            } else {
                ImageLoadTask imageLoadTask = new ImageLoadTask(activity, hdImage, true, new ImageLoadTask.ImageLoadCallback() {
                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onLoaded(Bitmap bitmap, String url) {
                        shareUtil.shareMiniProgram(userName, path, bitmap, miniType, title, description);
                    }
                });
                StringUtils2.getExecutor().submit(imageLoadTask);
            }
        }
    }

    public static MessageDialog initPrefertiaDialog(Context context,String title,String alert,String callback){
        return null;
    }

    private void sendLoginOutRequest(){
        // Sends the device's message id to the logout path. LogoutCallback handles the reply with
        // the activity's API listener.
        RequestParams params = new RequestParams();
        params.addParam("msgDeviceId", StringUtils2.getMsgDeviceId(activity));
        CmuHttpClient.postRaw(activity, ApiUrls.LOGOUT_PATH, params, new LogoutCallback(this, activity.getApiListener()));
    }

    /**
     * 按卡类型设置卡名和面值
     */
    private static void setCardText(TextView cardValueTv, TextView cardTypeTv, ImageView iconImg, String cardType, String cashValue, String cashAmount, String coupons, String discountCash) {
        // Types 1 and 5 prefer cashValue as a percentage and fall back to cashAmount in 元. For
        // example, type "5" with cashValue "" and cashAmount "200" shows 理财卡 and "200元". Type 3
        // hides the value and shows the icon, and unknown types leave all three views unchanged.
        if ("1".equals(cardType) || "5".equals(cardType)) {
            cardTypeTv.setText("1".equals(cardType) ? "加佣卡" : "理财卡");
            if (!StringUtils2.isEmpty(cashValue)) {
                setSpannable(cardValueTv, cashValue, "%");
            } else if (!StringUtils2.isEmpty(cashAmount)) {
                setSpannable(cardValueTv, cashAmount, "元");
            }
        }
        if ("2".equals(cardType)) {
            cardTypeTv.setText("优惠卡");
            setSpannable(cardValueTv, coupons, "%");
        }
        if ("3".equals(cardType)) {
            cardTypeTv.setText("转发卡");
            cardValueTv.setVisibility(View.GONE);
            iconImg.setVisibility(View.VISIBLE);
        }
        if ("4".equals(cardType)) {
            cardTypeTv.setText("积分卡");
            setSpannable(cardValueTv, discountCash, "倍");
        }
    }

    /** The value with its unit after it, the unit smaller. */
    public static void setSpannable(TextView view, String value, String unit) {
        // For example, value "8" and unit "%" give "8%", with the span covering characters 1 to 2
        // at half size. value must not be null, because its length sets where the span starts.
        SpannableString text = new SpannableString(value + unit);
        text.setSpan(new RelativeSizeSpan(0.5f), value.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(text);
    }

    /** "1" when the app may show notifications, else "0". */
    public void checkNotificationRight(CallbackContext callbackContext) {
        // Reads the activity field, so it relies on execute having set it.
        callbackContext.success(androidx.core.app.NotificationManagerCompat.from(activity).areNotificationsEnabled() ? "1" : "0");
    }

    public void insertCalendarEvent(CalendarHelper.EventData event) {
        // Asks for read and write calendar permission together. The event to insert goes to the
        // listener along with this plugin.
        activity.requestPermissionsEx(new ImageSelectPermissionListener(this, event),
                android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR);
    }

    /** A picture from the gallery (request 300), read for a QR code by handleSelectQRCodeResult. */
    public void selectQRCode(CallbackContext callbackContext) {
        // Only one pick can be pending: a second call before the result arrives replaces the
        // stored context, and the first page call never hears back.
        qrCallbackContext = callbackContext;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Going through cordova rather than the activity makes the result come back to this
        // plugin's onActivityResult.
        cordova.startActivityForResult(this, intent, 300);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result that reaches this plugin while a QR request is pending is passed on. The
        // context is cleared afterwards so one request is never answered twice.
        if (qrCallbackContext != null) {
            handleSelectQRCodeResult(qrCallbackContext, requestCode, resultCode, intent);
            qrCallbackContext = null;
        }
    }

    public void handleSelectQRCodeResult(CallbackContext callbackContext, int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 300:
                // A cancelled pick or a missing intent is answered with the same error as a
                // missing URI.
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    Uri uri = intent.getData();
                    if (uri == null) {
                        callbackContext.error("无法获取相册图片");
                        break;
                    }
                    // try-with-resources closes the stream after decoding. decodeStream returns
                    // null for data that is not an image, and parsePhoto reports that as no QR
                    // code found. An IOException from closing is only logged.
                    try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        parsePhoto(bitmap, callbackContext);
                    } catch (FileNotFoundException e) {
                        callbackContext.error("无法获取相册图片");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    callbackContext.error("无法获取相册图片");
                }
                break;
        }
    }

    private void saveData(CMUBaseActivity activity, CallbackContext callbackContext, JSONArray args) throws JSONException {
        // Each key is written as its text value into KeyValueStore, with a new store object per
        // key. The page gets no reply.
        JSONObject json = new JSONObject(args.optString(0));
        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            String key_saveData = it.next().toString();
            String value_saveData = json.optString(key_saveData);
            KeyValueStore keyValueStore = new KeyValueStore(activity);
            keyValueStore.putValue(key_saveData, value_saveData);
        }
    }

    private void readData(CMUBaseActivity activity, CallbackContext callbackContext, JSONArray args) throws JSONException {
        JSONObject json = new JSONObject(args.optString(0));
        // A missing readKey reads the key "", and the stored value is answered as it is.
        String key_readData = json.optString("readKey");
        KeyValueStore keyvalueStore = new KeyValueStore(activity);
        String result_readData = keyvalueStore.getValue(key_readData);
        callbackContext.success(result_readData);
    }
}
