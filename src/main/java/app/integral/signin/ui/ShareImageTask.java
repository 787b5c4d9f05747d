/*
 * Builds the sign-in share poster's view when run, fills the poster's view fields and texts, and
 * starts the cover image load. The QR bitmap is created in the constructor, so a WriterException
 * reaches whoever builds the task before it is posted. run writes the poster's shared view fields,
 * which BitmapCallback later reads. Capture does not finish in run; it waits for the cover load to
 * report back through BitmapCallback.
 */
package app.integral.signin.ui;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseApplication;
import com.zalberex.fibp.widget.CMUImageView;
import com.google.zxing.WriterException;

import app.capture.ScreenshotManager;
import app.qrcode.QrCodeUtils;

/**
 * 说明：分享海报
 */
public class ShareImageTask implements Runnable {

    final SignSharePoster poster;
    final ScreenshotManager.ScreenshotCallback callback;
    private Bitmap qrBitmap;

    /**
     * Reads poster.qrContent, so the poster must already hold its QR content when this task is
     * built.
     */
    public ShareImageTask(SignSharePoster signSharePoster,ScreenshotManager.ScreenshotCallback callback) throws WriterException {
        this.poster=signSharePoster;
        this.callback=callback;
        qrBitmap = QrCodeUtils.createQrBitmap(CMUBaseApplication
                .getAppContext(), poster.qrContent);
    }

    @Override
        public void run() {
            // Inflates against the container with attachToRoot false, so the parent supplies
            // layout params but the view is not added to it.
            poster.shareView = LayoutInflater.from(poster.posterContext()).inflate(R.layout.layout_sign_share_pic, poster.posterContainer(), false);
            poster.coverImage = (CMUImageView) poster.shareView.findViewById(R.id.iv_cover);
            poster.contentView = (TextView) poster.shareView.findViewById(R.id.tv_content);
            poster.titleView = (TextView) poster.shareView.findViewById(R.id.tv_title);
            poster.introView = (TextView) poster.shareView.findViewById(R.id.tv_introduction);
            poster.dateView = (TextView) poster.shareView.findViewById(R.id.tv_date);
            poster.bookNameView = (TextView) poster.shareView.findViewById(R.id.tv_bookname);
            poster.qrCodeView = (ImageView) poster.shareView.findViewById(R.id.iv_qrcode);

            poster.titleView.setText(poster.title);
            poster.contentView.setText(poster.content);
            poster.introView.setText(poster.intro);
            poster.dateView.setText(poster.date);
            poster.bookNameView.setText(poster.bookName);
            poster.qrCodeView.setImageBitmap(qrBitmap);

            // run returns before the poster is complete; BitmapCallback sets the cover and
            // notifies the callback.
            poster.coverImage.loadImage(poster.coverUrl, R.mipmap.bg_sign_default, new BitmapCallback(ShareImageTask.this));
        }

}
