package app.integral.signin.ui;

import android.view.View;

/** Shares to QQ Zone when that icon is tapped. */
public class SignPopupDialog$QzoneClickListener implements View.OnClickListener {

    public final SignPopupDialog popup;

    public SignPopupDialog$QzoneClickListener(SignPopupDialog popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // "QQZone" becomes the share control value once the poster capture finishes.
        SignPopupDialog.share(popup, "QQZone");
    }
}
