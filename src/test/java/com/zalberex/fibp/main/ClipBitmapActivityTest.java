/*
 * Drives the picture-crop activity under Robolectric with native graphics, so bitmaps are really
 * encoded and decoded. Each case writes a PNG into the app cache, opens the activity with that
 * file's URI as intent data, measures and lays out the crop view at 600 x 600, presses confirm and
 * reads the result. The cropped picture comes back as a Base64 string extra named "bitmap", which
 * is decoded to JPEG bytes and then to a Bitmap. confirmed() holds that shared path and can first
 * replace the static ClipBitmapView.cutPoints frame.
 */
package com.zalberex.fibp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.Base64;

import com.zalberex.fibp.R;
import com.zalberex.fibp.main.activity.ClipBitmapActivity;
import com.zalberex.fibp.widget.ClipBitmapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The crop screen the React pages open for a picture: confirm returns the framed part. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClipBitmapActivityTest {

    @Test
    public void confirmReturnsTheFramedPartAsBase64() throws Exception {
        // The file sits in the app's cache directory so it can be handed over as a file URI; only
        // the crop size is asserted, not its colour.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        Bitmap picture = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClipBitmapActivity.class).setData(Uri.fromFile(file));
        // setup() runs the activity through create, start and resume, so the picture has been read
        // from the URI before get() returns.
        ClipBitmapActivity activity = Robolectric.buildActivity(ClipBitmapActivity.class, intent).setup().get();
        // A raw 600 passed to measure is a MeasureSpec of mode UNSPECIFIED and size 600; with the
        // layout call this gives the view concrete bounds that confirm can crop against.
        activity.clipView.measure(600, 600);
        activity.clipView.layout(0, 0, 600, 600);

        activity.findViewById(R.id.clip_bitmap_confirm).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The extra is Base64 of compressed bytes, so it goes through Base64.decode and then
        // BitmapFactory before any size can be checked.
        byte[] jpeg = Base64.decode(shadowOf(activity).getResultIntent().getStringExtra("bitmap"), Base64.DEFAULT);
        Bitmap cropped = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertNotNull(cropped);
        // The frame size is left to the view here, so the width is only bounded by the 600-pixel
        // picture.
        assertTrue(cropped.getWidth() > 0 && cropped.getWidth() <= 600);
    }

    /** The crop screen on a width x height picture, laid out 600 x 600 (fit-centred); confirm pressed. */
    static Bitmap confirmed(int width, int height, float[][] frame) throws Exception {
        // A blank picture is enough, since callers only look at the size of what comes back.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClipBitmapActivity.class).setData(Uri.fromFile(file));
        ClipBitmapActivity activity = Robolectric.buildActivity(ClipBitmapActivity.class, intent).setup().get();
        activity.clipView.measure(600, 600);
        activity.clipView.layout(0, 0, 600, 600);
        // With null the view's own frame is used; a given frame is written to a static field and
        // so stays on the class after this call.
        if (frame != null) {
            ClipBitmapView.cutPoints = frame;
        }
        activity.findViewById(R.id.clip_bitmap_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        byte[] jpeg = Base64.decode(shadowOf(activity).getResultIntent().getStringExtra("bitmap"), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    /**
     * The ldpi qualifier makes any density-scaled sizes smaller in pixels; a non-null result is
     * all that is required.
     */
    @Test
    @Config(qualifiers = "ldpi")
    public void aLowDensityScreenStillFramesAPart() throws Exception {
        assertNotNull(confirmed(600, 600, null));
    }

    @Test
    public void aFrameReachingOverTheBandAboveAWidePictureReturnsOnlyThePictureInIt() throws Exception {
        // the 600 x 300 picture is shown from y 150 to 450; the frame covers 0..300 of the view
        Bitmap cropped = confirmed(600, 300, new float[][]{{0, 0}, {300, 0}, {300, 300}, {0, 300}});
        // Fit-centred at scale 1, the picture's top is (600 - 300) / 2 = 150. The frame's rows
        // 0..300 meet the picture only on rows 150..300, which is 150 rows, and its columns 0..300
        // give 300 columns.
        assertEquals(300, cropped.getWidth());
        assertEquals(150, cropped.getHeight());
    }

    @Test
    public void anUnreadablePictureReturnsNothing() {
        // No file exists at this path, so the picture cannot be read and setup alone must end the
        // activity as cancelled, without confirm being pressed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClipBitmapActivity.class)
                .setData(Uri.fromFile(new File("/nonexistent.png")));
        ClipBitmapActivity activity = Robolectric.buildActivity(ClipBitmapActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
