/*
 * Runs the client side of the IM connection against a PAIMRemoteService built in the same process.
 * The service's binder is registered with Robolectric's shadow, so binding resolves to it. After
 * startService the test checks the started intent, then records every (type, code) state the
 * client hears. It keeps asking for connections until it sees a connection open followed by a
 * connection failure for a missing access token, as expected with no login.
 */
package com.pingan.core.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.pingan.core.im.client.app.PAIMApi;
import com.pingan.core.im.client.app.PAIMStateListener;
import com.pingan.core.im.server.PAIMRemoteService;
import com.pingan.paimkit.PAIMKitInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Job: the IM connection lifecycle (PAIMApi init, startService, requestConnection) over the remote service. */
@RunWith(RobolectricTestRunner.class)
public class ImConnectionLifecycleTest {

    @Test
    public void connectingWithoutLoginReportsMissingToken() throws Exception {
        com.pingan.core.im.ImTestSupport.freshIm();
        Application app = RuntimeEnvironment.getApplication();
        PAIMKitInfo.initPAIMKit(app);
        PAIMApi api = PAIMApi.getInstance();
        api.init(app);
        List<int[]> states = new CopyOnWriteArrayList<>();
        // Each state is stored as a two-element array of type and code; the list is copy-on-write
        // because callbacks may arrive on other threads.
        api.addIMServiceListener((type, code) -> states.add(new int[] {type, code}));

        PAIMRemoteService service = Robolectric.buildService(PAIMRemoteService.class).create().get();
        IBinder binder = service.onBind(new Intent(app, PAIMRemoteService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PAIMRemoteService.class), binder);
        api.startService();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PAIMRemoteService.class.getName(), started.getComponent().getClassName());
        int fail = PAIMStateListener.StateType.CONNECTION_FAIL;
        int noToken = PAIMStateListener.StateCode.FAIL_ACCESSTOKEN_NOTEXIST;
        // The service's own first attempt may end before the client's callback is registered;
        // the client asks again (until it is bound) and hears a whole attempt.
        states.clear();
        // -1 means no CONNECTION_OPEN has been heard yet.
        int open = -1;
        // Runs at most 200 rounds of 50 ms, about 10 seconds, and stops once an open is seen and a
        // missing-token failure appears after it; a failure index of -1 or one before the open
        // keeps the loop going.
        for (int i = 0; i < 200 && (open < 0 || lastIndexOf(states, fail, noToken) < open); i++) {
            // Until an open is heard, the client asks again every tenth round, about every half
            // second, rather than on every pass.
            if (open < 0 && i % 10 == 0) {
                api.requestConnection();
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            open = indexOf(states, PAIMStateListener.StateType.CONNECTION_OPEN, PAIMStateListener.StateCode.DEF);
        }
        assertTrue(open >= 0);
        assertTrue(lastIndexOf(states, fail, noToken) > open);
    }

    /**
     * Scans from the end for the latest matching state, or -1 if none, so any missing-token
     * failure heard after the open counts, whichever attempt it ends.
     */
    static int lastIndexOf(List<int[]> states, int type, int code) {
        for (int i = states.size() - 1; i >= 0; i--) {
            if (states.get(i)[0] == type && states.get(i)[1] == code) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first matching index, or -1, so the open used above is the earliest one heard.
     */
    static int indexOf(List<int[]> states, int type, int code) {
        for (int i = 0; i < states.size(); i++) {
            if (states.get(i)[0] == type && states.get(i)[1] == code) {
                return i;
            }
        }
        return -1;
    }
}
