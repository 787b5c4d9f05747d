/*
 * Exposes native Android features to React Native JavaScript: service calls, permission checks,
 * photo picking and capture, image saving, navigation, screen orientation, sharing, upload and
 * vibration. Each bridge method first reads the current activity from the React context and, if it
 * is missing, logs and returns early, usually with an error result. Features that need runtime
 * permissions or activity results also require a ReactNativeActivity; the method asks it for the
 * permission with callNativeMethod and does the real work only in that callback. Most results
 * reach JavaScript as a map with "ok", "code" and "msg" keys plus optional "data", through a
 * Promise or Callback. The only shared state is the React context; every method works on whichever
 * activity is current at call time.
 */
package com.zalberex.fibp.rn;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Vibrator;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableMap;
import com.zalberex.fibp.main.util.RequestUtil;
import f.g.a.reactnative.PromiseCallback;
import com.zalberex.fibp.main.util.WebviewActivity;
import com.zalberex.fibp.msds.FileUtils;

import app.log.Logger2;
import app.message.center.PaiProcessUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TxhPaiModule extends ReactContextBaseJavaModule {

    private static final String TAG = "TxhPaiModule";

    /**
     * Held so each call can look up the current activity when it runs; the activity can change or
     * be null between calls, so no method caches it.
     */
    private final ReactApplicationContext reactContext;

    public TxhPaiModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @ReactMethod
    public boolean asrStartWithSessionId(String key) {
        return false;
    }

    @ReactMethod
    public void asrStopWithSessionId(String key) {
    }

    /**
     * JavaScript finds this module by this exact string in NativeModules, so renaming it breaks
     * every JS caller.
     */
    @Override
    public String getName() {
        return "TxhPaiModule";
    }

    /**
     * 调用服务
     *
     * @param userNo      用户No
     * @param serviceCode 服务code
     * @param paramsMap   服务参数
     * @param promise     promise
     */
    @ReactMethod
    public void callService(String userNo, String serviceCode, ReadableMap paramsMap, Promise promise) {
        // A missing activity resolves the promise instead of rejecting it, so JS always receives a
        // result object here: ok false, code 500, and a "data" key that is present but null.
        Activity currentActivity = reactContext.getCurrentActivity();
        if (currentActivity == null) {
            Logger2.logInfo(TAG + "#callService error. current activity is null");
            WritableMap map = Arguments.createMap();
            map.putBoolean("ok", false);
            map.putInt("code", 500);
            map.putString("msg", "currentActivity为空");
            map.putMap("data", null);
            promise.resolve(map);
            return;
        }

        // Process
        PaiProcessUtil.getInstance().process2(currentActivity, userNo, serviceCode, paramsMap.toHashMap(), (ok, code, message, data) -> {
            // Runs when process2 reports back; a non-null data map is converted to a native map,
            // while null data still yields a "data" key set to null, matching the shape of the
            // error branch above.
            WritableMap map = Arguments.createMap();
            map.putBoolean("ok", ok);
            map.putInt("code", code);
            map.putString("msg", message);
            map.putMap("data", data != null ? Arguments.makeNativeMap(data) : null);
            promise.resolve(map);
        });
    }

    /**
     * 检查权限
     * @param action   record/photo
     * @param callback 回调
     */
    @ReactMethod
    public void checkPermission(String action, Callback callback) {
        // Both permission requests go through ReactNativeActivity.callNativeMethod, so the
        // activity must exist and be of that type before any action is checked.
        Activity currentActivity = reactContext.getCurrentActivity();
        if (currentActivity == null) {
            Logger2.logInfo(TAG + "#checkPermission error. current activity is null");
            WritableMap map = Arguments.createMap();
            map.putString("msg", "checkPermission currentActivity 为空");
            map.putBoolean("ok", false);
            map.putInt("code", 500);
            callback.invoke(map);
            return;
        }
        // Any other activity type cannot request permissions here, so the caller gets the same ok
        // false / 500 shape with a different message.
        if (!(currentActivity instanceof ReactNativeActivity)) {
            Logger2.logInfo(TAG + "#checkPermission error. current activity is not ReactNativeActivity");
            WritableMap map = Arguments.createMap();
            map.putString("msg", "checkPermission currentActivity is illegal");
            map.putBoolean("ok", false);
            map.putInt("code", 500);
            callback.invoke(map);
            return;
        }
        // 录音
        if ("record".equals(action)) {
            ((ReactNativeActivity) currentActivity).callNativeMethod(Manifest.permission.RECORD_AUDIO, (ok, code, message) -> {
                // The result map passes through whatever ok, code and message the activity reports
                // for RECORD_AUDIO, unchanged.
                WritableMap map = Arguments.createMap();
                map.putString("msg", message);
                map.putBoolean("ok", ok);
                map.putInt("code", code);
                callback.invoke(map);
            });
        } else if ("photo".equals(action)) { // 相册
            // 写权限
            ((ReactNativeActivity) currentActivity).callNativeMethod(Manifest.permission.WRITE_EXTERNAL_STORAGE, (ok, code, message) -> {
                // The "photo" action checks WRITE_EXTERNAL_STORAGE, the same permission saveImage
                // requests; pickImage asks separately for READ_EXTERNAL_STORAGE.
                WritableMap map = Arguments.createMap();
                map.putString("msg", message);
                map.putBoolean("ok", ok);
                map.putInt("code", code);
                callback.invoke(map);
            });
        } else {
            // Any other action, including null (the literal-first equals avoids a
            // NullPointerException), answers "not implemented" without requesting anything.
            WritableMap map = Arguments.createMap();
            map.putString("msg", "接口未实现");
            map.putBoolean("ok", false);
            map.putInt("code", 500);
            callback.invoke(map);
        }
    }

    /**
     * 导出给JS的本地常量
     *
     * @return 常量表
     */
    @Override
    public Map<String, Object> getConstants() {
        // React Native exposes these entries to JavaScript as constant properties on the module
        // object.
        Map<String, Object> constants = new HashMap<>();
        constants.put("supportPetalPlatform", 1);
        return constants;
    }

    @ReactMethod
    public void getCurrentPageProps(Promise promise) {
        // Unlike the other methods, failures here resolve an empty map rather than an ok/code/msg
        // object, so JS just sees no props.
        Activity currentActivity = reactContext.getCurrentActivity();
        if (currentActivity == null) {
            Logger2.logInfo(TAG + "#getCurrentPageProps error. current activity is null");
            promise.resolve(Arguments.createMap());
            return;
        }
        if (!(currentActivity instanceof ReactNativeActivity)) {
            Logger2.logInfo(TAG + "#getCurrentPageProps error. current activity is not ReactNativeActivity");
            promise.resolve(Arguments.createMap());
            return;
        }
        ReactNativeActivity reactNativeActivity = (ReactNativeActivity) currentActivity;
        // The Bundle the activity was launched with is converted key by key into a JS-readable map
        // and returned as the page props.
        Bundle launchOptions = reactNativeActivity.getLaunchOptions();
        promise.resolve(Arguments.makeNativeMap(launchOptions));
    }

    /**
     * 获取用户TOKEN
     *
     * @param callback 回调
     */
    @ReactMethod
    public void getUserTokenWithCallback(Callback callback) {
        // Without an activity the callback gets an empty string, so JS receives a string on both
        // paths; otherwise fetchToken's token is passed through as is.
        Activity currentActivity = reactContext.getCurrentActivity();
        if (currentActivity == null) {
            Logger2.logInfo(TAG + "#getUserTokenWithCallback error. current activity is null");
            callback.invoke("");
            return;
        }
        PaiProcessUtil.getInstance().fetchToken(currentActivity, token -> callback.invoke(token));
    }

    /**
     * 页面回退
     */
    @ReactMethod
    public void goBack() {
        // Finishing the current activity pops this page; gobackWithEntryKey relies on this method.
        Activity currentActivity = reactContext.getCurrentActivity();
        if (currentActivity == null) {
            Logger2.logInfo(TAG + "#goBack error. current activity is null");
            return;
        }
        currentActivity.finish();
    }

    /**
     * 页面跳转，当前为空实现
     *
     * @param url 目标url
     */
    @ReactMethod
    public void go(String url) {

    }

    /**
     * 通过入口key跳转
     *
     * @param entryKey 入口key
     * @param url      目标url
     */
    @ReactMethod
    public void goWithEntryKey(String entryKey, String url) {
        go(url);
    }

    /**
     * 返回
     *
     * @param entryKey 入口key
     * @param url      目标url
     */
    @ReactMethod
    public void gobackWithEntryKey(String entryKey, String url) {
        // Both arguments are ignored; the call only finishes the current activity through goBack.
        goBack();
    }

    /**
     * 从相册选择图片
     *
     * @param params 图片参数
     */
    @ReactMethod
    public void pickImage(ReadableMap params, Promise promise) {
        // The flow has three steps: request read permission, register a result callback on the
        // activity, then encode the returned Bitmap; the promise resolves exactly once, from
        // whichever step ends the flow.
        Activity currentActivity = reactContext.getCurrentActivity();
        if (currentActivity == null) {
            Logger2.logInfo(TAG + "#pickImage error. current activity is null");
            WritableMap map = Arguments.createMap();
            map.putString("msg", "pickImage currentActivity 为空");
            map.putBoolean("ok", false);
            map.putInt("code", 500);
            promise.resolve(map);
            return;
        }
        if (!(currentActivity instanceof ReactNativeActivity)) {
            Logger2.logInfo(TAG + "#saveImage error. current activity is not ReactNativeActivity");
            WritableMap map = Arguments.createMap();
            map.putString("msg", "pickImage currentActivity is illegal");
            map.putBoolean("ok", false);
            map.putInt("code", 500);
            promise.resolve(map);
            return;
        }
        // 读权限
        ((ReactNativeActivity) currentActivity).callNativeMethod(Manifest.permission.READ_EXTERNAL_STORAGE, (success, code, message) -> {
            // When permission is refused the promise resolves with the activity's code and message
            // and no picker callback is registered.
            if (!success) {
                WritableMap map = Arguments.createMap();
                map.putString("msg", message);
                map.putBoolean("ok", success);
                map.putInt("code", code);
                promise.resolve(map);
                return;
            }
            // 注册回调
            ((ReactNativeActivity) currentActivity).registerResultCallback((success1, code1, message1, data) -> {
                // 回调函数
                WritableMap resultMap = Arguments.createMap();
                // The result map always carries msg, ok and code from the pick result; the "data"
                // key is added only on success, so on failure it is absent rather than null.
                resultMap.putString("msg", message1);
                resultMap.putBoolean("ok", success1);
                resultMap.putInt("code", code1);
                // success 用户操作成功，data封装图片base64
                if (success1) {
                    // 初始化参数
                    int limitWidth = 750;
                    int limitHeight = 1334;
                    int outputQuality = 85;
                    // A null params object keeps all three defaults instead of failing on hasKey.
                    if (params != null) {
                        if (params.hasKey("limitWidth")) {
                            limitWidth = params.getInt("limitWidth");
                        }
                        if (params.hasKey("limitHeight")) {
                            limitHeight = params.getInt("limitHeight");
                        }
                        if (params.hasKey("outputQuality")) {
                            outputQuality = params.getInt("outputQuality");
                        }
                    }
                    // data 封装图片
                    resultMap.putString("data", "data:image/jpeg;base64," +
                            FileUtils.bitmapToBase64((Bitmap) data, limitWidth, limitHeight, outputQuality));
                }
                // result
                promise.resolve(resultMap);
            });
        });
    }

    /**
     * 页面跳转
     *
     * @param entryKey 入口编码
     * @param map      参数
     */
    @ReactMethod
    public void redirectNative(String entryKey, ReadableMap map) {
        // This method has no callback, so a missing activity is only logged and JS gets no reply.
        Activity activity = reactContext.getCurrentActivity();
        if (activity == null) {
            Logger2.logInfo(TAG + "#redirectNative error. current activity is null");
            return;
        }
        // Only the string "true" selects the PDF path; toHashMap turns a JS boolean true into a
        // Boolean, which fails this equals check and falls through to openLink.
        Map paramsMap = map.toHashMap();
        if (paramsMap.containsKey("_PAI_IS_PDF") && "true".equals(paramsMap.get("_PAI_IS_PDF"))) {
            // PDF使用WebviewActivity打开
            Intent intent = new Intent(activity, WebviewActivity.class);
            Bundle bundle = new Bundle();
            // The entry key is appended as the query string of the bundled PDF viewer page and
            // handed to WebviewActivity as its URL parameter.
            bundle.putString(WebviewActivity.PARAM_URL, "file:///android_asset/html/pdf.html?" + entryKey);
            // NEW_TASK lets the intent start regardless of how the activity's task is set up; the
            // early return keeps PDF requests away from openLink.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            return;
        }
        // 原生页面跳转
        PaiProcessUtil.getInstance().openLink(activity, entryKey, paramsMap);
    }

    /**
     * 保存图片到相册
     *
     * @param url      图片流地址
     * @param callback 回调
     */
    @ReactMethod
    public void saveImage(String url, Callback callback) {
        // Saving needs write permission first, so the activity must be a ReactNativeActivity; both
        // failure checks answer with ok false and code 500.
        Activity currentActivity = reactContext.getCurrentActivity();
        if (currentActivity == null) {
            Logger2.logInfo(TAG + "#saveImage error. current activity is null");
            WritableMap map = Arguments.createMap();
            map.putString("msg", "saveImage currentActivity 为空");
            map.putBoolean("ok", false);
            map.putInt("code", 500);
            callback.invoke(map);
            return;
        }
        if (!(currentActivity instanceof ReactNativeActivity)) {
            Logger2.logInfo(TAG + "#saveImage error. current activity is not ReactNativeActivity");
            WritableMap map = Arguments.createMap();
            map.putString("msg", "saveImage currentActivity is illegal");
            map.putBoolean("ok", false);
            map.putInt("code", 500);
            callback.invoke(map);
            return;
        }
        // 写权限
        ((ReactNativeActivity) currentActivity).callNativeMethod(Manifest.permission.WRITE_EXTERNAL_STORAGE, (ok, code, message) -> {
            // A refused permission reports the activity's own code and message, and the download
            // is never started.
            if (!ok) {
                WritableMap map = Arguments.createMap();
                map.putString("msg", message);
                map.putBoolean("ok", ok);
                map.putInt("code", code);
                callback.invoke(map);
                return;
            }
            // Progress updates are ignored; only the final outcome reaches JS, through onFinished.
            FileUtils.saveImageFromUrl(currentActivity, url, new FileUtils.ProgressListener() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onFinished(boolean success) {
                    WritableMap map = Arguments.createMap();
                    // On success the result reuses the message and code from the permission grant;
                    // on failure it reports "saveImage failed" with code 500.
                    map.putString("msg", success ? message : "saveImage failed");
                    map.putBoolean("ok", success);
                    map.putInt("code", success ? code : 500);
                    callback.invoke(map);
                }
            });
        });
    }

    /**
     * 横竖屏设置
     *
     * @param orientation landscape/portrait
     */
    @ReactMethod
    public void setScreenOrientation(String orientation) {
        // React Native runs @ReactMethod calls off the main thread, so the orientation change is
        // posted to the UI thread.
        Activity currentActivity = reactContext.getCurrentActivity();
        if (currentActivity == null) {
            Logger2.logInfo(TAG + "#setScreenOrientation error. current activity is null");
            return;
        }
        currentActivity.runOnUiThread(() -> {
            // Only "landscape" selects landscape; every other value, null included, locks the
            // screen to portrait.
            if ("landscape".equals(orientation)) {
                currentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                currentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
    }

    /**
     * 设置statusbar颜色风格
     */
    @ReactMethod
    public void setStatusbarTextStyle(String style) {
        // The style string is forwarded to JS as an event by ReactNativeActivity; other activity
        // types are skipped silently and the caller gets no result.
        Activity currentActivity = reactContext.getCurrentActivity();
        if (currentActivity == null) {
            Logger2.logInfo(TAG + "#setStatusbarTextStyle error. current activity is null");
            return;
        }
        if (currentActivity instanceof ReactNativeActivity) {
            ((ReactNativeActivity) currentActivity).sendEventToJs(style);
        }
    }

    /**
     * 分享
     *
     * @param data 数据
     */
    @ReactMethod
    public void share(ReadableMap data, Callback callback) {
        // Only the missing-activity case answers with a result map; the normal path invokes the
        // callback with the ok value that PaiProcessUtil.share reports.
        Activity currentActivity = reactContext.getCurrentActivity();
        if (currentActivity == null) {
            Logger2.logInfo(TAG + "#share error. current activity is null");
            WritableMap errorMap = Arguments.createMap();
            errorMap.putString("msg", "share currentActivity为空");
            errorMap.putBoolean("ok", false);
            errorMap.putInt("code", 500);
            callback.invoke(errorMap);
            return;
        }

        // Each entry of the JS object is copied into a String-to-String map by reading its value
        // with getString before it is handed to share.
        Map<String, String> map = new HashMap<>();
        // 遍历
        ReadableMapKeySetIterator iterator = data.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            map.put(key, data.getString(key));
        }
        // 分享
        PaiProcessUtil.getInstance().share(currentActivity, map, ok -> callback.invoke(ok));
    }

    /**
     * 照相
     *
     * @param params 图片参数
     */
    @ReactMethod
    public void takePhoto(ReadableMap params, Promise promise) {
        Activity currentActivity = reactContext.getCurrentActivity();
        if (currentActivity == null) {
            Logger2.logInfo(TAG + "#takePhoto error. current activity is null");
            WritableMap map = Arguments.createMap();
            map.putString("msg", "takePhoto currentActivity 为空");
            map.putBoolean("ok", false);
            map.putInt("code", 500);
            promise.resolve(map);
            return;
        }
        if (!(currentActivity instanceof ReactNativeActivity)) {
            Logger2.logInfo(TAG + "#takePhoto error. current activity is not ReactNativeActivity");
            WritableMap map = Arguments.createMap();
            map.putString("msg", "takePhoto currentActivity is illegal");
            map.putBoolean("ok", false);
            map.putInt("code", 500);
            promise.resolve(map);
            return;
        }

        // 相机权限
        ((ReactNativeActivity) currentActivity).callNativeMethod(Manifest.permission.CAMERA, (success, code, message) -> {
            if (!success) {
                WritableMap map = Arguments.createMap();
                map.putString("msg", message);
                map.putBoolean("ok", success);
                map.putInt("code", code);
                promise.resolve(map);
                return;
            }
            // 注册回调
            ((ReactNativeActivity) currentActivity).registerPendingCallback((success1, code1, message1, data) -> {
                // 回调函数
                WritableMap resultMap = Arguments.createMap();
                resultMap.putString("msg", message1);
                resultMap.putBoolean("ok", success1);
                resultMap.putInt("code", code1);
                // success 用户操作成功，data封装图片base64
                if (success1) {
                    // 初始化参数
                    int limitWidth = 750;
                    int limitHeight = 1334;
                    int outputQuality = 85;
                    if (params != null) {
                        if (params.hasKey("limitWidth")) {
                            limitWidth = params.getInt("limitWidth");
                        }
                        if (params.hasKey("limitHeight")) {
                            limitHeight = params.getInt("limitHeight");
                        }
                        if (params.hasKey("outputQuality")) {
                            outputQuality = params.getInt("outputQuality");
                        }
                    }
                    // data 封装图片
                    resultMap.putString("data", "data:image/jpeg;base64," +
                            FileUtils.bitmapToBase64((Bitmap) data, limitWidth, limitHeight, outputQuality));
                }
                // result
                promise.resolve(resultMap);
            });
        });
    }

    /**
     * 上传接口
     *
     * @param options 参数
     */
    @ReactMethod
    public void upload(ReadableMap options, Promise promise) {
        // Upload is handed to RequestUtil, with the promise wrapped in a PromiseCallback that
        // carries the outcome back to JavaScript.
        RequestUtil.upload(options, new PromiseCallback(promise));
    }

    /**
     * 震动
     */
    @ReactMethod
    public void vibrate() {
        // No activity means no vibration and no feedback, because the method returns nothing to
        // JS.
        Activity currentActivity = reactContext.getCurrentActivity();
        if (currentActivity == null) {
            Logger2.logInfo(TAG + "#vibrate error. current activity is null");
            return;
        }
        // 获取震动服务
        Vibrator vibrator = (Vibrator) currentActivity.getSystemService(Context.VIBRATOR_SERVICE);
        // 震动30毫秒
        vibrator.vibrate(30);
    }

    /**
     * 解析上传结果
     *
     * @param callback 用于返回结果的promise
     * @param response 上传结果
     */
    public static void resolveUploadResult(Promise callback, RequestUtil.Response2 response) {
        // Static, so it can resolve an upload promise without a module instance; it builds the
        // same ok/code/msg/data shape used by the other methods.
        WritableMap map = Arguments.createMap();
        map.putBoolean("ok", response.success);
        // The response code goes through Integer.valueOf before being stored as an int in "code".
        map.putInt("code", Integer.valueOf(response.code));
        map.putString("msg", response.message);
        // JSON data is turned into a Java map by FileUtils.jsonToMap and then into a native map;
        // null data leaves "data" present but null.
        JSONObject data = response.data;
        map.putMap("data", data != null ? Arguments.makeNativeMap(FileUtils.jsonToMap(data)) : null);
        callback.resolve(map);
    }
}
