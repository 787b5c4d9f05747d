package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the object storage. The app's server hands out upload tokens
 * (/iobs/token: "accessKey:signature:policy", the policy naming the bucket); the storage server
 * on 127.0.0.1:18082 takes uploads that carry a token it signed for that bucket: whole files
 * (/upload/BUCKET/KEY), or blocks in slices (/mkblk, /bput) joined by /mkfile once the size and the
 * tag over the blocks' MD5s match; the same storage answers over TLS on 127.0.0.1:18083, where the
 * recorder's upload host setting points (its certificate, made by the JDK's keytool when the server
 * starts, is the one this machine's trust store holds). It serves /download/KEY and answers /stat/BASE64(BUCKET:KEY).
 * The tracking collector (/skyeye/collect) keeps the records the SkyEye SDK sends. The plugin
 * configuration server (/kepler/...) hands out the configurations published for each platform.
 */
public final class SdkLibsEndpoints {
    public static final int STORAGE_PORT = 18082;
    static final String ACCESS_KEY = "iobs-test";
    static final byte[] SECRET = "iobs stand-in secret".getBytes(StandardCharsets.UTF_8);

    /** Stored objects by bucket + ":" + key. */
    public static final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    /** Blocks of unfinished uploads by bucket + ":" + key, then by block number. */
    static final Map<String, Map<Integer, ByteArrayOutputStream>> blocks = new ConcurrentHashMap<>();
    static HttpServer storage;
    public static final int STORAGE_TLS_PORT = 18083;
    /**
     * The plugin configurations the publisher put up, by platform ("Android", "H5"): the JSON array
     * text and the MD5 published with it.
     */
    public static final Map<String, String[]> keplerConfigs = new ConcurrentHashMap<>();
    /** The plugin modules the publisher put up, by name: the files the configuration's MD5s are of. */
    public static final Map<String, byte[]> keplerModules = new ConcurrentHashMap<>();
    /** The tracking records the collector took, in the order they came. */
    public static final java.util.List<JSONObject> trackedRecords = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static void register() throws Exception {
        AppServer.route("/iobs/token", r -> {
            String bucket = r.param("bucket");
            if (bucket == null || bucket.isEmpty()) {
                return "{\"code\":\"400\",\"msg\":\"bucket is required\"}";
            }
            String policy = b64(new JSONObject().put("scope", bucket)
                    .put("deadline", System.currentTimeMillis() / 1000 + 3600).toString().getBytes(StandardCharsets.UTF_8));
            return new JSONObject().put("code", "0").put("token", ACCESS_KEY + ":" + sign(policy) + ":" + policy).toString();
        });
        AppServer.route("/skyeye/collect", r -> {
            org.json.JSONArray records = new JSONObject(r.body).optJSONArray("records");
            if (records == null) {
                return "{\"code\":\"400\",\"msg\":\"records are required\"}";
            }
            for (int i = 0; i < records.length(); i++) {
                JSONObject record = records.getJSONObject(i);
                if (record.optString("deviceId").isEmpty() || record.optString("type").isEmpty()) {
                    return "{\"code\":\"400\",\"msg\":\"each record needs its device and type\"}";
                }
            }
            for (int i = 0; i < records.length(); i++) {
                trackedRecords.add(records.getJSONObject(i));
            }
            return "{\"code\":\"0\"}";
        });
        AppServer.route("/kepler/login/getDynamicConfig.do", r -> {
            if (r.param("platform") == null) {
                return "{\"flag\":\"2\",\"msg\":\"platform is required\"}";
            }
            // no incremental config is published: the client takes the whole one
            return "{\"flag\":\"0\"}";
        });
        AppServer.route("/kepler/common/getAllByVersion.do", r -> {
            String[] published = keplerConfigs.get(String.valueOf(r.param("platform")));
            if (published == null) {
                return "{\"code\":\"404\",\"msg\":\"no configuration for this platform\"}";
            }
            JSONObject diff = new JSONObject().put("modify", true).put("chunkSize", 16)
                    .put("data", new org.json.JSONArray().put(published[0]));
            return new JSONObject().put("diffJson", diff.toString()).put("fullJsonMD5", published[1]).toString();
        });
        AppServer.route("/kepler/module", r -> {
            byte[] module = keplerModules.get(String.valueOf(r.param("name")));
            return module != null ? module : "{\"code\":\"404\",\"msg\":\"no such module\"}";
        });
        publishKepler();
        if (storage == null) {
            // a copy of this class in another test configuration's class loader may still listen
            Object previous = System.getProperties().get(AppServer.RUNNING + STORAGE_PORT);
            if (previous instanceof HttpServer) {
                ((HttpServer) previous).stop(0);
            }
            storage = HttpServer.create(new InetSocketAddress("127.0.0.1", STORAGE_PORT), 0);
            storage.createContext("/", SdkLibsEndpoints::serveStorage);
            storage.start();
            System.getProperties().put(AppServer.RUNNING + STORAGE_PORT, storage);
            listenTls();
        }
    }

    static void listenTls() throws IOException {
        Object previous = System.getProperties().get(AppServer.RUNNING + STORAGE_TLS_PORT);
        if (previous instanceof HttpServer) {
            ((HttpServer) previous).stop(0);
        }
        try {
            // the real host's certificate comes from one of the issuers the recorder SDK accepts
            // (OCFTX509TrustManager): the stand-in's names one too, and this machine's trust store
            // (javax.net.ssl.trustStore) is the file holding it
            java.io.File store = java.io.File.createTempFile("iobs-stand-in", ".p12");
            store.delete();
            store.deleteOnExit();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keyalg", "EC", "-alias", "iobs", "-dname", "CN=127.0.0.1, O=DigiCert stand-in", "-ext", "san=ip:127.0.0.1",
                    "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "stand-in")
                    .redirectErrorStream(true).start();
            keytool.getInputStream().readAllBytes();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool made no certificate");
            }
            java.security.KeyStore keys = java.security.KeyStore.getInstance("PKCS12");
            try (java.io.InputStream in = new java.io.FileInputStream(store)) {
                keys.load(in, "stand-in".toCharArray());
            }
            javax.net.ssl.KeyManagerFactory km = javax.net.ssl.KeyManagerFactory.getInstance(javax.net.ssl.KeyManagerFactory.getDefaultAlgorithm());
            km.init(keys, "stand-in".toCharArray());
            javax.net.ssl.SSLContext tls = javax.net.ssl.SSLContext.getInstance("TLS");
            tls.init(km.getKeyManagers(), null, null);
            com.sun.net.httpserver.HttpsServer server = com.sun.net.httpserver.HttpsServer.create(new InetSocketAddress("127.0.0.1", STORAGE_TLS_PORT), 0);
            server.setHttpsConfigurator(new com.sun.net.httpserver.HttpsConfigurator(tls));
            server.createContext("/", SdkLibsEndpoints::serveStorage);
            server.start();
            System.getProperties().put(AppServer.RUNNING + STORAGE_TLS_PORT, server);
            System.setProperty("javax.net.ssl.trustStore", store.getPath());
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty("javax.net.ssl.trustStorePassword", "stand-in");
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    static void serveStorage(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            String[] path = exchange.getRequestURI().getRawPath().substring(1).split("/");
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String token = query.getOrDefault("token", auth != null && auth.startsWith("UpToken ") ? auth.substring(8) : null);
            switch (path[0]) {
                case "upload": {
                    requireToken(token, path[1]);
                    byte[] data = filePart(exchange, body);
                    objects.put(path[1] + ":" + path[2], data);
                    answer = new JSONObject().put("key", path[2]).put("hash", md5(data));
                    break;
                }
                case "mkblk": {
                    requireToken(token, path[1]);
                    ByteArrayOutputStream block = new ByteArrayOutputStream();
                    block.write(filePart(exchange, body));
                    blocks.computeIfAbsent(path[1] + ":" + path[2], k -> new ConcurrentHashMap<>()).put(Integer.parseInt(path[3]), block);
                    answer = new JSONObject().put("offset", block.size());
                    break;
                }
                case "bput": {
                    requireToken(token, path[1]);
                    JSONObject ctx = new JSONObject(new String(Base64.getUrlDecoder().decode(path[3]), StandardCharsets.UTF_8));
                    ByteArrayOutputStream block = blocks.getOrDefault(path[1] + ":" + path[2], Map.of()).get(ctx.getInt("blockId"));
                    if (block == null || block.size() != Integer.parseInt(path[4])) {
                        throw new Refused(400, "slice out of order");
                    }
                    block.write(filePart(exchange, body));
                    answer = new JSONObject().put("offset", block.size());
                    break;
                }
                case "mkfile": {
                    requireToken(token, path[1]);
                    Map<Integer, ByteArrayOutputStream> parts = new TreeMap<>(blocks.getOrDefault(path[1] + ":" + path[2], Map.of()));
                    ByteArrayOutputStream whole = new ByteArrayOutputStream();
                    StringBuilder tags = new StringBuilder();
                    for (ByteArrayOutputStream part : parts.values()) {
                        whole.write(part.toByteArray());
                        tags.append(md5(part.toByteArray()));
                    }
                    if (whole.size() != Long.parseLong(query.getOrDefault("fileSize", "-1"))
                            || !md5(tags.toString().getBytes(StandardCharsets.UTF_8)).equals(query.get("md5"))) {
                        throw new Refused(406, "blocks do not make the file");
                    }
                    blocks.remove(path[1] + ":" + path[2]);
                    objects.put(path[1] + ":" + path[2], whole.toByteArray());
                    answer = new JSONObject().put("key", path[2]).put("hash", md5(whole.toByteArray()));
                    break;
                }
                case "download": {
                    byte[] data = null;
                    for (Map.Entry<String, byte[]> entry : objects.entrySet()) {
                        if (entry.getKey().endsWith(":" + path[1])) {
                            data = entry.getValue();
                        }
                    }
                    if (data == null) {
                        throw new Refused(404, "no such object");
                    }
                    answer = data;
                    break;
                }
                case "stat": {
                    byte[] data = objects.get(new String(Base64.getUrlDecoder().decode(path[1]), StandardCharsets.UTF_8));
                    if (data == null) {
                        throw new Refused(612, "no such object");
                    }
                    answer = new JSONObject().put("fsize", data.length).put("hash", md5(data));
                    break;
                }
                default:
                    throw new Refused(404, "no such endpoint");
            }
        } catch (Refused e) {
            status = e.status;
            answer = JSONObject.quote(e.getMessage());
        } catch (Exception e) {
            status = 500;
            answer = JSONObject.quote(String.valueOf(e));
        }
        byte[] bytes = answer instanceof byte[] ? (byte[]) answer : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A token this server signed, for this bucket and not past its deadline. */
    static void requireToken(String token, String bucket) throws Exception {
        String[] parts = token == null ? new String[0] : token.split(":");
        if (parts.length != 3 || !ACCESS_KEY.equals(parts[0]) || !sign(parts[2]).equals(parts[1])) {
            throw new Refused(401, "bad token");
        }
        JSONObject policy = new JSONObject(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8));
        if (!bucket.equals(policy.optString("scope")) || policy.optLong("deadline") < System.currentTimeMillis() / 1000) {
            throw new Refused(401, "token not for this bucket");
        }
    }

    /** The first file part of a multipart/form-data body. */
    static byte[] filePart(HttpExchange exchange, byte[] body) throws Refused {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) {
            throw new Refused(400, "not multipart");
        }
        byte[] end = ("\r\n--" + type.substring(at + 9)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0) + 4;
        int stop = indexOf(body, end, start);
        if (start < 4 || stop < 0) {
            throw new Refused(400, "no file part");
        }
        byte[] part = new byte[stop - start];
        System.arraycopy(body, start, part, 0, part.length);
        return part;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    static String sign(String policy) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(SECRET, "HmacSHA1"));
        return b64(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
    }

    static String b64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    /**
     * Publishes the Android configuration the unsecured loan's start reads (none for H5): the
     * common plugin (its file named name_MD5), the loan plugin and the loan's page resource (for
     * production), each a module archive served at /kepler/module, named with its MD5. The
     * plugins' own code isn't here: each archive holds only its name.
     */
    public static void publishKepler() throws Exception {
        byte[] common = archive("commonplugin");
        String commonName = "commonplugin_" + md5(common);
        keplerModules.put(commonName, common);
        keplerModules.put("unsecuredloan", archive("unsecuredloan"));
        keplerModules.put("wdy_sdk", archive("wdy_sdk"));
        String config = new org.json.JSONArray()
                .put(configEntry("nativeconfig", new JSONObject()))
                .put(configEntry("common", new JSONObject().put("data", moduleEntry(commonName))))
                .put(configEntry("unsecuredloan", new JSONObject().put("data", moduleEntry("unsecuredloan"))))
                .put(configEntry("wdy_sdk", new JSONObject().put("env", "PRODUCTION")
                        .put("data", new JSONObject().put("0000", moduleEntry("wdy_sdk")))))
                .toString();
        keplerConfigs.put("Android", new String[]{config, md5(config.getBytes(StandardCharsets.UTF_8))});
        keplerConfigs.put("H5", new String[]{"[]", md5("[]".getBytes(StandardCharsets.UTF_8))});
    }

    static JSONObject configEntry(String name, JSONObject value) throws Exception {
        return new JSONObject().put("jsonName", name).put("jsonValue", value);
    }

    /** A module as the configuration names it: its version, its file's MD5 and where to fetch it. */
    static JSONObject moduleEntry(String name) throws Exception {
        return new JSONObject().put("lastVersion", "1").put("md5", md5(keplerModules.get(name))).put("modulesName", name)
                .put("updateUrl", "http://127.0.0.1:" + AppServer.PORT + "/kepler/module?name=" + name);
    }

    static byte[] archive(String name) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("module.txt"));
            zip.write(name.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    static final class Refused extends Exception {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private SdkLibsEndpoints() {
    }
}
