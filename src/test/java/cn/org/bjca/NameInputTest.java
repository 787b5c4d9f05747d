/*
 * Drives the dialog for writing a name one character at a time, with a request object, the value 2
 * and a listener that logs cancel and confirm. Strokes go to the pad returned by the static
 * getter, and the confirm button is found by position beside it. After one stroke confirm only
 * shows a toast. After the second the dialog's edit text is checked, and confirm logs exactly one
 * "confirm", gives a result at least 120 px wide and sets a signature on the request.
 */
package cn.org.bjca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.org.bjca.anysign.Interface.BJCAAnySignOnConfirmListener;
import cn.org.bjca.anysign.core.BJCAAnySignAbsSingleInputApi;
import cn.org.bjca.anysign.core.BJCAAnySignSignatureObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** E-signature, name by characters: each character written joins the line; confirm needs them all. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NameInputTest {

    @Test
    public void nameIsConfirmedOnceEveryCharacterIsWritten() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        BJCAAnySignSignatureObj request = new BJCAAnySignSignatureObj();
        // Only cancel and confirm are logged; the other callbacks stay empty, so any cancel would
        // show up in the events list.
        BJCAAnySignAbsSingleInputApi dialog = new BJCAAnySignAbsSingleInputApi(host, request, 2, new BJCAAnySignOnConfirmListener() {
            @Override
            public void onCancel() {
                events.add("cancel");
            }

            @Override
            public void onConfirm() {
                events.add("confirm");
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void onCameraConfirm(byte[] data) {
            }

            @Override
            public void onVideoConfirm(String video) {
            }
        });
        dialog.show();
        // The static getters reach into the dialog for its pad and, further down, its edit text;
        // show must run first.
        View pad = BJCAAnySignAbsSingleInputApi.getSignView(dialog);
        pad.layout(0, 0, 300, 300);
        pad.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        // The confirm button is found by position: child 2 of child 2 of the pad's parent.
        View confirm = ((android.view.ViewGroup) ((android.view.ViewGroup) pad.getParent()).getChildAt(2)).getChildAt(2);

        // First stroke: x from 40 to 100; the confirm press after it shows only the toast checked
        // next.
        write(pad, 40);
        press(confirm);
        assertEquals("请按要求写完整", ShadowToast.getTextOfLatestToast());
        // Second stroke: x from 150 to 210, clear of the first.
        write(pad, 150);
        // The edit text is checked after the second stroke and before confirm, so it reflects the
        // strokes alone.
        assertEquals(8, BJCAAnySignAbsSingleInputApi.getEditText(dialog).length());
        press(confirm);
        assertEquals(List.of("confirm"), events);
        // 2 × 60 = 120 px is the smallest width accepted for the result.
        assertTrue(dialog.getResult().getWidth() >= 2 * 60);
        assertTrue(request.signature != null);
    }

    /**
     * Same stroke shape as in the comment test, but it idles the main looper after the up event.
     * Work posted by the pad at the end of a stroke therefore runs before the next step.
     */
    static void write(View pad, int x) {
        long t = SystemClock.uptimeMillis();
        pad.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 60, 0));
        for (int i = 1; i <= 6; i++) {
            pad.onTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x + i * 10, 60 + i * 20, 0));
        }
        pad.onTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x + 60, 180, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses through dispatchTouchEvent so the button's own click handling runs; the idle
     * delivers the click posted on the up event.
     */
    static void press(View button) {
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
