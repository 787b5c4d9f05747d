package app.account.cancel;

import com.zalberex.fibp.base.CMUBaseActivity;

import app.ui.MessageDialog;

public class GuideDialogs {

    /**
     * The product-shelf guide: a full-screen picture, closed by a tap.
     */
    public static MessageDialog a(CMUBaseActivity activity) {
        return createProductGuide(activity);
    }

    public static MessageDialog createProductGuide(CMUBaseActivity activity) {
        return new ProductGuideDialog(activity, 2, false);
    }

}
