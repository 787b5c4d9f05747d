/*
 * Shows a scrollable commitment text at the route "/dialog/promise", with a confirm button that is
 * disabled while a countdown runs. onResume starts a CountDownTimer for the remaining
 * countdownMillis, and onPause cancels it, so the wait carries over across pauses instead of
 * restarting at 30 seconds. Once the countdown finishes and the button is pressed, it sends the
 * signing request with a fixed agreement detail and version, and the activity closes only on the
 * success code. onResume and onPause also report to ScreenLifecycleAspect through AspectJ join
 * points built once in the static initializer.
 */
package com.zalberex.fibp.main.promise;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;

import app.search.StringUtils2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.track.aop.ScreenLifecycleAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import androidx.collection.ArrayMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import app.api.ApiUrls;

@Route(path = "/dialog/promise")
public class PromiseDialog extends Activity implements View.OnClickListener {

    public TextView contentText;
    public Button confirmButton;

    public CountDownTimer countDownTimer;
    /**
     * Remaining wait in milliseconds; starts at 30 s and is overwritten on every tick, so a
     * resumed timer continues from where the paused one stopped.
     */
    public long countdownMillis = 30000L;
    public long tickMillis = 1000L;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //标题不可用
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_promise);

        contentText = (TextView) findViewById(R.id.tv_dialog_promise_content);
        // Lets a long commitment text scroll inside the TextView itself.
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());

        confirmButton = (Button) findViewById(R.id.btn_dialog_promise_confirm);
        confirmButton.setOnClickListener(this);


    }

    /**
     * 提交承诺
     */
    public final void submitPromise() {
        // The fixed detail, version and operateType "1" are sent on every press.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("agreementDetail", "示例经纪人签署承诺书");
        params.put("version", "V2.0");
        params.put("operateType", "1");
        ApiClient.getInstance().getService()
                .get(ApiUrls.SIGN_AGREEMENT_URL, params, new BaseApiCallback() {
                    @Override
                    public void onSuccess(Call<String> call, Response<String> response, String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            String code = json.optString("result");
                            // On success the activity just finishes; no result is set for the
                            // caller.
                            if ("000000".equals(code)) {
                                //发送成功
                                finish();
                            } else {
                                String msg = json.optString("msg");
                                if (StringUtils2.isEmpty(msg)) {
                                    msg = "签署失败";
                                }
                                Toast.makeText(PromiseDialog.this, msg, Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON is only logged, leaving the dialog open.
                            e.printStackTrace();
                        }
                    }
                });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_promise_confirm:
                submitPromise();
                break;
        }
    }

    /**
     * Static descriptors filled by initJoinPoints in the static block, so they exist before any
     * instance calls makeJP.
     */
    public static JoinPoint.StaticPart resumeJoinPoint = null;
    public static JoinPoint.StaticPart pauseJoinPoint = null;

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory aspectFactory = new Factory("PromiseDialog.java", PromiseDialog.class);
        // Each descriptor names the method execution of onResume or onPause of this class; makeJP
        // later pairs it with the current instance.
        resumeJoinPoint = aspectFactory.makeSJP("method-execution", aspectFactory.makeMethodSig("4", "onResume", "com.zalberex.fibp.main.promise.PromiseDialog", "", "", "", "void"), 70);
        pauseJoinPoint = aspectFactory.makeSJP("method-execution", aspectFactory.makeMethodSig("4", "onPause", "com.zalberex.fibp.main.promise.PromiseDialog", "", "", "", "void"), 92);
    }

    @Override
    public void onResume() {
        JoinPoint joinPoint = Factory.makeJP(resumeJoinPoint, this, this);
        // The aspect call sits in finally, so the screen is reported active even if super.onResume
        // or the timer setup throws.
        try {
            super.onResume();
            countDownTimer = new CountDownTimer(countdownMillis, tickMillis) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Saving the remaining time here is what lets onResume pick up after a pause.
                    countdownMillis = millisUntilFinished;
                    confirmButton.setEnabled(false);
                    // Integer division floors the seconds, so +1 shows the ceiling: at 29,400 ms
                    // left, 29 + 1 gives "(30s)", and at 400 ms left it gives "(1s)".
                    long timeTick = (millisUntilFinished / 1000);
                    String text = "同意并继续(" + (timeTick + 1) + "s)";
                    confirmButton.setText(text);
                }

                @Override
                public void onFinish() {
                    //计时结束
                    confirmButton.setEnabled(true);
                    // Restores the plain label once the wait is over.
                    confirmButton.setText("同意并继续");
                }
            };
            countDownTimer.start();
        } finally {
            ScreenLifecycleAspect.getInstance().onActiveIfScreen(joinPoint);
        }
    }

    @Override
    public void onPause() {
        JoinPoint joinPoint = Factory.makeJP(pauseJoinPoint, this, this);
        // The screen is reported as backgrounded before super.onPause. The timer is cancelled and
        // nulled so the next onResume builds a fresh one. countDownTimer is not reset when the
        // timer finishes, so a later resume runs a short countdown from the last ticked value.
        ScreenLifecycleAspect.getInstance().onBackgroundIfScreen(joinPoint);
        super.onPause();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
