/*
 * Shows a button in one of three looks, disabled, selected or normal, by setting its text color
 * and background drawable. Its disabled look reuses the normal background, so disabled and normal
 * differ only in text color. It reads the selected and disabled flags from the same StatefulButton
 * styleable attributes that StatefulButton uses. The setters store their flag and call
 * updateUiWithStateChanged, which checks disabled before selected. isEnabled and isSelected answer
 * from the stored flags.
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
public final class StatefulThreeButton extends AppCompatButton {

    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * True when the button is disabled. setEnabled keeps it as the inverse of the value it gives
     * the superclass, and both isEnabled and the look read it.
     */
    private boolean mDisabled;
    private final int mDisabledTextColor;
    private final int mNormalTextColor = Color.parseColor("#000000");
    /**
     * Selection flag read by isSelected. setSelected writes only this field and never calls the
     * superclass setter.
     */
    private boolean mSelected;
    private final int mSelectedTextColor ;

    public StatefulThreeButton(Context context) {
        this(context, null);
    }

    public StatefulThreeButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatefulThreeButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both colors are assigned before setSelected and setDisabled below, because those calls
        // repaint through updateUiWithStateChanged, which reads them.
        mSelectedTextColor = Color.parseColor("#3562DE");
        mDisabledTextColor = Color.parseColor("#4c000000");
        setGravity(Gravity.CENTER);

        // Reuses the StatefulButton styleable, so the selected and disabled attributes configure
        // this button too. Both default to false, and the TypedArray is recycled right after
        // reading.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StatefulButton);
        final boolean selected = a.getBoolean(R.styleable.StatefulButton_selected, false);
        final boolean disabled = a.getBoolean(R.styleable.StatefulButton_disabled, false);
        a.recycle();

        // Selection is applied first and the disabled state second. Since disabled is checked
        // first when painting, both attributes true give the disabled look.
        setSelected(selected);
        setDisabled(disabled);
    }

    public final boolean isDisabled() {
        return mDisabled;
    }

    @Override
    public final boolean isEnabled() {
        // Reads mDisabled, which setEnabled keeps in step with the value it passes to the
        // superclass.
        return !mDisabled;
    }

    @Override
    public final boolean isSelected() {
        return mSelected;
    }

    public final void setDisabled(boolean disabled) {
        // When PatchProxy.proxy reports the call as supported, the method returns without touching
        // state. The other setters and updateUiWithStateChanged open with the same guard.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(disabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6115, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Disabling is routed through setEnabled, so the superclass enabled state and mDisabled
        // always change together once the guard passes.
        setEnabled(!disabled);
    }

    @Override
    public final void setEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6116, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass enabled state is set before mDisabled is inverted and the look refreshed.
        super.setEnabled(enabled);
        this.mDisabled = !enabled;
        updateUiWithStateChanged();
    }

    @Override
    public final void setSelected(boolean selected) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6114, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only mSelected changes here. isSelected reads this field, so the setter and that
        // override must stay paired.
        this.mSelected = selected;
        updateUiWithStateChanged();
    }

    private void updateUiWithStateChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6117, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Disabled beats selected, which beats normal. The disabled branch uses the normal
        // background. Example: mDisabled true with mSelected true gives the disabled text color on
        // the normal background.
        if (this.mDisabled) {
            setTextColor(this.mDisabledTextColor);
            setBackgroundResource(R.drawable.ocft_stateful_three_btn_normal_bg);
        } else if (this.mSelected) {
            setTextColor(this.mSelectedTextColor);
            setBackgroundResource(R.drawable.ocft_stateful_three_btn_selected_bg);
        } else {
            setTextColor(this.mNormalTextColor);
            setBackgroundResource(R.drawable.ocft_stateful_three_btn_normal_bg);
        }
    }
}
