/*
 * Validates a share request, downloads the image in the background, then opens ShareActivity with
 * the result. shareImage checks context, params, imageUrl and shareControl in that order and stops
 * at the first failure, reporting it through the callback. Once the checks pass, work moves to the
 * executor from StringUtils2, where Glide fetches the file and an Intent carrying a ShareData is
 * started. parseChannels separately filters a comma-separated list against
 * ShareConfig.shareChannels.
 */
package app.share.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalberex.fibp.sharesdk.activity.ShareActivity;
import com.pa.share.util.ShareData;

import app.search.StringUtils2;
import app.log.Logger2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 分享工具类
 */
public class ShareUtils {

    /**
     * Receives a text reason when shareImage gives up, on either the caller's thread or the
     * executor thread.
     */
    public interface ShareCallback {
        public void onError(String error);
    }

    public static String[] parseChannels(String channels) {
        String[] channelArr = new String[] {};
        // Null or empty input returns an empty array, not null.
        if (TextUtils.isEmpty(channels))
            return channelArr;
        String[] arr = channels.split(",");
        String[] allArr = ShareConfig.shareChannels;
        // The set is built from the longer array and the loop walks the shorter one, so the result
        // is the intersection in the shorter array's order; on equal length the input is walked.
        // For "QQ,Foo,QQ" (3 tokens against 11) the result is [QQ, QQ]. More than 11 tokens yields
        // config order without repeats. Tokens are not trimmed, so " WeChat" is dropped.
        Set<String> allSet = new HashSet<String>(Arrays.asList(arr.length > allArr.length ? arr : allArr));
        List<String> list = new ArrayList<>();
        for (String token : arr.length > allArr.length ? allArr : arr) {
            if (allSet.contains(token))
                list.add(token);
        }
        return list.toArray(channelArr);
    }

    public static void shareImage(final Context context, Map<String, Object> params, final ShareCallback callback) {
        // Each check logs and calls back only when a callback exists. With a null callback the
        // method returns silently.
        if (context == null) {
            if (callback != null) {
                Logger2.logInfo("context is null");
                callback.onError("context is null");
            }
            return;
        }
        // 分享参数
        if (params == null) {
            if (callback != null) {
                Logger2.logInfo("params is null");
                callback.onError("params is null");
            }
            return;
        }
        Object imageUrlTemp = params.get("imageUrl");
        if (imageUrlTemp == null) {
            if (callback != null) {
                Logger2.logInfo("imageUrl is null");
                callback.onError("imageUrl is null");
            }
            return;
        }
        final String imageUrl = (String) imageUrlTemp;
        if (TextUtils.isEmpty(imageUrl)) {
            if (callback != null) {
                Logger2.logInfo("imageUrl is empty");
                callback.onError("imageUrl is empty");
            }
            return;
        }
        Object channelTemp = params.get("shareControl");
        if (channelTemp == null) {
            if (callback != null) {
                Logger2.logInfo("tempChannel is null");
                callback.onError("tempChannel is null");
            }
            return;
        }
        final String channel = (String) channelTemp;
        if (TextUtils.isEmpty(channel)) {
            if (callback != null) {
                Logger2.logInfo("shareControl is empty");
                callback.onError("shareControl is empty");
            }
            return;
        }
        StringUtils2.getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                // This runs off the calling thread because get() blocks until the download
                // finishes or fails.
                final RequestManager loader = Glide.with(context);
                File file;
                try {
                    // 下载原始尺寸的图片
                    file = loader.load(imageUrl) //
                            .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE) //
                            .get();
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError("download image error. " + e.getMessage());
                    }
                    return;
                }
                final String imagePath = file.getPath();
                ShareData data = new ShareData();
                data.setImagePath(imagePath);
                data.setImageUrl(imageUrl);
                data.setShareControl(channel);
                Intent intent = new Intent(context, ShareActivity.class);
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK. An Activity context skips the flag and instead has its
                // transition suppressed below with (0, 0).
                if (!(context instanceof Activity))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("sharedata", data);
                intent.putExtra("detailsType", "1001");
                context.startActivity(intent);
                if (context instanceof Activity)
                    ((Activity) context).overridePendingTransition(0, 0);
            }
        });
    }
}
