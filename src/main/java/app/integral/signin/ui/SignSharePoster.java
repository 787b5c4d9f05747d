/*
 * Holds a sign-in share poster's texts, cover URL and QR content, plus the view references that
 * ShareImageTask fills in. execute posts that task to the main handler, so inflation and binding
 * run there. getCaptureView returns shareView, which stays null until the task has run. The
 * package-private helpers expose the inherited context, container and notifyCallback to the task
 * classes in this package.
 */
package app.integral.signin.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalberex.fibp.widget.CMUImageView;

import app.capture.CaptureTask;
import app.capture.ScreenshotManager;
import app.os.MainHandler;

/**
 * @Description：签到信息分享海报
 */

public class SignSharePoster extends CaptureTask {

    String coverUrl;
    String content;
    String title;
    String intro;
    String date;
    String bookName;
    CMUImageView coverImage;
    TextView contentView;
    TextView titleView;
    TextView introView;
    TextView dateView;
    TextView bookNameView;
    View shareView;
    ImageView qrCodeView;
    String qrContent;

    public SignSharePoster(ViewGroup groupParent, String coverUrl, String content, String title, String intro,
                           String date, String bookName, String qrCode) {
        super(groupParent);
        this.coverUrl = coverUrl;
        this.content = content;
        this.title = title;
        this.intro = intro;
        this.date = date;
        this.bookName = bookName;
        qrContent = qrCode;
    }

    @Override
    public void execute(final ScreenshotManager.ScreenshotCallback callback) throws Exception {
        // Building the task creates the QR bitmap here, before posting, so a WriterException is
        // thrown from execute itself. The callback is notified later through finishCapture.
        MainHandler.getHandler().post(new ShareImageTask(this, callback));
    }

    @Override
    public View getCaptureView() {
        // Null until ShareImageTask.run has inflated the layout.
        return shareView;
    }

    // 供同包的任务访问继承的成员
    Context posterContext() {
        return context;
    }

    ViewGroup posterContainer() {
        return container;
    }

    void finishCapture(ScreenshotManager.ScreenshotCallback callback) {
        // Called by BitmapCallback after the cover image is set, so the callback sees a fully
        // bound poster.
        notifyCallback(callback);
    }

}
