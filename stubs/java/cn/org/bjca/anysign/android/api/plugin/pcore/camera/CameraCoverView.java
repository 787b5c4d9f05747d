package cn.org.bjca.anysign.android.api.plugin.pcore.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/** Stand-in for the BJCA AnySign SDK's camera frame (the SDK is not served): a guide over the preview. */
public class CameraCoverView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Preview preview;

    public CameraCoverView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
    }

    public void setPreview(Preview preview) {
        this.preview = preview;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = Math.min(getWidth(), getHeight()) / 8f;
        canvas.drawOval(inset, inset, getWidth() - inset, getHeight() - inset, paint);
    }
}
