package server;

import com.pingan.papush.push.service.SignatureVerifier;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okio.Buffer;

/**
 * Stand-in for the push gateway and the push server. The gateway tells a device where
 * the long connection goes and takes the SDK's reports; the server keeps each device's connection
 * (after its "aes,ack|||device|||app" greeting), sends it messages signed with this test server's
 * key (the app's manifest carries the matching public key, hidden as the SDK hides keys) and takes
 * its pings and acks. /papush/send pushes a message to a connected device.
 */
public final class PushEndpoints {
    /** The push server's port, chosen by the system when the server starts. */
    public static int pushPort;
    /** The test server's private key (PKCS#8, Base64); its public key is PAPUSH_SIGN_KEY. */
    static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAI3x/mRhDnXlTBW5bwUn5lZL0RA2U+d0Ovym9hBIzpQC4Pnzmwco8c+qgrXh0+66onxKXFuVIdulxSIEftzwEv8i4vEJtj1/dFqa/+lCgtz5vcRbK8bzKTOBeH1tEjRzkgDKyFJ2OxKzyCVE45NZ5UxzVVgFPu3n6wQmcSls6Ib5AgMBAAECgYA1AJkcs08af8Hu1LybYMA2Ff5dPuQKp5CFGfUEtKMKip6mRqvrOwM8J2/Caa5g1KjqnzuoaOHpKheXsbULW8vDjLp+ymZD968T8nE4U/Iq6EjzCPgqf9Lfd/7+ZpCZ3LWqgN5SnXqmG9UI/oKAifXeF/NYT7zop939OSbxF4EbLwJBAPjQu/TGR/2l3pYLCWjZFRVJ6BAiWU54IIXBkVtwVguogAQds0SUDP20eMTQl2AVU55Bhu7U4yUyfeYJ4PNKDBsCQQCSC0QkRyzMy/5KtbEE6N5KSxm8zhEb/fHhXQEhvLqBVnAfHLIUEh4N9Z7qgC1frxzrgxF9oc/AavbqqtlffYJ7AkBJ2cqv8FpV0vGqH0R/tk8nrnQOteNEAyvEB5wZQ9KGS1ET56zZ4gepFfPylucXQb07778ZDF8PH1l2+d+m1oeZAkEAhT50KCkr7Zm8Y0tLu2/+x4enbsQPhht14KhrDO3Ut4Y2e5xBuOAivZe4KrlRLHhnCVSm05mbIzI0HzxLYLzxGwJAfQ71Nlp0XlKDHXb4nFYwm7lULIc8NUccm+Jr7aTZxbu1r7Bw1by3zmAKP/dhHNeeWS1YLCfGnl8wx0SE2qbaFA==";

    /** Connected devices by device id. */
    public static final Map<String, Connection> connections = new ConcurrentHashMap<>();
    /** Ids of the messages each device acknowledged, by device id. */
    public static final Map<String, Set<String>> acks = new ConcurrentHashMap<>();
    /** The reports taken, by path. */
    public static final Map<String, List<JSONObject>> reports = new ConcurrentHashMap<>();
    static final AtomicInteger ids = new AtomicInteger();

    public static void register() throws IOException {
        if (pushPort != 0) {
            return;
        }
        ServerSocket server = new ServerSocket(0, 16, InetAddress.getByName("127.0.0.1"));
        pushPort = server.getLocalPort();
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    Thread reader = new Thread(() -> serve(socket), "push-connection");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "push-server");
        accept.setDaemon(true);
        accept.start();

        AppServer.route("/papush/endpoint", r -> {
            if (empty(r.param("deviceId")) || empty(r.param("appId"))) {
                return "{\"code\":\"400\",\"msg\":\"deviceId and appId are required\"}";
            }
            return new JSONObject().put("code", "0").put("host", "127.0.0.1").put("port", pushPort).toString();
        });
        for (String path : new String[]{"/papush/stat/show", "/papush/stat/click", "/papush/stat/record",
                "/papush/stat/pull", "/papush/stat/openid"}) {
            AppServer.route(path, r -> {
                if (empty(r.param("deviceId"))) {
                    return "{\"code\":\"400\",\"msg\":\"deviceId is required\"}";
                }
                reports.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(new JSONObject(r.body));
                return "{\"code\":\"0\"}";
            });
        }
        AppServer.route("/papush/send", PushEndpoints::send);
    }

    /**
     * Pushes a message to a connected device: deviceId, app (the app's package and key), title,
     * content; optional tp and val (the action; tp 0 or none: a pass-through message), ex (JSON),
     * smode, id, and dna (a signature to send instead of the server's own).
     */
    static Object send(AppServer.Request r) throws Exception {
        Connection connection = connections.get(String.valueOf(r.param("deviceId")));
        if (connection == null) {
            return "{\"code\":\"404\",\"msg\":\"device not connected\"}";
        }
        String app = r.param("app");
        String title = r.params.getOrDefault("title", "");
        String content = r.params.getOrDefault("content", "");
        String id = empty(r.param("id")) ? "m" + ids.incrementAndGet() : r.param("id");
        JSONObject payload = new JSONObject().put("id", id).put("app", app).put("title", title).put("content", content)
                .put("dna", r.param("dna") != null ? r.param("dna") : sign(title + content + app));
        if (!empty(r.param("tp"))) {
            payload.put("action", new JSONObject().put("tp", Integer.parseInt(r.param("tp")))
                    .put("val", r.params.getOrDefault("val", "")));
        }
        if (!empty(r.param("ex"))) {
            payload.put("ex", new JSONObject(r.param("ex")));
        }
        if (!empty(r.param("smode"))) {
            payload.put("smode", Integer.parseInt(r.param("smode")));
        }
        Buffer body = new Buffer().writeByte(0);
        ProtoWriter writer = new ProtoWriter(body);
        ProtoAdapter.STRING.encodeWithTag(writer, 1, id);
        ProtoAdapter.STRING.encodeWithTag(writer, 2, app);
        ProtoAdapter.STRING.encodeWithTag(writer, 3, payload.toString());
        connection.write(encrypt(connection.deviceId, body.readByteArray()));
        return new JSONObject().put("code", "0").put("id", id).toString();
    }

    /** One device's connection. */
    public static final class Connection {
        final String deviceId;
        final DataOutputStream out;
        public final List<Long> pings = new CopyOnWriteArrayList<>();

        Connection(String deviceId, DataOutputStream out) {
            this.deviceId = deviceId;
            this.out = out;
        }

        synchronized void write(byte[] frame) throws IOException {
            out.writeInt(frame.length);
            out.write(frame);
            out.flush();
        }
    }

    static void serve(Socket socket) {
        String deviceId = null;
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            String[] greeting = new String(readFrame(in), StandardCharsets.UTF_8).split("\\|\\|\\|");
            if (greeting.length != 3 || !greeting[0].startsWith("aes") || greeting[1].isEmpty()) {
                return;
            }
            deviceId = greeting[1];
            Connection connection = new Connection(deviceId, new DataOutputStream(s.getOutputStream()));
            connections.put(deviceId, connection);
            while (true) {
                byte[] body = decrypt(deviceId, readFrame(in));
                ProtoReader reader = new ProtoReader(new Buffer().write(body, 1, body.length - 1));
                long token = reader.beginMessage();
                for (int tag; (tag = reader.nextTag()) != -1; ) {
                    if (body[0] == 1 && tag == 1) {
                        connection.pings.add(ProtoAdapter.INT64.decode(reader));
                    } else if (body[0] == 2 && tag == 1) {
                        acks.computeIfAbsent(deviceId, k -> ConcurrentHashMap.newKeySet()).add(ProtoAdapter.STRING.decode(reader));
                    } else {
                        reader.skip();
                    }
                }
                reader.endMessage(token);
            }
        } catch (Exception e) {
            // the device went away
        } finally {
            if (deviceId != null) {
                connections.remove(deviceId);
            }
        }
    }

    static byte[] readFrame(DataInputStream in) throws IOException {
        int length = in.readInt();
        if (length < 0 || length > 1 << 20) {
            throw new IOException("bad frame " + length);
        }
        byte[] body = new byte[length];
        in.readFully(body);
        return body;
    }

    static String sign(String text) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        Signature signature = Signature.getInstance(SignatureVerifier.signatureAlgorithm);
        signature.initSign(key);
        signature.update(text.getBytes());
        return Base64.getEncoder().encodeToString(signature.sign());
    }

    static byte[] encrypt(String key, byte[] data) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, aesKey(key), new IvParameterSpec(iv));
        byte[] sealed = cipher.doFinal(data);
        byte[] out = new byte[16 + sealed.length];
        System.arraycopy(iv, 0, out, 0, 16);
        System.arraycopy(sealed, 0, out, 16, sealed.length);
        return out;
    }

    static byte[] decrypt(String key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, aesKey(key), new IvParameterSpec(data, 0, 16));
        return cipher.doFinal(data, 16, data.length - 16);
    }

    static SecretKeySpec aesKey(String key) throws Exception {
        return new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private PushEndpoints() {
    }
}
