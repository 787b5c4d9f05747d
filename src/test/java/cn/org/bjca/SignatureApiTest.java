/*
 * Walks a signature session end to end. The API is created with an app id and a server address. An
 * empty HTML template is refused, and a non-empty one with id "T1" is accepted. One signature
 * object is added, and a listener records signed indices. Before signing, the session is not ready
 * and asking for the datagram throws. showInputDialog starts the signature screen, which the test
 * builds from the started intent, draws one stroke on and confirms. The listener then has index 0,
 * and the datagram is JSON with the app id, the template id and an image string longer than 100
 * characters.
 */
package cn.org.bjca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.org.bjca.anysign.android.R3.api.SignRule;
import cn.org.bjca.anysign.android.R3.api.SignatureAPI;
import cn.org.bjca.anysign.android.R3.api.Interface.OnSignatureResultListener;
import cn.org.bjca.anysign.android.R3.api.exceptions.DataFormErrorException;
import cn.org.bjca.anysign.android.R3.api.exceptions.SignatureNotGeneratedException;
import cn.org.bjca.anysign.android.api.core.domain.ContextID;
import cn.org.bjca.anysign.core.BJCAAnySignSignatureActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** E-signature: a session with a template, a signature written on the screen, then its datagram. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignatureApiTest {

    @Test
    public void signedSessionGivesItsUploadDatagram() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SignatureAPI api = new SignatureAPI(host, "fibp-app", "http://127.0.0.1:18080/anysign");
        // fail runs only if setTemplate accepts the empty byte array; the expected exception skips
        // it.
        try {
            api.setTemplate(ContextID.TEMPLATE_TYPE_HTML, new byte[0], "T1");
            fail("an empty template is refused");
        } catch (DataFormErrorException expected) {
            // refused
        }
        api.setTemplate(ContextID.TEMPLATE_TYPE_HTML, "<html>保单</html>".getBytes("UTF-8"), "T1");
        // Returns 0. The same index is passed to showInputDialog and expected back from the
        // listener.
        assertEquals(0, api.addSignatureObj(20, SignRule.getInstance(SignRule.SignRuleType.TYPE_XYZ), "请投保人签名", 0, 2));
        List<Integer> signed = new ArrayList<>();
        api.setOnSignatureResultListener(new OnSignatureResultListener() {
            @Override
            public void onSignResult(int signIndex, Bitmap signature) {
                signed.add(signIndex);
            }

            @Override
            public void onCancel(int signIndex) {
            }
        });
        // Nothing is signed yet, so the session is not ready and the datagram request must throw.
        assertFalse(api.isReadyToUpload());
        try {
            api.getUploadDataGram();
            fail("no datagram before the signature");
        } catch (SignatureNotGeneratedException expected) {
            // refused
        }

        api.showInputDialog(0);
        // The signature screen is built from the intent that showInputDialog started on the host.
        BJCAAnySignSignatureActivity screen = Robolectric.buildActivity(BJCAAnySignSignatureActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Child 1 of the screen's root layout is the pad, and child 2 holds the buttons.
        LinearLayout root = (LinearLayout) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        View pad = root.getChildAt(1);
        // A 200×200 layout and one draw pass give the pad bounds that contain the stroke and a
        // completed draw before any touch.
        pad.layout(0, 0, 200, 200);
        pad.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        long t = SystemClock.uptimeMillis();
        // The stroke starts at (20, 50). Eight moves of +18 x and +9 y at 16 ms steps end at (20 +
        // 8×18, 50 + 8×9) = (164, 122).
        pad.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 50, 0));
        for (int i = 1; i <= 8; i++) {
            pad.onTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 20 + i * 18, 50 + i * 9, 0));
        }
        // The up event lands on the last move's point. The click right after is on child 2 of the
        // button row, and after it the listener has index 0.
        pad.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 164, 122, 0));
        ((LinearLayout) root.getChildAt(2)).getChildAt(2).performClick();

        assertEquals(List.of(0), signed);
        assertTrue(api.isReadyToUpload());
        // The datagram is returned as an Object; here it is a JSON string, parsed to read its
        // fields.
        JSONObject gram = new JSONObject((String) api.getUploadDataGram());
        assertEquals("fibp-app", gram.getString("appId"));
        assertEquals("T1", gram.getJSONArray("templates").getString(0));
        assertTrue(gram.getJSONArray("signatures").getJSONObject(0).getString("image").length() > 100);
    }
}
