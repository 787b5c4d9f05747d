/*
 * Supplies two device identifiers. getDeviceId returns an ID kept under the "pa_recorded"
 * preferences; when none is stored or the stored one is empty, it creates a random UUID and stores
 * it, so later calls return the same value. getUuid keeps no state and builds its UUID on every
 * call from the lengths of Build fields and the hardware serial.
 */
package com.telravo.common.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.SPUtils;

import java.util.UUID;

public class DeviceUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取设备ID
     */
    public static String getDeviceId(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                868, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String deviceId = SPUtils.getInstance(context, "pa_recorded").getString(
                "deviceId");
        // An empty stored string is treated like a missing one, so both cases reach the generation
        // branch below.
        if (deviceId != null) {
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = null;
            }
        }
        if (deviceId == null) {
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
            }
            // Writing the new ID back is what makes a random ID stay the same across calls.
            SPUtils.getInstance(AppUtil.mContext, "pa_recorded").put("deviceId", deviceId);
        }
        return deviceId;
    }

    /**
     * 自定义一个uuid
     * 手机型号+硬件序列号
     * 特例: Build.SERIAL 由于没有ROOT的安卓手机中部分手机获取会报SecurityException的错误信息
     */
    public static String getUuid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 869,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The string starts with "35" and gains one digit for each of thirteen Build fields, that
        // field's length mod 10. For example, a BRAND of "google" (6 characters) appends 6 and a
        // 12-character MODEL appends 2, giving 15 characters in all.
        String serbiaNumber = "35";
        String BOARD = Build.BOARD;
        serbiaNumber += (BOARD.length() % 10);
        String BRAND = Build.BRAND;
        serbiaNumber += (BRAND.length() % 10);
        String CPU_ABI = Build.CPU_ABI;
        serbiaNumber += (CPU_ABI.length() % 10);
        String DEVICE = Build.DEVICE;
        serbiaNumber += (DEVICE.length() % 10);
        String DISPLAY = Build.DISPLAY;
        serbiaNumber += (DISPLAY.length() % 10);
        String HOST = Build.HOST;
        serbiaNumber += (HOST.length() % 10);
        String ID = Build.ID;
        serbiaNumber += (ID.length() % 10);
        String MANUFACTURER = Build.MANUFACTURER;
        serbiaNumber += (MANUFACTURER.length() % 10);
        String MODEL = Build.MODEL;
        serbiaNumber += (MODEL.length() % 10);
        String PRODUCT = Build.PRODUCT;
        serbiaNumber += (PRODUCT.length() % 10);
        String TAGS = Build.TAGS;
        serbiaNumber += (TAGS.length() % 10);
        String TYPE = Build.TYPE;
        serbiaNumber += (TYPE.length() % 10);
        String USER = Build.USER;
        serbiaNumber += (USER.length() % 10);
        try {
            // The digit string's hashCode becomes the high 64 bits and the serial's hashCode the
            // low 64 bits, each widened from int. If reading Build.SERIAL throws, a fixed constant
            // takes its place so a UUID is still returned.
            return new UUID(serbiaNumber.hashCode(), Build.SERIAL.hashCode()).toString();
        } catch (Exception e) {
            return new UUID(serbiaNumber.hashCode(), -905839116).toString();
        }
    }
}
