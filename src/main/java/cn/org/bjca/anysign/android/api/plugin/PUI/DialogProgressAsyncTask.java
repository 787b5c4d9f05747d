/*
 * Extends AsyncTask so that background work runs behind a borderless ProgressDialog that has no
 * title. The dialog is built in the constructor, shown with the initial message in onPreExecute,
 * and dismissed in onPostExecute or onCancelled. Its text can be changed by publishing progress
 * from doInBackground or by calling setProgressMessage.
 */
package cn.org.bjca.anysign.android.api.plugin.PUI;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Window;

/**
 * AsyncTask that shows a modal, non-cancelable progress dialog from onPreExecute until
 * onPostExecute or onCancelled.
 */
public abstract class DialogProgressAsyncTask<Params, Progress, Result>
extends AsyncTask<Params, Progress, Result> {
    private ProgressDialog progressDialog;
    private String message;

    public DialogProgressAsyncTask(Context context, String message) {
        // A null context is rejected up front, because the ProgressDialog cannot be built without
        // one.
        if (context == null) {
            throw new IllegalArgumentException("parameter context could not be null");
        }
        this.progressDialog = new ProgressDialog(context);
        this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // It must be requested before the dialog is shown.
        this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(false);
        this.message = message;
    }

    @Override
    public void onCancelled() {
        this.progressDialog.dismiss();
        super.onCancelled();
    }

    @Override
    public void onPostExecute(Result result) {
        this.progressDialog.dismiss();
        super.onPostExecute(result);
    }

    @Override
    public void onPreExecute() {
        this.progressDialog.setMessage(this.message);
        this.progressDialog.show();
        super.onPreExecute();
    }

    /**
     * Only values[0] is used and it is cast to String, so the published progress must be a String;
     * an empty call to publishProgress would fail on the index.
     */
    @Override
    public void onProgressUpdate(Progress ... values) {
        this.progressDialog.setMessage((String)values[0]);
        super.onProgressUpdate(values);
    }

    public void setProgressMessage(String message) {
        this.progressDialog.setMessage(message);
    }
}
