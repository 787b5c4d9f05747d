/*
 * A composite title bar built from a layout holding left, title and right text views, a search
 * field and a top spacer. The constructor runs in a fixed order: it inflates, obtains the styled
 * attributes, binds the views, applies the attributes, then recycles the attribute array. Setters
 * later change the same views and keep the matching fields in step. Clicks on the left and right
 * texts and on the search field go to one IOnClickListener, and Enter in the search field goes to
 * an IOnKeyEnterListener. Every method except the constructors, the two plain getters and the
 * listener setters first asks PatchProxy and returns its result when the call is marked supported.
 */
package com.garnonia.recorder.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

/**
 * @Description: 标题栏控件
 */

public class PaRecoredTitleBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Passed to each PatchProxy.proxy call made by this class's own methods; the anonymous key
     * listener has its own field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mTvLeft;
    private TextView mTvMainTitle;
    private EditText mEtSearch;
    private RelativeLayout mRlContent;
    private RelativeLayout mRlSearch;
    private TextView mTvRight;
    private RelativeLayout mRl;
    /**
     * Valid only from the constructor until the end of initData, which recycles it; it must not be
     * read after that.
     */
    private TypedArray mTypedArray;
    /**
     * Resource id 0 means no background attribute was given, and the layout's own background is
     * then kept.
     */
    private int mBackgroudId;

    /**
     * This group, like the title and right groups below, holds the last values applied to the
     * views, whether they came from XML or from a setter.
     */
    private String mLeftText;
    private int mLeftTextColor;
    private float mLeftTextSize;
    private int mLeftImageResId;

    private String mMainTitleText;
    private float mMainTitleSize;
    private int mMainTitleTextColor;

    private String mRightText;
    private int mRightTextColor;
    private float mRightSize;
    private int mRightImageResId;
    /**
     * Spacer view that setFull either sizes to the status bar height or hides.
     */
    private TextView mTvPaddingTop;

    /**
     * Delegates to the two-argument constructor so the layout is inflated and the views are bound.
     */
    public PaRecoredTitleBar(Context context) {
        this(context, null);
    }

    /**
     * Inflating with this view as the root makes the layout's views its children, which is what
     * lets initView find them by id.
     */
    public PaRecoredTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.parecored_title_bar, this);

        // attrs is null when called from the one-argument constructor, so values then come only
        // from the theme or from initData's defaults.
        mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.PaRecoredTitleBar);

        // initView must run before initData, because initData writes to the views that initView
        // binds; in the other order those fields would still be null.
        initView();

        initData();
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4707, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resource ids default to 0, and the checks below treat 0 as not set.
        mBackgroudId = mTypedArray.getResourceId(R.styleable.PaRecoredTitleBar_backgroud, 0);

        mLeftText = mTypedArray.getString(R.styleable.PaRecoredTitleBar_lefText);
        // Colors fall back to the library's color resources when the attribute is absent.
        mLeftTextColor = mTypedArray.getColor(R.styleable.PaRecoredTitleBar_leftTextColor, getResources().getColor(R.color.color_202e41));
        // The 14sp default is converted to pixels: at density 3.0 and font scale 1.0 it gives 42
        // px.
        mLeftTextSize = mTypedArray.getDimension(R.styleable.PaRecoredTitleBar_leftTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        mLeftImageResId = mTypedArray.getResourceId(R.styleable.PaRecoredTitleBar_leftImage, 0);

        mMainTitleText = mTypedArray.getString(R.styleable.PaRecoredTitleBar_titleText);
        mMainTitleTextColor = mTypedArray.getColor(R.styleable.PaRecoredTitleBar_titleColor, getResources().getColor(R.color.color_black_90));
        // The title defaults to 18sp, which is 54 px at that same density.
        mMainTitleSize = mTypedArray.getDimension(R.styleable.PaRecoredTitleBar_titleSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));

        mRightText = mTypedArray.getString(R.styleable.PaRecoredTitleBar_rightText);
        mRightTextColor = mTypedArray.getColor(R.styleable.PaRecoredTitleBar_rightTextColor, getResources().getColor(R.color.color_202e41));
        mRightSize = mTypedArray.getDimension(R.styleable.PaRecoredTitleBar_rightTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        mRightImageResId = mTypedArray.getResourceId(R.styleable.PaRecoredTitleBar_rightImage, 0);

        // Without the attribute, the background from the layout stays untouched.
        if (mBackgroudId != 0)
            setBackgroudId(mBackgroudId);

        // Empty or missing text keeps whatever text the layout file gave the view.
        if (!TextUtils.isEmpty(mLeftText))
            mTvLeft.setText(mLeftText);

        // getDimension returns pixels, font scale included, so the value is passed as pixels.
        mTvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLeftTextSize);
        mTvLeft.setTextColor(mLeftTextColor);

        if (mLeftImageResId != 0) {
            Drawable drawable = getResources().getDrawable(mLeftImageResId);
            // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
            // drawable's minimum size first; this image goes in the left slot.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvLeft.setCompoundDrawables(drawable, null, null, null);
        }

        if (!TextUtils.isEmpty(mMainTitleText))
            mTvMainTitle.setText(mMainTitleText);

        mTvMainTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMainTitleSize);
        mTvMainTitle.setTextColor(mMainTitleTextColor);

        if (!TextUtils.isEmpty(mRightText))
            mTvRight.setText(mRightText);

        mTvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, mRightSize);
        mTvRight.setTextColor(mRightTextColor);

        // The right image goes in the right compound slot, after the text.
        if (mRightImageResId != 0) {
            Drawable drawable = getResources().getDrawable(mRightImageResId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvRight.setCompoundDrawables(null, null, drawable, null);
        }

        // Recycling returns the array for reuse; mTypedArray must not be read after this line.
        mTypedArray.recycle();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4708, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // findViewById returns null for an id missing from the inflated layout, which would make
        // the listener calls below throw.
        mTvLeft = findViewById(R.id.tv_title_bar_left);
        mTvMainTitle = findViewById(R.id.tv_title_bar_title);
        mTvRight = findViewById(R.id.tv_title_bar_right);
        mTvPaddingTop = findViewById(R.id.tv_title_bar_paddtop);
        mRl = findViewById(R.id.rl_titlebar);
        mEtSearch = findViewById(R.id.et_title_bar_search);
        mRlSearch = findViewById(R.id.rl_titlebar_search);
        mRlContent = findViewById(R.id.rl_title_bar_content);

        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        // The title gets this listener too, but onClick has no branch for its id, so title clicks
        // forward nothing.
        mTvMainTitle.setOnClickListener(this);
        mEtSearch.setOnClickListener(this);
    }

    /**
     * Returns the cached title, which both setMainTitleText overloads keep in step; it is null if
     * no title was ever given.
     */
    public String getMainTitleText() {
        return mMainTitleText;
    }

    public RelativeLayout getRlContent() {
        return mRlContent;
    }

    /**
     * 状态栏高度
     */
    public int getStatusBarHeight() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4711, new Class[0], Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        int resourceId = 0;
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
        // when it is absent, so the method then returns 0 instead of throwing.
        resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // The value is rounded to whole pixels, e.g. 24dp at density 3.0 gives 72.
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public String getSearchText() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4728, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Returns the raw text, untrimmed, unlike the value passed to keyEnter.
        return mEtSearch.getText().toString();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4709, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Dispatches on view id; every branch does nothing while no listener is registered.
        int id = v.getId();
        if (id == R.id.tv_title_bar_left) {
            if (mOnClickListener != null)
                mOnClickListener.leftOnClick();
        } else if (id == R.id.tv_title_bar_right) {
            if (mOnClickListener != null)
                mOnClickListener.rightOnClick();
        } else if (id == R.id.et_title_bar_search) {
            if (mOnClickListener != null)
                mOnClickListener.searchOnClik();
        }
    }

    public void setBackgroudId(int backgroudId) {
        if (PatchProxy.proxy(new Object[]{new Integer(backgroudId)}, this, changeQuickRedirect, false, 4712, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        mBackgroudId = backgroudId;
        // The background is applied to the inner rl_titlebar layout, not to this view itself.
        mRl.setBackgroundResource(backgroudId);
    }

    /**
     * 设置是否为全面屏
     */
    public void setFull(boolean isFull) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFull ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4710, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // JELLY_BEAN_MR2 is API 18, so the spacer appears only on API 19 and above; when isFull is
        // false, or on older versions, it is GONE and takes no space.
        if (isFull && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mTvPaddingTop.setVisibility(VISIBLE);
            ViewGroup.LayoutParams layoutParams = mTvPaddingTop.getLayoutParams();
            // If the status bar height is 72 px, the spacer becomes 72 px tall; a 0 result leaves
            // it visible but with no height.
            layoutParams.height = getStatusBarHeight();
            mTvPaddingTop.setLayoutParams(layoutParams);
        } else {
            mTvPaddingTop.setVisibility(GONE);
        }
    }

    public void setLeftImageResId(int leftImageResId) {
        if (PatchProxy.proxy(new Object[]{new Integer(leftImageResId)}, this, changeQuickRedirect, false, 4716, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        this.mLeftImageResId = leftImageResId;

        // Id 0 clears any left image instead of loading a resource.
        if (mLeftImageResId != 0) {
            Drawable drawable = getResources().getDrawable(this.mLeftImageResId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvLeft.setCompoundDrawables(drawable, null, null, null);
        } else {
            mTvLeft.setCompoundDrawables(null, null, null, null);
        }
    }

    public void setLeftText(String leftText) {
        if (PatchProxy.proxy(new Object[]{leftText}, this, changeQuickRedirect, false, 4713, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        this.mLeftText = leftText;
        mTvLeft.setText(leftText);
    }

    public void setLeftTextColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 4714, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        this.mLeftTextColor = color;
        mTvLeft.setTextColor(color);
    }

    public void setLeftTextSize(float size) {
        if (PatchProxy.proxy(new Object[]{new Float(size)}, this, changeQuickRedirect, false, 4715, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        this.mLeftTextSize = size;
        // TextView.setTextSize(float) reads its value as scaled pixels, whereas initData applied
        // the attribute sizes as pixels, so values here are in sp, e.g. 14 to match the 14sp
        // default.
        mTvLeft.setTextSize(size);
    }

    public void setLeftTitleVisible(boolean leftTitleVisible) {
        if (PatchProxy.proxy(new Object[]{new Byte(leftTitleVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4730, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // GONE rather than INVISIBLE, so the hidden text frees its space in the layout.
        if (leftTitleVisible) {
            mTvLeft.setVisibility(VISIBLE);
        } else {
            mTvLeft.setVisibility(GONE);
        }
    }

    public void setMainTitleSize(float size) {
        if (PatchProxy.proxy(new Object[]{new Float(size)}, this, changeQuickRedirect, false, 4720, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mMainTitleSize = size;
        // Like the other float size setters, this takes sp, not pixels.
        mTvMainTitle.setTextSize(size);
    }

    public void setMainTitleText(String mainTitleText) {
        if (PatchProxy.proxy(new Object[]{mainTitleText}, this, changeQuickRedirect, false, 4717, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mMainTitleText = mainTitleText;
        mTvMainTitle.setText(mainTitleText);
    }

    public void setMainTitleText(int mainTitleCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(mainTitleCode)}, this, changeQuickRedirect, false, 4718, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Resolves the string so getMainTitleText returns text and not the id; getString throws
        // Resources.NotFoundException for an id that is not a string resource.
        this.mMainTitleText = getContext().getString(mainTitleCode);
        mTvMainTitle.setText(mainTitleCode);
    }

    public void setMainTitleTextColor(int titleTextColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(titleTextColor)}, this, changeQuickRedirect, false, 4719, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        this.mMainTitleTextColor = titleTextColor;
        mTvMainTitle.setTextColor(titleTextColor);
    }

    public void setMainTitleVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4729, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (visible) {
            mTvMainTitle.setVisibility(VISIBLE);
        } else {
            mTvMainTitle.setVisibility(GONE);
        }
    }

    /**
     * Receives the trimmed search text when Enter is pressed; it stays null until
     * setOnKeyEnterListener gets a non-null value.
     */
    private IOnKeyEnterListener mKeyEnterLister;

    public interface IOnKeyEnterListener {

        void keyEnter(String imei);
    }

    public void setOnKeyEnterListener(IOnKeyEnterListener lister) {
        // A null argument is ignored, so a listener once set cannot be cleared through this
        // method.
        if (lister != null) {
            this.mKeyEnterLister = lister;
        }
    }

    public void setRightImageResId(int rightImageResId) {
        if (PatchProxy.proxy(new Object[]{new Integer(rightImageResId)}, this, changeQuickRedirect, false, 4724, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        this.mRightImageResId = rightImageResId;

        // This setter has no 0 check, unlike setLeftImageResId, so the id must name a drawable
        // resource.
        Drawable drawable = getResources().getDrawable(this.mRightImageResId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvRight.setCompoundDrawables(null, null, drawable, null);
    }

    public void setRightSize(float size) {
        if (PatchProxy.proxy(new Object[]{new Float(size)}, this, changeQuickRedirect, false, 4723, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        this.mRightSize = size;
        // Takes sp, as setLeftTextSize does.
        mTvRight.setTextSize(size);
    }

    public void setRightText(String rightText) {
        if (PatchProxy.proxy(new Object[]{rightText}, this, changeQuickRedirect, false, 4721, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        this.mRightText = rightText;
        mTvRight.setText(rightText);
    }

    public void setRightTextColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 4722, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        this.mRightTextColor = color;
        mTvRight.setTextColor(color);
    }

    public void setRightTitleVisible(boolean rightTitleVisible) {
        if (PatchProxy.proxy(new Object[]{new Byte(rightTitleVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4731, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (rightTitleVisible) {
            mTvRight.setVisibility(VISIBLE);
        } else {
            mTvRight.setVisibility(GONE);
        }
    }

    public void setSearchEnable(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4725, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Disabling only makes the field unfocusable; a key listener installed by an earlier
        // enable call stays attached.
        mEtSearch.setFocusable(enable);
        if (enable) {
            // Requesting focus gives the field keyboard input right away.
            mEtSearch.requestFocus();
            // Each enable call installs a new listener that replaces the previous one.
            mEtSearch.setOnKeyListener(new OnKeyListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 4732, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                    if (patchResult.isSupported) {
                        return (Boolean) patchResult.result;
                    }
                    // Enter is consumed on both key down and key up, but the listener fires only
                    // on ACTION_DOWN, so one press calls keyEnter once; other keys return false
                    // and reach the field normally.
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        if (mKeyEnterLister != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                            // mKeyEnterLister is read when the key arrives, so a listener set
                            // after enabling search is still used.
                            mKeyEnterLister.keyEnter(mEtSearch.getText().toString().trim());
                        }
                        return true;
                    }
                    return false;
                }
            });
        }

    }

    public void setSearchText(String searchText) {
        if (PatchProxy.proxy(new Object[]{searchText}, this, changeQuickRedirect, false, 4727, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Setting text does not pass through the key listener, so keyEnter is not called.
        mEtSearch.setText(searchText);
    }

    public void setEtSearchVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4726, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (visible) {
            // Toggles the whole search container, not just the edit field.
            mRlSearch.setVisibility(VISIBLE);
        } else {
            mRlSearch.setVisibility(GONE);
        }
    }

    /**
     * Callbacks for the clicks that onClick routes; the title view has no callback here.
     */
    public interface IOnClickListener {
        void leftOnClick();

        void searchOnClik();

        void rightOnClick();
    }

    private IOnClickListener mOnClickListener;

    public void setTitleBarOnClickListener(IOnClickListener listener) {
        // Replaces any earlier listener; null stops click forwarding, since onClick checks for it.
        this.mOnClickListener = listener;
    }
}
