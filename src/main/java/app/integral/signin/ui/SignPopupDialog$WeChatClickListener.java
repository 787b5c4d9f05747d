package app.integral.signin.ui;

import android.view.View;

/** Shares via WeChat when the WeChat icon is tapped. */
public class SignPopupDialog$WeChatClickListener implements View.OnClickListener {

    public final SignPopupDialog popup;

    public SignPopupDialog$WeChatClickListener(SignPopupDialog popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // "WeChat" becomes the share control value once the poster capture finishes.
        SignPopupDialog.share(popup, "WeChat");
    }
}
