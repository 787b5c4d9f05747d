/*
 * Stacks a header above one content child and a footer below it, and moves all three by a pull
 * offset moveY: positive reveals the header, negative the footer. dispatchTouchEvent turns
 * vertical drags into moveY while the content, a PullableView, reports it is at its top or bottom.
 * On release the layout starts a refresh or load, holding the header or footer open and calling
 * the OnRefreshListener, or animates back. The listener reports results through onPullUp (refresh)
 * or onPullDown (load), which reset after 500 ms. Animation ticks come from a Timer thread and run
 * in mainHandler on the main thread.
 */
package com.zalberex.fibp.widget.refreshLayoutView;

import app.account.cancel.pullable.PullableView;
import android.widget.ProgressBar;
import android.widget.LinearLayout;
import android.view.ViewGroup;
import android.view.Gravity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalberex.fibp.widget.view.EmptyView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @功能描述 : 自定义可下拉刷新与上拉加载更多的控件.
 */
public class PullToRefreshLayout extends RelativeLayout {
    /**
     * The content child. onLayout picks it once, as the first child that is not the header, the
     * footer or emptyView, and keeps it.
     */
    public View pullView;
    /**
     * Re-read from the header on every layout. It is 0 before the first layout, which is why a
     * release also checks headerHeight > 0.
     */
    public int headerHeight;

    //上拉加载视图
    public View footView;
    public View loadingView;
    public TextView loadTipView;

    //下拉刷新视图
    public View headView;
    public View refreshingView;
    public TextView refreshTipView;

    // 计时器
    public AutoScrollTimer timer;

    // 监听回调
    public OnRefreshListener refreshListener;

    // 下拉箭头的动画
    public RotateAnimation rotateUp;
    // 上拉箭头的动画
    public RotateAnimation rotateDown;

    // 记录按下坐标
    public float downX;
    public float downY;


    // 刷新状态
    public int state = 0;

    // 记录滑动
    public float moveY = 0;
    public float moveX = 0;

    // 下拉最大高度
    public float pullMaxHeight = 200;
    // 上拉最大高度
    public float loadMaxHeight = 200;
    // 阻尼系数
    public float damping = 8;

    // 标记刷新
    public boolean isRefreshing = false;
    // 标记加载
    public boolean isLoading = false;


    // 下拉和上拉的敏感度
    public float pullRatio = 2;

    // 判断可下拉刷新
    public boolean canPullDown = true;

    // 判断可上拉加载
    public boolean canPullUp = true;

    public GestureDetector gestureDetector;

    /**
     * Used here only to skip it when picking the content child.
     */
    public EmptyView emptyView;

    /**
     * Bound to the main looper, so each Timer tick, sent from the Timer's background thread,
     * changes moveY and requests layout on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper()) {
        /** One step of the scroll back toward rest (or toward the refreshing/loading height). */
        @Override
        public void handleMessage(Message msg) {
            // Where the scroll-back settles: the header height while refreshing, minus the footer
            // height while loading, and 0 otherwise.
            float target = isRefreshing ? headerHeight : (isLoading ? -footView.getMeasuredHeight() : 0);
            // Each tick covers a third of the remaining distance. From moveY 120 toward 60 the
            // ticks give 100, 86.7, 77.8, 71.9, 67.9, 65.3, 63.5, 62.3 and 61.6, and the next tick
            // snaps to exactly 60.
            float step = (target - moveY) / 3f;
            if (Math.abs(target - moveY) <= 2) {
                moveY = target;
                // Stops the ticks once settled. The Timer itself stays for the next schedule.
                timer.cancel();
                // Returns to idle only when nothing is held open. During a refresh or load, state
                // stays 2 or 3.
                if (!isRefreshing && !isLoading) {
                    state = 0;
                }
            } else {
                moveY += step;
            }
            // onLayout reads moveY and repositions the header, content and footer.
            requestLayout();
        }
    };

    /** The header (spinner and tip) above the content and the footer below it, both hidden at rest. */
    public final void initViews(Context context) {
        timer = new AutoScrollTimer(mainHandler);
        headView = tipBar(context, "\u4e0b\u62c9\u5237\u65b0");
        // tipBar builds each bar with the spinner as child 0 and the tip text as child 1.
        refreshingView = ((ViewGroup) headView).getChildAt(0);
        refreshTipView = (TextView) ((ViewGroup) headView).getChildAt(1);
        footView = tipBar(context, "\u4e0a\u62c9\u52a0\u8f7d\u66f4\u591a");
        loadingView = ((ViewGroup) footView).getChildAt(0);
        loadTipView = (TextView) ((ViewGroup) footView).getChildAt(1);
        // Added in the constructor, before any XML children. Their positions come from onLayout,
        // not from RelativeLayout rules.
        addView(headView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(footView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Half turns about the view's centre, lasting 200 ms. setFillAfter keeps the final angle
        // once the animation has run.
        rotateUp = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setDuration(200);
        rotateUp.setFillAfter(true);
        rotateDown = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDown.setDuration(200);
        rotateDown.setFillAfter(true);
    }

    private static View tipBar(Context context, String tip) {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER);
        // 12 dp in pixels, for example 36 px at density 3. The spinner square is twice this, which
        // is 24 dp.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        bar.setPadding(0, padding, 0, padding);
        ProgressBar spinner = new ProgressBar(context);
        // Hidden until startRefresh or startLoad shows it, and hidden again by onPullUp or
        // onPullDown.
        spinner.setVisibility(GONE);
        bar.addView(spinner, new LinearLayout.LayoutParams(padding * 2, padding * 2));
        TextView text = new TextView(context);
        text.setText(tip);
        bar.addView(text);
        return bar;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
        // Created after initViews, so timer and the tip bars already exist when the first touch
        // arrives.
        gestureDetector = new GestureDetector(context, new RefreshGestureListener());
    }

    /** Header, content and footer stacked and moved together by the pull distance moveY. */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (pullView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headView && child != footView && child != emptyView) {
                    pullView = child;
                    break;
                }
            }
        }
        // RelativeLayout places every child first, and the lines below then override the positions
        // of the header, content and footer.
        super.onLayout(changed, l, t, r, b);
        int width = r - l;
        int offset = (int) moveY;
        headerHeight = headView.getMeasuredHeight();
        // Example: moveY 50 with a 60 px header spans the header from -10 to 50 and starts the
        // content at 50. At moveY 0 the header sits just above the top edge.
        headView.layout(0, offset - headerHeight, width, offset);
        if (pullView != null) {
            int height = pullView.getMeasuredHeight();
            pullView.layout(0, offset, width, offset + height);
            // The footer hangs directly under the content's bottom edge, so a negative moveY lifts
            // it into view together with the content.
            footView.layout(0, offset + height, width, offset + height + footView.getMeasuredHeight());
        }
    }

    /**
     * A drag down at the content's top pulls the header out (released past its height it
     * refreshes); a drag up at its bottom pulls the footer out (past its height it loads more).
     * Otherwise touches go to the content.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // A new touch stops any running scroll-back, so the user can catch the header or
                // footer mid-animation.
                timer.cancel();
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance from the touch-down point, divided by pullRatio. With the default 2,
                // 300 px of finger travel pulls 150 px.
                float dy = (ev.getY() - downY) / pullRatio;
                PullableView pullable = pullView instanceof PullableView ? (PullableView) pullView : null;
                if (pullable != null && state == 0 && dy > 0 && canPullDown && pullable.canPullDown() && !isLoading) {
                    // Capped at pullMaxHeight: a dy of 250 pulls 200 with the default.
                    moveHeader((int) Math.min(dy, pullMaxHeight));
                    // The tip changes once moveY reaches the header height, the point from which a
                    // release starts a refresh.
                    refreshTipView.setText(moveY >= headerHeight ? "\u91ca\u653e\u7acb\u5373\u5237\u65b0" : "\u4e0b\u62c9\u5237\u65b0");
                    // Returning true consumes the move, so neither the content nor the gesture
                    // detector sees it while pulling.
                    return true;
                }
                if (pullable != null && state == 0 && dy < 0 && canPullUp && pullable.canPullUp() && !isRefreshing) {
                    // dy is negative here, so the cap is -loadMaxHeight.
                    moveHeader((int) Math.max(dy, -loadMaxHeight));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only the release of an idle pull decides anything. Releases while a refresh or
                // load is held fall through to normal dispatch.
                if (moveY != 0 && state == 0) {
                    // Example with a 60 px header: releasing at moveY 70 refreshes, while
                    // releasing at 40 scrolls back to 0. The same rule applies to the footer with
                    // negative values.
                    if (moveY >= headerHeight && headerHeight > 0) {
                        startRefresh();
                    } else if (-moveY >= footView.getMeasuredHeight() && footView.getMeasuredHeight() > 0) {
                        startLoad();
                    } else {
                        // Ticks every 10 ms, stepping through mainHandler until moveY reaches its
                        // target.
                        timer.schedule(10);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        // Only events not consumed above reach the gesture detector and then the normal dispatch
        // to children.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public class RefreshGestureListener extends GestureDetector.SimpleOnGestureListener {

        /** Scrolls are the content's while nothing is pulled out. */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return moveY != 0;
        }
    }

    /** Load-more finished: result 0 done, 1 failed, 2 nothing more; the footer then goes back. */
    public void onPullDown(int y) {
        // Result 0 and result 2 each have their own tip text, and any other value gets the failure
        // text.
        loadingView.setVisibility(GONE);
        loadTipView.setText(y == 0 ? "\u52a0\u8f7d\u6210\u529f" : (y == 2 ? "\u6ca1\u6709\u66f4\u591a\u4e86" : "\u52a0\u8f7d\u5931\u8d25"));
        // new Handler() binds to the calling thread's looper, so this must be called on a looper
        // thread, normally the main one. After 500 ms resetLoad runs.
        new LoadHandler(this).sendEmptyMessageDelayed(0, 500);
    }

    /** Refresh finished: result 0 done, otherwise failed; the header then goes back. */
    public void onPullUp(int y) {
        refreshingView.setVisibility(GONE);
        refreshTipView.setText(y == 0 ? "\u5237\u65b0\u6210\u529f" : "\u5237\u65b0\u5931\u8d25");
        // Same timing as onPullDown. After 500 ms RefreshHandler calls resetRefresh on the calling
        // thread's looper.
        new RefreshHandler(this).sendEmptyMessageDelayed(0, 500);
    }


    // 定时器任务

    public class AutoScrollTimer {
        /**
         * Created on the first schedule and reused after that. onDetachedFromWindow cancels and
         * drops it, so the next schedule makes a new one.
         */
        public Timer timer;
        public ScrollTask task;
        public Handler handler;

        /**
         * One Timer at a time, made on the first schedule. Its tasks run on the Timer's own
         * background thread, so view changes have to go back through handler.
         */
        public AutoScrollTimer(Handler handler) {
            this.handler = handler;
        }

        /** Steps every period ms until cancelled. */
        public void schedule(long period) {
            // Cancelling first keeps at most one task ticking, so a second schedule restarts the
            // ticks rather than doubling their speed.
            cancel();
            if (timer == null) {
                timer = new Timer();
            }
            task = new ScrollTask(handler);
            // The first tick fires at once (delay 0), and later ticks follow every period ms.
            timer.schedule(task, 0, period);
        }

        public void cancel() {
            if (task != null) {
                // TimerTask.cancel stops only this task, so the Timer and its thread remain for
                // reuse.
                task.cancel();
                task = null;
            }
        }

        public class ScrollTask extends TimerTask {
            public Handler handler;

            public ScrollTask(Handler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
                // Runs on the Timer thread and only sends an empty message. The actual step
                // happens in mainHandler on the main thread.
                handler.obtainMessage().sendToTarget();
            }
        }
    }


    // 刷新加载回调接口
    public interface OnRefreshListener {
        /**
         * 刷新操作
         */
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        /**
         * 加载操作
         */
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    /** Holds the header out, shows the spinner and asks the listener to refresh. */
    public final void startRefresh() {
        // State 2 blocks every new pull until resetRefresh sets it back to 0.
        state = 2;
        isRefreshing = true;
        refreshingView.setVisibility(VISIBLE);
        refreshTipView.setText("\u6b63\u5728\u5237\u65b0...");
        // Jumps straight to the header height without animating, and only then calls the listener.
        moveHeader(headerHeight);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    /**
     * Clears isRefreshing before scheduling, so mainHandler's target becomes 0 and the header
     * scrolls away.
     */
    public final void resetRefresh() {
        isRefreshing = false;
        state = 0;
        refreshTipView.setText("\u4e0b\u62c9\u5237\u65b0");
        timer.schedule(10);
    }

    /** Holds the footer out, shows the spinner and asks the listener for more. */
    public final void startLoad() {
        state = 3;
        isLoading = true;
        loadingView.setVisibility(VISIBLE);
        loadTipView.setText("\u6b63\u5728\u52a0\u8f7d...");
        // A negative offset lifts the content by exactly the footer's height.
        moveHeader(-footView.getMeasuredHeight());
        if (refreshListener != null) {
            refreshListener.onLoadMore(this);
        }
    }

    /**
     * Clears isLoading before scheduling, so the scroll-back target becomes 0 and the footer
     * slides out of view.
     */
    public final void resetLoad() {
        isLoading = false;
        state = 0;
        loadTipView.setText("\u4e0a\u62c9\u52a0\u8f7d\u66f4\u591a");
        timer.schedule(10);
    }

    /**
     * Sets the offset directly, positive for the header and negative for the footer, without
     * animation. Layout then applies it.
     */
    public final void moveHeader(int y) {
        moveY = y;
        requestLayout();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Beyond stopping the task, Timer.cancel ends the Timer's thread so it does not outlive
        // the view.
        timer.cancel();
        if (timer.timer != null) {
            timer.timer.cancel();
            timer.timer = null;
        }
    }

}
