package com.zalberex.fibp.widget.refreshLayoutView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.account.cancel.pullable.PullableView;

import com.zalberex.fibp.widget.view.EmptyView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @功能描述 : 自定义可下拉刷新与上拉加载更多的控件.
 */
public class PullToRefreshLayout extends RelativeLayout {
    public View pullView;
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

    public EmptyView emptyView;

    /**
     * Bound to the main looper, so messages posted from any thread, including the Timer thread,
     * are handled on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper()) {
        /** One step of the timer's scroll back: towards the held edge while busy, else to rest. */
        @Override
        public void handleMessage(Message msg) {
            float target = isRefreshing ? headerHeight : isLoading ? -headerHeight : 0;
            float step = Math.max(4, Math.abs(moveY - target) / 4);
            if (Math.abs(moveY - target) <= step) {
                moveY = target;
                if (timer != null) {
                    timer.cancel();
                }
                if (!isRefreshing && !isLoading) {
                    state = 0;
                    refreshTipView.setText("下拉刷新");
                    loadTipView.setText("上拉加载更多");
                }
            } else {
                moveY += moveY > target ? -step : step;
            }
            requestLayout();
        }
    };

    /**
     * The header (pull down to refresh) and footer (pull up to load more), each a spinner and a
     * line of text; the content view is the child the layout file gives.
     */
    public final void initViews(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (56 * density);
        pullMaxHeight = 3 * headerHeight;
        loadMaxHeight = 3 * headerHeight;
        headView = edgeView(context, "下拉刷新");
        refreshingView = ((ViewGroup) headView).getChildAt(0);
        refreshTipView = (TextView) ((ViewGroup) headView).getChildAt(1);
        footView = edgeView(context, "上拉加载更多");
        loadingView = ((ViewGroup) footView).getChildAt(0);
        loadTipView = (TextView) ((ViewGroup) footView).getChildAt(1);
        addView(headView, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        addView(footView, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        timer = new AutoScrollTimer(mainHandler);
    }

    private View edgeView(Context context, String tip) {
        LinearLayout edge = new LinearLayout(context);
        edge.setGravity(Gravity.CENTER);
        ProgressBar spinner = new ProgressBar(context);
        spinner.setVisibility(View.GONE);
        edge.addView(spinner, new LinearLayout.LayoutParams(headerHeight / 2, headerHeight / 2));
        TextView text = new TextView(context);
        text.setText(tip);
        edge.addView(text);
        return edge;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews runs before gestureDetector is created, so gestureDetector is still null during
     * initViews.
     */
    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
        gestureDetector = new GestureDetector(context, new RefreshGestureListener());
    }

    /** The content moved down (moveY > 0) or up (moveY < 0), the header above it, the footer below. */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headView && getChildAt(i) != footView) {
                pullView = getChildAt(i);
            }
        }
        int width = r - l;
        int height = b - t;
        int offset = (int) moveY;
        headView.layout(0, offset - headerHeight, width, offset);
        if (pullView != null) {
            pullView.layout(0, offset, width, offset + height);
        }
        footView.layout(0, offset + height, width, offset + height + headerHeight);
    }

    /**
     * Follows the finger (by a pullRatio of its way) while the content is at its top (pulling
     * down) or bottom (pulling up); letting go past the header's height starts the refresh or
     * the load, else the content goes back.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                moveX = 0;
                if (timer != null) {
                    timer.cancel();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - downY) / pullRatio;
                moveX = ev.getX() - downX;
                downX = ev.getX();
                downY = ev.getY();
                PullableView pullable = pullView instanceof PullableView ? (PullableView) pullView : null;
                boolean vertical = gestureDetector == null || gestureDetector.onTouchEvent(ev) || Math.abs(dy) > Math.abs(moveX);
                if (pullable != null && vertical && !isLoading && canPullDown
                        && (moveY > 0 || (dy > 0 && pullable.canPullDown()))) {
                    moveY = Math.max(0, Math.min(pullMaxHeight, moveY + dy));
                    if (!isRefreshing) {
                        state = moveY >= headerHeight ? 1 : 0;
                        refreshTipView.setText(state == 1 ? "释放立即刷新" : "下拉刷新");
                    }
                    requestLayout();
                    return cancelChildren(ev);
                }
                if (pullable != null && vertical && !isRefreshing && canPullUp
                        && (moveY < 0 || (dy < 0 && pullable.canPullUp()))) {
                    moveY = Math.min(0, Math.max(-loadMaxHeight, moveY + dy));
                    if (!isLoading) {
                        state = -moveY >= headerHeight ? 3 : 0;
                        loadTipView.setText(state == 3 ? "释放立即加载" : "上拉加载更多");
                    }
                    requestLayout();
                    return cancelChildren(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == 1 && !isRefreshing) {
                    startRefresh();
                } else if (state == 3 && !isLoading) {
                    startLoad();
                }
                if (moveY != 0) {
                    timer.schedule(10);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean cancelChildren(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        return true;
    }

    public class RefreshGestureListener extends GestureDetector.SimpleOnGestureListener {

        /** A pull is a scroll more up-and-down than sideways. */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }

    /**
     * The load of more (pull up) ended: 0 loaded, 1 failed, 2 nothing more to load. The footer
     * says so briefly, then goes away.
     */
    public void onPullDown(int y) {
        loadingView.setVisibility(View.GONE);
        loadTipView.setText(y == 0 ? "加载成功" : y == 2 ? "没有更多了" : "加载失败");
        mainHandler.postDelayed(this::resetLoad, 500);
    }

    /** The refresh (pull down) ended: 0 refreshed, otherwise failed; then the header goes away. */
    public void onPullUp(int y) {
        refreshingView.setVisibility(View.GONE);
        refreshTipView.setText(y == 0 ? "刷新成功" : "刷新失败");
        mainHandler.postDelayed(this::resetRefresh, 500);
    }


    // 定时器任务

    public class AutoScrollTimer {
        public Timer timer;
        public ScrollTask task;
        public Handler handler;

        /**
         * One Timer per instance. Its tasks run on the Timer's own background thread, so view
         * changes have to go back through handler.
         */
        public AutoScrollTimer(Handler handler) {
            this.handler = handler;
            timer = new Timer();
        }

        /** Posts a scroll step to handler every period ms until cancelled. */
        public void schedule(long period) {
            cancel();
            task = new ScrollTask(handler);
            timer.schedule(task, 0, period);
        }

        public void cancel() {
            if (task != null) {
                task.cancel();
                task = null;
            }
        }

        /**
         * Runs off the UI thread and keeps only a Handler through which it passes work back.
         */
        public class ScrollTask extends TimerTask {
            public Handler handler;

            public ScrollTask(Handler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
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

    /** Holds the header open with its spinner and asks the listener to refresh. */
    public final void startRefresh() {
        isRefreshing = true;
        state = 2;
        refreshingView.setVisibility(View.VISIBLE);
        refreshTipView.setText("正在刷新...");
        timer.schedule(10);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    public final void resetRefresh() {
        isRefreshing = false;
        refreshingView.setVisibility(View.GONE);
        timer.schedule(10);
    }

    /** Holds the footer open with its spinner and asks the listener for more. */
    public final void startLoad() {
        isLoading = true;
        state = 4;
        loadingView.setVisibility(View.VISIBLE);
        loadTipView.setText("正在加载...");
        timer.schedule(10);
        if (refreshListener != null) {
            refreshListener.onLoadMore(this);
        }
    }

    public final void resetLoad() {
        isLoading = false;
        loadingView.setVisibility(View.GONE);
        timer.schedule(10);
    }

    /** Moves the content (and header) to y pixels below its resting place. */
    public final void moveHeader(int y) {
        moveY = y;
        requestLayout();
    }

}
