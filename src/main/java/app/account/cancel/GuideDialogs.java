package app.account.cancel;

import com.zalberex.fibp.base.CMUBaseActivity;

import app.ui.MessageDialog;

public class GuideDialogs {

    public native static MessageDialog a(CMUBaseActivity activity);

}
