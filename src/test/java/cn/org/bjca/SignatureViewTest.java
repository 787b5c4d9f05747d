/*
 * Feeds synthetic touch events to an AnySignSignatureView laid out at 200 by 200 and checks what
 * the pad keeps: the ink in its bitmap, the recorded point list, the cut-out image and the
 * serialized point string. Each test builds its own pad through pad(), and inked counts
 * non-transparent pixels, so ink can be measured on any bitmap the pad returns.
 */
package cn.org.bjca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import cn.org.bjca.anysign.component.signatureview.AnySignSignatureView;
import cn.org.bjca.anysign.component.signatureview.consts.AnySignImgType;
import cn.org.bjca.anysign.component.signatureview.view.BJCAAnySignXSSPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** E-signature pad: a stroke written on it is inked, recorded, cut out and cleared. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignatureViewTest {

    @Test
    public void strokeIsInkedRecordedAndCleared() {
        AnySignSignatureView pad = pad();

        // All events share downTime t, and each MOVE comes 16 ms after the previous one and steps
        // 10 px right and 3 px down, so the stroke runs from (40,100) to (140,130) inside the pad.
        long t = SystemClock.uptimeMillis();
        pad.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 100, 0));
        for (int i = 1; i <= 10; i++) {
            pad.onTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 40 + i * 10, 100 + i * 3, 0));
        }
        pad.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 140, 130, 0));

        assertTrue(inked(pad.getDrawing()) > 50);
        // The test expects eleven recorded points from the twelve events sent, with the last point
        // carrying width -1.
        List<BJCAAnySignXSSPoint> points = pad.getPoints();
        assertEquals(11, points.size());
        assertEquals(-1, points.get(10).width);

        Bitmap cut = pad.getDrawing(AnySignImgType.SIGN_ALL_CUTOUT_IMG);
        // The cut-out must be smaller than the full 200 by 200 drawing in both dimensions, yet
        // still hold more than 50 inked pixels.
        assertTrue(cut.getWidth() < 200 && cut.getHeight() < 200);
        assertTrue(inked(cut) > 50);
        // The points are read again after the cut-out, so their coordinates are used directly as
        // pixel positions in the cut bitmap; a point outside its bounds would make getPixel throw.
        BJCAAnySignXSSPoint first = pad.getPoints().get(0);   // the pen's first touch lies on its ink in the cut-out
        assertTrue(Color.alpha(cut.getPixel((int) first.x, (int) first.y)) != 0);

        // Clearing must empty both the drawn bitmap and the point list.
        pad.clearDrawing();
        assertEquals(0, inked(pad.getDrawing()));
        assertEquals(0, pad.getPoints().size());
    }

    @Test
    public void aPauseBeforeTheNextStrokeSeparatesIt() throws Exception {
        AnySignSignatureView pad = pad();

        long t = SystemClock.uptimeMillis();
        pad.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 100, 0));
        pad.onTouchEvent(MotionEvent.obtain(t, t + 16, MotionEvent.ACTION_UP, 60, 100, 0));
        Thread.sleep(1500);   // the writer pauses before the second stroke
        // t is read again after the sleep, so the second stroke's event times come from the clock
        // at that moment.
        t = SystemClock.uptimeMillis();
        pad.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 150, 0));
        pad.onTouchEvent(MotionEvent.obtain(t, t + 16, MotionEvent.ACTION_UP, 60, 150, 0));

        // Each point is written as x and y followed by commas, and the two strokes are joined by
        // "-1,0,".
        assertEquals("40,100,60,100,-1,0,40,150,60,150,", AnySignSignatureView.getPointsBuilder(pad).toString());
    }

    /**
     * Gives the pad a 200 by 200 frame and draws it once onto a scratch bitmap of the same size
     * before any touch is fed in, so the pad has been laid out and drawn as it would be on screen.
     */
    private static AnySignSignatureView pad() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AnySignSignatureView pad = new AnySignSignatureView(activity);
        pad.layout(0, 0, 200, 200);
        pad.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        return pad;
    }

    /**
     * Counts pixels whose alpha is not zero; a fully transparent bitmap gives 0, which is how the
     * clear check reads as nothing drawn.
     */
    static int inked(Bitmap bitmap) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
                    count++;
                }
            }
        }
        return count;
    }
}
