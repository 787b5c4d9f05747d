/*
 * Runs a timed red envelope rain game inside a fragment. The header zooms in while countdownTimer
 * flips a 3-2-1 image, and its finish slides the countdown text away. The end of that slide starts
 * spawnTimer, which drops an envelope every half second for six seconds while the text counts
 * down. Tapping an envelope stops spawning and fetches a prize, shown in a dialog that closes the
 * activity; a timeout closes the activity directly. Envelope views sit in rootLayout and the
 * envelopes list and are removed by delayed posts guarded by cleaning.
 */
package com.zalberex.fibp.operate.fragemnt;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalberex.fibp.R;

import app.api.ApiUrls;
import android.animation.AnimatorListenerAdapter;
import app.search.StringUtils2;
import app.log.Logger2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.velmetix.dialog.VelmeTixDialog;
import app.stats.TalkingDataReporter;

import java.util.LinkedList;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 红包控制功能
 */
public class RedEnvelopeFragment extends Fragment {


    /**
     * Set in onCreateView; onDestroy calls unbind, after which every bound view field is null.
     */
    public Unbinder unbinder;
    @BindView(R.id.tv_countdown)
    public TextView tvCountdown;
    @BindView(R.id.headerTitle)
    public AppCompatImageView imgHeaderTitle;
    @BindView(R.id.img)
    public AppCompatImageView velmeTixImg;
    @BindView(R.id.rootLayout)
    public ConstraintLayout rootLayout;
    @BindView(R.id.mark)
    public View mark;
    @BindView(R.id.iv_countdown_num)
    public AppCompatImageView ivCountdownNum;

    public Context context;
    public Random random;


    /**
     * createEnvelope appends every envelope here and clearEnvelopes sweeps the whole list;
     * removeEnvelopeView takes a view out of the layout but not out of this list.
     */
    public LinkedList<AppCompatImageView> envelopes = new LinkedList<>();
    /**
     * Layout params of the template image, cached on the first spawn; only its width and height
     * are reused.
     */
    public ConstraintLayout.LayoutParams envelopeLayoutParams;
    /**
     * Left margin of the previous envelope; 0 is read as no previous envelope, so spacing is
     * skipped after a spawn at x = 0.
     */
    public int lastEnvelopeX;
    public float travelDistance;
    /**
     * Base fall time in ms; 0 means not computed yet, so it is retried on each spawn until the
     * layout has height.
     */
    public long fallDuration;

    public CountDownTimer spawnTimer;
    /**
     * Runs when the countdown text has slid out: starts spawnTimer and drops one extra envelope
     * right away.
     */
    public Animator.AnimatorListener fadeOutListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {

            spawnTimer.start();
            createEnvelope();
        }
    };

    public CountDownTimer countdownTimer;
    //倒计时多少次了
    public int tickCount = 0;
    /**
     * True while a clearEnvelopes sweep is pending; removeEnvelopeView skips single removals
     * meanwhile.
     */
    public volatile boolean cleaning;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        View view = layoutInflater.inflate(R.layout.fragment_red_envelop, viewGroup, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Timers are cancelled before unbinding so no later tick or finish touches view fields
        // that unbind sets to null.
        countdownTimer.cancel();
        spawnTimer.cancel();
        unbinder.unbind();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getContext();
        random = new Random(System.currentTimeMillis());
        // Six seconds at 500 ms gives about twelve ticks, each spawning an envelope.
        // countdownValue drops on every even tickCount, so the text reads 4s, 3s and so on once a
        // second and stops at 0s. A tap cancels this timer, so onFinish and its onTimeUp(true)
        // only run when nothing was tapped.
        spawnTimer = new CountDownTimer(TimeUnit.SECONDS.toMillis(6), 500) {
            public int countdownValue = 5;

            @Override
            public void onTick(long millisUntilFinished) {
                createEnvelope();
                tickCount++;
                if (tickCount % 2 == 0) {
                    countdownValue--;
                    if (countdownValue >= 0) {
                        String countdown = String.format(Locale.getDefault(), "倒计时：%ds", countdownValue);
                        tvCountdown.setText(countdown);
                    }
                }
            }

            @Override
            public void onFinish() {
                onTimeUp(true);
            }
        };
        // One tick per second; the first tick shows three, the second two and any later tick one.
        // The finish hides the number, shrinks and fades the header, and slides the text right by
        // its own width.
        countdownTimer = new CountDownTimer(TimeUnit.SECONDS.toMillis(4), TimeUnit.SECONDS.toMillis(1)) {
            public int frame = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                int res = R.mipmap.ic_one;
                if (++frame == 1) {
                    res = R.mipmap.ic_three;
                } else if (frame == 2) {
                    res = R.mipmap.ic_two;
                }
                ivCountdownNum.setImageResource(res);
            }

            @Override
            public void onFinish() {
                tvCountdown.animate()
                        .translationXBy(tvCountdown.getWidth())
                        .setDuration(250)
                        .setListener(fadeOutListener)
                        .start();
                imgHeaderTitle.animate()
                        .scaleY(.6f)
                        .scaleX(.6f)
                        .setInterpolator(new LinearInterpolator())
                        .alpha(0)
                        .setDuration(250)
                        .start();
                ivCountdownNum.setVisibility(View.GONE);

                Logger2.logDebug("开始倒计时画面隐藏");
            }
        };

        imgHeaderTitle.setScaleX(.5f);
        imgHeaderTitle.setScaleY(.5f);
        imgHeaderTitle.setAlpha(.2f);
        imgHeaderTitle.animate()
                .setStartDelay(100)
                .scaleX(1)
                .scaleY(1)
                .setDuration(250)
                .setInterpolator(new LinearInterpolator())
                .alpha(1)
                .start();
        countdownTimer.start();

        //页面活动
        TalkingDataReporter.collect("打开活动", "257", "首页-红包雨弹窗");

    }

    /**
     * Adds one envelope just above rootLayout, animates it straight down past the bottom, then
     * removes it. Any exception, such as Random.nextInt rejecting a width difference that is not
     * positive, is logged and the envelope skipped.
     */
    public final void createEnvelope() {
        try {
            Logger2.logDebug("生成红包");
            if (fallDuration == 0) {
                travelDistance = rootLayout.getHeight() + velmeTixImg.getHeight();
                // Falls at 150 dp per second: e.g. a 900 dp distance gives 6 s, stored as 6000 ms.
                fallDuration = (StringUtils2.pxToDp(getContext(), travelDistance) / 150) * 1000;
            }

            if (envelopeLayoutParams == null) {
                envelopeLayoutParams = ((ConstraintLayout.LayoutParams) velmeTixImg.getLayoutParams());
            }

            final ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(envelopeLayoutParams.width, envelopeLayoutParams.height);
            // Bottom anchored to the root's top puts the envelope out of view above the layout;
            // leftMargin sets its horizontal place.
            layoutParams.bottomToTop = R.id.rootLayout;
            layoutParams.leftToLeft = R.id.rootLayout;
            int x = random.nextInt(rootLayout.getWidth() - velmeTixImg.getWidth());
            // A new x within one envelope width of the last is pushed a width away. E.g. width
            // 100, last 300: x = 350 becomes 450, and if 450 + 100 reached the root width it wraps
            // to 50.
            if (lastEnvelopeX != 0) {
                if (x > lastEnvelopeX) {
                    if (x - lastEnvelopeX < velmeTixImg.getWidth()) {
                        //距离不足
                        x += velmeTixImg.getWidth();
                        //如果超出屏幕
                        if (x + velmeTixImg.getWidth() >= rootLayout.getWidth()) {
                            x = velmeTixImg.getWidth() / 2;
                        }
                    }
                } else {
                    if (lastEnvelopeX - x < velmeTixImg.getWidth()) {
                        // If shifting left reaches 0 or less, the envelope is anchored to the
                        // right edge instead, where leftMargin no longer applies; lastEnvelopeX
                        // still records the unshifted x.
                        int shiftedX = x - velmeTixImg.getWidth();
                        //如果在屏幕外
                        if (shiftedX <= 0) {

                            layoutParams.rightToRight = R.id.rootLayout;
                            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                        } else {
                            x = shiftedX;
                        }
                    }
                }
            }
            lastEnvelopeX = x;
            layoutParams.leftMargin = x;
            final int id = tickCount;


            final AppCompatImageView envelope = new AppCompatImageView(context);
            envelope.setId(id);
            envelope.setImageResource(R.mipmap.ic_red_envelope);
            rootLayout.addView(envelope, layoutParams);

            final float travelDistance = this.travelDistance;

            final Random random = new Random();
            // Each envelope falls up to 3899 ms faster than the base, so speeds vary; e.g. 6000
            // minus a draw of 1500 gives 4500 ms.
            final long[] duration = {fallDuration};
            final long decrement = random.nextInt(3900);
            duration[0] -= decrement;
            Logger2.logDebug("生成红包 配置imageView 参数");
            envelope.animate()
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            removeEnvelopeView(envelope);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    })
                    .setInterpolator(new LinearInterpolator())
                    .translationY(travelDistance)
                    .setDuration(duration[0])
                    .start();
            //点击控制
            envelope.setOnClickListener(envelopeClickListener);
            envelopes.add(envelope);
            Logger2.logDebug("生成红包 完毕");

        } catch (Exception e) {
            e.printStackTrace();
            Logger2.logInfo("生成红包 异常" + e.getMessage());
        }
    }

    /**
     * The explosion image is set on every tap, but the "stop" tag lets only the first tap per
     * envelope act: it cancels spawnTimer, stops the fall, pops the view from 10% to full size in
     * 200 ms, then removes it and calls onTimeUp(false).
     */
    public final View.OnClickListener envelopeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View envelope) {
            ((AppCompatImageView) envelope).setImageResource(R.mipmap.ic_explosion);
            if (!"stop".equals(envelope.getTag())) {
                spawnTimer.cancel();
                envelope.setTag("stop");
                envelope.animate().cancel();
                envelope.setScaleX(0.1f);
                envelope.setScaleY(0.1f);
                envelope.animate()
                        .scaleX(1)
                        .scaleY(1)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);

                                removeEnvelopeView((AppCompatImageView) envelope);
                                onTimeUp(false);
                            }
                        })
                        .setInterpolator(new LinearInterpolator())
                        .setDuration(200L)
                        .start();
            }
        }
    };

    /**
     * Dismissing the dialog finishes the host activity; if showing it throws, the activity is
     * finished right away instead.
     */
    public final void showPrizeDialog(String type, String prize) {

        try {
            VelmeTixDialog inst = VelmeTixDialog.newInstance(type, prize);
            inst.show(getChildFragmentManager(), "dialog");
            inst.setDismissListener(new VelmeTixDialog.DismissListener() {
                @Override
                public void onDismiss() {
                    //相当于关闭页面
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }


    /**
     * Called with true from spawnTimer's finish and with false after a tapped envelope pops;
     * envelopes are cleared in both cases.
     */
    public final void onTimeUp(boolean timedOut) {
        clearEnvelopes();
        // A visible countdown text means no result has been requested yet. A tap hides it here,
        // so a later call only clears envelopes.
        if (tvCountdown.getVisibility() != View.GONE) {
            Logger2.logDebug("showDialog");
            if (timedOut) {
                TalkingDataReporter.collect("打开详情页", "25702", "首页-红包雨弹窗-未点击红包弹窗");
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else {
                tvCountdown.setVisibility(View.GONE);
                fetchRedEnvelopeResult();
                TalkingDataReporter.collect("打开详情页", "25701", "首页-红包雨弹窗-点击红包弹窗");
            }
        }

    }

    /**
     * Posts {"hasPacket": "1"} and turns the reply into one prize dialog. Type "3" with value "1"
     * is the fallback for an empty body, a result other than "000000", an unknown prizeType, an
     * error or an exception.
     */
    public final void fetchRedEnvelopeResult() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("hasPacket", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        ApiClient.getInstance().getService().jsonPost(ApiUrls.RedEnvelope.RESULT_URL, jsonObject, new BaseApiCallback(getActivity()) {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String responseBody) {

                Logger2.logDebug("checkRedBagIsDoing -获取红包雨结果-->" + responseBody);
                if (TextUtils.isEmpty(responseBody)) {
                    Logger2.logInfo("responseBody is empty  ==>");
                    showPrizeDialog("3", "1");
                    return;

                }

                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    String result = jsonObject.optString("result");
                    // prizeType 1 shows redPacketAmount, 2 shows ticketNumber and 3 an empty
                    // value; e.g. data {"prizeType":"1","redPacketAmount":"5"} opens the dialog
                    // with ("1", "5").
                    if ("000000".equals(result)) {

                        JSONObject data = jsonObject.optJSONObject("data");
                        String prizeType = data.optString("prizeType");
                        String prizeResult = "";
                        if ("1".equals(prizeType)) {
                            //现金
                            prizeResult = data.optString("redPacketAmount");
                        } else if ("2".equals(prizeType)) {
                            //彩票
                            prizeResult = data.optString("ticketNumber");
                        } else if ("3".equals(prizeType)) {
                            //谢谢惠顾
                        } else {
                            showPrizeDialog("3", "1");
                            return;
                        }
                        showPrizeDialog(prizeType, prizeResult);
                    } else {
                        showPrizeDialog("3", "1");
                    }

                } catch (JSONException e) {
                    // A body that is not valid JSON is only printed and no dialog opens.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorKey, String message, String resultDesc) {
                super.onError(errorKey, message, resultDesc);
                Logger2.logInfo("getVelmeTixResult  ==>" + message);
                showPrizeDialog("3", "1");
            }

            @Override
            public void onException(Throwable t, String message) {
                Logger2.logInfo("getVelmeTixResult  ==>" + t);
                showPrizeDialog("3", "1");
            }
        });
    }


    /**
     * Removes one envelope 250 ms later. Returns at once if the views are unbound or a sweep is
     * pending, and checks both again when the post runs, since either can change during the delay.
     */
    public final void removeEnvelopeView(final AppCompatImageView envelope) {
        if (rootLayout == null || cleaning) {
            Logger2.logDebug("rootLayout==null isCleaning == " + cleaning);
            return;
        }

        rootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rootLayout == null) {
                    Logger2.logDebug("rootLayout==null");
                    return;
                }
                if (envelope != null && !cleaning) {
                    envelope.setVisibility(View.GONE);
                    envelope.animate().cancel();
                    rootLayout.removeView(envelope);
                } else {
                    Logger2.logDebug("isCleaning ==" + cleaning);
                }
            }
        }, 250L);
    }


    /**
     * After 250 ms hides, stops and removes every listed envelope, then clears cleaning; if the
     * views were unbound meanwhile only the flag is cleared.
     */
    public final void clearEnvelopes() {
        if (rootLayout == null) {
            return;
        }
        Logger2.logDebug("clearEnvelops ");
        cleaning = true;
        rootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rootLayout == null) {
                    cleaning = false;
                    return;
                }
                for (AppCompatImageView envelope : envelopes) {
                    envelope.setVisibility(View.GONE);
                    envelope.animate().cancel();
                    rootLayout.removeView(envelope);
                }

                cleaning = false;
            }
        }, 250L);
    }

}
