package app.integral.signin.ui;

import android.view.View;

/** Closes the dialog when the close button is tapped. */
public class SignPopupDialog$CloseClickListener implements View.OnClickListener {

    public final SignPopupDialog popup;

    public SignPopupDialog$CloseClickListener(SignPopupDialog popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // Dismisses the dialog and calls onShareSuccess on the callback, through dismissAndNotify.
        popup.dismissAndNotify();
    }
}
