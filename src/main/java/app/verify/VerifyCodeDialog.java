/*
 * Shows a dialog with an image code and a code input, then sends the typed code with the phone
 * number to one of two endpoints. The constructor that is used sets the mode and the callback
 * type. requestVerifyCode fetches the image and stores verifyCodeBean, and no code is sent until
 * that bean holds data, because its redis key must go with every submission. Each endpoint's reply
 * leads to one of three results: dismiss and report through the callback, load a new image and
 * clear the input, or show a toast.
 */
package app.verify;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.login.bean.VerifyCodeBean;
import com.zalberex.fibp.widget.vcedittext.VerificationCodeEditText;
import com.google.gson.Gson;

import app.account.cancel.listener.OnCodeChangedListener;
import app.api.ApiUrls;
import app.cache.BitmapUtil2;
import app.search.StringUtils2;
import app.log.Logger2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.stats.TalkingDataReporter;
import app.ui.MessageDialog;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler;
import app.http.RequestParams;

import androidx.collection.ArrayMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 验证码
 */
public class VerifyCodeDialog extends MessageDialog {

    public ImageView codeImageView;
    public VerificationCodeEditText codeEditText;

    public CMUBaseActivity activity;

    public final int modeFirst = 0;
    public final int modeSecond = 1;
    /**
     * Set once by the constructor and read in onCodeChanged: modeFirst uses submitVerifyCode, and
     * modeSecond uses sendDynamicPassword.
     */
    public int verifyMode;
    public String mobileNo;
    public String unionId;
    public String templateId;
    public DialogCallback callback;
    public SimpleCallback simpleCallback;
    /**
     * Replaced by each successful requestVerifyCode. Its redis key links a submitted code to the
     * image that was shown.
     */
    public VerifyCodeBean verifyCodeBean;

    public interface SimpleCallback {
        void onSuccess(String data, String msg);
        void onNotice(String msg);
    }

    public interface DialogCallback {
        void onSuccess(String data, String msg);
        void onCancel();
    }

    /**
     * modeFirst: results go to DialogCallback, and the caller supplies the template id. The two
     * constructors differ only in the callback's type, so a bare null callback argument would not
     * compile as ambiguous.
     */
    public VerifyCodeDialog(CMUBaseActivity activity,final DialogCallback callback, String mobileNo, String templateId) {
        // 630 dp is converted to pixels and truncated to an int before it is passed to the parent
        // dialog.
        super(activity, 2, (int) StringUtils2.dpToPx(activity, 630.0));
        this.activity = activity;
        this.mobileNo = mobileNo;
        this.verifyMode = modeFirst;
        this.templateId = templateId;
        this.callback = callback;
    }

    /**
     * modeSecond fixes templateId to "03" and reports through SimpleCallback. callback stays null
     * here, so the close button calls no onCancel in this mode.
     */
    public VerifyCodeDialog(CMUBaseActivity activity,final SimpleCallback callback, String mobileNo, String unionId) {
        super(activity, 2, (int) StringUtils2.dpToPx(activity, 630.0));
        this.activity = activity;
        this.mobileNo = mobileNo;
        this.verifyMode = modeSecond;
        this.templateId = "03";
        this.unionId = unionId;
        this.simpleCallback = callback;
    }

    @Override
    public View createContentView() {
        // The layout is inflated without a parent, so the root view's layout_ attributes from the
        // XML are not applied at inflation.
        View view =  getLayoutInflater().inflate(R.layout.dialog_local_verify_code, null);
        ImageView iv_register_close = view.findViewById(R.id.iv_register_close);
        ImageView iv_register_refresh = view.findViewById(R.id.iv_register_refresh);
        codeImageView = view.findViewById(R.id.iv_verify_code);
        codeEditText = view.findViewById(R.id.vet_local_verify_code);

        iv_register_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VerifyCodeDialog.this.dismiss();
                if(callback != null) {
                    callback.onCancel();
                }
            }
        });

        iv_register_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new image comes with a new redis key, and it replaces verifyCodeBean, so any
                // code typed for the old image no longer matches.
                requestVerifyCode();
                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action), "1020201", "注册-图形验证码-更换验证码", "");
                TalkingDataReporter.trackPageEvent("P1045","注册","C1045_0201","注册-图形验证码注册-图形验证码-更换验证码","CLICK");
            }
        });

        codeEditText.setOnVerificationCodeChangedListener(new OnCodeChangedListener() {
            @Override
            public void onCodeChanged(CharSequence code) {
                // Typed codes are dropped until an image response with data has arrived, because
                // both request paths need getRedisKey().
                if(verifyCodeBean != null && verifyCodeBean.getData() != null) {
                    String smsCode = code.toString().trim();
                    if(verifyMode == modeSecond) {
                        // This path sends an ArrayMap that also carries "unionid". The modeFirst
                        // path below sends RequestParams without it.
                        ArrayMap<String, String> smsParamMap = new ArrayMap<>();
                        smsParamMap.put("unionid", unionId);
                        smsParamMap.put("mobileNo", mobileNo);
                        smsParamMap.put("templateId", templateId);
                        smsParamMap.put("codeKey", verifyCodeBean.getData().getRedisKey());
                        smsParamMap.put("validateCode", smsCode);

                        sendDynamicPassword(activity, smsParamMap);
                    } else {
                        RequestParams params = new RequestParams();
                        params.addParam("validateCode", smsCode);
                        params.addParam("codeKey", verifyCodeBean.getData().getRedisKey());
                        params.addParam("mobileNo", mobileNo);
                        params.addParam("templateId", templateId);

                        submitVerifyCode(activity, params);
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        return view;
    }

    /**
     * Sends a GET with an empty parameter map. The reply is JSON whose data holds a base64 image
     * and a redis key.
     */
    public void requestVerifyCode() {
        ArrayMap<String, String> smsParamMap = new ArrayMap<>();
        ApiClient.getInstance().getService().get(ApiUrls.verifyCodeUrl, smsParamMap, new BaseApiCallback(activity) {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String data) {
                Logger2.logDebug("requestVerifyCode->onResponse:" + response);
                try {
                    // The bean is assigned before it is checked. A reply with null data still
                    // replaces the previous bean, and that blocks submissions until a later good
                    // reply arrives. If Gson throws, the old bean is kept.
                    verifyCodeBean = new Gson().fromJson(data, VerifyCodeBean.class);
                    if (verifyCodeBean != null && verifyCodeBean.getData() != null) {
                        Bitmap verifyCodeBitmap = BitmapUtil2.decodeBase64Bitmap(verifyCodeBean.getData().getImage());
                        if (verifyCodeBitmap != null) {
                            ImageView iv_verify_code = getWindow().findViewById(R.id.iv_verify_code);
                            iv_verify_code.setImageBitmap(verifyCodeBitmap);
                        } else {
                            // The bean is still stored even when the image fails to decode, so a
                            // code can be sent against a key whose image was never shown.
                            activity.showToast("获取验证码失败！", 2000);
                        }
                    }
                } catch (Exception e) {
                    // Parse and decode errors are only logged, and the user gets no toast.
                    Logger2.logInfo(e.toString());
                }
            }

            // These overrides only call the base callback.
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(String code, String message, String data) {
                super.onError(code, message, data);
            }

            @Override
            public void onException(Throwable exception, String data) {
                super.onException(exception, data);
            }
        });
    }

    /**
     * The reply is checked in two levels: first the outer "result", then the inner "data" object's
     * own "code" and "msg".
     */
    public void sendDynamicPassword(final Context context, ArrayMap<String, String> smsParamMap) {
        ApiClient.getInstance().getService().post(ApiUrls.sendDynamicPasswordUrl, smsParamMap, new BaseApiCallback() {

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String data) {
                {
                    Logger2.logDebug("sendDynamicPassword->onResponse:" + response);
                    try {
                        JSONObject res = new JSONObject(data);
                        String result = res.optString("result");
                        // Any outer result other than "000000" clears the input and shows the
                        // outer msg, with no new image.
                        if (!TextUtils.equals("000000", result)) {
                            VerificationCodeEditText ev_local_verify_code = getWindow().findViewById(R.id.vet_local_verify_code);
                            ev_local_verify_code.setText("");
                            Toast.makeText(activity, res.optString("msg"), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        JSONObject resData = res.optJSONObject("data");
                        // A missing data object is handled the same way as a failed outer result.
                        if (resData == null) {
                            VerificationCodeEditText ev_local_verify_code = getWindow().findViewById(R.id.vet_local_verify_code);
                            ev_local_verify_code.setText("");
                            Toast.makeText(activity, res.optString("msg"), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        String code = resData.optString("code");
                        if ("00001".equals(code)) {
                            // The keyboard is hidden while the dialog window is still attached,
                            // before dismiss, using the edit text's window token.
                            codeEditText = getWindow().findViewById(R.id.vet_local_verify_code);
                            InputMethodManager inputMethodManager = (InputMethodManager) codeEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(codeEditText.getWindowToken(),0);
                            VerifyCodeDialog.this.dismiss();
                            if(simpleCallback != null) {
                                // The inner data string is passed on as the first argument, and
                                // the inner msg as the second.
                                String sessionId = resData.optString("data");
                                String msg = resData.optString("msg");

                                simpleCallback.onSuccess(sessionId, msg);
                            }
                        } else if ("101010".equals(code)) {
                            codeEditText = getWindow().findViewById(R.id.vet_local_verify_code);
                            InputMethodManager inputMethodManager = (InputMethodManager) codeEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(codeEditText.getWindowToken(),0);
                            VerifyCodeDialog.this.dismiss();
                            String msg = resData.optString("msg");

                            if(simpleCallback != null) {
                                simpleCallback.onNotice(msg);
                            }
                        } else {
                            // For any other inner code, a new image and key are requested before
                            // the input is cleared, so the next attempt uses a fresh key.
                            requestVerifyCode();
                            VerificationCodeEditText ev_local_verify_code = getWindow().findViewById(R.id.vet_local_verify_code);
                            ev_local_verify_code.setText("");
                            Toast.makeText(activity, resData.optString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Logger2.logInfo(e.toString());
                    }
                }

            }
        });
    }

    /**
     * Posts raw parameters to accountNoByEmpIdNo through a handler tied to the activity's API
     * listener. The context argument is the request context, and toasts use the activity.
     */
    public void submitVerifyCode(final Context context, RequestParams smsParams) {
        CmuHttpClient.postRaw(context, ApiUrls.accountNoByEmpIdNo, smsParams, new JsonResponseHandler(activity.getApiListener()) {
            @Override
            public void onData(JSONObject response) {
                super.onData(response);
                // Unlike sendDynamicPassword, "code", "msg" and "data" are read from the top level
                // of the response.
                String code = response.optString("code");

                switch (code) {
                    // Success path: hide the keyboard, dismiss, report data and msg to
                    // DialogCallback, then send the two analytics events.
                    case "00001":
					/* get account id */
                        codeEditText = getWindow().findViewById(R.id.vet_local_verify_code);
                        InputMethodManager inputMethodManager = (InputMethodManager) codeEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(codeEditText.getWindowToken(),0);
                    	VerifyCodeDialog.this.dismiss();

                        if(callback != null) {
                            String sessionId = response.optString("data");
                            String msg = response.optString("msg");

                            callback.onSuccess(sessionId, msg);
                        }

                        TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action), "10202", "注册-图形验证码", "");
                        TalkingDataReporter.trackPageEvent("P1045","注册","C1045_02","注册-图形验证码","CLICK");
                        break;
                    // These four codes load a new image and key, clear the input and show the
                    // server message.
                    case "00007":
                    case "00008":
                    case "00009":
                    case "00010":
                        requestVerifyCode();
                        VerificationCodeEditText ev_local_verify_code = getWindow().findViewById(R.id.vet_local_verify_code);
                        ev_local_verify_code.setText("");
                        Toast.makeText(activity, response.optString("msg"), Toast.LENGTH_SHORT).show();
                        break;
                    // Any other code shows only a toast. The input and the current image stay, so
                    // the same key is reused on the next try.
                    default:
                        String message = response.optString("msg");
                        // The built-in text is used when the server sends no msg.
                        if (StringUtils2.isEmpty(message)) {
                            message = "请求短信验证码失败";
                        }
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onFailure(Throwable e, String data) {
                super.onFailure(e, data);
                Logger2.logDebug("GetAccountNoByEmpIdNoRequest onFailure:" + data);
                VerificationCodeEditText ev_local_verify_code = getWindow().findViewById(R.id.vet_local_verify_code);
                ev_local_verify_code.setText("");
            }

            // Left empty without calling super, which replaces whatever the base handler does at
            // start and finish.
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

}
