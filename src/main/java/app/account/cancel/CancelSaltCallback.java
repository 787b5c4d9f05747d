/*
 * Handles the salt reply, the first step of the cancel submission. When the top-level result is
 * "000000", it passes data.salt, together with the password and picture code it was built with, to
 * CloseAccountController.submitCancelRequest. Any other result ends the flow here.
 */
package app.account.cancel;

import com.zalberex.fibp.base.CMUBaseActivity;

import org.json.JSONObject;

import app.cache.RequestCallback;
import app.log.Logger2;
import app.net.ssl.BaseApiCallback;

import retrofit2.Call;
import retrofit2.Response;

public class CancelSaltCallback extends BaseApiCallback {

    private final CloseAccountController controller;

    private final CMUBaseActivity activity;

    private final String password;

    private final String verifyCode;

    public CancelSaltCallback(CloseAccountController controller, RequestCallback callback, CMUBaseActivity activity, String password, String verifyCode) {
        super(callback);
        this.controller = controller;
        this.activity = activity;
        this.password = password;
        this.verifyCode = verifyCode;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response, String body) {
        Logger2.logWarn("onResponse: " + body);
        try {
            JSONObject resp = new JSONObject(body);
            if ("000000".equals(resp.optString("result"))) {
                // A reply without a data object makes this chained call throw; the catch prints
                // the trace and no cancel request is sent.
                String salt = resp.optJSONObject("data").optString("salt");
                controller.submitCancelRequest(activity, salt, password, verifyCode);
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
