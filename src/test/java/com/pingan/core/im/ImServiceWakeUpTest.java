/*
 * Covers the path by which the IM service reaches the app when no client is bound. The service, or
 * its IMRemoteCallbackImp, starts PAIMServiceReceiver, found here among Robolectric's started
 * services. Running that receiver with the wake-up intent starts PAIMRemoteService again. The
 * tests also check that a packet sent while no callback is registered is held until one registers.
 * Status-packet files given to the receiver must be read and deleted only from the serializObject
 * folder.
 */
package com.pingan.core.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.pingan.core.im.client.app.PAIMApi;
import com.pingan.core.im.client.app.client.IMClientEvent;
import com.pingan.core.im.client.app.packets.PacketListener;
import com.pingan.core.im.client.app.service.PAIMServiceReceiver;
import com.pingan.core.im.packets.model.IMConnectState;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.StatusPacket;
import com.pingan.core.im.server.IMRemoteCallbackImp;
import com.pingan.core.im.server.IRemoteServiceCallback;
import com.pingan.core.im.server.PAIMRemoteService;
import com.pingan.core.im.utils.SerializableTool;
import com.pingan.paimkit.PAIMKitInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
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
        // Started services from earlier steps are cleared so the search below sees only those
        // started by this test.
        shadowOf(app).clearStartedServices();

        // Only created, never bound: with no client, the service starts the receiver by itself.
        Robolectric.buildService(PAIMRemoteService.class).create();
        Intent wakeUp = null;
        // Polls up to 100 rounds of 20 ms for an intent aimed at PAIMServiceReceiver.
        for (int i = 0; i < 100 && wakeUp == null; i++) {
            Thread.sleep(20);
            wakeUp = nextStarted(app, PAIMServiceReceiver.class.getName());
        }
        assertNotNull(wakeUp);

        // Cleared again so the restart found below can only come from the receiver.
        shadowOf(app).clearStartedServices();
        // The receiver is run with the very intent the service sent, with flags 0 and start id 1.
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
        // The callback object is used without a service, so the test controls when a client
        // registers.
        IMRemoteCallbackImp callbacks = new IMRemoteCallbackImp(app);
        PAPacket packet = new PAPacket("message");
        packet.setPacketID("waiting-1");
        // sendProcessPacket runs on its own thread because it waits for a client; meanwhile the
        // test thread looks for the wake-up and registers one.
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
        // Only processPacket records anything; the other callbacks are empty.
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
        // Allows up to 10 seconds for the waiting send to hand the packet over and return.
        service.join(10000);

        // The held packet is delivered once, to the callback registered after it was sent.
        assertEquals(List.of("waiting-1"), heard);
    }

    @Test
    public void onlyStatusPacketFilesTheServiceWroteAreReadAndRemoved() throws Exception {
        ImTestSupport.freshIm();
        Application app = RuntimeEnvironment.getApplication();
        PAIMKitInfo.initPAIMKit(app);
        List<String> heard = new CopyOnWriteArrayList<>();
        // The status listener is added through reflection on PAIMApi's private IMClientEvent
        // field.
        Field event = PAIMApi.class.getDeclaredField("mIMClientEvent");
        event.setAccessible(true);
        ((IMClientEvent) event.get(PAIMApi.getInstance())).addStatusPacketlistener(new PacketListener() {
            @Override
            public void processPacket(PAPacket packet) {
                // a status packet the service read nothing for wraps no packet and throws here
                heard.add(((StatusPacket) packet).getStatusValue("id"));
            }

            @Override
            public void processPacketList(List<PAPacket> packets) {
            }
        });

        // as PAIMRemoteService keeps a packet in its serializObject folder
        SerializableTool.setSerializDir(app.getFilesDir().getAbsolutePath() + "/serializObject");
        // The status packet carries its id as a status value, which the listener reads back.
        StatusPacket written = new StatusPacket();
        written.setStatusValue("id", "status-1");
        String servicePath = SerializableTool.saveObject(written);
        // a file of the app's own outside that folder
        StatusPacket kept = new StatusPacket();
        kept.setStatusValue("id", "status-2");
        File keptFile = new File(app.getFilesDir(), "kept.ser");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(keptFile))) {
            out.writeObject(kept);
        }

        // The outside file is handed over first, then the service's file.
        startWithPath(app, keptFile.getAbsolutePath());
        startWithPath(app, servicePath);
        // Polls up to about 2 seconds for status-1; the main looper is not idled here.
        for (int i = 0; i < 100 && !heard.contains("status-1"); i++) {
            Thread.sleep(20);
        }

        // Only status-1 is heard: the outside file is neither read nor deleted, while the
        // service's file is removed.
        assertEquals(List.of("status-1"), heard);
        assertFalse(new File(servicePath).exists());
        assertTrue(keptFile.exists());
    }

    /**
     * Runs PAIMServiceReceiver directly through Robolectric. Its received-packet action is the
     * receiver's constant, a dot and the package name, and type 7 and the file path go in as
     * extras.
     */
    private static void startWithPath(Application app, String path) {
        Intent intent = new Intent(app, PAIMServiceReceiver.class);
        intent.setAction(PAIMServiceReceiver.ACTION_COM_PINGAN_IMSERVICE_IMSERVICERECEIVER_RECPACKET + "." + app.getPackageName());
        intent.putExtra("type", 7);
        intent.putExtra("PAPacketSerializablePath", path);
        Robolectric.buildService(PAIMServiceReceiver.class, intent).create().startCommand(0, 1);
    }

    /**
     * Takes started intents from Robolectric's queue until one targets the named class, returning
     * null when the queue runs out; intents for other classes are consumed and lost.
     */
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
