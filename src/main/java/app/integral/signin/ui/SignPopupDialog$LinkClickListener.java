package app.integral.signin.ui;

import android.view.View;

/** Shares as a link when the link icon is tapped. */
public class SignPopupDialog$LinkClickListener implements View.OnClickListener {

    public final SignPopupDialog popup;

    public SignPopupDialog$LinkClickListener(SignPopupDialog popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // "Link" becomes the share control value once the poster capture finishes.
        SignPopupDialog.share(popup, "Link");
    }
}
