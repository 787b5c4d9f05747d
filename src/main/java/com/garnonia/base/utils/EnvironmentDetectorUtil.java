/*
 * Runs a set of device environment checks against thresholds kept in public static string fields:
 * battery level, free storage, a camera light reading, music volume, microphone noise and a
 * network check. Each outcome is reported through an EnvironmentDetectorCallBack. The two entry
 * points reset the shared static state, call onStartDetection, run every check, and end with
 * onFinishDetection carrying the accumulated pass and showContinueDetection flags. A failing check
 * clears pass and, when its character in CommonConstants.ENV_CHECK is "1", also clears
 * showContinueDetection. The thresholds must be assigned before a run, and because all state is
 * static, overlapping runs share and overwrite it.
 */
package com.garnonia.base.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.garnonia.base.log.PaLogger;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 环境检测工具类
 */
public class EnvironmentDetectorUtil {
    /**
     * Handed to every PatchProxy.proxy call in this class; when the returned result reports
     * isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Overall result of the current run: reset to true by both entry points, set to false by a
     * failing check, and passed as the first argument of onFinishDetection.
     */
    private static boolean pass = true;// 单个项目是否合格

    /**
     * Cleared when a failing check's configuration character is "1"; once false it stays false
     * until the next run resets it.
     */
    private static boolean showContinueDetection = true;

    /**
     * Lazily filled cache of the single characters of CommonConstants.ENV_CHECK, indexed 0 noise,
     * 1 light, 2 battery, 3 storage, 4 volume; emptied at the start of each run so the constant is
     * read again.
     */
    private static List<String> environmentDetectionConfigurationList = new ArrayList<>();

    /**
     * 噪音检测
     */

    public static String NOISE_VALUE;

    /**
     * 光线检测
     */

    public static String MAX_LIGHT_VALUE;

    /**
     * Both light bounds are parsed with Float.parseFloat by the entry points, so a null or
     * non-numeric value throws and the run ends in onError instead of onFinishDetection.
     */
    public static String MIN_LIGHT_VALUE;

    /**
     * 电量检测
     */

    public static String ELECTRIC_WARN_VALUE;

    /**
     * 空间检测
     */

    public static String FREE_CAPABILITY;

    /**
     * 音量检测
     */

    public static String BROADCAST_MIN_VOL;

    // 电量检测
    public static final String ELECTRIC_QUALIFIED = "electric_qualified";
    /**
     * Returned when the level is below the threshold but the device reports AC, USB or wireless
     * power.
     */
    public static final String ELECTRIC_NO_QUALIFIED_CHARGING = "electric_no_qualified_charging";
    /**
     * Returned when the level is below the threshold without power, and also by the final branch
     * of batteryDetection.
     */
    public static final String ELECTRIC_NO_QUALIFIED = "electric_no_qualified";


    /**
     * 音量检测
     */
    public static boolean audioDetection(Context context, String py, EnvironmentDetectorCallBack callBack) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, py, callBack}, null, changeQuickRedirect, true, 3351, new Class[]{Context.class, String.class, EnvironmentDetectorCallBack.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // percent stays 0 when py is null or not a number, which makes the threshold 0, so no
        // non-negative volume can fail.
        float percent = 0;
        try {
            percent = Float.parseFloat(py) / 100;
        } catch (Exception e) {
        }
        // Threshold in volume steps, e.g. py "30" with a maximum of 15 gives 4.5: volume 4 fails
        // and volume 5 passes.
        float mStreamVolumeRange = percent * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        int currentVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (currentVol < mStreamVolumeRange) {
            // 单个项目是否合格
            pass = false;
            // 合格完成是否显示继续按钮
            if ("1".equals(getEnvironmentDetectionConfigurationInfo(4))) {
                showContinueDetection = false;
            }
            // The failing current and minimum values are then sent through
            // AppUtil.sendInfoLogJgjPackageE before returning false.
            callBack.onVolDetection(false);
            //上报音量检测不合格错误信息
            AppUtil.sendInfoLogJgjPackageE(1, true, "扬声器检测不合格","扬声器当前值:" + currentVol + "扬声器最小值:" + mStreamVolumeRange, 0);
            return false;
        }
        callBack.onVolDetection(true);
        return true;
    }

    /**
     * 电量检测
     */
    public static String batteryDetection(Context context, float py, EnvironmentDetectorCallBack callBack) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, py, callBack}, null, changeQuickRedirect, true, 3348, new Class[]{Context.class, Float.TYPE, EnvironmentDetectorCallBack.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Passing a null receiver returns the sticky ACTION_BATTERY_CHANGED intent without
        // registering anything, so nothing needs unregistering.
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // The raw EXTRA_LEVEL value is compared directly with py, so the threshold must use the
        // same scale as that extra.
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0); // 当前电量
        // Defaults to -1 when the extra is absent, which matches none of the plug constants and so
        // counts as not charging.
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        boolean isCharging = status == BatteryManager.BATTERY_PLUGGED_AC
            || status == BatteryManager.BATTERY_PLUGGED_USB
            || status == BatteryManager.BATTERY_PLUGGED_WIRELESS;
        // With py 20: level 35 is qualified, level 15 while on USB is the charging case, and level
        // 15 unplugged is not qualified.
        if (level >= py) {
            callBack.onElectricDetection(ELECTRIC_QUALIFIED);
            return ELECTRIC_QUALIFIED;
        } else if (isCharging && level < py) {
            // 单个项目是否合格
            pass = false;
            // 合格完成是否显示继续按钮
            if ("1".equals(getEnvironmentDetectionConfigurationInfo(2))) {
                showContinueDetection = false;
            }
            callBack.onElectricDetection(ELECTRIC_NO_QUALIFIED_CHARGING);
            return ELECTRIC_NO_QUALIFIED_CHARGING;
        } else if (level < py) {
            // 单个项目是否合格
            pass = false;
            // 合格完成是否显示继续按钮
            if ("1".equals(getEnvironmentDetectionConfigurationInfo(2))) {
                showContinueDetection = false;
            }
            callBack.onElectricDetection(ELECTRIC_NO_QUALIFIED);
            return ELECTRIC_NO_QUALIFIED;
        } else {
            // Reached only when py is NaN, since then both comparisons are false; it reports not
            // qualified but leaves pass and showContinueDetection unchanged.
            callBack.onElectricDetection(ELECTRIC_NO_QUALIFIED);
            return ELECTRIC_NO_QUALIFIED;
        }
    }

    /**
     * 环境检测
     */
    public static void environmentDetection(final Context context, final EnvironmentDetectorCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{context, callBack}, null, changeQuickRedirect, true, 3345, new Class[]{Context.class, EnvironmentDetectorCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // Resetting the static flags and the configuration cache here makes each run independent
        // of earlier ones.
        pass = true;
        showContinueDetection = true;
        environmentDetectionConfigurationList.clear();
        callBack.onStartDetection();
        // Battery, storage, light, volume and network run synchronously on the calling thread;
        // only the noise check moves to a worker thread.
        try {
            // NOISE_VALUE is parsed before any check, so a bad value fails the run before any
            // result is delivered; a later parse failure leaves earlier results delivered, then
            // calls onError, and onFinishDetection is never called.
            final float noiseValue = Float.parseFloat(NOISE_VALUE);// 噪音

            // 电量
            batteryDetection(context, Float.parseFloat(ELECTRIC_WARN_VALUE), callBack);
            // 可用空间
            storeDetection(FREE_CAPABILITY, callBack);
            // 光亮检测
            lightDetection(Float.parseFloat(MIN_LIGHT_VALUE), Float.parseFloat(MAX_LIGHT_VALUE), callBack);
            // 音量检测
            audioDetection(context, BROADCAST_MIN_VOL, callBack);
            // 网络速度检测
            networkSpeedDetection(context, callBack);

            // 噪音检测耗时较长，放在子线程中执行
            new Thread(new Runnable() {
                // Redirect field consulted by this Runnable's own PatchProxy call.
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3358, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // onFinishDetection follows the noise check so pass includes its result; both
                    // callbacks arrive on the worker thread, and an exception thrown there is not
                    // caught by the surrounding try.
                    noiseDetection(noiseValue, callBack);
                    callBack.onFinishDetection(pass, showContinueDetection);
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onError();
        }
    }

    /**
     * Returns the configuration character at index py, or "0" when the index is past the end; for
     * example, if ENV_CHECK held "10110", index 2 gives "1" and index 6 gives "0".
     */
    private static String getEnvironmentDetectionConfigurationInfo(int py) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(py)}, null, changeQuickRedirect, true, 3353, new Class[]{Integer.TYPE}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        if (environmentDetectionConfigurationList.size() == 0) {
            PaLogger.e("getEnvironmentDetectionConfigurationInfo pass*****" + pass);
            // Splitting on the empty string yields single characters; the isEmpty filter drops any
            // empty element the split produces, so only real characters are indexed.
            String[] environmentDetectionArr = CommonConstants.ENV_CHECK.split("");
            PaLogger.e("getEnvironmentDetectionConfigurationInfo environmentDetectionArr*****" + Arrays.toString(environmentDetectionArr));
            for (int i = 0; i < environmentDetectionArr.length; i++) {
                if (!TextUtils.isEmpty(environmentDetectionArr[i])) {
                    environmentDetectionConfigurationList.add(environmentDetectionArr[i]);
                }
            }
        }
        PaLogger.e("getEnvironmentDetectionConfigurationInfo environmentDetectionConfigurationList*****" + environmentDetectionConfigurationList.toString());
        return py <= environmentDetectionConfigurationList.size() - 1 ?
                environmentDetectionConfigurationList.get(py) : "0";
    }

    /**
     * 获取存储空间大小
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static long getFreeSpace() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3357, new Class[0], Long.TYPE);
        if (patchResult.isSupported) {
            return (Long) patchResult.result;
        }
        // Returns 0 when external storage is not mounted; otherwise measures the filesystem
        // holding the app's internal files directory, reached through AppUtil.mContext.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File sdcardDir = AppUtil.mContext.getFilesDir();
            StatFs sf = new StatFs(sdcardDir.getPath() + File.separator);
            long blockSize;
            long availCount;
            // API 18 and later use the long getters; older releases fall back to the int getters.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                availCount = sf.getAvailableBlocksLong();
                blockSize = sf.getBlockSizeLong();
            } else {
                blockSize = sf.getBlockSize();
                availCount = sf.getAvailableBlocks();
            }
            // Both operands are long variables, so even values from the int getters are multiplied
            // without int overflow.
            return availCount * blockSize;
        }
        return 0;
    }

    /**
     * 检查剩余空间是否大于参数值
     *
     * @param size 参数值 单位MB
     */
    private static boolean isExternalStorageSpaceEnough(int size) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(size)}, null, changeQuickRedirect, true, 3356, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // Integer division rounds down to whole MB: 524,287,999 bytes gives 499, which fails a 500
        // MB threshold, while 524,288,000 bytes passes.
        long freeSpace = getFreeSpace() / (1024 * 1024);
        return freeSpace >= size;
    }

    /**
     * 光线检测
     */
    public static boolean lightDetection(float min, float max, EnvironmentDetectorCallBack callBack) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Float(min), new Float(max), callBack}, null, changeQuickRedirect, true, 3350, new Class[]{Float.TYPE, Float.TYPE, EnvironmentDetectorCallBack.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // Uses whatever value CommonConstants.CAMERA_LIGHT currently holds, with inclusive bounds:
        // for min 50 and max 200, readings 50 and 200 pass while 49 and 201 fail.
        if (CommonConstants.CAMERA_LIGHT < min || CommonConstants.CAMERA_LIGHT > max) {
            // 单个项目是否合格
            pass = false;
            // 合格完成是否显示继续按钮
            if ("1".equals(getEnvironmentDetectionConfigurationInfo(1))) {
                showContinueDetection = false;
            }
            callBack.onLightDetection(false);
            //上报光线不合格错误信息
            AppUtil.sendInfoLogJgjPackageE(1, true, "光线检测不合格","光线当前值:" + CommonConstants.CAMERA_LIGHT +
                    "光线最小值:" + min + "光线最大值:" + max, 0);
            return false;
        }
        callBack.onLightDetection(true);
        return true;
    }

    /**
     * 网络速度检测
     */
    public static boolean networkSpeedDetection(Context context, EnvironmentDetectorCallBack callBack) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, callBack}, null, changeQuickRedirect, true, 3352, new Class[]{Context.class, EnvironmentDetectorCallBack.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // No measurement is made; the check always reports and returns true.
        callBack.onNetworkSpeedDetection(true);
        return true;
    }

    /**
     * 远程环境检测（全部检测在子线程中执行）
     */
    public static void newRemoteEnvironmentDetection(final Context context, final EnvironmentDetectorCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{context, callBack}, null, changeQuickRedirect, true, 3346, new Class[]{Context.class, EnvironmentDetectorCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        pass = true;
        showContinueDetection = true;
        environmentDetectionConfigurationList.clear();
        callBack.onStartDetection();
        // Only the NOISE_VALUE parse is covered by this catch. Parse failures inside run() are
        // caught on the worker thread and reported through onError.
        try {
            final float noiseValue = Float.parseFloat(NOISE_VALUE);// 噪音

            // Unlike environmentDetection, every check and onFinishDetection run on this worker
            // thread, in the order noise, light, battery, storage, volume, network; only
            // onStartDetection is called on the caller's thread.
            new Thread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3359, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        noiseDetection(noiseValue, callBack);
                        // 光亮检测
                        lightDetection(Float.parseFloat(MIN_LIGHT_VALUE), Float.parseFloat(MAX_LIGHT_VALUE), callBack);
                        // 电量
                        batteryDetection(context, Float.parseFloat(ELECTRIC_WARN_VALUE), callBack);
                        // 可用空间
                        storeDetection(FREE_CAPABILITY, callBack);
                        // 音量检测
                        audioDetection(context, BROADCAST_MIN_VOL, callBack);
                        // 网络速度检测
                        networkSpeedDetection(context, callBack);
                        // Reached only when every parse succeeded, so pass reflects all six
                        // checks.
                        callBack.onFinishDetection(pass, showContinueDetection);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.onError();
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onError();
        }
    }

    /**
     * 噪音检测(需要权限RECORD_AUDIO)
     */
    public static boolean noiseDetection(float py, EnvironmentDetectorCallBack callBack) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Float(py), callBack}, null, changeQuickRedirect, true, 3347, new Class[]{Float.TYPE, EnvironmentDetectorCallBack.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // 8000 Hz, default input channel and 16-bit PCM; getMinBufferSize returns its size in
        // bytes.
        int frequency = 8000;
        int channelConfiguration = AudioFormat.CHANNEL_IN_DEFAULT;
        int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
        // An error code from getMinBufferSize is negative, so the AudioRecord constructor or the
        // array allocation throws, and the catch below treats noise as failed.
        int inputBufferSize = AudioRecord.getMinBufferSize(frequency, channelConfiguration, audioEncoding);

        AudioRecord mAudioRecord = null;
        try {
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                frequency,
                channelConfiguration,
                audioEncoding,
                inputBufferSize
            );
            mAudioRecord.startRecording();
            double whole = 0;
            // The short array has as many elements as the minimum byte count, and each read below
            // asks for that many shorts.
            short[] buffer = new short[inputBufferSize];
            // 采样次数
            int samplNum = 20;
            // Counts the reads with a non-zero mean square and becomes the divisor of the average.
            int realSampl = samplNum;
            for (int i = 0; i < samplNum; i++) {
                double db = 0;//分贝
                int bufferReadResult = mAudioRecord.read(buffer, 0, inputBufferSize);

                // 分贝计算公式：分贝=10*Log10(振幅平方和/读取数)
                long input = 0;//一次振幅平方和

                for (int j = 0; j < inputBufferSize; j++) {
                    // Each square is computed in int and is at most 32768 squared, 1,073,741,824,
                    // which fits; the sum accumulates in a long.
                    input += buffer[j] * buffer[j];
                }
                // Mean square per sample read; pure silence gives exactly 0, and that read is left
                // out of the average.
                db = (double) input / bufferReadResult;
                if (db == 0) {
                    realSampl--;
                } else {
                    // For example, a mean square of 10,000 gives log10 of 4, so 40 dB.
                    db = Math.log10(db) * 10;//1次采样的分贝值
                    whole += db;
                }
            }
            // Passes only when at least one read was non-silent and the average is strictly below
            // py, e.g. 45 dB against py 60; twenty silent reads leave realSampl at 0 and fail.
            if (realSampl != 0 && whole / realSampl < py) {
                callBack.onNoiseDetection(true);
                mAudioRecord.stop();
                mAudioRecord.release();// 释放资源
                return true;
            } else {
                // 单个项目是否合格
                pass = false;
                // 合格完成是否显示继续按钮
                if ("1".equals(getEnvironmentDetectionConfigurationInfo(0))) {
                    showContinueDetection = false;
                }
                callBack.onNoiseDetection(false);
                //上报噪音不合格错误信息
                AppUtil.sendInfoLogJgjPackageE(1, true, "噪音检测不合格","噪音当前值:" + (realSampl != 0 ? whole / realSampl : 0) + "最大噪音值（分贝）:" + py, 0);
                // Recording is stopped and then released on each result path so the microphone is
                // freed.
                mAudioRecord.stop();
                mAudioRecord.release();// 释放资源
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // mAudioRecord stays null when the constructor itself threw.
            if (mAudioRecord != null) {
                mAudioRecord.release();// 释放资源
            }
            // 单个项目是否合格
            pass = false;
            // 合格完成是否显示继续按钮
            if ("1".equals(getEnvironmentDetectionConfigurationInfo(0))) {
                showContinueDetection = false;
            }
            callBack.onNoiseDetection(false);
            return false;
        }
    }

    /**
     * 检测剩余空间是否大于参数值
     *
     * @param availableCapacity mb
     */
    private static boolean storageDetection(int availableCapacity) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{availableCapacity}, null, changeQuickRedirect, true, 3354, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // The threshold is in MB and goes straight to isExternalStorageSpaceEnough.
        return isExternalStorageSpaceEnough(availableCapacity);
    }

    /**
     * 存储空间检测
     */
    public static boolean storeDetection(String v, EnvironmentDetectorCallBack callBack) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{v, callBack}, null, changeQuickRedirect, true, 3349, new Class[]{String.class, EnvironmentDetectorCallBack.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // A null or empty threshold falls back to 500 MB.
        if (v == null || v.isEmpty()) {
            if (storageDetection(500)) {
                callBack.onStoreDetection(true);
                return true;
            }
            // 单个项目是否合格
            pass = false;
            // 合格完成是否显示继续按钮
            if ("1".equals(getEnvironmentDetectionConfigurationInfo(3))) {
                showContinueDetection = false;
            }
            callBack.onStoreDetection(false);
            return false;
        }
        boolean is_mb = false;
        // The test ignores case, and everything from the M on is then removed, e.g. "500MB" or
        // "500M" becomes "500".
        if (v.toUpperCase().contains("M")) {
            is_mb = true;
        }
        if (is_mb) {
            v = v.substring(0, v.toUpperCase().indexOf("M"));
        }
        // stringParseToInt yields 0 for text that is not an integer, e.g. "1G", and a 0 MB
        // threshold passes even when getFreeSpace returns 0.
        if (storageDetection(stringParseToInt(v))) {
            callBack.onStoreDetection(true);
            return true;
        }
        // 单个项目是否合格
        pass = false;
        // 合格完成是否显示继续按钮
        if ("1".equals(getEnvironmentDetectionConfigurationInfo(3))) {
            showContinueDetection = false;
        }
        callBack.onStoreDetection(false);
        return false;
    }

    /**
     * Returns 0 for null, empty or non-integer text; the NumberFormatException is printed and
     * swallowed.
     */
    private static int stringParseToInt(String value) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 3355, new Class[]{String.class}, Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        if (TextUtils.isEmpty(value)) {
            return 0;
        }

        int returnInteger = 0;
        try {
            returnInteger = Integer.parseInt(value);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
        return returnInteger;
    }

    /**
     * Receives every result of a run; implementations must accept calls from a worker thread as
     * well as from the caller's thread.
     */
    public interface EnvironmentDetectorCallBack {
        void onStartDetection();//开始检测

        /**
         * 电量检测结果
         *
         * @param status 电量检测状态
         */
        void onElectricDetection(String status);

        void onNoiseDetection(boolean p);//噪音检测

        void onLightDetection(boolean p);//光线检测

        void onStoreDetection(boolean p);//存储空间检测

        void onVolDetection(boolean p);//音量检测

        void onNetworkSpeedDetection(boolean p);//网络速度检测

        /**
         * Called from a worker thread by both entry points after every check has run, with the
         * accumulated pass and showContinueDetection flags.
         */
        void onFinishDetection(boolean p, boolean showContinueDetection);//完成检测

        void onError();
    }

}
