/*
 * Sends packet broadcasts the way the IM service does and checks what PAIMBroadcastReceiver passes
 * on to listeners added through PAIMApi. A packet arrives either inside the intent as a Parcelable
 * or as a path to a serialized file. Each test adds a listener filtered on the packet id,
 * broadcasts, then idles the main looper in a bounded poll until the listeners have heard. The
 * tests cover plain delivery and delivery to a second listener after the first throws. They also
 * check that only a file under the serializObject folder set on SerializableTool is read and
 * deleted.
 */
package com.pingan.core.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.pingan.core.im.client.app.PAIMApi;
import com.pingan.core.im.client.app.packets.PacketListener;
import com.pingan.core.im.client.app.receiver.PAIMBroadcastReceiver;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.utils.SerializableTool;
import com.pingan.paimkit.PAIMKitInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Job: PAIMBroadcastReceiver hands packets broadcast by the IM service to the app's packet listeners. */
@RunWith(RobolectricTestRunner.class)
public class ImPacketBroadcastTest {

    @Test
    public void broadcastPacketReachesPacketListeners() throws Exception {
        ImTestSupport.freshIm();
        Application app = RuntimeEnvironment.getApplication();
        PAIMKitInfo.initPAIMKit(app);
        List<String> heard = new CopyOnWriteArrayList<>();
        // The filter passes only the id broadcast below, so packets from elsewhere cannot reach
        // this listener.
        PAIMApi.getInstance().addPacketListener(new PacketListener() {
            @Override
            public void processPacket(PAPacket packet) {
                heard.add(packet.getPacketID());
            }

            @Override
            public void processPacketList(List<PAPacket> packets) {
            }
        }, packet -> "broadcast-1".equals(packet.getPacketID()));

        broadcast(app, "broadcast-1");
        // Polls up to 100 rounds of 20 ms, about 2 seconds, idling the main looper so the
        // broadcast is delivered.
        for (int i = 0; i < 100 && heard.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // Exactly one entry: the packet is delivered once.
        assertEquals(List.of("broadcast-1"), heard);
    }

    @Test
    public void aListenerThatThrowsLeavesThePacketToTheOthers() throws Exception {
        ImTestSupport.freshIm();
        Application app = RuntimeEnvironment.getApplication();
        PAIMKitInfo.initPAIMKit(app);
        List<String> heard = new CopyOnWriteArrayList<>();
        // Two listeners with the same filter, each recording its name and then throwing.
        for (String name : new String[] {"first", "second"}) {
            PAIMApi.getInstance().addPacketListener(new PacketListener() {
                @Override
                public void processPacket(PAPacket packet) {
                    heard.add(name);
                    throw new IllegalStateException(name + " failed");
                }

                @Override
                public void processPacketList(List<PAPacket> packets) {
                }
            }, packet -> "broadcast-2".equals(packet.getPacketID()));
        }

        broadcast(app, "broadcast-2");
        for (int i = 0; i < 100 && heard.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // Both names heard means the first listener's exception did not stop delivery to the
        // second.
        assertEquals(2, heard.size());
    }

    @Test
    public void onlyPacketFilesTheServiceWroteAreReadAndRemoved() throws Exception {
        ImTestSupport.freshIm();
        Application app = RuntimeEnvironment.getApplication();
        PAIMKitInfo.initPAIMKit(app);
        List<String> heard = new CopyOnWriteArrayList<>();
        PAIMApi.getInstance().addPacketListener(new PacketListener() {
            @Override
            public void processPacket(PAPacket packet) {
                heard.add(packet.getPacketID());
            }

            @Override
            public void processPacketList(List<PAPacket> packets) {
            }
        }, packet -> packet.getPacketID().startsWith("file-"));

        // as PAIMRemoteService keeps a packet too long for the broadcast
        SerializableTool.setSerializDir(app.getFilesDir().getAbsolutePath() + "/serializObject");
        PAPacket written = new PAPacket("message");
        written.setPacketID("file-1");
        // saveObject writes the packet into the folder set above and returns the file's path,
        // which is broadcast as the service would.
        String servicePath = SerializableTool.saveObject(written);
        // a file of the app's own outside that folder
        PAPacket kept = new PAPacket("message");
        kept.setPacketID("file-2");
        // Same packet type written the same way, but to the files directory itself, outside
        // serializObject.
        File keptFile = new File(app.getFilesDir(), "kept.ser");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(keptFile))) {
            out.writeObject(kept);
        }

        // The outside path is broadcast first, ahead of the path the loop waits on.
        broadcastPath(app, keptFile.getAbsolutePath());
        broadcastPath(app, servicePath);
        for (int i = 0; i < 100 && heard.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // Only file-1 is heard, so the outside file was not read; the service's file must be
        // deleted after reading and the outside one left in place.
        assertEquals(List.of("file-1"), heard);
        assertFalse(new File(servicePath).exists());
        assertTrue(keptFile.exists());
    }

    /**
     * The action is the receiver's constant plus a dot and the app's package name, and the intent
     * is limited to that package; the extra carries a file path instead of a packet.
     */
    private static void broadcastPath(Application app, String path) {
        Intent intent = new Intent(PAIMBroadcastReceiver.ACTION_COM_PINGAN_IM_RECPACKET + "." + app.getPackageName());
        intent.setPackage(app.getPackageName());
        intent.putExtra(PAIMBroadcastReceiver.INTENT_KEY_PAPACKET_SERIALIZABLE_PATH, path);
        app.sendBroadcast(intent);
    }

    /**
     * Carries the packet itself in the intent, with a from attribute set. The cast picks the
     * Parcelable putExtra overload: PAPacket is also written with ObjectOutputStream above, so it
     * is Serializable too and the call would otherwise be ambiguous.
     */
    private static void broadcast(Application app, String packetId) {
        PAPacket packet = new PAPacket("message");
        packet.setPacketID(packetId);
        packet.addAttribute("from", "10002@chat.example");
        Intent intent = new Intent(PAIMBroadcastReceiver.ACTION_COM_PINGAN_IM_RECPACKET + "." + app.getPackageName());
        intent.setPackage(app.getPackageName());
        intent.putExtra(PAIMBroadcastReceiver.INTENT_KEY_PAPACKET, (android.os.Parcelable) packet);
        app.sendBroadcast(intent);
    }
}
