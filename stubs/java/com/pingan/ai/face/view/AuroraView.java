/*
 * Stand-in for the face-detection engine's background view (com.pingan.ai.face, vendor engine,
 * not here): a plain view.
 */
package com.pingan.ai.face.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AuroraView extends View {
    public AuroraView(Context context) {
        super(context);
    }

    public AuroraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
