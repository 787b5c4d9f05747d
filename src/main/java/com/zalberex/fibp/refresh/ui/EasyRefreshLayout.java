package com.zalberex.fibp.refresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh container around one list: pulling the list down from its top by more than the
 * refresh distance and letting go asks the listeners to refresh, until refreshComplete; with a load
 * model other than NONE, a RecyclerView that reaches its end asks them to load more, until
 * loadMoreComplete.
 */
public class EasyRefreshLayout extends FrameLayout {
    public interface RefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface SlideStateListener {
        void onSlideStart();

        void onSlideEnd();
    }

    private static final int ADVANCE_COUNT = 3;

    private final List<RefreshListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private final float refreshDistance;
    private SlideStateListener slideStateListener;
    private LoadModel loadMoreModel = LoadModel.COMMON_MODEL;
    private State state = State.RESET;
    private boolean enablePullToRefresh = true;
    private boolean slideEnabled;
    private boolean loadingMore;
    private boolean dragging;
    private float downY;
    private RecyclerView boundList;

    public EasyRefreshLayout(Context context) {
        this(context, null);
    }

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = 64 * getResources().getDisplayMetrics().density;
    }

    public void addRefreshListener(RefreshListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setRefreshListener(RefreshListener listener) {
        listeners.clear();
        addRefreshListener(listener);
    }

    public void setSlideStateListerner(SlideStateListener listener) {
        slideStateListener = listener;
    }

    public void setSlideEnabled(boolean enabled) {
        slideEnabled = enabled;
    }

    public void setEnablePullToRefresh(boolean enable) {
        enablePullToRefresh = enable;
    }

    public boolean isEnablePullToRefresh() {
        return enablePullToRefresh;
    }

    public void setLoadMoreModel(LoadModel model) {
        loadMoreModel = model == null ? LoadModel.NONE : model;
        bindList();
    }

    public LoadModel getLoadMoreModel() {
        return loadMoreModel;
    }

    public State getState() {
        return state;
    }

    public boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** Starts a refresh as if the user had pulled. */
    public void autoRefresh() {
        if (state != State.REFRESHING) {
            startRefresh();
        }
    }

    public void refreshComplete() {
        state = State.COMPLETE;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(0);
        }
        state = State.RESET;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindList();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        bindList();
    }

    private void bindList() {
        View content = getContent();
        if (!(content instanceof RecyclerView) || content == boundList) {
            return;
        }
        boundList = (RecyclerView) content;
        boundList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    checkLoadMore(recyclerView);
                }
            }
        });
    }

    void checkLoadMore(RecyclerView list) {
        if (loadMoreModel == LoadModel.NONE || loadingMore || state == State.REFRESHING
                || !(list.getLayoutManager() instanceof LinearLayoutManager) || list.getAdapter() == null) {
            return;
        }
        int last = ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition();
        int count = list.getAdapter().getItemCount();
        int ahead = loadMoreModel == LoadModel.ADVANCE_MODEL ? ADVANCE_COUNT : 0;
        if (count > 0 && last >= count - 1 - ahead) {
            loadingMore = true;
            for (RefreshListener listener : new ArrayList<>(listeners)) {
                listener.onLoadMore();
            }
        }
    }

    private void startRefresh() {
        state = State.REFRESHING;
        for (RefreshListener listener : new ArrayList<>(listeners)) {
            listener.onRefresh();
        }
    }

    private boolean canPull() {
        View content = getContent();
        return enablePullToRefresh && state != State.REFRESHING && content != null && !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && canPull()) {
                    dragging = true;
                    state = State.PULL;
                    if (slideEnabled && slideStateListener != null) {
                        slideStateListener.onSlideStart();
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (dragging && content != null) {
                    float offset = Math.max(0, (ev.getY() - downY) / 2);
                    content.setTranslationY(offset);
                    state = offset >= refreshDistance ? State.ALLOW_REFRESH : State.PULL;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (slideEnabled && slideStateListener != null) {
                        slideStateListener.onSlideEnd();
                    }
                    if (state == State.ALLOW_REFRESH) {
                        startRefresh();
                    } else {
                        refreshComplete();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
