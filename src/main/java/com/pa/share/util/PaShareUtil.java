/*
 * Shares content to WeChat and to WeCom through their SDKs, and also handles WeChat login, QQ
 * detection and two server reports. init must run first: it stores the Context that every method
 * uses for toasts, resources and SDK creation. The shared WeChat and WeCom API objects are created
 * lazily by isWXAppInstalled and isWWAppInstalled. Every share method except shareMiniProgram
 * calls one of these before it touches wxShareApi or iwwapi. behaviorRecord and integralTask POST
 * JSON with a callback that holds this instance, and IntegralTaskCallback calls back into
 * sendSpartaRequest through it.
 */
package com.pa.share.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.base.CMUBaseApplication;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.IWWAPIEventHandler;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.WWMediaImage;
import com.tencent.wework.api.model.WWMediaLink;

import app.http.CmuHttpClient;
import app.http.JsonParams;
import app.util.NetworkUtils;
import app.api.ApiUrls;
import app.cache.BitmapUtil2;
import app.search.StringUtils2;
import app.event.EventSender;
import app.log.Logger2;
import lib.share.res.ShareStrings;
import app.share.config.ShareConfig;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * A one-constant enum gives a single shared instance for the whole process.
 */
public enum PaShareUtil {
    @SuppressLint("StaticFieldLeak")
    instance;
    /**
     * Edge in pixels of the square thumbnail made by the path-based shareLocalImg2WX; every image
     * is scaled to 150x150 whatever its aspect ratio.
     */
    private final int THUMB_SIZE = 150;
    /**
     * Null until the first isWXAppInstalled call creates and registers it.
     */
    private IWXAPI wxShareApi;
    /**
     * Null until the first isWWAppInstalled call creates it and registers it with the FE_SCHEMA
     * value current at that moment.
     */
    private IWWAPI iwwapi;
    /**
     * Set by init and kept for as long as the enum constant lives.
     */
    private Context context;
    /**
     * The FE and PA pairs feed the FE and PA WeCom wrappers below; the enterprise ids stay fixed,
     * while init replaces FE_AGENTID, PA_AGENTID and FE_SCHEMA.
     */
    private String FE_ENTERPRISEID = "YOUR_FE_CORP_ID";
    private String FE_AGENTID = "YOUR_FE_AGENT_ID";
    private String FE_SCHEMA = "YOUR_FE_SCHEMA";

    private String PA_ENTERPRISEID = "YOUR_PA_CORP_ID";
    private String PA_AGENTID = "YOUR_PA_AGENT_ID";

	/**
	 * Must run before any other method, because context is used without a null check. If
	 * isWWAppInstalled has already run, iwwapi stays registered with the earlier FE_SCHEMA.
	 */
	public void init(Context context) {
	    this.context = context;
        FE_SCHEMA = "YOUR_FE_SCHEMA_2";
        FE_AGENTID = "YOUR_FE_AGENT_ID_2";
        PA_AGENTID = "YOUR_PA_AGENT_ID_2";
    }

    /**
     * Delegates to share2WW with the FE corp id and FE_AGENTID as set at call time.
     */
    public void share2FEWW(String title, String description, Bitmap thumb, String url, IWWAPIEventHandler eventHandler) {
        share2WW(title, description, thumb, url, FE_ENTERPRISEID, FE_AGENTID, eventHandler);
    }

    public void share2PAWW(String title, String description, Bitmap thumb, String url, IWWAPIEventHandler eventHandler) {
        share2WW(title, description, thumb, url, PA_ENTERPRISEID, PA_AGENTID, eventHandler);
    }

    // 分享网页到微信
    public void share2WX(int type, String title, String description, Bitmap thumb, String url) {
        // An empty url ends the call silently with no toast, before the install check runs.
        if (StringUtils2.isEmpty(url)) {
            return;
        }
        // Besides checking, this creates and registers wxShareApi on first use, and sendReq below
        // depends on that.
        if (!isWXAppInstalled()) {
            showToast(context.getResources().getString(ShareStrings.share_noInstallWX), 3000);
            return;
        }
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webPage);

        // An empty title falls back to the fixed app name; description is passed on even when
        // null.
        if (StringUtils2.isEmpty(title)) {
            msg.title = "示例应用";
        } else {
            msg.title = title;
        }
        msg.description = description;
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // type is passed straight through as the SDK scene, unlike the image methods, which map 0
        // to a chat and other values to the timeline.
        req.scene = type;
        wxShareApi.sendReq(req);
    }

    //分享小程序
    public void shareMiniProgram(String programId, String path, Bitmap thumbBmp, String programType, String title, String description) {
        // Unlike the other WeChat methods, this one does no install check and builds its own
        // IWXAPI, so it does not depend on wxShareApi.
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
        // A non-empty type other than "preview" or "release" leaves miniprogramType at the SDK's
        // default; only an empty or null type selects the test build.
        if (!StringUtils2.isEmpty(programType)) {
            if ("preview".equals(programType)) {
                //体验版
                miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;
            } else if ("release".equals(programType)) {
                //正式版
                miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;

            }
        } else {
            //版本为空，默认为测试版
            miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_TEST;
        }

        // Empty or null ids and paths become "" rather than null; the same applies to the title
        // and description below.
        miniProgramObj.userName = StringUtils2.isEmpty(programId) ? "" : programId;     // 小程序原始id
        miniProgramObj.path = StringUtils2.isEmpty(path) ? "" : path;            // 小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = StringUtils2.isEmpty(title) ? "" : title;                    // 小程序消息title
        msg.description = StringUtils2.isEmpty(description) ? "" : description;               // 小程序消息desc
        Bitmap bmp = thumbBmp;
        // The thumbnail is compressed toward 32 * 1024 = 32768 bytes before it is attached.
        bmp = BitmapUtil2.compressBitmapToSize(bmp, 32 * 1024);
        msg.setThumbImage(bmp);
        IWXAPI api = WXAPIFactory.createWXAPI(context, ShareConfig.wechatAppId);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
        // The caller's Bitmap is recycled after sending, so the caller must not draw it again, and
        // it must not be null.
        thumbBmp.recycle();
    }

    /**
     * Sends a web link to WeCom under the given corp id and agent id, and the SDK reports the
     * outcome to eventHandler. It uses the same empty-url and install checks as share2WX.
     */
    public void share2WW(String title, String description, Bitmap thumb, String url, String enterPriseId, String agentId, IWWAPIEventHandler eventHandler) {
        if (StringUtils2.isEmpty(url)) {
            return;
        }
        // This also creates and registers iwwapi on first use, and sendMessage below depends on
        // that.
        if (!isWWAppInstalled()) {
            showToast(context.getResources().getString(ShareStrings.share_noInstallWW), 3000);
            return;
        }

        WWMediaLink link = new WWMediaLink();
        link.webpageUrl = url;
        link.setThumbImage(thumb);
        if (StringUtils2.isEmpty(title)) {
            link.title = "示例应用";
        } else {
            link.title = title;
        }
        link.description = description;
        // The link names this app's own package, and a fixed app name is shown as the source.
        link.appPkg = context.getPackageName();
        link.appName = "示例应用";
        link.appId = enterPriseId;
        link.agentId = agentId;
        iwwapi.sendMessage(link, eventHandler);
    }

    public void shareLocalImg2FEWW(String filePath, IWWAPIEventHandler eventHandler) {
        shareLocalImg2WW(filePath, FE_ENTERPRISEID, FE_AGENTID, eventHandler);
    }

    public void shareLocalImg2PAWW(String filePath, IWWAPIEventHandler eventHandler) {
        shareLocalImg2WW(filePath, PA_ENTERPRISEID, PA_AGENTID, eventHandler);
    }

    /**
     * filePath must be non-null. A missing file shows the no-image toast before the install check
     * runs.
     */
    public void shareLocalImg2WW(String filePath, String enterPriseId, String agentId, IWWAPIEventHandler eventHandler) {
        File file = new File(filePath);
        if (!file.exists()) {
            showToast(context.getResources().getString(ShareStrings.share_noBitmap), 3000);
            Logger2.logInfo("图片不存在");
            return;
        }

        if (!isWWAppInstalled()) {
            showToast(context.getResources().getString(ShareStrings.share_noInstallWW), 3000);
            return;
        }

        WWMediaImage image = new WWMediaImage();
        image.fileName = "test";
        image.filePath = filePath;
        image.appPkg = context.getPackageName();
        image.appId = enterPriseId;
        image.agentId = agentId;
        iwwapi.sendMessage(image, eventHandler);
    }

    //本地图片
    public void shareLocalImg2WX(String imgPath, int type) {
        // An empty path, a missing file and a missing WeChat each end the call with a toast, in
        // that order.
        if (TextUtils.isEmpty(imgPath)) {
            showToast(context.getResources().getString(ShareStrings.share_noBitmap), 3000);
            Logger2.logInfo("图片不存在");
            return;
        }
        File file = new File(imgPath);
        if (!file.exists()) {
            showToast(context.getResources().getString(ShareStrings.share_noBitmap), 3000);
            Logger2.logInfo("图片不存在");
            return;
        }

        if (!isWXAppInstalled()) {
            showToast(context.getResources().getString(ShareStrings.share_noInstallWX), 3000);
            return;
        }

        // 初始化一个WXImageObject对象，填写图片的本地路径
        WXImageObject imgObj = new WXImageObject();
        // WeChat gets a FileProvider content URI it may read only when its reported support API is
        // at least 654314752 and the device runs API 24 or higher; otherwise it gets the raw path.
        // wxShareApi is already set here because isWXAppInstalled ran above.
        if (checkVersionValid(context) && checkAndroidNotBelowN()) {//wx版本不低于654314752
            imgObj.setImagePath(getContentPath(context, file));
        } else {
            imgObj.setImagePath(imgPath);
        }


        // 用WXImageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // 设置缩略图
        Bitmap bmp = BitmapFactory.decodeFile(imgPath);
        // A file that exists but cannot be decoded still ends the call, after the media object is
        // built but before any request is sent.
        if (bmp == null) {
            showToast(context.getResources().getString(ShareStrings.share_noBitmap), 3000);
            Logger2.logInfo("图片无法解码");
            return;
        }
        // For example, a 1080x1920 photo becomes a 150x150 thumbnail, stretched to a square.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        msg.setThumbImage(thumbBmp);
        // The full-size decode is needed only to make the thumbnail, so its memory is released
        // right away.
        bmp.recycle();

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // type 0 sends to a chat; any other value, such as 1 or -1, sends to the timeline.
        req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxShareApi.sendReq(req);
    }

    /**
     * Sends raw image bytes as they are, with no thumbnail, after only the install check; scenes
     * are mapped as in the path variant.
     */
    public void shareLocalImg2WX(final byte[] imgData, int type) {
        if (!isWXAppInstalled()) {
            showToast(context.getResources().getString(ShareStrings.share_noInstallWX), 3000);
            return;
        }

        // 用图片数据初始化一个WXImageObject对象
        WXImageObject imgObj = new WXImageObject(imgData);

        // 用WXImageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        // 调用api接口发送数据到微信
        wxShareApi.sendReq(req);
    }

    /**
     * Follows share2WX but sends a video URL. The title is not defaulted, so an empty title stays
     * empty.
     */
    public void shareVideo2WX(int type, String title, String description, Bitmap thumb, String url) {
        if (StringUtils2.isEmpty(url)) {
            return;
        }
        if (!isWXAppInstalled()) {
            showToast(context.getResources().getString(ShareStrings.share_noInstallWX), 3000);
            return;
        }

        WXVideoObject video = new WXVideoObject();
        video.videoUrl = url;

        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = title;
        msg.description = description;
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = type;
        wxShareApi.sendReq(req);
    }

    /**
     * Registers a separate IWXAPI instead of using wxShareApi and asks WeChat for user-info
     * authorization. The reply is not handled in this method, and AuthResult can carry it.
     */
    public void loginWeixin() {
        IWXAPI api = WXAPIFactory.createWXAPI(context, ShareConfig.wechatAppId);
        api.registerApp(ShareConfig.wechatAppId);
        if (!api.isWXAppInstalled()) {
            showToast(context.getResources().getString(ShareStrings.share_noInstallWX), 3000);
            return;
        }

        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_login";
        api.sendReq(req);
    }


    /**
     * Creates and registers wxShareApi with the configured app id on the first call only; later
     * calls reuse the same object.
     */
    public boolean isWXAppInstalled() {
        if (wxShareApi == null) {
            wxShareApi = WXAPIFactory.createWXAPI(context, ShareConfig.wechatAppId);
            wxShareApi.registerApp(ShareConfig.wechatAppId);
        }
        return wxShareApi.isWXAppInstalled();
    }

    /**
     * Like isWXAppInstalled, but for WeCom: it registers with FE_SCHEMA once and reuses the object
     * afterwards.
     */
    public boolean isWWAppInstalled() {
        if (iwwapi == null) {
            iwwapi = WWAPIFactory.createWWAPI(context);
            iwwapi.registerApp(FE_SCHEMA);
        }
        return iwwapi.isWWAppInstalled();
    }

    /**
     * Reads wxShareApi directly, so isWXAppInstalled must have run first or this throws a
     * NullPointerException.
     */
    public boolean checkVersionValid(Context context) {
        int wxAppSupportAPI = wxShareApi.getWXAppSupportAPI();
        // 判断当前版本是否支持当前API
        return (wxAppSupportAPI >= 654314752);

    }

    /**
     * 判断SDK版本是否不低于24
     */
    public boolean checkAndroidNotBelowN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * Unregisters whichever SDK objects exist. The fields are not cleared, so later install checks
     * reuse these objects without registering them again.
     */
    public void unRegisterApp() {
        if (iwwapi != null) {
            iwwapi.unregisterApp();
        }
        if (wxShareApi != null) {
            wxShareApi.unregisterApp();
        }
    }

    /**
     * Builds a content URI under the authority "<package>.fileprovider" and grants WeChat's
     * package read access to it; a null or missing file yields "". getUriForFile throws if the
     * file lies outside the provider's configured paths.
     */
    public String getContentPath(Context context, File file) {
        Uri uri = null;
        if (file != null && file.exists()) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            //微信的包名
            context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return uri != null ? uri.toString() : "";
    }

    private void showToast(String tip) {
        showToast(tip, 3000);
    }

    private void showToast(String tip, int duration) {
        Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
    }

    /**
     * Records a behaviour (collect, like or share) of the user on a subject; the answer is only
     * logged. Returns the body sent.
     */
    public String behaviorRecord(CMUBaseActivity context, String subjectType, String subjectCode, String flowType, String eventData) {
        // The request keys differ from the parameter names: subjectType is sent as "type",
        // subjectCode as "id" and flowType as "actiontype".
        JsonParams params = new JsonParams();
        params.addParam("type", subjectType);
        params.addParam("id", subjectCode);
        params.addParam("actiontype", flowType);
        params.addParam("eventData", eventData);
        CmuHttpClient.postJsonWithCallback(context, ApiUrls.behaviorRecordUrl, params,
                new BehaviorRecordCallback(this, context.getApiListener(), false));
        // The returned text is rendered from the same params object that was handed to the post.
        return params.toRawString();
    }

    /**
     * Tells the server a points task was done through a channel; IntegralTaskCallback stores and
     * reports the points it gives.
     */
    public void integralTask(CMUBaseActivity context, String integralTaskCode, String integralChannel) {
        // Only the two keys "taskCode" and "channel" are sent. Nothing is returned, because the
        // points outcome is handled in the callback.
        JsonParams params = new JsonParams();
        params.addParam("taskCode", integralTaskCode);
        params.addParam("channel", integralChannel);
        CmuHttpClient.postJsonWithCallback(context, ApiUrls.COMPLETE_TASK, params,
                new IntegralTaskCallback(this, context.getApiListener(), false));
    }


    /**
     * qq客户端是否存在
     */
    public boolean isQQClientAvailable() {
        // Scans the installed-package list for either QQ package name, ignoring case. On Android
        // 11 and later, package-visibility rules may hide packages the manifest does not declare.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if ("com.tencent.qqlite".equalsIgnoreCase(pn) || "com.tencent.mobileqq".equalsIgnoreCase(pn)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 微信授权结果
     */
    public static class AuthResult {
        /**
         * Pairs the WeChat SDK's authorization response with a success flag; both fields are
         * public and are also exposed through getters.
         */
        public SendAuth.Resp response;
        public boolean success;

        public AuthResult(boolean aSuccess, SendAuth.Resp response) {
            this.success = aSuccess;
            this.response = response;
        }

        public SendAuth.Resp getResponse() {
            return response;
        }

        public boolean isSuccess() {
            return success;
        }

    }

    /**
     * Posts a points-transaction event to ApiUrls.SPARTA_URL and is package-private so the
     * callbacks can reach it. The points are sent as a string, so 5 becomes "5", and success maps
     * to txResult "0" while failure maps to "1".
     */
    final void sendSpartaRequest(boolean success, int integral) {
        try {
            JSONObject jsonObject = new JSONObject();
            // getUserInfo is called once per field. A null user info throws a
            // NullPointerException, which the JSONException catch does not handle.
            jsonObject.put("account_login", StringUtils2.getUserInfo().getUserId());//登录名
            jsonObject.put("account_mobile", StringUtils2.getUserInfo().getMobileNo());//手机号
            jsonObject.put("second_scene_no", "0801");//二级场景编号
            jsonObject.put("transation_points", String.valueOf(integral));
            jsonObject.put("txResult", success ? "0" : "1");//交易结果0 成功  1失败
            jsonObject.put("ip_address", NetworkUtils.getLocalIpAddress());
            EventSender.sendEvent(CMUBaseApplication.getAppContext(), ApiUrls.SPARTA_URL, jsonObject.toString());//sparta接口

        } catch (JSONException e) {
            Logger2.logFatal(e.getMessage().toString());
            e.printStackTrace();
        }
    }

}
