package server;

import com.pingan.core.im.parser.protobuf.chat.ChatMessage;
import com.pingan.core.im.parser.protobuf.common.LogInReq;
import com.pingan.core.im.parser.protobuf.common.LogInRes;
import com.pingan.core.im.parser.protobuf.common.ServerReceipt;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;

/**
 * The IM long-connection server (protocol 3) on 127.0.0.1:18091. A frame is one version byte,
 * a two-byte type and a four-byte length rotated left by 5 bits, then the payload. The client
 * logs in (type 0, zlib'd LogInReq whose login session is "SESSION-HASH"), pings (type 2) and
 * sends chat messages (type 3, 3DES of zlib'd ChatMessage under the session's encrypt key);
 * answers are encrypted the same way: LogInRes (type 0, or -1 when the session is unknown),
 * pings back, and a ServerReceipt (type 6) for every message, which is kept here and waits for
 * its receiver's next login (whose answer then says pull; ImEndpoints hands them over). Notices
 * (type 4, a NotifyMessage) are pushed down a logged-in session's connection.
 */
public final class ImSocketServer {
    public static final int PORT = 18091;
    /** Chat messages received over the long connection. */
    public static final List<ChatMessage> messages = new CopyOnWriteArrayList<>();
    /** Chat messages not yet fetched by their receiver, by receiver. */
    public static final Map<String, List<ChatMessage>> waiting = new ConcurrentHashMap<>();

    /** The long connection of each logged-in session, down which notices are pushed. */
    static final Map<ImEndpoints.Session, OutputStream> connections = new ConcurrentHashMap<>();

    private static ServerSocket server;

    private ImSocketServer() {
    }

    static synchronized void start() throws IOException {
        if (server != null && !server.isClosed()) {
            return;
        }
        for (int attempt = 0; ; attempt++) {
            try {
                server = AppServer.listen(PORT);
                break;
            } catch (java.net.BindException busy) {
                // another test run on this machine holds the port for now
                if (attempt == 300) {
                    throw busy;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    throw busy;
                }
            }
        }
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread t = new Thread(() -> serve(socket), "ImSocketServer client");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "ImSocketServer");
        accept.setDaemon(true);
        accept.start();
    }

    static void serve(Socket socket) {
        ImEndpoints.Session session = null;
        OutputStream out = null;
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            out = s.getOutputStream();
            while (true) {
                int version = in.read();
                if (version < 0) {
                    return;
                }
                short type = in.readShort();
                int length = Integer.rotateRight(in.readInt(), 5);
                byte[] data = new byte[length];
                in.readFully(data);
                if (type == 0) {
                    LogInReq req = LogInReq.ADAPTER.decode(ImEndpoints.inflate(data));
                    session = sessionOf(req.login_session);
                    if (session == null) {
                        write(out, (short) -1, new byte[0]);
                    } else {
                        LogInRes res = new LogInRes.Builder().msg_id(req.msg_id).result_code(LogInRes.ResultCode.SUCC)
                                .has_offline_messages(false).protocol_version(LogInRes.ProtocolVersion.V3).build();
                        write(out, (short) 0, encrypt(session, LogInRes.ADAPTER.encode(res)));
                        connections.put(session, out);
                    }
                } else if (type == 2) {
                    write(out, (short) 2, new byte[0]);
                } else if (type == 1) {
                    return;
                } else if (type == 3 && session != null) {
                    ChatMessage message = ChatMessage.ADAPTER.decode(ImEndpoints.inflate(
                            ImEndpoints.des(Cipher.DECRYPT_MODE, session.encryptKey, data)));
                    messages.add(message);
                    waiting.computeIfAbsent(String.valueOf(message.to_jid.node), k -> new CopyOnWriteArrayList<>()).add(message);
                    ServerReceipt receipt = new ServerReceipt.Builder().msg_id(message.msg_id)
                            .sys_time(System.currentTimeMillis()).build();
                    write(out, (short) 6, encrypt(session, ServerReceipt.ADAPTER.encode(receipt)));
                }
            }
        } catch (Exception e) {
            // the client went away or sent what this server does not read
        } finally {
            if (session != null) {
                connections.remove(session, out);
            }
        }
    }

    /** Pushes a notice (type 4, a NotifyMessage) down the user's open long connections; false when there is none. */
    static boolean push(String user, byte[] notice) throws Exception {
        boolean sent = false;
        for (Map.Entry<ImEndpoints.Session, OutputStream> c : connections.entrySet()) {
            if (c.getKey().username.equals(user) && ImEndpoints.sessions.containsKey(c.getKey().encryptKey)) {
                write(c.getValue(), (short) 4, encrypt(c.getKey(), notice));
                sent = true;
            }
        }
        return sent;
    }

    /** The session whose login session, with its rotating hash, the client sent. */
    static ImEndpoints.Session sessionOf(String loginSession) {
        if (loginSession == null) {
            return null;
        }
        for (ImEndpoints.Session session : ImEndpoints.sessions.values()) {
            if (session.socketAllowed && loginSession.equals(session.loginSession + "-" + rotatingHash(session.loginSession, 31))) {
                return session;
            }
        }
        return null;
    }

    static int rotatingHash(String key, int prime) {
        int hash = key.length();
        for (int i = 0; i < key.length(); i++) {
            hash = (hash << 4) ^ (hash >> 28) ^ key.charAt(i);
        }
        return hash % prime;
    }

    static byte[] encrypt(ImEndpoints.Session session, byte[] payload) throws Exception {
        return ImEndpoints.des(Cipher.ENCRYPT_MODE, session.encryptKey, ImEndpoints.deflate(payload));
    }

    static synchronized void write(OutputStream out, short type, byte[] data) throws IOException {
        ByteBuffer frame = ByteBuffer.allocate(7 + data.length);
        frame.put((byte) 3).putShort(type).putInt(Integer.rotateLeft(data.length, 5)).put(data);
        out.write(frame.array());
        out.flush();
    }
}
