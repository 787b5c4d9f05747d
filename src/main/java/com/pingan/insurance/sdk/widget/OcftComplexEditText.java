/*
 * Builds a labelled input row from a phone or tablet layout, chosen by ScreenUtil.isTablet, and
 * sets up its tips label, warning line, unit label, editable field, divider and optional
 * right-hand icon from XML attributes. The constructors inflate first and then run init, which
 * finds the child views and stores the ones later methods use. The field's focus listener shows
 * the soft keyboard when the field gains focus and hides it when focus leaves. The public methods
 * pass text, watchers, click handlers and the enabled state through to those stored children. Each
 * method that starts with a dispatcher call returns early, or returns the dispatcher's result,
 * when that call reports itself supported.
 */
package com.pingan.insurance.sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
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

import com.garnonia.base.utils.ScreenUtil;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

public class OcftComplexEditText extends LinearLayout {
    public static PatchChange changeQuickRedirect;
    private Context mContext;
    private ImageView rightScanImg;
    public TextView tipsTv;
    public TextView tipsWarningTv;
    public TextView contentUnitTv;
    private EditText inputContentEt;
    private View mDivider;
    /**
     * Installed on the input field in init, so the view passed in is that field. On focus the
     * keyboard is requested for it with SHOW_IMPLICIT, which the system may decline. On focus loss
     * the keyboard is dismissed through the field's window token.
     */
    public View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        public static PatchChange changeQuickRedirect;

        @Override // android.view.View.OnFocusChangeListener
        public void onFocusChange(View view, boolean hasFocus) {
            PatchResult patchResult = PatchDispatcher.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8304, new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
            if (patchResult.isSupported) {
                return;
            }
            if (hasFocus) {
                ((InputMethodManager) OcftComplexEditText.this.mContext.getSystemService("input_method")).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            } else {
                ((InputMethodManager) OcftComplexEditText.this.mContext.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    };

    public OcftComplexEditText(Context context) {
        this(context, null);
    }

    public OcftComplexEditText(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Inflation has to come before init, because init finds every child by id. Both layouts must
     * therefore provide the same ids.
     */
    public OcftComplexEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.mContext = context;
        if (ScreenUtil.isTablet(context)) {
            inflate(context, R.layout.ocft_complex_edit_text_tablet, this);
        } else {
            inflate(context, R.layout.ocft_complex_edit_text, this);
        }
        init(context, attributeSet, defStyleAttr);
    }

    private void init(Context context, AttributeSet attributeSet, int defStyleAttr) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, 8295, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        // Attributes missing from the XML get the defaults below: gray hint color, black tips
        // color, a 45 px text size, content type 0 and a maximum length of 99. Missing strings
        // come back as null, which the checks further down treat as hiding that part or keeping
        // the layout's text.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.OcftComplexEditText);
        Drawable drawable = typedArray.getDrawable(R.styleable.OcftComplexEditText_right_scan_drawable);
        String hintText = typedArray.getString(R.styleable.OcftComplexEditText_input_content_hint);
        String tipsText = typedArray.getString(R.styleable.OcftComplexEditText_tips_text);
        String warningText = typedArray.getString(R.styleable.OcftComplexEditText_warning_text);
        String marginOrientation = typedArray.getString(R.styleable.OcftComplexEditText_input_margin_orientation);
        String unitText = typedArray.getString(R.styleable.OcftComplexEditText_unit_text);
        boolean unitVisible = typedArray.getBoolean(R.styleable.OcftComplexEditText_unit_visible, false);
        int hintTextColor = typedArray.getColor(R.styleable.OcftComplexEditText_input_hint_textcolor, Color.GRAY);
        int tipsTextColor = typedArray.getColor(R.styleable.OcftComplexEditText_tips_textcolor, Color.BLACK);
        // getDimension converts the unit to pixels, so a value such as 16sp arrives already
        // scaled. It is then applied with COMPLEX_UNIT_PX so it is not scaled a second time. A
        // size of zero or less leaves both text views at their layout size.
        float dimension = typedArray.getDimension(R.styleable.OcftComplexEditText_et_textSize, 45.0f);
        int contentType = typedArray.getInteger(R.styleable.OcftComplexEditText_input_content_type, 0);
        int maxLength = typedArray.getInteger(R.styleable.OcftComplexEditText_input_content_maxlength, 99);
        boolean dividerVisible = typedArray.getBoolean(R.styleable.OcftComplexEditText_divider_visible, true);
        View dividerView = findViewById(R.id.et_view_divider);
        this.mDivider = dividerView;
        if (!dividerVisible) {
            dividerView.setVisibility(View.GONE);
        }
        this.tipsTv = (TextView) findViewById(R.id.tv_edit_tips);
        TextView textView = (TextView) findViewById(R.id.tv_tips_warning);
        this.tipsWarningTv = textView;
        if (warningText != null) {
            textView.setText(warningText);
        } else {
            textView.setVisibility(View.GONE);
        }
        this.contentUnitTv = (TextView) findViewById(R.id.tv_content_unit);
        // The tips label uses one color for both its text and its hint.
        this.tipsTv.setTextColor(tipsTextColor);
        this.tipsTv.setHintTextColor(tipsTextColor);
        if (tipsText != null) {
            this.tipsTv.setText(tipsText);
        }
        if (dimension > 0.0f) {
            this.tipsTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
        }
        // The unit label shows only when a unit text is given and unit_visible is true. With
        // unit_text set but unit_visible omitted, the false default hides it. setContentUnitTv can
        // show it later.
        if (unitText == null || !unitVisible) {
            this.contentUnitTv.setVisibility(View.GONE);
        } else {
            this.contentUnitTv.setText(unitText);
        }
        EditText editText = (EditText) findViewById(R.id.et_input_content);
        this.inputContentEt = editText;
        editText.setOnFocusChangeListener(this.focusChangeListener);
        this.inputContentEt.setHintTextColor(hintTextColor);
        // Typed text takes the same color as the hint; both come from input_hint_textcolor.
        this.inputContentEt.setTextColor(hintTextColor);
        // Content type 1 gives the number class with the decimal flag. Type 2 gives
        // the number class with the signed flag. Any other value keeps the layout's input type.
        if (contentType != 1) {
            if (contentType == 2) {
                this.inputContentEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            }
        } else {
            this.inputContentEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        // setFilters replaces any filters the layout set, leaving only the length limit. With the
        // default of 99, a paste that would go past 99 characters is cut so the text ends at 99.
        this.inputContentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        if (hintText != null) {
            this.inputContentEt.setHint(hintText);
        }
        if (dimension > 0.0f) {
            this.inputContentEt.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
        }
        // A null or different orientation string fails equals and takes the else branch. 3 is
        // View.TEXT_ALIGNMENT_TEXT_END and 2 is TEXT_ALIGNMENT_TEXT_START.
        if (context.getString(R.string.new_task_input_margin).equals(marginOrientation)) {
            this.inputContentEt.setTextAlignment(3);
        } else {
            this.inputContentEt.setTextAlignment(2);
        }
        // The tips container is made focusable even in touch mode, so the requestFocus in the
        // touch listener can give it focus. When it takes focus, a focused input field loses focus
        // and the focus listener above hides the keyboard.
        final ViewGroup viewGroup = (ViewGroup) findViewById(R.id.layout_edit_tips);
        viewGroup.setFocusable(true);
        viewGroup.setFocusableInTouchMode(true);
        viewGroup.setOnTouchListener(new View.OnTouchListener() {
            public static PatchChange changeQuickRedirect;

            @Override // android.view.View.OnTouchListener
            public boolean onTouch(View view, MotionEvent motionEvent) {
                PatchResult touchResult = PatchDispatcher.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 8305, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (touchResult.isSupported) {
                    return ((Boolean) touchResult.result).booleanValue();
                }
                if (!viewGroup.hasFocus()) {
                    viewGroup.requestFocus();
                }
                // Returning false leaves the event unconsumed, so the container's own touch
                // handling still runs after this.
                return false;
            }
        });
        ImageView imageView = (ImageView) findViewById(R.id.et_right_scan);
        this.rightScanImg = imageView;
        // Without right_scan_drawable the icon is hidden. setEnabled only swaps icons that are
        // visible, so a hidden icon stays hidden.
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        } else {
            imageView.setVisibility(View.GONE);
        }
        // Recycled only after every attribute value has been read.
        typedArray.recycle();
    }

    /**
     * Each call adds another watcher to the input field; earlier watchers stay registered.
     */
    public void addTextChangedListener(TextWatcher textWatcher) {
        if (PatchDispatcher.proxy(new Object[]{textWatcher}, this, changeQuickRedirect, false, 8297, new Class[]{TextWatcher.class}, Void.TYPE).isSupported) {
            return;
        }
        this.inputContentEt.addTextChangedListener(textWatcher);
    }

    public String getContentUnitTv() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 8300, new Class[0], String.class);
        // Returns the unit label's current text whether or not the label is visible.
        return patchResult.isSupported ? (String) patchResult.result : this.contentUnitTv.getText().toString();
    }

    public View getDivider() {
        return this.mDivider;
    }

    public Editable getInputContentText() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 8301, new Class[0], Editable.class);
        // The returned Editable is the field's live buffer, so editing it changes what the field
        // shows.
        return patchResult.isSupported ? (Editable) patchResult.result : this.inputContentEt.getText();
    }

    public EditText getInputEditText() {
        return this.inputContentEt;
    }

    public ImageView getRightImg() {
        return this.rightScanImg;
    }

    public TextView getTipsTv() {
        return this.tipsTv;
    }

    public void setContentUnitTv(String str) {
        // Null or empty text is ignored, so this can show or change the unit but never hide it. A
        // non-empty value makes the label visible even when unit_visible was false.
        if (PatchDispatcher.proxy(new Object[]{str}, this, changeQuickRedirect, false, 8299, new Class[]{String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(str)) {
            return;
        }
        this.contentUnitTv.setVisibility(View.VISIBLE);
        this.contentUnitTv.setText(str);
    }

    public void setContentValueWatcher(TextWatcher textWatcher) {
        if (PatchDispatcher.proxy(new Object[]{textWatcher}, this, changeQuickRedirect, false, 8303, new Class[]{TextWatcher.class}, Void.TYPE).isSupported) {
            return;
        }
        EditText editText = this.inputContentEt;
        // Unlike addTextChangedListener, a null watcher is skipped here.
        if (editText == null || textWatcher == null) {
            return;
        }
        editText.addTextChangedListener(textWatcher);
    }

    /**
     * Only the input field and the right icon are switched. The icon changes only while it is
     * VISIBLE (0). Disabling swaps in the disabled search drawable and stops clicks. Enabling
     * swaps in the enabled drawable, which replaces any drawable given through
     * right_scan_drawable.
     */
    @Override // android.view.View
    public void setEnabled(boolean enabled) {
        if (PatchDispatcher.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8302, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.inputContentEt.setEnabled(enabled);
        if (!enabled) {
            if (this.rightScanImg.getVisibility() == 0) {
                this.rightScanImg.setImageDrawable(this.mContext.getApplicationContext().getResources().getDrawable(R.drawable.ocft_search_disable));
                this.rightScanImg.setClickable(false);
            }
        } else if (this.rightScanImg.getVisibility() == 0) {
            this.rightScanImg.setImageDrawable(this.mContext.getApplicationContext().getResources().getDrawable(R.drawable.ocft_search_enable));
            this.rightScanImg.setClickable(true);
        }
    }

    /**
     * Replaces the field's text; any registered text watchers are told of the change.
     */
    public void setInputContentText(String str) {
        if (PatchDispatcher.proxy(new Object[]{str}, this, changeQuickRedirect, false, 8298, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.inputContentEt.setText(str);
    }

    /**
     * Replaces any earlier click listener on the icon. A hidden icon still keeps the listener.
     */
    public void setRightIcoClickListener(View.OnClickListener onClickListener) {
        if (PatchDispatcher.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 8296, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        ImageView imageView = this.rightScanImg;
        if (imageView != null) {
            imageView.setOnClickListener(onClickListener);
        }
    }
}
