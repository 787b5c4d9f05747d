/*
 * Tests the long connection in two ways. The first starts the local test servers and builds
 * PAIMRemoteService in process with the client bound to it. It logs in with a session opened on
 * the test endpoint, waits for CONNECTION_SUCCESSFUL and sends a text message. It then finds that
 * message among the ones ImSocketServer recorded and waits for the stored message to reach the
 * sent state. The second feeds MessageReaderProtocol through a pipe with writes cut inside frames
 * and checks that every frame is reported and no error is.
 */
package com.pingan.core.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.pingan.core.im.client.app.PAIMApi;
import com.pingan.core.im.client.app.PAIMStateListener;
import com.pingan.core.im.parser.protobuf.chat.ChatMessage;
import com.pingan.core.im.protocol.IMProtocol;
import com.pingan.core.im.protocol.MessageReaderProtocol;
import com.pingan.core.im.protocol.ReaderProtocolListener;
import com.pingan.core.im.server.PAIMRemoteService;
import com.pingan.paimkit.PAIMKitInfo;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.chatsession.BaseChatSession;
import com.pingan.paimkit.module.chat.manager.PMChatBaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.Servers;
import server.ImEndpoints;
import server.ImSocketServer;

/**
 * Jobs: the IM session (PAIMApi.loginSuccess, hasAccessToken) and the long-connection remote
 * service: after login the service logs in on the socket and chat messages go over it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImLongConnectionTest {

    @Test
    public void loggedInServiceConnectsAndSendsOverTheSocket() throws Exception {
        com.pingan.core.im.ImTestSupport.freshIm();
        Servers.start();
        Application app = RuntimeEnvironment.getApplication();
        // The in-process service's binder is registered before the kit is initialised, so any bind
        // to PAIMRemoteService from then on resolves to this instance.
        PAIMRemoteService service = Robolectric.buildService(PAIMRemoteService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PAIMRemoteService.class),
                service.onBind(new Intent(app, PAIMRemoteService.class)));
        PAIMKitInfo.initPAIMKit(app);
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> states = new CopyOnWriteArrayList<>();
        PAIMApi api = PAIMApi.getInstance();
        api.addIMServiceListener((type, code) -> states.add(type));

        // Opens a session for user 10004 on the test server; its token, login session and key are
        // handed to loginSuccess under the same id.
        ImEndpoints.Session session = ImEndpoints.openSession("10004");
        api.loginSuccess(session.accessToken, session.loginSession, session.encryptKey, "10004", false);
        assertTrue(api.hasAccessToken());
        // waitFor returns silently on timeout, so the assertion after it is what fails, printing
        // the states heard.
        waitFor(() -> states.contains(PAIMStateListener.StateType.CONNECTION_SUCCESSFUL));
        assertTrue(states.toString(), states.contains(PAIMStateListener.StateType.CONNECTION_SUCCESSFUL));

        BaseChatSession chat = PMChatBaseManager.getInstace().createChatSession("10002@chat.example");
        assertTrue(chat.sendTextMessage("over the socket", null));
        waitFor(() -> sentOverSocket("over the socket") != null);
        ChatMessage sent = sentOverSocket("over the socket");
        assertEquals("over the socket", sent.text_body.content);
        // The recipient's node is the numeric part before the @ of the chat id, 10002.
        assertEquals(Long.valueOf(10002), sent.to_jid.node);
        // Reaching the socket is not the end: the test also waits for the first entry of the
        // session's message list to be marked sent successfully.
        waitFor(() -> chat.getMessageList(10, 0, true).get(0).getMsgState() == BaseChatMessage.MsgState.MSG_STATE_SEND_SUCCESSFUL);
        assertEquals(BaseChatMessage.MsgState.MSG_STATE_SEND_SUCCESSFUL, chat.getMessageList(10, 0, true).get(0).getMsgState());
    }

    /** A long session whose reads end inside a frame each time: every frame is read, the link stays. */
    @Test
    public void readerTakesFramesThatSpanReads() throws Exception {
        PipedOutputStream server = new PipedOutputStream();
        // A 64 KiB pipe buffer (1 << 16) holds far more than one write of about a frame, so the
        // writer does not stall while the reader catches up.
        PipedInputStream socketIn = new PipedInputStream(server, 1 << 16);
        List<Integer> read = new CopyOnWriteArrayList<>();
        List<Integer> errors = new CopyOnWriteArrayList<>();
        MessageReaderProtocol reader = new MessageReaderProtocol(socketIn, new ReaderProtocolListener() {
            @Override
            public void onIMProtocolReaderError(int code) {
                errors.add(code);
            }

            @Override
            public void onIMProtocolReaderSucess(IMProtocol protocol) {
                // Only the data length is kept; 150 entries are expected at the end.
                read.add(protocol.getDataLength());
            }
        });
        // One frame with 1000 zero data bytes is built and reused for all 150 sends, so every
        // frame read has the same length.
        IMProtocol message = IMProtocol.Factory.create((byte) 3);
        message.setType((short) 3);
        message.setData(new byte[1000]);
        byte[] frame = message.getIMProtocolBytes();
        // 150 frames (about 150 KB), each write the rest of one frame and the start of the next
        server.write(frame, 0, 10);
        for (int i = 1; i <= 150 && errors.isEmpty(); i++) {
            // Each chunk is the frame from byte 10 onward followed by the first 10 bytes of the
            // next frame: for a frame of N bytes, N-10 bytes of tail then 10 of head, N in all.
            byte[] chunk = Arrays.copyOf(Arrays.copyOfRange(frame, 10, frame.length), frame.length);
            System.arraycopy(frame, 0, chunk, frame.length - 10, 10);
            // The last write leaves out the head of a next frame, sending only N-10 bytes, so the
            // stream ends on a frame boundary after exactly 150 frames.
            server.write(chunk, 0, i < 150 ? chunk.length : frame.length - 10);
            server.flush();
            // Waits up to 100 times 5 ms for frame i to be reported before writing more, stopping
            // early on an error.
            for (int j = 0; j < 100 && read.size() < i && errors.isEmpty(); j++) {
                Thread.sleep(5);
            }
        }
        reader.shutdown();

        // Errors are compared first, so a failure shows the error codes rather than only a short
        // count.
        assertEquals(List.of(), errors);
        assertEquals(150, read.size());
    }

    /**
     * Searches the messages ImSocketServer recorded for the first text message with this body,
     * returning null when none has arrived.
     */
    static ChatMessage sentOverSocket(String text) {
        for (ChatMessage m : ImSocketServer.messages) {
            if (m.text_body != null && text.equals(m.text_body.content)) {
                return m;
            }
        }
        return null;
    }

    /**
     * Polls up to 200 times at 50 ms, about 10 seconds, idling the main looper each round so
     * posted callbacks run; it does not fail on timeout.
     */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
