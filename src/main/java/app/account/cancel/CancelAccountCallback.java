/*
 * Handles the reply to the cancel request that CloseAccountController.submitCancelRequest sends.
 * Success is read from data.code here, not from a top-level field. When it is "000000", the code
 * closes the dialog, wipes cookies and notifications, and routes to the finish page. Any other
 * code, while the dialog is still showing, loads a new picture code and shows the server's msg.
 */
package app.account.cancel;

import android.widget.Toast;

import com.zalberex.fibp.base.CMUBaseActivity;

import org.json.JSONObject;

import app.cache.RequestCallback;
import app.log.Logger2;
import app.net.ssl.BaseApiCallback;
import app.router.navigation.Router2;

import retrofit2.Call;
import retrofit2.Response;

public class CancelAccountCallback extends BaseApiCallback {

    private final CloseAccountController controller;

    private final CMUBaseActivity activity;

    public CancelAccountCallback(CloseAccountController controller, RequestCallback callback, CMUBaseActivity activity) {
        super(callback);
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response, String body) {
        Logger2.logWarn("onResponse: " + body);
        try {
            // The button is enabled again before parsing, so a body that fails to parse still
            // leaves the submit button usable.
            controller.sendCodeButton.setEnabled(true);
            JSONObject resp = new JSONObject(body);
            JSONObject data = resp.optJSONObject("data");
            if (data != null) {
                String code = data.optString("code");
                if ("000000".equals(code)) {
                    if (controller.dialog != null && controller.dialog.isShowing()) {
                        controller.dialog.dismiss();
                    }
                    controller.clearLocalSession();
                    Router2.getInstance().build("/account/cancel_finish").navigate(activity);
                } else {
                    if (controller.dialog != null && controller.dialog.isShowing()) {
                        // A new picture replaces verifyCodeBean, so the next submit sends the new
                        // picture's key and not the one just rejected.
                        controller.loadCaptcha(activity, controller.verifyCodeImage);
                        String msg = data.optString("msg");
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        super.onFailure(call, t);
    }
}
