/*
 * Shows a button in one of three looks, disabled, selected or normal, by setting its text color
 * and background drawable. The selected and disabled flags come from the StatefulButton_selected
 * and StatefulButton_disabled layout attributes, or later from setSelected, setDisabled and
 * setEnabled. The setters store their flag and then call updateUiWithStateChanged, which checks
 * disabled before selected. isEnabled and isSelected answer from the stored flags instead of the
 * superclass.
 */
package com.garnonia.recorder.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import com.garnonia.sdkbuilder.R;

/**
 * 带状态的按钮
 */
public final class StatefulButton extends AppCompatButton {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True when the button is disabled. setEnabled keeps it as the inverse of the value it passes
     * to the superclass, and isEnabled and updateUiWithStateChanged read it.
     */
    private boolean mDisabled;
    private final int mDisabledTextColor;
    private final int mNormalTextColor = Color.parseColor("#FF6600");
    /**
     * Selection flag read by isSelected. setSelected writes only this field and does not call the
     * superclass setter, so the override and the setter must stay paired.
     */
    private boolean mSelected;
    private final int mSelectedTextColor;

    public StatefulButton(Context context) {
        this(context, null);
    }

    public StatefulButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatefulButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These colors are assigned before setSelected and setDisabled run below, because both
        // calls repaint through updateUiWithStateChanged, which reads them.
        mSelectedTextColor = Color.WHITE;
        mDisabledTextColor = Color.parseColor("#999999");
        setGravity(Gravity.CENTER);

        // Both attributes default to false, so a button declared without them starts in the normal
        // look. The TypedArray is recycled as soon as it has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StatefulButton);
        final boolean selected = a.getBoolean(R.styleable.StatefulButton_selected, false);
        final boolean disabled = a.getBoolean(R.styleable.StatefulButton_disabled, false);
        a.recycle();

        // Selection is applied before the disabled state. Because updateUiWithStateChanged tests
        // disabled first, a button with both attributes true ends with the disabled look.
        setSelected(selected);
        setDisabled(disabled);
    }

    public final boolean isDisabled() {
        return mDisabled;
    }

    @Override
    public final boolean isEnabled() {
        // Reads mDisabled, which setEnabled sets at the same time as the superclass enabled state.
        return !mDisabled;
    }

    @Override
    public final boolean isSelected() {
        return mSelected;
    }

    public final void setDisabled(boolean disabled) {
        // When PatchProxy.proxy reports the call as supported, the method returns before changing
        // any state. The same guard opens the other setters and updateUiWithStateChanged.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(disabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6111, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Disabling goes through setEnabled, so the superclass enabled state and mDisabled change
        // together.
        setEnabled(!disabled);
    }

    @Override
    public final void setEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6112, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass enabled state is set first. The flag is then inverted and the look
        // refreshed.
        super.setEnabled(enabled);
        this.mDisabled = !enabled;
        updateUiWithStateChanged();
    }

    @Override
    public final void setSelected(boolean selected) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6110, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mSelected = selected;
        updateUiWithStateChanged();
    }

    private void updateUiWithStateChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6113, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Disabled takes precedence over selected, and selected over normal. Example: with
        // mDisabled false and mSelected true, the button gets white text and the selected
        // background.
        if (this.mDisabled) {
            setTextColor(this.mDisabledTextColor);
            setBackgroundResource(R.drawable.ocft_stateful_btn_disabled_bg);
        } else if (this.mSelected) {
            setTextColor(this.mSelectedTextColor);
            setBackgroundResource(R.drawable.ocft_stateful_btn_selected_bg);
        } else {
            setTextColor(this.mNormalTextColor);
            setBackgroundResource(R.drawable.ocft_stateful_btn_normal_bg);
        }
    }
}
