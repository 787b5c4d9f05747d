/*
 * Robolectric tests for XSSCustomView, driven directly on a bare host Activity. Each test builds
 * the form around a fresh BJCAAnySignSignatureObj, shows it, and works its buttons through the
 * view returned by getMySingleView. The request's signature field is the output checked: it is
 * null on a new request and is checked to stay null after a refused confirm. Native graphics mode
 * lets the doodle view really draw and take touch strokes.
 */
package com.zalberex.fibp.msds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalberex.fibp.R;

import cn.org.bjca.anysign.core.BJCAAnySignSignatureObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The custom signing form: the signer's name and request over the writing area; confirming
 * without writing asks to sign, cancelling gives the writing area back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class XSSCustomViewTest {

    @Test
    public void formShowsTheSignerAndRefusesAnEmptySignature() throws Throwable {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BJCAAnySignSignatureObj request = new BJCAAnySignSignatureObj();
        XSSCustomView form = new XSSCustomView(host, request, "张三");
        form.showSignatureDialog();

        View page = form.getMySingleView();
        assertEquals("张三", ((TextView) page.findViewById(R.id.esign_name)).getText().toString());
        assertEquals("请张三完整地写出您的名字", ((TextView) page.findViewById(R.id.esign_title)).getText().toString());
        LinearLayout area = page.findViewById(R.id.customsignview);
        // Once the dialog is shown, the form's own doodle view is expected to sit as the first
        // child of the writing area.
        assertSame(form.doodleView, area.getChildAt(0));

        // Confirm is pressed before any stroke, so the form has nothing to hand over and must
        // refuse, leaving the request untouched.
        page.findViewById(R.id.btn_ok).performClick();
        assertEquals("请签字", ShadowToast.getTextOfLatestToast());
        assertNull(request.signature);

        // Cancel detaches the doodle view, so the area ends up empty; the other tests check that a
        // later show puts the same view back.
        page.findViewById(R.id.btn_cancel).performClick();
        assertEquals(0, area.getChildCount());
    }

    @Test
    public void aConfirmedSignatureCanBeAskedForAgain() throws Throwable {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BJCAAnySignSignatureObj request = new BJCAAnySignSignatureObj();
        XSSCustomView form = new XSSCustomView(host, request, "张三");
        form.showSignatureDialog();
        View pad = form.doodleView;
        // The pad gets a 200 by 200 size and is drawn once into a bitmap, so it has bounds and a
        // drawn frame before the strokes arrive.
        pad.layout(0, 0, 200, 200);
        pad.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        long t = SystemClock.uptimeMillis();
        // A down at (30, 60) then a move 16 ms later to (90, 100) makes one stroke, enough for
        // confirm to produce a signature.
        pad.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 30, 60, 0));
        pad.onTouchEvent(MotionEvent.obtain(t, t + 16, MotionEvent.ACTION_MOVE, 90, 100, 0));
        form.getMySingleView().findViewById(R.id.btn_ok).performClick();
        assertNotNull(request.signature);

        form.showSignatureDialog(); // the same form, shown again
        // After a successful confirm, the same doodle view must be attached again as the area's
        // first child, not dropped.
        assertSame(form.doodleView, ((LinearLayout) form.getMySingleView().findViewById(R.id.customsignview)).getChildAt(0));
    }

    @Test
    public void aFormClosedWithItsCloseButtonCanBeShownAgain() throws Throwable {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        XSSCustomView form = new XSSCustomView(host, new BJCAAnySignSignatureObj(), "张三");
        form.showSignatureDialog();
        form.getMySingleView().findViewById(R.id.btn_clean).performClick(); // 关闭

        // Showing again after the close button must also put the same doodle view back into the
        // writing area.
        form.showSignatureDialog();
        assertSame(form.doodleView, ((LinearLayout) form.getMySingleView().findViewById(R.id.customsignview)).getChildAt(0));
    }
}
