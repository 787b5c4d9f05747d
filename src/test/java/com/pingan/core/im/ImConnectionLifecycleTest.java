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
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Job: the IM connection lifecycle (PAIMApi init, startService, requestConnection) over the remote service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImConnectionLifecycleTest {

    @Test
    public void connectingWithoutLoginReportsMissingToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PAIMKitInfo.initPAIMKit(app);
        PAIMApi api = PAIMApi.getInstance();
        api.init(app);
        List<int[]> states = new CopyOnWriteArrayList<>();
        api.addIMServiceListener((type, code) -> states.add(new int[] {type, code}));

        PAIMRemoteService service = Robolectric.buildService(PAIMRemoteService.class).create().get();
        IBinder binder = service.onBind(new Intent(app, PAIMRemoteService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PAIMRemoteService.class), binder);
        api.startService();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PAIMRemoteService.class.getName(), started.getComponent().getClassName());
        for (int i = 0; i < 100 && !hasState(states, PAIMStateListener.StateType.CONNECTION_FAIL); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(hasState(states, PAIMStateListener.StateType.CONNECTION_OPEN));
        int[] last = states.get(states.size() - 1);
        assertEquals(PAIMStateListener.StateType.CONNECTION_FAIL, last[0]);
        assertEquals(PAIMStateListener.StateCode.FAIL_ACCESSTOKEN_NOTEXIST, last[1]);
    }

    static boolean hasState(List<int[]> states, int type) {
        for (int[] s : states) {
            if (s[0] == type) {
                return true;
            }
        }
        return false;
    }
}
