/*
 * Drives the signing flow from a host activity. A request goes to
 * AnySignSignatureManager.startSignature, and launchSignatureActivity starts the signing screen.
 * The test then builds that screen from the captured intent, writes a stroke on its pad and
 * presses confirm, and afterwards checks the result listener, the request object and whether the
 * screen is finishing. The other two tests cover refusals: a manager built without a context, and
 * a title span that runs past the title. The span refusal is only reported at launch, and a later
 * valid request replaces it.
 */
package cn.org.bjca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.org.bjca.anysign.Interface.BJCAAnySignOnSignatureResultListener;
import cn.org.bjca.anysign.core.AnySignSignatureManager;
import cn.org.bjca.anysign.core.BJCAAnySignSignatureActivity;
import cn.org.bjca.anysign.core.BJCAAnySignSignatureObj;
import cn.org.bjca.anysign.core.domain.BJCAAnySignSignResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** E-signature, single input: the signing screen opens, a signature is written and confirmed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SingleInputSigningTest {

    @Test
    public void signatureWrittenOnTheScreenReachesTheListener() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // onSignResult appends here, while onCancel and onClear are left empty, so the list only
        // grows on a confirmed signature.
        List<BJCAAnySignSignResult> results = new ArrayList<>();
        AnySignSignatureManager manager = new AnySignSignatureManager(host);
        manager.setOnSignatureResultListener(new BJCAAnySignOnSignatureResultListener() {
            @Override
            public void onSignResult(BJCAAnySignSignResult result) {
                results.add(result);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onClear() {
            }
        });
        BJCAAnySignSignatureObj request = new BJCAAnySignSignatureObj();
        request.title = "请投保人签名";
        // The span 0 to 3 lies inside the six-character title.
        request.titleSpanFromOffset = 0;
        request.titleSpanToOffset = 3;
        // Both calls return 0 when accepted; the started intent is read back from the host's
        // shadow below.
        assertEquals(0, manager.startSignature(request));
        assertEquals(0, manager.launchSignatureActivity());

        Intent opened = shadowOf(host).getNextStartedActivity();
        BJCAAnySignSignatureActivity screen = Robolectric.buildActivity(BJCAAnySignSignatureActivity.class, opened).setup().get();
        // The screen is navigated by position: the content view's first child is the root layout,
        // its child 1 is the pad, and its child 2 is the button row, whose child 2 is confirm.
        // Reordering the screen's layout breaks these casts.
        LinearLayout root = (LinearLayout) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        View pad = root.getChildAt(1);
        // As with a bare pad, the view is given a 200 by 200 frame and drawn once before touches
        // are sent.
        pad.layout(0, 0, 200, 200);
        pad.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        long t = SystemClock.uptimeMillis();
        // Eight moves of 15 px right and 8 px down take the stroke from (30,60) to (150,124),
        // where it is lifted.
        pad.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 30, 60, 0));
        for (int i = 1; i <= 8; i++) {
            pad.onTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 30 + i * 15, 60 + i * 8, 0));
        }
        pad.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 150, 124, 0));

        Button confirm = (Button) ((LinearLayout) root.getChildAt(2)).getChildAt(2);
        confirm.performClick();
        // Confirm delivers exactly one result with code 0. Its bitmap is narrower than the 200 px
        // pad, and the request passed in gets its Image field filled.
        assertEquals(1, results.size());
        assertEquals(0, results.get(0).resultCode);
        assertNotNull(results.get(0).signature);
        assertTrue(results.get(0).signature.getWidth() < 200);
        assertNotNull(request.Image);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void badTitleSpanOrUnreadyManagerIsRefused() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A manager made with the no-argument constructor refuses any request with 31000101.
        assertEquals(31000101, new AnySignSignatureManager().startSignature(new BJCAAnySignSignatureObj()));
        AnySignSignatureManager manager = new AnySignSignatureManager(host);
        BJCAAnySignSignatureObj request = new BJCAAnySignSignatureObj();
        request.title = "签名";
        request.titleSpanFromOffset = 1;
        request.titleSpanToOffset = 5;
        // The title has two characters but the span ends at 5. startSignature's return is ignored
        // here, and the refusal surfaces from launchSignatureActivity as 31000405.
        manager.startSignature(request);
        assertEquals(31000405, manager.launchSignatureActivity());
    }

    @Test
    public void aGoodTitleSpanAfterABadOneOpensTheScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AnySignSignatureManager manager = new AnySignSignatureManager(host);
        BJCAAnySignSignatureObj bad = new BJCAAnySignSignatureObj();
        bad.title = "签名";
        bad.titleSpanFromOffset = 1;
        bad.titleSpanToOffset = 5;
        manager.startSignature(bad);
        BJCAAnySignSignatureObj request = new BJCAAnySignSignatureObj();
        request.title = "请投保人签名";
        request.titleSpanFromOffset = 0;
        request.titleSpanToOffset = 3;
        // The second, valid request returns 0 and launching succeeds, so an earlier bad span does
        // not stick to the manager.
        assertEquals(0, manager.startSignature(request));
        assertEquals(0, manager.launchSignatureActivity());
        assertNotNull(shadowOf(host).getNextStartedActivity());
    }
}
