/*
 * Sends a captured face image to a server endpoint chosen by the isFromSign mode and reports the
 * outcome to a MimeFenView. startMimeFen picks the URL. Mode "3" first attaches the access token
 * as a header for that URL and then hands off to uploadSignature, which posts JSON to the
 * ServerConfig.issDmzUrl base and, on success, shows a reusable dialog that completes the Cordova
 * callback. Other modes go to postFaceRecognize, which form-posts the image and maps the response
 * fields flag, times, over and checkMessage onto view callbacks. The dialog field is shared state
 * across calls to showSuccessDialog.
 */
package app.mimefen;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseApplication;
import com.zalberex.fibp.information.bean.SignatureBean;
import com.zalberex.fibp.newregister.AuthenticationVo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import androidx.collection.ArrayMap;
import app.api.ApiUrls;
import app.base.Presenter;
import app.search.StringUtils2;
import app.config.ServerConfig;
import app.image.AppUtils;
import app.log.Logger2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.stats.TalkingDataReporter;
import app.ui.MessageDialog;

import org.apache.cordova.api.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class MimeFenPresenter extends Presenter<MimeFenView> {

    /**
     * Null until the first successful signature upload; showSuccessDialog then builds it and keeps
     * reusing it.
     */
    public MessageDialog dialog;

    public MimeFenPresenter(MimeFenView view) {
        super(view);
    }

    /**
     * isFromSign chooses the endpoint: "1" home auth, "2" customer auth, "3" signature, and any
     * other value keeps FACE_RECOGNIZE_URL. It must not be null, because a switch on a null String
     * throws NullPointerException.
     */
    public void startMimeFen(final String accessToken, String baseImageInfo, String isFromSign, final String businessId, final CallbackContext cbContext) {
        // Only the non-signature path sends this form map; the signature path builds its own JSON
        // body.
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("baseImageInfo", baseImageInfo);
        String url = ApiUrls.FACE_RECOGNIZE_URL;
        switch (isFromSign) {
            case "1":
                url = ApiUrls.HOME_AUTH_FACE_URL;
                break;
            case "2":
                url = ApiUrls.CUSTOMER_AUTH_FACE_URL;
                break;
            case "3":
                url = ApiUrls.SIGN_FACE_URL;
                final ArrayMap<String, String> param2 = new ArrayMap<>();
                param2.put("Authorization", accessToken);
                // Registers the Authorization header for the signature URL on the shared ApiClient
                // instance, so this has to happen before uploadSignature posts to that URL.
                ApiClient.getInstance().putPathHeaders(url, param2);
                break;
            default:
                break;

        }
        Logger2.logDebug("goMimeFen faceRecognize url:" + url + "\nisFromSign:" + isFromSign + "\nbusinessId:" + businessId);
        // The early return keeps signature mode from also reaching postFaceRecognize.
        if ("3".equals(isFromSign)) {
            //签名流程
            uploadSignature(baseImageInfo, businessId, cbContext, url);
            return;
        }

        // Both flags are false in the default mode, so postFaceRecognize reads flag, times and the
        // other fields from the top level instead of unwrapping a result/msg/data envelope.
        final boolean isHomeAuth = "1".equals(isFromSign);
        final boolean isCustomerAuth = "2".equals(isFromSign);

        postFaceRecognize(isHomeAuth, isCustomerAuth, param, url);
    }

    /**
     * Posts the form map to url and turns the response into exactly one view outcome: success with
     * AuthenticationVo and nextUrl, times exhausted, over the limit, or an error message.
     */
    public final void postFaceRecognize(final boolean isHomeAuth, final boolean isCustomerAuth, ArrayMap<String, String> param, String url) {
        ApiClient.getInstance().getService().post(url, param, new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String data) {
                try {
                    String recordId = "";
                    // recordId is used only as the remark on the customer-auth tracking events.
                    if (view != null) {
                        recordId = view.getBusinessId();
                    }
                    JSONObject jObject = new JSONObject(data);
                    if (isHomeAuth || isCustomerAuth) {
                        String result = jObject.optString("result");
                        // In the envelope modes, any result other than "000000" fails. With an
                        // empty msg, the built-in fallback text is toasted and the view gets
                        // showError("").
                        if (!"000000".equals(result)) {
                            String msg = jObject.optString("msg");
                            if (StringUtils2.isEmpty(msg)) {
                                msg = "识别失败";
                            }
                            if (isCustomerAuth) {
                                TalkingDataReporter.collectWithTitle(
                                        CMUBaseApplication.getAppContext().getString(R.string.event_id_back_home), "259030401", "资质识别-人脸识别-去拍摄-认证失败回到首页", "");
                                TalkingDataReporter.trackPageEventRemark("P1023", "人脸识别", "C1023_02", "人脸认证-人脸识别失败", "CLICK", "", recordId);
                            }
                            // The toast uses the view as its Activity context, so the view
                            // implementation is expected to be an Activity.
                            Toast.makeText((Activity) view, msg, Toast.LENGTH_SHORT).show();
                            if (view != null) {
                                view.showError("");
                            }
                            return;
                        }
                        // From here on, the inner "data" object replaces the envelope. If it is
                        // absent, jObject becomes null and the else branch reports a blank error.
                        jObject = jObject.optJSONObject("data");
                    }
                    if (jObject != null) {
                        boolean flag = jObject.optBoolean("flag");
                        // Both default to -1 when absent, so a missing times counts as exhausted
                        // because -1 <= 0.
                        int times = jObject.optInt("times", -1);
                        int over = jObject.optInt("over", -1);
                        String nextUrl = jObject.optString("nextUrl");
                        String authenticationVoStr = jObject.optString("authenticationVo");
                        //实名认证信息
                        AuthenticationVo authenticationVo = new Gson().fromJson(authenticationVoStr, new TypeToken<AuthenticationVo>() {
                        }.getType());
                        // On success, customer auth records its own pair of events, and every
                        // other mode, including the default one, records the other pair before
                        // showFaceSuccess.
                        if (flag) {
                            if (view != null) {
                                if (isCustomerAuth) {
                                    TalkingDataReporter.trackPageEventRemark("P1023", "人脸识别", "C1023_01", "人脸认证-人脸识别成功", "CLICK", "", recordId);
                                    TalkingDataReporter.collectWithTitle(CMUBaseApplication.getAppContext().getString(R.string.event_id_next), "259030402", "资质识别-人脸识别-去拍摄-认证成功点击下一步", "");
                                } else {
                                    TalkingDataReporter.collectWithTitle(CMUBaseApplication.getAppContext().getString(R.string.event_id_face_success), "24402", "首页-ai离职-人脸识别成功", "");
                                    TalkingDataReporter.trackPageEvent("P1050", "ai离职人脸识别", "C1050_01", "ai离职-人脸识别成功", "CLICK");
                                }
                                view.showFaceSuccess(authenticationVo, nextUrl);
                            }
                        } else {
                            // The checks run in order: times first, then over, then checkMessage.
                            // Example: times 0 and over 1 gives onTimesExhausted. Times 2 and over
                            // 1 gives onOverLimit. Times 2 and over 0 gives
                            // showError(checkMessage).
                            if (times <= 0) {
                                if (view != null) {
                                    view.onTimesExhausted();
                                }
                            } else {
                                if (over == 1) {
                                    if (view != null) {
                                        view.onOverLimit();
                                    }
                                } else {
                                    String checkMsg = jObject.optString("checkMessage");
                                    // The message is replaced with "" whenever
                                    // AppUtils.isEmptyString judges it empty, so showError gets a
                                    // string from this branch.
                                    if (AppUtils.isEmptyString(checkMsg)) {
                                        checkMsg = "";
                                    }
                                    if (view != null) {
                                        view.showError(checkMsg);
                                    }
                                }
                            }
                        }
                    } else {
                        if (view != null) {
                            view.showError("");
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON in data ends in the same blank error as a transport failure.
                    e.printStackTrace();
                    if (view != null) {
                        view.showError("");
                    }
                }
            }

            @Override
            public void onError(String type, String error, String message) {
                // The base callback runs first, and then the view shows a blank error.
                super.onError(type, error, message);
                if (view != null) {
                    view.showError("");
                }
            }

            @Override
            public void onException(Throwable t, String errorMessage) {
                super.onException(t, errorMessage);
                if (view != null) {
                    view.showError("");
                }
            }
        });
    }

    /**
     * Sends businessId and baseImageInfo as a JSON body against the issDmzUrl base. The response
     * is parsed into a SignatureBean, and responseCode "000000" opens the success dialog with
     * "success" for cbContext. Any other code passes the bean's checkMessage, or "", to showError.
     */
    public final void uploadSignature(final String baseImageInfo, String businessId, final CallbackContext cbContext, String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("businessId", businessId);
            jsonObject.put("baseImageInfo", baseImageInfo);
            String baseUrl = ServerConfig.issDmzUrl;
            ApiClient.getInstance().withBaseUrl(baseUrl).jsonPost(url, jsonObject, new BaseApiCallback() {
                @Override
                public void onSuccess(Call<String> call, Response<String> response, String data) {
                    try {
                        // An empty response body produces no view callback at all.
                        if (!StringUtils2.isEmpty(data)) {
                            Logger2.logDebug("goTBLCSignature uploadSignRequest request:" + data);
                            Gson gson = new Gson();
                            SignatureBean signatureBean = gson.fromJson(data, SignatureBean.class);
                            if (TextUtils.equals(signatureBean.getResponseCode(), "000000")) {
                                showSuccessDialog(cbContext, "success");
                            } else {
                                String msg = "";
                                // Without a data object the error message stays "".
                                if (signatureBean.getData() != null) {
                                    msg = signatureBean.getData().getCheckMessage();
                                    if (AppUtils.isEmptyString(msg)) {
                                        msg = "";
                                    }
                                }
                                view.showError(msg);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger2.logInfo("goMimeFen FaceDetectPresenter request onResponse  error:" + e.getMessage());
                        if (view != null) {
                            view.showError("");
                        }
                    }
                }

                @Override
                public void onError(String type, String error, String message) {
                    super.onError(type, error, message);
                    Logger2.logInfo("goMimeFen FaceDetectPresenter onError  error:" + error + "\n," + message);
                    if (view != null) {
                        view.showError("");
                    }
                }

                @Override
                public void onException(Throwable t, String errorMessage) {
                    super.onException(t, errorMessage);
                    // Transport exceptions are logged and then shown as a blank error.
                    Logger2.logInfo("goMimeFen FaceDetectPresenter onResponse onFailure error:" + errorMessage);
                    if (view != null) {
                        view.showError("");
                    }
                }
            });

        } catch (Exception e) {
            Logger2.logInfo("FaceDetectPresenter tblc mimeFen error:" + e.getMessage());
        }
    }

    /**
     * The dialog is built once and then reused. Its listener takes the cbContext and jsonString of
     * the latest call, and later calls only show it again if it is hidden.
     */
    public final void showSuccessDialog(final CallbackContext cbContext, final String jsonString) {
        if (dialog == null) {
            dialog = new MessageDialog(getActivity2(), 1) {
                @Override
                public View createContentView() {
                    return null;
                }
            };
            // This setup runs once: there is no positive button, the single negative button leads
            // on, and the dialog cannot be cancelled, so only that button closes it.
            dialog.setContentText("人脸识别成功");
            dialog.setPositiveVisible(false);
            dialog.setNegativeText("进入签名列表");
            dialog.setCancelable(false);
        }
        // The listener is replaced on every call, so a tap completes the newest cbContext with the
        // newest jsonString.
        dialog.setNegativeListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When cbContext is null, the Cordova callback is skipped, but the dialog still
                // closes and the view still gets showFaceSuccess with null values.
                if (cbContext != null) {
                    cbContext.success(jsonString);
                }
                dialog.dismiss();
                view.showFaceSuccess(null, null);
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


}
