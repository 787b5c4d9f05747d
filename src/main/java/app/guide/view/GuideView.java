/*
 * Shows a guide overlay: a MaskView added to a root view that leaves the target view's rectangle
 * clear and holds one child per GuideItem. setConfiguration must come before show or showIn,
 * because both read the configuration right away. showIn does nothing while a mask is already
 * showing or when no target view is found. dismiss removes the mask, after an exit animation if
 * one is configured, calls onDismiss, and then release clears every field. A new setConfiguration
 * is therefore needed before the instance can be shown again.
 */
package app.guide.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zalberex.fibp.widget.guideview.Configuration;
import com.zalberex.fibp.widget.guideview.GuideBuilder;
import com.zalberex.fibp.widget.guideview.MaskView;

public class GuideView implements View.OnTouchListener {

    private Configuration config;
    private GuideItem[] items;
    private MaskView maskView;
    private GuideBuilder.OnGuideListener listener;
    private GuideBuilder.OnSlideListener slideListener;
    /**
     * Holds the Y of the last ACTION_DOWN, and is -1 until the first one.
     */
    private float touchDownY = -1;

    public void setConfiguration(Configuration config) {
        this.config = config;
    }

    public void setItems(GuideItem[] items) {
        this.items = items;
    }

    public void setOnGuideListener(GuideBuilder.OnGuideListener listener) {
        this.listener = listener;
    }

    public void setOnSlideListener(GuideBuilder.OnSlideListener listener) {
        this.slideListener = listener;
    }

    /**
     * 自动查找根视图将引导视图显示进去
     */
    public void show(Activity activity) {
        showIn(activity, null);
    }

    /**
     * 将引导视图显示到给的指定视图中去
     */
    public void showIn(Activity activity, ViewGroup root) {
        // Allows only one mask per instance at a time.
        if (maskView != null) return;

        // set targetView by id when targetView is null
        if (config.targetView == null) {
            // When no target view is set, config.titleColor is used as the view id to look up,
            // with -1 meaning none.
            if (config.titleColor != -1) {
                config.targetView = activity.findViewById(config.titleColor);
            }
        }
        if (config.targetView == null) {
            return;
        }

        // Without an explicit root, the mask covers the whole window through the decor view.
        if (root == null) {
            root = (ViewGroup) activity.getWindow().getDecorView();
        }

        maskView = createMaskView(activity, root);
        root.addView(maskView);
        // 处理输入事件
        maskView.setFocusable(true);
        // 添加动画
        if (config.enterAnimRes != -1) {
            Animation anim = AnimationUtils.loadAnimation(activity, config.enterAnimRes);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (listener != null) {
                        listener.onShown();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
            maskView.startAnimation(anim);
        } else {
            if (listener != null) {
                listener.onShown();
            }
        }
    }

    /**
     * 消失
     */
    public void dismiss() {
        if (maskView == null) return;
        final ViewGroup parent = (ViewGroup) maskView.getParent();
        // A mask that is already detached is left alone, and release doesn't run.
        if (parent == null) return;

        // With an exit animation, removal, onDismiss and release all wait for the animation to
        // end.
        if (config.exitAnimRes != -1) {
            Animation anim = AnimationUtils.loadAnimation(maskView.getContext(), config.exitAnimRes);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    parent.removeView(maskView);
                    if (listener != null) {
                        listener.onDismiss();
                    }
                    release();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
            maskView.startAnimation(anim);
        } else {
            parent.removeView(maskView);
            if (listener != null) {
                listener.onDismiss();
            }
            release();
        }
    }

    /**
     * Runs after onDismiss, because it nulls the listener that callback uses.
     */
    private void release() {
        config = null;
        items = null;
        listener = null;
        slideListener = null;
        maskView.removeAllViews();
        maskView = null;
    }

    /**
     * Builds the mask over root: the target's rectangle (in root's coordinates) left clear, the
     * configured margins, corner radius and alpha applied, and one child view per guide item.
     */
    public final MaskView createMaskView(Activity activity, ViewGroup root) {
        MaskView mask = new MaskView(activity);
        mask.maskPaint.setAlpha(config.maskAlpha);
        mask.setOverlayVisible(!config.transparentMask);
        mask.setOffsetLeft(config.marginLeft);
        mask.setOffsetTop(config.marginTop);
        mask.setOffsetRight(config.marginRight);
        mask.setOffsetBottom(config.marginBottom);
        mask.setRadius(config.cornerRadius);
        mask.setTextOffsetX(config.textOffsetX);
        mask.setTextOffsetY(config.textOffsetY);
        int[] origin = new int[2];
        // The root's window position is subtracted so the highlight is in root coordinates. For
        // example, a target at window y 300 under a root at y 80 gives a top of 220.
        root.getLocationInWindow(origin);
        mask.setHighlightBounds(GuideViews.getViewRect(config.targetView, origin[0], origin[1]));
        mask.setOnTouchListener(this);
        LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
        if (items != null) {
            for (GuideItem item : items) {
                mask.addView(GuideViews.inflate(inflater, item));
            }
        }
        return mask;
    }

    /**
     * Consumes every touch, so views under the mask receive none. The slide check runs before
     * dismiss because release nulls slideListener. For example, at density 2.0 the threshold is 60
     * px, so a down at y 500 and an up at y 420 (80 px) reports UP. Every up dismisses when
     * cancelable, whether or not it was a slide.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (slideListener != null) {
                if (touchDownY - event.getY() > DensityUtil.dpToPx(v.getContext(), 30)) {
                    slideListener.onSlide(GuideBuilder.SlideState.UP);
                } else if (event.getY() - touchDownY > DensityUtil.dpToPx(v.getContext(), 30)) {
                    slideListener.onSlide(GuideBuilder.SlideState.DOWN);
                }
            }
            if (this.config.cancelable) {
                dismiss();
            }
        }
        return true;
    }
}
