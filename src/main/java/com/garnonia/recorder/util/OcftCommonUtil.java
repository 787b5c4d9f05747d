/*
 * Keeps process-wide settings for recording as public static fields, which any caller can read or
 * reassign, and offers helpers to read a media file's duration, get the device id and reset the
 * rule mode. Each helper method first asks PatchProxy whether the call is handled elsewhere and
 * returns that result if so, otherwise it runs its own body. The duration helpers open the file
 * with a MediaPlayer, read its length and release the player on both the failure and success
 * paths. reset puts RULE_MODE back to "1" and clears the stored file show mode.
 */
package com.garnonia.recorder.util;

import android.content.Context;
import android.media.MediaPlayer;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.telravo.common.util.DeviceUtil;
import com.telravo.common.util.OcftLogHttpUtil;

public class OcftCommonUtil {

    public static String             ACTION_CONFIG_LIST = "";

    public static final String       NO_NEW_RECORD_AUTHORITY = "0";

    public static final String       HAS_NEW_RECORD_AUTHORITY = "1";

    public static final String       NEW_REMOTE_RECORD = "4";
    public static final String       NO_REMOTE_MODE = "0";
	/**
	 * 规则录制类型
	 * 0：不限制
	 * 1：普通录制
	 * 2：音频录制
	 * 3：智能录制
	 * 4：手动录制
	 */
    public static String RULE_MODE = "1";
    //0-不限制，1-普通录制，2-音频录制，3-智能录制，4-手动录制
    public static String RULE_MODE_NO_LIMIT = "0";
    public static String RULE_MODE_AUDIO = "2";
    public static String RULE_MODE_INTELLIGENT = "3";
    public static String RULE_MODE_MANLUE = "4";
    
    public static String IS_ENCRYPT_VIDEO = "1";//是否加密视频文件

    public static int FILE_FRAGMENT_NUM = 256;
    
    public static final String SELECT_RULE_MODE = "select_rule_mode";
    
    public static final String SELECT_FILE_SHOW_MODE = "file_show_mode";
    public static final String INTELLIGENT_FILE_SHOW_MODE = "0";
    public static final String MANLUE_FILE_SHOW_MODE = "1";
    /**
     * These two are version-like strings, separate from the single-digit codes kept in RULE_MODE.
     */
    public static final String INTELLIGENT_RULE_MODE = "2.0";
    public static final String MANLUE_RULE_MODE = "1.0";
    public static final String HAS_RECORD_AUTHORITY = "1";
    public static final String NO_RECORD_AUTHORITY = "0";
    
    public static int VIDEO_DURATION = 0;
    public static int VIDEO_DURATION_SECOND = 1;
    /**
     * Prepares the player synchronously and returns whole minutes, truncated by integer division:
     * 150000 ms gives 2, and 59999 ms gives 0. A clip under one minute therefore returns the same
     * 0 as a failure.
     */
    public static int getVideoDuration(String path) {
        // When the proxy reports the call as supported, its boxed result is returned and the
        // MediaPlayer is never created.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 5795,
                new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }else {
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(path);
                player.prepare();
            } catch (Exception e) {
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类",
                        "OcftCommonUtil获取视频长度异常","视频长度为0","e: "+e.getLocalizedMessage());
                e.printStackTrace();
                player.release();
                return 0;
            }
            int duration = player.getDuration();
            player.release();
            return duration / (60 * 1000);
        }
    }

    /**
     * Follows the same steps as getVideoDuration but returns the raw millisecond value, for
     * example 150000 rather than 2. It also returns 0 on failure.
     */
    public static int getVideoDurationMilliseconds(String path){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path},null,changeQuickRedirect,true,5796,
                new Class[]{String.class},Integer.TYPE);
        if (proxyResult.isSupported){
            return (Integer) proxyResult.result;
        }else{
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(path);
                player.prepare();
            }catch (Exception e){
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类",
                        "OcftCommonUtil-getVideoMilliseconds异常","视频长度为0","e: "+e.getLocalizedMessage());
                e.printStackTrace();
                player.release();
                return 0;
            }
            int duration = player.getDuration();
            player.release();
            return duration;
        }
    }

    /**
     * Unless the proxy handles the call, this hands the context to DeviceUtil and returns whatever
     * it gives back.
     */
    public static String getDeviceId(Context context)
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 5794, new Class[] { Context.class }, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
    	return DeviceUtil.getDeviceId(context);
    }

    /**
     * Stores the value as given, with no check against the known mode codes; getRuleMode returns
     * it until reset restores "1".
     */
    public static void setRuleMode(String param) {
        RULE_MODE = param;
    }

    public static String getRuleMode() {
        return RULE_MODE;
    }

    /**
     * 重置录制模式，并清空已选择的文件展示模式
     */
    public static void reset(Context context){
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5797, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }else {
            // Restores the default rule mode and overwrites the stored show mode with an empty
            // string, so a later read finds no earlier selection.
            RULE_MODE = "1";
            PaRecordedSPUtils.putString(context, SELECT_FILE_SHOW_MODE, "");
        }
    }

    /**
     * These are mutable strings, so readers get whatever value was last assigned.
     */
    public static String MAN_PLAY_SPEED = "150";
    public static String WOMAN_PALY_SPEED = "0";

    /**
     * Shared by every PatchProxy call in this class and passed as the redirect argument each time.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

}
