/*
 * A compound input row: it inflates a layout with a title label, a warning label, a unit label, an
 * editable field and a right-hand icon, then configures them from XML attributes. The two shorter
 * constructors delegate to the three-argument one, which inflates the layout and then runs init.
 * Init reads the styled attributes, binds the children and hides the optional labels and the icon
 * when no value is given. A focus listener shows or hides the soft keyboard. The public methods
 * forward to the child field or the icon, after a PatchProxy check that can return early.
 */
package com.pingan.insurance.sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

public class ULXEditText extends LinearLayout {
    /**
     * Passed to every PatchProxy.proxy call in this class; it is static, so all instances share
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This field and xet_tips_warning are public and assigned in init, so they stay null if init
     * returns early.
     */
    public TextView xet_input_unit;
    public TextView xet_tips_warning;
    /**
     * Most public methods dereference this without a null check, so they need init to have run
     * past its proxy check.
     */
    private EditText mEText;
    /**
     * Used by the focus listener to look up the InputMethodManager.
     */
    private Context mContext;
    private ImageView mImg;
    public TextView mETv;

    public ULXEditText(Context context) {
        // A null AttributeSet gives every attribute its default value in init.
        this(context, null);
    }

    public ULXEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ULXEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // The layout must be inflated before init, because init finds the children by id; passing
        // this as the root attaches them directly to this layout.
        inflate(context, R.layout.ul_sdk_et_with_right_ico, this);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // When the PatchProxy.proxy result reports isSupported, init returns before any setup, so all child
        // view fields stay null.
        if (PatchProxy.proxy(new java.lang.Object[]{context, attrs, new java.lang.Integer(defStyleAttr)}, this, changeQuickRedirect, false, 8367, new java.lang.Class[]{android.content.Context.class, android.util.AttributeSet.class, java.lang.Integer.TYPE}, java.lang.Void.TYPE).isSupported) {
            return;
        }
        // With no attributes set, the defaults are: gray hint and input text, black title, 45 px
        // text size, inputType 0 (the layout's type is kept) and a 99-character limit.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ULXEditText);
        Drawable rightIcon = array.getDrawable(R.styleable.ULXEditText_ul_sdk_drawable_right);
        String hint = array.getString(R.styleable.ULXEditText_ul_sdk_hint);
        String tips = array.getString(R.styleable.ULXEditText_ul_sdk_title);
        String tips_warning = array.getString(R.styleable.ULXEditText_ul_sdk_title_warning);
        String unit = array.getString(R.styleable.ULXEditText_ul_sdk_unit);
        int textColorHint = array.getColor(R.styleable.ULXEditText_ul_sdk_textColorHint, Color.GRAY);
        int textColorTips = array.getColor(R.styleable.ULXEditText_ul_sdk_textColorTips, Color.BLACK);
        // getDimension already returns pixels, and the size is later applied with COMPLEX_UNIT_PX,
        // so it is not scaled a second time.
        float textSize = array.getDimension(R.styleable.ULXEditText_ul_sdk_textSize, 45.f);
        int inputType = array.getInteger(R.styleable.ULXEditText_ul_sdk_inputType, 0);
        int maxLength = array.getInteger(R.styleable.ULXEditText_ul_sdk_input_maxLength, 99);

        mETv = (TextView) findViewById(R.id.xet_tips);
        mETv.setTextColor(textColorTips);
        mETv.setHintTextColor(textColorTips);
        xet_tips_warning = (TextView) findViewById(R.id.xet_tips_warning);
        xet_input_unit = (TextView) findViewById(R.id.xet_input_unit);
        mEText = (EditText) findViewById(R.id.xet_input_content);
        mEText.setOnFocusChangeListener(focusChangeListener);
        mEText.setHintTextColor(textColorHint);
        // The typed text uses the hint color, so the hint and the entered text look the same.
        mEText.setTextColor(textColorHint);
        // 1 selects signed-less decimal numbers, 2 selects signed integers, and any other value
        // keeps the input type from the layout.
        switch (inputType) {
            case 1:
                mEText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case 2:
                mEText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                break;
            default:
                break;
        }
        // This replaces any filters set in the layout; with the default 99 the field accepts at
        // most 99 characters, and 0 blocks all input.
        mEText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        final ViewGroup tipsView = (ViewGroup) findViewById(R.id.layout_tips);
        // Making the header focusable lets a touch on it take focus from the field, which fires
        // focusChangeListener with hasFocus false and hides the keyboard.
        tipsView.setFocusable(true);
        tipsView.setFocusableInTouchMode(true);
        tipsView.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new java.lang.Object[]{v, event}, this, changeQuickRedirect, false, 8374, new java.lang.Class[]{android.view.View.class, android.view.MotionEvent.class}, java.lang.Boolean.TYPE);
                if (result.isSupported) {
                    return ((java.lang.Boolean) result.result).booleanValue();
                }
                if (!tipsView.hasFocus()) {
                    tipsView.requestFocus();
                }
                // Returning false leaves the touch unconsumed, so normal touch handling still runs
                // after the focus request.
                return false;
            }
        });
        mImg = (ImageView) findViewById(R.id.xet_right_ico);
        // Without a drawable the icon is hidden, but setRightIcoClickListener still attaches a
        // listener to the hidden view.
        if (rightIcon != null) {
            mImg.setImageDrawable(rightIcon);
        } else {
            mImg.setVisibility(GONE);
        }

        // A null title keeps the layout's text instead of hiding the label, unlike the warning and
        // unit labels below.
        if (tips != null) {
            mETv.setText(tips);
        }

        if (tips_warning != null) {
            xet_tips_warning.setText(tips_warning);
        } else {
            xet_tips_warning.setVisibility(GONE);
        }

        if (unit != null) {
            xet_input_unit.setText(unit);
        } else {
            xet_input_unit.setVisibility(GONE);
        }

        if (hint != null) {
            mEText.setHint(hint);
        }

        // Only a positive size is applied, and it goes to both the field and the title; 0 or a
        // negative value keeps the layout's sizes.
        if (textSize > 0) {
            mEText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            mETv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // Recycled only after every attribute has been read, since the array cannot be used
        // afterwards.
        array.recycle();
    }

    /**
     * Field initializers run right after the super constructor returns, so this is non-null when
     * init registers it. Reassigning this public field later does not change the listener already
     * registered on the field.
     */
    public OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The boolean is boxed as a Byte (1 or 0) in the proxy argument array.
            if (PatchProxy.proxy(new java.lang.Object[]{v, new java.lang.Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8373, new java.lang.Class[]{android.view.View.class, java.lang.Boolean.TYPE}, java.lang.Void.TYPE).isSupported) {
                return;
            }
            // Gaining focus asks for the keyboard with SHOW_IMPLICIT; losing focus hides it using
            // the view's window token.
            if (hasFocus) {
                //设置有焦点
                ((InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
            } else {
                //设置无焦点
                ((InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    };

    /**
     * add text Change Listener of child EditText.
     *
     * @param watcher TextWatcher for child
     */
    public void addTextChangedListener(TextWatcher watcher) {
        if (PatchProxy.proxy(new java.lang.Object[]{watcher}, this, changeQuickRedirect, false, 8369, new java.lang.Class[]{android.text.TextWatcher.class}, java.lang.Void.TYPE).isSupported) {
            return;
        }
        mEText.addTextChangedListener(watcher);
    }

    /**
     * set the onClickListener for right icon.
     *
     * @param listener OnClickListener for widget
     */
    public void setRightIcoClickListener(final OnClickListener listener) {
        if (PatchProxy.proxy(new java.lang.Object[]{listener}, this, changeQuickRedirect, false, 8368, new java.lang.Class[]{android.view.View.OnClickListener.class}, java.lang.Void.TYPE).isSupported) {
            return;
        }
        // Guards against init having returned before the icon was bound.
        if (mImg != null) {
            mImg.setOnClickListener(listener);
        }
    }


    /**
     * @return the child EditText
     */
    public EditText getEditText() {
        return mEText;
    }

    /**
     * @return the right icon view
     */
    public ImageView getRightImg() {
        return mImg;
    }

    /**
     * @param text text of child EditText
     */
    public void setText(String text) {
        if (PatchProxy.proxy(new java.lang.Object[]{text}, this, changeQuickRedirect, false, 8370, new java.lang.Class[]{java.lang.String.class}, java.lang.Void.TYPE).isSupported) {
            return;
        }
        mEText.setText(text);
    }

    /**
     * @return text of child EditText
     */
    public Editable getText() {
        // When the proxy reports support, its Editable result is returned instead of the field's
        // text.
        PatchProxyResult result = PatchProxy.proxy(new java.lang.Object[0], this, changeQuickRedirect, false, 8371, new java.lang.Class[0], android.text.Editable.class);
        if (result.isSupported) {
            return (android.text.Editable) result.result;
        }
        return mEText.getText();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the child field is enabled or disabled: super.setEnabled is not called, so this
        // layout's own state and the icon are left unchanged.
        if (PatchProxy.proxy(new java.lang.Object[]{new java.lang.Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8372, new java.lang.Class[]{java.lang.Boolean.TYPE}, java.lang.Void.TYPE).isSupported) {
            return;
        }
        mEText.setEnabled(enabled);
    }
}
