/*
 * Bridges calls from a React Native page, or from a host Activity, to native screens and services.
 * Each public method takes a JSON string of parameters and an optional Callback, parses the
 * string, and then opens a dialer, route, share sheet, image browser, download, camera or picker
 * flow. Which constructor built the instance decides where the context and current activity come
 * from: the ReactApplicationContext or a weakly held Activity. Results that arrive later through
 * onActivityResult reach the caller through a lambda stored in the CMUBaseActivity's
 * activityCallback field, so each new assignment replaces the previous handler on that activity. A
 * static string carries a value from sendNativeParameter to the next goNativePage result handler,
 * and invokeMethod dispatches by name to any public (String, Callback) method.
 */
package app.rn.shared;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.base.CMUBaseApplication;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.cmutools.DoubleRecordTools;
import com.zalberex.fibp.information.activity.DetailsActivity;
import com.zalberex.fibp.main.activity.ClipBitmapActivity;
import com.zalberex.fibp.main.activity.MainActivity;
import com.zalberex.fibp.main.bean.HighLightBean;
import com.zalberex.fibp.main.bean.HomeActivityBean;
import com.zalberex.fibp.permission.PermissionActivity;
import com.zalberex.fibp.rn.ReactManager;
import com.zalberex.fibp.router.RouterContext;
import com.zalberex.fibp.sharesdk.activity.ShareActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pa.share.util.ShareData;

import androidx.collection.ArrayMap;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import app.browser.AacRequester;
import app.browser.ImageBrowser;
import app.browser.ImageBrowserAdapter;
import app.util.DownloadUtils;
import app.util.PhotoUtils;
import app.log.Logger2;
import app.image.BitmapUtils2;
import app.image.StorageUtils;
import app.permission.PermissionGroups;
import app.search.StringUtils2;
import app.cache.BitmapFileUtils;
import app.cachedb.KeyValueStore;
import app.stats.TalkingDataReporter;
import app.router.RouteManager;
import app.router.navigation.Router2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharedModule {

    /**
     * When built this way, weakReference stays null, so getContext returns this React context and
     * getCurrentActivity asks it for its current activity.
     */
    public SharedModule(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    /**
     * When built this way, reactContext stays null. The activity is held weakly so this module
     * does not keep it alive, and getContext falls back to the application instance once the
     * activity is collected.
     */
    public SharedModule(Activity activity) {
        weakReference = new WeakReference<>(activity);
    }

    /**
     * Expects {"phoneNum": ...} and opens the dialer with the number filled in but not dialled. A
     * missing key makes optString return an empty string, so the dialer opens with an empty "tel:"
     * URI. The callback is never invoked.
     */
    public void callPhone(String params, Callback callback) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            Uri mobileUri = Uri.parse("tel:" + jsonObject.optString("phoneNum"));
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(mobileUri);
            // Starting an activity from a non-Activity context requires NEW_TASK, and getContext
            // can return the React context or the application instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Expects {"jumpPath": uri, "jumpParams": json-string}. An empty path sends the user to login
     * and carries the params along. A path with no params is routed as a plain URL. Otherwise the
     * params are flattened into a Bundle of strings and routed with the parsed URI.
     */
    public void pushNewPageWithParams(String params, Callback callback) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String path = jsonObject.optString("jumpPath");
            String jsonParam = jsonObject.optString("jumpParams");

            if (TextUtils.isEmpty(path)) {
                Logger2.logInfo("RnAppExtendModule#pushNewPageWithParams path is empty");
                this.navigateToLogin(jsonParam);
                return;
            }

            if (TextUtils.isEmpty(jsonParam)) {
                RouteManager.navigateToUrl(getContext(), path);
                return;
            }

            Bundle bundle = new Bundle();

            // jumpParams must itself be a JSON object in string form. Any other text throws
            // JSONException, which is caught below, and no navigation happens.
            JSONObject inParams = new JSONObject(jsonParam);
            Iterator<String> keys = inParams.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns numbers and nested objects into their string form, so every
                // bundle value is a String; for example {"id":5} is stored as "5".
                bundle.putString(key, inParams.optString(key));
            }
            // 判断参数中是否有moduleParams
            if (inParams.has("moduleParams")) {
                // putBundle reuses the key that the loop above filled with a string, so
                // moduleParams ends up as a nested Bundle that holds the same string. Receivers
                // must read it with getBundle.
                Bundle moduleBundle = new Bundle();
                moduleBundle.putString("moduleParams", inParams.optString("moduleParams"));
                bundle.putBundle("moduleParams", moduleBundle);
            }
            RouteManager.navigateUriWithBundle(getContext(), Uri.parse(path), bundle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录跳转
     */
    private void navigateToLogin(String params) {
        // Flattens the params the same way pushNewPageWithParams does. If the params fail to
        // parse, the bundle stays empty and the login route still opens.
        Bundle bundle = new Bundle();
        try {
            if (!TextUtils.isEmpty(params)) {
                JSONObject inParams = new JSONObject(params);
                Iterator<String> keys = inParams.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    bundle.putString(key, inParams.optString(key));
                }
                if (inParams.has("moduleParams")) {
                    Bundle moduleBundle = new Bundle();
                    moduleBundle.putString("moduleParams", inParams.optString("moduleParams"));
                    bundle.putBundle("moduleParams", moduleBundle);
                }
            }
        } catch (JSONException e) {
            Logger2.logInfo(e.getMessage());
        }
        // Goes to the login route through ARouter, passing the flattened bundle and an empty
        // "path" extra.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/user/login").with(bundle).withString("path", "").navigation();
    }

    /**
     * rn传递参数给native的临时变量
     */
    private static String sendNativeParameterResultStr = "";

    /**
     * With empty params it only finishes the current activity. Otherwise a "message" of exactly
     * "tohome" first routes to the home screen, and the current activity is finished in every case
     * where parsing succeeds.
     */
    public void pushGoBack(String params, Callback callback) {
        if (TextUtils.isEmpty(params)) {
            if (getCurrentActivity() != null) {
                getCurrentActivity().finish();
            }
            return;
        }

        try {
            // The activity is read once, before routing, so finish() targets the page that issued
            // the call, and the home-route request is made while that page is still open.
            Activity activity = getCurrentActivity();
            JSONObject object = new JSONObject(params);
            String message = object.optString("message");
            if ("tohome".equals(message)) {
                Router2.getInstance().buildPlain("/home/main")
                        .navigate(getCurrentActivity());
            }

            if (activity != null) {
                activity.finish();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the raw params in the static field and then closes the current page. When the page
     * that opened this one receives its request-109 result without a data Intent, its goNativePage
     * handler delivers this string.
     */
    public void sendNativeParameter(String params, Callback callback) {
        sendNativeParameterResultStr = params;
        pushGoBack("", callback);
    }

    /**
     * Routes with request code 109 and installs a result handler on the current activity when it
     * is a CMUBaseActivity. The handler prefers the "selectUrl" extra of the result Intent. If
     * there is no Intent, it falls back to the string saved by sendNativeParameter. For example,
     * sendNativeParameter("{\"a\":1}") followed by a finish with no result data invokes the
     * callback with {"a":1}.
     */
    public void goNativePage(String params, final Callback callback) {
        if (TextUtils.isEmpty(params)) {
            Logger2.logInfo("SharedModule#goNativePage params is empty");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(params);
            // RouterContext receives the whole parsed object, so the routing keys are whatever
            // that router reads from it.
            RouterContext.INSTANCE.navigation(getContext(), jsonObject, 109);
            Activity activity = getCurrentActivity();
            if (activity instanceof CMUBaseActivity) {
                ((CMUBaseActivity) activity).activityCallback = (requestCode, resultCode, data) -> {
                    if (requestCode == 109) {
                        if (data != null) {
                            String result = data.getStringExtra("selectUrl");
                            if (!TextUtils.isEmpty(result) && callback != null) {
                                callback.invoke(result);
                            }
                        } else if(!TextUtils.isEmpty(sendNativeParameterResultStr) && callback != null){
                            callback.invoke(sendNativeParameterResultStr);
                        }
                        // The stored value is cleared after every 109 result, whichever branch
                        // ran, so an old value cannot be delivered to a later request.
                        sendNativeParameterResultStr = "";
                    }
                };
            }
        } catch (JSONException e) {
            Logger2.logInfo("SharedModule#goNativePage %s", e.getMessage());
        }
    }

    /**
     * 隐藏头部导航栏
     */
    public void hiddenNavBar(String param, Callback callback) {
        // Acts only on a DetailsActivity; on any other page, or with no current activity, the call
        // does nothing.
        if (getCurrentActivity() == null) {
            return;
        }
        if (getCurrentActivity() instanceof DetailsActivity) {
            DetailsActivity detailsActivity = (DetailsActivity) getCurrentActivity();
            try {
                JSONObject jsonObject = new JSONObject(param);
                // The first argument is true only when hiddenBar is exactly "N". A missing key or
                // any other value gives false, and a missing title is passed as an empty string.
                detailsActivity.setHeaderVisibility("N".equals(jsonObject.optString("hiddenBar")), jsonObject.optString("title"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查看大图
     */
    public void imageBrowseParameter(String param, Callback callback) {
        try {
            JSONObject jsonObject = new JSONObject(param);
            JSONArray picUrls = jsonObject.optJSONArray("picUrl");
            String index = jsonObject.optString("index");
            // The index arrives as a string, and an empty or missing value means position 0.
            // Non-numeric text throws NumberFormatException, which the JSONException handler below
            // does not catch.
            final int position = TextUtils.isEmpty(index) ? 0 : Integer.valueOf(index);
            final List<Object> uris = new ArrayList<>();
            // A missing or empty picUrl array leaves the list empty, and the browser is still
            // asked to show it.
            if (picUrls != null && picUrls.length() > 0) {
                for (int i = 0; i < picUrls.length(); i++) {
                    uris.add(Uri.parse(picUrls.getString(i)));
                }
            }
            final Activity activity = getCurrentActivity();
            if (activity == null) {
                return;
            }
            // The browser is a UI component, so it is built and shown on the main thread, and the
            // current activity is read again when the Runnable runs.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageBrowser imageBrowser = ImageBrowser.create((CMUBaseActivity) getCurrentActivity(), new AacRequester())
                            .withAdapter(new ImageBrowserAdapter());

                    // 主页使用其自身持有的imageBrowser
                    if (getCurrentActivity() instanceof MainActivity) {
                        imageBrowser = ((ImageBrowser.Host) getCurrentActivity()).getImageBrowser();
                    }

                    imageBrowser.show(uris, position);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开资讯
     */
    public void goProductInfo(String params, Callback callback) {
        // Gson maps the params straight onto DetailsBean. The details route then opens with that
        // bean as an object extra.
        DetailsBean detailsBean = new Gson().fromJson(params, DetailsBean.class);
        Router2.getInstance().build("/web/details")
                .withObject("detailsBean", detailsBean)
                .navigate(getContext());

        // Both analytics calls below report the same three values from the bean: title, id, and a
        // source type that StringUtils2 derives from detailsType.
        Map<String, Object> datas = new HashMap<>();
        datas.put("oppoSourceName", detailsBean.getTitleName());
        datas.put("oppoSourceId", detailsBean.getId());
        datas.put("oppoSourceType", StringUtils2.getSourceType(detailsBean.getDetailsType()));

        TalkingDataReporter.collectWithMap(
                "货架点击产品",
                "40101",
                "产品-产品详情",
                "",
                datas
        );

        TalkingDataReporter.trackLocalSource(
                "P1038",
                "产品货架",
                "C1038_01",
                "产品货架-打开详情页",
                "CLICK",
                "打开详情页",
                "",
                detailsBean.getId(),
                detailsBean.getTitleName(),
                StringUtils2.getSourceType(detailsBean.getDetailsType())
        );
    }

    /**
     * 高光时刻
     */
    public void highLight(String param, Callback callback) {
        // The highlight screen opens only when at least one of the four sections (order, identity,
        // total amount, customer count) is non-null. If all four are null, the call does nothing.
        HighLightBean highLightBean = new Gson().fromJson(param, HighLightBean.class);
        if (highLightBean.getOrderInfo() != null || highLightBean.getIdentityDto() != null || highLightBean.getAllAmountDto() != null || highLightBean.getCustomerNumDto() != null)
            Router2.getInstance().build("/app/high_light")
                    .withSerializable("HighLightData", highLightBean)
                    .navigate(getContext());
    }

    /**
     * 高光时刻弹框中分享转发功能
     */
    public void highLightAlertShareImage(String params, Callback callBack) {
        // params is the raw Base64 image. Decoding it and writing the file run on a background
        // executor, off the bridge thread, and the share screen is started from there.
        StringUtils2.getExecutor().execute(() -> {
            try {
                Bitmap bitmap = BitmapUtils2.decodeBase64(params);
                String cachePath = BitmapFileUtils.getExternalFilesDirPath(getContext()) + File.separator + "cache" + File.separator + "sharePic";
                // A millisecond timestamp in the name makes each share write a new file instead of
                // replacing the last one.
                String cacheFileName = "invite" + System.currentTimeMillis() + ".jpg";
                BitmapFileUtils.saveBitmap(bitmap, cachePath, cacheFileName, true);
                String allPath = cachePath + File.separator + cacheFileName;
                KeyValueStore keyValueStore = new KeyValueStore(getContext());
                // The full path is stored under "sharePic" so later readers of the key-value store
                // can find the most recent share image.
                keyValueStore.putValue("sharePic", allPath);

                ShareData shareData = new ShareData();
                shareData.setImagePath(allPath);
                Intent intent = new Intent(getContext(), ShareActivity.class);
                intent.putExtra("bitmap", true);
                intent.putExtra("sharedata", shareData);
                intent.putExtra("detailsType", "1001");
                intent.putExtra("shareFlag_config", 8);
                // This code runs on a background thread and getContext may not be an Activity, so
                // the share screen needs NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            } catch (IOException e) {
                Logger2.logException(e);
            }
        });
    }

    public void syncRnVersion(String params, Callback callback) {
        // Gson returns null for empty input, so a null or empty params string leaves paramsMap
        // null, and the build fields stay untouched.
        params = params == null ? "" : params;
        Map<String, Object> paramsMap = new Gson().fromJson(params, new TypeToken<Map<String, Object>>() {
        }.getType());
        ReactManager reactManager = ReactManager.INSTANCE;
        if (paramsMap != null) {
            // Gson parses untyped JSON numbers in a Map<String, Object> as Double, so a buildNo of
            // 12 reaches ReactManager as 12.0, while quoted values stay Strings.
            reactManager.setBuildDate(paramsMap.get("buildDate"));
            reactManager.setBuildNo(paramsMap.get("buildNo"));
        }

        // The guide dialog check runs whether or not the version fields were present.
        showMainDialog();
    }

    /**
     * 当前页面为主页时由主页显示弹框
     */
    private void showMainDialog() {
        // Only MainActivity shows the guide dialog; any other page, or no current activity,
        // ignores the request.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).showGuideDialogIfReady();
        }
    }

    /**
     * downloadWithUrls expects {"type": "0" or "1", "urls": [...]}, where "0" selects images and
     * "1" selects video.
     */
    private static final String DOWNLOAD_KEY_URL = "urls";
    private static final String DOWNLOAD_KEY_TYPE = "type";
    // 下载图片或者视频类型
    private static final String DOWNLOAD_TYPE_IMAGE = "0";
    private static final String DOWNLOAD_TYPE_VIDEO = "1";

    /**
     * Resolved once, when the class loads. If resolving the canonical path throws IOException, the
     * value stays empty, and downloadVideos then reports an illegal directory after permission is
     * granted.
     */
    private static String CACHE_DIR = "";

    static {
        try {
            CACHE_DIR = StorageUtils.getExternalDir(CMUBaseApplication.getAppContext(), null).getCanonicalPath() + "/cmu_root/downloadImg";
        } catch (IOException e) {
            Logger2.logException(e);
        }
    }

    /**
     * Replies through the callback with ("1", reason) on failure and ("0") on success. The checks
     * run in order: empty params, type, urls, non-empty list, then dispatch on type. An
     * unrecognised type such as "2" is reported with its value.
     */
    public void downloadWithUrls(String params, final Callback callback) {
        if (TextUtils.isEmpty(params)) {
            if (callback != null) {
                callback.invoke("1", "params is empty");
            }
            return;
        }
        try {
            Map<String, Object> paramsMap = new Gson().fromJson(params, new TypeToken<Map<String, Object>>() {
            }.getType());
            // 下载类型可能图片可能是视频
            Object type = paramsMap.get(DOWNLOAD_KEY_TYPE);
            // The type must be a JSON string. A bare number such as {"type":0} parses as the
            // Double 0.0 and is rejected here.
            if (!(type instanceof String)) {
                if (callback != null) {
                    callback.invoke("1", "downloadWithUrls with illegal type");
                }
                return;
            }
            //urls数组
            Object obj = paramsMap.get(DOWNLOAD_KEY_URL);
            if (!(obj instanceof List<?>)) {
                if (callback != null) {
                    callback.invoke("1", "downloadWithUrls with illegal urls");
                }
                return;
            }
            List<?> urls = (List<?>) obj;
            if (urls.size() == 0) {
                if (callback != null) {
                    callback.invoke("1", "downloadWithUrls urls is empty");
                }
                return;
            }
            switch ((String) type) {
                case DOWNLOAD_TYPE_IMAGE:
                    downloadImages(urls, callback);
                    break;
                case DOWNLOAD_TYPE_VIDEO:
                    downloadVideos(urls, callback);
                    break;
                default:
                    if (callback != null) {
                        callback.invoke("1", "downloadWithUrls cannot recognized type: " + type);
                    }
                    break;
            }
        } catch (Exception e) {
            Logger2.logInfo("SharedModule#downloadWithUrls catch error: " + e.getMessage());
            if (callback != null) {
                callback.invoke("1", "downloadWithUrls catch error: " + e.getMessage());
            }
        }
    }

    /**
     * 下载图片
     */
    private void downloadImages(List<?> urls, final Callback callback) {
        // Requesting permission needs a CMUBaseActivity. Any other page, or no page at all, fails
        // at once with "1".
        final Activity activity = getCurrentActivity();
        if (!(activity instanceof CMUBaseActivity)) {
            if (callback != null) {
                callback.invoke("1", "downloadWithUrls with illegal activity");
            }
            return;
        }
        ((CMUBaseActivity) activity).requestPermissionsEx(new PermissionActivity.PermissionListener() {
            @Override
            public void onPermissionGranted() {
                atomicInteger.set(0);
                // Each String entry schedules its own Glide load on the UI thread, and entries of
                // any other type are skipped without an error.
                for (int i = 0; i < urls.size(); i++) {
                    try {
                        Object url = urls.get(i);
                        if (url instanceof String) {
                            final String imgUrl = (String) url;
                            activity.runOnUiThread(() -> loadImage(activity, imgUrl));
                        }
                    } catch (Exception e) {
                        Logger2.logInfo("SharedModule#downloadImages catch error2: " + e.getMessage());
                    }
                }
                // "0" is sent right after the loads are scheduled, before any image has been
                // fetched or saved. It means the downloads were queued, not that the files exist.
                if (callback != null) {
                    callback.invoke("0");
                }
            }

            private void loadImage(Activity activity, String imgUrl) {
                Glide.with(activity).load(imgUrl).asBitmap().into(new SimpleTarget<Bitmap>() {

                    private void saveToGallery(Activity activity, Bitmap bitmap) {
                        SharedModule.this.saveBitmap(activity, bitmap);
                    }

                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        // onResourceReady is called on the main thread, so the file write and the
                        // media broadcast move to the background executor.
                        StringUtils2.getExecutor().execute(() -> saveToGallery(activity, bitmap));
                    }
                });
            }

            @Override
            public void onPermissionDenied(String[] permissions, boolean isNotAsk) {
                if (callback != null) {
                    callback.invoke("1", "downloadWithUrls with denied permission");
                }
            }

        }, PermissionGroups.storagePermissions);
    }

    /**
     * 保存图片到相册目录并通知媒体库
     */
    private void saveBitmap(Activity activity, Bitmap bitmap) {
        // The file name is the current time in milliseconds. The target folder is the public DCIM
        // directory, or its Camera subfolder on one device brand.
        String fileName = System.currentTimeMillis() + ".jpg";
        String dirPath;
        // 小米机型保存到DCIM下的Camera目录
        if (Build.BRAND.equals("Xiaomi")) {
            dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
                    + File.separator + "Camera";
        } else {
            dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        }
        try {
            BitmapFileUtils.saveBitmap(bitmap, dirPath, fileName, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + dirPath + File.separator + fileName)));
    }

    // 保存的路径
    private String takePhotoPath = "";
    /**
     * Set only inside the initCropPhoto handler when a picked image resolves to a file path, and
     * reset to null each time a new photo flow starts.
     */
    private String cropPicturePath;

    private AtomicInteger atomicInteger = new AtomicInteger();

    private void insertVideo(String path) {
        try {
            // From Android Q the file is indexed through MediaScannerConnection. Older versions
            // touch the modification time and send a scan broadcast instead.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                MediaScannerConnection.scanFile(getContext(), new String[]{path}, null, (currentPath, uri) -> {
                    Logger2.logDebug("媒体文件扫描完成。。。");
                });
            } else {
                File file = new File(path);
                file.setLastModified(System.currentTimeMillis());
                Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Uri.fromFile(file)));
                getContext().sendBroadcast(scannerIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole file into one buffer sized from its length and returns it as a single
     * unwrapped Base64 line. The length is cast to int, so the file must fit in one array.
     */
    private String encodeBase64File(String path) throws Exception {
        File file = new File(path);
        FileInputStream inputStream = new FileInputStream(file);
        byte[] buffer = new byte[(int) file.length()];
        inputStream.read(buffer);
        inputStream.close();
        return Base64.encodeToString(buffer, Base64.NO_WRAP);
    }

    /**
     * 下载视频
     */
    private void downloadVideos(List<?> urls, final Callback callback) {
        if (urls == null || urls.size() == 0) {
            if (callback != null) {
                callback.invoke("1", "downloadWithUrls with illegal urls");
            }
            return;
        }
        String videoUrl = null;
        // Picks the first String entry that is not empty. For ["", 3, "a.mp4", "b.mp4"] the result
        // is "a.mp4", because "" does not stop the loop, 3 is skipped, and only one video is
        // downloaded.
        for (Object obj : urls) {
            if (!(obj instanceof String)) {
                continue;
            }
            videoUrl = (String) obj;
            if (!StringUtils2.isEmpty(videoUrl)) {
                break;
            }
        }

        // 目前只支持下载一个视频
        if (TextUtils.isEmpty(videoUrl)) {
            if (callback != null) {
                callback.invoke("1", "downloadWithUrls with illegal url");
            }
            return;
        }

        Activity activity = getCurrentActivity();
        if (!(activity instanceof CMUBaseActivity)) {
            if (callback != null) {
                callback.invoke("1", "downloadWithUrls with illegal activity");
            }
            return;
        }
        // The anonymous listener below can capture only an effectively final local, so the chosen
        // URL is copied here.
        String finalVideoUrl = videoUrl;
        ((CMUBaseActivity) activity).requestPermissionsEx(new PermissionActivity.PermissionListener() {
            @Override
            public void onPermissionDenied(String[] permissions, boolean isNotAsk) {
                if (callback != null) {
                    callback.invoke("1", "downloadWithUrls with denied permission");
                }
            }

            @Override
            public void onPermissionGranted() {
                // Permission is checked before the directory: when CACHE_DIR could not be resolved
                // at class load, the request fails after the user has granted access.
                if (TextUtils.isEmpty(CACHE_DIR)) {
                    if (callback != null) {
                        callback.invoke("1", "downloadWithUrls with illegal directory");
                    }
                    return;
                }
                // 下载视频
                DownloadUtils.downloadVideoWithListener(activity, finalVideoUrl, new DownloadUtils.DownloadListener2() {
                    @Override
                    public void onStart(String url) {
                        Logger2.logDebug("下载开始：" + url);
                    }

                    @Override
                    public void onError(String url, Exception e) {
                        if (callback != null) {
                            callback.invoke("1", e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(String url) {
                        Logger2.logDebug("下载完成：" + url);
                        if (callback != null) {
                            callback.invoke("0");
                        }
                    }
                });
            }
        }, PermissionGroups.storagePermissions);
    }

    /**
     * 获取任务列表
     */
    public void transcribeGetTaskList(final String params, final Callback callback) {
        // jsonToMap returns null only when the string is not a JSON object. In that case the call
        // logs and returns, and the callback is never invoked.
        ArrayMap<String, String> map = jsonToMap(params);
        if (map == null) {
            Logger2.logInfo("SharedModule#transcribeGetTaskList parse parameter failed.");
            return;
        }
        // The flattened string map and the current activity go to DoubleRecordTools, which owns
        // the rest of the task-list flow.
        DoubleRecordTools.Instance.getTaskList(getCurrentActivity(), map);
    }

    /**
     * 创建新任务
     */
    public void transcribeCreateNewTask(final String params, Callback callback) {
        // A params string that does not parse returns without a callback, and an empty JSON object
        // still creates a task with an empty map.
        ArrayMap<String, String> paramMap = jsonToMap(params);
        if (paramMap == null) {
            return;
        }
        DoubleRecordTools.Instance.createNewTask(getCurrentActivity(), paramMap);
    }

    /**
     * 获取token和构建请求参数
     */
    public void goToTranscribe(final String params, final Callback callback) {
        // The token and the request parameters are built on a background executor. The result is
        // then passed to transcribeGetTaskList on the UI thread, so this method chains into that
        // one.
        StringUtils2.getExecutor().execute(() -> {
            Activity activity = getCurrentActivity();
            if (activity == null) {
                Logger2.logInfo("SharedModule#goToTranscribe current activity is null");
                return;
            }
            DoubleRecordTools tools = DoubleRecordTools.Instance;
            String token = tools.getToken(activity);
            // 构建请求参数
            String result = tools.getTaskListParams(activity, token);
            // result is the JSON built by getTaskListParams, and it becomes the params string that
            // transcribeGetTaskList parses back into a map.
            activity.runOnUiThread(() -> transcribeGetTaskList(result, callback));
        });
    }

    /**
     * Flattens one level of a JSON object into string pairs through optString. An empty object
     * gives an empty map, and only a parse failure returns null.
     */
    private ArrayMap<String, String> jsonToMap(String json) {
        ArrayMap<String, String> map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            map = new ArrayMap<>();
            for (Iterator iterator = jsonObject.keys(); iterator.hasNext(); ) {
                String key = (String) iterator.next();
                map.put(key, jsonObject.optString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * In activity mode this is the activity while it is alive, and the application instance after
     * it has been collected. In React mode it is the React context, so the result is not always an
     * Activity.
     */
    private Context getContext() {
        return weakReference != null ?
                (weakReference.get() != null ? weakReference.get() : CMUApplication.getInstance())
                : reactContext;
    }

    /**
     * Either source can yield null, for example when the weak activity was collected or when no
     * React activity is in front, so callers must check.
     */
    private Activity getCurrentActivity() {
        return weakReference != null ? weakReference.get() : reactContext.getCurrentActivity();
    }

    /**
     * Exactly one of these two fields is set, depending on the constructor used, and that choice
     * decides the branch taken in getContext and getCurrentActivity.
     */
    private ReactApplicationContext reactContext;
    private WeakReference<Activity> weakReference;

    /**
     * Needs a CMUBaseActivity and otherwise returns without a callback. After camera permission is
     * granted, it installs the photo result handler and creates the target path for the picture.
     */
    public void takePhoto(final String params, final Callback callback) {
        Activity activity = getCurrentActivity();
        if (activity == null || (!(activity instanceof CMUBaseActivity))) {
            return;
        }
        final Activity finalActivity = activity;
        ((CMUBaseActivity) activity).requestPermissionsEx(new PermissionActivity.PermissionListener() {
            @Override
            public void onPermissionGranted() {
                // The handler is installed before takePhotoPath is assigned. This order is safe
                // because the handler reads the path only when a 302 result arrives later.
                initCropPhoto(params, (CMUBaseActivity) finalActivity, callback);
                takePhotoPath = PhotoUtils.createTakePhotoPath((CMUBaseActivity) finalActivity);
            }

            @Override
            public void onPermissionDenied(String[] permissions, boolean isNotAsk) {
                // isNotAsk selects the dialog that points the user to permission settings, and the
                // other branch explains why the permission is needed. Both reply ("", message)
                // when a dialog button is pressed.
                if (isNotAsk) {
                    PermissionActivity activity = (PermissionActivity) finalActivity;
                    activity.showPermissionManagerDialog(activity, permissions, (dialog, which) -> {
                        callback.invoke("", "权限被拒绝");
                    });
                } else {
                    PermissionActivity activity = (PermissionActivity) finalActivity;
                    activity.showRationaleMsgDialog(activity, permissions, (dialog, which) -> {
                        callback.invoke("", "权限被拒绝");
                    });
                }
            }
        }, PermissionGroups.cameraPermissions);
    }

    /**
     * Installs the same result handler as takePhoto and then shows the picker dialog, whose
     * gallery or camera choice comes back as a 300 or 302 result.
     */
    public void selectImage(String params, Callback callback) {
        Activity activity = getCurrentActivity();

        if (activity == null || (!(activity instanceof CMUBaseActivity))) {
            return;
        }
        CMUBaseActivity mActivity = (CMUBaseActivity) activity;
        initCropPhoto(params, mActivity, callback);
        PhotoUtils.showPickerDialog(mActivity);
    }

    /**
     * "edit" defaults to 1, which crops before returning. A value of 0 returns the picked image as
     * Base64 at once, and missing or unparsable params keep the default.
     */
    private void initCropPhoto(String params, CMUBaseActivity mActivity, Callback callback) {
        int edit = 1;
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                edit = jsonObject.optInt("edit", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        int finalEdit = edit;
        // Cleared so that a 301 result cannot decode a path left over from an earlier flow on this
        // module.
        cropPicturePath = null;
        mActivity.activityCallback = (requestCode, resultCode, data) -> {
            // A non-OK result fails with ("", message), and so does any request code outside 300
            // to 303. That includes results from other requests on the same activity while this
            // handler is installed.
            if (resultCode != Activity.RESULT_OK || (requestCode != 300
                    && requestCode != 302
                    && requestCode != 301
                    && requestCode != 303)) {
                callback.invoke("", "无法获取图片");
                return;
            }
            Uri uri = null;
            switch (requestCode) {
                case 300:
                    //从相册选择取出图片
                    if (data == null || data.getData() == null) {
                        callback.invoke("", "无法获取相册图片");
                        return;
                    }
                    uri = data.getData();
                    break;
                case 302:
                    //用户拍摄完毕
                    // 旋转图片
                    int degree = BitmapUtils2.readExifRotation(takePhotoPath);
                    uri = PhotoUtils.getUriFromPath(mActivity, takePhotoPath);
                    try {
                        if (degree > 0) {
                            BitmapFileUtils.saveBitmapToFile(BitmapUtils2.rotateBitmap(degree, BitmapFactory.decodeStream(mActivity.getContentResolver().openInputStream(uri))), takePhotoPath, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.invoke("", "获取拍照图片失败");
                        return;
                    }
                    break;
                case 303:
                    //js裁剪返回结果
                    String base64 = data.getStringExtra("bitmap");
                    callback.invoke(base64);
                    return;
                case 301:
                    try {
                        // 301 decodes the file saved in cropPicturePath and returns it as Base64
                        // through StringUtils2.encodeBitmap.
                        uri = PhotoUtils.getUriFromPath(mActivity, cropPicturePath);
                        Bitmap bitmap = BitmapFactory.decodeStream(mActivity.getContentResolver().openInputStream(uri));
                        callback.invoke(StringUtils2.encodeBitmap(bitmap));
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.invoke("", "无法获取裁剪图片");
                    }
                    return;
            }
            //是否直接返回不裁剪直接返回base64
            if (finalEdit == 0) {
                //不支持编辑
                Bitmap bitmap = PhotoUtils.uriToBitmap(mActivity, uri);
                callback.invoke(StringUtils2.encodeBitmap(bitmap));
            } else {
                // If the URI has no file path, the crop screen is started with the URI and answers
                // with 303. If a path is found, it is kept for a later 301 result and nothing is
                // started here.
                cropPicturePath = PhotoUtils.uriToFilePath(mActivity, uri);
                if (cropPicturePath == null) {
                    Intent intent = new Intent(mActivity, ClipBitmapActivity.class);
                    intent.setData(uri);
                    mActivity.startActivityForResult(intent, 303);
                }
            }
        };
    }

    /**
     * 调用分享
     */
    public void shareWithParams(String params, Callback callback) {
        // Builds ShareData from the JSON fields, using flag_who 9 when it is missing and a fixed
        // "findInfo" info type. The share screen is opened for result 501, with no transition
        // animation.
        try {
            Activity activity = getCurrentActivity();
            if (activity == null) {
                return;
            }
            JSONObject jsonObject = new JSONObject(params);
            ShareData shareData = new ShareData();
            shareData.setImageUrl(jsonObject.optString("imageUrl"));
            shareData.setTitle(jsonObject.optString("title"));
            shareData.setDescription(jsonObject.optString("description"));
            shareData.recommendLanguage = jsonObject.optString("recommendLanguage");
            shareData.setDrumpUrl(jsonObject.optString("drumpUrl"));
            shareData.setInfoType("findInfo");
            shareData.setShareControl(jsonObject.optString("shareControl"));
            shareData.setFlag_who(jsonObject.optInt("flag_who", 9));

            Intent intent = new Intent(activity, ShareActivity.class);
            intent.putExtra("detailsType", "0x1101");
            intent.putExtra("sharedata", shareData);
            activity.startActivityForResult(intent, 501);
            activity.overridePendingTransition(0, 0);
            if (activity instanceof CMUBaseActivity) {
                final CMUBaseActivity mActivity = (CMUBaseActivity) activity;
                // Only a 501 result that carries data is handled, and the "channel" extra is
                // passed back when present. On a page that is not a CMUBaseActivity the share
                // still opens, but the callback never fires.
                mActivity.activityCallback = (requestCode, resultCode, data) -> {
                    if (requestCode != 501 || data == null) {
                        return;
                    }
                    String sharePath = data.getStringExtra("channel");
                    if (sharePath != null) {
                        if (callback != null) {
                            callback.invoke(sharePath);
                        }
                    }
                };
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens a compose screen through ACTION_SENDTO with an smsto URI built from phoneNum; the
     * callback is not used.
     */
    public void sendSms(String params, Callback callback) {
        try {
            // The messaging app opens to the number, as callPhone opens the dialer.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + new JSONObject(params).optString("phoneNum")));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 营销活动跳转
     */
    public void sendActivityData(String params, Callback callback) {
        // Maps the type field onto DetailsBean settings. Unknown types return without navigating.
        // rookieGift, and others with a known rookie gift type, go to the gift route; every other
        // handled type goes to the details route with a fixed actionTag.
        Gson gson = new Gson();
        HomeActivityBean homeActivityBean = gson.fromJson(params, new TypeToken<HomeActivityBean>() {
        }.getType());
        DetailsBean detailsBean = new DetailsBean();
        if ("activity".equals(homeActivityBean.getType())) {
            detailsBean.setTitleName("运营活动");
            detailsBean.setDetailsType("100");
        } else if ("productdetails".equals(homeActivityBean.getType())) {
            detailsBean.setTitleName("产品资讯");
            detailsBean.setDetailsType("102");
        } else if ("homeActivity".equals(homeActivityBean.getType())) {
            detailsBean.setTitleName("任性加");
            detailsBean.setDetailsType("14");
        } else if ("v3prelife".equals(homeActivityBean.getType())) {
            detailsBean.setDetailsType("4");
        } else if ("product".equals(homeActivityBean.getType())) {
            detailsBean.setTitleName("产品");
            detailsBean.setShareUrl(homeActivityBean.getShareUrl());
            detailsBean.setDetailUrl(homeActivityBean.getDetailUrl());
            detailsBean.setH5Address(homeActivityBean.getBuyAddress());
            detailsBean.setProductCode(homeActivityBean.getProductCode());
            detailsBean.setPurchaseTerrace(homeActivityBean.getPurchaseTerrace());
            detailsBean.setDetailsType("3");
        } else if ("advertorial".equals(homeActivityBean.getType())) {
            detailsBean.setTitleName("软文");
            detailsBean.setDetailsType("105");
        } else if ("rankinglist".equals(homeActivityBean.getType())) {
            detailsBean.setDetailsType("103");
        } else if ("flashGrabing".equals(homeActivityBean.getType())) {
            detailsBean.setDetailsType("106");
            detailsBean.setInfoId("DETAILS_FLASHGRABING");
            detailsBean.setTitleName("限时抢");
            detailsBean.setTypeName("限时抢");
        } else if ("rookieGift".equals(homeActivityBean.getType())) {
            // The title comes from getRookieGiftType, so an unknown rookieGiftType still
            // navigates, with an empty title.
            detailsBean.setTitleName(getRookieGiftType(homeActivityBean));
            Router2.getInstance().build("/user/new_gift_details")
                    .withSerializable("detailsBean", detailsBean)
                    .navigate(getContext());
            return;
        } else if ("others".equals(homeActivityBean.getType())) {
            // 判断rookieGiftType是否为空 为空 就还是原来的操作 不为空 则按照上面rookieGift的操作来
            String rookieGiftName = getRookieGiftType(homeActivityBean);
            if (!StringUtils2.isEmpty(rookieGiftName)) {
                detailsBean.setTitleName(rookieGiftName);
                Router2.getInstance().build("/user/new_gift_details")
                        .withSerializable("detailsBean", detailsBean)
                        .navigate(getContext());
                return;
            }
            // The others type carries its own URL, page type and transparent-header flag, and uses
            // detailsType "50".
            detailsBean.setUrl(homeActivityBean.getHrefUrl());
            detailsBean.setDetailsType("50");
            detailsBean.setPageType(homeActivityBean.getOthersType());
            detailsBean.setTransHead(homeActivityBean.getTransparent());
        } else {
            return;
        }
        // When urlId is set it fills both id and infoId. For flashGrabing this replaces the fixed
        // infoId set above.
        if (!StringUtils2.isEmpty(homeActivityBean.getUrlId())) {
            detailsBean.setId(homeActivityBean.getUrlId());
            detailsBean.setInfoId(homeActivityBean.getUrlId());
        }
        Router2.getInstance().build("/web/details")
                .withObject("detailsBean", detailsBean)
                .withString("actionTag", "active_315_homeactivity")
                .navigate(getContext());
    }

    /**
     * Maps the two known rookieGiftType values to page titles and returns an empty string for
     * null, empty or any other value. Callers use that empty string as the signal that the value
     * is not a rookie gift type.
     */
    private String getRookieGiftType(HomeActivityBean homeActivityBean) {
        if (!StringUtils2.isEmpty(homeActivityBean.getRookieGiftType())) {
            switch (homeActivityBean.getRookieGiftType()) {
                case "rookieGiftFirst":
                    return "新手任务抽奖页";
                case "rookieGiftSecond":
                    return "新手任务领取页";
                default:
                    return "";
            }
        }
        return "";
    }

    /**
     * Passes a null Callback, so it suits target methods that check for null before invoking it.
     */
    public void invokeMethod(String methodName, String params) {
        invokeMethod(methodName, params, null);
    }

    public void invokeMethod(String methodName, String params, Callback callback) {
        try {
            // 按方法名反射调用本类中签名为 (String, Callback) 的桥接方法
            getClass().getMethod(methodName, String.class, Callback.class).invoke(this, params, callback);
        } catch (Exception e) {
            Logger2.logError(methodName, e);
        }
    }

}
