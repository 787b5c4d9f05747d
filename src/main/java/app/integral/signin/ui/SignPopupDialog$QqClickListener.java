package app.integral.signin.ui;

import android.view.View;

/** Shares via QQ when that icon is tapped. */
public class SignPopupDialog$QqClickListener implements View.OnClickListener {

    public final SignPopupDialog popup;

    public SignPopupDialog$QqClickListener(SignPopupDialog popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // "QQ" becomes the share control value once the poster capture finishes.
        SignPopupDialog.share(popup, "QQ");
    }
}
