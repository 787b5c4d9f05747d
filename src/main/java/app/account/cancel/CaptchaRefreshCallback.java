/*
 * Turns a picture-code reply into the dialog's captcha image. The parsed VerifyCodeBean is stored
 * on the controller before anything is checked, so its redis key is what the later cancel request
 * sends as codeKey. The picture is shown when showValidateCode is "ON" and the Base64 image
 * decodes. If the flag is not "ON" or decoding fails, a toast reports the failure; a reply without
 * data shows nothing.
 */
package app.account.cancel;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.login.bean.VerifyCodeBean;
import com.google.gson.Gson;

import app.cache.BitmapUtil2;
import app.search.StringUtils2;
import app.log.Logger2;
import app.net.ssl.BaseApiCallback;

import retrofit2.Call;
import retrofit2.Response;

public class CaptchaRefreshCallback extends BaseApiCallback {

    private final CloseAccountController controller;

    private final ImageView imageView;

    private final CMUBaseActivity activity;

    public CaptchaRefreshCallback(CloseAccountController controller, Context context, ImageView imageView, CMUBaseActivity activity) {
        // Unlike the other callbacks in this package, this one gives the base class a Context
        // rather than a RequestCallback.
        super(context);
        this.controller = controller;
        this.imageView = imageView;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response, String body) {
        try {
            controller.verifyCodeBean = new Gson().fromJson(body, VerifyCodeBean.class);
            if (controller.verifyCodeBean != null && controller.verifyCodeBean.getData() != null) {
                String code = controller.verifyCodeBean.getData().getShowValidateCode();

                if (!StringUtils2.isEmpty(code) && "ON".equals(code)) {
                    Bitmap bitmap = BitmapUtil2.decodeBase64Bitmap(controller.verifyCodeBean.getData().getImage());
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                        // The typed text is cleared so an answer to the old picture is not sent
                        // with the new picture's key.
                        controller.verifyCodeEdit.setText("");
                    } else {
                        Toast.makeText(activity, "获取验证码失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "获取验证码失败", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            Logger2.logInfo(e.toString());
        }
    }
}
