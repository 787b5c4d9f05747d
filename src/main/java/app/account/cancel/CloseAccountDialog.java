/*
 * Builds the content of the close-account check dialog and wires it into CloseAccountController.
 * Each view it looks up is stored on the controller, where the submit listener and the network
 * callbacks find it. The eye icon shows or hides the password field. Tapping the picture loads a
 * new code, and the first code is requested while the content is created.
 */
package app.account.cancel;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.widget.ClearEditText;

import app.search.StringUtils2;
import app.ui.MessageDialog;
import app.verify.PasswordMaskTransformation;

public class CloseAccountDialog extends MessageDialog {

    private final CloseAccountController controller;

    private final CMUBaseActivity activity;

    /**
     * The controller passes the same activity as both the context and the activity.
     */
    public CloseAccountDialog(CloseAccountController controller, Context context, int themeResID, CMUBaseActivity activity) {
        super(context, themeResID);
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public View createContentView() {
        View contentView = View.inflate(getContext(), R.layout.dialog_close_account, null);

        controller.mobileText = (TextView) contentView.findViewById(R.id.tv_account_mobile);
        // This needs logged-in user info, since the displayed mobile number is taken from it.
        controller.mobileText.setText(StringUtils2.formatMobile(CMUApplication.getInstance().getUserInfo().getMobileNo()));

        controller.passwordEdit = (ClearEditText) contentView.findViewById(R.id.login_password_auth_edit);
        // The field starts masked, so the first tap on the eye icon reveals the text.
        controller.passwordEdit.setTransformationMethod(new PasswordMaskTransformation());
        controller.verifyCodeEdit = (ClearEditText) contentView.findViewById(R.id.cet_verify_code);
        controller.verifyCodeImage = contentView.findViewById(R.id.iv_verify_code);
        controller.eyeToggle = (ImageView) contentView.findViewById(R.id.iv_set_pwd_hide);
        controller.eyeToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransformationMethod method = controller.passwordEdit.getTransformationMethod();
                // HideReturnsTransformationMethod means the text is currently visible, so this
                // branch masks it again and shows the closed eye.
                if (method instanceof HideReturnsTransformationMethod) {
                    controller.passwordEdit.setTransformationMethod(new PasswordMaskTransformation());
                    // This puts the cursor back at the end of the text after the transformation
                    // changes.
                    controller.passwordEdit.setSelection(controller.passwordEdit.getText().toString().length());
                    controller.eyeToggle.setImageResource(R.mipmap.register_close_eye);
                } else {
                    controller.passwordEdit.setTransformationMethod(new HideReturnsTransformationMethod());
                    controller.passwordEdit.setSelection(controller.passwordEdit.getText().toString().length());
                    controller.eyeToggle.setImageResource(R.mipmap.register_open_eye);
                }
            }
        });
        controller.verifyCodeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.loadCaptcha(CloseAccountDialog.this.activity, controller.verifyCodeImage);
            }
        });
        // The first picture is loaded while the content is built, so the user does not need to tap
        // to see one.
        controller.loadCaptcha(activity, controller.verifyCodeImage);

        return contentView;
    }
}
