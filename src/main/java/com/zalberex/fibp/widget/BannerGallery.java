/*
 * Shows an endlessly looping picture banner. setData builds one ImageView per image address (or a
 * single default picture) and attaches an adapter that reports Integer.MAX_VALUE positions, each
 * mapped to a view by modulo. It starts near the middle position so the user can swipe either way.
 * A daemon Timer has AutoScrollTask post message 1 to the handler every four seconds, and the
 * handler advances one picture on the handler's thread. onItemSelected keeps currentPosition as
 * the real picture index and moves the highlight among the dots that setupPoints built.
 */
package com.zalberex.fibp.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalberex.fibp.R;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 带指示点
 * <p>轮播图Gallery</p>
 */
public class BannerGallery extends Gallery implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, View.OnTouchListener {
    /**
     * Built by setupGallery; the adapter, the dots and the timer all read its size, so it must be
     * filled before them.
     */
    public List<ImageView> imageViews;//imageview的集合
    /**
     * Holds the real picture index (adapter position modulo the picture count), not the adapter
     * position.
     */
    public int currentPosition = 0;//当前选中的条目

    /**
     * The dot highlighted last, so onItemSelected can reset just that one without touching the
     * others.
     */
    public int lastPosition = 0;//上一个选中的条目
    public LinearLayout pointContainer;
    public LinearLayout titleContainer;
    public TextView titleView;
    public int selectedPointDrawable;//选中的点
    public int normalPointDrawable;//正常的点
    public int selectedNoPointDrawable;
    public ArrayList<String> imageUrls;
    public OnBannerClickListener itemClickListener;//Item的点击事件监听
    public int pageCount;
    public LinearLayout placeholderLayout;
    public Timer autoScrollTimer;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The key turns only to a picture laid out beside the shown one, and a fresh
                    // layout holds the shown one alone (each is as wide as the gallery): then the
                    // next is selected at once.
                    if (getChildAt(getSelectedItemPosition() - getFirstVisiblePosition() + 1) == null) {
                        setSelection(getSelectedItemPosition() + 1);
                    } else {
                        // The same step a right arrow key makes, so the picture slides with the
                        // 700 ms animation set in setData.
                        BannerGallery.this.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public BannerGallery(Context context) {
        super(context);
        this.context = context;
    }

    public BannerGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BannerGallery(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * 开始自动轮播
     */
    public void startAutoScroll() {
        // Cancelling first keeps at most one timer running when start is called again, as happens
        // on every finger lift.
        stopAutoScroll();
        // With one picture or none there is nothing to rotate, so no timer is made.
        if (imageViews == null || imageViews.size() < 2) {
            return;
        }
        // A daemon timer thread does not keep the process alive; the first tick comes after 4000
        // ms, then one every 4000 ms.
        autoScrollTimer = new Timer("BannerGallery", true);
        autoScrollTimer.schedule(new AutoScrollTask(this), 4000, 4000);
    }

    /**
     * 停止自动轮播
     */
    public void stopAutoScroll() {
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
            autoScrollTimer = null;
        }
    }

    public Context context;

    public void setData(ArrayList<String> imageUrlList, int dynatorLength, LinearLayout dynatorLayout, LinearLayout tlTipLayout, LinearLayout placeholderLayout) {
        this.imageUrls = imageUrlList;
        this.pageCount = dynatorLength;
        this.pointContainer = dynatorLayout;
        this.titleContainer = tlTipLayout;
        this.placeholderLayout = placeholderLayout;
        selectedPointDrawable = R.drawable.shape_point_seleced;
        normalPointDrawable = R.drawable.shape_point_normal;
        selectedNoPointDrawable = R.drawable.shape_nopoint_seleced;
        // setupGallery must run before setAdapter, because the adapter's count and views read
        // imageViews.
        setupGallery();
        setAdapter(new BannerAdapter());
        setOnItemClickListener(this);
        setOnTouchListener(this);
        setOnItemSelectedListener(this);
        setSoundEffectsEnabled(false);
        setAnimationDuration(700);
        setUnselectedAlpha(1.0F);
        setSpacing(0);
        List<ImageView> views = this.imageViews;
        // With 3 pictures getCount() is 2147483647; halved it is 1073741823, divided by 3 it is
        // 357913941, times 3 it is 1073741823 again, a multiple of 3, so the first picture shows.
        // With one picture the count is 1 and the start is 0.
        if (views != null && views.size() > 0) {
            // 从中间位置开始，以便可以向两边循环滑动
            setSelection(getCount() / 2 / this.imageViews.size() * this.imageViews.size());
        }
        setFocusableInTouchMode(true);
        // imageUrlList and placeholderLayout must not be null here; an empty list hides the
        // placeholder layout and any other list shows it.
        if (imageUrlList.size() == 0) {
            placeholderLayout.setVisibility(View.GONE);
        } else {
            placeholderLayout.setVisibility(View.VISIBLE);
        }
        // setupPoints marks the dot at currentPosition and resets lastPosition to it.
        setupPoints();
        setupTitle();
        startAutoScroll();
    }

    /**
     * 默认图
     */
    public int[] defaultImages = {
            R.drawable.default_pic};


    /** One image view per address (loaded through Glide), or the default picture when there is none. */
    public final void setupGallery() {
        // A new list each call, so the views from an earlier setData are dropped.
        imageViews = new ArrayList<>();
        if (imageUrls == null || imageUrls.isEmpty()) {
            ImageView view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setImageResource(defaultImages[0]);
            imageViews.add(view);
            return;
        }
        for (String url : imageUrls) {
            ImageView view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
            ImageLoader.load(context, url, view);
            imageViews.add(view);
        }
    }

    /**
     * 放点
     */
    public final void setupPoints() {
        if (pointContainer == null) {
            return;
        }
        pointContainer.removeAllViews();
        int count = imageViews.size();
        // A single picture (including the default one) gets no dots, though the container is still
        // emptied.
        if (count <= 1) {
            return;
        }
        // Each dot is 6 dp square with half that as margin on each side: at density 2.0 that is 12
        // px dots with 12 px between them.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View point = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            point.setBackgroundResource(i == currentPosition ? selectedPointDrawable : normalPointDrawable);
            pointContainer.addView(point, lp);
        }
        // The dot now highlighted is at currentPosition, so the next selection clears this one.
        lastPosition = currentPosition;
    }

    /**
     * 设置标题
     */
    /** The tip line shows only while there are pictures. */
    public final void setupTitle() {
        if (titleContainer != null) {
            titleContainer.setVisibility(imageUrls == null || imageUrls.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 轮播图适配器
     */
    public class BannerAdapter extends BaseAdapter {

        /** Endless for several pictures (positions wrap), else one each. */
        @Override
        public int getCount() {
            // After setupGallery imageViews holds at least one view, so the count is 1 or
            // Integer.MAX_VALUE and the modulo below never divides by zero.
            return imageViews.size() > 1 ? Integer.MAX_VALUE : imageViews.size();
        }

        @Override
        public Object getItem(int position) {
            // Position 7 with 3 pictures gives the picture at index 1.
            return imageViews.get(position % imageViews.size());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // One ImageView object serves every position that maps to it, so it can still belong
            // to another parent when asked for again.
            ImageView view = imageViews.get(position % imageViews.size());
            // The gallery measures its shown picture again through here, while it holds it.
            if (view.getParent() instanceof ViewGroup && view.getParent() != parent) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }
    }

    /**
     * 轮播图条目点击监听
     */
    public static interface OnBannerClickListener {
        /**
         * @param position 点Item的位置
         */
        public void onBannerClick(int position);
    }

    /**
     * 设置Item的监听事件
     */
    public void setMyOnItemClickListener(OnBannerClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OnBannerClickListener listener = this.itemClickListener;
        if (listener != null) {
            // Passes the real picture index, not the adapter position given in position.
            listener.onBannerClick(currentPosition);
        }
    }

    /**
     * 选中条目变化时更新指示点
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The modulo turns the huge adapter position into a picture index, e.g. 1073741824 with 3
        // pictures is picture 1.
        currentPosition = position % imageViews.size();
        if (pointContainer != null && imageViews.size() > 1) {
            // getChildAt gives null for an index with no dot, so the null checks cover a container
            // holding fewer dots than the index.
            View lastPoint = pointContainer.getChildAt(lastPosition);
            if (lastPoint != null) {
                lastPoint.setBackgroundResource(normalPointDrawable);
            }
            View currentPoint = pointContainer.getChildAt(currentPosition);
            if (currentPoint != null) {
                currentPoint.setBackgroundResource(selectedPointDrawable);
            }
            lastPosition = currentPosition;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /** The user's finger pauses the auto scroll until it lifts. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            stopAutoScroll();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoScroll();
        }
        // Returning false lets the gallery still handle the touch, so swipes and item clicks go on
        // working.
        return false;
    }


    /** A fling toward the left (next picture) rather than the right. */
    public final boolean isValidFling(MotionEvent e1, MotionEvent e2) {
        // True when the finger moved to the right, which onFling turns into the previous picture.
        return e2.getX() > e1.getX();
    }


    /** A fling turns one picture, like the arrow keys, instead of spinning freely. */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Without both events there is no direction, so the fling is left unhandled.
        if (e1 == null || e2 == null) {
            return false;
        }
        // One key step per fling whatever the speed; the velocities are not read.
        onKeyDown(isValidFling(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);
    }
}
