package com.geetest.gt3unbindsdk.Bind;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.geetest.gt3unbindsdk.GT3ErrorBean;
import com.geetest.gt3unbindsdk.GT3Http;
import com.geetest.gt3unbindsdk.GT3Urls;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the Geetest captcha SDK's flow (not served by any registry). startGeetest asks the
 * app's server for a challenge (api1), fetches the captcha type and settings, then shows a plain
 * dialog whose button stands for the slide; the slide is posted to the captcha's ajax endpoint, and
 * the validate it returns goes to the app's server for the second check (api2). Results come back
 * to the listener on the main thread.
 */
public class GT3GeetestUtilsBind {
    public Context context;
    public String reservedParam = "";
    public boolean errorTipsHidden;
    public boolean canceledOnTouchOutside;
    public Dialog dialog;
    public GT3Geetest geetest;
    public GT3GeetestBindListener listener;
    /** Bumped by cancelAllTask and cancelUtils: a flow started earlier reports nothing more. */
    public volatile int generation;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public GT3GeetestUtilsBind(Context context) {
        this.context = context;
    }

    public void setReservedParam(String param) {
        this.reservedParam = param;
    }

    public void setErrorTipsHidden(boolean hidden) {
        this.errorTipsHidden = hidden;
    }

    public void updateURLs(String typeUrl, String getUrl, String ajaxUrl, String htmlUrl) {
        GT3Urls.GETTYPE_URL = typeUrl;
        GT3Urls.PHP_URL = getUrl;
        GT3Urls.AJAX_URL = ajaxUrl;
        GT3Urls.HTML_URL = htmlUrl;
    }

    /** Whether the SDK runs its own api1 ("onto" mode); this stand-in always asks the caller's api1. */
    public void getISonto(boolean onto) {
    }

    public void setTimeout(int millis) {
        GT3Http.timeout = millis;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancel);
        }
    }

    public void changeDialogLayout() {
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
    }

    public void showLoadingDialog(Context context, String lang) {
        this.context = context;
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setOnCancelListener(d -> {
                generation++;
                if (listener != null) {
                    listener.gt3CloseDialog(1);
                }
            });
        }
        TextView text = new TextView(context);
        text.setText("加载中...");
        dialog.setContentView(text);
        dialog.show();
    }

    public void startGeetest(Context context, String api1, String api2, String lang,
                             GT3GeetestBindListener listener) {
        this.listener = listener;
        final int flow = ++generation;
        geetest = new GT3Geetest(api1, api2, lang == null ? "zh-cn" : lang);
        new Thread(() -> {
            StringBuilder query = new StringBuilder();
            Map<String, String> params = listener.gt3CaptchaApi1();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    query.append(query.length() == 0 ? '?' : '&').append(e.getKey()).append('=')
                            .append(encode(e.getValue()));
                }
            }
            Pair<JSONObject, GT3ErrorBean> api1Result = geetest.check2Server(query.toString());
            if (api1Result.second != null) {
                fail(flow, api1Result.second);
                return;
            }
            post(flow, () -> listener.gt3FirstResult(api1Result.first));
            Pair<Boolean, GT3ErrorBean> step = geetest.gettypeServer();
            if (step.second == null) {
                step = geetest.getphpServer();
            }
            if (step.second != null) {
                fail(flow, step.second);
                return;
            }
            post(flow, this::showCaptcha);
        }).start();
    }

    /** The captcha itself: one button that stands for sliding the piece home. */
    private void showCaptcha() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText("请完成安全验证");
        Button slide = new Button(context);
        slide.setText("拖动滑块完成验证");
        final int flow = generation;
        slide.setOnClickListener(v -> {
            long start = System.currentTimeMillis();
            new Thread(() -> slide(flow, start)).start();
        });
        layout.addView(title);
        layout.addView(slide);
        dialog.setContentView(layout);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        listener.gt3DialogReady();
    }

    private void slide(int flow, long start) {
        String mi = "{\"passtime\":" + (System.currentTimeMillis() - start + 300) + ",\"userresponse\":\"slide\"}";
        Pair<Boolean, GT3ErrorBean> ajax = geetest.getajaxServer(mi, reservedParam);
        if (ajax.second != null) {
            fail(flow, ajax.second);
            return;
        }
        String validate = geetest.getValidate();
        boolean passed = "success".equals(geetest.getResult()) && validate != null;
        JSONObject result = new JSONObject();
        try {
            result.put("geetest_challenge", geetest.getChallenge());
            result.put("geetest_validate", passed ? validate : "");
            result.put("geetest_seccode", passed ? validate + "|jordan" : "");
        } catch (Exception ignored) {
            // only string values are put
        }
        post(flow, () -> {
            listener.gt3GetDialogResult(passed, result.toString());
            listener.gt3GetDialogResult(result.toString());
        });
        if (!passed) {
            return;
        }
        Map<String, String> second = new HashMap<>();
        Map<String, String> extra = listener.gt3SecondResult();
        if (extra != null) {
            for (Map.Entry<String, String> e : extra.entrySet()) {
                second.put(e.getKey(), encode(e.getValue()));
            }
        }
        second.put("geetest_challenge", encode(geetest.getChallenge()));
        second.put("geetest_validate", encode(validate));
        second.put("geetest_seccode", encode(validate + "|jordan"));
        String api2 = geetest.submitPostData(second, "utf-8");
        post(flow, () -> listener.gt3DialogSuccessResult(api2));
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "utf-8");
        } catch (Exception e) {
            return "";
        }
    }

    private void fail(int flow, GT3ErrorBean error) {
        post(flow, () -> {
            listener.gt3DialogOnError(error);
            listener.gt3DialogOnError(errorTipsHidden ? error.description : error.description + "(" + error.errorCode + ")");
        });
    }

    private void post(int flow, Runnable runnable) {
        mainHandler.post(() -> {
            if (flow == generation) {
                runnable.run();
            }
        });
    }

    /** Closes the dialog after a successful check. */
    public void gt3Dismiss() {
        dismiss();
    }

    /** Closes the dialog after a failed check. */
    public void gt3TestClose() {
        dismiss();
    }

    public void cancelAllTask() {
        generation++;
        dismiss();
    }

    public void cancelUtils() {
        generation++;
        dismiss();
        listener = null;
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
