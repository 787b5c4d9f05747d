/*
 * Receives the bitmap that ScreenshotManager renders from the sign poster, saves it as a JPEG and
 * launches ShareActivity with a ShareData built from the popup's bean and the chosen channel, then
 * records a share analytics event. SignPopupDialog.share creates one instance per tap, carrying
 * the channel string such as WeChat or QQ.
 */
package app.integral.signin.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.sharesdk.activity.ShareActivity;
import com.pa.share.util.ShareData;

import app.cache.BitmapFileUtils;
import app.cache.BitmapUtil2;
import app.search.StringUtils2;
import app.capture.ScreenshotManager;
import app.stats.TalkingDataReporter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** Receives the captured share image and hands it off to the share screen. */
public class SignPopupDialog$ShareResultCallback implements ScreenshotManager.ScreenshotCallback {

    public final SignPopupDialog popup;
    /**
     * Share target name handed to setShareControl, set by whichever icon was tapped.
     */
    public final String channel;

    public SignPopupDialog$ShareResultCallback(SignPopupDialog popup, String channel) {
        this.popup = popup;
        this.channel = channel;
    }

    @Override
    public void onResult(Throwable throwable, Bitmap bitmap) {
        // A capture error or a null bitmap shows a "failed to generate share image" toast and
        // returns before anything is written or launched.
        if (throwable != null || bitmap == null) {
            Toast.makeText(popup.context, "生成分享图片失败！", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Bitmap compressBitmap = BitmapUtil2.compressBitmapToKb(bitmap, 90);
            // The image always goes to cache/sharePic/signshare.jpg under the app's external files
            // directory, so every share writes to the same path, which ShareData then points at.
            String signSharePath = BitmapFileUtils.getExternalFilesDirPath(popup.context)
                    + File.separator + "cache" + File.separator + "sharePic";
            BitmapFileUtils.saveBitmap(compressBitmap, signSharePath, "signshare.jpg", true);

            ShareData shareData = new ShareData();
            shareData.setShareControl(channel);
            shareData.setDrumpUrl(SignPopupDialog.getBean(popup).getHrefUrl());
            shareData.setImagePath(signSharePath + File.separator + "signshare.jpg");
            shareData.setImageUrl(SignPopupDialog.getBean(popup).getImageUrl());
            shareData.setTitle(SignPopupDialog.getBean(popup).getActiveTitle());
            shareData.setDescription(SignPopupDialog.getBean(popup).getActiveIntroduce());
            shareData.setSharePath("hotShare");

            // The popup's stored context is cast to CMUBaseActivity to start the share screen
            // without animation; a context of any other type lands in the catch below.
            Intent intent = new Intent(popup.context, ShareActivity.class);
            intent.putExtra("sharedata", shareData);
            intent.putExtra("detailsType", "1001");
            ((CMUBaseActivity) popup.context).startActivityWithOutAnim(intent);

            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("oppoSourceName", SignPopupDialog.getBean(popup).getActiveTitle());
            dataMap.put("oppoSourceId", SignPopupDialog.getBean(popup).getId());
            dataMap.put("oppoSourceType", StringUtils2.safeString(SignPopupDialog.getBean(popup).getActiveType()));
            TalkingDataReporter.collectWithMap(StringUtils2.getString(R.string.event_id_open_detail), "20106", "签到-签到转发", "", dataMap);
        } catch (Exception exception) {
            // An exception from compressing, saving, the cast or the launch shows a "share failed"
            // toast instead of crashing, and the analytics call is skipped when an earlier step
            // threw.
            Toast.makeText(popup.context, "分享失败！", Toast.LENGTH_SHORT).show();
        }
    }
}
