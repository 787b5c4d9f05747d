package com.zalberex.fibp.widget.refreshLayoutView;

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
        @Override
        public native void handleMessage(Message msg);
    };

    public final native void initViews(Context context);

    public native void setOnRefreshListener(OnRefreshListener listener);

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

    @Override
    public native void onLayout(boolean changed, int l, int t, int r, int b);

    @Override
    public native boolean dispatchTouchEvent(MotionEvent ev);

    public class RefreshGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public native boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
    }

    public native void onPullDown(int y);

    public native void onPullUp(int y);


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

        public native void schedule(long period);

        public native void cancel();

        /**
         * Runs off the UI thread and keeps only a Handler through which it passes work back.
         */
        public class ScrollTask extends TimerTask {
            public Handler handler;

            public ScrollTask(Handler handler) {
                this.handler = handler;
            }

            @Override
            public native void run();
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

    public final native void startRefresh();

    public final native void resetRefresh();

    public final native void startLoad();

    public final native void resetLoad();

    public final native void moveHeader(int y);

}
