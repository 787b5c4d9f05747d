/*
 * Hosts one participant's camera renderer with name and location labels, plus overlays that show
 * face recognition progress. The constructors inflate one layout and cache its children in
 * initViews; the setters and recognition methods then only change text and visibility on those
 * cached views. onMeasure forces a 4:3 frame and sizes the round blur overlay, its caption and the
 * square recognition picture from the resulting height. startRecognizing opens the large
 * recognition panel, showRecognitionResult swaps progress for success or failure, and
 * endRecognition hides it. The small ring animation is separate, driven by showSmallRecognition
 * and hideSmallRecognition.
 */
package com.telravo.multicertification.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnonia.base.log.PaLogger;
import com.garnonia.base.utils.ScreenUtil;
import com.garnonia.sdkbuilder.R;
import com.pingan.pfmcrtc.view.RendererView;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;

public class MultiAiCustomRenderView extends RelativeLayout {

    public static PatchChange changeQuickRedirect;
    public RendererView rendererView;
    public TextView roleNameText;
    public TextView roleLocationText;
    public TextView localLabelText;
    public RelativeLayout recognitionLayout;
    public MultiBlurViewWithCircleInner smallBlurView;
    public RelativeLayout recognitionPicLayout;
    public TextView faceRecognizingText;
    public LinearLayout faceRecSuccessLayout;
    public TextView faceRecFailText;
    public ImageView faceRecognizingCircle;
    public FrameLayout smallRecognitionLayout;
    public ImageView smallRecognizingCircle;
    public TextView smallFaceRecognizingText;
    /**
     * Set in each onMeasure to the size this view settles on; for a wide third-left view
     * measuredWidth is derived while the width spec passed on stays as given.
     */
    public int measuredWidth;
    public int measuredHeight;
    /**
     * For widths of 810 px or more, chooses whether height is kept and width derived (true) or
     * height derived from width (false).
     */
    public boolean isThirdLeft = false;
    public Context hostContext;
    public int roleNum = 2;

    public MultiAiCustomRenderView(Context context) {
        this(context, null);
        hostContext = context;
    }

    public MultiAiCustomRenderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        hostContext = context;
    }

    /**
     * All constructors end here; inflating first is required because initViews finds the children
     * by id.
     */
    public MultiAiCustomRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hostContext = context;
        RelativeLayout.inflate(context, R.layout.ocft_ai_custom_render_view, this);
        initViews(context, attrs, defStyleAttr);
    }

    /**
     * clearAnimation detaches the rotation started by showSmallRecognition, so the hidden ring
     * stops spinning.
     */
    public void hideSmallRecognition() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 2489, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        smallRecognitionLayout.setVisibility(GONE);
        smallRecognizingCircle.clearAnimation();
    }

    public void showSmallRecognition() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 2488, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A fresh rotation is loaded on each call; the linear interpolator keeps the spin at an
        // even speed instead of easing.
        Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.face_recognition_rotate_anim);
        operatingAnim.setInterpolator(new LinearInterpolator());
        smallRecognitionLayout.setVisibility(VISIBLE);
        smallRecognizingCircle.startAnimation(operatingAnim);
    }

    public void endRecognition() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 2484, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PaLogger.d("endRecognition");
        // Hides only the panel; its children keep their last visibility, which startRecognizing
        // resets on the next run.
        recognitionLayout.setVisibility(GONE);
    }

    /**
     * Makes the picture area a square 20 px smaller than the given size, e.g. 450 gives 430 by
     * 430; nothing changes if the area has no layout params yet.
     */
    public final void resizeRecognitionPic(int width) {
        if (PatchDispatcher.proxy(new Object[]{new Integer(width)}, this, changeQuickRedirect, false, 2491, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recognitionPicLayout.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = width - 20;
            layoutParams.height = layoutParams.width;
            recognitionPicLayout.setLayoutParams(layoutParams);
        }
    }

    public final void initViews(Context context, AttributeSet attributeSet, int defStyleAttr) {
        if (PatchDispatcher.proxy(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, 2481, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        rendererView = findViewById(R.id.rv_role_camera);
        roleNameText = findViewById(R.id.role_name);
        roleLocationText = findViewById(R.id.role_location);
        localLabelText = findViewById(R.id.localLabelTV);
        recognitionLayout = findViewById(R.id.recognitionRL);
        smallBlurView = findViewById(R.id.small_blurView);
        recognitionPicLayout = findViewById(R.id.recognitionPicRL);
        faceRecognizingText = findViewById(R.id.faceRecognizingTV);
        faceRecSuccessLayout = findViewById(R.id.faceRecSuccessLL);
        faceRecFailText = findViewById(R.id.faceRecFailTV);
        faceRecognizingCircle = findViewById(R.id.faceRecognizingCircleIV);
        smallRecognitionLayout = findViewById(R.id.smallRecognitionFL);
        smallRecognizingCircle = findViewById(R.id.smallRecognizingCircleIV);
        smallFaceRecognizingText = findViewById(R.id.smallFaceRecognizingTV);
        // Reads the localLabel attribute from XML and recycles the array after use; the role
        // labels and the local label both start hidden.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.AiCustomRenderView);
        setLocalLabelText(typedArray.getString(R.styleable.AiCustomRenderView_localLabel));
        setWaterLabelVisibility(GONE);
        setLocalLabelVisibility(GONE);
        typedArray.recycle();
    }

    /**
     * Only the exact string "1" counts as success; any other value, null included, shows the
     * failure text. The success branch hides the progress ring while the failure branch leaves it
     * as it was; the in-progress caption is hidden either way.
     */
    public void showRecognitionResult(final String recognitionResult) {
        if (PatchDispatcher.proxy(new Object[]{recognitionResult}, this, changeQuickRedirect, false, 2485, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        PaLogger.d("recognitionResult = " + recognitionResult);
        if ("1".equals(recognitionResult)) {
            faceRecognizingCircle.setVisibility(View.GONE);
            faceRecSuccessLayout.setVisibility(VISIBLE);
            faceRecFailText.setVisibility(View.GONE);
        } else {
            faceRecSuccessLayout.setVisibility(View.GONE);
            faceRecFailText.setVisibility(VISIBLE);
        }
        faceRecognizingText.setVisibility(View.GONE);
    }

    /**
     * Opens the recognition panel sized from the view's current height. With "1" the success state
     * shows at once; otherwise progressImg spins in the ring with the in-progress caption. The
     * failure text is hidden on every entry.
     */
    public void startRecognizing(final String recognitionResult, int progressImg) {
        if (PatchDispatcher.proxy(new Object[]{recognitionResult, new Integer(progressImg)}, this, changeQuickRedirect, false, 2483, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PaLogger.d("startRecognizing");
        resizeRecognitionPic(getHeight());
        recognitionLayout.setVisibility(VISIBLE);
        if ("1".equals(recognitionResult)) {
            faceRecognizingCircle.setVisibility(View.GONE);
            faceRecognizingText.setVisibility(View.GONE);
            faceRecSuccessLayout.setVisibility(VISIBLE);
        } else {
            faceRecognizingCircle.setImageResource(progressImg);
            faceRecognizingCircle.setVisibility(VISIBLE);
            faceRecognizingText.setVisibility(VISIBLE);
            faceRecSuccessLayout.setVisibility(View.GONE);
        }
        faceRecFailText.setVisibility(View.GONE);
    }

    public RendererView getRendererView() {
        return rendererView;
    }

    /**
     * The first super call measures with the incoming specs; the second, with the adjusted spec,
     * gives the dimensions that stand.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchDispatcher.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 2482, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Label size in sp: 10 on phones; on tablets the ocft_sp_6 dimension, which resolves to
        // pixels, is divided by scaledDensity to get sp back for setTextSize.
        float nameHeight = 10;
        if (ScreenUtil.isTablet(hostContext)){
            nameHeight = hostContext.getResources().getDimension(R.dimen.ocft_sp_6) / hostContext.getResources().getDisplayMetrics().scaledDensity;
        }
        this.measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        this.measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Narrower than 810 px: width is derived from height at 4:3, e.g. height 450 gives width
        // 600, and forced with an EXACTLY spec.
        if (this.measuredWidth < 810) {
            this.measuredWidth = (int) ((measuredHeight * 4.0) / 3);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
        } else {
            // Third-left keeps the height exact and derives width at 4:3 in the field only;
            // otherwise height follows width, e.g. width 1080 gives height 810.
            if (isThirdLeft) {
                this.measuredWidth = (int) ((measuredHeight * 4.0) / 3);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
            } else {
                this.measuredHeight = (int) ((measuredWidth * 3.0) / 4);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
            }
        }
        roleNameText.setTextSize(nameHeight);
        roleLocationText.setTextSize(nameHeight);
        // Moves the small caption down a quarter of the height, e.g. 112 px for a height of 450
        // with integer division.
        smallFaceRecognizingText.setTranslationY(measuredHeight / 4);
        // Hole radius is half the height minus ocft_dp_10 in pixels, e.g. height 450 with a 30 px
        // margin gives 195.
        int radius = measuredHeight / 2 - getResources().getDimensionPixelOffset(R.dimen.ocft_dp_10);
        smallBlurView.setRadius(radius);
        //设置Y轴
        smallBlurView.setMarginCenterY(0);
        //识别区域尺寸设置
        resizeRecognitionPic(measuredHeight);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Read at the next measure pass; this setter does not request one.
     */
    public void setIsThirdLeftRendview(boolean isThirdLeft){
        this.isThirdLeft = isThirdLeft;
    }

    public void setLocalLabelText(String localLabelText) {
        if (PatchDispatcher.proxy(new Object[]{localLabelText}, this, changeQuickRedirect, false, 2495, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.localLabelText.setText(localLabelText);
    }

    public void setLocalLabelVisibility(int visibility) {
        if (PatchDispatcher.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 2494, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.localLabelText.setVisibility(visibility);
    }

    public void setRendererViewVisibility(int visibility) {
        if (PatchDispatcher.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 2496, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.rendererView.setVisibility(visibility);
    }

    public void setRoleLocation(String roleLocation) {
        if (PatchDispatcher.proxy(new Object[]{roleLocation}, this, changeQuickRedirect, false, 2499, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.roleLocationText.setText(roleLocation);
    }

    public void setRoleName(String roleName) {
        if (PatchDispatcher.proxy(new Object[]{roleName}, this, changeQuickRedirect, false, 2498, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.roleNameText.setText(roleName);
    }

    public void setRoleNum(int roleNum){
        this.roleNum = roleNum;
    }

    /**
     * Shows or hides the name and location labels together.
     */
    public void setWaterLabelVisibility(int visibility) {
        if (PatchDispatcher.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 2493, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        roleNameText.setVisibility(visibility);
        roleLocationText.setVisibility(visibility);
    }
}
