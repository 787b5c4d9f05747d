/*
 * Scrolls a WebView automatically and pauses at computed freeze positions for a countdown,
 * blocking touch during each pause. start measures the view and runs two JavaScript queries for
 * element positions. Once both callbacks return non-zero values, startFreeze builds the freeze
 * list and startScroll posts a message to the main-thread handler. The handler advances the scroll
 * every 16 ms, stops at a freeze position to run the countdown (whose finish resumes scrolling),
 * and reports reaching the bottom through ScrollBehaviour. A touch during scrolling ends the loop,
 * and destroy clears the view reference, timer and pending messages.
 */
package com.pingan.screendoc;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.telravo.common.util.ParseUtil;
import com.garnonia.base.logframework.DrLogger;

import java.util.ArrayList;

/**
 * 协议静默滚动器
 */
public class WebViewScroll {

    private static final String TAG = "WebViewScroll";
    public int fixTimeSec; //定格时间(秒)
    public float screenHeight; //屏幕高度
    public float contentHeight; //协议内容高度
    private WebView webView;
    private boolean touchEnabled;
    private CountDownTimer countDownTimer;
    private ScrollBehaviour behaviour;
    private float targetScrollY; //目标滚动距离
    private float currentScrollY; //当前已滚动距离
    /**
     * Zero means the position is not yet known: the JavaScript callbacks only start freezing once
     * both are non-zero.
     */
    private volatile float certificateNoPosition; //执业证号码位置
    private volatile float certificateNamePosition; //执业证名称位置
    private boolean isScrolling;
    private static final int MSG_SCROLL = 2;

    //Handler更新间隔
    private static final int SCROLL_INTERVAL = 16;
    private int speed = 50;
    /**
     * 屏幕每次执行计划任务后中滚动的距离
     */
    private int distance;
    /**
     * 是否已滚动到底部
     */
    private boolean hadArrivedBottom = false;
    /**
     * 是否需要自动滚动
     */
    private boolean needAutoScroll = false;
    /**
     * 屏幕密度
     */
    private float density;

    /**
     * 记录所有需要定格的位置
     */
    private ArrayList<Float> freezePositionList = new ArrayList<>();
    /**
     * 标记触屏和自动滚动之间的逻辑
     * true: 手触摸打断自动滚动
     */
    private boolean isScrollerProcessTouch;

    /**
     * The step per tick is ceil(speed / 6.7 * density); for example, speed 50 at density 3 gives
     * ceil(22.39) = 23 pixels every 16 ms.
     */
    public WebViewScroll(WebView webView, int seconds, ScrollBehaviour behaviour, boolean needAutoScroll, int speed) {
        this.webView = webView;
        this.fixTimeSec = seconds;
        touchEnabled = true;
        this.behaviour = behaviour;
        this.needAutoScroll = needAutoScroll;
        this.speed = speed;
        this.density = webView.getResources().getDisplayMetrics().density;
        this.distance = (int) Math.ceil(speed / 6.7F * density);
        webView.setOnTouchListener(touchListener());
    }

    /*协议滚动行为*/
    public interface ScrollBehaviour {
        void onScrollToBottom();

        void onCountDownStart();

        void onCountDownEnd();

        //定格时间（倒计时）文案变化
        void onCountDownTextChange(String s);
    }

    /**
     * 定格滚动处理器
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what != MSG_SCROLL) return;
            // The flag is set by a touch while scrolling and is not cleared in this class, so
            // every later tick returns here without rescheduling, which ends the loop.
            if (isScrollerProcessTouch || webView == null) {
                DrLogger.i("COMMON", "手触摸停止自动滚动");
                return;
            }
            if (currentScrollY < targetScrollY) {
                isScrolling = true;
                // The view is moved to the position from before this step, so it trails
                // currentScrollY by one step.
                webView.scrollTo(0, (int) currentScrollY);
                currentScrollY += distance;

                //处理滚动过度
                if (currentScrollY > targetScrollY)
                    currentScrollY = targetScrollY;
                //只要在定格范围内，就认为要开始定格倒计时了，并停止继续滚动屏幕
                for (float freezePosition : freezePositionList) {
                    // A freeze fires when the new position has passed a freeze point by at most
                    // one step. With distance 23 and a point at 500, the step from 483 to 506
                    // fires because 6 lies in (0, 23]. The next step lands more than 23 past the
                    // point, so that point does not fire again after resuming.
                    if (currentScrollY - freezePosition <= distance &&
                            currentScrollY - freezePosition > 0) {
                        isScrolling = false;
                        //开始倒计时
                        startFreezeCountDown(fixTimeSec * 1000L);
                        return;
                    }
                }
                handler.sendEmptyMessageDelayed(MSG_SCROLL, SCROLL_INTERVAL);
            } else {
                webView.scrollTo(0, (int) targetScrollY);
                isScrolling = false;
                hadArrivedBottom = true;
                behaviour.onScrollToBottom();
                DrLogger.i("COMMON", "自动滚动到底部");
            }
        }
    };

    private void disableTouch() {
        touchEnabled = false;
    }

    private void enableTouch() {
        touchEnabled = true;
    }

    private void initElemPosition() {
        float scale = webView.getScaleY();

        screenHeight = webView.getHeight();

        // Content height is in CSS pixels, so it is multiplied by the scale and the density to
        // compare it with getHeight, which is in physical pixels.
        contentHeight = webView.getContentHeight() * scale * webView.getContext().getResources().getDisplayMetrics().density;
        // 执业证号码位置
        String certificateNoJS = "document.getElementById(\"recognitionEditDrawer\").children[2].getBoundingClientRect().bottom";
        webView.evaluateJavascript(certificateNoJS, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (webView == null) return;
                // Both callbacks arrive later on the main thread in either order. Whichever
                // arrives second, with both values non-zero, calls startFreeze. A zero parse
                // leaves scrolling unstarted.
                certificateNoPosition = ParseUtil.parseFloat(value) * webView.getContext().getResources().getDisplayMetrics().density;
                DrLogger.i("COMMON", "执业证号码位置1：" + certificateNoPosition + ",value=" + value);

                if (certificateNoPosition != 0 && certificateNamePosition != 0)
                    startFreeze();
            }
        });

        // 执业证名称位置
        String certificateNameJS = "document.getElementsByClassName(\"top-div\")[0].getBoundingClientRect().top";
        webView.evaluateJavascript(certificateNameJS, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (webView == null) return;
                certificateNamePosition = ParseUtil.parseFloat(value) * webView.getContext().getResources().getDisplayMetrics().density;
                DrLogger.i("COMMON", "执业证名称位置2：" + certificateNamePosition + ",value=" + value);
                if (certificateNoPosition != 0 && certificateNamePosition != 0)
                    startFreeze();
            }
        });
        DrLogger.d("COMMON", String.format("屏幕高度: %s,页面内容高度:%s,scale: %s", screenHeight, contentHeight, scale));
    }

    /**
     * Both branches reduce to certificateNoPosition - screenHeight / 2, the offset that centres
     * that element. For example, screen 1000 and position 2300 give screenNum 2, remainder 300,
     * and freeze 300 + 1000 + 500 = 1800. The split only changes the logged offset.
     */
    private void setCertificateNoFreezePosition() {
        //解析屏幕出现定格的位置
        //执业证号码所在的屏幕  位数
        int screenNum = (int) (certificateNoPosition / screenHeight);
        //执业证号码在所在屏内的偏移
        float offset = 0;
        //定格位置
        float freezePosition;
        if (screenNum > 0) {
            float remainder = certificateNoPosition - screenNum * screenHeight;
            freezePosition = remainder + (screenNum - 1) * screenHeight + screenHeight / 2;
            offset = remainder;
        } else {
            //执业证号码在第一屏内
            freezePosition = certificateNoPosition - screenHeight / 2;
        }
        freezePositionList.add(freezePosition);
        DrLogger.i("COMMON", "scrollScreenCount=" + screenNum + "，scrollScreenRemain=" + offset + "，freezePosition=" + freezePosition + ",distance=" + distance);
    }

    /**
     * Nothing is frozen or scrolled unless auto-scroll was requested. The span runs from the
     * name's top to the number's bottom.
     */
    private void startFreeze() {
        if (!needAutoScroll)
            return;

        //校验：如果能一屏显示，则只执行一次定格
        float oneLine = certificateNoPosition - certificateNamePosition;

        if (screenHeight >= oneLine) {
            // If the span fits and can be centred, one freeze is used. For example, screen 1000,
            // name 600 and number 1000 give a span of 400 and an empty offset of 300, so the
            // freeze is at 300, showing the span from 300 to 700.
            float oneScreenEmptyOffset = screenHeight / 2 - oneLine / 2;
            if (oneScreenEmptyOffset < certificateNamePosition) {
                DrLogger.i("COMMON", "一屏显示");
                freezePositionList.add(certificateNamePosition - oneScreenEmptyOffset);
                startScroll();
                return;
            }
        }

        // A freeze at 0 fires on the first tick, since the position moves from 0 to distance. This
        // pauses at the top before the pause that centres the number.
        freezePositionList.add(0f);
        setCertificateNoFreezePosition();
        //非一屏显示，执行两次定格
        startScroll();
    }

    private void startFreezeCountDown(long durationMillis) {
        DrLogger.i("RECORDING", "开始定格");
        // Cancelling first keeps at most one timer running.
        cancelCountDown();
        //倒计时
        countDownTimer = new CountDownTimer(durationMillis, 1000L) {
            @Override
            public void onTick(long leftTime) {
                DrLogger.d("RECORDING", String.format("millisUntilFinished:%s", leftTime));
                // The remaining milliseconds are rounded up to whole seconds: 4990 gives 4989 /
                // 1000 + 1 = 5, and 3000 gives 2 + 1 = 3.
                behaviour.onCountDownTextChange(String.format("定格中%s秒", ((int) ((leftTime - 1) / 1000) + 1)));
            }

            @Override
            public void onFinish() {
                enableTouch();
                startScroll();
                behaviour.onCountDownEnd();
            }
        };
        behaviour.onCountDownStart();
        disableTouch();
        countDownTimer.start();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void startScroll() {
        //滚动距离
        targetScrollY = Math.abs(contentHeight - screenHeight);
        handler.sendEmptyMessage(MSG_SCROLL);
    }

    private View.OnTouchListener touchListener() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // isScrolling is false during a freeze, so touches in a countdown do not set the
                // stop flag.
                if (isScrolling) {
                    //停止滚动
                    isScrollerProcessTouch = true;
                }
                // Returning true consumes the event, so the WebView ignores touches while they are
                // disabled during a countdown.
                return !touchEnabled;
            }
        };
    }


    public void destroy() {
        // Nulling the view first makes late JavaScript callbacks and handler ticks return early.
        webView = null;
        cancelCountDown();
        enableTouch();
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    public ScrollBehaviour getBehaviour() {
        return behaviour;
    }

    public boolean isHadArrivedBottom() {
        return hadArrivedBottom;
    }

    public void setBehaviour(ScrollBehaviour behaviour) {
        this.behaviour = behaviour;
    }

    public void start() {
        // Heights are read at call time, so the view should already be laid out and its page
        // loaded.
        initElemPosition();

    }

}
