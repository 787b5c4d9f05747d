package com.pingan.core.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.pingan.core.im.client.app.service.PAIMServiceReceiver;
import com.pingan.core.im.packets.model.IMConnectState;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.server.IMRemoteCallbackImp;
import com.pingan.core.im.server.IRemoteServiceCallback;
import com.pingan.core.im.server.PAIMRemoteService;
import com.pingan.paimkit.PAIMKitInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Job: PAIMServiceReceiver. The IM service, with no client bound to hear it, wakes the app's
 * process through PAIMServiceReceiver, which starts the IM service again for the client.
 */
@RunWith(RobolectricTestRunner.class)
public class ImServiceWakeUpTest {

    @Test
    public void serviceWithoutClientIsStartedAgainThroughTheReceiver() throws Exception {
        ImTestSupport.freshIm();
        Application app = RuntimeEnvironment.getApplication();
        PAIMKitInfo.initPAIMKit(app);
        shadowOf(app).clearStartedServices();

        Robolectric.buildService(PAIMRemoteService.class).create();
        Intent wakeUp = null;
        for (int i = 0; i < 100 && wakeUp == null; i++) {
            Thread.sleep(20);
            wakeUp = nextStarted(app, PAIMServiceReceiver.class.getName());
        }
        assertNotNull(wakeUp);

        shadowOf(app).clearStartedServices();
        Robolectric.buildService(PAIMServiceReceiver.class, wakeUp).create().startCommand(0, 1);
        Intent restart = null;
        for (int i = 0; i < 100 && restart == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            restart = nextStarted(app, PAIMRemoteService.class.getName());
        }
        assertNotNull(restart);
    }

    /** A packet the service has while no client is bound waits for the client the wake-up brings. */
    @Test
    public void packetWaitsForTheClientTheWakeUpBrings() throws Exception {
        ImTestSupport.freshIm();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices();
        IMRemoteCallbackImp callbacks = new IMRemoteCallbackImp(app);
        PAPacket packet = new PAPacket("message");
        packet.setPacketID("waiting-1");
        Thread service = new Thread(() -> callbacks.sendProcessPacket(packet));
        service.start();
        Intent wakeUp = null;
        for (int i = 0; i < 100 && wakeUp == null; i++) {
            Thread.sleep(20);
            wakeUp = nextStarted(app, PAIMServiceReceiver.class.getName());
        }
        assertNotNull(wakeUp);

        // the woken client binds and registers its callback while the service waits for it
        List<String> heard = new CopyOnWriteArrayList<>();
        callbacks.registerIMCallback(new IRemoteServiceCallback.Stub() {
            @Override
            public void processIMConnectState(IMConnectState state) {
            }

            @Override
            public void processPacket(PAPacket p) {
                heard.add(p.getPacketID());
            }

            @Override
            public void processStatusPacket(PAPacket p) {
            }

            @Override
            public void processOfflinePacket(PAPacket p) {
            }

            @Override
            public void fetchOfflinePackets() {
            }

            @Override
            public void processPacketList(List<PAPacket> packets) {
            }
        });
        service.join(10000);

        assertEquals(List.of("waiting-1"), heard);
    }

    static Intent nextStarted(Application app, String className) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() != null && className.equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }
}
