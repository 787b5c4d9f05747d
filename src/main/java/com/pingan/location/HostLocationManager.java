/*
 * Asks the host app for the current position through the global CommonConstants.locationCallback,
 * classifies the returned text, and hands a result code plus a string map to the registered
 * HostLocationCallBack on the main thread. getLocationFromHost stores the callback, posts onStart
 * to the UI thread and marks LOCATION_IS_OBAIN false until the host replies. The reply runs
 * through checkLocationInfo into locationError, locationParse or a raw pass-through, and each of
 * these ends by posting a LocationRunnable to the handler. The handler and the callback field are
 * shared between this request path and the lifecycle hooks.
 */
package com.pingan.location;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.LocationStatusCallback;
import com.garnonia.base.bean.PaLocation;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.parser.GsonUtil;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Observes the host lifecycle: ON_CREATE builds the main-thread handler, and ON_DESTROY
 * detaches the listener and drops any pending delivery.
 */
public class HostLocationManager implements LifecycleObserver {

    //handler 响应处理
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set only by onLocationCreate and cleared only by onLocationDestroy.
     */
    private volatile boolean isOnCreate;
    /**
     * Each getLocationFromHost call overwrites this field. Queued results of an earlier request go
     * to whichever callback is current when they run.
     */
    public HostLocationCallBack locationCallBack;

    /**
     * Maps the host reply to a code. Empty text gives ERROR, and text that produced no PaLocation
     * gives OLD_SUCCESS so the raw string is forwarded. A bean with empty province or city gives
     * ERROR, and anything else gives HostLocationSuccess.
     */
    private int checkLocationInfo(PaLocation location, String locInfo) {
        //无值
        if (TextUtils.isEmpty(locInfo)) {
            return HostLocationCallBack.ERROR;
        }
        //不符合标准返回1
        if (location == null) {
            // locInfo is non-empty at this point, so an unparsed reply is treated as the old
            // plain-text format rather than as an error.
            return (!TextUtils.isEmpty(locInfo)) ? HostLocationCallBack.OLD_SUCCESS : HostLocationCallBack.ERROR;//返回的位置信息不合法，直接返回原值。别返回时做拼接处理
        }

        //省市为空
        if (location.isProCityEmpty()) {
            return HostLocationCallBack.ERROR;
        }


        return HostLocationCallBack.HostLocationSuccess;


    }

    /**
     * 定位错误，返回错误code
     *
     * @param errorCode 错误码
     * @param params    参数
     */
    private void locationError(int errorCode, Map<String, String> params) {
        // Host failures and rejected replies both report this fixed text under locationCode.
        params.put("locationCode", "无法获取到地理位置");
        // Each result gets its own runnable, so overlapping requests do not overwrite each other.
        LocationRunnable runnable = new LocationRunnable();
        runnable.setResult(errorCode, params);
        handler.post(runnable);
    }

    /**
     * 定位解析信息
     *
     * @param location 位置信息
     * @param params   参数
     */
    private void locationParse(PaLocation location, HashMap<String, String> params) {
        // locationCode always holds province plus city; the configurable watermark text goes under
        // locationViewCode below.
        params.put("locationCode", location.getProvince() + location.getCity());
        List<String> list = new ArrayList<String>();
        // Keys 0 to 4 are country, province, city, district and street, so each key matches the
        // position of a digit in the level string.
        SparseArray<String> stringSparseArray = new SparseArray<>();
        stringSparseArray.put(0, location.getCountry());
        stringSparseArray.put(1, location.getProvince());
        stringSparseArray.put(2, location.getCity());
        stringSparseArray.put(3, location.getDistrict());
        stringSparseArray.put(4, location.getStreet());
        if (TextUtils.isEmpty(CommonConstants.ANDROID_LOCATIONMARK_LEVEL)) {
            "011000".toCharArray();
        }
        // After spaces are removed, a '1' at position i selects level i. For "0 1 1 0 0 0",
        // province and city are kept and joined with no separator. Digits past position 4 match no
        // key and are ignored.
        char[] chars = CommonConstants.ANDROID_LOCATIONMARK_LEVEL.replaceAll(" ", "").toCharArray();

        for (int i = 0; i < chars.length; i++) {
            if (stringSparseArray.indexOfKey(i) >= 0 && (chars[i] == '1')) {
                list.add(stringSparseArray.get(i));
            }
        }
        // If no level is selected, the text falls back to province plus city, the same value as
        // locationCode.
        String textPlace = list.isEmpty() ? location.getProvince() + location.getCity() : TextUtils.join("", list);

        params.put("locationViewCode", textPlace);
        // The upload record carries the level string immediately followed by the chosen text.
        OcftLogHttpUtil.getInstance().addUploadLogData("前端基本信息类", "位置水印", TimeUtil.getTimeStr(), CommonConstants.ANDROID_LOCATIONMARK_LEVEL + textPlace);
        locationSuccess(params);
    }

    /**
     * 定位开始回调
     */
    private void locationStart() {
        if (locationCallBack != null) {
            locationCallBack.onStart();
        }
    }

    /**
     * 定位成功
     *
     * @param params 要传递的参数
     */
    private void locationSuccess(Map<String, String> params) {
        PaLogger.d("---getCurLocation: locationSuccess" + params);
        LocationRunnable runnable = new LocationRunnable();
        runnable.setResult(HostLocationCallBack.HostLocationSuccess, params);
        handler.post(runnable);
    }

    /**
     * 获取宿主app的位置信息
     */
    public void getLocationFromHost(final Activity context, HostLocationCallBack callBack) {
        // Builds a handler first when this observer has not seen ON_CREATE, or has been destroyed
        // since.
        if (!isOnCreate) {
            onLocationCreate();
        }
        // The callback is stored before the host is asked, so a reply that arrives synchronously
        // still finds it.
        this.locationCallBack = callBack;

        // If no host provider is installed, only a toast is shown, and the callback receives
        // neither onStart nor a result.
        if (CommonConstants.locationCallback != null) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    locationStart();
                }
            });
            final HashMap<String, String> result = new HashMap<String, String>();
            // This is a global flag that stays false while the host request is outstanding; both
            // onError and onSuccess set it back to true.
            CommonConstants.LOCATION_IS_OBAIN = false;
            CommonConstants.locationCallback.getCurLocation(new LocationStatusCallback() {
                @Override
                public void onError(int errorCode) {
                    CommonConstants.LOCATION_IS_OBAIN = true;
                    DrLogger.d("RECORDING", "getLocationFromHost | 获取当前位置信息失败，errorCode = " + errorCode);
                    locationError(errorCode, result);
                }

                @Override
                public void onSuccess(final String locInfo) {
                    CommonConstants.LOCATION_IS_OBAIN = true;
                    DrLogger.d("RECORDING", "getLocationFromHost | 获取当前位置信息成功，locInfo = " + locInfo);
                    PaLogger.d("---getCurLocation onSuccess" + locInfo);

                    PaLocation location = GsonUtil.stringToBean(locInfo, PaLocation.class);
                    int checkLocationInfo = checkLocationInfo(location, locInfo);
                    if (checkLocationInfo == HostLocationCallBack.ERROR) {
                        // A rejected reply is delivered as ERROR (-1), whereas onError above
                        // forwards the host's own errorCode.
                        locationError(checkLocationInfo, result);
                    } else if (checkLocationInfo == HostLocationCallBack.HostLocationSuccess) {
                        locationParse(location, result);

                    } else if (checkLocationInfo == HostLocationCallBack.OLD_SUCCESS) {
                        //按照老接口返回处理
                        result.put("locationCode", locInfo);
                        // Old-format replies still reach the callback as HostLocationSuccess,
                        // because locationSuccess sets that code itself.
                        locationSuccess(result);
                    }

                }
            });
        } else {
            PAFFToast.showBottom("获取位置回调异常");
        }
    }


    //定位结果回调任务
    public class LocationRunnable implements Runnable {

        private int type;
        private Map<String, String> params;

        private LocationRunnable() {
        }

        public Map<String, String> getParams() {
            return params;
        }

        public int getType() {
            return type;
        }

        @Override
        public void run() {
            // Reads the outer field when the post runs, not when it was queued. A callback nulled
            // by onLocationDestroy, or replaced by a newer request, decides where the result goes,
            // or whether it goes anywhere.
            if (locationCallBack != null && params != null) {
                locationCallBack.onRusult(type, params);
            }
        }

        public void setParams(Map<String, String> params) {
            this.params = params;
        }

        public void setResult(int type, Map<String, String> params) {
            this.type = type;
            this.params = params;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public interface HostLocationCallBack {

        /**
         * Only ERROR, HostLocationSuccess and host error codes ever reach onRusult; OLD_SUCCESS
         * only selects the pass-through branch.
         */
        int ERROR = -1;
        int HostLocationSuccess = 11000;
        int OLD_SUCCESS = 1;

        /**
         * 定位开始
         */
        void onStart();

        /**
         * 获取位置信息
         *
         * @param code 结果类型
         */
        void onRusult(int code, Map<String, String> result);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onLocationCreate() {
        isOnCreate = true;
        // A fresh handler replaces the old one on every create.
        handler = new Handler(Looper.getMainLooper());
        PaLogger.d("HostLocationManager onLocationCreate");

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onLocationDestroy() {
        // Removing the pending posts and nulling the listener together ensure nothing reaches a
        // destroyed screen.
        locationCallBack = null;
        handler.removeCallbacksAndMessages(null);
        // Cleared so that the next getLocationFromHost runs onLocationCreate again.
        isOnCreate = false;

    }
}
