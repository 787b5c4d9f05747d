package app.integral.signin.ui;

import android.view.View;

/** Shares to WeChat Moments when that icon is tapped. */
public class SignPopupDialog$WeChatCircleClickListener implements View.OnClickListener {

    public final SignPopupDialog popup;

    public SignPopupDialog$WeChatCircleClickListener(SignPopupDialog popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // "WeChatCircle" becomes the share control value once the poster capture finishes.
        SignPopupDialog.share(popup, "WeChatCircle");
    }
}
