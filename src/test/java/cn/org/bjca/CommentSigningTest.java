/*
 * Drives the comment-signing controller without a screen of its own. A memcache holds one comment
 * with id 301 and a listener that collects sign results. The controller is bound to a host
 * activity and that id, and startSign builds the writing pad. Strokes are sent as raw touch
 * events, and confirm is pressed after one stroke and again after a second; only the second press
 * yields a result. Native graphics mode lets the pad draw into real bitmaps, so the image sizes
 * checked at the end come from the drawing itself.
 */
package cn.org.bjca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.org.bjca.anysign.android.api.Interface.OnSignatureResultListener;
import cn.org.bjca.anysign.android.api.core.AnySignMemcache;
import cn.org.bjca.anysign.android.api.core.CommentObj;
import cn.org.bjca.anysign.android.api.core.CommentSignController;
import cn.org.bjca.anysign.android.api.core.domain.SignResult;
import cn.org.bjca.anysign.android.api.core.domain.SignatureType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** E-signature, comment: the comment is copied by hand, character by character, then confirmed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommentSigningTest {

    @Test
    public void commentIsConfirmedOnlyWhenEveryCharacterIsWritten() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<SignResult> results = new ArrayList<>();
        // Only onSignResult records anything; cancel and dismiss are left empty.
        AnySignMemcache memcache = new AnySignMemcache(new OnSignatureResultListener() {
            @Override
            public void onSignResult(SignResult result) {
                results.add(result);
            }

            @Override
            public void onCancel(int index, int signType) {
            }

            @Override
            public void onDismiss(int index, int signType) {
            }
        });
        // The comment text has two characters: one stroke is refused below and a second one
        // accepted.
        CommentObj comment = new CommentObj(301, "同意");
        memcache.getCommentObjs().add(comment);
        // The controller comes from getInstance with this memcache, which is why it is reset at
        // the end of the test.
        CommentSignController controller = CommentSignController.getInstance(memcache);
        controller.setContext(host);
        controller.setCommentId(301);
        // startSign returns 0 here, and the pad view exists afterwards.
        assertEquals(0, controller.startSign());
        LinearLayout pad = (LinearLayout) controller.getView();
        // Found by position: child 2 of the pad is the writing area, and the confirm button is
        // child 2 of child 3. A change in layout order breaks these lookups.
        View writing = pad.getChildAt(2);
        // A 300×300 layout and one draw pass give the writing view bounds that contain the strokes
        // and a completed draw before any touch.
        writing.layout(0, 0, 300, 300);
        writing.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        ImageButton ok = (ImageButton) ((ViewGroup) pad.getChildAt(3)).getChildAt(2);

        // First stroke: x runs from 40 to 100.
        write(writing, 40);
        press(ok);
        assertTrue(results.isEmpty());
        // The press after one stroke gives no result, only this toast.
        assertEquals("请按提示内容书写完整", ShadowToast.getTextOfLatestToast());

        // Second stroke: x runs from 140 to 200, to the right of the first with no overlap. After
        // it the confirm press produces one result.
        write(writing, 140);
        press(ok);
        assertEquals(1, results.size());
        assertEquals(1, results.get(0).signIndex);
        assertEquals(SignatureType.SIGN_TYPE_COMMENT, results.get(0).signType);
        // Confirming also stores the image on the comment object itself.
        assertNotNull(comment.Image);
        assertTrue(results.get(0).signature.getWidth() > results.get(0).signature.getHeight());
        // Resets the shared controller so a later getInstance call does not see this comment.
        controller.reset();
    }

    /**
     * One stroke: down at (x, 60), six moves of +10 x and +20 y at 16 ms steps, and up at (x+60,
     * 180) at 150 ms. For x = 40 the stroke ends at (100, 180). Events go straight to onTouchEvent
     * and bypass touch dispatch.
     */
    static void write(View writing, int x) {
        long t = SystemClock.uptimeMillis();
        writing.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 60, 0));
        for (int i = 1; i <= 6; i++) {
            writing.onTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x + i * 10, 60 + i * 20, 0));
        }
        writing.onTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x + 60, 180, 0));
    }

    /**
     * Unlike the strokes, the press goes through dispatchTouchEvent, so the button's normal click
     * handling runs.
     */
    static void press(View button) {
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // The View class posts its click on the up event, so idling the main looper is what
        // delivers it.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
