/*
 * Compound row that inflates a layout holding a tips label and a text value and styles both from
 * OCFTPCTextView attributes. The constructors chain to the three-argument one, which inflates
 * first and then runs init, because init finds the two TextViews by id. setTextShow fills in the
 * value afterwards. A public focus listener is offered for callers to attach to a view that should
 * show the soft keyboard on focus and hide it when focus goes.
 */
package com.telravo.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

/**
 * 展示个人中心部分模块的控件
 */
public class OcftPersonCenterTextView extends LinearLayout {

    /**
     * Static and shared by every instance; each method returns early when PatchProxy.proxy reports
     * the call as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView mTipsTv;
    private TextView mTextTv;
    private Context mContext;

    public OcftPersonCenterTextView(Context context) {
        // This constructor delegates so that the layout is inflated and init runs with default
        // attributes.
        this(context, null);
    }

    public OcftPersonCenterTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OcftPersonCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflating with this as root adds the layout's children directly to this LinearLayout.
        View.inflate(mContext, R.layout.ocft_person_center_item, this);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (PatchProxy.proxy(new Object[]{context,attrs, new Integer(defStyleAttr)},this, changeQuickRedirect, false, 983,new Class[]{Context.class,AttributeSet.class, Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        // 获取控件属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OCFTPCTextView);
        // A missing hint attribute yields null, which leaves the tips label empty.
        String hint = typedArray.getString(R.styleable.OCFTPCTextView_ocft_tips_hint);
        int tipsTextColor = typedArray.getColor(R.styleable.OCFTPCTextView_ocft_tips_textcolor, Color.BLACK);
        int textColor = typedArray.getColor(R.styleable.OCFTPCTextView_ocft_text_textcolor, Color.GRAY);
        // The 45 default is in raw pixels, not dp, so without the attribute the text is 45 px on
        // every screen density.
        float textSize = typedArray.getDimension(R.styleable.OCFTPCTextView_ocft_pc_textsize, 45);
        mTipsTv = (TextView) findViewById(R.id.ocft_pc_tips);
        mTextTv = (TextView) findViewById(R.id.ocft_pc_text);
        // 设置控件属性
        mTipsTv.setText(hint);
        mTipsTv.setTextColor(tipsTextColor);
        mTextTv.setTextColor(textColor);
        // Only a positive size is applied; an attribute value of zero or less keeps the sizes from
        // the inflated layout.
        if (textSize > 0) {
            mTipsTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            mTextTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // 回收属性
        typedArray.recycle();
    }

    /**
     * 显示文本
     * @param text 显示的文本
     */
    public void setTextShow(String text) {
        if (PatchProxy.proxy(new Object[]{text},this, changeQuickRedirect, false, 984,new Class[]{String.class},Void.TYPE).isSupported){
            return;
        }
        // mTextTv is set during construction, so this works from the moment the view exists.
        mTextTv.setText(text);
    }

    /**
     * This shows the soft keyboard when the view gains focus and hides it when focus is lost. It
     * needs mContext, which every constructor sets.
     */
    public OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (PatchProxy.proxy(new Object[]{v,new Byte(hasFocus ? (byte) 1 : (byte) 0)},this, changeQuickRedirect, false, 985,new Class[]{View.class,Boolean.TYPE},Void.TYPE).isSupported){
                return;
            }
            // The window token is taken from v, the view that lost focus, so hiding works only
            // while v is still attached to a window.
            if (hasFocus) {
                InputMethodManager inputManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
            } else {
                InputMethodManager inputManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    };
}
