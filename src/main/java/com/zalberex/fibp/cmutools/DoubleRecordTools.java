/*
 * Bridges the app to the ULLib recording SDK and serves the callbacks that SDK makes back into the
 * app. The public methods initialise the SDK once, passing it a location adapter and a
 * face-consent callback, then open a record task or the task list. Before either call, the token
 * is copied and registered, and the task path also gets an encrypted QR string. When the SDK asks
 * for a location, permissions are checked, the most accurate last-known fix is reverse-geocoded on
 * a worker thread, and a JSON address or an error code 1 or 2 goes to the cached status callback.
 * Two blocking HTTP helpers fetch a token and task-list parameters.
 */
package com.zalberex.fibp.cmutools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.UiThreadUtil;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseApplication;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.tools.ThreadExecutorUtil;
import com.telravo.common.BackAppCallBack;
import com.telravo.common.JumpRecordCallBack;
import com.garnonia.base.AuthorizeResultCallBack;
import com.garnonia.base.FaceAuthorizeCallBack;
import com.garnonia.base.LocationCallback;
import com.garnonia.base.LocationStatusCallback;
import com.pingan.insurance.sdk.ULHelper;
import com.pingan.insurance.sdk.ULLib;

import app.log.Logger2;
import app.stats.TalkingDataReporter;
import app.notification.ActivityTracker;
import app.permission.PermissionListener;
import app.permission.PermissionRequest;
import app.permission.PermissionRequester;
import app.rn.shared.TripleDesUtil;
import app.net.ssl.ApiClient;
import app.config.ServerConfig;
import app.ui.MessageDialog;
import app.router.navigation.Router2;
import app.listener.ThrottledClickListener;
import app.api.ApiUrls;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single enum constant, so every caller shares the cached activity reference, the lazily built
 * HTTP client and the last location status callback.
 */
public enum DoubleRecordTools {
    Instance;

    /**
     * This key is both read from incoming parameters and written into SDK parameters; a non-empty
     * caller value is passed through unchanged instead of being rebuilt.
     */
    private static final String KEY_QRCODE_CONTENT = "QrcodeEnCodeStr";
    /**
     * Media type for the empty POST body that dealHttp sends.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * 双录Context
     */
    private WeakReference<Activity> weakReference;
    /**
     * 接口调用
     */
    private OkHttpClient okHttpClient;
    /**
     * 位置状态回调
     */
    private LocationStatusCallback locationStatusCallback;

    /**
     * 权限回调：位置信息
     */
    private PermissionListener locationCallback = new PermissionListener() {
        // Called when the request needs a rationale; with no tracked activity the caller gets
        // error code 2, not the code 1 used for a final refusal.
        @Override
        public void onRequestDenied(PermissionRequest permissionRequest, String[] deniedList, final boolean isNever) {
            Activity firstActivity = ActivityTracker.getInstance().getFirstActivity();
            if (firstActivity == null) {
                Logger2.logDebug("双录：授权失败（位置信息） - activity is null");
                if (locationStatusCallback != null) {
                    locationStatusCallback.onError(2);
                }
                return;
            }

            // Confirming the dialog re-issues the same pending request at once; isNever is not
            // consulted, so the dialog is shown either way.
            PermissionRequester.showPermissionDialog(
                    firstActivity,
                    "位置",
                    "明远希望访问您的位置信息，用于为您提供投保双录使用，退出当前页面后该功能将不会继续使用您的位置信息",
                    () -> PermissionRequester.requestPermissionsNow(firstActivity, permissionRequest));
        }

        // A final refusal reports code 1, the same code location() reports when both location
        // permissions are still missing.
        @Override
        public void onPermissionDenied(String[] strings) {
            Logger2.logDebug("双录：授权拒绝（位置信息）");
            if (locationStatusCallback != null) {
                locationStatusCallback.onError(1);
            }
        }

        @Override
        public void onPermissionGranted() {
            Logger2.logDebug("双录：授权成功（位置信息）");
            // location() repeats the permission check itself, so it is also safe to reach from the
            // direct path in getCurLocation.
            location();
        }
    };
    /**
     * 回调：位置信息
     */
    private LocationCallback locationCallbackAdapter = new LocationCallback() {
        // The SDK calls this through ULLib.init. The callback is stored before anything else, so
        // every later success or error, including those raised by the permission listener, goes to
        // the most recent caller; a newer call replaces an older one.
        @Override
        public void getCurLocation(LocationStatusCallback callback) {
            // 缓存回调
            DoubleRecordTools.this.locationStatusCallback = callback;
            // 获取当前Activity作为 授权Activity
            Activity activity = ActivityTracker.getInstance().getFirstActivity();
            // 必须授权
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_DENIED &&
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                            PackageManager.PERMISSION_DENIED) {
                // Reached only when both fine and coarse location are denied; holding either one
                // skips straight to location(). After the rationale dialog both permissions are
                // requested and locationCallback handles the outcome.
                PermissionRequester.showPermissionDialog(
                        activity,
                        "位置",
                        "明远希望访问您的位置信息，用于为您提供投保双录使用，退出当前页面后该功能将不会继续使用您的位置信息",
                        () -> PermissionRequester.requestPermissions(activity,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                                locationCallback));
            } else {
                // 直接获取定位数据
                location();
            }
        }
    };
    /**
     * 回调：人脸
     */
    private FaceAuthorizeCallBack faceAuthorizeCallback = authorizeCallback -> {
        /*----------------------  初始化Dialog  -----*/
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        // Falls back to the first tracked activity when the current one is missing or destroyed,
        // so the dialog is not inflated against a destroyed activity.
        if (activity == null || activity.isDestroyed()) {
            activity = ActivityTracker.getInstance().getFirstActivity();
        }
        // 使用当前DialogActivity
        View dialogView = View.inflate(activity, R.layout.dialog_custom, null);
        TextView contentTV = dialogView.findViewById(R.id.tv_dialog_custom_content);
        Button cancelBTN = dialogView.findViewById(R.id.bt_dialog_custom_cancel);
        Button okBTN = dialogView.findViewById(R.id.bt_dialog_custom_ok);
        // 创建Dialog
        MessageDialog dialog = new MessageDialog(activity, 2) {
            @Override
            public View createContentView() {
                return dialogView;
            }
        };
        // Tapping outside does not close the dialog, so the result normally comes from one of the
        // two buttons below.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitleVisible(false);
        // The window attributes are read, changed to a fixed width from a dimension resource with
        // wrapped height, and written back before show().
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = activity.getResources().getDimensionPixelOffset(R.dimen.plus_px_584);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
        /*----------------------  初始化Dialog数据  -----*/
        // 初始化协议文本
        String contentText = "您好，我们需要采集您的人脸信息进行身份信息对比认证，以确保双录可靠性。是否同意授权？该信息只会用于进行身份验证，不会进行存储，前往阅读《明远双录人脸服务协议》.";
        SpannableString spannableString = new SpannableString(contentText);
        // A fixed copy of activity, needed because activity may be reassigned above and the
        // anonymous span below can only capture an effectively final local.
        Activity spanActivity = activity;
        // Characters 67 up to but not including 79 of contentText are made clickable and coloured;
        // editing the text means updating both pairs of offsets.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Clearing the highlight colour hides the tap highlight, then the details route
                // opens with a DetailsBean carrying type "50" and the details URL.
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(Color.TRANSPARENT);
                    // 跳转详情页
                    DetailsBean detailsBean = new DetailsBean();
                    detailsBean.setDetailsType("50");
                    detailsBean.setUrl(ApiUrls.DETAILS_URL);
                    Router2.getInstance().build("/web/details")
                            .withSerializable("detailsBean", detailsBean)
                            .navigate(spanActivity);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Keeps the link the same colour as the ForegroundColorSpan applied to the same
                // range below.
                ds.setColor(ContextCompat.getColor(spanActivity, R.color.color_518FFF));
            }
        }, 67, 79, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_518FFF)), 67, 79, 0);
        contentTV.setText(spannableString);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
        contentTV.setMovementMethod(LinkMovementMethod.getInstance());
        // 点击事件
        cancelBTN.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // Each button dismisses first and then reports its answer (false here, true for
                // confirm) through ThrottledClickListener, which throttles repeated taps.
                dialog.dismiss();
                if (authorizeCallback != null) {
                    authorizeCallback.onResult(false);
                }
            }
        });
        okBTN.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                dialog.dismiss();
                if (authorizeCallback != null) {
                    authorizeCallback.onResult(true);
                }
            }
        });
    };
    /**
     * 回调：跳转双录
     */
    private JumpRecordCallBack jumpRecordCallback = (resultCode, resultMsg) ->
            Logger2.logDebug("明远->双录：" + resultMsg);
    /**
     * 回调：返回App
     */
    private BackAppCallBack backAppCallback = msg ->
            Logger2.logDebug("双录->明远：" + msg);

    /**
     * 构建双录参数
     */
    private Map<String, String> buildULLibParams(Map<String, String> param) {
        // A null input yields an empty map, and in that case no token is set and
        // ULHelper.initAgentInfo is not called.
        Map<String, String> buildParams = new HashMap<>();
        if (param == null) {
            return buildParams;
        }
        // 构建基础信息
        buildParams.putAll(param);
        // 构建Token
        buildParams.put("icsToken", param.get("fuerToken"));
        // Registers the same token with the SDK helper before createNewTask hands the map to
        // ULLib.createRecordTask.
        ULHelper.initAgentInfo(param.get("fuerToken"));
        // 构建二维码数据
        buildParams.put(KEY_QRCODE_CONTENT, completeQRContentParam(param));
        return buildParams;
    }

    /**
     * 补全二维码加密字符串
     *
     * @param originalMap 原始数据
     * @return 二维码加密字符串
     */
    private String completeQRContentParam(Map<String, String> originalMap) {
        // A caller-supplied, non-empty value is returned as is, without encryption.
        String result = originalMap.get(KEY_QRCODE_CONTENT);
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        // Eight fields are joined with '|' and a missing field becomes an empty string. For
        // example, companyNo "C1" and orgCode "O2" with the other six absent give "C1|O2||||||",
        // which is eight fields and seven separators.
        final int paramSIZE = 8;
        final String splitSign = "|";
        String[] paramArray = new String[paramSIZE];
        paramArray[0] = originalMap.get("companyNo");
        paramArray[1] = originalMap.get("orgCode");
        paramArray[2] = originalMap.get("empNo");
        paramArray[3] = originalMap.get("empName");
        paramArray[4] = originalMap.get("mobileNo");
        paramArray[5] = originalMap.get("bussinessNo");
        paramArray[6] = originalMap.get("lbsRegionCode");
        paramArray[7] = originalMap.get("sourceChannel");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < paramSIZE; i++) {
            String s = paramArray[i];
            if (TextUtils.isEmpty(s)) {
                s = "";
                Logger2.logInfo("DoubleRecordTools#completeQRContentParam index [" + i + "] param is empty");
            }
            builder.append(s);
            // The separator goes only between fields, so there is none after the eighth.
            if (i < paramSIZE - 1) {
                builder.append(splitSign);
            }
        }
        String relResult = builder.toString();
        // The joined string is encrypted with TripleDesUtil and returned in Base64 form, using the
        // key that getDecodedLiteral supplies.
        return TripleDesUtil.encrypt3DesBase64(TripleDesUtil.getDecodedLiteral(), relResult);
    }

    /**
     * 公共Http访问
     *
     * @param activity 当前页面
     * @param url      接口
     * @return 响应数据
     */
    private String dealHttp(Activity activity, String url) {
        // Built lazily from the first URL and then reused for every later call, including calls to
        // other URLs.
        if (okHttpClient == null) {
            okHttpClient = ApiClient.getInstance().buildClient(url);
        }
        // Every request is a POST with an empty JSON body; headers come from what ApiClient holds
        // for the path.
        RequestBody formBody = RequestBody.create(JSON, "");
        Request request = new Request.Builder().post(formBody).url(url).build();
        // execute() blocks the calling thread, so callers must run this off the main thread;
        // try-with-resources closes the response on every path.
        try (Response response = okHttpClient.newCall(request).execute()) {
            if (response.isSuccessful()) {
                String json = response.body().string();
                JSONObject jsonObject = new JSONObject(json);
                // The business code must equal "000000"; otherwise the server's responseMsg is
                // toasted on the UI thread and null is returned.
                if (!"000000".equals(jsonObject.optString("responseCode"))) {
                    activity.runOnUiThread(() -> Toast.makeText(activity, jsonObject.optString("responseMsg"), Toast.LENGTH_SHORT).show());
                    return null;
                }
                // optString returns "" when data is absent, which produces the "no data" toast and
                // a null result.
                json = jsonObject.optString("data");
                if (json.equals("")) {
                    activity.runOnUiThread(() -> Toast.makeText(activity, "无数据", Toast.LENGTH_SHORT).show());
                    return null;
                } else {
                    return json;
                }
            }
        } catch (Exception e) {
            Logger2.logInfo("DoubleRecordTools#dealHttp error: " + e);
        }

        // Reached for non-2xx responses and for any exception, including JSON parse errors, so
        // every failure gives the caller null after a toast.
        activity.runOnUiThread(() -> Toast.makeText(activity, "响应失败", Toast.LENGTH_SHORT).show());
        return null;
    }

    /**
     * 初始化双录服务
     *
     * @param activity 更新当前页面
     */
    private void init(Activity activity) {
        // The SDK is initialised only on the first call; later calls just swap the held activity
        // when it differs. The debug flag passed is 1 only when ServerConfig is debug and not
        // release, otherwise 0.
        if (weakReference != null) {
            if (weakReference.get() != activity) {
                weakReference.clear();
                this.weakReference = new WeakReference<>(activity);
            }
        } else {
            this.weakReference = new WeakReference<>(activity);
            // 初始化双录
            ULLib.init(CMUApplication.getInstance(),
                    ServerConfig.isDebug && !ServerConfig.isRelease ? 1 : 0,
                    null,
                    locationCallbackAdapter,
                    faceAuthorizeCallback);
        }
    }

    /**
     * 获取当前位置信息
     */
    private void location() {
        // Prefers the first tracked activity and falls back to the application context, so
        // permission checks and toasts always have a context.
        Context context = ActivityTracker.getInstance().getFirstActivity();
        // 兜底Context
        if (context == null) {
            context = CMUBaseApplication.getAppContext();
        }
        Context finalContext = context;

        // Same both-denied test as getCurLocation; this path reports code 1, while every later
        // failure in this method reports code 2.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_DENIED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_DENIED) {
            // 埋点：定位失败[1]
            TalkingDataReporter.trackPageEvent("P8181", "双录", "I8181_02", "定位失败[1]", "INFO");

            // Toasts go through UiThreadUtil so they appear on the main thread whichever thread
            // called location().
            UiThreadUtil.runOnUiThread(() -> Toast.makeText(finalContext,
                    "定位失败[1]", Toast.LENGTH_SHORT).show());

            // 回调
            if (locationStatusCallback != null) {
                locationStatusCallback.onError(1);
            }
            return;
        }
        // 获取位置信息
        LocationManager mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        // 获取位置信息是否需要手机必须支持海拔
        criteria.setAltitudeRequired(false);
        // 是否需要手机支持方向
        criteria.setBearingRequired(false);
        // 是否允许产生资费
        criteria.setCostAllowed(false);
        // 获取位置信息要求的电池消耗级别
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        // 精度要求为中等
        criteria.setAccuracy(Criteria.ACCURACY_MEDIUM);
        // 获取所有可用的位置提供器
        List<String> providers = mLocationManager.getProviders(true);
        // getProviders(true) lists only enabled providers; an empty or null list ends in failure
        // [3].
        if (providers != null && providers.size() != 0) {
            Location location = null;
            // Keeps the fix with the smallest accuracy radius. For example, gps at 12 m and
            // network at 40 m picks gps; providers with no cached fix are skipped.
            for (String s : providers) {
                Location loc = mLocationManager.getLastKnownLocation(s);
                if (loc != null) {
                    if (location == null) {
                        location = loc;
                    } else if (loc.getAccuracy() < location.getAccuracy()) {
                        location = loc;
                    }
                }
            }
            // No provider had a cached fix; no fresh location is requested, so this fails with
            // [5].
            if (location == null) {
                // 埋点：定位失败[5]
                TalkingDataReporter.trackPageEvent("P8181", "双录", "I8181_02", "定位失败[5]", "INFO");
                UiThreadUtil.runOnUiThread(() -> Toast.makeText(finalContext,
                        "定位失败[5]", Toast.LENGTH_SHORT).show());
                // 回调
                if (locationStatusCallback != null) {
                    locationStatusCallback.onError(2);
                }
                return;
            }

            // The coordinates are copied into locals so the background lambda captures plain
            // values.
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            // Geocoding runs on the single-thread executor because getFromLocation blocks; success
            // and errors from this block reach the callback on that worker thread.
            ThreadExecutorUtil.instance.SingleRun(() -> {
                try {
                    Geocoder geoCoder;
                    // No geocoder backend on the device gives failure [4].
                    if (!Geocoder.isPresent()) {// 判断是否可用
                        // 埋点：定位失败[4]
                        TalkingDataReporter.trackPageEvent("P8181", "双录", "I8181_02", "定位失败[4]", "INFO");
                        UiThreadUtil.runOnUiThread(() -> Toast.makeText(finalContext,
                                "定位失败[4]", Toast.LENGTH_SHORT).show());

                        // 回调
                        if (locationStatusCallback != null) {
                            locationStatusCallback.onError(2);
                        }
                        return;
                    }
                    geoCoder = new Geocoder(finalContext, Locale.getDefault());
                    // 返回一个数据以包含位置信息
                    List<Address> addresses = geoCoder.getFromLocation(latitude, longitude, 1);
                    if (addresses.size() > 0) {
                        Address address = addresses.get(0);
                        // 埋点：定位成功
                        TalkingDataReporter.trackPageEvent("P8181", "双录", "I8181_01", "定位成功", "INFO");
                        // Log
                        Logger2.logDebug("---- 定位信息: 国家【" + address.getCountryName() + "】，"
                                + "省【" + address.getAdminArea() + "】，"
                                + "市【" + address.getLocality() + "】，"
                                + "区【" + address.getSubLocality() + "】，"
                                + "地址【" + address.getFeatureName() + "】");
                        // 回调
                        if (locationStatusCallback != null) {
                            // The result is a JSON string built from the geocoded address fields.
                            locationStatusCallback.onSuccess(parseAddress(address));
                        }
                    } else {
                        // 埋点：定位失败[5]
                        TalkingDataReporter.trackPageEvent("P8181", "双录", "I8181_02", "定位失败[5]", "INFO");
                        UiThreadUtil.runOnUiThread(() -> Toast.makeText(finalContext,
                                "定位失败[5]", Toast.LENGTH_SHORT).show());
                        // 回调
                        if (locationStatusCallback != null) {
                            locationStatusCallback.onError(2);
                        }
                    }
                } catch (IOException e) {
                    // 埋点：定位失败[5]
                    TalkingDataReporter.trackPageEvent("P8181", "双录", "I8181_02", "定位失败[5]", "INFO");
                    UiThreadUtil.runOnUiThread(() -> Toast.makeText(finalContext,
                            "定位失败[5]", Toast.LENGTH_SHORT).show());
                    // 回调
                    if (locationStatusCallback != null) {
                        locationStatusCallback.onError(2);
                    }
                }
            });
        } else {
            // 埋点：定位失败[3]
            TalkingDataReporter.trackPageEvent("P8181", "双录", "I8181_02", "定位失败[3]", "INFO");
            UiThreadUtil.runOnUiThread(() -> Toast.makeText(finalContext,
                    "定位失败[3]", Toast.LENGTH_SHORT).show());
            // 回调
            if (locationStatusCallback != null) {
                locationStatusCallback.onError(2);
            }
        }
    }

    /**
     * 解析地址
     */
    private String parseAddress(Address address) {
        // A null address reports code 2 and returns an empty string.
        if (address == null) {
            // 埋点：定位失败[5_1]
            TalkingDataReporter.trackPageEvent("P8181", "双录", "I8181_02", "定位失败[5_1]", "INFO");

            Logger2.logInfo("定位失败[5_1]");
            // 回调
            if (locationStatusCallback != null) {
                locationStatusCallback.onError(2);
            }
            return "";
        }
        try {
            // The keys are fixed. Coordinates come from the Address rather than the original
            // Location, and countryCode, cityCode, streetNumber, sematicDescription and adCode are
            // always empty strings.
            JSONObject object = new JSONObject();
            object.put("lng", address.getLongitude());
            object.put("lat", address.getLatitude());
            object.put("countryCode", "");
            object.put("country", address.getCountryName());
            object.put("province", address.getAdminArea());
            object.put("cityCode", "");
            object.put("city", address.getLocality());
            object.put("district", address.getSubLocality());
            object.put("streetNumber", "");
            object.put("street", address.getFeatureName());
            object.put("sematicDescription", "");
            object.put("adCode", "");
            return object.toString();
        } catch (JSONException e) {
            // 埋点：定位失败[5_1]
            TalkingDataReporter.trackPageEvent("P8181", "双录", "I8181_02", "定位失败[5_1]", "INFO");

            Logger2.logInfo("定位失败[5_1]");
            // 回调
            if (locationStatusCallback != null) {
                locationStatusCallback.onError(2);
            }
        }
        return "";
    }

    /*  对外  */

    /**
     * 创建新的双录任务
     *
     * @param activity 当前页面Context
     * @param param    接口数据
     */
    public void createNewTask(Activity activity, Map<String, String> param) {
        // init runs first so the SDK already holds this class's callbacks when the task is
        // created; a null activity still goes through init, and the SDK call then falls back to
        // the application context.
        init(activity);
        // 1.创建双录任务
        ULLib.createRecordTask(activity == null ? CMUBaseApplication.getAppContext() : activity,
                buildULLibParams(param), jumpRecordCallback, backAppCallback);
    }

    /**
     * 获取双录任务列表
     *
     * @param activity 当前页面Context
     */
    public void getTaskList(Activity activity, ArrayMap<String, String> parameterChain) {
        // A null map logs and returns before init, so this call neither initialises the SDK nor
        // records the activity.
        if (parameterChain == null) {
            Logger2.logInfo("打开双录任务列表页异常");
            return;
        }
        // 1.初始化
        init(activity);
        // 2.构建数据
        parameterChain.put("icsToken", parameterChain.get("fuerToken"));
        // The caller's map is changed in place: icsToken is copied from fuerToken just above, then
        // the token is registered with the SDK helper.
        ULHelper.initAgentInfo(parameterChain.get("fuerToken"));
        // 3.调用
        ULLib.getTaskList(activity == null ? CMUBaseApplication.getAppContext() : activity,
                parameterChain, jumpRecordCallback, backAppCallback);
    }

    /**
     * 组装任务列表参数
     *
     * @param activity 当前页面
     * @param token    身份Token
     * @return 任务列表参数
     */
    public String getTaskListParams(Activity activity, String token) {
        // A null token returns null without any request. Otherwise the token is stored as the
        // Authorization header for the task-list path on the shared ApiClient, then a blocking
        // POST follows.
        if (token == null) {
            return null;
        }
        ArrayMap<String, String> paramMap = new ArrayMap<>();
        paramMap.put("Authorization", token);
        // ICS Header设置 Token
        ApiClient.getInstance().putPathHeaders(ApiUrls.TASK_LIST_URL, paramMap);
        String json = dealHttp(activity, ApiUrls.TASK_LIST_URL);
        // dealHttp has already shown a toast for this failure.
        if (json == null) {
            return null;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            // Copies mobileNo into a phone key; when mobileNo is absent, phone becomes "".
            jsonObject.put("phone", jsonObject.optString("mobileNo"));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jsonObject.toString();
    }

    /**
     * 获取ICS平台Token
     *
     * @param activity 当前页面Context
     */
    public String getToken(Activity activity) {
        // Blocking; returns the raw data string, or null after dealHttp has shown its toast.
        return dealHttp(activity, ApiUrls.TOKEN_URL);
    }
}
