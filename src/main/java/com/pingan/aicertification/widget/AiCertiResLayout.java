/*
 * A LinearLayout that inflates ai_certification_result_view into itself; the shorter constructors
 * delegate to the three-argument one, so each construction path inflates once.
 */
package com.pingan.aicertification.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.garnonia.sdkbuilder.R;

/**
 * @describe:结果展示view
 */
public class AiCertiResLayout extends LinearLayout {
    public AiCertiResLayout(Context context) {
        this(context, null);
    }

    public AiCertiResLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiCertiResLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the inflated views as children of this layout.
        inflate(context, R.layout.ai_certification_result_view, this);
    }

}
