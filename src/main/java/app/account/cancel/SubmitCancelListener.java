/*
 * Checks the dialog's input when submit is tapped, then starts the cancel flow by asking the
 * controller for a salt. A password shorter than 8 characters or a code shorter than 4 shows a
 * toast and stops. The password is checked first, so when both are short only its toast appears.
 */
package app.account.cancel;

import android.view.View;
import android.widget.Toast;

import com.zalberex.fibp.base.CMUBaseActivity;

public class SubmitCancelListener implements View.OnClickListener {

    private final CloseAccountController controller;

    private final CMUBaseActivity activity;

    public SubmitCancelListener(CloseAccountController controller, CMUBaseActivity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String password = controller.passwordEdit.getText().toString();
        String verifyCode = controller.verifyCodeEdit.getText().toString();

        if (password == null || password.length() < 8) {
            Toast.makeText(activity, "请输入登录密码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (verifyCode == null || verifyCode.length() < 4) {
            Toast.makeText(activity, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        controller.requestSalt(activity, password, verifyCode);
    }
}
