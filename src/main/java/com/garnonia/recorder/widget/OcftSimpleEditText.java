/*
 * Compound view that inflates ocft_simple_text into this FrameLayout and fills a label, a value
 * and a divider line from XML attributes. Every constructor chains to the three-argument one,
 * which must inflate before init() so that init()'s findViewById lookups find the children. After
 * construction, callers change the texts through the setters or the exposed TextViews.
 */
package com.garnonia.recorder.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;

public class OcftSimpleEditText extends FrameLayout {

    public static PatchChange changeQuickRedirect;
    /**
     * Both stay null when init() returns early through the dispatcher, which is why the setters
     * check them before use.
     */
    public TextView labelTv,valueTv;
    private View mDivider;

    public OcftSimpleEditText(Context context) {
        this(context,null);
    }

    public OcftSimpleEditText(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public OcftSimpleEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.ocft_simple_text, this);

        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (PatchDispatcher.proxy(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, 6027, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OcftSimpleEditText);
        String labelText = typedArray.getString(R.styleable.OcftSimpleEditText_label_text);
        String valueText = typedArray.getString(R.styleable.OcftSimpleEditText_value_text);
        // The divider is shown unless the attribute is explicitly false. This class only ever
        // hides it; callers can reach it through getDivider().
        boolean dividerVisible = typedArray.getBoolean(R.styleable.OcftSimpleEditText_simple_divider_visible,true);
        mDivider = findViewById(R.id.line);
        if(!dividerVisible) {
            mDivider.setVisibility(GONE);
        }
        labelTv = (TextView) findViewById(R.id.tv_label);
        valueTv = (TextView) findViewById(R.id.tv_value);

        // An unset attribute yields null, which leaves the layout's default text in place.
        if (labelText != null) {
            labelTv.setText(labelText);
        }
        if (valueText != null) {
            valueTv.setText(valueText);
        }

        // Recycled only after every attribute has been read, because values cannot be read from a
        // recycled TypedArray.
        typedArray.recycle();
    }

    public View getDivider() {
        return mDivider;
    }

    /**
     * May return null if init() was skipped by the dispatcher.
     */
    public TextView getValueTextView() {
        return valueTv;
    }

    /**
     * Silently does nothing while labelTv is null.
     */
    public void setLableString(String string) {
        if (PatchDispatcher.proxy(new Object[]{string}, this, changeQuickRedirect, false, 6028, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if(labelTv != null) {
            labelTv.setText(string);
        }
    }

    public void setValueString(String string){
        if (PatchDispatcher.proxy(new Object[]{string}, this, changeQuickRedirect, false, 6029, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if(valueTv != null) {
            valueTv.setText(string);
        }
    }


}
